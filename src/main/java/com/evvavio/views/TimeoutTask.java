/*
 * Runnable posted by TimedNavigationFragment's timer; when it fires, it ends navigation on that
 * fragment.
 */
package com.evvavio.views;

class TimeoutTask implements Runnable
{
    final TimedNavigationFragment fragment;

    TimeoutTask(TimedNavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.notifyNavigationFinished();
    }
}
