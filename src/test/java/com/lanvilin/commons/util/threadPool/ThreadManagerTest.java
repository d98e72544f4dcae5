package com.lanvilin.commons.util.threadPool;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The thread manager starts a mandatory task and starts it again after it ends.
 */
public class ThreadManagerTest {

	@Test
	public void mandatoryTaskIsStartedAndRestarted() throws Exception {
		final CountDownLatch runs = new CountDownLatch(2);
		final boolean[] stop = { false };
		RGThreadManager.getInstance().addMandatoryTask(new RGMandatoryRunnable() {
			public void run() {
				runs.countDown();
			}

			public String getTaskName() {
				return "ThreadManagerTest.task";
			}

			public int getTaskPriority() {
				return Thread.NORM_PRIORITY;
			}

			public boolean isDaemon() {
				return true;
			}

			public boolean isShouldStop() {
				return stop[0];
			}

			public boolean isShowStopper() {
				return false;
			}
		});
		try {
			assertTrue("the task was not run twice", runs.await(20, TimeUnit.SECONDS));
		} finally {
			stop[0] = true;
		}
	}
}
