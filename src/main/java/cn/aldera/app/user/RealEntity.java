/*
 * Holds one real-name verification submission: name, ID card number, nationality, hospital and
 * section, and keys for the uploaded photo, ID card, certificate and title images. Lombok
 * generates the accessors, equals, hashCode and both constructors. toString is written by hand,
 * and toJsonString serialises every field with a new Gson.
 */
package cn.aldera.app.user;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 实名认证
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RealEntity implements Serializable {

    private String name;//姓名
    private String idCardNo;//身份证号
    private String nationalityId;//国籍标识符
    private String ownHospitalCode;//所属医院标识符
    private String ownSectionId;//所属科室标识符
    private String photoKey;//免冠照片标识
    private String idCardFrontKey;//身份证正面照片标识符
    private String idCardBackKey;//身份证反面照片标识符
    private String certificateKey;//医师资格证照片标识符
    private String postiontitleKey;//技术人员职称证照片标识
    private String positionalTitleId;//技术人员职称类型标识符

    @Override
    @NonNull
    public String toString() {
        // Fields print in declaration order, and a null field prints as 'null' inside the quotes.
        return "RealEntity{" +
                "name='" + name + '\'' +
                ", idCardNo='" + idCardNo + '\'' +
                ", nationalityId='" + nationalityId + '\'' +
                ", ownHospitalCode='" + ownHospitalCode + '\'' +
                ", ownSectionId='" + ownSectionId + '\'' +
                ", photoKey='" + photoKey + '\'' +
                ", idCardFrontKey='" + idCardFrontKey + '\'' +
                ", idCardBackKey='" + idCardBackKey + '\'' +
                ", certificateKey='" + certificateKey + '\'' +
                ", postiontitleKey='" + postiontitleKey + '\'' +
                ", positionalTitleId='" + positionalTitleId + '\'' +
                '}';
    }

    public String toJsonString() {
        // A default Gson leaves null fields out of the JSON.
        return new Gson().toJson(this);
    }
}
