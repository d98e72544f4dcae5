/*
 * Swing table model over a drives[unit][hdu] button grid: column 0 shows the unit number, and
 * columns 1 to 15 show that unit's HDU buttons. Rows run in reverse unit order, so the top row is
 * the highest unit. Highlight and selection helpers work on the same grid by unit and HDU index
 * without reversing them. getNewRG reads the first contiguous selected run and turns it into a
 * proposed RaidGroup. The row count comes from dfu.getMaxDriveUnit while getValueAt indexes by
 * drives.length, so the grid must have at least that many units.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DiskDrive;
import jp.co.elbelio.str.diskarray.DriveLocation;
import jp.co.elbelio.str.diskarray.RGDrive;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * ドライブテーブルモデル。<br>
 */
public class DiskDriveTableModel extends DefaultTableModel {

  protected DFUnit dfu;

  /**
   * Indexed as [unit][hdu]; the model keeps the caller's array and changes its buttons in place.
   */
  protected DiskDriveButton[][] drives;
  
  /**
   * テーブルモデルを作成します。
   * @param dfu DFUnit
   * @param drives ドライブボタン配列
   */
  public DiskDriveTableModel(DFUnit dfu, DiskDriveButton[][] drives) {
    this.dfu = dfu;
    this.drives = drives;
  }

  /**
   * 行数を取得します。
   * @return 行数
   */
  public int getRowCount() {
    if (dfu == null) return 0;
    return dfu.getMaxDriveUnit();
  }

  /**
   * 列数を取得します。
   * @return 列数
   */
  public int getColumnCount() {
    // One label column plus 15 HDU columns; getValueAt returns null for columns beyond a unit's
    // array length.
    return 16;
  }

  /**
   * カラムクラスを取得します。
   * @return Class
   * @param column 列
   */
  public Class getColumnClass(int column) {
    if (column == 0) {
      // Each class is loaded once and cached in a static field.
      return jLabelClass == null ? 
          (jLabelClass=loadClass("javax.swing.JLabel")) : jLabelClass;
    } else {
      return diskDriveButtonClass == null ? 
          (diskDriveButtonClass=
            loadClass("jp.co.elbelio.str.diskarray.gui.DiskDriveButton")) : 
              diskDriveButtonClass;
    }
  }
  
  /**
   * These caches are filled lazily by getColumnClass and are shared by every instance.
   */
  static Class jLabelClass;
  static Class diskDriveButtonClass;
  
  /**
   * 編集可能かどうかを返します。
   * @return 編集可能ならtrue
   * @param row 行
   * @param column 列
   */
  public boolean isCellEditable(int row, int column) {
    // No cell is ever editable through the model; presses are handled by the table's editCellAt.
    return false;
  }

  /**
   * 列名を取得します。
   * @param column 列
   * @return 列名
   */
  public String getColumnName(int column) {
    // The header passes the HDU number column - 1 and a width of 2 to toNumberString.
    if (column == 0) return " ";
    else return StringTools.toNumberString(column - 1, 2);
  }
  
  /**
   * 指定された位置の値を取得します。
   * @return Object
   * @param row 行
   * @param column 列
   */
  public Object getValueAt(int row, int column) {
    // The label is the reversed unit number: with 4 units, row 0 shows unit 3.
    if (column == 0) return StringTools.toNumberString(
                drives.length - 1 - row, 2);
    // Units with fewer HDUs than the column count yield null here, and editCellAt treats null as
    // not clickable.
    if (column - 1 >= drives[drives.length - 1 - row].length)
      return null;
    return drives[drives.length - 1 - row][column - 1];
  }

