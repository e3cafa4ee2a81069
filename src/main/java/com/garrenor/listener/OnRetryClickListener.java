/*
 * Argument-free callback interface fired when the user taps retry after an error.
 */
package com.garrenor.listener;

/**
 * 错误重试
 */

public interface OnRetryClickListener {
    public void onRetryClick();
}
