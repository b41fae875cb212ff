/*
 * A full-screen popup that shows a title and a count text, with one action view wired to the
 * caller's listener and a close icon that dismisses the popup itself. It keeps no references to
 * its child views, so the texts can only be set at construction and a new instance is needed to
 * change them. Like LingHongBaoPopupWindows, it is focusable, allows the input method and resizes
 * for the keyboard.
 */
package com.talvaro.yl.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvaro.yl.R;

public class PopGuangGaoHongBao extends PopupWindow {
    private View mView;

    public PopGuangGaoHongBao(Activity context, View.OnClickListener itemsOnClick, String tv_gghb_title, String tv_gghb_ciShu) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_guang_gao_hong_bao_layout, null);
        TextView gghb_tv_title = (TextView) mView.findViewById(R.id.gghb_tv_title);
        gghb_tv_title.setText(tv_gghb_title);
        //次数
        TextView gghb_tv_ciShu = (TextView) mView.findViewById(R.id.gghb_tv_ciShu);
        gghb_tv_ciShu.setText(tv_gghb_ciShu);
        //发布需求
        TextView gghb_tv_faBuXuQiu = (TextView) mView.findViewById(R.id.gghb_tv_faBuXuQiu);
        // Only this view reports to the caller's listener; the close icon is handled inside the
        // popup.
        gghb_tv_faBuXuQiu.setOnClickListener(itemsOnClick);
        ImageView bh_img_lhb_guanBi = (ImageView) mView.findViewById(R.id.bh_img_lhb_guanBi);
        // Dismisses without calling the caller's listener, so callers learn of this close only
        // through an OnDismissListener of their own.
        bh_img_lhb_guanBi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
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
        //需要输入法，弹出时调整窗体大小
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
}
