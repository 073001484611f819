/*
 * Lists hospital results in a RecyclerView, with a check icon on the last clicked hospital and a
 * load-more footer once 20 or more are held. Row types and the footer follow the loading flag as
 * in the area adapters, and hospital rows compare their item with the selected field during bind.
 * HospitalClickListener reports a click to the HospitalListener, stores the clicked item in
 * selected and triggers a full rebind so the icon moves to the new row.
 */
package cn.aldera.app.activity.real.a.a;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldera.model.response.HospitalResponse;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.BaseHolder> {

    private Activity context;
    /**
     * Must not be null, since its size is read directly. HospitalClickListener reads entries from
     * it.
     */
    List<HospitalResponse.ResultBean> items;
    private LayoutInflater inflater;
    /**
     * Receives the id, name and codeX of a clicked hospital.
     */
    HospitalListener listener;
    /**
     * Only affects what the footer shows.
     */
    private boolean loading = false;
    /**
     * The last clicked hospital, null until the first click. HospitalClickListener writes it and
     * HospitalHolder.bind reads it.
     */
    HospitalResponse.ResultBean selected;


    public HospitalAdapter(Activity context, List<HospitalResponse.ResultBean> items, HospitalListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    // a load-more footer row is appended once the list holds 20 or more items
    @Override
    public int getItemCount() {
        // For example, 20 items give 21 rows with the footer at position 20; 12 items give 12
        // rows.
        if (items.size() >= 20) {
            return items.size() + 1;
        }
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only the final position is the footer, and only when 20 or more items exist; every other
        // position is a hospital row.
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
        // Any type but 1 gets a hospital row.
        if (viewType != 1) {
            return new HospitalHolder(inflater.inflate(R.layout.layout_item_select_hospital, parent, false));
        }
        return new LoadMoreHolder(inflater.inflate(R.layout.layout_item_load_more, parent, false));
    }

    /**
     * Stores the flag only; the footer changes once it is rebound.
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
            // Loading shows the footer with the loading text; otherwise it is hidden with GONE.
            if (loading) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("正在加载...");
            } else {
                textView.setVisibility(View.GONE);
                textView.setText("加载完成!");
            }
        }

    }

    class HospitalHolder extends BaseHolder {

        /**
         * Lets HospitalClickListener reach this adapter's items, listener and selected field
         * through the holder.
         */
        final HospitalAdapter adapter = HospitalAdapter.this;

        protected HospitalHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.select_hospital_item_text);
        }

        protected TextView textView;

        @Override
        protected void bind(int position) {
            // Ids are compared ignoring case, and a null selected marks no row. For example, a
            // selected id "h1" marks a row whose id is "H1".
            if (selected != null && selected.getId().equalsIgnoreCase(items.get(position).getId())) {
                showSelectedIcon(textView);
            } else {
                // Clearing is needed because holders are recycled: without it, a view that showed
                // the icon for another hospital would keep it.
                clearIcon(textView);
            }
            textView.setText(items.get(position).getName());
            // Rebuilt on each bind so the click reports this view's current position.
            textView.setOnClickListener(new HospitalClickListener(HospitalHolder.this,position));
        }


        private void clearIcon(TextView textView) {
            textView.setCompoundDrawables(null, null, null, null);
        }

        private void showSelectedIcon(TextView textView) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.right_select);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; a drawable without bounds would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);


        }

    }

    /**
     * Shared parent letting onBindViewHolder call bind on hospital and footer holders alike.
     */
    public abstract class BaseHolder extends RecyclerView.ViewHolder {

        protected BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        protected abstract void bind(int position);
    }


    public interface HospitalListener {
        void onHospitalSelected(String id, String name, String code);
    }
}
