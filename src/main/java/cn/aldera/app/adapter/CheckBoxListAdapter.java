/*
 * Adapts a list of ReportPropertyEntity to single-checkbox rows. getView recycles row views by
 * caching the checkbox in a holder stored as the view tag, then sets the label from getType, the
 * checked state from getSelect and the visibility from getShow. Each bind attaches a new
 * ReportPropertyClickListener that holds this adapter and the row position. checkListener is the
 * package-visible hook that setCheckListener fills in.
 */
package cn.aldera.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.aldera.app.listener.ToggleListener;
import cn.aldera.model.entity.ReportPropertyEntity;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class CheckBoxListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private Context context;

    ToggleListener checkListener;

    private List<ReportPropertyEntity> items;

    public CheckBoxListAdapter(Context context, List<ReportPropertyEntity> items) {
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
        // The position doubles as the id, so an id changes whenever items shift in the list.
        return position;
    }

    class CheckBoxHolder {
        CheckBox checkBox;
    }

    @Override
    public View getView(
            int position,
            View convertView,
            ViewGroup parent) {

        CheckBoxHolder holder;

        // Only a new row inflates the layout and looks up the checkbox; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.search_type_checkbox_one_item,
                    parent,
                    false);

            holder = new CheckBoxHolder();

            holder.checkBox =
                    (CheckBox) convertView.findViewById(
                            R.id.select_check_one_box);

            convertView.setTag(holder);
        } else {
            holder = (CheckBoxHolder) convertView.getTag();
        }

        holder.checkBox.setText(
                items.get(position).getType());

        boolean select = items.get(position).getSelect();

        holder.checkBox.setChecked(select);

        if (items.get(position).getShow()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so a hidden entry still takes up its space.
            holder.checkBox.setVisibility(View.INVISIBLE);
        }

        // A new listener is built on every bind so that a recycled checkbox reports the position
        // it now shows, not the one it was first created for.
        holder.checkBox.setOnClickListener(
                new ReportPropertyClickListener(this, position));

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setCheckListener(ToggleListener checkListener) {
        this.checkListener = checkListener;
    }
}
