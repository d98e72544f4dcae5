package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.RaidGroup;

/**
 * Panel showing RAID groups and LUs. It is split into two parts above and below: the upper part
 * shows the RG list table and the lower part shows the LU list table.
 */
public class ArrayUnitRAIDGroupsPanel extends ArrayUnitContentPanel implements ArrayUnitListPanelListener
{
	/**
	 * Creates the panel.
	 */
	public ArrayUnitRAIDGroupsPanel(ArrayUnitPanel arrayUnit)
	{
		super(arrayUnit);
	}

	/**
	 * List RG list table.
	 */
	private ArrayUnitListRGPanel rgPanel;
	/**
	 * Lu list table at the bottom.
	 */
	private ArrayUnitListLUPanel luPanel;

	/**
	 * The panel initialization method.
	 */
	public void layoutInit()
	{
		setLayout(new GridBagLayout());
        setBackground(Color.white);

		// create list tables
		rgPanel = new ArrayUnitListRGPanel(dfUnit);
		// Both list panels exist only after layoutInit. reset, clearSelection and the select
		// methods need layoutInit to have run first.
		luPanel = new ArrayUnitListLUPanel(dfUnit);

		// set layout
		setLayout(new GridBagLayout());

		// set split pane
		JSplitPane hsp = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		add(hsp, new GridBagConstraints(	GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
											1, 1, 1.0, 1.0,
											GridBagConstraints.CENTER, GridBagConstraints.BOTH,
											new Insets(0, 0, 0, 0), 0, 0));

		hsp.setTopComponent(getTitledPanel(rgPanel, DiskArrayUtility.getLabelStr("ARRAY_UNIT_RGS"), null));
		hsp.setBottomComponent(getTitledPanel(luPanel, DiskArrayUtility.getLabelStr("ARRAY_UNIT_LUS"), null));
		// The divider starts 250 pixels from the top, giving the RG list the upper area.
		hsp.setDividerLocation(250);
		hsp.setContinuousLayout(true);

		// exchange the events of the list panel.
		rgPanel.setListPanelListener(this);
		// Both lists report to this panel, so focusing one list can clear the selection in the
		// other.
		luPanel.setListPanelListener(this);
	}

	/**
	 * This reset method is called when the panel is used after creation or when the panel status changes and should be reset.
	 * This method reset the entire panel.
	 */
	public void reset()
	{
		rgPanel.reset();
		// -1 is passed here, where ArrayUnitRGPanel passes an RG number.
		luPanel.reset(-1);
	}

	/**
	 * Initialise the selection status of the list appearing on this panel.
	 */
	public void clearSelection()
	{
		rgPanel.clearSelection();
		luPanel.clearSelection();
	}

	/**
	 * Called when an item of a list is selected or deselected. Refreshes the menu and highlights
	 * the drives of the RAID groups belonging to the selected RG or LUs.
	 * @param whichPanel Panel in which items are selected or canceled.
	 */
	public void listItemSelectChanged(JPanel whichPanel)
	{
		arrayUnitPanel.getUnitDetailFrame().refreshMenu();
		// hilight drives about selected RG
		RaidGroup[] rgList = null;

		// With nothing selected in either list, the panel's own object decides which drives are
		// highlighted.
		DFViewObj object = getSelectedObject();
		if (null == object)
		{
			object = arrayUnitPanel.getDFViewObj();
		}
		// If the object is neither an RG nor an LU, rgList stays null and null is passed to
		// hilightDrive.
		if (object instanceof DFViewObjRG)
		{
			DFViewObjRG dfObj = (DFViewObjRG)object;
			rgList = new RaidGroup[1];
			rgList[0] = dfUnit.getRaidGroup(dfObj.getRGNo());
		}
		else if (object instanceof DFViewObjLU)
		{
			DFViewObjLU dfObj = (DFViewObjLU)object;

			int[] luNos = dfObj.getLUNos();
			// Several LUs can share one RG, so each RG is added once, as indexOf compares with
			// equals. For example, LUs in RGs 0, 0 and 1 give a two-element rgList.
			Vector rgListSearch = new Vector();
			RaidGroup rGroup = null;

			for (int i = 0; i < luNos.length; i++)
			{
				rGroup = dfUnit.getRaidGroup(dfUnit.getLuforNum(luNos[i]).getRGNo());
				if (-1 == rgListSearch.indexOf(rGroup))
				{
					rgListSearch.addElement(rGroup);
				}
			}
			rgList = new RaidGroup[rgListSearch.size()];
			for (int i = 0; i < rgListSearch.size(); i++)
			{
				rgList[i] = (RaidGroup)rgListSearch.elementAt(i);
			}
		}

		// hilight again
		arrayUnitPanel.hilightDrive(rgList);
	}

	/**
	 * Clear the selection status in the panel of the other side of the panel on which the list came into focus.
	 * @param gotFocusPanel Panel newly obtained
	 */
	public void listFocused(JPanel gotFocusPanel)
	{
		if (gotFocusPanel instanceof ArrayUnitListRGPanel)
		{
			luPanel.clearSelection();
		}
		else if (gotFocusPanel instanceof ArrayUnitListLUPanel)
		{
			rgPanel.clearSelection();
		}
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
	 * Returns the object selected in the RG list, or else the one selected in the LU list.
	 * @return DFViewObj object that indicates the table selected or null
	 */
	public DFViewObj getSelectedObject()
	{
		DFViewObj object = null;

		// The RG selection wins over the LU selection. listFocused clears the other list, so
		// normally only one list has a selection.
		object = rgPanel.getSelectedObject();
		if (null == object)
		{
			object = luPanel.getSelectedObject();
		}

		return object;
	}

	/**
	 * Select all the lu list.
	 */
	public void selectAllLU()
	{
		luPanel.selectAllLU();
	}

	public void selectLastLU()
	{
		luPanel.selectLastLU();
	}

	/**
	 * Change the selection state of the RG list to the specified RG listed in the list.
	 * @param rgNo RG number
	 */
	public void setSelectRG(int rgNo)
	{
		rgPanel.selectRG(rgNo);
	}

	/**
	 * Change the selection state of the luList to the specified Lu number in the list.
	 * @param luNo Set LU to be selected
	 */
	public void setSelectLU(int luNo)
	{
		luPanel.selectLU(luNo);
	}
}
