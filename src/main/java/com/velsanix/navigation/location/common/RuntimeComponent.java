package com.velsanix.navigation.location.common;

import android.content.Context;
import android.os.Handler;

/**
 * A part of the positioning service that is set up, started and stopped with it.
 */
public interface RuntimeComponent {
    int onRuntimeInitialized(Context context, Handler handler);

    int onRuntimeStart();

    int onRuntimeStop();
}
