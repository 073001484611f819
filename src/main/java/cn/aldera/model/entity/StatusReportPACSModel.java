package cn.aldera.model.entity;

/**
 * One report status of the cloud PACS filter: its id and display name.
 */
public class StatusReportPACSModel {

    /**
     * The id is kept as text, so compare it with equals. Both fields are null until set.
     */
    private String statusId;
    private String statusName;

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
