/*
 * A serializable holder for a user's profile, hospital assignments and authorized functions.
 * Lombok's @Data generates the accessors, equals, hashCode and toString for each class, and
 * toJsonString turns the whole object graph, nested beans included, into one JSON string with
 * Gson. Hospitals appear both as a flat list and grouped by zone, and each authorized function
 * carries its own list of API entries.
 */
package cn.aldera.app.user;

import android.support.annotation.Nullable;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UserInfoBean implements Serializable {

    private String userId;
    private String gender;
    private String name;
    /**
     * Primitive fields such as age default to 0, so an unset value cannot be told from a real
     * zero.
     */
    private int age;
    private String idNo;
    private String nationalityId;
    private String nationalityName;
    private String mobile;
    private String ownHospitalCode;
    private String ownHospitalName;
    private String ownSection;
    private String ownSectionId;
    private String positionalTitleId;
    private String positionalTitleName;
    private String photoKey;
    private String idCardFrontKey;
    private String idCardBackKey;
    private String certificateKey;
    private String postiontitleKey;
    private String skill;
    private String introduce;
    private String lastLoginIp;
    private String lastLoginTime;
    private String email;
    private String auditingStatus;
    private String auditingStatusName;
    private String hsDelFlag;
    private String token;
    private String habit;
    private int lockScreenTime;
    /**
     * For a boolean field Lombok names the getter isQcDoctor rather than getQcDoctor.
     */
    private boolean qcDoctor;
    private int wechatBind;
    private String esignature;
    private List<HpListBean> authHospitals;
    private List<String> operationList;
    /**
     * May be null, so callers must check it before iterating.
     */
    @Nullable
    private List<AreaHospitalsBean> areaHospitals;
    private List<AuthorizeFuncsBean> authorizeFuncs;

    /**
     * Gson leaves out null fields by default, so a user with no areaHospitals produces JSON
     * without that key.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }

    // Written out for the Kotlin callers, which cannot see the accessors Lombok generates.
    public int getWechatBind() {
        return wechatBind;
    }

    public void setWechatBind(int wechatBind) {
        this.wechatBind = wechatBind;
    }

    /**
     * The annotation is repeated on the getter so that callers see the return value as nullable,
     * matching the field.
     */
    @Nullable
    public List<AreaHospitalsBean> getAreaHospitals() {
        return areaHospitals;
    }

    @Data
    public static class HpListBean implements Serializable {

        private String hospitalCode;
        private String hospitalName;
        private int level;
    }

    @Data
    public static class AreaHospitalsBean implements Serializable {

        private String zoneName;
        /**
         * A zone can have a name but a null hospital list.
         */
        @Nullable
        private List<AreaHospitalListBean> areaHospitalList;

        public String getZoneName() {
            return zoneName;
        }

        @Nullable
        public List<AreaHospitalListBean> getAreaHospitalList() {
            return areaHospitalList;
        }

        @Data
        public static class AreaHospitalListBean implements Serializable {

            private String hospitalCode;
            private String hospitalName;
            private int level;

            /**
             * Lombok does not generate a getter when one of the same name already exists, so these
             * explicit methods replace the generated ones.
             */
            public String getHospitalCode() {
                return hospitalCode;
            }

            public String getHospitalName() {
                return hospitalName;
            }
        }
    }

    @Data
    public static class AuthorizeFuncsBean implements Serializable {

        private int funcID;
        private String funcName;
        private int funcType;
        private int funcLevel;
        private int funcGenre;
        /**
         * Each function lists the API entries it covers.
         */
        private List<ApiRsForFuncBean> apiRsForFunc;

        @Data
        public static class ApiRsForFuncBean implements Serializable {

            private String apiID;
            private String apiAlias;
            private String apiName;
            private String apiUrl;
            private int funcApiId;
        }
    }
}
