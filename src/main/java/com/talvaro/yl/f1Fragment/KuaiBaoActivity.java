/*
 * Shows the news-flash list for the kuaiBaoID passed in the launching Intent, and opens a detail
 * screen when a row is tapped. onCreate wires the views in initUI and then calls paiHangBangData.
 * That method posts the id, parses the JSON reply with Gson into yaoQingHaoYouModel and hands it
 * to a new KuaiBaoListAdapter. Pulling the list down from the top repeats the same request. The
 * parsed model is kept in a field because the row click handler reads titles and ids from it, so a
 * tap relies on a load having succeeded first.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.KuaiBaoXiangQingActivity;
import com.talvaro.yl.Model.f1Model.KuaiBaiListModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快报的列表
 */
public class KuaiBaoActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private EditText zs_et_dlmm, zs_et_moneyCount, zs_et_friendNub;
    private Dialog alertDialog;
    private ImageView zshz_img_bg;
    private LinearLayout lsjl_ll_kong;
    private TextView lsjl_tv_message;
    private PullToRefreshListView wdyq_listView;

    private Gson mGson;
    /**
     * Last parsed reply. It is replaced on every successful load and read by ItemClick to map a
     * tapped row back to its data.
     */
    private KuaiBaiListModel yaoQingHaoYouModel;
    private String kuaiBaoID = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuai_bao);

        initUI();
        paiHangBangData();
    }

    private void initUI() {
        mGson = new Gson();
        // Overwrites the empty default with null when the launcher sets no "kuaiBaoID" extra.
        kuaiBaoID=getIntent().getStringExtra("kuaiBaoID");
        //返回
        final FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);

        wdyq_listView = (PullToRefreshListView) findViewById(R.id.wdyq_listView);
        // Only pull-from-start is enabled, so onPullUpToRefresh is never triggered and the list is
        // never paged.
        wdyq_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        wdyq_listView.setOnRefreshListener(this);
        wdyq_listView.setOnItemClickListener(new ItemClick());

        lsjl_ll_kong = (LinearLayout) findViewById(R.id.lsjl_ll_kong);
        // The empty-state panel starts hidden. Only the load callbacks below show it, when there
        // are no items or the request fails.
        lsjl_ll_kong.setVisibility(View.GONE);
        lsjl_tv_message = (TextView) findViewById(R.id.lsjl_tv_message);
    }


    private void paiHangBangData() {
        // The progress dialog opened here is closed in both callbacks, so every path out of the
        // request must reach DisMisMessage.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("id", kuaiBaoID);
        Xutils.getInstance().post(Confing.kuaiBaoListUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String json) {
                // The list data and the success flag both come from this one parse, and the model
                // is stored only after the flag is checked.
                KuaiBaiListModel model = mGson.fromJson(json, KuaiBaiListModel.class);
                if (model.isSuccess()) {
                    yaoQingHaoYouModel = model;
                    if (yaoQingHaoYouModel.getObj().size() > 0) {
                        KuaiBaoListAdapter yaoQingHaoYouAdapter = new KuaiBaoListAdapter(yaoQingHaoYouModel);
                        wdyq_listView.setAdapter(yaoQingHaoYouAdapter);

                        lsjl_ll_kong.setVisibility(View.GONE);
                    } else {
                        wdyq_listView.setAdapter(new KuaiBaoListAdapter(yaoQingHaoYouModel));
                        lsjl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // The message is set on every successful reply, but it is seen only when the
                    // panel was made visible just above, which means an empty list.
                    lsjl_tv_message.setText("还没有快报喔~");

                } else {
                    // A failure reported by the server reuses the network hint text, and the
                    // server's own msg is shown as a toast.
                    lsjl_tv_message.setText("请检查网络后下拉刷新");
                    lsjl_ll_kong.setVisibility(View.VISIBLE);

                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Ends the pull animation on both the first load and a pull refresh, before the
                // dialog is dismissed.
                wdyq_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String Error) {
                // A transport error shows the same empty panel and hint as a server failure, with
                // the error text appended to a toast.
                lsjl_tv_message.setText("请检查网络后下拉刷新");
                lsjl_ll_kong.setVisibility(View.VISIBLE);
                wdyq_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + Error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tjs_fl_back:
                finish();
                break;

        }
    }

    /**
     * Maps a tapped row to its item by subtracting one from position, because the pull-to-refresh
     * list puts its own header row at position 0. For example, tapping the first news row gives
     * position 1 and reads obj.get(0).
     */
    class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //跳转到本文详情
            Intent intent = new Intent(KuaiBaoActivity.this, KuaiBaoXiangQingActivity.class);
            List<KuaiBaiListModel.ObjBean> obj = yaoQingHaoYouModel.getObj();
            intent.putExtra("xieYiTitle", obj.get(position - 1).getTitle());
            // The item's id goes under "xieYiUrl" and its title under "xieYiTitle". These key
            // names are the contract with KuaiBaoXiangQingActivity.
            intent.putExtra("xieYiUrl", yaoQingHaoYouModel.getObj().get(position - 1).getId());

            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull re-runs the full load, which builds a new adapter instead of updating the old
        // one.
        paiHangBangData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
