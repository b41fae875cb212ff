/*
 * Lets the user fill image slots for business and identity documents and send them to the
 * server along with location fields. onCreate wires the views and then fetches the current card
 * data, which loads saved images into two of the slots. Tapping a slot stores a code in
 * paiZhaoType and opens a popup. The popup's listener starts either a gallery pick or a camera
 * capture through TakePhoto, and takeSuccess later reads paiZhaoType to decide which ImageView and
 * which File field get the result. The upload button builds a multipart request from whichever
 * File fields are non-null at that moment.
 */
package com.talvaro.yl;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.MingPianModel;
import com.talvaro.yl.Model.Login.YanZhengMaModel;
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
import com.tencent.mm.opensdk.openapi.IWXAPI;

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

public class MingPianSetActivity2 extends TakePhotoActivity implements View.OnClickListener {
    private TakePhoto takePhoto;
    private File pictureFile;
    private Uri imageUri;
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    private File yingYingZhiZhaoFile;
    private File shenFengZheng_zm_file;
    private File shenFengZheng_fm_file;
    private File shouChiShenFenZhengFile;
    private File qiTaZiZhi_file;
    private File yingYieZhiZhaoFile;
    private String pictureString;

    private IWXAPI api;
    private String city_str;
    private String coutry_str;
    private String province_str;
    private Button grzx_btn_xiuGaiMiMa;
    private FrameLayout grzx_iv_back;
    private LinearLayout grzx_ll_kaiDianRenZheng;
    private TextView grzx_tvImg_geRenDianPu;
    private TextView grzx_tv_dianHua;
    private TextView grzx_tv_duiGongZhangHu;
    private TextView grzx_tv_juZhuDi;
    private TextView grzx_tv_kaiDianRenZheng;
    private TextView grzx_tv_niCheng;
    private TextView grzx_tv_shengFengRenZheng;
    private TextView grzx_tv_yingYeZhiZhao;
    private TextView grzx_tv_zhiFuBaoRenZheng;
    private Intent intent;
    private ImageView ljkd_img_qiTaZiZhi;
    private ImageView ljkd_img_shenFenZhengFanMian;
    private ImageView ljkd_img_shenFenZhengZhengMian;
    private ImageView ljkd_img_shouChiShenFenZheng;
    private ImageView ljkd_img_shouChiShenFenZheng1;
    private ImageView ljkd_img_yingYeZhiZhao;
    private Gson mGson;
    private MingPianModel mingPianModel;
    private Dialog refreshDialog;
    private FrameLayout set_iv_back;
    private CheckBox yqhy_cb_xiZe;
    private ImageView yyzzrz_img_zhiZhao;

    private TextView mps_tv_congShiYu;
    private TextView mps_tv_gongSiShangHao;

    private Button mps_btn_isBangDing;

