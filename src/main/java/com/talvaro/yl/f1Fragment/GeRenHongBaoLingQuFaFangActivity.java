/*
 * Shows a paged list of red-packet records for the stored user and switches between two record
 * kinds held in jiLuType ("1" and "0"), with a count and two totals in the header. onCreate tints
 * the status bar, binds the views and calls jiaoYiJiLuData, which posts page 1 and, on success,
 * replaces grhbLingQuModel and attaches a new adapter. Pull-down reruns that load, and pull-up
 * calls moreData, which appends page currentPage to the same model. The adapter reads
 * grhbLingQuModel on every bind, so each list change is a change to that model followed by
 * notifyDataSetChanged. A swipe-delete goes through shanChuFuWu, which removes the row once the
 * server confirms.
 */
package com.talvaro.yl.f1Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.Model.f1Model.GRHBLingQuModel;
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

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementing OnRefreshListener2 routes the list's pull-down gesture to onPullDownToRefresh and
 * its pull-up gesture to onPullUpToRefresh.
 */
public class GeRenHongBaoLingQuFaFangActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {
    private FrameLayout lsjl_back;
    private Gson mGson;
    private GRHBLingQuModel grhbLingQuModel;
    private PullToRefreshListView ubjyjl_listView;
    /**
     * Formats amounts with exactly two decimals, so 3.5 becomes "3.50" and 0 becomes "0.00".
     * Rounding follows DecimalFormat's default HALF_EVEN mode.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private UBJiaoYiJiLuAdapter ubJiaoYiJiLuAdapter;
    /**
     * Sent as the "type" request parameter. It also chooses the row layout, the delete URL, the
     * delete id and the detail screen. It starts as "1", the lqjl_ll_lingQu tap sets it to "1" and
     * the lqjl_ll_faFang tap sets it to "0".
     */
    private String jiLuType = "1";
    /**
     * Next page that moreData will request. jiaoYiJiLuData sets it to 2 after loading page 1, and
     * each successful moreData adds one.
     */
    private Integer currentPage = 0;
    private LinearLayout ubjyjl_ll_kong;
    private TextView ubjyjl_tv_message;
    private TextView hbyl_tv_zhangShu;

