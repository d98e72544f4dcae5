/*
 * Shows eighteen connection-option check boxes in a scrolling list and converts them to and from
 * two bit masks, a common option word and a mirror option word. setSelectedItems reads both masks
 * into the boxes, getSelectedItems builds the common mask, and getSelectedItems3 merges three
 * boxes into a given mirror mask. reset clears and enables every box and then calls EnabledSet,
 * which disables the boxes that the unit's type, revision or fibre interface rules out. The box at
 * index 8 depends on the value passed to setHP2Support.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class Option2ItemPanel extends JPanel{
	private JCheckBox[] connect2check;
	private DFUnit dfu;
	private JScrollPane scrollPane;
	/**
	 * The common mask last passed to setSelectedItems; it is used only to keep bit 0x40 when HP-2
	 * is unsupported.
	 */
	private int commonOption;
	/**
	 * This is zero until setHP2Support is called, so layoutInit, run from the constructor, always
	 * blanks and disables box 8; reset restores its text once support is set to 1.
	 */
	private int hp2Support;


	public Option2ItemPanel(DFUnit dfu){
		this.dfu = dfu;
		layoutInit();
	}

	public void layoutInit(){

		JPanel jpanel = new JPanel();
		JPanel panel = new ScrollablePanel();

		// Array order is not bit order: getSelectedItems and setSelectedItems hold the
		// index-to-bit map, and indexes 14 to 16 belong to the mirror mask.
		connect2check = new JCheckBox[18];
		connect2check[0] = new CCheckBox(DiskArrayUtility.getLabelStr("VXVM_DMD"));
		connect2check[1] = new CCheckBox(DiskArrayUtility.getLabelStr("ODE_MAPPER"));
		connect2check[2] = new CCheckBox(DiskArrayUtility.getLabelStr("HP_CONNECT"));
		connect2check[3] = new CCheckBox(DiskArrayUtility.getLabelStr("REPORT_INQ"));
		connect2check[4] = new CCheckBox(DiskArrayUtility.getLabelStr("UA_SUPPRESS"));
		connect2check[5] = new CCheckBox(DiskArrayUtility.getLabelStr("HISUP_SET"));
		connect2check[6] = new CCheckBox(DiskArrayUtility.getLabelStr("CCHS_MODE"));
		connect2check[7] = new CCheckBox(DiskArrayUtility.getLabelStr("SI_DATA"));
		connect2check[8] = new CCheckBox(DiskArrayUtility.getLabelStr("HP_CONNECT2"));
		connect2check[9] = new CCheckBox(DiskArrayUtility.getLabelStr("PRODUCT_ID"));
		connect2check[10] = new CCheckBox(DiskArrayUtility.getLabelStr("EX_INQ_WWN"));
		connect2check[11] = new CCheckBox(DiskArrayUtility.getLabelStr("NACA_MODE"));
		connect2check[12] = new CCheckBox(DiskArrayUtility.getLabelStr("CLUSTER_MODE"));
		connect2check[13] = new CCheckBox(DiskArrayUtility.getLabelStr("RSV_CLUSTER_MODE"));
		connect2check[14] = new CCheckBox(DiskArrayUtility.getLabelStr("FTSERVER_MODE1"));
		connect2check[15] = new CCheckBox(DiskArrayUtility.getLabelStr("FTSERVER_MODE2"));
		connect2check[16] = new CCheckBox(DiskArrayUtility.getLabelStr("SRCREAD_MODE"));
		connect2check[17] = new CCheckBox(DiskArrayUtility.getLabelStr("SPC2_MODE"));

		for(int i = 0;i < connect2check.length;i++){
			connect2check[i].setBackground(Color.white);
		}

		panel.setBackground(Color.white);

		GridBagLayout mngr = new GridBagLayout();
		this.setLayout(mngr);
		GridBagConstraints gbcons = new GridBagConstraints();

		gbcons.anchor = GridBagConstraints.NORTHWEST;
		gbcons.weightx = 1.0;
		gbcons.weighty = 1.0;
		gbcons.insets = new Insets(2,4,2,4);			//margin

		boolean isHP2 = isHp2Support();

		int rownum = connect2check.length;
		panel.setLayout(new GridLayout(rownum,1,5,5));

		// HP-2未サポートの機種のチェックボックスは無効にする。
		for(int i = 0;i < connect2check.length;i++){
			if ((i == 8) && !isHP2) {
				connect2check[8].setText("");
				connect2check[8].setEnabled(false);
			}
			panel.add(connect2check[i]);
		}

		CScrollPane scroll = new CScrollPane(panel);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		int height = 120;
		scroll.setPreferredSize(new Dimension(300, height));

		// One scroll step is a box's height plus the 5-pixel GridLayout gap, so each click moves
		// one row; a 20-pixel box gives 25.
		int offSize = (int)connect2check[0].getPreferredSize().getHeight() + 5;
		scroll.getVerticalScrollBar().setUnitIncrement(offSize);
		scrollPane = scroll;

		JPanel dummy = new JPanel();
		dummy.setLayout(new GridLayout(1,1,0,0));
		dummy.add(scroll);
		dummy.setBackground(Color.white);

		gbcons.insets = new Insets(2,4,2,4);			//margin
		gbcons.anchor = GridBagConstraints.NORTHWEST;

		mngr.setConstraints(dummy, gbcons);
		add(dummy);

		EnabledSet();
	}

	/**
	 * Boxes 0 to 7 give 0x8000, 0x2000, 0x1000, 0x800, 0x400, 0x200, 0x100 and 0x80, boxes 9 to 13
	 * give 0x20 down to 0x2, and box 17 gives 0x1. For example, boxes 0 and 17 checked give
	 * 0x8001.
	 */
	public int getSelectedItems(){
		int option = 0;

		if(connect2check[0].isSelected()){
			option |= 0x8000;
		}
		if(connect2check[1].isSelected()){
			option |= 0x2000;
		}
		if(connect2check[2].isSelected()){
			option |= 0x1000;
		}
		if(connect2check[3].isSelected()){
			option |= 0x800;
		}
		if(connect2check[4].isSelected()){
			option |= 0x400;
		}
		if(connect2check[5].isSelected()){
			option |= 0x200;
		}
		if(connect2check[6].isSelected()){
			option |= 0x100;
		}
		if(connect2check[7].isSelected()){
			option |= 0x80;
		}
		// HP-2 Supportの場合にOptionをセットする。
		if (isHp2Support()) {
			// With HP-2 support, the box's state alone decides bit 0x40.
			if(connect2check[8].isSelected()){
				option |= 0x40;
			}
		} else {
			// 未サポートの場合は、設定時にOnになっていたものをそのままセットする。
			if (( commonOption & 0x40 ) != 0 ) {
				// Here the box is blank and disabled, so bit 0x40 is copied from the mask last
				// loaded; a loaded 0x40 is written back as set.
				option |= 0x40;
			}
		}
		if(connect2check[9].isSelected()){
			option |= 0x20;
		}
		if(connect2check[10].isSelected()){
			option |= 0x10;
		}
		if(connect2check[11].isSelected()){
			option |= 0x8;
		}
		if(connect2check[12].isSelected()){
			option |= 0x4;
		}
		if(connect2check[13].isSelected()){
			option |= 0x2;
		}
		if(connect2check[17].isSelected()){
			option |= 0x1;
		}
		return option;
	}

	/**
	 * Clears bits 0xE000 of mirror_opt, sets them from boxes 14, 15 and 16 (0x8000, 0x4000,
	 * 0x2000), and keeps the other bits. For example, 0xE001 with only box 15 checked returns
	 * 0x4001.
	 */
	public int getSelectedItems3(int mirror_opt){
		int option = mirror_opt & ~(0xe000);
		if(connect2check[14].isSelected()){
			option |= 0x8000;
		}
		if(connect2check[15].isSelected()){
			option |= 0x4000;
		}
		if(connect2check[16].isSelected()){
			option |= 0x2000;
		}
		return option;
	}

	/**
	 * Only turns boxes on, never off, so boxes checked earlier stay checked unless reset runs
	 * first. Bit 0x40 reaches box 8 only with HP-2 support, though commonOption keeps it either
	 * way.
	 */
	public void setSelectedItems(int common_opt,int mirror_opt){
		commonOption = common_opt;
		if((common_opt & 0x8000)!=0){
			connect2check[0].setSelected(true);
		}
		if((common_opt & 0x2000)!=0){
			connect2check[1].setSelected(true);
		}
		if((common_opt & 0x1000)!=0){
			connect2check[2].setSelected(true);
		}
		if((common_opt & 0x800)!=0){
			connect2check[3].setSelected(true);
		}
		if((common_opt & 0x400)!=0){
			connect2check[4].setSelected(true);
		}
		if((common_opt & 0x200)!=0){
			connect2check[5].setSelected(true);
		}
		if((common_opt & 0x100)!=0){
			connect2check[6].setSelected(true);
		}
		if((common_opt & 0x80)!=0){
			connect2check[7].setSelected(true);
		}
		// HP-2 Supportの場合はセットする。
		if(isHp2Support()){
			if((common_opt & 0x40)!=0){
				connect2check[8].setSelected(true);
			}
		}
		if((common_opt & 0x20)!=0){
			connect2check[9].setSelected(true);
		}
		if((common_opt & 0x10)!=0){
			connect2check[10].setSelected(true);
		}
		if((common_opt & 0x8)!=0){
			connect2check[11].setSelected(true);
		}
		if((common_opt & 0x4)!=0){
			connect2check[12].setSelected(true);
		}
		if((common_opt & 0x2)!=0){
			connect2check[13].setSelected(true);
		}
		if((common_opt & 0x1)!=0){
			connect2check[17].setSelected(true);
		}

		if((mirror_opt & 0x8000)!=0){
			connect2check[14].setSelected(true);
		}
		if((mirror_opt & 0x4000)!=0){
			connect2check[15].setSelected(true);
		}
		if((mirror_opt & 0x2000)!=0){
			connect2check[16].setSelected(true);
		}
	}

	/**
	 * Enabling every box first matters because EnabledSet, apart from boxes 1 and 2, only
	 * disables. Box 8 is set up before EnabledSet runs, so a box blanked for missing HP-2 support
	 * stays disabled.
	 */
	public void reset(){
		for(int i = 0;i < connect2check.length;i++){
			connect2check[i].setSelected(false);
			connect2check[i].setEnabled(true);
		}
		JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
		scrollBar.setValue(0);

		if (!isHp2Support()) {
			// HP-2未サポートはEnableSetをコールする前に
			// textも変更してしまう。
			connect2check[8].setText("");
			connect2check[8].setEnabled(false);
		} else {
			// サポートのときはテキストをもとにもどす。
			connect2check[8].setText(DiskArrayUtility.getLabelStr("HP_CONNECT2"));
		}

		EnabledSet();
	}

	/**
	 * On DF500, box 2 follows the fibre flag, while box 1 is enabled only on non-fibre DF500 and
	 * disabled on every other unit; DF400 then disables every box. On DF500, each box is disabled
	 * when checkRevision fails for its string, and boxes 8, 10 and 11 also need fibre. Boxes 14 to
	 * 16 are checked on every unit type and need both their revision and fibre.
	 */
	public void EnabledSet() {
		if(dfu.getDFType() == DFUnit.DF500){
			if(dfu.isFibre()){
				connect2check[2].setEnabled(true);
			}
			else{
				connect2check[2].setEnabled(false);
			}
		}

		if(dfu.getDFType() == DFUnit.DF500 && !dfu.isFibre()){
			connect2check[1].setEnabled(true);
		}
		else{
			connect2check[1].setEnabled(false);
		}
		if(dfu.getDFType() == DFUnit.DF400){
			for(int i = 0;i < connect2check.length;i++){
				connect2check[i].setEnabled(false);
			}
		}else if(dfu.getDFType() == DFUnit.DF500){
			if(!dfu.checkRevision("0503")){
				connect2check[5].setEnabled(false);
				connect2check[6].setEnabled(false);
			}

			if(!dfu.checkRevision("x5x6")){
				connect2check[8].setEnabled(false);
			}else{
				if(!dfu.isFibre()){
					connect2check[8].setEnabled(false);
				}
			}

			if(!dfu.checkRevision("x5x8")){
				connect2check[7].setEnabled(false);
				connect2check[9].setEnabled(false);
			}

			if(!dfu.checkRevision("x5x9")){
				connect2check[10].setEnabled(false);
			}else{
				if(!dfu.isFibre()){
					connect2check[10].setEnabled(false);
				}
			}
			if(!dfu.checkRevision("x5xA")){
				connect2check[11].setEnabled(false);
			}else{
				if(!dfu.isFibre()){
					connect2check[11].setEnabled(false);
				}
			}
			if(!dfu.checkRevision("x5xB")){
				connect2check[12].setEnabled(false);
			}
			if(!dfu.checkRevision("x5xE")){
				connect2check[13].setEnabled(false);
			}
			if(!dfu.checkRevision("x5xL/F")){
				connect2check[17].setEnabled(false);
			}
		}

		if(!dfu.checkRevision("x5xE/N")){
			connect2check[14].setEnabled(false);
			connect2check[15].setEnabled(false);
		}else{
			if(!dfu.isFibre()){
				connect2check[14].setEnabled(false);
				connect2check[15].setEnabled(false);
			}
		}

		if(!dfu.checkRevision("x5xF")){
			connect2check[16].setEnabled(false);
		}else{
			if(!dfu.isFibre()){
				connect2check[16].setEnabled(false);
			}
		}
	}

	/**
	 * Disables every box without changing whether it is checked; reset enables them again.
	 */
	public void AllDisable() {
		for(int i = 0;i < connect2check.length;i++){
			connect2check[i].setEnabled(false);
		}
	}

	/**
	 * HP-2をサポートしているかを返す。
	 */
	private boolean isHp2Support() {
		// Only the value 1 counts as support.
		return (hp2Support == 1);
	}
	public void setHP2Support(int hp2) {
		hp2Support = hp2;
	}

}
