/*
 * Holds status for four ports. getFpcs returns the internal array itself, and its entries are null
 * until filled.
 */
package jp.co.elbelio.str.diskarray;

/**
 * Diskarrayクラスのメソッドにて取得したストレージ情報にアクセスするためのクラス<br>
 */
public class StatisticalDriveFpc extends ApiData {

	/**PORT#x のステータス */
	private StatisticalDriveFpc_Info[] fpc = new StatisticalDriveFpc_Info[4];

	public StatisticalDriveFpc_Info[] getFpcs() {
		return this.fpc;
	}

	public StatisticalDriveFpc_Info getFpc(int i) {
		return this.fpc[i];
	}

}
