/*
 * Holds one port's WWN-based LUN security settings: an on/off flag, a check level, and a fixed
 * table of 128 permission entries, of which the first permission_count are in use. Entries are
 * appended after the in-use ones, and deletion shifts later entries down, so the in-use entries
 * stay contiguous from index 0. setHGLunSecurity writes per-LUN access bits into each in-use entry
 * from an HGLunSecurity. makeDummy returns one lazily built shared instance.
 */
package jp.co.elbelio.str.diskarray;

/**
 * WWNポート情報
 *
 */
public class WWNPortInfo extends ApiData {

  private int lun_security;

  private int permission_count;

  private int security_chk_lv;

  private WWNPermInfo[] permission;

  public static final int WWN_SECURITY_ON = 0x1;

  public static final int WWN_SECURITY_OFF = 0x0;

  public static final int WWN_SECURITY_CHK_LV_INQUIRY = 0x0;

  public static final int WWN_SECURITY_CHK_LV_ALL = 0x1;

  public WWNPortInfo() {
    super();
    // All 128 slots are filled at construction, so a fresh instance yields no null entry for any
    // index below 128.
    permission = new WWNPermInfo[128];
    for (int i = 0; i < 128; i++) {
      permission[i] = new WWNPermInfo();
    }
  }

  public WWNPortInfo copy() {
    WWNPortInfo wwn = new WWNPortInfo();

    wwn.lun_security = this.lun_security;
    wwn.permission_count = this.permission_count;
    wwn.security_chk_lv = this.security_chk_lv;
    for (int i = 0; i < this.permission.length; i++) {
      // Each entry is written through its own copy method into the new instance's own 128-slot
      // table.
      wwn.permission[i] = this.permission[i].copy();
    }

    return wwn;
  }

  public int getLunSecurity() {
    return lun_security;
  }

  public void setLunSecurity(int lunSecurity) {
    this.lun_security = lunSecurity;
  }

  public boolean isEnableLunSecurity() {
    // Only WWN_SECURITY_ON (1) counts as enabled; any other stored value reads as disabled.
    return (WWN_SECURITY_ON == lun_security);
  }

  public int getPermissionCount() {
    return permission_count;
  }

  public void setPermissionCount(int permissionCount) {
    this.permission_count = permissionCount;
  }

  public int getSecurityChkLv() {
    return security_chk_lv;
  }

  public void setSecurityChkLv(int securityChkLv) {
    this.security_chk_lv = securityChkLv;
  }

  public WWNPermInfo[] getWWNPermInfos() {
    return permission;
  }

  public void setWWNPermInfos(WWNPermInfo[] permInfo) {
    this.permission = permInfo;
  }

  public WWNPermInfo getWWNPermInfo(int index) {
    return permission[index];
  }

  public void setWWNPermInfo(WWNPermInfo permInfo, int index) {
    permission[index] = permInfo;
  }

  public void addWWNPermInfo(WWNPermInfo permInfo) {
    // When the table is full (count equals the array length), the entry is dropped and the caller
    // gets no signal.
    if (permission_count < permission.length) {
      permission[permission_count]=permInfo;
      permission_count++;
    }
  }

  /**
   * 指定位置のエントリを削除して後続を詰め、空いた末尾を初期値のエントリで埋めます。
   */
  public void deletePermInfo(int i) {
    if (0 < permission_count) {
      permission_count--;
      // Shifts the entries after i down by one: with count 3 and i 0, count becomes 2, slot 0
      // takes slot 1, and slot 1 takes slot 2.
      for(int j=i; j < permission_count; j++) {
        permission[j]=permission[j+1];
      }
    }
    // The slot just past the new last entry gets a fresh entry whose node and port names are the
    // zero string; with a count of zero, this still overwrites slot 0.
    WWNPermInfo wpi = new WWNPermInfo();
    wpi.setNodeName("0000000000000000");
    wpi.setPortName("0000000000000000");
    permission[permission_count] = wpi;

  }

  public HGLunSecurity getHGLunSecurity() {
    return new HGLunSecurity(this);
  }

  /**
   * LUN ごとのアクセスリストに含まれる WWN のビットを立て、含まれないもののビットを落とします。
   */
  public void setHGLunSecurity(HGLunSecurity lunSecurity) {
    // Covers 2048 LUNs as a bitmap of 2048 / 8 = 256 bytes per entry, most significant bit first.
    // LUN 10 maps to byte 1 and mask 1 << (7 - 2) = 0x20, since subtraction binds tighter than the
    // shift.
    for (int i = 0; i < 2048; i++) {
      int index = i/8;
      byte value = (byte)(1 << 7 - (i % 8));
      String[] nameArray = lunSecurity.getAccessList(i);
      for (int j = 0; j < permission_count; j++) {
        boolean b = false;
        for (int k = 0; k < nameArray.length; k++) {
          // An entry matches when its toString form equals any name in the LUN's access list.
          // Matched entries get the bit set and the others get it cleared, and only the first
          // permission_count entries are touched.
          if (nameArray[k].equals(permission[j].toString())) {
            b = true;
          }
        }
        byte[] lunOnOff = permission[j].getLunSecurities();
        if (b) {
          lunOnOff[index] |= value;
        } else {
          lunOnOff[index] &= ~value;
        }
        permission[j].setLunSecurities(lunOnOff);
      }
    }
  }

  private static WWNPortInfo dummyWWNPortInfo = null;
  /**
   * Builds the shared instance once, with security on, the full check level and 8 entries from
   * WWNPermInfo.makeDummy. Later calls return that same object, so any change made to it is seen
   * by every caller.
   */
  public static WWNPortInfo makeDummy() {
    if (null == dummyWWNPortInfo) {
      dummyWWNPortInfo = new WWNPortInfo();

      dummyWWNPortInfo.lun_security = WWN_SECURITY_ON;
      dummyWWNPortInfo.permission_count = 8;
      dummyWWNPortInfo.security_chk_lv = WWN_SECURITY_CHK_LV_ALL;
      dummyWWNPortInfo.permission = WWNPermInfo.makeDummy(dummyWWNPortInfo.permission_count);
    }

    return dummyWWNPortInfo;
  }

}

// end of WWNPortInfo.java
