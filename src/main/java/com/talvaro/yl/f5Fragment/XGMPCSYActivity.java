/*
 * Lets the user pick service categories from a server-loaded two-level list and returns the chosen
 * names and ids to the calling screen. onCreate builds the views, then getErJiFenLei posts the
 * request. On success it inflates one titled grid per top-level group, each backed by its own
 * adapter over the shared kdBiaoQianModel. Grid taps flip each category's isSel flag and keep
 * fuWuPaiXuId and fuWuPaiXuName in step. The confirm button joins those two lists into comma-ended
 * strings sent back through setResult, and values passed in through the intent seed both the lists
 * and the isSel flags.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.talvaro.yl.Model.F5Model.KDBiaoQianModel;
import com.talvaro.yl.Model.F5Model.SecondMenuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f1Fragment.MenuAdapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

public class XGMPCSYActivity extends Activity {
    /**
     * Parsed server response; its isSel flags are the single record of which grid cells are
     * selected, read by every adapter and every click handler.
     */
    private KDBiaoQianModel kdBiaoQianModel;
    private SecondMenuModel secondMenuModel;
    private Gson mGson;
    /**
     * One adapter per top-level group, added in group order, so index k here matches the grid
     * whose view id was set to k.
     */
    private List<BaseAdapter> biaoQianAdapter;
    private SecondAdapter secondAdapter;
    private MenuAdapter menuAdapter;
    private LinearLayout f3_ll_dongTai;
    private int scrllViewWidth = 0, scrollViewMiddle = 0;

    /**
     * Parallel to fuWuPaiXuName: entry i of each belongs to the same category, and additions and
     * removals always touch both lists at the same index.
     */
    private List<String> fuWuPaiXuId = new ArrayList<>();//存储点击的服务类型
    private List<String> fuWuPaiXuName = new ArrayList<>();//存储点击的服务类型
    /**
     * Previously chosen names from the intent, separated by spaces; null when the extra is
     * absent, which TextUtils.isEmpty treats as empty.
     */
    private String congShiYuName = "";
    /**
     * Comma-separated ids that pair with the congShiYuName entries by position.
     */
    private String shangChuangCongShiYuId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secode_menu);
        initUI();
        getErJiFenLei();
    }

    /**
     * Must run before getErJiFenLei, because the response handler reads f3_ll_dongTai, mGson and
     * both intent values set here.
     */
    private void initUI() {
        f3_ll_dongTai = findViewById(R.id.f3_ll_dongTai);
        mGson = new Gson();
        Intent intent = getIntent();
        congShiYuName = intent.getStringExtra("congShiYuName");
        shangChuangCongShiYuId = intent.getStringExtra("shangChuangCongShiYuId");
        FrameLayout selsectItem_fl_back = findViewById(R.id.tma_fl_back);
        selsectItem_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button sjm_btn_ok = findViewById(R.id.sjm_btn_ok);
        sjm_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each entry is followed by a comma, so names [A, B] give "A,B," and an empty
                // selection gives "".
                StringBuilder sb = new StringBuilder();
                StringBuilder sbId = new StringBuilder();
                for (int i = 0; i < fuWuPaiXuName.size(); i++) {
                    sb.append(fuWuPaiXuName.get(i)).append(",");
                    sbId.append(fuWuPaiXuId.get(i)).append(",");
                }
                Intent intent = new Intent(UIUtils.getContext(), LiJiKaiDianActivity.class);
                intent.putExtra("congShiYu", sb.toString());
                intent.putExtra("congShiYuId", sbId.toString());
                // Returns both joined strings to the activity that started this one for a result,
                // under code 444.
                setResult(444, intent);
                finish();
            }
        });
    }

    /**
     * Shows a progress dialog and posts with no parameters; both callbacks dismiss the dialog.
     */
    private void getErJiFenLei() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", XGMPCSYActivity.this);
        Xutils.getInstance().post(Confing.erJiFenLeiUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                kdBiaoQianModel = mGson.fromJson(result, KDBiaoQianModel.class);
                if (kdBiaoQianModel.isSuccess()) {
                    biaoQianAdapter = new ArrayList<>();
                    // Clears earlier rows so that a repeated load does not stack grids.
                    f3_ll_dongTai.removeAllViews();
                    // Seeds the selection lists from the intent. Names are split on spaces and
                    // ids on commas, and the name array drives the loop, so each name pairs with
                    // the id at the same position.
                    if (!TextUtils.isEmpty(congShiYuName) && !TextUtils.isEmpty(shangChuangCongShiYuId)) {
                        String sbName[] = congShiYuName.split(" ");
                        String sbId[] = shangChuangCongShiYuId.split(",");
                        for (int i = 0; i < sbName.length; i++) {
                            fuWuPaiXuName.add(sbName[i]);
                            fuWuPaiXuId.add(sbId[i]);
                        }
                    }
                    for (int k = 0; k < kdBiaoQianModel.getObj().size(); k++) {
                        //如果第一次添加的时候就判断是否是默认添加
                        if (!TextUtils.isEmpty(congShiYuName) && !TextUtils.isEmpty(shangChuangCongShiYuId)) {
                            for (int f = 0; f < kdBiaoQianModel.getObj().get(k).getCategories().size(); f++) {
                                if (fuWuPaiXuName.contains(kdBiaoQianModel.getObj().get(k).getCategories().get(f).getName())) {
                                    kdBiaoQianModel.getObj().get(k).getCategories().get(f).setIsSel(1);
                                }
                            }
                        }
                        View view = View.inflate(XGMPCSYActivity.this, R.layout.qi_ye_biao_qian_gridview_layout, null);
                        TextView sanJi_tv_title = view.findViewById(R.id.sanJi_tv_title);
                        sanJi_tv_title.setText(kdBiaoQianModel.getObj().get(k).getName());
                        final MyGridView si_ji_gv_gridView = view.findViewById(R.id.si_ji_gv_gridView);
                        // The grid's view id becomes its group index, which the click listener
                        // reads back to find both its group in kdBiaoQianModel and its adapter in
                        // biaoQianAdapter.
                        si_ji_gv_gridView.setId(k);
                        KaiDianBiaoQian_Adapter siJiBiaoQianAdapter = new KaiDianBiaoQian_Adapter(kdBiaoQianModel, k);
                        biaoQianAdapter.add(siJiBiaoQianAdapter);
                        si_ji_gv_gridView.setAdapter(siJiBiaoQianAdapter);

                        si_ji_gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //选中 或者取消选择
                                if (kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getIsSel() == 0) {//表示该条目没有选择
                                    //统计当前已经被选择的内容
                                    int x = 0;
                                    for (int i = 0; i < kdBiaoQianModel.getObj().size(); i++) {
                                        for (int d = 0; d < kdBiaoQianModel.getObj().get(i).getCategories().size(); d++) {
                                            if (kdBiaoQianModel.getObj().get(i).getCategories().get(d).getIsSel() == 1) {
                                                x++;
                                            }
                                        }
                                    }
                                    if (x >= 3) {
                                        Toast.makeText(UIUtils.getContext(), "最多选择三个", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }
                                // Deselect: clears the flag and removes the first list entry whose
                                // id equals this category's id, at the same index from both lists.
                                if (kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getIsSel() == 1) {//1表示此标签已经被选择了
                                    kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).setIsSel(0);
                                    for (int i = 0; i < fuWuPaiXuId.size(); i++) {
                                        if (kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getId().equals(fuWuPaiXuId.get(i))) {
                                            fuWuPaiXuName.remove(i);
                                            fuWuPaiXuId.remove(i);
                                            break;
                                        }
                                    }

                                } else {//0表示没有被选择
                                    // Select: sets the flag and appends the id and name, so the
                                    // returned order is the seeded entries followed by taps in the
                                    // order made.
                                    kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).setIsSel(1);
                                    fuWuPaiXuId.add(kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getId());
                                    fuWuPaiXuName.add(kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getName());
                                }
                                // Only this group's adapter is refreshed, since a tap changes
                                // flags in one group only.
                                biaoQianAdapter.get(si_ji_gv_gridView.getId()).notifyDataSetChanged();
                            }
                        });
                        f3_ll_dongTai.addView(view);
                    }
                } else {
                    // On a failed response no grids are built and the server message is shown.
                    Toast.makeText(XGMPCSYActivity.this, kdBiaoQianModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                // Request failure closes the dialog and shows the error text; the lists and any
                // grids stay as they were.
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(XGMPCSYActivity.this, "错误=" + ex, Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Leaves without calling setResult, so the caller receives the default canceled result and
        // no selection.
        super.onBackPressed();
        finish();
    }
}
