package jp.co.elbelio.str.diskarray;

/**
 * Diskarrayクラスのメソッドにて取得した<br>
 * ストレージ情報にアクセスするためのクラス。コントローラ毎の閉塞回数および使用率を取得する<br>
 *
 */
public class StatisticalController extends ApiData {

	private int power_on; // パワーオン回数
	private int reset; // リセット回数
	private int total_time; // 使用時間合計
	private int on_time; // パワーオン時間合計
	private int total_time_rap_cnt;
	private int total_time_rap_cnt_work;
	private int lu_change; // LUオーナ変更回数
	/**
	 * Four processor usage entries; getProcntTime accepts index 0 to 3 only.
	 */
	private int[] procnt_time = new int[4]; // プロセッサ使用状況

	StatisticalController() {}

	/**
	 * パワーオン回数を返す
	 *
	 * @return パワーオン回数
	 */
	public int getPowerOnCount() {
		return power_on;
	}

	/**
	 * リセット回数を返す
	 *
	 * @return リセット回数
	 */
	public int getResetCount() {
		return reset;
	}

	/**
	 * 使用時間合計を返す
	 *
	 * @return 使用時間合計
	 */
	public int getActingTimeTotal() {
		return total_time;
	}

	/**
	 * パワーオン時間合計を返す
	 *
	 * @return パワーオン時間合計
	 */
	public int getPowerOnTimeTotal() {
		return on_time;
	}

	/**
	 * * トータルスタートラップカウントを返す
	 *
	 * @return トータルスタートラップカウント
	 *
	 */
	public int getTotalTimeRapCnt() {
		return total_time_rap_cnt;
	}
	/**
	 * * トータルスタートラップカウントWORK領域を返す
	 *
	 * @return トータルスタートラップカウントWORK領域
	 *
	 */
	public int getTotalTimeRapCntWork() {
		return total_time_rap_cnt_work;
	}

	/**
	 * LUオーナ変更回数を返す
	 *
	 * @return LUオーナ変更回数を返す
	 */
	public int getLuChange() {
		return lu_change;
	}

	/**
	 *  使用時間ラップカウントエリア を返す
	 *
	 * @return 使用時間ラップカウントエリア(4つ)
	 */
	public int[] getProcntTimes() {
		// Returns the live array, so writes through it change this object.
		return procnt_time;
	}

	/**
	 *  使用時間ラップカウントエリア を返す
	 *
	 * @param index インデックス
	 * @return 使用時間ラップカウントエリア
	 */
	public int getProcntTime(int index) {
		return procnt_time[index];
	}

	/**
	 * Every field is set to zero, the same as Java's defaults, so the dummy matches a freshly
	 * constructed instance. A new instance on each call.
	 */
	static StatisticalController makeDummy() {
		StatisticalController ret = new StatisticalController();
		ret.power_on = 0;
		ret.reset = 0;
		ret.total_time = 0;
		ret.on_time = 0;
		ret.total_time_rap_cnt = 0;
		ret.total_time_rap_cnt_work = 0;
		ret.lu_change = 0;

		for (int i = 0; i < 4; i++) {
			ret.procnt_time[i] = 0;
		}
		return ret;
	}

}
