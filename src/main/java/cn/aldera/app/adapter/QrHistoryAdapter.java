/*
 * Shows a list of QrStudyHistoryEntity2 records in RecyclerView rows built from
 * layout_item_patient. onCreateViewHolder inflates a QrHistoryViewHolder for every view type, and
 * convert fills it from the inherited data list: patient name, modality badge, labelled time,
 * hospital and study number, a gender and age line, and a report icon. The favourite icon in the
 * shared layout is always hidden here.
 */
package cn.aldera.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.adapter.BaseItemAdapter;
import cn.aldera.common2.dict.DictCodes;
import cn.aldera.common2.greendao.entity.QrStudyHistoryEntity2;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.util.StringUtils;

import com.example.administrator.ctcareapp.R;

import java.util.List;

/**
 * context and data are not declared in this class; they come from BaseItemAdapter, whose
 * constructor receives the list.
 */
public class QrHistoryAdapter extends BaseItemAdapter<QrStudyHistoryEntity2> {

    public QrHistoryAdapter(Context context, List<QrStudyHistoryEntity2> list) {
        super(context, list);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, int position) {
        LogUtils.debug("QrHistoryAdapter", "position" + position + "  " + data.get(position));
        QrStudyHistoryEntity2 series = data.get(position);
        // The cast holds because onCreateViewHolder returns a QrHistoryViewHolder whatever the
        // view type.
        QrHistoryViewHolder itemViewHolder = (QrHistoryViewHolder) holder;
        itemViewHolder.nameView.setText(series.getPatName());
        String modality = series.getModality();
        // An empty modality removes the badge with GONE so it takes no space; otherwise the badge
        // shows the modality text. Both branches set visibility, so a recycled row never keeps the
        // previous record's state.
        if (StringUtils.isEmpty(modality)) {
            itemViewHolder.checkTypeView.setVisibility(View.GONE);

        } else {
            itemViewHolder.checkTypeView.setVisibility(View.VISIBLE);
            itemViewHolder.checkTypeView.setText(modality);

        }
        itemViewHolder.timeView.setText(String.format("检查时间:  %s", series.getStudyTime()));
        itemViewHolder.hospitalView.setText(String.format("检查医院:  %s", series.getHospitalName()));
        itemViewHolder.checkNoView.setText(String.format("检查编号:  %s", series.getStudyNo()));
        String ageStr = series.getPatAge();
        String genderStr = DictCodes.getGenderCode(series.getPatGender());
        // Age is appended only when it is non-blank after trimming: with gender text G and age
        // "35" the line reads "G / 35", while an age of "  " or null leaves just G.
        if (ageStr != null && ageStr.trim().length() > 0) {
            itemViewHolder.sexAgeTypeView.setText(genderStr + " / " + ageStr);
        } else {
            itemViewHolder.sexAgeTypeView.setText(genderStr);
        }
        itemViewHolder.attentionView.setVisibility(View.GONE);
        itemViewHolder.reportIconView.setImageResource(R.mipmap.check_list_check);
        int isRp = series.getRpFlag();

        int isPacsRp = series.getPacsReport();

        // Either flag equal to 1 shows the report icon; otherwise INVISIBLE hides it while keeping
        // its space, so the rest of the row does not move.
        if (isRp == 1 || isPacsRp == 1) {
            itemViewHolder.reportIconView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.reportIconView.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attach set to false gives the row layout params from the
        // RecyclerView without adding it; RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_patient, parent, false);
        return new QrHistoryViewHolder(view);
    }

    public static class QrHistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView sexAgeTypeView;
        public TextView checkTypeView;
        public TextView checkNoView;
        public TextView timeView;
        public TextView hospitalView;
        public ImageView attentionView;
        public ImageView reportIconView;

        public QrHistoryViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_patient_item_name);
            sexAgeTypeView = (TextView) view.findViewById(R.id.tv_patient_item_sex_age_type);
            checkTypeView = (TextView) view.findViewById(R.id.tv_patient_check_type);
            checkNoView = (TextView) view.findViewById(R.id.tv_patient_check_no);
            timeView = (TextView) view.findViewById(R.id.tv_patient_item_time);
            hospitalView = (TextView) view.findViewById(R.id.tv_patient_item_hospital);
            attentionView = (ImageView) view.findViewById(R.id.iv_patient_item_is_attention);
            reportIconView = (ImageView) view.findViewById(R.id.iv_patient_item_is_report);
        }
    }

}
