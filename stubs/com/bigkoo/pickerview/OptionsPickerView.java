// Stand-in for Android-PickerView 3.x's OptionsPickerView: a bottom panel with one wheel per list
// given to setNPicker (independent lists, up to three); "确定" hands the chosen index of each wheel
// (0 for a missing one) to OnOptionsSelectListener and closes it, "取消" closes it.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<?>[] lists = new List<?>[3];

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        lists = new List<?>[]{options1, options2, options3};
    }

    public void show() {
        final PickerDialog panel = new PickerDialog(builder.context);
        final NumberPicker[] wheels = new NumberPicker[3];
        for (int i = 0; i < 3; i++) {
            if (lists[i] != null && !lists[i].isEmpty()) {
                String[] shown = new String[lists[i].size()];
                for (int j = 0; j < shown.length; j++) {
                    shown[j] = String.valueOf(lists[i].get(j));
                }
                wheels[i] = panel.wheel(0, shown.length - 1, shown, null);
            }
        }
        panel.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.dialog.dismiss();
                builder.listener.onOptionsSelect(value(wheels[0]), value(wheels[1]), value(wheels[2]), v);
            }
        });
        panel.dialog.show();
    }

    private static int value(NumberPicker wheel) {
        return wheel == null ? 0 : wheel.getValue();
    }
}
