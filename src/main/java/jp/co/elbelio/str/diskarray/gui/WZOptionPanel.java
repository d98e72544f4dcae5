/*
 * Builds a wizard page for compatibility options stored as bit flags in three integers of a
 * WZOption taken from wparam: a common word, a SCSI word and a fibre word. layoutInit creates
 * seven checkboxes and puts four of them in a scrolling list. It then calls EnabledSet to blank
 * and disable boxes by unit type, and reset to tick the boxes whose bits are set. setWizard clears
 * only each box's own bit, sets it again from the box, keeps every other bit, and returns
 * wparam.setOption's result.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WZOption;

/**
 * 互換オプション設定のウィザードのクラス
 */
public class WZOptionPanel extends WizardFunctionPanel{
	/**
	 * Bit mapping: in the common word, vxvm is 0x40, clam 0x20, sum 0x10 and drive 0x08; in the
	 * SCSI word, mp is 0x80 and ode 0x40; in the fibre word, hp is 0x08.
	 */
	private JCheckBox			driveCheck;
	private JCheckBox			vxvmCheck;
	private JCheckBox			clamCheck;
	private JCheckBox			sumCheck;
	private JCheckBox			mpCheck;
	private JCheckBox			odeCheck;
	private JCheckBox hpCheck;
	
	/**
	 * reset assigns this from wparam.getOption(); setWizard updates this same instance.
	 */
	private WZOption wzoption;
	private boolean errorflag;

