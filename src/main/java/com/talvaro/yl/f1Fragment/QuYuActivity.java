/*
 * Lets the user pick a location and saves it to preferences. It first loads a QuYuModel whose obj
 * list fills one grid and whose obj1 list fills the other. Tapping an obj cell requests the
 * children of that entry's id and shows a one-column picker. Tapping an obj1 cell requests
 * two-level data for its province string and shows a linked two-column picker. Both pickers write
 * the same set of PrefUtils keys, set result 321 and finish. They share the cictList and quYuList
 * fields, which are rebuilt on each response. Network errors open a refresh dialog.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.QuYuErJiModel;
import com.talvaro.yl.Model.f1Model.QuYuModel;
import com.talvaro.yl.Model.f1Model.XiaYiJiQuXianModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuYuActivity extends Activity implements View.OnClickListener {

    private MyGridView qy_gvReMen_gridView;
    private MyGridView qy_gvQiTa_gridView;
    /**
     * Assigned from every response of getTuiJianSettingData, before its isSuccess check; both item
     * click handlers do nothing while it is still null.
     */
    private QuYuModel quYuModel;
    private Gson mGson;

    /*存储地址集合*/
    private List<String> cictListStr = new ArrayList<>();
    /**
     * Parallel to cictListStr: index i of both lists describes the same entry, so a picker
     * position maps straight to its code; quYuAddress and xiaYiJiData clear and refill both.
     */
    private List<String> cictListCode = new ArrayList<>();
    /*区县存储集合*/
    private List<List<String>> quYuList_Str = new ArrayList<List<String>>();
    /**
     * quYuList_Str.get(i) holds the child names under cictListStr.get(i), and quYuList_Code
     * mirrors it; only quYuAddress fills these, keeping the outer size equal to cictListStr.
     */
    private List<List<String>> quYuList_Code = new ArrayList<List<String>>();

    /*刷新Dialog*/
    private Dialog refreshDialog;

    /**
     * Kept as a field because the picker callback in xiaYiJiData reads its obj list by the
     * selected index after the response handler has returned.
     */
    private XiaYiJiQuXianModel xiaYiJiQuXianModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qu_yu);
        initUI();
        mGson = new Gson();
        // Runs after initUI because the success callback attaches adapters to the grids that
        // initUI looks up.
        getTuiJianSettingData();
    }

    private void initUI() {

        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);


        qy_gvReMen_gridView = (MyGridView) findViewById(R.id.qy_gvReMen_gridView);
        qy_gvReMen_gridView.setOnItemClickListener(new ReMengItemClick());

        qy_gvQiTa_gridView = (MyGridView) findViewById(R.id.qy_gvQiTa_gridView);
        qy_gvQiTa_gridView.setOnItemClickListener(new QuYuXuanCeClick());


        TextView qy_tv_dangQianWeiZhi = (TextView) findViewById(R.id.qy_tv_dangQianWeiZhi);
        // Shows the name that either picker callback last saved under this key; with no saved
        // value only the label is shown.
        qy_tv_dangQianWeiZhi.setText("当前城市:" + PrefUtils.getString("dangQianChengShiStr_Pre", ""));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tjs_fl_back:

                finish();
                break;
        }

    }

    /**
     * The position indexes quYuModel's obj list, the same list ReMengAdapter shows, so the tapped
     * cell's id and name are passed on.
     */
    class ReMengItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            if (quYuModel != null) {
                xiaYiJiData(quYuModel.getObj().get(i).getId(),quYuModel.getObj().get(i).getName());
            }
        }
    }

    /**
     * The position indexes obj1, the list ShengFengAdapter shows; its province string is sent as
     * the cityname parameter.
     */
    class QuYuXuanCeClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            if (quYuModel != null) {

                quYuAddress(quYuModel.getObj1().get(position).getProvince());
            }
        }
    }

    /*获取城市数据*/
    private void getTuiJianSettingData() {

        // Every path through the callback below dismisses this progress dialog.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);

        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        Xutils.getInstance().post(Confing.chengShiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                // When isSuccess is false no adapter is set, so the grids stay empty and no item
                // click can reach quYuModel.
                quYuModel = mGson.fromJson(result, QuYuModel.class);

                if (quYuModel.isSuccess()) {

                    ReMengAdapter reMengAdapter = new ReMengAdapter(quYuModel);
                    qy_gvReMen_gridView.setAdapter(reMengAdapter);

                    ShengFengAdapter shengFengAdapter = new ShengFengAdapter(quYuModel);
                    qy_gvQiTa_gridView.setAdapter(shengFengAdapter);
                }

                // Dismissed on both branches, including a response whose isSuccess is false, which
                // shows no message.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {

                ProgressDialogUtil.DisMisMessage();

                showRefreshInterDataView();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /*请求失败时显示刷新dialog*/
    private void showRefreshInterDataView() {

        View view = View.inflate(this, R.layout.refresh_data_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        refreshDialog = builder.create();
        // Not cancelable, so the back key cannot close it; the user must press one of the two
        // buttons.
        refreshDialog.setCancelable(false);

        if (!refreshDialog.isShowing() && refreshDialog != null) {

            refreshDialog.show();
        }

        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (refreshDialog != null && refreshDialog.isShowing()) {

                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // Finishes the activity even if the dialog was not showing.
                finish();
            }
        });

        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (refreshDialog != null && refreshDialog.isShowing()) {

                    refreshDialog.dismiss();
                    refreshDialog = null;
                    // Retry reloads the first list; xiaYiJiData replaces this listener with its own.
                    getTuiJianSettingData();
                }
            }
        });
    }

    /*区域地址*/
    private void quYuAddress(final String cityname) {

        // Requests the two-level data for cityname and turns it into the parallel lists that
        // dongTaiQuYuFuZHi's picker reads.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);

        Map<String, String> map = new HashMap<>();
        map.put("cityname", cityname);

        Xutils.getInstance().post(Confing.liangJiDiZhiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {


                // Cleared before parsing, so a response with isSuccess false leaves the lists
                // empty rather than holding entries from an earlier request.
                cictListStr.clear();
                cictListCode.clear();
                quYuList_Str.clear();
                quYuList_Code.clear();

                QuYuErJiModel quYuErJiModel = mGson.fromJson(result, QuYuErJiModel.class);

                if (quYuErJiModel.isSuccess()) {

                    // Example: two obj entries with 3 and 1 cities give cictListStr of size 2 and
                    // quYuList_Str of [[a,b,c],[d]], so column two shows three or one options
                    // depending on column one.
                    for (int i = 0; i < quYuErJiModel.getObj().size(); i++) {

                        cictListStr.add(quYuErJiModel.getObj().get(i).getCity());
                        cictListCode.add(quYuErJiModel.getObj().get(i).getCityid());

                        List<String> quYuUtilListStr = new ArrayList<String>();
                        List<String> quYuUtilListCode = new ArrayList<String>();

                        for (int j = 0; j < quYuErJiModel.getObj().get(i).getCities().size(); j++) {

                            quYuUtilListStr.add(quYuErJiModel.getObj().get(i).getCities().get(j).getCity());
                            quYuUtilListCode.add(quYuErJiModel.getObj().get(i).getCities().get(j).getCityid());
                        }
                        quYuList_Str.add(quYuUtilListStr);
                        quYuList_Code.add(quYuUtilListCode);
                    }

                    // The progress dialog is closed before the picker is shown.
                    ProgressDialogUtil.DisMisMessage();
                    dongTaiQuYuFuZHi(cityname);

                } else {

                    ProgressDialogUtil.DisMisMessage();
                    // Shows the server's msg text when the request succeeds but reports failure.
                    Toast.makeText(UIUtils.getContext(), quYuErJiModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {

                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /*地址选择赋值*/
    private void dongTaiQuYuFuZHi(final String shengName) {

        // In the callback, options1 indexes cictListStr and cictListCode, and option2 indexes the
        // inner list quYuList_Str.get(options1); options3 is not read.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                PrefUtils.setString("dangQianChengShiStr_Pre", cictListStr.get(options1));
                PrefUtils.setString("dangQianChengShiWeiZhiPre", cictListCode.get(options1));

                PrefUtils.setString("dangQianWZQuXianStr_Pre", quYuList_Str.get(options1).get(option2));
                PrefUtils.setString("dangQianWZQuXianCode_Pre", quYuList_Code.get(options1).get(option2));

                // Name and district are joined with no separator, e.g. "A" and "B" give "AB".
                PrefUtils.setString("chengShiZhiChuangTitlePre", cictListStr.get(options1) + quYuList_Str.get(options1).get(option2));

                // shengName is the province string from the tapped obj1 entry.
                PrefUtils.setString("chengShiZhiChuanShengPre", shengName);
                PrefUtils.setString("chengShiZhiChuanShigPre", cictListStr.get(options1));
                PrefUtils.setString("chengShiZhiChuanQuPre", quYuList_Str.get(options1).get(option2));

                Intent intent = new Intent();
                // The Intent carries no extras; the chosen values are passed through the
                // preferences written above, and only the result code marks a completed choice.
                setResult(321, intent);
                finish();
            }
        }).setContentTextSize(22)
                .build();

        // Two-list form: quYuList_Str must have one inner list per entry of cictListStr, which the
        // fill loop in quYuAddress ensures.
        pvOptions.setPicker(cictListStr, quYuList_Str);
        pvOptions.show();
    }

    /*三四级地址选择*/
    private void xiaYiJiData(String idStr,final String name) {

        // Copied to a final local so the anonymous callbacks below can capture it, since the idStr
        // parameter is not final.
        final String id = idStr;
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);

        Map<String, String> map = new HashMap<>();
        map.put("id", idStr);

        Xutils.getInstance().post(Confing.quYuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                xiaYiJiQuXianModel = mGson.fromJson(result, XiaYiJiQuXianModel.class);

                if (xiaYiJiQuXianModel.isSuccess()) {

                    // Only the flat lists are cleared; quYuList_Str and quYuList_Code keep
                    // whatever quYuAddress left, and the one-column picker never reads them.
                    cictListStr.clear();
                    cictListCode.clear();

                    for (int i = 0; i < xiaYiJiQuXianModel.getObj().size(); i++) {

                        cictListStr.add(xiaYiJiQuXianModel.getObj().get(i).getCANT_NAME());
                        // The code stored for each entry is its PARENT_CODE.
                        cictListCode.add(xiaYiJiQuXianModel.getObj().get(i).getPARENT_CODE());
                    }

                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(QuYuActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置

                            PrefUtils.setString("dangQianChengShiStr_Pre", name);
                            // The city code saved here is the tapped obj id, not a value from this
                            // response; the district code is the chosen entry's PARENT_CODE.
                            PrefUtils.setString("dangQianChengShiWeiZhiPre", id);

                            PrefUtils.setString("dangQianWZQuXianStr_Pre", xiaYiJiQuXianModel.getObj().get(options1).getCANT_NAME());
                            PrefUtils.setString("dangQianWZQuXianCode_Pre", xiaYiJiQuXianModel.getObj().get(options1).getPARENT_CODE());

                            PrefUtils.setString("chengShiZhiChuangTitlePre", name + xiaYiJiQuXianModel.getObj().get(options1).getCANT_NAME());

                            // This path has no province value, so an empty string is stored,
                            // unlike dongTaiQuYuFuZHi, which stores shengName.
                            PrefUtils.setString("chengShiZhiChuanShengPre", "");
                            PrefUtils.setString("chengShiZhiChuanShigPre", name);
                            PrefUtils.setString("chengShiZhiChuanQuPre", xiaYiJiQuXianModel.getObj().get(options1).getCANT_NAME());

                            Intent intent = new Intent();
                            setResult(321, intent);
                            finish();
                        }
                    }).setContentTextSize(22)
                            .build();

                    // One column only; option2 and options3 in the callback are not read.
                    pvOptions.setPicker(cictListStr);
                    pvOptions.show();
                }

                // Dismissed after the picker is shown, and also when isSuccess is false, in which
                // case nothing else appears.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {

                ProgressDialogUtil.DisMisMessage();
                // The refresh dialog's reload button reruns this request.
                showRefreshInterDataView();
                Button refresh_btn_load = (Button) refreshDialog.findViewById(R.id.refresh_btn_load);
                refresh_btn_load.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshDialog != null && refreshDialog.isShowing()) {
                            refreshDialog.dismiss();
                            refreshDialog = null;
                            xiaYiJiData(id, name);
                        }
                    }
                });
            }
        });
    }
}
