/*
 * Menu action that starts parity correction on logical units. It builds a LUN list from the
 * selection, adding each coupling primary's secondary LU on DF500 units, and merges it with every
 * unit still awaiting correction. If the merge adds units, the user must confirm.
 * LUParityCorrectionDialog then runs, and the detail frame is reset after a normal end. isSupport
 * enables the action when parity correction is supported outside normal mode and there is either a
 * selection or an uncorrected unit.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.CorrectionLuStatus;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;

public class LUParityCorrectionAction extends CAction {

	private ArrayViewerListener arrayViewerListener;
	private DFUnit dfu;



	public LUParityCorrectionAction(ArrayViewerListener arrayViewerListener, DFUnit dfu){

		this.arrayViewerListener = arrayViewerListener;
		this.dfu = dfu;
		initialize();
	}


	public String getMenuKey() {
		return "PRTYCOR_MENU_CORRECT";
	}


	public void actionPerformed2(ActionEvent pc) {

		int[] luns = null;

		if ( dfu.getDFType() == DFUnit.DF500 ) {
			luns = getSelectedLUNsAddSVOL();
		} else {
			luns = getSelectedLUNs();
		}

		// A null or empty merged list ends the action without opening the dialog.
		int[] lunList = ConmanCommon.mergeArrays( luns, getUncorrectedLUNs() );
		if(lunList == null) return;
		if(lunList.length <= 0)return;

		// When the merge yields more entries than were selected, the user is asked before the
		// extra units are included; with 2 selected and 3 merged the prompt appears.
		if ( luns.length < lunList.length ) {
			if ( MessageDialog.OK_STATUS != MessageDialog.inquiry(
									arrayViewerListener.getParentFrm(),
									DiskArrayUtility.getConfirmStr("PRTYCOR_SELECT_ALL"),
									MessageDialog.ICON_MODE_ATTENTION,
									MessageDialog.FOCUS_MODE_OK)
				) {
				return;
			}
		}

		LUParityCorrectionDialog fpcd;
		fpcd = new LUParityCorrectionDialog(arrayViewerListener.getParentFrm(), dfu, lunList);
		fpcd.setLockMode(true);
		fpcd.setVisible(true);

		if ( fpcd.isNormalEnd() ) {
			UnitDetailFrameBase udf = arrayViewerListener.getUnitDetailFrame();
			if ( null != udf ) {
				udf.reset();
			}
		}
	}


	private int[] getSelectedLUNs() {
		LogicalUnit[] lus = arrayViewerListener.getSelectedLUs();
		if(lus == null)return new int[0];
		int[] ilist = new int[lus.length];
		for(int i = 0; i < ilist.length; i++)ilist[i] = lus[i].getNo();
		return ilist;
	}

	/**
	 * Each selected LUN is followed by its secondary LU when it is a coupling primary: selecting
	 * {3, 7}, where 3 pairs with 12, gives {3, 12, 7}. LUNs with no matching unit are kept but not
	 * expanded.
	 */
	private int[] getSelectedLUNsAddSVOL() {
		int[] luns = getSelectedLUNs();

		int cnt = 0;
		int[] tlun = new int[2048];

		for ( int i=0; i<luns.length; i++ ) {
			tlun[cnt++] = luns[i];
			LogicalUnit targetLU = dfu.getLuforNum( luns[i] );
			if ( null == targetLU )
				continue;
			if ( targetLU.isCouplingPvol() ) {
				tlun[cnt++] = targetLU.getSecondaryLU();
			}
		}

		int[] result = new int[ cnt ];
		System.arraycopy(tlun, 0, result, 0, cnt);

		return result;
	}




	/**
	 * Collects matching unit numbers into a full-size buffer, then copies only the first cnt
	 * entries into the result.
	 */
	private int[] getUncorrectedLUNs() {

		LogicalUnit[] lus = dfu.getLogicalUnits();
		int[] tlun = new int[ lus.length ];
		int cnt = 0;

		for ( int i=0; i<lus.length; i++ ) {
			if ( isUncorrectedLUForAddToList(lus[i]) ) {
				tlun[cnt] = lus[i].getNo();
				cnt++;
			}
		}

		int[] result = new int[ cnt ];
		System.arraycopy(tlun, 0, result, 0, cnt);

		return result;
	}


	public boolean isSupport(ConmanMode mode) {
		if (dfu.isFormattingQueue()) {
			return false;
		}

		if ( ! dfu.isSupportParityCorrection() )
			return false;
		if ( mode.isNormalMode() )
			return false;

		LogicalUnit[] lus = arrayViewerListener.getSelectedLUs();
		if ( null == lus )
			return false;
		// With nothing selected, the action is enabled only if some unit is still awaiting
		// correction.
		if ( lus.length == 0 ) {
			if ( false == isExistUncorrectedLU() ) {
				return false;
			}
		}

		return true;
	}


	private boolean isExistUncorrectedLU() {
		LogicalUnit[] allLus = dfu.getLogicalUnits();

		for ( int i=0; i<allLus.length; i++ ) {
			if ( isUncorrectedLUForAddToList(allLus[i]) ) {
				return true;
			}
		}

		return false;
	}

	/**
	 * A unit qualifies only when it is not a child, not marked LU_VALID_INVISIBLE_LU, and has a
	 * correction status equal to CORRECTION_LU_STATUS_NOTEXEC; a null status excludes it.
	 */
	private boolean isUncorrectedLUForAddToList(LogicalUnit lu) {
		if ( lu.isChild() ) {
			return false;
		}

		if ( lu.getValidId() == LogicalUnit.LU_VALID_INVISIBLE_LU) {
			return false;
		}

		CorrectionLuStatus status = lu.getCorrectionStatus();

		if ( null == status )
			return false;

		if ( status.getStatus() == CorrectionLuStatus.CORRECTION_LU_STATUS_NOTEXEC ) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Visible in every mode; whether it is enabled is left to isSupport.
	 */
	public boolean isVisible(ConmanMode mode) {
		return true;
	}
}
