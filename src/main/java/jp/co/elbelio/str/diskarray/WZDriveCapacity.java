package jp.co.elbelio.str.diskarray;

public class WZDriveCapacity extends ApiData {

  /**
   * Block counts for each drive size, as the trailing comments show. Each fits in a positive int.
   */
  public static final long HD4GB  = 0x007E6917;               //   8,284,439 block

  public static final long HD9GB  = 0x010602D7;               //  17,171,159 block

  public static final long HD18GB = 0x02176FF3;               //  35,090,419 block

  public static final long HD36GB = 0x042C4703;               //  70,010,627 block

  public static final long HD72GB = 0x08593DB7;               // 140,066,231 block

  public static final long NONE   = 0L;

  private int[] row;

  private int spare;

  WZDriveCapacity() {
    // Six slots. Slot 0 is never set, so RAID groups use slots 1 to 5.
    row = new int[6];
  }

  public WZDriveCapacity copy() {
    WZDriveCapacity capacity = new WZDriveCapacity();
    for (int i = 0; i < 6; i++) {
      capacity.row[i] = this.row[i];
    }
    return capacity;
  }

  boolean equals(WZDriveCapacity o) {
    for (int i = 0; i < 6; i++) {
      if (o.row[i] != row[i]) {
        return false;
      }
    }
    return true;
  }

  /**
   * 指定した RAID グループ構成情報による搭載ドライブ容量のデータを取得します。
   *
   * @param i 取得したい RAID グループ No. +1
   * @return HD72GB / HD36GB / HD18GB / HD9GB / HD4GB / NONE
   */
  public long getDriveCapacity(int i) {
    // Reads the stored int as unsigned 32 bits. A stored -1 reads back as 4294967295.
    return ((long)row[i] & 0xffffffffL);
  }

  /**
   * @param i 設定したい RAID グループ No. +1
   * @param capacity 搭載ドライブ容量
   */
  public void setDriveCapacity(int i, long capacity) {
    // 0 番目は設定対象外
    if (i != 0) {
      // Only the low 32 bits are kept. Indexes outside 0 to 5 throw.
      row[i] = (int)capacity;
    }
  }

  static WZDriveCapacity dummy = null;
  static WZDriveCapacity makeDummy() {
    if (dummy == null) {
      dummy = new WZDriveCapacity();
    }
    return dummy;
  }

  static void setDummy(WZDriveCapacity capinfo) throws DiskArrayException {
    dummy = capinfo;
  }
}
// end of WZDriveCapacity.java
