/*
 * Finishes an intercepted animated close: it pops the manager's stack, then reports the pre-pop
 * page count to the caller's callback, ignoring the page's result.
 */
package com.velsanix.map.interfaces;

class PopToCallback extends ResultCallback {
  private final ResultCallback callback;
  private final int pageCount;
  final MapManager owner;

  PopToCallback(MapManager owner, ResultCallback callback, int pageCount) {
    this.owner = owner;
    this.callback = callback;
    this.pageCount = pageCount;
  }

  @Override
  public void run(BridgeMessage result) {
    this.owner.popFragment();
    if (this.callback != null) {
      BridgeMessage r = new BridgeMessage();
      r.put("pageCount", this.pageCount);
      this.callback.run(r);
    }
  }
}
