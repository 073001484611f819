/*
 * Lists presets, each a map with "title", "WL" and "WW" entries, and highlights one row. The
 * highlighted row is held in selectedPosition. setSelected sets it and redraws every row; a tap on
 * a row sets it and reports the row's index through IndexListener.onIndex. onBindViewHolder paints
 * the row whose index matches blue and every other row transparent.
 */
package cn.aldera.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.callback.IndexListener;

import java.util.List;
import java.util.Map;

public class PresetAdapter extends RecyclerView.Adapter{

    private List<Map<String,String>> items;
    public IndexListener presetSelectListener;
    /**
     * -2 matches no row index, not even -1, which RecyclerView uses for no position, so no row
     * starts highlighted.
     */
    private int selectedPosition=-2;
    private boolean hasSelection=false;


    public PresetAdapter(List<Map<String,String>> items){
        setItems(items);
    }


    @Override
    public int getItemCount() {
        return items == null? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PresetViewHolder viewHolder= (PresetViewHolder) holder;
        Map<String,String> item=items.get(position);
        viewHolder.titleView.setText(item.get("title"));
        // A missing key appears as "null" through string concatenation. For example, WL "40" and
        // WW "400" give "WL: 40 WW: 400".
        String name="WL: "+item.get("WL")+" "+"WW: "+item.get("WW");
        viewHolder.nameView.setText(name);
        if(selectedPosition==position){
            viewHolder.rootView.setBackgroundColor(Color.parseColor("#4B91E1"));
        }else {
            viewHolder.rootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the layout's own root params are not applied; the next
        // line sets full width and wrap-content height instead.
        View item=inflater.inflate(R.layout.layout_item_select_preset,null);
        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new PresetViewHolder(item);
    }

    public void setItems(List<Map<String, String>> items) {
        this.items = items;
    }

    public void setOnPresetSelectListener(IndexListener presetSelectListener) {
        this.presetSelectListener = presetSelectListener;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old highlight is cleared and the new one
     * painted.
     */
    public void setSelected(int index,boolean isSelected){
        this.hasSelection=isSelected;
        this.selectedPosition=index;
        notifyDataSetChanged();
    }

    class PresetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView nameView;
        public TextView titleView;
        public View rootView;
        public PresetViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView=(TextView) itemView.findViewById(R.id.name_tv);
            titleView=(TextView) itemView.findViewById(R.id.preset_title);
            rootView=itemView.findViewById(R.id.recycler_view_root);
            rootView.setOnClickListener(this);
        }

        private void updateSelectedPosition(){
            selectedPosition=getPosition();
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing until a listener is set. The new selectedPosition appears as a
            // highlight only at the next bind, such as after setSelected.
            if(presetSelectListener != null){
                updateSelectedPosition();
                presetSelectListener.onIndex(getPosition());
            }
        }
    }
}
