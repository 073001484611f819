/*
 * Shows area names in a RecyclerView with a single row type and no footer; each row reports clicks
 * through SimpleAreaClickListener to the SimpleAreaListener. A null list counts as empty.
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

public class SimpleAreaAdapter extends RecyclerView.Adapter<SimpleAreaAdapter.AreaItemHolder> {

    private Activity context;
    /**
     * Package-private so SimpleAreaClickListener can read ids and names by position.
     */
    List<AreaResponse.ResultBean> items;
    private LayoutInflater inflater;
    /**
     * Receives the id and name of the clicked area.
     */
    SimpleAreaListener listener;
    private boolean loading = false;

    public SimpleAreaAdapter(Activity context, List<AreaResponse.ResultBean> items, SimpleAreaListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(AreaItemHolder holder, int position) {
        // Binding happens here, because the holder has no bind method of its own.
        holder.textView.setText(items.get(position).getName());
        // A fresh listener per bind holds this view's current position.
        holder.textView.setOnClickListener(new SimpleAreaClickListener(this,position));
    }

    @Override
    public AreaItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the row take the parent's layout params
        // while RecyclerView adds it itself.
        return new AreaItemHolder(inflater.inflate(R.layout.layout_item_select_hospital, parent, false));


    }

    @Override
    public int getItemCount() {
        // Null items give zero rows, so onBindViewHolder never reads the list.
        return items == null ? 0 : items.size();
    }

    class AreaItemHolder extends RecyclerView.ViewHolder {

        protected AreaItemHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.select_hospital_item_text);
        }

        /**
         * Private, but the enclosing adapter can still read it, as Java allows within one
         * top-level class.
         */
        private TextView textView;

    }


    public interface SimpleAreaListener {
        void onAreaSelected(String code, String name);

    }
}
