/*
 * A static help screen. start opens it from a Context, and onCreate shows the help layout with a
 * back button and a title and adds no behaviour of its own.
 */
package cn.aldera.app.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.aldera.base.BaseActivity;

import com.example.administrator.ctcareapp.R;

/**
 * 使用帮助
 */
public class UseAndHelpActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UseAndHelpActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_and_help);
        adjustStatusBarMargin();
        initBackButton();
        showTitle("使用帮助");
    }
}
