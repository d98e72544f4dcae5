package com.lanvilin.commons.util.profiling;

/**
 * Creates a timer and initializes it.
 */
public class TimerFactory {

  /**
   * Checked once at class load, so all timers share one implementation and one set of units.
   */
  private static boolean isHR = HRTimer.exists();

  public static Timer createTimer() {
    if (isHR) {
      return new HRTimer();
    }
    return new JavaSystemTimer();
  }
}
