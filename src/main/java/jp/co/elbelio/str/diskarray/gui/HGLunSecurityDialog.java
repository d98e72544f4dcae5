/*
 * Modal dialog that edits LUN security for a disk array unit: the security check level and, for
 * each LU, which WWNs may access it. The lower table lists every defined WWN from the
 * HGLunSecurity object. The upper table lists the WWNs allowed on the LU chosen in the combo box,
 * or, under "ALL", those allowed on every LU. Add and Delete change that HGLunSecurity object at
 * once. OK then writes the check level and hands the object back to the WWNPortInfo before
 * closing; Cancel closes without the write-back.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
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
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGLunSecurity;
import jp.co.elbelio.str.diskarray.ProcessRunner;
import jp.co.elbelio.str.diskarray.WWNPortInfo;

public class HGLunSecurityDialog extends CDialog implements ActionListener,ItemListener {
	private DFUnit dfu;

	// ヘッダテーブル用
	private JRadioButton inquirycheck;
	private JRadioButton allcheck;
	private JComboBox lunocombo;

	// アクセス可能WWNテーブル表示用
	private JTable sectable;
	// セキュリティ設定WWNテーブル表示用
	private JTable secsettable;

	private JButton addbutton;
	private JButton delbutton;

	private WWNPortInfo security;

	/**
	 * Held from construction; Add and Delete mutate this object, and okAction passes it back
	 * through security.setHGLunSecurity.
	 */
	private HGLunSecurity lunsecurity;	// セキュリティ情報

	/**
	 * Rows currently shown in the upper table for a single LU; deleteAction indexes it by selected
	 * row, so it must be refreshed together with the table model.
	 */
	private String[] node1Str;		// 有効WWNテーブルListString保存用
	/**
	 * Rows of the lower table; addAction indexes it by the selected row of secsettable.
	 */
	private String[] node2Str;		// 無効WWNテーブルListString保存用
	/**
	 * Rows of the upper table while "ALL" is chosen, rebuilt by Listset; null until Listset first
	 * runs.
	 */
	private String[] allStr=null;		// 全WWNテーブルListString選択保存用

	private boolean editMode=true;

	/**
	 * Lock shared by the button handlers so that OK, Cancel, Add and Delete run one at a time.
	 */
	private Object  syncObject = new Object();

	public HGLunSecurityDialog(Dialog owner, DFUnit dfu, WWNPortInfo security,boolean editMode) {
		super(owner, true);
		this.dfu = dfu;
		this.security=security;
		this.editMode=editMode;

		// HGSecurityオブジェクト取得
		this.lunsecurity = security.getHGLunSecurity();

		// Components must exist before reset() fills the tables and radio buttons.
		layoutInit();
		reset();
	}

	public void layoutInit() {
		setSize(496,412);

		Container cp = this.getContentPane();
		cp.setLayout(new BorderLayout(5,0));

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.weightx = 1;
		gbc.weighty = 1;

		JPanel allpane = new JPanel();

		JPanel headerpane = new JPanel();
		JPanel comboheader = new JPanel();
		JPanel secpane = new JPanel();
		JPanel listpanel = new JPanel();
		JPanel listsubpanel = new JPanel();

		allpane.setLayout(gbl);
		headerpane.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		// The same GridBagLayout instance serves allpane, comboheader and secpane; this works
		// because setConstraints stores constraints per component, and gbc is mutated between
		// calls so each component gets its own copy.
		comboheader.setLayout(gbl);
		secpane.setLayout(gbl);
		listpanel.setLayout(new GridLayout(1, 1));

		secpane.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		headerpane.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		comboheader.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		listpanel.setBackground(Color.white);

		// ヘッダテーブル
		// GUI初期化

		inquirycheck = new CRadioButton(DiskArrayUtility.getLabelStr("INQUIRY_CHK"));
		allcheck = new CRadioButton(DiskArrayUtility.getLabelStr("ALL_CMD_CHK"));
		inquirycheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		allcheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// ボタンのグループ化
		ButtonGroup secgroup = new ButtonGroup();
		secgroup.add(inquirycheck);
		secgroup.add(allcheck);

		headerpane.add(inquirycheck);
		headerpane.add(allcheck);

		// Combo初期化
		String[] item = new String[dfu.getMaxLU()+1];
		// Items are "0" to maxLU-1 followed by "ALL", so with maxLU 4 the combo holds
		// "0","1","2","3","ALL"; the handlers compare against these exact strings.
		for(int i=0; i<dfu.getMaxLU();i++)
			item[i] = Integer.toString(i);
		item[dfu.getMaxLU()] = "ALL";

		lunocombo = new CComboBox(item);
		lunocombo.addItemListener(this);

		gbc.insets = new Insets(2, 5, 2, 0);
		gbc.ipadx = 20;
		gbl.setConstraints(lunocombo, gbc);
		comboheader.add(lunocombo);

		// ヘッダ組み立て

		String headername[] = new String[2];
		headername[0] = DiskArrayUtility.getLabelStr("SEC_CHK_LEV");
		headername[1] = DiskArrayUtility.getLabelStr("LU_NO");

		Component[] ob = new Component[2];
		ob[0] = headerpane;
		ob[1] = comboheader;

		MakeTablePanel table = new MakeTablePanel();
		JPanel headerarea = table.makeTable(headername, ob);

		gbc.ipadx = 0;
		gbc.weighty = 0;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(headerarea, gbc);
		allpane.add(headerarea);

		// アクセス可能ラベル登録
		CLabel seqlabel = new CLabel(DiskArrayUtility.getLabelStr("SEQURI"));

		seqlabel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		seqlabel.setForeground(Color.white);
		seqlabel.setOpaque(true);

		gbc.ipady = 10;
		gbc.insets = new Insets(2, 2, 0, 2);
		gbl.setConstraints(seqlabel, gbc);
		allpane.add(seqlabel);

		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1;
		gbc.ipady = 0;
		gbc.insets = new Insets(2, 2, 0, 2);
		// セキュリティ

		JPanel nodeudpanel_n = createSecNorthPanel();
		gbl.setConstraints(nodeudpanel_n, gbc);
		secpane.add(nodeudpanel_n);

		JPanel nodeudpanel_s = createSecSouthPanel();
		gbl.setConstraints(nodeudpanel_s, gbc);
		secpane.add(nodeudpanel_s);

		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 2, 0, 2);
		gbl.setConstraints(secpane, gbc);
		allpane.add(secpane);

		cp.add(BorderLayout.CENTER, allpane);

		// ボタン作成
		JPanel buttonpane = createbuttonPanel();

		JPanel buttonpane_s = new JPanel();
		buttonpane_s.setLayout(new FlowLayout());

		buttonpane_s.add(buttonpane);

		cp.add(BorderLayout.SOUTH, buttonpane_s);

		setTitle("LUN Security");
	}

	// アクセス可能WWNテーブルを作成
	private JPanel createSecNorthPanel() {
		JPanel retPanel = new JPanel();
		JPanel listpanel = new JPanel();
		CLabel secuplabel = new CLabel(DiskArrayUtility.getLabelStr("ACC_OK_WWW"));

		sectable = new CTable();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.weightx = 1;
		gbc.weighty = 1;

		retPanel.setLayout(gbl);
		listpanel.setLayout(new GridLayout(1, 1));

		CScrollPane sectablePane = new CScrollPane(sectable);
		sectablePane.setVerticalScrollBarPolicy(CScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		retPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		listpanel.setBackground(Color.white);

		gbc.insets = new Insets(5, 5, 2, 5);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weighty = 0;
		gbl.setConstraints(secuplabel, gbc);
		retPanel.add(secuplabel);

		listpanel.add(sectablePane);

		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1;
		gbc.insets = new Insets(0, 5, 0, 5);
		gbl.setConstraints(listpanel, gbc);
		retPanel.add(listpanel);

		return retPanel;
	}

	// セキュリティ設定テーブル
	private JPanel createSecSouthPanel() {
		JPanel retPanel = new JPanel();
		JPanel listpanel = new JPanel();
		JPanel buttonPane = new JPanel();
		CLabel secdownlabel = new CLabel(DiskArrayUtility.getLabelStr("DEF_WWW"));

		secsettable = new CTable();
		addbutton = new CButton(DiskArrayUtility.getLabelStr("ADD_SQ"));
		delbutton = new CButton(DiskArrayUtility.getLabelStr("DEL_SQ"));

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.weighty = 1;

		retPanel.setLayout(gbl);
		buttonPane.setLayout(new FlowLayout());
		listpanel.setLayout(new GridLayout(1, 1));

		retPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		buttonPane.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		listpanel.setBackground(Color.white);

		CScrollPane secsetlabel_p = new CScrollPane(secsettable);
		secsetlabel_p.setVerticalScrollBarPolicy(CScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		// ボタンパネル
		buttonPane.add(addbutton);
		buttonPane.add(delbutton);

		addbutton.addActionListener(this);
		addbutton.setActionCommand("add");
		delbutton.addActionListener(this);
		delbutton.setActionCommand("del");

		gbc.weightx = 0;
		gbc.weighty = 0;

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(0, 5, 2, 5);
		gbc.weightx = 1;
		gbl.setConstraints(buttonPane, gbc);
		retPanel.add(buttonPane);

		// ラベル登録
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(secdownlabel, gbc);
		retPanel.add(secdownlabel);

		listpanel.add(secsetlabel_p);

		gbc.weighty = 1;
		gbc.insets = new Insets(0, 5, 5, 5);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbl.setConstraints(listpanel, gbc);
		retPanel.add(listpanel);

		return retPanel;
	}

	// 初期化
	private void reset() {
		//   セキュリティ関係

		int seclev = security.getSecurityChkLv();

		// Only levels 0 and 1 select a radio button; any other value leaves both unselected, and
		// okAction then leaves the level unchanged.
		if(seclev == 0)
			inquirycheck.setSelected(true);
		else if(seclev == 1)
			allcheck.setSelected(true);

		// Shows the access list of LU 0, the first combo item.
		setSecTable(0);
		// セキュリティ設定テーブル
		node2Str = lunsecurity.getWwnList();

		secsettable.setModel(secCreateModel(node2Str));
		secCreateTable(secsettable);

		// In view-only mode the editing controls are disabled; createbuttonPanel also disables OK,
		// leaving only Cancel active.
		addbutton.setEnabled(editMode);
		delbutton.setEnabled(editMode);
		inquirycheck.setEnabled(editMode);
		allcheck.setEnabled(editMode);

	}

	// 有効WWNテーブルセット
	public void setSecTable(int luno) {
		node1Str = lunsecurity.getAccessList(luno);

		sectable.setModel(secCreateModel(node1Str));
		secCreateTable(sectable);
	}

	// ボタンパネルを作成
	private JPanel createbuttonPanel() {
		JPanel retPanel = new JPanel();
		retPanel.setLayout(new GridLayout(1, 3, 10, 10));

		String buttons[] = { "OK" , "CANCEL" };
		for(int i=0; i < buttons.length; i++) {
			String opt = buttons[i];
			JButton button = new CButton(DiskArrayUtility.getLabelStr(opt));
			button.setActionCommand(opt);
			button.addActionListener(this);
			retPanel.add(button);
			// Index 0 is "OK"; Cancel stays enabled even when editMode is false.
			if(i==0)
				button.setEnabled(editMode);
		}
		return retPanel;
	}

	////// ActionListener ///////////////////

	public void actionPerformed(ActionEvent e) {

		String cmd = e.getActionCommand();

		/// OK
		if(cmd.equals("OK")) {
			synchronized (syncObject) {
				// OK, Add and Delete are ignored once the dialog is no longer visible.
				if(isVisible() == true ) {
					okAction();
					return;
				}
			}
			return;
		}

		// 開閉
		if(cmd.equals("CANCEL")) {
			synchronized (syncObject) {
				cdispose();
			}
		}else if(cmd.equals("add")) {
			synchronized (syncObject) {
				if(isVisible() == true ) {
					addAction();
					return;
				}
			}
			return;
		}else if(cmd.equals("del")) {
			synchronized (syncObject) {
				if(isVisible() == true ) {
					deleteAction();
					return;
				}
			}
			return;
		}
	}

	// テーブル作成共通
	public void secCreateTable(JTable table) {
		// Expects a model with at least two columns, which secCreateModel always supplies.
		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowSelectionAllowed(true);
		table.getTableHeader().setResizingAllowed(false);
		table.getTableHeader().setReorderingAllowed(false);
		TableColumnModel tcm = table.getColumnModel();
		TableColumn col0 = tcm.getColumn(0);
		TableColumn col1 = tcm.getColumn(1);

		col0.sizeWidthToFit();
		col1.sizeWidthToFit();
		table.sizeColumnsToFit(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setFont(ConmanCommon.getDefaultFont("MonoSpaced"));
	}

	// ＴａｂｌｅＭｏｄｅｌ作成共通
	public DefaultTableModel secCreateModel(String[] str) {
		final int colCnt = 2;

		// Cells are read-only; the tables only display and select rows.
		DefaultTableModel model = new DefaultTableModel(str.length, colCnt){
			public boolean isCellEditable(int rowIndex, int vColIndex) {
				return false;
			}
		};

		String headername[] = new String[colCnt];

		headername[0] = DiskArrayUtility.getLabelStr("NODE_N");
		headername[1] = DiskArrayUtility.getLabelStr("PORT_N");

		model.setColumnIdentifiers(headername);


		String[][] LunArray = new String[str.length][colCnt];

		for (int i = 0; i < str.length; i++) {
			// Each entry must be at least 38 characters: characters 0–15 fill the node column and
			// 22–37 the port column; a shorter string throws StringIndexOutOfBoundsException.
			LunArray[i][0] = str[i].substring(0, 16);
			LunArray[i][1] = str[i].substring(22, 38);
		}

		for (int i = 0; i < str.length; i++) {
			for (int j = 0; j < colCnt; j++) {
				model.setValueAt(LunArray[i][j], i, j);
			}
		}

		return model;

	}

	//--------------------------------------
	// 以下 イベント処理ルーチン
	//--------------------------------------

	// ---------------------------------
	// ＯＫボタン
	// ---------------------------------
	private void okAction() {

		// チェックモードセット
		if(inquirycheck.isSelected())
			security.setSecurityChkLv(0);

		else if(allcheck.isSelected())
			security.setSecurityChkLv(1);

		// Only the write-back of lunsecurity runs through WaitUtil; the check level is set
		// directly beforehand.
		new WaitUtil(this).callProcess(new ProcessRunner() {
			public int runProcess() {
				security.setHGLunSecurity(lunsecurity);
				return 0;
			}
		}, null);

		cdispose();
	}

	// ---------------------------------
	// Addボタン
	// ---------------------------------
	private void addAction() {

		ListSelectionModel lsm;


		lsm = secsettable.getSelectionModel();
		int selrow = -1;

		// The table allows single selection, so at most one index matches; selrow stays -1 when
		// nothing is selected.
		for(int i=0; i<node2Str.length; i++) {
			if(lsm.isSelectedIndex(i))
				selrow = i;
		}

		// 何もフォーカスが無い場合
		if(selrow < 0) {
			MessageDialog.displayError(this,"NODE_SEL_ERR");
			return;
		}

		// 選択LUN取得

		int luno = 0;
		// Matches the combo text against each LU number; if none matches, as with "ALL", luno
		// stays 0, and the "ALL" branch below does not use it.
		for(int i=0; i<dfu.getMaxLU(); i++)
			if(lunocombo.getSelectedItem().equals(Integer.toString(i)))
				luno = i;

		// ＡＬＬ選択時
		if (lunocombo.getSelectedItem().equals("ALL")) {
			// LUN分実行
			String selStr = node2Str[selrow];
			// The same WWN is added to every LU from 0 to maxLU-1, then the upper table is rebuilt
			// to show WWNs present on all LUs.
			for(int all=0;all<dfu.getMaxLU();all++){
				lunsecurity.addAccessWwn(all, selStr);
			}

			// テーブル更新
			Listset(lunsecurity.getAccessList(0));
		} else {

			// 選択データ取得
			String selStr = node2Str[selrow];
			lunsecurity.addAccessWwn(luno, selStr);
			// テーブル更新
			setSecTable(luno);
		}
	}

	// ---------------------------------
	// Deleteボタン
	// ---------------------------------
	private void deleteAction() {

		int selrow = -1;

		// 選択行取得
		selrow = sectable.getSelectedRow();

		// 未選択チェック
		if(selrow <0) {
			MessageDialog.displayError(this,"NODE_SEL_ERR");
			return;
		}

		int luno = 0;
		for(int i=0; i<dfu.getMaxLU(); i++)
			if(lunocombo.getSelectedItem().equals(Integer.toString(i)))
				luno = i;

		// ＡＬＬ選択時
		if (lunocombo.getSelectedItem().equals("ALL")) {
			// LUN分実行
			String selStr = allStr[selrow];
			// Removes the WWN from every LU, then recomputes the common list.
			for(int all=0;all<dfu.getMaxLU();all++){
				lunsecurity.deleteAccessWwn(all,selStr);
			}
			// テーブル更新
			Listset(lunsecurity.getAccessList(0));

		} else {
			// 選択データ取得
			String selStr = node1Str[selrow];
			lunsecurity.deleteAccessWwn(luno,selStr);
			setSecTable(luno);
		}
	}

	//----------------------------------
	// コンボボックス
	//----------------------------------
	public void itemStateChanged(ItemEvent e) {
		// Reads the current selection rather than the event, so the deselect and select events of
		// one change both redraw the same LU; under "ALL" the numeric loop below finds no match.
		if(lunocombo.getSelectedItem().equals("ALL")){
			Listset(lunsecurity.getAccessList(0));
		}

		for(int i=0; i<dfu.getMaxLU(); i++)
			if(lunocombo.getSelectedItem().equals(Integer.toString(i))){
				setSecTable(i);
				break;
		}
	}

	//-----------------------------------
	// ALLボタン用ロジック
	//-----------------------------------
	public void Listset(String[] wwnList){
		// 全ＬＵ登録ありＷＷＮ取得
		String[] allwwn = new String[wwnList.length];

		int clwwn = 0; // WWW検査用

			for (int i=0; i<wwnList.length; i++) {
				// 全ＬＵに登録ありならばテーブルへ追加
				int co=0;
				// co counts matches across LUs 1..maxLU-1; with maxLU 4, a WWN listed once on each
				// of LUs 1, 2 and 3 reaches co 3 and is kept; with maxLU 1 the loop is skipped and
				// every entry is kept.
				for(int all=1;all<dfu.getMaxLU();all++){
					String[] wwwStr = lunsecurity.getAccessList(all);

					for (int j=0; j<wwwStr.length; j++){
						if(wwnList[i].equals(wwwStr[j])){
							co++;
						}
					}
				}

				if(co==dfu.getMaxLU()-1){
					allwwn[clwwn]=wwnList[i];
					clwwn++;
				}
		}

		// Copies the kept entries into an array of exact length so that row indexes in the table
		// and in allStr line up.
		if(clwwn > 0){
			allStr = new String[clwwn];
			for (int i=0; i<clwwn; i++)
				allStr[i] = allwwn[i];
		} else {
			allStr = new String[0];
		}

		sectable.setModel(secCreateModel(allStr));
		secCreateTable(sectable);
	}
}
