/*
 * Shows the entries under the province in SelectedProvince.code and passes a tapped one to a
 * SelectionCallback. Views are built first, then the adapter, whose setup sends the first
 * loadCategories request. Replies come through AreaView, where showCities fills the list and error
 * handles failures. Visibility changes, pull-down and reaching the list end all call
 * loadCategories again with the stored areaId, and a pull-down also scrolls back to the first row.
 */
package cn.aldera.app.activity.real.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.app.activity.real.SelectHosptialActivity;
import cn.aldera.app.activity.real.a.SelectionCallback;
import cn.aldera.app.activity.real.a.a.AreaPickAdapter;
import cn.aldera.app.fragment.SelectedProvince;
import cn.aldera.app.listener.LoadMoreScrollListener;
import cn.aldera.app.patient.view.AreaView;
import cn.aldera.app.presenter.impl.HospitalDataPresenter;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.response.AreaResponse;
import cn.aldera.model.response.HospitalResponse;

import com.example.administrator.ctcareapp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * First list after the province: shows entries for the province in SelectedProvince.code and
 * reports a pick at level 2.
 */
public class SelectCityFragment extends BaseFragment implements View.OnClickListener, AreaPickAdapter.AreaListener, AreaView, PtrHandler, LoadMoreScrollListener.OnLoadMoreListener {

    private View rootView;
    /**
     * Package-private for CityLayoutListener.
     */
    RecyclerView recyclerView;
    /**
     * Rows per screen, written by CityLayoutListener and compared in scrollToTop; zero before the
     * first layout.
     */
    int visibleItemCount;
    private ImageView backButton;
    private ImageView noNetImage;
    private TextView titleText;
    private PtrClassicFrameLayout refreshLayout;
    private AreaPickAdapter adapter;
    private HospitalDataPresenter presenter;
    private SelectHosptialActivity hostActivity;

    private ArrayList<AreaResponse.ResultBean> areaList;
    /**
     * Province code read by the last loadData; refresh and load-more send this stored value.
     */
    private String areaId;
    private int pageIndex = 1;
    // 滚动到底部时触发加载更多
    private LoadMoreScrollListener loadMoreListener;
    private SelectionCallback callback;
    private void initAdapter() {
        pageIndex = 1;
        areaList = new ArrayList<>();
        adapter = new AreaPickAdapter(getActivity(),areaList,this);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * Rereads SelectedProvince.code on each call and empties the list at once, so the old entries
     * vanish before the reply; the presenter is made on the first call and then reused.
     */
    private void loadData(){
        areaId = SelectedProvince.code;
        if (presenter == null) {
            presenter = new HospitalDataPresenter(this);
        }
        areaList.clear();
        adapter.notifyDataSetChanged();
        presenter.loadCategories(areaId);
    }
    private void initViews() {
        noNetImage = rootView.findViewById(R.id.image_view_no_net);
        recyclerView = rootView.findViewById(R.id.select_hospital_list);
        backButton = rootView.findViewById(R.id.select_hospital_title_back);
        backButton.setOnClickListener(this);
        titleText = rootView.findViewById(R.id.select_hospital_title_text);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        loadMoreListener = new LoadMoreScrollListener(layoutManager,this,20);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new CityLayoutListener(this));
        refreshLayout = rootView.findViewById(R.id.fragment_list_frame);
        refreshLayout.setPtrHandler(this);
    }

    @Override
    public void onAreaSelected(String id, String name) {
        // Level 2 marks the city step; the tapped id fills both id arguments.
        callback.onSelected(id,name, 2,id);
    }

    @Override
    public void showProvinces(List<AreaResponse.ResultBean> list) {
    }

    @Override
    public void showCities(List<AreaResponse.ResultBean> list) {

        if (refreshLayout.isRefreshing()){
            refreshLayout.refreshComplete();
        }

        // With pageIndex at 1 the reply replaces the list rather than extending it.
        if (pageIndex == 1){
            areaList.clear();
        }
        areaList.addAll(list);
        adapter.notifyDataSetChanged();
        adapter.setLoading(false);
    }

    @Override
    public void showHospitals(List<HospitalResponse.ResultBean> list) {
        //没有数据
    }

    @Override
    public void error(String msg) {
        // Only this exact network-failure message shows the no-network image; the dialog appears
        // for any message.
        if (msg != null && "网络无法连接".equals(msg)) {
            if (noNetImage.getVisibility() == View.GONE){
                noNetImage.setVisibility(View.VISIBLE);
            }
        }

        if (refreshLayout.isRefreshing()){
            refreshLayout.refreshComplete();
        }

        showErrorDialog(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.select_hospital_title_back:

                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The area and hospital lists inflate this same layout.
        rootView = inflater.inflate(R.layout.fragment_select_hospital_list, container, false);
        initViews();
        initAdapter();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug("SelectProvinceFragment", "onHiddenChanged ");

        // hidden is not checked, so both hiding and showing refetch, picking up a province chosen
        // since the last load.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed on pause and re-added in onResume, so one scroll listener is attached, and only
        // while resumed.
        recyclerView.removeOnScrollListener(loadMoreListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.addOnScrollListener(loadMoreListener);
    }
    public void setHostActivity(SelectHosptialActivity hostActivity) {
        this.hostActivity = hostActivity;

    }
    public void setCallback(SelectionCallback callback){
        this.callback = callback;
    }

    @Override
    public void onLoadMore() {
        // canLoadMore gates the request; the loading flag is set and the last row redrawn first,
        // so that row can show the pending state.
        if (adapter.canLoadMore()){
            adapter.setLoading(true);
            adapter.notifyItemChanged(adapter.getItemCount()-1);
            presenter.loadCategories(areaId);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // Lets the pull start only when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Returns to the first row before the fresh data arrives.
        scrollToTop();
        presenter.loadCategories(areaId);
    }
    /**
     * When the first visible row lies beyond visibleItemCount, a scroll to row visibleItemCount is
     * requested before the scroll to 0. With visibleItemCount 8 and first visible row 40 it
     * requests row 8, then row 0; at first visible row 5 only the scroll to 0 is requested.
     */
    public void scrollToTop(){
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition > visibleItemCount) {
            recyclerView.smoothScrollToPosition(visibleItemCount);
        }
        recyclerView.smoothScrollToPosition(0);
    }
}
