/*
 * Shows and edits the signed-in user's business-card profile. The card is loaded from the server
 * when the screen opens, and the form fields are filled from it. The user can pick or take an
 * avatar photo, which is scaled, copied to the cache folder and uploaded at once. The residence
 * comes from a three-level province/city/area picker, and the industry comes from a chooser
 * started for a result. Submitting checks each field, posts everything as a multipart form and
 * moves on to the next screen. Province, city and area ids, the saved avatar file and the industry
 * id are kept in fields between these steps, and the submit request reads them.
 */
package com.talvaro.yl;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.MingPianModel;
import com.talvaro.yl.Model.F5Model.UploadShopIconModel;
import com.talvaro.yl.f5Fragment.XGMPCSYActivity;
import com.talvaro.yl.f5Fragment.ZhanYeRenYuan.SuccessModel;
import com.talvaro.yl.faBuXuQiu.FinishProjectPopupWindows;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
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

/**
 * Extends TakePhotoActivity so the photo library's takeSuccess, takeFail and takeCancel callbacks
 * arrive here; it also serves as the click listener for every view wired in initUI.
 */
public class MingPianSetActivity extends TakePhotoActivity implements View.OnClickListener {


    private File yingYingZhiZhaoFile;
    private IWXAPI api;
    private Gson mGson;
    private Intent intent;
    /**
     * Target Uri for a camera capture, built in itemsOnClick just before the photo library is
     * asked to capture into it.
     */
    private Uri imageUri;
    /**
     * yingYieZhiZhaoFile holds the cached, scaled avatar copy made in takeSuccess; it stays null
     * until a photo is saved, and uploadUserData attaches it only when it is non-null.
     */
    private File yingYieZhiZhaoFile, shouChiShenFenZhengFile;
    /**
     * Path in the "picture" log folder plus a timestamp name, rebuilt for each pick or capture
     * request.
     */
    private String pictureString;
    private File pictureFile;
    private ImageView yyzzrz_img_zhiZhao;
    //底部图片选择
    private FinishProjectPopupWindows mFinishProjectPopupWindow;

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

    private FrameLayout set_iv_back;
    private LinearLayout mps_ll_touXiang;
    private SimpleDraweeView mps_img_userIcon;
    private EditText mps_et_name, mps_tv_dianHua, mps_tv_jieDao;
    private TextView mps_tv_juZhuDiBiaoTi, mps_tv_juZhuDi, mps_tv_congShiYu;
    private TextView mps_tv_gongSiShangHao;
    private Button mps_btn_isBangDing;
    private CheckBox yqhy_cb_xiZe;


    /**
     * Six parallel lists filled by dongTaiQuYuData: index i is a province, [i][j] one of its
     * cities and [i][j][k] one of that city's areas. Str lists hold display names and Code lists
     * hold ids at the same positions, so one picker selection reads both.
     */
    private List<String> provincesListStr = new ArrayList<String>();
    private List<String> provincesListCode = new ArrayList<String>();
    private List<List<String>> cictListStr = new ArrayList<List<String>>();
    private List<List<String>> cictListCode = new ArrayList<List<String>>();
    private List<List<List<String>>> quYuListStrName = new ArrayList<List<List<String>>>();
    private List<List<List<String>>> quYuListCode = new ArrayList<List<List<String>>>();
    private String provincesCode = "", areaidCode = "", cityidCode = "";
    /**
     * Province, city and area ids sent on submit as provice, city and country. They are seeded
     * from the server's P, C and X fields in getMessage and overwritten when the picker is
     * confirmed.
     */
    private String province_str, coutry_str, city_str;
    private String provincesStr = "", areaidStr = "", cityidStr = "";


    /**
     * True when the photo came from the camera, so takeSuccess deletes the captured original after
     * copying it; false for gallery picks so the user's own image is kept.
     */
    boolean isShanChun = false;

    private Dialog refreshDialog;
    private String tiaoZhuanTyoe = "0";
    private String cuoWuXinXiStr = "";
    boolean isKaiDai = false;


