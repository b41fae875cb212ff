/*
 * Shows the user's invitation and earnings summary. onCreate binds the views first, then posts the
 * stored user id to Confing.paiHangBangUrl. The callback parses the JSON into YaoQingHaoYouModel,
 * sums each entry's amounts into total and weekly earnings, and fills the count labels. It then
 * either sets a list adapter or shows the empty layout. A pull-down gesture repeats the same
 * request, and every outcome ends the refresh indicator and dismisses the progress dialog.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.YaoQingHaoYouModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class YouQuanZiActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private TextView yqhy_tv_zongTiCheng;//总 手续费
    private TextView yqhy_tv_benZHouTiCheng;//本周手续费

    private Gson mGson;
    private Dialog alertDialog;//等待框
    private TextView yqhy_tv_yaoQingRenShu;//邀请人数
    private TextView yqhy_tv_benZhouYaoQing;//本周 邀请
    private TextView yqhy_tv_shiChangTuiGuanYuan;//市场 推广员
    private TextView yqhy_tv_zengYuanJiangJin;//增员奖金

    private PullToRefreshListView wdyq_listView;
    private LinearLayout lsjl_ll_kong;//空布局
    private TextView lsjl_tv_message;//空布局提示语

    private YaoQingHaoYouModel yaoQingHaoYouModel;

    private EditText zs_et_dlmm;
    private EditText zs_et_friendNub;
    private EditText zs_et_moneyCount;
    private ImageView zshz_img_bg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_quan_zi);
        // initUI must run before paiHangBangData, because the request callback writes straight
        // into the view fields bound there.
        this.initUI();

        this.paiHangBangData();
    }

    private void initUI() {
        mGson = new Gson();
        //返回按钮
        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);

        yqhy_tv_zongTiCheng = (TextView) findViewById(R.id.yqhy_tv_zongTiCheng);
        yqhy_tv_benZHouTiCheng = (TextView) findViewById(R.id.yqhy_tv_benZHouTiCheng);

        wdyq_listView = (PullToRefreshListView) findViewById(R.id.wdyq_listView);
        // Only the pull-down gesture is enabled, so onPullUpToRefresh is never reached through the
        // list.
        wdyq_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        wdyq_listView.setOnRefreshListener(this);
        lsjl_ll_kong = (LinearLayout) findViewById(R.id.lsjl_ll_kong);
        // Hidden until a response decides between the list and the empty hint.
        lsjl_ll_kong.setVisibility(View.GONE);
        lsjl_tv_message = (TextView) findViewById(R.id.lsjl_tv_message);

        yqhy_tv_yaoQingRenShu = (TextView) findViewById(R.id.yqhy_tv_yaoQingRenShu);
        yqhy_tv_benZhouYaoQing = (TextView) findViewById(R.id.yqhy_tv_benZhouYaoQing);
        yqhy_tv_shiChangTuiGuanYuan = (TextView) findViewById(R.id.yqhy_tv_shiChangTuiGuanYuan);
        yqhy_tv_zengYuanJiangJin = (TextView) findViewById(R.id.yqhy_tv_zengYuanJiangJin);

    }

    /**
     * 排行榜数据
     */
    private void paiHangBangData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<String, String>();
        // Reads the user id saved in preferences, falling back to an empty string when none is
        // stored.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));//申请人ID
        Xutils.getInstance().post(Confing.paiHangBangUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String string) {
                yaoQingHaoYouModel = mGson.fromJson(string, YaoQingHaoYouModel.class);
                if (yaoQingHaoYouModel.isSuccess()) {
                    //统计 总手续费
                    double zongShouXuFei = 0;
                    double choucheng = 0;//出入佣
                    // Every entry adds Zongsj + Sjdlr + Sjtdf to the total and Zhousi + Ztdf to
                    // the weekly sum. For example, an entry with "1.5", "2" and "0.25" adds 3.75
                    // to the total. A field that Double.valueOf cannot parse throws here, before
                    // any label is filled or the dialog is dismissed.
                    for (int i = 0; i < yaoQingHaoYouModel.getObj().size(); i++) {
                        zongShouXuFei = zongShouXuFei + Double.valueOf(yaoQingHaoYouModel.getObj().get(i).getZongsj()) + Double.valueOf(
                                yaoQingHaoYouModel.getObj().get(i).getSjdlr()) + Double.valueOf(yaoQingHaoYouModel.getObj().get(i).getSjtdf());
                        choucheng = choucheng + Double.valueOf(yaoQingHaoYouModel.getObj().get(i).getZhousi()) + Double.valueOf(
                                yaoQingHaoYouModel.getObj().get(i).getZtdf());
                    }

                    //本周出入佣
                    double benzhouchurugnyong = choucheng + Double.valueOf(yaoQingHaoYouModel.getMsg1());


                    // The pattern always prints two decimals: 3.75 prints as "3.75", 4.2 as "4.20"
                    // and 0 as "0.00".
                    DecimalFormat df = new DecimalFormat("0.00");//格式化
                    //总 手续费
                    yqhy_tv_zongTiCheng.setText("总收益: " + String.valueOf(df.format(zongShouXuFei) + "U币"));
                    //本周 手续费
                    yqhy_tv_benZHouTiCheng.setText("本周收益: " + String.valueOf(df.format(benzhouchurugnyong) + "U币"));


                    // An adapter is set only for a non-empty list. For an empty result, any adapter
                    // from an earlier load is detached while the empty layout is shown.
                    if (yaoQingHaoYouModel.getObj().size() > 0) {
                        WoDeYaoQingAdapter woDeYaoQingAdapter = new WoDeYaoQingAdapter(yaoQingHaoYouModel);
                        wdyq_listView.setAdapter(woDeYaoQingAdapter);
                        lsjl_ll_kong.setVisibility(View.GONE);
                    } else {
                        wdyq_listView.setAdapter(null);
                        lsjl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    yqhy_tv_yaoQingRenShu.setText("邀请人数: " + yaoQingHaoYouModel.getObj1().getYqnum());//邀请人数
                    yqhy_tv_benZhouYaoQing.setText("本周邀请: " + yaoQingHaoYouModel.getObj1().getZnum());//本周 邀请
                    yqhy_tv_shiChangTuiGuanYuan.setText("市场推广员: " + yaoQingHaoYouModel.getObj1().getMarketNum());//市场 推广员
                    yqhy_tv_zengYuanJiangJin.setText("增员奖金: " + yaoQingHaoYouModel.getObj1().getExtensionNum());//增员奖金

                    // Sets the empty-layout hint for a successful response, so it is ready
                    // whenever that layout is shown.
                    lsjl_tv_message.setText("还没有邀请好友喔~");

                } else {
                    // When the server reports failure, the hint asks for a pull-down retry, and
                    // the server's own message is shown as a toast.
                    lsjl_tv_message.setText("请检查网络后下拉刷新");
                    lsjl_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), yaoQingHaoYouModel.getMsg(), Toast.LENGTH_LONG).show();
                }

                // Runs on both success branches, so a pull-down always ends its spinner, including
                // on the first load, which no gesture started.
                wdyq_listView.onRefreshComplete();

                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String message) {
                // A transport error shows the same retry hint as a server failure and also toasts
                // the error text.
                lsjl_tv_message.setText("请检查网络后下拉刷新");
                lsjl_ll_kong.setVisibility(View.VISIBLE);
                wdyq_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + message, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tjs_fl_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        this.paiHangBangData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
