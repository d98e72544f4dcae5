/*
 * Enclosure list view: a header from the COMPONENT_ENC label sits above a list built from the
 * unit. reset passes the enclosure object to select, and clearSelection goes to the list. No
 * listener is attached, so list events are not handled here, and getSelectedObject keeps the base
 * null.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class ArrayUnitENCPanel extends ArrayUnitContentPanel{

	private ArrayUnitListENCPanel listPanel;

	public ArrayUnitENCPanel(ArrayUnitPanelBase arrayUnitPanel){
		super(arrayUnitPanel);
	}

	@Override
	public void layoutInit(){

		listPanel = new ArrayUnitListENCPanel(dfUnit);
		JPanel titlePanel = new JPanel(new BorderLayout());
		JLabel label = new CLabel(DiskArrayUtility.getLabelStr("COMPONENT_ENC"));
		label.setForeground(Color.white);
		titlePanel.add(label, BorderLayout.CENTER);
		titlePanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		setLayout(new BorderLayout());

		setBackground(Color.white);

		add(titlePanel, BorderLayout.NORTH);

		add(listPanel, BorderLayout.CENTER);
	}

	public void reset(DFViewObjENC selectedObj){
		listPanel.reset(selectedObj);
	}

	@Override
	public void clearSelection() {
		listPanel.clearSelection();

	}
}
