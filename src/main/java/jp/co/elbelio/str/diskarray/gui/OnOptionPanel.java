/*
 * Lets the user pick one disk-array port with toggle buttons grouped by controller, and edit that
 * port's host connection modes and port options. reset() takes working copies from the unit's
 * AllInfo: a PortOption copy, and for DF500 copies of the per-controller NowWZParameter. It then
 * enables the usable ports and shows the first one. Each button press first writes the sub-panels'
 * values into the copies for the port being shown, then loads the newly chosen port. okPressed
 * saves the shown port once more and stores the copies back into AllInfo; APIcaller runs it under
 * WaitUtil and calls endAPI on success.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.NowWZParameter;
import jp.co.elbelio.str.diskarray.NowWZPortOptions;
import jp.co.elbelio.str.diskarray.PortOption;
import jp.co.elbelio.str.diskarray.WZPortOption;

/**
 * ポートオプション設定パネル.<br>
 * ポートごとのホスト接続モードとポートオプションを表示し、変更内容を装置情報に設定する。<br>
 */
public class OnOptionPanel extends ParamPanel implements ActionListener{

	/**
	 * Both are recorded from the mode passed to isSupport(ConmanMode).
	 */
	private boolean bundlemode;
	private int usermode;

	/**
	 * Indexed [controller][port]. Each row has 4 buttons for DF600 and 2 for other types.
	 */
	private JToggleButton[][] portButton;

	/**
	 * Per-controller copies of the unit's parameters. An entry stays null when getUnitCondition
	 * for that controller is null; okPressed writes the copies back.
	 */
	private NowWZParameter[] nowwzparam;
	/**
	 * The array read directly from AllInfo, used only as the source of the copies.
	 */
	private NowWZParameter[] nowwzcopy;

	/**
	 * Taken from the nowwzparam copies, so edits here stay out of AllInfo until okPressed.
	 */
	private NowWZPortOptions[] nowwzportoptions;

	/**
	 * The controller and port currently shown in the sub-panels; actionPerformed saves values to
	 * this pair before switching.
	 */
	private int optionport = 0;
	private int optionctl = 0;

	// レイアウトメンバ変数
	private Option1ItemPanel p1;
	private Option2ItemPanel p2;
	private PortOptionItemPanel p3;

	/**
	 * Holds every port button; deselectAll clears it before the first enabled port is selected
	 * again.
	 */
	private CButtonGroup bg;

	/**
	 * Created lazily by APIcaller from the parent dialog.
	 */
	private WaitUtil wutil;

	/**
	 * Copy of the unit's PortOption, refreshed by reset(), edited for DF600 and stored by
	 * okPressed for non-DF500 types.
	 */
	private PortOption poCopy;


	/**
	 * レイアウト初期化
	 */
	public void layoutInit(){
		// The local p1/p2 here are the north and center containers, not the item-panel fields. The
		// north row keeps weighty 0, while the center gets weighty 1 and absorbs extra height.
		// reset() must run last because it needs the buttons and item panels built.
		GridBagLayout gbLayout = new GridBagLayout();
		GridBagConstraints gbConst = new GridBagConstraints();
		//ContainerにGridBagLayoutレイアウトマネージャを設定する
		this.setLayout(gbLayout);
		gbConst.gridwidth = GridBagConstraints.REMAINDER;
		gbConst.weightx = 1.0;
		gbConst.weighty = 0;
		gbConst.anchor=GridBagConstraints.NORTH;
		gbConst.fill=GridBagConstraints.HORIZONTAL;
		final JPanel p1 = createNorthPanel();
		final JPanel p2 = createCenterPanel();

		gbLayout.setConstraints(p1, gbConst);
		this.add(p1);
		gbConst.weighty = 1.0;
		gbLayout.setConstraints(p2, gbConst);
		this.add(p2);

		reset();

	}

