/*
 * Controls Windows services and helper programs from inside the application. Starting and stopping
 * go through ProcessExec, which runs net start, net stop and taskkill; isProcessRunning checks the
 * executable name around the attempts, and retries are separated by ten-second sleeps. The support
 * tool and the log cleaner are found by class name at runtime and invoked reflectively, the tool
 * on its own thread. The auto-updater is staged in a temporary folder and launched as a separate
 * java process. The start and stop wrappers log exceptions to the shared logger and return a
 * boolean instead of rethrowing.
 */
package com.lanvilin.commons.util;

import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Date;

public class SystemUtils {
  private static ContLogger logger = ContLogger.getLogger(SystemUtils.class);

  public static void restartTomcat() throws Exception {
    RestartTomcat.restart();
  }

  /**
   * Runnable that looks up the tool class by name and calls its static runAll with four boxed
   * arguments. getMethod matches only a method declared with Boolean, String, Boolean, Boolean
   * wrapper types, not primitive booleans. Any failure, including a missing class, is logged as
   * critical and ends the thread.
   */
  private static class InnerRGToolThread implements Runnable {
    private boolean isManual;
    private String  saveAs;
    private boolean shouldDump;
    private boolean ignoreSafeState;
    public InnerRGToolThread(boolean isManual, String saveAs, boolean shouldDump, boolean ignoreSafeState) {
      this.isManual = isManual;
      this.saveAs = saveAs;
      this.shouldDump = shouldDump;
      this.ignoreSafeState = ignoreSafeState;
    }

    public void run() {
      try {
        Class rgtool = Class.forName("com.lanvilin.rgtool.RGTool");
        Method method = rgtool.getMethod("runAll", new Class[] {Boolean.class, String.class, Boolean.class, Boolean.class});
        method.invoke(null, new Object[] {Boolean.valueOf(isManual), saveAs, Boolean.valueOf(shouldDump), Boolean.valueOf(ignoreSafeState)});
      } catch (Exception e) {
        logger.critical("Failed to execute RGTool", e);
      }
    }
  }

  /**
   * Starts the tool thread. If shouldWait is set, it polls isAlive every two seconds, so the call
   * sleeps at least two seconds and may return up to two seconds after the tool finishes. Without
   * shouldWait it returns at once while the tool keeps running.
   */
  public static void runRGTool(boolean isManual, boolean shouldWait, String saveAs, boolean shouldDump, boolean ignoreSafeState) {
    InnerRGToolThread it = new InnerRGToolThread(isManual, saveAs, shouldDump, ignoreSafeState);
    Thread t = new Thread(it);
    t.start();
    try {
      if (shouldWait) {
        do {
          Thread.sleep(2000);
        } while (t.isAlive());
      }
    } catch (Throwable e) {
      logger.alert("", e);
    }
  }

  /**
   * Unlike runRGTool, this invokes the cleaner's static method on the calling thread, so it
   * returns only after the cleaner does; failures are logged, not thrown.
   */
  public static void runRealTimeCleaner(Date fromDate, Date cleanDate) {
    try {
      Class rgtool = Class.forName("com.lanvilin.rgtool.tasks.LogCollector");
      Method method = rgtool.getMethod("runRealTimeCleaner", new Class[] {Date.class, Date.class});
      method.invoke(null, new Object[] {fromDate, cleanDate});
    } catch (Exception e) {
      logger.critical("Failed to execute RGTool", e);
    }
  }

  /**
   * Built once at class initialisation from the application data path. The manual variants pass it
   * as the save target; the automatic ones pass an empty string.
   */
  public static final String MANUAL_SUPPORT_TOOL_FILENAME = ProductName.getAppDataPath() + "/Support/SupportTool.zip";

  public static void runRGToolManualWait() {
    runRGTool(true, true, MANUAL_SUPPORT_TOOL_FILENAME, true, false);
  }

  public static void runRGToolManualDontWait() {
    runRGTool(true, false, MANUAL_SUPPORT_TOOL_FILENAME, true, false);
  }

  public static void runRGToolAutomaticWait() {
    runRGTool(false, true, "", true, false);
  }

  public static void runRGToolAutomaticDontWait() {
    runRGTool(false, false, "", true, false);
  }

  /**
   * Same as runRGToolAutomaticWait except that ignoreSafeState is true.
   */
  public static void runRGToolInsideCycle() {
    runRGTool(false, true, "", true, true);
  }

  public static void runAutomaticUpdateWait() throws IOException, InterruptedException, TimeoutErrorException {
    runAutomaticUpdate(true, false);
  }

  /**
   * The waiting variant runs the full update, while this non-waiting one passes downloadOnly as
   * true.
   */
  public static void runAutomaticUpdateDontWait() throws IOException, InterruptedException, TimeoutErrorException {
    runAutomaticUpdate(false, true);
  }

