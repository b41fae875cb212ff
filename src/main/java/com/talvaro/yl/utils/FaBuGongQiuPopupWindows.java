/*
 * Full-screen popup inflated from a layout resource. The caller's listener is attached to the
 * fbgq_ll_gb view. The window is focusable and animated, over a dimmed background.
 */
package com.talvaro.yl.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talvaro.yl.R;

/**
 * 发布供求的弹出框, 关闭区域的点击交给 itemsOnClick
 */
public class FaBuGongQiuPopupWindows extends PopupWindow {

    public FaBuGongQiuPopupWindows(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.fa_bu_gong_qiu_pop_window_layout, null);
        LinearLayout fbgq_ll_gb = (LinearLayout) mView.findViewById(R.id.fbgq_ll_gb);
        fbgq_ll_gb.setOnClickListener(itemsOnClick);
        this.setContentView(mView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height makes the popup cover the whole screen rather than wrap its content.
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.Animation);
        // 0xb0000000 is black with alpha 0xb0 (176 of 255), so the screen behind shows through
        // dimmed.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
