/*
 * Displays and edits the logged-in user's own shop page. Each onStart posts the stored user id to
 * the shop endpoint, parses the reply with Gson into shopModel, fills the profile views and binds
 * the service list. A failed load shows a retry dialog. Tapping the avatar opens a popup that
 * starts a gallery pick or a camera capture through TakePhoto. takeSuccess scales the picked
 * image, writes a JPEG copy to the cache directory and uploads it as a multipart request, then
 * shows the new icon. shopModel is shared between the load callback and list clicks; qiYeDiPuID
 * and houTaiID are forwarded to other screens.
 */
package com.talvaro.yl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.MyShopModel;
import com.talvaro.yl.Model.F5Model.UploadShopIconModel;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f5Fragment.DingYueActivity;
import com.talvaro.yl.f5Fragment.F5DianPuXiangQingActivity;
import com.talvaro.yl.f5Fragment.FaBuFWXuanZeTypeActivity;
import com.talvaro.yl.f5Fragment.ZhanYeRenYuan.ZhanYeRenYuanActivity;
import com.talvaro.yl.f5Fragment.ZiZhiLieBiaoActivity;
import com.talvaro.yl.f5Fragment.ziYingDIanpu.FuWuGuanLiAdapter_xiu;
import com.talvaro.yl.faBuXuQiu.FinishProjectPopupWindows;
import com.talvaro.yl.tongXun.WoDeXiaoXiActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ImageDispose;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.UserSdSavrFile;
import com.talvaro.yl.utils.Xutils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragmentActivity;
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

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
* 自营店铺
* */
public class ZiYingDianPuActivity extends TakePhotoFragmentActivity {

    /**
     * Created anew by each showRefreshInterDataView call. Its two buttons dismiss it and set it
     * back to null.
     */
    private Dialog refreshDialog;
    /**
     * Rebuilt in itemsOnClick before every gallery or camera request, so each pick gets a fresh
     * timestamped path.
     */
    private String pictureString;//照片文件名
    private File pictureFile;//照片文件
    /**
     * File URI of pictureFile. It is handed to onPickFromCapture as the camera's output target.
     */
    private Uri imageUri;
    private FinishProjectPopupWindows mFinishProjectPopupWindow;//popwindow
    /**
     * Taken from the TakePhotoFragmentActivity base in initUI. It must be set before any popup
     * button is pressed.
     */
    private TakePhoto takePhoto;
    /**
     * JPEG copy written by saveBitmapFile in takeSuccess. uploadShopIcon reads it as the multipart
     * file part.
     */
    private File yingYieZhiZhaoFile;
    private String yingYieZhiZhaoStr = "";

    private FrameLayout zydp_iv_back;//返回
    private Button zydp_btn_faBuFuWu;
    private TabLayout zydp_tl_tab;//tab
    private ImageView zydp_img_qi;

    // ===========店铺信息开始======================

    private TextView zydp_tv_niCheng; // 昵称
    private TextView zydp_tv_geRenJianJie; //个人简介
    private TextView zydp_tv_dianHua;//电话
    private TextView zidp_tv_adresss;
    private TextView f2_tv_congShiYu;
    private SimpleDraweeView zydp_img_mingPianTuXiang;

    // ===========店铺信息结束======================

    // ===========店铺-服务开始======================
    private MyListView zydp_mylist;
    private TextView zydp_tv_fuWuGuanLi;//服务管理
    private EditText xgjj_et_jianJie;

    // ===========店铺-服务结束======================

    private TextView zydp_tv_message;
    private LinearLayout zydp_ll_kong;
    private Gson mGson;
    /**
     * Null until the first successful reply. It is replaced on every reload and read later by
     * ItetClick when an item is clicked.
     */
    private MyShopModel shopModel;//统一  model
    private List<String> tab_title_arr = new ArrayList<>();
    private List<Fragment> tab_fragment_arr = new ArrayList<>();

