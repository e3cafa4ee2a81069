package com.evvavio.views.component;

/**
 * Callback receiving the shortcut item whose row was tapped.
 */
public interface TransitItemListener {
    void onItemClick(ShortcutItem item);
}
