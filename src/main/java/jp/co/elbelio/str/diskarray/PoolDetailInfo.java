/*
 * Holds one pool's detail record: its number and status, total and used capacity each kept as a
 * high and low int pair, used rate, threshold, LU count and a 64-slot LU table, and turns it into
 * display strings. The capacity getters join each pair through DiskArrayUtility.getBlockSize. The
 * string methods pass those block counts to the utility held by a ConmanMode, which picks GB or
 * MB. lu_count gates the status and usage strings, and makeDummy builds canned records.
 */
package jp.co.elbelio.str.diskarray;

/**
 * <p>PoolDetailInfoクラス</p>
 * <p>プール詳細情報を扱うクラス。</p>
 */
public class PoolDetailInfo extends ApiData
{
	/**
	 * <p>プール識別番号</p>
	 */
	private int pool_no;
	/**
	 * <p>プール状態</p>
	 */
	private int pool_status;

	/**
	 * <p>全容量(blockサイズ)</p>
	 */
	private int allcapa_h;
	/**
	 * <p>全容量(blockサイズ)</p>
	 */
	private int allcapa_l;

	/**
	 * <p>使用容量(blockサイズ)</p>
	 */
	private int usedcapa_h;
	/**
	 * <p>使用容量(blockサイズ)</p>
	 */
	private int usedcapa_l;

	/**
	 * <p>使用率</p>
	 */
	private int used_rate;

	/**
	 * <p>閾値</p>
	 */
	private int threshold;
	/**
	 * <p>LU数</p>
	 */
	private int lu_count;

	/**
	 * <p>LU(LUN)</p>
	 */
	private int[] lu = new int[DF600_POOL_LU_MAX];

	/**
	 * Sizes the lu array; as a compile-time constant it can be used by the field initializer
	 * declared above it.
	 */
	public final static int DF600_POOL_LU_MAX = 64;

	/**
	 * Same value as DF600_POOL_LU_MAX, and PoolLuAddList sizes its own LU array with it.
	 */
	public final static int POOL_LU_MAX_COUNT = 64;

	/**
	 * <p>プール状態 0:正常</p>
	 */
	public final static int DATA_POOL_STATUS_NORMAL = 0;

	/**
	 * <p>プール状態 1:PFUS</p>
	 */
	public final static int DATA_POOL_STATUS_PFUS = 1;

	/**
	 * <p>プール識別番号を取得する。</p>
	 * @return プール識別番号
	 */
	public int getPoolNo()
	{
		return pool_no;
	}

	/**
	 * <p>プール状態を取得する。</p>
	 * @return プール状態
	 */
	public int getPoolStatus()
	{
		return pool_status;
	}

	/**
	 * <p>プール状態を文字列で取得する。</p>
	 * @return プール状態
	 */
	public String getPoolStatusString()
	{
		String staus = "";
		// A pool with no LUs shows "---" whatever pool_status holds; otherwise any code besides 0
		// and 1 maps to "UNKNOWN".
		if (0 == lu_count) {
			staus = "---";
		}
		else{
			switch(pool_status) {
			case DATA_POOL_STATUS_NORMAL:
				staus = "Normal";
				break;
			case DATA_POOL_STATUS_PFUS:
				staus = "PFUS";
				break;
			default:
				staus = "UNKNOWN";
			}
		}
		return staus;
	}

	/**
	 * <p>全容量(blockサイズ)の取得を行う。</p>
	 * @return 全容量(blockサイズ)
	 */
	public long getAllCapa()
	{
		// The high and low halves are combined by DiskArrayUtility.getBlockSize, so callers always
		// get one long block count.
		return DiskArrayUtility.getBlockSize(allcapa_h,allcapa_l);
	}

	/**
	 * <p>全容量(文字列)の取得を行う。</p>
	 *
	 * <p>引数で指定されたConmanModeインスタンスに応じてGB、MBの単位で取得する。</p>
	 * <p>単位は使用容量の大きさで決める。</p>
	 *
	 * @param mode GB、MBの判別を行うConmanModeオブジェクト
	 * @return	全容量(文字列)
	 */
	public String getAllCapaString(ConmanMode mode)
	{
		String capa = "";
		// The unit is chosen from the used capacity, not the total: a large pool with under 1 GB
		// used prints its total in MB.
		if (mode.getUtility().blockToGByte(getUsedCapa()) >= 1 ) {
			capa = mode.getUtility().blockToFloatedGByteString(getAllCapa()) + DiskArrayUtility.getLabelStr("UNIT_GB");
		}
		else {
			capa = mode.getUtility().blockToFloatedMByteString(getAllCapa()) + DiskArrayUtility.getLabelStr("UNIT_MB");
		}
		return capa;
	}
	/**
	 * <p>使用容量(blockサイズ)の取得を行う。</p>
	 * @return 使用容量(blockサイズ)
	 */
	public long getUsedCapa()
	{
		return DiskArrayUtility.getBlockSize(usedcapa_h,usedcapa_l);
	}

