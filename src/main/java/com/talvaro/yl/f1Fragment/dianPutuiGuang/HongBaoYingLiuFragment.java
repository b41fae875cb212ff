/*
 * Collects a red-packet promotion (amount, packet count, claim distance and password), checks it
 * against limits fetched from the server, and takes payment by Alipay, WeChat or U币.
 * onActivityCreated calls pingTaiRenZheng, which stores the server model and the per-packet fee in
 * fields. The text watchers use those fields to refresh the fee shown on screen. The promote
 * button runs tuiGuangData, which validates the input and reveals the in-page payment panel.
 * Confirming there calls UbZhiFuData or uploadData. Alipay results return through mHandler and
 * other completions through an EventBus MessageModel, and success finishes the host activity.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class HongBaoYingLiuFragment extends Fragment {
    /**
     * Tag for the Message that carries the Alipay result map, so the switch in mHandler can
     * recognise it.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Used only for the payment-panel total, giving two decimals (51 → "51.00"). The watchers
     * instead concatenate a Double, so they show "51.0U币".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    //地铺广告返回值
    private String storeId = "";
    //红包个数上限
    private Double hongBaoGeShu = 0.0;
    //标识红包类型
    private String tuiGuanType = "";
    private String fuWuID = "";

    public String getFuWuID() {
        return fuWuID;
    }

    public void setFuWuID(String fuWuID) {
        this.fuWuID = fuWuID;
    }

    /**
     * pingTaiRenZheng reads this value in onActivityCreated, and the payment methods use it to
     * choose a URL. The host should set it before the view is created, or the rate request sends
     * the default empty string.
     */
    public void setTuiGuanType(String tuiGuanType) {
        this.tuiGuanType = tuiGuanType;
    }

    public String getTuiGuanType() {
        return tuiGuanType;
    }

    /**
     * Sent as shopid in both payment requests.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }

    private View rootView;

    //发放额度
    private EditText hbyl_et_eDu;
    //红包个数
    private EditText hbyl_et_hongBaoGeShu;
    //领取距离
    private TextView hbyl_et_juLi;
    //口令
    private TextView hbyl_et_kouLing;
    //费用
    private TextView hbyl_tv_feiYong;
    //获取认证费率
    private FaHongBaoXianZhiModel model;
    //数据解析
    Gson mGson = new Gson();
    //口令点击弹出列表数据
    private List<String> kouLing_list;
    /**
     * Per-packet fee taken from pricefee. It stays null until a rate response succeeds, and the
     * watchers and tuiGuangData test for null to decide whether to fetch the rates again.
     */
    private Double feiYongLvLv;
    //=======================================支付页面数据和控件
    private Dialog refreshDialog;
    /**
     * Payment panel inside the same layout. tuiGuangData shows it, and it is hidden on cancel, on
     * a completion event or on Alipay success.
     */
    private LinearLayout gmdk_ll_all_layout;
    private TextView gmdk_tv_fuKuanJinE;
    /**
     * Their listeners make the three boxes act like a radio group. Checking one unchecks the other
     * two, and unchecking the current box leaves none checked, which the confirm button reports
     * with a toast.
     */
    private CheckBox gmdk_cb_zhiFuBao, gmdk_cb_uBi,gmdk_cb_weiXin;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = UIUtils.inflate(R.layout.activity_dptg_hbyl);
        // initUI finds every view through rootView, so it must run after the inflate above.
        initUI();


        return rootView;
    }

    /**
     * Binds views, attaches listeners and fills the password list. The rate fetch is left to
     * onActivityCreated.
     */
    private void initUI() {
        // Registered here rather than in onCreate, so registration follows view creation.
        // onDestroy unregisters it, and a second onCreateView before onDestroy skips registering
        // the same subscriber again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hbyl_tv_feiYong = (TextView) rootView.findViewById(R.id.hbyl_tv_feiYong);
        Button hbyl_btn_liJiTuiGuang = (Button) rootView.findViewById(R.id.hbyl_btn_liJiTuiGuang);
        hbyl_btn_liJiTuiGuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuiGuangData();
            }
        });
        // Eight preset passwords for the danXuan picker. The picker's selected index is used
        // directly as an index into this list.
        kouLing_list = new ArrayList<>();
        kouLing_list.add("恭喜发财");
        kouLing_list.add("发发发发");
        kouLing_list.add("大吉大利");
        kouLing_list.add("财运亨通");
        kouLing_list.add("欣欣向荣");
        kouLing_list.add("天天快乐");
        kouLing_list.add("吉祥如意");
        kouLing_list.add("马到成功");
        //口令点击弹出列表数据
        LinearLayout hbyl_ll_kouLing = (LinearLayout) rootView.findViewById(R.id.hbyl_ll_kouLing);
        hbyl_ll_kouLing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                danXuan();
            }
        });
        hbyl_et_eDu = (EditText) rootView.findViewById(R.id.hbyl_et_eDu);
        hbyl_et_hongBaoGeShu = (EditText) rootView.findViewById(R.id.hbyl_et_hongBaoGeShu);
        hbyl_et_juLi = (TextView) rootView.findViewById(R.id.hbyl_et_juLi);
        hbyl_et_kouLing = (TextView) rootView.findViewById(R.id.hbyl_et_kouLing);
        //红包个数监听
        hbyl_et_hongBaoGeShu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The packet limit in the hint is calculated when the count field gains focus, from
                // the amount entered at that moment; the checks recalculate it from the current
                // amount. For example, an amount of 100 with priceavg 2 gives a limit of 50.0.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(hbyl_et_eDu.getText().toString().trim())) {
                        if (model != null) {
                            Double eDu = Double.valueOf(hbyl_et_eDu.getText().toString());
                            Double aDouble = eDu / model.getObj().getPriceavg();
                            hongBaoGeShu = aDouble;
                            hbyl_et_hongBaoGeShu.setHint("上限" + String.valueOf(hongBaoGeShu) + "个");
                        }
                    }
                }
            }
        });
        //金额监听
        hbyl_et_eDu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the amount also clears the count. That setText fires the count watcher
                // below, which finds both fields empty and writes 0.00U币 again.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    hbyl_tv_feiYong.setText("0.00U币");
                    hbyl_et_hongBaoGeShu.setText("");
                    hbyl_et_hongBaoGeShu.setHint("红包份数");
                } else {
                    // Runs only when both fields have text and the fee has loaded. With the count
                    // empty, the fee shown keeps its previous value.
                    if (feiYongLvLv != null && !TextUtils.isEmpty(hbyl_et_eDu.getText().toString().trim()) && !TextUtils.isEmpty(hbyl_et_hongBaoGeShu.getText().toString().trim())) {
                        Double eDu = Double.valueOf(hbyl_et_eDu.getText().toString().trim());
                        // This local shadows the field, so typing here never changes the limit
                        // used by the checks.
                        Double hongBaoGeShu = Double.valueOf(hbyl_et_hongBaoGeShu.getText().toString().trim());
                        // Total = amount + count × per-packet fee. For example, 100 + 10 × 0.5 =
                        // 105.0. This path computes it only once feiYongLvLv has loaded.
                        Double ZongFeiYong = eDu + (hongBaoGeShu * feiYongLvLv);
                        hbyl_tv_feiYong.setText(ZongFeiYong + "U币");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //红包个数监听
        hbyl_et_hongBaoGeShu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断红包个数是否为空
                if (TextUtils.isEmpty(s.toString().trim())) {
                    // The count was cleared. If the fee is missing it is fetched; otherwise the
                    // total is the amount alone, so an amount of 30 shows 30.0U币.
                    if (!TextUtils.isEmpty(hbyl_et_eDu.getText().toString().trim())) {
                        if (feiYongLvLv == null) {
                            pingTaiRenZheng();
                        } else {
                            Double eDu = Double.valueOf(hbyl_et_eDu.getText().toString().trim());
                            // This branch is reached only with the count empty, so the ternary
                            // yields 0.0 here.
                            Double hongBaoGeShu = !TextUtils.isEmpty(hbyl_et_hongBaoGeShu.getText().toString().trim()) ? Double.valueOf(hbyl_et_hongBaoGeShu.getText().toString().trim()) : 0.0;
                            Double ZongFeiYong = eDu + ((hongBaoGeShu + 0) * feiYongLvLv);
                            hbyl_tv_feiYong.setText(ZongFeiYong + "U币");
                        }
                    } else {
                        hbyl_tv_feiYong.setText("0.00U币");
                    }
                } else {
                    // While the fee is still null, each keystroke here starts another rate request
                    // with its own progress dialog.
                    if (!TextUtils.isEmpty(hbyl_et_eDu.getText().toString().trim()) && !TextUtils.isEmpty(hbyl_et_hongBaoGeShu.getText().toString().trim())) {
                        if (feiYongLvLv == null) {
                            pingTaiRenZheng();
                        } else {
                            Double eDu = Double.valueOf(hbyl_et_eDu.getText().toString().trim());
                            Double hongBaoGeShu = Double.valueOf(hbyl_et_hongBaoGeShu.getText().toString().trim());
                            Double ZongFeiYong = eDu + ((hongBaoGeShu + 0) * feiYongLvLv);
                            hbyl_tv_feiYong.setText(ZongFeiYong + "U币");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //===================================支付界面============================
        gmdk_ll_all_layout = (LinearLayout) rootView.findViewById(R.id.gmdk_ll_all_layout);
        gmdk_tv_fuKuanJinE = (TextView) rootView.findViewById(R.id.gmdk_tv_fuKuanJinE);
        gmdk_cb_zhiFuBao = (CheckBox) rootView.findViewById(R.id.gmdk_cb_zhiFuBao);
        gmdk_cb_uBi = (CheckBox) rootView.findViewById(R.id.gmdk_cb_uBi);
        gmdk_cb_weiXin = (CheckBox) rootView.findViewById(R.id.gmdk_cb_weiXin);
        Button gmdk_btn_quXiaoZhiFu = (Button) rootView.findViewById(R.id.gmdk_btn_quXiaoZhiFu);
        Button gmdk_btn_queRenZhiFu = (Button) rootView.findViewById(R.id.gmdk_btn_queRenZhiFu);
        //取消支付
        gmdk_btn_quXiaoZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
        });
        //确认支付
        gmdk_btn_queRenZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // U币 is handled by its own request. uploadData serves both Alipay and WeChat and
                // tells them apart by the typey flag and by its callback.
                if (gmdk_cb_uBi.isChecked()) {
                    UbZhiFuData();
                } else if (gmdk_cb_zhiFuBao.isChecked() || gmdk_cb_weiXin.isChecked()) {
                    uploadData();
                }else {
                    Toast.makeText(getActivity(), "请选择支付方式", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Together with the two listeners below, this keeps at most one payment box checked.
        gmdk_cb_zhiFuBao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gmdk_cb_weiXin.setChecked(false);
                    gmdk_cb_uBi.setChecked(false);
                }
            }
        });
        gmdk_cb_weiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    gmdk_cb_zhiFuBao.setChecked(false);
                    gmdk_cb_uBi.setChecked(false);
                }
            }
        });
        gmdk_cb_uBi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gmdk_cb_zhiFuBao.setChecked(false);

                    gmdk_cb_weiXin.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initUI. After this, onMessageEvent gets no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Placed after onCreateView because the rate callback writes a hint into hbyl_et_eDu,
        // which exists only once initUI has bound it.
        pingTaiRenZheng();
    }

    //订阅支付完成回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel messageModel) {
        // Only the completion text is acted on, and any other MessageModel is ignored. The result
        // matches Alipay success in mHandler: the panel is hidden, a toast is shown and the
        // activity is finished.
        if (messageModel.getMsg().equals("支付完成")) {
            if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                gmdk_ll_all_layout.setVisibility(View.GONE);
            }
            Toast.makeText(getActivity(), "推广成功", Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes through to super. No request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //====================================   获取认证费率=========================

    private void pingTaiRenZheng() {
        // Both callbacks dismiss this dialog, so it closes on success and on error alike.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
        Map<String, String> map = new HashMap<>();
        // Sends tuiGuanType as it is at call time, which is empty if the host never set it.
        map.put("type", tuiGuanType);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        Xutils.getInstance().post(Confing.hongBaoXianZHiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Each response replaces model, so later checks use the most recent price and
                // priceavg.
                model = mGson.fromJson(result, FaHongBaoXianZhiModel.class);
                // On failure, model is still assigned but feiYongLvLv stays null, so tuiGuangData
                // asks again.
                if (model.isSuccess()) {
                    // price becomes the multiple the amount must follow, and pricefee becomes the
                    // per-packet fee used in every total.
                    hbyl_et_eDu.setHint(model.getObj().getPrice() + "U币的倍数");
                    feiYongLvLv = model.getObj().getPricefee();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                // On error, model and feiYongLvLv keep their earlier values, which are null on the
                // first call. The next press or keystroke therefore fetches again.
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    //====================================点击立即推广数据判断====================
    private void tuiGuangData() {
        //发放额度为空判断
        if (TextUtils.isEmpty(hbyl_et_eDu.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入发放额度", Toast.LENGTH_LONG).show();
            return;
        }
        //判断额度是否是服务器定义的倍数
        if (model == null || feiYongLvLv == null) {
            // Both values are needed because the total below uses the fee. If either is missing,
            // the rates are fetched and the method returns without a message, so the user must
            // press again.
            pingTaiRenZheng();
            return;
        }

        // Remainder on doubles. With price 10, an amount of 25 leaves 5 and is rejected, while 30
        // leaves 0 and passes.
        if ((Double.valueOf(hbyl_et_eDu.getText().toString().trim()) % model.getObj().getPrice()) != 0) {
            Toast.makeText(UIUtils.getContext(), "发放额度必须是" + model.getObj().getPrice() + "的整数倍", Toast.LENGTH_LONG).show();
            return;
        }
        // The limit is recomputed from the current amount rather than taken from the focus hint.
        // For example, 30 / priceavg 3 = 10.0, so a count of 11 is refused.
        hongBaoGeShu = Double.valueOf(hbyl_et_eDu.getText().toString().trim()) / model.getObj().getPriceavg();
        //个数
        if (TextUtils.isEmpty(hbyl_et_hongBaoGeShu.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入红包个数", Toast.LENGTH_LONG).show();
            return;
        }
        //个数判断
        if (Double.valueOf(hbyl_et_hongBaoGeShu.getText().toString().trim()) > hongBaoGeShu) {
            // The limit prints as a double, for example "最多发放10.0个红包".
            Toast.makeText(UIUtils.getContext(), "最多发放" + hongBaoGeShu + "个红包", Toast.LENGTH_LONG).show();
            return;
        }
        //领取距离
        if (TextUtils.isEmpty(hbyl_et_juLi.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入领取距离", Toast.LENGTH_LONG).show();
            return;
        }
        //口令
        if (TextUtils.isEmpty(hbyl_et_kouLing.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入红包口令", Toast.LENGTH_LONG).show();
            return;
        }
        //口令长度
        if ((hbyl_et_kouLing.getText().toString().trim().length()) > 10) {
            // Length is counted after trimming. Each preset in kouLing_list is four characters
            // long.
            Toast.makeText(getActivity(), "红包口令不能超过10个字", Toast.LENGTH_LONG).show();
            return;
        }
        //计算总价
        Double huaFei = Double.valueOf(hbyl_et_hongBaoGeShu.getText().toString().trim()) + 0;
        Double eDu = Double.valueOf(hbyl_et_eDu.getText().toString().trim());
        Double zongJia = eDu + (huaFei * feiYongLvLv);
        gmdk_tv_fuKuanJinE.setText(df.format(zongJia) + "元");
        // No request is sent yet. The payment method is chosen in the panel, and its confirm
        // button calls UbZhiFuData or uploadData.
        gmdk_ll_all_layout.setVisibility(View.VISIBLE);
    }


    //===================================上传数据=============================

    private void uploadData() {
        //发放额度为空判断
        if (TextUtils.isEmpty(hbyl_et_eDu.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入发放额度", Toast.LENGTH_LONG).show();
            return;
        }
        //判断额度是否是服务器定义的倍数
        if (model == null) {
            // This path sends the raw fields and does not read feiYongLvLv, so only model is
            // required.
            pingTaiRenZheng();
            return;
        }

        if ((Double.valueOf(hbyl_et_eDu.getText().toString().trim()) % model.getObj().getPrice()) != 0) {
            Toast.makeText(UIUtils.getContext(), "发放额度必须是" + model.getObj().getPrice() + "的整数倍", Toast.LENGTH_LONG).show();
            return;
        }
        // All checks run again because this runs later from the panel, against the fields' current
        // text.
        hongBaoGeShu = Double.valueOf(hbyl_et_eDu.getText().toString().trim()) / model.getObj().getPriceavg();
        //个数
        if (TextUtils.isEmpty(hbyl_et_hongBaoGeShu.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入红包个数", Toast.LENGTH_LONG).show();
            return;
        }
        //个数判断
        if (Double.valueOf(hbyl_et_hongBaoGeShu.getText().toString().trim()) > hongBaoGeShu) {
            Toast.makeText(UIUtils.getContext(), "最多发放" + hongBaoGeShu + "个红包", Toast.LENGTH_LONG).show();
            return;
        }
        //领取距离
        if (TextUtils.isEmpty(hbyl_et_juLi.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入领取距离", Toast.LENGTH_LONG).show();
            return;
        }
        //口令
        if (TextUtils.isEmpty(hbyl_et_kouLing.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入红包口令", Toast.LENGTH_LONG).show();
            return;
        }
        //口令长度
        if ((hbyl_et_kouLing.getText().toString().trim().length()) > 10) {
            Toast.makeText(getActivity(), "红包口令不能超过10个字", Toast.LENGTH_LONG).show();
            return;
        }
        //上传数据
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("price", hbyl_et_eDu.getText().toString().trim());
        Double huaFei = Double.valueOf(hbyl_et_hongBaoGeShu.getText().toString().trim());
        Integer integer = 0;
        Double eDu = Double.valueOf(hbyl_et_eDu.getText().toString().trim());
        // Adding an Integer 0 to the Double keeps a double, so totalfee carries the packet count
        // as a decimal: "10" → 10.0 → "10.0".
        map.put("totalfee", String.valueOf((integer + huaFei)));

        //红包份数
        Integer integer1 = Integer.valueOf(hbyl_et_hongBaoGeShu.getText().toString().trim());
        map.put("num", hbyl_et_hongBaoGeShu.getText().toString().trim());
        // num sends the count text as typed, and partnum sends it parsed as an int ("10"). The
        // Integer.valueOf above requires the count to be a whole number.
        map.put("partnum", "" + (integer1 + 0));
        map.put("distance", hbyl_et_juLi.getText().toString().trim());
        map.put("password", hbyl_et_kouLing.getText().toString().trim());
        map.put("shopid", storeId);
        map.put("type", tuiGuanType);
        //定位
        map.put("lat", PrefUtils.getString(Confing.LatPre, ""));
        map.put("lng", PrefUtils.getString(Confing.LotPre, ""));
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        //判断支付方式
        if (gmdk_cb_zhiFuBao.isChecked()) {
            // uploadData is reached only with Alipay or WeChat checked, so "0" stands for WeChat
            // here.
            map.put("typey", "1");
        } else {
            map.put("typey", "0");
        }
        String url = "";
        // Type "1" selects gouMaiFaFangHongBao_geRenUrl. Any other value, including the default
        // empty string, selects gouMaiFaFangHongBaoUrl.
        if (tuiGuanType.equals("1")) {
            url = Confing.gouMaiFaFangHongBao_geRenUrl;
        } else {
            url = Confing.gouMaiFaFangHongBaoUrl;
        }
        Xutils.getInstance().post(url, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // One model type serves both gateways. For Alipay, getMsg carries the order string
                // passed to payV2; for WeChat, getObj carries the prepay fields.
                WXPayModel wxpaymodel = mGson.fromJson(result, WXPayModel.class);
                if (wxpaymodel.isSuccess()) {
                    if(gmdk_cb_zhiFuBao.isChecked()){
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow returns, so it runs on a new
                                // thread. Its result map travels in a Message to mHandler, which
                                // handles it for the UI.
                                PayTask alipay = new PayTask(getActivity());
                                Map<String, String> map = alipay.payV2(wxpaymodel.getMsg(), true);

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = map;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else{
                        // This callback does not handle WeChat completion. The fragment reacts
                        // only when a MessageModel with the completion text reaches
                        // onMessageEvent.
                        new WXPayUtils.WXPayBuilder()
                                .setAppId("YOUR_WX_APP_ID")
                                .setPartnerId("YOUR_WX_PARTNER_ID")
                                .setPrepayId(wxpaymodel.getObj().getPrepay_id())
                                .setSign(wxpaymodel.getObj().getSign())
                                .setNonceStr(wxpaymodel.getObj().getNonce_str())
                                .setTimeStamp(wxpaymodel.getObj().getTimestamp())
                                .build()
                                .toWXPayNotSign(getActivity(), "YOUR_WX_APP_ID");
                    }

                } else {
                    Toast.makeText(getActivity(), wxpaymodel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Runs once payment has been launched or refused. It does not wait for the payment
                // outcome.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    //=======================优币支付==================
    private void UbZhiFuData() {
        //发放额度为空判断
        if (TextUtils.isEmpty(hbyl_et_eDu.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入发放额度", Toast.LENGTH_LONG).show();
            return;
        }
        //判断额度是否是服务器定义的倍数
        if (model == null) {
            // Like uploadData, this path needs only model, because it does not compute the fee.
            pingTaiRenZheng();
            return;
        }
        if ((Double.valueOf(hbyl_et_eDu.getText().toString().trim()) % model.getObj().getPrice()) != 0) {
            Toast.makeText(UIUtils.getContext(), "发放额度必须是" + model.getObj().getPrice() + "的整数倍", Toast.LENGTH_LONG).show();
            return;
        }
        // Same limit calculation as in tuiGuangData, repeated against the current amount.
        hongBaoGeShu = Double.valueOf(hbyl_et_eDu.getText().toString().trim()) / model.getObj().getPriceavg();
        //个数
        if (TextUtils.isEmpty(hbyl_et_hongBaoGeShu.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入红包个数", Toast.LENGTH_LONG).show();
            return;
        }
        //个数判断
        if (Double.valueOf(hbyl_et_hongBaoGeShu.getText().toString().trim()) > hongBaoGeShu) {
            Toast.makeText(UIUtils.getContext(), "最多发放" + hongBaoGeShu + "个红包", Toast.LENGTH_LONG).show();
            return;
        }
        //领取距离
        if (TextUtils.isEmpty(hbyl_et_juLi.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入领取距离", Toast.LENGTH_LONG).show();
            return;
        }
        //口令
        if (TextUtils.isEmpty(hbyl_et_kouLing.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入红包口令", Toast.LENGTH_LONG).show();
            return;
        }
        //口令长度
        if ((hbyl_et_kouLing.getText().toString().trim().length()) > 10) {
            Toast.makeText(getActivity(), "红包口令不能超过10个字", Toast.LENGTH_LONG).show();
            return;
        }
        //上传数据
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
        // Same fields as uploadData, minus typey, posted to the _ub URLs chosen below.
        Map<String, String> map = new HashMap<>();
        map.put("price", hbyl_et_eDu.getText().toString().trim());
        Double huaFei = Double.valueOf(hbyl_et_hongBaoGeShu.getText().toString().trim());
        Integer integer = 0;
        Double eDu = Double.valueOf(hbyl_et_eDu.getText().toString().trim());
        // Same conversion as in uploadData: a count of "10" is sent as totalfee "10.0".
        map.put("totalfee", String.valueOf((integer + huaFei)));

        //红包份数
        Integer integer1 = Integer.valueOf(hbyl_et_hongBaoGeShu.getText().toString().trim());
        map.put("num", hbyl_et_hongBaoGeShu.getText().toString().trim());
        map.put("partnum", "" + (integer1 + 0));
        map.put("distance", hbyl_et_juLi.getText().toString().trim());
        map.put("password", hbyl_et_kouLing.getText().toString().trim());
        map.put("shopid", storeId);
        map.put("type", tuiGuanType);
        //定位
        map.put("lat", PrefUtils.getString(Confing.LatPre, ""));
        map.put("lng", PrefUtils.getString(Confing.LotPre, ""));
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        String url = "";
        // Type "1" selects gouMaiFaFangHongBao_geRenUrl_ub, and any other value selects
        // gouMaiFaFangHongBaoUrl_ub.
        if (tuiGuanType.equals("1")) {
            url = Confing.gouMaiFaFangHongBao_geRenUrl_ub;
        } else {
            url = Confing.gouMaiFaFangHongBaoUrl_ub;
        }
        Xutils.getInstance().post(url, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // This local model shadows the field, so the cached rate model is left unchanged.
                WXPayModel model = mGson.fromJson(result, WXPayModel.class);
                if (model.isSuccess()) {
                    // No third-party payment step follows, so a successful response ends the flow
                    // at once.
                    Toast.makeText(getActivity(), "推广成功", Toast.LENGTH_LONG).show();
                    getActivity().finish();

                } else {
                    Toast.makeText(getActivity(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    //=======================支付失败成功成功弹出窗==========================
    private void paySuccessMessage(String message) {
        // Builds a dialog that cannot be cancelled with the back key. Both of its buttons only
        // dismiss it and clear refreshDialog.
        View view = View.inflate(getActivity(), R.layout.tiao_zhuan_gou_ka_layout, null);
        TextView refresh_tv_Message = (TextView) view.findViewById(R.id.refresh_tv_Message);
        refresh_tv_Message.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null)
            refreshDialog.show();
        //取消按钮
        Button refresh_btn_quXiao = (Button) view.findViewById(R.id.refresh_btn_quXiao);
        refresh_btn_quXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        //确认按钮
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }

            }
        });
    }


    /**
     * Shows a single-column picker over kouLing_list and writes the chosen preset into the
     * password field.
     */
    private void danXuan() {
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected row and indexes kouLing_list directly. The other two
                // indices belong to unused columns.
                hbyl_et_kouLing.setText(kouLing_list.get(options1));
            }
        }).setContentTextSize(22).build();
        optionsPickerView.setPicker(kouLing_list);
        optionsPickerView.show();
    }
    /**
     * Receives the Alipay result map that the pay thread in uploadData posts under SDK_PAY_FLAG.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult wraps the map returned by payV2. Only its status is read to pick
                    // the outcome.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Status "9000" is taken as success and ends like onMessageEvent. Any other
                    // status shows a failure toast and leaves the panel open, so the user can
                    // retry.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (gmdk_ll_all_layout.getVisibility() == View.VISIBLE) {
                            gmdk_ll_all_layout.setVisibility(View.GONE);
                        }
                        Toast.makeText(getActivity(), "推广成功", Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败

                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;

                // Messages with any other what value are ignored.
                default:
                    break;
            }
        };
    };
}
