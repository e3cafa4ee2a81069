/*
 * Map page that intercepts closing and stops navigation either at once or only after the user
 * confirms in a dialog.
 */
package com.evvavio.views;

import android.annotation.SuppressLint;

import com.velsanix.map.interfaces.ResultCallback;
import com.evvavio.dialog.CommomDialog;
import com.evvavio.navigation.NavigationManager;

@SuppressLint("NewApi")
public class ExitConfirmFragment extends LocationMapFragment
{
    public ExitConfirmFragment()
    {
        interceptsClose = true;
    }
    
    public void onExitConfirmed(boolean isDialog, ResultCallback callback)
    {
        // When true, navigation stops now and the callback runs. When false, ExitDialogListener
        // stops navigation and runs the callback only after its confirm button.
        if(isDialog)
        {
            NavigationManager.getInstance().stopNavi();
            if(callback != null)
            {
                callback.run(null);
            }
        }
        else
        {
            new CommomDialog(getActivity(), "确定退出导航？", "确定", "取消", new ExitDialogListener(this, callback)).show();
        }
    }
}
