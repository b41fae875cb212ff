/*
 * Receives the WeChat SDK's pay results. Every intent reaching the screen goes through
 * handleIntent to onResp, which posts a MessageModel on the default EventBus for a successful
 * payment and then closes the screen in all cases.
 */
package com.talvaro.yl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvaro.yl.utils.Confing;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付的回调: 支付成功后发出 "支付完成"
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        // Kept as the current intent so that getIntent matches the result being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Both the pay response type and ERR_OK must match; a cancelled or failed payment closes
        // without any event.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            MessageModel messageModel = new MessageModel();
            messageModel.setMsg("支付完成");
            EventBus.getDefault().post(messageModel);
        }
        finish();
    }
}
