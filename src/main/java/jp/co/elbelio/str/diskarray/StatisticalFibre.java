/*
 * Groups fibre statistics into two four-slot arrays of StatisticalFibre_Info, Install and Pson,
 * exposed whole or by index. Slots stay null until filled, so getInstall or getPson can return
 * null.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ファイバーの統計情報のクラスです。
 */

public class StatisticalFibre extends ApiData {
    private StatisticalFibre_Info Install[] = new StatisticalFibre_Info[4];
    private StatisticalFibre_Info Pson[] = new StatisticalFibre_Info[4];

    public StatisticalFibre_Info[] getInstalls() {
        return Install;
    }
    /**
     * idx must be 0 to 3; 4 throws ArrayIndexOutOfBoundsException.
     */
    public StatisticalFibre_Info getInstall(int idx) {
        return Install[idx];
    }

    public StatisticalFibre_Info[] getPsons() {
        return Pson;
    }
    public StatisticalFibre_Info getPson(int idx) {
        return Pson[idx];
    }
}
