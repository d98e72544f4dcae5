package jp.co.elbelio.str.diskarray;

/**
 * Hi-Copy paired volume information.
 * Hi-Copyペアボリューム情報。
 */
public class HiCopyLuInfo
    extends ApiData
{
    /**
     * Hi-Copy pair state: simplex
     * Hi-Copyペア状態：シンプレックス
     */
    static public final int HICOPY_PAIR_STATUS_SMPL = 0;

    /**
     * Hi-Copy pair state: read-only
     * Hi-Copyペア状態：リードオンリー
     */
    static public final int HICOPY_PAIR_STATUS_COPY = 1;

    /**
     * Hi-Copy pair state: read-write
     * Hi-Copyペア状態：リードライト
     */
    static public final int HICOPY_PAIR_STATUS_PSUS = 3;

    /**
     * Hi-Copy pair state: error
     * Hi-Copyペア状態：エラー
     */
    static public final int HICOPY_PAIR_STATUS_PSUE = 4;

    /**
     * Hi-Copy pair attributes: primary volume
     * Hi-Copyペア属性：プライマリボリューム
     */
    static public final int HICOPY_PAIR_ATTR_PVOL = 0;

    /**
     * Hi-Copy pair attributes: secondary volume
     * Hi-Copyペア属性：セカンダリボリューム
     */
    static public final int HICOPY_PAIR_ATTR_SVOL = 1;

    /**
     * Maximum length of the remote machine model name
     * リモート装置機種名の最大長
     */
    static public final int REMOTE_TYPE_NAME_LENGTH = 16;

    /**
     * Maximum length of the remote machine serial number
     * リモート装置シリアル番号の最大長
     */
    static public final int REMOTE_SERIALNO_LENTGH = 16;

    /**
     * Maximum length of the remote machine LDEV number
     * リモート装置LDEV番号の最大長
     */
    static public final int REMOTE_LDEV_LENGTH = 4;

    /**
     * Within this class only makeDummy assigns these fields, so a default-constructed instance has
     * LUN 0, status SMPL, attribute PVOL and null strings.
     */
    private int lun;

    private int pair_status;

    private int pair_attr;

    /**
     * Meaningful only while the status is PSUS or PSUE; getChangedRateString hides it otherwise.
     */
    private int changed_rate;

    private String remote_type;

    private String remote_serial;

    private String remote_ldev;

    /**
     * Returns the LUN.
     * LUNを返す。
     * @return LUN LUN
     */
    public int getLUN()
    {
        return lun;
    }

    /**
     * Returns pair state codes.
     * ペア状態コードを返す。
     * @return pair state code 0:SMPL 1:COPY 3:PSUS 4:PSUE
     * ペア状態コード
     * 0:SMPL
     * 1:COPY
     * 3:PSUS
     * 4:PSUE
     */
    public int getPairStatus()
    {
        return pair_status;
    }

    /**
     * Returns pair state IDs.
     * ペア状態IDを返す。
     * @return pair state code 0:other 1:COPY 2:PSUS 3:PSUE
     * ペア状態ID
     * 0:その他
     * 1:COPY
     * 2:PSUS
     * 3:PSUE
     */
    public int getPairStatusID()
    {
        int id = 0;
        // Status codes and IDs differ: COPY 1 maps to ID 1, PSUS 3 to ID 2, PSUE 4 to ID 3. SMPL
        // 0, the unused code 2 and any other value map to ID 0.
        switch (getPairStatus())
        {
        case HICOPY_PAIR_STATUS_PSUS:
            id = ID_HICOPY_STATUS_PSUS;
            break;
        case HICOPY_PAIR_STATUS_PSUE:
            id = ID_HICOPY_STATUS_PSUE;
            break;
        case HICOPY_PAIR_STATUS_COPY:
            id = ID_HICOPY_STATUS_COPY;
            break;
        default:
            id = ID_HICOPY_STATUS_HYPHEN;
            break;
        }
        return id;
    }

    /**
     * Returns strings for pair states.
     * ペア状態を表す文字列を返す。
     * @return pair state string SMPL=---,COPY=RD,PSUS=R/W,PSUE=ERR
     * ペア状態文字列
     * SMPL=---
     * COPY=RD
     * PSUS=R/W
     * PSUE=ERR
     */
    public String getPairStatusString()
    {
        String status = "---";
        // Same grouping as getPairStatusID: SMPL and every unlisted code give "---".
        switch (getPairStatus())
        {
        case HICOPY_PAIR_STATUS_PSUS:
            status = "R/W";
            break;
        case HICOPY_PAIR_STATUS_PSUE:
            status = "ERR";
            break;
        case HICOPY_PAIR_STATUS_COPY:
            status = "RD";
            break;
        default:
            status = "---";
            break;
        }
        return status;
    }

    /**
     * Returns a pair attribute.
     * ペア属性を返す。
     * @return a pair attribute 0:Primary 1:Secondary
     * ペア属性
     * 0:Primary
     * 1:Secondary
     */
    public int getPairAttr()
    {
        return pair_attr;
    }

    /**
     * Returns the model name of the remote device.
     * リモート装置の機種名を返す。
     * @return a model name リモート装置の機種名
     */
    public String getRemoteType()
    {
        return remote_type;
    }

    /**
     * Returns the serial number of the remote device.
     * リモート装置のシアル番号を返す。
     * @return serial number リモート装置のシアル番号
     */
    public String getRemoteSerial()
    {
        return remote_serial;
    }

    /**
     * Returns the rate of change.
     * <p>
     * 変化率を返す。
     * （ペア状態がPSUSまたはPSUE以外の場合、意味のない値を返す可能性がある）
     * @return 変化率
     */
    public int getChangedRate()
    {
        return changed_rate;
    }

    /**
     * Returns the rate of change as a string.
     * 変化率を文字列で返す。
     * @return 変化率の文字列
     */
    public String getChangedRateString()
    {
        // A COPY pair with rate 0 gives "---", while a PSUS pair with rate 80 gives "80%".
        if ((HICOPY_PAIR_STATUS_PSUS != pair_status) && (HICOPY_PAIR_STATUS_PSUE != pair_status))
        {
            return "---";

        }
        return Integer.toString(changed_rate) + "%";

    }

    /**
     * Returns LDEV number of the remote device.
     * リモート装置のLDEV番号を返す。
     * @return LDEV number リモート装置のLDEV番号
     */
    public String getRemoteLDEVNo()
    {
        return remote_ldev;
    }

    /* package */
    static HiCopyLuInfo makeDummy(int a_lun,
                                  int a_pair_status,
                                  int a_pair_attr,
                                  int a_changed_rate,
                                  String a_remote_type,
                                  String a_remote_serial,
                                  String aremote_ldev)
    {
        // Package-level factory that sets every field directly; no range or length checks are
        // applied, including the REMOTE_*_LENGTH limits.
        HiCopyLuInfo info = new HiCopyLuInfo();

        info.lun = a_lun;
        info.pair_status = a_pair_status;
        info.pair_attr = a_pair_attr;
        info.changed_rate = a_changed_rate;
        info.remote_type = a_remote_type;
        info.remote_serial = a_remote_serial;
        info.remote_ldev = aremote_ldev;

        return info;

    }

    /**
     * Hi-Copy status IDs
     * (NONE,RD,R/W,ERROR).
     * Hi-Copyステータス ID（NONE,RD,R/W,ERROR）。
     */
    public static final int ID_HICOPY_STATUS_HYPHEN = 0;

    /**
     * Hi-Copy status ID: RD
     * Hi-Copyステータス ID：RD。
     */
    public static final int ID_HICOPY_STATUS_COPY = 1;

    /**
     * Hi-Copy status ID: R/W
     * Hi-Copyステータス ID：R/W。
     */
    public static final int ID_HICOPY_STATUS_PSUS = 2;

    /**
     * Hi-Copy status ID: ERR
     * Hi-Copyステータス ID：ERR。
     */
    public static final int ID_HICOPY_STATUS_PSUE = 3;
}
