/*
 * Holds a cache's capacity code (option, a CACHE_SIMM_* value) and its condition code (a
 * CACHE_CONDITION_* value). The string methods map the codes to display text. makeDummy and
 * makeDummyDF600 build arrays of such objects.
 */
package jp.co.elbelio.str.diskarray;

/**
 * コントローラ内のキャッシュメモリ構成の情報を示すクラスです。 <br>
 * キャッシュメモリはDF400構成に対してもDF600のみに割り当てられている。（getType()で確認)
 */
public class CacheStatus extends ApiData
{
	/**
	 * CACHE_CONDITION_OK
	 */
	public final static int	CACHE_CONDITION_OK = 0;

	/**
	 * CACHE_CONDITION_NG
	 */
	public final static int	CACHE_CONDITION_NG = 1;

	/**
	 * CACHE_CONDITION_NULL
	 */
	public final static int	CACHE_CONDITION_NULL = 3;

	/*
	 * TYPE
	 */
	/**
	 * CACHE_SIMM_8MB
	 */
	public final static int	CACHE_SIMM_8MB = 0;

	/**
	 * CACHE_SIMM_32MB
	 */
	public final static int	CACHE_SIMM_32MB = 1;

	/**
	 * CACHE_SIMM_64MB
	 */
	public final static int	CACHE_SIMM_64MB = 2;

	/**
	 * CACHE_SIMM_128MB
	 */
	public final static int	CACHE_SIMM_128MB = 3;

	/**
	 * CACHE_SIMM_256MB
	 */
	public final static int	CACHE_SIMM_256MB = 4;

	/**
	 * CACHE_SIMM_512MB
	 */
	public final static int	CACHE_SIMM_512MB = 5;

	/**
	 * CACHE_SIMM_1024MB
	 */
	public final static int	CACHE_SIMM_1024MB = 6;

	/**
	 * CACHE_SIMM_NOTHING
	 */
	public final static int	CACHE_SIMM_NOTHING = 7;

	// Private field
	private int			option;

	private int			condition;

	CacheStatus()
	{
	}

	/**
	 * キャッシュメモリ容量を取得します。
	 * 
	 * @return キャッシュメモリ容量<br>
	 *         返されるなりうる値は、<br>
	 *         CACHE_SIMM_8MB <br>
	 *         CACHE_SIMM_32MB <br>
	 *         CACHE_SIMM_64MB <br>
	 *         CACHE_SIMM_128MB <br>
	 *         CACHE_SIMM_256MB <br>
	 *         CACHE_SIMM_512MB <br>
	 *         CACHE_SIMM_1024MB <br>
	 *         など。
	 */
	public int getType()
	{
		return option;
	}

	/**
	 * キャッシュメモリの状態を取得します。
	 * 
	 * @return キャッシュメモリの状態<br>
	 *         返されるなりうる値は、<br>
	 *         CACHE_CONDITION_OK - キャッシュメモリが正常に動作している場合、<br>
	 *         CACHE_CONDITION_NG <br>
	 *         - 異常が発生したキャッシュメモリは安全のために切り離し状態になっている場合、<br>
	 *         CACHE_CONDITION_NULL - 未実装の場合。
	 * 
	 */
	public int getCondition()
	{
		return condition;
	}

	/**
	 * 指定されたCacheStatusが有するcondition情報と比較します。
	 * 
	 * @param info
	 *            比較するCacheStatus情報。
	 * @return 等しいならtrue、異なるならfalse。
	 */
	public boolean conditionEquals(CacheStatus info)
	{
		// Compares only condition and ignores the capacity code; a null info throws
		// NullPointerException.
		return this.condition == info.condition;
	}

	/**
	 * キャッシュメモリの切り離し状態かどうかを返します。
	 * 
	 * @return true: 切り離し状態, false: 未切り離し状態。
	 */
	public boolean isDetach()
	{
		// Only NG counts as detached, so CACHE_CONDITION_NULL returns false.
		return (condition == CACHE_CONDITION_NG);
	}

