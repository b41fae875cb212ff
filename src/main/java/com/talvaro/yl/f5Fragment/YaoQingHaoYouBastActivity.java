/*
 * Shows the invite-friends page: it binds the views, posts the stored user id to the server and
 * fills the page from the Gson-parsed reply. The reply fills in earnings, invite count, market
 * figure and the reward descriptions. It also sets the verified-user flag and whether the market
 * entry is visible. One click handler serves both the page and the share dialog. The invite button
 * builds the share URL and then opens that dialog, whose four options each pass the URL to
 * ShareUtils. The partner entry is gated by the verified flag; unverified users get a prompt that
 * can start verification for a result. A matching result reloads the page data.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.YQHTBastModel;
import com.talvaro.yl.R;
import com.talvaro.yl.RuZhuXieYiActivity;
import com.talvaro.yl.ZhiFuBaoRenZhengActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.Defaultcontent;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.ShareUtils;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the single click listener for the page views and the share dialog's views, so onClick
 * dispatches purely on view id.
 */
public class YaoQingHaoYouBastActivity extends Activity implements View.OnClickListener{

    /**我的市场*/
    private LinearLayout yahy_ll_woDeShiChang;
    /**返回按钮*/
    private FrameLayout lsjl_back;
    /**分享appQQ空间、微信朋友圈、QQ、微信这四项功能*/
    private LinearLayout share_ll_qq,share_ll_wx,share_ll_pyq,share_ll_kj;
    /**显示分享的dialog*/
    private AlertDialog alerDialog;
    /**
     * Holds the verification prompt; each call to longinMessageData replaces it, and its buttons
     * set it back to null after dismissing it.
     */
    private Dialog refreshDialog;//重新刷新的dialog

    /**
     * Created in initUI with pattern "0.00", so the earnings figure always shows two decimals.
     */
    private DecimalFormat df;//初始化Decimalformat对象

    /**存放邀请好友页面数据*/
    private YQHTBastModel yqhyModel;
    /**
     * One Gson instance is reused for every response of the page request.
     */
    private Gson mGson = new Gson();
    /**
     * Shared by several click cases; each case overwrites it before starting its activity.
     */
    private Intent intent;
    /**我的收益,邀请人*/
    private TextView yqha_tv_shouYi,yqha_tv_yaoQingRen;
    /**申请成为市场合伙人按钮*/
    private Button yqha_btn_chengShiHeHuoRen;
    /**我的市场*/
    private TextView yahy_tv_woDeShiChang;
    /**分享的推广员金额*/
    private String tuiGuanYuanMoney = "";
    /**二维码链接*/
    private String erWeiMaurl = "";
    /**分享的URL*/
    private String fengXiangUrl = "";
    /**推广员信息*/
    private String tuiGuanYuanMessage = "";
    /**是否为经纪人申请的返回状态*/
    private boolean isHeHuoRenTongGuo = false;
    /**判断是否为实名用户*/
    private Boolean isShiMing = false;
    /**阅读相关协议*/
    private CheckBox yqhy_cb_xiZe;

