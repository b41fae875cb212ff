/*
 * Shows a two-level service catalogue: a left column of first-level categories and a right panel
 * of titled grids for the selected category. getMenuListData fetches the categories, builds one
 * tab per entry and selects the first. That selection triggers getMenuSecondData, which rebuilds
 * the right panel from the response. Tab taps, pull-down refresh and grid taps all work through
 * the same shared state: the loaded models, the tab arrays, and the selected index and id. A grid
 * tap opens FaXianFuWuActivity with that item's name and id.
 */
package com.talvaro.yl;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F3Model.SanSiModel;
import com.talvaro.yl.Model.f1Model.MenuModel;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f4Fragment.FaXianFuWuActivity;
import com.talvaro.yl.f4Fragment.SanSiJi_Adapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 全部服务
 */

public class SouFuWuAllActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {
    private FrameLayout set_iv_back;
    private PullToRefreshScrollView f3_ptr_scrollview;//刷新控件
    private LinearLayout tools_ll,//左边布局
            f3_ll_dongTai;//右边二级动态布局
    /**
     * scrllViewWidth caches the tools scroll view's height, and scrollViewMiddle caches half of
     * it; 0 means not yet measured, so the value is recomputed on the next call.
     */
    private int scrllViewWidth = 0, scrollViewMiddle = 0;
    private Gson mgson;
    /**
     * toolsText and views are indexed by menu position, which is also each tab view's id, so an id
     * from a click can index both arrays and menuModel.getObj().
     */
    private TextView[] toolsText;//存放tab上的itmetext；
    private View[] views;//存放每个item的view
    /**
     * xuanZeCount and shuJuID hold the selected tab's index and category id so that pull-down
     * refresh can reload the same second-level data.
     */
    private int xuanZeCount = 0;//记录当前选择的toolsitem
    private Dialog refreshDialog;

    private MenuModel menuModel;
    private SanSiModel sanSiModel;
    private int secondRequestSeq = 0;
    private String shuJuID = "";
    private boolean isRefresh = false;

