/*
 * Settings panel for the reader that changes text size, line spacing and page-turn mode. Text size
 * lives in a static field shared by all instances; the constructor loads it from Database under
 * "MyTextViewSize" and each change saves it there. Line spacing and page-turn mode are written
 * into static fields of FBReaderSetting and also saved to Database. initButton repaints both
 * button groups from those FBReaderSetting values, and onClick calls it after every tap so the
 * highlight follows the latest choice. Text size and line spacing changes are reported to an
 * optional OnEventListener.
 */
package com.zennora.reader.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvoro.ads.library.utils.Database;
import com.zennora.reader.R;

import org.geometerplus.android.fbreader.util.FBReaderSetting;

public class ReaderSetting extends FrameLayout implements View.OnClickListener {

    /**
     * Starts at 50, and the click handler keeps it between 40 and 80 in steps of 5.
     */
    public static int textsize = 50;

    protected TextView textsizeDel;
    protected TextView textsizeNum;
    protected TextView textsizeAdd;
    protected View rootView;
    protected TextView hangJu01;
    protected TextView hangJu02;
    protected TextView hangJu03;
    protected TextView fanYe01;
    protected TextView fanYe02;
    protected TextView fanYe03;

    private int rowSpace;
    private OnEventListener onEventListener;

    public ReaderSetting(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int cache = Database.getInt(context, "MyTextViewSize");
        // A stored value of 0 is treated as nothing saved and leaves the current value.
        if (cache != 0)
            textsize = cache;
        initView(View.inflate(context, R.layout.layout_reader_setting, this));
    }

    private void initView(View rootView) {

        textsizeDel = rootView.findViewById(R.id.textsize_del);
        textsizeDel.setOnClickListener(this);
        textsizeNum = rootView.findViewById(R.id.textsize_num);
        textsizeAdd = rootView.findViewById(R.id.textsize_add);
        textsizeAdd.setOnClickListener(this);
        textsizeNum.setText("" + textsize);

        hangJu01 = rootView.findViewById(R.id.hang_ju_01);
        hangJu01.setOnClickListener(this);
        hangJu02 = rootView.findViewById(R.id.hang_ju_02);
        hangJu02.setOnClickListener(this);
        hangJu03 = rootView.findViewById(R.id.hang_ju_03);
        hangJu03.setOnClickListener(this);

        fanYe01 = rootView.findViewById(R.id.fan_ye_01);
        fanYe01.setOnClickListener(this);
        fanYe02 = rootView.findViewById(R.id.fan_ye_02);
        fanYe02.setOnClickListener(this);
        fanYe03 = rootView.findViewById(R.id.fan_ye_03);
        fanYe03.setOnClickListener(this);

        initButton();

    }

    /**
     * Sets every button to its unselected look, then marks the one that matches the current value;
     * a value outside the handled cases leaves the whole group unselected.
     */
    public void initButton(){
        hangJu01.setBackgroundResource(R.drawable.reader_hangju_01_d);
        hangJu02.setBackgroundResource(R.drawable.reader_hangju_02_d);
        hangJu03.setBackgroundResource(R.drawable.reader_hangju_03_d);

        if(FBReaderSetting.lineSpace == 0){
            hangJu01.setBackgroundResource(R.drawable.reader_hangju_01_s);
        }else if(FBReaderSetting.lineSpace == 1){
            hangJu02.setBackgroundResource(R.drawable.reader_hangju_02_s);
        }else if(FBReaderSetting.lineSpace == 2){
            hangJu03.setBackgroundResource(R.drawable.reader_hangju_03_s);
        }

        fanYe01.setTextColor(Color.parseColor("#646464"));
        fanYe02.setTextColor(Color.parseColor("#646464"));
        fanYe03.setTextColor(Color.parseColor("#646464"));

        // The page-turn mapping does not follow button order: the first button stands for value 1
        // and the second for value 0.
        if(FBReaderSetting.fanye == 1){
            fanYe01.setTextColor(Color.parseColor("#F56358"));
        }else if(FBReaderSetting.fanye == 0){
            fanYe02.setTextColor(Color.parseColor("#F56358"));
        }else if(FBReaderSetting.fanye == 2){
            fanYe03.setTextColor(Color.parseColor("#F56358"));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.textsize_del) {
            // At the lower bound the size does not change, but the listener is still told the
            // unchanged size, e.g. 40 stays 40 and 40 is reported.
            if (textsize > 40) {
                textsize -= 5;
                textsizeNum.setText("" + textsize);
                Database.putInt(getContext(), "MyTextViewSize", textsize);
            }
            if (onEventListener != null)
                onEventListener.onTextSizeChange(textsize);
        } else if (view.getId() == R.id.textsize_add) {
            // From 50 one tap gives 55; at 80 the size stays 80 and 80 is still reported.
            if (textsize < 80) {
                textsize += 5;
                textsizeNum.setText("" + textsize);
                Database.putInt(getContext(), "MyTextViewSize", textsize);
            }
            if (onEventListener != null)
                onEventListener.onTextSizeChange(textsize);
        } else if(view.getId() == R.id.hang_ju_01){
            // Each spacing button stores an index of 0, 1 or 2 for the highlight, and reports and
            // saves a spacing amount of 10, 15 or 20 under "hangjudata".
            FBReaderSetting.lineSpace = 0;
            if (onEventListener != null)
                onEventListener.onTextHangJuChange(10);

            Database.putInt(getContext(), "hangju", 0);
            Database.putInt(getContext(), "hangjudata", 10);
        }else if(view.getId() == R.id.hang_ju_02){
            FBReaderSetting.lineSpace = 1;
            if (onEventListener != null)
                onEventListener.onTextHangJuChange(15);

            Database.putInt(getContext(), "hangju", 1);
            Database.putInt(getContext(), "hangjudata", 15);
        }else if(view.getId() == R.id.hang_ju_03){
            FBReaderSetting.lineSpace = 2;
            if (onEventListener != null)
                onEventListener.onTextHangJuChange(20);

            Database.putInt(getContext(), "hangju", 2);
            Database.putInt(getContext(), "hangjudata", 20);
        }else if(view.getId() == R.id.fan_ye_01){
            Database.putInt(getContext(), "fanye", 1);
            FBReaderSetting.fanye = 1;
            initButton();
        }else if(view.getId() == R.id.fan_ye_02){
            Database.putInt(getContext(), "fanye", 0);
            FBReaderSetting.fanye = 0;
            initButton();
        }else if(view.getId() == R.id.fan_ye_03){
            Database.putInt(getContext(), "fanye", 2);
            FBReaderSetting.fanye = 2;
            initButton();
        }
        // Runs on every tap, so the spacing branches, which do not call initButton themselves,
        // still repaint the buttons here.
        initButton();
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     * 改变APP亮度
     *
     * @param brightness 0-255
     */
    public void changeAppBrightness(int brightness) {
        // The view's context must be an Activity, because the window is taken from it.
        Window window = ((Activity) getContext()).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // A value of -1 hands brightness back to the system setting. Values of 0 or below
            // become 1, so the result is never 0, and the value is scaled to the range 0 to 1,
            // e.g. 128 gives about 0.50.
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
        }
        window.setAttributes(lp);
    }


    /**
     * Callbacks for text size (sent after the bounds check) and for line spacing (sent as the
     * amount 10, 15 or 20, not the index).
     */
    public interface OnEventListener {
        void onTextSizeChange(int size);
        void onTextHangJuChange(int size);
    }

}
