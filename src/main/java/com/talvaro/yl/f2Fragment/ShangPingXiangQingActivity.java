/*
 * Shows one product's detail page and lets the user buy it with Alipay, WeChat Pay or U coins.
 * onCreate wires the views and requests the product detail. That response fills the header,
 * renders the HTML description in a WebView and preselects the first returned shipping address.
 * Confirming in the buy panel needs an address id and one checked payment box; it posts an order,
 * then a payment request keyed by the order reply's message, and zhiFuType decides how the payment
 * reply is handled. The activity closes after Alipay status 9000, after the U-coin success dialog
 * is closed, or when the EventBus message 支付完成 arrives.
 */
package com.talvaro.yl.f2Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.Model.f1Model.DiZhiLieBiaoModel;
import com.talvaro.yl.Model.shangPing.ShangPingXiangQingModel;
import com.talvaro.yl.Model.shangPing.TiJiaoDingDanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.NoScrollWebView;
import com.talvaro.yl.f1Fragment.XuQiuWeiZhiMapActivity;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.DiZhiLieBiaoAdapter;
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
 * 商品详情
 */
public class ShangPingXiangQingActivity extends Activity implements View.OnClickListener {

    /**
     * Product id taken from the launching Intent's shangPingId extra; it is sent as id when
     * loading the detail and as goodid when submitting the order.
     */
    private String shangPingId = "";
    private FrameLayout gmkb_iv_back;
    private SimpleDraweeView spxq_sdc_picture;
    private TextView spxq_tv_title;
    private TextView spxq_tv_jiFei;
    private TextView spxq_tv_yunFei;
    private TextView spxq_tv_miaoShu;
    /**
     * Detail response kept after loading; the U-coin branch of queRenZhiFu reads its price and
     * shipping fee again, so it must have loaded before payment is confirmed.
     */
    private ShangPingXiangQingModel shangPingXiangQingModel;
    private Gson mGson;
    private NoScrollWebView spxq_webView;
    private LinearLayout gmdk_ll_all_layout;
    private TextView gmdk_tv_fuKuanJinE;
    private CheckBox gmdk_cb_zhiFuBao;
    private CheckBox gmdk_cb_weiXin;
    private CheckBox gmdk_cb_ub;
    private TextView gmdk_tv_xiaoFeiJiFeng;
    private TextView gmdk_tv_shouHuoDiZhi;
    private LinearLayout gmdk_ll_shouHuoDiZhi;
    private LinearLayout f1_ll_xianZengDiZhi;
    /**
     * Id of the chosen shipping address, sent as addressid; empty or null stops confirmation in
     * onClick. Set from the detail's default address or from a tap in the address list.
     */
    private String woDeDiZhiId;
    /**
     * Last address list loaded by xuQiuDiZhiLieBiao; list item positions index into its getObj(),
     * so it has to match the adapter currently shown.
     */
    private DiZhiLieBiaoModel diZhiLieBiaoModel;
    private ListView f1_listView_diZhi;
    private LinearLayout f1_ll_kongDiZhi;
    private LinearLayout f1_ll_diZhiLayout;
    /**
     * Payment type sent as zftype: 0 Alipay, 1 WeChat, 2 U coins. Empty until a box is checked;
     * unchecking a box leaves the last value, which is why onClick tests the boxes rather than
     * this string.
     */
    private String zhiFuType = "";
    private BuySuccessDialog buySuccessDialog;
    /**
     * df always keeps two decimals and dff drops trailing zeros: 12.5 gives 12.50 and 12.5, while
     * 10 gives 10.00 and 10.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.##");
    private Double gouKaMoney;
    private Intent intent;
    private String gouMaiHuaFei = "";
    private Dialog refreshDialog;
    private String huiDiaoID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_ping_xiang_qing);
        initUI();
        // The detail request relies on shangPingId and the views found in initUI, so it must run
        // after it.
        getSHangPingXiangQingData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initUI; without it the bus would keep a reference to the
        // finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel event) {
        // Delivered on the main thread, so finish can be called directly; the WeChat branch of
        // queRenZhiFu never calls finish, unlike the Alipay and U-coin paths.
        if (event.getMsg().equals("支付完成")) {
            finish();
        }
    }

    private void initUI() {
        //获取Intent传值
        Intent intent = getIntent();
        // May be null if the extra is missing; the value is put into the request maps unchanged.
        shangPingId = intent.getStringExtra("shangPingId");
        //消费积分
        gmdk_tv_xiaoFeiJiFeng = findViewById(R.id.gmdk_tv_xiaoFeiJiFeng);
        //注册EventBus;
        EventBus.getDefault().register(this);
        mGson = new Gson();
        gmkb_iv_back = findViewById(R.id.gmkb_iv_back);
        gmkb_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        spxq_webView = findViewById(R.id.spxq_webView);
        //购买弹框
        gmdk_ll_all_layout = findViewById(R.id.gmdk_ll_all_layout);
        gmdk_tv_fuKuanJinE = findViewById(R.id.gmdk_tv_fuKuanJinE);
        gmdk_cb_zhiFuBao = findViewById(R.id.gmdk_cb_zhiFuBao);
        gmdk_cb_weiXin = findViewById(R.id.gmdk_cb_weiXin);
        gmdk_cb_ub = findViewById(R.id.gmdk_cb_ub);
        Button gmdk_btn_quXiaoZhiFu = findViewById(R.id.gmdk_btn_quXiaoZhiFu);//取消
        Button gmdk_btn_queRenZhiFu = findViewById(R.id.gmdk_btn_queRenZhiFu);//确认
        gmdk_btn_queRenZhiFu.setOnClickListener(this);

        //取消支付
        gmdk_btn_quXiaoZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
        });
        // The three checkboxes act as a single-choice group: checking one records its type and
        // unchecks the other two. Those unchecks fire the other listeners with checked false,
        // which they ignore, so zhiFuType is set once per tap; e.g. tapping WeChat while Alipay is
        // checked sets 1 and clears Alipay.
        gmdk_cb_zhiFuBao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    //支付类型 0 支付宝 1 微信 2 U币
                    zhiFuType = "0";
                    gmdk_cb_weiXin.setChecked(false);
                    gmdk_cb_ub.setChecked(false);
                }
            }
        });
        gmdk_cb_weiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    zhiFuType = "1";
                    gmdk_cb_zhiFuBao.setChecked(false);
                    gmdk_cb_ub.setChecked(false);
                }
            }
        });
        gmdk_cb_ub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    zhiFuType = "2";
                    gmdk_cb_zhiFuBao.setChecked(false);
                    gmdk_cb_weiXin.setChecked(false);
                }
            }
        });
        //立即购买按钮
        Button gmdk_btn_liJiGouMai = findViewById(R.id.gmdk_btn_liJiGouMai);
        // Only reveals the payment panel; nothing is validated until the confirm button reaches
        // onClick.
        gmdk_btn_liJiGouMai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gmdk_ll_all_layout.setVisibility(View.VISIBLE);
            }
        });
        spxq_sdc_picture = findViewById(R.id.spxq_sdc_picture);
        spxq_tv_title = findViewById(R.id.spxq_tv_title);
        spxq_tv_jiFei = findViewById(R.id.spxq_tv_jiFei);
        spxq_tv_yunFei = findViewById(R.id.spxq_tv_yunFei);
        spxq_tv_miaoShu = findViewById(R.id.spxq_tv_miaoShu);
        //地址
        gmdk_tv_shouHuoDiZhi = findViewById(R.id.gmdk_tv_shouHuoDiZhi);

        gmdk_ll_shouHuoDiZhi = findViewById(R.id.gmdk_ll_shouHuoDiZhi);
        gmdk_ll_shouHuoDiZhi.setOnClickListener(this);
        //    收货地址控件============================================================================
        //   添加收货地址
        f1_ll_xianZengDiZhi = findViewById(R.id.f1_ll_xianZengDiZhi);
        f1_ll_xianZengDiZhi.setOnClickListener(this);
        //空地址提示
        f1_ll_kongDiZhi = findViewById(R.id.f1_ll_kongDiZhi);
        // Hidden until an address list response shows it for an empty list.
        f1_ll_kongDiZhi.setVisibility(View.GONE);
        f1_listView_diZhi = findViewById(R.id.f1_listView_diZhi);
        //整个收货地址控件
        f1_ll_diZhiLayout = findViewById(R.id.f1_ll_diZhiLayout);
        ImageView f1_img_guanBiDiZhi = findViewById(R.id.f1_img_guanBiDiZhi);
        f1_img_guanBiDiZhi.setOnClickListener(this);
        // Rows exist only after xuQiuDiZhiLieBiao has set an adapter, so diZhiLieBiaoModel is
        // loaded and position matches its getObj() list. The chosen id replaces the default
        // address taken from the detail response.
        f1_listView_diZhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                woDeDiZhiId = diZhiLieBiaoModel.getObj().get(position).getId();
                gmdk_tv_shouHuoDiZhi.setText(diZhiLieBiaoModel.getObj().get(position).getAddress());
                f1_ll_diZhiLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the payment panel whenever the activity becomes visible again, for example on
        // return from a payment screen or the address picker, so the user does not land back on a
        // half-finished payment.
        if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
            gmdk_ll_all_layout.setVisibility(View.GONE);
        }
    }

    //商品详情
    private void getSHangPingXiangQingData() {
        // The progress dialog is dismissed at the end of both callbacks, after success or failure.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShangPingXiangQingActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("id", shangPingId);
        params.put("type", "1");
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shangPingXiangQing, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                shangPingXiangQingModel = mGson.fromJson(result, ShangPingXiangQingModel.class);
                // All view updates below happen only on success; on failure the page stays empty
                // and only the server message is shown as a toast.
                if (shangPingXiangQingModel.isSuccess()) {
                    // The shipping fee formatted with df gets two decimals, e.g. 8 becomes 8.00,
                    // while the header line at spxq_tv_yunFei uses dff and shows 8.
                    gmdk_tv_fuKuanJinE.setText("运费: ¥" + df.format
                            (shangPingXiangQingModel.getObj().getShipfee()) + "U币");
                    gmdk_tv_xiaoFeiJiFeng.setText("消费U币: " + dff.format(Double
                            .valueOf(shangPingXiangQingModel.getObj().getShopPrice()))
                            + "U币");

                    // Only the first image is shown; with an empty list the picture view keeps its
                    // layout default.
                    if (shangPingXiangQingModel.getObj().getImageItem().size() > 0) {
                        spxq_sdc_picture.setImageURI(Confing.imageRootUrl +
                                shangPingXiangQingModel.getObj().getImageItem().get(0)
                                        .getImageUrl());
                    }
                    spxq_tv_title.setText(shangPingXiangQingModel.getObj().getGoodsName());

                    spxq_tv_jiFei.setText(dff.format
                            (Double.valueOf(shangPingXiangQingModel.getObj().getShopPrice()))
                            + "U币");
                    spxq_tv_yunFei.setText("运费:¥" + dff
                            .format(shangPingXiangQingModel.getObj().getShipfee()));
                    spxq_tv_miaoShu.setText(shangPingXiangQingModel.getObj().getGoodsRemark());
                    //商品详情图文混排
                    String head = "<html>\n" +
                            "<head>\n" +
                            "<style>\n" +
                            "body {word-wrap:break-word;" +
                            "font: normal 100% Helvetica, Arial, sans-serif;" +
                            "}\n" +
                            "img,object { width: 100%;" +
                            "}\n" +
                            "h1 { font-size: 1.5em;" +
                            "}\n" +
                            "small { font-size: 0.875em;" +
                            "} \n" +
                            "</style>\n" +
                            "</head>\n" +
                            "<body>";
                    // The description HTML is wrapped in a page whose style scales every img and
                    // object to 100% width and wraps long words. replaceAll takes a regex, here a
                    // plain path, so /youlian/tpshop/a.jpg becomes Confing.youLianImageUrl +
                    // /tpshop/a.jpg. The absolute form matters because the page is loaded with a
                    // null base URL, against which relative paths would not reach the server.
                    String html = head +
                            shangPingXiangQingModel.getObj().getGoodsContent()
                                    .replaceAll("/youlian/tpshop",
                                            Confing.youLianImageUrl + "/tpshop") +
                            "</body>\n" +
                            "</html>";
                    spxq_webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                    spxq_webView.getSettings().setJavaScriptEnabled(true);
                    spxq_webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    // Returning true after loadUrl keeps tapped links inside this WebView instead
                    // of handing them to another app.
                    spxq_webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    //默认收货地址
                    if (shangPingXiangQingModel.getObj1().size() > 0) {
                        gmdk_tv_shouHuoDiZhi.setText(shangPingXiangQingModel.getObj1().get(0).getDorid());
                        woDeDiZhiId = shangPingXiangQingModel.getObj1().get(0).getId();
                    } else {
                        woDeDiZhiId = "";
                        gmdk_tv_shouHuoDiZhi.setText("请选择收货地址");
                    }

                } else {
                    Toast.makeText(UIUtils.getContext(), shangPingXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    //支付宝支付
    //调用支付宝支付
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Receives the Alipay result posted from the payment thread and handles it on the main thread,
     * where views and finish may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus(); // 支付宝返回此次支付结果
                    // Only status 9000 counts as success; it hides the panel and closes the page.
                    // Any other status just shows a failure toast and leaves the panel open for
                    // another try.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                            gmdk_ll_all_layout.setVisibility(View.GONE);
                        }
                        finish();

                    } else {
                        // resultStatus 为非"9000"则视为支付失败
                        Toast.makeText(ShangPingXiangQingActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    //    获取支付宝支付内容
    private void getPayPuanDuanData(String msg) {
        //服务器返回的订单信息传给支付宝完成支付
        //调用支付宝支付
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user leaves the Alipay flow, so it runs on its own thread
                // rather than the main thread; the result map goes back through mHandler with what
                // set to SDK_PAY_FLAG.
                PayTask alipay = new PayTask(ShangPingXiangQingActivity.this);
                // Here msg is still the method's order string from the server; the Message
                // declared on the next line only shadows that name from there on.
                Map<String, String> result = alipay.payV2(msg, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //U币支付成功
    private void UbPaySucces(String moneyStr) {
        // Shown after the server confirms a U-coin payment. It is not cancelable, so its close
        // button is the only way out, and that button also closes the activity; the field is
        // cleared after dismiss so no closed dialog is kept.
        buySuccessDialog = new BuySuccessDialog(this);
        buySuccessDialog.setBuyMoney(moneyStr);
        buySuccessDialog.setCancelable(false);
        buySuccessDialog.setGuanBi(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buySuccessDialog.dismiss();
                buySuccessDialog = null;
                finish();
            }
        });
        buySuccessDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order: shipping address first, then at least one payment box; only
            // when both pass is the order submitted.
            case R.id.gmdk_btn_queRenZhiFu:
                //确认支付按钮
                if (TextUtils.isEmpty(woDeDiZhiId)) {
                    Toast.makeText(getApplicationContext(), "请选择收货地址", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!gmdk_cb_zhiFuBao.isChecked() && !gmdk_cb_weiXin.isChecked() && !gmdk_cb_ub.isChecked()) {
                    Toast.makeText(getApplicationContext(), "请选择支付方式", Toast.LENGTH_LONG).show();
                    return;
                }
                tiJiaoDingData();
                break;
            case R.id.f1_ll_xianZengDiZhi:
                //点击添加地址
                intent = new Intent(getApplicationContext(), XuQiuWeiZhiMapActivity.class);
                startActivityForResult(intent, 121);
                break;
            case R.id.f1_img_guanBiDiZhi:
                //    点击关闭收货地址
                f1_ll_diZhiLayout.setVisibility(View.GONE);
                break;
            case R.id.gmdk_ll_shouHuoDiZhi:
                //点击收货地址栏
                xuQiuDiZhiLieBiao();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the picker, leaves the list as it was.
        if (requestCode == 121 && resultCode == 611) {
            xuQiuDiZhiLieBiao();
        }
    }

    //我的收货地址
    private void xuQiuDiZhiLieBiao() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShangPingXiangQingActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.xuQiuDiZhiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The panel becomes visible even if the call reports failure; in that case the
                // previous adapter and model stay in place.
                f1_ll_diZhiLayout.setVisibility(View.VISIBLE);
                DiZhiLieBiaoModel loaded = mGson.fromJson(result, DiZhiLieBiaoModel.class);
                if (loaded.isSuccess()) {
                    diZhiLieBiaoModel = loaded;
                    if (diZhiLieBiaoModel.getObj().size() == 0) {
                        f1_ll_kongDiZhi.setVisibility(View.VISIBLE);
                    } else {
                        f1_ll_kongDiZhi.setVisibility(View.GONE);
                    }
                    // The adapter receives a delete callback that calls shanChuDiZhiClick with the
                    // row's id, which reloads this list again on success.
                    DiZhiLieBiaoAdapter diZhiLieBiaoAdapter = new DiZhiLieBiaoAdapter(diZhiLieBiaoModel, new DiZhiLieBiaoAdapter.ShangChuDiZhiClick() {
                        @Override
                        public void shangChuDiZhiWithID(String id) {
                            shanChuDiZhiClick(id);
                        }
                    });
                    f1_listView_diZhi.setAdapter(diZhiLieBiaoAdapter);
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    //    删除地址点击
    private void shanChuDiZhiClick(String id) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShangPingXiangQingActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        Xutils.getInstance().post(Confing.xuQiuShanChuDiZhiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A local model is used here, so the delete response never replaces the field that
                // list item clicks read from.
                DiZhiLieBiaoModel diZhiLieBiaoModel = mGson.fromJson(result, DiZhiLieBiaoModel.class);
                if (diZhiLieBiaoModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "删除成功", Toast.LENGTH_LONG).show();
                    // Reloading after deletion removes the row from the shown list and updates the
                    // empty-list hint.
                    xuQiuDiZhiLieBiao();
                } else {
                    Toast.makeText(UIUtils.getContext(), diZhiLieBiaoModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    //提交订单
    private void tiJiaoDingData() {
        // The progress dialog shown here stays open on success, since queRenZhiFu shows none and
        // dismisses it in every branch of its own callbacks.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShangPingXiangQingActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("goodid", shangPingId);
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // Always orders one unit with type 0; the address is the one onClick has already checked.
        params.put("type", "0");
        params.put("addressid", woDeDiZhiId);
        params.put("num", "1");
        Xutils.getInstance().post(Confing.tiJiaoDingDangUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                TiJiaoDingDanModel tiJiaoDingDanModel = mGson.fromJson(result, TiJiaoDingDanModel.class);
                if (tiJiaoDingDanModel.isSuccess()) {
                    // The message of a successful order response is passed on as goodcartids for
                    // the payment request.
                    queRenZhiFu(tiJiaoDingDanModel.getMsg());
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), tiJiaoDingDanModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    //确认支付
    private void queRenZhiFu(String msg) {
        // Payment request for the submitted order; zftype carries zhiFuType, and the same value
        // decides below how the reply is used.
        Map<String, String> params = new HashMap<>();
        params.put("goodcartids", msg);
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("zftype", zhiFuType);
        Xutils.getInstance().post(Confing.zhiFuDingJiFengShangPing, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                Log.i("i", "成功=" + result);
                WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    // For Alipay the reply's message is the order string handed to the SDK; for
                    // WeChat the reply's object carries prepay id, sign, nonce and timestamp; any
                    // other type, meaning U coins, is already paid once the server reports
                    // success.
                    if (zhiFuType.equals("0")) {
                        //支付宝
                        ProgressDialogUtil.DisMisMessage();
                        getPayPuanDuanData(wxPayModel.getMsg());
                    } else if (zhiFuType.equals("1")) {
                        //微信
                        ProgressDialogUtil.DisMisMessage();
                        // Unlike the other branches this one neither finishes the activity nor
                        // hides the panel.
                        WXPayUtils.WXPayBuilder builder1 = new WXPayUtils.WXPayBuilder();
                        builder1.setAppId("YOUR_WX_APP_ID")
                                .setPartnerId("YOUR_WX_PARTNER_ID")
                                .setPrepayId(wxPayModel.getObj().getPrepay_id())
                                .setSign(wxPayModel.getObj().getSign())
                                .setNonceStr(wxPayModel.getObj().getNonce_str())
                                .setTimeStamp(wxPayModel.getObj().getTimestamp())
                                .build().toWXPayNotSign(ShangPingXiangQingActivity.this, "YOUR_WX_APP_ID");
                    } else {
                        //U币支付成功
                        ProgressDialogUtil.DisMisMessage();
                        // The amount shown in the success dialog comes from the loaded detail's
                        // shipping fee and shop price, formatted with df, not from the payment
                        // reply.
                        UbPaySucces(df.format(shangPingXiangQingModel.getObj().getShipfee() + shangPingXiangQingModel.getObj().getShopPrice()));
                    }
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), wxPayModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }
}
