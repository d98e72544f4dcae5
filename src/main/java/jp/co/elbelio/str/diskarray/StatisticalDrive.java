/*
 * Holds a path-switch retry count and a 30 by 15 grid of per-drive statistics, indexed by slot
 * then bank. getDriveInfo first remaps bank numbers for 500L units.
 */
package jp.co.elbelio.str.diskarray;

/**
 * Diskarrayクラスのメソッドにて取得した<br>
 * ストレージ情報にアクセスするためのクラス<br>
 */
public class StatisticalDrive extends ApiData {

	private int err_rtry; //ドライブエラーによるパス切替リトライ回数
	private StatisticalDrive_Info[][] drive = new StatisticalDrive_Info[30][15];

	StatisticalDrive() {}

	/**
	 * ドライブエラーによるパス切替リトライ回数を返す
	 *
	 * @return ドライブエラーによるパス切替リトライ回数
	 *
	 */
	public int getRetryCount() {
		return err_rtry;
	}

	/**
	 * ドライブ毎の情報を返す
	 *
	 * @param bank ドライブボックス番号
	 * @param slot スロット番号
	 * @param unit ディスクアレイのデータ
	 *
	 * @return ドライブ毎の情報
	 */
	public StatisticalDrive_Info getDriveInfo(int bank, int slot, DFUnit unit) {

		// On a 500L unit, banks 10 and 11 fold into banks 0 and 1 one slot higher; for example,
		// bank 11, slot 4 reads drive[5][1]. Other banks pass through unchanged.
		if (unit.is500L()) {
			if(bank == 10) {
				bank = 0;
				slot += 1;
			}else if(bank == 11) {
				bank = 1;
				slot += 1;
			}
		}
		return drive[slot][bank];
	}

	/**
	 * Fills all 450 cells, so getDriveInfo never returns null on a dummy.
	 */
	static StatisticalDrive makeDummy() {
		StatisticalDrive ret = new StatisticalDrive();
		for (int i = 0; i < 30; i ++) {
			for(int j = 0; j < 15; j++) {
				ret.drive[i][j] = StatisticalDrive_Info.makeDummy();
			}
		}
		return ret;
	}
}
