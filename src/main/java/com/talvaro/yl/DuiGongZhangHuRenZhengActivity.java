/*
 * Runs a corporate bank account verification form for the stored user. On start it fetches that
 * user's saved company and store record and fills the form. The user then picks a business type in
 * a second activity, a province, city and district in a three-level picker built from an address
 * request, and photos of a business licence or authorisation letter through the TakePhoto camera
 * or gallery flow. Captured images are scaled down, shown, and rewritten to cache files, which the
 * multipart upload attaches. Submitting checks the fields in a fixed order, posts the form, and on
 * success shows a dialog that closes the screen.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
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
 * TakePhotoActivity delivers photo results to takeSuccess, takeFail and takeCancel, and this class
 * handles its own button and row clicks through onClick.
 */
public class DuiGongZhangHuRenZhengActivity extends TakePhotoActivity implements View.OnClickListener {
    /**
     * Bottom popup offering camera, gallery or cancel; its button clicks are handled by
     * itemsOnClick.
     */
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    private FrameLayout ljkd_iv_back;
    private EditText ljkd_et_qiYeMingCheng, ljkd_et_liXiDianHua, ljkd_et_xiangXiAddress, ljkd_et_dgzh_yingHangKaiHuMing,
            ljkd_et_dgzh_zhuCehao, ljkd_et_dgzh_duiGongHao,
            ljkd_et_dgzh_kaiHuHangName, ljkd_et_dgzh_kaiHuHangAddress, ljkd_et_dgzh_zhiHangName;
    private Button ljkd_btn_liJiKaiDian;
    private LinearLayout ljkd_ll_suoZaiCict, ljkd_ll_jingXingType, ljkd_ll_dianPuMingCheng, ljkd_ll_yingYeZhiZhaoZiLiao;

    private TextView ljkd_tv_jingXingType, ljkd_tv_cict;
    private ImageView ljkd_img_yingYeZhiZhao, ljkd_img_shouQuanXin ,yyzzrz_img_zhiZhao;

