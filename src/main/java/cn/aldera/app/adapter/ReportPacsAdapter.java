/*
 * ListView adapter for reports of any ReportPacsBase subtype. setReports swaps in the list and
 * refreshes; getView reuses recycled rows through a holder kept in the view tag, shows the return
 * doctor and time only when both are present, and dates each row with its adtTime, or its rptTime
 * when adtTime is empty.
 */
package cn.aldera.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.util.StringUtils;
import cn.aldera.model.entity.ReportPacsBase;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class ReportPacsAdapter extends BaseAdapter {
    private static final String LOG_TAG = "s";
    private Context context;

    public ReportPacsAdapter(Context context){
        this.context = context;
    }
    /**
     * Null until setReports is first called; getCount reports 0 while it is null.
     */
    private List<? extends ReportPacsBase> reports;

    /**
     * The list is stored as given, not copied, so later edits to it show only after another
     * notifyDataSetChanged.
     */
    public void setReports(List<? extends ReportPacsBase> reports){
        this.reports = reports;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return reports==null?0:reports.size();
    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ReportPacsViewHolder holder;
        // A new row is inflated once and its views are cached in a holder set as the view tag; a
        // recycled row reads that holder back, so findViewById runs only when a row is created.
        if (convertView == null) {
            holder = new ReportPacsViewHolder();
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.layout_report_list_new_item, parent, false);
            holder.examItemView = (TextView)view.findViewById(R.id.tv_exam_item);
            holder.dateView = (TextView)view.findViewById(R.id.patient_info_series_list_images_date);

            holder.returnLayout = (View) view.findViewById(R.id.check_return);
            holder.returnDoctorView = (TextView)view.findViewById(R.id.tv_return_item);
            holder.returnTimeView = (TextView)view.findViewById(R.id.patient_return_time);

            view.setTag(holder);

        }
        else{
            holder = (ReportPacsViewHolder)convertView.getTag();
            view = convertView;
        }
        ReportPacsBase report = getItem(position);
        String returnDoctor = report.getReturnDoctor();
        String returnTime = report.getReturnTime();
        LogUtils.debug(LOG_TAG,"------ReportPacsBase---------"+report.toString());
        // The return section needs both doctor and time; if either is null or empty, the layout
        // and the time view are both hidden. Both branches set visibility, so a recycled row never
        // shows a previous report's return section.
        if(StringUtils.isEmpty(returnDoctor)||StringUtils.isEmpty(returnTime)){
            holder.returnLayout.setVisibility(View.GONE);
            holder.returnTimeView.setVisibility(View.GONE);
        }else{
            holder.returnLayout.setVisibility(View.VISIBLE);
            holder.returnTimeView.setVisibility(View.VISIBLE);
            holder.returnDoctorView.setText(returnDoctor);
            holder.returnTimeView.setText(returnTime);
        }
        holder.examItemView.setText(report.getExamItem());
        String timeStr;
        String adtTime = report.getAdtTime();
        // adtTime wins when non-empty; with adtTime null or "" and rptTime T, the date shows T.
        if (TextUtils.isEmpty(adtTime)){
            timeStr = report.getRptTime();
        }
        else{
            timeStr = adtTime;
        }
        holder.dateView.setText(timeStr);

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private static class ReportPacsViewHolder{
        private TextView examItemView;//检查项目
        private TextView dateView;//检查的日期
        private View returnLayout;//回访布局
        private TextView returnDoctorView;//回访医生的名字
        private TextView returnTimeView;//回访的时间
    }


    /**
     * The return type is narrowed to ReportPacsBase so getView needs no cast.
     */
    @Override
    public ReportPacsBase getItem(int position) {
        return reports.get(position);
    }

    /**
     * The row id is simply its position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
