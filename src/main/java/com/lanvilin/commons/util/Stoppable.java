package com.lanvilin.commons.util;

/**
 * An abstract class that is meant to be stoppable
 * 
 * 
 */
public abstract class Stoppable implements Runnable {
	/**
	 * volatile so that a pleaseStop call from another thread is seen by the run loop.
	 */
	private volatile boolean shouldStop = false;

	/**
	 * Run this class
	 */
	@Override
	public void run() {
		// The flag is checked only between iterations, so stopping can take up to one doOnce call
		// plus 5 seconds.
		while (!shouldStop) {
			if (!doOnce()) {
				// An interrupt only cuts the sleep short; it does not stop the loop.
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					// do nothing
				}
			}
		}
	}

	/**
	 * Stop running this thread
	 */
	public void pleaseStop() {
		shouldStop = true;
	}

	/**
	 * Do something on every iteration, meant to be overrided by derived classes
	 * 
	 * @return if true - continues to next iteration otherwise will sleep for 5
	 *         seconds
	 */
	protected abstract boolean doOnce();

}
