package cn.aldera.widget.templateview;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import cn.aldera.model.entity.TemplateItemBean;

class FirstLevelItemClickListener implements AdapterView.OnItemClickListener {

    final TemplateSelectView view;

    FirstLevelItemClickListener(TemplateSelectView view) {
        this.view = view;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p/>
     * Implementers can call getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(@NonNull AdapterView<?> parent, View view, int position, long id) {
        // The level-two list is found by the clicked item's id in the map.
        this.view.selectedFirst = (TemplateItemBean) parent.getItemAtPosition(position);
        this.view.levelTwoItems = this.view.templateMap.get(this.view.selectedFirst.getId());
        this.view.firstLevelTitle.setText(this.view.selectedFirst.getName());
        // A leaf item, with no list or an empty one, only updates the title. The first list stays
        // visible and nothing is selected.
        if (this.view.levelTwoItems != null && this.view.levelTwoItems.size() > 0) {
            this.view.showSecondLevel();
        }
    }
}
