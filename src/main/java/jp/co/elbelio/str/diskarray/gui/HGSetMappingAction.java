/*
 * Opens the shared host-group property dialog with a mapping panel for the host-group mapping
 * object currently in view. If the dialog was not cancelled, it resets the unit detail frame. The
 * action is enabled only when the unit is not formatting, the mode is neither bundle nor normal,
 * the view object is a DFViewObjHGMapping and the LU mapping reports mapping mode. The popup entry
 * depends on the view object type alone.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class HGSetMappingAction extends HGAction {
	protected HGPropertyDialog propertyDialog;

	public HGSetMappingAction(Frame frame, DFUnit dfUnit, ArrayViewerListener listener) {
		super(frame, dfUnit, listener);
	}

	public String getMenuKey() {
		return "HGMENU_MAPPING_SET";
	}

	public void actionPerformed2(ActionEvent e) {
		propertyDialog = HGPropertyDialog.getPropertyDialog(frame);
		// The cast relies on the view object being a DFViewObjHGMapping, which both
		// isSupportCommon and isPopupVisible test.
		HGPropertyMappingPanel mapping = new HGPropertyMappingPanel(frame, dfUnit, (DFViewObjHGMapping)arrayViewerListener.getDFViewObj());
		propertyDialog.layoutInit(mapping);
		propertyDialog.setLockMode(true);
		propertyDialog.setVisible(true);
		// The detail frame is rebuilt only when the user did not cancel, so a cancelled dialog
		// leaves the view as it was.
		if (!propertyDialog.isCancel()) {
			arrayViewerListener.getUnitDetailFrame().reset();
		}
	}

	public boolean isSupportCommon(ConmanMode mode) {
		return (!dfUnit.isFormattingQueue()) && (!mode.isBundleMode()) && (!mode.isNormalMode())
				&&   (arrayViewerListener.getDFViewObj() instanceof DFViewObjHGMapping)
				&& (dfUnit.getAllInfo().getLuMapping().isMappingMode());
	}

	public boolean isPopupVisible(ConmanMode mode) {
		boolean result = false;
		if (arrayViewerListener.getDFViewObj() instanceof DFViewObjHGMapping) {
			result = true;
		}
		return result;
	}
}
