package com.evvavio.views;

import com.evvavio.api.EvvaVio;
import com.evvavio.dialog.CommomDialog;

class LocationMapExitDialogListener extends CommomDialog.OnButtonClickListener {

    final LocationMapFragment fragment;

    LocationMapExitDialogListener(LocationMapFragment locationMapFragment) {
        super();
        fragment = locationMapFragment;
    }
    @Override
    public void onButtonClick(CommomDialog dialog, int which) {
        // The base handling runs for every button. Only which == 1 calls Exit on EvvaVio.
        super.onButtonClick(dialog, which);

        //调用app 的退出方法
        if (which == 1)
        {
            EvvaVio.getInstance().Exit();
        }
    }
}
