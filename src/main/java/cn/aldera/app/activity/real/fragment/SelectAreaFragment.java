/*
 * Lists areas for the currently chosen city in a pull-to-refresh frame and passes a tapped area to
 * a SelectionCallback. onCreateView builds the views and then the adapter, whose setup sends the
 * first request. Replies come through the AreaView methods, where showCities fills the list and
 * error handles failures. Toggling visibility, pulling down, and scrolling to the end while
 * resumed all send loadAreas again through one shared presenter.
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
import cn.aldera.app.activity.real.a.a.AreaListAdapter;
import cn.aldera.app.fragment.SelectedCity;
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
 * Second step of the picker: lists the areas under the city stored in SelectedCity.code and
 * reports a pick at level 3.
 */
public class SelectAreaFragment extends BaseFragment implements View.OnClickListener,
        AreaListAdapter.AreaListener, AreaView, PtrHandler, LoadMoreScrollListener.OnLoadMoreListener {

    private View rootView;
    /**
     * Package-private so AreaLayoutListener can reach its layout manager.
     */
    RecyclerView recyclerView;
    /**
     * Written by AreaLayoutListener after the first layout; zero until then.
     */
    int visibleItemCount;
    private ImageView backButton;
    private ImageView noNetImage;
    private TextView titleText;
    private PtrClassicFrameLayout refreshLayout;
    private AreaListAdapter adapter;
    private HospitalDataPresenter presenter;
    private SelectHosptialActivity hostActivity;

    private ArrayList<AreaResponse.ResultBean> areaList;
    /**
     * Copy of SelectedCity.code from the last loadData; refresh and load-more resend it without
     * rereading the selection.
     */
    private String areaId;
    /**
     * While this is 1, showCities replaces the list instead of appending.
     */
    private int pageIndex = 1;
    // 滚动到底部时触发加载更多
    private LoadMoreScrollListener loadMoreListener;
    /**
     * The host must set this before a row is tapped, because onAreaSelected calls it directly.
     */
    private SelectionCallback callback;
    /**
     * Needs recyclerView from initViews; binds a new empty list to a new adapter, then sends the
     * first request.
     */
    private void initAdapter() {
        pageIndex = 1;
        areaList = new ArrayList<>();
        adapter = new AreaListAdapter(getActivity(),areaList,this);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * Reads SelectedCity.code on every call, so a city chosen after this fragment was
     * created is used on the next load. It clears the list before the request, so the old rows
     * vanish at once.
     */
    private void loadData(){
        areaId = SelectedCity.code;
        // Created on the first load and kept, so refresh and load-more use the same presenter.
        if (presenter == null) {
            presenter = new HospitalDataPresenter(this);
        }
        areaList.clear();
        adapter.notifyDataSetChanged();
        presenter.loadAreas(areaId);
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
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new AreaLayoutListener(this));
        refreshLayout = rootView.findViewById(R.id.fragment_list_frame);
        refreshLayout.setPtrHandler(this);
    }

    @Override
    public void onAreaSelected(String id, String name) {
        // The area id fills both id arguments; 3 marks the area step, after 1 for province and 2
        // for city.
        callback.onSelected(id,name, 3,id);
    }

    @Override
    public void showProvinces(List<AreaResponse.ResultBean> list) {
    }

    @Override
    public void showCities(List<AreaResponse.ResultBean> list) {

        // Stops any pull-to-refresh spinner first, even if the reply is empty.
        if (refreshLayout.isRefreshing()){
            refreshLayout.refreshComplete();
        }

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
        // Only this exact network-failure message reveals the no-network image; any message, null
        // included, still goes to showErrorDialog.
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
        rootView = inflater.inflate(R.layout.fragment_select_hospital_list, container, false);
        initViews();
        // initAdapter must follow initViews, since it needs recyclerView, and loadData needs the
        // list and adapter that initAdapter makes.
        initAdapter();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug("SelectAreaFragment", "onHiddenChanged ");

        // hidden is not checked, so both hiding and showing refetch and reread SelectedCity.code;
        // this needs onCreateView to have run.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so one scroll listener is attached, and load-more fires only while
        // resumed.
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
        // The loading flag is set and the last row redrawn before the request, so that row can
        // show the pending state.
        if (adapter.canLoadMore()){
            adapter.setLoading(true);
            adapter.notifyItemChanged(adapter.getItemCount()-1);
            presenter.loadAreas(areaId);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // Allows the pull only when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Resends the cached areaId without clearing; showCities replaces the rows when the reply
        // arrives.
        presenter.loadAreas(areaId);
    }
}
