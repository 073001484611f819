/*
 * Lists the study-history entries passed in under the "study_history" parcelable-list extra, in a
 * vertical RecyclerView. Both static start overloads build the same intent, from an activity or
 * from a fragment, so callers never spell out the extra key themselves.
 */
package cn.aldera.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.aldera.app.adapter.StudyHistoryAdapter;
import cn.aldera.base.BaseActivity;
import cn.aldera.model.entity.StudyHistoryBean;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;

/**
 * The patient's other studies as a timeline, newest first as the detail screen passes them.
 */
public class StudyHistoryActivity extends BaseActivity {

    StudyHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_history);
        adjustStatusBarMargin();
        initBackButton();
        showTitle("历史检查");

        // The extra is null when a caller starts the screen without it, so an empty list is used
        // to keep the adapter from getting null.
        ArrayList<StudyHistoryBean> histories = getIntent().getParcelableArrayListExtra("study_history");
        RecyclerView historyList = findViewById(R.id.rv_study_history);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudyHistoryAdapter(R.layout.item_study_history,
                histories == null ? new ArrayList<>() : histories);
        historyList.setAdapter(adapter);
    }

    public static void start(Activity activity, ArrayList<StudyHistoryBean> histories) {
        activity.startActivity(intent(activity, histories));
    }

    public static void start(Fragment fragment, ArrayList<StudyHistoryBean> histories) {
        // fragment.getContext() returns null once the fragment is detached, so call this only
        // while it is attached.
        fragment.startActivity(intent(fragment.getContext(), histories));
    }

    private static Intent intent(Context context, ArrayList<StudyHistoryBean> histories) {
        Intent intent = new Intent(context, StudyHistoryActivity.class);
        intent.putParcelableArrayListExtra("study_history", histories);
        return intent;
    }
}
