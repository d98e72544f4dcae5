/*
 * Groups the FD backup flag, the port options, the controller ID and two validity flags. copy()
 * deep-copies the port options and controller ID by calling their own copy() methods.
 */
package jp.co.elbelio.str.diskarray;

public class NowWZParameter extends ApiData {
  private int               fd_backup;
  private NowWZPortOptions  port_option;
  private NowWZCtrlId       ctrl_id;

  /**
   * Indexed by the id passed to isValid and setValid, so only 0 and 1 are allowed.
   */
  private boolean[]         validmode = new boolean[2];
  private static NowWZParameter dummy;

  public NowWZParameter copy() {
    NowWZParameter nowwzparam = new NowWZParameter();

    nowwzparam.fd_backup = fd_backup;
    nowwzparam.port_option = port_option.copy();
    nowwzparam.ctrl_id = ctrl_id.copy();
    for( int i = 0; i < validmode.length; i++ ) {
      nowwzparam.validmode[ i ] = validmode[ i ];
    }
    return nowwzparam;
  }

  public NowWZCtrlId     getNowWZCtrlId() { return ctrl_id; }
  public NowWZPortOptions getNowWZPortOptions() { return port_option; }

  public void setNowWZFDBackup(boolean setting) {
    // Stored as 0x80 for on and 0x00 for off.
    fd_backup = setting ? 0x80 :
                                    0x00;
  }

  public void setNowWZCtrlId(NowWZCtrlId newctrlid) {
    ctrl_id = newctrlid;
  }

  public void setNowWZPortOptions(NowWZPortOptions newportoption) {
    port_option = newportoption;
  }

  public boolean isValid( int id ) { return validmode[ id ]; }
  public void setValid( int id, boolean valid ) { validmode[ id ]=valid; }

  /**
   * Creates one shared instance the first time and returns that same object afterwards, so changes
   * made through its setters remain visible to later callers.
   */
  public static NowWZParameter makeDummy() {
    if(dummy!=null) return dummy;

    dummy = new NowWZParameter();
    dummy.port_option = NowWZPortOptions.makeDummy();
    dummy.ctrl_id = NowWZCtrlId.makeDummy();
    return dummy;
  }
}
