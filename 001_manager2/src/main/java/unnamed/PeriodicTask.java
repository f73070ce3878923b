/*
 * Calls update() repeatedly on a background worker, sleeping delay milliseconds (1000 by default)
 * between calls; setRunning(true) starts a worker and setRunning(false) stops it. Exceptions from
 * update() are printed and do not end the loop.
 */
package unnamed;

import brasanex.tool.Tool;

abstract public class PeriodicTask {
	private WorkerThread worker;
	private int delay = 1000;

	public abstract void update();

	public synchronized void setRunning(boolean running) {
		if (running == isRunning()) {
			return;
		}
		if (running) {
			if (worker != null) {
				worker.running = false;
			}
			worker = new WorkerThread();
			worker.start();
		} else {
			if (worker != null) {
				// The old thread exits only after its current update and sleep, so a quick stop
				// and restart can briefly run two workers.
				worker.running = false;
				worker = null;
			}
		}
	}

	public synchronized boolean isRunning() {
		if (worker != null) {
			return true;
		}
		return false;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	final class WorkerThread extends Thread {
		private PeriodicTask owner = PeriodicTask.this;
		volatile boolean running = true;

		public final void run() {
			while (running) {
				try {
					owner.update();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Tool.sleep(owner.delay);
			}
		}
	}
}
