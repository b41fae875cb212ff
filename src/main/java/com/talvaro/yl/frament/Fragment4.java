/*
 * A fragment that shows a bottom popup both when its view is built and each time it becomes
 * visible again. Any click handled by that popup's listener dismisses it. The fragment also holds
 * a two-level menu loader. First-level items are fetched and turned into tabs; selecting a tab
 * highlights it, centres it in the tools scroll view and requests that tab's second-level groups.
 * Each group is rendered as a titled grid, and tapping a grid item opens FaBuXuQiuActivity with
 * the chosen ids and name. A request counter drops replies from superseded second-level requests,
 * and a separate helper builds a two-button login prompt dialog.
 */
package com.talvaro.yl.frament;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.FaBuXuQiuActivity;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.Model.F3Model.SanSiModel;
import com.talvaro.yl.Model.f1Model.MenuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f5Fragment.FuWuType_Adapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.FaBuGongQiuPopupWindows;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布需求fragment
 */

public class Fragment4 extends BaseFragment {

    private Gson mgson;
    private MenuModel menuModel;
    private LinearLayout tools_ll;
    /**
     * 菜单栏
     */
    private ScrollView toolsScrollview;
    private TextView[] toolsText;
    private View[] views;
    private LinearLayout tools_progressBar;
    private SanSiModel sanSiModel;
    /**
     * Bumped once per second-level request. Each reply compares it with the number it captured, so
     * only the latest request's reply renders: tap tab A (seq 1), then tab B (seq 2), and A's late
     * reply sees 1 != 2 and returns.
     */
    private int secondRequestSeq = 0;
    private LinearLayout f3_ll_dongTai;
    /**
     * Caches the tools scroll view's height (bottom minus top), despite the name; 0 means it has
     * not been measured yet.
     */
    private int scrllViewWidth = 0;
    private int scrollViewMiddle = 0;
    /**
     * Set on each tab click to the id of the tapped first-level item.
     */
    private String yiJiID = "";

    private ScrollView f4_ll_sanSiJi;
    private FaBuGongQiuPopupWindows faBuGongQiuPopupWindows;

