/*
 * Shows a pull-to-refresh list of agreement entries loaded from the server, and opens
 * BannerMessageActivity for a tapped entry. onCreate builds the views, then jiaoYiJiLuData posts
 * an empty request, parses the reply with Gson and, on success, keeps it in xieYiLieBiaoModel and
 * hands that model to a new XieYiLieBiaoAdapter. A pull from the top reruns the same request.
 * Every reply, success or error, ends the refresh animation and closes the progress dialog.
 */
package com.talvaro.yl.f5Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;

public class XieYiLieBiaoActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Holds the latest successful reply and is read by the item click handler. A reply in which
     * the server reports failure leaves it unchanged.
     */
    private XieYiLieBiaoModel xieYiLieBiaoModel;
    private String jiLuType ="1";
    private FrameLayout lsjl_back;
    private PullToRefreshListView ubjyjl_listView;
    private LinearLayout ubjyjl_ll_kong;
    private TextView ubjyjl_tv_message;
    private Gson mGson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi_lie_biao);
        mGson = new Gson();
        initUI();
        jiaoYiJiLuData();
    }

    /**
     * Wires the back button, the list and the empty-state views. The empty panel starts hidden, so
     * it shows only after a reply reports no entries or the request fails.
     */
    private void initUI() {
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ubjyjl_listView = (PullToRefreshListView) findViewById(R.id.ubjyjl_listView);
        // Only pulling down from the top is enabled, so onPullDownToRefresh is the refresh path
        // used and onPullUpToRefresh can stay empty.
        ubjyjl_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ubjyjl_listView.setOnRefreshListener(this);
        ubjyjl_ll_kong = (LinearLayout) findViewById(R.id.ubjyjl_ll_kong);
        ubjyjl_ll_kong.setVisibility(View.GONE);
        ubjyjl_tv_message = (TextView) findViewById(R.id.ubjyjl_tv_message);
        ubjyjl_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (xieYiLieBiaoModel != null) {
                    Intent intent = new Intent(XieYiLieBiaoActivity.this, BannerMessageActivity.class);
                    // The pull-to-refresh list counts its header row in position, so the first
                    // entry arrives as 1 and maps to index 0 of getObj(). Its article id goes out
                    // under the extra key xieYiUrl.
                    intent.putExtra("xieYiUrl", xieYiLieBiaoModel.getObj().get(position - 1).getArticle_id());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Posts an empty parameter map to Confing.xieYiLieBiaoUrl. It is called once from onCreate and
     * again on every pull-down.
     */
    private void jiaoYiJiLuData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        HashMap<String, String> map = new HashMap<>();
        Xutils.getInstance().post(Confing.xieYiLieBiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                XieYiLieBiaoModel loadedModel = mGson.fromJson(result, XieYiLieBiaoModel.class);
                if (loadedModel.isSuccess()) {
                    xieYiLieBiaoModel = loadedModel;
                    // With zero entries the empty panel shows over a new, empty adapter; with one
                    // or more entries it is hidden.
                    if (xieYiLieBiaoModel.getObj().size() >= 1) {
                        ubjyjl_ll_kong.setVisibility(View.GONE);
                    } else {
                        ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // Every successful reply sets the empty-list text, which replaces any network
                    // hint left by an earlier failure.
                    ubjyjl_tv_message.setText("空空的哎!");
                    ubjyjl_listView.setAdapter(new XieYiLieBiaoAdapter(xieYiLieBiaoModel));
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                    ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // Ends the pull animation so the list can be pulled again.
                ubjyjl_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            // A transport failure leaves the model and the adapter from any earlier reply
            // unchanged, so old entries stay listed and clickable.
            @Override
            public void onBackError(String result) {
                ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                ubjyjl_listView.onRefreshComplete();
                ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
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

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
