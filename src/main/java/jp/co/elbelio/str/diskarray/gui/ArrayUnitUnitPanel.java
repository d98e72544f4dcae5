/*
 * Builds the Unit sub-screen of the array unit category: a dark header label on top, with an
 * ArrayUnitListPartsPanel list filling the rest. Reset, selection queries and clearing are passed
 * straight to that list. The panel registers itself as the list's listener, so a double-click
 * moves the tree selection of the owning array unit panel, and the other list events are ignored.
 * layoutInit must run before reset, getSelectedObject or clearSelection, because listPanel is
 * created there.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * Array Unit カテゴリ Unit サブ画面
 */
public class ArrayUnitUnitPanel
    extends ArrayUnitContentPanel
    implements ArrayUnitListPanelListener
{
    private ArrayUnitListPartsPanel listPanel;

    public ArrayUnitUnitPanel(ArrayUnitPanelBase base)
    {
	super(base);
    }

    public void layoutInit()
    {
	// The list is built from the unit held by the base class.
	listPanel = new ArrayUnitListPartsPanel(dfUnit);

	JPanel topPanel = new JPanel(new BorderLayout());
	JLabel comLabel = new CLabel(DiskArrayUtility.getLabelStr("COMPONENT_UNIT"));
	comLabel.setForeground(Color.white);
	topPanel.add(comLabel, BorderLayout.CENTER);
	topPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
	
	setLayout(new BorderLayout());
	setBackground(Color.white);
	add(topPanel, BorderLayout.NORTH);
	add(listPanel, BorderLayout.CENTER);

	// Registered after the list is placed, so list events from then on reach the callbacks below.
	listPanel.setListPanelListener(this);
    }

    public void reset(DFViewObjUnit obj)
    {
	listPanel.reset(obj);
    }

    public DFViewObj getSelectedObject()
    {
	return(listPanel.getSelectedObject());
    }

    public void clearSelection()
    {
	listPanel.clearSelection();
    }
    
    // ArrayUnitListPanelListener implements
    public void listItemDoubleClicked(JPanel listPanel)
    {
	// Uses the list's current selection to select the matching item in the tree of the owning
	// panel.
	arrayUnitPanel.selectTreeItem(getSelectedObject());
    }

    public void listItemSelectChanged(JPanel listPanel)
    {}
    
    // ArrayUnitListPanelListener implements
    public void listFocused(JPanel listPanel)
    {}

    // ArrayUnitListPanelListener implements
    public void showingPopupMenu(JPanel listPanel, Point pos, DFViewObj obj)
    {}
}
