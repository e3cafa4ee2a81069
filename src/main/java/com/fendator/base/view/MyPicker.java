/*
 * Bottom picker dialog with a title, cancel and confirm buttons and up to five wheel columns. The
 * constructor inflates the layout, hides all five wheels and wires the buttons; setData() then
 * reveals one wheel per supplied list and records how many are in use in count. On confirm the
 * listener receives the current position of each wheel in use, and show() slides the panel up and,
 * after a delay, asks every wheel to justify itself.
 */
package com.fendator.base.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.R;
import com.fendator.base.view.wheel.ArrayWheelAdapter;
import com.fendator.base.view.wheel.BeanPicker;
import com.fendator.base.view.wheel.WheelView;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 自定义的带标题，确定和取消按钮的滚动条
 *
 */
public class MyPicker {

    private Context context;
    private TextView titleTextView;
    private Dialog dialog;
    private OnOkClickListener onOkClickListener;
    /**
     * Index of the last wheel in use; it stays 0 until setData() runs, so confirming without data
     * reports one position.
     */
    private int count;
    View layout_2;
    View no;
    View yes;

    public MyPicker(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new Dialog(context, R.style.Dialog);
        layout_2 = inflater.inflate(R.layout.layout_as_picker_custom, null);
        dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);

        titleTextView = (TextView) layout_2.findViewById(R.id.title);
        layout_2.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        layout_2.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOkClickListener != null) {
                    // count selects how many positions to report: after setData(a, b), count is 1
                    // and the listener gets wheel 0 and wheel 1 positions; if count is -1 no case
                    // matches and only the dismiss runs.
                    switch (count) {
                        case 0:
                            onOkClickListener.result(wheels[0].getCurrentItem());
                            break;
                        case 1:
                            onOkClickListener.result(wheels[0].getCurrentItem(), wheels[1].getCurrentItem());
                            break;
                        case 2:
                            onOkClickListener.result(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
                            break;
                        case 3:
                            onOkClickListener.result(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), wheels[3].getCurrentItem());
                            break;
                        case 4:
                            onOkClickListener.result(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), wheels[3].getCurrentItem(), wheels[4].getCurrentItem());
                            break;

                    }
                }
                dialog.dismiss();
            }

        });

        // Field initializers run before the constructor body, so wheels already holds a
        // five-element array even though it is declared further down.
        wheels[0] = (WheelView) layout_2.findViewById(R.id.wheel01);
        wheels[1] = (WheelView) layout_2.findViewById(R.id.wheel02);
        wheels[2] = (WheelView) layout_2.findViewById(R.id.wheel03);
        wheels[3] = (WheelView) layout_2.findViewById(R.id.wheel04);
        wheels[4] = (WheelView) layout_2.findViewById(R.id.wheel05);

        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(View.GONE);
        }
    }

    public void show() {
        dialog.show();
        // The wheels are justified 500 ms after showing, while the 600 ms slide-in is still
        // running.
        handler.sendEmptyMessageDelayed(0, 500);
        translationY();
    }

    public MyPicker setCanceledOnTouchOutside(boolean boo) {
        dialog.setCanceledOnTouchOutside(boo);
        return this;
    }

    public MyPicker setTitle(String title) {
        titleTextView.setText(title);
        return this;
    }

    /**
     * Always five slots, filled from wheel01 to wheel05 in the constructor; setData() never uses
     * more than this length.
     */
    public WheelView[] wheels = new WheelView[5];


    public MyPicker setData(ArrayList<String>... data) {
        // Starting at -1 and adding one per shown wheel leaves count equal to the last used index:
        // three lists give count 2, more than five lists are cut to five.
        count = -1;
        for (int i = 0; i < data.length && i < wheels.length; i++) {
            wheels[i].setVisibility(View.VISIBLE);
            wheels[i].setAdapter(new ArrayWheelAdapter<String>(data[i]));
            wheels[i].setBackgroundResource(R.drawable.wheel_bg_custom);
            wheels[i].setCenterDrawableId(R.drawable.wheel_val_custom);
            wheels[i].postInvalidate();
            count++;
        }
        return this;
    }

    /**
     * Calls justify() on all five wheels, including those left hidden by setData().
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            for (int i = 0; i < wheels.length; i++) {
                wheels[i].justify();
            }
            super.handleMessage(msg);
        }
    };

    private void alphaShow() {
        ObjectAnimator an = ObjectAnimator.ofFloat(layout_2, "alpha", 0.0f, 1f);
        an.setDuration(600);
        an.start();
    }

    private void translationY() {
        // The panel starts 1000 pixels lower and slides to its resting place over 600 ms.
        ObjectAnimator an = ObjectAnimator.ofFloat(layout_2, "translationY", 1000, 0f);
        an.setDuration(600);
        an.start();

    }

    /**
     * Parses a JSON array into BeanPicker items with a TypeToken for the generic list type.
     */
    public ArrayList<BeanPicker> getData(String json) {
        ArrayList<BeanPicker> types = null;
        Gson gson = new Gson();
        //定义集合类型
        Type type = new TypeToken<ArrayList<BeanPicker>>() {
        }.getType();
        /*
         * 参数 需要解析的json   数据
         * 参数 解析的类型
         * */
        // 进行解析

        types = gson.fromJson(json, type);
        // Gson returns null for null input, so callers get an empty list instead of null.
        if (types == null) {
            types = new ArrayList<>();
        }
        return types;
    }


    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public interface OnOkClickListener {
        /**
         * Receives one position per wheel in use, in wheel order.
         */
        void result(int... positions);
    }
}
