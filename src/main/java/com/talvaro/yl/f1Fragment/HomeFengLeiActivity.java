/*
 * Shows the child categories of the first-level category whose id and name arrive in the Intent.
 * It first fetches the second-level menu and builds one tab per entry in a vertical scroll strip,
 * with each tab's view id set to its index. It then selects the first tab and loads that entry's
 * third/fourth-level data into stacked grids. Tapping a tab fetches that entry's data, highlights
 * the tab and scrolls it toward the middle of the strip. The tab arrays, menuModel and sanSiModel
 * are shared by the callbacks and the click handlers, and their indexes must stay aligned.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.talvaro.yl.Model.F3Model.SanSiModel;
import com.talvaro.yl.Model.f1Model.MenuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f4Fragment.SanSiJi_Adapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class HomeFengLeiActivity extends Activity {
    /**
     * Despite the name, it caches the scroll view's height; 0 means not measured yet.
     */
    private int scrllViewWidth = 0;
    /**
     * Cached half of that height; 0 means not computed yet.
     */
    private int scrollViewMiddle = 0;
    private ScrollView toolsScrollview;
    private LinearLayout tools_ll;
    /**
     * Indexed the same as menuModel.getObj(), and so are the views.
     */
    private TextView[] toolsText;
    private String yiJiId = "";
    private View[] views;

    private MenuModel menuModel;
    private Gson mgson;
    private LinearLayout f3_ll_dongTai;
    /**
     * Replaced by each successful response; grid clicks read whichever model arrived last.
     */
    private SanSiModel sanSiModel;
    private int menuRequestSeq = 0;
    /**
     * Shown while second-level data loads and hidden in both callbacks.
     */
    private LinearLayout tools_progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_feng_lei);
        mgson = new Gson();
        TextView hfl_tv_title = (TextView) findViewById(R.id.hfl_tv_title);
        toolsScrollview = (ScrollView) findViewById(R.id.tools_scrlllview);
        tools_ll = (LinearLayout) findViewById(R.id.tools_ll);
        f3_ll_dongTai = (LinearLayout) findViewById(R.id.f3_ll_dongTai);
        tools_progressBar = (LinearLayout) findViewById(R.id.tools_progressBar);
        Intent intent = getIntent();
        yiJiId = intent.getStringExtra("yiJiId");
        hfl_tv_title.setText(intent.getStringExtra("yiJiName"));

        // 返回上一页
        FrameLayout hfl_fl_back = (FrameLayout) findViewById(R.id.hfl_fl_back);
        hfl_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 获取二级分类
        getMenuListData();
    }

    /**
     * 获取二级数据列表
     */
    private void getMenuListData() {
        Map<String, String> param = new HashMap<>();
        // The first-level id is sent as the "pid" parameter.
        param.put("pid", yiJiId);
        Xutils.getInstance().post(Confing.homeYiJiClickUrl, param, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                menuModel = mgson.fromJson(result, MenuModel.class);
                if (menuModel.isSuccess()) {
                    // Both arrays are sized to the menu so that a tab's index is valid in both.
                    toolsText = new TextView[menuModel.getObj().size()];
                    views = new View[menuModel.getObj().size()];
                    for (int i = 0; i < menuModel.getObj().size(); i++) {
                        View view = UIUtils.inflate(R.layout.item_b_top_nav_layout);
                        // The view id is the menu index; ToolsClick reads it back to find the
                        // matching menu entry.
                        view.setId(i);
                        view.setOnClickListener(new ToolsClick());
                        TextView textView = (TextView) view
                                .findViewById(R.id.text);
                        // Caps the tab text width at four ems.
                        textView.setMaxEms(4);
                        textView.setText(menuModel.getObj().get(i).getName());
                        // Appended in menu order, so the child index equals the menu index.
                        tools_ll.addView(view);
                        toolsText[i] = textView;
                        views[i] = view;
                    }
                    // The first entry is selected and loaded automatically; an empty menu leaves
                    // the strip blank.
                    if (menuModel.getObj().size() > 0) {
                        changeTextColor(0);
                        getMenuSecondData(menuModel.getObj().get(0).getId());
                    }

                } else {
                    Toast.makeText(UIUtils.getContext(), menuModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getMenuSecondData(final String menuId) {
        // Shown before the request; onBackSuccess and onBackError both hide it again.
        tools_progressBar.setVisibility(View.VISIBLE);
        final int seq = ++menuRequestSeq;
        Map<String, String> param = new HashMap<>();
        param.put("pid", menuId);
        // Uses the cache-capable post variant, unlike the menu request.
        Xutils.getInstance().postCacheData(Confing.faXianSanSiJiUrl, param, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if (seq != menuRequestSeq) {
                    return;
                }
                SanSiModel model = mgson.fromJson(result, SanSiModel.class);
                if (model.isSuccess()) {
                    sanSiModel = model;
                    // 移除所有试图
                    f3_ll_dongTai.removeAllViews();
                    // Builds one titled grid per category and stacks them in order.
                    for (int i = 0; i < sanSiModel.getObj().size(); i++) {
                        View gridview_layout = View.inflate(UIUtils.getContext(), R.layout.san_si_ji_gridview_layout, null);
                        TextView tv_title = (TextView) gridview_layout.findViewById(R.id.sanJi_tv_title);
                        tv_title.setText(sanSiModel.getObj().get(i).getMobileName());
                        final MyGridView si_ji_gv_gridView = (MyGridView) gridview_layout.findViewById(R.id.si_ji_gv_gridView);
                        // The grid's id stores its category index so the item listener can find
                        // its subcategory list.
                        si_ji_gv_gridView.setId(i);
                        // Each adapter receives the whole model plus the index of the category it
                        // shows.
                        si_ji_gv_gridView.setAdapter(new SanSiJi_Adapter(sanSiModel, i));
                        si_ji_gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Toast.makeText(UIUtils.getContext(), sanSiModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getMobileName(), Toast.LENGTH_LONG).show();
                            }
                        });

                        // The container was cleared first, so grids from an earlier tab do not
                        // pile up.
                        f3_ll_dongTai.addView(gridview_layout);
                    }
                }
                // Reached on a parsed response whether or not it reported success.
                tools_progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBackError(String error) {
                tools_progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 修改颜色
     */
    private void changeTextColor(int child) {
        // Resets every tab except child to white. child must be a valid index into toolsText.
        for (int i = 0; i < menuModel.getObj().size(); i++) {
            if (i != child) {
                toolsText[i].setBackgroundResource(R.color.white);
                toolsText[i].setTextColor(Color.BLACK);
            }
        }

        // The selected tab gets the highlight background; text stays black in every state.
        toolsText[child].setBackgroundResource(R.color.baoxiaodianziback);
        toolsText[child].setTextColor(Color.BLACK);
    }

    /**
     * 修改scrollView位置
     */
    private void changeTextLocation(int child) {
        // Scrolls so the tab's centre sits at the strip's middle. Example: top 300, strip middle
        // 200, tab height 60 gives 300 - 200 + 30 = 130.
        int subYHeight = views[child].getTop() - getScrollViewMiddle()
                + getViewheight(views[child]) / 2;
        toolsScrollview.smoothScrollTo(0, subYHeight);
    }

    /**
     * 获取 ScrollView竖直中点的位置
     */
    private int getScrollViewMiddle() {
        // A 0 result (for example before layout) is not kept; it is computed again on the next
        // call.
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }

    /**
     * 获取 ScrollView控件的高度
     */
    private int getScrollViewheight() {
        if (scrllViewWidth == 0) {
            // Height is taken as bottom minus top, read from the laid-out view.
            scrllViewWidth = toolsScrollview.getBottom()
                    - toolsScrollview.getTop();
        }
        return scrllViewWidth;
    }

    /**
     * 获取View控件的高度
     */
    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

    /**
     * 点击返回键时结束当前页面
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * ScrollView 中分类按钮的点击事件
     */
    private class ToolsClick implements View.OnClickListener {
        /**
         * The tab's view id is its menu index. The data request starts first, then the highlight
         * and scroll update without waiting for it.
         */
        @Override
        public void onClick(View v) {
            getMenuSecondData(menuModel.getObj().get(v.getId()).getId());
            changeTextColor(v.getId());
            changeTextLocation(v.getId());
        }
    }
}
