/*
 * Collects a sign-up form, then sends it with a payment request and starts either a WeChat or an
 * Alipay payment from the server's reply. The form covers real-name status, trade category,
 * contact address, phone, service days and hours, service area, service mode and agreement
 * consent. onStart reloads the profile (banner image, real-name status, fee) every time the screen
 * becomes visible. onClick routes every tap, and child activities hand back the chosen category or
 * a new address through onActivityResult. Choices made in different steps are kept in fields until
 * uploadUserData reads them: picked area codes, selected address id, weekday strings, payment
 * type. The screen closes on success either from mHandler when Alipay reports "9000" or from an
 * EventBus message "支付完成" after a WeChat payment.
 */
package com.talvaro.yl.f5Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.MingPianModel;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.Model.f1Model.DiZhiLieBiaoModel;
import com.talvaro.yl.R;
import com.talvaro.yl.ZhiFuBaoRenZhengActivity;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.f1Fragment.XuQiuWeiZhiMapActivity;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.DiZhiLieBiaoAdapter;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
import com.talvaro.yl.pay.PayResult;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.WXPayUtils;
import com.talvaro.yl.utils.Xutils;
import com.talvaro.yl.wxapi.MessageModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JiaMengZhongXinActivity extends Activity implements View.OnClickListener {

    private SimpleDraweeView jmzx_sdv_topImg;//加盟中心头部图片展示
    private TextView jmzx_tv_shiMingType;//实名认证类型
    private LinearLayout jmzx_ll_shiMingRenZheng;//实名认证界面
    private LinearLayout jmzx_ll_congShiYu;//从事于界面
    private TextView jmzx_tv_congShiYu;
    private TextView jmzx_tv_woDeDiZhi;
    /**
     * Reused for every launch from onClick; it holds no state that outlives the click.
     */
    private Intent intent;
    /**
     * Latest profile reply, replaced on each onStart; only its fields are copied into views, so
     * nothing else reads it later.
     */
    private MingPianModel mingPianModel;
    private Gson mGson = new Gson();
    private TextView jmzx_tv_fuWuFei;
    private TextView gmdk_tv_fuKuanJinE;

    private LinearLayout zyrz_ll_timeShaiXuan;//时间筛选界面
    private TextView zyrz_sp_gongZuoTime1;//刷选 开始时间
    private TextView zyrz_sp_gongZuoTime2;//刷选 结束时间

    private Spinner zyrz_sp_gongZuoRi1;//工作日刷选
    private Spinner zyrz_sp_gongZuoRi2;//工作日刷选

    private List<String> provincesListStr = new ArrayList<>();//转载需要的字符串
    private List<String> provincesListCode = new ArrayList<>();//转载需要的代码

    /**
     * Nested by index: cictListStr.get(i) lists the cities of province i, and
     * quYuListStrName.get(i).get(j) lists the areas of city j of province i, so every level must
     * stay aligned with provincesListStr for the picker to map its indices back to codes.
     */
    private List<List<String>> cictListStr = new ArrayList<>();//转载需要的字符串
    private List<List<String>> cictListCode = new ArrayList<>();//转载需要的代码

    private List<List<List<String>>> quYuListStrName = new ArrayList<>();//地域列表需要显示的字符串
    private List<List<List<String>>> quYuListCode = new ArrayList<>();//地域列表需要显示的代码

    /**
     * These three codes are filled only in the picker's selection callback; uploadUserData sends
     * them as "provice", "city" and "country", and its own checks stop the request while no area
     * text has been chosen.
     */
    private String provincesCode = "";//需要上传的省份地址code
    private String areaidCode = "";//需要上传的市（地址）code
    private String cityidCode = "";//需要上传的区（地址）code

    private String provincesStr = "";//需要上传的省份地址Str
    private String areaidStr = "";//需要上传的市（地址）Str
    private String cityidStr = "";//需要上传的区（地址）Str

    private CheckBox jmzx_cb_xieYi;//协议

    private Button gmdk_btn_queRenZhiFu;//确认支付
    private Button gmdk_btn_quXiaoZhiFu;//取消支付
    private LinearLayout gmdk_ll_all_layout;//布局
    private CheckBox gmdk_cb_zhiFuBao;//支付宝
    private CheckBox gmdk_cb_weiXin;//微信支付
    /**
     * Set from the category screen's result (request 444) and sent as "sid"; it is also passed
     * back to that screen so it can show the current choice.
     */
    private String shangChuangCongShiYuId = "";//上传的从事于的ID

    /**
     * Changed only when a box becomes checked; unchecking leaves the old value, which is why the
     * confirm button separately requires one box to be checked.
     */
    private String zhiFuType = "0";//默认 0 微信，1 支付宝

    /**
     * Tells the shared time picker callback which field to fill: true writes the start time, false
     * the end time.
     */
    private boolean fristGongZuoTime = true;

    private LinearLayout f1_ll_xianZengDiZhi;//新增地址
    private LinearLayout f1_ll_kongDiZhi;//空地址提示
    private ListView f1_listView_diZhi;//地址界面显示地址的ListView
    private LinearLayout f1_ll_diZhiLayout;//我的地址界面
    /**
     * Latest address list; the ListView's item click indexes straight into getObj(), so it must be
     * the same model the current adapter was built from.
     */
    private DiZhiLieBiaoModel diZhiLieBiaoModel;
    private String woDeDiZhiId = "";//查询我的位置 传过来的 id
    private boolean isMingPianSet;//是否设置了 名片

    private TextView zyru_tv_woDeChengShi;

    private EditText zyrz_et_lianXiDianHua;//联系电话
    private CheckBox zyrz_rb_daoDianFuWu;
    private CheckBox zyrz_rb_shangMengFuWu;
    private TextView zyrz_tv_fuWuShiJian;
    private boolean isKai_QiYeDianPu;
    private LinearLayout zurz_ll_fuWuShiJianClick;
    /**
     * what-code that tags Alipay results posted from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it, so the phone field stays visible
        // above the keyboard without reflowing the long form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_jia_meng_zhong_xin);
        initUI();
    }

    /**
     * Binds every view, wires click and selection listeners, and registers this activity with
     * EventBus; that registration is paired with the unregister in onDestroy.
     */
    private void initUI() {
        jmzx_sdv_topImg = (SimpleDraweeView) findViewById(R.id.jmzx_sdv_topImg);
        zyrz_et_lianXiDianHua = (EditText) findViewById(R.id.zyrz_et_lianXiDianHua);
        zyrz_rb_daoDianFuWu = (CheckBox) findViewById(R.id.zyrz_rb_daoDianFuWu);
        zyrz_rb_shangMengFuWu = (CheckBox) findViewById(R.id.zyrz_rb_shangMengFuWu);
        LinearLayout zyru_ll_woDeDiZhi = (LinearLayout) findViewById(R.id.zyru_ll_woDeDiZhi);
        zyru_ll_woDeDiZhi.setOnClickListener(this);
        zyru_tv_woDeChengShi = (TextView) findViewById(R.id.zyru_tv_woDeChengShi);
        //注册
        EventBus.getDefault().register(this);

        FrameLayout grzx_iv_back = (FrameLayout) findViewById(R.id.grzx_iv_back);
        grzx_iv_back.setOnClickListener(this);

        jmzx_ll_shiMingRenZheng = (LinearLayout) findViewById(R.id.jmzx_ll_shiMingRenZheng);
        jmzx_ll_shiMingRenZheng.setOnClickListener(this);

        zurz_ll_fuWuShiJianClick = (LinearLayout) findViewById(R.id.zurz_ll_fuWuShiJianClick);
        zurz_ll_fuWuShiJianClick.setOnClickListener(this);
        zyrz_tv_fuWuShiJian = (TextView) findViewById(R.id.zyrz_tv_fuWuShiJian);

        jmzx_tv_shiMingType = (TextView) findViewById(R.id.jmzx_tv_shiMingType);

        jmzx_ll_congShiYu = (LinearLayout) findViewById(R.id.jmzx_ll_congShiYu);
        jmzx_ll_congShiYu.setOnClickListener(this);

        jmzx_tv_congShiYu = (TextView) findViewById(R.id.jmzx_tv_congShiYu);

        LinearLayout jmzx_ll_woDeDiZhi = (LinearLayout) findViewById(R.id.jmzx_ll_woDeDiZhi);
        jmzx_ll_woDeDiZhi.setOnClickListener(this);

        jmzx_tv_woDeDiZhi = (TextView) findViewById(R.id.jmzx_tv_woDeDiZhi);

        jmzx_cb_xieYi = (CheckBox) findViewById(R.id.jmzx_cb_xieYi);

        Button jmzx_btn_yaoQingXiZe = (Button) findViewById(R.id.jmzx_btn_yaoQingXiZe);
        jmzx_btn_yaoQingXiZe.setOnClickListener(this);


        Button jmzx_btn_liJiRuZhu = (Button) findViewById(R.id.jmzx_btn_liJiRuZhu);
        jmzx_btn_liJiRuZhu.setOnClickListener(this);

        jmzx_tv_fuWuFei = (TextView) findViewById(R.id.jmzx_tv_fuWuFei);
        gmdk_tv_fuKuanJinE = (TextView) findViewById(R.id.gmdk_tv_fuKuanJinE);


        gmdk_cb_zhiFuBao = (CheckBox) findViewById(R.id.gmdk_cb_zhiFuBao);
        gmdk_cb_weiXin = (CheckBox) findViewById(R.id.gmdk_cb_weiXin);

        // The two payment boxes behave as a radio pair: checking one unchecks the other, whose
        // listener then fires with false and changes nothing, so zhiFuType ends as "1" for Alipay
        // or "0" for WeChat.
        gmdk_cb_zhiFuBao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gmdk_cb_weiXin.setChecked(false);
                    zhiFuType = "1";
                }
            }
        });

        gmdk_cb_weiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gmdk_cb_zhiFuBao.setChecked(false);
                    zhiFuType = "0";
                }
            }
        });

        gmdk_btn_queRenZhiFu = (Button) findViewById(R.id.gmdk_btn_queRenZhiFu);
        gmdk_btn_queRenZhiFu.setOnClickListener(this);
        gmdk_btn_quXiaoZhiFu = (Button) findViewById(R.id.gmdk_btn_quXiaoZhiFu);
        gmdk_btn_quXiaoZhiFu.setOnClickListener(this);
        gmdk_ll_all_layout = (LinearLayout) findViewById(R.id.gmdk_ll_all_layout);

        //时间筛选界面控件
        zyrz_ll_timeShaiXuan = (LinearLayout) findViewById(R.id.zyrz_ll_timeShaiXuan);

        zyrz_sp_gongZuoRi2 = (Spinner) findViewById(R.id.zyrz_sp_gongZuoRi2);

        zyrz_sp_gongZuoRi1 = (Spinner) findViewById(R.id.zyrz_sp_gongZuoRi1);

        zyrz_sp_gongZuoTime1 = (TextView) findViewById(R.id.zyrz_sp_gongZuoTime1);
        zyrz_sp_gongZuoTime1.setOnClickListener(this);
        zyrz_sp_gongZuoTime2 = (TextView) findViewById(R.id.zyrz_sp_gongZuoTime2);
        zyrz_sp_gongZuoTime2.setOnClickListener(this);
        TextView zyrz_tv_baoCun = (TextView) findViewById(R.id.zyrz_tv_baoCun);
        zyrz_tv_baoCun.setOnClickListener(this);

        // Both spinners share the same weekday names; the selected string itself, e.g. "星期三", is
        // what gets uploaded as the start or end day.
        String[] dChengShis = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        ArrayAdapter dChengShiAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, dChengShis);
        dChengShiAdapter.setDropDownViewResource(R.layout.drop_down_item);
        zyrz_sp_gongZuoRi1.setAdapter(dChengShiAdapter);
        // A Spinner also reports its initial position, so gongZuiRiStr1 normally holds the first
        // weekday even if the user never opens it.
        zyrz_sp_gongZuoRi1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long Id) {
                Spinner spinner = (Spinner) parent;
                gongZuiRiStr1 = (String) spinner.getItemAtPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Toast.makeText(getApplicationContext(), "没有改变的处理", Toast.LENGTH_LONG).show();
            }
        });

        ArrayAdapter dChengShiAdapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, dChengShis);
        dChengShiAdapter2.setDropDownViewResource(R.layout.drop_down_item);
        zyrz_sp_gongZuoRi2.setAdapter(dChengShiAdapter2);
        zyrz_sp_gongZuoRi2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long Id) {
                Spinner spinner = (Spinner) parent;
                gongZuiRiStr2 = (String) spinner.getItemAtPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Toast.makeText(getApplicationContext(), "没有改变的处理", Toast.LENGTH_LONG).show();
            }
        });

        //地址界面控件
        f1_ll_xianZengDiZhi = (LinearLayout) findViewById(R.id.f1_ll_xianZengDiZhi);
        f1_ll_xianZengDiZhi.setOnClickListener(this);

        f1_ll_kongDiZhi = (LinearLayout) findViewById(R.id.f1_ll_kongDiZhi);
        // Hidden until an address list arrives; xuQiuDiZhiLieBiao shows it only when the list is
        // empty.
        f1_ll_kongDiZhi.setVisibility(View.GONE);


        f1_listView_diZhi = (ListView) findViewById(R.id.f1_listView_diZhi);
        f1_ll_diZhiLayout = (LinearLayout) findViewById(R.id.f1_ll_diZhiLayout);

        //关闭
        ImageView f1_img_guanBiDiZhi = (ImageView) findViewById(R.id.f1_img_guanBiDiZhi);
        f1_img_guanBiDiZhi.setOnClickListener(this);

        f1_listView_diZhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps to the same item in diZhiLieBiaoModel; its id is later sent as
                // "addressid" and its address text fills the city row that submission checks for
                // emptiness.
                woDeDiZhiId = diZhiLieBiaoModel.getObj().get(i).getId();
                zyru_tv_woDeChengShi.setText(diZhiLieBiaoModel.getObj().get(i).getAddress());
                f1_ll_diZhiLayout.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onDestroy() {
        // Unregistering here matches the register call in initUI, so EventBus stops delivering
        // messages to a destroyed activity.
        super.onDestroy();
        //解绑
        EventBus.getDefault().unregister(this);
    }

    //接受发送过来的对象
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel modeMess) {
        // Runs on the main thread; only the text "支付完成" is acted on, and any other message is
        // ignored.
        String stringMess = modeMess.getMsg();
        if (stringMess.equals("支付完成")) {
            // Hides the payment panel before the screen closes, mirroring the Alipay success path
            // in mHandler.
            if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
            Toast.makeText(getApplicationContext(), "入驻成功", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start hides the payment panel and refetches the profile, so returning from the
        // real-name screen refreshes the status and re-enables or disables its row.
        gmdk_ll_all_layout.setVisibility(View.GONE);
        getMessage();
    }

    //获取用的名片 头像等信息
    private void getMessage() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> postKeyValueParams = new HashMap<>();
        postKeyValueParams.put("id", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.mingPianXinXiUrl, postKeyValueParams, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                mingPianModel = mGson.fromJson(result, MingPianModel.class);
                if (mingPianModel.isSuccess()) {
                    jmzx_sdv_topImg.setImageURI(Confing.imageRootUrl + mingPianModel.getMsg());

                    if (mingPianModel.getObj() != null) {
                        jmzx_tv_shiMingType.setText(mingPianModel.getObj().getSm());


                            // The real-name row is tappable only while the status is exactly
                            // "未实名"; any other status disables it so a verified user cannot reopen
                            // verification.
                            if (mingPianModel.getObj().getSm().equals("未实名")) {
                                jmzx_ll_shiMingRenZheng.setEnabled(true);
                            } else {
                                jmzx_ll_shiMingRenZheng.setEnabled(false);
                            }

                        if (mingPianModel.getObj().getPtfuf() != null) {

                                // The same fee text goes to the form label and to the payment
                                // panel's amount, so both always match the latest profile.
                                jmzx_tv_fuWuFei.setText(mingPianModel.getObj().getPtfuf());
                                gmdk_tv_fuKuanJinE.setText(mingPianModel.getObj().getPtfuf());

                        }
                    }
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String erroMess) {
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
    public void onClick(View view) {
        // Single dispatcher for every clickable view registered in initUI.
        switch (view.getId()) {
            case R.id.jmzx_ll_shiMingRenZheng://实名认证界面
                intent = new Intent(getApplicationContext(), ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
                break;
            case R.id.grzx_iv_back:
                finish();
                break;
            case R.id.jmzx_ll_congShiYu://从事于
                intent = new Intent(this, XGMPCSYActivity.class);
                // Both extras are sent as empty strings unless an id and a displayed name both
                // exist; request code 444 is matched in onActivityResult.
                if (!TextUtils.isEmpty(shangChuangCongShiYuId) && !TextUtils.isEmpty(jmzx_tv_congShiYu.getText().toString().trim())) {
                    intent.putExtra("shangChuangCongShiYuId", shangChuangCongShiYuId);
                    intent.putExtra("congShiYuName", jmzx_tv_congShiYu.getText().toString().trim());
                } else {
                    intent.putExtra("shangChuangCongShiYuId", "");
                    intent.putExtra("congShiYuName", "");
                }
                startActivityForResult(intent, 444);
                break;
            case R.id.zurz_ll_fuWuShiJianClick://服务时间
                zyrz_ll_timeShaiXuan.setVisibility(View.VISIBLE);
                break;
            case R.id.zyrz_sp_gongZuoTime1://时间1
                // The flag must be set before opening the picker because riQiBaseClick's callback
                // reads it only when the user confirms.
                fristGongZuoTime = true;
                riQiBaseClick();
                break;
            case R.id.zyrz_sp_gongZuoTime2://时间2
                fristGongZuoTime = false;
                riQiBaseClick();
                break;
            case R.id.zyrz_tv_baoCun:
                // Saving needs both times; it sets the summary label to "已选择", and that label's
                // text is what the sign-up checks treat as having chosen a service time.
                if (TextUtils.isEmpty(zyrz_sp_gongZuoTime1.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请选择起始时间", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(zyrz_sp_gongZuoTime2.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请选择结束时间", Toast.LENGTH_LONG).show();
                    return;
                }

                zyrz_tv_fuWuShiJian.setText("已选择");
                zyrz_ll_timeShaiXuan.setVisibility(View.GONE);

                break;
            case R.id.jmzx_btn_liJiRuZhu://立即入驻
                // Checks run in order and the first failure shows its toast and returns; only when
                // all pass does the payment panel appear, and no request is sent yet. The
                // real-name check compares the label text filled by getMessage.
                if (jmzx_tv_shiMingType.getText().toString().equals("未实名")) {
                    Toast.makeText(getApplicationContext(), "请先完成实名", Toast.LENGTH_LONG).show();
                    return;
                }


                if (TextUtils.isEmpty(jmzx_tv_congShiYu.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请选择从事于", Toast.LENGTH_LONG).show();
                    return;
                }

                if (TextUtils.isEmpty(zyru_tv_woDeChengShi.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请选择我的城市", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(zyrz_et_lianXiDianHua.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入联系电话", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(zyrz_tv_fuWuShiJian.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请选择服务时间", Toast.LENGTH_LONG).show();
                    return;
                }

                if (TextUtils.isEmpty(jmzx_tv_woDeDiZhi.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请选择服务区域", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!zyrz_rb_daoDianFuWu.isChecked() && !zyrz_rb_shangMengFuWu.isChecked()) {
                    Toast.makeText(getApplicationContext(), "请选择服务方式", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!jmzx_cb_xieYi.isChecked()) {
                    Toast.makeText(getApplicationContext(), "请同意买家时代认证协议", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    gmdk_ll_all_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.gmdk_btn_queRenZhiFu:{
                // A payment method must be checked before uploadUserData runs; the checked box,
                // not zhiFuType, later decides which payment SDK is started.
                if(gmdk_cb_weiXin.isChecked() || gmdk_cb_zhiFuBao.isChecked()){
                    uploadUserData();
                }else {

                    Toast.makeText(getApplicationContext(),"请选择支付方式",Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.gmdk_btn_quXiaoZhiFu:
                gmdk_ll_all_layout.setVisibility(View.GONE);
                break;
         /*   ******************************************************************
                                   以下是 地址 的点击事件
             ********************************************************************
         */
            case R.id.f1_img_guanBiDiZhi:
                f1_ll_diZhiLayout.setVisibility(View.GONE);
                break;
            case R.id.f1_ll_xianZengDiZhi://新增加地址
                // Request 121 opens the map screen; a result code of 611 makes onActivityResult
                // reload the address list so the new entry appears.
                startActivityForResult(new Intent(getApplicationContext(), XuQiuWeiZhiMapActivity.class), 121);
                break;

            case R.id.jmzx_btn_yaoQingXiZe: {//协议
                Intent xieYiIntent = new Intent(this,BannerMessageActivity.class);
                // Opens the agreement page, passing a fixed value under the extra "xieYiUrl".
                xieYiIntent.putExtra("xieYiUrl","7AC79447028F443EAAA0C7885EB876EC");
                startActivity(xieYiIntent);
                break;
            }
            case R.id.zyru_ll_woDeDiZhi://我的地址
                // This row opens the saved-address list; the next case opens the three-level
                // service-area picker, and the two feed different upload fields.
                xuQiuDiZhiLieBiao();
                break;
            case R.id.jmzx_ll_woDeDiZhi:
                dongTaiQuYuData();
        }
    }


    //获取自己的地址列表
    private void xuQiuDiZhiLieBiao() {
        // Fetches the user's saved addresses and shows the address panel; a new adapter is built
        // on every load with a delete callback that calls shanChuDiZhiClick, which reloads through
        // this same method on success.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> postKeyValueParams = new HashMap<>();
        postKeyValueParams.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        Xutils.getInstance().post(Confing.xuQiuDiZhiUrl, postKeyValueParams, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The panel is made visible before the reply is checked, so it opens even when the
                // server reports failure, just without a new list.
                f1_ll_diZhiLayout.setVisibility(View.VISIBLE);
                DiZhiLieBiaoModel newDiZhiModel = mGson.fromJson(result, DiZhiLieBiaoModel.class);
                if (newDiZhiModel.isSuccess()) {
                    diZhiLieBiaoModel = newDiZhiModel;
                    // Zero addresses shows the empty hint; any other count hides it, so the hint
                    // never stays visible after an address is added.
                    if (diZhiLieBiaoModel.getObj().size() == 0) {
                        f1_ll_kongDiZhi.setVisibility(View.VISIBLE);
                    } else {
                        f1_ll_kongDiZhi.setVisibility(View.GONE);
                    }

                    // Built from the same model stored in diZhiLieBiaoModel, which keeps list
                    // positions and the item-click lookup in step.
                    DiZhiLieBiaoAdapter adapter = new DiZhiLieBiaoAdapter(diZhiLieBiaoModel, new DiZhiLieBiaoAdapter.ShangChuDiZhiClick() {
                        @Override
                        public void shangChuDiZhiWithID(String iD) {
                            shanChuDiZhiClick(iD);
                        }
                    });
                    f1_listView_diZhi.setAdapter(adapter);
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String erroMess) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + erroMess, Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * 删除地址
     *
     * @param id
     */
    private void shanChuDiZhiClick(String id) {
        // Posts the address id to delete; the reply is parsed with the list model only to read
        // success and msg. On success the list is fetched again; on refusal the server's message
        // is shown.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> postKeyValueParams = new HashMap<>();
        postKeyValueParams.put("id", id);
        Xutils.getInstance().post(Confing.xuQiuShanChuDiZhiUrl, postKeyValueParams, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                DiZhiLieBiaoModel shanChuDiZhiModel = mGson.fromJson(result, DiZhiLieBiaoModel.class);
                if (shanChuDiZhiModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "删除成功", Toast.LENGTH_LONG).show();
                    xuQiuDiZhiLieBiao();
                } else {
                    Toast.makeText(UIUtils.getContext(), shanChuDiZhiModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String erroMess) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + erroMess, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 回传的数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 444 with result 444 carries the chosen categories as a comma-joined string,
        // turned into a space-joined label, e.g. "A,B" becomes "A B"; its id is stored separately
        // for upload.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 444 && resultCode == 444) {
            String danWeiParam = data.getStringExtra("congShiYu");
            danWeiParam = danWeiParam.replaceAll(",", " ");
            jmzx_tv_congShiYu.setText(danWeiParam);
            shangChuangCongShiYuId = data.getStringExtra("congShiYuId");
        }

        // After a new address is saved on the map screen, reloading the list shows it without
        // reopening the panel.
        if (requestCode == 121 && resultCode == 611) {
            xuQiuDiZhiLieBiao();
        }
    }

    /**
     * Builds the sign-up and payment request from the form fields, repeats part of the validation,
     * then posts it. The server's reply is read as WXPayModel for both payment types: Alipay uses
     * msg as the order string, WeChat uses the fields in obj.
     */
    private void uploadUserData() {

        RequestParams params = new RequestParams(Confing.kaiDianZhiFuUrl);
        // Sent as multipart form data with a connect timeout of 120000 ms, i.e. two minutes.
        params.setMultipart(true);
        params.setConnectTimeout(120000);
        params.addBodyParameter("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        params.addBodyParameter("weidu", PrefUtils.getString(Confing.LatPre, ""));
        params.addBodyParameter("zftype", zhiFuType);
        params.addBodyParameter("csy", jmzx_tv_congShiYu.getText().toString().trim());
        params.addBodyParameter("provice", provincesCode);
        params.addBodyParameter("city", areaidCode);
        params.addBodyParameter("country", cityidCode);
        params.addBodyParameter("sid", shangChuangCongShiYuId);
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.addBodyParameter("mobile",zyrz_et_lianXiDianHua.getText().toString().trim());
        params.addBodyParameter("addressid",woDeDiZhiId);

        // Each service-mode box becomes its own "1" or "0" flag, so both can be sent as "1" when
        // the user offers both modes.
        if(zyrz_rb_daoDianFuWu.isChecked()){

            params.addBodyParameter("daoDian",1+"");
        }else {
            params.addBodyParameter("daoDian",0+"");
        }
        if(zyrz_rb_shangMengFuWu.isChecked()){
            params.addBodyParameter("shangMeng",1+"");
        }else {
            params.addBodyParameter("shangMeng",0+"");
        }

        // Days are sent as the weekday display strings from the spinners, and times as the "HH:mm"
        // text shown in the two time fields, e.g. "09:30".
        params.addBodyParameter("zday",gongZuiRiStr1);
        params.addBodyParameter("fday",gongZuiRiStr2);
        params.addBodyParameter("ztime",zyrz_sp_gongZuoTime1.getText().toString().trim());
        params.addBodyParameter("ftime",zyrz_sp_gongZuoTime2.getText().toString().trim());

        // The request object is already built, but these checks can still stop the call; they
        // normally pass because onClick only shows the payment panel after the same checks.
        if (TextUtils.isEmpty(zyru_tv_woDeChengShi.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "请选择我的城市", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(zyrz_tv_fuWuShiJian.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "请选择服务时间", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(jmzx_tv_woDeDiZhi.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "请选择服务区域", Toast.LENGTH_LONG).show();
            return;
        }
        if (!jmzx_cb_xieYi.isChecked()) {
            Toast.makeText(getApplicationContext(), "请同意买家时代认证协议", Toast.LENGTH_LONG).show();
            return;
        }
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {

                // Returning false leaves any cached copy unused, so onSuccess handles the network
                // reply.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                final WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);

                if (wxPayModel.isSuccess()) {

                    // The checked box chooses the SDK; zhiFuType has already told the server which
                    // order type to prepare.
                    if(gmdk_cb_zhiFuBao.isChecked()){
                        final Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the user finishes in the Alipay flow, so it
                                // runs on a separate thread; the result map is handed to mHandler,
                                // which updates the UI on the main thread.
                                PayTask alipay = new PayTask(JiaMengZhongXinActivity.this);
                                Map<String, String> result = alipay.payV2(wxPayModel.getMsg(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }else {
                        // Builds a WeChat request from the prepay id, sign, nonce and timestamp in
                        // the reply; this activity learns of completion only through
                        // onMessageEvent, since nothing else here waits for a WeChat result.
                        new WXPayUtils.WXPayBuilder().setAppId("WX_APP_ID_PLACEHOLDER")
                                .setPartnerId("WX_PARTNER_ID_PLACEHOLDER")
                                .setPrepayId(wxPayModel.getObj().getPrepay_id())
                                .setSign(wxPayModel.getObj().getSign())
                                .setNonceStr(wxPayModel.getObj().getNonce_str())
                                .setTimeStamp(wxPayModel.getObj().getTimestamp())
                                .build().toWXPayNotSign(JiaMengZhongXinActivity.this, "WX_APP_ID_PLACEHOLDER");
                    }

                } else {
                    // A refused order leaves the payment panel open and shows the server's
                    // message, so the user can retry.
                    Toast.makeText(JiaMengZhongXinActivity.this, wxPayModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or parse failures only show the exception text; the panel stays open.
                Toast.makeText(UIUtils.getContext(), "失败=" + ex.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

//地域动态数据
    private void dongTaiQuYuData() {
        // Loads the province, city and area tree and flattens it into the parallel name and code
        // lists, then opens the picker. The progress dialog is dismissed before the picker opens
        // or before an error toast.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProvincesModel provincesModel = mGson.fromJson(result, ProvincesModel.class);
                if (provincesModel.isSuccess()) {
                    provincesListStr.clear();
                    provincesListCode.clear();
                    cictListStr.clear();
                    cictListCode.clear();
                    quYuListStrName.clear();
                    quYuListCode.clear();

                    // Outer loop adds one province, middle loop one city of it, inner loop the
                    // areas of that city, so indices at each level line up between the name lists
                    // and the code lists.
                    for (int i = 0; i < provincesModel.getObj().size(); i++) {
                        //市级
                        provincesListStr.add(provincesModel.getObj().get(i).getProvince());
                        provincesListCode.add(provincesModel.getObj().get(i).getProvinceid());

                        List<String> cictList = new ArrayList<>();
                        List<String> cicTCodetList = new ArrayList<>();
                        List<List<String>> cictListLists = new ArrayList<>();
                        List<List<String>> cictListListCode = new ArrayList<>();

                        for (int y = 0; y < provincesModel.getObj().get(i).getCities().size(); y++) {
                            //区级
                            cictList.add(provincesModel.getObj().get(i).getCities().get(y).getCity());
                            cicTCodetList.add(provincesModel.getObj().get(i).getCities().get(y).getCityid());

                            ArrayList<String> areasList = new ArrayList<>();
                            ArrayList<String> areasListCode = new ArrayList<>();
                            // A city with no areas still gets one blank entry so the third wheel
                            // has an item at index 0; choosing it yields a label ending in a space
                            // and an empty area code.
                            if (provincesModel.getObj().get(i).getCities().get(y).getAreas() == null ||
                                    provincesModel.getObj().get(i).getCities().get(y).getAreas().size() == 0) {
                                areasList.add("");
                                areasListCode.add("");

                            } else {
                                for (int z = 0; z < provincesModel.getObj().get(i).getCities().get(y).getAreas().size(); z++) {
                                    areasList.add(provincesModel.getObj().get(i).getCities().get(y).getAreas().get(z).getArea());
                                    areasListCode.add(provincesModel.getObj().get(i).getCities().get(y).getAreas().get(z).getAreaid());
                                }
                            }
                            // 每个市都要有对应的区列表，保证下标与市列表一致
                            cictListLists.add(areasList);
                            cictListListCode.add(areasListCode);


                        }

                        cictListStr.add(cictList);
                        cictListCode.add(cicTCodetList);
                        quYuListStrName.add(cictListLists);
                        quYuListCode.add(cictListListCode);
                    }
                    ProgressDialogUtil.DisMisMessage();
                    dongTaiQuYuFuZHi();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), provincesModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String erroMess) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + erroMess, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void dongTaiQuYuFuZHi() {
        // Three-level picker over the flattened lists; the chosen indices read both the label and
        // the codes. For example, selecting (2, 0, 3) takes province 2, its first city and that
        // city's fourth area, and stores their three codes.
        OptionsPickerView builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String str = provincesListStr.get(options1) + " " + cictListStr.get(options1).get(options2) + " " + quYuListStrName.get(options1).get(options2).get(options3);
                jmzx_tv_woDeDiZhi.setText(str);
                provincesCode = provincesListCode.get(options1);
                areaidCode = cictListCode.get(options1).get(options2);
                cityidCode = quYuListCode.get(options1).get(options2).get(options3);
            }
        }).setContentTextSize(22).build();
        builder.setPicker(provincesListStr, cictListStr, quYuListStrName);
        builder.show();
    }

    private void riQiBaseClick() {
        //时间选择器；
        Calendar calendar = Calendar.getInstance();
        // Clearing the time of day makes the wheels open at 00:00 instead of the current time.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 - 1 means January and 12 - 1 means December; only
        // hours and minutes are shown, so this date range does not limit what the user can pick.
        startDate.set(1900, 1 - 1, 1);
        endDate.set(2220, 12 - 1, 31);
        TimePickerView pvTime = new TimePickerView.Builder(JiaMengZhongXinActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String zhongJiangQiShi = format.format(date);
                if (fristGongZuoTime) {
                    zyrz_sp_gongZuoTime1.setText(zhongJiangQiShi);
                } else {
                    zyrz_sp_gongZuoTime2.setText(zhongJiangQiShi);
                }
            }

        })
                .setType(new boolean[]{false, false, false, true, true, false})//分别对应年月日时分秒，默认全部显示
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentSize(17)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.fenLeiBack))//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDate(calendar)//默认选中的日期
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .build();
        pvTime.show();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only status "9000" is treated as success: the panel is hidden, a toast is
                    // shown and the screen closes. Any other status shows a failure toast and
                    // leaves the panel open.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                            gmdk_ll_all_layout.setVisibility(View.GONE);
                        }
                        Toast.makeText(getApplicationContext(), "入驻成功", Toast.LENGTH_LONG).show();
                        finish();

                    } else {
                        Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Weekday strings written by the two spinner listeners and sent as "zday" and "fday"; they
     * start empty until a spinner reports a selection.
     */
    private String gongZuiRiStr1 ="";
    private String gongZuiRiStr2 ="";


}
