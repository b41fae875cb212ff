/*
 * Shows a two-pane category picker. Opening it issues a request with the caller's "thirdIDType"
 * extra as pid, and the response builds one tappable label per entry in a vertical scrolling bar.
 * Selecting a label highlights it, scrolls it to the middle of the bar, and issues a second
 * request to the same URL with that entry's ID. The result fills the GridView. The first label is
 * selected automatically after loading. Tapping a grid cell opens FaBuXuQiuActivity with that
 * cell's ID, display name and parent ID.
 */
package com.talvaro.yl.faBuXuQiu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvaro.yl.FaBuXuQiuActivity;
import com.talvaro.yl.Model.f1Model.MenuModel;
import com.talvaro.yl.Model.f1Model.MenuSecondModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.MenuAdapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class ThireJiMenuActivity extends Activity{

    private MenuModel menuModel;
    private MenuSecondModel secondModel;
    // 服务的ListView
    private GridView tools_listView;
    /**
     * tools_ll holds the generated label views. tools_progressBar is shown while grid data is
     * loading.
     */
    private LinearLayout tools_ll, tools_progressBar;
    private int scrllViewWidth = 0;
    private ScrollView toolsScrollview;
    private int scrollViewMiddle = 0;
    private MenuAdapter menuAdapter;
    private TextView[] toolsText;
    private View[] views;
    private String erJiName = "";
    private String sanJiName = "";
    private String yiJiID = "";
    private int secondRequestSeq = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_menu);
        initUI();
        //联网获取数据
        getMenuListData();
    }

    /**
     * @description 对UI布局进行初始化操作，添加一些监听点击事件
     */
    private void initUI() {
        toolsScrollview = (ScrollView) findViewById(R.id.tools_scrlllview);
        tools_ll = (LinearLayout) findViewById(R.id.tools_ll);
        tools_progressBar = (LinearLayout) findViewById(R.id.tools_progressBar);
        tools_listView = (GridView) findViewById(R.id.tools_listView);
        tools_listView.setOnItemClickListener(new ItemClick());

        FrameLayout tma_fl_back = (FrameLayout) findViewById(R.id.tma_fl_back);
        tma_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * @description 获取左侧导航栏的数据列表
     */
    private void getMenuListData() {
        // A missing extra puts a null pid into the request parameters.
        String type = getIntent().getStringExtra("thirdIDType");
        Map<String , String> params = new HashMap<String, String>();
        params.put("pid",type);
        //获取左侧标签栏的数据
        Xutils.getInstance().post(Confing.baoXiaoDianZiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                Gson mGson = new Gson();
                menuModel = mGson.fromJson(result,MenuModel.class);
                if (menuModel.isSuccess()) {
                    // 创建左侧导航条目
                    toolsText = new TextView[menuModel.getObj().size()];
                    views = new View[menuModel.getObj().size()];
                    for (int i = 0; i < menuModel.getObj().size(); i++) {
                        View view = UIUtils.inflate(R.layout.item_b_top_nav_layout);
                        // Each view's ID is its entry index. ToolsClick reads it back with getId()
                        // to find the entry and the matching toolsText element.
                        view.setId(i);
                        view.setOnClickListener(new ToolsClick());
                        TextView textView = (TextView) view.findViewById(R.id.text);
                        textView.setMaxEms(4);
                        textView.setText(menuModel.getObj().get(i).getName());
                        tools_ll.addView(view);
                        toolsText[i] = textView;
                        views[i] = view;
                    }
                    // With no entries, nothing is highlighted and no grid request is made.
                    if (menuModel.getObj().size() > 0) {
                        changeTextColor(0);
                        //默认的时候获取第一条的条目的具体内容
                        getMenuSecondData(menuModel.getObj().get(0).getId());
                    }
                }
            }

            // A failed request leaves the navigation bar empty and shows no message.
            @Override
            public void onBackError(String error) {
            }
        });
    }

    /**
     * @param id 获取二级条目数据，右侧的GridView具体内容
     */
    private void getMenuSecondData(String id) {
        // Every label tap runs this again. The progress bar is hidden on both success and error.
        tools_progressBar.setVisibility(View.VISIBLE);
        final int seq = ++secondRequestSeq;
        Map<String , String> params = new HashMap<String, String>();
        params.put("pid",id);
        //联网获取
        Xutils.getInstance().postCacheData(Confing.baoXiaoDianZiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if (seq != secondRequestSeq) {
                    return;
                }
                Gson mGson = new Gson();
                MenuSecondModel model = mGson.fromJson(result,MenuSecondModel.class);
                if (model.isSuccess()) {
                    secondModel = model;
                    // The grid adapter is replaced only on a successful response. Otherwise the
                    // previous grid stays.
                    menuAdapter = new MenuAdapter(secondModel);
                    tools_listView.setAdapter(menuAdapter);
                }
                tools_progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBackError(String error) {
                if (seq != secondRequestSeq) {
                    return;
                }
                tools_progressBar.setVisibility(View.GONE);
            }
        });
    }

    // 修改tab的背景色和文字颜色
    private void changeTextColor(int ids) {
        // All labels except the selected one are reset to white, black, 14 and not bold. For 3
        // labels with ids 1, labels 0 and 2 are reset.
        for (int i = 0; i < menuModel.getObj().size(); i++) {
            if (i != ids) {
                toolsText[i].setBackgroundResource(R.color.white);
                toolsText[i].setTextColor(Color.BLACK);
                toolsText[i].getPaint().setFakeBoldText(false);
                toolsText[i].setTextSize(14);
            }
        }
        // 设置当前的背景和文字颜色
        toolsText[ids].setBackgroundResource(R.color.baoxiaodianziback);
        toolsText[ids].setTextColor(getResources().getColor(R.color.tubiaohong));
        toolsText[ids].setTextSize(15);
        toolsText[ids].getPaint().setFakeBoldText(true);
    }


    /**
     * 滚动左侧导航，让选中的条目居中显示
     */
    private void changeTextLocation(int ids) {
        // The target scroll offset places the label's center at the middle of the scroll view. For
        // a top of 400, a scroll view height of 600 (middle 300) and a label height of 80, x = 400
        // - 300 + 40 = 140.
        int x = views[ids].getTop() - getScrollViewMiddle() + getViewheight(views[ids]) / 2;
        toolsScrollview.smoothScrollTo(0, x);
    }

    // 获取中间位置
    private int getScrollViewMiddle() {
        // A value of 0 means not yet measured. Before layout the height is 0, so it is measured
        // again on a later call.
        if (scrollViewMiddle == 0) {

            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }

    // 获取滚动布局的高度
    private int getScrollViewheight() {
        // scrllViewWidth caches the scroll view's height, computed from its bottom and top edges.
        if (scrllViewWidth == 0) {
            scrllViewWidth = toolsScrollview.getBottom()
                    - toolsScrollview.getTop();
        }
        return scrllViewWidth;
    }

    // 获取View的高度
    private int getViewheight(View view) {
        // Reads 0 until the view has been laid out.
        return view.getBottom() - view.getTop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * @description 左侧导航栏某条目的点击回调
     */
    private class ToolsClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The clicked view's ID is the entry index assigned when the labels were built.
            yiJiID = menuModel.getObj().get(view.getId()).getParentId();
            erJiName = menuModel.getObj().get(view.getId()).getName();
            // Loads the grid first, then updates the highlight and scrolls the bar to the tapped
            // label.
            getMenuSecondData(menuModel.getObj().get(view.getId()).getId());
            changeTextColor(view.getId());
            changeTextLocation(view.getId());
        }
    }

    /**
     * @description 点击右侧的某个条目时进行回调
     */
    private class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pozhion,
                                long id) {

            // pozhion indexes secondModel, the response currently shown in the grid.
            Intent intent = new Intent(UIUtils.getContext(), FaBuXuQiuActivity.class);
            intent.putExtra("typeID", secondModel.getObj().get(pozhion).getId());
            intent.putExtra("titleName", secondModel.getObj().get(pozhion).getMobileName());
            // typeID_2 carries the cell's parent ID.
            intent.putExtra("typeID_2", secondModel.getObj().get(pozhion).getParentId());
            startActivity(intent);
        }
    }

}
