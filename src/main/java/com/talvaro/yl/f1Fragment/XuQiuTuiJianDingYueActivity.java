/*
 * Shows a two-pane subscription picker: a left list of top-level categories and a right list of
 * checkable sub-items. On creation it loads the categories for the stored user id and then loads
 * the sub-items of the first category. Tapping a category records its position in clickCount,
 * empties the right list and fetches that category's sub-items. Tapping a sub-item or the "all"
 * row flips each item's type flag ("1" checked, "0" not) directly on the shared model, and the
 * adapter re-reads it. The submit button posts the checked ids and names with the id of the
 * category at clickCount, and on success finishes with result code 333.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

//订阅界面
public class XuQiuTuiJianDingYueActivity extends Activity implements View.OnClickListener {
    private Intent intent;

    private XuQiuTuiJianYiJi_Adapter dingYueYiJi_adapter;
    private ListView fbxq_lv_menu;
    private Gson mGson = new Gson();
    /**
     * Category response; its getObj() list is indexed by clickCount when uploading and by the
     * tapped position in MenuClick.
     */
    private DingYueYiJiModel dingYueYiJiModel;
    /**
     * Sub-items of the current category. The same object is wrapped by the right-hand adapter, so
     * the type field on each item serves as the selection state for both the UI and the upload.
     */
    private DingYueSanJiModel dingYueSanJiModel;

    /**
     * Position of the selected category. It starts at 0 to match the automatic load of the first
     * category and is changed only by MenuClick.
     */
    private Integer clickCount = 0;

    private XuQiuTuiJianSanJiAdapter xuQiuTuiJianSanJiAdapter;
    private ListView fbxq_lv_conten;
    private ImageView xqtj_img_all;
    /**
     * Tracks whether every sub-item is checked. It decides which way the "all" row toggles and is
     * reset to false whenever another category is picked.
     */
    boolean isQuanBuXuanZhong = false;
    private List<Integer> showTitle;
    private XuQiuDaTingShaiXuanAdapter xuQiuDaTingShaiXuanAdapter;
    private XQDA_YiJiFeiLeiAdapter xqMenuAdapter;
    private XQDT_FenLeiModel sanSiModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xu_qiu_tui_jian_ding_yue);
        initUI();
        getYiJiData();
    }

    private void initUI() {
        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);
        TextView wc = (TextView) findViewById(R.id.xqtjs_tv_upload);
        wc.setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.xqtj_ll_all);
        linearLayout.setOnClickListener(this);
        xqtj_img_all = (ImageView) findViewById(R.id.xqtj_img_all);
        fbxq_lv_menu = (ListView) findViewById(R.id.fbxq_lv_menu);
        fbxq_lv_menu.setOnItemClickListener(new MenuClick());

        fbxq_lv_conten = (ListView) findViewById(R.id.fbxq_lv_conten);
        fbxq_lv_conten.setOnItemClickListener(new SanJiClick());
    }

    //获取一级别目录
    private void getYiJiData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        // Falls back to an empty user id when none is stored.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.dingYueZhiJieErJiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                dingYueYiJiModel = mGson.fromJson(result, DingYueYiJiModel.class);
                if (dingYueYiJiModel.isSuccess()) {
                    dingYueYiJi_adapter = new XuQiuTuiJianYiJi_Adapter(dingYueYiJiModel, XuQiuTuiJianDingYueActivity.this);
                    fbxq_lv_menu.setAdapter(dingYueYiJi_adapter);

                    // With no categories, no sub-item request is made, so dingYueSanJiModel stays
                    // null and the right list has no adapter.
                    if (dingYueYiJiModel.getObj().size() != 0) {
                        getErJiData(dingYueYiJiModel.getObj().get(0).getId());
                    }

                } else {
                    Toast.makeText(UIUtils.getContext(), dingYueYiJiModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The dialog is closed on both result branches here and in onBackError, so every
                // request shown by ShowMessageDialog is paired with a dismiss.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    //获取二级别目录
    private void getErJiData(String pid) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("pid", pid);
        Xutils.getInstance().post(Confing.dingYueSanJiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                dingYueSanJiModel = mGson.fromJson(result, DingYueSanJiModel.class);
                if (dingYueSanJiModel.isSuccess()) {
                    // flag stays true only if no item has type "0". For example, types "1","1"
                    // switch the "all" icon to checked, while "1","0" leave it unchanged. An empty
                    // list also leaves flag true.
                    boolean flag = true;
                    for (int i = 0; i < dingYueSanJiModel.getObj().size(); i++) {
                        if (dingYueSanJiModel.getObj().get(i).getType().equals("0")) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        isQuanBuXuanZhong = true;
                        xqtj_img_all.setBackgroundResource(R.drawable.zhi_fu_s);
                    }
                    // The adapter holds this same model, so later setType calls need only
                    // notifyDataSetChanged to redraw.
                    xuQiuTuiJianSanJiAdapter = new XuQiuTuiJianSanJiAdapter(dingYueSanJiModel);
                    fbxq_lv_conten.setAdapter(xuQiuTuiJianSanJiAdapter);
                } else {
                    Toast.makeText(UIUtils.getContext(), dingYueSanJiModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tjs_fl_back:
                finish();
                break;
            case R.id.xqtjs_tv_upload:
                //上传订阅内容
                UploadDingYueData();
                break;
            case R.id.xqtj_ll_all:
                //点击全部
                if (!isQuanBuXuanZhong) {
                    // Before any sub-items have loaded, the tap is ignored and the flag is not
                    // changed.
                    if (dingYueSanJiModel != null && dingYueSanJiModel.isSuccess()) {
                        for (int i = 0; i < dingYueSanJiModel.getObj().size(); i++) {
                            dingYueSanJiModel.getObj().get(i).setType("1");
                        }
                        xqtj_img_all.setBackgroundResource(R.drawable.zhi_fu_s);
                        xuQiuTuiJianSanJiAdapter.notifyDataSetChanged();
                        isQuanBuXuanZhong = true;
                    }
                } else {
                    if (dingYueSanJiModel != null && dingYueSanJiModel.isSuccess()) {
                        for (int i = 0; i < dingYueSanJiModel.getObj().size(); i++) {
                            dingYueSanJiModel.getObj().get(i).setType("0");
                        }
                        xqtj_img_all.setBackgroundResource(R.drawable.zhi_fu_n);
                        xuQiuTuiJianSanJiAdapter.notifyDataSetChanged();
                        isQuanBuXuanZhong = false;
                    }
                }
                break;
        }
    }

    //上传订阅内容
    private void UploadDingYueData() {
        StringBuilder idStringBuffer = new StringBuilder();
        StringBuilder nameStringBuffer = new StringBuilder();
        int shuLiang = 0;
        if (dingYueSanJiModel == null || !dingYueSanJiModel.isSuccess()) {
            return;
        }
        // Collects the checked items. Every id and name is followed by a comma, so checked ids 12
        // and 15 give "12,15," with the trailing comma kept.
        for (int i = 0; i < dingYueSanJiModel.getObj().size(); i++) {
            if (dingYueSanJiModel.getObj().get(i).getType().equals("1")) {
                shuLiang++;
                idStringBuffer.append(dingYueSanJiModel.getObj().get(i).getId());
                idStringBuffer.append(",");

                nameStringBuffer.append(dingYueSanJiModel.getObj().get(i).getName());
                nameStringBuffer.append(",");
            }
        }
        // No request is sent and no dialog is shown when nothing is checked.
        if (shuLiang == 0) {
            Toast.makeText(getApplicationContext(), "至少选择一个", Toast.LENGTH_LONG).show();
            return;
        }
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);


        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("cid", idStringBuffer.toString());
        // fid is the category at clickCount. Because clickCount is updated in the same tap that
        // loads a category's sub-items, it names the category whose items are being sent.
        map.put("fid", dingYueYiJiModel.getObj().get(clickCount).getId());
        map.put("name", nameStringBuffer.toString());

        Xutils.getInstance().post(Confing.dingYueSanJiXuanZhongUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                final YaoQingHaoYouModel mUpModel = mGson.fromJson(result, YaoQingHaoYouModel.class);
                if (mUpModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "订阅成功", Toast.LENGTH_LONG).show();
                    final Intent intent = new Intent();
                    setResult(333, intent);
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), mUpModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Order matters: clear the "all" state, move the highlight, swap in an empty adapter (null
     * model gives count 0) so the previous category's items disappear while loading, then request
     * the new sub-items.
     */
    class MenuClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clickCount = position;
            isQuanBuXuanZhong = false;
            xqtj_img_all.setBackgroundResource(R.drawable.zhi_fu_n);
            dingYueYiJi_adapter.setSelectedCount(position);
            dingYueYiJi_adapter.notifyDataSetChanged();
            dingYueSanJiModel = null;
            xuQiuTuiJianSanJiAdapter = new XuQiuTuiJianSanJiAdapter(null);
            fbxq_lv_conten.setAdapter(xuQiuTuiJianSanJiAdapter);
            getErJiData(dingYueYiJiModel.getObj().get(position).getId());
        }
    }

    /**
     * Toggles the tapped item. Any type other than "1" becomes "1". The "all" icon and
     * isQuanBuXuanZhong are not updated here.
     */
    class SanJiClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (dingYueSanJiModel.getObj().get(position).getType().equals("1")) {
                dingYueSanJiModel.getObj().get(position).setType("0");
            } else {
                dingYueSanJiModel.getObj().get(position).setType("1");
            }
            xuQiuTuiJianSanJiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
