/*
 * Shows a grid of recharge options fetched from the server and lets the user pick one option and
 * one of two payment methods, then pay. ubChongZhiModel holds the fetched list, clickeCount holds
 * the selected index and zhiFuType holds the chosen method; the grid adapter, item click handler
 * and pay button all read this shared state. getChongZhiData fills the model and refreshes the
 * amount, balance and grid. It runs on create, on pull-down, after an Alipay result with status
 * 9000, and when a "支付完成" event arrives over EventBus. EventBus registration lasts from onCreate
 * to onDestroy.
 */
package com.talvaro.yl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talvaro.yl.Model.F5Model.UBChongZhiModel;
import com.talvaro.yl.Model.F5Model.WXPayModel;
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
 * Implements OnRefreshListener2 so that pulling the grid down reloads the options and balance
 * through getChongZhiData.
 */
public class UBiChongZhiActivity extends AppCompatActivity implements
        PullToRefreshBase.OnRefreshListener2 {
    private FrameLayout chongzhi_iv_back;
    private PullToRefreshGridView ucza_gv_jiaGe;//                  全局变量
    /**
     * The pay button compares this to "微信" exactly, so any other value takes the Alipay branch.
     */
    private String zhiFuType = "微信";
    private JiaGeAdapter jiaGeAdapter;
    private UBChongZhiModel ubChongZhiModel;
    /**
     * Index of the selected option in ubChongZhiModel.getObj(). The adapter uses it to highlight a
     * cell and the pay button uses it to pick the id, so starting at 0 makes the first option the
     * default.
     */
    private int clickeCount = 0;
    private TextView ubcz_tv_chongZhiJingE;
    private TextView ubcz_tv_yuE;
    /**
     * Assigned only by the grid item click and read by jiaRuKaBao, so it stays "" until the user
     * taps an option.
     */
    private String clickID = "";
    /**
     * Kept as a field so the dialog's own button handler can dismiss it and clear it.
     */
    private Dialog refreshDialog;
    private Gson mGson;
    private ImageView ubcz_img_wx;
    private ImageView ubcz_img_zfb;
    //                                                               支付宝支付代码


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
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        //                                                       重新加载数据
                        getChongZhiData();
                    } else {
                        // 支付失败
                        Toast.makeText(UBiChongZhiActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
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
        setContentView(R.layout.activity_ubi_chong_zhi);
        // Registered here and unregistered in onDestroy, so onMessageEvent only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        initUI();
        // Runs after initUI because its callback writes to the text views, the adapter and the
        // refresh grid, all of which initUI creates.
        getChongZhiData();
    }

    private void initUI() {
        mGson = new Gson();
        ubcz_tv_yuE = (TextView) findViewById(R.id.ubcz_tv_yuE);
        ubcz_tv_chongZhiJingE = (TextView) findViewById(R.id.ubcz_tv_chongZhiJingE);
        ubcz_img_wx = (ImageView) findViewById(R.id.ubcz_img_wx);
        ubcz_img_zfb = (ImageView) findViewById(R.id.ubcz_img_zfb);
        //                                                              修改顶部通知栏的颜色
        try {
            // Window.setStatusBarColor exists only from API 21. The try block keeps a failure in
            // this styling from stopping the rest of initUI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //                                             5.0及以上
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
                getWindow().setStatusBarColor(Color.parseColor("#f76e60"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Sets the flags to SYSTEM_UI_FLAG_VISIBLE, which replaces the value set on the decor view
        // a few lines above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        //                                                          顶部通知栏的颜色修改完成
        chongzhi_iv_back = (FrameLayout) findViewById(R.id.ubchongzhi_iv_back);
        chongzhi_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ucza_gv_jiaGe = (PullToRefreshGridView) findViewById(R.id.ucza_gv_jiaGe);
        // With PULL_FROM_START only the pull-down gesture is enabled, so onPullDownToRefresh is
        // the callback that fires.
        ucza_gv_jiaGe.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ucza_gv_jiaGe.setOnRefreshListener(this);

        jiaGeAdapter = new JiaGeAdapter();                      //  初始化适配器
        //                                                      加载适配器
        ucza_gv_jiaGe.setAdapter(jiaGeAdapter);
        ucza_gv_jiaGe.setOnItemClickListener(new JiaGeItemClick());

        LinearLayout weChatPay = (LinearLayout) findViewById(R.id.gmkb_button_wxPay);
        LinearLayout alipayPay = (LinearLayout) findViewById(R.id.gmkb_button_zfbPay);
        weChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhiFuType = "微信";
                // The two icons swap drawables so that only the chosen method shows the selected
                // image.
                ubcz_img_wx.setBackgroundResource(R.drawable.tu_biao_yuan_s);
                ubcz_img_zfb.setBackgroundResource(R.drawable.tu_biao_yuan_n);
            }
        });
        alipayPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhiFuType = "支付宝";
                ubcz_img_wx.setBackgroundResource(R.drawable.tu_biao_yuan_n);
                ubcz_img_zfb.setBackgroundResource(R.drawable.tu_biao_yuan_s);
            }
        });
        Button ubcz_btn_chongZhi = (Button) findViewById(R.id.ubcz_btn_chongZhi);
        ubcz_btn_chongZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhiFuType.equals("微信")) {
                    // Guards against a model that has not loaded yet and against an out-of-range
                    // index. If either check fails, the tap does nothing and shows no message.
                    if (ubChongZhiModel != null && clickeCount < ubChongZhiModel.getObj().size()) {
                        // Takes the id from clickeCount rather than clickID, so the default first
                        // option can be paid for without a tap.
                        String obj_id = ubChongZhiModel.getObj().get(clickeCount).getId();
                        WXPay(obj_id);
                    }
                } else {
                    //                                               支付宝支付的处理
                    if (ubChongZhiModel != null && clickeCount < ubChongZhiModel.getObj().size()) {
                        String obj_id = ubChongZhiModel.getObj().get(clickeCount).getId();
                        ZhiFuBaoPau(obj_id);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //                                                             微信支付的处理
    private void WXPay(String obj_id) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("id", obj_id);
        map.put("payname", "微信付款");
        // Falls back to an empty user id when none is stored in preferences.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.weiXinChongZhiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    // The progress dialog is closed before the payment screen is launched, and it
                    // is closed on every branch of both callbacks.
                    ProgressDialogUtil.DisMisMessage();
                    //                                               微信支付的程序
                    WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();
                    wxPayBuilder.setAppId("YOUR_WX_APP_ID")
                            .setPartnerId("YOUR_WX_PARTNER_ID")
                            .setPrepayId(wxPayModel.getObj().getPrepay_id())
                            .setSign(wxPayModel.getObj().getSign())
                            .setNonceStr(wxPayModel.getObj().getNonce_str())
                            .setTimeStamp(wxPayModel.getObj().getTimestamp())
                            .build().toWXPayNotSign(UBiChongZhiActivity.this, "YOUR_WX_APP_ID");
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

    //                                                           接收到微信的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel event) {
        // Only the exact text "支付完成" triggers a reload; any other message is ignored.
        if (event.getMsg().equals("支付完成")) {
            getChongZhiData();
        }
    }

    //                                                                 支付宝的支付代码
    private void ZhiFuBaoPau(String signId) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("id", signId);
        map.put("payname", "支付宝付款");
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.zhiFuBaoChongUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    String orderInfo = wxPayModel.getMsg();
                    getPayPuanDuanData(orderInfo);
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
     * payV2 blocks until the user leaves the Alipay screen, so it runs on a new thread. Its result
     * map goes back to the main thread through mHandler with what set to SDK_PAY_FLAG.
     */
    private void getPayPuanDuanData(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(UBiChongZhiActivity.this);
                // The true argument asks PayTask to show its loading indicator while the payment
                // is in progress.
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
     * Posts the tapped option's id together with zhiFuType, sent as the raw label "微信" or "支付宝",
     * to the callback URL, and shows the success dialog when the server reports success.
     */
    private void jiaRuKaBao() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("uid", clickID);
        map.put("payname", zhiFuType);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.chongZhiHuiDiaoUrl, map, new Xutils.XCallBack() {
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

    //                                                              支付成功后显示的信息
    private void paySuccessMessage() {
        View view = View.inflate(this, R.layout.pay_success_layout, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setView(view);
        refreshDialog = alertBuilder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        //                                                          确定按钮
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field lets a later call create and show a new dialog.
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
    }

    /**
     * Each success replaces ubChongZhiModel entirely and redraws the grid. clickeCount is only
     * reset to 0 when it falls outside the new list, so otherwise the highlight and the id used
     * for payment stay at the same position in the new list.
     */
    private void getChongZhiData() {
        // Shown on every load, including pull-down refreshes, and dismissed in each callback
        // branch.
        ProgressDialogUtil.ShowMessageDialog("请稍等...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.uBiChongZhiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBChongZhiModel model = mGson.fromJson(result, UBChongZhiModel.class);
                if (model.isSuccess()) {
                    ubChongZhiModel = model;
                    // When the list is empty, the amount text keeps its previous value and
                    // clickeCount is left unchanged.
                    if (ubChongZhiModel.getObj().size() > 0) {
                        if (clickeCount >= ubChongZhiModel.getObj().size()) {
                            clickeCount = 0;
                        }
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        // The amount shown is the price of the option at clickeCount. For
                        // example, a price of 30 is shown as "30.00U币".
                        String dayprice = decimalFormat.format(ubChongZhiModel.getObj().get(clickeCount).getPrice());
                        ubcz_tv_chongZhiJingE.setText(String.valueOf(dayprice + "U币"));
                    }
                    // msg1 carries the account balance, shown with a " U币" suffix; it is set
                    // whether or not the list is empty.
                    ubcz_tv_yuE.setText(ubChongZhiModel.getMsg1() + " U币");
                    jiaGeAdapter.notifyDataSetChanged();
                    ProgressDialogUtil.DisMisMessage();
                    ucza_gv_jiaGe.onRefreshComplete();
                } else {
                    // On a server refusal the old model stays in place, so the grid and the
                    // selected index keep their previous content.
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // Ends the pull-to-refresh indicator for both the success and the refusal outcome.
                ucza_gv_jiaGe.onRefreshComplete();
            }

            @Override
            public void onBackError(String result) {
                // A network error must also end the pull indicator, otherwise the grid would stay
                // in its refreshing state.
                ucza_gv_jiaGe.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getChongZhiData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish after the default back handling.
        finish();
    }

    /**
     * Reads ubChongZhiModel directly instead of keeping its own list, so every replacement of the
     * model must be followed by notifyDataSetChanged.
     */
    class JiaGeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Before the first successful load the model is null, so the grid is empty.
            if (ubChongZhiModel == null) {
                return 0;
            } else {
                return ubChongZhiModel.getObj().size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Only reached when getCount is above zero, which requires a loaded model.
            return ubChongZhiModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell already carries its ViewHolder in its tag, which avoids calling
            // findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.jia_ge_item);
                holder.cb_tv_rmb = (TextView) convertView.findViewById(R.id.cb_tv_rmb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every cell is repainted on each notifyDataSetChanged, so only the cell at
            // clickeCount gets the selected background and colour.
            if (clickeCount == position) {
                //                                              设置被选中的以及字体颜色的变化
                convertView.setBackgroundResource(R.drawable.cz_je_s);
                holder.cb_tv_rmb.setTextColor(getResources().getColor(R.color.tubiaohuang));
            } else {
                convertView.setBackgroundResource(R.drawable.cz_je_n);
                holder.cb_tv_rmb.setTextColor(getResources().getColor(R.color.lightblue));
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // The cell shows getXj with "元", while the amount label shows getPrice with "U币". For
            // example, an xj of 6 is displayed as "6.00元".
            String dayprice = decimalFormat.format(ubChongZhiModel.getObj().get(position).getXj());
            holder.cb_tv_rmb.setText(dayprice + "元");
            return convertView;
        }
    }

    private class ViewHolder {
        private TextView cb_tv_rmb;
        private TextView ub_gv_jiaGe;
    }

    /**
     * On a tap it updates the amount label, the selected index, the highlight and clickID.
     */
    class JiaGeItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (ubChongZhiModel != null) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Uses the same 0.00 format as getChongZhiData, so a price of 12.5 appears as
                // "12.50U币".
                String dayprice = decimalFormat.format(ubChongZhiModel.getObj().get(position).getPrice());
                ubcz_tv_chongZhiJingE.setText(String.valueOf(dayprice + "U币"));
                // Set before notifyDataSetChanged so the redraw highlights the tapped cell instead
                // of the old one.
                clickeCount = position;
                jiaGeAdapter.notifyDataSetChanged();
                clickID = ubChongZhiModel.getObj().get(position).getId();
            }
        }
    }
}
