/*
 * Binds each ShareTimeLimitCheckEntity to a checkbox row by copying its title and selected flag on
 * every bind. There is no click handling here, so toggles must be applied to the entities
 * elsewhere and then refreshed.
 */
package cn.aldera.app.adapter;

import android.widget.CheckBox;

import cn.aldera.app.bean.ShareTimeLimitCheckEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.ctcareapp.R;

import java.util.List;

public class ShareTimeLimitAdapter extends BaseQuickAdapter<ShareTimeLimitCheckEntity, BaseViewHolder> {

    public ShareTimeLimitAdapter(int layoutResId, List<ShareTimeLimitCheckEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareTimeLimitCheckEntity item) {
        CheckBox timeLimitCb = helper.getView(R.id.cb_time);
        timeLimitCb.setChecked(item.isSelect());
        timeLimitCb.setText(item.getTitle());
    }
}
