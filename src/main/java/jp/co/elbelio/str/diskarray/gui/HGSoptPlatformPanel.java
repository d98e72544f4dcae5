/*
 * Offers a platform drop-down filled from the unit's host group parameter list and keeps the
 * alternate path panel in step with the chosen platform. Each reset refills the list, selects the
 * platform stored in the option copy and resets the alternate path panel once. Later user choices
 * reset that panel again, using the current controller, port and host group read from the view
 * object.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.HGOptionInfo;
import jp.co.elbelio.str.diskarray.HGParameterID;
import jp.co.elbelio.str.diskarray.HGParameterList;
import jp.co.elbelio.str.diskarray.PlatformInfo;

public class HGSoptPlatformPanel extends JPanel implements ItemListener {
	protected JComboBox optionChooser;

	protected DFUnit dfUnit;
	protected DFViewObjHGOption dfViewObj;
	protected HGSoptAlternatePathPanel altPathPanel;

	protected HGParameterList paramList;
	protected HGParameterID paramID;
	protected HGOptionInfo hginfocopy;
	/**
	 * Holds platform IDs in combo order, filled by reset, so combo index i maps to setValues[i].
	 */
	protected int[] setValues;

	public HGSoptPlatformPanel(DFUnit dfu, DFViewObjHGOption viewObj, HGOptionInfo hg,
			HGSoptAlternatePathPanel aP) {
		this.dfUnit = dfu;
		this.dfViewObj = viewObj;
		this.altPathPanel = aP;
		paramList = dfu.getAllInfo().getHGParameterList();
		paramID = dfu.getHGParameterID();
		hginfocopy = hg;
		this.setValues = new int[20];
		layoutInit();
	}

	public void layoutInit() {
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));
		optionChooser = new CComboBox();
		optionChooser.addItemListener(this);
		add(optionChooser);
	}
	
	public PlatformInfo getSelectedPlatformInfo() {
		return paramList.getPlatformInfo(getSelectedIndex());
	}

	public int getSelectedIndex() {
		return optionChooser.getSelectedIndex();
	}

	/**
	 * Returns the platform ID rather than the label of the current choice; for example, if entry 2
	 * was added for ID 7, selecting it returns 7.
	 */
	public int getSelectedItem() {
		int index = optionChooser.getSelectedIndex();
		return setValues[index];
	}
	
	
	public void setSelectedItem(int platformID) {
		boolean flag = false;
		for (int i = 0; i < paramList.getPlatformCount(); i++) {
			if (platformID == paramList.getPlatformInfo(i).getPlatformID()) {
				optionChooser.setSelectedIndex(i);
				flag = true;
				break;
			}
		}
		// unknown platform: fall back to the last entry
		if (flag == false) {
			optionChooser.setSelectedIndex(optionChooser.getItemCount() - 1);
		}
	}
	
	public void reset(int ctl, int port, int HGNo, boolean newItemFlag) {
		// The listener is removed while items are rebuilt and selected, so these changes don't
		// fire itemStateChanged. The alternate path panel is then reset just once below, with the
		// caller's newItemFlag instead of true.
		this.optionChooser.removeItemListener(this);
		optionChooser.setEnabled(true);
		optionChooser.removeAllItems();
		for (int i = 0; i < paramList.getPlatformCount(); i++) {
			int platformID = paramList.getPlatformInfo(i).getPlatformID();
			// Applet boot shows the Unicode form of each platform name.
			if(ConmanCommon.isAppletBoot()) {
				optionChooser.addItem(this.paramID.platformID2NameUnicode(platformID));
			}else {
				optionChooser.addItem(this.paramID.platformID2Name(platformID));
			}
			setValues[i] = platformID;
		}
		optionChooser.revalidate();
		optionChooser.repaint();
		setSelectedItem(this.hginfocopy.getPlatformId());
		optionChooser.addItemListener(this);
		altPathPanel.reset(ctl, port, HGNo, getSelectedIndex(), newItemFlag);
	}
	

	/**
	 * A change made by the user always resets the alternate path panel with newItemFlag true.
	 */
	public void itemStateChanged(ItemEvent e) {
		int ctl = dfViewObj.getCtlNo();
        int port = dfViewObj.getPortNo();
        int HGNo = dfViewObj.getHGNo();
		altPathPanel.reset(ctl, port, HGNo, getSelectedIndex(), true);
	}
}
