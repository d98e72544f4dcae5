/*
 * Opens the shared host-group property dialog with a security panel for the host-group port object
 * in view, then resets the unit detail frame unless the dialog was cancelled. Unlike the mapping
 * and option actions, isSupportCommon does not exclude normal mode, but it requires the WWN
 * information to report its option as open. The popup entry also needs a DF600 unit, through
 * isVisible.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class HGSetSecurityAction extends HGAction {
	protected HGPropertyDialog propertyDialog;

	public HGSetSecurityAction(Frame frame, DFUnit dfUnit, ArrayViewerListener listener) {
		super(frame, dfUnit, listener);
	}

	public String getMenuKey() {
		return "HGMENU_SETSECURITY";
	}

	public void actionPerformed2(ActionEvent e) {
		// The second argument is true exactly when the unit is not in normal mode.
		propertyDialog = HGPropertyDialog.getPropertyDialog(
				frame,
				!(dfUnit.getConmanMode().isNormalMode()));
		HGPropertySecurityPanel radio = new HGPropertySecurityPanel(
				frame, dfUnit,
				(DFViewObjHGPort)arrayViewerListener.getDFViewObj());
		propertyDialog.layoutInit(radio);
		propertyDialog.setLockMode(true);
		propertyDialog.setVisible(true);
		if (!propertyDialog.isCancel()) {
			arrayViewerListener.getUnitDetailFrame().reset();
		}
	}

	public boolean isSupportCommon(ConmanMode mode) {
		return (!dfUnit.isFormattingQueue()) && (!mode.isBundleMode())
				&&   (arrayViewerListener.getDFViewObj() instanceof DFViewObjHGPort)
				&& (dfUnit.getAllInfo().getWWNInformation().isOptionOpen());
	}

	public boolean isPopupVisible(ConmanMode mode) {
		boolean result = false;
		if (arrayViewerListener.getDFViewObj() instanceof DFViewObjHGPort) {
			// For a port view object, popup visibility defers to isVisible, which adds the
			// unit-type check.
			result = isVisible(mode);
		}
		return result;
	}

	/**
	 * Returns true only for a DF600 unit whose WWN information reports the option as open. Every
	 * other unit type yields false.
	 */
	public boolean isVisible(ConmanMode mode) {
		boolean result = false;
		if (dfUnit.getDFType() == DFUnit.DF600) {
			if (dfUnit.getAllInfo().getWWNInformation().isOptionOpen()) {
				result = true;
			}
		}
		return result;
	}
}
