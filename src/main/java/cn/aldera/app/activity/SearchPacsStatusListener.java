package cn.aldera.app.activity;

import cn.aldera.callback.IntValueListener;

/**
 * Single-choice PACS status picker: stores the picked index and its status code in the Search.
 */
class SearchPacsStatusListener implements IntValueListener {
    final SearchActivity activity;

    SearchPacsStatusListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(int value) {
        activity.pacsStatusIndex = value;
        activity.pacsStatusText.setText(activity.cloudPacsStatusNames[value]);
        activity.search.setPacsStatusIndex(value);
        // cloudPacsStatusNames and pacsStatusValues must stay index-aligned, because value indexes
        // both.
        activity.search.setPacsStatus(activity.pacsStatusValues[value]);
    }
}
