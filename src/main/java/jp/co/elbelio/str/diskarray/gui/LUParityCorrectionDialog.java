/*
 * Lets the user pick one of three parity correction modes for a set of LU numbers, reorder or drop
 * those LUs in a table with one row per LU, and send the result to the disk array. The luns array
 * and the table rows are kept in the same order, so row i shows luns[i]; every move or delete
 * edits both, and a sort rebuilds the table from luns. Radio changes, list selection and button
 * clicks go through the three listener methods, which work out the move, delete and OK button
 * states again from the current mode and selection. On OK, apply sends a ParityCorrectionList,
 * re-reads LU info and sets the flag that isNormalEnd returns.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.ParityCorrectionList;

/**
 * LUパリティ修正ダイアログを管理するクラス
 */
public class LUParityCorrectionDialog extends CDialog implements ActionListener, ItemListener, ListSelectionListener {

	// ----------------------------------------------------------------------
	//  インスタンス変数の宣言
	// ----------------------------------------------------------------------

	/** 親ウィンドウ */
	private Window parent;
	/** 対象DFU */
	private DFUnit dfu;
	/** 対象LU */
	private int[] luns;

	/** LU指定リスト */
	private JTable listTable;
	/** OK */
	private JButton okButton;
	/** キャンセル */
	private JButton cancelButton;

	/** パリティ修正モード選択 */
	private JRadioButton[] correctionModeRadios;
	/** 移動ボタン */
	private JButton[] moveButtons;
	/** 削除ボタン */
	private JButton deleteButton;

	/** 正常終了かどうか */
	private boolean normalEnd = false;

	/** このオブジェクトの同期を取るためのオブジェクト */
	private Object syncObject = new Object();

	// === アクションコマンド ===
	/** OK */
	private final String ACTCMD_OK            = "OK";
	/** キャンセル */
	private final String ACTCMD_CANCEL        = "CANCEL";
	/** 選択項目をリスト先頭へ移動 */
	private final String ACTCMD_MOVE_TOP      = "MOVETOP";
	/** 選択項目をリスト上側へ移動 */
	private final String ACTCMD_MOVE_UP       = "MOVEUP";
	/** 選択項目をリスト下側へ移動 */
	private final String ACTCMD_MOVE_DOWN     = "MOVEDOWN";
	/** 選択項目をリスト末尾へ移動 */
	private final String ACTCMD_MOVE_BOTTOM   = "MOVEBOTTOM";
	/** 選択項目をリストから削除 */
	private final String ACTCMD_DELETE        = "DELETE";

	// ----------------------------------------------------------------------
	//  コンストラクタ
	// ----------------------------------------------------------------------

	/**
	 * コンストラクタ
	 * @param parent 親ウィンドウ
	 * @param dfu    対象DFU
	 * @param luns   対象（パリティ修正対象）LU
	 */
	public LUParityCorrectionDialog(Frame parent, DFUnit dfu, int[] luns) {
		super(parent, true);

		this.parent = parent;
		this.dfu = dfu;
		// luns is stored without copying, so in-place moves and Arrays.sort also reorder the
		// caller's array, while a delete replaces this field with a new, shorter array.
		this.luns = luns;
		// layoutInit reads dfu and luns, so both must be assigned before it runs.
		layoutInit();
	}

	// ----------------------------------------------------------------------
	//  メソッドの定義
	// ----------------------------------------------------------------------

	/**
	 * パリティ修正モード選択パネルの生成
	 * @return パリティ修正モード選択パネル
	 */
	private JPanel createCorrectionModePanel() {

		JPanel result = new JPanel(new GridBagLayout());

		// The label order fixes the radio indexes: 0 start, 1 cancel, 2 skip.
		// getSelectedCorrectionMode, resetModeRadios and resetMoveButtons all rely on these
		// indexes.
		String[] modes = {
			DiskArrayUtility.getLabelStr("PRTYCOR_DIALOG_START"),
			DiskArrayUtility.getLabelStr("PRTYCOR_DIALOG_CANCEL"),
			DiskArrayUtility.getLabelStr("PRTYCOR_DIALOG_SKIP")
		};

		ButtonGroup group = new ButtonGroup();
		correctionModeRadios = new JRadioButton[modes.length];
		for (int i = 0; i < modes.length; i++) {

			correctionModeRadios[i] = new CRadioButton(modes[i]);
			correctionModeRadios[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			correctionModeRadios[i].setMargin(new Insets(0, 0, 0, 0));
			// With this listener registered, the setSelected call in layoutInit also reaches
			// itemStateChanged.
			correctionModeRadios[i].addItemListener(this);

			group.add(correctionModeRadios[i]);
			result.add(correctionModeRadios[i], new GridBagConstraints(0, i, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 0, 0), 0, 0));
		}

		return result;
	}