    private Gson mGson;
    /**
     * The six lists below run in parallel by index: entry i of the province lists matches entry i
     * of the city lists, city j of province i is cictListStr.get(i).get(j), and its districts are
     * quYuListStrName.get(i).get(j); the picker relies on this alignment.
     */
    private List<String> provincesListStr = new ArrayList<>();//存储省级名字
    private List<String> provincesListCode = new ArrayList<>();//存储省的id
    private List<List<String>> cictListStr = new ArrayList<>();//存储市级名字
    private List<List<String>> cictListCode = new ArrayList<>();//存储市级的id
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();//存储区域的名字
    private List<List<List<String>>> quYuListCode = new ArrayList<>();//存储区域的id
    /**
     * Empty until the picker or the prefill sets them; they are sent as the province, city and
     * county parameters.
     */
    private String provincesCode = "", areaidCode = "", cityidCode = "";//所在省、市、区域的Id
    private String provincesStr = "", areaidStr = "", cityidStr = "";//所在省、市、区域的字符串
    private TakePhoto takePhoto;
    /**
     * The upload reads only yingYingZhiZhaoFile and shouQuanXinFile, and each is null until a
     * photo for that slot has been processed.
     */
    private File fanMianFile, zhengMianFile, yingYingZhiZhaoFile, shouQuanXinFile, pictureFile;
    private String pictureString;
    private Uri imageUri;
    /**
     * Chooses where the next photo goes: 222 puts it in the licence image and file, 333 in the
     * authorisation letter image and file, and any other value only deletes the camera source.
     */
    private int paiZhaoType = 0;
    /**
     * isShanChu is true after a camera pick, so the raw capture is deleted after processing.
     * isQiYeDianPuPaiZhao becomes true once the saved record loads, and it lets submission pass
     * without new photos.
     */
    private boolean isShanChu = true, isGeRenClick = true, isYingYeZhiZhaoRenZheng = true, isQiYeDianPuPaiZhao = false;
    /**
     * Kept in a field so the success button's listener can dismiss it.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dui_gong_zhang_hu_ren_zheng);
        // Pans the window instead of resizing it when the keyboard opens, so the long form keeps
        // its layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initUI must run first, because the prefill callback writes into the views it finds.
        initUI();
        getQiYeDianPuXinXiData();
    }

    private void initUI() {
        TextView ljkd_tv_cuoWuMessage = (TextView) findViewById(R.id.ljkd_tv_cuoWuMessage);
        // The caller may pass an error text under the extra "cuoWuMessage"; without it the view
        // shows no text.
        ljkd_tv_cuoWuMessage.setText(getIntent().getStringExtra("cuoWuMessage"));

        // The popup is created here with itemsOnClick, so the photo handling and the popup share
        // this activity's state.
        takePhoto = getTakePhoto();
        // 弹出拍照/相册选择窗口
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(this, itemsOnClick);
        mGson = new Gson();

        ljkd_iv_back = (FrameLayout) findViewById(R.id.ljkd_iv_back);
        // Closes the screen without passing any result back.
        ljkd_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DuiGongZhangHuRenZhengActivity.this, ZiYingDianPuActivity.class);
                finish();
            }
        });
        ljkd_ll_dianPuMingCheng = (LinearLayout) findViewById(R.id.ljkd_ll_dianPuMingCheng);
        ljkd_et_qiYeMingCheng = (EditText) findViewById(R.id.ljkd_et_qiYeMingCheng);//企业名称
        ljkd_et_liXiDianHua = (EditText) findViewById(R.id.ljkd_et_liXiDianHua);//企业电话

        ljkd_ll_jingXingType = (LinearLayout) findViewById(R.id.ljkd_ll_jingXingType);
        ljkd_ll_jingXingType.setOnClickListener(this);
        ljkd_tv_jingXingType = (TextView) findViewById(R.id.ljkd_tv_jingXingType);//经营类型

        ljkd_ll_suoZaiCict = (LinearLayout) findViewById(R.id.ljkd_ll_suoZaiCict);
        ljkd_ll_suoZaiCict.setOnClickListener(this);
        ljkd_tv_cict = (TextView) findViewById(R.id.ljkd_tv_cict);//所在城市
        ljkd_et_xiangXiAddress = (EditText) findViewById(R.id.ljkd_et_xiangXiAddress);//详细地址

        ljkd_btn_liJiKaiDian = (Button) findViewById(R.id.ljkd_btn_liJiKaiDian);
        ljkd_btn_liJiKaiDian.setOnClickListener(this);
        ljkd_img_yingYeZhiZhao = (ImageView) findViewById(R.id.ljkd_img_yingYeZhiZhao);
        ljkd_img_yingYeZhiZhao.setOnClickListener(this);
        ljkd_img_shouQuanXin = (ImageView) findViewById(R.id.ljkd_img_shouQuanXin);
        ljkd_img_shouQuanXin.setOnClickListener(this);
        ljkd_ll_yingYeZhiZhaoZiLiao = (LinearLayout) findViewById(R.id.ljkd_ll_yingYeZhiZhaoZiLiao);
        ljkd_et_dgzh_yingHangKaiHuMing = (EditText) findViewById(R.id.ljkd_et_dgzh_yingHangKaiHuMing);//银行开户名
        ljkd_et_dgzh_zhuCehao = (EditText) findViewById(R.id.ljkd_et_dgzh_zhuCehao);//注册号
        ljkd_et_dgzh_duiGongHao = (EditText) findViewById(R.id.ljkd_et_dgzh_duiGongHao);//对公账号

        ljkd_et_dgzh_kaiHuHangName = (EditText) findViewById(R.id.ljkd_et_dgzh_kaiHuHangName);//开户行名字
        ljkd_et_dgzh_kaiHuHangAddress = (EditText) findViewById(R.id.ljkd_et_dgzh_kaiHuHangAddress);//开户行地址
        ljkd_et_dgzh_zhiHangName = (EditText) findViewById(R.id.ljkd_et_dgzh_zhiHangName);//支行名字

    }

    /**
     * 获取地址选择器中的省市地区数据
     */
    private void getAddressData() {
        // Shows a progress dialog, then posts to the address URL with no parameters; each callback
        // branch dismisses the dialog.
        ProgressDialogUtil.ShowMessageDialog("\u8bf7\u7a0d\u540e...", DuiGongZhangHuRenZhengActivity.this);
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProvincesModel mModel = mGson.fromJson(result, ProvincesModel.class);
                if (mModel.isSuccess()) {
                    // Clears all six lists before refilling them, so opening the picker again does
                    // not append a second copy of every province.
                    provincesListStr.clear(); provincesListCode.clear(); cictListStr.clear(); cictListCode.clear(); quYuListStrName.clear(); quYuListCode.clear();
                    // For each province, builds its city name and code lists and one district list
                    // per city, then appends all four at the same index.
                    for (int i = 0; i < mModel.getObj().size(); i++) {
                        provincesListStr.add(mModel.getObj().get(i).getProvince());
                        provincesListCode.add(mModel.getObj().get(i).getProvinceid());

                        List<String> cityStr = new ArrayList<>();
                        List<String> cityCode = new ArrayList<>();
                        List<List<String>> quYuStr = new ArrayList<>();
                        List<List<String>> quYuCode = new ArrayList<>();

                        for (int j = 0; j < mModel.getObj().get(i).getCities().size(); j++) {
                            cityStr.add(mModel.getObj().get(i).getCities().get(j).getCity());
                            cityCode.add(mModel.getObj().get(i).getCities().get(j).getCityid());

                            List<String> quYuStrList = new ArrayList<>();
                            List<String> quYuCodeList = new ArrayList<>();
                            // A city counts as having no districts when its area list is null or
                            // empty.
                            if (mModel.getObj().get(i).getCities().get(j).getAreas() != null && mModel.getObj().get(i).getCities().get(j).getAreas().size() != 0) {
                                for (int k = 0; k < mModel.getObj().get(i).getCities().get(j).getAreas().size(); k++) {
                                    quYuStrList.add(mModel.getObj().get(i).getCities().get(j).getAreas().get(k).getArea());
                                    quYuCodeList.add(mModel.getObj().get(i).getCities().get(j).getAreas().get(k).getAreaid());
                                }
                                quYuStr.add(quYuStrList);
                                quYuCode.add(quYuCodeList);
                            } else {
                                // Placeholder entry: for a city without districts the third column
                                // holds one "" item, so picking it sets areaidCode to "" and the
                                // county parameter is sent empty.
                                quYuStrList.add("");
                                quYuCodeList.add("");
                                // 没有区域的城市也占一个位置，保持与城市列表对齐
                                quYuStr.add(quYuStrList);
                                quYuCode.add(quYuCodeList);
                            }
                        }
                        cictListStr.add(cityStr);
                        cictListCode.add(cityCode);
                        quYuListStrName.add(quYuStr);
                        quYuListCode.add(quYuCode);
                    }
                    // The progress dialog is dismissed before the picker opens, both on success
                    // and on a failed response. The lists are rebuilt on every call.
                    ProgressDialogUtil.DisMisMessage();
                    // Opens the picker only after the lists are fully rebuilt.
                    getDiZhiMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    // On a failed response the server's message is shown and no picker opens.
                    Toast.makeText(UIUtils.getContext(), mModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "\u9519\u8bef=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 此方法中处理用户的省选择事件，市区选择事件
     */
    private void getDiZhiMessage() {
        // The listener receives the selected index of each column, and each index reads from the
        // lists at the same levels.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provincesListStr.get(options1)
                        + " " + cictListStr.get(options1).get(option2)
                        + " " + quYuListStrName.get(options1).get(option2).get(options3);
                ljkd_tv_cict.setText(tx);//选择好的城市放在控件上显示
                //将用户选择的城市名字存进去、为了在结果页面显示
                PrefUtils.setString("kaiDianDiZhiPre", cictListStr.get(options1).get(option2));

                // These codes feed validation and the upload; for example, indices (2, 0, 1) give
                // provincesListCode[2], cictListCode[2][0] and quYuListCode[2][0][1].
                provincesCode = provincesListCode.get(options1);
                cityidCode = cictListCode.get(options1).get(option2);
                areaidCode = quYuListCode.get(options1).get(option2).get(options3);

                provincesStr = provincesListStr.get(options1);
                areaidStr = cictListStr.get(options1).get(option2);
                cityidStr = quYuListStrName.get(options1).get(option2).get(options3);
            }
        }).setContentTextSize(22)
                .build();

        // The three lists must stay aligned by index, as getAddressData builds them, or a
        // selection could read past the end of an inner list.
        pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);//三级选择器
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request 999, which is started by the business type row, with result code
        // 666; any other pair is ignored and the text stays unchanged.
        if (resultCode == 666 && requestCode == 999) {
            ljkd_tv_jingXingType.setText(data.getStringExtra("jingYingType"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks one field at a time and stops at the first empty one with its own message;
            // the upload starts only when every check passes.
            case R.id.ljkd_btn_liJiKaiDian://认证
                if (TextUtils.isEmpty(ljkd_et_qiYeMingCheng.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "\u8bf7\u8f93\u5165\u4f01\u4e1a\u540d\u79f0", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(ljkd_tv_jingXingType.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "\u8bf7\u9009\u62e9\u7ecf\u8425", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(ljkd_et_liXiDianHua.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "\u8bf7\u8f93\u5165\u7535\u8bdd", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(ljkd_tv_jingXingType.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "\u8bf7\u9009\u62e9\u7ecf\u8425", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(provincesCode)) {
                    Toast.makeText(UIUtils.getContext(), "\u8bf7\u9009\u62e9\u6240\u5728\u57ce\u5e02", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(ljkd_et_xiangXiAddress.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "\u8bf7\u8f93\u5165\u8be6\u7ec6\u5730\u5740", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(ljkd_et_dgzh_yingHangKaiHuMing.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "\u8bf7\u8f93\u5165\u94f6\u884c\u5f00\u6237\u540d", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(ljkd_et_dgzh_zhuCehao.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "\u8bf7\u8f93\u5165\u6ce8\u518c\u53f7", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(ljkd_et_dgzh_duiGongHao.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "\u8bf7\u8f93\u5165\u5bf9\u516c\u8d26\u53f7", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(ljkd_et_dgzh_kaiHuHangName.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "\u8bf7\u8f93\u5165\u5f00\u6237\u884c\u540d\u79f0", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(ljkd_et_dgzh_kaiHuHangAddress.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "\u8bf7\u8f93\u5165\u5f00\u6237\u884c\u5730\u5740", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(ljkd_et_dgzh_zhiHangName.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "\u8bf7\u8f93\u5165\u5f00\u6237\u884c\u540d\u79f0", Toast.LENGTH_SHORT).show();
                } else if (yingYingZhiZhaoFile == null && shouQuanXinFile == null && !isQiYeDianPuPaiZhao) {
                    Toast.makeText(UIUtils.getContext(), "\u8bf7\u62cd\u6444\u8425\u4e1a\u6267\u7167\u6216\u8005\u5f00\u6237\u8bb8\u53ef\u8bc1 \u7167\u7247", Toast.LENGTH_SHORT).show();
                } else {
                    uploadKaiDianData();
                }
                break;
            case R.id.ljkd_ll_suoZaiCict://所在城市
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);//强制隐藏键盘
                getAddressData();
                break;
            case R.id.ljkd_ll_jingXingType://经营类型
                // Request code 999 is the one onActivityResult checks for the returned business
                // type.
                startActivityForResult(new Intent(UIUtils.getContext(), SecondJiMenuActivity.class), 999);
                break;
            case R.id.ljkd_img_touXiang://头像照
                // Each photo case sets paiZhaoType before showing the popup, and takeSuccess later
                // reads that value to route the image.
                paiZhaoType = 0;
                mFinishProjectPopupWindow.showAtLocation((View) View.inflate(this, R.layout.activity_li_ji_kai_dian, null)
                        .findViewById(R.id.llkd_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ljkd_img_guoHui://国徽面
                paiZhaoType = 111;
                mFinishProjectPopupWindow.showAtLocation((View) View.inflate(this, R.layout.activity_li_ji_kai_dian, null)
                        .findViewById(R.id.llkd_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ljkd_img_shouQuanXin://开户许可证
                // 333 routes the next photo to the authorisation letter slot.
                paiZhaoType = 333;
                mFinishProjectPopupWindow.showAtLocation((View) View.inflate(this, R.layout.activity_li_ji_kai_dian, null)
                        .findViewById(R.id.llkd_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ljkd_img_yingYeZhiZhao://营业照
                // 222 routes the next photo to the business licence slot.
                paiZhaoType = 222;
                mFinishProjectPopupWindow.showAtLocation((View) View.inflate(this, R.layout.activity_li_ji_kai_dian, null)
                        .findViewById(R.id.llkd_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * 上传对公账号认证数据
     */
    private void uploadKaiDianData() {

        // The progress dialog stays up until onSuccess or onError dismisses it.
        ProgressDialogUtil.ShowMessageDialog("\u6b63\u5728\u4e0a\u4f20...", DuiGongZhangHuRenZhengActivity.this);
        RequestParams params = new RequestParams(Confing.uploadKaiDianDataUrl);
        params.setMultipart(true);// 有上传文件时使用multipart表单
        // Connect timeout of 100 * 1000 ms, which is 100 seconds.
        params.setConnectTimeout(100 * 1000);//设置时间
        params.addBodyParameter("fuwu", "\u516c\u53f8");
        params.addBodyParameter("companyName", ljkd_et_qiYeMingCheng.getText().toString().trim());
        params.addBodyParameter("yhname", ljkd_et_dgzh_yingHangKaiHuMing.getText().toString().trim());
        params.addBodyParameter("zch", ljkd_et_dgzh_zhuCehao.getText().toString().trim());
        params.addBodyParameter("accountNumber", ljkd_et_dgzh_duiGongHao.getText().toString().trim());
        params.addBodyParameter("khh", ljkd_et_dgzh_kaiHuHangName.getText().toString().trim());
        params.addBodyParameter("Bankadress", ljkd_et_dgzh_kaiHuHangAddress.getText().toString().trim());
        params.addBodyParameter("bankName", ljkd_et_dgzh_zhiHangName.getText().toString().trim());

        params.addBodyParameter("storePhone", ljkd_et_liXiDianHua.getText().toString().trim());
        params.addBodyParameter("cate2", ljkd_tv_jingXingType.getText().toString().trim());
        // Sends codes, not names; county may be "" when the chosen city has no districts.
        params.addBodyParameter("province", provincesCode);
        params.addBodyParameter("city", cityidCode);
        params.addBodyParameter("county", areaidCode);

        params.addBodyParameter("detailedAddress", ljkd_et_xiangXiAddress.getText().toString().trim());
        // Reads the user id from preferences and falls back to "" when it is missing.
        params.addBodyParameter("userId", PrefUtils.getString(Confing.userIDPre, ""));
        // Photos are attached only when taken in this session; images shown from the saved record
        // are not re-sent.
        if (yingYingZhiZhaoFile != null) {
            params.addBodyParameter("sczm", yingYingZhiZhaoFile);
        }
        if (shouQuanXinFile != null) {
            params.addBodyParameter("scfm", shouQuanXinFile);
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed with Gson, and the dialog is dismissed after either
                // branch.
                UploadKaiDianModel mUploadModel = mGson.fromJson(result, UploadKaiDianModel.class);
                if (mUploadModel.isSuccess()) {
                    ShowSuccesslayout();
                } else {
                    Toast.makeText(UIUtils.getContext(), mUploadModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ProgressDialogUtil.DisMisMessage();
                // Shows the exception text in a long toast after closing the dialog.
                Toast.makeText(UIUtils.getContext(), "\u9519\u8bef=" + ex.toString(), Toast.LENGTH_LONG).show();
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
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog still open, for example when the activity is destroyed
        // while a request is pending.
        ProgressDialogUtil.DisMisMessage();
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Closes the popup before acting on the chosen button.
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_Button_saveProject:
                    // 拍照
                    if (hasSdcard()) {
                        if (hasSdcard()) {
                            // The capture target is the "picture" folder under the app's log root
                            // path plus a timestamped name; its URI tells TakePhoto where to write
                            // the photo.
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                            pictureFile = new File(pictureString);
                            imageUri = Uri.fromFile(pictureFile);
                            takePhoto.onPickFromCapture(imageUri);
                        }
                    }
                    // Marks the result as a camera capture so takeSuccess deletes the raw file
                    // after compressing it.
                    isShanChu = true;
                    break;
                case R.id.popupwindow_Button_abandonProject:
                    // Gallery picks are not deleted, so the user's own image file is kept.
                    isShanChu = false;
                    // 从相册选取照片
                    pictureString = UserSdSavrFile
                            .getLogRootPath("picture")
                            + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);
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

    /*
	 * 从相册获取活着拍照时用到的几个方法
	 */
    private boolean hasSdcard() {//判断SD卡能获取不？
        // Returns true only for MEDIA_MOUNTED; read-only or absent storage gives false, and then
        // no capture starts.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    private String getPhoneFileName() {//获取当前时间并且拼接
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' stays literal, giving names like IMG_yyyyMMdd_HHmmss.png; two calls
        // within the same second produce the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Calls super first, then tells the user the photo failed.
        super.takeFail(result, msg);
        Toast.makeText(UIUtils.getContext(), "\u62cd\u7167\u5931\u8d25", Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeCancel() {
        // Calls super first, then tells the user the photo was cancelled.
        super.takeCancel();
        Toast.makeText(UIUtils.getContext(), "\u62cd\u7167\u5df2\u7ecf\u53d6\u6d88", Toast.LENGTH_LONG).show();
    }

    // 拍照完成后从sd卡取出图片
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        try {
            Bitmap compressedBitmap = null;
            // Works from the original path of the image that TakePhoto returned.
            String path = result.getImage().getOriginalPath();
            // A null bitmap is treated as no photo, and neither slot changes.
            compressedBitmap = ImageDispose.getBitmapFromFile(new File(path), 800, 500);
            if (compressedBitmap == null) {
                Toast.makeText(getApplicationContext(), "\u60a8\u6ca1\u6709\u62cd\u7167", Toast.LENGTH_LONG).show();
            } else {
                // Routes by the paiZhaoType set when the popup opened; the bitmap is shown and
                // also saved to a cache file for the upload.
                if (paiZhaoType == 222) {//营业执照
                    ljkd_img_yingYeZhiZhao.setImageBitmap(compressedBitmap);//显示图片
                    // saveBitmapFile returns null on a write error, which leaves this slot empty
                    // for the photo check.
                    yingYingZhiZhaoFile = saveBitmapFile(compressedBitmap);
                } else if (paiZhaoType == 333) {//授权信
                    ljkd_img_shouQuanXin.setImageBitmap(compressedBitmap);//显示图片
                    shouQuanXinFile = saveBitmapFile(compressedBitmap);
                }
                // Deletes the source only for camera captures.
                if (isShanChu) {
                    File findPhotoFile = new File(path);
                    findPhotoFile.getAbsoluteFile().delete();
                }
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "\u5185\u5b58\u4e0d\u8db3", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 自定义压缩存储图片
     */
    private File saveBitmapFile(Bitmap bitmap) {
        // The copy is written under the app's cache folder with a time-based name. It is JPEG data at
        // quality 100, even though the name ends in ".png".
        File file = new File(getCacheDir(), getPhoneFileName());//将要保存图片的路径
        // The try-with-resources block closes the stream even when compress or flush fails.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null on a write error, so callers get no file.
            return null;
        }
        return file;
    }

    @Override
    public void onBackPressed() {
        // Calls super first, then finish.
        super.onBackPressed();
        finish();
    }

    private void ShowSuccesslayout() {
        // The dialog content comes from a separate layout, and its button is found inside that
        // view.
        View mView = View.inflate(getApplicationContext(), R.layout.upload_kai_dian_success_layout, null);
        Button success_btn = (Button) mView
                .findViewById(R.id.success_btn);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(mView);
        alertDialog = builder.create();
        // Cannot be cancelled, so the dialog closes only through its button, which also ends the
        // activity.
        alertDialog.setCancelable(false);
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        success_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog before finishing so it does not outlive the activity.
                alertDialog.dismiss();
                finish();
            }
        });
    }

    private void getQiYeDianPuXinXiData() {
        // Posts the stored user id, falling back to "", and fills the form from the returned
        // record.
        ProgressDialogUtil.ShowMessageDialog("\u8bf7\u7a0d\u540e...", DuiGongZhangHuRenZhengActivity.this);
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.qiYeDianPuXinXiUrl, mMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                QiYeXinXiUploadModel model = mGson.fromJson(result, QiYeXinXiUploadModel.class);
                if (model.isSuccess()) {
                    // The submit button is hidden only when type is "1" or "2" and check is "1";
                    // otherwise it stays visible.
                    if (model.getObj1().getType().equals("1") || model.getObj1().getType().equals("2")) {
                        if (model.getObj1().getCheck().equals("1")) {
                            ljkd_btn_liJiKaiDian.setVisibility(View.GONE);
                        }
                    }
                    // Marks the record as loaded, so the submit check no longer demands new
                    // photos.
                    isQiYeDianPuPaiZhao = true;
                    ljkd_et_qiYeMingCheng.setText(model.getObj1().getCompanyName());
                    ljkd_tv_jingXingType.setText(model.getObj1().getTabs());
                    ljkd_et_liXiDianHua.setText(model.getObj1().getPhone());
                    ljkd_tv_cict.setText(model.getObj1().getCity());
                    ljkd_et_xiangXiAddress.setText(model.getObj1().getAddress());

                    // Copies the saved location codes, so the location check passes without
                    // opening the picker.
                    provincesCode = model.getObj1().getProid();
                    cityidCode = model.getObj1().getCityid();
                    areaidCode = model.getObj1().getCorid();

                    ljkd_et_dgzh_yingHangKaiHuMing.setText(model.getObj1().getYhkhm());
                    ljkd_et_dgzh_zhuCehao.setText(model.getObj1().getZch());
                    ljkd_et_dgzh_duiGongHao.setText(model.getObj1().getDgzh());
                    ljkd_et_dgzh_kaiHuHangName.setText(model.getObj1().getKhh());
                    ljkd_et_dgzh_kaiHuHangAddress.setText(model.getObj1().getBankadress());
                    ljkd_et_dgzh_zhiHangName.setText(model.getObj1().getBankname());

                    // Loads the saved images into the views only when their names are non-empty;
                    // this does not set the upload file fields.
                    if (!TextUtils.isEmpty(model.getObj1().getLicenseimg())) {
                        Xutils.getInstance().donwnImage(ljkd_img_yingYeZhiZhao, Confing.imageRootUrl + model.getObj1().getLicenseimg());
                    }
                    if (!TextUtils.isEmpty(model.getObj1().getSqximg())) {
                        Xutils.getInstance().donwnImage(ljkd_img_shouQuanXin, Confing.imageRootUrl + model.getObj1().getSqximg());
                    }
                }
                // Dismissed after success handling; a response with success false closes the
                // dialog with no message.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "\u9519\u8bef=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }
}
