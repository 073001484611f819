/*
 * Feeds a ListView one text row per office result, showing each name in the simple_item_list
 * layout. Each row view carries its holder in its tag, so findViewById runs only when a row is
 * first inflated.
 */
package cn.aldera.app.activity.real.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.aldera.model.response.OfficeResponse;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class OfficeListAdapter extends BaseAdapter {

    private List<OfficeResponse.ResultBean> items = null;
    private Context context;

    public OfficeListAdapter(Context context, List<OfficeResponse.ResultBean> items) {
        this.context = context;
        this.items = items;
        System.out.println(items);
    }

    public int getCount() {
        // A null list yields zero rows, so getView is not reached.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions rather than items.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        OfficeItemHolder holder;
        // New views get a holder stored as their tag; reused views get theirs back from the tag.
        if (convertView == null) {
            holder = new OfficeItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.simple_item_list, null);
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (OfficeItemHolder) convertView.getTag();
        }
        // Set on every call so a reused row drops the name it showed before.
        holder.textView.setText(items.get(position).getName());
        return convertView;
    }

    private static class OfficeItemHolder {
        TextView textView;
    }
}
