/*
 * Holds one response of image check and operation settings: two integer control flags, lists of
 * authorized wards, parts and departments, and two lists of type entries. TypeListBean entries
 * carry an image type and an operation type, and equality between entries rests on just those two
 * fields. AiTypeListBean is a plain record whose accessors Lombok's @Data generates. The outer
 * toString writes only the type entries, in a JSON-like shape built from each entry's own
 * toString.
 */
package cn.aldera.common2.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

import lombok.Data;

public class CheckBean {
    public static final int IMAGE_OPER_TYPE_CHECK = 0;
    public static final int IMAGE_OPER_TYPE_OPERATE = 1;

    private int wardCtlFlag;
    private int officeCtlFlag;
    /**
     * Every list field is null until its setter runs. Each getter hands back the stored list
     * itself, so callers must handle null, and any change they make to a returned list shows in
     * this bean.
     */
    private List<String> authWards;
    private List<String> partList;
    private List<String> deptList;
    private List<TypeListBean> typeList;
    private List<AiTypeListBean> aiTypeList;

    public int getWardCtlFlag() {
        return wardCtlFlag;
    }

    public void setWardCtlFlag(int wardCtlFlag) {
        this.wardCtlFlag = wardCtlFlag;
    }

    public int getOfficeCtlFlag() {
        return officeCtlFlag;
    }

    public void setOfficeCtlFlag(int officeCtlFlag) {
        this.officeCtlFlag = officeCtlFlag;
    }

    public List<String> getAuthWards() {
        return authWards;
    }

    public void setAuthWards(List<String> authWards) {
        this.authWards = authWards;
    }

    public List<String> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<String> deptList) {
        this.deptList = deptList;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    public List<String> getPartList() {
        return partList;
    }

    public void setPartList(List<String> partList) {
        this.partList = partList;
    }

    public List<AiTypeListBean> getAiTypeList() {
        return aiTypeList;
    }

    public void setAiTypeList(List<AiTypeListBean> aiTypeList) {
        this.aiTypeList = aiTypeList;
    }

    @Override
    public String toString() {
        // Only typeList is printed, under the key ImageOperateBean, and List.toString supplies the
        // brackets and commas. One entry with image type CT, operation type 1 and no hospital code
        // gives "ImageOperateBean": {"typeList": [{"hospitalCode": "null", "imageType": "CT",
        // "operType": 1}]}. A null list prints as null.
        return "\"ImageOperateBean\": {" +
                "\"typeList\": " + typeList +
                '}';
    }

    public static class TypeListBean {

        private String hospitalCode;
        private String imageType;
        private int operType;
        private String createBy;
        private String createDate;
        private String updateDate;
        private Object isDel;
        private int departID;
        private String departName;

        public TypeListBean() {
        }

        /**
         * Fills just the two fields that equals compares; every other field stays null or zero.
         */
        public TypeListBean(String imageType, int operType) {
            this.imageType = imageType;
            this.operType = operType;
        }

        public String getHospitalCode() {
            return hospitalCode;
        }

        public void setHospitalCode(String hospitalCode) {
            this.hospitalCode = hospitalCode;
        }

        public String getImageType() {
            return imageType;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

        public int getOperType() {
            return operType;
        }

        public void setOperType(int operType) {
            this.operType = operType;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public Object getIsDel() {
            return isDel;
        }

        public void setIsDel(Object isDel) {
            this.isDel = isDel;
        }

        public int getDepartID() {
            return departID;
        }

        public void setDepartID(int departID) {
            this.departID = departID;
        }

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // Two entries match when their image types are equal strings and their operation types
            // are equal ints; hospital, dates, deletion marker and department are ignored. Because
            // stringEquals rejects an empty first argument, an entry whose image type is null or
            // empty matches nothing, not even itself.
            if (obj instanceof TypeListBean) {
                TypeListBean bean = (TypeListBean) obj;
                if (stringEquals(bean.getImageType(), imageType) && bean.getOperType() == operType) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Returns false when one is null or empty, and otherwise String.equals, which is false for
         * a null other. So ("CT", "CT") is true, while ("", "") and (null, null) are false.
         */
        private static boolean stringEquals(String one, String other) {
            if (TextUtils.isEmpty(one)) {
                return false;
            }
            return one.equals(other);
        }

        @Override
        public String toString() {
            // Null strings print as the word null inside the quotes, and only hospital code, image
            // type and operation type are written.
            return "{" +
                    "\"hospitalCode\": \"" + hospitalCode + '\"' +
                    ", \"imageType\": \"" + imageType + '\"' +
                    ", \"operType\": " + operType +
                    '}';
        }
    }

    @Data
    public static class AiTypeListBean {
        private String aiType;
        private String aiTypeName;
        private String description;
        private String hospitalCode;
        private int id;
        private int sysAiTypeId;
    }

}
