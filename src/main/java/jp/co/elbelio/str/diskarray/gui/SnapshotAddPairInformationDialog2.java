/*
 * A variant of the Add dialog that shows only a message and the P-VOL table, and passes V-VOL
 * creation to SnapshotCreateSnapshotImageDialog. Its layoutInit replaces the parent's, so no V-VOL
 * field is built and reset is not called. Its okAction checks the selection and the LU limit,
 * opens the nested dialog for the chosen P-VOL, and on success takes that dialog's V-VOL LU number
 * so getVvolLun and isNormalEnd work as in the parent.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * SnapshotPairInformationフレーム画面の
 * 「Add」ダイアログ画面
 */
public class SnapshotAddPairInformationDialog2 extends SnapshotAddPairInformationDialog{	

	/**
	 * コンストラクタ
	 * @param frame DFフレーム
	 * @param dfUnit DFユニット
	 */
	public SnapshotAddPairInformationDialog2(Frame frame,DFUnit dfUnit){
		super(frame, dfUnit);
	}
	
	////////////////////////Layout定義
	/**
	 * レイアウト初期化の共通部分
	 */
	protected void layoutInit(){
		// vvol_lunField is never created on this path, so nothing here may call the parent's reset
		// or any code that uses that field.
		setSize(500, 250);
		setTitle("Add Pair");
		
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
	
		contentPane.add(BorderLayout.NORTH,    createMessagePanel());
		contentPane.add(BorderLayout.CENTER,   createPvolInfoPanel());
		contentPane.add(BorderLayout.SOUTH,    createButtonPanel());
	}
	
	
	////////////////////////Layout定義
	/**
	 * メッセージパネル
	 * @return JPanel
	 */
	private JPanel createMessagePanel(){
		JPanel panel = new JPanel(new GridBagLayout());

		panel.add(new CLabel(DiskArrayUtility.getConfirmStr("SNAPSHOT_ADD_PAIR_MSG")), new GridBagConstraints(GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,1.0,1.0
				,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(2,4,2,4),0,0));
		return panel;
	}
	
	
	protected void okAction(){
		/*
		 * 次のフレームにLUを渡す
		 * 選択P-VOLLUN
		 */
		selected = listTable.getSelectedRows();
		if(0 >= selected.length){
			//メッセージ作成、表示
			MessageDialog.displayError(this, "SELECT_LU");
			return;
		}
		//生成後LUのチェック
		if(dfUnit.getLogicalUnits().length >= dfUnit.getMaxLU()){
			//メッセージ作成、表示
			MessageDialog.displayError(this, "ERR_DEF_LU_MAX");
			return;
		}
				
		// This point is reached only while the defined LU count is below getMaxLU(); for example,
		// with a maximum of 512 and 512 LUs defined, ERR_DEF_LU_MAX has already stopped the
		// action.
		int pvol_lun = this.lu_nos[selected[0]];
		SnapshotCreateSnapshotImageDialog addSnapshotImageDialog =
			new SnapshotCreateSnapshotImageDialog(this,frame,dfUnit,pvol_lun);
		
		addSnapshotImageDialog.setLockMode(true);
		addSnapshotImageDialog.setVisible(true);
		// isNormalEnd is read as soon as setVisible(true) returns. On failure this dialog stays
		// open so another P-VOL can be picked.
		if(addSnapshotImageDialog.isNormalEnd()){
			vvol_lun = addSnapshotImageDialog.getVvolLun();
			normalEnd = true;
			cdispose();
		}
	}
	
}
