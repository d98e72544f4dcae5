/*
 * Menu action that opens the RAID group configuration dialog and is shown only for DF600 units. It
 * reuses the dialog held by the frame's ArrayViewerListener unless there is none or it has closed.
 * Each run then brings the dialog to the front, stores it back in the listener, highlights it and
 * refreshes the frame's menu.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * RAIDグループ編成(ドライブ記憶デバイスの編成)ダイアログ表示のアクション<br>
 * 
 */
public class DriveConfigurationAction extends CAction {
  private UnitDetailFrameBase uframe;
  private DFUnit dfu;

  public DriveConfigurationAction(UnitDetailFrameBase uframe, DFUnit dfu) {
    this.uframe = uframe;
    this.dfu = dfu;
    initialize();
  }

  /* (非 Javadoc)
   * @see jp.co.elbelio.str.diskarray.gui.CAction#getMenuKey()
   */
  public String getMenuKey() {
    return "LOGI_DRIVEUNIT";
  }
  
  public boolean isVisible(ConmanMode mode) {
    // Only DF600 is visible; the popup follows the same rule, and isSupport is always true.
    int type = dfu.getDFType();
    if(type == DFUnit.DF600) 
      return true;
    else
      return false;
  }
  
  public boolean isPopupVisible(ConmanMode mode) {
    return isVisible(mode);
  }

  public boolean isSupport(ConmanMode mode) {
    return true;
  }
  
  public void actionPerformed2(ActionEvent e) {
    ArrayViewerListener avl = uframe.getArrayViewerListener();
    DriveConfigurationDialog dcd = avl.getDriveConfigDialog();
    CFrame parent = ConmanCommon.getConmanFrame(uframe);
    // Falls back to the unit frame as the parent when no main frame is found.
    if(null == parent) {
      parent = uframe;
    }
    if (dcd == null) {
      dcd = new DriveConfigurationDialog(parent, uframe, dfu);
    } else {
      if (dcd.isClosed()) {
        dcd = new DriveConfigurationDialog(parent, uframe, dfu);
      }
    }
    dcd.setVisible(true);
    dcd.toFront();
    // Storing the dialog lets the next invocation reuse it while it stays open.
    avl.setDriveConfigDialog(dcd);
    dcd.hilight(avl);
  
    // メニューを更新
    uframe.refreshMenu();
  }
}