	/**
	 * <p>使用容量(文字列)の取得を行う。</p>
	 *
	 * <p>引数で指定されたConmanModeインスタンスに応じてGB、MBの単位で取得する。</p>
	 * @param mode GB,MBの判別を行うConmanModeオブジェクト
	 * @return 使用容量(文字列)
	 */
	public String getUsedCapaString(ConmanMode mode)
	{
		String capa = "";
		// Uses the same test as getAllCapaString, so used and total always share one unit; only
		// the total carries the unit label, giving the "85/100GB" shape.
		if (mode.getUtility().blockToGByte(getUsedCapa()) >= 1 ) {
			capa = mode.getUtility().blockToFloatedGByteString(getUsedCapa());
		}
		else {
			capa = mode.getUtility().blockToFloatedMByteString(getUsedCapa());
		}
		return capa;
	}

	/**
	 * <p>使用率の取得を行う。</p>
	 * @return 使用率
	 */
	public int getUsedRate()
	{
		return used_rate;
	}

	/**
	 * <p>使用率を文字列で取得する。</p>
	 * @return 使用率(文字列)
	 */
	public String getUsedRateString()
	{
		return Integer.toString(used_rate) + "%";
	}

	/**
	 * <p>データプール使用率を文字列で取得する。</p>
	 * <p>例:<br>
	 * 全容量100GBを使用サイズが85GBだった場合"85% (85/100GB)"のような形式で返す。</p>
	 */
	public String getDataPoolUsageRateString(ConmanMode mode)
	{
		String str = "";
		if (0 == lu_count) {
			str = "---";
		}
		else {
			// Joins rate, used and total, for example "16% (used/totalGB)", and is reached only
			// when the pool has LUs.
			str = getUsedRateString() + " (" + getUsedCapaString(mode) + "/"+ getAllCapaString(mode) + ")";
		}
		return str;
	}

	/**
	 * <p>閾値を取得する。</p>
	 * @return 閾値
	 */
	public int getThreshold()
	{
		return threshold;
	}

	/**
	 * <p>閾値を文字列で取得する。</p>
	 * @return 閾値(文字列)
	 */
	public String getThresholdString()
	{
		return Integer.toString(threshold) + "%";
	}

	/**
	 * 閾値を設定する。値は整数で設定する。
	 * @param threshold 閾値
	 */
	public void setThreshold(int threshold)
	{
		this.threshold = threshold;
	}

	/**
	 * <p>LU数を取得する。</p>
	 * @return LU数
	 */
	public int getLuCount()
	{
		return lu_count;
	}

	/**
	 * <p>LUを格納したinteger型の配列を取得する。</p>
	 * @return LUの配列
	 */
	public int getLu()[]
	{
		return lu;
	}

	/**
	 * LUを整数型の配列で指定する。
	 * @param lu 整数型の配列
	 */
	public void setLu(int [] lu)
	{
		// The caller's array itself is kept, so later writes to it show through getLu and
		// getLuByIndex.
		this.lu = lu;
	}

	
	/**
	 * LUを索引で取得する。
	 * @param i 取得するLUの索引
	 * @return LU番号
	 */
	public int getLuByIndex(int i)
	{
		// The index is not checked against lu_count; anything outside the array throws
		// ArrayIndexOutOfBoundsException.
		return this.lu[i];
	}
	


	private static PoolDetailInfo dummyPoolDetailInfo;
	/**
	 * Every call builds a new instance and overwrites the static field. divide 0 with area 0 gives
	 * a two-LU pool, divide 1 with area 0 gives an empty pool, and any other pair returns a
	 * zero-filled record whose lu_count of 0 also shows "---".
	 */
	public static PoolDetailInfo makeDummy(int divide,int area) {
		dummyPoolDetailInfo = new PoolDetailInfo();
		switch (divide) {
		case 0:
			switch (area) {
			case 0:
				dummyPoolDetailInfo.pool_no = 0;
				dummyPoolDetailInfo.pool_status = DATA_POOL_STATUS_NORMAL;
				dummyPoolDetailInfo.allcapa_h = 0;
				dummyPoolDetailInfo.allcapa_l = 213835;
				dummyPoolDetailInfo.usedcapa_h = 0;
				dummyPoolDetailInfo.usedcapa_l = 34407;
				dummyPoolDetailInfo.used_rate = 16;
				dummyPoolDetailInfo.threshold = 80;
				dummyPoolDetailInfo.lu_count = 2;

				// With lu_count 2 this stores LU 300 in lu[0] and LU 301 in lu[1].
				for(int i=0;i<dummyPoolDetailInfo.lu_count;i++) {
					dummyPoolDetailInfo.lu[i] = 300 + i;
				}
				break;
			default:
				break;
			}
			break;
		case 1:
			switch (area) {
			case 0:
				dummyPoolDetailInfo.pool_no = 0;
				dummyPoolDetailInfo.pool_status = DATA_POOL_STATUS_NORMAL;
				dummyPoolDetailInfo.allcapa_h = 0;
				dummyPoolDetailInfo.allcapa_l = 0;
				dummyPoolDetailInfo.usedcapa_h = 0;
				dummyPoolDetailInfo.usedcapa_l = 0;
				dummyPoolDetailInfo.used_rate = 0;
				dummyPoolDetailInfo.threshold = 0;
				dummyPoolDetailInfo.lu_count = 0;

				for(int i=0;i<dummyPoolDetailInfo.lu_count;i++) {
					dummyPoolDetailInfo.lu[i] = 0;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return dummyPoolDetailInfo;
	}
}
