/*
 * Callback notified once a timer finishes.
 */
package app.timer;

public interface TimerListener {
	public void timerFinish();
}
