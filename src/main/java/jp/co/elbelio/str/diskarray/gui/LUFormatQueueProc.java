/*
 * Runs a queued format in three steps that share the result field. entryFormat submits the unit
 * numbers to the array's format queue. displayStatus shows a status dialog while the queue is
 * formatting. displayResult shows the status string the array reports for each unit. execute stops
 * when a step sets RESULT_FAILED. When a step sets RESULT_CLOSED, it reloads the LU format data,
 * refreshes a unit detail frame and calls luFormatEnd if a listener was given.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.FormatList;
import jp.co.elbelio.str.diskarray.FormatStatus;
import jp.co.elbelio.str.diskarray.FormatStatusList;

public class LUFormatQueueProc
{
	private Window parent;

	private DFUnit dfu;

	private int[] formatLUs;

	private ArrayViewerListener arrayViewerListener;

	// ????????
	public static final int RESULT_STANDBY = 0;
	// ??????????????????????????????????
	public static final int RESULT_CLOSED = 1;
	// ???????????????????????????????????????
	public static final int RESULT_FAILED = 2;

	/**
	 * Starts as RESULT_STANDBY. It becomes RESULT_FAILED on an array error or a failed status
	 * dialog, and RESULT_CLOSED when the status dialog is closed or the result dialog is
	 * dismissed.
	 */
	private int result;

	public LUFormatQueueProc(Window parent, DFUnit dfu, int[] formatLUs)
	{
		this.parent = parent;
		this.dfu = dfu;
		this.formatLUs = formatLUs;
		this.result = RESULT_STANDBY;
	}

	public LUFormatQueueProc(ArrayViewerListener arrayViewerListener,
			Window parent, DFUnit dfu, int[] formatLUs)
	{
		this(parent, dfu, formatLUs);
		this.arrayViewerListener = arrayViewerListener;
	}

	public int getResult()
	{
		return result;
	}

	/**
	 * Call order matters: closing the status dialog skips the result dialog. A queue that is no
	 * longer formatting leaves RESULT_STANDBY, so the results are shown next.
	 */
	public void execute()
	{
		// 1.LU??????????????????????????????
		entryFormat();
		if (RESULT_FAILED == result) return;
		// 2.??????????????????????????????????
		displayStatus();
		if (RESULT_CLOSED == result) {
			// LUInfo??
			updateLUInfo();
			if (null != arrayViewerListener) {
				arrayViewerListener.luFormatEnd(false);
			}
			return;
		}
		if (RESULT_FAILED == result) return;
		// 3.??????????????????????????????????????????
		// Note: ??Error NO???????
		displayResult();
		if (RESULT_CLOSED == result) {
			// LUInfo??
			updateLUInfo();
			if (null != arrayViewerListener) {
				arrayViewerListener.luFormatEnd(false);
			}
		}
	}

	// LUInfo??????????????????
	private void updateLUInfo()
	{
		// Only a UnitDetailFrameBase parent is reset or error-closed; any other parent only sees
		// the error message.
		UnitDetailFrameBase uframe = null;
		if (parent instanceof UnitDetailFrameBase) {
			uframe = (UnitDetailFrameBase)parent;
		}
		MessageDialog waitDialog =
			MessageDialog.waitStart2(parent);
		try {
			dfu.regetLUFormat();
			waitDialog.waitStop();
		} catch (DiskArrayException e) {
			waitDialog.waitStop();
			MessageDialog.display(parent, e);
			if (null != uframe) {
				uframe.errorClose(parent, "ERROR_CLOSE_GET");
			}
			return;
		}
		if (null != uframe) {
			uframe.reset();
		}
	}

	private void entryFormat()
	{
		// With a null array nothing is submitted and result stays RESULT_STANDBY, so execute still
		// moves on to the status step.
		if (null == formatLUs) {
			return;
		}
		FormatList fl = new FormatList();
		for (int i = 0; i < formatLUs.length; i++) {
			fl.setLuEntry(formatLUs[i]);
		}
		MessageDialog waitDialog =
			MessageDialog.waitStart2(parent);
		try {
			dfu.entryFormatQueue(fl);
			waitDialog.waitStop();
		} catch (DiskArrayException exp) {
			// The wait dialog is stopped before the error is shown, on this path as on the success
			// path.
			waitDialog.waitStop();
			result = RESULT_FAILED;
			MessageDialog.display(parent, exp);
			return;
		}

	}

	private void displayStatus()
	{
		FormatStatusList list = null;
		MessageDialog waitDialog =
			MessageDialog.waitStart2(parent);
		try {
			list = dfu.getFormatStatusList();
			waitDialog.waitStop();
		} catch (DiskArrayException e) {
			waitDialog.waitStop();
			result = RESULT_FAILED;
			MessageDialog.display(parent, e);
			return;
		}
		// ???????????????????????????
		if (! list.isFormattingQueue())  return;

		// A parent that is neither a Frame nor a Dialog gets no status dialog, and result stays
		// RESULT_STANDBY.
		LUFormatQueueStatusDialog dialog = null;
		if (parent instanceof Frame) {
			dialog = new LUFormatQueueStatusDialog(
					(Frame)parent,
					dfu,
					list);
		} else if (parent instanceof Dialog) {
			dialog = new LUFormatQueueStatusDialog(
					(Dialog)parent,
					dfu,
					list);
		} else {
			return;
		}
		dialog.setLockMode(true);
		dialog.setVisible(true);
		// A dialog that is neither closed nor failed leaves RESULT_STANDBY, so execute goes on to
		// displayResult.
		if (dialog.isClosed()) {
			// ???????????????????????????????????????
			result = RESULT_CLOSED;
		} else if (dialog.isFailed()) {
			result = RESULT_FAILED;
		}
	}

	private void displayResult()
	{
		FormatStatus[] status = null;
		// Error NO. ??????????
		MessageDialog waitDialog =
			MessageDialog.waitStart2(parent);
		try {
			// ?????????????????????FormatStatus[]??
			status = dfu.getFormatStatusList().getFormatStatus();
			waitDialog.waitStop();
		} catch (DiskArrayException e) {
			waitDialog.waitStop();
			result = RESULT_FAILED;
			MessageDialog.display(parent, e);
			return;
		}
		// The two parallel arrays follow the order of the array's status entries, not the order of
		// formatLUs.
		int[] lus = new int[status.length];
		String[] msg = new String[status.length];
		for (int i = 0; i < lus.length; i++) {
			// ????????LUN??????????????
			lus[i] = status[i].getLUN();
			msg[i] = status[i].getStatusString();
		}
		FormatStatusDialog dialog = null;
		if (parent instanceof Frame) {
			dialog = new FormatStatusDialog(
					(Frame)parent, lus, msg);
		} else if (parent instanceof Dialog) {
			dialog = new FormatStatusDialog(
					(Dialog)parent, lus, msg);
		} else {
			return;
		}
		dialog.setLockMode(true);
		dialog.setVisible(true);
		// Set only after the dialog is dismissed, which makes execute reload the LU data; an
		// unsupported parent returns earlier and leaves the result unchanged.
		result = RESULT_CLOSED;
	}
}
