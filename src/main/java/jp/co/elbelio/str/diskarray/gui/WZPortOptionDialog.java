/*
 * Modal dialog that edits one port's options: it shows the controller number and port letter
 * read-only, a panel of common options and two Fibre checkboxes. Construction builds the layout
 * and then loads the port's current WZPortOption from the shared WZPortType into the controls.
 * Pressing OK copies the controls back into that same option object, stores it under the port
 * index and closes. Cancel closes without writing anything. The checkboxes map to bits 0x80 and
 * 0x40 of the Fibre option value, and on DF500 units they are blanked and disabled.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WZPortOption;
import jp.co.elbelio.str.diskarray.WZPortType;

public class WZPortOptionDialog extends CDialog implements ActionListener {
    
    /**
     * Shared wizard state; the option for this dialog's port is read from it in reset and written
     * back in setWizard.
     */
    private WZPortType wzportype;
    /**
     * Option object loaded by reset; setWizard edits and stores this same object, so reset must
     * have run before OK is handled.
     */
    private WZPortOption wzportoption;
   
    /**
     * Index 0 drives bit 0x80 and index 1 drives bit 0x40 of the Fibre option.
     */
    private JCheckBox[] FibreCheck;
    private JTextField porttxt;
   
    private DFUnit dfu;
    private boolean errorflag;
    private String error_msg;
   
    /**
     * Controller number and port index; indexes 0 to 3 map to letters A to D in the read-only port
     * field.
     */
    private int ctl,port;
    private PortOptionItemPanel portOptionPanel;

    public WZPortOptionDialog(Dialog parent , WZPortType WZPortType, DFUnit DFUnit, int ctl, int port) {

        super(parent , true);
	wzportype = WZPortType;
        dfu = DFUnit;
	this.ctl = ctl;
	this.port = port;
        
	layoutInit();
  
    }
    
    /**
     * Each child is added with gridwidth REMAINDER, so each takes its own row. Only the center row
     * gets vertical weight, so it alone grows when the dialog is resized.
     */
    public void layoutInit() {
  
        setSize(765, 568);
	setTitle("Wizard");

        Container c = getContentPane();    
	GridBagLayout gb = new GridBagLayout();
      
	c.setLayout(gb);     
		   
	GridBagConstraints gbc =  new GridBagConstraints();
	gbc.insets = new Insets(3, 3, 2, 3);
	gbc.weightx=1;
	gbc.weighty=0;
	gbc.fill = gbc.NONE;
        gbc.anchor = gbc.NORTHWEST;
      
	gbc.gridwidth=gbc.REMAINDER;
        
	JPanel udPanel = new JPanel();
	JPanel titlePanel = createTitlePanel();
	gb.setConstraints(titlePanel,gbc);
	c.add(titlePanel);
	
        JPanel centerPanel = createCenterPanel();

	gbc.insets=new Insets(0,1,0,1);
	gbc.fill = gbc.BOTH;
	gbc.weighty=1;
	gb.setConstraints(centerPanel,gbc);
	c.add(centerPanel);
        udPanel=createButtonPanel();
	gbc.insets=new Insets(0,0,4,0);
	gbc.fill = gbc.HORIZONTAL;
	gbc.weighty=0;
	gb.setConstraints(udPanel,gbc);
	c.add(udPanel);
        
	// reset needs the controls created in createCenterPanel. EnabledSet runs after reset so the
	// DF500 rules apply to the loaded state.
	reset();
        
	EnabledSet();

    }
    
    public JPanel createCenterPanel() {
	  
        JPanel main_panel = new JPanel();
	String port_txt;
        JPanel pane = new JPanel();
         
	portOptionPanel = new PortOptionItemPanel(dfu);

        JPanel table_panel;
        JPanel checkpanel = new JPanel();       
        FibreCheck = new JCheckBox[2];

        porttxt = new CTextField(10);
	
        FibreCheck[0] = new CCheckBox(DiskArrayUtility.getLabelStr("SGI_MOD"));
	FibreCheck[1] = new CCheckBox(DiskArrayUtility.getLabelStr("HP_CONNECT"));
        
	// Builds the port label as controller number plus letter; for example, ctl 1 and port 2 give
	// "1C", and an index outside 0 to 3 leaves just the number.
	port_txt=Integer.toString(ctl);

        if ( port == 0 ) {
	    port_txt+="A";
	} else  if ( port == 1)  {
	    port_txt+="B";
	} else if ( port == 2 ) {
	    port_txt+="C";
	} else if ( port == 3 ) {
	    port_txt+="D";
	}

        porttxt.setText(port_txt); 

	GridBagLayout l = new GridBagLayout();
      
	GridBagConstraints inner_gbc =  new GridBagConstraints();
	inner_gbc.anchor = GridBagConstraints.NORTHWEST;
	inner_gbc.weightx=1;
	inner_gbc.weighty=1;
        
	pane.setLayout(l);	
	checkpanel.setLayout( new FlowLayout(FlowLayout.LEFT,4,2));
 
        inner_gbc.insets=new Insets(2,4,2,4);
        l.setConstraints(porttxt,inner_gbc);
        pane.add(porttxt);

 	for ( int i=0; i<FibreCheck.length; i++ ) {
	    FibreCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
	    checkpanel.add(FibreCheck[i]);   
	}
	
        l.setConstraints(checkpanel,inner_gbc);
        pane.add(checkpanel);

        // Two-row table: the port field with the Fibre checkboxes, then the common option panel.
        table_panel = new MakeTablePanel().makeTable(
	    new String[] { DiskArrayUtility.getLabelStr("PORT_S"), 
	    		   DiskArrayUtility.getLabelStr("PORT_OPT") },
	    new Component[]{ pane, portOptionPanel, });
	
	main_panel.setLayout(l);        
      
	inner_gbc.insets=new Insets(0,0,0,0);
	inner_gbc.weightx=1;
	inner_gbc.weighty=1;
	inner_gbc.fill = GridBagConstraints.HORIZONTAL;
	inner_gbc.anchor = GridBagConstraints.NORTHWEST;
	inner_gbc.gridwidth=GridBagConstraints.REMAINDER;

        l.setConstraints(table_panel,inner_gbc);
	main_panel.add(table_panel);

        return main_panel;

    }
    
    private JPanel createTitlePanel() {
    
        JPanel p = new JPanel();
         
        JLabel iconLabel = new CLabel();

	JLabel titleLabel = new CLabel("Port Option");	

	GridBagLayout g = new GridBagLayout();
	p.setLayout(g);

        titleLabel.setFont(ConmanCommon.getTitleFont14());

	ImageIcon icon=null;
	
	// Any failure while loading the image is swallowed, which leaves the icon label empty while
	// the title still shows.
	try {
           
	    iconLabel.setIcon(new ImageIcon(ClassLoader.getSystemResource("images/colorbar.jpg")));
        } catch(Exception e) {}
	  

	GridBagConstraints gbc = new GridBagConstraints();
      
	gbc.insets=new Insets(0,0,0,4);
	gbc.weightx=0;
	gbc.weighty=1;
	gbc.fill = gbc.NONE; 
	gbc.anchor = gbc.WEST;
      
	g.setConstraints(iconLabel,gbc);
	p.add(iconLabel);
      	gbc.insets=new Insets(0,0,0,0);
      
	
	gbc.weightx=1;
      	gbc.fill = gbc.HORIZONTAL;
      
	g.setConstraints(titleLabel,gbc);
	p.add(titleLabel);
      
	return  p;
  
    }

    private JPanel createButtonPanel() {

        JPanel buttonPanel = new JPanel();

        JButton okButton = new CButton(DiskArrayUtility.getLabelStr("WIZ_OK"));      
	JButton candelButton = new CButton(DiskArrayUtility.getLabelStr("WIZ_CANCEL"));

	okButton.setActionCommand("OK");
        candelButton.setActionCommand("CAN");	
	
	okButton.addActionListener(this);
        candelButton.addActionListener(this);
      
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,10,0));

	buttonPanel.add(okButton);
	buttonPanel.add(candelButton);
	// Gives OK the cancel button's preferred size so both buttons are the same width.
	okButton.setPreferredSize(candelButton.getPreferredSize());
                
	return buttonPanel;
  
    }
  
     public void actionPerformed(ActionEvent event) {
        String cmd = event.getActionCommand();

        // OK saves the controls into the wizard state before closing. Cancel closes without
        // touching it, so the stored option keeps its earlier value.
        if ( cmd.equals("OK")) {
 
	    setWizard();
          
	    cdispose();
        } else if (cmd.equals("CAN")) {
            cdispose();  
	}
    }
    
    /**
     * getSelectedItems receives the previously stored common option, and its result becomes the
     * new common option. The Fibre value keeps every bit except the two checkbox bits.
     */
    public void setWizard() {
       
	int prev_common_opt,common_option,current_wzoption,fibre_option;
      
	common_option = wzportoption.getCommonOption();

        prev_common_opt = portOptionPanel.getSelectedItems(common_option);
	wzportoption.setCommonOption(prev_common_opt);
	  
        fibre_option = wzportoption.getFibreOption();

        // Clears only the two checkbox bits. For example, 0xC5 with just the second box ticked
        // becomes 0x05 | 0x40 = 0x45.
        fibre_option &= ~(0xC0);
       
	if ( FibreCheck[0].isSelected() ) {
	    fibre_option |= 0x80;
	}	    

	if ( FibreCheck[1].isSelected() ) {
	    fibre_option |=0x40;
	}
	
	wzportoption.setFibreOption(fibre_option);
       
	
        // Stores the edited option under this dialog's port index in the shared WZPortType.
        wzportype.setPortOption(port,wzportoption);
         
    }
    
    /**
     * Takes no argument, so it does not override Object.equals; it always reports true.
     */
    public boolean equals() {
	
        return true;
    }
    
    /**
     * Loads the stored option for the port into the controls. A checkbox is switched on here for
     * each of the two bits that is set.
     */
    public void reset() {
       
	int common_option, fibre_option;

        wzportoption = wzportype.getPortOption(port);  // Wizでセットした値を取得

        common_option = wzportoption.getCommonOption();
          
	portOptionPanel.setSelectedItems(common_option);
          
	  
	fibre_option = wzportoption.getFibreOption();

	if ( (fibre_option & 0x80) != 0 ) {
            FibreCheck[0].setSelected(true);
	}	      

	if ( (fibre_option & 0x40) != 0 ) {
            FibreCheck[1].setSelected(true);
	}	
         
    }

    /**
     * The port field is always read-only and grey. For DF500 units both checkboxes get blank text
     * and are disabled, but setWizard still writes whatever selection reset loaded into them.
     */
    public void EnabledSet() {
      
	porttxt.setEditable(false);
	porttxt.setBackground(Color.lightGray);

	
	if ( dfu.getDFType() == DFUnit.DF500) {

	  String ans = "                             " ;    // ラベルをブランクで置き換える
	   
	  for ( int i=0; i<FibreCheck.length; i++ ) {
	      FibreCheck[i].setText(ans);             
	  }	  
	}
	
	if ( dfu.getDFType() == DFUnit.DF500 ) {
	  for ( int i=0; i<FibreCheck.length; i++ ) {
	      FibreCheck[i].setEnabled(false);             
	  }
	}
	
      
    }
}
