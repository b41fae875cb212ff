/*
 * Loads a company shop's saved details for the current user, shows them in an editable form, and
 * lets the user resubmit them as one multipart upload. The load callback fills the form and the
 * shared state: the area codes, the industry ids, and the flag that decides whether photos are
 * required. Two image slots are filled through a camera-or-gallery popup, and paiZhaoType tells
 * takeSuccess which slot a result belongs to. A three-level province, city and county picker and a
 * separate industry-choosing activity each overwrite parts of that state. The submit button checks
 * the form in a fixed order and then calls uploadKaiDianData.
 */
package com.talvaro.yl.f5Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.QiYeRenZengZiLiaoModel;
import com.talvaro.yl.Model.F5Model.UploadKaiDianModel;
import com.talvaro.yl.R;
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
 * 企业店铺信息编辑修改页面
 */
public class QiYeDianPuXinXiCaiLiaoActivity extends TakePhotoActivity implements View.OnClickListener {

    private FrameLayout ljkd_iv_back;
    private LinearLayout ljkd_ll_dianPuMingCheng;
    private Button ljkd_btn_liJiKaiDian;
    private EditText ljkd_et_liXiDianHua;
    private ImageView ljkd_img_yingYeZhiZhao;
    private EditText ljkd_et_yyzz_jingYingDiZhi;
    private EditText ljkd_et_yyzz_lianXiRenDianHua;
    private TextView ljkd_et_yyzz_congShiYu;
    /**
     * Assigned in initUI; the popup handler itemsOnClick calls it, so initUI must run before any
     * photo is requested.
     */
    private TakePhoto takePhoto;
    private Uri imageUri;
    private String pictureString;
    private File pictureFile;
    /**
     * Null until takeSuccess saves a picture for slot 222. It is sent as the "mdzpimg" part and
     * its null value drives the first submit check; images downloaded by the load callback never
     * set it.
     */
    private File yingYingZhiZhaoFile;
    /**
     * Null until takeSuccess saves a picture for slot 333. It is sent as the "gzzpimg" part and
     * checked second on submit.
     */
    private File shouChiShenFenZhengFile;
    private File shouQuanXinFile;
    private ImageView ljkd_img_shouChiShenFenZheng;
    private LinearLayout ljkd_ll_duiGongZhangHaoZiLiao;//对公账户资料
    private TextView ljkd_tv_suoZaiChengShi;
    private LinearLayout ljkd_ll_qiYeMingCheng;
    //省市区列表
    private List<String> provincesListStr = new ArrayList<>();
    private List<String> provincesListCode = new ArrayList<>();
    private List<List<String>> cictListStr = new ArrayList<>();
    private List<List<String>> cictListCode = new ArrayList<>();
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();
    private List<List<List<String>>> quYuListCode = new ArrayList<>();
    /**
     * Starts empty and is set either from the loaded shop data (getP) or by the picker. It is sent
     * as "province", with cityidCode and areaidCode as "city" and "county".
     */
    private String provincesCode = "";//省编码
    private String areaidCode = "";//地区id
    private String cityidCode = "";//城市id
    private String provincesStr = "";//省
    private String areaidStr = "";
    private String cityidStr = "";
    //照片类型
    private int paiZhaoType = 0;
    /**
     * True after a camera capture and false after a gallery pick; when true, takeSuccess deletes
     * the original file once it has been copied to the cache.
     */
    private boolean isShanChu = true;
    private boolean isGeRenClick = true;//是否以此点击
    private boolean isYingYeZhiZhaoRenZheng = true;//是否为营业执照认证
    /**
     * Set by the load callback to true only when the response msg equals "1". When true,
     * submission skips both photo checks, and uploadKaiDianData chooses between "flyj" and "sid".
     */
    private boolean isQiYeDianPuPaiZhao = false;//是否为企业店铺认证
    private ImageView yyzzrz_img_zhiZhao;
    private File fanMianFile;
    private File zhengMianFile;

