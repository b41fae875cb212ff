/*
 * Lets the user create or edit a job résumé. It loads any saved résumé for the stored user id,
 * fills the form, collects birthday, education and years of work through wheel pickers, and posts
 * the whole form as one multipart request. onCreate builds the views and fixed option lists, sets
 * up TakePhoto crop and compression, then starts the load, so the fields exist before the load
 * callback writes into them. A new avatar goes from the popup choice through TakePhoto's capture
 * or gallery crop into takeSuccess, which uploads it at once and keeps the file in touXiangFilie
 * so the later save sends it again. The save button stays disabled while a save is running and is
 * re-enabled on every failure path; only a successful save ends in a dialog that closes the
 * screen.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.UploadShopIconModel;
import com.talvaro.yl.Model.f1Model.WoDeJianLiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.ZhiFuBaoRenZhengActivity;
import com.talvaro.yl.faBuXuQiu.FaBuUploadModel;
import com.talvaro.yl.faBuXuQiu.FinishProjectPopupWindows;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Extending TakePhotoActivity routes photo results into the takeSuccess, takeFail and takeCancel
 * overrides. Implementing OnClickListener lets one switch in onClick serve the birthday field, the
 * avatar, the save button and the two picker rows.
 */
public class ChuangJianJianLiActivity extends TakePhotoActivity implements View.OnClickListener {

    private FrameLayout lsjl_back;
    private SimpleDraweeView cjjl_sdv_touxiang;
    private EditText cjjl_et_name, cjjl_et_phone;
    private RadioButton cjjl_rb_nan, cjjl_rb_nv;
    private TextView cjjl_tv_brisday, cjjl_et_xueLI, cjjl_et_congYe;
    private EditText cjjl_et_gongZuoJingLi, cjjl_et_ziWoPingJia;
    private Button cjjl_btn_save;
    /**
     * Holds the success dialog built in ShowSuccesslayout; its button dismisses it and sets this
     * back to null.
     */
    private AlertDialog alertDialog;
    /**
     * Fixed texts for the two single-column pickers. The picker callbacks index into these lists
     * with the selected row, so the order here is the order shown on the wheel.
     */
    private List<String> xueLiList, congYeList;
    private Dialog qianTaDialog;

    /**
     * Result of the load request. uploadData reads its obj id so the save carries the existing
     * résumé id. It stays null if the load fails or has not returned yet.
     */
    private WoDeJianLiModel woDeJianLiModel;//简历数据
    private Gson mGson = new Gson();
    private FinishProjectPopupWindows mFinishProjectPopupWindow;//选择头像的弹出框

