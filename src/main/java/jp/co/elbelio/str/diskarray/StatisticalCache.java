package jp.co.elbelio.str.diskarray;

/**
 * キャッシュ負荷に関する統計情報 (one controller).
 */
public class StatisticalCache extends ApiData {

	private int threshold_reached;          // 書込み待ちデータがしきい値に達した回数

	StatisticalCache() {}

	public int getThresoldReachedCount() {
		return threshold_reached;
	}

	/**
	 * A fresh instance on every call, not cached.
	 */
	static StatisticalCache makeDummy() {
		StatisticalCache cache = new StatisticalCache();
		cache.threshold_reached = 3;
		return cache;
	}
}
