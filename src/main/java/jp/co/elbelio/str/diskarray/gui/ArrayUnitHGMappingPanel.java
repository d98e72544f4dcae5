/*
 * Mapping list for one host group, addressed by the controller, port and host group numbers given
 * to reset. A selection change refreshes the detail frame's menu, and focus and popup requests do
 * nothing. listItemDoubleClicked is not overridden, so the base no-op applies.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.JPanel;

public class ArrayUnitHGMappingPanel extends ArrayUnitContentPanel
	implements ArrayUnitListPanelListener{

	private ArrayUnitListMappingPanel mappingPanel;

	public ArrayUnitHGMappingPanel(ArrayUnitPanelBase arrayUnitPanel){
		super(arrayUnitPanel);
	}

	@Override
	public void layoutInit(){

		mappingPanel = new ArrayUnitListMappingPanel(dfUnit);

		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(mappingPanel, BorderLayout.CENTER);

		mappingPanel.setListPanelListener(this);

	}

	public void reset(int selectedControllerNo, int selectedPortNo, int selectedHGNo){
		// The three numbers are passed on in the same order they were received.
		mappingPanel.reset(selectedControllerNo, selectedPortNo, selectedHGNo);
	}

	@Override
	public DFViewObj getSelectedObject(){
		return mappingPanel.getSelectedObject();
	}

	@Override
	public void clearSelection(){
		mappingPanel.clearSelection();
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
	}
}
