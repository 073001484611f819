/*
 * A full-screen, focusable popup that lists report statuses in a HospitalMultiSelectAdapter with
 * ticks that can be toggled. show() seeds the ticked ids from a comma-separated string and the
 * caller's model list, in which row 0 is "all". onItemClick keeps the ticks consistent, and
 * onClick hands the result to the PairResultListener on confirm. Every button, and the surrounding
 * area, dismisses the popup.
 */
package cn.aldera.app.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.aldera.app.adapter.HospitalMultiSelectAdapter;
import cn.aldera.callback.PairResultListener;
import cn.aldera.model.entity.StatusReportPACSModel;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Multi-select popup of cloud PACS report statuses. Row 0 is "all" (id "-1"); confirming
 * reports the ticked ids and names, comma separated, or two empty strings for all.
 */
public class CloudPacsStatusDialog extends PopupWindow implements View.OnClickListener,
        HospitalMultiSelectAdapter.OnItemClickListener {
    /**
     * While this id is in selectedIds, every status counts as ticked. onClick then ignores any
     * individual ids.
     */
    private static final String ALL_ID = "-1";

    private final View anchor;
    private final int gravity;
    private final RecyclerView listView;
    private final List<String> selectedIds = new ArrayList<>();
    private List<StatusReportPACSModel> models = new ArrayList<>();
    private PairResultListener listener;

    public CloudPacsStatusDialog(Activity activity, View anchor, int gravity) {
        super(activity);
        this.anchor = anchor;
        this.gravity = gravity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_multi_select, null);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText("报告状态");
        listView = contentView.findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        contentView.findViewById(R.id.sure).setOnClickListener(this);
        // fl_popup is the area around the panel, and tapping it dismisses the popup the way cancel
        // does.
        contentView.findViewById(R.id.fl_popup).setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListener(PairResultListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the popup with the given ids ticked.
     *
     * @param ids    comma-separated status ids; empty means all
     * @param models the statuses, "all" first
     */
    public void show(String ids, List<StatusReportPACSModel> models) {
        // Each call replaces the list, and row positions index straight into it, so models[0] has
        // to be the "all" entry.
        this.models = models;
        selectedIds.clear();
        if (TextUtils.isEmpty(ids)) {
            selectedIds.add(ALL_ID);
        } else {
            // The ids are taken exactly as split, so "2,5" ticks the statuses whose ids are "2"
            // and "5".
            selectedIds.addAll(Arrays.asList(ids.split(",")));
        }
        HospitalMultiSelectAdapter adapter = new HospitalMultiSelectAdapter(selectedIds, models);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        showAtLocation(anchor, gravity, 0, 0);
    }

    /**
     * Row 0 ticks or clears everything. Another row toggles its own id; ticking the last
     * unticked row turns into "all", and unticking a row under "all" keeps the others ticked.
     */
    @Override
    public void onItemClick(HospitalMultiSelectAdapter adapter, int position) {
        boolean all = selectedIds.contains(ALL_ID);
        if (position == 0) {
            selectedIds.clear();
            if (!all) {
                selectedIds.add(ALL_ID);
            }
        } else {
            // Under "all", the individual ids are written out first. With statuses a, b and c,
            // tapping b expands to a, b, c and then removes b, leaving a and c.
            if (all) {
                selectedIds.clear();
                for (int i = 1; i < models.size(); i++) {
                    selectedIds.add(models.get(i).getStatusId());
                }
            }
            String id = models.get(position).getStatusId();
            // remove() returns false when the id was absent, so a single call both unticks the row
            // and tells whether to tick it instead.
            if (!selectedIds.remove(id)) {
                selectedIds.add(id);
            }
            // With a and c ticked, tapping b gives three of three statuses, so the set collapses
            // back to "all".
            if (selectedIds.size() == models.size() - 1) {
                selectedIds.clear();
                selectedIds.add(ALL_ID);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the sure button reports a result. Cancel and the background just fall through to
        // dismiss.
        if (v.getId() == R.id.sure && listener != null) {
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            if (!selectedIds.contains(ALL_ID)) {
                // The models are walked in list order from row 1. The result therefore follows
                // list order, not tick order, and ticked ids that match no model are dropped.
                for (int i = 1; i < models.size(); i++) {
                    if (selectedIds.contains(models.get(i).getStatusId())) {
                        ids.add(models.get(i).getStatusId());
                        names.add(models.get(i).getStatusName());
                    }
                }
            }
            // A choice of two statuses reports, for example, "2,5" with their names joined the
            // same way. "All" reports two empty strings.
            listener.onResult(TextUtils.join(",", ids), TextUtils.join(",", names));
        }
        dismiss();
    }
}
