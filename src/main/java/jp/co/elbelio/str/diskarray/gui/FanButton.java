/*
 * Property button for one fan, labelled with the localized FAN text plus its number, that opens a
 * FanPropertyPanel.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class FanButton extends PropertyPartsButton {

		public FanButton(DFUnit dfu, int number){
			super(dfu,
				DiskArrayUtility.getLabelStr( "FAN" ) + " " + number,
				number);
		}

	public String getIconBaseName(){
		return "FAN";
	}

	public PropertyPartsPanel getPropertyPartsPanel(Frame frame){
		return new FanPropertyPanel(frame, getNumber(), getStatus());
	}

	protected int regetStatus(){
		int[] fanstatus = ucond.getFanStatus();
		int number = getNumber();
		// A number past the end of the status array gives status 0 and hides the button; for
		// example, fan 3 with a three-entry array.
		int ret = number<fanstatus.length ? fanstatus[number] : 0;
		setVisible(number<fanstatus.length);
		return ret;
	}

}
