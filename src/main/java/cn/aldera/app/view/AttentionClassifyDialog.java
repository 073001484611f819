/*
 * A full-screen popup listing categories with tick boxes. setModels and setListener are meant to
 * be called before showSelected. showSelected copies the preselected ids, builds a new adapter
 * over the models and selectedIds, and shows the popup at the bottom. Row taps toggle ids in
 * selectedIds. Button clicks request a new category or confirm, and every click except an add with
 * an empty name dismisses the popup.
 */
package cn.aldera.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.aldera.app.adapter.HospitalListAdapter;
import cn.aldera.app.presenter.contract.StatusUpdateView;
import cn.aldera.model.entity.AttentionClassifyModel;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup for filing the study at list position into favourite categories. Confirming passes the
 * ticked category ids (comma separated, empty to unfavour) to showStatusUpdate; a name typed
 * and added goes to updateStatus, which creates the category.
 */
public class AttentionClassifyDialog extends PopupWindow implements View.OnClickListener,
        HospitalListAdapter.OnHospitalClickListener {
    private final View anchor;
    private final int position;
    private final RecyclerView listView;
    private final EditText nameEdit;
    /**
     * Ids are kept as strings and matched against String.valueOf of each model id. The same list
     * object is passed to the adapter built in showSelected.
     */
    private final List<String> selectedIds = new ArrayList<>();
    /**
     * Replaced, not copied, by setModels; row indexes from the adapter index into this list.
     */
    private List<AttentionClassifyModel> models = new ArrayList<>();
    private StatusUpdateView listener;

    public AttentionClassifyDialog(Context context, View anchor, int position) {
        super(context);
        this.anchor = anchor;
        this.position = position;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_multi_select, null);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText("收藏分类");
        // The popup sets its own title on the popup_multi_select layout and turns on that layout's
        // add-category row.
        contentView.findViewById(R.id.ll_add_classify).setVisibility(View.VISIBLE);
        nameEdit = contentView.findViewById(R.id.et_classify_name);
        listView = contentView.findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        contentView.findViewById(R.id.tv_add_classify).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        contentView.findViewById(R.id.sure).setOnClickListener(this);
        // Clicks on the outer frame also go to onClick, where they match no button and only
        // dismiss.
        contentView.findViewById(R.id.fl_popup).setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the screen over a transparent background; focusable lets the name field take
        // keyboard input.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setModels(List<AttentionClassifyModel> models) {
        this.models = models;
    }

    public void setListener(StatusUpdateView listener) {
        this.listener = listener;
    }

    /**
     * Opens the popup with the given category ids ticked.
     *
     * @param favor not read: the result's favour state follows from the ids ticked at confirm
     */
    public void showSelected(List<String> ids, boolean favor) {
        // Earlier ticks are discarded, so the popup starts from exactly the ids passed in.
        selectedIds.clear();
        selectedIds.addAll(ids);
        // A new adapter on each show picks up any models set through setModels since the last
        // show.
        HospitalListAdapter adapter = new HospitalListAdapter(models, selectedIds);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // The anchor supplies the window to show in; with a match-parent size and zero offsets the
        // popup covers that window.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemClick(HospitalListAdapter adapter, View v, int index) {
        // Compared as strings, so a model id of 7 matches a stored "7".
        String id = String.valueOf(models.get(index).getId());
        // remove returns false when the id was not ticked, so one call both unticks and detects,
        // and tapping twice restores the earlier state. An id listed twice needs two taps to
        // clear.
        if (!selectedIds.remove(id)) {
            selectedIds.add(id);
        }
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_classify) {
            String name = nameEdit.getText().toString().trim();
            // An empty or blank name returns before dismiss, so the popup stays open for another
            // try.
            if (name.isEmpty()) {
                return;
            }
            if (listener != null) {
                // Only the name and list position go out. The popup closes right after and does
                // not add the name to its own list.
                listener.updateStatus(name, position);
            }
        } else if (id == R.id.sure && listener != null) {
            // Ids go out in the categories' order; ids of categories no longer listed are dropped.
            List<String> ids = new ArrayList<>();
            for (AttentionClassifyModel model : models) {
                if (selectedIds.contains(String.valueOf(model.getId()))) {
                    ids.add(String.valueOf(model.getId()));
                }
            }
            // Example: models with ids 3, 5 and 8, and ticks 8, 3 and 12, give "3,8" with favour
            // true. No matching ticks give "" with false.
            listener.showStatusUpdate(TextUtils.join(",", ids), position, !ids.isEmpty());
        }
        // Reached for confirm, cancel, the outer frame and a non-empty add; confirm with no
        // listener set just closes.
        dismiss();
    }
}
