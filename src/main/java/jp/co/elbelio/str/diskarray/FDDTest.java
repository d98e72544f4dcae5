/*
 * Carries the result of one FDD diagnosis: a status, a validity flag, an offset, an error code and
 * region, and the data written and read back. The fields have no setters here; copy and the cached
 * makeDummy sample fill them. Callers read the values through the getters.
 */
package jp.co.elbelio.str.diskarray;

/**
 *****************************************************************************
 * <p>FDD診断</p>
 * <p>FDD診断に関する情報を保持するクラスです。</p>
 *****************************************************************************
 */
public class FDDTest extends ApiData {

    /**
     * Status codes for the diagnosis: normal, abnormal, and abnormal on comparing the data read
     * back.
     */
    static final int FDD_TEST_NORMAL = 0;
    static final int FDD_TEST_ABNORMAL = 1;
    static final int FDD_TEST_ABNORMAL_COMPARE= 2;

    static final int FDD_TEST_OFFSET_INVALID= 0;
    static final int FDD_TEST_OFFSET_VALID= 1;

    /**
     * Error region codes, one per step of the diagnosis, from device registration to the read.
     */
    static final int FDD_TEST_REGION_DEVICE_REGIST = 1;
    static final int FDD_TEST_REGION_DEVICE_DELETE = 2;
    static final int FDD_TEST_REGION_FOPEN_WRITE   = 3;
    static final int FDD_TEST_REGION_FCLOSE_WRITE  = 4;
    static final int FDD_TEST_REGION_FOPEN_READ    = 5;
    static final int FDD_TEST_REGION_FCLOSE_READ   = 6;
    static final int FDD_TEST_REGION_WRITE         = 7;
    static final int FDD_TEST_REGION_READ          = 8;

    private int  status;
    private int  valid;
    private int  offset;
    private int  error_code;
    private int  error_region;
    private int  write_data[];
    private int  read_data[];
    static FDDTest dummy;

    public FDDTest copy() {
        FDDTest f = new FDDTest();
        f.status = status;
        f.valid = valid;
        f.offset = offset;
        f.error_code = error_code;
        f.error_region  = error_region;
        // Both data arrays are shared with the copy, not duplicated, so writing into an element
        // shows in both objects.
        f.write_data = write_data;
        f.read_data = read_data;
        return f;
    }

    /**
     * FDD 診断の状態を取得します。
     * @return FDD 診断の状態
     */
    public int getFDDStatus() {
        return status;
    }

    /**
     * 無効フラグを取得します。
     * @return 無効フラグ
     */
    public int getFDDValid() {
        return valid;
    }

    /**
     * オフスットを取得します。
     * @return オフスット
     */
    public int getFDDOffset() {
        return offset;
    }

    /**
     * エラーコードを取得します。
     * @return エラーコード
     */
    public int getFDDErrorCode() {
        return error_code;
    }

    /**
     * エラー発生領域を取得します。
     * @return エラー発生領域
     */
    public int getFDDErrorRegion() {
        return error_region;
    }

    /**
     * 書き込みデータを取得します。
     * @return 書き込みデータ
     */
    public int[] getFDDWriteData() {
        return write_data;
    }

    /**
     * 読み込みデータを取得します。
     * @return 読み込みデータ
     */
    public int[] getFDDReadData() {
        return read_data;
    }

    static FDDTest makeDummy() {

        // Built once; later calls return the same object.
        if (dummy == null) {
            dummy = new FDDTest();
            FDDTest ft = new FDDTest();
            ft.status   = FDD_TEST_NORMAL;
            ft.valid = FDD_TEST_OFFSET_INVALID;
            ft.offset = FDD_TEST_OFFSET_VALID;
            ft.error_code   = FDD_TEST_REGION_DEVICE_REGIST;
            ft.error_region = FDD_TEST_REGION_DEVICE_REGIST;

            // Sixteen entries, with write and read data equal element by element. For example,
            // wd[5] and rd[5] both hold 5, so the sample shows matching data.
            int wd[] = new int[16];
            int rd[] = new int[16];
            for (int i = 0; i < wd.length; i++) {
                wd[i] = i;
                rd[i] = i;
            }
            ft.write_data = wd;
            ft.read_data = rd;
            dummy = ft;

        }
        return dummy;
    }
}
