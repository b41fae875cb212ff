/*
 * Hosts two tabbed job-posting pages and, each time it becomes visible, asks the server whether
 * the current user may still post. The reply decides which dialog appears: identity-verification
 * prompts, a merchant-verification prompt, a fee dialog when the free quota is used up, or just
 * the remaining count in the header text. Paying from the fee dialog goes through
 * chengWeiTuiGuanYuanPay. WeChat payments return through onStart or the EventBus handler, and
 * Alipay results come back through mHandler on the UI thread; each route ends by calling
 * shiFouShiMingData again. Dialogs share the alertDialog and refreshDialog fields, and each new
 * dialog overwrites them.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.R;
import com.talvaro.yl.YYZZRenZhengActivity;
import com.talvaro.yl.ZhiFuBaoRenZhengActivity;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.zhaoPing.JianZhiZhaoPingFragment;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.zhaoPing.QuanZhiZhaoPingFragment;
import com.talvaro.yl.pay.PayResult;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.WXPayUtils;
import com.talvaro.yl.utils.Xutils;
import com.talvaro.yl.wxapi.MessageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 招聘
*/
public class FaBuZhiWeiActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Back control in the header; its click handler set in initUI finishes the activity.
     */
    private FrameLayout lsjl_back;
    /**
     * Parallel to titleName: the fragment at index i is the page whose tab title is titleName at
     * index i.
     */
    private List<Fragment> listFragment;
    /**
     * Tab titles; the adapter takes its page count from this list, so listFragment must hold at
     * least as many entries.
     */
    private List<String> titleName;
    private ViewPager fbzw_viewPager;
    /**
     * Header text that shiFouShiMingData fills with the remaining free-post count.
     */
    private TextView fbzw_tv_message;
    /**
     * Holds either the fee dialog or the network-error dialog, whichever was created last; button
     * handlers read the field when clicked.
     */
    private AlertDialog alertDialog;
    /**
     * Holds whichever of the payment-success, identity-verification or merchant-verification
     * dialogs was created last; its handlers dismiss the dialog and then null the field.
     */
    private AlertDialog refreshDialog;

    /**
     * Tag for messages carrying an Alipay result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 in chengWeiTuiGuanYuanPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The status is compared as a string, so a missing status simply falls into
                    // the failure branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        shiFouShiMingData();
                    } else {

                        // The fee dialog was already dismissed before payment began, so after a
                        // failure only this toast remains; the user can reopen the activity to try
                        // again.
                        Toast.makeText(FaBuZhiWeiActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };
    private Gson mGson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans rather than resizes when the soft keyboard opens, so the tab layout
        // keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fa_bu_zhi_wei);
        // One Gson instance parses the replies of both network calls.
        mGson = new Gson();
        initUI();
    }

    private void initUI() {
        // Registered once here and released in onDestroy; registration is what lets onMessageEvent
        // receive MessageModel events while the activity is alive.
        EventBus.getDefault().register(this);
        fbzw_tv_message = (TextView) findViewById(R.id.fbzw_tv_message);

        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TabLayout fbzw_tv_tablayout = (TabLayout) findViewById(R.id.fbzw_tv_tablayout);
        fbzw_tv_tablayout.setTabMode(TabLayout.MODE_FIXED);
        fbzw_viewPager = (ViewPager) findViewById(R.id.fbzw_viewPager);
        // Links the tab strip to the pager before the adapter exists; the tabs are filled from
        // getPageTitle once the adapter is attached below.
        fbzw_tv_tablayout.setupWithViewPager(fbzw_viewPager);


        titleName = new ArrayList<>();
        titleName.add("全职招聘");
        titleName.add("兼职招聘");

        listFragment = new ArrayList<>();
        listFragment.add(new QuanZhiZhaoPingFragment());
        listFragment.add(new JianZhiZhaoPingFragment());


        fbzw_viewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager()));

        // Adds a second selection listener that jumps to the chosen page without the smooth scroll
        // animation.
        fbzw_tv_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                fbzw_viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Serves the pages from the outer lists; FragmentPagerAdapter keeps created fragments in the
     * FragmentManager, so getItem is asked only once for each position.
     */
    class ViewPageAdapter extends FragmentPagerAdapter{

        public ViewPageAdapter(FragmentManager fm){
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            // Count comes from the title list, currently 2, matching the two fragments added in
            // initUI.
            return titleName.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleName.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initUI so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Delivered on the main thread, so the dialogs opened by shiFouShiMingData can be built
     * directly; only the message text "支付完成" triggers a re-check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel event) {
        if (event.getMsg().equals("支付完成")) {
            shiFouShiMingData();
        }
    }


    // 服务费消费
    private void shengQingTuiGuanYuan(final String fbsm_edt_youXiaoShiJian) {
        // Builds the non-cancelable fee dialog with the amount text supplied by the server (msg1).
        // The three pay buttons map to payType "0", "1" and "2", and Cancel closes the whole
        // activity.
        View view1 = View.inflate(this, R.layout.pay_zhao_ping_tiao_shu_layout, null);
        TextView huzx_tv_money = view1.findViewById(R.id.huzx_tv_money);
        huzx_tv_money.setText(fbsm_edt_youXiaoShiJian);
        TextView huzx_tv_message = view1.findViewById(R.id.huzx_tv_message);
        huzx_tv_message.setText("费用说明:");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view1);
        // Dismisses a dialog still held in the field before the reference is replaced, so it is
        // not left on screen with no way to close it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = builder.create();
        // Not cancelable: back press and outside taps are ignored, so the user must pick a payment
        // button or Cancel.
        alertDialog.setCancelable(false);

        if (alertDialog != null) {
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
        Button gmkb_button_wxPay = (Button) view1.findViewById(R.id.gmkb_button_wxPay);
        gmkb_button_wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
                // "0" selects the WeChat branch in chengWeiTuiGuanYuanPay.
                chengWeiTuiGuanYuanPay("0");
            }
        });

        Button gmkb_button_zfbPay = view1.findViewById(R.id.gmkb_button_zfbPay);
        gmkb_button_zfbPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
                // "1" selects the Alipay branch, which runs on a worker thread.
                chengWeiTuiGuanYuanPay("1");
            }
        });

        Button gmkb_button_uBiZhiFu = view1.findViewById(R.id.gmkb_button_uBiZhiFu);
        gmkb_button_uBiZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
                // "2" needs no external SDK; success is handled as soon as the server replies.
                chengWeiTuiGuanYuanPay("2");
            }
        });

        Button gmkb_button_quXiao = view1.findViewById(R.id.gmkb_button_quXiao);
        gmkb_button_quXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();

                    }
                }
                // Cancelling leaves the activity, because the quota check would show this dialog
                // again anyway.
                finish();
            }
        });
    }

    // 成为推广员
    private void chengWeiTuiGuanYuanPay(final String payType) {
        // Progress dialog stays up until the reply arrives; every reply path below dismisses it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<String, String>();
        // An empty user id is sent when none is stored in preferences.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("payType", payType);
        Xutils.getInstance().post(Confing.gouMaiJianFaBuCiSHuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The same reply model serves every payment type: obj carries the WeChat prepay
                // fields, msg carries the Alipay order string or an error text.
                final WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    if (payType.equals("0")) {
                        // Starts the WeChat payment and returns at once. No result is handled
                        // here; the quota is checked again when onStart runs on return or when
                        // onMessageEvent receives "支付完成".
                        new WXPayUtils.WXPayBuilder()
                                .setAppId("YOUR_WX_APP_ID")
                                .setPartnerId("YOUR_WX_PARTNER_ID")
                                .setPrepayId(wxPayModel.getObj().getPrepay_id())
                                .setSign(wxPayModel.getObj().getSign())
                                .setNonceStr(wxPayModel.getObj().getNonce_str())
                                .setTimeStamp(wxPayModel.getObj().getTimestamp())
                                .build()
                                .toWXPayNotSign(FaBuZhiWeiActivity.this, "YOUR_WX_APP_ID");
                    } else if (payType.equals("1")) {
                        // payV2 blocks until the Alipay flow ends, so it runs off the UI thread
                        // and hands its result map to mHandler for handling on the UI thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(FaBuZhiWeiActivity.this);
                                // The server reply's msg is passed as the order string; true asks
                                // the SDK to show its own loading indicator.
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
                        // Treated as paid as soon as the request succeeds: the success dialog is
                        // shown, then the quota is fetched again to refresh the header.
                        paySuccessMessage();
                        shiFouShiMingData();
                    }

                } else {
                    ProgressDialogUtil.DisMisMessage();
                    // On failure the server's own msg is shown to the user.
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
     * Confirmation dialog stored in refreshDialog; its button only dismisses it, and the activity
     * stays open.
     */
    private void paySuccessMessage() {
        View view = View.inflate(this, R.layout.pay_success_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        Button refresh_btn_load = view.findViewById(R.id.refresh_btn_load);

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

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on first launch and whenever the activity returns to the foreground, for example
        // after the WeChat app hands control back, so the quota is re-read each time.
        shiFouShiMingData();
    }

    /**
     * Posts the user id and chooses what to show from the reply. On success it may show the
     * merchant prompt and always updates the header. On failure it tests the msg substrings in
     * order, and the first match wins; if none matches, it falls back to obj[0]. Example: a
     * success reply with obj[0] fwfw "1" and num "3" shows no dialog and sets the header to
     * "您的账户还可以发布3条免费招聘信息."
     */
    private void shiFouShiMingData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.zhaoPingPanDuanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProgressDialogUtil.DisMisMessage();
                FaBuZhiWeiPDModel fbzwModel = mGson.fromJson(result, FaBuZhiWeiPDModel.class);
                if (fbzwModel.isSuccess()) {
                    // A fwfw of "0" opens the merchant-verification dialog, yet the header text
                    // below is still set.
                    if (fbzwModel.getObj().get(0).getFwfw().equals("0")) {
                        longinMessageData();
                    }
                    fbzw_tv_message.setText("您的账户还可以发布" + fbzwModel.getObj().get(0).getNum() + "条免费招聘信息.");
                } else {
                    if (fbzwModel.getMsg().contains("请先提交实名再进行示好")) {
                        // Code 0 keeps both buttons that start identity verification.
                        kaiJieRengZhengFangShi("你尚未实名,无法进行发布,请先前往实名认证,获取商户号", 0);
                    } else if (fbzwModel.getMsg().contains("实名认证失败")) {
                        // Code 1 hides the verification buttons and leaves only a confirm button
                        // that closes the activity.
                        kaiJieRengZhengFangShi("实名认证失败,请去-->我的-->设置", 1);
                    } else if (fbzwModel.getMsg().contains("实名认证中")) {
                        kaiJieRengZhengFangShi("实名认证中,请等待审核", 1);
                    } else if (fbzwModel.getMsg().contains("可用发布条数为0")) {
                        // Used-up quota: offers the fee dialog with the price text from msg1.
                        shengQingTuiGuanYuan(fbzwModel.getMsg1());
                    } else {
                        // Fallback when no known phrase matched; a null fwfw shows nothing at all.
                        if (fbzwModel.getObj().get(0).getFwfw() != null) {
                            if (fbzwModel.getObj().get(0).getFwfw().equals("0")) {
                                longinMessageData();
                            } else {
                                // Any fwfw other than "0" shows the fee dialog only when num is
                                // exactly "0".
                                if (fbzwModel.getObj().get(0).getNum().equals("0")) {
                                    shengQingTuiGuanYuan(fbzwModel.getMsg1());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                // isShuaXing is true, so confirming the error dialog retries this request instead
                // of closing.
                ShowSuccesslayout(true, "网络错误,请点击确实进行刷新");
            }
        });
    }

    /**
     * Shows the identity-verification message. With code 1 it strips the two start-verification
     * buttons and their dividers and relabels the back button "确定"; any other code keeps all three
     * buttons.
     */
    private void kaiJieRengZhengFangShi(String commit, Integer code) {
        View view = View.inflate(this, R.layout.ren_zheng_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        TextView refresh_tv_content = (TextView) view.findViewById(R.id.refresh_tv_content);
        refresh_tv_content.setText(commit);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        final Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // Closing the prompt also leaves the activity, because posting is not possible
                // until verification is done.
                finish();
            }
        });
        Button refresh_btn_shengFenZheng = view.findViewById(R.id.refresh_btn_shengFenZheng);
        refresh_btn_shengFenZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // Both verification buttons open the same screen and finish this activity, so
                // returning starts the check fresh.
                Intent intent = new Intent(UIUtils.getContext(), ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
                finish();
            }
        });
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(UIUtils.getContext(), ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
                finish();
            }
        });

        final TextView line_1 = (TextView) view.findViewById(R.id.line_1);
        final TextView line_2 = (TextView) view.findViewById(R.id.line_2);
        // Code 1 is used for the failed and pending states, where starting verification again is
        // not offered.
        if (code == 1) {
            refresh_btn_load.setVisibility(View.GONE);
            refresh_btn_shengFenZheng.setVisibility(View.GONE);
            line_1.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);
            refresh_btn_back.setText("确定");
        }
    }

    // 错误汇报
    private void ShowSuccesslayout(final boolean isShuaXing, String commit) {
        View view = View.inflate(this, R.layout.upload_kai_dian_success_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Button success_btn = view.findViewById(R.id.success_btn);
        TextView success_tv_message = view.findViewById(R.id.success_tv_message);
        success_tv_message.setText(commit);
        TextView success_tv_fuBiaoTi = view.findViewById(R.id.success_tv_fuBiaoTi);
        // The subtitle line is hidden, leaving only the passed message.
        success_tv_fuBiaoTi.setVisibility(View.GONE);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);

        if (alertDialog != null) {
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }

        success_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    // Clearing the field lets later null checks see that no error dialog is open.
                    alertDialog = null;
                }
                if (isShuaXing) {
                    shiFouShiMingData();
                } else {
                    FaBuZhiWeiActivity.this.finish();
                }
            }
        });
    }

    /**
     * Merchant-verification prompt built on the login message layout, with its texts overridden.
     * "关闭" finishes the activity, and "去认证" opens YYZZRenZhengActivity and then finishes.
     */
    private void longinMessageData() {
        View view = View.inflate(this, R.layout.login_message_layout, null);
        TextView refresh_tv_content = (TextView) view.findViewById(R.id.refresh_tv_content);
        refresh_tv_content.setText("你尚未通过商家认证");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
        // The layout's default labels are replaced, so both button texts are set here.
        refresh_btn_back.setText("关闭");
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                finish();
            }
        });
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setText("去认证");
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(FaBuZhiWeiActivity.this, YYZZRenZhengActivity.class);
                startActivity(intent);
                // Finishing means the check runs again from onCreate and onStart when the user
                // comes back.
                FaBuZhiWeiActivity.this.finish();
            }
        });
    }
}
