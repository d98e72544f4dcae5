package com.lanvilin.commons.util.profiling;

import com.lanvilin.commons.util.logging.ContLogger;

import java.util.LinkedList;
import java.util.List;

/**
 * Encapsulates a timer. A timer tracks runs over a logical
 * structure. A timer is continuously started/stopped. It sums the
 * times of all runs it had and provides a breakdown. A timer is
 * associated with a TimingCategory--it times only code which falls
 * in that associated TimingCategory.
 *
 * @see TimingCategory
 */
public abstract class Timer {

  private static ContLogger log = ContLogger.getLogger(Timer.class);

  /**
   * Holds one entry per completed run, in order; the list only grows.
   */
  private List<Double> totals;
  private double startOfCurrentRun;
  private boolean isRunning;

  public Timer() {
    totals = new LinkedList<Double>();
    startOfCurrentRun = 0;
    isRunning = false;
  }

  /**
   * Pause a timer. Essentially ends the current run.
   * If timer is already paused, nothing happens.
   */
  final public void pause() {
    // Pausing a paused timer only logs at debug level and records no run.
    if (!isRunning) {
      log.debug("pausing a timer that is already paused");
    } else {
      isRunning = false;
      // A run resumed at 100 and paused at 135 appends 35, in the subclass's units.
      double diff = getCurrentTime() - startOfCurrentRun;
      totals.add(diff);
    }
  }

  /**
   * Start a timer. Starts a new run. You cannot start the timer if it
   * is already running--it won't matter as nothing will happen.
   */
  final public void resume() {
    // Resuming a running timer keeps the original start time.
    if (isRunning) {
      log.debug("resuming a timer that is already running");
    } else {
      isRunning = true;
      startOfCurrentRun = getCurrentTime();
    }
  }

  /**
   * Fetch the list of the completed runs for this timer.
   *
   * @return - a list containing the time-totals for each run this timer
   *   performed. The entries are indexed sequentially.
   */
  public List<Double> getTotals() {
    return totals;
  }

  /**
   * Because of the ability to use different timer implementations,
   * the timer allows for a variant for getting the current time.
   * It is possible that the implementing timer implementation is using
   * time units not consistent between implementations. For that reason,
   * no units are specified.
   *
   * @return - the current time
   */
  abstract public double getCurrentTime();
}