    /**
     * Last loaded card response; it is null until getMessage succeeds, so onClick checks it before
     * reading the industry name.
     */
    private MingPianModel mingPianModel;
    private String houTaiId = "";
    private String shiFouGengHuan = "";


    /**
     * True when the server has no avatar yet, which makes a newly picked photo mandatory on
     * submit. It starts true, so submitting before the card has loaded also requires a photo.
     */
    boolean isUploadTouXiang = true;
    /**
     * Industry id sent as "sid". It starts with the server value and is replaced by the id
     * returned from the industry chooser.
     */
    private String shangChuangCongShiYuId = "";
    /**
     * Set to 111 when the avatar row is tapped; takeSuccess saves and uploads only when it equals
     * 111. This class never resets it.
     */
    private int paiZhaoType = 0;
    /**
     * "0" means not bound; the button label and bangDingZhanYeData both branch on this value,
     * which is mirrored in the isBangDingShangHuPre preference.
     */
    private String isBangDing = "";
    private String shangHuHaoStr = "";

    private TakePhoto takePhoto;
    /**
     * "0" keeps the binding section hidden; any other stored value shows it.
     */
    private String isYouRenYaoQing = "";


    /**
     * initUI must run before getMessage, because the network callback writes into the views that
     * initUI looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_pian_set);
        // Pans the window when the keyboard opens instead of resizing the layout, so the focused
        // field stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initUI();
        getMessage();
    }

    /**
     * Looks up the views, attaches listeners and reads the stored binding, merchant-number and
     * invitation flags to set the initial labels and visibility.
     */
    private void initUI() {
        mGson = new Gson();
        houTaiId = getIntent().getStringExtra("houTaiId");
        set_iv_back = (FrameLayout) findViewById(R.id.set_iv_back);
        set_iv_back.setOnClickListener(this);
        takePhoto = getTakePhoto();
        // itemsOnClick is an instance field initialiser, so it is already set when the popup is
        // built here.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(this, itemsOnClick);

        mps_ll_touXiang = (LinearLayout) findViewById(R.id.mps_ll_touXiang);
        mps_ll_touXiang.setOnClickListener(this);
        mps_img_userIcon = (SimpleDraweeView) findViewById(R.id.mps_img_userIcon);
        mps_et_name = (EditText) findViewById(R.id.mps_et_name);
        mps_tv_dianHua = (EditText) findViewById(R.id.mps_tv_dianHua);
        mps_tv_juZhuDiBiaoTi = (TextView) findViewById(R.id.mps_tv_juZhuDiBiaoTi);
        mps_tv_juZhuDi = (TextView) findViewById(R.id.mps_tv_juZhuDi);
        LinearLayout mps_ll_juZhuDiClick = (LinearLayout) findViewById(R.id.mps_ll_juZhuDiClick);
        mps_ll_juZhuDiClick.setOnClickListener(this);
        LinearLayout mps_ll_jieDaoClick = (LinearLayout) findViewById(R.id.mps_ll_jieDaoClick);
        mps_ll_jieDaoClick.setOnClickListener(this);
        mps_tv_jieDao = (EditText) findViewById(R.id.mps_tv_jieDao);
        LinearLayout mps_ll_congShiYuClick = (LinearLayout) findViewById(R.id.mps_ll_congShiYuClick);
        mps_ll_congShiYuClick.setOnClickListener(this);
        mps_tv_congShiYu = (TextView) findViewById(R.id.mps_tv_congShiYu);
        Button mps_btn_upload = (Button) findViewById(R.id.mps_btn_upload);
        mps_btn_upload.setOnClickListener(this);
        LinearLayout mps_ll_zhanYeLayout = (LinearLayout) findViewById(R.id.mps_ll_zhanYeLayout);
        mps_ll_zhanYeLayout.setOnClickListener(this);
        // Hidden first; the stored invitation flag below decides whether it is finally shown.
        mps_ll_zhanYeLayout.setVisibility(View.GONE);

        mps_tv_gongSiShangHao = (TextView) findViewById(R.id.mps_tv_gongSiShangHao);
        mps_btn_isBangDing = (Button) findViewById(R.id.mps_btn_isBangDing);
        mps_btn_isBangDing.setOnClickListener(this);
        // Defaults are used when nothing is stored: "0" for both flags and "" for the merchant
        // number, which gives an unbound label and a hidden section.
        isBangDing = PrefUtils.getString(Confing.isBangDingShangHuPre, "0");
        shangHuHaoStr = PrefUtils.getString(Confing.gongSiShangHuHaoPre, "");
        isYouRenYaoQing = PrefUtils.getString(Confing.yaoQingBangDingPre, "0");
        mps_tv_gongSiShangHao.setText(shangHuHaoStr);
        TextView mps_tv_gongSiName = (TextView) findViewById(R.id.mps_tv_gongSiName);
        mps_tv_gongSiName.setText(PrefUtils.getString(Confing.gongSiMingChengPre, ""));
        // For example, a stored "1" shows the section, while a missing preference falls back to
        // "0" and keeps it hidden.
        if (isYouRenYaoQing.equals("0")) {
            mps_ll_zhanYeLayout.setVisibility(View.GONE);
        } else {
            mps_ll_zhanYeLayout.setVisibility(View.VISIBLE);
        }
        if (isBangDing.equals("0")) {
            mps_btn_isBangDing.setText("绑定");
        } else {
            mps_btn_isBangDing.setText("解绑");
        }

        yqhy_cb_xiZe = (CheckBox) findViewById(R.id.yqhy_cb_xiZe);
        Button yqhy_btn_yaoQingXiZe = (Button) findViewById(R.id.yqhy_btn_yaoQingXiZe);
        yqhy_btn_yaoQingXiZe.setOnClickListener(this);

    }

