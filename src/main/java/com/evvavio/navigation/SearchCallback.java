/*
 * Receives a non-empty list of search hits, or a signal that none matched.
 */
package com.evvavio.navigation;

import java.util.List;

public interface SearchCallback {
	public void onResult(List<SearchResult> results);
	public void onNoResult();
}
