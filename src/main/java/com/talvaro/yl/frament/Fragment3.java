/*
 * Shows a category screen: a scrollable column of top-level category tabs, plus grouped grids of
 * sub-categories for the selected tab inside a pull-to-refresh scroll area. getMenuListData loads
 * the tab list, builds one clickable view per entry and selects the first entry, or the entry
 * named by the host HomeActivity's getData. getMenuSecondData then loads the selected category's
 * groups by its id. Tab clicks, pull-down refresh and re-showing the fragment all lead into
 * getMenuSecondData, while xuanZeCount and shuJuID hold the current index and id. A sequence
 * counter drops replies from requests that a newer one has replaced.
 */
package com.talvaro.yl.frament;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.HomeActivity;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.Model.F3Model.SanSiModel;
import com.talvaro.yl.Model.f1Model.MenuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f4Fragment.FaXianFuWuActivity;
import com.talvaro.yl.f4Fragment.SanSiJi_Adapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页发现界面
 * */
public class Fragment3 extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * toolsScrollview holds the tab column; hunDongScrollView is the inner scroll view of the
     * pull-to-refresh wrapper and is scrolled back to the top on each category switch.
     */
    private ScrollView toolsScrollview, hunDongScrollView;

    /**
     * scrllViewWidth and scrollViewMiddle cache the tab scroll view's measured height and half of
     * it, with 0 meaning not measured yet; xuanZeCount is the selected tab index.
     */
    private int scrllViewWidth = 0, scrollViewMiddle = 0, xuanZeCount = 0;

    private LinearLayout tools_ll, f3_ll_dongTai, tools_progressBar;

    /**
     * toolsText and views are parallel to menuModel.getObj(), are rebuilt on each successful menu
     * load, and are indexed by the tab view ids set in that loop.
     */
    private TextView[] toolsText;

    private View[] views;

    private Gson mgson;

    private PullToRefreshScrollView f3_ptr_scrollview;
    private MenuModel menuModel;
    /**
     * Id of the selected category, reused by pull-down refresh; it stays empty until a menu load
     * succeeds.
     */
    private String shuJuID = "";
    private SanSiModel sanSiModel;
    /**
     * Incremented for each second-level request; only the reply whose captured value still equals
     * it is applied.
     */
    private int secondRequestSeq = 0;
    private Dialog refreshDialog;

    /**
     * Set when the menu load fails, so that the next time the fragment is shown the menu is
     * requested again.
     */
    private boolean isRefresh = false;

    @Override
    public View initView() {
        mgson = new Gson();
        View view = UIUtils.inflate(R.layout.activity_fragment3);
        toolsScrollview = (ScrollView) view.findViewById(R.id.tools_scrlllview);
        tools_ll = (LinearLayout) view.findViewById(R.id.tools_ll);
        f3_ll_dongTai = (LinearLayout) view.findViewById(R.id.f3_ll_dongTai);
        tools_progressBar = (LinearLayout) view.findViewById(R.id.tools_progressBar);
        f3_ptr_scrollview = (PullToRefreshScrollView) view.findViewById(R.id.f3_ptr_scrollview);
        // Only pulling from the top starts a refresh, which is why onPullUpToRefresh is empty.
        f3_ptr_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        f3_ptr_scrollview.setOnRefreshListener(this);
        hunDongScrollView = f3_ptr_scrollview.getRefreshableView();
        return view;
    }

    @Override
    public void initData() {
        getMenuListData();
    }

    /**
     * When the fragment becomes visible, a tab name handed over by the host selects the matching
     * tab and reloads its groups.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            String data = ((HomeActivity) getActivity()).getData();
            if (menuModel != null && !TextUtils.isEmpty(data) && menuModel.getObj().size() > 0) {
                int selected = 0;
                // The last tab whose text equals the name wins; with no match, selected stays 0.
                // Example: name "B" with tabs A, B, C selects index 1.
                for (int i = 0; i < toolsText.length; i++) {
                    if (data.equals(toolsText[i].getText().toString())) {
                        selected = i;
                    }
                }
                xuanZeCount = selected;
                shuJuID = menuModel.getObj().get(selected).getId();
                hunDongScrollView.fullScroll(ScrollView.FOCUS_UP);
                ((HomeActivity) getActivity()).setData("");
                changeTextColor(selected);
                getMenuSecondData(menuModel.getObj().get(selected).getId());
            }

            if (isRefresh) {
                getMenuListData();
            }
        }
    }

    /**
     * 发现数据左边边菜单数据
     */
    private void getMenuListData() {
        // Requests the top-level list with no parameters; the tabs are built only in the success
        // callback.
        Xutils.getInstance().postCacheData(Confing.huoQuFenLeiUrl, null, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
                MenuModel model = mgson.fromJson(result, MenuModel.class);
                if (model.isSuccess()) {
                    menuModel = model;
                    isRefresh = false;
                    // Old tab views are removed so that a reload does not append a second set.
                    tools_ll.removeAllViews();
                    toolsText = new TextView[menuModel.getObj().size()];
                    views = new View[menuModel.getObj().size()];
                    for (int i = 0; i < menuModel.getObj().size(); i++) {
                        View view = UIUtils.inflate(R.layout.item_b_top_nav_layout);
                        // The view id equals its index, which lets ToolsClick map a click back to
                        // the menuModel entry.
                        view.setId(i);
                        view.setOnClickListener(new ToolsClick());
                        TextView textView = (TextView) view.findViewById(R.id.text);
                        textView.setMaxEms(4);
                        textView.setText(menuModel.getObj().get(i).getName());
                        tools_ll.addView(view);
                        toolsText[i] = textView;
                        views[i] = view;
                    }

                    if (menuModel.getObj().size() > 0) {
                        // The first tab is selected and requested by default. If a name was handed
                        // over, a second request follows, and the sequence check then drops the
                        // first reply whichever order the replies arrive in.
                        xuanZeCount = 0;
                        shuJuID = menuModel.getObj().get(0).getId();
                        changeTextColor(0);
                        getMenuSecondData(menuModel.getObj().get(0).getId());
                        String data = ((HomeActivity) getActivity()).getData();
                        if (!TextUtils.isEmpty(data)) {
                            int selected = 0;
                            for (int i = 0; i < toolsText.length; i++) {
                                if (data.equals(toolsText[i].getText().toString())) {
                                    selected = i;
                                }
                            }
                            xuanZeCount = selected;
                            shuJuID = menuModel.getObj().get(selected).getId();
                            changeTextColor(selected);
                            getMenuSecondData(menuModel.getObj().get(selected).getId());
                        }
                    }
                } else {
                    // A rejected response flags isRefresh so that onHiddenChanged retries the
                    // load.
                    isRefresh = true;
                    Toast.makeText(getActivity(), model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBackError(String ex) {
                isRefresh = true;
                Toast.makeText(getActivity(), "错误=" + ex, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getMenuSecondData(String pid) {
        tools_progressBar.setVisibility(View.VISIBLE);
        // Example: clicking tab 2 issues seq 5 and clicking tab 3 issues seq 6. If the tab-2 reply
        // arrives last, 5 != 6, so it is ignored, and the progress bar stays up until the tab-3
        // reply handles it.
        final int seq = ++secondRequestSeq;
        Map<String, String> map = new HashMap<String, String>();
        map.put("pid", pid);
        Xutils.getInstance().postCacheData(Confing.faXianSanSiJiUrl, map, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
                if (seq != secondRequestSeq) {
                    return;
                }
                SanSiModel model = mgson.fromJson(result, SanSiModel.class);
                if (model.isSuccess()) {
                    sanSiModel = model;
                    // Clears the previous category's groups before adding one inflated block per
                    // group.
                    f3_ll_dongTai.removeAllViews();
                    for (int i = 0; i < sanSiModel.getObj().size(); i++) {
                        View view = View.inflate(getActivity(), R.layout.san_si_ji_gridview_layout, null);
                        ((TextView) view.findViewById(R.id.sanJi_tv_title)).setText(sanSiModel.getObj().get(i).getMobileName());
                        final MyGridView si_ji_gv_gridView = (MyGridView) view.findViewById(R.id.si_ji_gv_gridView);
                        // The grid id stores the group index. The click listener reads it back to
                        // find the group, and position picks the entry in that group's categories.
                        si_ji_gv_gridView.setId(i);
                        si_ji_gv_gridView.setAdapter(new SanSiJi_Adapter(sanSiModel, i));
                        si_ji_gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Opens FaXianFuWuActivity, passing the tapped sub-category's
                                // mobile name and id as titleName and titleID.
                                Intent intent = new Intent(getActivity(), FaXianFuWuActivity.class);
                                intent.putExtra("titleName",
                                        sanSiModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getMobileName());
                                intent.putExtra("titleID", sanSiModel.getObj().get(si_ji_gv_gridView.getId()).getCategories().get(position).getId());
                                startActivity(intent);
                            }
                        });
                        f3_ll_dongTai.addView(view);
                    }
                } else {
                    Toast.makeText(getActivity(), model.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Ends the pull-to-refresh spinner whether or not a pull started this request,
                // then hides the progress bar.
                f3_ptr_scrollview.onRefreshComplete();
                tools_progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBackError(String ex) {
                f3_ptr_scrollview.onRefreshComplete();
                tools_progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "错误=" + ex, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 左侧菜单点击事件
    private class ToolsClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The id is the tab's index from the build loop, so it indexes menuModel.getObj(),
            // toolsText and views directly.
            xuanZeCount = v.getId();
            shuJuID = menuModel.getObj().get(v.getId()).getId();
            hunDongScrollView.fullScroll(ScrollView.FOCUS_UP);
            getMenuSecondData(menuModel.getObj().get(v.getId()).getId());
            changeTextColor(v.getId());
            // After highlighting, the tab column scrolls so that the tapped tab sits near its
            // vertical middle.
            changeTextLocation(v.getId());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // If the menu never loaded, it is requested again. getMenuSecondData still runs with the
        // current shuJuID, which is empty in that case.
        if (menuModel == null) {
            getMenuListData();
        } else {
            changeTextColor(xuanZeCount);
        }
        getMenuSecondData(shuJuID);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    // 选中项高亮，其余恢复默认样式
    private void changeTextColor(int i) {
        // Resets every other tab to the default style, then highlights tab i. This loop relies on
        // toolsText having one entry per menuModel entry.
        for (int j = 0; j < menuModel.getObj().size(); j++) {
            if (j != i) {
                toolsText[j].setBackgroundResource(R.color.white);
                toolsText[j].setTextColor(Color.BLACK);
                toolsText[j].getPaint().setFakeBoldText(false);
                toolsText[j].setTextSize(14);
            }
        }
        toolsText[i].setBackgroundResource(R.color.baoxiaodianziback);
        toolsText[i].setTextColor(getActivity().getResources().getColor(R.color.tubiaohong));
        toolsText[i].setTextSize(15);
        toolsText[i].getPaint().setFakeBoldText(true); // 一般加粗

    }

    // 文字居中滚动
    private void changeTextLocation(int i) {
        // Example: tab top 400, scroll view height 600 (middle 300), tab height 80 gives 400 - 300
        // + 40 = 140. Scrolling to 140 puts the tab's centre, at 440, on the visible middle.
        int height = views[i].getTop() - getScrollViewMiddle() + (getViewheight(views[i]) / 2);
        toolsScrollview.smoothScrollTo(0, height);
    }

    private int getScrollViewMiddle() {
        // Cached once it is nonzero; a zero height, as before layout, is measured again on the
        // next call.
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }

    private int getScrollViewheight() {
        if (scrllViewWidth == 0) {
            scrllViewWidth = toolsScrollview.getBottom() - toolsScrollview.getTop();

        }
        return scrllViewWidth;
    }

    /**
     * Height is taken from the layout bounds, so it is 0 until the view has been laid out.
     */
    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

    /**
     * 提示重新加载登录和取消加载数据
     * */
    private void longinMessageData() {
        // Builds a dialog with two buttons: one only closes it, the other closes it and opens
        // LoginActivity.
        View view = View.inflate(getActivity(), R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // With setCancelable(false), back presses cannot close the dialog, so only the two buttons
        // do.
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);

        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
        Button btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        // 放弃加载
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reference is nulled after dismissing so that a closed dialog is not kept.
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        // 加载登录
        btn_load.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }
}
