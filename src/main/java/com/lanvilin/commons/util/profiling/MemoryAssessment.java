/*
 * Periodically logs memory usage, and thread usage if enabled, on a background task, and now and
 * then fires a server status report event. start() creates the assessor only when the
 * memory.profiling setting is "true", and the constructor hands it to the thread manager, whose
 * task runs run(). stop() and setContext() forward to that assessor and do nothing if none was
 * created. The loop sleeps on the object's monitor, so pleaseStop() can wake it early.
 */
package com.lanvilin.commons.util.profiling;

import com.lanvilin.commons.function.bridge.BridgeManager;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.threadPool.RGMandatoryRunnable;
import com.lanvilin.commons.util.threadPool.RGThreadManager;

public class MemoryAssessment implements RGMandatoryRunnable {

  /**
   * Set only by start(); a later start replaces the reference, so stop() and setContext() reach
   * only the newest assessor.
   */
  private static MemoryAssessment assessor = null;

  private final static ContLogger log = ContLogger.getLogger(MemoryAssessment.class);

  private boolean shouldStop = false;

  /**
   * Optional label put into each log line; null prints as empty parentheses.
   */
  private String context = null;

  private MemoryAssessment() {
    RGThreadManager.getInstance().addMandatoryTask(this);
  }

  
@Override
public String getTaskName() {
	return ProductName.getProductFamily() + ".MemoryAssessment";
}

  
@Override
public boolean isShouldStop() {
	return shouldStop;
}

@Override
public int getTaskPriority() {
	return 6;
}

@Override
public boolean isDaemon() {
	return false;
}

@Override
public boolean isShowStopper() {
	return false;
}

  public static void start() {
    // don't do anything if you don't need to assess memory
    if ("true".equals(SystemSettings.getProperty("memory.profiling"))) {
      assessor = new MemoryAssessment();
    }
  }

  public static void stop() {
    if (assessor != null) {
      assessor.pleaseStop();
    }
  }

  private void pleaseStop() {
    shouldStop = true;
    // The flag is set before notifying, so the woken loop sees it and exits instead of waiting out
    // a full interval.
    synchronized(this) {
      notify();
    }
  }

  public void run() {

    int serverReportMul = SystemSettings.getIntegerProperty("server.report.mul.interval", 720);
    long interval = SystemSettings.getSecondsPropertyAsMillis("memory.profiling.interval", 60L);
    boolean printThreadStats = SystemSettings.getBooleanProperty("memory.profiling.threads", false);
    // Starting two below the multiplier makes the first report fire on the third pass: with 720,
    // count goes 718, 719, 720, then reports and resets to 0, after which a report comes every 721
    // passes.
    int count = serverReportMul - 2;

    while (!shouldStop) {

      log.info("memory statistics ( " + (context == null ? "" : context) + " ) : "
          + Utils.getMemoryUsage());
      if (printThreadStats) {
        log.info("threads statistics ( " + (context == null ? "" : context) + " ) : "
            + Utils.getThreadUsage());
      }

      if (count >= serverReportMul) {
        count = 0;
        printServerReportToTheLog();
      } else {
        count++;
      }

      synchronized(this) {
        try {
          wait(interval);
        } catch (InterruptedException e) {
          // no need to do anything, the loop checks shouldStop
        }
      }
    }
  }

  public static void setContext(String context) {
    if (assessor != null) {
      assessor.setAssessmentContext(context);
    }
  }

  private void setAssessmentContext(String context) {
    this.context = context;
  }

  private void printServerReportToTheLog() {
    BridgeManager.executeEvent(Boolean.class, BridgeManager.Event.SERVER_STATUS_REPORT);
  }
}
