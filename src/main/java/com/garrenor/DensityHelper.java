package com.garrenor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen adaptation by design width: after activate(), the unit pt in layouts is one pixel of the
 * design (designWidth pixels wide) on every screen, by setting each screen's xdpi so that the
 * screen width holds designWidth points. Units other than pt (dp, sp, px) are left as they are.
 */
public class DensityHelper {

    private final Application application;
    private final float designWidth;

    public DensityHelper(Application application, float designWidth) {
        this.application = application;
        this.designWidth = designWidth;
    }

    public void activate() {
        resetDensity(application.getResources().getDisplayMetrics());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                resetDensity(activity.getResources().getDisplayMetrics());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                resetDensity(activity.getResources().getDisplayMetrics());
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** One point is 1/72 inch: xdpi = 72 * widthPixels / designWidth gives widthPixels / designWidth px per pt. */
    private void resetDensity(DisplayMetrics metrics) {
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (width > 0) {
            metrics.xdpi = width / designWidth * 72f;
        }
    }
}
