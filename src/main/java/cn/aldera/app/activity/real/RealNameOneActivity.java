/*
 * Drives the first of three real-name verification screens, where the user enters name,
 * nationality, phone and ID number and picks a hospital, section and title. It prefills fields
 * from the stored UserInfoBean, and for an already-verified user it asks the presenter for the
 * stored section, whose answer arrives in showApartment. Picker screens return through
 * onActivityResult. Choosing a new hospital or section wipes the choices that depend on it.
 * submitInfo checks the fields, packs them with the user's existing image keys into a RealEntity
 * and opens RealNameTwoActivity. Result code 179 coming back closes the whole chain.
 */
package cn.aldera.app.activity.real;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.aldera.app.presenter.impl.AvatarPresenter;
import cn.aldera.app.patient.view.AvatarView;
import cn.aldera.app.presenter.contract.ImageResultView;
import cn.aldera.app.user.RealEntity;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.app.util.CountryCodes;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.response.ApartmentResponse;
import cn.aldera.util.IdCardUtils;
import cn.aldera.util.UiUtils;
import cn.aldera.view.CleanableEditText;
import cn.aldera.view.ExitConfirmDialog;
import cn.aldera.view.ValueChangeListener;

import com.example.administrator.ctcareapp.R;

import java.util.HashMap;
import java.util.List;

/**
 * 实名认证第一个界面,基本信息
 */

public class RealNameOneActivity extends BaseActivity implements AvatarView, View.OnClickListener, ValueChangeListener {

    /**
     * Static map shared across instances; onDestroy empties it, so entries do not outlive this
     * screen.
     */
    public static HashMap<String, UserInfoBean.HpListBean> hospitalCache = new HashMap<>();
    private static final String TAG = RealNameOneActivity.class.getSimpleName();

    private Context context;

    private CleanableEditText phoneInput;
    private CleanableEditText idCardInput;
    private CleanableEditText nameInput;
    private TextView nationText, hospitalText, apartmentText, professionalText;
    private UserInfoBean userInfo;

    /**
     * Picker selections held as strings, where an empty string means unset and is tested with
     * TextUtils.isEmpty in submitInfo and onClick. nationalityId starts with a preset value that
     * userInfo or the nation picker replaces.
     */
    private String nationalityId = "156", hospitalCode = "";
    private String sectionId = "", sectionType = "", sectionName = "";
    private String titleId = "", titleName = "";
    /**
     * Single entity filled field by field in submitInfo and then sent to RealNameTwoActivity as
     * the "RealEntity" extra.
     */
    private RealEntity realEntity = new RealEntity();
    private ImageResultView presenter;
    /**
     * Starts true, and both clear methods set it back to true, so showApartment never overwrites a
     * section that is empty or was just picked by hand. Only the initial section request sets it to false.
     */
    private volatile boolean resetPending = true;

