/*
 * A small stand-in for MPRActivity of the vendor's 3-D renderer library cn.quaderex.libmpr, which
 * no package registry serves. It does no multi-planar reconstruction: it shows the images of the
 * series folder it was given (cn.aldera.image.MprLaunchListener) in an MPRRenderView, with the
 * thickness switch of app.mpr.view (ThicknessSwitchView, SwitchCheckListener). Its layout and ids
 * (R.layout.activity_mpr, R.id.mprView) come from the app's resources, which aapt also generates as
 * cn.quaderex.libmpr.R.
 */
package cn.quaderex.libmpr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import app.mpr.view.SwitchCheckListener;
import app.mpr.view.ThicknessSwitchView;

/**
 * Shows one series; a vertical drag pages through its images.
 */
public class MPRActivity extends AppCompatActivity {

    private static final String EXTRA_SERIES_PATH = "series_path";

    /**
     * Set by the thickness switch (SwitchCheckListener); the render view's gesture type follows it.
     */
    public boolean initialized;

    /**
     * @param seriesPath the folder holding the series' .dcm files
     */
    public static void startMySelf(Activity activity, String seriesPath) {
        Intent intent = new Intent(activity, MPRActivity.class);
        intent.putExtra(EXTRA_SERIES_PATH, seriesPath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpr);
        findViewById(R.id.back_btn).setOnClickListener(new BackClickListener());
        MPRRenderView renderView = (MPRRenderView) findView(R.id.mprView);
        renderView.setSeriesPath(getIntent().getStringExtra(EXTRA_SERIES_PATH));
        ThicknessSwitchView thicknessSwitch = new ThicknessSwitchView(this);
        thicknessSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this));
        ((ViewGroup) findViewById(R.id.setting_layout)).addView(thicknessSwitch);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    protected void onDestroy() {
        ((MPRRenderView) findView(R.id.mprView)).release();
        super.onDestroy();
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
