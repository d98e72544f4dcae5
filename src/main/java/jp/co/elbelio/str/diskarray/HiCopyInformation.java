/*
 * Holds the Hi-Copy option flag, the number of defined pairs and a fixed table of 2048 per-LU
 * entries, all created up front by the constructor. makeDummy lazily builds one shared instance
 * with seven preset entries and returns it on every later call. setDummy edits that shared
 * instance by removing the entry with a given LUN, shifting later entries left and lowering the
 * pair count, so makeDummy must run before it.
 */
package jp.co.elbelio.str.diskarray;

/**
 * Management information for a Hi-Copy paired volume.
 * Hi-Copyペアボリューム管理情報です。
 */
public class HiCopyInformation
    extends ApiData
{
    /**
     * Hi-Copy options disabled
     * Hi-Copyオプション無効
     */
    static public final int HICOPY_OPTION_DISABLE = 0;

    /**
     * Hi-Copy options enabled
     * Hi-Copyオプション有効
     */
    static public final int HICOPY_OPTION_ENABLE = 1;

    /**
     * Compared only against HICOPY_OPTION_ENABLE, so the default 0 or any other value reads as
     * disabled.
     */
    private int option;

    /**
     * Number of leading lu entries in use; setDummy shifts entries and decrements within this
     * range.
     */
    private int pair_count;

    /**
     * Always 2048 slots, independent of pair_count.
     */
    private HiCopyLuInfo lu[] = new HiCopyLuInfo[2048];

    /**
     * Constructs an object.
     * インスタンスを初期化する。
     */
    public HiCopyInformation()
    {
        // Filling every slot means any index from 0 to 2047 returns a non-null entry, even past
        // pair_count.
        for (int i = 0; i < lu.length; i++)
        {
            lu[i] = new HiCopyLuInfo();
        }
    }

    /**
     * Returns true if Hi-Copy options enabled.
     * Hi-Copyオプションが有効ならtrueを返す。
     * @return true if Hi-Copy options enabled
     */
    public boolean isOptionOpen()
    {
        // Only the exact value 1 counts as enabled.
        if (HICOPY_OPTION_ENABLE == option)
        {
            return true;

        }
        return false;

    }

    /**
     * Returns the total number of defined pairs.
     * ペアが定義されている数の合計を返す。
     * @return total number of pairs defined ペアが定義されている数の合計
     */
    public int getPairCount()
    {
        return pair_count;
    }

    /**
     * Returns a Hi-Copy LU information.
     * Hi-Copyボリューム毎の情報を返す。
     * @param index index インデックス
     * @return a Hi-Copy LU information. Hi-Copyボリューム毎の情報。
     */
    public HiCopyLuInfo getHiCopyLuInfoByIndex(int index)
    {
        // No bounds check: an index outside 0..2047 throws ArrayIndexOutOfBoundsException, and
        // indexes at or beyond pair_count return empty constructed entries.
        return lu[index];
    }

    /**
     * Shared by all callers and kept after creation, so edits made through setDummy persist.
     */
    static HiCopyInformation dummy;

    /* package */
    static HiCopyInformation makeDummy()
    {
        // Built only on the first call; later calls return the same object, including any entries
        // setDummy removed.
        if (null == dummy)
        {
            dummy = new HiCopyInformation();

            dummy.option = HICOPY_OPTION_ENABLE;

            // Seven entries, lu[0] through lu[6], are filled below.
            dummy.pair_count = 6 + 1;

            dummy.lu[0] =
                HiCopyLuInfo.makeDummy(30, HiCopyLuInfo.HICOPY_PAIR_STATUS_COPY, /* Copy[---]  */
                                       HiCopyLuInfo.HICOPY_PAIR_ATTR_PVOL,
                                       0, "0450", "012345", "0000");

            dummy.lu[1] =
                HiCopyLuInfo.makeDummy(31, HiCopyLuInfo.HICOPY_PAIR_STATUS_PSUS, /* PSUS[100%] */
                                       HiCopyLuInfo.HICOPY_PAIR_ATTR_SVOL,
                                       100, "0450", "222222", "0001");

            dummy.lu[2] =
                HiCopyLuInfo.makeDummy(32, HiCopyLuInfo.HICOPY_PAIR_STATUS_PSUE, /* PSUE[100%] */
                                       HiCopyLuInfo.HICOPY_PAIR_ATTR_PVOL,
                                       100, "0450", "012345", "1111");

            dummy.lu[3] =
                HiCopyLuInfo.makeDummy(33, HiCopyLuInfo.HICOPY_PAIR_STATUS_COPY, /* Copy[---]  */
                                       HiCopyLuInfo.HICOPY_PAIR_ATTR_SVOL,
                                       0, "0450", "222222", "0123");

            dummy.lu[4] =
                HiCopyLuInfo.makeDummy(34, HiCopyLuInfo.HICOPY_PAIR_STATUS_PSUS, /* PSUS[ 80%] */
                                       HiCopyLuInfo.HICOPY_PAIR_ATTR_PVOL,
                                       80, "0451", "111111", "FFFF");

            dummy.lu[5] =
                HiCopyLuInfo.makeDummy(35, HiCopyLuInfo.HICOPY_PAIR_STATUS_PSUE, /* PSUE[100%] */
                                       HiCopyLuInfo.HICOPY_PAIR_ATTR_PVOL,
                                       100, "50 ", "040722", "0A0B");

            dummy.lu[6] =
                HiCopyLuInfo.makeDummy(36, HiCopyLuInfo.HICOPY_PAIR_STATUS_PSUE, /* PSUE[  0%] */
                                       HiCopyLuInfo.HICOPY_PAIR_ATTR_SVOL,
                                       0, "50 ", "040722", "9999");

        }
        return dummy;

    }

    /* package */
    static void setDummy(int lun)
    {
        // Requires makeDummy to have run first; with dummy still null this loop throws
        // NullPointerException.
        for (int i = 0; i < dummy.pair_count; i++)
        {
            if (dummy.lu[i].getLUN() != lun)
            {
                continue;

            }
            // Example: with pair_count 7 and LUN 32 at index 2, entries 3..7 move to 2..6, where
            // lu[7] is the empty constructed entry, and the count then drops to 6.
            for (int j = i; j < dummy.pair_count; j++)
            {
                dummy.lu[j] = dummy.lu[j + 1];
            }
            break;

        }
        // Keeps the count from going below zero.
        if (dummy.pair_count > 0)
        {
            dummy.pair_count--;

        }
    }
}
