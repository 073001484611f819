/*
 * Holds one hospital's settings: a hospital code and three lists, image type beans, departments
 * and authorised wards. It has no id field. HospitalImageTypeEntityDao turns each list into one
 * TEXT column through converters and back, and a null list is stored as NULL and read back as
 * null.
 */
package cn.aldera.common2.greendao.entity;

import cn.aldera.common2.model.CheckBean;

import java.util.List;

public class HospitalImageTypeEntity {

    private String hospitalCode;
    /**
     * Lists are kept and returned by reference, so edits to a list taken from a getter show up in
     * the entity and in the next write.
     */
    private List<CheckBean.TypeListBean> typeListBean;
    private List<String> deptList;
    private List<String> authWards;

    public HospitalImageTypeEntity(String hospitalCode, List<CheckBean.TypeListBean> typeListBean, List<String> deptList, List<String> authWards) {
        this.hospitalCode = hospitalCode;
        this.typeListBean = typeListBean;
        this.deptList = deptList;
        this.authWards = authWards;
    }

    public HospitalImageTypeEntity() {
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public List<String> getDeptList() {
        return deptList;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public List<CheckBean.TypeListBean> getTypeListBean() {
        return typeListBean;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, so the typeListBean text depends on the bean
        // class; unlike hospitalCode they are not quoted.
        return "\"HospitalImageTypeEntity\": " +
                "{" +
                "\"hospitalCode\": \"" + hospitalCode + "\", " +
                "\"typeListBean\": " + typeListBean + ", " +
                "\"deptList\": " + deptList + ", " +
                "\"authWards\": " + authWards +
                '}';
    }

    public List<String> getAuthWards() {
        return authWards;
    }

    public void setDeptList(List<String> deptList) {
        this.deptList = deptList;
    }

    public void setTypeListBean(List<CheckBean.TypeListBean> typeListBean) {
        this.typeListBean = typeListBean;
    }

    public void setAuthWards(List<String> authWards) {
        this.authWards = authWards;
    }
}
