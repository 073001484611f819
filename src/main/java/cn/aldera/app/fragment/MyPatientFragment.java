/*
 * List screen of followed studies built on ListFragment, with PatientListPresenter supplying the
 * data. It listens on the event bus from onCreate to onDestroy; on a follow-state change it
 * updates the favour flag and classify ids of every matching study in seriesList, then redraws the
 * adapter. A refresh check runs once the view exists, and initRecyclerView ends any running
 * pull-to-refresh before starting an automatic one.
 */
package cn.aldera.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.aldera.app.presenter.impl.PatientListPresenter;
import cn.aldera.app.presenter.contract.StudySearchView;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.utils.event.AttentionUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的关注
 */
public class MyPatientFragment extends ListFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so events keep arriving while
        // the view is torn down and rebuilt.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the views that the inherited check uses are already
        // set up.
        refreshIfNeeded();
    }

    @Override
    protected StudySearchView createPresenter() {
        return new PatientListPresenter(this, getActivity());
    }

    /**
     * Delivered on the main thread because it changes list items and notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(AttentionUpdateEvent msg) {
        String studyUuid = msg.getStudyUuid();
        String favorIds = msg.getFavorIds();

        for (SeriesEntity seriesBean : seriesList) {
            // Matching ignores case, so uuids "ABC" and "abc" count as one study, and because the
            // loop never breaks, every entry sharing that uuid is updated.
            if (seriesBean.getStudyUuid().equalsIgnoreCase(studyUuid)) {
                if (msg.isAttention()) {
                    seriesBean.setFavor(1);
                    seriesBean.setFavorClassifyIds(favorIds);

                } else {
                    // Unfollowing sets favour to 0 and empties the classify ids.
                    seriesBean.setFavor(0);
                    seriesBean.setFavorClassifyIds("");
                }
            }
        }
            // Runs once after the loop, even when no entry matched.
            adapter.notifyDataSetChanged();


    }

    public void initRecyclerView() {
        // A refresh still in progress is completed before autoRefresh is asked to start another.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        refreshLayout.autoRefresh();
    }

}
