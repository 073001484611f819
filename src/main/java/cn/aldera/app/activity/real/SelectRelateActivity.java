/*
 * Shows the relation-choice layout with a title. The back button's click goes to a
 * RelateBackClickListener built on this activity, and closeActivity is the package-level way to
 * finish the screen.
 */
package cn.aldera.app.activity.real;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.aldera.base.BaseActivity;

import com.example.administrator.ctcareapp.R;

/**
 * 选择与成员关系
 */
public class SelectRelateActivity extends BaseActivity {

    /**
     * 关闭界面
     */
    void closeActivity() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_relate);
        adjustStatusBarMargin();
        initTitle();
        findViewById(R.id.back_btn).setOnClickListener(new RelateBackClickListener(this));
    }
}
