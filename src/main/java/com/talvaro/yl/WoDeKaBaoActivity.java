/*
 * Shows the signed-in user's card packs in a pull-to-refresh list. The list is loaded from the
 * server each time the screen becomes visible and again on each pull down. Each load shows a
 * progress dialog, posts the stored user id and parses the JSON reply with Gson. It then either
 * fills the list or reveals the empty/error panel, and every outcome ends the refresh gesture and
 * closes the dialog. A button on the panel opens the purchase screen; coming back from it runs
 * onStart, which reloads the list.
 */
package com.talvaro.yl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.WoDeKaBaoAdapter;
import com.talvaro.yl.Model.F5Model.WoDekaBaoModel;
import com.talvaro.yl.frament.Fragment5;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * Both refresh callbacks are implemented, but only pull-from-start is enabled, so only the
 * pull-down callback fires.
 */
public class WoDeKaBaoActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2{

    // 初始化pulltoRefresh
    private PullToRefreshListView wdkb_listView;
    private Gson mGson;
    // 返回
    private FrameLayout wdkb_iv_back;
    // 没有购买卡包
    private Button wdzc_button_gouka;
    // 网络错误
    private LinearLayout wdkb_ll_wu;
    /**
     * Text inside wdkb_ll_wu, rewritten on each load to say whether the list is empty or the
     * request failed.
     */
    private TextView wdkb_tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_ka_bao);
        initUI();
    }
    private void initUI() {
        wdkb_ll_wu = ((LinearLayout)findViewById(R.id.wdkb_ll_wu));
        // Starts hidden so the panel does not show before the first reply arrives.
        wdkb_ll_wu.setVisibility(View.GONE);

        wdkb_tv_message = ((TextView)findViewById(R.id.wdkb_tv_message));
        // 初始化pulltoRefresh
        wdkb_listView = ((PullToRefreshListView)findViewById(R.id.wdkb_listView));
        // Only pull-down is enabled, which matches the empty onPullUpToRefresh.
        wdkb_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        wdkb_listView.setOnRefreshListener(this);
        // 创建Gson对象
        mGson = new Gson();

        // 返回
        wdkb_iv_back = ((FrameLayout)findViewById(R.id.wdkb_iv_back));
        wdkb_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WoDeKaBaoActivity.this,Fragment5.class);
                // Finishing returns to the screen beneath this one.
                finish();
            }
        });

        wdzc_button_gouka = ((Button) findViewById(R.id.wdzc_button_gouka));
        wdzc_button_gouka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WoDeKaBaoActivity.this,GouMaiKaBaoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Loading in onStart rather than onCreate refreshes the list every time the user comes back,
     * for example after buying a pack on GouMaiKaBaoActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 获取我的卡包
        woDeKaBao();
    }

    private void woDeKaBao() {
        // The dialog stays open until one of the two callbacks calls DisMisMessage.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",WoDeKaBaoActivity.this);
        Map<String,String> params = new HashMap<>();
        // An empty string is sent when no user id is stored; the server's reply decides what
        // happens then.
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.woDeKaBaoUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                WoDekaBaoModel woDekaBaoModel = mGson.fromJson(result, WoDekaBaoModel.class);
                if (woDekaBaoModel.isSuccess()) {
                    // One or more packs hides the panel; zero packs shows it with the "not bought
                    // yet" text set below.
                    if (woDekaBaoModel.getObj().size() >= 1) {
                        wdkb_ll_wu.setVisibility(View.GONE);
                    } else {
                        wdkb_ll_wu.setVisibility(View.VISIBLE);
                    }
                    // A new adapter replaces the old one on each load, so a refresh never appends
                    // duplicate rows.
                    wdkb_listView.setAdapter(new WoDeKaBaoAdapter(woDekaBaoModel));
                    // Set even when the list is non-empty, but it can only be seen while the panel
                    // is visible.
                    wdkb_tv_message.setText("您还没有购买卡包喔~去购买一个吧");
                }else {
                    wdkb_ll_wu.setVisibility(View.VISIBLE);
                    wdkb_tv_message.setText("请检查网络后下拉刷新数据");
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), woDekaBaoModel.getMsg(), Toast.LENGTH_LONG).show();
                    wdkb_ll_wu.setVisibility(View.VISIBLE);
                }
                // Runs in both branches; without it the pull-to-refresh header keeps spinning.
                wdkb_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                // Transport errors show the same retry panel as a server-side failure, plus the
                // raw error text in a toast.
                wdkb_ll_wu.setVisibility(View.VISIBLE);
                wdkb_tv_message.setText("请检查网络后下拉刷新数据");
                wdkb_listView.onRefreshComplete();

                Toast.makeText(UIUtils.getContext(),"错误="+ ex, Toast.LENGTH_LONG).show();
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
     * Pulling down repeats the same load that onStart performs.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        woDeKaBao();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
