/*
 * Backs a ListView of checkboxes built from CheckEntity items and recycles rows through a holder
 * kept in each row's tag. Each bind sets the label and checked state from the item and attaches a
 * TypeCheckClickListener holding this adapter and the row position, which reports toggles to the
 * StatusListener. The item's select flag is only read here, so a toggle survives rebinding only if
 * the listener updates the items.
 */
package cn.aldera.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.aldera.app.listener.StatusListener;
import cn.aldera.model.entity.CheckEntity;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class SearchTypeAdapter
        extends BaseAdapter {
    private Context context;
    private List<CheckEntity> items;
    private LayoutInflater inflater;
    /**
     * Package-visible so TypeCheckClickListener can read it; while it is null a click only flips
     * the box on screen.
     */
    StatusListener listener;

    public SearchTypeAdapter(Context context, List<CheckEntity> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CheckEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckBoxHolder holder;
        // A row is inflated and its checkbox cached in a holder only when no recycled view is
        // passed in.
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


        holder.checkBox.setOnClickListener(new TypeCheckClickListener(this, position));
        return convertView;

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    class CheckBoxHolder {
        CheckBox checkBox;
    }
}
