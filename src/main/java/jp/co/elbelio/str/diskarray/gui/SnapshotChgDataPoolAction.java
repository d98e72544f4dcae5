/*
 * A menu action that opens the snapshot Change Pool dialog for the data pool shown in the viewer,
 * then refreshes the view when the dialog ends normally. isSupport enables it only when no
 * formatting is queued and bit 8 of getStateRGLU is set; the popup check uses the same test, and
 * it is always visible. actionPerformed2 reads the controller and pool numbers from the viewer's
 * current object, passes them to the dialog, and afterwards resets the detail frame, selects the
 * same pool again and refreshes the menus.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * (Snapshot)Change Poolダイアログを実行するAction
 */
public class SnapshotChgDataPoolAction extends CAction{
	/** Change Pool ダイアログ表示を行う ArrayViewerListener */
	private ArrayViewerListener arrayViewerListener;
	/** DFユニット */
	private DFUnit dfUnit;
	/** DFメインフレーム */
	private Frame frame;

	/**
	 * Change Poolアクションクラスのコンストラクタ
	 * @param frame DFメインフレーム
	 * @param dfUnit DFユニット
	 * @param arrayViewerListener Change Pool ダイアログ表示を行う ArrayViewerListener
	 */
	public SnapshotChgDataPoolAction(Frame frame, DFUnit dfUnit, ArrayViewerListener arrayViewerListener) {
		this.arrayViewerListener = arrayViewerListener;
		this.dfUnit = dfUnit;
		this.frame = frame;
		initialize();
	}

	public String getMenuKey(){
		return "QUICKSHADOWMENU_CHG_DATA_POOL";
	}
	
	/**
	 * この機能をサポートするならtrue返す
	 */
	public boolean isSupport(ConmanMode conmanMode){
		// Both checks must pass: the formatting queue is checked first, then the selection state.
		if (dfUnit.isFormattingQueue()) {
			return false;		// Formating中
		}
		
		//対象の選択状態でない
		if ((getStateRGLU(conmanMode) & 8) != 8) {
			// Only the bit with value 8 matters; for example, a state of 9 or 12 passes and a
			// state of 4 fails.
			return false;
		}
		
		return true;
	}
	
	/**
	 * 右クリックから呼ばれた場合
	 */
	public boolean isPopupSupport(ConmanMode conmanMode){
		return isSupport(conmanMode);
	}

	/**
	 * CM基準で可用性判定
	 */
	public boolean isVisible(ConmanMode conmanMode){
		// Always visible; whether the action can run is decided only by isSupport.
		return true;
	}
	/**
	 * 右クリックから呼ばれた場合
	 */
	public boolean isPopupVisible(ConmanMode conmanMode){
		return isVisible(conmanMode);
	}

	/**
	 * Change Poolダイアログを実行
	 */
	public void actionPerformed2(ActionEvent e) {
		/*
		 * ダイアログを表示
		 */
		DFViewObjDataPoolInformation dataPoolInfo = (DFViewObjDataPoolInformation)arrayViewerListener.getDFViewObj();
		// The viewer's current object must be a DFViewObjDataPoolInformation, or this cast throws
		// ClassCastException.
		SnapshotChgDataPoolDialog chgPoolDialog = new SnapshotChgDataPoolDialog(frame, dfUnit, dataPoolInfo.getCtlNo(), dataPoolInfo.getPoolNo());

		chgPoolDialog.setLockMode(true);
		chgPoolDialog.setVisible(true);
		
		// The controller and pool numbers used for reselection come from dataPoolInfo, which was
		// read before the dialog opened. The frame is reset first, then the pool is selected, then
		// the menus are refreshed.
		if(chgPoolDialog.isNormalEnd()){
			/*
			 * 終了後、View画面の情報を更新.
			 */
			arrayViewerListener.getUnitDetailFrame().reset();
			
			// 対象のプール情報を選択
			arrayViewerListener.selectDataPool(dataPoolInfo.getCtlNo(),dataPoolInfo.getPoolNo());
			
			//メニューの更新
			arrayViewerListener.getUnitDetailFrame().refreshMenu();
		}
	}
}
