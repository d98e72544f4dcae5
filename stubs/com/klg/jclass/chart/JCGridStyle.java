/* Stand-in for the JClass chart library (not served): only the members the console calls. */
package com.klg.jclass.chart;

/** The style of an axis grid. */
public class JCGridStyle {
    JCLineStyle lineStyle = new JCLineStyle();

    public JCLineStyle getLineStyle() {
        return lineStyle;
    }
}
