/*
 * Shows the details of one completed deal, identified by the "needId" passed in the launching
 * Intent. initUI reads the Intent extras and binds the views. getData then posts the stored user
 * id and needId to Confing.xuQiuChengJiaoUrl and parses the reply into XQChengJiaoModel. On
 * success it fills the text views; otherwise it toasts the server message. Pulling down on the
 * scroll view runs the same request again. Every response path ends the refresh animation and
 * dismisses the progress dialog that getData opened.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.XQChengJiaoModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我成交的详情界面
 */
public class WoChengJiaoDeXiangQingActivity extends Activity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2 {


    private PullToRefreshScrollView wdewm_ptr;
    private TextView wcjd_tv_sanJi;
    private TextView wcjd_tv_faBuTime;//发布时间
    private TextView wcjd_tv_liuLan;
    private TextView wcjd_tv_jieSuo;
    private TextView wcjd_tv_dingDanHao;
    private TextView wcjd_tv_qianDanShiJian;
    private TextView wcjd_tv_queRenShiJian;
    private TextView wcjd_tv_chengJiaoFang;
    private TextView wcjd_tv_shiHaoJi;
    /**
     * One Gson instance is reused to parse every response, including those from pull-down
     * refreshes.
     */
    Gson mGson = new Gson();
    /**
     * Holds the latest parsed response and is replaced on each call to getData.
     */
    private XQChengJiaoModel chengJiaoModel;
    /**
     * Starts empty, but initUI overwrites it with the Intent extra, which is null when the
     * launcher did not supply "needId".
     */
    private String needId = "";
    private String xuQiuTitle = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheng_jiao_de_xiang_qing);
        // initUI must run first, because getData sends needId and writes into the views that
        // initUI looks up.
        initUI();
        getData();
    }

    private void initUI() {
        Intent intent = getIntent();
        // These extra keys must match the keys used by whatever starts this activity.
        needId = intent.getStringExtra("needId");
        xuQiuTitle = intent.getStringExtra("xuQiuTitle");
        ((FrameLayout) findViewById(R.id.tjs_fl_back)).setOnClickListener(this);
        wcjd_tv_sanJi = (TextView) findViewById(R.id.wcjd_tv_sanJi);
        wcjd_tv_faBuTime = (TextView) findViewById(R.id.wcjd_tv_faBuTime);
        wcjd_tv_liuLan = (TextView) findViewById(R.id.wcjd_tv_liuLan);
        wcjd_tv_jieSuo = (TextView) findViewById(R.id.wcjd_tv_jieSuo);
        wcjd_tv_dingDanHao = (TextView) findViewById(R.id.wcjd_tv_dingDanHao);
        wcjd_tv_qianDanShiJian = (TextView) findViewById(R.id.wcjd_tv_qianDanShiJian);
        wcjd_tv_queRenShiJian = (TextView) findViewById(R.id.wcjd_tv_queRenShiJian);
        wcjd_tv_chengJiaoFang = (TextView) findViewById(R.id.wcjd_tv_chengJiaoFang);
        wcjd_tv_shiHaoJi = (TextView) findViewById(R.id.wcjd_tv_shiHaoJi);

        wdewm_ptr = (PullToRefreshScrollView) findViewById(R.id.wdewm_ptr);
        // Only pull-down refresh is enabled, which is why onPullUpToRefresh is left empty.
        wdewm_ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        wdewm_ptr.setOnRefreshListener(this);
    }

    private void getData() {
        // The dialog also opens on pull-down refreshes; both callbacks below dismiss it.
        ProgressDialogUtil.ShowMessageDialog("请稍等...", WoChengJiaoDeXiangQingActivity.this);
        Map<String, String> map = new HashMap<>();
        // Falls back to an empty user id when none is stored in preferences.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("needid",needId);
        Xutils.getInstance().post(Confing.xuQiuChengJiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The obj fields are read only on the success branch; on failure only msg is used.
                chengJiaoModel = mGson.fromJson(result, XQChengJiaoModel.class);
                if (chengJiaoModel.isSuccess()) {
                    // The title comes from the Intent extra, not from the response.
                    wcjd_tv_sanJi.setText(xuQiuTitle);
                    wcjd_tv_faBuTime.setText(chengJiaoModel.getObj().getFtime());//发布时间
                    // The count gets a label prefix, so a getLiuLan value of 12 shows as "浏览:12".
                    wcjd_tv_liuLan.setText("浏览:"+chengJiaoModel.getObj().getLiuLan());
                    wcjd_tv_jieSuo.setText("解锁:"+chengJiaoModel.getObj().getJieSuo());
                    wcjd_tv_dingDanHao.setText(chengJiaoModel.getObj().getTx());
                    wcjd_tv_qianDanShiJian.setText(chengJiaoModel.getObj().getXqtime());
                    wcjd_tv_queRenShiJian.setText(chengJiaoModel.getObj().getFtime());
                    wcjd_tv_chengJiaoFang.setText(chengJiaoModel.getObj().getName());
                    // The price gets a unit suffix, so a price of 50 shows as "50U币".
                    wcjd_tv_shiHaoJi.setText(chengJiaoModel.getObj().getPrice()+"U币");
                } else {
                    Toast toast = Toast.makeText(UIUtils.getContext(), chengJiaoModel.getMsg(), Toast.LENGTH_LONG);
                    toast.show();
                }
                // This is called on both branches so the pull-down header stops spinning even when
                // the server reports failure.
                wdewm_ptr.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                // Ends the refresh here too, so a network error does not leave the header stuck in
                // the refreshing state.
                wdewm_ptr.onRefreshComplete();
                Toast toast = Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG);
                toast.show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back frame registers this listener, so this is the only case.
            case R.id.tjs_fl_back:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Repeats the same request; the new response overwrites every field shown.
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
