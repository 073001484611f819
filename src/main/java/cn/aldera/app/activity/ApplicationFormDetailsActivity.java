/*
 * Shows a form passed in the intent, field by field. start and startFromFragment build the same
 * intent through intent(), which puts the form under "application_form". onCreate reads the form
 * back and writes each getter's value into its TextView. Without a form, the screen keeps its
 * header and its fields stay empty.
 */
package cn.aldera.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.aldera.base.BaseActivity;
import cn.aldera.common2.dict.DictCodes;
import cn.aldera.model.entity.ApplicationFormBean;

import com.example.administrator.ctcareapp.R;

/**
 * The study's application form (申请单) as the requesting department filled it in.
 */
public class ApplicationFormDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_form_details);
        adjustStatusBarMargin();
        initBackButton();
        showTitle("申请单");

        // The key must match the one intent() writes; any other key yields null and leaves every
        // field blank.
        ApplicationFormBean form = getIntent().getParcelableExtra("application_form");
        if (form == null) {
            return;
        }
        setText(R.id.tv_name, form.getPatName());
        // The gender goes through DictCodes rather than being shown raw.
        setText(R.id.tv_gender, DictCodes.getGenderLabelOrSelf(form.getPatGender()));
        setText(R.id.tv_age, form.getPatAge());
        setText(R.id.tv_pat_num, form.getPatNo());
        setText(R.id.tv_study_num, form.getStudyNo());
        setText(R.id.tv_modality, form.getModality());
        setText(R.id.tv_exam_item, form.getExamItem());
        setText(R.id.tv_exam_body_part, form.getExamBodyPart());
        setText(R.id.tv_apply_dept, form.getApplyDept());
        setText(R.id.tv_apply_doctor, form.getApplyDoctor());
        setText(R.id.tv_apply_time, form.getApplyDate());
        setText(R.id.tv_case_summary, form.getChiefComplain());
        setText(R.id.tv_clinic_diagnosis, form.getClinicDiagnosis());
        setText(R.id.tv_advice, form.getAdvice());
        setText(R.id.tv_fee, form.getFee());
    }

    /**
     * Every id passed in must be a TextView in this layout: a missing id throws
     * NullPointerException, and another view type throws ClassCastException.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public static void start(Activity activity, ApplicationFormBean form) {
        activity.startActivity(intent(activity, form));
    }

    public static void startFromFragment(Fragment fragment, ApplicationFormBean form) {
        // The intent is built with the fragment's context, which is null when the fragment is not
        // attached.
        fragment.startActivity(intent(fragment.getContext(), form));
    }

    private static Intent intent(Context context, ApplicationFormBean form) {
        Intent intent = new Intent(context, ApplicationFormDetailsActivity.class);
        intent.putExtra("application_form", form);
        return intent;
    }
}
