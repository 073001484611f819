/*
 * Holds one follow-state change for a study. The constructor sets all three fields, none of which
 * has a setter, and the getters hand them back to whoever receives the event.
 */
package cn.aldera.utils.event;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class AttentionUpdateEvent<T> implements Serializable {
    /**
     * 是否点击关注
     */
    private boolean isAttention;
    /**
     * 研究uuid
     */
    private String studyUuid;
    /**
     * 关注ids
     */
    private String favorIds;

    public AttentionUpdateEvent(boolean isAttention, String studyUuid, String favorIds) {
        this.isAttention = isAttention;
        this.studyUuid = studyUuid;
        this.favorIds = favorIds;
    }

    public String getFavorIds() {
        return favorIds;
    }

    public String getStudyUuid() {
        return studyUuid;
    }

    public boolean isAttention() {
        return isAttention;
    }

    @NonNull
    @Override
    public String toString() {
        // The flag is labelled attention rather than isAttention, and only the two string fields
        // are wrapped in single quotes; a null string prints as 'null'.
        return "AttentionUpdateEvent{" +
                "attention=" + isAttention +
                ", studyUuid='" + studyUuid + '\'' +
                ", favorIds='" + favorIds + '\'' +
                '}';
    }
}
