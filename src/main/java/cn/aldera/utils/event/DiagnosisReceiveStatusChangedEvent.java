/*
 * Reports that a study's diagnosis receive status changed. It pairs the study id with the new
 * status code, and both are set once in the constructor and read back through getters.
 */
package cn.aldera.utils.event;

/**
 * <p>
 * 接收诊断状态改变
 */
public class DiagnosisReceiveStatusChangedEvent {
    private String studyId; //研究ID
    private int newStatus;  //新诊断状态

    public DiagnosisReceiveStatusChangedEvent(String studyId, int status) {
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
        // Builds a JSON-like fragment such as "DiagnosisReceiveStatusChangedEvent": {"studyId":
        // "s1", "newStatus": 2}. A null id prints as null inside the quotes.
        return "\"DiagnosisReceiveStatusChangedEvent\": {" +
                "\"studyId\": \"" + studyId + "\", " +
                "\"newStatus\": " + newStatus +
                "}";
    }
}
