/*
 * Two-level category picker for the expense-claim flow. A request with the intent's "menuID" as
 * pid returns first-level categories, which become a vertical column of tabs whose view ids are
 * their list indexes. The first tab is selected at once, and selecting a tab fetches its
 * second-level items into the list beside it. A sequence counter makes sure that only the newest
 * second-level reply fills the list. Tapping an item opens FaBuFuWuActivity with the chosen
 * second- and third-level ids, the first-level id and the second-level name.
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.MenuModel;
import com.talvaro.yl.Model.f1Model.MenuSecondModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f5Fragment.FaBuFuWuActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class BaoXiaoDianZiActivity extends Activity {

    private ScrollView toolsScrollview;
    /**
     * toolsText and views run parallel to menuModel.getObj(): index i is both the tab's view id
     * and its position in the model list.
     */
    private TextView[] toolsText;
    private View[] views;
    private ListView tools_listView;
    private LinearLayout tools_ll;

    /**
     * Cached ScrollView measurements; 0 means "not measured yet", so they are read lazily after
     * layout.
     */
    private int scrllViewWidth = 0, scrollViewMiddle = 0;
    private LinearLayout tools_progressBar;
    private MenuModel menuModel;
    private MenuSecondModel secondModel;
    /**
     * Bumped on every second-level request; a reply is applied only if its captured value still
     * matches.
     */
    private int secondRequestSeq = 0;
    private MenuAdapter menuAdapter;
    private String yiJiID = "";
    private String erJiName = "";
    private String sanJiName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxiao_dianzi);
        initUI();
        getMenuListData();
    }

    private void initUI() {
        toolsScrollview = (ScrollView) findViewById(R.id.tools_scrlllview);
        tools_ll = (LinearLayout) findViewById(R.id.tools_ll);
        tools_progressBar = (LinearLayout) findViewById(R.id.tools_progressBar);
        tools_listView = (ListView) findViewById(R.id.tools_listView);
        tools_listView.setOnItemClickListener(new ItemClick());
        FrameLayout bxd_back = (FrameLayout) findViewById(R.id.bxd_back);
        bxd_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取一级分类数据
     */
    private void getMenuListData() {
        // The pid sent for first-level categories comes from the "menuID" intent extra.
        String yiJiMenuID = getIntent().getStringExtra("menuID");
        Map<String, String> map = new HashMap<>();
        map.put("pid", yiJiMenuID);
        Xutils.getInstance().post(Confing.huoQuFenLeiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                Gson gson = new Gson();
                menuModel = gson.fromJson(result, MenuModel.class);
                if (menuModel.isSuccess()) {
                    toolsText = new TextView[menuModel.getObj().size()];
                    views = new View[menuModel.getObj().size()];
                    for (int i = 0; i < menuModel.getObj().size(); i++) {
                        View view = UIUtils.inflate(R.layout.item_b_top_nav_layout);
                        // The view id doubles as the list index that ToolsClick reads back to find
                        // the tapped category.
                        view.setId(i);
                        view.setOnClickListener(new ToolsClick());
                        TextView textview = (TextView) view.findViewById(R.id.text);
                        textview.setMaxEms(4);
                        textview.setText(menuModel.getObj().get(i).getName());
                        tools_ll.addView(view);
                        toolsText[i] = textview;
                        views[i] = view;
                    }
                    // The first tab is selected right after building the tabs; with an empty list,
                    // no tab is highlighted and nothing is fetched.
                    if (menuModel.getObj().size() > 0) {
                        changeTextColor(0);
                        yiJiID = menuModel.getObj().get(0).getParentId();
                        erJiName = menuModel.getObj().get(0).getName();
                        getMenuSecondData(menuModel.getObj().get(0).getId());
                    }
                }
            }

            // A failed first-level request leaves the tab column empty, with no message shown.
            @Override
            public void onBackError(String error) {

            }
        });
    }

    /**
     * 获取二级分类数据
     */
    private void getMenuSecondData(String id) {
        tools_progressBar.setVisibility(View.VISIBLE);
        // For example, if tab A is tapped (seq 1) and then tab B (seq 2), A's late reply sees 1 !=
        // 2 and is dropped, so the list always matches the last tapped tab.
        final int seq = ++secondRequestSeq;
        Map<String, String> map = new HashMap<>();
        map.put("pid", id);
        Xutils.getInstance().postCacheData(Confing.baoXiaoDianZiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if (seq != secondRequestSeq) {
                    return;
                }
                Gson gson = new Gson();
                MenuSecondModel model = gson.fromJson(result, MenuSecondModel.class);
                // On an unsuccessful reply, the previous adapter and secondModel stay in place,
                // but the spinner is still hidden.
                if (model.isSuccess()) {
                    secondModel = model;
                    menuAdapter = new MenuAdapter(secondModel);
                    tools_listView.setAdapter(menuAdapter);
                }
                tools_progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBackError(String error) {
                tools_progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Every other tab goes back to the white background, and then the selected index gets the
     * highlight colour; id must be a valid index into toolsText.
     */
    private void changeTextColor(int id) {
        for (int i = 0; i < menuModel.getObj().size(); i++) {
            if (i != id) {
                toolsText[i].setBackgroundResource(R.color.white);
                toolsText[i].setTextColor(Color.BLACK);
            }

        }
        toolsText[id].setBackgroundResource(R.color.baoxiaodianziback);
        toolsText[id].setTextColor(Color.BLACK);
    }

    /**
     * 改变字体位置
     */
    private void changeTextLocation(int id) {
        // Scrolls so the tapped tab's centre sits at the ScrollView's vertical middle. For
        // example, with top 400, tab height 60 and viewport height 600 (middle 300), x = 400 - 300
        // + 30 = 130. ScrollView's smooth scroll clamps negative or too-large targets to the
        // scroll range.
        int x = views[id].getTop() - getScrollViewMiddle() + (getViewheight(views[id]) / 2);
        toolsScrollview.smoothScrollTo(0, x);
    }

    private int getScrollViewMiddle() {
        // If this is called before layout, the height reads as 0, and the 0 check makes it retry
        // on the next call rather than caching a wrong value.
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }

    private int getScrollViewheight() {
        // Despite the field's name, this stores the ScrollView's height (bottom minus top).
        if (scrllViewWidth == 0) {
            scrllViewWidth = toolsScrollview.getBottom() - toolsScrollview.getTop();
        }
        return scrllViewWidth;
    }

    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class ToolsClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The first-level id and second-level name are stored before the fetch, so ItemClick
            // forwards the tab that was tapped last.
            yiJiID = menuModel.getObj().get(view.getId()).getParentId();
            erJiName = menuModel.getObj().get(view.getId()).getName();
            getMenuSecondData(menuModel.getObj().get(view.getId()).getId());
            changeTextColor(view.getId());
            changeTextLocation(view.getId());
        }
    }

    private class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(UIUtils.getContext(), FaBuFuWuActivity.class);
            intent.putExtra("typeID_3", secondModel.getObj().get(position).getId());
            intent.putExtra("typeID_2", secondModel.getObj().get(position).getParentId());
            intent.putExtra("yiJiID", yiJiID);
            intent.putExtra("erJiName", erJiName);
            // The third-level name is taken from the item's mobile name, not from its plain name.
            intent.putExtra("sanJiName", secondModel.getObj().get(position).getMobileName());
            startActivity(intent);
        }
    }
}
