package cn.aldera.app.view;

import android.content.Context;
import android.view.View;

/**
 * The category popup opened for a study already filed under several categories; it works as
 * AttentionClassifyDialog, with those categories ticked by the caller.
 */
public class AttentionClassifyListDialog extends AttentionClassifyDialog {

    /**
     * Passes everything to AttentionClassifyDialog; ticking the study's categories is left to the
     * caller.
     */
    public AttentionClassifyListDialog(Context context, View anchor, int position) {
        super(context, anchor, position);
    }
}
