package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 *ContextMenu(in HiCopy Node)からHiCopyPairの分割呼び出し用Action
 */
public class SplitHiCopyPairAction extends CAction {
	/** 親Frame */
	private Frame frame;
	/** 対象DFUnit */
	private DFUnit dfUnit;
	/**  ArrayViewer用リスナ */
	private ArrayViewerListener arrayViewerListener;

	/**
	 * SplitHiCopyPairAction で対象DFUnitと親フレームを設定します。
	 * @param frame 親フレーム
	 * @param du 対象DFUnit
	 * @param avl ArrayViewer用リスナ
	 */
	public SplitHiCopyPairAction(Frame frame,DFUnit du,ArrayViewerListener avl) {
		this.frame = frame;
		this.dfUnit = du;
		this.arrayViewerListener = avl;
		initialize();
	}

	/**
	 * 機能がサポートされている場合TRUE, 未サポートの場合FALSEを返します。
	 */
	public boolean isSupport( ConmanMode mode ) {
		//通常業務モードの場合は未サポート
		if ( mode.isNormalMode() ) return false; 

		// DFViewObjHiCopyLUでない場合は未サポート
		if ( !( arrayViewerListener.getDFViewObj() instanceof DFViewObjHiCopyLU )) {
			// This is only checked outside normal mode, because the mode test returns first.
			return false;
		}

		//フォーマッティングキューが有効の場合は未サポート
		if( dfUnit.isFormattingQueue() ){
			return false;
		} 
		return true;
	}

	/**
	 * 機能の表示をする場合は true を、
	 * しない場合には false を返します。
	 */
	public boolean isVisible( ConmanMode mode ) {
		//HiCopyが有効でない場合は表示しない
		if(!dfUnit.isEnableHiCopy()){
			return false;
		}

		return true;
	}

   /**
   * メニューに表示される名前のキーを返します。
   *
   * @return String 表示名のキー
   */
	public String getMenuKey() {
		return "HICOPY_SPLIT_PAIR";
	}

	/**
	 * ActionListener の実装
	 * 親フレーム、対象LUNを引数にSplitHiCopyPairProcを実行します。
	 */
	public void actionPerformed2(ActionEvent ae) {
		DFViewObjHiCopyLU object = null;
		//対象がHiCopyLUNの場合
		if (arrayViewerListener.getDFViewObj() instanceof DFViewObjHiCopyLU ){
			object = (DFViewObjHiCopyLU)arrayViewerListener.getDFViewObj();
		}
		// If the current view object is not a HiCopy LU, nothing runs.
		if (null == object ) {
			return ;
		}

		// 分割処理を実行
		SplitHiCopyPairProc proc = new SplitHiCopyPairProc(frame,dfUnit,object.getLUNo());
		// The constructor already shows both confirmations and runs the split. The frame is
		// redisplayed only when the split completed.
		if (proc.isNormalEnd()){
			//DFUnitFrameの再表示
			arrayViewerListener.getUnitDetailFrame().reset();
		}
	}
}
