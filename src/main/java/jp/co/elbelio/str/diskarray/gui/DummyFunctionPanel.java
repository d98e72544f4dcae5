/*
 * Placeholder function panel that shows a fixed label. It reports support only when
 * mode.isAllMode() is true, uses "Dummy" plus its number (0 by default) as help key, and returns
 * false from okPressed.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Label;

import jp.co.elbelio.str.diskarray.ConmanMode;

/**
 * ダミーファンクションパネルです．
 */
public class DummyFunctionPanel extends FunctionPanel {
    private int number;

    public DummyFunctionPanel() {
        this(0);
    }

    public DummyFunctionPanel(int number) {
        this.number = number;
    }

    public String getTitle() {
        return "dummy";
    }

    public void layoutInit() {
        this.add(new Label("Dummy Function Panel"));
    }

    public void reset() {
    }

    public boolean isSupport(ConmanMode mode) {
        return mode.isAllMode();
    }

    public String getHelpKey() {
        return "Dummy" + number;
    }

    public boolean okPressed(boolean isStartServer) {
        return false;
    }
}
