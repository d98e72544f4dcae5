/*
 * Level 5 preset with one parity drive, so width 4 gives "3D+1P".
 */
package jp.co.elbelio.str.diskarray.gui;

class RaidLevelItem5 extends RaidLevelItem{
	public RaidLevelItem5(int width){
		super(5,width);
	}

	public String getLevelName(){
		return "5";
	}
	
	public int getParityNumber(){
		return 1;
	}
}
