package app.gesture.listener;

/**
 * Receives the list position of a tapped ellipse or rectangle; PolygonEditor always passes 0.
 */
public interface OnShapeSelectedListener {
    /**
     * Only a position is passed; the shape itself is not.
     */
    void onShapeSelected(int index);
}
