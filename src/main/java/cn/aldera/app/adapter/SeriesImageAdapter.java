/*
 * ListView adapter for the image series of one study. Each row shows the series description, time,
 * image count and, when enabled, an AI-result badge. It loads a thumbnail whose URL is looked up
 * in the imageUrls map by the series icon key. Row views are recycled through a holder stored as
 * the view tag.
 */
package cn.aldera.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.image.ImageLoader;
import cn.aldera.util.AiResultChecker;

import com.example.administrator.ctcareapp.R;

import java.util.List;
import java.util.Map;

public class SeriesImageAdapter extends BaseAdapter {

    private Context context;
    private List<SeriesEntity.ImageSeriesBean> series;
    /**
     * Taken from a raw Map, so each value read in getView is cast to String when it is assigned.
     */
    private Map<String, String> imageUrls;
    private Activity activity;

    /**
     * Combined with AiResultChecker in getView. A change made through setShowAiBadge takes effect
     * only once rows are rebound, for example after notifyDataSetChanged.
     */
    private boolean showAiBadge = false;

    public SeriesImageAdapter(Context ctx, List<SeriesEntity.ImageSeriesBean> series, Map imageUrls, Activity activity, boolean showAiBadge) {
        this.context = ctx;
        this.activity = activity;
        this.series = series;
        this.imageUrls = imageUrls;
        this.showAiBadge = showAiBadge;
    }

    public void setShowAiBadge(boolean showAiBadge) {
        this.showAiBadge = showAiBadge;
    }

    @Override
    public int getCount() {
        return series.size();
    }

    @Override
    public Object getItem(int position) {
        return series.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegating keeps a single view type, which the cast of a recycled tag to
        // ImageSeriesViewHolder relies on.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageSeriesViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ImageSeriesViewHolder();
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_image_list_item, parent, false);

            holder.thumbnail = (ImageView) view.findViewById(R.id.patient_info_series_list_image);
            holder.examNameView = (TextView) view.findViewById(R.id.tv_exam_item);
            holder.dateView = (TextView) view.findViewById(R.id.patient_info_series_list_images_date);
            holder.idPageView = (TextView) view.findViewById(R.id.patient_info_series_list_id_page);
            holder.detailLayout = (LinearLayout) view.findViewById(R.id.patient_info_series_detail);
            holder.aiResultView = (TextView) view.findViewById(R.id.tv_has_ai_result);
            view.setTag(holder);

        } else {
            holder = (SeriesImageAdapter.ImageSeriesViewHolder) convertView.getTag();
            view = convertView;
        }

        SeriesEntity.ImageSeriesBean item = series.get(position);
        holder.examNameView.setText(item.getSeriesDesc());
        holder.dateView.setText(item.getSeriesTime());
        // The badge needs both the flag and an AI result on the series; otherwise it is GONE and
        // takes no space.
        if (showAiBadge && AiResultChecker.hasAiResult(item)) {
            holder.aiResultView.setVisibility(View.VISIBLE);
        } else {
            holder.aiResultView.setVisibility(View.GONE);
        }

        final String key = item.getIconKey();
        // A key with no entry in the map yields null.
        final String url = imageUrls.get(key);

        // Without a URL or an Activity no load is started and the ImageView is left as it was;
        // otherwise R.mipmap.photo_def is passed along with the URL.
        if (url != null && activity != null) {
            ImageLoader.loadImage(activity, url, R.mipmap.photo_def, holder.thumbnail);
        }

        // The count is embedded in fixed text, so an image count of 12 produces "共12张".
        holder.idPageView.setText("共" + item.getImageCount() + "张");

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private static class ImageSeriesViewHolder {
        private ImageView thumbnail;
        private TextView examNameView;
        private TextView dateView;
        private TextView idPageView;

        private LinearLayout detailLayout;

        private TextView aiResultView;
    }
}
