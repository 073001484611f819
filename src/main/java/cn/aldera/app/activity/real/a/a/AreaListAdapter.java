/*
 * Shows area results in a RecyclerView, with one text row per area plus a trailing load-more
 * footer once 20 or more are held. getItemViewType returns 0 for area rows and 1 for the footer,
 * onCreateViewHolder inflates the matching layout, and each holder fills itself through bind. The
 * caller switches loading with setLoading and asks canLoadMore before fetching more. A click on an
 * area row goes through AreaClickListener to the AreaListener.
 */
package cn.aldera.app.activity.real.a.a;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldera.model.response.AreaResponse;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.BaseHolder> {

    private Activity context;
    /**
     * Must not be null, because getItemCount and canLoadMore call size() on it directly. It is
     * package-private so AreaClickListener can read it.
     */
    List<AreaResponse.ResultBean> items;
    private LayoutInflater inflater;
    /**
     * Receives the id and name of a clicked area.
     */
    AreaListener listener;
    /**
     * Decides what the footer shows and makes canLoadMore return false while true.
     */
    private boolean loading = false;


    public AreaListAdapter(Activity context, List<AreaResponse.ResultBean> items, AreaListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    // a load-more footer row is appended once the list holds 20 or more items
    @Override
    public int getItemCount() {
        // For example, 25 items give 26 rows, with position 25 as the footer; 19 items give 19
        // rows and no footer.
        if (items.size() >= 20) {
            return items.size() + 1;
        }
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, and only when a footer exists. With 25 items,
        // position 25 is type 1 and positions 0 to 24 are type 0.
        if (items.size() >= 20 && position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets an area row layout.
        if (viewType != 1) {
            return new AreaHolder(inflater.inflate(R.layout.layout_item_select_hospital, parent, false));
        }
        return new LoadMoreHolder(inflater.inflate(R.layout.layout_item_load_more, parent, false));
    }

    /**
     * Only stores the flag; the footer shows the new state the next time it is bound.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }


    class LoadMoreHolder extends BaseHolder {

        protected LoadMoreHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.load_more_test);
        }

        protected TextView textView;

        @Override
        protected void bind(int position) {
            // While loading, the footer is visible with the loading text; otherwise it is set to
            // GONE.
            if (loading) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("正在加载...");
            } else {
                textView.setVisibility(View.GONE);
                textView.setText("加载完成!");
            }
        }

    }

    class AreaHolder extends BaseHolder {

        /**
         * Lets AreaClickListener, a separate class, reach this adapter's items and listener
         * through the holder.
         */
        final AreaListAdapter adapter = AreaListAdapter.this;

        protected AreaHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.select_hospital_item_text);
        }

        protected TextView textView;

        @Override
        protected void bind(int position) {
            // A new click listener is attached on every bind, so the click reports the position
            // this recycled view now shows.
            textView.setText(items.get(position).getName());
            textView.setOnClickListener(new AreaClickListener(this,position));
        }

    }

    /**
     * Common base so the adapter can hand out area and footer holders alike and call bind without
     * knowing which one it has.
     */
    public abstract class BaseHolder extends RecyclerView.ViewHolder {

        protected BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        protected abstract void bind(int position);
    }

    public boolean canLoadMore() {
        // For example, 20 items and not loading gives true; 19 items, or any size while loading,
        // gives false.
        if (items.size() >= 20 && !loading) {
            return true;
        }
        return false;
    }


    public interface AreaListener {
        void onAreaSelected(String code, String name);

    }
}
