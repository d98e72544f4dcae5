/*
 * Shows a disk unit's logical configuration as a split view, with a tree on the left and one
 * detail panel on the right that is swapped whenever the tree selection changes. The constructor
 * builds one instance of every detail panel and reuses it for the life of the view.
 * TreeSelectChanged picks a show method by the node's runtime class. Each show method detaches the
 * current contentPanel from contentView, attaches the target panel, resets it with the node's
 * numbers and records it as the new contentPanel. The public selection helpers act only when their
 * matching panel is current, and then refresh the frame's menu so it matches the new selection.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

public class ArrayUnitPanel extends ArrayUnitPanelBase implements ArrayViewerListener {

  /**
   * One reused detail panel per kind of tree node, each built with this view as its owner so it
   * can call back into the selection helpers below.
   */
  private ArrayUnitRAIDGroupsPanel content_raidGroupsPanel;
  private ArrayUnitRGPanel         content_rgPanel;
  private ArrayUnitHostGroupsPanel content_hostGroupsPanel;
  private ArrayUnitHGControllerPanel content_hgControllerPanel;
  private ArrayUnitHGPortPanel     content_hgPortPanel;
  private ArrayUnitHGPanel         content_hgPanel;
  private ArrayUnitHGOptionPanel   content_hgOptionPanel;
  private ArrayUnitHGMappingPanel  content_hgMappingPanel;
  private ArrayUnitHGWWNPanel      content_hgWWNPanel;
  private ArrayUnitFunctionsPanel  content_functionsPanel;
  private ArrayUnitSnapshotPanel   content_snapshotPanel;
  private ArrayUnitSnapshotPairPanel content_snapshotPairPanel;
  private ArrayUnitSnapshotDataPoolPanel   content_snapshotDataPoolPanel;
  private ArrayUnitLDEVGuardPanel  content_ldevGuardPanel;
  private ArrayUnitHiCopyPanel     content_hicopyPanel;
      
  public ArrayUnitPanel(UnitDetailFrameBase uFrame) {
    super(uFrame);
    content_raidGroupsPanel  = new ArrayUnitRAIDGroupsPanel(this);
    content_rgPanel          = new ArrayUnitRGPanel(this);
    content_hostGroupsPanel  = new ArrayUnitHostGroupsPanel(this);
    content_hgControllerPanel= new ArrayUnitHGControllerPanel(this);
    content_hgPortPanel      = new ArrayUnitHGPortPanel(this);
    content_hgPanel          = new ArrayUnitHGPanel(this);
    content_hgOptionPanel    = new ArrayUnitHGOptionPanel(this);
    content_hgMappingPanel   = new ArrayUnitHGMappingPanel(this);
    content_hgWWNPanel       = new ArrayUnitHGWWNPanel(this);
    content_functionsPanel   = new ArrayUnitFunctionsPanel(this);
    content_snapshotPanel    = new ArrayUnitSnapshotPanel(this);
    content_snapshotPairPanel = new ArrayUnitSnapshotPairPanel(this);
    content_snapshotDataPoolPanel = new ArrayUnitSnapshotDataPoolPanel(this);
    content_ldevGuardPanel   = new ArrayUnitLDEVGuardPanel(this);
    content_hicopyPanel      = new ArrayUnitHiCopyPanel(this);

    // Starts on the blank panel from the base class, so layoutInit has something to place in
    // contentView and the first show method has a panel to remove.
    contentPanel = content_blankPanel;
  }
  public String getTitle() { return "Logical Status"; }
  public String getHelpKey() { return ""; }
  
  /**
   * Must run after the constructor because it places contentPanel. It also creates treePanel,
   * which reset, getDFViewObj and the isSelected checks dereference.
   */
  public void layoutInit() {
    setLayout( new GridBagLayout() );
    
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    add(splitPane, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0
                                          , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

    treePanel = new ArrayUnitTreePanel(this);
    Dimension dimTree = treePanel.getMinimumSize();
    // Caps the tree's minimum width at 120 pixels and keeps its own minimum height, so the split
    // pane divider can push the tree down to 120 wide.
    treePanel.setMinimumSize(new Dimension(120, dimTree.height));
        
    contentView = new JPanel(new BorderLayout());
    contentView.add(contentPanel, BorderLayout.CENTER);
    
    splitPane.add(treePanel,   "left");
    splitPane.add(contentView, "right");
    // The divider starts 200 pixels from the left edge, and continuous layout redraws both sides
    // while it is dragged.
    splitPane.setDividerLocation(200);
    splitPane.setContinuousLayout(true);

    treePanel.setTreePanelListener(this);
    treePanel.expandObject(new DFViewObjRAIDGroups());
    // Controllers 0 and 1 are both expanded by default.
    treePanel.expandObject(new DFViewObjHGController(0));
    treePanel.expandObject(new DFViewObjHGController(1));
        
    // The snapshot branch is expanded only when the unit reports snapshot as enabled.
    if (dfUnit.isEnableSnapshot())
      treePanel.expandObject(new DFViewObjSnapshot());
    
    // Selecting the RAID groups node last makes it the initial selection after the other branches
    // are expanded.
    treePanel.selectObject(new DFViewObjRAIDGroups());
  }

  /**
   * At most one branch runs, chosen by the node's runtime class. A node matching none of them
   * leaves the current panel in place but still revalidates, refreshes the menu and calls
   * hilightDrive.
   */
  public void TreeSelectChanged(DFTreeNode node) {
    // Stays null for every node except a single RAID group, so hilightDrive receives null in all
    // other cases.
    RaidGroup[] raidGroups = null;

    if (node instanceof DFTreeNodeRAIDGroups) 
      showRAIDGroups();

    else if (node instanceof DFTreeNodeRG) {
      DFTreeNodeRG nodeRg = (DFTreeNodeRG)node;
      showRG(nodeRg.getRGNo());
        
      int rgNo = nodeRg.getRGNo();
      // A one-element array, so the drive dialog highlights only the drives of the selected RAID
      // group.
      raidGroups = new RaidGroup[1];
      raidGroups[0] =  dfu.getRaidGroup(rgNo);
    }
        
    else if (node instanceof DFTreeNodeHostGroups) 
      showHostGroups();

    else if (node instanceof DFTreeNodeHGController) {
      DFTreeNodeHGController nodeCtl = (DFTreeNodeHGController)node;
      showHGController(nodeCtl.getCtlNo());
    }
    else if (node instanceof DFTreeNodeHGPort) {
      DFTreeNodeHGPort nodePort = (DFTreeNodeHGPort)node;
      showHGPort(nodePort.getCtlNo(), nodePort.getPortNo());
    }
    else if (node instanceof DFTreeNodeHG) {
      DFTreeNodeHG nodeHG = (DFTreeNodeHG)node;
      showHG(nodeHG.getCtlNo(), nodeHG.getPortNo(), nodeHG.getHGNo());
    }
    else if (node instanceof DFTreeNodeHGOption) {
      DFTreeNodeHGOption nodeOption = (DFTreeNodeHGOption)node;
      showHGOption(nodeOption.getCtlNo(), nodeOption.getPortNo(), nodeOption.getHGNo());
    }
    else if (node instanceof DFTreeNodeHGMapping) {
      DFTreeNodeHGMapping nodeMapping = (DFTreeNodeHGMapping)node;
      showHGMapping(nodeMapping.getCtlNo(), nodeMapping.getPortNo(), nodeMapping.getHGNo());
    }
    else if (node instanceof DFTreeNodeHGWWN) {
      DFTreeNodeHGWWN nodeWWN = (DFTreeNodeHGWWN)node;
      showHGWWN(nodeWWN.getCtlNo(), nodeWWN.getPortNo(), nodeWWN.getHGNo());
    }
    else if (node instanceof DFTreeNodeFunctions) 
      showFunctions();
    else if (node instanceof DFTreeNodeSnapshot) 
      showSnapshot();
    else if (node instanceof DFTreeNodeSnapshotPair) 
      showSnapshotPair();
    else if (node instanceof DFTreeNodeSnapshotDataPool) 
      showSnapshotDataPool();
    else if (node instanceof DFTreeNodeLDEVGuard) 
      showLDEVGuard();
    else if (node instanceof DFTreeNodeHiCopy) 
      showHiCopy();

    // The children of contentView changed after layout, so both calls are needed or the old panel
    // stays painted in place of the new one.
    revalidate();
    repaint();

    uFrame.refreshMenu();

    // Runs after the panel swap and the menu refresh. For example, selecting RG 3 passes an array
    // holding that group's RaidGroup, while selecting Host Groups passes null.
    hilightDrive(raidGroups);
  }
        
  private void showRAIDGroups() {
    DiskArrayUtility.putAppLog("Selected RAID Groups: ");

    // The remove must use the old contentPanel before contentPanel is reassigned at the end;
    // reversing the order would remove the panel that was just added.
    contentView.remove(contentPanel);
    contentView.add(content_raidGroupsPanel, BorderLayout.CENTER);
    content_raidGroupsPanel.reset();
    contentPanel = content_raidGroupsPanel;
  }
    
  private void showRG(int rgno) {
    DiskArrayUtility.putAppLog("Selected RG: ");

    contentView.remove(contentPanel);
    contentView.add(content_rgPanel, BorderLayout.CENTER);
    // The panel is reset with the group number taken from the tree node, so the one reused panel
    // shows whichever group was selected.
    content_rgPanel.reset(rgno);
    contentPanel = content_rgPanel;
  }

  private void showHostGroups() {
    DiskArrayUtility.putAppLog("Selected Host Groups: ");

    contentView.remove(contentPanel);
    contentView.add(content_hostGroupsPanel, BorderLayout.CENTER);
    content_hostGroupsPanel.reset();
    contentPanel = content_hostGroupsPanel;
  }

  private void showHGController(int ctlNo) {
    DiskArrayUtility.putAppLog("Selected Controller: ");

    contentView.remove(contentPanel);
    contentView.add(content_hgControllerPanel, BorderLayout.CENTER);
    content_hgControllerPanel.reset(ctlNo);
    contentPanel = content_hgControllerPanel;
  }
  private void showHGPort(int ctlNo, int portNo) {
    DiskArrayUtility.putAppLog("Selected Port: ");

    contentView.remove(contentPanel);
    contentView.add(content_hgPortPanel, BorderLayout.CENTER);
    // The port panel is addressed by both the controller and the port number, because a port node
    // carries both.
    content_hgPortPanel.reset(ctlNo, portNo);
    contentPanel = content_hgPortPanel;
  }
  private void showHG(int ctlNo, int portNo, int hgNo) {
    DiskArrayUtility.putAppLog("Selected HG: ");
    contentView.remove(contentPanel);
    contentView.add(content_hgPanel, BorderLayout.CENTER);
    // Host group panels are addressed by controller, port and host group number, in that order, as
    // read from the node.
    content_hgPanel.reset(ctlNo, portNo, hgNo);
    contentPanel = content_hgPanel;
  }
  private void showHGOption(int ctlNo, int portNo, int hgNo) {
    DiskArrayUtility.putAppLog("Selected Option: ");
    contentView.remove(contentPanel);
    contentView.add(content_hgOptionPanel, BorderLayout.CENTER);
    content_hgOptionPanel.reset(ctlNo, portNo, hgNo);
    contentPanel = content_hgOptionPanel;
  }
  private void showHGMapping(int ctlNo, int portNo, int hgNo) {
    DiskArrayUtility.putAppLog("Selected Logical Unit: ");
    contentView.remove(contentPanel);
    contentView.add(content_hgMappingPanel, BorderLayout.CENTER);
    content_hgMappingPanel.reset(ctlNo, portNo, hgNo);
    contentPanel = content_hgMappingPanel;
  }
  private void showHGWWN(int ctlNo, int portNo, int hgNo) {
    DiskArrayUtility.putAppLog("Selected WWN: ");
    contentView.remove(contentPanel);
    contentView.add(content_hgWWNPanel, BorderLayout.CENTER);
    content_hgWWNPanel.reset(ctlNo, portNo, hgNo);
    contentPanel = content_hgWWNPanel;
  }
  private void showFunctions() { 
    DiskArrayUtility.putAppLog("Selected Funcitons: ");

    contentView.remove(contentPanel);
    contentView.add(content_functionsPanel, BorderLayout.CENTER);
    content_functionsPanel.reset();
    contentPanel = content_functionsPanel;
  }

  private void showSnapshot() { 
    DiskArrayUtility.putAppLog("Selected QuickShadow: ");

    contentView.remove(contentPanel);
    contentView.add(content_snapshotPanel, BorderLayout.CENTER);
    content_snapshotPanel.reset();
    contentPanel = content_snapshotPanel;
  }
  private void showSnapshotPair() {
    DiskArrayUtility.putAppLog("Selected Pair: ");

    contentView.remove(contentPanel);
    contentView.add(content_snapshotPairPanel, BorderLayout.CENTER);
    content_snapshotPairPanel.reset();
    contentPanel = content_snapshotPairPanel;
  }
  private void showSnapshotDataPool() {
    DiskArrayUtility.putAppLog("Selected Data Pool: ");

    contentView.remove(contentPanel);
    contentView.add(content_snapshotDataPoolPanel, BorderLayout.CENTER);
    content_snapshotDataPoolPanel.reset();
    contentPanel = content_snapshotDataPoolPanel;
  }
 private void showLDEVGuard() { 
    
    // Follows the same remove, add, reset, assign order as the other show methods.
    contentView.remove(contentPanel);
    contentView.add(content_ldevGuardPanel, BorderLayout.CENTER);
    content_ldevGuardPanel.reset();
    contentPanel = content_ldevGuardPanel;
  } 
 private void showHiCopy() {
    DiskArrayUtility.putAppLog("Selected Hi-Copy: ");

    contentView.remove(contentPanel);
    contentView.add(content_hicopyPanel, BorderLayout.CENTER);
    content_hicopyPanel.reset();
    contentPanel = content_hicopyPanel;
  } 
    
  /**
   * getDFViewObj prefers the content panel's selection over the tree's. The result is null unless
   * that object is a single RAID group view object.
   */
  public RaidGroup getSelectedRG() {
    if (getDFViewObj() instanceof DFViewObjRG) {
      DFViewObjRG dfViewObj = (DFViewObjRG)getDFViewObj();
      return dfu.getRaidGroup(dfViewObj.getRGNo());
    }
    return null;
  }

  /**
   * Builds an array parallel to the view object's LU numbers; for example, LU numbers {4, 7} give
   * two entries looked up in that order. Any other selection yields an empty array, never null.
   */
  public LogicalUnit[] getSelectedLUs() {
    if (getDFViewObj() instanceof DFViewObjLU) {
      int[] luNos = ((DFViewObjLU)getDFViewObj()).getLUNos();
      LogicalUnit[] luInfos = new LogicalUnit[luNos.length];
      for (int i = 0; i < luInfos.length; i++)
        luInfos[i] = dfu.getLuforNum(luNos[i]);
      return luInfos;
    }
    return new LogicalUnit[0];
  }

  /**
   * Counts every LU of the unit that isVisibleLU accepts, not only those of the shown group. The
   * count is done only while the RAID groups panel or a single RG panel is current, and is 0
   * otherwise.
   */
  public int getValidLUCount() {
    int cnt = 0;
    if (contentPanel instanceof ArrayUnitRAIDGroupsPanel ||
        contentPanel instanceof ArrayUnitRGPanel) {
      LogicalUnit[] luInfos = dfu.getLogicalUnits();
      for (int i = 0; i < luInfos.length; i++) {
        if (luInfos[i].isVisibleLU())
          cnt++;
      }
    }
    return cnt;
  }

  /**
   * Does nothing unless the RAID groups panel is current. In that case rgInfo must be non-null,
   * because its number is read.
   */
  public void selectRG(RaidGroup rgInfo) {
    if (contentPanel instanceof ArrayUnitRAIDGroupsPanel) {
      ((ArrayUnitRAIDGroupsPanel)contentPanel).setSelectRG(rgInfo.getNo());
      uFrame.refreshMenu();
    }
  }
  
  /**
   * Both the RAID groups panel and the single RG panel accept an LU selection. Any other current
   * panel ignores the call, and the menu is not refreshed.
   */
  public void selectLU(LogicalUnit luInfo) {
    if (contentPanel instanceof ArrayUnitRAIDGroupsPanel) {
      ((ArrayUnitRAIDGroupsPanel)contentPanel).setSelectLU(luInfo.getNo());
      uFrame.refreshMenu();
    }
    else if (contentPanel instanceof ArrayUnitRGPanel) {
      ((ArrayUnitRGPanel)contentPanel).setSelectLU(luInfo.getNo());
      uFrame.refreshMenu();
    }
  }
  
  public void selectAll() {
    if (contentPanel instanceof ArrayUnitRAIDGroupsPanel) {
      ((ArrayUnitRAIDGroupsPanel)contentPanel).selectAllLU();
      uFrame.refreshMenu();
    }
    else if (contentPanel instanceof ArrayUnitRGPanel) {
      ((ArrayUnitRGPanel)contentPanel).selectAllLU();
      uFrame.refreshMenu();
    }
  }
  
  /**
   * Only the RAID groups panel supports selecting the last LU.
   */
  public void selectLastLU() {
    if (contentPanel instanceof ArrayUnitRAIDGroupsPanel) {
      ((ArrayUnitRAIDGroupsPanel)contentPanel).selectLastLU();
      uFrame.refreshMenu();
    }
  }

  /**
   * Clearing the content panel's selection makes getDFViewObj fall back to the tree's selection
   * while the tree has focus.
   */
  public void treeFocusGained() {
    contentPanel.clearSelection();
  }
   
  /**
   * The pair-panel helpers act only while that panel is current, and the menu is refreshed only
   * when they do.
   */
  public void selectPvol(int lunNum) {
    if (contentPanel instanceof ArrayUnitSnapshotPairPanel) {
      ((ArrayUnitSnapshotPairPanel)contentPanel).selectPvol(lunNum);
      uFrame.refreshMenu();
    }
  }
    
  public void selectVvol(int lunNum) {
    if (contentPanel instanceof ArrayUnitSnapshotPairPanel) {
      ((ArrayUnitSnapshotPairPanel)contentPanel).selectVvol(lunNum);
      uFrame.refreshMenu();
    }
  }
  
  /**
   * The data-pool helpers forward their numbers unchanged to the data pool panel and are ignored
   * while any other panel is shown.
   */
  public void selectDataPool(int lunNum, int pairNum) {
    if (contentPanel instanceof ArrayUnitSnapshotDataPoolPanel){
      ((ArrayUnitSnapshotDataPoolPanel)contentPanel)
        .selectDataPool(lunNum, pairNum);
      uFrame.refreshMenu();
    }
  }
  
  public void selectAddedLu(int[] luns) {
    if (contentPanel instanceof ArrayUnitSnapshotDataPoolPanel){
      ((ArrayUnitSnapshotDataPoolPanel)contentPanel).selectAddedLu(luns);
      uFrame.refreshMenu();
    }                                           
  }
  
  /**
   * Reads only the tree selection, never the content panel's. It compares the object's assoc kind
   * with 1 and returns false when nothing is selected; the two checks below use kinds 2 and 5 the
   * same way.
   */
  public boolean isSelectedRGObj() {
    DFViewObj dfViewObj = treePanel.getSelectedObject();
    if (null != dfViewObj && dfViewObj.getAssocKind() == 1) {
      return true;
    }
    return false;
  }
   
  public boolean isSelectedHGObj() {
    DFViewObj dfViewObj = treePanel.getSelectedObject();
    if (null != dfViewObj && dfViewObj.getAssocKind() == 2) {
      return true;
    }
    return false;
  }
 
  public boolean isSelectedLDEVGuardObj() {
    DFViewObj dfViewObj = treePanel.getSelectedObject();
    if (null != dfViewObj && dfViewObj.getAssocKind() == 5) {
      return true;
    }
    return false;
  }
 
  /**
   * Returns the tree's own selection, unlike getDFViewObj, which prefers the content panel's.
   */
  public DFViewObj getSelectedTreeItem() {
    return treePanel.getSelectedObject();
  }
  
}
