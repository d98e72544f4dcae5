/*
 * Menu action that opens a property pallet for a coupled logical unit. isSupport returns true only
 * when the unit passes checkRevision("x5x8"), exactly one LU is selected, and that LU's coupling
 * status is nonzero; isVisible always returns false. actionPerformed2 takes the first selected LU,
 * gets the pallet for the parent frame and the current mode, lays out a CouplingLuPropertyPanel in
 * it and shows it.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.LogicalUnit;

public class CouplingLuAction extends CAction{

	private PropertyDialog pd;

	private ArrayViewerListener arrayViewerListener;
	private DFUnit dfu;


	public CouplingLuAction(ArrayViewerListener avl, DFUnit dfuArg) {
		arrayViewerListener = avl;
		dfu = dfuArg;
		initialize();
	}

	public String getMenuKey() {
		return "COUPLING_LU";
	}

	public String getTooltipKey() {
		return "COUPLING_LU";
	}

	public String getIconName() {
		return null;
	}

	public String getDisableIconName() {
		return null;
	}

	public boolean isVisible(ConmanMode m) {
		return false;
	}

	public boolean isSupport(ConmanMode m) {
		if (!dfu.checkRevision("x5x8")) {
			return false;
		}
        LogicalUnit[] lu = arrayViewerListener.getSelectedLUs();
		if (lu.length != 1)	return false;
		if (lu[0].getCouplingStatus() != 0) {
			return true;
		} else {
			return false;
		}
	}


	public void actionPerformed2(ActionEvent e) {
		// Indexes [0] without a length check, so it depends on the single-LU selection that
		// isSupport requires.
		final LogicalUnit lu = arrayViewerListener.getSelectedLUs()[0];
		// Property Pallet Open
		Frame  parentFrm = arrayViewerListener.getParentFrm();

		pd = PropertyDialog.getPropertyPallet(parentFrm, dfu.getConmanMode());
		final CouplingLuPropertyPanel cpp = new CouplingLuPropertyPanel(
							parentFrm,
							dfu,
							lu);
		pd.layoutInit(cpp);
		pd.setVisible(true);
	}

}
