/*
 * A full-screen popup with two states in one window: an opening view filled with the icon, name,
 * hint and texts passed in, and a result view. The caller's listener receives taps on the opening
 * image and on the result button. The caller then calls huoQuHongBaoUI or hengYiHanUI to switch to
 * the result view with matching title, button text and money or image. Every dismiss, including
 * the close icon, returns to the opening view and empties the input, so each showing starts there.
 */
package com.talvaro.yl.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;

public class LingHongBaoPopupWindows extends PopupWindow {
    private View mView;
    /**
     * These are the two state containers; after either state method or a dismiss, one is VISIBLE
     * and the other GONE.
     */
    private final LinearLayout hb_ll_kaiHongBaoLayout;
    private final LinearLayout hb_ll_lingHongBaoLayout;
    private EditText hb_et_khb_kongLing;
    public LinearLayout fbgq_ll_fbxq;
    public LinearLayout fbgq_ll_fbfw;
    public LinearLayout fbgq_ll_wddp;
    public LinearLayout fbgq_ll_gmkb;
    public LinearLayout fbgq_ll_gb;
    private final TextView hb_tv_lhb_gongXiOrYiHan;
    private final ImageView hb_img_lhb_yi_han;
    private TextView hb_tv_lhb_money;
    private Button bh_btn_lhb_chanKanOrZaiShi;

    public LinearLayout getHb_ll_lingHongBaoLayout() {
        return hb_ll_lingHongBaoLayout;
    }

    public TextView getHb_tv_lhb_money() {
        return hb_tv_lhb_money;
    }

    public EditText getHb_et_khb_kongLing() {
        return hb_et_khb_kongLing;
    }

    /**
     * Swaps the reference that the state methods write their button text to; the listener set in
     * the constructor stays on the original button.
     */
    public void setBh_btn_lhb_chanKanOrZaiShi(Button bh_btn_lhb_chanKanOrZaiShi) {
        this.bh_btn_lhb_chanKanOrZaiShi = bh_btn_lhb_chanKanOrZaiShi;
    }

    public Button getBh_btn_lhb_chanKanOrZaiShi() {
        return bh_btn_lhb_chanKanOrZaiShi;
    }

    /**
     * Swaps the reference whose visibility the state methods toggle, without changing which view
     * the popup displays.
     */
    public void setHb_tv_lhb_money(TextView hb_tv_lhb_money) {
        this.hb_tv_lhb_money = hb_tv_lhb_money;
    }

    public LingHongBaoPopupWindows(Activity context, View.OnClickListener itemsOnClick, String imgUri, String tv_khb_name, String et_khb_hint, String tv_khb_congShiYu, String tv_khb_address) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_ling_hong_bao_layout, null);
        //开红包布局
        hb_ll_kaiHongBaoLayout = (LinearLayout) mView.findViewById(R.id.hb_ll_kaiHongBaoLayout);
        //领红包后的布局
        hb_ll_lingHongBaoLayout = (LinearLayout) mView.findViewById(R.id.hb_ll_lingHongBaoLayout);
        SimpleDraweeView hb_sdv_khb_icon = (SimpleDraweeView) mView.findViewById(R.id.hb_sdv_khb_icon);
        TextView hb_tv_khb_name = (TextView) mView.findViewById(R.id.hb_tv_khb_name);
        hb_et_khb_kongLing = (EditText) mView.findViewById(R.id.hb_et_khb_kongLing);
        ImageView hb_img_khb_kongHongBao = (ImageView) mView.findViewById(R.id.hb_img_khb_kongHongBao);
        TextView hb_tv_khb_congShiYu = (TextView) mView.findViewById(R.id.hb_tv_khb_congShiYu);
        TextView hb_tv_khb_address = (TextView) mView.findViewById(R.id.hb_tv_khb_address);
        hb_sdv_khb_icon.setImageURI(imgUri);
        hb_tv_khb_name.setText(tv_khb_name);
        hb_et_khb_kongLing.setHint(et_khb_hint);
        hb_tv_khb_congShiYu.setText(tv_khb_congShiYu);
        hb_tv_khb_address.setText(tv_khb_address);
        //领取红包后控件
        TextView hb_tv_lhb_name = (TextView) mView.findViewById(R.id.hb_tv_lhb_name);
        hb_tv_lhb_gongXiOrYiHan = (TextView) mView.findViewById(R.id.hb_tv_lhb_gongXiOrYiHan);
        hb_tv_lhb_money = (TextView) mView.findViewById(R.id.hb_tv_lhb_money);
        hb_img_lhb_yi_han = (ImageView) mView.findViewById(R.id.hb_img_lhb_yi_han);
        bh_btn_lhb_chanKanOrZaiShi = (Button) mView.findViewById(R.id.bh_btn_lhb_chanKanOrZaiShi);
        // The result view repeats the name that was passed for the opening view.
        hb_tv_lhb_name.setText(tv_khb_name);
        ImageView bh_img_lhb_guanBi = (ImageView) mView.findViewById(R.id.bh_img_lhb_guanBi);
        // The close icon dismisses directly, which also runs the reset in the dismiss listener.
        bh_img_lhb_guanBi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Only these two views reach the caller's listener, which must tell them apart by id.
        hb_img_khb_kongHongBao.setOnClickListener(itemsOnClick);
        bh_btn_lhb_chanKanOrZaiShi.setOnClickListener(itemsOnClick);
        //消失监听事件
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                hb_ll_lingHongBaoLayout.setVisibility(View.GONE);
                hb_ll_kaiHongBaoLayout.setVisibility(View.VISIBLE);
                hb_et_khb_kongLing.setText("");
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

    /**
     * First result state: shows the money TextView and hides the hb_img_lhb_yi_han image, then
     * swaps from the opening container to the result one. The amount is not set here; callers fill
     * it through getHb_tv_lhb_money.
     */
    public void huoQuHongBaoUI() {
        hb_tv_lhb_gongXiOrYiHan.setText("恭喜您获得红包");
        bh_btn_lhb_chanKanOrZaiShi.setText("查看红包");
        hb_img_lhb_yi_han.setVisibility(View.GONE);
        hb_tv_lhb_money.setVisibility(View.VISIBLE);
        hb_ll_lingHongBaoLayout.setVisibility(View.VISIBLE);
        hb_ll_kaiHongBaoLayout.setVisibility(View.GONE);
    }

    /**
     * Second result state: shows the hb_img_lhb_yi_han image and hides the money, with its own
     * title and button text. The container swap is the same as in huoQuHongBaoUI.
     */
    public void hengYiHanUI() {
        hb_tv_lhb_gongXiOrYiHan.setText("谢谢您的参与");
        bh_btn_lhb_chanKanOrZaiShi.setText("再试一次");
        hb_img_lhb_yi_han.setVisibility(View.VISIBLE);
        hb_tv_lhb_money.setVisibility(View.GONE);
        hb_ll_lingHongBaoLayout.setVisibility(View.VISIBLE);
        hb_ll_kaiHongBaoLayout.setVisibility(View.GONE);
    }

    public void getCuttentUI() {
    }
}
