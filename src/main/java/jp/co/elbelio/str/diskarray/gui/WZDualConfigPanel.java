/*
 * Builds and drives a wizard page for an array unit's startup settings: startup mode, SCSI ID
 * takeover, a default controller for each port, data sharing, spare disk use, and host connection
 * dialogs for each port. layoutInit creates the controls and lays them into a labelled table whose
 * rows depend on the array type, then calls reset. reset loads a WZDualConfig and up to two
 * WZPortType objects from wparam into the controls. Item events from the startup-mode and SCSI ID
 * buttons run the enable methods, which switch other controls on or off to match the chosen pair.
 * setWizard reads the selections back into the config and hands it and the port types to wparam.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WZDualConfig;
import jp.co.elbelio.str.diskarray.WZPortType;

public class WZDualConfigPanel extends WizardFunctionPanel implements ActionListener, ItemListener{

	private JRadioButton startmodeCheck[];		// スタートアップモード選択 RS 
	private JRadioButton scsiidCheck[];			// SCSIIDテイキングオーバー RS
	private JRadioButton defaultPortCheck[][];	// DefaultController RS
	private JRadioButton detashareCheck[];		// データシェアリング RS
	private JRadioButton spareCheck[];			// スペア用途 RS
	private JButton AllportButton;				// すべてホストへ接続 PB
	private JButton portButton[][];				// [unit][port] ホスト接続設定ダイアログを起動するボタン
	private JLabel portLabel[];			// ポート名表示

	/**
	 * Loaded from wparam in reset and written back in setWizard; the enable methods read
	 * isIdTakingOn from it, so reset must have run before any item event arrives.
	 */
	private WZDualConfig wzdualconfig;
	/**
	 * Indexed by unit number; slot 1 is filled only when dfu does not report a single unit, and
	 * setWizard sends it only in that same case.
	 */
	private WZPortType []wzportype;
	/**
	 * This field and data_share, spare_disk and d_ctl are assigned in reset while the loaded
	 * values are copied into the controls.
	 */
	private int startup_attr;					// Startup mode
	private int data_share;						// datashare Mode
	private int spare_disk;						// spare disk
	private int connection_mode;
	private int d_ctl;							// Default Controller
	private boolean errorflag;
	
	public WZDualConfigPanel(){
	}

	/**
	 * Needs dfu and wparam to be ready, because it checks the array type and ends by calling
	 * reset.
	 */
	public void layoutInit() {
		startmodeCheck = new JRadioButton[3];
		scsiidCheck = new JRadioButton[2];
		defaultPortCheck = new JRadioButton[4][2];
		detashareCheck = new JRadioButton[2];
		spareCheck = new JRadioButton[3];

		JPanel startmodeV = new JPanel();
		JPanel startmodeH = new JPanel();
		JPanel scsiidH = new JPanel();
		JPanel portH = new JPanel();
		JPanel detashareH = new JPanel();
		JPanel spareH = new JPanel();
		JPanel portconnectH = new JPanel();
		JPanel portconfig[] = new JPanel[4];
		portLabel = new JLabel[4];
		portButton = new JButton[2][2];

		// Group indices: 0 is startup mode, 1 to 4 are the default controller of each port, 5 is
		// data sharing, 7 is spare use and 8 is SCSI ID takeover; each group allows one selected
		// button.
		ButtonGroup radioButton[] = new ButtonGroup[9];
		for( int i=0; i<radioButton.length; i++ ){
			radioButton[i] = new ButtonGroup();
		}
		for(int i=0; i<2; i++){		//データシェアリング選択
			String name = "USED_"+i;
			detashareCheck[i] = new CRadioButton( DiskArrayUtility.getLabelStr(name) );
			radioButton[5].add( detashareCheck [i] );
			detashareCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		}
		for(int i=0; i<3; i++){		//Startup mode選択
			String name = "START_"+i;
			startmodeCheck[i] = new CRadioButton( DiskArrayUtility.getLabelStr(name) ); 
			radioButton[0].add( startmodeCheck[i] );
			startmodeCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		}
		for(int i=0; i<3; i++){		//スペア用途　選択
			String name = "SPARE_"+i;
			spareCheck[i] = new CRadioButton( DiskArrayUtility.getLabelStr(name) ); 
			radioButton[7].add( spareCheck[i] );
			spareCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		}
		// Row i is port i with two choices, controller 0 and controller 1; each port has its own
		// group i+1, so ports are chosen independently.
		for(int i=0; i<4; i++){
			for(int j=0; j<2; j++){
				String name = "CTR_"+j;
				defaultPortCheck[i][j] = new CRadioButton( DiskArrayUtility.getLabelStr(name) );
				radioButton[i+1].add(defaultPortCheck[i][j]);
				defaultPortCheck[i][j].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			}
		}
		for(int i=0; i<4; i++){
			String name = "PORT_E_"+i;
			portLabel[i] = new CLabel( DiskArrayUtility.getLabelStr(name)+": " );
			portconfig[i] = new JPanel();
			portconfig[i].setLayout( new FlowLayout( FlowLayout.LEFT ) );
			portLabel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			portconfig[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		}

		// portButton is indexed [unit][port]; each action command encodes the unit digit and the
		// port letter, and actionPerformed decodes it.
		AllportButton = new CButton( DiskArrayUtility.getLabelStr("ALL_PORT") );
		portButton[0][0] = new Hp2Button(this, DiskArrayUtility.getLabelStr("PORT_0A") );
		portButton[1][0] = new Hp2Button(this, DiskArrayUtility.getLabelStr("PORT_1A") );
		portButton[0][1] = new Hp2Button(this, DiskArrayUtility.getLabelStr("PORT_0B") );
		portButton[1][1] = new Hp2Button(this, DiskArrayUtility.getLabelStr("PORT_1B") );

		AllportButton.setActionCommand( "all" );
		portButton[0][0].setActionCommand( "0a" );
		portButton[1][0].setActionCommand( "1a" );
		portButton[0][1].setActionCommand( "0b" );
		portButton[1][1].setActionCommand( "1b" );
		
		AllportButton.addActionListener( this );
		for(int i=0; i<2; i++){
			for(int j=0; j<2; j++){
				portButton[j][i].addActionListener( this );
			}
		}

		scsiidCheck[0] = new CRadioButton( DiskArrayUtility.getLabelStr("USED") );
		scsiidCheck[1] = new CRadioButton( DiskArrayUtility.getLabelStr("NOT_USED") );
		radioButton[8].add( scsiidCheck[0] );
		radioButton[8].add( scsiidCheck[1] );
		scsiidCheck[0].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		scsiidCheck[1].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		scsiidH.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// Only the startup mode and SCSI ID buttons report item changes; the other groups are
		// simply read in setWizard.
		for(int i=0; i<3; i++){
			startmodeCheck[i].addItemListener( this );
		}
		for(int i=0; i<2; i++){
			scsiidCheck[i].addItemListener( this );
		}

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor= GridBagConstraints.NORTHWEST;
		gbc.insets= new Insets(2,2,2,2);			// 部品の外側の広さ
		gbc.weightx = 1;							// 拡大率
		gbc.weighty = 1;							// 拡大率
		
		//設定
		this.setLayout( new GridLayout(1,1,0,0) );									//全体設定
		startmodeV.setLayout( new GridLayout(3,1,0,0) );							//縦方向
		startmodeH.setLayout( new FlowLayout(FlowLayout.LEFT,5,0) );				//横方向
		scsiidH.setLayout( new FlowLayout( FlowLayout.LEFT ) );						//横方向
		portH.setLayout( gb );	//portconfig
		detashareH.setLayout( new FlowLayout( FlowLayout.LEFT ) );					//横方向
		spareH.setLayout( new FlowLayout( FlowLayout.LEFT ) );						//横方向
		portconnectH.setLayout( new FlowLayout( FlowLayout.LEFT ) );				//横方向
		
		// 部品をひとつにまとめる

		startmodeV.add( startmodeCheck[0] );
		startmodeV.add( startmodeCheck[1] );
		startmodeV.add( startmodeCheck[2] );
		startmodeH.add( startmodeV );

		for( int i=0; i<4; i++ ){
			portconfig[i].add( portLabel[i] );
			portconfig[i].add( defaultPortCheck[i][0] );
			portconfig[i].add( defaultPortCheck[i][1] );
			// REMAINDER ends the grid bag row after each port panel, so each port sits on its own
			// line.
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.insets= new Insets(0,2,0,2);			// 部品の外側の広さ
			gb.setConstraints( portconfig[i], gbc );
			portH.add( portconfig[i] );
		}

		for( int i=0; i<2; i++ ){
			scsiidH.add( scsiidCheck[i] );
		}
		for( int i=0; i<2; i++ ){
			detashareH.add( detashareCheck[i] );
		}
		for( int i=0; i<3; i++ ){
			spareH.add( spareCheck[i] );
		}
		// Arrays below DF500 get the all-ports button and, further down, the spare disk row; DF500
		// and later get neither.
		if (dfu.getDFType() < DFUnit.DF500){
			portconnectH.add( AllportButton );
		}
		for(int i=0; i<2; i++){
			for(int j=0; j<2; j++){
				portconnectH.add( portButton[j][i] );
			}
		}

		gbc.ipadx=0;
		Component x[];
		String name[];
		// x and name are parallel: entry k is a row's content and its label in the table built by
		// MakeTablePanel.
		if (dfu.getDFType() < DFUnit.DF500){
			x = new Component[6];
			name = new String[6];
			x[0] = startmodeH;
			x[1] = scsiidH;
			x[2] = portH;
			x[3] = detashareH;
			x[4] = spareH;
			x[5] = portconnectH;
			name[0] = DiskArrayUtility.getLabelStr("STARTMODE");
			name[1] = DiskArrayUtility.getLabelStr("SCSI_ID_TA");
			name[2] = DiskArrayUtility.getLabelStr("DEFAULT_CTL");
			name[3] = DiskArrayUtility.getLabelStr("DATE_SHARE");
			name[4] = DiskArrayUtility.getLabelStr("SPAREDISK_USE");
			name[5] = DiskArrayUtility.getLabelStr("HOST_CONNECT");
		}else{
			x = new Component[5];
			name = new String[5];
			x[0] = startmodeH;
			x[1] = scsiidH;
			x[2] = portH;
			x[3] = detashareH;
			x[4] = portconnectH;
			name[0] = DiskArrayUtility.getLabelStr("STARTMODE");
			name[1] = DiskArrayUtility.getLabelStr("SCSI_ID_TA");
			name[2] = DiskArrayUtility.getLabelStr("DEFAULT_CTL");
			name[3] = DiskArrayUtility.getLabelStr("DATE_SHARE");
			name[4] = DiskArrayUtility.getLabelStr("HOST_CONNECT");
		}
		MakeTablePanel table = new MakeTablePanel();
		table.setPaddingSizeX(100);
		Component panel = table.makeTable(name, x);
		this.add( panel );
		// reset runs after the item listeners are attached, so its setSelected calls also fire
		// itemStateChanged.
		this.reset();
	}

	
	/**
	 * Decodes which host connection button was pressed, opens a HostConnectionDialog for that unit
	 * and port, and then clears HP2 mode on every port button.
	 */
	public void actionPerformed(ActionEvent e){
		synchronized( getSyncObject() ){
			// Events that arrive while the wizard window is hidden are ignored.
			if(!this.parent.isVisible()){
				return;
			}
			
			String ac = e.getActionCommand();
			int unitno = 0, portno = 0;
			// The command "all" maps to unit -1 and port -1, and an unknown command keeps unit 0,
			// port 0; for example, "1b" gives unit 1, port 1.
			if( ac.equals("all") ){
				unitno = -1;
				portno = -1;
			}else if( ac.equals("0a") ){
				unitno = 0;
				portno = 0;
			}else if( ac.equals("0b") ){
				unitno = 0;
				portno = 1;
			}else if( ac.equals("1a") ){
				unitno = 1;
				portno = 0;
			}else if( ac.equals("1b") ){
				unitno = 1;
				portno = 1;
			}
			HostConnectionDialog dialog = new HostConnectionDialog( parent, wzdualconfig, wzportype[unitno], dfu, unitno, portno );
			dialog.setLockMode(true);
			dialog.setVisible( true );
			
			commonProcess();
		}
	}
	
	/**
	 * Dispatches on the source only, so it runs for a deselection as well as a selection; the
	 * handler that runs last decides the final enabled states.
	 */
	public void itemStateChanged(ItemEvent e){
		try{
			Object source = e.getSource();
			
			if(source == startmodeCheck[0]){
				enableSingleMode();
			}else if(source == startmodeCheck[1]){
				enableDualMode();
			}else if(source == startmodeCheck[2]){
				enableHotStandbyMode();
			}else if(source == scsiidCheck[0]){
				enabledScsiUserMode();
			}else if(source == scsiidCheck[1]){
				enabledScsiNotUserMode();
			}
		}catch(OutOfMemoryError x){
			System.out.println("Out of Memory");
		}
	}
		
	/**
	 * Single mode: data sharing, SCSI ID takeover and all four default controller rows are
	 * disabled, because num 4 with false never re-enables a row.
	 */
	private void enableSingleMode(){
		detashareCheck[0].setEnabled(false);
		detashareCheck[1].setEnabled(false);	// データーシェアリングは利用不可
		scsiidCheck[0].setEnabled(false);			// SCSI IDテイキングオーバーは利用不可
		scsiidCheck[1].setEnabled(false);
		setEnabledDefaultCtl(4,false);	// ノーマルモードではDefault Ctrは利用不可	
	}
		
	/**
	 * SCSI ID takeover can be chosen only when the config allows it. With takeover used, the first
	 * getMaxPort() port rows become editable, and data sharing opens only on DF500 or later. With
	 * takeover not used, the default controllers are locked and data sharing opens. If neither
	 * SCSI button is selected, those controls keep their state.
	 */
	private void enableDualMode(){
		if(wzdualconfig.isIdTakingOn()){
			scsiidCheck[0].setEnabled(true);			// SCSI IDテイキングオーバーは利用可
			scsiidCheck[1].setEnabled(true);
			if(scsiidCheck[0].isSelected()){
				setEnabledDefaultCtl(dfu.getMaxPort(),true);		// DefaultControllerは設定可
				if (dfu.getDFType() >= DFUnit.DF500){
					detashareCheck[0].setEnabled(true);
					detashareCheck[1].setEnabled(true);
				}else{
					detashareCheck[0].setEnabled(false);
					detashareCheck[1].setEnabled(false);
				}
			}else if(scsiidCheck[1].isSelected()){
				setEnabledDefaultCtl(4,false);		// DefaultControllerは設定不可
				detashareCheck[0].setEnabled(true);
				detashareCheck[1].setEnabled(true);
			}
		}else{
			scsiidCheck[0].setEnabled(false);
			scsiidCheck[1].setEnabled(false);
			setEnabledDefaultCtl(4,false);
			detashareCheck[0].setEnabled(true);
			detashareCheck[1].setEnabled(true);
		}
	}
		
	/**
	 * Hot standby always locks the default controllers. Below DF500 the SCSI ID buttons are always
	 * enabled; from DF500 on they are enabled only when the config permits takeover. Data sharing
	 * then follows the same rule as in dual mode.
	 */
	private void enableHotStandbyMode(){
		if (dfu.getDFType() >= DFUnit.DF500){
			if(wzdualconfig.isIdTakingOn()){
				scsiidCheck[0].setEnabled(true);
				scsiidCheck[1].setEnabled(true);
			}else{
				scsiidCheck[0].setEnabled(false);
				scsiidCheck[1].setEnabled(false);
			}
		}else{
			scsiidCheck[0].setEnabled(true);
			scsiidCheck[1].setEnabled(true);
		}
		setEnabledDefaultCtl(4,false);
		if(scsiidCheck[0].isSelected()){
			if (dfu.getDFType() >= DFUnit.DF500){
				detashareCheck[0].setEnabled(true);
				detashareCheck[1].setEnabled(true);
			}else{
				detashareCheck[0].setEnabled(false);
				detashareCheck[1].setEnabled(false);
			}
		}else if(scsiidCheck[1].isSelected()){
			detashareCheck[0].setEnabled(true);
			detashareCheck[1].setEnabled(true);
		}
	}
		
	/**
	 * Takeover used: rechecks data sharing and the default controllers against the current startup
	 * mode; in single mode nothing changes.
	 */
	private void enabledScsiUserMode(){
		if(startmodeCheck[1].isSelected()){
			if (dfu.getDFType() >= DFUnit.DF500){
				detashareCheck[0].setEnabled(true);
				detashareCheck[1].setEnabled(true);
			}else{
				detashareCheck[0].setEnabled(false);
				detashareCheck[1].setEnabled(false);
			}
			setEnabledDefaultCtl(dfu.getMaxPort(),true);
		}
		if(startmodeCheck[2].isSelected()){
			if (dfu.getDFType() >= DFUnit.DF500){
				detashareCheck[0].setEnabled(true);
				detashareCheck[1].setEnabled(true);
			}else{
				detashareCheck[0].setEnabled(false);
				detashareCheck[1].setEnabled(false);
			}
			setEnabledDefaultCtl(4,false);
		}
	}
		
	/**
	 * Takeover not used: the default controllers are locked, and data sharing opens in dual or hot
	 * standby mode.
	 */
	private void enabledScsiNotUserMode(){
		setEnabledDefaultCtl(4,false);
		if(startmodeCheck[1].isSelected() || startmodeCheck[2].isSelected()){
			detashareCheck[0].setEnabled(true);
			detashareCheck[1].setEnabled(true);
		}
	}
		
	// デフォルトコントローラのラジオボタンを設定可/不可にする
	private void setEnabledDefaultCtl(int num, boolean isEnable){
		// Row i is enabled only when isEnable holds and dfu reports port i mounted on the current
		// controller. isEnable flips after row num-1, so the first num rows get the passed value
		// and the rest get its opposite. Example: num 2 with true enables rows 0 and 1 (if
		// mounted) and disables rows 2 and 3; num 4 with false disables every row.
		int ctrno = dfu.getUnitCondition().getCtlNum();
		for(int i=0; i<4; i++){
			boolean enable = dfu.isPortMouted( ctrno, i );
			portLabel[i].setEnabled(isEnable && enable );
			for(int j=0; j<2; j++){
				defaultPortCheck[i][j].setEnabled(isEnable && enable );
			}
			if( i==(num-1) ){
				isEnable = !isEnable;
			}
		}
	}
		
	// ボタンを設定可/不可にする
	private void setEnabledButtonState(int num, boolean isEnable){
		// Sets both units' buttons for port i, A first and then B, and flips isEnable after port
		// num-1. Example: num 1 with true enables the A buttons and disables the B buttons. num -1
		// never matches, so every button gets the passed value.
		for(int i=0; i<2; i++){
			for(int j=0; j<2; j++){
				portButton[j][i].setEnabled(isEnable);
			}
			if( i==(num-1) ){
				isEnable = !isEnable;
			}
		}
	}
		
	// ホスト接続設定ボタンを設定可/不可にする
	private void setEnabledButton(){
		// From DF500 on, the spare choice and the all-ports button are disabled. Exactly DF500
		// enables the first getMaxPort() ports; later types pass 2 with false, which disables all
		// four buttons. A single unit then also loses both unit 1 buttons.
		if (dfu.getDFType() >= DFUnit.DF500){
			for(int i=0; i<3; i++) spareCheck[i].setEnabled(false);
			AllportButton.setEnabled(false);
			if(dfu.getDFType() == DFUnit.DF500){
				setEnabledButtonState(dfu.getMaxPort(),true);
			}else{
				setEnabledButtonState(portButton.length,false);
			}
			// シングル構成ではポート1の設定用ボタンを不可にする
			if(dfu.isSingle()){
				portButton[1][0].setEnabled(false);
				portButton[1][1].setEnabled(false);
			}
		}else if(dfu.getDFType() == DFUnit.DF400){
			// DF400 disables every port button; other types below DF500 leave the buttons as
			// created.
			setEnabledButtonState(-1,false);
		}
		
		// 6連のみの制限事項
		if(dfu.is600H()){
			// Only disables the button; which startup mode is selected does not change.
			startmodeCheck[0].setEnabled(false);
		}
	}

	public boolean isWZSupport() {
		return true;
	}
	public String getWZTitleString() {
		return "System Startup Settings";
	}

	public String getHelpKey() {
		return null;
	}
	public String getTitle() {
		return null;
	}

	/**
	 * Copies the selections into wzdualconfig, then passes the config and the port types to
	 * wparam.
	 */
	public boolean setWizard() throws DiskArrayException {
		// Startup mode
		if(startmodeCheck[0].isSelected()){
			wzdualconfig.setStartUpAttribute( 0 );
		}else{
			// Startup codes: single is 0, dual is 10 with takeover or 8 without, and hot standby
			// is 13 or 12. If no SCSI button is selected, the attribute is left unchanged.
			if(startmodeCheck[1].isSelected()){
				if(scsiidCheck[0].isSelected()){
					wzdualconfig.setStartUpAttribute( 10 );
				}else if(scsiidCheck[1].isSelected()){
					wzdualconfig.setStartUpAttribute( 8 );
				}
			}else if(startmodeCheck[2].isSelected()){
				if(scsiidCheck[0].isSelected()){
					wzdualconfig.setStartUpAttribute( 13 );
				}else if(scsiidCheck[1].isSelected()){
					wzdualconfig.setStartUpAttribute( 12 );
				}
			}
		}
		// Default Controller
		for(int i=0; i<4; i++){
			// A port with neither button selected keeps its previous controller value.
			if(defaultPortCheck[i][0].isSelected()){
				wzdualconfig.setDefaultController( i, 0 );
			}else if(defaultPortCheck[i][1].isSelected()){
				wzdualconfig.setDefaultController( i, 1 );
			}
		}
		//データシェアリング
		if(detashareCheck[0].isSelected()){
			// The first data sharing button stores 8 and the second stores 0, the same values
			// reset maps back.
			wzdualconfig.setDataShareMode( 8 );
		}else if(detashareCheck[1].isSelected()){
			wzdualconfig.setDataShareMode( 0 );
		}
		//スペア用途
		if(spareCheck[0].isSelected()){
			wzdualconfig.setSpareDisk( 0 );
		}else if(spareCheck[1].isSelected()){
			wzdualconfig.setSpareDisk( 1 );
		}else if(spareCheck[2].isSelected()){
			wzdualconfig.setSpareDisk( 2 );
		}
		//SCSI IDテイキングオーバー
		if(wzdualconfig.isIdTakingOn()){
			if(scsiidCheck[0].isEnabled()){
				if(scsiidCheck[0].isSelected()){
					setSCSIIDStatus(true);
				}else if(scsiidCheck[1].isSelected()){
					setSCSIIDStatus(false);
				}
			}else{
				setSCSIIDStatus(false);	// SCSI IDテイキングオーバーは不許可
			}
		}else{
			setSCSIIDStatus(false);	// SCSI IDテイキングオーバーは不許可
		}
		errorflag = false;
		// Each wparam call overwrites errorflag, so the returned value comes from the last call:
		// unit 1's port type unless dfu reports a single unit, otherwise unit 0's.
		errorflag =  wparam.setDualConfig( wzdualconfig );
		
		/*-----------------------------
		ホストコネクションの設定
		-----------------------------*/
		errorflag = wparam.setPortType( 0, wzportype[0] );
		if(!( dfu.isSingle() ) ) // HE/HSの判定
		{
			errorflag = wparam.setPortType( 1, wzportype[1] );
		}
		return errorflag;
	}

	public boolean equals() {
		return true;
	}

	/**
	 * Reloads the config and port types from wparam and mirrors them into the controls; layoutInit
	 * calls it too.
	 */
	public void reset(){
		wzdualconfig = wparam.getDualConfig();
		
		wzportype = new WZPortType[2];
		wzportype[0] = wparam.getPortType( 0 );
		if(!dfu.isSingle()){
			wzportype[1] = wparam.getPortType( 1 );
		}

		//Initialize
		startup_attr = wzdualconfig.getStartUpAttribute();
		// Each startup code selects a mode and a SCSI button, then reruns the matching enable
		// method, so the enabled states reflect the final pair whatever order the item events
		// fired in. An unknown code leaves the startup buttons as they are.
		if(startup_attr == 0){
			startmodeCheck[0].setSelected(true);
			enableSingleMode();
			scsiidCheck[1].setSelected(true);
		}else if(startup_attr == 10){
			startmodeCheck[1].setSelected(true);
			if(wzdualconfig.isIdTakingOn()){
				scsiidCheck[0].setSelected(true);
			}else{
				scsiidCheck[1].setSelected(true);
			}
			enableDualMode();
		}else if(startup_attr == 8){
			startmodeCheck[1].setSelected(true);
			scsiidCheck[1].setSelected(true);
			enableDualMode();
		}else if(startup_attr == 13){
			startmodeCheck[2].setSelected(true);
			if (dfu.getDFType() >= DFUnit.DF500){
				if(wzdualconfig.isIdTakingOn()){
					scsiidCheck[0].setSelected(true);
				}else{
					scsiidCheck[1].setSelected(true);
				}
			}else{
				// Below DF500, hot standby code 13 always shows takeover as used.
				scsiidCheck[0].setSelected(true);
			}
			enableHotStandbyMode();
		}else if(startup_attr == 12){
			startmodeCheck[2].setSelected(true);
			scsiidCheck[1].setSelected(true);
			enableHotStandbyMode();
		}
		data_share = wzdualconfig.getDataShareMode();
		if(data_share == 8){
			detashareCheck[0].setSelected(true);
		}else if(data_share == 0){
			detashareCheck[1].setSelected(true);
		}
		// The data sharing buttons have no item listener, so they are locked here directly for
		// single mode.
		if(startmodeCheck[0].isSelected()){
			detashareCheck[0].setEnabled(false);
			detashareCheck[1].setEnabled(false);
		}
		for(int i=0; i<4; i++){
			d_ctl = wzdualconfig.getDefaultController(i);
			// Any value other than 0 selects controller 1.
			if(d_ctl == 0){
				defaultPortCheck[i][0].setSelected(true);
			}else{
				defaultPortCheck[i][1].setSelected(true);
			}
		}
		spare_disk = wzdualconfig.getSpareDisk();
		if(spare_disk == 0){
			spareCheck[0].setSelected(true);
		}else if(spare_disk == 1){
			spareCheck[1].setSelected(true);
		}else if(spare_disk == 2){
			spareCheck[2].setSelected(true);
		}
		
		// Applies the type-specific limits on the spare, host connection and startup buttons.
		setEnabledButton();
	}
	
	/**
	 * Turns HP2 mode off on all four port buttons; layoutInit fills portButton only with Hp2Button
	 * instances, so the casts hold.
	 */
	public void commonProcess(){
		((Hp2Button)portButton[0][0]).setHp2Mode(false);
		((Hp2Button)portButton[0][1]).setHp2Mode(false);
		((Hp2Button)portButton[1][0]).setHp2Mode(false);
		((Hp2Button)portButton[1][1]).setHp2Mode(false);
	}
	
	public WZDualConfig getDualConfig(){
		return wzdualconfig;
	}
	
	/**
	 * A button with an hp2mode flag that Ctrl+Shift+H key presses toggle and commonProcess clears.
	 */
	public static class Hp2Button extends CButton implements KeyListener{
		private boolean hp2mode;
		private final WZDualConfigPanel owner;
		
		Hp2Button(WZDualConfigPanel owner){
			this(owner, "");
		}
		
		Hp2Button(WZDualConfigPanel owner, String text){
			super(text);
			this.owner = owner;
			hp2mode = false;
		}
		// Ctrl+Shift+H でHP2モードを切り替える
		public void keyPressed(KeyEvent e){
			// Both modifier bits must be set; extra modifiers such as Alt do not stop the toggle.
			if(	(e.getModifiers() & InputEvent.CTRL_MASK) != 0 &&
				(e.getModifiers() & InputEvent.SHIFT_MASK) != 0 &&
				e.getKeyCode() == KeyEvent.VK_H	)
			{
				hp2mode = !hp2mode;
			}
		}
		public void keyReleased(KeyEvent e){}
		public void keyTyped(KeyEvent e){}

		public boolean isHp2Mode() {
			return hp2mode;
		}

		public void setHp2Mode(boolean mode) {
			hp2mode = mode;
		}
	}
}
