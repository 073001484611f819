/*
 * Extends BaseResponse's code and message with a nested ResultBean for one department. Its id,
 * name and type are all strings, and it exposes them through getters only.
 */
package cn.aldera.model.response;

import cn.aldera.okhttp.entity.BaseResponse;

import java.io.Serializable;

/**
 * 科室列表
 */
public class ApartmentResponse extends BaseResponse {

    public static class ResultBean implements Serializable {

        private String id;
        private String name;
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
