/*
 * Models one logical unit of a disk array. It holds the LU's number, RAID group, block count,
 * staging and host block sizes, controllers, status code and validity kind, plus links to
 * command-device, coupling, unite, snapshot-pair, quick-format and correction-status objects that
 * callers attach through setters. Display methods combine these into status text and a fixed-width
 * row, and parent LUs take their status and capacity from the attached unite object. The checks
 * for pool and snapshot P-VOL use test the LU's own fields first, then query the array's RAID
 * groups and gathered information. Static methods share one dummy LU array and six format-progress
 * slots to imitate creating, deleting, expanding and formatting LUs, so makeDummy or
 * makeDummyDF500 has to fill that array before the other dummy methods run.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ディスクアレイ上の実際のデータを保持領域である論理ユニット（LU）を表すクラス。
 * 目的のLUを選択して、その中の記録ディスクの大きさ、アレイ上の位置やフォーマット状態などを操作・表示する際に用いられる。
 */
public class LogicalUnit extends ApiData {

  /**
   * ステータス定義
   */
  public static final int
    LU_NORMAL_STAT = 0,
    LU_UNDEFINE_STAT = 1,
    LU_UNFORMAT_STAT = 2,
    LU_REGRESSION_STAT = 3,
    LU_FORMATTING_STAT = 4,
    LU_FORMATWAIT_STAT = 5,
    LU_DETACHED_STAT = 7;

  public static final int DF600AT_LU_MAX = 512;
  public static final int DF600H_LU_MAX = 2048;
  public static final int DF600_LU_MAX_512 = 512;
  public static final int DF600_LU_MAX = 512;
  public static final int DF500_LU_MAX = 64;

  public static final int DF400_LU_MAX = 64;
  public static final int DF350_LU_MAX = 16;

  /**
   * Sizes the array built by makeDummyConstitute, and equals the DF600H maximum of 2048.
   */
  public static final int LU_MAX_COUNT = 2048; 
  
  /**
   * Codes stored in lu_valid. isValid is false only for 0, and isSingleLu, isParent and isChild
   * test for 1, 2 and 3. isVisible is false only for 4, so a disabled LU still counts as visible.
   */
  public static final int LU_VALID_DISABLED = 0,
    LU_VALID_SINGLE_LU = 1,
    LU_VALID_PARENT_LU = 2,
    LU_VALID_CHILD_LU = 3,
    LU_VALID_INVISIBLE_LU = 4;

  /**
   * Values held in rg_last_lu: setLastLU writes 1 for true and 0 for false, and isLastLU is true
   * only for 1.
   */
  public static final int NO_RG_LAST_LU = 0,
    RG_LAST_LU = 1;

  /**
   * スナップショットフラグ
   */
  public static final int SNAPSHOT_NONE = 0,
    SNAPSHOT_POOL = 1,
    SNAPSHOT_PVOL = 2,
    SNAPSHOT_VVOL = 3;

  /**
   * クイックフォーマットフラグ定義
   */
  public static final int
    QUICK_FORMAT_EXECUTE = 128,
    QUICK_FORMAT_WAITING = 64;

  /**
   * 一貫性補正ステータス
   */
  public static final int CORRECTION_STATUS_NORMAL = 0;
  /**
   * isParityNotNormalState treats codes 1 through 5 as not normal and 0 as normal.
   */
  public static final int CORRECTION_STATUS_EXECUTE = 1;
  public static final int CORRECTION_STATUS_WAITING = 2;
  public static final int CORRECTION_STATUS_NOTEXEC = 3;
  public static final int CORRECTION_STATUS_NOTEXEC_ERROR = 4;
  public static final int CORRECTION_STATUS_SKIP = 5;

  /**
   * ユニットタイプ定義
   */
  public static final int UNIT_TYPE_FC = 1;
  /**
   * For SATA the sub code further splits the label in getUnitTypeString, while for any other type
   * getUnit_type_sub_code reports 0.
   */
  public static final int UNIT_TYPE_SATA = 2;

  /**
   * 論理ユニット番号
   */
  private int luNumber;
  /**
   * 本LUがマッピングされているRG番号
   */
  private int rgNumber;
  /**
   * LUインデックス
   */
  private int index;
  /**
   * ステージングサイズ
   */
  private int staging;
  /**
   * LUのブロック数
   */
  private int capacity;
  /**
   * デフォルトCTL
   */
  private int defaultCTL;
  /**
   * 現在動作しているCTL
   */
  private int currentCTL;
  /**
   * LUのステータスコード
   * 
   *      <br>
   *      0 Normal <br>
   *      1 Undefine <br>
   *      2 Unformat <br>
   *      3 Regression <br>
   *      4 Formatting <br>
   *      5 Waiting Format <br>
   *      7 Detached
   */
  private int status;
  /**
   * ホストブロックサイズ
   */
  private int hostblock;
  /**
   * LUの有効種別（0:無効、1:単独LU、2:親LU、3:子LU、4:非可視LU）
   */
  private int lu_valid;
  /**
   * LUN の表し方に、0 は最終LU ではない、1 は最終LU を表す
   */
  private int rg_last_lu;

  private int qf_status;
  private int correction_status;
  /**
   * Set by setUnitType and compared, together with the sub code, by isUnitTypeEqual when matching
   * a pool's existing LU.
   */
  private int unit_type;
  /**
   * Reported only when unit_type is SATA, because getUnit_type_sub_code returns 0 otherwise, so
   * two FC LUs match whatever this field holds.
   */
  private int unit_type_sub_code;

  /**
   * Both stay null until set. While null, the quick-format and correction suffixes of
   * statusToString are empty, and isProcessQuickFormatting and isParityNotNormalState return
   * false.
   */
  private QuickFormatStatus qf_status_detail;
  private CorrectionLuStatus correction_status_detail;

  /**
   * RAIDの種類
   */
  private int raid_level;
  /**
   * Parent LU number, stored and returned as is by setParentNo and getParentNo.
   */
  private int parentno;
  /**
   * LUN に使用されたCommandDevice オブジェクトのリンク
   * @see #setCommandDevice(CommandDevice)
   */
  private CommandDevice commandDev;
  /**
   * LUN に使用されたCouplingLUオブジェクトのリンク
   * @see #setCouplingLU(CouplingLU)
   */
  private CouplingLU couplingLU;
  /**
   * LUN に使用されたUniteLU オブジェクトのリンク
   * @see #setUniteLu(UniteLU)
   */
  private UniteLU uniteLU;

  /**
   * Starts as SNAPSHOT_NONE. setSnapshotLU replaces it together with pairLUInfo, and isSnapshot is
   * true for the POOL, PVOL and VVOL codes.
   */
  private int snapshotFlag = 0;
  /**
   * Pair data read by isPvolErrorStatus, where null means no error, and by isSnapShotVvolError for
   * V-VOLs.
   */
  private PairLUInfo pairLUInfo;

  /**
   * コンストラクタ
   */
  public LogicalUnit(){
  }

