/*
 * Holds microcode replacement requests whose fields each count only when their bit in valid is
 * set. Bit 0x01 gates the wait-cancel request and bit 0x02 gates the replace-controller number.
 */
package jp.co.elbelio.str.diskarray;

public class MicroReplaceInformation extends ApiData {
  
  public static final int MICROREP_WAITREQ_VALID            = 0x01;
  public static final int MICROREP_REPLACE_CTLREQ_VALID     = 0x02;

  public static final int WAIT_CANCEL_NO_REQ                = 0x00;
  public static final int WAIT_CANCEL_REQ                   = 0x01;

  private int               valid;
  private int               WaitCancelreq;
  private int               ReplaceCTL;

  public boolean isValidWaitCancelreq() {
    return (valid & MICROREP_WAITREQ_VALID) == MICROREP_WAITREQ_VALID;
  }

  public boolean isValidReplaceCTL() {
    return (valid & MICROREP_REPLACE_CTLREQ_VALID) == MICROREP_REPLACE_CTLREQ_VALID;
  }

  public int getReplaceCTL() {return ReplaceCTL;}

  /**
   * Returns false whenever bit 0x01 is clear, whatever WaitCancelreq holds.
   */
  public boolean isNeedWaitCancel() {
    if(!isValidWaitCancelreq()) return false;
    else return (WAIT_CANCEL_REQ == WaitCancelreq);
  }

  /**
   * Sets only the wait-cancel valid bit, so isValidReplaceCTL() is false for the dummy even though
   * ReplaceCTL is filled in.
   */
  public static MicroReplaceInformation makeDummy(int SelfCtrlNo) {
    MicroReplaceInformation dummy = new MicroReplaceInformation();
    dummy.valid = MICROREP_WAITREQ_VALID;
    dummy.WaitCancelreq = WAIT_CANCEL_REQ;
    // The dummy names the other controller: controller 0 gives 1, and any other number gives 0.
    dummy.ReplaceCTL = (0 == SelfCtrlNo)? 1 : 0;

    return dummy;
  }

}
