/*
 * Describes an update of a study's follow state: whether follow was clicked, the study uuid and
 * the favor id string. All three are set only by the constructor and are visible only through
 * toString, since no getters exist.
 */
package cn.aldera.utils.event;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * <p>描述：（更新关注状态事件）</p>
 */
public class UpdateAttentionEvent<T>  implements Serializable {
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

    public UpdateAttentionEvent(boolean isAttention, String studyUuid, String favorIds) {
        this.isAttention = isAttention;
        this.studyUuid = studyUuid;
        this.favorIds = favorIds;
    }


    @NonNull
    @Override
    public String toString() {
        // Example output: UpdateAttentionEvent{attention=true, studyUuid='u1', favorIds='f1'}.
        return "UpdateAttentionEvent{" +
                "attention=" + isAttention +
                ", studyUuid='" + studyUuid + '\'' +
                ", favorIds='" + favorIds + '\'' +
                '}';
    }
}
