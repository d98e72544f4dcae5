/*
 * Holds one queue-error setting, which takes the values PAGE0A_QERR_0 or PAGE0A_QERR_1.
 */
package jp.co.elbelio.str.diskarray;

public class ModeSelSns_Page0A extends ApiData {

  private int queue_error;

  public static final int PAGE0A_QERR_0             = 0x00;
  public static final int PAGE0A_QERR_1             = 0x01;

  /**
   * Leaves queue_error at 0, which equals PAGE0A_QERR_0.
   */
  public ModeSelSns_Page0A(){};

  public ModeSelSns_Page0A( int setting ) {
    queue_error = setting;
  }

  public int getQueueError() {
    return queue_error;
  }

}
