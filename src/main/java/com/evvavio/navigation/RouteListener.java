/*
 * Implemented by NavigationManager; RouteNavigator reports route results, route errors, arrival
 * and emulator end through it.
 */
package com.evvavio.navigation;

import com.evvavio.overlay.OverlayItem;

/**
 * 该接口通知路径规划的结果，方便更为具体的导览、导航模块进行进一步处理
 * */
public interface RouteListener
{
    public void onRouteResult(OverlayItem routeSet);

    public void onRouteError(String message);

    void onArrive();

    void onEmulatorEnd();
}
