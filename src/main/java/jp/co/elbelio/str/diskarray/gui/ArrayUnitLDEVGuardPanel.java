/*
 * Shows an LDEV Guard list under a dark title bar and acts as that list's listener. Reset,
 * selection lookup and clearing go straight to the list panel. Selection changes refresh the
 * detail frame's menu, and popups are built by the clicked object.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class ArrayUnitLDEVGuardPanel extends ArrayUnitContentPanel implements ArrayUnitListPanelListener {

	public ArrayUnitLDEVGuardPanel(ArrayUnitPanelBase arrayUnitPanel) {
		super(arrayUnitPanel);
	}

	/** LDEV Guardリストパネル */ private ArrayUnitListLDEVGuardPanel lgPanel;

	public void layoutInit() {

		// LDEV Guardリストパネル取得
		lgPanel = new ArrayUnitListLDEVGuardPanel(dfUnit);
		
		// パネルのレイアウト定義
		JPanel p = new JPanel(new BorderLayout());
		JLabel title = new CLabel("LDEV Guard");
		title.setForeground(Color.white);
		p.add(title, BorderLayout.CENTER);
		p.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);

		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(p, BorderLayout.NORTH);
		add(lgPanel, BorderLayout.CENTER);

		lgPanel.setListPanelListener(this);
	}

	public void reset() {
		lgPanel.reset();
	}

	/**
	 * A null obj shows nothing. Otherwise the object builds a popup for the frame, the unit and
	 * the current mode, and the popup opens at the click point in source's coordinates.
	 */
	public void showingPopupMenu(JPanel source, Point p, DFViewObj obj) {
		if (null == obj) {
			return;
		}
		JPopupMenu popup = obj.getPopupMenu(arrayUnitPanel.getUnitDetailFrame(), dfUnit, arrayUnitPanel.getUnitDetailFrame().getConmanMode());
		popup.show(source, p.x, p.y);
	}

	public void listItemSelectChanged(JPanel source) {
		arrayUnitPanel.getUnitDetailFrame().refreshMenu();
	}

	public void clearSelection() {
		lgPanel.clearSelection();
	}

	public void listItemDoubleClicked(JPanel source) {
	}

	public void listFocused(JPanel source) {
	}

	public DFViewObj getSelectedObject() {
		Object me = null;
		return lgPanel.getSelectedObject();
	}
}
