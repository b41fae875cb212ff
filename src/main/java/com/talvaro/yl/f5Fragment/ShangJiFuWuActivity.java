/*
 * Shows another user's shop-service profile on a pull-to-refresh screen. It posts the user id from
 * the launching intent to the service-info endpoint, then fills in the address, opening hours,
 * rating stars, badges, avatar, name, a paged service list and a horizontal strip of visitors from
 * the JSON reply. From there the viewer can call the shop or open a service or a visitor.
 * Pull-down reloads page 1 and replaces fuWuInfoModel, while pull-up appends the next page's obj1
 * items into that same model, using currenPage as the cursor. A popup offers camera or gallery
 * capture with cropping, and takeSuccess scales the picked image and writes it as a JPEG into the
 * cache directory.
 */
package com.talvaro.yl.f5Fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.User_info_model;
import com.talvaro.yl.Model.f2Model.FuWuAndShoppingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.GeRenHongBaoLingQuRenAdapter;
import com.talvaro.yl.faBuXuQiu.FinishProjectPopupWindows;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ImageDispose;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.UserSdSavrFile;
import com.talvaro.yl.utils.Xutils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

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

public class ShangJiFuWuActivity extends TakePhotoActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    private Intent intent;
    /**
     * Set true on the camera path and false on the gallery path. takeSuccess deletes the picked
     * original only when it is true, so gallery pictures are kept.
     */
    boolean isShanChun = false;
    private File pictureFile;
    private String pictureString;
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    private Gson mGson = new Gson();
    private FrameLayout lsjl_back;
    private PullToRefreshScrollView yjjtfl_refresh;
    /**
     * Page number sent on pull-up. A successful full reload sets it to 2, and each successful
     * append adds one.
     */
    private Integer currenPage = 0;
    private MyListView user_myList;
    private FuWuAndShoppingAdapter woDeXuQiu_fuWuAdapter;
    private SimpleDraweeView user_sdv_touxiang;
    private TextView user_tv_userName;
    private LinearLayout user_ll_kong;
    private TextView ubjyjl_tv_message;
    private boolean isXuQiuClick = true;
    private RecyclerView grhb_recyclerView;
    /**
     * Null until the first successful load. onClick and onPullUpToRefresh check it before relying
     * on it, and both item-click handlers index into its lists.
     */
    private FuWuAndShoppingModel fuWuInfoModel;
    private SimpleDraweeView user_sdv_touxiang_da;
    private ImageView yyzzrz_img_zhiZhao;
    private LinearLayout user_tv_fangWenRen;
    private User_info_model user_info_model;
    private TextView fw_tv_congShiYu;
    private TextView fw_tv_shangMeng;
    private TextView fw_tv_daoDian;
    private TextView fw_tv_fuWuQuYu;
    private TextView fw_tv_fuWuDiZhi;
    /**
     * Sent as the "userid" request parameter. initUI overwrites it with the "teRenUserId" intent
     * extra before the first request.
     */
    private String teRenUserId="";
    private LinearLayout user_ll_fuWuLieBiao;
    private TextView fw_tv_yingYeShiJian;
    private ImageView fw_img_xing5;
    private ImageView fw_img_xing4;
    private ImageView fw_img_xing3;
    private ImageView fw_img_xing2;
    private ImageView fw_img_xing1;


    /**
     * 拍照dialog
     **/
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed first, so whichever picker opens is not covered by it.
        public void onClick(View v) {
            // 隐藏弹出窗口
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_Button_saveProject: {
                    // The camera branch runs only when external storage reports MEDIA_MOUNTED;
                    // otherwise the tap just closes the popup.
                    if (hasSdcard() && hasSdcard()) {
                        isShanChun = true;//是否删除
                        // The crop output goes to a timestamped file in the "picture" folder under
                        // UserSdSavrFile's root. imageUri is rebuilt on every pick, so TakePhoto
                        // writes each crop to a fresh file.
                        pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                        pictureFile = new File(pictureString);
                        imageUri = Uri.fromFile(pictureFile);
                        // 拍照并裁剪
                        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                    }
                    break;
                }
                case R.id.popupwindow_Button_abandonProject:
                {
                    // Unlike the camera branch, the gallery branch does not check the storage
                    // state before building the target file.
                    isShanChun = false;//是否删除
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);
                    // 从相册选取并裁剪
                    takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                    break;
                }
                case R.id.popupwindow_cancelButton:// 取消
                {
                    mFinishProjectPopupWindow.dismiss();
                    break;
                }
                default:
                    break;
            }
        }

    };
    /**
     * Crop output location handed to TakePhoto; it is reassigned on every pick in itemsOnClick.
     */
    private Uri imageUri;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUI must run before initDataFuWu, because the request reads teRenUserId and the
        // callback writes into views found there. initData_take prepares takePhoto and
        // cropOptions, which itemsOnClick needs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_jia_fu_wu);
        initUI();
        initData_take();
        initDataFuWu(false);
    }

    private void initData_take() {
        takePhoto = getTakePhoto();
        // Crops to a 31:17 aspect ratio using TakePhoto's own crop screen rather than an external
        // cropper.
        cropOptions = new CropOptions.Builder().setAspectX(31).setAspectY(17).setWithOwnCrop(true).create();
        //设置指定大小
        compressConfig = new CompressConfig.Builder().setMaxSize(102400 / 4).setMaxPixel(500).create();
        // Registers compression with a 25600-byte limit (102400 / 4) and a 500-pixel maximum, so
        // results arriving in takeSuccess are already reduced.
        takePhoto.onEnableCompress(compressConfig, true);
    }


    private void initUI() {
        // The id must be read here, before initDataFuWu in onCreate sends it.
        teRenUserId=getIntent().getStringExtra("teRenUserId");

        // 技能星评等
        fw_img_xing1 = (ImageView) findViewById(R.id.fw_img_xing1);
        fw_img_xing2 = (ImageView) findViewById(R.id.fw_img_xing2);
        fw_img_xing3 = (ImageView) findViewById(R.id.fw_img_xing3);
        fw_img_xing4 = (ImageView) findViewById(R.id.fw_img_xing4);
        fw_img_xing5 = (ImageView) findViewById(R.id.fw_img_xing5);
        fw_tv_congShiYu = (TextView) findViewById(R.id.fw_tv_congShiYu);
        fw_tv_yingYeShiJian = (TextView) findViewById(R.id.fw_tv_yingYeShiJian);
        fw_tv_shangMeng = (TextView) findViewById(R.id.fw_tv_shangMeng);
        fw_tv_daoDian = (TextView) findViewById(R.id.fw_tv_daoDian);
        fw_tv_fuWuQuYu = (TextView) findViewById(R.id.fw_tv_fuWuQuYu);
        fw_tv_fuWuDiZhi = (TextView) findViewById(R.id.fw_tv_fuWuDiZhi);

        /***
         * 点击拨打电话
         * **/
        LinearLayout fw_btn_dianHuaZiXun = (LinearLayout) findViewById(R.id.fw_btn_dianHuaZiXun);
        fw_btn_dianHuaZiXun.setOnClickListener(this);

        /***点击拍照**/
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(
                ShangJiFuWuActivity.this, itemsOnClick);
        //返回
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(this);
        // 访客列表
        user_tv_fangWenRen = (LinearLayout) findViewById(R.id.user_tv_fangWenRen);
        // 下拉刷新
        yjjtfl_refresh = (PullToRefreshScrollView) findViewById(R.id.yjjtfl_refresh);
        // BOTH enables pull-down and pull-up. This activity receives them as onPullDownToRefresh
        // and onPullUpToRefresh.
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        yjjtfl_refresh.setOnRefreshListener(this);

        grhb_recyclerView = (RecyclerView) findViewById(R.id.grhb_recyclerView);
        // Visitor avatars scroll sideways in a horizontal, non-reversed list.
        grhb_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        user_sdv_touxiang = (SimpleDraweeView) findViewById(R.id.user_sdv_touxiang);
        user_tv_userName = (TextView) findViewById(R.id.user_tv_userName);
        user_ll_kong = (LinearLayout) findViewById(R.id.user_ll_kong);
        ubjyjl_tv_message = (TextView) findViewById(R.id.ubjyjl_tv_message);
        user_myList = (MyListView) findViewById(R.id.user_myList);
        //服务item点击事件
        user_myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes fuWuInfoModel.getObj1(), the same list the adapter shows,
                // because the adapter is built from that model and pull-up appends into it. The
                // isDianPu and isQingHongBao extras are passed to FuWuActivity as fixed values.
                Intent intent = new Intent(getApplicationContext(), FuWuActivity.class);
                intent.putExtra("fuWuID", fuWuInfoModel.getObj1().get(position).getId());
                intent.putExtra("isDianPu",1);
                intent.putExtra("isQingHongBao","0");
                intent.putExtra("fuWuTitle",fuWuInfoModel.getObj1().get(position).getTitle());
                startActivity(intent);
            }
        });
    }


    /**
     * Returns true only for the exact MEDIA_MOUNTED state, so a read-only mount or absent card
     * returns false.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // 使用系统当前日期加以调整作为照片的名称
    private String getPhoneFileName() {
        // The name has one-second resolution, so two calls within the same second produce the same
        // name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";

    }


    /**
     * 拍照失败触发事件
     */
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // The failure toast uses UIUtils' context rather than the activity.
        Toast.makeText(UIUtils.getContext(), "拍照失败", Toast.LENGTH_LONG).show();
    }

    /**
     * 已经取消拍照
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
        Toast.makeText(UIUtils.getContext(), "拍照已经取消", Toast.LENGTH_LONG).show();
    }

    /**
     * 拍照成功的结果处理
     */
    @Override
    public void takeSuccess(TResult result) {
        // getOriginalPath is the file TakePhoto produced for this pick, which the code below reads
        // and may delete.
        super.takeSuccess(result);
        String path = result.getImage().getOriginalPath();
        try {
            // ImageDispose decodes the file bounded by 800 and 500. A null bitmap is reported to
            // the user as no photo taken.
            Bitmap bitmap = ImageDispose.getBitmapFromFile(new File(path), 800, 500);
            if (bitmap != null) {
                // Holds the scaled copy in the cache directory, or null when saveBitmapFile
                // failed.
                yingYieZhiZhaoFile = saveBitmapFile(bitmap);
                //删除拍照的图片
                if (isShanChun) {
                    // Only the camera capture is removed; after a gallery pick isShanChun is false
                    // and the file stays.
                    new File(path).getAbsoluteFile().delete();
                }
            } else {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 将bitmap写入SD卡
     *
     * @param bitmap
     */
    private File saveBitmapFile(Bitmap bitmap) {
        // Writes into the app's cache directory under a timestamp name from getPhoneFileName.
        File file = new File(getCacheDir(), getPhoneFileName());//将要保存图片的路径
        try (BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file))) {
            // Encodes at JPEG quality 100. try-with-resources closes the stream even when compress
            // or flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Null is returned when the write threw, so the caller can tell success from failure.
        return file;
    }

    /**
     * Last image written by takeSuccess, or null if the most recent write failed.
     */
    private File yingYieZhiZhaoFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 only when the request code is 123 and the result code is 432.
        if ((requestCode == 123) & (resultCode == 432)) {
            initDataFuWu(false);
        }
    }

    /**
     * @method 服务信息
     */
    private void initDataFuWu(final boolean isMore) {
        // A full reload always asks for page 1. Once it succeeds, currenPage becomes 2, so the
        // first pull-up asks for page 2.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);//开启进度条弹窗
        // maxnum fixes the page size at 15 items per request.
        Map<String, String> params = new HashMap<>();
        params.put("userid", teRenUserId);
        // Example: a full load sends "1" and sets currenPage to 2. The next pull-up sends "2" and
        // raises it to 3 on success, and the one after sends "3".
        params.put("page", isMore ? currenPage + "" : "1");
        params.put("maxnum", "15");
        // Every path through both callbacks dismisses the progress dialog and calls
        // onRefreshComplete, so the spinner and the pull indicator both reset.
        Xutils.getInstance().post(Confing.shangJiaJiFuWuXinXiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if (!isMore) {
                    // On a successful full reload the model is replaced. The adapter and the item click
                    // handler both read from this field, so they must be rebuilt against the new
                    // instance, as is done below.
                    FuWuAndShoppingModel newModel = mGson.fromJson(result, FuWuAndShoppingModel.class);
                    // On a failed reply the old model, adapter and click handlers stay in place;
                    // only the message text and a toast change.
                    if (newModel.isSuccess()) {
                        fuWuInfoModel = newModel;
                        //服务地址
                        fw_tv_fuWuDiZhi.setText(fuWuInfoModel.getObj().getAdress());
                        // An empty or null region falls back to "暂无".
                        if (!TextUtils.isEmpty(fuWuInfoModel.getObj().getFqu())) {
                            fw_tv_fuWuQuYu.setText(fuWuInfoModel.getObj().getFqu());
                        } else {
                            fw_tv_fuWuQuYu.setText("暂无");
                        }
                        //营业时间
                        if (!TextUtils.isEmpty(fuWuInfoModel.getObj().getZday())) {
                            // Built only when Zday is non-empty, as "Zday至Fday", two spaces, then
                            // "Ztime至Ftime".
                            fw_tv_yingYeShiJian.setText(fuWuInfoModel.getObj().getZday() + "至" + fuWuInfoModel.getObj().getFday() + "  " + fuWuInfoModel.getObj().getZtime() + "至" + fuWuInfoModel.getObj().getFtime());
                        } else {
                            fw_tv_yingYeShiJian.setText("暂无");
                        }
                        //从事于
                        fw_tv_congShiYu.setText(fuWuInfoModel.getObj().getCsy());
                        //商盟信息
                        if (fuWuInfoModel.getObj().getShangMeng() != null) {
                            if (fuWuInfoModel.getObj().getShangMeng().equals("1")) {
                                fw_tv_shangMeng.setVisibility(View.VISIBLE);
                            } else {
                                fw_tv_shangMeng.setVisibility(View.GONE);
                            }
                        } else {
                            fw_tv_shangMeng.setVisibility(View.GONE);
                        }

                        //到店
                        if (fuWuInfoModel.getObj().getDaoDian() != null) {
                            if (fuWuInfoModel.getObj().getDaoDian().equals("1")) {
                                fw_tv_daoDian.setVisibility(View.VISIBLE);
                            } else {
                                fw_tv_daoDian.setVisibility(View.GONE);
                            }
                        } else {
                            fw_tv_daoDian.setVisibility(View.GONE);
                        }


                        //评星
                        if (fuWuInfoModel.getObj().getXing().equals("1")) {
                            fw_img_xing1.setVisibility(View.VISIBLE);
                            fw_img_xing2.setVisibility(View.GONE);
                            fw_img_xing3.setVisibility(View.GONE);
                            fw_img_xing4.setVisibility(View.GONE);
                            fw_img_xing5.setVisibility(View.GONE);
                        } else if (fuWuInfoModel.getObj().getXing().equals("2")) {
                            fw_img_xing1.setVisibility(View.VISIBLE);
                            fw_img_xing2.setVisibility(View.VISIBLE);
                            fw_img_xing3.setVisibility(View.GONE);
                            fw_img_xing4.setVisibility(View.GONE);
                            fw_img_xing5.setVisibility(View.GONE);
                        } else if (fuWuInfoModel.getObj().getXing().equals("3")) {
                            fw_img_xing1.setVisibility(View.VISIBLE);
                            fw_img_xing2.setVisibility(View.VISIBLE);
                            fw_img_xing3.setVisibility(View.VISIBLE);
                            fw_img_xing4.setVisibility(View.GONE);
                            fw_img_xing5.setVisibility(View.GONE);
                        } else if (fuWuInfoModel.getObj().getXing().equals("4")) {
                            fw_img_xing1.setVisibility(View.VISIBLE);
                            fw_img_xing2.setVisibility(View.VISIBLE);
                            fw_img_xing3.setVisibility(View.VISIBLE);
                            fw_img_xing4.setVisibility(View.VISIBLE);
                            fw_img_xing5.setVisibility(View.GONE);
                        } else if (fuWuInfoModel.getObj().getXing().equals("5")) {
                            fw_img_xing1.setVisibility(View.VISIBLE);
                            fw_img_xing2.setVisibility(View.VISIBLE);
                            fw_img_xing3.setVisibility(View.VISIBLE);
                            fw_img_xing4.setVisibility(View.VISIBLE);
                            fw_img_xing5.setVisibility(View.VISIBLE);
                        }

                        // The avatar URL is the image base prefix followed by the relative path
                        // from the reply.
                        user_sdv_touxiang.setImageURI(Confing.youLianImageUrl + fuWuInfoModel.getObj().getUserIcon());
                        // A new adapter is bound to the new model on each full reload, so later
                        // appends and notifies go to the list being shown.
                        woDeXuQiu_fuWuAdapter = new FuWuAndShoppingAdapter(fuWuInfoModel, ShangJiFuWuActivity.this);
                        currenPage = 2;
                        user_tv_userName.setText(fuWuInfoModel.getObj().getUserName());
                        ubjyjl_tv_message.setText("没有数据哦~");
                        user_myList.setAdapter(woDeXuQiu_fuWuAdapter);
                        // The empty-state view is shown exactly when obj1 has no items.
                        if (fuWuInfoModel.getObj1().size() > 0) {
                            user_ll_kong.setVisibility(View.GONE);
                        } else {
                            user_ll_kong.setVisibility(View.VISIBLE);
                        }
                        List<String> fangKeLieBiao = new ArrayList<>();
                        for (int i = 0; i < fuWuInfoModel.getObj2().size(); i++) {
                            // Each visitor image path gets the same base prefix as the avatar. The
                            // strip below is hidden when obj2 is empty.
                            fangKeLieBiao.add(Confing.youLianImageUrl + fuWuInfoModel.getObj2().get(i).getImg());
                        }
                        if (fuWuInfoModel.getObj2().size() > 0) {
                            user_tv_fangWenRen.setVisibility(View.VISIBLE);
                        } else {
                            user_tv_fangWenRen.setVisibility(View.GONE);
                        }
                        GeRenHongBaoLingQuRenAdapter geRenHongBaoLingQuRenAdapter = new GeRenHongBaoLingQuRenAdapter(fangKeLieBiao);
                        grhb_recyclerView.setAdapter(geRenHongBaoLingQuRenAdapter);

                        //用户列表点击事件
                        geRenHongBaoLingQuRenAdapter.setFangKeClick(new GeRenHongBaoLingQuRenAdapter.FangKeClick() {
                            @Override
                            public void fangKeClick(int position) {
                                Intent intent = new Intent(getApplicationContext(), TaRen_User_infoActivity.class);
                                intent.putExtra("xuQiuId", fuWuInfoModel.getObj2().get(position).getUserid());
                                startActivity(intent);
                            }
                        });
                        ProgressDialogUtil.DisMisMessage();
                    } else {
                        ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                        Toast.makeText(UIUtils.getContext(), newModel.getMsg(), Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                    }
                    //如果是更多
                } else {
                    // The append path adds this page's obj1 items to the list already held by
                    // fuWuInfoModel. The bound adapter sees them without being rebuilt; only obj1
                    // is merged and the header fields are left unchanged.
                    FuWuAndShoppingModel fuWuModel = mGson.fromJson(result, FuWuAndShoppingModel.class);
                    if (fuWuModel.isSuccess()) {
                        for (int i = 0; i < fuWuModel.getObj1().size(); i++) {
                            fuWuInfoModel.getObj1().add(fuWuModel.getObj1().get(i));
                        }
                        // An empty page only triggers a toast; currenPage still advances below.
                        if (fuWuModel.getObj1().size() == 0) {
                            Toast.makeText(UIUtils.getContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                        }
                        // Because this runs even for an empty page, the next pull-up asks for the
                        // page after it.
                        currenPage++;
                        // Invalidates the list so it redraws with the appended rows.
                        woDeXuQiu_fuWuAdapter.notifyDataSetInvalidated();
                        ubjyjl_tv_message.setText("没有数据哦~");
                        ProgressDialogUtil.DisMisMessage();
                    } else {
                        ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                        Toast.makeText(UIUtils.getContext(), fuWuModel.getMsg(), Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                    }
                }
                yjjtfl_refresh.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                // On a network error neither currenPage nor fuWuInfoModel changes, so pulling
                // again retries the same request.
                yjjtfl_refresh.onRefreshComplete();
                ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //点击返回
            case R.id.lsjl_iv_back: {
                // Closes the screen without setting a result.
                finish();
                break;
            }
            /**
             * 拨打电话给服务人
             * **/
            case R.id.fw_btn_dianHuaZiXun: {
                // A call is placed only when a successful model exists. Otherwise the tap starts a
                // full reload, so a later tap has a number to dial.
                if(fuWuInfoModel!=null&&fuWuInfoModel.isSuccess()){
                    Intent phone_intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fuWuInfoModel.getObj().getDianhua()));
                    // Without the CALL_PHONE grant, the user is shown a toast and the method
                    // returns; no permission request is made here.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(UIUtils.getContext(), "请开启拨打电话权限", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // ACTION_CALL dials the number from getDianhua directly instead of opening the
                    // dialer for confirmation.
                    startActivity(phone_intent);
                }else{
                    initDataFuWu(false);
                }


                break;

            }
        }
    }


    /**
     * 刷新数据
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always does a full reload from page 1.
        initDataFuWu(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Appending needs an existing model whose obj1 list receives the items. Before the first
        // success, a pull-up therefore falls back to a full reload.
        initDataFuWu(fuWuInfoModel != null);
    }


}
