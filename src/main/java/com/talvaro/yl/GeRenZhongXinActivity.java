/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone, WeChat binding, real-name
 * verification state and a delivery address panel. onStart and pull-down refresh both call
 * geRenZhongXinData, which posts the stored user id and fills the views from the parsed
 * GeRenZiLiaoModel, also deriving tiaoZhuanTyoe and isKaiDai. Avatar changes go from the popup
 * menu into TakePhoto with a 1:1 crop, then takeSuccess re-encodes the image into the cache dir
 * and uploads it as multipart. WeChat binding is two-step: a click sends the auth request, and the
 * returned code arrives as an EventBus MessageModel event, so registration in initUi and
 * unregistration in onDestroy must stay paired.
 */
package com.talvaro.yl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.GeRenZiLiaoModel;
import com.talvaro.yl.Model.F5Model.UploadShopIconModel;
import com.talvaro.yl.Model.f1Model.DiZhiLieBiaoModel;
import com.talvaro.yl.f1Fragment.XuQiuWeiZhiMapActivity;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.DiZhiLieBiaoAdapter;
import com.talvaro.yl.f5Fragment.WoDeErWeiMaActivity;
import com.talvaro.yl.faBuXuQiu.FinishProjectPopupWindows;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ImageDispose;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.UserSdSavrFile;
import com.talvaro.yl.utils.Xutils;
import com.talvaro.yl.wxapi.MessageModel;
import com.talvaro.yl.wxapi.WXLoginModel;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Extends TakePhotoActivity so the library's takeSuccess, takeFail and takeCancel callbacks arrive
 * here, and acts as the click listener for every row and as the pull-to-refresh listener for the
 * scroll view.
 */
public class GeRenZhongXinActivity extends TakePhotoActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2 {

    /**
     * The second field is the row whose click either starts WeChat binding or opens the unbind
     * dialog, depending on grzx_tv_wx.
     */
    private LinearLayout grzx_ll_shiMingRenZheng,grzx_btn_xiuGaiMiMa;// 实名认证,微信绑定
    /**
     * The text of grzx_tv_wx doubles as binding state: onClick compares it with 未绑定, so the
     * strings written in geRenZhongXinData must match that literal exactly.
     */
    private TextView grzx_tv_shiFouRenZheng,grzx_tv_renZhengJianTou,grzx_tv_wx;// 是否认证
    private FrameLayout grzx_iv_back;// 返回
    private TextView grzx_tvImg_geRenDianPu;// 个人店铺

    private PullToRefreshScrollView rfe_scrollView;
    private LinearLayout grzx_ll_diZhiGuanLi;// 地址管理
    private TextView gmdk_tv_shouHuoDiZhi;// 收货地址


    private TextView grzx_tv_niCheng,grzx_tv_dianHua;// 昵称
    private Gson mGson;
    /**
     * Last parsed profile response; stays null until the first profile request returns.
     */
    private GeRenZiLiaoModel geRenZiLiaoModel;
    // 头像
    private SimpleDraweeView grzx_img_userIcon;


