/*
 * Builds a wizard page for LAN settings of two controllers, each handled by a LanCtlPanel (index 0
 * and 1) that shares dfu and wparam. layoutInit places both panels and calls reset, which
 * delegates to each panel. checkParameter and setWizard consult controller 1 only when
 * dfu.isSingle() is false. okPressed requires both panels' pushokcheck to pass, then stores LAN
 * information in dfu.getAllInfo() for each panel whose ctlflag is set. isSupport, isFDEnable and
 * isNeedReboot decide availability from unit type and revision checks.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * LAN Composition設定のウィザードのクラス
 */
public class WZLANConstPanel extends WizardFunctionPanel{
	
	private int df_type = 0;
    private String error_msg;
    private boolean Lan_fdback;
    
    private JPanel allpanel;
    private LanCtlPanel ctl0panel;
    private LanCtlPanel ctl1panel;
	    
	/* (非 Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.DiskArrayPanel#layoutInit()
	 */
	public void layoutInit(){

	    ctl0panel = new LanCtlPanel(0, dfu, wparam);
	    ctl1panel = new LanCtlPanel(1, dfu, wparam);
    
	    GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
	    // Without wparam the panels stretch only horizontally; with it they fill their cells in
	    // both directions.
	    if(wparam == null){
	    	gbc.fill = GridBagConstraints.HORIZONTAL;
	    }else{
	    	gbc.fill = GridBagConstraints.BOTH;
	    }
        		
		this.setLayout(gbl);
        gbc.anchor = GridBagConstraints.NORTHWEST;
    	gbc.weightx= 1.0;
        gbc.weighty= 1.0;
       	// Both panels get the same constraints with relative grid positions, so they sit side by
       	// side in one row with equal weights.
       	gbl.setConstraints(ctl0panel,gbc);
        this.add(ctl0panel);
       	gbl.setConstraints(ctl1panel,gbc);
    	this.add(ctl1panel);

		reset();
		
	}


    /**
     * Returns the first error found, controller 0 first; controller 1 is skipped on single units,
     * and null means both passed.
     */
    public String checkParameter(){
    	String err_msg = null;
    	
    	err_msg = ctl0panel.checkParameter();
    	if(err_msg != null){
    		return err_msg;
    	}
    	if(dfu.isSingle() == true){
    		return null;
    	}
    	err_msg = ctl1panel.checkParameter();
    	if(err_msg != null){
    		return err_msg;
    	}
    	
    	return null;
    }

	/* (非 Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel#okPressed(boolean)
	 */
	public boolean okPressed(boolean checkFlag) throws DiskArrayException{
		// 両コントローラの入力確認後、変更のあるコントローラのLAN情報を設定する
		if(ctl0panel.pushokcheck(checkFlag) && ctl1panel.pushokcheck(checkFlag)){
			// && stops at the first failing pushokcheck. Only panels with ctlflag set are written,
			// as controller 0 and then controller 1.
			if(ctl0panel.ctlflag){
				dfu.getAllInfo().setLANInformation(0, ctl0panel.Laninfo_get_c, ctl0panel.Lan_fdback);
			}
			if(ctl1panel.ctlflag){
				dfu.getAllInfo().setLANInformation(1, ctl1panel.Laninfo_get_c, ctl1panel.Lan_fdback);
			}
			// After a successful write both ctlflag fields are set to true, whatever they were
			// before.
			ctl0panel.ctlflag = true;
			ctl1panel.ctlflag = true;
			return true;
		}
		return false;
	}

	/* (非 Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel#getFunctionName()
	 */
	//userに周知させるための関数名
	public String getFunctionName(){
	    return "LAN Composition";
	}

	/* (非 Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel#isWZSupport()
	 */
	//Method for WizardPanel
    public boolean isWZSupport() {
        // ウィザード設定をサポートしているかチェック
        return true;
    }

	/* (非 Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel#isSupport()
	 */
	public boolean isSupport(){
		
		// DF350 needs revision "0307/P" and a non-fibre unit, DF400 needs "0401/A", and DF600 is
		// unsupported when online LAN setting is executable; every other type is supported.
		if (dfu.getDFType() == DFUnit.DF350){
			//リビジョン0307/Pを満たさない場合は機能なし
		    if(!dfu.checkRevision("0307/P")){ 
		        return false;
		    }
			//ファイバ構成の場合は機能なし
			if(dfu.isFibre()){ 
		        return false;
		    }
		}else if(dfu.getDFType() == DFUnit.DF400){
			//リビジョン0401/Aを満たさない場合は機能なし
            if(!dfu.checkRevision("0401/A")){
                return false;
            }
        }else if (dfu.getDFType() == DFUnit.DF600){
        	if (dfu.isExecutableOnlineLANSetting()){//オンラインLAN設定可能な場合は機能なし
	        		return false;
        	}
	    }

        return true;
    }

	/* (非 Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.DiskArrayPanel#getTabName()
	 */
	public String getTabName(){
		//機能のTAB文字を返す
	    return "LAN";
	}

    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.DiskArrayPanel#getHelpKey()
     */
    public String getHelpKey() {
    	//ヘルプキーを示す文字列を戻り値にする
    	return "";
    }

    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.DiskArrayPanel#getTitle()
     */
    public String getTitle() {
        // タブの文字列を返す。
        return "LAN";
    }

    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel#equals()
     */
    public boolean equals() throws DiskArrayException {
		// 再設定時の確認処理
        return false;
    }

	/* (非 Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel#setWizard()
	 */
	public boolean setWizard() throws DiskArrayException{
			// 設定値をセットする
    	boolean init_flag0 = true;
    	// init_flag1 stays true on single units, so only controller 0's result decides the return
    	// value.
    	boolean init_flag1 = true;
    	init_flag0 = ctl0panel.setWizard();
    	if(dfu.isSingle() == false){
    		init_flag1 = ctl1panel.setWizard();
    	}
    	if((init_flag0 == true) && (init_flag1 == true)){
    		return true;
    	}else{
    		return false;
    	}
	}

	
	/* (非 Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel#getWZTitleString()
	 */
	public String getWZTitleString(){
			// このクラスでのウィザードのタイトル文字列を返す
			return "LAN Setting";
	}


	/* (非 Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel#reset()
	 */
	public void reset(){
    	// Both panels are reset, even on single units.
    	ctl0panel.reset();
    	ctl1panel.reset();
   }
   
   public boolean needFDCheck(){
   		return true;
   }
   
   public boolean isFDEnable(){
   		// Floppy use is enabled only when the type equals DF500.
   		if(dfu.getDFType()==DFUnit.DF500){
   			return true;
   		}else{
   			return false;
   		}
   }
   
   public String getRebootString(){
   		return DiskArrayUtility.getConfirmStr("LAN_TITLE");
   }
   
   public boolean isNeedReboot(){
   		// A reboot is requested only when the "0502" revision check passes.
   		if(dfu.checkRevision("0502")){
   			return true;
   		}else{
   			return false;
   		}
   }
}
