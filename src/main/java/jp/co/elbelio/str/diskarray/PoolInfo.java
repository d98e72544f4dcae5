/*
 * Holds a pool option flag and a two-entry array of per-controller PoolCtlInfo records. The
 * constructor fills both slots, so a fresh instance returns a record for controller 0 or 1.
 * makeDummy lazily builds one shared instance with the option enabled and each controller from
 * PoolCtlInfo.makeDummy.
 */
package jp.co.elbelio.str.diskarray;

/**
 * <p>PoolInfoクラス</p>
 */
public class PoolInfo
extends ApiData
{
	// --- member fields ---
	private int option;
	private PoolCtlInfo[] ctl = new PoolCtlInfo[2];
	
	// --- static fields ---
	public static final int SNAPSHOT_PAIR_LU_DISABLE = 0;
	public static final int SNAPSHOT_PAIR_LU_ENABLE	 = 1;

	/**
	 * <p>PoolInfoクラスのコンストラクタ</p>
	 */
	public PoolInfo() {
		for(int i=0;i<ctl.length;i++) {
			ctl[i] = new PoolCtlInfo();
		}
	}
	
	
	/**
	 * <p>プールオプション有効/無効を判別する。</p>
	 * @return true=有効 false=無効
	 */
	public boolean isOptionEnabled()
	{
		// Only the value 1, the same as SNAPSHOT_PAIR_LU_ENABLE, counts as enabled; any other
		// value returns false.
		return ( 1 == option ) ? true : false;
	}
	
	/**
	 * <p>プールコントローラ情報を取得する。</p>
	 * @return プールコントローラ情報の配列
	 */
	public PoolCtlInfo[] getPoolCtlInfo()
	{
		return ctl;
	}

	
	/**
	 * <p>コントローラ番号を指定してプールコントローラ情報を取得する。</p>
	 * @return プールコントローラ情報
	 */
	public PoolCtlInfo getPoolCtlInfoByCtlNo(int ctl_no)
	{
		// A ctl_no outside 0 and 1 throws ArrayIndexOutOfBoundsException.
		return ctl[ctl_no];
	}

	private static PoolInfo dummyPoolInfo;

	/**
	 * <p>PoolInfoクラスのダミー用インンスタンスを取得する。</p>
	 * @return PoolInfoクラスのダミー用インンスタンス
	 */
	public static PoolInfo makeDummy() {
		if ( null == dummyPoolInfo ) {
			dummyPoolInfo = new PoolInfo();
			
			dummyPoolInfo.option = SNAPSHOT_PAIR_LU_ENABLE;
			for(int i=0;i<2;i++) {
				dummyPoolInfo.ctl[i] = PoolCtlInfo.makeDummy(i);
			}	
		}
		return dummyPoolInfo;
	}
}
