package com.garrenor.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.garrenor.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of one or more linked wheels shown in a dialog over the screen in front:
 * with(levels, provider) builds it; the provider fills each wheel (setData) from the item chosen
 * on the wheel before it (father; null for the first), setDefault preselects items, and OK hands
 * the chosen item of every wheel to the Callback. An item shows as its toString().
 */
public class WheelPicker {

    private final int levels;
    private final Provider provider;
    private final List<List<?>> data = new ArrayList<>();
    private final List<NumberPicker> wheels = new ArrayList<>();
    private String title;
    private Callback callback;
    private List<?> defaults;
    /** The wheel setData fills; the provider is called for one level at a time. */
    private int filling;

    private WheelPicker(int levels, Provider provider) {
        this.levels = levels;
        this.provider = provider;
        for (int i = 0; i < levels; i++) {
            data.add(new ArrayList<Object>());
        }
    }

    public static WheelPicker with(int levels, Provider provider) {
        return new WheelPicker(levels, provider);
    }

    public WheelPicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public WheelPicker setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public WheelPicker setDefault(List<?> defaults) {
        this.defaults = defaults;
        return this;
    }

    /** The items of the wheel the provider is filling now. */
    public void setData(List<?> items) {
        data.set(filling, items == null ? new ArrayList<Object>() : items);
        if (filling < wheels.size()) {
            bind(filling);
        }
    }

    /** Shows the dialog over the activity in front; nothing happens when there is none. */
    public void show() {
        Activity activity = BaseApplication.get() == null ? null : BaseApplication.get().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < levels; i++) {
            final int level = i;
            NumberPicker wheel = new NumberPicker(activity);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(level + 1);
                }
            });
            wheels.add(wheel);
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(0);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onResult(result());
                        }
                    }
                })
                .show();
    }

    /** Asks the provider for this wheel and, in turn, every wheel after it. */
    private void fill(int level) {
        for (int i = level; i < levels; i++) {
            filling = i;
            provider.provide(i, i == 0 ? null : selected(i - 1), this);
        }
    }

    private void bind(int level) {
        NumberPicker wheel = wheels.get(level);
        List<?> items = data.get(level);
        String[] names = new String[Math.max(1, items.size())];
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        if (items.isEmpty()) {
            names[0] = "";
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        int value = 0;
        if (defaults != null && level < defaults.size()) {
            int index = items.indexOf(defaults.get(level));
            if (index >= 0) {
                value = index;
            }
        }
        wheel.setValue(value);
    }

    private Object selected(int level) {
        List<?> items = data.get(level);
        int value = wheels.get(level).getValue();
        return value < items.size() ? items.get(value) : null;
    }

    private List<Object> result() {
        List<Object> result = new ArrayList<>();
        for (int i = 0; i < levels; i++) {
            Object item = selected(i);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    public interface Provider {
        void provide(int level, Object father, WheelPicker wheelPicker);
    }

    public interface Callback<T> {
        void onResult(List<T> result);
    }
}
