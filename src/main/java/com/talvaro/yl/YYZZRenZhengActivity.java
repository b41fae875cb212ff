/*
 * Runs a screen where the user edits and submits an enterprise record. On creation it loads the
 * saved record for the stored user id and fills the form. The user then picks service days and
 * hours, a business field from another screen, an address from a list overlay, and a
 * province/city/district from a linked picker. Each picker writes both the visible text and a
 * hidden id or code kept in fields. Submission checks the visible fields, then sends a multipart
 * post built from them. Every network call shows a progress dialog that its callbacks dismiss, and
 * results from other screens return through onActivityResult under request codes 444 and 121.
 */
package com.talvaro.yl;

import android.app.Activity;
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
import com.talvaro.yl.f1Fragment.XuQiuWeiZhiMapActivity;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.DiZhiLieBiaoAdapter;
import com.talvaro.yl.f5Fragment.XGMPCSYActivity;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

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
 * The activity is its own click listener, so every clickable view registered in initUI is routed
 * through onClick and told apart by view id.
 */
public class YYZZRenZhengActivity extends Activity implements View.OnClickListener {
    private LinearLayout yyzz_ll_ziZhi;
    private EditText yyzr_et_tongYiSheHui;
    private EditText yyzr_et_faRenSiName;
    private EditText yyzr_et_gongSiName;
    private EditText zyrz_et_lianXiDianHua;
    private CheckBox zyrz_rb_daoDianFuWu;
    private CheckBox zyrz_rb_shangMengFuWu;
    private TextView zyru_tv_woDeChengShi;
    private LinearLayout jmzx_ll_congShiYu;
    private TextView jmzx_tv_shiMingType;
    private TextView jmzx_tv_woDeDiZhi;
    private TextView jmzx_tv_congShiYu;
    /**
     * Holds the parsed response of getMessage; it is only read inside that callback to fill the
     * form.
     */
    private DianPuXinXiHuiXianModel mingPianModel;
    private Gson mGson = new Gson();
    private TextView zyrz_tv_fuWuShiJian;
    private LinearLayout zurz_ll_fuWuShiJianClick;
    private LinearLayout zyrz_ll_timeShaiXuan;
    private TextView zyrz_sp_gongZuoTime1, zyrz_sp_gongZuoTime2;
    private Spinner zyrz_sp_gongZuoRi1, zyrz_sp_gongZuoRi2;
    private Intent intent;
    private boolean isKai_QiYeDianPu;
    private boolean isMingPianSet;

    /**
     * Six lists filled by dongTaiQuYuData: names and codes in parallel, nested province, then
     * province to city, then province to city to district. The same index triple reads a name and
     * its code, and the region picker depends on that alignment.
     */
    private List<String> provincesListStr = new ArrayList<>();
    private List<String> provincesListCode = new ArrayList<>();
    private List<List<String>> cictListStr = new ArrayList<>();
    private List<List<String>> cictListCode = new ArrayList<>();
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();
    private List<List<List<String>>> quYuListCode = new ArrayList<>();

