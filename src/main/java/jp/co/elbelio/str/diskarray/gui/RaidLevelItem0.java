/*
 * Level 0 preset with no parity, so width 3 is named "3D".
 */
package jp.co.elbelio.str.diskarray.gui;

class RaidLevelItem0 extends RaidLevelItem{
	public RaidLevelItem0(int width){
		super(0,width);
	}

	public String getLevelName(){
		return "0";
	}

	public int getParityNumber(){
		return 0;
	}
}
