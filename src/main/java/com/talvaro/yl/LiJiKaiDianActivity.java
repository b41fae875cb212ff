/*
 * Collects the details needed to open a shop, as an individual or as a company, and posts them to
 * the server as one multipart form. On creation it builds the views and asks the server for any
 * existing individual shop. Checking the company radio button clears the individual inputs and
 * loads any existing company data instead. The province, city and district picker is fed from a
 * cached address request, and the business type comes back from SecondJiMenuActivity through
 * onActivityResult. Each image view opens a popup whose choice starts a camera or gallery pick,
 * and paiZhaoType, set just before the popup shows, tells takeSuccess which image view and which
 * File field receive the scaled picture. The submit button validates the visible inputs in a fixed
 * order and only then calls uploadKaiDianData, whose success opens a dialog that ends the
 * activity.
 */
package com.talvaro.yl;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.GeRenDianPuUploadModel;
import com.talvaro.yl.Model.F5Model.QiYeXinXiUploadModel;
import com.talvaro.yl.Model.F5Model.UploadKaiDianModel;
import com.talvaro.yl.f5Fragment.SecondJiMenuActivity;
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
 * Extends TakePhotoActivity so that takeSuccess, takeFail and takeCancel below receive the result
 * of any pick started through getTakePhoto. It is also its own click listener for the city row,
 * the type row, the four image views and the submit button registered in initUI.
 */
public class LiJiKaiDianActivity extends TakePhotoActivity implements View.OnClickListener {

    /**
     * Obtained once in initUI and used only by itemsOnClick to start a capture or a gallery pick.
     */
    private TakePhoto takePhoto;
    private EditText ljkd_et_dianPuMingCheng;
    private EditText ljkd_et_liXiDianHua;
    private EditText ljkd_et_xiangXiAddress;
    private TextView ljkd_tv_jingXingType;
    private TextView ljkd_tv_cict;
    private Button ljkd_btn_liJiKaiDian;
    private LinearLayout ljkd_ll_suoZaiCict;
    private ImageView ljkd_img_touXiang;
    private ImageView ljkd_img_guoHui;
    private ImageView ljkd_img_yingYeZhiZhao;
    private ImageView ljkd_img_shouQuanXin;
    /**
     * Set only in takeSuccess when paiZhaoType is 222, cleared when the individual mode is checked
     * again, and sent as the sczm part in company mode.
     */
    private File yingYingZhiZhaoFile; //营业执照file
    /**
     * Set only in takeSuccess when paiZhaoType is 333, cleared with the licence file, and sent as
     * the scfm part in company mode.
     */
    private File shouQuanXinFile; // 授权file
    private LinearLayout ljkd_ll_jingXingType;
    private LinearLayout ljkd_ll_dianPuMingCheng;
    private LinearLayout ljkd_ll_qiYeMingCheng;
    private LinearLayout ljkd_ll_qiYe;
    private LinearLayout ljkd_ll_geRen;
    /**
     * These six lists run in parallel: index i of provincesListStr and provincesListCode is one
     * province, cictListStr.get(i) and cictListCode.get(i) hold its cities, and
     * quYuListStrName.get(i).get(j) and quYuListCode.get(i).get(j) hold the districts of city j.
     * getAddressData appends to them and never clears them.
     */
    private List<String> provincesListStr = new ArrayList<>();
    private List<String> provincesListCode = new ArrayList<>();
    private List<List<String>> cictListStr = new ArrayList<>();
    private List<List<String>> cictListCode = new ArrayList<>();
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();
    private List<List<List<String>>> quYuListCode = new ArrayList<>();
    /**
     * The chosen address as codes and names, with an empty string meaning nothing is chosen yet.
     * Submit checks only provincesCode and uploads only the three codes. The picker, gerRenDianPu
     * and getQiYeDianPuXinXiData all write the codes, and each mode switch resets all six to
     * empty.
     */
    private String provincesCode = "";
    private String areaidCode = "";
    private String cityidCode = "";
    private String provincesStr = "";
    private String areaidStr = "";
    private String cityidStr = "";
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    /**
     * Target of the next picture, set in onClick just before the popup opens: 0 is the front ID
     * image, 111 the back, 222 the licence and 333 the authorization letter. takeSuccess ignores a
     * picture for any other value.
     */
    private int paiZhaoType = 0;
    /**
     * Compressed copies written by saveBitmapFile into the cache directory, sent as sczm and scfm
     * in individual mode, and cleared when the company mode is checked.
     */
    private File zhengMianFile;
    private File fanMianFile;
    /**
     * Built from a timestamped file under the picture folder and handed to the camera capture as
     * its output location.
     */
    private Uri imageUri;
    private File pictureFile;
    /**
     * True after a camera capture and false after a gallery pick. takeSuccess deletes the original
     * file only when it is true, so pictures chosen from the gallery are kept.
     */
    private boolean isShanChu = true;
    private String pictureString;
    private FrameLayout ljkd_iv_back;
    private RadioButton ljkd_rb_qiYe;
    private RadioButton ljkd_rb_geRen;
    /**
     * Besides choosing the panel, this flag decides which name input and which certification
     * inputs are validated and which photos are attached on upload.
     */
    private boolean isGeRenClick = true;  // false 为企业
    private EditText ljkd_et_qiYeMingCheng;
    private LinearLayout ljkd_ll_qiYeRengZhengZiLiao; // 企业认证资料
    private EditText ljkd_et_yyzz_zhuCehao; // 营业执照注册号
    private EditText ljkd_et_yyzz_faRenName; // 营业执照法人姓名
    private EditText ljkd_et_yyzz_faRenShengFengZhengHao; // 营业执照法人身份证号
    private EditText ljkd_et_dgzh_yingHangKaiHuMing; // 银行开户名
    private EditText ljkd_et_dgzh_zhuCehao; // 开户名注册号
    private EditText ljkd_et_dgzh_duiGongHao; // 对公号
    private EditText ljkd_et_dgzh_kaiHuHangName; // 开户行名称
    private EditText ljkd_et_dgzh_kaiHuHangAddress; // 开户行地址
    private EditText ljkd_et_dgzh_zhiHangName; // 支行名称
    private RadioButton ljkd_rb_yingYeZhiZhao; // 企业认证-营业执照认证
    private RadioButton ljkd_rb_duiGongZhaoRenZheng; // 企业认证-对公账号认证
    private LinearLayout ljkd_ll_yingYeZhiZhaoZiLiao; // 营业执照认证资料
    private LinearLayout ljkd_ll_duiGongZhangHaoZiLiao; // 对公账号认证资料
    /**
     * Set by the two certification radio listeners. It chooses which set of inputs is validated
     * and which keys uploadKaiDianData sends.
     */
    private boolean isYingYeZhiZhaoRenZheng = true; // 是否是营业执照认证
    private Gson mGson;
    /**
     * Stays null until the company request answers. The two certification radio listeners
     * dereference it.
     */
    private QiYeXinXiUploadModel qiYeXinXiUploadModel;  // 企业信息Model
    private AlertDialog alertDialog;
    private ImageView yyzzrz_img_zhiZhao;
    private boolean isGenRenOkIsYes = false; // 个人的店铺是否已经有了
    /**
     * Set to true once the company request succeeds. It lets submit in company mode pass without a
     * newly taken licence or letter photo.
     */
    private boolean isQiYeDianPuPaiZhao= false; // 已经有了企业的所有信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_li_ji_kai_dian);
        // Pans the window instead of resizing it, so the focused input stays visible above the
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initUI();
        // Runs after initUI because its callback writes into the views that initUI looks up.
        // Individual mode is the default, so the individual shop is loaded first.
        if (isGeRenClick) {
            gerRenDianPu();
        }
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // 获取失败信息
        Intent intent5 = getIntent();
        // Shows whatever message the starting intent passed under cuoWuMessage.
        TextView ljkd_tv_cuoWuMessage = (TextView) findViewById(R.id.ljkd_tv_cuoWuMessage);
        ljkd_tv_cuoWuMessage.setText(intent5.getStringExtra("cuoWuMessage"));

