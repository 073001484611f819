/*
 * Lists the departments of the hospital whose id arrives in the HOSPITAL_ID extra, and returns the
 * tapped one. The presenter delivers the departments through showApartments, which refills the
 * list the adapter was built on. A tap reads that same list by position and finishes with result
 * code 149.
 */
package cn.aldera.app.activity.real;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.aldera.app.activity.real.a.a.ApartmentListAdapter;
import cn.aldera.app.patient.view.ApartmentView;
import cn.aldera.app.presenter.impl.AreaPresenterImpl;
import cn.aldera.base.BaseActivity;
import cn.aldera.model.response.ApartmentResponse;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择就职科室：列出 HOSPITAL_ID 所指医院的科室，结果码149带回 NAME、ID 和 TYPE
 */
public class SelectApartmentActivity extends BaseActivity implements ApartmentView, AdapterView.OnItemClickListener {

    /**
     * This list instance is handed to the adapter, so showApartments refills it in place instead
     * of assigning a new list.
     */
    private List<ApartmentResponse.ResultBean> apartments = new ArrayList<>();
    private ApartmentListAdapter adapter;

    @Override
    public void showApartments(List<ApartmentResponse.ResultBean> list) {
        apartments.clear();
        // list must not be null, because addAll throws on null; an empty list just leaves the
        // screen blank.
        apartments.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApartmentResponse.ResultBean apartment = apartments.get(position);
        Intent data = new Intent();
        data.putExtra("NAME", apartment.getName());
        data.putExtra("ID", apartment.getId());
        data.putExtra("TYPE", apartment.getType());
        setResult(149, data);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_apartment);
        adjustStatusBarMargin();
        initBackButton();
        initTitle();
        ListView listView = (ListView) findViewById(R.id.apartment_list);
        adapter = new ApartmentListAdapter(this, apartments);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Loading starts only after the adapter exists, since showApartments calls
        // notifyDataSetChanged on it.
        new AreaPresenterImpl(this).loadApartments(getIntent().getStringExtra("HOSPITAL_ID"));
    }
}
