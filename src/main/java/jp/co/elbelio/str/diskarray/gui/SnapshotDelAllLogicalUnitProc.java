package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * Delete all for LU processing for Snapshot
 * This is a process class that deletes all Virtual Volumes of a specify CTL/Data Pool.
 */
public class SnapshotDelAllLogicalUnitProc
{
	private ArrayViewerListener arrayViewerListener;
	private DFUnit dfUnit;
	private Frame frame;

	private int ctl_no;
	private int pool_no;

	//Indicate "Normal end"
	//If deleting is completed, it is "Normal end".
	private boolean normalEnd;

	/**
	 * The constructor runs the whole flow, including the confirmation and both API calls.
	 * isNormalEnd() is already final when it returns.
	 */
	public SnapshotDelAllLogicalUnitProc(Frame frame, DFUnit dfUnit, int ctl_no, int pool_no)
	{
		this.dfUnit = dfUnit;
		this.frame = frame;

		this.ctl_no = ctl_no;
		this.pool_no = pool_no;

		//Set "Abnormal end"
		normalEnd = false;

		execute();
	}

	public void execute()
	{
		//Confirm deletion; stop if cancelled.
		String mesStr = StringTools.replace(DiskArrayUtility.getConfirmStr("SNAPSHOT_DEL_ALL_LU_MSG"),"X",Integer.toString(ctl_no));
		// "X" in the confirmation text is replaced with the controller number.
		int option = MessageDialog.inquiry(frame,mesStr);
		// An answer of 0 cancels, and nothing is deleted.
		if( option == MessageDialog.CANCEL_STATUS ) return;

		//All Virtual Volumes Deletion
		WaitUtil wu = new WaitUtil(frame);
		if (!wu.callAPI(new APIRunner(){
			public void runAPI() throws DiskArrayException
			{
				// Deletes every V-VOL of the given controller and pool in a single call.
				dfUnit.deleteAllPoolLU(ctl_no, pool_no);
			}
		})){return;}

		//regetLU making LU variable available
		if (!wu.callAPI(new APIRunner(){
			public void runAPI() throws DiskArrayException
			{
				dfUnit.getAllInfo().regetLU();
			}
		})){
			((UnitDetailFrameBase) frame).errorClose(frame, "ERROR_CLOSE_GET");
			// The deletion was done but the LU re-read failed. The frame handles the close and
			// normalEnd stays false.
			return;
		}

		MessageDialog.display(frame, DiskArrayUtility.getConfirmStr("SET_OK"));

		normalEnd = true;		//Set "Normal end"

	}

	/**
	 * Obtain information as to whether all deletion of Virtual Volume
	 * has executed normally.
	 * @return If "true", all of the Virtual Volumes have been "deleted successfully". Otherwise, "false".
	 */
	public boolean isNormalEnd()
	{
		return normalEnd;
	}
}
