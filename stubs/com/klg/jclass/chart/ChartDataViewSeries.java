/* Stand-in for the JClass chart library (not served): only the members the console calls. */
package com.klg.jclass.chart;

/** One series of a view, holding its style. */
public class ChartDataViewSeries {
    JCChartStyle style = new JCChartStyle();

    public JCChartStyle getStyle() {
        return style;
    }
}