    /**
     * Posts the stored user id and, when the response reports success, fills the name, phone,
     * avatar, residence, street and industry fields and the ids behind them. On a failed response
     * the fields stay as they were.
     */
    private void getMessage() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", MingPianSetActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("id", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.mingPianXinXiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                mingPianModel = mGson.fromJson(result, MingPianModel.class);
                if (mingPianModel.isSuccess()) {
                    // An empty or null avatar name means the server has none, so a new photo
                    // becomes required before submitting.
                    if (TextUtils.isEmpty(mingPianModel.getObj().getToice())) {
                        isUploadTouXiang = true;

                    } else {
                        isUploadTouXiang = false;
                    }
                    // These are ids, not names; the readable residence text goes into
                    // mps_tv_juZhuDi separately.
                    province_str = mingPianModel.getObj().getP();
                    city_str = mingPianModel.getObj().getC();
                    coutry_str = mingPianModel.getObj().getX();
                    mps_et_name.setText(mingPianModel.getObj().getUsername());
                    // The avatar URL is the configured image base, then the server's file name,
                    // then the configured suffix.
                    mps_img_userIcon.setImageURI(Confing.youLianImageUrl + mingPianModel.getObj().getToice() + Confing.imageHouZhui);
                    mps_tv_dianHua.setText(mingPianModel.getObj().getStorephone());

                    mps_tv_juZhuDi.setText(mingPianModel.getObj().getAddress());
                    mps_tv_jieDao.setText(mingPianModel.getObj().getXxaddress());

                    mps_tv_congShiYu.setText(mingPianModel.getObj().getCsy());
                    shiFouGengHuan = mingPianModel.getObj().getCsy();
                    shangChuangCongShiYuId = mingPianModel.getObj().getSid();

                }


