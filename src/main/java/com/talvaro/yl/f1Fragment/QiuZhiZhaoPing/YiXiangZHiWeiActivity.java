/*
 * Loads position categories from a cached POST request and builds one titled grid per category
 * inside f3_ll_dongTai, each grid backed by its own YiXiangZhiWei_Adapter over the same shared
 * suoShuHangYeModel. Tapping a cell clears the selected flag on every occupation in every
 * category, sets it on the tapped one, and refreshes all adapters, so at most one occupation is
 * selected at a time. The confirm button scans the model for that occupation and hands its name
 * and id back to the caller with result code 222.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.LiJiKaiDianActivity;
import com.talvaro.yl.Model.F5Model.SecondMenuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f1Fragment.MenuAdapter;
import com.talvaro.yl.f5Fragment.SecondAdapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

public class YiXiangZHiWeiActivity extends Activity {

    private int scrllViewWidth = 0;
    private int scrollViewMiddle = 0;

    private MenuAdapter menuAdapter;
    private SecondAdapter secondAdapter;
    private SecondMenuModel secondMenuModel;
    private Gson mGson;




    private  String congShiYuName ="";
    private String shangChuangCongShiYuId = "";
    //意向职位列表数据
    private YiXiangZhiWeiModel suoShuHangYeModel;
    private LinearLayout f3_ll_dongTai;
    /**
     * Holds one adapter per category, in the same order as getObj(), so index x in the click
     * handler refers to category x's adapter.
     */
    private List<BaseAdapter>biaoQianAdapter;

    private List<String> fuWuPaiXuId = new ArrayList<>();
    private List<String> fuWuPaiXuName = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_xiang_zhi_wei);
        // initUI must run first because the network callback uses f3_ll_dongTai and mGson, which
        // are assigned there.
        initUI();
        //初始化接口
        getErJiFenLei();
    }

    private void initUI() {
        f3_ll_dongTai = (LinearLayout) findViewById(R.id.f3_ll_dongTai);
        mGson = new Gson();
        Intent intent = getIntent();
        congShiYuName = intent.getStringExtra("congShiYuName");
        // getStringExtra returns null when the launching Intent lacks the extra, so these fields
        // can end up null.
        shangChuangCongShiYuId= intent.getStringExtra("shangChuangCongShiYuId");;
        //监听点击事件
        FrameLayout fl_back = (FrameLayout) findViewById(R.id.tma_fl_back);
        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button sjm_btn_ok = (Button) findViewById(R.id.sjm_btn_ok);
        sjm_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values stay empty when nothing is selected or the model has not loaded yet;
                // the null check in the loop condition covers the case where the request never
                // succeeded.
                String occupationId = "";
                String occupationName = "";
                for (int x=0;suoShuHangYeModel != null && x<suoShuHangYeModel.getObj().size();x++){
                    for (int y=0;y<suoShuHangYeModel.getObj().get(x).getOccupation().size();y++){
                        if (suoShuHangYeModel.getObj().get(x).getOccupation().get(y).isSelected()){
                            occupationId = suoShuHangYeModel.getObj().get(x).getOccupation().get(y).getId();
                            occupationName = suoShuHangYeModel.getObj().get(x).getOccupation().get(y).getName();
                        }
                    }
                }
                // The caller receives the extras yiXiangZhiWei and yiXiangZhiWeiId together with
                // result code 222.
                Intent intent = new Intent(UIUtils.getContext(),LiJiKaiDianActivity.class);
                intent.putExtra("yiXiangZhiWei",occupationName);
                intent.putExtra("yiXiangZhiWeiId",occupationId);
                setResult(222,intent);
                YiXiangZHiWeiActivity.this.finish();

            }
        });
    }

    /**
     * 初始化二级分类页面
     */
    private void getErJiFenLei() {
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", YiXiangZHiWeiActivity.this);
        Xutils.getInstance().postCacheData(Confing.yiXiangZhiWeiUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // This replaces the model that the confirm button and every click listener read,
                // so all grids share the same selection state.
                suoShuHangYeModel = mGson.fromJson(result, YiXiangZhiWeiModel.class);
                if (suoShuHangYeModel.isSuccess()) {
                    biaoQianAdapter = new ArrayList<>();
                    // Clearing old grids first keeps a second response from stacking duplicate
                    // category blocks.
                    f3_ll_dongTai.removeAllViews();
                    for (int i = 0; i < suoShuHangYeModel.getObj().size(); i++) {
                        View inflate = View.inflate(YiXiangZHiWeiActivity.this, R.layout.qi_ye_biao_qian_gridview_layout, null);
                        TextView sanJi_tv_title = (TextView) inflate.findViewById(R.id.sanJi_tv_title);
                        sanJi_tv_title.setText(suoShuHangYeModel.getObj().get(i).getName());
                        final MyGridView si_ji_gv_gridView = (MyGridView) inflate.findViewById(R.id.si_ji_gv_gridView);
                        // The grid's view id is set to its category index so the click listener
                        // can tell which category was tapped. For example, the third grid gets id
                        // 2, and tapping its cell 1 selects obj[2].occupation[1].
                        si_ji_gv_gridView.setId(i);
                        YiXiangZhiWei_Adapter adapter = new YiXiangZhiWei_Adapter(suoShuHangYeModel, i);
                        biaoQianAdapter.add(adapter);
                        si_ji_gv_gridView.setAdapter(adapter);



                        si_ji_gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //现将全部置为未选中,点击谁就只将本身设置为选中
                                for (int x =0;x<suoShuHangYeModel.getObj().size();x++){
                                    for (int y=0;y<suoShuHangYeModel.getObj().get(x).getOccupation().size();y++){
                                        if (position == y&&x==si_ji_gv_gridView.getId()){
                                            suoShuHangYeModel.getObj().get(x).getOccupation().get(y).setSelected(true);
                                        }else {
                                            suoShuHangYeModel.getObj().get(x).getOccupation().get(y).setSelected(false);
                                        }
                                    }
                                    // Every category's adapter is notified, not only the tapped
                                    // one, because the previous selection may sit in a different
                                    // grid.
                                    biaoQianAdapter.get(x).notifyDataSetChanged();
                                }
                            }
                        });
                        f3_ll_dongTai.addView(inflate);
                    }
                } else {
                    // When the server reports failure, no grids are built and its message is shown
                    // instead.
                    Toast.makeText(YiXiangZHiWeiActivity.this, suoShuHangYeModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                ProgressDialogUtil.DisMisMessage();

            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                // The raw error text from the request is shown after the dialog closes.
                Toast.makeText(YiXiangZHiWeiActivity.this, "错误=" + result, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
