/*
 * Binds each SeriesEntity to a study row showing patient name, study time, hospital, study number,
 * modality, gender and age, a report icon and an optional favorite icon. Two adapter-wide flags
 * switch parts of the row: favorVisible shows the favorite icon and wires its click to
 * SeriesFavorClickListener, and reportPacsVisible shows a status badge plus follow-up, result and
 * infectious tags. Both flags are read inside convert, so rows already on screen change only after
 * the caller refreshes the list. applyStatus maps the numeric status to a label and a color that
 * is used for both the text and the badge border.
 */
package cn.aldera.app.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.common2.dict.DictCodes;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.common2.model.SeriesEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.ctcareapp.R;

import java.util.List;

public class SeriesListAdapter extends BaseQuickAdapter<SeriesEntity, BaseViewHolder> {
    private boolean favorVisible = true;
    /**
     * Defaults to false, so the status badge and tags stay invisible until
     * setReportPacsVisible(true) is called.
     */
    private boolean reportPacsVisible = false; // 影像报告需要显示状态和暴露属性
    /**
     * Package-visible so SeriesFavorClickListener can read it; while it is null, favorite clicks
     * are ignored.
     */
    OnFavorClickListener listener;

    public SeriesListAdapter(int layoutResId, @Nullable List<SeriesEntity> data) {
        super(layoutResId, data);
    }

    /**
     * 影像报告需要显示状态和暴露属性
     *
     * @param reportPacsVisible
     */
    public void setReportPacsVisible(boolean reportPacsVisible) {
        // Takes effect on the next convert; rows already bound keep their look until they are
        // rebound.
        this.reportPacsVisible = reportPacsVisible;
    }

    public void setFavorVisible(boolean favorVisible) {
        this.favorVisible = favorVisible;
    }

    public boolean isFavorVisible() {
        return this.favorVisible;
    }

