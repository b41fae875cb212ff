/*
 * Shows the detail page of one red packet, picked by the "redid" intent extra, with its amount,
 * range, description, images, the avatars of those who received it and a paged comment list; it
 * also lets the user favourite, like, comment on and share it. onCreate must call initUI first,
 * because that reads redid and shiFuoShiGeRen from the intent. It then starts two independent
 * POSTs: getData for the packet and initLiuYanData(true) for the first comment page. Every request
 * shows the shared progress dialog, and every callback dismisses it and ends the pull-to-refresh.
 * The detail model kept by getData is later read by liuYan and the receiver click handler. The
 * first comment page's model is the list that later pages append into.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.f1Model.GeRenHongBaoXiangQingModel;
import com.talvaro.yl.Model.f1Model.HomeFuWuXiangQingModel;
import com.talvaro.yl.Model.f2Model.FuWuLiuYanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f2Fragment.FuWuLiuYanTaRen_Adapter;
import com.talvaro.yl.f2Fragment.ZhaoPingAdapter;
import com.talvaro.yl.f5Fragment.TaRen_User_infoActivity;
import com.talvaro.yl.f5Fragment.ZhanYeRenYuan.SuccessModel;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HongBaoJiLvFaFangXiangQingActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * The system status bar background view, looked up by initStatusBar and cached once found,
     * then reused on every later layout pass.
     */
    private View statusBarView;
    private PullToRefreshScrollView wdyq_ptrScrollview;
    private MyListView grhb_myListView;
    private SimpleDraweeView grhb_sdv_touxiang;
    private TextView grhb_tv_money, grhb_tv_name, grhb_tv_yiJingLiQu, grhb_tv_miaoShu;
    private ImageView xqxq_img_shiFouShouCang;
    private RecyclerView grhb_recyclerView;
    /**
     * Packet id from the launching intent; it is sent with every request and also goes into the
     * share link and the chat intent.
     */
    private String redid;
    /**
     * Last detail response from getData; liuYan reads the poster's user id from it and the
     * receiver click handler reads its ids list, so both rely on that response having arrived.
     */
    private GeRenHongBaoXiangQingModel geRenHongBaoXiangQingModel;
    private TextView grhb_tv_lingQuType, tgxq_tv_fanWei;
    /**
     * Share link; it is assigned right after showShare opens the chooser and is read when one of
     * the chooser's targets is tapped.
     */
    private String xiangQingUrl;
    /**
     * Share chooser created by showShare; the share cases in onClick dismiss it after handing the
     * link to ShareUtils.
     */
    private Dialog alerDialog;
    /**
     * Read from the intent with a default of false; it picks whether the like, comment and
     * comment-list requests send "1" or null as their type.
     */
    private Boolean shiFuoShiGeRen;
    private LinearLayout fw_ll_faSongLiuYan, fw_ll_yingCangDiBu, fw_btn_shouCang;
    private Gson mGson = new Gson();
    /**
     * Always shows two decimals, padding with zeros, e.g. "5" shows as "5.00" and "12.5" as
     * "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");// 格式化小数，不足的补0
    /**
     * Next comment page to request; it is reset to 1 on a first load and increased after each page
     * that arrives.
     */
    private Integer currentPage = 1;
    private AlertDialog alertDialog;
    /**
     * Model of the comment list on screen; later pages are appended in place to its obj list,
     * which the adapter was built with.
     */
    private FuWuLiuYanModel fuWuLiuYanModel;
    private FuWuLiuYanTaRen_Adapter fuWuLiuYanTaRen_adapter;
    private ImageView fw_img_dianZan;
    //评论有关的控件
    private MyListView fw_listView_liuYan;
    /**
     * Empty-state view, made visible only when a first comment page returns zero items.
     */
    private LinearLayout wdsy_ll_kong;
    private EditText fw_et_liuYan; // 留言编辑框

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the status bar hook before the content is set; the actual recolouring happens
        // on the layout passes that follow.
        isWhiteColor();
        setContentView(R.layout.activity_hong_bao_ji_lu_fa_fang_xiang_qing);
        // 初始化界面
        initUI();
        // 页面获取数据
        getData();
        // 初始化留言数据
        initLiuYanData(true);
    }

    /**
     * Only on API 21 and above, adds a decor-view layout listener so the status bar background is
     * applied after every layout; the lookup is retried on each pass until the view is found.
     */
    private void isWhiteColor() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        initStatusBar();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initStatusBar() {
        if (statusBarView == null) {
            // Resolves the framework's own statusBarBackground id by name; if it finds no view the
            // field stays null and the next layout tries again.
            int statusBarId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(statusBarId);
        }
        if (statusBarView != null) {
            // Runs on every layout change, so the drawable is reapplied each time, not just once.
            statusBarView.setBackgroundResource(R.drawable.grhb_top_1);
        }
    }

    private void initUI() {
        // 空数据提示：
        wdsy_ll_kong = (LinearLayout) findViewById(R.id.wdsy_ll_kong);
        // Kept hidden until a first comment page reports no items.
        wdsy_ll_kong.setVisibility(View.GONE);
        // 上拉下拉相关控件
        wdyq_ptrScrollview = (PullToRefreshScrollView) findViewById(R.id.wdyq_ptrScrollview);
        wdyq_ptrScrollview.setOnRefreshListener(this);
        // BOTH enables pull-down, which reloads the detail and comments, and pull-up, which loads
        // the next comment page, through the OnRefreshListener2 callbacks below.
        wdyq_ptrScrollview.setMode(PullToRefreshBase.Mode.BOTH);
        grhb_myListView = (MyListView) findViewById(R.id.grhb_myListView);
        // 评论列表：
        fw_listView_liuYan = (MyListView) findViewById(R.id.fw_listView_liuYan);
        // 返回按钮：
        final FrameLayout fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 抢单范围：
        tgxq_tv_fanWei = (TextView) findViewById(R.id.tgxq_tv_fanWei);
        // 头像框：
        grhb_sdv_touxiang = (SimpleDraweeView) findViewById(R.id.grhb_sdv_touxiang);
        // 几块钱：
        grhb_tv_money = (TextView) findViewById(R.id.grhb_tv_money);
        // 名字：
        grhb_tv_name = (TextView) findViewById(R.id.grhb_tv_name);
        // 已经抢了：
        grhb_tv_yiJingLiQu = (TextView) findViewById(R.id.grhb_tv_yiJingLiQu);
        // 描述：
        grhb_tv_miaoShu = (TextView) findViewById(R.id.grhb_tv_miaoShu);
        // 领取人列表：
        grhb_recyclerView = (RecyclerView) findViewById(R.id.grhb_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Receiver avatars scroll in one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        grhb_recyclerView.setLayoutManager(linearLayoutManager);
        // 领取类型：
        grhb_tv_lingQuType = (TextView) findViewById(R.id.grhb_tv_lingQuType);
        // 红包ID
        Intent intent = getIntent();
        // Must be read here, before onCreate runs getData and initLiuYanData, because both build
        // their requests from redid and shiFuoShiGeRen.
        redid = intent.getStringExtra("redid");
        // 是否是个人
        shiFuoShiGeRen = intent.getBooleanExtra("shiFuoShiGeRen",false);

        // 在线咨询
        LinearLayout fw_ll_zaiXianZiXun = (LinearLayout) findViewById(R.id.fw_ll_zaiXianZiXun);
        // Chat, favourite, like, send and share all use this activity as listener and are told
        // apart by view id in onClick.
        fw_ll_zaiXianZiXun.setOnClickListener(this);
        // 收藏：
        fw_btn_shouCang = (LinearLayout) findViewById(R.id.fw_btn_shouCang);
        fw_btn_shouCang.setOnClickListener(this);
        xqxq_img_shiFouShouCang = (ImageView) findViewById(R.id.fw_img_shiFouShouCang);
        // 点赞：
        LinearLayout fw_ll_dianZan = (LinearLayout) findViewById(R.id.fw_ll_dianZan);
        fw_ll_dianZan.setOnClickListener(this);
        fw_img_dianZan = (ImageView) findViewById(R.id.fw_img_dianZan);
        // 提交：
        fw_ll_faSongLiuYan = (LinearLayout) findViewById(R.id.fw_ll_faSongLiuYan);
        fw_ll_faSongLiuYan.setOnClickListener(this);
        // 隐藏底部留言
        fw_ll_yingCangDiBu = (LinearLayout) findViewById(R.id.fw_ll_yingCangDiBu);
        // 评论编辑框
        fw_et_liuYan = (EditText) findViewById(R.id.fw_et_liuYan);
        fw_et_liuYan.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps the bottom bar: empty text shows the fw_ll_yingCangDiBu strip, while any
                // text shows the send button instead, e.g. typing one character hides the strip
                // and shows send.
                if (TextUtils.isEmpty(s.toString())) {
                    fw_ll_faSongLiuYan.setVisibility(View.GONE);
                    fw_ll_yingCangDiBu.setVisibility(View.VISIBLE);
                } else {
                    fw_ll_faSongLiuYan.setVisibility(View.VISIBLE);
                    fw_ll_yingCangDiBu.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //分享：
        LinearLayout fw_ll_fuWuFengXiang = (LinearLayout) findViewById(R.id.fw_ll_fuWuFengXiang);
        fw_ll_fuWuFengXiang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles both the page's own buttons and the four targets inside the share chooser, all
        // matched by view id.
        switch (v.getId()) {
            // 收藏红包
            case R.id.fw_btn_shouCang:
                shouCangData();
                break;
            // 点赞
            case R.id.fw_ll_dianZan:
                dianZan();
                break;
            // 发布留言
            case R.id.fw_ll_faSongLiuYan:
                // Trimmed first, so whitespace-only input gets a toast and sends no request.
                String s1 = fw_et_liuYan.getText().toString().trim();
                if (TextUtils.isEmpty(s1)) {
                    Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_LONG).show();
                    return;
                }
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closes the keyboard using the tapped button's window token before posting.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // 留言：
                liuYan();
                break;
            // 分享：
            case R.id.fw_ll_fuWuFengXiang:
                // The chooser is shown first and the link built right after; it joins the stored
                // user id and redid, and is set before any target in the chooser can be tapped.
                showShare();
                xiangQingUrl = "http://app.example/Codes/hongbaoxinxi.html?userid=" + PrefUtils.getString(Confing.userIDPre, "") + "&redid=" + redid;
                break;
            // 在线咨询：
            case R.id.fw_ll_zaiXianZiXun:
                // Opens the chat screen for this packet with typeId "3", the label 红包 as shop name
                // and empty service name, price and icon.
                Intent zaiXian_intent = new Intent(UIUtils.getContext(), TongXunActivity.class);
                zaiXian_intent.putExtra("fuWuId", redid);
                zaiXian_intent.putExtra("dianPuName", "红包");
                zaiXian_intent.putExtra("typeId", "3");
                zaiXian_intent.putExtra("fuWuName", "");
                zaiXian_intent.putExtra("fuWuJiaGe", "");
                zaiXian_intent.putExtra("fuWuIcon", "");
                startActivity(zaiXian_intent);
                break;
            case R.id.share_ll_qq:
                // Shares the link with the default title, text and image and the app logo to QQ,
                // then closes the chooser.
                ShareUtils.shareWeb(HongBaoJiLvFaFangXiangQingActivity.this, xiangQingUrl, Defaultcontent.title,
                        Defaultcontent.text, Defaultcontent.imageurl,
                        R.drawable.logo_new, SHARE_MEDIA.QQ);
                alerDialog.dismiss();
                break;
            case R.id.share_ll_kj:
                // Same share as above, sent to QZone.
                ShareUtils.shareWeb(HongBaoJiLvFaFangXiangQingActivity.this, xiangQingUrl, Defaultcontent.title,
                        Defaultcontent.text, Defaultcontent.imageurl,
                        R.drawable.logo_new, SHARE_MEDIA.QZONE);
                alerDialog.dismiss();
                break;
            case R.id.share_ll_wx:
                // In this case the chooser is also closed before the WeChat share starts.
                if (alerDialog != null) {
                    alerDialog.dismiss();
                }
                ShareUtils.shareWeb(HongBaoJiLvFaFangXiangQingActivity.this, xiangQingUrl, Defaultcontent.title,
                        Defaultcontent.text, Defaultcontent.imageurl,
                        R.drawable.logo_new, SHARE_MEDIA.WEIXIN);
                alerDialog.dismiss();
                break;
            case R.id.share_ll_pyq:
                // Same share, sent to WeChat Moments.
                ShareUtils.shareWeb(HongBaoJiLvFaFangXiangQingActivity.this, xiangQingUrl, Defaultcontent.title,
                        Defaultcontent.text, Defaultcontent.imageurl,
                        R.drawable.logo_new, SHARE_MEDIA.WEIXIN_CIRCLE);
                alerDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void shouCangData() {
        // Toggles the favourite on the server; on success the reply message is toasted and decides
        // the icon, with a message containing 取消 giving the outline icon and any other message the
        // filled one.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", HongBaoJiLvFaFangXiangQingActivity.this);
        //红包ID
        Map<String, String> map = new HashMap<>();
        // The packet id goes under the key infoneedid here.
        map.put("infoneedid", redid);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.geRenHongBaoShouCang, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Parsed with the service detail model; only isSuccess and getMsg are read.
                HomeFuWuXiangQingModel homeFuWuXiangQingModel = mGson.fromJson(result, HomeFuWuXiangQingModel.class);
                if (homeFuWuXiangQingModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), homeFuWuXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    if (homeFuWuXiangQingModel.getMsg().contains("取消")) {
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shoucang_hite);
                    } else {
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shou_cang);
                    }
                    // The dialog is dismissed in success, failure and error alike.
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), homeFuWuXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String errorMsg) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "失败=" + errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    // 点赞：
    private void dianZan() {
        // Toggles the like on the server; fuuserid is sent empty and the type is "1" only for a
        // personal packet.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", HongBaoJiLvFaFangXiangQingActivity.this);
        Map<String, String> map1 = new HashMap<>();
        map1.put("fuid", redid);
        map1.put("fuuserid", "");
        map1.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // initUI always assigns this from the intent, so it is set before any tap reaches here.
        if (shiFuoShiGeRen) {
            map1.put("type", "1");
        } else {
            map1.put("type", null);
        }
        Xutils.getInstance().post(Confing.fuWuDianZanUrl, map1, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SuccessModel fuWuDianZanModel = mGson.fromJson(result, SuccessModel.class);
                if (fuWuDianZanModel.isSuccess()) {
                    // After a successful toggle, a message of "1" means liked and shows the filled
                    // icon; any other message shows the empty one.
                    if (fuWuDianZanModel.getMsg().equals("1")) {
                        fw_img_dianZan.setBackgroundResource(R.drawable.dian_zan_s);
                    } else {
                        fw_img_dianZan.setBackgroundResource(R.drawable.dian_zan_n);
                    }
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), fuWuDianZanModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String errorMsg) {
                Toast.makeText(UIUtils.getContext(), errorMsg, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    // 留言：
    private void liuYan() {
        // Posts the trimmed text of the comment box as a comment on this packet.
        if (geRenHongBaoXiangQingModel == null || geRenHongBaoXiangQingModel.getObj() == null) {
            getData();
            return;
        }
        ProgressDialogUtil.ShowMessageDialog("请稍后...", HongBaoJiLvFaFangXiangQingActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("infoid", redid);
        // Reads the detail kept by getData, which is reloaded above if it has not arrived; the
        // packet poster's id goes as infuserid.
        map.put("infuserid", geRenHongBaoXiangQingModel.getObj().getBuyuserid());
        map.put("content", fw_et_liuYan.getText().toString().trim());
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // The current user id is sent both as userid and as xxid.
        map.put("xxid", PrefUtils.getString(Confing.userIDPre, ""));
        if (shiFuoShiGeRen) {
            map.put("type", "1");
        } else {
            map.put("type", null);
        }
        Xutils.getInstance().post(Confing.fuWuLiuYanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SuccessModel fuWuLiuYanModel = mGson.fromJson(result, SuccessModel.class);
                if (fuWuLiuYanModel.isSuccess()) {
                    // Clearing the box fires the text watcher, which hides send and shows the
                    // bottom strip; then the comments reload from page 1 so the new one appears.
                    fw_et_liuYan.setText("");
                    fw_ll_yingCangDiBu.setVisibility(View.VISIBLE);
                    ProgressDialogUtil.DisMisMessage();
                    // 获取数据：
                    initLiuYanData(true);
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), fuWuLiuYanModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String errorMsg) {
                Toast.makeText(UIUtils.getContext(), errorMsg, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    // 分享：
    private void showShare() {
        // 构造AlertDialog对象
        View view = UIUtils.inflate(R.layout.shar_layout);
        // Builds a new chooser from shar_layout on each share tap; its four targets use this
        // activity as listener, so taps land in onClick.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        LinearLayout share_ll_qq = (LinearLayout) view.findViewById(R.id.share_ll_qq);
        LinearLayout share_ll_kj = (LinearLayout) view.findViewById(R.id.share_ll_kj);
        LinearLayout share_ll_wx = (LinearLayout) view.findViewById(R.id.share_ll_wx);
        LinearLayout share_ll_pyq = (LinearLayout) view.findViewById(R.id.share_ll_pyq);
        share_ll_qq.setOnClickListener(this);
        share_ll_kj.setOnClickListener(this);
        share_ll_wx.setOnClickListener(this);
        share_ll_pyq.setOnClickListener(this);
        // Replaces the field with the new dialog, so onClick always dismisses the latest chooser.
        alerDialog = builder.create();
        alerDialog.setCancelable(true);
        // A freshly created dialog is not yet showing, so this always shows it.
        if (!alerDialog.isShowing()) {
            alerDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getData() {
        // Loads the packet detail with page 1 and 15 items, then fills the header: like and
        // favourite icons, avatar, range, amount, description, receiver avatars and images.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", HongBaoJiLvFaFangXiangQingActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("redid", redid);
        map.put("page", "1");
        map.put("maxnum", "15");
        Xutils.getInstance().post(Confing.hongBaoJiLuXiangQingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                GeRenHongBaoXiangQingModel model = mGson.fromJson(result, GeRenHongBaoXiangQingModel.class);
                // When isSuccess is false nothing on screen changes, but the dialog and refresh
                // spinner are still ended below.
                if (model.isSuccess()) {
                    geRenHongBaoXiangQingModel = model;
                    // 初始化点赞：
                    if (geRenHongBaoXiangQingModel.getObj().getZan().equals("1")) {
                        fw_img_dianZan.setBackgroundResource(R.drawable.dian_zan_s);
                    } else {
                        fw_img_dianZan.setBackgroundResource(R.drawable.dian_zan_n);
                    }
                    // 初始化收藏
                    if (geRenHongBaoXiangQingModel.getObj().getCang().equals("0")) {
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shoucang_hite);
                    } else {
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shou_cang);
                    }
                    // 头像框
                    if (geRenHongBaoXiangQingModel.getObj().getIsQiYe().equals("1")) {
                        grhb_sdv_touxiang.setImageURI(Confing.imageRootUrl + geRenHongBaoXiangQingModel.getObj().getToken());
                    } else {
                        grhb_sdv_touxiang.setImageURI(Confing.youLianImageUrl + geRenHongBaoXiangQingModel.getObj().getToken());
                    }
                    // 抢单范围
                    if (geRenHongBaoXiangQingModel.getObj().getHongbaotype() != null) {
                        String hongbaotype = geRenHongBaoXiangQingModel.getObj().getHongbaotype();
                        if (hongbaotype.equals("1")) {
                            tgxq_tv_fanWei.setText("一公里");
                        } else if (hongbaotype.equals("3")) {
                            tgxq_tv_fanWei.setText("三公里");
                        } else if (hongbaotype.equals("4")) {
                            tgxq_tv_fanWei.setText("全区/县");
                        } else if (hongbaotype.equals("5")) {
                            tgxq_tv_fanWei.setText("全市");
                        }
                    }
                    // 几块钱
                    grhb_tv_money.setText(df.format(Double.valueOf(geRenHongBaoXiangQingModel.getMsg1())) + "");
                    // 描述：
                    if (TextUtils.isEmpty(geRenHongBaoXiangQingModel.getObj().getLiuyan())) {
                        grhb_tv_miaoShu.setVisibility(View.GONE);
                    } else {
                        grhb_tv_miaoShu.setText(geRenHongBaoXiangQingModel.getObj().getLiuyan());
                        grhb_tv_miaoShu.setVisibility(View.VISIBLE);
                    }
                    // 领取类型
                    grhb_tv_lingQuType.setText(geRenHongBaoXiangQingModel.getObj().getZongqian());
                    // The received count is the size of touxiang, e.g. three avatars show 已领取3份.
                    grhb_tv_yiJingLiQu.setText("已领取" + geRenHongBaoXiangQingModel.getObj().getTouxiang().size() + "份");
                    List<String> touXiangList = new ArrayList<>();
                    List<String> imageList = new ArrayList<>();
                    // 领取人
                    for (int i = 0; i < geRenHongBaoXiangQingModel.getObj().getTouxiang().size(); i++) {
                        if (geRenHongBaoXiangQingModel.getObj().getIsQiYe().equals("1")) {
                            touXiangList.add(Confing.imageRootUrl + geRenHongBaoXiangQingModel.getObj().getTouxiang().get(i));
                        } else {
                            touXiangList.add(Confing.youLianImageUrl + geRenHongBaoXiangQingModel.getObj().getTouxiang().get(i));
                        }
                    }
                    // A new adapter on each load replaces the old one, so a refresh shows the
                    // avatars once, not twice.
                    GeRenHongBaoLingQuRenAdapter grhb_adapter = new GeRenHongBaoLingQuRenAdapter(touXiangList);
                    grhb_recyclerView.setAdapter(grhb_adapter);
                    grhb_adapter.setFangKeClick(new GeRenHongBaoLingQuRenAdapter.FangKeClick() {
                        @Override
                        public void fangKeClick(int p) {
                            // Position p indexes the ids list in step with touxiang; the field is
                            // read at click time, so the latest detail is used.
                            Intent intent1 = new Intent(getApplicationContext(), TaRen_User_infoActivity.class);
                            intent1.putExtra("xuQiuId", geRenHongBaoXiangQingModel.getObj().getIds().get(p));
                            startActivity(intent1);
                        }
                    });

                    // Packet images always take the youLianImageUrl prefix, whatever isQiYe says.
                    for (int i = 0; i < geRenHongBaoXiangQingModel.getObj().getImg().size(); i++) {
                        imageList.add(Confing.youLianImageUrl + geRenHongBaoXiangQingModel.getObj().getImg().get(i));
                    }
                    ZhaoPingAdapter zhaoPingAdapter = new ZhaoPingAdapter(imageList);
                    grhb_myListView.setAdapter(zhaoPingAdapter);
                }
                // Runs whether or not isSuccess was true, so the dialog and the pull spinner
                // always end.
                ProgressDialogUtil.DisMisMessage();
                wdyq_ptrScrollview.onRefreshComplete();
            }

            @Override
            public void onBackError(String errorMsg) {
                Toast.makeText(UIUtils.getContext(), "错误=" + errorMsg, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                wdyq_ptrScrollview.onRefreshComplete();
            }
        });
    }

    /**
     * Reloads the detail and the first comment page as two separate requests, each of which ends
     * the refresh when it returns.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 重新刷新数据：
        getData();
        // 初始化留言数据
        initLiuYanData(true);
    }

    /**
     * Pull-up only fetches the next comment page; the detail is left as it is.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 继续获取数据
        initLiuYanData(false);
    }

    // 初始化评论数据
    private void initLiuYanData(final boolean isFoirst) {
        // A first load asks for page 1 with no dialog of its own; a later load requests
        // currentPage and shows a progress dialog first.
        if (!isFoirst) {
            ProgressDialogUtil.ShowMessageDialog("正在获取数据...", HongBaoJiLvFaFangXiangQingActivity.this);
        }
        Map<String, String> map1 = new HashMap<>();
        map1.put("fuid", redid);
        map1.put("page", isFoirst ? "1" : String.valueOf(currentPage));
        // Page size is 15, which is also the size the later-page branch checks against.
        map1.put("maxnum", String.valueOf(15));
        if (shiFuoShiGeRen) {
            map1.put("liuyantype", "1");
        } else {
            map1.put("liuyantype", null);
        }
        Xutils.getInstance().post(Confing.fuWuLiuYanLieBiaoUrl, map1, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if (isFoirst) {
                    // On a first load the counter moves to 2 as soon as a reply arrives, so the
                    // next pull-up asks for page 2.
                    currentPage = 2;
                    FuWuLiuYanModel model = mGson.fromJson(result, FuWuLiuYanModel.class);
                    if (model.isSuccess()) {
                        fuWuLiuYanModel = model;
                        if (fuWuLiuYanModel.getObj().size() >= 1) {
                            wdsy_ll_kong.setVisibility(View.GONE);
                        } else {
                            wdsy_ll_kong.setVisibility(View.VISIBLE);
                        }
                        // A new adapter wraps the new model, dropping any pages appended before.
                        fuWuLiuYanTaRen_adapter = new FuWuLiuYanTaRen_Adapter(fuWuLiuYanModel);
                        fw_listView_liuYan.setAdapter(fuWuLiuYanTaRen_adapter);
                    } else {
                        Toast.makeText(getApplicationContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // For later pages the counter only advances on success, so a failed page is
                    // requested again on the next pull-up.
                    FuWuLiuYanModel fuWuLiuYanModel1 = mGson.fromJson(result, FuWuLiuYanModel.class);
                    if (fuWuLiuYanModel1.isSuccess()) {
                        currentPage++;
                        // Any size other than 15 is taken as the last page, e.g. 7 items shows the
                        // toast; if the last page has exactly 15, the toast appears on the next,
                        // empty, request.
                        if (fuWuLiuYanModel1.getObj().size() != 15) {
                            Toast.makeText(getApplicationContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                        }
                        if (fuWuLiuYanModel == null || fuWuLiuYanModel.getObj() == null) {
                            fuWuLiuYanModel = fuWuLiuYanModel1;
                            fuWuLiuYanTaRen_adapter = new FuWuLiuYanTaRen_Adapter(fuWuLiuYanModel);
                            fw_listView_liuYan.setAdapter(fuWuLiuYanTaRen_adapter);
                        } else {
                            for (int i = 0; i < fuWuLiuYanModel1.getObj().size(); i++) {
                                // Appends into the first page's model, which the adapter was built
                                // with, then notifies it; without a first-page list, this page
                                // becomes the list instead.
                                fuWuLiuYanModel.getObj().add(fuWuLiuYanModel1.getObj().get(i));
                            }
                        }
                        // 刷新界面
                        if (fuWuLiuYanTaRen_adapter != null) {
                            fuWuLiuYanTaRen_adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Dismiss and refresh end run for both first and later loads, whatever the reply
                // said.
                ProgressDialogUtil.DisMisMessage();
                wdyq_ptrScrollview.onRefreshComplete();
            }

            @Override
            public void onBackError(String errorMsg) {
                ProgressDialogUtil.DisMisMessage();
                // On a network error the page counter is left unchanged, so the same page is asked
                // for again next time.
                wdyq_ptrScrollview.onRefreshComplete();
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
