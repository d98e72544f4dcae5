/*
 * Shows one combo box for choosing a connection mode and converts between its row index and a
 * numeric option code. Fibre units get the first four modes and other units get all six, so codes
 * 0x10 and 0x18 can only be selected on non-fibre units. reset refills and re-enables the list,
 * and AllDisable empties and disables it.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class Option1ItemPanel extends JPanel{
	private JComboBox connect1combo;
	private DFUnit dfu;
	private String[] conect1St;
	private String[] conect1FibreSt;

	public Option1ItemPanel(DFUnit dfu){

		this.dfu = dfu;
		layoutInit();
	}

	public void layoutInit(){
		setLayout(new FlowLayout(FlowLayout.LEFT,4,2));
		conect1St = new String[6];
		conect1St[0] = DiskArrayUtility.getLabelStr("STANDARD_MOD");
		conect1St[1] = DiskArrayUtility.getLabelStr("OPEN_MOD");
		conect1St[2] = DiskArrayUtility.getLabelStr("TRES_MOD");
		conect1St[3] = DiskArrayUtility.getLabelStr("WOLF_MOD");
		conect1St[4] = DiskArrayUtility.getLabelStr("IBM_EMU_MOD");
		conect1St[5] = DiskArrayUtility.getLabelStr("NCR_EMU_MOD");

		conect1FibreSt = new String[4];
		conect1FibreSt[0] = DiskArrayUtility.getLabelStr("STANDARD_MOD");
		conect1FibreSt[1] = DiskArrayUtility.getLabelStr("OPEN_MOD");
		conect1FibreSt[2] = DiskArrayUtility.getLabelStr("TRES_MOD");
		conect1FibreSt[3] = DiskArrayUtility.getLabelStr("WOLF_MOD");

		if(dfu.isFibre()){
			connect1combo = new CComboBox(conect1FibreSt);
		}
		else{
			connect1combo = new CComboBox(conect1St);
		}

		// Fixing the preferred size at the size of the first list keeps the width steady when
		// reset or AllDisable changes the items.
		connect1combo.setPreferredSize(connect1combo.getPreferredSize());

		add(connect1combo);
		EnabledSet();

	}


	/**
	 * Maps row index to option code: 0 gives 0, 1 gives 1, 2 gives 4, 3 gives 2, 4 gives 0x10, and
	 * 5 gives 0x18. With no selection, as after AllDisable, the index is -1 and the result is 0.
	 */
	public int getSelectedItem(){

		int option = 0;

		int selectIndex = connect1combo.getSelectedIndex();
		if(selectIndex == 0){
			option = 0;
		}
		else if(selectIndex == 1){
			option = 1;
		}
		else if(selectIndex == 2){
			option = 4;
		}
		else if(selectIndex == 3){
			option = 2;
		}
		else if(selectIndex == 4){
			option = 0x10;
		}
		else if(selectIndex == 5){
			option = 0x18;
		}

		return option;
	}

	/**
	 * Inverse of getSelectedItem. An unknown code leaves the selection as it was, and so do 0x10
	 * and 0x18 on a fibre unit, where those rows don't exist.
	 */
	public void setSelectedItem(int option){
		if(option == 0){
			connect1combo.setSelectedIndex(0);
		}
		else if(option == 1){
			connect1combo.setSelectedIndex(1);
		}
		else if(option == 4){
			connect1combo.setSelectedIndex(2);
		}
		else if(option == 2){
			connect1combo.setSelectedIndex(3);
		}
		else if(option == 0x10){
			if(!dfu.isFibre()){
				connect1combo.setSelectedIndex(4);
			}
		}
		else if(option == 0x18){
			if(!dfu.isFibre()){
				connect1combo.setSelectedIndex(5);
			}
		}
	}

	public void reset(){
		connect1combo.setEnabled(true);
		connect1combo.removeAllItems();

		if(dfu.isFibre()){
			for(int i = 0;i < conect1FibreSt.length;i++){
				connect1combo.addItem(conect1FibreSt[i]);
			}
		}
		else{
			for(int i = 0;i < conect1St.length;i++){
				connect1combo.addItem(conect1St[i]);
			}
		}

		connect1combo.revalidate();
		connect1combo.repaint();
	}

	public void AllDisable(){
		connect1combo.removeAllItems();
		connect1combo.setEnabled(false);
	}

	public void EnabledSet() {
		// nop
 	}

}
