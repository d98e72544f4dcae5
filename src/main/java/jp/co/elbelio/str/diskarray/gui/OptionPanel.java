/*
 * Builds and runs a Swing tab that lists the disk array's open options in a table. From it the
 * user can open or close an option lock with a key code (or a directory path), or switch a listed
 * option between enabled and disabled. The layout, table columns and table model each branch on
 * dfu.getDFType(): type 3 gets a three-column table with a license-capacity column and the
 * directory choice disabled, and other types get a two-column table. actionPerformed routes button
 * clicks to keyLockAction or stateButtonAction, which validate and confirm the request, store it
 * in fields (isOpenProcess, kind, mode, path, or code and enableMode), call callAPI and then
 * redraw the table. okPressed reads those same fields to issue setOptionOpen or setOptionEnabled,
 * then reloads all array info; unlockOptions maps each table row back to its index in option[].
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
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
 * オプションのコントロールパネルです。
 */
public class OptionPanel extends ParamPanel implements ActionListener,
														ItemListener {
	/**
	 * Index 0 is the key code choice and index 1 the directory choice; both share one ButtonGroup,
	 * so selecting one clears the other.
	 */
	private JRadioButton radiobutton[];			// ラジオボタン
	/**
	 * Paired by index with radiobutton; itemEnableMode makes only the field of the selected button
	 * editable.
	 */
	private JTextField textField[];				// キーコード/ディレクトリ入力欄
	/**
	 * Index 0 sends action command "open" (UNLOCK) and index 1 sends "close" (LOCK).
	 */
	private JButton button[];					// OPEN LOCK，CLOSE LOCKボタン
	private JButton statusbutton;				// ENABLED/DISABLEDを切り替えるボタン
	/**
	 * Reloaded from dfu.getAllInfo() on every redrawList, so it reflects the latest state once
	 * okPressed has called regetAllInfo.
	 */
	private Option option[] = null;				// オプション情報
	/**
	 * Entry r holds the option[] index shown in table row r. For example, if options 0 and 2 are
	 * open and option 1 is not, rows 0 and 1 map to 0 and 2.
	 */
	private int unlockOptions[] = null;			// アンロックオプション一覧
	private JTable table;						// オプション一覧のテーブル
	private CScrollPane jsp;
	/**
	 * Selects which API call okPressed makes and which message endAPI and getRebootString produce.
	 */
	private boolean isOpenProcess = false;		// OPEN/CLOSE処理ならばtrue，Enable/Disable処理ならばfalse
	/**
	 * Passed to StringTools.fitLength for each option name placed in a table row.
	 */
	private int TITLE_MAX_LENGTH = 32;			// オプション名の長さ
	/**
	 * 0 means key code and 1 means directory; it is passed unchanged to setOptionOpen.
	 */
	private int kind;							// 動作（キーコード/ディレクトリ指定）
	/**
	 * Holds UNLOCK (1) or LOCK (0), as set by keyLockAction.
	 */
	private int mode;							// 状態（OPEN/CLOSE）
	private String path = null;					// パス
	/**
	 * Set from unlockOptions[selected row] in stateButtonAction and passed to setOptionEnabled.
	 */
	private int code = 0;						// オプションコード（option[]へのインデックスのようなもの）
	/**
	 * After stateButtonAction this holds the target state, the opposite of the current one: 1
	 * means enable and 0 means disable.
	 */
	private int enableMode;						// Enable/Disableモード
	/**
	 * Result of setOptionOpen or setOptionEnabled; okPressed returns it.
	 */
	private boolean isNeedReboot = false;		// リブートすべきか
	/**
	 * Values passed as mode to setOptionOpen and compared in endAPI and getRebootString.
	 */
	private final int UNLOCK = 1;
	private final int LOCK = 0;


	/**
	 * レイアウトの初期化
	 */
	public void layoutInit() {
		// Type 3 gets the GridBag layout with caption labels; every other type value gets the
		// two-row grid layout.
		if (dfu.getDFType() == 3) {
			layoutInitDF600();
		} else {
			layoutInitDF500();
		}
		// Must follow the layout call, because reset uses textField, jsp and radiobutton, which
		// the layout methods create.
		reset();
	}


	/**
	 * レイアウトの初期化(DF500用)
	 */
	private void layoutInitDF500() {
		// Local panels: upperPanel holds the table and status button, up1 holds the radio buttons,
		// text fields and lock buttons.
		JPanel upperPanel, parent, lowerPanel, buttonPanel, up1;
		upperPanel = new JPanel();		// テーブルのパネル
		parent = new JPanel();			// keycode or dir
		lowerPanel = new JPanel();		// ラジオボタン
		up1 = new JPanel();				// 下段（入力枠とボタン）
		buttonPanel = new JPanel();		// ボタン

		// ラジオボタン
		radiobutton = new JRadioButton[2];

		// テキストフィールド
		textField = new CTextField[2];

		// ボタン
		button = new CButton[2];

		radiobutton[0] = new CRadioButton(
				DiskArrayUtility.getLabelStr("KEY_CODE"));
		radiobutton[1] = new CRadioButton(
				DiskArrayUtility.getLabelStr("DIRECTORY"));
		textField[0] = new CTextField();
		textField[1] = new CTextField();
		button[0] = new CButton(
				DiskArrayUtility.getLabelStr("OPEN_LOCK"));
		button[1] = new CButton(
				DiskArrayUtility.getLabelStr("CLOSE_LOCK"));
		statusbutton = new CButton(
				DiskArrayUtility.getLabelStr("OP_CHANGE"));

		// These action command strings must match the ones actionPerformed compares against, or a
		// click does nothing.
		statusbutton.setActionCommand("status");
		statusbutton.addActionListener(this);
		button[0].setActionCommand("open");
		button[1].setActionCommand("close");
		button[0].addActionListener(this);
		button[1].addActionListener(this);
		// A radio selection change re-runs itemEnableMode through itemStateChanged.
		radiobutton[0].addItemListener(this);
		radiobutton[1].addItemListener(this);

		// 各コンポーネントのレイアウト
		final GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component. GridBagLayout.setConstraints
		// stores a copy, so later edits to c do not move components already placed. The same
		// gridbag instance serves both upperPanel and up1.
		final GridBagConstraints c = new GridBagConstraints();

		// さらにその中に配置するための、初期配置の指定
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 1.0;

		// 上下2段の配置
		setLayout(new GridLayout(2, 1, 5, 0));
		upperPanel.setLayout(gridbag);
		up1.setLayout(gridbag);
		lowerPanel.setLayout(new GridLayout(2, 1, 5, 5));
		parent.setLayout(new GridLayout(2, 1, 5, 5));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		// パネルの背景色を設定する
		upperPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		up1.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		lowerPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		parent.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		buttonPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// コンポーネントの背景色を設定する（テキストフィールド以外）
		radiobutton[0].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		radiobutton[1].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// ボタンのサイズを合わせる
		button[1].setPreferredSize(button[0].getPreferredSize());

		// ラジオボタンをまとめるグループ作成
		final ButtonGroup radioGroup = new ButtonGroup();
		radioGroup.add(radiobutton[0]);
		radioGroup.add(radiobutton[1]);

		//---- オプションリストのテーブル作成と配置
		JPanel tablePanel = new JPanel();
		// テーブルのレイアウトをBorderLayoutに設定
		tablePanel.setLayout(new BorderLayout());

		table = new CTable();
		// Kept as a field so reset can scroll the table back to the top.
		jsp = new CScrollPane(table);
		// テーブル右側のスクロールバーは必要な時のみ表示する
		jsp.setVerticalScrollBarPolicy(
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		// テーブルサイズの調整
		jsp.setMinimumSize(new Dimension(500, 95));

		// 背景色を白に
		tablePanel.setBackground(Color.white);
		tablePanel.add(jsp);
		//--------------------------------------------

		//----テーブルとステートボタンの配置
		c.insets = new Insets(4, 4, 4, 0);
		// The table takes no extra width; the status button that follows has weightx 1 and sits at
		// the lower left beside it.
		c.weightx = 0.0;
		gridbag.setConstraints(tablePanel, c);
		upperPanel.add(tablePanel);
		c.insets = new Insets(10, 10, 15, 0);
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.weightx = 1.0;
		gridbag.setConstraints(statusbutton, c);
		upperPanel.add(statusbutton);

		// ステートボタンが邪魔していた部分を埋める余白用パネル
		JPanel emptyPanel = new JPanel();
		emptyPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		// Fills the horizontal space to the right of the status button in the same row.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.0;
		gridbag.setConstraints(emptyPanel, c);
		upperPanel.add(emptyPanel);

		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5, 5, 0, 0);
		gridbag.setConstraints(lowerPanel, c);
		up1.add(lowerPanel);
		//up1でテーブル下半分に配置するコンポーネント類表示制御
		c.weightx = 1.0;
		c.insets = new Insets(10, 5, 0, 20);
		c.fill = GridBagConstraints.HORIZONTAL;
		// REMAINDER ends the row after the text fields, and because c keeps it, buttonPanel goes
		// on its own new row below the radio buttons and fields.
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(parent, c);
		up1.add(parent);
		c.insets = new Insets(5, 5, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTH;
		gridbag.setConstraints(buttonPanel, c);
		up1.add(buttonPanel);

		c.fill = GridBagConstraints.NONE;
		// GridLayout fills in the order components are added, so radio button k sits in the same
		// row as text field k.
		lowerPanel.add(radiobutton[0]);
		lowerPanel.add(radiobutton[1]);
		parent.add(textField[0]);
		parent.add(textField[1]);
		buttonPanel.add(button[0]);
		buttonPanel.add(button[1]);
		//---------------------------------------

		//----- 全体のパネルを作ってみる
		String[] titles = new String[2];
		titles[0] = DiskArrayUtility.getLabelStr("OPTION_LIST");
		titles[1] = DiskArrayUtility.getLabelStr("SELECT_OPTION");
		Component[] components = new Component[2];
		components[0] = upperPanel;
		components[1] = up1;
		// The title at index k is passed together with the component at index k.
		MakeTablePanel mtp = new MakeTablePanel();
		JPanel shallPanel = mtp.makeTable(titles, components);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 0, 0);
		gridbag.setConstraints(shallPanel, c);
		add(shallPanel);

		// 上下レイアウトの調整用
		add(new JPanel());
		//---------------------------------
	}

	/**
	 * レイアウトの初期化(DF600用)
	 * 入力枠などのレイアウトが異なる
	 */
	private void layoutInitDF600() {
		JPanel upperPanel, parent, lowerPanel, buttonPanel, up1;
		upperPanel = new JPanel();		// テーブルのパネル
		parent = new JPanel();			// keycode or dir
		lowerPanel = new JPanel();		// ラジオボタン
		up1 = new JPanel();				// 下段（入力枠とボタン）
		buttonPanel = new JPanel();		// ボタン

		// ラジオボタン
		radiobutton = new JRadioButton[2];

		// テキストフィールド
		textField = new CTextField[2];

		// ボタン
		button = new CButton[2];

		radiobutton[0] = new CRadioButton(
				DiskArrayUtility.getLabelStr("KEY_CODE"));
		radiobutton[1] = new CRadioButton(
				DiskArrayUtility.getLabelStr("DIRECTORY"));
		textField[0] = new CTextField();
		textField[1] = new CTextField();
		button[0] = new CButton(
				DiskArrayUtility.getLabelStr("OPEN_LOCK"));
		button[1] = new CButton(
				DiskArrayUtility.getLabelStr("CLOSE_LOCK"));
		statusbutton = new CButton(
				DiskArrayUtility.getLabelStr("OP_CHANGE"));

		statusbutton.setActionCommand("status");
		statusbutton.addActionListener(this);
		button[0].setActionCommand("open");
		button[1].setActionCommand("close");
		button[0].addActionListener(this);
		button[1].addActionListener(this);
		radiobutton[0].addItemListener(this);
		radiobutton[1].addItemListener(this);

		// 各コンポーネントのレイアウト
		final GridBagLayout gridbag = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();

		// さらにその中に配置するための、初期配置の指定
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 1.0;

		// The layout of this panel itself is set only at the end, before shallPanel is added.
		upperPanel.setLayout(gridbag);
		up1.setLayout(gridbag);

		// 下段内部のパネルのレイアウト設定
		lowerPanel.setLayout(new GridLayout(2, 1, 5, 5));
		parent.setLayout(new GridLayout(2, 1, 5, 5));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		// パネルの背景色を設定する
		upperPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		parent.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		lowerPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		up1.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		buttonPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// コンポーネントの背景色を設定する（テキストフィールド以外）
		radiobutton[0].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		radiobutton[1].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// ボタンのサイズを合わせる
		button[1].setPreferredSize(button[0].getPreferredSize());

		// ラジオボタンをまとめるグループ作成
		final ButtonGroup radioGroup = new ButtonGroup();
		radioGroup.add(radiobutton[0]);
		radioGroup.add(radiobutton[1]);

		//---- オプションリストのテーブル作成と配置 ----
		JPanel tablePanel = new JPanel();
		// テーブルのレイアウトをBorderLayoutに設定
		tablePanel.setLayout(new BorderLayout());

		table = new CTable();
		jsp = new CScrollPane(table);
		// テーブル右側のスクロールバーは必要な時のみ表示する
		jsp.setVerticalScrollBarPolicy(
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		// テーブルサイズの調整
		jsp.setMinimumSize(new Dimension(500, 250));

		// 背景色を白に
		tablePanel.setBackground(Color.white);
		// The table is then placed at column 0 with weights 1 and fill BOTH, so it takes spare
		// space; the status button at column 1 has weightx 0 and anchors at the lower left.
		tablePanel.add(jsp);
		//--- テーブルとステータスボタンの配置 ---
		// テーブル
		upperPanel.add(
				tablePanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						, GridBagConstraints.NORTHWEST
						, GridBagConstraints.BOTH,
						new Insets(4, 4, 4, 0), 0, 0));
		// ボタン
		upperPanel.add(
				statusbutton,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
						, GridBagConstraints.SOUTHWEST
						, GridBagConstraints.NONE,
						new Insets(10, 4, 10, 4), 0, 0));
		//--------------------------------------------

		c.fill = GridBagConstraints.NONE;
		// The lower section uses the same reused-constraints sequence as the other layout: radio
		// buttons and fields share a row, and the buttons go on the next one.
		c.weightx = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5, 5, 0, 0);
		gridbag.setConstraints(lowerPanel, c);
		up1.add(lowerPanel);
		c.weightx = 1.0;
		c.insets = new Insets(10, 5, 0, 20);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(parent, c);
		up1.add(parent);
		c.insets = new Insets(5, 5, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTH;
		gridbag.setConstraints(buttonPanel, c);
		up1.add(buttonPanel);

		c.fill = GridBagConstraints.NONE;
		lowerPanel.add(radiobutton[0]);
		lowerPanel.add(radiobutton[1]);
		parent.add(textField[0]);
		parent.add(textField[1]);
		buttonPanel.add(button[0]);
		buttonPanel.add(button[1]);

		// Caption labels for the two rows: white text on the dark background, placed top-left.
		CLabel captions[] = new CLabel[2];
		captions[0] = new CLabel(DiskArrayUtility.getLabelStr("OPTION_LIST"));
		captions[1] = new CLabel(DiskArrayUtility.getLabelStr("SELECT_OPTION"));
		for (int i = 0; i < captions.length; i++) {
			captions[i].setOpaque(true);
			captions[i].setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
			captions[i].setForeground(Color.white);
			captions[i].setVerticalAlignment(SwingConstants.TOP);
			captions[i].setHorizontalAlignment(SwingConstants.LEFT);
		}

		//----- 全体のパネルを作ってみる
		JPanel leftCaption[] = new JPanel[2];
		for (int i = 0; i < leftCaption.length; i++) {
			leftCaption[i] = new JPanel(new GridBagLayout());
			leftCaption[i].add(
					captions[i],
					new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
							, GridBagConstraints.NORTHWEST,
							GridBagConstraints.NONE,
							new Insets(2, 2, 2, 9), 0, 0));
			leftCaption[i].setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		}

		// Two-by-two grid: captions sit in column 0 with weightx 0 and content in column 1 with
		// weightx 1. Row 0 has weighty 1 and row 1 has weighty 0, so extra height goes to the
		// table row.
		JPanel shallPanel = new JPanel(new GridBagLayout());
		shallPanel.add(leftCaption[0],
				new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
						, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(2, 2, 2, 2), 0, 0));
		shallPanel.add(upperPanel,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
						, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(2, 2, 2, 2), 0, 0));
		shallPanel.add(leftCaption[1],
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(2, 2, 2, 2), 0, 0));
		shallPanel.add(up1,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
						, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(2, 2, 2, 2), 0, 0));

		setLayout(new GridBagLayout());
		// After this, the directory radio button is disabled; reset depends on that to select the
		// key code button for this type.
		add(shallPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						, GridBagConstraints.NORTHWEST
						, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
		//---------------------------------

		// ディレクトリ指定は使用しないのでラジオボタン無効化
		radiobutton[1].setEnabled(false);
	}


	/**
	 * ボタン押下時の動作
	 * sync修飾子は排他。OPEN-LOCK動作が終了するまで他のコマンドを受け付けない
	 */
	public void actionPerformed(ActionEvent e) {
		// 他の動作中は実行できない
		synchronized (getSyncObject()) {
			// The handler ignores events while the owning window is hidden. The whole handler runs
			// while holding getSyncObject(), so other code locking that object waits.
			if (!parent.isVisible()) {
				return;
			}

			String act = e.getActionCommand();

			// ボタンを無効にし，全体のウインドウを閉じられないようにする
			int oldval = parent.getDefaultCloseOperation();
			// The saved close operation is restored after dispatch, so the window cannot be closed
			// while a dialog or API call is in progress.
			setCloseButtonEnabled(false);
			parent.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			// "open" maps to UNLOCK, "close" to LOCK and "status" to an enable/disable toggle; any
			// other command only disables and re-enables the close controls.
			if (act.equals("open")) {
				keyLockAction(UNLOCK);
			} else if (act.equals("close")) {
				keyLockAction(LOCK);
			} else if (act.equals("status")) {
				stateButtonAction();
			}
			// ボタンを有効にし，全体のウインドウを閉じられるようにする
			setCloseButtonEnabled(true);
			parent.setDefaultCloseOperation(oldval);
		}
	}

	/**
	 * ラジオボタンを押下した時の変更
	 */
	public void itemStateChanged(ItemEvent e) {
		itemEnableMode();
	}

	/**
	 * ラジオボタンの状態によるテキストエリアの使用可否
	 */
	private void itemEnableMode() {
		// The selected choice's field turns white and editable; the other is cleared, grayed and
		// made read-only, so only one input ever holds text.
		if (radiobutton[0].isSelected()) {
			textField[1].setEditable(false);
			textField[1].setText("");
			textField[1].setBackground(Color.lightGray);
			textField[0].setEditable(true);
			textField[0].setBackground(Color.white);
		} else {
			textField[0].setEditable(false);
			textField[0].setText("");
			textField[0].setBackground(Color.lightGray);
			textField[1].setEditable(true);
			textField[1].setBackground(Color.white);
		}
	}

	/**
	 * ヘルプキーを返す
	 */
	public String getHelpKey() {
		// No help key is supplied for this tab.
		return "";
	}

	/**
	 * タブのタイトルを返す
	 */
	public String getTitle() {
		return "Options";
	}

	/**
	 * Returns the tab to its initial state: empty inputs, table scrolled to the top, a default
	 * radio choice and a freshly loaded option list.
	 */
	public void reset() {
		// テキストフィールドのクリア
		textField[0].setText("");
		textField[1].setText("");

		// テーブルのスクロールバーを先頭に戻す
		jsp.getVerticalScrollBar().setValue(0);

		// オプション状態テーブルの再描画
		unlockOptions = new int[50];
		// For type 3 the directory button is disabled, so the key code button is chosen; other
		// types default to directory.
		if (radiobutton[1].isEnabled()) {		// DF600では常に[0]
			radiobutton[1].setSelected(true);
		} else {
			radiobutton[0].setSelected(true);
		}
		// Called explicitly because setSelected fires an item event only when the state actually
		// changes.
		itemEnableMode();
		redrawList();
	}

	/**
	 * テーブルにオプションリストを描画する
	 */
	private void redrawList() {
		if (dfu.getDFType() == 3) {
			redrawListDF600();
		} else {
			redrawListDF500();
		}
	}

	/**
	 * テーブルにオプションリストを描画する
	 * アンロックオプションのみ
	 */
	private void redrawListDF500() {
		// Two passes over option[]: the first counts options whose open flag is 1 to size data,
		// and the second fills the rows.
		option = dfu.getAllInfo().getOptions();
		String data[][];
		int i, j, cnt;

		j = 0;
		for (i = 0; i < option.length; i++) {
			if (option[i].getOpenOption() == 1) {
				j++;
			}
		}
		data = new String[j][2];

		cnt = 0;
		for (i = 0; i < option.length; i++) {
			String optionName = option[i].getNameOption();
			String status = null;

			// The status label comes from the enable flag: 0 shows disabled and any other value
			// shows enabled.
			if (option[i].getEnableOption() == 0) {
				status = DiskArrayUtility.getLabelStr("DISABLE_OPT");
			} else {
				status = DiskArrayUtility.getLabelStr("ENABLE_OPT");
			}

			// Only open options become rows, and cnt advances only here. With open flags [1,0,1],
			// j is 2 and unlockOptions becomes [0,2].
			if (option[i].getOpenOption() == 1) {
				optionName = StringTools.fitLength(optionName,
						TITLE_MAX_LENGTH, 3);
				data[cnt][0] = optionName;
				data[cnt][1] = status;
				unlockOptions[cnt++] = i;
			}
		}
		// Under JTable's default behavior of building columns from the model, setModel rebuilds
		// the columns, so createTable runs afterwards to reapply widths and settings.
		table.setModel(createModel(data, j));

		// テーブルの設定
		createTable();
	}

	/**
	 * テーブルにオプションリストを描画する
	 * アンロックオプションのみ
	 * 項目としてライセンス情報を表示する
	 */
	private void redrawListDF600() {
		option = dfu.getAllInfo().getOptions();
		String data[][];
		int i, j, cnt;

		j = 0;
		for (i = 0; i < option.length; i++) {
			if (option[i].getOpenOption() == 1) {
				j++;
			}
		}
		data = new String[j][3];

		cnt = 0;
		for (i = 0; i < option.length; i++) {
			String optionName = option[i].getNameOption();
			String licInfo = null;
			String status = null;

			// The license capacity string is read for every option, including ones left out of the
			// table.
			licInfo = option[i].getLicense().getLicenseCapcityString();

			if (option[i].getEnableOption() == 0) {
				status = DiskArrayUtility.getLabelStr("DISABLE_OPT");
			} else {
				status = DiskArrayUtility.getLabelStr("ENABLE_OPT");
			}

			if (option[i].getOpenOption() == 1) {
				optionName = StringTools.fitLength(optionName,
						TITLE_MAX_LENGTH, 3);
				data[cnt][0] = optionName;
				// Column order is name, license capacity, status, matching the headers set in
				// createModelDF600.
				data[cnt][1] = licInfo;
				data[cnt][2] = status;
				unlockOptions[cnt++] = i;
			}
		}
		table.setModel(createModel(data, j));

		// テーブルの設定
		createTable();
	}


	/**
	 * テーブルの各種設定のラッパ
	 * DF500と600系で処理を分ける
	 */
	public void createTable() {
		// Same type-3 split as layoutInit; it must match the column count of the model built by
		// createModel.
		if (dfu.getDFType() == 3) {
			createTableDF600();
		} else {
			createTableDF500();
		}
	}

	/**
	 * テーブルを表示。
	 * 入力条件（列の数とそのタイトル）が異なる
	 */
	private void createTableDF500() {

		// テーブルに線を表示しないようにする
		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(false);

		// 一行のみの選択設定
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// 行選択を有効に
		table.setRowSelectionAllowed(true);

		TableColumnModel tableColumnModel = table.getColumnModel();
		//---- status欄
		TableColumn col = tableColumnModel.getColumn(1);
		col.setPreferredWidth(90);
		col.setMinWidth(90);
		col.setMaxWidth(90);
		//----

		table.setRowHeight(20);

		table.sizeColumnsToFit(4);

		// 全カラムを自動リサイズ
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// ユーザーによる列の入れ替え・幅変更を禁止
		table.getTableHeader().setResizingAllowed(false);
		table.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * テーブルを表示。
	 * 入力条件（列の数とそのタイトル）が異なる
	 */
	private void createTableDF600() {

		// テーブルに線を表示する
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);

		// 一行のみの選択設定
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// 行選択を有効に
		table.setRowSelectionAllowed(true);

		// A single renderer right-aligns the license capacity column; setting the alignment after
		// attaching it still applies, because it is the same object.
		DefaultTableCellRenderer tableCellRenderer = new DefaultTableCellRenderer();

		// カラムサイズ設定
		TableColumnModel tableColumnModel = table.getColumnModel();
		//---- オプション名
		TableColumn col = tableColumnModel.getColumn(0);
		// Preferred widths total 350 + 130 + 80 = 560 pixels. With auto-resize off these widths
		// are kept, so a viewport narrower than 560 pixels needs horizontal scrolling.
		col.setPreferredWidth(350);
		//---- 保守許可容量
		col = tableColumnModel.getColumn(1);
		col.setPreferredWidth(130);
		col.setCellRenderer(tableCellRenderer);
		tableCellRenderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		//---- status欄
		col = tableColumnModel.getColumn(2);
		col.setPreferredWidth(80);
		//----

		table.setRowHeight(20);

		// 自動表示リサイズの無効化
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// ユーザーによる列の入れ替えを禁止（幅変更は可）
		table.getTableHeader().setResizingAllowed(true);
		// Columns can be resized but not reordered, so the column indexes used above stay valid.
		table.getTableHeader().setReorderingAllowed(false);
	}


	/**
	 * テーブルモデルを作成
	 * 	テーブルの編集不可
	 */
	public DefaultTableModel createModel(String data[][], int i) {
		// i is the row count to preallocate; data must have at least i rows for setValueAt to find
		// its cells.
		if (dfu.getDFType() == 3) {
			return createModelDF600(data, i);
		} else {
			return createModelDF500(data, i);
		}
	}

	/**
	 * テーブルモデルを作成
	 * 	テーブルの編集不可
	 */
	private DefaultTableModel createModelDF500(String data[][], int i) {
		// The model is created with i empty rows and 2 columns; overriding isCellEditable to
		// return false makes every cell read-only.
		DefaultTableModel model = new DefaultTableModel(i, 2) {
			public boolean isCellEditable(int x, int y) {
				return false;
			}
		};

		// 指定されたデータからカラム名記述
		String[] columns = new String[2];
		columns[0] = DiskArrayUtility.getLabelStr("OPTION_NAME");
		columns[1] = DiskArrayUtility.getLabelStr("STATUS");
		// Two identifiers keep the column count at 2, and each becomes a header label.
		model.setColumnIdentifiers(columns);

		// データ部分の記述
		int rows = data.length;
		// Copies each cell into the preallocated row of the same index.
		for (int cnt = 0; cnt < rows; cnt++) {
			int j = data[cnt].length;
			for (int x = 0; x < j; x++) {
				model.setValueAt(data[cnt][x], cnt, x);
			}
		}

		return model;
	}

	/**
	 * テーブルモデルを作成
	 * 	テーブルの編集不可
	 */
	private DefaultTableModel createModelDF600(String data[][], int i) {
		// Same scheme as the two-column model, with 3 columns for name, license capacity and
		// status.
		DefaultTableModel model = new DefaultTableModel(i, 3) {
			public boolean isCellEditable(int x, int y) {
				return false;
			}
		};

		// 指定されたデータからカラム名記述
		String[] columns = new String[3];
		columns[0] = DiskArrayUtility.getLabelStr("OPTION_NAME");
		columns[1] = DiskArrayUtility.getLabelStr("OPTION_LIST_PERMITTED_VOLUMES");
		columns[2] = DiskArrayUtility.getLabelStr("STATUS");
		model.setColumnIdentifiers(columns);

		// データ部分の記述
		int rows = data.length;
		for (int cnt = 0; cnt < rows; cnt++) {
			int j = data[cnt].length;
			for (int x = 0; x < j; x++) {
				model.setValueAt(data[cnt][x], cnt, x);
			}
		}

		return model;
	}

	/**
	 * Enable/Disableを実行する
	 */
	public void stateButtonAction() {
		// getSelectedRow returns -1 when nothing is selected; otherwise the row is mapped to its
		// option index through unlockOptions.
		int row = table.getSelectedRow();
		String optionName = null;

		if (row != -1) {
			code = unlockOptions[row];
			optionName = option[code].getNameOption();
		}

		// オプションが選択されていない場合
		if (row == -1) {
			MessageDialog.displayError(parent,
					"SELECT_OPTION");
			return;
		}

		// 選択されたオプションの現在の状態を取得
		if (option[code].getEnableOption() == 0) {
			enableMode = 0;
		} else {
			enableMode = 1;
		}

		int rc = 0;
		// 現在の状態を反転して確認ダイアログ
		if (enableMode == 1) {
			rc = MessageDialog.inquiry(parent,
					DiskArrayUtility.getConfirmStr(
							"DISABLE_SET"));
			enableMode = 0;
		} else {
			rc = MessageDialog.inquiry(parent,
					DiskArrayUtility.getConfirmStr(
							"ENABLE_SET"));
			enableMode = 1;
		}

		// An inquiry result of 0 ends the action without any API call.
		if (rc == 0) {
			return;
		}

		// APIの実行
		isOpenProcess = false;
		callAPI();

		// テーブルの再描画
		redrawList();
	}

	/**
	 * OPEN/CLOSE LOCK入力時のチェック動作
	 *
	 * @param mode OPEN(UNLOCK)/CLOSE(LOCK)
	 */
	public void keyLockAction(int mode) {
		int rc = 0;
		// Stored for okPressed and endAPI, which read it after this method returns.
		this.mode = mode;

		// キーコードかパスかを判定
		if (radiobutton[0].isSelected()) {
			kind = 0;
		} else {
			kind = 1;
		}

		//---- キーコード文字列の入力チェック
		if (kind == 0) {
			// キーコード文字列を取得
			path = textField[0].getText();

			if (path == null || path.length() == 0) {
				MessageDialog.displayError(
						parent, "ERR_KEYCODE");
				return;
			}

			// 文字数の確認
			if (!checkKeycodeLength(path.length())) {
				MessageDialog.displayError(parent, "INVALID_DATA");
				return;
			}
		} else {
			// ディレクトリ指定の場合

			// ディレクトリ文字列を取得
			path = textField[1].getText();

			// A directory is checked only for being non-empty.
			if (path == null || path.length() == 0) {
				MessageDialog.displayError(
						parent, "ERR_DIRECTORY");
				return;
			}
		}

		//---- 確認ダイアログ
		if (mode == LOCK) {
			rc = MessageDialog.inquiry(parent,
					DiskArrayUtility.getConfirmStr(
							"CONFIRM_CLOSE"));
		} else {
			rc = MessageDialog.inquiry(parent,
					DiskArrayUtility.getConfirmStr(
							"CONFIRM_OPEN"));
		}

		if (rc == 0) {
			return;
		}

		//---- API実行
		isOpenProcess = true;
		callAPI();

		//---- テーブルの再描画
		// テキストフィールドのクリア
		if (kind == 0) {
			textField[0].setText("");
		} else {
			textField[1].setText("");
		}
		redrawList();
	}

	/**
	 * 処理終了メッセージを表示する
	 */
	public void endAPI() {
		// Picks the same confirmation keys as getRebootString: END_LOCK or END_UNLOCK for lock
		// actions, SETEND_OPTION for enable/disable.
		if (isOpenProcess) {
			if (mode == LOCK) {
				MessageDialog.display(parent,
						DiskArrayUtility.getConfirmStr("END_LOCK"));
			} else {
				MessageDialog.display(parent,
						DiskArrayUtility.getConfirmStr("END_UNLOCK"));
			}
		} else {
			MessageDialog.display(parent,
					DiskArrayUtility.getConfirmStr("SETEND_OPTION"));
		}
	}

	/**
	 * 何もしない
	 */
	public void runAPI() throws DiskArrayException {
		// The work happens in okPressed instead.
		return;
	}

	/**
	 * Enabled/Disabled変更
	 * OPEN/SHUT処理
	 */
	public boolean okPressed(boolean forceUnmount) throws DiskArrayException {
		// ウインドウを閉じられないようにする
		int oldval = parent.getDefaultCloseOperation();
		// The window and close button stay disabled until the call and the refresh both finish.
		parent.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setCloseButtonEnabled(false);

		//---- OPEN/SHUT動作命令
		if (isOpenProcess) {
			DiskArrayUtility.putAppLog("option : option opening/shutting");
			// The reboot flag is the return value of setOptionOpen for the stored kind, mode and
			// path.
			isNeedReboot = dfu.getAllInfo().setOptionOpen(kind, mode, path);
		} else {
		//---- Enabled/Disabled命令
			DiskArrayUtility.putAppLog("option : option enabled/disabled");
			isNeedReboot = dfu.getAllInfo().setOptionEnabled(code, enableMode);
		}

		//---- 全体DF情報更新
		try {
			// Reloads all array info so the next redrawList shows the new option states; any
			// failure is replaced by a DiskArrayException built from a fixed code.
			dfu.regetAllInfo();
		} catch (DiskArrayException e) {
			throw new DiskArrayException(45312);
		}

		// ボタンを有効にし，全体のウインドウを閉じられるようにする
		setCloseButtonEnabled(true);
		parent.setDefaultCloseOperation(oldval);

		return isNeedReboot;
	}

	/**
	 * このパネルではApplyボタンを使用しないので
	 * 入力情報をフラッシュする必要なし
	 */
	public boolean needApply() {
		// Returning false means no input needs flushing through an Apply step.
		return false;
	}

	/**
	 * 当該画面がサポートされているDFか否か
	 * true:サポートあり
	 * false:サポートなし
	 */
	public boolean isSupport() {
		// Types below 2 are unsupported, and type 3 is unsupported in English mode; all other
		// cases are supported, such as type 2 in English mode.
		if (dfu.getDFType() < 2) {
			return false;
		}
		if (ConmanMode.isEnglishMode() && dfu.getDFType() == 3 ) {
			return false;
		}
		return true;
	}


	/**
	 * 処理終了時のメッセージ文字列
	 * OPEN/CLOSE処理かEnable/Disable処理かによって出し分ける
	 * @return 表示する文字列
	 */
	public String getRebootString() {
		String aStr = null;

		if (isOpenProcess) {
			if (mode == LOCK) {
				aStr = DiskArrayUtility.getConfirmStr("END_LOCK");
			} else {
				aStr = DiskArrayUtility.getConfirmStr("END_UNLOCK");
			}
		} else {
			// Enable/Disableでのメッセージ
			aStr = DiskArrayUtility.getConfirmStr("SETEND_OPTION");
		}

		return aStr;
	}


	/**
	 * キーコード長さ入力チェック時の判定方法
	 * @param aLen キーコードの長さ
	 * @return チェックOKの場合true / 対象外の長さの場合false
	 */
	private boolean checkKeycodeLength(int aLen) {
		boolean rc = false;
		// Type 2 accepts only 16 characters and type 3 accepts 16 or 48; every other type rejects
		// all lengths.
		switch (dfu.getDFType()) {
		case 2:
			// 16文字だけをサポートする
			if (16 == aLen) {
				rc = true;
			}
			break;
		case 3:
			// 16文字または48文字をサポートする
			if (16 == aLen
					|| 48 == aLen) {
				rc = true;
			}
			break;
		default:
		}

		return rc;
	}

}
