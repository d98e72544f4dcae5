/*
 * Builds a wizard page that shows and edits the INQUIRY settings held in a WZInquiry object taken
 * from wparam. layoutInit builds three radio-button groups, a link-separation checkbox and five
 * text fields in a labelled table. It then calls EnabledSet to disable choices the unit type in
 * dfu does not offer, and reset to load the stored values into the controls. setWizard maps the
 * selections back to numeric codes, checks text lengths and web-title characters, and pads the
 * fixed-width fields. It writes everything into the same wzinquiry instance and returns
 * wparam.setInquiry's result, so reset must have run before setWizard.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;
import jp.co.elbelio.str.diskarray.WZInquiry;

/**
 * INQUIRY 情報の設定ウィザード
 */
public class WZInquiryPanel extends WizardFunctionPanel{
    
    /**
     * onCheck and offCheck stand for command queueing codes 0 and 8, in both setWizard and reset.
     */
    private JRadioButton        onCheck;        //コマンドキューイング設定
    private JRadioButton        offCheck;
    /**
     * scsi2Check and scsi3Check stand for ANSI version codes 0 and 32.
     */
    private JRadioButton        scsi2Check;     //ANSIバージョンチェック
    private JRadioButton        scsi3Check;
    /**
     * The four cache mode buttons stand for codes 0, 4, 8 and 12, in declaration order.
     */
    private JRadioButton        allOffCheck;    //キャッシュモード設定
    private JRadioButton        randomCheck;
    private JRadioButton        secuentialCheck;
    private JRadioButton        doubleCheck;
    /**
     * reset enables this box only for a DF500 fibre unit that passes the "0503" revision check; in
     * every other case it stays disabled.
     */
    private JCheckBox           linkCheck;      //リンクセパレーション
    /**
     * setWizard checks these fields against upper bounds: vendor 8, product 16, web title 32, and
     * ROM and RAM 2 each.
     */
    private JTextField          vendortext;     //ベンダータイプ
    private JTextField          producttext;    //プロダクトタイプ
    private JTextField          romtxt;         //ROMマイクロ
    private JTextField          ramtxt;         //RAMマイクロ
    private JTextField          webtxt;         //WEBタイトル
    
    /**
     * reset assigns this from wparam.getInquiry(); setWizard writes into this same instance before
     * passing it to wparam.setInquiry.
     */
    private WZInquiry           wzinquiry;
    private String              error_msg;
    /**
     * Holds the last setWizard outcome: false after a validation failure, otherwise whatever
     * wparam.setInquiry returned.
     */
    private boolean             errorflag;

    /* (非 Javadoc)
     * @see jp.co.elbelio.str.diskarray.gui.DiskArrayPanel#layoutInit()
     */
    public void layoutInit() {
        JPanel p1= new JPanel();
        JPanel p2= new JPanel();
        JPanel p3= new JPanel();
        JPanel p4= new JPanel();
        JPanel p5= new JPanel();
        JPanel p6= new JPanel();
        JPanel p7= new JPanel();
        JPanel p8= new JPanel();
        JPanel p9= new JPanel();
        JPanel p10= new JPanel();
        JPanel p11= new JPanel();

        // The 40-column width only sizes the display; content limits are enforced in setWizard.
        vendortext = new CTextField(40);
        producttext = new CTextField(40);
        romtxt = new CTextField(40);
        ramtxt = new CTextField(40);
        webtxt = new CTextField(40);
  
        /* コマンドキューイング設定 */
        onCheck = new CRadioButton(
        						DiskArrayUtility.getLabelStr("ON"));
        offCheck = new CRadioButton(
        						DiskArrayUtility.getLabelStr("OFF"));        
        /* ANSIバージョンチェック */
        scsi2Check = new CRadioButton(
        						DiskArrayUtility.getLabelStr("SCSI_2"));
        scsi3Check = new CRadioButton(
        						DiskArrayUtility.getLabelStr("SCSI_3"));
		/* キャッシュモード設定 */
        allOffCheck = new CRadioButton(
        						DiskArrayUtility.getLabelStr("ALL_OFF"));
        randomCheck = new CRadioButton(
        						DiskArrayUtility.getLabelStr("RANDOM_MOD"));
        secuentialCheck = new CRadioButton(
        						DiskArrayUtility.getLabelStr("SEQUEN_MOD"));
        doubleCheck = new CRadioButton(
        						DiskArrayUtility.getLabelStr("RAN_SEQ_MOD"));
        /* リンクセパレーション設定 */
        linkCheck = new CCheckBox(
        						DiskArrayUtility.getLabelStr("L_SEPARATION"));
    	
        onCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);        
        offCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        scsi2Check.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        scsi3Check.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        
		allOffCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		randomCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		secuentialCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		doubleCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		linkCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		p8.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		p9.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
				
