package com.lanvilin.commons.rgtask;

import com.lanvilin.commons.util.logging.ContLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * A generic thread pool
 */
public class RGThreadPool implements Runnable {
	
	private static final ContLogger logger = ContLogger.getLogger(RGThreadPool.class);

	public static synchronized RGThreadPool createPool(int size, String poolName) {
		RGThreadPool pool = new RGThreadPool(size);
		new Thread(pool, poolName).start();
		return pool;
	}

	private Object mutex = new Object();
	private List<Thread> threads;
	/**
	 * With capacity 100, add throws once the queue is full, and submit then returns false.
	 */
	private Queue<Thread> queue = new ArrayBlockingQueue<Thread>(100);
	private int size;

	private boolean alive = true;

	private RGThreadPool(int size) {
		if (size < 1) {
			throw new IllegalArgumentException("size must be at least 1");
		}
		this.size = size;
		threads = new ArrayList<Thread>(size);
	}

	/**
	 * Add a {@link Runnable} to the thread pool. The task will be held until a thread becomes free
	 * @param runnable the {@link Runnable} instance to run on the thread pool.
	 * @return true if the runnable has been successfully added to the thread pool,
	 * false otherwise
	 */
	public boolean submit(Runnable runnable) {
		synchronized (mutex) {
			try {
				// Each runnable gets a fresh Thread and threads are never reused. The size limits
				// how many run at once, not how many are created.
				Thread t = new Thread(runnable);
				queue.add(t);
				return true;
			} catch (Throwable e) {
				logger.critical("Could not add runnable to the thread pool. Runnable: " + runnable, e);
				return false;
			}
		}
	}

	/**
	 * Callers hold mutex. This prunes dead threads from the list as a side effect.
	 */
	private int getNumberOfRunningThreads() {
		int result = 0;
		List<Thread> toRemove = new ArrayList<Thread>(size);
		for (Thread t : threads) {
			if (t.isAlive()) {
				result++;
			} else {
				toRemove.add(t);
			}
		}
		threads.removeAll(toRemove);
		return result;
	}

	/**
	 * Only started threads that are still alive count, so queued runnables do not make the pool
	 * busy.
	 */
	public boolean isBusy() {
		synchronized (mutex) {
			for (Thread t : threads) {
				if (t.isAlive()) {
					return true;
				}
			}
		}
		return false;
	}

	public void destroy() {
		// The dispatcher stops after its current sleep. Queued runnables never start, and running
		// threads continue.
		alive = false;
	}

	@Override
	public void run() {
		while (alive) {
			try {
				synchronized (mutex) {
					int running = getNumberOfRunningThreads();
					if (running < size) {
						while (queue.peek() != null && running < size) {
							Thread t = queue.poll();
							threads.add(t);
							t.start();
							running++;
						}
					}
				}
				// A queued runnable can wait up to 5 seconds before it starts.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
			} catch (Throwable e) {
				logger.critical("Thread pool got exception: ", e);
			}
		}
	}
}
