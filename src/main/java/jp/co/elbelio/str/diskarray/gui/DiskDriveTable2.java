/*
 * Builds a grid of drive buttons whose rows are the mounted drive units and whose columns are the
 * HDUs per unit, then hands the grid to the inherited initialize. initializeArray wraps the RAID
 * group drive data it is given, greying out slots whose parts status is 0. initializeSpare instead
 * builds a new DiskDrive for every slot to show a spare-selection view: spare drives are enabled,
 * drives already in a RAID group are disabled, and free drives are enabled unless their button
 * reports isOutRGUndef. editCellAt turns a mouse press on an enabled button into a listener
 * callback with unit and HDU numbers.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskDrive;
import jp.co.elbelio.str.diskarray.DiskDriveInformation;
import jp.co.elbelio.str.diskarray.RGDrive;
import jp.co.elbelio.str.diskarray.RaidGroup;

/**
 * 搭載ドライブユニット数を行数とするドライブテーブル.<br>
 */
public class DiskDriveTable2 extends DiskDriveTable {

  public DiskDriveTable2(DFUnit dfu) {
    super(dfu);
  }
  
  protected DiskDriveTableModel createDiskDriveTableModel(DFUnit dfu, 
      DiskDriveButton[][] drives) {
    return new DiskDriveTableModel2(dfu, drives);
  }
  
  protected DiskDriveButton[][] createDiskDriveButtonArray() {
    // The first index is the unit number and the second the HDU number; the table model shows
    // units in reverse row order.
    return new DiskDriveButton[dfu.getMaxMountedDriveUnit()][dfu.getMaxDriveHDU()];
  }
  
  public void initializeArray(RGDrive[][] rgDrives) {
    DiskDriveButton[][] drives = createDiskDriveButtonArray();
    DiskDriveInformation[][] infos = dfu.getDiskDriveAllInformation();

    for(int iUnit=0;iUnit<drives.length;iUnit++) {
      for(int iHdu=0;iHdu<drives[iUnit].length;iHdu++) {
        // rgDrives and infos must be at least as large as the button grid in both dimensions, or
        // this throws ArrayIndexOutOfBoundsException.
        DiskDriveButton b = new DiskDriveButton(rgDrives[iUnit][iHdu], infos[iUnit][iHdu], DiskDriveButton.ICON_MODE_EX);
        b.setHilight(false);
        drives[iUnit][iHdu] = b;
        // A status of 0 disables the button, so editCellAt ignores presses on it.
        if(b.getPartsStatus() == 0) {
          b.setEnabled(false);
        }
      }
    }
    initialize(drives);
  }
  
  public void initializeSpare(){
    RaidGroup[] rgs = dfu.getRaidGroups();
    DiskDrive[] dkds = dfu.getDiskDrive();
    RGDrive[][] rgDrives = RGDrive.createRGDrives(dfu, dkds, rgs);
    DiskDriveButton[][] drives = createDiskDriveButtonArray();
    DiskDriveInformation[][] infos = dfu.getDiskDriveAllInformation();

    for(int iUnit=0;iUnit<drives.length;iUnit++) {
      for(int iHdu=0;iHdu<drives[iUnit].length;iHdu++) {
        RGDrive rgd = rgDrives[iUnit][iHdu];
        DiskDrive dkd = rgd.getDiskDrive();
        // Only the attribute is copied from the real drive, so the button shows the state set
        // below rather than the drive's live state.
        DiskDrive newDkd = new DiskDrive();
        newDkd.setAttr(dkd.getAttr());
        
        if(dkd.getAttr() == DiskDrive.SPARE_DISK_ATTR) {
          newDkd.setDiskState(DiskDrive.SUBSTITUTE_SPARE_STAT);
          drives[iUnit][iHdu] = new DiskDriveButton(newDkd, infos[iUnit][iHdu]);
          drives[iUnit][iHdu].setEnabled(true);
        }
        else {
          // An RG number of -1 marks a drive that belongs to no RAID group.
          if(rgd.getRGNumber() != -1) {
            newDkd.setAttr(1);
            newDkd.setDiskState(DiskDrive.NORMAL_DATA_STAT);
            drives[iUnit][iHdu] = new DiskDriveButton(newDkd, infos[iUnit][iHdu]);
            drives[iUnit][iHdu].setEnabled(false);
          }
          else {
            newDkd.setAttr(1);
            
            DiskDriveButton b;
            // bwin wraps the real drive only so that isOutRGUndef can be asked; it is never placed
            // in the grid.
            DiskDriveButton bwin = new DiskDriveButton(dkd, infos[iUnit][iHdu]);
            if(bwin.isOutRGUndef() == true) {
              newDkd.setDiskState(DiskDrive.OUT_RG_UNDEF_STAT);
              b = new DiskDriveButton(newDkd, infos[iUnit][iHdu]);
              b.setEnabled(false);
            }
            else {
              newDkd.setDiskState(DiskDrive.OUT_RG_DEF_STAT);
              b = new DiskDriveButton(newDkd, infos[iUnit][iHdu]);
              b.setEnabled(true);
            }
            drives[iUnit][iHdu] = b;
          }

        }
      }
    }
    initialize(drives);
  }

  
  public boolean editCellAt(int row, int column, EventObject e){
    if (listener == null)
      return false;
    
    // Column 0 holds the unit label, so only button columns react.
    if(column > 0 && e instanceof MouseEvent){
      MouseEvent me = (MouseEvent)e;
      if(me.getID() == MouseEvent.MOUSE_PRESSED){
        Object value = getValueAt(row, column);
        if(value == null)
          return false;
        
        DiskDriveButton drive = (DiskDriveButton)value;
        
        if(drive.isEnabled() == false)
          return false;
        
        // Rows are listed from the highest unit down, so with 4 mounted units row 0 maps to unit
        // 3, and column 1 maps to HDU 0.
        int unitNo = dfu.getMaxMountedDriveUnit() - 1 - row;
        int hduNo = column - 1;
        listener.cellSelected(drive, me, unitNo, hduNo);
      }
    }
    
    // False is returned in every case, so the table never opens an editor; selection is handled
    // only through the listener callback.
    return false;
  }
}
