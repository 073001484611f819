/*
 * Extends BaseResponse with a ResultBean for each hospital, carrying an id and a name. It also
 * holds a hospital code that Gson fills from the JSON key "code" through @SerializedName and that
 * getCodeX returns.
 */
package cn.aldera.model.response;

import com.google.gson.annotations.SerializedName;

import cn.aldera.okhttp.entity.BaseResponse;

import java.io.Serializable;

/**
 * 医院列表
 */
public class HospitalResponse extends BaseResponse {

    public static class ResultBean implements Serializable {

        private String id;
        private String name;
        /**
         * 医院编码，json里叫code
         */
        @SerializedName("code")
        private String codeX;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCodeX() {
            return codeX;
        }
    }
}
