/*
 * Shows one meeting record fetched by id from Confing.zhanHuiXiangQingUrl: an image banner,
 * publisher, theme, times, address, details and a horizontal list of people signed up. onCreate
 * calls initUI, which reads the "huiYiId" and "titleName" extras and binds the views once.
 * initData runs from onStart, so the record is fetched again each time the screen becomes visible,
 * for example after returning from the sign-up screen. The sign-up button opens
 * BaoMingXiXiActivity with the same id.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Load.GlideImageLoader;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuiYiXiangQingActivity extends Activity implements View.OnClickListener {
    /**
     * Overwritten in initUI by the "huiYiId" extra. It is sent as the "id" field of every detail
     * request.
     */
    private String huiYiId = "";//会议id
    private Gson mGson = new Gson();
    private SimpleDraweeView hyxq_sdv_icon;
    private TextView hyxq_tv_time;//时间
    private TextView hyxq_tv_address;//会议地址
    private TextView hyxq_tv_zhuTi;//会议主题
    private TextView hyxq_tv_faBuRenName;//发布人
    private TextView hyxq_tv_xiangQing;//详情
    private TextView hyxq_tv_baoMingRenShu;//报名人数
    /**
     * Placeholder shown only when the record has no people signed up.
     */
    private LinearLayout hxyq_ll_kong;
    private Banner hyxq_banner;
    private RecyclerView hyxq_rvlist;
    private String titleName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_yi_xiang_qing);
        // With ADJUST_PAN the window pans instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here instead of in onCreate refreshes the sign-up count and list whenever the
        // user comes back to this screen.
        initData();
    }

    private void initUI() {
        Intent i = getIntent();
        huiYiId = i.getStringExtra("huiYiId");
        titleName = i.getStringExtra("titleName");
        TextView wjmm_tv_title = (TextView) findViewById(R.id.wjmm_tv_title);
        wjmm_tv_title.setText(titleName);
        FrameLayout fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fl_back.setOnClickListener(this);
        hyxq_sdv_icon = (SimpleDraweeView) findViewById(R.id.hyxq_sdv_icon);
        hyxq_tv_time = (TextView) findViewById(R.id.hyxq_tv_time);
        hyxq_tv_address = (TextView) findViewById(R.id.hyxq_tv_address);
        hyxq_tv_faBuRenName = (TextView) findViewById(R.id.hyxq_tv_faBuRenName);
        hyxq_tv_xiangQing = (TextView) findViewById(R.id.hyxq_tv_xiangQing);
        hyxq_tv_zhuTi = (TextView) findViewById(R.id.hyxq_tv_zhuTi);
        hyxq_tv_baoMingRenShu = (TextView) findViewById(R.id.hyxq_tv_baoMingRenShu);
        hxyq_ll_kong = (LinearLayout) findViewById(R.id.hxyq_ll_kong);
        // Hidden until a response reports an empty sign-up list, so it does not flash before the
        // data arrives.
        hxyq_ll_kong.setVisibility(View.GONE);
        hyxq_rvlist = (RecyclerView) findViewById(R.id.hyxq_rvlist);
        // The sign-up list scrolls horizontally in normal order.
        hyxq_rvlist.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        Button bmxx_btn_baoMing = (Button) findViewById(R.id.bmxx_btn_baoMing);
        bmxx_btn_baoMing.setOnClickListener(this);
        hyxq_banner = (Banner) findViewById(R.id.hyxq_banner);
    }

    private void initData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("id", huiYiId);
        Xutils.getInstance().post(Confing.zhanHuiXiangQingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String resultData) {
                HuiYiXiangQingModel huiYiXiangQingModel = mGson.fromJson(resultData, HuiYiXiangQingModel.class);
                if (huiYiXiangQingModel.isSuccess()) {
                    // The publisher avatar address is the image base URL, then the record's user
                    // token, then Confing.imageHouZhui.
                    hyxq_sdv_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + huiYiXiangQingModel.getObj().getUserToken() + Confing.imageHouZhui));
                    hyxq_tv_faBuRenName.setText(huiYiXiangQingModel.getObj().getUserName());
                    List<String> imags = new ArrayList<String>();
                    // For "a.jpg,b.jpg" this yields two file names and so two banner URLs. A value
                    // with no comma gives a single image.
                    String[] imgNames = huiYiXiangQingModel.getObj().getMeetingImg().split(",");
                    for (int i = 0; i < imgNames.length; i++) {
                        imags.add(Confing.youLianImageUrl + imgNames[i]);
                    }
                    // Slides advance every 3000 ms, and GlideImageLoader loads each URL.
                    hyxq_banner.setImages(imags).setDelayTime(3000)
                            .setImageLoader(new GlideImageLoader())
                            .setBannerAnimation(Transformer.Default)
                            .setIndicatorGravity(BannerConfig.CENTER).updateBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    // start is called only after the images and options are set, so the banner
                    // begins with the new image list.
                    hyxq_banner.start();
                    hyxq_tv_zhuTi.setText(huiYiXiangQingModel.getObj().getName());//主题
                    hyxq_tv_time.setText("开始时间: " + huiYiXiangQingModel.getObj().getStarttime() + "\n" + "结束时间: " + huiYiXiangQingModel.getObj().getEndtime());//时间
                    // The address parts are joined with no separator.
                    hyxq_tv_address.setText(huiYiXiangQingModel.getObj().getProviceName() + huiYiXiangQingModel.getObj().getCityName() + huiYiXiangQingModel.getObj().getCountryName() + huiYiXiangQingModel.getObj().getMtaddress());//地址
                    hyxq_tv_xiangQing.setText(huiYiXiangQingModel.getObj().getMeetingDetail());//详情

                    // The count comes from the size of the obj1 list, the same list the adapter
                    // below renders.
                    hyxq_tv_baoMingRenShu.setText("已报名(" + huiYiXiangQingModel.getObj1().size() + ")");
                    // A new adapter is built on each load, so a reload replaces the earlier list
                    // instead of adding to it.
                    BaoMingRenAdapter baoMingRenAdapter = new BaoMingRenAdapter(huiYiXiangQingModel);
                    hyxq_rvlist.setAdapter(baoMingRenAdapter);
                    if (huiYiXiangQingModel.getObj1().size() == 0) {
                        hxyq_ll_kong.setVisibility(View.VISIBLE);
                    } else {
                        hxyq_ll_kong.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), huiYiXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Dismissed after either branch, so a failure message never leaves the dialog
                // open.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String resultData) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + resultData, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fbxq_fl_back:
                this.finish();
                break;
            case R.id.bmxx_btn_baoMing:
                // Passes the same id under the same "huiYiId" key that the list screen uses for
                // sign-up.
                Intent i = new Intent(getApplicationContext(), BaoMingXiXiActivity.class);
                i.putExtra("huiYiId", huiYiId);
                startActivity(i);
                break;
        }
    }
}
