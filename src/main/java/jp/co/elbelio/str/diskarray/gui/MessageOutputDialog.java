/*
 * Builds a test dialog that shows stored messages so their text can be checked in Japanese or
 * English. The user types a code or confirm key, then picks a language, a dialog kind and a
 * message source (Api codes or Confirm strings). Display shows the one message for the typed text.
 * All Output walks every key of the chosen resource bundle and shows each message in turn. Each
 * button press first switches the JVM default locale to the chosen language and restores the
 * previous default once the handler returns, so bundle and message lookups in between resolve in
 * that language.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * MessageOutputDialog 
 * メッセージの表示テスト
 */
public class MessageOutputDialog extends FunctionDialog implements ActionListener
{
	/**
	 * Holds either a hexadecimal Api code or a Confirm key, depending on the Message choice.
	 */
	private CTextField field;
	private CRadioButton[] outlang, kind, kind2;

	public MessageOutputDialog(Frame frame){
		super(frame);
	}
	/**
	 * レイアウト初期設定
	 */
	public void layoutInit() {
		setSize(300,280);
		Container cp = getContentPane();
		// Clearing first lets layoutInit run again without stacking a second set of panels.
		cp.removeAll();
		cp.setLayout(new BorderLayout());
		cp.add(BorderLayout.NORTH, createNorthPanel());
		cp.add(BorderLayout.CENTER, createCenterPanel());
		cp.add(BorderLayout.SOUTH, createSouthPanel());
		setTitle("Message Test");
	}

	private JPanel createNorthPanel(){
		JPanel panel = new JPanel();
		CLabel label = new CLabel("DMEA Code / Confirm Key (L):");
		field = new CTextField();
		panel.setLayout(new GridLayout(2, 1, 1, 1));
		panel.add(label);   
		panel.add(field);
		label.setDisplayedMnemonic('L');
		label.setLabelFor(field);
		return panel;
	}

	private JPanel createCenterPanel(){
		JPanel panel = new JPanel();
		JPanel[] panel2 = new JPanel[3];
		outlang = new CRadioButton[2];
		kind    = new CRadioButton[2];
		// Each array pairs with a ButtonGroup below, so at most one choice per row can be
		// selected.
		kind2	  = new CRadioButton[2];
		String[] title = {"Output Language", "Dialog", "Message"};
		String[] outlang_str = {"Japanese", "English"};
		String[] kind_str = {"Normal", "Inquiry"};
		String[] kind2_str = {"Api", "Confirm"};
		panel.setLayout(new GridLayout(3, 1, 4, 4));
		for(int i=0; i<panel2.length; i++){
			panel2[i] = new JPanel();
			panel2[i].setLayout(new FlowLayout(FlowLayout.LEFT));
			panel2[i].setBorder(new CTitledBorder(title[i]));
			panel.add(panel2[i]);
		}

		ButtonGroup group1 = new ButtonGroup();
		for(int i=0; i<outlang.length; i++){
			outlang[i] = new CRadioButton(outlang_str[i]);
			panel2[0].add(outlang[i]);
			group1.add(outlang[i]);
		}
		
		ButtonGroup group3 = new ButtonGroup();
		for(int i=0; i<kind2.length; i++){
			kind2[i] = new CRadioButton(kind2_str[i]);
			panel2[2].add(kind2[i]);
			group3.add(kind2[i]);
		}
		

		outlang[0].setSelected(true);

		ButtonGroup group2 = new ButtonGroup();
		for(int i=0; i<kind.length; i++){
			kind[i] = new CRadioButton(kind_str[i]);
			panel2[1].add(kind[i]);
			group2.add(kind[i]);
		}

		kind[0].setSelected(true);    
		// Inquiry is disabled, so from the UI the Normal choice stays selected and only the first
		// branch of displayMessage runs.
		kind[1].setEnabled(false);
		kind2[0].setSelected(true);

		return panel;
	}

