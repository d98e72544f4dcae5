/*
 * Contract for gathering stopwatch timings with collect, then writing them out with dump.
 */
package com.lanvilin.commons.util.profiling;

public interface StopwatchHandler {
    void collect(Stopwatch stopwatch);
    void dump();
}
