/*
 * Second pager page: a BaseListStudyFragment over SearchAttent whose query is rebuilt from the
 * hospital code and attention id stored in SearchStore. resetData runs when the view is created
 * and on every SwitchEvent or EmptyEvent, while UpdateAttentionEvent restarts the list through
 * onRefreshBegin. The fragment registers on EventBus in onCreate and unregisters in onDestroy, so
 * the subscription spans the whole fragment lifetime.
 */
package cn.aldera.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.aldera.app.presenter.impl.SearchAttentPresenter;
import cn.aldera.app.presenter.contract.ItemSelectView;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.DropBean;
import cn.aldera.model.entity.SearchAttent;
import cn.aldera.storage.SearchStore;
import cn.aldera.util.EventBusUtils;
import cn.aldera.utils.event.EmptyEvent;
import cn.aldera.utils.event.SwitchEvent;
import cn.aldera.utils.event.UpdateAttentionEvent;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAttentionFragment2 extends BaseListStudyFragment<SearchAttent> implements View.OnClickListener {
    /**
     * ImageListFragment compares TabSwitchEvent tags with this value to decide whether to change
     * page.
     */
    public static final String TAG2 = MyAttentionFragment2.class.getSimpleName();

    private Button attentionButton;
    private List<DropBean> dropList = new ArrayList<>();

    public MyAttentionFragment2() {

    }

    /**
     * Builds a fresh SearchAttent each time rather than editing the current one, then passes it to
     * setQueryParam.
     */
    private void resetData(){
        LogUtils.debug(TAG2, "resetData");
        String hospital = SearchStore.getAttentionSearch();
        String code = SearchStore.getAttentionSearchId();
        SearchAttent queryParam = new SearchAttent();
        queryParam.setHospitalCode(hospital);
        queryParam.setAttentId(code);
        setQueryParam(queryParam);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attention_btn:
                // Posts TAG2 with index 0, the position of the patient page in ImageListFragment's
                // pager.
                EventBusUtils.postStringIntEvent(TAG2, 0);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myattention_layout, container, false);
        FrameLayout fl_container = (FrameLayout) view.findViewById(R.id.fl_list_content_view);
        // The list view built by the base class is placed inside this layout's FrameLayout.
        fl_container.addView(getContentView());

        // Inflated with no parent and given to setHeaderView; its attention_btn is wired to
        // onClick.
        View headerView = View.inflate(getContext(), R.layout.layout_empty_view_a, null);
        setHeaderView(headerView);
        attentionButton = (Button) headerView.findViewById(R.id.attention_btn);
        attentionButton.setOnClickListener(this);
        showProgress(false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG2, "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchEvent event) {
        resetData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(UpdateAttentionEvent event) {
        // refreshLayout is the base class's pull-to-refresh view, passed as the frame argument.
        onRefreshBegin(refreshLayout);
    }

    @Override
    public ItemSelectView createPresenter() {
        return new SearchAttentPresenter(this, getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyEvent event) {
        resetData();
    }
}
