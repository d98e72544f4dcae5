/*
 * Menu action that opens a CouplingTPDialog for one unit. It appears in the menu when supported
 * but never in popups.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class CouplingTPAction extends CAction {
    private UnitDetailFrameBase uframe;
    private DFUnit unit;


    public CouplingTPAction(UnitDetailFrameBase uframe,
			    DFUnit unit) {
	super();
	this.uframe = uframe;
	this.unit = unit;
	initialize();
    }

    public String getMenuKey() {
	return "COUP_TP";
    }

    public String getTooltipKey() {
	return "";
    }

    public String getIconName() {
	return "";
    }

    public String getDisableIconName() {
	return "";
    }

    public boolean isSupport(ConmanMode conmanMode) {
        // Requires all-mode and unit revision "x5x8".
        if (!conmanMode.isAllMode()) {
            return false;
        }
	if(!unit.checkRevision("x5x8")) return false;
	return true;
    }

    public boolean isPopupSupport(ConmanMode conmanMode) {
	return false;
    }

    public boolean isVisible(ConmanMode conmanMode) {
	return isSupport(conmanMode);
    }

    public boolean isMenuVisible(ConmanMode conmanMode) {
	return isVisible(conmanMode);
    }

    public void actionPerformed2(ActionEvent ev) {
        CouplingTPDialog cmddev = new CouplingTPDialog(uframe, unit);

	// The frame is refreshed only when display returns true, but it is laid out again every time.
	if (cmddev.display()) {
	    uframe.refresh();
	}

	uframe.doLayout();
    }
}
