/*
 * Lets the user photograph or pick a business-licence image, enter the company name, registration
 * number, representative name and licence term, and upload everything in one multipart POST.
 * Tapping the image opens a popup whose choice starts a camera capture or a gallery pick through
 * TakePhoto. The result arrives in takeSuccess, which shows a scaled bitmap and stores it both as
 * a string (yingYieZhiZhaoStr) and as a JPEG file (yingYieZhiZhaoFile). The term text is filled
 * from an activity-managed DatePickerDialog. The upload button checks the fields in a fixed order
 * before posting, and a successful reply shows a modal dialog that ends the activity.
 */
package com.talvaro.yl;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.ShiMingUploadModel;
import com.talvaro.yl.faBuXuQiu.FinishProjectPopupWindows;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ImageDispose;
import com.talvaro.yl.utils.ImageWaterUtil;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.UserSdSavrFile;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 营业执照认证
 */
public class YingYeZhiZhaoRenZhengActivity extends TakePhotoActivity {
    //企业名称
    private EditText yyzzrz_et_qiYeName;
    //注册号
    private EditText yyzzRz_et_zhuCeHao;
    //代表人名字
    private EditText yyzzrz_et_daiBiaoName;
    //营业期限
    private TextView yyzzrz_tv_yingYeQiXian;
    private Gson mGson;
    private TakePhoto takePhoto;
    private Uri imageUri;
    /**
     * pictureString, pictureFile and imageUri describe the camera target file; they are set again
     * on every popup choice, so each capture gets a new timestamped name.
     */
    private String pictureString;
    private File pictureFile;
    /**
     * Stays empty until a bitmap has been decoded in takeSuccess; getData treats an empty value as
     * "no photo taken" and refuses to upload.
     */
    private String yingYieZhiZhaoStr = "";
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    /**
     * The JPEG copy written by saveBitmapFile; it is attached to the upload as "gsimg" only when
     * non-null.
     */
    private File yingYieZhiZhaoFile;
    private ImageView yyzzrz_img_zhiZhao;
    private Dialog alertDialog;
    private Dialog refreshDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ying_ye_zhi_zhao_ren_zheng);
        initUI();
    }

    private void initUI() {
        mGson = new Gson();
        takePhoto = getTakePhoto();
        // The popup is built once here with itemsOnClick as its listener, so itemsOnClick receives
        // the clicks from all of its buttons.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(this, itemsOnClick);
        findViewById(R.id.sfzxx_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yyzzrz_img_zhiZhao = findViewById(R.id.yyzzrz_img_zhiZhao);
        yyzzrz_img_zhiZhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the choose-source popup anchored at the bottom centre of the screen.
                mFinishProjectPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        yyzzrz_et_qiYeName = findViewById(R.id.yyzzrz_et_qiYeName);
        yyzzRz_et_zhuCeHao = findViewById(R.id.yyzzRz_et_zhuCeHao);
        yyzzrz_et_daiBiaoName = findViewById(R.id.yyzzrz_et_daiBiaoName);
        yyzzrz_tv_yingYeQiXian = findViewById(R.id.yyzzrz_tv_yingYeQiXian);
        yyzzrz_tv_yingYeQiXian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                riQiDataClick();
            }
        });
        findViewById(R.id.yyzzrz_btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    /**
     * Dismisses the popup first so it is closed whichever item was pressed. The capture item runs
     * only when external storage reports MEDIA_MOUNTED, and with no storage it does nothing.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_Button_saveProject:
                    if (hasSdcard() && hasSdcard()) {
                        // The capture file goes under the "picture" log root with a name from
                        // getPhoneFileName, for example "IMG_yyyyMMdd_HHmmss.png".
                        pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                        pictureFile = new File(pictureString);
                        imageUri = Uri.fromFile(pictureFile);
                        takePhoto.onPickFromCapture(imageUri);
                    }
                    break;
                case R.id.popupwindow_cancelButton:
                    mFinishProjectPopupWindow.dismiss();
                    break;
                case R.id.popupwindow_Button_abandonProject:
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);
                    // Gallery picking takes no target URI, so the path computed just above is not
                    // passed to TakePhoto on this branch.
                    takePhoto.onPickFromGallery();
                    break;
            }
        }
    };

    //判断是否有内存卡
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    //得到一个时间名字
    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is a literal prefix. The name changes only once per second, so two
        // calls within the same second return the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String name = dateFormat.format(date) + ".png";
        return name;
    }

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
        // The original path points at the captured or picked image. It is read once here and
        // deleted below after a copy has been saved.
        String path = result.getImage().getOriginalPath();
        try {
            // Decodes the image bounded by 800 and 500; a null result means nothing usable was
            // decoded and is reported as no photo.
            Bitmap bm = ImageDispose.getBitmapFromFile(new File(path), 800, 500);
            if (bm == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
            } else {
                yyzzrz_img_zhiZhao.setImageBitmap(bm);
                // This string is what getData checks to decide whether a photo exists, so it must
                // be set before an upload is allowed.
                yingYieZhiZhaoStr = ImageWaterUtil.convertIconToString(bm);
                yingYieZhiZhaoFile = saveBitmapFile(bm);
                File file = new File(path);
                File absoluteFile = file.getAbsoluteFile();
                // A captured source image is removed once the scaled copy is on disk, so only the
                // re-encoded JPEG remains for upload; a picked gallery image is kept.
                if (yingYieZhiZhaoFile != null && pictureFile != null && absoluteFile.equals(pictureFile.getAbsoluteFile())) {
                    absoluteFile.delete();
                }
            }

        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }
    }

    //把bitmap转成file
    private File saveBitmapFile(Bitmap bitmap) {
        // Writes to the app's cache folder using the timestamped name. The name ends in ".png", but
        // the content is JPEG at quality 100.
        File file = new File(getCacheDir(), getPhoneFileName());//将要保存图片的路径
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The File is returned only when the write completed; a failed write returns null.
        return file;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getData() {
        // The checks run in this order: photo, company name, registration number, representative
        // name, term. Only the first missing item is toasted, and the request is built only when
        // all five are present.
        if (TextUtils.isEmpty(yingYieZhiZhaoStr)) {
            Toast.makeText(UIUtils.getContext(), "请拍摄营业执照照片", Toast.LENGTH_LONG).show();
        } else {
            if (TextUtils.isEmpty(yyzzrz_et_qiYeName.getText().toString().trim())) {
                Toast.makeText(UIUtils.getContext(), "请填写企业名称", Toast.LENGTH_LONG).show();
            } else {
                if (TextUtils.isEmpty(yyzzRz_et_zhuCeHao.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请填写注册号", Toast.LENGTH_LONG).show();
                } else {
                    if (TextUtils.isEmpty(yyzzrz_et_daiBiaoName.getText().toString().trim())) {
                        Toast.makeText(UIUtils.getContext(), "请填写代表名称", Toast.LENGTH_LONG).show();
                    } else {
                        if (TextUtils.isEmpty(yyzzrz_tv_yingYeQiXian.getText().toString().trim())) {
                            Toast.makeText(UIUtils.getContext(), "请选择营业执照有效期", Toast.LENGTH_LONG).show();
                        } else {
                            ProgressDialogUtil.ShowMessageDialog("正在上传...", this);
                            // Multipart is needed because a file part is added alongside the text
                            // fields; the connect timeout is 100000 ms, that is 100 seconds.
                            RequestParams requestParams = new RequestParams(Confing.yingYeZhiZhaoUploadUrl);
                            requestParams.setMultipart(true);//多条数据提交
                            requestParams.setConnectTimeout(100000);//连接超时时间
                            // The user id comes from preferences and defaults to an empty string
                            // when none is stored.
                            requestParams.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
                            requestParams.addBodyParameter("companyName", yyzzrz_et_qiYeName.getText().toString().trim());
                            requestParams.addBodyParameter("licenseNumber", yyzzRz_et_zhuCeHao.getText().toString().trim());
                            requestParams.addBodyParameter("legalName", yyzzrz_et_daiBiaoName.getText().toString().trim());
                            requestParams.addBodyParameter("businessTerm0", yyzzrz_tv_yingYeQiXian.getText().toString().trim());
                            if (yingYieZhiZhaoFile != null) {
                                requestParams.addBodyParameter("gsimg", yingYieZhiZhaoFile);
                            }
                            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // The reply is parsed into ShiMingUploadModel; both outcomes
                                    // close the progress dialog before showing a result.
                                    ShiMingUploadModel shiMingUploadModel = mGson.fromJson(result, ShiMingUploadModel.class);
                                    if (shiMingUploadModel.isSuccess()) {
                                        ProgressDialogUtil.DisMisMessage();
                                        ShowSuccesslayout();
                                    } else {
                                        ProgressDialogUtil.DisMisMessage();
                                        Toast.makeText(UIUtils.getContext(), shiMingUploadModel.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    ProgressDialogUtil.DisMisMessage();
                                    // Errors close the progress dialog and show the throwable
                                    // text; onCancelled and onFinished do nothing.
                                    Toast.makeText(UIUtils.getContext(), "错误=" + ex.toString(), Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onCancelled(CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                    }
                }
            }
        }
    }

    private void ShowSuccesslayout() {
        View view = View.inflate(this, R.layout.upload_kai_dian_success_layout, null);
        Button success_btn = (Button) view.findViewById(R.id.success_btn);
        TextView success_tv_message = (TextView) view.findViewById(R.id.success_tv_message);
        success_tv_message.setText("营业执照资料提交成功\n请耐心等待审核");
        TextView success_tv_fuBiaoTi = (TextView) view.findViewById(R.id.success_tv_fuBiaoTi);
        success_tv_fuBiaoTi.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        alertDialog = builder.create();
        // The dialog cannot be cancelled, so only the success button closes it, and that button
        // also finishes the activity.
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

    private void riQiDataClick() {
        // showDialog builds the dialog through onCreateDialog only the first time for an id and
        // reuses it afterwards. The fields set below do not change the picker's starting date,
        // which comes from year(), month() and day().
        showDialog(DATE_DIALOG);//系统日期
        Calendar calendar = Calendar.getInstance();
        //从日历类获取一年，月，日
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    //=======================日期选择框
    static final int DATE_DIALOG = 1;
    static final int DATE_JIESHU = 113;

    /**
     * These hold the last date chosen in the picker, with the month zero-based as DatePicker
     * delivers it.
     */
    int mYear;
    int mMonth;
    int mDay;

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            //日期选择
            case DATE_DIALOG:
                // The current month is parsed from text such as "03" to 3 and then reduced to 2,
                // because DatePickerDialog counts months from zero. Any id other than DATE_DIALOG
                // returns null.
                return new DatePickerDialog(
                        this,
                        mdateListener,
                        Integer.valueOf(year()).intValue(),//year
                        Integer.valueOf(month()).intValue() - 1,//month
                        Integer.valueOf(day()).intValue()//day
                );
            default:
                break;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener mdateListener =
            new DatePickerDialog.OnDateSetListener() {
                // Stores the chosen date and writes it into the term field right away, which is
                // what makes that field non-empty for getData.
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    mYear = year;
                    mMonth = month;
                    mDay = day;
                    display();
                }
            };

    //显示日期
    public void display() {
        // Adds one back to the zero-based month and does not pad, so a picked month of 2 with day
        // 5 shows as "-3-5".
        yyzzrz_tv_yingYeQiXian.setText(new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay));
    }

    //得到现在的时间
    public String ceshiDay() {
        Date date = new Date(System.currentTimeMillis());
        // The date parts are separated by dashes so that year(), month() and day() can cut them
        // out by the position of each "-".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        String name = dateFormat.format(date);
        return name;
    }

    //得到系统的年
    public String year() {
        // The year is everything before the first dash of "yyyy-MM-dd-HH:mm:ss".
        String yearr = ceshiDay().substring(0, ceshiDay().indexOf("-"));
        return yearr;
    }

    //得到系统的月
    public String month() {
        // Drops "yyyy-" and then keeps the text up to the next dash, giving the two-digit month.
        String monthh = ceshiDay().substring(ceshiDay().indexOf("-") + 1);
        String mo = monthh.substring(0, monthh.indexOf("-"));
        return mo;
    }

    //得到系统的日
    public String day() {
        // Index 8 is where the day starts, just after "yyyy-MM-". The text up to the following
        // dash is the two-digit day.
        String dd = ceshiDay().substring(8);
        String dda = dd.substring(0, dd.indexOf("-"));
        return dda;
    }
}
