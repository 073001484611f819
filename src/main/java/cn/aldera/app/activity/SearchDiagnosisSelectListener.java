package cn.aldera.app.activity;

import cn.aldera.callback.IntValueListener;

/**
 * Received-diagnosis status picker: stores the picked index and its status code in the Search.
 */
class SearchDiagnosisSelectListener implements IntValueListener {
    final SearchActivity activity;

    SearchDiagnosisSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(int value) {
        // The status text is shared with the sent-diagnosis picker; the picker that ran last sets
        // it, while each index is kept separately.
        activity.diagnosisReceiverStatusIndex = value;
        activity.diagnosisStatusText.setText(activity.diagnosisReceiverStatusNames[value]);
        activity.search.setDiagnosisReceiverStatusIndex(value);
        activity.search.setDiagnosisStatus(SearchActivity.receiverDiagnosisStatusCodes[value]);
    }
}
