/*
 * Shows the yearly price for the province, city and area names passed in the launching Intent, and
 * lets the user pick another area from a three-level picker. initData posts the three names and
 * reads the reply. When msg is "1" it shows the price from msg2 and opens ShangJiFuWuActivity at
 * once; otherwise it shows the price from msg1. dongTaiQuYuData loads the address tree into nested
 * lists that share their indexes. yaoQiuDiZhiBiaoQian hands those lists to the picker, and a
 * selection overwrites the three names and runs initData again. Every request shows the progress
 * dialog first, and every callback branch dismisses it.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.HomeFuWuXiangQingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f5Fragment.ShangJiFuWuActivity;
import com.talvaro.yl.f5Fragment.ShengQingHeZuoActivity;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WoYaoChengWeiChengZhuActivity extends Activity implements View.OnClickListener {
    private TextView cz_tv_chengZhuPrice;
    private TextView cz_tv_title;
    //    动态数据
    private List<String> provincesListStr = new ArrayList<>();
    /**
     * Parallel to provincesListStr: index i holds the province id for the name at index i.
     */
    private List<String> provincesListCode = new ArrayList<>();
    /**
     * Outer index is the province index, inner index is the city within that province;
     * cictListCode mirrors this shape with ids.
     */
    private List<List<String>> cictListStr = new ArrayList<>();
    private List<List<String>> cictListCode = new ArrayList<>();
    /**
     * Indexed [province][city][area]. Every city has at least one area entry, an empty string when
     * it has none, so the picker's third column is never an empty list.
     */
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();
    private List<List<List<String>>> quYuListCode = new ArrayList<>();
    private String provincesCode = "";
    private String areaidCode = "";
    private String cityidCode = "";
    private String provincesStr = "";
    private String areaidStr = "";
    private String cityidStr = "";
    /**
     * Start as the Intent extras. getStringExtra returns null for a missing key, which replaces
     * the empty default. The picker overwrites them before each repeat of initData.
     */
    private String hongBaoShengName = "";
    private String hongBaoCictName = "";
    private String hongBaoQuYuName = "";
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_yao_cheng_wei_cheng_zhu);
        // initUI must run first: initData sends the names that initUI reads from the Intent, and
        // its callback writes to cz_tv_chengZhuPrice, which initUI looks up.
        initUI();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        Intent intent = getIntent();
        hongBaoShengName = intent.getStringExtra("hongBaoShengName");
        hongBaoCictName = intent.getStringExtra("hongBaoCictName");
        hongBaoQuYuName = intent.getStringExtra("hongBaoQuYuName");
        cz_tv_chengZhuPrice = findViewById(R.id.cz_tv_chengZhuPrice);
        cz_tv_title = findViewById(R.id.cz_tv_title);
        cz_tv_title.setText(hongBaoCictName + " " + hongBaoQuYuName);
        FrameLayout tjs_fl_back = findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);
        Button wdxq_btn_faBu = findViewById(R.id.wdxq_btn_faBu);
        wdxq_btn_faBu.setOnClickListener(this);
        Button wdxq_btn_qiTiZhuCheng = findViewById(R.id.wdxq_btn_qiTiZhuCheng);
        wdxq_btn_qiTiZhuCheng.setOnClickListener(this);
    }

    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 120.0 becomes "120" and 99.5
     * stays "99.5".
     */
    DecimalFormat df = new DecimalFormat("0.##");

    /**
     * 填充数据
     */
    private void initData() {
        // Dismissed in each branch of both callbacks below, so the dialog never stays up after a
        // reply.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", WoYaoChengWeiChengZhuActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("prencename", hongBaoShengName);
        map.put("cityname", hongBaoCictName);
        map.put("conntyname", hongBaoQuYuName);
        Xutils.getInstance().post(Confing.shiFouYouChengZhuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The meaning of msg1 depends on msg: it is a user id when msg is "1" and the
                // price otherwise.
                HomeFuWuXiangQingModel homeFuWuXiangQingModel = mGson.fromJson(result, HomeFuWuXiangQingModel.class);
                if (homeFuWuXiangQingModel.isSuccess()) {
                    // A price that is not numeric makes Double.valueOf throw a
                    // NumberFormatException inside this callback, before the dialog is dismissed.
                    if (homeFuWuXiangQingModel.getMsg().equals("1")) {
                        cz_tv_chengZhuPrice.setText("¥" + df.format(Double.valueOf(homeFuWuXiangQingModel.getMsg2())) + "/年");
                        // Started straight after the price is set, so this screen sits underneath
                        // ShangJiFuWuActivity. It receives msg1 under "teRenUserId".
                        Intent intent = new Intent(getApplicationContext(), ShangJiFuWuActivity.class);
                        intent.putExtra("teRenUserId", homeFuWuXiangQingModel.getMsg1());
                        startActivity(intent);
                    } else {
                        cz_tv_chengZhuPrice.setText("¥" + df.format(Double.valueOf(homeFuWuXiangQingModel.getMsg1())) + "/年");
                    }
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    // On failure the server's msg is shown as the toast text.
                    Toast.makeText(UIUtils.getContext(), homeFuWuXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "失败=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tjs_fl_back://返回
                finish();
                break;
            case R.id.wdxq_btn_faBu://申请合作
                Intent intent = new Intent(getApplicationContext(), ShengQingHeZuoActivity.class);
                startActivity(intent);
                break;
            case R.id.wdxq_btn_qiTiZhuCheng://动态地址 查询城主
                dongTaiQuYuData();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 动态地址 查询城主
     */
    private void dongTaiQuYuData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", WoYaoChengWeiChengZhuActivity.this);
        // Sends no parameters; the reply is the whole province, city and area tree.
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Cleared before rebuilding, so repeated taps don't append a second copy and the
                // picker indexes stay aligned.
                provincesListStr.clear();
                provincesListCode.clear();
                cictListStr.clear();
                cictListCode.clear();
                quYuListStrName.clear();
                quYuListCode.clear();
                ProvincesModel provincesModel = mGson.fromJson(result, ProvincesModel.class);
                if (provincesModel.isSuccess()) {
                    for (int i = 0; i < provincesModel.getObj().size(); i++) {
                        provincesListStr.add(provincesModel.getObj().get(i).getProvince());
                        provincesListCode.add(provincesModel.getObj().get(i).getProvinceid());
                        List<String> cictStr = new ArrayList<>();
                        List<String> cictCode = new ArrayList<>();
                        List<List<String>> quYuStr = new ArrayList<>();
                        List<List<String>> quYuCode = new ArrayList<>();
                        for (int j = 0; j < provincesModel.getObj().get(i).getCities().size(); j++) {
                            cictStr.add(provincesModel.getObj().get(i).getCities().get(j).getCity());
                            cictCode.add(provincesModel.getObj().get(i).getCities().get(j).getCityid());
                            List<String> quYuNameList = new ArrayList<>();
                            List<String> quYuCodeList = new ArrayList<>();
                            // A null or empty area list gets one "" name and "" code instead, so
                            // an area index of 0 is always valid for that city.
                            if (provincesModel.getObj().get(i).getCities().get(j).getAreas() != null && provincesModel.getObj().get(i).getCities().get(j).getAreas().size() != 0) {
                                for (int k = 0; k < provincesModel.getObj().get(i).getCities().get(j).getAreas().size(); k++) {
                                    quYuNameList.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getArea());
                                    quYuCodeList.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getAreaid());
                                }
                            } else {
                                quYuNameList.add("");
                                quYuCodeList.add("");
                            }
                            // 每个城市都占一项，保持与城市列表下标一致
                            quYuStr.add(quYuNameList);
                            quYuCode.add(quYuCodeList);
                        }
                        cictListStr.add(cictStr);
                        cictListCode.add(cictCode);
                        quYuListStrName.add(quYuStr);
                        quYuListCode.add(quYuCode);
                    }
                    // The picker opens only on success and only after all six lists are fully
                    // built.
                    ProgressDialogUtil.DisMisMessage();
                    yaoQiuDiZhiBiaoQian();//动态地址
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
     * 动态地址
     */
    private void yaoQiuDiZhiBiaoQian() {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(WoYaoChengWeiChengZhuActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx1 = cictListStr.get(options1).get(options2) + " " + quYuListStrName.get(options1).get(options2).get(options3);
                cz_tv_title.setText(tx1);
                // options1, options2 and options3 index the same nested lists passed to setPicker.
                // For a city without areas, options3 is 0 and the area name is "". initData then
                // queries with the new names, and the title is updated first.
                hongBaoShengName = provincesListStr.get(options1);
                hongBaoCictName = cictListStr.get(options1).get(options2);
                hongBaoQuYuName = quYuListStrName.get(options1).get(options2).get(options3);
                initData();
            }
        }).setContentTextSize(22).build();
        //三级联动效果
        pickerView.setPicker(provincesListStr, cictListStr, quYuListStrName);
        pickerView.show();
    }
}
