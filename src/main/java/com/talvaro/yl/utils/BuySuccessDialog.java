/*
 * Shows a purchase-complete dialog in the mdialog style, built from buy_success_layout. The
 * constructor inflates the layout and keeps the amount text, the completion text and the close
 * icon. Callers then fill the two texts and attach the close handler through the setters.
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

public class BuySuccessDialog extends Dialog {
    /**
     * 完成支付
     **/
    private final TextView ps_tv_zhiFuChengGong;
    /**
     * 关闭
     **/
    private final ImageView ps_img_guanBi;
    /**
     * 金额
     **/
    private final TextView ps_tv_money;

    public BuySuccessDialog(@NonNull Context context) {
        super(context, R.style.mdialog);
        // The layout is inflated with no parent, so it only becomes the dialog's content when
        // setContentView runs at the end of the constructor.
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.buy_success_layout, null);
        ps_tv_money = (TextView) layoutView.findViewById(R.id.ps_tv_money);
        // 关闭
        ps_img_guanBi = (ImageView) layoutView.findViewById(R.id.ps_img_guanBi);
        // 完成支付
        ps_tv_zhiFuChengGong = (TextView) layoutView.findViewById(R.id.ps_tv_zhiFuChengGong);
        setContentView(layoutView);
    }

    /**
     * 完成支付
     *
     * @param content 显示的文字
     */
    public void setZhiFuChengGong(String content) {
        ps_tv_zhiFuChengGong.setText(content);
    }

    /**
     * The listener is attached only to the close icon, and nothing here calls dismiss, so closing
     * the dialog is up to the listener.
     */
    public void setGuanBi(View.OnClickListener onClickListener) {
        ps_img_guanBi.setOnClickListener(onClickListener);
    }

    public void setBuyMoney(String content) {
        ps_tv_money.setText(content);
    }
}
