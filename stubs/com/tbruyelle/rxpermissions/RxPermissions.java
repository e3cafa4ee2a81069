// Stand-in for RxPermissions 0.7 (RxJava 1): request(..) emits, on subscribe, whether every asked
// permission is granted as Android's permission check reports it (under Robolectric:
// shadowOf(application).grantPermissions(..)); isGranted checks one permission the same way.
// No system dialog is shown.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import rx.Observable;

public class RxPermissions {

    private static RxPermissions instance;
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RxPermissions getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RxPermissions(context);
        }
        return instance;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String p : permissions) {
                    if (!isGranted(p)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
