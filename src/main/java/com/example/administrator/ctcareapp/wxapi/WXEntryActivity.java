package com.example.administrator.ctcareapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import cn.aldera.app.activity.LoginActivity;
import cn.aldera.common2.log.WxApiHolder;

/**
 * Receives WeChat's answers: the WeChat SDK delivers them to the application package's
 * wxapi.WXEntryActivity. The code of an authorised WeChat login goes on to the login screen; any
 * other answer is dropped. Has no layout and finishes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiHolder.getWxApi().handleIntent(getIntent(), this);
        // Runs after handleIntent, which delivers the answer to onResp before returning, so the
        // login screen has already been started.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied logins and every non-login answer end here with nothing started.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // With these flags an existing login screen is brought back, with the screens above it
            // cleared, and gets the code through onNewIntent instead of a second copy opening.
            startActivity(new Intent(this, LoginActivity.class)
                    .putExtra(LoginActivity.EXTRA_WECHAT_CODE, ((SendAuth.Resp) resp).code)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }
}
