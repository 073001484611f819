/*
 * Handles item taps for PrListDialog: it hides the dialog first, then, if an item listener is set,
 * casts the adapter item at the tapped position and passes it on.
 */
package cn.aldera.image.view;

import android.view.View;

import cn.aldera.model.entity.PrResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

class PrListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PrListDialog owner;

    PrListItemClickListener(PrListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.owner.hide();
        if (this.owner.itemClickListener != null) {
            PrResultBean.SeriesListBean.PrListBean item = (PrResultBean.SeriesListBean.PrListBean) adapter.getItem(position);
            this.owner.itemClickListener.onItemClick(item);
        }
    }
}
