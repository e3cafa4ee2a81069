// Stand-in for AMap's marker Animation: a duration and an interpolator a marker runs through.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    long duration = 250;
    Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public long getDuration() {
        return duration;
    }

    /** Fraction of the way reached at the animation's end: the interpolator's value at 1. */
    public float endFraction() {
        return interpolator == null ? 1f : interpolator.getInterpolation(1f);
    }
}
