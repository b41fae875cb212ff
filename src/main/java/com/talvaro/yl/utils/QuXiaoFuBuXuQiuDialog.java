/*
 * Dialog with two buttons inflated from a layout and styled by R.style.mdialog. Callers attach
 * their own click listeners through the two setters.
 */
package com.talvaro.yl.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.talvaro.yl.R;

/**
 * Asks whether to give up the demand being published: "取消发布" or "继续发布". It does not
 * dismiss itself; the listeners do.
 */
public class QuXiaoFuBuXuQiuDialog extends Dialog {
    private final Button qxfb_btn_quXiaoFaBu;
    private final Button qxfb_btn_jiXuFaBu;

    public QuXiaoFuBuXuQiuDialog(@NonNull Context context) {
        super(context, R.style.mdialog);
        // getContext() after super gives the dialog's themed context, so the inflated views use
        // the mdialog style.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.qu_xiao_fa_bu_xu_qiu_layout, null);
        qxfb_btn_quXiaoFaBu = (Button) inflate.findViewById(R.id.qxfb_btn_quXiaoFaBu);
        qxfb_btn_jiXuFaBu = (Button) inflate.findViewById(R.id.qxfb_btn_jiXuFaBu);
        setContentView(inflate);
    }

    public void setQuXiaoFaBu(View.OnClickListener listener) {
        // Until a listener is set, tapping this button does nothing. Calling this again replaces
        // the earlier listener.
        qxfb_btn_quXiaoFaBu.setOnClickListener(listener);
    }

    public void setJiXuFaBu(View.OnClickListener listener) {
        qxfb_btn_jiXuFaBu.setOnClickListener(listener);
    }
}