        takePhoto = getTakePhoto();
        // 实例化popupwindows
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(this, itemsOnClick);
        mGson = new Gson();

        // 返回
        ljkd_iv_back = (FrameLayout) findViewById(R.id.ljkd_iv_back);
        // Closes the screen without setting a result for the caller.
        ljkd_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiJiKaiDianActivity.this, ZiYingDianPuActivity.class);
                finish();
            }
        });

        // 隐藏企业认证资料
        ljkd_ll_qiYeRengZhengZiLiao = (LinearLayout) findViewById(R.id.ljkd_ll_qiYeRengZhengZiLiao);
        // Hidden at start because the individual mode is the default. The company listener shows
        // it again.
        ljkd_ll_qiYeRengZhengZiLiao.setVisibility(View.GONE);


        ljkd_ll_dianPuMingCheng = (LinearLayout) findViewById(R.id.ljkd_ll_dianPuMingCheng);

        // 个人与企业
        ljkd_rb_geRen = (RadioButton) findViewById(R.id.ljkd_rb_geRen);
        ljkd_rb_qiYe = (RadioButton) findViewById(R.id.ljkd_rb_qiYe);

        // 企业
        ljkd_ll_qiYe = (LinearLayout) findViewById(R.id.ljkd_ll_qiYe);
        ljkd_ll_qiYe.setVisibility(View.GONE);

        // 个人
        ljkd_ll_geRen = (LinearLayout) findViewById(R.id.ljkd_ll_geRen);

        // 企业名称
        ljkd_ll_qiYeMingCheng = (LinearLayout) findViewById(R.id.ljkd_ll_qiYeMingCheng);
        ljkd_ll_qiYeMingCheng.setVisibility(View.GONE);
        ljkd_et_qiYeMingCheng = (EditText) findViewById(R.id.ljkd_et_qiYeMingCheng);

        // 店铺名称
        ljkd_et_dianPuMingCheng = (EditText) findViewById(R.id.ljkd_et_dianPuMingCheng);

        // 联系电话
        ljkd_et_liXiDianHua = (EditText) findViewById(R.id.ljkd_et_liXiDianHua);

        // 经营类型
        ljkd_ll_jingXingType = (LinearLayout) findViewById(R.id.ljkd_ll_jingXingType);
        ljkd_ll_jingXingType.setOnClickListener(this);
        ljkd_tv_jingXingType = (TextView) findViewById(R.id.ljkd_tv_jingXingType);

        // 所在城市
        ljkd_ll_suoZaiCict = (LinearLayout) findViewById(R.id.ljkd_ll_suoZaiCict);
        ljkd_ll_suoZaiCict.setOnClickListener(this);
        ljkd_tv_cict = (TextView) findViewById(R.id.ljkd_tv_cict);

        // 详细地址
        ljkd_et_xiangXiAddress = (EditText) findViewById(R.id.ljkd_et_xiangXiAddress);

        // 个人
        ljkd_rb_geRen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    ljkd_ll_qiYeMingCheng.setVisibility(View.GONE);

                    // 清空上次选择的地址
                    provincesCode = "";
                    cityidCode = "";
                    areaidCode = "";
                    provincesStr = "";
                    areaidStr = "";
                    cityidStr = "";
                    ljkd_tv_cict.setText("");

                    // 清空经营类型
                    ljkd_tv_jingXingType.setText("");

                    // 显示个人隐藏企业
                    ljkd_ll_qiYe.setVisibility(View.GONE);
                    ljkd_ll_geRen.setVisibility(View.VISIBLE);
                    isGeRenClick = true;
                    ljkd_ll_qiYeRengZhengZiLiao.setVisibility(View.GONE);
                    ljkd_ll_dianPuMingCheng.setVisibility(View.VISIBLE);

                    // 个人店铺
                    ljkd_et_xiangXiAddress.setText("");
                    ljkd_et_liXiDianHua.setText("");

                    // 营业执照认证与对公账号认证
                    yingYingZhiZhaoFile = null;
                    shouQuanXinFile = null;
                    ljkd_img_yingYeZhiZhao.setImageBitmap(null);
                    ljkd_img_shouQuanXin.setImageBitmap(null);

                    // 清空营业执照认证信息
                    ljkd_et_yyzz_zhuCehao.setText("");
                    ljkd_et_yyzz_faRenName.setText("");
                    ljkd_et_yyzz_faRenShengFengZhengHao.setText("");

                    // 清空对公账号信息
                    ljkd_et_dgzh_yingHangKaiHuMing.setText("");
                    ljkd_et_dgzh_zhuCehao.setText("");
                    ljkd_et_dgzh_duiGongHao.setText("");
                    ljkd_et_dgzh_kaiHuHangName.setText("");
                    ljkd_et_dgzh_kaiHuHangAddress.setText("");
                    ljkd_et_dgzh_zhiHangName.setText("");

                    // Refills the individual inputs from the server. When the request fails, the
                    // inputs stay empty and the submit button is shown.
                    gerRenDianPu();

                }
            }
        });

        // 企业
        ljkd_rb_qiYe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // 清空上个人所有资料
                    ljkd_et_dianPuMingCheng.setText("");
                    ljkd_et_xiangXiAddress.setText("");
                    ljkd_et_liXiDianHua.setText("");
                    ljkd_img_touXiang.setImageBitmap(null);
                    ljkd_img_guoHui.setImageBitmap(null);
                    zhengMianFile = null;
                    fanMianFile = null;

                    // 显示企业名称
                    ljkd_ll_qiYeMingCheng.setVisibility(View.VISIBLE);

                    // 清空上次选择的地址
                    provincesCode = "";
                    cityidCode = "";
                    areaidCode = "";
                    provincesStr = "";
                    areaidStr = "";
                    cityidStr = "";
                    ljkd_tv_cict.setText("");

                    // 清空经营类型
                    ljkd_tv_jingXingType.setText("");

                    // 显示企业隐藏个人
                    ljkd_ll_qiYe.setVisibility(View.VISIBLE);
                    ljkd_ll_geRen.setVisibility(View.GONE);
                    isGeRenClick = false;
                    ljkd_ll_qiYeRengZhengZiLiao.setVisibility(View.VISIBLE);
                    ljkd_ll_dianPuMingCheng.setVisibility(View.GONE);

                    // The company request runs on every switch to company mode. Its success
                    // repopulates the inputs that were just cleared.
                    getQiYeDianPuXinXiData();
                }
            }
        });

        // 立即开店
        ljkd_btn_liJiKaiDian = (Button) findViewById(R.id.ljkd_btn_liJiKaiDian);
        ljkd_btn_liJiKaiDian.setOnClickListener(this);

        // 头像
        ljkd_img_touXiang = (ImageView) findViewById(R.id.ljkd_img_touXiang);
        ljkd_img_touXiang.setOnClickListener(this);

        // 国徽
        ljkd_img_guoHui = (ImageView) findViewById(R.id.ljkd_img_guoHui);
        ljkd_img_guoHui.setOnClickListener(this);

        // 营业执照认证、法人授权信
        ljkd_img_yingYeZhiZhao = (ImageView) findViewById(R.id.ljkd_img_yingYeZhiZhao);
        ljkd_img_yingYeZhiZhao.setOnClickListener(this);

        // 授权信
        ljkd_img_shouQuanXin = (ImageView) findViewById(R.id.ljkd_img_shouQuanXin);
        ljkd_img_shouQuanXin.setOnClickListener(this);

        // 营业执照认证资料
        ljkd_ll_yingYeZhiZhaoZiLiao =(LinearLayout) findViewById(R.id.ljkd_ll_yingYeZhiZhaoZiLiao);

        // 对公账号认证资料
        ljkd_ll_duiGongZhangHaoZiLiao =(LinearLayout) findViewById(R.id.ljkd_ll_duiGongZhangHaoZiLiao);
        ljkd_ll_duiGongZhangHaoZiLiao.setVisibility(View.GONE);

        // 营业执照认证
        ljkd_rb_yingYeZhiZhao = (RadioButton)findViewById(R.id.ljkd_rb_yingYeZhiZhao);
        // Switches the visible certification panel to the licence inputs, which changes what
        // submit validates and what is uploaded.
        ljkd_rb_yingYeZhiZhao .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ljkd_ll_yingYeZhiZhaoZiLiao.setVisibility(View.VISIBLE);
                    ljkd_ll_duiGongZhangHaoZiLiao.setVisibility(View.GONE);
                    isYingYeZhiZhaoRenZheng = true;
                    // Reads the model from the company request. When that record carries licence
                    // data, meaning type 0 or 2, and its check is "1", the submit button is
                    // hidden. This listener only hides the button and never shows it again.
                    if(qiYeXinXiUploadModel != null && qiYeXinXiUploadModel.isSuccess() && (qiYeXinXiUploadModel.getObj1().getType().equals("0") || qiYeXinXiUploadModel.getObj1().getType().equals("2")) && qiYeXinXiUploadModel.getObj1().getCheck().equals("1") ){
                        ljkd_btn_liJiKaiDian.setVisibility(View.GONE);
                    }

                }
            }
        });

        // 对公账号认证
        ljkd_rb_duiGongZhaoRenZheng = (RadioButton) findViewById(R.id.ljkd_rb_duiGongZhaoRenZheng);
        // Switches to the bank account inputs and clears isYingYeZhiZhaoRenZheng, so submit checks
        // the six account inputs instead.
        ljkd_rb_duiGongZhaoRenZheng .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ljkd_ll_yingYeZhiZhaoZiLiao.setVisibility(View.GONE);
                    ljkd_ll_duiGongZhangHaoZiLiao.setVisibility(View.VISIBLE);
                    isYingYeZhiZhaoRenZheng = false;
                    // Mirrors the licence listener, for records whose type is 1 or 2.
                    if(qiYeXinXiUploadModel != null && qiYeXinXiUploadModel.isSuccess() &&( qiYeXinXiUploadModel.getObj1().getType().equals("1") || qiYeXinXiUploadModel.getObj1().getType().equals("2")) && qiYeXinXiUploadModel.getObj1().getCheck().equals("1") ){
                        ljkd_btn_liJiKaiDian.setVisibility(View.GONE);
                    }

                }
            }
        });

        // 营业执照注册号
        ljkd_et_yyzz_zhuCehao = (EditText)findViewById(R.id.ljkd_et_yyzz_zhuCehao);

        // 营业执照法人姓名
        ljkd_et_yyzz_faRenName = (EditText)findViewById(R.id.ljkd_et_yyzz_faRenName);

        // 营业执照法人身份证号
        ljkd_et_yyzz_faRenShengFengZhengHao = (EditText)findViewById(R.id.ljkd_et_yyzz_faRenShengFengZhengHao);

        // 银行开户名
        ljkd_et_dgzh_yingHangKaiHuMing =(EditText)findViewById(R.id.ljkd_et_dgzh_yingHangKaiHuMing);

        // 开户名注册号
        ljkd_et_dgzh_zhuCehao =(EditText)findViewById(R.id.ljkd_et_dgzh_zhuCehao);

        // 对公号
        ljkd_et_dgzh_duiGongHao =(EditText)findViewById(R.id.ljkd_et_dgzh_duiGongHao);

        // 开户行名称
        ljkd_et_dgzh_kaiHuHangName =(EditText)findViewById(R.id.ljkd_et_dgzh_kaiHuHangName);

        // 开户行地址
        ljkd_et_dgzh_kaiHuHangAddress =(EditText)findViewById(R.id.ljkd_et_dgzh_kaiHuHangAddress);

        // 支行名称
        ljkd_et_dgzh_zhiHangName =(EditText)findViewById(R.id.ljkd_et_dgzh_zhiHangName);




        // 跳转类型为1时直接选中企业
        Intent intent = getIntent();
        // Placed at the end of initUI because setChecked fires the company listener at once, and
        // that listener touches views such as ljkd_img_touXiang that are looked up earlier in this
        // method.
        String tiaoZhuanTyoeStr = intent.getStringExtra("tiaoZhuanTyoe");
        if(!TextUtils.isEmpty(tiaoZhuanTyoeStr) && tiaoZhuanTyoeStr.equals("1") ){

            ljkd_rb_qiYe.setChecked(true);
        }

    }

    /**
     * 得到地址的数据
     */
    private void getAddressData() {
        // Shows a waiting dialog, posts to the address URL through the cached post, and on success
        // flattens the nested province, city and area model into the parallel lists before opening
        // the picker.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", LiJiKaiDianActivity.this);
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProvincesModel jsonData = mGson.fromJson(result, ProvincesModel.class);
                if (jsonData.isSuccess()) {

                    // Each outer pass builds one province entry. The per-province city and
                    // district lists are appended only after the inner loop, so index i lines up
                    // across all the outer lists.
                    provincesListStr.clear(); provincesListCode.clear(); cictListStr.clear(); cictListCode.clear(); quYuListStrName.clear(); quYuListCode.clear();
                    for (int i = 0; i < jsonData.getObj().size(); i++) {
                        provincesListStr.add(jsonData.getObj().get(i).getProvince());
                        provincesListCode.add(jsonData.getObj().get(i).getProvinceid());
                        List listStr = new ArrayList();  // 二级地址中的完整数据
                        List listCode = new ArrayList();
                        List listStrQu = new ArrayList(); // 三级地址中的完整数据
                        List listCodeQu = new ArrayList();


                        for (int j = 0; j < jsonData.getObj().get(i).getCities().size(); j++) {
                            listStr.add(jsonData.getObj().get(i).getCities().get(j).getCity());
                            listCode.add(jsonData.getObj().get(i).getCities().get(j).getCityid());

                            List qiListStr = new ArrayList();  // 第三级地址完整数据
                            List qiListCode = new ArrayList();
                            // A city with areas adds its name and code lists to the province's
                            // district lists; a city without areas adds lists holding one empty
                            // string, so the district lists stay in step with the cities.
                            if (jsonData.getObj().get(i).getCities().get(j).getAreas() != null && jsonData.getObj().get(i).getCities().get(j).getAreas().size() != 0) {
                                for (int k = 0; k < jsonData.getObj().get(i).getCities().get(j).getAreas().size(); k++) {
                                    qiListStr.add(jsonData.getObj().get(i).getCities().get(j).getAreas().get(k).getArea());
                                    qiListCode.add(jsonData.getObj().get(i).getCities().get(j).getAreas().get(k).getAreaid());
                                }
                            } else {
                                qiListStr.add("");
                                qiListCode.add("");
                            }
                            listStrQu.add(qiListStr);
                            listCodeQu.add(qiListCode);
                        }
                        cictListStr.add(listStr);
                        cictListCode.add(listCode);
                        quYuListStrName.add(listStrQu);
                        quYuListCode.add(listCodeQu);

                    }
                    // The dialog is closed before the picker opens, so the two are never stacked.
                    ProgressDialogUtil.DisMisMessage();
                    getDiZhiMessage();

                } else {
                    // On an unsuccessful answer no lists are changed and the server message is
                    // shown.
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), jsonData.getMsg(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * 得到地址信息
     */
    private void getDiZhiMessage() {
        //条件选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(LiJiKaiDianActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String tx = provincesListStr.get(options1) + " " + cictListStr.get(options1).get(option2) + " " + quYuListStrName.get(options1).get(option2).get(options3);
                ljkd_tv_cict.setText(tx);

                //将设置的城市存入到缓存中
                PrefUtils.setString("kaiDianDiZhiPre",cictListStr.get(options1).get(option2));

                // 将code 与str分别取出
                provincesCode = provincesListCode.get(options1);
                cityidCode = cictListCode.get(options1).get(option2);
                areaidCode = quYuListCode.get(options1).get(option2).get(options3);

                // areaidStr receives the city name and cityidStr the district name. The upload
                // sends neither of them.
                provincesStr = provincesListStr.get(options1);
                areaidStr = cictListStr.get(options1).get(option2);
                cityidStr = quYuListStrName.get(options1).get(option2).get(options3);

            }

        }).setContentTextSize(22).build();
        pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);
        pvOptions.show();
    }

    /**
     * 经营类型回传
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result coded 666 for request 999, the code used when the type row starts
        // SecondJiMenuActivity, updates the type text. Any other result, including a back press,
        // leaves the current text unchanged.
        if (resultCode == 666 && requestCode == 999) {
            String jingYingType = data.getStringExtra("jingYingType");
            ljkd_tv_jingXingType.setText(jingYingType);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each image click records its target in paiZhaoType before the popup opens, because
            // takeSuccess later reads it to place the picture. The popup is anchored to a view
            // from a newly inflated, unattached copy of this layout.
            case R.id.ljkd_img_touXiang:  // 头像
                paiZhaoType = 0;

                // 跳转到show pupowindows
                View rootView1 = View.inflate(LiJiKaiDianActivity.this, R.layout.activity_li_ji_kai_dian, null);
                View view1 = rootView1.findViewById(R.id.llkd_all);
                mFinishProjectPopupWindow.showAtLocation(view1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;

            case R.id.ljkd_img_guoHui: // 国徽
                paiZhaoType = 111;

                // 跳转到show pupowindows
                View rootView2 = View.inflate(LiJiKaiDianActivity.this, R.layout.activity_li_ji_kai_dian, null);
                View view2 = rootView2.findViewById(R.id.llkd_all);
                mFinishProjectPopupWindow.showAtLocation(view2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;

            case R.id.ljkd_img_yingYeZhiZhao: // 营业执照认证、
                paiZhaoType = 222;

                // 跳转到show pupowindows
                View rootView3 = View.inflate(LiJiKaiDianActivity.this, R.layout.activity_li_ji_kai_dian, null);
                View view3 = rootView3.findViewById(R.id.llkd_all);
                mFinishProjectPopupWindow.showAtLocation(view3, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;

            case R.id.ljkd_img_shouQuanXin: // 授权信
                paiZhaoType = 333;

                // 跳转到show pupowindows
                View rootView4 = View.inflate(LiJiKaiDianActivity.this, R.layout.activity_li_ji_kai_dian, null);
                View view4 = rootView4.findViewById(R.id.llkd_all);
                mFinishProjectPopupWindow.showAtLocation(view4, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


                break;

            // The keyboard is hidden first so it does not cover the picker. Every click sends a
            // new address request, which appends to the lists again.
            case R.id.ljkd_ll_suoZaiCict: // 所在城市
                // 将软键盘隐藏
                InputMethodManager ima = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                ima.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // 显示数据
                getAddressData();

                break;

            case R.id.ljkd_ll_jingXingType: // 经营类型
                // Request code 999 is the one onActivityResult checks before accepting the
                // returned type.
                Intent intent = new Intent(UIUtils.getContext(), SecondJiMenuActivity.class);
                startActivityForResult(intent, 999);

                break;

            // The checks run in a fixed order: name for the current mode, business type, phone,
            // business type again, city, address, then, in company mode only, the inputs of the
            // selected certification and the photo rule. The first empty value shows a toast and
            // returns, so no request is sent.
            case R.id.ljkd_btn_liJiKaiDian: // 立即开店
                // 输入不为空验证

                // 验证店铺名称是否为空
                if (!isGeRenClick) {
                    if (TextUtils.isEmpty(ljkd_et_qiYeMingCheng.getText().toString().trim())) {
                        Toast.makeText(UIUtils.getContext(), "请输入企业名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(ljkd_et_dianPuMingCheng.getText().toString().trim())) {
                        Toast.makeText(UIUtils.getContext(), "请输入店铺名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }


                // 经营类型
                if (TextUtils.isEmpty(ljkd_tv_jingXingType.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请选择经营", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 验证联系电话是否为空
                if (TextUtils.isEmpty(ljkd_et_liXiDianHua.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 经营类型
                if (TextUtils.isEmpty(ljkd_tv_jingXingType.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请选择经营", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 所在城市
                if (TextUtils.isEmpty(provincesCode)) {
                    Toast.makeText(UIUtils.getContext(), "请选择所在城市", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 服务地址
                if (TextUtils.isEmpty(ljkd_et_xiangXiAddress.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入服务地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 如果是企业那么验证认证资料
                if (!isGeRenClick) {
                    if (isYingYeZhiZhaoRenZheng) {
                        // 注册号
                        if (TextUtils.isEmpty(ljkd_et_yyzz_zhuCehao.getText().toString().trim())) {
                            Toast.makeText(UIUtils.getContext(), "请输入注册号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 法人姓名
                        if (TextUtils.isEmpty(ljkd_et_yyzz_faRenName.getText().toString().trim())) {
                            Toast.makeText(UIUtils.getContext(), "请输入法人姓名", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 法人身份证号
                        if (TextUtils.isEmpty(ljkd_et_yyzz_faRenShengFengZhengHao.getText().toString().trim())) {
                            Toast.makeText(UIUtils.getContext(), "请输入法人身份证号", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    } else {
                        // 银行开户名
                        if (TextUtils.isEmpty(ljkd_et_dgzh_yingHangKaiHuMing.getText().toString().trim())) {
                            Toast.makeText(UIUtils.getContext(), "请输入银行开户名", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 开户名注册号
                        if (TextUtils.isEmpty(ljkd_et_dgzh_zhuCehao.getText().toString().trim())) {
                            Toast.makeText(UIUtils.getContext(), "请输入注册号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 对公号
                        if (TextUtils.isEmpty(ljkd_et_dgzh_duiGongHao.getText().toString().trim())) {
                            Toast.makeText(UIUtils.getContext(), "请输入对公账号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 开户行名称
                        if (TextUtils.isEmpty(ljkd_et_dgzh_kaiHuHangName.getText().toString().trim())) {
                            Toast.makeText(UIUtils.getContext(), "请输入开户行名称", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 开户行地址
                        if (TextUtils.isEmpty(ljkd_et_dgzh_kaiHuHangAddress.getText().toString().trim())) {
                            Toast.makeText(UIUtils.getContext(), "请输入开户行地址", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 支行名称
                        if (TextUtils.isEmpty(ljkd_et_dgzh_zhiHangName.getText().toString().trim())) {
                            Toast.makeText(UIUtils.getContext(), "请输入开户行名称", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }


                    // 验证店铺认证资料
                    if (yingYingZhiZhaoFile == null && shouQuanXinFile == null && !isQiYeDianPuPaiZhao) {
                        Toast.makeText(UIUtils.getContext(), "请拍摄营业执照或者对公账号 照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }


                //调用上传开店数据
                uploadKaiDianData();


                break;

        }

    }

    /**
     * 获得个人店铺信息
     */
    private void gerRenDianPu() {
        // The user id comes from preferences and falls back to an empty string when none is
        // stored.
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.gerRenDianPuXinXiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                GeRenDianPuUploadModel mGeRenDianPuUploadModel = mGson.fromJson(result, GeRenDianPuUploadModel.class);
                if (mGeRenDianPuUploadModel.isSuccess()) {

                    // 审核状态为1时隐藏开店按钮
                    if(mGeRenDianPuUploadModel.getObj().getCheck().equals("1")){
                        ljkd_btn_liJiKaiDian.setVisibility(View.GONE);
                    } else {
                        ljkd_btn_liJiKaiDian.setVisibility(View.VISIBLE);
                    }
                    ljkd_et_dianPuMingCheng.setText( mGeRenDianPuUploadModel.getObj().getCompanyName());
                    ljkd_tv_jingXingType.setText(mGeRenDianPuUploadModel.getObj().getTabs());
                    ljkd_et_liXiDianHua.setText(mGeRenDianPuUploadModel.getObj().getPhone());
                    ljkd_tv_cict.setText(mGeRenDianPuUploadModel.getObj().getCity());
                    ljkd_et_xiangXiAddress.setText(mGeRenDianPuUploadModel.getObj().getAddress());

                    // 地址码
                    provincesCode = mGeRenDianPuUploadModel.getObj().getProid();
                    cityidCode = mGeRenDianPuUploadModel.getObj().getCityid();
                    areaidCode = mGeRenDianPuUploadModel.getObj().getCorid();

                    // 身份证正面照
                    if(!TextUtils.isEmpty(mGeRenDianPuUploadModel.getObj().getZzzmimg())){
                        Xutils.getInstance().donwnImage(ljkd_img_touXiang, Confing.imageRootUrl + mGeRenDianPuUploadModel.getObj().getZzzmimg());
                    }
                    // 国徽
                    if(!TextUtils.isEmpty(mGeRenDianPuUploadModel.getObj().getZgzsimg())){
                        Xutils.getInstance().donwnImage(ljkd_img_guoHui, Confing.imageRootUrl + mGeRenDianPuUploadModel.getObj().getZgzsimg());
                    }


                } else {
                    // A failed lookup makes the button visible again, which undoes any earlier
                    // hide.
                    ljkd_btn_liJiKaiDian.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 企业店铺信息
     */
    private void getQiYeDianPuXinXiData() {
        // Shows a waiting dialog and keeps the parsed answer in qiYeXinXiUploadModel, which the
        // certification listeners read later. The dialog is closed on both success and error.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", LiJiKaiDianActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.qiYeDianPuXinXiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                // Assigned before any setChecked below, because checking a certification button
                // fires a listener that reads this field.
                qiYeXinXiUploadModel = mGson.fromJson(result, QiYeXinXiUploadModel.class);

                if (qiYeXinXiUploadModel.isSuccess()) {
                    // 已有企业信息
                    isQiYeDianPuPaiZhao = true;
                    // 企业名称
                    ljkd_et_qiYeMingCheng.setText(qiYeXinXiUploadModel.getObj1().getCompanyName());
                    // 经营类型
                    ljkd_tv_jingXingType.setText(qiYeXinXiUploadModel.getObj1().getTabs());
                    // 手机号码
                    ljkd_et_liXiDianHua.setText(qiYeXinXiUploadModel.getObj1().getPhone());
                    // 所在城市
                    ljkd_tv_cict.setText(qiYeXinXiUploadModel.getObj1().getCity());
                    // 详细地址
                    ljkd_et_xiangXiAddress.setText(qiYeXinXiUploadModel.getObj1().getAddress());

                    // 地址码
                    provincesCode = qiYeXinXiUploadModel.getObj1().getProid();
                    cityidCode = qiYeXinXiUploadModel.getObj1().getCityid();
                    areaidCode = qiYeXinXiUploadModel.getObj1().getCorid();

                    // 认证信息
                    if(qiYeXinXiUploadModel.getObj1().getType().equals("0")){ // 营业执照
                        ljkd_rb_yingYeZhiZhao .setChecked(true);
                        // 注册号
                        ljkd_et_yyzz_zhuCehao.setText(qiYeXinXiUploadModel.getObj1().getZch());
                        // 法人名称
                        ljkd_et_yyzz_faRenName.setText(qiYeXinXiUploadModel.getObj1().getZcfr());
                        // 身份证号
                        ljkd_et_yyzz_faRenShengFengZhengHao.setText(qiYeXinXiUploadModel.getObj1().getSfzh());
                    }else if(qiYeXinXiUploadModel.getObj1().getType().equals("1")){ // 对公账号认证
                        ljkd_rb_duiGongZhaoRenZheng .setChecked(true);
                        // 银行开户名
                        ljkd_et_dgzh_yingHangKaiHuMing.setText(qiYeXinXiUploadModel.getObj1().getYhkhm());
                        // 注册号
                        ljkd_et_dgzh_zhuCehao.setText(qiYeXinXiUploadModel.getObj1().getZch());
                        // 对公号
                        ljkd_et_dgzh_duiGongHao.setText(qiYeXinXiUploadModel.getObj1().getDgzh());
                        // 开户行名称
                        ljkd_et_dgzh_kaiHuHangName.setText(qiYeXinXiUploadModel.getObj1().getKhh());
                        // 开户行地址
                        ljkd_et_dgzh_kaiHuHangAddress.setText(qiYeXinXiUploadModel.getObj1().getBankadress());
                        // 开户支行名称
                        ljkd_et_dgzh_zhiHangName.setText(qiYeXinXiUploadModel.getObj1().getBankname());
                    }else{ // 全部
                        ljkd_rb_yingYeZhiZhao .setChecked(true);
                        // 注册号
                        ljkd_et_yyzz_zhuCehao.setText(qiYeXinXiUploadModel.getObj1().getZch());
                        // 法人名称
                        ljkd_et_yyzz_faRenName.setText(qiYeXinXiUploadModel.getObj1().getZcfr());
                        // 身份证号
                        ljkd_et_yyzz_faRenShengFengZhengHao.setText(qiYeXinXiUploadModel.getObj1().getSfzh());

                        // 银行开户名
                        ljkd_et_dgzh_yingHangKaiHuMing.setText(qiYeXinXiUploadModel.getObj1().getYhkhm());
                        // 注册号
                        ljkd_et_dgzh_zhuCehao.setText(qiYeXinXiUploadModel.getObj1().getZch());
                        // 对公号
                        ljkd_et_dgzh_duiGongHao.setText(qiYeXinXiUploadModel.getObj1().getDgzh());
                        // 开户行名称
                        ljkd_et_dgzh_kaiHuHangName.setText(qiYeXinXiUploadModel.getObj1().getKhh());
                        // 开户行地址
                        ljkd_et_dgzh_kaiHuHangAddress.setText(qiYeXinXiUploadModel.getObj1().getBankadress());
                        // 开户支行名称
                        ljkd_et_dgzh_zhiHangName.setText(qiYeXinXiUploadModel.getObj1().getBankname());
                    }



                    // 营业执照认证
                    if(!TextUtils.isEmpty(qiYeXinXiUploadModel.getObj1().getLicenseimg())){
                        Xutils.getInstance().donwnImage(ljkd_img_yingYeZhiZhao,Confing.imageRootUrl+qiYeXinXiUploadModel.getObj1().getLicenseimg());
                    }

                    // 授权信
                    if(!TextUtils.isEmpty(qiYeXinXiUploadModel.getObj1().getSqximg())){
                        Xutils.getInstance().donwnImage(ljkd_img_shouQuanXin,Confing.imageRootUrl+qiYeXinXiUploadModel.getObj1().getSqximg());
                    }
                } else {
                    ljkd_btn_liJiKaiDian.setVisibility(View.VISIBLE);
                }

                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * 开店上传数据
     */
    private void uploadKaiDianData() {
        // Builds one multipart request with a 100000 ms connect timeout. Text fields depend on the
        // mode and certification choice; address codes, phone, type, detailed address and user id
        // are always sent.
        ProgressDialogUtil.ShowMessageDialog("正在上传...", LiJiKaiDianActivity.this);

        RequestParams params = new RequestParams(Confing.uploadKaiDianDataUrl);
        params.setMultipart(true);
        params.setConnectTimeout(100000);
        // 服务类型与店铺名称
        if (ljkd_rb_geRen.isChecked()) {
            params.addBodyParameter("fuwu", "个人");
            params.addBodyParameter("std", "0");
            params.addBodyParameter("storeName", ljkd_et_dianPuMingCheng.getText().toString().trim());
        } else {
            params.addBodyParameter("fuwu", "公司");
            params.addBodyParameter("companyName", ljkd_et_qiYeMingCheng.getText().toString().trim());

            // 营业执照或者对公账号信息
            if (isYingYeZhiZhaoRenZheng) {
                params.addBodyParameter("zch", ljkd_et_yyzz_zhuCehao.getText().toString().trim());
                params.addBodyParameter("legalName", ljkd_et_yyzz_faRenName.getText().toString().trim());
                params.addBodyParameter("legalsfz", ljkd_et_yyzz_faRenShengFengZhengHao.getText().toString().trim());
            } else {
                params.addBodyParameter("yhname", ljkd_et_dgzh_yingHangKaiHuMing.getText().toString().trim());
                params.addBodyParameter("zch", ljkd_et_dgzh_zhuCehao.getText().toString().trim());
                params.addBodyParameter("accountNumber", ljkd_et_dgzh_duiGongHao.getText().toString().trim());
                params.addBodyParameter("khh", ljkd_et_dgzh_kaiHuHangName.getText().toString().trim());
                params.addBodyParameter("Bankadress", ljkd_et_dgzh_kaiHuHangAddress.getText().toString().trim());
                params.addBodyParameter("bankName", ljkd_et_dgzh_zhiHangName.getText().toString().trim());
            }
        }

        // 电话号码
        params.addBodyParameter("storePhone", ljkd_et_liXiDianHua.getText().toString().trim());
        // 经营类型
        params.addBodyParameter("cate2", ljkd_tv_jingXingType.getText().toString().trim());

        // 地址
        params.addBodyParameter("province", provincesCode);
        params.addBodyParameter("city", cityidCode);
        params.addBodyParameter("county", areaidCode);
        // 详细地址
        params.addBodyParameter("detailedAddress", ljkd_et_xiangXiAddress.getText().toString().trim());

        params.addBodyParameter("userId", PrefUtils.getString(Confing.userIDPre, ""));

        // 个人上传身份证照片，企业上传营业执照与授权信照片
        if (isGeRenClick) {  // 拍摄身份证照片
            if (zhengMianFile != null) {
                params.addBodyParameter("sczm", zhengMianFile);
            }

            if (fanMianFile != null) {
                params.addBodyParameter("scfm", fanMianFile);
            }

        } else {  // 拍摄营业执照或者对公账号照片
            // Company uploads reuse the individual part names: the licence photo goes out as sczm
            // and the letter photo as scfm. A missing photo is simply not attached.
            if (yingYingZhiZhaoFile != null) {
                params.addBodyParameter("sczm", yingYingZhiZhaoFile);
            }

            if (shouQuanXinFile != null) {
                params.addBodyParameter("scfm", shouQuanXinFile);
            }
        }

        // Posts asynchronously. A successful body opens the success dialog; otherwise the server
        // message is shown. The waiting dialog is closed in onSuccess and onError only, since
        // onCancelled and onFinished do nothing.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                UploadKaiDianModel upLoadKaiDianModel = mGson.fromJson(result, UploadKaiDianModel.class);
                if (upLoadKaiDianModel.isSuccess()) {

                    ShowSuccesslayout();
                } else {
                    Toast.makeText(UIUtils.getContext(), upLoadKaiDianModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 是否有SD卡
     */
    private boolean hasSdcard() {
        // True only when external storage reports MEDIA_MOUNTED. Capture is not started in any
        // other state.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The name has one-second resolution, so two calls within the same second return the same name
     * and the later file replaces the earlier one.
     */
    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    /**
     * 三个按钮的监听
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed before any choice is handled, so it never stays over the camera
        // or the gallery.
        public void onClick(View v) {
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_Button_saveProject:// 拍照

                    if (hasSdcard()) {
                        if (hasSdcard()) {
                            // The camera writes to a timestamped file under the picture folder.
                            // isShanChu is set so that takeSuccess deletes this original once a
                            // compressed copy exists.
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                            pictureFile = new File(pictureString);
                            imageUri = Uri.fromFile(pictureFile);
                            takePhoto.onPickFromCapture(imageUri);
                        }
                    }
                    isShanChu = true;

                    break;
                case R.id.popupwindow_Button_abandonProject:  // 从相册中选择

                    // For gallery picks the original belongs to the user and is kept. The URI
                    // built here is not passed to onPickFromGallery.
                    isShanChu = false;
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);

                    takePhoto.onPickFromGallery();

                    break;
                case R.id.popupwindow_cancelButton:  // 取消
                    mFinishProjectPopupWindow.dismiss();

                    break;

                default:
                    break;
            }

        }
    };

    @Override
    public void takeFail(TResult result, String msg) {
        // The base class is called first, and only a toast follows, so no File field or image view
        // changes on failure.
        super.takeFail(result, msg);
        Toast.makeText(UIUtils.getContext(), "拍照失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeCancel() {
        // A cancelled pick leaves the earlier picture and its File field in place.
        super.takeCancel();
        Toast.makeText(UIUtils.getContext(), "拍照已经取消", Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The original path is decoded into a bitmap bounded by the sizes 800 and 500. A null
        // bitmap is treated as no picture.
        String path = result.getImage().getOriginalPath();
        try {
            File file = new File(path);
            Bitmap bm = ImageDispose.getBitmapFromFile(file, 800, 500);
            if (bm == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
            } else {
                // paiZhaoType, set by the last image click, chooses the view and the File field.
                // The stored file is a new cache copy made by saveBitmapFile, not the original.
                File saved = saveBitmapFile(bm);
                if (saved == null) {
                    Toast.makeText(getApplicationContext(), "保存图片失败", Toast.LENGTH_LONG).show();
                    return;
                }
                if (paiZhaoType == 0) { // 身份证正面
                    ljkd_img_touXiang.setImageBitmap(bm);
                    zhengMianFile = saved;
                } else if (paiZhaoType == 111) { // 身份证反面
                    ljkd_img_guoHui.setImageBitmap(bm);
                    fanMianFile = saved;
                } else if (paiZhaoType == 222) { // 营业执照
                    ljkd_img_yingYeZhiZhao.setImageBitmap(bm);
                    yingYingZhiZhaoFile = saved;
                } else if (paiZhaoType == 333) { // 授权信
                    ljkd_img_shouQuanXin.setImageBitmap(bm);
                    shouQuanXinFile = saved;
                }

                // Only camera originals are deleted, and only after their copy has been written.
                if (isShanChu) {// true 将拍照的删除 不保存
                    file.getAbsoluteFile().delete();
                }
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }

    }

    // 保存图片到应用私有缓存目录
    private File saveBitmapFile(Bitmap bitmap) {
        // Writes the bitmap as JPEG at quality 100 into the cache directory under a timestamped
        // name. On IOException the stack trace is printed and null is returned.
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
        // The base call already finishes the activity; the extra finish leaves that outcome
        // unchanged.
        super.onBackPressed();
        finish();

    }

    /**
     * Shows the success layout in a dialog that cannot be cancelled, so back and outside taps are
     * ignored. Its only way out is the button, which dismisses the dialog through the field and
     * then finishes the activity.
     */
    private void ShowSuccesslayout() {
        View view = View.inflate(getApplicationContext(), R.layout.upload_kai_dian_success_layout, null);
        Button success_btn = (Button) view.findViewById(R.id.success_btn);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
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


}
