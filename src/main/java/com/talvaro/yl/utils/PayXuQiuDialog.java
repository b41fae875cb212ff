/*
 * A dialog with the mdialog style that shows three fee texts and four buttons from one inflated
 * layout. The constructor only looks the views up. Callers set each text and attach a separate
 * listener to each button through the setters, and a button has no handler until its setter is
 * called. No button dismisses the dialog by itself; that is left to the listeners.
 */
package com.talvaro.yl.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvaro.yl.R;

public class PayXuQiuDialog extends Dialog {

    private final Button pay_btn_ailiPay;
    private final Button pay_btn_weiXinPay;
    private final Button pay_btn_ubPay;
    private final Button pay_btn_tuiChuPay;
    private final TextView pay_tv_fuWuFei;
    private final TextView pay_tv_shiHaoFei;
    private final TextView pay_tv_zongMoney;

    public PayXuQiuDialog(@NonNull Context context) {
        super(context, R.style.mdialog);
        // getContext() returns the dialog's context, which carries the mdialog theme, so the
        // inflated views pick up that styling.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pay_xu_qiu_message_layout, null);
        pay_btn_ailiPay = inflate.findViewById(R.id.pay_btn_ailiPay);
        pay_btn_weiXinPay = inflate.findViewById(R.id.pay_btn_weiXinPay);
        pay_btn_ubPay = inflate.findViewById(R.id.pay_btn_ubPay);
        pay_btn_tuiChuPay = inflate.findViewById(R.id.pay_btn_tuiChuPay);
        pay_tv_fuWuFei = inflate.findViewById(R.id.pay_tv_fuWuFei);
        pay_tv_shiHaoFei = inflate.findViewById(R.id.pay_tv_shiHaoFei);
        pay_tv_zongMoney = inflate.findViewById(R.id.pay_tv_zongMoney);
        setContentView(inflate);
    }

    /**
     * Each text setter replaces the whole text, so callers pass strings that are already
     * formatted.
     */
    public void setZongQianShu(String messsage) {
        pay_tv_zongMoney.setText(messsage);
    }

    public void setFuWuFi(String messsage) {
        pay_tv_fuWuFei.setText(messsage);
    }

    public void setShiHaoFei(String messsage) {
        pay_tv_shiHaoFei.setText(messsage);
    }

    /**
     * Each button takes its own listener, unlike the shared listener in the popups, so no id check
     * is needed.
     */
    public void setAiLiPay(View.OnClickListener onClickListener) {
        pay_btn_ailiPay.setOnClickListener(onClickListener);
    }

    public void setWeiXinPay(View.OnClickListener onClickListener) {
        pay_btn_weiXinPay.setOnClickListener(onClickListener);
    }

    public void setUBiPay(View.OnClickListener onClickListener) {
        pay_btn_ubPay.setOnClickListener(onClickListener);
    }

    public void setTuiChuShiHao(View.OnClickListener onClickListener) {
        pay_btn_tuiChuPay.setOnClickListener(onClickListener);
    }
}
