/*
 * Loads the list of services for the user id passed in the launching Intent and shows it in a
 * pull-to-refresh list. When the list is empty or the request fails, an empty-state panel is shown
 * instead. onCreate reads the extras first and then requests the data. Each pull-down repeats the
 * same request, and both result callbacks end the refresh and close the progress dialog. Tapping a
 * row opens FuWuActivity with the matching service's id and title, taken from the most recently
 * parsed model.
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
 * 个人服务
 */
public class GeRenFuWuListActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Comes from the "userID" extra and is sent as the "userid" parameter on every request.
     */
    private String userID = "";
    private Gson mGson;
    private PullToRefreshListView wdyq_listView;
    private LinearLayout lsjl_ll_kong;
    private TextView lsjl_tv_message;
    /**
     * Replaced on every successful response, so row clicks always index into the latest list.
     */
    private QiYeFuWuListModel qiYeFuWuListModel;
    private Dialog alertDialog;
    private EditText zs_et_dlmm;
    private EditText zs_et_moneyCount;
    private EditText zs_et_friendNub;
    private ImageView zshz_img_bg;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_fu_wu_list);
        // initUI must run first because it sets userID and the views that the request callbacks
        // use.
        initUI();
        paiHangBangData();

    }

    private void initUI() {
        mGson = new Gson();
        Intent intent = getIntent();
        this.userID = intent.getStringExtra("userID");
        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);
        wdyq_listView = (PullToRefreshListView) findViewById(R.id.wdyq_listView);
        // Only pull-from-start is enabled, so onPullUpToRefresh is never triggered.
        wdyq_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        wdyq_listView.setOnRefreshListener(this);
        wdyq_listView.setOnItemClickListener(new ItemClick());
        lsjl_ll_kong = (LinearLayout) findViewById(R.id.lsjl_ll_kong);
        // Stays hidden until a response decides whether the list is empty.
        lsjl_ll_kong.setVisibility(View.GONE);
        lsjl_tv_message = (TextView) findViewById(R.id.lsjl_tv_message);

        //设置标题
        TextView qyfw_tv_title = (TextView) findViewById(R.id.qyfw_tv_title);
        qyfw_tv_title.setText(intent.getStringExtra("fuWuTitle"));

    }

    /**
     * 获取个人服务列表
     */
    private void paiHangBangData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> param = new HashMap<>();
        param.put("userid", userID);
        Xutils.getInstance().post(Confing.geRenFuWuListUrl, param, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Parsing runs before the success flag is checked, so a body that does not parse
                // as the model never reaches the branches below.
                QiYeFuWuListModel model = mGson.fromJson(result, QiYeFuWuListModel.class);
                if (model.isSuccess()) {
                    qiYeFuWuListModel = model;

                    // With zero items the adapter is set to the empty list, and the empty panel is made visible.
                    if (qiYeFuWuListModel.getObj().size() > 0) {
                        wdyq_listView.setAdapter(new QiYeListAdapter(qiYeFuWuListModel));
                        lsjl_ll_kong.setVisibility(View.GONE);
                    } else {
                        wdyq_listView.setAdapter(new QiYeListAdapter(qiYeFuWuListModel));
                        lsjl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // Set on every success, but it is only seen when the empty panel is visible.
                    lsjl_tv_message.setText("没有服务喔~");
                } else {
                    // On a server-side failure the panel asks the user to pull down again, and the
                    // server's msg is shown as a toast.
                    wdyq_listView.setAdapter(null);
                    lsjl_tv_message.setText("请检查网络后下拉刷新");
                    lsjl_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }

                //获取完成数据完成
                wdyq_listView.onRefreshComplete();
                // Called on both branches so the dialog opened at the start of the request is
                // always closed.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                // A transport error shows the same retry hint as a server failure, plus the raw
                // error text.
                lsjl_tv_message.setText("请检查网络后下拉刷新");
                lsjl_ll_kong.setVisibility(View.VISIBLE);
                wdyq_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down reruns the full request, including the progress dialog.
        paiHangBangData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * The position counts the list's pull-to-refresh header row, so position 1 maps to obj index
     * 0.
     */
    class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(GeRenFuWuListActivity.this, FuWuActivity.class);
            List<QiYeFuWuListModel.ObjBean> obj = qiYeFuWuListModel.getObj();
            intent.putExtra("fuWuID", obj.get(position - 1).getId());
            // isDianPu is always 1 from this screen.
            intent.putExtra("isDianPu", 1);
            intent.putExtra("fuWuTitle", qiYeFuWuListModel.getObj().get(position - 1).getTitle());
            startActivity(intent);
        }
    }
}
