/*
 * Runs on the manager's handler thread: on a success message, it parses the result string and
 * calls the manager's current listener. An empty list goes to onNoResult. Other message codes, and
 * a null listener, are ignored.
 */
package com.evvavio.navigation;

import android.os.Handler;
import android.os.Message;

import com.velsanix.foundation.utils.AppConstants;

import java.util.List;

class SearchHandler extends Handler {
	final SearchManager manager;

	SearchHandler(SearchManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == AppConstants.MSG_REQUEST_SUCCESS) {
			String content = msg.getData().getString("result");
			if (this.manager.listener != null) {
				List<SearchResult> result = SearchManager.parseResults(content);
				if (result.size() > 0) {
					this.manager.listener.onResult(result);
				} else {
					this.manager.listener.onNoResult();
				}
			}
		}
	}
}
