/*
 * Wraps a controller list panel and passes reset, selection lookup and clearing straight to it.
 * Selection changes refresh the frame menu, a double-click asks the unit panel to select the
 * matching tree item, and no popup menu is ever shown.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.JPanel;

public class ArrayUnitHostGroupsPanel extends ArrayUnitContentPanel implements ArrayUnitListPanelListener {

	public ArrayUnitHostGroupsPanel(ArrayUnitPanelBase arrayUnitPanel) {
		super(arrayUnitPanel);
	}

	/** コントローラパネル */ private ArrayUnitListControllerPanel ctlPanel;

	public void layoutInit() {

		// コントローラパネル取得
		ctlPanel = new ArrayUnitListControllerPanel(dfUnit);
		
		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(ctlPanel, BorderLayout.CENTER);

		// Registering here routes the list's selection and double-click events to the methods
		// below.
		ctlPanel.setListPanelListener(this);
	}

	public void reset() {
		ctlPanel.reset();
	}

	public DFViewObj getSelectedObject() {
		return ctlPanel.getSelectedObject();
	}

	public void clearSelection() {
		ctlPanel.clearSelection();
	}

	public void showingPopupMenu(JPanel source, Point p, DFViewObj obj) {
	}

	public void listItemSelectChanged(JPanel source) {
		arrayUnitPanel.getUnitDetailFrame().refreshMenu();
	}

	public void listItemDoubleClicked(JPanel source) {
		arrayUnitPanel.selectTreeItem(getSelectedObject());
	}

	public void listFocused(JPanel source) {
	}
}
