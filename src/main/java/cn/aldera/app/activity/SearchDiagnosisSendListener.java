package cn.aldera.app.activity;

import cn.aldera.callback.IntValueListener;

/**
 * Sent-diagnosis status picker: stores the picked index and its status codes in the Search.
 */
class SearchDiagnosisSendListener implements IntValueListener {
    final SearchActivity activity;

    SearchDiagnosisSendListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(int value) {
        // The status text is shared with the received-diagnosis picker, but this index is stored
        // separately.
        activity.diagnosisSendStatusIndex = value;
        activity.diagnosisStatusText.setText(activity.diagnosisSendStatusNames[value]);
        activity.search.setDiagnosisSendStatusIndex(value);
        activity.search.setDiagnosisStatus(SearchActivity.diagnosisSendStatusCodes[value]);
    }
}
