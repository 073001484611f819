/*
 * Hosts the study details screen. start() puts a SeriesEntity into the launching Intent, and
 * onCreate() reads it back and hands it to a new CloudPacsStudyDetailsFragment in the content
 * frame. The back key is passed to that fragment.
 */
package cn.aldera.app.activity.pacs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.aldera.app.fragment.pacs.CloudPacsStudyDetailsFragment;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.model.SeriesEntity;

import com.example.administrator.ctcareapp.R;

public class CloudPacsStudyDetailsActivity extends BaseActivity {


    /**
     * Extra key shared by start() and onCreate(). Both must use the same value, or the fragment is
     * built with a null series.
     */
    private static String seriesEntityKey = "series_entity";
    private CloudPacsStudyDetailsFragment detailsFragment;

    public static void start(Fragment fragment, SeriesEntity entity) {
        Intent intent = new Intent(fragment.getContext(), CloudPacsStudyDetailsActivity.class);
        intent.putExtra(seriesEntityKey, entity);
        fragment.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so a back press does only what the fragment's
        // handleBackPressed does.
        detailsFragment.handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_pacs_study_details);
        adjustStatusBarMargin();

        initTitle();
        initBackButton();

        // The cast matches start(), which stores the entity as a Serializable extra.
        // detailsFragment is assigned here, which onBackPressed depends on.
        detailsFragment = CloudPacsStudyDetailsFragment.newInstance((SeriesEntity) getIntent().getSerializableExtra(seriesEntityKey));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, detailsFragment).commit();
    }
}
