/*
 * Shows the detail of one service, identified by the "fuWuID" Intent extra, and lets the user
 * promote or delete it. initUI binds the views once, and onStart calls getFuWuXiangQingData each
 * time the screen becomes visible, so the banner, title, price, description, promotion time and
 * terms are re-read from the server on every return. Delete goes through a confirmation dialog in
 * paySuccessMessage and then shanChuItem, which on success hands a result back and closes the
 * screen. A failed load opens the dialog from showRefreshInterDataView, which offers back or
 * retry, and both dialogs share the refreshDialog field.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Load.GlideImageLoader;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.Model.f1Model.HomeFuWuXiangQingModel;
import com.talvaro.yl.Model.f1Model.TuiJianSetingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.ZiYingDianPuActivity;
import com.talvaro.yl.f1Fragment.TuiJianSettingAdapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务详情页面
 */

public class F5DianPuXiangQingActivity extends Activity implements View.OnClickListener {

    private GridView tjs_gv_biaoTiGV;
    private Intent intent;
    private TuiJianSetingModel tuiJianSetingModel;
    private TuiJianSettingAdapter tuiJianSettingAdapter;
    private Gson mGson;
    /**
     * Set from the Intent in initUI, then sent as "infofuid" when loading, sent as "id" when
     * deleting, and forwarded to the promote and edit screens; a missing extra replaces the empty
     * default with null.
     */
    private String fuWuID = "";
    private TextView fw_tv_fwxq_htsz;
    private Banner fw_banner;
    private TextView fw_tv_fanWei, fw_tv_price, fw_tv_fuWuXiangQing, fw_tv_tuiGuanShiChang;
    private Button fw_btn_woYaoTuiGuan;
    private String phoneNum = "";
    private String storeID = "";
    /**
     * Holds whichever dialog is currently open, either the delete confirmation or the reload
     * prompt; every button handler dismisses it and sets it to null, so only one instance is
     * tracked at a time.
     */
    private Dialog refreshDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_pu_xiang_qing_5);
        // initUI must run here, before onStart, because getFuWuXiangQingData reads fuWuID and
        // writes into the views looked up in initUI.
        initUI();
        mGson = new Gson();
    }

    private void initUI() {
        mGson = new Gson();
        Intent mIntent = getIntent();
        fuWuID = mIntent.getStringExtra("fuWuID");
        String fuWuTuiGuangType = mIntent.getStringExtra("fuWuTuiGuangType");
        // 返回键
        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);
        // 合同模式
        fw_tv_fwxq_htsz = (TextView) findViewById(R.id.fw_tv_fwxq_htsz);
        // The terms text starts hidden and is shown only when a loaded detail has a non-empty
        // title.
        fw_tv_fwxq_htsz.setVisibility(View.GONE);
        //图片
        fw_banner = (Banner) findViewById(R.id.fw_banner);
        //范围
        fw_tv_fanWei = (TextView) findViewById(R.id.fw_tv_fanWei);
        //售价
        fw_tv_price = (TextView) findViewById(R.id.fw_tv_price);
        //服务详情
        fw_tv_fuWuXiangQing = (TextView) findViewById(R.id.fw_tv_fuWuXiangQing);
        //我要推管
        fw_btn_woYaoTuiGuan = (Button) findViewById(R.id.fw_btn_woYaoTuiGuan);
        fw_btn_woYaoTuiGuan.setOnClickListener(this);
        //推管时长
        fw_tv_tuiGuanShiChang = (TextView) findViewById(R.id.fw_tv_tuiGuanShiChang);

        //删除服务
        Button fw_btn_shanChu = (Button) findViewById(R.id.fw_btn_shanChu);
        fw_btn_shanChu.setOnClickListener(this);

        //修改服务
        Button dpxq_btn_xiuGaiFuWu = (Button) findViewById(R.id.dpxq_btn_xiuGaiFuWu);
        dpxq_btn_xiuGaiFuWu.setOnClickListener(this);
        dpxq_btn_xiuGaiFuWu.setVisibility(View.GONE);
        TextView dpxq_tv_line = (TextView) findViewById(R.id.dpxq_tv_line);
        dpxq_tv_line.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not only the first, so each return to this screen sends a new
        // request and shows the progress dialog again.
        getFuWuXiangQingData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tjs_fl_back:
                finish();
                break;
            case R.id.fw_btn_woYaoTuiGuan:
                // The promote screen receives only the service id; any change it makes shows up
                // here through the reload in onStart.
                intent = new Intent(UIUtils.getContext(), FuWuTuiGuangActivity.class);
                intent.putExtra("fuWuID", fuWuID);
                startActivity(intent);
                break;
            case R.id.fw_btn_shanChu:
            /**
             * 删除服务
             */
                paySuccessMessage("您确定删除此服务吗?");
                break;
            case R.id.dpxq_btn_xiuGaiFuWu:
            /**
             * 修改服务
             */
                intent = new Intent(UIUtils.getContext(), XiuGaiFaBuFuWuActivity.class);
                intent.putExtra("fuWuID", fuWuID);
                startActivity(intent);
                break;
        }
    }

    private void paySuccessMessage(final String messageStr) {
        // Reuses a generic two-button layout, replacing its message text and relabelling its
        // confirm button "删除" further down.
        View dialogViews = View.inflate(F5DianPuXiangQingActivity.this, R.layout.tiao_zhuan_gou_ka_layout, null);
        TextView tv_Message = (TextView) dialogViews.findViewById(R.id.refresh_tv_Message);
        tv_Message.setText(messageStr);
        AlertDialog.Builder builder = new AlertDialog.Builder(F5DianPuXiangQingActivity.this);
        builder.setView(dialogViews);
        refreshDialog = builder.create();
        // Not cancelable, so back or an outside tap cannot close it; the user must choose cancel
        // or delete.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        // 取消按钮
        Button refresh_btn_quXiao = (Button) dialogViews.findViewById(R.id.refresh_btn_quXiao);
        refresh_btn_quXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        // 删除按钮
        Button refresh_btn_load = (Button) dialogViews.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setText("删除");
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // The delete request goes out after the dialog is closed, using the fuWuID read
                // from the Intent.
                shanChuItem(fuWuID);
            }
        });
    }

    // 删除服务列表中的服务Item
    private void shanChuItem(String id) {
        // The progress dialog is closed in both callbacks, after the outcome has been handled.
        ProgressDialogUtil.ShowMessageDialog("正在删除...", F5DianPuXiangQingActivity.this);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        Xutils.getInstance().post(Confing.fuWuShanChuDanGeUrl, params, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
                // The reply is parsed into UBJiaoYiJiLuModel only for its success flag and
                // message.
                final UBJiaoYiJiLuModel tuiJianSetingModel = mGson.fromJson(result, UBJiaoYiJiLuModel.class);

                if (tuiJianSetingModel.isSuccess()) {
                    Intent intent = new Intent(UIUtils.getContext(), ZiYingDianPuActivity.class);
                    // Gives result code 4323 and an Intent naming ZiYingDianPuActivity to the
                    // starting activity, if it asked for a result; finish() delivers it.
                    setResult(4323, intent);
                    finish();
                } else {
                    // On a server-reported failure the screen stays open and shows the server's
                    // message.
                    Toast.makeText(UIUtils.getContext(), tuiJianSetingModel.getMsg(), Toast.LENGTH_LONG).show();
                }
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
     * 获取服务详情页面的数据
     */
    private void getFuWuXiangQingData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", F5DianPuXiangQingActivity.this);
        final Map<String, String> params = new HashMap<String, String>();
        // The request carries the service id, the stored user id, the stored latitude as "weidu"
        // and the stored longitude as "jingdu", each an empty string when nothing was saved.
        params.put("infofuid", fuWuID);
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        params.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));

        Xutils.getInstance().post(Confing.homeFuWuXiangQingUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                HomeFuWuXiangQingModel homeFuWuXiangQingModel = mGson.fromJson(result, HomeFuWuXiangQingModel.class);

                if (homeFuWuXiangQingModel.isSuccess()) {
                    //轮播图
                    List images = new ArrayList<>();
                    for (int i = 0; i < homeFuWuXiangQingModel.getObj1().size(); i++) {
                        String bannerImage = Confing.imageRootUrl + homeFuWuXiangQingModel.getObj1().get(i).getImageUrl();
                        images.add(bannerImage);
                    }

                    // The banner rotates every 3000 ms and loads its images through
                    // GlideImageLoader.
                    fw_banner.setImages(images).setDelayTime(3000).setImageLoader(new GlideImageLoader())
                            //设置banner动画效果
                            .setBannerAnimation(Transformer.Default)
                            .updateBannerStyle(2);
                    fw_banner.start();

                    //服务范围
                    fw_tv_fanWei.setText(homeFuWuXiangQingModel.getObj().getInfotitle());
                    //售价
                    fw_tv_price.setText("¥ " + homeFuWuXiangQingModel.getObj().getInfoprice());
                    //服务详情
                    fw_tv_fuWuXiangQing.setText(homeFuWuXiangQingModel.getObj().getInforemark());
                    storeID = homeFuWuXiangQingModel.getObj().getStoreId();
                    //距离推广结束时间
                    if (homeFuWuXiangQingModel.getObj().getInfojzsj().equals("未推广")) {
                        fw_tv_tuiGuanShiChang.setText("未推广");
                    } else if (homeFuWuXiangQingModel.getObj().getInfojzsj().equals("推广过期")) {
                        fw_tv_tuiGuanShiChang.setText("推广过期");
                    } else {
                        fw_tv_tuiGuanShiChang.setText("距离推广结束还有" + homeFuWuXiangQingModel.getObj().getInfojzsj());
                    }

                    //服务条款
                    if (!TextUtils.isEmpty(homeFuWuXiangQingModel.getObj().getTitle())) {
                        // Drops the last character and turns every "#" into a line break: "a#b#"
                        // becomes "a#b" and then "a\nb". The isEmpty check guarantees at least one
                        // character, so the end index is never negative.
                        String newHTZS = homeFuWuXiangQingModel.getObj().getTitle().substring(0, homeFuWuXiangQingModel.getObj().getTitle().length() - 1);
                        newHTZS = newHTZS.replaceAll("#", "\n");
                        fw_tv_fwxq_htsz.setText(newHTZS);
                        fw_tv_fwxq_htsz.setVisibility(View.VISIBLE);
                    } else {
                        // Clearing the text and hiding the view matters because a reload in
                        // onStart can follow an earlier load that did show terms.
                        fw_tv_fwxq_htsz.setText("");
                        fw_tv_fwxq_htsz.setVisibility(View.GONE);
                    }

                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), homeFuWuXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    // A server-side failure, like a network error below, closes the progress
                    // dialog, shows the message and opens the retry dialog.
                    showRefreshInterDataView();
                }
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "失败=" + error, Toast.LENGTH_LONG).show();
                showRefreshInterDataView();
            }
        });
    }

    private void showRefreshInterDataView() {
        // Builds a non-cancelable dialog whose back button closes this screen and whose reload
        // button repeats getFuWuXiangQingData. A dialog still showing from an earlier failure is
        // kept, so no second dialog is left without the shared field.
        if (refreshDialog != null && refreshDialog.isShowing()) {
            return;
        }
        View dialogViews = View.inflate(F5DianPuXiangQingActivity.this, R.layout.refresh_data_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(F5DianPuXiangQingActivity.this);
        builder.setView(dialogViews);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        // 返回按钮
        Button refresh_btn_back = (Button) dialogViews.findViewById(R.id.refresh_btn_back);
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
        // 刷新按钮
        Button refresh_btn_load = (Button) dialogViews.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                    // The reload sits in the same branch as the dismissal, so it runs only while
                    // the dialog is showing.
                    getFuWuXiangQingData();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
