/*
 * Holds a count of valid pools and an array of PoolDetailCapa entries, sized to one slot and
 * filled by the constructor. getPoolDetailCapaByPoolNo scans only the first pool_enable_count
 * entries for a matching pool number and returns null if none match. makeDummy fills one pool for
 * DF type 0 and leaves every other type with a count of 0.
 */
package jp.co.elbelio.str.diskarray;

/**
 * プール情報
 * 
 */
public class PoolCtlCapa extends ApiData{

    /** プール有効数のプール情報数(プール情報の繰り返し数) */
    private int pool_enable_count;
    /** プール情報 */    
    private PoolDetailCapa[] pool = new PoolDetailCapa[1];

    /**
     * プール情報のインスタンス生成
     */
    public PoolCtlCapa() {
        for ( int i = 0; i < pool.length; i++ ) {
            pool[i] = new PoolDetailCapa();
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
     * プール情報取得(プールNo)
     * @param pool_no プールNo
     * @return プール情報
     */
    public PoolDetailCapa getPoolDetailCapaByPoolNo(int pool_no) {
        // pool_enable_count must not exceed pool.length, which is 1, or the loop throws
        // ArrayIndexOutOfBoundsException; with a count of 0 the method returns null at once.
        for ( int i = 0; i < this.pool_enable_count; i++ ) {
            if ( pool[i].getPoolNo() == pool_no ) {
                return pool[i];
            }
        }
        return null;
    }
    
    // ---------------------仮ダミーデータ -------------------------
    private static PoolCtlCapa dummyPoolCtlCapa;
    
    /**
     * テストダミーデータ生成
     * @param DFType DF機種
     * @return DummyData
     */
    public static PoolCtlCapa makeDummy(int DFType) {
        dummyPoolCtlCapa = new PoolCtlCapa();
        switch ( DFType ) {
            case 0:
                dummyPoolCtlCapa.pool_enable_count = 1;
                for ( int i = 0; i < dummyPoolCtlCapa.pool_enable_count; i++ ) {
                    dummyPoolCtlCapa.pool[i] = PoolDetailCapa.makeDummy(DFType, i);
                }
                break;
            default:
                // For any other type the new instance keeps a count of 0 and one default entry, so
                // every lookup by pool number returns null.
                ;
        }
        return dummyPoolCtlCapa;
    }
    // -----------------------------------------------------  
}
