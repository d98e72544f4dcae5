/*
 * Sums each timer's runs per class and timing category, then writes the sums to a timestamped CSV
 * file. collect() is called once per stopwatch to fill the shared map, and dump() writes whatever
 * the map holds at that point, so collect calls must come first.
 */
package com.lanvilin.commons.util.profiling;

import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  A stopwatch handler which stores a time-summed total
 *  of the timers for a set of timing categories in a file.
 */
public class SimpleStopwatchHandler implements StopwatchHandler {

  private static final ContLogger log = ContLogger.getLogger(SimpleStopwatchHandler.class);
  private static final String OUTPUT_FILE_PREFIX = "C:/" + ProductName.getAppDataPath()
      + "/Logs/RuleTiming-";
  private static final String OUTPUT_FILE_SUFFIX = ".csv";

  // maps Class name and Timing Category Pair to a sum of all time spent in that category
  private Map<Pair<String,TimingCategory>,Double> globalMap = new HashMap<Pair<String,TimingCategory>,Double>();

  public void collect(Stopwatch stopwatch) {
    Map<Pair<Class,TimingCategory>,Timer> map = stopwatch.getTimingMap();
    // A stopwatch built while profiling was disabled, and not cleared since, has no timer map and
    // contributes nothing.
    if (map == null) {
      return;
    }
    for (Pair<Class,TimingCategory> pair : map.keySet()) {
      double sum = 0;
      List<Double> totals = map.get(pair).getTotals();
      for (double d : totals) {
        sum += d;
      }
      // Keys use the class name rather than the Class object, so the file lists readable names;
      // the value is in whatever units the timer implementation reports.
      globalMap.put(new Pair<String,TimingCategory>(pair.getFirst().getName(),pair.getSecond()),sum);
    }
  }

  public void dump() {
    Calendar cal = Calendar.getInstance();
    // Fields are not zero-padded, and the month is shifted by one because Calendar counts months
    // from zero.
    String date = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" +
      cal.get(Calendar.DATE) + "-" + cal.get(Calendar.HOUR_OF_DAY) + "-" +
      cal.get(Calendar.MINUTE) + "-" + cal.get(Calendar.SECOND);
    String outputFile = OUTPUT_FILE_PREFIX + date + OUTPUT_FILE_SUFFIX;
    try {
        OutputStreamWriter osw = new OutputStreamWriter(
            new BufferedOutputStream(
                new FileOutputStream(outputFile)));
        osw.write("Name,Category,Time\n");
        for (Pair<String,TimingCategory> pair : globalMap.keySet()) {
            osw.write(pair.getFirst());
            osw.write(',');
            osw.write(pair.getSecond().getName());
            osw.write(',');
            osw.write(Double.toString(globalMap.get(pair)));
            osw.write('\n');
        }
        osw.close();
    } catch (FileNotFoundException e) {
        // Failures are logged and not rethrown, so the caller is not told that nothing was
        // written, and the map stays as it was.
        log.info("NOT writing profiling information. cannot create file " + outputFile,e);
    } catch (IOException e) {
        log.info("NOT writing profiling information. cannot write to file " + outputFile,e);
    }
  }
}
