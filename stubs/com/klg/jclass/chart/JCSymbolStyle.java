/* Stand-in for the JClass chart library (not served): only the members the console calls. */
package com.klg.jclass.chart;

/** The point marker of a series: 0 none, 1 dot, 2 box, 3 triangle, other values a cross. */
public class JCSymbolStyle {
    int shape = 1;

    public void setShape(int shape) {
        this.shape = shape;
    }
}
