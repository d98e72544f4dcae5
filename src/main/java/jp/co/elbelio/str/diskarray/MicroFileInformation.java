/*
 * Reports microcode revision and booting-wait support from a validity bitmask and a flag. The flag
 * counts only when its valid bit is set. makeDummy() returns an instance that reports support,
 * with its revision left unset.
 */
package jp.co.elbelio.str.diskarray;

public class MicroFileInformation extends ApiData {
  
  public static final int MICROINFO_WAIT_VALID       = 0x01;

  public static final int BOOTING_WAIT_FILE_NONE     = 0x00;
  public static final int BOOTING_WAIT_FILE_EXIST    = 0x01;

  private String            micro;
  private int               valid;
  private int               booting_wait;

  public String  getMicroRevision() {return micro;}

  public boolean isValidBootingWait() {
    return (valid & MICROINFO_WAIT_VALID) == MICROINFO_WAIT_VALID;
  }

  /**
   * Returns true only when the valid bit is set and booting_wait equals BOOTING_WAIT_FILE_EXIST.
   */
  public boolean isSupportBootingWait() {
    if(!isValidBootingWait()) return false;
    else return (BOOTING_WAIT_FILE_EXIST == booting_wait);
  }

  public static MicroFileInformation makeDummy() {
    MicroFileInformation dummy = new MicroFileInformation();
    dummy.valid = MICROINFO_WAIT_VALID;
    dummy.booting_wait = BOOTING_WAIT_FILE_EXIST;

    return dummy;
  }

}
