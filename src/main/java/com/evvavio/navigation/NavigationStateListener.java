/*
 * Navigation state callbacks, called by NavigationManager on arrival and when emulation ends.
 */
package com.evvavio.navigation;

/**
 * 导航过程中一些状态的通知
 * */
public interface NavigationStateListener
{
    void onArrive();
    void onEmulatorEnd();
}
