package cn.aldera.app.activity;

import cn.aldera.callback.PairResultListener;
import cn.aldera.util.StringUtils;

/**
 * Multi-select PACS status dialog of the cloud mode: stores the picked status ids and their
 * names; no ids means "全部".
 */
class SearchPacsShowListener implements PairResultListener {
    final SearchActivity activity;

    SearchPacsShowListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String id, String name) {
        activity.search.setPacsStatusIdStr(id);
        activity.search.setPacsShowNameStr(name);
        // An empty id shows "全部", but the name is still stored as it was passed.
        activity.pacsStatusText.setText(StringUtils.isEmpty(id) ? "全部" : name);
    }
}
