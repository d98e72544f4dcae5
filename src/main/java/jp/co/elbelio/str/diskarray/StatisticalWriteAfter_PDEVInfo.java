/*
 * Holds four gather counters for one cell of StatisticalWriteAfter's PDEV grid, each returned as
 * is; no constructor is declared, so the public default one leaves all four at zero.
 */
package jp.co.elbelio.str.diskarray;

public class StatisticalWriteAfter_PDEVInfo extends ApiData {
    private int gather_prc_cnt;
    private int gather_max;
    private int gather_min;
    private int gather_cnt;
    
    public int getGatherPrcCnt() {
        return gather_prc_cnt; 
    }
    public int getGatherMax() {
        return gather_max; 
    }
    public int getGatherMin() {
        return gather_min; 
    }
    public int getGatherCnt() {
        return gather_cnt; 
    }
}
