/*
 * Shows server-supplied category groups as titled grids and returns the names the user flags, with
 * result code 666. getErJiFenLei loads the list from Confing.erJiFenLeiUrl into kdBiaoQianModel.
 * Each grid click toggles a category's isSel flag in that model, capped by a count taken across
 * all groups. The OK button scans the model for flagged entries, so the model is the only
 * selection state. Nothing is preselected here; categories start with whatever isSel the parsed
 * response carries.
 */
package com.talvaro.yl.f5Fragment;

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

public class SecondJiMenuActivity extends Activity {


    private SecondMenuModel secondMenuModel;
    private SecondAdapter secondAdapter;
    private LinearLayout f3_ll_dongTai;
    private MenuAdapter menuAdapter;
    private Gson mGson ;
    private KDBiaoQianModel kdBiaoQianModel;
    private List<BaseAdapter> biaoQianAdapter;

    private int scrllViewWidth = 0;
    private int scrollViewMiddle = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secode_menu);
        initUI();
        // initUI must run first, because the network callback uses the container and mGson that it
        // sets.
        getErJiFenLei();
    }

    private void initUI() {
        f3_ll_dongTai = (LinearLayout) findViewById(R.id.f3_ll_dongTai);
        mGson = new Gson();

        FrameLayout tma_fl_back = (FrameLayout) findViewById(R.id.tma_fl_back);
        tma_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without a result, so the caller gets RESULT_CANCELED.
                SecondJiMenuActivity.this.finish();
            }
        });

        Button sjm_btn_ok = (Button) findViewById(R.id.sjm_btn_ok);
        sjm_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                // Walks groups and their categories in list order, so names come out in display
                // order rather than click order. Each name is followed by a comma; for example,
                // flagged A then B gives "A,B,".
                for (int i = 0; kdBiaoQianModel != null && kdBiaoQianModel.getObj() != null && i <kdBiaoQianModel.getObj().size() ; i++) {
                    for (int j = 0; j <kdBiaoQianModel.getObj().get(i).getCategories().size() ; j++) {
                        //判断被选中的对象
                        if(kdBiaoQianModel.getObj().get(i).getCategories().get(j).getIsSel()==1){
                            sb.append(kdBiaoQianModel.getObj().get(i).getCategories().get(j).getName());
                            sb.append(",");
                        }
                    }
                }
                Intent intent = new Intent(UIUtils.getContext(),LiJiKaiDianActivity.class);
                intent.putExtra("jingYingType",sb.toString());
                // Result code 666 is how the caller identifies this reply carrying jingYingType.
                setResult(666,intent);
                SecondJiMenuActivity.this.finish();

            }
        });
    }
    
    private void getErJiFenLei() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",SecondJiMenuActivity.this);
        Xutils.getInstance().postCacheData(Confing.erJiFenLeiUrl, null, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
                // The parsed model is both the data the grids show and the selection state changed
                // by clicks.
                kdBiaoQianModel = mGson.fromJson(result, KDBiaoQianModel.class);
                if (kdBiaoQianModel.isSuccess()){
                    biaoQianAdapter = new ArrayList<>();
                    //先移除所有的子View
                    f3_ll_dongTai.removeAllViews();
                    
                    for (int i = 0; i < kdBiaoQianModel.getObj().size(); i++) {
                        // Inflates one titled grid section per top-level group, using a different
                        // layout from the preselecting screen.
                        View tag_layout = View.inflate(SecondJiMenuActivity.this, R.layout.san_si_ji_gridview_layout, null);
                        TextView sanJi_tv_title = (TextView) tag_layout.findViewById(R.id.sanJi_tv_title);
                        sanJi_tv_title.setText(kdBiaoQianModel.getObj().get(i).getName());

                        /**
                         * 根据二级标签分类显示不同的数据
                         */
                        final MyGridView si_ji_gv_gridView = (MyGridView) tag_layout.findViewById(R.id.si_ji_gv_gridView);
                        //为每个GridView设置id
                        si_ji_gv_gridView.setId(i);
                        // The grid's id i and this adapter's position in biaoQianAdapter are the
                        // same index, which lets a click find its group and the adapter to
                        // refresh.
                        KaiDianBiaoQian_Adapter biao_qian_m_adapter = new KaiDianBiaoQian_Adapter(kdBiaoQianModel, i);
                        biaoQianAdapter.add(biao_qian_m_adapter);
                        si_ji_gv_gridView.setAdapter(biao_qian_m_adapter);
                        //为每个四级标签中设置点击监听
                        si_ji_gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //得到所有的二级标签下的所有服务 被选中的总个数
                                int isSelectedCount = 0;
                                //判断当前点击的 四级标签的 状态是否被选中 如果被选中了就不判断 未被选中在判断总个数
                                if(kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getIsSel() == 0) {
                                    // Counts flagged categories in every group. The count is
                                    // skipped when the clicked cell is already selected, so
                                    // deselecting always goes through.
                                    for (int i = 0; i < kdBiaoQianModel.getObj().size(); i++) {
                                        for (int j = 0; j < kdBiaoQianModel.getObj().get(i).getCategories().size(); j++) {
                                            //判断标签是否被选中
                                            if (kdBiaoQianModel.getObj().get(i).getCategories().get(j).getIsSel() == 1) {
                                                //说明当前标签 被选中了 总个数++
                                                isSelectedCount++;
                                            }
                                        }
                                    }
                                    //判断  已选总个数是否达到上限
                                    if(isSelectedCount >= 3 ){
                                        // With 3 or more categories already flagged, the new selection is
                                        // refused and the model is left unchanged.
                                        Toast.makeText(UIUtils.getContext(),"最多选择三个",Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    }
                                //说明还未达到上限
                                //判断当前的标签是否被选中 如果已经被选中就取消选中
                                if(kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getIsSel()== 1){
                                    //说明  在点击  被选中 就把标识取消
                                    kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).setIsSel(0);
                                }else{
                                    //说明未被选中 现在 在点击了  讲标识改变 为1
                                    kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).setIsSel(1);
                                }
                                //刷新Adapter
                                biaoQianAdapter.get(si_ji_gv_gridView.getId()).notifyDataSetChanged();
                            }
                        });
                        //把三级标签布局添加到容器中显示
                        f3_ll_dongTai.addView(tag_layout);

                    }
                }else{
                    // On a server-reported failure only its message is shown; the container is
                    // cleared only on success.
                    Toast.makeText(SecondJiMenuActivity.this,kdBiaoQianModel.getMsg(),Toast.LENGTH_SHORT).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                // The raw error text is shown, and kdBiaoQianModel is not set on this path.
                Toast.makeText(SecondJiMenuActivity.this, "错误="+result, Toast.LENGTH_SHORT).show();
            }
        });



    }

    @Override
    public void onBackPressed() {
        // Leaves without calling setResult, so the caller receives RESULT_CANCELED instead of 666.
        super.onBackPressed();
        finish();
    }

    /**
     * Toggles isSelected between 0 and 1 on the clicked secondMenuModel entry, then redraws
     * through secondAdapter. When secondMenuModel is null, the click does nothing.
     */
    private class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (secondMenuModel!=null){
                if(secondMenuModel.getObj().get(position).getIsSelected() == 0){
                    secondMenuModel.getObj().get(position).setIsSelected(1);
                }else {
                    secondMenuModel.getObj().get(position).setIsSelected(0);
                }
                secondAdapter.notifyDataSetChanged();
            }

        }
    }
}
