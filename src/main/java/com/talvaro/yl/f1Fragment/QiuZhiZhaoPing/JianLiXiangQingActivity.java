/*
 * Shows one resume fetched from the server by the id in the "zhaoPingID" extra, and lets the user
 * either call the applicant or first unlock the contact. onCreate builds the views and calls
 * initData, which posts resumeId and the stored userid, keeps a successful reply in
 * jianLiXiangQingMoel and fills the views; pull-down repeats initData. The contact button reads
 * that same cached model: when getIsPay is "1" it dials the phone, otherwise gouMaiTiShi posts to
 * xiaZaiJianLiUrl and, on success, reloads through initData so the button switches to calling.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.jph.takephoto.app.TakePhotoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 简历详情
 */
public class JianLiXiangQingActivity extends TakePhotoActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    //解析json
    private Gson mGson = new Gson();
    /**
     * Read from the "zhaoPingID" extra in initUI and sent as resumeId on every load;
     * getStringExtra replaces the empty default with null when the extra is absent.
     */
    private String zhaoPingID = "";
    //简历详情请求结果
    private ShengQingRenJianLiModel jianLiXiangQingMoel;
    //返回按钮
    private FrameLayout lsjl_back;
    //头像
    private SimpleDraweeView rc_sdv_touxiang;
    //姓名 性别 手机号 学历 意向工作 意向职位
    private TextView rc_tv_name, rc_tv_sex, rc_tv_shengRi, rc_tv_dianHua, rc_tv_xueLi, rc_tv_yiXiangGongZuo,
            rc_tv_yiXiangZhiWei, rc_tv_gongZuoJingLi, rc_tv_ziWoPingJia;
    //意向工作城市 意向工作
    private LinearLayout rc_ll_yiXiangChengShi,rc_ll_yiXiangGongZuo;
    //联系他
    private TextView rcxq_tv_lianXiTa;
    //联系他内层layou
    private LinearLayout rcxq_btn_gouMai;
    //联系他控见
    private Dialog qianTaDialog;
    //刷新控见
    private PullToRefreshScrollView f1_scrollView;
    //锁的标志
    private ImageView rcxq_img_suo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_ren_cai_xiang_qing);
        //初始化UI
        initUI();
    }

    //初始化UI
    private void initUI() {
        //获得上次界面传值的Id
        zhaoPingID = getIntent().getStringExtra("zhaoPingID");
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //头像
        rc_sdv_touxiang = (SimpleDraweeView) findViewById(R.id.rc_sdv_touxiang);
        //姓名 性别 手机号 学历 意向工作 意向职位
        rc_tv_name = (TextView) findViewById(R.id.rc_tv_name);
        rc_tv_sex = (TextView) findViewById(R.id.rc_tv_sex);
        rc_tv_shengRi = (TextView) findViewById(R.id.rc_tv_shengRi);
        rc_tv_dianHua = (TextView) findViewById(R.id.rc_tv_dianHua);
        rc_tv_xueLi = (TextView) findViewById(R.id.rc_tv_xueLi);
        rc_tv_yiXiangGongZuo = (TextView) findViewById(R.id.rc_tv_yiXiangGongZuo);
        rc_tv_yiXiangZhiWei = (TextView) findViewById(R.id.rc_tv_yiXiangZhiWei);
        rc_tv_gongZuoJingLi = (TextView) findViewById(R.id.rc_tv_gongZuoJingLi);
        rc_tv_ziWoPingJia = (TextView) findViewById(R.id.rc_tv_ziWoPingJia);
        //意向工作城市 意向工作
        rc_ll_yiXiangGongZuo = (LinearLayout) findViewById(R.id.rc_ll_yiXiangGongZuo);
        rc_ll_yiXiangChengShi = (LinearLayout) findViewById(R.id.rc_ll_yiXiangChengShi);
        //默认隐藏意向工作城市 意向工作
        rc_ll_yiXiangGongZuo.setVisibility(View.GONE);
        rc_ll_yiXiangChengShi.setVisibility(View.GONE);
        //刷新控件
        f1_scrollView = (PullToRefreshScrollView) findViewById(R.id.f1_scrollView);
        // Only pull-down is enabled; it reaches onPullDownToRefresh, which repeats initData, while
        // onPullUpToRefresh does nothing.
        f1_scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        f1_scrollView.setOnRefreshListener(this);
        //联系他Layou
        rcxq_btn_gouMai = (LinearLayout) findViewById(R.id.rcxq_btn_gouMai);
        rcxq_btn_gouMai.setOnClickListener(this);
        //锁
        rcxq_img_suo= (ImageView) findViewById(R.id.rcxq_img_suo);
        //联系Ta
        rcxq_tv_lianXiTa= (TextView) findViewById(R.id.rcxq_tv_lianXiTa);
        //初始化列表数据
       initData();
    }

    //初始化列表数据
    private void initData() {
        // The progress dialog opened here is closed in both callbacks, so the first load and every
        // refresh or post-purchase reload show it until the reply arrives.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("resumeId", zhaoPingID);
        // userid falls back to an empty string when no user id is stored in preferences.
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.jianLiXiangQing_url, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Only a successful reply replaces the field, so onClick and gouMaiTiShi keep
                // reading the resume still shown after a failed reload.
                ShengQingRenJianLiModel model = mGson.fromJson(result, ShengQingRenJianLiModel.class);
                if (model.isSuccess()) {
                    jianLiXiangQingMoel = model;
                    if (jianLiXiangQingMoel.getObj() != null) {
                        //显示锁
                        if(jianLiXiangQingMoel.getObj().getIsPay().equals("1")){
                            // For getIsPay "1" the text offers a phone call and the lock icon is
                            // hidden; any other value keeps the lock visible, and onClick then
                            // goes to gouMaiTiShi instead of dialing.
                            rcxq_tv_lianXiTa.setText("电话联系Ta");
                            rcxq_img_suo.setVisibility(View.GONE);
                        }else{
                            rcxq_tv_lianXiTa.setText("联系Ta");
                            rcxq_img_suo.setVisibility(View.VISIBLE);
                        }
                        // Name and sex are trimmed, and sex is wrapped in parentheses, e.g. a sex
                        // value of " F " is shown as "(F)".
                        rc_tv_name.setText(jianLiXiangQingMoel.getObj().getName().trim());
                        rc_tv_sex.setText("("+jianLiXiangQingMoel.getObj().getSex().trim()+")");
                        rc_tv_shengRi.setText("生日: "+jianLiXiangQingMoel.getObj().getBirthday());
                        rc_tv_dianHua.setText("电话: "+jianLiXiangQingMoel.getObj().getPhone());
                        // Education and years share one line, e.g. education "X" with
                        // employmentTime 3 gives "X | 工作3年".
                        rc_tv_xueLi.setText(jianLiXiangQingMoel.getObj().getEducation()+" | 工作"+jianLiXiangQingMoel.getObj().getEmploymentTime()+"年");
                        rc_tv_gongZuoJingLi.setText(jianLiXiangQingMoel.getObj().getWorkExperience());
                        rc_tv_ziWoPingJia.setText(jianLiXiangQingMoel.getObj().getSelfEvaluation());
                        // The avatar URL is plain concatenation: image base URL, then the stored
                        // head portrait path, then the suffix from Confing.
                        rc_sdv_touxiang.setImageURI(Uri.parse(Confing.youLianImageUrl+jianLiXiangQingMoel.getObj().getHeadPortrait()+ Confing.imageHouZhui));
                    }
                }
                // These two calls run whether or not the success and obj checks pass, so a
                // rejected reply still stops the spinner and the pull indicator.
                ProgressDialogUtil.DisMisMessage();
                f1_scrollView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                // A network failure clears the same two indicators and shows the error text in a
                // long toast.
                ProgressDialogUtil.DisMisMessage();
                f1_scrollView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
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
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rcxq_btn_gouMai:
                // The choice uses the model cached by the last successful initData reply, so
                // after a successful purchase the reload must finish before this branch will dial.
                if(jianLiXiangQingMoel.getObj().getIsPay().equals("1")){
                    Intent data=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+jianLiXiangQingMoel.getObj().getPhone()));
                    // Without CALL_PHONE granted, this branch only shows a toast and returns; it
                    // does not request the permission here.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(UIUtils.getContext(), "请开启拨打电话权限", Toast.LENGTH_LONG).show();
                        return;
                    }else{
                        startActivity(data);
                    }
                }else{
                     gouMaiTiShi();
                }
                break;
        }
    }

    /**
     * Posts a request for the resume's contact to xiaZaiJianLiUrl; on success initData runs again,
     * so the refreshed getIsPay value moves the button to the call branch.
     */
    private void gouMaiTiShi() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        // jobWantedId is the id of the loaded obj, not zhaoPingID, so it names the record the
        // server actually returned.
        map.put("jobWantedId",jianLiXiangQingMoel.getObj().getId());
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        map.put("type","2");
        Xutils.getInstance().post(Confing.xiaZaiJianLiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SuccessModel successModel = mGson.fromJson(result, SuccessModel.class);
                if (successModel.isSuccess()) {
                    // The dialog is closed first because initData opens its own dialog for the
                    // reload.
                    ProgressDialogUtil.DisMisMessage();
                    initData();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    // A failure message containing the card quota text opens
                    // GouMaiZhaoPingKaBaoNewActivity along with its own toast; any other failure
                    // message is shown exactly as received.
                    if (successModel.getMsg().contains("您购买的卡片累计使用额度已达到上限")){
                        Intent kaiTongKaiQiJieShao=new Intent(getApplicationContext(),GouMaiZhaoPingKaBaoNewActivity.class);
                        startActivity(kaiTongKaiQiJieShao);
                        Toast.makeText(UIUtils.getContext(), "您购买的卡片累计使用额度已达到上限,请购买卡包", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(UIUtils.getContext(), successModel.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

}
