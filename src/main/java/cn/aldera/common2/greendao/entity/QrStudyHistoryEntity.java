package cn.aldera.common2.greendao.entity;

import android.text.TextUtils;

import cn.aldera.common2.model.SeriesEntity;

import com.google.gson.Gson;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 检查记录实体
 */
@Entity
@Deprecated
public class QrStudyHistoryEntity {

    @Id(autoincrement = true)
    private Long id;
    @NotNull
    private String studyId; //检查Id
    private String user;
    private String pntStudyUuid; //检查uuid
    private String studyUuid; //检查uuid
    private String patName; //患者姓名
    private String patGender;//性别
    private String patAge;//年龄
    private String patNo;
    private String clinicId; //诊疗卡号
    private String studyTime; // 检查开始时间
    private String studyNo;
    private int favor; //是否收藏
    private String hospitalCode;
    private String hospitalName; // 医院名称
    private String modality; // 检查类型
    private int ctRp; //判断检查是否具有CT检查报告
    private int ctFm;//判断检查是否具有胶片
    private int pacsReport;//判断检查是否具有出片报告
    private int count;
    private String idCard;
    private int rpFlag;
    private int sr;
    @Convert(converter = SeriesEntityConverter.class, columnType = String.class)
    private SeriesEntity seriesEntity;
    private String typekey;
    private String typeValue;
    private String studyDate;
    private String stm;
    private String pntToken;
    @Generated(hash = 515420970)
    public QrStudyHistoryEntity() {
    }
   
    public String getTypeValue() {
        return this.typeValue;
    }
    public String getTypekey() {
        return this.typekey;
    }
    public Long getId() {
        return this.id;
    }
    public String getStudyId() {
        return this.studyId;
    }
    public String getUser() {
        return this.user;
    }
    public String getPntStudyUuid() {
        return this.pntStudyUuid;
    }
    public String getStudyUuid() {
        return this.studyUuid;
    }
    public String getPatName() {
        return this.patName;
    }
    public String getPatGender() {
        return this.patGender;
    }
    public String getPatAge() {
        return this.patAge;
    }
    public String getPatNo() {
        return this.patNo;
    }
    public String getClinicId() {
        return this.clinicId;
    }
    public String getStudyTime() {
        return this.studyTime;
    }
    public String getStudyNo() {
        return this.studyNo;
    }
    public int getFavor() {
        return this.favor;
    }
    public String getHospitalCode() {
        return this.hospitalCode;
    }
    public String getHospitalName() {
        return this.hospitalName;
    }
    public String getModality() {
        return this.modality;
    }
    public int getCtRp() {
        return this.ctRp;
    }
    public int getCtFm() {
        return this.ctFm;
    }
    public int getPacsReport() {
        return this.pacsReport;
    }
    public int getCount() {
        return this.count;
    }
    public String getIdCard() {
        return this.idCard;
    }
    public int getRpFlag() {
        return this.rpFlag;
    }
    public int getSr() {
        return this.sr;
    }

    public SeriesEntity getSeriesEntity() {
        return this.seriesEntity;
    }
    public String getStudyDate() {
        return this.studyDate;
    }
    public String getStm() {
        return this.stm;
    }
    public String getPntToken() {
        return this.pntToken;
    }

    @Override
    public String toString() {
        return "\"QrStudyHistoryEntity\": {"
                + "\"id\": \"" + id +
                ", \"studyId\": \"" + studyId + "\"" +
                ", \"user\": \"" + user + "\"" +
                ", \"pntStudyUuid\": \"" + pntStudyUuid + "\"" +
                ", \"studyUuid\": \"" + studyUuid + "\"" +
                ", \"patName\": \"" + patName + "\"" +
                ", \"patGender\": \"" + patGender + "\"" +
                ", \"patAge\": \"" + patAge + "\"" +
                ", \"patNo\": \"" + patNo + "\"" +
                ", \"clinicId\": \"" + clinicId + "\"" +
                ", \"studyTime\": \"" + studyTime + "\"" +
                ", \"studyNo\": \"" + studyNo + "\"" +
                ", \"favor\": \"" + favor +
                ", \"hospitalCode\": \"" + hospitalCode + "\"" +
                ", \"hospitalName\": \"" + hospitalName + "\"" +
                ", \"modality\": \"" + modality + "\"" +
                ", \"ctRp\": \"" + ctRp +
                ", \"ctFm\": \"" + ctFm +
                ", \"pacsReport\": \"" + pacsReport +
                ", \"count\": \"" + count +
                ", \"idCard\": \"" + idCard + "\"" +
                ", \"rpFlag\": \"" + rpFlag +
                ", \"sr\": \"" + sr +
                ", \"seriesEntity\": \"" + seriesEntity +
                ", \"typekey\": \"" + typekey + "\"" +
                ", \"typeValue\": \"" + typeValue + "\"" +
                ", \"studyDate\": \"" + studyDate + "\"" +
                ", \"stm\": \"" + stm + "\"" +
                ", \"pntToken\": \"" + pntToken + "\"" +
                '}';
    }

