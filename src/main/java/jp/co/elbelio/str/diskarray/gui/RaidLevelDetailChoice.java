/*
 * Combo of width presets for one RAID level, each shown as a data-plus-parity name such as
 * "4D+1P". Entry 0 is always the manual entry, with width -1. create chooses the subclass from the
 * unit type, model and revision, then fills it for level 5. initialize(level) builds items through
 * the level-specific initializer and then loads their names into the combo. setWidthDepth turns a
 * total size and the selected width into width and depth text, or rejects the selection.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

public class RaidLevelDetailChoice extends CComboBox{
	protected int level;
	protected RaidLevelItem[] items;
	
	protected RaidLevelDetailChoice(){
		super();
	}
	
	/**
	 * DF500: the 500L model gets the 12-drive list and revision "0503" gets the 16-drive list.
	 * DF600: the 600S model gets 14 drives and the rest get 16. Every other case uses the short
	 * fixed lists of this class.
	 */
	public static RaidLevelDetailChoice create(DFUnit dfu){
		RaidLevelDetailChoice r = null;

		if(dfu.getDFType()==DFUnit.DF500){
			if (dfu.is500L()) {
				r = new RaidLevelDetailChoiceX5X3(12);
			} else if (dfu.checkRevision("0503")) {
				r = new RaidLevelDetailChoiceX5X3();
			} else {
				r = new RaidLevelDetailChoice();
			}
		}else if(dfu.getDFType()==DFUnit.DF600){
			if (dfu.is600S()) {
				r = new RaidLevelDetailChoiseDF600(14);
			} else {
				r = new RaidLevelDetailChoiseDF600();
			}
		}else{
			r = new RaidLevelDetailChoice();
		}
		r.initialize(5);
		return r;
	}

	public void initialize(int level){
		removeAllItems();
	
		this.level = level;

		switch(level){
		case 0 :
			initialize0();
			break;
		case 1 :
			initialize1();
			break;
		case 5 :
			initialize5();
			break;
		case 129 :
			initializeA();
			break;
	    default :
	    	// An unknown level leaves the combo empty and items as they were, but level still
	    	// holds the new value.
	    	return;
		}
		
		if(getModel().getSize()>0){
			removeAllItems();
		}

		int j = 0;
		// Outside English mode, the manual entry is fitted to length 7 and the others to 12. In
		// English mode j is 0, so every entry uses 12.
		if(!ConmanMode.isEnglishMode()){
			addItem(StringTools.fitLength(items[0].getName(),7,3));
			j = 1;
		}
		for(int i=j;i<items.length;i++){
			addItem(StringTools.fitLength(items[i].getName(),12,3));
		}
		preSelectedIndex = 0;
	}

	public void initialize0(){
		items = new RaidLevelItem[2];
		items[0]=RaidLevelItem.create(0,-1);
		items[1]=RaidLevelItem.create(0,5);
	}

	public void initialize1(){
		items = new RaidLevelItem[2];
		items[0]=RaidLevelItem.create(1,-1);
		items[1]=RaidLevelItem.create(1,2);
	}	

	public void initialize5(){
		items = new RaidLevelItem[4];
		items[0]=RaidLevelItem.create(5,-1);
		items[1]=RaidLevelItem.create(5,3);
		items[2]=RaidLevelItem.create(5,4);
		items[3]=RaidLevelItem.create(5,5);
	}

	public void initializeA(){
		items = new RaidLevelItem[2];
		items[0]=RaidLevelItem.create(129,-1);
		items[1]=RaidLevelItem.create(129,4);

	}

	public void initialize(RaidGroup rg){
		initialize(rg.getLevel());
		int width = rg.getWidth();
		// Bounded by both the items and the combo size. When no preset matches the group's width,
		// the selection left by initialize stays.
		for(int i=0;i<items.length && i<getModel().getSize();i++){
			if(width == items[i].getWidth()){
				setSelectedIndex(i);
			}
		}
	}

	private int preSelectedIndex = 0;
	public boolean setWidthDepth(int sz, JTextField width, JTextField depth){

		int index = getSelectedIndex();
		// Index -1 means nothing is selected; the method accepts it and records it.
		if(index==-1){
			preSelectedIndex = index;
			return true;
		}

		int w = items[index].getWidth();
		// The manual entry (width -1) accepts without touching the text fields.
		if(w<0){
			preSelectedIndex = index;
			return true;
		}

		// size divides evenly by the selected width: fill in width and depth
		if((sz%w)==0){
			width.setText("" + StringTools.toNumberString(w,2));
			// For example, sz 20 with w 5 gives depth 4. With sz 21, 21 % 5 = 1, so the branch
			// below restores the previous index and returns false.
			int d = sz/w;
			depth.setText("" + StringTools.toNumberString(d,2));
			preSelectedIndex = index;
			return true;
		}else{
			setSelectedIndex(preSelectedIndex);
			return false;
		}
	}
}
