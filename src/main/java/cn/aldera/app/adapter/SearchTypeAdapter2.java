/*
 * ListView adapter that shows each CheckEntity as a CheckBox labelled with its type and checked
 * from its select flag. The row whose trimmed type equals "全选", ignoring case, is the select-all
 * row: it gets its own text colour and a CheckedChangeListener, while every row gets a
 * CheckBoxClickListener2. Both listeners report to checkListener, using -1 for select-all, and
 * coordinate through suppressAllToggle.
 */
package cn.aldera.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.aldera.app.listener.CheckChangeListener;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.CheckEntity;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class SearchTypeAdapter2 extends BaseAdapter {

    static final String LOG_TAG= "z";
    private LayoutInflater inflater;
    /**
     * Package-private so the listener classes can read entries by position; it must be non-null,
     * since getCount calls size on it.
     */
    List<CheckEntity> checkEntities;
    private Context context;

    /**
     * Set after an ordinary row is clicked; the select-all row's CheckedChangeListener then skips
     * one change and clears it.
     */
    boolean suppressAllToggle = false;
    /**
     * Null until setCheckListener is called; both listener classes report nothing while it is
     * null.
     */
    CheckChangeListener checkListener;



    public SearchTypeAdapter2(Context context, List<CheckEntity> checkEntities) {
        inflater = LayoutInflater.from(context);
        this.checkEntities = checkEntities;
        this.context = context;

    }

    @Override
    public int getCount() {
        return checkEntities.size();
    }

    @Override
    public CheckEntity getItem(int position) {
        return checkEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class CheckBoxViewHolder {
        CheckBox checkBox;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CheckBoxViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.search_type_checkbox_item, parent, false);
            holder = new CheckBoxViewHolder();
            holder.checkBox = (CheckBox) view.findViewById(R.id.select_check_box);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CheckBoxViewHolder) view.getTag();
        }
        holder.checkBox.setText(checkEntities.get(position).getType());
        boolean select = checkEntities.get(position).getSelect();
        // setChecked runs before this bind attaches listeners, so any listener a recycled view
        // still holds from an earlier row is cleared first.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(select);

        // The match trims spaces first, so " 全选 " also marks the select-all row.
        if (checkEntities.get(position).getType().trim().equalsIgnoreCase("全选")) {
            holder.checkBox.setTextColor(context.getResources().getColor(R.color.select_blue_text));
            // Only this row listens for checked changes; other rows keep the null listener set
            // above.
            holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position));

        }else {
            holder.checkBox.setTextColor(context.getResources().getColor(R.color.select_text_gery));
        }

        // Each bind sets a fresh click listener carrying the current position, replacing the one
        // from the row's earlier use.
        holder.checkBox.setOnClickListener(new CheckBoxClickListener2(this, position));


        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        LogUtils.debug(LOG_TAG, "serachTypes:" + checkEntities);
    }

    public void setCheckListener(CheckChangeListener checkListener){
        this.checkListener = checkListener;
    }
}
