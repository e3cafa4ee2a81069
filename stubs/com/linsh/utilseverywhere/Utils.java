// Stand-in for linsh utilseverywhere's Utils: keeps the application context that init() is given,
// for the helpers of this package (ToastUtils.show(String)).
package com.linsh.utilseverywhere;

import android.content.Context;

public class Utils {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }
}
