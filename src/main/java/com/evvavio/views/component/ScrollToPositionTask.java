/*
 * Runnable holding a fixed position; when run, it smooth-scrolls the owner's listView to that
 * position.
 */
package com.evvavio.views.component;

class ScrollToPositionTask implements Runnable {
    private final int position;
    final DXSearchResultListView owner;

    ScrollToPositionTask(DXSearchResultListView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        this.owner.listView.smoothScrollToPosition(this.position);
    }
}
