/*
 * Shows a dialog built from one layout and styled by R.style.mdialog, with a text action and a
 * close image. Callers build it, attach listeners with setShiMingClick and setGuanBi, then show
 * it. Neither setter dismisses the dialog, so the close image does nothing until its listener
 * calls dismiss.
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

public class WeiShiMingDialog extends Dialog {
    private TextView fb_tv_quRenZheng;
    private ImageView ps_img_guanBi;


    public WeiShiMingDialog(@NonNull Context context) {
        super(context, R.style.mdialog);
        // With a null parent, layout parameters on the layout's root element are not applied.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.wei_shi_ming_layout, null);
        fb_tv_quRenZheng = (TextView) inflate.findViewById(R.id.fb_tv_quRenZheng);
        ps_img_guanBi = (ImageView) inflate.findViewById(R.id.ps_img_guanBi);
        setContentView(inflate);
    }

    public void setGuanBi(View.OnClickListener listener) {
        ps_img_guanBi.setOnClickListener(listener);
    }

    public void setShiMingClick(View.OnClickListener listener) {
        fb_tv_quRenZheng.setOnClickListener(listener);
    }

}
