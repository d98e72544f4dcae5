/*
 * Combo of RAID level labels in a fixed order: levels 0, 1 and 5, then the A, B and C variants
 * only when the unit supports them. getLevel turns the selected index into a level code and
 * selectItem turns a group's level code back into an index. check tests a width against the
 * selected level and restores the last accepted index when the width fails.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.RaidGroup;

class RaidLevelCombo extends CComboBox{
	private DFUnit dfu;

	public RaidLevelCombo(DFUnit dfu){
		super();
		this.dfu = dfu;
	}

	public void initialize(){
		removeAllItems();
		addItem(DiskArrayUtility.getLabelStr("RAID_0"));
		addItem(DiskArrayUtility.getLabelStr("RAID_1"));
		addItem(DiskArrayUtility.getLabelStr("RAID_5"));
		if (dfu.isRaidASupport()) {
			addItem(DiskArrayUtility.getLabelStr("RAID_A_N"));
		}
		if (dfu.isRaidBSupport()) {
			addItem(DiskArrayUtility.getLabelStr("RAID_B_N"));
		}
		if (dfu.isRaidCSupport()) {
			addItem(DiskArrayUtility.getLabelStr("RAID_C_N"));
		}
		// Index 2 is the RAID 5 label, so it is the default, and a failing check right after
		// initialize falls back to it.
		setSelectedIndex(2);
		preSelectedIndex = 2;
	}

	public void selectItem(RaidGroup rg){
		// Level codes that match no branch, or whose variant is unsupported, keep this default of
		// index 2.
		int index = 2;

		if(rg.getLevel()==0){
			index = 0;
		}else if(rg.getLevel()==1){
			index = 1;
		}else if(rg.getLevel()==5){
			index = 2;
		}else if(rg.getLevel()==129){
			if (dfu.isRaidASupport()) {
				index = 3;
			}
		}else if(rg.getLevel()==128){
			if (dfu.isRaidBSupport()) {
				index = 4;
			}
		}else if (rg.getLevel()==193){
			if (dfu.isRaidCSupport()) {
				index = 5;
			}
		}
		setSelectedIndex(index);
	}

	public int getLevel(){
		// Stays -1 when nothing is selected or the index is above 5.
		int level = -1; 

		if(getSelectedIndex()==0){
			level = 0; 
		}else if(getSelectedIndex()==1){
			level = 1; 
		}else if(getSelectedIndex()==2){
			level = 5; 
		}else if(getSelectedIndex()==3){
			level = 129; 
		}else if(getSelectedIndex()==4){
			level = 128; 
		}else if(getSelectedIndex()==5){
			level = 193; 
		}

		return level; 
	}

	/**
	 * Last index that passed check; check restores it on failure.
	 */
	private int preSelectedIndex = 0;
	public boolean check(int width){
		// A width of 0 always passes and leaves preSelectedIndex unchanged.
		if (width == 0) return true;

		boolean err = false;
		int level = getLevel();
		switch(level){
		case 0 :
			err = (width < 2) ;
			break;

		case 1 :
			// For example, width 3 at level 1 gives 3 % 2 = 1, an error, so the selection reverts.
			err = (width % 2 != 0) ;
			break;

		case 5 :
			err = (width < 3) ;
			break;
		case 129 :
			// For example, 6 passes and 2 fails; any other level code sets no error.
			err = !((width % 2 == 0) && (width >= 4));
		default:
			break;
		}
		if (err) {
			setSelectedIndex(preSelectedIndex);
		} else {
			preSelectedIndex = getSelectedIndex();
		}
		return !err;
	}
}
