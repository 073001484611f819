/*
 * Lets a user edit a patient's detail record and submit it through a presenter. The bean from the
 * arguments is cloned into a working copy, which the form shows and edits. Text inputs are copied
 * into the copy on submit. The four dropdown fields (gender, marriage, insurance type, clinic
 * source) write their codes into it as soon as an option is picked from one shared popup list.
 * Submitting validates phone, ID number and required fields, disables the button, and waits for
 * the presenter to call showPatientDetail on success or error on failure; success posts an
 * EventBus event and stops the back-press confirmation.
 */
package cn.aldera.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.aldera.app.adapter.SimpleStringSelectAdapter;
import cn.aldera.app.bean.SimpleStringSelectBean;
import cn.aldera.app.presenter.impl.PatDetailPresenter;
import cn.aldera.app.patient.view.PatientDetailView;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.dict.DictCodes;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.PatDetailInfoBean;
import cn.aldera.util.IdCardUtils;
import cn.aldera.util.PhoneValidator;
import cn.aldera.utils.event.PatDetailInfoEvent;
import cn.aldera.view.TitledConfirmDialog;
import cn.aldera.widget.LengthLimitEditText;
import cn.aldera.widget.PopupBuilder;
import cn.aldera.widget.SubmitProgressButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.ctcareapp.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own click, list-item and popup-dismiss listener, and as the view the presenter
 * reports to, so all these flows meet in this one object's fields.
 */
public class EditPatInfoFragment extends BaseFragment implements BackInterceptor, PatientDetailView, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, PopupBuilder.PopupCallback {

    private static final String TAG = "EditPatInfoFragment";

    private View rootView;
    private LengthLimitEditText nameEdit;
    private TextView genderText;
    private LengthLimitEditText ageEdit;
    private LengthLimitEditText birthEdit;
    private LengthLimitEditText jobEdit;
    TextView marriageText;
    private LengthLimitEditText addressEdit;
    private LengthLimitEditText phoneEdit;
    private LengthLimitEditText idNumEdit;
    private TextView insuranceTypeText;
    private LengthLimitEditText studyNumEdit;
    private LengthLimitEditText patNumEdit;
    private TextView clinicSourceText;
    private LengthLimitEditText clinicIdEdit;
    private LengthLimitEditText examItemEdit;
    private LengthLimitEditText examBodyPartEdit;
    private LengthLimitEditText patSectionEdit;
    private LengthLimitEditText patRoomEdit;
    private LengthLimitEditText bedNumEdit;
    private LengthLimitEditText applyDeptEdit;
    private LengthLimitEditText applyDoctorEdit;
    private CheckBox fetationCheck;
    private CheckBox urgentCheck;
    private LengthLimitEditText conclusionEdit;
    private LengthLimitEditText examPurposeEdit;
    private LengthLimitEditText caseAbstractEdit;
    private SubmitProgressButton submitButton;

    /**
     * Bean as received in the arguments; it is only read to seed the working copy and the form.
     */
    private PatDetailInfoBean patDetailInfo;
    /**
     * Working copy that collectForm and onItemClick write into and that is sent on submit; stays
     * null when no bean arrives in the arguments.
     */
    PatDetailInfoBean editedPatInfo;

    /**
     * Created on the first unconfirmed back press and reused afterwards.
     */
    private TitledConfirmDialog exitDialog;
    /**
     * Set only after the presenter reports a successful save; while false, back presses show the
     * exit dialog.
     */
    boolean submitted;

    /**
     * One popup reused by all four dropdown fields; its list content and anchor are swapped on
     * each open.
     */
    PopupBuilder historyPopup;
    private RecyclerView historyList;
    private SimpleStringSelectAdapter historyAdapter;
    /**
     * Backing list of historyAdapter, cleared and refilled from one of the option caches below on
     * each open, so clearing it leaves those caches intact.
     */
    private List<SimpleStringSelectBean> selectItems;
    /**
     * Option lists are built once from their DictCodes map on first open and then reused, with
     * only their selected flags refreshed.
     */
    private List<SimpleStringSelectBean> genderOptions;
    private List<SimpleStringSelectBean> marriageOptions;
    private List<SimpleStringSelectBean> insuranceOptions;
    private List<SimpleStringSelectBean> clinicSourceOptions;

