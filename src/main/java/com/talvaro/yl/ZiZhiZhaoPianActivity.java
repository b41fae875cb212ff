/*
 * Shows a user's qualification photo and lets them replace and upload it. On creation it posts the
 * stored user ID and shows the image path the server returns. Tapping the image sets paiZhaoType
 * to 111 and opens a popup that starts a camera capture or a gallery pick through TakePhoto.
 * takeSuccess decodes the result, shows it and saves it as a cache file in yingYieZhiZhaoFile. The
 * upload button sends that file with the user ID as a multipart post, and on success returns
 * result code 666 to the caller and closes.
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

public class ZiZhiZhaoPianActivity extends TakePhotoActivity implements View.OnClickListener {
    private Intent intent;
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    private TakePhoto takePhoto;
    private Uri imageUri;
    private File pictureFile; // 拍摄照片文件
    private String pictureString;
    private SimpleDraweeView ljkd_img_yingYeZhiZhao;
    boolean isShanChun = false;
    /**
     * Stays 0 until the image is tapped; takeSuccess only uses a photo while this is 111.
     */
    private int paiZhaoType = 0;
    private ImageView yyzzrz_img_zhiZhao;
    /**
     * Stays null until a photo has been taken and saved. An upload before that is refused with a
     * prompt to take or pick a photo.
     */
    private File yingYieZhiZhaoFile;
    private FrameLayout set_iv_back;
    private Gson mGson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_zhi_zhao_pian);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initUI();
        getMessage();
    }

    /**
     * Builds the popup with itemsOnClick, so the capture and gallery buttons route to that
     * listener. takePhoto comes from the TakePhotoActivity base, and its results arrive in
     * takeSuccess, takeFail and takeCancel.
     */
    private void initUI() {
        mGson = new Gson();
        set_iv_back = (FrameLayout) findViewById(R.id.set_iv_back);
        set_iv_back.setOnClickListener(this);
        takePhoto = getTakePhoto();
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(ZiZhiZhaoPianActivity.this, itemsOnClick);
        Button mps_btn_upload = (Button) findViewById(R.id.mps_btn_upload);
        mps_btn_upload.setOnClickListener(this);
        ljkd_img_yingYeZhiZhao = (SimpleDraweeView) findViewById(R.id.ljkd_img_yingYeZhiZhao);
        ljkd_img_yingYeZhiZhao.setOnClickListener(this);
    }

    /**
     * 　* 检查SD卡是否存在 　* @return 　
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount reports a different state and returns
        // false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 　* 获取图片以时间命名 　* 以时间再命名上传的照片 　* @return 　
     */
    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis()); // 格式化时间
        // The quoted 'IMG' is literal text, so names take the form IMG_yyyyMMdd_HHmmss.png. Two
        // calls within the same second give the same name, and a later file with that name
        // replaces the earlier one.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String filename = dateFormat.format(date) + ".png";
        return filename;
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
        // Uses the original file path, not a compressed copy, as the source to decode.
        String path = result.getImage().getOriginalPath();
        try {
            // Passes 800 and 500 to ImageDispose along with the file; a null result is treated as
            // no photo taken.
            Bitmap gBitmap = ImageDispose.getBitmapFromFile(new File(path), 800, 500);
            if (gBitmap == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
                return;
            } else {

                if (paiZhaoType == 111) {
                    ljkd_img_yingYeZhiZhao.setImageBitmap(gBitmap);
                    // If saving fails, saveBitmapFile returns null. The preview still shows the
                    // new photo, but the upload is then refused until a photo is saved.
                    yingYieZhiZhaoFile = saveBitmapFile(gBitmap);

                }
            }

        } catch (OutOfMemoryError oom) {
            // Decoding a large image can run out of memory. Only a toast is shown, and the preview
            // and yingYieZhiZhaoFile keep their previous values.
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 　* 保存bitmap加载到本地
     * 　* @param bitmap 　
     */
    private File saveBitmapFile(Bitmap bitmap) {
        // The name ends in .png but the data is JPEG at quality 100, and the file goes to the
        // app's cache folder.
        File file = new File(getCacheDir(), getPhoneFileName());//将要保存图片的路径
        // try-with-resources closes the stream on both paths; any IOException returns null instead
        // of a file.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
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
            case R.id.set_iv_back:
                finish();
                break;
            case R.id.mps_btn_upload:
                uploadmingPianData();
                break;
            case R.id.ljkd_img_yingYeZhiZhao:
                paiZhaoType = 111;
                // paiZhaoType is set before the popup opens, so the photo that comes back is
                // applied to the image in takeSuccess.
                mFinishProjectPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    private void uploadmingPianData() {
        // Guards against an upload before any photo has been saved in this screen; the image
        // loaded from the server in getMessage does not count.
        if (yingYieZhiZhaoFile == null) {
            Toast.makeText(UIUtils.getContext(), "请先拍照或选择照片", Toast.LENGTH_LONG).show();
            return;
        }
        RequestParams params = new RequestParams(Confing.zhanYeZiZhiUrl);
        params.setMultipart(true);
        // 120 * 1000 ms gives a two-minute connect timeout for the multipart upload.
        params.setConnectTimeout(120 * 1000);
        //添加普通字符串参数
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // The saved file is sent under the form field "qimg" next to "userid".
        params.addBodyParameter("qimg", yingYieZhiZhaoFile);
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ZiZhiZhaoPianActivity.this);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                YanZhengMaModel beans = mGson.fromJson(result, YanZhengMaModel.class);
                if (beans.isSuccess() == true) {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), "上传成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    // Result code 666 with an empty Intent tells the calling screen that the
                    // upload succeeded.
                    setResult(666, intent);
                    finish();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    // On a server-side failure the screen stays open and shows the message the
                    // server returned.
                    Toast.makeText(UIUtils.getContext(), beans.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ProgressDialogUtil.DisMisMessage();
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

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup closes first for every button, so each branch starts with it dismissed.
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_Button_saveProject:
                    /**
                     * 图片路径
                     */
                    if (hasSdcard()) {
                        if (hasSdcard()) {
                            isShanChun = true;
                            // The capture target is a new timestamped file under the "picture"
                            // root from UserSdSavrFile. Its Uri is handed to the camera as the
                            // output location.
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                            pictureFile = new File(pictureString);
                            imageUri = Uri.fromFile(pictureFile);
                            takePhoto.onPickFromCapture(imageUri);
                        }
                    }
                    break;
                case R.id.popupwindow_Button_abandonProject:
                    isShanChun = false;
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);
                    // Gallery picks do not check hasSdcard; the chosen image arrives in
                    // takeSuccess like a capture does.
                    takePhoto.onPickFromGallery();
                    break;

                case R.id.popupwindow_cancelButton:
                    mFinishProjectPopupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private void getMessage() {
        // The progress dialog opened here is closed in both callbacks; on a failed response it is
        // dismissed twice, once in the else branch and once after it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ZiZhiZhaoPianActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.zhiZhiHuiXianUrl, map, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
                ZiZhiHuiXiangModel beans = mGson.fromJson(result, ZiZhiHuiXiangModel.class);
                if (beans.isSuccess() == true) {
                    // The image URL is Confing.youLianImageUrl followed by the zizhi path from
                    // obj1; SimpleDraweeView loads it through Fresco.
                    ljkd_img_yingYeZhiZhao.setImageURI(Confing.youLianImageUrl + beans.getObj1().getZizhi());
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), beans.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                // Network or parse errors from Xutils arrive here as a string and are shown to the
                // user as-is.
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }
}
