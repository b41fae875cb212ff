/*
 * Shows and edits a company profile form: on creation it loads the saved profile and fills the
 * fields, and on submit it checks the fields and posts them back. A picture comes from the gallery
 * or camera, is scaled down, written to the cache directory and uploaded at once, separately from
 * the form. The region row opens a three-level picker built from address data, whose chosen codes
 * replace the loaded ones in province_str, city_str and coutry_str. The industry row opens
 * XGMPCSYActivity, whose result (request 444) updates both the shown text and congShiYuId. The
 * submit step sends that id under sid or flyj, chosen by comparing the current text with what was
 * loaded.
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
import android.widget.Button;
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
import com.talvaro.yl.Model.Login.YanZhengMaModel;
import com.talvaro.yl.f5Fragment.XGMPCSYActivity;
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
 * Form state is kept in fields shared between the network callbacks, the picker callback and
 * onActivityResult. Each of them reads or writes these fields instead of passing values along.
 */
public class QiYeMingPianSetActivity extends TakePhotoActivity implements View.OnClickListener {

    private FrameLayout grzx_iv_back;
    private LinearLayout grzx_ll_kaiDianRenZheng;
    private TextView grzx_tv_niCheng, grzx_tv_dianHua, grzx_tv_juZhuDi, grzx_tv_shengFengRenZheng, grzx_tv_zhiFuBaoRenZheng, grzx_tv_yingYeZhiZhao;
    private Button grzx_btn_xiuGaiMiMa;
    private IWXAPI api;
    private Dialog refreshDialog;
    private ImageView yyzzrz_img_zhiZhao;

    private Intent intent;
    private TextView grzx_tvImg_geRenDianPu, grzx_tv_duiGongZhangHu, grzx_tv_kaiDianRenZheng;
    private FrameLayout set_iv_back;

    /**
     * Last profile response. It stays null until getMessage gets a reply, which is why onClick
     * checks it before reading the industry name.
     */
    private MingPianModel mingPianModel;
    private TakePhoto takePhoto;
    /**
     * yingYieZhiZhaoFile is the compressed copy written by saveBitmapFile and sent by
     * uploadShopIcon; pictureFile is the target path built before a pick.
     */
    private File pictureFile, yingYieZhiZhaoFile;
    private String pictureString;
    private TextView mps_tv_juZhuDi, mps_tv_congShiYu;
    private EditText mps_et_gongSi, mps_et_name, mps_tv_dianHua, mps_tv_jieDao;
    private TextView mps_tv_dianPuBiaoTi, mps_tv_juZhuDiBiaoTi;
    /**
     * The six region lists share indices: province i, city [i][j], area [i][j][k]. Names and codes
     * stay aligned, so a picker position maps straight to a code.
     */
    private List<String> provincesListStr = new ArrayList<>();
    private List<String> provincesListCode = new ArrayList<>();
    private List<List<String>> cictListStr = new ArrayList<>();
    private List<List<String>> cictListCode = new ArrayList<>();
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();
    private List<List<List<String>>> quYuListCode = new ArrayList<>();
    private String provincesCode = "", areaidCode = "", cityidCode = "", provincesStr = "", areaidStr = "", cityidStr = "";
    /**
     * Set to true only for camera captures, so that takeSuccess deletes the raw capture after the
     * compressed copy is saved. Gallery picks leave it false.
     */
    boolean isShanChun = false;
    private LinearLayout mps_ll_touXiang;
    private String tiaoZhuanTyoe = "0";
    private SimpleDraweeView mps_img_userIcon;
    private String cuoWuXinXiStr = "";
    /**
     * Region codes sent as p, c and x. They are seeded from the loaded profile and overwritten
     * when the picker makes a choice.
     */
    private String province_str, city_str, coutry_str;
    boolean isKaiDai = false;
    private Gson mGson;

    private String houTaiId = "";
    /**
     * congShiYuId is the industry id sent on submit; shiFouGengHuan keeps the loaded industry text
     * as the baseline for detecting a change.
     */
    private String congShiYuId = "";
    private String shiFouGengHuan = "";
    /**
     * True when the loaded profile has an empty name. uploadmingPianData then always sends the
     * industry id under sid.
     */
    boolean isUploadTouXiang = true;
    /**
     * Loaded sid value, passed on to the industry screen so it can show the current choice.
     */
    private String shangChuangCongShiYuId = "";

