/*
 * Shows one job posting, picked by the "zhaoPingID" intent extra, and lets the user act on it.
 * onCreate binds the views first, then sends two POST requests: one loads the posting and fills
 * the text views, and one reports a page view and ignores the reply. A pull-down reloads only the
 * details. Taps go through onClick, which opens the applicant list, dials the posting's phone,
 * opens chat, or sends an apply request. The loaded model is kept in a field and stays null until
 * the first load succeeds, so anything that reads it must check for null.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.zhaoPing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.QiuZhiLiaoTianActivity;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.ChuangJianJianLiActivity;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.QiuZhiZhaoPingModel;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.ShengQingRenActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener and pull-to-refresh listener, so both onClick and the two
 * refresh callbacks below run on the UI thread for this screen.
 */
public class ZhaoPingXiangQingActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshScrollView zpxq_scrollView;
    private LinearLayout zpxq_ll_zhiWeiLayout, zpxq_ll_yaoQiu, zpxq_ll_fuLi;
    private FrameLayout lsjl_back;
    private ViewPager fbzw_viewPager;
    private List<Fragment> listFragment;
    private List<String> titleName;
    private TextView zpxq_tv_biaoTi, zpxq_tv_xinZi, zpxq_tv_faBuTime, zpxq_tv_liuLanRenShu, zpxq_tv_shengQingRenShu, zpxq_tv_xuLi, zpxq_tv_zhiWei, zpxq_tv_yaoQiu, zpxq_tv_fuLi, zpxq_tv_gongZuiDiZhi, zpxq_tv_zhiWeiMiaoShu, zpxq_tv_gongSiMingCheng,
            zpxq_tv_shengQingZhiWei;
    private Gson mGson = new Gson();
    /**
     * Replaced by each detail response, even a failed one, and read later by the phone handler.
     */
    private ZhaoPingXiangQingModel zhaoPingXiangQingModel;
    private String zhaoPingID = "";
    /**
     * Falls back to 0 when the extra is absent, which gives the same result as any value other
     * than 1.
     */
    private int isYingCang;
    /**
     * One intent field is reused by every click branch and by the apply callback, so each use
     * creates a fresh Intent before starting it.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_zhao_ping_xiang_qing);
        // initUI must run before both requests, because it reads zhaoPingID from the extras and
        // binds the views that the response callback writes to.
        initUI();
        zhaoPingXiangQingData();
        liuLanShu();
    }

    private void initUI() {
        // This local variable hides the intent field, which only the click handlers use.
        Intent intent = getIntent();
        zhaoPingID = intent.getStringExtra("zhaoPingID");
        isYingCang = intent.getIntExtra("isYingCang", 0);
        LinearLayout linearLayout = findViewById(R.id.qzzp_ll_diBu);
        linearLayout.setVisibility(View.GONE);
        lsjl_back = findViewById(R.id.lsjl_iv_back);
        // This listener is replaced at the setOnClickListener(this) call below, so the
        // lsjl_iv_back case in onClick handles the back tap.
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zpxq_tv_biaoTi = findViewById(R.id.zpxq_tv_biaoTi);
        zpxq_tv_xinZi = findViewById(R.id.zpxq_tv_xinZi);
        zpxq_tv_xuLi = findViewById(R.id.zpxq_tv_xuLi);
        zpxq_tv_faBuTime = findViewById(R.id.zpxq_tv_faBuTime);
        zpxq_tv_liuLanRenShu = findViewById(R.id.zpxq_tv_liuLanRenShu);
        zpxq_tv_shengQingRenShu = findViewById(R.id.zpxq_tv_shengQingRenShu);
        zpxq_tv_shengQingRenShu.setOnClickListener(this);
        zpxq_tv_zhiWei = findViewById(R.id.zpxq_tv_zhiWei);
        zpxq_tv_yaoQiu = findViewById(R.id.zpxq_tv_yaoQiu);
        zpxq_tv_fuLi = findViewById(R.id.zpxq_tv_fuLi);
        zpxq_tv_gongZuiDiZhi = findViewById(R.id.zpxq_tv_gongZuiDiZhi);
        zpxq_tv_zhiWeiMiaoShu = findViewById(R.id.zpxq_tv_zhiWeiMiaoShu);
        zpxq_tv_gongSiMingCheng = findViewById(R.id.zpxq_tv_gongSiMingCheng);
        LinearLayout zpxq_ll_dianHua = findViewById(R.id.zpxq_ll_dianHua);
        zpxq_ll_dianHua.setOnClickListener(this);
        LinearLayout zpxq_ll_weiLiao = findViewById(R.id.zpxq_ll_weiLiao);
        zpxq_ll_weiLiao.setOnClickListener(this);
        LinearLayout zpxq_ll_shengQingZhiWei = findViewById(R.id.zpxq_ll_shengQingZhiWei);
        zpxq_ll_shengQingZhiWei.setOnClickListener(this);
        FrameLayout lsjl_iv_back = findViewById(R.id.lsjl_iv_back);
        lsjl_iv_back.setOnClickListener(this);
        // The job-type, requirements and welfare sections start hidden until the response decides
        // which of them apply.
        zpxq_ll_zhiWeiLayout = findViewById(R.id.zpxq_ll_zhiWeiLayout);
        zpxq_ll_zhiWeiLayout.setVisibility(View.GONE);
        zpxq_ll_yaoQiu = findViewById(R.id.zpxq_ll_yaoQiu);
        zpxq_ll_yaoQiu.setVisibility(View.GONE);
        zpxq_ll_fuLi = findViewById(R.id.zpxq_ll_fuLi);
        zpxq_ll_fuLi.setVisibility(View.GONE);
        zpxq_tv_shengQingZhiWei = findViewById(R.id.zpxq_tv_shengQingZhiWei);
        // Only the value 1 shows the bottom bar and turns off tapping the applicant count. Any
        // other value keeps the bar hidden and the count tappable.
        if (isYingCang == 1) {
            linearLayout.setVisibility(View.VISIBLE);
            zpxq_tv_shengQingRenShu.setEnabled(false);
            // Gives the disabled count a plain white background.
            zpxq_tv_shengQingRenShu.setBackgroundResource(R.color.white);
        } else {
            linearLayout.setVisibility(View.GONE);
            zpxq_tv_shengQingRenShu.setEnabled(true);
        }
        zpxq_scrollView = findViewById(R.id.zpxq_scrollView);
        // Only pull-from-start is enabled, so onPullDownToRefresh is the callback that fires.
        zpxq_scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        zpxq_scrollView.setOnRefreshListener(this);
    }

    private void zhaoPingXiangQingData() {
        // The dialog also appears on each pull-to-refresh. Both callbacks dismiss it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> postBody = new HashMap<>();
        postBody.put("recruitId", zhaoPingID);
        // Sends an empty userId when no user id is stored in preferences.
        postBody.put("userId", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.zhaoPingXiangQingUrl, postBody, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String s) {
                zhaoPingXiangQingModel = mGson.fromJson(s, ZhaoPingXiangQingModel.class);
                if (zhaoPingXiangQingModel.isSuccess()) {
                    zpxq_tv_biaoTi.setText(zhaoPingXiangQingModel.getObj().getJobName());
                    zpxq_tv_xinZi.setText(zhaoPingXiangQingModel.getObj().getSalary());
                    zpxq_tv_faBuTime.setText("发布时间: " + zhaoPingXiangQingModel.getObj().getAddTime());
                    zpxq_tv_liuLanRenShu.setText("浏览: " + zhaoPingXiangQingModel.getObj().getPageView() + "人");
                    zpxq_tv_shengQingRenShu.setText("申请: " + zhaoPingXiangQingModel.getObj().getNumber() + "人");
                    // The four address parts are joined with single spaces, so province A, city B,
                    // county C and detail D show as "A B C D".
                    zpxq_tv_gongZuiDiZhi.setText(zhaoPingXiangQingModel.getObj().getProviceName() + " " + zhaoPingXiangQingModel.getObj().getCityName() + " " + zhaoPingXiangQingModel.getObj().getCountyName() + " " + zhaoPingXiangQingModel.getObj().getAddressDetail());
                    zpxq_tv_zhiWeiMiaoShu.setText(zhaoPingXiangQingModel.getObj().getDescribe());
                    zpxq_tv_gongSiMingCheng.setText(zhaoPingXiangQingModel.getObj1().getCompanyName());
                    // An applyType of 1 shows the already-applied label. Any other value shows the
                    // apply label. The apply button stays clickable in both cases.
                    if (zhaoPingXiangQingModel.getObj().getApplyType() == 1) {
                        zpxq_tv_shengQingZhiWei.setText("已申请");
                    } else {
                        zpxq_tv_shengQingZhiWei.setText("申请职位");
                    }
                    if (zhaoPingXiangQingModel.getObj().getType().equals("1")) {
                        //兼职招聘
                        zpxq_tv_xuLi.setVisibility(View.GONE);
                        zpxq_tv_zhiWei.setText(zhaoPingXiangQingModel.getObj().getTypeName());
                        // A recruitTime of "0" maps to the short-term label, and any other value
                        // maps to the long-term label.
                        String recruitTime = zhaoPingXiangQingModel.getObj().getRecruitTime().equals("0") ? "短期兼职" : "长期兼职";
                        // Joins category, head count, duration and working time into one line with
                        // " | " between them.
                        zpxq_tv_yaoQiu.setText("兼职类别: " + zhaoPingXiangQingModel.getObj().getRecruitType() + " | 招聘人数: " + zhaoPingXiangQingModel.getObj().getRecruitNum() + " | " + recruitTime + " | 兼职时间: " + zhaoPingXiangQingModel.getObj().getRecruitDate());
                        zpxq_ll_fuLi.setVisibility(View.GONE);
                        zpxq_ll_yaoQiu.setVisibility(View.VISIBLE);
                        zpxq_ll_zhiWeiLayout.setVisibility(View.VISIBLE);
                    } else {
                        // For any type other than "1", the screen shows education and welfare and
                        // hides the job-type and requirements sections.
                        zpxq_tv_xuLi.setText(zhaoPingXiangQingModel.getObj().getEducation());
                        zpxq_tv_fuLi.setText(zhaoPingXiangQingModel.getObj().getWelfare());
                        zpxq_ll_fuLi.setVisibility(View.VISIBLE);
                        zpxq_ll_yaoQiu.setVisibility(View.GONE);
                        zpxq_ll_zhiWeiLayout.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(UIUtils.getContext(), "错误=" + zhaoPingXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The refresh spinner and the dialog are closed whether or not the server reported
                // success.
                zpxq_scrollView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String t) {
                // On a transport error the spinner is stopped first, so a pull-to-refresh does not
                // stay stuck.
                zpxq_scrollView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + t, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts the same recruitId and userId to the view-count endpoint. Both the reply and any error
     * are ignored. It runs once per onCreate and not on refresh, so a pull-down does not count
     * another view.
     */
    private void liuLanShu() {
        Map<String, String> postBody = new HashMap<>();
        postBody.put("recruitId", zhaoPingID);
        postBody.put("userId", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.zhaoPingXiangQingLLLUrl, postBody, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String s) {

            }

            @Override
            public void onBackError(String t) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lsjl_iv_back:
                finish();
                break;
            case R.id.zpxq_tv_shengQingRenShu:
                // The posting id is passed to the applicant list under the key "menuId".
                intent = new Intent(getApplicationContext(), ShengQingRenActivity.class);
                intent.putExtra("menuId", zhaoPingID);
                startActivity(intent);
                break;
            case R.id.zpxq_ll_dianHua:
                // Before the details have loaded there is no phone number, so the tap does
                // nothing.
                if (zhaoPingXiangQingModel == null || zhaoPingXiangQingModel.getObj() == null) {
                    break;
                }
                // ACTION_CALL dials right away and needs the CALL_PHONE permission. Without it,
                // the user gets a toast and no call or permission request is made.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + zhaoPingXiangQingModel.getObj().getPhone()));
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(UIUtils.getContext(), "请开启拨打电话权限", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    startActivity(intent);
                }
                break;
            case R.id.zpxq_ll_weiLiao:
                intent = new Intent(getApplicationContext(), QiuZhiLiaoTianActivity.class);
                intent.putExtra("typeId", "2");//职位聊天
                intent.putExtra("fuWuId", zhaoPingID);
                // The chat title is copied from the headline view, so before the details load it
                // holds whatever the layout shows by default.
                intent.putExtra("dianPuName", zpxq_tv_biaoTi.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.zpxq_ll_shengQingZhiWei:
                shengQingZhiWei();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the apply request for this posting. On success it shows a toast but does not change
     * the apply label; that label changes only after the details are reloaded.
     */
    private void shengQingZhiWei() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> postBody = new HashMap<>();
        postBody.put("userId", PrefUtils.getString(Confing.userIDPre, ""));
        postBody.put("recruitId", zhaoPingID);
        Xutils.getInstance().post(Confing.shengQingZhiWei, postBody, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String s) {
                QiuZhiZhaoPingModel qiuZhiZhaoPingModel = mGson.fromJson(s, QiuZhiZhaoPingModel.class);
                if (qiuZhiZhaoPingModel.isSuccess()) {
                    Toast.makeText(ZhaoPingXiangQingActivity.this, "申请成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), qiuZhiZhaoPingModel.getMsg(), Toast.LENGTH_LONG).show();
                    // Matches a fragment of the server's message text. When the server says no
                    // resume exists yet, the resume creation screen opens after the message is
                    // shown.
                    if (qiuZhiZhaoPingModel.getMsg().contains("还没有创建简历")) {
                        intent = new Intent(getApplicationContext(), ChuangJianJianLiActivity.class);
                        startActivity(intent);
                    }
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String t) {
                Toast.makeText(UIUtils.getContext(), "错误=" + t, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads only the posting details, which updates the counts, the apply label and the
        // visible sections.
        zhaoPingXiangQingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }


}
