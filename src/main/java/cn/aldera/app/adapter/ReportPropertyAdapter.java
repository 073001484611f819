/*
 * Backs a ListView of checkboxes, one per ReportPropertyEntity, and reuses row views through a
 * holder stored in the row tag. Each bind copies the entity's label, selected flag, enabled flag
 * and shown flag onto the checkbox, then attaches a lambda that reports the row position and the
 * new checked state to the StatusListener. The adapter never writes that state back into the
 * entity, so the listener has to update the list and call notifyDataSetChanged for the change to
 * survive a rebind.
 */
package cn.aldera.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.aldera.app.listener.StatusListener;
import cn.aldera.model.entity.ReportPropertyEntity;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class ReportPropertyAdapter
        extends BaseAdapter {
    private Context context;
    private List<ReportPropertyEntity> items;
    private LayoutInflater inflater;
    private StatusListener listener;

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }


    public ReportPropertyAdapter(Context context, List<ReportPropertyEntity> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ReportPropertyEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckBoxHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder stored as the tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.search_type_checkbox_item, parent, false);
            holder = new CheckBoxHolder();
            holder.checkBox = convertView.findViewById(R.id.select_check_box);
            convertView.setTag(holder);
        } else {
            holder = (CheckBoxHolder) convertView.getTag();
        }

        holder.checkBox.setText(items.get(position).getType());
        boolean temp = items.get(position).getSelect();
        holder.checkBox.setChecked(temp);
        holder.checkBox.setEnabled(items.get(position).getUserinteraction());
        if (items.get(position).getShow()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the row's space, so a hidden property leaves a gap rather than
            // collapsing the list.
            holder.checkBox.setVisibility(View.INVISIBLE);
        }

        // The listener is set again on every bind, so a recycled checkbox reports its current
        // position and not the one it was first built for.
        holder.checkBox.setOnClickListener(v -> {
            if (null != v && v instanceof CheckBox) {
                if (null != listener){
                    listener.onStatusChanged(position, ((CheckBox) v).isChecked());
                }
            }
        });

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class CheckBoxHolder {
        CheckBox checkBox;
    }
}
