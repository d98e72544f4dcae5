/* Stand-in for the JClass chart library (not served): only the members the console calls. */
package com.klg.jclass.chart;

/** The bar format of a view: the width of a bar, in percent of one X step. */
public class JCBarChartFormat {
    int clusterWidth = 80;

    public void setClusterWidth(int clusterWidth) {
        this.clusterWidth = clusterWidth;
    }
}