    public static class SeriesEntityConverter implements
            PropertyConverter<SeriesEntity, String> {

        @Override
        //将数据库中存储的值转换为实体属性

        public SeriesEntity convertToEntityProperty(String databaseValue) {
            if (TextUtils.isEmpty(databaseValue)) {
                return new SeriesEntity();
            }
            return new Gson().fromJson(databaseValue, SeriesEntity.class);
        }
        //将实体Bean类对象转换为数据库中的值

        @Override
        public String convertToDatabaseValue(SeriesEntity entityProperty) {
            if (entityProperty == null) {
                return new Gson().toJson(new SeriesEntity());
            }
            return new Gson().toJson(entityProperty);
        }


    }
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof QrStudyHistoryEntity)) return false;
        final QrStudyHistoryEntity other = (QrStudyHistoryEntity) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$studyId = this.getStudyId();
        final Object other$studyId = other.getStudyId();
        if (this$studyId == null ? other$studyId != null : !this$studyId.equals(other$studyId))
            return false;
        final Object this$user = this.getUser();
        final Object other$user = other.getUser();
        if (this$user == null ? other$user != null : !this$user.equals(other$user)) return false;
        final Object this$pntStudyUuid = this.getPntStudyUuid();
        final Object other$pntStudyUuid = other.getPntStudyUuid();
        if (this$pntStudyUuid == null ? other$pntStudyUuid != null : !this$pntStudyUuid.equals(other$pntStudyUuid))
            return false;
        final Object this$studyUuid = this.getStudyUuid();
        final Object other$studyUuid = other.getStudyUuid();
        if (this$studyUuid == null ? other$studyUuid != null : !this$studyUuid.equals(other$studyUuid))
            return false;
        final Object this$patName = this.getPatName();
        final Object other$patName = other.getPatName();
        if (this$patName == null ? other$patName != null : !this$patName.equals(other$patName))
            return false;
        final Object this$patGender = this.getPatGender();
        final Object other$patGender = other.getPatGender();
        if (this$patGender == null ? other$patGender != null : !this$patGender.equals(other$patGender))
            return false;
        final Object this$patAge = this.getPatAge();
        final Object other$patAge = other.getPatAge();
        if (this$patAge == null ? other$patAge != null : !this$patAge.equals(other$patAge))
            return false;
        final Object this$patNo = this.getPatNo();
        final Object other$patNo = other.getPatNo();
        if (this$patNo == null ? other$patNo != null : !this$patNo.equals(other$patNo))
            return false;
        final Object this$clinicId = this.getClinicId();
        final Object other$clinicId = other.getClinicId();
        if (this$clinicId == null ? other$clinicId != null : !this$clinicId.equals(other$clinicId))
            return false;
        final Object this$studyTime = this.getStudyTime();
        final Object other$studyTime = other.getStudyTime();
        if (this$studyTime == null ? other$studyTime != null : !this$studyTime.equals(other$studyTime))
            return false;
        final Object this$studyNo = this.getStudyNo();
        final Object other$studyNo = other.getStudyNo();
        if (this$studyNo == null ? other$studyNo != null : !this$studyNo.equals(other$studyNo))
            return false;
        if (this.getFavor() != other.getFavor()) return false;
        final Object this$hospitalCode = this.getHospitalCode();
        final Object other$hospitalCode = other.getHospitalCode();
        if (this$hospitalCode == null ? other$hospitalCode != null : !this$hospitalCode.equals(other$hospitalCode))
            return false;
        final Object this$hospitalName = this.getHospitalName();
        final Object other$hospitalName = other.getHospitalName();
        if (this$hospitalName == null ? other$hospitalName != null : !this$hospitalName.equals(other$hospitalName))
            return false;
        final Object this$modality = this.getModality();
        final Object other$modality = other.getModality();
        if (this$modality == null ? other$modality != null : !this$modality.equals(other$modality))
            return false;
        if (this.getCtRp() != other.getCtRp()) return false;
        if (this.getCtFm() != other.getCtFm()) return false;
        if (this.getPacsReport() != other.getPacsReport()) return false;
        if (this.getCount() != other.getCount()) return false;
        final Object this$idCard = this.getIdCard();
        final Object other$idCard = other.getIdCard();
        if (this$idCard == null ? other$idCard != null : !this$idCard.equals(other$idCard))
            return false;
        if (this.getRpFlag() != other.getRpFlag()) return false;
        if (this.getSr() != other.getSr()) return false;
        final Object this$seriesEntity = this.getSeriesEntity();
        final Object other$seriesEntity = other.getSeriesEntity();
        if (this$seriesEntity == null ? other$seriesEntity != null : !this$seriesEntity.equals(other$seriesEntity))
            return false;
        final Object this$typekey = this.getTypekey();
        final Object other$typekey = other.getTypekey();
        if (this$typekey == null ? other$typekey != null : !this$typekey.equals(other$typekey))
            return false;
        final Object this$typeValue = this.getTypeValue();
        final Object other$typeValue = other.getTypeValue();
        if (this$typeValue == null ? other$typeValue != null : !this$typeValue.equals(other$typeValue))
            return false;
        final Object this$studyDate = this.getStudyDate();
        final Object other$studyDate = other.getStudyDate();
        if (this$studyDate == null ? other$studyDate != null : !this$studyDate.equals(other$studyDate))
            return false;
        final Object this$stm = this.getStm();
        final Object other$stm = other.getStm();
        if (this$stm == null ? other$stm != null : !this$stm.equals(other$stm)) return false;
        final Object this$pntToken = this.getPntToken();
        final Object other$pntToken = other.getPntToken();
        if (this$pntToken == null ? other$pntToken != null : !this$pntToken.equals(other$pntToken))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof QrStudyHistoryEntity;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $studyId = this.getStudyId();
        result = result * PRIME + ($studyId == null ? 43 : $studyId.hashCode());
        final Object $user = this.getUser();
        result = result * PRIME + ($user == null ? 43 : $user.hashCode());
        final Object $pntStudyUuid = this.getPntStudyUuid();
        result = result * PRIME + ($pntStudyUuid == null ? 43 : $pntStudyUuid.hashCode());
        final Object $studyUuid = this.getStudyUuid();
        result = result * PRIME + ($studyUuid == null ? 43 : $studyUuid.hashCode());
        final Object $patName = this.getPatName();
        result = result * PRIME + ($patName == null ? 43 : $patName.hashCode());
        final Object $patGender = this.getPatGender();
        result = result * PRIME + ($patGender == null ? 43 : $patGender.hashCode());
        final Object $patAge = this.getPatAge();
        result = result * PRIME + ($patAge == null ? 43 : $patAge.hashCode());
        final Object $patNo = this.getPatNo();
        result = result * PRIME + ($patNo == null ? 43 : $patNo.hashCode());
        final Object $clinicId = this.getClinicId();
        result = result * PRIME + ($clinicId == null ? 43 : $clinicId.hashCode());
        final Object $studyTime = this.getStudyTime();
        result = result * PRIME + ($studyTime == null ? 43 : $studyTime.hashCode());
        final Object $studyNo = this.getStudyNo();
        result = result * PRIME + ($studyNo == null ? 43 : $studyNo.hashCode());
        result = result * PRIME + this.getFavor();
        final Object $hospitalCode = this.getHospitalCode();
        result = result * PRIME + ($hospitalCode == null ? 43 : $hospitalCode.hashCode());
        final Object $hospitalName = this.getHospitalName();
        result = result * PRIME + ($hospitalName == null ? 43 : $hospitalName.hashCode());
        final Object $modality = this.getModality();
        result = result * PRIME + ($modality == null ? 43 : $modality.hashCode());
        result = result * PRIME + this.getCtRp();
        result = result * PRIME + this.getCtFm();
        result = result * PRIME + this.getPacsReport();
        result = result * PRIME + this.getCount();
        final Object $idCard = this.getIdCard();
        result = result * PRIME + ($idCard == null ? 43 : $idCard.hashCode());
        result = result * PRIME + this.getRpFlag();
        result = result * PRIME + this.getSr();
        final Object $seriesEntity = this.getSeriesEntity();
        result = result * PRIME + ($seriesEntity == null ? 43 : $seriesEntity.hashCode());
        final Object $typekey = this.getTypekey();
        result = result * PRIME + ($typekey == null ? 43 : $typekey.hashCode());
        final Object $typeValue = this.getTypeValue();
        result = result * PRIME + ($typeValue == null ? 43 : $typeValue.hashCode());
        final Object $studyDate = this.getStudyDate();
        result = result * PRIME + ($studyDate == null ? 43 : $studyDate.hashCode());
        final Object $stm = this.getStm();
        result = result * PRIME + ($stm == null ? 43 : $stm.hashCode());
        final Object $pntToken = this.getPntToken();
        result = result * PRIME + ($pntToken == null ? 43 : $pntToken.hashCode());
        return result;
    }
}
