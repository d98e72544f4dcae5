/*
 * Base for unit detail views: it holds the owning frame, its unit, the tree panel, the content
 * area and the currently shown content panel, and gives no-op or empty defaults for the selection
 * callbacks that subclasses override. Drive highlighting and dialog resets are forwarded to the
 * frame's drive configuration dialog only while that dialog exists and is open.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

public class ArrayUnitPanelBase extends FunctionPanel
  implements ArrayUnitTreePanelListener, ArrayViewerListener {

  protected UnitDetailFrameBase uFrame;
  protected DFUnit dfUnit; 
  /**
   * Never assigned in this class; a subclass's layoutInit must set it before reset, selectTreeItem
   * or getDFViewObj are called.
   */
  protected ArrayUnitTreePanelBase treePanel;
  protected JPanel contentView;
  protected ArrayUnitContentPanel content_blankPanel;
  /**
   * The panel currently shown; subclasses swap it, and getDFViewObj and treeFocusGained read it.
   */
  protected ArrayUnitContentPanel contentPanel;
       
  public ArrayUnitPanelBase(UnitDetailFrameBase uFrame) {
    this.uFrame = uFrame;
    this.dfUnit = uFrame.getDFUnit();

    content_blankPanel= new ArrayUnitContentPanel(this);
  }
  public String getTitle() { return ""; }
  public String getHelpKey() { return ""; }

  public void layoutInit() {
  }
  /**
   * Refreshes the tree first, then the drive dialog, and only if that dialog is still open.
   */
  public void reset() {
    treePanel.reset();

    DriveConfigurationDialog dConfDiag = uFrame.getDriveConfigDialog();
    if (null != dConfDiag && !dConfDiag.isClosed()){
      dConfDiag.reset();
    }
  }

  public UnitDetailFrameBase getUnitDetailFrame() {
    return uFrame;
  }
    
  public DFUnit getDFUnit() {
    return dfUnit;
  }

  public void TreeSelectChanged(DFTreeNode node) {
  }
  public void selectTreeItem(DFViewObj dfViewObj) {
    treePanel.selectObject(dfViewObj);
  }
    
  public void treeFocusGained() {
    contentPanel.clearSelection();
  }

  /**
   * Each highlight call is skipped while no drive dialog exists or it has been closed.
   */
  public void hilightDrive(RaidGroup[] targetRgs) {
    DriveConfigurationDialog dConfDiag = uFrame.getDriveConfigDialog();
    if (null != dConfDiag && !dConfDiag.isClosed()) {
      dConfDiag.hilight(targetRgs);
    }
  }
  public void hilightDrive(DFViewObjDrive dfViewObj) {
    DriveConfigurationDialog dConfDiag = uFrame.getDriveConfigDialog();
    if (null != dConfDiag && !dConfDiag.isClosed()) {
      dConfDiag.hilight(dfViewObj);
    }
  }
    
  public void hilightDriveClear() {
    DriveConfigurationDialog dConfDiag = uFrame.getDriveConfigDialog();
    if (null != dConfDiag && !dConfDiag.isClosed()) {
      dConfDiag.hilightClear();
    }
  }

  public Window getParentWnd() {
    return ConmanCommon.getParentWindow(this);
  }
  public Frame getParentFrm() {
    return ConmanCommon.getParentFrame(this);
  }
    
  /**
   * The content panel's own selection takes precedence; the tree's selection is used only when the
   * content panel reports none.
   */
  public DFViewObj getDFViewObj() {
    DFViewObj selObj = contentPanel.getSelectedObject();
    if (null == selObj)
      selObj = treePanel.getSelectedObject();
    return selObj;
  }

  public RaidGroup getSelectedRG() {
    return null;
  }

  /**
   * Picks the first position whose group number is larger than its index. For example, numbers 0,
   * 1, 3 stop at i = 2 and give 2; numbers 0, 1, 2 never stop and give 3; no groups at all gives
   * 0.
   */
  public RaidGroup getNewRG() {
    RaidGroup[] rgs = dfu.getRaidGroups();
    // first unused RAID group number, or the next one after the last
    int newRgNo = rgs.length;
    for (int i = 0; i < rgs.length; i++) {
      if (rgs[i].getNo() > i) {
        newRgNo = i;
        break;
      }
    }
    return new RaidGroup(newRgNo, 5, 0, 0, 0, 0);
  }

  public LogicalUnit[] getSelectedLUs() {
    return new LogicalUnit[0];
  }
  public int getValidLUCount() {
    return 0;
  }
  public void selectRG(RaidGroup rgInfo) {
  }
    
  public void selectLU(LogicalUnit luInfo) {
  }
  public void selectAll() {
  }
  public void selectLastLU() {
  }
  public void selectPvol(int lunNum) {
  }
  public void selectVvol(int lunNum) {
  }
  public void selectDataPool(int lunNum, int pairNum) {
  }
  public void selectAddedLu(int[] luns) {
  }
  
  public void setDriveConfigDialog(DriveConfigurationDialog config) {
    uFrame.setDriveConfigDialog(config);
  }

  public DriveConfigurationDialog getDriveConfigDialog() {
    return uFrame.getDriveConfigDialog();
  }


  /**
   * Resets the whole frame whether or not a format took place.
   */
  public void luFormatEnd(boolean isFormat) {
    uFrame.reset();
  }

  public void createPopupMenu(CAction[] actions, MouseEvent e) {
  }
  
}
