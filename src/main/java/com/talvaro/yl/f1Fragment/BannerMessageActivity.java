/*
 * Screen that shows one banner article inside a pull-to-refresh scroll view. On create, and again
 * on each pull-down, it posts the id from the intent to the banner endpoint. It parses the JSON
 * reply with Gson and shows the first item's title, with its HTML body wrapped in a small mobile
 * stylesheet. An empty or failed reply shows the empty-state layout instead. Every callback path
 * ends the refresh and closes the progress dialog opened at the start of the request.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.f1Model.BannerMessageModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class BannerMessageActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * Receives the article HTML; it is loaded from a string, not from a URL.
     */
    private WebView xieYi_wb_content;
    /**
     * Despite its name, this field holds the banner id sent as the "id" request parameter.
     */
    private String xieYiUrl = "";
    private PullToRefreshScrollView rzxy_refresh;
    /**
     * Empty-state layout, shown when the request fails or returns no item.
     */
    private LinearLayout fbgl_ll_kong;


    private TextView rzxy_tv_title;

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
            public void onClick(View v) {
                finish();
            }
        });
        rzxy_tv_title = (TextView) findViewById(R.id.rzxy_tv_title);
        // May be null if the caller did not put a "xieYiUrl" extra.
        xieYiUrl = getIntent().getStringExtra("xieYiUrl");
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        fbgl_ll_kong.setVisibility(View.GONE);
        loadData();
    }

    /**
     * Shared by the first load and by pull-down refresh, so each refresh refetches and redraws the
     * whole article.
     */
    private void loadData() {
        ProgressDialogUtil.ShowMessageDialog("正在获取数据...", this);
        Map<String, String> map = new HashMap<>();
        map.put("id", xieYiUrl);
        Xutils.getInstance().post(Confing.bannerMessageUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                BannerMessageModel model = new Gson().fromJson(result, BannerMessageModel.class);
                // A reply with success set but an empty obj list is treated like a failure and
                // shows the empty state.
                if (model.isSuccess() && model.getObj().size() != 0) {
                    // Prefixes root-relative "/tpshop" paths with the image host, but only where
                    // the slash is not preceded by a word char, dot, colon, slash or hyphen. For
                    // example, src="/tpshop/a.jpg" becomes src="<image host>/tpshop/a.jpg", while
                    // "x.com/tpshop" stays as it is because 'm' comes before the slash.
                    String content = model.getObj().get(0).getContent().replaceAll("(?<![\\w.:/-])/tpshop", Confing.youLianImageUrl + "/tpshop");
                    rzxy_tv_title.setText(model.getObj().get(0).getTitle());
                    // The wrapper stretches images and objects to the view width and wraps long
                    // words, so server HTML fits the phone screen.
                    final String html = "<html>\n" +
                            "<head>\n" +
                            "<style>\n" +
                            "body {" +
                            "word-wrap:break-word;" +
                            "font: normal 100% Helvetica, Arial, sans-serif;" +
                            "}\n" +
                            "img,object { width: 100%;}\n" +
                            "h1 { font-size: 1.5em;}\n" +
                            "small { font-size: 0.875em;} \n" +
                            "</style>\n" +
                            "</head>\n" +
                            "<body>" + content +
                            "</body>\n" +
                            "</html>";
                    // With a null base URL, any remaining relative links in the content cannot
                    // resolve, which is why the image paths are made absolute first.
                    xieYi_wb_content.loadDataWithBaseURL(null,html, "text/html", "UTF-8", null);
                    xieYi_wb_content.getSettings().setJavaScriptEnabled(true);
                    xieYi_wb_content.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    // Link taps load in this same WebView instead of handing the URL to another
                    // app.
                    xieYi_wb_content.setWebViewClient(new WebViewClient(){
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);// 使用当前WebView处理跳转
                            return true;// true表示此事件在此处被处理，不需要再广播
                        }
                    });
                    fbgl_ll_kong.setVisibility(View.GONE);
                } else {
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                }
                // Ends the pull-to-refresh animation, which would otherwise keep spinning after a
                // pull-down.
                rzxy_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                // Any error callback is reported as a network problem, whatever the cause.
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
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadData();
    }

    /**
     * Pull-up does nothing; only pull-down reloads.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }
}
