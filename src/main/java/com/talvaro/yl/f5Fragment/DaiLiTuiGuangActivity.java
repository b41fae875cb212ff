/*
 * Shows the signed-in user's channel-agent status, which is loaded from the server, and lets a
 * user who is not yet an agent apply by paying a bond through WeChat Pay, Alipay or U-coin. A
 * status reload from paiHangBangData runs in four cases: on every onStart, on pull-down, after a
 * successful Alipay result, and after a "支付完成" EventBus message. Each reload fills
 * yaoQingHaoYouModel and the formatted amount strings, and those values are then used by the apply
 * dialog and the payment request. The apply button opens the dialog, and each pay button there
 * calls chengWeiTuiGuanYuanPay with a payType code, which picks how the server's reply is handled.
 */
package com.talvaro.yl.f5Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.Model.F5Model.YQHYModel;
import com.talvaro.yl.R;
import com.talvaro.yl.TuiGuanZhengCeActivity;
import com.talvaro.yl.pay.PayResult;
import com.talvaro.yl.utils.BuySuccessDialog;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.WXPayUtils;
import com.talvaro.yl.utils.Xutils;
import com.talvaro.yl.wxapi.MessageModel;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener and refresh listener, so one onClick switches on the view
 * id for every button in the page layout, while the dialog buttons get their own anonymous
 * listeners.
 */
