/*
 * Menu action that sets the unit's quick-format priority mode. It is built with an index 0 to 2
 * that picks the menu key, the confirmation text and the priority value from parallel arrays. It
 * returns silently when the unit is already in that priority; otherwise it confirms, writes the
 * option and resets the detail frame.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.QuickFormatOption;

public class LUFormatQuickModeAction extends CAction {

	/**
	 * These values index the three-element arrays; any other mode makes getMenuKey and
	 * actionPerformed2 throw ArrayIndexOutOfBoundsException.
	 */
	public static final int MODE_NORMAL = 0;
	public static final int MODE_HOST = 1;
	public static final int MODE_FORMAT = 2;

	private ArrayViewerListener arrayViewerListener;
	private DFUnit dfu;
	private int mode;



	public LUFormatQuickModeAction(ArrayViewerListener arrayViewerListener, DFUnit dfu,int mode){
		this.arrayViewerListener = arrayViewerListener;
		this.dfu = dfu;
		this.mode = mode;
		initialize();
	}


	public String getMenuKey() {
		String[] keys = new String[] {
			"QUICKFORMAT_MENU_MODE_NORMAL",
			"QUICKFORMAT_MENU_MODE_HOST",
			"QUICKFORMAT_MENU_MODE_FORMAT",
		};
		return keys[ mode ];
	}


	public void actionPerformed2(ActionEvent e) {

		String[] conf = new String[] {
			DiskArrayUtility.getConfirmStr("CHANGE_QFMODE_NORMAL"),
			DiskArrayUtility.getConfirmStr("CHANGE_QFMODE_HOST"),
			DiskArrayUtility.getConfirmStr("CHANGE_QFMODE_FORMAT"),
		};

		// Identity mapping from the menu index to the priority passed to QuickFormatOption: 0→0,
		// 1→1, 2→2.
		int[] modes = new int[] { 
			0,
			1,
			2,
		};
		int m = modes[ mode ];

		QuickFormatOption option = new QuickFormatOption(1, m);

		// Only the priority mode is compared; a match ends the action with no prompt.
		if ( dfu.getAllInfo().getQuickFormatOption().getPriorityMode() == option.getPriorityMode() )
			return;

		UnitDetailFrameBase udf = arrayViewerListener.getUnitDetailFrame();
		// On cancel the menu is refreshed and no option is written.
		if( MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(udf, conf[mode] ) ) {
			udf.refreshMenu();
			return;
		}
		MessageDialog dialog = MessageDialog.waitStart2(udf);
		try {
			dfu.getAllInfo().setQuickFormatOption( option );
		} catch ( DiskArrayException de ) {
			dialog.waitStop();
			MessageDialog.display(udf, de );
			udf.refreshMenu();
			return;
		}

		dialog.waitStop();
		MessageDialog.display(udf, DiskArrayUtility.getConfirmStr("END_SET"));
		udf.reset();
	}


	/**
	 * The parameter mode here is the ConmanMode, not the field holding the menu index.
	 */
	public boolean isSupport(ConmanMode mode) {
		if (dfu.isFormattingQueue()) {
			return false;
		}

		if ( ! dfu.checkRevision("x6x5") )
			return false;

		if ( mode.isNormalMode() )
			return false;

		DFViewObj obj = arrayViewerListener.getDFViewObj();
		if ( null == obj )
			return false;
		if ( obj.getAssocKind() != 1 )
			return false;

		return true;
	}

}
