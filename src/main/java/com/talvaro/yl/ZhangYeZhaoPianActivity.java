/*
 * Shows one photo fetched from the server, lets the user replace it from the gallery or the
 * camera, and uploads the replacement. onCreate builds the views and then calls getMessage, which
 * loads the current image URL into the SimpleDraweeView. Tapping the image sets paiZhaoType and
 * opens the popup, whose listener starts a gallery pick or camera capture through TakePhoto.
 * takeSuccess decodes the result, shows it and stores a JPEG copy in the cache directory as
 * yingYieZhiZhaoFile. The upload button posts that file as multipart with the stored user id and
 * finishes with result code 666 on success.
 */
package com.talvaro.yl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.Login.YanZhengMaModel;
import com.talvaro.yl.Model.f2Model.ZiZhiHuiXiangModel;
import com.talvaro.yl.faBuXuQiu.FinishProjectPopupWindows;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ImageDispose;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.UserSdSavrFile;
import com.talvaro.yl.utils.Xutils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ZhangYeZhaoPianActivity extends TakePhotoActivity implements View.OnClickListener {


    /**
     * Obtained from the base activity in initUI; the popup listener starts picks through it, and
     * outcomes come back through takeSuccess, takeFail or takeCancel.
     */
    private TakePhoto takePhoto;
    /**
     * Set to true when the camera route is chosen and false for the gallery route.
     */
    boolean isShanChun = false;
    private FinishProjectPopupWindows mFinishProjectPopupWindow; //相册和拍照工具类
    private Uri imageUri; //解析相关数据
    private File pictureFile; // 照片文件
    private String pictureString; //统一照片路径
    private SimpleDraweeView ljkd_img_yingYeZhiZhao;
    private FrameLayout set_iv_back;
    private Intent intent;
    /**
     * JPEG written by saveBitmapFile after a successful pick. It is null until then, or after a
     * failed save, and uploadmingPianData refuses to send while it is null.
     */
    private File yingYieZhiZhaoFile;
    private Gson mGson;
    private ImageView yyzzrz_img_zhiZhao;
    /**
     * Starts at 0 and becomes 111 when the image is tapped; takeSuccess only shows and saves a
     * result while it is 111, so results arriving before any tap are dropped.
     */
    private int paiZhaoType = 0;
    private FrameLayout grzx_iv_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhan_ye_zhao_pian);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // initUI must run first because getMessage's callback uses mGson and the drawee view
        // created there.
        initUI();
        getMessage();
    }


    private void initUI() {
        mGson = new Gson();
        set_iv_back = (FrameLayout) findViewById(R.id.set_iv_back);
        set_iv_back.setOnClickListener(this);
        takePhoto = getTakePhoto();

        // itemsOnClick is a field initializer, so it is already set when the popup is built here.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(ZhangYeZhaoPianActivity.this, itemsOnClick);
        // 上传
        ((Button) findViewById(R.id.mps_btn_upload)).setOnClickListener(this);
        ljkd_img_yingYeZhiZhao = ((SimpleDraweeView) findViewById(R.id.ljkd_img_yingYeZhiZhao));
        ljkd_img_yingYeZhiZhao.setOnClickListener(this);

    }

    /**
     * Only the MEDIA_MOUNTED state counts; a read-only mount or missing storage returns false.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds "IMG_" plus the date and time to the second, then ".png". Two calls in the same
     * second yield the same name.
     */
    private String getPhoneFileName() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String date = sdf.format(d) + ".png";
        return date;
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


    /**
     * The original path is decoded through ImageDispose.getBitmapFromFile with 800 and 500. A null
     * bitmap only shows a toast and leaves yingYieZhiZhaoFile unchanged. OutOfMemoryError is
     * caught so a very large image produces a toast instead of a crash.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String pathString;
        pathString = result.getImage().getOriginalPath();
        try {
            File f = new File(pathString);
            Bitmap b = ImageDispose.getBitmapFromFile(f, 800, 500);

            if (b == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
            } else {
                if (paiZhaoType == 111) {
                    ljkd_img_yingYeZhiZhao.setImageBitmap(b);
                    // saveBitmapFile may return null, which replaces any earlier file; the next
                    // upload then asks for a photo again.
                    yingYieZhiZhaoFile = saveBitmapFile(b);
                }
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Writes into getCacheDir under a timestamp name at JPEG quality 100. Returns null when
     * compress reports failure or an IOException occurs. try-with-resources closes the stream on
     * every path, including the early return.
     */
    private File saveBitmapFile(Bitmap bitmap) {
        File file = new File(getCacheDir(), getPhoneFileName());
        try (BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file))) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                return null;
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ljkd_img_yingYeZhiZhao:
                paiZhaoType = 111;
                // The anchor is the llkd_all view from a freshly inflated activity_li_ji_kai_dian
                // layout; the popup is placed at bottom centre with zero offsets.
                mFinishProjectPopupWindow.showAtLocation((View) View.inflate(this, R.layout.activity_li_ji_kai_dian, null).findViewById(R.id.llkd_all),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.set_iv_back:  //返回
                finish();
                break;

            case R.id.mps_btn_upload: //上传数据
                uploadmingPianData();
                break;

        }
    }

    //mFinishProjectPopupWindow 的点击监听
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // 隐藏popup
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                // 点击相册之后
                case R.id.popupwindow_Button_abandonProject:
                    isShanChun = false;
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/"
                            + getPhoneFileName();
                    pictureFile = new File(pictureString);

                    imageUri = Uri.fromFile(pictureFile);
                    // onPickFromGallery takes no Uri, so the path built above is not passed on;
                    // the picked image's path arrives through takeSuccess.
                    takePhoto.onPickFromGallery();

                    break;
                // 点击拍照之后
                case R.id.popupwindow_Button_saveProject:
                    // Without mounted external storage this branch does nothing and shows no
                    // message.
                    if (hasSdcard()) { // 如果有内存卡，就写入数据
                        if (hasSdcard()) { // 如果有内存
                            isShanChun = true;
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/"
                                    + getPhoneFileName();
                            pictureFile = new File(pictureString);
                            imageUri = Uri.fromFile(pictureFile); // 使用Uri类解析相关数据
                            // The camera is told to write the capture to imageUri, a
                            // timestamp-named file under the "picture" root from UserSdSavrFile.
                            takePhoto.onPickFromCapture(imageUri);
                        }
                    }
                    break;

                // 取消相关操作
                case R.id.popupwindow_cancelButton:
                    mFinishProjectPopupWindow.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The call returns before any request is made when no photo has been saved. userid falls back
     * to an empty string when the preference is missing. The progress dialog shown before the post
     * is dismissed in both onSuccess branches and in onError.
     */
    private void uploadmingPianData() {
        if (yingYieZhiZhaoFile == null) {
            Toast.makeText(UIUtils.getContext(), "请先选择照片", Toast.LENGTH_LONG).show();
            return;
        }
        RequestParams params = new RequestParams(Confing.zhanYeZiZhiUrl);
        params.setMultipart(true);
        // connect timeout is given in milliseconds, so 120000 is two minutes.
        params.setConnectTimeout(120000); //设置超时时间，120秒
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.addBodyParameter("yimg", yingYieZhiZhaoFile);
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response is read as YanZhengMaModel, and isSuccess alone picks the branch;
                // on failure the server's msg is shown.
                YanZhengMaModel model = mGson.fromJson(result, YanZhengMaModel.class);
                if (model.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), "上传成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    // Result code 666 with an empty intent tells the caller the upload succeeded
                    // before this screen closes.
                    setResult(666, intent);
                    finish();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //获取信息
    private void getMessage() {
        // Posts only the stored userid. On success the drawee loads youLianImageUrl joined
        // directly with getObj1().getZhanye(); for example, a base ending in "/" plus "a/b.jpg"
        // gives base + "a/b.jpg".
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.zhiZhiHuiXianUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ZiZhiHuiXiangModel model = mGson.fromJson(result, ZiZhiHuiXiangModel.class);
                if (model.isSuccess()) {

                    ljkd_img_yingYeZhiZhao.setImageURI(Confing.youLianImageUrl + model.getObj1().getZhanye());
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Runs after either branch, so the dialog is closed whatever the model says.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {

                // Transport errors show the raw error text after the dialog is closed.
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }
}
