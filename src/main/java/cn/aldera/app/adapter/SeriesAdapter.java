/*
 * Binds SeriesEntity study records to list rows through BaseQuickAdapter. Every row gets the
 * patient name, study time and number, an urgent tag, the modality and a gender/age line. The mode
 * field then switches between two displays. Mode 0 shows the receiving hospital and a coarse
 * application status from applyStatusStyle; any other mode shows the applying hospital and a
 * detailed report status from applyReportStatus. All labels and colours are read from resources
 * once in the constructor and reused for each row.
 */
package cn.aldera.app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.aldera.common2.dict.DictCodes;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.common2.model.SeriesEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.ctcareapp.R;

import java.util.List;

public class SeriesAdapter extends BaseQuickAdapter<SeriesEntity, BaseViewHolder> {

    /**
     * 0 is the default; any nonzero value selects the report-status branch in convert().
     */
    private int mode = 0;
    private Context context;
    private final String notApplyLabel;
    private final String appliedLabel;
    private final String notReportLabel;
    private final String reportingLabel;
    private final String reportedLabel;
    private final String auditingLabel;
    private final String auditedLabel;
    private final String issuedLabel;
    private final String transferredLabel;
    private final String completedLabel;
    private final String urgentLabel;
    private final String newApplicationLabel;

    private final int notApplyColor;
    private final int blueColor;
    private final int completedColor;
    private final int reportedColor;
    private final int auditedColor;

    public SeriesAdapter(
            Context context,
            int layoutResId,
            @Nullable List<SeriesEntity> data) {
        // Resolving strings and colours here avoids a resource lookup on each bind; they reflect
        // the configuration at construction time.
        super(layoutResId, data);
        this.context = context;

        notApplyLabel = context.getResources().getString(R.string.not_apply);
        appliedLabel = context.getResources().getString(R.string.applied);
        newApplicationLabel = context.getResources().getString(R.string.new_application);
        notReportLabel = context.getResources().getString(R.string.not_report);
        reportingLabel = context.getResources().getString(R.string.reporting);
        reportedLabel = context.getResources().getString(R.string.reported);
        auditingLabel = context.getResources().getString(R.string.auditing);
        auditedLabel = context.getResources().getString(R.string.audited);
        issuedLabel = context.getResources().getString(R.string.issued);
        transferredLabel = context.getResources().getString(R.string.transferred);
        completedLabel = context.getResources().getString(R.string.completed);
        urgentLabel = context.getResources().getString(R.string.urgent);

        notApplyColor = context.getResources().getColor(R.color.diagnosis_status_not_apply);
        blueColor = context.getResources().getColor(R.color.text_used_color_blue);
        completedColor = context.getResources().getColor(R.color.diagnosis_status_completed);
        reportedColor = context.getResources().getColor(R.color.diagnosis_status_reported);
        auditedColor = context.getResources().getColor(R.color.diagnosis_status_audited);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, SeriesEntity item) {
        helper.setText(R.id.tv_patient_item_name, item.getPatName());
        helper.setText(R.id.tv_patient_item_time, "检查时间:  " + item.getStudyTime());
        helper.setText(R.id.tv_patient_check_no, "检查编号:  " + item.getStudyNo());
        TextView checkType = (TextView) helper.getView(R.id.tv_patient_check_type);
        TextView diagnosisStatus = (TextView) helper.getView(R.id.tv_diagnosis_status);
        TextView applyHospitalName = (TextView) helper.getView(R.id.tv_apply_hospital);
        TextView urgent = (TextView) helper.getView(R.id.tv_urgent);

        // Both branches set visibility because row views are recycled and would otherwise keep the
        // previous row's state.
        if (item.isUrgent()) {
            urgent.setVisibility(View.VISIBLE);
        } else {
            urgent.setVisibility(View.GONE);
        }

        // A null or empty modality hides the type label; any other value is shown as it is.
        if (item.getModality() == null || TextUtils.isEmpty(item.getModality())) {
            helper.setGone(R.id.tv_patient_check_type, true);
            checkType.setVisibility(View.GONE);
        } else {
            checkType.setVisibility(View.VISIBLE);
            checkType.setText(item.getModality());
        }

        TextView sexAge = (TextView) helper.getView(R.id.tv_patient_item_sex_age_type);

        String age = item.getPatAge();
        // DictCodes maps the raw gender value to display text.
        String gender = DictCodes.getGenderCode(item.getPatGender());

        // A null or whitespace-only age leaves only the gender; otherwise both are joined, so an
        // age of "45" gives the gender text followed by " / 45".
        if (age == null || age.trim().length() <= 0) {
            sexAge.setText(gender);
        } else {
            sexAge.setText(gender + " / " + age);
        }
        // Reset to visible first because a recycled row may have been hidden; the status helpers
        // hide it again when their label is empty.
        diagnosisStatus.setVisibility(View.VISIBLE);
        if (mode == 0)  {
            // State 0 hides the receiver line whatever the name is.
            if (item.getDiagnosisState() == 0) {
                applyHospitalName.setVisibility(View.GONE);
            } else {
                String hospitalName = item.getReceiverHospitalName();
                // With an empty name the line is hidden.
                if (!TextUtils.isEmpty(hospitalName)) {
                    applyHospitalName.setVisibility(View.VISIBLE);
                    applyHospitalName.setText(context.getString(R.string.remote_hospital_colon_placeholder, hospitalName));
                } else {
                    applyHospitalName.setVisibility(View.GONE);
                }
            }

            applyStatusStyle(diagnosisStatus, item);
        } else  {
            // In this mode the applying hospital line is always shown, even when the name put into
            // the placeholder is null or empty.
            applyHospitalName.setVisibility(View.VISIBLE);
            String hospitalName = item.getHospitalName();
            applyHospitalName.setText(context.getString(R.string.apply_hospital_colon_placeholder, hospitalName));

            applyReportStatus(diagnosisStatus, item);
        }
    }

