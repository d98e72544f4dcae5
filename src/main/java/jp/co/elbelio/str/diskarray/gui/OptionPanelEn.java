/*
 * Shows the disk array's options whose open flag is 1 in a read-only three-column table, and lets
 * the user unlock or lock options with a key code or key file, or flip an option between enabled
 * and disabled. Button clicks go through actionPerformed, which blocks window closing and
 * dispatches to keyLockAction or stateButtonAction. Those methods validate the input, ask for
 * confirmation, and record kind, mode, path, code, enableMode and isOpenProcess before calling
 * callAPI and redrawing the table. okPressed, endAPI and getRebootString later read those same
 * fields to choose the device call and the message. Key-file unlocks skip callAPI and run
 * LicenseKeyFileUnlockProc instead.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.Option;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * 日本語英語切替対応機能、オプションロック①を表すクラス
 * 
 */
public class OptionPanelEn extends ParamPanel implements ActionListener,
		ItemListener {

	/**
	 * Index 0 selects key-code entry and index 1 selects key-file entry; both are in one
	 * ButtonGroup, so exactly one is selected after reset.
	 */
	private JRadioButton[] radiobutton;

	/**
	 * Element 0 is the key-code input; in key-file mode the path is read from keyFilePanel, not
	 * from element 1.
	 */
	private JTextField[] textField;

	/**
	 * Element 0 sends "open" (unlock) and element 1 sends "close" (lock); itemEnableMode disables
	 * element 1 in key-file mode, so a key file can only unlock.
	 */
	private JButton[] button;

	private JButton statusbutton;

	private Option[] option = null;

	/**
	 * Maps each table row to its index in option; reset allocates 50 slots, so redrawList can list
	 * at most 50 open options before indexing past the end.
	 */
	private int[] unlockOptions = null; //表示されているオプションを表す

	private JTable table;

	private CScrollPane jsp;
	
	private CInputDirectoryPanel keyFilePanel;
	
	//オープン処理を行ったかどうかを識別する
	private boolean isOpenProcess = false;

	/** オプション名最大長を表す */
	private int TITLE_MAX_LENGTH = 32;

	/** 0:キーコード、1:キーファイル */
	private int kind;

	/** ロックモード */
	private int mode;

	/** キーコードまたはキーファイルのパス */
	private String path = null;

	/**
	 * Index into option of the row chosen in stateButtonAction, passed to setOptionEnabled by
	 * okPressed.
	 */
	private int code = 0;

	/**
	 * Target state for the toggle, always the opposite of the option's current state: 0 disables
	 * it, 1 enables it.
	 */
	private int enableMode;

	/**
	 * Result of the last okPressed call, true when the device call reports that a reboot is
	 * required.
	 */
	private boolean isNeedReboot = false;

	/** ロック解除モード */
	private final int UNLOCK = 1;

	/** ロックモード */
	private final int LOCK = 0;

	/**
	 * Keeps the typed key code while key-file mode clears the field, so switching back restores
	 * it.
	 */
	private String codeTextBack = "";

	/**
	 * Keeps the key-file path while key-code mode clears keyFilePanel, so switching back restores
	 * it.
	 */
	private String fileTextBack = "";

	/**
	 * 画面デザインの初期化を行う<br>
	 */
	public void layoutInit() {
		// Components must exist before reset, because reset writes to the fields, table and scroll
		// pane built here.
		layoutInitDF600();

		reset();
	}

	/**
	 * DF600用の画面デザインの初期化を行う<br>
	 */
	private void layoutInitDF600() {
		//レイアウト用
		JPanel outputPanel = new JPanel();
		JPanel inputPanel = new JPanel();
		JPanel radioPanel = new JPanel();
		JPanel textPanel = new JPanel();
		JPanel buttonPanel = new JPanel();

		//ボタン
		radiobutton = new JRadioButton[2];
		// Arrays are typed as the Swing base classes but hold the project subclasses.
		textField = new CTextField[2];
		button = new CButton[2];
		radiobutton[0] = new CRadioButton(DiskArrayUtility
				.getLabelStr("KEY_CODE"));
		radiobutton[1] = new CRadioButton(DiskArrayUtility
				.getLabelStr("OPTION_DLG_FILE"));
		textField[0] = new CTextField();
		textField[1] = new CTextField();
		keyFilePanel = new CInputDirectoryPanel(true, ConmanCommon.COMP_RIGHTBACKCOLOR, 64, 0);
		button[0] = new CButton(DiskArrayUtility.getLabelStr("OPEN_LOCK")); //英語対応
		button[1] = new CButton(DiskArrayUtility.getLabelStr("CLOSE_LOCK")); //英語対応
		statusbutton = new CButton(DiskArrayUtility.getLabelStr("OP_CHANGE")); //英語対応

		// Each command string matches one branch in actionPerformed; a new button needs both a
		// command and a branch there.
		statusbutton.setActionCommand("status");
		statusbutton.addActionListener(this);
		button[0].setActionCommand("open");
		button[1].setActionCommand("close");

		button[0].addActionListener(this);
		button[1].addActionListener(this);

		radiobutton[0].addItemListener(this);
		radiobutton[1].addItemListener(this);

		//レイアウト設定
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weightx = 1;
		gbc.weighty = 1;

		outputPanel.setLayout(gbl);
		inputPanel.setLayout(gbl);
		radioPanel.setLayout(new GridLayout(2, 1, 5, 5));
		textPanel.setLayout(new GridBagLayout());
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		outputPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		inputPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		radioPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		textPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		buttonPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		radiobutton[0].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		radiobutton[1].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		// Gives the lock button the unlock button's size so the centered pair lines up.
		button[1].setPreferredSize(button[0].getPreferredSize());

		//ラジオボタングループ設定
		ButtonGroup bg = new ButtonGroup();
		bg.add(radiobutton[0]);
		bg.add(radiobutton[1]);

		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new BorderLayout());
        table = new CTable();
		jsp = new CScrollPane(table);
		jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		jsp.setMinimumSize(new Dimension(500, 250));

		contentPanel.setBackground(Color.white);
		contentPanel.add(jsp);

		// The table takes all spare space in column 0, while the state button stays at its natural
		// size in column 1, anchored bottom-left.
		outputPanel.add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1,
				 GridBagConstraints.NORTHWEST,
				 GridBagConstraints.BOTH, new Insets(4, 4, 4,
				0), 0, 0));

		outputPanel.add(statusbutton, new GridBagConstraints(1, 0, 1, 1, 0, 1,
				 GridBagConstraints.SOUTHWEST,
				 GridBagConstraints.NONE, new Insets(10,
				4, 10, 4), 0, 0));

		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		gbc.insets = new Insets(5, 5, 0, 0);
		gbl.setConstraints(radioPanel, gbc);
		inputPanel.add(radioPanel);

		gbc.weightx = 1;
		gbc.insets = new Insets(10, 5, 0, 20);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(textPanel, gbc);
		inputPanel.add(textPanel);

		gbc.insets = new Insets(5, 5, 0, 0);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbl.setConstraints(buttonPanel, gbc);
		inputPanel.add(buttonPanel);

		gbc.fill = GridBagConstraints.NONE;
		radioPanel.add(radiobutton[0]);
		radioPanel.add(radiobutton[1]);

		// The key-code field sits in row 0 and the key-file panel in row 1, in the same order as
		// the two radio buttons.
		textPanel.add(textField[0], new GridBagConstraints(0, 0, 1, 1, 1, 1,
				 GridBagConstraints.NORTHWEST,
				 GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		textPanel.add(keyFilePanel, new GridBagConstraints(0, 1, 1, 1, 1, 1,
				 GridBagConstraints.NORTHWEST,
				 GridBagConstraints.HORIZONTAL,
				new Insets(4, 0, 0, 0), 0, 0));

		buttonPanel.add(button[0]);
		buttonPanel.add(button[1]);

		//左側コンポーネントレイアウト
		CLabel leftLabelObject[] = new CLabel[2];
		leftLabelObject[0] = new CLabel(DiskArrayUtility
				.getLabelStr("OPTION_LIST")); //英語対応
		leftLabelObject[1] = new CLabel(DiskArrayUtility
				.getLabelStr("SELECT_OPTION")); //英語対応

		//左ラベル設定
		for (int i = 0; i < leftLabelObject.length; i++) {
			leftLabelObject[i].setOpaque(true);
			leftLabelObject[i].setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
			leftLabelObject[i].setForeground(Color.white);
			leftLabelObject[i].setVerticalAlignment(SwingConstants.TOP);
			leftLabelObject[i].setHorizontalAlignment(SwingConstants.LEFT);
		}

		JPanel leftPanel[] = new JPanel[2];

		for (int index = 0; index < leftPanel.length; index++) {
			leftPanel[index] = new JPanel(new GridBagLayout());
			leftPanel[index].add(leftLabelObject[index], new GridBagConstraints(
					0, 0, 1, 1, 1, 1,
					 GridBagConstraints.NORTHWEST,
					 GridBagConstraints.NONE, new Insets(2, 2, 2,
							9), 0, 0));
			leftPanel[index].setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		}

		JPanel printPanel = new JPanel(new GridBagLayout());
		printPanel.add(leftPanel[0], new GridBagConstraints(0, 0, 1, 1, 0, 1,
				 GridBagConstraints.NORTHWEST,
				 GridBagConstraints.BOTH, new Insets(2, 2, 2, 2),
				0, 0));
		printPanel.add(outputPanel, new GridBagConstraints(1, 0, 1, 1, 1, 1,
				 GridBagConstraints.NORTHWEST,
				 GridBagConstraints.BOTH, new Insets(2, 2, 2, 2),
				0, 0));
		printPanel.add(leftPanel[1], new GridBagConstraints(0, 1, 1, 1, 0, 0,
				 GridBagConstraints.NORTHWEST,
				 GridBagConstraints.BOTH, new Insets(2, 2, 2, 2),
				0, 0));
		printPanel.add(inputPanel, new GridBagConstraints(1, 1, 1, 1, 1, 0,
				 GridBagConstraints.NORTHWEST,
				 GridBagConstraints.BOTH, new Insets(2, 2, 2, 2),
				0, 0));

		// 全体レイアウト
		setLayout(new GridBagLayout());
		add(printPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1,
				 GridBagConstraints.NORTHWEST,
				 GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
				0, 0));
	}

	/**
	 * アクションコマンドを受け取る<br>
	 * アクションイベントを取得し、実行コマンド文字列によって実行を変える。<br>
	 * 
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// Holding the shared sync object means only one action on the device runs at a time.
		synchronized (getSyncObject()) {
			// Windowが隠されたときはリターンする
			if (!parent.isVisible()) {
				return;
			}
		    String actionCommand = e.getActionCommand();

			// Stores the window's close behavior so it can be restored after the action; until
			// then the window ignores close requests and its close button is disabled.
			int defaultClose = parent.getDefaultCloseOperation();
			setCloseButtonEnabled(false);
			parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

			if (actionCommand.equals("open")) {
				keyLockAction(UNLOCK);
			} else if (actionCommand.equals("close")) {
				keyLockAction(LOCK);
			} else if (actionCommand.equals("status")) {
				stateButtonAction();
		    }

			setCloseButtonEnabled(true);
			parent.setDefaultCloseOperation(defaultClose);
		}
	}

	/**
	 * Only SELECTED events are handled, because switching radio buttons also fires a DESELECTED
	 * event for the other button.
	 */
	public void itemStateChanged(ItemEvent e) {
		int statechange=e.getStateChange();
		if (statechange == ItemEvent.SELECTED) {
			itemEnableMode();
		}
	}

	private void itemEnableMode() {
		if (radiobutton[0].isSelected()) { //キーコード
			textField[1].setEditable(false);
			textField[1].setText("");
			textField[1].setBackground(Color.lightGray);
			textField[0].setEditable(true);
			textField[0].setBackground(Color.white);
			textField[0].setText(codeTextBack);
			if (null != keyFilePanel) {
				//キーファイル入力画面をDisable
				fileTextBack = keyFilePanel.getText();
				keyFilePanel.setText("");
				keyFilePanel.setPanelEnabled(false);
				// Locking is allowed only in key-code mode.
				button[1].setEnabled(true);
			}
		} else { //キーファイル指定
			codeTextBack = textField[0].getText();
			textField[0].setEditable(false);
			textField[0].setText("");
			textField[0].setBackground(Color.lightGray);
			textField[1].setEditable(true);
			textField[1].setBackground(Color.white);
			if (null != keyFilePanel) {
				keyFilePanel.setText(fileTextBack);
				keyFilePanel.setPanelEnabled(true);
				// Disabling lock here means keyLockAction never sees LOCK combined with a key file
				// from the UI.
				button[1].setEnabled(false);
			}
		}
	}

	/**
	 * オンラインヘルプキーを返却<br>
	 * 
	 * @return ""
	 */
	public String getHelpKey() {
		return "";
	}

	/**
	 * パネルのタイトルを返却<br>
	 * 
	 * @return Options
	 */
	public String getTitle() {
		return "Options"; //英語対応
	}

	/**
	 * 画面の再描画を行う<br>
	 */
	public void reset() {
    	// Backups are cleared first, so the itemEnableMode call below restores empty text and
    	// nothing left over from an earlier session.
    	codeTextBack = "";
    	fileTextBack = "";
		textField[0].setText("");
		textField[1].setText("");
		keyFilePanel.setText("");
		jsp.getVerticalScrollBar().setValue(0);
        unlockOptions = new int[50];
		// itemEnableMode is also called directly, because setSelected on an already selected
		// button fires no ItemEvent.
		radiobutton[0].setSelected(true);
		itemEnableMode();

		//リスト再描画
		redrawList();
	}

	/**
	 * テーブルの値を設定<br>
	 */
	private void redrawList() {
		// Each redraw fetches the options again; unlockOptions holds indices into this same array,
		// so the two must be refreshed together.
		option = dfu.getAllInfo().getOptions();

		// まず表示するオプション数を取得する
		int rows = 0;
		// The first pass only counts rows so that rowData can be sized exactly; the second pass
		// fills it.
		for (int i = 0; i < option.length; i++) {
			if (option[i].getOpenOption() == 1) {
				rows++;
			}
		}

		int index = 0;
		// テーブルモデルを作成する
		String[][] rowData = new String[rows][3];
		for (int i = 0; i < option.length; i++) {
			String option_name = option[i].getNameOption();
			String status = null;
    		// Capacity and status are computed for every option, but only those with open flag 1
    		// are stored.
    		String capacity = option[i].getLicense().getLicenseCapcityString();
			// 有効/無効ステータス文字列を取得する
			if (option[i].getEnableOption() == 0) {
				status = DiskArrayUtility.getLabelStr("DISABLE_OPT"); //英語対応
			} else {
				status = DiskArrayUtility.getLabelStr("ENABLE_OPT"); //英語対応
			}
			if (option[i].getOpenOption() == 1) {
				option_name = StringTools.fitLength(option_name, TITLE_MAX_LENGTH,
						3);
				rowData[index][0] = option_name;
				rowData[index][1] = capacity;
				rowData[index][2] = status;
				// For open flags [1, 0, 1], rows is 2 and unlockOptions starts [0, 2], so table
				// row 1 refers to option[2].
				unlockOptions[index++] = i;
			}
		}
		
		// オプションリストの表示
		DefaultTableModel model = createModel(rowData, rows);
		
		// Setting a new model rebuilds the table's columns, so createTable must reapply widths and
		// the renderer after every redraw.
		table.setModel(model);
		
		// cell幅を設定する
		createTable();
	}

	/**
	 * オプションリストの表示の属性(cell幅など)設定を行う<br>
	 */
	public void createTable() {
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		
		// 1行のみ選択を可能に設定
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowSelectionAllowed(true);

		//表のcellを作成する
		DefaultTableCellRenderer cr = new DefaultTableCellRenderer();
		TableColumnModel cm = table.getColumnModel();

		//オプション名
		cm.getColumn(0).setPreferredWidth(350);
		//サイズ
		TableColumn tc = cm.getColumn(1);
		tc.setPreferredWidth(130);
		// Only the capacity column gets this right-aligned renderer; the other columns keep the
		// default renderer.
		tc.setCellRenderer(cr);
		cr.setHorizontalAlignment(SwingConstants.RIGHT);
		//状態
		cm.getColumn(2).setPreferredWidth(80);
        
		table.setRowHeight(20);

		// With auto-resize off, the preferred widths 350 + 130 + 80 = 560 pixels are kept, and a
		// narrower view scrolls instead of squeezing the columns.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getTableHeader().setResizingAllowed(true);
		table.getTableHeader().setReorderingAllowed(false);
	}
	
	/**
	 * オプションリスト用のデータモデル。セルの値を設定する<br>
	 * 
	 * @param o String[][] セルの設定を行う値
	 * @param size 行数
	 * @return model
	 */
	public DefaultTableModel createModel(String[][] o, int size) {
		// The model is created with size rows and then filled cell by cell from o, so size is
		// expected to equal o.length.
		DefaultTableModel model = new DefaultTableModel(size, 3) {
			public boolean isCellEditable(int row, int col) {
				// 全セル編集不可
				return false;
			}
		};

		String[] sarr = new String[] { //英語対応
		DiskArrayUtility.getLabelStr("OPTION_NAME"), //英語対応
		DiskArrayUtility.getLabelStr("OPTION_LIST_PERMITTED_VOLUMES"),
		DiskArrayUtility.getLabelStr("STATUS") //英語対応
		};
		model.setColumnIdentifiers(sarr);
		for (int j = 0; j < o.length; j++) {
			for (int i = 0; i < o[j].length; i++) {
				model.setValueAt(o[j][i], j, i);
			}
		}
		return model;
	}

	/**
	 * 有効/無効ボタン押下時のアクション<br>
	 */
	public void stateButtonAction() {
		// The selected row is translated through unlockOptions, for example row 1 to option index
		// 2 in the redrawList example.
		int index = table.getSelectedRow();
		String option_name = null;
		if (index != -1) {
			code = unlockOptions[index];
			option_name = option[code].getNameOption();
		}
		if (index == -1) {
			//メッセージ
			MessageDialog.displayError(parent, "SELECT_OPTION"); //英語対応
			return;
		}
		// 選択されたオプションのステータスを取得する。
		if (option[code].getEnableOption() == 0) {
			enableMode = 0;
		} else {
			enableMode = 1;
		}

		int ret = 0;
		//メッセージ表示でNGが押下された場合、returnする。
		if (enableMode == 1) {
			ret = MessageDialog.inquiry(parent, DiskArrayUtility
					.getConfirmStr("DISABLE_SET")); //英語対応
			enableMode = 0;
		} else {
			ret = MessageDialog.inquiry(parent, DiskArrayUtility
					.getConfirmStr("ENABLE_SET")); //英語対応
			enableMode = 1;
		}
		// An inquiry result of 0 is treated as a refusal, and nothing is changed.
		if (ret == 0) {
			return;
		}
		//オプションステート変更フラグ
		isOpenProcess = false;
		callAPI();
		redrawList();
	}

	/**
	 * 入力されたキーコード、もしくはキーファイルを使用して解除を行う<br>
	 * アクションコマンドがOPENの場合、解除。CLOSEの場合ロック。<br>
	 * 
	 * @param mode ロックモード
	 */
	public void keyLockAction(int mode) {
		// The mode is kept in the field because okPressed, endAPI and getRebootString read it
		// after this method returns.
		this.mode = mode;
		boolean file = false;
		if (radiobutton[0].isSelected()) {
			//キーコードを使った解除の場合
			kind = 0;
		} else {
			//キーファイルを使用した解除の場合
			kind = 1;
		}
		if (kind == 0) {
			//キーコードの文字列を取得
			path = textField[0].getText();
			// Only key codes of 16 or 48 characters pass; an empty field shows a separate error.
			if (path != null && path.length() != 0) {
				//キーコードの文字数整合性チェック
				if (!checkKeycodeLength(path.length())) {
					//有効な文字列ではありません。
					MessageDialog.displayError(parent, "INVALID_DATA");
					return;
				}
			} else {
				//キーコードが未入力のエラー
				MessageDialog.displayError(parent, "ERR_KEYCODE"); //英語対応
				return;
			}
		} else {
			//キーファイル指定の場合
			try {
				// If reading the file input throws, the method returns without showing its own
				// message.
				path = keyFilePanel.getInputFile(true);
			} catch (Exception ex) {
				return;
			}
			if (path.equals("")) {
				//未入力チェック
				//キーファイルが選択/入力されていません。
				MessageDialog.displayError(parent, "NO_SET_FILE_P"); //英語対応
				return;
			}
			// file is true only for unlocking with a key file, which uses the separate unlock
			// procedure below.
			if (UNLOCK == mode) {
				file = true;
			}
		}
		int ret = 0;
		if (mode == LOCK) {
			ret = MessageDialog.inquiry(parent, DiskArrayUtility
					.getConfirmStr("CONFIRM_CLOSE")); //英語対応
		} else if (!file) {
			ret = MessageDialog.inquiry(parent, DiskArrayUtility
					.getConfirmStr("CONFIRM_OPEN")); //英語対応
		} else {
			// A key-file unlock needs no confirmation here, so ret is forced to 1 to continue.
			ret = 1;
		}
		if (ret == 0) {
			return;
		}
		//オプション開閉フラグ
		isOpenProcess = true;
		// A key-file unlock runs LicenseKeyFileUnlockProc; every other case goes through callAPI
		// using kind, mode and path.
		if (file) {
			unlockWithFile();
		} else {
			callAPI();
		}
		//パネル再描画
		if (kind == 0) {
			// The key code is cleared after every attempt that reaches this point, whatever the
			// outcome.
			textField[0].setText("");
		}
		redrawList();
	}

	/**
	 * キーファイルを使用したオプションのロック解除を行う。<br>
	 */
	private void unlockWithFile() {
		DiskArrayUtility.putAppLog("[LicenseKey] Unlock with Key File.");

        // uFrame is null when the parent is not a ParamTabDialog.
        UnitDetailFrameBase uFrame = getUnitDetailFrame();

		LicenseKeyFileUnlockProc proc = new LicenseKeyFileUnlockProc(parent,
				dfu, uFrame, path);
		proc.start();

		// reset runs only when the procedure was not canceled; keyLockAction redraws the list
		// afterwards in either case.
		if (!proc.isCanceled()) {
			reset();
		}
	}

	/**
	 * 終了メッセージを表示<br>
	 */
	public void endAPI() {

		// The message follows the recorded operation: lock or unlock for open processing,
		// otherwise the option-setting message.
		if (isOpenProcess) {
			if (this.mode == LOCK) {
				MessageDialog.display(parent, DiskArrayUtility
						.getConfirmStr("END_LOCK")); //英語対応
			} else {
				MessageDialog.display(parent, DiskArrayUtility
						.getConfirmStr("END_UNLOCK")); //英語対応
			}
		} else {
			MessageDialog.display(parent, DiskArrayUtility
					.getConfirmStr("SETEND_OPTION")); //英語対応
		}
	}

	/**
	 * 何もしない<br>
	 */
	public void runAPI() throws DiskArrayException {

	}

	/**
	 * オプションのロック/ロック解除、または有効/無効の設定を実際に行う<br>
	 * 
	 * @param toBeWriteFlash UNUSED
	 * @return APIがリブートを必要にするものだったらtrue
	 */
	public boolean okPressed(boolean toBeWriteFlash) throws DiskArrayException {
		// Like actionPerformed, this blocks window closing while the device call runs and restores
		// it afterwards.
		int defaultClose = parent.getDefaultCloseOperation();
		parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setCloseButtonEnabled(false);

		// isOpenProcess decides which device call runs: true passes kind, mode and path to
		// setOptionOpen, and false passes code and enableMode to setOptionEnabled.
		if (isOpenProcess) {
			DiskArrayUtility.putAppLog("option : option opening/shutting");
			isNeedReboot = (dfu.getAllInfo().setOptionOpen(kind, mode, path));
		} else {
			DiskArrayUtility.putAppLog("option : option enabled/disabled");
			isNeedReboot = (dfu.getAllInfo()).setOptionEnabled(code,
					enableMode);
		}
		try {
			// Device data is fetched again so the next redrawList shows the new states; a failure
			// is reported as DiskArrayException code 45312.
			dfu.regetAllInfo();
		} catch (DiskArrayException e3) {
			throw new DiskArrayException(45312);
		}

		setCloseButtonEnabled(true);
		parent.setDefaultCloseOperation(defaultClose);

		return isNeedReboot;
	}

	/**
	 * ApplyやOKやCancelが使用できるか否かを返却<br>
	 * 
	 * @return true:CANCELやApply、OKを使用しない、false:使用する
	 */
	public boolean needApply() {
		// Returning false tells the dialog not to use Apply, OK or Cancel for this panel.
		return false;
	}

	/**
	 * サポートするか否かを示す。<br>
	 * 
	 * @return DF600かつ英語モードの場合true
	 */
	public boolean isSupport() {
	    // The panel is offered only when the device type code is 3 and the application runs in
	    // English mode.
	    if (dfu.getDFType() != 3) {
	    	return false;
	    }
    	
    	//英語モード時のみ対応
    	if(!ConmanMode.isEnglishMode()){
    		return false;
    	}
    	
		return true;
	}

	/**
	 * 終了メッセージ文字列を返す<br>
	 * 
	 * @return 処理に応じた終了メッセージ文字列
	 */
	public String getRebootString() {
		// Chooses the same message as endAPI, based on isOpenProcess and mode.
		String message = null;
		if (isOpenProcess) {
			if (this.mode == LOCK) {
				message = DiskArrayUtility.getConfirmStr("END_LOCK"); //英語対応
			} else {
				message = DiskArrayUtility.getConfirmStr("END_UNLOCK"); //英語対応
			}
		} else {
			message = DiskArrayUtility.getConfirmStr("SETEND_OPTION"); //英語対応
		}
		return message;
	}

	/**
	 * キーコードの文字数が整合しているかどうかを判定する。<br>
	 * 
	 * @param length キーコードの文字列長
	 * @return 整合する場合、true、整合しない場合、false
	 */
	private boolean checkKeycodeLength(int length) {
		boolean result = false;
		//文字数の整合性判定
		if ((16 == length) || (48 == length)) {
			result = true;
		}
		return result;
	}

    public UnitDetailFrameBase getUnitDetailFrame() {
        UnitDetailFrameBase uFrame = null;
        // Any other parent type yields null, which is passed on to LicenseKeyFileUnlockProc.
        if (parent instanceof ParamTabDialog) {
            uFrame = ((ParamTabDialog)parent).getUFrame();
        }
        return uFrame;
    }
    
}