        GridBagLayout gridbag =new GridBagLayout();
        GridBagConstraints gbc=new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets= new Insets(15,5,0,2);
        
        gbc.weightx= 1;
        gbc.weighty= 1;

		// BorderLayout lets the finished table be placed at NORTH, so it keeps its preferred
		// height at the top of the page.
		setLayout(new BorderLayout());

		p1.setLayout(new FlowLayout(FlowLayout.LEFT,15,0));
		p2.setLayout(new FlowLayout(FlowLayout.LEFT,15,0));
		p3.setLayout(new FlowLayout(FlowLayout.LEFT,15,0));
		p4.setLayout(new FlowLayout(FlowLayout.LEFT,15,0));
		p5.setLayout(new FlowLayout(FlowLayout.LEFT,15,0));
		p6.setLayout(new FlowLayout(FlowLayout.LEFT,15,0));
		p10.setLayout(new FlowLayout(FlowLayout.LEFT,15,0));
		p8.setLayout(new FlowLayout(FlowLayout.LEFT,15,0));
		p9.setLayout(new FlowLayout(FlowLayout.LEFT,15,0));	
		// p7 stacks p8 and p9 as two rows, so the cache mode buttons can take a second line.
		p7.setLayout(new GridLayout(2,1));
		p11.setLayout(new FlowLayout(FlowLayout.LEFT,15,0));

		/* ボタングループの作成 */
		final int GROUP_NUM = 3;
		// Each group makes its buttons mutually exclusive: index 0 is queueing, 1 is ANSI version
		// and 2 is cache mode.
		ButtonGroup bg[] = new ButtonGroup[GROUP_NUM];
		for(int i=0;i<GROUP_NUM;i++){
			bg[i]=new ButtonGroup();
		}
	    bg[0].add(onCheck);
	    bg[0].add(offCheck);
	    
	    p1.add(onCheck);
	    p1.add(offCheck);
				        
	    bg[1].add(scsi2Check);
	    bg[1].add(scsi3Check);
         	
	    p2.add(scsi2Check);
	    p2.add(scsi3Check);
        p3.add(vendortext);
        p4.add(producttext);
        p5.add(romtxt);
        p6.add(ramtxt);
        p10.add(webtxt);
	    
	    bg[2].add(allOffCheck);
	    bg[2].add(randomCheck);
	    bg[2].add(secuentialCheck);
	    bg[2].add(doubleCheck);

	    p8.add(allOffCheck);
	    p8.add(randomCheck);
	    // Sequential and double are shown only below DF500. They stay in bg[2] either way, and
	    // EnabledSet also disables them for DF500 and later.
	    if(dfu.getDFType()<DFUnit.DF500){
		    p8.add(secuentialCheck);
	    	p9.add((doubleCheck));
		}
		
	    p7.add(p8);
	    p7.add(p9);
        p11.add(linkCheck);

        // title and comp are parallel arrays, so entry i labels component i and the two orders
        // must match; for example, "CACHE_MOD" at index 7 pairs with p7.
        String[] title = {
			DiskArrayUtility.getLabelStr("COMMAND_QUE"),
			DiskArrayUtility.getLabelStr("ANSI_VER"),
			DiskArrayUtility.getLabelStr("VENDOR_TYPE"),
			DiskArrayUtility.getLabelStr("PRODUCT_TYPE"),
			DiskArrayUtility.getLabelStr("ROM_MIC_VER"),
			DiskArrayUtility.getLabelStr("RAM_MIC_VER"),
			DiskArrayUtility.getLabelStr("WEBTITLE"),
			DiskArrayUtility.getLabelStr("CACHE_MOD"),
			DiskArrayUtility.getLabelStr("HOST_CONNECT")};
		Component[] comp = {p1, p2, p3, p4, p5, p6,
			p10, p7, p11};
		this.add(BorderLayout.NORTH, 
						new MakeTablePanel().makeTable(title, comp));
				
