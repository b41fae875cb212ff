/*
 * A screen for choosing a promotion package from a pull-to-refresh list and paying for it with one
 * of three payment methods. The list is fetched when the host activity is created and again on
 * each pull-down, and tuiGuanType decides which endpoints are used: "2" selects one set, any other
 * value the other. Tapping a row marks it as the only selected row, shows its price and stores its
 * id in sid_Str. The promote button opens the payment panel, and confirm sends sid_Str and the
 * user id, plus fuWuId for the non-"2" type, to the endpoint of the checked method. The Alipay
 * result and a "支付完成" EventBus message both close the host activity, while a U-coin success only
 * shows a dialog.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * Implements OnRefreshListener2 so the list's pull gestures call back into this fragment.
 */
public class ShangJiatuiJianFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {
    View rootView;


    /**
     * These three checkboxes work as one radio group through the change listeners set in initUI.
     */
    private CheckBox gmdk_cb_weiXin;
    private CheckBox gmdk_cb_zhiFuBao;
    private CheckBox gmdk_cb_uBi;
    /**
     * The payment panel stays hidden until the promote button is pressed with a row selected, and
     * is hidden again by cancel or by a successful payment.
     */
    private LinearLayout gmdk_ll_all_layout;


    private PullToRefreshListView tuiguang_lv;
    private DianPuTuiGuanAdapter tuiGuanAdapter;
    /**
     * Holds the last list that loaded successfully and is null until then. The per-row selected
     * flags that the adapter draws live on its items.
     */
    private DianPuTuiGuangListUrlModel dianPuTuiGuangListUrlModel;

    /**
     * Holds the U-coin success dialog while it is open and is reset to null when its button
     * dismisses it.
     */
    private Dialog refreshDialog;
    //付款金额
    private TextView gmdk_tv_fuKuanJinE;
    //格式化金额数字
    DecimalFormat df = new DecimalFormat("0.00");
    //被点击的条目位置
    private Integer clickCount = 1;

    Gson mGson = new Gson();

    /**
     * Holds the id of the tapped row, and stays empty until a row is tapped. The pay methods send
     * it as "sid" for type "2" and as "id" otherwise.
     */
    private String sid_Str = "";


    //区分商家推荐和服务推荐界面（"2"=商家推荐；其他=服务推荐）
    private String tuiGuanType = "";
    //服务推广交费必传的内容（服务ID）
    private String fuWuId = "";

    /**
     * Sent as "infoid" by every pay method when the type is not "2", so set it before the user can
     * pay.
     */
    public void setFuWuId(String fuWuId) {
        this.fuWuId = fuWuId;
    }

    public String getFuWuId() {
        return fuWuId;
    }

    /**
     * Call this before the view is created, because the list request in onActivityCreated and all
     * pay methods read it. The default "" takes the non-"2" endpoints.
     */
    public void setTuiGuanType(String tuiGuanType) {
        this.tuiGuanType = tuiGuanType;
    }

    public String getTuiGuanType() {
        return tuiGuanType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Ignores the container and inflates through UIUtils, then wires every view before
        // returning it.
        rootView = UIUtils.inflate(R.layout.activity_dptg_sjtj);
        initUI();
        return rootView;
    }


