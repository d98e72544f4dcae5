/*
 * Collects LU numbers for a pool LU addition in a fixed 64-slot array. The count must be set
 * before the numbers are copied in.
 */
package jp.co.elbelio.str.diskarray;

/**
 * <h1>PoolLuAddList</h1>
 * LU追加リストクラス。Pool LU追加の設定情報を保持する。
 */
public class PoolLuAddList extends ApiData {

	private int lu_count;
	private int lu[] = new int[PoolDetailInfo.POOL_LU_MAX_COUNT];

	/**
	 * LU数を設定する。
	 * @param lu_count LU数
	 */
	public void setLuCount(int lu_count) {
		this.lu_count = lu_count;
	}
	
	/**
	 * LUを設定する。
	 * @param lu LUを格納した整数型の配列
	 */
	public void setLu( int[] lu ) {
		// Copies only the first lu_count entries: a count of 0 copies nothing, and a count above
		// 64 or above the argument's length throws.
		for(int i=0;i<lu_count;i++) {
			this.lu[i] = lu[i];
		}
	}

	private static PoolLuAddList dummyPoolLuAddList;
	public static PoolLuAddList makeDummy() {
		if ( null == dummyPoolLuAddList ) {
			dummyPoolLuAddList = new PoolLuAddList();
		}		
		return dummyPoolLuAddList;
	}

}
