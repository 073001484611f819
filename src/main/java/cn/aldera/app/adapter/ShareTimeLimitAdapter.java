package cn.aldera.app.adapter;

import android.widget.CheckBox;

import cn.aldera.app.bean.ShareTimeLimitCheckEntity;

import com.chad.library.a.a.f_2;
import com.chad.library.a.a.g_2;
import com.example.administrator.ctcareapp.R;

import java.util.List;

/**
 * Binds each time-limit entity to a single checkbox showing its title and selection state.
 */
public class ShareTimeLimitAdapter extends f_2<ShareTimeLimitCheckEntity, g_2> {

    public ShareTimeLimitAdapter(int layoutResId, List<ShareTimeLimitCheckEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(g_2 helper, ShareTimeLimitCheckEntity item) {
        CheckBox timeLimitCb = helper.a(R.id.cb_time);
        timeLimitCb.setChecked(item.isSelect());
        timeLimitCb.setText(item.getTitle());
    }
}
