package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * This class generates "create snapshot Image" button.
 *
 */
public class SnapshotCreateSnapshotImageAction extends CAction
{
	private ArrayViewerListener arrayViewerListener;
	private DFUnit dfUnit;
	private Frame frame;

	public SnapshotCreateSnapshotImageAction(Frame frame, DFUnit dfUnit, ArrayViewerListener arrayViewerListener)
	{
		this.arrayViewerListener = arrayViewerListener;
		this.dfUnit = dfUnit;
		this.frame = frame;
		initialize();
	}

    public String getMenuKey()
    {
        return "QUICKSHADOWMENU_CREATE_SNAPSHOT_IMAGE";
    }

	public boolean isSupport(final ConmanMode conmanMode)
	{
        //Do not process if a Format queue already exists.
        if (dfUnit.isFormattingQueue()){
        	// A pending format queue disables the action whatever the RG/LU state is.
        	return false;
        }

		//Only available when state bit 8 of the RG/LU state is set
		if ((getStateRGLU(conmanMode) & 8) != 8) {
			// Only bit value 8 is tested. A state of 12 passes and a state of 4 does not.
			return false;
		}

		return true;	// Effective
	}

	public boolean isPopupSupport(final ConmanMode conmanMode)
	{
		return isSupport(conmanMode);
	}

	public boolean isVisible(final ConmanMode conmanMode)
	{
		return true;
	}

	public boolean isPopupVisible(final ConmanMode conmanMode)
	{
		return isVisible(conmanMode);
	}

    public void actionPerformed2(ActionEvent ae)
    {
		//Check if LU Exceeds the Upper Limit
		if(dfUnit.getLogicalUnits().length >= dfUnit.getMaxLU()){
			// The new V-VOL needs one more LU, so reaching getMaxLU() blocks it before the dialog
			// opens.
			MessageDialog.displayError(frame, "ERR_DEF_LU_MAX");		//Cannot define LU: the maximum number of LUs is defined.
			return;
		}

		// [1] Get LU No. of P-VOL
		DFViewObjPairInformation dfViewObjPairInformation = (DFViewObjPairInformation)arrayViewerListener.getDFViewObj();

		{
			// [2] Check 14 Mirrors
			if(dfUnit.getAllInfo().getPairInformation().getPairLUInfoByPvolLun(dfViewObjPairInformation.getPvolLun()).getMirrorCount()>=14){
				// A P-VOL with 14 or more mirrors is refused. With 13, one more may still be
				// created.
				MessageDialog.displayError(frame, "ERR_CREATE_VVOL_MAX");		//Cannot create V-VOL: the maximum number of mirrors is reached.
				return;
			}

			SnapshotCreateSnapshotImageDialog dialog = new SnapshotCreateSnapshotImageDialog(frame, dfUnit, dfViewObjPairInformation.getPvolLun());
			dialog.setLockMode(true);
			dialog.setVisible(true);

			if(dialog.isNormalEnd()){
				// The views are refreshed before selecting, so the new V-VOL returned by
				// getVvolLun() is present when it is selected. This runs only after a normal end.
				arrayViewerListener.getUnitDetailFrame().reset();
				// Select PVOL LUN
				arrayViewerListener.selectPvol(dfViewObjPairInformation.getPvolLun());
				// Select VVOL LUN
				arrayViewerListener.selectVvol(dialog.getVvolLun());

				arrayViewerListener.getUnitDetailFrame().refreshMenu();
			}
		}
    }
}
