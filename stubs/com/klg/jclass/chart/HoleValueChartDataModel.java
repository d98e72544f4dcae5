/* Stand-in for the JClass chart library (not served): only the members the console calls. */
package com.klg.jclass.chart;

/** A data model whose points equal to the hole value are not drawn. */
public interface HoleValueChartDataModel {
    double getHoleValue();
}