    private Gson mGson;
    /**
     * Null until the load request returns; onClick's industry branch reads it, so it guards
     * against that null.
     */
    private QiYeRenZengZiLiaoModel renZengZiLiaoModel;
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    private LinearLayout qydp_ll_congShiYuClick;//从事业点击
    /**
     * Holds the loaded getFid value and is replaced by the id returned from the industry activity;
     * sent under "sid" or "flyj".
     */
    private String congShiYuId = "";
    /**
     * The industry text as loaded. At submit time, equality with the current industry text means
     * the industry was not changed.
     */
    private String shiFouGengHuan = "";//是否更换了从事业
    /**
     * The loaded getSid value, passed unchanged to the industry activity on every launch.
     */
    private String shangChuangCongShiYuId = "";//上传--从事行业ID


    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_dian_pu_xin_xi_cai_liao);
        //防止键盘把布局顶上去
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initUI();
        // Runs after initUI because its callback writes into the views that initUI looks up.
        getQiYeDianPuXinXiData();
    }

    /**
     * Looks up every view, wires click listeners, and shows the "cuoWuMessage" intent extra above
     * the form only when that extra is non-empty.
     */
    private void initUI() {
        TextView ljkd_tv_cuoWuMessage = (TextView) findViewById(R.id.ljkd_tv_cuoWuMessage);
        ljkd_tv_cuoWuMessage.setVisibility(View.GONE);
        String cuoWuMessage = getIntent().getStringExtra("cuoWuMessage");
        if (!TextUtils.isEmpty(cuoWuMessage)) {
            ljkd_tv_cuoWuMessage.setVisibility(View.VISIBLE);
            ljkd_tv_cuoWuMessage.setText(cuoWuMessage);
        } else {
            ljkd_tv_cuoWuMessage.setVisibility(View.GONE);
        }
        //--------------------TaKePhoto-----------------------
        takePhoto = getTakePhoto();
        // The popup's buttons are routed to itemsOnClick, which starts the gallery or camera flow
        // for the slot chosen in paiZhaoType.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(this, itemsOnClick);
        mGson = new Gson();
        //-----------标题------------------
        ljkd_iv_back = (FrameLayout) findViewById(R.id.ljkd_iv_back);
        ljkd_iv_back.setOnClickListener(this);
        //---------------里面-============================
        ljkd_et_liXiDianHua = (EditText) findViewById(R.id.ljkd_et_liXiDianHua);
        ljkd_img_yingYeZhiZhao = (ImageView) findViewById(R.id.ljkd_img_yingYeZhiZhao);
        ljkd_img_yingYeZhiZhao.setOnClickListener(this);
        // The three fields below are bound to layout ids with different names; the field, not the
        // id, decides which request parameter each view feeds.
        ljkd_et_yyzz_jingYingDiZhi = (EditText) findViewById(R.id.ljkd_et_yyzz_zhuCehao);
        ljkd_et_yyzz_lianXiRenDianHua = (EditText) findViewById(R.id.ljkd_et_yyzz_faRenName);
        // This is a TextView, not an EditText, so the user cannot type in it; only the load
        // callback and onActivityResult change its text.
        ljkd_et_yyzz_congShiYu = (TextView) findViewById(R.id.ljkd_et_yyzz_faRenShengFengZhengHao);

        TextView smrz_tv_liTuShuoMing = (TextView) findViewById(R.id.smrz_tv_liTuShuoMing);
        smrz_tv_liTuShuoMing.setText(Html.fromHtml("请上传<font color = '#f0bb29'>" + "带有公司LOGO标志的实景图" + "</font>" + "或" + "<font color = '#f0bb29'>" + "公司内部环境图;" + "</font>" + "\n图片需清晰无水印,详见上方范例;"));

        ljkd_btn_liJiKaiDian = (Button) findViewById(R.id.ljkd_btn_liJiKaiDian);
        ljkd_btn_liJiKaiDian.setOnClickListener(this);
        ljkd_img_shouChiShenFenZheng = (ImageView) findViewById(R.id.ljkd_img_shouChiShenFenZheng);
        ljkd_img_shouChiShenFenZheng.setOnClickListener(this);
        ljkd_ll_qiYeMingCheng = (LinearLayout) findViewById(R.id.ljkd_ll_qiYeMingCheng);
        ljkd_ll_qiYeMingCheng.setOnClickListener(this);
        ljkd_tv_suoZaiChengShi = (TextView) findViewById(R.id.ljkd_tv_suoZaiChengShi);

        qydp_ll_congShiYuClick = (LinearLayout) findViewById(R.id.qydp_ll_congShiYuClick);
        qydp_ll_congShiYuClick.setOnClickListener(this);

    }

    /**
     * Dispatches by view id. Only the submit case can lead to a network upload; the city case
     * loads data and opens a picker, and the image cases only open the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ljkd_btn_liJiKaiDian://立即开店
                // Both photo checks pass whenever isQiYeDianPuPaiZhao is true, even with no file.
                // For example, after a load whose msg is "1", the form submits with no new photos,
                // and uploadKaiDianData then leaves out both file parts.
                if (yingYingZhiZhaoFile == null && !isQiYeDianPuPaiZhao) {
                    Toast.makeText(UIUtils.getContext(), "请拍摄企业logo照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (shouChiShenFenZhengFile == null && !isQiYeDianPuPaiZhao) {
                    Toast.makeText(UIUtils.getContext(), "请拍摄公司内部照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The checks run in order and each failing one shows its own toast and returns, so
                // the user sees one missing item per tap.
                if (TextUtils.isEmpty(ljkd_tv_suoZaiChengShi.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请选择所在城市", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ljkd_et_yyzz_jingYingDiZhi.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入经营地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ljkd_et_yyzz_lianXiRenDianHua.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入联系人电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ljkd_et_yyzz_congShiYu.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请选择从事行业类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadKaiDianData();
                break;
            case R.id.ljkd_ll_qiYeMingCheng://选择所在城市
                // Hides the keyboard left open by an address or phone field before the picker
                // appears.
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);//强制隐藏键盘
                // Every tap requests the address list again and builds a new picker from it.
                getAddressData();
                break;
            case R.id.ljkd_img_yingYeZhiZhao://企业logo
                // Must be set before the popup opens, because takeSuccess reads it only after the
                // photo flow returns.
                paiZhaoType = 222;
                mFinishProjectPopupWindow.showAtLocation((View) View.inflate(QiYeDianPuXinXiCaiLiaoActivity.this, R.layout.activity_li_ji_kai_dian, null).findViewById(R.id.llkd_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ljkd_img_shouChiShenFenZheng://公司内部照片
                paiZhaoType = 333;
                mFinishProjectPopupWindow.showAtLocation((View) View.inflate(QiYeDianPuXinXiCaiLiaoActivity.this, R.layout.activity_li_ji_kai_dian, null).findViewById(R.id.llkd_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ljkd_iv_back://返回
                finish();
                break;
            case R.id.qydp_ll_congShiYuClick://选择从事业行业
                Intent intent = new Intent(QiYeDianPuXinXiCaiLiaoActivity.this, QYDPCSYActivity.class);
                // Same test as the submit check. Shop data that has not loaded also takes the
                // first branch, because getObj() is read in the second.
                if ((yingYingZhiZhaoFile == null && !isQiYeDianPuPaiZhao) || renZengZiLiaoModel == null || renZengZiLiaoModel.getObj() == null) {
                    intent.putExtra("congShiYuName", "");
                    intent.putExtra("shangChuangCongShiYuId", shangChuangCongShiYuId);
                } else {
                    // Reached only once the shop data has loaded.
                    intent.putExtra("congShiYuName", renZengZiLiaoModel.getObj().getCsy());
                    intent.putExtra("shangChuangCongShiYuId", shangChuangCongShiYuId);
                }
                // onActivityResult accepts the reply only when both the request code and the
                // result code are 444.
                startActivityForResult(intent, 444);
                break;
        }
    }

    //上传开店数据
    private void uploadKaiDianData() {
        ProgressDialogUtil.ShowMessageDialog("正在上传...", QiYeDianPuXinXiCaiLiaoActivity.this);

        RequestParams params = new RequestParams(Confing.qiYeDianPuKaiDianUrl);
        // Multipart encoding is required because the two images are added as file parts.
        params.setMultipart(true);
        // The connect timeout is in milliseconds, so 100000 allows 100 seconds.
        params.setConnectTimeout(100000);
        params.addBodyParameter("detailedAddress", ljkd_et_yyzz_jingYingDiZhi.getText().toString().trim());
        params.addBodyParameter("csy", ljkd_et_yyzz_congShiYu.getText().toString().trim());
        params.addBodyParameter("frphone", ljkd_et_yyzz_lianXiRenDianHua.getText().toString().trim());
        params.addBodyParameter("province", provincesCode);
        params.addBodyParameter("city", cityidCode);
        params.addBodyParameter("county", areaidCode);
        // The user id comes from preferences and defaults to an empty string when none is stored.
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // A null slot adds no part at all, so the server receives only the photos taken in this
        // session.
        if (yingYingZhiZhaoFile != null) {
            params.addBodyParameter("mdzpimg", yingYingZhiZhaoFile);
        }
        if (shouChiShenFenZhengFile != null) {
            params.addBodyParameter("gzzpimg", shouChiShenFenZhengFile);
        }
        // If the flag is false, the id always goes under "sid". If the flag is true and the
        // industry text still equals the loaded text, the loaded getFid value goes under "flyj".
        // If the text has changed, the id from the industry activity goes under "sid".
        if (!isQiYeDianPuPaiZhao) {
            params.addBodyParameter("sid", congShiYuId);
        } else {
            if (ljkd_et_yyzz_congShiYu.getText().toString().equals(shiFouGengHuan)) {
                params.addBodyParameter("flyj", congShiYuId);
                //从事业未更换时传flyj，更换后传sid
            } else {
                params.addBodyParameter("sid", congShiYuId);
            }
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed with the activity's shared Gson into UploadKaiDianModel;
                // isSuccess decides between the dialog and the toast.
                UploadKaiDianModel uploadKaiDianModel = mGson.fromJson(result, UploadKaiDianModel.class);
                if (uploadKaiDianModel.isSuccess()) {
                    ShowSuccesslayout();

                } else {
                    Toast.makeText(UIUtils.getContext(), uploadKaiDianModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The progress dialog is closed here for both outcomes, after the dialog or the
                // toast is shown.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The error path closes the progress dialog itself, because onFinished is empty.
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    //------------TaKePhoto-----------------以下为框架-----------------------------------------------

    private boolean hasSdcard() {
        // True only when external storage reports MEDIA_MOUNTED; read-only or removed states
        // return false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds "IMG_" plus the date and time to the second, then ".png". Two calls within the same
     * second return the same name, so saveBitmapFile would overwrite the earlier file.
     */
    private String getPhoneFileName() {
        Date data = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String name = simpleDateFormat.format(data) + ".png";
        return name;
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
     * Decodes the picked or captured file, shows it in the slot chosen by paiZhaoType, copies it
     * into the cache through saveBitmapFile, and removes the original when it came from the
     * camera.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String path = result.getImage().getOriginalPath();

        try {
            Bitmap bitmap = ImageDispose.getBitmapFromFile(new File(path), 800, 500);
            // A null bitmap returns before any slot is changed or any file deleted, so an earlier
            // photo in that slot is kept.
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
                return;
            }
            if (paiZhaoType == 222) {//企业logo
                ljkd_img_yingYeZhiZhao.setImageBitmap(bitmap);
                // saveBitmapFile returns null on an IOException, which leaves this slot null even
                // though the image view already shows the bitmap.
                yingYingZhiZhaoFile = saveBitmapFile(bitmap);
            }
            if (paiZhaoType == 333) {//公司内部照片
                ljkd_img_shouChiShenFenZheng.setImageBitmap(bitmap);
                shouChiShenFenZhengFile = saveBitmapFile(bitmap);
            }

            // Only camera captures are deleted; isShanChu is false after a gallery pick, so the
            // user's own gallery file is kept.
            if (isShanChu) {
                /**
                 * 删除自动添加的照片
                 */
                File file = new File(path);
                file.getAbsoluteFile().delete();
            }

        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the app's cache directory, under the
     * time-based name. try-with-resources closes the stream on both paths; null means the write
     * failed.
     */
    private File saveBitmapFile(Bitmap bitmap) {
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
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows the success view in a non-cancelable dialog, so back and outside taps do not close it;
     * only its button does, and that button also finishes the activity.
     */
    private void ShowSuccesslayout() {

        View view = View.inflate(getApplicationContext(), R.layout.upload_kai_dian_success_layout, null);
        Button success_btn = (Button) view.findViewById(R.id.success_btn);
        AlertDialog.Builder builder = new AlertDialog.Builder(QiYeDianPuXinXiCaiLiaoActivity.this);
        builder.setView(view);

        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        // The builder has just created this dialog, so it is neither null nor showing, and show()
        // always runs.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        success_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
    }

    /*--------------------获取企业店铺资料-------------------*/

    private void getQiYeDianPuXinXiData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", QiYeDianPuXinXiCaiLiaoActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.qiYeZiLiaoUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String s) {
                renZengZiLiaoModel = mGson.fromJson(s, QiYeRenZengZiLiaoModel.class);
                if (renZengZiLiaoModel.isSuccess()) {
                    // Only the exact msg "1" sets the flag; any other message clears it.
                    if (renZengZiLiaoModel.getMsg().equals("1")) {
                        isQiYeDianPuPaiZhao = true;
                    } else {
                        isQiYeDianPuPaiZhao = false;
                    }
                    // Saved images are fetched only when their paths are non-empty, with each path
                    // appended to imageRootUrl. They only fill the views and never the File
                    // fields.
                    if (!TextUtils.isEmpty(renZengZiLiaoModel.getObj().getMdzp())) {
                        Xutils.getInstance().donwnImage(ljkd_img_yingYeZhiZhao, Confing.imageRootUrl + renZengZiLiaoModel.getObj().getMdzp());
                    }
                    if (!TextUtils.isEmpty(renZengZiLiaoModel.getObj().getNbzp())) {
                        Xutils.getInstance().donwnImage(ljkd_img_shouChiShenFenZheng, Confing.imageRootUrl + renZengZiLiaoModel.getObj().getNbzp());
                    }

                    ljkd_tv_suoZaiChengShi.setText(renZengZiLiaoModel.getObj().getDzxx());
                    ljkd_et_yyzz_jingYingDiZhi.setText(renZengZiLiaoModel.getObj().getAddress());
                    ljkd_et_yyzz_congShiYu.setText(renZengZiLiaoModel.getObj().getCsy());
                    ljkd_et_yyzz_lianXiRenDianHua.setText(renZengZiLiaoModel.getObj().getPhone());
                    // The loaded codes stand in as the submitted area until the user picks a new
                    // one in the picker.
                    provincesCode = renZengZiLiaoModel.getObj().getP();
                    cityidCode = renZengZiLiaoModel.getObj().getC();
                    areaidCode = renZengZiLiaoModel.getObj().getQ();
                    congShiYuId = renZengZiLiaoModel.getObj().getFid();
                    // Stored as the baseline text that uploadKaiDianData compares against to
                    // decide whether the industry changed.
                    shiFouGengHuan = renZengZiLiaoModel.getObj().getCsy();
                    shangChuangCongShiYuId = renZengZiLiaoModel.getObj().getSid();
                }
                // Closed whether or not isSuccess was true; an unsuccessful reply leaves the form
                // empty with no message.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * 获取省市县地址
     */

    private void getAddressData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", QiYeDianPuXinXiCaiLiaoActivity.this);
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProvincesModel provincesModel = mGson.fromJson(result, ProvincesModel.class);
                if (provincesModel.isSuccess()) {
                    // The lists are filled index for index: provincesListStr[i] matches
                    // cictListStr[i] and quYuListStrName[i], and the code lists follow the same
                    // order. The picker and onOptionsSelect depend on this order. They are emptied
                    // first, so a second load does not list every province twice.
                    provincesListStr.clear(); provincesListCode.clear(); cictListStr.clear();
                    cictListCode.clear(); quYuListStrName.clear(); quYuListCode.clear();
                    for (int i = 0; i < provincesModel.getObj().size(); i++) {
                        provincesListStr.add(provincesModel.getObj().get(i).getProvince());
                        provincesListCode.add(provincesModel.getObj().get(i).getProvinceid());
                        //创建城市
                        List<String> srlistcityStringList = new ArrayList<>();
                        List<String> cictCodeList = new ArrayList<>();
                        List<List<String>> sreiaStringList = new ArrayList<>();
                        List<List<String>> areaCodeList = new ArrayList<>();
                        for (int j = 0; j < provincesModel.getObj().get(i).getCities().size(); j++) {
                            srlistcityStringList.add(provincesModel.getObj().get(i).getCities().get(j).getCity());
                            cictCodeList.add(provincesModel.getObj().get(i).getCities().get(j).getCityid());
                            //创建地区
                            List<String> areaa = new ArrayList<>();
                            List<String> areaCode = new ArrayList<>();
                            // A city with no areas, or a null area list, gets one empty name and
                            // one empty code. Its third column therefore still has an index 0, and
                            // picking it submits an empty county code.
                            if (provincesModel.getObj().get(i).getCities().get(j).getAreas() != null && provincesModel.getObj().get(i).getCities().get(j).getAreas().size() != 0) {
                                for (int m = 0; m < provincesModel.getObj().get(i).getCities().get(j).getAreas().size(); m++) {
                                    areaa.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(m).getArea());
                                    areaCode.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(m).getAreaid());
                                }
                            } else {
                                areaa.add("");
                                areaCode.add("");
                            }
                            sreiaStringList.add(areaa);
                            areaCodeList.add(areaCode);
                        }
                        cictListStr.add(srlistcityStringList);
                        cictListCode.add(cictCodeList);
                        quYuListStrName.add(sreiaStringList);
                        quYuListCode.add(areaCodeList);
                    }

                    // The progress dialog is closed before the picker opens, so it does not sit on
                    // top of the picker.
                    ProgressDialogUtil.DisMisMessage();
                    getDiZhiMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), provincesModel.getMsg(), Toast.LENGTH_LONG).show();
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
     * Builds a new three-column picker over the name lists. The selection listener uses the same
     * three indices to read the matching codes from the parallel code lists.
     */
    private void getDiZhiMessage() {
        /*省市县*/
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(QiYeDianPuXinXiCaiLiaoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provincesListStr.get(options1) + " " + cictListStr.get(options1).get(options2) + " " + quYuListStrName.get(options1).get(options2).get(options3);
                ljkd_tv_suoZaiChengShi.setText(tx);//所在城市
                provincesCode = provincesListCode.get(options1);//省编码
                cityidCode = cictListCode.get(options1).get(options2);//城市编码
                areaidCode = quYuListCode.get(options1).get(options2).get(options3);//地区编码

                provincesStr = provincesListStr.get(options1);//省简称
                areaidStr = cictListStr.get(options1).get(options2);//城市简称
                cityidStr = quYuListStrName.get(options1).get(options2).get(options3);//地区简称
            }
        })
                .setContentTextSize(22)
                .build();
        // The picker gets only the name lists; the code lists are reached through the indices
        // passed to onOptionsSelect.
        pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);
        pvOptions.show();
    }

    //从事业选择结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 444 && resultCode == 444) {
            // Commas in the returned text become spaces, so "a,b" is shown as "a b".
            String congShiYu = data.getStringExtra("congShiYu").replaceAll(",", " ");
            ljkd_et_yyzz_congShiYu.setText(congShiYu);
            // Choosing an industry whose text differs from the loaded one makes uploadKaiDianData
            // send this id under "sid".
            congShiYuId = data.getStringExtra("congShiYuId");
        }
    }


    /**
     * 选择照片-弹出框
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_Button_abandonProject://选择照片
                    // A gallery pick must not delete the user's file, so the deletion flag is
                    // cleared before the pick starts.
                    isShanChu = false;
                /*照片路径*/
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                /*创建File*/
                    pictureFile = new File(pictureString);
                /*存放在Uri*/
                    imageUri = Uri.fromFile(pictureFile);
                    // The result comes back through takeSuccess, which uses paiZhaoType, set when
                    // the slot was tapped.
                    takePhoto.onPickFromGallery();
                    break;
                case R.id.popupwindow_Button_saveProject://拍摄照片
                    if (hasSdcard()) {
                        if (hasSdcard()) {
                        /*照片路径*/
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                        /*创建File*/
                            pictureFile = new File(pictureString);
                        /*存放在Uri*/
                            imageUri = Uri.fromFile(pictureFile);
                            // The camera writes its capture to this URI, under the "picture"
                            // folder and with a time-based name; takeSuccess reads it from the
                            // original path.
                            takePhoto.onPickFromCapture(imageUri);
                        }
                    }
                    // Set for the camera case so that takeSuccess deletes the capture once it is
                    // copied into the cache.
                    isShanChu = true;
                    break;
                case R.id.popupwindow_cancelButton:
                    mFinishProjectPopupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

}
