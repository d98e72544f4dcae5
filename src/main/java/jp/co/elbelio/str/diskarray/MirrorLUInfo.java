/*
 * Describes one mirrored LU pair: mirror number, LUN, controller, pool, pair status, used
 * capacity, change rate and creation time. The getters turn these into display strings. A mirror
 * number of -1 is shown as "---". makeDummy and makeDummyVvol build sample instances.
 */
package jp.co.elbelio.str.diskarray;

public class MirrorLUInfo extends ApiData {
  private int            mirror_no;
  private int            lun;
  private int            ctl_no;
  private int            pool_no;
  private int            pair_status;
  private int            usedcapa;
  private int            changed_rate;

  private PairCreateTime time = new PairCreateTime();

  public static final int MIRROR_NUMBER_UNDEF    = -1;
  
  public static final int PAIR_LU_STATUS_COPY    = 1;
  public static final int PAIR_LU_STATUS_PAIR    = 2;
  public static final int PAIR_LU_STATUS_PSUS    = 3;
  public static final int PAIR_LU_STATUS_PSUE    = 4;
  public static final int PAIR_LU_STATUS_SMPL    = 6;

  /**
   * Each makeDummy call replaces this with a new instance, so only the most recent sample is kept.
   */
  private static MirrorLUInfo dummyMirrorLUInfo = null;

  public int    getMirrorNo()          { return mirror_no;   }
  public String getMirrorNoString() {
    if(MIRROR_NUMBER_UNDEF == mirror_no) return "---";
    else return StringTools.toNumberString( mirror_no, 2 );
  }
  public int    getLUN()               { return lun;         }
  public int    getCtlNo()             { return ctl_no;      }
  public int    getPoolNo()            { return pool_no;     }
  public int    getPairStatus()        { return pair_status; }
  /**
   * Any status not listed, including the default 0, is shown as "UNKNOWN".
   */
  public String getPairStatusString() {
    String ret ="";

    switch( pair_status ) {
      case PAIR_LU_STATUS_COPY:
        ret = "COPY";
        break;
      case PAIR_LU_STATUS_PAIR:
        ret = "PAIR";
        break;
      case PAIR_LU_STATUS_PSUS:
        ret = "PSUS";
        break;
      case PAIR_LU_STATUS_PSUE:
        ret = "PSUE";
        break;
      case PAIR_LU_STATUS_SMPL:
        ret = "SMPL";
        break;
      default:
        ret = "UNKNOWN";
        break;
    }
    return ret;
  }
  /**
   * The mask reads the field as an unsigned 32-bit count, so a stored -1 gives 4294967295 rather
   * than a negative number.
   */
  public long  getUsedCapa()          { return (0xffffffffl & usedcapa ); }
  /**
   * Uses the GB string once the value is at least 1 GB by blockToGByte; below that it uses the MB
   * string.
   */
  public String getUsedCapaString(ConmanMode conmanmode) {
    if( conmanmode.getUtility().blockToGByte( getUsedCapa() ) >= 1 ) {
          return conmanmode.getUtility().blockToFloatedGByteString( getUsedCapa());
        }
        else {
          return conmanmode.getUtility().blockToFloatedMByteString( getUsedCapa());
        }
  }
  public int    getChangedRate()       { return changed_rate; }
  public String getChangedRateString() {
    // "---" depends on the mirror number, not on pair status, so an SMPL pair with a mirror number
    // still shows a percentage, such as "7%".
    if( MIRROR_NUMBER_UNDEF == mirror_no ) return "---";
    return Integer.toString(changed_rate) + "%";
  }

  public PairCreateTime getPairCreateTime() { return time; }

  /**
   * A V-VOL just created: no mirror number and SMPL status, as items 2 and 3 of makeDummy.
   */
  static MirrorLUInfo makeDummyVvol( int vvol ) {
    // Controller, pool, used capacity and change rate stay 0, and the creation time is the one set
    // in the field initializer.
    MirrorLUInfo info = new MirrorLUInfo();
    info.mirror_no   = MIRROR_NUMBER_UNDEF;
    info.lun         = vvol;
    info.pair_status = PAIR_LU_STATUS_SMPL;
    return info;
  }

  /**
   * Only group 0 with items 0 to 3 gets sample values; any other group or item returns an instance
   * with all fields 0, which shows mirror number 00 and status "UNKNOWN".
   */
  public static MirrorLUInfo makeDummy( int group, int itemno ) {
    dummyMirrorLUInfo = new MirrorLUInfo();

    switch( group ) {
      case 0:
        switch (itemno) {
          case 0:
            // Item 0 is a PAIR on LUN 200 (0xc8) with mirror 0; item 1 is a PSUS on LUN 201 with
            // mirror 1.
            dummyMirrorLUInfo.mirror_no     = 0x0000;
            dummyMirrorLUInfo.lun           = 0x00c8;
            dummyMirrorLUInfo.ctl_no        = 0x0000;
            dummyMirrorLUInfo.pair_status   = 0x0002;
            dummyMirrorLUInfo.usedcapa      = 0x00008667;
            dummyMirrorLUInfo.changed_rate  = 7;
            dummyMirrorLUInfo.time = PairCreateTime.makeDummy(group, itemno);
            break;
          case 1:
            dummyMirrorLUInfo.mirror_no       = 0x0001;
            dummyMirrorLUInfo.lun           = 0x00c9;
            dummyMirrorLUInfo.ctl_no        = 0x0000;
            dummyMirrorLUInfo.pair_status   = 0x0003;
            dummyMirrorLUInfo.usedcapa      = 0x00008667;
            dummyMirrorLUInfo.changed_rate  = 3;
            dummyMirrorLUInfo.time          = PairCreateTime.makeDummy(group, itemno);
            break;
          case 2:
            // Items 2 and 3 are SMPL on LUNs 202 and 203 with no mirror number, so their change
            // rate displays as "---" despite the stored 10.
            dummyMirrorLUInfo.mirror_no       = -1; 
            dummyMirrorLUInfo.lun           = 0x00ca;
            dummyMirrorLUInfo.ctl_no        = 0x0000;
            dummyMirrorLUInfo.pair_status   = PAIR_LU_STATUS_SMPL;
            dummyMirrorLUInfo.usedcapa      = 0x00008667;
            dummyMirrorLUInfo.changed_rate  = 10;
            dummyMirrorLUInfo.time = PairCreateTime.makeDummy(group, itemno);
            break;
          case 3:
            dummyMirrorLUInfo.mirror_no       = -1; 
            dummyMirrorLUInfo.lun           = 0x00cb;
            dummyMirrorLUInfo.ctl_no        = 0x0000;
            dummyMirrorLUInfo.pair_status   = PAIR_LU_STATUS_SMPL;
            dummyMirrorLUInfo.usedcapa      = 0x00008667;
            dummyMirrorLUInfo.changed_rate  = 10;
            dummyMirrorLUInfo.time = PairCreateTime.makeDummy(group, itemno);
            break;
        }
        break;
      default:
        break;
    }

    return dummyMirrorLUInfo;
  }
}
