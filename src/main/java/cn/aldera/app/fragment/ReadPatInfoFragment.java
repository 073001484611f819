/*
 * Read-only patient detail screen that fills twenty plain text fields, two check boxes and four
 * coded fields from a PatDetailInfoBean. The bean comes from arguments built by newInstance or
 * putArguments; without one, onViewCreated asks PatDetailPresenter for it by hospital code, study
 * uuid and study time and binds the answer in showPatientDetailUpdate. Newer beans arrive through
 * setPatInfo or a main-thread PatDetailInfoEvent while the fragment is registered between onCreate
 * and onDestroy. Each bind writes the current smsType onto the bean.
 */
package cn.aldera.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.aldera.app.presenter.impl.PatDetailPresenter;
import cn.aldera.app.patient.view.PatientDetailView;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.dict.DictCodes;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.PatDetailInfoBean;
import cn.aldera.utils.event.PatDetailInfoEvent;

import com.example.administrator.ctcareapp.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadPatInfoFragment extends BaseFragment implements PatientDetailView {


    /**
     * Created only when no detail bean was passed in the arguments.
     */
    private cn.aldera.app.presenter.contract.PatientDetailView presenter;

    private SeriesEntity studyEntity;
    /**
     * Read from the arguments in onViewCreated, defaulting to 0, and written onto every bound
     * bean.
     */
    private int smsType;
    private PatDetailInfoBean patInfo;

    /**
     * Starts true, turns false when the detail request is sent and true again when the answer
     * arrives, so it is false only while a request is pending.
     */
    private boolean loading = true;
    private View rootView;

    /**
     * Uses the same three keys that onViewCreated reads and putArguments writes.
     */
    public static ReadPatInfoFragment newInstance(SeriesEntity entity, PatDetailInfoBean patInfo, int smsType) {


        Bundle args = new Bundle();
        args.putSerializable("pat_study", entity);
        args.putInt("pat_sms_type", smsType);
        args.putParcelable("pat_detail_info", patInfo);
        ReadPatInfoFragment fragment = new ReadPatInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null bean is ignored and the current one kept; otherwise it is bound at once, so rootView
     * must already exist.
     */
    public void setPatInfo(PatDetailInfoBean patInfo2) {
        if (patInfo2 == null) {
            return;
        }
        patInfo = patInfo2;
        bindPatInfo(this.patInfo);
    }

    @Override
    public void error(String msg) {
        // Also closes the loading dialog after a failed request; loading stays false in that case.
        super.error(msg);
        dismissLoadingDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_read_patinfo_layout, container, false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events without a bean are ignored; otherwise the bean replaces patInfo and is bound, which
     * needs rootView from onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatDetailInfoChanged(PatDetailInfoEvent patDetailInfoEvent) {
        PatDetailInfoBean patDetail = patDetailInfoEvent.getPatDetailInfoBean();
        LogUtils.debug("ReadPatInfoFragment", "onPatDetailInfoChanged :" + patDetail);
        if (patDetail != null) {
            patInfo = patDetail;
            bindPatInfo(this.patInfo);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Values from the arguments overwrite any bean set earlier through setPatInfo.
        Bundle bundle = getArguments();
        if (bundle != null) {
            patInfo = bundle.getParcelable("pat_detail_info");
            smsType = bundle.getInt("pat_sms_type", 0);
            studyEntity = (SeriesEntity) bundle.getSerializable("pat_study");
            // With neither a study nor a bean there is nothing to load or show, so the views stay
            // empty.
            if (studyEntity == null && patInfo == null) {
                return;
            }

        }
        // Without a bean the study must be present, because its hospital code, uuid and time key
        // the request.
        if (patInfo == null) {

            presenter = new PatDetailPresenter(this);
            // The loading dialog stays up until showPatientDetailUpdate or error closes it.
            showDefaultLoading();
            loading = false;
            presenter.showPatientInfo(studyEntity.getHospitalCode(), studyEntity.getStudyUuid(),
                    studyEntity.getStudyTime());
        } else {
            bindPatInfo(this.patInfo);
        }


    }

    /**
     * Returns the raw flag, which is false only while the detail request is pending.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns the bean last taken from arguments, setPatInfo, an event or the presenter, carrying
     * the smsType written at bind time.
     */
    public PatDetailInfoBean getPatInfo() {
        return this.patInfo;
    }

    /**
     * Same keys as newInstance; the values take effect only when onViewCreated next runs, since
     * the arguments are read there.
     */
    public void putArguments(SeriesEntity entity, PatDetailInfoBean patDetailInfoBean, int smsType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pat_study", entity);
        bundle.putInt("pat_sms_type", smsType);
        bundle.putParcelable("pat_detail_info", patDetailInfoBean);
        super.setArguments(bundle);
    }


    @Override
    public void showPatientDetail(PatDetailInfoBean patDetailInfoBean) {


    }

    /**
     * Answer to the request sent from onViewCreated; a null bean clears patInfo but leaves the
     * views unchanged.
     */
    @Override
    public void showPatientDetailUpdate(PatDetailInfoBean patDetailInfoBean) {
        patInfo = patDetailInfoBean;

        dismissLoadingDialog();
        loading = true;

        bindPatInfo(patDetailInfoBean);

    }

    /**
     * Mutates the given bean by setting smsType, so the caller's object and getPatInfo both carry
     * that value.
     */
    private void bindPatInfo(PatDetailInfoBean patInfo) {
        if (patInfo == null) {
            return;
        }
        patInfo.setSmsType(smsType);
        setTextById(R.id.tv_name, patInfo.getPatName());
        setTextById(R.id.tv_age, patInfo.getPatAge());
        setTextById(R.id.tv_birth, patInfo.getBirth());
        setTextById(R.id.tv_job, patInfo.getIdentity());
        setTextById(R.id.tv_address, patInfo.getPatAddr());
        setTextById(R.id.tv_phone_num, patInfo.getPatPhone());
        setTextById(R.id.tv_id_num, patInfo.getPatIdCard());
        setTextById(R.id.tv_study_num, patInfo.getStudyNo());
        setTextById(R.id.tv_pat_num, patInfo.getPatNo());
        setTextById(R.id.tv_clinic_id, patInfo.getClinicId());
        setTextById(R.id.tv_exam_item, patInfo.getExamItem());
        setTextById(R.id.tv_exam_body_part, patInfo.getExamBodyPart());
        setTextById(R.id.tv_pat_section, patInfo.getPatSection());
        setTextById(R.id.tv_pat_room, patInfo.getPatRoom());
        setTextById(R.id.tv_bed_num, patInfo.getPatBed());
        setTextById(R.id.tv_apply_dept, patInfo.getApplyDept());
        setTextById(R.id.tv_apply_doctor, patInfo.getApplyDoctor());
        setTextById(R.id.tv_conclusion_linchuang, patInfo.getConclusion());
        setTextById(R.id.tv_exam_purpose, patInfo.getAdvice());
        setTextById(R.id.tv_case_abstract, patInfo.getClinicDiagnosis());

        CheckBox cbCat = rootView.findViewById(R.id.cb_fetation);
        // Only a value of exactly 1 checks the box; 0, 2 or any other value leaves it unchecked.
        cbCat.setChecked(patInfo.getFetation() == 1);
        CheckBox cbUrgent = rootView.findViewById(R.id.cb_urgent);
        cbUrgent.setChecked(patInfo.getUrgent() == 1);

        String gender = patInfo.getPatGender();
        // Gender goes through a helper, while marriage, insurance and visit source are looked up
        // in label maps by code.
        gender = DictCodes.getGenderLabelOrSelf(gender);
        setTextById(R.id.tv_gender, gender);

        String marriage = patInfo.getPatMarriage();
        // A code with no entry in the map yields null, and the view is then given null text.
        String marriageLabel = DictCodes.maritalStatusLabels.get(marriage);
        setTextById(R.id.tv_marriage, marriageLabel);

        String insuranceType = patInfo.getInsuranceType();
        String insuranceLabel = DictCodes.insuranceLabels.get(insuranceType);
        setTextById(R.id.tv_insurance_type, insuranceLabel);

        String visitType = patInfo.getClinicSource();
        String visitTypeLabel = DictCodes.visitTypeLabels.get(visitType);
        setTextById(R.id.tv_clinic_source, visitTypeLabel);

    }

    /**
     * Looks the view up under rootView on every call, so it works only after onCreateView has
     * inflated the layout.
     */
    private void setTextById(int id, String text) {
        TextView textView = rootView.findViewById(id);
        textView.setText(text);
    }


}
