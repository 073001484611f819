/*
 * Lists hospitals for the province, city and area held in SelectedProvince, SelectedCity and
 * SelectedArea, and reports a tapped hospital to a SelectionCallback at level 4. Views are built
 * before the adapter, whose setup sends the first loadHospitals request. Replies come through
 * AreaView, where showHospitals fills the list and error handles failures. Toggling visibility
 * rebuilds the query from the three codes, while pull-to-refresh scrolls to the top and resends
 * the stored query.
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
import cn.aldera.app.activity.real.a.a.HospitalAdapter;
import cn.aldera.app.fragment.SelectedArea;
import cn.aldera.app.fragment.SelectedCity;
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
 * Of the AreaView callbacks, only showHospitals and error act here.
 */
public class SelectHospitalFragment extends BaseFragment implements View.OnClickListener, AreaView, HospitalAdapter.HospitalListener, PtrHandler, LoadMoreScrollListener.OnLoadMoreListener   {

    private static final String TAG = SelectHospitalFragment.class.getSimpleName();
    private View rootView;
    RecyclerView recyclerView;
    /**
     * Rows per screen from HospitalLayoutListener, used as the jump threshold in scrollToTop.
     */
    int visibleItemCount;
    private ImageView backButton;
    private ImageView noNetImage;
    private TextView titleText;
    private PtrClassicFrameLayout refreshLayout;
    private HospitalAdapter adapter;
    private HospitalDataPresenter presenter;
    private SelectHosptialActivity hostActivity;

    private ArrayList<HospitalResponse.ResultBean> hospitalList;
    /**
     * Comma-joined codes from the last loadData; refresh resends them without rereading the
     * selections.
     */
    private String queryParams;
    private int pageIndex = 1;
    // 滚动到底部时触发加载更多
    private LoadMoreScrollListener loadMoreListener;
    private SelectionCallback callback;
    private void initAdapter() {
        pageIndex = 1;
        hospitalList = new ArrayList<>();
        adapter = new HospitalAdapter(getActivity(),hospitalList,this);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * Joins the three codes with commas, so P, C and A give P,C,A; a null code becomes the text
     * null through string concatenation.
     */
    private void loadData(){
        queryParams = SelectedProvince.code + "," + SelectedCity.code
                + "," + SelectedArea.code;
        // Created on the first load and reused by refresh.
        if (presenter == null) {
            presenter = new HospitalDataPresenter(this);
        }
        // Empties the list at once so the previous area's hospitals vanish while the request runs.
        hospitalList.clear();
        adapter.notifyDataSetChanged();
        presenter.loadHospitals(queryParams);
    }
    private void initViews() {
        noNetImage = rootView.findViewById(R.id.image_view_no_net);
        recyclerView = rootView.findViewById(R.id.select_hospital_list);
        backButton = rootView.findViewById(R.id.select_hospital_title_back);
        titleText = rootView.findViewById(R.id.select_hospital_title_text);
        backButton.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        loadMoreListener = new LoadMoreScrollListener(layoutManager,this,20);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new HospitalLayoutListener(this));
        refreshLayout = rootView.findViewById(R.id.fragment_list_frame);
        refreshLayout.setPtrHandler(this);
    }

    @Override
    public void onHospitalSelected(String id, String name, String areaId) {
        // Unlike the list steps, the last argument is the hospital's own areaId from the adapter,
        // not a repeat of the id.
        callback.onSelected(id,name, 4,areaId);

    }

    @Override
    public void showProvinces(List<AreaResponse.ResultBean> list) {

    }

    @Override
    public void showCities(List<AreaResponse.ResultBean> list) {
    }

    @Override
    public void showHospitals(List<HospitalResponse.ResultBean> list) {
        // Stops a pending pull-to-refresh spinner before the rows change.
        if (refreshLayout.isRefreshing()){
            refreshLayout.refreshComplete();
        }

        // pageIndex is set to 1 in initAdapter and onRefreshBegin, so those replies replace the
        // rows.
        if (pageIndex == 1){
            hospitalList.clear();
        }
        hospitalList.addAll(list);
        adapter.notifyDataSetChanged();
        adapter.setLoading(false);
    }

    @Override
    public void error(String msg) {
        // Calling equals on the literal makes a null msg simply fail the match; any message still
        // reaches showErrorDialog.
        if ("网络无法连接".equals(msg)) {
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
        // Order matters: initAdapter needs recyclerView from initViews, and its loadData needs the
        // list and adapter that initAdapter creates.
        initViews();
        initAdapter();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug(TAG, "onHiddenChanged ");

        // Runs on both hiding and showing and recomputes queryParams from the current selections,
        // so returning to this step loads hospitals for the newest area.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so one scroll listener is attached, and only while resumed.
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

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // Lets the pull begin only when the list is already at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Reset so showHospitals replaces rather than appends the refreshed rows.
        pageIndex = 1;
        scrollToTop();
        presenter.loadHospitals(queryParams);
    }
    /**
     * Heads back to row 0. When the first visible row is past visibleItemCount, e.g. 30 against 8,
     * a scroll to row 8 is requested first, then the scroll to 0.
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