  /**
   * 指定されたRAIDグループのドライブをハイライト表示
   * @param rg RAIDグループ
   */
  public void hilight(RaidGroup[] rg) {
    // The group-to-drive mapping is rebuilt from the current dfu on every call, and rgDrives is
    // assumed to match drives in shape.
    RaidGroup[] rgs = dfu.getRaidGroups();
    DiskDrive[] dkds = dfu.getDiskDrive();
    RGDrive[][] rgDrives = RGDrive.createRGDrives(dfu, dkds, rgs);
    for(int iUnit=0;iUnit<rgDrives.length;iUnit++) {
      for(int iHdu=0;iHdu<rgDrives[iUnit].length;iHdu++) {
        RGDrive rgd = rgDrives[iUnit][iHdu];
        
        // Each drive is set true on the first group whose number matches and false once the last
        // group fails to match; an empty array leaves every highlight unchanged, while null clears
        // them all.
        if((null != rg)){
            for(int i=0;i<rg.length;i++){
                if(rg[i].getNo() == rgd.getRGNumber()){
                    drives[iUnit][iHdu].setHilight(true);
                    break;
                }else if(i == rg.length - 1){
                    drives[iUnit][iHdu].setHilight(false);
                    break;
                }
            }
        }else{
            this.drives[iUnit][iHdu].setHilight(false);
        }
      }
    }
  }

  /**
   * LDEVのドライブをハイライト表示
   * @param dl DriveLocation[]
   */
  public void hilight(DriveLocation[] dl) {
    // Clearing first leaves only the listed locations highlighted; the unit index is used as-is,
    // and an out-of-range location throws.
    hilightClear();
    for(int i=0;i<dl.length;i++) {
      // row = drives.length - 1 - unit の関係なので
      drives[dl[i].getUnitNo()][dl[i].getHDUNo()].setHilightDrive(true);
    }
  }

  /**
   * ハイライトをクリア
   */
  public void hilightClear() {
    for(int i=0;i<drives.length;i++) {
      for(int j=0;j<drives[i].length;j++) {
        drives[i][j].setHilightDrive(false);
      }
    }
  }

  /**
   * 選択しているかチェック
   */
  public boolean isSelected(int unit, int hdu) {
    // An out-of-range unit or HDU reads as not selected instead of throwing.
    try {
      // row = drives.length - 1 - unit の関係なので
      return drives[unit][hdu].isSelected();
    }
    catch(ArrayIndexOutOfBoundsException e) {
      return false;
    }
  }

  /**
   * 選択状態を指定する
   * @param unit unit
   * @param hdu hdu
   * @param value value
   */
  public void setSelected(int unit, int hdu, boolean value) {
    try {
      // The log entry is written even when the index is out of range and the exception below is
      // swallowed.
      DiskArrayUtility.putAppLog("Drive Selected unit:" + unit + " hdu:" + hdu);
      drives[unit][hdu].setSelected(value);
    }
    catch(ArrayIndexOutOfBoundsException e) {
    }
  }
  
  /**
   * 全ての選択を解除する
   */
  public void clearSelected() {
    for(int iUnit=0;iUnit<drives.length;iUnit++) {
      for(int iHdu=0;iHdu<drives[iUnit].length;iHdu++) {
        this.drives[iUnit][iHdu].setSelected(false);
      }
    } 
  }

  /**
   * 名前と属性は未編集のRAIDグループを取得
   */
  public RaidGroup getNewRG() {
    // Scans units then HDUs: start is the index of the first selected drive, end is the index of
    // the first valid unselected drive after it, and unselected invalid drives in between are
    // counted in subtract. Any selection after end is ignored.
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
    
    // If the run reaches the last slot, end is set to the total slot count.
    if(start != -1 && end == -1) {
      end = dfu.getMaxDriveUnit() * dfu.getMaxDriveHDU();
    }
    
    // With 15 HDUs per unit, start 17 gives unit 1 and HDU 2; with end 22 and subtract 1 the count
    // is 4.
    int unitNo = start / dfu.getMaxDriveHDU();
    int hduNo = start % dfu.getMaxDriveHDU();
    int numberOfDrive = end - start - subtract;
    int driveType = 0x1;
    // With nothing selected end stays -1, and every value is zeroed.
    if(end == -1) {
      unitNo = 0;
      hduNo = 0;
      numberOfDrive = 0;
      driveType = 0;
    }
    
    RaidGroup[] rgs = dfu.getRaidGroups();
    int rgNo = rgs.length;
    // The first position i whose group number exceeds i is chosen, filling the first gap: numbers
    // 0, 1, 3 give 2, and 0, 1, 2 give 3.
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
   * クラス名からクラスを取得する。
   * 見つからない場合はNoClassDefFoundErrorを投げる
   */
  static Class loadClass(String cName) {
    try {
      // A missing class becomes NoClassDefFoundError, so getColumnClass needs no checked
      // exception.
      return Class.forName(cName);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
