/*
 * Shows the current user's pending records as a pull-to-refresh list that is loaded from the
 * server one page at a time. Rows can be swiped open to reveal a delete button. The field
 * xuQiuTuiJianModel is the single list of records: getFuWuListData replaces it, moreData appends
 * to it, and shanChuItem removes from it. The adapter and the click handlers read that field
 * directly, so each change is followed by notifyDataSetChanged. currentPage is shared by the pull
 * gestures: pulling down resets it to 0 and reloads, and pulling up sends it as the next page to
 * request.
 */
package com.talvaro.yl.f2Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.f1_home.SmoothListView.HomeXuQiuTuiJianModel;
import com.talvaro.yl.f5Fragment.FaBuXuQiuFirstXiangQingActivity;
import com.talvaro.yl.f5Fragment.WoChengJiaoDeXiangQingActivity;
import com.talvaro.yl.tongXun.TongXunActivity;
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
import java.util.List;
import java.util.Map;

public class DaiChengJiaoXuQiuActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Runs in Mode.BOTH, so it shows the refresh spinner for pulls in both directions until
     * onRefreshComplete is called.
     */
    private PullToRefreshListView f2_listView;

    /**
     * Keeps no data of its own and reads xuQiuTuiJianModel each time it is asked for a count or a
     * row.
     */
    private UserLiShiJiLuAdapter xuQiuTuiJianAdapter;

    /**
     * Page index sent by the next pull-up. Pull-down and the result handler reset it to 0, and
     * successful non-empty loads advance it.
     */
    private int currentPage = 0;
    private String currentType = "0";
    private LinearLayout fbgl_ll_kong;
    private TextView fbgl_tv_message;
    private Gson mGson;
    /**
     * Null until the first response is parsed, and getCount returns 0 while it is null. The row
     * positions in every click handler index into its obj list.
     */
    private HomeXuQiuTuiJianModel xuQiuTuiJianModel;
    private List<String> tianJianArr;
    private Dialog refreshDialog;
    private String munuID;

    private KuaiXuanContentModel model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dai_cheng_jiao_xu_qiu);

        mGson = new Gson();

        // getStringExtra returns null when the caller did not supply "titleID".
        munuID = getIntent().getStringExtra("titleID");

        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        // Stays hidden until a successful response arrives with no records.
        fbgl_ll_kong.setVisibility(View.GONE);
        fbgl_tv_message = (TextView) findViewById(R.id.fbgl_tv_message);


        f2_listView = (PullToRefreshListView) findViewById(R.id.f2_listView);
        f2_listView.setMode(PullToRefreshBase.Mode.BOTH);
        f2_listView.setOnRefreshListener(this);

        xuQiuTuiJianAdapter = new UserLiShiJiLuAdapter();
        f2_listView.setAdapter(xuQiuTuiJianAdapter);
        //滑动删除item
        xuQiuTuiJianAdapter.setupListView(f2_listView.getRefreshableView());
        xuQiuTuiJianAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
            @Override
            public void onClick(ISlide iSlide, View view, int position) {
                //响应Item中特定的View
                int id = view.getId();
                // Only btn_del reaches this handler, because getBindOnClickViewsIds lists no other
                // id.
                if (id == R.id.btn_del) {
                    // The swiped row is closed straight away, but it is only removed from the list
                    // after the server confirms the delete.
                    iSlide.close();
                    // The id is captured now and used later to find the row to remove once the
                    // delete request succeeds.
                    shanChuItem(xuQiuTuiJianModel.getObj().get(position).getId(),position);
                }

            }

            @Override
            public void onItemClick(ISlide iSlide, View v, final int position) {
                //响应Item本身
                if (xuQiuTuiJianModel.getObj().get(position).getTypeIsZiJi().equals("1")) {
                    // Both detail screens are started with request code 666.
                    if (xuQiuTuiJianModel.getObj().get(position).getTypelook().equals("已成交")){
                        Intent intent = new Intent(UIUtils.getContext(), WoChengJiaoDeXiangQingActivity.class);
                        intent.putExtra("needId", xuQiuTuiJianModel.getObj().get(position).getInf_id());
                        intent.putExtra("xuQiuTitle", xuQiuTuiJianModel.getObj().get(position).getSanji());
                        startActivityForResult(intent, 666);
                    }else {
                        Intent intent = new Intent(UIUtils.getContext(), FaBuXuQiuFirstXiangQingActivity.class);
                        intent.putExtra("xuQiuID", xuQiuTuiJianModel.getObj().get(position).getInf_id());
                        intent.putExtra("xuQiuSanJiName", xuQiuTuiJianModel.getObj().get(position).getSanji());
                        startActivityForResult(intent, 666);
                    }
                } else {
                    // Started without expecting a result, and typeId is always "1" from here.
                    Intent intent = new Intent(DaiChengJiaoXuQiuActivity.this, TongXunActivity.class);
                    intent.putExtra("fuWuId", xuQiuTuiJianModel.getObj().get(position).getInf_id());
                    intent.putExtra("dianPuName", xuQiuTuiJianModel.getObj().get(position).getUserName());
                    intent.putExtra("typeId", "1");
                    intent.putExtra("daoJiShi", xuQiuTuiJianModel.getObj().get(position).getDaoJiShi());
                    intent.putExtra("sanJiName", xuQiuTuiJianModel.getObj().get(position).getSanji());
                    intent.putExtra("needid", xuQiuTuiJianModel.getObj().get(position).getId());
                    intent.putExtra("xiTongHongBao", xuQiuTuiJianModel.getObj().get(position).getMoRenPrice());
                    startActivity(intent);
                }
            }
        });
        // First load. currentPage is already 0, so this matches a pull-down refresh.
        getFuWuListData("0");
        FrameLayout payType_imgBtn_back = (FrameLayout) findViewById(R.id.payType_imgBtn_back);
        payType_imgBtn_back.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded from page 0 only for requestCode 666 together with resultCode 333.
        // Any other result leaves the list as it is.
        if (resultCode == 333 && requestCode == 666) {
            currentPage = 0;
            getFuWuListData(String.valueOf(currentPage));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.payType_imgBtn_back) {
            finish();
        }
    }
    /**
     * Requests one page and replaces the whole shared model with the response. A progress dialog
     * is shown first, and both callbacks dismiss it and call onRefreshComplete so the pull spinner
     * always stops.
     */
    private void getFuWuListData(String page) {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // type is fixed at "3" and the page size is fixed at 15. Latitude and longitude come from
        // preferences and fall back to an empty string when they were never stored.
        map.put("type", "3");
        map.put("page", page);
        map.put("maxnum", "15");
        map.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        map.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        Xutils.getInstance().post(Confing.user_liShiJiLuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The parsed response becomes the shared model only on success.
                HomeXuQiuTuiJianModel model = mGson.fromJson(result, HomeXuQiuTuiJianModel.class);
                if (model.isSuccess()) {
                    xuQiuTuiJianModel = model;
                    currentPage = 0;
                    // A non-empty obj list hides the empty-state view, and an empty list shows it
                    // with the message text.
                    if (xuQiuTuiJianModel.getObj().size()>=1){
                        currentPage++;
                        fbgl_tv_message.setText("您还没有待成交记录喔~");
                        fbgl_ll_kong.setVisibility(View.GONE);
                    }else {
                        fbgl_tv_message.setText("您还没有待成交记录喔~");
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // Tells the adapter to re-read the new model, which resizes the list to the
                    // new obj list.
                    xuQiuTuiJianAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The dialog is dismissed and the refresh completed in both the success and the
                // failure branch.
                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
            }
        });
    }

    /**
     * Sends the same request as getFuWuListData, but the new page is appended to the existing list
     * instead of replacing it. Existing rows keep their positions.
     */
    private void moreData(String page) {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("type", "3");
        map.put("page", page);
        map.put("maxnum", "15");
        map.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        map.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        Xutils.getInstance().post(Confing.user_liShiJiLuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Parsed into a local model, so the shared list stays untouched until the rows are
                // copied across.
                HomeXuQiuTuiJianModel model = mGson.fromJson(result, HomeXuQiuTuiJianModel.class);
                if (model.isSuccess()) {
                    if (model.getObj().size()>=1){
                        // Rows are appended only if an earlier load has set the shared model.
                        // Otherwise the fetched page is dropped, although the message text is
                        // still set.
                        if (xuQiuTuiJianModel != null) {
                            currentPage++;
                            fbgl_ll_kong.setVisibility(View.GONE);
                            // Rows are added in response order after the existing items.
                            for (int i = 0; i < model.getObj().size(); i++) {
                                xuQiuTuiJianModel.getObj().add(model.getObj().get(i));
                            }
                            xuQiuTuiJianAdapter.notifyDataSetChanged();
                        }
                        fbgl_tv_message.setText("您还没有待成交记录喔~");
                    }else {
                        // An empty page leaves currentPage unchanged, so the next pull-up asks for
                        // the same page again.
                        Toast.makeText(UIUtils.getContext(), "这是最后数据了...", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
            }
            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
            }
        });
    }
    /**
     * Deletes one record on the server by its id. Once the server reports success, the local row
     * with that id is removed. No pull gesture started this request, so onRefreshComplete is not called
     * here.
     */
    private void shanChuItem(final String idd, final int pos) {

        ProgressDialogUtil.ShowMessageDialog("正在删除...", this);
        Map<String, String> map = new HashMap<>();
        map.put("id", idd);
        Xutils.getInstance().post(Confing.shanChuDaiChenJiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel model = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (model.isSuccess()) {
                    // Looked up by id, since the list may have been reloaded since the tap.
                    for (int i = 0; i < xuQiuTuiJianModel.getObj().size(); i++) {
                        if (idd.equals(xuQiuTuiJianModel.getObj().get(i).getId())) {
                            xuQiuTuiJianModel.getObj().remove(i);
                            break;
                        }
                    }
                    xuQiuTuiJianAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down restarts paging at 0 and replaces the whole list once that page arrives.
        getFuWuListData("0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pulling up requests the page held in currentPage and appends it to the list.
        moreData(String.valueOf(currentPage));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * A non-static inner class, so it reads the activity's xuQiuTuiJianModel directly.
     * SlideBaseAdapter adds the swipe-to-reveal support on top.
     */
    public class UserLiShiJiLuAdapter extends SlideBaseAdapter {
        @Override
        public int getCount() {
            // Reports an empty list both before any response and when the response has no obj
            // list.
            if (xuQiuTuiJianModel == null) {
                return 0;
            }
            if (xuQiuTuiJianModel.getObj() == null) {
                return 0;
            }
            return xuQiuTuiJianModel.getObj().size();
        }

        @Override
        public Object getItem(int position) {
            // Expects the model to be loaded, which holds for any position below getCount.
            return xuQiuTuiJianModel.getObj().get(position);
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row is inflated and gets its holder and slide state once. A recycled row
            // reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_xu_dai_cheng_jiao_xin);
                holder = new ViewHolder();

                holder.fl_tv_tjxq_faBuTime = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_faBuTime);

                holder.fl_img_tjxq_nombag = (ImageView) convertView.findViewById(R.id.fl_img_tjxq_nombag);
                holder.fl_tv_tjxq_juLi = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_juLi);
                holder.fl_tv_tjxq_fengLei = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_fengLei);
                holder.fl_tv_tjxq_xiangQing = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_xiangQing);
                holder.fl_sdv_tjxq_userIcon = (SimpleDraweeView) convertView.findViewById(R.id.fl_sdv_tjxq_userIcon);
                holder.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);
                // The slide state is bound only when the view is created. bindSlidePosition below
                // runs on every call, because a recycled view can be showing a different position.
                bindSlideState(holder.mSlideTouchView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindSlidePosition(holder.mSlideTouchView, position);

            holder.fl_tv_tjxq_fengLei.setText(xuQiuTuiJianModel.getObj().get(position).getSanji());

            // When juli is null, the distance text is cleared.
            if (xuQiuTuiJianModel.getObj().get(position).getJuli() != null) {
                holder.fl_tv_tjxq_juLi.setText(xuQiuTuiJianModel.getObj().get(position).getJuli());
            } else {
                holder.fl_tv_tjxq_juLi.setText("");
            }

            // If billtime contains the string from UIUtils.getUserTimeWithYearAndMon, only
            // characters 11 to 15 are shown. Otherwise the first 11 characters are shown. For a
            // 19-character "yyyy-MM-dd HH:mm:ss" value, that gives "HH:mm" or the date followed by
            // a space. The length checks stop substring from throwing on short values.
            if (xuQiuTuiJianModel.getObj().get(position).getBilltime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                if (xuQiuTuiJianModel.getObj().get(position).getBilltime().length() >= 16) {
                    holder.fl_tv_tjxq_faBuTime.setText(xuQiuTuiJianModel.getObj().get(position).getBilltime().substring(11, 16) + " 发布");
                }
            } else {
                if (xuQiuTuiJianModel.getObj().get(position).getBilltime().length() > 11) {
                    holder.fl_tv_tjxq_faBuTime.setText(xuQiuTuiJianModel.getObj().get(position).getBilltime().substring(0, 11) + " 发布");
                }
            }

            // The image address is Confing.youLianImageUrl with the record's userIcon path
            // appended.
            holder.fl_sdv_tjxq_userIcon.setImageURI(Confing.youLianImageUrl + xuQiuTuiJianModel.getObj().get(position).getUserIcon());

            // Rows with typeIsZiJi "1" show their looknum and salenum counts. Other rows show
            // their jyzt text instead.
            if (xuQiuTuiJianModel.getObj().get(position).getTypeIsZiJi().equals("1")) {
                holder.fl_tv_tjxq_xiangQing.setText("解锁:" + xuQiuTuiJianModel.getObj().get(position).getLooknum() + "人" + "   示好:" + xuQiuTuiJianModel.getObj().get(position).getSalenum() + "人");
            } else {
                holder.fl_tv_tjxq_xiangQing.setText(xuQiuTuiJianModel.getObj().get(position).getJyzt());
            }

            return convertView;
        }


        /**
         * Clicks on these view ids go to the listener's onClick instead of onItemClick.
         */
        @Override
        public int[] getBindOnClickViewsIds() {
            return new int[]{R.id.btn_del};
        }

    }

    /**
     * Caches the row's child views so they are looked up only when a row is inflated. It is stored
     * as the row's tag.
     */
    private class ViewHolder {
        //需求推荐
        public TextView fl_tv_tjxq_fengLei;//分类
        public TextView fl_tv_tjxq_faBuTime;//发布时间
        public TextView fl_tv_tjxq_xiangQing;
        public ImageView fl_img_tjxq_nombag;//nombal图标
        public SimpleDraweeView fl_sdv_tjxq_userIcon;//UserIcon
        public TextView fl_tv_tjxq_juLi;//距离

        public SlideTouchView mSlideTouchView;

    }
}
