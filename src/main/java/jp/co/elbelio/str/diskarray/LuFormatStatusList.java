package jp.co.elbelio.str.diskarray;

/**
 * LuFormatStatusList.CLASS
 * 
 */
public class LuFormatStatusList extends ApiData {
	private LuFormatStatus[] lu;

	LuFormatStatusList() {
		// All 2048 slots start null, and the getters throw NullPointerException on a slot that was
		// never filled.
		lu = new LuFormatStatus[2048];
	}

	LuFormatStatusList(LuFormatStatus[] lu) {
		// The given array is kept as is, and getLus() returns that same array.
		this.lu = lu;
	}

	/**
	 * LuFormatStatus配列を取得する
	 * 
	 * @return LuFormatStatus LuFormatStatus配列
	 */
	public LuFormatStatus[] getLus() {
		return lu;
	}

	/**
	 * LuFormatStatusのStateを取得する
	 * 
	 * @param no
	 *            Lu番号
	 * @return Status LuFormatStatusのStatus
	 */
	public int getStatus(int no) {
		// no is used directly as the array index. An out-of-range value throws
		// ArrayIndexOutOfBoundsException.
		return lu[no].getStatus();
	}

	/**
	 * LuFormatStatusのProgress(%)を取得する
	 * 
	 * @param no
	 *            Lu番号
	 * @return Percent LuFormatStatusのProgress(%)
	 */
	public int getPercent(int no) {
		return lu[no].getPercent();
	}

	/**
	 * LuFormatStatusのSense key Informationを取得する
	 * 
	 * @param no
	 *            Lu番号
	 * @return Sense key LuFormatStatusのSense key
	 */
	public int getSensKey(int no) {
		return lu[no].getSensKey();
	}

	/**
	 * LuFormatStatusのSense code Informationを取得する
	 * 
	 * @param no
	 *            Lu番号
	 * @return Sense code LuFormatStatusのSense code
	 */
	public int getSensCode(int no) {
		return lu[no].getSensCode();
	}

	/**
	 * LuFormatStatusのMessageを取得する
	 * 
	 * @param no
	 *            Lu番号
	 * @return String LuFormatStatusのMessageString
	 */
	public String getMessage(int no) {
		return lu[no].getMessage();
	}

	private static LuFormatStatusList dummy;
	private static int dummyCount;

	public static void dummyClear() {
		dummyCount = 0;
	}

	/**
	 * One static dummy is reused. Each call replaces its array with getMaxLU() fresh entries and
	 * then increments dummyCount, so the percentages rise with every call. dummyClear() restarts
	 * the count but keeps the instance.
	 */
	public static LuFormatStatusList makeDummy(DFUnit du) {
		if ( dummy == null ) {
			dummy = new LuFormatStatusList();
			dummyCount = 0;
		}
		dummy.lu = new LuFormatStatus[du.getMaxLU()];
		for ( int i = 0; i < du.getMaxLU(); i++ ) {
			dummy.lu[i] = LuFormatStatus.makeDummy(i, dummyCount);
		}
		dummyCount++;
		return dummy;
	}
}
