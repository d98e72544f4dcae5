/* Stand-in for the JClass chart library (not served): only the members the console calls. */
package com.klg.jclass.chart;

/** The title drawn under an axis; a null text draws nothing. */
public class JCAxisTitle {
    String text;

    public JCAxisTitle(String text) {
        this.text = text;
    }
}
