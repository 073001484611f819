/*
 * Lists the user's related hospitals in a ListView, each row showing hospitalName with a hospital
 * icon on its left. Rows reuse views through a holder kept in the view's tag, and the icon is set
 * again on every getView call.
 */
package cn.aldera.app.activity.real.a.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.aldera.app.user.UserInfoBean;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class RelateHospitalAdapter extends BaseAdapter {

    private List<UserInfoBean.HpListBean> items = null;
    private Context context;

    public RelateHospitalAdapter(Context context, List<UserInfoBean.HpListBean> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        // A null list counts as empty, so getView is never called.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions rather than items.
        return position;
    }


    private void setHospitalIcon(TextView textView) {
        // A drawable is fetched on each call, and its bounds are set to its minimum size because
        // setCompoundDrawables uses the drawable's own bounds; without them the icon would not
        // show.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.relate_hospital);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The drawable goes in the left slot, before the name.
        textView.setCompoundDrawables(drawable, null, null, null);
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        HospitalItemHolder holder = null;
        // Only new views get a holder; recycled ones return theirs from the tag.
        if (convertView == null) {
            holder = new HospitalItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.simple_hosptial_item_list, null);
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (HospitalItemHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position).getHospitalName());
        // Applied on every call, recycled rows included, so each row has the icon whatever it
        // showed before.
        setHospitalIcon(holder.textView);

        return convertView;
    }

    private static class HospitalItemHolder {
        TextView textView;
    }
}
