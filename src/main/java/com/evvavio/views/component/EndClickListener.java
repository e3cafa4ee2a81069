/*
 * Forwards a click on the route selector's end text to the owner's RouteSelectorListener as
 * onEndClick, and does nothing when no listener is set.
 */
package com.evvavio.views.component;

import android.view.View;

class EndClickListener implements View.OnClickListener {
        final RouteSelectorView owner;
        EndClickListener(RouteSelectorView dxRouteSelectorView){
            this.owner = dxRouteSelectorView;
        }

        @Override
        public void onClick(View v) {
            if(owner.listener !=null){
                owner.listener.onEndClick();
            }
        }
    }
