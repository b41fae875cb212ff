/*
 * Lets the user pick one part-time job type from a grid and hands the choice back to the calling
 * activity. The list URL arrives in the "str_url" extra and is posted with no parameters; the
 * reply is parsed into menuModel and shown through a JianZhiTypeAdapter built over it. Tapping a
 * cell returns that entry's mobile name and id with result code 222 and finishes, and pull-down
 * reposts the same URL.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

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
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Xutils;

/**
 兼职名称列表
 */
public class JianZhiTypeActivity extends Activity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Latest successful reply; the item click listener reads name and id from it by grid position and
     * ignores clicks while it is still null.
     */
    private JianZhiTyoeModel menuModel;
    private Gson mgson;
    private LinearLayout tools_ll;
    private ScrollView toolsScrollview;
    private TextView[] toolsText;
    private View[] views;
    //刷新控见
    private PullToRefreshGridView qy_gvQiTa_gridView;
    // 滚动条的宽度
    private int scrllViewWidth = 0;
    private int scrollViewMiddle = 0;
    //请求的URL
    private String str_url;
    private String yiJiID = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jian_zhi_type);
        mgson = new Gson();
        FrameLayout fragmentComm_iv_back = (FrameLayout) findViewById(R.id.xttz_iv_back);
        fragmentComm_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化控件
        qy_gvQiTa_gridView = (PullToRefreshGridView) findViewById(R.id.qy_gvQiTa_gridView);
        // Only pull-down refresh is enabled, and it reposts the same str_url.
        qy_gvQiTa_gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        qy_gvQiTa_gridView.setOnRefreshListener(this);
        qy_gvQiTa_gridView.setOnItemClickListener(new ReMengItemClick());
        //获得上频页面传值
        str_url=getIntent().getStringExtra("str_url");
        //获得列表数据
        getMenuListData(str_url);
    }
    /**
     * Grid点击监听
     */
    class ReMengItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (menuModel != null) {
                Intent jianZhiXiangQing=new Intent();
                // position indexes getObj directly, matching the adapter, which draws each cell
                // from the same list at the same index.
                jianZhiXiangQing.putExtra("jianZhiName",menuModel.getObj().get(position).getMobileName());
                jianZhiXiangQing.putExtra("jianZhiId",menuModel.getObj().get(position).getId());
                // The caller must check result code 222 to read the jianZhiName and jianZhiId
                // extras.
                setResult(222,jianZhiXiangQing);
                finish();
            }
        }
    }
    //获得列表数据
    private void getMenuListData(String http_url) {
        // No parameters are posted, so everything the server needs must already be in http_url.
        Xutils.getInstance().post(http_url, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                JianZhiTyoeModel model = mgson.fromJson(result, JianZhiTyoeModel.class);
                if (model.isSuccess()) {
                    menuModel = model;
                    // A new adapter is built on every successful load, so a refresh replaces the
                    // whole grid.
                    qy_gvQiTa_gridView.setAdapter(new JianZhiTypeAdapter(menuModel));
                    qy_gvQiTa_gridView.onRefreshComplete();
                } else {
                    Toast.makeText(JianZhiTypeActivity.this,model.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // onRefreshComplete runs on both branches, so the pull indicator stops even when
                // isSuccess is false.
                qy_gvQiTa_gridView.onRefreshComplete();
            }
            @Override
            public void onBackError(String error) {
                qy_gvQiTa_gridView.onRefreshComplete();
                Toast.makeText(JianZhiTypeActivity.this, "错误=" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getMenuListData(str_url);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }
}
