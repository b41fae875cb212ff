/*
 * Shows a paged list of transaction records for the user id kept in PrefUtils, switchable between
 * two record types ("0" and "1") by two radio buttons. jiaoYiJiLuData requests page 0 and replaces
 * both jiaoYiJiLuModel and the adapter, while moreData requests page currentPage and appends its
 * rows into that same model, which the adapter reads directly. Every request sends the jiLuType
 * field as "type", so callers set that field before starting a load. A pull down reloads from the
 * start; a pull up appends, or reloads when nothing has loaded yet.
 */
package com.talvaro.yl.f5Fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

import java.util.HashMap;
import java.util.Map;

public class UBJiaoYiJiLuActivity extends AppCompatActivity implements
        PullToRefreshBase.OnRefreshListener2 {
    private FrameLayout lsjl_back;
    private PullToRefreshListView ubjyjl_listView;
    private LinearLayout ubjyjl_ll_kong;
    private TextView ubjyjl_tv_message;
    private UBJiaoYiJiLuAdapter ubJiaoYiJiLuAdapter;
    private Gson mGson;
    private UBJiaoYiJiLuModel jiaoYiJiLuModel;
    /**
     * Type sent with every request and passed on to the adapter; "1" matches the first load in
     * onCreate.
     */
    private String jiLuType = "1";
    /**
     * Next page for moreData to request: a reload sets it to 1, and each successful append adds
     * one, so pulls ask for 1, 2, 3 and so on.
     */
    private Integer currentPage = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ub_jiao_yi_ji_lu);
        mGson = new Gson();
        InitUI();
        jiaoYiJiLuData("1");
    }

    private void InitUI() {
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UBJiaoYiJiLuActivity.this.finish();
            }
        });
        ubjyjl_listView = (PullToRefreshListView) findViewById(R.id.ubjyjl_listView);
        // BOTH enables the pull-down and pull-up callbacks at the bottom of this class.
        ubjyjl_listView.setMode(PullToRefreshBase.Mode.BOTH);
        ubjyjl_listView.setOnRefreshListener(this);
        ubjyjl_ll_kong = (LinearLayout) findViewById(R.id.ubjyjl_ll_kong);
        // The empty view stays hidden until a response reports no rows or a failure.
        ubjyjl_ll_kong.setVisibility(View.GONE);
        ubjyjl_tv_message = (TextView) findViewById(R.id.ubjyjl_tv_message);
        final RadioButton zhiChuRadio = (RadioButton) findViewById(R.id.jyjl_rb_zhiChu);
        RadioButton shouRuRadio = (RadioButton) findViewById(R.id.jyjl_rb_shouRu);
        zhiChuRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the button becoming checked acts, so the other button being unchecked at
                // the same moment does not start a second request.
                if (b) {
                    jiLuType = "0";
                    jiaoYiJiLuData("0");
                }
            }
        });
        shouRuRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    jiLuType = "1";
                    jiaoYiJiLuData("1");
                }
            }
        });
    }

    /**
     * 加载第一页记录
     */
    private void jiaoYiJiLuData(final String type) {
        // A full reload always asks for page 0, whichever list was shown before.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("type", jiLuType);
        map.put("page", "0");
        map.put("maxnum", "15");
        Xutils.getInstance().post(Confing.uBiJiaoYiJiLuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String s) {
                jiaoYiJiLuModel = mGson.fromJson(s, UBJiaoYiJiLuModel.class);
                if (jiaoYiJiLuModel.isSuccess()) {
                    if (jiaoYiJiLuModel.getObj().size() < 1) {
                        ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                    } else {
                        ubjyjl_ll_kong.setVisibility(View.GONE);
                    }
                    // Page 0 is now shown, so the next append asks for page 1.
                    currentPage = 1;
                    // Sets the no-records text; it is seen only when the empty view was made
                    // visible just above.
                    ubjyjl_tv_message.setText("没有交易记录哎~赶紧去交易几笔吧!");
                    // A new adapter is built on each reload because the row layout depends on
                    // type, which the adapter keeps for its lifetime.
                    ubJiaoYiJiLuAdapter = new UBJiaoYiJiLuAdapter(jiaoYiJiLuModel, type);
                    ubjyjl_listView.setAdapter(ubJiaoYiJiLuAdapter);
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                    ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), jiaoYiJiLuModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // Ends the pull indicator whichever branch ran, so the list accepts a new pull.
                ubjyjl_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();


            }

            @Override
            public void onBackError(String s) {
                ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                ubjyjl_listView.onRefreshComplete();
                ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                Toast.makeText(UIUtils.getContext(), "错误=" + s, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Appends the next page to the loaded list; the request type again comes from jiLuType.
     */
    private void moreData(final String type) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("type", jiLuType);
        map.put("page", String.valueOf(currentPage));
        map.put("maxnum", "15");
        Xutils.getInstance().post(Confing.uBiJiaoYiJiLuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String s) {
                UBJiaoYiJiLuModel model = mGson.fromJson(s, UBJiaoYiJiLuModel.class);
                if (model.isSuccess()) {
                    // A page shorter than maxnum (15) means the server has no more rows; for
                    // example 7 rows gives the message and still appends them.
                    if (model.getObj().size() != Integer.valueOf("15")) {
                        Toast.makeText(UIUtils.getContext(), "最后数据", Toast.LENGTH_LONG).show();
                    }
                    for (int i = 0; i < model.getObj().size(); i++) {
                        // Adding into the model the adapter already holds lets
                        // notifyDataSetChanged show the new rows without building a new adapter.
                        jiaoYiJiLuModel.getObj().add(model.getObj().get(i));
                    }
                    // currentPage advances only on success, so a failed append retries the same
                    // page on the next pull.
                    currentPage++;
                    ubJiaoYiJiLuAdapter.notifyDataSetChanged();
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                    ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                ubjyjl_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String s) {
                ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                ubjyjl_listView.onRefreshComplete();
                ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                Toast.makeText(UIUtils.getContext(), "错误=" + s, Toast.LENGTH_LONG).show();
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
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        jiaoYiJiLuData(jiLuType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // The adapter is null before the first successful load; the check short-circuits, so
        // getObj runs only once a model exists.
        if (ubJiaoYiJiLuAdapter == null || jiaoYiJiLuModel.getObj() == null) {
            jiaoYiJiLuData(jiLuType);
            return;
        }
        moreData(jiLuType);
    }
}
