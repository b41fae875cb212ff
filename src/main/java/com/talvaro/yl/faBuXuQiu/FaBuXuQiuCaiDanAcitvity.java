/*
 * Shows every demand category as two linked lists: a left list of group labels and a right list of
 * group contents, both built from one XuQiuAllModel that is fetched from Confing.xuQiuAllCotenUrl
 * and parsed with Gson. showTitle maps a right-list row position to its group index. Scrolling the
 * right list uses that map to move the left highlight and change the floating title. Tapping a
 * left label jumps the right list to that group instead. Picking a third-level item needs a stored
 * user ID: without one a login prompt appears, otherwise FaBuXuQiuActivity opens with the chosen
 * IDs. A failed load shows a retry dialog.
 */
package com.talvaro.yl.faBuXuQiu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.FaBuXuQiuActivity;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.Model.F3Model.XuQiuAllModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布需求中的菜单Activity，显示全部的内容的列表
 * 左侧标签ListView与右侧内容ListView联动，上面悬着一个TextView显示当前的标签
 * 添加监听的地方有两个,listView的滚动监听,点击条目的时候
 * */
public class FaBuXuQiuCaiDanAcitvity extends Activity {
    private int scrllViewWidth = 0;
    private int scrollViewMiddle = 0;
    private String yiJiID = "";
    private ListView fbxq_lv_menu;//左边的标签LisView
    private ListView fbxq_lv_conten;//右边的内容ListView
    private Gson mgson;//解析数据的gson工具
    private XuQiuAllModel sanSiModel;//全部内容的Model
    // 用来保存可显示的位置，有多少组标题就有多少个位置
    private List<Integer> showTitle;
    //左侧标签的适配器
    private XQMenuAdapter xqMenuAdapter;
    //右侧全部内容的适配器
    private XQAllContentAdapter allContentAdapter;
    //登录提示或加载失败时显示的对话框
    private Dialog refreshDialog;
    //悬挂式的TextView
    private TextView fbxq_tv_title;
    // 记录当前标题栏
    private int currentItem;
    private View statusBarView;
    private LinearLayout f3_ll_dongTai;
    //弹框布局
    private LinearLayout fbxq_ll_tanKuang;
    private TextView[] toolsText;
    private View[] views;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fa_bu_xiao_xi);
        mgson = new Gson();
        ((FrameLayout) findViewById(R.id.xttz_iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fbxq_tv_title = (TextView) findViewById(R.id.fbxq_tv_title);
        // The title starts hidden. The load callback later sets its text to the first group's
        // name.
        fbxq_tv_title.setVisibility(View.GONE);
        fbxq_lv_menu = (ListView) findViewById(R.id.fbxq_lv_menu);
        // MenuClick ignores taps until the load callback has created xqMenuAdapter.
        fbxq_lv_menu.setOnItemClickListener(new MenuClick());
        fbxq_lv_conten = (ListView) findViewById(R.id.fbxq_lv_conten);
        fbxq_ll_tanKuang = (LinearLayout) findViewById(R.id.fbxq_ll_tanKuang);
        ((Button) findViewById(R.id.fbxq_fl_yingCang)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbxq_ll_tanKuang.setVisibility(View.GONE);
            }
        });

        ((FrameLayout) findViewById(R.id.fbxq_fl_guanBi)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbxq_ll_tanKuang.setVisibility(View.GONE);
            }
        });

        // Everything that depends on the data, including both adapters and the scroll and item
        // listeners, is set up only inside this request's success callback.
        getMenuSecondData();
    }

    /**
     * @description 获取服务数据
     */
    private void getMenuSecondData() {
        // The progress dialog is dismissed on every path of the callback: success, an unsuccessful
        // response, and a network error.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Xutils.getInstance().post(Confing.xuQiuAllCotenUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                sanSiModel = mgson.fromJson(result, XuQiuAllModel.class);
                if (sanSiModel.isSuccess()) {
                    // showTitle becomes the identity list 0..n-1, so a row position maps to the
                    // same group index. For 4 groups it is [0,1,2,3].
                    showTitle = new ArrayList<>();
                    for (int i = 0; i < sanSiModel.getObj().size(); i++) {
                        showTitle.add(i);
                    }
                    // Expects obj to hold at least one group. get(0) on an empty list throws an
                    // IndexOutOfBoundsException.
                    fbxq_tv_title.setText(sanSiModel.getObj().get(0).getName());
                    fbxq_tv_title.setVisibility(View.VISIBLE);
                    // 对左边的标签进行设置
                    xqMenuAdapter = new XQMenuAdapter(FaBuXuQiuCaiDanAcitvity.this, sanSiModel);
                    fbxq_lv_menu.setAdapter(xqMenuAdapter);

                    // 对右边的内容进行适配
                    allContentAdapter = new XQAllContentAdapter(FaBuXuQiuCaiDanAcitvity.this, sanSiModel);
                    fbxq_lv_conten.setAdapter(allContentAdapter);

                    fbxq_lv_conten.setOnScrollListener(new AbsListView.OnScrollListener() {
                        // This starts at 0, which equals SCROLL_STATE_IDLE, so onScroll calls made
                        // before any drag or fling are ignored.
                        private int scrollState;

                        /**
                         * 滚动状态改变的时候进行调用
                         * @param absListView
                         * @param scrollState
                         */
                        @Override
                        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                            this.scrollState = scrollState;
                        }

                        /**
                         * firstVisibleItem  当前能看见的第一个列表项ID（从0开始）
                         * visibleItemCount  当前能看见的列表项个数（小半个也算）
                         * totalItemCount    列表项共数
                         * 滑动的时候不停的进行调用
                         * @param absListView  AbsListView整个右侧的LisView
                         * @param firstVisibleItem  当前列表显示的第一个单元格的索引
                         * @param visibleItemCount 当前显示的列表项个数
                         * @param totalItemCount    单元格总共的个数
                         */
                        @Override
                        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            // Skipping idle calls means only a scroll in motion moves the
                            // highlight. The programmatic setSelection from MenuClick therefore
                            // does not override the label the user tapped.
                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                return;
                            }
                            // 根据item position获取indexer position
                            int mPosition = showTitle.indexOf(firstVisibleItem);
                            // 根据indexer position获取对应的组
                            if (currentItem != mPosition && mPosition >= 0) {
                                currentItem = mPosition;
                                fbxq_tv_title.setText(sanSiModel.getObj().get(currentItem).getName());
                                xqMenuAdapter.setSelectItem(currentItem);
                                xqMenuAdapter.notifyDataSetInvalidated();
                            }
                        }
                    });

                    /**
                     * 到子条目的回调，进行连接的跳转
                     */
                    allContentAdapter.setAllFuWuItemClick(new XQAllContentAdapter.AllFuWuItemClick() {
                        @Override
                        public void FuWuItemlick(int childIndex, int pozithion, int childPosithion) {
                            // An empty stored user ID means no one is logged in. The login prompt
                            // is shown and nothing is opened.
                            if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                                longinMessageData();
                                return;
                            }
                            // The popup layout is hidden before leaving, so it is closed when the
                            // user returns to this screen.
                            fbxq_ll_tanKuang.setVisibility(View.GONE);
                            Intent intent = new Intent(UIUtils.getContext(), FaBuXuQiuActivity.class);
                            // The indices walk three levels: obj[childIndex] is the top group, its
                            // sdlistModels[pozithion] is the second level, and that item's
                            // sdlistModels[childPosithion] is the chosen third-level entry. typeID
                            // and titleName come from the third level.
                            intent.putExtra("typeID", sanSiModel
                                    .getObj()
                                    .get(childIndex)
                                    .getSdlistModels()
                                    .get(pozithion)
                                    .getSdlistModels()
                                    .get(childPosithion)
                                    .getId());
                            intent.putExtra("titleName", sanSiModel
                                    .getObj()
                                    .get(childIndex)
                                    .getSdlistModels()
                                    .get(pozithion)
                                    .getSdlistModels()
                                    .get(childPosithion)
                                    .getName());
                            // typeID_2 is the ID of the second-level parent of the chosen entry.
                            intent.putExtra("typeID_2",
                                    sanSiModel
                                            .getObj()
                                            .get(childIndex)
                                            .getSdlistModels()
                                            .get(pozithion)
                                            .getId());
                            startActivity(intent);
                        }
                    });
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    // Shows the server's own message. The retry dialog then lets the user reload
                    // or leave.
                    Toast.makeText(FaBuXuQiuCaiDanAcitvity.this, sanSiModel.getMsg(), Toast.LENGTH_LONG).show();
                    showRefreshInterDataView();
                }
            }

            @Override
            public void onBackError(String error) {
                // A network failure skips the toast and goes straight to the retry dialog.
                ProgressDialogUtil.DisMisMessage();
                showRefreshInterDataView();
            }
        });
    }

    /**
     * 登录的提示信息
     */
    private void longinMessageData() {
        // Each call builds a new dialog and stores it in the shared refreshDialog field, replacing
        // any earlier reference.
        View refreshView = View.inflate(FaBuXuQiuCaiDanAcitvity.this, R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(FaBuXuQiuCaiDanAcitvity.this);
        builder.setView(refreshView);
        refreshDialog = builder.create();
        // The dialog is not cancelable, so only its two buttons close it.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button btn_refreshBack = (Button) refreshView.findViewById(R.id.refresh_btn_back);
        btn_refreshBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    // The field is cleared after dismissal, so a second tap sees null and does
                    // nothing.
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        Button btn_refreshLoad = (Button) refreshView.findViewById(R.id.refresh_btn_load);
        btn_refreshLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // LoginActivity is started without finishing this screen, so returning from login
                // lands back on the menu.
                Intent intent = new Intent(FaBuXuQiuCaiDanAcitvity.this, LoginActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * 当网络链接失败的时候，点击重新刷新
     */
    private void showRefreshInterDataView() {
        // Same dialog pattern as the login prompt, but its buttons either leave the screen or
        // reload the data.
        View refreshView = View.inflate(FaBuXuQiuCaiDanAcitvity.this, R.layout.refresh_data_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(FaBuXuQiuCaiDanAcitvity.this);
        builder.setView(refreshView);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button btn_refreshBack = (Button) refreshView.findViewById(R.id.refresh_btn_back);
        btn_refreshBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // Choosing back closes the whole screen, since nothing useful can be shown without
                // data.
                finish();
            }
        });
        Button btn_refreshLoad = (Button) refreshView.findViewById(R.id.refresh_btn_load);
        btn_refreshLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload runs only while the dialog is still showing. After the first tap the
                // field is null, so repeated taps cannot start extra requests.
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                    getMenuSecondData();
                }
            }
        });
    }

    /**
     * 左侧条目点击的事件回调
     */
    class MenuClick implements AdapterView.OnItemClickListener {

        /**
         *
         * @param parent  条目的父类，这个就是左侧的那个标签列表
         * @param view    条目的View
         * @param position  条目的位置
         * @param id  条目的id
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // xqMenuAdapter is non-null only after a successful load, so taps on an empty list are
            // dropped.
            if (xqMenuAdapter == null) {
                return;
            }
            //显示相对应位置的标题
            fbxq_tv_title.setText(sanSiModel.getObj().get(position).getName());
            // 设置左侧的listview被选中位置
            xqMenuAdapter.setSelectItem(position);
            xqMenuAdapter.notifyDataSetChanged();
            // Jumps the right list to the row with the same index, following the same
            // row-equals-group mapping as showTitle. The scroll listener ignores this jump because
            // the list stays idle.
            fbxq_lv_conten.setSelection(position);
        }
    }
}
