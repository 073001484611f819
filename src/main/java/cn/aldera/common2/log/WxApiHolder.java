package cn.aldera.common2.log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiHolder {

    private static IWXAPI wxApi;

    public static String appId = "YOUR_WECHAT_APP_ID";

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
