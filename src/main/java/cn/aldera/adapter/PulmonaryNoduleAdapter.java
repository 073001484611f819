/*
 * Shows one text entry per nodule result, containing the series number, the instance number, the
 * visible diameter with its unit and the confidence percent. The series number is fixed at
 * construction and shared by all rows.
 */
package cn.aldera.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.aldera.R;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.PulmonaryNoduleConclusionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PulmonaryNoduleAdapter extends BaseQuickAdapter<PulmonaryNoduleConclusionBean.DataBean.ListBean,BaseViewHolder> {
    private int sequenceNumber;

    public PulmonaryNoduleAdapter(int layoutResId, @Nullable List<PulmonaryNoduleConclusionBean.DataBean.ListBean> data, int sequenceNumber) {
        super(layoutResId, data);
        // Stored one higher than passed, so 0 shows as "Se:1".
        this.sequenceNumber=sequenceNumber+1;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull PulmonaryNoduleConclusionBean.DataBean.ListBean item) {
        float score;
        try {
            // The score is parsed as a fraction and scaled to a percent, so "0.5" shows as 50.0%.
            // A null or unparsable score is logged and shown as 0.
            score =Float.parseFloat(item.getScore())*100;
        }catch (Exception e){
            LogUtils.debug(BaseQuickAdapter.TAG,e.toString());
            score = 0;
        }
        String info="Se:"+this.sequenceNumber+" ,Im: "+item.getInstanceNumber()+"\n"+
                "可见直径为"+item.getRadius()+item.getRadiusUnit()+"的结节(置信度"+score+"%)";
        helper.setText(R.id.tv_ai_result, info);
    }
}
