/*
 * Shows the service list for the user id passed in the Intent, takes the screen title from the
 * "fuWuTitle" extra, and opens FuWuActivity when a row is tapped. onCreate runs initUI and then
 * paiHangBangData. That method posts the id, parses the reply with Gson into qiYeFuWuListModel and
 * attaches a new QiYeListAdapter. Pulling down from the top repeats the request. The parsed model
 * stays in a field so ItemClick can turn a tapped row into a service id and title.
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
import com.talvaro.yl.Model.f1Model.QiYeFuWuListModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业服务的列表
 */
public class QiYeFuWuListActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private EditText zs_et_dlmm, zs_et_moneyCount, zs_et_friendNub;
    private Dialog alertDialog;
    private ImageView zshz_img_bg;
    private LinearLayout lsjl_ll_kong;
    private TextView lsjl_tv_message;
    private PullToRefreshListView wdyq_listView;

    private Gson mGson;
    /**
     * Last parsed reply. It is replaced on each load and read by ItemClick, so taps depend on a
     * prior successful load.
     */
    private QiYeFuWuListModel qiYeFuWuListModel;
    private String userID = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_fu_wu_list);

        initUI();
        paiHangBangData();
    }

    private void initUI() {
        mGson = new Gson();
        // The Intent is read once and supplies both the user id and the title text.
        Intent intent = getIntent();
        userID = intent.getStringExtra("userID");
        //返回
        final FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);

        wdyq_listView = (PullToRefreshListView) findViewById(R.id.wdyq_listView);
        // Only pull-from-start is enabled, so the empty onPullUpToRefresh is never reached.
        wdyq_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        wdyq_listView.setOnRefreshListener(this);
        wdyq_listView.setOnItemClickListener(new ItemClick());

        lsjl_ll_kong = (LinearLayout) findViewById(R.id.lsjl_ll_kong);
        // Hidden until a load finds no items or fails.
        lsjl_ll_kong.setVisibility(View.GONE);
        lsjl_tv_message = (TextView) findViewById(R.id.lsjl_tv_message);
        TextView qyfw_tv_title = (TextView) findViewById(R.id.qyfw_tv_title);
        // The title is whatever the caller put in "fuWuTitle". A missing extra gives null, which
        // TextView shows as empty text.
        qyfw_tv_title.setText(intent.getStringExtra("fuWuTitle"));

    }


    private void paiHangBangData() {
        // Both callbacks dismiss this dialog, so it closes on success, server failure and
        // transport error alike.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        // The request key is lowercase "userid", while the Intent extra it comes from is "userID".
        map.put("userid", userID);
        Xutils.getInstance().post(Confing.QiYeFuWuListUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String json) {
                // The success flag, the message and the item list all come from this single parse.
                qiYeFuWuListModel = mGson.fromJson(json, QiYeFuWuListModel.class);
                wdyq_listView.setAdapter(null);
                if (qiYeFuWuListModel.isSuccess()) {
                    if (qiYeFuWuListModel.getObj().size() > 0) {
                        QiYeListAdapter yaoQingHaoYouAdapter = new QiYeListAdapter(qiYeFuWuListModel);
                        wdyq_listView.setAdapter(yaoQingHaoYouAdapter);

                        lsjl_ll_kong.setVisibility(View.GONE);
                    } else {
                        lsjl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // Set on every successful reply, but visible only when the panel was shown
                    // above for an empty list.
                    lsjl_tv_message.setText("没有服务喔~");

                } else {
                    // A failure reported by the server shows the network hint and toasts the
                    // server's msg.
                    lsjl_tv_message.setText("请检查网络后下拉刷新");
                    lsjl_ll_kong.setVisibility(View.VISIBLE);

                    Toast.makeText(UIUtils.getContext(), qiYeFuWuListModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Stops the pull indicator whether the load came from onCreate or from a pull.
                wdyq_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String Error) {
                // A transport error shows the same panel and hint, and toasts the error text.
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
     * Subtracts one from position because the pull-to-refresh list's header row occupies position
     * 0. For example, the first service row arrives as position 1 and maps to obj.get(0).
     */
    class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //跳转到服务详情
            Intent intent = new Intent(QiYeFuWuListActivity.this, FuWuActivity.class);
            List<QiYeFuWuListModel.ObjBean> obj = qiYeFuWuListModel.getObj();
            intent.putExtra("fuWuID", obj.get(position - 1).getId());
            // Every row opened from this list is sent with the same fixed isDianPu value of 1.
            intent.putExtra("isDianPu", 1);
            // The title passed on is the tapped item's title, under the same "fuWuTitle" key this
            // screen reads for its own heading.
            intent.putExtra("fuWuTitle", qiYeFuWuListModel.getObj().get(position - 1).getTitle());

            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull re-runs the whole load and replaces the adapter.
        paiHangBangData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
