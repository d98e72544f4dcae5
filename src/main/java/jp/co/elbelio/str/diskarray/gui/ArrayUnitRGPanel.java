package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * List panel of the LUs belonging to an RG.
 */
public class ArrayUnitRGPanel extends ArrayUnitContentPanel implements ArrayUnitListPanelListener
{
	/**
	 * Creates the panel.
	 */
	public ArrayUnitRGPanel(ArrayUnitPanelBase base)
	{
		super(base);
	}

	/**
	 * LU lists that match each RG.
	 */
	private ArrayUnitListLUPanel luPanel;

	/**
	 * Initialise the panel.
	 */
	public void layoutInit()
	{
		// Create a list table
		luPanel = new ArrayUnitListLUPanel(dfUnit);

		// Set the title of the list panel
		JPanel luTitledPanel = new JPanel(new BorderLayout());
		// The title is drawn as white text on the dark component background colour.
		JLabel label = new CLabel(DiskArrayUtility.getLabelStr("ARRAY_UNIT_LUS"));
		label.setForeground(Color.white);
		luTitledPanel.add(label, BorderLayout.CENTER);
		luTitledPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);

		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(luTitledPanel, BorderLayout.NORTH);
		// The title bar stays at the top, and the LU list takes the rest of the panel.
		add(luPanel, BorderLayout.CENTER);

		// exchange the events of the list panel.
		luPanel.setListPanelListener(this);
	}

	/**
	 * This reset method is called when the panel is used after creation or when the panel status changes and should be reset.
	 * This method reset the entire panel.
	 * @param rgNo Correspondence RG No to which LU you belong
	 */
	public void reset(int rgNo)
	{
		// luPanel is created in layoutInit, so layoutInit must run before reset.
		luPanel.reset(rgNo);
	}

	/**
	 * Initialise the selection status of the list appearing on this panel.
	 */
	public void clearSelection()
	{
		luPanel.clearSelection();
	}

	/**
	 * Called when an item of the list is selected or deselected; refreshes the menu.
	 * @param whichPanel Panel in which items are selected or canceled.
	 */
	public void listItemSelectChanged(JPanel whichPanel)
	{
		// Only the menu is refreshed here. This panel does no drive highlighting.
		arrayUnitPanel.getUnitDetailFrame().refreshMenu();
	}

	/**
	 * Called when the list came into focus; nothing to do, as there is only one list.
	 * @param gotFocusPanel Panel newly obtained
	 */
	public void listFocused(JPanel gotFocusPanel)
	{
	}

	/**
	 * This is the method for popup menu display, which is called from several panels.
	 */
	public void showingPopupMenu(JPanel panel, Point point, DFViewObj dfViewObj)
	{
		if (null == dfViewObj)
		{
			// With no object under the pointer, no popup menu is shown.
			return;
		}

		dfViewObj.getPopupMenu(arrayUnitPanel.getUnitDetailFrame(), dfUnit, arrayUnitPanel.getUnitDetailFrame().getConmanMode()).show(panel, point.x, point.y);
	}

	/**
	 * Returns the object selected in the LU list.
	 * @return DFViewObj object that indicates the table selected or null
	 */
	public DFViewObj getSelectedObject()
	{
		return luPanel.getSelectedObject();
	}

	/**
	 * Change the selection state of the luList to the specified Lu number in the list.
	 * @param luNo Set LU to be selected
	 */
	public void setSelectLU(int luNo)
	{
		luPanel.selectLU(luNo);
	}

	/**
	 * Select all the lu list.
	 */
	public void selectAllLU()
	{
		luPanel.selectAllLU();
	}
}
