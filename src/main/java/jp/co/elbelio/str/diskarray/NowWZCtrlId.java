/*
 * Holds the front and rear controller ID strings and a name-mode flag. copy() gives a separate
 * object holding the same strings.
 */
package jp.co.elbelio.str.diskarray;

public class NowWZCtrlId extends ApiData {
  private String id_front;
  private String id_rear;
  private int    ctrl_name_mode;
  
  private static final int CTRL_NAME_MODE_OFF = 0x00;
  private static final int CTRL_NAME_MODE_ON  = 0x01;

  public NowWZCtrlId copy() {
    NowWZCtrlId nowwzctrlid = new NowWZCtrlId();

    nowwzctrlid.id_front = id_front;
    nowwzctrlid.id_rear = id_rear;
    nowwzctrlid.ctrl_name_mode = ctrl_name_mode;
    return nowwzctrlid;
  }

  public String getIdFront() { return id_front; }
  public void setIdFront( String IdStr ) { id_front = IdStr; }

  public String getIdRear() { return id_rear; }

  /**
   * True only when the stored mode is 1; setNameMode stores 1 or 0.
   */
  public boolean isNameMode() { return (CTRL_NAME_MODE_ON == ctrl_name_mode); }
  public void setNameMode( boolean mode ) { ctrl_name_mode = mode ?
    CTRL_NAME_MODE_ON : CTRL_NAME_MODE_OFF; }

  /**
   * The dummy has front ID "front", an empty rear ID and name mode off.
   */
  public static NowWZCtrlId makeDummy() {
    NowWZCtrlId dummy = new NowWZCtrlId();
    dummy.id_front = "front";
    dummy.id_rear = "";
    dummy.ctrl_name_mode = CTRL_NAME_MODE_OFF;

    return dummy;
  }

}
