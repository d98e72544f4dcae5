/*
 * SNMP tab of a parameter dialog holding two MakeSnmptypePanel instances, one for uploading and
 * one for downloading the SNMP environment information file, stacked vertically. layoutInit must
 * run before okPressed or reset, because it creates both sub-panels. okPressed checks the input,
 * then either writes the array's SNMP configuration to files or sets it from files, depending on
 * which single sub-panel is in loading mode.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.Option;

public class SnmpPanel extends ParamPanel {
	/**
	 * Indexes into snmpbase for the upload and download sub-panels.
	 */
	private static final int UPLOAD = 0;
	private static final int DOWNLOAD = 1;
	private MakeSnmptypePanel[] snmpbase;
	private JPanel allpanel;
	private JPanel importpanel;		//Upload
	private JPanel exportpanel;	//Download
	
	public SnmpPanel() {}
	
	public void layoutInit() {
		snmpbase = new MakeSnmptypePanel[2];
		snmpbase[UPLOAD] = new MakeSnmptypePanel(dfu, parent,this);
		snmpbase[DOWNLOAD] = new MakeSnmptypePanel(dfu, parent,this);
		// The upload sub-panel is built with type 1 and the download sub-panel with type 0.
		importpanel = snmpbase[UPLOAD].createtypePanel(1);
		exportpanel = snmpbase[DOWNLOAD].createtypePanel(0);
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 1.0;
		this.setLayout(g);
		
		g.setConstraints(importpanel, c);
		this.add(importpanel);
        g.setConstraints(exportpanel, c);
		this.add(exportpanel);
        reset();
	}
	
   public boolean okPressed(boolean f) throws DiskArrayException{
    	boolean ew_flag = false;
    	// Input is rejected only when both checks fail; because of &&, the download check runs
    	// only when the upload check has failed.
    	if((!snmpbase[UPLOAD].pushokcheck(f))&&(!snmpbase[DOWNLOAD].pushokcheck(f))){
    		MessageDialog.displayError(parent,"INVALID_DATA");
    		snmpbase[UPLOAD].putflag = false;
    		snmpbase[DOWNLOAD].putflag = false;
    		return ew_flag;
    	}
    	// Exactly one sub-panel must be in loading mode. Upload alone writes the config and name
    	// files through outputSnmpConfig and returns false; download alone sends them through
    	// setSnmpConfig and returns true; with both or neither, nothing is sent and false is
    	// returned.
    	if((snmpbase[UPLOAD].getLoadingMode())&&(!snmpbase[DOWNLOAD].getLoadingMode())) {
    		snmpbase[UPLOAD].putflag = false;
    		snmpbase[DOWNLOAD].putflag = false;
            dfu.outputSnmpConfig(
            		snmpbase[UPLOAD].getConfigPath(), 
            		snmpbase[UPLOAD].getNamePath());
    	}
       	else if ((snmpbase[DOWNLOAD].getLoadingMode())&&(!snmpbase[UPLOAD].getLoadingMode())) {
       		snmpbase[UPLOAD].putflag = false;
       		snmpbase[DOWNLOAD].putflag = false;
			dfu.setSnmpConfig(
					snmpbase[DOWNLOAD].getConfigPath(),
					snmpbase[DOWNLOAD].getNamePath());
			ew_flag = true;
       	}
		return ew_flag;
    }
     public void endAPI()
	{
		String str = DiskArrayUtility.getConfirmStr("END_FD_OUTPUT");
		MessageDialog.display(parent, str);
	}
    
	public String getFunctionName() {
		return "SNMP Environment Information File";
	}

	public boolean isSupport()
    {
        // Supported only on DF500 or later types whose option entry 4 has both its open and enable
        // values equal to 1.
        if(dfu.getDFType()>= DFUnit.DF500) {
           Option[] options = dfu.getAllInfo().getOptions();
           //SNMP稼動オプションが有効であること
           if(options[4].getOpenOption()!=1){
           		return false;
        		//SNMPオプションが有効であること
           }else if(options[4].getEnableOption()!=1) {
           		return false;
           }    
           return true;
        	
        }
        return false;
    }

	public String getTabName() {
		return "SNMP";
	}

	
	public String getHelpKey() {
		return "";
	}

	public String getTitle() {
		return "SNMP";
	}

	public void reset() {
		snmpbase[UPLOAD].reset();
		snmpbase[DOWNLOAD].reset();
	}
	public boolean needApply() {
		return false;
	}
	
    public boolean isNeedReboot()
    {
        // A reboot is reported as needed exactly when checkRevision("0502") returns true.
        if(dfu.checkRevision("0502"))
           return true;
        else
           return false;
         
    }
    
     public String getRebootString()
	{
		return DiskArrayUtility.getConfirmStr("SNMP_TITLE");
	}
}
