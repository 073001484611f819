/*
 * Reports that a study's diagnosis send status changed. It pairs the study id with the new status
 * code, and both are set once in the constructor and read back through getters.
 */
package cn.aldera.utils.event;

/**
 * <p>
 * 发送诊断状态改变
 */
public class DiagnosisSendStatusChangedEvent {
    private String studyId; //研究ID
    private int newStatus;  //新诊断状态

    public DiagnosisSendStatusChangedEvent(String studyId, int status) {
        this.studyId = studyId;
        this.newStatus = status;
    }

    public int getNewStatus() {
        return newStatus;
    }

    public String getStudyId() {
        return studyId;
    }

    @Override
    public String toString() {
        // Builds a JSON-like fragment such as "DiagnosisSendStatusChangedEvent": {"studyId": "s1",
        // "newStatus": 3}. A null id prints as null inside the quotes.
        return "\"DiagnosisSendStatusChangedEvent\": {" +
                "\"studyId\": \"" + studyId + "\", " +
                "\"newStatus\": " + newStatus +
                "}";
    }
}
