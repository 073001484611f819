/*
 * Shows a list of status entries with a checkmark on each row, driven by a list of selected codes
 * held by the caller. Row 0 is the select-all entry, marked by the code "-1", and any other row is
 * marked when its status id is selected or when "-1" is present. Each bind attaches a
 * HospitalItemClickListener carrying the row position, which reports clicks to the listener set
 * through setOnItemClickListener. The adapter itself never changes the selection.
 */
package cn.aldera.app.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.model.entity.StatusReportPACSModel;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;

public class HospitalMultiSelectAdapter extends RecyclerView.Adapter<HospitalMultiSelectAdapter.HospitalViewHolder> {

    private List<StatusReportPACSModel> statusModels = new ArrayList<>();
    private List<String> selectedCodes = new ArrayList<>();

    public HospitalMultiSelectAdapter(List<String> selectedCodes, List<StatusReportPACSModel> statusReportPACSModelList1) {

        // Both references are kept as passed, so later changes the caller makes to these lists
        // show after a notify.
        this.selectedCodes = selectedCodes;
        this.statusModels = statusReportPACSModelList1;
    }


    @Override
    public int getItemCount() {
        return statusModels.size();
    }

    /**
     * 对外的调用接口
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public HospitalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HospitalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital_multiselect, parent, false));
    }

    /**
     * 全 选:-1
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull HospitalViewHolder holder, int position) {
        StatusReportPACSModel item = statusModels.get(position);
        // Row 0 checks only the select-all code, not its own status id. Example: with selected
        // codes ["-1"] every row is marked; with ["7"] only rows after row 0 whose status id is
        // "7" are marked.
        if (position == 0) {
            if (selectedCodes.contains("-1"))
                holder.selectedView.setVisibility(View.VISIBLE);
            else
                holder.selectedView.setVisibility(View.INVISIBLE);
        } else {
            if (selectedCodes.contains(item.getStatusId())|| selectedCodes.contains("-1")) {
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.selectedView.setVisibility(View.INVISIBLE);
            }
        }
        holder.nameView.setText(item.getStatusName());
        // The position is fixed at bind time, so the click reports the index this row had when it
        // was last bound.
        holder.itemView.setOnClickListener(new HospitalItemClickListener(this, position));
    }


    public class HospitalViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView selectedView;

        public HospitalViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_hospital_name);
            this.selectedView = itemView.findViewById(R.id.iv_hospital_selected);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(HospitalMultiSelectAdapter adapter, int position);
    }

    /**
     * Package-visible so HospitalItemClickListener can read it; null means clicks are ignored.
     */
    OnItemClickListener listener;
}
