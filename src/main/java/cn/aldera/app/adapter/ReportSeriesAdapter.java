/*
 * ListView adapter for the ReportSeriesBean list given at construction. getView reuses recycled
 * rows through a holder stored in the view tag and fills each row from its bean: the exam item
 * with its label, the review time as the date, and a report-type badge chosen from the report
 * source.
 */
package cn.aldera.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class ReportSeriesAdapter extends BaseAdapter {
    private static final String LOG_TAG = "w";
    private Context context;

    /**
     * Kept as passed in; a null list makes getCount 0.
     */
    private List<SeriesEntity.ReportSeriesBean> seriesList;

    public ReportSeriesAdapter(Context context, List<SeriesEntity.ReportSeriesBean> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
    }

    @Override
    public int getCount() {
        return seriesList==null?0:seriesList.size();
    }

    /**
     * Returns the bean as a plain Object; getView reads seriesList directly instead.
     */
    @Override
    public Object getItem(int position) {
        return seriesList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ReportSeriesViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
        // them.
        if (convertView == null) {
            holder = new ReportSeriesViewHolder();
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.layout_report_list_item, parent, false);
            holder.imageView = (ImageView)view.findViewById(R.id.patient_info_series_list_image);
            holder.examItemView = (TextView)view.findViewById(R.id.tv_exam_item);
            holder.examLabelView = (TextView)view.findViewById(R.id.tv_exam_item_label);
            holder.dateView = (TextView)view.findViewById(R.id.patient_info_series_list_images_date);
            holder.detailLayout = (LinearLayout)view.findViewById(R.id.patient_info_series_detail);
            holder.reportTypeView = (TextView)view.findViewById(R.id.tv_report_type);
            view.setTag(holder);
        }
        else{
            holder = (ReportSeriesViewHolder)convertView.getTag();
            view = convertView;
        }
        final SeriesEntity.ReportSeriesBean series = seriesList.get(position);
        // Views are filled only for a non-null entry.
        if (series!=null) {
            String examItem = series.getExamItem();
            LogUtils.debug(LOG_TAG, "examItem start["+examItem+"]");
            // An empty or null exam item hides both the value and its label with GONE, removing
            // them from the layout; otherwise both are shown.
            if (TextUtils.isEmpty(examItem)){
                holder.examItemView.setVisibility(View.GONE);
                holder.examLabelView.setVisibility(View.GONE);
            }
            else{
                holder.examItemView.setVisibility(View.VISIBLE);
                holder.examLabelView.setVisibility(View.VISIBLE);
                holder.examItemView.setText(examItem);
            }
            // The review time is shown as returned, without formatting.
            holder.dateView.setText(series.getReviewTime());

            String reportSource = series.getReportSource();
            // Two known source codes map to fixed badge texts; an empty or unrecognised source
            // hides the badge with INVISIBLE, keeping its space. Each comparison is called on the
            // string constant, and TextUtils.isEmpty already catches a null source first.
            if (TextUtils.isEmpty(reportSource)){
                holder.reportTypeView.setVisibility(View.INVISIBLE);
            }
            else if ("CtRp".equals(reportSource)){
                holder.reportTypeView.setVisibility(View.VISIBLE);
                holder.reportTypeView.setText("云PACS");
            }
            else if ("Comtcare".equals(reportSource)) {
                holder.reportTypeView.setVisibility(View.VISIBLE);
                holder.reportTypeView.setText("院内");
            }
            else{
                holder.reportTypeView.setVisibility(View.INVISIBLE);
            }

        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private static class ReportSeriesViewHolder{
        private ImageView imageView;//图片
        private TextView examItemView;//检查项目
        private TextView examLabelView;//检查项目标签
        private TextView dateView;//检查的日期
        private LinearLayout detailLayout;
        public TextView reportTypeView;//报告类型
    }

    /**
     * Row ids equal positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
