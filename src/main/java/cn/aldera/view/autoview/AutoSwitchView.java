/*
 * A looping banner built on AutoLoopSwitchBaseView. It returns 3000 from getDurtion and null as
 * its failure view. It adds startLoop and stopLoop, which both act on the inherited handler and
 * return early when that handler is null.
 */
package cn.aldera.view.autoview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.aldera.view.autoview.loopswitch.AutoLoopSwitchBaseAdapter;
import cn.aldera.view.autoview.loopswitch.AutoLoopSwitchBaseView;

/**
 * 自动轮播图
 */
public class AutoSwitchView extends AutoLoopSwitchBaseView {
    public AutoSwitchView(Context context) {
        super(context);
    }


    @Override
    protected void onItemBound(int position, Object data) {
        AutoSwitchItem item = (AutoSwitchItem) data;
    }

    @Override
    protected long getDurtion() {
        return 3000;
    }

    @Nullable
    @Override
    protected View getFailtView() {
        return null;
    }

    public void stopLoop() {
        if (this.handler == null) {
            return;
        }
        // Passing null to removeCallbacksAndMessages drops every pending callback and message on
        // the handler, so nothing queued earlier runs after this call.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setAdapter(AutoLoopSwitchBaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    public AutoSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoop() {
        if (this.handler == null) {
            return;
        }
        // Clearing first leaves the new MSG_SWITCH as the only pending message, so calling
        // startLoop repeatedly does not stack messages on the handler.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.sendEmptyMessage(MSG_SWITCH);
    }

    public AutoSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoSwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
