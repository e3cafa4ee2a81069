// Stand-in for linsh utilseverywhere's ToastUtils: shows a short toast, with the given context or
// with the one Utils.init stored, on the main thread whichever thread calls.
package com.linsh.utilseverywhere;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void show(String text) {
        show(Utils.getContext(), text);
    }

    public static void show(final Context context, final String text) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
