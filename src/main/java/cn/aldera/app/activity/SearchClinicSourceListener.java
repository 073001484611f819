package cn.aldera.app.activity;

import cn.aldera.callback.IntValueListener;

/**
 * Clinic type picker: stores the picked index and its code in the Search.
 */
class SearchClinicSourceListener implements IntValueListener {
    final SearchActivity activity;
    final String[] names;

    SearchClinicSourceListener(SearchActivity activity, String[] names) {
        this.activity = activity;
        this.names = names;
    }

    /**
     * value must be a valid index into names. It is stored as the index and as the code of that
     * name.
     */
    @Override
    public void onValue(int value) {
        activity.patSourceIndex = value;
        activity.clinicTypeText.setText(names[value]);
        activity.search.setPatSourceIndex(value);
        activity.search.setClinicSource(activity.clinicTypeToCode(names[value]));
    }
}
