/*
 * Watchdog that runs on BeaconManager's handler. If a batch has been flushed before and the last
 * one is more than scanTimeoutMs old (e.g. 21000 ms against 20000), it restarts scanning, whose
 * start posts the checker again. Otherwise it checks again after checkIntervalMs.
 */
package com.velsanix.navigation.location.services.sensors.beacon;

class BeaconTimeoutChecker implements Runnable {

	final BeaconManager manager;

	BeaconTimeoutChecker(BeaconManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();

		if (now - manager.lastFlushTime > manager.scanTimeoutMs
				&& 0 != manager.lastFlushTime) {

				// Reset before the restart so the next check measures from now, not from the stale
				// flush.
				manager.lastFlushTime = now;
				manager.restart();
		}
		else {
			manager.handler.postDelayed(this, manager.checkIntervalMs);
		}
	}
}
