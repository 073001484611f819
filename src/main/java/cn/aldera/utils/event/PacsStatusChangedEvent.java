/*
 * Reports a study's PACS status change as a study id plus an int status code, both fixed by the
 * constructor and exposed through getters.
 */
package cn.aldera.utils.event;

import android.support.annotation.NonNull;

public class PacsStatusChangedEvent {
    private String studyId; //studyId
    private int status;  //status

    public PacsStatusChangedEvent(String studyId, int status) {
        this.studyId = studyId;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getStudyId() {
        return studyId;
    }

    @NonNull
    @Override
    public String toString() {
        // The key printed for the status value is newStatus even though the field is named status,
        // so search logs for newStatus.
        return "\"PacsStatusChangedEvent\": {" +
                "\"studyId\": \"" + studyId + "\", " +
                "\"newStatus\": \"" + status +
                "}";
    }
}
