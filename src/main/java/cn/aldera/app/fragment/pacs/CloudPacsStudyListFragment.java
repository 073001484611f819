/*
 * Lists cloud PACS studies on top of the generic study list base, with a SearchListPresenter
 * supplying the data. On view creation it registers for EventBus events and applies the query
 * saved under "cloud_pacs_search". A search result returned with request code 17 replaces that
 * query. While registered, a PacsStatusChangedEvent updates the matching row's status in place.
 * Registration is guarded in onViewCreated and released in onDestroy, so a rebuilt view does not
 * register twice.
 */
package cn.aldera.app.fragment.pacs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.aldera.app.fragment.BaseListStudyFragment;
import cn.aldera.app.presenter.impl.SearchListPresenter;
import cn.aldera.app.presenter.contract.ItemSelectView;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.Search;
import cn.aldera.storage.SearchStore;
import cn.aldera.utils.event.PacsStatusChangedEvent;

import com.example.administrator.ctcareapp.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 云PACS 检查
 */
public class CloudPacsStudyListFragment extends BaseListStudyFragment<Search> {

    private static final String TAG = "CloudPacsStudyListFragment";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(TAG, "requestCode:" + requestCode);
        // Only request code 17 with a non-null "search" extra changes the query; a cancelled
        // search or a missing extra leaves the current query in force.
        if (requestCode == 17 && data != null) {
            Search searchArgs = data.getParcelableExtra("search");
            LogUtils.debug(TAG, "search:" + searchArgs);
            if (searchArgs != null) {
                setQueryParam(searchArgs);
            }
        }

    }

    @Override
    public ItemSelectView createPresenter() {

        // The presenter receives this fragment as its view, so results flow back through the base
        // list's callbacks.
        return new SearchListPresenter(this, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cloud_pacs_study_list, container, false);

        // The base class builds the list view, and this layout only hosts it inside the frame.
        FrameLayout listContentView = rootView.findViewById(R.id.fl_list_content_view);
        View listView = getContentView();
        listContentView.addView(listView);
        // The empty view is added as the list header, not as the empty view, so its research
        // button stays reachable.
        View emptyView = View.inflate(getContext(), R.layout.layout_empty_view, null);

        // The research button's listener holds this fragment so it can start the search screen
        // from here.
        emptyView.findViewById(R.id.research_btn).setOnClickListener(new CloudPacsSearchClickListener(this));
        setHeaderView(emptyView);
        // Favourite controls are hidden for cloud PACS rows.
        setFavorVisible(false);
        // Rows show their report status and the 阴/阳/传染 tags.
        setReportPacsVisible(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG, "onDestroy");
        // Pairs with the registration in onViewCreated; after this, status events no longer reach
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 主线程里回调此方法
     *
     * @param event EventBus订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPacsStatusChanged(PacsStatusChangedEvent event) {
        LogUtils.debug(TAG, "onPacsStatusChanged:" + event.toString());
        String studyId = event.getStudyId();
        int status = event.getStatus();

        // The base class's current list is read directly, so the status change edits the same
        // objects the adapter shows.
        List<SeriesEntity> seriesEntities = getSeriesList();

        // A missing list or study id ends the handler without changes; equals is called on the
        // event's id, so rows with a null study id are simply skipped.
        if (seriesEntities == null || studyId == null) {
            return;
        }

        // Only the first row whose study id matches is updated, then the loop stops; for example,
        // an event for study "A" with status 2 sets the first "A" row to 2 and refreshes the whole
        // adapter.
        for (SeriesEntity entity : seriesEntities) {
            if (studyId.equals(entity.getStudyId())) {
                entity.setStatus(status);
                RecyclerView.Adapter adapter = getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus rejects registering the same subscriber twice, and this method runs again
        // whenever the view is recreated, so the check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The stored query is applied as loaded, before the user has run any new search.
        Search list_query = SearchStore.loadSearch("cloud_pacs_search");
        setQueryParam(list_query);
    }

}
