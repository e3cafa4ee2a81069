/*
 * Argument-free callback interface signalling that a pull-down refresh should run.
 */
package com.garrenor.listener;

/**
 * 下拉刷新回调
 */

public interface OnRefreshListener {
    void onRefresh();
}
