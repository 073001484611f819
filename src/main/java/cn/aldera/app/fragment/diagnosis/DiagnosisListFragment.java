/*
 * Paged list of study series with pull-to-refresh, load-more and an animated total-count header;
 * subclasses supply the presenter and the filter type T. getContentView builds the views lazily
 * and onViewCreated creates the presenter; after that, onRefreshBegin requests page 1 and
 * onLoadMoreRequested the next page, 20 items each. The presenter answers through showSeriesList
 * or error, which swap the progress view for the list and settle the refresh or load-more state. A
 * refreshed page also updates the count, sends message 2 to the handler and may show a notice
 * once.
 */
package cn.aldera.app.fragment.diagnosis;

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
import android.view.View;
import android.widget.TextView;

import cn.aldera.app.adapter.SeriesListAdapter;
import cn.aldera.app.adapter.SeriesAdapter;
import cn.aldera.app.presenter.impl.NotifyConfirmPresenterImpl;
import cn.aldera.app.report.callback.SeriesListView;
import cn.aldera.app.presenter.contract.ItemSelectView;
import cn.aldera.app.util.NotifyDialog;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.util.StringUtils;

import com.example.administrator.ctcareapp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class DiagnosisListFragment<T> extends BaseFragment implements SeriesListView, PtrHandler,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SeriesListAdapter.OnFavorClickListener {
    private static final String TAG = "DiagnosisListFragment";

    protected PtrClassicFrameLayout refreshLayout;
    Handler handler = new DiagnosisListHandler(this);
    View headerView;
    protected T filter;
    private View contentView;
    private RecyclerView recyclerView;
    private SeriesAdapter adapter;
    /**
     * Next page to request: reset to 1 when a refresh begins and raised after each page shown, so
     * the first load-more asks for page 2.
     */
    private int pageNumber = 1;
    private ItemSelectView presenter;
    private List<SeriesEntity> items = new ArrayList<>();
    private TextView totalCountView;
    private int hideOffsetPx;
    private int showOffsetPx;
    /**
     * The header moves between a 5 dp top margin when shown and -35 dp when hidden; initView
     * converts both values to pixels.
     */
    private float hideDistanceDp = 35.0f;
    private float showOffsetDp = 5.0f;
    private View normalView;
    private View progressView;
    /**
     * Load-more cursor, kept only by ReceiverDiagnosisListFragment: the study time of the last
     * item shown; refreshes send null instead.
     */
    private String lastStudyTime;

    public abstract ItemSelectView createPresenter();

    /**
     * Runs on the first getContentView call; the progress view stays up and the list stays hidden
     * until the first answer or error arrives.
     */
    private void initView() {
        contentView = View.inflate(getContext(), R.layout.fragment_list, null);
        hideOffsetPx = ScreenUtils.dpToPx(getContext(), hideDistanceDp);
        showOffsetPx = ScreenUtils.dpToPx(getContext(), showOffsetDp);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.fragment_list_view);
        refreshLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.fragment_list_frame);
        headerView = contentView.findViewById(R.id.ll_header);
        totalCountView = (TextView) contentView.findViewById(R.id.tv_total_count);
        normalView = contentView.findViewById(
                R.id.ll_normal);
        progressView = contentView.findViewById(R.id.rl_progress);
        normalView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SeriesAdapter(getContext(), R.layout.layout_item_diagnosis_study, items);

        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);

        refreshLayout.setPtrHandler(this);
        refreshLayout.setLastUpdateTimeRelateObject(this);
    }

    /**
     * Slides the header over 500 ms from +5 dp to -35 dp; the attached listeners drive each frame
     * and the end of the animation.
     */
    final void hideHeader() {
        ValueAnimator valueAnimator = ValueAnimator
                .ofInt(showOffsetPx, -hideOffsetPx);
        valueAnimator.setDuration(500);
        valueAnimator.addListener(new ListHeaderHideListener(this));
        valueAnimator.addUpdateListener(new ListHeaderOffsetAnimator(this));
        valueAnimator.start();
    }

    final void showHeader() {
        // The header is made visible first, since onRefreshBegin leaves it GONE, and then slides
        // from -35 dp to +5 dp.
        headerView.setVisibility(View.VISIBLE);

        ValueAnimator valueAnimator = ValueAnimator
                .ofInt(-hideOffsetPx, showOffsetPx);
        valueAnimator.setDuration(500);
        valueAnimator.addListener(new ListHeaderShowListener(this));
        valueAnimator.addUpdateListener(new ListHeaderMarginAnimator(this));
        valueAnimator.start();
    }

    @Override
    public void error(String message) {
        super.error(message);
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }

        if (normalView.getVisibility() == View.GONE) {
            normalView.setVisibility(View.VISIBLE);
        }
        // A failure during a refresh ends the pull; any other failure is taken as a failed
        // load-more, so the adapter shows its failure state.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so no queued header message
        // runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next 20 items with the stored cursor and refresh set to false, so the
        // result is appended.
        presenter.onItemSelected(20, pageNumber, lastStudyTime, filter, false);
    }

    public SeriesAdapter getAdapter() {
        return adapter;
    }

    /**
     * refreshLayout, the adapter and the views exist only after this first call, so
     * setFilterAndRefresh and attachHeaderView depend on it having run.
     */
    public View getContentView() {
        if (contentView == null) {
            initView();
        }
        return contentView;
    }

    public List<SeriesEntity> getItems() {
        return items;
    }

    public void setFilterAndRefresh(T filter) {
        this.filter = filter;

        // A refresh already running is ended first; autoRefresh then starts a new one, whose
        // onRefreshBegin sends the new filter.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }

        refreshLayout.autoRefresh(true);
    }

    /**
     * The view becomes the adapter's empty view, so it shows only while the list has no items.
     */
    public void attachHeaderView(View headerView) {
        adapter.setEmptyView(headerView);
    }

    @Override
    public void showSeriesList(List<SeriesEntity> list, String notifyContent, Boolean refresh) {
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }

        if (normalView.getVisibility() == View.GONE) {
            normalView.setVisibility(View.VISIBLE);
        }

        // 结束刷新
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }

        // The page number goes up for refreshes and load-mores alike: after a refresh loads page
        // 1, the next request is page 2.
        pageNumber++;

        // A refresh scrolls to the top and replaces the data; a load-more appends to it.
        if (refresh) {
            recyclerView.scrollToPosition(0);
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }

        LogUtils.debug(TAG, "list.size():" + list.size());

        // A page shorter than 20 items is taken as the last one, so load-more ends; for example,
        // 20 items keep it going and 7 end it.
        if (list.size() < 20) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }

        if (this instanceof ReceiverDiagnosisListFragment) {
            if (list != null && list.size() > 0) {
                lastStudyTime = list.get(list.size() - 1).getStudyTime();
            } else {
                lastStudyTime = null;
            }
        }

        if (refresh) {
            handler.sendEmptyMessage(2);

            int totalCount = 0;
            if (list.size() > 0) {
                SeriesEntity seriesEntity = list.get(0);
                // The count shown is the larger of the first item's totalCount and count; for
                // example, totalCount 12 and count 15 give 15, and an empty page gives 0.
                if (seriesEntity.getTotalCount() < seriesEntity.getCount()) {
                    totalCount = seriesEntity.getCount();
                } else {
                    totalCount = seriesEntity.getTotalCount();
                }
            }

            Context context = getContext();
            if (context != null) {
                Resources resources = context.getResources();
                // Without resources the format string is just "0", so the view reads 0 whatever
                // the count.
                String totalCountStr = String.format(resources != null ? resources.getString(R.string.list_total) : "0", totalCount);
                totalCountView.setText(totalCountStr);
            }
        }

        // The notice shows only while the stored flag is false; a missing flag reads as true, so
        // nothing shows until something stores false.
        if (!StringUtils.isEmpty(notifyContent)) {
            // 获取当前sp
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("notifySP", Context.MODE_PRIVATE);
            Boolean notifyNotificate = sharedPreferences.getBoolean("notifyNotificate", true);
            if (!notifyNotificate) {
                NotifyDialog notifyDialog = new NotifyDialog(getActivity(), R.style.ScheduleExitDialogNoBg);
                notifyDialog.showNotify(notifyContent);
                notifyDialog.setListener(new NotifyResetListener(this));
                // 设置不在显示
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Storing true right away means the notice shows once, until the flag is set back
                // to false; the confirmation then goes out through a new presenter.
                editor.putBoolean("notifyNotificate", true);
                editor.commit();
                new NotifyConfirmPresenterImpl().notifyConfirm();
            }
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        LogUtils.debug(TAG, "onRefreshBegin");
        // A refresh restarts at page 1 with no cursor and refresh set to true, so showSeriesList
        // replaces the data.
        pageNumber = 1;
        presenter.onItemSelected(20, pageNumber, null, filter, true);
        // Pending handler messages are dropped and the header stays GONE while the request runs,
        // until showHeader makes it visible again.
        handler.removeCallbacksAndMessages(null);
        headerView.setVisibility(View.GONE);
    }

    @Override
    public void onFavorClick(boolean isFavor, SeriesEntity entity, int position) {

    }
}
