/*
 * List adapter for template rows, each showing the item's name, add and preview buttons, and a
 * marker for whether it has children. Button taps go through per-row click listeners that capture
 * the row's item and call the adapter's addListener or previewListener, which owners set through
 * the setters. setItems replaces the list, after which callers call notifyDataSetChanged
 * themselves. A null list counts as empty.
 */
package cn.aldera.widget.templateview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.model.entity.TemplateItemBean;

import java.util.List;

public class TemplateAdapter extends BaseAdapter {

    private List<TemplateItemBean> items;
    AdapterAddListener addListener;
    AdapterPreviewListener previewListener;
    private Context context;

    public TemplateAdapter(Context context, List<TemplateItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which is how setItems(null) clears the rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public TemplateItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers identify rows by position.
        return 0;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        // For a row that is not recycled, inflate one and cache its child views in a holder stored
        // as the tag, so later binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_template_layout, null);
            viewHolder.titleText = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.addButton = (TextView) view.findViewById(R.id.bt_add);
            viewHolder.previewButton = (TextView) view.findViewById(R.id.bt_preview);
            viewHolder.childIndicator = view.findViewById(R.id.iv_has_children);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        TemplateItemBean item = getItem(position);
        String conclusion = item.getConclusion();
        String finding = item.getFinding();
        // The buttons show only when the item has a finding or a conclusion; TextUtils.isEmpty
        // treats null and empty text the same.
        if (TextUtils.isEmpty(conclusion) && TextUtils.isEmpty(finding)) {
            viewHolder.addButton.setVisibility(View.GONE);
            viewHolder.previewButton.setVisibility(View.GONE);
        } else {
            viewHolder.addButton.setVisibility(View.VISIBLE);
            viewHolder.previewButton.setVisibility(View.VISIBLE);
        }
        // New listeners are made on every bind, since a recycled row would otherwise keep
        // reporting the item it showed before.
        viewHolder.addButton.setOnClickListener(new AddClickListener(this, item));
        viewHolder.previewButton.setOnClickListener(new PreviewClickListener(this, item));
        viewHolder.titleText.setText(item.getName());
        boolean hasChildren = item.getHasChildren();
        // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not the
        // item has children.
        viewHolder.childIndicator.setVisibility(hasChildren ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    public void setOnAddListener(AdapterAddListener listener) {
        addListener = listener;
    }

    public void setOnPreviewListener(AdapterPreviewListener listener) {
        previewListener = listener;
    }

    public void setItems(List<TemplateItemBean> templateItemBeanList) {
        items = templateItemBeanList;
    }

    private static class ViewHolder {
        private TextView titleText;
        private TextView addButton;
        private TextView previewButton;
        private View childIndicator;
    }

    /**
     * Called when a row's add button is tapped.
     */
    protected interface AdapterAddListener {
        public void onAdd(TemplateItemBean item);
    }

    /**
     * Called with the row's item when its preview button is tapped.
     */
    protected interface AdapterPreviewListener {
        public void onPreview(TemplateItemBean item);
    }
}
