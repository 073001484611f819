package cn.aldera.common2.log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiHolder {

    private static IWXAPI wxApi;

    /**
     * The WeChat app id, from the system property "aldera.wechat.appid" (default: the placeholder).
     */
    public static String appId = System.getProperty("aldera.wechat.appid", "YOUR_WECHAT_APP_ID");

    /**
     * Lazy and not synchronized. registerApp runs only once, when the API is created.
     */
    public static IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), appId);
            wxApi.registerApp(appId);
        }
        return wxApi;
    }

}