	/**
	 * A condition that is not installed maps to an empty string, and an unlisted code maps to a
	 * visible marker.
	 */
	private String conditionToString()
	{
		String str;
		switch (getCondition())
		{
		case CACHE_CONDITION_OK:
			str = "OK";
			break;
		case CACHE_CONDITION_NG:
			str = "NG";
			break;
		case CACHE_CONDITION_NULL:
			str = "";
			break;
		default:
			str = "!!!! UNKNOWN !!!!";
		}
		return str;
	}

	/**
	 * getType() の情報を文字列にして返します。
	 * 
	 * @return キャッシュメモリ容量
	 */
	public String typeToString()
	{
		// Sizes up to 512MB are padded to five characters ("  8MB", " 32MB") so they line up in
		// columns; 1024MB takes six and unknown codes give "xxx".
		String str;
		switch (getType())
		{
		case CACHE_SIMM_8MB:
			str = "  8MB";
			break;
		case CACHE_SIMM_32MB:
			str = " 32MB";
			break;
		case CACHE_SIMM_64MB:
			str = " 64MB";
			break;
		case CACHE_SIMM_128MB:
			str = "128MB";
			break;
		case CACHE_SIMM_256MB:
			str = "256MB";
			break;
		case CACHE_SIMM_512MB:
			str = "512MB";
			break;
		case CACHE_SIMM_1024MB:
			str = "1024MB";
			break;
		case CACHE_SIMM_NOTHING:
			str = "";
			break;
		default:
			str = "xxx";
		}
		return str;
	}

	/**
	 * getType() の情報を文字列(サイズのみ)にして返します。
	 * 
	 * @return キャッシュメモリ容量
	 */
	public String getSizeString()
	{
		// Unpadded form; an unknown code falls to the empty default case and keeps the initial "".
		String str = "";
		switch (getType())
		{
		case CACHE_SIMM_8MB:
			str = "8MB";
			break;
		case CACHE_SIMM_32MB:
			str = "32MB";
			break;
		case CACHE_SIMM_64MB:
			str = "64MB";
			break;
		case CACHE_SIMM_128MB:
			str = "128MB";
			break;
		case CACHE_SIMM_256MB:
			str = "256MB";
			break;
		case CACHE_SIMM_512MB:
			str = "512MB";
			break;
		case CACHE_SIMM_1024MB:
			str = "1024MB";
			break;
		case CACHE_SIMM_NOTHING:
			str = "";
			break;
		default:
		}
		return str;
	}

	/**
	 * このインスタンスの内容を文字列として作成します。
	 * 
	 * @return このインスタンスの内容を表す文字列
	 */
	public String toString()
	{
		String str = "" + "[Cache Status Object]" + "\n   type      : "
				+ typeToString();
		str += "\n   condition : " + conditionToString();
		return str;
	}

	public String toString2()
	{
		// Condition first, then the padded size, so OK with 32MB gives "OK :  32MB".
		String str = "";
		str += conditionToString() + " : ";
		str += typeToString();
		return str;
	}

	static CacheStatus[] makeDummy(int n) throws DiskArrayException
	{
		// n entries, all OK with 32MB; n of 0 gives an empty array and a negative n throws
		// NegativeArraySizeException.
		CacheStatus[] stat = new CacheStatus[n];
		for (int i = 0; i < n; i++)
		{
			stat[i] = new CacheStatus();
			stat[i].condition = CacheStatus.CACHE_CONDITION_OK;
			stat[i].option = CacheStatus.CACHE_SIMM_32MB;
		}
		// The ninth entry (index 8) exists only when n > 8, and it is then marked as not
		// installed.
		if (n > 8)
		{
			stat[8].condition = CacheStatus.CACHE_CONDITION_NULL;
		}
		return stat;
	}

	static CacheStatus[] makeDummyDF600(int n) throws DiskArrayException
	{
		// Like makeDummy, but every entry is 1024MB and none is marked not installed.
		CacheStatus[] stat = new CacheStatus[n];
		for (int i = 0; i < n; i++)
		{
			stat[i] = new CacheStatus();
			stat[i].condition = CacheStatus.CACHE_CONDITION_OK;
			stat[i].option = CacheStatus.CACHE_SIMM_1024MB;
		}

		return stat;
	}
}
