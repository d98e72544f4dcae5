package com.lanvilin.commons.util.profiling;

/**
 * A wrapper for the Vladium Utils high resolution timer. Eliminates
 * the dependence in the interface.
 */
public class HRTimer extends Timer {
  protected native static double getTime();
  /**
   * Units are whatever the library timer reports; no conversion happens here.
   */
  public double getCurrentTime() {
    return com.vladium.utils.timing.HRTimer.getTime();
  }
  /**
   * TimerFactory checks this once, at class load, to choose the timer type.
   */
  public static boolean exists() {
    return com.vladium.utils.timing.HRTimer.exists();
  }
}
