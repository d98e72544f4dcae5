/* Stand-in for the JClass chart library (not served): only the members the console calls. */
package com.klg.jclass.chart;

import java.awt.Color;

/** The colour of a line. */
public class JCLineStyle {
    Color color = Color.lightGray;

    public void setColor(Color color) {
        this.color = color;
    }
}
