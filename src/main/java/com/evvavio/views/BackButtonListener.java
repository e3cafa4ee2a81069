/*
 * Exit-dialog controller for a LocationRouteFragment. Cancelling reports to that fragment that
 * navigation has finished. An exit request leaves at once through DXMapApi, with no confirmation
 * shown.
 */
package com.evvavio.views;

import android.content.Context;

import com.evvavio.api.DXMapApi;
import com.evvavio.views.component.ExitDialogController;

class BackButtonListener extends ExitDialogController
{
    final LocationRouteFragment fragment;

    BackButtonListener(LocationRouteFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCancel()
    {
        fragment.notifyNavigationFinished();
    }

    @Override
    public void showExitConfirm(Context context)
    {
        DXMapApi.getInstance().goBack();// 直接退出。
    }
}
