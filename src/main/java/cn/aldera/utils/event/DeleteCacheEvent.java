/*
 * Wraps one cache-clearing flag that is fixed at construction and rendered by toString for
 * logging.
 */
package cn.aldera.utils.event;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class DeleteCacheEvent<T> implements Serializable {
    /**
     * 是否清除缓存
     */
    private boolean isDelete=false;

    public DeleteCacheEvent(boolean isDelete) {
        this.isDelete = isDelete;
    }

    @NonNull
    @Override
    public String toString() {
        return "DelectCacheEvent{" +
                "isDelete='" + isDelete +
                '}';
    }
}
