/*
 * Shows one requirement's details fetched from the server and lets the current user act on it. The
 * user can collect it, unlock it by submitting a quote, call or message the publisher, share it,
 * or confirm or cancel a deal. onCreate wires the views through initUI, then getTuiJianSettingData
 * posts the id taken from the "needid" extra and fills the screen from the Gson-parsed reply. That
 * callback also stores xuQiuId, qianDanID, fuWuFei and xiTongEDu in fields, and the later click
 * handlers send these back in their own requests. xuQiuXiangQingModel stays null until the first
 * reply arrives, so boDaDianHuaData refetches instead of acting when it is missing. Every request
 * goes through Xutils.post, shows a ProgressDialogUtil spinner and reports server messages as
 * toasts.
 */
package com.talvaro.yl.f2Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.GouMaiKaBaoActivity;
import com.talvaro.yl.Model.F5Model.FaBuXingQingModel;
import com.talvaro.yl.Model.f1Model.HomeFuWuXiangQingModel;
import com.talvaro.yl.Model.f1Model.TuiJianSetingModel;
import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
import com.talvaro.yl.Model.f2Model.XuQiuXiangQingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.ZhiFuBaoRenZhengActivity;
import com.talvaro.yl.f5Fragment.TaRen_User_infoActivity;
import com.talvaro.yl.tongXun.TongXunActivity;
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
import java.util.Map;

/**
 * One onClick serves as the listener for the activity's own buttons and for the item views inside
 * the share dialog built by showShare, so every clickable id is dispatched from a single switch.
 */
