/*
 * Shows the unit's drives as a clickable image table and lets the user turn a drive into a spare,
 * or release a spare, by double-clicking it. A click listener starts a new thread that calls
 * changeDriveType for double-clicks. changeDriveType reads the drive attribute, stores the mode,
 * row and column in fields, asks for confirmation, and then calls callAPI and reset. okPressed
 * passes those three stored fields to setSPinformation. The window's close operation and close
 * button are disabled while a change runs and are restored afterwards.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DiskDrive;

/**
 * スペアドライブパネル
 */
public class SpareDrivePanel extends ParamPanel {
	private CScrollPane sp;
	private DiskDriveTable table;	// ドライブ関係
	private JPanel p ;
	private DiskDrive driveinfo;
	private DiskDriveTable imageTable;
	/**
	 * Written by changeDriveType and read by okPressed. Mode 0 sets a spare and mode 1 releases
	 * one.
	 */
	int selectedrow;
	int selectedcolumn;
	int selectedmode;

	// Layout
	public void layoutInit() {
		// The image table has to exist before it is wrapped in the scroll pane below.
		createSpareDriveTable();		// ドライブ画像をクリエイトします.

		sp = new CScrollPane(imageTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
										JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		p = layoutPanel(sp);

		setLayout(new BorderLayout());

		JScrollBar scr = sp.getVerticalScrollBar();
		// Scrolls to the bottom, so the last rows of drives are visible at first.
		scr.setValue(scr.getMaximum());
		scr.setValue(scr.getMaximum());

		add(p);
	}

	// DFView
	public boolean okPressed(boolean closeFlag) throws DiskArrayException {
		// スペアの設定または解除を実行
		dfu.setSPinformation(selectedmode,selectedrow,selectedcolumn);

		// Returns false whatever closeFlag is.
		return false;
	}

	// Others
	/** ファンクション名を返す */
	public String getFunctionName() {
		return "Spare Drive";
	}

	public boolean isSupport(){
		return true;
	}

	public boolean isBundleSupport(){
		return true;
	}

	public boolean isNoAllModeSupport() {
		return true;
	}

	public String getHelpKey() {
		return "";
	}

	/** タイトルを返す */
	public String getTitle() {
		return "Spare Drive";
	}

	/** APPLYボタンを持つかどうかを返す */
	public boolean needApply() {
		return false;
	}

	/** チェック項目をリセットするメソッド. */
	public void reset() {
		// 選択ドライブイメージテーブル作成
		imageTable.initializeSpare();
	}//reset()

	// 表の作成
	private JPanel layoutPanel(CScrollPane spane) {
		String caption[] = new String[1];

		caption[0] = DiskArrayUtility.getLabelStr("SPAREDRIVE");

		Component component[] = new Component[1];

		component[0] = spane;

		return new MakeTablePanel().makeTable(caption,component);
	}//layoutPanel()

	// ドライブ画像の作成
	private void createSpareDriveTable() {
		// DF600 units use DiskDriveTable2, and every other type uses the base table.
		if(dfu.getDFType()==DFUnit.DF600){
			imageTable = new DiskDriveTable2(dfu);
		}else{
			imageTable = new DiskDriveTable(dfu);
		}

		// The spare state is filled in before the click listener is attached.
		reset();

		imageTable.setDiskDriveCellListener(
			new DiskDriveCellListener() {
				public void cellSelected(final DiskDriveButton diskDrive,
						final MouseEvent me, final int row, final int column) {
					Thread pt = new Thread(new Runnable() {
						public void run() {
							// The click count is checked inside the thread, so a single click
							// starts a thread that does nothing.
							if ( me.getClickCount() == 2 ) {
								changeDriveType(diskDrive,row,column);
							}
						}
					});
					pt.start();
				}
			} );
	}

	/** ドライブのタイプを変更する */
	private void changeDriveType(final DiskDriveButton diskDrive,int row,int column) {
		// The previous close operation is saved so it can be restored at the end. This happens in
		// every branch, including attributes that match neither case.
		int def = parent.getDefaultCloseOperation();
		parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setCloseButtonEnabled(false);
		int ret;

		selectedrow=row;
		selectedcolumn=column;

		driveinfo = diskDrive.getDiskDrive();

		int attr=getSelectDriveAttr();


		// 選択されたDiskDriveはスペアドライブではない
		if(attr==0 ||
				attr==1){
			selectedmode=0;

			ret = MessageDialog.inquiry(parent,DiskArrayUtility.getConfirmStr("SP_DRIVE_SET") );

			// The table is redisplayed only after OK. On cancel the fields are left updated, but
			// nothing is applied.
			if ( ret == MessageDialog.OK_STATUS ) {
				callAPI();	// 設定実行
				reset();	// 画面の初期化(値の再表示)
			}

		}

		// 選択されたDiskDriveはスペアドライブである
		else if(attr==2){
			selectedmode=1;

			ret = MessageDialog.inquiry(parent,DiskArrayUtility.getConfirmStr("SP_DRIVE_DELETE") );

			if ( ret == MessageDialog.OK_STATUS ){
				callAPI();	// 解除実行
				reset();	// 画面の初期化(値の再表示)

			}

		}

		setCloseButtonEnabled(true);
		parent.setDefaultCloseOperation(def);
	}

	/** 選択されたドライブのデバイスタイプを調べます。 */
	private int getSelectDriveAttr() {
		return driveinfo.getAttr();
	}

	// モード選択時のチェック
	public String checkParameter() {
		return null;
	}

}
