/*
 * Receives the WeChat SDK's callbacks: onCreate and onNewIntent pass the intent to the API object,
 * which calls back onResp. A pay response becomes "ok", "cancel" or, for any other code, "error",
 * and is posted on the default EventBus as a WechatPayEvent. Every response then closes the
 * screen.
 */
package com.zalviren.speedandroid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalviren.speedandroid.BuildConfig;
import com.zalviren.speedandroid.pay.event.WechatPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with the pay result; it is handed on as a WechatPayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, BuildConfig.WECHAT_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest launch when this activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String status;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                status = "ok";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                status = "cancel";
            } else {
                status = "error";
            }
            EventBus.getDefault().post(new WechatPayEvent(status));
        }
        // Runs for every response type, pay or not, so the screen closes after any reply.
        finish();
    }
}
