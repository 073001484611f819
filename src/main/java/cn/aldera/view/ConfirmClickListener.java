/*
 * Reports the picker's selected index and hospital bean to the popup's listener, then dismisses
 * the popup.
 */
package cn.aldera.view;

import android.view.View;

import cn.aldera.model.entity.SearchHospitalBean;

import java.util.List;

class ConfirmClickListener implements View.OnClickListener {
    final HospitalPickerPopup outer;
    final List items;

    ConfirmClickListener(HospitalPickerPopup dialog, List list) {
        outer = dialog;
        items = list;
    }

    @Override
    public void onClick(View v) {
        if (outer.selectListener != null) {
            // With an empty list the listener still fires, but it receives a null bean.
            SearchHospitalBean item = items.size() > 0 ? (SearchHospitalBean) items.get(outer.selectedIndex) : null;
            outer.selectListener.onHospitalSelected(outer.selectedIndex, item);
        }
        // The popup closes even when no listener is set.
        outer.dismiss();
    }
}
