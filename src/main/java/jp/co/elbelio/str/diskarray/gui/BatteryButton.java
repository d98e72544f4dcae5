/*
 * Property parts button for the unit's battery. It is labelled from the BATTERY resource and uses
 * icon base name "BT", and it opens a BatteryPropertyPanel that receives the button's number and
 * status.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

class BatteryButton extends PropertyPartsButton
{
    public BatteryButton(DFUnit dfu)
    {
	super(dfu, DiskArrayUtility.getLabelStr("BATTERY"), 0);
    }

    public String getIconBaseName()
    {
	return("BT");
    }

    public PropertyPartsPanel getPropertyPartsPanel(Frame parentFrm)
    {
	return(new BatteryPropertyPanel(parentFrm, getNumber(), getStatus()));
    }

    protected int regetStatus()
    {
	// Status comes from the first element of the battery status array in ucond.
	return(ucond.getBatteryStatus()[0]);
    }
}
