/*
 * Reboot menu action, enabled only outside normal mode for a DF500 or DF600 unit. The unit is
 * taken from the detail frame or from the main frame's selection. The action probes the unit's
 * condition through registered controllers 0 and 1 and uses the outcome to pick a reboot with or
 * without a reboot time, or to show the error. It then asks for confirmation before handing off to
 * RebootDialog.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

class RebootAction extends CAction {

	private CFrame parent;
	private boolean parentUnitDetailFlg = false;
	private ConmanMode conmanMode;

	public RebootAction(CFrame parent, ConmanMode conmanMode) {
		this.parent = parent;
		this.conmanMode = conmanMode;
		initialize();
	}

	public String getMenuKey() {
		return "MENU_REBOOT";
	}

	/**
	 * Returns false when the parent is neither frame type or no unit is available.
	 */
	public boolean isSupport(ConmanMode mode) {
		DFUnit dfu = null;
		if (parent instanceof ConmanFrame) {
			dfu = ((ConmanFrame)parent).getSelectedDFUnit();
			parentUnitDetailFlg = false;
		} else if (parent instanceof UnitDetailFrameBase) {
			dfu = ((UnitDetailFrameBase)parent).getDFUnit();
			parentUnitDetailFlg = true;
		}

		boolean enabled = false;

		if (dfu != null) {
			if (!mode.isNormalMode()) {
				if (dfu.getDFType() == DFUnit.DF500
						|| dfu.getDFType() == DFUnit.DF600) {
					enabled = true;
				}
			}
		}
		return enabled;
	}

	public void actionPerformed2(ActionEvent evt){

		// The unit comes from the unit detail frame or the ConmanFrame selection, as in reboot.
		DFUnit dfu = (parent instanceof UnitDetailFrameBase)
				? ((UnitDetailFrameBase)parent).getDFUnit()
				: ((ConmanFrame)parent).getSelectedDFUnit();
		if (dfu == null) {
			MessageDialog.displayError(parent,"SELECT_DFU");
			return;
		}

		DiskArrayException ex = null;
		// Stops at the first controller that answers. A failure with code 16946433 or a check
		// condition also stops the loop, so the other controller is not tried.
		for (int ctl = 0; ctl < 2; ctl++) {
			if (dfu.isRegistController(ctl)) {
				try {
					conmanMode.getUtility().DF_GetUnitCondition(dfu, ctl);
					// Clears the error left by controller 0, so a later success still leads to a
					// reboot.
					ex = null;
					break;
				} catch (DiskArrayException e) {
					ex = e;
					if (ex.getCode() == 16946433
						|| ex.isCheckCondition()
						) break;
				}
			}
		}
		// When no controller is registered, ex stays null and the reboot still goes ahead with a
		// reboot time.
		if (ex == null) {
			reboot(true);
		} else if (ex.getCode() == 16946433) {
			reboot(false);
		} else {
			MessageDialog.display(parent, ex);
		}
	}
	private void reboot(boolean isValidRebootTime) {
		String messages[];
		if (isValidRebootTime) {
			messages = new String[3];
			messages[0] = DiskArrayUtility.getConfirmStr("MAIN_REBOOT1");
			messages[1] = DiskArrayUtility.getConfirmStr("MAIN_REBOOT2");
			messages[2] = DiskArrayUtility.getConfirmStr("MAIN_REBOOT3");
		} else {
			messages = new String[1];
			messages[0] = DiskArrayUtility.getConfirmStr("MAIN_REBOOT0");
		}
		for (int i = 0; i < messages.length; i++) {
			// Asks the questions in order; a cancel on any one of them abandons the reboot.
			if (MessageDialog.inquiry(parent,messages[i],MessageDialog.ICON_MODE_RESTART) == MessageDialog.CANCEL_STATUS) {
				return;
			}
		}

		DFUnit dfu = (parent instanceof UnitDetailFrameBase)
				? ((UnitDetailFrameBase)parent).getDFUnit()
				: ((ConmanFrame)parent).getSelectedDFUnit();
		new RebootDialog(parent).startThread(dfu, isValidRebootTime);
	}
}
