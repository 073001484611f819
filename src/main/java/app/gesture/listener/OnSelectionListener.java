package app.gesture.listener;

/**
 * Reported with the raw touch position first, then the same point mapped into image coordinates.
 */
public interface OnSelectionListener {

     void  onSelectionChanged(float start_x,float start_y,float end_x,float end_y) ;

     void  onSelectionReset() ;
}
