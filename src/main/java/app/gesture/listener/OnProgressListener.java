/*
 * A single callback that reports an integer progress value.
 */
package app.gesture.listener;

public interface OnProgressListener {
     void  onProgressChanged2(int progress) ;
}
