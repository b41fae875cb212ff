/*
 * Shows the second-level categories under the category passed in by intent, each as a titled
 * section with a grid of its third-level entries. The caller's "uid" extra is posted as "pid" to
 * Confing.faXianSanSiJiUrl. A successful response is parsed into sanSiModel and the container is
 * rebuilt with one inflated section per obj entry. Tapping a grid cell opens FaBuFuWuActivity with
 * the chosen IDs and names, read from the current model. Pulling down repeats the same request and
 * rebuilds everything.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F3Model.SanSiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FuWuErSanJiActivity extends Activity implements PullToRefreshBase.OnRefreshListener2{
    private Gson mGson;
    /**
     * Read from the "uid" extra in initUI and sent as "pid"; it is null if the extra is absent.
     */
    private String uid="";
    private LinearLayout f3_ll_dongTai;
    /**
     * Latest parsed response; the click listeners read this field when tapped, so after a refresh
     * they index into the new model.
     */
    private SanSiModel sanSiModel;
    /**
     * One adapter per section grid, kept in the same order as obj and recreated on every
     * successful load.
     */
    private  List<BaseAdapter> biaoQianAdapter;
    /**
     * Passed through unchanged to FaBuFuWuActivity as "yiJiID".
     */
    private String yiJiID="";
    private PullToRefreshScrollView fuesj_prv_scrollview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_wu_er_san_ji);
        // initUI must run first, because the request callbacks use mGson, f3_ll_dongTai and the
        // scroll view that it sets up.
        initUI();
        getErJiFenLei();
    }

    private void initUI() {
        f3_ll_dongTai = (LinearLayout) findViewById(R.id.f3_ll_dongTai);
       mGson = new Gson();
        Intent intent=getIntent();
        uid=intent.getStringExtra("uid");
        yiJiID=intent.getStringExtra("yiJiID");
        fuesj_prv_scrollview = (PullToRefreshScrollView) findViewById(R.id.fuesj_prv_scrollview);
        // Only pull-down triggers a refresh in this mode, which is why onPullUpToRefresh has no
        // body.
        fuesj_prv_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        fuesj_prv_scrollview.setOnRefreshListener(this);
        FrameLayout tma_fl_back = (FrameLayout) findViewById(R.id.tma_fl_back);
        tma_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /***
     * 获取二级目录
     */
    private void getErJiFenLei() {
        // The dialog is dismissed in both the success and the error callback.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String, String> map = new HashMap<>();
        map.put("pid",uid);
        Xutils.getInstance().postCacheData(Confing.faXianSanSiJiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SanSiModel model = mGson.fromJson(result, SanSiModel.class);
                if(model.isSuccess()) {
                    sanSiModel = model;
                    biaoQianAdapter = new ArrayList<BaseAdapter>();
                    // Clearing first keeps a refresh from appending a second copy of every
                    // section.
                    f3_ll_dongTai.removeAllViews();
                    for (int i = 0; i < sanSiModel.getObj().size(); i++) {
                        View view = View.inflate(FuWuErSanJiActivity.this, R.layout.fu_wu_er_san_ji_gridview_layout, null);
                        TextView sanJi_tv_title = (TextView) view.findViewById(R.id.sanJi_tv_title);
                        sanJi_tv_title.setText(sanSiModel.getObj().get(i).getMobileName());
                        MyGridView si_ji_gv_gridView = (MyGridView) view.findViewById(R.id.si_ji_gv_gridView);
                        // The grid's view id doubles as its section index; the click listener
                        // reads it back, so tapping position 1 in the grid given id 2 sends
                        // obj[2].categories[1].
                        si_ji_gv_gridView.setId(i);
                        FuWuErSanJi_Adapter faXianFragmentAdapter = new FuWuErSanJi_Adapter(sanSiModel, i);
                        biaoQianAdapter.add(faXianFragmentAdapter);
                        si_ji_gv_gridView.setAdapter(faXianFragmentAdapter);
                        // An anonymous class can capture only a final local, hence this copy.
                        final MyGridView finalSi_ji_gv_gridView = si_ji_gv_gridView;
                        si_ji_gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(UIUtils.getContext(), FaBuFuWuActivity.class);
                                // typeID_3 is the tapped entry's id, and typeID_2 is the id of its
                                // section.
                                intent.putExtra("typeID_3", sanSiModel.getObj().get(finalSi_ji_gv_gridView.getId()).getCategories().get(position).getId());
                                intent.putExtra("typeID_2", sanSiModel.getObj().get(finalSi_ji_gv_gridView.getId()).getId());
                                intent.putExtra("yiJiID",yiJiID);
                                // fuEuTitle and sanJiName both carry the tapped entry's mobile
                                // name; erJiName carries the section's name.
                                intent.putExtra("fuEuTitle", sanSiModel.getObj().get(finalSi_ji_gv_gridView.getId()).getCategories().get(position).getMobileName());
                                intent.putExtra("erJiName",sanSiModel.getObj().get(finalSi_ji_gv_gridView.getId()).getMobileName());
                                intent.putExtra("sanJiName",sanSiModel.getObj().get(finalSi_ji_gv_gridView.getId()).getCategories().get(position).getMobileName());
                                startActivity(intent);
                            }
                        });
                        f3_ll_dongTai.addView(view);
                    }
                }else{
                    // A failed response leaves the previously built sections in place and only
                    // shows the server message.
                    Toast.makeText(FuWuErSanJiActivity.this,model.getMsg(),Toast.LENGTH_SHORT).show();
                }
                // Stopping the refresh indicator here and in onBackError ends the pull gesture
                // whether or not the request succeeds.
                fuesj_prv_scrollview.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                fuesj_prv_scrollview.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(FuWuErSanJiActivity.this,"错误="+error,Toast.LENGTH_SHORT).show();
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
        // The same request runs again with the same "pid", replacing all sections.
        getErJiFenLei();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
