/*
 * Holds one pool's number and its capacity, split into high and low int halves. getPoolCapa joins
 * the halves through DiskArrayUtility.getBlockSize into a block count. getPoolCapaString formats
 * that count as GB or MB text followed by a unit label.
 */
package jp.co.elbelio.str.diskarray;

/**
 * プール情報
 * 
 */
public class PoolDetailCapa extends ApiData{

    /** プールNo  */
    private int pool_no;
    /** プール容量(上位) */
    private int poolcapa_h;
    /** プール容量(下位) */
    private int poolcapa_l;

    // ---------------------  get&set  ----------------------- 
    /**
     * プールNo取得
     * @return pool_no
     */
    public int getPoolNo() {
        return pool_no;
    }

    /**
     * プール容量取得
     * @return プール容量
     */
    public long getPoolCapa() {
        return DiskArrayUtility.getBlockSize(poolcapa_h, poolcapa_l);
    }
    
    /**
     * 項目の表示出力型(String)
     * @param mode
     * @param vector
     * @return 出力Str
     */
    public String getPoolCapaString(ConmanMode mode, long vector) {
        String capa = "";
        // The unit is chosen from vector, not from this pool's capacity. If vector converts to at
        // least 1 GB, this pool is shown in GB, otherwise in MB, so pools formatted with the same
        // vector share one unit.
        if ( mode.getUtility().blockToGByte(vector) >= 1 ) {
            capa = mode.getUtility().blockToFloatedGByteString(this.getPoolCapa());
            // The label looked up for UNIT_GB or UNIT_MB is appended straight after the number,
            // with no separator added here.
            capa = capa + DiskArrayUtility.getLabelStr("UNIT_GB");
        } else {
            capa = mode.getUtility().blockToFloatedMByteString(this.getPoolCapa());
            capa = capa + DiskArrayUtility.getLabelStr("UNIT_MB");
        }
        return capa;
    }  
    // ---------------------仮ダミーデータ -------------------------
    private static PoolDetailCapa dummyPoolDetailCapa;
    
    /**
     * テストダミーデータ生成
     * @param DFType DF機種
     * @param poolNo プールNo
     * @return DummyData
     */
    public static PoolDetailCapa makeDummy(int DFType, int poolNo) {
        dummyPoolDetailCapa = new PoolDetailCapa();
        switch ( DFType ) {
            case 0:
                switch ( poolNo ) {
                    case 0:
                        dummyPoolDetailCapa.pool_no = 0;
                        dummyPoolDetailCapa.poolcapa_h = 0;
                        // Only DF type 0 with pool 0 gets values: 213835 in the low half and 0 in
                        // the high half. Every other combination returns a new instance with
                        // pool_no 0 and zero capacity.
                        dummyPoolDetailCapa.poolcapa_l = 213835;
                        break;
                    default:
                        ;
                }
                break;
            default:
                ;
        }
        return dummyPoolDetailCapa;
    }
    // -----------------------------------------------------  
}
