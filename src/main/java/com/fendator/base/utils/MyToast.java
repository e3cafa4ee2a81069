package com.fendator.base.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * A short toast; an empty text shows nothing.
 */
public class MyToast {

    public static void show(Context con, String msg) {
        if (con != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(con.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** The toast of a fragment's screen; nothing once the fragment has left it. */
    public static void show(Fragment fragment, String msg) {
        show(fragment.getContext(), msg);
    }
}
