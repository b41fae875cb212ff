/*
 * Shows the user's total, available and frozen amounts fetched from the server, refreshed on every
 * start and on each pull down of the scroll view. On Lollipop and later, before the layout is set,
 * it colors the status bar and queues a one-shot idle task. Once the main thread is idle, that
 * task paints the system status-bar background view and repaints it after every layout change of
 * the decor view. The rest of onCreate wires links to the trade record, withdrawal and red-packet
 * coupon screens. initUI runs at the end of onCreate, so mGson and the amount views exist before
 * onStart's first load.
 */
package com.talvaro.yl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.UBZCModel;
import com.talvaro.yl.f1Fragment.WoDeHongBaoQuanActivity;
import com.talvaro.yl.f5Fragment.TiXianActivity;
import com.talvaro.yl.f5Fragment.UBJiaoYiJiLuActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class WoDeZiChanActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2{

    private FrameLayout zichan_tv_back;
    private TextView zichan_tv_chongzhi;
    private LinearLayout zichan_tv_kabao;
    private TextView wdzc_tv_all;
    private TextView wdzc_tv_keYongZiChan;
    private TextView wdzc_tv_dongJieZiChan;

    private Gson mGson;

    private PullToRefreshScrollView wdqb_ref_scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // setStatusBarColor needs API 21, so older devices skip straight to the layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)  // 设置状态栏颜色
            {
                // The idle handler runs after the first layout pass, when the system status-bar
                // background view can be found. It returns false, so it runs only once.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        if (isStatusBar()) {
                            initStatusBar(false);
                            // Reapplying on every decor layout change keeps the custom background
                            // on the view after later layouts.
                            getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    initStatusBar(false);
                                }
                            });
                        }
                        return false;
                    }
                });
                getWindow().setStatusBarColor(Color.parseColor("#a98e71"));
            }
        } catch (Exception e) {
            // Any failure in the status-bar setup is only logged, so the screen still opens.
            e.printStackTrace();
        }
        // Clears any fullscreen or immersive flags so the status bar stays visible.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setContentView(R.layout.activity_wo_de_zi_chan);

        zichan_tv_back = ((FrameLayout) findViewById(R.id.wdzc_iv_back));
        zichan_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WoDeZiChanActivity.this.finish();
            }
        });

        final Intent intent = new Intent(this,GouKaJuanActivity.class);
        LinearLayout zichan_tv_jiaoyijilu = ((LinearLayout) findViewById(R.id.zichan_tv_jiaoyijilu));
        zichan_tv_jiaoyijilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WoDeZiChanActivity.this,UBJiaoYiJiLuActivity.class);
                startActivity(intent);
            }
        });
        TextView zichan_tv_ubitixian = ((TextView) findViewById(R.id.zichan_tv_ubitixian));
        zichan_tv_ubitixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WoDeZiChanActivity.this,TiXianActivity.class);
                startActivity(intent);
            }
        });

        wdqb_ref_scrollView = ((PullToRefreshScrollView) findViewById(R.id.wdqb_ref_scrollView));
        wdqb_ref_scrollView.setOnRefreshListener(this);
        wdqb_ref_scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        LinearLayout gk_fl_hongBaoQuan = ((LinearLayout) findViewById(R.id.gk_fl_hongBaoQuan));
        gk_fl_hongBaoQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WoDeZiChanActivity.this, WoDeHongBaoQuanActivity.class);
                intent.putExtra("shiFouKeYiDianJi",false);
                startActivity(intent);
            }
        });
        // Must run before onStart, whose first load uses mGson and the three amount views.
        initUI();
    }

    /**
     * Cached system view whose background is replaced. It is only cached once found, so a null
     * lookup is retried on the next call.
     */
    private View statusBarView;

    private void initStatusBar(boolean isDark) {
        if (statusBarView == null) {
            // Looks up the platform's status-bar background view by resource name rather than by a
            // compile-time id.
            int resourceId = this.getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(resourceId);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(isDark ? R.drawable.an_nui_0_corner : R.drawable.an_nui_0_corner);
        }
    }

    private void initUI() {
        // 初始化Gson
        mGson = new Gson();

        wdzc_tv_all = ((TextView) findViewById(R.id.wdzc_tv_all));
        wdzc_tv_keYongZiChan = ((TextView) findViewById(R.id.wdzc_tv_keYongZiChan));
        wdzc_tv_dongJieZiChan = ((TextView) findViewById(R.id.wdzc_tv_dongJieZiChan));
    }

    /**
     * Posts the stored user id, then writes String.valueOf of each amount in the reply's obj into
     * its TextView. For example, a reply with zje 100, usermoney 80 and djje 20 fills total,
     * available and frozen with those values.
     */
    private void getZiChanData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",WoDeZiChanActivity.this);
        Map<String,String> params = new HashMap<>();
        params.put("userid",PrefUtils.getString(Confing.userIDPre,""));

        Xutils.getInstance().post(Confing.UBZiChanUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBZCModel ubzcModel = mGson.fromJson(result, UBZCModel.class);
                // On a failed reply the previous amounts stay on screen and only the server's
                // message is toasted.
                if (ubzcModel.isSuccess()) {
                    wdzc_tv_all.setText(String.valueOf(ubzcModel.getObj().getZje()));
                    wdzc_tv_keYongZiChan.setText(String.valueOf(ubzcModel.getObj().getUsermoney()));
                    wdzc_tv_dongJieZiChan.setText(String.valueOf(ubzcModel.getObj().getDjje()));
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    Toast.makeText(UIUtils.getContext(), ubzcModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // Ends the pull gesture in both branches; the error callback below does the same.
                wdqb_ref_scrollView.onRefreshComplete();
            }

            @Override
            public void onBackError(String ex) {
                wdqb_ref_scrollView.onRefreshComplete();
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
     * Reloading here refreshes the amounts when the user returns from the withdrawal, record or
     * coupon screens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getZiChanData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getZiChanData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Always returns true, so the idle handler always installs the status-bar background and the
     * layout listener.
     */
    private boolean isStatusBar() {
        return true;
    }
}
