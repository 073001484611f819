package cn.aldera.app.activity;

import android.view.View;

import cn.aldera.view.datepicker.OnDateSelectedListener;

import com.example.administrator.ctcareapp.R;

import java.util.Locale;

/**
 * Date picker of the start or end field, told apart by the clicked view; the date is written as
 * "yyyy/MM/dd".
 */
class SearchDatePickListener implements OnDateSelectedListener {
    final SearchActivity activity;
    final View view;

    SearchDatePickListener(SearchActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Month and day are padded to two digits, e.g. month 5 and day 7 become "05" and "07"; the
        // month is written exactly as passed.
        String date = String.format(Locale.CHINA, "%d/%02d/%02d", year, month, day);
        // Any view other than the start layout sets the end date.
        if (view.getId() == R.id.search_start_layout) {
            activity.startDate = date;
            activity.startDateText.setText(date);
        } else {
            activity.endDate = date;
            activity.endDateText.setText(date);
        }
    }
}