    public void setOnFavorClickListener(OnFavorClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SeriesEntity item) {
        helper.setText(R.id.tv_patient_item_name, item.getPatName());
        helper.setText(R.id.tv_patient_item_time, "检查时间:  " + item.getStudyTime());
        helper.setImageResource(R.id.iv_patient_item_is_report, R.mipmap.check_list_check);
        helper.setText(R.id.tv_patient_item_hospital, "检查医院:  " + item.getHospitalName());
        helper.setText(R.id.tv_patient_check_no, "检查编号:  " + item.getStudyNo());
        View ivPatiectItemIsReport = helper.getView(R.id.iv_patient_item_is_report);
        TextView tvPatientCheckType = helper.getView(R.id.tv_patient_check_type);

        /**
         * 影像报告页面字段
         */

        TextView tv_pacs_status = helper.getView(R.id.tv_pacs_status);//报告状态
        View pacs_property = helper.getView(R.id.report_pacs_property_v);


        // Both the helper call and setVisibility hide the modality view. The else branch shows it
        // again because a recycled row may have been hidden earlier.
        if (item.getModality() == null || TextUtils.isEmpty(item.getModality())) {
            helper.setGone(R.id.tv_patient_check_type, true);
            tvPatientCheckType.setVisibility(View.GONE);
        } else {
            tvPatientCheckType.setVisibility(View.VISIBLE);
            tvPatientCheckType.setText(item.getModality());
        }

        // DictCodes turns the gender value into display text. The age is appended after " / " only
        // when it has non-blank text, so a blank age shows the gender text alone.
        String sex = DictCodes.getGenderCode(item.getPatGender());
        TextView tvPatientSexAgeType = helper.getView(R.id.tv_patient_item_sex_age_type);
        String age = item.getPatAge();
        if (null != age && age.trim().length() > 0) {
            tvPatientSexAgeType.setText(sex + " / " + age);
        } else {
            tvPatientSexAgeType.setText(sex);
        }


        ImageView ivIsAttention = helper.getView(R.id.iv_patient_item_is_attention);

        int rpFlag = item.getRpFlag();
        int pacsReport = item.getPacsReport();
        // The report icon shows when either flag equals 1; INVISIBLE keeps its space so the row
        // layout does not shift.
        if (rpFlag == 1 || pacsReport == 1) {
            LogUtils.debug("StudyListAdapter", "isReport");
            ivPatiectItemIsReport.setVisibility(View.VISIBLE);
        } else {
            LogUtils.debug("StudyListAdapter", "not isReport");
            ivPatiectItemIsReport.setVisibility(View.INVISIBLE);
        }


        // Because item is typed SeriesEntity, the instanceof test is false only for a null item,
        // so for real items this reduces to favorVisible.
        boolean useReportAttention = favorVisible && item instanceof SeriesEntity;
        if (useReportAttention) {
            ivIsAttention.setVisibility(View.VISIBLE);
            // A favor value of 0 shows the uncollected icon, and any other value shows the
            // collected one.
            if (item.getFavor() == 0) {
                ivIsAttention.setImageResource(R.mipmap.check_list_uncollect);
            } else {
                ivIsAttention.setImageResource(R.mipmap.check_list_collect);
            }
            // A new listener is built on every bind so that a click acts on the entity now shown
            // in this recycled row.
            ivIsAttention.setOnClickListener(new SeriesFavorClickListener(this, item, helper));
        } else {
            ivIsAttention.setVisibility(View.GONE);
        }

        //影像报告
        if (reportPacsVisible) {
            tv_pacs_status.setVisibility(View.VISIBLE);
            pacs_property.setVisibility(View.VISIBLE);
            TextView tv_new = helper.getView(R.id.report_pacs_need);
            TextView tv_yang = helper.getView(R.id.report_pacs_yin);
            TextView tv_infect = helper.getView(R.id.report_pacs_spread);

            // The casts require these tag backgrounds to be GradientDrawable shapes; each gets a
            // black stroke 1dp wide, converted to pixels for the screen.
            GradientDrawable dNew = (GradientDrawable) tv_new.getBackground();
            dNew.setStroke(ScreenUtils.dpToPx(mContext, 1f), Color.BLACK);
            GradientDrawable dYang = (GradientDrawable) tv_yang.getBackground();
            dYang.setStroke(ScreenUtils.dpToPx(mContext, 1f), Color.BLACK);
            GradientDrawable dinfect = (GradientDrawable) tv_infect.getBackground();
            dinfect.setStroke(ScreenUtils.dpToPx(mContext, 1f), Color.BLACK);

            // Visits status "1" or "2" shows the follow-up tag, and any other value hides it.
            if (item.getVisitsStatus().equals("1") || item.getVisitsStatus().equals("2")) {
                tv_new.setVisibility(View.VISIBLE);
                tv_new.setText("随");
            } else {
                tv_new.setVisibility(View.GONE);
            }

            // Only the first two characters are read, and anything after them is ignored.
            String check_attributes = item.getAttributes(); //阴性，阳性，传染
            if (check_attributes.length() >= 2) {// 第一位 1:阳 2:阴, 第二位 1:传染
                String yin_yang = check_attributes.substring(0, 1);
                String can_infect = check_attributes.substring(1, 2);
                // Any other first character hides tv_yang.
                if (yin_yang.equals("1")) {
                    tv_yang.setVisibility(View.VISIBLE);
                    tv_yang.setText("阳");
                } else if (yin_yang.equals("2")) {
                    tv_yang.setVisibility(View.VISIBLE);
                    tv_yang.setText("阴");
                } else {
                    tv_yang.setVisibility(View.GONE);
                }
                if (can_infect.equals("1")) {
                    tv_infect.setVisibility(View.VISIBLE);
                    tv_infect.setText("传染");
                } else {
                    tv_infect.setVisibility(View.GONE);
                }
            } else if (check_attributes.length() == 1) {
                tv_infect.setVisibility(View.GONE);
                if (check_attributes.trim().equals("1")) {
                    tv_yang.setVisibility(View.VISIBLE);
                    tv_yang.setText("阳");
                } else if (check_attributes.trim().equals("2")) {
                    tv_yang.setVisibility(View.VISIBLE);
                    tv_yang.setText("阴");
                } else {
                    tv_yang.setVisibility(View.GONE);
                    tv_infect.setVisibility(View.GONE);
                }
            } else {//长度为0 全隐藏
                tv_yang.setVisibility(View.GONE);
                tv_infect.setVisibility(View.GONE);
            }
            // The status text and color are set only while the report fields are visible.
            applyStatus(tv_pacs_status, item);
        } else {
            // INVISIBLE rather than GONE keeps the space of the report fields in the layout when
            // they are switched off.
            tv_pacs_status.setVisibility(View.INVISIBLE);
            pacs_property.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 给悬浮框添加颜色
     *
     * @param tv_pacs_status 状态
     * @param item           整条数据
     */
    private void applyStatus(TextView tv_pacs_status, SeriesEntity item) {

        // These defaults leave an empty, transparent badge for any status not listed below.
        String text = "";
        int color = Color.TRANSPARENT;
        switch (item.getStatus()) {
            // Example: status 2 with interim report "1" gives green 临时报告, and status 2 otherwise
            // gives 已报告; statuses 4 and 5 share the black 已审核 label.
            case 0:
                color = Color.RED;
                text = "未报告";
                break;
            case 8:
                color = Color.RED;
                text = "已回退";
                break;
            case 4:
            case 5:
                color = Color.BLACK;
                text = "已审核";
                break;
            case 3:
                // This blue is read through the attached RecyclerView's context, so these branches
                // need the adapter to be attached to a RecyclerView.
                color = getRecyclerView().getContext().getResources().getColor(R.color.text_used_color_blue);
                text = "审核中";
                break;
            case 2:
                color = Color.GREEN;
                if (item.getInterimReport().equals("1")) {
                    text = "临时报告";
                } else {
                    text = "已报告";
                }
                break;
            case 1:
                color = getRecyclerView().getContext().getResources().getColor(R.color.text_used_color_blue);
                text = "报告中";
                break;

        }
        // The same color goes to the text and the 1dp border, so the outline matches the label.
        GradientDrawable b = (GradientDrawable) tv_pacs_status.getBackground();
        tv_pacs_status.setText(text);
        tv_pacs_status.setTextColor(color);
        b.setStroke(ScreenUtils.dpToPx(mContext, 1f), color);

    }


    public interface OnFavorClickListener {
        /**
         * isFavor is the requested new state, true when the item is not yet a favorite, and index
         * is the row's layout position.
         */
        void onFavorClick(boolean isFavor, SeriesEntity item, int index);
    }
}
