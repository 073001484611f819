/*
 * Shows image series as rows with thumbnail, description, time, image count and download progress
 * bar, and highlights the row whose uuid equals selectedUuid. setSeries copies rows into the
 * adapter's own list. Icon urls arrive through setIconUrls, and the constructor's statistics map,
 * keyed by series uuid, is read on every bind and progress update. onBindViewHolder records each
 * progress bar in progressBars by position and tags it with that position. updateProgress uses
 * both to redraw one bar without rebinding. Row taps reach OnSeriesClickListener via
 * SeriesClickListener.
 */
package cn.aldera.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.image.ImageActivity;
import cn.aldera.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> {

    private static final String TAG = "e";
    private int layoutId;
    private List<SeriesEntity.ImageSeriesBean> seriesList; // adapter显示的数据

    Context context;
    String selectedUuid; // 显示selected背景的序列uuid
    OnSeriesClickListener onSeriesClickListener; // seriesItem点击监听

    private Map<String, String> iconUrls; // iconKey -> icon url
    /**
     * The map reference is kept, not copied, so counts the caller updates appear at the next bind
     * or updateProgress.
     */
    Map<String, ImageActivity.SeriesStatistic> statisticsMap; // seriesUuid -> Statistics
    /**
     * A format string taking the image count, filled in for each row.
     */
    private final String totalFormat;
    private final Drawable selectedBackground;

    /**
     * Maps a position to the progress bar last bound there. Because holders are recycled, one bar
     * can sit under several positions; the bar's tag tells which position it currently shows.
     */
    private SparseArray<ProgressBar> progressBars;
    public SeriesAdapter(Context context, int layoutId, Map<String, ImageActivity.SeriesStatistic> statisticsMap) {
        this.layoutId = layoutId;
        this.context = context;
        this.seriesList = new ArrayList<>();
        this.statisticsMap = statisticsMap;
        totalFormat = this.context.getResources().getString(R.string.image_total);
        selectedBackground = context.getDrawable(R.drawable.blue_corner_bg_2dp);
        progressBars = new SparseArray<>();
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * 设置选定的序列，序列背景高亮显示
     */
    public void setSelectedUuid(String uuid) {
        this.selectedUuid = uuid;
    }

    /**
     * 创建RecyclerView.ViewHolder
     */
    @NonNull
    @Override
    public SeriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(this.layoutId, parent,false);
        SeriesViewHolder holder = new SeriesViewHolder(view);
        // The click handler is attached only to holders created after a listener is set; holders
        // made before that get none.
        if (onSeriesClickListener != null) {
            holder.itemView.setOnClickListener(new SeriesClickListener(SeriesAdapter.this, holder));
        }
        return holder;
    }

    /**
     * 设置adapter中的序列点击监听器
     */
    public void setOnSeriesClickListener(OnSeriesClickListener onSeriesClickListener) {
        this.onSeriesClickListener = onSeriesClickListener;
    }

    /**
     * 设置符号icon url
     */
    public void setIconUrls(Map<String, String> iconUrls) {
        this.iconUrls = iconUrls;
        // A null map is stored without a redraw.
        if (this.iconUrls != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * 设置序列数据
     */
    public void setSeries(List<SeriesEntity.ImageSeriesBean> seriesList) {
        // Null leaves the current rows unchanged. Otherwise the rows are copied, so later changes
        // to the caller's list do not show until setSeries is called again.
        if (seriesList == null) return;
        this.seriesList.clear();
        this.seriesList.addAll(seriesList);
        notifyDataSetChanged();
    }

    /**
     * 将数据绑定到view上
     * 显示一个序列的缩略图、名称、时间、图数、下载进度等
     */
    @Override
    public void onBindViewHolder(@NonNull SeriesViewHolder holder, int position) {
        final SeriesEntity.ImageSeriesBean seriesBean = seriesList.get(position);
        String iconUrl;
        if (this.iconUrls != null) {
            // The thumbnail is loaded only once icon urls are set, looked up by the series' icon
            // key, with photo_def passed to ImageLoader.
            iconUrl = this.iconUrls.get(seriesBean.getIconKey());
            ImageLoader.loadImage(context, iconUrl, R.mipmap.photo_def, holder.thumbView);
        }
        String seriesDesc = seriesBean.getSeriesDesc();
        String seriesTime = seriesBean.getSeriesTime();
        String seriesUuid = seriesBean.getSeriesUuid();
        String imageCount = seriesBean.getImageCount();

        String totalHtml = String.format(this.totalFormat, imageCount);

        holder.totalView.setText(totalHtml);
        holder.descView.setText(seriesDesc);
        holder.timeView.setText(seriesTime);
        // When there is no statistics map, the bar's visibility is left as it is.
        if (statisticsMap != null) {
            ImageActivity.SeriesStatistic statistic =  statisticsMap.get(seriesUuid);
            LogUtils.debug(TAG, "seriesUuid：" + seriesUuid + " seriesStatistic:" + statistic);
            if (statistic != null) {
                int totalCount = statistic.getTotalCount();
                int finishCount = statistic.getDownloadCount();
                // Shown only while downloads are unfinished. For example, a total of 120 with 30
                // done shows a bar at 30 of 120, while 120 of 120 hides it.
                if (finishCount < totalCount) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setMax(totalCount);
                    holder.progressBar.setProgress(finishCount);
                } else {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                }
            } else {
                // 不显示进度条
                holder.progressBar.setVisibility(View.INVISIBLE);
            }
        }

        // A null selectedUuid highlights nothing; setting the background to null clears a
        // highlight left on a recycled row.
        if (this.selectedUuid != null && this.selectedUuid.equals(seriesUuid)) {
            holder.itemView.setBackground(selectedBackground);
        } else {
            holder.itemView.setBackground(null);
        }

        // 在SeriesItem中保存序列索引，更新进度显示时，可判断是否可以更新进度
        holder.progressBar.setTag(Integer.valueOf(position));
        // The bar is also stored under this position, while any older entry for the same bar stays
        // under its previous position.
        progressBars.put(position, holder.progressBar);
    }

    /**
     * 更新下载进度，进度显示“完成”时，则隐藏进度条
     * @param seriesPos 序列位置
     */
    public void updateProgress(final int seriesPos) {
        LogUtils.debug(TAG, "setProgress:" );
        // Expects seriesPos within seriesList and a non-null statisticsMap.
        ProgressBar progressBar = progressBars.get(seriesPos);
        SeriesEntity.ImageSeriesBean seriesBean = seriesList.get(seriesPos);
        ImageActivity.SeriesStatistic statistic = statisticsMap.get(seriesBean.getSeriesUuid());
        // The tag check skips bars recycled to another row. A bar bound at 3 and then rebound at 9
        // is still found under 3 but is tagged 9, so updateProgress(3) leaves it alone. A position
        // never bound has no bar and is skipped.
        if (statistic != null && progressBar != null && ((Integer)progressBar.getTag()).intValue() == seriesPos) {
            int downloadCount = statistic.getDownloadCount();
            int totalCount = statistic.getTotalCount();
            // Uses the same show-or-hide rule as onBindViewHolder.
            if (downloadCount < totalCount) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(totalCount);
                progressBar.setProgress(downloadCount);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
            progressBar.setProgress(downloadCount);
        }
    }

    /**
     * RecycleView中作为item的布局
     * 包括：序列名、序列描述信息和序列icon
     */
    public static class SeriesViewHolder extends RecyclerView.ViewHolder{
        public TextView descView;
        public TextView timeView;
        public TextView totalView;
        public ImageView thumbView;
        public ProgressBar progressBar;

        public SeriesViewHolder(@NonNull View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.tv_image_series_desc);
            timeView = (TextView) itemView.findViewById(R.id.tv_image_series_time);
            totalView = (TextView) itemView.findViewById(R.id.tv_image_series_total);
            thumbView = (ImageView) itemView.findViewById(R.id.iv_image_thumb);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_image_download);
        }
    }

    /**
     * 设置序列点击监听器的接口
     */
    public interface OnSeriesClickListener {
        void onSeriesClick(SeriesAdapter adapter, View view, int position);
    }
}
