/*
 * Menu and popup action that extends the data retention term of an LU under LDEV guard. isSupport
 * shows the action only when all of these hold: revision x6x7, no formatting queue, a mode other
 * than normal, a selected DFViewObjLDEVGuardLU, access level 2 or 3, and a retention term other
 * than -1. actionPerformed2 opens the extend dialog for the selected LU. If the dialog ends with
 * OK it resets the unit detail frame; otherwise it only refreshes the menu.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.LuGuard;

/**
 * ＬＤＥＶガード属性で保留中のＬＤＥＶに対し、データ保持期間を延長するアクションクラス。
 */
public class ExtendRetentionTermAction extends CAction {
	
	private Frame frame;
	private DFUnit dfUnit;
	private ArrayViewerListener arrayViewerListener;
	/**
	 * コンストラクタ
	 * @param frame 親フレーム
	 * @param dfUnit DFUnit
	 * @param arrayViewerListener ArrayViewerListener
	 */
	public ExtendRetentionTermAction(Frame frame,
									 DFUnit dfUnit, 
									 ArrayViewerListener arrayViewerListener){
		super();
		this.frame = frame;
		this.dfUnit = dfUnit;
		this.arrayViewerListener = arrayViewerListener;
		initialize();
	}
	/**
	 * 表示名称の取得
	 * @return 名前
	 */
	public String getMenuKey(){
		return "LDEVGUARD_MENU_RETENTION_TERM";
	}
		
	/**
	 * アクションを実行する。
	 * @param ae actionEvent
	 */
	public void actionPerformed2(ActionEvent ae){
		// Cleared unless the current selection is an LDEV-guard LU; a null value means the dialog
		// is not opened.
		DFViewObjLDEVGuardLU ldev = null;
		
		if( null == arrayViewerListener ){
			return;
		}
		UnitDetailFrameBase detailFrame = arrayViewerListener.getUnitDetailFrame();
		
		if (arrayViewerListener.getDFViewObj() instanceof DFViewObjLDEVGuardLU){
			ldev = (DFViewObjLDEVGuardLU)arrayViewerListener.getDFViewObj();
		}
		
		if( null == ldev ){
			// The selection is no longer a guard LU, so the menu is refreshed instead of opening
			// the dialog.
			detailFrame.refreshMenu();
			return;
		}
			
		ExtendRetentionTermDialog extendDialog = new ExtendRetentionTermDialog(
				frame, dfUnit, ldev.getLUNo());
		extendDialog.setLockMode( true );
		extendDialog.setVisible( true );
		// A cancelled dialog only refreshes the menu; a confirmed one resets the whole detail
		// frame to show the new term.
		if (!extendDialog.isOKStatus()){
			detailFrame.refreshMenu();
			return;
		}
		
		arrayViewerListener.getUnitDetailFrame().reset();	
	}

	public boolean isSupport(ConmanMode conmanMode){
		
		if( !dfUnit.checkRevision("x6x7")){
			return false;
		}
		
		if (dfUnit.isFormattingQueue()) {
			return false;
		}
		
		if (conmanMode.isNormalMode()) {
			return false;
		}
		
		DFViewObjLDEVGuardLU ldev = null;
		
		if (arrayViewerListener.getDFViewObj() instanceof DFViewObjLDEVGuardLU){
			ldev = (DFViewObjLDEVGuardLU)arrayViewerListener.getDFViewObj();
		}
		
		if( null == ldev ){
			return false;
		}
		
		// The guard entry is looked up by using the LU number as the index.
		LuGuard luGuard = dfUnit.getAllInfo().getLuGuardInformation().getLuGuardByIndex( ldev.getLUNo() );
				
		// アクセスレベルIDが 2 か 3 の場合のみ実行させる
		if(2 != luGuard.getAccessLevelID() &&
				3 != luGuard.getAccessLevelID()){
			return false;
		}
		// データ保持期間が指定されていなかったら実行させない
		if( -1 == luGuard.getRetentionTerm() ){
			return false;
		}
		
		return true;
	}
	
	public boolean isPopupSupport(ConmanMode conmanMode){
		// The popup uses exactly the same conditions as the menu.
		return isSupport(conmanMode);
	}
}
