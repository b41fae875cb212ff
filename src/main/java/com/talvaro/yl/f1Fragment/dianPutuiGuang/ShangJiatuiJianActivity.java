/*
 * Lets the user pick a paid promotion plan for a shop or a service, then pay for it with Alipay,
 * WeChat Pay or U币. The "tuiGuangType" intent extra decides which server endpoints and request
 * fields every call uses. The plan list comes from the server through Xutils and is parsed with
 * Gson into a model that the adapter shows. Tapping a row records the plan id, which the promote
 * button and the three pay methods use. Each payment path reports success differently: U币 opens a
 * dialog, WeChat sends an EventBus message to onMessageEvent, and Alipay posts its result to
 * mHandler.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.DianPuTuiGuangListUrlModel;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f5Fragment.DianPuTuiGuanAdapter;
import com.talvaro.yl.pay.PayResult;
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
 * 功能描述：用于店铺推荐 和 服务推荐
 * 其中的  tuiGuanType 用于标记，哪种推荐类型
 */

public class ShangJiatuiJianActivity extends Activity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Value of Message.what that marks an Alipay result posted from the payment thread;
     * handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private PullToRefreshListView tuiguang_lv;
    /**
     * A new adapter is built and set on every successful list load, so it always wraps the latest
     * model.
     */
    private DianPuTuiGuanAdapter tuiGuanAdapter;
    /**
     * Holds the latest list response; row clicks change each item's selected flag in place and
     * then call notifyDataSetChanged so the adapter redraws from this object.
     */
    private DianPuTuiGuangListUrlModel dianPuTuiGuangListUrlModel;
    /**
     * The payment-method panel; the promote button shows it, and cancel or a successful payment
     * hides it.
     */
    private LinearLayout gmdk_ll_all_layout;
    private CheckBox gmdk_cb_zhiFuBao;
    private CheckBox gmdk_cb_uBi;
    private CheckBox gmdk_cb_weiXin;
    private Dialog refreshDialog;
    /**
     * Formats plan prices to two decimals, e.g. 30 becomes "30.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private TextView gmdk_tv_fuKuanJinE;
    /**
     * Index into getObj() of the tapped plan; it is only read inside the row-click handler, right
     * after being set there.
     */
    private Integer clickCount = 1;
    Gson mGson = new Gson();
    /**
     * Server id of the chosen plan; it stays empty until a row is tapped, and the promote button
     * uses that emptiness to demand a choice first.
     */
    private String sid_Str = "";
    /**
     * Any value other than "2" takes the service path in the list load and in all three payment
     * requests.
     */
    private String tuiGuanType = "";//推广类型，"2"为店铺推广
    /**
     * Only filled when the type is "1"; sent as "infoid" in service payments and left empty for
     * shop promotion.
     */
    private String fuWuId = "";//服务id

    public void setFuWuId(String fuWuId) {
        this.fuWuId = fuWuId;
    }

    public String getFuWuId() {
        return fuWuId;
    }

    public void setTuiGuanType(String tuiGuanType) {
        this.tuiGuanType = tuiGuanType;
    }

    public String getTuiGuanType() {
        return tuiGuanType;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_dptg_sjtj);
        initUI();
        // Must run after initUI, because the endpoint choice reads tuiGuanType, which initUI fills
        // from the intent.
        dianPuTuiGuanListUrl();
    }

    private void initUI() {
        // Registration pairs with the unregister in onDestroy; without it, the WeChat completion
        // message never reaches onMessageEvent.
        EventBus.getDefault().register(this);
        //1.取接收推广参数的类型
        Intent intent = this.getIntent();
        tuiGuanType = intent.getStringExtra("tuiGuangType");
        // A service id only exists for service promotion, so shop promotion keeps fuWuId as the
        // empty string.
        if (tuiGuanType.equals("1")) {
            fuWuId = intent.getStringExtra("fuWuID");
        }
        FrameLayout bxd_back = (FrameLayout) findViewById(R.id.bxd_back);//返回上个界面
        bxd_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShangJiatuiJianActivity.this.finish();
            }
        });
        tuiGuanType = getTuiGuanType();
        gmdk_tv_fuKuanJinE = (TextView) findViewById(R.id.gmdk_tv_fuKuanJinE);
        tuiguang_lv = (PullToRefreshListView) findViewById(R.id.dptg_lv);
        // Pull-up is disabled here, so only onPullDownToRefresh can trigger a reload.
        tuiguang_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        tuiguang_lv.setOnRefreshListener(this);
        tuiguang_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's position count includes the pull-to-refresh header row, so one is
                // subtracted: tapping the first plan gives position 1 and clickCount 0.
                clickCount = position - 1;
                // Taps that arrive before the list has loaded are ignored.
                if (dianPuTuiGuangListUrlModel == null || tuiGuanAdapter == null) {
                    return;
                }
                // Clears every other row's selection and shows the tapped plan's price; a plan
                // with jhj 30 shows "30.00元".
                for (int i = 0; i < dianPuTuiGuangListUrlModel.getObj().size(); i++) {
                    if (i != clickCount) {
                        dianPuTuiGuangListUrlModel.getObj().get(i).setSelected(false);
                    } else {
                        gmdk_tv_fuKuanJinE.setText(df.format(dianPuTuiGuangListUrlModel.getObj().get(clickCount).getJhj()) + "元");
                    }
                }
                // Stores the chosen plan's id; this is what the pay buttons send to the server.
                sid_Str = dianPuTuiGuangListUrlModel.getObj().get(clickCount).getId();
                dianPuTuiGuangListUrlModel.getObj().get(clickCount).setSelected(true);
                tuiGuanAdapter.notifyDataSetChanged();
            }
        });
        gmdk_ll_all_layout = (LinearLayout) findViewById(R.id.gmdk_ll_all_layout);
        gmdk_cb_zhiFuBao = (CheckBox) findViewById(R.id.gmdk_cb_zhiFuBao);//支付宝
        gmdk_cb_uBi = (CheckBox) findViewById(R.id.gmdk_cb_uBi);//U币
        gmdk_cb_weiXin = (CheckBox) findViewById(R.id.gmdk_cb_weiXin);//微信
        Button gmdk_btn_quXiaoZhiFu = (Button) findViewById(R.id.gmdk_btn_quXiaoZhiFu);//取消支付
        Button gmdk_btn_queRenZhiFu = (Button) findViewById(R.id.gmdk_btn_queRenZhiFu);//确认支付
        Button sjtj_btn_tuiGuang = (Button) findViewById(R.id.sjtj_btn_tuiGuang);//推广
        sjtj_btn_tuiGuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //推广
                if (TextUtils.isEmpty(sid_Str)) {
                    Toast.makeText(getApplicationContext(), "请选择推广时间", Toast.LENGTH_LONG).show();
                } else {
                    // The panel only opens after a plan is chosen, so the payment calls always get
                    // a non-empty id from this flow.
                    gmdk_ll_all_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        //确定支付
        gmdk_btn_queRenZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkboxes are tested in this order, and the chosen plan's id is passed to
                // whichever method is checked.
                if (gmdk_cb_zhiFuBao.isChecked()) {//支付宝
                    ZhiFuBaoPau(sid_Str);
                } else if (gmdk_cb_weiXin.isChecked()) {
                    WXPay(sid_Str);
                } else if (gmdk_cb_uBi.isChecked()) {
                    uBpay(sid_Str);//优币
                } else {
                    Toast.makeText(getApplicationContext(), "请选支付方式", Toast.LENGTH_LONG).show();
                }
            }
        });
        //取消支付
        gmdk_btn_quXiaoZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the panel; the checked payment method and the chosen plan are kept
                // for the next attempt.
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
        });
        // These three listeners make the checkboxes mutually exclusive when one is checked.
        // Unchecking one touches nothing else, so none may be checked, a case the confirm button
        // answers with a toast.
        gmdk_cb_zhiFuBao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    gmdk_cb_weiXin.setChecked(false);
                    gmdk_cb_uBi.setChecked(false);
                }
            }
        });
        gmdk_cb_weiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    gmdk_cb_zhiFuBao.setChecked(false);
                    gmdk_cb_uBi.setChecked(false);
                }
            }
        });
        gmdk_cb_uBi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    gmdk_cb_zhiFuBao.setChecked(false);
                    gmdk_cb_weiXin.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initUI, so the event bus no longer delivers events to
        // this finished activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * 用于接收支付完成消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel event) {
        // Only the exact text "支付完成" counts; the panel is hidden and the activity closes, matching
        // the Alipay success branch in mHandler.
        if (event.getMsg().equals("支付完成")) {
            if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
            Toast.makeText(getApplicationContext(), "推广成功", Toast.LENGTH_SHORT).show();
            ShangJiatuiJianActivity.this.finish();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
//数据加载
        dianPuTuiGuanListUrl();
    }

    /**
     * Left empty; the list mode set in initUI means a pull-up gesture never triggers a load.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * 获取推广时间信息
     */
    private void dianPuTuiGuanListUrl() {
        String url = "";
        // Shop promotion ("2") loads the shop plan list; every other type loads the service plan
        // list.
        if (tuiGuanType.equals("2")) {
            url = Confing.dianPuTuiGuangGouMaiListUrl;
        } else {
            url = Confing.fuTuiGuangJiaoFeiLieBiaoUrl;
        }
        // The list request sends no parameters.
        Xutils.getInstance().post(url, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A successful reload replaces the model, so earlier selection flags come only from
                // the new response, while sid_Str still holds the previously chosen id.
                DianPuTuiGuangListUrlModel model = mGson.fromJson(result, DianPuTuiGuangListUrlModel.class);
                if (model.isSuccess()) {
                    dianPuTuiGuangListUrlModel = model;
                    //适配器
                    tuiGuanAdapter = new DianPuTuiGuanAdapter(dianPuTuiGuangListUrlModel);
                    tuiguang_lv.setAdapter(tuiGuanAdapter);
                } else {
                    Toast.makeText(getApplicationContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Called on both success and a server-reported failure, so the refresh indicator
                // always stops.
                tuiguang_lv.onRefreshComplete();
            }

            @Override
            public void onBackError(String result) {
                tuiguang_lv.onRefreshComplete();
                Toast.makeText(getApplicationContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void paySuccessMessage() {
        // Shows a success dialog after a U币 payment; it cannot be cancelled, so the user can only
        // leave through its button, which closes the activity.
        View inflate = View.inflate(this, R.layout.pay_success_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button refresh_btn_load = (Button) inflate.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    // Clearing the field drops the dialog once it is dismissed; a later payment
                    // builds a new one.
                    refreshDialog = null;
                }
                ShangJiatuiJianActivity.this.finish();
            }
        });
    }

    /**
     * 优币支付
     */
    private void uBpay(String uBsid) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        String uPayUrl = "";
        Map<String, String> uPayMap = new HashMap<>();
        // Shop payment sends the plan as "sid"; service payment sends it as "id" plus the service
        // as "infoid". The same split appears in WXPay and ZhiFuBaoPau.
        if (tuiGuanType.equals("2")) {//店铺推广
            uPayUrl = Confing.dianPuTuiGuanUBPayUrl;
            uPayMap.put("sid", uBsid);
            uPayMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        } else {//服务推广
            uPayUrl = Confing.fuTuiGuangUBJiaoFeiUrl;
            uPayMap.put("id", uBsid);
            uPayMap.put("infoid", fuWuId);
            uPayMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        }
        Xutils.getInstance().post(uPayUrl, uPayMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The U币 response is parsed with the WeChat model too; only its success flag and
                // msg are read.
                WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    // The progress dialog opened at the start is dismissed on every outcome:
                    // success, server failure or network error.
                    ProgressDialogUtil.DisMisMessage();
                    paySuccessMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(ShangJiatuiJianActivity.this, wxPayModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                Toast.makeText(ShangJiatuiJianActivity.this, "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * 微信支付
     */
    private void WXPay(String wxsid) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        String wxpayUrl = "";
        Map<String, String> wxPaymap = new HashMap<>();
        // Same field layout as uBpay, plus a "payname" that names the channel.
        if (tuiGuanType.equals("2")) {//店铺推广
            wxpayUrl = Confing.dianPuTuiGuanWXPayUrl;
            wxPaymap.put("sid", wxsid);
            wxPaymap.put("payname", "微信付款");
            wxPaymap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        } else {//服务推广
            wxpayUrl = Confing.fuTuiGuangWXJiaoFeiUrl;
            wxPaymap.put("id", wxsid);
            wxPaymap.put("infoid", fuWuId);
            wxPaymap.put("payname", "微信付款");
            wxPaymap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        }

        Xutils.getInstance().post(wxpayUrl, wxPaymap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    // A successful response carries the prepay id, sign, nonce and timestamp,
                    // which are combined with fixed app and partner ids into a WeChat request. The
                    // outcome comes back later through onMessageEvent, not in this callback.
                    WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                    builder.setAppId("WX_APP_ID_PLACEHOLDER").setPartnerId("WX_PARTNER_ID_PLACEHOLDER").
                            setPrepayId(wxPayModel.getObj().getPrepay_id()).setSign(wxPayModel.getObj().getSign())
                            .setNonceStr(wxPayModel.getObj().getNonce_str()).setTimeStamp(wxPayModel.getObj().getTimestamp()).build().
                            toWXPayNotSign(ShangJiatuiJianActivity.this, "WX_APP_ID_PLACEHOLDER");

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
     * 支付宝支付
     */
    private void ZhiFuBaoPau(String zfbsid) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        String zfbpayUrl = "";
        Map<String, String> zfbPaymap = new HashMap<>();
        // Same field layout as WXPay, with the Alipay channel name as "payname".
        if (tuiGuanType.equals("2")) {//店铺推广
            zfbpayUrl = Confing.dianPuTuiGuanZFBPayUrl;
            zfbPaymap.put("sid", zfbsid);
            zfbPaymap.put("payname", "支付宝付款");
            zfbPaymap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        } else {//服务推广
            zfbpayUrl = Confing.fuTuiGuangZFBJiaoFeiUrl;
            zfbPaymap.put("id", zfbsid);
            zfbPaymap.put("infoid", fuWuId);
            zfbPaymap.put("payname", "支付宝付款");
            zfbPaymap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        }

        Xutils.getInstance().post(zfbpayUrl, zfbPaymap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    // For Alipay, the msg of a successful response is the signed order string that
                    // is passed to the SDK.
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
     * 调起支付宝客户端支付
     */
    private void getPayPuanDuanData(final String orderInfo) {
        // PayTask.payV2 blocks while the Alipay client runs, so it is called on a new thread and
        // its result is handed to mHandler on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ShangJiatuiJianActivity.this);
                // Returns a map of result fields that PayResult parses in handleMessage.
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast holds because the only sender of SDK_PAY_FLAG puts the payV2 result
                    // map in obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the handler hides the panel, shows a toast and closes the
                        // activity, the same steps as the WeChat path in onMessageEvent.
                        if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                            gmdk_ll_all_layout.setVisibility(View.GONE);
                        }

                        Toast.makeText(getApplicationContext(), "推广成功", Toast.LENGTH_SHORT).show();
                        ShangJiatuiJianActivity.this.finish();
                    } else {
                        // Any other status counts as failure; the panel stays open so the user can
                        // pick a method and try again.
                        Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
