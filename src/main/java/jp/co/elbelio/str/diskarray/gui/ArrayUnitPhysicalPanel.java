package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * The component status panel. This is divided into the left and right parts by a split pane.
 * The left part is the tree view to indicate the tree structure of physical resources.
 * The right part is a panel with details showing attribute values and status.
 */
public class ArrayUnitPhysicalPanel extends ArrayUnitPanelBase
{

	/* The content panel of DfUnit. */
	private ArrayUnitDFUnitPanel content_dfUnitPanel = new ArrayUnitDFUnitPanel(this);
	/* The panel of the subsystem. */
	private ArrayUnitSubsystemPanel content_subsystemPanel = new ArrayUnitSubsystemPanel(this);
	/* The panel of all devices in a rack. */
	private ArrayUnitUnitsPanel content_unitsPanel = new ArrayUnitUnitsPanel(this);
	/* The panel of the device. */
	private ArrayUnitUnitPanel content_unitPanel = new ArrayUnitUnitPanel(this);
	/* The panel of drives in a rack. */
	private ArrayUnitDrivePanel content_drivePanel = new ArrayUnitDrivePanel(this);
	/* The panel of the cache structure. */
	private ArrayUnitCachePanel content_cachePanel = new ArrayUnitCachePanel(this);
	/* The panel of the structure of the backup battery. */
	private ArrayUnitBBKPanel content_bbkPanel = new ArrayUnitBBKPanel(this);
	/* AC panel */
	private ArrayUnitACPanel content_acPanel = new ArrayUnitACPanel(this);
	/* ENC panel */
	private ArrayUnitENCPanel content_encPanel = new ArrayUnitENCPanel(this);
	/* Fan Panel */
	private ArrayUnitFanPanel content_fanPanel = new ArrayUnitFanPanel(this);
	/* Battery Panel */
	private ArrayUnitBatteryPanel content_batteryPanel = new ArrayUnitBatteryPanel(this);
	/* The panel of loop structure. */
	private ArrayUnitLoopPanel content_loopPanel = new ArrayUnitLoopPanel(this);
	/* The panel of the remote path structure. */
	private ArrayUnitRMPathPanel content_rmPathPanel = new ArrayUnitRMPathPanel(this);
	/* The panel of the controller structure. */
	private ArrayUnitCTLPanel content_ctlPanel = new ArrayUnitCTLPanel(this);

	/**
	 * Creates the panel; a blank panel is shown in the detail area until a tree item is selected.
	 */
	public ArrayUnitPhysicalPanel(UnitDetailFrameBase frame)
	{
		// The detail area starts with the inherited blank panel. layoutInit adds contentPanel to
		// the centre, and every show method removes it first, so it must be set before either
		// runs.
		super(frame);
		contentPanel = content_blankPanel;
	}

	/**
	 * Returns the title of this pane. This value shall be used on the tab of the tabbed pane.
	 */
	public String getTitle()
	{
		return "Component Status";
	}

	/**
	 * Returns the help key of this pane.
	 */
	public String getHelpKey()
	{
		// No help key is given for this pane.
		return "";
    }

	/**
	 * Initializes components on a pane.
	 */
	public void layoutInit()
	{
		// set the layout of this pane
		setLayout(new GridBagLayout());

		// set the split pane
		// note: the parameter 1 of the JSplitPane constructor is JSplitPane.HORIZONTAL_SPLIT,
		// which places the tree on the left and the details on the right.
		JSplitPane hsp = new JSplitPane(1);
		add(hsp, new GridBagConstraints(	GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
											1, 1, 1.0, 1.0,
											GridBagConstraints.CENTER, GridBagConstraints.BOTH,
											new Insets(2, 2, 2, 2), 0, 0));

		// The tree panel of physical resources.
		treePanel = new ArrayUnitTreePhysicalPanel(this);

		// Only the width is forced, to 120 pixels. The tree keeps its own minimum height, so the
		// divider cannot squeeze the tree narrower than 120 pixels.
		Dimension dimTree = treePanel.getMinimumSize();
		treePanel.setMinimumSize(new Dimension(120, dimTree.height));

		// set the panel on which details are placed.
		contentView = new JPanel(new BorderLayout());
		// set a blank in a center
		contentView.add(contentPanel, BorderLayout.CENTER);

		// JSplitPane.LEFT and RIGHT are constraint strings for add(). The tree goes left and the
		// detail view goes right.
		hsp.add(treePanel, JSplitPane.LEFT);
		hsp.add(contentView, JSplitPane.RIGHT);
		// The divider starts 200 pixels from the left, which is above the tree's 120-pixel minimum
		// width.
		hsp.setDividerLocation(200);
		hsp.setContinuousLayout(true);

		// listen to the change in selection of a tree.
		treePanel.setTreePanelListener(this);

		// The listener is registered above, before this selection. So selecting the DF unit node
		// can reach TreeSelectChanged and replace the blank detail panel.
		treePanel.expandObject(new DFViewObjDFUnit());
		treePanel.expandObject(new DFViewObjSubsystem());
		treePanel.selectObject(new DFViewObjDFUnit());
	}

