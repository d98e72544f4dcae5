/*
 * Panel that lists every valid logical unit with its LUN and staging size, and lets the user
 * change the size of the selected one. createTableModel fills the table and, in the same pass,
 * validLus, whose index matches the table row, so a selected row maps straight to its unit.
 * Selecting a row enables Modify; Modify opens LuStagingChangeDialog for that unit. After a
 * successful change, reset rebuilds the table, the same unit is selected again and a confirmation
 * is shown. apply and needApply send nothing, because each change is written by the dialog itself.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;

/**
 * 【プリフェッチ】容量設定
 */
public class LuStagingPanel extends ParamPanel implements ActionListener, ListSelectionListener {

	
	private JTable luStagingTable;
	private JButton btnModify;
	
	//	LUN、容量のテーブルに対応するLU一覧
	private LogicalUnit[] validLus;
	
	public LuStagingPanel(){
		
	}
	
	/**
	 * Each call builds a fresh model and re-applies the style, so the fixed LUN width and the
	 * single-row selection are set again after every model swap.
	 */
	public void reset() {
		//	データを設定
		luStagingTable.setModel(createTableModel());
		setTableStyle();
		
	}

	public void layoutInit() {
		setLayout(new BorderLayout());
		add(createCenterPanel(), BorderLayout.CENTER);
		// The table and the button must already exist, so the first fill happens only after
		// createCenterPanel has built them.
		reset();
	}
	
	public JPanel createCenterPanel() {
		//	テーブル
		JScrollPane js1 = createLuStagingTable();
		js1.setMinimumSize(new Dimension(450, 300));
		//	修正ボタン
		JPanel buttonPanel = createModifyButtonPanel();
		
		JPanel jpwk = new JPanel();
		jpwk.setLayout(new BorderLayout());
		jpwk.add(js1, BorderLayout.CENTER);
		jpwk.add(buttonPanel, BorderLayout.SOUTH);
		
		GridBagLayout gblayout = new GridBagLayout();
		GridBagConstraints gbconstraint = new GridBagConstraints();
		gbconstraint.fill = GridBagConstraints.VERTICAL;
		gbconstraint.weightx = 1.0;
		gbconstraint.weighty = 1.0;

		JPanel pnlLuSetting = new JPanel();
		pnlLuSetting.setLayout(gblayout);
		gbconstraint.anchor = GridBagConstraints.CENTER;
		gblayout.setConstraints(jpwk, gbconstraint);
		pnlLuSetting.add(jpwk);

		String[] strExp = {
				DiskArrayUtility.getLabelStr("LUSTAGING_STAGING_INFO")};
		Component[] gcomcomponent = {pnlLuSetting};
		MakeTablePanel maketablepanel = new MakeTablePanel();
		JPanel luSettingPanel = maketablepanel.makeTable(strExp, gcomcomponent);

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(gblayout);
		gbconstraint.anchor = GridBagConstraints.NORTHWEST;
		gbconstraint.fill = GridBagConstraints.BOTH;
		gbconstraint.insets = new Insets(0,0,0,0);
		gblayout.setConstraints(luSettingPanel, gbconstraint);
		centerPanel.add(luSettingPanel);

		return centerPanel;
	}
	
	/**
	 * LU一覧のテーブルを返します。
	 * @return
	 */
	private JScrollPane createLuStagingTable()
	{
		luStagingTable = new CTable();
		
    	//	リスナの登録
		luStagingTable.getSelectionModel().addListSelectionListener(this);
		
		//	スクロールバーを設定する
		CScrollPane spanepindata = new CScrollPane(luStagingTable);
		spanepindata.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		return spanepindata;
	}
	
