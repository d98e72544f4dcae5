/*
 * Stand-in for the JClass chart library (not served): only the members the console calls.
 * A plain component that paints its data views simply: view type BAR as bars, any other as lines
 * (skipping hole values), over a plot area with axes, a Y grid, X value labels and a legend.
 */
package com.klg.jclass.chart;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/** A chart: the chart area in the centre and the legend at the right. */
public class JCChart extends JComponent {
    private static final long serialVersionUID = 1L;

    private final JCChartArea chartArea = new JCChartArea(this);
    private final JCLegend legend = new JCLegend(this);
    final List<ChartDataView> views = new ArrayList<ChartDataView>();

    /** @param type the chart type of view 0 (0 draws lines) */
    public JCChart(int type) {
        setLayout(new BorderLayout());
        add(chartArea, BorderLayout.CENTER);
        add(legend, BorderLayout.EAST);
        ChartDataView view = new ChartDataView();
        view.setChartType(type);
        setDataView(0, view);
    }

    public JCChartArea getChartArea() {
        return chartArea;
    }

    public JCLegend getLegend() {
        return legend;
    }

    public ChartDataView getDataView(int index) {
        return index < views.size() ? views.get(index) : null;
    }

    /** Puts view at index; the view draws on this chart's axes. */
    public void setDataView(int index, ChartDataView view) {
        while (views.size() <= index) {
            views.add(null);
        }
        view.xAxis = chartArea.getXAxis(0);
        view.yAxis = chartArea.getYAxis(0);
        views.set(index, view);
        update();
    }

    List<ChartDataView> legendViews() {
        List<ChartDataView> ret = new ArrayList<ChartDataView>();
        for (ChartDataView view : views) {
            if (view != null && view.visible && view.visibleInLegend) {
                ret.add(view);
            }
        }
        return ret;
    }

    /** Lays out and repaints after a change of data or style. */
    public void update() {
        revalidate();
        repaint();
    }
}
