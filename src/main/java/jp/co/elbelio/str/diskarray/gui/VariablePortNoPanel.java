/*
 * Sets the LAN port number of one of two controllers as a parameter tab. layoutInit builds a
 * column per controller with a radio button and a port field, leaves the second column empty on a
 * single unit, then calls reset and resetRadio. reset takes a copy of the unit's LANPortNumber,
 * fills the fields and disables controllers whose isCTLStatus is false. checkParameter validates
 * the selected field, writes the number into that copy, records the index in ctlNum and asks for
 * confirmation. okPressed sends the copy for ctlNum, and endAPI shows follow-up messages and may
 * close the owning dialog.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LANPortNumber;
import jp.co.elbelio.str.diskarray.LANPortNumberCtl;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * LANポート番号タブパネル
 * <br>
 * 
 * @see ParamTabDialog
 */

public class VariablePortNoPanel extends ParamPanel{

	private JRadioButton[]      ctlRadio;
	private JPanel[] 		 	ctlPanel;
	private JTextField[]		ctlPortNoField;

	/** その CTL 自身が存在しない（シングル構成の CTL1） */
	private boolean[] ctl_nothing;
	/**
	 * True for a controller that reset found with a false isCTLStatus; reset only ever sets
	 * entries, never clears them.
	 */
	private boolean[] ctl_disable;

	/**
	 * Index of the controller picked in checkParameter and used by okPressed; stays 0 until a
	 * selection is checked.
	 */
	private int ctlNum;

	private	ParamTabDialog	baseDialog;

	/**
	 * Working copy edited by checkParameter and sent by okPressed; reset replaces it with a new
	 * result of copy(), discarding unsent edits.
	 */
	private LANPortNumber lanPortNum;

	/**
	 * コンストラクタ<br>
	 * 
	 * @param baseDialog このパネルを持っている ParamTabDialog
	 */
	public VariablePortNoPanel(ParamTabDialog baseDialog){
		super();
		this.baseDialog = baseDialog;
		// Both flag arrays are indexed by controller number 0 and 1.
		ctl_nothing = new boolean[2];
		ctl_disable = new boolean[2];
		for(int i = 0; i < 2; i ++) {
			ctl_nothing[i] = false;
			ctl_disable[i] = false;
		}
		ctlNum = 0;
	}

    public String getHelpKey(){
		return "";
    }

	/**
	 * このパネルのタイトルを返します。
	 * 
	 * @return String タイトル
	 */
	public String getTitle(){
		return "LAN Port Number";
	}
	
	/**
	 * サポートしているかどうか<br>
	 * 
	 * @return boolean true = サポートしている<br>
	 * 				   false = サポートしていない
	 */
	public boolean isSupport(){
		return dfu.isSupportVariablePortNoSetting();
	}
	
