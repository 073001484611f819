/*
 * Shows a diagnosis study list driven by a saved search filter. When the view is created, it
 * registers with EventBus, loads the search stored under diagnosis_send_search, narrows that
 * search's modalities to the configured image types, and refreshes. The empty view's research
 * button opens the search screen, and its result comes back through onActivityResult with request
 * code 1 to replace the filter. Status-change events update the matching row in place, and item
 * clicks open the study details screen.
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
import cn.aldera.app.diagnosis.StudySearchPresenter;
import cn.aldera.app.presenter.contract.ItemSelectView;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.CheckEntity;
import cn.aldera.model.entity.Search;
import cn.aldera.storage.SearchStore;
import cn.aldera.utils.event.DiagnosisSendStatusChangedEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.ctcareapp.R;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendDiagnosisListFragment extends DiagnosisListFragment<Search> {
    private static final String TAG4 = "SendDiagnosisListFragment";
    /**
     * Loaded in onViewCreated and changed in place by applyImageTypeFilter; it stays null until
     * then, so applyImageTypeFilter must not run earlier.
     */
    private Search search;

    @Override
    public void error(String message) {
        showErrorDialog(message);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapter items are SeriesEntity rows, and the clicked one is passed to the study details
        // screen.
        SeriesEntity entity = (SeriesEntity) adapter.getItem(position);
        DiagnosisStudyDetailsActivity.start(this, entity, 0);
    }

    @Override
    public ItemSelectView createPresenter() {
        // The list's presenter is a StudySearchPresenter that uses this fragment as its view.
        return new StudySearchPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(TAG4, "requestCode:" + requestCode);
        // Only request code 1 is handled and resultCode is not consulted, so any returned intent
        // that carries a search parcelable replaces the filter.
        if (requestCode == 1 && data != null) {
            // This local hides the field, so the list refreshes with the returned search while the
            // field keeps the one loaded in onViewCreated.
            Search search = data.getParcelableExtra("search");
            LogUtils.debug(TAG4, "search:" + search);
            if (search != null) {
                setFilterAndRefresh(search);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the study list layout and places the base class's content view inside its list
        // frame.
        View rootView = inflater.inflate(R.layout.fragment_cloud_pacs_study_list, container, false);
        FrameLayout listContainer = rootView.findViewById(R.id.fl_list_content_view);
        listContainer.addView(getContentView());
        // The empty view is attached as a header and holds the research button that opens the
        // search screen.
        View emptyView = View.inflate(getContext(), R.layout.layout_empty_view, null);
        View btnResearch = emptyView.findViewById(R.id.research_btn);
        btnResearch.setOnClickListener(new SendSearchClickListener(this));
        attachHeaderView(emptyView);
        SeriesAdapter adapter = getAdapter();
        // The adapter can still be null at this point, so mode 0 is set only when it exists.
        if (adapter != null) {
            adapter.setMode(0);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG4, "onDestroy");
        // Unregistration happens in onDestroy while registration happens in onViewCreated, so a
        // view recreated without destroying the fragment keeps the existing registration.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiagnosisSendStatusChangedEvent event) {
        String studyId = event.getStudyId();
        List<SeriesEntity> items = getItems();
        if (items == null || TextUtils.isEmpty(studyId))
            return;
        for (int i = 0; i < items.size(); i++) {
            SeriesEntity entity = items.get(i);
            // studyId is known to be non-empty here, so calling equals on it cannot throw even
            // when a row's study id is null.
            if (studyId.equals(entity.getStudyId())) {
                entity.setDiagnosisState(event.getNewStatus());
                getAdapter().notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check stops a recreated view from registering twice, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // getResources needs an attached fragment, so the stored search is loaded and filtered
        // only when a context exists.
        if (getContext() != null) {
            search = SearchStore.loadSearch("diagnosis_send_search");
            String[] imageTypes = getResources().getStringArray(R.array.diagnosis_image_type);
            applyImageTypeFilter(imageTypes);
        }
    }

    /**
     * Builds a comma-separated modality string from the selected check entries whose type appears
     * in imageTypes, stores it on the search and refreshes. Example: selected entries CT and
     * MR/DX, both listed, give CT, then CT,MR/DX, and finally CT,MR,DX.
     */
    public void applyImageTypeFilter(String[] imageTypes) {
        List<String> imageTypeList = Arrays.asList(imageTypes);
        LogUtils.debug(TAG4, "image type list:" + imageTypeList);
        // With no modality list, the search's modality stays as it was, but the list still
        // refreshes.
        List<CheckEntity> checkList = search.getModalityList();
        if (checkList != null) {
            String modality = "";
            for (CheckEntity entity : checkList) {
                String type = entity.getType();
                boolean contains = imageTypeList.contains(type);
                LogUtils.debug(TAG4, "contains type :" + type + " :" + contains);
                if (entity.getSelect()) {
                    if (contains) {
                        // The first match is taken as it is; later entries equal to the one
                        // escaped constant are skipped, yet that same string is kept if it comes
                        // first.
                        if (modality.length() == 0) {
                            modality += type;
                        } else if (!type.equals("\u5168\u9009")) {
                            modality = modality + "," + type;
                        }
                    }
                }
            }
            // Slashes inside a type split it into separate modalities, so MR/DX becomes MR,DX.
            modality = modality.replaceAll("/", ",");
            search.setModality(modality);
        }
        // Runs on both paths, so the stored search is applied even when it has no modality list.
        setFilterAndRefresh(search);
    }
}
