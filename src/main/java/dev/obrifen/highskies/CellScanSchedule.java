package dev.obrifen.highskies;

final class CellScanSchedule {
	private boolean pending = true;
	private int delay;

	void invalidate() {
		pending = true;
		delay = 0;
	}

	boolean start() {
		if (!pending || --delay > 0) return false;
		pending = false;
		return true;
	}

	void completed(boolean unloaded, int retryTicks) {
		// Only unloaded results schedule a retry, after retryTicks.
		pending = unloaded;
		delay = retryTicks;
	}
}
