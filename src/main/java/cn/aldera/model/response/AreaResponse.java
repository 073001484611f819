/*
 * Extends BaseResponse with a ResultBean for one region entry, which holds a string id and name
 * behind getters only.
 */
package cn.aldera.model.response;

import cn.aldera.okhttp.entity.BaseResponse;

import java.io.Serializable;

/**
 * 省、市、区列表
 */
public class AreaResponse extends BaseResponse {

    public static class ResultBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
