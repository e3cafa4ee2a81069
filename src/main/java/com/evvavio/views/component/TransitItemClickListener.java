/*
 * Passes the ShortcutItem stored in the clicked view's tag to the owning TransitItemView's
 * listener. It does nothing when no listener is set.
 */
package com.evvavio.views.component;

import android.view.View;

class TransitItemClickListener implements View.OnClickListener {

    final TransitItemView owner;

    TransitItemClickListener(TransitItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.listener != null) {
            ShortcutItem item = (ShortcutItem) v.getTag();
            this.owner.listener.onItemClick(item);
        }
    }
}
