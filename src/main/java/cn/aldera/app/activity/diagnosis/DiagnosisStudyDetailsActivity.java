/*
 * Shows the details of one study: start packs the study and a page type into the intent, onCreate
 * puts a details fragment built from them in the content container, and back navigation is held
 * while that fragment reports an unsaved report.
 */
package cn.aldera.app.activity.diagnosis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.aldera.app.fragment.diagnosis.DiagnosisStudyDetailsFragment;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.model.SeriesEntity;

import com.example.administrator.ctcareapp.R;

public class DiagnosisStudyDetailsActivity extends BaseActivity {
    private SeriesEntity study;
    private DiagnosisStudyDetailsFragment detailsFragment;

    /**
     * Starts an activity for showing the study details.
     */
    public static void start(Fragment fragment, SeriesEntity study, int pageType) {
        Context context = fragment.getContext();
        // A detached fragment has no context, so nothing is launched.
        if (context==null){
            return;
        }
        Intent intent = new Intent(context, DiagnosisStudyDetailsActivity.class);
        intent.putExtra("diagnosis_study_bean", study);
        intent.putExtra("diagnosis_study_type", pageType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis_study_details);

        adjustStatusBarMargin();
        showTitle(getResources().getString(R.string.check_detail));
        initBackButton();
        Intent intent = getIntent();
        study = (SeriesEntity) intent.getSerializableExtra("diagnosis_study_bean");
        // Defaults to 0 when the launcher sent no page type.
        int pageType = intent.getIntExtra("diagnosis_study_type", 0);

        FragmentManager fm = getSupportFragmentManager();
        detailsFragment = DiagnosisStudyDetailsFragment.newInstance(study, pageType);
        fm.beginTransaction().replace(R.id.fl_content, detailsFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // While the fragment reports an unsaved report the back press is ignored here and the
        // activity stays open.
        if (!detailsFragment.hasUnsavedReport()){
            super.onBackPressed();
        }
    }
}
