package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * HiCopyペアの分割処理を行います。
 */
public class SplitHiCopyPairProc {
	
	/** 親Frame */
	private Frame frame;
	/** 対象 DF */
	private DFUnit dfUnit;
	/** 分割するLUN番号 */
	private int splitLun;
	/** 正常終了ならばT */
	private boolean normalEnd;
	/**
	 * 親フレームに対象DF、分割するLUNを設定します。
	 * @param fr 親Frame
	 * @param du 対象DFUnit
	 * @param lun 分割するLUN番号
	 */
	public SplitHiCopyPairProc(Frame fr, DFUnit du,int lun) {
		this.frame = fr;
		this.dfUnit = du;
		this.splitLun = lun;
		this.normalEnd = false;
		// Constructing the object shows the dialogs and runs the split at once. Calling execute
		// again would repeat the whole sequence.
		execute() ;
	}//Constructor_end

	/**
	 * 対話ダイアログを表示して分割処理を実行します。
	 */
	public void execute() {
		int ret;

		// 「分割するペアを設定しますか？」
		// "Are you sure you want to split copy pair LU XXXX?"
		String confirm1 = StringTools.replace(
							 DiskArrayUtility.getConfirmStr("HICOPY_SPLIT1"),
							 "XXX",
							 StringTools.toNumberString(splitLun,4) );
		// The "XXX" placeholder is replaced with the LUN formatted by toNumberString at width 4.
		ret = MessageDialog.inquiry(frame,confirm1) ;
		// An answer of 0 cancels. Any other value goes on to the second confirmation.
		if ( ret == MessageDialog.CANCEL_STATUS ) { return ; }

		// "Copy pair management information will be discarded. And you can't resynchronize copy pais after split."
		String confirm2 = DiskArrayUtility.getConfirmStr("HICOPY_SPLIT2") ;
		ret = MessageDialog.inquiry(frame,confirm2) ;
		if ( ret == MessageDialog.CANCEL_STATUS ) { return ; }

		//APPLOG
		DiskArrayUtility.putAppLog(
			       "Split Hi-Copy Pair LU: "+splitLun);

		// API 実行
		WaitUtil wutil = new WaitUtil(frame);		
		if ( wutil.callAPI ( new APIRunner(){
				public void runAPI() throws DiskArrayException {
					dfUnit.getAllInfo().splitHiCopyPair(splitLun);
		}} ) ) {	
			// 設定が完了しました。
			String message = DiskArrayUtility.getConfirmStr("SET_OK");
			MessageDialog.display(frame,message) ;
			// Only set when callAPI reports success. Either cancel, or a failed API call, leaves
			// normalEnd false.
			normalEnd = true;
		}
	}//_end of execute

	/**
	 * 正常終了したかどうかを返します。
	 * @return 正常終了の時T
	 */
	public boolean isNormalEnd() {
		return this.normalEnd;
	}
}//end of SplitHiCopyPairProc