	/**
	 * 移動ボタンパネルの生成
	 * @return 移動ボタンパネル
	 */
	private JPanel createMoveButtonPanel() {

		JPanel result = new JPanel(new GridBagLayout());

		// The icon and command arrays are parallel, so moveButtons index 0 is top, 1 up, 2 down
		// and 3 bottom; resetMoveButtons enables the buttons by these positions.
		String[] icons   = { "MoveTop.jpg",         "MoveUp.jpg",         "MoveDown.jpg",         "MoveBottom.jpg"         };
		String[] actCmds = { ACTCMD_MOVE_TOP,       ACTCMD_MOVE_UP,       ACTCMD_MOVE_DOWN,       ACTCMD_MOVE_BOTTOM       };
		moveButtons = new JButton[icons.length];

		for (int i = 0; i < icons.length; i++) {
			moveButtons[i] = new CButton(CIcon.getCIcon(icons[i]));
			moveButtons[i].setActionCommand(actCmds[i]);
			moveButtons[i].addActionListener(this);
			result.add(moveButtons[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		}

		deleteButton = new CButton(CIcon.getCIcon("Delete.jpg"));
		deleteButton.setActionCommand(ACTCMD_DELETE);
		deleteButton.addActionListener(this);
		// The delete button takes grid row 4, below the four move buttons in rows 0 to 3.
		result.add(deleteButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));

		result.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		return result;
	}

	/**
	 * LU指定リストパネルの生成
	 * @return LU指定リストパネル
	 */
	private JPanel createListPanel() {

		// LU指定パネルの生成
		listTable = new ArrayUnitTable() {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
			// Returning -1 on an empty table makes an empty list look like no selection, so the
			// move and delete handlers and the button resets exit early.
			public int getSelectedRow() {
				return getRowCount() == 0 ? -1 : super.getSelectedRow();
			}
		};
		JScrollPane listScrollPane = new CScrollPane();
		listScrollPane.getViewport().add(listTable, null);
		listTable.setShowHorizontalLines(true);
		listTable.setShowVerticalLines(true);
		listTable.setRowSelectionAllowed(true);
		listTable.setColumnSelectionAllowed(false);
		// Single selection makes getSelectedRow the one row that a move or delete acts on.
		listTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listTable.getSelectionModel().addListSelectionListener(this);

		// Column 0 holds the LU name and column 1 its status text, matching the two values per row
		// built by getListItems.
		Object [] identifiers = { DiskArrayUtility.getLabelStr("ARRAY_UNIT_LUN"), DiskArrayUtility.getLabelStr("ARRAY_UNIT_STATUS")};
		DefaultTableModel tableModel = new DefaultTableModel(identifiers, 0);
		listTable.setModel(tableModel);
		// Equal preferred, min and max widths fix the first column at 60 pixels.
		TableColumn column = listTable.getColumnModel().getColumn(0);
		column.setPreferredWidth(60);
		column.setMinWidth(60);
		column.setMaxWidth(60);

		JPanel listPanel = new JPanel(new GridBagLayout());
		listPanel.add(listScrollPane,      new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 2, 2, 2,0), 0, 0));
		listPanel.add(createMoveButtonPanel(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 4, 4, 2, 2), 0, 0));

		JTableHeader tableHeader = listTable.getTableHeader();
		// With header dragging and resizing off, the fixed LU column keeps its place and width.
		tableHeader.setReorderingAllowed(false);
		tableHeader.setResizingAllowed(false);

		return listPanel;
	}

	/**
	 * ダイアログボタン（OKボタン、キャンセルボタン）パネルの生成
	 * @return ダイアログボタンパネル
	 */
	private JPanel createDialogButtonPanel() {

		// OKボタンの生成
		okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
		okButton.setActionCommand(ACTCMD_OK);
		okButton.addActionListener(this);
		// キャンセルボタンの生成
		cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL")); 
		cancelButton.setActionCommand(ACTCMD_CANCEL);
		cancelButton.addActionListener(this);
		// パネルの生成
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panel.add(okButton);
		panel.add(cancelButton);

		return panel;
	}

	/**
	 * 画面初期化。各コンポーネントの状態設定を行う
	 */
	private void layoutInit() {

		// 当ウィンドウのタイトル、サイズ設定
		this.setTitle("Parity Correction");
		this.setSize(560, 400);

		// コンポーネントの組み立て
		String[] titles = { DiskArrayUtility.getLabelStr("PRTYCOR_DIALOG_TITLE_OPERATION"), DiskArrayUtility.getLabelStr("PRTYCOR_DIALOG_TITLE_LIST") };
		// The titles and their components are passed as two arrays in matching order: the mode
		// radios, then the LU list with its buttons.
		JPanel panel = new MakeTablePanel2(1).makeTable(titles, new Component[]{ createCorrectionModePanel(), createListPanel() });
		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());
		contentPane.add(panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		contentPane.add(createDialogButtonPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));

		// 各コンポーネントの設定
		reset();

		// 初期選択モード、リストの選択
		correctionModeRadios[0].setSelected(true);
		// By this point the radios, table, move buttons and delete button all exist, which reset
		// and the radio selection depend on. resetModeRadios runs after the table is filled and
		// checks each listed LU's correction status.
		resetModeRadios();
		selectTableItem(0);
	}

	/**
	 * ボタン、リストなどのリセット
	 */
	private void reset() {

		// Rebuilds the rows from luns in its current order; the same model object is reused and
		// only its rows change.
		Object[][] values = getListItems();

		// リストをリセット
		DefaultTableModel tableModel = (DefaultTableModel)listTable.getModel();
		// A null list empties the table and returns before resetMoveButtons, leaving the button
		// states unchanged.
		if (null == values) {
			tableModel.setRowCount(0);
			listTable.setModel(tableModel);
			return;
		}
		// setRowCount grows or trims the model to exactly one row per LU before every cell is
		// overwritten, so no old rows remain.
		tableModel.setRowCount(values.length);
		for (int i = 0; i < values.length; i++) {
			for (int j = 0; j < values[i].length; j++) {
				tableModel.setValueAt(values[i][j], i, j);
			}
		}
		listTable.setModel(tableModel);

		resetMoveButtons();
	}

	/**
	 * LU一覧を取得
	 * @return LU一覧
	 */
	private Object[][] getListItems() {

		// Builds one row per entry of luns, in the same order, with the LU name and then its
		// status text; e.g. luns {4, 1} gives the row for LU 4 first.
		Object[][] result = new Object[luns.length][2];
		for (int i = 0; i < luns.length; i++) {
			LogicalUnit lu = dfu.getLuforNum(luns[i]);
			result[i][0] = lu.getLUName();
			result[i][1] = lu.statusToString();
		}
		return result;
	}

	/**
	 * 選択されたモードを取得
	 * @return 選択されたモード（0:開始、1:スキップ、2:中断、-1:未選択）
	 */
	private int getSelectedCorrectionMode() {

		// Maps the radio index to a mode code: radio 0 gives 0, radio 1 (cancel label) gives 2,
		// radio 2 (skip label) gives 1, and no selection gives -1. These codes feed
		// showConfirmMessage, showNormalEndMessage and ParityCorrectionList.
		int result = -1;
		if (correctionModeRadios[0].isSelected()) {
			result = 0;
		} else if (correctionModeRadios[1].isSelected()) {
			result = 2;
		} else if (correctionModeRadios[2].isSelected()) {
			result = 1;
		}
		return result;
	}

	/**
	 * 指定テーブルアイテムを選択する
	 * @param item 選択テーブルアイテム
	 */
	private void selectTableItem(int item) {
		// With both flags false, changeSelection clears any earlier selection and selects only
		// this row.
		listTable.changeSelection(item, 0, false, false);
	}

	// ---------------------------------------------------------------------------
	//  イベントの処理
	// ---------------------------------------------------------------------------

	/**
	 * アクションイベントの処理
	 * @param e アクションイベント
	 */
	public void actionPerformed(ActionEvent e) {

		String actCmd = e.getActionCommand();

		// Every branch except cancel holds syncObject and acts only while the dialog is visible,
		// so a click that arrives after it is hidden does nothing.
		if (actCmd.equals(ACTCMD_OK)) {
			// 「OK」ボタン押下時の処理
			synchronized (syncObject) {
				if (isVisible()) {
					apply();
				}
			}

		} else if (actCmd.equals(ACTCMD_CANCEL)) {
			// 「キャンセル」ボタン押下時の処理
			synchronized (syncObject) {
				// Cancel closes without touching normalEnd, which therefore stays false.
				cdispose();
			}

		} else if (actCmd.equals(ACTCMD_MOVE_TOP)) {
			// 「↑↑」ボタン押下時の処理
			synchronized (syncObject) {
				if (isVisible()) {
					moveLUItemToTop();
				}
			}

		} else if (actCmd.equals(ACTCMD_MOVE_UP)) {
			// 「↑」ボタン押下時の処理
			synchronized (syncObject) {
				if (isVisible()) {
					moveLUItemToUp();
				}
			}

		} else if (actCmd.equals(ACTCMD_MOVE_DOWN)) {
			// 「↓」ボタン押下時の処理
			synchronized (syncObject) {
				if (isVisible()) {
					moveLUItemToDown();
				}
			}

		} else if (actCmd.equals(ACTCMD_MOVE_BOTTOM)) {
			// 「↓↓」ボタン押下時の処理
			synchronized (syncObject) {
				if (isVisible()) {
					moveLUItemToBottom();
				}
			}

		} else if (actCmd.equals(ACTCMD_DELETE)) {
			// 「×」ボタン押下時の処理
			synchronized (syncObject) {
				if (isVisible()) {
					deleteLUItem();
				}
			}
		}
	}

	/**
	 * 選択されているLU指定項目をリスト先頭に移動させる
	 */
	private void moveLUItemToTop() {

		// 選択項目の取得
		int selectedRow = listTable.getSelectedRow();
		// 選択なし、もしくは1行目が選択されている場合
		if (-1 == selectedRow || 0 == selectedRow) {
			return;
		}

		// LU指定の変更
		int moveLUN = luns[selectedRow];
		// Shifts luns[0..selectedRow-1] one place right, then puts the moved number first; e.g.
		// {5, 7, 9, 2} with row 2 selected becomes {5, 5, 7, 2}, then {9, 5, 7, 2}.
		System.arraycopy(luns, 0, luns, 1, selectedRow);
		luns[0] = moveLUN;

		// リスト表示の変更
		moveListItem(selectedRow, 0);
		selectTableItem(0);
	}

	/**
	 * 選択されているLU指定項目をリスト上側に移動させる
	 */
	private void moveLUItemToUp() {

		// 選択項目の取得
		int selectedRow = listTable.getSelectedRow();
		// 選択なし、もしくは1行目が選択されている場合
		if (-1 == selectedRow || 0 == selectedRow) {
			return;
		}

		// LU指定の変更
		int selectedLUN = luns[selectedRow];
		// Swaps the entry with the one above; e.g. {5, 7, 9} with row 2 selected becomes {5, 9,
		// 7}, and the selection follows to row 1.
		int upLUN = luns[selectedRow - 1];
		luns[selectedRow]     = upLUN;
		luns[selectedRow - 1] = selectedLUN;

		// リスト表示の変更
		int newSelectedRow = selectedRow - 1;
		moveListItem(selectedRow, newSelectedRow);
		selectTableItem(newSelectedRow);
	}

	/**
	 * 選択されているLU指定項目をリスト下側に移動させる
	 */
	private void moveLUItemToDown() {

		// 選択項目の取得
		int selectedRow = listTable.getSelectedRow();
		// maxRowNum is the last valid index. A selection there has nothing below it to swap with.
		int maxRowNum = luns.length - 1;
		// 選択なし、もしくは最後の行が選択されている場合
		if (-1 == selectedRow || maxRowNum <= selectedRow) {
			return;
		}

		// LU指定の変更
		int selectedLUN = luns[selectedRow];
		int downLUN = luns[selectedRow + 1];
		luns[selectedRow]     = downLUN;
		luns[selectedRow + 1] = selectedLUN;

		// リスト表示の変更
		int newSelectedRow = selectedRow + 1;
		moveListItem(selectedRow, newSelectedRow);
		selectTableItem(newSelectedRow);
	}

	/**
	 * 選択されているLU指定項目をリスト末尾に移動させる
	 */
	private void moveLUItemToBottom() {

		// 選択項目の取得
		int selectedRow = listTable.getSelectedRow();
		int  maxRowNom = luns.length - 1;
		// 選択なし、もしくは最終行が選択されている場合
		if (-1 == selectedRow || maxRowNom <= selectedRow) {
			return;
		}

		// LU指定の変更
		int moveLUN = luns[selectedRow];
		// Shifts the entries after the selection one place left, then puts the moved number last;
		// e.g. {5, 7, 9, 2} with row 1 selected becomes {5, 9, 2, 2}, then {5, 9, 2, 7}.
		System.arraycopy(luns, selectedRow + 1, luns, selectedRow, maxRowNom - selectedRow);
		luns[maxRowNom] = moveLUN;

		// リスト表示の変更
		moveListItem(selectedRow, maxRowNom);
		selectTableItem(maxRowNom);
	}

	/**
	 * 選択されたLU指定項目を削除する
	 */
	private void deleteLUItem() {

		// 選択項目の取得
		int selectedRow = listTable.getSelectedRow();
		// 選択無し（リスト項目無し）、もしくはリスト範囲外が選択されている場合
		int  maxRowNom = luns.length - 1;
		// A row beyond the end of luns is also ignored, which keeps both copies below in range.
		if (-1 == selectedRow || maxRowNom < selectedRow) {
			return;
		}

		// LU指定の変更
		int[] newLUNs = new int[luns.length - 1];
		// Copies the entries before and after the selected index into an array one shorter; e.g.
		// {5, 7, 9, 2} with row 1 deleted gives {5}, then {5, 9, 2}.
		System.arraycopy(luns, 0,                newLUNs, 0,           selectedRow    );
		System.arraycopy(luns, selectedRow + 1,  newLUNs, selectedRow, maxRowNom - selectedRow);
		luns = newLUNs;

		// リスト表示の変更
		DefaultTableModel tableModel = (DefaultTableModel)listTable.getModel();
		// The table row is removed at the same index, so row i still matches luns[i].
		tableModel.removeRow(selectedRow);

		// Only a delete can shrink the list, so OK is checked again only here; deleting the last
		// remaining row disables it.
		resetOKButton();
	}

	/**
	 * リスト項目の移動処理
	 * @param fromRow 修正前LU指定項目位置
	 * @param toRow   変更後LU指定項目位置
	 */
	private void moveListItem(int fromRow, int toRow) {

		DefaultTableModel tableModel = (DefaultTableModel)listTable.getModel();
		// moveRow with start and end both set to fromRow moves that one row to index toRow and
		// shifts the rows in between.
		tableModel.moveRow(fromRow, fromRow, toRow);
	}

	/**
	 * 保存処理
	 */
	private void apply() {

		// The confirmation also returns false when no mode is selected, so nothing is logged or
		// sent unless the user agrees.
		if (! showConfirmMessage()) {
			return;
		}

		// 選択されたモードを取得
		int mode = getSelectedCorrectionMode();
		if (-1 == mode) {
			return;
		}

		// ログの登録
		String logstr = "[LU:";
		// Builds a log line such as "[LU:3 5 ] Correction parity. mode=0" from the current list
		// order.
		for (int i = 0;i < luns.length; i++) {
			logstr =  logstr + luns[i] + " ";
		}
		logstr = logstr + "]";
		logstr += " Correction parity";
		logstr += ". mode=" + mode;
		DiskArrayUtility.putAppLog(logstr);

		// 閉じられないようにする。
		int defaultClose = this.getDefaultCloseOperation();
		// Closing is blocked while the request and the re-read run, and every exit path below
		// restores the saved close operation.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		// スライドの対応
		MessageDialog dialog = MessageDialog.waitStart2(this);

		// パリティ修正設定
		ParityCorrectionList list = new ParityCorrectionList(mode, luns);
		try {
			// Sends the mode code together with the current luns order. If this fails, the wait
			// display stops, the error is shown and the method returns with the dialog still open.
			dfu.getUtility().DF_EntryParityCorrectionList(dfu, list);
		} catch (DiskArrayException e) {

			// スライド後処理
			dialog.waitStop();

			// エラーメッセージ表示
			MessageDialog.display(this, e);

			// 閉じられるように戻す。
			this.setDefaultCloseOperation(defaultClose);
			return;
		}

		// 再取得処理
		try {
			// Integration LU info is re-read first, only when LUN concatenation is enabled, and
			// then the LU list.
			if (dfu.isEnableLUNConcat()) {
				dfu.getAllInfo().regetIntegrationLUInfo();
			}
			dfu.getAllInfo().regetLU();
		} catch(DiskArrayException e) {

			// スライド後処理
			dialog.waitStop();

			// エラーメッセージ表示
			MessageDialog.display(this, e);

			// 閉じられるように戻す。
			this.setDefaultCloseOperation(defaultClose);
			// If the re-read fails after a successful entry, the failure also goes to the parent
			// through errorClose when the parent is a UnitDetailFrameBase; any other parent only
			// sees the message.
			if (parent instanceof UnitDetailFrameBase) {
				((UnitDetailFrameBase)parent).errorClose(this, "ERROR_CLOSE_GET");
			}

			return;
		}

		// スライド後処理
		dialog.waitStop();

		// 閉じられように戻す。
		this.setDefaultCloseOperation(defaultClose);

		// 正常終了メッセージの表示
		showNormalEndMessage();

		// normalEnd becomes true only after both the entry and the re-read succeed, just before
		// the dialog closes.
		normalEnd = true;
		//ダイアログクローズ
		cdispose();
	}

	/**
	 * 確認メッセージの表示
	 * @return 「はい」（保存する）が選択されたかどうか
	 */
	private boolean showConfirmMessage() {

		// Chooses the confirmation text by mode code. For -1 the message stays empty, no question
		// is shown and the method returns false.
		int mode = getSelectedCorrectionMode();
		String message = "";
		boolean result = false;

		// 選択されたモードに従って要素を設定
		switch (mode) {

		case 0:
			message = DiskArrayUtility.getConfirmStr("PRTYCOR_CONFIRM_START");
			break;

		case 1:
			message = DiskArrayUtility.getConfirmStr("PRTYCOR_CONFIRM_SKIP");
			break;

		case 2:
			message = DiskArrayUtility.getConfirmStr("PRTYCOR_CONFIRM_CANCEL");
			break;

		default:
			break;
		}

		// メッセージの表示
		if (! message.equals("")) {

			int selected = MessageDialog.inquiry(this, message);
			// Only the OK status counts as yes; any other answer returns false.
			result = (selected == MessageDialog.OK_STATUS);
		}

		return result;
	}

	/**
	 * 正常終了メッセージを表示する
	 */
	private void showNormalEndMessage() {

		// Message keys follow the mode codes: 0 start, 1 skip, 2 stop. An unmatched mode shows
		// nothing.
		int mode = getSelectedCorrectionMode();
		String messageKey = "";

		// 選択されたモードに従って要素を設定
		switch (mode) {

		case 0:
			messageKey = "PRTYCOR_SUCCESS_START";
			break;

		case 1:
			messageKey = "PRTYCOR_SUCCESS_SKIP";
			break;

		case 2:
			messageKey = "PRTYCOR_SUCCESS_STOP";
			break;

		default:
			break;
		}

		// メッセージの表示
		if (messageKey.equals("")) {
			return;
		}
		MessageDialog.display(this, DiskArrayUtility.getConfirmStr(messageKey));
	}

	/**
	 * パリティ修正が正常終了したかどうかを返す
	 * @return パリティ修正が正常終了したかどうか
	 */
	public boolean isNormalEnd() {
		// True only when apply ran to completion; a cancel or any failed step leaves it false.
		return normalEnd;
	}

	/**
	 * ラジオボタン選択変更時に呼び出される
	 * @param e ItemEvent
	 */
	public void itemStateChanged(ItemEvent e) {

		// Deselect events are ignored, so each radio switch is handled once, for the button that
		// became selected.
		if (e.getStateChange() != ItemEvent.SELECTED) {
			return;
		}

		int mode = getSelectedCorrectionMode();
		switch (mode) {

		// Start mode keeps the user's order, selects the first row and sets the move buttons for
		// it.
		case 0:
			selectTableItem(0);
			resetMoveButtons();
			break;

		case 1:
			// リストを昇順にソート。並び順の変更が発生するため保存されていないデータは破棄される
			sortListInAscendingLUN();
			// The reset inside the sort has already run resetMoveButtons, which disables all move
			// buttons outside start mode.
			selectTableItem(0);
			break;

		case 2:
			// リストを昇順にソート。並び順の変更が発生するため保存されていないデータは破棄される
			sortListInAscendingLUN();
			selectTableItem(0);
			break;

		default:
			break;
		}
	}

	/**
	 * リスト項目を昇順にソートする
	 */
	private void sortListInAscendingLUN() {

		// ソート実行
		Arrays.sort(luns);
		// リストを再設定
		reset();
	}

	/**
	 * 「処理中断」ボタンの切り替えを行う
	 */
	private void resetModeRadios() {

		// LUリストに処理中のLUがないかチェック
		boolean isProcessing = false;
		// Scans the listed LUs and stops at the first whose correction status is 3, the value
		// named processing; if one is found, radio 1 is disabled.
		for (int i = 0; i < luns.length; i++) {

			final int CORRECTION_STATUS_PROCESSING = 3;
			if (dfu.getLuforNum(luns[i]).getCorrectionStatus().getStatus() == CORRECTION_STATUS_PROCESSING) {
				isProcessing = true;
				break;
			}
		}

		// LUリスト内に処理中のLUが存在する場合、「処理中断」ボタンを選択不可にする
		correctionModeRadios[1].setEnabled(! isProcessing);
	}

	// ----------------------------------------------------------------------
	//  ListSelectionListener
	// ----------------------------------------------------------------------

	/** 
	 * リスト選択変更時のイベント処理
	 * @param e リスト選択変更イベント
	 */
	public void valueChanged(ListSelectionEvent e) {

		// 選択状態、もしくはインデックスの変更
		if (e.getValueIsAdjusting()) {
			// マウスの選択中は未処理
			return;
		}

		// ボタン状態をリセット
		resetMoveButtons();
	}

	/**
	 * 移動ボタンの状態をリセットする
	 */
	private void resetMoveButtons() {

		// The delete state is set first and does not depend on mode, so delete stays usable in
		// skip and cancel modes.
		resetDeleteButton();

		// パリティ修正開始モード以外ではボタンを無効にする
		if (! correctionModeRadios[0].isSelected()) {
			setMoveButtonsEnabled(false);
			return;
		}

		// 未選択時
		int selectedRow = listTable.getSelectedRow();
		if (-1 == selectedRow) {
			setMoveButtonsEnabled(false);
			return;
		}
		// A single row is both first and last, so every move button is disabled. With 3 rows and
		// row 0 selected, only down and bottom are enabled.
		boolean isFirst = (0 ==selectedRow);
		boolean isLast = ((luns.length - 1) == selectedRow);

		// 選択された項目がリストの先頭と最後の両方の場合
		if (isFirst && isLast) {
			setMoveButtonsEnabled(false);

		} else if (isFirst && ! isLast) {
			// 選択された項目がリストの先頭の場合
			moveButtons[0].setEnabled(false);
			moveButtons[1].setEnabled(false);
			moveButtons[2].setEnabled(true);
			moveButtons[3].setEnabled(true);

		} else if (! isFirst && isLast) {
			// 選択された項目がリストの最後の場合
			moveButtons[0].setEnabled(true);
			moveButtons[1].setEnabled(true);
			moveButtons[2].setEnabled(false);
			moveButtons[3].setEnabled(false);

		} else if (! isFirst && ! isLast) {
			// 選択された項目がリストの途中の場合
			setMoveButtonsEnabled(true);
		}
	}

	/**
	 * 削除ボタンの状態をリセットする
	 */
	private void resetDeleteButton() {

		// 未選択時
		int selectedRow = listTable.getSelectedRow();
		if (-1 == selectedRow) {
			deleteButton.setEnabled(false);
			return;
		}

		// 処理中のLUが選択されている場合は無効
		int lun = luns[selectedRow];
		final int CORRECTION_STATUS_PROCESSING = 3;
		// An LU whose correction status is 3, the value named processing, cannot be removed from
		// the list.
		if (dfu.getLuforNum(lun).getCorrectionStatus().getStatus() == CORRECTION_STATUS_PROCESSING) {
			deleteButton.setEnabled(false);

		} else {
			deleteButton.setEnabled(true);
		}
	}

	/**
	 * OKボタンの状態を処理リストの要素数に従って設定
	 */
	private void resetOKButton()
	{
		if (0 == listTable.getRowCount()) {
			// リスト要素数が0の場合は、OKボタンは選択不可
			okButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
		}
	}

	/**
	 * 移動ボタンの状態を一括で変更する
	 * @param enabled 有効にするかどうか
	 */
	private void setMoveButtonsEnabled(boolean enabled) {

		for (int i = (moveButtons.length - 1); i >= 0; i--) {
			moveButtons[i].setEnabled(enabled);
		}
	}
}
