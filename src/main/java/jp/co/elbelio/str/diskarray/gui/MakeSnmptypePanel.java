/*
 * Builds the panel for loading or saving a pair of SNMP files, a config file and a name file, and
 * handles its buttons. createtypePanel must run first. It fixes the direction (0 load, 1 save) and
 * creates the two path fields, their browse buttons and one action button, all with this object as
 * listener. actionPerformed, holding the ParamPanel's sync object, does one of two things. It
 * fills a field from a file chooser, or it validates both paths, stores them in configpath and
 * namepath, and calls param.callAPI. The getters expose the stored paths. reset and isSnmpSupport
 * disable the inputs on units without SNMP support.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * [SNMP設定ファイル]画面構築クラス
 *
 */

class MakeSnmptypePanel implements ActionListener {
	private DFUnit dfu;
	private JDialog parent;			// 本クラスを呼び出した元のJDialog
	private JPanel basepanel;		// 本クラスを配置したJPanel
	private JPanel[] filenamepanel;	// アップロード、ダウンロードの設定パネル
	private JTextField[] filenamefield;	// ファイル名称入力フィールド
	private JButton[] fileviewbutton;		// 参照ボタン
	private JButton uploadbutton;
	private JButton downloadbutton;
	private ParamPanel param;
	/**
	 * Set on a Load/Save click to the canonical path, or to the raw text in applet mode. Set to ""
	 * when the field is empty or canonicalization fails. It stays null until the first click.
	 */
	public String configpath = null;
    public String namepath = null;
	public boolean putflag;
	private int updown = 0;	// 0 = アップロード、1 = ダウンロード
//=======================================================================
	// コンストラクタ

	public MakeSnmptypePanel(DFUnit dfu,Window parent,ParamPanel param) {
		super();
		this.dfu = dfu;
		// The cast requires the caller's window to be a JDialog; any other Window throws
		// ClassCastException here.
		this.parent = (JDialog)parent;
		this.param = param;
	}

	// ---------------------------------------------------------
	// 画面構築