    private TextView lqjl_tv_faFang_money;
    private TextView lqjl_tv_faFang_name;
    private TextView lqjl_tv_lingQu_money;
    private TextView lqjl_tv_lingQu_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure here only prints the stack trace, and onCreate goes on to set the layout and
        // load data.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The idle handler runs when the main queue first goes idle, after the decor view
                // has been built, so the status bar background view can be looked up then.
                // Returning false removes the handler after that one run. The layout listener then
                // sets the drawable again after every later layout of the decor view.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        initStatusBar(false);
                        getWindow().getDecorView().addOnLayoutChangeListener(
                                new View.OnLayoutChangeListener() {
                                    @Override
                                    public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                                        initStatusBar(false);
                                    }
                                });
                        return false;
                    }
                });
                // Window.setStatusBarColor exists only from API 21, which is why it sits inside
                // the LOLLIPOP check.
                getWindow().setStatusBarColor(Color.parseColor("#a98e71"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Setting system UI visibility to 0 clears every flag, such as fullscreen or
        // light-status-bar, that may already be set on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(0);
        setContentView(R.layout.activity_ge_ren_hong_bao_ling_qu_fa_fang);
        mGson = new Gson();
        initUI();
        jiaoYiJiLuData();
    }

    private View statusBarView;

    /**
     * Looks up the framework view named statusBarBackground in the "android" package and caches it
     * in statusBarView. When the lookup finds nothing, the method returns without changes, and the
     * field stays null, so the next call repeats the lookup.
     */
    private void initStatusBar(boolean useDarkForeground) {
        if (statusBarView == null) {
            int identifier = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(identifier);
        }
        if (statusBarView == null) {
            return;
        }
        statusBarView.setBackgroundResource(R.drawable.an_nui_0_corner);
    }

    private void initUI() {
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ubjyjl_listView = (PullToRefreshListView) findViewById(R.id.ubjyjl_listView);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which appends the next page.
        ubjyjl_listView.setMode(PullToRefreshBase.Mode.BOTH);
        ubjyjl_listView.setOnRefreshListener(this);

        hbyl_tv_zhangShu = (TextView) findViewById(R.id.hbyl_tv_zhangShu);
        //我的红包券
        LinearLayout grhb_ll_hongBaoQuan = (LinearLayout) findViewById(R.id.grhb_ll_hongBaoQuan);
        grhb_ll_hongBaoQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GeRenHongBaoLingQuFaFangActivity.this, WoDeHongBaoQuanActivity.class);
                // Opens WoDeHongBaoQuanActivity with the boolean extra shiFouKeYiDianJi set to
                // false.
                intent.putExtra("shiFouKeYiDianJi", false);
                startActivity(intent);
            }
        });
        ubjyjl_ll_kong = (LinearLayout) findViewById(R.id.ubjyjl_ll_kong);
        // The empty-state container starts hidden. The load callbacks show it when page 1 has no
        // rows or a request fails.
        ubjyjl_ll_kong.setVisibility(View.GONE);
        ubjyjl_tv_message = (TextView) findViewById(R.id.ubjyjl_tv_message);

        RadioButton jyjl_rb_zhiChu = (RadioButton) findViewById(R.id.jyjl_rb_zhiChu);
        RadioButton jyjl_rb_shouRu = (RadioButton) findViewById(R.id.jyjl_rb_shouRu);

        LinearLayout lqjl_ll_faFang = (LinearLayout) findViewById(R.id.lqjl_ll_faFang);
        LinearLayout lqjl_ll_lingQu = (LinearLayout) findViewById(R.id.lqjl_ll_lingQu);
        lqjl_tv_faFang_name = (TextView) findViewById(R.id.lqjl_tv_faFang_name);
        lqjl_tv_faFang_money = (TextView) findViewById(R.id.lqjl_tv_faFang_money);

        lqjl_tv_lingQu_money = (TextView) findViewById(R.id.lqjl_tv_lingQu_money);
        lqjl_tv_lingQu_name = (TextView) findViewById(R.id.lqjl_tv_lingQu_name);

        // Makes this pair of labels white and dims the other pair, then switches to type "1" and
        // reloads page 1.
        lqjl_ll_lingQu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lqjl_tv_faFang_name.setTextColor(getApplicationContext().getResources().getColor(R.color.lingQuJiLu));
                lqjl_tv_faFang_money.setTextColor(getApplicationContext().getResources().getColor(R.color.lingQuJiLu));
                lqjl_tv_lingQu_money.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                lqjl_tv_lingQu_name.setTextColor(getApplicationContext().getResources().getColor(R.color.white));

                jiLuType = "1";
                // Nulling the model before notifying makes getCount return 0, so rows of the old
                // type disappear at once. Otherwise they would be bound with the new jiLuType
                // while the request is still running.
                grhbLingQuModel = null;
                if (ubJiaoYiJiLuAdapter != null) {
                    ubJiaoYiJiLuAdapter.notifyDataSetChanged();
                }
                jiaoYiJiLuData();
            }
        });
        // Mirrors the lqjl_ll_lingQu handler but switches to type "0" and swaps which label pair
        // is white.
        lqjl_ll_faFang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lqjl_tv_faFang_name.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                lqjl_tv_faFang_money.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                lqjl_tv_lingQu_money.setTextColor(getApplicationContext().getResources().getColor(R.color.lingQuJiLu));
                lqjl_tv_lingQu_name.setTextColor(getApplicationContext().getResources().getColor(R.color.lingQuJiLu));

                jiLuType = "0";
                grhbLingQuModel = null;
                if (ubJiaoYiJiLuAdapter != null) {
                    ubJiaoYiJiLuAdapter.notifyDataSetChanged();
                }
                jiaoYiJiLuData();
            }
        });

    }

    /**
     * Posts a delete for one record and, if the server reports success, removes the row at
     * position from the model and refreshes the list. If the server reports failure, its message
     * is shown as a toast. The progress dialog is dismissed in every outcome. The caller chooses
     * whether redid holds a record id or a redid.
     */
    private void shanChuFuWu(String redid, int position) {
        String shanChuType;
        // Type "1" deletes through deleShouHongBaoUrl and every other type deletes through
        // deleFaHongBaoUrl.
        if (jiLuType.equals("1")) {
            shanChuType = Confing.deleShouHongBaoUrl;
        } else {
            shanChuType = Confing.deleFaHongBaoUrl;
        }
        ProgressDialogUtil.ShowMessageDialog("正在删除...", GeRenHongBaoLingQuFaFangActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("id", redid);
        // The user id comes from preferences and is an empty string when none is stored.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(shanChuType, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The delete response is parsed as UBJiaoYiJiLuModel, and only its isSuccess and
                // getMsg are read.
                UBJiaoYiJiLuModel ubJiaoYiJiLuModelDaid = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (ubJiaoYiJiLuModelDaid.isSuccess()) {
                    // position is the adapter index captured at swipe time, and it is used
                    // directly as an index into the model's list.
                    grhbLingQuModel.getObj().remove(position);
                    ubJiaoYiJiLuAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), ubJiaoYiJiLuModelDaid.getMsg(), Toast.LENGTH_LONG).show();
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

    /**
     * Loads page 1 with 15 rows for the current jiLuType and replaces the model and adapter. It
     * runs at start, on a tab switch, on pull-down and as moreData's fallback.
     */
    private void jiaoYiJiLuData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", GeRenHongBaoLingQuFaFangActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("type", jiLuType);
        map.put("page", "1");
        map.put("row", "15");
        Xutils.getInstance().post(Confing.hongBaoFaFangLingQuJiLuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The response is parsed into a local and assigned to the field only on success. A
                // failed reload therefore keeps whatever the field already held, which is null
                // right after a tab switch.
                GRHBLingQuModel model = mGson.fromJson(result, GRHBLingQuModel.class);
                if (model.isSuccess()) {
                    grhbLingQuModel = model;

                    // The header count is taken from the response's msg field with "张" appended.
                    hbyl_tv_zhangShu.setText(grhbLingQuModel.getMsg() + "张");

                    // The totals come from obj1: getFang fills the faFang money view and getShou
                    // fills the lingQu money view, both through df, so 12 shows as "12.00".
                    lqjl_tv_faFang_money.setText(""+df.format(grhbLingQuModel.getObj1().getFang()));
                    lqjl_tv_lingQu_money.setText(""+df.format(grhbLingQuModel.getObj1().getShou()));
                    // The empty-state container is shown only when page 1 returns no rows.
                    if (grhbLingQuModel.getObj().size() >= 1) {
                        ubjyjl_ll_kong.setVisibility(View.GONE);
                    } else {
                        ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                    }

                    // Page 1 has just been loaded, so the next pull-up requests page 2.
                    currentPage = 2;
                    // A new adapter is created and attached on each successful load. setupListView
                    // receives the inner ListView from getRefreshableView, not the pull-to-refresh
                    // wrapper.
                    ubJiaoYiJiLuAdapter = new UBJiaoYiJiLuAdapter();
                    ubjyjl_listView.setAdapter(ubJiaoYiJiLuAdapter);
                    ubJiaoYiJiLuAdapter.setupListView((ListView) ubjyjl_listView.getRefreshableView());
                    // onItemClick handles taps on a row's body. onClick handles taps on the views
                    // listed in getBindOnClickViewsIds.
                    ubJiaoYiJiLuAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                        @Override
                        public void onItemClick(ISlide view, View v, int position) {
                            // Type "0" rows open HongBaoJiLvFaFangXiangQingZiJiActivity with redid
                            // and shiFuoShiGeRen set to true. Type "1" rows open
                            // HongBaoJiLvFaFangXiangQingActivity with redid, and they add
                            // shiFuoShiGeRen set to true only when the row's name contains "广告".
                            if (jiLuType.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), HongBaoJiLvFaFangXiangQingZiJiActivity.class);
                                intent.putExtra("redid", grhbLingQuModel.getObj().get(position).getRedid());
                                if (jiLuType.equals("0")) {
                                    intent.putExtra("shiFuoShiGeRen", true);
                                }
                                startActivity(intent);
                            } else { //获取广告红包 广告类型
                                String name = grhbLingQuModel.getObj().get(position).getName();
                                if (name.contains("广告")) {
                                    Intent intent = new Intent(getApplicationContext(), HongBaoJiLvFaFangXiangQingActivity.class);
                                    intent.putExtra("redid", grhbLingQuModel.getObj().get(position).getRedid());
                                    intent.putExtra("shiFuoShiGeRen", true);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), HongBaoJiLvFaFangXiangQingActivity.class);
                                    intent.putExtra("redid", grhbLingQuModel.getObj().get(position).getRedid());
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onClick(ISlide itemView, View v, int position) {
                            // btn_del is the only bound view, so this branch closes the slid-open
                            // row and then deletes it.
                            if (v.getId() == R.id.btn_del) {
                                itemView.close();
                                String deldid;
                                // Type "1" rows are deleted by their id and type "0" rows by their
                                // redid, matching the URL that shanChuFuWu picks.
                                if (jiLuType.equals("1")) {
                                    deldid = grhbLingQuModel.getObj().get(position).getId();
                                } else {
                                    deldid = grhbLingQuModel.getObj().get(position).getRedid();
                                }
                                shanChuFuWu(deldid, position);
                            }
                        }
                    });
                    // Sets the empty-state text for the success case. Whether the container shows
                    // was decided above.
                    ubjyjl_tv_message.setText("没有记录哦");
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    // On a server-side failure, the list keeps its previous adapter and model, the
                    // empty-state container appears with a retry hint, and the server's message is
                    // shown as a toast.
                    ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                    ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // Ends the pull gesture's refresh indicator whether the response succeeded or not.
                ubjyjl_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                // A transport error leaves the model and adapter unchanged. It only shows the
                // retry hint and the error text.
                ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                ubjyjl_listView.onRefreshComplete();
                ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Requests page currentPage and appends its rows to the existing model. Until jiaoYiJiLuData
     * has set grhbLingQuModel and the adapter, it loads page 1 instead.
     */
    private void moreData() {
        if (grhbLingQuModel == null || !grhbLingQuModel.isSuccess() || ubJiaoYiJiLuAdapter == null) {
            jiaoYiJiLuData();
            return;
        }
        ProgressDialogUtil.ShowMessageDialog("请稍后...", GeRenHongBaoLingQuFaFangActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("type", jiLuType);
        // currentPage is 2 after the first load and then 3, 4 and so on after each successful
        // append.
        map.put("page", String.valueOf(currentPage));
        map.put("row", "15");
        Xutils.getInstance().post(Confing.hongBaoFaFangLingQuJiLuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                GRHBLingQuModel grhbLingQuModelDai = mGson.fromJson(result, GRHBLingQuModel.class);
                if (grhbLingQuModelDai.isSuccess()) {
                    // An empty page still falls through to currentPage++ below. If page 3 comes
                    // back empty, the next pull-up requests page 4.
                    if (grhbLingQuModelDai.getObj().size() == 0) {
                        Toast.makeText(getApplicationContext(), "这是最后的数据", Toast.LENGTH_LONG).show();
                    }
                    // New rows are appended in response order to the existing list. The header
                    // count and totals are not refreshed here.
                    for (int i = 0; i < grhbLingQuModelDai.getObj().size(); i++) {
                        grhbLingQuModel.getObj().add(grhbLingQuModelDai.getObj().get(i));
                    }
                    currentPage++;
                    ubJiaoYiJiLuAdapter.notifyDataSetChanged();
                    ubjyjl_tv_message.setText("没有记录哦");
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                    ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), grhbLingQuModelDai.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                ubjyjl_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                ubjyjl_listView.onRefreshComplete();
                ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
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
     * Holds the child views of one item_gr_hb_fl_ji_lu row. It is stored as the row's tag so a
     * recycled row skips findViewById. It has views for both the ll_faHongBao and ll_lingHongBao
     * sections, and each bind shows only one of them.
     */
    private class ViewHolder {
        public SimpleDraweeView lqjl_sdv_touxiang_fafang;
        public TextView lqjl_tv_faFangMoney;
        public TextView ffjl_tv_fangFangYouBi;
        public TextView ffjl_tv_juLi;
        public TextView ffjl_tv_diZhi;

        public SimpleDraweeView lqjl_sdv_touxiang;
        public TextView lqjl_tv_money;

        public TextView ffjl_tv_shiJian_faFang;
        public TextView lqjl_tv_userName;

        public TextView lqjl_tv_time;
        public TextView lqjl_tv_hongBaoType;

        public LinearLayout ll_faHongBao;
        public LinearLayout ll_lingHongBao;
        public SlideTouchView mSlideTouchView;
    }

    /**
     * Reads grhbLingQuModel directly on every call rather than keeping its own list, so changes to
     * the model appear after notifyDataSetChanged.
     */
    class UBJiaoYiJiLuAdapter extends SlideBaseAdapter {

        @Override
        public int getCount() {
            // Reports no rows while the model is null, which is the case before the first
            // successful load and right after a tab switch.
            if (grhbLingQuModel == null) {
                return 0;
            } else {
                return grhbLingQuModel.getObj().size();
            }
        }

        @Override
        public Object getItem(int position) {
            return grhbLingQuModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position.
            return position;
        }

        @Override
        public CharSequence[] getAutofillOptions() {
            // Returns an empty array, so the adapter offers no autofill options.
            return new CharSequence[0];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated with no parent, and bindSlideState runs once per new view.
            // bindSlidePosition below runs on every bind, so a recycled row reports its current
            // position to the slide library.
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_gr_hb_fl_ji_lu, null);
                holder = new ViewHolder();
                holder.lqjl_tv_userName = (TextView) convertView.findViewById(R.id.lqjl_tv_userName);

                holder.ll_faHongBao = (LinearLayout) convertView.findViewById(R.id.ll_faHongBao);
                holder.ll_lingHongBao = (LinearLayout) convertView.findViewById(R.id.ll_lingHongBao);

                holder.lqjl_tv_time = (TextView) convertView.findViewById(R.id.lqjl_tv_time);
                holder.lqjl_tv_money = (TextView) convertView.findViewById(R.id.lqjl_tv_money);
                holder.lqjl_tv_hongBaoType = (TextView) convertView.findViewById(R.id.lqjl_tv_hongBaoType);
                holder.lqjl_sdv_touxiang = (SimpleDraweeView) convertView.findViewById(R.id.lqjl_sdv_touxiang);
                holder.lqjl_sdv_touxiang_fafang = (SimpleDraweeView) convertView.findViewById(R.id.lqjl_sdv_touxiang_fafang);

                //========发放信息
                holder.ffjl_tv_shiJian_faFang = (TextView) convertView.findViewById(R.id.ffjl_tv_shiJian_faFang);
                holder.ffjl_tv_juLi = (TextView) convertView.findViewById(R.id.ffjl_tv_juLi);
                holder.ffjl_tv_diZhi = (TextView) convertView.findViewById(R.id.ffjl_tv_diZhi);
                holder.ffjl_tv_fangFangYouBi = (TextView) convertView.findViewById(R.id.ffjl_tv_fangFangYouBi);

                holder.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);
                bindSlideState(holder.mSlideTouchView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bindSlidePosition(holder.mSlideTouchView, position);

            // Type "1" shows the ll_lingHongBao section with user name, record name, amount in
            // "U币", time and avatar.
            if (jiLuType.equals("1")) {
                holder.ll_faHongBao.setVisibility(View.GONE);
                holder.ll_lingHongBao.setVisibility(View.VISIBLE);

                holder.lqjl_tv_userName.setText(grhbLingQuModel.getObj().get(position).getUsername());
                holder.lqjl_tv_hongBaoType.setText(grhbLingQuModel.getObj().get(position).getName());
                holder.lqjl_tv_money.setText(df.format(grhbLingQuModel.getObj().get(position).getPrice()) + "U币");
                //当月显示时间
                if (grhbLingQuModel.getObj().get(position).getTime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                    if (grhbLingQuModel.getObj().get(position).getTime().length() >= 16) {
                        holder.lqjl_tv_time.setText(grhbLingQuModel.getObj().get(position).getTime().substring(11, 16));
                    }
                } else {
                    if (grhbLingQuModel.getObj().get(position).getTime().length() > 11) {

                        holder.lqjl_tv_time.setText(grhbLingQuModel.getObj().get(position).getTime().substring(0, 11));
                    }
                }
                //0是邮联，1是企业
                if (grhbLingQuModel.getObj().get(position).getIsQiye().equals("1")) {
                    holder.lqjl_sdv_touxiang.setImageURI(Confing.imageRootUrl + grhbLingQuModel.getObj().get(position).getToken());
                } else {
                    holder.lqjl_sdv_touxiang.setImageURI(Confing.youLianImageUrl + grhbLingQuModel.getObj().get(position).getToken());
                }
            } else {
                // Type "0" shows the ll_faHongBao section with time, avatar, range label, address
                // and amount.
                holder.ll_faHongBao.setVisibility(View.VISIBLE);
                holder.ll_lingHongBao.setVisibility(View.GONE);
                //当月显示时间
                if (grhbLingQuModel.getObj().get(position).getTime().contains(UIUtils.getUserTimeWithYearAndMon())) {

                    if (grhbLingQuModel.getObj().get(position).getTime().length() >= 16) {
                        holder.ffjl_tv_shiJian_faFang.setText(grhbLingQuModel.getObj().get(position).getTime().substring(11, 16));
                    }
                } else {
                    if (grhbLingQuModel.getObj().get(position).getTime().length() > 11) {
                        holder.ffjl_tv_shiJian_faFang.setText(grhbLingQuModel.getObj().get(position).getTime().substring(0, 11));
                    }
                }
                //0是邮联，1是企业
                if (grhbLingQuModel.getObj().get(position).getIsQiye().equals("1")) {
                    holder.lqjl_sdv_touxiang_fafang.setImageURI(Confing.imageRootUrl + grhbLingQuModel.getObj().get(position).getToken());
                } else {
                    holder.lqjl_sdv_touxiang_fafang.setImageURI(Confing.youLianImageUrl + grhbLingQuModel.getObj().get(position).getToken());
                }

                String hongbaotype = grhbLingQuModel.getObj().get(position).getHongbaotype();
                // Maps hongbaotype codes to labels: "1" to "一公里", "3" to "三公里", "4" to "全区/县" and
                // "5" to "全市". Any other code sets nothing, so a recycled row keeps its previous
                // label.
                if (hongbaotype.equals("1")) {
                    holder.ffjl_tv_juLi.setText("一公里");
                } else if (hongbaotype.equals("3")) {
                    holder.ffjl_tv_juLi.setText("三公里");
                } else if (hongbaotype.equals("4")) {
                    holder.ffjl_tv_juLi.setText("全区/县");
                } else if (hongbaotype.equals("5")) {
                    holder.ffjl_tv_juLi.setText("全市");
                }
                holder.ffjl_tv_diZhi.setText(grhbLingQuModel.getObj().get(position).getAddress());
                holder.ffjl_tv_fangFangYouBi.setText(df.format(grhbLingQuModel.getObj().get(position).getPrice()) + "U币");


            }

            return convertView;
        }

        /**
         * btn_del is the only view whose clicks the slide adapter routes to onClick.
         */
        @Override
        public int[] getBindOnClickViewsIds() {
            return new int[]{R.id.btn_del};
        }
    }

    /**
     * Pull-down reloads page 1 and replaces all rows.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        jiaoYiJiLuData();
    }

    /**
     * Pull-up appends the next page, or loads page 1 when no successful load exists yet.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        moreData();
    }
}
