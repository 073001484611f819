/*
 * Lists studies received for diagnosis, filtered by a saved Search whose selected modalities are
 * turned into a comma-separated string. When the view is created it registers on EventBus, loads
 * the stored filter under "diagnosis_receiver_search" and refreshes through the base list
 * fragment. A filter returned from the search screen with request code 2 replaces it for the next
 * refresh. DiagnosisReceiveStatusChangedEvent updates one row's diagnosis state without reloading,
 * and a tap opens the study details in mode 1.
 */
package cn.aldera.app.fragment.diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.aldera.app.activity.diagnosis.DiagnosisStudyDetailsActivity;
import cn.aldera.app.adapter.SeriesAdapter;
import cn.aldera.app.diagnosis.ReportSearchPresenter;
import cn.aldera.app.presenter.contract.ItemSelectView;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.CheckEntity;
import cn.aldera.model.entity.Search;
import cn.aldera.storage.SearchStore;
import cn.aldera.utils.event.DiagnosisReceiveStatusChangedEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.ctcareapp.R;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 影像诊断-阅读接收
 */
public class ReceiverDiagnosisListFragment extends DiagnosisListFragment<Search> {

    private static final String TAG3 = "ReceiverDiagnosisListFragment";
    
    /**
     * Loaded in onViewCreated only when a context exists; setImageTypes reads it directly, so it
     * must be loaded first.
     */
    private Search searchCondition;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy. If the view is created again without a
        // destroy, the existing registration is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //images type
        if (getContext() != null) {
            searchCondition = SearchStore.loadSearch("diagnosis_receiver_search");
            setImageTypes(getResources().getStringArray(R.array.diagnosis_image_type));
        }
    }

    /**
     * Keeps selected types that appear in the resource list, in the filter's order, then splits
     * slashes into commas. Selected "A" and "B/C" give "A,B/C", then "A,B,C". "全选" is skipped
     * unless it is the first kept type. With a null modality list the stored modality is left
     * unchanged, but the list is still refreshed.
     */
    public void setImageTypes(final String[] images) {
        List<String> imageList = Arrays.asList(images);
        LogUtils.debug(TAG3, "image type list:" + imageList);
        List<CheckEntity> modalityList = searchCondition.getModalityList();
        if (modalityList != null) {
            String modality = "";
            for (CheckEntity entity : modalityList) {
                String type = entity.getType();
                boolean isContain = imageList.contains(type);
                LogUtils.debug(TAG3, "contains type :" + type + " :" + isContain);
                
                if (entity.getSelect() && isContain) {
                    if (modality.length() == 0) {
                        modality = type;
                    } else {
                        if (!type.equals("全选")) {
                            modality = modality + "," + type;
                        }
                    }
                }
            }
            modality = modality.replaceAll("/", ",");
            searchCondition.setModality(modality);
        }
        setFilterAndRefresh(searchCondition);
    }

    
    /**
     * 打开病例信息
     *
     * @param adapter adapter
     * @param view    view
     * @param position position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item is cast to SeriesEntity and opened in mode 1.
        DiagnosisStudyDetailsActivity.start(this, (SeriesEntity) adapter.getItem(position), 1);
    }
    
    @Override
    public void error(String message) {
        super.error(message);
        showErrorDialog(message);
        BaseQuickAdapter adapter = getAdapter();
        if (adapter != null) {
            // Ends load-more after an error so the adapter stops asking for the next page.
            adapter.loadMoreEnd();
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cloud_pacs_study_list, container, false);
        FrameLayout contentFrame = (FrameLayout) root.findViewById(R.id.fl_list_content_view);
        // The base class's list view goes inside this layout's frame. The empty layout, with its
        // re-search button, is attached as a header rather than set as the empty view.
        contentFrame.addView(getContentView());
        View emptyView = View.inflate(getContext(), R.layout.layout_empty_view, null);
        emptyView.findViewById(R.id.research_btn).setOnClickListener(new ReceiverSearchClickListener(this));
        attachHeaderView(emptyView);
        SeriesAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setMode(1);
        }
        return root;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(TAG3, "requestCode:" + requestCode);
        // Only request code 2 with data is handled. The returned filter is applied directly and
        // searchCondition itself is not updated.
        if (requestCode == 2 && data != null) {
            Search _search = data.getParcelableExtra("search");
            LogUtils.debug(TAG3, "search:" + _search);
            if (_search != null) {
                setFilterAndRefresh(_search);
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG3, "onDestroy");
        // Matches the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public ItemSelectView createPresenter() {
        return new ReportSearchPresenter(this);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiagnosisReceiveStatusChangedEvent event) {
        String studyId = event.getStudyId();
        List<SeriesEntity> items = getItems();
        if (items == null || TextUtils.isEmpty(studyId)) {
            return;
        }
        int size = items.size();
        for (int index = 0; index < size; index++) {
            SeriesEntity study = items.get(index);
            if (studyId.equals(study.getStudyId())) {
                study.setDiagnosisState(event.getNewStatus());
                SeriesAdapter adapter = getAdapter();
                adapter.notifyItemChanged(index);
                break;
            }
        }
    }
}
