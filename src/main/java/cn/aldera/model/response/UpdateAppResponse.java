/*
 * Extends BaseResponse with a ResultBean describing an available version. The bean holds the
 * version number and name, the package url and a force-update flag, all read through getters.
 */
package cn.aldera.model.response;

import cn.aldera.okhttp.entity.BaseResponse;

import java.io.Serializable;

/**
 * 版本升级信息
 */
public class UpdateAppResponse extends BaseResponse {

    /**
     * 版本信息，由Gson从data解析后交给界面
     */
    public static class ResultBean implements Serializable {

        private int versionCode;
        private String versionName;
        /**
         * 安装包地址，可以是服务器上的相对路径
         */
        private String url;
        /**
         * 1为强制更新
         */
        private int forceUpdate;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUrl() {
            return url;
        }

        /**
         * When the key is absent the int keeps its default of 0, so the update is not forced.
         */
        public int getForceUpdate() {
            return forceUpdate;
        }
    }
}