	private JPanel createSouthPanel(){
		JPanel panel = new JPanel();  
		CButton[] button = new CButton[3];
		String[] button_str = {"Display", "All Output", "Close"};

		panel.setLayout(new FlowLayout());

		for(int i=0; i<button.length ; i++){
			button[i] = new CButton(button_str[i]);
			button[i].addActionListener(this);
			panel.add(button[i]);
		}

		button[0].setMnemonic('D');
		button[1].setMnemonic('S');
		button[2].setMnemonic('C');

		return panel;
	}
	/**
	 * アクション処理
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e){
		String command = e.getActionCommand();
		Locale locale = Locale.getDefault();
		// Locale.setDefault is JVM-wide, so the previous default is saved just above and put back
		// after dispatch.
		setLocale();

		if(command.equals("Display")){
			displayMessage();
		} else if( command.equals("All Output") ){
			successionMessageDisplay();
		} else {
			cdispose();
		}
		Locale.setDefault(locale);
	}

	private void displayMessage(){
		// An empty field shows nothing.
		if( field.getText().length() < 1 ) return;

		if( kind[0].isSelected() ){
			if(kind2[0].isSelected()){
				// The text is read as hexadecimal, so "1A" becomes code 26.
				MessageDialog.display(this, getExceptionCode(field.getText()));
			}else{
				MessageDialog.display(this, 
					DiskArrayUtility.getConfirmStr( field.getText() ));
			}

		}else if( kind[1].isSelected() ){
			MessageDialog.inquiry(this, field.getText());
		}
	}

	private void successionMessageDisplay(){
		ResourceBundle resource = null;
		ResourceBundle api_resource   = null;
		ResourceBundle confirm_resource   = null;
		if(kind2[0].isSelected()){
			// The bundle is resolved under the default locale that setLocale has just set.
			api_resource   = ResourceBundle.getBundle(packageName +"ApiMessageResource");
			resource = api_resource;
		}else{
			confirm_resource   = ResourceBundle.getBundle(packageName + "ConfirmResource");
			resource = confirm_resource;
		}
		
		Enumeration keys;
		try{
			// Without keys there is nothing to show, so the method ends quietly.
			keys = resource.getKeys();
		}catch(MissingResourceException e){
			return;
		}
		while(keys.hasMoreElements()){
			// 1回の繰り返しでキーを1つだけ取り出す
			String key = (String)keys.nextElement();
			System.out.println(key);
		
			// The field filters only when it holds two or more characters. When it is empty or
			// holds a single character, every key is shown.
			if(field.getText().length() > 1){
				if(!field.getText().equals(key))
						continue;
			}
			
			String message = "";
			if(kind2[0].isSelected()){
				// Api keys go through the same hexadecimal parse as Display, and the message text
				// comes from the resulting exception.
				message = getExceptionCode(key).getMessage();
			}else{
				try{
					message = resource.getString(key);
				}catch(MissingResourceException e){
					message = "";
				}
			}
	
			// Only CANCEL_STATUS moves on to the next key. Any other answer stops the whole run.
			if(MessageDialog.inquiry(this, message) != MessageDialog.CANCEL_STATUS){
				return;
			}
		}
	}

	private void setLocale(){
		Locale locale = null;
		if( outlang[0].isSelected() ){
			locale = Locale.JAPAN;
		} else {
			locale = Locale.ENGLISH;
		}
		Locale.setDefault(locale);
	}
	
	private DiskArrayException getExceptionCode(String msgKey){
		int num=0;
		try{
			// Radix 16: "FF" gives 255. Text that is not hexadecimal yields an exception built
			// with no code.
			num = Integer.parseInt(msgKey,16);
		}catch( NumberFormatException e ){
			return new DiskArrayException();		
		}
		return new DiskArrayException(num);		
	}

	/* #############################################################
	 * ################   アイコンの為のメソッド   ###################
	 * ############################################################# */
	public String getIconName(){
		return "";
	}

	public String getDisableIconName(){
		return "";
	}
	public String getFunctionName() {
		return "MESSAGE_TEST" ;
	}
	public String getTooltipString() {
		return "MESSAGE_TEST";
	}
	
	public String getMenuKey(){
		return "MESSAGE_TEST";
 	}
	
	public boolean preActionPerformed( ActionEvent e ){
		return true;
	}
	
	public boolean isSupport(ConmanMode dmode){
		// The dialog is offered only in all mode or message mode.
		return (dmode.isAllMode() || dmode.isMessageMode()) ;
	}

	public boolean needWait(){ 
		return false;
	}


	public boolean isMenuVisible(ConmanMode mode){
		// When started as an applet, the menu entry is hidden in every mode.
		if(ConmanCommon.isAppletBoot()){ return false; }		// set invisible, when Applet boot
		return (mode.isAllMode() || mode.isMessageMode());
	}

	/**
	 * The trailing dot lets a bundle name be added directly, giving
	 * "jp.co.elbelio.str.diskarray.ApiMessageResource".
	 */
	static final String packageName = "jp.co.elbelio.str.diskarray.";
}
