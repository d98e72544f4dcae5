/* Stand-in for the JClass chart library (not served): only the members the console calls. */
package com.klg.jclass.chart;

import java.awt.Color;

/** The colours and marker of one series. */
public class JCChartStyle {
    Color lineColor;
    Color symbolColor;
    JCSymbolStyle symbolStyle = new JCSymbolStyle();

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public void setSymbolColor(Color symbolColor) {
        this.symbolColor = symbolColor;
    }

    public JCSymbolStyle getSymbolStyle() {
        return symbolStyle;
    }
}
