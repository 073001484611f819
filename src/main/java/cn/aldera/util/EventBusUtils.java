/*
 * Thin wrappers that each post an event object to the default EventBus. Subscribers therefore
 * register for the event class, not for these method names.
 */
package cn.aldera.util;

import cn.aldera.utils.event.AttentionUpdateEvent;
import cn.aldera.utils.event.DeleteCacheEvent;
import cn.aldera.utils.event.RefreshDrawEvent;
import cn.aldera.utils.event.SwitchEvent;
import cn.aldera.utils.event.TabSwitchEvent;
import cn.aldera.utils.event.ToggleEvent;
import cn.aldera.utils.event.UpdateAttentionEvent;
import cn.aldera.utils.event.ValueEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void postStringIntEvent(String tag, int index) {
        // tag and index travel together in one TabSwitchEvent.
        EventBus.getDefault().post(new TabSwitchEvent(tag, index));
    }

    public static void postBooleanEvent(boolean check) {
        EventBus.getDefault().post(new SwitchEvent(check));
    }

    public static void postStringEvent(String message) {
        // The second RefreshDrawEvent argument is always true here.
        EventBus.getDefault().post(new RefreshDrawEvent(message, true));
    }

    public static void postIntEvent(int message) {
        EventBus.getDefault().post(new ValueEvent(message));
    }


    public static void postFlagEvent(boolean isAdd) {
        EventBus.getDefault().post(new ToggleEvent(isAdd));
    }

    /**
     * Posts two events carrying the same three values, AttentionUpdateEvent first, so subscribers
     * of either class are reached.
     */
    public static void postPairEvents(Boolean isAttention, String studyUid, String favoritesIds) {
        EventBus.getDefault().post(new AttentionUpdateEvent(isAttention, studyUid, favoritesIds));
        EventBus.getDefault().post(new UpdateAttentionEvent(isAttention, studyUid, favoritesIds));
    }

    public static void postDefaultEvent() {
        // Always posts DeleteCacheEvent with true.
        EventBus.getDefault().post(new DeleteCacheEvent(true));
    }
}
