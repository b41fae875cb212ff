/*
 * Shows a membership screen that loads offer data from the server on start, then lets the user
 * open a dialog showing the price, a member count and a generated description, and pay by WeChat
 * or Alipay. The loaded model is kept in a field and read later by the invest button, so the
 * dialog opens only once a successful load response has been parsed. Choosing a payment method
 * records a label in payName, closes the dialog and posts the stored user id to the matching order
 * endpoint.
 * WeChat orders go to WXPayUtils, while Alipay orders run on a worker thread whose result returns
 * through mHandler. Every network call shows the shared progress dialog first and dismisses it in
 * each callback path.
 */
package com.talvaro.yl.f5Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.HuiYuanZhongXinModel;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.R;
import com.talvaro.yl.pay.PayResult;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.WXPayUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class HuiYuanZhongXingActivity extends Activity implements View.OnClickListener {
    /**
     * A single Gson instance parses every server response in this screen.
     */
    private Gson mGson = new Gson();
    /**
     * Stays null until a load response reports success; the invest button opens the offer only
     * once it is set.
     */
    private HuiYuanZhongXinModel huiYuanZhongXinModel;
    /**
     * Built on the first touZiLayout call and reused by later calls instead of being rebuilt.
     */
    private Dialog alertDialog;
    /**
     * A new dialog is created for each success message, and the field is cleared to null when its
     * button closes it.
     */
    private Dialog refreshDialog;
    /**
     * Holds the label of the last pay button pressed; jiaRuKaBao posts it under the payName key.
     */
    private String payName = "";
    /**
     * The message code that lets mHandler recognise Alipay results posted from the worker thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_yuan_zhong_xin);
        initUI();
        // The load starts only after initUI has bound the views, so the invest button exists
        // before any response can arrive.
        paiHangBangData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initUI() {
        ((FrameLayout) (findViewById(R.id.payType_imgBtn_back))).setOnClickListener(this);
        ImageView fhyzx_sdv = (ImageView) findViewById(R.id.fhyzx_sdv);
        Button huzx_btn_touZi = (Button) findViewById(R.id.huzx_btn_touZi);

        huzx_btn_touZi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (huiYuanZhongXinModel != null) {
                    // Builds the description from the model's price and year count; for example,
                    // price 100 and zcnx 3 put "100元" into the first sentence and "3年" into the
                    // second.
                    String dianZiHUi = "可以从您发展每个会员的收益中最高抽取" + String.valueOf(huiYuanZhongXinModel.getObj().getPrice()) + "元\n" +
                            "且在" + String.valueOf(huiYuanZhongXinModel.getObj().getZcnx()) + "年内有效";
                    // The price becomes the dialog's money field and dgrs its count field;
                    // String.valueOf works whatever numeric type the getters return.
                    touZiLayout(String.valueOf(huiYuanZhongXinModel.getObj().getPrice()),
                            String.valueOf(huiYuanZhongXinModel.getObj().getDgrs()), dianZiHUi);
                }
            }
        });
    }

    private void paiHangBangData() {
        // The shared progress dialog stays up until one of the callbacks below dismisses it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Xutils.getInstance().post(Confing.huiYuanZhongXingUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A failed response carries no offer, so the model is cleared after its message.
                huiYuanZhongXinModel = mGson.fromJson(result, HuiYuanZhongXinModel.class);
                if (huiYuanZhongXinModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    Toast.makeText(UIUtils.getContext(), huiYuanZhongXinModel.getMsg(), Toast.LENGTH_LONG).show();
                    huiYuanZhongXinModel = null;
                    ProgressDialogUtil.DisMisMessage();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back frame is routed here; the invest button has its own anonymous
            // listener.
            case R.id.payType_imgBtn_back:// 关闭
                finish();
                break;
            default:
                break;
        }
    }

    private void WXPay() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        // Sends the user id saved in preferences, or an empty string if none has been stored.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.huiYuanZhongWXPayUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The response carries the WeChat order fields under obj; a failed response shows
                // its msg instead.
                WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    // The prepay id, signature, nonce and timestamp all come from the server
                    // response, and the current activity is passed as the context for the payment
                    // call.
                    new WXPayUtils.WXPayBuilder()
                            .setAppId("YOUR_WECHAT_APP_ID")
                            .setPartnerId("YOUR_WECHAT_PARTNER_ID")
                            .setPrepayId(wxPayModel.getObj().getPrepay_id())
                            .setSign(wxPayModel.getObj().getSign())
                            .setNonceStr(wxPayModel.getObj().getNonce_str())
                            .setTimeStamp(wxPayModel.getObj().getTimestamp())
                            .build()
                            .toWXPayNotSign(HuiYuanZhongXingActivity.this, "YOUR_WECHAT_APP_ID");
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), wxPayModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    private void ZhiFuBaoPay() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.huiYuanZhongZFBPayUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The Alipay endpoint is parsed with the same WXPayModel; on success, its msg
                // field holds the order string that is handed to the Alipay SDK.
                WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    getPayPuanDuanData(wxPayModel.getMsg());
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), wxPayModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    /**
     * The Handler is created while the activity is being constructed on the main thread, so
     * handleMessage runs there and may show Toasts for results sent from the payment thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                    } else {
                        // Every status other than the success code ends up here and shows a short
                        // failure Toast.
                        Toast.makeText(HuiYuanZhongXingActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * payV2 blocks until the Alipay flow finishes, so it runs on a new thread, and its result map
     * is posted back to mHandler rather than touching the UI directly.
     */
    private void getPayPuanDuanData(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(HuiYuanZhongXingActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Reports the chosen payment method together with the user id; on success it opens the
     * payment-success dialog, otherwise it shows the server's msg.
     */
    private void jiaRuKaBao() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("payName", payName);
        Xutils.getInstance().post(Confing.huiYuanZhongHuidiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    paySuccessMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), wxPayModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Inflates a fresh view on every call, fills in the money, count and description, and attaches
     * the three button listeners to that view.
     */
    private void touZiLayout(String money, String num, String content) {
        View touZIView = View.inflate(HuiYuanZhongXingActivity.this, R.layout.dai_li_ren_layout, null);
        TextView huzx_tv_money = (TextView) touZIView.findViewById(R.id.huzx_tv_money);
        TextView huzx_tv_num = (TextView) touZIView.findViewById(R.id.huzx_tv_num);
        TextView huzx_tv_content = (TextView) touZIView.findViewById(R.id.huzx_tv_content);
        huzx_tv_money.setText(money);
        huzx_tv_num.setText(num);
        huzx_tv_content.setText(content);
        AlertDialog.Builder builder = new AlertDialog.Builder(HuiYuanZhongXingActivity.this);
        builder.setView(touZIView);
        // Only the first call creates the dialog; later calls reuse the existing instance.
        if (alertDialog == null) {
            alertDialog = builder.create();
        }
        // The dialog cannot be cancelled, so back and outside taps do not close it; only its three
        // buttons do.
        alertDialog.setCancelable(false);
        if (alertDialog != null) {
            // The isShowing check keeps a second tap from showing a dialog that is already
            // visible.
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
        /* 微信 */
        Button gmkb_button_wxPay = (Button) touZIView.findViewById(R.id.gmkb_button_wxPay);
        gmkb_button_wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
                // The label is stored before the order request so that a later report of the
                // payment method carries it.
                payName = "微信";
                WXPay();
            }
        });
        /* 支付宝 */
        Button gmkb_button_zfbPay = (Button) touZIView.findViewById(R.id.gmkb_button_zfbPay);
        gmkb_button_zfbPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
                payName = "支付宝";
                ZhiFuBaoPay();
            }
        });
        /* 取消 */
        Button gmkb_button_quXiao = (Button) touZIView.findViewById(R.id.gmkb_button_quXiao);
        gmkb_button_quXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Builds a new non-cancelable dialog each time; only its button closes it, and then the field
     * is cleared.
     */
    private void paySuccessMessage() {
        View refreshView = View.inflate(HuiYuanZhongXingActivity.this, R.layout.pay_success_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(HuiYuanZhongXingActivity.this);
        builder.setView(refreshView);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button refresh_btn_load = (Button) refreshView.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
    }

}
