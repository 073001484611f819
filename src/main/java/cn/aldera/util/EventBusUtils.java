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
        EventBus.getDefault().a(new TabSwitchEvent(tag, index));
    }

    public static void postBooleanEvent(boolean check) {
        EventBus.getDefault().a(new SwitchEvent(check));
    }

    public static void postStringEvent(String message) {
        EventBus.getDefault().a(new RefreshDrawEvent(message, true));
    }

    public static void postIntEvent(int message) {
        EventBus.getDefault().a(new ValueEvent(message));
    }


    public static void postFlagEvent(boolean isAdd) {
        EventBus.getDefault().a(new ToggleEvent(isAdd));
    }

    public static void postPairEvents(Boolean isAttention, String studyUid, String favoritesIds) {
        EventBus.getDefault().a(new AttentionUpdateEvent(isAttention, studyUid, favoritesIds));
        EventBus.getDefault().a(new UpdateAttentionEvent(isAttention, studyUid, favoritesIds));
    }

    public static void postDefaultEvent() {
        EventBus.getDefault().a(new DeleteCacheEvent(true));
    }
}
