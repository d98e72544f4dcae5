/*
 * A preset that pairs a level code with a width and a display name built from the subclass's
 * parity count. Widths of 0 or less get the manual label. create maps a level code to its subclass
 * and returns null for any other code.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

abstract class RaidLevelItem{
	private int level;
	protected int width;
	private String name;

	protected RaidLevelItem(int level, int width){
		this.level = level;
		this.width = width;

		if(width>0){
			// width is assigned above because subclasses compute parity from it. For example,
			// level 5 with width 5 gives pn 1, so the name is "4D+1P".
			int pn = getParityNumber();
			name = "" + (width - pn) + "D";
			if(pn>0){
				name += "+" + pn + "P";
			}
		}else{
			name = DiskArrayUtility.getLabelStr("MANUAL_RG");
		}
	}

	public static RaidLevelItem create(int level, int width){

		RaidLevelItem r = null;
		switch(level){
		case 129 :
			r = new RaidLevelItemA(width);
			break;
		case 0 :
			r = new RaidLevelItem0(width);
			break;
		case 1 :
			r = new RaidLevelItem1(width);
			break;
		case 5 :
			r = new RaidLevelItem5(width);
			break;
		}
		return r;
	}

	public String getName(){
		return name;
	}

	abstract public String getLevelName();

	abstract public int getParityNumber();

	public int getWidth(){
		return width;
	}
}
