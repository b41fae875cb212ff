/*
 * Lets a user set up a paid red-packet promotion (total amount, packet count, claim range and a
 * passphrase) and pay for it. On creation the screen builds its listeners and then asks the server
 * for the limits and fees. The server response fills `model` and `feiYongLvLv`, which drive the
 * hints, the live fee text and every validation step. Tapping the promote button runs
 * `tuiGuangData`, which validates the input and opens the pay panel. Confirming there calls
 * `uploadData`, which posts the order and starts Alipay on a worker thread or WeChat Pay. Payment
 * success arrives either through `mHandler` (Alipay) or through an EventBus message, and both
 * close the screen.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.dianPutuiGuang.model.FaHongBaoXianZhiModel;
import com.talvaro.yl.pay.PayResult;
import com.talvaro.yl.utils.BuySuccessDialog;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.WXPayUtils;
import com.talvaro.yl.utils.Xutils;
import com.talvaro.yl.wxapi.MessageModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//发红包营流
public class HongBaoYingLiuActivity extends Activity {
    /**
     * Holds the total amount. It is sent as "price" and must be a whole multiple of
     * `model.getObj().getPrice()` before an order can be placed.
     */
    private EditText                  hbyl_et_eDu;
    private EditText                  hbyl_et_hongBaoGeShu;
    private TextView                  hbyl_et_juLi;
    private TextView                  hbyl_et_kouLing;
    /**
     * Stays null until the first response to `pingTaiRenZheng`, and each later response replaces
     * it. It supplies the amount step (`getPrice`), the per-packet average (`getPriceavg`) and the
     * per-packet fee (`getPricefee`).
     */
    private FaHongBaoXianZhiModel     model;
    /**
     * Upper limit for the count field. It is recomputed when the count field gains focus while an
     * amount is entered, and from the current amount before each limit check.
     */
    private Double                    hongBaoGeShu            = 0.0;//红包最多发个数
    private List<String>              kouLing_list;
    private Dialog                    refreshDialog;
    /**
     * Gives two decimals for the pay panel text and for `zhiFuJinE_UB`. The TextWatchers below
     * print the raw `Double` instead, so 102.0 shows as "102.0U币" there but as "102.00" in the
     * panel.
     */
    DecimalFormat                     df                      = new DecimalFormat("0.00");
    private TextView                  hbyl_tv_feiYong;
    /**
     * Per-packet fee copied from `pricefee` on a successful limits response. It stays null until
     * then, and the count watcher re-requests the limits while it is null.
     */
    private Double                    feiYongLvLv;
    /**
     * `storeId`, `tuiGuanType` and `fuWuID` are filled from the Intent in `initUI` and sent as
     * "shopid", "type" and "infoid". `tuiGuanType` "1" also selects the personal-promotion
     * endpoints.
     */
    private String                    storeId                 = "";
    private String                    tuiGuanType             = "";
    private String                    fuWuID                  = "";
    /**
     * Both stay empty until the map screen returns a position. While `latitudStr` is empty, both
     * upload methods send the location stored in PrefUtils instead.
     */
    private String                    latitudStr              = "";
    private String                    longitudeStr            = "";
    /**
     * Range code. It starts at "1", is handed to the map screen, is replaced by the map result,
     * and is sent as "hongbaotype".
     */
    private String                    fanWeiType              = "1";
    /**
     * Seeded from the stored current city and district in `initUI`, overwritten by the map result,
     * and sent as "cityname" and "countyname".
     */
    private String                    dingWeiCict             = "";
    private String                    dingWeiQuXiao           = "";

    /**
     * Payment panel. `tuiGuangData` shows it; the cancel button, a successful payment and the
     * U-coin success path hide it.
     */
    private LinearLayout              gmdk_ll_all_layout;//去支付布局
    Gson                              mGson                   = new Gson();
    private BuySuccessDialog          buySuccessDialog;
    private TextView                  gmdk_tv_fuKuanJinE;//去支付的付款金额
    private CheckBox                  gmdk_cb_zhiFuBao;//支付宝支付
    private CheckBox                  gmdk_cb_weiXin;//微信支付
    /**
     * Set by `tuiGuangData` to the formatted total. `UbZhiFuData` passes it to the success dialog,
     * so the dialog shows the amount from the last `tuiGuangData` run, not a fresh calculation.
     */
    private String                    zhiFuJinE_UB            = "";//U币支付传参的金额

    /**
     * These accessors read and replace the same fields that `initUI` fills from the Intent.
     * Whatever value they hold when an upload method runs is what goes into the request.
     */
    public String getFuWuID() {
        return fuWuID;
    }
    public void setFuWuID(String fuWuID) {
        this.fuWuID = fuWuID;
    }
    public void setTuiGuanType(String tuiGuanType) {
        this.tuiGuanType = tuiGuanType;
    }
    public String getTuiGuanType() {
        return tuiGuanType;
    }
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    public String getStoreId() {
        return storeId;
    }
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens, so the input fields
        // stay in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_dptg_hbyl);
        // `initUI` must run first: the limits callback from `pingTaiRenZheng` writes the amount
        // hint into `hbyl_et_eDu`, which only exists after `findViewById`.
        initUI();
        pingTaiRenZheng();
    }

    private void initUI() {
        // Registration is needed for `onMessageEvent` to receive payment completion. It is paired
        // with the unregister in `onDestroy`.
        EventBus.getDefault().register(this);
        dingWeiCict = PrefUtils.getString("dangQianChengShiStr_Pre", "");
        dingWeiQuXiao = PrefUtils.getString("dangQianQuOrXianStr_Pre", "");
        Intent intent = getIntent();
        storeId = intent.getStringExtra("storeId");//大牌推广传入的店铺ID
        tuiGuanType = intent.getStringExtra("tuiGuangType");
        // The "tuiGuangType" extra must be present because `equals` is called on it. Only type "1"
        // reads "fuWuID"; otherwise `fuWuID` stays "" and "infoid" is sent empty.
        if (tuiGuanType.equals("1")) {//个人推广时传入的
            fuWuID = intent.getStringExtra("fuWuID");//个人推广时候的服务ID
        }

        hbyl_tv_feiYong = findViewById(R.id.hbyl_tv_feiYong);//费用

        //立即推广
        findViewById(R.id.hbyl_btn_liJiTuiGuang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuiGuangData();
            }
        });

        //口令
        kouLing_list = new ArrayList<>();
        // List order defines the picker rows. `danXuan` maps the chosen row index straight back
        // into this list.
        kouLing_list.add("恭喜发财");
        kouLing_list.add("发发发发");
        kouLing_list.add("大吉大利");
        kouLing_list.add("财运亨通");
        kouLing_list.add("欣欣向荣");
        kouLing_list.add("天天快乐");
        kouLing_list.add("吉祥如意");
        kouLing_list.add("马到成功");
        kouLing_list.add("优惠活动");
        kouLing_list.add("免费福利");
        kouLing_list.add("开业优惠");
        kouLing_list.add("优惠折扣");

        //口令选择
        findViewById(R.id.hbyl_ll_kouLing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                danXuan();
            }
        });

        hbyl_et_eDu = findViewById(R.id.hbyl_et_eDu);//总额度
        hbyl_et_hongBaoGeShu = findViewById(R.id.hbyl_et_hongBaoGeShu);//红包数量
        hbyl_et_juLi = findViewById(R.id.hbyl_et_juLi);//领取距离
        hbyl_et_kouLing = findViewById(R.id.hbyl_et_kouLing);//口令

        //红包个数
        hbyl_et_hongBaoGeShu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Example: amount 100 and `getPriceavg` 5 give 100 / 5 = 20.0, so the hint reads
                // "上限20.0个". If the limits response has not arrived or was unsuccessful, a toast
                // is shown and the screen is closed instead.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(hbyl_et_eDu.getText().toString().trim())) {
                        if (model != null && model.isSuccess()) {
                            Double eDu = Double.valueOf(hbyl_et_eDu.getText().toString());
                            hongBaoGeShu = eDu / model.getObj().getPriceavg();
                            //最多可以发放这个数量红包
                            hbyl_et_hongBaoGeShu.setHint("上限" + String.valueOf(hongBaoGeShu) + "个");
                        } else {
                            Toast.makeText(getApplicationContext(), "费率错误,请联系管理员", Toast.LENGTH_LONG)
                                 .show();
                            HongBaoYingLiuActivity.this.finish();
                        }
                    }
                }

            }
        });

        //额度
        hbyl_et_eDu.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the amount resets the fee text and clears the count. Clearing the count
                // fires the count watcher with an empty amount, which writes "0.00U币" again.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    hbyl_tv_feiYong.setText("0.00U币");
                    hbyl_et_hongBaoGeShu.setText("");
                    hbyl_et_hongBaoGeShu.setHint("红包份数");
                } else {
                    // Fee = count × `feiYongLvLv` + amount. Example: amount 100, count 20, rate
                    // 0.1 gives 20 × 0.1 + 100 = 102.0, shown as "102.0U币".
                    if (!TextUtils.isEmpty(hbyl_et_eDu.getText().toString().trim())
                            && !TextUtils.isEmpty(hbyl_et_hongBaoGeShu.getText().toString().trim())
                            && feiYongLvLv != null) {
                        Double eDuDouble = Double.valueOf(hbyl_et_eDu.getText().toString().trim());
                        Double hongBaoDouble = Double.valueOf(hbyl_et_hongBaoGeShu.getText()
                                                                                  .toString()
                                                                                  .trim());
                        Double jieSuanJinE = hongBaoDouble * feiYongLvLv;
                        Double feiYong = jieSuanJinE + eDuDouble;
                        hbyl_tv_feiYong.setText(feiYong + "U币");
                    }
                }
            }
            @Override public void afterTextChanged(Editable s) {

            }
        });

        //发放个数
        hbyl_et_hongBaoGeShu.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the count is cleared but an amount remains, `shuLiangDouble` stays 0.0
                // because the field is empty. The fee then equals the amount alone; for example,
                // amount 100 shows "100.0U币".
                if (TextUtils.isEmpty(s.toString().trim())) {
                    if (!TextUtils.isEmpty(hbyl_et_eDu.getText().toString().trim())) {
                        // A missing rate triggers a new limits request instead of a calculation.
                        // The fee text updates only on the next edit after the response arrives.
                        if (feiYongLvLv == null) {
                            pingTaiRenZheng();
                        } else {
                            Double jinEDouble = Double.valueOf(hbyl_et_eDu.getText()
                                                                          .toString()
                                                                          .trim());
                            Double shuLiangDouble = 0.0;
                            if (!TextUtils.isEmpty(hbyl_et_hongBaoGeShu.getText().toString().trim())) {
                                shuLiangDouble = Double.valueOf(hbyl_et_hongBaoGeShu.getText()
                                                                                    .toString()
                                                                                    .trim());
                            }
                            Double jieSuanJinE = shuLiangDouble * feiYongLvLv;
                            Double feiYong = jieSuanJinE + jinEDouble;
                            hbyl_tv_feiYong.setText(feiYong + "U币");
                        }
                    } else {
                        hbyl_tv_feiYong.setText("0.00U币");
                    }
                } else {
                    // Same formula as the amount watcher, guarded against a missing rate. Example:
                    // amount 50, count 10, rate 0.2 gives 10 × 0.2 + 50 = 52.0.
                    if (!TextUtils.isEmpty(hbyl_et_eDu.getText().toString().trim())
                            && !TextUtils.isEmpty(hbyl_et_hongBaoGeShu.getText().toString().trim())) {
                        if (feiYongLvLv == null) {
                            pingTaiRenZheng();
                        } else {
                            Double orderPrice = Double.valueOf(hbyl_et_eDu.getText()
                                                                          .toString()
                                                                          .trim());
                            Double shuLiangDouble = Double.valueOf(hbyl_et_hongBaoGeShu.getText()
                                                                                       .toString()
                                                                                       .trim());
                            Double jieSuanJinE = shuLiangDouble * feiYongLvLv;
                            Double feiYong = jieSuanJinE + orderPrice;
                            hbyl_tv_feiYong.setText(feiYong + "U币");
                        }
                    }
                }
            }
            @Override public void afterTextChanged(Editable s) {

            }
        });

        gmdk_ll_all_layout = findViewById(R.id.gmdk_ll_all_layout);
        gmdk_tv_fuKuanJinE = findViewById(R.id.gmdk_tv_fuKuanJinE);
        gmdk_cb_zhiFuBao = findViewById(R.id.gmdk_cb_zhiFuBao);
        gmdk_cb_weiXin = findViewById(R.id.gmdk_cb_weiXin);
        Button gmdk_btn_quXiaoZhiFu = findViewById(R.id.gmdk_btn_quXiaoZhiFu);
        Button gmdk_btn_queRenZhiFu = findViewById(R.id.gmdk_btn_queRenZhiFu);

        // Cancelling only hides the panel. Nothing is sent, and the fields keep their values.
        gmdk_btn_quXiaoZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
        });
        gmdk_btn_queRenZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One of the two boxes must be checked. `uploadData` reads `gmdk_cb_zhiFuBao` to
                // choose both the "typey" value and the payment SDK.
                if (gmdk_cb_zhiFuBao.isChecked() || gmdk_cb_weiXin.isChecked()) {
                    uploadData();
                } else {
                    Toast.makeText(getApplicationContext(), "请选择支付方式", Toast.LENGTH_LONG)
                         .show();
                }
            }
        });

        // The two listeners make the boxes mutually exclusive. Checking one unchecks the other,
        // but unchecking never checks the other, so both can end up off.
        gmdk_cb_zhiFuBao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gmdk_cb_weiXin.setChecked(false);
                }
            }
        });
        gmdk_cb_weiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gmdk_cb_zhiFuBao.setChecked(false);
                }
            }
        });

        //返回
        findViewById(R.id.bxd_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HongBaoYingLiuActivity.this.finish();
            }
        });

        //设置距离
        findViewById(R.id.hbyl_ll_sheZhiJuLi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current range code so the map screen can start from it. Its answer
                // comes back to `onActivityResult` under request code 111.
                Intent intent = new Intent(getApplicationContext(), HongBaoWeiZhiMapActivity.class);
                intent.putExtra("juLiType", fanWeiType);
                startActivityForResult(intent, 111);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with code 222 for request 111 is applied. Any other result, including
        // backing out, leaves the location, range and city fields unchanged.
        if (requestCode == 111 && resultCode == 222) {
            latitudStr = String.valueOf(data.getDoubleExtra("latitudStr", 0));
            longitudeStr = String.valueOf(data.getDoubleExtra("longitudeStr", 0));
            fanWeiType = data.getStringExtra("fanWeiType");
            dingWeiCict = data.getStringExtra("dingWeiCict");
            dingWeiQuXiao = data.getStringExtra("dingWeiQuXiao");
            // Maps the range code to its label. Any other code leaves the label as it was, while
            // `fanWeiType` still takes the new value.
            if (fanWeiType.equals("1")) {
                hbyl_et_juLi.setText("一公里");
            } else if (fanWeiType.equals("3")) {
                hbyl_et_juLi.setText("三公里");
            } else if (fanWeiType.equals("4")) {
                hbyl_et_juLi.setText("全区/县");
            } else if (fanWeiType.equals("5")) {
                hbyl_et_juLi.setText("全市");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here keeps EventBus from holding this finished Activity and from
        // delivering events to it.
        super.onDestroy();
        // 注销
        EventBus.getDefault()
                .unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel user) {
        // A "支付完成" message hides the pay panel if it is open, shows success and closes the screen.
        // Any other message is ignored.
        if (user.getMsg()
                .equals("支付完成")) {
            if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
            Toast.makeText(getApplicationContext(), "推广成功", Toast.LENGTH_LONG)
                 .show();
            finish();
        }
    }

    /**
     * 平台认证
     */
    private void pingTaiRenZheng() {
        // Both callbacks dismiss this progress dialog, so each request shows exactly one dialog
        // until it ends.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("type", tuiGuanType);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance()
              .post(Confing.hongBaoXianZHiUrl, map, new Xutils.XCallBack() {
                  @Override
                  public void onBackSuccess(String result) {

                      // `model` is replaced on every response. If `isSuccess` is false, `model` is
                      // non-null but `feiYongLvLv` and the hint are left as they were.
                      model = mGson.fromJson(result, FaHongBaoXianZhiModel.class);

                      if (model.isSuccess()) {
                          hbyl_et_eDu.setHint(model.getObj()
                                                   .getPrice() + "元的倍数");
                          // Sets the rate that all fee calculations and the "totalfee" parameter
                          // depend on.
                          feiYongLvLv = model.getObj()
                                             .getPricefee();
                      }
                      ProgressDialogUtil.DisMisMessage();
                  }

                  @Override
                  public void onBackError(String error) {
                      // On a network error, `model` and `feiYongLvLv` keep their previous values,
                      // so a later action that finds them null asks again.
                      Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG)
                           .show();
                      ProgressDialogUtil.DisMisMessage();
                  }
              });
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with a toast. Only then
     * does it compute the total and open the pay panel. A missing `model` or rate triggers a limits
     * request and ends the attempt without further checks.
     */
    private void tuiGuangData() {
        if (TextUtils.isEmpty(hbyl_et_eDu.getText()
                                         .toString()
                                         .trim())) {
            Toast.makeText(this, "请输入发放额度", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        if (model == null || feiYongLvLv == null) {
            pingTaiRenZheng();
            return;
        }

        Double eDuDouble = Double.valueOf(hbyl_et_eDu.getText()
                                                     .toString()
                                                     .trim());
        // Example: with `getPrice` 10, an amount of 100 gives 100 % 10 = 0 and passes, while 105
        // gives 5 and is rejected.
        if (eDuDouble % model.getObj()
                             .getPrice() != 0) {
            Toast.makeText(UIUtils.getContext(), "发放额度必须是" + model.getObj()
                                                                   .getPrice() + "的整数倍", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        if (TextUtils.isEmpty(hbyl_et_hongBaoGeShu.getText()
                                                  .toString()
                                                  .trim())) {
            Toast.makeText(this, "请输入红包个数", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        Double ShuLiangDouble = Double.valueOf(hbyl_et_hongBaoGeShu.getText()
                                                                   .toString()
                                                                   .trim());
        hongBaoGeShu = eDuDouble / model.getObj().getPriceavg();
        if (ShuLiangDouble > hongBaoGeShu) {
            Toast.makeText(UIUtils.getContext(), "最多发放" + hongBaoGeShu + "个红包", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        if (TextUtils.isEmpty(hbyl_et_juLi.getText()
                                          .toString()
                                          .trim())) {
            Toast.makeText(this, "请输入领取距离", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        if (TextUtils.isEmpty(hbyl_et_kouLing.getText()
                                             .toString()
                                             .trim())) {
            Toast.makeText(this, "请输入红包口令", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        // The passphrase is measured after trimming, so up to 10 characters are accepted.
        if (hbyl_et_kouLing.getText()
                           .toString()
                           .trim()
                           .length() > 10) {
            Toast.makeText(this, "红包口令不能超过10个字", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        Double shuLiangDouble = Double.valueOf(hbyl_et_hongBaoGeShu.getText()
                                                                   .toString()
                                                                   .trim());
        Double jinEDouble = Double.valueOf(hbyl_et_eDu.getText()
                                                      .toString()
                                                      .trim());
        // Example: count 20, rate 0.1 and amount 100 give 102.0. The panel shows "102.00元", and
        // `zhiFuJinE_UB` becomes "102.00".
        Double jieSuanJinE = shuLiangDouble * feiYongLvLv;
        Double feiYong = jieSuanJinE + jinEDouble;
        gmdk_tv_fuKuanJinE.setText(df.format(feiYong) + "元");
        zhiFuJinE_UB = df.format(feiYong) + "";
        gmdk_ll_all_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Re-validates the current field values at confirm time rather than relying on the earlier
     * `tuiGuangData` pass. It then posts the order with the chosen payment type and hands the
     * server's reply to the matching payment SDK.
     */
    private void uploadData() {
        if (TextUtils.isEmpty(hbyl_et_eDu.getText()
                                         .toString()
                                         .trim())) {
            Toast.makeText(this, "请输入发放额度", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        if (model == null) {
            pingTaiRenZheng();
            return;
        }

        Double eDuDouble = Double.valueOf(hbyl_et_eDu.getText()
                                                     .toString()
                                                     .trim());
        if (eDuDouble % model.getObj()
                             .getPrice() != 0) {
            Toast.makeText(UIUtils.getContext(), "发放额度必须是" + model.getObj()
                                                                   .getPrice() + "的整数倍", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        if (TextUtils.isEmpty(hbyl_et_hongBaoGeShu.getText()
                                                  .toString()
                                                  .trim())) {
            Toast.makeText(this, "请输入红包个数", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        Double ShuLiangDouble = Double.valueOf(hbyl_et_hongBaoGeShu.getText()
                                                                   .toString()
                                                                   .trim());
        hongBaoGeShu = eDuDouble / model.getObj().getPriceavg();
        if (ShuLiangDouble > hongBaoGeShu) {
            Toast.makeText(UIUtils.getContext(), "最多发放" + hongBaoGeShu + "个红包", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        if (TextUtils.isEmpty(hbyl_et_juLi.getText()
                                          .toString()
                                          .trim())) {
            Toast.makeText(this, "请输入领取距离", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        if (TextUtils.isEmpty(hbyl_et_kouLing.getText()
                                             .toString()
                                             .trim())) {
            Toast.makeText(this, "请输入红包口令", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        if (hbyl_et_kouLing.getText()
                           .toString()
                           .trim()
                           .length() > 10) {
            Toast.makeText(this, "红包口令不能超过10个字", Toast.LENGTH_LONG)
                 .show();
            return;
        }
        // Dismissed at the end of both callbacks. On the Alipay path that happens right after the
        // worker thread starts, not when payment ends.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("price", hbyl_et_eDu.getText()
                                    .toString()
                                    .trim());
        // "totalfee" is only the fee part, count × rate. Example: 20 × 0.1 sends "2.0", while
        // "price" carries the amount separately.
        map.put("totalfee", String.valueOf(Double.valueOf(Double.valueOf(hbyl_et_hongBaoGeShu.getText()
                                                                                             .toString()
                                                                                             .trim()) * feiYongLvLv)));
        // "num" and "partnum" both carry the same count text.
        map.put("num", hbyl_et_hongBaoGeShu.getText()
                                           .toString()
                                           .trim());
        map.put("partnum", hbyl_et_hongBaoGeShu.getText()
                                               .toString()
                                               .trim());
        map.put("password", hbyl_et_kouLing.getText()
                                           .toString()
                                           .trim());
        map.put("shopid", storeId);
        map.put("type", tuiGuanType);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // A position chosen on the map wins; otherwise the stored location from PrefUtils is sent.
        if (TextUtils.isEmpty(latitudStr)) {
            map.put("lat", PrefUtils.getString(Confing.LatPre, ""));
            map.put("lng", PrefUtils.getString(Confing.LotPre, ""));
        } else {
            map.put("lat", latitudStr);
            map.put("lng", longitudeStr);
        }
        map.put("infoid", fuWuID);
        map.put("hongbaotype", fanWeiType);
        map.put("cityname", dingWeiCict);
        map.put("countyname", dingWeiQuXiao);
        String gouMaiFaFangHongBaoUrl = "";
        // "typey" is "1" for Alipay and "0" otherwise; the confirm button guarantees that one box
        // was checked.
        if (gmdk_cb_zhiFuBao.isChecked()) {
            map.put("typey", "1");
        } else {
            map.put("typey", "0");
        }

        // Type "1" uses the personal-promotion endpoint; every other type uses the general one.
        if (tuiGuanType.equals("1")) {
            gouMaiFaFangHongBaoUrl = Confing.gouMaiFaFangHongBao_geRenUrl;
        } else {
            gouMaiFaFangHongBaoUrl = Confing.gouMaiFaFangHongBaoUrl;
        }

        Xutils.getInstance()
              .post(gouMaiFaFangHongBaoUrl, map, new Xutils.XCallBack() {

                  @Override
                  public void onBackSuccess(String result) {
                      final WXPayModel wxpaymodel = mGson.fromJson(result, WXPayModel.class);

                      // On success, `getMsg` carries the Alipay order string; on failure, the same
                      // field is shown to the user as the error text.
                      if (wxpaymodel.isSuccess()) {
                          if (gmdk_cb_zhiFuBao.isChecked()) {

                              // `payV2` blocks until the Alipay flow ends, so it runs on its own
                              // thread. The result map is posted to `mHandler` tagged
                              // `SDK_PAY_FLAG` so it is handled on the main thread.
                              Runnable payRunnable = new Runnable() {
                                  @Override
                                  public void run() {
                                      PayTask alipay = new PayTask(HongBaoYingLiuActivity.this);
                                      Map<String, String> result = alipay.payV2(wxpaymodel.getMsg(), true);
                                      Message msg = new Message();
                                      msg.what = SDK_PAY_FLAG;
                                      msg.obj = result;
                                      mHandler.sendMessage(msg);
                                  }
                              };

                              Thread payThread = new Thread(payRunnable);
                              payThread.start();

                          } else {
                              // The WeChat request is built from the prepay id, sign, nonce and
                              // timestamp in the response. This path does not close the screen;
                              // that happens in `onMessageEvent`.
                              WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                              builder.setAppId("YOUR_WECHAT_APP_ID")
                                     .setPartnerId("YOUR_WECHAT_PARTNER_ID")
                                     .setPrepayId(wxpaymodel.getObj()
                                                            .getPrepay_id())
                                     .setSign(wxpaymodel.getObj()
                                                        .getSign())
                                     .setNonceStr(wxpaymodel.getObj()
                                                            .getNonce_str())
                                     .setTimeStamp(wxpaymodel.getObj()
                                                             .getTimestamp())
                                     .build()
                                     .toWXPayNotSign(HongBaoYingLiuActivity.this, "YOUR_WECHAT_APP_ID");
                          }
                      } else {
                          Toast.makeText(HongBaoYingLiuActivity.this, wxpaymodel.getMsg(), Toast.LENGTH_LONG)
                               .show();
                      }
                      ProgressDialogUtil.DisMisMessage();
                  }

                  @Override
                  public void onBackError(String error) {
                      Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG)
                           .show();
                      ProgressDialogUtil.DisMisMessage();
                  }
              });
    }

    /**
     * Tags Alipay result messages so `mHandler` can tell them apart in its `switch`.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler          mHandler     = new Handler() {
        @SuppressWarnings("unused") public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // `msg.obj` is the `Map` that `payV2` returned in the worker thread above.
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                            gmdk_ll_all_layout.setVisibility(View.GONE);
                        }
                        Toast.makeText(getApplicationContext(), "推广成功", Toast.LENGTH_LONG)
                             .show();
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT)
                             .show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * [U]币支付
     */
    private void UbZhiFuData() {
        if (TextUtils.isEmpty(hbyl_et_eDu.getText()
                                         .toString()
                                         .trim())) {
            Toast.makeText(this, "请输入发放额度", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        if (model == null) {
            pingTaiRenZheng();
            return;
        }

        Double eDuDouble = Double.valueOf(hbyl_et_eDu.getText()
                                                     .toString()
                                                     .trim());
        if (eDuDouble % model.getObj()
                             .getPrice() != 0) {
            Toast.makeText(UIUtils.getContext(), "发放额度必须是" + model.getObj()
                                                                   .getPrice() + "的整数倍", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        if (TextUtils.isEmpty(hbyl_et_hongBaoGeShu.getText()
                                                  .toString()
                                                  .trim())) {
            Toast.makeText(this, "请输入红包个数", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        Double ShuLiangDouble = Double.valueOf(hbyl_et_hongBaoGeShu.getText()
                                                                   .toString()
                                                                   .trim());
        hongBaoGeShu = eDuDouble / model.getObj().getPriceavg();
        if (ShuLiangDouble > hongBaoGeShu) {
            Toast.makeText(UIUtils.getContext(), "最多发放" + hongBaoGeShu + "个红包", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        if (TextUtils.isEmpty(hbyl_et_juLi.getText()
                                          .toString()
                                          .trim())) {
            Toast.makeText(this, "请输入领取距离", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        if (TextUtils.isEmpty(hbyl_et_kouLing.getText()
                                             .toString()
                                             .trim())) {
            Toast.makeText(this, "请输入红包口令", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        if (hbyl_et_kouLing.getText()
                           .toString()
                           .trim()
                           .length() > 10) {
            Toast.makeText(this, "红包口令不能超过10个字", Toast.LENGTH_LONG)
                 .show();
            return;
        }

        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("price", hbyl_et_eDu.getText()
                                    .toString()
                                    .trim());
        map.put("totalfee", String.valueOf(Double.valueOf(Double.valueOf(hbyl_et_hongBaoGeShu.getText()
                                                                                             .toString()
                                                                                             .trim()) * feiYongLvLv)));
        map.put("num", hbyl_et_hongBaoGeShu.getText()
                                           .toString()
                                           .trim());
        map.put("partnum", hbyl_et_hongBaoGeShu.getText()
                                               .toString()
                                               .trim());
        map.put("password", hbyl_et_kouLing.getText()
                                           .toString()
                                           .trim());
        map.put("shopid", storeId);
        map.put("type", tuiGuanType);
        // "infoid" is empty unless the Intent had type "1".
        map.put("infoid", fuWuID);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        if (TextUtils.isEmpty(latitudStr)) {
            map.put("lat", PrefUtils.getString(Confing.LatPre, ""));
            map.put("lng", PrefUtils.getString(Confing.LotPre, ""));
        } else {
            map.put("lat", latitudStr);
            map.put("lng", longitudeStr);
        }
        map.put("hongbaotype", fanWeiType);
        map.put("cityname", dingWeiCict);
        map.put("countyname", dingWeiQuXiao);
        String gouMaiFaFangHongBaoUrl = "";
        // Type "1" selects the personal U-coin endpoint; other types select the general one.
        if (tuiGuanType.equals("1")) {
            gouMaiFaFangHongBaoUrl = Confing.gouMaiFaFangHongBao_geRenUrl_ub;
        } else {
            gouMaiFaFangHongBaoUrl = Confing.gouMaiFaFangHongBaoUrl_ub;
        }
        Xutils.getInstance()
              .post(gouMaiFaFangHongBaoUrl, map, new Xutils.XCallBack() {
                  @Override
                  public void onBackSuccess(String result) {
                      // This local `model` hides the `model` field within this callback only; the
                      // limits model is not touched.
                      WXPayModel model = mGson.fromJson(result, WXPayModel.class);
                      if (model.isSuccess()) {
                          gmdk_ll_all_layout.setVisibility(View.GONE);
                          UbPaySucces(zhiFuJinE_UB);
                      } else {
                          Toast.makeText(HongBaoYingLiuActivity.this, model.getMsg(), Toast.LENGTH_LONG)
                               .show();
                      }
                      ProgressDialogUtil.DisMisMessage();
                  }
                  @Override
                  public void onBackError(String error) {
                      Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG)
                           .show();
                      ProgressDialogUtil.DisMisMessage();
                  }
              });
    }

    /**
     * 单选框
     */
    private void danXuan() {
        // Shows a one-column picker of `kouLing_list`. The selected index `options1` writes that
        // passphrase into the field; the other option indexes are unused with a single column.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(HongBaoYingLiuActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                hbyl_et_kouLing.setText(kouLing_list.get(options1));
            }
        })
                                                                                              .setContentTextSize(22)
                                                                                              .build();
        pvOptions.setPicker(kouLing_list);
        pvOptions.show();
    }

    /**
     * [U]币支付成功
     */
    private void UbPaySucces(String jinE) {
        // The dialog cannot be cancelled, so the only way out is its `GuanBi` button, which
        // dismisses it and finishes the screen.
        buySuccessDialog = new BuySuccessDialog(this);
        buySuccessDialog.setBuyMoney(jinE);
        buySuccessDialog.setCancelable(false);
        buySuccessDialog.setGuanBi(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buySuccessDialog.dismiss();
                HongBaoYingLiuActivity.this.finish();
            }
        });
        buySuccessDialog.show();
    }

}
