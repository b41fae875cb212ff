/*
 * Builds a full-screen, focusable popup from a layout that holds a Glide-loaded image, a message
 * text, a close area and an action area. The close area dismisses the window, and the action area
 * runs the caller's listener. Everything is set up in the constructor, and the caller still has to
 * show the window.
 */
package com.talvaro.yl.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.yl.R;

/**
 * 注册时弹出框
 */
public class ZhuCePopupWindows extends PopupWindow {

	private static final String TAG = "FinishProjectPopupWindows";
	private View mView;
	private LinearLayout fuli_btn_woDeQianBao;
	public LinearLayout fbgq_ll_gb;
	private String message_str;

	/**
	 * context must be an Activity, because it serves both the inflater and Glide. message_str is
	 * displayed exactly as given.
	 */
	public ZhuCePopupWindows(final Activity context,
							 View.OnClickListener itemsOnClick, String message_str){
		super(context);
		this.message_str=message_str;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the window size comes from the setWidth and setHeight calls
		// below rather than from the layout root.
		mView = inflater.inflate(R.layout.zhu_ce_pop_window_layout, null);
		ImageView fuli_img_background = (ImageView) mView.findViewById(R.id.fuli_img_background);
		Glide.with(context).load(R.drawable.xinshoulibao).into(fuli_img_background);
		fbgq_ll_gb = (LinearLayout) mView.findViewById(R.id.fbgq_ll_gb);
		fbgq_ll_gb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only dismisses the window and does not notify itemsOnClick.
				ZhuCePopupWindows.this.dismiss();
			}
		});
		TextView fuli_tv_message = (TextView) mView.findViewById(R.id.fuli_tv_message);
		fuli_tv_message.setText(message_str);
		// itemsOnClick is attached to this area alone, so the caller's listener never sees clicks
		// elsewhere in the popup.
		fuli_btn_woDeQianBao = (LinearLayout) mView.findViewById(R.id.fuli_btn_woDeQianBao);
		// 设置按钮监听
		fuli_btn_woDeQianBao.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mView);
		// 设置弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.Animation);
		// 实例化一个ColorDrawable颜色状态半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
}
