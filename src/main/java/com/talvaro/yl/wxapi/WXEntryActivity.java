/*
 * Receives the WeChat SDK's replies. Each intent, first or new, goes to handleIntent, which calls
 * onResp. A successful sign-in posts its code on the default EventBus, and every reply closes the
 * screen.
 */
package com.talvaro.yl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvaro.yl.utils.Confing;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录的回调: 授权成功后把 code 作为 MessageModel 发给订阅者 (登录界面, 绑定微信)
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Confing.WXAPPID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored as the current intent so that later getIntent calls see this reply rather than
        // the one that created the screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a sign-in response with ERR_OK posts; a cancelled or denied sign-in, or any other
        // kind of response, just closes, so subscribers receive nothing.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            MessageModel messageModel = new MessageModel();
            messageModel.setMsg(((SendAuth.Resp) baseResp).code);
            EventBus.getDefault().post(messageModel);
        }
        finish();
    }
}
