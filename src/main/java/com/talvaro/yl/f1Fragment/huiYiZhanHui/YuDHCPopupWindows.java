/*
 * Activity that gathers venue filters and returns them in a result Intent. onCreate fetches the
 * condition groups at once, while the region data is fetched and the picker rebuilt on each tap of
 * the region text. Picks fill the three code fields and the tiaoJian map, and confirm copies all
 * of them out, with an empty string for anything not chosen. Back finishes without a result, so
 * the caller gets the default cancelled result.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.YiJiJuTiFengLeiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预订会场的筛选: 会场区域(省/市/区县)与会场条件(每组选一项), 确定后以 222 把各项返回给 YuDingHuiChangActivity.
 */
public class YuDHCPopupWindows extends AppCompatActivity implements View.OnClickListener {

    /** 会场的分类; 其下每一组条件依次对应一个筛选键. */
    private static final String HUI_CHANG_PID = "FF9487384F6045C8BFFF9DA9B7246278";
    /**
     * Index i of the server's condition groups maps to TIAO_JIAN_KEYS[i], and each key is also the
     * extra name in the result; groups past the sixth are ignored.
     */
    private static final String[] TIAO_JIAN_KEYS = {"d104", "d105", "d107", "d108", "d109", "d110"};

    private Gson mGson = new Gson();
    /**
     * Kept so sanJiItemClick can look up the tapped item by its indices.
     */
    private YiJiJuTiFengLeiModel model;
    private YDHCFirstAdapter firstAdapter;
    private TextView ydhc_tv_quYu;
    private TextView ydhc_tv_tiaoJian;
    /**
     * The region codes start empty, so a confirm without a region pick returns empty strings.
     */
    private String province_code = "";
    private String city_code = "";
    private String couunty_code = "";
    /**
     * Key to chosen item id for the result; a new pick in the same group overwrites the old one.
     */
    private Map<String, String> tiaoJian = new HashMap<>();
    /**
     * Key to chosen item name, used only to rebuild the label text.
     */
    private Map<String, String> tiaoJianMing = new HashMap<>();
    /**
     * The label as laid out, read once in onCreate, so each rebuild starts from it instead of
     * stacking onto earlier picks.
     */
    private CharSequence tiaoJianLabel = "";
    private ProvincesModel provincesModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_yu_ding_hui_chang);
        findViewById(R.id.fbxq_fl_back).setOnClickListener(this);
        ydhc_tv_quYu = (TextView) findViewById(R.id.ydhc_tv_quYu);
        ydhc_tv_quYu.setOnClickListener(this);
        ydhc_tv_tiaoJian = (TextView) findViewById(R.id.ydhc_tv_tiaoJian);
        tiaoJianLabel = ydhc_tv_tiaoJian.getText();
        ((Button) findViewById(R.id.ydhc_btn_queDing)).setOnClickListener(this);
        getTiaoJian();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbxq_fl_back:
                finish();
                break;
            case R.id.ydhc_tv_quYu:
                getQuYu();
                break;
            case R.id.ydhc_btn_queDing:
                Intent intent = new Intent();
                intent.putExtra("province_code", province_code);
                intent.putExtra("city_code", city_code);
                intent.putExtra("couunty_code", couunty_code);
                for (String key : TIAO_JIAN_KEYS) {
                    // Every key is always put, so the caller can read all six without checking for
                    // absence.
                    intent.putExtra(key, tiaoJian.containsKey(key) ? tiaoJian.get(key) : "");
                }
                // Result code 222 rather than RESULT_OK, so the caller must test for 222.
                setResult(222, intent);
                finish();
                break;
        }
    }

    //会场条件
    private void getTiaoJian() {
        Map<String, String> map = new HashMap<>();
        map.put("fwid", HUI_CHANG_PID);
        // The city saved under this preference key, or an empty string if none was stored.
        map.put("city", PrefUtils.getString("dangQianChengShiWeiZhiPre", ""));
        Xutils.getInstance().post(Confing.yiJiJuTiFengLeiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                model = mGson.fromJson(result, YiJiJuTiFengLeiModel.class);
                // On a failed or empty reply the list stays empty and no message is shown.
                if (!model.isSuccess() || model.getObj() == null) {
                    return;
                }
                firstAdapter = new YDHCFirstAdapter(YuDHCPopupWindows.this, model);
                firstAdapter.setIsZhanKaiClick(new YDHCFirstAdapter.ItemClickWithIsZhanKai() {
                    @Override
                    public void itemClickIsZhanKai(int position, boolean o) {
                        // Only redraws the list; nothing in this class records which group is
                        // open.
                        firstAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void sanJiItemClick(int posit, int parentPosition) {
                        // parentPosition is the group index and posit the item inside it; taps in
                        // groups beyond TIAO_JIAN_KEYS are dropped.
                        if (parentPosition < TIAO_JIAN_KEYS.length) {
                            YiJiJuTiFengLeiModel.ObjBean.CategoriesBean bean = model.getObj().get(parentPosition).getCategories().get(posit);
                            tiaoJian.put(TIAO_JIAN_KEYS[parentPosition], bean.getId());
                            tiaoJianMing.put(TIAO_JIAN_KEYS[parentPosition], bean.getMobileName());
                            StringBuilder sb = new StringBuilder(tiaoJianLabel);
                            // Names are appended in key order, not pick order: with label L and
                            // picks A in group 2 then B in group 0, the text becomes "L B A".
                            for (String key : TIAO_JIAN_KEYS) {
                                if (tiaoJianMing.containsKey(key)) {
                                    sb.append(" ").append(tiaoJianMing.get(key));
                                }
                            }
                            ydhc_tv_tiaoJian.setText(sb);
                        }
                    }
                });
                ((ListView) findViewById(R.id.ydhc_lv_tiaoJian)).setAdapter(firstAdapter);
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    //会场区域
    private void getQuYu() {
        // The dialog is dismissed on both the success and the error path.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProgressDialogUtil.DisMisMessage();
                provincesModel = mGson.fromJson(result, ProvincesModel.class);
                if (!provincesModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), provincesModel.getMsg(), Toast.LENGTH_LONG).show();
                    return;
                }
                // Three parallel lists indexed like provincesModel.getObj(): sheng[i], shi[i][j]
                // and qu[i][j][k], the shape the picker's three linked columns need.
                final List<String> sheng = new ArrayList<>();
                final List<List<String>> shi = new ArrayList<>();
                final List<List<List<String>>> qu = new ArrayList<>();
                for (ProvincesModel.ObjBean p : provincesModel.getObj()) {
                    sheng.add(p.getProvince());
                    List<String> shiList = new ArrayList<>();
                    List<List<String>> quList = new ArrayList<>();
                    for (ProvincesModel.ObjBean.CitiesBean c : p.getCities()) {
                        shiList.add(c.getCity());
                        List<String> areas = new ArrayList<>();
                        if (c.getAreas() != null) {
                            for (ProvincesModel.ObjBean.CitiesBean.AreasBean a : c.getAreas()) {
                                areas.add(a.getArea());
                            }
                        }
                        // A city with no areas gets one empty entry, so its third column still has
                        // a row at index 0 to select.
                        if (areas.isEmpty()) {
                            areas.add("");
                        }
                        quList.add(areas);
                    }
                    shi.add(shiList);
                    qu.add(quList);
                }
                OptionsPickerView picker = new OptionsPickerView.Builder(YuDHCPopupWindows.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        ProvincesModel.ObjBean p = provincesModel.getObj().get(options1);
                        ProvincesModel.ObjBean.CitiesBean c = p.getCities().get(options2);
                        province_code = p.getProvinceid();
                        city_code = c.getCityid();
                        // For a city without areas, options3 points at the placeholder row, so the
                        // county code is empty.
                        couunty_code = c.getAreas() == null || c.getAreas().isEmpty() ? "" : c.getAreas().get(options3).getAreaid();
                        // E.g. province P and city C with no areas give "P C " with a trailing
                        // space from the empty placeholder.
                        ydhc_tv_quYu.setText(sheng.get(options1) + " " + shi.get(options1).get(options2) + " " + qu.get(options1).get(options2).get(options3));
                    }
                }).setContentTextSize(22).build();
                picker.setPicker(sheng, shi, qu);
                picker.show();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }
}
