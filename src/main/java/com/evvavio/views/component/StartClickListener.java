/*
 * Forwards a click on the selector's start text to the owner's RouteSelectorListener as
 * onStartClick, and does nothing when no listener is set.
 */
package com.evvavio.views.component;

import android.view.View;

class StartClickListener implements View.OnClickListener {

        final RouteSelectorView owner;
        StartClickListener(RouteSelectorView dxRouteSelectorView){
            this.owner = dxRouteSelectorView;
        }

        @Override
        public void onClick(View v) {
            if(owner.listener !=null){
                owner.listener.onStartClick();
            }
        }
    }
