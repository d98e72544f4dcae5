package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.LogicalUnit;

/**
 * @brief Formats the selected logical units
 */
public class LUFormatAction extends CAction
{
	/**
	 * 1, 2 and 3 select the key suffixes N, S and M.
	 */
	private int formatMode;			/// @brief format mode
	private ArrayViewerListener arrayViewerListener;
	private DFUnit dfu;

	/**
	 * @brief Constructor
	 * @param arrayViewerListener	array viewer listener
	 * @param dfu            	disk array unit
	 * @param mode           	format mode
	 */
	public LUFormatAction(ArrayViewerListener arrayViewerListener, DFUnit dfu, int mode)
	{
		this.arrayViewerListener = arrayViewerListener;
		this.formatMode = mode;
		this.dfu = dfu;
		initialize();
	}

	//////////////////////////////////////////////////////////////////////////////////
	// <CAction>
	//////////////////////////////////////////////////////////////////////////////////

	public String getMenuKey()
	{
		String key="";
		// Only the menu key depends on the DF type: mode 2 on type 3 gives "LUMENU_FORMAT_S",
		// while the tooltip stays "FORMAT_S".
		if (dfu.getDFType() == DFUnit.DF600) {
			key = "LUMENU_FORMAT_" + getModeString(formatMode);
		} else {
			key = "FORMAT_" + getModeString(formatMode);
		}
		return key;
	}
	public String getTooltipKey()
	{
		return "FORMAT_" + getModeString(formatMode);
	}
	public String getIconName()
	{
		return "tools/b08Format-up.jpg";
	}
	/**
	 * @see jp.co.elbelio.str.diskarray.gui.CAction#getDisableIconName()
	 */
	public String getDisableIconName() {
		return "tools/b08Format-x.jpg";
	}

	/**
	 * @brief Converts the format mode to its key suffix
	 * @param formatMode
	 * @return key suffix, or an empty string for an unknown mode
	 */
	private String getModeString(int formatMode) {
		switch (formatMode) {
		case LUFormatDialog.MODE_NORMAL:
			return "N";
		case LUFormatDialog.MODE_SINGLE:
			return "S";
		case LUFormatDialog.MODE_MULTI:
			return "M";
		default:
			// An unknown mode leaves the key as a bare "FORMAT_" or "LUMENU_FORMAT_".
			return "";
		}
	}

	public boolean isSupport(ConmanMode currentMode)
	{
		int permission = getStateRGLU(currentMode);
		if (dfu.isFormattingQueue()) return false;
		// Permission bits 1, 4 and 8 (0x0d) must all be set.
		if ((permission & 0x0d) == 0x0d) {
			LogicalUnit[] lus = arrayViewerListener.getSelectedLUs();	// selected LUs
			// An empty selection passes this loop and the action is reported as supported.
			for (int cntr = 0; cntr < lus.length; cntr++) {
				// child LUs and hidden LUs are not supported
				if (lus[cntr].isChild()) return false;
				if (! lus[cntr].isVisible()) return false;
			}
			return true;
		}
		else {
			return false;
		}
	}

	public void actionPerformed2(ActionEvent evt)
	{
		LogicalUnit[] lus = arrayViewerListener.getSelectedLUs();
		// The dialog gets every selected LU; the child and visibility checks are not repeated
		// here.
		LUFormatDialog.start(arrayViewerListener, lus, formatMode);
	}
	//////////////////////////////////////////////////////////////////////////////////
	// </CAction>
	//////////////////////////////////////////////////////////////////////////////////

}