  /**
   * 論理ユニット(LU)を生成します。
   * @param luno 論理ユニット番号
   * @param rgno このLUがマッピングされているRG
   * @param stgsize ステージングサイズ
   * @param blocks LUのブロック数
   * @param crtCtl デフォルトCTL
   * @param hostblock ホストブロックサイズ
   */
  public LogicalUnit(int luno, int rgno, int stgsize, long blocks, int crtCtl, int hostblock) {
    // Current CTL, status, lu_valid and the other unset fields keep the Java default of 0, which
    // is LU_NORMAL_STAT and LU_VALID_DISABLED.
    this.luNumber = luno;
    this.rgNumber = rgno;
    this.staging = stgsize;
    this.capacity = (int)blocks; //64bit対策
    this.defaultCTL = crtCtl;
    this.hostblock = hostblock;
  }

  /**
   * 論理ユニット番号を返します。
   */
  public int getNo() {
    return this.luNumber;
  }

  /**
   * 論理ユニット番号を設定します。
   */
  public void setNo(int luno) {
    this.luNumber = luno;
  }

  /**
   * 論理ユニット番号(4桁)を返します。
   */
  public String getLUName() {
    return StringTools.toNumberString(this.luNumber, 4);
  }

  /**
   * 論理ユニットのRG番号を返します。
   */
  public int getRGNo() {
    return this.rgNumber;
  }

  /**
   * 論理ユニットがマッピングされているRGの番号を設定します。
   */
  public void setRGNo(int rgno) {
    this.rgNumber = rgno;
  }
  
  /**
   * LUのブロック数を返します。
   * @return LUのブロック数。
   */
  public long getCapacity() {
    // Reads the int field as unsigned 32-bit. For example, 3000000000 blocks are stored as
    // -1294967296 and come back as 3000000000. Bits above 32 are lost on store, so 4294967301
    // comes back as 5.
    return (0xffffffffL & this.capacity);
  }

  /**
   * LUのブロック数を取得(単位付き文字列)します。
   * @param confile 管理対象が保有しているモードの保管オブジェクトの参照
   */
  public String getCapacityString(ConmanMode confile) {
    // Formats the unsigned block count through the mode's utility. The integrated variant below
    // uses the unite total for parent LUs instead.
    return confile.getUtility().blockToFloatedAutoUnitString(this.getCapacity());
  }

  public String getIntegratedCapacityString(ConmanMode confile) {
    return confile.getUtility().blockToFloatedAutoUnitString(this.getIntegratedCapacity());
  }

  /**
   * ＬＵの容量を設定します。
   */
  public void setCapacity(long blocks) {
    // Same 32-bit narrowing as the constructor: getCapacity restores values up to 4294967295 but
    // not high bits already dropped.
    this.capacity = (int)blocks; //64bit対策
  }

  /**
   * ＬＵのブロックサイズを返します。
   */
  public int getBlockLength() {
    return hostblock;
  }

  /**
   * LUのブロックサイズを設定します。
   */
  public void setBlockLength(int bl) {
    hostblock = bl;
  }

  /**
   * ステージングサイズを返します。
   */
  public int getStagingSize() {
    return this.staging;
  }
  /**
   * ステージングサイズを設定します。
   */
  public void setStagingSize(int staging) {
    this.staging = staging;
  }

  /**
   * 論理ユニットの状態を返します。
   */
  public int getStatus() {
    return status;
  }

