/*
 * WWN list for one host group, filling the panel; reset passes the controller, port and host group
 * numbers. A selection change refreshes the detail frame's menu, while focus and popup requests
 * are ignored and double-clicks fall to the base no-op.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.JPanel;

public class ArrayUnitHGWWNPanel extends ArrayUnitContentPanel
	implements ArrayUnitListPanelListener{

	private ArrayUnitListWWNPanel wwnPanel;

	public ArrayUnitHGWWNPanel(ArrayUnitPanelBase arrayUnitPanel){
		super(arrayUnitPanel);
	}

	@Override
	public void layoutInit(){

		wwnPanel = new ArrayUnitListWWNPanel(dfUnit);

		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(wwnPanel, BorderLayout.CENTER);

		wwnPanel.setListPanelListener(this);
	}

	public void reset(int selectedControllerNo, int selectedPortNo, int selectedHgNo){
		// The three numbers are passed on in the same order they were received.
		wwnPanel.reset(selectedControllerNo, selectedPortNo, selectedHgNo);
	}

	@Override
	public DFViewObj getSelectedObject(){
		return wwnPanel.getSelectedObject();
	}

	@Override
	public void clearSelection(){
		wwnPanel.clearSelection();
	}

	@Override
	public void listItemSelectChanged(JPanel listPanel) {
		// The frame's menu is rebuilt on each selection change, so it reflects the WWN now
		// selected.
		arrayUnitPanel.getUnitDetailFrame().refreshMenu();
	}

	@Override
	public void listFocused(JPanel listPanel) {
	}

	@Override
	public void showingPopupMenu(JPanel listPanel, Point pos, DFViewObj objItem) {
	}
}
