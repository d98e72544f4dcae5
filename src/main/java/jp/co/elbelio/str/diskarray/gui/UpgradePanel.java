/*
 * Edits the remote device's serial number and equipment ID on a DF unit as a maintenance tab.
 * refresh reads the current RemoteDeviceInformation through dfu's utility. reset puts its serial
 * and ID into the two text fields, or blanks them when the pair is reported invalid.
 * checkParameter validates the fields and asks for confirmation, and only then stores the texts in
 * serialNoString and unitIDString. apply writes those strings into a copy of the information,
 * sends it to the unit, then re-reads and redisplays it, so refresh must have set
 * remoteDeviceInformation before reset or apply run.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.RemoteDeviceInformation;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * ホットアップグレード・リモートパスマンテナンスタブパネル<br>
 *
 * @see         MaintePanel
 *
 */
public class UpgradePanel extends MaintePanel{
	/**
	 * Each text field pairs with a String that changes only when checkParameter succeeds; apply
	 * sends the String values, not the current field text.
	 */
	JTextField	serialNoField;
	String		serialNoString;
	JTextField	unitIDField;
	String		unitIDString;
	/**
	 * Last information read by refresh; apply calls copy() on it and edits the result, then
	 * refresh replaces this reference.
	 */
	RemoteDeviceInformation	remoteDeviceInformation;
	
	/**
	 * パラメータをチェックします。<br>
	 *
	 * @return null; 正常完了<BR>
	 *          以外; アプリでさせるメッセージを変換するためのキーワード
	 */
	public String checkParameter(){
		// Checks run in a fixed order and the first failure wins: "00000000" returns INVALID_DATA
		// before the numeric test, while "1234567A" passes the length checks and returns
		// INJUSTICE_ERR.
		String serialNoText = serialNoField.getText();
		String unitIDText = unitIDField.getText();

		/* シリアル番号は 8 文字でなければ ng */
		if(serialNoText.length() != 8){
			return "INVALID_DATA";
		}
		
		/* 00000000 はダメ */
		if(serialNoText.equals("00000000")){
			return "INVALID_DATA";
		}
			
		/* 全て数値か */
		if( ! (StringTools.isStringAllNumeric(serialNoText))){
			return "INJUSTICE_ERR";
		}

		/* 装置パラメータID は 4 文字でなければ ng */
		if(unitIDText.length() != 4){
			return "INVALID_DATA";
		}

		/* 全て数値か */
		if( ! (StringTools.isStringAllNumeric(unitIDText))){
			return "INJUSTICE_ERR";
		}
		
		/* 確認ダイアログを表示 */
		if(! confirm()){
			return "MAINTE_TAB_DIALOG_CHECK_PARAM_CANCEL";
		}
		
		/* もし全てOKならインスタンス変数を更新 */
		this.serialNoString = serialNoText;
		this.unitIDString   = unitIDText;
		
		return null;
	}
	
	/**
	 * 設定できるかの確認ダイアログを表示します。キャンセルの場合 false を返します。
	 * 
	 * @return boolean true=OKのみ選択 <BR>
	 *                 false=CANCELがクリック
	 */
	private boolean confirm(){
		/* 確認ダイアログを表示 */
		String[] s = { DiskArrayUtility.getConfirmStr("UPGRADE_RMTPATH_1"),
					   DiskArrayUtility.getConfirmStr("UPGRADE_RMTPATH_2"),
			};

		// Shows the two inquiries in order; the first non-OK answer returns false and the second
		// inquiry is not shown.
		for(int i=0; i<s.length; i++){
			if( MessageDialog.OK_STATUS != MessageDialog.inquiry(parent, s[i])){
				return false;
			}
		}

		/* ok のみクリックされた。 */
		return true;
	}
	
	/**
	 * 設定を実際に装置に反映します。<br>
	 *
	 * @return boolean true; 可視箇所が変更により、タブ上の armav 読込機能の再 display()が必要<br>
	 *          false; 再 display() は不要
	 * @throws DiskArrayException APIエラー
	 */
	public boolean apply() throws DiskArrayException{
		/* リモートデバイス情報を更新 */
		RemoteDeviceInformation newRmtDevInfo 
							= remoteDeviceInformation.copy();

		newRmtDevInfo.setSerial(serialNoString);
		newRmtDevInfo.setEquipmentID(unitIDString);
		
		// A DiskArrayException here propagates and skips the re-read, refresh and reset below.
		dfu.getUtility().DF_SetRemoteDeviceInformation(dfu, newRmtDevInfo);
		
		/* もし API が OK なら情報を取得して、フィールドを更新 */
		dfu.regetRemotePathInformation();
		// refresh replaces remoteDeviceInformation with what the unit now reports, and reset then
		// shows those values in the fields.
		refresh();
		reset();
		
		// Always false, because the change has already been redisplayed here through refresh and
		// reset.
		return false;
	}
	
	/**
	 * このパネルのタイトルを返します。
	 * 
	 * @return String タイトル
	 */
	public String getTitle(){
		return "System Upgrade";
	}
	
