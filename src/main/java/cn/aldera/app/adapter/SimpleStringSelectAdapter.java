/*
 * Shows each SimpleStringSelectBean as a text cell whose colors reflect its selected flag: white
 * text on blue when selected, and the report text color on white otherwise. Both branches set both
 * colors, so a recycled cell never keeps the previous item's highlight.
 */
package cn.aldera.app.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.aldera.app.bean.SimpleStringSelectBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.ctcareapp.R;

import java.util.List;

public class SimpleStringSelectAdapter extends BaseQuickAdapter<SimpleStringSelectBean, BaseViewHolder> {
    /**
     * Used only to resolve the color resources.
     */
    private Context context;

    public SimpleStringSelectAdapter(Context context, int layoutResId, @Nullable List<SimpleStringSelectBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleStringSelectBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.name);
        if (item.selected) {
            tvTitle.setBackgroundColor(context.getResources().getColor(R.color.blue));
            tvTitle.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tvTitle.setBackgroundColor(context.getResources().getColor(R.color.white));
            tvTitle.setTextColor(context.getResources().getColor(R.color.report_constant_text_color));
        }
    }


}
