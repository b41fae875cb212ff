/*
 * Loads subscription categories for the current user and lets the user pick items to subscribe to.
 * The first-level categories fill the left list, and the first category's items are fetched
 * straight away into the right list. Tapping a left row stores its position in clickCount,
 * highlights it and reloads the right list. Tapping a right row flips that item's type between "1"
 * and "0" in the shared dingYueSanJiModel. Submitting posts the ids and names of every item marked
 * "1", together with the chosen category id, then returns result code 333 and finishes.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.DingYueSanJiModel;
import com.talvaro.yl.Model.F5Model.DingYueYiJiModel;
import com.talvaro.yl.Model.F5Model.YaoQingHaoYouModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TongChengMaiJiaDingYueActivity extends Activity implements View.OnClickListener {

    private ListView fbxq_lv_menu;
    private Gson mGson=new Gson();
    private DingYueYiJiModel dingYueYiJiModel;
    private DingYueSanJiModel dingYueSanJiModel;
    private List<Integer> showTitle;
    private Intent intent;
    private XQDA_YiJiFeiLeiAdapter xqMenuAdapter;
    /**
     * Position of the last tapped first-level row. It starts at 0 because the first category is
     * loaded automatically, so an upload made before any tap sends the first category's id as fid.
     */
    private Integer clickCount=0;
    private ListView fbxq_lv_conten;
    private XuQiuDaTingShaiXuanAdapter xuQiuDaTingShaiXuanAdapter;
    private XQDT_FenLeiModel sanSiModel;
    private XuQiuTuiJianYiJi_Adapter dingYueYiJi_adapter;
    private XuQiuTuiJianSanJiAdapter xuQiuTuiJianSanJiAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xu_qiu_tui_jian_ding_yue);

        initUI();
        // Runs after initUI so the list views already exist when the response callback sets their
        // adapters.
        getYiJiData();
    }


    private void initUI() {
        FrameLayout xqtj_fl_back=(FrameLayout)findViewById(R.id.tjs_fl_back);
        xqtj_fl_back.setOnClickListener(this);
        //提交按钮
        TextView xqtjs_tv_upload=(TextView)findViewById(R.id.xqtjs_tv_upload);
        xqtjs_tv_upload.setOnClickListener(this);

        fbxq_lv_menu = (ListView) findViewById(R.id.fbxq_lv_menu);
        fbxq_lv_menu.setOnItemClickListener(new MenuClick());



        fbxq_lv_conten = (ListView) findViewById(R.id.fbxq_lv_conten);
        fbxq_lv_conten.setOnItemClickListener(new SanJiClick());


    }
    //一级类别数据
    private void getYiJiData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",TongChengMaiJiaDingYueActivity.this);
        Map<String,String> params=new HashMap<String,String>();
        // The user id is read from preferences on every request rather than cached in the
        // activity.
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.dingYueUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                dingYueYiJiModel=mGson.fromJson(result,DingYueYiJiModel.class);
                if(dingYueYiJiModel.isSuccess()){
                    dingYueYiJi_adapter = new XuQiuTuiJianYiJi_Adapter(dingYueYiJiModel,TongChengMaiJiaDingYueActivity.this);
                    fbxq_lv_menu.setAdapter(dingYueYiJi_adapter);
                    // If the server returns no categories, no second request is made and the right
                    // list keeps no adapter.
                    if(dingYueYiJiModel.getObj().size()!=0){
                        // Loading index 0 here matches clickCount's initial value, so the fid sent
                        // on upload names the category whose items are on screen.
                        getErJiData(dingYueYiJiModel.getObj().get(0).getId());//二级数据
                    }

                }else{
                    Toast.makeText(UIUtils.getContext(),dingYueYiJiModel.getMsg(),Toast.LENGTH_LONG).show();
                }
                // The progress dialog is dismissed on both the success and the message branch, so
                // it never stays open after a reply.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {

                // On a failed request only the dialog is closed; no message is shown and the lists
                // keep whatever they showed before.
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    //三级类别数据
    private void getErJiData(String id) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",TongChengMaiJiaDingYueActivity.this);
        Map<String,String> params=new HashMap<String,String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        params.put("pid",id);
        Xutils.getInstance().post(Confing.dingYueSanJiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Replacing the model drops any toggles made under the previously shown category,
                // so only selections in the current category can ever be submitted.
                dingYueSanJiModel=mGson.fromJson(result,DingYueSanJiModel.class);
                if(dingYueSanJiModel.isSuccess()){
                    // A fresh adapter is built for every response instead of refreshing the old
                    // one, so SanJiClick always notifies the adapter bound to the current model.
                    xuQiuTuiJianSanJiAdapter = new XuQiuTuiJianSanJiAdapter(dingYueSanJiModel);
                    fbxq_lv_conten.setAdapter(xuQiuTuiJianSanJiAdapter);
                }else{
                    Toast.makeText(UIUtils.getContext(),dingYueSanJiModel.getMsg(),Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {

                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tjs_fl_back:
                finish();
                break;
            case R.id.xqtjs_tv_upload:
                UploadDingYueData();
                break;
        }
    }


    /**
     * Collects the selected items of the shown category into two comma-terminated strings and
     * posts them with that category's id. Traced example: items (id 5, name A, type "1"), (id 7,
     * name B, type "0") and (id 9, name C, type "1") give cid "5,9," and name "A,C,", trailing
     * comma included.
     */
    private void UploadDingYueData() {
        StringBuilder selectedIds = new StringBuilder();
        StringBuilder selectedNames = new StringBuilder();
        // Becomes 1 once any item is marked "1". If it stays 0, the user is told to pick at least
        // one and no request is sent.
        int state=0;

        for (int i = 0; dingYueSanJiModel != null && dingYueSanJiModel.isSuccess() && i <dingYueSanJiModel.getObj().size() ; i++) {
            if(dingYueSanJiModel.getObj().get(i).getType().equals("1")){
                state=1;
                selectedIds.append(dingYueSanJiModel.getObj().get(i).getId());
                selectedIds.append(",");
                selectedNames.append(dingYueSanJiModel.getObj().get(i).getName());
                selectedNames.append(",");
            }
        }
        if (state == 0) {
            Toast.makeText(getApplicationContext(), "至少选择一个", Toast.LENGTH_LONG).show();
            return;
        }

        ProgressDialogUtil.ShowMessageDialog("请稍后...",TongChengMaiJiaDingYueActivity.this);
        Map<String,String> params=new HashMap<String,String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        params.put("cid",selectedIds.toString());
        // fid comes from the row index stored by MenuClick, so it always refers to the category
        // most recently tapped or auto-loaded.
        params.put("fid",dingYueYiJiModel.getObj().get(clickCount).getId());
        params.put("name",selectedNames.toString());
        Xutils.getInstance().post(Confing.dingYueSanJiXuanZhongUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
               YaoQingHaoYouModel yaoQingHaoYouModel = mGson.fromJson(result,YaoQingHaoYouModel.class);
                if(yaoQingHaoYouModel.isSuccess()){
                    Toast.makeText(UIUtils.getContext(),"订阅成功",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    // Result code 333 with an empty intent tells the calling screen that the
                    // subscription was saved.
                    setResult(333, intent);
                    finish();

                }else{
                    Toast.makeText(UIUtils.getContext(),yaoQingHaoYouModel.getMsg(),Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }




    //点击一级类目
    class MenuClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

            // The position is saved and the old items are cleared before the item request is
            // sent, so a submit made while that request is still pending sends nothing.
            clickCount=pos;
            //刷新ListView的数据
            dingYueYiJi_adapter.setSelectedCount(pos);
            dingYueYiJi_adapter.notifyDataSetChanged();
            dingYueSanJiModel = null;
            fbxq_lv_conten.setAdapter(new XuQiuTuiJianSanJiAdapter(null));
            //get二级数据
            getErJiData(dingYueYiJiModel.getObj().get(pos).getId());//二级数据
        }

    }

    class SanJiClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Toggle rule: "1" becomes "0", and any other value, including an unexpected one,
            // becomes "1".
            if(dingYueSanJiModel.getObj().get(position).getType().equals("1")){
                dingYueSanJiModel.getObj().get(position).setType("0");
            }else{
                dingYueSanJiModel.getObj().get(position).setType("1");
            }
            // Redraws the rows so the flipped selection state is visible at once.
            xuQiuTuiJianSanJiAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onStart(){
        super.onStart();
    }
}
