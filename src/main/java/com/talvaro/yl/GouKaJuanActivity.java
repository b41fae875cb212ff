/*
 * Shows the user's remaining card-pack balances and opens two purchase screens. The balance
 * request runs on every onStart and again on each pull-down of the scroll view, so coming back
 * from a purchase screen fetches the counts again. Both outcomes of the request close the progress
 * dialog and end the pull indicator. Only a successful response rewrites the two text views, so a
 * failed or unsuccessful one leaves the previous text showing.
 */
package com.talvaro.yl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.KaoBaoShengYuModel;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.GouMaiZhaoPingKaBaoNewActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class GouKaJuanActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private FrameLayout wdkb_iv_back;
    private Gson mGson = new Gson();
    private PullToRefreshScrollView rzxy_refresh;
    private TextView kaBao_zhaoPingQuan_shengYu;
    private TextView kaBao_dianKa_shengYu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gou_ka_juan);
        initUI();
    }

    private void initUI() {
        wdkb_iv_back = (FrameLayout) findViewById(R.id.wdkb_iv_back);
        wdkb_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rzxy_refresh = (PullToRefreshScrollView) findViewById(R.id.rzxy_refresh);
        // Only pull-from-start is enabled, which is why onPullUpToRefresh has no body.
        rzxy_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        rzxy_refresh.setOnRefreshListener(this);
        FrameLayout gk_fl_jieSuoKa = (FrameLayout) findViewById(R.id.gk_fl_jieSuoKa);
        gk_fl_jieSuoKa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning from this screen triggers onStart, which requests the balances again.
                Intent intent = new Intent(GouKaJuanActivity.this, GouMaiKaBaoActivity.class);
                startActivity(intent);
            }
        });
        FrameLayout gouKa_btn_zhaoPingQuan = (FrameLayout) findViewById(R.id.gouKa_btn_zhaoPingQuan);
        gouKa_btn_zhaoPingQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GouKaJuanActivity.this, GouMaiZhaoPingKaBaoNewActivity.class);
                startActivity(intent);
            }
        });
        kaBao_zhaoPingQuan_shengYu = (TextView) findViewById(R.id.kaBao_zhaoPingQuan_shengYu);
        kaBao_dianKa_shengYu = (TextView) findViewById(R.id.kaBao_dianKa_shengYu);

    }

    /**
     * Runs each time the activity becomes visible, including when it is first created, so the
     * counts are not loaded separately in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //卡包剩余
        woDeKaBao();
    }

    /**
     * Posts the stored user id and parses the reply with Gson into KaoBaoShengYuModel. The
     * point-card text is dks/dkz, so dks 3 and dkz 10 display as "剩余:3/10". The recruitment
     * voucher text is zpk followed by "张".
     */
    private void woDeKaBao() {
        ProgressDialogUtil.ShowMessageDialog( "请稍后...", GouKaJuanActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.kaBaoShengYuUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                KaoBaoShengYuModel kaoBaoShengYuModel = mGson.fromJson(result, KaoBaoShengYuModel.class);
                if (kaoBaoShengYuModel.isSuccess()) {
                    kaBao_dianKa_shengYu.setText("剩余:" + kaoBaoShengYuModel.getObj().getDks() + "/" + kaoBaoShengYuModel.getObj().getDkz());
                    kaBao_zhaoPingQuan_shengYu.setText("剩余:" + kaoBaoShengYuModel.getObj().getZpk() + "张");
                }
                // These run after the isSuccess branch whatever its outcome, so an unsuccessful
                // reply does not leave the dialog or pull indicator showing.
                ProgressDialogUtil.DisMisMessage();
                rzxy_refresh.onRefreshComplete();
            }

            @Override
            public void onBackError(String erroe) {
                // The toast uses the application context from UIUtils, so it does not depend on
                // this activity still being shown.
                Toast.makeText(UIUtils.getContext(), "错误=" + erroe, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                rzxy_refresh.onRefreshComplete();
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
        woDeKaBao();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
