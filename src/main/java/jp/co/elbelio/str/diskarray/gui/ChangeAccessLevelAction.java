/*
 * Menu action that, depending on the change_mode fixed at construction, changes the selected LU's
 * access attribute or turns its S-VOL flag on or off. isSupport decides whether the item applies
 * to the current selection. actionPerformed2 asks the user to confirm, runs the change on the unit
 * through WaitUtil and an APIRunner, and then resets the unit detail frame. The three attribute
 * modes map by position to access levels 0, 2 and 4.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LuAccessLevel;
import jp.co.elbelio.str.diskarray.LuGuard;

public class ChangeAccessLevelAction extends CAction{
	public static final int CHANGE_ATTR_READWRITE = 0;
	public static final int CHANGE_ATTR_READONLY = 1;
	public static final int CHANGE_ATTR_PROTECT = 2;
	public static final int CHANGE_SVOL_ENABLE = 3;
	public static final int CHANGE_SVOL_DISABLE = 4;

	private Frame frame;
	private DFUnit dfUnit;
	private ArrayViewerListener arrayViewerListener;

	/**
	 * One of the CHANGE_ constants; it indexes the menu key table and, for modes 0 to 2, the
	 * access level table.
	 */
	private int change_mode;

	public ChangeAccessLevelAction(Frame frame, DFUnit dfUnit,
			ArrayViewerListener arrayViewerListener, final int change_mode) {

		this.frame = frame;
		this.dfUnit = dfUnit;
		this.arrayViewerListener = arrayViewerListener;
		this.change_mode = change_mode;
		initialize();
	}

	public String getMenuKey(){
		String keys[] = {
			"LDEVGUARD_MENU_ATTR_RW",
			"LDEVGUARD_MENU_ATTR_RO",
			"LDEVGUARD_MENU_ATTR_PROTECT",
			"LDEVGUARD_MENU_SVOL_ENABLE",
			"LDEVGUARD_MENU_SVOL_DISABLE",
			"LDEVGUARD_MENU_MODE_CAP0",
			"LDEVGUARD_MENU_MODE_RI"
		};
		return keys[change_mode];
	}

	private boolean executeChangeAttribute(
			DFViewObjLDEVGuardLU lu){

		final int mode = change_mode;
		// READWRITE (0) maps to level 0, READONLY (1) to 2 and PROTECT (2) to 4. actionPerformed2
		// sends the two S-VOL modes to the other method instead.
		final LuAccessLevel lual = new LuAccessLevel(lu.getLUNo(),
				new int[]{
				     0,
				     2,
				     4
				}[mode], 0) ;

		APIRunner runner = new APIRunner(){
			public void runAPI() throws DiskArrayException {
				dfUnit.getAllInfo().setLuAccessLevel(lual) ;
			}
		};

		// The boolean from callAPI decides whether the success message is shown.
		return (new WaitUtil(frame)).callAPI(runner);
	}

	private boolean executeChangeSVOLDisable(
			DFViewObjLDEVGuardLU lu){

		final int lun = lu.getLUNo();
		// CHANGE_SVOL_DISABLE sends 1 and CHANGE_SVOL_ENABLE sends 0.
		final int mode = ((CHANGE_SVOL_DISABLE == change_mode) ? 1 : 0);

		APIRunner runner = new APIRunner(){
			public void runAPI() throws DiskArrayException {
				dfUnit.getAllInfo().setLuSVOLDisabled(
					lun, mode
				) ;
			}
		};

		return (new WaitUtil(frame)).callAPI(runner);
	}

	public void actionPerformed2(ActionEvent ev){

		UnitDetailFrameBase diskArrayFrame = null;
		DFViewObjLDEVGuardLU ldevguard = null;

		diskArrayFrame = arrayViewerListener.getUnitDetailFrame();
		if(arrayViewerListener.getDFViewObj() instanceof DFViewObjLDEVGuardLU){
			ldevguard = (DFViewObjLDEVGuardLU)arrayViewerListener.getDFViewObj();
		}

		// If no LDEV guard LU is selected, nothing changes and the menu is only refreshed.
		if( null == ldevguard ) {
			diskArrayFrame.refreshMenu();
			return;
		}

		LuGuard luGuard = dfUnit.getAllInfo().getLuGuardInformation().getLuGuards()[ldevguard.getLUNo()];

		boolean setRetentionTerm = false;
		// On units that pass the x6x7 revision check, read-only and protect go through
		// ExtendRetentionTermDialog. That path skips the two confirmations and the direct API call
		// below.
		if(dfUnit.checkRevision("x6x7")){
			if((CHANGE_ATTR_READONLY == change_mode) 
			|| (CHANGE_ATTR_PROTECT == change_mode)){
				setRetentionTerm = true;
			}
		}

		if(setRetentionTerm){
			ExtendRetentionTermDialog dlg = new ExtendRetentionTermDialog(
				frame, dfUnit, ldevguard.getLUNo(), change_mode
			);
			dlg.setLockMode(true);
			dlg.setVisible(true);

			// Cancelling the retention dialog returns before the frame reset at the end.
			if(!dlg.isOKStatus()){
				return;
			}

		}else{
			// Declining either confirmation refreshes the menu and returns before anything is sent
			// to the unit.
			if(MessageDialog.OK_STATUS != MessageDialog.inquiry(
				frame,
				DiskArrayUtility.getConfirmStr("CHANGE_ACCESSLEVEL1")
			)){
				diskArrayFrame.refreshMenu();
				return;
			}
			if(MessageDialog.OK_STATUS != MessageDialog.inquiry(
				frame,
				DiskArrayUtility.getConfirmStr("CHANGE_ACCESSLEVEL2")
			)){
				diskArrayFrame.refreshMenu();
				return;
			}

			boolean status = false;
			if((CHANGE_SVOL_ENABLE == change_mode ) || (CHANGE_SVOL_DISABLE == change_mode )){
				status = executeChangeSVOLDisable(ldevguard);
			}else{
				status = executeChangeAttribute(ldevguard);
			}

			if(status){
				MessageDialog.display(
					frame,
					DiskArrayUtility.getConfirmStr("SET_OK")
				);
			}
		}

		// Reached after every change attempt, whether or not the API call succeeded.
		if(null != arrayViewerListener){
			arrayViewerListener.getUnitDetailFrame().reset();
		}
	}

	/**
	 * Uses the same position mapping as executeChangeAttribute, so PROTECT asks LuGuard about
	 * level 4.
	 */
	private boolean isSupportChangeAttribute(LuGuard luGuard){
		return luGuard.isEnableChangeLevel(
			new int[]{
				0,
				2,
				4
			}[change_mode]
		);
	}

	private boolean isSupportChaneSVOLDisable(LuGuard luGuard){

		// S-VOL changes are offered only for LUs at access level 0, the level READWRITE maps to.
		if( luGuard.getAccessLevel() != 0 ) {
		  return false;
		}

		return true;
	}

	/**
	 * The checks run in order: not while isFormattingQueue, not in normal mode, an LDEV guard LU
	 * is selected, its access level is valid, then the per-mode test.
	 */
	public boolean isSupport(ConmanMode mode){
		if( dfUnit.isFormattingQueue() ) return false;

		if(mode.isNormalMode()) return false;

		DFViewObjLDEVGuardLU ldevguard = null;

		if(arrayViewerListener.getDFViewObj() instanceof DFViewObjLDEVGuardLU){
			ldevguard = (DFViewObjLDEVGuardLU)arrayViewerListener.getDFViewObj();
		}

		if(null == ldevguard) return false;

		LuGuard luGuard = dfUnit.getAllInfo().getLuGuardInformation().getLuGuards()[ldevguard.getLUNo()];
		if(!luGuard.isAccessLevelValid()) return false;

		if(CHANGE_SVOL_ENABLE == change_mode || CHANGE_SVOL_DISABLE == change_mode ){
			if (false == isSupportChaneSVOLDisable(luGuard)) {
				return false;
			}
		}else{
			if(false == isSupportChangeAttribute(luGuard)){
				return false;
			}
		}

		return true;
	}
	/**
	 * Popup menus apply exactly the same test as the main menu.
	 */
	public boolean isPopupSupport(ConmanMode mode){
		return isSupport( mode );
	}

}
