/*
 * Shows the unit's list under a header with the unit's name and passes reset, selection and
 * clearing calls to that list. Of the list events, only a double-click acts: it asks the owning
 * panel to select the chosen item in its tree.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ArrayUnitDFUnitPanel extends ArrayUnitContentPanel
	implements ArrayUnitListPanelListener{

	private ArrayUnitListDFUnitPanel listPanel;

	public ArrayUnitDFUnitPanel(ArrayUnitPanelBase arrayUnitPanel) {
		super(arrayUnitPanel);
	}

	@Override
	public void layoutInit(){

		listPanel = new ArrayUnitListDFUnitPanel(dfUnit);

		JPanel titlePanel = new JPanel(new BorderLayout());
		JLabel label = new CLabel(dfUnit.getName());
		label.setForeground(Color.white);
		titlePanel.add(label, BorderLayout.CENTER);
		titlePanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(titlePanel, BorderLayout.NORTH);
		add(listPanel, BorderLayout.CENTER);

		// Registered once the panel is built, so the list's events reach the callbacks below.
		listPanel.setListPanelListener(this);
	}

	@Override
	public void reset(){
		listPanel.reset();
	}

	@Override
	public DFViewObj getSelectedObject(){
		return listPanel.getSelectedObject();
	}

	@Override
	public void clearSelection(){
		listPanel.clearSelection();
	}

	@Override
	public void listItemSelectChanged(JPanel listPanel) {
	}

	@Override
	public void listFocused(JPanel listPanel) {
	}

	@Override
	public void listItemDoubleClicked(JPanel listPanel) {
		// Reads the selection from the field list, not from the listPanel argument.
		this.arrayUnitPanel.selectTreeItem(getSelectedObject());
	}

	@Override
	public void showingPopupMenu(JPanel listPanel, Point pos, DFViewObj objItem) {
	}
}
