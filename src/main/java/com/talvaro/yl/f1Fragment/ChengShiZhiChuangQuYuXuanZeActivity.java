package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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

/**
 * Lets the user pick a region in one of two ways: a hot area opens a one-column picker of its
 * sub-districts, and a province opens a two-column city/district picker. Either choice is saved
 * through PrefUtils and sent back to the caller in the "quYuName" extra with result code 321, then
 * the activity finishes.
 */
public class ChengShiZhiChuangQuYuXuanZeActivity extends Activity implements View.OnClickListener {

    /**
     * The hot-area grid is fed from getObj() and the other grid from getObj1() of the same
     * QuYuModel, so the two grids share one response.
     */
    private MyGridView qy_gvReMen_gridView,qy_gvQiTa_gridView;
    /**
     * cictListStr and cictListCode are parallel lists, so entry i of one matches entry i of the
     * other. Both picker flows share them, and each successful fetch clears and refills them.
     */
    private List<String> cictListStr = new ArrayList<>(); //第一级数据
    private List<String> cictListCode = new ArrayList<>(); //第一级数据
    /**
     * quYuList_Str.get(i) holds the district names under the city cictListStr.get(i). The
     * two-column picker reads it as [options1][option2].
     */
    private List<List<String>> quYuList_Str = new ArrayList<>();  //下属二级
    private List<List<String>> quYuList_Code = new ArrayList<>();  //下属二级
    private Gson mGson;
    /**
     * It is set only when getTuiJianSettingData parses a response, so the item click handlers
     * check for null and ignore taps made before the first reply.
     */
    private QuYuModel quYuModel;
    /**
     * Holds the retry dialog while it is open; either button sets it back to null when it closes
     * the dialog.
     */
    private Dialog refreshDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_qu_yu);
        initUI();
        // mGson must exist before the request on the next line, because every network callback
        // parses with it.
        mGson = new Gson();
        getTuiJianSettingData();
    }

    private void initUI() {
        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);

        //热门地区
        qy_gvReMen_gridView = (MyGridView) findViewById(R.id.qy_gvReMen_gridView);
        qy_gvReMen_gridView.setOnItemClickListener(new ReMengItemClick());

        //其它地区
        qy_gvQiTa_gridView = (MyGridView) findViewById(R.id.qy_gvQiTa_gridView);
        qy_gvQiTa_gridView.setOnItemClickListener(new QuYuXuanCeClick());

        //当前位置
        TextView qy_tv_dangQianWeiZhi = (TextView) findViewById(R.id.qy_tv_dangQianWeiZhi);
        // With nothing stored, the empty default leaves only the label text.
        String dangQianChengShiStr_Pre = PrefUtils.getString("dangQianChengShiStr_Pre", "");
        qy_tv_dangQianWeiZhi.setText("当前城市:"+dangQianChengShiStr_Pre);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tjs_fl_back:
                finish();
                break;
        }
    }

    //热门城市
    private void getTuiJianSettingData() {
        // The spinner shown here is dismissed in both callbacks. In onBackSuccess that happens
        // whether or not the success flag is set.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ChengShiZhiChuangQuYuXuanZeActivity.this);
        final Map<String,String> map = new HashMap<>();
        // An empty string is sent when no user id has been stored.
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.chengShiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The adapters are attached only when isSuccess() is true. A false flag leaves
                // both grids empty with no retry dialog, and only the spinner is dismissed.
                quYuModel = mGson.fromJson(result,QuYuModel.class);
                if(quYuModel.isSuccess()){
                    ReMengAdapter adapter = new ReMengAdapter(quYuModel);
                    qy_gvReMen_gridView.setAdapter(adapter);

                    ShengFengAdapter shengFengAdapter = new ShengFengAdapter(quYuModel);
                    qy_gvQiTa_gridView.setAdapter(shengFengAdapter);
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                showRefreshInterDataView();
            }
        });
    }

    /**
     * The clicked position is used directly as an index into getObj(), so the grid's item order
     * must match that list.
     */
    class ReMengItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(quYuModel!=null){
                xiaYiJiData(quYuModel.getObj().get(position).getId(),quYuModel.getObj().get(position).getName());
            }
        }
    }

    /**
     * The position indexes getObj1(), and only the province name is passed on to load its cities
     * and districts.
     */
    class QuYuXuanCeClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if(quYuModel!=null){

                quYuAddress(quYuModel.getObj1().get(position).getProvince());

            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //重新刷新
    private void showRefreshInterDataView() {
        View dialogView = View.inflate(this, R.layout.refresh_data_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);//点击返回键和点击外部，均不消失
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        Button refresh_btn_back = (Button) dialogView.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                finish();
            }
        });

        Button refresh_btn_load = (Button) dialogView.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                    getTuiJianSettingData();
                }
            }
        });
    }

    //2级地址
    private void quYuAddress(final String cityname) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ChengShiZhiChuangQuYuXuanZeActivity.this);
        Map<String,String> map = new HashMap<>();
        map.put("cityname", cityname);

        Xutils.getInstance().post(Confing.liangJiDiZhiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The lists are cleared before parsing so a new province does not append to the
                // previous one's entries. On a false success flag they stay empty.
                cictListStr.clear();
                cictListCode.clear();
                quYuList_Str.clear();
                quYuList_Code.clear();

                QuYuErJiModel quYuErJiModel = mGson.fromJson(result,QuYuErJiModel.class);
                if(quYuErJiModel.isSuccess()){
                    // For example, a reply with two cities whose first has three districts gives
                    // cictListStr two entries, and quYuList_Str.get(0) gets three.
                    for (int i = 0; i <quYuErJiModel.getObj().size(); i++) {
                        cictListStr.add(quYuErJiModel.getObj().get(i).getCity());
                        cictListCode.add(quYuErJiModel.getObj().get(i).getCityid());

                        List<String> cictListStr_Str = new ArrayList<>();
                        List<String> cictListCode_Code = new ArrayList<>();
                        for (int j = 0; j < quYuErJiModel.getObj().get(i).getCities().size(); j++) {
                            cictListStr_Str.add(quYuErJiModel.getObj().get(i).getCities().get(j).getCity());
                            cictListCode_Code.add(quYuErJiModel.getObj().get(i).getCities().get(j).getCityid());
                        }
                        quYuList_Str.add(cictListStr_Str);
                        quYuList_Code.add(cictListCode_Code);
                    }
                    // The spinner is dismissed before the picker opens, so the two are never on
                    // screen together.
                    ProgressDialogUtil.DisMisMessage();
                    dongTaiQuYuFuZHi(cityname);
                }else {
                    ProgressDialogUtil.DisMisMessage();
                    // On a false flag the server's message is shown as a toast and no picker
                    // opens.
                    Toast.makeText(UIUtils.getContext(), quYuErJiModel.getMsg(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result,Toast.LENGTH_LONG).show();
            }
        });
    }

    //动态地址赋值
    private void dongTaiQuYuFuZHi(final String shengName) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(ChengShiZhiChuangQuYuXuanZeActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 selects the city and option2 the district within it. For example,
                // options1=0 and option2=2 read the third district of the first city.
                String quName = quYuList_Str.get(options1).get(option2);
                PrefUtils.setString("chengShiZhiChuanShengPre",shengName);
                PrefUtils.setString("chengShiZhiChuanShigPre",cictListStr.get(options1));
                PrefUtils.setString("chengShiZhiChuanQuPre",quYuList_Str.get(options1).get(option2));
                Log.i("i","ss="+cictListStr.get(options1));
                Intent intent = new Intent();
                // The city and district names are joined with no separator between them.
                intent.putExtra("quYuName",cictListStr.get(options1)+quName);
                // Callers must check for 321 to read the "quYuName" extra.
                setResult(321,intent);
                finish();
            }
        }).setContentTextSize(22).build();

        //二级联动
        pvOptions.setPicker(cictListStr, quYuList_Str);
        pvOptions.show();
    }

    //下一级的数据
    private void xiaYiJiData(final String id, final String name) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ChengShiZhiChuangQuYuXuanZeActivity.this);
        Map<String,String> map = new HashMap<>();
        map.put("id", id);

        Xutils.getInstance().post(Confing.quYuUrl, map, new Xutils.XCallBack() {

            // The parsed model is kept in a field of the callback so the select listener can read
            // the chosen entry by index later.
            private XiaYiJiQuXianModel xiaYiJiQuXianModel;

            @Override
            public void onBackSuccess(String result) {

                xiaYiJiQuXianModel = mGson.fromJson(result,XiaYiJiQuXianModel.class);
                if(xiaYiJiQuXianModel.isSuccess()){
                    // Only the first-level lists are refilled here. cictListCode receives each
                    // entry's PARENT_CODE, not its own code.
                    cictListStr.clear();
                    cictListCode.clear();
                    for (int i = 0; i < xiaYiJiQuXianModel.getObj().size(); i++) {
                        cictListStr.add(xiaYiJiQuXianModel.getObj().get(i).getCANT_NAME());
                        cictListCode.add(xiaYiJiQuXianModel.getObj().get(i).getPARENT_CODE());
                    }
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(ChengShiZhiChuangQuYuXuanZeActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // This path has no province, so the province preference is overwritten
                            // with an empty string rather than keeping an older value.
                            PrefUtils.setString("chengShiZhiChuanShengPre","");
                            PrefUtils.setString("chengShiZhiChuanShigPre",name);
                            PrefUtils.setString("chengShiZhiChuanQuPre",xiaYiJiQuXianModel.getObj().get(options1).getCANT_NAME());
                            Log.i("i","name="+name);
                            Intent intent = new Intent();
                            // The hot-area name is joined to the chosen CANT_NAME with no
                            // separator.
                            intent.putExtra("quYuName",name+xiaYiJiQuXianModel.getObj().get(options1).getCANT_NAME());
                            setResult(321,intent);
                            finish();
                        }
                    }).setContentTextSize(22).build();

                    // A single list gives a one-column picker. options1 indexes both cictListStr
                    // and getObj(), because they were filled in the same order.
                    pvOptions.setPicker(cictListStr);
                    pvOptions.show();
                }
                // The spinner is dismissed whether or not the success flag was set. On a false
                // flag no picker appears.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                // The retry dialog's load button reruns this id's request.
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
