/*
 * Loads the signed-in user's message list from the server, 15 per page, and shows it with
 * pull-down refresh, pull-up paging and swipe-to-delete. initUI sets up the two-way pull list and
 * requests page 0. getFirstData replaces the shared xiaoXiLieBiaoModel on success and builds a
 * new adapter, and moreData appends later pages to that same model's list. currentPage is the next
 * page to request: pull-down resets it to 0, and it only advances after a non-empty page arrives.
 * XiaoXiAdaPter reads its rows straight from xiaoXiLieBiaoModel, and shanChuItem removes a row
 * from that list only after the server confirms the delete.
 */
package com.talvaro.yl.tongXun;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.Model.F5Model.XiaoXiLieBiaoModel;
import com.talvaro.yl.R;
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

public class WoDeXiaoXiActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    private TextView tv_xiTongTongZhiTiShi;
    private TextView tv_woDeLiuYanTiShi;
    private Gson mGson;
    private LinearLayout fbgl_ll_kong;
    private TextView fbgl_tv_message;
    private PullToRefreshListView xxzx_prl_listView;
    /**
     * Next page number to send. Example: the first load requests "0" and moves this to 1, so the
     * first pull-up requests "1".
     */
    private int currentPage = 0; // 页码
    /**
     * Backing list shared by the adapter, the paging append and the delete callback. It stays null
     * until the first successful load, and getCount returns 0 while it is null.
     */
    private XiaoXiLieBiaoModel xiaoXiLieBiaoModel;
    private XiaoXiAdaPter xiaoXiAdaPter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_xiao_xi);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initUI();
    }

    private void initUI() {
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        // The empty-state panel starts hidden. The load callbacks show it when a request fails or
        // page 0 comes back empty.
        fbgl_ll_kong.setVisibility(View.GONE);
        fbgl_tv_message = (TextView) findViewById(R.id.fbgl_tv_message);
        mGson = new Gson();

        FrameLayout tx_fl_back = (FrameLayout) findViewById(R.id.tx_fl_back);
        tx_fl_back.setOnClickListener(this);

        xxzx_prl_listView = (PullToRefreshListView) findViewById(R.id.xxzx_prl_listView);
        // BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh).
        xxzx_prl_listView.setMode(PullToRefreshBase.Mode.BOTH);
        xxzx_prl_listView.setOnRefreshListener(this);

        getFirstData(String.valueOf(currentPage));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tx_fl_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // * * * * * * * * * * * * * * * * *下拉刷新获取消息列表 * * * * * * * * * * * * * * * //
    private void getFirstData(String page) {
        // Requests one page and replaces the whole list with it. A progress dialog is shown here,
        // and each callback path dismisses it and ends the refresh animation.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("page", page);
        // Page size sent to the server. moreData sends the same value, so the two stay in step.
        params.put("maxnum", "15");  // 每页显示的数量

        Xutils.getInstance().post(Confing.lieBiaoXiaoXiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Only a successful result replaces the shared model; a failed one leaves the
                // shown list, its adapter and later pages reading the previous model.
                XiaoXiLieBiaoModel model = mGson.fromJson(result,
                        XiaoXiLieBiaoModel.class);
                if (model.isSuccess()) {
                    xiaoXiLieBiaoModel = model;
                    currentPage = 0;
                    // At least one row: hide the empty panel, advance the page and rebuild the
                    // adapter. An empty page leaves currentPage unchanged.
                    if (xiaoXiLieBiaoModel.getObj().size() >= 1) {
                        fbgl_tv_message.setText("暂无用户查看您的需求");
                        fbgl_ll_kong.setVisibility(View.GONE);
                        currentPage++; // 自增
                        // A new adapter is built on every successful non-empty reload. Its slide
                        // wiring and click listener are set up again below.
                        xiaoXiAdaPter = new XiaoXiAdaPter();
                        xxzx_prl_listView.setAdapter(xiaoXiAdaPter);

                        // Lets the slide adapter track touches on the inner ListView that the
                        // pull-to-refresh wrapper holds.
                        xiaoXiAdaPter.setupListView((ListView) xxzx_prl_listView
                                .getRefreshableView());

                        // Only btn_del is a click target, as listed in getBindOnClickViewsIds. The
                        // position indexes the current shared list.
                        xiaoXiAdaPter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                            @Override
                            public void onClick(ISlide iSlideView, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.btn_del:
                                        // Closes the swiped row before the delete request goes
                                        // out. The row id comes from the shared list at this
                                        // position.
                                        iSlideView.close();
                                        // 访问删除接口
                                        shanChuItem(xiaoXiLieBiaoModel.getObj().get(position).getId(),position);
                                        break;
                                }
                            }
                            @Override
                            public void onItemClick(ISlide iSlideView, View view, int position) {
                            }
                        });

                    } else {
                        fbgl_tv_message.setText("暂无用户查看您的需求");
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                        // An adapter already attached is told that its rows are gone.
                        if (xiaoXiAdaPter != null) {
                            xiaoXiAdaPter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // The server reported failure: show the retry-by-pull text and toast the
                    // server's message.
                    fbgl_tv_message.setText("请检查网络后,下拉刷新数据");
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Runs on both success branches so the pull animation always stops.
                xxzx_prl_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                fbgl_tv_message.setText("请检查网络后,下拉刷新数据");
                fbgl_ll_kong.setVisibility(View.VISIBLE);
                xxzx_prl_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    // * * * * * * * * * * * * * * * * *上拉加载更多 * * * * * * * * * * * * * * * //
    private void moreData(String page) {
        // Pull-up paging: fetches the page at currentPage and appends it to the existing list
        // instead of replacing it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("page", page);
        params.put("maxnum", "15");  // 每页显示的数量

        Xutils.getInstance().post(Confing.lieBiaoXiaoXiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                XiaoXiLieBiaoModel modelMore = mGson.fromJson(result, XiaoXiLieBiaoModel.class);
                if (modelMore.isSuccess()) {
                    if (modelMore.getObj().size() >= 1) {
                        // Appending needs a list from an earlier load. Without one, the new rows
                        // are dropped and currentPage is not advanced.
                        if (xiaoXiLieBiaoModel != null) {
                            // Advances only when rows were appended. Example: with currentPage at
                            // 2, a 15-row reply moves it to 3, and an empty reply leaves it at 2
                            // and shows the last-data toast.
                            currentPage++; // 自增
                            for (int i = 0; i < modelMore.getObj().size(); i++) {
                                xiaoXiLieBiaoModel.getObj().add(modelMore.getObj().get(i));
                            }
                            // The adapter still points at the same list object, so a refresh is
                            // enough to show the appended rows.
                            xiaoXiAdaPter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(UIUtils.getContext(), "这是最后数据了...", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UIUtils.getContext(), modelMore.getMsg(), Toast.LENGTH_LONG).show();
                }
                xxzx_prl_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                xxzx_prl_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Holds a row's child views. It is stored as the row's tag so a recycled row can skip
     * findViewById.
     */
    private class ViewHodel {
        private TextView xllb_tv_title;
        private TextView xllb_tv_time;
        private TextView xllb_tv_content;
        private SimpleDraweeView xllb_tjc_infnIcon;
        public SlideTouchView mSlideTouchView;
    }

    // 上拉加载,下拉刷新回调
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always starts again from page 0 and replaces the list, and the page counter
        // with it.
        getFirstData("0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up requests whatever page currentPage points to now. Until a page with rows has
        // built the adapter, it loads that page as the first one instead.
        if (xiaoXiAdaPter == null) {
            getFirstData(String.valueOf(currentPage));
        } else {
            moreData(String.valueOf(currentPage));
        }
    }

    // listView的适配器 获取列表数据
    class XiaoXiAdaPter extends SlideBaseAdapter {
        @Override
        public int getCount() {
            // Guards against rendering before the first response has set the model.
            if (xiaoXiLieBiaoModel == null) {
                return 0;
            } else {
                return xiaoXiLieBiaoModel.getObj().size();
            }
        }

        @Override
        public Object getItem(int position) {
            return xiaoXiLieBiaoModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public CharSequence[] getAutofillOptions() {
            return new CharSequence[0];
        }

        @Override
        public int[] getBindOnClickViewsIds() {
            // The slide library sends clicks on these view ids to
            // OnClickSlideItemListener.onClick.
            return new int[] {  // 这些id会用于点击回调
                    R.id.btn_del
            };
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodel viewHodel = null;
            // Only a new row is inflated and given its slide state. A recycled row reuses the
            // holder from its tag.
            if (convertView == null) {
                viewHodel = new ViewHodel();
                convertView = UIUtils.inflate(R.layout.item_xiao_xi_lie_bia);
                viewHodel.xllb_tv_title = (TextView) convertView
                        .findViewById(R.id.xllb_tv_title);
                viewHodel.xllb_tjc_infnIcon = (SimpleDraweeView) convertView.findViewById(R.id.xllb_tjc_infnIcon);

                viewHodel.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);
                bindSlideState(viewHodel.mSlideTouchView);

                convertView.setTag(viewHodel);
            } else {
                viewHodel = (ViewHodel) convertView.getTag();
            }
            // Rebinds the slide view to this position on every call, because a recycled row may
            // have held a different position.
            bindSlidePosition(viewHodel.mSlideTouchView, position);

            String dingdan = xiaoXiLieBiaoModel.getObj().get(position).getDingdan();
            String billnum = xiaoXiLieBiaoModel.getObj().get(position).getBillnum();
            String userName = xiaoXiLieBiaoModel.getObj().get(position).getUserName();

            // 插入显示内容
            String title = xiaoXiLieBiaoModel.getObj().get(position).getTime() + "<font color = '#ea5413'><big>" + userName + "</big></font>" + " 查看您的 " + "<font color = '#ea5413'>" + dingdan + "</font>" + " 单号: " + "<font color = '#ea5413'>" + billnum + "</font>";
            // The title is built as HTML: time, user name in big orange text, then the order text
            // and bill number in orange. Html.fromHtml turns the font and big tags into styled
            // text.
            viewHodel.xllb_tv_title.setText(Html.fromHtml(title));
            // The avatar URI is the image base URL, then the row's icon path, then the image
            // suffix.
            viewHodel.xllb_tjc_infnIcon.setImageURI(Uri.parse(Confing.youLianImageUrl + xiaoXiLieBiaoModel.getObj().get(position).getUserIcon() + Confing.imageHouZhui));
            return convertView;
        }
    }

    // 删除消息记录
    private void shanChuItem(final String id, final int pos) {
        // Deletes one record on the server, then removes the row with that id from the shared list
        // so the visible rows match.
        ProgressDialogUtil.ShowMessageDialog("正在删除...", this);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Xutils.getInstance().post(Confing.shanChuTaRenChanKanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel model = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (model.isSuccess()) {
                    // Removes the row with the deleted id, even if the list changed since the tap.
                    // Later rows shift up one index.
                    for (int i = 0; i < xiaoXiLieBiaoModel.getObj().size(); i++) {
                        if (id.equals(xiaoXiLieBiaoModel.getObj().get(i).getId())) {
                            xiaoXiLieBiaoModel.getObj().remove(i);
                            break;
                        }
                    }
                    xiaoXiAdaPter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
}