  /**
   * Stages the updater under the application data path's Updates/tmp folder. It creates the lib,
   * conf and flat conf directories, copies the updater jar, its supporting jars and the
   * configuration files into them, and then runs the jar with that folder as working directory.
   * Copy failures propagate as IOException before any process is started.
   */
  public static void runAutomaticUpdate(boolean wait, boolean downloadOnly) throws IOException, InterruptedException, TimeoutErrorException {
    String tmpFolder = ProductName.getAppDataPath() + "/Updates/tmp/";
    File updateLib = new File(tmpFolder + ProductName.getLibDir());
    if (!updateLib.exists()) {
      updateLib.mkdirs();
    }
    File updateConf = new File(tmpFolder + ProductName.getConfDir());
    if (!updateConf.exists()) {
      updateConf.mkdirs();
    }
    File updateFlatConf = new File(tmpFolder + "conf");
    if (!updateFlatConf.exists()) {
      updateFlatConf.mkdirs();
    }
    Utils.copy(new File(ProductName.getLibDir() + "rg-autoupdate.jar"),
        new File(tmpFolder + ProductName.getLibDir() + "rg-autoupdate.jar"));
    Utils.copy(new File(ProductName.getLibDir() + "rg-commons.jar"),
        new File(tmpFolder + ProductName.getLibDir() + "rg-commons.jar"));
    Utils.copy(new File(ProductName.getLibDir() + "user-notification.jar"),
        new File(tmpFolder + ProductName.getLibDir() + "user-notification.jar"));
    Utils.copy(new File(ProductName.getLibDir() + "jakarta-oro-2.0.8.jar"),
        new File(tmpFolder + ProductName.getLibDir() + "jakarta-oro-2.0.8.jar"));
    Utils.copy(new File(ProductName.getLibDir() + "commons-net-1.4.1.jar"),
        new File(tmpFolder + ProductName.getLibDir() + "commons-net-1.4.1.jar"));
    Utils.copy(new File(ProductName.getConfDir() + "configuration.xml"),
        new File(tmpFolder + ProductName.getConfDir() + "configuration.xml"));
    Utils.copy(new File(ProductName.getConfDir() + "install.properties"),
        new File(tmpFolder + ProductName.getConfDir() + "install.properties"));
    Utils.copy(new File("conf/header.iss"),
        new File(tmpFolder + "conf/header.iss"));
    Utils.copy(new File("conf/additional_properties.ini"),
        new File(tmpFolder + "conf/additional_properties.ini"));

    // Example: time zone "UTC", lib dir "lib/" and downloadOnly true give "java
    // -Duser.timezone=UTC -Xmx512m -jar lib/rg-autoupdate.jar download_only"; an empty time zone
    // leaves out the -D option.
    StringBuilder sb = new StringBuilder();
    sb.append("java ");
    if (!ProductName.getTimeZone().equals("")) {
      sb.append("-Duser.timezone=" + ProductName.getTimeZone() + " ");
    }
    sb.append("-Xmx512m -jar ");
    sb.append(ProductName.getLibDir());
    sb.append("rg-autoupdate.jar");
    if (downloadOnly) {
      sb.append(" download_only");
    }
    if (wait) {
      ProcessExec.executeWait(sb.toString(), tmpFolder, false, false);
    } else {
      ProcessExec.executeDontWait(sb.toString(), tmpFolder, false, false);
    }
  }
  
  /**
   * Stops the watchdog first and then the service, and combines the results with AND. Exceptions
   * from either step are caught and logged here, so rc reflects only the calls that returned.
   */
  public static boolean stopTomcat(boolean stopWatchdog)
  {
    boolean rc=true;
    if (stopWatchdog) {
      logger.info("Stoping Tomcat watchdog");
      try {
        rc = stopService("tomcatwatchdog","watchdog.exe");
        logger.info("Tomcat watchdog Stoped");
      } catch (IOException e) {
        logger.critical("Errors during stop tomcat watchdog: "+e.getMessage());
      } catch (InterruptedException e) {
        logger.critical("Errors during stop tomcat watchdog: "+e.getMessage());
      } catch (Throwable e) {
        logger.critical("Errors during stop tomcat watchdog", e);
      }
    }
    logger.info("Stoping Tomcat");
    try {
      rc &= stopService("tomcat8", "tomcat8.exe");
      logger.info("Tomcat Stoped");
    } catch (IOException e) {
      logger.critical("Errors during stop tomcat: "+e.getMessage() );
    } catch (InterruptedException e) {
      logger.critical("Errors during stop tomcat: "+e.getMessage() );
    } catch (Throwable e) {
      logger.critical("Errors during stop tomcat", e);
    }    
    
    return rc;
  }
  
  public static boolean stopMediator() {
    return stopMediator(false);
  }
  
  /**
   * Same sequence as stopTomcat, applied to the mediator service and its watchdog; the no-argument
   * overload leaves the watchdog running.
   */
  public static boolean stopMediator(boolean stopWatchdog) {
    boolean rc = true;
    if (stopWatchdog) {
      logger.info("Stoping Mediator watchdog");
      try {
        rc = stopService("mediatorwatchdog", "watchdog.exe");
        logger.info("Tomcat watchdog Stoped");
      } catch (IOException e) {
        logger.critical("Errors during stop mediator watchdog: "+e.getMessage());
      } catch (InterruptedException e) {
        logger.critical("Errors during stop mediator watchdog: "+e.getMessage());
      } catch (Throwable e) {
        logger.critical("Errors during stop mediator watchdog", e);
      }
    }
    logger.info("Stoping Mediator");
    try {
      rc &= stopService("mediator","mediator.exe");
      logger.info("Mediator Stoped");
    } catch (IOException e) {
      logger.critical("Errors during stop Mediator: "+e.getMessage() );
    } catch (InterruptedException e) {
      logger.critical("Errors during stop Mediator: "+e.getMessage() );
    } catch (Throwable e) {
      logger.critical("Errors during stop Mediator", e);
    }    
    return rc;
  }
  
