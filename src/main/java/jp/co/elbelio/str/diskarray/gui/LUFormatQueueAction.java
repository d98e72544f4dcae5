/*
 * Menu action that adds the selected logical units to the array's format queue. isSupport enables
 * it only when the unit type, revision, password protection, state bits and selection all allow
 * it. actionPerformed2 checks the selection and picks a chain of confirmations based on whether
 * any selected unit is formatted. It then passes the unit numbers to LUFormatQueueProc.execute,
 * which submits them and shows their status and results.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Window;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;

/**
 * LU??????????????????????????
 */
public class LUFormatQueueAction extends CAction
{

	// Arrayure??
	private ArrayViewerListener arrayViewerListener;

	// RAIDGroup??????
	private DFUnit	dfu;

	/**
	 * ??????????????
	 * @param arrayViewerListener Arrayure??
	 * @param dfu RAIDGroup??????
	 */
	public LUFormatQueueAction(
			ArrayViewerListener arrayViewerListener, DFUnit dfu)
	{
		this.arrayViewerListener = arrayViewerListener;
		this.dfu = dfu;
		initialize();
	}

	/**
	 * Menu key for this action; the action and its popup entry are visible only in maintenance
	 * mode.
	 */
	public String getMenuKey()
	{
		return "LUMENU_FORMAT_Q";
	}

	public boolean isVisible(ConmanMode mode)
	{
		return mode.isMaintenanceMode();
	}

	public boolean isPopupVisible(ConmanMode mode)
	{
		return isVisible(mode);
	}

	/**
	 * ?????????????????????????
	 * @return ?????????true
	 */
	public boolean isSupport(ConmanMode mode)
	{
		// LU???????????????
		if (dfu.isFormattingQueue()) {
			return false;
		}
		// ???????????????????????????????????false??
		if (dfu.getDFType() != DFUnit.DF600) return false;
		// The revision string is passed to checkRevision unchanged.
		if (! dfu.checkRevision("x6x2")) return false;
		if (dfu.isEnablePasswdProtection()) return false;
		// PFState???????????????????????????true??
		int state = getStateRGLU(mode);
		// Every bit of the mask 0xd must be set: a state of 0xf passes, while 0x5 fails because
		// 0x5 & 0xd is 0x5.
		if ((state & 0xd) != 0xd) {
			return false;
		}

		LogicalUnit[] luList = arrayViewerListener.getSelectedLUs();
		// Any child or invisible unit disables the action; an empty selection passes here and is
		// reported by actionPerformed2.
		for (int i = 0; i < luList.length; i++) {
			// LU??????????false
			if (luList[i].isChild()) {
				return false;
			}
			// ??????LU?????false
			if (! luList[i].isVisible()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * ???????????????????????????LU??????????????
	 */
	public void actionPerformed2(ActionEvent event)
	{
		// ??LU?????????????
		LogicalUnit[] luList = arrayViewerListener.getSelectedLUs();
		if (0 == luList.length) {
			MessageDialog.displayError(
				arrayViewerListener.getParentWnd(), "SELECT_LU");
			return;
		}
		// LU Format??????????????????????????????????????????
		boolean formatted = false;
		// A single formatted unit in the selection is enough to choose the longer confirmation
		// chain.
		for (int i = 0; i < luList.length; i++) {
			if (luList[i].isFormatted()) {
				formatted = true;
				break;
			}
		}
		// ??????
		boolean inputConfirm = false;
		// ?????????????????
		if (formatted) {
			inputConfirm = showConfirmFormatted();
		} else {
			// ???????????????????
			inputConfirm = showConfirmUnformat();
		}
		if (! inputConfirm) {
			return;
		}
		// Note: ????????????????????????????????????????????????
		// ??????????
		Window parent =
			arrayViewerListener.getParentWnd();

		// Unit numbers in selection order, in the form LUFormatQueueProc expects.
		int[] formatLUs = new int[luList.length];
		for (int i = 0; i < luList.length; i++) {
			formatLUs[i] = luList[i].getNo();
		}
		// No listener is passed here, so execute skips luFormatEnd and only reloads the LU data.
		new LUFormatQueueProc(parent, dfu, formatLUs).execute();

	}

	/**
	 * One prompt, plus a second when more than one unit is selected; a cancel at any step returns
	 * false. The selection is read again from the listener.
	 */
	private boolean showConfirmUnformat()
	{
		String key = "LU_FORMAT_S";
		boolean yes = false;

		Window parent =
			arrayViewerListener.getParentWnd();
		// LU???????
		int ans = MessageDialog.inquiry(
				parent, DiskArrayUtility.getConfirmStr(key));
		if (MessageDialog.CANCEL_STATUS == ans) {
			return false;
		}
		LogicalUnit[] luList = arrayViewerListener.getSelectedLUs();
		if (luList.length > 1) {
			key = "LU_FORMAT_LU2_2_S";
			// ???LU????????????
			ans = MessageDialog.inquiry(
					parent,DiskArrayUtility.getConfirmStr(key));
			if (MessageDialog.CANCEL_STATUS == ans) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Three prompts, plus LU_FORMAT_LU2_2_S when more than one unit is selected; the first cancel
	 * returns false.
	 */
	private boolean showConfirmFormatted()
	{
		String key = "LU_FORMAT_LU1_S";

		Window parent =
			arrayViewerListener.getParentWnd();
		// ????????+????
		int ans = MessageDialog.inquiry(
				parent, DiskArrayUtility.getConfirmStr(key));
		if (MessageDialog.CANCEL_STATUS == ans) {
			return false;
		}
		// ?????????????????
		key = "LU_FORMAT_LU2_S";
		ans = MessageDialog.inquiry(
				parent, DiskArrayUtility.getConfirmStr(key));
		if (MessageDialog.CANCEL_STATUS == ans) {
			return false;
		}
		// ????????+?????
		key = "LU_FORMAT_LU3_S";
		ans = MessageDialog.inquiry(
				parent, DiskArrayUtility.getConfirmStr(key));
		if (MessageDialog.CANCEL_STATUS == ans) {
			return false;
		}

		LogicalUnit[] luList = arrayViewerListener.getSelectedLUs();
		if (luList.length > 1) {
			// ???LU????????????
			key = "LU_FORMAT_LU2_2_S";
			ans = MessageDialog.inquiry(
					parent, DiskArrayUtility.getConfirmStr(key));
			if (MessageDialog.CANCEL_STATUS == ans) {
				return false;
			}
		}

		return true;
	}
}
