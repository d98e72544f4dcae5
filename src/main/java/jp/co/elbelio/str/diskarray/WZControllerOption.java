/*
 * Holds a controller's ID mode, front and rear controller IDs, error outflow mode and write verify
 * mode, with copy and field-by-field comparison. makeDummy hands out one shared default instance,
 * which setDummy can replace.
 */
package jp.co.elbelio.str.diskarray;

public class WZControllerOption extends ApiData {

  public static final int ID_MODE_DISABLE   = 0;

  public static final int ID_MODE_ENABLE    = 1;

  public static final int OUTFLOW_MODE_OFF       = 0x00;

  public static final int OUTFLOW_MODE_NORMAL    = 0x08;

  /**
   * HITRAC's value 0x18 includes the 0x08 bit of OUTFLOW_MODE_NORMAL.
   */
  public static final int OUTFLOW_MODE_HITRAC    = 0x18;

  /**
   * Write verify reads as on when bit 0x20 is clear and off when it is set.
   */
  public static final int WRITE_VERIFY_MODE_ON       = 0x00;

  public static final int WRITE_VERIFY_MODE_OFF      = 0x20;

  private int id_mode;

  private String id_front;

  private String id_rear;

  private int error_out_mode;

  private int write_verify_mode; 

  /* package scope */ WZControllerOption() {

  }

  public WZControllerOption copy() {
    WZControllerOption option = new WZControllerOption();

    option.id_mode = id_mode;
    option.id_front = id_front;
    option.id_rear = id_rear;
    option.error_out_mode = error_out_mode;
    option.write_verify_mode = write_verify_mode; 

    return option;
  }

  boolean equals(WZControllerOption o) {
    // Calls equals on o's ID strings, so both IDs of o must be non-null; the dummy sets them to
    // empty strings.
    if (o.id_mode == id_mode && o.id_front.equals(id_front) &&
        o.id_rear.equals(id_rear) && o.error_out_mode == error_out_mode
        && o.write_verify_mode == write_verify_mode) {
      return true;
    }
    return false;
  }

  public int getIdentifer() {
    return id_mode;
  }

  public void setIdentifer(int identify) {
    this.id_mode = identify;
  }

  public String getControllerIdFront() {
    return id_front;
  }

  public void setControllerIdFront(String controllerId) {
    this.id_front = controllerId;
  }

  public String getControllerIdRear(){
    return id_rear;
  }

  public int getOutflowMode() {
    return error_out_mode;
  }

  public void setOutflowMode(int outflowMode) {
    this.error_out_mode = outflowMode;
  }

  public int getWriteVerifyMode() {
    return write_verify_mode;
  }

  public void setWriteVerifyMode(int writeVerifyMode) {
    this.write_verify_mode = writeVerifyMode; 
  }

  static WZControllerOption dummy = null;
  /**
   * Created once, with empty IDs and all numeric fields zero; the same object is returned until
   * setDummy replaces it, so edits to it reach every caller.
   */
  static WZControllerOption makeDummy() {
    if (dummy == null) {
      dummy = new WZControllerOption();
      dummy.id_front = "";
      dummy.id_rear  = "";
    }
    return dummy;
  }

  /**
   * Only swaps the shared reference that makeDummy returns.
   */
  static void setDummy(WZControllerOption wzcntlopt) throws DiskArrayException {
    dummy = wzcntlopt;
  }

}

// end of WZControllerOption.java
