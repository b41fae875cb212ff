/*
 * Shows the details of one red packet, picked by the "redid" intent extra, with a paged list of
 * comments under it. onCreate builds the views and reads the intent, then starts two separate POST
 * requests. One fills the header: avatar, range, amount, description, claimant avatars and images.
 * The other loads the first comment page. Pull-down repeats both from page 1, and pull-up appends
 * the next comment page to the model list the adapter already holds. currentPage is the state
 * shared between requests, and every callback dismisses the progress dialog and ends the
 * pull-to-refresh.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.talvaro.yl.Model.f2Model.FuWuLiuYanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f2Fragment.FuWuLiuYanZiji_Adapter;
import com.talvaro.yl.f2Fragment.ZhaoPingAdapter;
import com.talvaro.yl.f5Fragment.TaRen_User_infoActivity;
import com.talvaro.yl.tongXun.LiuYanHuiFuActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnRefreshListener2 so the scroll view calls back separately for pull-down (full
 * reload) and pull-up (next comment page).
 */
public class HongBaoJiLvFaFangXiangQingZiJiActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Read from the intent in initUI and sent as "redid" for the details and as "fuid" for the
     * comments, so it must be set before either request starts.
     */
    private String redid;
    /**
     * Defaults to false when the extra is absent; it decides the liuyantype value sent with the
     * comment request.
     */
    private Boolean shiFuoShiGeRen;

    /**
     * Holds the last parsed details response; the claimant click listener reads its ids list
     * later, so it must match the avatars currently shown.
     */
    private GeRenHongBaoXiangQingModel geRenHongBaoXiangQingModel;
    private View statusBarView;

    private TextView tgxq_tv_fanWei;//红包发放类型
    private LinearLayout wdsy_ll_kong;//空类
    private PullToRefreshScrollView wdyq_ptrScrollview;//刷新层
    private MyListView fw_listView_liuYan;//listView 服务留言
    private LinearLayout fw_ll_yingCangDiBu;//伪隐藏底部
    private LinearLayout fw_ll_faSongLiuYan;//发送留言
    private EditText fw_et_liuYan;//留言输入框
    private LinearLayout fw_btn_shouCang;//收藏 actionbar
    private AlertDialog alertDialog;//确定是否收藏对话框
    private ImageView xqxq_img_shiFouShouCang;//是否收藏图标
    private Dialog alerDialog;//正在提交讨厌信息对话框
    private ImageView fw_img_dianZan;//点赞 星星

    private SimpleDraweeView grhb_sdv_touxiang;//用户头像
    private TextView grhb_tv_money;//红包金额
    private TextView grhb_tv_yiJingLiQu;//已经领取份数
    private TextView grhb_tv_miaoShu;//个人红包描述
    private MyListView grhb_myListView;//个人列表 详情
    private RecyclerView grhb_recyclerView;//已领取头像
    private TextView grhb_tv_lingQuType;//领取类型

    private Gson mGson = new Gson();
    /**
     * Model of the first comment page; later pages are appended into its obj list, which the
     * adapter built from it displays.
     */
    private FuWuLiuYanModel fuWuLiuYanModel;//楼中楼 留言
    private FuWuLiuYanZiji_Adapter fuWuLiuYanTaRen_adapter;//楼中楼adapter
    /**
     * Next comment page to request. It is reset to 1 on a first load and incremented after a
     * response, e.g. after the first load it is 2, so the next pull-up asks for page 2.
     */
    private Integer currentPage = 1;//当前是哪一页
    /**
     * The "0.00" pattern always shows two decimals, e.g. 5 becomes "5.00" and 3.456 becomes
     * "3.46".
     */
    DecimalFormat df = new DecimalFormat("0.00");//格式化金额 ？元

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isWhiteColor();
        setContentView(R.layout.activity_hong_bao_ji_lu_fa_fang_xiang_qing_zi_ji);
        // initUI reads redid and shiFuoShiGeRen from the intent, so it must run before the two
        // requests that send them.
        initUI();
        // The two requests run concurrently and their callbacks may return in either order; only
        // getData shows the progress dialog here, but whichever callback finishes calls
        // DisMisMessage.
        getData();
        initLiuYanData(true);

    }
    /*标题栏变色*/
    private void isWhiteColor() {
        try {
            // The listener reapplies the status bar background after every layout change, retrying
            // the lookup until the system view is found.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final View decorView = getWindow().getDecorView();
                decorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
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

    //更改状态栏的背景
    private void initStatusBar() {
        if (statusBarView == null) {
            // The framework's "statusBarBackground" id is looked up by name at runtime. When it is
            // not found, getIdentifier gives 0, findViewById returns null and the null check below
            // skips the change.
            int decorId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(decorId);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.grhb_top_1);

        }
    }

    private void initUI() {
        wdsy_ll_kong = (LinearLayout) findViewById(R.id.wdsy_ll_kong);//空
        // Hidden until a comment response reports an empty first page.
        wdsy_ll_kong.setVisibility(View.GONE);
        wdyq_ptrScrollview = (PullToRefreshScrollView) findViewById(R.id.wdyq_ptrScrollview);//刷新层
        wdyq_ptrScrollview.setOnRefreshListener(this);//给刷新层添加刷新监听
        // BOTH enables pull-down and pull-up, which map to onPullDownToRefresh and
        // onPullUpToRefresh below.
        wdyq_ptrScrollview.setMode(PullToRefreshBase.Mode.BOTH);

        fw_listView_liuYan = (MyListView) findViewById(R.id.fw_listView_liuYan);//楼中楼

        FrameLayout fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);//返回
        fbxq_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tgxq_tv_fanWei = (TextView) findViewById(R.id.tgxq_tv_fanWei);

        grhb_sdv_touxiang = (SimpleDraweeView) findViewById(R.id.grhb_sdv_touxiang);//个人红包头像
        grhb_tv_money = (TextView) findViewById(R.id.grhb_tv_money);//个人红包金额
        TextView grhb_tv_name = (TextView) findViewById(R.id.grhb_tv_name);//店铺名称
        grhb_tv_yiJingLiQu = (TextView) findViewById(R.id.grhb_tv_yiJingLiQu);//已经领取份数
        grhb_tv_miaoShu = (TextView) findViewById(R.id.grhb_tv_miaoShu);//描述
        grhb_myListView = (MyListView) findViewById(R.id.grhb_myListView);//个人图片列表
        grhb_recyclerView = (RecyclerView) findViewById(R.id.grhb_recyclerView);//已经领取的头像列表
        // Claimant avatars scroll in one horizontal row.
        grhb_recyclerView.setLayoutManager(new LinearLayoutManager(HongBaoJiLvFaFangXiangQingZiJiActivity.this, LinearLayoutManager.HORIZONTAL, false));
        grhb_tv_lingQuType = (TextView) findViewById(R.id.grhb_tv_lingQuType);//领取类型

        Intent intent = getIntent();//读取跳转参数
        redid = intent.getStringExtra("redid");
        shiFuoShiGeRen = intent.getBooleanExtra("shiFuoShiGeRen", false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //获取数据
    private void getData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", HongBaoJiLvFaFangXiangQingZiJiActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        map.put("redid", redid);
        // The details request always asks for page 1 with 15 items; only the comment list is
        // paged.
        map.put("page", "1");
        map.put("maxnum", "15");
        Xutils.getInstance().post(Confing.hongBaoJiLuXiangQingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                GeRenHongBaoXiangQingModel model = mGson.fromJson(result, GeRenHongBaoXiangQingModel.class);

                // When isSuccess is false the header keeps its previous content, but the dialog
                // and the refresh state are still cleared below.
                if (model.isSuccess()) {
                    geRenHongBaoXiangQingModel = model;
                    //设置头像
                    if (geRenHongBaoXiangQingModel.getObj().getIsQiYe().equals("1")) {
                        grhb_sdv_touxiang.setImageURI(Confing.imageRootUrl + geRenHongBaoXiangQingModel.getObj().getToken());
                    } else {
                        grhb_sdv_touxiang.setImageURI(Confing.youLianImageUrl + geRenHongBaoXiangQingModel.getObj().getToken());
                    }
                    //设置红包发放类型
                        if(geRenHongBaoXiangQingModel.getObj().getHongbaotype()!=null)
                        {
                            String hongbaotype = geRenHongBaoXiangQingModel.getObj().getHongbaotype();
                            if(hongbaotype.equals("1")){
                                tgxq_tv_fanWei.setText("一公里");
                            }else if(hongbaotype.equals("3")){
                                tgxq_tv_fanWei.setText("三公里");
                            }else if(hongbaotype.equals("4")){
                                tgxq_tv_fanWei.setText("全区/县");
                            }else if(hongbaotype.equals("5")){
                                tgxq_tv_fanWei.setText("全市");
                            }
                        }
                    //设置红包金额
                    grhb_tv_money.setText("" + df.format(Double.valueOf(geRenHongBaoXiangQingModel.getMsg1())));

                    //设置个人红包描述
                    if (TextUtils.isEmpty(geRenHongBaoXiangQingModel.getObj().getLiuyan())) {
                        grhb_tv_miaoShu.setVisibility(View.GONE);

                    } else {
                        grhb_tv_miaoShu.setText(geRenHongBaoXiangQingModel.getObj().getLiuyan());
                        grhb_tv_miaoShu.setVisibility(View.VISIBLE);
                    }

                    //设置领取类型
                    grhb_tv_lingQuType.setText(geRenHongBaoXiangQingModel.getObj().getZongqian());

                    //设置多少人领取
                    grhb_tv_yiJingLiQu.setText("已领取" + geRenHongBaoXiangQingModel.getObj().getTouxiang().size() + "份");

                    //设置多少人领ireycleview
                    List<String> imageUrllist = new ArrayList<>();
                    List<String> imageUrllist1 = new ArrayList<>();


                    for (int i = 0; i < geRenHongBaoXiangQingModel.getObj().getTouxiang().size(); i++) {
                        if (geRenHongBaoXiangQingModel.getObj().getIsQiYe().equals("1")) {
                            imageUrllist.add(Confing.imageRootUrl + geRenHongBaoXiangQingModel.getObj().getTouxiang().get(i));
                        } else {
                            imageUrllist.add(Confing.youLianImageUrl + geRenHongBaoXiangQingModel.getObj().getTouxiang().get(i));

                        }
                    }
                    GeRenHongBaoLingQuRenAdapter geRenHongBaoLingQuRenAdapter = new GeRenHongBaoLingQuRenAdapter(imageUrllist);
                    grhb_recyclerView.setAdapter(geRenHongBaoLingQuRenAdapter);
                    // The tapped position indexes the ids list, so ids must be in the same order
                    // as touxiang for the right profile to open.
                    geRenHongBaoLingQuRenAdapter.setFangKeClick(new GeRenHongBaoLingQuRenAdapter.FangKeClick() {
                        @Override
                        public void fangKeClick(int position) {
                            Intent intent = new Intent(getApplicationContext(), TaRen_User_infoActivity.class);
                            intent.putExtra("xuQiuId", (String) geRenHongBaoXiangQingModel.getObj().getIds().get(position));
                            startActivity(intent);
                        }
                    });
                    //设置个人listview图片
                    for (int i = 0; i < geRenHongBaoXiangQingModel.getObj().getImg().size(); i++) {
                        imageUrllist1.add(Confing.youLianImageUrl + geRenHongBaoXiangQingModel.getObj().getImg().get(i));

                    }
                    ZhaoPingAdapter zhaoPingAdapter = new ZhaoPingAdapter(imageUrllist1);
                    grhb_myListView.setAdapter(zhaoPingAdapter);


                }
                // Runs on both success and failure, so the dialog from getData and the pull-down
                // spinner always close.
                ProgressDialogUtil.DisMisMessage();
                wdyq_ptrScrollview.onRefreshComplete();
            }

            @Override
            public void onBackError(String result) {
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                wdyq_ptrScrollview.onRefreshComplete();
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {//下拉刷新
        getData();
        initLiuYanData(true);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {//上拉刷新
        initLiuYanData(fuWuLiuYanModel == null || fuWuLiuYanModel.getObj() == null);
    }

    /*
    * 获取留言信息
    * */
    private void initLiuYanData(final boolean isFoirst) {
        // A first load asks for page 1 with no dialog; a load-more shows a progress dialog,
        // which the callback dismisses.
        if (!isFoirst) {
            ProgressDialogUtil.ShowMessageDialog("正在获取数据...", HongBaoJiLvFaFangXiangQingZiJiActivity.this);
        }
        Map<String, String> map = new HashMap<>();
        map.put("fuid", redid);
        map.put("page", isFoirst ? "1" : String.valueOf(this.currentPage));
        map.put("maxnum", String.valueOf(15));
        if (shiFuoShiGeRen) {
            map.put("liuyantype", "1");
        } else {
            map.put("liuyantype",null);
        }
        Xutils.getInstance().post(Confing.fuWuLiuYanLieBiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // On a first load the page counter advances before the response is parsed, so it
                // becomes 2 whether or not the server reports success.
                if (isFoirst || fuWuLiuYanModel == null) {
                    HongBaoJiLvFaFangXiangQingZiJiActivity.this.currentPage = 2;

                    FuWuLiuYanModel model = mGson.fromJson(result, FuWuLiuYanModel.class);
                    if (model.isSuccess()) {//成功
                        fuWuLiuYanModel = model;
                        // A successful first page with zero items shows the empty hint; one or
                        // more items hide it.
                        if (fuWuLiuYanModel.getObj().size() >= 1) {
                            wdsy_ll_kong.setVisibility(View.GONE);
                        } else {
                            wdsy_ll_kong.setVisibility(View.VISIBLE);
                        }
                        // Each first load builds a new adapter over the new model, so the list
                        // from a pull-down replaces everything appended before.
                        fuWuLiuYanTaRen_adapter = new FuWuLiuYanZiji_Adapter(fuWuLiuYanModel);
                        fuWuLiuYanTaRen_adapter.setFuWuXiangQingHuiFu(new FuWuLiuYanZiji_Adapter.FuWuXiangQingHuiFu() {
                            @Override
                            public void fuWuXiangQingHuiFuClick(int position) {
                                Intent intent = new Intent(UIUtils.getContext(), LiuYanHuiFuActivity.class);
                                // The position indexes the same obj list that later pages are
                                // appended to, so replies work for appended items too.
                                intent.putExtra("xiaoXiId", fuWuLiuYanModel.getObj().get(position).getInfoid());
                                intent.putExtra("dianPuName", fuWuLiuYanModel.getObj().get(position).getNickname());
                                intent.putExtra("xxid", fuWuLiuYanModel.getObj().get(position).getXxid());
                                intent.putExtra("infotype", "3");
                                intent.putExtra("tz_infouserId", "");
                                intent.putExtra("tz_stty", "");
                                intent.putExtra("tz_storeID", "");
                                startActivity(intent);

                            }
                        });
                        fw_listView_liuYan.setAdapter(fuWuLiuYanTaRen_adapter);
                    } else {
                        Toast.makeText(getApplicationContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    FuWuLiuYanModel fuWuLiuYanModelTemp = mGson.fromJson(result, FuWuLiuYanModel.class);

                    // On a load-more the page counter advances only when the server reports
                    // success, so a failed page is requested again on the next pull-up.
                    if (fuWuLiuYanModelTemp.isSuccess()) {//成功
                        HongBaoJiLvFaFangXiangQingZiJiActivity.this.currentPage++;
                        // A page with fewer or more than 15 items triggers the last-data toast,
                        // e.g. 7 items. A full page of 15 does not, even if it is the last one;
                        // the next pull-up then returns fewer.
                        if (fuWuLiuYanModelTemp.getObj().size() != 15) {
                            Toast.makeText(getApplicationContext(), "这是最后数据了", Toast.LENGTH_LONG).show();

                        }
                        for (int i = 0; i < fuWuLiuYanModelTemp.getObj().size(); i++) {
                            // New items go into the list the existing adapter already wraps, so
                            // notifyDataSetChanged is enough to show them without a new adapter.
                            fuWuLiuYanModel.getObj().add(fuWuLiuYanModelTemp.getObj().get(i));
                        }
                        // The adapter exists only after a successful first load.
                        if (fuWuLiuYanTaRen_adapter != null) {
                            fuWuLiuYanTaRen_adapter.notifyDataSetChanged();
                        }

                    }

                }
                ProgressDialogUtil.DisMisMessage();
                wdyq_ptrScrollview.onRefreshComplete();
            }

            @Override
            public void onBackError(String result) {
                // On an error currentPage is left unchanged, so a retry requests the same page.
                ProgressDialogUtil.DisMisMessage();
                wdyq_ptrScrollview.onRefreshComplete();
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            }
        });
    }
}
