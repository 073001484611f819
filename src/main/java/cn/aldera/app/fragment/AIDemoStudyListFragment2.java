/*
 * Shows an uploaded-study list inside the fragment_aidemo_layout frame. It reuses
 * BaseListStudyFragment with an Integer study type as its query and SeriesPresenter as its loader.
 * The type has to be given through setStudyType before the view is created, because onViewCreated
 * passes it to setQueryParam, which starts the first refresh.
 */
package cn.aldera.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.aldera.app.presenter.impl.SeriesPresenter;
import cn.aldera.app.presenter.contract.ItemSelectView;

import com.example.administrator.ctcareapp.R;

/**
 * AI上传检查显示的fragment
 */

public class AIDemoStudyListFragment2 extends BaseListStudyFragment<Integer> {
    private int studyType;

    public void setStudyType(int type) {
        this.studyType = type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getContentView builds the list and its adapter on first call, so it has to run before
        // setEmptyViewLayout and showProgress, which use those views.
        View view = inflater.inflate(R.layout.fragment_aidemo_layout, container, false);

        ((FrameLayout)view.findViewById(R.id.fl_content)).addView(getContentView());
        setEmptyViewLayout(R.layout.layout_cloud_ai_list_empty_view);
        showProgress(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super creates the presenter, and setQueryParam below triggers a refresh that calls that
        // presenter, so this call comes first.
        super.onViewCreated(view, savedInstanceState);

        setLoadAll(true);
        // Hides the favour button, the same result that setLoadAll(true) already gives.
        setFavorVisible(false);
        // If setStudyType was never called, studyType is still 0 and 0 is sent as the query.
        setQueryParam(studyType);
    }


    @Override
    public ItemSelectView createPresenter() {
        return new SeriesPresenter(this);
    }
}