public class DaiLiTuiGuangActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private LinearLayout yqhy_btn_tuiGuanDaiLiRen;
    private TextView yqhy_tv_tuiGuanYuanMessage;
    private CheckBox yqhy_cb_xiZe;
    private TextView yqhy_tv_tuiGuanXinXi;
    private PullToRefreshScrollView rzxy_refresh;
    private FrameLayout lsjl_back;
    /**
     * Stays null until the first response with isSuccess true, and onClick checks it before
     * opening the apply dialog.
     */
    private YQHYModel yaoQingHaoYouModel;
    private Intent intent;
    private Gson mGson = new Gson();
    /**
     * Tags the message sent from the Alipay worker thread, so handleMessage can tell it apart from
     * other messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Holds the bond formatted with two decimals, such as "100" becoming "100.00". It is sent as
     * the "bond" field of the pay request, and it is empty until a load succeeds.
     */
    private String tuiGuanYuanMoney = "";
    private String erWeiMaurl = "";
    private String fengXiangUrl = "";
    private String tuiGuanYuanMessage = "";
    private TextView dltu_tv_tuiGuang;
    private boolean isHeHuoRenTongGuo = false;
    private DecimalFormat df;
    /**
     * Holds Bondprom formatted the same way, shown as the amount in the U-coin success dialog.
     */
    private String tuiGuangGeiYong = "";
    /**
     * Keeps the apply dialog so that its button listeners can dismiss it after they are set up.
     */
    private Dialog alertDialog;
    private Dialog refreshDialog;
    private AlertDialog alerDialog;
    private BuySuccessDialog buySuccessDialog;
    private LinearLayout share_ll_wx;
    private LinearLayout share_ll_pyq;
    private LinearLayout share_ll_qq;
    private LinearLayout share_ll_kj;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2 in the worker's run method.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        // On success the status is reloaded from the server, so the apply button
                        // is disabled only once the server reports isPromoters as "1".
                        paiHangBangData();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        Toast.makeText(DaiLiTuiGuangActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dai_li_tui_guan);
        initUI();
    }

    private void initUI() {

        // Registration happens once here from onCreate and is paired with unregister in onDestroy.
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        // Two fixed decimals, so "50" becomes "50.00" and "9.5" becomes "9.50".
        df = new DecimalFormat("0.00");
        FrameLayout wdsc_iv_back = (FrameLayout) findViewById(R.id.wdsc_iv_back);
        wdsc_iv_back.setOnClickListener(this);
        yqhy_btn_tuiGuanDaiLiRen = (LinearLayout) findViewById(R.id.yqhy_btn_tuiGuanDaiLiRen);
        yqhy_btn_tuiGuanDaiLiRen.setOnClickListener(this);

        yqhy_tv_tuiGuanYuanMessage = (TextView) findViewById(R.id.yqhy_tv_tuiGuanYuanMessage);
        yqhy_tv_tuiGuanXinXi = (TextView) findViewById(R.id.yqhy_tv_tuiGuanXinXi);
        dltu_tv_tuiGuang = (TextView) findViewById(R.id.dltu_tv_tuiGuang);

        TextView yqhy_btn_yaoQingXiZe = (TextView) findViewById(R.id.yqhy_btn_yaoQingXiZe);
        yqhy_btn_yaoQingXiZe.setOnClickListener(this);
        yqhy_cb_xiZe = (CheckBox) findViewById(R.id.yqhy_cb_xiZe);
        rzxy_refresh = (PullToRefreshScrollView) findViewById(R.id.rzxy_refresh);
        // Only pull-down is enabled, so onPullUpToRefresh is never triggered by this view.
        rzxy_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        rzxy_refresh.setOnRefreshListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel event) {
        if (event.getMsg().equals("支付完成")){
            paiHangBangData();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wdsc_iv_back:
                finish();
                break;
            case R.id.yqhy_btn_tuiGuanDaiLiRen:
                // Two conditions must hold: the page checkbox must be ticked, and the status must
                // already be loaded. If the box is ticked but nothing has loaded yet, the click
                // does nothing.
                if (yqhy_cb_xiZe.isChecked()) {
                    // 数据尚未加载成功时不弹出申请窗口
                    if (yaoQingHaoYouModel == null) {
                        break;
                    }
                    // The raw Bondprom string is passed in, so the dialog shows the server's text
                    // as it is (for example "50", not "50.00"), unlike tuiGuangGeiYong.
                    shengQingTuiGuanYuan(yaoQingHaoYouModel.getObj().getBondprom());
                } else {
                    Toast.makeText(getApplicationContext(), "请先同意渠道代理人协议", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.yqhy_btn_yaoQingXiZe:
                // This opens the agreement page with the same extras as the link inside the apply
                // dialog.
                Intent intent = new Intent(this, TuiGuanZhengCeActivity.class);
                intent.putExtra("xieYiTitle", "渠道代理人协议");
                intent.putExtra("xieYiUrl", "339AA0845F2143CB930E88F415CCE152");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The reload runs every time the activity becomes visible again, for example on return
        // from the agreement page or from an external payment app.
        paiHangBangData();
    }

    private void paiHangBangData() {

        // The progress dialog is shown before the request, and both callbacks dismiss it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        // If no user id is stored, an empty userid is sent.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.yaoQingHaoYouMessageUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YQHYModel model = mGson.fromJson(result, YQHYModel.class);
                if (model.isSuccess()) {
                    yaoQingHaoYouModel = model;
                    // Bondprom and Bond are parsed as doubles and formatted, for example a Bond of
                    // "100" is shown as "100.00".
                    tuiGuangGeiYong = "" + df.format(Double.valueOf(yaoQingHaoYouModel.getObj().getBondprom()));
                    yqhy_tv_tuiGuanXinXi.setText(yaoQingHaoYouModel.getMsg());
                    tuiGuanYuanMoney = String.valueOf(df.format(Double.valueOf(yaoQingHaoYouModel.getObj().getBond())));
                    yqhy_tv_tuiGuanYuanMessage.setText(tuiGuanYuanMoney);
                    erWeiMaurl = Confing.youLianImageUrl + yaoQingHaoYouModel.getMsg3();
                    // The value "1" means already an agent: the apply button is disabled and shows
                    // the term, but only when both dates are non-null. Otherwise the label keeps
                    // whatever text it had before.
                    if (yaoQingHaoYouModel.getObj().getIsPromoters().equals("1")) {
                        yqhy_btn_tuiGuanDaiLiRen.setEnabled(false);
                        if (yaoQingHaoYouModel.getObj().getPromotersStartTime() != null
                                && yaoQingHaoYouModel.getObj().getPromotersEndTime() != null) {
                            dltu_tv_tuiGuang.setText("代理期限: "
                                    + yaoQingHaoYouModel.getObj().getPromotersStartTime()
                                    + " 至 " +
                                    yaoQingHaoYouModel.getObj().getPromotersEndTime());
                        }
                        dltu_tv_tuiGuang.getPaint().setFakeBoldText(false);
                        dltu_tv_tuiGuang.setTextSize(13);
                    } else {
                        // For a non-agent the button is enabled again and shows "立即申请" in 17sp
                        // text, up from 13sp in the agent state.
                        yqhy_btn_tuiGuanDaiLiRen.setEnabled(true);
                        dltu_tv_tuiGuang.setText("立即申请");
                        dltu_tv_tuiGuang.getPaint().setFakeBoldText(false);
                        dltu_tv_tuiGuang.setTextSize(17);
                    }
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // This ends the pull-to-refresh spinner whether or not the server reported
                // success. The error callback does the same.
                rzxy_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                rzxy_refresh.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    //    申请推广员
    private void shengQingTuiGuanYuan(String money) {

        // A fresh content view is inflated on every call, so the checkbox and buttons below always
        // belong to this dialog.
        View view = View.inflate(this, R.layout.sheng_qing_tgy_ren_layout, null);
        final CheckBox sqtgy_cb_xieyi = (CheckBox) view.findViewById(R.id.sqtgy_cb_xieyi);
        TextView huzx_tv_money = (TextView) view.findViewById(R.id.huzx_tv_money);
        huzx_tv_money.setText(money);

        AlertDialog.Builder xiaoxiDialog = new AlertDialog.Builder(this);
        xiaoxiDialog.setView(view);
        // A new dialog is built for each call unless one is already showing, so the buttons wired
        // below are on the view that is shown.
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = xiaoxiDialog.create();
        }
        // The dialog is not cancelable, so the back key does not close it. Only the cancel button
        // or a pay button that passes the agreement check dismisses it.
        alertDialog.setCancelable(false);
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        // 微信支付
        Button gmkb_button_wxPay = (Button) view.findViewById(R.id.gmkb_button_wxPay);
        gmkb_button_wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This agreement checkbox inside the dialog is separate from the page checkbox
                // already checked in onClick.
                if (!sqtgy_cb_xieyi.isChecked()) {
                    Toast.makeText(getApplicationContext(), "请阅读协议,并同意", Toast.LENGTH_LONG).show();
                    return;
                }
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // The dialog is closed before the request is sent, so the user cannot tap a second
                // pay button while the payment is in progress.
                chengWeiTuiGuanYuanPay("0");
            }
        });

        // 支付宝支付
        Button gmkb_button_zfbPay = (Button) view.findViewById(R.id.gmkb_button_zfbPay);
        gmkb_button_zfbPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sqtgy_cb_xieyi.isChecked()) {
                    Toast.makeText(getApplicationContext(), "请阅读协议,并同意", Toast.LENGTH_LONG).show();
                    return;
                }
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                chengWeiTuiGuanYuanPay("1");
            }
        });

        // U币支付
        Button gmkb_button_uBiZhiFu = (Button) view.findViewById(R.id.gmkb_button_uBiZhiFu);
        gmkb_button_uBiZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sqtgy_cb_xieyi.isChecked()) {
                    Toast.makeText(getApplicationContext(), "请阅读协议,并同意", Toast.LENGTH_LONG).show();
                    return;
                }
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                chengWeiTuiGuanYuanPay("2");
            }
        });

        // 取消按钮
        Button gmkb_button_quXiao = (Button) view.findViewById(R.id.gmkb_button_quXiao);
        gmkb_button_quXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        TextView sqtgy_tv_xieyi = (TextView) view.findViewById(R.id.sqtgy_tv_xieyi);
        sqtgy_tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DaiLiTuiGuangActivity.this, TuiGuanZhengCeActivity.class);
                intent.putExtra("xieYiTitle", "渠道代理人协议");
                intent.putExtra("xieYiUrl", "339AA0845F2143CB930E88F415CCE152");
                startActivity(intent);
            }
        });

    }

    //    成为推广员支付
    private void chengWeiTuiGuanYuanPay(final String payType) {
        // The request sends the formatted bond and the chosen payType. The reply is always parsed
        // as WXPayModel: for WeChat its obj holds the prepay fields, and for Alipay its msg holds
        // the order string passed to payV2.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));//用户id,
        map.put("bond", tuiGuanYuanMoney);// 成为推广员的的费用
        map.put("payType", payType);// 支付方式   //微信：0     支付宝：1     U币：2
        Xutils.getInstance().post(Confing.tuiGuanYuanPayUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                final WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    // payType is final, so the callback sees the code that was chosen when the
                    // request was made.
                    if (payType.equals("0")) {
                        // The WeChat branch only starts the payment and does not reload here. The
                        // status updates later, through onMessageEvent or the next onStart.
                        new WXPayUtils.WXPayBuilder()
                                .setAppId("YOUR_WECHAT_APP_ID")
                                .setPartnerId("YOUR_WECHAT_PARTNER_ID")
                                .setPrepayId(wxPayModel.getObj().getPrepay_id())
                                .setSign(wxPayModel.getObj().getSign())
                                .setNonceStr(wxPayModel.getObj().getNonce_str())
                                .setTimeStamp(wxPayModel.getObj().getTimestamp())
                                .build().toWXPayNotSign(DaiLiTuiGuangActivity.this, "YOUR_WECHAT_APP_ID");
                    } else if (payType.equals("1")) { // 支付宝支付

                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and
                        // its result returns to the UI thread through mHandler.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(DaiLiTuiGuangActivity.this);
                                Map<String, String> result = alipay.payV2(wxPayModel.getMsg(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (payType.equals("2")) {
                        // For U-coin, a successful server reply means the payment is done. The
                        // success dialog shows the formatted Bondprom, and then the status is
                        // reloaded.
                        UbPaySucces(tuiGuangGeiYong);

                        paiHangBangData();

                    }
                } else {
                    // On a server refusal the spinner is cleared and the server's message is
                    // shown, and the dialog stays closed.
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), wxPayModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

//    支付成功弹窗
    private void paySuccessMessage() {
        View view = View.inflate(this, R.layout.pay_success_layout, null);


        AlertDialog.Builder xiaoxiDialog = new AlertDialog.Builder(this);
        xiaoxiDialog.setView(view);
        // A new non-cancelable dialog is built on each call. Its close button dismisses it and
        // sets refreshDialog to null.
        refreshDialog = xiaoxiDialog.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        // 关闭弹窗
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()){
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The pull-down reload ends its spinner in either callback of paiHangBangData.
        paiHangBangData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    // U币支付成功
    private void UbPaySucces(String money) {
        // A new dialog is created on every U-coin success. Because it is not cancelable, only the
        // close listener dismisses it.
        buySuccessDialog = new BuySuccessDialog(this);
        buySuccessDialog.setBuyMoney(money);
        buySuccessDialog.setCancelable(false);
        buySuccessDialog.setGuanBi(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buySuccessDialog.dismiss();
            }
        });
        buySuccessDialog.show();
    }
}
