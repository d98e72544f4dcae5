/*
 * Shows, adds or edits one disk array unit through a form with its group, name, model, connection
 * and alert settings. createCenterPanel builds the widgets and must run before reset, apply,
 * setEditMode or itemStateChanged touch them. preActionPerformed picks the unit held in dfu,
 * either a fresh default unit or the viewer's selection, and reset copies that unit into the form.
 * apply checks the form, builds a new DFUnit from it and passes it to the utility's add or change
 * call. The mail text in addStr is shared state: reset loads it, the mail button replaces it, and
 * apply writes it.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DFUnitParam;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * Listens to its own widgets: the action side handles the mail button, and the item side reacts to
 * the connection radio buttons and the model combo.
 */
public class ArrayPropertyPanel extends PropertyPartsPanel implements ActionListener, ItemListener{

	/**
	 * Unit shown in the form. The viewer constructor leaves it null until preActionPerformed sets
	 * it, and reset reads it without a prior null check.
	 */
	private DFUnit dfu;
	/**
	 * When null, preActionPerformed always builds a blank unit, and apply skips refreshing the
	 * viewer and menu.
	 */
	private UnitViewer view;
    private javax.swing.JTextField groupField, nameField;
    private javax.swing.JComboBox typeCombo;
    private javax.swing.JCheckBox errorCheck;
    private CButton mailButton;
    private javax.swing.JRadioButton tcpipCheck,rs232cCheck;
	private javax.swing.JTextField ctl0Field,ctl1Field;
	private javax.swing.JPanel ipAddPanel;
	/**
	 * Holds SHOW_MODE, ADD_MODE or EDIT_MODE. It is package-visible and is also read by the
	 * anonymous action made in getAction.
	 */
	int mode;
	/**
	 * Mail add-on text for the unit; null after a failed load in reset.
	 */
	private String addStr;
	public static final int SHOW_MODE = 0;
	public static final int ADD_MODE = 1;
	public static final int EDIT_MODE = 2;

	/**
	 * Assigned only by the viewer constructor; apply casts it to ConmanFrame whenever view is
	 * non-null.
	 */
	Frame parent;

