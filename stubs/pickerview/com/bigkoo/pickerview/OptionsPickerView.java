// Stand-in for pickerview 3.x (not served by any registry): a dialog with up to three linked wheels
// (a list, its sub-lists, their sub-lists) that hands the chosen indices to the app's listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        setWheelTextSize(builder.contentTextSize);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> refresh2());
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> refresh3());
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        fill(wheel1, names(items1));
        refresh2();
    }

    private void refresh2() {
        if (items2 != null) {
            fill(wheel2, names(at(items2, wheel1.getValue())));
        }
        refresh3();
    }

    private void refresh3() {
        if (items3 != null) {
            fill(wheel3, names(at(at(items3, wheel1.getValue()), wheel2.getValue())));
        }
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private static String[] names(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        return names;
    }

    @Override
    void returnData(View v) {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(), items2 == null ? 0 : wheel2.getValue(),
                    items3 == null ? 0 : wheel3.getValue(), v);
        }
    }
}
