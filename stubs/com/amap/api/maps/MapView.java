// Stand-in for AMap's MapView: the view that shows an AMap (the real one renders through native libraries):
// it owns the map, passes the activity's lifecycle on, reports the map loaded once shown, and turns
// touches into drags and taps on the map.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final MapViewTouch touch = new MapViewTouch(map);
    private boolean created;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        created = false;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (created) {
                    map.onLoaded();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnabled() && touch.onTouch(event);
    }
}
