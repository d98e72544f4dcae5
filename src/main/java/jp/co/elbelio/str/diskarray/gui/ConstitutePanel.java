/*
 * Builds the "Constitute" parameter tab, which imports and exports RAID group/LU files, system
 * parameter files and FC port & host group files against the disk array unit dfu. Radio buttons
 * choose the file type, and itemStateChanged enables the matching path field and browse button.
 * actionPerformed either opens a file chooser or validates the path with pushokcheck and hands off
 * to portingConstituteImformation. That method sets act, and for RAID/LU import also the step in
 * rgluact, before APIcaller runs okPressed under a wait dialog and endAPI reports the result.
 * RAID/LU import is a staged sequence driven by redefineRAIDLU (read file, add groups, add LUs,
 * format), and regetRGLU ends it by setting ALL_DONE or ERROR_END.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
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
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 *　パラメータタブ「構成」　パネル
 * */
public class ConstitutePanel extends ParamPanel implements ActionListener, ItemListener, ArrayViewerListener {

	/** RAIDLUボタン */
	private static final int TYPE_RAIDLU = 0;
	/** システムパラメータボタン */
	private static final int TYPE_SYSPARAM = 1;
	/** FC ポート＆HGパラメータボタン */
	private static final int TYPE_PORTHG = 2;
	/** インポート */
	private static final int MODE_IMPORT = 0;
	private static final int MODE_EXPORT = 1;
	/** 表示言語 */
	private static final int LANG_ENGLISH = 0;
	/**
	 * Value passed to system parameter import and export by isLanguageMode when the LANG_MODE
	 * label text is exactly "Japanese".
	 */
	private static final int LANG_JAPANESE = 1;

	// 定数
	/**　RAIDLUパラメータインポート　*/
	private static final int RGLU_IMPORT = 1;
	/**	システムパラメーターインポート	*/
	private static final int SYS_IMPORT  = 2;
	/**	RAIDLUパラメータエクスポート	*/
	private static final int RGLU_EXPORT = 3;
	/**	システムパラメーターエクスポート	*/
	private static final int SYS_EXPORT  = 4;
	/**	FC ポート＆HGパラメータインポート	*/
	private static final int PORTHG_IMPORT  = 5;
	/**	FC ポート＆HGパラメータエクスポート	*/
	private static final int PORTHG_EXPORT  = 6;
	/**	FC ポート＆HG（アップデートモード）パラメータインポート	*/
	private static final int PORTHG_IMPORT_UPDATE  = 7;
	/**	RAIDLUパラメータ作成完了	*/
	private static final int ALL_DONE  = 9;
	/**	RAIDLUファイル異常終了	*/
	private static final int ERROR_END  = 10;

	/** RAIDLU入力 */
	private static final int INPUT_RGLU = 1;
	/** RGALLDELETE */
	private static final int RG_ALLDELETE=2;
	/**	RAIDグループ作成	*/
	private static final int RG_ADD=3;
	/**	論理ユニット(LU)作成	*/
	private static final int LU_ADD=4;
	/**	論理ユニット(LU)フォーマット	*/
	private static final int LU_FORMAT=5;

	/** 一括モード */
	private boolean bundlemode;
	/** ユーザモード */
	private int usermode;
	/** 表示ボタン */
	private JRadioButton typebutton[];
	/** 表示ボタングループ */
	private ButtonGroup typegroup;
	/** 移行ボタングループ */
	private ButtonGroup portinggroup;
	/** RAIDLUファイル名入力欄 */
	private CTextField rglufilenamefield;
	/**
	 * System parameter file path; editable only while the system parameter radio button is
	 * selected.
	 */
	private CTextField sysfilenamefield;
	/**
	 * Port & host group file path, read for both port/HG radio buttons (index 2 and 3); it is only
	 * created for DF600 and later units.
	 */
	private CTextField porthgfilenamefield;
	/**
	 * RAIDLU　参照ボタン
	 */
	private JButton rgluviewbutton;
	/**
	 * system parameter 参照ボタン
	 */
	private JButton sysviewbutton;
	/**
	 * FC ポート＆HGパラメータ 参照ボタン
	 */
	private JButton porthgviewbutton;
	/** インポートボタン */
	private JButton importbutton;
	/** エクスポートボタン */
	private JButton exportbutton;
	/** インポートタイプ毎の詳細設定用チェックボックス */
	private JCheckBox importHGKindCheck[];
	/** 待ち時間表示 */
	private WaitUtil wutil;
	/**
	 * ファイル名
	 */
	private String filePath;
	/** RG */
	private RaidGroup[] raidGroups;
	/** LU */
	private LogicalUnit[] logicalUnits;
	/**
	 * LUs from the imported file whose status is LU_NORMAL_STAT after the LU_ADD step;
	 * redefineRAIDLU formats these.
	 */
	private LogicalUnit[] formatLUs;
	/** 実行する操作	*/
	private int act=0;
	/** realget用のflag	*/
	private int rgluact=0;
	/** add数	*/
	private int addRGnum=0;
	/** add数	*/
	private int addLUnum=0;
	/** 作成したraidグループ	*/
	private RaidGroup addrgobj=(RaidGroup)null;
	/** 作成したLU	*/
	private LogicalUnit addluobj=(LogicalUnit)null;
	/** 親ダイアログ */
	private ParamTabDialog baseDialog;
	/** 操作ボタン可能フラグ */
	private boolean enableOperation = true;
	/** インポートタイプ引数解析用argument */
	private final int import_hg_kind_def_array[] = {
										8388608,	// ポートオプション
										4194304,	// ホストグループオプション
										32768,		// マッピング
										128,		// WWN
									} ;	

	/**
	 * コンストラクタ
	 * @param base
	 */
	public ConstitutePanel(ParamTabDialog base) {
		// Only stores the parent dialog, which errorClose and getUnitDetailFrame use later; no
		// controls exist until layoutInit runs.
		baseDialog = base;
	}

