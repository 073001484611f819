/*
 * Click handler that passes the view given at construction, not the clicked one, to the adapter's
 * page listener, and does nothing while that listener is null.
 */
package cn.aldera.app.adapter;

import android.view.View;

class ConferenceClickListener implements View.OnClickListener {
    final ConfereenceDataViewAdapter adapter;
    final View view;

    ConferenceClickListener(ConfereenceDataViewAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener!=null) {
            this.adapter.listener.onPageClick(view);
        }
    }
}
