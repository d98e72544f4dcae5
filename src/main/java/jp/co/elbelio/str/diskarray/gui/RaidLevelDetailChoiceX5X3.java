/*
 * Width presets generated from a drive count (16 by default, 12 from create). Level 0 offers
 * widths 2 to driveNum, level 1 only 2, level 5 widths 3 to driveNum, and level 129 even widths 4
 * to driveNum. Each list starts with the manual entry.
 */
package jp.co.elbelio.str.diskarray.gui;

class RaidLevelDetailChoiceX5X3 extends RaidLevelDetailChoice{
	
	protected int driveNum;

	public RaidLevelDetailChoiceX5X3() {
		this(16);
	}
	public RaidLevelDetailChoiceX5X3(int driveNum) {
		this.driveNum = driveNum;
	}

	/**
	 * Also assigns items and puts the manual entry at index 0; callers fill slots 1 to length-1.
	 */
	protected RaidLevelItem[] createRaidLevelItem(int level, int length) {
		items = new RaidLevelItem[length];
		items[0]=RaidLevelItem.create(level,-1);
		return items;
	}

	public void initialize0(){
		items = createRaidLevelItem(0, driveNum);
		for(int i=1;i<items.length;i++){
			items[i]=RaidLevelItem.create(0,i+1);
		}
	}

	public void initialize1(){
		items = createRaidLevelItem(1, 2);
		items[1]=RaidLevelItem.create(1,2);
	}	

	public void initialize5(){
		items = createRaidLevelItem(5, driveNum - 1);
		for(int i=1;i<items.length;i++){
			items[i]=RaidLevelItem.create(5,i+2);
		}
	}

	public void initializeA(){
		items = createRaidLevelItem(129, driveNum / 2);
		for(int i=1;i<items.length;i++){
			// For driveNum 12: length 6, so the widths are 4, 6, 8, 10 and 12.
			items[i]=RaidLevelItem.create(129,(i+1)*2);
		}
	}
}
