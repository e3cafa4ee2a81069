/*
 * Runnable posted by NavigationManager.startNavi; it starts the engine with 1, then removes any
 * further queued runs of itself.
 */
package com.evvavio.navigation;

class StartNaviTask implements Runnable
{
    final NavigationManager owner;

    StartNaviTask(NavigationManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.driveNavigator.naviEngine.startNavi(1);
        this.owner.handler.removeCallbacks(this);
    }

}
