/*
 * Shows a two-level job-position picker and hands the user's choice back to the caller. On
 * creation it posts to a cached endpoint, parses the reply with Gson into YiXiangZhiWeiModel, and
 * builds one inflated block per top-level entry, each holding a title and a grid of that entry's
 * occupations. Tapping a block returns the top-level id and name with result code 212. Tapping a
 * grid cell returns that occupation's id and name with code 232, and either choice finishes the
 * activity. Each view's id is set to its loop index so click handlers can find their entry again
 * in the shared model field.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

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
import com.talvaro.yl.Model.F5Model.SecondMenuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f1Fragment.MenuAdapter;
import com.talvaro.yl.f5Fragment.SecondAdapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位筛选
 */
public class ZhiWeiShaiXuanActivity extends Activity {

    /*滚动框的宽度*/
    private int scrllViewWidth =0;
    /*滚动框的中部位置*/
    private  int scrollViewMiddle = 0;
    /**
     * Container that receives one inflated block per top-level entry, in reply order.
     */
    private LinearLayout f3_ll_dongTai;
    private SecondMenuModel secondMenuModel;
    private Gson mGson;
    private SecondAdapter secondAdapter;
    private List<String> fuWuPaiXuId=new ArrayList<>();
    private List<String> fuWuPaiXuName=new ArrayList<>();
    private MenuAdapter menuAdapter;

    /**
     * One grid adapter per block, in the same index order as the blocks; rebuilt on every
     * successful reply.
     */
    private List<BaseAdapter> biaoQianAdapter;
    /**
     * Latest parsed reply; click handlers read it at click time, so it must still be the list the
     * blocks were built from.
     */
    private YiXiangZhiWeiModel suoShuHangYeModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_wei_shai_xuan);
        // initUI must run first, because the success callback uses f3_ll_dongTai and mGson, which
        // it assigns.
        initUI();
        getErJiFenLei();
    }


    /**
     * 初始化控件
     */
    private void initUI() {
        f3_ll_dongTai = (LinearLayout) findViewById(R.id.f3_ll_dongTai);
        mGson = new Gson();
        FrameLayout tma_fl_back = (FrameLayout) findViewById(R.id.tma_fl_back);
        tma_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZhiWeiShaiXuanActivity.this.finish();
            }
        });
    }

    /**
     * 获取二级分类
     */
    private void getErJiFenLei() {
        //显示进度条
        ProgressDialogUtil.ShowMessageDialog("请稍后...",ZhiWeiShaiXuanActivity.this);
        // No parameters are sent; the progress dialog shown above is dismissed in both callbacks.
        Xutils.getInstance().postCacheData(Confing.yiXiangZhiWeiUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String json) {

                suoShuHangYeModel = mGson.fromJson(json,YiXiangZhiWeiModel.class);
                if (suoShuHangYeModel.isSuccess()){
                    biaoQianAdapter = new ArrayList<>();
                    // Cleared only on success, so a repeated load replaces the blocks instead of
                    // appending duplicates.
                    f3_ll_dongTai.removeAllViews();
                    for (int i=0; i<suoShuHangYeModel.getObj().size(); i++){
                        View qiYeItem = View.inflate(
                                ZhiWeiShaiXuanActivity.this, R.layout.qi_ye_biao_qian_gridview_layout, null);
                        TextView sanJi_tv_title = (TextView) qiYeItem
                                .findViewById(R.id.sanJi_tv_title);
                        // The loop index is stored as the view id; for example the third block
                        // gets id 2, so its click reads getObj().get(2).
                        qiYeItem.setId(i);
                        sanJi_tv_title
                                .setText(suoShuHangYeModel.getObj().get(i).getName());
                        qiYeItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String id1 = suoShuHangYeModel.getObj().get(qiYeItem.getId()).getId();
                                String id1Name = suoShuHangYeModel.getObj().get(qiYeItem.getId()).getName();
                                Intent intent = new Intent();
                                intent.putExtra("positionid1Name",id1Name);
                                intent.putExtra("positionid1",id1);
                                // Code 212 tells the caller a top-level entry was chosen; its id
                                // and name travel as "positionid1" and "positionid1Name".
                                ZhiWeiShaiXuanActivity.this.setResult(212,intent);
                                ZhiWeiShaiXuanActivity.this.finish();
                            }
                        });

                        MyGridView si_ji_gv_gridView = (MyGridView) qiYeItem
                                .findViewById(R.id.si_ji_gv_gridView);
                        // The grid also carries index i, so its item listener can find the parent
                        // entry without capturing the loop variable.
                        si_ji_gv_gridView.setId(i);
                        // The adapter gets the whole model plus the index of the entry whose
                        // occupations it shows.
                        YiXiangZhiWei_Adapter hangYeAdapter = new YiXiangZhiWei_Adapter(suoShuHangYeModel,i);
                        biaoQianAdapter.add(hangYeAdapter);
                        si_ji_gv_gridView.setAdapter(hangYeAdapter);
                        si_ji_gv_gridView
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                                            int arg2, long arg3) {
                                        // arg2 is the tapped cell's position; for example cell 3
                                        // in block 1 resolves to
                                        // getObj().get(1).getOccupation().get(3).
                                        String id2 = suoShuHangYeModel.getObj().get(si_ji_gv_gridView.getId()).getOccupation().get(arg2).getId();
                                        String id2Name = suoShuHangYeModel.getObj().get(si_ji_gv_gridView.getId()).getOccupation().get(arg2).getName();
                                        Intent intent = new Intent();
                                        intent.putExtra("positionid2Name",id2Name);
                                        intent.putExtra("positionid2",id2);
                                        // Code 232 marks an occupation-level choice, returned
                                        // under "positionid2" and "positionid2Name".
                                        ZhiWeiShaiXuanActivity.this.setResult(232,intent);
                                        ZhiWeiShaiXuanActivity.this.finish();
                                    }
                                });

                        f3_ll_dongTai.addView(qiYeItem);
                    }
                } else {
                    // On an unsuccessful reply the server message is shown and the existing blocks
                    // are left untouched.
                    Toast.makeText(ZhiWeiShaiXuanActivity.this,suoShuHangYeModel.getMsg(),Toast.LENGTH_SHORT).show();
                }
                //隐藏进度条
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String errerMessage) {
                //隐藏进度条
                ProgressDialogUtil.DisMisMessage();
                // The dialog is dismissed before the error text is shown, so no spinner stays over
                // the toast.
                Toast.makeText(ZhiWeiShaiXuanActivity.this,"错误="+errerMessage,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*返回*/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
