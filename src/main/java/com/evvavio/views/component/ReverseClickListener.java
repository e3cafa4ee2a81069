/*
 * Swaps the start and end texts of a RouteSelectorView, then notifies its listener with
 * onReverseClick.
 */
package com.evvavio.views.component;

import android.view.View;

class ReverseClickListener implements View.OnClickListener {
        final RouteSelectorView owner;
        ReverseClickListener(RouteSelectorView listener){
            this.owner = listener;
        }

        @Override
        public void onClick(View v) {
            // Both texts are read before either is written, so the swap uses the old values;
            // setStartText and setEndText skip empty strings, so an empty side keeps its current
            // text.
            CharSequence start = owner.startText.getText();
             CharSequence end = owner.endText.getText();
            owner.setStartText(end.toString());
            owner.setEndText(start.toString());
            if(owner.listener !=null){
                owner.listener.onReverseClick();
            }
        }
    }
