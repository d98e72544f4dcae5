package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.QuickFormatOption;

/**
 * @brief Changes the quick format data mode
 */
public class LUFormatDataModeAction extends CAction
{

	/**
	 * Indexes KEY, CONF_MSG and MODES, so only MODE_NORMAL or MODE_ZERO are valid; any other value
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private int mode;
	public final static int MODE_NORMAL = 0;
	public final static int MODE_ZERO   = 1;

	private ArrayViewerListener arrayViewerListener;
	private DFUnit dfu;

	/**
	 * @brief Constructor
	 * @param arrayViewerListener	array viewer listener
	 * @param dfu            	disk array unit
	 * @param mode           	MODE_NORMAL or MODE_ZERO
	 */
	public LUFormatDataModeAction(ArrayViewerListener arrayViewerListener, DFUnit dfu, int mode)
	{
		this.arrayViewerListener = arrayViewerListener;
		this.dfu = dfu;
		this.mode = mode;
		initialize();
	}

	/**** <CAction> ******************************************************************/

	public String getMenuKey()
	{
		final String [] KEY = {
				"FORMATDATA_MENU_MODE_NORMAL",
				"FORMATDATA_MENU_MODE_ZERO"
		};
		return KEY[mode];
	}

	public void actionPerformed2(ActionEvent evt)
	{
		final String[] CONF_MSG = {
				DiskArrayUtility.getConfirmStr("CHANGE_FDMODE_NORMAL"),
				DiskArrayUtility.getConfirmStr("CHANGE_FDMODE_ZERO")
		};

		// Maps the menu index to the format mode sent to the unit; the two values match here.
		final int[] MODES = {
				0,
				1
		};

		// Only the third argument depends on the mode; the first two are fixed at 2 and 0.
		QuickFormatOption qfOpt = new QuickFormatOption(
				2,
				0,
				MODES[mode]
		);

		// Choosing the mode already in effect returns with no confirmation, no dialog and no menu
		// refresh.
		if (dfu.getAllInfo().getQuickFormatOption().getFormatMode() == qfOpt.getFormatMode()) {
			// already in the requested mode
			return;
		}

		UnitDetailFrameBase uframe = arrayViewerListener.getUnitDetailFrame();

		// confirmation
		if (MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(uframe, CONF_MSG[mode])) {
			// On cancel, the menu is refreshed so the mode selection shows the current setting
			// again.
			uframe.refreshMenu();
			return;
		}
		MessageDialog wd = MessageDialog.waitStart2(uframe);
		try {
		   dfu.getAllInfo().setQuickFormatOption(qfOpt);
		}
		catch (DiskArrayException exc) {
			wd.waitStop();
			MessageDialog.display(uframe, exc);

			// refresh the menu so the mode selection shows the current setting again
			uframe.refreshMenu();
			return;
		}

		wd.waitStop();
		MessageDialog.display(uframe,  DiskArrayUtility.getConfirmStr("END_SET"));
		uframe.reset();
	}

	/**
	 * @brief Tells whether the action is available
	 * @param currentMode current mode
	 * @return false when not available
	 */
	public boolean isSupport(ConmanMode currentMode) {

		if (dfu.isFormattingQueue()) return false;

		if (! dfu.isSupportQuickFormatData()) return false;

		// Not offered in normal mode.
		if (currentMode.isNormalMode()) return false;

		DFViewObj vo = arrayViewerListener.getDFViewObj();
		if (null == vo) return false;

		// Offered only when the view's assoc kind is 1.
		if (vo.getAssocKind() != 1) return false;

		return true;
	}

	/**** </CAction> *****************************************************************/
}
