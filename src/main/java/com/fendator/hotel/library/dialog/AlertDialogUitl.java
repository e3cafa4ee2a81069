/*
 * Subclass of AlertDialog that adds no behaviour: each of its three constructors passes straight
 * to the matching AlertDialog constructor. They are all protected, so the class can only be built
 * from a subclass or from the same package.
 */
package com.fendator.hotel.library.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogUitl  extends AlertDialog {
    protected AlertDialogUitl(Context context) {
        super(context);
    }

    protected AlertDialogUitl(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected AlertDialogUitl(Context context, int themeResId) {
        super(context, themeResId);
    }
}
