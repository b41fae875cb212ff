/*
 * Shows the current user's message list in a pull-to-refresh list with swipe-to-delete rows, plus
 * two header rows that open the system notification and my-messages screens. getMessage posts the
 * stored user id and keeps the parsed WoDeXiaoXiModel in the shared woDeXiaoXiModel field.
 * MessageAdapter reads that field for its count and rows, and the row click and delete callbacks
 * look items up in it by position. Pulling down runs getMessage again, and a successful delete
 * removes the row from that same list before refreshing the adapter. onStart also requests the
 * message hint data each time the screen becomes visible.
 */
package com.talvaro.yl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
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
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.Model.F5Model.XiaoXiTiShiModel;
import com.talvaro.yl.tongXun.WoDeXiaoXiActivity;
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
 * 类注释:消息中心
 */
public class XiaoXiZhongXinActivity extends Activity implements PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView tx_listView;
    /**
     * Holds the last parsed server response. It is null until the first response is parsed, which
     * is why getCount checks it. Each successful load replaces it whole, while a delete changes its list in
     * place.
     */
    private WoDeXiaoXiModel woDeXiaoXiModel;
    /**
     * A new adapter is created on every load that returns at least one message.
     */
    private MessageAdapter messageAdapter;
    private Gson mGson;
    private TextView tv_woDeLiuYanTiShi;
    private TextView tv_xiTongTongZhiTiShi;
    private Intent startIntent;
    private EditText tx_et_content;
    /**
     * Placeholder shown when the list is empty, when the server reports failure or when the
     * request fails. fbgl_tv_message carries the text that tells these cases apart.
     */
    private LinearLayout fbgl_ll_kong;
    private TextView fbgl_tv_message;
    private String fuWuId = "";
    ViewHodel viewHodel = new ViewHodel();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment4);
        initUI();
    }

    private void initUI() {
        FrameLayout fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must be set before getMessage below, because every callback parses its response with it.
        mGson = new Gson();
        LinearLayout f4_tv_xttz = (LinearLayout) findViewById(R.id.f4_tv_xttz);
        f4_tv_xttz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startIntent = new Intent(UIUtils.getContext(), XiTongTongZhiActivity.class);
                startActivity(startIntent);
            }
        });
        LinearLayout f4_tv_woDeXiaoXi = (LinearLayout) findViewById(R.id.f4_tv_woDeXiaoXi);
        f4_tv_woDeXiaoXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startIntent = new Intent(UIUtils.getContext(), WoDeXiaoXiActivity.class);
                startActivity(startIntent);
            }
        });
        tv_woDeLiuYanTiShi = (TextView) findViewById(R.id.xx_tv_dcj_xiaoXi);
        tv_woDeLiuYanTiShi.setBackgroundResource(R.color.white);
        fbgl_tv_message = (TextView) findViewById(R.id.fbgl_tv_message);
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        // Stays hidden until the first response decides whether the list or the placeholder is
        // shown.
        fbgl_ll_kong.setVisibility(View.GONE);
        tx_listView = (PullToRefreshListView) findViewById(R.id.tx_listView);
        tx_listView.setOnRefreshListener(this);
        // Only pulling from the top is enabled, so onPullUpToRefresh is never needed and stays
        // empty.
        tx_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        tv_xiTongTongZhiTiShi = (TextView) findViewById(R.id.xx_tv_xxtz_xiaoXi);
        tv_xiTongTongZhiTiShi.setBackgroundResource(R.color.white);
        // First load. Later loads come only from pulling down.
        getMessage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, including when returning from the detail screens, unlike
        // getMessage, which runs once from onCreate.
        getTiShiData();
    }

    /**
     * 获取信息提示接口
     */
    private void getTiShiData() {
        Map<String, String> params = new HashMap<String, String>();
        // If no user id is stored, an empty string is sent.
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.xiaoXiTiShiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                XiaoXiTiShiModel xiaoXiTiShiModel = mGson.fromJson(result, XiaoXiTiShiModel.class);
                xiaoXiTiShiModel.isSuccess();
            }

            @Override
            public void onBackError(String errer) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 删除消息
     */
    private void shanChuItem(String id, final int pos) {
        // Both callbacks dismiss this dialog, on success and on error.
        ProgressDialogUtil.ShowMessageDialog("正在删除...", this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shanChuLiuYanUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel backShanChuModel = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (backShanChuModel.isSuccess()) {
                    // pos is the adapter position passed by the slide click. Removing the item
                    // from the shared list and then notifying keeps rows and indices in line. For
                    // example, deleting position 2 of 5 moves the old rows 3 and 4 to positions 2
                    // and 3, so later clicks still look up the right item.
                    woDeXiaoXiModel.getObj().remove(pos);
                    messageAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), backShanChuModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String errer) {
                Toast.makeText(UIUtils.getContext(), "错误=" + errer, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    /**
     * 获取消息
     */
    private void getMessage() {
        // The dialog is also shown on a pull refresh, on top of the pull indicator.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.xiaoXiHuiFuUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WoDeXiaoXiModel model = mGson.fromJson(result, WoDeXiaoXiModel.class);
                if (model.isSuccess()) {
                    woDeXiaoXiModel = model;
                    // With an empty list the placeholder is shown and no new adapter is bound.
                    if (woDeXiaoXiModel.getObj().size() == 0) {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                        fbgl_tv_message.setText("暂时没有留言哦~");
                        if (messageAdapter != null) {
                            messageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        fbgl_ll_kong.setVisibility(View.GONE);
                        fbgl_tv_message.setText("暂时没有留言哦~");
                        // Each non-empty load builds and binds a fresh adapter, so the slide setup
                        // and click listener are attached again every time.
                        messageAdapter = new MessageAdapter();
                        tx_listView.setAdapter(messageAdapter);
                        // setupListView gets the inner ListView from getRefreshableView rather
                        // than the pull-to-refresh wrapper.
                        messageAdapter.setupListView((ListView) tx_listView.getRefreshableView());
                        messageAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                            @Override
                            public void onClick(ISlide slide, View v, int position) {
                                // btn_del is the only id returned by getBindOnClickViewsIds, so it
                                // is the only child view whose clicks arrive here.
                                if (v.getId() == R.id.btn_del) {
                                    // The row is closed before the request, so it does not stay
                                    // swiped open while the delete runs.
                                    slide.close();
                                    shanChuItem(woDeXiaoXiModel.getObj().get(position).getId(), position);
                                }
                            }

                            @Override
                            public void onItemClick(ISlide slide, View v, int position) {
                                // Every extra comes from the item at the clicked position, under
                                // the keys the detail screen reads.
                                startIntent = new Intent(UIUtils.getContext(), WoDeXiaoXiXiangQingActivity.class);
                                startIntent.putExtra("xiaoXiId", woDeXiaoXiModel.getObj().get(position).getId());
                                startIntent.putExtra("dianPuName", woDeXiaoXiModel.getObj().get(position).getUsername());
                                startIntent.putExtra("xxid", woDeXiaoXiModel.getObj().get(position).getXxid());
                                startIntent.putExtra("infotype", woDeXiaoXiModel.getObj().get(position).getInfotype());
                                startIntent.putExtra("tz_infouserId", woDeXiaoXiModel.getObj().get(position).getInfouserid());
                                startIntent.putExtra("tz_stty", woDeXiaoXiModel.getObj().get(position).getStty());
                                startIntent.putExtra("tz_storeID", woDeXiaoXiModel.getObj().get(position).getStoreid());
                                startActivity(startIntent);
                            }
                        });
                    }
                } else {
                    // A response with success false is treated the same as a network error, asking
                    // the user to pull down to retry.
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                    fbgl_tv_message.setText("请检查网络后下拉刷新数据");
                }
                ProgressDialogUtil.DisMisMessage();
                // onRefreshComplete is called on every path so the pull indicator always stops,
                // including after the first load, which was not started by a pull.
                tx_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String errer) {
                fbgl_ll_kong.setVisibility(View.VISIBLE);
                fbgl_tv_message.setText("请检查网络后下拉刷新数据");
                ProgressDialogUtil.DisMisMessage();
                tx_listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getMessage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }


    /**
     * The adapter keeps no data of its own and reads the activity's woDeXiaoXiModel on every call.
     * Changes to that list appear after notifyDataSetChanged.
     */
    class MessageAdapter extends SlideBaseAdapter {

        @Override
        public int getCount() {
            if (woDeXiaoXiModel == null) {
                return 0;
            }
            return woDeXiaoXiModel.getObj().size();
        }

        @Override
        public Object getItem(int position) {
            return woDeXiaoXiModel.getObj().get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodel viewHodel;
            // A new row view does its findViewById lookups and bindSlideState once and stores the
            // holder as its tag. A recycled view reuses the holder from its tag.
            if (convertView == null) {
                viewHodel = new ViewHodel();
                convertView = UIUtils.inflate(R.layout.item_wo_de_xiao_xi);
                viewHodel.wdxx_tv_name = (TextView) convertView.findViewById(R.id.wdxx_tv_name);
                viewHodel.wdxx_tv_time = (TextView) convertView.findViewById(R.id.wdxx_tv_time);
                viewHodel.wdxx_tv_content = (TextView) convertView.findViewById(R.id.wdxx_tv_content);
                viewHodel.wdxx_img_icon = (SimpleDraweeView) convertView.findViewById(R.id.wdxx_img_icon);
                viewHodel.wdxx_tv_biaoTi = (TextView) convertView.findViewById(R.id.wdxx_tv_biaoTi);
                viewHodel.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);
                bindSlideState(viewHodel.mSlideTouchView);
                convertView.setTag(viewHodel);
            } else {
                viewHodel = (ViewHodel) convertView.getTag();
            }
            // Messages with type "0" show their content in tubiaohong, all others in hiteColor.
            if (woDeXiaoXiModel.getObj().get(position).getType().equals("0")) {
                viewHodel.wdxx_tv_content.setText(woDeXiaoXiModel.getObj().get(position).getContent());
                viewHodel.wdxx_tv_content.setTextColor(getResources().getColor(R.color.tubiaohong));
            } else {
                viewHodel.wdxx_tv_content.setText(woDeXiaoXiModel.getObj().get(position).getContent());
                viewHodel.wdxx_tv_content.setTextColor(getResources().getColor(R.color.hiteColor));
            }
            viewHodel.wdxx_tv_biaoTi.setText(woDeXiaoXiModel.getObj().get(position).getTitle());
            // The position is bound again on every call, because a recycled view may still carry
            // another row's position.
            bindSlidePosition(viewHodel.mSlideTouchView, position);
            viewHodel.wdxx_tv_name.setText(woDeXiaoXiModel.getObj().get(position).getUsername());
            viewHodel.wdxx_tv_time.setText(woDeXiaoXiModel.getObj().get(position).getTime());
            // The avatar URI is youLianImageUrl, then the item's user icon value, then
            // imageHouZhui.
            viewHodel.wdxx_img_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + woDeXiaoXiModel.getObj().get(position).getUserIcon() + Confing.imageHouZhui));
            return convertView;
        }

        @Override
        public CharSequence[] getAutofillOptions() {
            return new CharSequence[0];
        }

        @Override
        public int[] getBindOnClickViewsIds() {
            // Clicks on btn_del go to OnClickSlideItemListener.onClick, and taps elsewhere on the
            // row go to onItemClick.
            return new int[]{R.id.btn_del};
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the item id.
            return position;
        }

    }


    /**
     * One instance is kept per inflated row view, stored as its tag.
     */
    private class ViewHodel {
        private SimpleDraweeView wdxx_img_icon;
        private TextView wdxx_tv_name;
        private TextView wdxx_tv_time;
        private TextView wdxx_tv_content;
        private TextView wdxx_tv_biaoTi;
        public SlideTouchView mSlideTouchView;
    }
}