        /*
         * Check the condition
         */
        EnabledSet();
        // EnabledSet runs first, so reset only selects values in controls whose enabled state is
        // already set; linkCheck and the web title get their state from reset itself.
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
        // A fixed literal, unlike the labels, which are looked up through DiskArrayUtility.
        return "INQUIRY Setting";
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
        // INQUIRY設定値をsetする     
        if(onCheck.isSelected()){
        	// If neither button is selected, setCommandQueing is not called and the stored code is
        	// left unchanged.
        	wzinquiry.setCommandQueing(0);
        }else if (offCheck.isSelected()){
        	wzinquiry.setCommandQueing(8);
        }
        if(scsi2Check.isSelected()){
	        wzinquiry.setAnsiVersion(0);
	        
        }else if (scsi3Check.isSelected()){
        	// On fibre units reset selects neither ANSI button, so the stored version is kept.
        	wzinquiry.setAnsiVersion(32);
	        
        }
        // Codes step by 4: all off 0, random 4, sequential 8, both 12. With nothing selected the
        // stored cache mode stays.
        if(allOffCheck.isSelected()){
	        wzinquiry.setCacheMode(0);
        	
        	
        }else if (randomCheck.isSelected()){
	        wzinquiry.setCacheMode(4);
        		
        		
        }else if (secuentialCheck.isSelected()){
	        wzinquiry.setCacheMode(8);
        	
        	
        }else if (doubleCheck.isSelected()){
	        wzinquiry.setCacheMode(12);
        	
        	
        }
        // When reset left this box disabled it is never ticked, so false is written.
        if(linkCheck.isSelected()){/* リンクセパレーションチェック */
        	wzinquiry.setLinkSeparation(true);
        }else{
        	wzinquiry.setLinkSeparation(false);
        }
        /*
         * String length check.
         */
        boolean checkflag=true;
        String vendor=vendortext.getText();
        String prod=producttext.getText();
        String web=webtxt.getText();
        String rom=romtxt.getText();
        String ram=ramtxt.getText();
	        // Each field is checked with a lower bound of 0 and its own upper bound; any one
	        // failure rejects the whole page.
	        if(!StringTools.lengthCheck(vendor,0,8) ||
        	   	!StringTools.lengthCheck(prod,0,16) ||
	        	!StringTools.lengthCheck(web,0,32) ||
	        	!StringTools.lengthCheck(rom,0,2) ||
	        	!StringTools.lengthCheck(ram,0,2))
	        	checkflag=false;
	        	
	    // The radio-button codes are already written into wzinquiry when this rejection returns
	    // false.
	    if(!checkflag){
	        MessageDialog.displayError(this,"INVALID_DATA");
	        return errorflag=false;
	    }
	    		
	    	
        /*
         * the web title can't use '"', ''', '\' char.
         */
        char textout='"';
        // Every character of the web title is scanned; the first double quote, single quote or
        // backslash rejects it, and an empty title passes.
        for(int i=0;i<web.length();i++){
        	if(web.charAt(i)==textout||web.charAt(i)=='\''||web.charAt(i)=='\\'){
		        MessageDialog.displayError(this,"INVALID_DATA");
        	    return errorflag=false;
	        }
        }
        // Target widths 8, 16, 2 and 2 match the length bounds above; the web title is not passed
        // through this fitting.
        vendor=StringTools.fitLengthExceptNULL(vendor,8,3);
        prod=StringTools.fitLengthExceptNULL(prod,16,3);
        rom=StringTools.fitLengthExceptNULL(rom,2,3);
        ram=StringTools.fitLengthExceptNULL(ram,2,3);
        	
