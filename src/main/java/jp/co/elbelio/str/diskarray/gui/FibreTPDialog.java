/*
 * Lets the user view and set HP mode on four fibre ports, two on each FibreInformation entry. The
 * constructor lays out the port radios, the ON/OFF radios and the OK/Close buttons, then loads the
 * FibreInformation array and shows port 0A. Picking a port stores that port's security object in
 * the security cache and sets the HP radios from it. OK writes the HP choice onto the cached
 * object of the selected port, sends both FibreInformation entries to the unit and then fetches
 * them again. The dialog stays open after OK; only Close disposes it.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.FibreInformation;
import jp.co.elbelio.str.diskarray.FibreInformationSecurity;

/**
 * Fibre Channel TestのDialog
 */
public class FibreTPDialog extends CDialog implements ItemListener{

	private DFUnit unit;
	private Container pane;
    /**
     * Entry 0 carries ports 0A and 0B, and entry 1 carries ports 1A and 1B.
     */
    FibreInformation[] fibreinfo = null;

    /**
     * Indexed by the PORT_ constants; a slot is filled only after that port has been shown once.
     */
    private FibreInformationSecurity[] security; //Fibreの環境
 	private boolean hpmode;
    private JLabel[] textfLabel;
	private JTextField[] textf;
	private JRadioButton[] hpmodeCheck;
	private JRadioButton[] portCheck;

	/**
	 * Port index p maps to fibreinfo[p / 2] and security slot p % 2; for example, PORT_CH1A (2)
	 * reads fibreinfo[1].getSecurity(0).
	 */
	private static final int PORT_CH0A = 0;
	private static final int PORT_CH0B = 1;
	private static final int PORT_CH1A = 2;
	private static final int PORT_CH1B = 3;
	
    public FibreTPDialog(Frame owner, DFUnit unit) {
        super(owner,true);
        this.setSize(350,150);
        this.unit = unit;
        // The layout has to come first because getFibreInfo sets the HP radio buttons created
        // there.
        layoutInit();
        fibreinfo = unit.getAllInfo().getFibreInformation();
        security = new FibreInformationSecurity[4];
        
        getFibreInfo(PORT_CH0A);
        // Selecting this radio also fires itemStateChanged, which loads the same port again; the
        // explicit call above has already filled slot 0.
        portCheck[PORT_CH0A].setSelected(true);
    }

    public void layoutInit(){
    	// On a repeat call the old content is cleared and new radio arrays replace the old ones,
    	// so the port and HP selection must be set again afterwards.
    	if(pane != null){
    		pane.removeAll();
    	}

        pane = this.getContentPane();
        pane.setLayout(new BorderLayout());
        
        JPanel jp = new JPanel();
        // Two equal rows: the port choice on top and HP mode below it.
        jp.setLayout(new GridLayout(2,1,5,5));
        jp.add(cretaePortCheckPanel());
        jp.add(createHpPanel());
        pane.add(BorderLayout.NORTH,jp);
        
        pane.add(BorderLayout.SOUTH,createButtonPanel());

        this.setTitle("Fibre Channel Test");
    }
    
    private void getFibreInfo(int port){
   	
    	security[port] = fibreinfo[port/2].getSecurity(port%2); 
    	// Index 0 of hpmodeCheck is ON and index 1 is OFF; their ButtonGroup deselects the other
    	// one.
    	hpmode = security[port].isHpMode();

    	//ラジオボタンにモードを設定
    	if(hpmode){
    		hpmodeCheck[0].setSelected(true);
    	}else{
    		hpmodeCheck[1].setSelected(true);
    	}
    }
    
    private JPanel createTextFieldPanel(){
		JPanel jp = new JPanel();
		jp.setLayout(new GridLayout(5, 2, 5,5));
		
		textfLabel = new CLabel[5];
		textf = new CTextField[5];
		
		String[] labelstr = new String[5];
		labelstr[0] = "NODE_NAME";
		labelstr[1] = "PORT_NAME";
		labelstr[2] = "PORT_ADDR";
		labelstr[3] = "TOPOLOGY_INF";
		labelstr[4] = "RATE";
		
		for(int idx=0;idx<textf.length;idx++){
			textfLabel[idx] = new CLabel(DiskArrayUtility.getLabelStr(labelstr[idx]));
			textf[idx] = new CTextField();
			jp.add(textfLabel[idx]);
			jp.add(textf[idx]);
		}

		jp.setBorder(new CTitledBorder("Current Set"));
		return jp;
    }
    
