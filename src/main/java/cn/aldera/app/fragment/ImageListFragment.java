/*
 * Hosts a two-page ViewPager under a SmallTabIndicator, with MyPatientFragment at index 0 and
 * MyAttentionFragment2 at index 1 of the shared fragments list. A search button is shown only when
 * UserShared reports that real-name authentication passed. Clicking it opens one of two search
 * activities, chosen by the static searchMode, and onActivityResult matches the request code to
 * refresh the matching page. EventBus events either switch the visible page (TabSwitchEvent) or
 * re-check the search button and reload the patient list (SwitchEvent, EmptyEvent).
 */
package cn.aldera.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.aldera.app.activity.SearchActivity;
import cn.aldera.app.activity.SearchAttentActivity;
import cn.aldera.app.user.UserShared;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.SearchAttent;
import cn.aldera.storage.SearchStore;
import cn.aldera.utils.event.EmptyEvent;
import cn.aldera.utils.event.SwitchEvent;
import cn.aldera.utils.event.TabSwitchEvent;
import cn.aldera.view.SmallTabIndicator;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageListFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ImageListFragment.class.getSimpleName();
    View rootView;

    protected SmallTabIndicator tabIndicator;
    protected ViewPager viewPager;
    int   selectedTab = 0;
    private Context context;
    /**
     * Page order is fixed: index 0 must hold a MyPatientFragment and index 1 a
     * MyAttentionFragment2, because refreshSearchButton and onActivityResult cast by index.
     * ImagePagerAdapter.instantiateItem overwrites each slot with the instance the FragmentManager
     * returns, so these entries track the live child fragments.
     */
    private List<Fragment>         fragments      = new ArrayList<>();
    /**
     * Its length is the adapter's page count, so it must stay the same size as fragments.
     */
    private String[]               titles         = new String[]{"检查列表", "我的收藏"};
    private ImagePagerAdapter      pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener = new SearchButtonPageListener(this);

    /**
     * Read by openSearch: 0 launches SearchActivity with request code 0x111, and any other value
     * launches SearchAttentActivity with 0x191.
     */
    public static int searchMode;

    public ImageListFragment() {
    }

    /**
     * Needs tabIndicator and viewPager already bound, which is why onCreateView calls bindViews
     * first; the indicator is attached last and starts on page 0.
     */
    private void setupViewPager() {
        fragments.add(new MyPatientFragment());
        fragments.add(new MyAttentionFragment2());
        tabIndicator.setTitles(Arrays.asList(titles));
        pagerAdapter = new ImagePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabIndicator.setViewPager(viewPager, 0);
    }

    private void bindViews() {
        tabIndicator = (SmallTabIndicator) rootView.findViewById(R.id.my_patient_tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.my_patient_viewpager);
        rootView.findViewById(android.support.design.R.id.search_button).setOnClickListener(this);
    }

    /**
     * While no user info is stored, it returns without touching the button or the list. Otherwise
     * it applies the same visibility rule as onResume and then reloads the patient page through
     * initRecyclerView.
     */
    private void refreshSearchButton() {
        if (UserShared.getUserInfo(getActivity()) == null) {
            return;
        }
        if (UserShared.isRealNameAuthenticationPassed(context)) {
            rootView.findViewById(android.support.design.R.id.search_button).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(android.support.design.R.id.search_button).setVisibility(View.INVISIBLE);
        }
        MyPatientFragment fragment = (MyPatientFragment) fragments.get(0);
        if (fragment == null) {
            return;
        }
        fragment.initRecyclerView();
    }

    private void openSearch() {
        if (UserShared.isRealNameAuthenticationPassed(context)) {
            if (searchMode == 0) {
                SearchActivity.launch(this, 0, 0x111);
            } else {
                SearchAttentActivity.start(this, 0x191);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // A result without an Intent is ignored for both request codes.
        if (data ==null){
            return;
        }
        if (requestCode == 0x111) {
            // 搜索返回列表刷新
            MyPatientFragment fragment = (MyPatientFragment) fragments.get(0);
            if (fragment == null) {
                return;
            }
            fragment.initRecyclerView();
        } else if (requestCode == 0x191) {
            BaseListStudyFragment<SearchAttent> fragment = (MyAttentionFragment2) fragments.get(1);
            if (fragment == null) {
                return;
            }
            String hospitalCode = SearchStore.getAttentionSearch();
            String attentId = SearchStore.getAttentionSearchId();
            SearchAttent attentQueryParam = new SearchAttent();
            attentQueryParam.setHospitalCode(hospitalCode);
            attentQueryParam.setAttentId(attentId);
            fragment.setQueryParam(attentQueryParam);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == android.support.design.R.id.search_button) {
            openSearch();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_list, container, false);
        adjustStatusBarMargin(rootView);

        context = getActivity();

        bindViews();
        setupViewPager();

        // Registered in onCreateView but unregistered in onDestroy. If the view is created again
        // on the same instance, the existing registration is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabSwitchEvent event) {
        // Only events tagged with MyAttentionFragment2.TAG2 move the pager, and the event index
        // becomes the current page; for example, 0 shows the patient list.
        if (event.getTag().equals(MyAttentionFragment2.TAG2)) {
            LogUtils.debug(TAG, "event.getIndex():" + event.getIndex());
            viewPager.setCurrentItem(event.getIndex());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume. Unlike refreshSearchButton, it does not require stored user
        // info and does not reload the list.
        if (UserShared.isRealNameAuthenticationPassed(getContext())) {
            rootView.findViewById(android.support.design.R.id.search_button).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(android.support.design.R.id.search_button).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * FragmentPagerAdapter keeps page fragments in the child FragmentManager and calls getItem
     * only for a position that has no fragment yet.
     */
    class ImagePagerAdapter extends FragmentPagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment the FragmentManager already holds rather than the one
            // from getItem, so the list slot is replaced with it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Empty marker interface with no methods; ListFragment implements it.
     */
    interface TabPageMarker {
    }

    /**
     * SwitchEvent and EmptyEvent both lead to the same search-button check and patient-list
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchEvent event) {
        refreshSearchButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyEvent event) {
        refreshSearchButton();
    }
}
