/*
 * Binds each PrListBean to the layout passed to the constructor by writing its prName into
 * tv_pr_name, with BaseQuickAdapter handling holder creation and binding.
 */
package cn.aldera.adapter;

import android.support.annotation.Nullable;

import cn.aldera.R;
import cn.aldera.model.entity.PrResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PrResultAdapter extends BaseQuickAdapter<PrResultBean.SeriesListBean.PrListBean, BaseViewHolder> {


    public PrResultAdapter(int layoutResId, @Nullable List<PrResultBean.SeriesListBean.PrListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrResultBean.SeriesListBean.PrListBean item) {
        String prName=item.getPrName();
        helper.setText(R.id.tv_pr_name, prName);
    }
}