	public void reset()
	{
		treePanel.reset();
	}

	/**
	 * The method to be executed when the tree selection was changed. Shows the detail panel
	 * matching the selected node.
	 * @param node The tree node selected in the tree
	 */
	public void TreeSelectChanged(DFTreeNode node)
	{
		// A node of any other type, or null, matches no branch. The current detail panel then
		// stays, but the revalidate, repaint and highlight clearing below still run.
		if (node instanceof DFTreeNodeDFUnit)
		{
			showDFUnit();
		}
		else if(node instanceof DFTreeNodeSubsystem)
		{
			showSubsystem();
		}
		else if (node instanceof DFTreeNodeUnit)
		{
			// The cast assumes a unit node always carries a DFViewObjUnit. The whole-unit object
			// shows the all-units panel, and a single unit shows that unit's panel.
			DFViewObjUnit object = (DFViewObjUnit)(node.getDFViewObj());

			if (object.isWholeObject())
			{
				showUnits();
			}
			else
			{
				showUnit(object);
			}
		}
		else if (node instanceof DFTreeNodeDrive)
		{
			showDrive((DFViewObjDrive)(node.getDFViewObj()));
		}
		else if (node instanceof DFTreeNodeCache)
		{
			showCache();
		}
		else if (node instanceof DFTreeNodeBBK)
		{
			showBBK();
		}
		else if (node instanceof DFTreeNodeAC)
		{
			showAC((DFViewObjAC)(node.getDFViewObj()));
		}
		else if (node instanceof DFTreeNodeENC)
		{
			showENC((DFViewObjENC)(node.getDFViewObj()));
		}
		else if (node instanceof DFTreeNodeFan)
		{
			showFan((DFViewObjFan)(node.getDFViewObj()));
		}
		else if (node instanceof DFTreeNodeBattery)
		{
			showBattery();
		}
		else if (node instanceof DFTreeNodeLoop)
		{
			showLoop();
		}
		else if (node instanceof DFTreeNodeRMPath)
		{
			showRMPath();
		}
		else if (node instanceof DFTreeNodeCTL)
		{
			showCTL();
		}

		// The child of contentView was swapped, so the layout must be recomputed and the area
		// redrawn for the new panel to appear.
		revalidate();
		repaint();

		// if the Drive monitoring dialog is open, turn off hilight.
		DriveConfigurationDialog dlg = uFrame.getDriveConfigDialog();
		// The dialog may never have been opened or may be closed already. Highlights are cleared
		// only when it is open.
		if (null != dlg && ! dlg.isClosed())
		{
			dlg.hilightClear();
		}
	}

	/**
	 * Displays the DF unit panel in the area of the detailed panel.
	 */
	private void showDFUnit()
	{
		DiskArrayUtility.putAppLog("Selected DFUnit: ");

		// BorderLayout keeps one component per region, so the current panel is removed before the
		// new one goes in. The new panel is then recorded in contentPanel so the next switch
		// removes it. The same order holds in every show method below.
		contentView.remove(contentPanel);
		contentView.add(content_dfUnitPanel, BorderLayout.CENTER);
		content_dfUnitPanel.reset();
		contentPanel = content_dfUnitPanel;
	}

	/**
	 * Displays the subsystem panel in the area of the detailed panel.
	 */
	private void showSubsystem()
	{
		DiskArrayUtility.putAppLog("Selected Subsystem: ");

		contentView.remove(contentPanel);
		contentView.add(content_subsystemPanel, BorderLayout.CENTER);
		content_subsystemPanel.reset();
		contentPanel = content_subsystemPanel;
	}

	/**
	 * Displays the panel of all units in the area of the detailed panel.
	 */
	private void showUnits()
	{
		DiskArrayUtility.putAppLog("Selected Units: ");

		contentView.remove(contentPanel);
		contentView.add(content_unitsPanel, BorderLayout.CENTER);
		// A new DFViewObjUnit is passed here, not the selected node's object.
		content_unitsPanel.reset(new DFViewObjUnit());
		contentPanel = content_unitsPanel;
	}


	/**
	 * The unit panel that was selected in the tree is displayed in the area of the
	 * detailed panel.
	 * @param dfObj The tree selected unit
	 */
	private void showUnit(DFViewObjUnit dfObj)
	{
		DiskArrayUtility.putAppLog("Selected Unit: " + dfObj.getUnitNo());

		contentView.remove(contentPanel);
		contentView.add(content_unitPanel, BorderLayout.CENTER);
		content_unitPanel.reset(dfObj);
		contentPanel = content_unitPanel;
	}