    // 调用相机照相
    private File pictureFile;// 拍摄或者本地图片文件文件
    /**
     * Destination path built in itemsOnClick for the picked or captured image, then wrapped into
     * imageUri as the crop output target.
     */
    private String pictureString;
    private Uri imageUri;// 拍摄或者本地图片
    private CompressConfig compressConfig;// 图片压缩类
    private CropOptions cropOptions;// 裁剪
    private TakePhoto takePhoto;
    /**
     * Cache-dir copy written by takeSuccess and read by uploadShopIcon; it must be assigned before
     * the upload starts.
     */
    private File yingYieZhiZhaoFile;
    private IWXAPI api;
    /**
     * Unbind confirmation dialog; both of its buttons set it back to null after dismissing, so the
     * next JieChuBangDing call builds a new dialog around a freshly inflated view.
     */
    private Dialog refreshDialog;
    // 功能弹框
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    // 地址三级联动
    private List<String> provincesListStr = new ArrayList<>();
    private List<String> provincesListCode = new ArrayList<>();
    private List<List<String>> cictListStr = new ArrayList<>();
    private List<List<String>> cictListCode = new ArrayList<>();
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();
    private List<List<List<String>>> quYuListCode = new ArrayList<>();
    private LinearLayout f1_ll_xianZengDiZhi,f1_ll_kongDiZhi;// 添加新地址,空地址
    private ListView f1_listView_diZhi;
    private LinearLayout f1_ll_diZhiLayout;// 地址layout
    private String provincesCode = "";
    private String areaidCode = "";
    private String cityidCode = "";
    private String provincesStr = "";
    private String areaidStr = "";
    private String cityidStr = "";
    /**
     * Shared by every click branch that launches another screen; each branch overwrites it before
     * use.
     */
    private Intent intent;
    /**
     * Set to true only for camera capture, so takeSuccess deletes the captured original after
     * re-encoding; gallery picks set it to false and keep the user's file.
     */
    boolean isShanChun = false;
    private ImageView yyzzrz_img_zhiZhao;// 营业执照
    private TextView grzx_tv_yingYeZhiZhao;// 营业执照是否有
    /**
     * Derived from yyzzCheck and dgzhCheck in geRenZhongXinData: "0" when both are empty, "1" when
     * both are present, "2" when only yyzzCheck is present, "3" when only dgzhCheck is present.
     */
    private String tiaoZhuanTyoe = "0";
    /**
     * Holds the reasion field of the latest successful profile response.
     */
    private String cuoWuXinXiStr = "";
    /**
     * True when either checktype or zfbCheck in the profile is non-empty, false when both are
     * empty or missing.
     */
    boolean isKaiDai = false;// 是否开通
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ge_ren_zhong_xin);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Both setup steps finish before any popup item can be clicked, and itemsOnClick relies on
        // takePhoto and cropOptions from initData_take.
        initUi();
        initData_take();
    }

    private void initData_take() {
        // getTakePhoto comes from TakePhotoActivity, which routes its results back to this
        // activity's take callbacks.
        takePhoto = getTakePhoto();
        //裁剪是系统自带的，压缩是 TakePhoto库中的
        //设置裁剪参数
        cropOptions = new CropOptions.Builder()
                .setAspectX(1)
                .setAspectY(1)
                .setWithOwnCrop(false)
                .create();

        // Caps the compressed result at 25600 bytes (25 * 1024) and a longest side of 500 pixels.
        compressConfig = new CompressConfig.Builder().setMaxSize(25600).setMaxPixel(500).create();//图片压缩
        takePhoto.onEnableCompress(compressConfig, true);//图片压缩
    }

    private void initUi(){
        grzx_ll_diZhiGuanLi = (LinearLayout) findViewById(R.id.grzx_ll_diZhiGuanLi);
        grzx_ll_diZhiGuanLi.setOnClickListener(this);
        gmdk_tv_shouHuoDiZhi = (TextView) findViewById(R.id.gmdk_tv_shouHuoDiZhi);
        EventBus.getDefault().register(this);
        // The API must be created and registered before onClick calls sendReq for binding.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // itemsOnClick is a field initializer, so it is already assigned when the constructor
        // returns and is not null here.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(this, itemsOnClick);
        mGson = new Gson();
        grzx_iv_back = (FrameLayout) findViewById(R.id.grzx_iv_back);
        grzx_iv_back.setOnClickListener(this);
        grzx_tv_wx = (TextView) findViewById(R.id.grzx_tv_wx);
        grzx_img_userIcon = (SimpleDraweeView) findViewById(R.id.grzx_img_userIcon);
        grzx_img_userIcon.setOnClickListener(this);
        grzx_btn_xiuGaiMiMa = (LinearLayout) findViewById(R.id.grzx_btn_xiuGaiMiMa);
        grzx_btn_xiuGaiMiMa.setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.frzx_ll_niCheng)).setOnClickListener(this);// 昵称
        grzx_tv_niCheng = (TextView) findViewById(R.id.grzx_tv_niCheng); // 昵称
        ((LinearLayout)findViewById(R.id.grzx_ll_dianHua)).setOnClickListener(this);// 电话
        grzx_tv_dianHua = (TextView) findViewById(R.id.grzx_tv_dianHua); // 电话
        ((LinearLayout)findViewById(R.id.grzx_btn_erWeiMa)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.grzx_ll_touXiang)).setOnClickListener(this); // 头像
        // 拉框刷新
        rfe_scrollView = (PullToRefreshScrollView) findViewById(R.id.rfe_scrollView);
        // Allows pulling only from the top, so onPullDownToRefresh is the only refresh callback
        // that does anything.
        rfe_scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        rfe_scrollView.setOnRefreshListener(this);
        grzx_ll_shiMingRenZheng = (LinearLayout) findViewById(R.id.grzx_ll_shiMingRenZheng);// 实名认证
        grzx_ll_shiMingRenZheng.setOnClickListener(this);// 实名认证
        grzx_tv_shiFouRenZheng = (TextView) findViewById(R.id.grzx_tv_shiFouRenZheng);// 实名认证
        grzx_tv_renZhengJianTou = (TextView) findViewById(R.id.grzx_tv_renZhengJianTou);// 实名认证
        // 地址
        f1_ll_xianZengDiZhi = (LinearLayout) findViewById(R.id.f1_ll_xianZengDiZhi);// 添加新地址
        f1_ll_xianZengDiZhi.setOnClickListener(this);
        f1_ll_kongDiZhi = (LinearLayout) findViewById(R.id.f1_ll_kongDiZhi);
        // The empty-address hint stays hidden until an address list response says the list is
        // empty.
        f1_ll_kongDiZhi.setVisibility(View.GONE);
        // 地址列表
        f1_listView_diZhi = (ListView) findViewById(R.id.f1_listView_diZhi);
        f1_ll_diZhiLayout = (LinearLayout) findViewById(R.id.f1_ll_diZhiLayout);
        ((ImageView)findViewById(R.id.f1_img_guanBiDiZhi)).setOnClickListener(this);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);// 反注册EventBus
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();// 结束界面
    }
    public void onClick(View view) {
        switch (view.getId()){
            // Closing the panel only hides it; the adapter and list stay until the next load
            // replaces them.
            case R.id.f1_img_guanBiDiZhi:
                f1_ll_diZhiLayout.setVisibility(View.GONE);
                break;
            case R.id.f1_ll_xianZengDiZhi:// 地址区域
                // Request code 121 is matched in onActivityResult, where result 611 reloads the
                // address list.
                intent = new Intent(getApplicationContext(), XuQiuWeiZhiMapActivity.class);
                startActivityForResult(intent,121);
                break;
            case R.id.frzx_ll_niCheng:
                // Request code 123 with result 611 puts the returned niCheng extra into the
                // nickname view.
                intent = new Intent(UIUtils.getContext(), XiuGaiNiChengActivity.class);
                startActivityForResult(intent,123);
                break;
            case R.id.grzx_btn_erWeiMa:// 二维码
                intent = new Intent(getApplicationContext(), WoDeErWeiMaActivity.class);
                startActivity(intent);
                break;
            case R.id.grzx_btn_xiuGaiMiMa:
                // With the label 未绑定, an auth request goes out and its code comes back through
                // onMessageEvent; any other label opens the unbind confirmation instead.
                if (grzx_tv_wx.getText().equals("未绑定")) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }else{
                    JieChuBangDing();
                }
                break;
            case R.id.grzx_img_userIcon:// 图片
                // Both the avatar image and the avatar row open the same photo-source popup at the
                // bottom of the screen.
                mFinishProjectPopupWindow.showAtLocation((View) View.inflate(GeRenZhongXinActivity.this, R.layout.activity_ge_ren_zhong_xin, null)
                        .findViewById(R.id.grzx_ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.grzx_iv_back:// 返回
                finish();// 结束界面
                break;
            case R.id.grzx_ll_diZhiGuanLi:// 地址管理
                xuQiuDiZhiLieBiao();
                break;
            case R.id.grzx_ll_dianHua:// 电话
                intent = new Intent(UIUtils.getContext(), XiuGaiShouJiHaoActivity.class);
                // Passes the title text the phone-change screen receives under the wangJiMiMaTitle
                // key.
                intent.putExtra("wangJiMiMaTitle","新手机号");
                startActivityForResult(intent,456);
                break;
            case R.id.grzx_ll_shiMingRenZheng:// 实名认证
                intent = new Intent(UIUtils.getContext(), ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
                break;
            case R.id.grzx_ll_touXiang:
                mFinishProjectPopupWindow.showAtLocation((View) View.inflate(GeRenZhongXinActivity.this, R.layout.activity_ge_ren_zhong_xin, null)
                        .findViewById(R.id.grzx_ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes must both match before data is read, so a cancelled child
        // screen with a different result code leaves the views untouched.
        if (requestCode == 123 && resultCode == 611) {
            grzx_tv_niCheng.setText(data.getStringExtra("niCheng"));
        }
        if (requestCode == 456 && resultCode == 711) {
            grzx_tv_dianHua.setText(data.getStringExtra("dianHua"));
        }
        // Shares result code 611 with the nickname screen; the request code 121 is what selects
        // the address reload.
        if (requestCode == 121 && resultCode == 611) {
            xuQiuDiZhiLieBiao();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetching on every onStart refreshes the profile each time the screen becomes visible
        // again, for example after returning from the verification screen.
        geRenZhongXinData();
    }

    private void geRenZhongXinData(){
        // Both callbacks below dismiss this dialog and end the pull-to-refresh animation.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",GeRenZhongXinActivity.this);
        Map<String,String> params = new HashMap<String, String>();
        // Sends an empty user id when no id is stored in preferences.
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.geRenXingXinUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String msg) {
                geRenZiLiaoModel = mGson.fromJson(msg, GeRenZiLiaoModel.class);
                if(geRenZiLiaoModel.isSuccess()){
                    cuoWuXinXiStr = geRenZiLiaoModel.getObj().getReasion();
                    // 1.已绑定
                    if(geRenZiLiaoModel.getObj().getWxbd().equals("1")){
                        grzx_tv_wx.setText("已绑定");
                        grzx_tv_wx.setTextColor(getResources().getColor(R.color.tubiaohong));
                    }else{
                        grzx_tv_wx.setText("未绑定");
                        grzx_tv_wx.setTextColor(getResources().getColor(R.color.black));
                    }

                    // A null isShiMing leaves the verification views in whatever state they
                    // already had.
                    if(geRenZiLiaoModel.getObj().getIsShiMing() != null){
                        if(geRenZiLiaoModel.getObj().getIsShiMing().equals("1")){ // 1为已认证
                            grzx_tv_shiFouRenZheng.setText("已认证");
                            grzx_tv_renZhengJianTou.setVisibility(View.GONE);
                            // A verified user's row is disabled, so its click can no longer open
                            // the verification screen.
                            grzx_ll_shiMingRenZheng.setEnabled(false);
                        }else{
                            grzx_tv_shiFouRenZheng.setText("未认证");
                            grzx_tv_renZhengJianTou.setVisibility(View.VISIBLE);
                            grzx_ll_shiMingRenZheng.setEnabled(true);
                        }
                    }
                    // 根据 yyzzCheck / dgzhCheck 是否为空决定 tiaoZhuanTyoe
                    if(TextUtils.isEmpty(geRenZiLiaoModel.getObj().getYyzzCheck()) && TextUtils.isEmpty(geRenZiLiaoModel.getObj().getDgzhCheck())){
                        tiaoZhuanTyoe = "0";
                    }else{
                        if(!TextUtils.isEmpty(geRenZiLiaoModel.getObj().getYyzzCheck()) && !TextUtils.isEmpty(geRenZiLiaoModel.getObj().getDgzhCheck())){
                            tiaoZhuanTyoe = "1";
                        }else{
                            if(!TextUtils.isEmpty(geRenZiLiaoModel.getObj().getYyzzCheck())){
                                tiaoZhuanTyoe = "2";
                            }else{
                                // Reaching this branch means exactly one value is non-empty and it
                                // is not yyzzCheck, so dgzhCheck is the present one.
                                if (!TextUtils.isEmpty(geRenZiLiaoModel.getObj().getDgzhCheck())) {
                                    tiaoZhuanTyoe = "3";
                                }
                            }
                        }
                    }
                    // 头像
                    grzx_img_userIcon.setImageURI(Uri.parse(Confing.youLianImageUrl + geRenZiLiaoModel.getObj().getUserIcon() + Confing.imageHouZhui));
                    // 昵称
                    grzx_tv_niCheng.setText(geRenZiLiaoModel.getObj().getUserName());
                    // 电话
                    grzx_tv_dianHua.setText(geRenZiLiaoModel.getObj().getUserPhone());
                    // 判断是否哟开通业务
                    if(TextUtils.isEmpty(geRenZiLiaoModel.getObj().getChecktype()) && TextUtils.isEmpty(geRenZiLiaoModel.getObj().getZfbCheck())){
                        isKaiDai = false;
                    }else{
                        isKaiDai = true;
                    }
                }else{
                    // On an unsuccessful response only the server message is shown, and every view
                    // keeps its previous value.
                    Toast.makeText(UIUtils.getContext(), geRenZiLiaoModel.getMsg(),Toast.LENGTH_SHORT).show();
                }
                // Ending the refresh on both branches releases the pull-down header; otherwise it
                // would keep spinning.
                rfe_scrollView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();// 隐藏dialog
            }

            @Override
            public void onBackError(String ex) {
                rfe_scrollView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();// 隐藏dialog
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }
// 需求地址列表
    private void xuQiuDiZhiLieBiao(){
        ProgressDialogUtil.ShowMessageDialog("请稍后...",GeRenZhongXinActivity.this);
        Map<String,String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.xuQiuDiZhiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String msg) {
                // The panel opens before parsing, so it is visible even when the response reports
                // failure and the list is not replaced.
                f1_ll_diZhiLayout.setVisibility(View.VISIBLE);
                DiZhiLieBiaoModel list_model = mGson.fromJson(msg, DiZhiLieBiaoModel.class);
                if(list_model.isSuccess()){
                    // An empty list shows the hint but still gets a new adapter, which clears any
                    // rows from the previous load.
                    if(list_model.getObj().size() == 0){
                        f1_ll_kongDiZhi.setVisibility(View.VISIBLE);
                    }else{
                        f1_ll_kongDiZhi.setVisibility(View.GONE);
                    }
                    // A new adapter is built on each load; its delete callback hands the row id to
                    // shanChuDiZhiClick.
                    f1_listView_diZhi.setAdapter(new DiZhiLieBiaoAdapter(list_model, new DiZhiLieBiaoAdapter.ShangChuDiZhiClick() {
                        @Override
                        public void shangChuDiZhiWithID(String id) {
                            shanChuDiZhiClick(id);
                        }
                    }));
                }
                ProgressDialogUtil.DisMisMessage();// 隐藏dialog
            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();// 隐藏dialog
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }

    // 删除地址
    private void shanChuDiZhiClick(String idStr){
        ProgressDialogUtil.ShowMessageDialog("请稍后...",GeRenZhongXinActivity.this);
        Map<String,String> params = new HashMap<String, String>();
        // The id comes from the adapter row whose delete action was tapped.
        params.put("id", idStr);
        Xutils.getInstance().post(Confing.xuQiuShanChuDiZhiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String msg) {
                DiZhiLieBiaoModel model = mGson.fromJson(msg, DiZhiLieBiaoModel.class);
                if(model.isSuccess()){
                    Toast.makeText(UIUtils.getContext(), "删除成功", Toast.LENGTH_LONG).show();
                    // Reloads the address list so the deleted row disappears from the panel.
                    xuQiuDiZhiLieBiao();
                }else{
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();// 隐藏dialog
            }
            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();// 隐藏dialog
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * 判断是否有存储卡（sdcard）
     * @return 是否有存储卡
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as available; read-only or absent storage returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 获取手机当前的文件名
     * @return
     */
    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG stays literal, giving names of the form IMG_yyyyMMdd_HHmmss.png; two
        // calls within the same second produce the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }
    // 拍摄回调,success,cancel,fail
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // Reports the failure only; no file or upload state is changed.
        Toast.makeText(UIUtils.getContext(), "拍照失败",Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        Toast.makeText(UIUtils.getContext(), "拍照已经取消",Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Uses the original path of the returned image, which is the file the optional deletion
        // below removes.
        String reaPath = result.getImage().getOriginalPath();// 获取拍摄图片的原始地址
        try {
            // A null bitmap from ImageDispose ends the flow with a toast before any file is
            // written or uploaded.
            Bitmap bitmap = ImageDispose.getBitmapFromFile(new File(reaPath), 800, 500);
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照",Toast.LENGTH_LONG).show();
                return;
            }
            // Re-encodes the decoded bitmap into a new file in the app's cache dir, which becomes
            // the upload source.
            yingYieZhiZhaoFile = saveBitmapFile(bitmap);// bitmap转成file
            // Deletes the camera original only after the bitmap has been decoded and saved, so the
            // capture is not lost before its copy exists.
            if(isShanChun){
                File file = new File(reaPath);
                file.getAbsoluteFile().delete();
            }
            // Null here means compression or writing failed, so the upload is skipped.
            if (yingYieZhiZhaoFile == null) {
                Toast.makeText(getApplicationContext(), "保存图片失败",Toast.LENGTH_LONG).show();
                return;
            }
            uploadShopIcon();// 上传图片
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "内存不足",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 将bitmap保存成file
     * @param bitmap 要转换的bitmap
     * @return
     */
    private File saveBitmapFile(Bitmap bitmap) {
        // The name comes from getPhoneFileName, so a second save within the same second overwrites
        // the earlier file.
        File file = new File(getCacheDir(), getPhoneFileName());//将要保存图片的路径
        // try-with-resources closes the stream on every path, including the early null return.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // Quality 100 keeps the full decoded image; the size limit applies to TakePhoto's own
            // compression, not to this copy.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // A false result from compress means nothing usable was written, so callers get null
            // instead of the file.
            if (!written) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    // 上传图片
    private void uploadShopIcon(){
        RequestParams params = new RequestParams(Confing.uploadUserIconUrl);
        // Multipart is needed to send the file body alongside the user id.
        params.setMultipart(true);//设置可传文件
        // 2 * 60 * 1000 gives a connect timeout of 120000 ms, two minutes.
        params.setConnectTimeout(2 * 60 * 1000);
        // The server reads the image from the userimg field and the owner from userid.
        params.addBodyParameter("userimg", yingYieZhiZhaoFile);
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre,""));
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UploadShopIconModel uploadShopIconModel = mGson.fromJson(result, UploadShopIconModel.class);
                if(uploadShopIconModel.isSuccess()){
                    // Builds the avatar URL the same way as the profile load: youLianImageUrl,
                    // then the returned msg1 path, then imageHouZhui.
                    grzx_img_userIcon.setImageURI(Uri.parse(Confing.youLianImageUrl + uploadShopIconModel.getMsg1() + Confing.imageHouZhui));
                    Toast.makeText(UIUtils.getContext(), "上传成功",Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(UIUtils.getContext(), uploadShopIconModel.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shows the exception text; the avatar view keeps its previous image.
                Toast.makeText(UIUtils.getContext(), "失败=" + ex.toString(),Toast.LENGTH_LONG).show();
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
            @Override
            public boolean onCache(String result) {
                // Returning false keeps a cached result from standing in for the network response.
                return false;
            }
        });
    }
    // 功能弹框
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup closes first, whichever item was tapped.
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_Button_abandonProject:
                    //调起系统相册
                    isShanChun = false;
                    // Builds the crop output path under UserSdSavrFile's picture folder, named by
                    // the current second.
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);
                    takePhoto.onPickFromGalleryWithCrop(imageUri,cropOptions);
                    break;
                case R.id.popupwindow_Button_saveProject:
                    // Capture starts only when external storage is mounted; otherwise the tap does
                    // nothing beyond closing the popup.
                    if (hasSdcard()) {
                        if (hasSdcard()) {
                            // Marks the capture so takeSuccess deletes the camera original after
                            // making its cache copy.
                            isShanChun = true;
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                            pictureFile = new File(pictureString);
                            imageUri = Uri.fromFile(pictureFile);
                            takePhoto.onPickFromCaptureWithCrop(imageUri,cropOptions);// 拍照
                        }
                    }
                    break;
                case R.id.popupwindow_cancelButton:
                    mFinishProjectPopupWindow.dismiss();
                    break;
                default:
                    break;
            }

        }
    };
    // 微信授权成功,回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel messageModel){
        // The event's msg carries the authorization code; MAIN thread mode lets the callback touch
        // views directly.
        WXLogin(messageModel.getMsg());
    }
    /**
     * Sends the code with the stored user id; the binding label is not changed here and updates
     * only on the next profile load.
     */
    private void WXLogin(final String code){
        Map<String,String> params = new HashMap<String, String>();
        params.put("code", code);
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.bangDingWeiXinUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String msg) {
                // Uses a new Gson instance, unlike the other parsers which share mGson.
                WXLoginModel wxLoginModel = new Gson().fromJson(msg, WXLoginModel.class);
                if(wxLoginModel.isSuccess()){// 绑定成功
                    Toast.makeText(UIUtils.getContext(), "绑定成功",Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(UIUtils.getContext(), wxLoginModel.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }

    // 解除绑定
    private void JieChuBangDing(){
        // 自定义Dialog
        View dialogView = View.inflate(GeRenZhongXinActivity.this, R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(GeRenZhongXinActivity.this);
        builder.setView(dialogView);// 布局文件
        // An existing dialog is reused; because both buttons null the field after dismissing, a
        // new one is normally created here.
        if(refreshDialog == null) {
            refreshDialog = builder.create();
        }
        // Not cancelable, so only the two buttons can close it and clear the field.
        refreshDialog.setCancelable(false);
        // TextView显示内容
        TextView tv_text = (TextView) dialogView.findViewById(R.id.refresh_tv_content);
        tv_text.setText("确定要解除微信绑定?");
        // 显示
        if ((!refreshDialog.isShowing()) && (refreshDialog != null)) {
            refreshDialog.show();
        }
        // The left button only cancels; no request is sent.
        Button btn_refresh = (Button) dialogView.findViewById(R.id.refresh_btn_back);
        btn_refresh.setText("取消");
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((refreshDialog != null) && (refreshDialog.isShowing())) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });

        // The right button dismisses the dialog first, then sends the unbind request.
        Button btn_close = (Button) dialogView.findViewById(R.id.refresh_btn_load);
        btn_close.setText("解除");
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((refreshDialog != null) && (refreshDialog.isShowing())) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                jieChuData();
            }
        });
    }
    // 解除微信绑定请求
    private void jieChuData(){
        ProgressDialogUtil.ShowMessageDialog("请稍后...",GeRenZhongXinActivity.this);
        Map<String,String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.jieChuWXUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String msg) {
                // The unbind response is parsed with the profile model only to read its success
                // flag and message.
                GeRenZiLiaoModel waiOrRenSignModel = mGson.fromJson(msg, GeRenZiLiaoModel.class);
                // Success only shows a toast; the binding label changes on the next profile load
                // from onStart or pull-down.
                if(waiOrRenSignModel.isSuccess()){
                    Toast.makeText(UIUtils.getContext(), "解除成功",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(UIUtils.getContext(), waiOrRenSignModel.getMsg(),Toast.LENGTH_SHORT).show();
                }
                ProgressDialogUtil.DisMisMessage();// 隐藏dialog
            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();// 隐藏dialog
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down reruns the full profile request, which ends the refresh animation when it
        // returns.
        geRenZhongXinData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
