package cn.aldera.widget.templateview;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import cn.aldera.model.entity.TemplateItemBean;

class SubLevelItemClickListener implements AdapterView.OnItemClickListener {

    final TemplateSelectView view;

    SubLevelItemClickListener(TemplateSelectView view) {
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

        // One listener serves levels two to four because they share one ListView. The current
        // level decides which slot is filled.
        if (this.view.level == 2) {
            this.view.selectedSecond = (TemplateItemBean) parent.getItemAtPosition(position);
            // Children are looked up by id, the same way as for the first level. A missing or
            // empty list leaves the current level on screen.
            this.view.levelThreeItems = this.view.templateMap.get(this.view.selectedSecond.getId());
            this.view.secondLevelTitle.setText(this.view.selectedSecond.getName());
            if (this.view.levelThreeItems != null && this.view.levelThreeItems.size() > 0) {
                this.view.showThirdLevel();
            }
        } else if (this.view.level == 3) {
            this.view.selectedThird = (TemplateItemBean) parent.getItemAtPosition(position);
            // A missing or empty list means a leaf. Only the third title changes, and level stays
            // 3.
            this.view.levelFourItems = this.view.templateMap.get(this.view.selectedThird.getId());
            this.view.thirdLevelTitle.setText(this.view.selectedThird.getName());
            if (this.view.levelFourItems != null && this.view.levelFourItems.size() > 0) {
                this.view.showFourthLevel();
            }
        }
    }
}
