/*
 * Shows the signed-in user's published entries as a paged, pull-to-refresh list with
 * swipe-to-delete rows, filtered by a five-way radio group. Each filter change, pull-down or
 * matching activity result sets currentPage to 0 and calls getFuWuListData, which replaces
 * faBuGuanLiModel with the server's first page. Pull-up calls moreData, which appends the next
 * page to that same model. The inner adapter reads faBuGuanLiModel directly and keeps no copy, so
 * any change to that field only appears after notifyDataSetChanged. A tap on a row opens a detail
 * screen chosen by the row's type string.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.DingDanCheHuiActivity;
import com.talvaro.yl.Model.F5Model.NewFBGLModel;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own back-button clicks and both pull directions of f2_listView, so one class owns
 * the whole request cycle.
 */
public class FaBuGuanLiActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private List<String> tab_title_arr = new ArrayList<String>();
    private List<Fragment> tab_fragment_arr = new ArrayList<Fragment>();

    private List<String> sx_time_arr = new ArrayList<String>();
    private String munuID = "";
    private List<String> tianJianArr;
    private PopupWindow tiaoJianPop;
    private PullToRefreshListView f2_listView;
    private FaBuGuanLiAdapter faBuGuanLiAdapter;
    private PopupWindow timeShaiXuanPop;
    private TextView tv_sele1;
    private TextView tv_sele2;
    private TextView tv_sele3;
    private TextView tv_sele4;
    private TextView tv_sele5;
    private Gson mGson;
    private TuiJianTitleModel erJiCaiDanModel;
    private KuaiXuanContentModel model;
    /**
     * Sent as the "num" parameter; it starts empty and nothing in this class assigns it, so every
     * request sends an empty string. time_type below behaves the same way for "type".
     */
    private String time_num = "";
    private String time_type = "";
    private String shengFen = "";
    private LinearLayout fbgl_ll_kong;
    private TextView fbgl_tv_message;
    private List<String> infotype_list;
    private List<String> bytype_list;
    /**
     * Single source of rows for the adapter: getFuWuListData replaces it, moreData appends to its
     * list, and shanChuItem removes from it.
     */
    private NewFBGLModel faBuGuanLiModel;
    /**
     * The three filter strings hold the last radio choice, so pull-down, pull-up and the
     * activity-result reload all repeat the same filter.
     */
    private String infotype_str = "";
    private String bytype_str = "";
    private String statecheck_str = "";
    private int clickCount = 0;
    private Dialog refreshDialog;
    /**
     * Next page number to request. It advances only after a response returns at least one row, so
     * an empty or failed page is asked for again on the next pull.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_guan_li);
        mGson = new Gson();

        tab_title_arr.add("推荐");
        munuID = getIntent().getStringExtra("titleID");
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        // The empty-state panel starts hidden; only response handling makes it visible, together
        // with a message.
        fbgl_ll_kong.setVisibility(View.GONE);
        fbgl_tv_message = (TextView) findViewById(R.id.fbgl_tv_message);
        f2_listView = (PullToRefreshListView) findViewById(R.id.f2_listView);
        faBuGuanLiAdapter = new FaBuGuanLiAdapter();
        f2_listView.setAdapter(faBuGuanLiAdapter);
        // BOTH enables pulling down and pulling up. Through setOnRefreshListener(this) these reach
        // onPullDownToRefresh and onPullUpToRefresh.
        f2_listView.setMode(PullToRefreshBase.Mode.BOTH);
        f2_listView.setOnRefreshListener(this);
        tianJianArr = new ArrayList<String>();
        tianJianArr.add("全部");
        tianJianArr.add("发布中");
        tianJianArr.add("待成交");
        tianJianArr.add("已成交");
        tianJianArr.add("已关闭");

        // Indexed in parallel with bytype_list by radio choice: choice i sends
        // infotype_list.get(i) and bytype_list.get(i). The radio handler only reads indices 0 to
        // 4.
        infotype_list = new ArrayList<>();
        infotype_list.add("");
        infotype_list.add("1");
        infotype_list.add("1");
        infotype_list.add("1");
        infotype_list.add("0");
        infotype_list.add("");
        infotype_list.add("");

        bytype_list = new ArrayList<>();
        bytype_list.add("");
        bytype_list.add("0");
        bytype_list.add("1");
        bytype_list.add("2");
        bytype_list.add("");
        bytype_list.add("");
        bytype_list.add("");
        bytype_list.add("");

        RadioGroup rb_rg_all = (RadioGroup) findViewById(R.id.rb_rg_all);
        tv_sele1 = (TextView) findViewById(R.id.tv_sele1);
        tv_sele2 = (TextView) findViewById(R.id.tv_sele2);
        tv_sele3 = (TextView) findViewById(R.id.tv_sele3);
        tv_sele4 = (TextView) findViewById(R.id.tv_sele4);
        tv_sele5 = (TextView) findViewById(R.id.tv_sele5);

        // Every branch follows the same pattern: highlight its own tv_sele, whiten the other four,
        // load the pair at its index, clear state_check, and restart from page 0. Resetting
        // currentPage matters because a non-zero page left from an earlier filter would skip the
        // new filter's first rows.
        rb_rg_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_btm_quanBu) {
                    tv_sele1.setBackgroundResource(R.drawable.tu_biao_hong_corner_2);
                    tv_sele2.setBackgroundResource(R.color.white);
                    tv_sele3.setBackgroundResource(R.color.white);
                    tv_sele4.setBackgroundResource(R.color.white);
                    tv_sele5.setBackgroundResource(R.color.white);
                    bytype_str = bytype_list.get(0);
                    infotype_str = infotype_list.get(0);
                    statecheck_str = "";
                    currentPage = 0;
                    getFuWuListData(bytype_str, infotype_str, statecheck_str, time_type, time_num, String.valueOf(currentPage));
                } else if (checkedId == R.id.rb_btm_faBuZhong) {
                    tv_sele2.setBackgroundResource(R.drawable.tu_biao_hong_corner_2);
                    tv_sele1.setBackgroundResource(R.color.white);
                    tv_sele3.setBackgroundResource(R.color.white);
                    tv_sele4.setBackgroundResource(R.color.white);
                    tv_sele5.setBackgroundResource(R.color.white);
                    bytype_str = bytype_list.get(1);
                    infotype_str = infotype_list.get(1);
                    statecheck_str = "";
                    currentPage = 0;
                    getFuWuListData(bytype_str, infotype_str, statecheck_str, time_type, time_num, String.valueOf(currentPage));
                }else if (checkedId == R.id.rb_btm_daiChengJiao) {
                    tv_sele3.setBackgroundResource(R.drawable.tu_biao_hong_corner_2);
                    tv_sele1.setBackgroundResource(R.color.white);
                    tv_sele2.setBackgroundResource(R.color.white);
                    tv_sele4.setBackgroundResource(R.color.white);
                    tv_sele5.setBackgroundResource(R.color.white);
                    bytype_str = bytype_list.get(2);
                    infotype_str = infotype_list.get(2);
                    statecheck_str = "";
                    currentPage = 0;
                    getFuWuListData(bytype_str, infotype_str, statecheck_str, time_type, time_num, String.valueOf(currentPage));
                }else if (checkedId == R.id.rb_btm_yiChengJiao) {
                    tv_sele4.setBackgroundResource(R.drawable.tu_biao_hong_corner_2);
                    tv_sele1.setBackgroundResource(R.color.white);
                    tv_sele2.setBackgroundResource(R.color.white);
                    tv_sele3.setBackgroundResource(R.color.white);
                    tv_sele5.setBackgroundResource(R.color.white);
                    bytype_str = bytype_list.get(3);
                    infotype_str = infotype_list.get(3);
                    statecheck_str = "";
                    currentPage = 0;
                    getFuWuListData(bytype_str, infotype_str, statecheck_str, time_type, time_num, String.valueOf(currentPage));
                }else if (checkedId == R.id.rb_btm_yiGuanBi) {
                    tv_sele5.setBackgroundResource(R.drawable.tu_biao_hong_corner_2);
                    tv_sele1.setBackgroundResource(R.color.white);
                    tv_sele2.setBackgroundResource(R.color.white);
                    tv_sele3.setBackgroundResource(R.color.white);
                    tv_sele4.setBackgroundResource(R.color.white);
                    bytype_str = bytype_list.get(4);
                    infotype_str = infotype_list.get(4);
                    statecheck_str = "";
                    currentPage = 0;
                    getFuWuListData(bytype_str, infotype_str, statecheck_str, time_type, time_num, String.valueOf(currentPage));
                }
            }
        });
        // First load at startup. All filters are still empty, which matches the first radio
        // branch.
        getFuWuListData(bytype_str, infotype_str, statecheck_str, time_type, time_num, String.valueOf(currentPage));
        FrameLayout payType_imgBtn_back = (FrameLayout) findViewById(R.id.payType_imgBtn_back);
        payType_imgBtn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (R.id.payType_imgBtn_back == view.getId()) {
            finish();
        }
    }

    /**
     * Requests one page and replaces the whole list with it. The progress dialog shown here is
     * dismissed on every outcome, and the refresh indicator is always completed.
     */
    private void getFuWuListData(String byData, String infoData, String SCData, String timeType, String timeNum, String page) {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", FaBuGuanLiActivity.this);
        Map<String, String> parmsMap = new HashMap<String, String>();
        // Without a stored user id this sends an empty userid instead of skipping the request.
        parmsMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        parmsMap.put("type", timeType);
        parmsMap.put("num", timeNum);
        parmsMap.put("infotype", infoData);
        parmsMap.put("bytype", byData);
        parmsMap.put("state_check", SCData);
        parmsMap.put("page", page);//页数
        // Page size sent to the server. currentPage counts pages of this size.
        parmsMap.put("maxnum", "15");//每页显示记录数
        Xutils.getInstance().post(Confing.faBuGuanLiLisUrl, parmsMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The field is replaced only on success, so a failed reload leaves the shown rows
                // and their taps in place.
                NewFBGLModel model = mGson.fromJson(result, NewFBGLModel.class);

                if (model.isSuccess()) {
                    faBuGuanLiModel = model;
                    currentPage = 0;
                    if (faBuGuanLiModel.getObj().size() >= 1) {
                        // Example: the first load sends page "0" and gets rows, so currentPage
                        // becomes 1 and the next pull-up asks for page "1".
                        currentPage++;
                        fbgl_tv_message.setText("您还没有发布需求喔~");
                        fbgl_ll_kong.setVisibility(View.GONE);
                    } else {
                        fbgl_tv_message.setText("您还没有发布需求喔~");
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // Runs on every successful load so the SlideBaseAdapter is attached to the
                    // ListView inside the pull-to-refresh wrapper.
                    faBuGuanLiAdapter.setupListView(f2_listView.getRefreshableView());
                    // A new listener is set on each load. It reads faBuGuanLiModel when the tap
                    // happens, not when the listener is created, so rows appended later by
                    // moreData are included.
                    faBuGuanLiAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                        @Override
                        public void onItemClick(ISlide iSlide, View v, int pos) {
                            if (faBuGuanLiModel != null) {
                                // The row's type string picks the screen. Only the first and last
                                // branches pass the type itself, and the "已成交" branch uses
                                // different extra names (needId, xuQiuTitle) for the same id and
                                // sanji values.
                                if (faBuGuanLiModel.getObj().get(pos).getType().equals("已关闭")) {
                                    Intent intent = new Intent(UIUtils.getContext(), DingDanCheHuiActivity.class);
                                    intent.putExtra("fuwuType", faBuGuanLiModel.getObj().get(pos).getType());
                                    startActivity(intent);
                                } else if (faBuGuanLiModel.getObj().get(pos).getType().equals("发布中") || faBuGuanLiModel.getObj().get(pos).getType().equals("待成交") || faBuGuanLiModel.getObj().get(pos).getType().equals("待成交") || faBuGuanLiModel.getObj().get(pos).getType().equals("待成交")) {
                                    Intent intent = new Intent(UIUtils.getContext(), FaBuXiangQingActivity.class);
                                    intent.putExtra("xuQiuID", faBuGuanLiModel.getObj().get(pos).getId());
                                    intent.putExtra("xuQiuSanJiName", faBuGuanLiModel.getObj().get(pos).getSanji());
                                    startActivityForResult(intent, 0);
                                } else if (faBuGuanLiModel.getObj().get(pos).getType().equals("已成交")) {

                                    Intent intent = new Intent(UIUtils.getContext(), WoChengJiaoDeXiangQingActivity.class);
                                    intent.putExtra("needId", faBuGuanLiModel.getObj().get(pos).getId());
                                    intent.putExtra("xuQiuTitle", faBuGuanLiModel.getObj().get(pos).getSanji());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(UIUtils.getContext(), FaBuXiangQingActivity.class);
                                    intent.putExtra("xuQiuID", faBuGuanLiModel.getObj().get(pos).getId());
                                    intent.putExtra("zhaungTai", faBuGuanLiModel.getObj().get(pos).getType());
                                    intent.putExtra("xuQiuSanJiName", faBuGuanLiModel.getObj().get(pos).getSanji());
                                    startActivityForResult(intent, 0);
                                }
                            }

                        }

                        @Override
                        public void onClick(ISlide iSlide, View v, final int pos) {
                            // Only btn_del reaches this handler, because getBindOnClickViewsIds
                            // returns just that id.
                            if (v.getId() == R.id.btn_del) {
                                // Closes the open slide row before the delete request starts. The
                                // row is removed from the list only after the server confirms.
                                iSlide.close();
                                shanChuItem(faBuGuanLiModel.getObj().get(pos).getId(), pos);
                            }
                        }
                    });
                    faBuGuanLiAdapter.notifyDataSetChanged();
                    ProgressDialogUtil.DisMisMessage();
                    f2_listView.onRefreshComplete();
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    faBuGuanLiAdapter.notifyDataSetChanged();
                    ProgressDialogUtil.DisMisMessage();
                    f2_listView.onRefreshComplete();
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                    fbgl_tv_message.setText("请检查网络后下拉刷新数据~");
                }
            }

            @Override
            public void onBackError(String errorMsg) {
                Toast.makeText(UIUtils.getContext(), "错误=" + errorMsg, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
                fbgl_ll_kong.setVisibility(View.VISIBLE);
                fbgl_tv_message.setText("请检查网络后下拉刷新数据~");
            }
        });
    }

    /**
     * Fetches the page in currentPage and appends it to the current list. Unlike getFuWuListData,
     * it never replaces faBuGuanLiModel or sets the item listener again.
     */
    private void moreData(String byData, String infoData, String SCData, String timeType, String timeNum, String page) {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", FaBuGuanLiActivity.this);
        Map<String, String> parmsMap = new HashMap<String, String>();
        parmsMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        parmsMap.put("type", timeType);
        parmsMap.put("num", timeNum);
        parmsMap.put("infotype", infoData);
        parmsMap.put("bytype", byData);
        parmsMap.put("state_check", SCData);
        parmsMap.put("page", page);//页数
        parmsMap.put("maxnum", "15");//每页显示记录数
        Xutils.getInstance().post(Confing.faBuGuanLiLisUrl, parmsMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Parsed into a local model, so a failed or empty page leaves the rows already
                // shown untouched.
                NewFBGLModel model = mGson.fromJson(result, NewFBGLModel.class);

                if (model.isSuccess()) {
                    if (model.getObj().size() >= 1) {
                        // Rows are appended only when a first page exists. If faBuGuanLiModel is
                        // still null or failed, the rows are dropped and currentPage does not advance.
                        if (faBuGuanLiModel != null && faBuGuanLiModel.isSuccess()) {
                            currentPage++;
                            fbgl_ll_kong.setVisibility(View.GONE);
                            for (int i = 0; i < model.getObj().size(); i++) {
                                faBuGuanLiModel.getObj().add(model.getObj().get(i));
                            }
                            faBuGuanLiAdapter.notifyDataSetChanged();
                        }
                        fbgl_tv_message.setText("您还没有发布需求喔~");

                    } else {
                        // An empty page leaves currentPage unchanged, so the next pull-up asks for
                        // the same page number again.
                        Toast.makeText(UIUtils.getContext(), "这是最后数据了...", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                    fbgl_tv_message.setText("请检查网络后下拉刷新数据~");
                }
                // Placed after the branches so the dialog and the pull indicator close for every
                // parsed response, success or not.
                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String errorMsg) {
                Toast.makeText(UIUtils.getContext(), "错误=" + errorMsg, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
                fbgl_ll_kong.setVisibility(View.VISIBLE);
                fbgl_tv_message.setText("请检查网络后下拉刷新数据~");
            }
        });
    }

    /**
     * Deletes one entry on the server by id, then removes the row with that id locally, since the
     * list may have been reloaded since the click.
     */
    private void shanChuItem(final String id, final int pos) {
        ProgressDialogUtil.ShowMessageDialog("正在删除...", FaBuGuanLiActivity.this);
        Map<String, String> parmsMap = new HashMap<String, String>();
        parmsMap.put("id", id);
        Xutils.getInstance().post(Confing.shanChuFaBuGuanLiUrl, parmsMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel model = mGson.fromJson(result, UBJiaoYiJiLuModel.class);

                if (model.isSuccess()) {
                    // Removing a row shifts every later row down by one. The notify call
                    // rebinds them, and bindSlidePosition gives each row its new position.
                    for (int i = 0; i < faBuGuanLiModel.getObj().size(); i++) {
                        if (id.equals(faBuGuanLiModel.getObj().get(i).getId())) {
                            faBuGuanLiModel.getObj().remove(i);
                            break;
                        }
                    }
                    faBuGuanLiAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String errorMsg) {
                Toast.makeText(UIUtils.getContext(), "错误=" + errorMsg, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts at page 0 with the current filters, dropping any appended
        // pages once that page arrives.
        getFuWuListData(bytype_str, infotype_str, statecheck_str, time_type, time_num, "0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up sends currentPage as it is; moreData advances it only when rows come back.
        moreData(bytype_str, infotype_str, statecheck_str, time_type, time_num, String.valueOf(currentPage));
    }

    /**
     * Reads rows straight from the activity's faBuGuanLiModel. Delete clicks on btn_del are
     * forwarded to the listener set in getFuWuListData.
     */
    class FaBuGuanLiAdapter extends SlideBaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 before the first response and after a failed one, so the list is empty
            // until a successful load.
            if (faBuGuanLiModel != null) {
                if (faBuGuanLiModel.isSuccess()) {
                    return faBuGuanLiModel.getObj().size();
                }
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return faBuGuanLiModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodlw hodlw;
            // Inflates the row and finds its views only once per recycled view; the holder is
            // stored in the view's tag for later binds.
            if (convertView == null) {
                hodlw = new ViewHodlw();
                convertView = View.inflate(getApplication(), R.layout.item_wo_de_fa_bu_xiu_gai, null);
                hodlw.wdfb_tv_sanJi = (TextView) convertView.findViewById(R.id.wdfb_tv_sanJi);
                hodlw.wdfb_tv_zhuangTai = (TextView) convertView.findViewById(R.id.wdfb_tv_zhuangTai);
                hodlw.wdfb_tv_shengYu = (TextView) convertView.findViewById(R.id.wdfb_tv_shengYu);
                // shengYu and shiHao start hidden here. The type check below decides their
                // visibility on every bind.
                hodlw.wdfb_tv_shengYu.setVisibility(View.GONE);
                hodlw.wdfb_tv_faBuTime = (TextView) convertView.findViewById(R.id.wdfb_tv_faBuTime);
                hodlw.wdfb_tv_shiHao = (TextView) convertView.findViewById(R.id.wdfb_tv_shiHao);
                hodlw.wdfb_tv_shiHao.setVisibility(View.GONE);
                hodlw.wdfb_tv_liuLan = (TextView) convertView.findViewById(R.id.wdfb_tv_liuLan);
                hodlw.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);
                // Slide state is bound once per inflated view. The position is rebound on every
                // getView, because recycled views move between rows.
                bindSlideState(hodlw.mSlideTouchView);
                convertView.setTag(hodlw);
            } else {
                hodlw = (ViewHodlw) convertView.getTag();
            }

            // If puttime contains the string from UIUtils.getUserTimeWithYearAndMon, only
            // characters 11 to 15 are shown; otherwise the first eleven characters are shown. The
            // length checks keep substring in range: a value under 16 characters is not
            // shortened in the first case, nor one of 11 or fewer in the second.
            if (faBuGuanLiModel.getObj().get(position).getPuttime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                if (faBuGuanLiModel.getObj().get(position).getPuttime().length() >= 16) {
                    hodlw.wdfb_tv_faBuTime.setText(faBuGuanLiModel.getObj().get(position).getPuttime().substring(11, 16));
                }
            } else {
                if (faBuGuanLiModel.getObj().get(position).getPuttime().length() > 11) {
                    hodlw.wdfb_tv_faBuTime.setText(faBuGuanLiModel.getObj().get(position).getPuttime().substring(0, 11));
                }
            }
            hodlw.wdfb_tv_sanJi.setText(faBuGuanLiModel.getObj().get(position).getSanji());
            hodlw.wdfb_tv_zhuangTai.setText(faBuGuanLiModel.getObj().get(position).getType());
            hodlw.wdfb_tv_shengYu.setText(faBuGuanLiModel.getObj().get(position).getJyzt());
            hodlw.wdfb_tv_liuLan.setText(faBuGuanLiModel.getObj().get(position).getLooknum());
            hodlw.wdfb_tv_shiHao.setText(faBuGuanLiModel.getObj().get(position).getSalenum());

            // Visibility is set in both branches because a recycled view may still carry the state
            // of an earlier row.
            if (faBuGuanLiModel.getObj().get(position).getType().equals("发布中")) {
                hodlw.wdfb_tv_shengYu.setVisibility(View.VISIBLE);
                hodlw.wdfb_tv_shiHao.setVisibility(View.VISIBLE);
            } else {
                hodlw.wdfb_tv_shengYu.setVisibility(View.GONE);
                hodlw.wdfb_tv_shiHao.setVisibility(View.GONE);
            }
            // Keeps the slide view's position current, so a delete click reports the row now
            // shown.
            bindSlidePosition(hodlw.mSlideTouchView, position);

            // Same choice and bounds as the block above, now with the label prefix added. When a
            // condition holds, this text replaces the earlier one and is what stays on screen.
            if (faBuGuanLiModel.getObj().get(position).getPuttime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                if (faBuGuanLiModel.getObj().get(position).getPuttime().length() >= 16) {
                    hodlw.wdfb_tv_faBuTime.setText("发布时间: " + faBuGuanLiModel.getObj().get(position).getPuttime().substring(11, 16));
                }
            } else {
                if (faBuGuanLiModel.getObj().get(position).getPuttime().length() > 11) {
                    hodlw.wdfb_tv_faBuTime.setText("发布时间: " + faBuGuanLiModel.getObj().get(position).getPuttime().substring(0, 11));
                }
            }

            return convertView;
        }

        @Override
        public CharSequence[] getAutofillOptions() {
            return new CharSequence[0];
        }

        @Override
        public int[] getBindOnClickViewsIds() {
            // Views with these ids have their clicks forwarded to OnClickSlideItemListener.onClick
            // together with the row position.
            return new int[]{R.id.btn_del};
        }

        /**
         * Caches the row's views so getView skips findViewById on recycled rows.
         */
        private class ViewHodlw {
            private TextView wdfb_tv_sanJi;
            private TextView wdfb_tv_zhuangTai;
            private TextView wdfb_tv_shengYu;
            private TextView wdfb_tv_faBuTime;
            private TextView wdfb_tv_shiHao;
            private TextView wdfb_tv_liuLan;
            public SlideTouchView mSlideTouchView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload the list from the first page
        if (resultCode == 678 || resultCode == 678976) {
            // A detail screen that withdrew the demand returns 678 (678976 from the completed
            // one). The filters are kept, so the reload repeats the last radio choice.
            currentPage = 0;
            getFuWuListData(bytype_str, infotype_str, statecheck_str, time_type, time_num, String.valueOf(currentPage));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
