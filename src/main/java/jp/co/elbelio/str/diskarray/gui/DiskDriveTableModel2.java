/*
 * A table model for the table sized by mounted drive units. The row count and the end-of-range
 * fallback in getNewRG use getMaxMountedDriveUnit instead of getMaxDriveUnit. hilight for RAID
 * groups loops over the button grid's own dimensions, and hilight for LDEV locations skips
 * positions outside the grid instead of throwing. Everything else is inherited unchanged.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskDrive;
import jp.co.elbelio.str.diskarray.DriveLocation;
import jp.co.elbelio.str.diskarray.RGDrive;
import jp.co.elbelio.str.diskarray.RaidGroup;

/**
 * ドライブテーブルモデル。<br>
 */
public class DiskDriveTableModel2 extends DiskDriveTableModel {

  public DiskDriveTableModel2(DFUnit dfu, DiskDriveButton[][] drives) {
    super(dfu, drives);
  }
  
  /**
   * 行数を取得します。
   * @return 行数
   */
  public int getRowCount() {
    if (dfu == null) return 0;
    // Matches the row dimension of the grid built by DiskDriveTable2.
    return dfu.getMaxMountedDriveUnit();
  }

  public RaidGroup getNewRG() {
    int start = -1;
    int end = -1;
    int subtract = 0;
    
    boolean started = false;
    loop:
    for(int iUnit=0;iUnit<drives.length;iUnit++) {
      for(int iHdu=0;iHdu<drives[iUnit].length;iHdu++) {
        boolean selected = 
            drives[iUnit][iHdu].isSelected();
        
        if(started == false && selected == true) {
          start = DiskDrive.getIndex(iUnit, iHdu, dfu);
          started = true;
        }
        else if(started == true && selected == false) {
          // ドライブが実装されていない場合は、末端でない限りスキップ
          if(dfu.isValidDrive(iHdu, iUnit) == false) {
            subtract++;
            continue;
          }
          
          end = DiskDrive.getIndex(iUnit, iHdu, dfu);
          break loop;
        }
      }
    }
    
    if(start != -1 && end == -1) {
      // This line is the only difference from the base getNewRG: with 2 mounted units and 15 HDUs,
      // a run reaching the end gets end 30.
      end = dfu.getMaxMountedDriveUnit() * dfu.getMaxDriveHDU();
    }
    
    int unitNo = start / dfu.getMaxDriveHDU();
    int hduNo = start % dfu.getMaxDriveHDU();
    int numberOfDrive = end - start - subtract;
    int driveType = 0x1;
    if(end == -1) {
      unitNo = 0;
      hduNo = 0;
      numberOfDrive = 0;
      driveType = 0;
    }
    
    RaidGroup[] rgs = dfu.getRaidGroups();
    int rgNo = rgs.length;
    for(int i=0;i<rgs.length;i++) {
      if(rgs[i].getNo() > i) {
        rgNo = i;
        break;
      }
    }
    
    RaidGroup newRG = new RaidGroup(rgNo, 5, hduNo, unitNo, numberOfDrive,
                      driveType);

    return newRG;
  }
  
  /**
   * 指定されたRAIDグループのドライブをハイライト表示
   * @param rg RAIDグループ
   */
  public void hilight(RaidGroup[] rg) {
    RaidGroup[] rgs = dfu.getRaidGroups();
    DiskDrive[] dkds = dfu.getDiskDrive();
    RGDrive[][] rgDrives = RGDrive.createRGDrives(dfu, dkds, rgs);
    // The loop follows the button grid, so rgDrives must be at least as large in both dimensions.
    for(int iUnit=0;iUnit<drives.length;iUnit++) {
      for(int iHdu=0;iHdu<drives[iUnit].length;iHdu++) {
        RGDrive rgd = rgDrives[iUnit][iHdu];
        // An empty rg array leaves every highlight unchanged; null clears them all.
        if(null != rg){
            for(int i=0;i<rg.length;i++){
                if(rg[i].getNo() == rgd.getRGNumber()){
                    drives[iUnit][iHdu].setHilight(true);
                    break;
                }else if(i == rg.length - 1){
                    drives[iUnit][iHdu].setHilight(false);
                    break;
                }
            }
        }
        else{
            drives[iUnit][iHdu].setHilight(false);
        }
      }
    }
  }

  /**
   * LDEVのドライブをハイライト表示
   * @param dl DriveLocation[]
   */
  public void hilight(DriveLocation[] dl) {
    hilightClear();
    for(int i=0;i<dl.length;i++) {
      // row = drives.length - 1 - unit の関係なので
      
      int unitNo = dl[i].getUnitNo();
      int hduNo = dl[i].getHDUNo();
      
      // Locations on units or HDUs beyond the grid, for example unit 5 when only 4 units are
      // mounted, are skipped; negative indices are not checked.
      if((unitNo >= drives.length) || (hduNo >= drives[unitNo].length))
        continue;
      drives[unitNo][hduNo].setHilightDrive(true);
    }
  }
}