        wzinquiry.setVendorType(vendor);
        wzinquiry.setProductType(prod);
        wzinquiry.setWebTitle(web);
        wzinquiry.setRomMicro(rom);
        wzinquiry.setRamMicro(ram);

        // errorflag is cleared first and then takes wparam.setInquiry's result.
        errorflag=false;
        return errorflag=wparam.setInquiry(wzinquiry);        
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
        wzinquiry = wparam.getInquiry();
        // Only the known codes 0 and 8 select a button; any other code leaves the group as it was.
        if(wzinquiry.getCommandQueing()
        		 == 0){
        	onCheck.setSelected(true);
        	
        }else if(wzinquiry.getCommandQueing()
        		 == 8){
        	offCheck.setSelected(true);
        }

        // ANSI version is loaded only for non-fibre units, because EnabledSet disables both
        // buttons on fibre.
        if(!dfu.isFibre()){
	        if(wzinquiry.getAnsiVersion()
		        	== 0){
		       	scsi2Check.setSelected(true);
		        	
		    }else if(wzinquiry.getAnsiVersion()
		           	== 32){
		       	scsi3Check.setSelected(true);
		    }
	    }

	    // Cache mode is loaded only when the type equals DF500; for other types the group stays
	    // unselected, and setWizard keeps the stored mode unless the user picks one.
	    if(dfu.getDFType() == DFUnit.DF500){
	    if(wzinquiry.getCacheMode()
		        		 == 0){
		       	allOffCheck.setSelected(true);
		        	
		    }else if(wzinquiry.getCacheMode()
		        		 == 4){
		       	randomCheck.setSelected(true);
		        	
		    }else if(wzinquiry.getCacheMode()
		        		 == 8){
		       	secuentialCheck.setSelected(true);
		        	
		    }else if(wzinquiry.getCacheMode()
		        		 == 12){
		       	doubleCheck.setSelected(true);
	    	}
	    }

	    // All three conditions must hold to enable link separation. A true stored value ticks the
	    // box, but reset never unticks it.
	    if(dfu.getDFType() == DFUnit.DF500
		   		&& dfu.isFibre()
		      	&& dfu.checkRevision("0503")){
		    	linkCheck.setEnabled(true);
		    	if(wzinquiry.isLinkSeparation()){
		        	linkCheck.setSelected(true);	
		        	
		        }
		}else{
		    	linkCheck.setEnabled(false);
		}
        /*
         * Show the fix string.
         */
        vendortext.setText(wzinquiry.getVendorType());
        producttext.setText(wzinquiry.getProductType());
        romtxt.setText(wzinquiry.getRomMicro());
        ramtxt.setText(wzinquiry.getRamMicro());
        // The web title starts read-only. It is enabled for DF500 or later (>=, unlike the == test
        // for link separation) when revision "0503" passes.
        setEnabledWebTitles(false);
        	
		//F/W 05-03以降はWEBタイトルを設定可能
		if(dfu.getDFType() >= DFUnit.DF500
			 && dfu.checkRevision("0503")){
			setEnabledWebTitles(true);
		    webtxt.setText(wzinquiry.getWebTitle());
		}
    }


	/**
	 * Web Titleの編集可否を設定します。
	 */
	private void setEnabledWebTitles(boolean isEnable){
		// Editable fields get a white background and read-only ones light grey, so the state is
		// visible.
		if(isEnable){
			webtxt.setEditable(true);
			webtxt.setBackground(Color.white);
			
		}else{
			webtxt.setEditable(false);
			webtxt.setBackground(Color.lightGray);
		}
		
	}
	
  /**
   * Fibre units lose the ANSI buttons, DF500 and later lose sequential and double, and DF600 also
   * loses all off and random.
   */
  public void EnabledSet(){
    
    if(dfu.isFibre()){
      scsi2Check.setEnabled(false);
      scsi3Check.setEnabled(false);
    }
    if(dfu.getDFType() >= DFUnit.DF500){
      secuentialCheck.setEnabled(false);
      doubleCheck.setEnabled(false);
    }
    if(dfu.getDFType() == DFUnit.DF600){
    	allOffCheck.setEnabled(false);
    	randomCheck.setEnabled(false);
    }
  }

}
