/*
 * Shows a dialog built from one layout and styled by R.style.mdialog. It has a text view whose
 * content callers set through setMessage and a close image wired through setGuanBi. The dialog
 * closes only if the listener passed to setGuanBi calls dismiss.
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

public class XuQiuFaBuSuccessDialog extends Dialog {


    private ImageView ps_img_guanBi;
    private TextView fb_tv_type;

    public XuQiuFaBuSuccessDialog(@NonNull Context context) {
        super(context, R.style.mdialog);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fu_wu_xu_qiu_success_layout_xingxq, null);
        fb_tv_type = (TextView) inflate.findViewById(R.id.fb_tv_type);
        ps_img_guanBi = (ImageView) inflate.findViewById(R.id.ps_img_guanBi);

        setContentView(inflate);

    }


    public void setGuanBi(View.OnClickListener listener) {
        ps_img_guanBi.setOnClickListener(listener);
    }


    public void setMessage(String message) {
        // Works before or after show, since the text view is looked up once at construction.
        fb_tv_type.setText(message);
    }
}
