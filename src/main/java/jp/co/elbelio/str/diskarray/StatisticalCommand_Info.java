/*
 * Holds read and write counts, with their cache counts, for one LU and formats them on one line
 * for output.
 */
package jp.co.elbelio.str.diskarray;

/**
 * Diskarrayクラスのメソッドにて取得した<br>
 * ストレージ情報にアクセスするためのクラス<br>
 */
public class StatisticalCommand_Info extends ApiData {

	private int read_count;
	private int write_count;
	private int read_cache;
	private int write_cache;

	StatisticalCommand_Info() {}

	/**
	 * With all values zero, the result is "r_cnt = 0  w_cnt = 0   r_cac = 0  w_cac = 0".
	 */
	public String toString() {
		String str = "";
		str = "r_cnt = " + read_count +
				"  w_cnt = " + write_count +
				"   r_cac = " + read_cache +
				"  w_cac = " + write_cache;
		return str;
	}

}
