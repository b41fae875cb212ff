/*
 * Handles buying a city display slot: the user picks a photo, enters a number of days and pays
 * through Alipay or WeChat Pay. onCreate reads the unit price and region ids from the launching
 * Intent, sets up the camera or gallery picker, and fetches the company name for the current user.
 * A chosen photo is shrunk, re-saved as a local file and uploaded for preview. The buy button
 * checks the photo and the day count, then shows the payment panel. Confirming posts the photo
 * with all order fields, then hands the server's answer to the matching payment SDK. Both payment
 * paths end in the same success dialog.
 */
package com.talvaro.yl.f1Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.GouMaiKaBao_zhaoPingAdapter;
import com.talvaro.yl.Model.F5Model.GouMaiKaModel;
import com.talvaro.yl.Model.F5Model.UploadShopIconModel;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.Model.f1Model.HomeFuWuXiangQingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.faBuXuQiu.FinishProjectPopupWindows;
import com.talvaro.yl.pay.PayResult;
import com.talvaro.yl.utils.BuySuccessDialog;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ImageDispose;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.UserSdSavrFile;
import com.talvaro.yl.utils.WXPayUtils;
import com.talvaro.yl.utils.Xutils;
import com.talvaro.yl.wxapi.MessageModel;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 购买城市智窗
 */
public class GouMaiChengShiZhiChuangActivity extends TakePhotoActivity {

    private FrameLayout gmkb_iv_back;


    private GouMaiKaModel gouMaiKaModel;
    private GouMaiKaBao_zhaoPingAdapter gouMaiKaBaoAdapter;
    private TextView gmdk_tv_fuKuanJinE;
    private CheckBox gmdk_cb_zhiFuBao;
    private CheckBox gmdk_cb_weiXin;
    private String huiDiaoID = "";
    private LinearLayout gmdk_ll_all_layout;
    private TextView cszc_tv_zongJia;
    private String zhiFuType = "";
    /**
     * Shared two-decimal formatter for every amount shown, e.g. 20 becomes "20.00" and 7.5 becomes
     * "7.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private Double gouKaMoney;
    private String gouMaiHuaFei = "";
    private Dialog refreshDialog;
    /**
     * 创建提交数据相关
     */
    private SimpleDraweeView cszc_sdv_icon;
    /**
     * Supplied by TakePhotoActivity through getTakePhoto(); it must be set in initData_take before
     * the popup can start a capture or gallery pick.
     */
    private TakePhoto takePhoto;
    /**
     * pictureString, pictureFile and imageUri all name the same output target under the "picture"
     * log root; they are rebuilt on each popup choice, so each pick gets a fresh time-stamped
     * name.
     */
    private File pictureFile;
    private String pictureString;
    private Uri imageUri;
    /**
     * Set only in takeSuccess, after a bitmap is decoded and saved to the cache dir; the buy
     * button refuses to continue while it is null, and the order request sends this file.
     */
    private File yingYieZhiZhaoFile;
    private ImageView yyzzrz_img_zhiZhao;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    /**
     * Number of days entered; its text is parsed for the live price and sent as-is as "tianshu" in
     * the order.
     */
    private EditText cszc_et_tianShu;
    private TextView cszc_tv_jiaGe;
    private EditText cszc_et_gongSiName;
    private BuySuccessDialog buySuccessDialog;

