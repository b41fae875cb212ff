/*
 * Shows the logged-in user's message screen: two summary rows at the top, a popup menu of
 * shortcuts, and a pull-to-refresh list of messages whose rows can be swiped open to reveal a
 * delete button. Every entry point first checks the stored user id; when it is empty, it shows a
 * login prompt or the empty-state panel instead of loading. getMessage loads page 1 and replaces
 * the shared woDeXiaoXiModel, MoreMoeeage appends later pages to that same object, and shanChuItem
 * removes rows from it, while MessageAdapter reads it on every redraw. The currentPage counter
 * links the two loaders, so a page-1 reload must come before any pull-up load.
 */
package com.talvaro.yl.frament;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.XiTongTongZhiActivity;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.f2Fragment.DaiChengJiaoXuQiuActivity;
import com.talvaro.yl.f5Fragment.FanKuiXinXiActivity;
import com.talvaro.yl.faBuXuQiu.FaBuXuQiuCaiDanAcitvity;
import com.talvaro.yl.tongXun.WoDeXiaoXiModel;
import com.talvaro.yl.tongXun.WoDeXiaoXiXiangQingActivity;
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
 * 消息界面
 */
public class FragmentXiaoXi extends BaseFragment implements PullToRefreshBase.OnRefreshListener2{
    /**
     * These four text views belong to the two summary rows at the top; getMessage fills them from
     * the obj1 part of the page-1 reply, not from the list rows.
     */
    private TextView xx_tv_dcj_time;
    private TextView xx_tv_dcj_xiaoXi;
    private TextView xx_tv_xxtz_time;
    private TextView xx_tv_xxtz_xiaoXi;
    /**
     * Popup shortcut menu, toggled by the xx_img_fbxq button and hidden again whenever the
     * fragment starts or is shown.
     */
    private LinearLayout f1_ll_menu;
    /**
     * Empty-state panel with fbgl_tv_message inside it; it covers the list to show "not logged
     * in", "no messages yet" or "check the network".
     */
    private LinearLayout fbgl_ll_kong;
    private TextView fbgl_tv_message;
    private PullToRefreshListView tx_listView;
    private Gson mGson;
    private MessageAdapter messageAdapter;
    /**
     * A single Intent is reused for every row tap; each tap overwrites all eight extras with the
     * same keys, so each launch carries only the tapped row's values.
     */
    private Intent startIntent;
    /**
     * Shared data behind the list: set by a successful getMessage, extended by MoreMoeeage, shrunk
     * by shanChuItem, and set to null on logout paths, which makes MessageAdapter.getCount return
     * 0.
     */
    private WoDeXiaoXiModel woDeXiaoXiModel;
    private EditText tx_et_content;
    /**
     * Holds the current login prompt so its two buttons can dismiss it; it is cleared to null
     * after dismissal.
     */
    private Dialog refreshDialog;
    private String fuWuId = "";
    ViewHodel viewHodel = new ViewHodel();
    @Override
    public View initView() {
        // Builds the layout, stores the views the other methods update, and wires the click
        // handlers; it loads no data itself.
        View view = UIUtils.inflate(R.layout.activity_fragment4);
        mGson = new Gson();
        xx_tv_dcj_time = (TextView) view.findViewById(R.id.xx_tv_dcj_time);
        xx_tv_dcj_xiaoXi = (TextView) view.findViewById(R.id.xx_tv_dcj_xiaoXi);
        xx_tv_xxtz_time = (TextView) view.findViewById(R.id.xx_tv_xxtz_time);
        xx_tv_xxtz_xiaoXi = (TextView) view.findViewById(R.id.xx_tv_xxtz_xiaoXi);
        f1_ll_menu = (LinearLayout) view.findViewById(R.id.f1_ll_menu);
        LinearLayout stm_itmTv_xttz = (LinearLayout) view.findViewById(R.id.f4_tv_xttz);
        stm_itmTv_xttz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing stored user id counts as logged out; the same test guards
                // every handler below, and a logged-out tap opens the login prompt instead of the
                // target screen.
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //跳转到登录界面
                    longinMessageData();
                } else {
                    //进行跳转
                    Intent intent = new Intent(UIUtils.getContext(), XiTongTongZhiActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Second summary row, whose time and text come from the daishijian and sanji fields in
        // getMessage.
        LinearLayout  daiDingDan = (LinearLayout) view.findViewById(R.id.f4_tv_woDeXiaoXi);
        daiDingDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //跳转到登录界面
                    longinMessageData();
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), DaiChengJiaoXuQiuActivity.class);
                    startActivity(intent);
                }
            }
        });
        fbgl_tv_message = (TextView) view.findViewById(R.id.fbgl_tv_message);
        fbgl_ll_kong = (LinearLayout) view.findViewById(R.id.fbgl_ll_kong);
        // The panel starts hidden; initData, onStart or a load result decides whether it is shown.
        fbgl_ll_kong.setVisibility(View.GONE);
        startIntent = new Intent(UIUtils.getContext(), WoDeXiaoXiXiangQingActivity.class);
        tx_listView = (PullToRefreshListView) view.findViewById(R.id.tx_listView);
        tx_listView.setOnRefreshListener(this);
        // BOTH turns on pull-down, which reloads page 1 through onPullDownToRefresh, and pull-up,
        // which loads the next page through onPullUpToRefresh.
        tx_listView.setMode(PullToRefreshBase.Mode.BOTH);
        FrameLayout xx_img_fbxq = (FrameLayout) view.findViewById(R.id.xx_img_fbxq);
        xx_img_fbxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //跳转到登录界面
                    longinMessageData();
                } else {
                    // Flips the menu between shown and hidden, so a second tap closes a menu
                    // opened by the first.
                    if (f1_ll_menu.getVisibility() == View.VISIBLE) {
                        f1_ll_menu.setVisibility(View.GONE);
                    } else {
                        f1_ll_menu.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        TextView f1_tv_faBuXuQiu = (TextView) view.findViewById(R.id.f1_tv_faBuXuQiu);
        f1_tv_faBuXuQiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //发布需求
                    Intent intent = new Intent(UIUtils.getContext(), FaBuXuQiuCaiDanAcitvity.class);
                    startActivity(intent);
                } else {
                    //跳转到登录界面
                    longinMessageData();
                }
            }
        });
        TextView f1_tv_xingShouZhiNan = (TextView) view.findViewById(R.id.f1_tv_xingShouZhiNan);
        f1_tv_xingShouZhiNan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //跳转到登录界面
                    longinMessageData();
                } else {
                    Intent intent = new Intent(getActivity(), BannerMessageActivity.class);
                    // The xieYiUrl extra passes a fixed key to BannerMessageActivity; the shortcut
                    // at 175 uses the same screen with a different key.
                    intent.putExtra("xieYiUrl", "0E8E44F2FC454788ABAAE0EDC35F824A");
                    startActivity(intent);
                }
            }
        });
        TextView f1_tv_yongHuFanKui = (TextView) view.findViewById(R.id.f1_tv_yongHuFanKui);
        f1_tv_yongHuFanKui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //跳转到登录界面
                    longinMessageData();
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), FanKuiXinXiActivity.class);
                    // Started for a result with request code 222, but onActivityResult acts only
                    // on 356, so returning from feedback triggers no reload here.
                    startActivityForResult(intent, 222);
                }
            }
        });
        TextView f1_tv_hongBaoGuiZe = (TextView) view.findViewById(R.id.f1_tv_hongBaoGuiZe);
        f1_tv_hongBaoGuiZe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //跳转到登录界面
                    longinMessageData();
                } else {
                    Intent intent = new Intent(getActivity(), BannerMessageActivity.class);
                    intent.putExtra("xieYiUrl", "73E4206B7A13405A9D2CFF729AD38D7B");
                    startActivity(intent);
                }
            }
        });
        return view;
    }
    @Override
    public void initData() {
        // The first load follows the login rule: logged in fetches page 1, logged out clears the
        // model, empties the list and stops any running refresh animation.
        if (!TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
            //获取刷新数据
            getMessage();
        } else {
            fbgl_tv_message.setText("未登录");
            fbgl_ll_kong.setVisibility(View.VISIBLE);
            woDeXiaoXiModel = null;
            if (messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }
            tx_listView.onRefreshComplete();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again after being hidden; it reloads page 1 so the list
        // and header rows reflect changes made elsewhere, and closes the menu.
        if (!hidden) {
            if (!TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                //获取刷新数据
                getMessage();
            } else {
                fbgl_tv_message.setText("未登录");
                fbgl_ll_kong.setVisibility(View.VISIBLE);
            }
            f1_ll_menu.setVisibility(View.GONE);
        }
    }
    /**
     * Next page for MoreMoeeage to request. A successful page-1 load sets it to 2, and each
     * successful pull-up adds 1, even when the page is empty.
     */
    private Integer currentPage = 1;
    /**获取留言的数据*/
    private void getMessage() {
        // The progress dialog shown here is dismissed in both callbacks, along with
        // onRefreshComplete, so neither the dialog nor the pull indicator stays up after success,
        // a failed flag or a network error.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // Always page 1 with 15 rows; later pages go through MoreMoeeage with the same maxnum, and
        // it compares each page's size against that 15.
        map.put("page", "1");
        map.put("maxnum","15");
        Xutils.getInstance().post(Confing.xiaoXiHuiFuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A successful reply replaces the whole list that the adapter reads. Rows appended
                // earlier by MoreMoeeage are dropped here, which is why the page counter is reset
                // below.
                WoDeXiaoXiModel model = mGson.fromJson(result, WoDeXiaoXiModel.class);
                if (model.isSuccess()) {
                    woDeXiaoXiModel = model;
                    // If the time string contains the current year-month text from UIUtils, only
                    // the five characters at index 11 to 15 are shown. Strings shorter than 16
                    // leave the view unchanged.
                    if (woDeXiaoXiModel.getObj1().getShijian().contains(UIUtils.getUserTimeWithYearAndMon())) {
                        if (woDeXiaoXiModel.getObj1().getShijian().length() >= 16) {
                            xx_tv_xxtz_time.setText(woDeXiaoXiModel.getObj1().getShijian().substring(11, 16));
                        }
                    } else {
                        // Older times show their first 11 characters. A string of 11 or fewer
                        // characters is replaced by the current year-month text itself.
                        if (woDeXiaoXiModel.getObj1().getShijian().length() > 11) {
                            xx_tv_xxtz_time.setText(woDeXiaoXiModel.getObj1().getShijian().substring(0, 11));
                        } else {
                            xx_tv_xxtz_time.setText(UIUtils.getUserTimeWithYearAndMon());
                        }
                    }
                    xx_tv_xxtz_xiaoXi.setText(woDeXiaoXiModel.getObj1().getReemake());
                    // Same time rule as the first summary row, applied to daishijian for the
                    // second row.
                    if (woDeXiaoXiModel.getObj1().getDaishijian().contains(UIUtils.getUserTimeWithYearAndMon())) {
                        if (woDeXiaoXiModel.getObj1().getDaishijian().length() >= 16) {
                            xx_tv_dcj_time.setText(woDeXiaoXiModel.getObj1().getDaishijian().substring(11, 16));
                        }
                    } else {
                        if (woDeXiaoXiModel.getObj1().getDaishijian().length() > 11) {
                            xx_tv_dcj_time.setText(woDeXiaoXiModel.getObj1().getDaishijian().substring(0, 11));
                        } else {
                            xx_tv_dcj_time.setText(UIUtils.getUserTimeWithYearAndMon());
                        }
                    }
                    xx_tv_dcj_xiaoXi.setText(woDeXiaoXiModel.getObj1().getSanji());
                    // The next pull-up must ask for page 2, because page 1 has just replaced the
                    // list.
                    currentPage = 2;
                    // With no message rows, only the existing adapter (if any) is notified; it
                    // then reads the new empty list and shows nothing, while the panel covers the
                    // list.
                    if (woDeXiaoXiModel.getObj().size() == 0) {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                        fbgl_tv_message.setText("暂时没有留言哦~");
                        if (messageAdapter != null) {
                            messageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        fbgl_ll_kong.setVisibility(View.GONE);
                        fbgl_tv_message.setText("暂时没有留言哦~");
                        // A new adapter is built and attached on each non-empty page-1 load, and
                        // the slide and click wiring is set up again for it.
                        messageAdapter = new MessageAdapter();
                        tx_listView.setAdapter(messageAdapter);
                        // The adapter receives the inner ListView of the pull-to-refresh wrapper,
                        // not the wrapper itself.
                        messageAdapter.setupListView((ListView) tx_listView.getRefreshableView());
                        messageAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                            @Override
                            public void onItemClick(ISlide mSlide, View clickView, int position) {
                                if (!TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                                    // Row fields are read from the shared model at tap time, so
                                    // position must still index the list as it is drawn. A
                                    // deletion followed by notifyDataSetChanged keeps the two in
                                    // step.
                                    startIntent.putExtra("xiaoXiId", woDeXiaoXiModel.getObj().get(position).getId());
                                    startIntent.putExtra("dianPuName", woDeXiaoXiModel.getObj().get(position).getUsername());
                                    startIntent.putExtra("xxid", woDeXiaoXiModel.getObj().get(position).getXxid());
                                    startIntent.putExtra("infotype", woDeXiaoXiModel.getObj().get(position).getInfotype());
                                    startIntent.putExtra("tz_infouserId", woDeXiaoXiModel.getObj().get(position).getInfouserid());
                                    startIntent.putExtra("tz_stty", woDeXiaoXiModel.getObj().get(position).getStty());
                                    startIntent.putExtra("tz_storeID", woDeXiaoXiModel.getObj().get(position).getStoreid());
                                    startIntent.putExtra("fxid", woDeXiaoXiModel.getObj().get(position).getInfid());
                                    startActivity(startIntent);
                                }
                            }
                            @Override
                            public void onClick(ISlide mSlide, View clickView, int position) {
                                // Only btn_del, the id listed in getBindOnClickViewsIds, starts a
                                // delete; the row is closed first, and the list changes only after
                                // the server confirms.
                                if (clickView.getId() == R.id.btn_del) {
                                    mSlide.close();
                                    shanChuItem(woDeXiaoXiModel.getObj().get(position).getId(), position);
                                }
                            }
                        });
                    }
                } else {
                    // A parsed reply whose success flag is false is treated like a network
                    // failure, and the summary rows and list keep their previous contents.
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                    fbgl_tv_message.setText("请检查网络后下拉刷新数据");
                }
                ProgressDialogUtil.DisMisMessage();
                tx_listView.onRefreshComplete();
            }
            @Override
            public void onBackError(String error) {
                // On a transport error nothing is parsed and the model is not touched; only the
                // panel and the loading indicators change.
                fbgl_ll_kong.setVisibility(View.VISIBLE);
                fbgl_tv_message.setText("请检查网络后下拉刷新数据");
                ProgressDialogUtil.DisMisMessage();
                tx_listView.onRefreshComplete();
            }
        });
    }
    /**
     * Loads the page held in currentPage and appends its rows to the model that getMessage
     * created. It is reached only by pulling up the list.
     */
    private void MoreMoeeage() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // currentPage is read when the request is built; it changes only in the success callback
        // below, so a failed request retries the same page.
        map.put("page", String.valueOf( currentPage));
        map.put("maxnum","15");
        Xutils.getInstance().post(Confing.xiaoXiHuiFuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WoDeXiaoXiModel woDeXiaoXiModeld1 = mGson.fromJson(result, WoDeXiaoXiModel.class);
                if (woDeXiaoXiModeld1.isSuccess()) {
                    // The counter moves past this page even when it is empty. For example, after a
                    // page-1 load it is 2; a 15-row page makes it 3 with 30 rows shown, and a
                    // following 4-row page makes it 4 with 34 rows and shows the last-data toast.
                    currentPage++;
                    // An empty later page shows the empty-state panel only when no earlier rows
                    // are loaded, so it never covers the list.
                    if (woDeXiaoXiModeld1.getObj().size() == 0) {
                        if (woDeXiaoXiModel == null || woDeXiaoXiModel.getObj().size() == 0) {
                            fbgl_ll_kong.setVisibility(View.VISIBLE);
                        }
                        fbgl_tv_message.setText("暂时没有留言哦~");
                    } else {
                        fbgl_ll_kong.setVisibility(View.GONE);
                        fbgl_tv_message.setText("暂时没有留言哦~");
                        // A page with fewer than 15 rows (or any size other than 15) is taken to
                        // be the last one, and a toast says so. The rows are still appended.
                        if (woDeXiaoXiModeld1.getObj().size() != Integer.valueOf("15")) {
                            Toast.makeText(getActivity(), "这是最后的数据了", Toast.LENGTH_LONG).show();
                        }
                        // Rows are appended only to an existing model; if no page-1 load has
                        // succeeded, this page's rows are dropped, though currentPage was already
                        // advanced.
                        if (woDeXiaoXiModel != null) {
                            for (int i = 0; i < woDeXiaoXiModeld1.getObj().size(); i++) {
                                woDeXiaoXiModel.getObj().add(woDeXiaoXiModeld1.getObj().get(i));
                            }
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A false success flag shows the network message in the panel, and the rows
                    // already loaded stay in the model.
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                    fbgl_tv_message.setText("请检查网络后下拉刷新数据");
                }
                ProgressDialogUtil.DisMisMessage();
                tx_listView.onRefreshComplete();
            }
            @Override
            public void onBackError(String error) {
                fbgl_ll_kong.setVisibility(View.VISIBLE);
                fbgl_tv_message.setText("请检查网络后下拉刷新数据");
                ProgressDialogUtil.DisMisMessage();
                tx_listView.onRefreshComplete();
            }
        });
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
            //获取刷新数据
            getMessage();
        } else {
            fbgl_tv_message.setText("未登录");
            woDeXiaoXiModel = null;
            if (messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }
            tx_listView.onRefreshComplete();
        }
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        MoreMoeeage();
    }
    /**
     * Adapter for the swipeable rows. It keeps no data of its own and indexes
     * woDeXiaoXiModel.getObj() directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class MessageAdapter extends SlideBaseAdapter {
        @Override
        public int getCount() {
            // A null model, set by the logout paths, yields an empty list instead of a crash in
            // getObj.
            if (woDeXiaoXiModel == null) {
                return 0;
            }
            return woDeXiaoXiModel.getObj().size();
        }
        @Override
        public Object getItem(int i) {
            return woDeXiaoXiModel.getObj().get(i);
        }
        @Override
        public long getItemId(int i) {
            // The row position is used as the id, so ids shift when a row above is deleted.
            return i;
        }
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View slideView = view;
            ViewHodel viewHodel;
            // A new row view is inflated, and its views are looked up, only when no recycled view
            // is supplied. A recycled view brings its holder back through its tag.
            if (slideView == null) {
                //填布局
                viewHodel = new ViewHodel();
                slideView = UIUtils.inflate(R.layout.item_wo_de_xiao_xi);
                //找孩子,初始对象中
                viewHodel.wdxx_tv_name = (TextView) slideView.findViewById(R.id.wdxx_tv_name);
                viewHodel.wdxx_tv_time = (TextView) slideView.findViewById(R.id.wdxx_tv_time);
                viewHodel.wdxx_tv_content = (TextView) slideView.findViewById(R.id.wdxx_tv_content);
                viewHodel.wdxx_img_icon = (SimpleDraweeView) slideView.findViewById(R.id.wdxx_img_icon);
                viewHodel.wdxx_tv_biaoTi = (TextView) slideView.findViewById(R.id.wdxx_tv_biaoTi);
                viewHodel.wdxx_tv_tiShi = (TextView) slideView.findViewById(R.id.wdxx_tv_tiShi);
                viewHodel.mSlideTouchView = (SlideTouchView) slideView.findViewById(R.id.mSlideTouchView);
                //给每个item加监听
                bindSlideState(viewHodel.mSlideTouchView);
                slideView.setTag(viewHodel);
            } else {
                viewHodel = (ViewHodel) slideView.getTag();
            }
            // Type "0" rows get the tubiaohong text color and show the tiShi hint; every other
            // type gets hiteColor and hides the hint. Both branches set the color and visibility
            // because recycled views keep their last state.
            if (woDeXiaoXiModel.getObj().get(i).getType().equals("0")) {
                viewHodel.wdxx_tv_content.setText(woDeXiaoXiModel.getObj().get(i).getContent());
                viewHodel.wdxx_tv_content.setTextColor(getActivity().getResources().getColor(R.color.tubiaohong));
                viewHodel.wdxx_tv_tiShi.setVisibility(View.VISIBLE);
            } else {
                viewHodel.wdxx_tv_content.setText(woDeXiaoXiModel.getObj().get(i).getContent());
                viewHodel.wdxx_tv_content.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
                viewHodel.wdxx_tv_tiShi.setVisibility(View.GONE);
            }
            // Same time rule as the summary rows, except that it has no fallback: a time of 11
            // characters or fewer, or a current-month time shorter than 16, sets no text.
            if (woDeXiaoXiModel.getObj().get(i).getTime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                if (woDeXiaoXiModel.getObj().get(i).getTime().length() >= 16) {
                    viewHodel.wdxx_tv_time.setText(woDeXiaoXiModel.getObj().get(i).getTime().substring(11, 16));
                }
            } else {
                if (woDeXiaoXiModel.getObj().get(i).getTime().length() > 11) {
                    viewHodel.wdxx_tv_time.setText(woDeXiaoXiModel.getObj().get(i).getTime().substring(0, 11));
                }
            }
            viewHodel.wdxx_tv_biaoTi.setText(woDeXiaoXiModel.getObj().get(i).getTitle());
            //点击或删除
            bindSlidePosition(viewHodel.mSlideTouchView, i);
            viewHodel.wdxx_tv_name.setText(woDeXiaoXiModel.getObj().get(i).getUsername());
            //加载图片
            viewHodel.wdxx_img_icon.setImageURI(Uri.parse(Confing.youLianImageUrl+ woDeXiaoXiModel.getObj().get(i).getUserIcon()+Confing.imageHouZhui));
            return slideView;
        }
        @Override
        public int[] getBindOnClickViewsIds() {
            return new int[]{R.id.btn_del};
        }
        @Override
        public CharSequence[] getAutofillOptions() {
            return new CharSequence[0];
        }
    }
    /**
     * Holder stored as each row view's tag, so a recycled row can reach its views without a new
     * lookup. mSlideTouchView is the swipeable container that both bind calls receive.
     */
    private class ViewHodel {
        public SlideTouchView mSlideTouchView;
        private TextView wdxx_tv_name;
        private TextView wdxx_tv_time;
        private TextView wdxx_tv_content;
        private SimpleDraweeView wdxx_img_icon;
        private TextView wdxx_tv_biaoTi;
        private TextView wdxx_tv_tiShi;
    }
    /**删除条目*/
    private void shanChuItem( final String id, final int pos) {
        // Deletes one message on the server by its id, together with the user id, and changes the
        // local list only when the reply reports success.
        ProgressDialogUtil.ShowMessageDialog("正在删除...", getActivity());
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shanChuLiuYanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel ubJiaoYiJiLuModel = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (ubJiaoYiJiLuModel.isSuccess()) {
                    // The row is looked up by its id, so a list changed between the tap and this
                    // reply does not lose a different row.
                    for (int i = 0; i < woDeXiaoXiModel.getObj().size(); i++) {
                        if (id.equals(woDeXiaoXiModel.getObj().get(i).getId())) {
                            woDeXiaoXiModel.getObj().remove(i);
                            break;
                        }
                    }
                    // The null check covers a model from which a row was removed although no
                    // adapter has been created yet.
                    if (messageAdapter != null) {
                        messageAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A false success flag shows the server's message and leaves the list
                    // unchanged, so the swiped-closed row stays visible.
                    Toast.makeText(UIUtils.getContext(), ubJiaoYiJiLuModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }
            @Override
            public void onBackError(String error) {
                // On a transport error the raw error text is shown in a toast, and the list is not
                // touched.
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    private void longinMessageData() {
        //定义对话框
        View headView = View.inflate(getActivity(), R.layout.login_message_layout, null);
        AlertDialog.Builder refreshDialogBuilder = new AlertDialog.Builder(getActivity());
        //设置自定义的view
        refreshDialogBuilder.setView(headView);
        refreshDialog = refreshDialogBuilder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button refresh_btn_back = (Button) headView.findViewById(R.id.refresh_btn_back);
        // The back button only closes the prompt, leaving the screen in its logged-out state.
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        Button refresh_btn_load = (Button) headView.findViewById(R.id.refresh_btn_load);
        // The login button closes the prompt first, then opens LoginActivity with request code
        // 356, which onActivityResult uses to reload after a login.
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                //返回的时候进行重新的数据加载
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 356);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 356, the return from LoginActivity, is handled. The result code is not
        // checked; the stored user id alone decides whether page 1 is reloaded or the list is
        // cleared.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 356) {
            if (!TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                //获取刷新数据
                getMessage();
            } else {
                fbgl_tv_message.setText("未登录");
                woDeXiaoXiModel = null;
                if (messageAdapter != null) {
                    messageAdapter.notifyDataSetChanged();
                }
                tx_listView.onRefreshComplete();
            }
        }
    }
    @Override
    public void onStart() {
        // Runs each time the fragment becomes visible to the user, so page 1 is fetched again
        // then, in addition to the loads from initData and onHiddenChanged; the menu is closed
        // first so it does not reopen with the screen.
        super.onStart();
        f1_ll_menu.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
            //获取刷新数据
            getMessage();
        } else {
            fbgl_tv_message.setText("未登录");
            fbgl_ll_kong.setVisibility(View.VISIBLE);
            woDeXiaoXiModel = null;
            if (messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }
            tx_listView.onRefreshComplete();
        }
    }
}