  /**
   * 論理ユニットがフォーマットされているかどうかを返します。
   * @return 論理ユニットがフォーマット済みであればtrue,未フォーマットであればfalseを返します。
   */
  public boolean isFormatted() {
    // Only the three not-yet-formatted codes give false. Normal, undefine, regression, detached
    // and any unlisted code count as formatted.
    if ( status == LU_UNFORMAT_STAT
         || status == LU_FORMATTING_STAT
         || status == LU_FORMATWAIT_STAT ) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * 論理ユニットが現在動作しているCTLを返します。
   */
  public int getCurrentCtl() {
    return this.currentCTL;
  }

  /**
   * 論理ユニットにデフォルト設定しているＣＴＬを設定します。
   */
  public void setDefaultCtl(int defaultCtl) {
    this.defaultCTL = defaultCtl;
  }

  /**
   * 論理ユニットがデフォルト設定しているＣＴＬを返します。
   */
  public int getDefaultCtl() {
    return this.defaultCTL;
  }

  /**
   * 論理ユニットの設定をまとめて行います。
   * @param luno 設定するLU番号
   * @param rgno LUのマッピング先RG番号
   * @param staging ステージングサイズ
   * @param capa 容量
   * @param defaultCtl デフォルトCTL
   * @param bl ホストブロックサイズ
   */
  public void setParam(int luno, int rgno, int staging, long capa, int defaultCtl, int bl) {
    luNumber = luno;
    rgNumber = rgno;
    this.staging = staging;
    this.capacity = (int) capa; //64bit対策
    this.defaultCTL = defaultCtl;
    this.hostblock = bl;
  }

  /**
   * 最新の情報に更新せず、 LUのステータスから論理ユニットの状態を文字列で返します。<br>
   * 未定義、未フォーマット、フォーマット終了、リグレッション、検出不可、非可視の状態を表現する。
   */
  public String statusToString() {
    // Stays empty when a parent's unite status is a code not listed below, such as undefine, so
    // only the suffixes are returned.
    String stat = "";

    if( isParent() ){
      // 親LUの場合は、ユナイトLUのステータスで判定
      int integratedStatus = getIntegratedStatus();
      // A parent with no unite object gets 0 from getIntegratedStatus and so reads as Normal.
      if ( integratedStatus == LU_NORMAL_STAT )
        stat = "Normal";
      else if( integratedStatus == LU_UNFORMAT_STAT )
        stat = "Unformat";
      else if( integratedStatus == LU_REGRESSION_STAT )
        stat = "Regression";
      else if ( integratedStatus == LU_DETACHED_STAT )
        stat = "Detached";
      else if ( integratedStatus == LU_FORMATTING_STAT )
        stat = "Formatting";
      else if ( integratedStatus == LU_FORMATWAIT_STAT )
        stat = "Waiting Format";
    }else{
      // Non-parent LUs use their own code. Normal, unformat, regression and detached get an
      // Invalidated(...) wrapper when lu_valid is 4, but the two formatting states never do.
      switch (this.getStatus()) {
        case LU_NORMAL_STAT:
          if( isVisible() )
            stat = "Normal";
          else
            stat = "Invalidated(Normal)";
          break;
        case LU_UNDEFINE_STAT:
          stat = "Undefine";
          break;
        case LU_UNFORMAT_STAT:
          if( isVisible() )
            stat = "Unformat";
          else
            stat = "Invalidated(Unformat)";
          break;
        case LU_REGRESSION_STAT:
          if( isVisible() )
            stat = "Regression";
          else
            stat = "Invalidated(Regression)";
          break;
        case LU_FORMATTING_STAT:
          stat = "Formatting";
          break;
        case LU_FORMATWAIT_STAT:
          stat = "Waiting Format";
          break;
        case LU_DETACHED_STAT:
          if( isVisible() )
            stat = "Detached";
          else
            stat = "Invalidated(Detached)";
          break;
        default:
          stat = "-----";
      }
    }

    // Appends the quick-format and correction texts with no separator. For example, a visible LU
    // with status 3 and no details yields Regression, while an invisible one with status 0 yields
    // Invalidated(Normal).
    return (new StringBuffer()).append(stat).append(getQuickFormatString())
              .append(getCorrectionStatusString()).toString();
  }

  /**
   * クイックフォーマット状態の文字列を返します。未設定の場合は空文字列を返します。
   */
  public String getQuickFormatString() {
    if (null == this.qf_status_detail) {
      return "";
    }
    return this.qf_status_detail.getStatusString();
  }

  /**
   * 文字列とステータス番号の相互変換をサポートする。<br>
   * 未定義、未フォーマット、フォーマット終了、リグレッション、検出不可の状態を表現する。
   */
  public static int statusToInteger(String stat) {
    // Any unmatched text returns 0, the normal code. That includes Formatting, Waiting Format and
    // the Invalidated forms. A null argument throws NullPointerException from equals.
    int n = 0;
    if (stat.equals("Normal"))
      n = LU_NORMAL_STAT;
    else if (stat.equals("Undefine"))
      n = LU_UNDEFINE_STAT;
    else if (stat.equals("Unformat"))
      n = LU_UNFORMAT_STAT;
    else if (stat.equals("Regression"))
      n = LU_REGRESSION_STAT;
    else if (stat.equals("Detached"))
      n = LU_DETACHED_STAT;
    return n;
  }

  /**
   * このＬＵオブジェクトの現在の状態を示す文字列を返します。その文字列には、
   * LU No，RG No,ステータス，デフォルトＣＴＬ，ステージングサイズ，
   * 容量，ホストブロックサイズが含まれています。これはごく簡単な情報のダンプです。
   */
  public String toString() {
    String dum = "[Logical Unit]";
    dum = dum + "\n    LU No.       : " + this.luNumber;
    dum = dum + "\n    RG No.       : " + this.rgNumber;
    // Goes through statusToString, so a parent's line shows the unite status plus any suffixes.
    dum = dum + "\n    Status       : " + this.statusToString();
    dum = dum + "\n    Staging size : " + this.staging;
    dum = dum + "\n    Capacity     : " + this.capacity;
    dum = dum + "\n    Host Block   : " + this.hostblock;
    dum = dum + "\n    D-CTL        : " + this.defaultCTL;
    dum = dum + "\n    C-CTL        : " + this.currentCTL;
    return dum;
  }

  /**
   * この論理ユニットの情報をキャラクター・ユーザ・インターフェースで表示する為の文字列を返します。
   * LU番号、デフォルトＣＴＬ、現在動作しているＣＴＬ、ステータス、容量、
   * LUがマッピングされているレイドグループ、RAIDレベル、ステージングサイズが含まれている。
   * 整形に失敗した場合は空文字列を返す。
   */
  public String getInformationString(RaidGroup[] rgroup) {

    String luS;
    String dCtlS;
    String cCtlS;
    String statusS;
    String capaS;
    String rgS;
    String raidlS = "?????";
    String stgS;
    String blankS;
    String data;

    char[] blank = {' ',' ',' ',' ',' ',' ' ,' ' ,' ' ,' ' ,' ' ,
                    ' ' ,' ' ,' ' ,' ' ,' ' ,' ' ,' ' ,' ' ,' ' ,' '
                   };

    // Capacity is the unsigned value from getCapacity, and the status cell includes any
    // quick-format and correction suffixes.
    luS = Integer.toString(luNumber);
    dCtlS = Integer.toString(defaultCTL);
    cCtlS = Integer.toString(currentCTL);
    statusS = statusToString();
    capaS = Long.toString(getCapacity());
    rgS = Integer.toString(rgNumber);

    // 今のLUがマッピングされているRGを見つけ、RAIDレベルを取る。
    for (int i = 0; i < rgroup.length; i++) {
      // Takes the first group with a matching number. Without a match the RAID column keeps the
      // ????? placeholder.
      if ( rgroup[i].getNo() == rgNumber ) {
        raidlS = rgroup[i].levelToString();
        break;
      }
    }
    stgS = Integer.toString(staging);

    try {
      // The columns are right-aligned to widths 5, 9, 9, 12, 13, 9, 10 and 8, padded from a
      // 20-space array. A status wider than its column gets no padding. Any other value wider than
      // its column makes the count negative, and new String then throws. The catch below turns
      // that into "" for the whole line. For example, "Waiting Format" has 14 characters against a
      // width of 12, so it is written without padding.
      blankS = new String(blank,0,5 - luS.length());
      data = blankS + luS;

      blankS = new String(blank,0,9 - dCtlS.length());
      data = data + blankS + dCtlS;

      blankS = new String(blank,0,9 - cCtlS.length());
      data = data + blankS + cCtlS;

      blankS = new String(blank,0,Math.max(0, 12 - statusS.length()));
      data = data + blankS + statusS;

      blankS = new String(blank,0,13 - capaS.length());
      data = data + blankS + capaS;

      blankS = new String(blank,0,9 - rgS.length());
      data = data + blankS + rgS;

      blankS = new String(blank,0,10 - raidlS.length());
      data = data + blankS + raidlS;

      blankS = new String(blank,0,8 - stgS.length());
      data = data + blankS + stgS;

    }catch(Exception e) {
      data = "";
    }

    return data;
  }

  /**
   * Reads a two-character number at fixed positions: from index 4 when the text starts with ';',
   * otherwise from index 3. A leading space is dropped. For example, ABC12xyz gives 12 and ;ABC 5
   * gives 5. Text too short throws StringIndexOutOfBoundsException, and non-digits throw
   * NumberFormatException.
   */
  public static int getLuNumberFromString(String lustr) {
    String toBeInt;

    if (lustr.charAt(0) == ';') {
      toBeInt = lustr.substring(4, 6);
    }
    else {
      toBeInt = lustr.substring(3, 5);
    }

    // Only the first character is checked, so a trailing space, as in 5 followed by a blank, still
    // reaches parseInt and throws.
    if (toBeInt.charAt(0) == ' ') {
      toBeInt = toBeInt.substring(1, 2);
    }

    return Integer.parseInt(toBeInt);
  }

  //######################################################################
  //   ダミー処理
  static LogicalUnit[] dummy = null;
  /**
   * dummy is the shared array that every static dummy method reads and replaces. dummyCount
   * records the max LU count it was built for, which lets makeDummy hand back the cached array.
   */
  static int dummyCount = 0;

  /**
   * ダミーデータを作成します。<br>
   */
  static LogicalUnit[] makeDummy(DFUnit arr) {

    // Returns the existing array, including changes made by addDummy, deleteDummy and the others,
    // while the max LU count is unchanged. After deleteAllDummy this returns the empty array.
    if (dummy != null && dummyCount == arr.getMaxLU()) {
      return dummy;
    }
    dummyCount = arr.getMaxLU();
    getLogicalUnitDummyforIndexTest();

    // Each entry is LU i in RG 0 with staging 64, 42767 blocks, host block 512, CTL 0, normal
    // status, single-LU validity and FC type.
    LogicalUnit[] lus = new LogicalUnit[arr.getMaxLU()];

    for (int i = 0; i < arr.getMaxLU(); i++) { //LU数分ループ。
      LogicalUnit alu = new LogicalUnit(i,0, 64, 42767L, 0, 512);
      alu.currentCTL = 0;
      alu.status = LU_NORMAL_STAT;
      alu.unit_type = UNIT_TYPE_FC;

      alu.lu_valid = LU_VALID_SINGLE_LU;

      lus[i] = alu;
    }
    dummy = lus ;
    // DF350 keeps only the first 16 entries, so getMaxLU must be at least 16. Other models need at
    // least 37 entries because indices up to 36 are changed below.
    if (arr.getDFType() == DFUnit.DF350) { //DF350なら16LUのみ
      dummy = new LogicalUnit[16];
      System.arraycopy(lus, 0, dummy, 0, 16);
    } else {
      dummy = lus ;
      // LU 9 becomes a visible regression LU. LUs 10 to 16 are made invisible with the normal,
      // undefine, unformat, regression, formatting, waiting-format and detached codes in turn. LUs
      // 34 to 36 add more regression and unformat entries, so each statusToString branch has an
      // example.
      dummy[9].setStatus(LU_REGRESSION_STAT);
      dummy[10].setValidId(LU_VALID_INVISIBLE_LU);
      dummy[10].setStatus(LU_NORMAL_STAT);
      dummy[11].setValidId(LU_VALID_INVISIBLE_LU);
      dummy[11].setStatus(LU_UNDEFINE_STAT);
      dummy[12].setValidId(LU_VALID_INVISIBLE_LU);
      dummy[12].setStatus(LU_UNFORMAT_STAT);
      dummy[13].setValidId(LU_VALID_INVISIBLE_LU);
      dummy[13].setStatus(LU_REGRESSION_STAT);
      dummy[14].setValidId(LU_VALID_INVISIBLE_LU);
      dummy[14].setStatus(LU_FORMATTING_STAT);
      dummy[15].setValidId(LU_VALID_INVISIBLE_LU);
      dummy[15].setStatus(LU_FORMATWAIT_STAT);
      dummy[16].setValidId(LU_VALID_INVISIBLE_LU);
      dummy[16].setStatus(LU_DETACHED_STAT);

      dummy[34].setStatus(LU_REGRESSION_STAT);
      dummy[35].setStatus(LU_REGRESSION_STAT);
      dummy[36].setStatus(LU_UNFORMAT_STAT);

    } //else

    if (arr.getDFType() == DFUnit.DF600) {
      // When the x6x8 revision check passes, moves LUs 5, 6, 20 and 21 to RG 1 with FC type.
      if ( arr.checkRevision("x6x8") ) {
        dummy[5].setRGNo(1);
        dummy[5].setUnitType(LogicalUnit.UNIT_TYPE_FC);
        dummy[6].setRGNo(1);
        dummy[6].setUnitType(LogicalUnit.UNIT_TYPE_FC);
        dummy[20].setRGNo(1);
        dummy[20].setUnitType(LogicalUnit.UNIT_TYPE_FC);
        dummy[21].setRGNo(1);
        dummy[21].setUnitType(LogicalUnit.UNIT_TYPE_FC);
      }
    }
    return dummy;
  }

  /**
   * Builds ten unformatted LUs. LU 0 is in RG 0 with staging 64, 42767 blocks and CTL 0. LUs 1 to
   * 9 have staging 32, 65538 blocks and current CTL 1, alternating RG 1 and RG 0 up to LU 5 and
   * all in RG 1 after that.
   */
  private static LogicalUnit[] getLogicalUnitDummyforIndexTest() {
    LogicalUnit[] tmpdummy = new LogicalUnit[10];
    LogicalUnit lu = new LogicalUnit(0, 0, 64, 42767L, 0, 512);

    lu.currentCTL = 0;
    lu.status = LU_UNFORMAT_STAT;
    tmpdummy[0] = lu;

    lu = new LogicalUnit(1, 1, 32, 65538L, 0, 512);
    lu.currentCTL = 1;
    lu.status = LU_UNFORMAT_STAT;
    tmpdummy[1] = lu;

    lu = new LogicalUnit(2, 0, 32, 65538L, 0, 512);
    lu.currentCTL = 1;
    lu.status = LU_UNFORMAT_STAT;
    tmpdummy[2] = lu;

    lu = new LogicalUnit(3, 1, 32, 65538L, 0, 512);
    lu.currentCTL = 1;
    lu.status = LU_UNFORMAT_STAT;
    tmpdummy[3] = lu;

    lu = new LogicalUnit(4, 0, 32, 65538L, 0, 512);
    lu.currentCTL = 1;
    lu.status = LU_UNFORMAT_STAT;
    tmpdummy[4] = lu;

    lu = new LogicalUnit(5, 1, 32, 65538L, 0, 512);
    lu.currentCTL = 1;
    lu.status = LU_UNFORMAT_STAT;
    tmpdummy[5] = lu;

    lu = new LogicalUnit(6, 1, 32, 65538L, 0, 512);
    lu.currentCTL = 1;
    lu.status = LU_UNFORMAT_STAT;
    tmpdummy[6] = lu;

    lu = new LogicalUnit(7, 1, 32, 65538L, 0, 512);
    lu.currentCTL = 1;
    lu.status = LU_UNFORMAT_STAT;
    tmpdummy[7] = lu;

    lu = new LogicalUnit(8, 1, 32, 65538L, 0, 512);
    lu.currentCTL = 1;
    lu.status = LU_UNFORMAT_STAT;
    tmpdummy[8] = lu;

    lu = new LogicalUnit(9, 1, 32, 65538L, 0, 512);
    lu.currentCTL = 1;
    lu.status = LU_UNFORMAT_STAT;
    tmpdummy[9] = lu;

    return tmpdummy;
  }

  /**
   * 結合用ダミーデータを作成します。<br>
   */
  static LogicalUnit[] makeDummyConstitute() {

    // Returns a fresh 2048-entry array without touching the shared dummy. All entries are
    // undefined with zero sizes except LUs 0 to 4, which are normal with 42767 blocks.
    LogicalUnit[] lus = new LogicalUnit[LU_MAX_COUNT];
    for (int i = 0; i < lus.length; i++) {
      lus[i] = new LogicalUnit(i, 0, 0, 0, 0, 0);
      lus[i].status = LU_UNDEFINE_STAT;
    }
    for (int j = 0; j < 5; j++) {
      LogicalUnit alu = new LogicalUnit(j, 0, 64, 42767L, 0, 512);
      alu.currentCTL = 0;
      alu.status = LU_NORMAL_STAT;
      lus[j] = alu;
    }
    return lus;
  }

  /**
   * ダミーデータを作成します。<br>
   */
  static LogicalUnit[] makeDummyDF500(DFUnit arr) {

    // Replaces the shared array without updating dummyCount. Entries are normal but keep lu_valid
    // 0 and unit type 0, unlike those from makeDummy.
    LogicalUnit[] lus = new LogicalUnit[arr.getMaxLU()];

    for (int i = 0; i < arr.getMaxLU(); i++) {
      LogicalUnit alu = new LogicalUnit(i, 0, 64, 42767L, 0, 512);
      alu.currentCTL = 0;
      alu.status = LU_NORMAL_STAT;
      lus[i] = alu;
    }
    dummy = lus ;
    return dummy;
  }

  /**
   * LUを追加します。
   * @param arr 対象となるDFUnitオブジェクト
   * @param alu  追加するLU
   * @throws DiskArrayException LUを追加する余地が無かった場合、例外を発する。
   */
  static void addDummy(DFUnit arr, LogicalUnit alu) throws DiskArrayException {
    // The new LU always enters as unformatted, whatever status the caller gave it.
    alu.status = LU_UNFORMAT_STAT;

    int length = dummy.length;
    int defined = 0;
    // Counts entries other than undefined. When that reaches getMaxLU, for example 64 defined on a
    // 64-LU array, DiskArrayException is thrown and the array is left as it was.
    for (int i = 0; i < length; i++) {
      if (dummy[i].status != LU_UNDEFINE_STAT) defined++;
    }

    if (defined >=  arr.getMaxLU() ) {
      throw new DiskArrayException();
    }

    // Copies into an array one longer and appends at the end. LU numbers are not compared, so
    // duplicates are kept.
    LogicalUnit[] lus = new LogicalUnit[length + 1];
    for (int i = 0; i < length; i++) {
      lus[i] = dummy[i];
    }
    lus[length] = alu;
    dummy = lus;
  }

  /**
   * LUを削除します。
   */
  static void deleteDummy() throws DiskArrayException {
    int length = dummy.length;

    // Always drops the last entry, whichever LU it is. On an empty array newlength is -1 and
    // nothing changes.
    int newlength = length - 1;

    if (newlength >= 0) {
      LogicalUnit[] lus = new LogicalUnit[newlength];
      for (int i = 0; i < newlength; i++) {
        lus[i] = dummy[i];
      }
      dummy = lus;
    }
  }

  /**
   * 全LUを削除します。
   */
  static void deleteAllDummy() {
    // Leaves an empty but non-null array, so later lookups find nothing and throw
    // DiskArrayException rather than NullPointerException.
    dummy = new LogicalUnit[0];
  }

  /**
   * LUサイズ拡張に見せかけます。
   */
  static void expandDummy(int lu, long capa) throws DiskArrayException {
    // Changes only the first entry with that LU number, adding capa cut to int: 42767 plus 1000
    // gives 43767. No match throws.
    for (int i = 0; i < dummy.length; i++) {
      if (dummy[i].getNo() == lu) {
        dummy[i].capacity += (int) capa;
        return;
      }
    }

    throw new DiskArrayException();
  }

  /**
   * ステージングサイズ変更に見せかけます。
   */
  static void changeStgDummy(int lu, int stg) throws DiskArrayException {
    LogicalUnit alu = null;

    for (int i = 0; i < dummy.length; i++) {
      if (dummy[i].getNo() == lu) {
        alu = dummy[i];
        break;
      }
    }

    if (alu == null) {
      throw new DiskArrayException();
    }

    alu.staging     = stg;
  }

  /**
   * LUのデフォルトＣＴＬ変更に見せかけます。
   */
  static void changeCtlDummy(DFUnit arr, int lu) throws DiskArrayException {
    LogicalUnit alu = null;

    // Only a dual-controller configuration may change. The toggle below sends 0 to 1 and every
    // other value to 0.
    if (arr.getUnitConfig() != DFUnit.DUAL_CONF) {
      throw new DiskArrayException();
    }

    for (int i = 0; i < dummy.length; i++) {
      if (dummy[i].getNo() == lu) {
        alu = dummy[i];
        break;
      }
    }

    if (alu == null) {
      throw new DiskArrayException();
    }

    if (alu.defaultCTL == 0) {
      alu.defaultCTL = 1;
    } else {
      alu.defaultCTL = 0;
    }
  }

  /**
   * 即時フォーマットした風にステータスを"normal"に変更します。
   */
  static void formatNormalDummy(int lu) throws DiskArrayException {
    LogicalUnit alu = null;

    for (int i = 0; i < dummy.length; i++) {
      if (dummy[i].getNo() == lu) {
        alu = dummy[i];
        break;
      }
    }

    if (alu == null) {
      throw new DiskArrayException();
    }
    alu.status = LU_NORMAL_STAT;


    // 少しの時間をかけたように見せるための空ループ
    for (int i = 1; i < 100; i++) {
     String str = "ABC";
     String sub = str.substring(1);
   }
  }

  /**
   * Six format slots shared by the format dummies. formatstat holds the remaining percent, with 0
   * meaning free, and formatnum holds the LU number or -1.
   */
  static int[] formatstat = {0, 0, 0, 0, 0, 0};
  static int[] formatnum = { -1, -1, -1, -1, -1, -1};

  /**
   * フォーマット中に見せかけ、ステータスを"regression"に変更します。
   */
  static void formatImmDummy(DFUnit arr, int lu) throws DiskArrayException {
    int i;
    LogicalUnit alu = null;

    for (i = 0; i < dummy.length; i++) {
      if (dummy[i].getNo() == lu) {
        alu = dummy[i];
        break;
      }
    }
    if (alu == null) {
      throw new DiskArrayException();
    }

    // Claims the first free slot with 100 percent left and marks the LU as regression. When all
    // six slots are busy, i ends at 6 and DiskArrayException is thrown.
    for (i = 0; i < 6; i++) {
      if (formatstat[i] == 0) {
        formatstat[i] = 100;
        formatnum[i] = lu;
        alu.status = LU_REGRESSION_STAT;
        break;
      }
    }
    if (i >= 6) {
      throw new DiskArrayException();
    }
  }

  /**
   * 残りのフォーマット量に見せかけます。
   */
  static int formatStatusDummy(int lu) throws DiskArrayException {
    int i;
    int formrest = 0;
    LogicalUnit alu = null;
    // Each call takes 20 from the LU's slot and returns the done percentage. Starting from 100,
    // calls return 20, 40, 60 and 80, then 100, when the slot is freed and the LU turns normal. An
    // LU in no slot throws.
    for (i = 0; i < 6; i++) {
      if (formatnum[i] == lu) {
        formrest = formatstat[i] - 20;
        formatstat[i] = formrest;
        if (formrest <= 0) {
          formrest = 0;
          formatstat[i] = formrest;
          formatnum[i] = -1;

          // 対象のLUを検索
          for (int j = 0; j < dummy.length; j++) {
            if (dummy[j].getNo() == lu) {
              alu = dummy[j];
              break;
            }
          }

          if (alu == null) {
            throw new DiskArrayException();
          }

          // Sets the status on the element at index lu, using the LU number itself as the array
          // position.
          dummy[lu].status = LU_NORMAL_STAT;
        }
        break;
      }
    }

    if (i >= 6) {
      throw new DiskArrayException();
    }
    return (100 - formrest);
  }

  /**
   * フォーマット中の風にLUフォーマット状態一覧を取得します。
   */
  static LuFormatStatus[] formatStatListDummy(DFUnit arr) throws DiskArrayException {
    int i;
    int formrest = 0;
    LogicalUnit alu = null;

    // The 0406 revision check must pass, or the call throws before any slot moves.
    arr.getMicroRevision();
    if ( !arr.checkRevision("0406") ) {
      // 0406未満の場合、例外を発する。
      throw new DiskArrayException();
    }

    for (i = 0; i < 6; i++) {
      if( formatstat[i] == 0 ) continue;

      formrest = formatstat[i];

      // 対象のLUを検索
      for (int j = 0; j < dummy.length; j++) {
        if (dummy[j].getNo() == formatnum[i]) {
          alu = dummy[j];
          break;
        }
      }

      if (alu == null) {
        throw new DiskArrayException();
      }

      // LU 10 gets 10 points back each cycle, so it advances only 10 percent per call: 100, 90, 80
      // and so on down to 0.
      if(alu.luNumber == 10){
        formrest += 10;
      }

      // １サイクル２０％進める。
      formrest = formrest - 20;
      formatstat[i] = formrest;
      // A finished slot is freed for formatImmDummy: remaining becomes 0 and the LU becomes -1.
      // The LU turns normal, and here too the entry is taken at index formatnum[i].
      if (formrest <= 0) {
        formatstat[i] = formrest;
        alu = dummy[formatnum[i]];
        formatnum[i] = -1;
        alu.status = LU_NORMAL_STAT;
      }
    }

    //残りのフォーマット量に見せかける

    return LuFormatStatus.makeDummy(formatstat, formatnum);
  }

  // ############################################################# commandDev
  /**
   * LUN を指定したCommandDeviceオブジェクトを指定します。
   * @param commandDev コマンドデバイスオブジェクトの参照
   */
  public void setCommandDevice(CommandDevice commandDev){
    this.commandDev = commandDev;
  }

  /**
   * 指定コントローラ上でコマンドデバイスで使用中の場合はLUN、未使用の場合は-1を返します。
   * @param ctl コントローラ
   * @return コマンドデバイスで使用されているLUN。未使用の場合は-1
   * @see #setCommandDevice(CommandDevice)
   */
  public int getCommandDevLu(int ctl){
    // Returns -1 when no command device is attached; otherwise the device gives its LU for
    // controller ctl.
    if(commandDev==null)
      return -1;

    return commandDev.getLu(ctl);
  }

  /**
   * 結合LUを設定します。
   */
  public void setCouplingLU(CouplingLU coupling){
    this.couplingLU = coupling;
  }

  public boolean isCouplingSwitchStat(){
    if( null == couplingLU) return false;
    // A primary LU reports the primary switch state. Any other LU reports the secondary's,
    // including one that is neither primary nor secondary.
    if( isCouplingPvol() ) {
      return couplingLU.isPrimarySwitchStat();
    }

    return couplingLU.isSecondSwitchStat();
  }

  public int getCouplingStatus() {
    // 0 means not coupled, which is exactly what isCoupling tests. The primary's status is used
    // even for the secondary LU.
    if ( couplingLU == null ) return 0;

    return couplingLU.getPrimaryStatus();
  }

  public boolean isCoupling() {
    return (getCouplingStatus() != 0);
  }

  public int getPrimaryLU() {
    // Returns 0 when there is no coupling, which is also a valid LU number, so check isCoupling
    // first.
    if ( couplingLU == null ) return 0;
    return couplingLU.getPrimaryLU();
  }

  public int getSecondaryLU() {
    if ( couplingLU == null ) return 0;
    return couplingLU.getSecondLU();
  }

  /**
   * 結合しているセカンダリLUのみfalseを返し、それ以外はtrueを返します。
   */
  public boolean isVisibleLU() {
    // Hidden only when coupled and this LU is the secondary. Because isCoupling is checked first,
    // LU 0 is not hidden by the 0 that getSecondaryLU returns without coupling.
    if(isCoupling()){
      if(getNo()==getSecondaryLU())
        return false;
    }

    return true;
  }

  /**
   * この論理ユニットにLUユナイトオブジェクトを設定します。
   * @param lUnite 設定するUniteLUオブジェクト
   * @see jp.co.elbelio.str.diskarray.UniteLU
   */
  public void setUniteLu(UniteLU lUnite){
    this.uniteLU = lUnite;
  }

  // ############################################################# Unite LU
  public void setStatus(int status) {
    // Used by makeDummy to set single dummy LUs. There is no range check, and codes outside the
    // defined list show as ----- in statusToString.
    this.status = status;
  }

  public void setRGLevel(int raidLevel) {
    this.raid_level = raidLevel;
  }

  public int getRGLevel() {
    return this.raid_level;
  }

  public int getIntegratedStatus() {
    int status = 0;

    // Parent LUs take their status from the unite object and get 0, normal, when none is attached.
    // All other LUs report their own status.
    if ( isParent() ) {
      if ( uniteLU != null ) {
        status = uniteLU.getStatus();
      }
    } else {
      status = getStatus();
    }

    return status;
  }

  public long getIntegratedCapacity() {
    long capacity = 0;

    // Same split as for status. A parent's total comes from the unite object, or 0 without one,
    // while other LUs use their own unsigned count.
    if ( isParent() ) {
      if ( uniteLU != null ) {
        capacity = uniteLU.getCapacity();
      }
    } else {
      capacity = (0xffffffffL & this.capacity);
    }

    return capacity;
  }

  public int[] getSubLuns() {
    // Returns an empty array, not null, when no unite object is attached.
    if ( uniteLU != null ) {
      return uniteLU.getSubLuns();
    }

    return new int[0];
  }

  public int getParentNo() {
    return this.parentno;
  }

  public void setParentNo(int parentno) {
    this.parentno = parentno;
  }

  /**
   * 論理ユニットが現在動作しているＣＴＬを設定します。
   */
  public void setCurrentCtl(int crtCtl) {
    this.currentCTL = crtCtl;
  }

  public void setValidId(int lu_valid) {
    this.lu_valid = lu_valid;
  }

  public int getValidId() {
    return this.lu_valid;
  }

  public boolean isValid() {
    return (lu_valid != LU_VALID_DISABLED);
  }

  public boolean isSingleLu() {
    return  ( lu_valid ==  LU_VALID_SINGLE_LU);
  }

  public boolean isParent() {
    return  ( lu_valid ==  LU_VALID_PARENT_LU);
  }

  public boolean isChild() {
    return  ( lu_valid ==  LU_VALID_CHILD_LU);
  }

  public boolean isVisible() {
    return  ( lu_valid != LU_VALID_INVISIBLE_LU);
  }

  /**
   * LUユナイトの親または子に設定されているかをチェック
   */
  public boolean isUniteLUValid() {
    // Depends on the attached unite object's role, not on lu_valid, and is false when none is
    // attached.
    if ( uniteLU == null ) {
      return false;
    }

    return uniteLU.isParent() || uniteLU.isChild();
  }

  public void setLuIndex(int index) {
    this.index = index;
  }

  public int getLuIndex() {
    return this.index;
  }

  public boolean isLastLU() {
    return ( rg_last_lu == RG_LAST_LU );
  }

  public void setLastLU(boolean flag) {
    if ( flag ) {
      rg_last_lu = RG_LAST_LU;
    } else {
      rg_last_lu = NO_RG_LAST_LU;
    }
  }

  public void setSnapshotLU(PairLUInfo pairLUInfo, int type) {
    // Both are replaced together. Passing SNAPSHOT_NONE clears the snapshot role but still stores
    // the given pair data.
    this.pairLUInfo = pairLUInfo;
    this.snapshotFlag = type;
  }

  public boolean isPvolErrorStatus() {
    boolean isError = false;
    if (null == this.pairLUInfo) {
      return isError;
    }
    MirrorLUInfo[] mirrorInfo = this.pairLUInfo.getMirrorLUInfo();
    // An error when any mirror pair reports pair status 4. No pair data or no mirror entries means
    // no error.
    for (int cnt1 = 0; cnt1 < mirrorInfo.length; cnt1++) {
      if (4 == mirrorInfo[cnt1].getPairStatus ()) {
        isError = true;
        break;
      }
    }
    return isError;
  }

  public boolean isSnapshot() {
    // True for any of the three snapshot roles; SNAPSHOT_NONE and any other code give false.
    if (true == isSnapshotPvol()) {
      return true;
    }
    if (true == isSnapshotPoolLU()) {
      return true;
    }
    if (true == isSnapshotVvol()) {
      return true;
    }
    return false;
  }

  public boolean isSnapshotPvol() {
    return SNAPSHOT_PVOL == this.snapshotFlag;
  }

  public boolean isSnapshotPoolLU() {
    return SNAPSHOT_POOL == this.snapshotFlag;
  }

  public boolean isSnapshotVvol() {
    return SNAPSHOT_VVOL == this.snapshotFlag;
  }

  public boolean isCouplingPvol() {
    if (null == couplingLU) {
      return false;
    }

    if (this.getNo() == couplingLU.getPrimaryLU()) {
      return true;
    }
    return false;
  }

  public boolean isCouplingSvol() {
    if (null == couplingLU) {
      return false;
    }

    if (this.getNo() == couplingLU.getSecondLU()) {
      return true;
    }
    return false;
  }

  public boolean isCommandDevLu(DFUnit arr) {
    CommandDevice commandDev = arr.getAllInfo().getCommandDevice();

    if ( commandDev == null ) {
      return false;
    }

    // Uses the array-wide command device, not the one set through setCommandDevice. It checks
    // controllers 0 and 1 and counts a match only where the device is valid for that controller.
    for ( int ctl = 0; ctl < 2; ctl++ ) {
      if ( commandDev.isValid(ctl) && commandDev.getLu(ctl) == this.getNo() ) {
        return true;
      }
    }

    return false;
  }

  public boolean isTurboLu(DFUnit arr) {
    TurboLu turboLu = arr.getAllInfo().getTurboLu();

    if ( turboLu == null ) {
      return false;
    }

    // With the option closed no LU counts as turbo, whatever assignments remain.
    if( turboLu.isOptionOpen() == false ){
      return false;
    }

    // The LU counts if it is the current or the reserved turbo LU on either controller.
    for ( int ctl = 0; ctl < 2; ctl++ ) {
      if ( turboLu.isCurrentAssign(ctl) && turboLu.getCurrentLuNumber(ctl) == this.getNo() ) {
        // 割り当てられている場合
        return true;
      }

      if ( turboLu.isReserveAssign(ctl) && turboLu.getReserveLuNumber(ctl) == this.getNo() ) {
        // 予約として登録されている場合
        return true;
      }

    }

    return false;
  }

  public boolean isHiCopyLu(DFUnit arr) {

    // The pairs are scanned for this LU number only when HiCopy is enabled and its information
    // exists.
    if (!arr.isEnableHiCopy()) return false;

    HiCopyInformation hiCopyInfo = arr.getAllInfo().getHiCopyInformation();
    if (null == hiCopyInfo) {
      return false;
    }

    for (int cnt= 0; cnt < hiCopyInfo.getPairCount(); cnt++){
      if (hiCopyInfo.getHiCopyLuInfoByIndex(cnt).getLUN() == this.getNo()){
        return true;
      }
    }

    return false;
  }

  public boolean isAddableToDataPool(DFUnit arr,int skCtl,int poolNo){
    // The RAID group is fetched first and used by the level, width and pool checks. The checks run
    // in order, and the first failing one returns false.
    RaidGroup rg  = arr.getRaidGroup(rgNumber);
    // NormalでもRegressionでもないLU
    if( ! (LU_NORMAL_STAT == status || LU_REGRESSION_STAT == status) ){
      return false;
    }
    // 単独LUではないLU
    if( LU_VALID_SINGLE_LU != lu_valid )
      return false;

    // スナップショット設定されているLU
    if( isSnapshot() )
      return false;

    // ＬＵ結合設定されているLU
    if( isCoupling() )
      return false;

    // コマンドデバイスに設定されているLU
    if( isCommandDevLu(arr) )
      return false;

    // 対象外のRAIDレベルのRG
    if( ! arr.checkRevision("x6x5") ){
      // When the x6x5 check fails only RAID level 5 qualifies; when it passes, levels 5, 1 and 129
      // do.
      if( !rg.isLevelEqual(5) )
        return false;
    }else{
      if( !( rg.isLevelEqual(5)
            || rg.isLevelEqual(1)
            || rg.isLevelEqual(129) ))
        return false;
    }

    // コンビネーション幅が4でも8でもないRG
    if( ! arr.checkRevision("x6x5") && ! (rg.isWidthOfCombinationEqual(4)
                                          || rg.isWidthOfCombinationEqual(8)) )
      return false;

    // デフォルトＣＴＬが指定ＣＴＬでは無いLU
    if( skCtl != defaultCTL )
      return false;

    // プールが無い場合
    PoolDetailInfo poolDetailInfo = arr.getAllInfo().getPoolInformation().getPoolCtlInfoByCtlNo(skCtl).getPoolDetailInfoByPoolNo(poolNo);
    // Only a null pool detail is handled here; the pool information and controller lookups before
    // it must return objects.
    if( null == poolDetailInfo )
      return false;

    // 既存のプールLUとRAIDレベル、コンビネーション幅が一致しないもの
    if( ! arr.checkRevision("x6x5") && 0 != poolDetailInfo.getLuCount() ){
      // When x6x5 fails, the candidate must match the RAID level and combination width of the RG
      // that holds the pool's first LU.
      RaidGroup rg1 = arr.getRaidGroup( arr.getLuforNum( poolDetailInfo.getLuByIndex(0) ).getRGNo() );
      if( ! rg.isLevelEqual(rg1.getLevel()) )
        return false;
      if( ! rg.isWidthOfCombinationEqual(rg1.getWidthOfCombination()) )
        return false;
    }

    // アクセスレベルが有効かつS-VOL Disableが設定されたLU
    if( arr.checkRevision("x6x5") ){
      // When x6x5 passes, an LU whose guard has a valid access level and S-VOL disable on is
      // refused. The guard is looked up by LU number.
      LuGuard luGuard = arr.getAllInfo().getLuGuardInformation().getLuGuardByIndex(this.getNo());
      if( luGuard.isAccessLevelValid()
          && luGuard.isSVOLDisableON() )
        return false;
    }

    // 既存のプールLUとユニットタイプが一致しないLU
    if( 0 != poolDetailInfo.getLuCount() ){
      // Unit type and sub code must equal those of the pool's first LU; for example, a SATA LU
      // cannot join a pool whose first LU is FC.
      LogicalUnit lu = arr.getLuforNum( poolDetailInfo.getLuByIndex(0) );
      if( ! this.isUnitTypeEqual(lu.getUnitType(),lu.getUnit_type_sub_code()) ){
        return false;
      }
    }

    // TurboLUオプション使用中のＬＵである場合
    if( isTurboLu(arr) )
      return false;

    // HiCopy使用中のＬＵである場合
    if (isHiCopyLu(arr))
      return false;

    return true;
  }

  public boolean isAddableAsSnapshotPvol(DFUnit arr) {
    RaidGroup rg  = arr.getRaidGroup(rgNumber);
    // NormalでもRegressionでもないLU
    if( ! (LU_NORMAL_STAT == status || LU_REGRESSION_STAT == status) ){
      return false;
    }

    // 単独LUではないLU（x6x5以降は親LUも可）
    if( LU_VALID_SINGLE_LU != lu_valid ) {
      // A parent LU is accepted only when the x6x5 check passes. Child, invisible and disabled LUs
      // are refused in every case.
      if(! arr.checkRevision("x6x5" ) ){
        return false;
      }
      if( LU_VALID_PARENT_LU != lu_valid ) {
        return false;
      }
    }

    // スナップショット設定されているLU
    if( isSnapshot() )
      return false;

    // ＬＵ結合設定されているLU
    if( isCoupling() )
      return false;

    // コマンドデバイスに設定されているLU
    if( isCommandDevLu(arr) )
      return false;

    // 対象外のRAIDレベルのRG
    if( ! arr.checkRevision("x6x5") ){
      if( !rg.isLevelEqual(5) )
        return false;
    }else{
      if( !( rg.isLevelEqual(5)
            || rg.isLevelEqual(1)
            || rg.isLevelEqual(129) ))
        return false;
    }

    // コンビネーション幅が4でも8でもないRG
    if( ! arr.checkRevision("x6x5") && ! (rg.isWidthOfCombinationEqual(4)
                                          || rg.isWidthOfCombinationEqual(8)) )
      return false;

    // Uses the pool data of this LU's default CTL and only its first pool, at index 0. With no
    // enabled pool the LU is refused.
    PoolCtlInfo poolCtlInfo  = arr.getAllInfo().getPoolInformation().getPoolCtlInfoByCtlNo(this.defaultCTL);
    if( 0 == poolCtlInfo.getPoolEnableCount() ){
      return false;
    }

    PoolDetailInfo poolDetailInfo = poolCtlInfo.getPoolDetailInfoByIndex(0);
    // プールが無い場合
    if( null == poolDetailInfo )
      return false;

    // プールＬＵが一つも無い
    if( 0 == poolDetailInfo.getLuCount() ){
      return false;
    }   else {
      if( ! arr.checkRevision("x6x5") ){
        //　先頭のプールＬＵのＲＧ（レイドレベル、コンビネーションの幅）が合っているかをチェックする
        RaidGroup rg1 = arr.getRaidGroup( arr.getLuforNum( poolDetailInfo.getLuByIndex(0) ).getRGNo() );
        if( ! rg.isLevelEqual(rg1.getLevel()) )
          return false;
        if( ! rg.isWidthOfCombinationEqual(rg1.getWidthOfCombination()) )
          return false;
      }
    }

    // TurboLUオプション使用中のＬＵである場合
    if( isTurboLu(arr) )
      return false;

    return true;
  }

  public PairLUInfo getPairLUInfo() {
    return this.pairLUInfo;
  }

  public int getUnit_type_sub_code(){
    // The sub code is reported only for SATA; other types give 0.
    if ( UNIT_TYPE_SATA == unit_type ) {
      return unit_type_sub_code;
    }
    else {
      return 0;
    }
  }

  public void setQuickFormatStatus(QuickFormatStatus status) {
    this.qf_status_detail = status;
  }

  public boolean isProcessQuickFormatting() {
    boolean result = false;

    // With no detail set this is false. Otherwise only executing and waiting count.
    if (null != this.qf_status_detail) {
      if ( this.qf_status_detail.getStatus() == QuickFormatStatus.LU_QUICKFORMAT_EXEC ||
           this.qf_status_detail.getStatus() == QuickFormatStatus.LU_QUICKFORMAT_WAITING ) {
        result = true;
      }
    }
    return result;
  }

  public boolean isSnapShotVvolError() {
    boolean result = false;

    if (isSnapshotVvol()) {
      // Looks up the pair entry for this V-VOL by its LU number; pair status 4 marks an error.
      if (this.pairLUInfo.getMirrorLUInfoByVvolLun(this.luNumber).getPairStatus()
          == 4) {
        result = true;
      }
    }

    return result;
  }

  public void setCorrectionStatus(CorrectionLuStatus status) {
    this.correction_status_detail = status;
  }

  public CorrectionLuStatus getCorrectionStatus() {
    return this.correction_status_detail;
  }

  private String getCorrectionStatusString() {
    if (null == this.correction_status_detail) {
      return "";
    } else {
      // Child LUs show no correction text even when a detail is attached.
      if( isChild() ) return "";
      return correction_status_detail.getStatusString();
    }
  }

  public boolean isParityNotNormalState() {
    if (null == this.correction_status_detail) {
      return false;
    } else {
      if( isChild() ) return false;

      boolean isNotNormal = false;
      // Codes 1 to 5 are not normal. Code 0 and any other code leave the result false.
      switch (this.correction_status_detail.getStatus()) {
        case CORRECTION_STATUS_NORMAL:
          isNotNormal = false;
          break;
        case CORRECTION_STATUS_EXECUTE:
          isNotNormal = true;
          break;
        case CORRECTION_STATUS_WAITING:
          isNotNormal = true;
          break;
        case CORRECTION_STATUS_NOTEXEC:
          isNotNormal = true;
          break;
        case CORRECTION_STATUS_NOTEXEC_ERROR:
          isNotNormal = true;
          break;
        case CORRECTION_STATUS_SKIP:
          isNotNormal = true;
          break;
      }
      return isNotNormal;
    }
  }

  public void setUnitType(int unit_type) {
    this.unit_type = unit_type;
  }

  public int getUnitType() {
    return this.unit_type;
  }

  public String getUnitTypeString() {
    String result = "--";
    // Labels come from DiskArrayUtility. The text stays -- for unknown types and for SATA sub
    // codes other than 0 and 1.
    switch( getUnitType() ) {
      case UNIT_TYPE_FC:
        result = DiskArrayUtility.getLabelStr("ARRAY_UNIT_TYPE_FC");
        break;

      case UNIT_TYPE_SATA:
        switch( getUnit_type_sub_code() ) {
          case 0:
            result = DiskArrayUtility.getLabelStr("ARRAY_UNIT_TYPE_AT");
            break;
          case 1:
            result = DiskArrayUtility.getLabelStr("ARRAY_UNIT_TYPE_BD");
            break;
        }
        break;
    }
    return result;
  }

  public boolean isUnitTypeEqual( int unitType, int unitSubCode ){
    // The sub code is compared as getUnit_type_sub_code reports it, which is 0 for non-SATA.
    // Callers should therefore pass the other LU's reported sub code, as isAddableToDataPool does.
    if( unitType == getUnitType()
        && unitSubCode == getUnit_type_sub_code() )
      return true;

    return false;
  }
}
