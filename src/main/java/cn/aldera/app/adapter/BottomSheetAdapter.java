/*
 * Renders selectable bottom-sheet rows through BaseQuickAdapter, showing each item's title and a
 * check icon when the item is selected. When a positive selection limit is set and the list given
 * through setItems already holds that many selected items, rows not yet selected are disabled so
 * no further choice can be made. The text colour is then picked from the selected and enabled
 * state.
 */
package cn.aldera.app.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.BaseBottomSheetItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.ctcareapp.R;

import java.util.List;

public class BottomSheetAdapter<T extends BaseBottomSheetItem> extends BaseQuickAdapter<T, BaseViewHolder> {

    private final int enabledColor;
    private final int selectedColor;
    private final int disabledColor;

    /**
     * Zero or less turns the limit check off, and the enabled state of the row parents is then
     * left untouched.
     */
    private int selectionLimit = 0;
    /**
     * Stays null until setItems is called, and while it is null the limit never disables a row.
     */
    private List<T> items;

    private static final String TAG = "l";

    public BottomSheetAdapter(
            Context context,
            int layoutResId,
            @Nullable List<T> data) {
        super(layoutResId, data);
        enabledColor = context.getResources().getColor(R.color.report_edittext_enable_color);
        selectedColor = context.getResources().getColor(R.color.text_used_color_blue);
        disabledColor = context.getResources().getColor(R.color.text_used_color_blue);
    }

    public void setSelectionLimit(int selectionLimit) {
        this.selectionLimit = selectionLimit;
    }

    public void setItems(List<T> items) {
        this.items = items;
        setNewData(items);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        LogUtils.debug(TAG, "item:" + item);

        View llSelectHospitalParent = helper.getView(R.id.ll_select_hospital_parent);
        TextView itemNameView = (TextView) helper.getView(R.id.tv_hospital_name);
        ImageView selectedView = (ImageView) helper.getView(R.id.iv_hospital_selected);
        itemNameView.setText(item.getItemTitle());

        final boolean selected = item.isSelected();
        selectedView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // Example with a limit of 2 and two items selected: a third, unselected row has its parent
        // disabled, while both selected rows stay enabled so they can still be tapped.
        if (selectionLimit > 0) {
            // Compares the number of selected items to the limit; once it is reached, every
            // unselected row is disabled.
            if (items != null && countSelected() >= selectionLimit && !selected) {
                llSelectHospitalParent.setEnabled(false);
                LogUtils.debug(TAG, "convert:llSelectHospitalParent false");
            } else {
                llSelectHospitalParent.setEnabled(true);
                LogUtils.debug(TAG, "convert:llSelectHospitalParent true");
            }
        }

        boolean enabled = itemNameView.isEnabled();
        LogUtils.debug(TAG, "convert:enabled " + enabled);
        // The colour follows the name view's own enabled flag: enabled and selected gives
        // selectedColor, enabled and unselected gives enabledColor, otherwise disabledColor.
        int color = enabled ? (selected ? selectedColor : enabledColor) : disabledColor;
        itemNameView.setTextColor(color);
    }

    /**
     * Scans the whole list on each call, so binding n rows costs n passes over items. It needs
     * items to be non-null, which the caller checks first.
     */
    private int countSelected() {
        int count = 0;
        for (T t : items) {
            if (t.isSelected()) {
                count++;
            }
        }
        return count;
    }
}