    private ScrollView toolsScrollview, hunDongScrollView;
    private LinearLayout tools_progressBar;//加载中的进度view

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sou_fu_wu_all);
        set_iv_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        set_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolsScrollview = (ScrollView) findViewById(R.id.tools_scrlllview);
        tools_ll = (LinearLayout) findViewById(R.id.tools_ll);//上边左边动态布局
        f3_ll_dongTai = (LinearLayout) findViewById(R.id.f3_ll_dongTai);//下边右边动态布局

        tools_progressBar = (LinearLayout)findViewById(R.id.tools_progressBar);
        //下拉刷新
        f3_ptr_scrollview = (PullToRefreshScrollView) findViewById(R.id.f3_ptr_scrollview);
        // Only pull-down is enabled, which is why onPullUpToRefresh is left empty.
        f3_ptr_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        f3_ptr_scrollview.setOnRefreshListener(this);
        // The inner ScrollView of the refresh control, kept so a tab switch can jump the right
        // panel back to the top.
        hunDongScrollView = f3_ptr_scrollview.getRefreshableView();
        mgson = new Gson();
        getMenuListData();//菜单数据
    }

    //获取菜单一级列表
    private void getMenuListData() {
        Xutils.getInstance().post(Confing.huoQuFenLeiUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                f3_ptr_scrollview.onRefreshComplete();
                menuModel = mgson.fromJson(result, MenuModel.class);
                if (menuModel.isSuccess()) {
                    isRefresh = false;
                    // Old tabs are removed and the arrays are reallocated to the new menu size, so
                    // repeated successful loads never append duplicate tabs.
                    tools_ll.removeAllViews();
                    toolsText = new TextView[menuModel.getObj().size()];
                    views = new View[menuModel.getObj().size()];
                    for (int i = 0; i < menuModel.getObj().size(); i++) {
                        View view = UIUtils.inflate(R.layout.item_b_top_nav_layout);//外层view
                        // The index becomes the view id; ToolsClick reads it back as the list
                        // position.
                        view.setId(i);
                        view.setOnClickListener(new ToolsClick());
                        TextView tools_text = (TextView) view.findViewById(R.id.text);//里面的text
                        tools_text.setMaxEms(4);
                        tools_text.setText(menuModel.getObj().get(i).getName());
                        tools_ll.addView(view);
                        toolsText[i] = tools_text;
                        views[i] = view;//item的外层view也保存
                    }
                    // With an empty menu, nothing is selected and the right panel is never
                    // requested.
                    if (menuModel.getObj().size()>0){//如果有数据，初始化加载第一个数据
                        xuanZeCount = 0;
                        shuJuID = menuModel.getObj().get(0).getId();
                        changeTextColor(0);
                        getMenuSecondData(menuModel.getObj().get(0).getId());
                    }
                } else {
                    isRefresh = true;
                    Toast.makeText(SouFuWuAllActivity.this, menuModel.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onBackError(String error) {
                f3_ptr_scrollview.onRefreshComplete();
                isRefresh = true;
                Toast.makeText(SouFuWuAllActivity.this, "错误=" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //获取菜单二级列表
    private void getMenuSecondData(String fenLeiID) {
        // The progress bar is hidden again in both the success and error callbacks.
        tools_progressBar.setVisibility(View.VISIBLE);
        final int seq = ++secondRequestSeq;
        Map<String, String> params = new HashMap<>();
        params.put("pid", fenLeiID);
        Xutils.getInstance().postCacheData(Confing.faXianSanSiJiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if (seq != secondRequestSeq) {
                    return;
                }
                SanSiModel model = mgson.fromJson(result, SanSiModel.class);
                if (model.isSuccess()) {
                    sanSiModel = model;
                    // The panel is cleared only on a successful response, so a failed reply leaves
                    // the previous content on screen.
                    f3_ll_dongTai.removeAllViews();
                    for (int i = 0; i < sanSiModel.getObj().size(); i++) {

                        View view = View.inflate(SouFuWuAllActivity.this, R.layout.san_si_ji_gridview_layout, null);
                        ((TextView) view.findViewById(R.id.sanJi_tv_title)).
                                setText(sanSiModel.getObj().get(i).getMobileName());
                        MyGridView si_ji_gv_gridView = (MyGridView) view.findViewById(R.id.si_ji_gv_gridView);
                        // Each grid's id is its section index, so the click listener can find its
                        // section in sanSiModel. The model is read at click time, so it is the
                        // most recently loaded one.
                        si_ji_gv_gridView.setId(i);
                        si_ji_gv_gridView.setAdapter(new SanSiJi_Adapter(sanSiModel, i));//si_ji_gv_gridView.getId()：两个得到的i都应该一样

                        //点击gridview
                        si_ji_gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(SouFuWuAllActivity.this, FaXianFuWuActivity.class);
                                intent.putExtra("titleName", sanSiModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getMobileName());
                                intent.putExtra("titleID", sanSiModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getId());
                                startActivity(intent);
                            }
                        });
                        f3_ll_dongTai.addView(view);
                    }
                } else {
                    Toast.makeText(SouFuWuAllActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Called on every path so the pull indicator stops, whether the load came from a
                // pull or from a tab tap.
                f3_ptr_scrollview.onRefreshComplete();
                tools_progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBackError(String error) {
                f3_ptr_scrollview.onRefreshComplete();
                tools_progressBar.setVisibility(View.GONE);
                Toast.makeText(SouFuWuAllActivity.this, "错误=" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // If the menu never loaded, it is requested again; otherwise the current tab is
        // re-highlighted and the second level is reloaded with the stored shuJuID.
        if (menuModel == null || !menuModel.isSuccess()) {
            getMenuListData();
        } else {
            changeTextColor(xuanZeCount);
            getMenuSecondData(shuJuID);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    //toolsitem 点击 事件
    private class ToolsClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Stores the tapped position and its id first, so that a later pull-down refresh
            // reloads this category.
            xuanZeCount = v.getId();
            shuJuID = menuModel.getObj().get(v.getId()).getId();
            // Returns the right panel to the top so the new category's content starts at its first
            // section.
            hunDongScrollView.fullScroll(ScrollView.FOCUS_UP);
            getMenuSecondData(menuModel.getObj().get(v.getId()).getId());//获取数据
            changeTextColor(v.getId());//改变颜色
            changeTextLocation(v.getId());//位置改变
        }
    }

    //改变颜色
    private void changeTextColor(int id) {
        // 菜单未加载成功或为空时没有可着色的项
        if (toolsText == null || id >= toolsText.length) {
            return;
        }

        // Every other tab is set to black first, then the selected one gets the highlight colour,
        // so exactly one tab is highlighted.
        for (int i = 0; i < menuModel.getObj().size(); i++) {
            if (i != id) {
                toolsText[i].setTextColor(Color.BLACK);
            }
        }
        toolsText[id].setTextColor(getResources().getColor(R.color.tubiaohong));
    }

    //位置改变
    private void changeTextLocation(int id) {
        // Centres the tapped tab in the left column. For example, with top 900, a column height of
        // 800 (middle 400) and a tab height of 100: 900 - 400 + 50 = 550. Scrolling to 550 puts
        // the tab's centre (950) at 550 + 400, the column's middle.
        int y = views[id].getTop() - getScrollViewMiddle() + getViewheight(views[id]) / 2;
        toolsScrollview.smoothScrollTo(0, y);
    }

    //ScrollView高度一半.
    private int getScrollViewMiddle() {
        // A zero height (before layout) is not kept as a result; it is retried on the next call.
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }

    //获得srcollview的高度
    private int getScrollViewheight() {
        if (scrllViewWidth == 0) {
            scrllViewWidth = toolsScrollview.getBottom() - toolsScrollview.getTop();
        }
        return scrllViewWidth;
    }

    //获得view的高度
    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

    @Override
    public void onBackPressed() {
        // finish() runs after the default back handling closes the activity.
        super.onBackPressed();
        finish();
    }
}
