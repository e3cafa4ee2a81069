/*
 * Callback for a search result point being selected or cleared.
 */
package com.evvavio.views.component;

import com.evvavio.navigation.SearchResult;

public interface PointListener {
    void onPointSelected(SearchResult point);
    void onPointCleared(SearchResult point);
}
