/*
 * Shows the detail page of one service item and lets the user act on it. The service id from the
 * launching Intent keys every request. getFuWuXiangQingData fills the views and also the fields
 * other actions read later: fuWuFangId, inforuserid, phoneNum, tongXunTitle and fuWuIcon. Liking,
 * commenting, opening the store, calling and chatting therefore depend on a detail load having
 * succeeded. initLiuYanData loads comments 15 per page: pulling down reloads the details and the
 * first page, and pulling up appends the next page. When the Intent enables the red packet, a
 * popup handles passphrase entry and claiming; a successful claim makes both back paths return
 * result code 0x183.
 */
package com.talvaro.yl.f1Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.f1Model.HomeFuWuXiangQingModel;
import com.talvaro.yl.Model.f1Model.TuiJianSetingModel;
import com.talvaro.yl.Model.f2Model.FuWuLiuYanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f2Fragment.FuWuLiuYanTaRen_Adapter;
import com.talvaro.yl.f2Fragment.FuWuZhaoPianAdapter;
import com.talvaro.yl.f5Fragment.ShangJiFuWuActivity;
import com.talvaro.yl.f5Fragment.ZhanYeRenYuan.SuccessModel;
import com.talvaro.yl.tongXun.TongXunActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.Defaultcontent;
import com.talvaro.yl.utils.LingHongBaoPopupWindows;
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

/**
 * Registered as the click listener for its own views, the share dialog items and the red packet
 * popup buttons, so every tap goes through one onClick switch; it is also the pull-to-refresh
 * listener for both directions.
 */