  /**
   * Returns true at once when the process is not running. Otherwise it tries net stop twice, each
   * limited to 120000 ms, and counts the service as stopped only if the command succeeded and the
   * process is gone. Failing that, it makes up to 30 taskkill /f attempts, sleeping 10 s after
   * each failure. The worst case is about 2 × 120 s plus 30 × 10 s of waiting before it returns
   * false.
   */
  public static boolean stopService(String serviceName, String processName) 
  throws IOException, InterruptedException {
    logger.info("Stoping "+serviceName+"...");
    if (isProcessRunning(processName)==false) {
      return true;
    } 
    boolean success = false;
    try {
      success = ProcessExec.executeWaitTimeout("net stop "+serviceName, 120000L);
    } catch (TimeoutErrorException e1) {
      success = false;
    }
    if (success && !isProcessRunning(processName)) {
      return true;
    }
    try {
      success = ProcessExec.executeWaitTimeout("net stop "+serviceName, 120000L);
    } catch (TimeoutErrorException e1) {
      success = false;
    }
    if (success && !isProcessRunning(processName)) {
      return true;
    }
    // the service did not stop, kill its process
    success = false;
    // Exits as soon as the process is gone or a taskkill reports success; a reported success is
    // not rechecked with isProcessRunning.
    for (int i=0; !success && i<30; i++) {
      if (isProcessRunning(processName)==false) {
        success = true;
        break;
      }
      try {
        success = ProcessExec.executeWait("taskkill /f /IM "+processName);
      } catch (TimeoutErrorException e) {
        success = false;
      }
      if (success==false) {
        Thread.sleep(10000);
        continue;
      }
    }
    return success;
  } 
  
  /**
   * A timeout from the check counts as not running, which lets stopService skip or end its stop
   * attempts.
   */
  private static boolean isProcessRunning(String processName) 
  throws InterruptedException, IOException {
    boolean rc=false;
    try {
      rc = ProcessExec.isProcessRunning(processName);
    } catch (TimeoutErrorException e) {
      rc = false;
    }
    return rc;
  }
  
  /**
   * Starts the service before its watchdog, the reverse of the stop order. rc stays false if
   * starting the service throws, and the watchdog result is combined in with AND.
   */
  public static boolean startTomcat(boolean startWatchdog)
  {
    logger.info("Starting Tomcat");
    boolean rc = false;
    try {
      rc = startService("tomcat8","tomcat8.exe");
      logger.info("Tomcat started");
    } catch (IOException e) {
      logger.critical("Errors during start tomcat: "+e.getMessage() );
    } catch (InterruptedException e) {
      logger.critical("Errors during start tomcat: "+e.getMessage() );
    } catch (Throwable e) {
      logger.critical("Errors during start tomcat", e);
    }
    if (startWatchdog) {
      logger.info("Starting Tomcat watchdog");
      try {
        rc &= startService("tomcatwatchdog","watchdog.exe");
        logger.info("Tomcat Watchdog started");
      } catch (IOException e) {
        logger.critical("Errors during start tomcat watchdog: "+e.getMessage() );
      } catch (InterruptedException e) {
        logger.critical("Errors during start tomcat watchdog: "+e.getMessage() );
      } catch (Throwable e) {
        logger.critical("Errors during start tomcat watchdog", e);
      }
    }
    return rc;
  }
  
  public static boolean startMediator()
  {
    logger.info("Starting Mediator");
    boolean rc = false;
    try {
      rc = startService("mediator","mediator.exe");
      logger.info("Mediator started");
    } catch (IOException e) {
      logger.critical("Errors during start mediator: "+e.getMessage() );
    } catch (InterruptedException e) {
      logger.critical("Errors during start mediator: "+e.getMessage() );
    } catch (Throwable e) {
      logger.critical("Errors during start mediator", e);
    }
    return rc;
  }
  
  /**
   * Retries net start up to 30 times with a 10-second sleep after each failure, about 300 s of
   * waiting in the worst case. It returns whether the last attempt succeeded. Unlike stopService,
   * it does not first check whether the process is already running.
   */
  public static boolean startService(String serviceName, String processName)
    throws IOException, InterruptedException {
    logger.info("Starting "+serviceName+"...");
    boolean success = false;
    for (int i=0; !success && i<30; i++) {
      try {
        success = ProcessExec.executeWait("net start "+serviceName);
      } catch (TimeoutErrorException e) {
        success = false;
      }
      if (success==false) {
        Thread.sleep(10000);
        continue;
      }
    }
    return success;
  }
}
