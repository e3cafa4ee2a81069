package com.evvavio.views;

import android.view.animation.Interpolator;

class EaseInOutInterpolator
        implements Interpolator {
    final PoiPickerPage page;

    EaseInOutInterpolator(PoiPickerPage page) {
        this.page = page;
    }

    // Rises to 0.5 at the midpoint and falls back to 0, so the marker hops up and returns.
    @Override
    public float getInterpolation(float t) {
        // Worked values: t=0.25 gives 0.375, and t=0.75 gives about 0.067. The fall is steep just
        // after the midpoint and levels out near the end.
        if (t <= 0.5D) {
            return (float) (0.5D - 2.0D * (0.5D - t) * (0.5D - t));
        }
        return (float) (0.5F - Math.sqrt((t - 0.5F) * (1.5F - t)));
    }
}