	/**
	 * レイアウト初期化を行います。
	 * <li>※ボタンなどのイベントハンドラをつける場合、この中でボタンに addActionListener()をつけます。</li><br>
	 * 
	 */
	public void layoutInit(){
		ctlPanel = new JPanel[2];
		ctlRadio = new CRadioButton[2];
		ctlPortNoField = new CTextField[2];
		
		// One ButtonGroup for both radios makes them exclusive, so checkParameter finds at most
		// one selected controller.
		ButtonGroup group = new ButtonGroup();
		for(int i = 0; i < 2; i ++) {
			//CTL#
			ctlPanel[i] = new JPanel(new GridBagLayout());
			ctlPanel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

			// On a single unit CTL1 gets an empty panel and its radio and field stay null; later
			// code checks ctl_nothing or null before touching them.
			if(dfu.isSingle() && i == 1) {
				ctl_nothing[i] = true;
			} else {
				// CTL#
				ctlRadio[i] = new CRadioButton(DiskArrayUtility.getLabelStr("PORTNO_CTL") + i);
				ctlRadio[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
				ctlRadio[i].setMargin(new Insets(0,0,0,0));
				group.add(ctlRadio[i]);
				ctlPanel[i].add(ctlRadio[i], new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));


				// ポート番号
				ctlPortNoField[i] = new CTextField(15);
				ctlPanel[i].add(ctlPortNoField[i], new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(4, 20, 4, 8), 0, 0));

			}
			
		}
		
		
		// GridLayout splits the row into two equal cells in add order, so the GridBagConstraints
		// passed to add below do not affect placement.
		JPanel panel = new JPanel(new GridLayout(1,2,0,0));
		panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		
		panel.add(ctlPanel[0], new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2,2,2,2), 0, 0));
		panel.add(ctlPanel[1], new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2,2,2,2), 0, 0));

		/* MakeTablePanel を使用してLEFT側に罫線が表示されるようにテーブル化 */
		String[] s = { DiskArrayUtility.getLabelStr("PORTNO_PORTNO") };
		Component[] c = { panel };
		JPanel leftPanel1 = new MakeTablePanel().makeTable(s, c);

		setLayout(new GridBagLayout());
		int x = 0, y = 0, w = 1, h = 1;
		
		add(leftPanel1, new GridBagConstraints(x, y++, w, h, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
		// Filler with weighty 1.0 takes the spare height so the table stays at the top.
		add(new JPanel(), new GridBagConstraints(x, y++, w, h, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
		
		
		// reset must run before resetRadio, which reads the ctl_disable flags that reset sets.
		reset();
		resetRadio();

	}
	
	/**
	 * 設定を初期状態に戻します。
	 * 
	 */
	public void reset(){

 		// checkParameter edits this copy rather than the object returned by getAllInfo.
 		lanPortNum = dfu.getAllInfo().getLANPortNumber().copy();
 		
		for(int i = 0; i < 2; i ++) {
			if(!ctl_nothing[i]) {
				// A controller with false status still shows its current port but cannot be
				// selected or edited.
				boolean ctlStatus = dfu.isCTLStatus(i);
				ctlRadio[i].setEnabled(ctlStatus);
				ctlPortNoField[i].setEnabled(ctlStatus);
				if(!ctlStatus) {
					ctl_disable[i] = true;
				}

				int portNum = lanPortNum.getPortNumCtl()[i].getPortNum();
				ctlPortNoField[i].setText(String.valueOf(portNum));
				
			}
		}

	}
	
	/**
	 * 設定を反映させるかどうかを選択するラジオボタンをリセットします。
	 */
	private void resetRadio() {
		// CTL0 is selected if it exists and is enabled; otherwise CTL1 is selected if it exists.
		if(!ctl_nothing[0] && !ctl_disable[0]) {
			// When neither branch applies, for example a single unit with CTL0 disabled, no radio
			// is selected, so checkParameter changes nothing and ctlNum keeps its value.
			ctlRadio[0].setSelected(true);
		} else if(ctlRadio[1] != null) {
			ctlRadio[1].setSelected(true);
		}
	}
	
	/**
	 * パラメータをチェックします。<br>
	 * 
	 * @return null; 正常完了<BR>
	 *          以外; アプリでさせるメッセージを変換するためのキーワード
	 */
	public String checkParameter(){


		int[] ipaddress = new int[2];

		LANPortNumberCtl[] portNumCtl = lanPortNum.getPortNumCtl();

		for(int i = 0; i < 2; i ++) {
			if(ctlRadio[i] != null && ctlRadio[i].isSelected()) {
				String ipPortField = ctlPortNoField[i].getText();

				// Non-numeric text, a value too large for int such as 99999999999 that
				// Integer.valueOf rejects, and a number outside 1 to 65535 such as 0 or 70000 all
				// return PORTNO_ERR_RANGE.
				if(!StringTools.isStringAllNumeric(ipPortField)) {
					return "PORTNO_ERR_RANGE";
				}

				try {
					ipaddress[i] = Integer.valueOf(ipPortField);
				}catch(Exception ne) {
					return "PORTNO_ERR_RANGE";
				}

				
				if(ipaddress[i] < 1 || ipaddress[i] > 65535){
					return "PORTNO_ERR_RANGE";
				}

				// The copy is updated before the confirmation below, so a cancel leaves the new
				// number in lanPortNum until reset replaces it.
				portNumCtl[i].setPortNum(ipaddress[i]);				
				ctlNum = i;
			}
		}

		String inquiry = DiskArrayUtility.getConfirmStr("PORTNO_INQUIRY");
		// This confirmation is asked even when no radio was selected.
		if (MessageDialog.OK_STATUS != MessageDialog.inquiry(parent, inquiry)) {
			return "PARAMPANEL_APPLY_CANCELED";
		}

		return null;
	}
	
	/**
	 * OKやappyボタンを押した際の本体側のパラメータ保存処理<br>
	 * <li>OKやappyボタンで保存はよく分かる。
	 * <li> OKやappyボタンで保存をまとめられない場合<br>
	 * このメソッドを使用すると良い。<br>
	 * <br><br>
	 * 
	 * @param isOKpressed
	 *            true = OKを押した場合、false = applyを押した場合<br>
	 * 
	 * @return boolean true; 可視箇所が変更により、タブ上の armav 読込機能の再 display()が必要<br>
	 *          false; 再 display() は不要
	 *          
	 * @throws DiskArrayException
	 * 			 DF APIException
	 * 
	 */
	public boolean okPressed(boolean isOKpressed) throws DiskArrayException{
		
		boolean ret = false;
		// Both calls receive the whole copy together with the chosen controller index; the result
		// is always false, so no tab redisplay is requested.
		dfu.setLANPortNumber(ctlNum, lanPortNum);
		dfu.setSaveLANPortNumber(ctlNum, lanPortNum);
		
		return ret;
		
	}
	
	/**
	 * パラメータ保存後のChassis再起動メッセージを表示させるタイミングかを返します。<br><br>
	 * 
	 * ※タグ設定してバックグランドでの再起動指示をさせる場合は、空文字列を返します。<br>
	 * 　そうしないとユーザがキャンセルしたのに再起動コマンドが送られてしまうので注意。<br><br>
	 * 
	 * @return String 再起動させるためのメッセージID<br>
	 *           ※メッセージあなしで決めうちで再起動コマンドを送る場合は、"" を返す<br>
	 */
	public String getRebootString(){
		return "";	
	}
		
	/**
	 * 設定反映後（タブ側のcheckofferばりあい）に、タブ上でサポートしているタブ機能に<br>
	 * 全通知して、再読み込みするか（可視箇所の状態が変化した）を知らせるメソッド。<br>
	 * 
	 * @return boolean true : タブすべてに修正伝播<br>
	 * 				   false : 伝播させない<br>
	 */
	public boolean needRefresh(){
		return false;
	}
	public void endAPI(){
		super.endAPI();

		// Runs after super.endAPI, and the PORTNO_WEB message is always shown first.
		String msg = DiskArrayUtility.getConfirmStr("PORTNO_WEB");
		MessageDialog.display(parent, msg);

		// When either controller is absent or disabled the owning dialog closes with the
		// PORTNO_WAR2 message without asking; otherwise the user is first asked with PORTNO_WAR1
		// and the dialog closes only on OK.
		if(ctl_nothing[0] || ctl_nothing[1] || ctl_disable[0] || ctl_disable[1]) {
			String msgsys = DiskArrayUtility.getConfirmStr("PORTNO_WAR2");
			if(baseDialog != null){
				baseDialog.normalClose(msgsys) ;
			}
		}
		else {
			String md = DiskArrayUtility.getConfirmStr("PORTNO_WAR1");
			if(MessageDialog.OK_STATUS == MessageDialog.inquiry(parent, md)) {
				String msgsys = DiskArrayUtility.getConfirmStr("PORTNO_WAR2");
				if(baseDialog != null){
					baseDialog.normalClose(msgsys) ;
				}
			}
		}
	}
}
