/*
 * Builds and shows a two-button confirmation dialog asking whether to leave navigation. Its button
 * presses come back to onConfirm through ExitDialogButtonListener.
 */
package com.evvavio.views.component;

import android.content.Context;

import com.evvavio.dialog.CommomDialog;

public class ExitDialogController {

    private CommomDialog dialog;

    public void showExitConfirm(Context context) {
        // Each call creates a new dialog and replaces the stored reference.
        this.dialog = new CommomDialog(context, "确定要退出本次导航吗？", "取消", "确定",
                new ExitDialogButtonListener(this));
        this.dialog.show();
    }

    public void onConfirm() {

    }

    public void onCancel() {

    }
}
