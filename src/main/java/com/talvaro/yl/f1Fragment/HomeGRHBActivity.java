/*
 * Sets up a location-bound red-packet promotion: the user adds up to two photos, enters a total
 * amount and a packet count, picks a pickup range on a map, then pays with Alipay or WeChat or
 * redeems a voucher. On start, pingTaiRenZheng fetches the platform price rules into model, and
 * those rules drive the hint texts and the checks in tuiGuangData. A valid submit either opens the
 * in-page payment panel or, when a voucher is chosen, calls uploadData directly. uploadData posts
 * a multipart form, and its reply either launches a payment SDK or closes the screen. Payment
 * outcomes come back through mHandler for Alipay and through an EventBus MessageModel event, and
 * both close the screen on success.
 */
package com.talvaro.yl.f1Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f1Fragment.dianPutuiGuang.HongBaoWeiZhiMapActivity;
import com.talvaro.yl.f1Fragment.dianPutuiGuang.model.FaHongBaoXianZhiModel;
import com.talvaro.yl.faBuXuQiu.FBXQPictureAdapter;
import com.talvaro.yl.faBuXuQiu.FinishProjectPopupWindows;
import com.talvaro.yl.pay.PayResult;
import com.talvaro.yl.utils.BuySuccessDialog;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ImageDispose;
import com.talvaro.yl.utils.ImageWaterUtil;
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

/**
 * Extends TakePhotoActivity, so the photo library reports each pick made through getTakePhoto()
 * back through the takeSuccess, takeCancel and takeFail overrides below.
 */
