/*
 * Single no-argument notification; the fragment keeps one in its stateCallback field.
 */
package com.evvavio.views;

public interface MapStateCallback
{
    public void onStateChanged();
}
