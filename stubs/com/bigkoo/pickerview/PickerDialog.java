// Part of the Android-PickerView stand-in: the panel both pickers show at the bottom of the screen,
// a bar with "取消" (id android.R.id.button2), a title and "确定" (id android.R.id.button1) above a
// row of wheels (NumberPickers).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class PickerDialog {

    final Dialog dialog;
    final LinearLayout bar;
    final TextView cancel, title, submit;
    final LinearLayout wheels;

    PickerDialog(Context context) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        cancel = text(context, "取消", pad);
        cancel.setId(android.R.id.button2);
        title = text(context, "", pad);
        submit = text(context, "确定", pad);
        submit.setId(android.R.id.button1);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private static TextView text(Context context, String s, int pad) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setGravity(Gravity.CENTER);
        t.setPadding(pad, pad, pad, pad);
        t.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
        return t;
    }

    /** A wheel of values min..max (shown as given, when shown is not null), then its label if any. */
    NumberPicker wheel(int min, int max, String[] shown, String label) {
        NumberPicker p = new NumberPicker(wheels.getContext());
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setDisplayedValues(shown);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(p);
        if (label != null && !label.isEmpty()) {
            TextView l = new TextView(wheels.getContext());
            l.setText(label);
            wheels.addView(l);
        }
        return p;
    }
}
