/*
 * Button handler for the exit dialog that ExitConfirmFragment opens. The base dialog handling runs
 * first for every button. After that, only button index 0 stops navigation and runs the callback
 * with a null result.
 */
package com.evvavio.views;

import com.velsanix.map.interfaces.ResultCallback;
import com.evvavio.dialog.CommomDialog;
import com.evvavio.navigation.NavigationManager;

class ExitDialogListener extends CommomDialog.OnButtonClickListener
{
    private final ResultCallback callback;
    final ExitConfirmFragment fragment;

    ExitDialogListener(ExitConfirmFragment fragment, ResultCallback callback)
    {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onButtonClick(CommomDialog dialog, int button)
    {
        super.onButtonClick(dialog, button);
        // Any index other than 0 gets nothing beyond the base handling, so navigation keeps
        // running.
        if (button == 0)
        {
            NavigationManager.getInstance().stopNavi();
            // The callback may be null; navigation is still stopped in that case.
            if (callback != null)
            {
                callback.run(null);
            }
        }
    }
}
