package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;

/**
 * @brief Changes the default controller of a logical unit
 */
public class LUDefaultControllerChangeAction extends CAction
{
	private UnitDetailFrameBase uframe;
	private ArrayViewerListener arrayViewerListener;
	private DFUnit dfu;

	/**
	 * @brief Constructor
	 * @param uframe         	unit detail frame
	 * @param arrayViewerListener	array viewer listener
	 * @param dfu            	disk array unit
	 */
	public LUDefaultControllerChangeAction(UnitDetailFrameBase uframe, ArrayViewerListener arrayViewerListener, DFUnit dfu)
	{
		this.uframe = uframe;
		this.arrayViewerListener = arrayViewerListener;
		this.dfu = dfu;
		initialize();
	}

	/**** <CAction> ******************************************************************/

	public String getMenuKey()
	{
		return "DEFAULT_CTL_CHG";
	}

	public String getTooltipKey()
	{
		return "DEFAULT_CTL_CHG";
	}

	public String getIconName()
	{
		return "";
	}

	/**
	 * @see jp.co.elbelio.str.diskarray.gui.CAction#getDisableIconName()
	 */
	public String getDisableIconName() {
		return "";
	}

	public boolean isSupport(ConmanMode currentMode)
	{
		// Offered only when the unit config is 1.
		if (dfu.getUnitConfig() != DFUnit.DUAL_CONF) return false;

		if (dfu.isFormattingQueue()) return false;

		LogicalUnit[] lus = arrayViewerListener.getSelectedLUs();	// selected LUs
		// Exactly one selected LU is required.
		if (lus.length != 1) return false;

		// child LUs are not supported
		if (lus[0].isChild()) return false;

		int permission = getStateRGLU(currentMode);
		// Permission bits 1 and 8 must both be set.
		if ((permission & 9) == 9) return true;

		return false;
	}

	public void actionPerformed2(ActionEvent evt)
	{
		LogicalUnit[] lus = arrayViewerListener.getSelectedLUs();	// selected LUs
		if (lus.length != 1) {
			MessageDialog.displayError(uframe, "SELECT_LU_ONE");
			return;
		}
		// With exactly one selected LU this is lus[0].
		LogicalUnit lu = lus[lus.length-1];
		// An inquiry result of 0 aborts before anything is sent.
		if (MessageDialog.inquiry(uframe, DiskArrayUtility.getConfirmStr("LU_DEFCTL_CHG")) == MessageDialog.CANCEL_STATUS) {
			return;
		}
		MessageDialog wd = MessageDialog.waitStart2(uframe);
		try {
			dfu.changeCtlLogicalUnit(lu.getNo());
		}
		catch (DiskArrayException exc) {
			// The wait dialog is closed before each error is shown.
			wd.waitStop();
			MessageDialog.display(uframe, exc);
			return;
		}
		try {
			// If the reload fails after the change was sent, the frame is closed with
			// ERROR_CLOSE_GET.
			dfu.getAllInfo().regetLU();	// reload the logical units
		}
		catch (DiskArrayException exc) {
			wd.waitStop();
			MessageDialog.display(uframe, exc);
			uframe.errorClose(uframe, "ERROR_CLOSE_GET");
			return;
		}

		wd.waitStop();
		if (isNeedReboot()) {
			uframe.reboot(uframe, getRebootString(), false, true);
		}
		else {
			MessageDialog.display(uframe, DiskArrayUtility.getConfirmStr("END_SET"));
			uframe.reset();
		}
	}
	/**** </CAction> *****************************************************************/

	/**
	 * @brief Returns the text used in the reboot message
	 * @return reboot message text
	 */
	public String getRebootString()
	{
		return DiskArrayUtility.getConfirmStr("DEFCTL_TITLE");
	}

	/**
	 * @brief Tells whether a reboot is needed after the change
	 * @return true if a reboot is needed
	 */
	public boolean isNeedReboot()
	{
		// Only DF type 3 that passes checkRevision("x6x3") skips the reboot.
		if (dfu.getDFType() == DFUnit.DF600 && dfu.checkRevision("x6x3")) {
			return false;
		}
		return true;
	}
}
