/*
 * Shows one resume, chosen by the "zhaoPingID" intent extra, and lets the user either call the
 * person or unlock the contact. initData() posts the id and the stored user id to
 * Confing.jianLiXiangQing, keeps the parsed model and fills the views; isPay "1" unlocks the phone
 * call. Any other isPay value makes the button post a download request, and a success reloads the
 * page. Reloads also come from a pull-down, from an EventBus message "支付完成" and from a pay result
 * with status "9000". onClick() and gouMaiTiShi() depend on the model from the last successful
 * load.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.R;
import com.talvaro.yl.f5Fragment.ZhanYeRenYuan.SuccessModel;
import com.talvaro.yl.pay.PayResult;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.talvaro.yl.wxapi.MessageModel;
import com.jph.takephoto.app.TakePhotoActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for its own button clicks and for pull-to-refresh events on the scroll view.
 */
public class RenCaiXiangQingActivity extends TakePhotoActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * The message what value that mHandler treats as a pay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private FrameLayout lsjl_back;
    private SimpleDraweeView rc_sdv_touxiang;
    private TextView rc_tv_name;
    private TextView rc_tv_sex;
    private TextView rc_tv_shengRi;
    private TextView rc_tv_dianHua;
    private TextView rc_tv_xueLi;
    private TextView rc_tv_yiXiangZhiWei;
    private TextView rc_tv_yiXiangGongZuo;
    private TextView rc_tv_gongZuoJingLi;
    private TextView rc_tv_ziWoPingJia;
    private TextView rcxq_tv_lianXiTa;
    private ImageView rcxq_img_suo;
    private LinearLayout rc_ll_yiXiangGongZuo;
    private LinearLayout rc_ll_yiXiangChengShi;
    private PullToRefreshScrollView f1_scrollView;
    private Dialog refreshDialog;
    private Dialog alertDialog;
    private LinearLayout rcxq_btn_gouMai;
    private Dialog qianTaDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans rather than resizes when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_ren_cai_xiang_qing);
        // initUI() must come first, because initData() sends the zhaoPingID read there and its
        // callbacks write to the views found there.
        initUI();
        initData();
    }

    private void initUI() {
        // Registered here and unregistered in onDestroy(), so onMessageEvent() can fire only while
        // the activity exists.
        EventBus.getDefault().register(this);
        // A missing extra replaces the "" default with null, and that null is what initData()
        // sends as "id".
        zhaoPingID = getIntent().getStringExtra("zhaoPingID");
        lsjl_back = findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rc_sdv_touxiang = findViewById(R.id.rc_sdv_touxiang);
        rc_tv_name = findViewById(R.id.rc_tv_name);
        rc_tv_sex = findViewById(R.id.rc_tv_sex);
        rc_tv_shengRi = findViewById(R.id.rc_tv_shengRi);
        rc_tv_dianHua = findViewById(R.id.rc_tv_dianHua);
        rc_tv_xueLi = findViewById(R.id.rc_tv_xueLi);
        rc_tv_yiXiangGongZuo = findViewById(R.id.rc_tv_yiXiangGongZuo);
        rc_tv_yiXiangZhiWei = findViewById(R.id.rc_tv_yiXiangZhiWei);
        rc_tv_gongZuoJingLi = findViewById(R.id.rc_tv_gongZuoJingLi);
        rc_tv_ziWoPingJia = findViewById(R.id.rc_tv_ziWoPingJia);
        rc_ll_yiXiangGongZuo = findViewById(R.id.rc_ll_yiXiangGongZuo);
        rc_ll_yiXiangChengShi = findViewById(R.id.rc_ll_yiXiangChengShi);

        f1_scrollView = findViewById(R.id.f1_scrollView);
        // Only pulling down from the top is enabled, so onPullDownToRefresh() is the refresh
        // callback that runs.
        f1_scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        f1_scrollView.setOnRefreshListener(this);

        rcxq_btn_gouMai = findViewById(R.id.rcxq_btn_gouMai);
        rcxq_btn_gouMai.setOnClickListener(this);
        rcxq_img_suo = findViewById(R.id.rcxq_img_suo);
        rcxq_tv_lianXiTa = findViewById(R.id.rcxq_tv_lianXiTa);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, because initData() shows a dialog and its callbacks update
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel messageModel) {
        if (messageModel.getMsg().equals("支付完成")) {
            initData();
        }
    }

    private Gson mGson = new Gson();
    private JianLiXiangQingMoel jianLiXiangQingMoel;
    private String zhaoPingID = "";


    /**
     * 获取网络数据
     */
    private void initData() {
        // The dialog is dismissed in both callbacks below, so it ends on success and on error.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("id", zhaoPingID);
        // The stored user id, or an empty string when none is saved.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.jianLiXiangQing, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The whole model is replaced on each successful load, and onClick() reads its
                // isPay, id and phone, so a click before the first success does nothing.
                JianLiXiangQingMoel model = mGson.fromJson(result, JianLiXiangQingMoel.class);
                if (model.isSuccess()) {
                    // The model is replaced only on a successful response; on a failed response
                    // the previous model, and the previous button state, stay.
                    jianLiXiangQingMoel = model;
                    if (jianLiXiangQingMoel.getObj() != null) {
                        // "1" means the contact is unlocked, so the label changes and the lock
                        // icon is hidden; any other value shows the locked label and icon.
                        if (jianLiXiangQingMoel.getObj().getIsPay().equals("1")) {
                            rcxq_tv_lianXiTa.setText("电话联系Ta");
                            rcxq_img_suo.setVisibility(View.GONE);
                        } else {
                            rcxq_tv_lianXiTa.setText("联系 Ta");
                            rcxq_img_suo.setVisibility(View.VISIBLE);
                        }
                        rc_tv_name.setText(jianLiXiangQingMoel.getObj().getResume().getName().trim());
                        rc_tv_sex.setText("(" + jianLiXiangQingMoel.getObj().getResume().getSex().trim() + ")");
                        rc_tv_shengRi.setText("生日: " + jianLiXiangQingMoel.getObj().getResume().getBirthday());
                        rc_tv_dianHua.setText("电话: " + jianLiXiangQingMoel.getObj().getResume().getPhone());
                        // Example: education "E" with employment time "3" shows as "E | 工作3年".
                        rc_tv_xueLi.setText(jianLiXiangQingMoel.getObj().getResume().getEducation() + " | 工作" + jianLiXiangQingMoel.getObj().getResume().getEmploymentTime() + "年");
                        rc_tv_yiXiangGongZuo.setText(jianLiXiangQingMoel.getObj().getJobName());
                        rc_tv_yiXiangZhiWei.setText(jianLiXiangQingMoel.getObj().getArea());
                        rc_tv_gongZuoJingLi.setText(jianLiXiangQingMoel.getObj().getResume().getWorkExperience());
                        rc_tv_ziWoPingJia.setText(jianLiXiangQingMoel.getObj().getResume().getSelfEvaluation());
                        // The avatar URL is youLianImageUrl, then the headPortrait value, then
                        // imageHouZhui.
                        rc_sdv_touxiang.setImageURI(Uri.parse(Confing.youLianImageUrl + jianLiXiangQingMoel.getObj().getResume().getHeadPortrait() + Confing.imageHouZhui));
                        // This code only ever sets these two rows to VISIBLE, so once shown they
                        // stay visible on later reloads.
                        if (!TextUtils.isEmpty(jianLiXiangQingMoel.getObj().getJobName())) {
                            rc_ll_yiXiangGongZuo.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(jianLiXiangQingMoel.getObj().getArea())) {
                            rc_ll_yiXiangChengShi.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Runs for every parsed response, including one whose isSuccess is false, so the
                // progress dialog and the pull indicator always finish.
                ProgressDialogUtil.DisMisMessage();
                f1_scrollView.onRefreshComplete();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                f1_scrollView.onRefreshComplete();
                // Uses the application context, so the toast does not depend on this activity.
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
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
            case R.id.rcxq_btn_gouMai:
                // Resume details not loaded yet
                if (jianLiXiangQingMoel == null || jianLiXiangQingMoel.getObj() == null) {
                    break;
                }
                // A switch on the String value: "1" places a call, and anything else, including an
                // empty value, sends the download request.
                switch (jianLiXiangQingMoel.getObj().getIsPay()) {
                    case "1":
                        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + jianLiXiangQingMoel.getObj().getResume().getPhone()));
                        // ACTION_CALL needs CALL_PHONE; without that grant the user only gets a
                        // toast, and no permission request is made.
                        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(UIUtils.getContext(), "请开启拨打电话权限", Toast.LENGTH_LONG).show();
                        } else {
                            startActivity(call);
                        }
                        break;
                    default:
                        gouMaiTiShi();
                        break;
                }
                break;
        }
    }

    private void gouMaiTiShi() {
        //下载简历请求
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> mapXiaZai = new HashMap<>();
        // gouMaiTiShi() is only reached from onClick() after the model and its obj were checked,
        // so getObj() here is non-null.
        mapXiaZai.put("jobWantedId", jianLiXiangQingMoel.getObj().getId());
        mapXiaZai.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        mapXiaZai.put("type", "2");
        Xutils.getInstance().post(Confing.xiaZaiJianLiUrl, mapXiaZai, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SuccessModel successModel = mGson.fromJson(result, SuccessModel.class);
                // A success reloads the details so the button label, the lock icon and isPay
                // reflect the new state on the server.
                if (successModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    initData();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    // The quota case is recognised by a substring of the server's message; it
                    // opens GouMaiZhaoPingKaBaoNewActivity and then shows the toast.
                    if (successModel.getMsg().contains("您购买的卡片累计使用额度已达到上限")) {
                        Intent intent = new Intent(getApplicationContext(), GouMaiZhaoPingKaBaoNewActivity.class);
                        startActivity(intent);
                        Toast.makeText(UIUtils.getContext(), "您购买的卡片累计使用额度已达到上限,请购买卡包", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(UIUtils.getContext(), successModel.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down reruns the full load; its callbacks call onRefreshComplete() to end the
        // indicator.
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * 支付宝支付
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map<String, String>; any other object makes this cast
                    // throw a ClassCastException.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        initData();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(RenCaiXiangQingActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
