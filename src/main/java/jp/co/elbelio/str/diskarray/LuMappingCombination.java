/*
 * Pairs a host LUN with an LDEV number, matching one used slot of LuMappingHGInfo, where the slot
 * index is the host LUN. Static helpers turn an array of pairs into display rows or back into an
 * LuMappingHGInfo. compareLuMappingCombinations classifies the difference between two arrays as
 * same, added or changed.
 */
package jp.co.elbelio.str.diskarray;

/**
 *	Mapping設定済みのLunNoとHlunNoの組み合わせ
 */
public class LuMappingCombination {

	protected int hLun;
	protected int iLun;

	public static final int LUMAPPINGCOMBINATION_COMPARE_SAME		= 0; // 組み合わせが一致
	public static final int LUMAPPINGCOMBINATION_COMPARE_ADDED		= 1; // 新しい側に追加あり
	public static final int LUMAPPINGCOMBINATION_COMPARE_CHANGED	= 2; // 組み合わせに変更あり

	/**
	 * @param hLun
	 * @param iLun
	 */
	public LuMappingCombination(int hLun , int iLun) {
		this.hLun = hLun;
		this.iLun = iLun;
	}

	/**
	 * @return　hLun
	 */
	public int getHLun() {
		return hLun;
	}
	/**
	 * @return　iLun
	 */
	public int getILun() {
		return iLun;
	}

	/**
	 * @param　hLun
	 */
	public void setHLun(int hLun) {
		this.hLun = hLun;
	}

	/**
	 * @param　iLun
	 */
	public void setLUN(int iLun) {
		this.iLun = iLun;
	}

	/**
	 * 組み合わせ全件のGUI表示用データを作成する
	 * @return　GUI表示用データ(組み合わせ毎)
	 */
	public static String[][] createDisplayDataAll(DFUnit dfUnit ,LuMappingCombination[] luCombination) {
		int massCombination = luCombination.length;
		// Each row is replaced by the array from createDisplayData; an empty input yields zero
		// rows.
		String[][] sRet = new String[massCombination][4];

		for( int i = 0; i < massCombination; ++i) {
			sRet[i] = luCombination[i].createDisplayData(dfUnit);
		}
		return sRet;
	}

	/**
	 * GUI表示用のデータを作成する
	 * @return　GUI表示用
	 */
	public String[] createDisplayData(DFUnit dfUnit) {
		String[] sRet	= new String[4];
		sRet[0]	= StringTools.toNumberString(this.iLun, 4); // 4桁になるように0を付与
		sRet[1]	= StringTools.toNumberString(this.hLun, 3); // 3桁になるよう0を付与

		// LUが取得できない場合の既定値
		sRet[2]	= "---";
		sRet[3]	= "---";

		// Capacity and current controller come from the LU looked up by LDEV number; the "---"
		// defaults stay when that LU is missing or not valid.
		LogicalUnit lu = dfUnit.getLuforNum(this.iLun);
		if( ( null != lu ) && lu.isValid() ) {
			sRet[2]	= dfUnit.getUtility().blockToFloatedAutoUnitString(lu.getIntegratedCapacity());
			sRet[3]	= Integer.toString(lu.getCurrentCtl());
		}
		return sRet;
	}

	/**
	 * @param luCombination　LuMappingHGInfo用のデータを作成する
	 * @return　LuMappingHGInfo
	 */
	public static LuMappingHGInfo createLuMappingHGInfo(LuMappingCombination[] luCombination) {
		LuMappingHGInfo luMappingHGInfo = new LuMappingHGInfo();
		// Every host LUN starts unmapped, so only pairs in the input end up mapped; each pair's
		// host LUN must lie in 0 to 255.
		for( int i = 0; i < LuMappingHGInfo.HOST_LUN_MAX_COUNT; ++i ) {
			luMappingHGInfo.setLu(LuMappingHGInfo.MAPPING_UNDEF_LUN, i);	// HLUN = n の領域をMAPPING_UNDEF_LUN で、初期化
		}
		for( int i = 0; i < luCombination.length; ++i ) {
			// The LDEV number is stored at the host-LUN index, so a later pair with the same host
			// LUN overwrites an earlier one.
			luMappingHGInfo.setLu(luCombination[i].getILun(), luCombination[i].getHLun());
		}

		return luMappingHGInfo;
	}

	/**
	 * 組み合わせを比較する
	 * @return	LUMAPPINGCOMBINATION_COMPARE_*	比較結果
	 */
	public static int compareLuMappingCombinations(LuMappingCombination[] orgCombination , LuMappingCombination[] newCombi) {

		boolean cmbLengthFlg = false;
		int result = LUMAPPINGCOMBINATION_COMPARE_SAME;

		int orgLength = orgCombination.length;
		boolean cmbLengthEqualFlg;
		int newLength = newCombi.length;
		// A new array shorter than the original cannot hold every original pair, so it is classed
		// as changed without searching.
		if( orgLength <= newLength ){
			cmbLengthFlg = true;

			// Each original pair must match some new pair on both host LUN and LDEV; order in
			// either array does not matter.
			for( int i = 0; i < orgLength; ++i) {
				cmbLengthEqualFlg = false;
				for( int ii = 0; ii < newLength; ++ii) {
					if( (orgCombination[i].getHLun() == newCombi[ii].getHLun()) && (orgCombination[i].getILun() == newCombi[ii].getILun()) ) {
						cmbLengthEqualFlg = true;
						break;
					}
				}
				if( false == cmbLengthEqualFlg ) {
					cmbLengthFlg = false;
					break;
				}
			}
			if( true == cmbLengthFlg ) {
				// Example: original {(0,5)} with new {(0,5),(1,6)} gives ADDED; with new {(0,7)}
				// gives CHANGED; equal lengths with every pair found gives SAME.
				if( orgLength == newLength ) {
					// 比較結果：一致 
					result = LUMAPPINGCOMBINATION_COMPARE_SAME ;
				} else {
					// 比較結果：newの方でadd 
					result = LUMAPPINGCOMBINATION_COMPARE_ADDED ;
				}
			} else {
				// 比較結果：changed 
				result = LUMAPPINGCOMBINATION_COMPARE_CHANGED ;
			}
		} else {
			// 比較結果：changed 
			result = LUMAPPINGCOMBINATION_COMPARE_CHANGED ;
		}
		return result;
	}
}