    private FinishProjectPopupWindows mFinishProjectPopupWindow;


    /**
     * initUI must run before getMessage, because the response callback writes into the views that
     * initUI looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_pian_qi_ye_set);
        initUI();
        getMessage();
    }

    private void initUI() {
        mGson = new Gson();
        // Read from the launching intent; it is null if the extra is absent.
        houTaiId = getIntent().getStringExtra("houTaiId");
        set_iv_back = (FrameLayout) findViewById(R.id.set_iv_back);
        set_iv_back.setOnClickListener(this);

        // Picks and captures report back through takeSuccess, takeFail or takeCancel, which this
        // class overrides.
        takePhoto = getTakePhoto();
        // Every popup button is routed to itemsOnClick, defined at the end of the class.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(QiYeMingPianSetActivity.this, itemsOnClick);

        mps_ll_touXiang = (LinearLayout) findViewById(R.id.mps_ll_touXiang);
        mps_ll_touXiang.setOnClickListener(this);
        mps_img_userIcon = (SimpleDraweeView) findViewById(R.id.mps_img_userIcon);

        ((LinearLayout) findViewById(R.id.frzx_ll_dianPuNameClick)).setOnClickListener(this);
        mps_tv_dianPuBiaoTi = (TextView) findViewById(R.id.mps_tv_dianPuBiaoTi);

        mps_et_gongSi = (EditText) findViewById(R.id.mps_et_gongSi);
        mps_et_name = (EditText) findViewById(R.id.mps_et_name);

        mps_tv_dianHua = (EditText) findViewById(R.id.mps_tv_dianHua);

        mps_tv_juZhuDiBiaoTi = (TextView) findViewById(R.id.mps_tv_juZhuDiBiaoTi);
        mps_tv_juZhuDi = (TextView) findViewById(R.id.mps_tv_juZhuDi);
        ((LinearLayout) findViewById(R.id.mps_ll_juZhuDiClick)).setOnClickListener(this);

        ((LinearLayout) findViewById(R.id.mps_ll_jieDaoClick)).setOnClickListener(this);
        mps_tv_jieDao = (EditText) findViewById(R.id.mps_tv_jieDao);


        ((LinearLayout) findViewById(R.id.mps_ll_congShiYuClick)).setOnClickListener(this);
        mps_tv_congShiYu = (TextView) findViewById(R.id.mps_tv_congShiYu);


        ((Button) findViewById(R.id.mps_btn_upload)).setOnClickListener(this);
    }

    /**
     * Shows a wait dialog, posts the stored user id, and fills the form from the reply. The dialog
     * is dismissed on both paths.
     */
    private void getMessage() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", QiYeMingPianSetActivity.this);
        Map<String, String> map = new HashMap<>();
        // The user id comes from preferences and falls back to an empty string when it is not
        // stored.
        map.put("id", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.qiYeDianPuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                mingPianModel = mGson.fromJson(result, MingPianModel.class);
                // If the reply reports failure, the fields keep their layout defaults, but the
                // dialog is still dismissed below.
                if (mingPianModel.isSuccess()) {

                    if (TextUtils.isEmpty(mingPianModel.getObj().getName())) {
                        isUploadTouXiang = true;
                    } else {
                        isUploadTouXiang = false;
                    }

                    // Seeding the codes here means that submitting without opening the picker
                    // resends the loaded region.
                    province_str = mingPianModel.getObj().getP();
                    city_str = mingPianModel.getObj().getC();
                    coutry_str = mingPianModel.getObj().getX();
                    mps_et_name.setText(mingPianModel.getObj().getName());
                    // The image address is built as a fixed prefix, plus the returned key, plus a
                    // fixed suffix. The upload callback uses the same pattern.
                    mps_img_userIcon.setImageURI(Confing.youLianImageUrl + mingPianModel.getObj().getToice() + Confing.imageHouZhui);
                    mps_et_gongSi.setText(mingPianModel.getObj().getUsername());

                    mps_tv_dianHua.setText(mingPianModel.getObj().getStorephone());
                    mps_tv_juZhuDi.setText(mingPianModel.getObj().getAddress());
                    mps_tv_jieDao.setText(mingPianModel.getObj().getXxaddress());
                    mps_tv_congShiYu.setText(mingPianModel.getObj().getCsy());
                    // These record the loaded industry id, text and sid. The text becomes the
                    // baseline that uploadmingPianData compares against.
                    congShiYuId = mingPianModel.getObj().getFid();
                    shiFouGengHuan = mingPianModel.getObj().getCsy();
                    shangChuangCongShiYuId = mingPianModel.getObj().getSid();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            // On error only the dialog is closed. No message is shown, and the form stays as laid
            // out.
            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Returns true only when the state equals MEDIA_MOUNTED. A read-only mount reports a different
     * state and yields false.
     */
    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private Uri imageUri;

    /**
     * The quoted IMG literal is followed by an underscore, the date and the time to the second,
     * then .png. Two calls within the same second return the same name.
     */
    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    /**
     * The library handles the failure first, then a toast tells the user.
     */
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
     * Works from the original path of the picked or captured image and always ends in a toast,
     * either from a failed check here or from the upload callback.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String path = result.getImage().getOriginalPath();

        try {
            // A null bitmap is treated as no picture and stops here, before any file is written.
            Bitmap bitmap = ImageDispose.getBitmapFromFile(new File(path), 800, 500);// 压缩图片
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
                return;
            }
            // The compressed copy goes to the cache directory; a null return means the write
            // failed.
            yingYieZhiZhaoFile = saveBitmapFile(bitmap);
            if (yingYieZhiZhaoFile == null) {
                Toast.makeText(getApplicationContext(), "图片保存失败", Toast.LENGTH_LONG).show();
                return;
            }
            // Only camera captures are deleted. A gallery pick keeps the user's own file.
            if (isShanChun) {
                File file = new File(path).getAbsoluteFile();
                file.delete();
            }

            // Uploads straight away; the form's submit button does not include the picture.
            uploadShopIcon();

        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 保存方法
     */
    private File saveBitmapFile(Bitmap bitmap) {
        // 将要保存图片的路径
        File file = new File(getCacheDir(), getPhoneFileName());
        // The try-with-resources closes the stream even when writing throws. An IOException
        // returns null, which takeSuccess reports.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // Quality 100 keeps the bitmap's own pixels. Any size reduction comes from the earlier
            // decode.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Posts a multipart form with the file as img and the user id as id. On success msg1 carries
     * the new image key, which is shown with the same prefix and suffix as in getMessage.
     */
    private void uploadShopIcon() {
        RequestParams params = new RequestParams(Confing.qiyeTouXiangUrl);
        params.setMultipart(true);// 有上传文件时使用multipart表单, 否则上传原始文件流.
        // 1000 * 120 ms gives a 120-second connect timeout.
        params.setConnectTimeout(1000 * 120);
        params.addBodyParameter("img", yingYieZhiZhaoFile);
        params.addBodyParameter("id", PrefUtils.getString(Confing.userIDPre, ""));
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(final String result) {
                final UploadShopIconModel uploadShopIconModel = mGson.fromJson(result, UploadShopIconModel.class);
                // A failed reply shows the server's msg and leaves the current image in place.
                if (uploadShopIconModel.isSuccess()) {
                    mps_img_userIcon.setImageURI(Uri.parse(Confing.youLianImageUrl + uploadShopIconModel.getMsg1() + Confing.imageHouZhui));
                    Toast.makeText(UIUtils.getContext(), "上传成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), uploadShopIconModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                // The toast shows the exception's text after a fixed prefix.
                Toast.makeText(UIUtils.getContext(), "失败=" + ex.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Fetches the address data each time the region row is tapped. All six lists are cleared
     * before rebuilding, so repeated taps do not append duplicates.
     */
    private void dongTaiQuYuData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", QiYeMingPianSetActivity.this);
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProvincesModel provincesModel = mGson.fromJson(result, ProvincesModel.class);
                if (provincesModel.isSuccess()) {
                    provincesListStr.clear();
                    provincesListCode.clear();
                    cictListStr.clear();
                    cictListCode.clear();
                    quYuListStrName.clear();
                    quYuListCode.clear();
                    // Example: if province i has two cities and the second has no areas, the area
                    // names become [[...areas of city 0], [""]] and the codes are built the same
                    // way.
                    for (int i = 0; i < provincesModel.getObj().size(); i++) {
                        provincesListStr.add(provincesModel.getObj().get(i).getProvince());
                        provincesListCode.add(provincesModel.getObj().get(i).getProvinceid());
                        List<String> cictListStrTem = new ArrayList<>();
                        List<String> cictListCodeTem = new ArrayList<>();
                        List<List<String>> quYuListStrNameTem = new ArrayList<>();
                        List<List<String>> quYuListCodeTem = new ArrayList<>();
                        for (int j = 0; j < provincesModel.getObj().get(i).getCities().size(); j++) {
                            cictListStrTem.add(provincesModel.getObj().get(i).getCities().get(j).getCity());
                            cictListCodeTem.add(provincesModel.getObj().get(i).getCities().get(j).getCityid());

                            List<String> quYuListStrNameTem2 = new ArrayList<>();
                            List<String> quYuListCodeTem2 = new ArrayList<>();
                            // A city with null or empty areas gets one "" entry. The third picker
                            // column is then never empty, and choosing it yields "" as both name
                            // and code.
                            if (provincesModel.getObj().get(i).getCities().get(j).getAreas() == null || provincesModel.getObj().get(i).getCities().get(j).getAreas().size() == 0) {
                                quYuListStrNameTem2.add("");
                                quYuListCodeTem2.add("");
                            } else {
                                for (int b = 0; b < provincesModel.getObj().get(i).getCities().get(j).getAreas().size(); b++) {
                                    quYuListStrNameTem2.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(b).getArea());
                                    quYuListCodeTem2.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(b).getAreaid());
                                }
                            }
                            quYuListStrNameTem.add(quYuListStrNameTem2);
                            quYuListCodeTem.add(quYuListCodeTem2);
                        }
                        cictListStr.add(cictListStrTem);
                        cictListCode.add(cictListCodeTem);
                        quYuListStrName.add(quYuListStrNameTem);
                        quYuListCode.add(quYuListCodeTem);
                    }
                    // The dialog is dismissed before the picker appears; the picker is built only
                    // when the reply succeeds.
                    ProgressDialogUtil.DisMisMessage();
                    dongTaiQuYuFuZHi();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), provincesModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds and shows the picker each time data arrives. The three indices chosen are used
     * against the same lists for names and codes.
     */
    private void dongTaiQuYuFuZHi() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(QiYeMingPianSetActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Example: a selection of (0, 1, 0) shows province 0, city [0][1] and area
                // [0][1][0] separated by spaces, and stores the matching three codes.
                String dizhi = provincesListStr.get(options1) +
                        " " + cictListStr.get(options1).get(option2) +
                        " " + quYuListStrName.get(options1).get(option2).get(options3);
                mps_tv_juZhuDi.setText(dizhi);
                province_str = provincesListCode.get(options1);
                city_str = cictListCode.get(options1).get(option2);
                coutry_str = quYuListCode.get(options1).get(option2).get(options3);
            }
        }).setContentTextSize(22).build();
        // Passing the nested lists links the columns, so changing the province reloads its cities
        // and changing the city reloads its areas.
        pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);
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
            case R.id.set_iv_back:
                finish();
                break;
            // Shows the photo popup anchored at the bottom centre; the chosen button is handled in
            // itemsOnClick.
            case R.id.mps_ll_touXiang://先去拍照，在上传
                View popupView = View.inflate(QiYeMingPianSetActivity.this, R.layout.activity_ge_ren_zhong_xin, null);
                View parent = popupView.findViewById(R.id.grzx_ll_all);
                mFinishProjectPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // Sends the stored sid and industry name only when a profile loaded successfully,
            // otherwise empty strings. The answer comes back as request 444.
            case R.id.mps_ll_congShiYuClick://选择从事行业
                intent = new Intent(QiYeMingPianSetActivity.this, XGMPCSYActivity.class);
                if (mingPianModel != null && mingPianModel.isSuccess()) {
                    intent.putExtra("shangChuangCongShiYuId", shangChuangCongShiYuId);
                    intent.putExtra("congShiYuName", mingPianModel.getObj().getCsy());

                } else {
                    intent.putExtra("shangChuangCongShiYuId", "");
                    intent.putExtra("congShiYuName", "");
                }
                startActivityForResult(intent, 444);
                break;
            case R.id.mps_ll_juZhuDiClick://居住地
                dongTaiQuYuData();
                break;
            // Checks run in order, and the first empty field shows its toast and stops the submit.
            // The region check looks at the shown text, not at the stored codes.
            case R.id.mps_btn_upload:
                if (TextUtils.isEmpty(mps_et_name.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入姓名", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(mps_tv_dianHua.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入手机号码", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(mps_et_gongSi.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入公司简称", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(mps_tv_congShiYu.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请选择从事行业", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(mps_tv_juZhuDi.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请选择公司所在地", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(mps_tv_jieDao.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入公司街道地址", Toast.LENGTH_LONG).show();
                    return;
                }
                uploadmingPianData();
                break;
        }
    }

    /**
     * Posts the form and finishes the activity on success. The industry text is sent untrimmed,
     * while the other text fields are trimmed.
     */
    private void uploadmingPianData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", QiYeMingPianSetActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("username", mps_et_name.getText().toString().trim());
        map.put("storephone", mps_tv_dianHua.getText().toString().trim());
        map.put("companyname", mps_et_gongSi.getText().toString().trim());
        map.put("csy", mps_tv_congShiYu.getText().toString());
        map.put("p", province_str);
        map.put("c", city_str);
        map.put("x", coutry_str);
        map.put("address", mps_tv_jieDao.getText().toString().trim());
        map.put("id", PrefUtils.getString(Confing.userIDPre, ""));
        // Chooses the key for the industry id. With an empty loaded name it is always sid.
        // Otherwise, unchanged text sends flyj and changed text sends sid. Example: loaded "A",
        // then the user picks "B", so sid is sent with the id returned for B.
        if (isUploadTouXiang) {
            map.put("sid", congShiYuId);
        } else {
            if (mps_tv_congShiYu.getText().toString().equals(shiFouGengHuan)) {
                map.put("flyj", congShiYuId);
            } else {
                map.put("sid", congShiYuId);
            }
        }
        Xutils.getInstance().post(Confing.qiYeMingPianSetUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(result, YanZhengMaModel.class);
                // On success the activity closes without a toast; the dialog is dismissed
                // afterwards in both branches.
                if (yanZhengMaModel.isSuccess()) {
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Calling super first lets TakePhotoActivity handle its own results. Each branch needs both
     * the request code and the result code to match; only 444 is started from this class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == 111) {
            String dianPuName = data.getStringExtra("dianPuName");
            mps_et_gongSi.setText(dianPuName);
        } else if (requestCode == 222 && resultCode == 222) {
            String dianHua = data.getStringExtra("dianHua");
            mps_tv_dianHua.setText(dianHua);
        } else if (requestCode == 444 && resultCode == 444) {
            // Commas in the returned names become spaces, so "a,b" shows as "a b". The returned id
            // replaces congShiYuId, so the submit sends the new choice.
            String congShiYuName = data.getStringExtra("congShiYu").replaceAll(",", " ");
            mps_tv_congShiYu.setText(congShiYuName);
            congShiYuId = data.getStringExtra("congShiYuId");
        } else if (requestCode == 555 && resultCode == 555) {
            String jieDaoName = data.getStringExtra("jieDaoName");
            mps_tv_jieDao.setText(jieDaoName);
        }
    }

    /**
     * Dismisses the popup first, whichever button was pressed.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                // Picks from the gallery. isShanChun stays false, so the user's file is kept after
                // compression.
                case R.id.popupwindow_Button_abandonProject:
                    isShanChun = false;
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);
                    takePhoto.onPickFromGallery();
                    break;
                // Captures only when external storage is mounted. The photo is written to a
                // timestamped file under the picture root, and because isShanChun is true,
                // takeSuccess deletes it once the compressed copy is saved.
                case R.id.popupwindow_Button_saveProject:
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
                // Cancel only closes the popup; nothing is picked, so no take callback fires.
                case R.id.popupwindow_cancelButton:
                    mFinishProjectPopupWindow.dismiss();
                    break;
                default:
                    break;
            }

        }
    };
}
