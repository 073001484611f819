/*
 * Lists job titles for a department and hands the tapped one back to the caller. onCreate binds
 * the ListView to an adapter over the offices list. It then asks ProfessionPresenter to load
 * titles, either by the department type in the intent or by hospital code and department id. The
 * presenter answers through showOffices, which refills that same list in place. A tap sets the
 * result and closes the screen.
 */
package cn.aldera.app.activity.real;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.aldera.app.activity.real.a.a.OfficeListAdapter;
import cn.aldera.app.patient.view.OfficeView;
import cn.aldera.app.presenter.impl.ProfessionPresenter;
import cn.aldera.base.BaseActivity;
import cn.aldera.model.response.OfficeResponse;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择职称：按所选科室的类型列出职称，结果码139带回 NAME 和 ID
 */
public class SelectProfessionActivity extends BaseActivity implements OfficeView, AdapterView.OnItemClickListener {

    /**
     * Extra keys read in onCreate. The department id and hospital code are read only when the type
     * extra is null or empty.
     */
    public static String departmentIdKey = "DEPARTMENT_ID";
    public static String departmentTypeKey = "DEPARTMENT_TYPE";
    public static String hospitalCodeKey = "HOSPITAL_CODE";

    private List<OfficeResponse.ResultBean> offices = new ArrayList<>();
    private OfficeListAdapter adapter;

    @Override
    public void showOffices(List<OfficeResponse.ResultBean> list) {
        // Cleared and refilled rather than replaced, because the adapter was built on this same
        // list object in onCreate and would not see a new one.
        offices.clear();
        offices.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 职称列表只有名称，名称也作为职称标识
        String name = offices.get(position).getName();
        Intent data = new Intent();
        data.putExtra("NAME", name);
        data.putExtra("ID", name);
        // The caller must test for result code 139, not RESULT_OK, before reading NAME and ID.
        setResult(139, data);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_profession);
        adjustStatusBarMargin();
        initBackButton();
        initTitle();
        ListView listView = (ListView) findViewById(R.id.profession_list);
        // showOffices calls adapter, so the adapter is set up before any load is requested from
        // the presenter.
        adapter = new OfficeListAdapter(this, offices);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ProfessionPresenter presenter = new ProfessionPresenter(this);
        String departmentType = getIntent().getStringExtra(departmentTypeKey);
        // 科室类型未知时先按医院和科室查出类型
        if (TextUtils.isEmpty(departmentType)) {
            presenter.loadOfficesByDepartment(getIntent().getStringExtra(hospitalCodeKey), getIntent().getStringExtra(departmentIdKey));
        } else {
            presenter.loadOffices(departmentType);
        }
    }
}