	private JPanel createNorthPanel(){
		// ポートボタン
		JPanel p2 = new JPanel();
		// One left-flowing panel per controller, titled with the label key "CTL0" or "CTL1".
		JPanel[] p3 = new JPanel[2];
		p2.setLayout(new GridLayout(1,2,0,0));
		for(int i =0 ; i < p3.length ; i++){
			p3[i] = new JPanel();
			p3[i].setLayout(new FlowLayout(FlowLayout.LEFT, 4, 4));
			p3[i].setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("CTL"+i)));
			p2.add(p3[i]);
		}

		String [][] name = new String[][]{
				{	"BTN_PORT0A", "BTN_PORT0B", "BTN_PORT0C", "BTN_PORT0D"	},
				{	"BTN_PORT1A", "BTN_PORT1B", "BTN_PORT1C", "BTN_PORT1D"	}
			};
		String [][] command = new String[][]{
				{	"0A", "0B", "0C", "0D"	},
				{	"1A", "1B", "1C", "1D"	}
			};
		bg = new CButtonGroup();
		// With 2 columns, only the A and B names and commands of each row are used.
		portButton = new JToggleButton[2][(dfu.getDFType() == DFUnit.DF600) ? 4 : 2];
		for(int i = 0;i < portButton.length; i++){
			for(int j = 0;j < portButton[i].length;j++){
				portButton[i][j]
					= new CToggleButton(DiskArrayUtility.getLabelStr(name[i][j]));
				portButton[i][j]
					.setFont(ConmanCommon.getDefaultFont());
				portButton[i][j]
					.setActionCommand(command[i][j]);
				bg.add(portButton[i][j]);
				p3[i].add(portButton[i][j]);
				portButton[i][j].addActionListener(this);
			}
		}

		return p2;

	}

	/**
	 * The three item-panel fields are created here, so layoutInit must run before reset().
	 */
	private JPanel createCenterPanel(){

		// レイアウトメンバ変数
		p1 = new Option1ItemPanel(dfu);
		p2 = new Option2ItemPanel(dfu);
		p3 = new PortOptionItemPanel(dfu);

		MakeTablePanel mtp = new MakeTablePanel();
		Component[] con = new Component[3];
		String [] str = new String[3];
		con[0] = p1;
		con[1] = p2;
		con[2] = p3;
		str[0] = DiskArrayUtility.getLabelStr("HOST_CONNECT1");
		str[1] = DiskArrayUtility.getLabelStr("HOST_CONNECT2");
		str[2] = DiskArrayUtility.getLabelStr("PORT_OPT");

		return mtp.makeTable(str,con);
	}

	/**
	 * DF500 loading. After copying the parameters, it enables each port where isValid holds and
	 * selects the first one in row-major order. For example, if controller 0 is absent and only
	 * [1][1] is valid, [1][1] is shown.
	 */
	private void getOptionInformation(){

		for(int i = 0 ; i < portButton.length ; i++){
			for(int j =0 ; j < portButton[i].length ; j++){
				// ポート情報設定
				portButton[i][j].setEnabled(false);
			}
		}

		nowwzparam = new NowWZParameter[2];
		nowwzcopy = dfu.getAllInfo()
              .getNowWZParameter();
		for(int i = 0 ;i < 2; i++){
			if(dfu.getUnitCondition(i) != null){
				// Working on a copy means cancelling leaves AllInfo untouched.
				nowwzparam[i] = nowwzcopy[i].copy();
			}
		}

		nowwzportoptions = new NowWZPortOptions[2];
		for(int i = 0;i < nowwzportoptions.length ; i++){
			if(dfu.getUnitCondition(i) != null){
				// Uses the same condition as above, because nowwzparam[i] is null for an absent
				// controller.
				nowwzportoptions[i] = nowwzparam[i].getNowWZPortOptions();
			}
		}

		int tctl = -1;
		int tport = -1;

		bg.deselectAll();
		for(int i = 0 ; i < portButton.length ; i++){
			for(int j =0 ; j < portButton[i].length ; j++){
				// ポート情報設定
				boolean enb = false;

				if(dfu.getUnitCondition(i) == null){
					enb = false;
				}else{
					enb = nowwzparam[i].isValid(j);
				}

				portButton[i][j].setEnabled(enb);
				if(enb && (tctl == -1) && (tport == -1)){
					portButton[i][j].setSelected(true);
					tctl = i;
					tport = j;
				}
			}
		}

		// 有効なポートが無い場合
		if((tctl == -1) && (tport == -1)){
			// With no usable port, portValueSet is not called, so optionctl/optionport keep their
			// earlier values.
			p1.AllDisable();
			p3.AllDisable();

			// ポートカラー初期化
			for(int i = 0 ; i < portButton.length ; i++){
				for(int j =0 ; j < portButton[i].length ; j++){
					// ポート着色
					portButton[i][j]
						.setBackground(Color.lightGray);
					portButton[i][j]
						.setForeground(Color.black);
				}
			}
			// HP2サポートモードの初期設定
			int index;
			// HP2 support mode comes from the first present controller, so p2 shows it even while
			// disabled.
			if(dfu.getUnitCondition(0) != null){
				index = 0;
			}else if(dfu.getUnitCondition(1) != null){
				index = 1;
			}else{
				index = -1;
			}
			if(index != -1){
				p2.setHP2Support(nowwzportoptions[index].getHP2SupportMode());
				p2.reset();
			}
			p2.AllDisable();
			return;
		}


		portValueSet(tctl, tport);

	}

	/**
	 * DF600 loading works from mounting, without the NowWZ copies. A mounted port is enabled when
	 * its controller is present, or when the unit is not single. p1 and p2 are disabled at the end
	 * because host connection is not edited for this type.
	 */
	private void getOptionInformationDF600(){

		for(int i = 0 ; i < portButton.length ; i++){
			for(int j =0 ; j < portButton[i].length ; j++){
				// ポート情報設定
				portButton[i][j].setEnabled(false);
			}
		}

		int tctl = -1;
		int tport = -1;

		bg.deselectAll();
		for(int i = 0 ; i < portButton.length ; i++){
			for(int j =0 ; j < portButton[i].length ; j++){
				// ポート情報設定
				boolean enb = true;

				if(dfu.getUnitCondition(i) == null){
					if(dfu.isSingle()){
						enb = false;
					}else{
						enb = true;
					}
				}else{
					enb = true;
				}

				// Unmounted buttons keep the disabled state set by the first loop.
				if(dfu.isPortMouted(i, j)){
					portButton[i][j].setEnabled(enb);
				}else{
					enb = false;
				}
				if(enb && (tctl == -1) && (tport == -1)){
					portButton[i][j].setSelected(true);
					tctl = i;
					tport = j;
				}
			}
		}

		// 有効なポートが無い場合
		if((tctl == -1) && (tport == -1)){
			p3.AllDisable();

			// ポートカラー初期化
			for(int i = 0 ; i < portButton.length ; i++){
				for(int j =0 ; j < portButton[i].length ; j++){
					// ポート着色
					portButton[i][j]
						.setBackground(Color.lightGray);
					portButton[i][j]
						.setForeground(Color.black);
				}
			}
		}else{
			portValueSet(tctl, tport);
		}

		p1.AllDisable();
		p2.AllDisable();
	}

	/**
	 * ボタン押下時処理
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// The edits for the port being left are saved before the new port is loaded; host
		// connection is saved only for DF500. An unmatched command still saves and logs but loads
		// nothing.
		String command = e.getActionCommand();

		if(dfu.getDFType() == DFUnit.DF500){
			setValueforHostConnect(optionctl, optionport);
		}
		setValueforPortOption(optionctl, optionport);

			if(command.equals("0A")){
				portValueSet(0, 0);
			}else if(command.equals("0B")){
				portValueSet(0, 1);
			}else if(command.equals("0C")){
				portValueSet(0, 2);
			}else if(command.equals("0D")){
				portValueSet(0, 3);
			}else if(command.equals("1A")){
				portValueSet(1, 0);
			}else if(command.equals("1B")){
				portValueSet(1, 1);
			}else if(command.equals("1C")){
				portValueSet(1, 2);
			}else if(command.equals("1D")){
				portValueSet(1, 3);
			}

		DiskArrayUtility.putAppLog("Port Button Select : PORT " + command );

	}

	/**
	 * Records the new current port, greys every button, then marks this one dark with white text.
	 */
	private void portValueSet(int ctl, int port){
		optionctl = ctl;
		optionport = port;

		for(int i = 0 ; i < portButton.length ; i++){
			for(int j =0 ; j < portButton[i].length ; j++){
				// ポート着色
				portButton[i][j]
					.setBackground(Color.lightGray);
				portButton[i][j]
					.setForeground(Color.black);
			}
		}
		portButton[ctl][port]
			.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		portButton[ctl][port]
			.setForeground(Color.white);

		if(dfu.getDFType() == DFUnit.DF500){
			getValueforHostConnect(ctl, port);
		}
		getValueforPortOption(ctl, port);


	}

	/**
	 * The parameters shadow the fields of the same names. p2 is reset with the HP2 support mode
	 * before its items are set, so the selection applies to the refreshed panel.
	 */
	private void  getValueforHostConnect(int optionctl, int optionport){
		int cm0 =0,cm1 =0 ,cmn=0;


		p1.setSelectedItem(0);
		if(dfu.getDFType() == DFUnit.DF500){
			cm0 = nowwzportoptions[optionctl].getConnectMode(0, optionport);
			cm1 = nowwzportoptions[optionctl].getConnectMode(1, optionport);
			cmn = nowwzportoptions[optionctl].getPortOption3()[optionport]
			      .getCommonOption();

		}else{
			cm0 = nowwzportoptions[optionctl].getConnectMode(0, optionport);
		}
		p2.setHP2Support(nowwzportoptions[optionctl].getHP2SupportMode());
		p2.reset();
		p1.setSelectedItem(cm0);
		p2.setSelectedItems(cm1, cmn);
	}

	/**
	 * DF500 reads the common option of PortOption3. Other types read the LIP mode from poCopy and,
	 * on revision "x6x1/M", the port common option as well.
	 */
	private void getValueforPortOption(int optionctl, int optionport){
		int cmn =0;

		p3.reset();

		if(dfu.getDFType() == DFUnit.DF500){
			cmn = nowwzportoptions[optionctl].getPortOption3()[optionport]
			      .getCommonOption();
		}else{
			cmn = poCopy.getPortOptionCtlInfo(optionctl).getLipMode(optionport);
			if(dfu.checkRevision("x6x1/M")){
				p3.setSelectedItemsPortCommonOpt(poCopy.getPortOptionCtlInfo(optionctl)
					.getPortCommonOpt(optionport));
			}
		}
		p3.setSelectedItems(cmn);
	}

	/**
	 * Mode index 0 is edited by p1 and index 1 by p2.
	 */
	private void setValueforHostConnect(int optionctl, int optionport){
		int cm0,cm1;
		cm0 = nowwzportoptions[optionctl].getConnectMode(0, optionport);
		cm1 = nowwzportoptions[optionctl].getConnectMode(1, optionport);
		nowwzportoptions[optionctl].setConnectMode(0, optionport, p1.getSelectedItem());
		nowwzportoptions[optionctl].setConnectMode(1, optionport, p2.getSelectedItems());
	}

	/**
	 * DF600 writes to poCopy and returns. Otherwise p3 derives a value from the stored common
	 * option, and p2.getSelectedItems3 combines it before it is written back to that port.
	 */
	private void setValueforPortOption(int optionctl, int optionport){

		if(dfu.getDFType() == DFUnit.DF600){
			poCopy.getPortOptionCtlInfo(optionctl).setLipMode(p3.getSelectedItems(0), optionport);

			if(dfu.checkRevision("x6x1/M")){
				int v = poCopy.getPortOptionCtlInfo(optionctl).getPortCommonOpt(optionport);
				poCopy.getPortOptionCtlInfo(optionctl)
					.setPortCommonOpt(p3.getSelectedItemsPortCommonOpt(v), optionport);

			}
			return;
		}
		WZPortOption[] r4;
		int cmn;
		int cmn_on;
		r4 = nowwzportoptions[optionctl].getPortOption3();
		cmn_on = p3.getSelectedItems(r4[optionport].getCommonOption());
		cmn = p2.getSelectedItems3(cmn_on);
		r4[optionport].setCommonOption(cmn);
		nowwzportoptions[optionctl].setPortOption3(optionport,r4[optionport]);
	}

	public boolean APIcaller(){
		if(wutil == null){
			Dialog p =ConmanCommon.getParentDialog(this);
			wutil = new WaitUtil(p);
		}

		APIRunner ar = new APIRunner(){
			public void runAPI() throws DiskArrayException{
				boolean fd = false;
					// okPressed returns false in every branch, so fd is discarded.
					fd = okPressed(fd);
				}

		};

		boolean f = wutil.callAPI(ar, null);

		if(f){
			endAPI();
		}
		return f;
	}

	/**
	 * Edits are otherwise saved only on a port switch, so the shown port is written first.
	 * bFDBackup is stored on each present controller's parameter copy.
	 */
	public boolean okPressed(boolean bFDBackup) throws DiskArrayException {
		setValueforPortOption(optionctl, optionport);
		if(dfu.getDFType() == DFUnit.DF500){
			setValueforHostConnect(optionctl, optionport);
			for(int i = 0; i < nowwzportoptions.length ; i++){
				if(dfu.getUnitCondition(i) != null){
					nowwzparam[i].setNowWZPortOptions(nowwzportoptions[i]);
					nowwzparam[i].setNowWZFDBackup(bFDBackup);
				}
			}
			dfu.getAllInfo()
				.setNowWZParameter(nowwzparam);
		}else{

			dfu.getAllInfo()
				.setPortOption(poCopy);

		}
		return false;
	}

	/**
	 * Returns null to proceed, or a status string to stop.
	 */
	public String checkParameter(){
		// 設定実行の確認
		if(dfu.getDFType() == DFUnit.DF600){
			int i = MessageDialog.inquiry(
					parent,
					DiskArrayUtility.getConfirmStr("FIBRE_ON"),
					MessageDialog.ICON_MODE_RESET);
			if(MessageDialog.CANCEL_STATUS == i){
				return "HOSTRESET_CANCEL";
			}
		}else if(dfu.getDFType() < DFUnit.DF600){
			// 有効なポートが一つも無い場合はエラー
			int mapcnt = 0;
			// Checks 2 controllers with 2 ports each: ctl = i/2, port = i%2, so i=3 checks
			// controller 1, port 1.
			for(int i =0 ; i < 4 ; i++){
				int ctl =i/2;
				int port =i%2;
				if(dfu.getUnitCondition(ctl) !=null ){
					if(nowwzparam[ctl].isValid(port)){
						mapcnt++;
					}
				}
			}

			if(mapcnt == 0){
				MessageDialog.displayError(
						parent,
						"NOMAPPIG_NOTSET");
				return "FIBRE_CAN";
			}
		}

		return null;
	}

	public String getFunctionName() {
		return "Port Option";
	}

	private boolean pushokcheck(ActionEvent e){
		return true;
	}

	public boolean isSupport() {
		// Support depends only on the unit revision check.
		if(dfu.checkRevision("x5x8")){
			return true;
		}else{
			return false;
		}
	}

	public boolean isSupport(ConmanMode mode) {
		// The mode is recorded before delegating to the parent class.
		bundlemode = mode.isBundleMode();
		usermode  = mode.getUserMode();
		return super.isSupport(mode);
	}

	public boolean isNormalSupport() {
		return false;
	}

	public boolean isBundleSupport() {
		return true;
	}

	public String getTabName() {
		return "Port Option";
	}

	public String getHelpKey() {
		return "";
	}

	public String getTitle() {
		return "Port Option";
	}

	public void reset() {
		// Re-copying from AllInfo discards unsaved edits; the per-type loading that follows also
		// rebuilds the DF500 copies.
		poCopy = dfu.getAllInfo()
			.getPortOption().copy();
		p1.reset();
		p2.reset();
		p3.reset();

		if(dfu.getDFType() == DFUnit.DF500){
			getOptionInformation();
		}else{
			getOptionInformationDF600();
		}
	}

	public boolean needApply() {
		return true;
	}

	public boolean needFDCheck() {
		return true;
	}

	public boolean isFDEnable(){
		// FD is enabled for every type except DF600.
		if(dfu.getDFType() == DFUnit.DF600){
			return false;
		}else{
			return true;
		}
	}

	public DFUnit getDFUnit(){
		return dfu;
	}



}
