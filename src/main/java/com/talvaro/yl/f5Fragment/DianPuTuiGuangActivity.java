/*
 * Shows the promotion plans that can be bought and lets the user pay for the chosen one by WeChat,
 * Alipay or U-coin balance. onCreate builds the views and requests the plan list. A successful
 * reply becomes the shared model, resets the chosen index and installs a new adapter, and a pull
 * from the top repeats that request. A tap updates clickCount and the items' selected flags, and
 * each pay button sends the chosen plan's id with the stored user id to its own endpoint. WeChat
 * replies go to the WeChat pay builder, Alipay replies run through the Alipay SDK on a worker
 * thread that reports back through mHandler, and U-coin success opens a dialog.
 */
package com.talvaro.yl.f5Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.DianPuTuiGuangListUrlModel;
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

public class DianPuTuiGuangActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private FrameLayout tuiguang_iv_back;
    private Gson mGson;
    private PullToRefreshListView tuiguang_lv;
    private DianPuTuiGuanAdapter tuiGuanAdapter;
    private DianPuTuiGuangListUrlModel dianPuTuiGuangListUrlModel;
    private String zhiFuType = "";
    /**
     * Marks the Alipay result message; the payment thread and mHandler must use this same value
     * for the result to be handled.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Dialog refreshDialog;
    /**
     * Indexes the model's obj list for the plan that all three pay buttons charge, so paying
     * without any tap buys the first plan.
     */
    private int clickCount = 0; //哪一个选择列表的下标 默认是第一个 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_pu_tui_guang);
        initUI();
        // The list request is sent after initUI because its callback uses tuiguang_lv and mGson,
        // which are both set there.
        dianPuTuiGuanListUrl();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initUI() {
        mGson = new Gson();
        tuiguang_iv_back = (FrameLayout) this.findViewById(R.id.dptg_iv_back);
        tuiguang_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tuiguang_lv = (PullToRefreshListView) this.findViewById(R.id.dptg_lv);
        // Only pulling from the top is enabled, so the pull-down handler is the one that reloads
        // the list.
        tuiguang_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        tuiguang_lv.setOnRefreshListener(this);
        tuiguang_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position counts the pull-to-refresh list's header row, so the first plan
                // arrives as 1 and becomes index 0.
                clickCount = i-1;
                // The selected flag drawn by the adapter comes from the model's isSelected(), so
                // the tapped plan is flagged and the others cleared before the redraw.
                if (dianPuTuiGuangListUrlModel != null && tuiGuanAdapter != null) {
                    for (int k = 0; k < dianPuTuiGuangListUrlModel.getObj().size(); k++) {
                        dianPuTuiGuangListUrlModel.getObj().get(k).setSelected(k == clickCount);
                    }
                    tuiGuanAdapter.notifyDataSetChanged();
                }
            }
        });


        Button Weixin = (Button) findViewById(R.id.gmkb_button_wxPay);
        Weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhiFuType = "微信";
                // The model is set only from a successful list reply.
                if (dianPuTuiGuangListUrlModel != null){
                // Charges the plan at clickCount in the current model, which a successful reload
                // resets to index 0.
                WXPay(dianPuTuiGuangListUrlModel.getObj().get(clickCount).getId());
                }
            }
        });
        Button zhiFuBao = (Button) findViewById(R.id.gmkb_button_zfbPay);
        zhiFuBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhiFuType = "支付宝";
                if (dianPuTuiGuangListUrlModel != null){
                ZhiFuBaoPau(dianPuTuiGuangListUrlModel.getObj().get(clickCount).getId());
                }
            }
        });
        Button uBPay = (Button) findViewById(R.id.gmkb_button_uBPay);
        uBPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhiFuType = "U币";
                if (dianPuTuiGuangListUrlModel != null){
                uBpay(dianPuTuiGuangListUrlModel.getObj().get(clickCount).getId());
                }
            }
        });
    }

    private String sid_Str = "";
    /**
     * 微信支付
     * @param sid  选择的店铺分类ID
     */
    private void WXPay(String sid) {
        // The progress dialog opened here is closed in every branch of both callbacks.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("payname", "微信付款");
        // When no user id is stored in preferences, an empty string is sent as userid.
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.dianPuTuiGuanWXPayUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXPayModel payModel = (WXPayModel) mGson.fromJson(result, WXPayModel.class);
                if (payModel.isSuccess()) {
                    // The dialog is closed before the hand-off, and the builder gets the prepay
                    // id, sign, nonce and timestamp from the server reply plus fixed app and
                    // partner ids.
                    ProgressDialogUtil.DisMisMessage();
                    /**
                     * 微信支付
                     */
                    new WXPayUtils.WXPayBuilder()
                            .setAppId("WX_APP_ID_PLACEHOLDER")
                            .setPartnerId("WX_PARTNER_ID_PLACEHOLDER")
                            .setPrepayId(payModel.getObj().getPrepay_id())
                            .setSign(payModel.getObj().getSign())
                            .setNonceStr(payModel.getObj().getNonce_str())
                            .setTimeStamp(payModel.getObj().getTimestamp())
                            .build()
                            .toWXPayNotSign(DianPuTuiGuangActivity.this, "WX_APP_ID_PLACEHOLDER");
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    // The server's own msg is shown when it reports failure, while transport
                    // errors below are shown with an "错误=" prefix.
                    Toast.makeText(UIUtils.getContext(), payModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();

            }
        });
    }

    /**
     * 支付宝支付
     */
    private void ZhiFuBaoPau(String sid) {
        // Mirrors WXPay with a different endpoint and payname; only a successful reply starts the
        // Alipay SDK.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("payname", "支付宝付款");
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.dianPuTuiGuanZFBPayUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The Alipay reply is parsed into the same model as WeChat, and on success its msg
                // field carries the order string that is passed to payV2.
                WXPayModel payModel = (WXPayModel) mGson.fromJson(result, WXPayModel.class);
                if (payModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    getPayPuanDuanData(payModel.getMsg());
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), payModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }


    /**
     * 调用支付宝的结果
     */
    private void getPayPuanDuanData(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map
        // is posted to mHandler so the toast is shown on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(DianPuTuiGuangActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo,true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
    /**
     * Created during the activity's construction on the main thread, so handleMessage runs on the
     * main thread and may touch the UI.
     */
    @SuppressLint("HandlerLeak")
    private  Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Any status other than 9000 shows the failure toast; a 9000 status shows
                    // nothing here, and no dialog or list refresh follows.
                    if (!TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(DianPuTuiGuangActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

            }
        }
    };



    /**
     * Pays from the user's U-coin balance; unlike the other two methods it sends no payname, and
     * success is shown directly without any SDK step.
     */
    private void uBpay(String sid) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.dianPuTuiGuanUBPayUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXPayModel payModel = (WXPayModel) mGson.fromJson(result, WXPayModel.class);
                if (payModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    // Only the server's success flag decides this; no SDK result is involved for
                    // U-coin payments.
                    paySuccessMessage();

                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), payModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();

            }
        });

    }

    /**
     * 获取店铺推广分类
     */
    private void dianPuTuiGuanListUrl() {
        // The same progress dialog is used for the first load and for each pull-down refresh.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        // A pull-down refresh calls this again and replaces both the model and the adapter.
        // clickCount is reset to the first plan whenever a new list is loaded.
        Xutils.getInstance().post(Confing.dianPuTuiGuangGouMaiListUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The model is assigned only after isSuccess is checked, so a failed reply keeps
                // the previous, valid model.
                DianPuTuiGuangListUrlModel listModel = (DianPuTuiGuangListUrlModel) mGson.fromJson(result, DianPuTuiGuangListUrlModel.class);
                if (listModel.isSuccess()) {
                    dianPuTuiGuangListUrlModel = listModel;
                    clickCount = 0;
                    tuiGuanAdapter = new DianPuTuiGuanAdapter(dianPuTuiGuangListUrlModel);
                    tuiguang_lv.setAdapter(tuiGuanAdapter);
                } else {
                    Toast.makeText(UIUtils.getContext(), listModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The progress dialog and the refresh indicator are closed after both successful
                // and failed replies.
                ProgressDialogUtil.DisMisMessage();
                tuiguang_lv.onRefreshComplete(); //刷新  取消自定义滚动事件

            }

            @Override
            public void onBackError(String ex) {
                // The refresh indicator must be released on errors too, or the list would stay in
                // its refreshing state.
                tuiguang_lv.onRefreshComplete(); //刷新  取消自定义滚动事件
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();

            }
        });
    }



    /**
     * 订单支付成功 - 弹出提示
     */
    private void paySuccessMessage() {
        // Builds a non-cancelable dialog from pay_success_layout, so the back key and outside taps
        // leave it open and only refresh_btn_load closes it.
        View view = View.inflate(DianPuTuiGuangActivity.this, R.layout.pay_success_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(DianPuTuiGuangActivity.this);
        builder.setView(view);
        // Each call replaces refreshDialog with a new dialog, so the button handler always acts on
        // the most recent one.
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button refreshBtn = (Button) view.findViewById(R.id.refresh_btn_load);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After dismissal the field is cleared; a second tap on the same button finds it
                // null and does nothing.
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Repeats the full list request, progress dialog included; the callbacks end the
        // pull-to-refresh indicator.
        dianPuTuiGuanListUrl();
    }

    /**
     * Left empty because the list mode set in initUI allows pulls from the start only.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
