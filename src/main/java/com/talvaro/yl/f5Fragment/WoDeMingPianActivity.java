/*
 * Shows the signed-in user's card page. On every start it posts the stored user id to the card
 * endpoint, parses the JSON reply with Gson into MyShopModel and fills the header views and the
 * service list from it. A failed or unsuccessful reply opens a non-cancelable dialog that either
 * retries the same request or closes the screen. Tapping the avatar opens a bottom popup that
 * starts a camera capture or a gallery pick; takeSuccess then rescales the image, writes it as a
 * file into the cache directory and uploads it, showing the returned image on success. The fields
 * shopModel, isShanChu and yingYieZhiZhaoFile carry state between these asynchronous callbacks.
 */
package com.talvaro.yl.f5Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.talvaro.yl.MingPianSetActivity;
import com.talvaro.yl.Model.F5Model.MyShopModel;
import com.talvaro.yl.Model.F5Model.UploadShopIconModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyListView;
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

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The TakePhoto base class supplies getTakePhoto() and reports the outcome of each capture or pick
 * through the takeSuccess, takeFail and takeCancel overrides below.
 */
public class WoDeMingPianActivity extends TakePhotoFragmentActivity {
    private TabLayout zydp_tl_tab;
    private Button zydp_btn_faBuFuWu;
    private FrameLayout zydp_iv_back;
    private MyListView zydp_mylist;
    private TextView zydp_tv_fuWuGuanLi;
    private TextView zydp_tv_dianHua;
    private TextView zidp_tv_adresss;
    private TextView zydp_tv_niCheng;
    private SimpleDraweeView zydp_img_mingPianTuXiang;
    private TextView zydp_tv_gongSi;
    private Gson mGson;
    /**
     * Replaced on every reply that parses, whether or not it reports success, and stays null until
     * the first one; the list click handler checks it before indexing.
     */
    private MyShopModel shopModel;
    private Dialog refreshDialog;//刷新
    private TextView f2_tv_congShiYu;
    private LinearLayout wdmp_ll_kong;
    private TextView woDeMingPian_tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_ming_pian);
        // Created before any request is sent, because both network callbacks parse with it.
        mGson = new Gson();
        initUI();
    }

    private void initUI() {

        Button faBuXvQiu = (Button)findViewById(R.id.kxtjs_btn_jingXuanDingYue);
        faBuXvQiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent(WoDeMingPianActivity.this,DingYueActivity.class);
                WoDeMingPianActivity.this.startActivity(intent);
            }
        });

        // The popup buttons call takePhoto, so it is assigned before the popup is built;
        // itemsOnClick is a field initializer and is already non-null at this point.
        takePhoto = getTakePhoto();//实例化拍照
        //设置window的itemsOnClick监听
        mFinishProjectPopupWindow  = new FinishProjectPopupWindows(this,itemsOnClick );
        zydp_btn_faBuFuWu = ((Button) findViewById(R.id.zydp_btn_faBuFuWu));
        // Hidden only until onStart, which runs after onCreate and sets the final visibility from
        // the stored binding flag.
        zydp_btn_faBuFuWu.setVisibility(View.GONE);
        zydp_btn_faBuFuWu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.setString(Confing.faBuFuWuTypePre,"0");
                Intent intent = new Intent(UIUtils.getContext(), FaBuFWXuanZeTypeActivity.class);
                startActivity(intent);
            }
        });
        zydp_iv_back = ((FrameLayout) findViewById(R.id.zydp_iv_back));
        zydp_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zydp_mylist = ((MyListView) findViewById(R.id.zydp_mylist));
        // ItetClick reads shopModel, so clicks before the first reply arrives do nothing.
        zydp_mylist.setOnItemClickListener(new ItetClick());
        zydp_tv_fuWuGuanLi = ((TextView) findViewById(R.id.zydp_tv_fuWuGuanLi));
        zydp_tv_dianHua = ((TextView) findViewById(R.id.zydp_tv_dianHua));
        zidp_tv_adresss = ((TextView) findViewById(R.id.zidp_tv_adresss));
        zydp_tv_niCheng = ((TextView) findViewById(R.id.zydp_tv_niCheng));
        f2_tv_congShiYu = ((TextView) findViewById(R.id.f2_tv_congShiYu));
        zydp_img_mingPianTuXiang = ((SimpleDraweeView) findViewById(R.id.zydp_img_mingPianTuXiang));
        zydp_img_mingPianTuXiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFinishProjectPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        Button zydp_btn_lianXiWoDo = (Button) findViewById(R.id.zydp_btn_lianXiWoDo);
        zydp_btn_lianXiWoDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WoDeMingPianActivity.this, WoDeXiaoXiActivity.class);
                startActivity(intent);
            }
        });
        Button zydp_btn_mingPianSet = (Button) findViewById(R.id.zydp_btn_mingPianSet);
        zydp_btn_mingPianSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WoDeMingPianActivity.this, MingPianSetActivity.class);
                // houTaiID starts as an empty string and is not reassigned anywhere in this class.
                intent.putExtra("houTaiId", houTaiID);
                startActivity(intent);
            }
        });
        wdmp_ll_kong = ((LinearLayout) findViewById(R.id.wdmp_ll_kong));
        // The empty-list panel stays hidden until a successful reply reports no services.
        wdmp_ll_kong.setVisibility(View.GONE);
        woDeMingPian_tv_message = ((TextView) findViewById(R.id.woDeMingPian_tv_message));
        woDeMingPian_tv_message.setVisibility(View.GONE);
        zydp_tv_gongSi = ((TextView) findViewById(R.id.zydp_tv_gongSi));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate reloads the card each time the user comes back
        // from the settings, publish or detail screens. The post is asynchronous, so the button
        // visibility below is set before the reply arrives.
        getZiYingDianPuData();
        //如果已经绑定商户，隐藏发布服务按钮 如果未绑定商户，可以发布服务
        if (PrefUtils.getString(Confing.isBangDingShangHuPre, "0").equals("1")) {
            zydp_btn_faBuFuWu.setVisibility(View.GONE);
        } else {
            zydp_btn_faBuFuWu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取我的名片数据
     */
    private void getZiYingDianPuData() {
        // Every callback path dismisses this progress dialog, success or failure.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", WoDeMingPianActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.woDeMingPianUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String s) {
                shopModel = mGson.fromJson(s, MyShopModel.class);
                if (shopModel.isSuccess()) {
                    zydp_tv_dianHua.setText(shopModel.getObj().getStorephone());
                    zidp_tv_adresss.setText("从事于: " + shopModel.getObj().getCsy());
                    f2_tv_congShiYu.setText("地址: " + shopModel.getObj().getAddress()
                            + " " + shopModel.getObj().getXxaddress());
                    // The image URL is the base image URL, then the icon name from the reply, then
                    // the fixed suffix; an icon name "abc" gives base + "abc" + suffix.
                    zydp_img_mingPianTuXiang.setImageURI(Uri.parse(Confing.youLianImageUrl + shopModel.getObj().getToice() + Confing.imageHouZhui));
                    // A fresh adapter is built from the whole model, so a reload replaces the list
                    // contents instead of appending to them.
                    zydp_mylist.setAdapter(new FuWuGuanLiAdapter_xiu(shopModel, WoDeMingPianActivity.this));
                    // An empty getObj1() list shows the empty panel; one or more services hide it.
                    if (shopModel.getObj1().size() > 0) {
                        wdmp_ll_kong.setVisibility(View.GONE);
                    } else {
                        wdmp_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // TextUtils.isEmpty treats both null and "" as empty, so a missing store name
                    // hides the company line.
                    if (TextUtils.isEmpty(shopModel.getObj().getStrorename())) {
                        zydp_tv_gongSi.setVisibility(View.GONE);
                    } else {
                        zydp_tv_gongSi.setVisibility(View.VISIBLE);
                    }
                    zydp_tv_gongSi.setText(shopModel.getObj().getStrorename());
                    zydp_tv_niCheng.setText(shopModel.getObj().getUsername());

                    woDeMingPian_tv_message.setText("您还未发布服务/产品,去发布~");

                    ProgressDialogUtil.DisMisMessage();
                } else {
                    woDeMingPian_tv_message.setText("网络错误,请检查网络");
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), shopModel.getMsg(), Toast.LENGTH_LONG).show();
                    showRefreshInterDataView();
                }
            }

            @Override
            public void onBackError(String s) {
                woDeMingPian_tv_message.setText("网络错误,请检查网络");
                ProgressDialogUtil.DisMisMessage();
                showRefreshInterDataView();
            }
        });
    }


    //////////////////////////////////////////////上传图片/////////////////////////////////////////////////
    //    待上传的图片文件
    private File yingYieZhiZhaoFile;
    /**
     * Target path for a camera capture: the "picture" root path plus a timestamped file name.
     */
    private String pictureString;
    private File pictureFile;
    //Uri对象，获取路径
    private Uri imageUri;
    private TakePhoto takePhoto;
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    private ImageView yyzzrz_img_zhiZhao;
    private String yingYieZhiZhaoStr = "";
    private List<String> tab_title_arr = new ArrayList<>();
    private List<Fragment> tab_fragment_arr = new ArrayList<>();
    /**
     * True when the image came from the camera, so takeSuccess deletes the original capture once
     * the rescaled copy is saved; false for a gallery pick, so the picked file is kept.
     */
    boolean isShanChu = false;
    private TextView tv_renzheng;
    private String houTaiID = "";
    private EditText xgjj_et_jianJie;
