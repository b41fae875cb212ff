/*
 * Home-menu settings screen: it loads the user's selectable title items into a grid and lets taps
 * flip each item's type. The confirm button requires at least one item marked "1", then posts
 * their ids and names as comma-terminated strings. Success returns result code 777 and finishes.
 * If loading fails or the server reports failure, a non-cancelable dialog offers to leave or to
 * reload. tuiJianSetingModel is the shared state read by grid taps, the confirm check and the
 * upload.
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
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.TuiJianSetingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

//主页设置
public class TuiJianSettingActivity extends Activity implements View.OnClickListener {

    private GridView tjs_gv_biaoTiGV;
    private Gson mGson;
    private TuiJianSetingModel tuiJianSetingModel;
    private TuiJianSettingAdapter tuiJianSettingAdapter;
    private Dialog refreshDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_jian_f1_menu);//推荐设置
        initUI();
        // The Gson instance must exist before the response callback parses the reply; it is
        // created before the request is sent.
        mGson = new Gson();
        getTuiJianSettingData();
    }

    private void initUI() {
        FrameLayout tjs_fl_back=(FrameLayout)findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);
        //确定
        Button tjs_btn_queDing=(Button)findViewById(R.id.tjs_btn_queDing);
        tjs_btn_queDing.setOnClickListener(this);
        tjs_gv_biaoTiGV=(GridView)findViewById(R.id.tjs_gv_biaoTiGV);
        tjs_gv_biaoTiGV.setOnItemClickListener(new ItemClick());
    }

    //点击事件
    class ItemClick implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Taps that arrive before the first successful load are ignored.
            if(tuiJianSetingModel==null){
                return;
            }


            // Toggle rule: "0" becomes "1", and any other value becomes "0". This is the opposite
            // default from the subscription screen, which turns unknown values into "1".
            if(tuiJianSetingModel.getObj().get(position).getType().equals("0")){
                tuiJianSetingModel.getObj().get(position).setType("1");
            }else{
                tuiJianSetingModel.getObj().get(position).setType("0");
            }
            if(tuiJianSettingAdapter!=null){
                tuiJianSettingAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tjs_btn_queDing:
                if(tuiJianSetingModel==null){
                    Toast.makeText(UIUtils.getContext(),"数据错误,请退出重新进入本界面",Toast.LENGTH_LONG).show();
                    return;
                }
                // Set when at least one item is marked "1"; the loop keeps scanning but the
                // outcome does not change after the first match.
                boolean state = false;

                for (int i = 0; i < tuiJianSetingModel.getObj().size(); i++) {
                    if(tuiJianSetingModel.getObj().get(i).getType().equals("1")){
                        state=true;
                    }
                }
                if(!state){
                    Toast.makeText(UIUtils.getContext(),"至少选择一个",Toast.LENGTH_LONG).show();
                    return;
                }

                //提交数据
                uploadSettingData();
                break;
            case R.id.tjs_fl_back:
                    finish();
                break;
        }
    }

    //获取标题设置
    private void getTuiJianSettingData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",TuiJianSettingActivity.this);
        Map<String,String> params=new HashMap<String,String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.tuiJianSettingUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                tuiJianSetingModel=mGson.fromJson(result,TuiJianSetingModel.class);
                // The grid adapter is created only from a successful reply, so the grid stays
                // empty until one arrives.
                if (tuiJianSetingModel.isSuccess()) {

                        tuiJianSettingAdapter = new TuiJianSettingAdapter(tuiJianSetingModel);
                        tjs_gv_biaoTiGV.setAdapter(tuiJianSettingAdapter);

                    ProgressDialogUtil.DisMisMessage();
                }else{
                    ProgressDialogUtil.DisMisMessage();
                    // A failed server answer shows the reload dialog instead of a toast, so the
                    // user cannot stay on an empty grid.
                    showRefreshInterDataView();
                }
            }

            @Override
            public void onBackError(String ex) {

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



    private void uploadSettingData() {

        // Traced example: items (id 3, name X, "1"), (id 4, name Y, "0") and (id 8, name Z, "1")
        // produce cid "3,8," and name "X,Z,", trailing comma included.
        StringBuilder selectedIds = new StringBuilder();
        StringBuilder selectedNames = new StringBuilder();
        for (int i = 0; i < tuiJianSetingModel.getObj().size(); i++) {
            if (tuiJianSetingModel.getObj().get(i).getType().equals("1")) {
                selectedIds.append(tuiJianSetingModel.getObj().get(i).getId());
                selectedIds.append(",");
                selectedNames.append(tuiJianSetingModel.getObj().get(i).getName());
                selectedNames.append(",");
            }
        }



        ProgressDialogUtil.ShowMessageDialog("正在上传...",TuiJianSettingActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("cid", selectedIds.toString());
        params.put("name", selectedNames.toString());

        Xutils.getInstance().post(Confing.homeSettingMenuUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProgressDialogUtil.DisMisMessage();
                // The upload reply is parsed into a local, so the field keeps the list shown in the grid.
                TuiJianSetingModel tuiJianSetingModel = mGson.fromJson(result, TuiJianSetingModel.class);
                if (tuiJianSetingModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    Intent intent = new Intent();
                    // Result code 777 with an empty intent tells the calling screen that the menu
                    // settings were saved.
                    setResult(777, intent);
                    finish();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), tuiJianSetingModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                // The raw error text from the request helper is shown after the "错误=" prefix.
                Toast.makeText(UIUtils.getContext(),"错误="+ex,Toast.LENGTH_LONG).show();
            }
        });
    }


    //加载失败时显示重新加载对话框
    private void showRefreshInterDataView() {
        // A new dialog and view are built on every call; the button listeners are attached after
        // the dialog is shown, using the same inflated view.
        View invate = View.inflate(TuiJianSettingActivity.this,R.layout.refresh_data_layout,null);
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(TuiJianSettingActivity.this);
        alterDiaglog.setView(invate);
        refreshDialog = alterDiaglog.create();
        // Non-cancelable, so back presses and outside taps cannot dismiss it; the user must choose
        // one of its two buttons.
        refreshDialog.setCancelable(false);
        if(!refreshDialog.isShowing()&&refreshDialog!=null){
            refreshDialog.show();
        }
        Button refresh_btn_back=(Button)invate.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refreshDialog != null && refreshDialog.isShowing()){
                    refreshDialog.dismiss();
                    refreshDialog=null;
                }
                // Leaving always finishes the activity, even if the dialog was not showing.
                finish();
            }
        });
        Button refresh_btn_load=(Button)invate.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refreshDialog != null && refreshDialog.isShowing()){
                    refreshDialog.dismiss();
                    refreshDialog=null;
                    // Reload only runs while the dialog is still showing. A further failure calls
                    // this method again and builds a new dialog.
                    getTuiJianSettingData();
                }
            }
        });

    }

}
