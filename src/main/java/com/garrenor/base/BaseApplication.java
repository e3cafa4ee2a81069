package com.garrenor.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garrenor.jiguang.ExampleUtil;

/**
 * Base of the app's Application: keeps the one instance for get(), and follows the activities so
 * the app knows which screen is in front (getCurrentActivity) and whether none is started, i.e.
 * the app is in the background (isHome, and ExampleUtil.isForeground for the push receiver).
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private Activity currentActivity;
    /** Activities between onStart and onStop; 0 means nothing of the app is on screen. */
    private int startedCount;

    public BaseApplication() {
        instance = this;
    }

    public static BaseApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                ExampleUtil.isForeground = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                ExampleUtil.isForeground = startedCount > 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /** The screen last created or resumed and not yet destroyed; null when there is none. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** True while no activity of the app is started (the user is on the home screen or elsewhere). */
    public boolean isHome() {
        return startedCount <= 0;
    }
}
