/*
 * Holds a 30 by 15 grid of per-drive error counts, indexed by slot then bank, plus one set of
 * limits. getDriveInfo applies the same 500L bank mapping as StatisticalDrive.
 */
package jp.co.elbelio.str.diskarray;

/**
 * Diskarrayクラスのメソッドにて取得した<br>
 * ストレージ情報にアクセスするためのクラス<br>
 */
public class StatisticalDriveError extends ApiData {

	private StatisticalDriveError_Info[][] drive = new StatisticalDriveError_Info[30][15]; //ボックス情報
	private StatisticalDriveError_LimitInfo limit; //リミットチェック

	StatisticalDriveError() {}

	/**
	 * ドライブ毎の閉塞知能閉塞等情報を返す
	 *
	 * @param bank ドライブボックス番号
	 * @param slot スロット番号
	 * @param unit ディスクアレイの情報
	 *
	 * @return ドライブ毎の閉塞知能閉塞等情報
	 */
	public StatisticalDriveError_Info getDriveInfo(int bank, int slot, DFUnit unit) {
		// Banks 10 and 11 become banks 0 and 1 with the slot raised by one; for example, bank 10,
		// slot 0 reads drive[1][0].
		if (unit.is500L()) {
			if(bank == 10) {
				bank = 0;
				slot += 1;
			} else if(bank == 11) {
				bank = 1;
				slot += 1;
			}
		}
		return drive[slot][bank];
	}


	/**
	 * エラー回数の閉塞しきい値、ポート毎の閉塞しきい値を返す
	 *
	 * @return エラー回数の閉塞しきい値、ポート毎の閉塞しきい値
	 */
	public StatisticalDriveError_LimitInfo getLimit() {
		// Stays null unless set, since neither the constructor nor makeDummy fills it.
		return this.limit;
	}

	static StatisticalDriveError makeDummy() {
		StatisticalDriveError ret = new StatisticalDriveError();
		for (int i = 0; i < 30; i ++) {
			for(int j = 0; j < 15; j++) {
				ret.drive[i][j] = StatisticalDriveError_Info.makeDummy();
			}
		}
		return ret;
	}
}
