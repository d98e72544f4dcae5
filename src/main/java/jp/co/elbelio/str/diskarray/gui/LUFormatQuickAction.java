/*
 * Menu action that queues the selected logical units for quick format. isSupport enables it only
 * when no format queue is running, the revision check passes, the state bits match and every
 * selected unit is a visible non-child. actionPerformed2 asks for one confirmation, or three if
 * any selected unit is already formatted. It then sends the unit numbers, re-reads format
 * information and reports completion to the listener.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Window;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.QuickFormatList;

public class LUFormatQuickAction extends CAction {

	private ArrayViewerListener arrayViewerListener;
	private DFUnit dfu;



	public LUFormatQuickAction(ArrayViewerListener arrayViewerListener, DFUnit dfu){
		this.arrayViewerListener = arrayViewerListener;
		this.dfu = dfu;
		initialize();
	}


	public String getMenuKey() {
		return "QUICKFORMAT_MENU_FORMAT";
	}


	/**
	 * With an empty selection the loop is skipped, so the result depends only on the earlier
	 * checks.
	 */
	public boolean isSupport(ConmanMode mode) {
		if (dfu.isFormattingQueue()) {
			return false;
		}

		if ( ! dfu.checkRevision("x6x5") )
			return false;

		// Every bit of mask 0xd must be set: a state of 0xf passes, while 0x9 fails because 0x9 &
		// 0xd is 0x9.
		if ( (getStateRGLU(mode) & 0xd) != 0xd )
			return false;

		LogicalUnit[] lus = arrayViewerListener.getSelectedLUs();
		for ( int i=0; i<lus.length; i++ ) {
			if ( lus[i].isChild() ) {
				return false;
			}
			if(! lus[i].isVisible()){
				return false;
			}
		}

		return true;
	}


	/**
	 * Any answer other than cancel counts as approval.
	 */
	private boolean showConfirmUnformat() {
		int result = 0;

		result = MessageDialog.inquiry(arrayViewerListener.getParentWnd(),
										DiskArrayUtility.getConfirmStr("LU_FORMAT_S") );
		if ( MessageDialog.CANCEL_STATUS == result ) {
			return false;
		} else {
			return true;
		}
	}


	/**
	 * Three prompts in sequence; cancelling at any of them stops the format.
	 */
	private boolean showConfirmFormatted() {

		int result = 0;

		Window window = arrayViewerListener.getParentWnd();

		result = MessageDialog.inquiry(window,
										DiskArrayUtility.getConfirmStr("LU_FORMAT_LU1_S") );
		if ( MessageDialog.CANCEL_STATUS == result ) {
			return false;
		}

		result = MessageDialog.inquiry(window,
										DiskArrayUtility.getConfirmStr("LU_FORMAT_LU2_S") );
		if ( MessageDialog.CANCEL_STATUS == result ) {
			return false;
		}

		result = MessageDialog.inquiry(window,
										DiskArrayUtility.getConfirmStr("LU_FORMAT_LU3_S") );
		if ( MessageDialog.CANCEL_STATUS == result ) {
			return false;
		}

		return true;
	}


	public void actionPerformed2(ActionEvent e) {
		LogicalUnit[] lus;

		lus = arrayViewerListener.getSelectedLUs();
		if ( 0 == lus.length ) {
			MessageDialog.displayError(arrayViewerListener.getParentWnd(), "SELECT_LU");
			return;
		}

		// A single formatted unit is enough to require the three-step confirmation.
		boolean formatted = false;
		for ( int i=0; i<lus.length; i++ ) {
			if ( lus[i].isFormatted() ) {
				formatted = true;
				break;
			}
		}

		boolean isExecute = false;

		if ( formatted )
			isExecute = showConfirmFormatted();
		else
			isExecute = showConfirmUnformat();

		if ( false == isExecute )
			return;

		QuickFormatList list = new QuickFormatList();
		for ( int i=0; i<lus.length; i++ ) {
			list.setLuEntry( lus[i].getNo() );
		}
		UnitDetailFrameBase udf = arrayViewerListener.getUnitDetailFrame();
		// The wait dialog is stopped on every path before a message is shown.
		MessageDialog mdialog = MessageDialog.waitStart2(udf);

		try {
			dfu.getUtility().DF_EntryQuickFormatList(dfu, list);
		} catch ( DiskArrayException de ) {
			mdialog.waitStop();
			MessageDialog.display(udf, de );
			return;
		}
		// The entry has already been sent at this point; if re-reading fails, the detail frame is
		// closed through errorClose with "ERROR_CLOSE_GET".
		try {
			dfu.regetLUFormat();
		} catch ( DiskArrayException de ) {
			mdialog.waitStop();
			MessageDialog.display(udf, de );
			udf.errorClose(udf, "ERROR_CLOSE_GET");
			return;
		}

		mdialog.waitStop();
		MessageDialog.display(udf, DiskArrayUtility.getConfirmStr("FORMAT_QUICK_ENTRY_END") );

		arrayViewerListener.luFormatEnd(false);
	}
}