	public ArrayPropertyPanel(Frame parent,UnitViewer v, ConmanMode mode) {
		super(parent);
		this.parent = parent;
		view=v;
		dfu=null;
		conmanMode = mode;
	}
	/**
	 * Does not assign the parent field, so it stays null for panels built this way.
	 */
	public ArrayPropertyPanel(Frame parent, DFUnit dfu, ConmanMode mode) {
		super(parent);
		view=null;
		this.dfu=dfu;
		this.conmanMode = mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getMode() {
		return mode;
	}
    /**
     * A single GridBagLayout instance, gridBagLayout1, serves several containers. This works
     * because it keeps one constraints entry per component. gbc is changed between calls and
     * reused, which is safe because setConstraints stores a copy of the constraints.
     */
    public JPanel createCenterPanel() {
		javax.swing.JPanel retPanel;
    	java.awt.GridBagLayout gridBagLayout1,gridBag;
    	java.awt.GridBagConstraints gridBagConstraints1,gbc;
    	gridBagLayout1 = new java.awt.GridBagLayout();
    	gbc = new java.awt.GridBagConstraints();
    	gbc.anchor = java.awt.GridBagConstraints.WEST;
    	gbc.weightx = 1;
    	gbc.weighty=1;
    	retPanel = new javax.swing.JPanel();

        JPanel groupPanel, name2Panel,typePanel,errPanel,ipcontrolerPanel,  tablePanel,buttonPanel, mainPanel;
        javax.swing.JLabel ctl0Label, ctl1Label,infoLabel;

        javax.swing.ButtonGroup bg;
        ipAddPanel=new javax.swing.JPanel();
        groupPanel=new javax.swing.JPanel();
        name2Panel=new javax.swing.JPanel();
        typePanel=new javax.swing.JPanel();
        errPanel=new javax.swing.JPanel();
        ipcontrolerPanel=new javax.swing.JPanel();
        mainPanel=new javax.swing.JPanel();
        tablePanel=new javax.swing.JPanel();
        buttonPanel=new javax.swing.JPanel();
        
        groupField = new CTextField();
        nameField = new CTextField();

		String[] tmp;
		// The entries come in Dual/Single pairs, so an even index always means dual and an odd
		// index means single. resetUnitType, applyUnitType and itemStateChanged all depend on this
		// order: six entries in the normal case and four when either mode check is true.
		if (!conmanMode.isFujitsuMode() && !conmanMode.isBundleMode()) {
			tmp = new String[] {
					DiskArrayUtility.getLabelStr("DF400D"),
					DiskArrayUtility.getLabelStr("DF400S"),
					conmanMode.getUtility().getArrayName("DF500") + " Dual",
					conmanMode.getUtility().getArrayName("DF500") + " Single",
					conmanMode.getUtility().getArrayName("DF600") + " Dual",
					conmanMode.getUtility().getArrayName("DF600") + " Single"};
		}else{
			tmp = new String[] {
					conmanMode.getUtility().getArrayName("DF500") + " Dual",
					conmanMode.getUtility().getArrayName("DF500") + " Single",
					conmanMode.getUtility().getArrayName("DF600") + " Dual",
					conmanMode.getUtility().getArrayName("DF600") + " Single"};
		}
		// From here on, every selection change runs itemStateChanged, which can disable the RS232C
		// button and the CTL1 field.
		typeCombo = new CComboBox(tmp);
		typeCombo.addItemListener(this);

        errorCheck = new CCheckBox(DiskArrayUtility.getLabelStr("TO_BE"));
        mailButton = new CButton(DiskArrayUtility.getLabelStr("MAIL_ADDED"));
        mailButton.addActionListener(this);
        mailButton.setActionCommand("mailButton");
        mailButton.setFont(ConmanCommon.getDefaultFont2(-1));
        // Both buttons report to itemStateChanged, which retitles the address panel to match the
        // connection kind.
        tcpipCheck = new CRadioButton(DiskArrayUtility.getLabelStr("TCP_IP"));
        rs232cCheck = new CRadioButton(DiskArrayUtility.getLabelStr("RS232C"));
        tcpipCheck.addItemListener(this);
        rs232cCheck.addItemListener(this);
        ctl0Label = new CLabel(DiskArrayUtility.getLabelStr("CTL0"));
        ctl1Label = new CLabel(DiskArrayUtility.getLabelStr("CTL1"));

		ctl0Field = new CTextField(30);
		ctl1Field = new CTextField(30);
		infoLabel = new CLabel(DiskArrayUtility.getLabelStr("ARRAY_BVIEW"));

		ipAddPanel.setBorder(new CTitledBorder(
				DiskArrayUtility.getLabelStr("IP_OR_HOST")));

		gridBag = new java.awt.GridBagLayout();
		retPanel.setLayout(gridBag);
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 0;
		gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints1.insets = new Insets(2, 0, 0, 0);
		
		groupPanel.setLayout(gridBagLayout1);
		name2Panel.setLayout(gridBagLayout1);
		typePanel.setLayout(gridBagLayout1);
		ipcontrolerPanel.setLayout(gridBagLayout1);
		errPanel.setLayout(gridBagLayout1);
		ipAddPanel.setLayout(gridBagLayout1);
		mainPanel.setLayout(gridBagLayout1);
		buttonPanel.setLayout(gridBagLayout1);
        
		bg = new ButtonGroup();
		bg.add(tcpipCheck);
		bg.add(rs232cCheck);

        ipAddPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        
        tcpipCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        rs232cCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        ctl0Label.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        ctl1Label.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        errorCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        buttonPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
        tablePanel.setBackground(Color.white);
        infoLabel.setForeground(Color.white);
        
        
        // Each component's constraints are taken at this moment, so later edits to gbc only affect
        // the components placed after them.
        gbc.fill = java.awt.GridBagConstraints.BOTH;
        gbc.insets = new java.awt.Insets(2, 4, 2, 4);
		gridBagLayout1.setConstraints(groupField, gbc);
		groupPanel.add(groupField);
		
		gridBagLayout1.setConstraints(nameField, gbc);
		name2Panel.add(nameField);
		
		gbc.weighty = 0.0;
		gridBagLayout1.setConstraints(typeCombo, gbc);
		typePanel.add(typeCombo);
		
		gbc.fill = 0;
		gbc.anchor = java.awt.GridBagConstraints.WEST;
		gbc.weighty = 1.0;
		gridBagLayout1.setConstraints(errorCheck, gbc);
		errPanel.add(errorCheck);
		gbc.fill = 0;
		gbc.anchor = java.awt.GridBagConstraints.EAST;
		gbc.weighty = 1.0;
		gridBagLayout1.setConstraints(mailButton,gbc );
		errPanel.add(mailButton);
		
		gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gbc.fill = java.awt.GridBagConstraints.NONE;
		gbc.gridwidth=GridBagConstraints.REMAINDER;
        
		// When booted as an applet, TCP/IP is shown only as a label and is selected in code. apply
		// then always sends the TCP/IP connection code. The empty transparent panel takes the row
		// the second button would have used.
		if(!ConmanCommon.isAppletBoot()){
			gridBagLayout1.setConstraints(tcpipCheck, gbc);
			ipcontrolerPanel.add(tcpipCheck);
			gridBagLayout1.setConstraints(rs232cCheck, gbc);
			ipcontrolerPanel.add(rs232cCheck);
		}else{
			javax.swing.JLabel label2 = new CLabel(DiskArrayUtility.getLabelStr("TCP_IP"));
			gridBagLayout1.setConstraints(label2, gbc);
			ipcontrolerPanel.add(label2);
			tcpipCheck.setSelected(true);
			JPanel p = new JPanel();
			p.setOpaque(false);
			gridBagLayout1.setConstraints(p, gbc);
			ipcontrolerPanel.add(p);
		}
		gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = 1;
		gridBagLayout1.setConstraints(ipAddPanel, gbc);
		ipcontrolerPanel.add(ipAddPanel);

		gbc.fill = 0;
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagLayout1.setConstraints(ctl0Label, gbc);
		ipAddPanel.add(ctl0Label);
		gbc.fill = java.awt.GridBagConstraints.BOTH;
		gridBagLayout1.setConstraints(ctl0Field, gbc);
		ipAddPanel.add(ctl0Field);
		gbc.fill = 0;
		gridBagLayout1.setConstraints(ctl1Label, gbc);
		ipAddPanel.add(ctl1Label);
		gbc.fill = java.awt.GridBagConstraints.BOTH;
		gridBagLayout1.setConstraints(ctl1Field, gbc);
		ipAddPanel.add(ctl1Field);
		
		// The five labels line up by position with the five row panels in baseTextField, so both
		// arrays must keep the same length and order.
		String[] baseLabel = new String[] { DiskArrayUtility.getLabelStr("GROUPNAME"), 
											DiskArrayUtility.getLabelStr("DFNAME"),
											DiskArrayUtility.getLabelStr("DFTYPE"),
											DiskArrayUtility.getLabelStr("CONNECT_TYPE"),
											DiskArrayUtility.getLabelStr("ERROR_MA")};
		Component[] baseTextField = new Component[] { groupPanel, name2Panel, typePanel, ipcontrolerPanel,errPanel};
		
        MakeTablePanel mtp = new MakeTablePanel();
        tablePanel = mtp.makeTable(baseLabel, baseTextField);
		
		gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(2,0,0,0);
		gbc.fill = java.awt.GridBagConstraints.BOTH;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0;
		gridBagLayout1.setConstraints(tablePanel,gbc);
		mainPanel.add(tablePanel);
		
		gbc.weightx = 1.0;
		gbc.weighty = 0;
		gbc.insets = new Insets(5, 10, 10, 10);
		gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagLayout1.setConstraints(infoLabel, gbc);
		buttonPanel.add(infoLabel);
        
        // In the NORTH slot of a BorderLayout the form keeps its preferred height at the top.
        // myBoxPanel itself gets weighty 1 and absorbs any extra vertical space.
        JPanel myBoxPanel = new JPanel();
        myBoxPanel.setLayout(new BorderLayout());
    	
	    myBoxPanel.add(BorderLayout.NORTH,mainPanel);
	
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.insets = new Insets(0, 0, 2, 0);
		
		gridBag.setConstraints(myBoxPanel, gridBagConstraints1);
		retPanel.add(myBoxPanel);

    	return retPanel;
    }
    
	/**
	 * Fills the form from dfu and reloads the mail text, so dfu must already be set, usually by
	 * preActionPerformed.
	 */
	public void reset() {
		
		mailButton.setEnabled(!conmanMode.isBundleMode());
		
		groupField.setText(dfu.getGroupName());
		nameField.setText(dfu.getName());
		// String.valueOf turns a null address into the text "null", and the check maps that to an
		// empty field. An address that really is the string "null" would also be blanked.
		String ip0 = String.valueOf(dfu.getIPAddress(0));
		if(ip0.equals("null")){
			ctl0Field.setText("");
		}else{
			ctl0Field.setText(ip0);
		}
		resetUnitType(conmanMode.isFujitsuMode());
		// Any connection type other than the RS232C constant selects TCP/IP.
		if (dfu.getConnectionType() == DFUnit.CONNECTION_RS232C) {
			rs232cCheck.setSelected(true);
		} else {
			tcpipCheck.setSelected(true);
		}
		
		String ip1 = String.valueOf(dfu.getIPAddress(1));
		if(ip1.equals("null")){
			ctl1Field.setText("");
		}else{
			ctl1Field.setText(ip1);
		}

		if (dfu.isAlertCheck()) {
			errorCheck.setSelected(true);
		} else {
			errorCheck.setSelected(false);
		}

		// The cast requires this panel to sit inside a PropertyDialog. When no mail dialog is
		// returned, only addStr is refreshed.
		MailinfPropertyDialog mailinfDialog = ((PropertyDialog) ConmanCommon.getParentDialog(this)).getMailinfPropertyDialog();
		if (dfu != null) {
			try {
				addStr = dfu.getMailAddInformation(conmanMode);
			} catch (DiskArrayException e) { 
				// For these two codes, reset ends silently. addStr is cleared and the mail dialog
				// is not reset.
				if ( (e.getCode() == DiskArrayException.RMI_CLIENT_ERROR) || (e.getCode() == DiskArrayException.RMI_SERVER_ERROR) ) {
					addStr = null;
					return; 
				}
				// Any other failure is shown to the user, and the mail dialog is still reset, with
				// null text.
				MessageDialog.display(this, e);
				addStr = null;
			}
		}
		if(mailinfDialog != null){
			mailinfDialog.reset(addStr, nameField.getText());
		}
	}
	/**
	 * Inverse of applyUnitType: it maps the unit's type and configuration to a combo index. For
	 * example, a single unit of the last type checked lands on index 5 in the six-entry list and
	 * on index 3 in the four-entry list. A type that matches no branch leaves the selection
	 * unchanged.
	 */
	private void resetUnitType(boolean fujitsuTestMode) {
		if(!fujitsuTestMode && !conmanMode.isBundleMode()) {
			if (dfu.getDFType() == DFUnit.DF350) {
				// For this type the combo is refilled with just two labels, so index 0 is dual and
				// index 1 is single.
				typeCombo.removeAllItems();
				String[] tmp3 ={DiskArrayUtility.getLabelStr("DF350D"),
								DiskArrayUtility.getLabelStr("DF350S")};
				for (int i = 0; i < tmp3.length; i++)
					typeCombo.addItem(tmp3[i]);

				if (dfu.getUnitConfig() == DFUnit.SINGLE_CONF) {
					typeCombo.setSelectedIndex(1);
				} else {
					typeCombo.setSelectedIndex(0);
				}
			} else if (dfu.getDFType() == DFUnit.DF400) {
				if (dfu.getUnitConfig() == DFUnit.SINGLE_CONF) {
					typeCombo.setSelectedIndex(1);
				} else {
					typeCombo.setSelectedIndex(0);
				}
			} else if (dfu.getDFType() == DFUnit.DF500) {
				if (dfu.getUnitConfig() == DFUnit.SINGLE_CONF) {
					typeCombo.setSelectedIndex(3);
				} else {
					typeCombo.setSelectedIndex(2);
				}
			} else if (dfu.getDFType() == DFUnit.DF600) {
				if (dfu.getUnitConfig() == DFUnit.SINGLE_CONF) {
					typeCombo.setSelectedIndex(5);
				} else {
					typeCombo.setSelectedIndex(4);
				}
			}
		} else {

			if (dfu.getDFType() == DFUnit.DF500) {
					if (dfu.getUnitConfig() == DFUnit.SINGLE_CONF) {
						typeCombo.setSelectedIndex(1);
					} else {
						typeCombo.setSelectedIndex(0);
					}
			} else if (dfu.getDFType() == DFUnit.DF600) {
					if (dfu.getUnitConfig() == DFUnit.SINGLE_CONF) {
						typeCombo.setSelectedIndex(3);
					} else {
						typeCombo.setSelectedIndex(2);
					}
			}
		}
		
	}
	
    public String getHelpKey() {
        return "";
    }
    
    public String getTitle() {
        return "Array Unit";
    }

    /**
     * Any mode value other than SHOW_MODE or ADD_MODE falls through to the edit label.
     */
    public String getMenuString() {
        String mKey = "";
        if(mode == SHOW_MODE){
        	mKey = "MENU_PROPERTY";
        }else if(mode == ADD_MODE){
        	mKey = "UNIT";
        }else{
        	mKey = "EDIT_UNIT";
        }
        return DiskArrayUtility.getLabelStr(mKey);
    }


    /**
     * イベントを処理します。
     */ 
    public void actionPerformed(ActionEvent e) {
        // The mail button is the only action command handled; any other command does nothing.
        if(e.getActionCommand().equals("mailButton")){
        	
        	// Holds the shared sync object for the whole modal session. It returns early if the
        	// owning dialog has already been hidden, for example when a click is handled after the
        	// dialog closed.
        	synchronized(getSyncObject()){
        		
        		if(!getParentDialog().isVisible()){
        			return;
        		}
        		
        		PropertyDialog pd = (PropertyDialog)ConmanCommon.getParentDialog(this);
        		MailinfPropertyDialog mailinfDialog = pd.createMailinfPropertyDialog();
        		mailinfDialog.layoutInit(mode);
        		mailinfDialog.layoutInit(mode);
        		mailinfDialog.reset(addStr,nameField.getText());
        		// Making the dialog modal before showing it makes setVisible block until the user
        		// closes it. Without that, the getMailAddInformation call below would read the
        		// text before any edit.
        		mailinfDialog.setModal(true);
        		mailinfDialog.setVisible(true);
        		
        		addStr = mailinfDialog.getMailAddInformation();
        		// The dialog is cleared only after its text has been copied into addStr.
        		pd.clearMailinfPropertyDialog();
        	}
        	return;
        }
	}
    
    /**
     * Sets dfu before reset runs. With no viewer, or in add mode, it makes a blank unit with type
     * 3, config 1, connection 17 and alerts on. These are the codes applyUnitType gives for index
     * 4 of the six-entry list, or index 2 of the four-entry list, and the code apply sends for
     * TCP/IP.
     */
    public boolean preActionPerformed(){
		if(null == view || mode == ADD_MODE){
			dfu = new DFUnit("");
	        //各アレイ情報の設定.
	    	String group = "";
	    	if(null != view){
	    		group = view.getSelectedGroup();
	        	// These two viewer markers mean that no real group is selected, so they are stored
	        	// as an empty group name.
	        	if(group.equals("+Group+") || group.equals("+NoGroup+")){
	        		group = "";
	        	}
	    	}
	    	dfu.setGroupName(group);
	    	dfu.setDFType(3);
	    	dfu.setUnitConfig(1);
	    	dfu.setConnectionType(17);
	    	dfu.setAlertCheck(true);
	    	return true;
		}
    	// Otherwise the viewer's selected unit is edited or shown. Returning false after the error
    	// message tells the caller not to go on.
    	dfu = view.getSelectedDFUnit();
    	if(null == dfu){
			MessageDialog.displayError(getBaseFrame(),"SELECT_DFU");
    		return false;
		}
    	return true;
    }
    /**
     * Returns false on a validation failure or when the edit is cancelled. Errors from the add or
     * change calls are thrown to the caller as DiskArrayException.
     */
    public boolean apply() throws DiskArrayException {
    	String groupName = null;
    	String name = null;

		// The name is trimmed and must be 1 to 16 characters long. A longer name passes only when
		// editing as an applet and the name is unchanged from dfu. For example, keeping an
		// existing 20-character name is accepted, but changing it to another 20-character name is
		// rejected.
		name =  nameField.getText().trim();
		int len = name.length();
		if(len <= 0){
            MessageDialog.displayError(this, "INVALID_DATA");
			return false;
		}else if(len > 16){
			if(mode==EDIT_MODE && ConmanCommon.isAppletBoot()){
				if(!dfu.getName().equals(name)){
					MessageDialog.displayError(this, "CANNOT_CHANGE_OVER16_UNITNAME");
					return false;
				}
			}else{
                MessageDialog.displayError(this, "INVALID_DATA");
				return false;
			}
		}

		// GroupName のチェック
		groupName = groupField.getText();
		len = groupName.length();
		if (len > 16) {
	        MessageDialog.displayError(this, "INVALID_DATA");
			return false;
		}

		for (int i = 0; i < len; ++i) {
			char cc = groupName.charAt(i);
			if (!(('A' <= cc && cc <= 'Z')|| ('a' <= cc && cc <= 'z')
					|| ('0' <= cc && cc <= '9') || (cc == '-') || (cc == '_'))) {
				MessageDialog.displayError(this, "INJUSTICE_ERR");
				return false;
			}
		}

		String ipAddr0 = ctl0Field.getText();
		String ipAddr1 = ctl1Field.getText();
		
		// Each controller address is checked by StringTools.lengthCheck with the bounds 0 and 79,
		// and the same error key is used as for the other fields.
		if(!StringTools.lengthCheck(ipAddr0, 0, 79) || !StringTools.lengthCheck(ipAddr1, 0, 79)){
			MessageDialog.displayError(this, "INVALID_DATA");
			return false;
		}

   	    // 設定処理
		
		String Name = name;
		String Group = groupName;
	
		int[] type = applyUnitType(conmanMode.isFujitsuMode());
		int unitType1 = type[0];
		int unitConfig1 = type[1];
		// 17 is sent for TCP/IP and 16 for RS232C, the same codes preActionPerformed uses for its
		// default unit.
		int connectType = 17;
		
		if(rs232cCheck.isSelected()){
			connectType = 16;
		}
		boolean errCheck = errorCheck.isSelected();
		
		// A new unit is built from the form instead of changing dfu. In edit mode dfu therefore
		// still holds the old name, which is used below as the key for the change.
		DFUnit unitAdd = new DFUnit(Name);
		unitAdd.setGroupName(Group);
		unitAdd.setDFType(unitType1);
		unitAdd.setConnectionType(connectType);
		unitAdd.setUnitConfig(unitConfig1);
	
		unitAdd.setUnitConfig(unitConfig1);
		unitAdd.setIPAddress(0, ipAddr0);
		unitAdd.setIPAddress(1, ipAddr1);
		unitAdd.setAlertCheck(errCheck);
		
		// Add mode registers the new unit directly. Edit mode first asks for confirmation, then
		// changes the unit under its old name and blanks the old unit's mail text. Show mode
		// stores nothing.
		if(mode == ADD_MODE){
			DFUnitParam param = unitAdd.getParam();
			conmanMode.getUtility().DF_UnitAdd(param);
		}else if(mode == EDIT_MODE){
    		//確認ダイアログボックスを表示.
    		if(MessageDialog.inquiry(ConmanCommon.getParentDialog(this),
    				DiskArrayUtility.getConfirmStr("MODIFY_ARRAY_REGIST")) != MessageDialog.OK_STATUS){
    			return false;
    		}
    		conmanMode.getUtility().DF_UnitChange(dfu.getName(), unitAdd.getParam());
    		conmanMode.getUtility().DF_SetMailAppendInfo(dfu, "");
    	}
		
		// MailInformation
        if(mode != SHOW_MODE){
        	try{
        		unitAdd.setMailAddInformation(addStr,conmanMode);
        	}catch(DiskArrayException e){
    			MessageDialog.display(this,e);
        		return false;
        	}
        }
        // Refreshes the viewer and the frame's menu so the new or changed unit appears.
        if(null != view){
        	view.reset();
        	ConmanFrame f = (ConmanFrame) parent;
        	f.refreshMenu();
        }
		return true;
    }
    
    /**
     * Returns {type, config}, where even indexes give config 1 (dual) and odd indexes give config
     * 0 (single). The type comes from the index pair: 1,1,2,2,3,3 in the six-entry list and
     * 2,2,3,3 in the four-entry list. For example, index 3 in the six-entry list gives {2, 0}. An
     * index with no match, such as -1, leaves {0, 0}.
     */
    private int[] applyUnitType(boolean fujitsuTestMode) {
        // 筐体モデルに基づくアレイ選択の処理
		int[] type = new int[2];
		if(!fujitsuTestMode && !conmanMode.isBundleMode()) {
			if (typeCombo.getSelectedIndex() == 0) { // DF400D
				type[0] = 1;
				type[1] = 1;
			} else if (typeCombo.getSelectedIndex() == 1) { // DF400S
				type[0] = 1;
				type[1] = 0;				
			}else if (typeCombo.getSelectedIndex() == 2){
				type[0] = 2;
				type[1] = 1;
			}else if (typeCombo.getSelectedIndex() == 3){
				type[0] = 2;
				type[1] = 0;
			}else if (typeCombo.getSelectedIndex() == 4){
				type[0] = 3;
				type[1] = 1;
			}else if (typeCombo.getSelectedIndex() == 5){
				type[0] = 3;
				type[1] = 0;
			}
		} else {
			if (typeCombo.getSelectedIndex() == 0) {
				type[0] = 2;
				type[1] = 1;
			} else if (typeCombo.getSelectedIndex() == 1) {
				type[0] = 2;
				type[1] = 0;				
			}else if (typeCombo.getSelectedIndex() == 2){
				type[0] = 3;
				type[1] = 1;
			}else if (typeCombo.getSelectedIndex() == 3){
				type[0] = 3;
				type[1] = 0;
			}
		}
		return type;
	}

	
	
	/**
	 * RS232C is enabled only while editing and outside CEM mode. itemStateChanged can later
	 * disable it again for the last model pair. The mail button is not affected here.
	 */
	public void setEditMode(boolean isEdit) {
		groupField.setEditable(isEdit);
		nameField.setEditable(isEdit);
		typeCombo.setEnabled(isEdit);
		errorCheck.setEnabled(isEdit);
		tcpipCheck.setEnabled(isEdit);
		rs232cCheck.setEnabled(isEdit && !conmanMode.isCemMode());
		
		ctl0Field.setEditable(isEdit);
		ctl1Field.setEditable(isEdit);

        // White or light gray backgrounds show whether the text fields can be edited.
        if(isEdit){
			groupField.setBackground(Color.white);
        	nameField.setBackground(Color.white);
        	ctl0Field.setBackground(Color.white);
        	ctl1Field.setBackground(Color.white);
        }else{
        	groupField.setBackground(Color.lightGray);
        	nameField.setBackground(Color.lightGray);
        	ctl0Field.setBackground(Color.lightGray);
        	ctl1Field.setBackground(Color.lightGray);
        }
    }

	/**
	 * Stores the given mode and builds the toolbar or menu action. The flag is true when the menu
	 * label differs from the property label, which means add or edit mode.
	 */
	public Action getAction(ConmanMode conmanMode) {
		this.conmanMode = conmanMode;
		final String menuStr = getMenuString();
		final boolean flag = !DiskArrayUtility.getLabelStr("MENU_PROPERTY").equals(menuStr);
		
		CAction ac = new PropertyPalletAction(this, parent, flag, conmanMode) {
			public boolean isSupport(ConmanMode conmanMode) {
				// Add is always offered. Show and edit need a unit selected in a ConmanFrame, and
				// edit is also refused for units of the first type checked in resetUnitType.
				if (ADD_MODE == ArrayPropertyPanel.this.mode) {
					return true;
				} else {
					boolean flag = false;
	            	if(ArrayPropertyPanel.this.parent instanceof ConmanFrame){
	            		DFUnit dfu = ((ConmanFrame)ArrayPropertyPanel.this.parent).getSelectedDFUnit();
	            		if(null != dfu){
	            			if(ArrayPropertyPanel.this.mode == EDIT_MODE){
	            				flag = dfu.getDFType() != DFUnit.DF350 ? true : false;
	            			}else{
	            				flag = true;
	            			}
		            	}
	            	}
					return flag;
				}
			}
		}; 
		
		ac.putValue("Menu Description", menuStr);
		// Only add and show modes get icons and tooltips; edit mode gets just the menu
		// description.
		if(ADD_MODE == mode){
			ac.setIcon("tools/a09ArrayAdd-up.jpg");
    	    ac.putValue(Action.SHORT_DESCRIPTION, DiskArrayUtility.getLabelStr("UNIT"));
    	    ac.putValue("Disable Icon", "tools/a09ArrayAdd-x.jpg");
		}else if(SHOW_MODE == mode){
    	    ac.setIcon("tools/b05Property-up.jpg");
    	    ac.putValue(Action.SHORT_DESCRIPTION, DiskArrayUtility.getLabelStr("MENU_PROPERTY"));
    	    ac.putValue("Disable Icon", "tools/b05Property-x.jpg");
		}
		return ac;
	}
	
    /**
     * itemStateChanged
     */
    public void itemStateChanged(ItemEvent e) {
    	// The border is retitled for events from either radio button, whether the event reports a
    	// selection or a deselection.
    	Object o = e.getSource();
    	if (o == tcpipCheck) {
			ipAddPanel.setBorder(
				new CTitledBorder(DiskArrayUtility.getLabelStr("IP_OR_HOST"))
			);
    	}else if(o == rs232cCheck){
    		ipAddPanel.setBorder(
    				new CTitledBorder(DiskArrayUtility.getLabelStr("PORT_OR_DEV"))
    			);
    	} else if(o == typeCombo) {
			// 0 is SHOW_MODE, where the form is read-only and needs no adjusting.
			if(0 == mode){
   				return;
   			}
			// DF600 の項目の位置
			int tmp = 4;
			if (conmanMode.isFujitsuMode() || conmanMode.isBundleMode()) {
				tmp = 2; 
			}
   			if(	(typeCombo.getSelectedIndex() == tmp) || (typeCombo.getSelectedIndex() == tmp + 1)){
					rs232cCheck.setEnabled(false);
					if(rs232cCheck.isSelected()){
						rs232cCheck.setSelected(false);
						tcpipCheck.setSelected(true);
					}
			}else {
				// CEMモードではRS232C接続不可
				rs232cCheck.setEnabled(!conmanMode.isCemMode());
			}
			
			//Single の場合CTL１は無効にする。
			int check = typeCombo.getSelectedIndex() % 2;
			if(1 == check){
				ctl1Field.setText("");
				ctl1Field.setEnabled(false);
			}else{
				ctl1Field.setEnabled(true);
			}
    	}
    }

}
