/*
 * Shows one of the user's own service listings, with its photos, title, price, description,
 * addresses and visitor count, plus a paged list of messages left on it, and lets the user close
 * (delete) the listing or open the promotion and red-packet screens for it. initUI reads the
 * listing and store ids from the launching Intent, then starts two independent requests:
 * getFuWuXiangQingData for the details and initLiuYanData for page 1 of the messages. The
 * pull-to-refresh scroll view drives both: pulling down reloads the details and resets the
 * messages to page 1, and pulling up appends the next page. refreshDialog is shared by the retry
 * dialog and the delete-confirm dialog, whichever was created last.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.Model.f1Model.HomeFuWuXiangQingModel;
import com.talvaro.yl.Model.f1Model.TuiJianSetingModel;
import com.talvaro.yl.Model.f2Model.FuWuLiuYanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.dianPutuiGuang.HongBaoYingLiuActivity;
import com.talvaro.yl.f1Fragment.dianPutuiGuang.ShangJiatuiJianActivity;
import com.talvaro.yl.f2Fragment.FuWuLiuYanZiji_Adapter;
import com.talvaro.yl.f2Fragment.FuWuZhaoPianAdapter;
import com.talvaro.yl.tongXun.LiuYanHuiFuActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人服务详情页
 */

public class FuWuZiJiXiangQingActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Horizontal photo strip; its adapter is replaced on every successful detail load.
     */
    private RecyclerView fw_recyclerView;
    private TextView fw_tv_fanWei, fw_tv_price, fw_tv_fuWuXiangQing, fw_tv_diZhi, fw_tv_juTiXiangQing, fw_tv_liuLanNum;
    private Gson mGson;
    /**
     * Listing id from the "fuWuID" extra; it is the key for the detail, message-list and delete
     * requests and is forwarded to the promotion screens.
     */
    private String fuWuID = "";
    private Intent intent;
    private String phoneNum = "";
    /**
     * Store id taken from the detail response, kept apart from storeId below, which comes from the
     * launching Intent.
     */
    private String storeID = "";
    /**
     * Set to "1" when the response's store type is anything other than "个人", otherwise "0".
     */
    private String isQiYeDianPu = "0";
    private String tongXunTitle = "";
    private LinearLayout fu_ll_yingCang;
    /**
     * Store id from the "storeId" extra; only this one, not storeID, is passed to the promotion
     * and red-packet screens.
     */
    private String storeId = "";
    private TuiJianSetingModel tuiJianSetingModel;
    private GridView tjs_gv_biaoTiGV;
    private TuiJianSettingAdapter tuiJianSettingAdapter;
    //刷新控件
    private PullToRefreshScrollView fw_tv_ptr;
    /**
     * Holds whichever dialog was created last (retry or delete confirm); the retry buttons dismiss
     * it and set it to null, the delete-confirm buttons dismiss their own dialog.
     */
    private Dialog refreshDialog;
    private ListView fw_listView_liuYan;
    private FuWuLiuYanZiji_Adapter fuWuLiuYanTaRen_adapter;
    /**
     * Model built from page 1 of the messages; later pages are appended into its list, so it is
     * the single source the message adapter was built from.
     */
    private FuWuLiuYanModel fuWuLiuYanModel;
    /**
     * Next message page to request; reset to 1 on a first load and advanced after each response
     * that is handled.
     */
    private int currentPage = 1;
    private LinearLayout wdsy_ll_kong;
    private TextView fw_tv_shopName;
    private TextView fw_tv_address;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_wu_zi_ji_xiang_qing);
        initUI();
        mGson = new Gson();
    }

    private void initUI() {
        //空页面隐藏
        wdsy_ll_kong = (LinearLayout) findViewById(R.id.wdsy_ll_kong);
        // Hidden at start and shown again only after a successful first message load returns an
        // empty list.
        wdsy_ll_kong.setVisibility(View.GONE);
        //刷新页面
        fw_tv_ptr = (PullToRefreshScrollView) findViewById(R.id.fw_tv_ptr);
        fw_tv_ptr.setOnRefreshListener(this);
        // BOTH lets one listener get pull-down (full reload) and pull-up (next message page)
        // events.
        fw_tv_ptr.setMode(PullToRefreshBase.Mode.BOTH);

        //留言显示
        fw_listView_liuYan = (ListView) findViewById(R.id.fw_listView_liuYan);
        // Created here because the requests started inside initUI parse their results with mGson,
        // while onCreate only assigns it after initUI returns.
        mGson = new Gson();
        Intent intent = getIntent();
        // Must be read before initLiuYanData below, since that request sends fuWuID as "fuid".
        fuWuID = intent.getStringExtra("fuWuID");
        storeId = intent.getStringExtra("storeId");
        // Its callback touches wdsy_ll_kong, fw_listView_liuYan and fw_tv_ptr, which are all found
        // above; views found later are used only by the detail request.
        initLiuYanData(true);
        //图片列表
        fw_recyclerView = (RecyclerView) findViewById(R.id.fw_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        fw_recyclerView.setLayoutManager(manager);
        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);

        //详细内容显示TextView
        fw_tv_fanWei = (TextView) findViewById(R.id.fw_tv_fanWei);
        fw_tv_price = (TextView) findViewById(R.id.fw_tv_price);
        fw_tv_fuWuXiangQing = (TextView) findViewById(R.id.fw_tv_fuWuXiangQing);
        fw_tv_diZhi = (TextView) findViewById(R.id.fw_tv_DiZhi);
        fw_tv_juTiXiangQing = (TextView) findViewById(R.id.fw_tv_juTiXiangQing);
        // Stays hidden unless the detail response carries a non-empty address string.
        fw_tv_juTiXiangQing.setVisibility(View.GONE);

        //关闭、推广、发红包
        TextView fwzjxq_tv_guanBi = (TextView) findViewById(R.id.fwzjxq_tv_guanBi);
        fwzjxq_tv_guanBi.setOnClickListener(this);
        TextView fwzjxq_tv_tuiGuang = (TextView) findViewById(R.id.fwzjxq_tv_tuiGuang);
        fwzjxq_tv_tuiGuang.setOnClickListener(this);
        TextView fwzjxq_tv_faHongBao = (TextView) findViewById(R.id.fwzjxq_tv_faHongBao);
        fwzjxq_tv_faHongBao.setOnClickListener(this);

        //浏览人数
        fw_tv_liuLanNum = (TextView) findViewById(R.id.fw_tv_liuLanNum);

        //联网
        getFuWuXiangQingData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tjs_fl_back://返回
                finish();
                break;
            case R.id.fwzjxq_tv_guanBi://关闭
                shanChuFuWu("关闭本条服务后,本条服务将会被删除");
                break;
            case R.id.fwzjxq_tv_tuiGuang://推广
                // The promotion and red-packet screens get the same three extras: storeId from the
                // Intent, the listing id, and tuiGuangType "1".
                intent = new Intent(getApplicationContext(), ShangJiatuiJianActivity.class);
                intent.putExtra("storeId", storeId);
                intent.putExtra("fuWuID", fuWuID);
                intent.putExtra("tuiGuangType", "1");
                startActivity(intent);
                break;
            case R.id.fwzjxq_tv_faHongBao://发红包
                intent = new Intent(getApplicationContext(), HongBaoYingLiuActivity.class);
                intent.putExtra("storeId", storeId);
                intent.putExtra("fuWuID", fuWuID);
                intent.putExtra("tuiGuangType", "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * 生活服务详情页的数据
     */
    private void getFuWuXiangQingData() {
        // The progress dialog is dismissed in every branch of the callback, both on success and on
        // failure.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("infofuid", fuWuID);
        // User id and coordinates come from preferences and default to empty strings when never
        // stored.
        mapParams.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        mapParams.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        mapParams.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        Xutils.getInstance().post(Confing.homeFuWuXiangQingUrl, mapParams, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                HomeFuWuXiangQingModel homeFuWuXiangQingModel = mGson.fromJson(result, HomeFuWuXiangQingModel.class);
                // On failure the server message is toasted and the blocking retry dialog replaces
                // any content.
                if (homeFuWuXiangQingModel.isSuccess()) {
                    // 加载图片
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < homeFuWuXiangQingModel.getObj1().size(); i++) {
                        // Server image paths are relative; each is prefixed with imageRootUrl, so
                        // the adapter receives full URLs.
                        list.add(Confing.imageRootUrl + homeFuWuXiangQingModel.getObj1().get(i).getImageUrl());
                    }
                    FuWuZhaoPianAdapter adapter = new FuWuZhaoPianAdapter(list);
                    fw_recyclerView.setAdapter(adapter);
                    //服务范围
                    fw_tv_fanWei.setText(homeFuWuXiangQingModel.getObj().getInfotitle());
                    //价钱
                    fw_tv_price.setText("" + homeFuWuXiangQingModel.getObj().getInfoprice());
                    //服务详情
                    fw_tv_fuWuXiangQing.setText(homeFuWuXiangQingModel.getObj().getInforemark());
                    //浏览人数
                    if (homeFuWuXiangQingModel.getObj().getLookNum() != null) {
                        fw_tv_liuLanNum.setText("访客:" + homeFuWuXiangQingModel.getObj().getLookNum() + "人");
                    }
                    //属于个人还是企业
                    if (homeFuWuXiangQingModel.getObj().getStoreType().equals("个人")) {
                        isQiYeDianPu = "0";
                        tongXunTitle = homeFuWuXiangQingModel.getObj().getName();
                    } else {
                        isQiYeDianPu = "1";
                        tongXunTitle = homeFuWuXiangQingModel.getObj().getStoreName();
                    }
                    //服务地址
                    if (!TextUtils.isEmpty(homeFuWuXiangQingModel.getObj().getTitle())) {
                        // Drops the last character, then turns each "#" into a line break; for
                        // example "Room 1#Gate 2#" becomes "Room 1#Gate 2" and then two lines,
                        // "Room 1" and "Gate 2".
                        String diZhi = homeFuWuXiangQingModel.getObj().getTitle().substring(0, homeFuWuXiangQingModel.getObj().getTitle().length() - 1);
                        String addressDiZhi = diZhi.replaceAll("#", "\n");
                        fw_tv_juTiXiangQing.setText(addressDiZhi);
                        fw_tv_juTiXiangQing.setVisibility(View.VISIBLE);
                    } else {
                        fw_tv_juTiXiangQing.setText("");
                        fw_tv_juTiXiangQing.setVisibility(View.GONE);
                    }
                    //手机电话
                    phoneNum = homeFuWuXiangQingModel.getObj().getPhone();
                    //店铺id
                    storeID = homeFuWuXiangQingModel.getObj().getStoreId();
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
//                        失败信息
                    Toast.makeText(UIUtils.getContext(), homeFuWuXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
//                        失败提示对话框;去刷新
                    showRefreshInterDataView();
                }
            }

            @Override
            public void onBackError(String message) {
                ProgressDialogUtil.DisMisMessage();
                // Transport errors get the same retry dialog as a server-side failure, with the
                // raw message prefixed by "失败=".
                Toast.makeText(UIUtils.getContext(), "失败=" + message, Toast.LENGTH_LONG).show();
                //失败提示对话框
                showRefreshInterDataView();
            }
        });
    }

    /**
     * 刷新对话框
     */
    private void showRefreshInterDataView() {
        // Not cancelable, so the user must pick either back (leave the screen) or reload (retry
        // the detail request).
        View view = View.inflate(FuWuZiJiXiangQingActivity.this, R.layout.refresh_data_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(FuWuZiJiXiangQingActivity.this);
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button btn_refreshBack = (Button) view.findViewById(R.id.refresh_btn_back);
        btn_refreshBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    // The field is nulled after dismissal, so the next dialog is always built
                    // fresh.
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                //点击返回我也结束
                finish();
            }
        });
        Button btn_refreshLoad = (Button) view.findViewById(R.id.refresh_btn_load);
        btn_refreshLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    // The retry happens only when the dialog was showing, and runs the detail
                    // request alone; messages are not reloaded.
                    refreshDialog.dismiss();
                    refreshDialog = null;
                    //再请求网路
                    getFuWuXiangQingData();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, which by default already finishes the Activity.
        finish();
    }

    /**
     * 弹出删除对话框
     */
    private void shanChuFuWu(String messageCont) {
        // Reuses a generic two-button layout; the confirm button is relabelled "删除" and the
        // message comes from the caller.
        View dialogView = View.inflate(FuWuZiJiXiangQingActivity.this, R.layout.tiao_zhuan_gou_ka_layout, null);
        TextView refresh_tv_Message = (TextView) dialogView.findViewById(R.id.refresh_tv_Message);
        refresh_tv_Message.setText(messageCont);
        AlertDialog.Builder builder = new AlertDialog.Builder(FuWuZiJiXiangQingActivity.this);
        builder.setView(dialogView);
        final Dialog shanChuDialog = builder.create();
        refreshDialog = shanChuDialog;
        // Not cancelable; the cancel button only dismisses, while the confirm button dismisses and
        // sends the delete request.
        shanChuDialog.setCancelable(false);
        if (!shanChuDialog.isShowing()) {
            shanChuDialog.show();
        }
        Button btn_refreshBack = (Button) dialogView.findViewById(R.id.refresh_btn_quXiao);
        btn_refreshBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shanChuDialog.isShowing()) {
                    shanChuDialog.dismiss();
                    if (refreshDialog == shanChuDialog) {
                        refreshDialog = null;
                    }
                }

            }
        });
        Button btn_refreshLoad = (Button) dialogView.findViewById(R.id.refresh_btn_load);
        btn_refreshLoad.setText("删除");
        btn_refreshLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shanChuDialog.isShowing()) {
                    shanChuDialog.dismiss();
                    if (refreshDialog == shanChuDialog) {
                        refreshDialog = null;
                    }
                }
                //删除当前条目
                shanChuItem(fuWuID);

            }
        });
    }

    private void shanChuItem(String iid) {
        // Sends only the listing id; no user id is attached to this request.
        ProgressDialogUtil.ShowMessageDialog("正在删除...", this);
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("id", iid);
        Xutils.getInstance().post(Confing.fuWuShanChuDanGeUrl, mapParams, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel myFabuJieShaoShangPinDataModel = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (myFabuJieShaoShangPinDataModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "删除成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    // Returns result code 432 with an empty Intent to the caller before closing,
                    // so the caller can tell the listing was deleted; on failure the screen stays
                    // open.
                    setResult(432, intent);
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), myFabuJieShaoShangPinDataModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Dismissed after the result is handled, in both outcomes.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String message) {
                Toast.makeText(UIUtils.getContext(), "错误=" + message, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }


    /**
     * 初始化留言数据
     */
    private void initLiuYanData(final boolean isFoirst) {
        // A first load asks for page 1 and shows no progress dialog; paging loads show one
        // until the response arrives.
        if (!isFoirst) {
            ProgressDialogUtil.ShowMessageDialog("正在获取数据...", this);
        }
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("fuid", fuWuID);
        mapParams.put("page", isFoirst ? "1" : String.valueOf(currentPage));
        // Page size 15; a later page with a different count is taken as the last one.
        mapParams.put("maxnum", String.valueOf(15));
        Xutils.getInstance().post(Confing.fuWuLiuYanLieBiaoUrl, mapParams, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if (isFoirst) {
                    // On a first load the page counter moves to 2 before the body is checked, so
                    // it advances even when the server reports failure.
                    currentPage = 2;
                    FuWuLiuYanModel model = mGson.fromJson(result, FuWuLiuYanModel.class);
                    if (model.isSuccess()) {
                        fuWuLiuYanModel = model;
                        // An empty first page shows the empty view; any message hides it.
                        if (fuWuLiuYanModel.getObj().size() >= 1) {
                            //有数据预示隐藏空页面
                            wdsy_ll_kong.setVisibility(View.GONE);
                        }else {
                            wdsy_ll_kong.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is built on every first load, replacing the one that
                        // earlier pages were appended to.
                        fuWuLiuYanTaRen_adapter = new FuWuLiuYanZiji_Adapter(fuWuLiuYanModel);
                        // Reply taps open the reply screen for the tapped message, read by
                        // position from fuWuLiuYanModel, with the message's infoid, nickname and
                        // xxid.
                        fuWuLiuYanTaRen_adapter.setFuWuXiangQingHuiFu(new FuWuLiuYanZiji_Adapter.FuWuXiangQingHuiFu() {
                            @Override
                            public void fuWuXiangQingHuiFuClick(int position) {
                                Intent intent = new Intent(UIUtils.getContext(), LiuYanHuiFuActivity.class);
                                intent.putExtra("xiaoXiId", fuWuLiuYanModel.getObj().get(position).getInfoid());
                                intent.putExtra("dianPuName", fuWuLiuYanModel.getObj().get(position).getNickname());
                                intent.putExtra("xxid", fuWuLiuYanModel.getObj().get(position).getXxid());
                                intent.putExtra("infotype", "0");
                                // The tz_* extras are sent empty and infotype is "0" when opened
                                // from this screen.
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
                    FuWuLiuYanModel fuWuLiuYanModel1 = mGson.fromJson(result, FuWuLiuYanModel.class);
                    if (fuWuLiuYanModel1.isSuccess() && fuWuLiuYanModel != null && fuWuLiuYanModel.isSuccess()) {
                        // On paging, the counter advances only when the server reports success, so
                        // a failed page is requested again on the next pull-up.
                        currentPage++;
                        // For example, a page returning 7 items (not 15) triggers the "这是最后数据了"
                        // toast, but its 7 items are still appended.
                        if (fuWuLiuYanModel1.getObj().size() != 15) {
                            Toast.makeText(getApplicationContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                        }
                        for (int i = 0; i < fuWuLiuYanModel1.getObj().size(); i++) {
                            // Appending into the model the adapter was built with, then notifying,
                            // shows the new rows without replacing the adapter.
                            fuWuLiuYanModel.getObj().add(fuWuLiuYanModel1.getObj().get(i));
                        }
                        if (fuWuLiuYanTaRen_adapter != null) {
                            fuWuLiuYanTaRen_adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Both branches end here, so the progress dialog and the pull-to-refresh indicator
                // are always cleared after a response.
                ProgressDialogUtil.DisMisMessage();
                fw_tv_ptr.onRefreshComplete();

            }

            @Override
            public void onBackError(String message) {
                // Errors clear the same two indicators and leave currentPage unchanged.
                ProgressDialogUtil.DisMisMessage();
                fw_tv_ptr.onRefreshComplete();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Pull-down starts two parallel requests, the details and page 1 of the messages, and they can
     * finish in either order.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //去刷新数据
        getFuWuXiangQingData();
        //加载留言
        initLiuYanData(true);
    }

    /**
     * Pull-up only appends the next message page; the details are not refreshed.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //底部刷新,加载下一页留言
        initLiuYanData(false);
    }
}
