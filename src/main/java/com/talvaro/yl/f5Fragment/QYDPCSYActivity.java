/*
 * Lets the user pick service categories from a server-supplied two-level list and returns the
 * picks to the caller. onCreate builds the view, then getErJiFenLei posts to
 * Confing.erJiFenLeiUrl. On success each top-level group becomes a titled grid whose cells toggle
 * a category's isSel flag. Preselections arrive as the congShiYuName and shangChuangCongShiYuId
 * extras; they are flagged in the model and seeded into the parallel lists fuWuPaiXuName and
 * fuWuPaiXuId, which clicks keep in step. The OK button joins those lists into comma-terminated
 * strings and sends them back with result code 444.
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

/**
 * 选择服务排序的界面
 */
public class QYDPCSYActivity extends Activity {


    private SecondMenuModel secondMenuModel;
    private SecondAdapter secondAdapter;
    private LinearLayout f3_ll_dongTai;
    private MenuAdapter menuAdapter;
    private Gson mGson ;
    private KDBiaoQianModel kdBiaoQianModel;
    private List<BaseAdapter> biaoQianAdapter;
    private int scrllViewWidth = 0;
    private int scrollViewMiddle = 0;
    /**
     * Ids of the chosen categories, index-aligned with fuWuPaiXuName. The OK button reads both
     * lists by the same index, so every add or remove must touch both.
     */
    private List<String> fuWuPaiXuId = new ArrayList<>();
    private List<String> fuWuPaiXuName = new ArrayList<>();
    /**
     * These are overwritten in initUI with the intent extras, which may be null. getErJiFenLei
     * seeds selections from them only when both are non-empty.
     */
    private String congShiYuName="",shangChuangCongShiYuId="";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secode_menu);
        // initUI must run first, because the network callback relies on the container, mGson and
        // the preselection extras that it fills.
        initUI();
        getErJiFenLei();
    }

    private void initUI() {
        f3_ll_dongTai = (LinearLayout) findViewById(R.id.f3_ll_dongTai);
        mGson = new Gson();
        //接收上个页面传过来的参数
        Intent intent = getIntent();
        congShiYuName = intent.getStringExtra("congShiYuName");
        shangChuangCongShiYuId =  intent.getStringExtra("shangChuangCongShiYuId");

        //返回上个界面
        FrameLayout tma_fl_back = (FrameLayout) findViewById(R.id.tma_fl_back);
        tma_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without setting a result, so the caller gets RESULT_CANCELED.
                QYDPCSYActivity.this.finish();
            }
        });
        
        //选择完成
        Button sjm_btn_ok = (Button) findViewById(R.id.sjm_btn_ok);
        sjm_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                StringBuilder sbId = new StringBuilder();

                // Loops over the id list and reads the name at the same index. For example, names
                // [A, B] and ids [1, 2] give "A,B," and "1,2,". Every entry gets a trailing comma,
                // and an empty selection yields two empty strings.
                for (int i = 0; i <fuWuPaiXuId.size() ; i++) {
                    sb.append(fuWuPaiXuName.get(i));
                    sb.append(",");

                    sbId.append(fuWuPaiXuId.get(i));
                    sbId.append(",");
                }
                Intent intent = new Intent(UIUtils.getContext(),QiYeDianPuXinXiCaiLiaoActivity.class);
                intent.putExtra("congShiYu",sb.toString());
                intent.putExtra("congShiYuId",sbId.toString());
                // The Intent only carries the extras back; the caller identifies this reply by
                // result code 444.
                setResult(444,intent);
                QYDPCSYActivity.this.finish();

            }
        });
    }
    
    private void getErJiFenLei() {
        // The dialog is dismissed in both the success and error callbacks.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",QYDPCSYActivity.this);
        Xutils.getInstance().postCacheData(Confing.erJiFenLeiUrl, null, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
                // The parsed model becomes the shared selection state that the grid click
                // listeners read and change.
                kdBiaoQianModel = mGson.fromJson(result, KDBiaoQianModel.class);
                if (kdBiaoQianModel.isSuccess()){
                    biaoQianAdapter = new ArrayList<>();
                    //先移除所有的子View
                    f3_ll_dongTai.removeAllViews();

                    //从上个界面传过来的字
                    //分解
                    if(!TextUtils.isEmpty(congShiYuName) && !TextUtils.isEmpty(shangChuangCongShiYuId)) {
                        // Names are split on spaces and ids on commas, then paired by index. For
                        // example, "A B" with "1,2," gives (A,1) and (B,2), because split drops
                        // the trailing empty piece.
                        String[] split = congShiYuName.split(" ");
                        String[] splitId = shangChuangCongShiYuId.split(",");
                        for (int i = 0; i < split.length; i++) {
                            fuWuPaiXuName.add(split[i]);
                            fuWuPaiXuId.add(splitId[i]);
                        }
                    }

                    for (int i = 0; i < kdBiaoQianModel.getObj().size(); i++) {

                        //判断是不是从上个界面传过来的值
                        if(!TextUtils.isEmpty(congShiYuName) && !TextUtils.isEmpty(shangChuangCongShiYuId)){
                            // A category is flagged when its name appears anywhere inside
                            // congShiYuName as a substring. This is a text match, not an id match.
                            for (int j=0;j< kdBiaoQianModel.getObj().get(i).getCategories().size();j++){
                                //判断 上个ui传过来的文字  是否包含在此当前的集合
                                if(congShiYuName.contains( kdBiaoQianModel.getObj().get(i).getCategories().get(j).getName())){
                                    //传过来的
                                    //让该对象的 被选中标识为1
                                    kdBiaoQianModel.getObj().get(i).getCategories().get(j).setIsSel(1);
                                }
                            }
                        }

                        View tag_layout = View.inflate(QYDPCSYActivity.this, R.layout.qi_ye_biao_qian_gridview_layout, null);
                        TextView sanJi_tv_title = (TextView) tag_layout.findViewById(R.id.sanJi_tv_title);
                        sanJi_tv_title.setText(kdBiaoQianModel.getObj().get(i).getName());

                        /**
                         * 根据二级标签分类显示不同的数据
                         */
                        final MyGridView si_ji_gv_gridView = (MyGridView) tag_layout.findViewById(R.id.si_ji_gv_gridView);
                        //为每个GridView设置id
                        si_ji_gv_gridView.setId(i);
                        // Each adapter receives the shared model and the group index. Storing it
                        // in biaoQianAdapter at position i matches the grid's id i, which is how a
                        // click later finds the adapter to refresh.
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
                                    // Counts flagged categories across all groups, not just this
                                    // grid. The count runs only when the clicked cell is
                                    // unselected, so deselecting is never blocked.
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
                                        // With 3 or more categories already flagged, the click is refused
                                        // and no state changes.
                                        Toast.makeText(UIUtils.getContext(),"最多选择三个",Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                 }

                                // Deselecting clears the flag and removes the first list entry
                                // with the same id. Selecting sets the flag and appends both id
                                // and name, so list order follows click order after the
                                // preselected entries.
                                if(kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getIsSel()== 1){
                                    //说明  在点击  被选中 就把标识取消
                                    kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).setIsSel(0);
                                    //循环遍历 一个集合 为从中删除改对象
                                    for (int i = 0; i < fuWuPaiXuId.size(); i++) {
                                        //判断选择当前的  和  选择的 集合中 的  id 是否相同
                                        if(kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getId().equals(fuWuPaiXuId.get(i))){
                                            // The name is removed at the same index as the id,
                                            // which keeps the two lists aligned.
                                            fuWuPaiXuName.remove(i);
                                            fuWuPaiXuId.remove(i);
                                            break;
                                        }
                                    }
                                }else{
                                    //说明未被选中 现在 在点击了  讲标识改变 为1
                                    kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).setIsSel(1);
                                    fuWuPaiXuId.add(kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getId());
                                    fuWuPaiXuName.add(kdBiaoQianModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getName());
                                }
                                //刷新Adapter
                                biaoQianAdapter.get(si_ji_gv_gridView.getId()).notifyDataSetChanged();
                            }
                        });
                        //把三级标签布局添加到容器中显示
                        f3_ll_dongTai.addView(tag_layout);

                    }
                }else{
                    // On a server-reported failure only the message is shown; existing grids are
                    // left as they were, since views are cleared only on success.
                    Toast.makeText(QYDPCSYActivity.this,kdBiaoQianModel.getMsg(),Toast.LENGTH_SHORT).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                // Shows the raw error text. The preselection lists stay empty, because seeding
                // happens only on success.
                Toast.makeText(QYDPCSYActivity.this, "错误="+result, Toast.LENGTH_SHORT).show();
            }
        });



    }

    @Override
    public void onBackPressed() {
        // Leaves without setting a result, so the caller receives RESULT_CANCELED rather than 444.
        super.onBackPressed();
        finish();
    }
}
