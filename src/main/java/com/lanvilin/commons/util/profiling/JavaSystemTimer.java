package com.lanvilin.commons.util.profiling;

/**
 * A timer which provides a alternative to the {@link HRTimer} by being
 * independent of any native libraries. Uses system time--relatively coarse
 * resolution but useable.
 */
public class JavaSystemTimer extends Timer {
  /**
   * Milliseconds since the epoch widened to double; resolution follows the system clock.
   */
  public double getCurrentTime() {
    return System.currentTimeMillis();
  }
}
