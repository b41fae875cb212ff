/*
 * A full-screen, focusable popup that shows a background image loaded with Glide and a message
 * text over a translucent backdrop. The caller's one click listener is attached to both the button
 * and the fbgq_ll_gb layout, so it must tell them apart by view id. fbgq_ll_gb is public so
 * callers can compare against it. Being focusable, the popup receives touches and the back key
 * while shown.
 */
package com.talvaro.yl.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.yl.R;

public class JingYaoPopupWindows extends PopupWindow {
    private static final String TAG = "FinishProjectPopupWindows";
    private View mView;
    private final Button fuli_btn_woDeQianBao;
    public LinearLayout fbgq_ll_gb;
    private String message_str;

    public JingYaoPopupWindows(Activity context, View.OnClickListener itemsOnClick, String message) {
        super(context);
        this.message_str = message;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent because the popup supplies its own window, so the
        // root's layout params are not applied.
        mView = inflater.inflate(R.layout.bu_lu_jing_li_pop_window_layout, null);
        ImageView fuli_img_background = mView.findViewById(R.id.fuli_img_background);
        Glide.with(context).load(R.drawable.fuli_jing_yao).into(fuli_img_background);
        fbgq_ll_gb = mView.findViewById(R.id.fbgq_ll_gb);
        TextView fuli_tv_message = mView.findViewById(R.id.fuli_tv_message);
        fuli_tv_message.setText(message_str);
        fuli_btn_woDeQianBao = (Button) mView.findViewById(R.id.fuli_btn_woDeQianBao);
        fuli_btn_woDeQianBao.setOnClickListener(itemsOnClick);
        fbgq_ll_gb.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Animation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
}
