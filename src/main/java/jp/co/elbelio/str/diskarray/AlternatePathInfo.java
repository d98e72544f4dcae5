/*
 * Holds an alternate path id, a failover count and a fixed set of 20 (0x14) FailoverInfo entries.
 * The constructor fills every slot, so the entries start non-null. copy gives the new object its
 * own copy of each entry. makeDummy builds a shared static instance once and then returns it.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 二重化接続直結構成でのフェイルオーバー回数の確認時の取得情報です。
 */
public class AlternatePathInfo extends ApiData
{
	// Private field
	private int					alternate_path_id;

	private int					failover_count;		/* failover count */

	private FailoverInfo[]		failinfo	= new FailoverInfo[0x14];

	public AlternatePathInfo()
	{
		for (int i = 0; i < 0x14; i++)
			failinfo[i] = new FailoverInfo();
	}

	/**
	 * このオブジェクトのコピーを作成します。
	 * 
	 * @return このオブジェクトのコピー
	 */
	public AlternatePathInfo copy()
	{
		AlternatePathInfo info = new AlternatePathInfo();
		info.alternate_path_id = alternate_path_id;
		info.failover_count = failover_count;
		// The bound 20 equals the 0x14 array size, so each slot of the fresh object is replaced by
		// this entry's copy().
		for (int i = 0; i < 20; i++)
		{
			info.failinfo[i] = failinfo[i].copy();
		}
		return info;
	}

	/**
	 * AlternatePathIDを取得します。
	 * 
	 * @return AlternatePathID
	 */
	public int getAlternatePathID()
	{
		return alternate_path_id;
	}

	/**
	 * FailoverCountを取得します。
	 * 
	 * @return FailoverCount
	 */
	public int getFailoverCount()
	{
		return failover_count;
	}

	/**
	 * FailoverInfo配列を取得します。
	 * 
	 * @return FailoverInfo配列
	 */
	public FailoverInfo[] getFailoverInfos()
	{
		return failinfo;
	}

	/**
	 * フェイルオーバーのログ情報
	 * 
	 * @param index
	 *            取得するフェイルオーバーログ情報のインデックス
	 * @return フェイルオーバーログ情報
	 */
	public FailoverInfo getFailoverInfo(int index)
	{
		// index must be in 0 to 19, otherwise ArrayIndexOutOfBoundsException is thrown.
		return failinfo[index];
	}

	private static AlternatePathInfo dummyAlternatePathInfo;

	/**
	 * フレームワーク開発用のダミーデータを作成します。
	 * 
	 * @param n
	 *            バージョン
	 * @return dummyAlternatePathInfo
	 */
	public static AlternatePathInfo makeDummy(int n)
	{
		// Built only on the first call, so later calls ignore n and return the cached object.
		if (null == dummyAlternatePathInfo)
		{
			dummyAlternatePathInfo = new AlternatePathInfo();
			dummyAlternatePathInfo.alternate_path_id = n;
			dummyAlternatePathInfo.failover_count = 3;
			for (int i = 0; i < 0x14; i++)
			{
				dummyAlternatePathInfo.failinfo[n] = FailoverInfo.makeDummy(n);
			}
		}
		return dummyAlternatePathInfo;
	}

	/**
	 * フレームワーク開発用のダミーデータを更新します。
	 * 
	 * @param n
	 *            バージョン
	 * @param info
	 *            ダミーとして与えるオブジェクト
	 */
	public static void updateDummy(int n, AlternatePathInfo info)
	{
		// After this call later makeDummy calls return info; a null info makes the next makeDummy
		// build a new dummy.
		makeDummy(n);
		dummyAlternatePathInfo = info;
	}
}
