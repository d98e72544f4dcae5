/* Stand-in for the JClass chart library (not served): only the members the console calls. */
package com.klg.jclass.chart;

/** An axis: its range, grid, spacing and value labels. */
public class JCAxis {
    /** Annotation method: value labels instead of numbers. */
    public static final int VALUE_LABELS = 1;

    double min = 0;
    double max = 100;
    boolean gridVisible;
    JCGridStyle gridStyle = new JCGridStyle();
    double numSpacing;
    double tickSpacing;
    int annotationMethod;
    JCAxisTitle title;
    JCValueLabel[] valueLabels;

    public void setMin(double min) {
        this.min = min;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void setMinIsDefault(boolean isDefault) {
    }

    public void setMaxIsDefault(boolean isDefault) {
    }

    public void setGridVisible(boolean gridVisible) {
        this.gridVisible = gridVisible;
    }

    public JCGridStyle getGridStyle() {
        return gridStyle;
    }

    public void setNumSpacingIsDefault(boolean isDefault) {
    }

    public void setNumSpacing(double numSpacing) {
        this.numSpacing = numSpacing;
    }

    public void setTickSpacingIsDefault(boolean isDefault) {
    }

    public void setTickSpacing(double tickSpacing) {
        this.tickSpacing = tickSpacing;
    }

    public void setAnnotationMethod(int annotationMethod) {
        this.annotationMethod = annotationMethod;
    }

    public void setTitle(JCAxisTitle title) {
        this.title = title;
    }

    public void setValueLabels(JCValueLabel[] valueLabels) {
        this.valueLabels = valueLabels;
    }
}
