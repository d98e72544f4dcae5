/*
 * Holds write-after stripe statistics: two scalar stripe counts plus five 30-by-15 grids, four of
 * ints and one of StatisticalWriteAfter_PDEVInfo objects. Each grid is exposed whole and by a (hi,
 * mid) cell getter. Whole-grid getters return the stored arrays themselves, so they share storage
 * with the cell getters.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ライトアフターのPDEV統計情報クラスです。
 * <p>
 */
public class StatisticalWriteAfter extends ApiData {
    private int raid0_stripe_cnt;
    /**
     * The first index hi runs 0 to 29 and the second index mid 0 to 14; for example
     * getRaid0StripeJob(29, 14) reads the last cell and getRaid0StripeJob(30, 0) throws
     * ArrayIndexOutOfBoundsException.
     */
    private int raid0_stripe_job[][]= new int[30][15];

    private int raid5_stripe_cnt;
    private int raid5_stripe_job[][]= new int[30][15];

    private int stripe_job_rmw[][]= new int[30][15];
    private int stripe_job_partial[][]= new int[30][15];
    /**
     * Allocating the grid creates only the outer and row arrays; each cell is null until a
     * PDEVInfo is stored, so getPdev can return null.
     */
    private StatisticalWriteAfter_PDEVInfo pdev[][]=new StatisticalWriteAfter_PDEVInfo[30][15];

    public int getRaid0StripeCnt() {
        return raid0_stripe_cnt; 
    }

    public int[][] getRaid0StripeJobs() {
        return raid0_stripe_job; 
    }

    public int getRaid0StripeJob(int hi, int mid) {
        return raid0_stripe_job[hi][mid];
    }

    public int getRaid5StripeCnt() {
        return raid5_stripe_cnt; 
    }

    public int[][] getRaid5StripeJobs() {
        return raid5_stripe_job; 
    }
    public int getRaid5StripeJob(int hi, int mid) {
        return raid5_stripe_job[hi][mid]; 
    }
    /**
     * The getter names say Rmv while the field is stripe_job_rmw; both getters read that field.
     */
    public int[][] getStripeJobRmvs() {
        return stripe_job_rmw; 
    }
    public int getStripeJobRmv(int hi, int mid) {
        return stripe_job_rmw[hi][mid]; 
    }
    public int[][] getStripeJobPartials() {
        return stripe_job_partial; 
    }
    public int getStripeJobPartial(int hi, int mid) {
        return stripe_job_partial[hi][mid]; 
    }
    public StatisticalWriteAfter_PDEVInfo[][] getPdevs() {
        return pdev; 
    }
    public StatisticalWriteAfter_PDEVInfo getPdev(int hi, int mid) {
        return pdev[hi][mid]; 
    }
}
