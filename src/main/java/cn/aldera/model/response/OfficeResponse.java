/*
 * Extends BaseResponse with a ResultBean whose only field is a title name, read through its
 * getter.
 */
package cn.aldera.model.response;

import cn.aldera.okhttp.entity.BaseResponse;

import java.io.Serializable;

/**
 * 职称列表
 */
public class OfficeResponse extends BaseResponse {

    public static class ResultBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }
}
