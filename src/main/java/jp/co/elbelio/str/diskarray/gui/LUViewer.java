/*
 * Interface supplying a parent window, the storage unit and the selected LUs, plus a callback for
 * when an LU format ends.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Window;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.LogicalUnit;

interface LUViewer {
    public Window getParentWindow();
    public DFUnit getDFUnit();
    public LogicalUnit[] getSelectedLUs();
    public void luFormatEnd(boolean flag);
}