	public JPanel createtypePanel(int updown) {
		// reset later reads this value to decide which action button to disable.
		this.updown = updown;

		// 配置用のメインパネル
		JPanel baseJPanel = new JPanel();
		JPanel downJPanel = new JPanel();
		JPanel buttonslabelJPanel = new JPanel();
		JPanel[] labelJPanel = new JPanel[2];
		JLabel[] buttonslabelJLabel = new JLabel[2];
		// レイアウトマネージャ
		GridBagLayout gridbag=new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		// レイアウト定義 下部のパネル------------------------------------------------------------
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets( 2, 2, 2, 2);
		gbc.weightx = 1.0d;
		gbc.weighty = 1.0d;
		downJPanel.setLayout(gridbag);

		JPanel buttonlabelbaseJPanel = new JPanel();
		buttonlabelbaseJPanel.setLayout(new GridLayout(1,2,5,5));
		for(int i=0;i<2;i++) {
			labelJPanel[i] = new JPanel();
			buttonlabelbaseJPanel.add(labelJPanel[i]);
			labelJPanel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		}

		gbc.ipadx = 50;
		gbc.ipady = 45;
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gridbag.setConstraints(buttonlabelbaseJPanel,gbc);
		downJPanel.add(buttonlabelbaseJPanel);

		gbc.insets = new Insets( 0, 0, 0, 0);
		gbc.anchor = GridBagConstraints.CENTER;
		String iconfile;
		String labelstr;
		JLabel[] iconlabel = new JLabel[2];
		for(int i=0;i<2;i++) {
			labelJPanel[i].setLayout(new GridLayout(1,1));
			// The two icons show the direction. Loading puts the file icon left and the array icon
			// right; saving swaps them, e.g. updown 1 gives SV.jpg then FD.jpg. Without braces,
			// each else binds to the nearest unmatched if, so the nesting works as indented.
			if(i==0)
				if(this.updown==0) {
					iconfile = "property/FD.jpg";
					labelstr = DiskArrayUtility.getLabelStr("FILE_S");
				}else {
					iconfile = "property/SV.jpg";
					labelstr = DiskArrayUtility.getLabelStr("ARRAY_SYS");
				}
			else
				if(this.updown==0) {
					iconfile = "property/SV.jpg";
					labelstr = DiskArrayUtility.getLabelStr("ARRAY_SYS");
				}
				else {
					iconfile = "property/FD.jpg";
					labelstr =DiskArrayUtility.getLabelStr("FILE_S");
				}
			iconlabel[i] = new CLabel(labelstr);
			ImageIcon icon = CIcon.getCIcon(iconfile);
			iconlabel[i].setIcon(icon);
			iconlabel[i].setHorizontalTextPosition(SwingConstants.CENTER);
			iconlabel[i].setVerticalTextPosition(SwingConstants.TOP);
			iconlabel[i].setVerticalAlignment(SwingConstants.CENTER);
			iconlabel[i].setHorizontalAlignment(SwingConstants.CENTER);
			labelJPanel[i].add("Center",iconlabel[i]);
		}

		gbc.ipadx = 0;
		gbc.ipady = 0;
		gridbag.setConstraints(buttonslabelJPanel,gbc);
		downJPanel.add(buttonslabelJPanel);
		buttonslabelJPanel.setLayout(gridbag);

		// ButtonLabelのレイアウト定義--------------------------------------------------------------
		gbc.insets = new Insets( 0, 0, 0, 0);
		ImageIcon Icon = null;
		buttonslabelJLabel[0] = new CLabel();
		// The row is arrow, action button, arrow. If an arrow image fails to load, its label is
		// still added with a null icon and shows nothing.
		try{
			Icon = CIcon.getCIcon("arrow1.jpg");
		}catch(Exception e) {}
		try{
		buttonslabelJLabel[0].setIcon(Icon);
		gbc.insets = new Insets( 0, 0, 0, 0);
		gbc.gridwidth = 1;
		gridbag.setConstraints(buttonslabelJLabel[0],gbc);
		buttonslabelJPanel.add(buttonslabelJLabel[0]);}catch(Exception e) {}

		// Only one action button is created; the other field stays null, so comparisons against it
		// in actionPerformed are simply false.
		if (this.updown == 0) {
			uploadbutton = new CButton("Load");
			uploadbutton.addActionListener(this);
			gridbag.setConstraints(uploadbutton,gbc);
			buttonslabelJPanel.add(uploadbutton);
		} else {
			downloadbutton = new CButton("Save");
			downloadbutton.addActionListener(this);
			gridbag.setConstraints(downloadbutton,gbc);
			buttonslabelJPanel.add(downloadbutton);
		}
		Icon = null;
		buttonslabelJLabel[1] = new CLabel();
		try{
			Icon = CIcon.getCIcon("arrow2.jpg");
		}catch(Exception e) {}
		try{
		buttonslabelJLabel[1].setIcon(Icon);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(buttonslabelJLabel[1],gbc);
		buttonslabelJPanel.add(buttonslabelJLabel[1]);}catch(Exception e) {}

		// レイアウト定義 上部のパネル------------------------------------------------------------
		filenamepanel = new JPanel[2];
		filenamefield = new CTextField[2];
		fileviewbutton = new ReferButton[2];
		GridBagLayout onegridbag = new GridBagLayout();
		GridBagConstraints onegbc = new GridBagConstraints();
		onegbc.fill = GridBagConstraints.HORIZONTAL;
		onegbc.weighty = 1;
		for(int i=0;i<2;i++)	{
			filenamepanel[i] = new JPanel();
			filenamepanel[i].setLayout(onegridbag);
			filenamefield[i] = new CTextField(18);
			fileviewbutton[i] = new ReferButton(DiskArrayUtility.getLabelStr("VIEW2"));
			fileviewbutton[i].setActionCommand("VIEW2");
			fileviewbutton[i].addActionListener(this);
			// In each row the text field takes all extra width, while the browse button (or its
			// placeholder) stays at natural width on the east side.
			onegbc.weightx = 1.0;
			onegbc.anchor = GridBagConstraints.WEST;
			onegbc.insets = new Insets (0, 4, 0, 4);
			onegridbag.setConstraints(filenamefield[i],onegbc);
			filenamepanel[i].add(filenamefield[i]);
			onegbc.weightx = 0.0;
			onegbc.anchor = GridBagConstraints.EAST;
			onegbc.insets = new Insets (0, 0, 0, 4);
			// In applet boot the browse button is not shown. A blank panel with the same
			// background fills its slot so both rows keep the same shape. The button objects still
			// exist, so reset can disable them.
			if(!ConmanCommon.isAppletBoot()) {
				onegridbag.setConstraints(fileviewbutton[i],onegbc);
				filenamepanel[i].add(fileviewbutton[i]);
			} else {
				JPanel emptyPanel = new JPanel();
				emptyPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
				onegridbag.setConstraints(emptyPanel,onegbc);
				filenamepanel[i].add(emptyPanel);
			}

		}

		String[] filelabel = new String[2];
		filelabel[0] = DiskArrayUtility.getLabelStr("CONF_TXT"); // SNMP設定ファイル
		filelabel[1] = DiskArrayUtility.getLabelStr("NAME_TXT"); // SNMP名前ファイル
		// The row panels serve directly as the table's components, matched by index to the labels:
		// row 0 is the config file, row 1 the name file.
		JPanel[] filenamelabelpanel = filenamepanel;
		MakeTablePanel mtp = new MakeTablePanel();
		mtp.setPaddingSizeX(100);
		JPanel filepanel = mtp.makeTable(filelabel,filenamelabelpanel);
		// 全画面----------------------------------------------------------------------------
		baseJPanel.setLayout(new BorderLayout(2,5));
		baseJPanel.add("South",downJPanel);
		baseJPanel.add("North",filepanel);
		baseJPanel.setBorder(new LineBorder(Color.black));
		// The line border is replaced by a titled border for updown 0 or 1; any other value keeps
		// the plain black line border.
		if (this.updown ==0)
			baseJPanel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("LOAD_SNMP")));
		else if	(this.updown == 1)
			baseJPanel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("SAVE_SNMP")));

		return	baseJPanel;
	}
	// ---------------------------------------------------------
	// アクションイベント
	public void actionPerformed(ActionEvent evt) {
		// A dialog that is already hidden ignores the event before any state changes.
		synchronized(param.getSyncObject()){
			if(!parent.isVisible())
				return;
			// The close operation and close button are disabled while the event is handled. Every
			// early return below restores both from the saved operation.
			int operation = parent.getDefaultCloseOperation();
			parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			param.setCloseButtonEnabled(false);
			JButton tmp = (JButton) evt.getSource();
			// A browse click only updates a field, then falls through to restore the close
			// controls because it matches neither action button.
			if(tmp == fileviewbutton[0] || tmp == fileviewbutton[1])
				showFilechooser(tmp);
			boolean result1 = true;
			boolean result2 = true;
			if (tmp == uploadbutton || tmp == downloadbutton) {
				String check1 = filenamefield[0].getText();
				String check2 = filenamefield[1].getText();
				// Both fields must pass StringTools.isStringCheckAscii; if either fails, an error
				// is shown and nothing is stored.
				if(!StringTools.isStringCheckAscii(check1)||!StringTools.isStringCheckAscii(check2)) {
					MessageDialog.displayError(parent,"NOT_FULL_SIZE");
					param.setCloseButtonEnabled(true);
					parent.setDefaultCloseOperation(operation);
					return;
				}
				// At least one field must be filled. One empty field is accepted, and its path
				// becomes "".
				if(check1.length()<=0 && check2.length() <=0) {
					MessageDialog.displayError(parent,"NO_SET_FILE_P");
					param.setCloseButtonEnabled(true);
					parent.setDefaultCloseOperation(operation);
					return;
				}
				// In applet mode the raw text is stored without any file checks.
				if(ConmanCommon.isAppletBoot()) {
					configpath = check1;
					namepath = check2;
				} else {
					if(check1.length()>0) {
					result1 = checkConfig(tmp,check1);
					}else 	configpath = "";
				// The name path is checked only when the config check passed, so at most one error
				// dialog appears. A failed config check leaves result1 false and skips the call.
				if(result1) {
					if(check2.length()>0) {
						result2 = checkName(tmp,check2);
					}else namepath = "";}
				}

				if(result1&&result2) {
					// Identical paths abort, e.g. both fields resolving to the same canonical
					// file.
					if(configpath.equals(namepath)) {
						MessageDialog.displayError(parent,"SNMP_SAME");
						param.setCloseButtonEnabled(true);
						parent.setDefaultCloseOperation(operation);
						return;
					}
					callSNMPAPI(tmp);
				}
			}
			param.setCloseButtonEnabled(true);
			parent.setDefaultCloseOperation(operation);
		}
	}

	/**
	 * パスチェック
	 * パスに存在しないディレクトリやファイルが設定された場合、エラーを出す。
	 * パスがFileかディレクトリで分けて判定もする。
	 * ただし、アップロードの時はすでにパスは存在するかチェックする。
	 */
	private boolean checkConfig(JButton tmp, String main) {
		// FILE
		File tmpfile = new File(main);
		try {
			configpath = tmpfile.getCanonicalPath();
		}catch(IOException ieo) {
			configpath = "";
		}
		if(tmpfile.isDirectory()) {

				MessageDialog.displayError(parent,"NO_SET_FILE_P");
				return false;
		}
		if(main.charAt(main.length() - 1)=='\\') {

				MessageDialog.displayError(parent,"NO_SET_FILE_P");
				return false;
		}
		File checkfile = new File(configpath);
		if(tmp == uploadbutton) {
			if(!checkfile.exists()) {
				MessageDialog.displayError(parent,"NOT_FILE");
				return false;
			}
		}else {
			if(!checkfile.getParentFile().exists()) {
				MessageDialog.displayError(parent,"NOT_DIRECTORY");
				return false;
			}
		}
		return true;
	}
	private boolean checkName(JButton tmp, String main) {
		// FILE
		File tmpfile = new File(main);
		try {
			namepath = tmpfile.getCanonicalPath();
		}catch(IOException ieo) {
			namepath = "";
		}
		if(tmpfile.isDirectory()) {

				MessageDialog.displayError(parent,"NO_SET_FILE_P");
				return false;
		}
		if(main.charAt(main.length() - 1)=='\\') {

				MessageDialog.displayError(parent,"NO_SET_FILE_P");
				return false;
		}
		File checkfile = new File(namepath);
		if(tmp == uploadbutton) {
			if(!checkfile.exists()) {
				MessageDialog.displayError(parent,"NOT_FILE");
				return false;
			}
		}else {
			if(!checkfile.getParentFile().exists()) {
				MessageDialog.displayError(parent,"NOT_DIRECTORY");
				return false;
			}
		}
		return true;
	}


	private void callSNMPAPI(JButton tmp) {
		// Both action buttons set putflag to true and call param.callAPI; any other source does
		// nothing.
		if(tmp == uploadbutton) {
			putflag = true;
			param.callAPI();
		} else if(tmp == downloadbutton) {
			putflag = true;
			param.callAPI();
		}
	}

	private void showFilechooser(JButton tmp) {

		// The chooser starts in the working directory. Fields change only on approval, and a null
		// selection falls back to Config.txt or Name.txt.
		CFileChooser fc = new CFileChooser(".");
		fc.setApproveButtonText("OK");
		if(tmp == fileviewbutton[0]) {
			fc.setDialogTitle(DiskArrayUtility.getLabelStr("SNMP_TITLE_CONF")); /* SNMPConfigファイルの選択 */
		}else{
			fc.setDialogTitle(DiskArrayUtility.getLabelStr("SNMP_TITLE_NAME")); /* SNMPName設定ファイルの選択 */
		}
		int returnVal = fc.showOpenDialog(tmp);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			File getfile = fc.getSelectedFile();
			if(getfile!=null) {
				String path="";
				try {
					path = getfile.getCanonicalPath();
				}catch(IOException ieo) {
					path = "";
				}
				if(tmp == fileviewbutton[0]) {
					filenamefield[0].setText (path);
				} else if(tmp == fileviewbutton[1]) {
					filenamefield[1].setText (path);
				}
			} else {
				if(tmp == fileviewbutton[0]) {
					filenamefield[0].setText("Config.txt");
				} else if(tmp == fileviewbutton[1]) {
					filenamefield[1].setText("Name.txt");
				}
			}
		}
	}

	public boolean getLoadingMode() {
		// This stays false until callSNMPAPI runs, and is true afterwards.
		return putflag; // アップロードの時true
	}
	public String getConfigPath() {
		return configpath;
	}
	public String getNamePath() {
		return namepath;
	}

	public boolean pushokcheck(boolean check) throws DiskArrayException{
		// This always returns true, whatever the argument.
		return true;
	}

	/**
	 * エリアのリセット
	 * SNMP未サポートの場合は入力欄とボタンを無効にし、入力内容を初期化する
	 */
	public void reset(){
		// 有効・無効制御
		if(!isSnmpSupport()){
			for (int i = 0; i<2; i++) {
				filenamefield[i].setEnabled(false);
				filenamefield[i].setEditable(false);
				fileviewbutton[i].setEnabled(false);
			}
			if (updown == 0) {	// アップロード
				uploadbutton.setEnabled(false);
			} else {	// ダウンロード
				downloadbutton.setEnabled(false);
			}
		}

		// 入力内容の初期化
		filenamefield[0].setText("");
		filenamefield[1].setText("");

	}

	/**
	 * SNMP定義の設定をサポートしているかを判定する。
	 * DF種別、もしくはPROCESSORの実装状況で判定する。
	 * @return True:サポートしている場合
	 */
	public boolean isSnmpSupport(){
		// A DF type at or above DF500 counts as supported without asking the unit; older types
		// defer to dfu.isSNMPSupport().
		if(dfu.getDFType() >= DFUnit.DF500){
			return true;
		} else {
			if(dfu.isSNMPSupport()){
				return true;
			} else {
				return false;
			}
		}
	}

}
