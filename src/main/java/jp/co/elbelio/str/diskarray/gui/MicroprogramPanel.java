/*
 * Provides the tab through which an operator loads microprogram files into a disk-array unit,
 * downloads them to a controller, and switches which controller's microprogram is active.
 * layoutInit builds two titled sub-panels, binds every button to actionPerformed by a command
 * string, and then calls reset, which fills the revision fields and enables controls from the
 * inherited dfu. Each button action runs while holding getSyncObject's lock. Most actions block
 * window closing while they run and restore it afterward. File loading, deletion and switching end
 * by showing a result or calling reset; download validates its inputs and then opens a
 * DownloadDialog in a waited or non-waited mode.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalInformation;
import jp.co.elbelio.str.diskarray.MicroFileInformation;
import jp.co.elbelio.str.diskarray.MicroReplaceInformation;
import jp.co.elbelio.str.diskarray.StringTools;

public class MicroprogramPanel extends ParamPanel implements ActionListener
{
	private MessageDialog msgdiag;

	/**
	 * Holds one read-only revision field per controller, index 0 and 1, filled by
	 * setValueforMicroprogram.
	 */
	private CTextField [] nowRevisionField;
	/**
	 * Shows the library revision only when it matches the unit type. Whether it is empty decides
	 * the prompt in requestCopyMessage, and its text is quoted in the download and delete
	 * confirmations.
	 */
	private CTextField newRevisionField;
	/**
	 * Holds the download interval, which download accepts only as 0 or as a value from 1 to 60.
	 */
	private NumberField intervalField;

	/**
	 * Holds the yes/no pair, index 0 being yes; reset selects yes, and download passes the
	 * selection on as the progress flag.
	 */
	private JRadioButton [] revisionCheck;
	/**
	 * Holds the controller choice for the switch; programChange maps index 0 to controller 0 and
	 * any other state to controller 1.
	 */
	private JRadioButton [] ctlCheck;
	/**
	 * Index roles are 0 autoload, 1 read, 2 download and 3 delete, matching the labels set in
	 * createDownloadPanel and the commands set in layoutInit.
	 */
	private JButton [] downloadButtons;
	private JButton changeButton;

	private String replaceMessage = null;
	private Thread replaceThread = null;

	/**
	 * This is a field rather than a local variable because the anonymous APIRunner in
	 * programChange reads it.
	 */
	private int updateCTL = 0;

	/**
	 * Written from inside the APIRunner and read after callAPI returns; programChange clears it
	 * first so that a failed call does not leave an earlier result behind.
	 */
	private MicroReplaceInformation replaceInfo = null;

	public MicroprogramPanel()
	{
	}

	// LayoutInitialization
	public void layoutInit()
	{

		//配置用パネル生成
		JPanel allPanel = new JPanel();
		JPanel innerPanel;
		//レイアウト設定
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		//GridBagLayoutのデフォルト設定
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;

		//自パネルにレイアウトを適用
		setLayout(gbl);

		//各パネル生成

		innerPanel = createDownloadPanel();
		// The change panel has to be built second, because createChangePanel sizes its button from
		// downloadButtons[2], which createDownloadPanel creates.
		JPanel innerPanel2 = createChangePanel();


		//各パネルにタイトル設定
		innerPanel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("MP_DOWN")));
		innerPanel2.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("MP_CHANGE")));

		//レイアウト設定

		//innerPanel
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = 1;
		gbl.setConstraints(innerPanel, gbc);
		add(innerPanel);

		//innerPanel2
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(innerPanel2, gbc);
		add(innerPanel2);

		// Gives the change panel the download panel's preferred size, so the two side-by-side
		// boxes line up.
		innerPanel2.setPreferredSize(innerPanel.getPreferredSize());


		// Adding Events
		downloadButtons[2].addActionListener(this);
		downloadButtons[2].setActionCommand("download");

		downloadButtons[1].addActionListener(this);
		downloadButtons[1].setActionCommand("load");

		downloadButtons[0].addActionListener(this);
		downloadButtons[0].setActionCommand("autoload");

		downloadButtons[3].addActionListener(this);
		downloadButtons[3].setActionCommand("delete");

		changeButton.addActionListener(this);
		changeButton.setActionCommand("change");

		// reset runs last because it reads and updates fields that exist only after both
		// sub-panels are built.
		reset();
	}

	/**
	 * Builds a five-row label/component table through MakeTablePanel. The rows are current
	 * revisions per controller, new revision, interval with its unit label, the yes/no check, and
	 * a final unlabeled row holding the four buttons.
	 */
	private JPanel createDownloadPanel()
	{
		// all Panel
		JPanel  innerPanel = new JPanel();

		// それぞれtableに登録するパネル
		JPanel now_revision    = new JPanel();
		JPanel new_revision    = new JPanel();
		JPanel interval_time   = new JPanel();
		JPanel revision_check  = new JPanel();
		JPanel button_panel    = new JPanel();

		JLabel[] ctllabel = new JLabel[2];
		CLabel spLabel   = new CLabel(DiskArrayUtility.getLabelStr("S_SP"));

		nowRevisionField = new CTextField[2];
		revisionCheck    = new JRadioButton[2];
		newRevisionField = new CTextField();
		intervalField    = new NumberField(10);

		downloadButtons = new CButton[4];

		ButtonGroup group = new ButtonGroup();

		String[] labelArray = new String[2];

		labelArray[0] = DiskArrayUtility.getLabelStr("YES");
		labelArray[1] = DiskArrayUtility.getLabelStr("NO");

		// Each pass creates one controller's field and label plus one of the yes/no radios. Index
		// 0 is yes and index 1 is no, and sharing one ButtonGroup makes them exclusive.
		for (int i=0; i < nowRevisionField.length; i++ ){
			nowRevisionField[i] = new CTextField();
			revisionCheck[i]    = new CRadioButton(labelArray[i]);
			ctllabel       [i]  = new CLabel(DiskArrayUtility.getLabelStr("CTL"+i));

			revisionCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			// AddGroup
			group.add(revisionCheck[i]);
		}

		String[] labelArray2 = new String[4];
		labelArray2[0] = DiskArrayUtility.getLabelStr("AUTOLOAD");
		labelArray2[1] = DiskArrayUtility.getLabelStr("MC_READ");
		labelArray2[2] = DiskArrayUtility.getLabelStr("DOWNLOAD");
		labelArray2[3] = DiskArrayUtility.getLabelStr("UNIT_MENU_DELETE");

		for( int i=0; i<downloadButtons.length; i++ ) {
			downloadButtons[i]    = new CButton(labelArray2[i]);
		}

		//GridBagLayoutの生成 now_revisionに適用
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		//gbcのデフォルト設定
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;

		//now_revisionにレイアウトを適用
		now_revision.setLayout(gbl);

		//now_revision レイアウト設定
		gbc.insets = new Insets(2,4,2,4);

		// In each row the label takes no extra width and the field uses REMAINDER, so every
		// controller gets a label/field row of its own.
		for( int i=0; i<ctllabel.length; i++ ) {
			//ラベル
			gbc.gridwidth = 1;
			gbc.weightx = 0.0;

			gbc.insets = new Insets(2,4,2,4);
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.NONE;
			gbl.setConstraints(ctllabel[i], gbc);
			now_revision.add(ctllabel[i]);

			//フィールド
			gbc.weightx = 1.0;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.EAST;
			gbl.setConstraints(nowRevisionField[i], gbc);
			now_revision.add(nowRevisionField[i]);
		}

		//new_revision
		GridBagLayout gbl2 = new GridBagLayout();
		new_revision.setLayout(gbl);
		gbc.insets = new Insets(2,4,2,4);
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbl.setConstraints(newRevisionField, gbc);
		new_revision.add(newRevisionField);

		//Interval_time
		interval_time.setLayout(new FlowLayout( FlowLayout.LEFT));
		interval_time.add(intervalField);
		interval_time.add(spLabel);

		//revision_check
		revision_check.setLayout( new FlowLayout(FlowLayout.LEFT));
		revision_check.add(revisionCheck[0]);
		revision_check.add(revisionCheck[1]);

		JPanel changeS = new JPanel();
		GridBagLayout    cgbl = new GridBagLayout();
		changeS.setLayout(cgbl);
		GridBagConstraints cgbc = new GridBagConstraints();
		cgbc.fill = GridBagConstraints.HORIZONTAL;
		cgbc.weighty = 1.0;
		cgbc.weightx = 1.0;
		cgbc.anchor = GridBagConstraints.WEST;
		cgbc.insets = new Insets(0,0,0,0);

		cgbl.setConstraints(revision_check, cgbc);
		changeS.add(revision_check);
		revision_check.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		//button_panel
		button_panel.setLayout(gbl);
		// Buttons are placed two per row. An even index is right-aligned with width 1, and an odd
		// index is left-aligned and ends the row. The result is autoload beside read, and download
		// beside delete.
		for( int i=0; i<downloadButtons.length; i++ ) {
			JPanel bpanel = new JPanel();
			if( i % 2 != 0  ) {
				bpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
				gbc.gridwidth = GridBagConstraints.REMAINDER;
			} else {
				bpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
				gbc.gridwidth = 1;
			}
			bpanel.add( downloadButtons[i] );
			gbc.anchor = GridBagConstraints.CENTER;
			gbl.setConstraints(bpanel, gbc);
			button_panel.add(bpanel);
		}
		ConmanCommon.setAutoPreferredSize(downloadButtons);

		// The label and component arrays are parallel. Entry i of one is the caption for entry i
		// of the other, and the empty fifth label leaves the button row uncaptioned.
		String[] labelArray3 = new String[5];
		Component[] panelArray = new Component[5];

		labelArray3[0] = DiskArrayUtility.getLabelStr("NOW_REVI");
		labelArray3[1] = DiskArrayUtility.getLabelStr("NEW_REVI");
		labelArray3[2] = DiskArrayUtility.getLabelStr("INTERV_TI");
		labelArray3[3] = DiskArrayUtility.getLabelStr("REVI_CHK");
		labelArray3[4] = "";

		panelArray[0] = now_revision;
		panelArray[1] = new_revision;
		panelArray[2] = interval_time;
		panelArray[3] = changeS;
		panelArray[4] = button_panel;


		MakeTablePanel table_panel = new MakeTablePanel();
		innerPanel               = table_panel.makeTable(labelArray3,panelArray);
		button_panel.setOpaque(false);
		return innerPanel;
	}

	/**
	 * Builds a one-row table holding the controller radios, with the change button placed below it
	 * toward the bottom right.
	 */
	private JPanel createChangePanel()
	{
		JPanel allPanel = new JPanel();
		JPanel CTL_swapPanel = new JPanel();

		JPanel  temp_table = new JPanel();
		JPanel changeButtonP = new JPanel();

		ctlCheck = new JRadioButton[2];
		changeButton = new CButton(DiskArrayUtility.getLabelStr("CHANGE_C"));

		ButtonGroup group = new ButtonGroup();

		//レイアウト
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		//GridBagLayoutのデフォルト設定
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;

		//allPanelにレイアウトを適用
		allPanel.setLayout(gbl);


		CTL_swapPanel.setLayout(new FlowLayout(FlowLayout.LEFT,10,0));
		// The two radios share one ButtonGroup, so at most one controller is selected at a time.
		for( int i=0; i<ctlCheck.length; i++ ) {
			ctlCheck[i] = new CRadioButton(DiskArrayUtility.getLabelStr("CTL"+i));
			CTL_swapPanel.add(ctlCheck[i]);
			group.add(ctlCheck[i]);
			ctlCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		}

		JPanel CTL_swap_table  = new JPanel();
		GridBagLayout    cgbl = new GridBagLayout();
		CTL_swap_table.setLayout(cgbl);
		GridBagConstraints cgbc = new GridBagConstraints();
		cgbc.fill = GridBagConstraints.HORIZONTAL;
		cgbc.weighty = 1.0;
		cgbc.weightx = 1.0;
		cgbc.anchor = GridBagConstraints.WEST;
		cgbc.insets = new Insets(0,0,0,0);

		cgbl.setConstraints(CTL_swapPanel, cgbc);
		CTL_swap_table.add(CTL_swapPanel);
		CTL_swapPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		String[] labelArray = new String[1];
		Component[] panelArray = new Component[1];

		labelArray[0] = DiskArrayUtility.getLabelStr("CHG_CTL");
		panelArray[0] = CTL_swap_table;

		MakeTablePanel table_panel = new MakeTablePanel();
		temp_table = table_panel.makeTable(labelArray,panelArray);

		changeButtonP.setLayout(new FlowLayout(FlowLayout.RIGHT,10,10));
		changeButtonP.add(changeButton);
		changeButton.setPreferredSize(downloadButtons[2].getPreferredSize());

		//テーブルは上、ボタンは右下に配置する

		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.NORTH;
		gbl.setConstraints(temp_table,gbc);
		allPanel.add(temp_table);

		gbc.anchor = GridBagConstraints.SOUTHEAST;
		gbl.setConstraints(changeButtonP,gbc);
		allPanel.add(changeButtonP);

		return allPanel;
	}


	// リビジョンとユニット構成が条件を満たす場合のみマイクロチェンジを有効にする
	private void setEnableStateforMicroprogramChange()
	{
		if( !dfu.checkRevision("x4x4") ){
			programChangeEnabled(false);
			return;
		}
		// Even with a matching revision, switching is offered only on units in the dual
		// configuration.
		if( dfu.getUnitConfig() != DFUnit.DUAL_CONF )
		{
			programChangeEnabled(false);
			return;
		}
		programChangeEnabled(true);
	}

	/**
	 * The loop runs downward, so the last setSelected call falls on index 0; when enabling,
	 * controller 0 is therefore the group's selection.
	 */
	private void programChangeEnabled(boolean enable)
	{
		for( int i=ctlCheck.length-1; i>=0; --i) {
			ctlCheck[i].setEnabled(enable);
			ctlCheck[i].setSelected(enable);
		}
		changeButton.setEnabled(enable);
	}


	private void setValueforMicroprogram()
	{
		String revision = "";
		// 機器情報としてリビジョンを取得
		for( int i=0; i<nowRevisionField.length; i++ ) {
			revision = "";
			if( dfu.isRegistController(i)) revision = dfu.getMicroRevision(i);

			if( (revision.length() == 0) && (dfu.getDFType() == DFUnit.DF350) ){
				revision = dfu.getMicroRevision();
			}

			nowRevisionField[i].setText(revision);
		}
		for( int i=0; i<nowRevisionField.length; i++ ) {
			nowRevisionField[i].setEditable(false);
			nowRevisionField[i].setBackground(Color.lightGray);
		}
	}

	/**
	 * Refreshes every displayed value and enablement from dfu; it is called after layout and after
	 * successful loads and deletions.
	 */
	public void reset()
	{
		setValueforMicroprogram();

		//new_revision

		String revision = null;
		try {
			// Download and delete are enabled first and disabled again below if no usable revision
			// is found, including when this call throws.
			String microRevisionLib = dfu.getNewMicroRevision();
			downloadButtons[2].setEnabled(true);
			downloadButtons[3].setEnabled(true);
			// リビジョンの2桁目が機種に合う場合のみ新リビジョンとして扱う
			char micro_cmp_str = microRevisionLib.charAt(1);
			// The revision's second character must match the unit type. For example, on a DF500 a
			// revision whose second character is '5' is shown, while one with '4' leaves the field
			// empty and download and delete disabled.
			if( (dfu.getDFType() == DFUnit.DF350 && 	micro_cmp_str == '3') || (dfu.getDFType() == DFUnit.DF400 && micro_cmp_str == '4')||
				(dfu.getDFType() == DFUnit.DF500 && micro_cmp_str == '5') ||  (dfu.getDFType() == DFUnit.DF600 && micro_cmp_str == '6')) revision = microRevisionLib;
		} catch( DiskArrayException ane ) {
			revision = null;
		}

		if( revision == null ) {
			downloadButtons[2].setEnabled(false);
			downloadButtons[3].setEnabled(false);
		}
		newRevisionField.setText(revision);
		newRevisionField.setEditable(false);
		newRevisionField.setEditable(false);
		// Unit types are compared numerically, so DF400 and every later type default to an
		// interval of 3, and earlier ones start empty.
		if( dfu.getDFType() >= DFUnit.DF400 ) {
			intervalField.setText("3");
		} else {
			intervalField.setText("");
		}
		revisionCheck[0].setSelected(true);

		setEnableStateforMicroprogramChange();

	}

	/**
	 * The panel has nothing to apply on OK, because its operations run immediately from its own
	 * buttons.
	 */
	public boolean okPressed(boolean applyFlag) throws DiskArrayException {
		return true;
	}

	public String getFunctionName() {
		return "SNMP Environment Information File";
	}

	/**
	 * The tab is reported as unsupported only for DF350 units that are fibre-attached.
	 */
	public boolean isSupport() {
		if(dfu.getDFType() == DFUnit.DF350 && dfu.isFibre()) {
			return false;
		}
		return true;
	}

	public String getTabName() {
		return "Micro Update";
	}

	public String getHelpKey() {
		return "";
	}

	public String getTitle() {
		return "Micro Update";
	}

	public void actionPerformed(ActionEvent arg)
	{
		// Holding the shared sync object serializes these operations with other code that locks
		// the same object.
		synchronized(getSyncObject()) {
			// Windowが閉じられている時処理しません。
			if(!parent.isVisible()) return;

			String command = arg.getActionCommand();
			if( command.equals("delete")){
				// Saves the close operation, blocks closing and the close button during the
				// operation, and restores both after it returns. The download branch does this
				// inside download itself.
				int old = parent.getDefaultCloseOperation();
				parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				setCloseButtonEnabled(false);
				microFileDelete();
				parent.setDefaultCloseOperation(old);
				setCloseButtonEnabled(true);
			}else
			if( command.equals("load")){
				int old = parent.getDefaultCloseOperation();
				parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				setCloseButtonEnabled(false);
				fileCopy();
				parent.setDefaultCloseOperation(old);
				setCloseButtonEnabled(true);
			}else if( command.equals("download")){
				download();
			} else if( command.equals("change")){
				int old = parent.getDefaultCloseOperation();
				parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				setCloseButtonEnabled(false);
				programChange();
				parent.setDefaultCloseOperation(old);
				setCloseButtonEnabled(true);
			} else if( command.equals("autoload")){
				int old = parent.getDefaultCloseOperation();
				parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				setCloseButtonEnabled(false);
				autoFileCopy();
				parent.setDefaultCloseOperation(old);
				setCloseButtonEnabled(true);
			}
		}
	}

	/**
	 * Asks for confirmation with the shown revision, then discards the loaded file through
	 * cancelMicroFileRead. On an error it reports and returns without calling reset.
	 */
	private void microFileDelete() {
		try {
			String conf_rev = newRevisionField.getText();

			if( MessageDialog.inquiry(parent,DiskArrayUtility.getConfirmStr("MICRO_DELETE01") + conf_rev.trim() + DiskArrayUtility.getConfirmStr("MICRO_DELETE02")) == MessageDialog.CANCEL_STATUS ) {
				return;
			}
			dfu.cancelMicroFileRead();

		} catch( DiskArrayException ane ){
			MessageDialog.display(this,ane);
			return;
		}
		reset();
	}

	private void fileCopy()
	{
		String message = requestCopyMessage();

		if (MessageDialog.inquiry(parent, message) == MessageDialog.CANCEL_STATUS){
			return;
		}

		// The file is read in numbered parts. letFlag is the part to ask for, and readMicroFile
		// returns the next one, with 0 meaning done. For example, 1 returns 2, the prompt then
		// asks for part 2, and when 0 comes back the loop ends.
		String dir = ""; 
		int letFlag = 1;
		while( letFlag != 0 ) {
			String copyDir = "";
			if( dfu.getDFType() >= DFUnit.DF600 ) {
				message = DiskArrayUtility.getConfirmStr("MICRO_PATH01_DF600") + letFlag + DiskArrayUtility.getConfirmStr("MICRO_PATH02_DF600");
			} else {
				message = DiskArrayUtility.getConfirmStr("MICRO_PATH01") + letFlag + DiskArrayUtility.getConfirmStr("MICRO_PATH02");
			}
			CInputDirectoryDialog dialog = new CInputDirectoryDialog(parent, "Input", message, dir);
			dialog.setVisible(true);

			if (dialog.isOkPressed()) {
				copyDir = dialog.getDirectory();
				// Remembers the last directory so that the next prompt, or a retry after a
				// failure, is prefilled with it.
				dir = copyDir;
				MessageDialog waitDialog = MessageDialog.waitStart2(parent);
				try {
					letFlag = dfu.readMicroFile(copyDir, letFlag);
					waitDialog.waitStop();

				} catch( DiskArrayException ane ){
					waitDialog.waitStop();
					MessageDialog.display(parent,ane);
					// A failure with code 4100 leaves the loop with letFlag still nonzero, which
					// leads to the cancel branch below. Any other failure retries the same part.
					if (ane.getCode() == 4100) {
						break;
					}
				}
			}else{
				// Cancelling the directory dialog returns at once, without the cancelMicroFileRead
				// cleanup used after a coded failure.
				return;
			}
		}

		if(letFlag==0){
			MessageDialog.display(parent, DiskArrayUtility.getConfirmStr("END_FILE_IPT"));
			reset();
		}else{
			//キャンセル処理
			MessageDialog    waitDialog     = MessageDialog.waitStart2(parent);
			try {
				dfu.cancelMicroFileRead();
				waitDialog.waitStop();
			} catch( DiskArrayException ane ) {
				waitDialog.waitStop();
				MessageDialog.display(parent,ane);
			}
		}
	}

	/**
	 * Loads the whole set from one directory through DF_MicroFileConcat2, so the prompt always
	 * names part 1. It retries until success, and code 4100 or a cancelled dialog returns without
	 * the completion message or reset.
	 */
	private void autoFileCopy()
	{
		String message = requestCopyMessage();
		String dir = ""; 
		if (MessageDialog.inquiry(parent, message) == MessageDialog.CANCEL_STATUS){
			return;
		}

		boolean isFinished = false;
		while( !isFinished ) {
			String copyDir = "";
			if( dfu.getDFType() >= DFUnit.DF600 ) {
				message = DiskArrayUtility.getConfirmStr("MICRO_PATH01_DF600") + 1 + DiskArrayUtility.getConfirmStr("MICRO_PATH02_DF600");
			} else {
				message = DiskArrayUtility.getConfirmStr("MICRO_PATH01") + 1 + DiskArrayUtility.getConfirmStr("MICRO_PATH02");
			}
			CInputDirectoryDialog dialog = new CInputDirectoryDialog(parent, "Input", message, dir);
			dialog.setVisible(true);

			if (dialog.isOkPressed()) {
				copyDir = dialog.getDirectory();
				dir = copyDir;
				MessageDialog waitDialog = MessageDialog.waitStart2(parent);
				try {
					dfu.getUtility().DF_MicroFileConcat2( dfu, copyDir );
					waitDialog.waitStop();

					isFinished = true;
				} catch( DiskArrayException ane ){
					waitDialog.waitStop();
					MessageDialog.display(parent,ane);
					isFinished = false;
					if (ane.getCode() == 4100) {
						return;
					}
				}
			}else{
				return;
			}
		}

		MessageDialog.display(parent, DiskArrayUtility.getConfirmStr("END_FILE_IPT"));
		reset();
	}


	private void download()
	{
		boolean chkFlag = false;
		Object para = null ;
		int letFlag;
		int old = parent.getDefaultCloseOperation();
		parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setCloseButtonEnabled(false);

		// The interval text must be 1 or 2 characters and parse as an integer, either 0 or a value
		// from 1 to 60. For example, "3" and "00" pass, while "", "75" and "-1" are rejected.
		if( !(intervalField.getText().length() <= 2) ||
			!(intervalField.getText().length() >= 1) ) {

			MessageDialog.displayError(parent,"ILLEGAL_INTERV");
			parent.setDefaultCloseOperation(old);
			setCloseButtonEnabled(true);
			return;
		}

		try {
			letFlag = Integer.parseInt(intervalField.getText());
		} catch (NumberFormatException nfe) {
			MessageDialog.displayError(parent,"ILLEGAL_INTERV");
			parent.setDefaultCloseOperation(old);
			setCloseButtonEnabled(true);
			return;
		}

		if( letFlag != 0 ) {
			if( letFlag < 1 || letFlag > 60 ) {
				MessageDialog.displayError(parent,"ILLEGAL_INTERV");
				parent.setDefaultCloseOperation(old);
				setCloseButtonEnabled(true);
				return;
			}
		}

		// A result of -1 means no registered controller could be reached; getDownloadCtl has
		// already shown the error in that case.
		int ctl = getDownloadCtl();
		if( ctl == -1 ) {
			parent.setDefaultCloseOperation(old);
			setCloseButtonEnabled(true);
			return;
		}

		String microFileVersion = newRevisionField.getText();

		if( MessageDialog.inquiry(parent,DiskArrayUtility.getConfirmStr("MICRO_DOWN01")+" "+ microFileVersion + " " + DiskArrayUtility.getConfirmStr("MICRO_DOWN02")) == MessageDialog.CANCEL_STATUS ) {
			parent.setDefaultCloseOperation(old);
			setCloseButtonEnabled(true);
			return;
		}
		// Closing is restored here because downloadProcess blocks and restores it again on its
		// own.
		parent.setDefaultCloseOperation(old);
		setCloseButtonEnabled(true);

		if(revisionCheck[0].isSelected()) chkFlag = true;

		downloadProcess( microFileVersion, letFlag, chkFlag, ctl );
	}

	/**
	 * Reads the micro file information under a wait dialog. If waiting for boot is supported, it
	 * asks yes/no with No focused, and a yes selects the waited download mode.
	 */
	private void downloadProcess(String processVersion, int interval,boolean progressFlg,int ctlNo){

		int old = parent.getDefaultCloseOperation();
		parent.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setCloseButtonEnabled(false);

		String message;
		int wait_cancel_ok_flag = 0;
		Object ret          = null;

		MessageDialog    wd = MessageDialog.waitStart2(parent);
		MicroFileInformation microInfo;

		try {
			microInfo = dfu.getUtility().DF_GetMicroFileInformation();
		} catch( DiskArrayException ane ) {
			wd.waitStop();
			MessageDialog.display(parent,ane);

			parent.setDefaultCloseOperation(old);
			setCloseButtonEnabled(true);
			return;
		}
		wd.waitStop();

		if( microInfo.isSupportBootingWait() ) {
			message = DiskArrayUtility.getConfirmStr("MICRO_DOWN_CHGPATH");
			if( MessageDialog.askYesNo(parent,message,MessageDialog.FOCUS_MODE_NO) == MessageDialog.YES_STATUS ) {
				wait_cancel_ok_flag = 1;//ok
			}
		}

		// Closing is re-enabled before the DownloadDialog opens, so the dialog's run is not
		// covered by this block.
		parent.setDefaultCloseOperation(old);
		setCloseButtonEnabled(true);

		if( wait_cancel_ok_flag == 1 ) {
			// ダウンロードの待ちあり
			downloadWaitedMicroProcess( processVersion, interval, progressFlg, ctlNo);
		}else{
			// ダウンロードの待ちなし
			downloadNotWaitedMicroProcess( processVersion, interval, progressFlg, ctlNo);
		}

	}

	/**
	 * The controller count comes from dfu, so the initial 1 is used only by assignment and never
	 * reaches the dialog on failure. parent must be a CDialog for the cast to succeed.
	 */
	private void downloadNotWaitedMicroProcess( String processVersion, int interval, boolean progressFlg,int ctlNo ) {

		int ctlNum = 1;
		try {
			// ダウンロードの待ちなし
			ctlNum = dfu.getMicroDownloadCount();
		} catch(DiskArrayException ade){
			MessageDialog.display(parent,ade);
			return;
		}

		// マイクロ更新
		new DownloadDialog((CDialog)parent, dfu, ctlNum, processVersion,interval, progressFlg,ctlNo, DownloadDialog.MODE_WAIT_DISABLE).setVisible(true);
	}

	/**
	 * Same as the non-waited path, except that the count comes from getWaitedMicroDownloadCount
	 * and the dialog uses MODE_WAIT_ENABLE.
	 */
	private void downloadWaitedMicroProcess( String processVersion, int interval, boolean progressFlg,int ctlNo ) {

		int ctlNum = 1;
		try {
			// ダウンロードの待ちあり
			ctlNum = dfu.getWaitedMicroDownloadCount();
		} catch(DiskArrayException ade){
			MessageDialog.display(parent,ade);
			return;
		}

		// ダウンロードの待ちあり
		new DownloadDialog((CDialog)parent, dfu, ctlNum, processVersion,interval, progressFlg,ctlNo, DownloadDialog.MODE_WAIT_ENABLE).setVisible(true);
	}


	private void programChange()
	{
		String message = "";
		int ok_flag = 0;
		// Any state other than controller 0 being selected, including no selection, targets
		// controller 1.
		if( ctlCheck[0].isSelected() ) {
			updateCTL = 0;
		}else {
			updateCTL = 1;
		}

		if( MessageDialog.inquiry(parent,DiskArrayUtility.getConfirmStr("MICRO_CHG01")+ updateCTL + DiskArrayUtility.getConfirmStr("MICRO_CHG02")) == MessageDialog.CANCEL_STATUS ) {
			return;
		}

		message =  DiskArrayUtility.getConfirmStr("MICRO_CHG_IG01") + updateCTL +DiskArrayUtility.getConfirmStr("MICRO_CHG_IG02");
		replaceMessage = null;
		// The wait message combines the start time with the estimated replace time from
		// getReplaceTimeString.
		message += "\n" + getReplaceTimeString();

		replaceInfo = null;
		// WaitDialogインターフェースを使うためにCallAPIを使う
		boolean b = new WaitUtil(parent).callAPI(new APIRunner(){
			public void runAPI() throws DiskArrayException{
					replaceInfo = dfu.replaceMicroEx(updateCTL);
			}
		},message);

		if( b == false ) return;

		// When dfu reports a valid other controller, the XXX and YYY tokens in the template are
		// replaced with that controller and the selected one. The message is shown and the method
		// returns without the completion message.
		if( null != replaceInfo && replaceInfo.isValidReplaceCTL() ) {
			int replaceCTL = replaceInfo.getReplaceCTL();
			int selectCTL  = updateCTL;

			String msg = DiskArrayUtility.getConfirmStr("MICRO_CHG_OTHERCTL");
			msg = StringTools.replace(msg,"XXX",Integer.toString(replaceCTL));
			msg = StringTools.replace(msg,"YYY",Integer.toString(selectCTL));

			MessageDialog.displayString(parent,msg);
			return;
		}

		if( null != replaceInfo && replaceInfo.isNeedWaitCancel() ) {
			// キャンセル処理を待ち合わせてから

			boolean nextFlag = completeReplace( updateCTL );
			if( nextFlag == false ) {
				return;
			}
		}

		message =  DiskArrayUtility.getConfirmStr("MICRO_CHG_CMP1") + updateCTL + DiskArrayUtility.getConfirmStr("MICRO_CHG_CMP2");
		MessageDialog.display(parent, message );
	}

	/**
	 * Shows an attention message before completeMicroReplace runs under a wait dialog. It returns
	 * false after displaying any failure, and true otherwise.
	 */
	private boolean completeReplace( int selectCTL ) {
		boolean ret = true;
		boolean dfuExFlag = true;
		if( 0 == selectCTL ) dfuExFlag = true;

		String message =  DiskArrayUtility.getConfirmStr("MICRO_CHGPATH");
		MessageDialog.displayEx(parent,message,MessageDialog.ICON_MODE_ATTENTION);

		MessageDialog wd  = MessageDialog.waitStart2(parent);
		try {
			dfu.completeMicroReplace( selectCTL );
		} catch ( DiskArrayException dfuex ) {
			wd.waitStop();
			MessageDialog.display(parent,dfuex);
			return false;
		}
		wd.waitStop();

		return ret;
	}

	public String getReplaceTimeString()
	{
		String time = "";
		GregorianCalendar gcal = new GregorianCalendar();
		int min = gcal.get(Calendar.MINUTE);
		int hour= gcal.get(Calendar.HOUR_OF_DAY);
		int sc  = gcal.get(Calendar.SECOND);
		String minStr = Integer.toString(min);
		String hourStr= Integer.toString(hour);
		String scStr  = Integer.toString(sc);
		
		// Each part is zero-padded to two digits, so 9:05:07 is shown as 09:05:07.
		if(hour < 10) hourStr = "0" + hourStr;
		if(min < 10) minStr = "0" + minStr;
		if(sc < 10) scStr = "0" + scStr;

		time =	DiskArrayUtility.getConfirmStr("START_TIME") + " "  + hourStr + ":" + minStr+":"+scStr + "\n";

		LogicalInformation logicalInfo = null;
		try {
			// A failure here is ignored, and only the start time is returned.
			logicalInfo = dfu.getLogicalInformation2();
		} catch( DiskArrayException ane ) { }

		// The replace-time line is added only when the information is present and valid, as a
		// range from getReplaceTimeMin up to 15.
		if( null != logicalInfo && logicalInfo.isValidReplaceTime() ){
			int minL = logicalInfo.getReplaceTimeMin();
			time += DiskArrayUtility.getConfirmStr("REPLACE_TIME") + minL + " - " + 15 + DiskArrayUtility.getConfirmStr("REPLACE_TIME_MIN");
		}

		return time;

	}



	private String requestCopyMessage(){
		String message = "";
		// With no usable new revision a generic read prompt is shown; otherwise the prompt quotes
		// the revision already held.
		if( newRevisionField.getText().length() <= 0 ) {
			message = DiskArrayUtility.getConfirmStr("MICRO_READF");
		}else{
			message =  DiskArrayUtility.getConfirmStr("MICRO_UPLOAD01") + newRevisionField.getText()
				+ DiskArrayUtility.getConfirmStr("MICRO_UPLOAD02");
		}
		return message;
	}

	public boolean needApply() {
		return false;
	}

	// 登録済みで接続できる最初のコントローラを返す。無ければ-1
	private int getDownloadCtl() {
		DiskArrayException ex = null;
		int ctl = -1;
		// Only controllers 0 and 1 are tried. The first that is registered and passes connectCheck
		// wins, and a failure keeps only the latest exception.
		for( int i=0; i<2; ++i ) {
			if( !dfu.isRegistController(i) ) continue;
			try {
				dfu.connectCheck(i);
				ctl = i;
				break;
			} catch( DiskArrayException dae ) {
				ex = dae;
			}
		}
		// The error is shown only when nothing connected. If no controller is registered, -1 is
		// returned without any message.
		if( ctl == -1 && ex!= null ){
			MessageDialog.display(parent,ex);
		}
		return ctl;
	}
}
