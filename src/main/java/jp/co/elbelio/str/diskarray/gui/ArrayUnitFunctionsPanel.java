/*
 * Lists the unit's functions under a header from the ARRAY_UNIT_FUNCTIONS label. A selection
 * change refreshes the detail frame's menu, and a double-click selects the chosen item in the
 * owner's tree; focus and popup requests are ignored.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class ArrayUnitFunctionsPanel  extends ArrayUnitContentPanel
	implements ArrayUnitListPanelListener{

	private ArrayUnitListFunctionsPanel functionsPanel;

	/**
	 * Takes ArrayUnitPanel rather than the base type the other views accept, so this view can only
	 * be built for that owner.
	 */
	public ArrayUnitFunctionsPanel(ArrayUnitPanel arrayUnitPanel) {
		super(arrayUnitPanel);
	}

	@Override
	public void layoutInit(){

		functionsPanel = new ArrayUnitListFunctionsPanel(dfUnit);
		JPanel titlePanel = new JPanel(new BorderLayout());
		JLabel titleLabel = new CLabel(DiskArrayUtility.getLabelStr("ARRAY_UNIT_FUNCTIONS"));
		titleLabel.setForeground(Color.white);
		titlePanel.add(titleLabel, BorderLayout.CENTER);
		titlePanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);

		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(titlePanel, BorderLayout.NORTH);
		add(functionsPanel, BorderLayout.CENTER);

		functionsPanel.setListPanelListener(this);
	}

	@Override
	public void reset(){
		functionsPanel.reset();
	}

	@Override
	public DFViewObj getSelectedObject(){
		return functionsPanel.getSelectedObject();
	}

	@Override
	public void clearSelection(){
		functionsPanel.clearSelection();
	}

	@Override
	public void listItemSelectChanged(JPanel listPanel) {
		// The frame's menu is rebuilt on each selection change, so it reflects the item now
		// selected.
		arrayUnitPanel.getUnitDetailFrame().refreshMenu();
	}

	@Override
	public void listFocused(JPanel listPanel) {
	}

	@Override
	public void showingPopupMenu(JPanel listPanel, Point pos, DFViewObj objItem) {
	}

	@Override
	public void listItemDoubleClicked(JPanel listPanel) {
		// Uses the list's current selection rather than the listPanel argument.
		this.arrayUnitPanel.selectTreeItem(getSelectedObject());
	}
}
