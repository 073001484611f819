package cn.aldera.common2.greendao.entity;

import cn.aldera.common2.model.SeriesEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class QrStudyHistoryEntity2 {
    @Id(autoincrement = true)
    private Long id; //检查ID
    private String user;
    private String patName; //患者姓名
    private String modality; // 检查类型
    private String hospitalName; // 医院名称
    private String studyTime; // 检查开始时间
    private String studyNo; //影像号
    private int rpFlag; //是否有报告
    private String patGender;//性别
    private String patAge;//年龄
    private int pacsReport;//是否有出片报告
    private QrCodeEntity qrCodeEntity;

    @Generated(hash = 1272077116)
    public QrStudyHistoryEntity2(Long id, String user, String patName,
                                 String modality, String hospitalName, String studyTime,
                                 String studyNo, int rpFlag, String patGender, String patAge,
                                 int pacsReport, QrCodeEntity qrCodeEntity) {
        this.id = id;
        this.user = user;
        this.patName = patName;
        this.modality = modality;
        this.hospitalName = hospitalName;
        this.studyTime = studyTime;
        this.studyNo = studyNo;
        this.rpFlag = rpFlag;
        this.patGender = patGender;
        this.patAge = patAge;
        this.pacsReport = pacsReport;
        this.qrCodeEntity = qrCodeEntity;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setPatAge(String patAge) {
        this.patAge = patAge;
    }

    public void setPatGender(String patGender) {
        this.patGender = patGender;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getPatGender() {
        return patGender;
    }

    public String getPatName() {
        return patName;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getStudyNo() {
        return studyNo;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public String getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "\"QrStudyHistoryEntity2\": {"
                + "\"id\": " + id +
                ", \"user\": \"" + user + "\"" +
                ", \"patName\": \"" + patName + "\"" +
                ", \"modality\": \"" + modality + "\"" +
                ", \"hospitalName\": \"" + hospitalName + "\"" +
                ", \"studyTime\": \"" + studyTime + "\"" +
                ", \"studyNo\": \"" + studyNo + "\"" +
                ", \"rpFlag\": " + rpFlag +
                ", \"patGender\": \"" + patGender + "\"" +
                ", \"patAge\": \"" + patAge + "\"" +
                ", \"pacsReport\": " + pacsReport +
                ", \"qrCodeEntity\": " + qrCodeEntity +
                '}';
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public String getModality() {
        return modality;
    }

    @Generated(hash = 310526452)
    public QrStudyHistoryEntity2() {
    }

    public int getPacsReport() {
        return this.pacsReport;
    }

    public String getPatAge() {
        return this.patAge;
    }

    public QrCodeEntity getQrCodeEntity() {
        return this.qrCodeEntity;
    }

    public int getRpFlag() {
        return this.rpFlag;
    }

    public void setPacsReport(int pacsReport) {
        this.pacsReport = pacsReport;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public void setStudyNo(String studyNo) {
        this.studyNo = studyNo;
    }

    public void setRpFlag(int rpFlag) {
        this.rpFlag = rpFlag;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setQrCodeEntity(QrCodeEntity qrCodeEntity) {
        this.qrCodeEntity = qrCodeEntity;
    }

    public QrStudyHistoryEntity2(SeriesEntity seriesEntity, QrCodeEntity qrCodeEntity) {
        if (seriesEntity != null) {
            this.patName = seriesEntity.getPatName();
            this.modality = seriesEntity.getModality();
            this.hospitalName = seriesEntity.getHospitalName();
            this.studyTime = seriesEntity.getStudyTime();
            this.studyNo = seriesEntity.getStudyNo();
            this.rpFlag = seriesEntity.getRpFlag();
            this.patGender = seriesEntity.getPatGender();
            this.patAge = seriesEntity.getPatAge();
            this.pacsReport = seriesEntity.getPacsReport();
        }
        this.qrCodeEntity = qrCodeEntity;
    }
}
