/*
 * Shows the details of one record, identified by the dianZiHuiZhiId intent extra. On create and on
 * every pull-down it posts that id to the detail endpoint and copies the returned fields into the
 * views. initUi must run first, because it creates the Gson, reads the id and binds every view
 * that the response callback writes to. Both callback paths dismiss the progress dialog and end
 * the pull-to-refresh animation, so the screen can be pulled again after either success or
 * failure.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.HuiZhiXiangQingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the pull-down half of OnRefreshListener2 does any work, because the scroll view is limited
 * to pulling from the start.
 */
public class HuiZhiXiangQingActivity extends Activity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * The empty default is overwritten in initUi by getStringExtra, which returns null when the
     * extra is absent; that value is then sent as the request id.
     */
    private String dianZiHuiZhiId = "";
    /**
     * Assigned in initUi instead of at declaration, so it must be set before daiChuLiListData
     * parses a response.
     */
    private Gson mGson;
    private TextView hzxq_tv_dingDanHao;
    private TextView hzxq_tv_shengChengTime;
    private TextView hzxq_tv_tiShiMessage;
    private SimpleDraweeView hzxq_jb_sdv_touXiang;
    private TextView hzxq_jb_tv_name;
    private TextView hzxq_jb_tv_time;
    private TextView hzxq_jb_tv_message;
    private TextView hzxq_jb_tv_content;
    private TextView hzxq_grxx_fb_tv_name;
    private TextView hzxq_grxx_fb_tv_niCheng;
    private TextView hzxq_grxx_sh_tv_name;
    private TextView hzxq_grxx_sh_tv_niCheng;
    private TextView hzxq_tv_gc_jsshqq;
    private TextView hzxq_tv_gc_shrzxx;
    private TextView hzxq_tv_gc_qrjysj;
    private TextView hzxq_tv_gc_zfshfy;
    private PullToRefreshScrollView hzxq_ll_scrollview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_zhi_xiang_qing);
        initUi();
        initData();
    }

    private void initUi() {
        mGson = new Gson();
        dianZiHuiZhiId = getIntent().getStringExtra("dianZiHuiZhiId");
        hzxq_tv_dingDanHao = (TextView) findViewById(R.id.hzxq_tv_dingDanHao);
        hzxq_tv_shengChengTime = (TextView) findViewById(R.id.hzxq_tv_shengChengTime);
        hzxq_tv_tiShiMessage = (TextView) findViewById(R.id.hzxq_tv_tiShiMessage);
        hzxq_jb_sdv_touXiang = (SimpleDraweeView) findViewById(R.id.hzxq_jb_sdv_touXiang);
        hzxq_jb_tv_name = (TextView) findViewById(R.id.hzxq_jb_tv_name);
        hzxq_jb_tv_time = (TextView) findViewById(R.id.hzxq_jb_tv_time);
        hzxq_jb_tv_message = (TextView) findViewById(R.id.hzxq_jb_tv_message);
        hzxq_jb_tv_content = (TextView) findViewById(R.id.hzxq_jb_tv_content);
        hzxq_grxx_fb_tv_niCheng = (TextView) findViewById(R.id.hzxq_grxx_fb_tv_niCheng);
        hzxq_grxx_fb_tv_name = (TextView) findViewById(R.id.hzxq_grxx_fb_tv_name);
        hzxq_grxx_sh_tv_niCheng = (TextView) findViewById(R.id.hzxq_grxx_sh_tv_niCheng);
        hzxq_grxx_sh_tv_name = (TextView) findViewById(R.id.hzxq_grxx_sh_tv_name);
        hzxq_tv_gc_jsshqq = (TextView) findViewById(R.id.hzxq_tv_gc_jsshqq);
        hzxq_tv_gc_shrzxx = (TextView) findViewById(R.id.hzxq_tv_gc_shrzxx);
        hzxq_tv_gc_qrjysj = (TextView) findViewById(R.id.hzxq_tv_gc_qrjysj);
        hzxq_tv_gc_zfshfy = (TextView) findViewById(R.id.hzxq_tv_gc_zfshfy);
        hzxq_ll_scrollview = (PullToRefreshScrollView) findViewById(R.id.hzxq_ll_scrollview);
        hzxq_ll_scrollview.setOnRefreshListener(this);
        // PULL_FROM_START allows only pull-down gestures, which is why onPullUpToRefresh is left
        // empty.
        hzxq_ll_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        FrameLayout hzxq_fl_back = (FrameLayout) findViewById(R.id.hzxq_fl_back);
        hzxq_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        daiChuLiListData();
    }

    /**
     * Used both for the first load and for every pull-down refresh; each call re-sends the same id
     * and overwrites all displayed fields.
     */
    private void daiChuLiListData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", HuiZhiXiangQingActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("id", dianZiHuiZhiId);
        Xutils.getInstance().post(Confing.dianZiHuiZhiXiangQingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProgressDialogUtil.DisMisMessage();
                HuiZhiXiangQingModel huiZhiXiangQingModel = mGson.fromJson(result, HuiZhiXiangQingModel.class);
                if (huiZhiXiangQingModel.isSuccess()) {
                    hzxq_tv_dingDanHao.setText(huiZhiXiangQingModel.getObj().getOrdernum());
                    hzxq_tv_shengChengTime.setText(huiZhiXiangQingModel.getObj().getOrdertime());
                    hzxq_tv_tiShiMessage.setText(huiZhiXiangQingModel.getObj().getTishi());
                    // The avatar URL is the image base, then the icon name, then the image suffix;
                    // an icon "a1" yields youLianImageUrl + "a1" + imageHouZhui.
                    hzxq_jb_sdv_touXiang.setImageURI(Uri.parse(Confing.youLianImageUrl + huiZhiXiangQingModel.getObj().getInfUsericon() + Confing.imageHouZhui));
                    hzxq_jb_tv_name.setText(huiZhiXiangQingModel.getObj().getInfname());
                    hzxq_jb_tv_time.setText("发布于: " + huiZhiXiangQingModel.getObj().getInfputtime());
                    // The title is shown without its last three characters; for example, a
                    // 10-character title displays characters 0 to 6.
                    int size = huiZhiXiangQingModel.getObj().getInftitle().length();
                    hzxq_jb_tv_content.setText(huiZhiXiangQingModel.getObj().getInftitle().subSequence(0, size - 3));
                    hzxq_jb_tv_message.setText(huiZhiXiangQingModel.getObj().getInfremark());
                    hzxq_grxx_fb_tv_niCheng.setText(huiZhiXiangQingModel.getObj().getInfname());
                    hzxq_grxx_fb_tv_name.setText(huiZhiXiangQingModel.getObj().getInfphone());
                    hzxq_grxx_sh_tv_niCheng.setText(huiZhiXiangQingModel.getObj().getSalename());
                    hzxq_grxx_sh_tv_name.setText(huiZhiXiangQingModel.getObj().getSalephone());
                    hzxq_tv_gc_jsshqq.setText("接收示好请求: " + huiZhiXiangQingModel.getObj().getJieshoutime());
                    // The sale price is shown followed by the U币 unit, with no formatting.
                    hzxq_tv_gc_shrzxx.setText("示好费入账信息: " + huiZhiXiangQingModel.getObj().getSaleprice() + "U币");
                    hzxq_tv_gc_qrjysj.setText("确认交易时间: " + huiZhiXiangQingModel.getObj().getJieshutime());
                    hzxq_tv_gc_zfshfy.setText("支付示好费用: " + huiZhiXiangQingModel.getObj().getSaleprice() + "U币");


                } else {
                    Toast.makeText(UIUtils.getContext(), huiZhiXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
                // Ends the pull-to-refresh header animation; without this call the header would
                // stay in its refreshing state after a pull.
                hzxq_ll_scrollview.onRefreshComplete();
            }

            @Override
            public void onBackError(String result) {
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                hzxq_ll_scrollview.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Re-runs the full detail request, which also shows the progress dialog again during the
        // refresh.
        daiChuLiListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
