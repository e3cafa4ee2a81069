/*
 * Callbacks for submitting, starting and cancelling a search.
 */
package com.evvavio.views.component;

public interface SearchViewListener {
    public void onSearchSubmit();
    public void onSearchStart();
    public void onSearchCancel();
}
