package com.lanvilin.commons.util.profiling;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Stack;

/**
 * Class for timing code. Tracks the amount of time a method execution
 * takes, as well as categorizes the timing analysis by categories.
 *
 * A thread-local stopwatch is instantiated. The default category is UNKNOWN.
 * Calling push() sets the current category, popping ends the current category
 * and must be called for the relevant category. Calling pop() with a category
 * that is not the current one logs the mismatch and pops categories until the
 * matching one is found.
 * The easiest way to use this is to use finally blocks like this:
 * <blockquote>
 * <pre>
 * try {
 *    stopwatch.push();
 *    ...some code
 * } finally {
 *    stopwatch.pop();
 * }
 * </pre>
 * </blockquote>
 * Don't put the push() call in the try--its not necessary.
 */
public class Stopwatch {

  /**
   * hashCode is fixed, and equals stays identity; the single shared UNKNOWN instance makes all its
   * keys match.
   */
  private static class UnknownCategory implements TimingCategory {
    public String getName(){
      return "Unknown";
    }
    @Override
    public int hashCode() {
    	return -1;
    }
  }
  private static UnknownCategory UNKNOWN;

  private static ContLogger log = ContLogger.getLogger(Stopwatch.class);

  private static StopwatchHandler stopwatchHandler;

  // non-static part of the stopwatch here. the below is per thread.

  private HashMap<Pair<Class,TimingCategory>,Timer> timers;
  private Stack<Pair<Class,TimingCategory>> activeCategories;

  private static boolean isEnabled;
  private static LinkedList<Stopwatch> stopwatches;

  /**
   * Each thread gets its own Stopwatch on first use. initialValue registers it in the shared list
   * so output() and clear() reach every thread's timers.
   */
  private static ThreadLocal<Stopwatch> stopwatch;

  static {
    UNKNOWN = new UnknownCategory();
    isEnabled = false;
    stopwatches = new LinkedList<Stopwatch>();
    stopwatch = new ThreadLocal<Stopwatch>() {
        protected synchronized Stopwatch initialValue() {
            Stopwatch s = new Stopwatch();
            stopwatches.add(s);
            return s;
        }
    };
  }

  /**
   * The structures are built only if profiling is enabled when this thread first uses the
   * stopwatch; clear() rebuilds them for every registered stopwatch.
   */
  private Stopwatch() {
    if (isEnabled) {
        timers = new HashMap<Pair<Class,TimingCategory>,Timer>();
        activeCategories = new Stack<Pair<Class,TimingCategory>>();
        // The bottom UNKNOWN entry gives pop an outer entry to peek and resume.
        activeCategories.push(new Pair<Class,TimingCategory>(getClass(),UNKNOWN));
        // resume pushes as well, so the stack starts with two UNKNOWN entries for this class.
        resume(getClass(),UNKNOWN);
    }
  }

  public static boolean isEnabled() {
    return isEnabled;
  }

  public synchronized void pushCategory(TimingCategory category) {
      if (isEnabled && activeCategories != null) {
          // The new category inherits the class of the current top entry.
          pushCategory(activeCategories.peek().getFirst(),category);
      }
  }

  public synchronized void pushCategory(Class classObject, TimingCategory category) {
    if (isEnabled && activeCategories != null) {
        // Pausing the outer timer gives the time only to the innermost category.
        timers.get(activeCategories.peek()).pause();
        resume(classObject,category);
    }
  }

  /**
   * Pushes the pair and starts its timer, creating the timer on the pair's first use.
   */
  protected void resume(Class classObject, TimingCategory category) {
      Pair<Class,TimingCategory> p = new Pair<Class,TimingCategory>(classObject,category);
      activeCategories.push(p);
      Timer t = timers.get(p);
      if (t == null) {
          timers.put(p,t = TimerFactory.createTimer());
      }
      t.resume();
  }

  public synchronized void popCategory(TimingCategory category ) {
    if (isEnabled && activeCategories != null) {
        Pair<Class,TimingCategory> pair = activeCategories.pop();
        // Matching is by name, so a fresh instance of the same category still matches.
        while (!pair.getSecond().getName().equals(category.getName())) {
            log.info("category mismatch in profiling code, expected " + category.getName() +
                     " but found " + pair.getSecond());
            // Throwing and catching at once only logs a stack trace at the mismatch. Each
            // unmatched entry is paused and dropped. If no entry has the name, the stack runs
            // empty and throws EmptyStackException.
            try {
                throw new RuntimeException();
            } catch (RuntimeException e) {
                log.info("here's where the unexpected category mismatch occurs",e);
                timers.get(pair).pause();
                pair = activeCategories.pop();
            }
        }
        timers.get(pair).pause();
        // Resumes the enclosing category that was paused by the matching push.
        timers.get(activeCategories.peek()).resume();
    }
  }

  /**
   * Returns the live map, so later pushes and pops show through it.
   */
  public Map<Pair<Class,TimingCategory>,Timer> getTimingMap() {
    return timers;
  }

  public static void push(TimingCategory category) {
    stopwatch.get().pushCategory(category);
  }

  public static void push(Class classObject,TimingCategory category) {
    stopwatch.get().pushCategory(classObject,category);
  }

  public static void pop(TimingCategory category) {
    stopwatch.get().popCategory(category);
  }

  /**
   * Takes effect only for stopwatches created afterwards, or after clear().
   */
  public static void enable() {
    isEnabled = true;
  }

  public static void disable() {
    isEnabled = false;
  }

  public static void output() {
      StopwatchHandler handler = new SimpleStopwatchHandler();
      synchronized (stopwatch) {
          for (Stopwatch stopwatch : stopwatches) {
              synchronized (stopwatch) {
                  handler.collect(stopwatch);
              }
          }
      }
      handler.dump();
  }

  /**
   * Clears all timers and reset to initial state.
   */
  public static void clear() {
      // Replaces every stopwatch's timers and stack whether or not profiling is enabled.
      synchronized (stopwatch) {
      for (Stopwatch stopwatch : stopwatches) {
          synchronized (stopwatch) {
          // make all timings 0
          stopwatch.timers = new HashMap<Pair<Class,TimingCategory>,Timer>();
          stopwatch.activeCategories = new Stack<Pair<Class,TimingCategory>>();
          stopwatch.activeCategories.push(new Pair<Class,TimingCategory>(Stopwatch.class,UNKNOWN));
          stopwatch.resume(stopwatch.getClass(),UNKNOWN);
          }
      }
      }
  }
}
