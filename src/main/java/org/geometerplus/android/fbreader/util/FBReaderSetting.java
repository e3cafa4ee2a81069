/*
 * A settings panel, built from a layout, that changes font size, line spacing and the page-turn
 * choice, and offers a helper that sets window brightness. The choices live in static fields, so
 * they outlast any one panel and seed the next one built. Each click updates that static state,
 * then initButton redraws the highlights from it. Line-spacing clicks also write into the
 * FBReaderApp's base text style, so setFBReaderApp must be called before them. Font-size changes
 * are only passed on to the registered listener.
 */
package org.geometerplus.android.fbreader.util;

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

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.ui.android.R;

public class FBReaderSetting extends FrameLayout implements View.OnClickListener {

    /**
     * Font size that is shown and reported; it starts at 50 and moves in steps of 5 between 40 and
     * 80.
     */
    public static int textsize = 50;
    /**
     * Index of the chosen line spacing, 0, 1 or 2, matching the hang_ju_01..03 buttons.
     */
    public static int lineSpace = 0;
    /**
     * Page-turn choice: fan_ye_02 maps to 0 (the starting value), fan_ye_01 to 1 and fan_ye_03 to
     * 2.
     */
    public static int fanye = 0;
    public TextView textsizeDel;
    public TextView textsizeNum;
    public TextView textsizeAdd;

    protected View rootView;
    FBReaderApp myFBReaderApp;

    private OnEventListener onEventListener;
    protected TextView fanYe01;
    protected TextView fanYe02;
    protected TextView fanYe03;
    protected TextView hangJu01;
    protected TextView hangJu02;
    protected TextView hangJu03;

    public FBReaderSetting(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the parent attaches the layout as a child of this frame, so the
        // lookups below search the inflated content.
        initView(View.inflate(context, R.layout.layout_fbreader_setting, this));
    }

    private void initView(View rootView) {
        textsizeDel = (TextView) rootView.findViewById(R.id.textsize_del);
        textsizeDel.setOnClickListener(this);

        textsizeNum = (TextView) rootView.findViewById(R.id.textsize_num);

        textsizeAdd = (TextView) rootView.findViewById(R.id.textsize_add);
        textsizeAdd.setOnClickListener(this);

        // Shows the static size, so a newly built panel reflects the last choice.
        textsizeNum.setText("" + textsize);

        hangJu01 = (TextView) rootView.findViewById(R.id.hang_ju_01);
        hangJu01.setOnClickListener(this);

        hangJu02 = (TextView) rootView.findViewById(R.id.hang_ju_02);
        hangJu02.setOnClickListener(this);

        hangJu03 = (TextView) rootView.findViewById(R.id.hang_ju_03);
        hangJu03.setOnClickListener(this);

        fanYe01 = (TextView) rootView.findViewById(R.id.fan_ye_01);
        fanYe01.setOnClickListener(this);

        fanYe02 = (TextView) rootView.findViewById(R.id.fan_ye_02);
        fanYe02.setOnClickListener(this);

        fanYe03 = (TextView) rootView.findViewById(R.id.fan_ye_03);
        fanYe03.setOnClickListener(this);

        if (lineSpace == 0) {
            hangJu01.setBackgroundResource(R.drawable.selector_fbreader_setting_bg_selected);
        } else if (lineSpace == 0) {
            hangJu02.setBackgroundResource(R.drawable.selector_fbreader_setting_bg_selected);
        } else if (lineSpace == 0) {
            hangJu03.setBackgroundResource(R.drawable.selector_fbreader_setting_bg_selected);
        }

        if (fanye == 0) {
            fanYe01.setTextColor(Color.parseColor("#F56358"));
        } else if (fanye == 0) {
            fanYe02.setTextColor(Color.parseColor("#F56358"));
        } else if (fanye == 0) {
            fanYe03.setTextColor(Color.parseColor("#F56358"));
        }

        // initButton sets the final highlight state from the static fields after all views are
        // found.
        initButton();
    }

