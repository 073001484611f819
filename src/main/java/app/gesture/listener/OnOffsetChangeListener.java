package app.gesture.listener;

/**
 * Callback carrying a pair of integer offsets, optionally tagged with an index.
 */
public interface OnOffsetChangeListener {
    void onOffsetChanged(int x, int y) ;

    void    onOffsetChangedWithIndex(int x, int y, int index);
}
