/*
 * Shows a popup holding a count label and one toggle button. A tap on the toggle reports the
 * opposite of the selection passed to the last show call, then hides the popup. The static shown
 * flag is set by show, cleared by hide and read through isShown. Dismissal through onDismiss only
 * notifies the DismissListener.
 */
package cn.aldera.image.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.callback.DismissListener;
import cn.aldera.widget.PopupBuilder;

public class KeyObjectView implements PopupBuilder.PopupCallback, View.OnClickListener {

    private final View dialogView;
    private final TextView countView;
    private final TextView toggleView;
    private final PopupBuilder popup;
    /**
     * Selection state from the most recent show call; onClick reports its inverse.
     */
    private boolean selected;
    private Context context;
    private final int transparentColor;
    private final int selectedColor;
    private KeyObjectToggleListener toggleListener;
    private DismissListener dismissListener;
    /**
     * Static, so it is shared by every instance rather than tracked per popup.
     */
    private static boolean shown;

    public KeyObjectView(Context context, View parentView) {
        this.context = context;
        this.dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ko_layout, null);
        popup = new PopupBuilder(context, dialogView, parentView);
        popup.setOnDismissListener(this);
        popup.setBackgroundColor(Color.TRANSPARENT);

        countView = dialogView.findViewById(R.id.tv_ko_count);
        toggleView = dialogView.findViewById(R.id.tv_ko_show);
        toggleView.setOnClickListener(this);
        this.transparentColor = this.context.getResources().getColor(R.color.transparent);
        this.selectedColor = this.context.getResources().getColor(R.color.text_used_color_blue);
    }

    public static boolean isShown() {
        return shown;
    }

    public void setToggleListener(KeyObjectToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ko_show) {
            if (toggleListener != null) {
                // For example, show(3, true) followed by a tap calls onToggle(false).
                toggleListener.onToggle(!selected);
            }
            hide();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(PopupBuilder popup) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void hide() {
        shown = false;
        popup.dismiss();
    }

    public void show(int count, boolean selected) {
        shown = true;
        this.selected = selected;
        String countText = context.getResources().getString(R.string.ko_count, count);
        countView.setText(countText);
        // With a count of 0 the toggle is disabled, so it gets no taps and reports no toggle for
        // an empty set.
        toggleView.setEnabled(count != 0 ? true : false);
        // A blue background marks the selected state; otherwise the background is transparent.
        if (selected) {
            toggleView.setBackgroundColor(selectedColor);
        } else {
            toggleView.setBackgroundColor(transparentColor);
        }
        popup.show();
    }

    public interface KeyObjectToggleListener {
        void onToggle(boolean show);
    }
}
