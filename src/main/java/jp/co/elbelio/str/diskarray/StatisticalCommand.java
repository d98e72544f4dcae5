package jp.co.elbelio.str.diskarray;

/**
 * Diskarrayクラスのメソッドにて取得した<br>
 * ストレージ情報にアクセスするためのクラス<br>
 */
public class StatisticalCommand extends ApiData {

	private StatisticalCommand_Info[] lu;
	private DFTime mtime = new DFTime();	// DFでのローカル時刻 (the native side overwrites it)

	static StatisticalCommand[] dummy = null;

	StatisticalCommand() {
		// Default of 2048 slots, all null until filled.
		lu = new StatisticalCommand_Info[2048];
	}

	StatisticalCommand(DFUnit unit) {
		// Sized to the unit's LU count, so lu_no runs from 0 to getMaxLU() - 1.
		lu = new StatisticalCommand_Info[unit.getMaxLU()];
	}

	StatisticalCommand_Info get(int lu_no) {
		// Returns null for a slot that was never filled.
		return lu[lu_no];
	}

	/**
	 * DFでのローカル時刻を返す。DFでのローカル時刻を返す
	 *
	 * @return DFでのローカル時刻
	 */
	public DFTime getDFTime() {
		return mtime;
	}


	/**
	 * Every call builds two fresh objects with all LU slots filled and replaces the cached array;
	 * arrays returned earlier are not updated.
	 */
	static StatisticalCommand[] makeDummy(DFUnit unit) {
		StatisticalCommand[] ret;
		if (dummy == null) {
			ret = new StatisticalCommand[2];
			ret[0] = new StatisticalCommand(unit);
			for (int i=0; i<unit.getMaxLU(); i++) {
				ret[0].lu[i] = new StatisticalCommand_Info();
			}
			ret[1] = new StatisticalCommand(unit);
			for (int i=0; i<unit.getMaxLU(); i++) {
				ret[1].lu[i] = new StatisticalCommand_Info();
			}
			dummy = ret;
		} else {
			ret = new StatisticalCommand[2];;
			ret[0] = new StatisticalCommand(unit);
			for (int i=0; i<unit.getMaxLU(); i++) {
				ret[0].lu[i] = new StatisticalCommand_Info();
			}
			ret[1] = new StatisticalCommand(unit);
			for (int i=0; i<unit.getMaxLU(); i++) {
				ret[1].lu[i] = new StatisticalCommand_Info();
			}

			dummy = ret;
		}

		return dummy;
	}

}
