/*
 * Holds per-LU command counters plus the array's local time. makeDummy builds a pair of these,
 * each with one zeroed StatisticalCommand_Info per LU of the unit. outputDummy writes a set of
 * them to a text file: one time line per command, followed by the chosen LUs.
 */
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
		// Without a unit, room is made for 2048 LUs; the slots stay null until filled.
		lu = new StatisticalCommand_Info[2048];
	}

	StatisticalCommand(DFUnit unit) {
		lu = new StatisticalCommand_Info[unit.getMaxLU()];
	}

	/**
	 * Returns null for a slot that was never filled; an index at or past the array length throws.
	 */
	StatisticalCommand_Info get(int lu_no) {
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
	 * Writes the measured time and the counters of each chosen LU (lun[i] 1) of each command to
	 * the file, or adds them to it, as the demo's performance output.
	 */
	static void outputDummy(String filename, StatisticalCommand[] commands, byte[] lun, boolean append) throws DiskArrayException {
		// append false truncates the file first. Try-with-resources closes the writer even if
		// printing fails.
		try (java.io.PrintWriter out = new java.io.PrintWriter(new java.io.FileWriter(filename, append))) {
			for (StatisticalCommand command : commands) {
				out.println(command.mtime.getTimeString());
				// The loop stops at the shorter of the LU array and lun, so a short lun leaves the
				// higher LUs out. For example, lun {0,1} against 2048 LUs prints only LU 1, as "LU
				// 1: r_cnt = 0 ...".
				for (int i = 0; i < command.lu.length && i < lun.length; i++) {
					if (lun[i] == 1 && command.lu[i] != null) out.println("LU " + i + ": " + command.lu[i]);
				}
			}
		} catch (java.io.IOException e) {
			// Any IOException, whether from opening or from writing, is reported as
			// BCH_FILE_OPEN_ERROR.
			throw new DiskArrayException(DiskArrayException.BCH_FILE_OPEN_ERROR);
		}
	}

	static StatisticalCommand[] makeDummy(DFUnit unit) {
		StatisticalCommand[] ret;
		// Both branches build a new two-element array and store it as dummy, so each call returns
		// fresh zeroed objects sized for this unit.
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
