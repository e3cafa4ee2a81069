/*
 * AlertDialog subclass whose three protected constructors pass the context, and optionally a theme
 * resource or the cancel flag and cancel listener, straight to AlertDialog without adding
 * behaviour.
 */
package com.garrenor.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

public class ChooseDialog extends AlertDialog {


    protected ChooseDialog(@NonNull Context context) {
        super(context);
    }

    protected ChooseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ChooseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


}
