/*
 * Shows the user's U-coin balance and withdrawal rules, and lets the user withdraw to Alipay or
 * WeChat. getChongZhiData fetches the withdrawal settings into tiXianModel, mixMoney and
 * tiXianFeiLu. It runs on create, on pull-down, after a WeChat binding and after every successful
 * withdrawal. The Alipay path first checks verification status with the server, then opens an
 * input dialog whose confirm button validates the amount before posting. The WeChat path either
 * opens a similar dialog or, when no WeChat account is bound, starts a WeChat authorization whose
 * code comes back through EventBus to WXLogin. The input fields, fee text and alertDialog are
 * shared fields that are reassigned by whichever dialog was opened last.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.RenZhengTypeModel;
import com.talvaro.yl.Model.F5Model.TiXianModel;
import com.talvaro.yl.Model.WeiXinTiXianSuccessModel;
import com.talvaro.yl.Model.f1Model.SendMessageModel;
import com.talvaro.yl.R;
import com.talvaro.yl.ZhiFuBaoRenZhengActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.TiXianSuccessDialog;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.WeiShiMingDialog;
import com.talvaro.yl.utils.Xutils;
import com.talvaro.yl.wxapi.MessageModel;
import com.talvaro.yl.wxapi.WXLoginModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the page buttons and as the pull-to-refresh listener; only
 * pull-from-start is enabled, so only onPullDownToRefresh does any work.
 */
public class TiXianActivity extends Activity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2{

    private PullToRefreshScrollView tx_ptr_scrollview;

    private EditText zs_et_friendNub ;
    private EditText zs_et_moneyCount ;
    private EditText zs_et_dlmm ;
    private Dialog refreshDialog;
    private Gson mGson;
    private TextView tiXian_tv_yuE ;
    private TextView tx_tv_message ;
    /**
     * The withdrawal dialog currently open; its confirm and cancel buttons dismiss it and set this
     * back to null.
     */
    private Dialog alertDialog;
    /**
     * Minimum amount per withdrawal, and also the step that amounts must be multiples of; it stays
     * 0 until getChongZhiData succeeds, then comes from the server's zdmoney string.
     */
    private double mixMoney = 0 ;
    /**
     * Fee rate as a fraction of the amount; the 0.01 default applies until getChongZhiData
     * replaces it with the server's fl value, e.g. 0.01 × 100 U-coins gives a 1.00 fee.
     */
    private Double tiXianFeiLu = 0.01;
    /**
     * Last formatted fee computed by the amount field's watcher, later passed to the success
     * dialog; empty whenever the amount field is empty.
     */
    private String shouXuFei = "";
    private Button hb_bt_shiMing ;
    /**
     * Formats amounts with exactly two decimals, e.g. 1 becomes 1.00.
     */
    private DecimalFormat df;

    private TextView tx_tv_shouXuFei ;
    /**
     * Last response of the settings request; the WeChat button treats null or unsuccessful as a
     * cue to reload instead of withdrawing.
     */
    private TiXianModel tiXianModel ;
    private WeiShiMingDialog weiShiMingDialog;
    private TiXianSuccessDialog tiXianSuccessDialog;

