/*
 * Lets the user fill a grid with up to six photos, taken with the camera or picked from the
 * gallery, and upload them in one multipart post. Tapping a grid cell stores its position in
 * clickCount_pic and opens a popup. The popup's buttons start a TakePhoto capture or a gallery
 * pick, and the library then calls takeSuccess, which decodes the image and writes it into the
 * lists at that position. picture_bitmap_list backs the grid and keeps one trailing null "add"
 * cell while fewer than six photos are held, so until the grid is full it is one entry longer than
 * picture_file_list. Long-pressing a filled cell removes it, and uploadFileData sends every saved
 * file.
 */
package com.talvaro.yl.f1Fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.FaBuXuQiuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f5Fragment.FaBuFuWuAdapter;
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

public class HomeGeReFaHongBaoActivity extends TakePhotoActivity implements View.OnClickListener {
    private FaBuFuWuAdapter faBuXUQiuAdapter;
    private String pictureString;
    private File pictureFile;
    private Uri imageUri;
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    private MyGridView fbxq_myGv_picture;
    private FBXQPictureAdapter fbxqPictureAdapter;
    /**
     * Grid contents, where index i matches index i of picture_file_list; a null entry is the empty
     * add cell and is always last.
     */
    private List<Bitmap> picture_bitmap_list = new ArrayList<Bitmap>();
    private List<String> picture_string_list = new ArrayList<String>();
    /**
     * JPEG copies written by saveBitmapFile, one per filled cell in grid order; these are the
     * files that get uploaded.
     */
    private List<File> picture_file_list = new ArrayList<>();
    /**
     * Grid position of the last tap; takeSuccess reads it to decide whether to replace a photo or
     * append a new one.
     */
    private int clickCount_pic = 0;
    private TakePhoto takePhoto;
    private AlertDialog alertDialog;
    private FaBuXuQiuModel faBuXuQiuModel;
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fa_hong_bao_ge_ren);
        initUI();
    }

    //初始化组件
    private void initUI() {
        // 返回界面
        ((FrameLayout) findViewById(R.id.fbfw_fl_back)).setOnClickListener(this);
        findViewById(R.id.fbxq_btn_tiJiao).setOnClickListener(this);
        fbxq_myGv_picture = (MyGridView) findViewById(R.id.fbxq_myGv_picture);
        // Seeds the single null cell so the grid starts with one add slot.
        picture_bitmap_list.add(null);
        fbxqPictureAdapter = new FBXQPictureAdapter(picture_bitmap_list);
        fbxq_myGv_picture.setAdapter(fbxqPictureAdapter);
        fbxq_myGv_picture.setOnItemClickListener(new XuanZeZhaoPianItemClick());
        fbxq_myGv_picture.setOnItemLongClickListener(new XuanZeZhaoPianItemLongClick());
        // The popup sends its button clicks to itemsOnClick.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(this, itemsOnClick);
        takePhoto = getTakePhoto();
    }

    private class XuanZeZhaoPianItemClick implements
            AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {
            clickCount_pic = position;
            // Shows the popup at the bottom centre, using a view from a freshly inflated layout as
            // the anchor.
            mFinishProjectPopupWindow.showAtLocation((View) UIUtils.inflate(R.layout.activity_fa_bu_xu_qiu).findViewById(R.id.geRen),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is closed before acting, whichever button was pressed.
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_Button_saveProject:
                    if (hasSdcard() && hasSdcard()) {
                        // Marks the source file as a camera capture, so takeSuccess deletes it
                        // after copying.
                        isShanChu = true;
                        // Builds a timestamped target path under the picture root and passes its
                        // Uri to TakePhoto, which writes the capture there.
                        pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                        pictureFile = new File(pictureString);
                        imageUri = Uri.fromFile(pictureFile);
                        takePhoto.onPickFromCapture(imageUri);
                    }
                    break;
                case R.id.popupwindow_Button_abandonProject:
                    // Gallery picks keep the user's original file, because takeSuccess deletes the
                    // source only when this flag is true.
                    isShanChu = false;
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);
                    takePhoto.onPickFromGallery();
                    break;
                case R.id.popupwindow_cancelButton:
                    mFinishProjectPopupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * 检查是否存在SDCard
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // True only when external storage is mounted with read and write access.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 用时间作为文件名
     */
    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The pattern has one-second resolution, so two calls within the same second return the
        // same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        Toast.makeText(getApplicationContext(), "您取消了拍照", Toast.LENGTH_LONG).show();
    }

    /**
     * Set by the popup: true for camera captures and false for gallery picks. It decides whether
     * takeSuccess deletes the source file.
     */
    boolean isShanChu = false;

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Toast.makeText(getApplicationContext(), "拍照失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Path of the image that TakePhoto captured or picked.
        String cacheFilePath = result.getImage().getOriginalPath();
        try {
            // Decoded through ImageDispose with the bounds 800 and 500; a null result returns
            // early and leaves every list unchanged.
            Bitmap bitmap = ImageDispose.getBitmapFromFile(new File(cacheFilePath), 800, 500);
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
                return;
            } else {
                String iconString = ImageWaterUtil.convertIconToString(bitmap);
                File savedFile = saveBitmapFile(bitmap);
                if (savedFile == null) {
                    Toast.makeText(getApplicationContext(), "保存图片失败", Toast.LENGTH_LONG).show();
                    return;
                }
                // Overwrites the tapped cell, which holds either an existing photo or the trailing
                // null.
                picture_bitmap_list.set(clickCount_pic, bitmap);
                // Tapping the null cell gives a position equal to the file count, so the photo is
                // appended. For example, with three files the null sits at index 3; the new file
                // goes to index 3 and a new null is added at index 4. When the sixth file lands,
                // the bitmap list already has six entries, so no null is added and the grid is
                // full.
                if (clickCount_pic == picture_file_list.size()) {
                    picture_string_list.add(iconString);
                    picture_file_list.add(savedFile);
                    if (picture_bitmap_list.size() != 6) {
                        picture_bitmap_list.add(null);
                    }
                } else {
                    // Tapping an existing photo replaces its file in place.
                    picture_string_list.set(clickCount_pic, iconString);
                    picture_file_list.set(clickCount_pic, savedFile);
                }
                if (isShanChu) {
                    // Removes the camera's source file; the JPEG copy made by saveBitmapFile is
                    // kept.
                    File fileDelete = new File(cacheFilePath).getAbsoluteFile();
                    fileDelete.delete();
                }
                fbxqPictureAdapter.notifyDataSetChanged();
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }
    }

    private class XuanZeZhaoPianItemLongClick implements
            AdapterView.OnItemLongClickListener {
        public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                       int position, long id) {
            // Long-presses on the null add cell change nothing, but they are still consumed by
            // returning true.
            if (picture_bitmap_list.get(position) != null) {
                // 列表已满时，删除后补回添加图片的空位
                if (picture_file_list.size() == 6) {
                    picture_string_list.remove(position);
                    picture_bitmap_list.remove(position);
                    picture_file_list.remove(position);
                    picture_bitmap_list.add(null);
                } else if (picture_bitmap_list.size() != 1) {
                    picture_string_list.remove(position);
                    picture_bitmap_list.remove(position);
                    picture_file_list.remove(position);
                }
                fbxqPictureAdapter.notifyDataSetChanged();
            }
            return true;
        }
    }


    /****
     * 保存图片文件
     */
    private File saveBitmapFile(Bitmap mBitmap) {
        // Writes to a timestamped file in the app's cache folder.
        File filecacheDir = new File(getCacheDir(), getPhoneFileName());
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filecacheDir))) {
            // Full-quality JPEG.
            boolean written = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            if (!written) {
                filecacheDir.delete();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            filecacheDir.delete();
            return null;
        }
        // The File is returned only when writing succeeded; otherwise null is returned.
        return filecacheDir;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbfw_fl_back:
                finish();
                break;
            case R.id.fbxq_btn_tiJiao:
                uploadFileData();
                break;
        }
    }

    private void uploadFileData() {
        // The progress dialog stays open until onSuccess or onError closes it.
        ProgressDialogUtil.ShowMessageDialog("正在上传...", this);
        RequestParams params = new RequestParams(Confing.uploadFuWuDataUrl);
        params.setMultipart(true);
        params.setConnectTimeout(120 * 1000);
        // The user id and type come from preferences and are empty strings when unset.
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.addBodyParameter("istype", PrefUtils.getString(Confing.faBuFuWuTypePre, ""));
        // Every file is added under the same part name, giving one repeated multipartFile part per
        // photo in grid order.
        for (int i = 0; i < picture_file_list.size(); i++) {
            params.addBodyParameter("multipartFile", picture_file_list.get(i));
        }
        params.addBodyParameter("system_code2", "");
        params.addBodyParameter("system_name2", "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed as JSON into FaBuUploadModel. On success the blocking dialog
                // is shown; otherwise the server's message appears in a toast.
                FaBuUploadModel model = mGson.fromJson(result, FaBuUploadModel.class);
                if (model.isSuccess()) {
                    ShowSuccesslayout();
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex.toString(), Toast.LENGTH_LONG).show();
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

    private void ShowSuccesslayout() {
        View view = View.inflate(this, R.layout.upload_kai_dian_success_layout, null);
        Button success_btn = (Button) view.findViewById(R.id.success_btn);
        TextView success_tv_message = (TextView) view.findViewById(R.id.success_tv_message);
        TextView success_tv_fuBiaoTi = (TextView) view.findViewById(R.id.success_tv_fuBiaoTi);
        success_tv_message.setText("温馨提示\n发布服务成功");
        success_tv_fuBiaoTi.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);   //点击屏幕其他地方  窗口不消失
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        // The dialog's only way out: this button closes it, clears the field and finishes the
        // activity.
        success_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
