/* Stand-in for the JClass chart library (not served): only the members the console calls. */
package com.klg.jclass.chart;

/** A data model with labels; the series labels make the legend. */
public interface LabelledChartDataModel {
    String[] getPointLabels();

    String[] getSeriesLabels();

    String getDataSourceName();
}