	/**
	 * 容量変更ボタンを表示します。
	 */
	private JPanel createModifyButtonPanel()
	{
		//	実行
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		buttonPanel.setLayout(new GridBagLayout());
		
		btnModify = new CButton(DiskArrayUtility.getLabelStr("LUSTAGING_MODIFY"));
		btnModify.setEnabled(false);
		btnModify.setActionCommand("modify");
		btnModify.addActionListener(this);
		
		buttonPanel.add(btnModify, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		
		return buttonPanel;
	}
	
	/**
	 * LUN/容量情報のモデルを作成して返します。
	 * @return DefaultTableModel
	 */
	public DefaultTableModel createTableModel() {
		//	LU数
		int luCount = getValidLuCount();
		DefaultTableModel pintblmodel = new DefaultTableModel(luCount, 2) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		
		//	テーブルヘッダー項目
		String[] headTbl = {
				//	LUN
				DiskArrayUtility.getLabelStr("LUSTAGING_LUN"),
				//	Staging Size(#blocks)
				DiskArrayUtility.getLabelStr("LUSTAGING_STAGING_SIZE")};
		
		pintblmodel.setColumnIdentifiers(headTbl);

		//	一覧
		LogicalUnit[] allLus = dfu.getLogicalUnits();
		//	データが入りLUだけを対象とする
		validLus = new LogicalUnit[luCount];
		int pos = 0;
		// Invalid units are skipped without leaving a gap; for example, if only units 1 and 3 are
		// valid, row 0 holds unit 1 and row 1 holds unit 3.
		for (int i = 0; i < allLus.length; i++) {
			if (allLus[i].isValid()) {
				pintblmodel.setValueAt(Integer.toString(allLus[i].getNo()), pos, 0);
				pintblmodel.setValueAt(Integer.toString(allLus[i].getStagingSize()), pos ,1);
				validLus[pos] = allLus[i];
				pos++;
			}
		}

		return pintblmodel;
	}

	/**
	 * モデルの情報によりテーブルのスタイルを設定します。
	 */
	public void setTableStyle() {
		luStagingTable.setShowHorizontalLines(false);
		luStagingTable.setShowVerticalLines(false);

		//	1度に1つしか選択できないようにする
		luStagingTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		//	行選択を可能にする
		luStagingTable.setRowSelectionAllowed(true);
		luStagingTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// The LUN column is pinned at 150 pixels, so with all-columns auto-resize only the
		// staging-size column stretches.
		TableColumn col = luStagingTable.getColumnModel().getColumn(0);
		col.setPreferredWidth(150);
		col.setMinWidth(150);
		col.setMaxWidth(150);

		//	列のリサイズ、移動不可とする
		luStagingTable.getTableHeader().setResizingAllowed(false);
		luStagingTable.getTableHeader().setReorderingAllowed(false);
	}
	
	/**
	 * 有効なLUの数を取得します。
	 * @return
	 */
	private int getValidLuCount()
	{
		int count = 0;
		LogicalUnit[] allLus = dfu.getLogicalUnits();
		for (int i = 0; i < allLus.length; i++) {
			if (allLus[i].isValid()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * apply処理を実行します。
	 */
	public boolean apply() throws DiskArrayException {
		// Returns false and does nothing, because staging changes are already written when the
		// dialog's OK succeeds.
		return false;
	}

	@Override
	public String getTitle() {
		return "LU Prefetch Information";
	}

	@Override
	public boolean needApply() {
		return false;
	}

	public void actionPerformed(ActionEvent e) {
		
		// Shares the panel's lock, and a click that arrives after the parent window has become
		// hidden is dropped.
		synchronized (getSyncObject()) {
			if (!parent.isVisible())
				return;
			if ("modify".equals(e.getActionCommand())) {
				int row = luStagingTable.getSelectedRow();
				// getSelectedRow gives -1 when nothing is selected; otherwise the row indexes
				// validLus directly.
				if (row > -1)
					doModify(validLus[row]);
			}
		}
	}

	private void doModify(LogicalUnit lu) {
		LuStagingChangeDialog dlg = new LuStagingChangeDialog(parent, dfu, lu);
		dlg.setLockMode(true);
		// Blocks because the dialog is modal; isNormalEnd is read only once the dialog has closed.
		dlg.setVisible(true);
		if (dlg.isNormalEnd()) {
			// The rebuilt model drops the old selection, so the unit is found again by its number,
			// not by its row.
			reset();
			selectLu(lu.getNo());
			MessageDialog.display(parent,
					DiskArrayUtility.getConfirmStr("SET_OK"));
		}
	}

	public void valueChanged(ListSelectionEvent e) {

		if (luStagingTable != null) {
			// Modify stays enabled only while some row is selected, which keeps doModify from
			// receiving an empty selection.
			if (luStagingTable.getSelectedRow() >= 0)
				btnModify.setEnabled(true);
			else
				btnModify.setEnabled(false);
		}
	}

	/**
	 * 指定されたLUを選択します。
	 * @param lun
	 */
	private void selectLu(int lun)
	{
		if (luStagingTable != null) {
			if (validLus != null) {
				for (int i = 0; i < validLus.length; i++) {
					// The match is made on the unit number; the loop does not stop early, so if
					// several entries share a number, the last one ends up selected.
					if (validLus[i].getNo() == lun) {
						luStagingTable.setRowSelectionInterval(i, i);
					}
				}
			}
		}
	}
	
	public boolean okPressed(boolean check) throws DiskArrayException {
		return true;
	}

	@Override
	public String getHelpKey() {
		return "";
	}
}
