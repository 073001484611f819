/*
 * RecyclerView adapter for a multi-select hospital list. Each row shows the model's name and a
 * check icon that is visible only when the given id list contains the model's id as a string. Taps
 * go through CheckBoxClickListener to the OnHospitalClickListener set here, along with the
 * adapter, the clicked view and the bound position. That listener is left to change the selection
 * and refresh the list.
 */
package cn.aldera.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.model.entity.AttentionClassifyModel;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class HospitalListAdapter extends RecyclerView.Adapter<HospitalListAdapter.HospitalViewHolder> {

    OnHospitalClickListener itemClickListener;

    public interface OnHospitalClickListener {
        void onItemClick(HospitalListAdapter adapter, View v, int position);
    }

    private List<AttentionClassifyModel> items;
    /**
     * Kept by reference, so ids the caller adds or removes show up on the next bind; matching uses
     * string equality.
     */
    private List<String> selectedIds;

    public HospitalListAdapter(List<AttentionClassifyModel> items, List<String> selectedIds) {
        this.items = items;
        this.selectedIds = selectedIds;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnHospitalClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public HospitalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false because RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.item_hospital_multiselect, parent, false);
        return new HospitalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HospitalViewHolder holder, int position) {
        AttentionClassifyModel model = items.get(position);
        // The id is converted with String.valueOf before lookup, so an id of 42 matches only the
        // entry "42".
        String id = String.valueOf(model.getId());

        if (selectedIds.contains(id)) {
            holder.checkedView.setVisibility(View.VISIBLE);
        } else {
            holder.checkedView.setVisibility(View.INVISIBLE);
        }

        holder.nameView.setText(model.getName());

        holder.itemView.setOnClickListener(new CheckBoxClickListener(this, position));
    }

    public class HospitalViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView checkedView;

        public HospitalViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_hospital_name);
            checkedView = view.findViewById(R.id.iv_hospital_selected);
        }
    }
}
