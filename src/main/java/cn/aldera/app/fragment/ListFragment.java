/*
 * Abstract base for a paged, pull-to-refresh list of SeriesEntity rows; each subclass supplies,
 * through createPresenter, the StudySearchView that runs the query. Pull-to-refresh and
 * scroll-triggered load-more both call listPresenter.search with a page size of 20, the current
 * pageIndex and the Search saved under "patient_list_search". The last boolean argument tells
 * onSeriesLoaded whether to replace or append to seriesList, the list the adapter renders. For
 * favourite classification, each request creates a new SeriesCategoryPresenter with this fragment
 * as its view, and the SeriesCheckView callbacks open a classify dialog or apply the chosen
 * classification.
 */
package cn.aldera.app.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldera.app.adapter.SeriesListAdapter2;
import cn.aldera.app.listener.ActionListener;
import cn.aldera.app.listener.LoadMoreScrollListener;
import cn.aldera.app.presenter.impl.NotifyConfirmPresenterImpl;
import cn.aldera.app.presenter.impl.SeriesCategoryPresenter;
import cn.aldera.app.patient.view.SeriesCheckView;
import cn.aldera.app.presenter.contract.StatusUpdateView;
import cn.aldera.app.presenter.contract.StudySearchView;
import cn.aldera.app.util.NotifyDialog;
import cn.aldera.app.view.AttentionClassifyDialog;
import cn.aldera.app.view.AttentionClassifyListDialog;
import cn.aldera.app.view.SeriesView;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.AttentionClassifyModel;
import cn.aldera.model.entity.Search;
import cn.aldera.storage.SearchStore;
import cn.aldera.util.EventBusUtils;
import cn.aldera.util.StringUtils;
import cn.aldera.util.ToastUtils;