    /**
     * Maps the diagnosis state to a detailed label and colour. States 6, 1, 2, 3, 4, 5, 7 and 10
     * each have a label, while any other value, including 0, yields an empty label and hides the
     * badge. Text and a 1 dp border share the chosen colour, and the view's background must be a
     * GradientDrawable or the cast fails. Example: state 4 shows the auditing label in blue, while
     * state 8 falls to the default and is hidden.
     */
    private void applyReportStatus(TextView statusView, SeriesEntity item) {
        int status = item.getDiagnosisState();
        int color;
        String label;
        switch (status) {
            case 6:
                color = notApplyColor;
                label = newApplicationLabel;
                break;
            case 1:
                color = notApplyColor;
                label = notReportLabel;
                break;
            case 2:
                color = blueColor;
                label = reportingLabel;
                break;
            case 3:
                color = reportedColor;
                label = reportedLabel;
                break;
            case 4:
                color = blueColor;
                label = auditingLabel;
                break;
            case 5:
                color = auditedColor;
                label = auditedLabel;
                break;
            case 7:
                color = completedColor;
                label = issuedLabel;
                break;
            case 10:
                color = completedColor;
                label = transferredLabel;
                break;
            default:
                color = completedColor;
                // A colour is still assigned so that setTextColor and setStroke below have a value
                // even for a hidden badge.
                label = "";
        }
        if (TextUtils.isEmpty(label)) {
            // INVISIBLE, not GONE, so the badge still takes up its space.
            statusView.setVisibility(View.INVISIBLE);
        } else {
            statusView.setVisibility(View.VISIBLE);
        }
        GradientDrawable stateDrawable = (GradientDrawable) statusView.getBackground();
        statusView.setText(label);
        statusView.setTextColor(color);
        stateDrawable.setStroke(ScreenUtils.dpToPx(1.0F), color);
    }

    /**
     * Coarser mapping used in mode 0. States 1 to 6 all collapse to the applied label in blue, 7
     * gives completed and 0 gives not applied. Any other value, such as 10, gives an empty label
     * and a hidden badge, so state 10, which has a label in applyReportStatus, is hidden here.
     */
    private void applyStatusStyle(TextView statusView, SeriesEntity item) {
        int color;
        String label;
        switch (item.getDiagnosisState()) {
            case 6:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                color = blueColor;
                label = appliedLabel;
                break;
            case 7:
                color = completedColor;
                label = completedLabel;
                break;
            case 0:
                color = notApplyColor;
                label = notApplyLabel;
                break;
            default:
                color = completedColor;
                label = "";
        }
        GradientDrawable stateDrawable = (GradientDrawable) statusView.getBackground();
        if (TextUtils.isEmpty(label)) {
            statusView.setVisibility(View.INVISIBLE);
        } else {
            statusView.setVisibility(View.VISIBLE);
        }
        statusView.setText(label);
        statusView.setTextColor(color);
        // The 1 dp border width is converted to pixels for the current screen density.
        stateDrawable.setStroke(ScreenUtils.dpToPx(1.0F), color);
    }
}
