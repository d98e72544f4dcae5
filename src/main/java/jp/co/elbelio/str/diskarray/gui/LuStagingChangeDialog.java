/*
 * Modal dialog that changes the staging size of one logical unit. It shows the unit name in a
 * locked field and a number field filled with the current size. A "default" checkbox clears and
 * disables that field, saving the typed text so unchecking restores it. OK validates the size, or
 * sends 0 when default is checked, then asks dfu to change the unit and closes only on success.
 * The caller reads isNormalEnd after setVisible returns. Both button handlers lock syncObject so
 * their work never interleaves.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;

public class LuStagingChangeDialog extends CDialog implements ItemListener {

	private DFUnit dfu;
	private LogicalUnit lu;
	
	private JCheckBox cbDefault;
	private NumberField txLun;
	private NumberField txStaging;

	private String strStaging;
	
	/**
	 * Stays false unless changeStgLogicalUnit returns without an exception; cancelling or a failed
	 * call leaves it false.
	 */
	boolean normalEnd = false;
	
	/**
	 * Shared lock for the OK and Cancel handlers, so an apply in progress and a close cannot run
	 * together.
	 */
	private Object syncObject = new Object();
	
	/**
	 * コンストラクタ
	 * @param owner
	 * @param dfu
	 * @param lu
	 */
	public LuStagingChangeDialog(Dialog owner, DFUnit dfu, LogicalUnit lu) 
	{
		// Modal, so the caller's setVisible(true) blocks until cdispose runs; layoutInit runs
		// after lu is stored because the content panel reads it.
		super(owner, true);
		this.dfu = dfu;
		this.lu = lu;
		layoutInit();
	}
	
	private void layoutInit()
	{
		//	タイトルの設定
		String title = DiskArrayUtility.getLabelStr("LUSTAGING_STAGING_SIZE");
		setTitle(title);
		
		boolean irix = ConmanMode.isIrix();
		double buttonWeightY;

		// On IRIX the dialog is taller, and the button row gets zero vertical weight so that the
		// filler panel added below it takes the spare height instead.
		if (irix) {
			//	ダイアログのサイズ
			setSize(420, 182);
			//	内容部分の配置
			buttonWeightY = 0.0;
		} else {
			//	ダイアログのサイズ
			setSize(420, 150);
			//	内容部分の配置
			buttonWeightY = 1.0;
		}
		
		Container root = getContentPane();
		//	レイアウトマネージャの設定
		root.setLayout(new GridBagLayout());
		
		//	内容設定
		root.add(createContentPanel(), new GridBagConstraints(
				0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		//	ボタンの生成
		root.add(createButtonPanel(), new GridBagConstraints(
				0, 1, 1, 1, 1.0, buttonWeightY, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		//	余分の部分
		if (irix) {
			root.add(new JPanel(), new GridBagConstraints(
					0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}
		
	}
	
	/**
	 * 内容のパネルを生成します。
	 * @return
	 */
	private JPanel createContentPanel()
	{
		JPanel ret;
		//	LUN
		JPanel pnl1 = new JPanel(new GridBagLayout());
		txLun = new NumberField();
		txLun.setBackground(Color.lightGray);
		txLun.setText(lu.getLUName());
		pnl1.add(txLun, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		
		//	Staging Size(#blocks)
		JPanel pnl2 = new JPanel(new GridBagLayout());
		
		cbDefault = new CCheckBox(DiskArrayUtility.getLabelStr("LUSTAGING_MODIFY_DEFAULT"));
		cbDefault.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		cbDefault.addItemListener(this);
		pnl2.add(cbDefault, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		txStaging = new NumberField();
		txStaging.setText(Integer.toString(lu.getStagingSize()));
		pnl2.add(txStaging, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		
		//	テーブルを使って表示する
		String[] strExp = {
				DiskArrayUtility.getLabelStr("LUSTAGING_MODIFY_LUN"),
				DiskArrayUtility.getLabelStr("LUSTAGING_MODIFY_STAGING")};
		Component[] gcomcomponent = {pnl1, pnl2};
		MakeTablePanel maketablepanel = new MakeTablePanel();
		ret = maketablepanel.makeTable(strExp, gcomcomponent);

		//	LUNは編集不可にする
		txLun.setEditable(false);
		txLun.setEnabled(false);
		
		return ret;
	}
	
	/**
	 * ボタンのパネルを返します。
	 * @return
	 */
	private JPanel createButtonPanel()
	{
		JPanel buttonPanel;
		JButton btnOk;
		JButton btnCancel;

		btnOk = new CButton(DiskArrayUtility.getLabelStr("OK"));
		btnCancel = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
		
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				synchronized (syncObject) {
					// A click that arrives after the dialog has already been closed is ignored, so
					// the change cannot be sent twice.
					if (!isVisible())
						return;
					apply();
				}
		    }
		});

		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				synchronized (syncObject) {
					cdispose();
				}
		    }
		});
		
		buttonPanel = new JPanel(new GridLayout(1, 2, 10, 10));
		buttonPanel.add(btnOk);
		buttonPanel.add(btnCancel);
		
		return buttonPanel;
		
	}

	public void itemStateChanged(ItemEvent e) {
		if (cbDefault != null) {
			if (cbDefault.isSelected()) {
				txStaging.setEditable(false);
				txStaging.setEnabled(false);
				// The current text is kept before the field is cleared, so unchecking default puts
				// back what the user had typed.
				strStaging = txStaging.getText();
				txStaging.setText("");
			} else {
				txStaging.setEditable(true);
				txStaging.setEnabled(true);
				txStaging.setText(strStaging);
			}
				
		}
	}

	private void apply() {
    	int opt_no = lu.getNo();
    	int size;
		// Size 0 is what gets sent to request the default staging size, so 0 is rejected when
		// typed by hand.
		if (cbDefault.isSelected()) {
    		size = 0;
    	} else {
    		size = txStaging.getUNumber();
    		if (size <= 0) {
    			MessageDialog.displayError(this, "LUSTAGING_ERR_INVALID_SIZE");
				return;
    		}
    		//	範囲検証
    		if (size < 1 || 65535 < size) {
				MessageDialog.displayError(this, "LUSTAGING_ERR_INVALID_SIZE");
				return;
    		}
    	}

    	// The wait dialog is stopped on both the failure path and the success path before any
    	// further message or close.
    	MessageDialog wait_wmsg = MessageDialog.waitStart2(this);
		try {
			DiskArrayUtility.putAppLog("[LU:" + opt_no + "]" + "Change staging size to "	+ size);
			dfu.changeStgLogicalUnit(opt_no, size);
			normalEnd = true;

		} catch (DiskArrayException e) {
			wait_wmsg.waitStop();
			MessageDialog.display(this, e);
			return;
		}

		wait_wmsg.waitStop();

		cdispose();
	}
	
	public boolean isNormalEnd() {
		return normalEnd;
	}
	
}
