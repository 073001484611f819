/*
 * Receives a tap's raw view position and image position, or a reset.
 */
package app.gesture.listener;

public interface OnSelectionListener {

     void  onSelectionChanged(float rawX,float rawY,float imageX,float imageY) ;

     void  onSelectionReset() ;
}
