/*
 * Shows the signed-in user's own published requests as a paged list that can be pulled down to
 * reload or pulled up to fetch more. Each load posts the page number, a page size of 15 and the
 * saved user id to the list endpoint, and parses the JSON reply with Gson. The result goes into
 * woDeXuQiuModel, which the inner adapter reads on every draw. A first load replaces the model and
 * adapter; a later page is added to the same list. Returning from the publish screen with the
 * expected result code starts a fresh load.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.f1Model.HomeWoDeXuQiuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f5Fragment.FaBuXuQiuFirstXiangQingActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.TimeUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is both the click listener for its buttons and the refresh listener for the list,
 * so each callback below is reached through those registrations.
 */
public class WoDeXuQiuKongActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Reused by both publish buttons in onClick and replaced on every tap.
     */
    private Intent intent;
    private PullToRefreshListView wo_de_xuQiu_listView;
    private LinearLayout wdxq_ll_kong;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_xu_qiu_kong);
        initUI();
        initData(true);
    }
    private void initUI() {
        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);

        ImageView wdxq_btn_faBu = (ImageView) findViewById(R.id.wdxq_btn_faBu);
        wdxq_btn_faBu.setOnClickListener(this);

        wo_de_xuQiu_listView = (PullToRefreshListView) findViewById(R.id.wo_de_xuQiu_listView);
        wo_de_xuQiu_listView.setOnRefreshListener(this);
