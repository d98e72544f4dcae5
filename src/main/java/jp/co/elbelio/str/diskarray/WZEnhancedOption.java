/*
 * Holds three enhanced-option bit fields (common, SCSI and fibre), and each setter keeps only the
 * bits its mask allows. Two option sets share these fields: setCommonOption and setCommonOption2
 * both write common, and setFibreOption and setFibreOption2 both write fibre, each with its own
 * mask. The last setter called therefore decides the stored value, and each getter pair returns
 * the same field.
 */
package jp.co.elbelio.str.diskarray;

/**
 * Enhanced オプション
 *
 */
public class WZEnhancedOption extends ApiData
{
    public static final int FORCE_UPDATE_MICRO = 0x8000;

    public static final int MULTIPATH_CONTROLLER  = 0x4000;

    public static final int MULTIPATH_ARRAY_UNIT = 0x0400;

    public static final int PROCOM_ENABLE = 0x1000;

    public static final int REPORT_STATUS = 0x0800;

    public static final int REPORT_INQUIRY = 0x2000;

    /**
     * TurboLUWarnning 設定のEnhancedオプションを表します。
     */
    public static final int TURBO_LU_WARNING = 0x0200;

    /**
     * UA抑制
     */
    public static final int UA_SUPPRESS = 0x0100;

    public static final int HISUP_MODE = 0x0040;

    /**
     * Combined value 0xFF00; HISUP_MODE (0x0040) lies outside it, so setCommonOption drops that
     * bit.
     */
    public static final int COMMON_OPTION_MASK = (FORCE_UPDATE_MICRO | MULTIPATH_ARRAY_UNIT
           | MULTIPATH_CONTROLLER |PROCOM_ENABLE | REPORT_STATUS | REPORT_INQUIRY
           | TURBO_LU_WARNING | UA_SUPPRESS);

    /**
     * With an empty mask, setScsiOption always stores 0.
     */
    public static final int SCSI_OPTION_MASK =
        0x0000;

    public static final int SGI_ENABLE = 0x0080;

    public static final int PORT_ID_TALKING_ENABLE = 0x0040;

    /**
     * Combined value 0x00C0; PORT_ID_TALKING_ENABLE uses the same bit, 0x0040, as HISUP_MODE but
     * lives in the fibre field.
     */
    public static final int FIBRE_OPTION_MASK = (SGI_ENABLE | PORT_ID_TALKING_ENABLE);

    /**
    * コマンド連動ＮＸ搭載状態を情報として持ちます。
     */
    public static final int COMMON_NX_MODE = 0x8000;

    /**
    * 自動リコンストラクションの設定を情報として持ちます。
    */
    public static final int AUTO_RECONST = 0x4000;

    /**
    * 強制write-throughの設定を情報として持ちます。
     */
    public static final int FORCE_WRITE_THROUGH = 0x2000;

    /**
    * LUの変更モードの設定を情報として持ちます。
    */
    public static final int LU_CHANGE_MODE = 0x1000;

    /**
    * マルチストリーム Read,Write モードを情報として持ちます。
     */
    public static final int MULTI_STREAM_MODE = 0x0800;

    /**
    * マルチストリームWriteモードの設定を情報として持ちます。
     */
    public static final int MULTI_STREAM_WRITE = 0x0400;

    /**
    * マルチストリームReadモードの設定を情報として持ちます。
    */
    public static final int MULTI_STREAM_READ = 0x0200;

    /**
    * 高速ＳＥＱＷＲＩＴＥオプションの設定を情報として持ちます。
     */
    public static final int HIGH_SPEED_SEQ_WRITE = 0x0080;

    public static final int SI_IO_SWITCH = 0x0040;

    /**
    * SynchronizeCache/WriteQuick のサポート有無を表します。
    */
    public static final int SYNC_CACHE_EXE = 0x0020;

    /**
    * SYNCNV_IMMEDのキャッシュ残量判定モードを表します。
    */
    public static final int SYNC_CACHE_INV = 0x0010;

    /**
     * Combined value 0xFEF0; bit 0x0100 and the low four bits are left out and are cleared by
     * setCommonOption2.
     */
    public static final int COMMON_OPTION2_MASK = (
                  COMMON_NX_MODE
                | AUTO_RECONST
                | FORCE_WRITE_THROUGH
                | LU_CHANGE_MODE
                | MULTI_STREAM_MODE
                | MULTI_STREAM_WRITE
                | MULTI_STREAM_READ
                | HIGH_SPEED_SEQ_WRITE
                | SI_IO_SWITCH
                | SYNC_CACHE_EXE
                | SYNC_CACHE_INV);

    /**
    * RAID3動作モード
     */
    public static final int RAID3_MODE = 0x0080;

    /**
     * RAID3_MODE uses bit 0x0080, the same bit as SGI_ENABLE in the first fibre set, so either
     * setter can leave that bit set.
     */
    public static final int FIBRE_OPTION2_MASK = RAID3_MODE;
    
    private int common;

    private int scsi;

    private int fibre;

    /* package */ WZEnhancedOption()
    {
    }

    public WZEnhancedOption copy()
    {
        WZEnhancedOption o = new WZEnhancedOption();

        o.common = common;
        o.scsi   = scsi;
        o.fibre  = fibre;

        return o;
    }

    boolean equals(WZEnhancedOption o)
    {
        if (o.common != common || o.scsi != scsi
            || o.fibre != fibre ) {
            return false;
        }
        return true;
    }

    public int getCommonOption()
    {
        return common;
    }

    public void setCommonOption(int opt) {
      this.common = opt & COMMON_OPTION_MASK;
    }

    public int getScsiOption()
    {
        return scsi;
    }

    public void setScsiOption(int opt) {
      this.scsi = opt & SCSI_OPTION_MASK;
    }

    public int getFibreOption()
    {
        return fibre;
    }

    public void setFibreOption(int opt)
    {
      this.fibre = opt & FIBRE_OPTION_MASK;
    }

    /**
     * Returns the same field as getCommonOption: after setCommonOption(0xFFFF) both read 0xFF00,
     * and a later setCommonOption2(0x0010) makes both read 0x0010.
     */
    public int getCommonOption2() { return common; }

    /**
     * Reads the same field as getFibreOption: after setFibreOption(0xFF) both read 0xC0, and a
     * later setFibreOption2(0xFF) makes both read 0x80.
     */
    public int getFibreOption2() { return fibre; }

    /**
     * COMMON_OPTION2_MASK に含まれるビットのみを設定します。
     *
     * @param opt 設定値
     */
    public void setCommonOption2(int opt)
    {
        common = opt & COMMON_OPTION2_MASK;
    }

    /**
     * RAID3動作モード
     *
     * @param opt 設定値
     */
    public void setFibreOption2(int opt) {
      fibre = opt & FIBRE_OPTION2_MASK;
    }

    static WZEnhancedOption dummy = null;
      /* package scope */static WZEnhancedOption makeDummy() {
        // Created once with all three fields zero; the same object is returned until setDummy
        // replaces it, so edits to it reach every caller.
        if (dummy == null) {
          dummy = new WZEnhancedOption();
        }
        return dummy;
    }
    static void setDummy(WZEnhancedOption wzeopt) throws DiskArrayException {
      dummy = wzeopt;
    }
}

// end of WZEnhancedOption.java
