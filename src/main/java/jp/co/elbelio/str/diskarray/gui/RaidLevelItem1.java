/*
 * Level 1 preset counting half the width as parity: width 2 gives "1D+1P".
 */
package jp.co.elbelio.str.diskarray.gui;

class RaidLevelItem1 extends RaidLevelItem{
	public RaidLevelItem1(int width){
		super(1,width);
	}

	public String getLevelName(){
		return "1";
	}
	
	public int getParityNumber(){
		return width/2;
	}
}
