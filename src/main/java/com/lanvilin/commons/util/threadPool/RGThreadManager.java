/*
 * Supervises long-lived tasks by wrapping each in an RGThread and restarting any that dies. A
 * singleton manager runs on its own thread and, each cycle, restarts the guard thread if it is
 * down. The guard walks the shared list of watched threads, which also holds the manager's own
 * thread. It starts new threads, replaces terminated ones and drops those whose task asks to stop.
 * Each restart is timestamped, and a show-stopper task that fails too often within the configured
 * window makes the process exit with code 100.
 */
package com.lanvilin.commons.util.threadPool;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.logging.GeneralLogger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class RGThreadManager implements RGRunnable {

    private static final ContLogger logger  = ContLogger.getLogger(RGThreadManager.class);
    private               GeneralLogger gLogger;
    /**
     * Seconds between cycles of both the manager and the guard; it is multiplied by 1000 before
     * sleeping, so the default 3 gives a 3000 ms pause.
     */
    private static       long   THREAD_MANAGER_CYCLE_TIME               = SystemSettings.getLongProperty("thread.manager.cycle.time", 3L);
    /**
     * Length in seconds of the window in which restarts are counted; the default 180 looks back
     * 180000 ms.
     */
    private static       long   THREAD_FAIL_WINDOW_OF_TIME              = SystemSettings.getLongProperty("thread.manager.fail.window.of.time", 180L);
    /**
     * Number of restarts inside the window at which a show-stopper task brings the process down,
     * compared with >=.
     */
    private static       long   THREAD_MAX_FAIL_COUNT                   = SystemSettings.getLongProperty("thread.manager.max.fail.count", 3L);
    private static       boolean THREAD_MANAGER_SHUTDOWN_UPON_SHOW_STOPPER = SystemSettings.getBooleanProperty("thread.manager.shutdown.upon.show.stopper", true);
    private static       String LOG_FILE      = System.getProperty("java.io.tmpdir") + "/healthcheck.%g.log";
    private static RGThreadManager instance=null;
    private  static Object instanceLock=new Object();
    /**
     * Threads the guard watches; callers of addMandatoryTask append to it while the guard reads
     * it, and the guard iterates over a copy.
     */
    private List<RGThread> mandatoryRunningThread;
    private boolean stop=false;
    private MandatoryThreadGuard guard;
    private RGThread mandatoryGuard;
    private RGThread threadPoolThread;

    /**
     * Creates and starts the manager on the first call; the second check under the lock keeps two
     * racing callers from building two instances.
     */
    public static RGThreadManager getInstance() {
        if(instance==null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new RGThreadManager();
                    instance.start();
                }
            }
        }
        return instance;
    }

    private RGThreadManager() {
        try {
            // A failure here is only logged and leaves gLogger null; every later gLogger call sits
            // in a catch that falls back to logger, which covers that case.
            gLogger = new GeneralLogger(LOG_FILE, RGThreadManager.class.getSimpleName(), false, 5, 1000000);
        } catch (Throwable t) {
            logger.critical("Thread Pool Log cannot start", t);
        }
        mandatoryRunningThread=new ArrayList<>();
        guard=new MandatoryThreadGuard();
        // The guard thread is only created here; on its first cycle the manager's run loop finds
        // it not alive and starts a fresh RGThread for it.
        mandatoryGuard=new RGThread(guard);
        
        threadPoolThread = new RGThread(this);
        // Listing the manager's own thread makes the guard restart it if it dies, while the
        // manager restarts the guard, so each watches the other.
        mandatoryRunningThread.add(threadPoolThread);
    }

    private void start() {
        // Prevents calling start twice on the same Thread, which Thread.start rejects with an
        // exception.
        if(!threadPoolThread.isAlive()) {
            try {
                gLogger.info("RGThreadManager starting...");
                logger.info("RGThreadManager starting...");
            } catch (Throwable t) {
                logger.critical("Thread Pool Log cannot start", t);
                logger.info("RGThreadManager starting...");
            }
            threadPoolThread.start();
        }
    }

    @Override
    public String getTaskName() {
        return "CS-ThreadManager";
    }

    @Override
    public int getTaskPriority() {
        return 5;
    }

    @Override
    public boolean isDaemon() {
        return false;
    }

    public boolean addMandatoryTask(RGMandatoryRunnable run) {
        try {
            // The thread is only wrapped, not started; the guard finds it in state NEW on its next
            // cycle and starts it.
            mandatoryRunningThread.add(new RGThread(run));
            return true;
        } catch (Throwable t) {
            String taskName="";
            if(run!=null) {
                taskName=run.getTaskName();
            }
            try {
                gLogger.critical("attempt add a mandatory task "  + run + "("+ taskName + ") has failed:", t);
                logger.critical("attempt add a mandatory task " + run + "(" + taskName + ") has failed:", t);
            } catch (Throwable t2) {
                logger.critical("Thread Pool Log cannot start", t2);
                logger.critical("attempt add a mandatory task " + run + "(" + taskName + ") has failed:", t);
            }
            return false;
        }
    }

    Object sync=new Object();
    public void stop() {
        // Only flags are set; both loops end after their current sleep, and watched tasks are not
        // interrupted.
        stop=true;
        guard.stop();
    }

    @Override
    public boolean isShouldStop() {
        return this.stop;
    }

    @Override
    public void run() {
        while(!isShouldStop()) {
            try {
                if(!mandatoryGuard.isAlive()) {
                    // The new RGThread wraps the same guard object, so its stop flag carries over
                    // and a stop request made earlier still holds.
                    mandatoryGuard=new RGThread(guard);
                    mandatoryGuard.start();
                }
                // Any Throwable, including an interrupt during this sleep, is logged and the loop
                // goes on; only stop() ends it.
                Thread.sleep(1000 * THREAD_MANAGER_CYCLE_TIME);
            } catch (Throwable t) {
                try {
                    gLogger.critical("An error has occurred in the "+RGThreadManager.class.getSimpleName()+":", t);
                    logger.critical("An error has occurred in the "+RGThreadManager.class.getSimpleName()+":", t);
                } catch (Throwable t2) {
                    logger.critical("Thread Pool Log cannot start", t2);                    
                    logger.critical("An error has occurred in the " + RGThreadManager.class.getSimpleName() + ":", t);
                }
            }
        }
    }

    private class MandatoryThreadGuard implements RGRunnable{

        public MandatoryThreadGuard() {

        }
        private boolean stop=false;
        @Override
        public void run() {
            while(!isShouldStop()) {
                try {
                    boolean mandatoryThreadHendel=false;
                    RGThread mandatoryThreadTemp;
                    // Iterating over a copy lets the loop remove and add entries without a
                    // ConcurrentModificationException.
                    for(RGThread mandatoryThread:new ArrayList<>(mandatoryRunningThread)) {
                        if(!mandatoryThread.isAlive() && !mandatoryThread.isShouldStop()) {
                            // The stamp is taken before counting, and also on a first start from
                            // NEW, so failCount includes this event. For example, stamps at 0 s,
                            // 60 s and 120 s give a count of 3 at the 120 s check with the default
                            // 180 s window.
                            mandatoryThread.crashOccur();
                            int failCount = mandatoryThread.getCrashCountInWindowOfTime(System.currentTimeMillis() - (1000 * THREAD_FAIL_WINDOW_OF_TIME));
                            if(Thread.State.TERMINATED.equals(mandatoryThread.getState())) {
                                // a terminated thread cannot be restarted, so replace it with a fresh one
                                mandatoryRunningThread.remove(mandatoryThread);
                                mandatoryThreadTemp=new RGThread(mandatoryThread);
                                mandatoryRunningThread.add(mandatoryThreadTemp);
                                mandatoryThreadTemp.start();
                                logAlert(mandatoryThread.getName()+" has stop and must be restarted. ("+failCount+")", null);
                            } else {
                                // A thread still in NEW was never started, so the same object can
                                // be started in place.
                                mandatoryThreadTemp=mandatoryThread;
                                mandatoryThread.start();
                                logAlert(mandatoryThread.getName()+" started.", null);
                            }
                            mandatoryThreadHendel = true;
                            // Only show-stopper tasks can trigger this, and only when the setting
                            // is on. The manager and guard are stopped and the application
                            // exits with code 100.
                            if(mandatoryThreadTemp.isShowStoper() && THREAD_MANAGER_SHUTDOWN_UPON_SHOW_STOPPER && failCount>=THREAD_MAX_FAIL_COUNT){
                                try {
                                    logAlert("The mandatory Thread " + mandatoryThreadTemp.getName() + " can not be restarted, restarting tomcat.", null);
                                    gLogger.alert("ABORTING");
                                    RGThreadManager.this.stop();
                                    System.exit(100);
                                } catch (Throwable t) {
                                    // If stopping or logging throws, the process still exits with
                                    // the same code.
                                    logAlert(ContLogger.generateNotableMessage("stop application failed - aborting"),t);
                                    System.exit(100);
                                }
                            }
                        } else if(mandatoryThread.isShouldStop()){
                            // Reached for any thread whose task asks to stop, alive or not, so a
                            // task that is still running is dropped from supervision without being
                            // interrupted.
                            logAlert("The mandatory Thread " + mandatoryThread.getName() + " has stop by request.", null);
                            mandatoryRunningThread.remove(mandatoryThread);
                        }
                    }
                    // The all-well line is written only in cycles where no thread needed starting.
                    if(!mandatoryThreadHendel) {
                        try {
                            gLogger.info("all mandatoryThread running - all well");
                        } catch (Throwable t) {
                            logger.critical("Thread Pool Log cannot start", t);
                            logger.info("all mandatoryThread running - all well");
                        }
                    }
                    Thread.sleep(1000 * THREAD_MANAGER_CYCLE_TIME);
                } catch (Throwable t) {
                    // An error skips this cycle's sleep, so the next cycle begins at once.
                    logAlert("An error has occurred in the "+RGThreadManager.class.getSimpleName()+"MandatoryThreadGuard:", t);
                }
                }
            }

            public void stop() {
                this.stop=true;
            }

            @Override
            public String getTaskName() {
                return "CS-MandatoryThreadGuard";
            }

            @Override
            public int getTaskPriority() {
                return 6;
            }

            @Override
            public boolean isShouldStop() {
                return stop;
            }

            @Override
            public boolean isDaemon() {
                return false;
            }
    }

    /**
     * Writes to both loggers, falling back to logger alone when gLogger is null or throws.
     */
    private void logAlert(String s, Throwable throwable) {
        try {
            if (throwable != null) {
                gLogger.alert(s, throwable);
                logger.alert(s, throwable);
            } else {
                gLogger.alert(s);
                logger.alert(s);
            }
        } catch (Throwable t){
            logger.critical("Thread Manager Log could not be started", t);
            if (throwable != null) {
                logger.alert(s, throwable);
            } else {
                logger.alert(s);
            }
        }
    }

    /**
     * Thread that takes its name, priority and daemon flag from an RGRunnable task and keeps a
     * sorted set of crash timestamps in milliseconds.
     */
    public class RGThread extends Thread {
        /**
         * Because this is a set, two crashes stamped in the same millisecond count once.
         */
        TreeSet<Long> threadCrashCounter = new TreeSet<>(new Comparator<Long>(){
            @Override
            public int compare(Long o1, Long o2) {
                return o1.compareTo(o2);
            }
        });
        private RGRunnable run=null;
        private boolean isShowStoper=false;
        /**
         * Only an RGRunnable sets run; with a plain Runnable, isShouldStop and isShowStoper both
         * stay false.
         */
        public RGThread(Runnable run) {
            super(run);
            if(run instanceof RGRunnable) {
                this.run=(RGRunnable) run;
                setName(this.run.getTaskName());
                // Thread.setPriority throws IllegalArgumentException for values outside 1 to 10.
                setPriority(this.run.getTaskPriority());
                setDaemon(this.run.isDaemon());
                if(run instanceof RGMandatoryRunnable) {
                    isShowStoper=((RGMandatoryRunnable) run).isShowStopper();
                }
            }
        }

        // restarts the task of a terminated thread, keeping its crash history
        public RGThread(RGThread terminatedThread) {
            this(terminatedThread.getRunnable());
            // The set is shared by reference, not copied.
            threadCrashCounter=terminatedThread.threadCrashCounter;
        }

        public RGRunnable getRunnable() {
            if(run!=null) {
                return run;
            } else {
                // A thread built from a plain Runnable is restarted with this no-op task. Because
                // the task asks to stop, the guard removes that thread once it ends instead of
                // restarting it again.
                return new RGRunnable() {

                    @Override
                    public void run() {
                    }

                    @Override
                    public boolean isShouldStop() {
                        return true;
                    }

                    @Override
                    public boolean isDaemon() {
                        return false;
                    }

                    @Override
                    public int getTaskPriority() {
                        return 1;
                    }

                    @Override
                    public String getTaskName() {
                        return "empty";
                    }
                };
            }
        }

        public boolean isShouldStop() {
            if(run!=null) {
                return run.isShouldStop();
            }
            return false;
        }

        public void crashOccur() {
            threadCrashCounter.add(System.currentTimeMillis());
        }

        public int getCrashCountInWindowOfTime(long fromTime) {
            // tailSet counts stamps at or after fromTime. For example, stamps at 10 s and 200 s
            // checked at 250 s with a 180 s window give a fromTime of 70 s and a count of 1.
            int temp=threadCrashCounter.tailSet(fromTime).size();
            // An empty window clears the whole history, dropping the older stamps.
            if(temp==0) {
                threadCrashCounter.clear();
            }
            return temp;
        }

        public boolean isShowStoper() {
            return isShowStoper;
        }
    }
}
