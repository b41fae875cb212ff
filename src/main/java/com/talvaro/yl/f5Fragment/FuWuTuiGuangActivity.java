/*
 * Shows a pull-to-refresh list of promotion packages for the service whose id arrives in the
 * "fuWuID" intent extra, and lets the user pay for the tapped package by WeChat, Alipay or U币.
 * onCreate builds the views and then loads the list, and a pull-down loads it again. Tapping a row
 * stores its index in clickCount and shows its price. Each pay button posts the chosen package's
 * id, the service id and the stored user id to that method's server URL. WeChat and Alipay
 * successes hand the returned order data to their SDKs, while a U币 success opens a confirmation
 * dialog at once.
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
import android.widget.TextView;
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

/**
 * The activity is its own refresh listener, and only the pull-down callback does any work.
 */
public class FuWuTuiGuangActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {
    private FrameLayout tuiguang_iv_back;
    private PullToRefreshListView tuiguang_lv;
    /**
     * Null until the first successful list load, and the row click handler does nothing to the UI
     * while it is null.
     */
    private FuWuTuiGuanAdapter tuiGuanAdapter;
    /**
     * Holds the last list the server reported as successful. It is null until then, and while it
     * is null the pay buttons send no request.
     */
    private DianPuTuiGuangListUrlModel dianPuTuiGuangListUrlModel;
    /**
     * Index into the package list (getObj()) of the row last tapped. Null until a row is tapped
     * and again after each successful reload, and every pay button refuses to proceed while it is
     * null.
     */
    private  Integer clickCount;
    private TextView fwtg_tv_zhiFuMoney;
    private Gson mGson;
    /**
     * Each pay button sets zhiFuType to the label of the method it starts.
     */
    private  String zhiFuType="",sid_Str = "";
    /**
     * The payment-success dialog now on screen. Its button sets this back to null when it closes
     * the dialog.
     */
    private Dialog refreshDialog;
    /**
     * Message code the Alipay worker thread uses to post its result, and the only code
     * handleMessage acts on.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                    } else {
                        // Any status other than "9000" ends here with the same failure toast.
                        Toast.makeText(FuWuTuiGuangActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    }
                    break;
                }
            }
        }
    };
    /**
     * Replaced in initUI by the "fuWuID" intent extra, which is null if the extra is absent. It is
     * sent as "infoid" with every payment request.
     */
    private String fuWuID="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_wu_tui_guang);
        // initUI must run first, because the load callback uses mGson and tuiguang_lv.
        initUI();
        dianPuTuiGuanListUrl();
    }
    private void  initUI() {
        // One Gson instance parses the replies of every request in this activity.
        mGson = new Gson();
        fuWuID=getIntent().getStringExtra("fuWuID");
        tuiguang_iv_back = (FrameLayout) findViewById(R.id.dptg_iv_back);
        tuiguang_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tuiguang_lv = (PullToRefreshListView) findViewById(R.id.dptg_lv);
        // Only the pull-down gesture is enabled, and it leads to onPullDownToRefresh.
        tuiguang_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        tuiguang_lv.setOnRefreshListener(this);
        tuiguang_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row positions run one ahead of the package list, so tapping position 1 stores 0
                // and reads getObj().get(0). For example, a package whose getJhj() is 30 shows as
                // "30元".
                clickCount=i-1;
                if(dianPuTuiGuangListUrlModel!=null&&tuiGuanAdapter!=null){
                    // The price label is refreshed from the model and the adapter redrawn. The
                    // adapter is recreated on every successful reload, which also clears
                    // clickCount.
                    fwtg_tv_zhiFuMoney.setText(String.valueOf(dianPuTuiGuangListUrlModel.getObj().get(i-1).getJhj())+"元");
                    tuiGuanAdapter.notifyDataSetChanged();
                }
            }
        });

        // All three pay buttons follow the same guard. With no row selected they show a toast and
        // return, and with no model loaded they do nothing.
        Button gmkb_button_wxPay= (Button) findViewById(R.id.gmkb_button_wxPay);
        gmkb_button_wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickCount==null){
                    Toast.makeText(FuWuTuiGuangActivity.this,"请选择推广类型",Toast.LENGTH_LONG).show();
                    return;
                }
                zhiFuType="微信";
                if(dianPuTuiGuangListUrlModel!=null){
                    // The id of the selected package is sent to the server as the "id" parameter.
                    String ziBao= FuWuTuiGuangActivity.this.dianPuTuiGuangListUrlModel.getObj().get(clickCount).getId();
                    WXPay(ziBao);
                }
            }
        });
        Button gmkb_button_zfbPay= (Button) findViewById(R.id.gmkb_button_zfbPay);
        gmkb_button_zfbPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickCount==null){
                    Toast.makeText(FuWuTuiGuangActivity.this,"请选择推广类型",Toast.LENGTH_LONG).show();
                    return;
                }
                zhiFuType="支付宝";
                if(dianPuTuiGuangListUrlModel!=null){
                    String ziBao= FuWuTuiGuangActivity.this.dianPuTuiGuangListUrlModel.getObj().get(clickCount).getId();
                    ZhiFuBaoPau(ziBao);
                }
            }
        });
        Button gmkb_button_uBPay= (Button) findViewById(R.id.gmkb_button_uBPay);
        gmkb_button_uBPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickCount==null){
                    Toast.makeText(FuWuTuiGuangActivity.this,"请选择推广类型",Toast.LENGTH_LONG).show();
                    return;
                }
                zhiFuType="U币";
                if(dianPuTuiGuangListUrlModel!=null){
                    String ziBao= FuWuTuiGuangActivity.this.dianPuTuiGuangListUrlModel.getObj().get(clickCount).getId();
                    uBpay(ziBao);
                }
            }
        });
        // The price label is looked up last, which is fine because the row click listener reads it
        // only when a row is tapped, after initUI has returned.
        fwtg_tv_zhiFuMoney = (TextView) findViewById(R.id.fwtg_tv_zhiFuMoney);

    }

    /**
     * Asks the server for a WeChat prepay order for the package. On success it starts the WeChat
     * payment with the fields the server returned, and on failure it shows the server's message.
     */
    private void WXPay(String ziBao) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("id", ziBao);
        hashMap.put("infoid", fuWuID);
        hashMap.put("payname", "微信付款");
        // The user id comes from preferences and falls back to "" if none is stored.
        hashMap.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.fuTuiGuangWXJiaoFeiUrl, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Every payment endpoint's reply is parsed as WXPayModel, and isSuccess() alone
                // picks the branch.
                WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    // The app id and partner id are fixed here. The prepay id, sign, nonce and
                    // timestamp all come from the server's obj.
                    WXPayUtils.WXPayBuilder builder=new WXPayUtils.WXPayBuilder()
                            .setAppId("YOUR_WX_APP_ID")
                            .setPartnerId("YOUR_WX_PARTNER_ID")  //商户号
                            .setPrepayId(wxPayModel.getObj().getPrepay_id())   //预付款ID
                            .setSign(wxPayModel.getObj().getSign())
                            .setNonceStr(wxPayModel.getObj().getNonce_str())
                            .setTimeStamp(wxPayModel.getObj().getTimestamp());
                    WXPayUtils buildernnotsign=builder.build();
                    buildernnotsign.toWXPayNotSign(FuWuTuiGuangActivity.this,"YOUR_WX_APP_ID");
                } else {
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
    /**
     * Asks the server for an Alipay order. On success the reply's msg field carries the order
     * string, which is passed to getPayPuanDuanData.
     */
    private void ZhiFuBaoPau(String ziBao) {
          ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("id", ziBao);
        hashMap.put("infoid", fuWuID);
        hashMap.put("payname", "支付宝付款");
        hashMap.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.fuTuiGuangZFBJiaoFeiUrl, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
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
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a new thread. Its result
     * map is then posted to mHandler with SDK_PAY_FLAG to be handled on the main thread.
     */
    private void getPayPuanDuanData(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(FuWuTuiGuangActivity.this);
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
     * Pays with U币. Unlike the other two methods it sends no "payname" and has no client SDK step,
     * so a successful reply opens the success dialog straight away.
     */
    private void uBpay(String ziBao) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("id", ziBao);
        hashMap.put("infoid", fuWuID);
        hashMap.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.fuTuiGuangUBJiaoFeiUrl, hashMap, new Xutils.XCallBack() {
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
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    private void jiaRuKaBao() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("id", sid_Str);
        hashMap.put("infoid", fuWuID);
        hashMap.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.fuTuiGuangJiaoFeiHuiDiaoUrl, hashMap, new Xutils.XCallBack() {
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
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    /**
     * Loads the package list with no request parameters. It is called from onCreate and from each
     * pull-down.
     */
    private void dianPuTuiGuanListUrl() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Xutils.getInstance().post(Confing.fuTuiGuangJiaoFeiLieBiaoUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The model is replaced only when isSuccess() is true, and the selection is then
                // cleared, so the pay buttons always read the list the adapter shows.
                DianPuTuiGuangListUrlModel model = mGson.fromJson(result, DianPuTuiGuangListUrlModel.class);
                if (model.isSuccess()) {
                    dianPuTuiGuangListUrlModel = model;
                    clickCount = null;
                    tuiGuanAdapter = new FuWuTuiGuanAdapter(dianPuTuiGuangListUrlModel);
                    tuiguang_lv.setAdapter(tuiGuanAdapter);
                } else {
                    // On a failed reply the old model, adapter and selection stay as they were.
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
                // The pull-down indicator is ended in the success branch, the failure branch and
                // onBackError alike.
                tuiguang_lv.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                tuiguang_lv.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    /**
     * Each call inflates a new success dialog and overwrites refreshDialog with it.
     */
    private void paySuccessMessage() {
        View v = View.inflate(this, R.layout.pay_success_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        refreshDialog = builder.create();
        // Because the dialog is not cancelable, the back key and outside touches do not close it,
        // and only the refresh_btn_load button does.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button load = (Button) v.findViewById(R.id.refresh_btn_load);
        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refreshDialog!=null&&refreshDialog.isShowing())
                {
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
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads the whole list, and on success the stored selection is cleared.
        dianPuTuiGuanListUrl();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
