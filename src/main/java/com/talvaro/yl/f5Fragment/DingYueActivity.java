/*
 * Lets the signed-in user browse a three-level tag tree in one GridView and subscribe to or
 * unsubscribe from third-level tags, with one request per tap. Each level is fetched by a POST
 * that carries the stored user id and, below the first level, the parent id held in
 * erJiBiaoQian_id or sanJiBiaoQian_id. The reply is parsed with Gson and put into the grid through
 * a new adapter. The flags isYiJiClick and isErJiClcik are changed in the success callbacks and
 * tell ItemClick which level the grid shows, and so what a tap does. The three buttons act as a
 * breadcrumb: the highlighted one marks the current level, and their texts carry the chosen names
 * or the selection count.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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
import java.util.Map;

public class DingYueActivity extends AppCompatActivity {

    private FrameLayout lsjl_back;
    private LinearLayout f3_ll_dongTai;
    private PullToRefreshListView shjl_listView;
    private Gson mGson;
    /**
     * Latest first-level reply. ItemClick reads ids and names from it by grid position, so it must
     * match the adapter currently shown.
     */
    private DingYueYiJiModel dingYueYiJiModel;
    /**
     * Second-level reply, parsed with the same model type as the third level. ItemClick reads it
     * while isErJiClcik is set.
     */
    private DingYueSanJiModel dingYueErJiModel;
    /**
     * Third-level reply. Its items carry type "1" for subscribed and "0" for not; taps flip these
     * values in place, and the upload callbacks read or revert them.
     */
    private DingYueSanJiModel dingYueSanJiModel;
    private Button dy_cb_hangYe, dy_cb_fengLei;
    private Button dy_cb_leiBie;
    private GridView dy_gv_biaoQian;
    /**
     * True while the grid shows first-level tags. ItemClick checks it first, so it takes
     * precedence over isErJiClcik.
     */
    boolean isYiJiClick = true;
    /**
     * Only read when isYiJiClick is false: true means the grid shows second-level tags, false
     * means third-level tags.
     */
    boolean isErJiClcik = true;
    /**
     * Id of the chosen first-level tag. It is sent as pid for the second level and as fid on
     * uploads; empty means none is chosen, which blocks the category button.
     */
    private String erJiBiaoQian_id = "";
    /**
     * Id of the chosen second-level tag, sent as pid for the third level and with every upload.
     */
    private String sanJiBiaoQian_id = "";
    private PullToRefreshScrollView dy_ptr_scrollview;
    private LinearLayout shjl_ll_kong;
    private Dialog qianTaDialog;
    /**
     * Number of third-level items with type "1" in the last load. For example, items typed 1, 0, 1
     * give 2, and the third button reads 已选:2项.
     */
    private int selectedCount = 0;
    /**
     * Kept as a field so the single-tag upload can ask it to redraw after a successful toggle.
     */
    private DingYueSanJiAdapter dingYueSanJiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_yue);
        // One parser shared by every callback below.
        mGson = new Gson();

        initUI();
    }

    private void initUI() {
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {  //返回键监听
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        f3_ll_dongTai = (LinearLayout) findViewById(R.id.f3_ll_dongTai);

        dy_cb_hangYe = (Button) findViewById(R.id.dy_cb_hangYe);
        dy_cb_fengLei = (Button) findViewById(R.id.dy_cb_fengLei);
        dy_cb_leiBie = (Button) findViewById(R.id.dy_cb_leiBie);

        // The third button never gets a click listener; it only shows state, and disabling it
        // stops it from reacting to taps.
        dy_cb_leiBie.setEnabled(false);

        // Starts with the first button highlighted to match the first-level data loaded at the end
        // of initUI.
        dy_cb_hangYe.setBackgroundResource(R.drawable.tubaiohong_border_0);
        dy_cb_hangYe.setTextColor(getResources().getColor(R.color.tubiaohong));

        dy_gv_biaoQian = (GridView) findViewById(R.id.dy_gv_biaoQian);

        // One listener serves all three levels; ItemClick chooses the behaviour from the flags.
        dy_gv_biaoQian.setOnItemClickListener(new ItemClick());



        dy_cb_hangYe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the breadcrumb right away, before the reload replies.
                dy_cb_hangYe.setBackgroundResource(R.drawable.tubaiohong_border_0);
                dy_cb_hangYe.setTextColor(getResources().getColor(R.color.tubiaohong));

                dy_cb_fengLei.setBackgroundResource(R.drawable.hite_border_0);
                dy_cb_fengLei.setTextColor(getResources().getColor(R.color.black));

                dy_cb_leiBie.setBackgroundResource(R.drawable.hite_border_0);
                dy_cb_leiBie.setTextColor(getResources().getColor(R.color.black));

                dy_cb_hangYe.setText("行业");
                dy_cb_fengLei.setText("分类");
                dy_cb_leiBie.setText("类别");


                // Returns to the first level once the industries load. Clearing erJiBiaoQian_id there
                // also makes the category button show its "choose an industry first" toast until a
                // new industry is picked.
                getYiJiData();

            }
        });
        dy_cb_fengLei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second level can only be reopened after a first-level tag has been chosen,
                // whether the user is stepping back from the third level or starting after a
                // reset.
                if (TextUtils.isEmpty(erJiBiaoQian_id)) {
                    Toast.makeText(UIUtils.getContext(), "请先选择行业", Toast.LENGTH_LONG).show();
                } else {
                    // Passing the default label restores the second button's text, which at this
                    // point holds the chosen second-level name.
                    getErJiAgainData("分类");
                }
            }
        });

        //一级分类
        getYiJiData();
    }


    /**
     * Loads the first-level tags. Only the stored user id is sent.
     */
    private void getYiJiData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.dingYueUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                dingYueYiJiModel = mGson.fromJson(result, DingYueYiJiModel.class);

                // On success this returns to the first level and forgets both chosen ids, so a
                // later upload or category click starts from scratch.
                if (dingYueYiJiModel.isSuccess()) {
                    isYiJiClick = true;
                    erJiBiaoQian_id = "";
                    sanJiBiaoQian_id = "";

                    DingYueYiJi_Adapter dingYueYiJi_adapter = new DingYueYiJi_Adapter(dingYueYiJiModel);
                    dy_gv_biaoQian.setAdapter(dingYueYiJi_adapter);
                } else {
                    Toast.makeText(UIUtils.getContext(), dingYueYiJiModel.getMsg(), Toast.LENGTH_LONG).show();

                }
                // Reached after both branches, so the wait dialog closes whether or not the server
                // reported success; network errors close it in onBackError.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(final String ex) {
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Loads the second-level tags under erJiBiaoQian_id, which ItemClick sets just before calling.
     * name is the tapped first-level label, shown on the first button.
     */
    private void getErJiData(final String name) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("pid", erJiBiaoQian_id);
        Xutils.getInstance().post(Confing.dingYueErJiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                dingYueErJiModel = mGson.fromJson(result, DingYueSanJiModel.class);

                // Only a successful reply moves the mode to the second level; on failure the grid
                // and flags stay at the first level.
                if (dingYueErJiModel.isSuccess()) {
                    isYiJiClick = false;

                    isErJiClcik = true;

                    dy_cb_hangYe.setText(name);
                    dy_cb_hangYe.setBackgroundResource(R.drawable.hite_border_0);
                    dy_cb_hangYe.setTextColor(getResources().getColor(R.color.black));

                    dy_cb_fengLei.setBackgroundResource(R.drawable.tubaiohong_border_0);
                    dy_cb_fengLei.setTextColor(getResources().getColor(R.color.tubiaohong));

                    // The second and third levels share one adapter type.
                    DingYueSanJiAdapter dingYueErJi_adapter = new DingYueSanJiAdapter(dingYueErJiModel);
                    dy_gv_biaoQian.setAdapter(dingYueErJi_adapter);
                } else {
                    Toast.makeText(UIUtils.getContext(), dingYueErJiModel.getMsg(), Toast.LENGTH_LONG).show();

                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(final String ex) {
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Reloads the second level for the same first-level id when the user steps back from the third
     * level. Unlike getErJiData, it leaves the first button's text alone, puts name on the second
     * button and resets the third button to its default label.
     */
    private void getErJiAgainData(final String name) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("pid", erJiBiaoQian_id);
        Xutils.getInstance().post(Confing.dingYueErJiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                dingYueErJiModel = mGson.fromJson(result, DingYueSanJiModel.class);

                if (dingYueErJiModel.isSuccess()) {

                    // Together with isYiJiClick set false below, this makes the next tap pick a
                    // second-level tag again.
                    isErJiClcik = true;

                    dy_cb_fengLei.setText(name);
                    dy_cb_hangYe.setBackgroundResource(R.drawable.hite_border_0);
                    dy_cb_hangYe.setTextColor(getResources().getColor(R.color.black));

                    dy_cb_fengLei.setBackgroundResource(R.drawable.tubaiohong_border_0);
                    dy_cb_fengLei.setTextColor(getResources().getColor(R.color.tubiaohong));

                    dy_cb_leiBie.setText("类别");
                    dy_cb_leiBie.setBackgroundResource(R.drawable.hite_border_0);
                    dy_cb_leiBie.setTextColor(getResources().getColor(R.color.black));

                    isYiJiClick = false;

                    DingYueSanJiAdapter dingYueErJi_adapter = new DingYueSanJiAdapter(dingYueErJiModel);
                    dy_gv_biaoQian.setAdapter(dingYueErJi_adapter);
                } else {
                    Toast.makeText(UIUtils.getContext(), dingYueErJiModel.getMsg(), Toast.LENGTH_LONG).show();

                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(final String ex) {
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Loads the third-level tags under sanJiBiaoQian_id; each item's type tells whether the user
     * already subscribes to it. name is the tapped second-level label.
     */
    private void getSanJiData(final String name) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("pid", sanJiBiaoQian_id);
        Xutils.getInstance().post(Confing.dingYueSanJiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                dingYueSanJiModel = mGson.fromJson(result, DingYueSanJiModel.class);

                if (dingYueSanJiModel.isSuccess()) {

                    //获取已选取标签的数量
                    selectedCount = 0;
                    // Counts subscribed items to label the third button. Zero keeps the default
                    // label instead of showing 已选:0项.
                    for (int i = 0; i < dingYueSanJiModel.getObj().size(); i++) {
                        if (dingYueSanJiModel.getObj().get(i).getType().equals("1")) {
                            selectedCount++;
                        }
                    }
                    if (selectedCount==0){
                        dy_cb_leiBie.setText("类别");
                    }else{
                        dy_cb_leiBie.setText("已选:"+String.valueOf(selectedCount)+"项");
                    }
                    // With both flags false, taps now toggle subscriptions.
                    isErJiClcik = false;

                    dy_cb_fengLei.setText(name);
                    dy_cb_hangYe.setBackgroundResource(R.drawable.hite_border_0);
                    dy_cb_hangYe.setTextColor(getResources().getColor(R.color.black));

                    dy_cb_fengLei.setBackgroundResource(R.drawable.hite_border_0);
                    dy_cb_fengLei.setTextColor(getResources().getColor(R.color.black));

                    dy_cb_leiBie.setBackgroundResource(R.drawable.tubaiohong_border_0);
                    dy_cb_leiBie.setTextColor(getResources().getColor(R.color.tubiaohong));

                    // Stored in the field, not in a local, because the single-tag upload later
                    // redraws through it.
                    dingYueSanJiAdapter = new DingYueSanJiAdapter(dingYueSanJiModel);
                    dy_gv_biaoQian.setAdapter(dingYueSanJiAdapter);
                } else {
                    Toast.makeText(UIUtils.getContext(), dingYueSanJiModel.getMsg(), Toast.LENGTH_LONG).show();

                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(final String ex) {
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Sends one tag's new state after ItemClick has already flipped its type. cid and name
     * identify the tag, pid and fid carry the second- and first-level ids, and position lets the
     * callbacks undo the flip.
     */
    private void UploadDanGeDingYueData(final String name, final String cid, final int position) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("pid", sanJiBiaoQian_id);
        map.put("cid", cid);
        map.put("name", name);
        //添加二级分类id
        map.put("fid", erJiBiaoQian_id);
        Xutils.getInstance().post(Confing.dingYueSanJiXuanZhongUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YaoQingHaoYouModel yaoQingHaoYouModel = mGson.fromJson(result, YaoQingHaoYouModel.class);

                // The reply is only checked for success and its message. The model already holds
                // the flipped type, so a redraw and a recount are enough.
                if (yaoQingHaoYouModel.isSuccess()) {

                    //成功刷新数据
                    dingYueSanJiAdapter.notifyDataSetChanged();

                    //重新获取标签的数量
                    int count = 0;
                    // Recounted from the model after the flip. For example, two subscribed items
                    // plus one newly ticked item give 已选:3项.
                    for (int i = 0; i < dingYueSanJiModel.getObj().size(); i++) {
                        if (dingYueSanJiModel.getObj().get(i).getType().equals("1")) {
                            count++;
                        }
                    }

                    dy_cb_leiBie.setText("已选:"+String.valueOf(count)+"项");

                    Toast.makeText(UIUtils.getContext(), yaoQingHaoYouModel.getMsg(), Toast.LENGTH_LONG).show();

                } else {
                    //上传失败 修改上传上去的数据
                    if (dingYueSanJiModel.getObj().get(position).getType().equals("0")){
                        dingYueSanJiModel.getObj().get(position).setType("1");
                    }else{
                        dingYueSanJiModel.getObj().get(position).setType("0");
                    }

                    Toast.makeText(UIUtils.getContext(), yaoQingHaoYouModel.getMsg(), Toast.LENGTH_LONG).show();

                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(final String ex) {
                // A failed request is undone the same way, then the error text is shown.
                if (dingYueSanJiModel.getObj().get(position).getType().equals("0")){
                    dingYueSanJiModel.getObj().get(position).setType("1");
                }else{
                    dingYueSanJiModel.getObj().get(position).setType("0");
                }
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Submits every ticked third-level tag in one request, with ids and names each joined by
     * commas, to the same endpoint as the single-tag upload.
     */
    private void UploadDingYueData() {

        StringBuilder idBuilder = new StringBuilder();

        StringBuilder nameBuilder = new StringBuilder();

        int count = 0;

        //拼接已选中标签的id和名称
        for (int i = 0; i < dingYueSanJiModel.getObj().size(); i++) {
            if (dingYueSanJiModel.getObj().get(i).getType().equals("1")) {
                count++;
                idBuilder.append(dingYueSanJiModel.getObj().get(i).getId());
                idBuilder.append(",");
                nameBuilder.append(dingYueSanJiModel.getObj().get(i).getName());
                nameBuilder.append(",");
            }
        }
        // If nothing is ticked, no request is sent; the user only sees a prompt.
        if (count == 0) {
            Toast.makeText(UIUtils.getContext(), "请选择类型后再提交", Toast.LENGTH_LONG).show();

        } else {
            ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
            map.put("pid", sanJiBiaoQian_id);
            map.put("cid", idBuilder.toString());
            map.put("name", nameBuilder.toString());
            //添加二级分类id
            map.put("fid", erJiBiaoQian_id);
            Xutils.getInstance().post(Confing.dingYueSanJiXuanZhongUrl, map, new Xutils.XCallBack() {
                @Override
                public void onBackSuccess(String result) {
                    YaoQingHaoYouModel yaoQingHaoYouModel = mGson.fromJson(result, YaoQingHaoYouModel.class);

                    if (yaoQingHaoYouModel.isSuccess()) {

                        //成功转行业
                        dy_cb_hangYe.setBackgroundResource(R.drawable.tubaiohong_border_0);
                        dy_cb_hangYe.setTextColor(getResources().getColor(R.color.tubiaohong));

                        dy_cb_fengLei.setBackgroundResource(R.drawable.hite_border_0);
                        dy_cb_fengLei.setTextColor(getResources().getColor(R.color.black));

                        dy_cb_leiBie.setBackgroundResource(R.drawable.hite_border_0);
                        dy_cb_leiBie.setTextColor(getResources().getColor(R.color.black));

                        dy_cb_hangYe.setText("行业");
                        dy_cb_fengLei.setText("分类");
                        dy_cb_leiBie.setText("类别");


                        //上传成功清空一二级分类的ID
                        isYiJiClick = true;
                        erJiBiaoQian_id = "";
                        sanJiBiaoQian_id = "";
                        getYiJiData();

                    } else {
                        Toast.makeText(UIUtils.getContext(), yaoQingHaoYouModel.getMsg(), Toast.LENGTH_LONG).show();

                    }
                    ProgressDialogUtil.DisMisMessage();
                }

                @Override
                public void onBackError(final String ex) {
                    ProgressDialogUtil.DisMisMessage();

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Handles a grid tap according to the current level. At the first two levels it stores the
     * tapped id and loads the next level; at the third it flips the tapped tag and uploads that
     * change.
     */
    class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isYiJiClick) {
                // The id is stored before the request because getErJiData sends it as pid.
                erJiBiaoQian_id = dingYueYiJiModel.getObj().get(position).getId();
                getErJiData(dingYueYiJiModel.getObj().get(position).getName());

            } else if (isErJiClcik) {
                // Read from the second-level model because isYiJiClick is false here; getSanJiData
                // sends this id as pid.
                sanJiBiaoQian_id = dingYueErJiModel.getObj().get(position).getId();
                getSanJiData(dingYueErJiModel.getObj().get(position).getName());

            } else {
                //先做选中取消效果，再做单个上传
                if (dingYueSanJiModel.getObj().get(position).getType().equals("0")){
                    dingYueSanJiModel.getObj().get(position).setType("1");
                }else{
                    dingYueSanJiModel.getObj().get(position).setType("0");
                }

                UploadDanGeDingYueData(dingYueSanJiModel.getObj().get(position).getName(), dingYueSanJiModel.getObj().get(position).getId(), position);
            }
        }
    }
}
