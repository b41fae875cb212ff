/*
 * Shows a grid of options fetched for the parent id passed in the intent under "dingYueSanJiID",
 * and switches an option's selected state when it is tapped. initUI reads that id, and
 * getDingYueData then posts it with the stored user id. On success, getDingYueData replaces the
 * model and builds a new adapter over it. Tapping a cell posts the cell's id and name; if the
 * server reports success, the cell's type flips between "0" and "1" in the same model object the
 * adapter reads, so notifyDataSetChanged redraws it. Pulling down from the top runs the load
 * again.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.DingYueSanJiModel;
import com.talvaro.yl.Model.F5Model.YaoQingHaoYouModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnRefreshListener2 so the grid's pull gestures call back into this activity.
 */
public class DingYueSanJiActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private Gson mGson;
    private PullToRefreshGridView dysj_ptr_gridView;
    private DingYueSanJiAdapter sanJiAdapter;
    /**
     * Latest successfully parsed response; it stays null until the first load succeeds, and the
     * item click handler checks for that before using it.
     */
    private DingYueSanJiModel dingYueSanJiModel;
    /**
     * Parent id from the intent, sent as "pid" with both the load request and the toggle request.
     */
    private String sanJiPID;

    private Dialog qianTaDialog;
    private FrameLayout lsjl_back;
    private LinearLayout f3_ll_dongTai;
    private LinearLayout shjl_ll_kong;
    private PullToRefreshListView shjl_listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_yue_san_ji);
        mGson = new Gson();
        initUI();
        // Runs after initUI so that sanJiPID has already been read from the intent when it is
        // sent.
        getDingYueData();
    }

    private void initUI() {
        sanJiPID = getIntent().getStringExtra("dingYueSanJiID");
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dysj_ptr_gridView = (PullToRefreshGridView) findViewById(R.id.dysj_ptr_gridView);
        // Only pulling from the start is enabled, so of the two listener callbacks only
        // onPullDownToRefresh is reached.
        dysj_ptr_gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        dysj_ptr_gridView.setOnRefreshListener(this);
        dysj_ptr_gridView.setOnItemClickListener(new ItemClick());
    }

    private void getDingYueData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String ,String > parms =new HashMap<>();
        parms.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        parms.put("pid",sanJiPID);
        Xutils.getInstance().post(Confing.dingYueSanJiUrl, parms, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                DingYueSanJiModel loadedModel = mGson.fromJson(result, DingYueSanJiModel.class);
                // A failed response only shows its msg; the previous model and adapter stay in
                // place, so the grid keeps its last good data.
                if (loadedModel.isSuccess()){
                    dingYueSanJiModel = loadedModel;
                    // A new adapter is built on every successful load, which keeps the adapter and
                    // dingYueSanJiModel pointing at the same object that clickItem later changes.
                    sanJiAdapter = new DingYueSanJiAdapter(dingYueSanJiModel);
                    dysj_ptr_gridView.setAdapter(sanJiAdapter);

                }else {
                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Ends the pull-to-refresh animation and closes the progress dialog on both
                // success branches; onBackError does the same for failed requests.
                dysj_ptr_gridView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
            @Override
            public void onBackError(String ex) {
                dysj_ptr_gridView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }
    /**
     * Sends the tapped option's cid and name with the user id and pid; pos is captured so the
     * response can flip the matching entry.
     */
    private void clickItem(String cid, final String name, final int pos ) {

        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String ,String > parms =new HashMap<>();
        parms.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        parms.put("pid", sanJiPID);
        parms.put("cid", cid);
        parms.put("name", name);
        Xutils.getInstance().post(Confing.dingYueSanJiXuanZhongUrl, parms, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YaoQingHaoYouModel haoYouModel =mGson.fromJson(result,YaoQingHaoYouModel.class);
                if (haoYouModel.isSuccess()){

                    // Type works as a selected flag: "0" becomes "1" and any other value becomes
                    // "0". For example, a cell with type "0" tapped once turns "1", and the
                    // adapter then draws it with the highlight colors.
                    if (dingYueSanJiModel.getObj().get(pos).getType().equals("0")){
                        dingYueSanJiModel.getObj().get(pos).setType("1");
                    }else {
                        dingYueSanJiModel.getObj().get(pos).setType("0");
                    }
                    // Redraws the grid from the model entry changed above, which the adapter reads
                    // directly.
                    sanJiAdapter.notifyDataSetChanged();

                }

                // If the server reports failure, nothing in the model changes and no message is
                // shown; only the dialog is closed.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getDingYueData();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps that arrive before the first successful load are ignored.
            if (dingYueSanJiModel==null||sanJiAdapter==null){

            }else {
                clickItem(dingYueSanJiModel.getObj().get(position).getId(), dingYueSanJiModel.getObj().get(position).getName(), position);
            }

        }
    }
}
