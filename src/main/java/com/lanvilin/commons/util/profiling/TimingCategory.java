package com.lanvilin.commons.util.profiling;

/**
 * An object which specifies whether an object is IO, crypto, etc.
 * It separates an object into compartments for timing purposes.
 *
 * @see Timer
 */

public interface TimingCategory {
  /**
   * Stopwatch matches categories on pop by this name, so each category needs its own name.
   */
  String getName();
}