	/**
	 * レイアウト初期化
	 */
	public void layoutInit()
	{
		setLayout(new BorderLayout());
		// The type and file rows read usermode and the DF type while they are built, so isSupport
		// must already have stored usermode for the update-mode row to appear.
		JPanel cpanel = createConstitutePanel();
		// bundlemode is read here, so it must also be set before layoutInit; in bundle mode the
		// import button is left off the panel.
		JPanel bpanel = createPortingButtonPanel();
		add(cpanel,BorderLayout.NORTH);
		add(bpanel,BorderLayout.SOUTH);

		// reset touches the controls created above, so it has to run after both panels are built.
		reset();

	}


	/**
	 * 「構成」パネルを生成
	 */
	private JPanel createConstitutePanel()
	{
		Component[] columns;
		String[] labels;

		// DF600 and later units get a fourth row for the port & host group file; both arrays are
		// sized the same so each label has its column.
		if (dfu.getDFType() >= DFUnit.DF600) {
			columns = new Component[4];
			labels = new String[4];
		}
		else {
			columns = new Component[3];
			labels = new String[3];
		}

		labels[0] = DiskArrayUtility.getLabelStr("CONST_SELECT");
		labels[1] = DiskArrayUtility.getLabelStr("CONST_RGLU_FILE");
		labels[2] = DiskArrayUtility.getLabelStr("CONST_SYSPARAM_FILE");

		columns[0] = createTypePanel();
		columns[1] = createFilePanel(TYPE_RAIDLU);
		columns[2] = createFilePanel(TYPE_SYSPARAM);

		if (dfu.getDFType() >= DFUnit.DF600) {
			labels[3] = DiskArrayUtility.getLabelStr("CONST_PORTHG_FILE");
			columns[3] = createFilePanel(TYPE_PORTHG);
		}


		MakeTablePanel mtpanel = new MakeTablePanel();
		JPanel spanel = mtpanel.makeTable(labels, columns);

		// On IRIX in non-English mode only the selection label gets the alternate font; it is
		// found by comparing each label's text with the CONST_SELECT string.
		if (ConmanMode.isIrix()
		    && ! ConmanMode.isEnglishMode() ) {
			Component[] ccom = ConmanCommon.getAllComponents(spanel);
			for (int i = 0;i < ccom.length; i++) {
				if (ccom[i] instanceof JLabel) {
					JLabel linfolabel = (JLabel)ccom[i];
					if (linfolabel.getText().equals(
						DiskArrayUtility.getLabelStr("CONST_SELECT"))) {
						ccom[i].setFont(ConmanCommon.getDefaultFont2(3));
					}
				}
			}
		}

		return spanel;
	}

	/**
	 * 表示タイプボタンパネル作成
	 */
	private JPanel createTypePanel()
	{
		JPanel mpanel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(2, 4, 2, 4);
		// These first constraints are applied to the panel itself; the buttons receive their own
		// constraints further down.
		gbc.gridheight = 2;
		gbc.gridwidth = 1;

		mpanel.setLayout(layout);
		layout.setConstraints(mpanel, gbc);

		// All four radio buttons are created and grouped on every unit type, even when some are
		// not added to the panel, so pushokcheck, itemStateChanged and setOperateButtonEnabled can
		// test typebutton[3] without a null check.
		typebutton = new JRadioButton[4];

		typegroup  = new ButtonGroup();

		typebutton[TYPE_RAIDLU] = new CRadioButton(
										DiskArrayUtility.getLabelStr("RGLU_CHECK"));
		typebutton[TYPE_SYSPARAM] = new CRadioButton(
										DiskArrayUtility.getLabelStr("SYS_CHECK"));
		typebutton[TYPE_PORTHG] = new CRadioButton(
										DiskArrayUtility.getLabelStr("PORTHG_CHECK"));
		// Index 3 is the port & host group import in update mode; it has no TYPE_ constant and is
		// addressed by the literal 3 throughout.
		typebutton[3] = new CRadioButton(
										DiskArrayUtility.getLabelStr("CNST_PORTHG_CHECK_UD")
										);

		for (int i=0; i<typebutton.length; i++) {
			typegroup.add(typebutton[i]);
			// Top and bottom margins are zeroed so the buttons stack tightly, and every button
			// reports to itemStateChanged.
			Insets margin = typebutton[i].getMargin();
			margin.top = 0;
			margin.bottom = 0;
			typebutton[i].setMargin(margin);
			typebutton[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			typebutton[i].addItemListener(this);
		}

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridheight = 1;
		// REMAINDER puts each added component on its own row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.insets = new Insets(2, 4, 0, 4);
		layout.setConstraints(typebutton[TYPE_RAIDLU], gbc);
		mpanel.add(typebutton[TYPE_RAIDLU]);
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.insets = new Insets(0, 4, 0, 4);
		layout.setConstraints(typebutton[TYPE_SYSPARAM], gbc);
		mpanel.add(typebutton[TYPE_SYSPARAM]);
		// Port/HG buttons appear only on DF600 and later units; the update-mode button and its
		// kind checkboxes also need a nonzero usermode, so importHGKindCheck stays null otherwise.
		if (dfu.getDFType() >= DFUnit.DF600) {
			layout.setConstraints(typebutton[TYPE_PORTHG], gbc);
			mpanel.add(typebutton[TYPE_PORTHG]);
			if (usermode != 0) {
				layout.setConstraints(typebutton[3], gbc);
				mpanel.add(typebutton[3]);
				JPanel ipanel = createImportHGKindPanel();
				// Left inset of 20 indents the kind panel under the update-mode button.
				gbc.insets = new Insets(0, 20, 4, 4);
				layout.setConstraints(ipanel, gbc);
				mpanel.add(ipanel);
			}
		}

		return mpanel;
	}

	/**
	 * HGタイプインポートボタンパネル作成
	 */
	private JPanel createImportHGKindPanel()
	{
		JPanel spanel = new JPanel(new GridBagLayout());
		spanel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("CNST_KIND_TITLE")));
		spanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		// Checkbox index i matches import_hg_kind_def_array[i]: port option, host group option,
		// mapping, WWN.
		importHGKindCheck = new JCheckBox[4];
		String[] labelString= {
								DiskArrayUtility.getLabelStr("CNST_PORTOPTION"), 	// ポートオプション
								DiskArrayUtility.getLabelStr("CNST_HGOPTION"), 		// HGオプション
								DiskArrayUtility.getLabelStr("CNST_MAPPING"), 		// マッピング
								DiskArrayUtility.getLabelStr("CNST_WWN"), 			// WWN
								};

