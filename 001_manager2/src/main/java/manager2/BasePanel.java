/*
 * Calls the panel's abstract update() on a background thread every delay milliseconds, started and
 * stopped through setRunning; isRunning reports whether a thread is attached.
 */
package manager2;

import javax.swing.JPanel;

import brasanex.tool.Tool;

public abstract class BasePanel extends JPanel {

	private int delay = 1000;
	private PanelThread runner;

	public abstract void update();

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public synchronized void setRunning(boolean running) {
		if (running == isRunning()) return;
		if (running) {
			if (runner!=null)
				runner.running = false;
            runner = new PanelThread();
			runner.start();
		} else {
			if (runner!=null) {
			   // Stopping only clears the flag, so the thread may still finish one update and
			   // sleep after setRunning(false) returns.
			   runner.running = false;
               runner = null;
            }
		}
	}

	public synchronized boolean isRunning() {
		return runner!=null;
	}

    // Calls update() on the panel every delay milliseconds until stopped
    final class PanelThread extends Thread {
        volatile boolean running = true;
        private BasePanel panel;

        private PanelThread() {
            panel = BasePanel.this;
        }

        public final void run() {
            while (running) {
                // Exceptions from update() are swallowed so the loop keeps going.
                try {
                    panel.update();
                } catch (Exception e) {
                }
                Tool.sleep(delay);
            }
        }
    }
}
