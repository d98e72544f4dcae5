/* Stand-in for the JClass chart library (not served): only the members the console calls. */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/** The area of a chart with its axes; it paints the plot area and the views of its chart. */
public class JCChartArea extends JComponent {
    private static final long serialVersionUID = 1L;
    private static final Color[] DEFAULT_COLORS = {Color.red, Color.blue, Color.green.darker(), Color.magenta,
        Color.orange, Color.cyan.darker(), Color.pink, Color.darkGray};

    private final JCChart chart;
    private final JCAxis xAxis = new JCAxis();
    private final JCAxis yAxis = new JCAxis();
    private final JPanel plotArea = new JPanel();
    /** Paints the X value labels, which may be HTML. */
    private final JLabel labelPainter = new JLabel();

    JCChartArea(JCChart chart) {
        this.chart = chart;
        plotArea.setBackground(Color.white);
        labelPainter.setHorizontalAlignment(SwingConstants.CENTER);
        labelPainter.setVerticalAlignment(SwingConstants.TOP);
    }

    public void setFastAction(boolean fastAction) {
    }

    public JCAxis getXAxis(int index) {
        return xAxis;
    }

    public JCAxis getYAxis(int index) {
        return yAxis;
    }

    /** The plot area; only its background colour is used. */
    public JComponent getPlotArea() {
        return plotArea;
    }

    static Color lineColor(ChartDataView view, int series) {
        Color c = series < view.series.size() ? view.series.get(series).style.lineColor : null;
        return c != null ? c : DEFAULT_COLORS[series % DEFAULT_COLORS.length];
    }

    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        FontMetrics fm = g.getFontMetrics();
        int left = fm.stringWidth(format(yAxis.max)) + 10;
        int top = fm.getHeight() / 2 + 4;
        int w = getWidth() - left - 10;
        int labelHeight = fm.getHeight();
        if (xAxis.annotationMethod == JCAxis.VALUE_LABELS && xAxis.valueLabels != null) {
            for (JCValueLabel l : xAxis.valueLabels) {
                if (l != null && l.text != null) {
                    labelPainter.setText(l.text);
                    labelHeight = Math.max(labelHeight, labelPainter.getPreferredSize().height);
                }
            }
        }
        int titleHeight = xAxis.title != null && xAxis.title.text != null ? fm.getHeight() : 0;
        int h = getHeight() - top - labelHeight - titleHeight - 8;
        if (w <= 0 || h <= 0) {
            return;
        }
        double xr = xAxis.max > xAxis.min ? xAxis.max - xAxis.min : 1;
        double yr = yAxis.max > yAxis.min ? yAxis.max - yAxis.min : 1;
        g.setColor(plotArea.getBackground());
        g.fillRect(left, top, w, h);

        // Y grid and numbers: five steps.
        for (int i = 0; i <= 5; i++) {
            double v = yAxis.min + yr * i / 5;
            int y = top + h - (int)Math.round(h * i / 5.0);
            if (yAxis.gridVisible && i > 0) {
                g.setColor(yAxis.gridStyle.lineStyle.color);
                g.drawLine(left + 1, y, left + w, y);
            }
            g.setColor(Color.black);
            g.drawString(format(v), left - 5 - fm.stringWidth(format(v)), y + fm.getAscent() / 2);
        }
        // X value labels, or numbers every tick spacing.
        g.setColor(Color.black);
        if (xAxis.annotationMethod == JCAxis.VALUE_LABELS && xAxis.valueLabels != null) {
            int step = xAxis.valueLabels.length > 1 ? w / (xAxis.valueLabels.length - 1) : w;
            for (JCValueLabel l : xAxis.valueLabels) {
                if (l != null && l.text != null && l.text.length() > 0) {
                    int x = left + (int)Math.round(w * (l.value - xAxis.min) / xr);
                    labelPainter.setText(l.text);
                    SwingUtilities.paintComponent(g, labelPainter, this, x - step / 2, top + h + 3, step, labelHeight);
                }
            }
        } else if (xAxis.tickSpacing > 0) {
            for (double v = xAxis.min; v <= xAxis.max; v += xAxis.tickSpacing) {
                int x = left + (int)Math.round(w * (v - xAxis.min) / xr);
                g.drawString(format(v), x - fm.stringWidth(format(v)) / 2, top + h + 3 + fm.getAscent());
            }
        }
        if (xAxis.title != null && xAxis.title.text != null) {
            g.drawString(xAxis.title.text, left + (w - fm.stringWidth(xAxis.title.text)) / 2, top + h + labelHeight + 3 + fm.getAscent());
        }

        g.setClip(left, top, w + 1, h + 1);
        for (ChartDataView view : chart.views) {
            if (view == null || !view.visible || view.dataSource == null) {
                continue;
            }
            ChartDataModel m = view.dataSource;
            boolean holes = m instanceof HoleValueChartDataModel;
            double hole = holes ? ((HoleValueChartDataModel)m).getHoleValue() : 0;
            for (int s = 0; s < m.getNumSeries(); s++) {
                double[] xs = m.getXSeries(s);
                double[] ys = m.getYSeries(s);
                int n = Math.min(xs.length, ys.length);
                Color c = lineColor(view, s);
                int px = 0;
                int py = 0;
                boolean prev = false;
                for (int i = 0; i < n; i++) {
                    if (holes && ys[i] == hole) {
                        prev = false;
                        continue;
                    }
                    int x = left + (int)Math.round(w * (xs[i] - xAxis.min) / xr);
                    int y = top + h - (int)Math.round(h * (ys[i] - yAxis.min) / yr);
                    g.setColor(c);
                    if (view.chartType == ChartDataView.BAR) {
                        g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 64));
                        int bw = Math.max(1, (int)(w / xr * view.barFormat.clusterWidth / 100));
                        g.fillRect(x - bw / 2, y, bw, top + h - y);
                        continue;
                    }
                    if (prev) {
                        g.drawLine(px, py, x, y);
                    }
                    drawSymbol(g, view, s, x, y);
                    px = x;
                    py = y;
                    prev = true;
                }
            }
        }
        g.setClip(null);
        g.setColor(Color.black);
        g.drawRect(left, top, w, h);
    }

    private static void drawSymbol(Graphics g, ChartDataView view, int series, int x, int y) {
        JCChartStyle style = view.getSeries(series).style;
        if (style.symbolColor != null) {
            g.setColor(style.symbolColor);
        }
        switch (style.symbolStyle.shape) {
        case 0:
            break;
        case 1:
            g.fillOval(x - 2, y - 2, 5, 5);
            break;
        case 2:
            g.fillRect(x - 2, y - 2, 5, 5);
            break;
        case 3:
            g.fillPolygon(new int[] {x - 3, x + 3, x}, new int[] {y + 2, y + 2, y - 3}, 3);
            break;
        default:
            g.drawLine(x - 2, y - 2, x + 2, y + 2);
            g.drawLine(x - 2, y + 2, x + 2, y - 2);
        }
    }

    private static String format(double v) {
        return v == Math.rint(v) ? String.valueOf((long)v) : String.valueOf(v);
    }
}
