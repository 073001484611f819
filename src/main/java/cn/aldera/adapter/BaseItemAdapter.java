/*
 * Abstract RecyclerView adapter over a list of items of type T. It counts items, installs click
 * and long-click handlers on each bound row and leaves drawing to the subclass's convert. The
 * handlers, ItemClickListener and ItemLongClickListener, read this adapter's listener fields only
 * when fired, so a listener set after binding is still used.
 */
package cn.aldera.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List<T> data;
    /**
     * Package-private so the two handler classes in this package can read these fields when a row
     * is tapped or pressed.
     */
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;

    public BaseItemAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Handlers are replaced on every bind, so a recycled row never keeps handlers from its old
        // position. The long-click handler stores the bind-time position, while the click handler
        // asks the holder for its position at tap time.
        holder.itemView.setOnClickListener(new ItemClickListener(BaseItemAdapter.this, holder));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(BaseItemAdapter.this, position, holder));
        convert(holder, position);
    }

    protected abstract void convert(RecyclerView.ViewHolder holder, int position);

    public List<T> getData() {
        return data;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the view to redraw.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    //item点击回调接口
    public interface OnItemClickListener {
        void onItemClick(BaseItemAdapter adapter, View view, int position, final RecyclerView.ViewHolder holder);
    }

    //item长按回调接口
    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseItemAdapter adapter, View view, int position, final RecyclerView.ViewHolder holder);
    }
}
