/*
 * Asks the user for one line of text, with an info label above the field, an optional counter line
 * below it, and OK and Cancel buttons. A caller fills it through one of the disp overloads. After
 * the dialog closes, the caller reads isCancelSelected and getInputString. Both buttons are
 * handled by actionPerformed, which records the choice and closes the dialog through cdispose.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class InputDialog
extends	CDialog
implements ActionListener
{
	//メンバ変数
	JButton okButton,cancelButton;
	JTextField inputField;
	JLabel infoLabel,countLabel;	//Input　Path:　と　Inputx/max
	
	private String inputStr = null;
	/**
	 * Starts true, so the result reads as cancelled until OK is pressed.
	 */
	private boolean selectedCancelFlg = true;	//初期値
		
	public InputDialog(CDialog parent)
	{
		super(parent,true);
		this.layoutInit();
	}
	
	public void layoutInit(){
		//サイズ設定
		setSize(280,120);
		
		Container con=getContentPane();
		
		//初期化とsubmitのセット
		//SUBMIT
		okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
		cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
		
		//入力用のテキストフィールド
		inputField = new CTextField(30);
		
		//表示用ラベル
		infoLabel = new CLabel();
		countLabel = new CLabel();
		
		// レイアウトの設定
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.weightx = 1.0;
		gbc.weighty = 1.0;			/* 縦幅は余っているスペースでもオーケー */
		gbc.insets = new Insets(1,1,1,1);
		
		con.setLayout(gridbag);
		
		//コンポーネントを配置
		//input name の表示
		gbc.anchor = GridBagConstraints.NORTHWEST;
		//改行
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(infoLabel, gbc);
		con.add(infoLabel);
		
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		//ここのinsetsは左右を開けるためのものです
		gbc.insets = new Insets(1,20,1,20);
		gridbag.setConstraints(inputField,gbc);
		con.add(inputField);
		
		gridbag.setConstraints(countLabel,gbc);
		con.add(countLabel);
		
		gbc.ipadx=0;
		gbc.anchor = GridBagConstraints.CENTER;
		// The two buttons share the last row: OK takes one cell and Cancel ends the row.
		gbc.gridwidth = 1;
		gbc.insets = new Insets(1,20,1,5);
		gridbag.setConstraints(okButton, gbc);
		con.add(okButton);
		
		gbc.insets = new Insets(1,5,1,20);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(cancelButton, gbc);
		con.add(cancelButton);
		
		// Gives OK the preferred size of Cancel so both buttons appear the same size.
		okButton.setPreferredSize(cancelButton.getPreferredSize());
		
		//イベントリスナーを登録
		this.setTitle("Input");
		okButton.addActionListener(this);
		// These command strings must match the ones tested in actionPerformed.
		okButton.setActionCommand("ok");
		
		cancelButton.addActionListener(this);
		cancelButton.setActionCommand("cancel");
	}
	
	public void disp(String inputName){
		disp(inputName,"");
	}
	
	/**
	 * Clears the stored input; the counter label keeps whatever it was last set to.
	 */
	public void disp(String inputName,String content){
		//初期化
		inputStr = null;
		infoLabel.setText(inputName);
		inputField.setText(content);
	}
	
	public void disp(String inputName,int current,int max){
		//初期化
		countLabel.setText("Input"+current+"/"+max+"  "+"File Path");
		disp(inputName,"");
	}
	
	public void actionPerformed(ActionEvent ae){
		String command = ae.getActionCommand();
		// Commands other than ok and cancel are ignored.
		if(command.equals("ok")){
			pathSettingAction();
		}else if(command.equals("cancel")){
			cancelAction();
		}
	}
	
	private void pathSettingAction(){
		//文字列を取得してダイアログを閉じる
		inputStr = inputField.getText();
		//ok選択
		selectedCancelFlg = false;
		cdispose();
	}
	
	private void cancelAction(){
		inputStr = null;
		//cancel選択
		selectedCancelFlg = true;
		cdispose();
	}
	
	public boolean isCancelSelected(){
		return selectedCancelFlg;
	}
	
	public String getInputString(){
		// Returns the field's current text rather than inputStr, so callers use isCancelSelected
		// to tell OK from Cancel.
		return inputField.getText();
	}
}
