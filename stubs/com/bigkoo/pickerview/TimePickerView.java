// Stand-in for Android-PickerView 3.x's TimePickerView: a bottom panel with a wheel for each of
// year, month, day, hour, minute, second that setType switches on (labels from setLabel), starting
// on setDate's date and limited to setRangDate's years; "确定" hands the chosen time (kept within the
// range) to OnTimeSelectListener and closes it, "取消" closes it.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar start, end, date;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = new String[6];
        private String titleText = "";
        private int titleSize;
        private Integer titleColor, submitColor, cancelColor, titleBgColor, bgColor;
        private boolean outSideCancelable = true;
        private boolean cyclic;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setTitleSize(int sp) {
            titleSize = sp;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder b;

    private TimePickerView(Builder builder) {
        b = builder;
    }

    public void show() {
        final PickerDialog panel = new PickerDialog(b.context);
        panel.title.setText(b.titleText);
        if (b.titleSize > 0) {
            panel.title.setTextSize(b.titleSize);
        }
        if (b.titleColor != null) {
            panel.title.setTextColor(b.titleColor);
        }
        if (b.submitColor != null) {
            panel.submit.setTextColor(b.submitColor);
        }
        if (b.cancelColor != null) {
            panel.cancel.setTextColor(b.cancelColor);
        }
        if (b.titleBgColor != null) {
            panel.bar.setBackgroundColor(b.titleBgColor);
        }
        if (b.bgColor != null) {
            panel.wheels.setBackgroundColor(b.bgColor);
        }
        panel.dialog.setCanceledOnTouchOutside(b.outSideCancelable);

        final Calendar cal = Calendar.getInstance();
        if (b.date != null) {
            cal.setTimeInMillis(b.date.getTimeInMillis());
        }
        clamp(cal);
        final NumberPicker[] wheels = new NumberPicker[6];
        for (int i = 0; i < 6; i++) {
            if (i >= b.type.length || !b.type[i]) {
                continue;
            }
            int min, max;
            switch (i) {
                case 0:
                    min = b.start != null ? b.start.get(Calendar.YEAR) : 1900;
                    max = b.end != null ? b.end.get(Calendar.YEAR) : 2100;
                    break;
                case 1:
                    min = 1;
                    max = 12;
                    break;
                case 2:
                    min = 1;
                    max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case 3:
                    min = 0;
                    max = 23;
                    break;
                default:
                    min = 0;
                    max = 59;
                    break;
            }
            wheels[i] = panel.wheel(min, max, null, b.labels[i]);
            wheels[i].setValue(cal.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheels[i].setWrapSelectorWheel(b.cyclic);
        }
        NumberPicker.OnValueChangeListener monthDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                read(cal, wheels);
                if (wheels[2] != null) {
                    wheels[2].setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            }
        };
        if (wheels[0] != null) {
            wheels[0].setOnValueChangedListener(monthDays);
        }
        if (wheels[1] != null) {
            wheels[1].setOnValueChangedListener(monthDays);
        }
        panel.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                read(cal, wheels);
                clamp(cal);
                panel.dialog.dismiss();
                b.listener.onTimeSelect(cal.getTime(), v);
            }
        });
        panel.dialog.show();
    }

    /** Sets the calendar from the wheels shown, the day last so that it fits the chosen month. */
    private static void read(Calendar cal, NumberPicker[] wheels) {
        int day = wheels[2] != null ? wheels[2].getValue() : cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) {
                cal.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private void clamp(Calendar cal) {
        if (b.start != null && cal.before(b.start)) {
            cal.setTimeInMillis(b.start.getTimeInMillis());
        }
        if (b.end != null && cal.after(b.end)) {
            cal.setTimeInMillis(b.end.getTimeInMillis());
        }
    }
}
