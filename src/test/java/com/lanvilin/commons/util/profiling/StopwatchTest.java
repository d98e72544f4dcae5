package com.lanvilin.commons.util.profiling;

import org.junit.Test;

/**
 * Output collects every thread's timers while those threads go on timing new categories.
 */
public class StopwatchTest {

	@Test
	public void outputWhileAnotherThreadTimes() throws Exception {
		Stopwatch.enable();
		final boolean[] stop = { false };
		Thread worker = new Thread() {
			public void run() {
				for (int i = 0; !stop[0] && i < 200000; i++) {
					final String name = "c" + i;
					TimingCategory category = new TimingCategory() {
						public String getName() {
							return name;
						}
					};
					Stopwatch.push(StopwatchTest.class, category);
					Stopwatch.pop(category);
				}
			}
		};
		worker.start();
		try {
			long end = System.currentTimeMillis() + 2000;
			while (worker.isAlive() && System.currentTimeMillis() < end) {
				Stopwatch.output();
			}
		} finally {
			stop[0] = true;
			worker.join();
			Stopwatch.disable();
		}
	}
}