//      设置模式
        wo_de_xuQiu_listView.setMode(PullToRefreshBase.Mode.BOTH);

        // This empty-state panel is shown or hidden only after a successful first-page load.
        wdxq_ll_kong = (LinearLayout) findViewById(R.id.wdxq_ll_kong);

        ImageView wo_de_xuQiu_faBuXuQiu = (ImageView) findViewById(R.id.wo_de_xuQiu_faBuXuQiu);
        wo_de_xuQiu_faBuXuQiu.setOnClickListener(this);

        wo_de_xuQiu_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UIUtils.getContext(),FaBuXuQiuFirstXiangQingActivity.class);
                // The pull-to-refresh list puts a header row above the data, so the clicked
                // position is one past the model index. Tapping the first data row gives position
                // 1, which reads item 0.
                intent.putExtra("xuQiuID",woDeXuQiuModel.getObj().get(position-1).getId());
                intent.putExtra("xuQiuSanJiName",woDeXuQiuModel.getObj().get(position-1).getSanji());
                // The 666 request code is not handled in onActivityResult, so returning from the
                // detail screen starts no reload.
                startActivityForResult(intent,666);
            }
        });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wo_de_xuQiu_faBuXuQiu:
                intent = new Intent(getApplicationContext(), ZuiXinFaBuXuQiuActivity.class);
                startActivityForResult(intent, 111);
                break;
            case R.id.tjs_fl_back:
                finish();
                break;
            case R.id.wdxq_btn_faBu:
                // This button opens the same screen with the same request code as
                // wo_de_xuQiu_faBuXuQiu, so both reach the same reload check.
                intent = new Intent(getApplicationContext(), ZuiXinFaBuXuQiuActivity.class);
                startActivityForResult(intent, 111);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload runs only when both codes match: request 111 from the publish buttons and
        // result 141 from the screen they open. Any other result leaves the list as it is.
        if (requestCode == 111 && resultCode == 141) {
            initData(true);
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        initData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        initData(woDeXuQiuModel == null || !woDeXuQiuModel.isSuccess());
    }

    private Gson mGson = new Gson();
    private ShiHaoJiLuAdapter shiHaoJiLuAdapter;
    private HomeWoDeXuQiuModel woDeXuQiuModel;
    /**
     * Holds the next page to request. It is zero-based, and it goes up by one after each handled
     * reply.
     */
    private Integer currentPage = 0;

    /**
     * isFoirst picks between a fresh load and an append. For pages of 15, 15 and 7 items: the
     * first load sends page 0, shows 15 rows and sets currentPage to 1. Pulling up sends page 1
     * and grows the list to 30 rows. The next pull-up sends page 2, adds 7 rows to make 37, and
     * shows the last-data toast.
     */
    private void initData(final boolean isFoirst) {
        // The dialog shown here is closed in both callbacks, so every request path must reach
        // DisMisMessage.
        ProgressDialogUtil.ShowMessageDialog("正在获取数据...", this);
        Map<String, String> map = new HashMap<>();
        map.put("page", isFoirst ? "0" : String.valueOf(currentPage));
        map.put("maxnum", String.valueOf(15));
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.homeWoDeXuQiuLieBiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if (isFoirst) {
                    // As in the append branch below, the page counter moves only after isSuccess
                    // is checked.
                    HomeWoDeXuQiuModel model = mGson.fromJson(result, HomeWoDeXuQiuModel.class);
                    if (model.isSuccess()) {
                        woDeXuQiuModel = model;
                        currentPage = 1;
                        // A new adapter is set on each fresh load, so the list redraws from the
                        // replaced model.
                        shiHaoJiLuAdapter = new ShiHaoJiLuAdapter();
                        wo_de_xuQiu_listView.setAdapter(shiHaoJiLuAdapter);
                        if (woDeXuQiuModel.getObj().size() == 0) {
                            wdxq_ll_kong.setVisibility(View.VISIBLE);
                        } else {
                            wdxq_ll_kong.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                        if (shiHaoJiLuAdapter != null) {
                            shiHaoJiLuAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    HomeWoDeXuQiuModel xuQiuModel = mGson.fromJson(result, HomeWoDeXuQiuModel.class);
                    if (xuQiuModel.isSuccess()) {
                        currentPage++;
                        // A page shorter than 15 is treated as the end of the data. A page of
                        // exactly 15 gives no notice, even if no further pages exist.
                        if (xuQiuModel.getObj().size() != 15) {
                            Toast.makeText(getApplicationContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                        }
                        for (int i = 0; i < xuQiuModel.getObj().size(); i++) {
                            // Rows are added to the list inside woDeXuQiuModel, which the adapter
                            // reads directly. The notifyDataSetChanged call below is all it needs
                            // to show them.
                            woDeXuQiuModel.getObj().add(xuQiuModel.getObj().get(i));
                        }
                        if (shiHaoJiLuAdapter != null) {
                            shiHaoJiLuAdapter.notifyDataSetChanged();
                        }
                    }
                }
                ProgressDialogUtil.DisMisMessage();
                // This ends the pull animation, so the list can be pulled again.
                wo_de_xuQiu_listView.onRefreshComplete();
            }
            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                wo_de_xuQiu_listView.onRefreshComplete();
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            }
        });
    }

    class ShiHaoJiLuAdapter extends BaseAdapter {
        private String xuQiuTime = "";
        /**
         * The pattern must match the puttime strings from the server, or parse throws and the raw
         * puttime string is shown.
         */
        SimpleDateFormat sf   = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        @Override
        public int getCount() {
            // It returns 0 until a successful first page has been parsed, so the list stays empty
            // before that.
            if (woDeXuQiuModel != null && woDeXuQiuModel.isSuccess()) {
                return woDeXuQiuModel.getObj().size();
            }
            return 0;
        }
        @Override
        public Object getItem(int position) {
            return woDeXuQiuModel.getObj().get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_home_fa_bu_xu_qiu_layout);
                holder = new ViewHolder();
                holder.home_xq_tv_time = (TextView) convertView.findViewById(R.id.home_xq_tv_time);
                holder.home_xq_tv_tite = (TextView) convertView.findViewById(R.id.home_xq_tv_tite);
                holder.home_xq_tv_daoJiShi = (TextView) convertView.findViewById(R.id.home_xq_tv_daoJiShi);
                holder.home_xq_tv_jieSuo = (TextView) convertView.findViewById(R.id.home_xq_tv_jieSuo);
                holder.home_xq_tv_shiHao = (TextView) convertView.findViewById(R.id.home_xq_tv_shiHao);
                holder.home_xq_sdv_icon = (SimpleDraweeView) convertView.findViewById(R.id.home_xq_sdv_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
                try {
                    // xuQiuTime is a field, not a local. If parsing fails, it takes this row's raw
                    // puttime string.
                    xuQiuTime = TimeUtil.getXuQiuTimeFormatText(sf.parse(woDeXuQiuModel.getObj().get(position).getPuttime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    xuQiuTime = woDeXuQiuModel.getObj().get(position).getPuttime();
                }
            // When the formatted text contains this marker, the raw puttime is shown instead. For
            // a "yyyy-MM-dd HH:mm:ss" string, characters 11 to 15 are the HH:mm part, and
            // characters 0 to 10 are the date plus a trailing space.
            if (xuQiuTime.contains("时间")) {
                // The time-only form is used when puttime contains the string from
                // UIUtils.getUserTimeWithYearAndMon. Otherwise only the date is shown.
                if (woDeXuQiuModel.getObj().get(position).getPuttime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                    // The length checks keep substring from throwing on short strings. When a
                    // check fails, the view keeps the text from the row it was recycled from.
                    if(woDeXuQiuModel.getObj().get(position).getPuttime().length()>=16){
                        holder.home_xq_tv_time.setText(woDeXuQiuModel.getObj().get(position).getPuttime().substring(11, 16));
                    }

                } else {
                    if(woDeXuQiuModel.getObj().get(position).getPuttime().length()>11){
                        holder.home_xq_tv_time.setText(woDeXuQiuModel.getObj().get(position).getPuttime().substring(0, 11));
                    }
                }
            } else {
                holder.home_xq_tv_time.setText(xuQiuTime);
            }
            holder.home_xq_tv_tite.setText("【" + woDeXuQiuModel.getObj().get(position).getTitle()+"】  " + woDeXuQiuModel.getObj().get(position).getRemark());

            holder.home_xq_tv_daoJiShi.setText("倒计时: " + woDeXuQiuModel.getObj().get(position).getJyzt());
            holder.home_xq_tv_jieSuo.setText(woDeXuQiuModel.getObj().get(position).getLooknum() + "人解锁");
            holder.home_xq_tv_shiHao.setText(woDeXuQiuModel.getObj().get(position).getSalenum() + "人示好");
            // Fresco loads the image from the base URL with the user's image path added to it.
            holder.home_xq_sdv_icon.setImageURI(Confing.youLianImageUrl + woDeXuQiuModel.getObj().get(position).getUserimg());
            return convertView;
        }
    }

    /**
     * It caches the row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public TextView home_xq_tv_time;
        public TextView home_xq_tv_tite;
        public TextView home_xq_tv_daoJiShi;
        public TextView home_xq_tv_jieSuo;
        public TextView home_xq_tv_shiHao;
        public SimpleDraweeView home_xq_sdv_icon;
    }
}