	private String error_msg;
    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.DiskArrayPanel#layoutInit()
     */
    public void layoutInit() {
        JPanel p1= new JPanel();
        JPanel p2= new ScrollablePanel();
        JPanel p3= new JPanel();
        JPanel p4= new JPanel();
        
		driveCheck = new CCheckBox(
						DiskArrayUtility.getLabelStr("DRV_DET_MOD"));
        vxvmCheck = new CCheckBox(
						DiskArrayUtility.getLabelStr("VXVM_DMD"));
        clamCheck = new CCheckBox(
						DiskArrayUtility.getLabelStr("CLAM"));
		sumCheck = new CCheckBox(
						DiskArrayUtility.getLabelStr("SUN"));
		mpCheck = new CCheckBox(
						DiskArrayUtility.getLabelStr("MP5400"));
		odeCheck = new CCheckBox(
						DiskArrayUtility.getLabelStr("ODE_MAPPER"));
		hpCheck = new CCheckBox(
						DiskArrayUtility.getLabelStr("HP_CONNECT"));
		
		driveCheck.setFont(ConmanCommon.getDefaultFont2());
		driveCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		vxvmCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		clamCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		sumCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// The four boxes in the scrolling list are switched to white to match p2, replacing the
		// colour set just above.
		p2.setBackground(Color.white);
		driveCheck.setBackground(Color.white);
		vxvmCheck.setBackground(Color.white);
		clamCheck.setBackground(Color.white);
		sumCheck.setBackground(Color.white);
		mpCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		odeCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		hpCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

	    GridBagLayout gridbag =new GridBagLayout();
        GridBagConstraints gbc=new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
       	gbc.insets= new Insets(15,5,0,2);
        
        gbc.weightx= 1;
        gbc.weighty= 1;
		// Two rows: the option table, and the empty panel added at the end as filler.
		setLayout(new GridLayout(2,1,5,5));
		p2.setLayout(new GridLayout(4,1,5,5));
		
        p1.setLayout(gridbag);
		p3.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		p4.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));

        p2.add(vxvmCheck);
        p2.add(clamCheck);
        p2.add(sumCheck);
        p2.add(driveCheck);
	    // One scroll step is a checkbox height plus 5, the vertical gap of p2's GridLayout, so
	    // each click moves about one row.
	    CScrollPane scroll1 = new CScrollPane(p2);
        scroll1.setVerticalScrollBarPolicy(
     	javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scroll1.setMinimumSize(new Dimension(300,120));
      	scroll1.getVerticalScrollBar().setUnitIncrement(
       	 	(int)vxvmCheck.getPreferredSize().getHeight()+5);
			/*
			 * スクロールペインを固定サイズのパネルに配置します。
			 */
	    	JPanel sp = new JPanel();
			// The fixed 300x120 wrapper keeps the scroll pane at a set size inside the grid bag
			// cell.
			sp.setLayout(new GridLayout(1, 1, 0, 0));
	    	sp.add(scroll1);
			sp.setBackground(Color.white);
	    	sp.setPreferredSize(new Dimension(300, 120));

		gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints(sp,gbc);
		p1.add(sp);

        p3.add(mpCheck);
        p3.add(odeCheck);
        p4.add(hpCheck);

        // comp and title are parallel arrays: p1 pairs with SCSI_OPT, p3 with SCSI_OPTION and p4
        // with FIBRE_OPT.
        Component[] comp = {p1, p3, p4};
        String[] title = {
	        DiskArrayUtility.getLabelStr("SCSI_OPT"),
	        DiskArrayUtility.getLabelStr("SCSI_OPTION"),
	        DiskArrayUtility.getLabelStr("FIBRE_OPT")};
        
		MakeTablePanel mtp = new MakeTablePanel();
		mtp.setPaddingSizeX(250);
		this.add(BorderLayout.NORTH, 
			mtp.makeTable(title, comp));
		this.add(new JPanel());

		/*
         * Check the condition
         */
        EnabledSet();
        reset();
    }

    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel#isWZSupport()
     */
    public boolean isWZSupport() {
        // ウィザード設定をサポートしているかチェック
        return true;
    }


    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel#getWZTitleString()
     */
    public String getWZTitleString() {
	    	return DiskArrayUtility.getLabelStr("WZ_OPTION1");
    }

    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.DiskArrayPanel#getHelpKey()
     */
    public String getHelpKey() {
        // ヘルプキーを示す文字列を返す。
        return null;
    }


    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.DiskArrayPanel#getTitle()
     */
    public String getTitle() {
        // タブの文字列を返す。
        return null;
    }


    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel#setWizard()
     */
    public boolean setWizard() throws DiskArrayException {
    	    	
        // 設定値をセットする
   		 int an_common_opt = wzoption.getCommonOption();
   		 /*** VXVM、CLAM、Sun、ドライブ検出モードのビットを0にリセット ********/
   		 an_common_opt = an_common_opt & 0xFFFFFF87;
   		 // The mask just above clears 0x78 (bits 0x40, 0x20, 0x10 and 0x08) and keeps the rest, so
   		 // unticked boxes end up as 0; for example, 0x7F becomes 0x07 before the ticked bits are
   		 // ORed back.
   		 if(vxvmCheck.isSelected()){
			an_common_opt |= 0x40;
		 }
   		 if(clamCheck.isSelected()){
			an_common_opt |= 0x20;
		 }
   		 if(sumCheck.isSelected()){
			an_common_opt |= 0x10;
		 }
   		 if(driveCheck.isSelected()){
			an_common_opt |= 0x08;
		 }
		 wzoption.setCommonOption(an_common_opt);

		 
   		 // This word's mask clears only 0x80 and 0x40; for example, 0xC5 becomes 0x05 before the
   		 // mp and ode bits are reapplied.
   		 int an_scsi_opt = wzoption.getScsiOption();
   		 /*** MP、ODEのビットを0にリセット ********/
   		 an_scsi_opt = an_scsi_opt & 0xFFFFFF3F;
	 	 if(mpCheck.isSelected()){
			an_scsi_opt |= 0x80;
	  	 }
	  	 if(odeCheck.isSelected()){
	      	an_scsi_opt |= 0x40;
   	 	 }
	 	wzoption.setScsiOption(an_scsi_opt);

	 	 int an_fibre_opt = wzoption.getFibreOption();
   		 // Clears only bit 0x08 (HP Connect) and keeps all other fibre bits.
   		 an_fibre_opt = an_fibre_opt & 0xFFFFFFF7;
   		 // HP Connect
	  	 if(hpCheck.isSelected()){
	      	an_fibre_opt |= 0x08;
   	 	 }
		 wzoption.setFibreOption(an_fibre_opt);
		
		// errorflag ends as wparam.setOption's result, which is also returned.
		errorflag = false;
        errorflag = wparam.setOption(wzoption);
        return errorflag;
    }


    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel#equals()
     */
    public boolean equals() {
        // 再設定時の確認処理
        return true;
    }


    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel#reset()
     */
    public void reset() {
        // 表示値のリセット
        wzoption = wparam.getOption();
		
        int an_common_opt = wzoption.getCommonOption();
		// reset only ticks boxes and never unticks them, so a box already ticked stays ticked even
		// if its bit is now 0.
		if((an_common_opt & 0x40)!=0){
			vxvmCheck.setSelected(true);
		}
		if((an_common_opt & 0x20)!=0){
			clamCheck.setSelected(true);
		}
		if((an_common_opt & 0x10)!=0){
			sumCheck.setSelected(true);
		}
		if((an_common_opt & 0x08)!=0){
			driveCheck.setSelected(true);
		}
       	
       	// SCSI bits are read only for non-fibre units and the fibre bit only for fibre units, but
       	// setWizard writes all three words from the boxes.
       	if(!dfu.isFibre()){
	        int an_scsi_opt = wzoption.getScsiOption();
			if((an_scsi_opt & 0x80)!=0){
				mpCheck.setSelected(true);
			}
			if((an_scsi_opt & 0x40)!=0){
				odeCheck.setSelected(true);
			}
		}
		if(dfu.isFibre()){
			int an_fibre_opt = wzoption.getFibreOption();
			if((an_fibre_opt & 0x08)!=0){
				hpCheck.setSelected(true);
			}
		}		
    }

	public void EnabledSet(){
		if(dfu.getDFType()>= DFUnit.DF500){
			// For DF500 and later, six labels are replaced by spaces and those boxes are disabled
			// below; driveCheck keeps its label and stays enabled.
			String sp = "                             ";
			vxvmCheck.setText(sp);
			clamCheck.setText(sp);
			sumCheck.setText(sp);
			mpCheck.setText(sp);
			odeCheck.setText(sp);
			hpCheck.setText(sp);
		}
		// mp and ode are disabled for fibre units or DF500 and later; hp is disabled for non-fibre
		// units or DF500 and later.
		if(dfu.isFibre() || dfu.getDFType()>= DFUnit.DF500){
			mpCheck.setEnabled(false);
			odeCheck.setEnabled(false);
		}
		if(!dfu.isFibre() || dfu.getDFType()>= DFUnit.DF500){
			hpCheck.setEnabled(false);
		}
		if(dfu.getDFType()>= DFUnit.DF500){
			vxvmCheck.setEnabled(false);
			clamCheck.setEnabled(false);
			sumCheck.setEnabled(false);
		}
	}
}