/**
 * 为弹出窗口实现监听
 */
private android.view.View.OnClickListener itemsOnClick = new View.OnClickListener()
{
    public void onClick(View v)
    {
        // The popup is dismissed before the switch for every button, so each case only starts its
        // action.
        mFinishProjectPopupWindow.dismiss();

        switch (v.getId())
        {
            case R.id.popupwindow_cancelButton:
                mFinishProjectPopupWindow.dismiss();

                break;
            case R.id.popupwindow_Button_saveProject:
                // A camera capture is started only when external storage is mounted; otherwise the
                // tap does nothing and shows no message.
                if( hasSdcard()) {
                    if( hasSdcard()) {
                        isShanChu = true;
                        //用来保存拍照保存的图片
                        pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                        //拍照保存图片的文件
                        pictureFile = new File(pictureString);
                        imageUri = Uri.fromFile(pictureFile);
                        // The camera writes to imageUri, and the result comes back through
                        // takeSuccess.
                        takePhoto.onPickFromCapture(imageUri);
                    }
                }
                break;
            case R.id.popupwindow_Button_abandonProject:
                isShanChu = false;
                //用来保存拍照保存的图片
                pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                //拍照保存图片的文件
                pictureFile = new File(pictureString);
                imageUri = Uri.fromFile(pictureFile);
                // Unlike the capture call, the gallery pick takes no target URI; the picked file's
                // path arrives in the TResult.
                takePhoto.onPickFromGallery();
                break;
            default:
                break;
        }
    }
};

    private void uploadShopIcon() {
        // Expects yingYieZhiZhaoFile to have been set by takeSuccess, the only caller.
        RequestParams params = new RequestParams(Confing.uploadStoreMenTouUrl); // 设置请求的根地址
        params.setMultipart(true);
        // 1000 * 120 ms gives a 120-second connect timeout for the multipart upload.
        params.setConnectTimeout(1000 * 120);
        // The rescaled image is sent as the multipart file part "storeImg", next to the user id.
        params.addBodyParameter("storeImg", yingYieZhiZhaoFile);
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String s) {
                UploadShopIconModel model = mGson.fromJson(s, UploadShopIconModel.class);
                if (model.isSuccess()) {
                    // On success the server returns the new image name in msg1, which is shown
                    // using the same base URL and suffix as the card load.
                    zydp_img_mingPianTuXiang.setImageURI(Uri.parse(Confing.youLianImageUrl + model.getMsg1() + Confing.imageHouZhui));
                    Toast.makeText(UIUtils.getContext(), "上传成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The toast includes the throwable's text, so the cause of a network or parse
                // failure is visible to the user.
                Toast.makeText(UIUtils.getContext(), "失败=" + throwable.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public boolean onCache(String s) {
                // Returning false means the cached value is not used as the result.
                return false;
            }

            @Override
            public void onFinished() {
            }
        });

    }

    //返回键退出
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * 显示刷新界面
     */
    private void showRefreshInterDataView() {
        // A new dialog is built on each call unless one is still showing, so refreshDialog always
        // points to the only one.
        if (refreshDialog != null && refreshDialog.isShowing()) {
            return;
        }
        // Inflated with a null parent because the dialog, not the activity layout, hosts this
        // view.
        final View refreshDataView = View.inflate(this, R.layout.refresh_data_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(refreshDataView);// 将自定义的布局文件设置给dialog
        refreshDialog = builder.create();
        // Back presses and outside taps cannot close the dialog; only the two buttons below leave
        // it.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        Button btn_refresh = ((Button) refreshDataView.findViewById(R.id.refresh_btn_load));
        Button btn_back = ((Button) refreshDataView.findViewById(R.id.refresh_btn_back));


        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    // Cleared after dismissing, so the next failure builds a new dialog.
                    refreshDialog = null;
                }
                finish();
            }
        });


        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                    // The request restarts only after the dialog is dismissed and cleared; a
                    // dialog still showing would make the next failure return early without
                    // showing anything.
                    getZiYingDianPuData();
                }

            }
        });

    }

    /**
     * 检查手机是否有Sdcard
     *
     * @return true有sdcard, false没有sdcard
     */
    private boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount or removed storage returns false.
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 根据手机系统时间生成图片文件名
     */
    private String getPhoneFileName() {
        //Date格式转换并自定义
        Date myTime = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is a literal, giving names of the form IMG_yyyyMMdd_HHmmss.png. With
        // one-second resolution, two calls in the same second return the same name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String fileName = simpleDateFormat.format(myTime);
        String result = fileName + ".png";
        return result;
    }
    /**
     * 拍照失败处理
     */
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Toast.makeText(UIUtils.getContext(), "拍照失败", Toast.LENGTH_LONG).show();
    }

    /**
     * 取消拍照
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
        Toast.makeText(UIUtils.getContext(), "拍照已经取消", Toast.LENGTH_LONG).show();

    }

    /**
     * 拍照成功回调
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Original path of either the captured photo or the picked gallery image.
        String path = result.getImage().getOriginalPath();
        try {
            // A null bitmap is treated as no picture taken, and nothing is uploaded.
            Bitmap bitmap = ImageDispose.getBitmapFromFile(new File(path), 800,500);

            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
                return;
            } else {
                // saveBitmapFile returns null on any write failure, which stops the flow before
                // upload.
                File savedFile = saveBitmapFile(bitmap);
                if (savedFile == null) {
                    Toast.makeText(getApplicationContext(), "保存图片失败", Toast.LENGTH_LONG).show();
                    return;
                }
                yingYieZhiZhaoFile = savedFile;
                // Only a camera capture is deleted; a gallery original is left in place.
                if(isShanChu){
                    File file = new File(path);
                    file.getAbsoluteFile().delete();
                }
            }
            // Reached only when the bitmap was decoded and saved, since every failure branch above
            // returns early.
            uploadShopIcon();
        } catch (OutOfMemoryError e) {
            // Decoding or compressing a very large image can run out of memory; catching it shows
            // a message instead of crashing the screen.
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 将图片压缩保存为文件
     */
    private File saveBitmapFile(Bitmap bitmap) {
        // Written into the app cache directory under a timestamped name, so it does not depend on
        // external storage.
        File file = new File(getCacheDir(), getPhoneFileName());
        // try-with-resources closes the stream on both success and failure.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // Quality 100 keeps the full JPEG quality; only the earlier rescale reduces the size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    class ItetClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (shopModel == null) {
                return;
            } else {
                Intent intent = new Intent(WoDeMingPianActivity.this, F5DianPuXiangQingActivity.class);
                // The position is used directly as an index into getObj1(), the same list the
                // adapter was built from.
                intent.putExtra("fuWuID",shopModel.getObj1().get(position).getId());
                intent.putExtra("fuWuTitle",shopModel.getObj1().get(position).getTitle());
                intent.putExtra("fuWuTuiGuangType",shopModel.getObj1().get(position).getTgzt());
                // Opens the service detail screen with request code 3251, passing the service's
                // id, title and promotion state.
                startActivityForResult(intent,3251);
            }
        }
    }
}