		for(int i=0; i < importHGKindCheck.length; i++) {
			importHGKindCheck[i] = new CCheckBox(labelString[i]);
			importHGKindCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			importHGKindCheck[i].setMargin(new Insets(0,0,0,0));
			// Disabled until the update-mode radio button is selected; setEnabledImportHGKindCheck
			// switches them.
			importHGKindCheck[i].setEnabled(false);
			spanel.add(importHGKindCheck[i], 
					   new GridBagConstraints(0,i,1,1,1.0,0.0,
                    				GridBagConstraints.NORTHWEST,
                    				GridBagConstraints.BOTH,
                    				new Insets(0,8,0,0),0,0));

		}
		return spanel;
	}


	/**
	 * WWNのインポートをサポートするかのチェックを行う
	 * 
	 * @return boolean - サポートする:true  サポートしない:false 
	 */
	private boolean isSupportWWNInput(){

		// LUN Management(マッピング情報)をサポート
		if(dfu.isEnableLUNManagement()) { return true; }
		
		// LUN Security(WWN情報)をサポート
		if(dfu.isEnableLUNSecurity())   { return true;}
		
		// The WWN kind is offered when either LUN Management or LUN Security is enabled; reset
		// uses the result to show or hide checkbox 3.
		return false;
	}
	
	/**
	 * モード選択時の詳細設定選択項目の選択可否をセットする。
	 * @param sel
	 */
	private void setEnabledImportHGKindCheck( boolean sel)
	{

		// Nothing to do when the kind row was never built (usermode 0 or a pre-DF600 unit).
		if(null == importHGKindCheck){ return ; }
		
		for(int i = 0; i < importHGKindCheck.length; i++) {
			importHGKindCheck[i].setEnabled( sel );
		}

		return;
	}

	/**
	 * ファイルパネル作成
	 */
	private JPanel createFilePanel(int type) {
		JPanel tpanel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		tpanel.setLayout(layout);

		JPanel spanel = new JPanel();
		// Right-hand cell that holds the browse button next to the path field.
		spanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 2));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.insets = new Insets(0, 4, 0, 4);

		// Each type keeps its own field and browse button in separate members, and the action
		// command set here tells actionPerformed which field to fill.
		if (type == TYPE_RAIDLU) {
			rglufilenamefield = new CTextField();
			rgluviewbutton = new ReferButton(DiskArrayUtility.getLabelStr("CONST_FILE_REFER"));
			layout.setConstraints(rglufilenamefield, gbc);
			tpanel.add(rglufilenamefield);

			// Under applet boot the browse button is not added, so the path can only be typed; it
			// still gets its listener.
			if (ConmanCommon.isAppletBoot() == false) {
                spanel.add(rgluviewbutton);
			}
			rgluviewbutton.addActionListener(this);
			rgluviewbutton.setActionCommand("rglufile");
		}
		else if (type == TYPE_SYSPARAM) {
			sysfilenamefield = new CTextField();
			sysviewbutton = new ReferButton(DiskArrayUtility.getLabelStr("CONST_FILE_REFER"));
			layout.setConstraints(sysfilenamefield, gbc);
			tpanel.add(sysfilenamefield);

			if (ConmanCommon.isAppletBoot() == false) {
				spanel.add(sysviewbutton);
			}
			sysviewbutton.addActionListener(this);
			sysviewbutton.setActionCommand("sysparamfile");
		} else if (type == TYPE_PORTHG) {
			porthgfilenamefield = new CTextField();
			porthgviewbutton = new ReferButton(DiskArrayUtility.getLabelStr("CONST_FILE_REFER"));
			layout.setConstraints(porthgfilenamefield, gbc);
			tpanel.add(porthgfilenamefield);

			if (ConmanCommon.isAppletBoot() == false) {
				spanel.add(porthgviewbutton);
			}
			porthgviewbutton.addActionListener(this);
			porthgviewbutton.setActionCommand("porthgfile");
		}


		// The button cell takes no extra width, so the text field absorbs the resize.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.weightx = 0;
		gbc.insets = new Insets(0, 0, 0, 4);
		layout.setConstraints(spanel, gbc);
		tpanel.add(spanel);
		spanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		return tpanel;
	}


	/**
	 * 移行ボタン作成
	 */
	private JPanel createPortingButtonPanel()
	{
		JPanel tpanel = new JPanel();
		tpanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 4, 2));

		importbutton = new CButton(DiskArrayUtility.getLabelStr("IMPORT"));
		exportbutton = new CButton(DiskArrayUtility.getLabelStr("EXPORT"));


		// In bundle mode the import button is still created and later enabled or disabled by other
		// methods, but it is never shown or wired to this listener.
		if (!bundlemode) {
			tpanel.add(importbutton);
			importbutton.addActionListener(this);
		}
		tpanel.add(exportbutton);
		exportbutton.addActionListener(this);

		importbutton.setActionCommand("import");
		exportbutton.setActionCommand("export");
		return tpanel;
	}

	/**
	 * デフォルトパラメータ設定
	 */
	private void setDefaultElements()
	{
		ButtonModel typemodel[] = new ButtonModel[3];

		typemodel[TYPE_RAIDLU] = typebutton[TYPE_RAIDLU].getModel();
		// RAID/LU is the default selection; the remaining buttons are explicitly cleared.
		typemodel[TYPE_RAIDLU].setSelected(true);
		typemodel[TYPE_SYSPARAM] = typebutton[TYPE_SYSPARAM].getModel();
		typemodel[TYPE_SYSPARAM].setSelected(false);

		if (dfu.getDFType() >= DFUnit.DF600) {
			typemodel[TYPE_PORTHG] = typebutton[TYPE_PORTHG].getModel();
			typemodel[TYPE_PORTHG].setSelected(false);
		}

		// Import and export buttons are only touched when no operation is running; import stays
		// disabled when usermode is 0.
		if (enableOperation) {
			if (usermode != 0) {
				importbutton.setEnabled(true);
			}
			else {
				importbutton.setEnabled(false);
			}
			exportbutton.setEnabled(true);
		}

		// Field and browse-button states mirror the RAID/LU default: only the RAID/LU path is
		// editable.
		rglufilenamefield.setText("");
		sysfilenamefield.setText("");
		rglufilenamefield.setEditable(true);
		rgluviewbutton.setEnabled(true);
		sysfilenamefield.setEditable(false);
		sysviewbutton.setEnabled(false);

		if (dfu.getDFType() >= DFUnit.DF600) {
			porthgfilenamefield.setText("");
			porthgfilenamefield.setEditable(false);
			porthgviewbutton.setEnabled(false);
		}

		// Clearing every kind box means getImportHGKind returns 0 until the user picks one.
		if(null != importHGKindCheck){
			for(int i = 0; i < importHGKindCheck.length; i++) {
				importHGKindCheck[i].setSelected( false );
			}
		}

		return;
	}


	/**
	 * APIを呼び出して結果の処理を行う
	 * @return okPressedの戻り値。例外発生時はfalse
	 */
	public boolean APIcaller() {

		Window base = ConmanCommon.getParentWindow(this);
		// The wait text comes from getWaitMessageString, which reads act and rgluact, so both must
		// be set before this call.
		MessageDialog msg = MessageDialog.waitStart2(base, getWaitMessageString());
		boolean result;
		try {
			// quick is passed as false; okPressed does not read it.
			result = okPressed(false);
			msg.waitStop();
		}
		catch (DiskArrayException e) {
			//アプリ内の情報を更新する
			regetRGLU();
			msg.waitStop();
			// When the reload also failed, regetRGLU has already shown its own error, so the
			// dialog is closed instead of showing this exception.
			if (rgluact != ERROR_END) {
				MessageDialog.display(base, e);
			} else {
				//エラー終了の場合は、パラメータ画面を閉じる。
				if (baseDialog != null) {
					baseDialog.errorClose();
				}
			}
			return false;
		}
		// endAPI runs only when okPressed returned without an exception.
		endAPI();

		return result;
	}

	/**
	 * okPressed
	 */
	public boolean okPressed(boolean quick) throws DiskArrayException
	{
		// Dispatches on act; only system parameter import returns true, every other path returns
		// false.
		if (act == SYS_IMPORT) {	// システムパラメータインポート
			dfu.inputSystemParameter(filePath, isLanguageMode());
			return true;
		}
		else if (act == SYS_EXPORT) {	// システムパラメータエクスポート
			dfu.outputSystemParameter(filePath, 0, isLanguageMode());
			return false;
		}
		else if (act == RGLU_IMPORT) {
		//RAIDLUインポート
			if (rgluact == INPUT_RGLU) {	// raidgroup,lu情報入力情報
				DiskArrayUtility.putAppLog(getFunctionName() + ":inputRaidLu");
				// result[0] holds the RAID groups and result[1] the LUs read from the file; both
				// are kept in fields for the later RG_ADD and LU_ADD calls.
				Object[][] result = dfu.inputRaidLu(filePath);
				raidGroups = (RaidGroup[])result[0];
				logicalUnits = (LogicalUnit[])result[1];
				// A file with no RAID groups ends the sequence at once: regetRGLU sets ALL_DONE,
				// or ERROR_END, in which case the dialog is closed.
				if (raidGroups.length == 0) {
			          regetRGLU();
			          if (rgluact == ERROR_END){
            			if (baseDialog != null) {
							baseDialog.errorClose();
            			}
			          }
				}
				DiskArrayUtility.putAppLog(getFunctionName() + ":deleteAllRaidGroup end");
			}
			else if (rgluact == RG_ADD) {	// raidgroup追加
				DiskArrayUtility.putAppLog(getFunctionName() + ":addRaidGroup");
		        // Only groups with nonzero width are added, each counted in addRGnum; an exception
		        // stops the loop and leaves the earlier groups added.
		        for (int cnt = 0; cnt < raidGroups.length; ++cnt ) {
		          if (raidGroups[cnt].getWidth() != 0) {
		              addrgobj = raidGroups[cnt];
		              ++addRGnum;
		              dfu.getAllInfo().addRaidGroup(addrgobj);
		          }
		        }
				DiskArrayUtility.putAppLog(getFunctionName() + ":addRaidGroup end");
				// With no LUs in the file the import is complete after the groups.
				if (logicalUnits.length == 0) {
			          regetRGLU();
			          if (rgluact == ERROR_END){
            			if (baseDialog != null) {
							baseDialog.errorClose();
            			}
			          }
				}
			}
			else if (rgluact == LU_ADD) {	// lu追加
				DiskArrayUtility.putAppLog(getFunctionName() + ":addLogicalUnit");

		        // Every LU is added in file order; addluobj keeps the last one attempted, and an
		        // exception ends the loop there.
		        for (int cnt = 0; cnt < logicalUnits.length; ++cnt ) {
		          addluobj = logicalUnits[cnt];
		          ++addLUnum;
		          dfu.getUtility().DF_LogicalUnitAdd(dfu, addluobj);
		        }
				DiskArrayUtility.putAppLog(getFunctionName() + ":addLogicalUnit end");
		        int length =logicalUnits.length;
		        LogicalUnit[] form_lu = new LogicalUnit[length];
		        int count = 0;
		        // Example: 5 LUs of which 3 are in LU_NORMAL_STAT gives count 3; form_lu keeps 5
		        // slots and only its first 3 are copied into formatLUs.
		        for (int a = 0; a < length; ++a) {
		          if (logicalUnits[a].getStatus() == LogicalUnit.LU_NORMAL_STAT) {
		            form_lu[count] = logicalUnits[a];
		            ++count;
		          }
		        }
                // With count 0, formatLUs is an empty array rather than null; the sequence is
                // stopped by the ALL_DONE or ERROR_END state set below, not by redefineRAIDLU's
                // null check.
                formatLUs = new LogicalUnit[count];
		        if (count == 0) {
		          regetRGLU();
		          if (rgluact == ERROR_END){
            		if (baseDialog != null) {
            			baseDialog.errorClose();
            		}
		          }
		        }
		        else{
		          System.arraycopy(form_lu, 0, formatLUs, 0, count);
		        }
			}
			else if (rgluact == LU_FORMAT) {	// lu format
			}
		}
		else if (act == RGLU_EXPORT) {	// RGLUエクスポート
			dfu.outputRaidLu(filePath);
			return false;
		}
		else if (PORTHG_IMPORT == act) {		// FC ポート＆HGインポート
			dfu.configImport(filePath);
			return false;
		}
		else if (PORTHG_EXPORT == act) {		// FC ポート＆HGエクスポート
			dfu.configExport(filePath);
			return false;
		}
		else if (PORTHG_IMPORT_UPDATE == act) {		// FC ポート＆HG(アップデートモード)インポート
			// The bitmask built from the kind checkboxes is passed along with the path.
			dfu.configImportEx(filePath, getImportHGKind() );
			return false;
		}
		return false;
	}

	/**
	 * 機能名を返す
	 * @return 機能名
	 */
	public String getFunctionName() {
		// Used as the prefix of the application log lines written during RAID/LU import.
		return "Constitute";
	}

	/**
	 * ActionListenerのイベントを処理する
	 */
	public void actionPerformed(ActionEvent evt)
	{
		// Events are serialized on the panel's sync object, so one action finishes before the next
		// starts.
		synchronized (getSyncObject()) {

			// Events arriving after the parent window is hidden are ignored.
			if ( !parent.isVisible() ) return;

			File cfile = null;
			String filename = "";

			// ファイル名を取得する
			String actionEvt = evt.getActionCommand();

			//コントロールを禁止する。
			int winClose = parent.getDefaultCloseOperation();
			// Window closing and the operation buttons are blocked while the action runs; both are
			// restored after the do/while, whichever branch breaks out.
			parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			setOperateButtonEnabled(false);

			// do { } while (false) lets every step break out to the shared restore code below.
			do {
				if (actionEvt.equals("rglufile") || actionEvt.equals("sysparamfile") ||
				    actionEvt.equals("porthgfile")){
				    CFileChooser fileChooser = null;
					fileChooser = new CFileChooser(".");

				    if (actionEvt.equals("rglufile")) {
							fileChooser.setDialogTitle(
							DiskArrayUtility.getLabelStr("CONST_TITLE_RGLU"));
					} else if (actionEvt.equals("sysparamfile")) {
							fileChooser.setDialogTitle(
							DiskArrayUtility.getLabelStr("CONST_TITLE_SYSP"));
					} else if (actionEvt.equals("porthgfile")) {
							fileChooser.setDialogTitle(
							DiskArrayUtility.getLabelStr("CONST_TITLE_PORTHG"));
					}

					// These commands come only from the browse buttons, so the source is a
					// JButton.
					int returnVal = fileChooser.showOpenDialog((JButton)evt.getSource());

					cfile = null;
					filename = null;

					// Cancelling the chooser leaves the path field unchanged.
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						cfile = fileChooser.getSelectedFile();
					} else {
						break;
					}
					if (cfile != null) {
						try {
							// The canonical path is written to the field; on IOException the field
							// is set to an empty string.
							filename = cfile.getCanonicalPath();
						} catch (IOException ex) {
							filename = "";
						}
						if (actionEvt.equals("rglufile")) {
							rglufilenamefield.setText(filename);
						} else if (actionEvt.equals("sysparamfile")) {
							sysfilenamefield.setText(filename);
						} else if (actionEvt.equals("porthgfile")) {
							porthgfilenamefield.setText(filename);
						}
					}
					// Browsing ends here; path validation and the transfer run only for the import
					// and export commands.
					break;
				}

				if (pushokcheck(evt) == false) break;//パラメータチェック

				portingConstituteImformation(evt);

			} while (false);

			setOperateButtonEnabled(true);
			parent.setDefaultCloseOperation(winClose);

			return;
		}
	}

	/**
	 * ItemListenerのイベントを処理する
	 */
	public void itemStateChanged(ItemEvent evt)
	{
		// The state change is not checked, so a deselect event also runs its button's branch; each
		// branch sets every field and button it handles.
		CRadioButton button = (CRadioButton)evt.getSource();
		if (button == typebutton[TYPE_RAIDLU]) {
			rglufilenamefield.setEditable(true);
			rgluviewbutton.setEnabled(true);
			sysfilenamefield.setEditable(false);
			sysviewbutton.setEnabled(false);

			if (dfu.getDFType() >= DFUnit.DF600) {
				porthgfilenamefield.setEditable(false);
				porthgviewbutton.setEnabled(false);
			}

			if (enableOperation) {
				exportbutton.setEnabled(true);
			}
			setEnabledImportHGKindCheck( false );

		} else if (button == typebutton[TYPE_SYSPARAM]) {
			rglufilenamefield.setEditable(false);
			rgluviewbutton.setEnabled(false);
			sysfilenamefield.setEditable(true);
			sysviewbutton.setEnabled(true);

			if (dfu.getDFType() >= DFUnit.DF600) {
				porthgfilenamefield.setEditable(false);
				porthgviewbutton.setEnabled(false);
			}

			if (enableOperation) {
				exportbutton.setEnabled(true);
			}
			setEnabledImportHGKindCheck( false );

		} else if (button == typebutton[TYPE_PORTHG]) {
			rglufilenamefield.setEditable(false);
			rgluviewbutton.setEnabled(false);
			sysfilenamefield.setEditable(false);
			sysviewbutton.setEnabled(false);

			if (dfu.getDFType() >= DFUnit.DF600) {
				porthgfilenamefield.setEditable(true);
				porthgviewbutton.setEnabled(true);
			}

			if (enableOperation) {
				exportbutton.setEnabled(true);
			}
			setEnabledImportHGKindCheck( false );

		} else if (button == typebutton[3]) {
			rglufilenamefield.setEditable(false);
			rgluviewbutton.setEnabled(false);
			sysfilenamefield.setEditable(false);
			sysviewbutton.setEnabled(false);

			if (dfu.getDFType() >= DFUnit.DF600) {
				porthgfilenamefield.setEditable(true);
				porthgviewbutton.setEnabled(true);
			}

			if (enableOperation) {
				exportbutton.setEnabled(false);
			}
			
			setEnabledImportHGKindCheck( true );

		}
		return;
	}

	/**
	 * パラメータチェック
	 */
	private boolean pushokcheck(ActionEvent evt)
	{
		// ファイル名を取得する
		String actionEvt = evt.getActionCommand();

		String filename;

		// Both port/HG buttons read the same path field.
		if (typebutton[TYPE_RAIDLU].isSelected()) {
			filename = rglufilenamefield.getText();
		} else if (typebutton[TYPE_SYSPARAM].isSelected()) {
			filename = sysfilenamefield.getText();
		} else if (typebutton[TYPE_PORTHG].isSelected()) {
			filename = porthgfilenamefield.getText();
		} else if (typebutton[3].isSelected()) {
			filename = porthgfilenamefield.getText();
		} else {
			filename = "";
		}

		// 全角文字チェック
		if (! StringTools.isStringCheckAscii(filename)) {
			MessageDialog.displayError(this, "NOT_FULL_SIZE");
			return false;
		}

		// 入力がnullでなければ、name_canに変換する
		boolean appletBoot = ConmanCommon.isAppletBoot();
		String name_can = "";
		if (filename.length() == 0) {
			MessageDialog.displayError(parent, "NO_SET_FILE_P");
			return false;
		}
		// Under applet boot the text is used as typed, with no file-system checks.
		if (appletBoot) {
			name_can = filename;
		} else {
			File file = new File(filename);
			try {
				name_can = file.getCanonicalPath();
			} catch (IOException e){
				name_can = "";
			}
			if (file.isDirectory() && filename.length() > 0) {
				MessageDialog.displayError(parent, "NO_SET_FILE_P");
				return false;
			}
			if (filename.length() > 0) {
				// A path ending in a backslash names a directory, not a file.
				if (filename.charAt(filename.length()-1) == '\\') {
					MessageDialog.displayError(parent, "NO_SET_FILE_P");
					return false;
				}
				File cfile = new File(name_can);
				if (appletBoot == false) {
					// A missing file is rejected only for import; export accepts a new file name.
					if (! cfile.exists()) {
						if (actionEvt.equals("import")) {
							MessageDialog.displayError(parent, "NOT_FILE");
							return false;
						}
					} else {
						// For an existing file, its parent directory must also exist.
						File parf = cfile.getParentFile();
						if (! parf.exists()) {
							MessageDialog.displayError(parent, "NOT_DIRECTORY");
							return false;
						}
					}
				}
			}
		}
		// filePath is the only result of this check; okPressed reads it for every act.
		filePath = name_can;

		return true;
	}

	// 初回インポート実行時に実施する確認メッセージ
	private boolean confirmImportRGLU() {

		// 確認１
		if (MessageDialog.inquiry(parent, DiskArrayUtility.getConfirmStr("RGLU_PARAM"))
				!= MessageDialog.OK_STATUS) {
			return false ;
		}

		// フォーマット済みの論理ユニットが無い場合は処理を終了
		if (!dfu.isFormattedLUExist()) {
			// Without formatted LUs only the first confirmation is asked; otherwise both attention
			// prompts must also be accepted.
			return true;
		}

		// 確認２
		if (MessageDialog.inquiry(parent, DiskArrayUtility.getConfirmStr("RGLU_PARAM_ATTENTION_1"))
				!= MessageDialog.OK_STATUS) {
			return false ;
		}

		// 確認３
		if (MessageDialog.inquiry(parent, DiskArrayUtility.getConfirmStr("RGLU_PARAM_ATTENTION_2"))
				!= MessageDialog.OK_STATUS) {
			return false ;
		}

		return true;
	}

	/**
	 * 移行ボタン処理 拡張版
	 */
	private void portingConstituteImformation(ActionEvent evt) {

		long pid = 1;
		// ファイル名を取得する
		String actionEvt = evt.getActionCommand();
		int spid = 0;
		// Any command other than "import" is handled as export here.
		if (actionEvt.equals("import")) {
			if (typebutton[0].isSelected()) {	// RGLUインポート
				// Only RAID/LU import runs the multi-step redefineRAIDLU sequence; the other
				// imports go through callAPI.
				if(!confirmImportRGLU()) {
					return ;
				}
				act = RGLU_IMPORT;
				redefineRAIDLU();

			} else if (typebutton[1].isSelected()) {	//システムパラメータインポート
				if(MessageDialog.inquiry(parent, DiskArrayUtility.getConfirmStr("SYS_PARAM"))
				   != MessageDialog.OK_STATUS) {
					return ;
				}
				act = SYS_IMPORT;
				callAPI();
			} else if (typebutton[2].isSelected()) {	// FC ポート＆HGインポート
				if(MessageDialog.inquiry(parent, 
										 DiskArrayUtility.getConfirmStr("PORTHG_PARAM"),
										 MessageDialog.ICON_MODE_RESET)
				   != MessageDialog.OK_STATUS) {
					return ;
				}
				act = PORTHG_IMPORT;
				callAPI();
			} else if (typebutton[3].isSelected()) {	// FC ポート＆HGインポート(アップデートモード)
				// Any answer but OK_STATUS cancels, including the case where no kind is checked.
				if(confirmImportHGKind() != MessageDialog.OK_STATUS) {
					return ;
				}
				act = PORTHG_IMPORT_UPDATE;
				callAPI();
			}

		} else {

			// Exports run straight through APIcaller with no confirmation; the update-mode button
			// has no export branch, so nothing happens for it.
			if (typebutton[0].isSelected()) {	//RAIDLUパラメータエクスポート
				act = RGLU_EXPORT;
				if (!APIcaller()) {
					return ;
				}
			} else if (typebutton[1].isSelected()) {	//システムパラメータエクスポート
				act = SYS_EXPORT;
				if (!APIcaller()) {
					return ;
				}
			} else if (typebutton[2].isSelected()) {	//FC ポート＆HGエクスポート
				act= PORTHG_EXPORT;
				if (!APIcaller()) {
					return ;
				}
			}
		}
	}

	// 内部モードをFC ポート＆HGパラメータインポート(アップデートモード)実行前に呼び出す
	// 戻り値 1以外の場合エラーもしくはキャンセル
	private int confirmImportHGKind() {

		int ret = MessageDialog.CANCEL_STATUS;

		int import_kind = getImportHGKind();
		// Refuse to import when no kind is checked. ret is still CANCEL_STATUS here, so the caller
		// treats this as a cancel.
		if (0 == import_kind) {
			MessageDialog.displayError(parent, "IMPORT_HG_NOTSEL_KIND");
			return ret;
		}

		String sel_message = "";
		// ポートオプション 
		// ホストグループオプション 
		// マッピング 
		// WWN 
		String kind_exp_array[] = {
							DiskArrayUtility.getConfirmStr("IMPORT_HG_KIND_PORTOP"),	// ポートオプション 
							DiskArrayUtility.getConfirmStr("IMPORT_HG_KIND_HGOP"),		// ホストグループオプション
							DiskArrayUtility.getConfirmStr("IMPORT_HG_KIND_MAPPING"),	// マッピング
							DiskArrayUtility.getConfirmStr("IMPORT_HG_KIND_WWN"),		// WWN
						};

		// Joins the names of the chosen kinds with " / "; for example port option and WWN (8388608
		// | 128) give the index 0 name, " / ", then the index 3 name.
		boolean top_flag = true;
		for(int i = 0; i < kind_exp_array.length; i++){
			// True when kind i's whole bit is present in the mask.
			if( (import_hg_kind_def_array[i] & import_kind) == import_hg_kind_def_array[i]){
				if(true != top_flag) { sel_message = sel_message + " / "; }
				sel_message = sel_message + kind_exp_array[i];
				if(true == top_flag){ top_flag = false; }
			}
		}
		String confirm_messege = DiskArrayUtility.getConfirmStr("IMPORT_HG_KIND_INQ1_1")
									+ sel_message
									+ DiskArrayUtility.getConfirmStr("IMPORT_HG_KIND_INQ1_2");

		// 確認１
		ret = MessageDialog.inquiry(parent, confirm_messege);
		// Any answer other than OK_STATUS is returned unchanged and stops the import.
		if (MessageDialog.OK_STATUS != ret) {
			return ret;
		}

		
		// The second warning applies only when mapping is the sole kind (mask exactly 32768) and
		// the unit passes the revision check; any other mix gets the general message.
		boolean import_warn = (32768 == import_kind) ? true : false;
		if((import_warn) && (dfu.checkRevision("x6x3/E")) ) {
			confirm_messege =  DiskArrayUtility.getConfirmStr("IMPORT_HG_KIND_INQ2") ;
		}else{
			confirm_messege =  DiskArrayUtility.getConfirmStr("IMPORT_HG_KIND_INQ3") ;
		}
		

		// 確認２
		ret = MessageDialog.inquiry( parent,
									 confirm_messege,
									 MessageDialog.ICON_MODE_RESET);

		return ret;

	}	
	
	// インポートの場合設定された内部モードを返す
	private int getImportHGKind() {

		// ORs the bit of every checked box; for example port option plus mapping gives 8388608 |
		// 32768 = 8421376, and no checked box gives 0.
		int ret = 0;

		for(int i = 0; i < importHGKindCheck.length; i++){
			if(importHGKindCheck[i].isSelected()){
				ret = ret | import_hg_kind_def_array[i];
			}
		}

		return ret;

	}
	
	/**
	 *  メソッド
	 * RAIDLUパラメータ入力API部
	 */
	private void redefineRAIDLU() {

		/** 入力開始	*/
		rgluact = INPUT_RGLU;
		// Each APIcaller call runs one okPressed step; a step that finishes the import or fails
		// sets rgluact to ALL_DONE or ERROR_END, which is checked after every call.
		APIcaller();

		if (rgluact == ALL_DONE || rgluact == ERROR_END){
			return;
		}

	  /**	raidgroup addstart	*/
	  rgluact = RG_ADD;
	  APIcaller();
	  if (rgluact == ALL_DONE || rgluact == ERROR_END){
	  	return;
	  }

	  /**	lu addstart	*/
	  rgluact = LU_ADD;
	  APIcaller();
	  if (rgluact == ALL_DONE || rgluact == ERROR_END){
	  	return;
	  }

	  /**	format	*/
	  rgluact = LU_FORMAT;
	  // Formatting needs formatLUs from the LU_ADD step.
	  if (formatLUs == null) {
		return;
	  }

	  // Queue-based formatting is used only for DF600 units that pass the x6x2 revision check,
	  // have no password protection and run with usermode 2 or 3.
	  boolean isThreePartyOEM = false;
	  if (dfu.getDFType() == DFUnit.DF600
	      	&& dfu.checkRevision("x6x2")
	      	&& !dfu.isEnablePasswdProtection()
			&& (usermode == 2 || usermode == 3)) {
	      isThreePartyOEM = true;
	  }

      if (isThreePartyOEM) {
		Window base = ConmanCommon.getParentWindow(this);
		// The queue receives LU numbers rather than the LU objects.
		int[] num = new int[formatLUs.length];
		for (int fcnt = 0; fcnt < formatLUs.length; fcnt++){
			num[fcnt] = formatLUs[fcnt].getNo();
		}
		new LUFormatQueueProc(this,base,dfu,num).execute();
      }else{
      	LUFormatDialog.start(this, formatLUs, LUFormatDialog.MODE_MULTI_FORCE);
	  }

	}

	/**
	 * アプリ内の情報を更新する。
	 *
	 * */
	private void regetRGLU() {
		try {
			// Reloads RAID group info; success sets ALL_DONE, and failure shows the error and sets
			// ERROR_END, which callers turn into errorClose.
			dfu.getAllInfo().regetRG();
		}
		catch (DiskArrayException e) {
			MessageDialog.display(parent, e);//エラーを表示する。
			rgluact = ERROR_END;
			return;
		}
		rgluact = ALL_DONE;
	}

	/**
	 * 動作終了後の処理
	 * */
	public void endAPI() {

		// All three exports show the same completion message.
		if (act == SYS_EXPORT || act == RGLU_EXPORT || act == PORTHG_EXPORT) {
			MessageDialog.display(parent, DiskArrayUtility.getConfirmStr("END_FD_OUTPUT"));
		}
		else if (act == RGLU_IMPORT) {
			// RAID/LU import reports completion only when rgluact reached ALL_DONE inside
			// okPressed; steps that let the sequence continue show nothing here.
			if (rgluact == ALL_DONE) {
				MessageDialog.display(parent, DiskArrayUtility.getConfirmStr("END_SET"));
			}
		}
		else if ((PORTHG_IMPORT == act) || (PORTHG_IMPORT_UPDATE == act)) {
		    MessageDialog.display(parent, DiskArrayUtility.getConfirmStr("END_SET"));
		}
	}

	/**
	 * 動作中のモーダルダイアログに表示する文字列を取得する。
	 * @return　待機中文字列
	 */
	public String getWaitMessageString() {
		String mesg = "";
		// The string stays empty for the LU_FORMAT step and for any act not listed.
		if (act == SYS_EXPORT || act == RGLU_EXPORT || act == SYS_IMPORT
			|| act == PORTHG_EXPORT || act == PORTHG_IMPORT || act == PORTHG_IMPORT_UPDATE) {
			mesg = DiskArrayUtility.getLabelStr("WAIT");
		}
		else if (act == RGLU_IMPORT) {
			if (rgluact == INPUT_RGLU) {
				mesg = DiskArrayUtility.getLabelStr("WAIT");
			}
			else if (rgluact == RG_ADD) {
				mesg = DiskArrayUtility.getConfirmStr("RAID_MAKE_ST");
			}
			else if (rgluact == LU_ADD) { // lu
				mesg = DiskArrayUtility.getConfirmStr("LU_MAKE_ST");
			}
			else if (rgluact == LU_FORMAT) {	// lu format
			}
		}
		return mesg;

	}

	/**
	  * 言語モード確認
	  */
	private int isLanguageMode() {
		// Any LANG_MODE text other than "Japanese" gives LANG_ENGLISH.
		String ret = DiskArrayUtility.getLabelStr("LANG_MODE");
		if (ret.equals("Japanese")) {
			return LANG_JAPANESE;
		}
		return LANG_ENGLISH;
	}

	// ConmanModeを使うかのチェック
	public boolean isSupport(ConmanMode mode)
	{
		// Stores the mode flags that the panel builders and button enabling read later; every mode
		// is accepted.
		bundlemode     = mode.isBundleMode();
		usermode = mode.getUserMode ();

		return true;
	}
	// 通常のGUIとして使用できるかのチェック
	public boolean isNormalSupport()
	{
		return true;
	}
	// 機能名のGETTER
	public String getTabName()
	{
		return "Constitute";
	}
	// ヘルプのキー
	public String getHelpKey()
	{
		return "";
	}
	// フレーム等のタイトル名
	public String getTitle()
	{
		return "Constitute";
	}

	/**
	 * パラメータパネル内容の再取得
	 */
	public void reset()
	{
		setDefaultElements();

		//WWN選択チェックボックス表示調整
		if(null != importHGKindCheck){
			// Index 3 is the WWN box; it is hidden when neither LUN feature is enabled.
			importHGKindCheck[3].setVisible(isSupportWWNInput());
		}
		return;
	}

	/**
	 * フォーマット完了時に呼び出される関数
	 */
	public void luFormatEnd(boolean usrCancel) {
		// When the user cancelled formatting, nothing is reloaded or reported.
		if (usrCancel == false) {
			// The cached info is reloaded under a wait dialog; ERROR_END closes the parent dialog,
			// anything else shows the completion message.
			MessageDialog msg = MessageDialog.waitStart2(ConmanCommon.getParentDialog(this));
			regetRGLU();
			msg.waitStop();
			if (rgluact == ERROR_END) {
				if (baseDialog != null) {
					baseDialog.errorClose();
				}
			} else {
				MessageDialog.display(parent, DiskArrayUtility.getConfirmStr("END_SET"));
			}
		}
	}


	public boolean needApply() { return false; }
	public String getRebootString() { return DiskArrayUtility.getConfirmStr("SYS_TITLE"); }


	// 下記のGETTERはJPanelに必要が無いが、必要なインターフェースがあるので記述
	// フレームが無い場合はnullを返す仕様である。
	public Frame getParentFrm() { return null; }
	public Window getParentWindow() { return ConmanCommon.getParentWindow(this); }
	public RaidGroup getSelectedRG() { return null; }
	public RaidGroup getNewRG() { return null; }
	/**
	 * LUs last read from an import file, or null before any RAID/LU import.
	 */
	public LogicalUnit[] getSelectedLUs() { return logicalUnits; }
	public int getValidLUCount() { return 0; }
	public DFViewObj getDFViewObj() { return null; }
	public Window getParentWnd() { return parent; }
	/**
	 * Needs a non-null baseDialog.
	 */
	public UnitDetailFrameBase getUnitDetailFrame() { return baseDialog.getUFrame(); }


	// 下記は動作に影響ないがIF追加に伴い記述
  	public void setDriveConfigDialog(DriveConfigurationDialog dcd) {}
  	public DriveConfigurationDialog getDriveConfigDialog() {	return null; }
  	public void selectRG(RaidGroup r) {}
  	public void selectLU(LogicalUnit l) {}
	public void selectAll() { }
	public void selectLastLU(){}
	public void selectAddedLu(int no[]){}
  	public void selectPvol(int no){}
  	public void selectVvol(int no){}
  	public void selectDataPool(int no, int dpno){}
  	public void createPopupMenu(CAction[] acts, MouseEvent evt){ }
  	/**
  	 * @return  dfu を戻します。
  	 */
  	public DFUnit getDFUnit() {
  		return dfu;
  	}

	private void setOperateButtonEnabled(boolean enableControl) {

		// enableOperation is stored first; while it is false, setDefaultElements and
		// itemStateChanged leave the import and export buttons alone.
		enableOperation = enableControl;

		if (enableControl) {
			setCloseButtonEnabled(true);
			if (usermode != 0) {
				importbutton.setEnabled(true);
			}
			else {
				importbutton.setEnabled(false);
			}

			// Export is kept disabled for the update-mode selection, matching itemStateChanged.
			if (typebutton[3].isSelected()) {
				exportbutton.setEnabled(false);
			}
			else {
				exportbutton.setEnabled(true);
			}

		} else {
			setCloseButtonEnabled(false);
			importbutton.setEnabled(false);
			exportbutton.setEnabled(false);
		}
	}

}
