/*
 * Feeds a ListView one text row per apartment result, showing each item's name in the
 * simple_item_list layout. Rows are reused through a holder stored in the view's tag, so
 * findViewById runs only when a new row is inflated.
 */
package cn.aldera.app.activity.real.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.aldera.model.response.ApartmentResponse;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class ApartmentListAdapter extends BaseAdapter {

    private List<ApartmentResponse.ResultBean> items = null;
    private Context context;

    public ApartmentListAdapter(Context context, List<ApartmentResponse.ResultBean> items) {
        this.context = context;
        this.items = items;
        System.out.println(items);
    }

    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        // The row position serves as the id, so ids follow positions rather than items.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ApartmentItemHolder holder = null;
        // A fresh view gets a new holder saved as its tag; a recycled view already carries one
        // from an earlier call.
        if (convertView == null) {
            holder = new ApartmentItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.simple_item_list, null);
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ApartmentItemHolder) convertView.getTag();
        }
        // The name is set on every call, so a recycled row replaces the text it showed before.
        holder.textView.setText(items.get(position).getName());
        return convertView;
    }

    private static class ApartmentItemHolder {
        TextView textView;
    }
}
