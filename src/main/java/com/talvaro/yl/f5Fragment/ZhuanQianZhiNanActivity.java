/*
 * Shows one article chosen by the "loadID" intent extra. onCreate binds the views, reads the extra
 * and calls loadData. That method posts the id to Confing.bannerMessageUrl and takes the first
 * returned entry. It rewrites the entry's /tpshop paths to absolute ones under
 * Confing.youLianImageUrl, wraps the content in an HTML page with width-fitting styles, and loads
 * it into the WebView while the entry's title goes into the header. A pull-down repeats the
 * request with the same id, and both outcomes end the refresh and dismiss the progress dialog.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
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
import com.talvaro.yl.Model.f1Model.BannerMessageModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class ZhuanQianZhiNanActivity extends Activity implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshScrollView rzxy_refresh;
    private WebView xieYi_wb_content;
    private TextView rzxy_tv_title;
    /**
     * This initial value is overwritten in onCreate by the intent extra. If the extra is absent,
     * getStringExtra yields null, and null is what gets sent.
     */
    private String loadID = "0E8E44F2FC454788ABAAE0EDC35F824A";
    private LinearLayout fbgl_ll_kong;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_qian_zhi_nan);
        rzxy_refresh = (PullToRefreshScrollView) findViewById(R.id.rzxy_refresh);
        rzxy_refresh.setOnRefreshListener(this);
        xieYi_wb_content = (WebView) findViewById(R.id.xieYi_wb_content);

        FrameLayout ljkd_iv_back = (FrameLayout) findViewById(R.id.ljkd_iv_back);
        ljkd_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rzxy_tv_title = (TextView) findViewById(R.id.rzxy_tv_title);
        // Stored in the field so that a pull-down refresh requests the same article again.
        loadID = getIntent().getStringExtra("loadID");
        //数据没有的时候显示
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        fbgl_ll_kong.setVisibility(View.GONE);

        //加载数据
        loadData(loadID);
    }

    private void loadData(String loadID) {
        ProgressDialogUtil.ShowMessageDialog("正在获取数据...", this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", loadID);
        Xutils.getInstance().post(Confing.bannerMessageUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String string) {
                BannerMessageModel bannerMessageModel = new Gson().fromJson(string, BannerMessageModel.class);
                // Content is shown only when the success flag is set and the list has at least one
                // entry. Otherwise the empty layout appears and any earlier page stays in the
                // WebView.
                if (bannerMessageModel.isSuccess() && bannerMessageModel.getObj().size() != 0) {

                    String dataString = bannerMessageModel.getObj().get(0).getContent();

                    // Every root-relative "/tpshop" becomes the image base followed by "/tpshop", so
                    // src="/tpshop/a.jpg" turns into an absolute address; absolute addresses stay.
                    dataString = dataString.replaceAll("(?<![\\w.:/-])/tpshop", Confing.youLianImageUrl + "/tpshop");
                    rzxy_tv_title.setText(bannerMessageModel.getObj().get(0).getTitle());

                    // The styles wrap long words and stretch images and objects to the full width,
                    // so server HTML fits the screen without horizontal scrolling.
                    String iHeader = "<html>\n" +
                            "<head>\n" +
                            "<style>\n" +
                            "body {word-wrap:break-word;font: normal 100% Helvetica, Arial, sans-serif;}\n" +
                            "img,object { width: 100%;}\n" +
                            "h1 { font-size: 1.5em;}\n" +
                            "small { font-size: 0.875em;} \n" +
                            "</style>\n" +
                            "</head>\n" +
                            "<body>";
                    String iFooter = "</body>\n" +
                            "</html>";
                    dataString = iHeader + dataString + iFooter;

                    // The base URL is null, so relative paths would not resolve; this is why the
                    // /tpshop paths are made absolute first.
                    xieYi_wb_content.loadDataWithBaseURL(null, dataString, "text/html", "UTF-8", null);
                    xieYi_wb_content.getSettings().setJavaScriptEnabled(true);
                    xieYi_wb_content.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //优先加载缓存
                    // Returning true after loading the URL in the same view keeps tapped links
                    // inside this WebView instead of handing them to another app.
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
                // Runs whether or not content was found, so a pull-down always finishes.
                rzxy_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String message) {
                // A transport error shows the empty layout over the view without clearing any page
                // already loaded in the WebView.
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
        // Reuses the id read from the intent, so a refresh reloads the same article rather than
        // choosing a new one.
        loadData(loadID);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
