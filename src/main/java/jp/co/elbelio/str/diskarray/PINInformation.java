/*
 * Holds an option flag and two int lists of PIN entries behind read-only getters; makeDummy builds
 * a sample with the flag set and both lists sized to the unit's LU count.
 */
package jp.co.elbelio.str.diskarray;

/**
 * <PRE>
 * Symmetrix互換機能に関する情報
 * PINInformation
 * </PRE>
 */
public class PINInformation extends ApiData {
	/**
	 * <PRE>
	 * Symmetrix互換機能のオプションに関する設定済みの状態
	 * </PRE>
	 */
	private		int						unite_option;
	/**
	 * <PRE>
	 * Symmetrix互換機能のシングルPIN一覧
	 * </PRE>
	 */
	private		int[]					single_lu;
	/**
	 * <PRE>
	 * Symmetrix互換機能のユナイトPIN一覧
	 * </PRE>
	 */
	private		int[]					unite_lu;

	public boolean isOptionOpen() {
		// Any nonzero value counts as open.
		return unite_option != 0;
	}

	public int[] getSinglePins() {
		return single_lu;
	}

	public int[] getUnitePins() {
		return unite_lu;
	}

	private static int[] createDummyPins(DFUnit unit){
		int[] pins = new int[unit.getMaxLU()];
		for(int i=0;i<pins.length;i++){
			// One entry per LU, numbered from 1000: a unit with 3 LUs gives 1000, 1001, 1002.
			pins[i] = 1000 + i;
		}

		return pins;
	}

	public static PINInformation makeDummy(DFUnit unit) {
		PINInformation pinInfo = new PINInformation();
		pinInfo.unite_option = 1;
		
		pinInfo.single_lu = createDummyPins(unit);
		// A second call gives a separate array, so the two lists share no storage.
		pinInfo.unite_lu = createDummyPins(unit);
		
		return pinInfo;
	}
}
