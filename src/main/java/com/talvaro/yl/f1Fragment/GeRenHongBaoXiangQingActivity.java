/*
 * Shows the detail screen of a personal red packet. The user taps the overlay image to open
 * (claim) it; getData then posts the claim and fills in the amount, claimant avatars, product
 * images, range, and the like and favourite state. Below that, a paged message list loads on
 * create. Pull-down reloads both the packet details and the first message page, and pull-up
 * appends the next page. Every request is keyed by redid from the launching intent. liuYan and the
 * avatar clicks read the model that getData stores, and the paging calls share currentPage and
 * fuWuLiuYanModel.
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
import com.youth.banner.Banner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for both the main layout buttons and the share dialog
 * buttons, and onClick tells them apart by view id. It is also the refresh listener for the
 * pull-to-refresh scroll view.
 */
public class GeRenHongBaoXiangQingActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Packet id read from the intent extra "redid". It is sent as the packet key in the claim,
     * favourite, like, message and message-list requests, and passed to the chat screen.
     */
    private String redid;
    private TextView grhb_tv_miaoShu;
    private Gson mGson = new Gson();
    /**
     * Set only in getData's success callback. liuYan and the claimant avatar click read it later,
     * so both depend on a claim response having arrived first.
     */
    private GeRenHongBaoXiangQingModel geRenHongBaoXiangQingModel;
    private TextView grhb_tv_money;
    /**
     * Formats amounts with exactly two decimals, e.g. 3.5 becomes "3.50" and 12 becomes "12.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private TextView grhb_tv_yiJingLiQu;
    private RecyclerView grhb_recyclerView;
    private MyListView grhb_myListView;
    private TextView tgxq_tv_fanWei;
    private TextView grhb_tv_xiexie;
    private TextView grhb_tv_ub;
    private PullToRefreshScrollView wdyq_ptrScrollview;
    private LinearLayout hb_ll_allLayout;
    private LinearLayout fw_btn_shouCang;
    private LinearLayout fw_ll_faSongLiuYan;
    private LinearLayout fw_ll_yingCangDiBu;
    private ImageView xqxq_img_shiFouShouCang;
    private EditText fw_et_liuYan;
    private ImageView fw_img_dianZan;
    /**
     * Holds the first message page. Later pages are appended into its obj list, so the adapter
     * built on this object shows them without being recreated.
     */
    private FuWuLiuYanModel fuWuLiuYanModel;
    private MyListView fw_listView_liuYan;
    private View statusBarView;
    /**
     * Link passed to every share target. It is only assigned in the yqhy_ll_yaoQing branch, so the
     * share buttons use whatever value it holds when they are tapped.
     */
    private String xiangQingUrl;
    /**
     * Share dialog created by showShare. It is replaced on every call, and each share branch
     * dismisses it.
     */
    private Dialog alerDialog;
    private AlertDialog alertDialog;
    /**
     * Next message page to request. A first load resets it to 1, and it is incremented after a
     * response, so after the first load it is 2.
     */
    private Integer currentPage = 1;
    /**
     * Adapter over fuWuLiuYanModel. It is notified after a page has been appended to the model's
     * list.
     */
    private FuWuLiuYanTaRen_Adapter fuWuLiuYanTaRen_adapter;
    private Banner f1_banner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // isWhiteColor runs before setContentView, so the status bar listener is already on the
        // decor view when the layout first happens. initUI must precede initLiuYanData because
        // that callback uses the scroll view and the message list view. Packet details are not
        // fetched here, only on tapping the open image or pulling down.
        super.onCreate(savedInstanceState);
        isWhiteColor();
        setContentView(R.layout.activity_ge_ren_hong_bao_xiang);
        initUI();
        initLiuYanData(true);
    }

    /**
     * On Lollipop and later, re-applies the status bar background on every layout change of the
     * decor view. Any exception is only printed, so the screen still opens without the colour.
     */
    private void isWhiteColor() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //监听根布局的变化，设置状态栏的颜色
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

    /**
     * Finds the platform status bar background view by its resource name and caches it once it is
     * found, so the lookup repeats only while it is still null. The drawable is reapplied on every
     * layout change.
     */
    private void initStatusBar() {
        if (statusBarView == null) {
            int resourceId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(resourceId);

        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.grhb_top_1);
        }
    }

    private void initUI() {
        FrameLayout fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SimpleDraweeView grhb_sdv_touxiang = (SimpleDraweeView) findViewById(R.id.grhb_sdv_touxiang);

        grhb_tv_money = (TextView) findViewById(R.id.grhb_tv_money);
        TextView grhb_tv_name = (TextView) findViewById(R.id.grhb_tv_name);
        grhb_tv_yiJingLiQu = (TextView) findViewById(R.id.grhb_tv_yiJingLiQu);
        grhb_tv_miaoShu = (TextView) findViewById(R.id.grhb_tv_miaoShu);
        grhb_myListView = (MyListView) findViewById(R.id.grhb_myListView);
        grhb_recyclerView = (RecyclerView) findViewById(R.id.grhb_recyclerView);

        // Claimant avatars scroll horizontally in a single row.
        grhb_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // 红包范围
        tgxq_tv_fanWei = (TextView) findViewById(R.id.tgxq_tv_fanWei);

        wdyq_ptrScrollview = (PullToRefreshScrollView) findViewById(R.id.wdyq_ptrScrollview);
        wdyq_ptrScrollview.setOnRefreshListener(this);
        // BOTH enables pull-down, which goes to onPullDownToRefresh, and pull-up, which goes to
        // onPullUpToRefresh.
        wdyq_ptrScrollview.setMode(PullToRefreshBase.Mode.BOTH);

        //服务留言ListView
        fw_listView_liuYan = (MyListView) findViewById(R.id.fw_listView_liuYan);
        Intent intent = getIntent();

        redid = intent.getStringExtra("redid");
        String userName = intent.getStringExtra("userName");
        String token = intent.getStringExtra("token");
        // The "token" extra is loaded as the image URI. The same value goes to the avatar on the
        // opening overlay at hb_sdv_khb_icon.
        grhb_sdv_touxiang.setImageURI(token);
        hb_ll_allLayout = (LinearLayout) findViewById(R.id.hb_ll_allLayout);
        grhb_tv_name.setText(userName);
        // 拆红包布局
        SimpleDraweeView hb_sdv_khb_icon = (SimpleDraweeView) findViewById(R.id.hb_sdv_khb_icon);
        TextView hb_tv_khb_name = (TextView) findViewById(R.id.hb_tv_khb_name);
        hb_sdv_khb_icon.setImageURI(token);
        hb_tv_khb_name.setText(userName);
        ImageView hb_img_khb_kongHongBao = (ImageView) findViewById(R.id.hb_img_khb_kongHongBao);
        // Tapping this image calls getData. Once the server answers, that hides the
        // hb_ll_allLayout overlay.
        hb_img_khb_kongHongBao.setOnClickListener(this);
        ImageView bh_img_lhb_guanBi = (ImageView) findViewById(R.id.bh_img_lhb_guanBi);
        bh_img_lhb_guanBi.setOnClickListener(this);
        // 领取结果提示
        grhb_tv_xiexie = (TextView) findViewById(R.id.grhb_tv_xiexie);
        grhb_tv_ub = (TextView) findViewById(R.id.grhb_tv_ub);

        //在线咨询的点击事件
        LinearLayout fw_ll_zaiXianZiXun = (LinearLayout) findViewById(R.id.fw_ll_zaiXianZiXun);
        fw_ll_zaiXianZiXun.setOnClickListener(this);

        // 收藏点击事件
        fw_btn_shouCang = (LinearLayout) findViewById(R.id.fw_btn_shouCang);
        fw_btn_shouCang.setOnClickListener(this);
        // 是否收藏图标
        xqxq_img_shiFouShouCang = (ImageView) findViewById(R.id.fw_img_shiFouShouCang);

        //点赞的点击事件
        LinearLayout fw_ll_dianZan = (LinearLayout) findViewById(R.id.fw_ll_dianZan);
        fw_ll_dianZan.setOnClickListener(this);
        fw_img_dianZan = (ImageView) findViewById(R.id.fw_img_dianZan);
        // 发送留言
        fw_ll_faSongLiuYan = (LinearLayout) findViewById(R.id.fw_ll_faSongLiuYan);
        fw_ll_faSongLiuYan.setOnClickListener(this);
        // 隐藏的留言发送布局
        fw_ll_yingCangDiBu = (LinearLayout) findViewById(R.id.fw_ll_yingCangDiBu);
        // 输入框
        fw_et_liuYan = (EditText) findViewById(R.id.fw_et_liuYan);


        // Shows the send button only while the input holds text, and otherwise shows the hidden
        // bottom layout instead. The check uses untrimmed text, so spaces alone still show send,
        // and the send branch in onClick rejects them after trimming.
        fw_et_liuYan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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


        // 服务分享点击事件
        LinearLayout fw_ll_fuWuFengXiang = (LinearLayout) findViewById(R.id.fw_ll_fuWuFengXiang);
        fw_ll_fuWuFengXiang.setOnClickListener(this);




    }

    @Override
    public void onClick(View v) {
        // Share dialog views reach this same switch because showShare registers this activity as
        // their listener.
        switch (v.getId()) {
            case R.id.hb_img_khb_kongHongBao:
                //领取红包点击事件
                getData();
                break;
            case R.id.bh_img_lhb_guanBi:
                //关闭点击事件
                finish();
                break;
            case R.id.fw_ll_zaiXianZiXun:
                //在线咨询点击事件
                Intent intent = new Intent(UIUtils.getContext(), TongXunActivity.class);
                intent.putExtra("fuWuId", redid);
                intent.putExtra("dianPuName", "红包");
                intent.putExtra("typeId", "3");
                intent.putExtra("fuWuName", "");
                intent.putExtra("fuWuJiaGe", "");
                intent.putExtra("fuWuIcon", "");
                startActivity(intent);
                break;
            case R.id.fw_btn_shouCang:
                //收藏点击事件
                shouCangData();
                //收藏
                break;
            case R.id.fw_ll_dianZan:
                //点赞点击事件
                dianZan();
                break;
            case R.id.fw_ll_faSongLiuYan:
                // The trimmed text is checked, so input of only spaces gets the toast and nothing
                // is sent. The keyboard is hidden before the post starts.
                if (TextUtils.isEmpty(fw_et_liuYan.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_LONG).show();
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    liuYan();
                }
                break;
            case R.id.share_ll_qq:
                //分享到QQ
                ShareUtils.shareWeb(GeRenHongBaoXiangQingActivity.this, xiangQingUrl, Defaultcontent.title,
                        Defaultcontent.text, Defaultcontent.imageurl, R.drawable.logo_new, SHARE_MEDIA.QQ);
                alerDialog.dismiss();
                break;
            case R.id.share_ll_kj:
                //分享到QQ空间
                ShareUtils.shareWeb(GeRenHongBaoXiangQingActivity.this, xiangQingUrl, Defaultcontent.title, Defaultcontent.text, Defaultcontent.imageurl, R.drawable.logo_new, SHARE_MEDIA.QZONE);
                alerDialog.dismiss();
                break;
            case R.id.share_ll_wx:
                //分享到微信好友
                if (alerDialog != null) {
                    alerDialog.dismiss();
                }
                ShareUtils.shareWeb(GeRenHongBaoXiangQingActivity.this, xiangQingUrl, Defaultcontent.title,
                        Defaultcontent.text, Defaultcontent.imageurl, R.drawable.logo_new, SHARE_MEDIA.WEIXIN);
                alerDialog.dismiss();
                break;
            case R.id.fw_ll_fuWuFengXiang:
            case R.id.yqhy_ll_yaoQing:
                // Builds the share link from the stored user id and redid, e.g. user id u1 and
                // redid r9 end the link with "userid=u1&redid=r9". It then opens the share dialog.
                xiangQingUrl = "http://app.redpacket.example/app/Codes/hongbaoxinxi.html?userid=" + PrefUtils.getString(Confing.userIDPre, "") + "&redid=" + redid;
                showShare();
                break;
            case R.id.share_ll_pyq:
                //分享朋友圈
                ShareUtils.shareWeb(GeRenHongBaoXiangQingActivity.this, xiangQingUrl, Defaultcontent.title, Defaultcontent.text, Defaultcontent.imageurl, R.drawable.logo_new, SHARE_MEDIA.WEIXIN_CIRCLE);
                alerDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Claims the packet and loads its details in one post carrying the stored user id and redid. A
     * progress dialog shows until either callback dismisses it.
     */
    private void getData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("redid", redid);
        Xutils.getInstance().post(Confing.geRenHongBaoXiangXiangQingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The overlay is hidden before isSuccess is checked, so it disappears whenever the
                // server answers, even with a failure flag.
                hb_ll_allLayout.setVisibility(View.GONE);
                //用于获取json数据
                GeRenHongBaoXiangQingModel model = mGson.fromJson(result, GeRenHongBaoXiangQingModel.class);
                if (model.isSuccess()) {
                    geRenHongBaoXiangQingModel = model;
                    // msg2 "1" is treated as exhausted and shows the sold-out text at size 20 with
                    // the unit hidden. Otherwise msg1 is parsed as a double and formatted, e.g.
                    // "0.5" shows as "0.50" at size 50.
                    boolean isFinsh = geRenHongBaoXiangQingModel.getMsg2().equals("1");
                    if (isFinsh) {
                        //红包领取完毕
                        grhb_tv_money.setText("红包已派发完");
                        grhb_tv_money.setTextSize(20);
                        grhb_tv_xiexie.setText("谢谢访问");
                        grhb_tv_ub.setVisibility(View.GONE);
                    } else {
                        //红包领取后
                        grhb_tv_money.setText(df.format(Double.valueOf(geRenHongBaoXiangQingModel.getMsg1())) + "");
                        grhb_tv_xiexie.setText("已存入账户");
                        grhb_tv_ub.setVisibility(View.VISIBLE);
                        grhb_tv_money.setTextSize(50);
                    }
                    // zan "1" shows the liked icon. cang "0" shows the not-favourited icon, and
                    // any other value shows the favourited one.
                    if (geRenHongBaoXiangQingModel.getObj().getZan().equals("1")) {
                        fw_img_dianZan.setBackgroundResource(R.drawable.dian_zan_s);
                    } else {
                        fw_img_dianZan.setBackgroundResource(R.drawable.dian_zan_n);
                    }
                    if (geRenHongBaoXiangQingModel.getObj().getCang().equals("0")) {
//                            没有收藏
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shoucang_hite);
                    } else {
//                        已经收藏
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shou_cang);
                    }
                    // An empty or null message hides the description line entirely.
                    if (TextUtils.isEmpty(geRenHongBaoXiangQingModel.getObj().getLiuyan())) {
                        grhb_tv_miaoShu.setVisibility(View.GONE);
                    } else {
                        //红包描述
                        grhb_tv_miaoShu.setText(geRenHongBaoXiangQingModel.getObj().getLiuyan());
                        grhb_tv_miaoShu.setVisibility(View.VISIBLE);
                    }
                    //判断，为空的话不用显示
                    if (geRenHongBaoXiangQingModel.getObj().getHongbaotype() != null) {
                        //红包范围
                        // 1.一公里 3.三公里 4.全区/县 5.全市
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
                    //已经领过几个
                    grhb_tv_yiJingLiQu.setText("已领取" + geRenHongBaoXiangQingModel.getObj().getTouxiang().size() + "份");
                    List<String> jpglist = new ArrayList<>();
                    for (int i = 0; i < geRenHongBaoXiangQingModel.getObj().getTouxiang().size(); i++) {
                        //真实头像
                        jpglist.add(Confing.youLianImageUrl + geRenHongBaoXiangQingModel.getObj().getTouxiang().get(i));
                    }
                    //头像列表
                    GeRenHongBaoLingQuRenAdapter grhb_adapter = new GeRenHongBaoLingQuRenAdapter(jpglist);
                    grhb_recyclerView.setAdapter(grhb_adapter);
                    // The click position indexes the ids list, which is read as parallel to
                    // touxiang. Position 0 opens the profile for the first id, passed as
                    // "xuQiuId".
                    grhb_adapter.setFangKeClick(new GeRenHongBaoLingQuRenAdapter.FangKeClick() {

                        @Override
                        public void fangKeClick(int postion) {
                            Intent intent2 = new Intent(getApplicationContext(), TaRen_User_infoActivity.class);
                            intent2.putExtra("xuQiuId", geRenHongBaoXiangQingModel.getObj().getIds().get(postion));
                            startActivity(intent2);
                        }
                    });
                    //产品图片适配器
                    List<String> imgList = new ArrayList<>();
                    for (int i = 0; i < geRenHongBaoXiangQingModel.getObj().getImg().size(); i++) {
                        imgList.add(Confing.youLianImageUrl + geRenHongBaoXiangQingModel.getObj().getImg().get(i));
                    }
                    // Product images are shown in a vertical list through ZhaoPingAdapter.
                    grhb_myListView.setAdapter(new ZhaoPingAdapter(imgList));
                }
                // Reached on both branches of isSuccess, so the progress dialog always closes
                // after a response.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();

            }
        });
    }

    /**
     * The back key calls super and then finish explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Toggles the favourite state of this packet on the server, which decides the new state. A
     * reply message containing "取消" is read as now unfavourited, and any other successful reply as
     * favourited.
     */
    private void shouCangData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("infoneedid", redid);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.geRenHongBaoShouCang, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                HomeFuWuXiangQingModel shouCangModel = mGson.fromJson(result, HomeFuWuXiangQingModel.class);
                if (shouCangModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), shouCangModel.getMsg(), Toast.LENGTH_LONG).show();
                    // The icon follows the text of the server message, not a separate flag, e.g. a
                    // message containing "取消" sets the hollow icon.
                    if (shouCangModel.getMsg().contains("取消")) {
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shoucang_hite);
                    } else {
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shou_cang);
                    }
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), shouCangModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "失败=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }


    // 点赞
    private void dianZan() {
        // Toggles the like state. It posts redid as fuid, an empty fuuserid and type "1", and the
        // reply msg "1" means liked while anything else means not liked.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("fuid", redid);
        map.put("fuuserid", "");
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("type", "1");
        Xutils.getInstance().post(Confing.fuWuDianZanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SuccessModel dianzanModel = mGson.fromJson(result, SuccessModel.class);
                if (dianzanModel.isSuccess()) {
                    if (dianzanModel.getMsg().equals("1")) {
                        fw_img_dianZan.setBackgroundResource(R.drawable.dian_zan_s);
                    } else {
                        fw_img_dianZan.setBackgroundResource(R.drawable.dian_zan_n);
                    }
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), dianzanModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    //    （留言界面）发送
    private void liuYan() {
        // Posts the input as a message on this packet. infuserid is taken from the claim response,
        // so getData must already have succeeded. Both userid and xxid carry the current user's
        // id.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("infoid", redid);
        map.put("infuserid", geRenHongBaoXiangQingModel.getObj().getBuyuserid());
        map.put("content", fw_et_liuYan.getText().toString().trim());
        //我的ID
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("xxid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("type", "1");
        Xutils.getInstance().post(Confing.fuWuLiuYanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SuccessModel liuYanModel = mGson.fromJson(result, SuccessModel.class);
                if (liuYanModel.isSuccess()) {
                    // Clearing the input fires the TextWatcher, which hides send and shows the
                    // bottom layout. The new message then appears by reloading page 1.
                    fw_et_liuYan.setText("");
                    fw_ll_yingCangDiBu.setVisibility(View.VISIBLE);
                    ProgressDialogUtil.DisMisMessage();
                    initLiuYanData(true);
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), liuYanModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    // 分享
    private void showShare() {
        // Builds a new share dialog on every call from shar_layout. Its four buttons go to this
        // activity's onClick, where each one shares and dismisses it.
        View view = UIUtils.inflate(R.layout.shar_layout);
        AlertDialog.Builder builder = new AlertDialog.Builder(GeRenHongBaoXiangQingActivity.this);
        builder.setView(view);
        LinearLayout share_ll_qq = (LinearLayout) view.findViewById(R.id.share_ll_qq);
        LinearLayout share_ll_kj = (LinearLayout) view.findViewById(R.id.share_ll_kj);
        LinearLayout share_ll_wx = (LinearLayout) view.findViewById(R.id.share_ll_wx);
        LinearLayout pyq_ll = (LinearLayout) view.findViewById(R.id.share_ll_pyq);
        share_ll_qq.setOnClickListener(this);
        share_ll_kj.setOnClickListener(this);
        share_ll_wx.setOnClickListener(this);
        pyq_ll.setOnClickListener(this);
        alerDialog = builder.create();
        alerDialog.setCancelable(true);
        if (!alerDialog.isShowing()) {
            alerDialog.show();
        }
    }

    /**
     * 获取留言列表
     */
    private void initLiuYanData(final boolean isFoirst) {
        // A first load asks for page 1 without a progress dialog, while an append shows one.
        // Each request asks for 15 items of liuyantype "1" for this packet.
        if (!isFoirst) {
            ProgressDialogUtil.ShowMessageDialog("正在获取数据...", this);
        }
        Map<String, String> map = new HashMap<>();
        //服务Id
        map.put("fuid", redid);
        //页数
        map.put("page", isFoirst ? "1" : String.valueOf(currentPage));
        //条数
        map.put("maxnum", String.valueOf(15));
        map.put("liuyantype", "1");
        Xutils.getInstance().post(Confing.fuWuLiuYanLieBiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if (isFoirst) {
                    // On a first load the page counter becomes 2 whether or not the reply
                    // succeeded. On success the model and adapter are replaced wholesale.
                    currentPage = 2;
                    FuWuLiuYanModel model = mGson.fromJson(result, FuWuLiuYanModel.class);
                    if (model.isSuccess()) {
                        fuWuLiuYanModel = model;
                        //留言列表的数据
                        fuWuLiuYanTaRen_adapter = new FuWuLiuYanTaRen_Adapter(fuWuLiuYanModel);
                        fw_listView_liuYan.setAdapter(fuWuLiuYanTaRen_adapter);
                    } else {
                        Toast.makeText(getApplicationContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // On an append the counter moves only on success, and the items are added to
                    // the first page's list. Any page size other than 15 triggers the last-data
                    // toast, e.g. a page of 7 items is appended and then the toast shows.
                    FuWuLiuYanModel geRenLiuYanModel1 = mGson.fromJson(result, FuWuLiuYanModel.class);
                    if (geRenLiuYanModel1.isSuccess()) {
                        currentPage++;
                        if (geRenLiuYanModel1.getObj().size() != 15) {
                            Toast.makeText(getApplicationContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                        }
                        for (int i = 0; i < geRenLiuYanModel1.getObj().size(); i++) {
                            fuWuLiuYanModel.getObj().add(geRenLiuYanModel1.getObj().get(i));
                        }
                        if (fuWuLiuYanTaRen_adapter != null) {
                            fuWuLiuYanTaRen_adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Both callbacks end the refresh so the pull indicator returns after either
                // result.
                ProgressDialogUtil.DisMisMessage();
                wdyq_ptrScrollview.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                wdyq_ptrScrollview.onRefreshComplete();
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getData();
        initLiuYanData(true);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        initLiuYanData(fuWuLiuYanModel == null || fuWuLiuYanModel.getObj() == null);
    }
}
