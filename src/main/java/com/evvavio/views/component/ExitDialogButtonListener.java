/*
 * Passes the common dialog's button presses to an ExitDialogController. It runs the base handling
 * first, then calls onConfirm only for button index 1.
 */
package com.evvavio.views.component;

import com.evvavio.dialog.CommomDialog;

class ExitDialogButtonListener extends CommomDialog.OnButtonClickListener {

    final ExitDialogController controller;

    ExitDialogButtonListener(ExitDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onButtonClick(CommomDialog dialog, int which) {
        super.onButtonClick(dialog, which);

        // 1 is the confirm button
        if (which == 1)
        {
            this.controller.onConfirm();
        }
    }
}