    private void initUI() {
        //eventBus注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tuiGuanType = getTuiGuanType();
        gmdk_tv_fuKuanJinE = (TextView) rootView.findViewById(R.id.gmdk_tv_fuKuanJinE);
        tuiguang_lv = (PullToRefreshListView) rootView.findViewById(R.id.dptg_lv);
        //只允许下拉刷新
        tuiguang_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //设置刷新的监听
        tuiguang_lv.setOnRefreshListener(this);
        tuiguang_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats position 1 as the first data row, so position - 1 indexes
                // getObj(). Tapping the third visible row (position 3) selects index 2.
                clickCount = position - 1;
                if (dianPuTuiGuangListUrlModel != null && tuiGuanAdapter != null) {
                    // The loop clears the flag on every other row and writes the tapped row's
                    // price. For example, a getJhj() of 12.5 formatted with "0.00" shows "12.50元".
                    for (int i = 0; i < dianPuTuiGuangListUrlModel.getObj().size(); i++) {
                        if (i != (position - 1)) {
                            dianPuTuiGuangListUrlModel.getObj().get(i).setSelected(false);
                        } else {
                            gmdk_tv_fuKuanJinE.setText(df.format((dianPuTuiGuangListUrlModel.getObj().get(clickCount).getJhj())) + "元");// 付款的金额
                        }

                    }
                    // The id is stored before the flag is set, and notifyDataSetChanged redraws
                    // the rows so only this one appears selected.
                    sid_Str = dianPuTuiGuangListUrlModel.getObj().get(position - 1).getId();
                    dianPuTuiGuangListUrlModel.getObj().get(position - 1).setSelected(true);
                    tuiGuanAdapter.notifyDataSetChanged();

                }
            }
        });


        gmdk_ll_all_layout = (LinearLayout) rootView.findViewById(R.id.gmdk_ll_all_layout);
        gmdk_cb_zhiFuBao = (CheckBox) rootView.findViewById(R.id.gmdk_cb_zhiFuBao);//支付宝
        gmdk_cb_uBi = (CheckBox) rootView.findViewById(R.id.gmdk_cb_uBi);//U币
        gmdk_cb_weiXin = (CheckBox) rootView.findViewById(R.id.gmdk_cb_weiXin);//微信


        Button gmdk_btn_quXiaoZhiFu = (Button) rootView.findViewById(R.id.gmdk_btn_quXiaoZhiFu); //取消支付
        final Button gmdk_btn_queRenZhiFu = (Button) rootView.findViewById(R.id.gmdk_btn_queRenZhiFu);//确认支付


        Button sjtj_btn_tuiGuang = (Button) rootView.findViewById(R.id.sjtj_btn_tuiGuang);//推广按钮


        sjtj_btn_tuiGuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty sid_Str means no row has been tapped yet, so the panel stays hidden and
                // a prompt is shown.
                if (TextUtils.isEmpty(sid_Str)) {
                    Toast.makeText(getActivity(), "请选择推广时间", Toast.LENGTH_LONG).show();
                } else {
                    gmdk_ll_all_layout.setVisibility(View.VISIBLE);
                }
            }
        });


        gmdk_btn_queRenZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the listeners keep at most one box checked, at most one branch applies.
                // Alipay, WeChat and U-coin are checked in that order, and with none checked only
                // a toast appears.
                if (gmdk_cb_zhiFuBao.isChecked()) {
                    ZhiFuBaoPau(sid_Str);//支付宝支付
                } else if (gmdk_cb_weiXin.isChecked()) {
                    WXPay(sid_Str);//微信支付
                } else if (gmdk_cb_uBi.isChecked()) {
                    uBpay(sid_Str);//U币支付
                } else {
                    Toast.makeText(getActivity(), "请选支付方式", Toast.LENGTH_LONG).show();
                }
            }
        });

        gmdk_btn_quXiaoZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
        });

        gmdk_cb_zhiFuBao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check clears the others. The setChecked(false) calls reach the other
                // listeners with isChecked false, so nothing cascades.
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
                    gmdk_cb_zhiFuBao.setChecked(false);
                    gmdk_cb_weiXin.setChecked(false);
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in initUI; a view created twice on one
        // instance registers only once.
        EventBus.getDefault().unregister(this);
    }


    //定义一个接收消息的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel messageModel) {
        // Any other message text is ignored. On a match, the panel is hidden, a toast is shown and
        // the host activity is finished, the same result as a "9000" Alipay result.
        if (messageModel.getMsg().equals("支付完成")) {
            if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
            Toast.makeText(getActivity(), "推广成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();

        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Starts the first list load as soon as the fragment is shown.
        super.onActivityCreated(savedInstanceState);
        //Fragment展示的时候就开始联网请求

        dianPuTuiGuanListUrl();//请求店铺推广列表界面

    }

    /**
     * Reloads the whole list, which drops the current row selection because a new adapter replaces
     * the old one.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        dianPuTuiGuanListUrl();//请求店铺推广列表界面

    }

    /**
     * Never reached, because the mode set in initUI only allows pulling from the start.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * @返回类型 void
     * @描述 (url的联网请求)
     */
    private void dianPuTuiGuanListUrl() {
        String url = null;
        // Any value other than "2", including the default empty string, takes the second endpoint.
        if (tuiGuanType.equals("2")) {
            url = Confing.dianPuTuiGuangGouMaiListUrl;
        } else {
            url = Confing.fuTuiGuangJiaoFeiLieBiaoUrl;
        }

        // The list request sends no parameters, so it depends only on tuiGuanType.
        Xutils.getInstance().post(url, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                // Each successful load replaces the model and builds a new adapter, so earlier
                // selections are dropped while sid_Str keeps the last tapped id.
                DianPuTuiGuangListUrlModel model = mGson.fromJson(result, DianPuTuiGuangListUrlModel.class);

                // On failure the previous model and adapter stay in place. onRefreshComplete runs
                // after either branch so the pull indicator always stops.
                if (model.isSuccess()) {
                    dianPuTuiGuangListUrlModel = model;
                    tuiGuanAdapter = new DianPuTuiGuanAdapter(dianPuTuiGuangListUrlModel);
                    tuiguang_lv.setAdapter(tuiGuanAdapter);
                } else {
                    Toast.makeText(getActivity(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                tuiguang_lv.onRefreshComplete();

            }

            @Override
            public void onBackError(String error) {
                // Stops the refresh indicator on a network error too, otherwise the list would
                // stay in its refreshing state.
                tuiguang_lv.onRefreshComplete();
                Toast.makeText(getActivity(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * 打开付款成功的弹框
     */
    private void paySuccessMessage() {
        // Builds a dialog that cannot be cancelled, so only its button closes it. Unlike the other
        // success paths, this one leaves the activity open.
        View view = View.inflate(getActivity(), R.layout.pay_success_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);

        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定按钮
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }

            }
        });

    }


    /**
     * @返回类型 void
     * @描述 (U币支付)
     */
    private void uBpay(String sidStr) {
        // The progress dialog shown here is dismissed in every callback branch below, on success,
        // server failure and network error alike.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
        String url = null;
        Map<String, String> hashMap = new HashMap();
        // Type "2" sends sid and userid, while the other type sends id, infoid and userid. The
        // user id comes from preferences and defaults to "".
        if (tuiGuanType.equals("2")) {
            url = Confing.dianPuTuiGuanUBPayUrl;
            hashMap.put("sid", sidStr);
            hashMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        } else {
            url = Confing.fuTuiGuangUBJiaoFeiUrl;
            hashMap.put("id", sidStr);
            // 服务推广交费必传内容
            hashMap.put("infoid", fuWuId);
            hashMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        }


        Xutils.getInstance().post(url, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                // The U-coin reply is parsed with the WeChat model, but only isSuccess and getMsg
                // are read.
                WXPayModel model = mGson.fromJson(result, WXPayModel.class);
                if (model.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    paySuccessMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(getActivity(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(getActivity(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    //微信付款
    private void WXPay(String sidStr) {


        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());

        String url = null;
        Map<String, String> hashMap = new HashMap();
        if (tuiGuanType.equals("2")) {
            url = Confing.dianPuTuiGuanWXPayUrl;
            hashMap.put("sid", sidStr);
            // Both branches add a "payname" field that the U-coin request does not send.
            hashMap.put("payname", "微信付款");
            hashMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        } else {
            url = Confing.fuTuiGuangWXJiaoFeiUrl;
            hashMap.put("id", sidStr);
            // 服务推广交费必传内容
            hashMap.put("infoid", fuWuId);
            hashMap.put("payname", "微信付款");
            hashMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        }


        Xutils.getInstance().post(url, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                // On success the prepay id, sign, nonce and timestamp come from model.getObj().
                // Since the server already signed the order, toWXPayNotSign launches payment
                // without local signing. This callback never learns the payment outcome, so the
                // fragment finishes only when a "支付完成" event arrives.
                WXPayModel model = mGson.fromJson(result, WXPayModel.class);
                if (model.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();

                    //调起微信支付，使用服务端返回的签名，本地不再签名
                    //AppId: 为微信开放平台上申请的APPID
                    //PartnerId: 微信分配的商户号
                    //PrepayId: 支付请求的调起交易会话标签
                    //NonceStr: 生成签名的随机串
                    new WXPayUtils.WXPayBuilder().setAppId("YOUR_WX_APP_ID").
                            setPartnerId("YOUR_WX_PARTNER_ID").setPrepayId(model.getObj().getPrepay_id()).
                            setSign(model.getObj().getSign()).setNonceStr(model.getObj().getNonce_str())
                            .setTimeStamp(model.getObj().getTimestamp()).build().toWXPayNotSign(getActivity(),
                            "YOUR_WX_APP_ID");

                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }


    //支付宝付款
    private void ZhiFuBaoPau(String sidStr) {

        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());

        String url = null;
        Map<String, String> hashMap = new HashMap();
        if (tuiGuanType.equals("2")) {
            url = Confing.dianPuTuiGuanZFBPayUrl;
            hashMap.put("sid", sidStr);
            hashMap.put("payname", "支付宝付款");
            hashMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        } else {
            url = Confing.fuTuiGuangZFBJiaoFeiUrl;
            hashMap.put("id", sidStr);
            // 服务推广交费必传内容
            hashMap.put("infoid", fuWuId);
            hashMap.put("payname", "支付宝付款");
            hashMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        }


        Xutils.getInstance().post(url, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                // On success the reply's msg field carries the order string that is handed to the
                // Alipay SDK, not text meant for display.
                WXPayModel model = mGson.fromJson(result, WXPayModel.class);
                if (model.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();

                    getPayPuanDuanData(model.getMsg());

                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    //支付宝异步请求网络的方法
    private void getPayPuanDuanData(final String orderInfo) {
        //支付接口为耗时操作，在子线程中调用
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                // payV2 blocks until the user finishes paying, which is why it runs on its own
                // thread. The true argument asks the SDK to show its loading view.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result map goes back through mHandler, because views may only be changed on
                // the handler's thread and not on this pay thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //支付宝支付之后的回调方法
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created without a looper argument, the handler binds to the thread that constructs the
     * fragment, and handleMessage runs there.
     */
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
                     同步返回的结果只是一个状态码，可以根据这个状态码进行相应的处理，
                     支付相关信息可以通过调用payResult.getResult()获得
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // If the status is not "9000", only a failure toast is shown, and the panel
                    // stays open so the user can pick another method or retry.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                            gmdk_ll_all_layout.setVisibility(View.GONE);
                        }
                        Toast.makeText(getActivity(), "推广成功", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


}
