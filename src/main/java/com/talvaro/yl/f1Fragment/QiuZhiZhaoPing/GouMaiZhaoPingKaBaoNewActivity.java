/*
 * Loads a list of card packages from the server into a pull-to-refresh grid and lets the user
 * select several of them. The user then pays with one of three mutually exclusive checkbox
 * options. gouMaiKaModel is the shared state: each load replaces it, item taps flip each entry's
 * isSelected flag, and both buttons read those flags back to build the comma-joined id list.
 * gmdk_btn_liJiGouMai totals the selected prices and opens the payment panel, and
 * gmdk_btn_queRenZhiFu sends the ids to the endpoint for the checked option. Each path reports
 * completion differently: the Alipay path through mHandler, the WXPay path through an EventBus
 * MessageModel, and the uBpay path through BuySuccessDialog.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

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
import com.talvaro.yl.Model.F5Model.GouMaiKaBao_zhaoPingAdapter;
import com.talvaro.yl.Model.F5Model.GouMaiKaModel;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.R;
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
 * 购买卡包
 */
public class GouMaiZhaoPingKaBaoNewActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private FrameLayout gmkb_iv_back;
    private PullToRefreshGridView gmkb_listView;
    private Gson mGson;
    /**
     * Server response holding the package list. It is both the adapter's data and the selection
     * store, because item taps write isSelected into its entries and both buttons read it. It
     * stays null until the first successful load's response is parsed.
     */
    private GouMaiKaModel gouMaiKaModel;
    private Dialog refreshDialog;
    private GouMaiKaBao_zhaoPingAdapter gouMaiKaBaoAdapter;
    /**
     * Payment panel with the total and the three checkboxes. gmdk_btn_liJiGouMai shows it; it is
     * hidden on cancel, in onStart, and after a successful Alipay or uBpay result.
     */
    private LinearLayout gmdk_ll_all_layout;
    private TextView gmdk_tv_fuKuanJinE;
    private CheckBox gmdk_cb_zhiFuBao;
    private CheckBox gmdk_cb_weiXin, gmdk_cb_uBi;

    private String huiDiaoID = "";
    private String zhiFuType = "";  //支付类型
    /**
     * Message code that tags the Alipay result when the pay thread posts it to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private BuySuccessDialog buySuccessDialog;

    /**
     * Formats totals with exactly two decimals, so a sum of 19.9 and 10 prints as "29.90".
     */
    DecimalFormat df=new DecimalFormat("0.00");
    /**
     * Formatted total from the last time the panel was opened, and the amount shown in the success
     * dialog after a uBpay purchase.
     */
    private String gouMaiHuaFei="";//购买花费金额
    /**
     * Running sum of the selected entries' card prices, reset to zero on every gmdk_btn_liJiGouMai
     * click.
     */
    private Double gouKaMoney;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the panel is hidden before finishing. Any other status only
                        // shows a toast and leaves the panel open, so the user can try another
                        // method.
                        if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE){
                            gmdk_ll_all_layout.setVisibility(View.GONE);
                        }
                        finish();
                    } else {
                        Toast.makeText(GouMaiZhaoPingKaBaoNewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gou_mai_ka_bao_zhao_ping);
        // initUI must run first because the load callback uses mGson and gmkb_listView, which
        // initUI creates.
        initUI();
        getZiChanData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initUI, so the bus no longer delivers events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel event) {
        // A "支付完成" event is the only completion signal for the WXPay path, which does nothing
        // after handing off the payment. Any other message text is ignored.
        if (event.getMsg().equals("支付完成")) {
            finish();
        }
    }

    private void initUI() {
        // Registered once per onCreate and released in onDestroy.
        EventBus.getDefault().register(this);
        mGson = new Gson();
        gmkb_iv_back = (FrameLayout) findViewById(R.id.gmkb_iv_back);
        gmkb_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gmkb_listView = (PullToRefreshGridView) findViewById(R.id.gmkb_listView);
        // KaBaoClickItem toggles selection. PULL_FROM_START allows only pull-down, which reloads
        // the list through onPullDownToRefresh.
        gmkb_listView.setOnItemClickListener(new KaBaoClickItem());
        gmkb_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gmkb_listView.setOnRefreshListener(this);
        //控件声明
        gmdk_ll_all_layout = (LinearLayout) findViewById(R.id.gmdk_ll_all_layout);
        gmdk_tv_fuKuanJinE = (TextView) findViewById(R.id.gmdk_tv_fuKuanJinE);
        gmdk_cb_zhiFuBao = (CheckBox) findViewById(R.id.gmdk_cb_zhiFuBao);
        gmdk_cb_weiXin = (CheckBox) findViewById(R.id.gmdk_cb_weiXin);
        gmdk_cb_uBi = (CheckBox) findViewById(R.id.gmdk_cb_uBi);


        Button gmdk_btn_quXiaoZhiFu = (Button) findViewById(R.id.gmdk_btn_quXiaoZhiFu);
        Button gmdk_btn_queRenZhiFu = (Button) findViewById(R.id.gmdk_btn_queRenZhiFu);
        gmdk_btn_quXiaoZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
        });
        // The three listeners make the checkboxes behave like radio buttons: checking one unchecks
        // the other two. Unchecking the current one leaves none checked, and the confirm button
        // reports that with a toast.
        gmdk_cb_zhiFuBao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gmdk_cb_weiXin.setChecked(false);
                    gmdk_cb_uBi.setChecked(false);
                }
            }
        });
        gmdk_cb_weiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gmdk_cb_zhiFuBao.setChecked(false);
                    gmdk_cb_uBi.setChecked(false);
                }
            }
        });
        gmdk_cb_uBi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gmdk_cb_weiXin.setChecked(false);
                    gmdk_cb_zhiFuBao.setChecked(false);
                }
            }
        });
        gmdk_btn_queRenZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each selected id is followed by a comma, so ids 3 and 7 give "3,7,". An empty
                // builder therefore means nothing is selected.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < gouMaiKaModel.getObj().size(); i++) {
                    if (gouMaiKaModel.getObj().get(i).getIsSelected() == 1) {
                        stringBuilder.append(gouMaiKaModel.getObj().get(i).getId());
                        stringBuilder.append(",");
                    }
                }
                if (TextUtils.isEmpty(stringBuilder.toString())) {
                    Toast.makeText(UIUtils.getContext(), "至少选择一个卡包", Toast.LENGTH_LONG).show();
                    return;
                }
                // The chain decides which endpoint is called. Since the listeners keep at most one
                // box checked, exactly one branch applies, or the final toast does.
                if (gmdk_cb_zhiFuBao.isChecked()) {
                    zhiFuType = "支付宝";
                    ZhiFuBaoPau(stringBuilder.toString());
                } else if (gmdk_cb_weiXin.isChecked()) {
                    zhiFuType = "微信";
                    WXPay(stringBuilder.toString());
                } else if (gmdk_cb_uBi.isChecked()) {
                    //U币
                    uBpay(stringBuilder.toString());
                } else {
                    Toast.makeText(getApplicationContext(), "请选择支付方式", Toast.LENGTH_LONG).show();
                }
            }
        });
        Button gmdk_btn_liJiGouMai = (Button) findViewById(R.id.gmdk_btn_liJiGouMai);
        gmdk_btn_liJiGouMai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gouMaiKaModel == null || gouMaiKaBaoAdapter == null) {
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                // Reset on each click so totals do not build up across repeated openings of the
                // panel.
                gouKaMoney = 0.00;
                for (int i = 0; i < gouMaiKaModel.getObj().size(); i++) {
                    if (gouMaiKaModel.getObj().get(i).getIsSelected() == 1) {
                        stringBuilder.append(gouMaiKaModel.getObj().get(i).getId());
                        stringBuilder.append(",");

                        // The total is built in the same pass as the id list, so it always covers
                        // exactly the entries that will be paid for.
                        gouKaMoney = gouKaMoney + Double.valueOf(gouMaiKaModel.getObj().get(i).getCardPrice());
                    }
                }
                if (TextUtils.isEmpty(stringBuilder.toString())) {
                    Toast.makeText(UIUtils.getContext(), "至少选择一个卡包", Toast.LENGTH_LONG).show();
                    return;
                }
                // For selected prices 12.5 and 7, gouKaMoney is 19.5, shown as "19.50元" and stored
                // as "19.50".
                gouMaiHuaFei=""+ df.format(gouKaMoney);
                gmdk_tv_fuKuanJinE.setText(df.format(gouKaMoney) + "元");
                gmdk_ll_all_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the panel whenever the activity is started again, for example after another screen
        // covered it, so a reopened screen starts without it.
        if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE){
            gmdk_ll_all_layout.setVisibility(View.GONE);
        }
    }

    private void getZiChanData() {
        // Every outcome dismisses the progress dialog and calls onRefreshComplete, so neither the
        // dialog nor the pull-to-refresh spinner is left running.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Xutils.getInstance().post(Confing.qiuZhiKaoBaoLiUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Each successful load builds a new adapter over the new model, so a refresh
                // discards any earlier selections.
                GouMaiKaModel model = mGson.fromJson(result, GouMaiKaModel.class);
                if (model.isSuccess()) {
                    gouMaiKaModel = model;
                    gouMaiKaBaoAdapter = new GouMaiKaBao_zhaoPingAdapter(gouMaiKaModel, GouMaiZhaoPingKaBaoNewActivity.this);
                    gmkb_listView.setAdapter(gouMaiKaBaoAdapter);
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                gmkb_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String ex) {
                gmkb_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getZiChanData();
    }

    /**
     * Never triggered while the mode stays PULL_FROM_START.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Posts the stored user id, or an empty string if none is saved, together with the
     * comma-joined ids. On success the prepay id, sign, nonce and timestamp from the response obj
     * go to the WXPayUtils builder. The result arrives later through onMessageEvent, not here.
     */
    private void WXPay(String kbid) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        param.put("kbid", kbid);
        Xutils.getInstance().post(Confing.qz_gk_wx_Url, param, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Every payment endpoint's response is parsed as WXPayModel, with success flag,
                // messages and obj read from the same shape.
                WXPayModel m_gouKaMoney = mGson.fromJson(result, WXPayModel.class);
                if (m_gouKaMoney.isSuccess()) {
                    huiDiaoID = m_gouKaMoney.getMsg1();
                    ProgressDialogUtil.DisMisMessage();
                    new WXPayUtils.WXPayBuilder()
                            .setAppId("YOUR_WEIXIN_APP_ID")
                            .setPartnerId("YOUR_WEIXIN_PARTNER_ID")
                            .setPrepayId(m_gouKaMoney.getObj().getPrepay_id())
                            .setSign(m_gouKaMoney.getObj().getSign())
                            .setNonceStr(m_gouKaMoney.getObj().getNonce_str())
                            .setTimeStamp(m_gouKaMoney.getObj().getTimestamp())
                            .build().toWXPayNotSign(GouMaiZhaoPingKaBaoNewActivity.this, "YOUR_WEIXIN_APP_ID");
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), m_gouKaMoney.getMsg(), Toast.LENGTH_LONG).show();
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
     * Sends the same request shape as WXPay, to qz_gk_zfb_Url. On success, getMsg() carries the
     * order string handed to getPayPuanDuanData, whose result comes back through mHandler.
     */
    private void ZhiFuBaoPau(String kbid) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        param.put("kbid", kbid);
        Xutils.getInstance().post(Confing.qz_gk_zfb_Url, param, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXPayModel m_gouKaMoney = mGson.fromJson(result, WXPayModel.class);
                if (m_gouKaMoney.isSuccess()) {
                    huiDiaoID = m_gouKaMoney.getMsg1();
                    ProgressDialogUtil.DisMisMessage();
                    getPayPuanDuanData(m_gouKaMoney.getMsg());
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), m_gouKaMoney.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    private void getPayPuanDuanData(final String orderInfo) {
        // PayTask.payV2 blocks until payment ends, so it runs on a new thread and the result map
        // is posted to mHandler under SDK_PAY_FLAG. The true argument asks the SDK to show its
        // loading indicator.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GouMaiZhaoPingKaBaoNewActivity.this);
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
     * Flips the tapped entry between 0 and 1 and redraws the grid. Taps before the first
     * successful load are ignored, because the adapter is still null then.
     */
    class KaBaoClickItem implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (gouMaiKaBaoAdapter != null && gmkb_listView != null) {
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
     * Unlike the other two paths, completes on the server response alone. On success it hides the
     * panel and opens the success dialog with gouMaiHuaFei, the total set when the panel was last
     * opened.
     */
    private void uBpay(String kbid) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        param.put("kbid", kbid);
        Xutils.getInstance().post(Confing.qz_gk_ub_Url, param, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXPayModel m_gouKaMoney = mGson.fromJson(result, WXPayModel.class);
                if (m_gouKaMoney.isSuccess()) {
                    if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE){
                        gmdk_ll_all_layout.setVisibility(View.GONE);
                    }
                    huiDiaoID = m_gouKaMoney.getMsg1();
                    ProgressDialogUtil.DisMisMessage();
                    gmdk_ll_all_layout.setVisibility(View.GONE);
                    // The dialog, not this callback, finishes the activity, so the screen stays
                    // until the user closes it.
                    UbPaySucces(gouMaiHuaFei);
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), m_gouKaMoney.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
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
     * Non-cancelable, so back presses and outside taps do nothing. The close listener set through
     * setGuanBi is the only exit, and it both dismisses the dialog and finishes the activity.
     */
    private void UbPaySucces(String buyMoney){
        buySuccessDialog=new BuySuccessDialog(this);
        buySuccessDialog.setBuyMoney(buyMoney);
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

}
