/*
 * Activity screen that loads the user's stored profile record from the server, fills the form with
 * it, and lets the user edit the occupation selection, the receiving address, the contact phone,
 * the service days and hours, the service region and the service mode. It then posts the edited
 * values as a multipart request. getMessage pushes the record into the widgets and into the
 * private id and code fields. onClick routes every tap to an address-list loader, a picker or a
 * child activity, and onActivityResult writes back what child screens return. uploadUserData reads
 * the same widgets and fields back out. The region picker needs dongTaiQuYuData to fill the six
 * parallel lists before dongTaiQuYuFuZHi shows them.
 */
package com.talvaro.yl.f5Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.Model.f1Model.DiZhiLieBiaoModel;
import com.talvaro.yl.Model.f1Model.DianPuXinXiHuiXianModel;
import com.talvaro.yl.R;
import com.talvaro.yl.YYZZRenZhengActivity;
import com.talvaro.yl.ZhangYeZhaoPianActivity;
import com.talvaro.yl.ZiZhiZhaoPianActivity;
import com.talvaro.yl.f1Fragment.XuQiuWeiZhiMapActivity;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.DiZhiLieBiaoAdapter;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.jph.takephoto.app.TakePhotoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registers itself as the click listener for every tappable view wired in initUI, so onClick is
 * the single place where taps are routed.
 */
public class WoDeShengYi_geRenXGActivity extends TakePhotoActivity implements View.OnClickListener {
    private EditText zyrz_et_lianXiDianHua;
    private CheckBox zyrz_rb_daoDianFuWu;
    private CheckBox zyrz_rb_shangMengFuWu;
    private TextView zyrz_tv_fuWuShiJian;
    // 店铺信息回显本地实体类
    private DianPuXinXiHuiXianModel mingPianModel;
    private Gson mGson = new Gson();
    /**
     * provincesListStr and provincesListCode hold a province's name and code at the same index i.
     * The cict lists hold one list of cities per province, and the quYu lists hold one list of
     * areas per city, all in the same order. One (options1, option2, options3) triple from the
     * picker therefore addresses a name and its code alike.
     */
    private List<String> provincesListStr = new ArrayList<>();
    private List<String> provincesListCode = new ArrayList<>();
    private List<List<String>> cictListStr = new ArrayList<>();
    private List<List<String>> cictListCode = new ArrayList<>();
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();
    private List<List<List<String>>> quYuListCode = new ArrayList<>();
    /**
     * The codes start empty and are filled either from the loaded record (p, c, x) or from the
     * picker. uploadUserData sends provincesCode as provice, areaidCode as city and cityidCode as
     * country. The picker stores the city code in areaidCode and the area code in cityidCode.
     */
    private String provincesCode = "", areaidCode = "", cityidCode = "", provincesStr = "", areaidStr = "", cityidStr = "";
    private TextView jmzx_tv_shiMingType;
    private TextView zyru_tv_woDeChengShi;
    private TextView jmzx_tv_congShiYu;
    private Intent intent;
    private TextView jmzx_tv_woDeDiZhi;
    private Spinner zyrz_sp_gongZuoRi2;
    private Spinner zyrz_sp_gongZuoRi1;
    private TextView zyrz_sp_gongZuoTime1;
    private TextView zyrz_sp_gongZuoTime2;
    /**
     * Sent as sid. It comes from the record's sid field or from the "congShiYuId" extra of the 444
     * result.
     */
    private String shangChuangCongShiYuId = "";
    private LinearLayout zyrz_ll_timeShaiXuan;
    /**
     * Tells the shared time-picker callback which field to write: true means the start time and
     * false the end time. The click on each time field sets it just before calling riQiBaseClick.
     */
    private boolean fristGongZuoTime = true;
    /**
     * Sent as addressid. It is set from the record's addressid, or replaced when the user taps an
     * entry in the address list.
     */
    private String woDeDiZhiId = "";
    /**
     * Day strings are written by the two spinner listeners and by getMessage, and are sent as zday
     * and fday.
     */
    private String gongZuiRiStr1 = "", gongZuiRiStr2 = "";

