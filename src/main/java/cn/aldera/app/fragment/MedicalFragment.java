/*
 * Shows an auto-rotating banner of four images and entry tiles for cloud PACS, the diagnosis
 * center and video conference. The cloud PACS and diagnosis tiles first require
 * checkAuditingStatus from BaseFragment to pass and then an ApiAuthority permission; when the
 * permission is missing, an error dialog appears instead of navigation. The banner rotates only
 * while setUserVisibleHint reports the fragment as visible to the user.
 */
package cn.aldera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.aldera.app.activity.diagnosis.DiagnosisListActivity;
import cn.aldera.app.activity.pacs.CloudPacsStudyListActivity;
import cn.aldera.app.activity.videoconference.ConferenceLoginActivity;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.ApiAuthorityConstant;
import cn.aldera.base.BaseFragment;
import cn.aldera.view.autoview.AutoSwitchAdapter;
import cn.aldera.view.autoview.AutoSwitchItem;
import cn.aldera.view.autoview.AutoSwitchView;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;

public class MedicalFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MedicalFragment.class.getSimpleName();
    private View rootView;

    private LinearLayout cloudPacsLayout;
    private LinearLayout diagnosisLayout;
    private Button testButton;


    private AutoSwitchView switchView;
    private AutoSwitchAdapter switchAdapter;

    public MedicalFragment() {
    }

    /**
     * Does nothing when checkAuditingStatus returns false; the study list opens only with the
     * CLOUD_PACS_STUDY_LIST permission.
     */
    private void checkCloudPacsPermission() {
        if (checkAuditingStatus()) {
            if (ApiAuthority.getFirstApiPermission(ApiAuthorityConstant.CLOUD_PACS_STUDY_LIST)) {
                openCloudPacs();
            } else {
                showErrorDialog("暂无权限使用云PACS,云PACS仅限放射科医生使用");
            }
        }
    }

    /**
     * Every lookup goes through rootView, so this must run after inflation in onCreateView.
     */
    private void bindViews() {
        cloudPacsLayout = (LinearLayout) rootView.findViewById(R.id.ll_cloud_pacs);
        cloudPacsLayout.setOnClickListener(this);
        diagnosisLayout = (LinearLayout) rootView.findViewById(R.id.ll_diagnositc_center);
        diagnosisLayout.setOnClickListener(this);
        rootView.findViewById(R.id.ll_video_conference).setOnClickListener(this);
        testButton  = (Button) rootView.findViewById(R.id.bt_test);
        testButton.setOnClickListener(this);
    }

    private  void checkDiagnosisPermission(){
        if (checkAuditingStatus()) {
            // Either the apply or the receive permission is enough to open DiagnosisListActivity.
            if (ApiAuthority.getFirstApiPermission(ApiAuthorityConstant.DIAGNOSITC_CENTER_APPLY_DIAGNOSIS) || ApiAuthority.getFirstApiPermission(ApiAuthorityConstant.DIAGNOSITC_CENTER_RECEIVE_DIAGNOSIS)) {
                startActivity(new Intent(getContext(), DiagnosisListActivity.class));
            } else {
                showErrorDialog("暂无权限使用诊断中心,诊断中心仅限放射科医生使用");
            }
        }
    }

    private void openCloudPacs(){
        CloudPacsStudyListActivity.start(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cloud_pacs:
                checkCloudPacsPermission();
                break;
            case R.id.ll_diagnositc_center:
                checkDiagnosisPermission();
                break;
            case R.id.ll_video_conference:
                // The video conference tile starts ConferenceLoginActivity directly.
                startActivity(new Intent(getContext(), ConferenceLoginActivity.class));
                break;
            case R.id.bt_test:
                // bt_test goes straight to openCloudPacs.
                openCloudPacs();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_medical, container, false);
        switchView = (AutoSwitchView) rootView.findViewById(R.id.loopswitch);
        // Each item pairs a string key with a mipmap image, and the adapter receives them in this
        // order.
        List<AutoSwitchItem> switchItemList = new ArrayList<>();
        switchItemList.add(new AutoSwitchItem("1", R.mipmap.cloud_doctor_image_1));
        switchItemList.add(new AutoSwitchItem("2", R.mipmap.cloud_doctor_image_2));
        switchItemList.add(new AutoSwitchItem("3", R.mipmap.cloud_doctor_image_3));
        switchItemList.add(new AutoSwitchItem("5", R.mipmap.cloud_doctor_image_5));
        switchAdapter = new AutoSwitchAdapter(getContext(), switchItemList);
        switchView.setAdapter(switchAdapter);

        bindViews();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has set switchView; in that case nothing is
        // started or stopped.
        if (switchView != null) {
            if (isVisibleToUser) {
                switchView.startAutoSwitch();
            } else {
                switchView.stopAutoSwitch();
            }
        }
    }
}
