/*
 * A reading-style panel that recolours text and background and changes window brightness. Each of
 * six style views carries a tag holding two comma-separated values. A tap copies those values into
 * the app's colour profile, clears the text caches and repaints. A seek bar changes brightness
 * live as it moves. The size label is filled from a private preferences file, and setFBReaderApp
 * must be called before any style tap.
 */
package org.geometerplus.android.fbreader.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.ui.android.R;

public class FBReaderStyle extends FrameLayout implements View.OnClickListener {

    public static int textsize = 50;
    public TextView textsizeDel;
    public TextView textsizeNum;
    public TextView textsizeAdd;
    protected View style1;
    protected View style2;
    protected View style3;
    protected View style4;
    protected View style5;
    protected View style6;
    protected View rootView;
    FBReaderApp myFBReaderApp;
    protected SeekBar seekbar;

    public FBReaderStyle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(View.inflate(context, R.layout.layout_fbreader_style, this));
    }

    public void setFBReaderApp(FBReaderApp myFBReaderApp) {
        this.myFBReaderApp = myFBReaderApp;
    }

    private void initView(View rootView) {
        seekbar = (SeekBar) rootView.findViewById(R.id.seekbar);

        textsizeDel = (TextView) rootView.findViewById(R.id.textsize_del);
        textsizeDel.setOnClickListener(this);

        textsizeNum = (TextView) rootView.findViewById(R.id.textsize_num);

        textsizeAdd = (TextView) rootView.findViewById(R.id.textsize_add);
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

        // The stored size is read as a string, with "50" used when the key is absent, and it is
        // shown as it is.
        SharedPreferences sp = getContext().getSharedPreferences("ads_12306", Context.MODE_PRIVATE);
        String textsize = sp.getString("textsize", "50");
        textsizeNum.setText(textsize);

        // Brightness follows every progress change, whether from the user or from code, so setting
        // the progress in code also changes the window.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
        // All six style ids share one handler; the tag on each view carries the difference between
        // them.
        if (view.getId() == R.id.style1) {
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

    public void styleAction(View view) {
        // The tag format is "text,background": a tag "A,B" sets the regular-text option to A and
        // the background option to B. A tag without a comma leaves colors[1] out of range.
        String[] colors = view.getTag().toString().split(",");
        myFBReaderApp.ViewOptions.getColorProfile().RegularTextOption.setValue(colors[0]);
        myFBReaderApp.ViewOptions.getColorProfile().BackgroundOption.setValue(colors[1]);

        // Clearing the caches before the repaint makes the widget build its text again with the
        // new colours.
        myFBReaderApp.clearTextCaches();
        myFBReaderApp.getViewWidget().repaint();
    }

    public void changeAppBrightness(int brightness) {
        // Same mapping as the settings panel: -1 restores the system level, and any other value
        // becomes max(1, value)/255, so a seek bar at 0 gives the window 1/255. The context must
        // be an Activity.
        Window window = ((Activity) getContext()).getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

        } else {
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;

        }
        window.setAttributes(lp);
    }

}
