/*
 * Screen for editing a service that was already published. On start it posts the service id to
 * xiuGaiFuWuUrl and fills the price, title and remark fields. It marks the tags whose ids appear
 * in the saved tab string, and downloads the existing images on a worker thread into the picture
 * grid. Photos taken with the camera or picked from the gallery arrive through the TakePhoto
 * callbacks and fill the grid cell last tapped; a long press removes a photo. Three lists kept at
 * matching indices back the grid. Submitting checks the inputs, sends a multipart post to
 * xiuGaiFuWuUploadUrl, and shows a dialog that closes the screen.
 */
package com.talvaro.yl.f5Fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.XiuGaiFuWuModel;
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
import com.talvaro.yl.utils.Xutils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Extends TakePhotoActivity so that camera and gallery results come back through takeSuccess,
 * takeFail and takeCancel instead of onActivityResult.
 */
public class XiuGaiFaBuFuWuActivity extends TakePhotoActivity implements View.OnClickListener {

    private TakePhoto takePhoto;
    private Uri imageUri;
    private String pictureString;
    private File pictureFile;
    private int isXuanHuanCount = 0;
    /**
     * Backs the picture grid. A trailing null is the empty "add" cell, and that cell is not
     * re-added once the list reaches six entries, so at most six pictures are held.
     */
    private List<Bitmap> picture_bitmap_list = new ArrayList<>();
    /**
     * String forms from ImageWaterUtil.convertIconToString. Submitting only checks that this list
     * is not empty.
     */
    private List<String> picture_string_list = new ArrayList<>();
    /**
     * Files sent as "multipartFile" parts. For filled cells, the index matches
     * picture_bitmap_list.
     */
    private List<File> picture_file_list = new ArrayList<>();
    /**
     * Grid index of the last tapped picture cell, set by XuanZeZhaoPianItemClick and read in
     * takeSuccess to decide which slot the new photo fills.
     */
    private int clickCount_pic = 0;

    private TextView fbfw_tv_leiBie;
    private TextView fbfw_tv_biaoQian;
    private MyGridView fbxq_myGridView_dianZiFangShi;
    private XiuGaiFaBuFuWuAdapter faBuXUQiuAdapter;
    private MyGridView fbxq_myGv_picture;
    private FBXQPictureAdapter fbxqPictureAdapter;
    private String yiJiID = "";
    private Gson mGson;
    /**
     * Stays null until getBiaoQianData succeeds. The tag click handler checks for null, and
     * uploadFileData returns while it is null.
     */
    private XiuGaiFuWuModel xiuGaiFuWuModel;
    private EditText fbfw_et_juTiYaoQiu;
    private EditText fbfw_et_jiaGe;
    private EditText fbfw_et_biaoTi;
    private TextView dt_xiaLa_contetText;
    private AlertDialog alertDialog;
    /**
     * True when the camera was chosen, so takeSuccess deletes the captured original after copying
     * it into the grid.
     */
    boolean isShanChu = false;
    /**
     * Sent as "id" both when fetching the saved data and when uploading the changes.
     */
    private String fuWuId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN moves the window instead of resizing it when the keyboard opens, so the
        // focused field stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_xiu_gai_fa_bu_fu_wu);