	/**
	 * 初期設定にします。
	 */
	public void reset(){
		// When the stored serial and ID are not valid, both fields are blanked instead of showing
		// them.
		boolean status = remoteDeviceInformation.isSerialAndEquipmentIDValid();
		if(status){
			serialNoString = remoteDeviceInformation.getSerial();
			unitIDString   = remoteDeviceInformation.getEquipmentID();
		} else {
			serialNoString = "";
			unitIDString   = "";
		}

		serialNoField.setText(serialNoString);
		unitIDField.setText  (unitIDString);
	}

	/**
	 * 初期設定を取得します。
	 */
	public void refresh() throws DiskArrayException{
		remoteDeviceInformation = dfu.getUtility().DF_GetRemoteDeviceInformation(dfu);
	}

	/**
	 * 中央のパネルを作成します。
	 */
	private JPanel createRemotePathPanel(){

		JPanel retPanel = new JPanel(new GridBagLayout());

		CLabel snLab = new CLabel(DiskArrayUtility.getLabelStr("UPGRADE_REMOTEPATH_SERIALNO"));
		serialNoField = new CTextField(8);
		CLabel uidLab = new CLabel(DiskArrayUtility.getLabelStr("UPGRADE_REMOTEPATH_UNITID"));
		unitIDField = new CTextField(5);

		JPanel blank1 = new JPanel(); blank1.setOpaque(false); 
		JPanel blank2 = new JPanel(); blank2.setOpaque(false);

		/* layout */
		int x = 0, y = 0, w = 1, h=1;
		Insets ins = new Insets(2,2,2,2);
		// GridBagLayout gives each column the largest weight among its components, so column 1
		// gets 0.5 and column 2 gets 1.0; with 90 spare pixels, 30 go to the field column and 60
		// to the fillers.
		retPanel.add(snLab, new GridBagConstraints(x++, y, w, h, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 0, 0));
		retPanel.add(serialNoField, new GridBagConstraints(x++, y, w, h, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins, 0, 0));
		retPanel.add(blank1, new GridBagConstraints(x++, y, w, h, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins, 0, 0));
		
		x = 0; y = 1;
		retPanel.add(uidLab, new GridBagConstraints(x++, y, w, h, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins, 0, 0));
		retPanel.add(unitIDField, new GridBagConstraints(x++, y, w, h, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins, 0, 0));
		retPanel.add(blank2, new GridBagConstraints(x++, y, w, h, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins, 0, 0));
		
		return retPanel;
	}
	
	/**
	 * テーブル化された中央のパネルを作成します。<br><br>
	 * 
	 * 左端に罫線をつけるために MakeTablePanel を使うのですが、このメソッドでは、<br>
	 * JPanel だけ返してます。そのため、このタブパネルに入れる場合は以下のようにします。
	 * 
	 * <pre>
	 *  // 左のテーブル化のための挿入用パネルを作成。
	 *  MakeTablePanel mtp = new MakeTablePanel();
	 *  String[] title = { ”左セルのみテーブル化したいラベルを指定” };
	 *  Component[] comp = { createCenterPanel() };        // このメソッドで実際の配置を定義
	 *  JPanel centerPanel = mtp.makeTable(title, comp);   // （いわゆるテーブル作成箇所）
	 *  add(centerPanel, new GridBagConstraints(中略...)); // MaintePanel の設定を使用
	 * </pre>
	 * 
	 * @return 　JPanel このタブ上に表示される中央のパネル
	 */
	public JPanel createCenterPanel(){
		JPanel retPanel = null;
		String[] title = { DiskArrayUtility.getLabelStr("UPGRADE_REMOTEPATH") };

		/* アップグレードパネル */
		JPanel comp = createRemotePathPanel();
		
		/* JComponent を配列に入れてテーブル化 */
		MakeTablePanel mtp = new MakeTablePanel();
		// One title and one component, matching the MakeTablePanel usage shown above.
		Component[] c = { comp };
		retPanel = mtp.makeTable(title, c);
		
		return retPanel;
	}
	
	/**
	 * サポート可能かどうかを返します。
	 * 
	 * @param conman 　モード情報
	 * @return boolean true; サポートしてる<br>
	 *                 false; しない
	 */
	public boolean isSupport(ConmanMode conman){
		boolean ret = false;
		dfu.getMicroRevision();
		int type = dfu.getDFType();
		// Only DF600 units can be supported; device types 0, 1 and 2 also need
		// checkRevision("x6x6") to pass, and any other device type is supported outright.
		if(type == DFUnit.DF600){
			int deviceType = dfu.getDeviceType();
			/* 装置種別 0, 1, 2 はリビジョン x6x6 以降のみサポート */
			if(deviceType == 0 ||
			   deviceType == 1 ||
			   deviceType == 2){
				if(dfu.checkRevision("x6x6")){
					ret = true;
				}
			} else {
				ret = true;
			}
		}
		
		return ret;
	}

}
