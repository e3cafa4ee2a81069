package com.garrenor.activity;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fendator.base.utils.MyConstant;
import com.fendator.base.view.MyTopBar;
import com.garrenor.R;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.apache.cordova.CordovaActivity;

/**
 * The app's H5 host: a Cordova web view under the app's title bar, with the plugins that
 * res/xml/config.xml registers (com.garrenor.plugins). It shows what the caller hands over:
 * "url", a web address, or a page of the app's H5 bundles given relative to their folder (for
 * example "film/index.html?id=5": first among the downloaded bundles, else among those the app
 * ships); or "LoadData", a page's HTML, titled "msgTitle". With "showNavigationBar" false it starts
 * without the title bar. The caller's other extras (the page's "type" and its settings) reach the
 * plugins as Cordova preferences. The pages show and hide the title bar and leave through
 * HotelPlugin (showNavigationBar, hideNavigationBar, goBack).
 */
public class CordovaWebViewActivity extends CordovaActivity {

    private MyTopBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String html = getIntent().getStringExtra("LoadData");
        if (StringUtils.isNotBlank(url)) {
            loadUrl(pageUrl(url));
        } else if (StringUtils.isNotBlank(html)) {
            loadUrl("data:text/html;charset=utf-8;base64,"
                    + Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        } else {
            init();
        }
        String title = getIntent().getStringExtra("msgTitle");
        if (title != null) {
            titleBar.setTitle(title);
        }
        if (!getIntent().getBooleanExtra("showNavigationBar", true)) {
            hideNavigationBar();
        }
    }

    /** The title bar above the web view, in which Cordova's own createViews would fill the screen. */
    @Override
    protected void createViews() {
        setContentView(R.layout.activity_cordova_web_view);
        titleBar = (MyTopBar) findViewById(R.id.titleBar);
        titleBar.bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        View web = appView.getView();
        web.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((FrameLayout) findViewById(R.id.web_layout)).addView(web);
        web.requestFocusFromTouch();
    }

    /**
     * A web (or file, or data) address stays as it is; a path is a page of the H5 bundles, taken
     * from the downloaded ones when it is there, else from those the app ships.
     */
    static String pageUrl(String url) {
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file:") || lower.startsWith("data:")) {
            return url;
        }
        String path = url.startsWith("/") ? url.substring(1) : url;
        int query = path.indexOf('?');
        String file = query < 0 ? path : path.substring(0, query);
        String dir = new File(MyConstant.dir_data_h5_inspector, file).exists()
                ? MyConstant.dir_data_h5_inspector : MyConstant.dir_appcache_h5_inspector;
        return "file://" + dir + path;
    }

    public void hideNavigationBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void showNavigationBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    /** Back to the page before, or out of the host from its first page. */
    public void goBack() {
        if (appView == null || !appView.backHistory()) {
            finish();
        }
    }
}
