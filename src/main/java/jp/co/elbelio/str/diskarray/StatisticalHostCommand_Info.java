/*
 * Holds one LU's read and write command counts; StatisticalHostCommand stores one per LU and
 * forwards its getReadCount and getWriteCount here. A new instance reads zero for both.
 */
package jp.co.elbelio.str.diskarray;

/**
 * コマンドの種類とその実行回数を保持するためのクラスです。<br>
 */
public class StatisticalHostCommand_Info extends ApiData {
    private int read_count;
    private int write_count;

    /**
     * Package-private; StatisticalHostCommand.makeDummy uses it to fill each LU slot.
     */
    StatisticalHostCommand_Info() { }
    /**
    * リードコマンドの実行回数を取得します。
     * @return リードコマンドの実行回数
     */
    public int getReadCount() {
        return read_count;
    }
    /**
     * ライトコマンドの実行回数を取得します。
     * @return ライトコマンドの実行回数
     */
    public int getWriteCount() {
        return write_count;
    }
}