    private TakePhoto takePhoto;
    /**
     * Last avatar file from takeSuccess. While it is null, the save request is sent without an
     * image part.
     */
    private File touXiangFilie;//头像的file长传服务器
    private CompressConfig compressConfig;//压缩图片配置
    /**
     * Crop target for the avatar. Each popup choice replaces it with a new file named after the
     * current time.
     */
    private Uri imageUri;// 裁剪后图片的Uri
    private CropOptions cropOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘弹出时平移窗口
        // initUI needs the inflated layout to find its views, and initData must run after initUI
        // because its callback writes into those views.
        setContentView(R.layout.activity_chuang_jian_jian_li);
        initUI();
        initData_take();//初始化拍照Take解析
        initData();//数据
    }

    /**
     * Reads the screen title from the "titleName" intent extra, fills both option lists, finds
     * every form view and wires the click handlers. The avatar popup is created first so the
     * avatar click can show it.
     */
    private void initUI() {
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(ChuangJianJianLiActivity.this, itemsOnClick);//选择头像来源的弹出框
        Intent intent = getIntent();
        String cerentName = intent.getStringExtra("titleName");
        TextView cjjl_tv_title = (TextView) findViewById(R.id.cjjl_tv_title);
        cjjl_tv_title.setText(cerentName);

        xueLiList = new ArrayList<>();
        xueLiList.add("高中");
        xueLiList.add("中专/技校");
        xueLiList.add("大专");
        xueLiList.add("本科");
        xueLiList.add("硕士");
        xueLiList.add("博士");
        xueLiList.add("MBA/EMBA");

        congYeList = new ArrayList<>();
        congYeList.add("应届生");
        congYeList.add("1年以下");
        congYeList.add("1-3年");
        congYeList.add("3-5年");
        congYeList.add("5-10年");
        congYeList.add("10年以上");

        // The back frame simply closes the screen and discards unsaved input.
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Birthday is a TextView, so it is only set by the date picker or by the loaded data,
        // never typed.
        cjjl_tv_brisday = (TextView) findViewById(R.id.cjjl_tv_brisday);
        cjjl_tv_brisday.setOnClickListener(this);
        cjjl_sdv_touxiang = (SimpleDraweeView) findViewById(R.id.cjjl_sdv_touxiang);
        cjjl_sdv_touxiang.setOnClickListener(this);

        cjjl_et_name = (EditText) findViewById(R.id.cjjl_et_name);
        cjjl_et_phone = (EditText) findViewById(R.id.cjjl_et_phone);
        // Education and years of work are TextViews filled by the option pickers, which open from
        // the two LinearLayout rows wired below.
        cjjl_et_xueLI = (TextView) findViewById(R.id.cjjl_et_xueLI);
        cjjl_et_congYe = (TextView) findViewById(R.id.cjjl_et_congYe);
        cjjl_et_gongZuoJingLi = (EditText) findViewById(R.id.cjjl_et_gongZuoJingLi);
        cjjl_et_ziWoPingJia = (EditText) findViewById(R.id.cjjl_et_ziWoPingJia);

        // Only cjjl_rb_nan is read on save; any other state, including neither button checked, is
        // sent as female.
        cjjl_rb_nan = (RadioButton) findViewById(R.id.cjjl_rb_nan);
        cjjl_rb_nv = (RadioButton) findViewById(R.id.cjjl_rb_nv);

        cjjl_btn_save = (Button) findViewById(R.id.cjjl_btn_save);
        cjjl_btn_save.setOnClickListener(this);

        LinearLayout cjjl_ll_congYeShiJian = (LinearLayout) findViewById(R.id.cjjl_ll_congYeShiJian);
        cjjl_ll_congYeShiJian.setOnClickListener(this);

        LinearLayout cjjl_ll_xueLi = (LinearLayout) findViewById(R.id.cjjl_ll_xueLi);
        cjjl_ll_xueLi.setOnClickListener(this);
    }

    /**
     * Shows a blocking progress dialog and posts the stored user id to the résumé query url; an
     * empty id is sent as is. The callback fills the form only when the response reports success
     * and carries an obj. Both callbacks close the dialog.
     */
    private void initData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.jianJianLiMessageUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Kept in the field, not a local, because uploadData later needs the résumé id
                // from it.
                woDeJianLiModel = mGson.fromJson(result, WoDeJianLiModel.class);
                if (woDeJianLiModel.isSuccess() && woDeJianLiModel.getObj() != null) {
                    cjjl_et_phone.setText(woDeJianLiModel.getObj().getPhone());
                    cjjl_et_xueLI.setText(woDeJianLiModel.getObj().getEducation());
                    cjjl_et_congYe.setText(woDeJianLiModel.getObj().getEmploymentTime());
                    cjjl_et_gongZuoJingLi.setText(woDeJianLiModel.getObj().getWorkExperience());
                    cjjl_et_ziWoPingJia.setText(woDeJianLiModel.getObj().getSelfEvaluation());
                    // A stored sex value takes priority; only when it is null does an 18-character
                    // id number decide. Any stored value other than "男" checks the female button.
                    if (woDeJianLiModel.getObj().getSex() != null) {
                        if (woDeJianLiModel.getObj().getSex().equals("男")) {
                            cjjl_rb_nan.setChecked(true);
                        } else {
                            cjjl_rb_nv.setChecked(true);
                        }
                    } else if (woDeJianLiModel.getObj().getIdNumber() != null && woDeJianLiModel.getObj().getIdNumber().length() == 18) {
                        // substring(16, 17) takes the 17th character. For example "3" gives 3 % 2
                        // == 1 and checks male, while "4" checks female. If isNumber rejects the
                        // character, neither button is changed.
                        String sex = woDeJianLiModel.getObj().getIdNumber().substring(16, 17);
                        if (ProgressDialogUtil.isNumber(sex.trim())) {
                            if (Integer.valueOf(sex) % 2 == 1) {//身份证第17位奇数为男，偶数为女
                                cjjl_rb_nan.setChecked(true);
                            } else {
                                cjjl_rb_nv.setChecked(true);
                            }
                        }
                    }

                    // The résumé name is preferred. When it is null or empty, realName is used,
                    // and if that is also null the name field stays as it was.
                    if (woDeJianLiModel.getObj().getName() != null && !TextUtils.isEmpty(woDeJianLiModel.getObj().getName())) {
                        cjjl_et_name.setText(woDeJianLiModel.getObj().getName());
                    } else {
                        if (woDeJianLiModel.getObj().getRealName() != null) {
                            cjjl_et_name.setText(woDeJianLiModel.getObj().getRealName());
                        }
                    }

                    // A stored birthday is used first. Otherwise it is derived from an
                    // 18-character id number, and otherwise the field stays empty for the picker.
                    if (woDeJianLiModel.getObj().getBirthday() != null && !TextUtils.isEmpty(woDeJianLiModel.getObj().getBirthday())) {
                        cjjl_tv_brisday.setText(woDeJianLiModel.getObj().getBirthday());
                    } else if (woDeJianLiModel.getObj().getIdNumber() != null && woDeJianLiModel.getObj().getIdNumber().length() == 18) {
                        //从身份证号中取出生日期
                        StringBuilder sb = new StringBuilder(woDeJianLiModel.getObj().getIdNumber().substring(6, 14));
                        // Characters 6 to 13 form a yyyyMMdd block, such as "19900215". The first
                        // insert gives "1990-0215" and the second, at 7 because the first shifted
                        // the text, gives "1990-02-15", the same shape the date picker writes.
                        sb.insert(4, "-");
                        sb.insert(7, "-");
                        cjjl_tv_brisday.setText(sb.toString());
                    }
                    // The avatar url is built as the image prefix plus the stored headPortrait
                    // plus the suffix. It is set whenever obj exists, without checking
                    // headPortrait.
                    cjjl_sdv_touxiang.setImageURI(Uri.parse(Confing.youLianImageUrl + woDeJianLiModel.getObj().getHeadPortrait() + Confing.imageHouZhui));
                }
                // Sits outside the success check so a failed or empty response still closes the
                // progress dialog.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                // A load error only shows a toast and leaves woDeJianLiModel unset, so a later
                // save sends no id.
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    //日期控件的选择
    private void riQiBaseClick() {
        // The wheel opens on today with the time fields zeroed, since only year, month and day are
        // shown.
        Calendar selectedDate = Calendar.getInstance();
        // 系统当前时间
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);
        selectedDate.set(Calendar.MILLISECOND, 0);
        // 起始时间
        Calendar startDate = Calendar.getInstance();
        // 结束时间
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from zero, so (1900, 0, 1) is 1 January 1900 and (2320, 11, 31) is
        // 31 December 2320. These bound the wheels.
        startDate.set(1900, 0, 1);
        endDate.set(2320, 11, 31);
        TimePickerView pvTime = new TimePickerView.Builder(ChuangJianJianLiActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Uses yyyy-MM-dd, the same format as the id-derived birthday, so the save request
                // sees one format either way.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String str = sdf.format(date);
                cjjl_tv_brisday.setText(str);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")
                .setSubmitText("确认")
                .setContentSize(17)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(getResources().getColor(R.color.fenLeiBack))
                .setBgColor(Color.WHITE)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        // A new picker is built on every tap, so it always starts from today rather than from the
        // birthday already shown.
        pvTime.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Gets the TakePhoto instance from the base activity and builds one crop config and one
     * compress config, shared by the camera and gallery paths.
     */
    private void initData_take() {
        takePhoto = getTakePhoto();
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();//裁剪默认的是只能裁剪1：1的图片
        // 50 * 512 evaluates to 25600, the size limit handed to the compressor, and 500 is its
        // pixel cap.
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 512).setMaxPixel(500).create();//设置压缩一下，

        takePhoto.onEnableCompress(compressConfig, true);//是否开启压缩，然后进行配置，大小，宽等，默认开启
    }

    //头像弹出框的点击回调监听
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_cancelButton:
                    mFinishProjectPopupWindow.dismiss();
                    break;
                case R.id.popupwindow_Button_saveProject:
                    // The camera path needs external storage for its crop target, so it starts
                    // only when storage is mounted; otherwise the tap does nothing.
                    if (hasSdcard()) {
                        if (hasSdcard()) {
                            isShanChun = true;
                            imageUri = getImageCropUri();
                            //第一个参数是裁剪后保存的Uri路径，第二参数是截图参数配置。
                            takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                        }
                    }
                    break;
                // The gallery path uses the same 1:1 crop options and a fresh target from
                // getImageCropUri, as the camera case does.
                case R.id.popupwindow_Button_abandonProject:
                    isShanChun = false;
                    imageUri = getImageCropUri();
                    takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    private boolean hasSdcard() {
        // Returns true only when the state is exactly MEDIA_MOUNTED; any other state counts as
        // absent.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 用当前时间给取得的图片命名，需要注意的是在生成图片的路径之前，应该检查这个路径是否已经存在，否则将会出现没有任何保存的错误。
     */
    private Uri getImageCropUri() {
        // Builds <external storage>/temp/<current millis>.png and creates the temp directory if
        // needed so the crop step can write there. Two picks within the same millisecond would get
        // the same name.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".png");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Takes the image's original path from the result. The upload starts only if that file
        // exists on disk.
        String touxiangPath = result.getImage().getOriginalPath();
        touXiangFilie = new File(touxiangPath);
        if (touXiangFilie.exists()) {
            uploadImageData(touXiangFilie);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cjjl_tv_brisday:
                riQiBaseClick();
                break;
            case R.id.cjjl_sdv_touxiang:
                /*关闭软键盘*/
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Inflating the layout again yields a separate view tree, and the popup anchor is
                // looked up in that copy.
                View activity = View.inflate(ChuangJianJianLiActivity.this, R.layout.activity_chuang_jian_jian_li, null);
                // Hides the keyboard through the clicked view's window token so it does not cover
                // the bottom popup.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                mFinishProjectPopupWindow.showAtLocation((View) activity.findViewById(R.id.grzx_ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.cjjl_btn_save://保存并上传简历
                // The button is disabled at once so a second tap cannot start a second save. Each
                // failed check below re-enables it before returning, and uploadData's callbacks
                // re-enable it later.
                cjjl_btn_save.setEnabled(false);
                // Fields are checked from top to bottom, and the first one that is empty after
                // trimming stops the save with its own toast. Sex is not checked because an
                // unchecked male button is sent as female, and the avatar may be absent.
                if (TextUtils.isEmpty(cjjl_et_name.getText().toString().trim())) {
                    cjjl_btn_save.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "请输入您的姓名", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(cjjl_et_phone.getText().toString().trim())) {
                    cjjl_btn_save.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "请输入您的电话", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(cjjl_tv_brisday.getText().toString().trim())) {
                    cjjl_btn_save.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "请选择您的出生年月", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(cjjl_et_xueLI.getText().toString().trim())) {
                    cjjl_btn_save.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "请选择您的最高学历", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(cjjl_et_congYe.getText().toString().trim())) {
                    cjjl_btn_save.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "请选择您的从业年限", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(cjjl_et_gongZuoJingLi.getText().toString().trim())) {
                    cjjl_btn_save.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "请输入您的工作经历", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(cjjl_et_ziWoPingJia.getText().toString().trim())) {
                    cjjl_btn_save.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "请输入您的自我评价", Toast.LENGTH_LONG).show();
                    return;
                }
                // At this point all seven text fields are non-empty after trimming.
                uploadData();
                break;
            case R.id.cjjl_ll_xueLi://个人学历
                xueLiXuanZe();
                break;
            case R.id.cjjl_ll_congYeShiJian://从业时间
                congYeXuanZe();
                break;
        }
    }

    /**
     * Set to true by the camera choice and false by the gallery choice in the popup listener.
     */
    boolean isShanChun = false;

    //上传头像到服务器的方法
    private void uploadImageData(File file) {
        // Sends only the chosen image, as a multipart "image" part, to the same url the save uses.
        // The connect timeout is 1000 * 120 ms, which is 120 seconds.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        RequestParams requestParams = new RequestParams(Confing.chuangJianJianLiUrl);
        requestParams.setMultipart(true);//设置可以有多个参数
        requestParams.setConnectTimeout(1000 * 120);//设置超时等待时间
        requestParams.addBodyParameter("image", file);
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UploadShopIconModel uploadTouXiangModel = mGson.fromJson(result, UploadShopIconModel.class);
                // On success, msg holds the image path, which is appended to the image prefix to
                // show the new avatar at once.
                if (uploadTouXiangModel.isSuccess()) {//头像上传成功，就直接添加到那个图片的控件中
                    cjjl_sdv_touxiang.setImageURI(Uri.parse(Confing.youLianImageUrl + uploadTouXiangModel.getMsg()));
                } else {
                    // When msg1 is "1", the user gets an identity verification prompt and is taken
                    // to ZhiFuBaoRenZhengActivity; any other failure shows msg as a toast.
                    if (uploadTouXiangModel.getMsg1().equals("1")) {
                        cjjl_btn_save.setEnabled(true);
                        ProgressDialogUtil.DisMisMessage();
                        Toast.makeText(UIUtils.getContext(), "请去实名认证", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(getApplicationContext(), ZhiFuBaoRenZhengActivity.class);
                        startActivity(intent);
                    } else {
                        cjjl_btn_save.setEnabled(true);
                        ProgressDialogUtil.DisMisMessage();
                        Toast.makeText(UIUtils.getContext(), uploadTouXiangModel.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
                // Runs for every parsed response, so the dialog closes whether or not the upload
                // succeeded.
                ProgressDialogUtil.DisMisMessage();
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
                // Returning false tells xUtils not to trust a cached response, so the request
                // still goes to the network.
                return false;
            }
        });
    }

    //上传简历信息到服务器
    private void uploadData() {
        // Posts the whole form with the same multipart and timeout settings as the avatar upload.
        // Every text value is a trimmed copy of its field.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        RequestParams requestParams = new RequestParams(Confing.chuangJianJianLiUrl);
        requestParams.setMultipart(true);//设置可以有多个参数
        requestParams.setConnectTimeout(1000 * 120);//设置超时等待时间
        // The image part is added only after takeSuccess has recorded a file; otherwise the
        // request has no image part.
        if (touXiangFilie != null) {
            requestParams.addBodyParameter("image", touXiangFilie);
        }
        requestParams.addBodyParameter("name", cjjl_et_name.getText().toString().trim());
        requestParams.addBodyParameter("phone", cjjl_et_phone.getText().toString().trim());//手机号
        requestParams.addBodyParameter("sex", cjjl_rb_nan.isChecked() ? "男" : "女");//性别
        // This key starts with a capital B, unlike the other keys.
        requestParams.addBodyParameter("Birthday", cjjl_tv_brisday.getText().toString().trim());//生日
        requestParams.addBodyParameter("education", cjjl_et_xueLI.getText().toString().trim());//学历
        requestParams.addBodyParameter("employmentTime", cjjl_et_congYe.getText().toString().trim());//从业时间
        requestParams.addBodyParameter("workExperience", cjjl_et_gongZuoJingLi.getText().toString().trim());//工作经历
        requestParams.addBodyParameter("selfEvaluation", cjjl_et_ziWoPingJia.getText().toString().trim());//自我评价
        requestParams.addBodyParameter("userId", PrefUtils.getString(Confing.userIDPre, ""));//用户ID标志
        // An id part is sent only when the load returned a résumé with a non-empty id; without
        // one, the form is posted with no id.
        if (woDeJianLiModel != null) {
            if (woDeJianLiModel.getObj() != null) {
                if (!TextUtils.isEmpty(woDeJianLiModel.getObj().getId()))
                    requestParams.addBodyParameter("id", woDeJianLiModel.getObj().getId());//已有简历的ID
            }
        }

        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Success opens the success dialog, whose button closes this screen. Failure
                // leaves the screen open with the button enabled again.
                FaBuUploadModel fabuUploadModel = mGson.fromJson(result, FaBuUploadModel.class);

                if (fabuUploadModel.isSuccess()) {
                    cjjl_btn_save.setEnabled(true);
                    ProgressDialogUtil.DisMisMessage();
                    ShowSuccesslayout("创建成功");
                } else {
                    cjjl_btn_save.setEnabled(true);
                    ProgressDialogUtil.DisMisMessage();
                    // Handles msg1 "1" the same way as the avatar upload does: a verification
                    // prompt, then ZhiFuBaoRenZhengActivity.
                    if (fabuUploadModel.getMsg1().equals("1")) {
                        cjjl_btn_save.setEnabled(true);
                        ProgressDialogUtil.DisMisMessage();
                        Toast.makeText(UIUtils.getContext(), "请去实名认证", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(getApplicationContext(), ZhiFuBaoRenZhengActivity.class);
                        startActivity(intent);
                    } else {
                        cjjl_btn_save.setEnabled(true);
                        ProgressDialogUtil.DisMisMessage();
                        Toast.makeText(UIUtils.getContext(), fabuUploadModel.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shows the exception text, then re-enables the save button and closes the
                // progress dialog so the user can retry.
                Toast.makeText(UIUtils.getContext(), "失败=" + ex.toString(), Toast.LENGTH_LONG).show();
                cjjl_btn_save.setEnabled(true);
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                // False again, so a save is never answered from cache.
                return false;
            }
        });
    }

    //创建成功之后给予弹出框提示,并关闭当前页面
    private void ShowSuccesslayout(String message) {
        // Inflates the shared success layout, hides its subtitle and shows the given message.
        // setCancelable(false) leaves the button as the only way out, and the button dismisses the
        // dialog and finishes the activity.
        View view = View.inflate(this, R.layout.upload_kai_dian_success_layout, null);
        Button success_btn = (Button) view.findViewById(R.id.success_btn);
        TextView success_tv_message = (TextView) view.findViewById(R.id.success_tv_message);
        success_tv_message.setText(message);
        TextView success_tv_fuBiaoTi = (TextView) view.findViewById(R.id.success_tv_fuBiaoTi);
        success_tv_fuBiaoTi.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(ChuangJianJianLiActivity.this);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        success_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                finish();
            }
        });
    }

    /**
     * 学历的选择
     */
    private void xueLiXuanZe() {
        // A single-column picker over xueLiList. options1 is the selected row; the other two
        // indices are unused because only one list is set.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(ChuangJianJianLiActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cjjl_et_xueLI.setText(xueLiList.get(options1));
            }

        }).setContentTextSize(22).build();
        pvOptions.setPicker(xueLiList);
        pvOptions.show();
    }

    /**
     * 从业年限的选择
     */
    private void congYeXuanZe() {
        // The same single-column picker, over congYeList, writing the chosen row into the
        // years-of-work field.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(ChuangJianJianLiActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cjjl_et_congYe.setText(congYeList.get(options1));
            }

        }).setContentTextSize(22).build();
        pvOptions.setPicker(congYeList);
        pvOptions.show();
    }

    /**
     * An empty body, so a failed capture or crop leaves the shown avatar and touXiangFilie
     * unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    /**
     * Likewise empty, so cancelling the camera or gallery keeps the previous avatar.
     */
    @Override
    public void takeCancel() {
    }
}
