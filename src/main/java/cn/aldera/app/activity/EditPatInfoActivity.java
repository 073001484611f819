/*
 * Opens on a read-only fragment built from the study, the detail info and the SMS type in the
 * intent. The right button hides that fragment, adds the edit fragment on the back stack, shows
 * the SMS radio group preset from the info and changes the title. Radio choices are written into
 * the edit fragment's edited info. While editing, back first asks the edit fragment. It then pops
 * back to the read-only page and restores the title, the button and the radio group's visibility.
 */
package cn.aldera.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import cn.aldera.app.fragment.EditPatInfoFragment;
import cn.aldera.app.fragment.ReadPatInfoFragment;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.ApiAuthorityConstant;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.PatDetailInfoBean;

import com.example.administrator.ctcareapp.R;

/**
 * The patient's detail information of a study. It opens read only (ReadPatInfoFragment); users
 * allowed to change patient data (ci_patient_update) switch to the edit form
 * (EditPatInfoFragment) with the title bar's right button, where the SMS notification of the
 * patient is chosen too.
 */
public class EditPatInfoActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * smsType and fromSource come from the intent and are only passed on to the fragments.
     */
    private int smsType;
    private int fromSource;
    ReadPatInfoFragment readFragment;
    /**
     * Non-null only while the edit form is open; onBackPressed sets it back to null.
     */
    EditPatInfoFragment editFragment;
    private Button editButton;
    private View smsNotifyLayout;
    private RadioGroup smsNotifyGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pat_info);
        adjustStatusBarMargin();
        initBackButton();
        showTitle("患者信息");

        Intent intent = getIntent();
        SeriesEntity study = (SeriesEntity) intent.getSerializableExtra("pat_study");
        PatDetailInfoBean patInfo = intent.getParcelableExtra("pat_detail_info");
        // Missing extras default to 0.
        smsType = intent.getIntExtra("pat_sms_type", 0);
        fromSource = intent.getIntExtra("pat_from", 0);

        editButton = getRightButton();
        editButton.setText("编辑");
        // Visibility is decided once here, from the stored permissions.
        editButton.setVisibility(ApiAuthority.getSecondApiPermission(ApiAuthorityConstant.CI_PATIENT_UPDATE_ALIAS) ? View.VISIBLE : View.GONE);
        editButton.setOnClickListener(this);
        smsNotifyLayout = findViewById(R.id.ll_sms_notify);
        smsNotifyGroup = findViewById(R.id.rg_sms_notify);
        smsNotifyGroup.setOnCheckedChangeListener(this);

        readFragment = ReadPatInfoFragment.newInstance(study, patInfo, smsType);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, readFragment).commit();
    }

    /**
     * Opens the edit form once the read-only page has its information.
     */
    @Override
    public void onClick(View v) {
        PatDetailInfoBean patInfo = readFragment.getPatInfo();
        // The edit form opens only when readFragment.isLoading() is true and the info is present;
        // otherwise the click does nothing.
        if (!readFragment.isLoading() || patInfo == null) {
            return;
        }
        editFragment = EditPatInfoFragment.newInstance(patInfo, smsType, fromSource);
        // The read fragment is hidden, not removed, so it keeps its state. addToBackStack lets
        // popBackStackImmediate undo both the hide and the add in one step.
        getSupportFragmentManager().beginTransaction()
                .hide(readFragment)
                .add(R.id.fl_content, editFragment)
                .addToBackStack(null)
                .commit();
        showTitle("修改患者信息");
        editButton.setVisibility(View.GONE);
        // A stored value of 1 checks yes; any other value checks no. check fires onCheckedChanged
        // when the selection changes.
        smsNotifyGroup.check(patInfo.getSmsNotify() == 1 ? R.id.rb_sms_notify_yes : R.id.rb_sms_notify_no);
        smsNotifyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (editFragment != null && editFragment.getEditedPatInfo() != null) {
            // The yes button maps to 1 and any other id maps to 0, matching the preset in onClick.
            editFragment.getEditedPatInfo().setSmsNotify(checkedId == R.id.rb_sms_notify_yes ? 1 : 0);
        }
    }

    /**
     * The edit form asks before its changes are dropped; leaving it returns to the read-only page.
     */
    @Override
    public void onBackPressed() {
        if (editFragment != null && editFragment.isVisible()) {
            // A true result keeps the edit form open, because the fragment handled back itself.
            if (editFragment.onBackPressed()) {
                return;
            }
            // The pop runs synchronously, so the read-only page is back before the title, button
            // and radio group are reset.
            getSupportFragmentManager().popBackStackImmediate();
            editFragment = null;
            showTitle("患者信息");
            editButton.setVisibility(View.VISIBLE);
            smsNotifyLayout.setVisibility(View.GONE);
            return;
        }
        // Outside the edit form, back takes the default path.
        super.onBackPressed();
    }

    public static void start(Activity activity, SeriesEntity study, PatDetailInfoBean patInfo,
                             int smsType, int fromSource) {
        activity.startActivity(intent(activity, study, patInfo, smsType, fromSource));
    }

    public static void startFromFragment(Fragment fragment, SeriesEntity study, PatDetailInfoBean patInfo,
                                         int smsType, int fromSource) {
        fragment.startActivity(intent(fragment.getContext(), study, patInfo, smsType, fromSource));
    }

    private static Intent intent(Context context, SeriesEntity study, PatDetailInfoBean patInfo,
                                 int smsType, int fromSource) {
        // These keys must match the ones onCreate reads.
        Intent intent = new Intent(context, EditPatInfoActivity.class);
        intent.putExtra("pat_study", study);
        intent.putExtra("pat_detail_info", patInfo);
        intent.putExtra("pat_sms_type", smsType);
        intent.putExtra("pat_from", fromSource);
        return intent;
    }
}
