/*
 * Walks the user through four stacked lists in select_hosptial_content: province, city, district
 * and hospital, with each list pushed on the back stack. onSelected stores the chosen code in a
 * static holder for that level and shows the name on the level's tab. It then opens the next list
 * and prepares the next tab, and at the hospital level it finishes with result 169. goBack pops
 * one list and resets the tabs to match. Underline widths are measured by layout listeners after
 * each tab's text changes.
 */
package cn.aldera.app.activity.real;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.aldera.app.activity.real.a.SelectionCallback;
import cn.aldera.app.activity.real.fragment.SelectAreaFragment;
import cn.aldera.app.activity.real.fragment.SelectCityFragment;
import cn.aldera.app.activity.real.fragment.SelectHospitalFragment;
import cn.aldera.app.activity.real.fragment.SelectProvinceFragment;
import cn.aldera.app.fragment.SelectedArea;
import cn.aldera.app.fragment.SelectedCity;
import cn.aldera.app.fragment.SelectedProvince;
import cn.aldera.base.BaseActivity;

import com.example.administrator.ctcareapp.R;

/**
 * 选择就职医院：省份、城市、区县逐级选择，最后选医院，结果码169带回 NAME 和 ID
 */
public class SelectHosptialActivity extends BaseActivity implements SelectionCallback {

    FragmentManager fragmentManager;
    TextView provinceText, cityText, areaText;
    View provinceBg, cityBg, areaBg;
    int provinceTabWidth, cityTabWidth, areaTabWidth;

    /**
     * 返回上一级列表，标签回到那一级
     */
    void goBack() {
        // level is the depth left after the pop. For example, with the city list showing there are
        // two entries, so level is 1: the province tab reopens and the city tab is hidden.
        int level = fragmentManager.getBackStackEntryCount() - 1;
        // popBackStack runs asynchronously, which is why the count was read before calling it.
        fragmentManager.popBackStack();
        if (level == 1) {
            showTab(provinceText, provinceBg, new FirstTabLayoutListener(this));
            hideTab(cityText, cityBg);
        } else if (level == 2) {
            showTab(cityText, cityBg, new SecondTabLayoutListener(this));
            hideTab(areaText, areaBg);
        } else if (level == 3) {
            showTab(areaText, areaBg, new ThirdTabLayoutListener(this));
        }
    }

    /**
     * 下划线宽度与标签文字一致
     */
    void setViewWidth(View bg, int width) {
        ViewGroup.LayoutParams params = bg.getLayoutParams();
        params.width = width;
        bg.setLayoutParams(params);
    }

    /**
     * 标签显示"请选择"，布局后由监听器量出宽度画下划线
     */
    private void showTab(TextView text, View bg, ViewTreeObserver.OnGlobalLayoutListener listener) {
        text.setText("\u8bf7\u9009\u62e9");
        text.setVisibility(View.VISIBLE);
        // The underline is hidden while the text changes. The global layout listener added next
        // runs once the new text has been laid out.
        bg.setVisibility(View.INVISIBLE);
        text.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void hideTab(TextView text, View bg) {
        text.setVisibility(View.GONE);
        bg.setVisibility(View.INVISIBLE);
    }

    /**
     * 已选的一级显示名称，去掉下划线
     */
    private void selectTab(TextView text, View bg, String name) {
        text.setText(name);
        bg.setVisibility(View.INVISIBLE);
    }

    /**
     * 下一级列表盖在当前列表上，入返回栈
     */
    private void showList(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // On the first call the container is empty, so nothing is hidden.
        Fragment current = fragmentManager.findFragmentById(R.id.select_hosptial_content);
        if (current != null) {
            // Hiding the current list instead of replacing it keeps its view, so popping the back
            // stack shows it again as it was.
            transaction.hide(current);
        }
        transaction.add(R.id.select_hosptial_content, fragment);
        // Each list is one back-stack entry, and goBack's depth count depends on that.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onSelected(String code, String name, int level, String headLatter) {
        switch (level) {
            case 1:
                // The code is kept in the static field and is not passed to the new fragment.
                SelectedProvince.code = code;
                selectTab(provinceText, provinceBg, name);
                showTab(cityText, cityBg, new SecondTabLayoutListener(this));
                // The lower lists get this activity as host as well as the callback; the province
                // list gets only the callback.
                SelectCityFragment cityFragment = new SelectCityFragment();
                cityFragment.setHostActivity(this);
                cityFragment.setCallback(this);
                showList(cityFragment);
                break;
            case 2:
                SelectedCity.code = code;
                selectTab(cityText, cityBg, name);
                showTab(areaText, areaBg, new ThirdTabLayoutListener(this));
                SelectAreaFragment areaFragment = new SelectAreaFragment();
                areaFragment.setHostActivity(this);
                areaFragment.setCallback(this);
                showList(areaFragment);
                break;
            case 3:
                SelectedArea.code = code;
                selectTab(areaText, areaBg, name);
                SelectHospitalFragment hospitalFragment = new SelectHospitalFragment();
                hospitalFragment.setHostActivity(this);
                hospitalFragment.setCallback(this);
                showList(hospitalFragment);
                break;
            // Level 4 is a hospital: its code goes back as ID, and the screen finishes without
            // changing any tab or list.
            case 4:
                Intent data = new Intent();
                data.putExtra("NAME", name);
                data.putExtra("ID", code);
                setResult(169, data);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 与返回按钮相同：还有上一级就回到上一级
        findViewById(R.id.back_btn).performClick();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_hosptial);
        adjustStatusBarMargin();
        initTitle();
        // Back goes through BackClickListener, and the back key reaches the same listener through
        // performClick.
        findViewById(R.id.back_btn).setOnClickListener(new BackClickListener(this));
        provinceText = (TextView) findViewById(R.id.province_text);
        cityText = (TextView) findViewById(R.id.city_text);
        areaText = (TextView) findViewById(R.id.area_text);
        provinceBg = findViewById(R.id.province_bg);
        cityBg = findViewById(R.id.city_bg);
        areaBg = findViewById(R.id.area_bg);
        fragmentManager = getSupportFragmentManager();
        // The province tab and list are set up first, which gives the back stack its single
        // starting entry.
        showTab(provinceText, provinceBg, new FirstTabLayoutListener(this));
        SelectProvinceFragment provinceFragment = new SelectProvinceFragment();
        provinceFragment.setCallback(this);
        showList(provinceFragment);
    }
}
