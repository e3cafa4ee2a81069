/*
 * Runnable that writes tipText, empty until set, into the given screen's tip banner.
 */
package com.evvavio.views;

class TipUpdater implements Runnable {
    final NaviScreen screen;
    public String tipText;

    TipUpdater(NaviScreen naviScreen) {
        this.screen = naviScreen;
        tipText = "";
    }

    @Override
    public void run() {
        screen.tipView.setText(tipText);
    }
}
