/*
 * Callbacks for a click on a point's name or on its whole row, identified by index.
 */
package com.evvavio.views.component;

public interface SelectPointListener {
    void onPointNameClick(int index);
    void onPointRowClick(int index);
}
