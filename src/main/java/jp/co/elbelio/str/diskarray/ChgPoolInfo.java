package jp.co.elbelio.str.diskarray;

/**
 * プール閾値を変更するときのデータ構造です
 */
public class ChgPoolInfo extends ApiData
{
	// Private field
	private int			ctl_no;

	private int			pool_no;

	private int			poolinfo_chg_index;

	private int			threshold;

	/**
	 * 閾値の変更を表す定数
	 */
	public static final int	CHANGE_POOL_THRESHOLD = 1;

	/**
	 * コントローラ番号を取得します。
	 * 
	 * @return コントローラ番号
	 */
	public int getCtlNo()
	{
		return ctl_no;
	}

	/**
	 * コントローラ番号を設定します。
	 * 
	 * @param ctl_no
	 *            コントローラ番号
	 */
	public void setCtlNo(int ctl_no)
	{
		this.ctl_no = ctl_no;
	}

	/**
	 * プール番号を取得します。
	 * 
	 * @return プール番号
	 */
	public int getPoolNo()
	{
		return pool_no;
	}

	/**
	 * プール番号を設定します。
	 * 
	 * @param pool_no
	 *            プール番号
	 */
	public void setPoolNo(int pool_no)
	{
		this.pool_no = pool_no;
	}

	/**
	 * 変更フラグを設定します。
	 * 
	 * @param chgIndex
	 *            変更フラグ <br>
	 *            CHANGE_POOL_THRESHOLD: 閾値の変更
	 */
	public void setPoolInfoChgIndex(int chgIndex)
	{
		// Flags accumulate by OR. No method here clears them, so a flag once set stays set on this
		// object.
		this.poolinfo_chg_index |= chgIndex;
	}

	/**
	 * プールのしきい値を取得します。
	 * 
	 * @return プールのしきい値
	 */
	public int getThreshold()
	{
		return threshold;
	}

	/**
	 * プールのしきい値を設定します。
	 * 
	 * @param threshold
	 *            プールのしきい値
	 */
	public void setThreshold(int threshold)
	{
		this.threshold = threshold;
	}

	/* ダミーデータを返す */
	private static ChgPoolInfo	dummyChgPoolInfo;

	/**
	 * Returns one shared instance, so any setter call made on it is seen by every later caller.
	 */
	public static ChgPoolInfo makeDummy()
	{
		if (null == dummyChgPoolInfo)
		{
			dummyChgPoolInfo = new ChgPoolInfo();
		}
		return dummyChgPoolInfo;
	}

}
