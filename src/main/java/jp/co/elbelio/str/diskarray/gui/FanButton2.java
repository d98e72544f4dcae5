/*
 * Unlabelled fan button that opens a FanPropertyPanel2, passing the DFUnit to it.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.DFUnit;

public class FanButton2 extends PropertyPartsButton {

	public FanButton2(DFUnit dfu, int number){
		super(dfu, "", number);
	}

	public String getIconBaseName(){
		return "FAN2";
	}

	public PropertyPartsPanel getPropertyPartsPanel(Frame frame){
		return new FanPropertyPanel2(frame, getNumber(), getStatus(), dfu);
	}

	protected int regetStatus(){
		int[] fanstatus = ucond.getFanStatus();
		int number = getNumber();
		// An out-of-range number gives status 0, but unlike FanButton the button's visibility is
		// left as it is.
		return number<fanstatus.length ? fanstatus[number] : 0;
	}

}
