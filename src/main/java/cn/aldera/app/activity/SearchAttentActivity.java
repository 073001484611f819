/*
 * Fills two single-choice lists independently as the presenter calls showHospitals and
 * showClassifies, each ticking the entry saved in SearchStore. The search button writes the ticked
 * hospital code and category id back to SearchStore and returns RESULT_OK. Reset only clears the
 * ticks and saves nothing. Both lists keep their beans in fields, so a ticked position can be
 * mapped back to its code.
 */
package cn.aldera.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.aldera.app.patient.view.HospitalSearchView;
import cn.aldera.app.presenter.impl.HospitalPresenter;
import cn.aldera.base.BaseActivity;
import cn.aldera.model.entity.AttentionClassifyModel;
import cn.aldera.model.entity.SearchHospitalBean;
import cn.aldera.storage.SearchStore;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search of the favourites list (我的收藏): one of the user's hospitals and one favourite
 * category. The choice is saved in SearchStore, where ImageListFragment reads it back when this
 * screen returns its result.
 */
public class SearchAttentActivity extends BaseActivity implements HospitalSearchView, View.OnClickListener {

    private ListView hospitalListView;
    private ListView classifyListView;
    /**
     * Parallel to the hospital list's adapter: row i of the list view is hospitals.get(i).
     */
    private final List<SearchHospitalBean> hospitals = new ArrayList<>();
    private final List<AttentionClassifyModel> classifies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_attent);
        initBackButton();
        showTitle("收藏搜索");
        hospitalListView = findViewById(R.id.lv_attent_hospital);
        classifyListView = findViewById(R.id.lv_attent_classify);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.reset_btn).setOnClickListener(this);

        HospitalPresenter presenter = new HospitalPresenter(this, this);
        // The authorised hospitals come from the stored user info; the categories are asked of the
        // server.
        presenter.loadAuthorizedHospitals();
        presenter.loadFavorClassifies();
    }

    @Override
    public void showHospitals(List<SearchHospitalBean> resultList) {
        hospitals.clear();
        // Copied into the field before the names are built, so list positions and bean positions
        // match.
        hospitals.addAll(resultList);
        List<String> names = new ArrayList<>();
        String saved = SearchStore.getAttentionSearch();
        int checked = -1;
        for (int i = 0; i < hospitals.size(); i++) {
            names.add(hospitals.get(i).getHospitalName());
            // If several hospitals share the saved code, the last one is ticked, because the loop
            // keeps overwriting checked.
            if (hospitals.get(i).getHospitalCode().equals(saved)) {
                checked = i;
            }
        }
        hospitalListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // With no match, checked stays -1 and false is passed, leaving the list without a tick.
        hospitalListView.setItemChecked(checked, checked >= 0);
    }

    @Override
    public void showClassifies(List<AttentionClassifyModel> classifyList) {
        classifies.clear();
        classifies.addAll(classifyList);
        List<String> names = new ArrayList<>();
        String saved = SearchStore.getAttentionSearchId();
        int checked = -1;
        for (int i = 0; i < classifies.size(); i++) {
            names.add(classifies.get(i).getName());
            // The numeric id is turned into a string because the saved value is read back as a
            // String.
            if (String.valueOf(classifies.get(i).getId()).equals(saved)) {
                checked = i;
            }
        }
        classifyListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        classifyListView.setItemChecked(checked, checked >= 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reset_btn) {
            hospitalListView.clearChoices();
            classifyListView.clearChoices();
            // The lists are laid out again so their rows show the cleared state.
            hospitalListView.requestLayout();
            classifyListView.requestLayout();
        } else if (v.getId() == R.id.search_btn) {
            // Nothing ticked means no filter: an empty hospital code and category id.
            int hospital = hospitalListView.getCheckedItemPosition();
            int classify = classifyListView.getCheckedItemPosition();
            // The range test keeps the save from indexing outside the bean list, for example at
            // position -1 when no row is ticked.
            SearchStore.saveAttentionSearch(hospital >= 0 && hospital < hospitals.size()
                    ? hospitals.get(hospital).getHospitalCode() : "");
            SearchStore.saveAttentionSearchId(classify >= 0 && classify < classifies.size()
                    ? String.valueOf(classifies.get(classify).getId()) : "");
            // The empty Intent carries no data.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    public static void start(Fragment fragment, int requestCode) {
        // Started for a result from the fragment, so the fragment receives the result with this
        // requestCode. Pressing back finishes without setResult, so the caller gets
        // RESULT_CANCELED and nothing is saved.
        fragment.startActivityForResult(new Intent(fragment.getContext(), SearchAttentActivity.class), requestCode);
    }
}
