/*
 * Supplies pages to the looping switch view from a list of AutoSwitchItem. Each position gets a
 * new full-size ImageView showing the item's image resource, stretched with FIT_XY. The list may
 * be null, and then the count is zero; getItem checks bounds and returns null outside 0..count-1.
 */
package cn.aldera.view.autoview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.aldera.view.autoview.loopswitch.AutoLoopSwitchBaseAdapter;

import java.util.List;

public class AutoSwitchAdapter extends AutoLoopSwitchBaseAdapter {
    private Context context;
    private List<AutoSwitchItem> items;

    /**
     * Leaves context and items null, so getCount reports 0 until a list is given through the other
     * constructor.
     */
    public AutoSwitchAdapter() {
    }

    public AutoSwitchAdapter(Context context, List<AutoSwitchItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onItemSelected(View view, int index) {

    }

    @NonNull
    @Override
    public View getView(int position) {
        // A fresh ImageView is built on every call; nothing is reused here.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The cast relies on the list holding AutoSwitchItem, and position must lie within
        // 0..getCount()-1, because getItem returns null otherwise.
        AutoSwitchItem item = (AutoSwitchItem) getItem(position);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(item.getImageResId());

        return imageView;
    }

    @Nullable
    @Override
    public View getPlaceholderView() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }

        return items.get(position);
    }
}