                // Dismissed whether or not the success flag was set, so the progress dialog never
                // stays open after a reply.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();

            }
        });
    }

    //判断sd卡是否可以用
    private boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts as usable; any other state, including read-only, returns
        // false.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Formats the current time as the literal IMG, an underscore, an eight-digit date, an
     * underscore and a six-digit 24-hour time, then appends ".png". Two calls within the same
     * second return the same name.
     */
    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return mSimpleDateFormat.format(date) + ".png";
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
        String originalPath = result.getImage().getOriginalPath();
        try {
            Bitmap bm = ImageDispose.getBitmapFromFile(new File(originalPath), 800, 500);
            if (bm != null) {
                if (paiZhaoType == 111) {
                    // Copying to the cache first keeps the upload independent of the original
                    // file, which may be deleted just below.
                    File savedFile = saveBitmapFile(bm);
                    if (savedFile == null) {
                        Toast.makeText(getApplicationContext(), "图片保存失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    yingYieZhiZhaoFile = savedFile;
                    // Only camera captures are deleted; gallery picks keep their source file.
                    if (isShanChun) {
                        File file = new File(originalPath);
                        file.getAbsoluteFile().delete();
                    }
                    // The avatar is uploaded straight away. A later submit sends the same file
                    // again as "img".
                    uploadShopIcon();
                }

            } else {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the bitmap to the app's cache folder under a time-based name. If the write fails, the
     * error is printed and null is returned.
     */
    private File saveBitmapFile(Bitmap bm) {
        File f = new File(getCacheDir(), getPhoneFileName());
        // try-with-resources closes the stream even when compress fails or the write throws.
        try (BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(f))) {
            // A false return from compress is turned into an IOException, so it takes the same
            // null-returning path as a write error.
            if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                throw new IOException("compress returned false");
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return f;
    }

    /**
     * Multipart post with the saved avatar and the user id and a 120-second connect timeout. On
     * success the avatar view shows the file name the server returned in msg1; otherwise the
     * server message or the exception text is shown.
     */
    private void uploadShopIcon() {
        RequestParams params = new RequestParams(Confing.mingPianUploadIconUrl); // 默认编码UTF-8
        params.setMultipart(true);
        params.setConnectTimeout(120 * 1000);
        params.addBodyParameter("img", yingYieZhiZhaoFile);
        params.addBodyParameter("id", PrefUtils.getString(Confing.userIDPre, ""));
        x.http().post(params,
                new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String arg0) {
                        // Returning false means a cached reply is not used as the result.
                        return false;
                    }

                    @Override
                    public void onCancelled(
                            org.xutils.common.Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        Toast.makeText(UIUtils.getContext(), "失败=" + arg0.toString(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String arg0) {
                        UploadShopIconModel mResultsModel = mGson.fromJson(arg0, UploadShopIconModel.class);
                        if (mResultsModel.isSuccess()) {
                            mps_img_userIcon.setImageURI(Uri.parse(Confing.youLianImageUrl + mResultsModel.getMsg1() + Confing.imageHouZhui));


                        } else {
                            Toast.makeText(UIUtils.getContext(), mResultsModel.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Sends every form value, the stored coordinates and the selected ids in one multipart post.
     * Success opens MingPianSetActivity2 and closes this screen; failure shows the server message
     * or the error text.
     */
    private void uploadUserData() {
        RequestParams params = new RequestParams(Confing.mingPianSetPage_1_Url); // 默认编码UTF-8
        params.setMultipart(true);
        params.setConnectTimeout(120 * 1000);
        // Both values come from preferences and default to "" when nothing is stored.
        params.addBodyParameter("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        params.addBodyParameter("weidu", PrefUtils.getString(Confing.LatPre, ""));
        // The image is optional here because onClick only demands it when the server had no
        // avatar.
        if (yingYieZhiZhaoFile != null) {
            params.addBodyParameter("img", yingYieZhiZhaoFile);
        }

        params.addBodyParameter("username", mps_et_name.getText().toString().trim());
        params.addBodyParameter("storephone", mps_tv_dianHua.getText().toString().trim());
        params.addBodyParameter("csy", mps_tv_congShiYu.getText().toString().trim());
        // Picker or server ids go in these three fields; the readable residence text is sent
        // separately as "address".
        params.addBodyParameter("provice", province_str);
        params.addBodyParameter("city", city_str);
        params.addBodyParameter("country", coutry_str);
        params.addBodyParameter("address", mps_tv_juZhuDi.getText().toString().trim());
        params.addBodyParameter("xxaddress", mps_tv_jieDao.getText().toString().trim());
        params.addBodyParameter("sid", shangChuangCongShiYuId);
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        x.http().post(params,
                new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String arg0) {
                        return false;
                    }

                    @Override
                    public void onCancelled(
                            org.xutils.common.Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        Toast.makeText(UIUtils.getContext(), "失败=" + arg0.toString(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String arg0) {
                        UploadShopIconModel mResultsModel = mGson.fromJson(arg0, UploadShopIconModel.class);
                        if (mResultsModel.isSuccess()) {
                            intent = new Intent(MingPianSetActivity.this, MingPianSetActivity2.class);
                            startActivity(intent);
                            // Finishing means Back from the next screen does not return to this
                            // form.
                            finish();
                        } else {
                            Toast.makeText(UIUtils.getContext(), mResultsModel.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Loads the address tree and rebuilds the six parallel lists, then opens the picker. On a
     * failed response or an error it only dismisses the dialog and shows a toast.
     */
    private void dongTaiQuYuData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", MingPianSetActivity.this);
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProvincesModel mResultsModel = mGson.fromJson(result, ProvincesModel.class);
                if (mResultsModel.isSuccess()) {
                    // Clearing first means tapping the residence row again rebuilds the lists
                    // instead of appending duplicate provinces.
                    provincesListStr.clear();
                    provincesListCode.clear();
                    cictListStr.clear();
                    cictListCode.clear();
                    quYuListStrName.clear();
                    quYuListCode.clear();
                    for (int i = 0; i < mResultsModel.getObj().size(); i++) {
                        provincesListStr.add(mResultsModel.getObj().get(i).getProvince());
                        provincesListCode.add(mResultsModel.getObj().get(i).getProvinceid());
                        List<String> cictListStr1 = new ArrayList<>();
                        List<String> cictListCode1 = new ArrayList<>();
                        List<List<String>> quYuListStrName1 = new ArrayList<List<String>>();
                        List<List<String>> quYuListCode1 = new ArrayList<List<String>>();
                        for (int j = 0; j < mResultsModel.getObj().get(i).getCities().size(); j++) {
                            cictListStr1.add(mResultsModel.getObj().get(i).getCities().get(j).getCity());
                            cictListCode1.add(mResultsModel.getObj().get(i).getCities().get(j).getCityid());
                            List<String> quYuListStrName2 = new ArrayList<String>();
                            List<String> quYuListCode2 = new ArrayList<String>();
                            // A city with a null or empty area list gets a single "" entry, so the
                            // third picker column always has index 0 to select.
                            if (mResultsModel.getObj().get(i).getCities().get(j).getAreas() == null || mResultsModel.getObj().get(i).getCities().get(j).getAreas().size() == 0) {
                                quYuListStrName2.add("");
                                quYuListCode2.add("");
                            } else {
                                for (int k = 0; k < mResultsModel.getObj().get(i).getCities().get(j).getAreas().size(); k++) {
                                    quYuListStrName2.add(mResultsModel.getObj().get(i).getCities().get(j).getAreas().get(k).getArea());
                                    quYuListCode2.add(mResultsModel.getObj().get(i).getCities().get(j).getAreas().get(k).getAreaid());
                                }
                            }
                            // one area list per city keeps the indices aligned with the city lists
                            quYuListStrName1.add(quYuListStrName2);
                            quYuListCode1.add(quYuListCode2);

                        }
                        cictListStr.add(cictListStr1);
                        cictListCode.add(cictListCode1);
                        quYuListStrName.add(quYuListStrName1);
                        quYuListCode.add(quYuListCode1);
                    }
                    // The progress dialog is closed before the picker is shown on top.
                    ProgressDialogUtil.DisMisMessage();
                    dongTaiQuYuFuZHi();

                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), mResultsModel.getMsg(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a three-column picker over the name lists. On confirm, the same three indices read
     * the display names and the ids. For example, selection (0, 1, 0) shows province 0, city 1 of
     * it and area 0 of that city joined by spaces. For a city with no areas the text ends with a
     * space and the area id is "".
     */
    private void dongTaiQuYuFuZHi() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx =
                        provincesListStr.get(options1)
                                + " "
                                + cictListStr.get(options1).get(option2)
                                + " "
                                + quYuListStrName.get(options1).get(option2).get(options3);
                mps_tv_juZhuDi.setText(tx);
                province_str = provincesListCode.get(options1);
                city_str = cictListCode.get(options1).get(option2);
                coutry_str = quYuListCode.get(options1).get(option2).get(options3);
            }
        }).setContentTextSize(22)
                .build();
        // The picker receives the nested lists, so each city column follows the chosen province
        // and each area column follows the chosen city.
        pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);//三级选择器
        pvOptions.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mps_btn_isBangDing:
                bangDingZhanYeData();
                break;
            case R.id.set_iv_back:
                finish();
                break;
            case R.id.mps_ll_touXiang:
                // Marks this request so that takeSuccess treats the result as the avatar.
                paiZhaoType = 111;
                // The popup's anchor view comes from a freshly inflated layout; the popup is
                // placed at the bottom centre with zero offset.
                View rootView = View.inflate(this, R.layout.activity_ge_ren_zhong_xin, null);
                View grzx_ll_all = rootView.findViewById(R.id.grzx_ll_all);
                mFinishProjectPopupWindow.showAtLocation(grzx_ll_all,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;


            case R.id.mps_ll_juZhuDiClick:

                dongTaiQuYuData();
                break;
            case R.id.mps_ll_congShiYuClick:

                intent = new Intent(MingPianSetActivity.this, XGMPCSYActivity.class);
                // Passes the current industry id and name so the chooser can start from them; both
                // are "" when the card has not loaded or was not successful.
                if (mingPianModel != null && mingPianModel.isSuccess()) {
                    intent.putExtra("shangChuangCongShiYuId", shangChuangCongShiYuId);
                    intent.putExtra("congShiYuName", mingPianModel.getObj().getCsy());
                } else {
                    intent.putExtra("shangChuangCongShiYuId", "");
                    intent.putExtra("congShiYuName", "");

                }
                // Request code 444 is matched in onActivityResult, which also expects result code
                // 444.
                startActivityForResult(intent, 444);
                break;
            case R.id.mps_btn_upload:

                // Checks run in order: photo (only when required), name, phone, industry,
                // residence, street, then the rules checkbox. The first failure shows a toast and
                // returns, so nothing is sent.
                if (isUploadTouXiang) {
                    if (yingYieZhiZhaoFile == null) {
                        Toast.makeText(UIUtils.getContext(), "请上传头像", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                String etName = mps_et_name.getText().toString().trim();
                if (TextUtils.isEmpty(etName)) {
                    Toast.makeText(UIUtils.getContext(), "请输入姓名", Toast.LENGTH_LONG).show();
                    return;
                }
                String etPhoneNumber = mps_tv_dianHua.getText().toString().trim();
                if (TextUtils.isEmpty(etPhoneNumber)) {
                    Toast.makeText(UIUtils.getContext(), "请输入手机号码", Toast.LENGTH_LONG).show();
                    return;
                }
                String etCongShiYu = mps_tv_congShiYu.getText().toString().trim();
                if (TextUtils.isEmpty(etCongShiYu)) {
                    Toast.makeText(UIUtils.getContext(), "请选择从事行业", Toast.LENGTH_LONG).show();
                    return;
                }
                String etJuZhuDi = mps_tv_juZhuDi.getText().toString().trim();
                if (TextUtils.isEmpty(etJuZhuDi)) {
                    Toast.makeText(UIUtils.getContext(), "请选择居住地", Toast.LENGTH_LONG).show();
                    return;
                }
                String etJieDao = mps_tv_jieDao.getText().toString().trim();
                if (TextUtils.isEmpty(etJieDao)) {
                    Toast.makeText(UIUtils.getContext(), "请输入街道地址", Toast.LENGTH_LONG).show();
                    return;
                }
                // The rules checkbox must be ticked, even when every field is filled.
                if (!yqhy_cb_xiZe.isChecked()) {
                    Toast.makeText(UIUtils.getContext(), "请先同意展业规则", Toast.LENGTH_LONG).show();
                    return;
                }

                uploadUserData();

                break;


            case R.id.yqhy_btn_yaoQingXiZe:

                // Opens the rules page with a fixed title and a fixed key passed as "xieYiUrl".
                intent = new Intent(MingPianSetActivity.this, TuiGuanZhengCeActivity.class);
                intent.putExtra("xieYiTitle", "展业规则");
                intent.putExtra("xieYiUrl", "CE7D97B0B58744FE82F4672725FA7324");
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * Sends the stored mobile number with type "0" when currently bound ("1") and "1" otherwise.
     * On success it flips the local flag, the preference and the button label, then reloads the
     * card. Failure codes "0", "1" and "2" map to fixed messages; any other text is shown as
     * returned.
     */
    private void bangDingZhanYeData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<>();
        String bangDingType = "";
        if (isBangDing.equals("1")) {
            bangDingType = "0";
        } else {
            bangDingType = "1";
        }
        params.put("moblie", PrefUtils.getString(Confing.userNamePre, ""));
        params.put("type", bangDingType);
        Xutils.getInstance().post(Confing.isBangDingZYRYUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                SuccessModel successModel = mGson.fromJson(result, SuccessModel.class);
                if (successModel.isSuccess()) {
                    // This still holds the pre-request state, so a bound user becomes unbound here
                    // and vice versa.
                    if (isBangDing.equals("1")) {
                        isBangDing = "0";
                        PrefUtils.setString(Confing.isBangDingShangHuPre, "0");
                        mps_btn_isBangDing.setText("绑定");
                        Toast.makeText(getApplicationContext(), "解绑成功", Toast.LENGTH_LONG).show();
                    } else {
                        isBangDing = "1";
                        Toast.makeText(getApplicationContext(), "绑定成功", Toast.LENGTH_LONG).show();
                        mps_btn_isBangDing.setText("解绑");
                        PrefUtils.setString(Confing.isBangDingShangHuPre, "1");
                    }
                    ProgressDialogUtil.DisMisMessage();
                    // Reloading runs after the dialog is dismissed, because getMessage opens its
                    // own dialog.
                    getMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    if (successModel.getMsg().equals("0")) {
                        Toast.makeText(getApplicationContext(), "后台异常,请联系管理员", Toast.LENGTH_LONG).show();
                    } else if (successModel.getMsg().equals("1")) {
                        Toast.makeText(getApplicationContext(), "未实名,请去个人中心,提交实名认证", Toast.LENGTH_LONG).show();
                    } else if (successModel.getMsg().equals("2")) {
                        Toast.makeText(getApplicationContext(), "实名信息不同,请联系您的管理人员,修改展业人员资料", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), successModel.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        });
    }

    //点击事件
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_Button_abandonProject:
                    // A gallery pick must not delete its source, so the flag is cleared; the path
                    // and Uri built here are used only by the camera branch.
                    isShanChun = false;
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);

                    takePhoto.onPickFromGallery();
                    break;
                case R.id.popupwindow_Button_saveProject:
                    // When external storage is not mounted, nothing is launched and no message is
                    // shown.
                    if (hasSdcard()) {
                        if (hasSdcard()) {
                            isShanChun = true;
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                            pictureFile = new File(pictureString);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 222 && resultCode == 222) {

            mps_tv_dianHua.setText(data.getStringExtra("dianHua"));
        } else if (requestCode == 444 && resultCode == 444) {
            String xiuGaiShy = data.getStringExtra("congShiYu");
            // Commas in the returned industry list become spaces, so "A,B" is displayed as "A B";
            // the id list is stored as returned.
            xiuGaiShy = xiuGaiShy.replaceAll(",", " ");
            mps_tv_congShiYu.setText(xiuGaiShy);
            shangChuangCongShiYuId = data.getStringExtra("congShiYuId");
        } else if (requestCode == 555 && resultCode == 555) {
            mps_tv_jieDao.setText(data.getStringExtra("jieDaoName"));
        }
    }
}
