/*
 * RelativeLayout whose setEnabled also sets every descendant view, depth first, and gives the
 * descendants back their own states when it is enabled again.
 */
package cn.aldera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class SyncStateToChildrenRelativeLayout extends RelativeLayout {
    /**
     * Enabled state each view had before the first disable; an entry is removed at the next
     * enable.
     */
    private Map<View,Boolean> savedEnabledStates = new HashMap<>();

    public SyncStateToChildrenRelativeLayout(Context context) {
        super(context);
    }

    public SyncStateToChildrenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncStateToChildrenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void syncEnabled(ViewGroup parent,boolean enable){
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            if(enable){
                // On enable, a view with a saved state gets it back and a view without one, e.g. a
                // view added while disabled, becomes enabled; a child that was already disabled
                // before stays disabled.
                Boolean savedState = savedEnabledStates.remove(childAt);
                childAt.setEnabled(savedState==null?true:savedState);
            }else {
                // A repeated disable keeps the first saved state instead of overwriting it with
                // false.
                if(!savedEnabledStates.containsKey(childAt)){
                    savedEnabledStates.put(childAt,childAt.isEnabled());
                }
                childAt.setEnabled(enable);
            }
            if(childAt instanceof ViewGroup){
                syncEnabled((ViewGroup)childAt,enable);
            }
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        syncEnabled(this,enabled);
        super.setEnabled(enabled);
    }
}
