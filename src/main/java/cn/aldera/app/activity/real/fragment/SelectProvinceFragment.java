/*
 * Shows the full province list as the picker's first step and reports a tapped province to a
 * SelectionCallback at level 1. onCreateView builds the list and adapter and makes the one
 * loadAllRegions request, whose reply fills the list through showProvinces. Unlike the later
 * steps, this fragment has no pull-to-refresh, no load-more and no reload on hide.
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

import cn.aldera.app.activity.real.a.SelectionCallback;
import cn.aldera.app.activity.real.a.a.SimpleAreaAdapter;
import cn.aldera.app.patient.view.AreaView;
import cn.aldera.app.presenter.impl.HospitalDataPresenter;
import cn.aldera.base.BaseFragment;
import cn.aldera.model.response.AreaResponse;
import cn.aldera.model.response.HospitalResponse;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;

public class SelectProvinceFragment extends BaseFragment implements AreaView, SimpleAreaAdapter.SimpleAreaListener {
    private View rootView;
    private RecyclerView recyclerView;
    private SimpleAreaAdapter adapter;
    /**
     * Passed to the adapter at creation; showProvinces refills this same instance in place rather
     * than replacing it, so the adapter keeps seeing it.
     */
    private ArrayList<AreaResponse.ResultBean> provinceList;
    private HospitalDataPresenter presenter;
    private SelectionCallback callback;
    private ImageView noNetImage;

    public void setCallback(SelectionCallback callback) {

        this.callback = callback;
    }
    @Override
    public void onAreaSelected(String provinceCode, String name) {

        // The province code fills both id arguments; the list steps use levels 2 and 3, and
        // hospitals use 4.
        callback.onSelected(provinceCode,name, 1,provinceCode);
    }

    @Override
    public void showProvinces(List<AreaResponse.ResultBean> list) {

        // Clears before adding, so a repeated reply replaces the provinces instead of duplicating
        // them.
        provinceList.clear();
        provinceList.addAll(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showCities(List<AreaResponse.ResultBean> list) {
       //没有数据
    }

    @Override
    public void showHospitals(List<HospitalResponse.ResultBean> list) {
        //没有数据
    }

    @Override
    public void error(String msg) {
        // Only the exact no-network message shows the image; there is no refresh spinner to stop
        // here.
        if (msg != null && "网络无法连接".equals(msg)) {
            if (noNetImage.getVisibility() == View.GONE){
                noNetImage.setVisibility(View.VISIBLE);
            }
        }
        showErrorDialog(msg);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_select_province, container, false);
        noNetImage = rootView.findViewById(R.id.image_view_no_net);
        recyclerView = rootView.findViewById(R.id.select_hospiatal_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        provinceList = new ArrayList<>();
        adapter = new SimpleAreaAdapter(getActivity(),provinceList,this);
        recyclerView.setAdapter(adapter);


        presenter = new HospitalDataPresenter(this);
        // The single request this fragment makes; it runs on every view creation.
        presenter.loadAllRegions();
        return rootView;
    }
}
