/*
 * Lets the user pick one industry from a server-supplied list grouped by parent industry, and
 * hands the pick back to the calling screen. onCreate wires the views, then getErJiFenLei fetches
 * the list, parses it into suoShuHangYeModel and builds one titled grid per group, each with its
 * own SuoShuHangYe_Adapter. The model is the shared selection state: grid clicks write isSelected
 * flags into it, the adapters draw from those flags, and the OK button scans them to build the
 * result.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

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
import com.talvaro.yl.Model.F5Model.SuoShuHangYeModel;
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

public class SuoShuHangYeActivity extends Activity{

    /**
     * Container that receives one inflated title-plus-grid block per top-level group from the
     * response.
     */
    private LinearLayout   f3_ll_dongTai;
    private Gson mGson;
    private MenuAdapter menuAdapter;
    private SecondAdapter secondAdapter;
    /**
     * Parsed response and the single source of selection state. Every adapter renders from it and
     * the OK handler reads it, so all of them must share this one instance.
     */
    private SuoShuHangYeModel suoShuHangYeModel;
    private SecondMenuModel secondMenuModel;
    private   int  scrllViewWidth  =  0;
    private  int   scrollViewMiddle=  0;
    private List<String >  fuWuPaiXuId  =  new ArrayList<>() ;
    private List<String >  fuWuPaiXuName  =  new ArrayList<>() ;
    private String  congShiYuName   =  "";
    private String  shangChuangCongShiYuId  =  "";
    /**
     * One adapter per group, added in the same order as getObj(), so index i here always matches
     * group i in the model.
     */
    private List<BaseAdapter> biaoQianAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suo_shu_hang_ye);

        // initUI must run first because the network callback uses f3_ll_dongTai and mGson, which
        // are set there.
        initUI();
        getErJiFenLei() ;

    }
    private void initUI() {
        f3_ll_dongTai = (LinearLayout) findViewById(R.id.f3_ll_dongTai);

        mGson = new Gson() ;
        Intent  intent   =   getIntent() ;
        // Both extras come from the launching intent and are null when the caller did not supply
        // them.
        congShiYuName   =   intent.getStringExtra("congShiYuName") ;
        shangChuangCongShiYuId  =  intent.getStringExtra("shangChuangCongShiYuId") ;


        FrameLayout tma_fl_back =   findViewById(R.id.tma_fl_back) ;
        tma_fl_back .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish() ;
            }
        });

        Button sjm_btn_ok    =  (Button ) findViewById(R.id.sjm_btn_ok) ;
        sjm_btn_ok .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String industryId  =  "" ;
                String industryName = "" ;
                // Scans every item of every group. The click handler leaves at most one item
                // selected, so the last match is that item; with no selection both extras stay
                // empty strings.
                for (int i = 0; suoShuHangYeModel != null && suoShuHangYeModel.getObj() != null && i < suoShuHangYeModel.getObj().size(); i++) {
                    for (int j = 0; j < suoShuHangYeModel.getObj().get(i).getBsMeetingIndustry().size(); j++) {
                        if (suoShuHangYeModel.getObj().get(i).getBsMeetingIndustry().get(j).isSelected()) {
                            industryId = suoShuHangYeModel.getObj().get(i).getBsMeetingIndustry().get(j).getId();
                            industryName  =  suoShuHangYeModel.getObj().get(i).getBsMeetingIndustry().get(j).getIndustryName() ;
                        }
                    }
                }
                Intent   intent = new Intent(UIUtils.getContext(), LiJiKaiDianActivity.class);
                intent.putExtra("congShiYu",  industryName);
                intent.putExtra("congShiYuId" ,  industryId) ;
                // The caller reads result code 444 with the extras congShiYu (industry name) and
                // congShiYuId.
                setResult(444,intent);
                finish();

            }
        });

    }
    private void getErJiFenLei() {
        // The wait dialog is dismissed on both the success and the error path below.
        ProgressDialogUtil .ShowMessageDialog("请稍后...",this);

        Xutils.getInstance().postCacheData(Confing.suoShuHangYeUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                suoShuHangYeModel =  mGson.fromJson(result, SuoShuHangYeModel.class);

                // When the server reports failure no grids are built; only its message is toasted.
                if (suoShuHangYeModel.isSuccess()) {
                    biaoQianAdapter = new ArrayList<>();

                    // Clearing first keeps a repeated load from stacking a second set of groups
                    // under the first.
                    f3_ll_dongTai.removeAllViews();
                    for (int i = 0; i <  suoShuHangYeModel.getObj().size(); i++) {
                        View view = View.inflate(SuoShuHangYeActivity.this, R.layout.qi_ye_biao_qian_gridview_layout, null);
                        TextView sanJi_tv_title = (TextView) view.findViewById(R.id.sanJi_tv_title);
                        sanJi_tv_title .setText(suoShuHangYeModel.getObj().get(i).getIndustryName());

                        MyGridView   myGridView =  view.findViewById(R.id.si_ji_gv_gridView) ;

                        final    MyGridView   si_ji_gv_gridView  =  myGridView ;
                        // The loop index changes after each pass, so the listener can't capture
                        // it; the group index is stored as the grid's view id and read back on
                        // click.
                        si_ji_gv_gridView.setId(i);
                        final SuoShuHangYe_Adapter  adapter =new SuoShuHangYe_Adapter(suoShuHangYeModel,i) ;
                        biaoQianAdapter.add(adapter) ;
                        si_ji_gv_gridView.setAdapter(adapter);


                        si_ji_gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Clears every item in every group and sets exactly one. For
                                // example, tapping position 1 in the grid with id 2 selects only
                                // obj[2].industry[1]. Every group's adapter is refreshed, so a
                                // highlight left in another group disappears as well.
                                for (int i = 0; i < suoShuHangYeModel.getObj().size(); i++) {
                                    for (int j = 0; j < suoShuHangYeModel.getObj().get(i).getBsMeetingIndustry().size(); j++) {
                                        if (position == j  && i==si_ji_gv_gridView.getId()) {
                                            suoShuHangYeModel.getObj().get(i).getBsMeetingIndustry().get(j).setSelected(true);
                                        } else{
                                            suoShuHangYeModel.getObj().get(i).getBsMeetingIndustry().get(j).setSelected(false);

                                        }
                                    }
                                    biaoQianAdapter.get(i) .notifyDataSetChanged();
                                }



                            }
                        });

                        f3_ll_dongTai.addView(view);

                    }
                } else {
                    Toast.makeText(SuoShuHangYeActivity.this,suoShuHangYeModel.getMsg(),Toast.LENGTH_SHORT).show();
                }

                // Runs after both the success and the failure branch of a parsed response.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();

                Toast.makeText(SuoShuHangYeActivity.this,"错误="+ex,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Closes the screen without setting a result, so the caller gets no industry.
     */
    public void onBackPressed() {
        super.onBackPressed();

        finish() ;

    }

}
