/*
 * Holds connect modes in a 3-by-2 table indexed by port and id, plus an HP2 support flag. Port 3
 * options are kept in sync with row 2 of that table. getPortOption3 rebuilds the option objects
 * from row 2, and setPortOption3 writes an option's common value back to row 2.
 */
package jp.co.elbelio.str.diskarray;

public class NowWZPortOptions extends ApiData {
  private WZPortOption[] port_option;
  private int[][]        mode;
  private int            hp2_support;

  /**
   * Copies all six mode values and the HP2 flag into a new table. The copy gets a new two-slot
   * option array that is empty until getPortOption3 or setPortOption3 fills it.
   */
  public NowWZPortOptions copy() {
    NowWZPortOptions nowwzportoption = new NowWZPortOptions();
    nowwzportoption.mode = new int[3][2];

    for( int port=0; port<3; port++ ) {
      for(int id=0; id<2; id++ ) {
        nowwzportoption.mode[port][id] = mode[port][id];
      }
    }
    nowwzportoption.hp2_support = hp2_support;
    nowwzportoption.port_option = new WZPortOption[2];

    return nowwzportoption;
  }

  public int getConnectMode(int port, int id) { return mode[port][id]; }
  public void setConnectMode(int port, int id, int mymode) { mode[port][id] = mymode; }

  /**
   * Replaces every slot with a new WZPortOption built from mode[2][id], so objects from earlier
   * calls are not reused.
   */
  public WZPortOption[] getPortOption3() {
    for( int id = 0; id < port_option.length; id++ ) {
      port_option[id] = new WZPortOption();
      mode[2][id] &= ~0;
      port_option[id].setCommonOption(mode[2][id]);
    }
    return port_option;
  }

  public void setPortOption3(int id, WZPortOption newportoption) {
    port_option[ id ] = newportoption;
    int option = newportoption.getCommonOption();
    mode[2][id] = option;
  }

  public int getHP2SupportMode() { return hp2_support; }

  /**
   * The dummy has every connect mode 0 and HP2 support 1.
   */
  public static NowWZPortOptions makeDummy() {
    NowWZPortOptions dummy = new NowWZPortOptions();
    dummy.mode = new int[3][2];
    dummy.hp2_support = 1;

    return dummy;
  }

}