    private List<String> provincesListStr = new ArrayList<>();
    private List<String> provincesListCode = new ArrayList<>();
    private List<List<String>> cictListStr = new ArrayList<>();
    private List<List<String>> cictListCode = new ArrayList<>();
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();
    private List<List<List<String>>> quYuListCode = new ArrayList<>();
    private String provincesCode = "";
    private String areaidCode = "";
    private String cityidCode = "";
    private String provincesStr = "";
    private String areaidStr = "";
    private String cityidStr = "";
    boolean isShanChun = false;
    private String tiaoZhuanTyoe = "0";
    private String cuoWuXinXiStr = "";
    boolean isKaiDai = false;
    private String houTaiId = "";
    private String shiFouGengHuan = "";
    /**
     * Starts true and stays true if the fetch fails. getMessage clears it only when the server
     * already holds a non-empty toice value, and uploadmingPianData sends "sid" only while it is
     * true.
     */
    boolean isUploadTouXiang = true;
    private String congShiYuId = "";
    private String shangChuangCongShiYuId = "";
    /**
     * Tells which slot the next photo belongs to: 111, 222, 333, 444 or 555, set in onClick before
     * the popup opens. The value 0 matches no branch in takeSuccess, so a photo that arrives
     * before any slot is tapped is dropped.
     */
    private int paiZhaoType = 0;
    private String isBangDing = "";
    private String shangHuHaoStr = "";
    private String isYouRenYaoQing = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_pian_set2);
        // 软键盘弹出时平移界面
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initUI();
        // Must run after initUI, because the response callback writes into the ImageViews and
        // reads the mGson that initUI assigns.
        getMessage();
    }

    private void initUI() {
        mGson = new Gson();
        houTaiId = getIntent().getStringExtra("houTaiId");

        set_iv_back = (FrameLayout) findViewById(R.id.set_iv_back);
        set_iv_back.setOnClickListener(this);

        // 获取拍照工具
        takePhoto = getTakePhoto();

        // itemsOnClick is a field initializer, so it is already set when this constructor runs
        // from onCreate.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(this, itemsOnClick);
        Button mps_btn_upload = (Button) findViewById(R.id.mps_btn_upload);
        mps_btn_upload.setOnClickListener(this);
        ljkd_img_yingYeZhiZhao = (ImageView) findViewById(R.id.ljkd_img_yingYeZhiZhao);
        ljkd_img_yingYeZhiZhao.setOnClickListener(this);
        ljkd_img_shenFenZhengZhengMian = (ImageView) findViewById(R.id.ljkd_img_ShenFenZhengZhengMian);
        ljkd_img_shenFenZhengZhengMian.setOnClickListener(this);
        ljkd_img_shenFenZhengFanMian = (ImageView) findViewById(R.id.ljkd_img_ShenFenZhengFanMian);
        ljkd_img_shenFenZhengFanMian.setOnClickListener(this);
        ljkd_img_shouChiShenFenZheng = (ImageView) findViewById(R.id.ljkd_img_shouChiShenFenZheng);
        ljkd_img_shouChiShenFenZheng.setOnClickListener(this);
        ljkd_img_qiTaZiZhi = (ImageView) findViewById(R.id.ljkd_img_QiTaZiZhi);
        ljkd_img_qiTaZiZhi.setOnClickListener(this);
    }

    private void getMessage() {
        // The dialog is dismissed in both callbacks, including when the response reports failure.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", MingPianSetActivity2.this);
        Map<String, String> map = new HashMap<>();
        // The user id comes from preferences, and an empty id is still sent if none is stored.
        map.put("id", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.mingPianXinXiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String s) {
                mingPianModel = mGson.fromJson(s, MingPianModel.class);
                if (mingPianModel.isSuccess()) {
                    if (TextUtils.isEmpty(mingPianModel.getObj().getToice())) {
                        isUploadTouXiang = true;
                    } else {
                        isUploadTouXiang = false;
                    }
                    province_str = mingPianModel.getObj().getP();
                    city_str = mingPianModel.getObj().getC();
                    coutry_str = mingPianModel.getObj().getX();

                    // Stored paths are joined onto Confing.youLianImageUrl. An empty path passes
                    // an empty string to the loader rather than the base URL alone.
                    if (!TextUtils.isEmpty(mingPianModel.getObj().getYyzzimg())) {
                        Xutils.getInstance().donwnImage(ljkd_img_yingYeZhiZhao, Confing.youLianImageUrl + mingPianModel.getObj().getYyzzimg());
                    } else {
                        Xutils.getInstance().donwnImage(ljkd_img_yingYeZhiZhao, "");
                    }

                    // The qitaimg image is shown in the shouChiShenFenZheng slot, the same slot
                    // whose file is later uploaded as "qimg".
                    if (!TextUtils.isEmpty(mingPianModel.getObj().getQitaimg())) {
                        Xutils.getInstance().donwnImage(ljkd_img_shouChiShenFenZheng, Confing.youLianImageUrl + mingPianModel.getObj().getQitaimg());
                    } else {
                        Xutils.getInstance().donwnImage(ljkd_img_shouChiShenFenZheng, "");
                    }
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String s) {
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    // 判断SD 卡
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Returns true only for MEDIA_MOUNTED, so storage that is read-only or absent gives false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // 用当前时间命名照片名称
    @SuppressLint("SimpleDateFormat")
    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, and the rest is year, month, day, an underscore, then
        // hour, minute, second. With one-second resolution, two names made within the same second
        // are equal, so the later file replaces the earlier one.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    // 从照相机 取出图片失败
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // Failure and cancel only show a toast. The slot code and any saved files stay as they
        // were, so tapping a slot again retries.
        Toast.makeText(UIUtils.getContext(), "拍照失败", Toast.LENGTH_LONG).show();
    }

    //从相机或相册取消了
    @Override
    public void takeCancel() {
        super.takeCancel();
        Toast.makeText(UIUtils.getContext(), "拍照已经取消", Toast.LENGTH_LONG).show();
    }

    //从照相机 取出图片成功
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Gallery picks and camera captures both come through here, and both use the original path
        // that TakePhoto reports.
        String photoPath = result.getImage().getOriginalPath();
        try {
            Bitmap bitmap = ImageDispose.getBitmapFromFile(new File(photoPath), 800, 500);
            // A null result is reported as no photo and leaves every slot and File field
            // unchanged.
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
            } else {
                // Each branch both shows the bitmap and replaces that slot's File, so retaking a
                // slot replaces the earlier choice for the upload.
                if (paiZhaoType == 111) {
                    ljkd_img_yingYeZhiZhao.setImageBitmap(bitmap);
                    yingYingZhiZhaoFile = saveBitmapFile(bitmap);
                } else if (paiZhaoType == 222) {
                    ljkd_img_shenFenZhengZhengMian.setImageBitmap(bitmap);
                    shenFengZheng_zm_file = saveBitmapFile(bitmap);
                } else if (paiZhaoType == 333) {
                    ljkd_img_shenFenZhengFanMian.setImageBitmap(bitmap);
                    shenFengZheng_fm_file = saveBitmapFile(bitmap);
                } else if (paiZhaoType == 444) {
                    ljkd_img_shouChiShenFenZheng.setImageBitmap(bitmap);
                    shouChiShenFenZhengFile = saveBitmapFile(bitmap);
                } else if (paiZhaoType == 555) {
                    ljkd_img_qiTaZiZhi.setImageBitmap(bitmap);
                    qiTaZiZhi_file = saveBitmapFile(bitmap);
                }
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }
    }

    // 保存照片。上传时用
    private File saveBitmapFile(Bitmap bitmap) {
        // The file is written under the app cache directory with a time-based name instead of
        // reusing the picked file, so the upload sends this recompressed copy.
        File file = new File(getCacheDir(), getPhoneFileName());
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // Quality 100 is the highest JPEG setting; the pixel size comes from the earlier
            // decode.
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
        // Back always reopens MingPianSetActivity and closes this screen, the same as the
        // set_iv_back case in onClick.
        intent = new Intent(getApplicationContext(), MingPianSetActivity.class);
        startActivity(intent);
        finish();

        finish();
    }


    @Override
    public void onClick(View view) {
        // Each image tap first stores its slot code and then shows the same popup. The popup is
        // anchored at bottom centre to a view from a freshly inflated activity_li_ji_kai_dian
        // layout.
        switch (view.getId()) {
            case R.id.ljkd_img_QiTaZiZhi:// 其他资质
                paiZhaoType = 555;
                mFinishProjectPopupWindow.showAtLocation((View) View.inflate(MingPianSetActivity2.this, R.layout.activity_li_ji_kai_dian, null)
                        .findViewById(R.id.llkd_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ljkd_img_ShenFenZhengFanMian:// 身份证反面
                paiZhaoType = 333;
                mFinishProjectPopupWindow.showAtLocation((View) View.inflate(MingPianSetActivity2.this, R.layout.activity_li_ji_kai_dian, null)
                        .findViewById(R.id.llkd_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ljkd_img_ShenFenZhengZhengMian:// 身份证正面
                paiZhaoType = 222;
                mFinishProjectPopupWindow.showAtLocation((View) View.inflate(MingPianSetActivity2.this, R.layout.activity_li_ji_kai_dian, null)
                        .findViewById(R.id.llkd_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ljkd_img_shouChiShenFenZheng:
                paiZhaoType = 444;
                mFinishProjectPopupWindow.showAtLocation((View) View.inflate(MingPianSetActivity2.this, R.layout.activity_li_ji_kai_dian, null)
                        .findViewById(R.id.llkd_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ljkd_img_yingYeZhiZhao:// 营业执照
                paiZhaoType = 111;
                mFinishProjectPopupWindow.showAtLocation((View) View.inflate(MingPianSetActivity2.this, R.layout.activity_li_ji_kai_dian, null)
                        .findViewById(R.id.llkd_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.mps_btn_upload:
                uploadmingPianData();
                break;

            case R.id.set_iv_back:
                intent = new Intent(getApplicationContext(), MingPianSetActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }


    private void uploadmingPianData() {
        // Sends the form as multipart so that File parameters go as file parts next to the text
        // fields. Only non-null File fields are attached, so a slot that was never filled adds
        // nothing.
        RequestParams params = new RequestParams(Confing.mingPianSetUrl);
        params.setMultipart(true);
        // 1000 * 2 * 60 = 120000 ms, so the connect timeout is two minutes.
        params.setConnectTimeout(1000 * 2 * 60);
        params.addBodyParameter("provice", province_str);
        params.addBodyParameter("city", city_str);
        params.addBodyParameter("country", coutry_str);
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        if (isUploadTouXiang) {
            params.addBodyParameter("sid", congShiYuId);
        }

        if (yingYieZhiZhaoFile != null) {
            params.addBodyParameter("img", yingYieZhiZhaoFile);
        }
        // yingYingZhiZhaoFile, set by slot 111, is sent as "yimg", and shouChiShenFenZhengFile,
        // set by slot 444, is sent as "qimg".
        if (yingYingZhiZhaoFile != null) {
            params.addBodyParameter("yimg", yingYingZhiZhaoFile);
        }
        if (shouChiShenFenZhengFile != null) {
            params.addBodyParameter("qimg", shouChiShenFenZhengFile);
        }
        if (shenFengZheng_zm_file != null) {
            params.addBodyParameter("sczp", shenFengZheng_zm_file);
        }
        if (shenFengZheng_fm_file != null) {
            params.addBodyParameter("fanimg", shenFengZheng_fm_file);
        }
        if (qiTaZiZhi_file != null) {
            params.addBodyParameter("qtzzimg", qiTaZiZhi_file);
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(s, YanZhengMaModel.class);
                // A successful reply closes the screen without reopening MingPianSetActivity,
                // unlike the back paths. Otherwise the server's message is shown and the user
                // stays on this screen.
                if (yanZhengMaModel.isSuccess()) {
                    MingPianSetActivity2.this.finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ProgressDialogUtil.DisMisMessage();
                // The throwable's own text is shown to the user.
                Toast.makeText(UIUtils.getContext(), "错误=" + throwable.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 点击弹窗后触发
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Dismisses the popup before acting, so every button, cancel included, closes it.
        public void onClick(View v) {
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                // From gallery
                case R.id.popupwindow_Button_abandonProject:
                    // Gallery path: isShanChun is set false and a target file is prepared, but
                    // onPickFromGallery takes no Uri. The picked image comes back through
                    // takeSuccess with its own path.
                    isShanChun = false;
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/"
                            + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);
                    takePhoto.onPickFromGallery();
                    break;
                // Take photo
                case R.id.popupwindow_Button_saveProject:
                    // Capture goes ahead only when external storage is mounted. Otherwise the tap
                    // does nothing beyond closing the popup.
                    if (hasSdcard()) {
                        if (hasSdcard()) {
                            isShanChun = true;
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/"
                                    + getPhoneFileName();
                            pictureFile = new File(pictureString);
                            imageUri = Uri.fromFile(pictureFile);
                            // The camera is given imageUri as its output target. The result still
                            // reaches takeSuccess, which saves a copy through saveBitmapFile.
                            takePhoto.onPickFromCapture(imageUri);
                        }
                    }
                    break;
                // Cancel
                case R.id.popupwindow_cancelButton:
                    mFinishProjectPopupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