    /**
     * Assigned at the end of onViewCreated; the submit branch of onClick uses it to send the
     * edited bean.
     */
    private cn.aldera.app.presenter.contract.PatientDetailView presenter;

    /**
     * Arrow icons beside each dropdown, turned when its popup opens and turned back when it
     * closes.
     */
    private View genderArrow;
    private View marriageArrow;
    private View insuranceArrow;
    private View clinicSourceArrow;

    /**
     * Id of the dropdown whose popup was opened last, -1 before any; onItemClick uses it to route
     * the picked option and onDismiss to pick the arrow to turn back.
     */
    private int selectedViewId = -1;

    /**
     * Read from the "pat_from" argument: 0 shows the editable conclusion, exam purpose and case
     * abstract inputs, any other value shows read-only text instead.
     */
    private int fromSource;

    /**
     * Each edit/no-edit pair wraps one field's editable and read-only form; exactly one of each
     * pair is visible after onViewCreated.
     */
    private View editConclusionParent;
    private View editExamPurposeParent;
    private View editCaseAbstractParent;
    private View noEditConclusionParent;
    private View noEditExamPurposeParent;
    private View noEditCaseAbstractParent;
    private TextView conclusionText;
    private TextView examPurposeText;
    private TextView caseAbstractText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_pat_info, container, false);
        // Views must be bound before the popup is built, because insuranceTypeText serves as its
        // first anchor.
        bindViews();
        // Reset on each view creation so a recreated view starts unsubmitted and back presses
        // prompt again.
        submitted = false;
        View listView = View.inflate(getContext(), R.layout.layout_edittext_history_list, null);
        // Anchored to insuranceTypeText for now; onClick re-anchors it to the tapped field before
        // every show.
        historyPopup = new PopupBuilder(getContext(), listView, insuranceTypeText);
        // Registers this fragment's onDismiss, which turns the active dropdown's arrow back.
        historyPopup.setOnDismissListener(this);
        historyList = listView.findViewById(R.id.rv_list);
        selectItems = new ArrayList<>();
        // The adapter holds selectItems itself, so a later clear/addAll on that list followed by
        // notifyDataSetChanged changes what the popup lists.
        historyAdapter = new SimpleStringSelectAdapter(getContext(), R.layout.item_dialog_simple_string_select, selectItems);
        historyAdapter.setOnItemClickListener(this);
        historyList.setLayoutManager(new LinearLayoutManager(getContext()));
        historyList.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
        // Registered on the marriage field's view tree observer and handed this fragment, so it
        // runs on global layout passes of that tree.
        marriageText.getViewTreeObserver().addOnGlobalLayoutListener(
                new EditPatInfoLayoutListener(EditPatInfoFragment.this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from staying shown after the fragment is
        // destroyed.
        if (historyPopup != null) {
            historyPopup.dismiss();
        }
    }

    /**
     * Looks up every form view in rootView, so it must run after inflation; only the four dropdown
     * labels and the submit button get this fragment as click listener, and plain inputs are read
     * back later by collectForm.
     */
    private void bindViews() {
        nameEdit = rootView.findViewById(R.id.et_name);
        genderText = rootView.findViewById(R.id.tv_gender);
        genderText.setOnClickListener(this);
        ageEdit = rootView.findViewById(R.id.et_age);
        birthEdit = rootView.findViewById(R.id.et_birth);
        jobEdit = rootView.findViewById(R.id.et_job);
        marriageText = rootView.findViewById(R.id.tv_marriage);
        marriageText.setOnClickListener(this);
        addressEdit = rootView.findViewById(R.id.et_address);
        phoneEdit = rootView.findViewById(R.id.et_phone_num);
        idNumEdit = rootView.findViewById(R.id.et_id_num);
        insuranceTypeText = rootView.findViewById(R.id.tv_insurance_type);
        insuranceTypeText.setOnClickListener(this);
        studyNumEdit = rootView.findViewById(R.id.et_study_num);
        patNumEdit = rootView.findViewById(R.id.et_pat_num);
        clinicSourceText = rootView.findViewById(R.id.tv_clinic_source);
        clinicSourceText.setOnClickListener(this);
        clinicIdEdit = rootView.findViewById(R.id.et_clinic_id);
        examItemEdit = rootView.findViewById(R.id.et_exam_item);
        examBodyPartEdit = rootView.findViewById(R.id.et_exam_body_part);
        patSectionEdit = rootView.findViewById(R.id.et_pat_section);
        patRoomEdit = rootView.findViewById(R.id.et_pat_room);
        bedNumEdit = rootView.findViewById(R.id.et_bed_num);
        applyDeptEdit = rootView.findViewById(R.id.et_apply_dept);
        applyDoctorEdit = rootView.findViewById(R.id.et_apply_doctor);
        fetationCheck = rootView.findViewById(R.id.cb_fetation);
        urgentCheck = rootView.findViewById(R.id.cb_urgent);
        conclusionEdit = rootView.findViewById(R.id.et_conclusion_linchuang);
        examPurposeEdit = rootView.findViewById(R.id.et_exam_purpose);
        caseAbstractEdit = rootView.findViewById(R.id.et_case_abstract);
        submitButton = rootView.findViewById(R.id.spb_submit);
        submitButton.setOnClickListener(this);

        conclusionText = rootView.findViewById(R.id.tv_conclusion_linchuang);
        examPurposeText = rootView.findViewById(R.id.tv_exam_purpose);
        caseAbstractText = rootView.findViewById(R.id.tv_case_abstract);

        editConclusionParent = rootView.findViewById(R.id.ll_edit_conclusion_parent);
        noEditConclusionParent = rootView.findViewById(R.id.ll_no_edit_conclusion_parent);
        editExamPurposeParent = rootView.findViewById(R.id.ll_edit_exam_purpose_parent);
        noEditExamPurposeParent = rootView.findViewById(R.id.ll_no_edit_exam_purpose_parent);
        editCaseAbstractParent = rootView.findViewById(R.id.ll_edit_case_abstract_parent);
        noEditCaseAbstractParent = rootView.findViewById(R.id.ll_no_edit_case_abstract_parent);

        genderArrow = rootView.findViewById(R.id.iv_gender_scroll);
        marriageArrow = rootView.findViewById(R.id.iv_marriage_scroll);
        insuranceArrow = rootView.findViewById(R.id.iv_insurance_type_scroll);
        clinicSourceArrow = rootView.findViewById(R.id.iv_clinic_source_scroll);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The bean arrives under the same key that newInstance and putArguments use; without
            // it the form stays empty and editedPatInfo stays null.
            patDetailInfo = (PatDetailInfoBean) args.get("pat_detail_info");
            if (patDetailInfo != null) {
                // Edits go into this clone, so patDetailInfo is not the object the form changes.
                editedPatInfo = patDetailInfo.clone();
                // 使用修改到病人信息界面来源
                fromSource = args.getInt("pat_from", -1);
                fillForm(patDetailInfo);
            }
        }
        // When no bean is passed, fromSource keeps its field default 0, so this branch shows the
        // editable inputs.
        if (fromSource == 0) {
            // 编辑
            editConclusionParent.setVisibility(View.VISIBLE);
            editExamPurposeParent.setVisibility(View.VISIBLE);
            editCaseAbstractParent.setVisibility(View.VISIBLE);
            noEditConclusionParent.setVisibility(View.GONE);
            noEditExamPurposeParent.setVisibility(View.GONE);
            noEditCaseAbstractParent.setVisibility(View.GONE);
        } else {
            // The hidden editable inputs still hold the values set by fillForm and collectForm
            // reads them, so these three fields are sent unchanged apart from trimming.
            editConclusionParent.setVisibility(View.GONE);
            editExamPurposeParent.setVisibility(View.GONE);
            editCaseAbstractParent.setVisibility(View.GONE);
            noEditConclusionParent.setVisibility(View.VISIBLE);
            noEditExamPurposeParent.setVisibility(View.VISIBLE);
            noEditCaseAbstractParent.setVisibility(View.VISIBLE);
        }
        // Created last, after the form is filled; the submit path relies on it being set.
        presenter = new PatDetailPresenter(this);
    }

    /**
     * Text fields are set straight from the bean; urgent and fetation map 1 to checked and any
     * other value to unchecked; the four coded fields show a label looked up in DictCodes rather
     * than the raw code.
     */
    private void fillForm(PatDetailInfoBean patDetailInfoBean) {
        if (patDetailInfoBean == null) {
            return;
        }
        LogUtils.debug(TAG, "patDetailInfoBean:" + patDetailInfoBean);

        nameEdit.setText(patDetailInfoBean.getPatName());

        ageEdit.setText(patDetailInfoBean.getPatAge());

        birthEdit.setText(patDetailInfoBean.getBirth());

        jobEdit.setText(patDetailInfoBean.getIdentity());

        addressEdit.setText(patDetailInfoBean.getPatAddr());

        phoneEdit.setText(patDetailInfoBean.getPatPhone());

        idNumEdit.setText(patDetailInfoBean.getPatIdCard());

        studyNumEdit.setText(patDetailInfoBean.getStudyNo());

        patNumEdit.setText(patDetailInfoBean.getPatNo());

        clinicIdEdit.setText(patDetailInfoBean.getClinicId());

        examItemEdit.setText(patDetailInfoBean.getExamItem());

        examBodyPartEdit.setText(patDetailInfoBean.getExamBodyPart());

        patSectionEdit.setText(patDetailInfoBean.getPatSection());

        patRoomEdit.setText(patDetailInfoBean.getPatRoom());

        bedNumEdit.setText(patDetailInfoBean.getPatBed());

        applyDeptEdit.setText(patDetailInfoBean.getApplyDept());

        applyDoctorEdit.setText(patDetailInfoBean.getApplyDoctor());

        // Conclusion, advice and clinic diagnosis go to both the editable input and the read-only
        // text, so whichever layout is visible shows the stored value.
        conclusionEdit.setText(patDetailInfoBean.getConclusion());
        conclusionText.setText(patDetailInfoBean.getConclusion());

        examPurposeEdit.setText(patDetailInfoBean.getAdvice());
        examPurposeText.setText(patDetailInfoBean.getAdvice());

        caseAbstractEdit.setText(patDetailInfoBean.getClinicDiagnosis());
        caseAbstractText.setText(patDetailInfoBean.getClinicDiagnosis());

        boolean isUrgent = patDetailInfoBean.getUrgent() == 1;
        urgentCheck.setChecked(isUrgent);

        boolean isFetation = patDetailInfoBean.getFetation() == 1;
        fetationCheck.setChecked(isFetation);

        String gender = patDetailInfoBean.getPatGender();
        // Gender goes through DictCodes.getGenderLabelOrSelf, while the other three codes use a
        // plain map get, which yields null for a code with no entry.
        String genderText = DictCodes.getGenderLabelOrSelf(gender);
        this.genderText.setText(genderText);
        String patMarriage = patDetailInfoBean.getPatMarriage();
        String patMarriageLabel = DictCodes.maritalStatusLabels.get(patMarriage);
        marriageText.setText(patMarriageLabel);
        String insuranceType = patDetailInfoBean.getInsuranceType();
        String insuranceText = DictCodes.insuranceLabels.get(insuranceType);
        insuranceTypeText.setText(insuranceText);
        String clinicSource = patDetailInfoBean.getClinicSource();
        String clinicSourceText = DictCodes.visitTypeLabels.get(clinicSource);
        this.clinicSourceText.setText(clinicSourceText);
    }

    /**
     * Returns false once a save has succeeded; otherwise it shows the exit confirmation and
     * returns true, leaving what happens next to EditPatInfoCloseListener.
     */
    @Override
    public boolean onBackPressed() {
        if (submitted) {
            return false;
        }
        // The dialog and its callback are built once and reused on later presses.
        if (this.exitDialog == null) {
            exitDialog = new TitledConfirmDialog(getContext(), "退出修改病人信息", "离开当前页面，则放弃病人信息修改", "确定", "取消");
            exitDialog.setCallback(new EditPatInfoCloseListener(this));
        }
        exitDialog.show();
        return true;
    }

    @Override
    public void showPatientDetailUpdate(PatDetailInfoBean patDetailInfoBean) {
    }

    /**
     * Success callback from the presenter after a submit: it re-enables the button, posts a
     * PatDetailInfoEvent carrying the bean it was given, and shows the success dialog with
     * EditPatInfoBackListener.
     */
    @Override
    public void showPatientDetail(PatDetailInfoBean patDetailInfoBean) {
        submitButton.stopProgress();
        submitButton.setEnabled(true);
        // Set before the dialog shows, so back presses from now on return false without the exit
        // dialog.
        submitted = true;
        String text = getResources().getString(R.string.edit_pat_info_success);
        EventBus.getDefault().post(new PatDetailInfoEvent(patDetailInfoBean));
        showDialog(text, new EditPatInfoBackListener(this));
    }

    /**
     * Returns the live working copy, not a snapshot, so callers see later edits; null when no bean
     * was passed.
     */
    public PatDetailInfoBean getEditedPatInfo() {
        return editedPatInfo;
    }

    /**
     * The four dropdown cases share one pattern: record the active field, refill selectItems from
     * its cached options with the current value marked, close any open popup, turn the field's
     * arrow, re-anchor the popup under the field and show it. The submit case validates before
     * sending.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gender:
                // Set first, because onItemClick and onDismiss read it to know which field the
                // popup serves.
                selectedViewId = R.id.tv_gender;
                selectItems.clear();
                selectItems.addAll(buildGenderItems());
                historyAdapter.notifyDataSetChanged();
                if (historyPopup.isShowing()) {
                    historyPopup.dismiss();
                }
                rotateArrow(genderArrow, true);
                historyPopup.setAnchorView(genderText);
                historyPopup.show();
                break;
            case R.id.tv_marriage:
                selectedViewId = R.id.tv_marriage;
                selectItems.clear();
                selectItems.addAll(buildMarriageItems());
                historyAdapter.notifyDataSetChanged();
                if (historyPopup.isShowing()) {
                    historyPopup.dismiss();
                }
                rotateArrow(marriageArrow, true);
                historyPopup.setAnchorView(marriageText);
                historyPopup.show();
                break;
            case R.id.tv_insurance_type:
                selectedViewId = R.id.tv_insurance_type;
                selectItems.clear();
                selectItems.addAll(buildInsuranceItems());
                historyAdapter.notifyDataSetChanged();
                if (historyPopup.isShowing()) {
                    historyPopup.dismiss();
                }
                rotateArrow(insuranceArrow, true);
                historyPopup.setAnchorView(insuranceTypeText);
                historyPopup.show();
                break;
            case R.id.tv_clinic_source:
                selectedViewId = R.id.tv_clinic_source;
                selectItems.clear();
                selectItems.addAll(buildClinicSourceItems());
                historyAdapter.notifyDataSetChanged();
                if (historyPopup.isShowing()) {
                    historyPopup.dismiss();
                }
                rotateArrow(clinicSourceArrow, true);
                historyPopup.setAnchorView(clinicSourceText);
                historyPopup.show();
                break;
            case R.id.spb_submit:
                // collectForm must run first: the checks below read only editedPatInfo, and it
                // also converts the gender value through DictCodes.genderCodes.
                collectForm();
                String phone = editedPatInfo.getPatPhone();
                // With SMS notice on (getSmsNotify() == 1) a valid phone is required; otherwise
                // the phone may be empty but must be valid if given. Each failing check shows its
                // message and returns with the button still enabled.
                if (editedPatInfo.getSmsNotify() == 1) {
                    if (!PhoneValidator.isValidPhone(phone)) {
                        String text = getString(R.string.sms_notify_need_phone_num);
                        showErrorDialog(text);
                        return;
                    }
                } else {
                    if (!TextUtils.isEmpty(phone)) {
                        if (!PhoneValidator.isValidPhone(phone)) {
                            String text = getString(R.string.need_the_correct_phone_num);
                            showErrorDialog(text);
                            return;
                        }
                    }
                }

                String patIdCard = editedPatInfo.getPatIdCard().trim();

                // An empty ID is accepted; a non-empty one must be 8 to 18 characters, so 7 or 19
                // characters fail here and 18 passes on to the character check.
                if (!TextUtils.isEmpty(patIdCard)) {
                    if (patIdCard.length() > 18 || patIdCard.length() < 8) {
                        String text = getResources().getString(R.string.idcard_passport_number_invalid);
                        showErrorDialog(text);
                        return;
                    }
                    //检验证件是否合法
                    if (!IdCardUtils.isAlphanumericCode(patIdCard)) {
                        String text = getResources().getString(R.string.idcard_passport_number_error);
                        showErrorDialog(text);
                        return;
                    }
                }

                // Required fields are checked in the order name, patient number, study number,
                // gender, and only the first one missing is reported.
                if (TextUtils.isEmpty(editedPatInfo.getPatName().trim())) {
                    String text = getResources().getString(R.string.pat_name_not_empty);
                    showErrorDialog(text);
                    return;
                }

                if (TextUtils.isEmpty(editedPatInfo.getPatNo().trim())) {
                    String text = getResources().getString(R.string.pat_number_not_empty);
                    showErrorDialog(text);
                    return;
                }

                if (TextUtils.isEmpty(editedPatInfo.getStudyNo().trim())) {
                    String text = getResources().getString(R.string.check_number_not_empty);
                    showErrorDialog(text);
                    return;
                }

                if (TextUtils.isEmpty(editedPatInfo.getPatGender().trim())) {
                    String text = getResources().getString(R.string.pat_gender_not_empty);
                    showErrorDialog(text);
                    return;
                }

                if (editedPatInfo != null) {
                    // The button stays disabled with progress shown until the presenter calls
                    // showPatientDetail or error, which blocks a second submit in the meantime.
                    submitButton.startProgress();
                    submitButton.setEnabled(false);
                    presenter.showPatientDetail(editedPatInfo);
                }
                break;
        }
    }

    /**
     * Copies every input, trimmed, into editedPatInfo, including inputs hidden by the read-only
     * layout, and sets urgent and fetation to 1 when checked and 0 otherwise.
     */
    private void collectForm() {
        editedPatInfo.setPatName(nameEdit.getText().toString().trim());
        editedPatInfo.setPatAge(ageEdit.getText().toString().trim());
        editedPatInfo.setBirth(birthEdit.getText().toString().trim());
        editedPatInfo.setIdentity(jobEdit.getText().toString().trim());
        editedPatInfo.setPatAddr(addressEdit.getText().toString().trim());
        editedPatInfo.setPatPhone(phoneEdit.getText().toString().trim());
        editedPatInfo.setPatIdCard(idNumEdit.getText().toString().trim());
        editedPatInfo.setStudyNo(studyNumEdit.getText().toString().trim());
        editedPatInfo.setPatNo(patNumEdit.getText().toString().trim());
        editedPatInfo.setClinicId(clinicIdEdit.getText().toString().trim());
        editedPatInfo.setExamItem(examItemEdit.getText().toString().trim());
        editedPatInfo.setExamBodyPart(examBodyPartEdit.getText().toString().trim());
        editedPatInfo.setPatSection(patSectionEdit.getText().toString().trim());
        editedPatInfo.setPatRoom(patRoomEdit.getText().toString().trim());
        editedPatInfo.setPatBed(bedNumEdit.getText().toString().trim());
        editedPatInfo.setApplyDept(applyDeptEdit.getText().toString().trim());
        editedPatInfo.setApplyDoctor(applyDoctorEdit.getText().toString().trim());
        editedPatInfo.setConclusion(conclusionEdit.getText().toString().trim());
        editedPatInfo.setAdvice(examPurposeEdit.getText().toString().trim());
        editedPatInfo.setClinicDiagnosis(caseAbstractEdit.getText().toString().trim());
        int crg = urgentCheck.isChecked() ? 1 : 0;
        editedPatInfo.setUrgent(crg);
        int frg = fetationCheck.isChecked() ? 1 : 0;
        editedPatInfo.setFetation(frg);
        // Gender is not read from a view. The stored value, from the cloned bean or from
        // onItemClick, is looked up in DictCodes.genderCodes, and a value with no entry becomes
        // "U".
        String gender = editedPatInfo.getPatGender();
        String tmpGender = DictCodes.genderCodes.get(gender);
        if (tmpGender == null) {
            tmpGender = "U";
        }
        editedPatInfo.setPatGender(tmpGender);
    }

    /**
     * Packs the bean and two ints into arguments under the keys onViewCreated reads; "pat_from"
     * picks the layout, with 0 giving the editable one.
     */
    public static EditPatInfoFragment newInstance(PatDetailInfoBean patDetailInfoBean, int smsNotify, int fromSource) {
        Bundle args = new Bundle();
        args.putParcelable("pat_detail_info", patDetailInfoBean);
        args.putInt("pat_sms_type", smsNotify);
        args.putInt("pat_from", fromSource);
        EditPatInfoFragment fragment = new EditPatInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the same bundle as newInstance but sets it on an existing instance; onViewCreated
     * reads it only when the view is next created.
     */
    public void putArguments(PatDetailInfoBean patDetailInfoBean, int smsNotify, int fromSource) {
        Bundle args = new Bundle();
        args.putParcelable("pat_detail_info", patDetailInfoBean);
        args.putInt("pat_sms_type", smsNotify);
        args.putInt("pat_from", fromSource);
        super.setArguments(args);
    }


    /**
     * After the base handling, re-enables the submit button that onClick disabled so the user can
     * retry; submitted stays false, so back still prompts.
     */
    @Override
    public void error(String errorMsg) {
        super.error(errorMsg);
        submitButton.stopProgress();
        submitButton.setEnabled(true);
    }

    /**
     * Closes the popup first. For a position inside selectItems, it writes the picked option to
     * the field named by selectedViewId: the label goes into the text view and the id into
     * editedPatInfo. Clinic source also stores the label as its name. A position outside the list
     * only closes the popup.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        historyPopup.dismiss();
        int size = selectItems.size();
        // Accepts 0 through size - 1; with 3 options, positions 0, 1 and 2 pass and 3 fails.
        if (size >= (position + 1) && position >= 0) {
            SimpleStringSelectBean simpleStringSelectBean = selectItems.get(position);
            String itemText = simpleStringSelectBean.name;
            String itemId = simpleStringSelectBean.id;
            if (selectedViewId == R.id.tv_gender) {
                genderText.setText(itemText);
                editedPatInfo.setPatGender(itemId);
            } else if (selectedViewId == R.id.tv_marriage) {
                marriageText.setText(itemText);
                editedPatInfo.setPatMarriage(itemId);
            } else if (selectedViewId == R.id.tv_insurance_type) {
                insuranceTypeText.setText(itemText);
                editedPatInfo.setInsuranceType(itemId);
            } else if (selectedViewId == R.id.tv_clinic_source) {
                clinicSourceText.setText(itemText);
                editedPatInfo.setClinicSource(itemId);
                editedPatInfo.setClinicSourceName(itemText);
            }
        }
    }

    /**
     * Turns back the arrow of the field last opened; while selectedViewId is still -1 nothing
     * rotates.
     */
    @Override
    public void onDismiss(PopupBuilder popup) {
        if (selectedViewId == R.id.tv_gender) {
            rotateArrow(genderArrow, false);
        } else if (selectedViewId == R.id.tv_marriage) {
            rotateArrow(marriageArrow, false);
        } else if (selectedViewId == R.id.tv_insurance_type) {
            rotateArrow(insuranceArrow, false);
        } else if (selectedViewId == R.id.tv_clinic_source) {
            rotateArrow(clinicSourceArrow, false);
        }
    }

    /**
     * Opening turns the arrow from 0 to 180 degrees and closing from 180 to 360, which looks the
     * same as 0, so each close starts where the open ended. fillAfter keeps the final angle after
     * the 300 ms run, pivoting on the view's center.
     */
    private void rotateArrow(View arrowView, boolean rotated) {
        float from = rotated ? 0f : 180f;
        float to = rotated ? 180f : 360f;
        RotateAnimation requestRotateAnimation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        requestRotateAnimation.setFillAfter(true);
        requestRotateAnimation.setDuration(300);
        AccelerateInterpolator requestInterpolator = new AccelerateInterpolator();
        requestRotateAnimation.setInterpolator(requestInterpolator);
        arrowView.startAnimation(requestRotateAnimation);
    }

    /**
     * Builds the option list once from DictCodes.genderLabels, key as id and value as label, in
     * the map's iteration order. On every call it marks only the option whose id equals the
     * current gender; a null or unknown current value leaves none marked.
     */
    private List<SimpleStringSelectBean> buildGenderItems() {
        Set<Map.Entry<String, String>> entries = DictCodes.genderLabels.entrySet();
        if (genderOptions == null) {
            genderOptions = new ArrayList<>();
            for (Map.Entry<String, String> en : entries) {
                String id = en.getKey();
                String name = en.getValue();
                genderOptions.add(new SimpleStringSelectBean(name, id, false));
            }
        }
        // Marks against editedPatInfo, so a choice made earlier through onItemClick shows as
        // selected when the popup reopens.
        String selectedId = editedPatInfo.getPatGender();
        for (SimpleStringSelectBean option : genderOptions) {
            option.selected = option.id.equals(selectedId);
        }
        return genderOptions;
    }

    /**
     * Same caching and marking as buildGenderItems, over maritalStatusLabels and the current
     * marriage code.
     */
    private List<SimpleStringSelectBean> buildMarriageItems() {
        Set<Map.Entry<String, String>> entries = DictCodes.maritalStatusLabels.entrySet();
        if (marriageOptions == null) {
            marriageOptions = new ArrayList<>();
            for (Map.Entry<String, String> en : entries) {
                String id = en.getKey();
                String name = en.getValue();
                marriageOptions.add(new SimpleStringSelectBean(name, id, false));
            }
        }
        String selectedId = editedPatInfo.getPatMarriage();
        for (SimpleStringSelectBean option : marriageOptions) {
            option.selected = option.id.equals(selectedId);
        }
        return marriageOptions;
    }

    /**
     * Same caching and marking as buildGenderItems, over insuranceLabels and the current insurance
     * type.
     */
    private List<SimpleStringSelectBean> buildInsuranceItems() {
        Set<Map.Entry<String, String>> entries = DictCodes.insuranceLabels.entrySet();
        if (insuranceOptions == null) {
            insuranceOptions = new ArrayList<>();
            for (Map.Entry<String, String> en : entries) {
                String id = en.getKey();
                String name = en.getValue();
                insuranceOptions.add(new SimpleStringSelectBean(name, id, false));
            }
        }
        String selectedId = editedPatInfo.getInsuranceType();
        for (SimpleStringSelectBean option : insuranceOptions) {
            option.selected = option.id.equals(selectedId);
        }
        return insuranceOptions;
    }

    /**
     * Same caching and marking as buildGenderItems, over visitTypeLabels and the current clinic
     * source.
     */
    private List<SimpleStringSelectBean> buildClinicSourceItems() {
        Set<Map.Entry<String, String>> entries = DictCodes.visitTypeLabels.entrySet();
        if (clinicSourceOptions == null) {
            clinicSourceOptions = new ArrayList<>();
            for (Map.Entry<String, String> en : entries) {
                String id = en.getKey();
                String name = en.getValue();
                clinicSourceOptions.add(new SimpleStringSelectBean(name, id, false));
            }
        }
        // Compared against the code stored in editedPatInfo, not the label shown in
        // clinicSourceText.
        String selectedId = editedPatInfo.getClinicSource();
        for (SimpleStringSelectBean option : clinicSourceOptions) {
            option.selected = option.id.equals(selectedId);
        }
        return clinicSourceOptions;
    }
}
