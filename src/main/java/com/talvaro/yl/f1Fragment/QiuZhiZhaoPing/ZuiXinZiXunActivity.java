/*
 * Shows one news item in a WebView inside a pull-to-refresh scroll view. The caller passes a title
 * and, under "xieYiUrl", the value sent as the "id" parameter. loadData posts that value, parses
 * the reply into DaiLiZhengCeModel, wraps the description in a small styled HTML page and loads
 * it. Pulling down repeats the request, and pulling up does nothing. An empty-state layout is
 * shown on error or an unsuccessful reply and hidden on success, and both callbacks stop the
 * refresh spinner and dismiss the progress dialog.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.DaiLiZhengCeModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 最新资讯
 */
public class ZuiXinZiXunActivity extends Activity implements PullToRefreshBase.OnRefreshListener2 {


    /**
     * Despite its name, it holds the item id posted to the server; it is set from the intent
     * before the first load.
     */
    private String xieYiUrl = "";
    private WebView xieYi_wb_content;
    /**
     * The activity listens for both pull directions on this view.
     */
    private PullToRefreshScrollView rzxy_refresh;
    /**
     * Empty-state layout, toggled only by the request callbacks after being hidden at start.
     */
    private LinearLayout fbgl_ll_kong;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ru_zhu_xie_yi);
        rzxy_refresh = (PullToRefreshScrollView) findViewById(R.id.rzxy_refresh);
        rzxy_refresh.setOnRefreshListener(this);
        xieYi_wb_content = (WebView) findViewById(R.id.xieYi_wb_content);
        FrameLayout ljkd_iv_back = (FrameLayout) findViewById(R.id.ljkd_iv_back);
        ljkd_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ZuiXinZiXunActivity.this.finish();
            }
        });

        TextView rzxy_tv_title = (TextView) findViewById(R.id.rzxy_tv_title);
        Intent intent = getIntent();
        rzxy_tv_title.setText(intent.getStringExtra("xieYiTitle"));
        // Must be read before loadData, which posts this field as the id.
        xieYiUrl = intent.getStringExtra("xieYiUrl");

        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        // Hidden until a request fails, so the empty state does not flash during the first load.
        fbgl_ll_kong.setVisibility(View.GONE);

        //获取数据
        loadData();
    }


    /*按id获取资讯内容*/
    private void loadData() {
        ProgressDialogUtil.ShowMessageDialog("正在获取数据...", ZuiXinZiXunActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        // The whole request is the single "id" entry.
        params.put("id", xieYiUrl);

        // Uses the plain post call, unlike the cached post used by the job picker.
        Xutils.getInstance().post(Confing.zuiXinZiXunUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String json) {
                Gson gson = new Gson();
                DaiLiZhengCeModel daiLiZhengCeModel = gson.fromJson(json, DaiLiZhengCeModel.class);
                if (daiLiZhengCeModel.isSuccess()) {
                    // Every "/tpshop" in the description gets Confing.youLianImageUrl put in
                    // front, so src="/tpshop/a.jpg" becomes an absolute address; the styles wrap
                    // long words and stretch images to full width.
                    String baseContent = "<html>\n" +
                            "<head>\n" +
                            "<style>\n" +
                            "body {word-wrap:break-word;font: normal 100% Helvetica, Arial, sans-serif;}\n" +
                            "img,object { width: 100%;}\n" +
                            "h1 { font-size: 1.5em;}\n" +
                            "small { font-size: 0.875em;} \n" +
                            "</style>\n" +
                            "</head>\n" +
                            "<body>" + daiLiZhengCeModel.getObj().getDescription().replaceAll("(?<![\\w.:/-])/tpshop", Confing.youLianImageUrl + "/tpshop") + "</body>\n" +
                            "</html>";
                    // With a null base URL, relative paths in the page would not resolve, which is
                    // why they are made absolute above.
                    xieYi_wb_content.loadDataWithBaseURL(null, baseContent, "text/html", "UTF-8", null);
                    WebSettings webSettings = xieYi_wb_content.getSettings();
                    webSettings.setJavaScriptEnabled(true);//js脚本开启
                    // Cached copies are used when present and the network only otherwise.
                    xieYi_wb_content.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    xieYi_wb_content.setWebViewClient(new WebViewClient() {

                        // Tapped links open inside this same WebView instead of handing off to
                        // another app.
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    fbgl_ll_kong.setVisibility(View.GONE);
                } else {
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                }
                // Ends the pull-to-refresh state on both the first load and later pulls; without
                // it the spinner would stay visible.
                rzxy_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String errerMessage) {
                // Uses the application context for the toast rather than the activity.
                Toast.makeText(UIUtils.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                rzxy_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                fbgl_ll_kong.setVisibility(View.VISIBLE);
            }

        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }


    /**
     * 下拉
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //刷新
        loadData();
    }

    /**
     * 上拉
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
