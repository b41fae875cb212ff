/*
 * A themed dialog whose layout is built in the constructor, so its two texts and its close icon
 * can be set before or after it is shown.
 */
package com.talvaro.yl.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.yl.R;

/**
 * Withdrawal-success dialog themed with R.style.mdialog: the amount withdrawn and the fee taken;
 * the close icon runs the listener the caller gives (which dismisses it).
 */
public class TiXianSuccessDialog extends Dialog {
    private final TextView txs_tv_money;
    private final TextView txs_tv_shouXuFei;
    private final ImageView ps_img_guanBi;

    public TiXianSuccessDialog(@NonNull Context context) {
        super(context, R.style.mdialog);
        // Inflated without a parent and handed whole to setContentView; the three views are looked
        // up on this inflated tree, not through the dialog.
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.ti_xian_success_layout, null);
        txs_tv_money = (TextView) layoutView.findViewById(R.id.txs_tv_money);
        txs_tv_shouXuFei = (TextView) layoutView.findViewById(R.id.txs_tv_shouXuFei);
        ps_img_guanBi = (ImageView) layoutView.findViewById(R.id.ps_img_guanBi);
        setContentView(layoutView);
    }

    public void setBuyMoney(String content) {
        txs_tv_money.setText(content);
    }

    public void setShouXuFeu(String content) {
        txs_tv_shouXuFei.setText(content);
    }

    /**
     * The dialog sets no close behaviour of its own, so until this is called, tapping the icon
     * does nothing.
     */
    public void setGuanBi(View.OnClickListener onClickListener) {
        ps_img_guanBi.setOnClickListener(onClickListener);
    }
}
