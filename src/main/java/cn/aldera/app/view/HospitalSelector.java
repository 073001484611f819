/*
 * Popup for choosing several hospitals from a list, with a select-all row that stops at seven
 * picks. setHospitals fills the full list. showHospitals restores a previous selection, places the
 * popup and syncs each bean's selected flag. Item clicks and select-all clicks then change the
 * flags and the selected list together. Confirming hands the selected list to a
 * HospitalSelectListener, and going back just closes the popup.
 */
package cn.aldera.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.aldera.app.adapter.BottomSheetAdapter;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.model.entity.SearchHospitalBean;
import cn.aldera.widget.PopupBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;

public class HospitalSelector implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private final View selectAllLayout;
    private final View selectAllIcon;
    /**
     * Every hospital shown. The adapter is built over this same list object, so the list is
     * refilled in place rather than replaced.
     */
    private final List<SearchHospitalBean> allHospitals = new ArrayList<>();
    /**
     * Hospitals currently picked, kept in step with each bean's selected flag. Membership is
     * tested with contains, which depends on the bean's equals.
     */
    private final List<SearchHospitalBean> selectedHospitals = new ArrayList<>();
    private final View anchorView;
    private final PopupBuilder popup;
    private final BottomSheetAdapter<SearchHospitalBean> hospitalAdapter;

    private HospitalSelectListener listener;

    public HospitalSelector(Context context, View anchorView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_search_select_hospital_layout, null, false);
        this.anchorView = anchorView;
        popup = new PopupBuilder(context, contentView, this.anchorView);

        selectAllLayout = contentView.findViewById(R.id.ll_select_all);
        selectAllIcon = contentView.findViewById(R.id.iv_selected_all);
        RecyclerView hospitalList = contentView.findViewById(R.id.rv_hospital_select);
        contentView.findViewById(R.id.tv_back).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sure).setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);

        hospitalList.setLayoutManager(new LinearLayoutManager(context));
        hospitalAdapter = new BottomSheetAdapter<>(context, R.layout.item_hospital_multiselect, allHospitals);
        // The adapter gets the same limit of seven that the select-all branch applies.
        hospitalAdapter.setSelectionLimit(7);
        hospitalAdapter.bindToRecyclerView(hospitalList);
        hospitalAdapter.setItems(selectedHospitals);
        hospitalAdapter.setOnItemClickListener(this);
    }

    public void setListener(HospitalSelectListener listener) {
        this.listener = listener;
    }

    public void showHospitals(List<SearchHospitalBean> selectedHospitals) {
        // 每次显示都要用选中与之对应的
        if (selectedHospitals != null && selectedHospitals.size() > 0) {
            this.selectedHospitals.clear();
            this.selectedHospitals.addAll(selectedHospitals);
        }

        int yOff = ScreenUtils.dpToPx(50.0F);
        int anchorHeight = anchorView.getHeight();
        // A height of zero means the anchor has not been measured yet. The popup then fills the
        // screen height and opens from the top, 50 dp down; otherwise it takes the anchor's height
        // and sits at the bottom.
        if (anchorHeight == 0) {
            popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.showAtLocation(Gravity.TOP | Gravity.START, 0, yOff);
        } else {
            popup.setHeight(anchorHeight);
            popup.showAtLocation(Gravity.BOTTOM | Gravity.START, 0, 0);
        }

        // Flags are reset from the selected list on every show, so a bean the selected list does
        // not contain is unticked even if it was ticked earlier.
        for (SearchHospitalBean bean : allHospitals) {
            if (this.selectedHospitals.contains(bean)) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        hospitalAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                popup.dismiss();
                break;

            case R.id.tv_sure:
                popup.dismiss();
                if (listener != null) {
                    // The listener receives the selector's own list object, which later clicks
                    // keep changing.
                    listener.onHospitalsSelected(selectedHospitals);
                }
                break;

            case R.id.ll_select_all:
                // The row's selected state acts as the select-all toggle. Turning it off clears
                // every pick, not only the ones select-all made.
                if (selectAllLayout.isSelected()) {
                    selectAllLayout.setSelected(false);
                    selectAllIcon.setVisibility(View.INVISIBLE);

                    // 取消选中
                    for (SearchHospitalBean bean : allHospitals) {
                        bean.setSelected(false);
                    }

                    // 清空选中
                    selectedHospitals.clear();
                } else {
                    selectAllLayout.setSelected(true);
                    selectAllIcon.setVisibility(View.VISIBLE);

                    // Picks are topped up in list order until seven are held. For example, with 10
                    // hospitals and 2 already picked, the first 5 unpicked ones are added.
                    // Existing picks stay, and if seven or more are already held, nothing is
                    // added.
                    if (allHospitals.size() > 7) {
                        // 选中7个
                        for (SearchHospitalBean bean : allHospitals) {
                            if (selectedHospitals.size() >= 7) {
                                break;
                            }
                            if (!selectedHospitals.contains(bean)) {
                                bean.setSelected(true);
                                selectedHospitals.add(bean);
                            }
                        }
                    } else {
                        // 选中全部
                        for (SearchHospitalBean bean : allHospitals) {
                            bean.setSelected(true);
                        }
                        // Beans already in selectedHospitals are removed first, so the list holds
                        // no duplicates.
                        selectedHospitals.removeAll(allHospitals);
                        selectedHospitals.addAll(allHospitals);
                    }
                }
                hospitalAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Neither refreshes the adapter nor resets flags. Call showHospitals afterwards so the flags
     * and the list view match the selection.
     */
    public void setHospitals(List<SearchHospitalBean> hospitals) {
        allHospitals.clear();
        allHospitals.addAll(hospitals);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes allHospitals directly, which relies on the adapter showing that
        // list in the same order.
        SearchHospitalBean bean = allHospitals.get(position);
        // Toggling here applies no limit of its own.
        if (bean.isSelected()) {
            bean.setSelected(false);
            selectedHospitals.remove(bean);
        } else {
            bean.setSelected(true);
            selectedHospitals.add(bean);
        }
        // The select-all row follows the counts. For example, with 3 hospitals and 2 picked,
        // ticking the third makes 3 of 3 and shows the icon; unticking any one hides it again.
        if (selectedHospitals.size() == allHospitals.size()) {
            selectAllLayout.setSelected(true);
            selectAllIcon.setVisibility(View.VISIBLE);
        } else {
            selectAllLayout.setSelected(false);
            selectAllIcon.setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    public interface HospitalSelectListener {
        void onHospitalsSelected(List<SearchHospitalBean> hospitals);
    }
}
