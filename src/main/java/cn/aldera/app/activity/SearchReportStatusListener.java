package cn.aldera.app.activity;

import cn.aldera.callback.IntValueListener;

/**
 * Report status picker: stores the picked index and its status code in the Search.
 */
class SearchReportStatusListener implements IntValueListener {
    final SearchActivity activity;

    SearchReportStatusListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(int value) {
        activity.reportStatusIndex = value;
        activity.reportStatusText.setText(activity.reportStatusNames[value]);
        activity.search.setReportStatusIndex(value);
        // reportStatusNames and reportStatusValues must stay index-aligned, because value indexes
        // both.
        activity.search.setReportStatus(activity.reportStatusValues[value]);
    }
}
