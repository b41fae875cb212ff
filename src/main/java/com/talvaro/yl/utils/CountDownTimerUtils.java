/*
 * A countdown timer for a verification-code button. While it runs, it disables the TextView and
 * shows the whole seconds left; when it finishes, it re-enables the view with a retry prompt. With
 * xiuGaiYanSe false, it also swaps the background between two drawables and turns the first two
 * characters red.
 */
package com.talvaro.yl.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.talvaro.yl.R;

public class CountDownTimerUtils extends CountDownTimer {
    // 是否修改颜色
    public boolean xiuGaiYanSe = false;
    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }
    public void setXiuGaiYanSe(boolean xiuGaiYanSe) {
        this.xiuGaiYanSe = xiuGaiYanSe;
    }

    public void setmTextView(TextView mTextView) {
        this.mTextView = mTextView;
    }

    public TextView getmTextView() {
        return mTextView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);//防止重复点击
        // Integer division truncates, so 59,400 ms left shows as 59秒.
        mTextView.setText(millisUntilFinished / 1000 + "秒");//设置倒计时时间
        if (!xiuGaiYanSe) {
            mTextView.setBackgroundResource(R.drawable.vip_car_n);
        }
        if (!xiuGaiYanSe) {//true 不改颜色   false 改颜色
            // The text is always at least two characters (digits plus 秒), so the 0–2 span stays in
            // bounds; for a one-digit count it colors both the digit and 秒.
            SpannableString spannableString = new SpannableString(mTextView.getText().toString());//获取按钮上的文字
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            // 前两个字符标红
            spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTextView.setText(spannableString);
        }

    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);//重新获得点击
        if (!xiuGaiYanSe) {
            mTextView.setBackgroundResource(R.drawable.vip_car_s);
        }
    }
}
