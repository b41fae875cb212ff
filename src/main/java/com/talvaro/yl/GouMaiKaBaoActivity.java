/*
 * Lets the user pick card packs from a grid, totals their prices and pays for them with Alipay or
 * WeChat Pay. The pack list is fetched in onCreate and again on pull-down. Each successful reply
 * replaces gouMaiKaModel and the adapter, which drops any earlier selection. Tapping an item flips
 * its isSelected flag between 0 and 1. The buy button sums the selected prices into a payment
 * panel, and the confirm button joins the selected ids into the kbid parameter for the chosen
 * payment request. Alipay results return through a background thread and mHandler, and an EventBus
 * MessageModel whose text is "支付完成" also finishes the activity.
 */
package com.talvaro.yl;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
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
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talvaro.yl.Model.F5Model.GouMaiKaBaoAdapter;
import com.talvaro.yl.Model.F5Model.GouMaiKaModel;
import com.talvaro.yl.Model.F5Model.WXPayModel;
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

public class GouMaiKaBaoActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private FrameLayout gmkb_iv_back;
    private Dialog refreshDialog;
    private TextView gmkb_tv_shengYu;
    private Gson mGson;
    private PullToRefreshGridView gmkb_listView;
    private GouMaiKaBaoAdapter gouMaiKaBaoAdapter;
    /**
     * Stays null until the first successful list reply. Selection flags live inside its item
     * objects, so they belong to whichever reply is current.
     */
    private GouMaiKaModel gouMaiKaModel;
    private LinearLayout gmdk_ll_all_layout;
    private TextView gmdk_tv_fuKuanJinE;
    private CheckBox gmdk_cb_zhiFuBao;
    private CheckBox gmdk_cb_weiXin;
    private BuySuccessDialog buySuccessDialog;
    /**
     * Running sum of the selected prices, reset to 0.0 on every buy tap.
     */
    private Double gouKaMoney;
    /**
     * Holds msg1 from the most recent successful payment reply.
     */
    private String huiDiaoID = "";
    /**
     * Label of the payment method chosen at the last confirm.
     */
    private String zhiFuType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gou_mai_ka_bao);
        initUI();
        getZiChanData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initUI, so the subscription lasts for the activity's
        // lifetime.
        EventBus.getDefault().unregister(this);

    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it, so finish
     * can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel msgModel) {
        if (msgModel.getMsg().equals("支付完成")) {
            finish();
        }
    }

    private void initUI() {
        // Registering here instead of in onStart means events also arrive while another screen
        // covers this one.
        EventBus.getDefault().register(this);
        mGson = new Gson();
        gmkb_iv_back = (FrameLayout) findViewById(R.id.gmkb_iv_back);
        gmkb_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        gmkb_tv_shengYu = (TextView) findViewById(R.id.gmkb_tv_shengYu);
        gmkb_listView = (PullToRefreshGridView) findViewById(R.id.gmkb_listView);
        gmkb_listView.setOnItemClickListener(new KaBaoClickItem());
        gmkb_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gmkb_listView.setOnRefreshListener(this);

        //点击购买后弹框
        gmdk_ll_all_layout = (LinearLayout) findViewById(R.id.gmdk_ll_all_layout);
        //付款金额
        gmdk_tv_fuKuanJinE = (TextView) findViewById(R.id.gmdk_tv_fuKuanJinE);
        gmdk_cb_zhiFuBao = (CheckBox) findViewById(R.id.gmdk_cb_zhiFuBao);
        gmdk_cb_weiXin = (CheckBox) findViewById(R.id.gmdk_cb_weiXin);
        Button gmdk_btn_quXiaoZhiFu = (Button) findViewById(R.id.gmdk_btn_quXiaoZhiFu);
        Button gmdk_btn_queRenZhiFu = (Button) findViewById(R.id.gmdk_btn_queRenZhiFu);
        // Cancel only hides the panel. The selection and the computed total stay as they were.
        gmdk_btn_quXiaoZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
        });
        //支付宝
        gmdk_cb_zhiFuBao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    gmdk_cb_weiXin.setChecked(false);
                }
            }
        });
        //微信
        gmdk_cb_weiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    gmdk_cb_zhiFuBao.setChecked(false);
                }
            }
        });
        //点击确认支付
        gmdk_btn_queRenZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids are read again at confirm time and joined with a trailing comma, so selected
                // ids 4 and 7 become "4,7,". The panel only opens after the buy button found a
                // loaded model, and a refresh only ever replaces it with another non-null model.
                StringBuilder idSB = new StringBuilder();
                for (int i = 0; i < gouMaiKaModel.getObj().size(); i++) {
                    if (gouMaiKaModel.getObj().get(i).getIsSelected() == 1) {
                        idSB.append(gouMaiKaModel.getObj().get(i).getId());
                        idSB.append(",");
                    }
                }
                // An empty builder means no item is currently selected.
                if (TextUtils.isEmpty(idSB.toString())) {
                    Toast.makeText(UIUtils.getContext(), "至少选择一个卡包", Toast.LENGTH_LONG).show();
                    return;
                }

                // Alipay is checked first. The checkbox pair normally leaves at most one method
                // ticked.
                if (gmdk_cb_zhiFuBao.isChecked()) {
                    zhiFuType = "支付宝";
                    ZhiFuBaoPau(idSB.toString());
                } else if (gmdk_cb_weiXin.isChecked()) {
                    zhiFuType = "微信";
                    WXPay(idSB.toString());
                } else {
                    Toast.makeText(getApplicationContext(), "请选择支付方式", Toast.LENGTH_LONG).show();
                }


            }
        });

        Button gmdk_btn_liJiGouMai = (Button) findViewById(R.id.gmdk_btn_liJiGouMai);
        gmdk_btn_liJiGouMai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds the same id list as confirm and also adds up the prices. The reset to 0.0
                // keeps totals from earlier taps from accumulating.
                StringBuilder idSB = new StringBuilder();
                gouKaMoney = 0.0;
                // Covers a tap before the list has loaded, or after the first load failed.
                if (gouMaiKaModel == null || gouMaiKaModel.getObj() == null) {
                    Toast.makeText(UIUtils.getContext(), "至少选择一个卡包", Toast.LENGTH_LONG).show();
                    return;
                }
                for (int i = 0; i < gouMaiKaModel.getObj().size(); i++) {
                    if (gouMaiKaModel.getObj().get(i).getIsSelected() == 1) {
                        idSB.append(gouMaiKaModel.getObj().get(i).getId());
                        idSB.append(",");
                        gouKaMoney = gouKaMoney + gouMaiKaModel.getObj().get(i).getPrice();
                    }
                }
                if (TextUtils.isEmpty(idSB.toString())) {
                    Toast.makeText(UIUtils.getContext(), "至少选择一个卡包", Toast.LENGTH_LONG).show();
                    return;
                }
                // df rounds to two decimals. Prices 9.9 and 19.9 add up as a double to
                // 29.799999999999997, which formats as "29.80". gouMaiHuaFei keeps that string for
                // the success dialog.
                gouMaiHuaFei = "" + df.format(gouKaMoney);
                gmdk_tv_fuKuanJinE.setText(df.format(gouKaMoney) + "元");
                gmdk_ll_all_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the payment panel whenever the activity becomes visible again, for example after
        // returning from an external payment screen.
        if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
            gmdk_ll_all_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The click position indexes straight into gouMaiKaModel.getObj(), which works because the
     * adapter is built from that same model.
     */
    class KaBaoClickItem implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            //切换卡包选中状态
            if (gouMaiKaBaoAdapter != null && gmkb_listView != null) {
                // A non-null adapter implies gouMaiKaModel was set, because both are assigned
                // together on a successful reply.
                if (gouMaiKaModel.getObj().get(position).getIsSelected() == 0) {
                    gouMaiKaModel.getObj().get(position).setIsSelected(1);
                } else {
                    gouMaiKaModel.getObj().get(position).setIsSelected(0);
                }
                gouMaiKaBaoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts the user id, and on a successful reply swaps in the new model and a fresh adapter. The
     * progress dialog is closed on every path.
     */
    private void getZiChanData() {
        ProgressDialogUtil.ShowMessageDialog( "请稍后...", GouMaiKaBaoActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.gouMaiKaBaoLieBiao, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                GouMaiKaModel model = mGson.fromJson(result, GouMaiKaModel.class);
                if (model.isSuccess()) {
                    gouMaiKaModel = model;
                    gouMaiKaBaoAdapter = new GouMaiKaBaoAdapter(gouMaiKaModel, GouMaiKaBaoActivity.this);
                    gmkb_listView.setAdapter(gouMaiKaBaoAdapter);
                    // On success the reply's msg field carries the remaining unlock count. On
                    // failure the same field is shown as the error text.
                    gmkb_tv_shengYu.setText("当前剩余解锁次数：" + gouMaiKaModel.getMsg() + "次");
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();

                }
                // Runs for both branches, so the pull indicator always stops once any reply
                // arrives.
                gmkb_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String erroe) {
                gmkb_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + erroe, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();

            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getZiChanData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Sends the user id and the comma-joined pack ids. On success it copies prepay id, sign, nonce
     * and timestamp from the reply into WXPayUtils' builder and hands off with toWXPayNotSign.
     * Nothing here finishes the activity; for this path that happens in onMessageEvent.
     */
    private void WXPay(String idKaJuan) {
        ProgressDialogUtil.ShowMessageDialog( "请稍后...", GouMaiKaBaoActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("kbid", idKaJuan);
        Xutils.getInstance().post(Confing.wxpayUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    // The dialog is closed before handing off, so it is not left over the payment
                    // screen.
                    huiDiaoID = wxPayModel.getMsg1();
                    ProgressDialogUtil.DisMisMessage();
                    WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                    builder.setAppId("YOUR_WX_APP_ID")
                            .setPartnerId("YOUR_WX_PARTNER_ID")
                            .setPrepayId(wxPayModel.getObj().getPrepay_id())
                            .setSign(wxPayModel.getObj().getSign())
                            .setNonceStr(wxPayModel.getObj().getNonce_str())
                            .setTimeStamp(wxPayModel.getObj().getTimestamp())
                            .build().toWXPayNotSign(GouMaiKaBaoActivity.this, "YOUR_WX_APP_ID");

                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), wxPayModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String erroe) {
                Toast.makeText(UIUtils.getContext(), "错误=" + erroe, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();

            }
        });

    }

    //支付宝支付
    private void ZhiFuBaoPau(String idKaJuan) {
        // Uses the same request shape as WXPay against the Alipay endpoint. On success the reply's
        // msg is passed to payV2 as the order string.
        ProgressDialogUtil.ShowMessageDialog( "请稍后...", GouMaiKaBaoActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("kbid", idKaJuan);
        Xutils.getInstance().post(Confing.zhiFuBaoPayUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    huiDiaoID = wxPayModel.getMsg1();
                    ProgressDialogUtil.DisMisMessage();
                    getPayPuanDuanData(wxPayModel.getMsg());
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), wxPayModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String erroe) {
                Toast.makeText(UIUtils.getContext(), "错误=" + erroe, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();

            }
        });

    }

    /**
     * PayTask.payV2 blocks until the payment flow ends, so it runs on a new thread. Its result map
     * is posted to mHandler under SDK_PAY_FLAG so the UI is updated on the main thread.
     */
    private void getPayPuanDuanData(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GouMaiKaBaoActivity.this);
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
     * Tags messages that carry an Alipay result, which lets handleMessage ignore any other what
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during construction on the main thread, so it is bound to the main looper. The
     * anonymous subclass keeps a reference to the activity, which is what the lint suppression
     * covers.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the raw map returned by payV2, and resultStatus is read from
                    // it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The panel is hidden before finishing so it is not visible while the
                        // activity closes.
                        if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                            gmdk_ll_all_layout.setVisibility(View.GONE);
                        }
                        GouMaiKaBaoActivity.this.finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(GouMaiKaBaoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    // On a failed status the panel stays open, so the user can confirm again,
                    // possibly with the other method.
                    break;
                }
                default:
                    break;
            }
        }
    };

    //卡包优币支付
    private void uBpay(String str) {
        // Posts the pack ids to the coin payment endpoint. On success it hides the panel and shows
        // the success dialog with the amount from the last buy tap.
        ProgressDialogUtil.ShowMessageDialog( "请稍后...", GouMaiKaBaoActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("kbid", str);
        Xutils.getInstance().post(Confing.uBiZhiFuUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                        gmdk_ll_all_layout.setVisibility(View.GONE);
                    }
                    huiDiaoID = wxPayModel.getMsg1();
                    ProgressDialogUtil.DisMisMessage();
                    //支付成功后显示购买金额
                    gmdk_ll_all_layout.setVisibility(View.GONE);
                    // gouMaiHuaFei comes from the most recent buy tap at the df.format step, not
                    // from the server reply.
                    UbPaySucces(gouMaiHuaFei);
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), wxPayModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String erroe) {
                Toast.makeText(UIUtils.getContext(), "错误=" + erroe, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Formatted total of the last buy tap, "" until one has been computed.
     */
    private String gouMaiHuaFei = "";

    /**
     * The dialog is not cancelable, so only its close button dismisses it, and that also finishes
     * the activity.
     */
    private void UbPaySucces(String gouMaiHuaFei) {
        //优币支付成功后的弹框
        buySuccessDialog = new BuySuccessDialog(this);
        buySuccessDialog.setBuyMoney(gouMaiHuaFei);
        buySuccessDialog.setCancelable(false);
        buySuccessDialog.setGuanBi(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buySuccessDialog.dismiss();
                finish();
            }
        });
        buySuccessDialog.show();
    }

    /**
     * The pattern always gives two decimals and at least one integer digit, so 0.5 formats as
     * "0.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
}
