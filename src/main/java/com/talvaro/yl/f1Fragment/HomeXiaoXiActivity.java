/*
 * Shows the signed-in user's message screen: two summary rows filled from the obj1 part of a
 * server reply, and a swipe-to-delete list of messages paged fifteen at a time. Three entry points
 * check the stored user ID first: onStart, pull-down, and a return from the login screen with
 * request code 356. With an ID they call getMessage, which reloads page 1 and rebuilds the
 * adapter; without one they clear woDeXiaoXiModel and show the empty state. Pull-up calls
 * MoreMoeeage, which appends the next page to the same model, and the adapter sees the growth
 * because it reads that field on every call. Menu entries and shortcuts open a login prompt
 * instead of their target when no user ID is stored.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.Nullable;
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
import com.talvaro.yl.f2Fragment.DaiChengJiaoXuQiuActivity;
import com.talvaro.yl.f5Fragment.FanKuiXinXiActivity;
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
 * Implements OnRefreshListener2 so the pull-to-refresh list can send pull-down and pull-up to
 * separate methods; the activity registers itself as that listener in onCreate.
 */
public class HomeXiaoXiActivity extends Activity implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Summary rows: the xxtz pair shows obj1's shijian time and reemake text, and the dcj pair
     * shows its daishijian time and sanji text.
     */
    private TextView xx_tv_dcj_time, xx_tv_dcj_xiaoXi, xx_tv_xxtz_time, xx_tv_xxtz_xiaoXi;
    /**
     * Pop-up menu toggled by xx_img_fbxq; onStart hides it again whenever the screen comes back to
     * the front.
     */
    private LinearLayout f1_ll_menu;

    private Gson mGson = new Gson();
    private String fuWuId = "";
    /**
     * Empty-state panel, with fbgl_tv_message as its text; it is shown when signed out, when page
     * 1 comes back empty, or when a request fails.
     */
    private LinearLayout fbgl_ll_kong;
    private TextView fbgl_tv_message;
    /**
     * Login prompt built by longinMessageData; either of its buttons dismisses it and sets this
     * back to null.
     */
    private Dialog refreshDialog;
    /**
     * Built once in onCreate and reused for every item click; each click writes the same extra
     * keys again, so no value carries over from an earlier click.
     */
    private Intent startIntent;
    private PullToRefreshListView tx_listView;
    private EditText tx_et_content;
    private MessageAdapter messageAdapter;
    /**
     * Current list data, shared by the adapter, the item click handler, paging and deletion; null
     * means signed out, and the adapter then reports zero rows.
     */
    private WoDeXiaoXiModel woDeXiaoXiModel;
    ViewHodel viewHodel = new ViewHodel();

    private View statusBarView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 设置状态栏颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The idle handler runs once, when the main queue first goes idle after onCreate
                // and the window's views exist; returning false removes it. From then on the
                // layout listener reapplies the status bar background after every layout pass.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        initStatusBar(false);

                        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                initStatusBar(false);
                            }
                        });
                        return false;
                    }
                });

                // Base status bar colour, set at once; initStatusBar later draws its drawable over
                // it when the framework status bar view is found.
                getWindow().setStatusBarColor(Color.parseColor("#a98e71"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resets the system UI flags so the bars are shown; it sits outside the try so it runs on
        // every API level.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);


        // Must come before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.activity_fragment4);

        xx_tv_dcj_time = (TextView) findViewById(R.id.xx_tv_dcj_time);
        xx_tv_dcj_xiaoXi = (TextView) findViewById(R.id.xx_tv_dcj_xiaoXi);
        xx_tv_xxtz_time = (TextView) findViewById(R.id.xx_tv_xxtz_time);
        xx_tv_xxtz_xiaoXi = (TextView) findViewById(R.id.xx_tv_xxtz_xiaoXi);
        f1_ll_menu = (LinearLayout) findViewById(R.id.f1_ll_menu);


        LinearLayout f4_tv_xttz = (LinearLayout) findViewById(R.id.f4_tv_xttz);
        f4_tv_xttz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard repeats in every entry below: an empty stored user ID means signed
                // out, and the login prompt replaces navigation.
                String userID = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(userID)) {
                    longinMessageData();
                } else {

                    Intent intent = new Intent(UIUtils.getContext(), XiTongTongZhiActivity.class);
                    startActivity(intent);
                }
            }
        });

        FrameLayout fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // 我的消息
        LinearLayout f4_tv_woDeXiaoXi = (LinearLayout) findViewById(R.id.f4_tv_woDeXiaoXi);
        f4_tv_woDeXiaoXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userID = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(userID)) {
                    longinMessageData();
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), DaiChengJiaoXuQiuActivity.class);
                    startActivity(intent);
                }

            }
        });


        fbgl_tv_message = (TextView) findViewById(R.id.fbgl_tv_message);
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        fbgl_ll_kong.setVisibility(View.GONE);


        startIntent = new Intent(UIUtils.getContext(), WoDeXiaoXiXiangQingActivity.class);


        tx_listView = (PullToRefreshListView) findViewById(R.id.tx_listView);
        tx_listView.setOnRefreshListener(this);
        // BOTH turns on pull-down, which reloads page 1 through onPullDownToRefresh, and pull-up,
        // which loads the next page through onPullUpToRefresh.
        tx_listView.setMode(PullToRefreshBase.Mode.BOTH);


        FrameLayout xx_img_fbxq = (FrameLayout) findViewById(R.id.xx_img_fbxq);
        xx_img_fbxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String userID = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(userID)) {
                    longinMessageData();
                    return;
                }

                // Flips between shown and hidden; a signed-out tap returns before this and leaves
                // the menu as it was.
                if (f1_ll_menu.getVisibility() == View.VISIBLE) {

                    f1_ll_menu.setVisibility(View.GONE);
                } else {
                    f1_ll_menu.setVisibility(View.VISIBLE);
                }
            }
        });

        TextView f1_tv_faBuXuQiu = (TextView) findViewById(R.id.f1_tv_faBuXuQiu);
        f1_tv_faBuXuQiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = PrefUtils.getString(Confing.userIDPre, "");
                if (!TextUtils.isEmpty(string)) {
                    Intent intent = new Intent(getApplicationContext(), ZuiXinFaBuXuQiuActivity.class);
                    startActivity(intent);

                } else {
                    longinMessageData();
                }
            }
        });

        TextView f1_tv_xingShouZhiNan = (TextView) findViewById(R.id.f1_tv_xingShouZhiNan);
        f1_tv_xingShouZhiNan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String string = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(string)) {

                    longinMessageData();
                    return;
                }

                Intent intent = new Intent(getApplicationContext(), BannerMessageActivity.class);
                // BannerMessageActivity gets an identifier under the extra xieYiUrl; the guide
                // entry and the red-envelope rules entry differ only in this value.
                intent.putExtra("xieYiUrl", "0E8E44F2FC454788ABAAE0EDC35F824A");
                startActivity(intent);
            }
        });
        TextView f1_tv_yongHuFanKui = (TextView) findViewById(R.id.f1_tv_yongHuFanKui);
        f1_tv_yongHuFanKui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String string = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(string)) {

                    longinMessageData();
                    return;
                }


                Intent intent = new Intent(UIUtils.getContext(), FanKuiXinXiActivity.class);
                // Started for result with request code 222, but onActivityResult acts only on 356,
                // so the feedback return is not handled there.
                startActivityForResult(intent, 222);
            }
        });
        TextView f1_tv_hongBaoGuiZe = (TextView) findViewById(R.id.f1_tv_hongBaoGuiZe);
        f1_tv_hongBaoGuiZe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String string = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(string)) {

                    longinMessageData();
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), BannerMessageActivity.class);
                intent.putExtra("xieYiUrl", "73E4206B7A13405A9D2CFF729AD38D7B");
                startActivity(intent);
            }
        });


    }

    /**
     * Finds the framework view whose id name is statusBarBackground through getIdentifier and
     * caches it in statusBarView, so the lookup repeats only until a view is found. If the name
     * does not resolve, getIdentifier returns 0, nothing is found and no background is set, which
     * leaves the colour from onCreate.
     */
    private void initStatusBar(boolean showDark) {
        if (statusBarView == null) {
            int resourceId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(resourceId);
        }
        if (statusBarView != null) {
            // 设置状态栏背景
            statusBarView.setBackgroundResource(R.drawable.map_top_1);
        }
    }

    /**
     * Same signed-in and signed-out branching as onStart. When signed out it clears the model,
     * notifies the adapter so the list empties, and stops any running refresh indicator.
     */
    public void initData() {
        String userID = PrefUtils.getString(Confing.userIDPre, "");
        if (!TextUtils.isEmpty(userID)) {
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

    /**
     * Next page number to request. getMessage asks for page 1 and sets it to 2 when that page
     * arrives, so MoreMoeeage asks for page 2, and each later successful load moves it on; a failed
     * load leaves it unchanged, so a retry asks for the same page.
     */
    private Integer currentPage = 1;

    private void getMessage() {
        // Both callbacks dismiss the progress dialog, so every way out of the request closes it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", HomeXiaoXiActivity.this);
        Map map = new HashMap();
        // Page size is fixed at 15; MoreMoeeage sends the same value and compares the returned row
        // count against it.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("page", "1");
        map.put("maxnum", "15");

        Xutils.getInstance().post(Confing.xiaoXiHuiFuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A successful reply replaces the whole model, dropping any pages that MoreMoeeage appended.
                WoDeXiaoXiModel model = mGson.fromJson(result, WoDeXiaoXiModel.class);
                if (model.isSuccess()) {
                    woDeXiaoXiModel = model;


                    currentPage = 2;
                    // The summary time is shortened according to whether the timestamp contains
                    // the text UIUtils gives for the current year and month. Take a 19-character
                    // timestamp shaped yyyy-MM-dd HH:mm:ss: a match shows characters 11 to 15, the
                    // HH:mm part, and a non-match shows the first 11 characters, the date plus the
                    // space after it.
                    if (woDeXiaoXiModel.getObj1().getShijian().contains(UIUtils.getUserTimeWithYearAndMon())) {

                        // The text is set only when the length is at least 16, so a shorter
                        // string leaves the previous time in place.
                        if (woDeXiaoXiModel.getObj1().getShijian().length() >= 16) {
                            xx_tv_xxtz_time.setText(woDeXiaoXiModel.getObj1().getShijian().substring(11, 16));
                        }

                    } else {

                        // Timestamps of 11 characters or fewer fall back to the current
                        // year-and-month text from UIUtils.
                        if (woDeXiaoXiModel.getObj1().getShijian().length() > 11) {
                            xx_tv_xxtz_time.setText(woDeXiaoXiModel.getObj1().getShijian().substring(0, 11));
                        } else {
                            xx_tv_xxtz_time.setText(UIUtils.getUserTimeWithYearAndMon());
                        }
                    }
                    xx_tv_xxtz_xiaoXi.setText(woDeXiaoXiModel.getObj1().getReemake());


                    // Same shortening rule as above, applied to the daishijian timestamp for the
                    // other summary row.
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


                    // An empty page shows the empty panel and tells the adapter already
                    // attached that its rows are gone.
                    if (woDeXiaoXiModel.getObj().size() == 0) {

                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                        fbgl_tv_message.setText("暂时没有留言哦~");
                        if (messageAdapter != null) {
                            messageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        fbgl_ll_kong.setVisibility(View.GONE);
                        fbgl_tv_message.setText("暂时没有留言哦~");
                        // Each non-empty load creates and attaches a fresh adapter. setupListView
                        // ties the slide adapter to the inner ListView before the click listener
                        // is set.
                        messageAdapter = new MessageAdapter();
                        tx_listView.setAdapter(messageAdapter);
                        messageAdapter.setupListView((ListView) tx_listView.getRefreshableView());
                        // 设置点击和悬浮按钮的事件
                        messageAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                            @Override
                            public void onItemClick(ISlide slideView, View v, int Position) {

                                String userID = PrefUtils.getString(Confing.userIDPre, "");

                                if (TextUtils.isEmpty(userID)) {
                                    return;
                                } else {

                                    // Position indexes straight into the current model list; the
                                    // extras pass the message's ids and store details on to
                                    // WoDeXiaoXiXiangQingActivity.
                                    startIntent.putExtra("xiaoXiId", woDeXiaoXiModel.getObj().get(Position).getId());
                                    startIntent.putExtra("dianPuName", woDeXiaoXiModel.getObj().get(Position).getUsername());

                                    startIntent.putExtra("xxid", woDeXiaoXiModel.getObj().get(Position).getXxid());
                                    startIntent.putExtra("infotype", woDeXiaoXiModel.getObj().get(Position).getInfotype());

                                    startIntent.putExtra("tz_infouserId", woDeXiaoXiModel.getObj().get(Position).getInfouserid());
                                    startIntent.putExtra("tz_stty", woDeXiaoXiModel.getObj().get(Position).getStty());
                                    startIntent.putExtra("tz_storeID", woDeXiaoXiModel.getObj().get(Position).getStoreid());
                                    startIntent.putExtra("fxid", woDeXiaoXiModel.getObj().get(Position).getInfid());
                                    startActivity(startIntent);
                                }


                            }

                            @Override
                            public void onClick(ISlide slideView, View v, int position) {
                                // Only the delete button reaches here, because
                                // getBindOnClickViewsIds lists just btn_del. The row is closed
                                // first, then deleted on the server, and the entry found at this
                                // position is removed locally if the server succeeds.
                                if (v.getId() == R.id.btn_del) {
                                    // 关闭当前项
                                    slideView.close();
                                    shanChuItem(woDeXiaoXiModel.getObj().get(position).getId(), position);
                                }
                            }
                        });
                    }

                } else {

                    // A reply with isSuccess false gets the same network message as a transport
                    // error.
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                    fbgl_tv_message.setText("请检查网络后下拉刷新数据");
                }
                ProgressDialogUtil.DisMisMessage();
                // Runs on every path, so the pull indicator stops whether this load came from a
                // pull, onStart or a login return.
                tx_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String errorResult) {

                fbgl_ll_kong.setVisibility(View.VISIBLE);
                fbgl_tv_message.setText("请检查网络后下拉刷新数据");
                ProgressDialogUtil.DisMisMessage();
                tx_listView.onRefreshComplete();
            }
        });

    }

    /**
     * Loads page currentPage and appends its rows to the existing model. It shows no progress
     * dialog and makes no user ID check, so when signed out it posts an empty userid.
     */
    private void MoreMoeeage() {
        Map map = new HashMap();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("page", String.valueOf(currentPage));
        map.put("maxnum", "15");

        Xutils.getInstance().post(Confing.xiaoXiHuiFuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WoDeXiaoXiModel woDeXiaoXiModel1 = mGson.fromJson(result, WoDeXiaoXiModel.class);
                if (woDeXiaoXiModel1.isSuccess()) {


                    currentPage++;

                    // Integer.valueOf("15") unboxes to 15, the same size as maxnum. Any page with
                    // a different count, such as 9 rows, shows the last-data toast, and its rows
                    // are still appended.
                    if (woDeXiaoXiModel1.getObj().size() != Integer.valueOf("15")) {

                        Toast.makeText(getApplicationContext(), "这是最后的数据了", Toast.LENGTH_LONG).show();
                    }

                    // Appending needs an existing model. When woDeXiaoXiModel is null or failed the
                    // fetched rows are discarded, and currentPage has still moved on.
                    if (woDeXiaoXiModel != null && woDeXiaoXiModel.getObj() != null) {
                        for (int i = 0; i < woDeXiaoXiModel1.getObj().size(); i++) {

                            woDeXiaoXiModel.getObj().add(woDeXiaoXiModel1.getObj().get(i));
                        }
                        // Notifying is enough because the adapter reads woDeXiaoXiModel on each
                        // call; with no adapter yet, the rows wait in the model until one is
                        // attached.
                        if (messageAdapter != null) {
                            messageAdapter.notifyDataSetChanged();
                        }
                    }


                } else {
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                    fbgl_tv_message.setText("请检查网络后下拉刷新数据");
                }
                tx_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String errorResult) {

                fbgl_ll_kong.setVisibility(View.VISIBLE);
                fbgl_tv_message.setText("请检查网络后下拉刷新数据");
                tx_listView.onRefreshComplete();
            }
        });

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String userID = PrefUtils.getString(Confing.userIDPre, "");
        if (!TextUtils.isEmpty(userID)) {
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
        // No login check here; MoreMoeeage makes the request and stops the indicator in both of
        // its callbacks.
        MoreMoeeage();
    }


    /**
     * Slide adapter whose rows come straight from woDeXiaoXiModel, so any change to that field or
     * its list shows after notifyDataSetChanged, with no copied data.
     */
    class MessageAdapter extends SlideBaseAdapter {

        @Override
        public CharSequence[] getAutofillOptions() {
            return new CharSequence[0];
        }

        @Override
        public int getCount() {

            if (woDeXiaoXiModel == null) {
                return 0;
            } else {

                return woDeXiaoXiModel.getObj().size();
            }
        }

        @Override
        public Object getItem(int position) {
            return woDeXiaoXiModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so every id after a deleted row shifts down by one.
            return position;
        }

        @Override
        public int[] getBindOnClickViewsIds() {
            // Clicks on these ids go to the listener's onClick rather than onItemClick; only the
            // delete button is listed.
            return new int[]{R.id.btn_del};
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodel viewHodel;
            // A new row is inflated, its views looked up and bindSlideState called once. A
            // recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                viewHodel = new ViewHodel();
                convertView = UIUtils.inflate(R.layout.item_wo_de_xiao_xi);
                viewHodel.wdxx_tv_name = (TextView) convertView.findViewById(R.id.wdxx_tv_name);
                viewHodel.wdxx_tv_time = (TextView) convertView.findViewById(R.id.wdxx_tv_time);
                viewHodel.wdxx_tv_content = (TextView) convertView.findViewById(R.id.wdxx_tv_content);
                viewHodel.wdxx_img_icon = (SimpleDraweeView) convertView.findViewById(R.id.wdxx_img_icon);
                viewHodel.wdxx_tv_biaoTi = (TextView) convertView.findViewById(R.id.wdxx_tv_biaoTi);
                viewHodel.wdxx_tv_tiShi = (TextView) convertView.findViewById(R.id.wdxx_tv_tiShi);
                viewHodel.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);
                bindSlideState(viewHodel.mSlideTouchView);
                convertView.setTag(viewHodel);
            } else {
                viewHodel = (ViewHodel) convertView.getTag();
            }
            // A type of "0" gets the tubiaohong colour and shows the wdxx_tv_tiShi marker; any
            // other type gets hiteColor and hides it. Both branches set colour and visibility, so
            // a recycled row never keeps the other state.
            if (woDeXiaoXiModel.getObj().get(position).getType().equals("0")) {
                viewHodel.wdxx_tv_content.setText(woDeXiaoXiModel.getObj().get(position).getContent());

                viewHodel.wdxx_tv_content.setTextColor(getResources().getColor(R.color.tubiaohong));
                viewHodel.wdxx_tv_tiShi.setVisibility(View.VISIBLE);
            } else {
                viewHodel.wdxx_tv_content.setText(woDeXiaoXiModel.getObj().get(position).getContent());
                viewHodel.wdxx_tv_content.setTextColor(getResources().getColor(R.color.hiteColor));
                viewHodel.wdxx_tv_tiShi.setVisibility(View.GONE);
            }
            // Same time shortening as the summary rows: a timestamp containing the current
            // year-and-month text shows characters 11 to 15, and any other shows its first 11
            // characters.
            if (woDeXiaoXiModel.getObj().get(position).getTime().contains(UIUtils.getUserTimeWithYearAndMon())) {

                if (woDeXiaoXiModel.getObj().get(position).getTime().length() >= 16) {
                    viewHodel.wdxx_tv_time.setText(woDeXiaoXiModel.getObj().get(position).getTime().substring(11, 16));
                }

            } else {
                if (woDeXiaoXiModel.getObj().get(position).getTime().length() > 11) {
                    viewHodel.wdxx_tv_time.setText(woDeXiaoXiModel.getObj().get(position).getTime().substring(0, 11));
                }
            }
            viewHodel.wdxx_tv_biaoTi.setText(woDeXiaoXiModel.getObj().get(position).getTitle());
            // Binds the slide view to this position on every call, since recycled views move
            // between positions.
            bindSlidePosition(viewHodel.mSlideTouchView, position);
            viewHodel.wdxx_tv_name.setText(woDeXiaoXiModel.getObj().get(position).getUsername());

            // The avatar URL joins the image base from Confing, the user's icon value and the
            // suffix from Confing.
            viewHodel.wdxx_img_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + woDeXiaoXiModel.getObj().get(position).getUserIcon() + Confing.imageHouZhui));


            return convertView;
        }


    }

    /**
     * Holds one row's views so a recycled row skips findViewById; mSlideTouchView is the swipe
     * container handed to the slide binding calls.
     */
    private class ViewHodel {

        private TextView wdxx_tv_name;
        private TextView wdxx_tv_time;
        private TextView wdxx_tv_content;
        private TextView wdxx_tv_biaoTi;
        private TextView wdxx_tv_tiShi;
        public SlideTouchView mSlideTouchView;
        private SimpleDraweeView wdxx_img_icon;

    }

    /**
     * Deletes one message on the server by its id and, on success, removes the entry that was at
     * position when the delete button was tapped from the local list, then reloads from page 1.
     */
    private void shanChuItem(String id, final int position) {

        final Object item = woDeXiaoXiModel.getObj().get(position);
        ProgressDialogUtil.ShowMessageDialog("正在删除...", HomeXiaoXiActivity.this);
        Map map = new HashMap();
        map.put("id", id);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shanChuLiuYanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                UBJiaoYiJiLuModel model = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (model.isSuccess()) {

                    woDeXiaoXiModel.getObj().remove(item);

                    if (messageAdapter != null) {
                        messageAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed reply shows the server's msg text and keeps the row.
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();

                }
                ProgressDialogUtil.DisMisMessage();
                if (model.isSuccess()) {
                    getMessage();
                }
            }

            @Override
            public void onBackError(String errorResult) {

                Toast.makeText(UIUtils.getContext(), "错误=" + errorResult, Toast.LENGTH_LONG).show();

                ProgressDialogUtil.DisMisMessage();
            }
        });

    }

    /**
     * Builds a new dialog on each call. The back button only dismisses it; the login button
     * dismisses it and opens LoginActivity with request code 356, which onActivityResult uses to
     * reload once a user ID is stored.
     */
    private void longinMessageData() {
        // 获取dialog对象
        View dialogView = View.inflate(getApplicationContext(), R.layout.login_message_layout, null);
        AlertDialog.Builder refreshDialogBuilder = new AlertDialog.Builder(HomeXiaoXiActivity.this);
        refreshDialogBuilder.setView(dialogView);// 获取加载的布局
        refreshDialog = refreshDialogBuilder.create();
        // Blocks dismissal by the back key and by touches outside, so only the two buttons close
        // it.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null)
            refreshDialog.show();

        Button refresh_btn_back = (Button) dialogView.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }

            }
        });
        Button refresh_btn_load = (Button) dialogView.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivityForResult(intent, 356);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the login return is handled; 222 from feedback and any other code reach only super.
        // If no user ID is stored afterwards, as when login is abandoned, the model is cleared as
        // on pull-down.
        if (requestCode == 356) {
            String userID = PrefUtils.getString(Confing.userIDPre, "");
            if (!TextUtils.isEmpty(userID)) {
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

        super.onStart();
        f1_ll_menu.setVisibility(View.GONE);
        String userID = PrefUtils.getString(Confing.userIDPre, "");
        if (!TextUtils.isEmpty(userID)) {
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
