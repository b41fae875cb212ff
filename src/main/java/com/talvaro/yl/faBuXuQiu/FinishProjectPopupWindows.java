package com.talvaro.yl.faBuXuQiu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.talvaro.yl.R;

/**
 * Bottom popup to choose where a picture comes from: camera (popupwindow_Button_saveProject),
 * gallery (popupwindow_Button_abandonProject) or cancel (popupwindow_cancelButton). All three
 * buttons go to the caller's listener, which dismisses the popup.
 */
public class FinishProjectPopupWindows extends PopupWindow {

    public FinishProjectPopupWindows(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.finish_project_pop_window_layout, null);
        Button saveProject = (Button) mView.findViewById(R.id.popupwindow_Button_saveProject);
        Button abandonProject = (Button) mView.findViewById(R.id.popupwindow_Button_abandonProject);
        Button cancelButton = (Button) mView.findViewById(R.id.popupwindow_cancelButton);
        saveProject.setOnClickListener(itemsOnClick);
        abandonProject.setOnClickListener(itemsOnClick);
        cancelButton.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.Animation);
        // 半透明背景, 点外面关闭
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setOutsideTouchable(true);
    }
}