    private LinearLayout f1_ll_xianZengDiZhi; //添加收货地址
    private LinearLayout f1_ll_kongDiZhi; // 空收货地址
    private ListView f1_listView_diZhi; // 地址列表
    private LinearLayout f1_ll_diZhiLayout; // 地址列表主布局
    private LinearLayout zurz_ll_fuWuShiJianClick; // 设置服务时间

    /**
     * Holds the last successful address-list response. The list's item click reads entries by
     * position from it, so it must be the same model the current adapter was built from.
     */
    private DiZhiLieBiaoModel diZhiLieBiaoModel;
    private LinearLayout jmzx_ll_congShiYu; // 从事于点击
    private boolean isKai_QiYeDianPu = false; // 默认为 false

    private static final int SDK_PAY_FLAG = 1;
    private boolean isMingPianSet = false;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_sheng_yi_ge_ren_xiu_gai);
        // 设置键盘弹出不压缩控件
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initUI must run before getMessage, because getMessage's callback writes into the views
        // that initUI looks up.
        initUI();
        getMessage();
    }

    private void initUI() {
        zyrz_et_lianXiDianHua = (EditText) findViewById(R.id.zyrz_et_lianXiDianHua);
        zyrz_rb_daoDianFuWu = (CheckBox) findViewById(R.id.zyrz_rb_daoDianFuWu);
        zyrz_rb_shangMengFuWu = (CheckBox) findViewById(R.id.zyrz_rb_shangMengFuWu);


        LinearLayout zyru_ll_woDeDiZhi = (LinearLayout) findViewById(R.id.zyru_ll_woDeDiZhi);
        zyru_ll_woDeDiZhi.setOnClickListener(this);
        zyru_tv_woDeChengShi = (TextView) findViewById(R.id.zyru_tv_woDeChengShi); //我的城市
        FrameLayout set_iv_back = (FrameLayout) findViewById(R.id.set_iv_back);
        set_iv_back.setOnClickListener(this);

        zurz_ll_fuWuShiJianClick = (LinearLayout) findViewById(R.id.zurz_ll_fuWuShiJianClick); // 服务时间
        zurz_ll_fuWuShiJianClick.setOnClickListener(this);
        zyrz_tv_fuWuShiJian = (TextView) findViewById(R.id.zyrz_tv_fuWuShiJian); // 已选择文字

        jmzx_ll_congShiYu = (LinearLayout) findViewById(R.id.jmzx_ll_congShiYu);
        jmzx_ll_congShiYu.setOnClickListener(this);
        jmzx_tv_congShiYu = (TextView) findViewById(R.id.jmzx_tv_congShiYu); // 从事于

        LinearLayout jmzx_ll_woDeDiZhi = (LinearLayout) findViewById(R.id.jmzx_ll_woDeDiZhi);
        jmzx_ll_woDeDiZhi.setOnClickListener(this);
        jmzx_tv_woDeDiZhi = (TextView) findViewById(R.id.jmzx_tv_woDeDiZhi);

        Button mps_btn_upload = (Button) findViewById(R.id.mps_btn_upload);
        mps_btn_upload.setOnClickListener(this);

        zyrz_ll_timeShaiXuan = (LinearLayout) findViewById(R.id.zyrz_ll_timeShaiXuan);
        zyrz_sp_gongZuoRi2 = (Spinner) findViewById(R.id.zyrz_sp_gongZuoRi2);
        zyrz_sp_gongZuoRi1 = (Spinner) findViewById(R.id.zyrz_sp_gongZuoRi1);
        zyrz_sp_gongZuoTime1 = (TextView) findViewById(R.id.zyrz_sp_gongZuoTime1);
        zyrz_sp_gongZuoTime1.setOnClickListener(this);
        zyrz_sp_gongZuoTime2 = (TextView) findViewById(R.id.zyrz_sp_gongZuoTime2);
        zyrz_sp_gongZuoTime2.setOnClickListener(this);
        TextView zyrz_tv_baoCun = (TextView) findViewById(R.id.zyrz_tv_baoCun);
        zyrz_tv_baoCun.setOnClickListener(this);

        // Both spinners share these seven entries in this order. getMessage selects positions 0 to
        // 6 by that order, and the listeners copy the chosen entry's text, not its position.
        String[] weekDays = {"\u661F\u671F\u4E00", "\u661F\u671F\u4E8C", "\u661F\u671F\u4E09", "\u661F\u671F\u56DB", "\u661F\u671F\u4E94", "\u661F\u671F\u516D", "\u661F\u671F\u65E5"};
        ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, weekDays);
        spinnerAdapter1.setDropDownViewResource(R.layout.drop_down_item);
        zyrz_sp_gongZuoRi1.setAdapter(spinnerAdapter1);
        // Keeps gongZuiRiStr1 in step with the start-day spinner. uploadUserData sends this string
        // as zday.
        zyrz_sp_gongZuoRi1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Spinner spinner = (Spinner) arg0;
                gongZuiRiStr1 = (String) spinner.getItemAtPosition(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Toast.makeText(getApplicationContext(), "\u6CA1\u6709\u6539\u53D8\u7684\u5904\u7406", Toast.LENGTH_LONG).show();
            }
        });

        ArrayAdapter<String> spinnerAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, weekDays);
        spinnerAdapter2.setDropDownViewResource(R.layout.drop_down_item);
        zyrz_sp_gongZuoRi2.setAdapter(spinnerAdapter2);
        // Same arrangement for the end-day spinner, feeding gongZuiRiStr2 and the fday parameter.
        zyrz_sp_gongZuoRi2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Spinner spinner = (Spinner) arg0;
                gongZuiRiStr2 = (String) spinner.getItemAtPosition(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Toast.makeText(getApplicationContext(), "\u6CA1\u6709\u6539\u53D8\u7684\u5904\u7406", Toast.LENGTH_LONG).show();
            }
        });
        // 地址相关
        f1_ll_xianZengDiZhi = (LinearLayout) findViewById(R.id.f1_ll_xianZengDiZhi);
        f1_ll_xianZengDiZhi.setOnClickListener(this);
        f1_ll_kongDiZhi = (LinearLayout) findViewById(R.id.f1_ll_kongDiZhi); // 空收货地址
        // The empty-list notice starts hidden. xuQiuDiZhiLieBiao shows it only when the server
        // returns zero addresses.
        f1_ll_kongDiZhi.setVisibility(View.GONE);
        f1_listView_diZhi = (ListView) findViewById(R.id.f1_listView_diZhi);
        f1_ll_diZhiLayout = (LinearLayout) findViewById(R.id.f1_ll_diZhiLayout); // 地址列表主布局
        ImageView f1_img_guanBiDiZhi = (ImageView) findViewById(R.id.f1_img_guanBiDiZhi);
        f1_img_guanBiDiZhi.setOnClickListener(this);

        f1_listView_diZhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes getObj() directly, which lines up because the adapter was
                // built from this same model. Choosing an entry overrides the id and text that
                // getMessage loaded, then closes the panel.
                woDeDiZhiId = diZhiLieBiaoModel.getObj().get(i).getId();
                zyru_tv_woDeChengShi.setText(diZhiLieBiaoModel.getObj().get(i).getAddress());
                f1_ll_diZhiLayout.setVisibility(View.GONE);
            }
        });
        // 商家上传
        LinearLayout jmzx_ll_shangChuanZiZhi_ll = (LinearLayout) findViewById(R.id.jmzx_ll_shangChuanZiZhi);
        jmzx_ll_shangChuanZiZhi_ll.setOnClickListener(this);
        LinearLayout jmzx_ll_zhanYeZhaoPian = (LinearLayout) findViewById(R.id.jmzx_ll_zhanYeZhaoPian);
        jmzx_ll_zhanYeZhaoPian.setOnClickListener(this);
        LinearLayout jmzx_ll_shangJiaRenZheng = (LinearLayout) findViewById(R.id.jmzx_ll_shangJiaRenZheng);
        jmzx_ll_shangJiaRenZheng.setOnClickListener(this);
    }

    /**
     * Posts the stored user id. On a successful response it copies every field of the record into
     * the form and into the id and code fields. Those fields are then sent back by uploadUserData
     * unchanged unless the user edits them.
     */
    private void getMessage() {
        // 请稍后...
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("id", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.mingPianXinXiUrl, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                mingPianModel = mGson.fromJson(result, DianPuXinXiHuiXianModel.class);
                // On a non-success response nothing is filled and only the dialog is closed.
                if (mingPianModel.isSuccess()) {

                    // 从事于 shangChuangCongShiYuId
                    jmzx_tv_congShiYu.setText(mingPianModel.getObj().getCsy());
                    shangChuangCongShiYuId = mingPianModel.getObj().getSid();

                    // 收货地址
                    zyru_tv_woDeChengShi.setText(mingPianModel.getObj().getAddressss());
                    woDeDiZhiId = mingPianModel.getObj().getAddressid();

                    // 服务时间
                    if (mingPianModel.getObj().getZday() != null) {
                        // Builds the summary from start day, end day, start time and end time. For
                        // example, days 星期一 and 星期五 with times 09:00 and 18:00 give "星期一 至 星期五
                        // 09:00 至 18:00".
                        zyrz_tv_fuWuShiJian.setText(mingPianModel.getObj().getZday() + " 至 "
                                + mingPianModel.getObj().getFday() + "  "
                                + mingPianModel.getObj().getZtime() + " 至 "
                                + mingPianModel.getObj().getFtime());
                    }
                    // Matches the start day against the seven names and selects the spinner
                    // position with that index. A name that matches none leaves the spinner where
                    // it was.
                    if (mingPianModel.getObj().getZday() != null) {
                        if (mingPianModel.getObj().getZday().equals("星期一")) {
                            zyrz_sp_gongZuoRi1.setSelection(0);
                        } else if (mingPianModel.getObj().getZday().equals("星期二")) {
                            zyrz_sp_gongZuoRi1.setSelection(1);
                        } else if (mingPianModel.getObj().getZday().equals("星期三")) {
                            zyrz_sp_gongZuoRi1.setSelection(2);
                        } else if (mingPianModel.getObj().getZday().equals("星期四")) {
                            zyrz_sp_gongZuoRi1.setSelection(3);
                        } else if (mingPianModel.getObj().getZday().equals("星期五")) {
                            zyrz_sp_gongZuoRi1.setSelection(4);
                        } else if (mingPianModel.getObj().getZday().equals("星期六")) {
                            zyrz_sp_gongZuoRi1.setSelection(5);
                        } else if (mingPianModel.getObj().getZday().equals("星期日")) {
                            zyrz_sp_gongZuoRi1.setSelection(6);
                        }
                    }
                    // The same mapping is applied to the end day for the second spinner.
                    if (mingPianModel.getObj().getFday() != null) {
                        if (mingPianModel.getObj().getFday().equals("星期一")) {
                            zyrz_sp_gongZuoRi2.setSelection(0);
                        } else if (mingPianModel.getObj().getFday().equals("星期二")) {
                            zyrz_sp_gongZuoRi2.setSelection(1);
                        } else if (mingPianModel.getObj().getFday().equals("星期三")) {
                            zyrz_sp_gongZuoRi2.setSelection(2);
                        } else if (mingPianModel.getObj().getFday().equals("星期四")) {
                            zyrz_sp_gongZuoRi2.setSelection(3);
                        } else if (mingPianModel.getObj().getFday().equals("星期五")) {
                            zyrz_sp_gongZuoRi2.setSelection(4);
                        } else if (mingPianModel.getObj().getFday().equals("星期六")) {
                            zyrz_sp_gongZuoRi2.setSelection(5);
                        } else if (mingPianModel.getObj().getFday().equals("星期日")) {
                            zyrz_sp_gongZuoRi2.setSelection(6);
                        }
                    }
                    zyrz_sp_gongZuoTime1.setText(mingPianModel.getObj().getZtime());
                    zyrz_sp_gongZuoTime2.setText(mingPianModel.getObj().getFtime());
                    // The day strings are also copied straight from the record, so they hold its
                    // values even when a name matched no spinner position.
                    gongZuiRiStr1 = mingPianModel.getObj().getZday();
                    gongZuiRiStr2 = mingPianModel.getObj().getFday();

                    jmzx_tv_woDeDiZhi.setText(mingPianModel.getObj().getAddress());
                    // The region codes come directly from the record, so the upload keeps the
                    // stored region unless the picker is used to change it.
                    provincesCode = mingPianModel.getObj().getP();
                    areaidCode = mingPianModel.getObj().getC();
                    cityidCode = mingPianModel.getObj().getX();

                    zyrz_et_lianXiDianHua.setText(mingPianModel.getObj().getPhone());

                    // Only the exact string "1" checks a service-mode box; null or any other value
                    // leaves it unchecked.
                    if (mingPianModel.getObj().getDaoDian() != null) {
                        if (mingPianModel.getObj().getDaoDian().equals("1")) {
                            zyrz_rb_daoDianFuWu.setChecked(true);
                        } else {
                            zyrz_rb_daoDianFuWu.setChecked(false);
                        }
                    } else {
                        zyrz_rb_daoDianFuWu.setChecked(false);
                    }
                    if (mingPianModel.getObj().getShangMeng() != null) {
                        if (mingPianModel.getObj().getShangMeng().equals("1")) {
                            zyrz_rb_shangMengFuWu.setChecked(true);
                        } else {
                            zyrz_rb_shangMengFuWu.setChecked(false);
                        }
                    } else {
                        zyrz_rb_shangMengFuWu.setChecked(false);
                    }

                }
                // The dialog is dismissed whether or not the record loaded successfully.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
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
        // Routes every view registered in initUI. The request codes 121 and 444 used here are the
        // ones onActivityResult checks for.
        switch (view.getId()) {
            case R.id.zyru_ll_woDeDiZhi: // 收货地址
                xuQiuDiZhiLieBiao();
                break;
            case R.id.f1_img_guanBiDiZhi: // 地址列表关闭
                f1_ll_diZhiLayout.setVisibility(View.GONE);
                break;
            case R.id.f1_ll_xianZengDiZhi: // 新增地址
                intent = new Intent(getApplicationContext(), XuQiuWeiZhiMapActivity.class);
                startActivityForResult(intent, 121);
                break;
            case R.id.jmzx_ll_shangJiaRenZheng: // 商家认证
                intent = new Intent(getApplicationContext(), YYZZRenZhengActivity.class);
                startActivity(intent);
                break;
            case R.id.jmzx_ll_zhanYeZhaoPian: // 执业照片
                intent = new Intent(getApplicationContext(), ZhangYeZhaoPianActivity.class);
                startActivity(intent);
                break;
            case R.id.zyrz_tv_baoCun: // 保存
                // The panel's save only requires both time fields to be non-blank. The chosen days
                // and times stay in their fields and are read at upload. The summary text is
                // replaced by a fixed label, which is enough to pass the service-time check at
                // upload.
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
            case R.id.zyrz_sp_gongZuoTime1:
                // Both time fields share one picker, and the flag set here decides which field its
                // callback fills.
                fristGongZuoTime = true;
                riQiBaseClick();
                break;
            case R.id.zyrz_sp_gongZuoTime2:
                fristGongZuoTime = false;
                riQiBaseClick();
                break;
            case R.id.set_iv_back:
                finish();
                break;
            case R.id.jmzx_ll_congShiYu:
                intent = new Intent(this, XGMPCSYActivity.class);
                // Passes the current selection to the child screen only when both the id and the
                // shown name are present; otherwise both extras are empty strings.
                if (!TextUtils.isEmpty(shangChuangCongShiYuId) && !TextUtils.isEmpty(jmzx_tv_congShiYu.getText().toString().trim())) {
                    intent.putExtra("shangChuangCongShiYuId", shangChuangCongShiYuId);
                    intent.putExtra("congShiYuName", jmzx_tv_congShiYu.getText().toString().trim());
                } else {
                    intent.putExtra("shangChuangCongShiYuId", "");
                    intent.putExtra("congShiYuName", "");
                }
                startActivityForResult(intent, 444);
                break;
            case R.id.jmzx_ll_shangChuanZiZhi: // 加盟资质
                intent = new Intent(getApplicationContext(), ZiZhiZhaoPianActivity.class);
                startActivity(intent);
                break;
            case R.id.zurz_ll_fuWuShiJianClick: // 服务时间按钮
                zyrz_ll_timeShaiXuan.setVisibility(View.VISIBLE);
                break;
            case R.id.jmzx_ll_woDeDiZhi:
                dongTaiQuYuData();
                break;

            case R.id.mps_btn_upload:
                // The checks run in the order shown and stop at the first blank field with a
                // toast. The service-time check passes once the summary text is non-empty, which
                // getMessage or the panel's save provides.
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
                // At least one of the two service modes must be checked before the upload starts.
                if (!zyrz_rb_daoDianFuWu.isChecked() && !zyrz_rb_shangMengFuWu.isChecked()) {
                    Toast.makeText(getApplicationContext(), "请选择服务方式", Toast.LENGTH_LONG).show();
                    return;
                }
                uploadUserData();
                break;
        }
    }

    /**
     * Fetches the user's address list and makes the panel visible before checking success. A
     * non-success response therefore leaves the panel open with whatever adapter it already had.
     */
    private void xuQiuDiZhiLieBiao() {
        // 请稍后...
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.xuQiuDiZhiUrl, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                f1_ll_diZhiLayout.setVisibility(View.VISIBLE);
                DiZhiLieBiaoModel loaded = mGson.fromJson(result, DiZhiLieBiaoModel.class);
                if (loaded.isSuccess()) {
                    diZhiLieBiaoModel = loaded;
                    if (diZhiLieBiaoModel.getObj().size() == 0) {
                        f1_ll_kongDiZhi.setVisibility(View.VISIBLE);
                    } else {
                        f1_ll_kongDiZhi.setVisibility(View.GONE);
                    }
                    // A new adapter is built on every load. Its delete callback passes the id to
                    // shanChuDiZhiClick, which reloads this list on success.
                    f1_listView_diZhi.setAdapter(new DiZhiLieBiaoAdapter(diZhiLieBiaoModel, new DiZhiLieBiaoAdapter.ShangChuDiZhiClick() {
                        @Override
                        public void shangChuDiZhiWithID(String id) {
                            shanChuDiZhiClick(id);
                        }
                    }));
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Deletes one address by id and uses DiZhiLieBiaoModel only to read success and msg. On
     * success it starts a reload through xuQiuDiZhiLieBiao, then dismisses the dialog.
     */
    private void shanChuDiZhiClick(String id) {
        // 请稍后...
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        Xutils.getInstance().post(Confing.xuQiuShanChuDiZhiUrl, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Parsed into a local variable, so the field that backs the list's item click is
                // not replaced by the delete response.
                final DiZhiLieBiaoModel diZhiLieBiaoModel = mGson.fromJson(result, DiZhiLieBiaoModel.class);
                if (diZhiLieBiaoModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "删除成功", Toast.LENGTH_LONG).show();
                    xuQiuDiZhiLieBiao();
                } else {
                    Toast.makeText(UIUtils.getContext(), diZhiLieBiaoModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts the occupation result only when both the request code and the result code are
        // 444. The returned names are comma-separated and shown space-separated, so "a,b" becomes
        // "a b". The id extra is stored as returned.
        if (requestCode == 444 && resultCode == 444) {
            String s = data.getStringExtra("congShiYu").replaceAll(",", " ");
            jmzx_tv_congShiYu.setText(s);
            shangChuangCongShiYuId = data.getStringExtra("congShiYuId");
        }
        // When the map screen returns result 611, the address list is reloaded so the new entry
        // appears.
        if (requestCode == 121 && resultCode == 611) {
            xuQiuDiZhiLieBiao();
        }
    }

    /**
     * Builds a multipart body from the form widgets and the stored id and code fields, and posts
     * it with a 120 000 ms connect timeout. On success it sets result 742 and closes the screen.
     * On failure it shows the server message and keeps the form.
     */
    private void uploadUserData() {
        // 请稍后...
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        // 修改展业信息
        RequestParams params = new RequestParams(Confing.xiuGaiZhanYeXinXiUrl);
        //设置是否是多文件上传
        params.setMultipart(true);
        params.setConnectTimeout(120 * 1000);
        // Both coordinates come from stored preferences, not from this form.
        params.addBodyParameter("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        params.addBodyParameter("weidu", PrefUtils.getString(Confing.LatPre, ""));
        params.addBodyParameter("csy", jmzx_tv_congShiYu.getText().toString().trim());
        params.addBodyParameter("provice", provincesCode);
        params.addBodyParameter("city", areaidCode);
        params.addBodyParameter("country", cityidCode);
        params.addBodyParameter("sid", shangChuangCongShiYuId);
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.addBodyParameter("mobile", zyrz_et_lianXiDianHua.getText().toString().trim());
        params.addBodyParameter("addressid", woDeDiZhiId);
        // fufangshi follows the same checkbox as daoDian, as "1" or "0".
        if (zyrz_rb_daoDianFuWu.isChecked()) {
            params.addBodyParameter("fufangshi", "1");
        } else {
            params.addBodyParameter("fufangshi", "0");
        }
        if (zyrz_rb_daoDianFuWu.isChecked()) {
            params.addBodyParameter("daoDian", "1");
        } else {
            params.addBodyParameter("daoDian", "0");
        }
        if (zyrz_rb_shangMengFuWu.isChecked()) {
            params.addBodyParameter("shangMeng", "1");
        } else {
            params.addBodyParameter("shangMeng", "0");
        }
        // The days are sent as the stored strings, and the times as the text shown in the two time
        // fields.
        params.addBodyParameter("zday", gongZuiRiStr1);
        params.addBodyParameter("fday", gongZuiRiStr2);
        params.addBodyParameter("ztime", zyrz_sp_gongZuoTime1.getText().toString().trim());
        params.addBodyParameter("ftime", zyrz_sp_gongZuoTime2.getText().toString().trim());

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed with WXPayModel only to read success and msg.
                WXPayModel mWXPayModel = mGson.fromJson(result, WXPayModel.class);
                if (mWXPayModel.isSuccess()) {
                    Toast.makeText(WoDeShengYi_geRenXGActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    setResult(742, intent); //在Activity结束之前，返回数据给调用者
                    finish();
                } else {
                    Toast.makeText(WoDeShengYi_geRenXGActivity.this, mWXPayModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure shows the exception text and leaves the form as it is for
                // another try.
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "失败=" + ex.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });

    }

    /**
     * Loads the province, city and area tree through postCacheData with no parameters and flattens
     * it into the six parallel lists. On success it opens the picker; on failure it shows the
     * server message.
     */
    private void dongTaiQuYuData() {
        // 请稍后...
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProvincesModel mProvincesModel = mGson.fromJson(result, ProvincesModel.class);
                if (mProvincesModel.isSuccess()) {
                    provincesListStr.clear();
                    provincesListCode.clear();
                    cictListStr.clear();
                    cictListCode.clear();
                    quYuListStrName.clear();
                    quYuListCode.clear();
                    // For each province i, its name and code are added at the same index, and
                    // exactly one city list and one area list are appended. This keeps all six
                    // lists aligned with the picker's first column.
                    for (int i = 0; i < mProvincesModel.getObj().size(); i++) {
                        provincesListStr.add(mProvincesModel.getObj().get(i).getProvince());
                        provincesListCode.add(mProvincesModel.getObj().get(i).getProvinceid());
                        List<String> cicitStr = new ArrayList<>();
                        List<String> cicitCode = new ArrayList<>();
                        List<List<String>> quYuStr = new ArrayList<>();
                        List<List<String>> quYuCode = new ArrayList<>();
                        for (int j = 0; j < mProvincesModel.getObj().get(i).getCities().size(); j++) {
                            cicitStr.add(mProvincesModel.getObj().get(i).getCities().get(j).getCity());
                            cicitCode.add(mProvincesModel.getObj().get(i).getCities().get(j).getCityid());
                            List<String> quYuStr_1 = new ArrayList<>();
                            List<String> quYuCode_1 = new ArrayList<>();
                            // A city whose areas list is null or empty gets the single blank entry
                            // below. The third picker column is then never empty, and index 0 is
                            // always valid for it.
                            if (mProvincesModel.getObj().get(i).getCities().get(j).getAreas() != null && mProvincesModel.getObj().get(i).getCities().get(j).getAreas().size() != 0) {
                                for (int k = 0; k < mProvincesModel.getObj().get(i).getCities().get(j).getAreas().size(); k++) {
                                    quYuStr_1.add(mProvincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getArea());
                                    quYuCode_1.add(mProvincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getAreaid());
                                }
                            } else {
                                // 没有区县的城市用空项占位，保持与城市列表下标对应
                                quYuStr_1.add("");
                                quYuCode_1.add("");
                            }
                            quYuStr.add(quYuStr_1);
                            quYuCode.add(quYuCode_1);
                        }
                        cictListStr.add(cicitStr);
                        cictListCode.add(cicitCode);
                        quYuListStrName.add(quYuStr);
                        quYuListCode.add(quYuCode);
                    }
                    // The dialog is closed before the picker opens, so the two never overlap.
                    ProgressDialogUtil.DisMisMessage();
                    dongTaiQuYuFuZHi();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), mProvincesModel.getMsg(), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows a three-column picker over the lists built by dongTaiQuYuData. The three indices it
     * returns pick both the display names and the matching codes.
     */
    private void dongTaiQuYuFuZHi() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // For example, province index 1, city 0 and area 2 give "province city area"
                // joined by single spaces. For a city with no areas, the area part is the blank
                // placeholder and the area code is empty.
                String s = provincesListStr.get(options1) + " " + cictListStr.get(options1).get(option2) + " " + quYuListStrName.get(options1).get(option2).get(options3);
                jmzx_tv_woDeDiZhi.setText(s);
                provincesCode = provincesListCode.get(options1);
                areaidCode = cictListCode.get(options1).get(option2);
                cityidCode = quYuListCode.get(options1).get(option2).get(options3);
            }
        }).setContentTextSize(22)
                .build();
        //三级选择器
        pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);
        pvOptions.show();
    }

    /**
     * Opens an hour-and-minute picker that starts at 00:00 today. The callback formats the chosen
     * Date as HH:mm, so five past nine in the morning gives "09:05". It writes the result into the
     * field chosen by fristGongZuoTime.
     */
    private void riQiBaseClick() {


        Calendar selectedDate = Calendar.getInstance(); // 选中日期
        // Zeroing hour, minute, second and millisecond makes the wheels open at 00:00 instead of
        // the current time.
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);
        selectedDate.set(Calendar.MILLISECOND, 0);
        Calendar startDate = Calendar.getInstance();  // 开始日期
        Calendar endDate = Calendar.getInstance();  // 结束日期
        // The year range only bounds the date wheels, which setType hides. Only the hour and
        // minute of the chosen Date are used.
        startDate.set(1900, 0, 1);
        endDate.set(2220, 11, 31);


        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // HH is the 24-hour field, so afternoon times read 13:00 to 23:59 rather than
                // using AM/PM.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                String qiDiaoTime = simpleDateFormat.format(date);
                if (fristGongZuoTime) {
                    zyrz_sp_gongZuoTime1.setText(qiDiaoTime);
                } else {
                    zyrz_sp_gongZuoTime2.setText(qiDiaoTime);
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentSize(17)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.fenLeiBack))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .build();

        pvTime.show();
    }
}
