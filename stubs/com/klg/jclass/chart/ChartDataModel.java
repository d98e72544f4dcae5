/*
 * Stand-in for the JClass chart library (not served): only the members the console calls.
 * It draws the series simply (lines, bars, axes, legend); see JCChart.
 */
package com.klg.jclass.chart;

/** The data of a chart view: X and Y values for each series. */
public interface ChartDataModel {
    int getNumSeries();

    double[] getXSeries(int index);

    double[] getYSeries(int index);
}
