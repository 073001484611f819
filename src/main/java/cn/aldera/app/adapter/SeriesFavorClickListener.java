/*
 * Reports a click on the favorite icon of a SeriesListAdapter row. The flag passed is true when
 * the entity's favor value is 0, and the index is the holder's layout position read at click time,
 * not at bind time.
 */
package cn.aldera.app.adapter;

import android.view.View;

import cn.aldera.common2.model.SeriesEntity;

import com.chad.library.adapter.base.BaseViewHolder;

class SeriesFavorClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (null != owner.listener) {
            owner.listener.onFavorClick(0 == entity.getFavor(), entity, holder.getLayoutPosition());
        }
    }

    SeriesFavorClickListener(SeriesListAdapter owner, SeriesEntity entity, BaseViewHolder holder) {
        this.owner = owner;
        this.entity = entity;
        this.holder = holder;
    }

    final BaseViewHolder holder;
    final SeriesEntity entity;
    final SeriesListAdapter owner;
}
