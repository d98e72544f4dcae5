/* Stand-in for the JClass chart library (not served): only the members the console calls. */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/** The legend: one colour swatch and label per series of the views shown in the legend. */
public class JCLegend extends JComponent {
    private static final long serialVersionUID = 1L;
    private final JCChart chart;

    JCLegend(JCChart chart) {
        this.chart = chart;
    }

    private String[] labels(ChartDataView view) {
        if (view.dataSource instanceof LabelledChartDataModel) {
            return ((LabelledChartDataModel)view.dataSource).getSeriesLabels();
        }
        return new String[0];
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        int w = 0;
        int n = 0;
        for (ChartDataView view : chart.legendViews()) {
            for (String s : labels(view)) {
                w = Math.max(w, fm.stringWidth(String.valueOf(s)));
                n++;
            }
        }
        return n == 0 ? new Dimension(0, 0) : new Dimension(w + 30, n * (fm.getHeight() + 2) + 8);
    }

    protected void paintComponent(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        int y = 4;
        for (ChartDataView view : chart.legendViews()) {
            String[] labels = labels(view);
            for (int i = 0; i < labels.length; i++) {
                g.setColor(JCChartArea.lineColor(view, i));
                g.fillRect(4, y + (fm.getHeight() - 8) / 2, 12, 8);
                g.setColor(Color.black);
                g.drawString(String.valueOf(labels[i]), 20, y + fm.getAscent());
                y += fm.getHeight() + 2;
            }
        }
    }
}
