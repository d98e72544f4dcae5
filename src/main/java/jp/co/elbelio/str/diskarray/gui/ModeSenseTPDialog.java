/*
 * Shows a modal dialog for reading or writing one page of a unit's mode data through a file. The
 * user enters a hexadecimal page code, an extension code that is only enabled for page 3E, and a
 * file name, and picks one of two controllers. Caret and radio listeners rebuild a default file
 * name from these inputs whenever they change. Mode Sense and Mode Select each run modeSenseAction
 * on a new thread, which calls DF_ModeSense or DF_ModeSelect on unit.getUtility(), and a third
 * button opens that file in BinaryEditor.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;
import jp.co.elbelio.str.diskarray.editor.BinaryEditor;

public class ModeSenseTPDialog extends CDialog {
	private DFUnit unit;
	private Container pane;
	private JLabel [] textfLabel;
	private JTextField [] textf;
	private JRadioButton [] ctlCheck;
	
	public ModeSenseTPDialog(Frame parent, DFUnit unit) {
    	super(parent, true);
    	setSize(450, 200);
    	this.unit=unit;
		layoutInit();
	}
    public void layoutInit() {
    	// If the dialog is rebuilt, the old components are removed first so they are not
    	// duplicated.
    	if(pane != null) { pane.removeAll(); }
    	pane = getContentPane();

    	pane.setLayout(new BorderLayout());
    	JPanel jhp = new JPanel();
    	jhp.setLayout(new GridLayout(2,1,5,5));

    	pane.add("North", jhp);
    	pane.add("Center", createTextFieldPanel());
    	pane.add("South", createButtonPanel());

    	setTitle("Mode Sense");
    }
    private JPanel createTextFieldPanel(){
    	JPanel p = new JPanel();
		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets=new Insets(3,5,3,5);
		constraints.weightx=1.0;
		constraints.weighty=1.0;
    	p.setLayout(grid);
    	// The arrays are declared with Swing types but filled with the CLabel and CTextField
    	// subclasses.
    	textfLabel= new CLabel[3];
    	textf = new CTextField[3];
    	String [] key={"PAGE_CODE", "EXT_CODE", "FNAME"};
    	for(int i = 0 ; i < textf.length ; i++){
    		textfLabel[i]= new CLabel(DiskArrayUtility.getLabelStr(key[i]));
    		textf[i]= new CTextField();
    		constraints.gridwidth = 1;
    		constraints.weightx=0.0;
    		grid.setConstraints(textfLabel[i], constraints);
    		p.add(textfLabel[i]);
    		
    		// The constraints object is shared across iterations, so this WEST anchor and the
    		// REMAINDER width carry over to later labels and to the controller panel added after
    		// the loop; REMAINDER ends each grid row after its field.
    		constraints.anchor = GridBagConstraints.WEST;
    		constraints.gridwidth = GridBagConstraints.REMAINDER;
    		constraints.weightx=1.0;
    		grid.setConstraints(textf[i], constraints);
    		p.add(textf[i]);
    	}
    	// The extension code starts disabled; the page-code caret listener enables it only while
    	// the page code is 3E.
    	textf[1].setEnabled(false);
    	textfLabel[1].setEnabled(false);
    	// RadioButton
    	JPanel fp = new JPanel();
    	fp.setLayout(new GridLayout(1,2,5,5));
    	ctlCheck = new JRadioButton[2];
    	ButtonGroup group = new ButtonGroup();
     	String [] key2={"CONTROLLER0", "CONTROLLER1"};
    	for(int i=0; i < ctlCheck.length; i++){
    		ctlCheck[i] = new JRadioButton(DiskArrayUtility.getLabelStr(key2[i]));
			fp.add(ctlCheck[i]);
			group.add(ctlCheck[i]);
    	}
    	ctlCheck[0].setSelected(true);
		fp.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("CTL_SEL")));
		grid.setConstraints(fp, constraints);
		p.add(fp);

		// A change of controller changes the .00/.01 suffix, so the file name field is
		// regenerated. This overwrites any name the user typed.
		ctlCheck[0].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				textf[2].setText(getDefaultFileName());											}
		});
		ctlCheck[1].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				textf[2].setText(getDefaultFileName());											}
		});
 		// textf
		textf[0].addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e){
				// The comparison ignores case, so "3e" also enables the extension field. Any other
				// page code clears the extension before the file name is rebuilt.
				String code = textf[0].getText().toUpperCase();
				if(code.equals("3E")){
					textf[1].setEnabled(true);
					textfLabel[1].setEnabled(true);
				}else{
					textf[1].setText("");
					textf[1].setEnabled(false);
					textfLabel[1].setEnabled(false);
				}
				textf[2].setText(getDefaultFileName());
			}
		});
		textf[1].addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e){
				textf[2].setText(getDefaultFileName());
			}
		});

	    return(p);
    }
	/**
	 * The name is "sense" + page + extension + controller suffix + ".txt". For example, page "3e",
	 * extension "" and controller 0 give "sense3E.00.txt". An empty page code gives "".
	 */
	private String getDefaultFileName(){
		String pcode =textf[0].getText().toUpperCase();
		String ecode =textf[1].getText().toUpperCase();
		String fname ="";
		if(!pcode.equals("")){
			fname="sense";
			if(ecode.equals("")){
				fname += pcode;
			}else{
				fname += pcode + ecode;
			}
			if(ctlCheck[0].isSelected()){
				fname += ".00";
			}else if(ctlCheck[1].isSelected()){
				fname += ".01";
			}
			fname += ".txt";
		}
		return(fname);	
	}
	/**
	 * An empty file name field falls back to the default name, which is also written back into the
	 * field so the user sees which file is used.
	 */
	private String getFileName(){
		String fname =textf[2].getText();
		if(fname.equals("")){
			fname =getDefaultFileName();
			textf[2].setText(fname);
		}
		return(fname);	
	}
	private JPanel createButtonPanel() {
		JPanel p = new JPanel();
		CButton [] button = new CButton[4];

		p.setLayout(new FlowLayout(FlowLayout.CENTER));
		String [] key={
			DiskArrayUtility.getLabelStr("MO_SENSE"),
			DiskArrayUtility.getLabelStr("MO_SEL"),
			DiskArrayUtility.getLabelStr("BIN_EDI"),
			DiskArrayUtility.getLabelStr("CLOSE")
		};
		for(int i = 0; i < button.length; i++) {
			button[i] = new CButton(key[i]);
		}
		ConmanCommon.setAutoPreferredSize(button);
		for(int i = 0; i < button.length; i++) {
		    p.add(button[i]);
		}
	    button[ 0].addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    
		    	// The device call runs on a new thread, so the event thread is not held while it
		    	// runs.
		    	new Thread(new Runnable() {
		    		public void run() {
		    			modeSenseAction(true);
		    		}
		    	}).start();
			}
		});
		button[1].addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    
		    	new Thread(new Runnable() {
		    		public void run() {
		    			modeSenseAction(false);
		    		}
		    	}).start();
			}
		});
		button[2].addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
				// The editor opens the same file name that Mode Sense and Mode Select use,
				// including the default name when the field is empty.
				String fname =getFileName();
				BinaryEditor fe =new BinaryEditor(fname);
	    		fe.setVisible(true);
			}
		});
		button[3].addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
		        cdispose();
			}
		});

    	return p;
    }
	/**
	 * type true runs Mode Sense, which writes the file; false runs Mode Select, which reads it.
	 * Every outcome is reported through MessageDialog.
	 */
	private void modeSenseAction(boolean type){

		boolean ver=false;
		String messageStr = "";
		int tag=0;
		String fname= getFileName();
		// check Filename.
		if(!StringTools.isStringCheckAscii(fname)){
			MessageDialog.displayError(this, "NOT_FULL_SIZE");
			return;
		}
		//Check the number.
		int pcode;
		int ecode;

		try{
			// The page code is parsed in base 16, so "3E" becomes 62. Empty or non-hex text shows
			// INVALID_DATA and returns.
			pcode = Integer.parseInt(textf[0].getText(),16);
			try{
				// The extension is parsed in base 10, and text that fails to parse, including an
				// empty field, becomes 0 instead of raising an error.
				ecode = Integer.parseInt(textf[1].getText());
			}catch(NumberFormatException e2){
				ecode = 0;
			}
		}catch(NumberFormatException e){
			MessageDialog.displayError(this, "INVALID_DATA");
			return;
		}

		// tag is 0 for the first controller and 1 for the second.
		if(ctlCheck[1].isSelected())tag=1;
		if(fname != null && fname.length()>0){
		
			try {
				if(type){
				
					unit.getUtility().DF_ModeSense(unit, pcode, ecode, tag, fname);
					messageStr = DiskArrayUtility.getConfirmStr("END_FD_OUTPUT");
				}else{
				
					unit.getUtility().DF_ModeSelect(unit, pcode, ecode, tag, fname);
					messageStr = DiskArrayUtility.getConfirmStr("END_FILE_IPT");
				}
			}catch(DiskArrayException e){
				// A DiskArrayException is shown to the user and the completion message is skipped.
				MessageDialog.display(this, e);
				return;
			}
		
			MessageDialog.display(this, messageStr);
		}
	}
}
