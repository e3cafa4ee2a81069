/*
 * Style panel for the reader that changes text size, screen brightness and color theme. Text size
 * is a static value loaded from and saved to Database under "MyTextViewSize", kept between 40 and
 * 80 in steps of 5, and no listener is told of the change. The seek bar sets the window brightness
 * directly as it moves. Each of the six style views posts an EventStyle, built from the view's
 * tag, on the default EventBus.
 */
package com.zennora.reader.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvoro.ads.library.utils.Database;
import com.zennora.reader.R;
import com.zennora.reader.event.EventStyle;

import org.greenrobot.eventbus.EventBus;

public class ReaderStyle extends FrameLayout implements View.OnClickListener {

    /**
     * Separate from ReaderSetting.textsize, although both read and write the same stored key, so a
     * change in one panel reaches the other only when the other's constructor reloads it.
     */
    public static int textsize = 50;

    protected TextView textsizeDel;
    protected TextView textsizeNum;
    protected TextView textsizeAdd;
    protected SeekBar seekbar;
    protected View rootView;

    protected View style1;
    protected View style2;
    protected View style3;
    protected View style4;
    protected View style5;
    protected View style6;

    public ReaderStyle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int cache = Database.getInt(context, "MyTextViewSize");
        if (cache != 0)
            textsize = cache;
        initView(View.inflate(context, R.layout.layout_reader_style, this));
    }

    private void initView(View rootView) {

        seekbar = rootView.findViewById(R.id.seekbar);
        textsizeDel = rootView.findViewById(R.id.textsize_del);
        textsizeDel.setOnClickListener(this);
        textsizeNum = rootView.findViewById(R.id.textsize_num);
        textsizeAdd = rootView.findViewById(R.id.textsize_add);
        textsizeAdd.setOnClickListener(this);

        style1 = rootView.findViewById(R.id.style1);
        style1.setOnClickListener(this);
        style2 = rootView.findViewById(R.id.style2);
        style2.setOnClickListener(this);
        style3 = rootView.findViewById(R.id.style3);
        style3.setOnClickListener(this);
        style4 = rootView.findViewById(R.id.style4);
        style4.setOnClickListener(this);
        style5 = rootView.findViewById(R.id.style5);
        style5.setOnClickListener(this);
        style6 = rootView.findViewById(R.id.style6);
        style6.setOnClickListener(this);

        textsizeNum.setText("" + textsize);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is applied at once, including changes set from code,
                // because fromUser is not checked.
                changeAppBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.textsize_del) {
            // At 40 a minus tap does nothing and at 80 a plus tap does nothing; otherwise the
            // value moves by 5 and is saved.
            if (textsize > 40) {
                textsize -= 5;
                textsizeNum.setText("" + textsize);
                Database.putInt(getContext(), "MyTextViewSize", textsize);
            }
        } else if (view.getId() == R.id.textsize_add) {
            if (textsize < 80) {
                textsize += 5;
                textsizeNum.setText("" + textsize);
                Database.putInt(getContext(), "MyTextViewSize", textsize);
            }
        } else if (view.getId() == R.id.style1) {
            // All six style views share styleAction; the colors come from each view's tag, not
            // from which branch matched.
            styleAction(view);
        } else if (view.getId() == R.id.style2) {
            styleAction(view);
        } else if (view.getId() == R.id.style3) {
            styleAction(view);
        } else if (view.getId() == R.id.style4) {
            styleAction(view);
        } else if (view.getId() == R.id.style5) {
            styleAction(view);
        } else if (view.getId() == R.id.style6) {
            styleAction(view);
        }
    }

    // 视图的 tag 形如 "颜色1,颜色2"
    public void styleAction(View view) {
        // The tag must be non-null and contain a comma, e.g. "A,B" posts EventStyle("A", "B"); any
        // text after a second comma is ignored.
        String[] strings = view.getTag().toString().split(",");
        EventBus.getDefault().post(new EventStyle(strings[0], strings[1]));
    }

    /**
     * 改变APP亮度
     *
     * @param brightness 0-255
     */
    public void changeAppBrightness(int brightness) {
        Window window = ((Activity) getContext()).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // A value of -1 returns brightness control to the system. Other values are raised to
            // at least 1 and divided by 255, e.g. progress 255 gives 1.0 and progress 0 gives
            // about 0.004.
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
        }
        window.setAttributes(lp);
    }

}
