/*
 * Opens the shared host-group property dialog with a simple option panel for the host-group option
 * object in view, then resets the unit detail frame unless the dialog was cancelled. The panel
 * also receives the viewer listener itself, unlike the other host-group property actions. Besides
 * the non-formatting, non-bundle and non-normal checks, the action needs the unit's
 * checkRevision("x6x5") to pass. The popup entry depends on the view object type alone.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class HGSetSimpleOptionAction extends HGAction {
	protected HGPropertyDialog propertyDialog;

	public HGSetSimpleOptionAction(Frame frame, DFUnit dfUnit, ArrayViewerListener listener) {
		super(frame, dfUnit, listener);
	}

	public String getMenuKey() {
		return "HGMENU_SIMPLE_OPTION";
	}

	public void actionPerformed2(ActionEvent e) {
		propertyDialog = HGPropertyDialog.getPropertyDialog(frame);
		// The listener is passed in addition to the cast view object, which the type checks below
		// guarantee is a DFViewObjHGOption.
		HGPropertyOptionSimplePanel radio = new HGPropertyOptionSimplePanel(
				frame, dfUnit, arrayViewerListener,
				(DFViewObjHGOption)arrayViewerListener.getDFViewObj());
		propertyDialog.layoutInit(radio);
		propertyDialog.setLockMode(true);
		propertyDialog.setVisible(true);
		if (!propertyDialog.isCancel()) {
			arrayViewerListener.getUnitDetailFrame().reset();
		}
	}

	public boolean isSupportCommon(ConmanMode mode) {
		// The revision check comes first, so the remaining conditions are evaluated only for units
		// that pass it.
		return (dfUnit.checkRevision("x6x5")) && (!dfUnit.isFormattingQueue())
				&& (!mode.isBundleMode()) && (!mode.isNormalMode())
				&&   (arrayViewerListener.getDFViewObj() instanceof DFViewObjHGOption);
	}

	public boolean isPopupVisible(ConmanMode mode) {
		boolean result = false;
		if (arrayViewerListener.getDFViewObj() instanceof DFViewObjHGOption) {
			result = true;
		}
		return result;
	}
}
