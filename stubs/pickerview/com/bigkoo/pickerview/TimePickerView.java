// Stand-in for pickerview 3.x (not served by any registry): a dialog with year, month, day, hour,
// minute and second wheels (those the app's type shows) that hands the chosen date to its listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消";
        private String submitText = "确定";
        private String titleText = "";
        private int contentSize = 18;
        private int titleSize = 18;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private Integer titleColor, submitColor, cancelColor, titleBgColor, bgColor;
        private Calendar startDate, endDate, date;
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
            labels = new String[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener listener;
    private final String[] labels;
    private final boolean cyclic;
    /** Year, month (1-12), day, hour, minute, second. */
    private final NumberPicker[] wheel = new NumberPicker[6];

    private TimePickerView(Builder b) {
        super(b.context);
        listener = b.listener;
        labels = b.labels;
        cyclic = b.cyclic;
        cancel.setText(b.cancelText);
        submit.setText(b.submitText);
        title.setText(b.titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.titleSize);
        if (b.titleColor != null) title.setTextColor(b.titleColor);
        if (b.submitColor != null) submit.setTextColor(b.submitColor);
        if (b.cancelColor != null) cancel.setTextColor(b.cancelColor);
        if (b.titleBgColor != null) bar.setBackgroundColor(b.titleBgColor);
        if (b.bgColor != null) wheels.setBackgroundColor(b.bgColor);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);

        for (int i = 0; i < 6; i++) {
            wheel[i] = addWheel();
            wheel[i].setVisibility(b.type[i] ? View.VISIBLE : View.GONE);
        }
        setWheelTextSize(b.contentSize);
        Calendar date = b.date != null ? b.date : Calendar.getInstance();
        int startYear = b.startDate != null ? b.startDate.get(Calendar.YEAR) : 1900;
        int endYear = b.endDate != null ? b.endDate.get(Calendar.YEAR) : 2100;
        range(0, startYear, endYear);
        range(1, 1, 12);
        range(3, 0, 23);
        range(4, 0, 59);
        range(5, 0, 59);
        wheel[0].setValue(date.get(Calendar.YEAR));
        wheel[1].setValue(date.get(Calendar.MONTH) + 1);
        refreshDays();
        wheel[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        wheel[3].setValue(date.get(Calendar.HOUR_OF_DAY));
        wheel[4].setValue(date.get(Calendar.MINUTE));
        wheel[5].setValue(date.get(Calendar.SECOND));
        wheel[0].setOnValueChangedListener((picker, oldVal, newVal) -> refreshDays());
        wheel[1].setOnValueChangedListener((picker, oldVal, newVal) -> refreshDays());
    }

    private void range(int index, int min, int max) {
        NumberPicker picker = wheel[index];
        String[] values = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            values[v - min] = v + labels[index];
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(cyclic);
    }

    private void refreshDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheel[0].getValue(), wheel[1].getValue() - 1, 1);
        range(2, 1, month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    void returnData(View v) {
        if (listener == null) {
            return;
        }
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(wheel[0].getValue(), wheel[1].getValue() - 1, wheel[2].getValue(),
                wheel[3].getValue(), wheel[4].getValue(), wheel[5].getValue());
        listener.onTimeSelect(chosen.getTime(), v);
    }
}
