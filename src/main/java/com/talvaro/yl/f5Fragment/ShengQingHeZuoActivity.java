/*
 * Lets the user view and submit a partnership application. On creation it loads the user's saved
 * application from the server and fills the form. The agency region comes from a three-level
 * province/city/area picker, and the product line comes from a one-column picker. Both the loaded
 * record and the pickers write to the same fields: the region codes province_str, city_str and
 * coutry_str, and the product-line id changPingXingId. The submit step reads these fields and
 * sends them. Submitting checks the inputs in a fixed order, and the first failing check shows a
 * toast and stops. A successful post opens a dialog that cannot be cancelled, and its button
 * closes the screen.
 */
package com.talvaro.yl.f5Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.MingPianModel;
import com.talvaro.yl.Model.F5Model.ShengQingHeZuoMessageModel;
import com.talvaro.yl.Model.Login.YanZhengMaModel;
import com.talvaro.yl.R;
import com.talvaro.yl.TuiGuanZhengCeActivity;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.jph.takephoto.app.TakePhotoActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that handles all of its own click events through onClick, which switches on the view
 * id.
 */
public class ShengQingHeZuoActivity extends TakePhotoActivity implements View.OnClickListener {

    private FrameLayout set_iv_back;
    private SimpleDraweeView mps_img_userIcon;
    private TextView mps_tv_dianPuBiaoTi, mps_tv_chanPingXian, mps_tv_juZhuDi;
    private EditText mps_et_gongSi, mps_et_name, mps_tv_dianHua, mps_tv_jieDao, mps_et_xiang_xi_di_zhi, mps_tv_jieDaoDiZhi, sqhe_et_gongSiZhuYing;
    private CheckBox zc_cb_xieYi;
    private TextView zc_tv_xieYi, sqhz_tv_fullMessage;
    private MingPianModel mingPianModel;
    /**
     * The six region lists are parallel. For example, provincesListStr[i] and provincesListCode[i]
     * describe the same province, cictList*[i][j] is city j of that province, and
     * quYuList*[i][j][k] is area k of that city.
     */
    private List<String> provincesListStr = new ArrayList<>();
    private List<String> provincesListCode = new ArrayList<>();
    private List<List<String>> cictListStr = new ArrayList<>();
    private List<List<String>> cictListCode = new ArrayList<>();
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();
    private List<List<List<String>>> quYuListCode = new ArrayList<>();
    private Gson mGson;
    private String provincesCode = "", areaidCode = "", cityidCode = "";
    private String provincesStr = "", areaidStr = "", cityidStr = "";
    /**
     * Region codes sent as provice, city and country. They start from the loaded record and are
     * replaced when the user picks a region.
     */
    private String province_str, city_str, coutry_str;
    boolean isShanChun = false;
    private String tiaoZhuanTyoe = "0";
    private String cuoWuXinXiStr = "";
    //认证
    private LinearLayout grzx_ll_kaiDianRenZheng, sqhz_ll_daiLiClick;
    private Intent intent;
    boolean isKaiDai = false;
    private Dialog refreshDialog;
    private TextView grzx_tvImg_geRenDianPu, grzx_tv_dianHua, grzx_tv_duiGongZhangHu, grzx_tv_zhiFuBaoRenZheng, grzx_tv_kaiDianRenZheng,
            grzx_tv_yingYeZhiZhao, grzx_tv_shengFengRenZheng, grzx_tv_niCheng, grzx_tv_juZhuDi;
    private IWXAPI api;
    private ShengQingHeZuoMessageModel shengQingHeZuoMessageModel;
    /**
     * Read from the launching intent in initUI. When true, the submit button is hidden and most
     * inputs are disabled.
     */
    private Boolean isHeHuoRenTongGuo = false;
    /**
     * Product-line id sent as cpx. It is set from the loaded record or from the product picker.
     */
    private String changPingXingId = "";
    /**
     * Product-line names shown in the picker, kept in the same order as the model's getObj() list
     * so a picker index maps to the same model item.
     */
    private List<String> daiLiXian_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_qing_he_zuo);
        // ADJUST_PAN pans the window so the focused field stays visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initUI must run before getMessage, because the fetch callback writes into the views that
        // initUI looks up.
        initUI();
        getMessage();

    }

    private void initUI() {
        mGson = new Gson();
        // The flag is read before any view is set up so that the branch at the end of this method
        // can use it.
        isHeHuoRenTongGuo = getIntent().getBooleanExtra("isHeHuoRenTongGuo", false);
        set_iv_back = (FrameLayout) findViewById(R.id.set_iv_back);
        set_iv_back.setOnClickListener(this);
        mps_img_userIcon = (SimpleDraweeView) findViewById(R.id.mps_img_userIcon);
        ((LinearLayout) findViewById(R.id.frzx_ll_dianPuNameClick)).setOnClickListener(this);
        mps_tv_dianPuBiaoTi = (TextView) findViewById(R.id.mps_tv_dianPuBiaoTi);
        mps_et_gongSi = (EditText) findViewById(R.id.mps_et_gongSi);
        mps_tv_chanPingXian = (TextView) findViewById(R.id.mps_tv_chanPingXian);
        mps_tv_chanPingXian.setOnClickListener(this);
        mps_et_name = (EditText) findViewById(R.id.mps_et_name);
        mps_tv_dianHua = (EditText) findViewById(R.id.mps_tv_dianHua);
        sqhz_ll_daiLiClick = (LinearLayout) findViewById(R.id.sqhz_ll_daiLiClick);
        sqhz_ll_daiLiClick.setOnClickListener(this);
        mps_tv_juZhuDi = (TextView) findViewById(R.id.mps_tv_juZhuDi);
        mps_tv_jieDao = (EditText) findViewById(R.id.mps_tv_jieDao);
        ((LinearLayout) findViewById(R.id.mps_ll_congShiYuClick)).setOnClickListener(this);
        Button mps_btn_upload = (Button) findViewById(R.id.mps_btn_upload);
        mps_btn_upload.setOnClickListener(this);
        mps_btn_upload.setVisibility(View.GONE);
        zc_cb_xieYi = (CheckBox) findViewById(R.id.zc_cb_xieYi);
        zc_tv_xieYi = (TextView) findViewById(R.id.zc_tv_xieYi);
        zc_tv_xieYi.setOnClickListener(this);
        mps_et_xiang_xi_di_zhi = (EditText) findViewById(R.id.mps_et_xiang_xi_di_zhi);
        mps_tv_jieDaoDiZhi = (EditText) findViewById(R.id.mps_tv_jieDaoDiZhi);
        sqhe_et_gongSiZhuYing = (EditText) findViewById(R.id.sqhe_et_gongSiZhuYing);
        sqhz_tv_fullMessage = (TextView) findViewById(R.id.sqhz_tv_fullMessage);
        // Stays hidden until the loaded record carries a non-empty wtgyy text.
        sqhz_tv_fullMessage.setVisibility(View.GONE);
        // This branch also covers the submit button, even though it was already hidden above. The
        // product-line text and the detailed-address field are left unchanged in both branches.
        if (isHeHuoRenTongGuo) {
            mps_btn_upload.setVisibility(View.GONE);
            sqhz_ll_daiLiClick.setEnabled(false);
            mps_tv_jieDaoDiZhi.setEnabled(false);
            sqhe_et_gongSiZhuYing.setEnabled(false);
            mps_tv_dianHua.setEnabled(false);
            mps_et_name.setEnabled(false);
            mps_et_gongSi.setEnabled(false);

        } else {
            mps_btn_upload.setVisibility(View.VISIBLE);
            sqhz_ll_daiLiClick.setEnabled(true);
            mps_tv_jieDaoDiZhi.setEnabled(true);
            sqhe_et_gongSiZhuYing.setEnabled(true);
            mps_tv_dianHua.setEnabled(true);
            mps_et_name.setEnabled(true);
            mps_et_gongSi.setEnabled(true);
        }
    }

    //获取数据
    private void getMessage() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> paams = new HashMap<>();
        // The user id comes from preferences and is the only parameter sent.
        paams.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shengQingHeZuo, paams, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                shengQingHeZuoMessageModel = mGson.fromJson(result, ShengQingHeZuoMessageModel.class);
                // When isSuccess is false, the form keeps its current contents and only the
                // progress dialog is dismissed.
                if (shengQingHeZuoMessageModel.isSuccess()) {
                    daiLiXian_list.clear();
                    // Rebuilds the picker names from getObj(). If more than one item has isSelect
                    // 1, the last one's id is kept.
                    for (int i = 0; i < shengQingHeZuoMessageModel.getObj().size(); i++) {
                        daiLiXian_list.add(shengQingHeZuoMessageModel.getObj().get(i).getListName());
                        if (shengQingHeZuoMessageModel.getObj().get(i).getIsSelect() == 1) {
                            changPingXingId = shengQingHeZuoMessageModel.getObj().get(i).getListId();
                        }
                    }
                    // A non-null cpx on the saved record overrides any id chosen from isSelect
                    // above, because it is applied afterwards.
                    if (shengQingHeZuoMessageModel.getObj1().getCpx() != null) {
                        changPingXingId = shengQingHeZuoMessageModel.getObj1().getCpx();
                    }
                    if (shengQingHeZuoMessageModel.getObj1().getCpxname() != null) {
                        mps_tv_chanPingXian.setText(shengQingHeZuoMessageModel.getObj1().getCpxname());
                    }
                    // The region codes are taken from the record, so the user can resubmit without
                    // reopening the region picker and the stored codes are still sent.
                    province_str = shengQingHeZuoMessageModel.getObj1().getProvice();
                    city_str = shengQingHeZuoMessageModel.getObj1().getCity();
                    coutry_str = shengQingHeZuoMessageModel.getObj1().getCountry();
                    mps_et_gongSi.setText(shengQingHeZuoMessageModel.getObj1().getQsname());
                    mps_et_name.setText(shengQingHeZuoMessageModel.getObj1().getQslxr());
                    mps_tv_dianHua.setText(shengQingHeZuoMessageModel.getObj1().getLxrphone());
                    mps_tv_jieDaoDiZhi.setText(shengQingHeZuoMessageModel.getObj1().getGsaddress());
                    sqhe_et_gongSiZhuYing.setText(shengQingHeZuoMessageModel.getObj1().getGszyyw());
                    mps_tv_juZhuDi.setText(shengQingHeZuoMessageModel.getObj1().getAddress());
                    mps_et_xiang_xi_di_zhi.setText(shengQingHeZuoMessageModel.getObj1().getXxaddress());
                    // A non-empty wtgyy is shown in the message view; an empty or null value hides
                    // that view.
                    if (TextUtils.isEmpty(shengQingHeZuoMessageModel.getObj1().getWtgyy())) {
                        sqhz_tv_fullMessage.setVisibility(View.GONE);
                    } else {
                        sqhz_tv_fullMessage.setVisibility(View.VISIBLE);
                        sqhz_tv_fullMessage.setText(shengQingHeZuoMessageModel.getObj1().getWtgyy());
                    }
                }
                // Runs whether or not isSuccess was true, so the dialog opened at the start is
                // always closed on a server reply.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String msg) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    //动态显示地区信息
    private void dongTaiQuYuData() {

        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);

        // Posts with no parameters and turns the reply into the three nested lists the region
        // picker needs.
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                //数据过滤
                ProvincesModel mProModel = mGson.fromJson(result, ProvincesModel.class);

                if (mProModel.isSuccess()) {
                    // Each tap on the city picker re-fetches the data, so all six lists are
                    // cleared here.
                    provincesListStr.clear();
                    provincesListCode.clear();
                    cictListStr.clear();
                    cictListCode.clear();
                    quYuListStrName.clear();
                    quYuListCode.clear();
                    // Worked example: a province with two cities, where the first has three areas
                    // and the second has none, adds a two-item city list and the area list [[a, b,
                    // c], [placeholder]].
                    for (int i = 0; i < mProModel.getObj().size(); i++) {
                        provincesListStr.add(mProModel.getObj().get(i).getProvince());
                        provincesListCode.add(mProModel.getObj().get(i).getProvinceid());
                        List<String> cityStrList = new ArrayList<>();
                        List<String> cityCodeList = new ArrayList<>();
                        List<List<String>> quYuStrList = new ArrayList<>();
                        List<List<String>> quYuCodeList = new ArrayList<>();
                        for (int j = 0; j < mProModel.getObj().get(i).getCities().size(); j++) {
                            cityStrList.add(mProModel.getObj().get(i).getCities().get(j).getCity());
                            cityCodeList.add(mProModel.getObj().get(i).getCities().get(j).getCityid());
                            List<String> quYuStr = new ArrayList<>();
                            List<String> quYuCode = new ArrayList<>();
                            // A city with null or empty areas still gets one placeholder entry.
                            // This keeps the third column non-empty, so get(options3) with index 0
                            // is valid and all lists stay aligned.
                            if (mProModel.getObj().get(i).getCities().get(j).getAreas() == null || mProModel.getObj().get(i).getCities().get(j).getAreas().size() == 0) {
                                quYuStr.add("");
                                quYuCode.add("");
                            } else {
                                for (int k = 0; k < mProModel.getObj().get(i).getCities().get(j).getAreas().size(); k++) {
                                    quYuStr.add(mProModel.getObj().get(i).getCities().get(j).getAreas().get(k).getArea());
                                    quYuCode.add(mProModel.getObj().get(i).getCities().get(j).getAreas().get(k).getAreaid());
                                }
                            }
                            quYuStrList.add(quYuStr);
                            quYuCodeList.add(quYuCode);
                        }
                        cictListStr.add(cityStrList);
                        cictListCode.add(cityCodeList);
                        quYuListStrName.add(quYuStrList);
                        quYuListCode.add(quYuCodeList);
                    }
                    // The progress dialog is closed before the picker is shown.
                    ProgressDialogUtil.DisMisMessage();
                    dongTaiQuYuFuZHi();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), mProModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String msg) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    //地区信息赋值
    private void dongTaiQuYuFuZHi() {
        // The callback gets one index per level and uses the same indexes to read both the display
        // names and the codes from the parallel lists.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provincesListStr.get(options1) + " "
                        + cictListStr.get(options1).get(options2) + " "
                        + quYuListStrName.get(options1).get(options2).get(options3);
                // The display text is the three names joined by spaces. Only this text is checked
                // by submit validation; the codes are what get sent.
                mps_tv_juZhuDi.setText(tx);
                province_str = provincesListCode.get(options1);
                city_str = cictListCode.get(options1).get(options2);
                coutry_str = quYuListCode.get(options1).get(options2).get(options3);

            }
        }).setContentTextSize(22).build();
        // The nested lists give the city and area choices for each selected province and city.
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
            // Opens the policy page, passing a title and a key string as extras.
            case R.id.zc_tv_xieYi://政策

                Intent intent1 = new Intent(this, TuiGuanZhengCeActivity.class);
                intent1.putExtra("xieYiTitle", "城市运营商政策");
                intent1.putExtra("xieYiUrl", "EBE0BCB7EBF24C888E3C01B604D1DB32");
                startActivity(intent1);
                break;
            case R.id.mps_btn_upload://申请合作
                // Checks run in this order: region, product line, company name, contact, phone,
                // agreement. The region and product-line checks look at the displayed text, not at
                // the stored codes or id.
                if (TextUtils.isEmpty(mps_tv_juZhuDi.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "选择意向代理城市", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(mps_tv_chanPingXian.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请选择意向代理产品线", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(mps_et_gongSi.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入公司全称", Toast.LENGTH_LONG).show();
                    return;
                }
                // The length is measured on the trimmed text, so surrounding spaces do not count
                // toward the limit.
                if (mps_et_gongSi.getText().toString().trim().length() < 5) {
                    Toast.makeText(UIUtils.getContext(), "请输入公司全称", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(mps_et_name.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入公司联系人", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(mps_tv_dianHua.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入公司联系电话", Toast.LENGTH_LONG).show();
                    return;
                }
                // Example: "1234567" has seven characters and is rejected; any eight or more
                // characters pass, because the content is not checked further.
                if (mps_tv_dianHua.getText().toString().trim().length() < 8) {
                    Toast.makeText(UIUtils.getContext(), "请输入正确的联系电话", Toast.LENGTH_LONG).show();
                    return;
                }
                // The agreement checkbox is checked last, so the earlier field messages appear
                // first.
                if (!zc_cb_xieYi.isChecked()) {
                    Toast.makeText(UIUtils.getContext(), "请同意协议", Toast.LENGTH_LONG).show();
                    return;
                }
                uploadmingPianData();
                break;
            case R.id.sqhz_ll_daiLiClick://代理城市选择
                dongTaiQuYuData();
                break;
            case R.id.mps_tv_chanPingXian://产品线选择
                // Opens the product-line picker, which relies on the model filled by getMessage.
                danXuan();
                break;
        }
    }

    //上传数据
    private void uploadmingPianData() {

        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> paams = new HashMap<>();
        // These may be codes from the loaded record or from the picker, whichever was set last.
        paams.put("provice", province_str);
        paams.put("city", city_str);
        paams.put("country", coutry_str);
        paams.put("cpx", changPingXingId);
        paams.put("qsname", mps_et_gongSi.getText().toString().trim());
        paams.put("qslxr", mps_et_name.getText().toString().trim());
        paams.put("lxrphone", mps_tv_dianHua.getText().toString().trim());
        // The street address, detailed address and business fields are not validated and are sent
        // trimmed, even when empty.
        paams.put("gsaddress", mps_tv_jieDaoDiZhi.getText().toString().trim());
        paams.put("xxaddress", mps_et_xiang_xi_di_zhi.getText().toString().trim());
        paams.put("gszyyw", sqhe_et_gongSiZhuYing.getText().toString().trim());
        paams.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shengQingHeZuoUploadUrl, paams, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The dialog is dismissed before parsing, so it closes whatever the outcome.
                ProgressDialogUtil.DisMisMessage();
                // The reply is parsed as YanZhengMaModel, and only isSuccess, msg1 and msg are
                // read.
                YanZhengMaModel model = mGson.fromJson(result, YanZhengMaModel.class);
                if (model.isSuccess()) {
                    ShowSuccesslayout();
                } else {

                    // When msg1 is "1", another screen opens, and the failure message is still
                    // shown as a toast afterwards. This activity is not finished.
                    if (model.getMsg1().equals("1")) {
                        intent = new Intent(getApplicationContext(), JiaMengZhongXinActivity.class);
                        startActivity(intent);
                    }

                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String msg) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + msg, Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * Kept as a field so the button listener can dismiss the same dialog it belongs to.
     */
    private AlertDialog alertDialog;

    private void ShowSuccesslayout() {

        // The success layout is inflated and its button text, subtitle and message are set before
        // the dialog is built.
        View view = View.inflate(getApplicationContext(), R.layout.upload_kai_dian_success_layout, null);
        Button button = (Button) view.findViewById(R.id.success_btn);
        button.setText("确定");
        TextView success_tv_fuBiaoTi = (TextView) view.findViewById(R.id.success_tv_fuBiaoTi);
        success_tv_fuBiaoTi.setText("1-3个工作日内工作人员将会联系您,请耐心等待");
        TextView success_tv_message = (TextView) view.findViewById(R.id.success_tv_message);
        success_tv_message.setText("申请合作提交成功");
        AlertDialog.Builder builder = new AlertDialog.Builder(ShengQingHeZuoActivity.this);
        builder.setView(view);
        alertDialog = builder.create();
        // Not cancelable, so back or an outside tap does not close it; only the button does, and
        // that also finishes the activity.
        alertDialog.setCancelable(false);
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        // The listener is attached after show() and before the user can tap, so the button is live
        // as soon as the dialog appears.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
    }

    //单选
    private void danXuan() {

        // Single-column picker: only options1 is used, and options2 and options3 are ignored.
        OptionsPickerView mOptionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // An index outside daiLiXian_list leaves the current product line unchanged.
                if (options1 < 0 || options1 >= daiLiXian_list.size()) {
                    return;
                }
                // The name and id are read from the model at the same index, because
                // daiLiXian_list was built from getObj() in the same order.
                mps_tv_chanPingXian.setText(shengQingHeZuoMessageModel.getObj().get(options1).getListName());
                changPingXingId = shengQingHeZuoMessageModel.getObj().get(options1).getListId();
            }
        }).setContentTextSize(22).build();
        mOptionsPickerView.setPicker(daiLiXian_list);
        mOptionsPickerView.show();
    }

}
