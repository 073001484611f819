/*
 * Shows two diagnosis lists, sent and received, as pages of a ViewPager under a small tab strip,
 * with a search button that opens SearchActivity. setupPager builds both fragments and hands them
 * to TabPagerAdapter, whose list is then the path by which onActivityResult reaches the page
 * fragments. searchType chooses which pair of arguments the search launch uses.
 */
package cn.aldera.app.activity.diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.aldera.app.activity.SearchActivity;
import cn.aldera.app.fragment.diagnosis.ReceiverDiagnosisListFragment;
import cn.aldera.app.fragment.diagnosis.SendDiagnosisListFragment;
import cn.aldera.base.BaseActivity;
import cn.aldera.view.SmallTabIndicator;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiagnosisListActivity extends BaseActivity implements View.OnClickListener {
    private SmallTabIndicator tabIndicator;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private SendDiagnosisListFragment sendFragment;
    private ReceiverDiagnosisListFragment receiverFragment;
    /**
     * Tab titles, in the same order as the fragments added in setupPager; getCount shows no pages
     * if the two lists differ in length.
     */
    private String[] titles = {"发起诊断", "接收诊断"};
    int searchType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_image_list);

        adjustStatusBarMargin();
        initBackButton();
        bindViews();
        setupPager();
    }

    private void bindViews() {
        tabIndicator = (SmallTabIndicator) findViewById(R.id.my_patient_tabs);
        viewPager = (ViewPager) findViewById(R.id.my_patient_viewpager);
        findViewById(R.id.search_button).setOnClickListener(this);
    }

    /**
     * onActivityResult forwards results to the pager's fragments, the restored ones after a restore.
     */
    private void setupPager() {
        List<Fragment> fragments = new ArrayList<>();
        sendFragment = new SendDiagnosisListFragment();
        fragments.add(sendFragment);
        receiverFragment = new ReceiverDiagnosisListFragment();
        fragments.add(receiverFragment);

        // Fixed-size list view over the field array; from here on it shadows the field of the same
        // name.
        List<String> titles = Arrays.asList(this.titles);
        tabIndicator.setTitles(titles);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Starts on the first tab, the sent list.
        tabIndicator.setViewPager(viewPager, 0);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_button) {
            openSearch();
        }
    }

    private void openSearch() {
        // searchType 1 launches with (3, 2); any other value, including the initial 0, launches
        // with (2, 1).
        SearchActivity.launch(this, searchType==1? 3:2, searchType==1? 2:1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 goes to position 0 and code 2 to position 1; other codes reach only the
        // superclass.
        if (requestCode == 1){
            pagerAdapter.getItem(0).onActivityResult(requestCode, resultCode, intent);
        }else if (requestCode == 2) {
            pagerAdapter.getItem(1).onActivityResult(requestCode, resultCode, intent);
        }
    }

    static class TabPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // Null lists or unequal sizes give zero pages rather than an index error in getItem or
            // getPageTitle.
            if (titles == null || fragments == null || titles.size() != fragments.size()) {
                return 0;
            } else {
                return titles.size();
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The state adapter hands back the fragment the manager already holds for this
            // position when there is one; writing it into the list keeps getItem pointing at the
            // instance actually on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