public class HomeGRHBActivity extends TakePhotoActivity {
    private TextView hb_tv_guiZe;
    private TextView hbyl_tv_danJia;
    private TextView hbyl_tv_zhangShu;
    private EditText hongBao_liuYan;
    private TextView hbyl_tv_feiYong;
    /**
     * df always prints two decimals, so 12.5 shows as "12.50" for money. decimalFormat on the next
     * line drops trailing zeros, so 5.0 shows as "5" for the voucher packet count.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat decimalFormat = new DecimalFormat("0.##");
    /**
     * Holds the price rules returned by pingTaiRenZheng. It stays null until that request answers,
     * and tuiGuangData requests the rules again while it is null.
     */
    private FaHongBaoXianZhiModel model;
    //金额总数、红包个数
    private EditText hbyl_et_eDu, hbyl_et_hongBaoGeShu;
    /**
     * Upper bound on the packet count, recomputed as total divided by priceavg each time the count
     * field gains focus. It is a double, so 10 / 3 gives 3.3333333333333335, and it stays 0 until
     * the first recompute.
     */
    private Double hongBaoGeShu = 0D;
    //定位经纬度
    private String latitudStr = "", longitudeStr = "";
    private TextView hbyl_et_juLi;
    /**
     * Range code sent as hongbaotype and handed to the map screen. It starts at "1", which
     * onActivityResult labels 一公里.
     */
    private String fanWeiType = "1";
    /**
     * City and district names are first read from preferences in initUI and are replaced by the
     * map screen's result, so a submit without visiting the map still sends both.
     */
    private String dingWeiCict = "";
    private String dingWeiQuXiao = "";
    //付款页面的布局
    private LinearLayout gmdk_ll_all_layout;
    //选择照片的URI
    private File pictureFile;
    private Uri imageUri;
    private String pictureString;
    Gson mGson = new Gson();
    private Dialog refreshDialog;
    //bitmap的集合
    private List<Bitmap> picture_bitmap_list = new ArrayList<>();
    //string的集合
    private List<String> picture_string_list = new ArrayList<>();
    private List<File> picture_file_list = new ArrayList<>();
    /**
     * Grid position of the last tapped photo slot. takeSuccess writes the new picture into this
     * slot, so it must be set before the picker opens.
     */
    private int clickCount_pic = 0;
    private TakePhoto takePhoto;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private FBXQPictureAdapter fbxqPictureAdapter;
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    /**
     * Set to true only on the camera path, so takeSuccess deletes the camera's original file after
     * keeping its own copy. Gallery picks leave their source untouched.
     */
    boolean isShanChu = false;
    private TextView gmdk_tv_fuKuanJinE;
    private CheckBox gmdk_cb_zhiFuBao, gmdk_cb_weiXin;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * An empty value means the user pays with money. Once a voucher id is set, tuiGuangData skips
     * the payment panel and the count limit, and uploadData sends typey "2".
     */
    private String hongBaoQuanId = "";
    //提示用户支付成功的dialog
    private BuySuccessDialog buySuccessDialog;
    /**
     * Address text from the map screen, sent as dornum. It stays empty if no map result arrives.
     */
    private String hongBaoDiZhiStr = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //点击后躲避软件盘挡住输入框的解决方案
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_home_grhb);
        // initUI must run before pingTaiRenZheng, because the rules callback writes into views
        // that initUI looks up.
        initUI();
        //给平台费赋值
        pingTaiRenZheng();
        //拍照和裁剪配置
        initData_take();
    }

    private void initUI() {
        hb_tv_guiZe = (TextView) findViewById(R.id.hb_tv_guiZe);
        //单价和张数
        hbyl_tv_danJia = (TextView) findViewById(R.id.hbyl_tv_danJia);
        hbyl_tv_zhangShu = (TextView) findViewById(R.id.hbyl_tv_zhangShu);
        //使用红包券
        ((TextView) findViewById(R.id.hbyl_tv_shiYongQuan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WoDeHongBaoQuanActivity.class);
                // The voucher screen is started with request code 333. onActivityResult acts only
                // when the result code is also 333.
                startActivityForResult(intent, 333);
            }
        });
        //注册eventbus
        EventBus.getDefault().register(this);
        //给红包业主留言
        hongBao_liuYan = (EditText) findViewById(R.id.hongBao_liuYan);
        //红包费用
        hbyl_tv_feiYong = (TextView) findViewById(R.id.hbyl_tv_feiYong);
        //立即推广按钮
        Button hbyl_btn_liJiTuiGuang = (Button) findViewById(R.id.hbyl_btn_liJiTuiGuang);
        // The promote button only validates. Payment or upload starts from tuiGuangData's last
        // branch.
        hbyl_btn_liJiTuiGuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuiGuangData();
            }
        });
        //城市和区域
        dingWeiCict = PrefUtils.getString("dangQianChengShiStr_Pre", "");
        dingWeiQuXiao = PrefUtils.getString("dangQianQuOrXianStr_Pre", "");
        //金额总数
        hbyl_et_eDu = (EditText) findViewById(R.id.hbyl_et_eDu);
        //红包个数
        hbyl_et_hongBaoGeShu = (EditText) findViewById(R.id.hbyl_et_hongBaoGeShu);
        //领取距离
        hbyl_et_juLi = (TextView) findViewById(R.id.hbyl_et_juLi);
        //红包个数输入焦点监听
        hbyl_et_hongBaoGeShu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The count limit is computed only when the count field gains focus and a total is
                // present. For example, a total of 100 with priceavg 0.5 gives hongBaoGeShu 200.0
                // and the hint "上限200.0个". If the rules are missing or unsuccessful, the screen
                // shows a toast and closes instead.
                if (hasFocus && !TextUtils.isEmpty(hbyl_et_eDu.getText().toString().trim())) {
                    if (model != null && model.isSuccess()) {
                        Double zongJinE = Double.valueOf(hbyl_et_eDu.getText().toString());
                        hongBaoGeShu = zongJinE / model.getObj().getPriceavg();
                        hbyl_et_hongBaoGeShu.setHint("上限" + String.valueOf(hongBaoGeShu) + "个");
                    } else {
                        Toast.makeText(getApplicationContext(), "费率错误,请联系管理员", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
        });
        //金额监听
        hbyl_et_eDu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the total resets the fee to 0.00, empties the count and restores its
                // default hint. Any non-empty total is shown unchanged as both the fee and the
                // payment-panel amount, so "50" becomes "50.00" with no platform charge added.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    hbyl_tv_feiYong.setText("0.00");
                    hbyl_et_hongBaoGeShu.setText("");
                    hbyl_et_hongBaoGeShu.setHint("红包份数");
                } else {
                    // Rereads the field instead of using s. Both hold the same text, so this check
                    // always passes inside the else branch.
                    if (!TextUtils.isEmpty(hbyl_et_eDu.getText().toString().trim())) {
                        Double zongEDu = Double.valueOf(hbyl_et_eDu.getText().toString().trim());
                        hbyl_tv_feiYong.setText(df.format(zongEDu));
                        gmdk_tv_fuKuanJinE.setText(df.format(zongEDu));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //付款界面的布局
        gmdk_ll_all_layout = (LinearLayout) findViewById(R.id.gmdk_ll_all_layout);
        gmdk_tv_fuKuanJinE = (TextView) findViewById(R.id.gmdk_tv_fuKuanJinE);
        gmdk_cb_zhiFuBao = (CheckBox) findViewById(R.id.gmdk_cb_zhiFuBao);
        gmdk_cb_weiXin = (CheckBox) findViewById(R.id.gmdk_cb_weiXin);
        final Button gmdk_btn_quXiaoZhiFu = (Button) findViewById(R.id.gmdk_btn_quXiaoZhiFu);
        final Button gmdk_btn_queRenZhiFu = (Button) findViewById(R.id.gmdk_btn_queRenZhiFu);

        //付款界面的取消按钮
        gmdk_btn_quXiaoZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
        });
        //付款界面的确认付款按钮
        gmdk_btn_queRenZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires one checkbox to be ticked. The two listeners below keep at most one
                // ticked, so uploadData treats a ticked Alipay box as Alipay and anything else as
                // WeChat.
                if (gmdk_cb_zhiFuBao.isChecked() || gmdk_cb_weiXin.isChecked()) {
                    uploadData();

                } else {
                    Toast.makeText(getApplicationContext(), "请选择支付方式", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Ticking one box unticks the other. Unticking a box leaves both clear, which the confirm
        // button then rejects.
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


        FrameLayout hdhm_back = (FrameLayout) findViewById(R.id.bxd_back);
        hdhm_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //1、选择红包设置领取距离
        LinearLayout hbyl_ll_sheZhiJuLi = (LinearLayout) findViewById(R.id.hbyl_ll_sheZhiJuLi);
        hbyl_ll_sheZhiJuLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HongBaoWeiZhiMapActivity.class);
                intent.putExtra("juLiType", fanWeiType);
                // Sends the current range so the map screen opens with it. The reply is read in
                // onActivityResult under request code 111 with result code 222.
                startActivityForResult(intent, 111);
            }
        });

        //2、选择照片布局
        MyGridView fbxq_myGv_picture = (MyGridView) findViewById(R.id.fbxq_myGv_picture);
        // The trailing null is the add-photo slot the adapter shows. The adapter shares this same
        // list, so every change to it must be followed by notifyDataSetChanged.
        picture_bitmap_list.add(null);
        fbxqPictureAdapter = new FBXQPictureAdapter(picture_bitmap_list);
        fbxq_myGv_picture.setAdapter(fbxqPictureAdapter);
        //单击选择图片
        fbxq_myGv_picture.setOnItemClickListener(new XuanZeZhaoPianItemClick());
        //长按监听
        fbxq_myGv_picture.setOnItemLongClickListener(new XuanZeZhaoPianItemLongClick());
        // One popup is built here and reused for every slot tap. Its buttons are handled by
        // itemsOnClick.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(HomeGRHBActivity.this, itemsOnClick);
    }

    //用来判断图片选择的功能
    private boolean hasSdcard() {
        // Returns true only when external storage reports MEDIA_MOUNTED. The camera path in
        // itemsOnClick depends on this.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Crops use the library's own cropper with a 60:72 frame, which is 5:6. Compression is capped
     * at a size of 25600 and a pixel limit of 500. Both settings must be ready before itemsOnClick
     * starts a pick.
     */
    private void initData_take() {
        takePhoto = getTakePhoto();
        //裁剪
        //截图的框
        cropOptions = new CropOptions.Builder().
                setAspectX(60).
                setAspectY(72).
                setWithOwnCrop(true).
                create();
        //压缩
        compressConfig = new CompressConfig.Builder().
                setMaxSize(25600).
                setMaxPixel(500).
                create();
        //把刚才配置的全部配置传到takePhoto中
        takePhoto.onEnableCompress(compressConfig, true);
    }

    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal, followed by the date and time to the second. Names are
        // therefore unique only to the second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return simpleDateFormat.format(date) + ".png";
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        Toast.makeText(getApplicationContext(), "您取消了拍照", Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Toast.makeText(getApplicationContext(), "拍照失败", Toast.LENGTH_LONG).show();
    }

    /**
     * Decodes the picked image by passing 800 and 500 to ImageDispose. A null result only shows a
     * toast. Otherwise the bitmap replaces the tapped slot, and the Base64-style string from
     * ImageWaterUtil is added to picture_string_list at the same slot.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String store_starUrl = result.getImage().getOriginalPath();
        //通过路径获取图片
        try {
            Bitmap bitmap = ImageDispose.getBitmapFromFile(new File(store_starUrl), 800, 500);
            File bitmapFile = bitmap == null ? null : saveBitmapFile(bitmap);
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
            } else if (bitmapFile == null) {
                Toast.makeText(getApplicationContext(), "图片保存失败", Toast.LENGTH_LONG).show();
            } else {
                //将获取的图片转码成string集合
                String bitmapStr = ImageWaterUtil.convertIconToString(bitmap);
                //将获取的图片转bitmap放到集合中
                picture_bitmap_list.set(clickCount_pic, bitmap);
                // A slot index equal to the file count means the plus slot was tapped. Starting
                // from [null], tapping 0 gives [a, null] with one file, and tapping 1 gives [a, b]
                // with two files. Tapping an existing slot, such as 0 while two files are held,
                // replaces that file in place.
                if (clickCount_pic == picture_file_list.size()) {
                    //将bitmap转化成file放到集合对象中
                    picture_string_list.add(bitmapStr);
                    picture_file_list.add(bitmapFile);
                    // A new plus slot is added only while the grid holds fewer than two entries,
                    // which caps the photos at two.
                    if (picture_bitmap_list.size() != 2) {
                        //并在集合的最后添加一个null，这个null用于添加显示的加号
                        picture_bitmap_list.add(null);
                    }

                } else {
                    // Replacing a photo also overwrites its file entry, so the upload order stays
                    // the same as the grid order.
                    picture_string_list.set(clickCount_pic, bitmapStr);
                    picture_file_list.set(clickCount_pic, bitmapFile);
                }
                //如果储存则删除相机拍照的照片
                if (isShanChu) {
                    // Runs only on the camera path, removing the original capture file after the
                    // bitmap has been saved elsewhere.
                    File file = new File(store_starUrl);
                    file.getAbsoluteFile().delete();
                }
                //刷新布局
                fbxqPictureAdapter.notifyDataSetChanged();
            }
        } catch (OutOfMemoryError oom) {
            // Catches OutOfMemoryError so that a large decode shows a toast instead of ending the
            // activity.
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to a file in the app cache directory named by
     * getPhoneFileName. If an IOException occurs, the stack trace is printed and null is
     * returned to takeSuccess.
     */
    private File saveBitmapFile(Bitmap bitmap) {
        File file = new File(getCacheDir(), getPhoneFileName());
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file;
    }

    //单项点击
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //点击某一项的响应事件
            mFinishProjectPopupWindow.dismiss();
            // The popup is dismissed first, so every button closes it, including the cancel case
            // below.
            switch (v.getId()) {
                // Gallery pick with cropping into a new file under the picture directory.
                // isShanChu is false here, so takeSuccess keeps the gallery original.
                case R.id.popupwindow_Button_abandonProject:
                    isShanChu = false;
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);
                    takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                    break;
                // Camera capture with cropping. When storage is not mounted, nothing starts and
                // the tap only closes the popup.
                case R.id.popupwindow_Button_saveProject:
                    if (hasSdcard()) {
                        if (hasSdcard()) {
                            isShanChu = true;
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                            pictureFile = new File(pictureString);
                            imageUri = Uri.fromFile(pictureFile);
                        }
                        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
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

    //单击选择照片
    private class XuanZeZhaoPianItemClick implements AdapterView.OnItemClickListener {
        /**
         * Hides the keyboard, records the tapped position for takeSuccess, then opens the popup at
         * the bottom center. The anchor view comes from a freshly inflated layout.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //去掉软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            //0、刷新的位置
            clickCount_pic = position;
            //1、点击添加照片
            mFinishProjectPopupWindow.showAtLocation((View) UIUtils.inflate(R.layout.activity_fa_bu_xu_qiu).findViewById(R.id.geRen), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    //长按删除照片
    private class XuanZeZhaoPianItemLongClick implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Only photo slots react, so long-pressing the plus slot does nothing.
            if (picture_bitmap_list.get(position) != null) {
                // With two photos there is no plus slot, so one is appended after removal, turning
                // [a, b] into [b, null].
                if (picture_file_list.size() == 2) {
                    picture_string_list.remove(position);
                    picture_bitmap_list.remove(position);
                    picture_file_list.remove(position);
                    picture_bitmap_list.add(null);
                } else if (picture_bitmap_list.size() != 1) {
                    // With one photo, [a, null] becomes [null]. The size check keeps a lone plus
                    // slot from being removed.
                    picture_string_list.remove(position);
                    picture_bitmap_list.remove(position);
                    picture_file_list.remove(position);
                }
                fbxqPictureAdapter.notifyDataSetChanged();
            }
            // Returning true consumes the long press, so the item click does not fire as well.
            return true;
        }
    }

    //接收eventBus的支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel messageModel) {
        // Handled on the main thread. Only the exact text "支付完成" closes the panel and the
        // activity, and any other message is ignored.
        if (messageModel.getMsg().equals("支付完成")) {
            //隐藏付款界面，发布任务成功
            if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
            Toast.makeText(getApplicationContext(), "推广成功", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Requests the price rules with type "3" and the stored user id. The loading dialog is
     * dismissed on both success and error.
     */
    private void pingTaiRenZheng() {
        //显示正在加载的dialog
        ProgressDialogUtil.ShowMessageDialog("请稍后...", HomeGRHBActivity.this);
        Map<String, String> params = new HashMap<>();
        //获取平台费用
        params.put("type", "3");
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.hongBaoXianZHiUrl
                , params, new Xutils.XCallBack() {
                    @Override
                    public void onBackSuccess(String result) {
                        // model is assigned even when isSuccess is false. The focus listener then
                        // finds an unsuccessful model and closes the screen.
                        model = mGson.fromJson(result, FaHongBaoXianZhiModel.class);
                        if (model.isSuccess()) {
                            // Fills the amount hint with "<price>元的倍数", the unit price with two
                            // decimals, the packet count from msg and the rules text from msg1.
                            hbyl_et_eDu.setHint(model.getObj().getPrice() + "元的倍数");
                            hbyl_tv_danJia.setText(df.format(model.getObj().getPriceavg()) + "元/个");
                            hbyl_tv_zhangShu.setText(model.getMsg() + "张");
                            hb_tv_guiZe.setText("红包规则: " + model.getMsg1());
                        }
                        ProgressDialogUtil.DisMisMessage();
                    }

                    @Override
                    public void onBackError(String ex) {
                        Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                    }
                });
    }

    private void tuiGuangData() {
        // The checks run in order, and the first one that fails shows a toast and stops. Nothing
        // is sent until all of them pass.
        if (picture_file_list.size() == 0) {
            Toast.makeText(HomeGRHBActivity.this, "至少上传一张照片", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(hbyl_et_eDu.getText().toString().trim())) {
            Toast.makeText(HomeGRHBActivity.this, "请输入发放额度", Toast.LENGTH_LONG).show();
        } else if (model == null) {
            // If the rules are still missing, they are requested again and this tap ends. The user
            // has to press the button again once they arrive.
            pingTaiRenZheng();
        } else if (Double.valueOf(hbyl_et_eDu.getText().toString().trim()) % model.getObj().getPrice() != 0) {
            // Shown when total % price is not zero. With price 5, a total of 12 leaves 2 and is
            // rejected, while 15 passes.
            Toast.makeText(UIUtils.getContext(), "发放额度必须是" + model.getObj().getPrice() + "的整数倍", Toast.LENGTH_LONG).show();
        } else if (Double.valueOf(hbyl_et_eDu.getText().toString().trim()) > 10000) {
            // A total of exactly 10000 is still accepted, because the check only rejects amounts
            // greater than 10000.
            Toast.makeText(UIUtils.getContext(), "红包最大发放额度1万元", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(hbyl_et_hongBaoGeShu.getText().toString().trim())) {
            Toast.makeText(HomeGRHBActivity.this, "请输入红包个数", Toast.LENGTH_LONG).show();
        } else if (Double.valueOf(hbyl_et_hongBaoGeShu.getText().toString().trim())
                > (hongBaoGeShu = Double.valueOf(hbyl_et_eDu.getText().toString().trim()) / model.getObj().getPriceavg())
                && TextUtils.isEmpty(hongBaoQuanId)) {
            // With a voucher set, any count is accepted, because the voucher already fixes both
            // fields.
            Toast.makeText(UIUtils.getContext(), "最多发放" + hongBaoGeShu + "个红包", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(hbyl_et_juLi.getText().toString().trim())) {
            Toast.makeText(HomeGRHBActivity.this, "请输入领取距离", Toast.LENGTH_LONG).show();
        } else {
            //支付
            if (TextUtils.isEmpty(hongBaoQuanId)) {
                // Without a voucher, the payment panel is shown, and its confirm button calls
                // uploadData. With a voucher, the form is sent at once.
                gmdk_ll_all_layout.setVisibility(View.VISIBLE);
            } else {
                uploadData();
            }
        }
    }

    /**
     * Sends everything as one multipart request with a 120000 ms connect timeout and a 60000 ms
     * read timeout. The reply decides whether payment starts or the screen closes.
     */
    private void uploadData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", HomeGRHBActivity.this);
        final RequestParams params = new RequestParams(Confing.geRenHongBaoWXAilPay);
        params.setMultipart(true);
        params.setConnectTimeout(2 * 60000);
        params.setReadTimeout(60000);
        // The first photo is sent as "img" and later ones as "img2" and up. Two photos therefore
        // produce img and img2.
        for (int i = 0; i < picture_file_list.size(); i++) {
            if (i == 0) {
                params.addBodyParameter("img", picture_file_list.get(i));
            } else {
                params.addBodyParameter("img" + (i + 1), picture_file_list.get(i));
            }
        }
        params.addBodyParameter("quanid", hongBaoQuanId);
        params.addBodyParameter("price", hbyl_et_eDu.getText().toString().trim());
        // totalfee is always "0", and partnum repeats the count entered in num.
        params.addBodyParameter("totalfee", "0");
        params.addBodyParameter("num", hbyl_et_hongBaoGeShu.getText().toString().trim());
        params.addBodyParameter("partnum", hbyl_et_hongBaoGeShu.getText().toString().trim());
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // An empty map latitude means the map screen was not used, so the stored location from
        // preferences is sent instead.
        if (TextUtils.isEmpty(latitudStr)) {
            params.addBodyParameter("lat", PrefUtils.getString(Confing.LatPre, ""));
            params.addBodyParameter("lng", PrefUtils.getString(Confing.LotPre, ""));
        } else {
            params.addBodyParameter("lat", latitudStr);
            params.addBodyParameter("lng", longitudeStr);
        }
        params.addBodyParameter("liuyan", hongBao_liuYan.getText().toString().trim());
        params.addBodyParameter("hongbaotype", fanWeiType);
        params.addBodyParameter("cityname", dingWeiCict);
        params.addBodyParameter("countyname", dingWeiQuXiao);
        params.addBodyParameter("dornum", hongBaoDiZhiStr);
        // typey is "1" for Alipay, "0" for WeChat and "2" when a voucher pays.
        if (TextUtils.isEmpty(hongBaoQuanId)){
            if (gmdk_cb_zhiFuBao.isChecked()) {
                params.addBodyParameter("typey", "1");
            } else {
                params.addBodyParameter("typey", "0");
            }
        }else{
            params.addBodyParameter("typey", "2");
        }

        org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Every reply is parsed as WXPayModel. The Alipay path uses getMsg as the order
                // string, and the WeChat path uses the fields of getObj.
                final WXPayModel wxpaymodel = mGson.fromJson(result, WXPayModel.class);
                if (wxpaymodel.isSuccess()) {
                    // The payment branch is chosen again here from the current voucher and
                    // checkbox state.
                    if (TextUtils.isEmpty(hongBaoQuanId)){
                        if (gmdk_cb_zhiFuBao.isChecked()) {
                            //支付宝支付
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // The second payV2 argument is true. The result map is passed
                                    // to mHandler with SDK_PAY_FLAG so that the UI work runs on
                                    // the main thread.
                                    PayTask alipay = new PayTask(HomeGRHBActivity.this);
                                    Map<String, String> result = alipay.payV2(wxpaymodel.getMsg(), true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            // The thread ends after one payment, and each confirm press starts a
                            // new one.
                            payThread.start();
                        } else {
                            //微信支付
                            new WXPayUtils.WXPayBuilder()
                                    .setAppId("YOUR_WX_APP_ID")
                                    .setPartnerId("YOUR_WX_PARTNER_ID")
                                    .setPrepayId(wxpaymodel.getObj().getPrepay_id())
                                    .setSign(wxpaymodel.getObj().getSign())
                                    .setNonceStr(wxpaymodel.getObj().getNonce_str())
                                    .setTimeStamp(wxpaymodel.getObj().getTimestamp())
                                    .build().toWXPayNotSign(HomeGRHBActivity.this,
                                    "YOUR_WX_APP_ID");
                        }
                    }else{
                        // A voucher promotion needs no payment, so server success alone finishes
                        // the screen.
                        Toast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    // On server failure, its msg is shown and the form stays open for another try.
                    Toast.makeText(HomeGRHBActivity.this, wxpaymodel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Dismissed after every success reply. onError dismisses it too, but onCancelled
                // leaves the dialog showing.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex.toString(), Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //隐藏付款界面，发布任务成功
                        if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                            gmdk_ll_all_layout.setVisibility(View.GONE);
                        }
                        Toast.makeText(getApplicationContext(), "发布成功",Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        // Any other status shows a short toast and leaves the panel open, so the
                        // user can pay again.
                        Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Shows a dialog that cannot be cancelled and displays the given amount. Its close action
     * dismisses the dialog and finishes the activity.
     */
    private void UbPaySucces(String znMoney) {
        buySuccessDialog = new BuySuccessDialog(HomeGRHBActivity.this);
        buySuccessDialog.setBuyMoney(znMoney);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Map result: the coordinates arrive as doubles. A missing extra becomes "0.0", which is
        // non-empty, so uploadData then sends 0.0 instead of the stored location.
        if (requestCode == 111 && resultCode == 222) {
            latitudStr = String.valueOf(data.getDoubleExtra("latitudStr", 0));
            longitudeStr = String.valueOf(data.getDoubleExtra("longitudeStr", 0));
            fanWeiType = data.getStringExtra("fanWeiType");
            dingWeiCict = data.getStringExtra("dingWeiCict");
            dingWeiQuXiao = data.getStringExtra("dingWeiQuXiao");
            hongBaoDiZhiStr = data.getStringExtra("hongBaoDiZhiStr");
            // Only codes "1", "3", "4" and "5" get a label. Any other code leaves the previous
            // text, and tuiGuangData rejects the form while that text is empty.
            if (fanWeiType.equals("1")) {
                hbyl_et_juLi.setText("一公里");
            } else if (fanWeiType.equals("3")) {
                hbyl_et_juLi.setText("三公里");
            } else if (fanWeiType.equals("4")) {
                hbyl_et_juLi.setText("全区/县");
            } else if (fanWeiType.equals("5")) {
                hbyl_et_juLi.setText("全市");
            }
        }
        // Voucher result: stores the id and locks both fields for the rest of the activity.
        if (requestCode == 333 && resultCode == 333) {
            hongBaoQuanId = data.getStringExtra("hongBaoId");
            hbyl_et_eDu.setEnabled(false);
            hbyl_et_hongBaoGeShu.setEnabled(false);
            // setText on the total fires its TextWatcher, so the fee and panel amount update as
            // well. For example, 20 becomes "20.00" and a count of 5.0 becomes "5".
            hbyl_et_eDu.setText("" + df.format(data.getDoubleExtra("zongJiaQian", 0)));

            hbyl_et_hongBaoGeShu.setText("" + decimalFormat.format(data.getDoubleExtra("zongShuLiang", 0)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initUI, so no payment events reach this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