    /**
     * Order matters: initUI reads the extras that set danJia and registers with EventBus,
     * initData_take then prepares the photo picker, and initData last starts the company-name
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the focused day or name field visible above the keyboard without resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_gou_mai_cheng_shi_zhi_chuang);
        initUI();
        initData_take();
        initData();
    }

    /**
     * 拍照相关初始化
     */
    private void initData_take() {
        takePhoto = getTakePhoto();
        // Forces a 1:1 crop; with setWithOwnCrop(false) TakePhoto does not use its own crop
        // screen.
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        // Compression limits passed to TakePhoto: at most 25600 bytes and 500 pixels on the long
        // side; the true flag turns compression on with a progress dialog.
        compressConfig = new CompressConfig.Builder().setMaxSize(25600).setMaxPixel(500).create();
        takePhoto.onEnableCompress(compressConfig, true);//设置为需要压缩
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initUI so a finished activity no longer receives payment
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 微信支付完成回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel event) {
        // WeChat Pay results arrive here as an EventBus message posted on the main thread. Only
        // the exact text "支付完成" counts as done; the panel is hidden and the amount still shown in
        // the panel goes into the success dialog.
        if (event.getMsg().equals("支付完成")) {
            if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
            UbPaySucces(gmdk_tv_fuKuanJinE.getText().toString().trim());
        }
    }

