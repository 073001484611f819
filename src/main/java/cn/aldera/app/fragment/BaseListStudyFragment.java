/*
 * Base for paged study lists: a pull-to-refresh RecyclerView whose rows come from a
 * subclass-supplied ItemSelectView presenter and are shown by SeriesListAdapter. A refresh resets
 * pageNo and lastStudyTime and asks for page 1. Each page returned through showSeriesList raises
 * pageNo and records the last row's study time, and load-more sends both back to fetch the next
 * page. Favour and status actions pass a row and its position to a new SeriesCategoryPresenter,
 * and the SeriesCheckView callbacks change rows of seriesList by that position. getContentView
 * must run before any setter that touches the adapter or refresh layout, and onViewCreated must
 * create the presenter before the first refresh.
 */
package cn.aldera.app.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.aldera.app.activity.PatientInfoActivity;
import cn.aldera.app.activity.pacs.CloudPacsStudyDetailsActivity;
import cn.aldera.app.adapter.SeriesListAdapter;
import cn.aldera.app.fragment.pacs.CloudPacsStudyListFragment;
import cn.aldera.app.presenter.impl.NotifyConfirmPresenterImpl;
import cn.aldera.app.presenter.impl.SeriesCategoryPresenter;
import cn.aldera.app.patient.view.SeriesCheckView;
import cn.aldera.app.patient.view.SeriesListView;
import cn.aldera.app.presenter.contract.ItemSelectView;
import cn.aldera.app.presenter.contract.SeriesView;
import cn.aldera.app.presenter.contract.StatusUpdateView;
import cn.aldera.app.util.NotifyDialog;
import cn.aldera.app.view.AttentionClassifyDialog;
import cn.aldera.app.view.AttentionClassifyListDialog;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.model.entity.AttentionClassifyModel;
import cn.aldera.util.EventBusUtils;
import cn.aldera.util.StringUtils;
import cn.aldera.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.ctcareapp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseListStudyFragment<T> extends BaseFragment implements SeriesListView,
        PtrHandler, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
        SeriesListAdapter.OnFavorClickListener, SeriesCheckView, StatusUpdateView {
    private static final String TAG = "BaseListStudyFragment";
    /**
     * Used both as the request size and as the end-of-data test: a page shorter than 20 rows stops
     * load-more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * When true, the refreshed total is the row count of the page instead of the first row's
     * count, the favour button is hidden, and the flag is passed on to PatientInfoActivity.
     */
    private boolean loadAll;
    private RecyclerView recyclerView;
    protected PtrClassicFrameLayout refreshLayout;
    View headerView;
    private TextView totalCountView;
    private View rootView;

    /**
     * Header size and hide offset in dp. initViews turns them into pixels in headerHeight and
     * hideOffset, which bound the header animations.
     */
    private float headerHeightDp = 35;
    private float offsetDp = 5;
    private int headerHeight;
    private int hideOffset;

    private View normalView;
    private View progressView;

    private SeriesListAdapter adapter;

    private ItemSelectView presenter;

    /**
     * Study time of the last row of the latest page, sent with load-more requests. It is null
     * after a refresh starts or when a page comes back empty.
     */
    private String lastStudyTime;
    /**
     * Next page to request. onRefreshBegin resets it to 1, and it goes up by one for every page
     * shown.
     */
    private int pageNo = 1;
    /**
     * Rows the adapter shows; the position arguments in the row callbacks index into this list.
     */
    private List<SeriesEntity> seriesList = new ArrayList<>();
    private List<SeriesEntity> tempList = new ArrayList<>();

    /**
     * All pending messages are cleared when a refresh starts and when the fragment is destroyed.
     */
    Handler uiHandler = new ListStudyHandler(this);

    protected T queryParam;

    private AttentionClassifyDialog classifyPopup;
    private AttentionClassifyListDialog multiClassifyPopup;

    /**
     * Reached only through getContentView, so the view tree is built once and starts in the
     * loading state with the list hidden. The adapter is built on seriesList and bound to the
     * RecyclerView before the load-more listener is attached to that same RecyclerView.
     */
    private void initViews() {
        rootView = View.inflate(getContext(), R.layout.fragment_list, null);
        headerHeight = ScreenUtils.dpToPx(getContext(), headerHeightDp);
        hideOffset = ScreenUtils.dpToPx(getContext(), offsetDp);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_list_view);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.fragment_list_frame);
        headerView = rootView.findViewById(R.id.ll_header);
        totalCountView = (TextView) rootView.findViewById(R.id.tv_total_count);
        normalView = rootView.findViewById(R.id.ll_normal);
        progressView = rootView.findViewById(R.id.rl_progress);


        normalView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SeriesListAdapter(R.layout.layout_item_patient, seriesList);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);

        refreshLayout.setPtrHandler(this);
        refreshLayout.setLastUpdateTimeRelateObject(this);

        adapter.setOnFavorClickListener(this);
    }

    /**
     * Animates an integer from hideOffset down to minus headerHeight over 500 ms, that is from 5
     * dp to -35 dp in pixels. Frame values go to ListMarginUpdaterSecond and animator events go to
     * HideHeaderAnimatorListener.
     */
    final void hideHeader() {
        // 动画上移
        ValueAnimator animator = ValueAnimator.ofInt(hideOffset, -headerHeight);
        animator.setDuration(500);
        animator.addListener(new HideHeaderAnimatorListener(this));
        animator.addUpdateListener(new ListMarginUpdaterSecond(this));
        animator.start();
    }

    /**
     * The header is made visible first so the reverse run, from minus headerHeight up to
     * hideOffset, can be seen.
     */
    final void showHeader() {
        headerView.setVisibility(View.VISIBLE);

        // 下移动画
        ValueAnimator animator = ValueAnimator.ofInt(-headerHeight, hideOffset);
        animator.setDuration(500);
        animator.addListener(new ShowHeaderAnimatorListener(this));
        animator.addUpdateListener(new ListMarginUpdater(this));
        animator.start();
    }

    /**
     * Only a true value changes the adapter, hiding its favour button; passing false later does
     * not show the button again. The adapter must already exist, so getContentView has to run
     * first.
     */
    public void setLoadAll(boolean isLoadAll){
        loadAll = isLoadAll;
        if (loadAll) {
            adapter.setFavorVisible(!loadAll);
        }
    }

    /**
     * Leaves the loading state, then ends whichever request was running. A running pull-to-refresh
     * is closed; otherwise the failure is reported to the adapter as a failed load-more.
     */
    @Override
    public void error(String error) {
        super.error(error);
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }
        if (normalView.getVisibility() == View.GONE) {
            normalView.setVisibility(View.VISIBLE);
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        } else {
            adapter.loadMoreFail();
        }
    }

    public void showProgress(boolean progress) {
        if (progress) {
            normalView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        } else {
            normalView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none are delivered to the handler after the fragment is
        // destroyed.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must happen before any refresh, since onRefreshBegin and onLoadMoreRequested call
        // the presenter directly.
        presenter = createPresenter();
        LogUtils.debug(TAG, "onViewCreated");
    }

    public abstract ItemSelectView createPresenter();

    @Override
    public void onLoadMoreRequested() {
        // Load more reuses pageNo and the last study time of the previous page, with refresh set
        // to false so results are appended.
        presenter.onItemSelected(PAGE_SIZE, pageNo, lastStudyTime, queryParam, false);
    }

    public SeriesListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Builds the views lazily on first call; subclasses add the returned root to their own layout.
     */
    public View getContentView() {
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    public List<SeriesEntity> getSeriesList(){
        return seriesList;
    }

    /**
     * Any refresh still running is completed before autoRefresh starts a new one. The new refresh
     * goes through onRefreshBegin, which sends this parameter to the presenter.
     */
    public void setQueryParam(T queryParam){
        this.queryParam = queryParam;

        if (refreshLayout.isRefreshing()) {
            LogUtils.debug(TAG, "isRefreshing");
            refreshLayout.refreshComplete();
        }

        refreshLayout.autoRefresh(true);
    }

    public void setEmptyViewLayout(@LayoutRes int layoutRes) {
        adapter.setEmptyView(layoutRes);
    }

    public void setReportPacsVisible(boolean reportPacsVisible) {
        adapter.setReportPacsVisible(reportPacsVisible);
    }

    public void setFavorVisible(boolean favorVisible) {
        adapter.setFavorVisible(favorVisible);
    }

    public void setHeaderView(View headerView) {
        adapter.setHeaderView(headerView);
    }

    private SeriesView actionPresenter;

    @Override
    public void updateStatus(String status, int position) {
        // A position outside seriesList throws IndexOutOfBoundsException. Each call builds a new
        // SeriesCategoryPresenter, which replaces actionPresenter.
        SeriesEntity entity = seriesList.get(position);
        actionPresenter = new SeriesCategoryPresenter(getContext(), this);
        actionPresenter.showSeriesWithTitle(entity, position, status);
    }

    @Override
    public void showSeriesList(List<SeriesEntity> list, String noticeContent, Boolean refresh) {
        // Leaves the loading state and closes any running pull-to-refresh before the rows are
        // applied.
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }
        if (normalView.getVisibility() == View.GONE) {
            normalView.setVisibility(View.VISIBLE);
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }

        // Counted for every page, refresh or not: after a refresh answers page 1, pageNo is 2 for
        // the next load-more.
        pageNo++;
        LogUtils.debug(TAG, "mAdapter.getData() == list:" + (adapter.getData() == list));
        // A refresh scrolls to the top and replaces all rows; otherwise the page is appended to
        // the rows already shown.
        if (refresh) {
            recyclerView.scrollToPosition(0);
            adapter.setNewData(list);
            // the rows now live in the new list; the row actions and status events read seriesList
            seriesList = adapter.getData();
        } else {
            adapter.addData(list);
        }
        LogUtils.debug(TAG, "list.size():" + list.size());
        // For example, 12 rows end load-more for good, while exactly 20 rows allow another
        // request.
        if (list.size() < PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }

        // The last row's study time is the cursor for the next page; an empty page clears it.
        if (list.size() > 0) {
            SeriesEntity entity = list.get(list.size() - 1);
            lastStudyTime = entity.getStudyTime();
        } else {
            lastStudyTime = null;
        }


        // Only a refresh posts message 2 to uiHandler and updates the total label. With loadAll
        // the total counts this page's rows; otherwise it takes getCount of the first row. An
        // empty page shows 0.
        if (refresh) {
            uiHandler.sendEmptyMessage(2);
            int count = 0;
            if (list.size() > 0) {
                SeriesEntity firstEntity = list.get(0);
                if (loadAll) {
                    count = list.size();
                } else {
                    count = firstEntity.getCount();
                }
            }

            final Context context = getContext();
            if (context != null) {
                Resources resources = context.getResources();
                // When resources are null the format string is the literal "0", so the label reads
                // 0 whatever the count.
                String total = String.format(resources != null ? resources.getString(R.string.list_total) : "0", count);
                totalCountView.setText(total);
            }
        }

        // The notice dialog shows only when the stored notifyNotificate flag is false; a missing
        // key reads as true, so the dialog is skipped. Showing it sets the flag back to true and
        // commits at once, so the notice stays hidden until the flag is cleared again, and a
        // confirmation is then sent through NotifyConfirmPresenterImpl.
        if (!StringUtils.isEmpty(noticeContent)) {
            SharedPreferences notifySP = getActivity().getSharedPreferences("notifySP", Context.MODE_PRIVATE);
            if (!notifySP.getBoolean("notifyNotificate", true)) {
                NotifyDialog dialog = new NotifyDialog(getActivity(), R.style.ScheduleExitDialogNoBg);
                dialog.showNotify(noticeContent);
                dialog.setListener(new NotifyDisableCallback(this));

                SharedPreferences.Editor editor = notifySP.edit();
                editor.putBoolean("notifyNotificate", true);
                editor.commit();
                NotifyConfirmPresenterImpl notifyConfirmPresenter = new NotifyConfirmPresenterImpl();
                notifyConfirmPresenter.notifyConfirm();
            }
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the library's default check says the content can be
        // pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resets paging and asks for page 1 with refresh true and no study time. Pending handler
        // messages are dropped and the header is hidden.
        LogUtils.debug(TAG, "onRefreshBegin");
        pageNo = 1;
        lastStudyTime = null;
        presenter.onItemSelected(PAGE_SIZE, pageNo, null, queryParam, true);
        uiHandler.removeCallbacksAndMessages(null);
        headerView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows in CloudPacsStudyListFragment open the cloud study details; every other subclass
        // opens PatientInfoActivity with loadAll and the current favour visibility. The adapter
        // parameter hides the field, hence this.adapter.
        if (this instanceof CloudPacsStudyListFragment) {
            CloudPacsStudyDetailsActivity.start(this, ((SeriesListAdapter)adapter).getItem(position));
        } else {
            boolean isVisible = this.adapter.isFavorVisible();
            PatientInfoActivity.launchFromFragment(this,
                    ((SeriesListAdapter) adapter).getItem(position), null, loadAll, true, isVisible, true);
        }
    }

    /**
     * The row and its position go to a new SeriesCategoryPresenter through showSeries, the same
     * path as showSeriesCheck.
     */
    @Override
    public void onFavorClick(boolean statusUpdate, SeriesEntity item, int position) {
        actionPresenter = new SeriesCategoryPresenter(getContext(), this);


        actionPresenter.showSeries(item, position);

    }

    //编辑关注关键词
    @Override
    public void showClassifiedSeries(SeriesEntity item, int position, List<AttentionClassifyModel> showCategory) {

        Log.d("-------", "-----------------" + String.valueOf(position));
        // Chooses by the row's comma-separated favorClassifyIds. No ids opens the single-choice
        // dialog with nothing selected. One id, such as 7, goes straight to showSeriesWithOptions
        // with an empty description and false. Two or more, such as 3,5, open the list dialog with
        // both ids preselected.
        if (StringUtils.isEmpty(item.getFavorClassifyIds())) {

            classifyPopup = new AttentionClassifyDialog(getContext(), rootView, position);
            classifyPopup.setModels(showCategory);

            ArrayList<String> emptyId = new ArrayList<>();
            classifyPopup.setListener(this);
            classifyPopup.showSelected(emptyId, false);
        } else if (item.getFavorClassifyIds().split(",").length < 2) {
            actionPresenter = new SeriesCategoryPresenter(getContext(), this);
            actionPresenter.showSeriesWithOptions(item, position, "", false);

        } else {
            multiClassifyPopup = new AttentionClassifyListDialog(getContext(), rootView, position);
            multiClassifyPopup.setModels(showCategory);
            String[] separator = item.getFavorClassifyIds().split(",");
            List<String> mArray1 = Arrays.asList(separator);
            multiClassifyPopup.setListener(this);
            multiClassifyPopup.showSelected(mArray1, false);

        }
    }

    @Override
    public void showSeriesCheckResult(SeriesEntity item, int position, String StringClassifyId, Boolean favor) {
        // An empty id string marks the row as not favoured (0); any other string marks it as
        // favoured (1).
        item.setFavorClassifyIds(StringClassifyId);
        if (StringUtils.isEmpty(StringClassifyId)) {
            item.setFavor(0);
        } else {
            item.setFavor(1);
        }

        Log.d("----------", "------77777---------" + String.valueOf(seriesList.size()));
        // The updated row is put back at its position and the adapter redraws all rows. The event
        // then carries the new favour state, the study UUID and the ids.
        seriesList.set(position, item);
        tempList.clear();
        tempList.addAll(seriesList);
        seriesList.clear();
        seriesList.addAll(tempList);
        adapter.notifyDataSetChanged();
        EventBusUtils.postPairEvents(item.getFavor() == 1, item.getStudyUuid(), item.getFavorClassifyIds());


        // The toast follows the favor argument, not the favour state just derived from the ids.
        if (favor) {
            ToastUtils.showCentered(getActivity(), "收藏成功");
        } else {
            ToastUtils.showCentered(getActivity(), "取消收藏成功");
        }
    }

    @Override
    public void showSeriesCheck(SeriesEntity item, int position) {
        actionPresenter = new SeriesCategoryPresenter(getContext(), this);
        actionPresenter.showSeries(item, position);
    }

    @Override
    public void showStatusUpdate(String describe, int position, Boolean favor) {
        actionPresenter = new SeriesCategoryPresenter(getContext(), this);
        // position must be valid in seriesList. The row found there, together with the description
        // and favour flag, goes to the presenter.
        SeriesEntity entity = seriesList.get(position);

        actionPresenter.showSeriesWithOptions(entity, position, describe, favor);
    }
}
