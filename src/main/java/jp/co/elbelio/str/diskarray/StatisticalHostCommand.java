/*
 * Keeps one StatisticalHostCommand_Info per LU, indexed by LU number, and answers read and write
 * counts by delegating to that slot. When built from a DFUnit the array size comes from the unit's
 * getMaxLU; otherwise it is 2048.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ホストコマンドの情報クラスです。
 * <p/>
 * LU毎に用意され、コマンド実行回数を保持しています。<br>
 *
 */

public class StatisticalHostCommand extends ApiData {
    private StatisticalHostCommand_Info lu[];

    /** 
     * デフォルトコンストラクタです。
     * <p/>
     * 通常使用することはありません。
     */
    StatisticalHostCommand() {
        // Slots start null; a getter on an unfilled slot throws NullPointerException.
        lu = new StatisticalHostCommand_Info[2048];
    }
    
    /**
     * For example, with getMaxLU() of 512 the valid LU numbers are 0 through 511.
     */
    StatisticalHostCommand(DFUnit du) {
        lu = new StatisticalHostCommand_Info[du.getMaxLU()];
    }
    /**
     * LU番号に対応するリードコマンドの実行回数を取得します。
     * @param idx LU番号
     * @return リードコマンドの実行回数
     */
    public int getReadCount(int idx) {
        // idx outside the array's length throws ArrayIndexOutOfBoundsException.
        return lu[idx].getReadCount();
    }
    /**
     * LU番号に対応するライトコマンドの実行回数を取得します。
     * @param idx LU番号
     * @return ライトコマンドの実行回数
     */
    public int getWriteCount(int idx) {
        return lu[idx].getWriteCount();
    }
    static StatisticalHostCommand makeDummy(DFUnit du) {
        StatisticalHostCommand shc = new StatisticalHostCommand(du);
        // The loop bound re-reads du.getMaxLU() and assumes it still equals the length used when
        // the array was created.
        for (int i = 0; i < du.getMaxLU(); i++) {
            shc.lu[i] = new StatisticalHostCommand_Info();
        }

        return shc;
    }
}
