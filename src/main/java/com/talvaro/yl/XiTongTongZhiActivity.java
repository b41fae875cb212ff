/*
 * Shows the signed-in user's system notifications in a pull-to-refresh list, fifteen per page, and
 * lets the user swipe a row to reveal a delete button. A pull-down reloads from the first page. A
 * pull-up appends the next page. Both go to the same endpoint, with the user id read from
 * preferences. The field xiTongTongZhiModel holds the list that the adapter draws and that the
 * load, append and delete callbacks change. currentPage counts how many pages are loaded. After
 * each load that returns rows, the ids of the listed notifications are joined and posted to a
 * second endpoint. An empty-state layout with a message appears when there is no data or a request
 * fails.
 */
package com.talvaro.yl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.Model.F5Model.XiTongTongZhiModel;
import com.talvaro.yl.frament.Fragment4;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.solo.library.ISlide;
import com.solo.library.OnClickSlideItemListener;
import com.solo.library.SlideBaseAdapter;
import com.solo.library.SlideTouchView;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnRefreshListener2 so the list view calls onPullDownToRefresh and onPullUpToRefresh
 * separately.
 */
public class XiTongTongZhiActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private Gson mGson;
    /**
     * Stays null until the first successful response. getXiTongTongZhiData replaces it, moreData
     * appends to its list, and shanChuItem removes from it.
     */
    private XiTongTongZhiModel xiTongTongZhiModel;
    private FrameLayout iv_back;
    private PullToRefreshListView xttz_ptr_listView;
    private XiTongTongZhiAdapter xiTongTongZhiAdapter;
    /**
     * Sent as the "page" parameter and counts the pages loaded so far. The first request asks for
     * page "0". After a non-empty first page the value is 1, so the next pull-up asks for "1".
     */
    private int currentPage = 0;
    private LinearLayout fbgl_ll_kong;
    private TextView fbgl_tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xi_tong_tong_zhi);
        // 实例化
        mGson = new Gson();
        // 顶部
        iv_back = (FrameLayout) findViewById(R.id.xttz_iv_back);
        // The back button only ends the activity and returns to whatever screen launched it.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Intent(XiTongTongZhiActivity.this, Fragment4.class);
                finish();
            }
        });
        // 列表
        xttz_ptr_listView = (PullToRefreshListView) findViewById(R.id.xttz_ptr_listView);
        //上下拉
        xttz_ptr_listView.setMode(PullToRefreshBase.Mode.BOTH);
        xttz_ptr_listView.setOnRefreshListener(this);
        // The adapter is attached before any data exists. getCount returns 0 while the model is
        // null, so the list starts empty.
        xiTongTongZhiAdapter = new XiTongTongZhiAdapter();
        xttz_ptr_listView.setAdapter(xiTongTongZhiAdapter);
        // 空布局
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        // The empty-state layout stays hidden until a response decides whether there is anything
        // to show.
        fbgl_ll_kong.setVisibility(View.GONE);
        fbgl_tv_message = (TextView) findViewById(R.id.fbgl_tv_message);
        // 初始化数据
        String s = String.valueOf(currentPage);
        getXiTongTongZhiData(s);
    }

    /**
     * Loads a page and replaces the whole model with the server's response. The shown dialog is
     * dismissed on success, on a failed result and on a network error.
     */
    private void getXiTongTongZhiData(String s) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<>();
        // Falls back to an empty user id when nothing is stored in preferences.
        String userIDPre = PrefUtils.getString(Confing.userIDPre, "");
        params.put("userid", userIDPre);
        params.put("page", s);
        params.put("maxnum", "15");
        Xutils.getInstance().post(Confing.xiTongTongZhiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // 请求成功
                xiTongTongZhiModel = mGson.fromJson(result, XiTongTongZhiModel.class);
                if (xiTongTongZhiModel.isSuccess()) {
                    // The counter is reset and then incremented only if rows came back. A
                    // pull-down after three appended pages therefore sets it to 1. An empty result
                    // leaves it at 0, so the next pull-up retries page 0.
                    currentPage = 0;
                    if (xiTongTongZhiModel.getObj().size() == 0) {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                        fbgl_tv_message.setText("暂时没有通知奥");
                    } else {
                        currentPage++;
                        fbgl_ll_kong.setVisibility(View.GONE);
                        fbgl_tv_message.setText("暂时没有通知奥");
                        // Joins every id with a trailing comma. For example, ids 7 and 9 give
                        // "7,9,".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < xiTongTongZhiModel.getObj().size(); i++) {
                            stringBuilder.append(xiTongTongZhiModel.getObj().get(i).getId());
                            stringBuilder.append(",");
                        }
                        chaKanData(stringBuilder.toString());
                    }
                    ProgressDialogUtil.DisMisMessage();
                    xiTongTongZhiAdapter.notifyDataSetChanged();
                    // The slide listener is reinstalled after each successful load. It reads the
                    // model field at click time, so it always indexes the current list.
                    xiTongTongZhiAdapter.setupListView(xttz_ptr_listView.getRefreshableView());
                    xiTongTongZhiAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                        @Override
                        public void onClick(ISlide iSlide, View view, int i) {
                            switch (view.getId()) {
                                // btn_del is the only view registered in getBindOnClickViewsIds.
                                // The row is closed before the delete request is sent.
                                case R.id.btn_del:
                                    iSlide.close();
                                    shanChuItem(xiTongTongZhiModel.getObj().get(i).getId(), i);
                                    break;
                            }
                        }

                        @Override
                        public void onItemClick(ISlide iSlide, View view, int i) {

                        }
                    });
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                    fbgl_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(), xiTongTongZhiModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Ends the pull indicator on both the success and failure paths of a parsed
                // response.
                xttz_ptr_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String msg) {
                // 请求失败
                xttz_ptr_listView.onRefreshComplete();
                fbgl_tv_message.setText("请检查网络后下拉刷新数据");
                ProgressDialogUtil.DisMisMessage();
                fbgl_ll_kong.setVisibility(View.VISIBLE);
                Toast.makeText(UIUtils.getContext(), "错误=" + msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the next page into a local model and copies its rows into the existing list rather
     * than replacing it. Callers must ensure xiTongTongZhiModel is non-null, as onPullUpToRefresh
     * does.
     */
    private void moreData(final String s) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<>();
        String userIDPre = PrefUtils.getString(Confing.userIDPre, "");
        params.put("userid", userIDPre);
        params.put("page", s);
        params.put("maxnum", "15");
        Xutils.getInstance().post(Confing.xiTongTongZhiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                XiTongTongZhiModel model = mGson.fromJson(result, XiTongTongZhiModel.class);
                if (model.isSuccess()) {
                    // An empty page shows a toast and leaves currentPage unchanged, so the next
                    // pull-up asks for the same page again.
                    if (model.getObj().size() >= 1) {
                        if (xiTongTongZhiAdapter != null) {
                            fbgl_ll_kong.setVisibility(View.GONE);
                            fbgl_tv_message.setText("暂时没有通知奥");
                            currentPage++;
                            for (int i = 0; i < model.getObj().size(); i++) {
                                xiTongTongZhiModel.getObj().add(model.getObj().get(i));
                            }
                            xiTongTongZhiAdapter.notifyDataSetChanged();
                            // The id string covers every row loaded so far, not only the rows just
                            // appended.
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < xiTongTongZhiModel.getObj().size(); i++) {
                                stringBuilder.append(xiTongTongZhiModel.getObj().get(i).getId());
                                stringBuilder.append(",");
                            }
                            chaKanData(stringBuilder.toString());
                        }

                    } else {
                        Toast.makeText(UIUtils.getContext(), "这是最后数据了...", Toast.LENGTH_LONG).show();
                    }
                } else {
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                    fbgl_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The dialog is dismissed and the pull indicator ended whatever the result.
                ProgressDialogUtil.DisMisMessage();
                xttz_ptr_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String msg) {
                xttz_ptr_listView.onRefreshComplete();
                fbgl_tv_message.setText("请检查网络后下拉刷新数据");
                ProgressDialogUtil.DisMisMessage();
                fbgl_ll_kong.setVisibility(View.VISIBLE);
                Toast.makeText(UIUtils.getContext(), "错误=" + msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Deletes one notification on the server by id. The response is parsed as UBJiaoYiJiLuModel
     * only for its success flag and message.
     */
    private void shanChuItem(String id, final int i) {
        ProgressDialogUtil.ShowMessageDialog("正在删除...", this);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        Xutils.getInstance().post(Confing.shanChuXiTongTongZhiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                 UBJiaoYiJiLuModel model = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (model.isSuccess()){
                    // Removes by the position captured when the row's button was clicked. Only a
                    // successful server response changes the local list.
                    xiTongTongZhiModel.getObj().remove(i);
                    xiTongTongZhiAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(UIUtils.getContext(),model.getMsg(),Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String msg) {
                Toast.makeText(UIUtils.getContext(),"错误="+msg,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 下拉
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts from the first page. getXiTongTongZhiData then replaces the whole
        // model rather than appending to it, and resets the page counter.
        //初始化数据
        getXiTongTongZhiData("0");
    }

    /**
     * 上拉
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page to request next is the count of pages already loaded.
        String s = String.valueOf(currentPage);
        // Before any successful load, a pull-up does a full load instead, since moreData adds into
        // the existing model's list.
        if (xiTongTongZhiModel == null) {
            getXiTongTongZhiData(s);
        } else {
            moreData(s);
        }
    }

    /**
     * Posts the comma-joined ids to a separate endpoint. A successful response is ignored; only an
     * error is shown, as a toast.
     */
    private void chaKanData(String s) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<>();
        params.put("ids", s);
        Xutils.getInstance().post(Confing.xiTongTOngZhiChanKanUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

            }

            @Override
            public void onBackError(String msg) {
                Toast.makeText(UIUtils.getContext(), "错误=" + msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Caches a row's views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    private class ViewHodel {
        public SlideTouchView mSlideTouchView;
        private TextView xxtz_tv_content;
        private TextView xxtz_tv_title;
        private TextView xxtz_tv_time;
    }

    /**
     * Reads the activity's model field directly instead of holding its own copy. Any change to
     * that list must be followed by notifyDataSetChanged.
     */
    class XiTongTongZhiAdapter extends SlideBaseAdapter {

        @Override
        public int getCount() {
            if (xiTongTongZhiModel == null)
                return 0;
            return xiTongTongZhiModel.getObj().size();
        }

        @Override
        public Object getItem(int i) {
            // Assumes the model is loaded. The list only asks for positions below getCount, which
            // is 0 while the model is null.
            return xiTongTongZhiModel.getObj().get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public int[] getBindOnClickViewsIds() {
            // Clicks on these child views are routed to the OnClickSlideItemListener's onClick
            // together with the row position.
            return new int[]{R.id.btn_del,};
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHodel hodel;
            // Inflates and binds slide state only for a new row. A recycled row reuses its holder
            // from the tag.
            if (view == null) {
                view = UIUtils.inflate(R.layout.item_xiao_xi_tong_zhi);
                hodel = new ViewHodel();
                hodel.xxtz_tv_content = (TextView) view.findViewById(R.id.xxtz_tv_content);
                hodel.xxtz_tv_title = (TextView) view.findViewById(R.id.xxtz_tv_title);
                hodel.xxtz_tv_time = (TextView) view.findViewById(R.id.xxtz_tv_time);
                hodel.mSlideTouchView = (SlideTouchView) view.findViewById(R.id.mSlideTouchView);
                bindSlideState(hodel.mSlideTouchView);
                view.setTag(hodel);
            } else {
                hodel = (ViewHodel) view.getTag();
            }
            // The position is rebound on every call because a recycled row may now display a
            // different item.
            bindSlidePosition(hodel.mSlideTouchView, i);
            hodel.xxtz_tv_time.setText(xiTongTongZhiModel.getObj().get(i).getStrscdate());
            hodel.xxtz_tv_title.setText(xiTongTongZhiModel.getObj().get(i).getTitle());
            hodel.xxtz_tv_content.setText(xiTongTongZhiModel.getObj().get(i).getRemark());
            return view;
        }

        @Override
        public CharSequence[] getAutofillOptions() {
            // Returns no autofill options for this list.
            return new CharSequence[0];
        }
    }

}
