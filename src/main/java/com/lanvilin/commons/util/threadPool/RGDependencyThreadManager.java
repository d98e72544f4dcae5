/*
 * Runs a task on a new named thread only after a set of other threads have been started and have
 * then finished. newDependencyThread wraps the task and its dependencies in a DependencyThread and
 * starts it at once. That runnable polls until no dependency is still unstarted, joins each one in
 * order, and then runs the task on its own thread.
 */
package com.lanvilin.commons.util.threadPool;

import com.lanvilin.commons.util.logging.ContLogger;

public class RGDependencyThreadManager {

    private static final ContLogger logger = ContLogger.getLogger(RGDependencyThreadManager.class);

    private RGDependencyThreadManager() {

    }

    public static Thread newDependencyThread(String threadName, Runnable run, Thread... threads) {
        Thread t = new Thread(new DependencyThread(run, threads));
        t.setName(threadName);
        t.start();
        return t;
    }

    private static class DependencyThread implements Runnable {

        Thread[] threads;
        Runnable run;

        public DependencyThread(Runnable run, Thread... threads) {
            this.threads = threads;
            this.run = run;
        }

        public void run() {
            Thread t = null;
            // wait until every dependency has been started
            for (int i=0; i< threads.length; i++) {
                t = threads[i];
                // Null entries are skipped. A dependency that is never started keeps this loop
                // polling every 100 ms with no limit, and interrupts are ignored.
                while(t!=null && t.getState().equals(Thread.State.NEW)) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) { }
                }
            }
            // then wait for every dependency to finish
            for (int i=0; i< threads.length; i++) {
                t = threads[i];
                if (t !=null && !t.getState().equals(Thread.State.TERMINATED))
                    try {
                        t.join();
                    } catch (Throwable thr) {
                        // A dependency whose join fails is not retried; after the 10 s pause the
                        // next one is handled.
                        logger.alert("DependencyThread can not wait to thread " + t.getName() + " - sleeping 10 sec.");
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException e) { }
                    }
            }
            run.run();
        }
    }
}
