/*
 * Opens the image viewer on the first image series of the report's study. It passes that series'
 * id and uuid, the whole study entity, and two viewer flags set to true.
 */
package cn.aldera.app.activity.pacs;

import android.content.Intent;
import android.view.View;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.image.ImageActivity;

import java.util.List;

class ImageSeriesClickListener implements View.OnClickListener {
    final PacsReportActivity activity;

    ImageSeriesClickListener(PacsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // activity.series is read when the click happens, so it must be set before the view can be
        // tapped.
        List<SeriesEntity.ImageSeriesBean> series = activity.series.getImageSeries();
        // A null or empty series list makes the click do nothing.
        if (series != null && series.size() > 0) {
            SeriesEntity.ImageSeriesBean bean = series.get(0);
            Intent intent = new Intent(activity, ImageActivity.class);
            intent.putExtra("extra_series_id", bean.getSeriesId());
            intent.putExtra("extra_series_uuid", bean.getSeriesUuid());
            intent.putExtra("extra_study_entity", activity.series);
            intent.putExtra("can_ko", true);
            intent.putExtra("can_save_pr", true);
            activity.startActivity(intent);
        }
    }
}
