/*
 * Holds three path-switch retry counts and per-chip DMA error counters in an array of D_DMA_MAX
 * entries. Each index getter delegates to the entry for that chip. getDMAMax tells how many chips
 * a given unit type has, and its result never exceeds D_DMA_MAX.
 */
package jp.co.elbelio.str.diskarray;

/**
 * Diskarrayクラスのメソッドにて取得した<br>
 * ストレージ情報にアクセスするためのクラス<br>
 */
public class StatisticalDriveDma extends ApiData {

	/**
	 * This sizes the error array, so it must stay at least as large as every per-model count
	 * below.
	 */
	public static final int D_DMA_MAX = 6;			// DMAチップ数
	public static final int DF600_D_DMA_MAX = 2;	// DF600:DMAチップ数
	public static final int DF600S_D_DMA_MAX = 2;	// DF600S:DMAチップ数
	public static final int DF600H_D_DMA_MAX = 4;	// DF600H:DMAチップ数
	public static final int DF600AT_D_DMA_MAX = 2;	// DF600AT:DMAチップ数
	public static final int DF500_D_DMA_MAX = 2;	// DF500:DMAチップ数
	public static final int DF500L_D_DMA_MAX = 2;	// DF500L:DMAチップ数

	private int dma_retry; 	// DMAエラーによるパス切替リトライ回数
	private int dma_path_retry; // パス切替多重制御時の切替リトライ回数
	private int drr_retry; 		// DRRが連続2回発生した場合におけるパス切替リトライ回数
	private StatisticalDriveDma_Error[] error = new StatisticalDriveDma_Error[D_DMA_MAX]; // ドライブエラー回数

	StatisticalDriveDma() {}

	/**
	 * DMAエラーによるパス切替リトライ回数を返す
	 *
	 * @return DMAエラーによるパス切替リトライ回数
	 *
	 */
	public int getDmaErrorRetryCount() {
		return this.dma_retry;
	}

	/**
	 * パス切替多重制御時の切替リトライ回数を返す
	 *
	 * @return パス切替多重制御時の切替リトライ回数
	 */
	public int getDmaErrorChangePathRetryCount() {
		return this.dma_path_retry;
	}

	/**
	 * DRRが連続2回発生した場合におけるパス切替リトライ回数を返す
	 *
	 * @return DRRが連続2回発生した場合におけるパス切替リトライ回数
	 */
	public int getDrrErrorRetryCount() {
		return this.drr_retry;
	}

	/**
	 * DMAエラーの回数を返す
	 *
	 * @param index DMAチップ番号
	 * @return DMAエラーの回数
	 *
	 */
	public int getDmaErrorCount(int index) {
		// index must be below D_DMA_MAX and must name a filled entry; an unfilled entry throws
		// NullPointerException.
		return error[index].getDmaErrorCount();
	}

	/**
	 * DRRエラーの回数を返す
	 *
	 * @param index DMAチップ番号
	 * @return DRRエラーの回数
	 *
	 */
	public int getDrrErrorCount(int index) {
		return error[index].getDrrErrorCount();
	}

	/**
	 * バスエラーの回数を返す
	 *
	 * @param index DMAチップ番号
	 * @return バスエラーの回数
	 */
	public int getBusErrorCount(int index) {
		return error[index].getBusErrorCount();
	}

	/**
	 * LAエラーの回数を返す
	 *
	 * @param index DMAチップ番号
	 * @return LAエラーの回数
	 *
	 */
	public int getLaErrorCount(int index) {
		return error[index].getLaErrorCount();
	}

	/**
	 * Picks the count from the unit's DF type and device type. For example, DF600 with device type
	 * 1 gives DF600H_D_DMA_MAX, which is 4, and DF500 with device type 0 gives DF600S_D_DMA_MAX,
	 * which is 2. Any unmatched pair returns 0.
	 */
	public static int getDMAMax(DFUnit unit) {
		int ret = 0;
		int df_type = unit.getDFType();
		int device_type = unit.getDeviceType();

		if (df_type == DFUnit.DF500) {
			if (device_type == 0) {
				ret = DF600S_D_DMA_MAX;
			} else if (device_type == 1) {
				ret = DF500L_D_DMA_MAX;
			}
		} else if (df_type == DFUnit.DF600) {
			if (device_type == 0) {
				ret = DF600_D_DMA_MAX;
			} else if (device_type == 2) {
				ret = DF600AT_D_DMA_MAX;
			} else if (device_type == 1) {
				ret = DF600H_D_DMA_MAX;
			} else if (device_type == 4) {
				ret = DF500_D_DMA_MAX;
			}
		}
		return ret;
	}

	static StatisticalDriveDma makeDummy() {
		StatisticalDriveDma ret = new StatisticalDriveDma();
		// All six entries are filled, so every index from 0 to D_DMA_MAX - 1 is readable on a
		// dummy.
		for (int i = 0; i < D_DMA_MAX; i ++) {
			 ret.error[i] = StatisticalDriveDma_Error.makeDummy();
		}
		return ret;
	}
}