    /**
     * These three codes are sent as p, c and x on upload. They start from the loaded record and
     * are overwritten only when the user confirms the region picker.
     */
    private String provincesCode = "";//省
    private String areaidCode = "";//市
    private String cityidCode = "";//区
    private String provincesStr = "";//省
    private String areaidStr = "";
    private String cityidStr = "";
    private LinearLayout f1_ll_diZhiLayout;
    private ListView f1_listView_diZhi;
    private LinearLayout f1_ll_xianZengDiZhi;
    private LinearLayout f1_ll_kongDiZhi;
    /**
     * Id of the chosen business field, sent as sid. It is loaded from the record, replaced by the
     * result of request 444, and passed back to that screen so it can show the current choice.
     */
    private String shangChuangCongShiYuId = "";
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Tells the shared time-picker callback which TextView to fill: true means the start time,
     * false means the end time. onClick sets it just before calling riQiBaseClick.
     */
    private boolean fristGongZuoTime = true;
    /**
     * Sent as addressid on upload. It is set from the loaded record or by tapping a row in the
     * address overlay.
     */
    private String woDeDiZhiId = "";
    /**
     * Latest address-list response. Row clicks index into its getObj() list, so it must be the
     * same model the current adapter was built from.
     */
    private DiZhiLieBiaoModel diZhiLieBiaoModel;
    /**
     * Weekday label strings sent as zday and fday. Both the spinner listeners and getMessage
     * update them, and whichever runs last wins.
     */
    private String gongZuiRiStr1 = "";
    private String gongZuiRiStr2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yyzz_ren_zheng);
        // ADJUST_PAN pans the window so the focused field stays visible above the soft keyboard,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initUI must run before getMessage, because the load callback writes into the views that
        // initUI looks up.
        initUI();
        getMessage();
    }

    private void initUI() {
        yyzz_ll_ziZhi = (LinearLayout) findViewById(R.id.yyzz_ll_ziZhi);
        yyzz_ll_ziZhi.setOnClickListener(this);
        yyzr_et_tongYiSheHui = (EditText) findViewById(R.id.yyzr_et_tongYiSheHui);
        yyzr_et_faRenSiName = (EditText) findViewById(R.id.yyzr_et_faRenSiName);
        yyzr_et_gongSiName = (EditText) findViewById(R.id.yyzr_et_gongSiName);
        zyrz_et_lianXiDianHua = (EditText) findViewById(R.id.zyrz_et_lianXiDianHua);
        zyrz_rb_daoDianFuWu = (CheckBox) findViewById(R.id.zyrz_rb_daoDianFuWu);
        zyrz_rb_shangMengFuWu = (CheckBox) findViewById(R.id.zyrz_rb_shangMengFuWu);
        LinearLayout zyru_ll_woDeDiZhi = (LinearLayout) findViewById(R.id.zyru_ll_woDeDiZhi);
        zyru_ll_woDeDiZhi.setOnClickListener(this);
        zyru_tv_woDeChengShi = (TextView) findViewById(R.id.zyru_tv_woDeChengShi);
        FrameLayout ljkd_iv_back = (FrameLayout) findViewById(R.id.ljkd_iv_back);
        ljkd_iv_back.setOnClickListener(this);
        LinearLayout zurz_ll_fuWuShiJianClick = (LinearLayout) findViewById(R.id.zurz_ll_fuWuShiJianClick);
        zurz_ll_fuWuShiJianClick.setOnClickListener(this);
        zyrz_tv_fuWuShiJian = (TextView) findViewById(R.id.zyrz_tv_fuWuShiJian);
        jmzx_ll_congShiYu = (LinearLayout) findViewById(R.id.jmzx_ll_congShiYu);
        jmzx_ll_congShiYu.setOnClickListener(this);
        jmzx_tv_congShiYu = (TextView) findViewById(R.id.jmzx_tv_congShiYu);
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
        //工作日选择++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        String[] planets1 = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日",};
        // Both spinners share the same seven weekday labels, so positions 0 to 6 mean the same day
        // in either one. getMessage maps saved day strings back onto these positions.
        ArrayAdapter<String> riQiAdapter1 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, planets1);
        riQiAdapter1.setDropDownViewResource(R.layout.drop_down_item);
        zyrz_sp_gongZuoRi1.setAdapter(riQiAdapter1);
        // The listener stores the displayed label, not the position, so the label text itself is
        // what gets uploaded as zday.
        zyrz_sp_gongZuoRi1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner) parent;
                gongZuiRiStr1 = (String) spinner.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // On no selection, only a toast is shown and the stored day string is left as it
                // was.
                Toast.makeText(getApplicationContext(), "没有改变的处理", Toast.LENGTH_LONG).show();
            }
        });
        ArrayAdapter<String> riQiAdapter2 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, planets1);
        riQiAdapter2.setDropDownViewResource(R.layout.drop_down_item);
        zyrz_sp_gongZuoRi2.setAdapter(riQiAdapter2);
        zyrz_sp_gongZuoRi2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner) parent;
                // Mirrors the first spinner: the end-day label is kept in gongZuiRiStr2 for the
                // upload's fday.
                gongZuiRiStr2 = (String) spinner.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getApplicationContext(), "没有改变的处理", Toast.LENGTH_LONG).show();
            }
        });
        //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++我的地址
        f1_ll_xianZengDiZhi = (LinearLayout) findViewById(R.id.f1_ll_xianZengDiZhi);
        f1_ll_xianZengDiZhi.setOnClickListener(this);
        f1_ll_kongDiZhi = (LinearLayout) findViewById(R.id.f1_ll_kongDiZhi);
        // The empty-list hint starts hidden. xuQiuDiZhiLieBiao shows it only when the server
        // returns zero addresses.
        f1_ll_kongDiZhi.setVisibility(View.GONE);
        f1_listView_diZhi = (ListView) findViewById(R.id.f1_listView_diZhi);
        f1_ll_diZhiLayout = (LinearLayout) findViewById(R.id.f1_ll_diZhiLayout);
        ImageView f1_img_guanBiDiZhi = (ImageView) findViewById(R.id.f1_img_guanBiDiZhi);
        f1_img_guanBiDiZhi.setOnClickListener(this);
        // A tap takes the id and address text at the same position in diZhiLieBiaoModel. It puts
        // the address into the city TextView, which the submit check requires to be non-empty,
        // then closes the overlay.
        f1_listView_diZhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                woDeDiZhiId = diZhiLieBiaoModel.getObj().get(position).getId();
                zyru_tv_woDeChengShi.setText(diZhiLieBiaoModel.getObj().get(position).getAddress());
                f1_ll_diZhiLayout.setVisibility(View.GONE);
            }
        });
    }

    //==============================================================================================获取名片
    private void getMessage() {
        // Posts the stored user id. On a successful response every form field, checkbox, spinner
        // and hidden id/code is filled from the record. If success is false the form keeps its
        // empty defaults, and only the dialog is closed.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<>();
        params.put("id", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.qiYeDianPuUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                mingPianModel = mGson.fromJson(result, DianPuXinXiHuiXianModel.class);
                if (mingPianModel.isSuccess()) {
                    yyzr_et_tongYiSheHui.setText(mingPianModel.getObj().getXinyongma());
                    yyzr_et_faRenSiName.setText(mingPianModel.getObj().getName());
                    yyzr_et_gongSiName.setText(mingPianModel.getObj().getUsername());

                    zyrz_et_lianXiDianHua.setText(mingPianModel.getObj().getStorephone());

                    jmzx_tv_congShiYu.setText(mingPianModel.getObj().getCsy());
                    shangChuangCongShiYuId = mingPianModel.getObj().getSid();
                    zyru_tv_woDeChengShi.setText(mingPianModel.getObj().getAddressss());
                    woDeDiZhiId = mingPianModel.getObj().getAddressid();
                    // The summary is built only when a start day exists; otherwise it stays empty
                    // and submission will ask for a service time. Example: zday "星期一", fday "星期五",
                    // ztime "09:00", ftime "18:00" gives "星期一 至 星期五  09:00 至 18:00".
                    if (!TextUtils.isEmpty(mingPianModel.getObj().getZday())) {
                        zyrz_tv_fuWuShiJian.setText(mingPianModel.getObj().getZday() + " 至 " + mingPianModel.getObj().getFday() + "  " + mingPianModel.getObj().getZtime() + " 至 " + mingPianModel.getObj().getFtime());
                    }
                    // Maps the saved start day onto the spinner position in planets1 order, e.g.
                    // "星期三" selects 2. A string that is not in the list leaves the spinner where
                    // it was.
                    if ("星期一".equals(mingPianModel.getObj().getZday())) {
                        zyrz_sp_gongZuoRi1.setSelection(0);
                    } else if ("星期二".equals(mingPianModel.getObj().getZday())) {
                        zyrz_sp_gongZuoRi1.setSelection(1);
                    } else if ("星期三".equals(mingPianModel.getObj().getZday())) {
                        zyrz_sp_gongZuoRi1.setSelection(2);
                    } else if ("星期四".equals(mingPianModel.getObj().getZday())) {
                        zyrz_sp_gongZuoRi1.setSelection(3);
                    } else if ("星期五".equals(mingPianModel.getObj().getZday())) {
                        zyrz_sp_gongZuoRi1.setSelection(4);
                    } else if ("星期六".equals(mingPianModel.getObj().getZday())) {
                        zyrz_sp_gongZuoRi1.setSelection(5);
                    } else if ("星期日".equals(mingPianModel.getObj().getZday())) {
                        zyrz_sp_gongZuoRi1.setSelection(6);
                    }
                    // Same mapping for the end day on the second spinner.
                    if ("星期一".equals(mingPianModel.getObj().getFday())) {
                        zyrz_sp_gongZuoRi2.setSelection(0);
                    } else if ("星期二".equals(mingPianModel.getObj().getFday())) {
                        zyrz_sp_gongZuoRi2.setSelection(1);
                    } else if ("星期三".equals(mingPianModel.getObj().getFday())) {
                        zyrz_sp_gongZuoRi2.setSelection(2);
                    } else if ("星期四".equals(mingPianModel.getObj().getFday())) {
                        zyrz_sp_gongZuoRi2.setSelection(3);
                    } else if ("星期五".equals(mingPianModel.getObj().getFday())) {
                        zyrz_sp_gongZuoRi2.setSelection(4);
                    } else if ("星期六".equals(mingPianModel.getObj().getFday())) {
                        zyrz_sp_gongZuoRi2.setSelection(5);
                    } else if ("星期日".equals(mingPianModel.getObj().getFday())) {
                        zyrz_sp_gongZuoRi2.setSelection(6);
                    }
                    // The time TextViews get the raw saved strings. The upload reads these views
                    // directly, so resubmitting unchanged sends the same times.
                    zyrz_sp_gongZuoTime1.setText(mingPianModel.getObj().getZtime());
                    zyrz_sp_gongZuoTime2.setText(mingPianModel.getObj().getFtime());
                    // The days are assigned directly as well, so the upload has the saved days
                    // even before either spinner reports a selection.
                    gongZuiRiStr1 = mingPianModel.getObj().getZday();
                    gongZuiRiStr2 = mingPianModel.getObj().getFday();
                    jmzx_tv_woDeDiZhi.setText(mingPianModel.getObj().getAddress());
                    // Loading the codes here means a resubmit without reopening the region picker
                    // sends the saved p, c and x values.
                    provincesCode = mingPianModel.getObj().getP();
                    areaidCode = mingPianModel.getObj().getC();
                    cityidCode = mingPianModel.getObj().getX();
                    // Only the string "1" checks the box; null or any other value clears it. This
                    // matches the "1"/"0" encoding the upload sends.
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
                // The dialog is closed whether or not the response reported success.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String errorMessage) {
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
    public void onClick(View v) {
        // Several cases start other screens whose answers come back in onActivityResult. The two
        // time cases share one picker and are told apart by fristGongZuoTime.
        switch (v.getId()) {
            case R.id.ljkd_iv_back://返回
                finish();
                break;
            case R.id.yyzz_ll_ziZhi:
                intent = new Intent(getApplicationContext(), YYZZRenZhengActivity3.class);
                startActivity(intent);
                break;
            case R.id.mps_btn_upload://提交
                // The checks stop at the first empty item with a toast, so each tap shows at most
                // one message. The upload runs only when all pass, including at least one
                // service-mode checkbox being ticked.
                if (TextUtils.isEmpty(yyzr_et_gongSiName.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入公司名字", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(yyzr_et_faRenSiName.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入法人姓名", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(yyzr_et_tongYiSheHui.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入信用代码", Toast.LENGTH_LONG).show();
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
                // This text is non-empty only after a record with a start day was loaded, or after
                // the time panel's save, which itself requires both times.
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
                uploadUserData();
                break;
            case R.id.zyru_ll_woDeDiZhi://选择我的地址
                xuQiuDiZhiLieBiao();
                break;
            case R.id.f1_img_guanBiDiZhi://关闭我的地址
                f1_ll_diZhiLayout.setVisibility(View.GONE);
                break;
            case R.id.f1_ll_xianZengDiZhi://添加新的地址
                intent = new Intent(getApplicationContext(), XuQiuWeiZhiMapActivity.class);
                // Request code 121 pairs with the check in onActivityResult, where result code 611
                // reloads the address list.
                startActivityForResult(intent, 121);
                break;
            case R.id.zurz_ll_fuWuShiJianClick://显示服务时间选择
                zyrz_ll_timeShaiXuan.setVisibility(View.VISIBLE);
                break;
            case R.id.zyrz_tv_baoCun://保存
                // Saving the time panel requires both time TextViews to be filled. The weekday
                // spinners always hold a selection, so they are not checked.
                if (TextUtils.isEmpty(zyrz_sp_gongZuoTime1.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请选择起始时间", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(zyrz_sp_gongZuoTime2.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请选择结束时间", Toast.LENGTH_LONG).show();
                    return;
                }
                // The summary becomes a fixed marker, not the chosen times. The actual times are
                // read from the two time TextViews at upload.
                zyrz_tv_fuWuShiJian.setText("已选择");
                zyrz_ll_timeShaiXuan.setVisibility(View.GONE);//服务时间选择隐藏
                break;
            case R.id.jmzx_ll_congShiYu://选择从事于
                intent = new Intent(YYZZRenZhengActivity.this, XGMPCSYActivity.class);
                // The current id and name are passed only when both are present; otherwise empty
                // strings are sent, so the other screen always receives both extras.
                if (!TextUtils.isEmpty(shangChuangCongShiYuId) && !TextUtils.isEmpty(jmzx_tv_congShiYu.getText().toString().trim())) {
                    intent.putExtra("shangChuangCongShiYuId", shangChuangCongShiYuId);
                    intent.putExtra("congShiYuName", jmzx_tv_congShiYu.getText().toString().trim());
                } else {
                    intent.putExtra("shangChuangCongShiYuId", "");
                    intent.putExtra("congShiYuName", "");
                }
                startActivityForResult(intent, 444);
                break;
            case R.id.jmzx_ll_woDeDiZhi://服务区域(选择省市区)
                dongTaiQuYuData();
                break;
            case R.id.zyrz_sp_gongZuoTime1://起始时间
                fristGongZuoTime = true;
                riQiBaseClick();
                break;
            case R.id.zyrz_sp_gongZuoTime2://结束时间
                fristGongZuoTime = false;
                riQiBaseClick();
                break;
        }
    }

    //我的地址页面
    private void xuQiuDiZhiLieBiao() {
        // The overlay becomes visible as soon as any successful response arrives, before parsing,
        // so it stays open with its close button even when success is false. The adapter gets a
        // delete callback that routes to shanChuDiZhiClick.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.xuQiuDiZhiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                f1_ll_diZhiLayout.setVisibility(View.VISIBLE);
                DiZhiLieBiaoModel model = mGson.fromJson(result, DiZhiLieBiaoModel.class);
                if (model.isSuccess()) {
                    diZhiLieBiaoModel = model;
                    // With zero addresses the empty hint is shown, and the list still gets a fresh
                    // adapter over the empty model.
                    if (diZhiLieBiaoModel.getObj().size() == 0) {
                        f1_ll_kongDiZhi.setVisibility(View.VISIBLE);
                    } else {
                        f1_ll_kongDiZhi.setVisibility(View.GONE);
                    }
                    f1_listView_diZhi.setAdapter(new DiZhiLieBiaoAdapter(diZhiLieBiaoModel, new DiZhiLieBiaoAdapter.ShangChuDiZhiClick() {
                        @Override
                        public void shangChuDiZhiWithID(String diZhiId) {
                            shanChuDiZhiClick(diZhiId);
                        }
                    }));
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String errorMessage) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts the address id for deletion. On success it calls xuQiuDiZhiLieBiao again, so the list
     * and diZhiLieBiaoModel are rebuilt together and row positions stay aligned with the model. On
     * failure the server's msg is shown.
     */
    private void shanChuDiZhiClick(String diZhiId) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<>();
        params.put("id", diZhiId);
        Xutils.getInstance().post(Confing.xuQiuShanChuDiZhiUrl, params, new Xutils.XCallBack() {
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
            public void onBackError(String errorMessage) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    //返回参数的
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Both request and result code must be 444. The returned comma-separated names are shown
        // space-separated, e.g. "a,b" becomes "a b", while the id string is stored exactly as
        // returned.
        if (requestCode == 444 && resultCode == 444) {
            String congShiYu = returnedIntent.getStringExtra("congShiYu").replaceAll(",", " ");
            jmzx_tv_congShiYu.setText(congShiYu);
            shangChuangCongShiYuId = returnedIntent.getStringExtra("congShiYuId");
        }
        // The map screen started with 121 answers 611 when the list should change, and the address
        // list is then reloaded from the server.
        if (requestCode == 121 && resultCode == 611) {
            xuQiuDiZhiLieBiao();
        }
    }

    // ======================================================================================上传信息
    private void uploadUserData() {
        // Builds a multipart post from the current field values. On success it sets result 742 and
        // finishes so the calling screen can react. On failure the screen stays open showing the
        // server message or the exception text.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        RequestParams params = new RequestParams(Confing.qiYeMingPianSetUrl);
        params.setMultipart(true);
        // 2 * 60 * 1000 = 120000 ms, a two-minute connect timeout for the multipart request.
        params.setConnectTimeout(2 * 60 * 1000);
        params.addBodyParameter("id", PrefUtils.getString(Confing.userIDPre, ""));
        params.addBodyParameter("username", yyzr_et_faRenSiName.getText().toString().trim());//法人姓名
        params.addBodyParameter("companyname", yyzr_et_gongSiName.getText().toString().trim());//公司名字
        params.addBodyParameter("csy", jmzx_tv_congShiYu.getText().toString().trim());//从事于
        params.addBodyParameter("sid", shangChuangCongShiYuId);//从事于id
        params.addBodyParameter("p", provincesCode);
        params.addBodyParameter("c", areaidCode);
        params.addBodyParameter("x", cityidCode);
        params.addBodyParameter("storephone", zyrz_et_lianXiDianHua.getText().toString().trim());//电话
        params.addBodyParameter("xinyongma", yyzr_et_tongYiSheHui.getText().toString().trim());//社会统一信用代码
        params.addBodyParameter("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        params.addBodyParameter("weidu", PrefUtils.getString(Confing.LatPre, ""));
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // This is the id from the loaded record or from the last tapped address row, whichever
        // came last.
        params.addBodyParameter("addressid", woDeDiZhiId);//地址id
        // Each checkbox becomes "1" or "0", the same encoding getMessage reads back.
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
        // These are the label strings held in the fields, not spinner positions.
        params.addBodyParameter("zday", gongZuiRiStr1);//时间1
        params.addBodyParameter("fday", gongZuiRiStr2);//时间2
        params.addBodyParameter("ztime", zyrz_sp_gongZuoTime1.getText().toString().trim());//具体时间
        params.addBodyParameter("ftime", zyrz_sp_gongZuoTime2.getText().toString().trim());//具体时间
        // onCache returns false, so a cached copy is not accepted as the result, and onSuccess
        // handles the response.
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                WXPayModel yanZhengModel = mGson.fromJson(result, WXPayModel.class);
                if (yanZhengModel.isSuccess()) {
                    Toast.makeText(YYZZRenZhengActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    // The result is set before finish so it reaches the activity that started this
                    // screen for a result.
                    setResult(742, intent);
                    finish();
                } else {
                    Toast.makeText(YYZZRenZhengActivity.this, yanZhengModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The dialog is dismissed after the toast on both branches. On success, finish has
                // already been requested by this point.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "失败=" + ex.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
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

    //动态地区点击
    private void dongTaiQuYuData() {
        // Fetches the region tree through postCacheData with no parameters and flattens it into
        // the six parallel lists. The dialog is dismissed before the picker opens.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProvincesModel houTaiCateoriesJiChuModel = mGson.fromJson(result, ProvincesModel.class);
                if (houTaiCateoriesJiChuModel.isSuccess()) {
                    provincesListStr.clear();
                    provincesListCode.clear();
                    // Each province appends exactly one entry to every top-level list, so index a
                    // lines up across all six lists.
                    for (int a = 0; a < houTaiCateoriesJiChuModel.getObj().size(); a++) {
                        provincesListStr.add(houTaiCateoriesJiChuModel.getObj().get(a).getProvince());
                        provincesListCode.add(houTaiCateoriesJiChuModel.getObj().get(a).getProvinceid());
                        List<String> cictList01Str = new ArrayList<>();
                        List<String> cictList01Code = new ArrayList<>();
                        List<List<String>> quYuList02Str = new ArrayList<>();
                        List<List<String>> quYuList02Code = new ArrayList<>();
                        for (int b = 0; b < houTaiCateoriesJiChuModel.getObj().get(a).getCities().size(); b++) {
                            cictList01Str.add(houTaiCateoriesJiChuModel.getObj().get(a).getCities().get(b).getCity());
                            cictList01Code.add(houTaiCateoriesJiChuModel.getObj().get(a).getCities().get(b).getCityid());
                            List<String> quYuList03Str = new ArrayList<>();
                            List<String> quYuList03Code = new ArrayList<>();
                            // When a city has areas, its names and codes are copied in order.
                            // Otherwise the single "" entry means the third wheel shows one blank
                            // item, and confirming it yields text ending in a space and a
                            // cityidCode of "".
                            if (houTaiCateoriesJiChuModel.getObj().get(a).getCities().get(b).getAreas() != null &&
                                    houTaiCateoriesJiChuModel.getObj().get(a).getCities().get(b).getAreas().size() != 0) {
                                for (int c = 0; c < houTaiCateoriesJiChuModel.getObj().get(a).getCities().get(b).getAreas().size(); c++) {
                                    quYuList03Str.add(houTaiCateoriesJiChuModel.getObj().get(a).getCities().get(b).getAreas().get(c).getArea());
                                    quYuList03Code.add(houTaiCateoriesJiChuModel.getObj().get(a).getCities().get(b).getAreas().get(c).getAreaid());
                                }
                                quYuList02Str.add(quYuList03Str);
                                quYuList02Code.add(quYuList03Code);
                            } else {
                                // 没有区县的城市也占一个位置，保持与城市列表下标对应
                                quYuList03Str.add("");
                                quYuList03Code.add("");
                                quYuList02Str.add(quYuList03Str);
                                quYuList02Code.add(quYuList03Code);
                            }
                        }
                        cictListStr.add(cictList01Str);
                        cictListCode.add(cictList01Code);
                        quYuListStrName.add(quYuList02Str);
                        quYuListCode.add(quYuList02Code);
                    }
                    ProgressDialogUtil.DisMisMessage();
                    // The picker opens only after the lists are fully built, because setPicker
                    // reads them at that moment.
                    dongTaiQuYuFuZHi();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), houTaiCateoriesJiChuModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String errorMessage) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a linked three-wheel picker over the name lists. On confirm, the three indices both
     * compose the display text and look up the codes sent on upload.
     */
    private void dongTaiQuYuFuZHi() {
        //条件选择器
        OptionsPickerView optionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Example: indices (0, 1, 2) give provincesListStr[0] + " " + cictListStr[0][1] +
                // " " + quYuListStrName[0][1][2], and the codes come from the same positions in
                // the code lists.
                String tx = provincesListStr.get(options1) + " " + cictListStr.get(options1).get(option2)
                        + " " + quYuListStrName.get(options1).get(option2).get(options3);
                jmzx_tv_woDeDiZhi.setText(tx);
                provincesCode = provincesListCode.get(options1);
                areaidCode = cictListCode.get(options1).get(option2);
                cityidCode = quYuListCode.get(options1).get(option2).get(options3);
            }
        })

                .setContentTextSize(22)
                .build();
        // Only names are handed to the picker. Codes are resolved in the callback from the
        // parallel code lists using the same indices.
        optionPicker.setPicker(provincesListStr, cictListStr, quYuListStrName);
        optionPicker.show();
    }

    //时间选择器
    private void riQiBaseClick() {
        // c is today at 00:00:00.000 and serves as the default, so the hour and minute wheels open
        // at 00:00.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);//小时
        c.set(Calendar.MINUTE, 0);//分钟
        c.set(Calendar.SECOND, 0);//秒
        c.set(Calendar.MILLISECOND, 0);//毫秒
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is January 1, 1900 to December 31, 2220. Only
        // hour and minute are shown, so the range bounds just the hidden date part.
        startDate.set(1900, 0, 1);
        endDate.set(2220, 11, 31);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // "HH:mm" gives zero-padded 24-hour text, e.g. 9:05 pm becomes "21:05". This is
                // the string uploaded as ztime or ftime.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String time2 = format.format(date);
                // fristGongZuoTime is read when the user confirms, and it still holds the value
                // set by the click that opened this picker.
                if (fristGongZuoTime) {
                    zyrz_sp_gongZuoTime1.setText(time2);
                } else {
                    zyrz_sp_gongZuoTime2.setText(time2);
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})// 只显示时、分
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
                .setTitleBgColor(getResources().getColor(R.color.fenLeiBack))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDate(c)//默认时间
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        // Each click builds a new picker. A TextView is written only when the user confirms, and
        // cancel leaves both times unchanged.
        pvTime.show();
    }
}