    private void initUI() {
        Intent intent = getIntent();
        // Unit price per day; 20.00 is used when the Intent has no "jiaGePrece" extra. weiZhiId
        // defaults to 1.
        Double jiaGe = intent.getDoubleExtra("jiaGePrece", 20.00);
        weiZhiId = intent.getIntExtra("weiZhiId", 1);
        // These ids are stored as given and later sent as weiid, pricenid, cityid and countyid; a
        // missing extra makes the field null.
        weiid = intent.getStringExtra("weiid");
        shenId = intent.getStringExtra("shenId");
        shiId = intent.getStringExtra("shiId");
        xianId = intent.getStringExtra("xianId");
        danJia = jiaGe;
        // Built here so itemsOnClick is already set; the popup's buttons lead to camera or
        // gallery.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(GouMaiChengShiZhiChuangActivity.this, itemsOnClick);
        EventBus.getDefault().register(this);


        cszc_tv_zongJia = (TextView) findViewById(R.id.cszc_tv_zongJia);
        mGson = new Gson();
        gmkb_iv_back = (FrameLayout) findViewById(R.id.gmkb_iv_back);
        gmkb_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cszc_tv_jiaGe = (TextView) findViewById(R.id.cszc_tv_jiaGe);
        // Shows the unit price before any days are entered, e.g. 20.00 becomes "20.00元/天".
        cszc_tv_jiaGe.setText(df.format(jiaGe) + "元/天");

        gmdk_ll_all_layout = (LinearLayout) findViewById(R.id.gmdk_ll_all_layout);
        gmdk_tv_fuKuanJinE = (TextView) findViewById(R.id.gmdk_tv_fuKuanJinE);

        gmdk_cb_zhiFuBao = (CheckBox) findViewById(R.id.gmdk_cb_zhiFuBao);
        gmdk_cb_weiXin = (CheckBox) findViewById(R.id.gmdk_cb_weiXin);
        Button gmdk_btn_quXiaoZhiFu = (Button) findViewById(R.id.gmdk_btn_quXiaoZhiFu);
        Button gmdk_btn_queRenZhiFu = (Button) findViewById(R.id.gmdk_btn_queRenZhiFu);
        gmdk_btn_quXiaoZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the panel; nothing was sent yet, because the order request
                // starts only on confirm.
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
        });
        // The two listeners make the checkboxes exclusive: checking one unchecks the other. Both
        // may still be unchecked, which confirm reports as a missing payment method.
        gmdk_cb_zhiFuBao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gmdk_cb_weiXin.setChecked(false);
                }
            }
        });
        gmdk_cb_weiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gmdk_cb_zhiFuBao.setChecked(false);
                }
            }
        });

        gmdk_btn_queRenZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "0" means Alipay and "1" means WeChat; the same code later decides which
                // SDK handles the server's answer.
                if (gmdk_cb_zhiFuBao.isChecked()) {
                    zhiFuType = "支付宝";
                    uploadShopChuangChengShiZhiChuang("0");
                } else if (gmdk_cb_weiXin.isChecked()) {
                    zhiFuType = "微信";
                    uploadShopChuangChengShiZhiChuang("1");
                } else {
                    Toast.makeText(getApplicationContext(), "请选择支付方式", Toast.LENGTH_LONG).show();
                }

            }
        });
        /**
         * 创建城市智创相关
         */

        //展业风采照定位及赋值
        cszc_sdv_icon = (SimpleDraweeView) findViewById(R.id.cszc_sdv_icon);

        cszc_sdv_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The inflated layout is never attached; its grzx_ll_all view only gives
                // showAtLocation a view to anchor to.
                LayoutInflater inflater = (LayoutInflater) GouMaiChengShiZhiChuangActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View mView = inflater.inflate(R.layout.activity_ge_ren_zhong_xin, null);
                View info_layout = mView.findViewById(R.id.grzx_ll_all);
                mFinishProjectPopupWindow.showAtLocation(info_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        cszc_et_tianShu = (EditText) findViewById(R.id.cszc_et_tianShu);
        cszc_et_tianShu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text resets the total and the payment amount to zero and restores the
                // unit-price label.
                if (TextUtils.isEmpty(s.toString())) {
                    cszc_tv_jiaGe.setText(df.format(danJia) + "元/天");
                    cszc_tv_zongJia.setText("0.00");
                    gmdk_tv_fuKuanJinE.setText("0.00" + "元");
                } else {
                    Double dyTianShu;
                    try {
                        // Input that does not parse as a number zeroes both amounts and leaves the
                        // field as typed.
                        dyTianShu = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        cszc_tv_zongJia.setText("0.00");
                        gmdk_tv_fuKuanJinE.setText("0.00" + "元");
                        return;
                    }
                    // More than 300 days clears the field, and that setText("") runs this watcher
                    // again through the empty branch, resetting both amounts.
                    if (dyTianShu > 300) {
                        cszc_et_tianShu.setText("");
                        Toast.makeText(getApplicationContext(), "最多输入300天", Toast.LENGTH_LONG).show();
                        cszc_tv_zongJia.setText("0.00");
                        gmdk_tv_fuKuanJinE.setText("0.00" + "元");
                    } else {
                        // Total = unit price × days, e.g. 20.00 × 15 = 300.00, shown as "300.00"
                        // and "300.00元"; the panel text is what the success dialog later shows.
                        Double zongJia = danJia * dyTianShu;
                        cszc_tv_zongJia.setText("" + df.format(zongJia));
                        gmdk_tv_fuKuanJinE.setText(df.format(zongJia) + "元");
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        cszc_et_gongSiName = (EditText) findViewById(R.id.cszc_et_gongSiName);
        Button gmdk_btn_liJiGouMai = (Button) findViewById(R.id.gmdk_btn_liJiGouMai);
        gmdk_btn_liJiGouMai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: photo saved, days entered, days non-zero; unparsable text
                // counts as 0. Only then is the payment panel shown, with nothing sent yet.
                if (yingYieZhiZhaoFile == null) {
                    Toast.makeText(getApplicationContext(), "请上传展业风采照", Toast.LENGTH_LONG).show();
                } else {
                    if (!TextUtils.isEmpty(cszc_et_tianShu.getText().toString().trim())) {
                        Double tianShu;
                        try {
                            tianShu = Double.valueOf(cszc_et_tianShu.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            tianShu = 0d;
                        }
                        if (tianShu != 0) {
                            gmdk_ll_all_layout.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getApplicationContext(), "展业天数不能为0", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "请输入展业天数", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the payment panel each time the screen comes back into view, e.g. on return from
        // the camera, gallery or a payment app.
        if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
            gmdk_ll_all_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 调起支付宝支付
     */
    private void getPayPuanDuanData(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts
        // its result map to mHandler, which handles it on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GouMaiChengShiZhiChuangActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Tags Alipay result messages so handleMessage can tell them from any other message.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only a resultStatus of "9000" counts as success; any other status, user
                    // cancel included, shows the failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                            gmdk_ll_all_layout.setVisibility(View.GONE);
                        }
                        // Success hides the panel and opens the success dialog with the amount
                        // shown in the panel, just like the WeChat path.
                        UbPaySucces(gmdk_tv_fuKuanJinE.getText().toString().trim());
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(GouMaiChengShiZhiChuangActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shared end point of both payment paths; the dialog cannot be dismissed by back or an outside
     * tap, so its close button, which also finishes the activity, is the only exit.
     */
    private void UbPaySucces(String money) {
        buySuccessDialog = new BuySuccessDialog(this);
        buySuccessDialog.setBuyMoney(money);
        buySuccessDialog.setCancelable(false);
        buySuccessDialog.setGuanBi(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buySuccessDialog.dismiss();
                finish();
            }
        });
        buySuccessDialog.show();
    }


    /**
     * 创建城市支付信息相关
     */
    private Double danJia = 0.0;
    private String weiid="";
    private String shenId="";
    private String shiId="";
    private String xianId="";
    /**
     * 选择照片弹出框
     */
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    /**
     * True when the photo came from the camera; takeSuccess then deletes the original file after
     * saving its own copy, while gallery originals are kept.
     */
    boolean isShanChun = false;

    private Gson mGson;
    //弹出框监听
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup is dismissed first, whichever button was pressed.
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_cancelButton:
                    mFinishProjectPopupWindow.dismiss();
                    break;
                case R.id.popupwindow_Button_saveProject:
                    // 判断SD卡是否存在
                    if (hasSdcard()) {
                        if (hasSdcard()) {
                            isShanChun = true;
                            // Target path is the "picture" log root plus a time-stamped name;
                            // TakePhoto captures into imageUri and then crops it.
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                            pictureFile = new File(pictureString);
                            imageUri = Uri.fromFile(pictureFile);
                            takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                        }
                    }
                    break;
                case R.id.popupwindow_Button_abandonProject:
                    isShanChun = false;
                    // Gallery picks skip the storage check and clear isShanChun so the user's
                    // chosen file is not deleted.
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);
                    takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                    break;
            }
        }
    };
    /**
     * 判断SD卡是否被挂载
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // True only when the external storage state is MEDIA_MOUNTED; read-only or removed storage
        // returns false.
        return state.equals(Environment.MEDIA_MOUNTED);

    }
    /**
     * 获得保存到手机上的文件名
     */
    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is a literal, so names read IMG_ then date and time to the second, plus
        // ".png"; two calls in the same second give the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    /**
     * 拍照回调
     */
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Toast.makeText(UIUtils.getContext(), "拍照失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        Toast.makeText(UIUtils.getContext(), "拍照已经取消", Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Works on the original path that TakePhoto reports, then writes its own copy.
        String temp = result.getImage().getOriginalPath();
        try {
            // The 800 and 500 arguments go to ImageDispose; a null result is reported as no photo
            // taken.
            Bitmap b = ImageDispose.getBitmapFromFile(new File(temp), 800, 500);
            if (b == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
                return;
            }
            File savedFile = saveBitmapFile(b);
            // The camera original is deleted only after the bitmap was saved, so a failed decode
            // keeps it.
            if (isShanChun) {
                File mFile = new File(temp);
                File mmPath = mFile.getAbsoluteFile();
                mmPath.delete();
            }
            if (savedFile == null) {
                Toast.makeText(getApplicationContext(), "保存图片失败", Toast.LENGTH_LONG).show();
                return;
            }
            // Set before the upload starts, so the buy button accepts the photo even if the
            // preview upload later fails.
            yingYieZhiZhaoFile = savedFile;
            uploadShopIcon();
        } catch (OutOfMemoryError error) {
            // A large image can exhaust memory while decoding; this is caught so the activity
            // survives.
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }


    }
    /**
     * 保存文件到手机
     */
    private File saveBitmapFile(Bitmap bm) {
        // Written to the app cache dir; the name ends in ".png" but the data is JPEG at quality
        // 100.
        File file = new File(getCacheDir(), getPhoneFileName());
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // A false return from compress and any IOException both yield null, which takeSuccess
            // reports as a save failure; try-with-resources closes the stream on every path.
            if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                return null;
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    private void initData() {
        // The progress dialog shown here is closed in each callback below.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        // The stored user id, or an empty string if none is saved, identifies whose company name
        // to fetch.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.chengShiZhiChuangGongSiNameUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String string) {
                HomeFuWuXiangQingModel mm = mGson.fromJson(string, HomeFuWuXiangQingModel.class);
                if (mm.isSuccess()) {
                    // On success the server's msg field holds the company name, which fills the
                    // editable name field; on failure the same field is shown as an error.
                    cszc_et_gongSiName.setText(mm.getMsg());
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), mm.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String string) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "失败=" + string, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 上传展业风采照
     */

    private void uploadShopIcon() {
        RequestParams params = new RequestParams(Confing.uploadIconBanUrl);
        // Multipart with a 120000 ms connect timeout so the image file can be sent as the "file"
        // part.
        params.setMultipart(true);
        params.setConnectTimeout(1000 * 120);
        params.addBodyParameter("file", yingYieZhiZhaoFile);
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UploadShopIconModel mm = mGson.fromJson(result, UploadShopIconModel.class);
                if (mm.isSuccess()) {
                    // The msg field holds a path that is joined to Confing.youLianImageUrl to show
                    // the uploaded photo; the caching callback returns false from onCache.
                    cszc_sdv_icon.setImageURI(Confing.youLianImageUrl + mm.getMsg());
                } else {
                    Toast.makeText(UIUtils.getContext(), mm.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(UIUtils.getContext(), "失败=" + ex.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }
    /**
     * Sends the local photo again with all order fields; type picks the payment channel, and the
     * response supplies either WeChat prepay data or an Alipay order string.
     */
    private void uploadShopChuangChengShiZhiChuang(final String type) {
        RequestParams params = new RequestParams(Confing.shangChuanChengShiZhiChuangData);
        params.setMultipart(true);
        params.setConnectTimeout(1000 * 120);
        params.addBodyParameter("file", yingYieZhiZhaoFile);
        params.addBodyParameter("type", type);
        params.addBodyParameter("weiid", weiid);
        // weiZhiId is an Integer from the Intent and is sent as text, e.g. 1 becomes "1".
        params.addBodyParameter("weizhi", String.valueOf(weiZhiId));
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // Days are sent as the raw trimmed text, not the parsed number, so "015" goes out
        // unchanged.
        params.addBodyParameter("tianshu", cszc_et_tianShu.getText().toString().trim());
        params.addBodyParameter("pricenid", shenId);
        params.addBodyParameter("cityid", shiId);
        params.addBodyParameter("countyid", xianId);
        params.addBodyParameter("name", cszc_et_gongSiName.getText().toString().trim());
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Both channels parse the reply as WXPayModel; a failed reply hides the progress
                // dialog and shows msg.
                WXPayModel mm = mGson.fromJson(result, WXPayModel.class);
                if (mm.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    // WeChat orders take prepay id, sign, nonce and timestamp from obj; the result
                    // later arrives through onMessageEvent.
                    if (type.equals("1")) {
                        new WXPayUtils.WXPayBuilder()
                                .setAppId("YOUR_WX_APP_ID")
                                .setPartnerId("YOUR_WX_PARTNER_ID")
                                .setPrepayId(mm.getObj().getPrepay_id())
                                .setSign(mm.getObj().getSign())
                                .setNonceStr(mm.getObj().getNonce_str())
                                .setTimeStamp(mm.getObj().getTimestamp())
                                .build().toWXPayNotSign(GouMaiChengShiZhiChuangActivity.this, "YOUR_WX_APP_ID");
                    } else {
                        // For Alipay the msg field holds the order string that payV2 needs.
                        getPayPuanDuanData(mm.getMsg());
                    }

                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), mm.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "失败=" + ex.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Position id from the "weiZhiId" extra; 1 is used when the extra is missing.
     */
    private Integer weiZhiId = 1;
}
