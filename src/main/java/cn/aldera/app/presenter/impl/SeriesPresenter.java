/*
 * Loads studies for a category picked on a series list screen and narrows them by patient name.
 * onItemSelected maps the category to a rule code and builds an end timestamp for the last second
 * of today. It then enqueues the listing. SeriesListCallback later calls filterSeries with the
 * same category before showing the result.
 */
package cn.aldera.app.presenter.impl;

import android.text.TextUtils;

import cn.aldera.app.presenter.contract.ItemSelectView;
import cn.aldera.app.patient.view.SeriesListView;
import cn.aldera.common2.log.DateUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class SeriesPresenter implements ItemSelectView<Integer> {

    private static final String TAG = "d";

    SeriesListView view;

    public SeriesPresenter(SeriesListView view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(int pageFlip, int currentPageNo, String market, Integer category, Boolean refresh) {
        // Categories 0, 1 and 2 map to rules "2", "1" and "0"; any other value leaves the rule
        // empty.
        String rule = "";
        switch (category) {
            case 0:
                rule = "2";
                break;
            case 1:
                rule = "1";
                break;
            case 2:
                rule = "0";
                break;
        }
        String startDate = DateUtils.formatNow("yyyy/MM/dd");
        // endDate becomes today's date in yyyyMMdd form followed by 235959.
        String endDate = formatEndDate(startDate);
        LogUtils.debug(TAG, "endDate" + endDate);
        LogUtils.debug(TAG, "rule :" + rule);

        Call<ResponseBody> call = ApiProvider.getDefaultApi().listStudies("10001201",
                null, null, null, null,
                null, null, UserSession.getToken2(),
                "20150815000000",
                endDate,
                0,
                Integer.MAX_VALUE, null, null,
                null, -1, -1, rule);

        call.enqueue(new SeriesListCallback(this, category, refresh));
    }

    /**
     * Splits on "-" and, if that yields one piece, splits on "/" instead. It then zero-pads the
     * month and day to two digits and appends 235959. For example, a year part Y with month 3 and
     * day 7 gives Y0307235959. The input must have at least three parts.
     */
    private static String formatEndDate(String dateString) {
        String[] patterns = dateString.split("-");
        if (patterns.length == 1) {
            patterns = dateString.split("/");
        }
        if (patterns[1].length() == 1) {
            patterns[1] = "0" + patterns[1];
        }
        if (patterns[2].length() == 1) {
            patterns[2] = "0" + patterns[2];
        }
        return patterns[0] + patterns[1] + patterns[2] + "235959";
    }

    /**
     * Keeps the entries whose patient name contains the keyword for category 0, 1 or 2, skipping
     * entries with an empty name. Any other category returns null instead of a list. The result is
     * a new list, and resultList is left unchanged.
     */
    final List<SeriesEntity> filterSeries(int category, List<SeriesEntity> resultList) {
        String keyword = "";
        switch (category) {
            case 0:
                keyword = "feijiejie";
                break;
            case 1:
                keyword = "guling";
                break;
            case 2:
                keyword = "yandi";
                break;
        }
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        List<SeriesEntity> seriesList = new ArrayList<>();
        for (SeriesEntity e : resultList) {
            String s = e.getPatName();
            LogUtils.debug(TAG, "patName :" + s);
            if (!TextUtils.isEmpty(s) && s.contains(keyword)) {
                seriesList.add(e);
            }
        }

        return seriesList;
    }
}
