/*
 * Backs a ListView of CheckEntity rows using the one-box checkbox layout and recycles rows through
 * a holder stored in the row tag. Each bind copies the label and selected flag onto the checkbox
 * and attaches a SingleTypeCheckClickListener with this adapter and the row position, which
 * forwards toggles to the ToggleListener. The adapter never changes the items, so a click changes
 * only the box on screen until the listener updates the list and refreshes it.
 */
package cn.aldera.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.aldera.app.listener.ToggleListener;
import cn.aldera.model.entity.CheckEntity;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class SingleTypeAdapter
        extends BaseAdapter {
    private Context context;
    private List<CheckEntity> items;
    private LayoutInflater inflater;
    /**
     * Package-visible so SingleTypeCheckClickListener can read it; null means clicks are not
     * reported.
     */
    ToggleListener listener;

    public SingleTypeAdapter(Context context, List<CheckEntity> items) {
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
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.search_type_checkbox_one_item, parent, false);
            holder = new CheckBoxHolder();
            holder.checkBox = convertView.findViewById(R.id.select_check_one_box);
            convertView.setTag(holder);
        } else {
            holder = (CheckBoxHolder) convertView.getTag();
        }

        holder.checkBox.setText(items.get(position).getType());
        boolean temp = items.get(position).getSelect();
        holder.checkBox.setChecked(temp);

        // Each rebind replaces the listener so a recycled box reports its current position.
        holder.checkBox.setOnClickListener(new SingleTypeCheckClickListener(this, position));

        return convertView;

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    class CheckBoxHolder {
        CheckBox checkBox;
    }
}
