/*
 * Drive list view under a header from the COMPONENT_DRIVE label, and reset takes the drive object
 * to select. Selecting a drive makes the owner highlight it, and any other selection clears the
 * highlight. A popup request shows the item's own menu, built for the detail frame, the unit and
 * the frame's current mode.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class ArrayUnitDrivePanel extends ArrayUnitContentPanel
	implements ArrayUnitListPanelListener{

	private ArrayUnitListDrivePanel listPanel;

	public ArrayUnitDrivePanel(ArrayUnitPanelBase arrayUnitPanel){
		super(arrayUnitPanel);
	}

	@Override
	public void layoutInit(){

		listPanel = new ArrayUnitListDrivePanel(dfUnit);
		JPanel titlePanel = new JPanel(new BorderLayout());
		JLabel label = new CLabel(DiskArrayUtility.getLabelStr("COMPONENT_DRIVE"));
		label.setForeground(Color.white);
		titlePanel.add(label, BorderLayout.CENTER);
		titlePanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		setLayout(new BorderLayout());

		setBackground(Color.white);

		add(titlePanel, BorderLayout.NORTH);

		add(listPanel, BorderLayout.CENTER);
		listPanel.setListPanelListener(this);
	}

	public void reset(DFViewObjDrive selectedObj){
		listPanel.reset(selectedObj);
	}

	@Override
	public void clearSelection() {
		listPanel.clearSelection();

	}
	@Override
	public void showingPopupMenu(JPanel listPanel, Point pos, DFViewObj objItem)
	{
		// A null item shows no menu, so getPopupMenu is never called on null.
		if ( objItem == null ) {
			return;
		}

		// The menu appears over the listPanel argument, which hides the field of the same name, at
		// pos in that panel's coordinates.
		objItem.getPopupMenu(
				arrayUnitPanel.getUnitDetailFrame(),
				this.dfUnit,
				arrayUnitPanel.getUnitDetailFrame().getConmanMode()).show(listPanel, pos.x, pos.y);


	}

	@Override
	public void listItemDoubleClicked(JPanel listPanel) {
	}

	@Override
	public void listFocused(JPanel listPanel) {
	}

	@Override
	public DFViewObj getSelectedObject(){
		return listPanel.getSelectedObject();
	}

	@Override
	public void listItemSelectChanged(JPanel listPanel) {
		// A null selection or a non-drive item fails instanceof and takes the clear branch.
		if(getSelectedObject() instanceof DFViewObjDrive){
			DFViewObjDrive dfViewObjDrive = (DFViewObjDrive) getSelectedObject();
			this.arrayUnitPanel.hilightDrive(dfViewObjDrive);
		}else{
			this.arrayUnitPanel.hilightDriveClear();
		}
	}
}