public class XuQiuXingQingActivity extends Activity implements View.OnClickListener {
    private SimpleDraweeView f5_iv_touxiang;
    private TextView xqxq_tv_uerName;
    private TextView xqxq_tv_faBuTime, xqxq_tv_daoJiShi, xqxq_tv_miaoShu, xqxq_tv_title, xqxq_tv_xuQiuDiZhi, xqxq_tv_uerPhone, xqxq_tv_shiFouShouCang, xqxq_tv_liuLan, xqxq_tv_liuYan, xqxq_tv_shiHaoJin;
    private ImageView xqxq_img_shiFouShouCang;
    private LinearLayout xqxq_ll_suoZi, xqxq_ll_gouKa, xqxq_ll_zxly, xqxq_ll_dhzx;
    private Gson mGson;
    /**
     * refreshDialog is shared by the load-failure retry dialog and the top-up prompt; whichever
     * was created last owns the field, and the button handlers null it after dismissing.
     */
    private Dialog refreshDialog, qianTaDialog;
    /**
     * Holds the last detail reply from getTuiJianSettingData; it is null before the first reply
     * and is replaced on every reload, and the publisher, call and message actions read their data
     * from it.
     */
    private XuQiuXiangQingModel xuQiuXiangQingModel;
    private TextView fl_tv_tjxq_juli;
    private Intent getDataIntent;
    private TextView xqxq_tv_title_biaoTi, xqxq_tv_yuSuan;
    private ScrollView xqxq_scrollview;
    /**
     * Built only when the share item is clicked, so the link always reflects the current xuQiuId
     * and stored coordinates at that moment.
     */
    private String xiangQingUrl;
    private Intent intent;
    /**
     * Formats the budget without trailing zeros: 1200.50 becomes "1200.5" and 300.00 becomes
     * "300".
     */
    DecimalFormat df = new DecimalFormat("0.##");
    //收藏
    private String xuQiuId = "";
    private LinearLayout xqxq_btn_shouCang;
    private Button xqxq_btn_zhuangTai;
    private int wenHouYuCount = 0;
    private LinearLayout xq_ll_renZhengLayout;
    private TextView xqxq_tv_shiHaoTiShi;
    /**
     * Requirement id from the "needid" extra; it is sent by the detail load, the quote, the
     * greeting and the top-up requests and passed on to the message screen.
     */
    private String infoid = "";
    private CheckBox sh_cb_xiTonMoRen;
    private EditText sh_et_shuRuEeDu;
    private TextView zjed_tv_zong;
    /**
     * Base amount taken from the detail's price field; the greeting dialog adds the typed extra
     * amount to it, so it must parse as an integer before that dialog opens.
     */
    private String xiTongEDu = "";
    private boolean isShiHaoKai = false;
    Handler handler = new Handler();
    /**
     * Greeting dialog; ShowShiHaolayout only creates a new one when this is null, and both of its
     * buttons reset it to null after dismissing.
     */
    private Dialog alertDialog;
    private boolean isDianHua = false;
    private EditText xqxq_et_baoJia;
    private LinearLayout xqxq_ll_baoJia;
    /**
     * Id of the obj3 record from the detail reply; confirming the deal and cancelling the greeting
     * both post it as "id", so it stays empty if the reply had no obj3.
     */
    private String qianDanID = "";
    /**
     * Share dialog created by showShare; the share item cases dismiss it after starting the share.
     */
    private Dialog alerDialog;
    /**
     * Service fee shown in the confirm-deal dialog; it stays 0.0 until a detail reply carries a
     * fee.
     */
    private Double fuWuFei = 0.0;
    /**
     * Always keeps two decimals: a fee of 3 becomes "3.00" and 2.5 becomes "2.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * initUI must run before the fetch because the response callback writes into the views it
     * looks up, and mGson must exist before the reply is parsed.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xu_qiu_xiang_qing);
        initUI();
        mGson = new Gson();
        getTuiJianSettingData();
    }

    private void initUI() {
        xqxq_tv_title_biaoTi = (TextView) findViewById(R.id.xqxq_tv_title_biaoTi);
        // Reads the launch extras once; "needid" drives every request, and the two flags only
        // decide what is initially visible.
        getDataIntent = getIntent();
        infoid = getDataIntent.getStringExtra("needid");
        Boolean isDaiChengJiao = getDataIntent.getBooleanExtra("isDaiChengJiao", false);
        Boolean isShiHao = getDataIntent.getBooleanExtra("isShiHao", false);
        xqxq_tv_yuSuan = (TextView) findViewById(R.id.xqxq_tv_yuSuan);
        TextView xq_tv_title = (TextView) findViewById(R.id.xq_tv_title);
        // The caller-supplied title is shown immediately; the server's title1 later goes into a
        // different view.
        xq_tv_title.setText(getDataIntent.getStringExtra("xuQiuTitle"));
        mGson = new Gson();
        xqxq_scrollview = (ScrollView) findViewById(R.id.xqxq_scrollview);
        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);
        f5_iv_touxiang = (SimpleDraweeView) findViewById(R.id.f5_iv_touxiang);
        xqxq_tv_uerName = (TextView) findViewById(R.id.xqxq_tv_uerName);
        xqxq_tv_faBuTime = (TextView) findViewById(R.id.xqxq_tv_faBuTime);
        xqxq_tv_daoJiShi = (TextView) findViewById(R.id.xqxq_tv_daoJiShi);
        xqxq_tv_miaoShu = (TextView) findViewById(R.id.xqxq_tv_miaoShu);
        xqxq_tv_title = (TextView) findViewById(R.id.xqxq_tv_title);
        xqxq_tv_xuQiuDiZhi = (TextView) findViewById(R.id.xqxq_tv_xuQiuDiZhi);
        xqxq_btn_shouCang = (LinearLayout) findViewById(R.id.xqxq_btn_shouCang);
        // Collecting toggles on the server side, so the click always posts the same request and
        // the reply text decides which state to draw.
        xqxq_btn_shouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouCangClick();
            }
        });
        xqxq_tv_shiFouShouCang = (TextView) findViewById(R.id.xqxq_tv_shiFouShouCang);
        xqxq_img_shiFouShouCang = (ImageView) findViewById(R.id.xqxq_img_shiFouShouCang);
        xqxq_ll_suoZi = (LinearLayout) findViewById(R.id.xqxq_ll_suoZi);
        xqxq_ll_suoZi.setOnClickListener(this);
        xqxq_ll_gouKa = (LinearLayout) findViewById(R.id.xqxq_ll_gouKa);
        xqxq_ll_zxly = (LinearLayout) findViewById(R.id.xqxq_ll_zxly);
        xqxq_ll_zxly.setOnClickListener(this);
        xqxq_ll_dhzx = (LinearLayout) findViewById(R.id.xqxq_ll_dhzx);
        xqxq_ll_dhzx.setOnClickListener(this);
        xqxq_tv_liuLan = (TextView) findViewById(R.id.xqxq_tv_liuLan);
        fl_tv_tjxq_juli = (TextView) findViewById(R.id.fl_tv_tjxq_juli);
        xq_ll_renZhengLayout = (LinearLayout) findViewById(R.id.xq_ll_renZhengLayout);
        LinearLayout xq_ll_zhiFuBaoClick = (LinearLayout) findViewById(R.id.xq_ll_zhiFuBaoClick);
        xq_ll_zhiFuBaoClick.setOnClickListener(this);
        LinearLayout xq_ll_bangDingShengFenZhengClick = (LinearLayout) findViewById(R.id.xq_ll_bangDingShengFenZhengClick);
        xq_ll_bangDingShengFenZhengClick.setOnClickListener(this);
        xqxq_tv_shiHaoTiShi = (TextView) findViewById(R.id.xqxq_tv_shiHaoTiShi);
        xqxq_btn_zhuangTai = (Button) findViewById(R.id.xqxq_btn_zhuangTai);
        xqxq_btn_zhuangTai.setOnClickListener(this);
        // The status button starts visible and enabled for callers that pass isDaiChengJiao, but a
        // later detail reply with a non-null xqType overrides this.
        if (isDaiChengJiao) {
            xqxq_btn_zhuangTai.setEnabled(true);
            xqxq_btn_zhuangTai.setVisibility(View.VISIBLE);
        }
        LinearLayout xqxq_ll_fengXiang = (LinearLayout) findViewById(R.id.xqxq_ll_fengXiang);
        xqxq_ll_fengXiang.setOnClickListener(this);
        LinearLayout xqxq_ll_shiHaoLayout = (LinearLayout) findViewById(R.id.xqxq_ll_shiHaoLayout);

        xqxq_tv_shiHaoJin = (TextView) findViewById(R.id.xqxq_tv_shiHaoJin);
        xqxq_tv_liuYan = (TextView) findViewById(R.id.xqxq_tv_liuYan);
        Button xqxq_btn_quXiaoShiHao = (Button) findViewById(R.id.xqxq_btn_quXiaoShiHao);
        xqxq_btn_quXiaoShiHao.setOnClickListener(this);

        // The greeting summary block is shown only when the caller passes isShiHao; its amount and
        // message texts are filled in by the detail reply.
        if (isShiHao) {
            xqxq_ll_shiHaoLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout f5_ll_xuQingXiangQing = (LinearLayout) findViewById(R.id.f5_ll_xuQingXiangQing);
        f5_ll_xuQingXiangQing.setOnClickListener(this);
        Button refresh_btn_quXiao = (Button) findViewById(R.id.refresh_btn_quXiao);
        // Dismissing the buy-card panel only hides it; onStart also hides it whenever the screen
        // becomes visible again.
        refresh_btn_quXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xqxq_ll_gouKa.setVisibility(View.GONE);
            }
        });
        Button refresh_btn_load = (Button) findViewById(R.id.refresh_btn_load);
        // Hides the panel before leaving, so returning from the purchase screen does not show it
        // again.
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xqxq_ll_gouKa.setVisibility(View.GONE);
                Intent intent = new Intent(XuQiuXingQingActivity.this, GouMaiKaBaoActivity.class);
                startActivity(intent);
            }
        });
        Button xqxq_btn_baoJia = (Button) findViewById(R.id.xqxq_btn_baoJia);
        xqxq_btn_baoJia.setOnClickListener(this);
        LinearLayout xqxq_ll_guanBiBaoJia = (LinearLayout) findViewById(R.id.xqxq_ll_guanBiBaoJia);
        xqxq_ll_guanBiBaoJia.setOnClickListener(this);
        xqxq_ll_baoJia = (LinearLayout) findViewById(R.id.xqxq_ll_baoJia);
        xqxq_et_baoJia = (EditText) findViewById(R.id.xqxq_et_baoJia);
    }

    /**
     * Posts the requirement id and the stored user id; the server flips the collected state and
     * the reply message is used to tell the new state.
     */
    private void shouCangClick() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", XuQiuXingQingActivity.this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("infoneedid", xuQiuId);
        param.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils xutils = Xutils.getInstance();
        xutils.post(Confing.xuQiuShouCangUrl, param, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                HomeFuWuXiangQingModel model = mGson.fromJson(result, HomeFuWuXiangQingModel.class);
                if (model.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    // A reply message containing 取消 means the item is now uncollected, so the grey
                    // icon and the 收藏 label are restored; any other success message draws the
                    // collected style.
                    if (model.getMsg().contains("取消")) {
                        xqxq_tv_shiFouShouCang.setTextColor(getResources().getColor(R.color.hiteColor));
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shoucang_hite);
                        xqxq_tv_shiFouShouCang.setText("收藏");
                    } else {
                        xqxq_tv_shiFouShouCang.setTextColor(getResources().getColor(R.color.tubiaohuang));
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shou_cang);
                        xqxq_tv_shiFouShouCang.setText("取消收藏");
                    }
                    // The spinner is dismissed on every branch, including the error callback, so
                    // it never outlives the request.
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f5_ll_xuQingXiangQing:
                // Opening the publisher's profile needs the loaded detail; before the first
                // successful reply there is no user id to pass, so only a toast is shown.
                if (xuQiuXiangQingModel != null && xuQiuXiangQingModel.getObj() != null) {
                    Intent intent = new Intent(this, TaRen_User_infoActivity.class);
                    intent.putExtra("xuQiuId", xuQiuXiangQingModel.getObj().getUserId());
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "请求错误", Toast.LENGTH_LONG).show();
                }
                break;
            // The four share cases come from the share dialog's views, which showShare registers
            // with this same listener; each shares xiangQingUrl to its own target and then closes
            // the dialog.
            case R.id.share_ll_kj:
                ShareUtils.shareWeb(XuQiuXingQingActivity.this, xiangQingUrl, Defaultcontent.title, Defaultcontent.text, Defaultcontent.imageurl, R.drawable.logo_new, SHARE_MEDIA.QZONE);
                alerDialog.dismiss();
                break;
            case R.id.share_ll_pyq:
                ShareUtils.shareWeb(XuQiuXingQingActivity.this, xiangQingUrl, Defaultcontent.title, Defaultcontent.text, Defaultcontent.imageurl, R.drawable.logo_new, SHARE_MEDIA.WEIXIN_CIRCLE);
                alerDialog.dismiss();
                break;
            case R.id.share_ll_qq:
                ShareUtils.shareWeb(XuQiuXingQingActivity.this, xiangQingUrl, Defaultcontent.title, Defaultcontent.text, Defaultcontent.imageurl, R.drawable.logo_new, SHARE_MEDIA.QQ);
                alerDialog.dismiss();
                break;
            case R.id.share_ll_wx:
                if (alerDialog != null) {
                    alerDialog.dismiss();
                }
                ShareUtils.shareWeb(XuQiuXingQingActivity.this, xiangQingUrl, Defaultcontent.title, Defaultcontent.text, Defaultcontent.imageurl, R.drawable.logo_new, SHARE_MEDIA.WEIXIN);
                alerDialog.dismiss();
                break;
            case R.id.tjs_fl_back:
                finish();
                break;
            // Both identity-verification entries hide the prompt layout and open the same
            // verification screen.
            case R.id.xq_ll_bangDingShengFenZhengClick:
                xq_ll_renZhengLayout.setVisibility(View.GONE);
                intent = new Intent(UIUtils.getContext(), ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
                break;
            case R.id.xq_ll_zhiFuBaoClick:
                xq_ll_renZhengLayout.setVisibility(View.GONE);
                intent = new Intent(UIUtils.getContext(), ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
                break;
            case R.id.xqxq_btn_baoJia:
                // The trimmed text is checked, so input made only of spaces counts as empty and no
                // quote request is sent.
                if (TextUtils.isEmpty(xqxq_et_baoJia.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入报价内容", Toast.LENGTH_LONG).show();
                } else {
                    lookXuQiu();
                }
                break;
            case R.id.xqxq_btn_quXiaoShiHao:
                // false makes the confirmation dialog call quXiaoShiHao when accepted.
                xuanTaQianDanClick("确定取消本次示好?", false);
                break;
            case R.id.xqxq_btn_zhuangTai:
                // true makes the confirmation dialog call queRenJiaoYi; the fee is shown with two
                // decimals, so a fee of 5 reads "5.00".
                xuanTaQianDanClick("本次交易须支付平台服务费:" + decimalFormat.format(fuWuFei) + "U币", true);
                break;
            case R.id.xqxq_ll_dhzx://电话咨询
                boDaDianHuaData(true);
                break;
            case R.id.xqxq_ll_fengXiang:
                // The share link embeds the stored user id, xuQiuId and the latitude and longitude
                // from preferences as they are at click time; an empty preference yields an empty
                // parameter.
                xiangQingUrl = "http://app.example/link/Codes/xuqiuxiangqing.html?userid=" + PrefUtils.getString(Confing.userIDPre, "") + "&needid=" + xuQiuId + "&weidu=" + PrefUtils.getString(Confing.LatPre, "") + "&jingdu=" + PrefUtils.getString(Confing.LotPre, "");
                showShare();
                break;
            case R.id.xqxq_ll_guanBiBaoJia:
                xqxq_ll_baoJia.setVisibility(View.GONE);
                break;
            // The lock entry only opens the quote panel; contacts are unlocked after lookXuQiu
            // succeeds.
            case R.id.xqxq_ll_suoZi:
                xqxq_ll_baoJia.setVisibility(View.VISIBLE);
                break;
            case R.id.xqxq_ll_zxly:
                boDaDianHuaData(false);
                break;
        }
    }

    /**
     * Builds a fresh share dialog on every call and replaces alerDialog, so the share cases always
     * dismiss the dialog that is currently open.
     */
    private void showShare() {
        View view = UIUtils.inflate(R.layout.shar_layout);
        final AlertDialog.Builder alerDialogBuilder = new AlertDialog.Builder(this);
        alerDialogBuilder.setView(view);
        LinearLayout share_ll_qq = (LinearLayout) view.findViewById(R.id.share_ll_qq);
        LinearLayout share_ll_kj = (LinearLayout) view.findViewById(R.id.share_ll_kj);
        LinearLayout share_ll_wx = (LinearLayout) view.findViewById(R.id.share_ll_wx);
        LinearLayout share_ll_pyq = (LinearLayout) view.findViewById(R.id.share_ll_pyq);
        share_ll_qq.setOnClickListener(this);
        share_ll_kj.setOnClickListener(this);
        share_ll_wx.setOnClickListener(this);
        share_ll_pyq.setOnClickListener(this);
        alerDialog = alerDialogBuilder.create();
        alerDialog.setCancelable(true);
        if (!alerDialog.isShowing()) {
            alerDialog.show();
        }
    }

    /*
 * 获取需求详情的网络数据
 * */
    private void getTuiJianSettingData() {
        // Sends an empty orderid plus the stored coordinates; the spinner is dismissed first in
        // the success callback, before any parsing.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("needid", infoid);
        param.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        param.put("orderid", "");
        param.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        param.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        Xutils xutils = Xutils.getInstance();
        xutils.post(Confing.kuaiXuangXuQiuXiangQingUrl, param, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProgressDialogUtil.DisMisMessage();
                xuQiuXiangQingModel = mGson.fromJson(result, XuQiuXiangQingModel.class);
                // On success the budget is rendered before the closed check, and everything else
                // is rendered only when the order is not closed.
                if (xuQiuXiangQingModel.isSuccess()) {
                    if (xuQiuXiangQingModel.getObj().getYusuan() != null) {
                        // A numeric budget is reformatted with df, for example "800.00" shown as
                        // "800元"; any other text is shown as it is, without the unit.
                        if (UIUtils.isNumber(xuQiuXiangQingModel.getObj().getYusuan())) {
                            xqxq_tv_yuSuan.setText("需求预算: " + df.format(Double.valueOf(xuQiuXiangQingModel.getObj().getYusuan())) + "元");
                        } else {
                            xqxq_tv_yuSuan.setText("需求预算: " + xuQiuXiangQingModel.getObj().getYusuan());
                        }
                    }
                    // A closed order is reported as invalid and the screen closes, so none of the
                    // fields below, including xuQiuId, are set.
                    if (xuQiuXiangQingModel.getMsg().equals("订单已关闭")) {
                        Toast.makeText(UIUtils.getContext(), "该订单已失效", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        if (xuQiuXiangQingModel.getObj3() != null) {
                            qianDanID = xuQiuXiangQingModel.getObj3().getId();
                        }
                        // The fee arrives as text and is parsed here; it stays at its previous
                        // value when the reply omits it.
                        if (xuQiuXiangQingModel.getObj().getFuWuFei() != null) {
                            fuWuFei = Double.valueOf(xuQiuXiangQingModel.getObj().getFuWuFei());
                        }
                        if (xuQiuXiangQingModel.getObj().getShiHaoJi() != null) {
                            // A present but empty amount shows the "none" text, while a missing
                            // field leaves the view unchanged.
                            if (!TextUtils.isEmpty(xuQiuXiangQingModel.getObj().getShiHaoJi())) {
                                xqxq_tv_shiHaoJin.setText("示好:" + decimalFormat.format(Double.valueOf(xuQiuXiangQingModel.getObj().getShiHaoJi())) + "U币");
                            } else {
                                xqxq_tv_shiHaoJin.setText("示好金:无");
                            }
                        }
                        if (xuQiuXiangQingModel.getObj().getLiuYan() != null && !TextUtils.isEmpty(xuQiuXiangQingModel.getObj().getLiuYan())) {
                            xqxq_tv_liuYan.setText("留言:" + xuQiuXiangQingModel.getObj().getLiuYan());
                        }
                        if (xuQiuXiangQingModel.getObj().getJuli() != null) {
                            fl_tv_tjxq_juli.setText(xuQiuXiangQingModel.getObj().getJuli());
                        }
                        if (xuQiuXiangQingModel.getObj().getTitle1() != null) {
                            xqxq_tv_title_biaoTi.setText(xuQiuXiangQingModel.getObj().getTitle1());
                        }
                        if (xuQiuXiangQingModel.getObj().getLooknum() != null) {
                            xqxq_tv_liuLan.setText(xuQiuXiangQingModel.getObj().getLooknum() + "人解锁");
                        } else {
                            xqxq_tv_liuLan.setText("");
                        }
                        // When the publish time contains the string from
                        // UIUtils.getUserTimeWithYearAndMon, only characters 11 to 15 are shown,
                        // which needs a length of at least 16; otherwise the first 11 characters are
                        // shown, which needs a length above 11. Shorter values leave the view
                        // unchanged.
                        if (xuQiuXiangQingModel.getObj().getPubTime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                            if (xuQiuXiangQingModel.getObj().getPubTime().length() >= 16) {
                                xqxq_tv_faBuTime.setText("发布时间: " + xuQiuXiangQingModel.getObj().getPubTime().substring(11, 16));
                            }
                        } else {
                            if (xuQiuXiangQingModel.getObj().getPubTime().length() > 11) {
                                xqxq_tv_faBuTime.setText("发布时间: " + xuQiuXiangQingModel.getObj().getPubTime().substring(0, 11));
                            }
                        }
                        if (xuQiuXiangQingModel.getObj().getUserIcon() != null) {
                            f5_iv_touxiang.setImageURI(Uri.parse(Confing.youLianImageUrl + xuQiuXiangQingModel.getObj().getUserIcon() + Confing.imageHouZhui));
                        }
                        // openlock "1" hides the lock entry and shows the call and message
                        // entries; any other value does the reverse, so the contacts stay hidden
                        // until unlocked.
                        if (xuQiuXiangQingModel.getObj().getOpenlock().equals("1")) {
                            xqxq_ll_suoZi.setVisibility(View.GONE);
                            xqxq_ll_dhzx.setVisibility(View.VISIBLE);
                            xqxq_ll_zxly.setVisibility(View.VISIBLE);
                        } else {
                            xqxq_ll_suoZi.setVisibility(View.VISIBLE);
                            xqxq_ll_dhzx.setVisibility(View.GONE);
                            xqxq_ll_zxly.setVisibility(View.GONE);
                        }
                        xqxq_tv_uerName.setText(xuQiuXiangQingModel.getObj().getUserName());
                        // An empty address hides the area line entirely instead of showing only
                        // its label.
                        if (TextUtils.isEmpty(xuQiuXiangQingModel.getObj().getAddress())) {
                            xqxq_tv_xuQiuDiZhi.setVisibility(View.GONE);
                        } else {
                            xqxq_tv_xuQiuDiZhi.setVisibility(View.VISIBLE);
                            xqxq_tv_xuQiuDiZhi.setText("需求区域: " + xuQiuXiangQingModel.getObj().getAddress());
                        }
                        xqxq_tv_daoJiShi.setText(xuQiuXiangQingModel.getObj().getSysj());
                        xqxq_tv_miaoShu.setText("需求详情：" + xuQiuXiangQingModel.getObj().getRemark());
                        if (!TextUtils.isEmpty(xuQiuXiangQingModel.getObj().getTitle())) {
                            // The title has its last character dropped and every '#' replaced by a
                            // blank line, so "A#B#" becomes "A", a blank line, then "B".
                            String title = xuQiuXiangQingModel.getObj().getTitle().substring(0, xuQiuXiangQingModel.getObj().getTitle().length() - 1).replaceAll("#", "\n\n");
                            xqxq_tv_title.setText(title);
                            xqxq_tv_title.setVisibility(View.VISIBLE);
                        } else {
                            xqxq_tv_title.setVisibility(View.GONE);
                        }
                        // Stored for the greeting dialog and passed to the message screen as
                        // "xiTongHongBao".
                        xiTongEDu = xuQiuXiangQingModel.getObj().getPrice();
                        // type "0" draws the uncollected style; any other value draws the
                        // collected style, matching what shouCangClick draws after a toggle.
                        if (xuQiuXiangQingModel.getObj().getType().equals("0")) {
                            xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shoucang_hite);
                            xqxq_tv_shiFouShouCang.setTextColor(getResources().getColor(R.color.hiteColor));
                            xqxq_tv_shiFouShouCang.setText("收藏");
                        } else {
                            xqxq_tv_shiFouShouCang.setTextColor(getResources().getColor(R.color.tubiaohuang));
                            xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shou_cang);
                            xqxq_tv_shiFouShouCang.setText("取消收藏");
                        }
                        // xqType "1", "2" and "3" show a disabled status button with a fixed
                        // label; any other non-null value hides it, which overrides the
                        // isDaiChengJiao setting from initUI. A null value leaves the button as
                        // initUI set it.
                        if (xuQiuXiangQingModel.getObj().getXqType() != null) {
                            if (xuQiuXiangQingModel.getObj().getXqType().equals("1")) {
                                xqxq_btn_zhuangTai.setEnabled(false);
                                xqxq_btn_zhuangTai.setVisibility(View.VISIBLE);
                                xqxq_btn_zhuangTai.setBackgroundResource(R.color.xq_chengJiaoOrJiJieShu_back);
                                xqxq_btn_zhuangTai.setText("已成交");
                            } else if (xuQiuXiangQingModel.getObj().getXqType().equals("2")) {
                                xqxq_btn_zhuangTai.setEnabled(false);
                                xqxq_btn_zhuangTai.setVisibility(View.VISIBLE);
                                xqxq_btn_zhuangTai.setBackgroundResource(R.color.xq_chengJiaoOrJiJieShu_back);
                                xqxq_btn_zhuangTai.setText("已过期");
                            } else if (xuQiuXiangQingModel.getObj().getXqType().equals("3")) {
                                xqxq_btn_zhuangTai.setEnabled(false);
                                xqxq_btn_zhuangTai.setVisibility(View.VISIBLE);
                                xqxq_btn_zhuangTai.setBackgroundResource(R.color.xq_chengJiaoOrJiJieShu_back);
                                xqxq_btn_zhuangTai.setText("已关闭");
                            } else {
                                xqxq_btn_zhuangTai.setVisibility(View.GONE);
                            }
                        }
                        if (xuQiuXiangQingModel.getObj().getIssh().equals("1")) {
                            xuQiuXiangQingModel.getObj().getPhone().contains("不公开");
                        }
                        // Assigned last, so it is only set after the whole open-order branch has
                        // run.
                        xuQiuId = xuQiuXiangQingModel.getObj().getId();
                    }
                } else {
                    // An unsuccessful reply shows the server message and offers the retry dialog.
                    Toast.makeText(UIUtils.getContext(), xuQiuXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    showRefreshInterDataView();
                }
            }

            @Override
            public void onBackError(String error) {
                // The spinner is dismissed before the retry dialog opens, so the two never show
                // together.
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                showRefreshInterDataView();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Calls finish after the default handling, which also ends the activity.
        super.onBackPressed();
        finish();
    }

    /**
     * The retry dialog cannot be cancelled, so the user must either leave the screen or reload;
     * reload calls getTuiJianSettingData again, which can open another such dialog if that request
     * also fails.
     */
    private void showRefreshInterDataView() {
        View view = View.inflate(XuQiuXingQingActivity.this, R.layout.refresh_data_layout, null);
        final AlertDialog.Builder alerDialogBuilder = new AlertDialog.Builder(XuQiuXingQingActivity.this);
        alerDialogBuilder.setView(view);
        refreshDialog = alerDialogBuilder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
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
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // The dialog is dismissed and refreshDialog cleared before reloading, so a second
                // failure creates a new dialog.
                getTuiJianSettingData();
            }
        });
    }

    /**
     * Greeting dialog: the checkbox shows the base amount, the edit text takes an extra integer
     * amount, and the confirm button posts the base plus the extra through shiHaoData.
     */
    private void ShowShiHaolayout() {
        View view = View.inflate(XuQiuXingQingActivity.this, R.layout.shi_hao_layout, null);
        zjed_tv_zong = (TextView) view.findViewById(R.id.zjed_tv_zong);
        sh_cb_xiTonMoRen = (CheckBox) view.findViewById(R.id.sh_cb_xiTonMoRen);
        sh_et_shuRuEeDu = (EditText) view.findViewById(R.id.sh_et_shuRuEeDu);
        sh_et_shuRuEeDu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input clears the total instead of showing the base alone.
                if (TextUtils.isEmpty(s)) {
                    zjed_tv_zong.setText("");
                } else {
                    // Shows the live total with two decimals: typing 5 with xiTongEDu "10" shows
                    // "15.00U币".
                    int chongZhiE = Integer.valueOf(sh_et_shuRuEeDu.getText().toString().trim());
                    int xiTongE = Integer.valueOf(xiTongEDu);
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                    String num = df.format((double) (chongZhiE + xiTongE));//返回的是String类型
                    zjed_tv_zong.setText(num + "U币");
                }
            }
        });
        sh_cb_xiTonMoRen.setText("  " + xiTongEDu + "U币");
        final AlertDialog.Builder alerDialogBuilder = new AlertDialog.Builder(XuQiuXingQingActivity.this);
        alerDialogBuilder.setView(view);
        // A new dialog is built only when the field is null; both buttons reset it to null, so
        // each opening normally gets a dialog holding the freshly inflated view.
        if (alertDialog == null) {
            alertDialog = alerDialogBuilder.create();
        }
        alertDialog.setCancelable(false);
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        Button refresh_btn_back = (Button) view.findViewById(R.id.sh_btn_queDing);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total starts at the base amount; a blank input sends the base alone, for
                // example "10".
                int zongE = Integer.valueOf(xiTongEDu);
                if (!TextUtils.isEmpty(sh_et_shuRuEeDu.getText().toString().trim())) {
                    // Text that fails ProgressDialogUtil.isNumber shows a toast and returns with
                    // the dialog still open, so the user can correct it; valid input such as "5"
                    // on a base of "10" sends "15".
                    if (ProgressDialogUtil.isNumber(sh_et_shuRuEeDu.getText().toString().trim())) {
                        zongE = zongE + Integer.valueOf(sh_et_shuRuEeDu.getText().toString().trim());
                    } else {
                        Toast.makeText(UIUtils.getContext(), "额度输入错误", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // The dialog is closed and cleared before the request starts, so the next opening
                // builds a new one.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                shiHaoData(String.valueOf(zongE));
            }
        });
        Button refresh_btn_load = (Button) view.findViewById(R.id.sh_btn_quXiao);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
            }
        });
    }

    /*
    * 示好的网络请求
    *
    * */
    private void shiHaoData(final String shuRuZhiJiaZhi) {
        // The greeting text joins two stored preferences, the "kaiDianDiZhiPre" value and the user
        // name, between fixed phrases, and it is sent together with the amount.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        param.put("infoid", infoid);
        param.put("price", shuRuZhiJiaZhi);
        param.put("greetings", "您好!" + PrefUtils.getString("kaiDianDiZhiPre", "") + PrefUtils.getString(Confing.userNamePre, "") + "已对您示好");
        Xutils xutils = Xutils.getInstance();
        xutils.post(Confing.shiHaoUrl, param, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                XuQiuXiangQingModel xuQiuXiangQingModel = mGson.fromJson(result, XuQiuXiangQingModel.class);
                // On success the whole detail is reloaded, so the greeting amount and status shown
                // on screen come from the server again.
                if (xuQiuXiangQingModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    getTuiJianSettingData();
                    Toast.makeText(UIUtils.getContext(), "示好成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), xuQiuXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    // Three specific card-limit messages lead to the top-up prompt, which offers
                    // to freeze the same amount; any other failure only shows the toast.
                    if (xuQiuXiangQingModel.getMsg().equals("您购买的卡片累计使用额度已超上限")) {
                        tiaoZhuanChongZhi("您购买的卡片累计使用额度已超上限,需要冻结 " + shuRuZhiJiaZhi + "U币", shuRuZhiJiaZhi);
                    } else if (xuQiuXiangQingModel.getMsg().equals("您购买的卡片，额度上限不足")) {
                        tiaoZhuanChongZhi("您购买的卡片，额度上限不足,需要冻结 " + shuRuZhiJiaZhi + "U币", shuRuZhiJiaZhi);
                    } else if (xuQiuXiangQingModel.getMsg().equals("您的次数已经用完")) {
                        tiaoZhuanChongZhi("您购买的卡片，次数已经用完,需要冻结 " + shuRuZhiJiaZhi + "U币", shuRuZhiJiaZhi);
                    }
                    ProgressDialogUtil.DisMisMessage();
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
     * true places a phone call and false opens the message screen. If the detail is missing or was
     * unsuccessful, it refetches instead, and the user must tap again after the reload.
     */
    private void boDaDianHuaData(boolean isDiaHua) {
        if (xuQiuXiangQingModel != null) {
            if (xuQiuXiangQingModel.isSuccess()) {
                if (isDiaHua) {
                    // A phone value containing 不公开 means the number is hidden, so no call intent
                    // is started.
                    if (!xuQiuXiangQingModel.getObj().getPhone().contains("不公开")) {
                        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + xuQiuXiangQingModel.getObj().getPhone()));
                        // Without the CALL_PHONE permission only a toast is shown and no
                        // permission request is made, so the user must grant it elsewhere before
                        // calling works.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(UIUtils.getContext(), "请开启拨打电话权限", Toast.LENGTH_LONG).show();
                            return;
                        }
                        startActivity(intent);
                    } else {
                        Toast.makeText(UIUtils.getContext(), "电话未公开", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The message screen receives the requirement id, publisher name, a fixed
                    // typeId "1", the countdown text currently on screen, the third-level
                    // category, infoid and the base amount.
                    intent = new Intent(UIUtils.getContext(), TongXunActivity.class);
                    intent.putExtra("fuWuId", xuQiuXiangQingModel.getObj().getId());
                    intent.putExtra("dianPuName", xuQiuXiangQingModel.getObj().getUserName());
                    intent.putExtra("typeId", "1");
                    intent.putExtra("daoJiShi", xqxq_tv_daoJiShi.getText().toString().trim());
                    intent.putExtra("sanJiName", xuQiuXiangQingModel.getObj().getSanJi());
                    intent.putExtra("needid", infoid);
                    intent.putExtra("xiTongHongBao", xuQiuXiangQingModel.getObj().getPrice());
                    startActivity(intent);
                }
            } else {
                getTuiJianSettingData();
            }
        } else {
            getTuiJianSettingData();
        }
    }

    /**
     * Runs each time the screen becomes visible, including after returning from the verification,
     * purchase or message screens, so the verification prompt and the buy-card panel start hidden
     * again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        xq_ll_renZhengLayout.setVisibility(View.GONE);
        isShiHaoKai = false;
        isDianHua = false;
        xqxq_ll_gouKa.setVisibility(View.GONE);
    }

    /**
     * Top-up prompt reused for the three card-limit failures: cancel just closes it, while confirm
     * closes it and posts the same amount through tianJiaUbGouMaiData.
     */
    private void tiaoZhuanChongZhi(String neiRong, final String jiaZhi) {
        View view = View.inflate(XuQiuXingQingActivity.this, R.layout.login_message_layout, null);
        final AlertDialog.Builder alerDialogBuilder = new AlertDialog.Builder(XuQiuXingQingActivity.this);
        alerDialogBuilder.setView(view);
        refreshDialog = alerDialogBuilder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        TextView refresh_tv_content = (TextView) view.findViewById(R.id.refresh_tv_content);
        refresh_tv_content.setText(neiRong);
        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setText("取消");
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setText("确定");
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // The dialog is dismissed before the request so it cannot be confirmed twice.
                tianJiaUbGouMaiData(jiaZhi);
            }
        });
    }

    /*
* 添加U币购买
*
*
* */
    private void tianJiaUbGouMaiData(String shuRuZhiJiaZhi) {
        // Sends the same parameters as shiHaoData to a different endpoint; it shows no spinner and
        // does not reload the detail, so the screen keeps its old state after success.
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        param.put("infoid", infoid);
        param.put("price", shuRuZhiJiaZhi);
        param.put("greetings", "您好!" + PrefUtils.getString("kaiDianDiZhiPre", "") + PrefUtils.getString(Confing.userNamePre, "") + "已对您示好");
        Xutils xutils = Xutils.getInstance();
        xutils.post(Confing.kaBaoAndUBi, param, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                TuiJianSetingModel tuiJianSetingModel = mGson.fromJson(result, TuiJianSetingModel.class);
                if (tuiJianSetingModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "示好成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), tuiJianSetingModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /*
    * 报价的网络请求
    * */

    private void lookXuQiu() {
        // The quote text is trimmed before sending, matching the emptiness check in onClick.
        ProgressDialogUtil.ShowMessageDialog("请稍等...", this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("infoid", infoid);
        param.put("baojia", xqxq_et_baoJia.getText().toString().trim());
        param.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils xutils = Xutils.getInstance();
        xutils.post(Confing.lookXuQiuUrl, param, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                KuaiXuanContentModel kuaiXuanContentModel = mGson.fromJson(result, KuaiXuanContentModel.class);
                // On success the contact entries are unlocked locally without reloading the
                // detail, and the quote input is cleared for the next time.
                if (kuaiXuanContentModel.isSuccess()) {
                    xqxq_ll_baoJia.setVisibility(View.GONE);
                    xqxq_et_baoJia.setText("");
                    xqxq_ll_suoZi.setVisibility(View.GONE);
                    xqxq_ll_dhzx.setVisibility(View.VISIBLE);
                    xqxq_ll_zxly.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), "已解锁一次", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    // Any unsuccessful reply closes the quote panel and shows the buy-card panel
                    // instead of the server message.
                    xqxq_ll_baoJia.setVisibility(View.GONE);
                    ProgressDialogUtil.DisMisMessage();
                    xqxq_ll_gouKa.setVisibility(View.VISIBLE);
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
     * Shared confirmation dialog: the flag chooses whether accepting confirms the deal or cancels
     * the greeting, and the second explanation line is always hidden.
     */
    private void xuanTaQianDanClick(String shuoMing, final boolean isXuanTaQianDan) {
        View view = View.inflate(XuQiuXingQingActivity.this, R.layout.xuan_ta_qian_dan_layout, null);
        TextView fbxq_dia_tv_shuoMing = (TextView) view.findViewById(R.id.fbxq_dia_tv_shuoMing);
        fbxq_dia_tv_shuoMing.setText(shuoMing);
        TextView fbxq_dia_tv_shuoMing_2 = (TextView) view.findViewById(R.id.fbxq_dia_tv_shuoMing_2);
        fbxq_dia_tv_shuoMing_2.setVisibility(View.GONE);
        final AlertDialog.Builder alerDialogBuilder = new AlertDialog.Builder(XuQiuXingQingActivity.this);
        alerDialogBuilder.setView(view);
        qianTaDialog = alerDialogBuilder.create();
        qianTaDialog.setCancelable(false);
        if (!qianTaDialog.isShowing() && qianTaDialog != null) {
            qianTaDialog.show();
        }
        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qianTaDialog != null && qianTaDialog.isShowing()) {
                    qianTaDialog.dismiss();
                    qianTaDialog = null;
                }
            }
        });
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed and cleared before the chosen request starts, so a
                // second tap cannot reach it.
                if (qianTaDialog != null && qianTaDialog.isShowing()) {
                    qianTaDialog.dismiss();
                    qianTaDialog = null;
                }
                if (isXuanTaQianDan) {
                    queRenJiaoYi();
                } else {
                    quXiaoShiHao();
                }
            }
        });
    }

    /**
     * Posts qianDanID with the user id; if no obj3 came back in the detail, the id sent is empty.
     */
    private void queRenJiaoYi() {
        ProgressDialogUtil.ShowMessageDialog("正在交易...", this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", qianDanID);
        param.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils xutils = Xutils.getInstance();
        xutils.post(Confing.shiHaoJiLuQueRenJiaoYiUrl, param, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel faBuXingQingModel = mGson.fromJson(result, FaBuXingQingModel.class);
                if (faBuXingQingModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "交易成功", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    Intent intent = new Intent();
                    // Result code 333 is returned on success so the launching screen can tell that
                    // the deal state changed; the same code is used after a successful cancel.
                    setResult(333, intent);
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), faBuXingQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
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
     * Only qianDanID is posted, without the user id, and success returns the same 333 result as
     * confirming.
     */
    private void quXiaoShiHao() {
        ProgressDialogUtil.ShowMessageDialog("正在取消示好...", this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", qianDanID);
        Xutils xutils = Xutils.getInstance();
        xutils.post(Confing.shiHaoJiLuQuXiaoShiHaoUrl, param, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel faBuXingQingModel = mGson.fromJson(result, FaBuXingQingModel.class);
                if (faBuXingQingModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "取消成功", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    Intent intent = new Intent();
                    setResult(333, intent);
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), faBuXingQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

}