    //提交数据
    private void submitInfo() {
        // Checks fields in screen order and stops at the first problem with that field's error
        // dialog. Each value is copied into realEntity only after its own check passes, so a
        // failed submit can leave realEntity partly filled from this attempt.
        if (TextUtils.isEmpty(nameInput.getText())) {
            showErrorDialog("\u8bf7\u8f93\u5165\u540d\u5b57");
            return;
        }
        realEntity.setName(nameInput.getText().toString());
        // Nationality is checked through the shown text, not nationalityId.
        if (TextUtils.isEmpty(nationText.getText())) {
            showErrorDialog("\u8bf7\u9009\u62e9\u56fd\u7c4d");
            return;
        }
        realEntity.setNationalityId(nationalityId);
        if (TextUtils.isEmpty(idCardInput.getText())) {
            showErrorDialog("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7\u7801");
            return;
        }
        if (!IdCardUtils.isValidIdCard(idCardInput.getText().toString())) {
            showErrorDialog("\u8bf7\u8f93\u5165\u6b63\u786e\u8eab\u4efd\u8bc1\u53f7\u7801");
            return;
        }
        realEntity.setIdCardNo(idCardInput.getText().toString());
        if (TextUtils.isEmpty(hospitalCode)) {
            showErrorDialog("\u8bf7\u9009\u62e9\u5c31\u804c\u533b\u9662");
            return;
        }
        realEntity.setOwnHospitalCode(hospitalCode);

        // The check is on sectionName, while sectionId is what gets sent; showApartment and the
        // section picker set both together.
        if (TextUtils.isEmpty(sectionName)) {
            showErrorDialog("\u8bf7\u9009\u62e9\u5c31\u804c\u79d1\u5ba4");
            return;
        }
        realEntity.setOwnSectionId(sectionId);
        if (TextUtils.isEmpty(titleId)) {
            showErrorDialog("\u8bf7\u9009\u62e9\u804c\u79f0");
            return;
        }
        realEntity.setPositionalTitleId(titleId);
        // Image keys come from the stored user info, so RealNameTwoActivity can load images that
        // were uploaded before instead of starting blank.
        realEntity.setIdCardFrontKey(userInfo.getIdCardFrontKey());
        realEntity.setIdCardBackKey(userInfo.getIdCardBackKey());
        realEntity.setCertificateKey(userInfo.getCertificateKey());
        realEntity.setPostiontitleKey(userInfo.getPostiontitleKey());
        // Request code 179 pairs with the 179 case in onActivityResult, which lets the later
        // screens close this one.
        Intent intent = new Intent(RealNameOneActivity.this, RealNameTwoActivity.class);
        intent.putExtra("RealEntity", realEntity);
        startActivityForResult(intent, 179);
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        // Registers this activity as the click handler for each picker row and the next button;
        // onClick routes them by view id.
        findViewById(R.id.nation_layout).setOnClickListener(this);
        findViewById(R.id.hosptial_layout).setOnClickListener(this);
        findViewById(R.id.apartment_layout).setOnClickListener(this);
        findViewById(R.id.professional_layout).setOnClickListener(this);
        findViewById(R.id.next_step).setOnClickListener(this);
        apartmentText = (TextView) findViewById(R.id.user_apartment);
        professionalText = (TextView) findViewById(R.id.user_professional);
        phoneInput = (CleanableEditText) findViewById(R.id.user_phone);
        phoneInput.setCallBack(this);

        // Caps phone input at 11 characters and ID input at 18. The callbacks send edits to
        // onValueChanged.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        idCardInput = (CleanableEditText) findViewById(R.id.user_id_card);
        idCardInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        idCardInput.setCallBack(this);

        nationText = (TextView) findViewById(R.id.user_nation);
        hospitalText = (TextView) findViewById(R.id.user_hosptial);
        nameInput = (CleanableEditText) findViewById(R.id.user_name);
        nameInput.setCallBack(this);
        UiUtils.setFirstCharColor(context, "*\u540d\u5b57", (TextView) findViewById(R.id.user_name_tv));
        UiUtils.setFirstCharColor(context, "*\u56fd\u7c4d", (TextView) findViewById(R.id.user_nation_tv));
        UiUtils.setFirstCharColor(context, "*\u624b\u673a\u53f7", (TextView) findViewById(R.id.user_phone_tv));
        UiUtils.setFirstCharColor(context, "*\u8eab\u4efd\u8bc1\u53f7", (TextView) findViewById(R.id.user_id_card_tv));
        UiUtils.setFirstCharColor(context, "*\u5c31\u804c\u533b\u9662", (TextView) findViewById(R.id.user_hosptial_tv));
        UiUtils.setFirstCharColor(context, "*\u5c31\u804c\u79d1\u5ba4", (TextView) findViewById(R.id.user_apartment_tv));
        UiUtils.setFirstCharColor(context, "*\u804c\u79f0", (TextView) findViewById(R.id.user_professional_tv));
        // A user who has passed verification also gets section and title prefilled. Otherwise only
        // the fields up to the hospital are filled, and section and title must be picked again.
        if (UserShared.isRealNameAuthenticationPassed(this)) {
            if (userInfo != null) {
                nameInput.setText(userInfo.getName());
                nationalityId = userInfo.getNationalityId();
                nationText.setText(CountryCodes.getCountryName(nationalityId));
                idCardInput.setText(userInfo.getIdNo());
                phoneInput.setText(userInfo.getMobile());
                hospitalText.setText(userInfo.getOwnHospitalName());
                hospitalCode = userInfo.getOwnHospitalCode();
                //科室
                LogUtils.debug(TAG, "hospitalCode" + hospitalCode);
                sectionName = userInfo.getOwnSection();
                apartmentText.setText(sectionName);
                sectionId = userInfo.getOwnSectionId();
                //职称
                professionalText.setText(userInfo.getPositionalTitleName());
                titleId = userInfo.getPositionalTitleId();
            }
        } else {
            if (userInfo != null) {
                nameInput.setText(userInfo.getName());
                nationalityId = userInfo.getNationalityId();
                nationText.setText(CountryCodes.getCountryName(nationalityId));
                idCardInput.setText(userInfo.getIdNo());
                phoneInput.setText(userInfo.getMobile());
                hospitalText.setText(userInfo.getOwnHospitalName());
                hospitalCode = userInfo.getOwnHospitalCode();
            }
        }
        // Only a verified user with a stored section reaches this request, because sectionId stays
        // empty in the other branch. Clearing resetPending lets showApartment apply the answer,
        // which also supplies sectionType for the title picker.
        if (!TextUtils.isEmpty(hospitalCode) && !TextUtils.isEmpty(sectionId)) {
            resetPending = false;
            presenter.findApartment(hospitalCode, sectionId);
        }
    }