   private JPanel cretaePortCheckPanel(){
       JPanel jp = new JPanel();
       jp.setLayout(new GridLayout(1,4, 5, 5));
       portCheck = new CRadioButton[4];
       ButtonGroup bg = new ButtonGroup();
       
       String[] labelstr = new String[4];
       labelstr[0] = "BTN_PORT0A";
       labelstr[1] = "BTN_PORT0B";
       labelstr[2] = "BTN_PORT1A";
       labelstr[3] = "BTN_PORT1B";
       
       for(int idx=0;idx<portCheck.length;idx++){
    	   portCheck[idx] = new CRadioButton(DiskArrayUtility.getLabelStr(labelstr[idx]));
    	   bg.add(portCheck[idx]);
    	   jp.add(portCheck[idx]);
    	   // The dialog itself is the listener, so every change in port selection, whether a
    	   // button is selected or deselected, reaches itemStateChanged.
    	   portCheck[idx].addItemListener(this);
       }
       jp.setBorder(new CTitledBorder("Port"));
       
       return jp;
   }
       
    
   private JPanel createHpPanel(){
   		JPanel jp = new JPanel();
   		jp.setLayout(new GridLayout(1, 2, 5, 5));
   		hpmodeCheck = new CRadioButton[2];
   		ButtonGroup bg = new ButtonGroup();
   		
   		String[] labelstr = new String[2];
   		labelstr[0] = "ON";
   		labelstr[1] = "OFF";
   		
   		for(int idx=0;idx<2;idx++){
   			hpmodeCheck[idx] = new CRadioButton(DiskArrayUtility.getLabelStr(labelstr[idx]));
   			bg.add(hpmodeCheck[idx]);
   			jp.add(hpmodeCheck[idx]);
   		}
   		jp.setBorder(new CTitledBorder("HP Mode"));
   		
   		return jp;
   }
   

   private JPanel createButtonPanel(){
       JPanel buttonPanel = new JPanel();
       buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

       JButton okButton = new JButton(DiskArrayUtility.getLabelStr("OK"));
       JButton closeButton = new JButton(DiskArrayUtility.getLabelStr("CLOSE"));

       buttonPanel.add(okButton);
       buttonPanel.add(closeButton);

       okButton.addActionListener(//OKボタン操作
    		   new ActionListener(){
    			   public void actionPerformed(ActionEvent ev){
    				   setFibreInfo();
    			   } 
    		   }
    		   );

       closeButton.addActionListener( //closeボタン操作
    		   new ActionListener(){
    			   public void actionPerformed(ActionEvent ev){
    				   cdispose();
    			   }
    		   }
    		   );

       return buttonPanel;
   }

   /**
    * The value written is true when ON (index 0) is chosen. Only the slot of the selected port is
    * changed; if no port is selected, nothing is written but both entries are still sent.
    */
   private void setFibreInfo(){
	   //各値をラジオボタンから直接
   	if(portCheck[PORT_CH0A].isSelected()){
   		security[PORT_CH0A].setHpMode(hpmodeCheck[0].isSelected());
   	}else if(portCheck[PORT_CH0B].isSelected()){
   		security[PORT_CH0B].setHpMode(hpmodeCheck[0].isSelected());
   	}else if(portCheck[PORT_CH1A].isSelected()){
   		security[PORT_CH1A].setHpMode(hpmodeCheck[0].isSelected());
   	}else if(portCheck[PORT_CH1B].isSelected()){
   		security[PORT_CH1B].setHpMode(hpmodeCheck[0].isSelected());
   	}

	   

	   try{
		   // Both entries are always sent, even when only one port changed. On DiskArrayException
		   // the error is shown and the dialog stays open.
		   unit.getAllInfo().setFibreInformation(fibreinfo[0],fibreinfo[1]);
		   unit.getAllInfo().regetFibre();
	   }catch(DiskArrayException dae){
		   MessageDialog.display(this, dae);
	   }
   }
   
   /**
    * Runs for both the deselect and the select events. Each run loads whichever port is selected
    * at that moment, so the HP radios end up showing the newly selected port, and nothing happens
    * while no port is selected.
    */
   public void itemStateChanged(ItemEvent ev){
	   if(portCheck[PORT_CH0A].isSelected()){
		   getFibreInfo(PORT_CH0A);
	   }else if(portCheck[PORT_CH0B].isSelected()){
		   getFibreInfo(PORT_CH0B);
	   }else if(portCheck[PORT_CH1A].isSelected()){
		   getFibreInfo(PORT_CH1A);
	   }else if(portCheck[PORT_CH1B].isSelected()){
		   getFibreInfo(PORT_CH1B);
	   }	   
   }
   
}
