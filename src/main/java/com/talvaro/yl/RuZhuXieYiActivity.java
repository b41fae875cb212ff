/*
 * Shows an agreement page whose HTML body is fetched from the server and drawn in a WebView inside
 * a pull-to-refresh scroll view. The title and the request id come from the launching Intent's
 * "xieYiTitle" and "xieYiUrl" extras. loadData runs once from onCreate and again on every pull
 * down. Each reply ends the refresh and shows or hides the empty view.
 */
package com.talvaro.yl;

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
import com.talvaro.yl.Model.F5Model.GouMaiKaModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class RuZhuXieYiActivity extends Activity implements PullToRefreshBase.OnRefreshListener2 {
    private String xieYiUrl = "";
    private PullToRefreshScrollView rzxy_refresh;
    private WebView xieYi_wb_content;
    private LinearLayout fbgl_ll_kong;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ru_zhu_xie_yi);

        rzxy_refresh = (PullToRefreshScrollView) findViewById(R.id.rzxy_refresh);
        rzxy_refresh.setOnRefreshListener(this);

        xieYi_wb_content = (WebView) findViewById(R.id.xieYi_wb_content);

        FrameLayout set_iv_back_new = (FrameLayout) findViewById(R.id.ljkd_iv_back);
        set_iv_back_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView rzxy_tv_title = (TextView) findViewById(R.id.rzxy_tv_title);
        Intent intent = getIntent();
        rzxy_tv_title.setText(intent.getStringExtra("xieYiTitle"));

        // This value is sent as the "id" parameter of the request. It is never loaded as a page.
        xieYiUrl = intent.getStringExtra("xieYiUrl");

        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        // Hidden before the first load. loadData shows it again only on a failed reply or a
        // network error.
        fbgl_ll_kong.setVisibility(View.GONE);
        loadData();
    }

    private void loadData() {
        ProgressDialogUtil.ShowMessageDialog("正在获取数据...", RuZhuXieYiActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("id", xieYiUrl);
        Xutils.getInstance().post(Confing.ruZhuXieYi, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String s) {
                GouMaiKaModel gouMaiKaModel = new Gson().fromJson(s, GouMaiKaModel.class);
                if (gouMaiKaModel.isSuccess()) {
                    // The server's msg field is the page body. Every "/tpshop" in it gets the
                    // image base URL in front, so src="/tpshop/a.jpg" becomes
                    // Confing.youLianImageUrl + "/tpshop/a.jpg". The pattern has no regex
                    // metacharacters, so replaceAll matches it literally. The inline style makes
                    // images and objects fill the width and wraps long words.
                    String html = "<html>\n<head>\n<style>\n" +
                            "body {word-wrap:break-word;font: normal 100% Helvetica, Arial, sans-serif;}\n" +
                            "img,object { width: 100%;}\n" +
                            "h1 { font-size: 1.5em;}\n" +
                            "small { font-size: 0.875em;} \n" +
                            "</style>\n" +
                            "</head>\n" +
                            "<body>" + gouMaiKaModel.getMsg().replaceAll("(?<![\\w.:/-])/tpshop", Confing.youLianImageUrl + "/tpshop") + "</body>\n" +
                            "</html>";
                    // The base URL is null, so only the rewritten "/tpshop" paths point at the
                    // server by full address.
                    xieYi_wb_content.loadDataWithBaseURL(null, html, "text/html",
                            "UTF-8", null);
                    xieYi_wb_content.getSettings().setJavaScriptEnabled(true);
                    xieYi_wb_content.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    // Returning true after view.loadUrl keeps tapped links inside this WebView
                    // instead of handing them to another app.
                    xieYi_wb_content.setWebViewClient(new WebViewClient() {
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
                // Both callbacks end the refresh and close the dialog, so neither a pull nor the
                // first load leaves a spinner showing.
                rzxy_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String s) {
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
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadData();
    }

    /**
     * Pull up is not handled; only pull down reloads.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
