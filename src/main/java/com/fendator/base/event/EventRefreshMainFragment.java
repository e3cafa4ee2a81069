/*
 * Carries a boolean state; the constructor's value replaces the true default.
 */
package com.fendator.base.event;

public class EventRefreshMainFragment {
    public boolean state = true;

    public EventRefreshMainFragment(boolean state) {
        this.state = state;
    }
}
