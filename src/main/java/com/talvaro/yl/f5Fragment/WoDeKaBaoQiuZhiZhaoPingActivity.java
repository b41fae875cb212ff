/*
 * Lists the user's 求职招聘 cards and offers a button to buy more. The request in woDeKaBao posts the
 * stored user id to Confing.qz_my_card_Url and installs a new WoDeKaBao_qz_Adapter built from the
 * parsed WoDekaBaoModel. It is started from onStart, so it runs on first display and again
 * whenever the activity returns to the foreground. It also runs on pull-down. The wdkb_ll_wu
 * layout acts as the empty or error view, and wdkb_tv_message holds either the "no cards" text or
 * a network hint.
 */
package com.talvaro.yl.f5Fragment;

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
import com.talvaro.yl.Model.F5Model.WoDeKaBao_qz_Adapter;
import com.talvaro.yl.Model.F5Model.WoDekaBaoModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.GouMaiZhaoPingKaBaoNewActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class WoDeKaBaoQiuZhiZhaoPingActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {


    private FrameLayout wdkb_iv_back;
    private TextView wdkb_tv_message;
    private Button wdzc_button_gouka;
    private Gson mGson;
    private LinearLayout wdkb_ll_wu;
    private PullToRefreshListView wdkb_listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_ka_bao_qiu_zhi_zhao_ping);
        initUI();
    }

    private void initUI() {


        wdkb_ll_wu = (LinearLayout) findViewById(R.id.wdkb_ll_wu);
        // Hidden until a response decides whether the list is empty or the request failed.
        wdkb_ll_wu.setVisibility(View.GONE);
        wdkb_tv_message = (TextView) findViewById(R.id.wdkb_tv_message);
        wdkb_listView = (PullToRefreshListView) findViewById(R.id.wdkb_listView);
        // Pull-down is the only refresh gesture, so onPullUpToRefresh does nothing.
        wdkb_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        wdkb_listView.setOnRefreshListener(this);

        mGson = new Gson();
        wdkb_iv_back = (FrameLayout) findViewById(R.id.wdkb_iv_back);
        wdkb_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wdzc_button_gouka = (Button) findViewById(R.id.wdzc_button_gouka);
        wdzc_button_gouka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user comes back from the purchase screen, onStart runs again and
                // reloads the list.
                Intent intent = new Intent(WoDeKaBaoQiuZhiZhaoPingActivity.this, GouMaiZhaoPingKaBaoNewActivity.class);
                startActivity(intent);
            }
        });


    }


    @Override
    protected void onStart() {
        super.onStart();
        // Loading here instead of in onCreate refreshes the cards each time the activity becomes
        // visible again.
        woDeKaBao();
    }

    //我的卡包
    private void woDeKaBao() {
        // Opens a dialog on every load, including pull-down refreshes; every callback path
        // dismisses it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", WoDeKaBaoQiuZhiZhaoPingActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.qz_my_card_Url, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WoDekaBaoModel fiveWDKBModel = mGson.fromJson(result, WoDekaBaoModel.class);
                if (fiveWDKBModel.isSuccess()) {
                    // The size of obj decides the empty view: 0 cards shows wdkb_ll_wu and one or
                    // more hides it. obj must be non-null on success.
                    if (fiveWDKBModel.getObj().size() >= 1) {
                        wdkb_ll_wu.setVisibility(View.GONE);
                    } else {
                        wdkb_ll_wu.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is set on each load, so the rows are replaced rather than
                    // appended.
                    wdkb_listView.setAdapter(new WoDeKaBao_qz_Adapter(fiveWDKBModel));
                    // This text is set on every successful load but is visible only when
                    // wdkb_ll_wu is shown, that is, when the list is empty.
                    wdkb_tv_message.setText("您还没有购买卡包喔~去购买一个吧");
                } else {
                    wdkb_ll_wu.setVisibility(View.VISIBLE);
                    // The same empty layout is reused for failure, with a hint to check the
                    // network and pull down to retry.
                    wdkb_tv_message.setText("请检查网络后下拉刷新数据");
                    ProgressDialogUtil.DisMisMessage();
                    Toast toast = Toast.makeText(UIUtils.getContext(), fiveWDKBModel.getMsg(), Toast.LENGTH_LONG);
                    toast.show();
                    wdkb_ll_wu.setVisibility(View.VISIBLE);
                }
                // Ends the pull-down animation on both branches.
                wdkb_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                // Mirrors the server-failure branch, but the toast shows the raw error instead of
                // the server message.
                wdkb_ll_wu.setVisibility(View.VISIBLE);
                wdkb_tv_message.setText("请检查网络后下拉刷新数据");
                wdkb_listView.onRefreshComplete();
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
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reruns the same request; the previous adapter is replaced when the reply arrives.
        woDeKaBao();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

}