import com.example.administrator.ctcareapp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ListFragment extends BaseFragment implements SeriesView, PtrHandler, LoadMoreScrollListener.OnLoadMoreListener, ActionListener, ImageListFragment.TabPageMarker, SeriesListAdapter2.FavorChangeListener, SeriesCheckView, StatusUpdateView {

    private static String TAG = ListFragment.class.getSimpleName();

    /**
     * Static, so it is shared by every ListFragment. setupRecyclerView passes its current value to
     * the adapter and then turns 0 into 1, so only an adapter created while it is 0 receives 0.
     */
    public static int listType;

    protected StudySearchView listPresenter;
    protected RecyclerView recyclerView;
    protected SeriesListAdapter2 adapter;
    protected PtrClassicFrameLayout refreshLayout;
    private Context appContext;
    private View contentView;
    private LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;
    private String sortField;
    private String sortOrder;
    View headerLayout;
    private TextView totalCountText;
    /**
     * One-based page for the next request. onRefreshBegin resets it to 1 and every onSeriesLoaded
     * advances it, so after a refresh the next load-more asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * The same list instance is handed to SeriesListAdapter2; it is changed in place and never
     * reassigned, so the adapter always renders current data.
     */
    protected List<SeriesEntity> seriesList = new ArrayList<>();
    protected List<SeriesEntity> cachedSeries = new ArrayList<>();
    boolean needRefresh = true;
    private float headerHeightDp = 35;
    private float headerMarginDp = 5;
    private int headerHeight;
    private int headerMargin;

    /**
     * True while the last page came back full (20 rows); once it turns false, onLoadMore requests
     * nothing.
     */
    private boolean hasMore = true;
    Handler handler = new ListFragmentHandler(this);

    private AttentionClassifyDialog favorPopup;
    private AttentionClassifyListDialog favorDialog;
    private cn.aldera.app.presenter.contract.SeriesView favorPresenter;

    protected abstract StudySearchView createPresenter();

    /**
     * Runs a ValueAnimator from headerMargin down to -headerHeight over 500 ms; the attached
     * update and end listeners decide what each value and the finish do.
     */
    final void hideHeader() {
        ValueAnimator headerAnim = ValueAnimator.ofInt(headerMargin, -headerHeight);
        headerAnim.setDuration(500);
        headerAnim.addListener(new HeaderHideListener(this));
        headerAnim.addUpdateListener(new ListMarginAnimatorSecondary(this));
        headerAnim.start();
    }

    /**
     * The header is made visible before the animation starts so that it can be seen moving from
     * -headerHeight back to headerMargin.
     */
    final void showHeader() {
        headerLayout.setVisibility(View.VISIBLE);
        ValueAnimator headerAnim = ValueAnimator.ofInt(-headerHeight, headerMargin);
        headerAnim.setDuration(500);
        headerAnim.addListener(new HeaderShowListener(this));
        headerAnim.addUpdateListener(new ListMarginAnimatorPrimary(this));
        headerAnim.start();
    }

    /**
     * The LoadMoreScrollListener is only created here; it is attached in onResume and detached in
     * onPause.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        scrollListener = new LoadMoreScrollListener(layoutManager, this, 20);
        adapter = new SeriesListAdapter2(getActivity(), seriesList, null, listType);
        if (listType == 0) {
            listType = 1;
        }
        adapter.setAttentionListener(this);
        adapter.setFavorListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setPtrHandler(this);
        refreshLayout.setLastUpdateTimeRelateObject(this);
    }

    /**
     * Clears the adapter's loading flag before the full redraw, so the loading state set in
     * onLoadMore ends on both success and error.
     */
    private void refreshAdapter() {
        adapter.setLoading(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void error(String msg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        refreshAdapter();
        showErrorDialog(msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        headerHeight = ScreenUtils.dpToPx(getContext(), headerHeightDp);
        headerMargin = ScreenUtils.dpToPx(getContext(), headerMarginDp);

        // A View may have only one parent, so the cached view is detached from its old container
        // before being returned again; adding a view that is still attached throws
        // IllegalStateException.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            contentView = inflater.inflate(R.layout.fragment_list, container, false);
            // The presenter and views are created only on the first inflation and survive later
            // view recreations.
            listPresenter = createPresenter();

            refreshLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.fragment_list_frame);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.fragment_list_view);
            headerLayout = contentView.findViewById(R.id.ll_header);
            totalCountText = (TextView) contentView.findViewById(R.id.tv_total_count);

            setupRecyclerView();
        }

        appContext = getActivity();

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A null token removes every pending message and callback, so nothing queued, such as the
        // message sent from onSeriesLoaded, runs after destruction.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so the listener is attached only while resumed and is never added
        // twice.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void refreshIfNeeded() {
        LogUtils.debug(TAG, "onFragmentLoad--isNeedFlushView" + needRefresh);
        // refreshLayout is null until the first onCreateView, so earlier calls do nothing;
        // otherwise ListFragmentRefreshTask runs after 150 ms.
        if (needRefresh && refreshLayout != null) {
            refreshLayout.postDelayed(new ListFragmentRefreshTask(this), 150);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onSeriesLoaded(@NonNull List<SeriesEntity> loadMoreList, String notificate, Boolean next) {
        LogUtils.debug(TAG, "loadMoreList  loadMoreList" + loadMoreList.toString());
        if (loadMoreList.size() > 0) {
            LogUtils.debug("ListFragment", "seriesEntity:" + loadMoreList.get(0));
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        pageIndex++;
        // next is false for a refresh, which replaces the rows, and true for load-more, which
        // appends them.
        if (!next) {
            this.seriesList.clear();
        }
        final int size = loadMoreList.size();
        if (size > 0) {
            this.seriesList.addAll(loadMoreList);
        }
        // A full page means more may follow: 20 rows keeps load-more on, while 13 rows stops it.
        hasMore = size == 20;
        refreshAdapter();
        int count = 0;
        if (!next) {
            handler.sendEmptyMessage(2);
            // The total comes from the count carried by the first entity of the page, or 0 for an
            // empty page, and is formatted with the list_total string.
            count = size > 0 ? loadMoreList.get(0).getCount() : 0;
            final Resources resources = appContext.getResources();
            String result = String.format(resources.getString(R.string.list_total), count);
            totalCountText.setText(result);
        }
        if (!StringUtils.isEmpty(notificate)) {
            SharedPreferences preferences = getActivity().getSharedPreferences("notifySP", Context.MODE_PRIVATE);
            // The flag defaults to true, so the dialog appears only when notificate is non-empty
            // and a stored false is found. The flag is then written back as true, so the notice
            // shows once, and commit writes it synchronously.
            Boolean notificated = preferences.getBoolean("notifyNotificate", true);
            if (!notificated) {
                NotifyDialog ad = new NotifyDialog(getActivity(), R.style.ScheduleExitDialogNoBg);
                ad.showNotify(notificate);
                ad.setListener(new NotifyResetCallback(this));
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("notifyNotificate", true);
                editor.commit();
                //消息发送
                new NotifyConfirmPresenterImpl().notifyConfirm();
            }
        }
    }

    @Override
    public void updateStatus(String text, int id) {
        // id is one-based: id 1 refers to seriesList.get(0), and 0 would be out of range.
        // onFavorClick and showSeriesCheckResult use the same convention.
        SeriesEntity seriesEntity = seriesList.get(id - 1);
        favorPresenter = new SeriesCategoryPresenter(getContext(), this);
        favorPresenter.showSeriesWithTitle(seriesEntity, id, text);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        Log.d("99999", "9009909900999900");
        // The page is reset even when the fragment is detached and the method returns early.
        pageIndex = 1;
        if (getContext() == null) {
            return;
        }
        Search search = SearchStore.loadSearch("patient_list_search");
        listPresenter.search(20, pageIndex, "", search, sortField, sortOrder, false);
        handler.removeCallbacksAndMessages(null);
        headerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        LogUtils.debug(TAG, "ListFragment onRefreshBegin LoadMore");
        // Both checks must pass: the adapter must allow loading, and the last page must have been
        // full.
        if (adapter.canLoadMore() && hasMore) {
            adapter.setLoading(true);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            if (getContext() == null) {
                return;
            }
            Search search = SearchStore.loadSearch("patient_list_search");
            listPresenter.search(20, pageIndex, "", search, sortField, sortOrder, true);
        }
    }

    @Override
    public void onFavorClick(boolean hasFavor, SeriesEntity seriesEntity, int id) {
        requestClassify(this.seriesList.get(id - 1), id);
    }

    @Override
    public void showClassifiedSeries(SeriesEntity seriesEntity, int id, List<AttentionClassifyModel> attentionClassifyList) {

        // The case depends on favorClassifyIds. Empty opens AttentionClassifyDialog with nothing
        // preselected. A single id such as "4" skips any dialog and calls showSeriesWithOptions
        // directly. Two or more, such as "4,9", open AttentionClassifyListDialog with those ids
        // preselected. isFavor is always false here.
        boolean isEmpty = StringUtils.isEmpty(seriesEntity.getFavorClassifyIds());
        Boolean isFavor = false;
        if (isEmpty) {
            favorPopup = new AttentionClassifyDialog(getContext(), contentView, id);
            favorPopup.setModels(attentionClassifyList);
            ArrayList<String> defaultList = new ArrayList<>();
            favorPopup.setListener(this);
            favorPopup.showSelected(defaultList, isFavor);
        } else {
            String[] subStr = seriesEntity.getFavorClassifyIds().split(",");
            if (subStr.length < 2) {
                favorPresenter = new SeriesCategoryPresenter(getContext(), this);
                favorPresenter.showSeriesWithOptions(seriesEntity, id, "", isFavor);
            } else {
                favorDialog = new AttentionClassifyListDialog(getContext(), contentView, id);
                favorDialog.setModels(attentionClassifyList);
                List<String> stringList = Arrays.asList(seriesEntity.getFavorClassifyIds().split(","));
                favorDialog.setListener(this);
                favorDialog.showSelected(stringList, isFavor);
            }
        }
    }

    private void requestClassify(SeriesEntity seriesEntity, int position) {
        favorPresenter = new SeriesCategoryPresenter(getContext(), this);
        favorPresenter.showSeries(seriesEntity, position);
    }

    @Override
    public void showSeriesCheckResult(SeriesEntity seriesEntity, int id, String newType, Boolean isFavor) {
        // An empty newType means the row is no longer favoured (favor 0); any other value marks it
        // favoured (favor 1).
        seriesEntity.setFavorClassifyIds(newType);

        //分类成功取消收藏 修改字段
        boolean isEmpty = StringUtils.isEmpty(newType);
        if (isEmpty) {
            seriesEntity.setFavor(0);
        } else {
            seriesEntity.setFavor(1);
        }
        this.seriesList.set(id - 1, seriesEntity);
        // The rows are copied out and back into the same instance, so the adapter keeps the list
        // object it was given.
        List<SeriesEntity> temp = new ArrayList<>();
        temp.addAll(this.seriesList);
        this.seriesList.clear();
        this.seriesList.addAll(temp);
        // Posts the new favoured state, study UUID and classify ids through EventBusUtils before
        // the redraw.
        EventBusUtils.postPairEvents((seriesEntity.getFavor() == 1) ? true : false, seriesEntity.getStudyUuid(), seriesEntity.getFavorClassifyIds());
        adapter.notifyDataSetChanged();

        // The toast follows the isFavor argument, not the favor value just set.
        if (isFavor) {
            ToastUtils.showCentered(getActivity(), "收藏成功");
        } else {
            ToastUtils.showCentered(getActivity(), "取消收藏成功");
        }
    }

    @Override
    public void showSeriesCheck(SeriesEntity seriesEntity, int id) {
        favorPresenter = new SeriesCategoryPresenter(getContext(), this);
        favorPresenter.showSeries(seriesEntity, id);
    }

    @Override
    public void showStatusUpdate(String message, int state, Boolean isNextPage) {
        favorPresenter = new SeriesCategoryPresenter(getContext(), this);
        // state is used as the one-based row position, as in updateStatus.
        SeriesEntity seriesEntity = seriesList.get(state - 1);
        favorPresenter.showSeriesWithOptions(seriesEntity, state, message, isNextPage);
    }
}
