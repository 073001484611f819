/*
 * Last screen of the verification flow. On opening it loads the user's info through the presenter,
 * and showUserInfo hands that info back to the presenter to store its auditing status. The next
 * button posts an event, clears stored searches and finishes with 179, which makes the earlier
 * screens close too.
 */
package cn.aldera.app.activity.real;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.aldera.app.presenter.impl.UserInfoPresenter;
import cn.aldera.app.patient.view.UserInfoView;
import cn.aldera.app.presenter.contract.UserView;
import cn.aldera.app.user.RealEntity;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.storage.SearchStore;
import cn.aldera.util.EventBusUtils;

import com.example.administrator.ctcareapp.R;

public class RealNameThreeActivity extends BaseActivity implements View.OnClickListener, UserInfoView {

    private static final String TAG = RealNameThreeActivity.class.getSimpleName();
    private UserView presenter;
    private RealEntity realEntity;
    private UserInfoBean userInfo;

    /**
     * Keeps the entity passed in by RealNameTwoActivity; a missing extra leaves it null.
     */
    private void readIntentEntity() {
        Intent intent = getIntent();
        realEntity = (RealEntity) intent.getSerializableExtra("RealEntity");
    }

    @Override
    public void showUserInfo(UserInfoBean userInfo) {
        presenter.saveAuditingStatus(userInfo);
    }

    /**
     * Finishing with 179 is what RealNameTwoActivity, and then RealNameOneActivity, wait for so
     * they close as well; the other steps run before that.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_step) {
            EventBusUtils.postBooleanEvent(true);
            SearchStore.clearAllSearches();
            setResult(179);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_real_name_three);
        adjustStatusBarMargin();
        initBackButton();
        initTitle();
        readIntentEntity();
        LogUtils.debug(TAG, "RealNameThreeActivity RealNameThreeActivity");
        // The presenter reports back to this activity as its UserInfoView, so it has to exist
        // before loadUserInfo is called.
        presenter = new UserInfoPresenter(this,this);
        userInfo = UserShared.getUserInfo(this);
        // Fetches the user info as soon as this screen opens; showUserInfo then stores its
        // auditing status.
        presenter.loadUserInfo();
        findViewById(R.id.next_step).setOnClickListener(this);

    }
}
