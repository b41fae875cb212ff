/*
 * Lets the user write a feedback message, attach up to four photos from the gallery or camera, and
 * post both as one multipart request. The photo grid is backed by three parallel lists (bitmaps,
 * string forms, saved files), with a trailing null in the bitmap list acting as the "add" tile.
 * Tapping a tile records its index in clickCount_pic and opens the popup. TakePhoto then calls
 * takeSuccess, which fills that index and appends a new add tile while fewer than four are shown.
 * Submitting checks the text and photos, uploads, and on success shows a non-cancelable dialog
 * that closes the activity.
 */
package com.talvaro.yl.f5Fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.FaBuXuQiuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.faBuXuQiu.FBXQPictureAdapter;
import com.talvaro.yl.faBuXuQiu.FaBuUploadModel;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FanKuiXinXiActivity extends TakePhotoActivity implements View.OnClickListener {
    private MyGridView fbxq_myGv_picture;
    private FBXQPictureAdapter fbxqPictureAdapter;
    /**
     * Grid data; a null entry is the add tile, and it is absent once four photos are shown.
     */
    private List<Bitmap> picture_bitmap_list = new ArrayList<>();
    /**
     * String forms of the picked bitmaps; its size is what the upload check uses to require at
     * least one photo.
     */
    private List<String> picture_string_list = new ArrayList<>();
    /**
     * Files sent under the repeated "multipartFile" parameter; index i matches tile i in
     * picture_bitmap_list.
     */
    private List<File> picture_file_list = new ArrayList<>();
    private TakePhoto takePhoto;
    /**
     * Tile index tapped last; takeSuccess writes the picked image at this position.
     */
    private int clickCount_pic = 0;
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    private String pictureString;
    private Uri imageUri;
    private File pictureFile;
    private Button fbxq_btn_tiJiao;
    private AlertDialog alertDialog;
    private Gson mGson;
    private String yiJiID = "";
    private FaBuFuWuAdapter faBuXUQiuAdapter;
    private FaBuXuQiuModel faBuXuQiuModel;
    // 拍照时为 true，选取成功后删除原图
    boolean isShanChu = false;
    private EditText fk_et_xiangXiMiaoShu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the description field visible above the keyboard without resizing the
        // grid.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fan_kui_xin_xi);
        initUI();
    }

    private void initUI() {
        mGson = new Gson();
        ((FrameLayout) findViewById(R.id.fbfw_fl_back)).setOnClickListener(this);
        // ----------------- 选择照片九宫格控件 start-----------------//
        fbxq_myGv_picture =((MyGridView) findViewById(R.id.fbxq_myGv_picture));
        // Seeds the grid with the single add tile, so an empty form shows one tappable cell.
        picture_bitmap_list.add(null);
        fbxqPictureAdapter = new FBXQPictureAdapter(picture_bitmap_list);
        fbxq_myGv_picture.setAdapter(fbxqPictureAdapter);
        fbxq_myGv_picture.setOnItemClickListener(new XuanZeZhaoPianItemClick());
        fbxq_myGv_picture.setOnItemLongClickListener(new XuanZeZhaoPianItemLongClick());
        // The popup's buttons are routed to itemsOnClick, which starts the gallery pick or camera
        // capture.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(this, itemsOnClick);
        takePhoto = getTakePhoto();

        fbxq_btn_tiJiao = ((Button) findViewById(R.id.fbxq_btn_tiJiao));
        fbxq_btn_tiJiao.setOnClickListener(this);

        fk_et_xiangXiMiaoShu = (EditText) findViewById(R.id.fk_et_xiangXiMiaoShu);
    }
    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Dismisses first so the popup is gone before TakePhoto starts its own screen.
        public void onClick(View v) {
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_Button_abandonProject:
                    isShanChu = false;
                    // Each pick gets a fresh timestamped path under the "picture" log root; the
                    // camera branch hands this URI to the capture call as its output.
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(
                            pictureString);
                    imageUri = Uri.fromFile(pictureFile);
                    takePhoto.onPickFromGallery();
                    break;
                case R.id.popupwindow_Button_saveProject:
                    if (hasSdcard()) {
                        if (hasSdcard()) {
                            // Marks the result as a camera shot, so takeSuccess deletes the
                            // full-size original once a scaled copy has been saved.
                            isShanChu = true;
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                            pictureFile = new File(
                                    pictureString);
                            imageUri = Uri.fromFile(pictureFile);
                            takePhoto.onPickFromCapture(imageUri);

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
    // 判断sd卡是否存在
    private boolean hasSdcard() {
        // Only the MEDIA_MOUNTED state counts; read-only or absent storage returns false, and the
        // camera branch then does nothing.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // 获取图片名称获取系统时间
    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Gives "IMG_" plus date and time to the second, then ".png", so two calls within the same
        // second give the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        Toast.makeText(this.getApplicationContext(), "您取消了拍照", Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Toast.makeText(this.getApplicationContext(), "拍照失败", Toast.LENGTH_LONG).show();
    }

    /**
     * TakePhoto's success callback for both gallery and camera; it relies on clickCount_pic having
     * been set by the tile tap that opened the popup.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String path = result.getImage().getOriginalPath();
        try {
            // The bitmap is loaded with the limits 800 and 500; a null result is reported to the
            // user as no photo taken.
            Bitmap bitmap = ImageDispose.getBitmapFromFile(new File(path), 800, 500);
            if (bitmap != null) {
                File savedFile = saveBitmapFile(bitmap);
                if (savedFile == null) {
                    Toast.makeText(this.getApplicationContext(), "保存图片失败", Toast.LENGTH_LONG).show();
                    return;
                }
                String iconString = ImageWaterUtil.convertIconToString(bitmap);
                picture_bitmap_list.set(clickCount_pic, bitmap);
                // Index equal to the file count means the add tile was tapped. Example: files
                // empty and bitmaps [null], tap 0: the file is appended and a null is added,
                // giving [b0, null]. On the fourth photo the size is already 4, so no new add tile
                // appears. A lower index replaces an existing photo in place.
                if (clickCount_pic == picture_file_list.size()) {
                    picture_file_list.add(savedFile);
                    picture_string_list.add(iconString);
                    if (picture_bitmap_list.size() != 4) {
                        picture_bitmap_list.add(null);
                    }
                } else {
                    picture_file_list.set(clickCount_pic, savedFile);
                    picture_string_list.set(clickCount_pic, iconString);
                }
                if (isShanChu) {
                    File f = new File(path);
                    f.getAbsoluteFile().delete();
                }
                fbxqPictureAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this.getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(this.getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }
    }

    // bitmap 转 file
    private File saveBitmapFile(Bitmap bitmap) {
        // Writes a JPEG at quality 100 to a timestamped file in the app's cache folder. On an
        // IOException the trace is printed and null is returned.
        File file = new File(getCacheDir(), getPhoneFileName());//将要保存图片的路径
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbfw_fl_back:
                finish();
                break;
            case R.id.fbxq_btn_tiJiao:
                // Disabled to block repeated submits; every exit path in uploadFileData except
                // cancellation turns it back on.
                fbxq_btn_tiJiao.setEnabled(false);
                uploadFileData();
                break;
        }

    }


    /**
     * 上传数据，文字
     */

    private void uploadFileData() {
        // Validation runs before the progress dialog, so a rejected form re-enables the button and
        // returns without any network call.
        if (TextUtils.isEmpty(fk_et_xiangXiMiaoShu.getText().toString().trim())) {
            fbxq_btn_tiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(), "请输入您的具体描述", Toast.LENGTH_LONG).show();
            return;
        }
        if (picture_string_list.size() == 0) {
            fbxq_btn_tiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(), "请至少选择或者拍摄一张照片", Toast.LENGTH_LONG).show();
            return;
        }
        ProgressDialogUtil.ShowMessageDialog("正在上传...", this);
        RequestParams entity = new RequestParams(Confing.fanKuiUrl);
        entity.setMultipart(true);//设置文件上传
        // Connection timeout is 120000 ms, which is two minutes, allowing for slow photo uploads.
        entity.setConnectTimeout(120000);//设置请求服务器连接超时时间；
        entity.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre,""));
        entity.addBodyParameter("massage", fk_et_xiangXiMiaoShu.getText().toString().trim());


        // All photos go under the same part name "multipartFile", one part per file in tile order.
        for (int i = 0; i < picture_file_list.size(); i++) {
            entity.addBodyParameter("multipartFile", picture_file_list.get(i));
        }
        x.http().post(entity, new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                // The reply is parsed as FaBuUploadModel; isSuccess() picks between the thank-you
                // dialog and a toast of the server's msg.
                FaBuUploadModel faBuUploadModel = new Gson().fromJson(result, FaBuUploadModel.class);
                if (faBuUploadModel.isSuccess()) {
                    fbxq_btn_tiJiao.setEnabled(true);
                    ShowSuccesslayout();
                } else {
                    fbxq_btn_tiJiao.setEnabled(true);
                    Toast.makeText(UIUtils.getContext(), faBuUploadModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The progress dialog is dismissed after either branch, so it also closes when the
                // server reports failure.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                fbxq_btn_tiJiao.setEnabled(true);
                // Network or parse errors are shown raw through ex.toString().
                Toast.makeText(UIUtils.getContext(), "错误=" + ex.toString() , Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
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
     * 弹出上传成功布局
     */
    private void ShowSuccesslayout() {
        View successView = View.inflate(this,R.layout.upload_kai_dian_success_layout,null);
        Button success_btn = (Button) successView.findViewById(R.id.success_btn);
        TextView success_tv_message = (TextView) successView.findViewById(R.id.success_tv_message);
        success_tv_message.setText("温馨提示\n反馈成功,谢谢!");
        TextView success_tv_fuBiaoTi = (TextView) successView.findViewById(R.id.success_tv_fuBiaoTi);
        success_tv_fuBiaoTi.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(successView);
        alertDialog = builder.create();
        // Not cancelable, so back or an outside tap can't close it; only success_btn does, and
        // that also finishes the activity.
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
                FanKuiXinXiActivity.this.finish();
            }
        });
    }


    // 选择照片九宫格item点击事件
    private class XuanZeZhaoPianItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the keyboard so the bottom popup isn't covered while the description is being
            // edited.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            clickCount_pic = position;
            // The anchor comes from a freshly inflated layout and serves only to supply a window
            // token for showAtLocation at the bottom centre.
            mFinishProjectPopupWindow.showAtLocation((View) UIUtils.inflate(R.layout.activity_fa_bu_xu_qiu).findViewById(R.id.geRen), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 电子类型点击事件
     */
    private class DianZiTypeItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (faBuXuQiuModel != null) {
                for (int i = 0; i < faBuXuQiuModel.getObj().size(); i++) {
                    if (i != position) {
                        faBuXuQiuModel.getObj().get(i).setIsSelected(0);
                    }
                }
                faBuXuQiuModel.getObj().get(position).setIsSelected(1);
                if (faBuXUQiuAdapter != null) {
                    faBuXUQiuAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // 选择照片九宫格 item 长按事件
    private class XuanZeZhaoPianItemLongClick implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            // Long-pressing the add tile (null) does nothing; the true return stops a normal click
            // from also firing.
            if (picture_bitmap_list.get(position) != null) {
                // With four photos there is no add tile, so after removing one a null is appended
                // to bring the add tile back. Example: [b0,b1,b2,b3], remove 1 → [b0,b2,b3,null].
                if (picture_file_list.size() == 4) {
                    picture_string_list.remove(position);
                    picture_bitmap_list.remove(position);
                    picture_file_list.remove(position);
                    picture_bitmap_list.add(null);
                } else {
                    // When not full the list already ends in the add tile, so removing the photo
                    // is enough; a list holding only that tile is left as is.
                    if (picture_bitmap_list.size() != 1) {
                        picture_string_list.remove(position);
                        picture_bitmap_list.remove(position);
                        picture_file_list.remove(position);
                    }
                }
                fbxqPictureAdapter.notifyDataSetChanged();
            }
            return true;
        }
    }
}
