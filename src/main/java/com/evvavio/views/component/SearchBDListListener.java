package com.evvavio.views.component;

/**
 * Callbacks for the back, clear, search and list controls of the search list.
 */
public interface SearchBDListListener {
    void onBackClick();
    void onClearClick();
    void onSearchClick();
    void onListClick();
}