        initUI();
    }

    private void initUI() {
        mGson = new Gson();
        Intent yiJiIDIntent = getIntent();
        yiJiID = yiJiIDIntent.getStringExtra("yiJiID");
        fuWuId = yiJiIDIntent.getStringExtra("fuWuID");

        fbfw_tv_leiBie = (TextView) findViewById(R.id.fbfw_tv_leiBie);

        FrameLayout returnImage = (FrameLayout) findViewById(R.id.fbfw_fl_back);
        returnImage.setOnClickListener(XiuGaiFaBuFuWuActivity.this);

        fbfw_tv_biaoQian = (TextView) findViewById(R.id.fbfw_tv_biaoQian);

        //点子方式
        fbxq_myGridView_dianZiFangShi = (MyGridView) findViewById(R.id.fbxq_myGridView_dianZiFangShi);
        fbxq_myGridView_dianZiFangShi.setOnItemClickListener(new DianZiTypeItemClick());

        //图片
        fbxq_myGv_picture = (MyGridView) findViewById(R.id.fbxq_myGv_picture);
        // Starts the grid with one null entry, shown as a single empty cell to tap.
        picture_bitmap_list.add(null);

        fbxqPictureAdapter = new FBXQPictureAdapter(picture_bitmap_list);
        fbxq_myGv_picture.setAdapter(fbxqPictureAdapter);
        fbxq_myGv_picture.setOnItemClickListener(new XuanZeZhaoPianItemClick());
        fbxq_myGv_picture.setOnItemLongClickListener(new XuanZeZhaoPianItemLongClick());

        //拍照弹窗
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(XiuGaiFaBuFuWuActivity.this, itemsOnClick);

        // Used by the popup buttons to start capture or gallery pick; results return to the take*
        // callbacks below.
        takePhoto = getTakePhoto();

        Button fbxq_btn_tiJiao = (Button) findViewById(R.id.fbxq_btn_tiJiao);
        fbxq_btn_tiJiao.setOnClickListener(XiuGaiFaBuFuWuActivity.this);

        fbfw_et_juTiYaoQiu = (EditText) findViewById(R.id.fbfw_et_juTiYaoQiu);
        fbfw_et_jiaGe = (EditText) findViewById(R.id.fbfw_et_jiaGe);
        fbfw_et_biaoTi = (EditText) findViewById(R.id.fbfw_et_biaoTi);

        // Runs after every view is bound, because its callback writes into the fields and the tag
        // grid.
        getBiaoQianData();
    }

    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds names shaped like IMG_yyyyMMdd_HHmmss.png; the quotes keep IMG as literal text in the
     * pattern.
     */
    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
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

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Path of the picked or captured image as returned by TakePhoto.
        String pathResults = result.getImage().getOriginalPath();
        try {
            File pFile = new File(pathResults);
            Bitmap thumbBmp = ImageDispose.getBitmapFromFile(pFile, 800, 500);
            // A null bitmap is treated as "no photo taken", and the grid is left unchanged.
            if (thumbBmp == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
                return;
            }
            File savedFile = saveBitmapFile(thumbBmp);
            if (savedFile == null) {
                Toast.makeText(getApplicationContext(), "保存图片失败", Toast.LENGTH_LONG).show();
                return;
            }
            String photoString = ImageWaterUtil.convertIconToString(thumbBmp);
            // Fills the tapped cell. It may be the trailing null add cell or an existing photo
            // being replaced.
            picture_bitmap_list.set(clickCount_pic, thumbBmp);

            // With two photos the lists are [b0,b1,null] and two files. Tapping index 2 equals the
            // file count, so a file is appended and a new null add cell follows unless six entries
            // are reached. Tapping index 0 instead replaces file 0.
            if (clickCount_pic == picture_file_list.size()) {
                picture_string_list.add(photoString);
                picture_file_list.add(savedFile);
                if (picture_bitmap_list.size() != 6) {
                    picture_bitmap_list.add(null);
                }
            } else {
                picture_string_list.set(clickCount_pic, photoString);
                picture_file_list.set(clickCount_pic, savedFile);
            }
            // Only camera captures are deleted; saveBitmapFile has already written a separate
            // copy.
            if (isShanChu) {
                File picFile = new File(pathResults);
                picFile.getAbsoluteFile().delete();
            }

            fbxqPictureAdapter.notifyDataSetChanged();
        } catch (OutOfMemoryError error) {
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 under the app's cache folder with a timestamped name;
     * the nanoTime prefix keeps images saved within the same second apart. On IOException null is
     * returned.
     */
    private File saveBitmapFile(Bitmap bitmap) {
        File file = new File(getCacheDir(), System.nanoTime() + "_" + getPhoneFileName());//将要保存图片的路径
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fbxq_btn_tiJiao:
                uploadFileData();
                break;
            case R.id.fbfw_fl_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 拍照
     */
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    /**
     * Handles the three buttons of the photo popup. The popup is dismissed first, whichever button
     * was pressed.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_Button_saveProject:
                    if (hasSdcard() && hasSdcard()) {
                        //相机拍照
                        isShanChu = true;
                        // Capture target under the "picture" folder from UserSdSavrFile; the same
                        // Uri is handed to the camera so the full image lands there.
                        pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();//时间戳+.png
                        pictureFile = new File(pictureString);
                        imageUri = Uri.fromFile(pictureFile);

                        takePhoto.onPickFromCapture(imageUri);
                    }
                    break;
                case R.id.popupwindow_Button_abandonProject:
                    isShanChu = false;
                    //相册找
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();//时间戳+.png
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);

                    // Gallery pick takes no target Uri; its result path comes back in TResult.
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

    //获取标签的数据
    private void getBiaoQianData() {
        // Shows a blocking progress dialog; both success and error callbacks dismiss it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", XiuGaiFaBuFuWuActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("id", fuWuId);
        Xutils.getInstance().post(Confing.xiuGaiFuWuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String json) {
                ProgressDialogUtil.DisMisMessage();
                XiuGaiFuWuModel loadedModel = mGson.fromJson(json, XiuGaiFuWuModel.class);
                if (loadedModel.isSuccess()) {
                    xiuGaiFuWuModel = loadedModel;
                    // Images are fetched one after another on a plain thread because returnBitMap
                    // does blocking HTTP. Each call posts to handler so the grid lists change and
                    // refresh on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < xiuGaiFuWuModel.getObj1().size(); i++) {
                                returnBitMap(Confing.imageRootUrl + xiuGaiFuWuModel.getObj1().get(i).getImageUrl());
                            }
                        }
                    }).start();

                    fbfw_et_jiaGe.setText(xiuGaiFuWuModel.getObj().getPrice());
                    fbfw_et_biaoTi.setText(xiuGaiFuWuModel.getObj().getTitle());
                    fbfw_et_juTiYaoQiu.setText(xiuGaiFuWuModel.getObj().getRemark());


                    String biaoTi = "";
                    for (int i = 0; i < xiuGaiFuWuModel.getObj2().size(); i++) {
                        // A tag is marked selected when its id is one of the comma-separated entries
                        // of the tab string. The label keeps the mobile name of the last match.
                        if (!TextUtils.isEmpty(xiuGaiFuWuModel.getObj().getTab()) && Arrays.asList(xiuGaiFuWuModel.getObj().getTab().split(",")).contains(xiuGaiFuWuModel.getObj2().get(i).getId())) {
                            xiuGaiFuWuModel.getObj2().get(i).setSel(true);
                            biaoTi = xiuGaiFuWuModel.getObj2().get(i).getMobileName();
                        }
                    }

                    fbfw_tv_leiBie.setText("信息将发布到: " + xiuGaiFuWuModel.getObj().getFtitle() + " " + xiuGaiFuWuModel.getObj().getEtitle());
                    fbfw_tv_biaoQian.setText(biaoTi);

                    // The tag grid is hidden when the server sends no tags. Submitting then skips
                    // the tag check.
                    if (xiuGaiFuWuModel.getObj2().size() > 0) {
                        fbxq_myGridView_dianZiFangShi.setVisibility(View.VISIBLE);
                    } else {
                        fbxq_myGridView_dianZiFangShi.setVisibility(View.GONE);
                    }
                    // The adapter holds the model itself, so setSel changes made by clicks show
                    // after notifyDataSetChanged.
                    faBuXUQiuAdapter = new XiuGaiFaBuFuWuAdapter(xiuGaiFuWuModel);
                    fbxq_myGridView_dianZiFangShi.setAdapter(faBuXUQiuAdapter);
                }
            }

            @Override
            public void onBackError(String errorMsg) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + errorMsg, Toast.LENGTH_LONG).show();

            }
        });
    }

    //发布
    private void uploadFileData() {
        if (xiuGaiFuWuModel == null) {
            return;
        }
        // A tag must be chosen only when tags exist.
        if (xiuGaiFuWuModel.getObj2().size() > 0) {
            boolean isSel = false;
            for (int i = 0; i < xiuGaiFuWuModel.getObj2().size(); i++) {
                if (xiuGaiFuWuModel.getObj2().get(i).isSel())
                    isSel = true;
            }
            if (!isSel) {
                Toast.makeText(UIUtils.getContext(), "请点击选择一个标签", Toast.LENGTH_LONG).show();
                return;
            }
        }

        if (TextUtils.isEmpty(fbfw_et_jiaGe.getText().toString().trim())) {
            Toast.makeText(UIUtils.getContext(), "请输入价格", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(fbfw_et_biaoTi.getText().toString().trim())) {
            Toast.makeText(UIUtils.getContext(), "请输入标题", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(fbfw_et_juTiYaoQiu.getText().toString().trim())) {
            Toast.makeText(UIUtils.getContext(), "请输入您的具体描述", Toast.LENGTH_LONG).show();
            return;
        }
        // Counts the untrimmed text, so at least eleven characters, spaces included, are needed.
        if (fbfw_et_juTiYaoQiu.getText().length() <= 10) {
            Toast.makeText(UIUtils.getContext(), "具体要求需要十字以上", Toast.LENGTH_LONG).show();
            return;
        }
        // At least one photo must be present, new or downloaded.
        if (picture_string_list.size() == 0) {
            Toast.makeText(UIUtils.getContext(), "请至少选择或者拍摄一张照片", Toast.LENGTH_LONG).show();
            return;
        }
        ProgressDialogUtil.ShowMessageDialog("正在上传...", XiuGaiFaBuFuWuActivity.this);

        RequestParams requestParams = new RequestParams(Confing.xiuGaiFuWuUploadUrl);
        // Multipart is required for the file parts. The connect timeout is two minutes (2*60*1000
        // ms).
        requestParams.setMultipart(true);
        requestParams.setConnectTimeout(2 * 60 * 1000);
        requestParams.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        requestParams.addBodyParameter("id", fuWuId);
        // User id and the publish type both come from PrefUtils; an empty string is sent when they
        // are missing.
        requestParams.addBodyParameter("istype", PrefUtils.getString(Confing.faBuFuWuTypePre, ""));
        // All files share the part name "multipartFile", added in grid order.
        for (int i = 0; i < picture_file_list.size(); i++) {
            if (picture_file_list.get(i) != null) {
                requestParams.addBodyParameter("multipartFile", picture_file_list.get(i));
            }
        }
        String mobileName = "";
        String biaoQianId = "";
        // Selected tags are joined with a trailing comma; ids 3 and 7 would give "3,7,". The click
        // handler allows only one selection, so usually one value is sent.
        for (int i = 0; i < xiuGaiFuWuModel.getObj2().size(); i++) {
            if (xiuGaiFuWuModel.getObj2().get(i).isSel()) {
                mobileName += xiuGaiFuWuModel.getObj2().get(i).getMobileName() + ",";
                biaoQianId += xiuGaiFuWuModel.getObj2().get(i).getId() + ",";
            }
        }
        requestParams.addBodyParameter("system_code2", biaoQianId);
        requestParams.addBodyParameter("system_name2", mobileName);
        // The price field is sent under the parameter name "redtype".
        requestParams.addBodyParameter("redtype", fbfw_et_jiaGe.getText().toString().trim());
        requestParams.addBodyParameter("title", fbfw_et_biaoTi.getText().toString().trim());
        requestParams.addBodyParameter("remark", fbfw_et_juTiYaoQiu.getText().toString().trim());

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                FaBuUploadModel faBuUploadModel = gson.fromJson(s, FaBuUploadModel.class);

                // The success dialog finishes the screen; on failure the server message is shown
                // and the user stays to retry.
                if (faBuUploadModel.isSuccess()) {
                    ShowSuccesslayout();
                } else {
                    Toast.makeText(UIUtils.getContext(), faBuUploadModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(UIUtils.getContext(), "错误=" + throwable.toString(), Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Builds the success dialog from a shared layout with the subtitle hidden. It is not
     * cancelable, so only its button closes it, and that also finishes the activity.
     */
    private void ShowSuccesslayout() {
        View successView = View.inflate(XiuGaiFaBuFuWuActivity.this, R.layout.upload_kai_dian_success_layout, null);
        Button success_btn = (Button) successView.findViewById(R.id.success_btn);
        TextView success_tv_message = (TextView) successView.findViewById(R.id.success_tv_message);
        success_tv_message.setText("温馨提示\n修改服务成功");
        TextView success_tv_fuBiaoTi = (TextView) successView.findViewById(R.id.success_tv_fuBiaoTi);
        success_tv_fuBiaoTi.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(XiuGaiFaBuFuWuActivity.this);
        builder.setView(successView);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        if (alertDialog != null) {
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }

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

    /**
     * Single selection: the tapped tag is set and every other tag is cleared before the adapter
     * refreshes.
     */
    private class DianZiTypeItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (xiuGaiFuWuModel != null) {
                // The label shows getName here, while the initial fill shows getMobileName.
                fbfw_tv_biaoQian.setText(xiuGaiFuWuModel.getObj2().get(i).getName());

                for (int j = 0; j < xiuGaiFuWuModel.getObj2().size(); j++) {
                    if (j != i) {
                        xiuGaiFuWuModel.getObj2().get(j).setSel(false);
                    }
                }
                xiuGaiFuWuModel.getObj2().get(i).setSel(true);
                if (faBuXUQiuAdapter != null) {
                    faBuXUQiuAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Stores the tapped index for takeSuccess, then opens the photo popup anchored to a view from
     * a freshly inflated layout, at the bottom centre.
     */
    private class XuanZeZhaoPianItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            clickCount_pic = i;
            View popView = UIUtils.inflate(R.layout.activity_fa_bu_xu_qiu);
            mFinishProjectPopupWindow.showAtLocation((View) popView.findViewById(R.id.geRen), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private class XuanZeZhaoPianItemLongClick implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Long press on the empty add cell does nothing.
            if (picture_bitmap_list.get(i) != null) {
                // With six photos there is no add cell, so after removing one a null add cell is
                // appended again.
                if (picture_file_list.size() == 6) {
                    picture_string_list.remove(i);
                    picture_bitmap_list.remove(i);
                    picture_file_list.remove(i);
                    picture_bitmap_list.add(null);
                } else {
                    // Otherwise the entry is removed from all three lists at the same index; for
                    // example [b0,b1,null] with index 0 pressed becomes [b1,null].
                    if (picture_bitmap_list.size() == 1) {
                    } else {
                        picture_string_list.remove(i);
                        picture_bitmap_list.remove(i);
                        picture_file_list.remove(i);
                    }
                }
                fbxqPictureAdapter.notifyDataSetChanged();
            }
            // Returning true consumes the long press, so the ordinary item click does not also
            // open the popup.
            return true;
        }
    }

    /**
     * 加载图片
     *
     * @param urlString
     * @return bitmap
     */
    public Bitmap returnBitMap(String urlString) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlString)
                    .openConnection();
            conn.setDoInput(true);
            // The reported content length, when known, sizes the read buffer.
            int length = conn.getContentLength();//获取文件大小
            conn.connect();
            // 取得inputstream，并将流中的信息全部拷贝到内存中
            InputStream inputStream = conn.getInputStream();
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(inputStream, length) : new BufferedInputStream(inputStream);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 0;
            Rect out = new Rect(0, 0, 0, 0);
            // Decodes the whole stream into one bitmap; out receives padding bounds and is not
            // read afterwards.
            bitmap = BitmapFactory.decodeStream(bis, out, options);// 将图片读取成bitmap格式
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            // Releases the connection together with its stream.
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (bitmap == null) {
            return null;
        }

        final String photoString = ImageWaterUtil.convertIconToString(bitmap);
        final Bitmap loadedBitmap = bitmap;
        // Each downloaded image is also saved locally so it can be uploaded again as a file part
        // with the edited data.
        final File savedFile = saveBitmapFile(bitmap);
        // The grid lists change only on the main thread. The image fills the cell after the files
        // held, the null add cell, unless six pictures are already there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int slot = picture_file_list.size();
                if (slot < picture_bitmap_list.size()) {
                    picture_string_list.add(photoString);
                    picture_bitmap_list.set(slot, loadedBitmap);
                    picture_file_list.add(savedFile);
                    // Same six-entry cap as takeSuccess; the null add cell is appended only below six.
                    if (picture_bitmap_list.size() != 6) {
                        picture_bitmap_list.add(null);
                    }
                }
            }
        });
        Message message = Message.obtain();
        // An empty message is enough; handleMessage only refreshes the grid.
        handler.sendMessage(message);
        return bitmap;
    }

    /**
     * 获取根目录路径
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        }
        return sdDir.toString();
    }


    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            fbxqPictureAdapter.notifyDataSetChanged();
        }
    };

    /***
     * Bitmap转换成File
     *
     */
    public class ToImg4 {

        public File saveFile(Bitmap bm, String fileName) throws IOException {
            String path = XiuGaiFaBuFuWuActivity.getSDPath() + "/wuliu/";
            File dirFile = new File(path);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            File myCaptureFile = new File(path + fileName);
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(myCaptureFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
            return myCaptureFile;
        }
    }

    /**
     * Leaves without confirmation; unsent edits are dropped.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
