/* Stand-in for the JClass chart library (not served): only the members the console calls. */
package com.klg.jclass.chart;

/** A text drawn on an axis at one value. */
public class JCValueLabel {
    double value;
    String text;

    public JCValueLabel(double value, String text) {
        this.value = value;
        this.text = text;
    }
}
