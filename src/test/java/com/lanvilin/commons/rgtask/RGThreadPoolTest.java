package com.lanvilin.commons.rgtask;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * The scheduler's pool of one, for task types that allow no second instance, runs its queued
 * tasks one at a time.
 */
public class RGThreadPoolTest {

	@Test
	public void poolOfOneStartsOneOfTwoQueuedTasks() throws Exception {
		final CountDownLatch release = new CountDownLatch(1);
		final AtomicInteger started = new AtomicInteger();
		RGThreadPool pool = RGThreadPool.createPool(1, "RGThreadPoolTest");
		try {
			// The pool looks at its queue when it starts and then every 5 seconds: both tasks
			// wait for the same look.
			Thread.sleep(500);
			for (int i = 0; i < 2; i++) {
				pool.submit(new Runnable() {
					public void run() {
						started.incrementAndGet();
						try {
							release.await();
						} catch (InterruptedException e) {
						}
					}
				});
			}
			Thread.sleep(6000);
			assertEquals(1, started.get());
		} finally {
			release.countDown();
			pool.destroy();
		}
	}
}
