/*
 * One-method callback for loading the next page, receiving a View.
 */
package com.garrenor.listener;

import android.view.View;

/**
 * 加载下一页
 */

public interface OnLoadMoreListener {

        void onLoadMore(View view);

}