    private List<String> zshe_list_title;
    private List<Integer> zshe_list_back;
    private Dialog alertDialog;
    private TextView yqhy_tv_xjj_name;
    private TextView yqhy_tv_xjj_miaoShu;
    private TextView yqhy_tv_jsjj_miaoShu;
    private TextView yqhy_tv_cjjj_miaoShu;
    private TextView yqhy_tv_fwftcms_miaoShu;
    private TextView yqhy_tv_dljl_miaoShu;
    private TextView yqhy_tv_zujj_miaoShu;
    private TextView yqhy_tv_ggtc_miaoShu;
    private TextView yqhy_tv_tuiGuanYuanMessage;
    private TextView yqhy_tv_tuiGuangTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because findViewById returns views only from the
        // content view.
        setContentView(R.layout.activity_yao_qing_hao_you_bast);
        initUI();
        // Started after initUI because the success callback writes straight into the bound
        // TextViews.
        paiHangBangData();//联网获取数据并封装数据
    }
    //初始化控件
    private void initUI() {
        // "0.00" keeps at least one integer digit and exactly two fractional digits with no
        // grouping, e.g. 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
        df = new DecimalFormat("0.00");//初始化Decimalformat对象

        yqha_tv_shouYi = (TextView) findViewById(R.id.yqha_tv_shouYi);//我的收益
        yqha_tv_yaoQingRen = (TextView) findViewById(R.id.yqha_tv_yaoQingRen);//邀请人


        yqhy_tv_tuiGuanYuanMessage = (TextView) findViewById(R.id.yqhy_tv_tuiGuanYuanMessage);//显示代理人信息或分享的金额信息
        yqhy_cb_xiZe = (CheckBox) findViewById(R.id.yqhy_cb_xiZe);
        TextView yqhy_ll_yaoQing = (TextView) findViewById(R.id.yqhy_ll_yaoQing);//邀请好友
        yqhy_ll_yaoQing.setOnClickListener(this);
        LinearLayout yahy_ll_woDeYaoQing = (LinearLayout) findViewById(R.id.yahy_ll_woDeYaoQing);//我的好友
        yahy_ll_woDeYaoQing.setOnClickListener(this);
        yahy_ll_woDeShiChang = (LinearLayout) findViewById(R.id.yahy_ll_woDeShiChang);//我的市场
        yahy_ll_woDeShiChang.setOnClickListener(this);
        yahy_tv_woDeShiChang = (TextView) findViewById(R.id.yahy_tv_woDeShiChang);
        // Its id is grzx_iv_back, which is the id the back case in onClick matches.
        FrameLayout yqhy_ll_back = (FrameLayout) findViewById(R.id.grzx_iv_back);//返回按钮
        yqhy_ll_back.setOnClickListener(this);
        //渠道代理人
        LinearLayout yqhy_ll_qudao_daili = (LinearLayout) findViewById(R.id.yqhy_ll_quDao_daiLiRen);
        yqhy_ll_qudao_daili.setOnClickListener(this);

        //规则点击
        TextView yqhy_tv_guiZe = (TextView) findViewById(R.id.yqhy_tv_guiZe);
        yqhy_tv_guiZe.setOnClickListener(this);

        yqhy_tv_xjj_name = (TextView) findViewById(R.id.yqhy_tv_xjj_name);
        yqhy_tv_xjj_miaoShu = (TextView) findViewById(R.id.yqhy_tv_xjj_miaoShu);
        yqhy_tv_jsjj_miaoShu = (TextView) findViewById(R.id.yqhy_tv_jsjj_miaoShu);
        yqhy_tv_cjjj_miaoShu = (TextView) findViewById(R.id.yqhy_tv_cjjj_miaoShu);
        yqhy_tv_fwftcms_miaoShu = (TextView) findViewById(R.id.yqhy_tv_fwftcms_miaoShu);
        yqhy_tv_dljl_miaoShu = (TextView) findViewById(R.id.yqhy_tv_dljl_miaoShu);
        yqhy_tv_zujj_miaoShu = (TextView) findViewById(R.id.yqhy_tv_zujj_miaoShu);
        yqhy_tv_ggtc_miaoShu = (TextView) findViewById(R.id.yqhy_tv_ggtc_miaoShu);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //点击事件监听
    @Override
    public void onClick(View v) {
        // The four share cases can only fire after showShare has inflated the dialog and
        // registered this listener on those views.
        switch (v.getId()){
            case R.id.grzx_iv_back://点击退出当前Activity
                finish();
                break;
            case R.id.share_ll_qq://点击分享到QQ
                // fengXiangUrl was set by the invite case just before showShare, so every share
                // option sends that URL with the fixed title, text and image from Defaultcontent.
                ShareUtils.shareWeb(this,fengXiangUrl, Defaultcontent.title,Defaultcontent.text,Defaultcontent.imageurl, R.drawable.logo_new,SHARE_MEDIA.QQ);
                alerDialog.dismiss();
                break;
            case R.id.share_ll_kj://点击分享到QQ空间
                ShareUtils.shareWeb(this,fengXiangUrl,Defaultcontent.title,Defaultcontent.text,Defaultcontent.imageurl,R.drawable.logo_new,SHARE_MEDIA.QZONE);
                alerDialog.dismiss();
                break;
            case R.id.share_ll_wx://点击分享到微信
                if (alerDialog != null){
                    alerDialog.dismiss();
                }
                ShareUtils.shareWeb(this,fengXiangUrl,Defaultcontent.title,Defaultcontent.text,Defaultcontent.imageurl,R.drawable.logo_new,SHARE_MEDIA.WEIXIN);
                alerDialog.dismiss();
                break;
            case R.id.share_ll_pyq://点击分享到微信朋友圈
                ShareUtils.shareWeb(this,fengXiangUrl,Defaultcontent.title,Defaultcontent.text,Defaultcontent.imageurl,R.drawable.logo_new,SHARE_MEDIA.WEIXIN_CIRCLE);
                alerDialog.dismiss();
                break;
            case R.id.yqhy_ll_yaoQing://邀请好友
                // Stores "0" under key "0" and reads it back on the next line, so the type
                // parameter here is "0". For example, with stored user id 42 the URL is rootUrl +
                // "yaoqingym?userid=42&type=0".
                PrefUtils.setString("0","0");
                fengXiangUrl = Confing.rootUrl+"yaoqingym"+"?userid="+ PrefUtils.getString(Confing.userIDPre , "")+"&type="+PrefUtils.getString("0","0");
                showShare();
                break;
            case R.id.yahy_ll_woDeYaoQing://我的好友
                intent = new Intent(getApplicationContext(),YouQuanZiActivity.class);
                startActivity(intent);
                break;
            case R.id.yahy_ll_woDeShiChang://我的市场
                intent = new Intent(getApplicationContext(),WoDeShiChangActivity.class);
                startActivity(intent);
                break;
            case R.id.yqhy_ll_quDao_daiLiRen:
                // isShiMing starts false and only a successful data response can set it, so a tap
                // before the response arrives shows the prompt.
                if (!isShiMing){//用户都没有实名认证则需要提示用户先实名
                    longinMessageData();//提示用户先去实名才能申请城市运营商
                }else {
                    startActivity(new Intent(getApplicationContext(),ShengQingHeZuoActivity.class));
                }
                break;
            //邀请好友规则点击
            case R.id.yqhy_tv_guiZe:
                intent = new Intent(this, RuZhuXieYiActivity.class);
                intent.putExtra("xieYiTitle","邀请好友细则");
                // The protocol screen receives this title and key unchanged and resolves the
                // content itself.
                intent.putExtra("xieYiUrl", "A4261EDE5F414E2688364BA9FA93D057");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    //显示分享的功能
    private void showShare() {
        // A new view and dialog are built on every invite tap, and alerDialog is replaced with the
        // newest one. That is the instance the share cases dismiss.
        View shareView = UIUtils.inflate(R.layout.shar_layout);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(shareView);
        share_ll_qq = (LinearLayout) shareView.findViewById(R.id.share_ll_qq);
        share_ll_kj = (LinearLayout) shareView.findViewById(R.id.share_ll_kj);
        share_ll_wx = (LinearLayout) shareView.findViewById(R.id.share_ll_wx);
        share_ll_pyq = (LinearLayout) shareView.findViewById(R.id.share_ll_pyq);
        share_ll_qq.setOnClickListener(this);
        share_ll_kj.setOnClickListener(this);
        share_ll_wx.setOnClickListener(this);
        share_ll_pyq.setOnClickListener(this);
        alerDialog = builder.create();
        // Cancelable, so the back key or an outside touch also closes it without sharing.
        alerDialog.setCancelable(true);
        if (!alerDialog.isShowing()){
            alerDialog.show();
        }
    }
    /**
     * 联网获取邀请好友页面数据
     */
    private void paiHangBangData(){
        // The progress dialog opened here is closed in both the success and the error callback.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String, String> parameterHashMap = new HashMap<String, String>();
        // The user id comes from preferences; if none is stored an empty string is sent.
        parameterHashMap.put("userid", PrefUtils.getString(Confing.userIDPre , ""));
        Xutils.getInstance().post(Confing.yaoQingHaoYouBastUrl, parameterHashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                yqhyModel = mGson.fromJson(result, YQHTBastModel.class);//Gson解析JSONObject

                // Only a successful reply updates the views and flags; otherwise the server's
                // message is shown as a toast and the previous state stays.
                if (yqhyModel.isSuccess()){//请求成功为true
                    //Double类型转保留两位小数的double类型
                    if (yqhyModel.getObj1().getSumPay() != null){
                        Double d = Double.valueOf(yqhyModel.getObj1().getSumPay());
                        String s_currsalary = df.format(d);
                        yqha_tv_shouYi.setText(s_currsalary);//我的收益
                    }
                    // The invite count is written on every successful reply, unlike the optional
                    // fields below.
                    yqha_tv_yaoQingRen.setText(String.valueOf(yqhyModel.getObj1().getRecommenderCount()));//邀请人
                    //我的市场
                    if (yqhyModel.getObj1().getWoDeSHiChang() != null){
                        yahy_tv_woDeShiChang.setText(String.valueOf(yqhyModel.getObj1().getWoDeSHiChang()));//我的市场
                    }
                    //曾远奖金描述
                    if (yqhyModel.getObj1().getZengYuanJiangJinMiaoShu() != null){
                        yqhy_tv_zujj_miaoShu.setText(String.valueOf(yqhyModel.getObj1().getZengYuanJiangJinMiaoShu()));
                    }
                    //高高提成提示描述
                    if (yqhyModel.getObj1().getGaoGaoTiChengMiaoShu() != null){
                        yqhy_tv_ggtc_miaoShu.setText(String.valueOf(yqhyModel.getObj1().getGaoGaoTiChengMiaoShu()));
                    }
                    //现金奖励的名称
                    if (yqhyModel.getObj1().getXianJinJiangName() != null){
                        yqhy_tv_xjj_name.setText(yqhyModel.getObj1().getXianJinJiangName());
                    }
                    //现金奖励的描述
                    if (yqhyModel.getObj1().getXianJinJiangMiaoShu() != null){
                        yqhy_tv_xjj_miaoShu.setText(yqhyModel.getObj1().getXianJinJiangMiaoShu());
                    }
                    //解锁奖描述
                    if (yqhyModel.getObj1().getJieSuoJiangMiaoShu() != null){
                        yqhy_tv_jsjj_miaoShu.setText(yqhyModel.getObj1().getJieSuoJiangMiaoShu());
                    }
                    //成交奖描述
                    if (yqhyModel.getObj1().getChengjiaoJiangMiaoShu() != null){
                        yqhy_tv_cjjj_miaoShu.setText(yqhyModel.getObj1().getChengjiaoJiangMiaoShu());
                    }
                    //服务费提成描述
                    if (yqhyModel.getObj1().getFuWuFeiTiChengMiaoShu() != null){
                        yqhy_tv_fwftcms_miaoShu.setText(yqhyModel.getObj1().getFuWuFeiTiChengMiaoShu());
                    }
                    //代理人奖励描述
                    if (yqhyModel.getObj1().getDaiLiJiangLiMiaoShu() != null){
                        yqhy_tv_dljl_miaoShu.setText(yqhyModel.getObj1().getDaiLiJiangLiMiaoShu());
                    }

                    // Any value other than "0" counts as verified, and a null value counts as
                    // unverified. A later reload can therefore change the flag in either
                    // direction.
                    if (yqhyModel.getObj1().getIsShiMing() != null){
                        if (yqhyModel.getObj1().getIsShiMing().equals("0")){
                            isShiMing = false;//不是实名用户
                        }else {
                            isShiMing = true;//是实名用户
                        }
                    }else {
                        isShiMing = false;//不是实名用户
                    }

                    //判断是否是审核用户并设置相应功能是否可用
                    if (yqhyModel.getObj1().getIscheck() != null){
                        if (yqhyModel.getObj1().getIscheck().equals("0")){
                            yahy_ll_woDeShiChang.setVisibility(View.GONE);
                        }else {
                            yahy_ll_woDeShiChang.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    Toast.makeText(UIUtils.getContext(), yqhyModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Runs after either branch, so the progress dialog closes even when the server
                // reports failure.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                // The raw error text from the HTTP helper is shown after a fixed prefix.
                Toast.makeText(UIUtils.getContext(), "错误="+result, Toast.LENGTH_LONG).show();
                //取消ProgressDialog
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    //提示用户先去实名才能申请城市运营商
    private void longinMessageData() {
        //查看用户信息的dialog框
        View dialogView = View.inflate(this, R.layout.login_message_layout, null);
        // The shared prompt layout is reused here with its content and both button labels set to
        // suit this page.
        TextView refresh_tv_content = (TextView) dialogView.findViewById(R.id.refresh_tv_content);
        refresh_tv_content.setText("实名后才能申请城市运营商!");//设置dialog的内容
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        refreshDialog = builder.create();
        // Not cancelable, so only the two buttons below can close the prompt.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing()){
            if (refreshDialog != null){
                refreshDialog.show();
            }
        }

        Button refresh_btn_back = (Button) dialogView.findViewById(R.id.refresh_btn_back);//返回
        refresh_btn_back.setText("取消");
        // Cancel only closes the prompt; the flag and page data are left unchanged.
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog.isShowing()){
                    if (refreshDialog != null){
                        refreshDialog.dismiss();
                        // Cleared so the next tap on the partner entry builds a fresh dialog.
                        refreshDialog = null;
                    }
                }
            }
        });


        Button yqhy_btn_quRenZheng = (Button) dialogView.findViewById(R.id.refresh_btn_load);//去实名
        yqhy_btn_quRenZheng.setText("去实名");
        yqhy_btn_quRenZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog.isShowing()){
                    if (refreshDialog != null){
                        refreshDialog.dismiss();
                        refreshDialog = null;
                    }
                }
                Intent intent = new Intent(YaoQingHaoYouBastActivity.this,ZhiFuBaoRenZhengActivity.class);
                // Request code 111 pairs with the check in onActivityResult. Only that code
                // together with result 222 triggers a reload.
                startActivityForResult(intent,111);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading re-reads isShiMing from the server, so after a successful verification the
        // partner entry opens ShengQingHeZuoActivity instead of the prompt.
        if(requestCode==111&&resultCode==222){
            paiHangBangData();
        }
    }


}