    private String houTaiID = "";//名片ID  传给名片设置页面
    /**
     * Empty until a load succeeds. If the staff button is pressed before that, an empty id is
     * sent.
     */
    private String qiYeDiPuID = ""; //展业人员数据获取ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initUI, because initUI looks up every view with
        // findViewById. mGson must also exist before any network callback parses JSON.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_ying_dian_pu);
        mGson = new Gson();
        initUI();
    }

    private void initUI() {

        // Buttons that only launch other screens are local variables. The fields hold views that
        // the load callbacks update later.
        Button kxtjs_btn_jingXuanDingYue = findViewById(R.id.kxtjs_btn_jingXuanDingYue);
        kxtjs_btn_jingXuanDingYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZiYingDianPuActivity.this, DingYueActivity.class);
                startActivity(intent);
            }
        });
        takePhoto = getTakePhoto();
        // itemsOnClick is a field initializer, so it is already assigned when onCreate builds the
        // popup here.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(ZiYingDianPuActivity.this, itemsOnClick);
        zydp_btn_faBuFuWu = findViewById(R.id.zydp_btn_faBuFuWu);
        zydp_btn_faBuFuWu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "1" under faBuFuWuTypePre before opening the type chooser, so that screen
                // and later ones can read which flow started the publish.
                PrefUtils.setString(Confing.faBuFuWuTypePre, "1");
                Intent intent = new Intent(UIUtils.getContext(), FaBuFWXuanZeTypeActivity.class);
                startActivity(intent);
            }
        });
        zydp_iv_back = findViewById(R.id.zydp_iv_back);
        zydp_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //--------------初始化 新版多个布局控件---start----------------
        zydp_mylist = findViewById(R.id.zydp_mylist);
        // The listener reads shopModel at click time, not at setup, so it always uses the most
        // recent load.
        zydp_mylist.setOnItemClickListener(new ItetClick());
        zydp_tv_fuWuGuanLi = findViewById(R.id.zydp_tv_fuWuGuanLi);
        zydp_tv_dianHua = findViewById(R.id.zydp_tv_dianHua);
        zidp_tv_adresss = findViewById(R.id.zidp_tv_adresss);
        zydp_tv_niCheng = findViewById(R.id.zydp_tv_niCheng); //昵称
        zydp_tv_geRenJianJie = findViewById(R.id.zydp_tv_geRenJianJie);//简介
        f2_tv_congShiYu = findViewById(R.id.f2_tv_congShiYu);
        zydp_img_mingPianTuXiang = findViewById(R.id.zydp_img_mingPianTuXiang);
        zydp_img_mingPianTuXiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the photo-source popup anchored to the bottom of the window. The chosen
                // button is handled in itemsOnClick.
                mFinishProjectPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // 联系我的
        Button zydp_btn_lianXiWoDo = findViewById(R.id.zydp_btn_lianXiWoDo);
        zydp_btn_lianXiWoDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZiYingDianPuActivity.this, WoDeXiaoXiActivity.class);
                startActivity(intent);
            }
        });
        zydp_img_qi = findViewById(R.id.zydp_img_qi);
        //生成名片 或者修改名片
        Button zydp_btn_mingPianSet = findViewById(R.id.zydp_btn_mingPianSet);
        zydp_btn_mingPianSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZiYingDianPuActivity.this, QiYeMingPianSetActivity.class);
                // Sends whatever houTaiID holds when the button is clicked.
                intent.putExtra("houTaiId", houTaiID);
                startActivity(intent);
            }
        });
        //---------展业人员------
        Button kxtjs_btn_zhanYeRenYuan = findViewById(R.id.kxtjs_btn_zhanYeRenYuan);
        kxtjs_btn_zhanYeRenYuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZiYingDianPuActivity.this, ZhanYeRenYuanActivity.class);
                intent.putExtra("qiYeDiPuID", qiYeDiPuID);//自营店铺id
                startActivity(intent);
            }
        });
        //-----------------占位控件----
        zydp_ll_kong = findViewById(R.id.zydp_ll_kong);
        // The empty-list placeholder stays hidden until a load checks the size of obj1.
        zydp_ll_kong.setVisibility(View.GONE);
        zydp_tv_message = findViewById(R.id.zydp_tv_message);
        //--------------初始化 新版多个布局控件---end-------------------
        // 我的资质
        Button kxtjs_btn_woDeZiZhi = findViewById(R.id.kxtjs_btn_woDeZiZhi);
        kxtjs_btn_woDeZiZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZiYingDianPuActivity.this, ZiZhiLieBiaoActivity.class);
                intent.putExtra("isQiYeDianPu", "1");
                // The user id comes from preferences and defaults to "" when none is stored.
                intent.putExtra("getUserId", PrefUtils.getString(Confing.userIDPre, ""));
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads every time the activity becomes visible again, for example after returning from
        // the publish or card screens, so the list and profile stay current.
        getZiYingDianPuData();
    }

    private void getZiYingDianPuData() {
        // Each callback branch below dismisses this progress dialog.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ZiYingDianPuActivity.this);
        Map<String, String> map = new HashMap<>();

        String userIDPre = PrefUtils.getString(Confing.userIDPre, "");
        // The only request parameter is "id". It carries the stored user id, which is "" when
        // nothing is saved.
        map.put("id", userIDPre);
        Xutils.getInstance().post(Confing.qiYeDianPuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                shopModel = mGson.fromJson(result, MyShopModel.class);
                // A false success flag takes the error path, which shows the server's msg and the
                // retry dialog.
                if (shopModel.isSuccess()) {
                    //--设置展业人员ID
                    qiYeDiPuID = shopModel.getObj().getId();
                    // 名片数据
                    zydp_tv_niCheng.setText(shopModel.getObj().getUsername());
                    zydp_tv_geRenJianJie.setText(shopModel.getObj().getName());
                    zydp_tv_dianHua.setText(shopModel.getObj().getStorephone());
                    zidp_tv_adresss.setText("从事于: " + shopModel.getObj().getCsy());
                    f2_tv_congShiYu.setText("地址: " + shopModel.getObj().getAddress());
                    // The avatar URL is built from the image prefix, the toice name and the image
                    // suffix.
                    zydp_img_mingPianTuXiang.setImageURI(Uri.parse(Confing.youLianImageUrl + shopModel.getObj().getToice() + Confing.imageHouZhui));
                    // 服务列表

                    zydp_mylist.setAdapter(new FuWuGuanLiAdapter_xiu(shopModel, ZiYingDianPuActivity.this));
                    // The placeholder shows only when obj1 is empty. A list with one or more
                    // services hides it.
                    if (shopModel.getObj1().size() > 0) {
                        zydp_ll_kong.setVisibility(View.GONE);
                    } else {
                        zydp_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // The message text is set even when the placeholder is hidden, so it is ready
                    // if the layout shows it.
                    zydp_tv_message.setText("您还未发布服务/产品,去发布~");
                    zydp_img_qi.setVisibility(View.VISIBLE);
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    // On a server-side failure this reuses the network-error text, then shows the
                    // server message and the retry dialog.
                    zydp_tv_message.setText("网络错误,请检查网络");
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), shopModel.getMsg(), Toast.LENGTH_LONG).show();
                    showRefreshInterDataView();

                }
            }

            @Override
            public void onBackError(String ex) {
                // On a transport failure the same retry dialog is shown, but with no toast.
                zydp_tv_message.setText("网络错误,请检查网络");
                ProgressDialogUtil.DisMisMessage();
                showRefreshInterDataView();
            }
        });
    }

    /**
     * 上传自营店铺头像
     */
    private void uploadShopIcon() {
        RequestParams params = new RequestParams(Confing.uploadStoreMenTouUrl);
        // Multipart is needed so the file and the userid field go in one form body.
        params.setMultipart(true);
        // 120 * 1000 = 120000 ms, a two-minute connect timeout for the upload.
        params.setConnectTimeout(120 * 1000); //连接超时 120秒
        params.addBodyParameter("storeImg", yingYieZhiZhaoFile); //设置文件
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means a cached reply is not used in place of the network
                // response.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                UploadShopIconModel uploadShopIconModel = mGson.fromJson(result, UploadShopIconModel.class);
                if (uploadShopIconModel.isSuccess()) {
                    // On success, msg1 carries the stored image name. The avatar is rebuilt from
                    // it with the same prefix and suffix as in the load.
                    zydp_img_mingPianTuXiang.setImageURI(Uri.parse(Confing.youLianImageUrl + uploadShopIconModel.getMsg1() + Confing.imageHouZhui));
                    Toast.makeText(UIUtils.getContext(), "上传成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), uploadShopIconModel.getMsg(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The toast shows the exception's toString, so the user sees the raw error text.
                Toast.makeText(UIUtils.getContext(), "失败=" + ex.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 请求接口  网络加载失败  提示框
     */
    private void showRefreshInterDataView() {
        // A fresh view is inflated for each failure, so a new dialog and new button listeners are
        // built every time.
        View refreshDataView = View.inflate(ZiYingDianPuActivity.this, R.layout.refresh_data_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(ZiYingDianPuActivity.this);
        builder.setView(refreshDataView);
        refreshDialog = builder.create();
        // Not cancelable, so back or an outside tap cannot close it. The user must choose back or
        // reload.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        // 返回关闭
        Button refresh_btn_back = refreshDataView.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses and clears the dialog first, then closes the whole activity.
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                finish();
            }
        });
        // 刷新
        Button refresh_btn_load = refreshDataView.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload starts only while the dialog is showing. A second failure builds a
                // new dialog through the error callbacks.
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                    getZiYingDianPuData();
                }
            }
        });
    }


    //判断是否有存储卡
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts. A read-only mount or any other state returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    //  照片名字+当前存储时间
    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        // 'IMG' is quoted, so it is literal text. The result looks like IMG_yyyyMMdd_HHmmss.png,
        // precise to the second, so two calls in the same second give the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    //点击监听
    boolean isShanChu = false; //是否删除 拍的或者拿的
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Dismissed before the switch, so every button, including cancel, closes the popup.
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_Button_abandonProject:
                    //相册获取
                    isShanChu = false; //不删除
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);
                    // The picked image comes back through takeSuccess, takeFail or takeCancel.
                    takePhoto.onPickFromGallery();
                    break;

                case R.id.popupwindow_Button_saveProject:
                    // Without mounted external storage the camera is not opened, and nothing else
                    // happens.
                    if (hasSdcard()) {
                        if (hasSdcard()) {
                            isShanChu = true; //删除 照片
                            //保存到sd目录内置picture
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                            pictureFile = new File(pictureString);
                            imageUri = Uri.fromFile(pictureFile);
                            // The capture is written to imageUri. The result again arrives in
                            // takeSuccess.
                            takePhoto.onPickFromCapture(imageUri);
                        }
                    }
                    break;

                case R.id.popupwindow_cancelButton:
                    mFinishProjectPopupWindow.dismiss();

                    break;
            }
        }
    };

    //---------------————————————————————————————TakePhoto 拍照 打开相册————start———————————————————————————————

    @Override
    public void takeFail(TResult result, String msg) {
        // Gallery and camera failures both show the same toast.
        super.takeFail(result, msg);
        Toast.makeText(UIUtils.getContext(), "拍照失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        Toast.makeText(UIUtils.getContext(), "拍照已经取消", Toast.LENGTH_LONG).show();
    }

    @Override //拍照成功后 执行此回调方法
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Path of the unprocessed image, either the gallery file or the camera output.
        String filePath = result.getImage().getOriginalPath();
        try {
            // 图片压缩
            Bitmap bitmap = ImageDispose.getBitmapFromFile(new File(filePath), 800, 500);

            // A null bitmap stops here with a toast, so nothing is saved or uploaded.
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
                return;
            }

            // Returns null if writing fails, and the upload is skipped.
            yingYieZhiZhaoFile = saveBitmapFile(bitmap);// Bitmap 转 file 文件
            if (yingYieZhiZhaoFile == null) {
                Toast.makeText(getApplicationContext(), "图片保存失败", Toast.LENGTH_LONG).show();
                return;
            }
            // The camera original is removed only after the compressed copy exists, so a failed
            // save never loses the photo.
            if (isShanChu) new File(filePath).getAbsoluteFile().delete();

            //上传图片
            uploadShopIcon();

        } catch (OutOfMemoryError e) {
            // Only OutOfMemoryError from decoding or saving is caught. The toast reports low
            // memory and no upload takes place.
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }

    }

    // Bitmap 转 file 文件
    private File saveBitmapFile(Bitmap bitmap) {
        // Written to the app cache directory under a timestamp name from getPhoneFileName.
        File file = new File(getCacheDir(), getPhoneFileName());
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // Quality 100 keeps JPEG at its highest setting. The size depends mostly on the
            // scaling done before this.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the partial file is deleted and null is returned. takeSuccess
            // treats null as a save failure.
            file.delete();
            return null;
        }
        return file;
    }

    //---------------————————————————————————————TakePhoto end———————————————————————————————————————————————————————

    /*
     *  服务列表-监听
     * */
    class ItetClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A click before the first reply does nothing, since shopModel is still null.
            if (shopModel != null) {
                Intent intent = new Intent(ZiYingDianPuActivity.this, F5DianPuXiangQingActivity.class);
                // The clicked position is used as an index into obj1 of the current model, to get
                // the service id, title and promotion status.
                intent.putExtra("fuWuID", shopModel.getObj1().get(position).getId());
                intent.putExtra("fuWuTitle", shopModel.getObj1().get(position).getTitle());
                intent.putExtra("fuWuTuiGuangType", shopModel.getObj1().get(position).getTgzt());//服务推广状态
                // Opens the service detail screen for a result, using request code 3251.
                startActivityForResult(intent, 3251);

            }
        }
    }
}
