// Stand-in for FBReader's reading activity (the e-book engine's screen, which renders epub files):
// shows the book's name and file, with the project's style and setting panels acting on an
// FBReaderApp whose widget repaints that text in the chosen colours and line spacing. No epub is
// rendered.
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.geometerplus.android.fbreader.util.FBReaderSetting;
import org.geometerplus.android.fbreader.util.FBReaderStyle;
import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class FBReader extends Activity {

    private TextView page;
    private FBReaderApp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        page = new TextView(this);
        page.setText(getIntent().getStringExtra("novelName") + "\n" + getIntent().getStringExtra("url"));
        app = new FBReaderApp(new FBReaderApp.ViewWidget() {
            @Override
            public void repaint() {
                FBReaderApp.Options options = app.ViewOptions;
                page.setTextColor(Color.parseColor(options.getColorProfile().RegularTextOption.getValue()));
                page.setBackgroundColor(Color.parseColor(options.getColorProfile().BackgroundOption.getValue()));
                page.setLineSpacing(options.getTextStyleCollection().getBaseStyle().LineSpaceOption.getValue(), 1f);
            }
        });
        FBReaderStyle style = new FBReaderStyle(this, null);
        style.setFBReaderApp(app);
        FBReaderSetting setting = new FBReaderSetting(this, null);
        setting.setFBReaderApp(app);
        root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(style);
        root.addView(setting);
        setContentView(root);
        app.getViewWidget().repaint();
    }
}
