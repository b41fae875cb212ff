/*
 * Lists the top-level service categories in a pull-to-refresh grid and sends a tapped category on
 * to its next screen. getMenuListData fetches the list in onCreate and on every pull-down,
 * replacing the parsed model and the adapter each time a load succeeds. ReMengItemClick reads the latest
 * menuModel, so a tap always uses the list currently shown. One fixed category id opens the job
 * screen and every other id opens FuWuErSanJiActivity.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talvaro.yl.Model.F3Model.SanSiModel;
import com.talvaro.yl.Model.f1Model.MenuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.QiuZhiZhaoPingActivity;
import com.talvaro.yl.f2Fragment.FuWuYiJiAdapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.Xutils;

/**
 * 类描述： 2.服务分类
 */

public class FaBuFWXuanZeTypeActivity extends Activity implements PullToRefreshBase.OnRefreshListener2 {

    private Gson mgson;
    private ScrollView toolsScrollview;
    private LinearLayout tools_ll;
    private int scrllViewWidth = 0, scrollViewMiddle = 0;
    private View[] views;
    private TextView[] toolsText;
    //服务分类
    private PullToRefreshGridView qy_gvQiTa_gridView;
    /**
     * The last successful category reply; it stays null until the first successful response
     * arrives, which is why the click handler checks it.
     */
    private MenuModel menuModel;
    private SanSiModel sanSiModel;
    private String yiJiID="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fa_bu_fu_wu_lei_xing);
        mgson = new Gson();
        // 返回键
        FrameLayout xttz_iv_back = (FrameLayout) findViewById(R.id.xttz_iv_back);
        xttz_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //服务分类
        qy_gvQiTa_gridView = (PullToRefreshGridView) findViewById(R.id.qy_gvQiTa_gridView);
        // Only pull-down is enabled, so onPullUpToRefresh is not triggered in this mode and is
        // left empty.
        qy_gvQiTa_gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        qy_gvQiTa_gridView.setOnRefreshListener(this);
        qy_gvQiTa_gridView.setOnItemClickListener(new ReMengItemClick());
        getMenuListData();
    }

    private void getMenuListData() {
        // No parameters are sent, so the whole category list is requested.
        Xutils.getInstance().post(Confing.huoQuFenLeiUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                MenuModel model = mgson.fromJson(result, MenuModel.class);
                if (model.isSuccess()) {
                    menuModel = model;
                    //服务分类
                    qy_gvQiTa_gridView.setAdapter(new FuWuYiJiAdapter(menuModel));
                    qy_gvQiTa_gridView.onRefreshComplete();
                } else {
                    Toast.makeText(FaBuFWXuanZeTypeActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The refresh indicator is ended in the success case, the server-failure case and
                // onBackError alike, so the pull-down header never keeps spinning.
                qy_gvQiTa_gridView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                qy_gvQiTa_gridView.onRefreshComplete();
                Toast.makeText(FaBuFWXuanZeTypeActivity.this, "错误=" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 类描述：服务分类Gridview的Item点击事件
     */
    class ReMengItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (menuModel != null) {
                // A tap is routed by comparing the tapped item's id with one fixed id.
                if (menuModel.getObj().get(position).getId().equals("284FD9ADB4A24D358B18CA2A744BF5A2")) {
                    // 求职招聘
                    Intent intent = new Intent(getApplicationContext(), QiuZhiZhaoPingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(FaBuFWXuanZeTypeActivity.this, FuWuErSanJiActivity.class);
                    // The same id is sent under both "uid" and "yiJiID".
                    intent.putExtra("uid", menuModel.getObj().get(position).getId());
                    intent.putExtra("yiJiID", menuModel.getObj().get(position).getId());
                    startActivity(intent);
                }

            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getMenuListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

}