	/**
	 * The drive panel that is selected in the tree is displayed in the area of
	 * the detail panel.
	 * @param object The tree selected drive
	 */
	private void showDrive(DFViewObjDrive object)
	{
		// The log suffix is empty for the whole-drives object and is the unit number otherwise.
		DiskArrayUtility.putAppLog("Selected Drive: " + ((object.isWholeObject()) ? "" : String.valueOf(object.getUnitNo())));

		contentView.remove(contentPanel);
		contentView.add(content_drivePanel, BorderLayout.CENTER);
		content_drivePanel.reset(object);
		contentPanel = content_drivePanel;
	}


	/**
	 * The panel of the cache structure is displayed in the area of the detailed panel.
	 */
	private void showCache()
	{
		DiskArrayUtility.putAppLog("Selected Cache: ");

		contentView.remove(contentPanel);
		contentView.add(content_cachePanel, BorderLayout.CENTER);
		content_cachePanel.reset();
		contentPanel = content_cachePanel;
    }


	/**
	 * The panel of the structure of the backup battery is displayed in the area of the detailed panel.
	 */
	private void showBBK()
	{
		DiskArrayUtility.putAppLog("Selected Battery BK.: ");

		contentView.remove(contentPanel);
		contentView.add(content_bbkPanel, BorderLayout.CENTER);
		content_bbkPanel.reset();
		contentPanel = content_bbkPanel;
	}


	/**
	 * AC panel of tree selection is displayed in the area of the detailed panel.
	 * @param object The tree selected AC
	 */
	private void showAC(DFViewObjAC object)
	{
		DiskArrayUtility.putAppLog("Selected AC: " + ((object.isWholeObject()) ? "" : String.valueOf(object.getUnitNo())));
		contentView.remove(contentPanel);
		contentView.add(content_acPanel, BorderLayout.CENTER);
		content_acPanel.reset(object);
		contentPanel = content_acPanel;
	}


	/**
	 * The ENC panel that was tree selected is displayed in the detailed panel area.
	 * @param object The tree selected ENC
	 */
	private void showENC(DFViewObjENC object)
	{
		DiskArrayUtility.putAppLog("Selected ENC: " + ((object.isWholeObject()) ? "" : String.valueOf(object.getUnitNo())));
		contentView.remove(contentPanel);
		contentView.add(content_encPanel, BorderLayout.CENTER);
		content_encPanel.reset(object);
	    contentPanel = content_encPanel;
	}


	/**
	 * The Fan panel that was tree selected is displayed in the area of the detailed panel.
	 * @param object The tree selected Fan
	 */
    private void showFan(DFViewObjFan object)
    {
    	DiskArrayUtility.putAppLog("Selected Fan: " + ((object.isWholeObject()) ? "" : String.valueOf(object.getUnitNo())));
    	contentView.remove(contentPanel);
    	contentView.add(content_fanPanel, BorderLayout.CENTER);
    	content_fanPanel.reset(object);
    	contentPanel = content_fanPanel;
	}


	/**
	 * The panel of the battery is displayed in the area of the detailed panel.
	 */
	private void showBattery()
	{
		DiskArrayUtility.putAppLog("Selected Battery: ");
		contentView.remove(contentPanel);
		contentView.add(content_batteryPanel, BorderLayout.CENTER);
		content_batteryPanel.reset();
		contentPanel = content_batteryPanel;
	}


	/**
	 * The loop structure panel is displayed in the area of the detailed panel.
	 */
	private void showLoop()
	{
		DiskArrayUtility.putAppLog("Selected Loop: ");

		contentView.remove(contentPanel);
		contentView.add(content_loopPanel, BorderLayout.CENTER);
		content_loopPanel.reset();
		contentPanel = content_loopPanel;
    }


	/**
	 * The remote path structure panel is displayed in the area of the detailed panel.
	 */
	private void showRMPath()
	{
		DiskArrayUtility.putAppLog("Selected Remote Path: ");

		contentView.remove(contentPanel);
		contentView.add(content_rmPathPanel, BorderLayout.CENTER);
		content_rmPathPanel.reset();
		contentPanel = content_rmPathPanel;
	}


	/**
	 * Displays the controller structure panel in the detailed panel area.
	 */
	private void showCTL()
	{
		DiskArrayUtility.putAppLog("Selected Controller: ");

		contentView.remove(contentPanel);
		contentView.add(content_ctlPanel, BorderLayout.CENTER);
		content_ctlPanel.reset();
		contentPanel = content_ctlPanel;
	}


    /*
     * Selects the specified object in the tree.
     * @param object Search key
     */
    public void selectTreeItem(DFViewObj object)
    {
    	// Selection goes through the tree, so the detail panel follows the tree's selection
    	// handling.
    	treePanel.selectObject(object);
	}
}
