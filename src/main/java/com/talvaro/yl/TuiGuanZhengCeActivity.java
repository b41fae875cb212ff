/*
 * Shows a policy document. It fetches the document by the id passed in the intent extra
 * "xieYiUrl", using the extra "xieYiTitle" as the header. The returned HTML fragment is wrapped in
 * a small styled page and shown in a WebView. A progress dialog covers each request, and an
 * empty-state view appears when the request fails or the server reports failure. Pulling down runs
 * the same load again.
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
import com.talvaro.yl.Model.F5Model.DaiLiZhengCeModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 推广政策
 */

public class TuiGuanZhengCeActivity extends Activity implements PullToRefreshBase.OnRefreshListener2 {
    private WebView xieYi_wb_content;
    /**
     * Despite its name, this is sent as the "id" request parameter, not loaded as a page address.
     */
    private String xieYiUrl = "";
    private PullToRefreshScrollView rzxy_refresh;//刷新控件
    private LinearLayout fbgl_ll_kong;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ru_zhu_xie_yi);

        rzxy_refresh = (PullToRefreshScrollView) findViewById(R.id.rzxy_refresh);
        rzxy_refresh.setOnRefreshListener(this);


        xieYi_wb_content = (WebView) findViewById(R.id.xieYi_wb_content);
        FrameLayout set_iv_back = (FrameLayout) findViewById(R.id.ljkd_iv_back);
        set_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView rzxy_tv_title = (TextView) findViewById(R.id.rzxy_tv_title);
        Intent intent = getIntent();
        rzxy_tv_title.setText(intent.getStringExtra("xieYiTitle"));
        xieYiUrl = intent.getStringExtra("xieYiUrl");
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        // The empty-state view stays hidden until a load fails.
        fbgl_ll_kong.setVisibility(View.GONE);
        loadData();
    }

    //数据展示
    private void loadData() {
        // The dialog is dismissed in both callbacks, so every request closes it.
        ProgressDialogUtil.ShowMessageDialog("正在获取数据...", this);
        Map<String, String> params = new HashMap<>();
        params.put("id", xieYiUrl);
        Xutils.getInstance().post(Confing.daiLiZhengCeUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                Gson mgson = new Gson();
                DaiLiZhengCeModel daiLiZhengCeModel = mgson.fromJson(result, DaiLiZhengCeModel.class);
                if (daiLiZhengCeModel.isSuccess()) {
                    // Root-relative "/tpshop" paths are made absolute. For example,
                    // src="/tpshop/a.jpg" becomes the Confing.youLianImageUrl prefix followed by
                    // "/tpshop/a.jpg". This is needed because the page is loaded with a null base
                    // URL, which cannot resolve relative links.
                    String c = daiLiZhengCeModel.getObj().getContent()
                            .replaceAll("(?<![\\w.:/-])/tpshop", Confing.youLianImageUrl + "/tpshop");
                    // The inline style wraps long words and stretches images and objects to the
                    // full width so the content fits the screen.
                    String html_head = "<html>\n" +
                            "<head>\n" +
                            "<style>\n" +
                            "body {word-wrap:break-word;font: normal 100% Helvetica, Arial, sans-serif;}\n" +
                            "img,object { width: 100%;}\n" +
                            "h1 { font-size: 1.5em;}\n" +
                            "small { font-size: 0.875em;} " +
                            "\n" +
                            "</style>" +
                            "\n" +
                            "</head>" +
                            "\n" +
                            "<body>";
                    String html_end = "</body>\n</html>";
                    String html_center = html_head + c + html_end;
                    xieYi_wb_content.loadDataWithBaseURL(null, html_center, "text/html", "UTF-8", null);

                    xieYi_wb_content.getSettings().setJavaScriptEnabled(true);
                    xieYi_wb_content.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    // Returning true after loadUrl keeps tapped links inside this WebView instead
                    // of handing them to another app.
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
                // Ends the pull indicator as well as the dialog, since this load may have been
                // started by a pull-down.
                rzxy_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                rzxy_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                // On a network error, the empty-state view replaces the content area along with
                // the toast.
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
        // A refresh simply repeats the full load, including the progress dialog.
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
