/*
 * Property list for one host group, filling the panel; reset passes the controller, port and host
 * group numbers. A selection change refreshes the detail frame's menu, a popup request shows the
 * item's own menu, and a double-click selects the item in the owner's tree.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.JPanel;

public class ArrayUnitHGPanel extends ArrayUnitContentPanel
	implements ArrayUnitListPanelListener{

	private ArrayUnitListPropertyPanel propertyPanel;

	public ArrayUnitHGPanel(ArrayUnitPanelBase arrayUnitPanel){
		super(arrayUnitPanel);
	}

	@Override
	public void layoutInit(){

		propertyPanel = new ArrayUnitListPropertyPanel(dfUnit);

		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(propertyPanel, BorderLayout.CENTER);

		propertyPanel.setListPanelListener(this);
	}

	public void reset(int selectedControllerNo, int selectedPortNo, int selectedHGNo){
		propertyPanel.reset(selectedControllerNo, selectedPortNo, selectedHGNo);
	}

	@Override
	public DFViewObj getSelectedObject(){
		return propertyPanel.getSelectedObject();
	}

	@Override
	public void clearSelection(){
		propertyPanel.clearSelection();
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