    /**
     * Runs after a new section is picked: the title depended on the old section, so it is wiped.
     * Setting resetPending stops a late section answer from overwriting the new choice.
     */
    private void clearProfessional() {
        resetPending = true;
        professionalText.setText("");
        titleId = "";
    }

    /**
     * Runs after a new hospital is picked: section and title are wiped because both belong to the
     * old hospital, and the hospital fields themselves are left alone.
     */
    private void clearHospitalSelection() {
        resetPending = true;
        apartmentText.setText("");
        sectionId = "";
        sectionName = "";
        professionalText.setText("");
        titleId = "";
    }

    /**
     * 展示确认对话框
     *
     * @param text 确认文本
     */
    final void showDiscardDialog(String text) {
        // The cancel label is passed in and the dialog's buttons go to RealNameOneNavCallback. The
        // callback is attached after show().
        ExitConfirmDialog exitConfirmDialog = new ExitConfirmDialog(RealNameOneActivity.this, text, null, "\u53d6\u6d88");
        exitConfirmDialog.show();
        exitConfirmDialog.setCallback(new RealNameOneNavCallback(this));
    }

    /**
     * 接受返回数据
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code. Each case ignores a null Intent and
        // leaves the current values unchanged.
        switch (resultCode) {
            case 129:
                if (data != null) {
                    nationText.setText(data.getStringExtra("SELECT_NATION"));
                    nationalityId = data.getStringExtra("SELECT_NATION_ID");
                }
                break;
            case 169:
                if (data != null) {
                    hospitalText.setText(data.getStringExtra("NAME"));
                    hospitalCode = data.getStringExtra("ID");
                    // Must run after hospitalCode is stored; it clears only the section and title
                    // fields.
                    clearHospitalSelection();
                }
                break;

            case 149:
                if (data != null) {
                    apartmentText.setText(data.getStringExtra("NAME"));
                    sectionId = data.getStringExtra("ID");
                    sectionType = data.getStringExtra("TYPE");
                    sectionName = data.getStringExtra("NAME");
                    // Section id, type and name all come from the picker, so the title picker gets
                    // a matching type.
                    clearProfessional();
                }
                break;
            case 139:
                if (data != null) {
                    titleName = data.getStringExtra("NAME");
                    professionalText.setText(titleName);
                    titleId = data.getStringExtra("ID");
                }
                break;
            // 179 comes back when a later screen finishes with it. Passing 179 on before finishing
            // lets every screen in the chain close in turn.
            case 179:
                setResult(179);
                finish();
                break;

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nation_layout:
                Intent intent = new Intent(RealNameOneActivity.this, SelectNationActivity.class);
                startActivityForResult(intent, 129);
                break;
            case R.id.hosptial_layout:
                intent = new Intent(RealNameOneActivity.this, SelectHosptialActivity.class);
                startActivityForResult(intent, 169);
                break;
            case R.id.apartment_layout:
                // The section picker needs a hospital code to list sections, so without one the
                // hospital error dialog is shown instead.
                if (!TextUtils.isEmpty(hospitalCode)) {
                    intent = new Intent(RealNameOneActivity.this, SelectApartmentActivity.class);
                    intent.putExtra("HOSPITAL_ID", hospitalCode);
                    startActivityForResult(intent, 149);
                } else {
                    showErrorDialog("\u8bf7\u9009\u62e9\u5c31\u804c\u533b\u9662");
                }
                break;
            case R.id.professional_layout:
                // The title picker is keyed on section id, section type and hospital code, so it
                // is only opened once a section name is present.
                if (!TextUtils.isEmpty(sectionName)) {
                    intent = new Intent(RealNameOneActivity.this, SelectProfessionActivity.class);
                    intent.putExtra(SelectProfessionActivity.departmentIdKey, sectionId);
                    intent.putExtra(SelectProfessionActivity.departmentTypeKey, sectionType);
                    intent.putExtra(SelectProfessionActivity.hospitalCodeKey, hospitalCode);
                    startActivityForResult(intent, 139);
                } else {
                    showErrorDialog("\u8bf7\u9009\u62e9\u5c31\u804c\u79d1\u5ba4");
                }
                break;
            case R.id.next_step:
                submitInfo();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_real_name_one);
        context = RealNameOneActivity.this;
        adjustStatusBarMargin();
        initBackButton();
        initTitle();
        // userInfo and presenter must both exist before initViews, which reads the first and may
        // call findApartment on the second.
        userInfo = UserShared.getUserInfo(RealNameOneActivity.this);
        presenter = new AvatarPresenter(this, this);
        initViews();
        List<UserInfoBean.HpListBean> authHospitals = userInfo.getAuthHospitals();
        LogUtils.debug(TAG, "authHospitals:" + authHospitals.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hospitalCache.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so leaving always goes through the discard dialog, the same
        // one the back button opens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDiscardDialog("\u5df2\u4fee\u6539\u8fc7\u7684\u4fe1\u606f\u786e\u5b9a\u653e\u5f03\uff1f");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initBackButton() {
        Button backBtn = (Button) findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new RealNameOneDiscardListener(this));
    }

    @Override
    public void showApartment(ApartmentResponse.ResultBean result) {
        LogUtils.debug(TAG, "getDepartmentsTypeSuccess:" + result);
        // Example: the initial request fires, then the user picks another hospital before the
        // answer arrives. clearHospitalSelection sets resetPending to true, so the late answer is
        // dropped instead of bringing back the old section.
        if (resetPending) {
            return;
        }
        sectionId = result.getId();
        sectionName = result.getName();
        sectionType = result.getType();
    }

    @Override
    public void onValueChanged(int id, int state) {
        // Mirrors each edited field into a static field on Constants, chosen by the view id that
        // changed: phone, ID number or name.
        if (id == R.id.user_phone) {
            Constants.relateName = phoneInput.getText().toString();
        } else if (id == R.id.user_id_card) {
            Constants.officeName = idCardInput.getText().toString();
        } else if (id == R.id.user_name) {
            Constants.hospitalName = nameInput.getText().toString();
        }
    }

    @Override
    public void showBitmap(@NonNull String key, Bitmap showBitmap) {

    }
}
