/*
 * Handles clicks on the indoor-map button; it holds the fragment, but its onClick ignores the
 * click.
 */
package com.evvavio.views;

import android.view.View;

//室内地图控制事件
class IndoorMapClickListener implements View.OnClickListener {

    final LocationMapFragment fragment;

    IndoorMapClickListener(LocationMapFragment locationMapFragment) {
        super();
        fragment = locationMapFragment;
    }

    @Override
    public void onClick(View v) {
        // 点击暂不处理
    }
}
