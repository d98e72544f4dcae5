/*
 * Port view whose layout depends on the port. It always lists host groups, and when host group
 * security is on it also shows a titled list of logged-in WWNs below them. layoutInit only creates
 * the two lists and wires their events; nothing is placed until reset calls relayout. The two
 * lists act as one selection: focusing one clears the other, getSelectedObject prefers the host
 * group list, and only a host group double-click selects an item in the owner's tree.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class ArrayUnitHGPortPanel extends ArrayUnitContentPanel
	implements ArrayUnitListPanelListener{

	private ArrayUnitListHGPanel hgPanel;
	private ArrayUnitListLoginedWWNPanel wwnPanel;

	public ArrayUnitHGPortPanel(ArrayUnitPanelBase arrayUnitPanel){
		super(arrayUnitPanel);
	}

	@Override
	public void layoutInit(){

		// No children are added here, so the panel stays empty until the first reset.
		setLayout(new GridBagLayout());
		setBackground(Color.white);

		hgPanel = new ArrayUnitListHGPanel(dfUnit);
		wwnPanel = new ArrayUnitListLoginedWWNPanel(dfUnit);

		hgPanel.setListPanelListener(this);
		wwnPanel.setListPanelListener(this);
	}

	public void reset(int selectedControllerNo, int selectedPortNo){
		// The layout is rebuilt on every reset because the security check is made per controller
		// and port.
		relayout(selectedControllerNo, selectedPortNo);
	}

	/**
	 * With host group security on the port, the host group list gets 40% of the extra height and
	 * the titled logged-in WWN list gets 60%. Otherwise the host group list fills the panel, and
	 * the WWN list is neither shown nor reset, only its selection is cleared.
	 */
	public void relayout(int selectedControllerNo, int selectedPortNo){

		boolean isHgSecurityPort = dfUnit.isEnableHGSecurity(selectedControllerNo, selectedPortNo);
		// Drops the previous layout, including the titled wrapper that getTitledPanel creates anew
		// on each call, so wrappers do not pile up across resets.
		removeAll();
		if(isHgSecurityPort){
			add(hgPanel,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.4, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
			add(getTitledPanel(
					wwnPanel, DiskArrayUtility.getLabelStr("HGWWN_WWN_LOGINED"), null),
					new GridBagConstraints(0, 1, 1, 1, 1.0, 0.6, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
			hgPanel.reset(selectedControllerNo, selectedPortNo);
			wwnPanel.reset(selectedControllerNo, selectedPortNo);
		}else{
			add(hgPanel,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
			// The hidden WWN list has its selection cleared, so getSelectedObject cannot fall back
			// to a WWN the user no longer sees.
			wwnPanel.clearSelection();
			hgPanel.reset(selectedControllerNo, selectedPortNo);
		}

	}

	@Override
	public DFViewObj getSelectedObject(){
		DFViewObj rc = null;
		rc = hgPanel.getSelectedObject();
		// The WWN list is consulted only when the host group list has no selection. If both held
		// one the host group item would win, but listFocused clears the other list whenever one
		// gains focus.
		if ( rc == null ) {
			rc = wwnPanel.getSelectedObject();
		}
		return rc;
	}

	@Override
	public void clearSelection(){
		hgPanel.clearSelection();
		wwnPanel.clearSelection();
	}

	@Override
	public void listItemSelectChanged(JPanel listPanel) {
		arrayUnitPanel.getUnitDetailFrame().refreshMenu();
	}

	@Override
	public void listFocused(JPanel listPanel) {
		if (listPanel instanceof ArrayUnitListHGPanel) {
			wwnPanel.clearSelection();
		}
		else if (listPanel instanceof ArrayUnitListLoginedWWNPanel) {
			hgPanel.clearSelection();
		}
	}

	@Override
	public void showingPopupMenu(JPanel listPanel, Point pos, DFViewObj objItem) {
		if ( objItem == null ) {
			return;
		}

		objItem.getPopupMenu(
				arrayUnitPanel.getUnitDetailFrame(),
				this.dfUnit,
				arrayUnitPanel.getUnitDetailFrame().getConmanMode()).show(listPanel, pos.x, pos.y);
	}

	@Override
	public void listItemDoubleClicked(JPanel listPanel) {
		// A double-click in the WWN list does nothing; only host group items are selected in the
		// tree.
		if ( listPanel instanceof ArrayUnitListHGPanel ) {
			this.arrayUnitPanel.selectTreeItem(getSelectedObject());
		}
	}
}
