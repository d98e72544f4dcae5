package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.SATADriveRestoration;

/**
 * SATA Restore Options
 */
public class SATARestorePanel extends MaintePanel {
	private SATADriveRestoration driveRest = null;
	private NumberField copySizeTx;
	private int copySizeInt;

	public String getTitle() {
		return "SATA Restore Options";
	}

	public JPanel createCenterPanel() {
		String[] leftArray = new String[1];
		leftArray[0] = DiskArrayUtility.getLabelStr("SATA_COLLECTION_COPY_MOUNT");
		Component[] rightArray = new Component[1];
		rightArray[0] = createCollectionCopyMountPanel();
		return new MakeTablePanel().makeTable(leftArray, rightArray);
	}

	private JPanel createCollectionCopyMountPanel() {
		JPanel panel = new JPanel();
		copySizeTx = new NumberField(20);
		CLabel copySizeLabel = new CLabel(
				DiskArrayUtility.getLabelStr("SATA_COPY_MOUNT"));
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(copySizeTx);
		panel.add(copySizeLabel);
		return panel;
	}

	/**
	 * reset function
	 */
	public void reset() {
		// driveRest stays null until refresh() has run, and until then the field is left
		// untouched.
		if (null != driveRest) {
			copySizeTx.setText(Integer.toString(driveRest.getCollectCopyTimes()));
		}
	}

	/**
	 * check the input data
	 * @return result message
	 * 		if not null, the input data is invalid and the return value is the error reason :INVALID_DATA
	 */
	public String   checkParameter() {
		try {
			// copySizeInt is cached here and read later by apply(), so checkParameter() has to run
			// before apply() or the previous value is written.
			copySizeInt = copySizeTx.getNumber();
		} catch (NumberFormatException e) {
			return "INVALID_DATA";
		}
		// Only 1 to 10 inclusive is accepted. Zero, negatives and larger values get the same
		// INVALID_DATA key as text that does not parse.
		if (1 > copySizeInt || 10 < copySizeInt) {
			return "INVALID_DATA";
		}
		// everything is alright
		return null;
	}

	/**
	 * check the conman mode
	 * @param m conman mode
	 * @return whether support this conman mode
	 */
	public boolean  isSupport(ConmanMode m) {
		return dfu.isSupportSATAOption();
	}

	/**
	 * apply function
	 * the logic of apply function:
	 *     1. clone current display driveRest
	 *     2. set the current form input values into the cloned driveRest
	 *     3. set SATADriveRestoration data into DFUnit
	 *     4. get SATADriveRestoration from DFUnit, then update driveRest
	 *     5. reset the form with the updated driveRest values
	 *     6. return true
	 * 
	 * @return always true
	 *		   in proc time, it may throw an DiskArrayException whenever it use the 'dfu'.
	 */
	public boolean  apply() throws DiskArrayException {
		// The edit goes into a copy, so driveRest keeps the displayed values if the write to the
		// unit throws. driveRest must already be loaded by refresh().
		SATADriveRestoration newDriveRest = driveRest.copy();
		newDriveRest.setCollectCopyTimes(copySizeInt);
		//apply new drive restore option to storage
		dfu.setSATADriveRestoration(newDriveRest);
		
		//reset screen values
		driveRest = dfu.getSATADriveRestoration();
		reset();

		return true;
	}

	/**
	 * refresh the form
	 */
	public void refresh() throws DiskArrayException {
		driveRest = dfu.getSATADriveRestoration();
	}
}
