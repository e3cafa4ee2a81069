/*
 * Forwards a click on the selector's back arrow to the owner's RouteSelectorListener as
 * onBackClick, and skips it when no listener has been set.
 */
package com.evvavio.views.component;

import android.view.View;

class RouteSelectorBackClickListener implements View.OnClickListener {

        final RouteSelectorView owner;

        RouteSelectorBackClickListener(RouteSelectorView dxRouteSelectorView){
            this.owner = dxRouteSelectorView;
        }

        @Override
        public void onClick(View v) {
            if(owner.listener !=null){
                owner.listener.onBackClick();
            }
        }
    }
