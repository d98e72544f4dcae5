package jp.co.elbelio.str.diskarray;

/**
 * Diskarrayクラスのメソッドにて取得した<br>
 * ストレージ情報にアクセスするためのクラス<br>
 */
public class StatisticalDriveDma_Error extends ApiData {

	private int dma_error; // DMAエラーの回数
	private int drr_error; // DRRエラーの回数
	private int bus_error; // バスエラーの回数
	private int la_error; // LAエラーの回数

	StatisticalDriveDma_Error() {}

	/**
	 * DMAエラーの回数を返す
	 *
	 * @return DMAエラーの回数
	 *
	 */
	public int getDmaErrorCount() {
		return dma_error;
	}

	/**
	 * DRRエラーの回数を返す
	 *
	 * @return DRRエラーの回数
	 */
	public int getDrrErrorCount() {
		return drr_error;
	}

	/**
	 * バスエラーの回数を返す
	 *
	 * @return バスエラーの回数
	 */
	public int getBusErrorCount() {
		return bus_error;
	}

	/**
	 * LAエラーの回数を返す
	 *
	 * @return LAエラーの回数
	 */
	public int getLaErrorCount() {
		return la_error;
	}

	/**
	 * A new instance on each call with all four counts zero; there are no setters.
	 */
	static StatisticalDriveDma_Error makeDummy() {
		//ドライブエラー情報の生成
		return new StatisticalDriveDma_Error();
	}
}
