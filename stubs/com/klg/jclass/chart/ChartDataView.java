/* Stand-in for the JClass chart library (not served): only the members the console calls. */
package com.klg.jclass.chart;

import java.util.ArrayList;
import java.util.List;

/** One layer of a chart: a data source drawn as lines, or as bars when the chart type is BAR. */
public class ChartDataView {
    /** Chart type that draws bars. */
    public static final int BAR = 9;

    ChartDataModel dataSource;
    int chartType;
    JCBarChartFormat barFormat = new JCBarChartFormat();
    boolean visibleInLegend = true;
    boolean visible = true;
    JCAxis xAxis;
    JCAxis yAxis;
    final List<ChartDataViewSeries> series = new ArrayList<ChartDataViewSeries>();

    public void setDataSource(ChartDataModel dataSource) {
        this.dataSource = dataSource;
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    public Object getChartFormat(int chartType) {
        return chartType == BAR ? barFormat : null;
    }

    public void setVisibleInLegend(boolean visibleInLegend) {
        this.visibleInLegend = visibleInLegend;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public JCAxis getXAxis() {
        return xAxis;
    }

    public JCAxis getYAxis() {
        return yAxis;
    }

    /** The style holder of series index, made on first use. */
    public ChartDataViewSeries getSeries(int index) {
        while (series.size() <= index) {
            series.add(new ChartDataViewSeries());
        }
        return series.get(index);
    }
}