    public void initButton() {
        // Resets all three spacing buttons to their unselected drawables, then marks only the one
        // that lineSpace names; a value outside 0..2 leaves none marked.
        hangJu01.setBackgroundResource(R.drawable.reader_hangju_01_d);
        hangJu02.setBackgroundResource(R.drawable.reader_hangju_02_d);
        hangJu03.setBackgroundResource(R.drawable.reader_hangju_03_d);

        if (lineSpace == 0) {
            hangJu01.setBackgroundResource(R.drawable.reader_hangju_01_s);
        } else if (lineSpace == 1) {
            hangJu02.setBackgroundResource(R.drawable.reader_hangju_02_s);
        } else if (lineSpace == 2) {
            hangJu03.setBackgroundResource(R.drawable.reader_hangju_03_s);
        }

        // Same reset-then-mark pattern for the page-turn labels: all are set to the neutral
        // colour, then the one that fanye names gets the highlight colour (1 is the first, 0 the
        // second, 2 the third).
        fanYe01.setTextColor(Color.parseColor("#646464"));
        fanYe02.setTextColor(Color.parseColor("#646464"));
        fanYe03.setTextColor(Color.parseColor("#646464"));
        if (fanye == 1) {
            fanYe01.setTextColor(Color.parseColor("#F56358"));
        } else if (fanye == 0) {
            fanYe02.setTextColor(Color.parseColor("#F56358"));
        } else if (fanye == 2) {
            fanYe03.setTextColor(Color.parseColor("#F56358"));
        }
    }

    @Override
    public void onClick(View view) {
        // At 40 the size stays put, yet the listener is still called: from 45 a tap gives 40, and
        // a further tap reports 40 again.
        if (view.getId() == R.id.textsize_del) {//减小
            if (textsize > 40) {
                textsize -= 5;
                textsizeNum.setText(textsize + "");
            }
            if (onEventListener != null) {
                onEventListener.onTextSizeChange(textsize);
            }
        } else if (view.getId() == R.id.textsize_add) {
            // Upper bound works the same way: from 75 a tap gives 80, and further taps keep 80 but
            // still notify.
            if (textsize < 80) {
                textsize += 5;
                textsizeNum.setText(textsize + "");
            }
            if (onEventListener != null) {
                onEventListener.onTextSizeChange(textsize);
            }
        } else if (view.getId() == R.id.hang_ju_01) {
            // Spacing indices 0, 1 and 2 map to base-style line-space values 10, 15 and 20.
            lineSpace = 0;
            hangju(10);
        } else if (view.getId() == R.id.hang_ju_02) {
            lineSpace = 1;
            hangju(15);
        } else if (view.getId() == R.id.hang_ju_03) {
            lineSpace = 2;
            hangju(20);
        } else if (view.getId() == R.id.fan_ye_01) {
            fanye = 1;
        } else if (view.getId() == R.id.fan_ye_02) {
            fanye = 0;
        } else if (view.getId() == R.id.fan_ye_03) {
            fanye = 2;
        }

        // Runs after every click, including the size buttons, so the highlights match the static
        // fields.
        initButton();
    }


    public void setFBReaderApp(FBReaderApp myFBReaderApp) {
        this.myFBReaderApp = myFBReaderApp;
    }

    //行距
    private void hangju(int value) {
        // Writes into the base style and then drops cached text, so the repaint lays text out
        // again with the new spacing; myFBReaderApp must already be set.
        myFBReaderApp.ViewOptions.getTextStyleCollection().getBaseStyle().LineSpaceOption.setValue(value);

        myFBReaderApp.clearTextCaches();
        myFBReaderApp.getViewWidget().repaint();
    }

    //翻页动画
    private void donghua(int value) {
        myFBReaderApp.getViewWidget().repaint();
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     * Callback for the host; onTextSizeChange receives the current size after each size tap, even
     * at a bound.
     */
    public interface OnEventListener {
        void onTextHangJuChange(int textSize);

        void onTextSizeChange(int textSize);
    }


    public void changeAppBrightness(int brightness) {
        // The view's context must be an Activity, or this cast fails.
        Window window = ((Activity) getContext()).getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 hands brightness back to the system setting; other values are read on a 0..255 scale
        // and divided by 255, with 0 or below raised to 1, so 128 gives about 0.50 and 0 gives
        // 1/255.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

        } else {
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;

        }
        window.setAttributes(lp);
    }

}
