/*
 * Bottom-docked dialog that sends one study for diagnosis at a chosen hospital. showWithSeries
 * stores the study and the hospital list, then shows. The hospital row opens HospitalPickerPopup
 * over that list, and HospitalSelectListener writes the pick back and enables sending. Send hands
 * the study, hospital, urgent flag and trimmed description to the presenter, which answers through
 * showEmpty on success or error on failure.
 */
package cn.aldera.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.aldera.app.diagnosis.ApplicationPresenter;
import cn.aldera.app.report.callback.HospitalSearchView;
import cn.aldera.app.presenter.contract.view.StudyCallback;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.SearchHospitalBean;
import cn.aldera.util.InputFilters;
import cn.aldera.util.ToastUtils;
import cn.aldera.utils.event.DiagnosisSendStatusChangedEvent;
import cn.aldera.view.HospitalPickerPopup;
import cn.aldera.widget.SubmitProgressButton;

import com.example.administrator.ctcareapp.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ApplyDiagnosisDialog extends Dialog implements View.OnClickListener, HospitalSearchView {
    private static final String TAG = "b";
    /**
     * hospitalText, submitButton and selectedHospital are package-private so
     * HospitalSelectListener can set the label, enable sending and store the pick.
     */
    TextView hospitalText;
    private CheckBox urgentCheck;
    SubmitProgressButton submitButton;
    private EditText descriptionEdit;

    SearchHospitalBean selectedHospital;

    private List<SearchHospitalBean> hospitals = new ArrayList<>();
    private StudyCallback presenter = new ApplicationPresenter(this);
    private SeriesEntity series;
    private String successMessage;

    public ApplyDiagnosisDialog(Context context) {
        super(context, R.style.ApplyDiagnosisDialog);
    }

    /**
     * Success path: stops the progress, posts the study id in a DiagnosisSendStatusChangedEvent,
     * toasts the text loaded in onCreate and closes.
     */
    @Override
    public void showEmpty() {
        submitButton.stopProgress();
        EventBus.getDefault().post(new DiagnosisSendStatusChangedEvent(series.getStudyId(), 1));

        ToastUtils.showShort(getContext(), successMessage);
        dismiss();
    }

    /**
     * Failure only stops the progress; the dialog and its inputs stay, so the user can send again.
     */
    @Override
    public void error(String msg) {
        submitButton.stopProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_close:
                dismiss();
                break;
            case R.id.ll_select_hospital_parent:
                LogUtils.debug(TAG, "mReceiveHospitalBeanList:" + hospitals);
                // The popup gets this dialog's own list, holding whatever showWithSeries or
                // showHospitals last put there.
                HospitalPickerPopup hospitalPickerPopup = new HospitalPickerPopup(getContext(), 0, hospitals);
                hospitalPickerPopup.showAtLocation((View) findViewById(R.id.ll_root), Gravity.BOTTOM, 0, 0);
                hospitalPickerPopup.setSelectListener(new HospitalSelectListener(this));
                LogUtils.debug(TAG, "select hospital");
                break;
            case R.id.spb_send:
                // The early exit needs both values to be null. If only one is null, the
                // applyConsultation call below dereferences it.
                if (series == null && selectedHospital == null) {
                    break;
                }
                // Progress runs until the presenter calls showEmpty or error, which both stop it.
                submitButton.startProgress();
                submitButton.setProgressText(R.string.submitting);
                boolean isUrgent = urgentCheck.isChecked();
                String description = descriptionEdit.getText().toString().trim();
                presenter.applyConsultation(series.getStudyUuid(), selectedHospital.getHospitalCode(), series.getStudyId(), isUrgent, description);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_diagnosis_apply);
        hospitalText = (TextView) findViewById(R.id.tv_select_hospital);

        View hospitalSelectLayout = findViewById(R.id.ll_select_hospital_parent);
        hospitalSelectLayout.setOnClickListener(this);

        descriptionEdit = (EditText) findViewById(R.id.et_description);

        // setFilters replaces any filters from the layout XML, such as a maxLength, so both
        // filters must be listed here.
        InputFilter[] filters = new InputFilter[]{InputFilters.createEmojiFilter(getContext()), InputFilters.createLengthFilter(getContext(), 120)};
        descriptionEdit.setFilters(filters);

        submitButton = (SubmitProgressButton) findViewById(R.id.spb_send);
        submitButton.setOnClickListener(this);
        // Sending stays disabled until HospitalSelectListener receives a non-null hospital.
        submitButton.setEnabled(false);

        urgentCheck = (CheckBox) findViewById(R.id.cb_urgent);

        findViewById(R.id.bt_close).setOnClickListener(this);

        Resources resources = getContext().getResources();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full width and 80% of screen height, e.g. a 1920 px screen gives (int)(1920 * 0.8f)
            // = 1536 px; docked at the bottom with decor padding removed so it reaches the screen
            // edges.
            params.height = (int) (dm.heightPixels * 0.8f);
            dialogWindow.setAttributes(params);

            View contentView = dialogWindow.getDecorView();
            contentView.setPadding(0, 0, 0, 0);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        successMessage = resources.getString(R.string.send_apply_success);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Replaces the list only for a non-null argument; null keeps the current entries.
     */
    @Override
    public void showHospitals(List<SearchHospitalBean> hospitals) {
        if (hospitals != null) {
            this.hospitals.clear();
            this.hospitals.addAll(hospitals);
        }
    }

    /**
     * Unlike showHospitals, clears the list even when hospitals is null. The study recorded here
     * is what send submits; onCreate runs inside the first show, so no view is touched before it.
     */
    public void showWithSeries(List<SearchHospitalBean> hospitals, SeriesEntity series) {
        this.hospitals.clear();
        this.series = series;
        if (hospitals != null) {
            this.hospitals.addAll(hospitals);
        }
        super.show();
    }
}
