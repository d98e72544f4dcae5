/*
 * Holds a count of valid pools and a PoolDetailInfo array sized POOL_MAX_COUNT (1), which the
 * constructor fills with default entries. Pools can be read as the whole array, by array index or
 * by pool number, and setPoolDetailInfo swaps in the caller's array. makeDummy builds a one-pool
 * instance for DF types 0 and 1.
 */
package jp.co.elbelio.str.diskarray;

/**
 * プール情報
 * 
 */
public class PoolCtlInfo extends ApiData {
    /** DF600 MAXプール定数 */
    public static final int DF600_POOL_MAX = 1;
    public static final int POOL_MAX_COUNT = 1;
    /** プール有効数のプール情報数(プール情報の繰り返し数) */
    private int pool_enable_count;
    /** プール情報 */    
    private PoolDetailInfo[] pool = new PoolDetailInfo[POOL_MAX_COUNT];

    /**
     * プール情報のインスタンス生成
     */
    public PoolCtlInfo() {
        for ( int i = 0; i < pool.length; i++ ) {
            pool[i] = new PoolDetailInfo();
        }
    }
    // ---------------------  get&set  -------------------------   
    /**
     * プール有効数取得
     * @return pool_enable_count
     */
    public int getPoolEnableCount() {
        return pool_enable_count;
    }
    
    /**
     * プール情報取得
     * @return pool
     */
    public PoolDetailInfo[] getPoolDetailInfo() {
        // Returns the internal array, so edits by the caller change this object.
        return pool;
    }
    
    /**
     * プール情報設定
     * @param poolInfo プール情報
     */
    public void setPoolDetailInfo(PoolDetailInfo[] poolInfo) {
        // The caller's array replaces the field as is, and pool_enable_count is left unchanged, so
        // lookups by number still scan that many entries of the new array.
        pool = poolInfo;
    }
    
    /**
     * プール情報取得(プール配列順序)
     * @param idx プール配列順序 
     * @return プール情報
     */
    public PoolDetailInfo getPoolDetailInfoByIndex(int idx) {
        // Does not consult pool_enable_count: any index from 0 to pool.length - 1 returns an
        // entry, counted or not.
        return pool[idx];
    }

    /**
     * プール情報取得(プールNo)
     * @param pool_no プールNo
     * @return プール情報
     */
    public PoolDetailInfo getPoolDetailInfoByPoolNo(int pool_no) {
        // Scans the first pool_enable_count entries in order and returns the first match, so with
        // duplicate pool numbers the earlier entry wins; returns null when none match.
        for ( int i = 0; i < this.pool_enable_count; i++ ) {
            if ( pool[i].getPoolNo() == pool_no ) {
                return pool[i];
            }
        }
        return null;
    }
    
    // ---------------------仮ダミーデータ -------------------------
    private static PoolCtlInfo dummyPoolCtlInfo;
    
    /**
     * テストダミーデータ生成
     * @param DFType DF機種
     * @return DummyData
     */
    public static PoolCtlInfo makeDummy(int DFType) {
        dummyPoolCtlInfo = new PoolCtlInfo();
        switch ( DFType ) {
            case 0:
                dummyPoolCtlInfo.pool_enable_count = 1;
                for ( int i = 0; i < dummyPoolCtlInfo.pool_enable_count; i++ ) {
                    dummyPoolCtlInfo.pool[i] = PoolDetailInfo.makeDummy(DFType, i);
                }
                break;
            // Type 1 gets the same one-pool setup as type 0 but passes its own type on to
            // PoolDetailInfo.makeDummy; any other type keeps a count of 0.
            case 1:
                dummyPoolCtlInfo.pool_enable_count = 1;
                for ( int i = 0; i < dummyPoolCtlInfo.pool_enable_count; i++ ) {
                    dummyPoolCtlInfo.pool[i] = PoolDetailInfo.makeDummy(DFType, i);
                }
                break;
        }
        return dummyPoolCtlInfo;
    }
    // -----------------------------------------------------  
}