    /**
     * WeChat API handle created in initUI, used to send the authorization request when no WeChat
     * account is bound.
     */
    private IWXAPI api ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse_income);
        initUI();
        // Loads balance and rules immediately so the buttons have tiXianModel, mixMoney and the
        // fee rate to work with.
        getChongZhiData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initUI so the EventBus stops delivering WeChat results to
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because the handler shows toasts and starts requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageModel event) {
        // Messages equal to 震动 are ignored; any other text is taken as the WeChat authorization
        // code and sent for binding.
        if(!event.getMsg().equals("震动")) {
            WXLogin(event.getMsg());
        }
    }

    /**
     * Posts the WeChat code with the stored user id to bind the account; on success the page data
     * is reloaded so the new wxid is picked up and the WeChat button can go straight to the
     * withdrawal dialog next time.
     */
    private void WXLogin(String code) {
        Map<String,String> params = new HashMap<>();
        params.put("code",code);
        params.put("userid",PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.bangDingWeiXinUrl, params, new Xutils.XCallBack(){
            @Override
            public void onBackSuccess(String result) {
                WXLoginModel wxLoginModel = new Gson().fromJson(result,WXLoginModel.class);
                if(wxLoginModel.isSuccess()){
                    Toast.makeText(UIUtils.getContext(),"绑定成功",Toast.LENGTH_LONG).show();
                    getChongZhiData();
                }else {
                    Toast.makeText(UIUtils.getContext(),wxLoginModel.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(),"错误="+ex,Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        try {
            // Status bar colour and the light-icon flag need API 21 or later; any failure here is
            // only logged so the rest of setup still runs.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.parseColor("#f76e60"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Registered here rather than in onResume, so WeChat results are received for the whole
        // lifetime of the activity until onDestroy.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        df=new DecimalFormat("0.00");
        mGson = new Gson();
        tx_ptr_scrollview = (PullToRefreshScrollView) findViewById(R.id.tx_ptr_scrollview) ;
        tx_ptr_scrollview.setOnRefreshListener(this);
        // Only pull-down refresh is allowed, which is why onPullUpToRefresh is left empty.
        tx_ptr_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        findViewById(R.id.hb_bt_tiXian).setOnClickListener(this);
        findViewById(R.id.hb_bt_weixin).setOnClickListener(this);
        findViewById(R.id.tjs_fl_back).setOnClickListener(this);
        tiXian_tv_yuE = (TextView) findViewById(R.id.tiXian_tv_yuE) ;
        tx_tv_message = (TextView) findViewById(R.id.tx_tv_message) ;
        hb_bt_shiMing = (Button) findViewById(R.id.hb_bt_shiMing);
        hb_bt_shiMing.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tjs_fl_back:
                finish();
                break;
            case R.id.hb_bt_tiXian:
                // Alipay withdrawal always rechecks verification status with the server before its
                // dialog opens.
                if(tiXianModel != null && tiXianModel.isSuccess()){
                    geRenZhongXinData();
                }else {
                    getChongZhiData();
                }
                break;
            case R.id.hb_bt_weixin:
                // WeChat withdrawal needs loaded settings; if they are missing or the load failed,
                // pressing the button just retries the load.
                if(tiXianModel != null && tiXianModel.isSuccess()){
                    // ischeck 1 marks a verified user, and wxid 1 a user with a bound WeChat
                    // account who can go straight to the amount dialog.
                    if(tiXianModel.getObj().getIscheck().equals("1")){
                        if(tiXianModel.getObj().getWxid().equals("1")) {
                            weiXinTiXianData();
                        }else {
                            // Without a bound account, asks WeChat for user-info authorization;
                            // the resulting code comes back through onMessageEvent and WXLogin.
                            final SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test";
                            api.sendReq(req);
                        }
                    }else {
                        Toast.makeText(getApplicationContext(),"请先实名",Toast.LENGTH_LONG).show();
                    }
                }else {
                    getChongZhiData();
                }
                break;
            case R.id.hb_bt_shiMing:
                Intent intent = new Intent(TiXianActivity.this,ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
                break;
        }
    }

    //查询实名认证状态
    private void geRenZhongXinData() {
        // Shows a blocking progress message that both callbacks dismiss.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String,String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.youLianRenZhengZhuangTaiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                RenZhengTypeModel renZhengTypeModel = mGson.fromJson(result,RenZhengTypeModel.class);
                if(renZhengTypeModel.isSuccess()){
                    // Either zfbtype or type equal to 1 counts as verified; otherwise the user
                    // gets a dialog offering to open the verification page.
                    if(renZhengTypeModel.getObj().getZfbtype().equals("1") || renZhengTypeModel.getObj().getType().equals("1")){
                        tiXianLayout();
                    }else{
                        paySuccessMessage("未实名或者正在审核中,实名认证审核通过后才能提现,是否去实名认证");
                    }
                }
                // The progress dialog is dismissed even when isSuccess is false, in which case
                // nothing else happens.
                ProgressDialogUtil.DisMisMessage();
            }
            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(),"错误="+ex,Toast.LENGTH_LONG).show();
            }
        });
    }

    //支付宝提现
    private void tiXianLayout() {
        // Builds the Alipay dialog from a fresh view each time and rebinds the shared field
        // references to its inputs.
        View view = UIUtils.inflate(R.layout.ti_xian_layout_layout);
        AlertDialog.Builder builder = new AlertDialog.Builder(TiXianActivity.this);
        builder.setView(view);
        zs_et_friendNub = (EditText) view.findViewById(R.id.zs_et_friendNub) ;
        zs_et_moneyCount = (EditText) view.findViewById(R.id.zs_et_moneyCount) ;
        tx_tv_shouXuFei = (TextView) view.findViewById(R.id.tx_tv_shouXuFei) ;
        // Recomputes the fee on each edit: an amount of 100 at rate 0.01 shows 1.00 and stores
        // 1.00 in shouXuFei for the success dialog.
        zs_et_moneyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s.toString())){
                    tx_tv_shouXuFei.setText("提现手续费: "+df.format(Double.valueOf(zs_et_moneyCount.getText().toString().trim()) * tiXianFeiLu)+" U币");
                    shouXuFei = ""+df.format(Double.valueOf(zs_et_moneyCount.getText().toString().trim()) * tiXianFeiLu);
                }else {
                    tx_tv_shouXuFei.setText("");
                    shouXuFei = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        zs_et_dlmm = (EditText) view.findViewById(R.id.zs_et_dlmm) ;
        Button queDing = (Button) view.findViewById(R.id.tiXiang_btn_queDing) ;
        Button quXiao = (Button) view.findViewById(R.id.tiXian_btn_quXiao) ;
        quXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nulling alertDialog after dismissing keeps the field pointing only at a dialog
                // that is open.
                if(alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
            }
        });
        queDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: account, amount, password,
                // then the minimum and multiple rules.
                if(TextUtils.isEmpty(zs_et_friendNub.getText().toString().trim())){
                    Toast.makeText(UIUtils.getContext(),"请输入手机号",Toast.LENGTH_LONG).show();
                    return;
                }
                if(TextUtils.isEmpty(zs_et_moneyCount.getText().toString().trim())){
                    Toast.makeText(UIUtils.getContext(),"请输入u币数",Toast.LENGTH_LONG).show();
                    return;
                }
                if(TextUtils.isEmpty(zs_et_dlmm.getText().toString().trim())){
                    Toast.makeText(UIUtils.getContext(),"请输入登录密码",Toast.LENGTH_LONG).show();
                    return;
                }
                // With a minimum of 50, an amount of 30 is rejected here.
                if(Double.valueOf(zs_et_moneyCount.getText().toString().trim()) < mixMoney){
                    Toast.makeText(UIUtils.getContext(),"每笔提现金额不能小于"+df.format(mixMoney)+"U币",Toast.LENGTH_LONG).show();
                    return;
                }
                // Amounts must be whole multiples of the minimum: 150 with a minimum of 50 leaves
                // 0 and passes, while 120 leaves 20 and is rejected. The message prints the
                // minimum without its decimals, so 50.0 appears as 50.
                if(Double.valueOf(zs_et_moneyCount.getText().toString().trim()) % mixMoney != 0){
                    Toast.makeText(UIUtils.getContext(),"每笔提现金额必须是"+String.valueOf(mixMoney).substring(0,String.valueOf(mixMoney).indexOf("."))+"U币的整数倍",Toast.LENGTH_LONG).show();
                    return;
                }
                // The dialog is closed before the request is sent, so after a failed request the
                // user has to reopen it.
                if(alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                // Arguments are amount, password and the Alipay account, in the order
                // zhiFuBaoTiXianData expects.
                zhiFuBaoTiXianData(zs_et_moneyCount.getText().toString().trim(),zs_et_dlmm.getText().toString().trim(),zs_et_friendNub.getText().toString().trim());
            }
        }) ;
        alertDialog = builder.create() ;
        if(!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    //微信提现
    private void weiXinTiXianData() {
        // Same flow as the Alipay dialog but without an account field, since the payout goes to
        // the bound WeChat account.
        View view = UIUtils.inflate(R.layout.wx_ti_xian_layout_layout);
        AlertDialog.Builder builder = new AlertDialog.Builder(TiXianActivity.this);
        builder.setView(view);
        zs_et_moneyCount = (EditText) view.findViewById(R.id.zs_et_moneyCount) ;
        tx_tv_shouXuFei = (TextView) view.findViewById(R.id.tx_tv_shouXuFei) ;
        zs_et_moneyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s.toString())){
                    tx_tv_shouXuFei.setText("提现手续费: "+df.format(Double.valueOf(zs_et_moneyCount.getText().toString().trim()) * tiXianFeiLu)+" U币");
                    shouXuFei = ""+df.format(Double.valueOf(zs_et_moneyCount.getText().toString().trim()) * tiXianFeiLu);
                }else {
                    tx_tv_shouXuFei.setText("");
                    shouXuFei = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        zs_et_dlmm = (EditText) view.findViewById(R.id.zs_et_dlmm) ;
        Button queDing = (Button) view.findViewById(R.id.tiXiang_btn_queDing) ;
        Button quXiao = (Button) view.findViewById(R.id.tiXian_btn_quXiao) ;
        quXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
            }
        });
        queDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks as the Alipay dialog, minus the account number.
                if(TextUtils.isEmpty(zs_et_moneyCount.getText().toString().trim())){
                    Toast.makeText(UIUtils.getContext(),"请输入u币数",Toast.LENGTH_LONG).show();
                    return;
                }
                if(TextUtils.isEmpty(zs_et_dlmm.getText().toString().trim())){
                    Toast.makeText(UIUtils.getContext(),"请输入登录密码",Toast.LENGTH_LONG).show();
                    return;
                }
                if(Double.valueOf(zs_et_moneyCount.getText().toString().trim()) < mixMoney){
                    Toast.makeText(UIUtils.getContext(),"每笔提现金额不能小于"+df.format(mixMoney)+"U币",Toast.LENGTH_LONG).show();
                    return;
                }
                if(Double.valueOf(zs_et_moneyCount.getText().toString().trim()) % mixMoney != 0){
                    Toast.makeText(UIUtils.getContext(),"每笔提现金额必须是"+String.valueOf(mixMoney).substring(0,String.valueOf(mixMoney).indexOf("."))+"U币的整数倍",Toast.LENGTH_LONG).show();
                    return;
                }
                if(alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                // Calls the two-argument overload that posts the request; the no-argument method
                // only builds the dialog.
                weiXinTiXianData(zs_et_moneyCount.getText().toString().trim(),zs_et_dlmm.getText().toString().trim());
            }
        }) ;
        alertDialog = builder.create() ;
        if(!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    //支付宝转账
    private void zhiFuBaoTiXianData(final String money, final String passwoid, final String alinNub) {
        // Sends the user id, Alipay account, amount and login password; the server decides whether
        // the withdrawal goes through.
        ProgressDialogUtil.ShowMessageDialog("正在提现...",this);
        Map<String,String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        params.put("payee_account", alinNub);
        params.put("totalamount", money);
        params.put("pwd", passwoid);
        Xutils.getInstance().post(Confing.zhiFuBaoTiXianUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SendMessageModel sendMessageModel = mGson.fromJson(result,SendMessageModel.class);
                if(sendMessageModel.isSuccess()){
                    ProgressDialogUtil.DisMisMessage();
                    // The success dialog shows the fee last computed by the watcher and the amount
                    // reformatted, e.g. 100 as 100.00; the page is then reloaded so the new
                    // balance is shown.
                    TiXianSuccess(shouXuFei,""+df.format(Double.valueOf(money)));
                    getChongZhiData();
                }else {
                    ProgressDialogUtil.DisMisMessage();
                    // On failure the server's own message is shown.
                    Toast.makeText(UIUtils.getContext(),sendMessageModel.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(),"错误="+ex,Toast.LENGTH_LONG).show();
            }
        });
    }

    //微信提现
    private void weiXinTiXianData(final String money, String passwoid) {
        ProgressDialogUtil.ShowMessageDialog("正在提现...",this);
        Map<String,String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        // The description field is the fixed text U币提现 for every WeChat payout.
        params.put("desc", "U币提现");
        params.put("totalamount", money);
        params.put("pwd", passwoid);
        Xutils.getInstance().post(Confing.weiXiTiXianUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WeiXinTiXianSuccessModel model = mGson.fromJson(result,WeiXinTiXianSuccessModel.class);
                // Mirrors the Alipay handler, but parses the response as WeiXinTiXianSuccessModel.
                if(model.isSuccess()){
                    ProgressDialogUtil.DisMisMessage();
                    TiXianSuccess(shouXuFei,""+df.format(Double.valueOf(money)));
                    getChongZhiData();
                }else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(),model.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(),"错误="+ex,Toast.LENGTH_LONG).show();
            }
        });
    }


    //提现成功
    private void TiXianSuccess(String shuiFei, String buyMoney) {
        // A new dialog is made for each success, and since cancel is turned off it closes only
        // through its close button.
        tiXianSuccessDialog = new TiXianSuccessDialog(TiXianActivity.this);
        tiXianSuccessDialog.setCancelable(false);
        tiXianSuccessDialog.setBuyMoney(buyMoney);
        tiXianSuccessDialog.setShouXuFeu(shuiFei);
        tiXianSuccessDialog.setGuanBi(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tiXianSuccessDialog.dismiss();
            }
        });
        tiXianSuccessDialog.show();
    }

    //跳转实名认证提示页面
    private void paySuccessMessage(String message) {

        // Offers two ways out: close, or dismiss and open ZhiFuBaoRenZhengActivity to verify.
        weiShiMingDialog = new WeiShiMingDialog(TiXianActivity.this);
        weiShiMingDialog.setCancelable(false);
        weiShiMingDialog.setGuanBi(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                if(weiShiMingDialog != null){
                    weiShiMingDialog.dismiss();
                }
            }
        });
        weiShiMingDialog.setShiMingClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(weiShiMingDialog != null){
                    weiShiMingDialog.dismiss();
                }
                Intent intent = new Intent(TiXianActivity.this, ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
            }
        });
        weiShiMingDialog.show();
    }

    //请求提现界面数据
    private void getChongZhiData() {
        // Central refresh: fills the balance, rules text and verification button, and updates
        // mixMoney and tiXianFeiLu, which the dialogs validate against.
        ProgressDialogUtil.ShowMessageDialog("请稍等...",this);
        Map<String,String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.tiXianUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                tiXianModel = mGson.fromJson(result,TiXianModel.class);
                if(tiXianModel.isSuccess()){
                    tiXian_tv_yuE.setText(tiXianModel.getObj().getUsermonry()+" U币");
                    // zdmoney arrives as a string with a decimal point, e.g. 50.00, which is
                    // parsed to 50.0 here and cut at the point to 50 for the rules text.
                    mixMoney = Double.valueOf(tiXianModel.getObj().getZdmoney());
                    tiXianFeiLu = Double.valueOf(tiXianModel.getObj().getFl());
                    // The fee percentage is derived from the rate, so a rate of 0.01 is shown as
                    // 1.0%.
                    String message = "提现必备条件:\n1.必须通过实名认证后才能提现\n2.单笔提现金额不能低于"+tiXianModel.getObj().getZdmoney()+"U币" + "\n3.提现金额必须是"+tiXianModel.getObj().getZdmoney().substring(0,tiXianModel.getObj().getZdmoney().indexOf("."))+"的整数倍\n4.平台收取提现金额的"+ tiXianFeiLu * 100+"%的手续费";
                    SpannableString span = new SpannableString(message);
                    // 放大标题"提现必备条件:"
                    span.setSpan(new RelativeSizeSpan(1.4F), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tx_tv_message.setText(span);
                    // The button label reflects ischeck: 已认证 for verified users and 去认证 otherwise;
                    // the button opens the verification page either way.
                    if(tiXianModel.getObj().getIscheck().equals("1")) {
                        hb_bt_shiMing.setText("已认证");
                    }else {
                        hb_bt_shiMing.setText("去认证");
                    }
                }else {
                    // An unsuccessful response still resets the refresh header and progress dialog
                    // below, leaving the user to pull down again.
                    tx_tv_message.setText("网络出错了,请下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(),"请检查网络后下拉刷新数据",Toast.LENGTH_LONG).show();
                }
                // Ends the pull animation on every outcome, including the first load, which was
                // not started by a pull.
                tx_ptr_scrollview.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
            @Override
            public void onBackError(String ex) {
                tx_tv_message.setText("网络出错了,请下拉刷新数据");
                tx_ptr_scrollview.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(),"错误="+ex,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down simply refetches the same settings and balance.
        getChongZhiData();
    }

    /**
     * Left empty because the scroll view only allows pulling from the start.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
