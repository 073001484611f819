/*
 * Lets the user switch the cache-size warning on or off, pick its threshold and clear the image
 * cache. onCreate reads both settings from the app_setting preferences into a switch and a
 * spinner. Their listeners write each change straight back, and the threshold row shows only while
 * the warning is on. The clear button passes this activity to CacheClearHelper, which reports
 * through onClearStart and onClearFinished; the latter refreshes the shown size. Static start
 * methods open the screen from an activity or a fragment.
 */
package cn.aldera.app.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import cn.aldera.base.AppConfig;
import cn.aldera.base.BaseActivity;
import cn.aldera.storage.CacheClearHelper;
import cn.aldera.storage.PrefsUtil;
import cn.aldera.util.StorageUtils;
import cn.aldera.util.ToastUtils;

import com.example.administrator.ctcareapp.R;

/**
 * Cache settings: the warning shown when the image cache grows past a threshold (kept in the
 * "app_setting" preferences, read by the study detail screens), and clearing the image cache.
 */
public class CacheSettingsActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener, CacheClearHelper.CacheClearListener {

    private TextView cacheSizeView;
    private View thresholdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_settings);
        adjustStatusBarMargin();
        initBackButton();
        showTitle(getString(R.string.cache_setting));

        cacheSizeView = findViewById(R.id.tv_cache_size);
        thresholdLayout = findViewById(R.id.ll_cache_warning_threshold);

        Boolean warn = PrefsUtil.getValueFrom("app_setting", "app_setting_cache_warning", false);
        Switch warningSwitch = findViewById(R.id.switch_cache_warning);
        // The preference read may yield null, which counts as off instead of being unboxed.
        warningSwitch.setChecked(warn != null && warn);
        // Visibility is set here from the restored state because setChecked runs before the
        // listener is attached, so onCheckedChanged does not fire for it and does not write the
        // value back.
        thresholdLayout.setVisibility(warningSwitch.isChecked() ? View.VISIBLE : View.GONE);
        warningSwitch.setOnCheckedChangeListener(this);

        // The thresholds are offered in the order of AppConfig.CACHE_THRESHOLDS; -1 (none stored
        // yet) selects the first, as the detail screens do.
        String[] names = new String[AppConfig.CACHE_THRESHOLDS.length];
        int selected = 0;
        Long limit = PrefsUtil.getValueFrom("app_setting", "app_setting_cache_threshold", -1L);
        for (int i = 0; i < names.length; i++) {
            // Labels use the short, locale-aware size format, one per entry of CACHE_THRESHOLDS in
            // the same order.
            names[i] = Formatter.formatShortFileSize(this, AppConfig.CACHE_THRESHOLDS[i]);
            // limit is unboxed for the comparison, so null is ruled out first. If the stored size
            // matches no threshold, selected stays 0. Example: a stored value equal to the second
            // threshold makes selected 1.
            if (limit != null && limit == AppConfig.CACHE_THRESHOLDS[i]) {
                selected = i;
            }
        }
        Spinner thresholdSpinner = findViewById(R.id.spinner_cache_warning_threshold);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        thresholdSpinner.setAdapter(adapter);
        thresholdSpinner.setSelection(selected);
        thresholdSpinner.setOnItemSelectedListener(this);

        findViewById(R.id.bt_clean_cache).setOnClickListener(this);
        showCacheSize();
    }

    private void showCacheSize() {
        // Uses the full size format, unlike the spinner labels. It is called again after a clear
        // so the label shows the new size.
        cacheSizeView.setText(Formatter.formatFileSize(this, StorageUtils.getCacheSize()));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsUtil.putValueInFile("app_setting", "app_setting_cache_warning", isChecked);
        thresholdLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes CACHE_THRESHOLDS directly, so the spinner entries must keep that
        // array's order. The size itself is stored, not the index.
        PrefsUtil.putValueInFile("app_setting", "app_setting_cache_threshold",
                AppConfig.CACHE_THRESHOLDS[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        // The helper reports back on this activity through onClearStart and onClearFinished.
        CacheClearHelper.clearCacheWithListener(this);
    }

    @Override
    public void onClearStart() {
        // The message is set on loadingDialog before showLoading2 displays it.
        loadingDialog.setMessageRes(R.string.cleaning_cache);
        showLoading2();
    }

    @Override
    public void onClearFinished() {
        // The dialog is closed first, then the size is read again so the label reflects the
        // cleared cache.
        dismissLoadingDialog();
        showCacheSize();
        ToastUtils.showCentered(this, getString(R.string.clean_cache_success));
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CacheSettingsActivity.class));
    }

    /**
     * Does the same as startFromFragment and only delegates to it.
     */
    public static void start(Fragment fragment) {
        startFromFragment(fragment);
    }

    public static void startFromFragment(Fragment fragment) {
        Context context = fragment.getContext();
        // Launched through the fragment; its context is used only to build the intent.
        fragment.startActivity(new Intent(context, CacheSettingsActivity.class));
    }
}