    @Override
    public View initView() {
        mgson=new Gson();
        View view = UIUtils.inflate(R.layout.f3_fa_bu_gong_qiu);
        // The popup reports its clicks to itemsOnClick and is anchored to the window's decor view
        // at the bottom centre.
        faBuGongQiuPopupWindows = new FaBuGongQiuPopupWindows(getActivity(), itemsOnClick);
        faBuGongQiuPopupWindows.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again whenever the fragment becomes visible, because any click in the popup
        // dismisses it.
        if (!hidden){
            faBuGongQiuPopupWindows.showAtLocation(getActivity().getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 加载发布需求的类型
     */
    private void getMenuListData() {
        Xutils.getInstance().post(Confing.faBuCaiDanUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                menuModel = mgson.fromJson(result, MenuModel.class);
                if (menuModel.isSuccess()) {
                    // Both arrays are sized to the server's item count, so index i in toolsText,
                    // views and menuModel.getObj() refers to the same item. The view id i is how
                    // ToolsClick maps a tapped tab back to its item.
                    toolsText = new TextView[menuModel.getObj().size()];
                    views = new View[menuModel.getObj().size()];
                    for (int i = 0; i < menuModel.getObj().size(); i++) {
                        View view = UIUtils.inflate(R.layout.item_b_top_nav_layout);
                        view.setId(i);
                        view.setOnClickListener(new ToolsClick());
                        TextView text = (TextView) view.findViewById(R.id.text);
                        text.setMaxEms(4);
                        text.setText(menuModel.getObj().get(i).getName());
                        tools_ll.addView(view);
                        toolsText[i] = text;
                        views[i] = view;
                    }
                    // Only with at least one item is the first tab highlighted and its groups
                    // loaded. changeTextColor(0) reads toolsText[0], which an empty list would not
                    // have.
                    if (menuModel.getObj().size() > 0) {
                        //改变文字的颜色
                        changeTextColor(0);
                        //加载二级菜单
                        getMenuSecondData(menuModel.getObj().get(0).getId());

                    }
                } else {
                    Toast.makeText(getActivity(), menuModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBackError(String result) {
                Toast.makeText(getActivity(), "错误=" + result, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 菜单栏点击事件
     */
    private class ToolsClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //下一级
            yiJiID = menuModel.getObj().get(v.getId()).getId();
            getMenuSecondData(menuModel.getObj().get(v.getId()).getId());
            //改变文字的颜色
            changeTextColor(v.getId());
            //改变菜单文字居中
            changeTextLocation(v.getId());
            // Returns the second-level container to its top so the newly loaded groups are seen
            // from the start.
            f4_ll_sanSiJi.fullScroll(ScrollView.FOCUS_UP);


        }
    }

    /**
     * 读取菜单下级列表
     */
    private void getMenuSecondData(String pid) {
        tools_progressBar.setVisibility(View.VISIBLE);
        // Captured per request so the callbacks can tell whether a newer request has been made
        // since.
        final int seq = ++secondRequestSeq;
        Map<String, String> map = new HashMap<>();
        map.put("pid",  pid);
        Xutils.getInstance().postCacheData(Confing.faBuSanSiJiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if (seq != secondRequestSeq) {
                    return;
                }
                SanSiModel model = mgson.fromJson(result, SanSiModel.class);
                if (model.isSuccess()) {
                    sanSiModel = model;
                    // Old groups are cleared only on a successful reply; a reply whose success
                    // flag is false keeps the previous groups on screen.
                    f3_ll_dongTai.removeAllViews();
                    for (int i = 0; i < sanSiModel.getObj().size(); i++) {
                        View view = View.inflate(getActivity(), R.layout.san_si_ji_gridview_layout, null);
                        TextView sanJi_tv_title = (TextView) view.findViewById(R.id.sanJi_tv_title);
                        sanJi_tv_title.setText(sanSiModel.getObj().get(i).getMobileName());
                        final MyGridView si_ji_gv_gridView = (MyGridView) view.findViewById(R.id.si_ji_gv_gridView);
                        // The grid's id holds its group index. The item listener reads that id
                        // instead of the loop variable to find the group.
                        si_ji_gv_gridView.setId(i);
                        si_ji_gv_gridView.setAdapter(new FuWuType_Adapter(sanSiModel, i));

                        si_ji_gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i1, long l) {
                                Intent intent=new Intent(UIUtils.getContext(), FaBuXuQiuActivity.class);
                                // Looked up in sanSiModel at click time. For example, a tap on
                                // item 2 of grid 1 sends typeID = obj[1].categories[2].id and
                                // titleName from that same category, and typeID_2 = obj[1].id.
                                intent.putExtra("typeID",sanSiModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(i1).getId());
                                intent.putExtra("titleName",sanSiModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(i1).getMobileName());
                                intent.putExtra("typeID_2",sanSiModel.getObj().get(si_ji_gv_gridView.getId()).getId());
                                startActivity(intent);

                            }
                        });
                        f3_ll_dongTai.addView(view);
                    }
                }
                // The progress bar is hidden on every reply to the latest request, including one
                // whose success flag is false and that adds no groups.
                tools_progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBackError(String result) {
                // Hides the bar on a failed request without comparing sequence numbers.
                tools_progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 改变菜单文字颜色
     */
    private void changeTextColor(int index) {
        // Every tab except the selected one is reset to a white background, black, non-bold 14sp
        // text. The selected tab then gets the highlight background, red colour, 15sp and bold.
        // The index must lie between 0 and size-1.
        for (int i = 0; i < menuModel.getObj().size(); i++) {
            if (i != index) {
                toolsText[i].setBackgroundResource(R.color.white);
                toolsText[i].setTextColor(Color.BLACK);
                toolsText[i].getPaint().setFakeBoldText(false);
                toolsText[i].setTextSize(14.0f);
            }
        }
        toolsText[index].setBackgroundResource(R.color.baoxiaodianziback);
        toolsText[index].setTextColor(getActivity().getResources().getColor(R.color.tubiaohong));
        toolsText[index].setTextSize(15.0f);
        toolsText[index].getPaint().setFakeBoldText(true);
    }

    /**
     * 改变菜单文字居中
     */
    private void changeTextLocation(int index) {
        // Target scroll y = item top minus half the container height plus half the item height.
        // With top 300, container 400 (middle 200) and item 60, y = 300 - 200 + 30 = 130, which
        // puts the item's centre at the middle of the container.
        int y = views[index].getTop() - getScrollViewMiddle() + getViewheight
                (views[index]) / 2;
        toolsScrollview.smoothScrollTo(0, y);
    }

    /**
     * 获取滚动容器中间位置
     */
    private int getScrollViewMiddle() {
        // The value is cached only once it is nonzero; before layout the height is 0, so it is
        // recomputed on the next call.
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }

    /**
     * 获取滚动容器的高度
     */
    private int getScrollViewheight() {
        if (scrllViewWidth == 0) {
            scrllViewWidth = toolsScrollview.getBottom() - toolsScrollview.getTop();
        }
        return scrllViewWidth;
    }

    /**
     * 获取条目的高度
     */
    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

    private Dialog refreshDialog;

    /**
     * 登录提示
     */
    private void longinMessageData() {
        View view = View.inflate(getActivity(), R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        refreshDialog = builder.create();
        // Not cancelable, so the two buttons below are the only way to close it.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button cancelButton = (Button) view.findViewById(R.id.refresh_btn_back);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    // Clearing the reference after dismissing means a later call builds a fresh
                    // dialog.
                    refreshDialog = null;
                }
            }
        });
        Button loginButton = (Button) view.findViewById(R.id.refresh_btn_load);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // The dialog is dismissed first, then the login screen is started.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Any click dismisses the popup; the switch handles the close button by dismissing
            // again.
            faBuGongQiuPopupWindows.dismiss();
            switch (v.getId()) {
                case R.id.fbgq_ll_gb:
                    faBuGongQiuPopupWindows.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
