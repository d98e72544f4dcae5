/*
 * Port list for one controller, filling the panel with no header; reset takes the controller
 * number. A selection change refreshes the detail frame's menu, a popup request shows the item's
 * own menu, and a double-click selects the item in the owner's tree.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.JPanel;

public class ArrayUnitHGControllerPanel extends ArrayUnitContentPanel
	implements ArrayUnitListPanelListener{

	private ArrayUnitListPortPanel portPanel;

	public ArrayUnitHGControllerPanel(ArrayUnitPanelBase arrayUnitPanel){
		super(arrayUnitPanel);
	}

	@Override
	public void layoutInit(){

		portPanel = new ArrayUnitListPortPanel(dfUnit);

		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(portPanel, BorderLayout.CENTER);

		portPanel.setListPanelListener(this);
	}

	public void reset(int selectedControllerNo){
		portPanel.reset(selectedControllerNo);
	}

	@Override
	public DFViewObj getSelectedObject(){
		return portPanel.getSelectedObject();
	}

	@Override
	public void clearSelection(){
		portPanel.clearSelection();
	}

	@Override
	public void listItemSelectChanged(JPanel listPanel) {
		arrayUnitPanel.getUnitDetailFrame().refreshMenu();
	}

	@Override
	public void listFocused(JPanel listPanel) {
	}

	@Override
	public void showingPopupMenu(JPanel listPanel, Point pos, DFViewObj objItem) {
		// A null item shows no menu, so getPopupMenu is never called on null.
		if ( objItem == null ) {
			return;
		}

		// The menu is built for the detail frame, the unit and the current mode, and is shown over
		// the listPanel argument at pos.
		objItem.getPopupMenu(
				arrayUnitPanel.getUnitDetailFrame(),
				this.dfUnit,
				arrayUnitPanel.getUnitDetailFrame().getConmanMode()).show(listPanel, pos.x, pos.y);
	}

	@Override
	public void listItemDoubleClicked(JPanel listPanel) {
		this.arrayUnitPanel.selectTreeItem(getSelectedObject());
	}
}
