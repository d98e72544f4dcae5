/*
 * Holds one guard byte for each of 2048 indexes, and maps each byte to an on or off state and a
 * display label. makeDummy() and setDummy() share one package-wide instance that is created the
 * first time it is needed.
 */
package jp.co.elbelio.str.diskarray;

public class MappingGuardList extends ApiData {
  private byte[]   lumap_guard = new byte[2048];

  public static final byte MAPPING_GUARD_ON  = 1;
  public static final byte MAPPING_GUARD_OFF = 0;

  static MappingGuardList dummyMapGuardList;

  /**
   * Copies all 2048 bytes into a new list, so changes to the copy do not touch this list.
   */
  public MappingGuardList copy() {
    MappingGuardList mapguardlist = new MappingGuardList();
    for( int i=0; i<mapguardlist.lumap_guard.length; i++) {
      mapguardlist.lumap_guard[i] = lumap_guard[i];
    }
    return mapguardlist;
  }

  public byte getLumapGuardByIndex(int index) {
    return lumap_guard[index];
  }

  /**
   * Only a byte equal to MAPPING_GUARD_ON counts as enabled; 0 and any other value read as off. An
   * index outside 0 to 2047 throws ArrayIndexOutOfBoundsException.
   */
  public boolean isLumapGuardEnableByIndex(int index) {
    boolean result = false;
    if(lumap_guard[index] == MAPPING_GUARD_ON)
      result = true;
    return result;
  }

  /**
   * Looks up the display text for the enable or disable label key through
   * DiskArrayUtility.getLabelStr.
   */
  public String getLumapGuardStringByIndex(int index) {
    String ret = "";
    String labelstr;

    if (isLumapGuardEnableByIndex(index)) {
      labelstr = "MAPGUARD_DLG_MAPGUARD_ENABLE";
    }
    else {
      labelstr = "MAPGUARD_DLG_MAPGUARD_DISABLE";
    }
    ret = DiskArrayUtility.getLabelStr(labelstr);
    return ret;
  }

  public void setMappingGuardByIndex(int index, byte guard) {
     lumap_guard[ index ] = guard;
  }

  static MappingGuardList makeDummy() {
    if ( null == dummyMapGuardList) {
      dummyMapGuardList = new MappingGuardList();
    }
    return dummyMapGuardList;
  }

  static void setDummy(MappingGuardList ml) {
    dummyMapGuardList = ml;
  }
}