public class FuWuActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    //服务名
    private TextView fw_tv_fanWei;
    //服务价格
    private TextView fw_tv_price;
    //头像
    private SimpleDraweeView fw_img_shopIcon;
    //服务详情
    private TextView fw_tv_fuWuXiangQing;
    //店铺名称
    private TextView fw_tv_shopName;
    //从事于
    private TextView fw_tv_congShiYu;
    //服务照片
    private RecyclerView fw_recyclerView;
    //具体详情
    private TextView fw_tv_juTiXiangQing;
    //昵称或公司名称
    private TextView fu_tv_nameOrGsName;
    //地址
    private TextView fw_tv_diZhi;
    private TextView fw_tv_address;

    /**
     * Favourite icon, switched between the shou_cang and shoucang_hite backgrounds by the detail
     * response and by the favourite toggle.
     */
    private ImageView xqxq_img_shiFouShouCang;
    private LinearLayout fw_btn_shouCang;
    //点赞
    private TextView fw_tv_zan;
    //营业时间
    private TextView fw_tv_yingYeShiJian;
    //上门
    private TextView fw_tv_shangMeng;
    //到店
    private TextView fw_tv_daoDian;
    //发送留言
    private LinearLayout fw_ll_faSongLiuYan;
    //隐藏底部的线
    private LinearLayout fw_ll_yingCangDiBu;
    //留言的内容
    private EditText fw_et_liuYan;
    /**
     * Wraps the whole page; set to Mode.BOTH so pull-down and pull-up each reach their own
     * callback, and every request path calls onRefreshComplete on it.
     */
    private PullToRefreshScrollView fw_tv_ptr;
    private LinearLayout fu_ll_yingCang;
    //评价等级(1-5),每个图片对应
    private ImageView fw_img_xing1;
    private ImageView fw_img_xing2;
    private ImageView fw_img_xing3;
    private ImageView fw_img_xing4;
    private ImageView fw_img_xing5;
    private ImageView fw_img_dianZan;
    /**
     * Empty-state view, shown only when the first comment page comes back with no items.
     */
    private LinearLayout wdsy_ll_kong;
    private Dialog refreshDialog;
    //留言列表
    private ListView fw_listView_liuYan;
    private FuWuLiuYanTaRen_Adapter fuWuLiuYanTaRen_adapter;
    /**
     * Holds the first comment page; later pages are appended to its own list, and the adapter is
     * built on this model, so notifyDataSetChanged is enough to show them.
     */
    private FuWuLiuYanModel fuWuLiuYanModel;
    //距离
    private TextView fw_tv_juLi;
    private TextView fw_tv_liuLan;

    //分享的对话框
    private Dialog alerDialog;
    private GridView tjs_gv_biaoTiGV;
    private Gson mGson = new Gson();
    private TuiJianSetingModel tuiJianSetingModel;
    private TuiJianSettingAdapter tuiJianSettingAdapter;
    /**
     * Read from the "fuWuID" extra and sent with the detail, favourite, complaint, like, comment
     * and comment-list requests and with the chat screen.
     */
    private String fuWuID = "";//服务ID
    /**
     * Filled from the detail response and dialled by the phone button through a "tel:" URI.
     */
    private String phoneNum = "";
    //店铺ID
    private String storeID = "";
    /**
     * Taken from the "isDianPu" extra, defaulting to 1; only 1 makes the enter-store entry
     * visible.
     */
    private int isDianPu = 1;//1时显示进入店铺
    /**
     * Set to "0" or "1" from the store type in each successful detail response.
     */
    private String isQiYeDianPu = "0";//店铺类型  0个人  1企业
    /**
     * Name shown as the chat title; the personal name or the store name, chosen by store type.
     */
    private String tongXunTitle = "";
    /**
     * Formats the claimed amount with two decimals, for example 1.5 becomes "1.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private TextView fw_tv_fuWuDiZhi;
    private TextView fw_tv_fuWuQuYu;
    /**
     * Passphrase from the Intent; the popup entry must equal it before a first claim request is
     * sent.
     */
    private String password = "";
    private ImageView fw_img_qiangHongBao;
    /**
     * Red packet id from the Intent, sent as "redid" with every claim request.
     */
    private String redid = "";
    /**
     * Plain store logo URL, without the image-processing suffix used for display, passed to the
     * chat screen.
     */
    private String fuWuIcon = "";
    /**
     * Created only when the "isQingHongBao" extra is "1"; the popup click cases in onClick read it
     * directly.
     */
    private LingHongBaoPopupWindows popupWindows;
    /**
     * Becomes true after a claim that returns a non-zero amount; both back paths then return
     * result 0x183 instead of plain finishing.
     */
    boolean isGengXingHongBao = false;
    /**
     * Claim state driving the red packet button: "0" opens the popup, "1" and "2" only show a
     * toast; a successful claim sets it to "2".
     */
    private String lingQuType = "1";
    /**
     * Read from the Intent and passed back unchanged in the result extra when the activity closes
     * after a claim.
     */
    private Integer hongBaoDiJiGe = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window so the focused comment box stays above the keyboard without
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fu_wu);
        // initUI must run first: it reads fuWuID from the Intent and binds the views that the
        // detail callback writes.
        initUI();
        getFuWuXiangQingData();

    }

    /**
     * Service owner's user id from the detail response, sent as "fuuserid" when liking and as
     * "infuserid" when commenting.
     */
    private String fuWuFangId = "";

    /**
     * Next comment page to request; each successful load advances it, so after the first load it
     * is 2.
     */
    private Integer currentPage = 1;

    /**
     * Reads the Intent extras, starts the first comment load, binds every view and attaches this
     * activity as click listener.
     */
    private void initUI() {
        mGson = new Gson();
        Intent intent = getIntent();
        //服务Id
        fuWuID = intent.getStringExtra("fuWuID");
        isDianPu = intent.getIntExtra("isDianPu", 1);
        initLiuYanData(true);
        wdsy_ll_kong = (LinearLayout) findViewById(R.id.wdsy_ll_kong);
        wdsy_ll_kong.setVisibility(View.GONE);
        // Only the value "1" turns on the red packet button and reads the red packet extras below;
        // any other value hides the button.
        String isQingHongBao = intent.getStringExtra("isQingHongBao");
        fw_tv_ptr = (PullToRefreshScrollView) findViewById(R.id.fw_tv_ptr);
        fw_tv_ptr.setOnRefreshListener(this);
        fw_tv_ptr.setMode(PullToRefreshBase.Mode.BOTH);
        fw_img_qiangHongBao = (ImageView) findViewById(R.id.fw_img_qiangHongBao);
        fw_img_qiangHongBao.setOnClickListener(this);
        if ("1".equals(isQingHongBao)) {
            fw_img_qiangHongBao.setVisibility(View.VISIBLE);
            String toick = intent.getStringExtra("toick");
            String storename = intent.getStringExtra("storename");
            password = intent.getStringExtra("password");
            String csy = intent.getStringExtra("csy");
            String address = intent.getStringExtra("address");
            redid = intent.getStringExtra("redid");
            // The popup receives this activity twice; its button ids (bh_btn_lhb_chanKanOrZaiShi,
            // hb_img_khb_kongHongBao) are handled in onClick, and the passphrase is shown inside
            // the prompt text.
            popupWindows = new LingHongBaoPopupWindows(FuWuActivity.this, FuWuActivity.this, toick, storename, "请输入口令:" + password, csy, address);
            lingQuType = intent.getStringExtra("lingQuType");
            // Only state "0" gets the active button image; "1" and "2" both get the grey one.
            if (lingQuType.equals("0")) {
                fw_img_qiangHongBao.setBackgroundResource(R.drawable.xiang_qing_qing);
            } else {
                fw_img_qiangHongBao.setBackgroundResource(R.drawable.xiang_qing_qing_hui);
            }
            hongBaoDiJiGe = intent.getIntExtra("hongBaoDiJiGe", 0);
        } else {
            fw_img_qiangHongBao.setVisibility(View.GONE);
        }
        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);
        // 服务范围
        fw_tv_fanWei = (TextView) findViewById(R.id.fw_tv_fanWei);
        fw_tv_price = (TextView) findViewById(R.id.fw_tv_price);
        // 小图
        fw_img_shopIcon = (SimpleDraweeView) findViewById(R.id.fw_img_shopIcon);
        fw_tv_fuWuXiangQing = (TextView) findViewById(R.id.fw_tv_fuWuXiangQing);
        fw_btn_shouCang = (LinearLayout) findViewById(R.id.fw_btn_shouCang);
        fw_btn_shouCang.setOnClickListener(this);
        xqxq_img_shiFouShouCang = (ImageView) findViewById(R.id.fw_img_shiFouShouCang);
        //点击电话图标
        LinearLayout button = (LinearLayout) findViewById(R.id.fw_btn_dianHuaZiXun);
        button.setOnClickListener(this);
        LinearLayout fw_ll_jingQuDianPu = (LinearLayout) findViewById(R.id.fw_ll_jingQuDianPu);
        fw_ll_jingQuDianPu.setOnClickListener(this);
        fw_tv_liuLan = (TextView) findViewById(R.id.fw_tv_liuLan);
        fw_tv_juLi = (TextView) findViewById(R.id.fw_tv_juLi);
        // Any isDianPu value other than 1 hides the enter-store entry.
        if (isDianPu == 1) {
            fw_ll_jingQuDianPu.setVisibility(View.VISIBLE);
        } else {
            fw_ll_jingQuDianPu.setVisibility(View.GONE);
        }
        // 点击在线咨询按钮
        LinearLayout fw_ll_zaiXianZiXun = (LinearLayout) findViewById(R.id.fw_ll_zaiXianZiXun);
        fw_ll_zaiXianZiXun.setOnClickListener(this);
        //昵称或公司名称
        fu_tv_nameOrGsName = (TextView) findViewById(R.id.fu_tv_nameOrGsName);
        //地址
        fw_tv_diZhi = (TextView) findViewById(R.id.fw_tv_DiZhi);
        //从事于
        fw_tv_congShiYu = (TextView) findViewById(R.id.fw_tv_congShiYu);
        //服务照片
        fw_recyclerView = (RecyclerView) findViewById(R.id.fw_recyclerView);
        // Horizontal strip for the service photos; its adapter is set once each detail load
        // finishes.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        fw_recyclerView.setLayoutManager(linearLayoutManager);
        //具体详情
        fw_tv_juTiXiangQing = (TextView) findViewById(R.id.fw_tv_juTiXiangQing);
        // Hidden until a detail response carries a non-empty title.
        fw_tv_juTiXiangQing.setVisibility(View.GONE);
        LinearLayout fw_ll_touSu = (LinearLayout) findViewById(R.id.fw_ll_touSu);
        fw_ll_touSu.setOnClickListener(this);
        //点赞
        fw_tv_zan = (TextView) findViewById(R.id.fw_tv_zan);
        //评价等级(1-5)
        fw_img_xing1 = (ImageView) findViewById(R.id.fw_img_xing1);
        fw_img_xing2 = (ImageView) findViewById(R.id.fw_img_xing2);
        fw_img_xing3 = (ImageView) findViewById(R.id.fw_img_xing3);
        fw_img_xing4 = (ImageView) findViewById(R.id.fw_img_xing4);
        fw_img_xing5 = (ImageView) findViewById(R.id.fw_img_xing5);
        //营业时间
        fw_tv_yingYeShiJian = (TextView) findViewById(R.id.fw_tv_yingYeShiJian);
        //上门
        fw_tv_shangMeng = (TextView) findViewById(R.id.fw_tv_shangMeng);
        //到店
        fw_tv_daoDian = (TextView) findViewById(R.id.fw_tv_daoDian);
        //服务区域
        fw_tv_fuWuQuYu = (TextView) findViewById(R.id.fw_tv_fuWuQuYu);
        //服务地址
        fw_tv_fuWuDiZhi = (TextView) findViewById(R.id.fw_tv_fuWuDiZhi);
        //点赞按钮
        LinearLayout fw_ll_dianZan = (LinearLayout) findViewById(R.id.fw_ll_dianZan);
        fw_ll_dianZan.setOnClickListener(this);
        //点赞小图标
        fw_img_dianZan = (ImageView) findViewById(R.id.fw_img_dianZan);
        //发送留言
        fw_ll_faSongLiuYan = (LinearLayout) findViewById(R.id.fw_ll_faSongLiuYan);
        fw_ll_faSongLiuYan.setOnClickListener(this);
        fw_ll_yingCangDiBu = (LinearLayout) findViewById(R.id.fw_ll_yingCangDiBu);
        //发送留言内容
        fw_et_liuYan = (EditText) findViewById(R.id.fw_et_liuYan);
        // Swaps the send button and the bottom bar as the comment text changes.
        fw_et_liuYan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Text of only spaces still counts as non-empty here; the send handler trims and
                // rejects it.
                if (TextUtils.isEmpty(s.toString())) {
                    fw_ll_faSongLiuYan.setVisibility(View.GONE);
                    fw_ll_yingCangDiBu.setVisibility(View.VISIBLE);
                } else {
                    fw_ll_faSongLiuYan.setVisibility(View.VISIBLE);
                    fw_ll_yingCangDiBu.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fw_listView_liuYan = (ListView) findViewById(R.id.fw_listView_liuYan);
        //分享
        LinearLayout fw_ll_fuWuFengXiang = (LinearLayout) findViewById(R.id.fw_ll_fuWuFengXiang);
        fw_ll_fuWuFengXiang.setOnClickListener(this);
    }

    private Intent intent;
    private String xiangQingUrl = "";
    private String inforuserid = "";

    /**
     * The view id selects the action; popup and share-dialog ids come through here because those
     * views register this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The popup button label picks the action: "再试一次" sends another claim with the trimmed
            // entry as typed, and "查看红包" closes the popup and opens the red packet record screen.
            case R.id.bh_btn_lhb_chanKanOrZaiShi:
                String toString = popupWindows.getBh_btn_lhb_chanKanOrZaiShi().getText().toString();
                if (toString.equals("再试一次")) {
                    getLingQuHongBaoData(popupWindows.getHb_et_khb_kongLing().getText().toString().trim());
                } else if (toString.equals("查看红包")) {
                    if (popupWindows != null) {
                        popupWindows.dismiss();
                    }
                    intent = new Intent(this, GeRenHongBaoLingQuFaFangActivity.class);
                    startActivity(intent);
                }
                break;
            // Only an entry equal to the Intent passphrase sends a claim; a mismatch only shows a
            // toast.
            case R.id.hb_img_khb_kongHongBao:
                String password = popupWindows.getHb_et_khb_kongLing().getText().toString().trim();
                if (password.equals(this.password)) {
                    getLingQuHongBaoData(password);
                } else {
                    Toast.makeText(getApplicationContext(), "口令输入错误", Toast.LENGTH_LONG).show();
                }
                break;
            // State "0" shows the popup; "1" reports being too far away; "2" reports the packet
            // was already claimed.
            case R.id.fw_img_qiangHongBao:
                if (lingQuType.equals("0")) {
                    if (popupWindows != null) {
                        // A fresh copy of the page layout is inflated only to get an anchor view
                        // for showAtLocation, which places the popup at bottom centre.
                        View view = View.inflate(FuWuActivity.this, R.layout.activity_fu_wu, null);
                        View linearItem = view.findViewById(R.id.geRen);
                        popupWindows.showAtLocation(linearItem, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else if (lingQuType.equals("1")) {
                    Toast.makeText(getApplicationContext(), "超过领取距离", Toast.LENGTH_LONG).show();
                } else if (lingQuType.equals("2")) {
                    Toast.makeText(getApplicationContext(), "已经领取过本次红包", Toast.LENGTH_LONG).show();
                }
                break;
            // inforuserid is empty until a detail load succeeds; in that case this tap reloads the
            // details, and the store screen opens only on a later tap.
            case R.id.fw_ll_jingQuDianPu:
                if (TextUtils.isEmpty(inforuserid)) {
                    getFuWuXiangQingData();
                } else {
                    intent = new Intent(UIUtils.getContext(), ShangJiFuWuActivity.class);
                    intent.putExtra("teRenUserId", inforuserid);
                    startActivity(intent);
                }
                break;
            // Builds the share link from the stored user id, the service id and the stored
            // latitude and longitude, keeps it in xiangQingUrl for the share cases, then opens the
            // share dialog.
            case R.id.fw_ll_fuWuFengXiang:
                xiangQingUrl = "http://app.example/YouLink/Codes/fuwuxiangqing.html?userid=" + PrefUtils.getString(Confing.userIDPre, "") + "&fuid=" + fuWuID + "&weidu=" + PrefUtils.getString(Confing.LatPre, "") + "&jingdu=" + PrefUtils.getString(Confing.LotPre, "");
                showShare();
                break;
            // Same result logic as onBackPressed: after a successful claim the caller gets code
            // 0x183 with hongBaoDiJiGe.
            case R.id.tjs_fl_back: {
                if (isGengXingHongBao) {
                    Intent intent = new Intent();
                    intent.putExtra("hongBaoDiJiGe", hongBaoDiJiGe);
                    setResult(0x183, intent);
                    finish();
                } else {
                    finish();
                }
                break;
            }

            // Each share case passes xiangQingUrl and the shared title, text and image to
            // ShareUtils.shareWeb with its platform, then closes the share dialog.
            case R.id.share_ll_wx:
                if (alerDialog != null) {
                    alerDialog.dismiss();
                }
                //分享微信好友
                ShareUtils.shareWeb(FuWuActivity.this, xiangQingUrl, Defaultcontent.title
                        , Defaultcontent.text, Defaultcontent.imageurl, R.drawable.logo_new, SHARE_MEDIA.WEIXIN);
                alerDialog.dismiss();
                break;
            case R.id.share_ll_pyq:
                ShareUtils.shareWeb(FuWuActivity.this, xiangQingUrl, Defaultcontent.title
                        , Defaultcontent.text, Defaultcontent.imageurl, R.drawable.logo_new, SHARE_MEDIA.WEIXIN_CIRCLE);
                alerDialog.dismiss();
                break;
            case R.id.share_ll_qq:
                ShareUtils.shareWeb(FuWuActivity.this, xiangQingUrl, Defaultcontent.title
                        , Defaultcontent.text, Defaultcontent.imageurl, R.drawable.logo_new, SHARE_MEDIA.QQ);
                alerDialog.dismiss();
                break;
            case R.id.share_ll_kj:
                ShareUtils.shareWeb(FuWuActivity.this, xiangQingUrl, Defaultcontent.title
                        , Defaultcontent.text, Defaultcontent.imageurl, R.drawable.logo_new, SHARE_MEDIA.QZONE);
                alerDialog.dismiss();
                break;

            case R.id.fw_btn_shouCang:
                shouCangData();
                break;
            case R.id.fw_ll_touSu:
                touSu();
                break;
            case R.id.fw_ll_dianZan:
                dianZan();
                break;
            case R.id.fw_ll_faSongLiuYan:
                // Trimmed empty text is refused with a toast before anything is sent.
                if (TextUtils.isEmpty(fw_et_liuYan.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_LONG).show();
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token of the tapped button is enough to hide the keyboard opened for
                // the comment box.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                liuYan();
                break;
            case R.id.fw_btn_dianHuaZiXun:
                // The call Intent is built first, but it starts only if CALL_PHONE is already
                // granted; otherwise a toast asks the user to enable it and no request is made
                // here.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(UIUtils.getContext(), "请开启拨打电话权限", Toast.LENGTH_LONG).show();
                    return;
                }
                startActivity(intent);
                break;
            case R.id.fw_ll_zaiXianZiXun:
                // The chat screen gets the service id, the shop title and the name and price read
                // back from the views, so it sees values from the last detail load; typeId is
                // fixed to "0".
                intent = new Intent(UIUtils.getContext(), TongXunActivity.class);
                intent.putExtra("fuWuId", fuWuID);
                intent.putExtra("dianPuName", tongXunTitle);
                intent.putExtra("typeId", "0");
                intent.putExtra("fuWuName", fw_tv_fanWei.getText().toString().trim());
                intent.putExtra("fuWuJiaGe", fw_tv_price.getText().toString().trim());
                intent.putExtra("fuWuIcon", fuWuIcon);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new share dialog on every call, replacing the alerDialog reference; its four items
     * use this activity as listener so the share cases in onClick run.
     */
    private void showShare() {
        View dialog;
        // 加载布局
        dialog = UIUtils.inflate(R.layout.shar_layout);
        AlertDialog.Builder builder = new AlertDialog.Builder(FuWuActivity.this);
        builder.setView(dialog);// 将Dialog引入

        LinearLayout qq = (LinearLayout) dialog.findViewById(R.id.share_ll_qq);
        LinearLayout kj = (LinearLayout) dialog.findViewById(R.id.share_ll_kj);
        LinearLayout wx = (LinearLayout) dialog.findViewById(R.id.share_ll_wx);
        LinearLayout pyq = (LinearLayout) dialog.findViewById(R.id.share_ll_pyq);

        qq.setOnClickListener(this);
        kj.setOnClickListener(this);
        wx.setOnClickListener(this);
        pyq.setOnClickListener(this);

        alerDialog = builder.create();
        alerDialog.setCancelable(true);
        // A dialog just created by builder.create() is not showing yet, so this check always lets
        // show() run.
        if (alerDialog.isShowing() == false) {

            alerDialog.show();
        }
    }

    /**
     * Posts a claim with type "2", the passphrase, redid and user id. On success msg1 is read as a
     * decimal amount: 0 switches the popup to its try-again view, any other value marks the packet
     * claimed and shows it, for example "0.5" becomes "0.50U币". On failure the server message is
     * shown and the popup is closed.
     */
    private void getLingQuHongBaoData(String password) {
        ProgressDialogUtil.ShowMessageDialog("正在领取...", this);
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        map.put("redid", redid);
        map.put("type", "2");
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.lingQuHongBaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SuccessModel successModel = mGson.fromJson(result, SuccessModel.class);
                if (successModel.isSuccess()) {
                    Double msg1 = Double.valueOf(successModel.getMsg1());
                    // The boxed Double is unboxed, so "0" and "0.00" both count as nothing won.
                    if (msg1 == 0) {
                        popupWindows.hengYiHanUI();
                        Toast.makeText(UIUtils.getContext(), "很遗憾请再试一次", Toast.LENGTH_LONG).show();
                    } else {
                        // Sets the result flag, moves the state to "2" and greys the button, so
                        // later taps only report the packet as already claimed.
                        isGengXingHongBao = true;
                        lingQuType = "2";
                        fw_img_qiangHongBao.setBackgroundResource(R.drawable.xiang_qing_qing_hui);
                        popupWindows.huoQuHongBaoUI();
                        popupWindows.getHb_tv_lhb_money().setText(df.format(msg1) + "U币");
                    }
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), successModel.getMsg(), Toast.LENGTH_LONG).show();
                    popupWindows.dismiss();
                    // The popup's claim layout is hidden as well as dismissed after a failed
                    // claim.
                    popupWindows.getHb_ll_lingHongBaoLayout().setVisibility(View.GONE);
                }
            }

            @Override
            public void onBackError(String result) {
                Toast.makeText(UIUtils.getContext(), result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * 服务项目详情
     */
    private void getFuWuXiangQingData() {
        // Posts the service id, the user id and the stored latitude and longitude. A successful
        // response fills every detail view and the fields later clicks depend on; both outcomes
        // close the progress dialog and end the pull-to-refresh.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", FuWuActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("infofuid", fuWuID);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        map.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        Xutils.getInstance().post(Confing.homeFuWuXiangQingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                HomeFuWuXiangQingModel hRed = mGson.fromJson(result, HomeFuWuXiangQingModel.class);
                if (hRed.isSuccess()) {
                    fuWuFangId = hRed.getObj().getStoreUserId();
                    inforuserid = hRed.getObj().getInforuserid();
                    fw_tv_fuWuQuYu.setText(hRed.getObj().getFqu());
                    fw_tv_fuWuDiZhi.setText(hRed.getObj().getAdress());

                    // Opening hours are shown as "start day至end day  start time至end time" only
                    // when the start day is present; otherwise "暂无".
                    if (!TextUtils.isEmpty(hRed.getObj().getZday())) {
                        fw_tv_yingYeShiJian.setText(hRed.getObj().getZday() + "至" + hRed.getObj().getFday() + "  " + hRed.getObj().getZtime() + "至" + hRed.getObj().getFtime());
                    } else {
                        fw_tv_yingYeShiJian.setText("暂无");
                    }
                    //服务照片
                    List<String> strings = new ArrayList<String>();
                    // Each photo path is prefixed with Confing.imageRootUrl before it goes to the
                    // photo adapter.
                    for (int i = 0; i < hRed.getObj1().size(); i++) {
                        strings.add(Confing.imageRootUrl + hRed.getObj1().get(i).getImageUrl());
                    }

                    //上门
                    if (hRed.getObj().getShangMeng() != null) {
                        if (hRed.getObj().getShangMeng().equals("1")) {
                            fw_tv_shangMeng.setVisibility(View.VISIBLE);
                        } else {
                            fw_tv_shangMeng.setVisibility(View.GONE);
                        }
                    } else {
                        fw_tv_shangMeng.setVisibility(View.GONE);
                    }
                    //到店
                    if (hRed.getObj().getDaoDian() != null) {
                        if (hRed.getObj().getDaoDian().equals("1")) {
                            fw_tv_daoDian.setVisibility(View.VISIBLE);
                        } else {
                            fw_tv_daoDian.setVisibility(View.GONE);
                        }
                    } else {
                        fw_tv_daoDian.setVisibility(View.GONE);
                    }

                    //评价等级
                    if (hRed.getObj().getHaoping().equals("1")) {
                        fw_img_xing1.setVisibility(View.VISIBLE);
                        fw_img_xing2.setVisibility(View.GONE);
                        fw_img_xing3.setVisibility(View.GONE);
                        fw_img_xing4.setVisibility(View.GONE);
                        fw_img_xing5.setVisibility(View.GONE);
                    } else if (hRed.getObj().getHaoping().equals("2")) {
                        fw_img_xing1.setVisibility(View.VISIBLE);
                        fw_img_xing2.setVisibility(View.VISIBLE);
                        fw_img_xing3.setVisibility(View.GONE);
                        fw_img_xing4.setVisibility(View.GONE);
                        fw_img_xing5.setVisibility(View.GONE);
                    } else if (hRed.getObj().getHaoping().equals("3")) {
                        fw_img_xing1.setVisibility(View.VISIBLE);
                        fw_img_xing2.setVisibility(View.VISIBLE);
                        fw_img_xing3.setVisibility(View.VISIBLE);
                        fw_img_xing4.setVisibility(View.GONE);
                        fw_img_xing5.setVisibility(View.GONE);
                    } else if (hRed.getObj().getHaoping().equals("4")) {
                        fw_img_xing1.setVisibility(View.VISIBLE);
                        fw_img_xing2.setVisibility(View.VISIBLE);
                        fw_img_xing3.setVisibility(View.VISIBLE);
                        fw_img_xing4.setVisibility(View.VISIBLE);
                        fw_img_xing5.setVisibility(View.GONE);
                    } else if (hRed.getObj().getHaoping().equals("5")) {
                        fw_img_xing1.setVisibility(View.VISIBLE);
                        fw_img_xing2.setVisibility(View.VISIBLE);
                        fw_img_xing3.setVisibility(View.VISIBLE);
                        fw_img_xing4.setVisibility(View.VISIBLE);
                        fw_img_xing5.setVisibility(View.VISIBLE);
                    }


                    //服务项目照片
                    fw_recyclerView.setAdapter(new FuWuZhaoPianAdapter(strings));
                    //点赞数量
                    fw_tv_zan.setText("赞" + hRed.getObj().getZan());
                    fw_tv_fanWei.setText(hRed.getObj().getInfotitle());
                    fw_tv_price.setText("" + hRed.getObj().getInfoprice());
                    fw_tv_fuWuXiangQing.setText(hRed.getObj().getInforemark());
                    // Only the store type "个人" uses the personal name; every other type uses the
                    // store name, for both the title and the chat title.
                    if (hRed.getObj().getStoreType().equals("个人")) {
                        isQiYeDianPu = "0";
                        tongXunTitle = hRed.getObj().getName();
                        fu_tv_nameOrGsName.setText(hRed.getObj().getName());

                    } else {
                        isQiYeDianPu = "1";
                        tongXunTitle = hRed.getObj().getStoreName();
                        fu_tv_nameOrGsName.setText(hRed.getObj().getStoreName());
                    }
                    fw_tv_congShiYu.setText("从事于: " + hRed.getObj().getCsy());
                    // The displayed logo URL adds an image-processing suffix, while fuWuIcon keeps
                    // the plain logo URL.
                    Uri parse = Uri.parse(Confing.youLianImageUrl + hRed.getObj().getStoreLogo() + "?imageView2/1/format/jpg");
                    fuWuIcon = Confing.youLianImageUrl + hRed.getObj().getStoreLogo();
                    fw_img_shopIcon.setImageURI(parse);
                    // dianzan "1" shows the liked icon; anything else shows the unliked one.
                    if (hRed.getObj().getDianzan().equals("1")) {
                        fw_img_dianZan.setBackgroundResource(R.drawable.dian_zan_s);
                    } else {
                        fw_img_dianZan.setBackgroundResource(R.drawable.dian_zan_n);
                    }
                    // type "0" gets the same icon as a cancelled favourite; any other value gets
                    // the favourited icon.
                    if (hRed.getObj().getType().equals("0")) {
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shoucang_hite);
                    } else {
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shou_cang);
                    }
                    // The last character is dropped and every "#" becomes a line break, so "a#b#"
                    // becomes "a\nb".
                    if (!TextUtils.isEmpty(hRed.getObj().getTitle())) {
                        String str = hRed.getObj().getTitle().substring(0, hRed.getObj().getTitle().length() - 1);
                        String replaceAll = str.replaceAll("#", "\n");
                        fw_tv_juTiXiangQing.setText(replaceAll);
                        fw_tv_juTiXiangQing.setVisibility(View.VISIBLE);
                    } else {
                        fw_tv_juTiXiangQing.setText("");
                        fw_tv_juTiXiangQing.setVisibility(View.GONE);
                    }

                    phoneNum = hRed.getObj().getPhone();
                    storeID = hRed.getObj().getStoreUserId();
                    // A null view count leaves the previous text in place.
                    if (hRed.getObj().getLookNum() != null) {
                        fw_tv_liuLan.setText("浏览" + hRed.getObj().getLookNum());
                    }
                    // A null distance is shown as the text "NaN".
                    if (hRed.getObj().getJuli() != null) {
                        fw_tv_juLi.setText(hRed.getObj().getJuli());
                    } else {
                        fw_tv_juLi.setText("NaN");
                    }
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), hRed.getMsg(), Toast.LENGTH_LONG).show();


                }
                // Runs after both the success and the failure branch, so the pull indicator stops
                // either way.
                fw_tv_ptr.onRefreshComplete();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "失败=" + result, Toast.LENGTH_LONG).show();
                fw_tv_ptr.onRefreshComplete();
            }
        });
    }

    /**
     * 收藏
     */
    private void shouCangData() {

        ProgressDialogUtil.ShowMessageDialog("请稍后...", FuWuActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("infofuid", fuWuID);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shouCangUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                HomeFuWuXiangQingModel hRed = mGson.fromJson(result, HomeFuWuXiangQingModel.class);
                if (hRed.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), hRed.getMsg(), Toast.LENGTH_LONG).show();
                    if (hRed.getMsg().contains("取消")) {
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shoucang_hite);
                    } else {
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shou_cang);
                    }
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), hRed.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "失败=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * When a claim succeeded, the result is set before finishing so the caller receives code 0x183
     * with hongBaoDiJiGe.
     */
    @Override
    public void onBackPressed() {
        if (isGengXingHongBao) {
            Intent intent = new Intent();
            intent.putExtra("hongBaoDiJiGe", hongBaoDiJiGe);
            setResult(0x183, intent);
            finish();
        } else {
            finish();
        }

        super.onBackPressed();
    }

    /**
     * Pull-down reloads the details and restarts the comments at page 1.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getFuWuXiangQingData();
        initLiuYanData(true);
    }

    /**
     * Pull-up appends the next comment page, or loads the first one while none has loaded.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        initLiuYanData(fuWuLiuYanModel == null);
    }

    /**
     * 举报投诉
     */
    private void touSu() {
        ProgressDialogUtil.ShowMessageDialog("正在投诉...", FuWuActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("fuid", fuWuID);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.touSuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SuccessModel successModel = mGson.fromJson(result, SuccessModel.class);
                if (successModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "投诉成功", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), successModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                Toast.makeText(UIUtils.getContext(), result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * 点赞
     */
    private void dianZan() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", FuWuActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("fuid", fuWuID);
        map.put("fuuserid", fuWuFangId);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.fuWuDianZanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SuccessModel successModel = mGson.fromJson(result, SuccessModel.class);
                if (successModel.isSuccess()) {
                    if (successModel.getMsg().equals("1")) {
                        fw_img_dianZan.setBackgroundResource(R.drawable.dian_zan_s);
                    } else {
                        fw_img_dianZan.setBackgroundResource(R.drawable.dian_zan_n);
                    }
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), successModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                Toast.makeText(UIUtils.getContext(), result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * 调用服务留言
     */
    private void liuYan() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", FuWuActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("infoid", fuWuID);
        map.put("type", null);
        map.put("infuserid", fuWuFangId);
        map.put("content", fw_et_liuYan.getText().toString().trim());
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("xxid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.fuWuLiuYanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SuccessModel successModel = mGson.fromJson(result, SuccessModel.class);
                if (successModel.isSuccess()) {
                    fw_et_liuYan.setText("");
                    fw_ll_faSongLiuYan.setVisibility(View.GONE);
                    fw_ll_yingCangDiBu.setVisibility(View.VISIBLE);
                    ProgressDialogUtil.DisMisMessage();
                    initLiuYanData(true);
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), successModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                Toast.makeText(UIUtils.getContext(), result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * 服务留言列表
     *
     * @param isFoirst 为true时从第一页重新加载
     */
    private void initLiuYanData(final boolean isFoirst) {
        // A first load asks for page 1 and relies on the pull indicator; a later page shows the
        // progress dialog instead.
        if (!isFoirst) {
            ProgressDialogUtil.ShowMessageDialog("正在获取数据...", FuWuActivity.this);
        }

        Map<String, String> map = new HashMap<>();
        map.put("fuid", fuWuID);
        map.put("page", isFoirst ? "1" : currentPage + "");
        map.put("maxnum", 15 + "");
        map.put("liuyantype", null);
        Xutils.getInstance().post(Confing.fuWuLiuYanLieBiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A first load builds a new adapter around the fresh model, replacing the list;
                // the page number advances before success is checked.
                if (isFoirst) {
                    currentPage = 2;
                    FuWuLiuYanModel model = mGson.fromJson(result, FuWuLiuYanModel.class);
                    if (model.isSuccess()) {
                        fuWuLiuYanModel = model;
                        if (fuWuLiuYanModel.getObj().size() < 1) {
                            wdsy_ll_kong.setVisibility(View.VISIBLE);
                        } else {
                            wdsy_ll_kong.setVisibility(View.GONE);
                        }
                        fuWuLiuYanTaRen_adapter = new FuWuLiuYanTaRen_Adapter(fuWuLiuYanModel);
                        //设置适配器
                        fw_listView_liuYan.setAdapter(fuWuLiuYanTaRen_adapter);
                    } else {
                        Toast.makeText(getApplicationContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A later page advances currentPage only on success. Any size other than 15 is
                    // taken as the end, and its items are appended to the first page's list.
                    // Example: first page 15, next page 7, gives a "last data" toast, 22 rows and
                    // currentPage 3.
                    FuWuLiuYanModel fuWuLiuYanModel1 = mGson.fromJson(result, FuWuLiuYanModel.class);
                    if (fuWuLiuYanModel1.isSuccess()) {
                        currentPage++;
                        if (fuWuLiuYanModel1.getObj().size()!=15){
                            Toast.makeText(getApplicationContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                        }

                        for (int i = 0; i < fuWuLiuYanModel1.getObj().size(); i++) {
                            fuWuLiuYanModel.getObj().add(fuWuLiuYanModel1.getObj().get(i));
                        }
                        // The adapter is null until a first load has succeeded, so appended items
                        // are shown only after one has.
                        if (fuWuLiuYanTaRen_adapter != null) {
                            fuWuLiuYanTaRen_adapter.notifyDataSetChanged();
                        }
                    }
                }

                // Both branches share this ending, so the dialog closes and the pull indicator
                // stops even when the response reports failure.
                ProgressDialogUtil.DisMisMessage();
                fw_tv_ptr.onRefreshComplete();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                fw_tv_ptr.onRefreshComplete();
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            }
        });
    }
}
