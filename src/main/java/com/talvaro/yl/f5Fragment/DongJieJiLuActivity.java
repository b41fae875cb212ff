/*
 * Loads a list of records for the stored user id and shows the response's msg1 amount, formatted
 * to two decimals and followed by " U币". The records are listed through DongJieJiLuAdapter. The
 * empty panel starts hidden and is shown when the list is empty, when the server reports failure,
 * or when the request errors, with its message text set to match each case. Pulling down from the
 * top repeats the request.
 */
package com.talvaro.yl.f5Fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class DongJieJiLuActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * The pattern "0.00" always prints two decimals; for example, 3 becomes "3.00".
     */
    DecimalFormat df=new DecimalFormat("0.00");//格式化小数
    private FrameLayout lsjl_back;
    private LinearLayout ubjyjl_ll_kong;
    private PullToRefreshListView ubjyjl_listView;

    private Gson mGson;
    private TextView dsy_tv_yuE;
    private TextView ubjyjl_tv_message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dong_jie_zi_jing_ji_lu);
        mGson=new Gson();
        initUI();
        jiaoYiJiLuData();

    }

    private void initUI() {
        dsy_tv_yuE = (TextView) findViewById(R.id.dsy_tv_yuE);
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ubjyjl_listView = (PullToRefreshListView) findViewById(R.id.ubjyjl_listView);
        ubjyjl_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ubjyjl_listView.setOnRefreshListener(this);
        ubjyjl_ll_kong = (LinearLayout) findViewById(R.id.ubjyjl_ll_kong);
        // Hidden until a response decides whether the list is empty.
        ubjyjl_ll_kong.setVisibility(View.GONE);
        ubjyjl_tv_message = (TextView) findViewById(R.id.ubjyjl_tv_message);
    }

    private void jiaoYiJiLuData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String,String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.dongJieJiLuUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel jiaoYiJiLuModel=mGson.fromJson(result,UBJiaoYiJiLuModel.class);
                if (jiaoYiJiLuModel.isSuccess()){
                    // msg1 arrives as a string and is parsed with Double.valueOf; for example,
                    // "100" is shown as "100.00 U币".
                    dsy_tv_yuE.setText(df.format(Double.valueOf(jiaoYiJiLuModel.getMsg1()))+" U币");
                    // An empty obj list shows the empty panel, but the adapter is still set, so
                    // the list itself is simply blank.
                    if (jiaoYiJiLuModel.getObj().size()<1){
                        ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                    }else {
                        ubjyjl_ll_kong.setVisibility(View.GONE);
                    }
                    // Set on every success, which replaces the network hint left by an earlier
                    // failed load.
                    ubjyjl_tv_message.setText("没有待收益记录哎~");
                    ubjyjl_listView.setAdapter(new DongJieJiLuAdapter(jiaoYiJiLuModel));
                    ProgressDialogUtil.DisMisMessage();
                }else {
                    ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                    ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(), jiaoYiJiLuModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }

                ubjyjl_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();

            }

            @Override
            public void onBackError(String ex) {
                // On a request error, any adapter from a previous load is left in place; only the
                // empty panel, its hint and a toast with the error text are shown.
                ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                ubjyjl_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误="+ex, Toast.LENGTH_LONG).show();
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
        jiaoYiJiLuData();
    }

    /**
     * Never reached, because the list mode is PULL_FROM_START.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
