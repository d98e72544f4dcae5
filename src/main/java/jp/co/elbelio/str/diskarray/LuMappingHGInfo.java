/*
 * One host group's table of 256 slots indexed by host LUN, each holding an LDEV number or
 * MAPPING_UNDEF_LUN (-1). getValidMappingCount and getLuMappingCombinations read only the slots
 * not equal to -1. clear resets every slot, and makeDummy builds a shared sample.
 */
package jp.co.elbelio.str.diskarray;

/**
 *	LuMapping情報　LDEV-LUNリスト
 *	LUMAPPING_HG_INFO
 */
public class LuMappingHGInfo extends ApiData {

	/**
	 * A new instance holds zeros, which read as mapped to LDEV 0, until clear() sets every slot to
	 * -1.
	 */
	private int[] lu = new int[HOST_LUN_MAX_COUNT];	// HLUN毎のLDEV番号

	public static final int HOST_LUN_MAX_COUNT = 256;
	public static final int MAPPING_UNDEF_LUN = -1;

	private static LuMappingHGInfo dummyLuMappingHGInfo;

	/**
	 * 
	 * @return 	lu
	 */
	public int[] getLus() {
		return lu;
	}

	/**
	 * @param lus
	 * 
	 * LuNum(32bit)を設定
	 */
	public void setLus(int[] lus) {
		this.lu = lus;
	}

	/**
	 * @param index
	 * @return 	lu
	 */
	public int getLu(int index) {
		return lu[index];
	}

	/**
	 * @param luNum
	 * @param index
	 * 
	 * LuNumを設定する
	 */
	public void setLu(int luNum, int index) {
		this.lu[index] = luNum;
	}

	/**
	 * @return	コピーされたluMappingHGInfo
	 */
	public LuMappingHGInfo copy() {
		LuMappingHGInfo luMappingHGInfo		= new LuMappingHGInfo();
		// Copies into the new object's own array, so later changes to either side do not affect
		// the other; this.lu must have at least 256 entries.
		for( int i = 0; i < HOST_LUN_MAX_COUNT; ++i ) {
			luMappingHGInfo.setLu(this.lu[i], i);
		}
		return luMappingHGInfo;
	}

	/**
	 *	ワークリストを初期化する。
	 */
	 public void clear() {
		for( int i = 0; i < HOST_LUN_MAX_COUNT; ++i ) {
			this.lu[i] = MAPPING_UNDEF_LUN;
		}
	 }

	/**
	 *	ワークリストの指定位置に値を設定する。範囲外の位置は無視する。
	 */
	 public void add(int iDev, int hLun) {
		// The bounds check against 0 to 255 applies to the first argument, which is the index
		// written.
		if( ( 0 <= iDev ) && ( HOST_LUN_MAX_COUNT > iDev ) ) {
			this.lu[iDev] = hLun;
		}
	 }

	/**
	 * 
	 * @return 	Mappingが設定されているLDEVの個数
	 */
	public int getValidMappingCount() {
		int massAdded = 0 ;
		for( int i = 0; i < HOST_LUN_MAX_COUNT; ++ i ) { 
			if( MAPPING_UNDEF_LUN != lu[i] ) { 
				++ massAdded ;
			} 
		}
		return massAdded;
	}


	/**
	 *	LU Mapping設定済みのLDEV-LUN 組合せを取得する
	 */
	public LuMappingCombination[] getLuMappingCombinations() {
		LuMappingCombination[] luCombis;
		// Counting first sizes the array exactly; the second loop visits the same slots in the
		// same order, so idx ends equal to that count.
		luCombis = new LuMappingCombination[getValidMappingCount()]; // Valid な LUMAPPINGCOMBINATION を取り出す 

		int idx = 0 ;
		for( int i = 0; i < HOST_LUN_MAX_COUNT; ++ i ) { 
			if( MAPPING_UNDEF_LUN != lu[i] ) { 
				// The slot index becomes the host LUN and the slot value the LDEV number, in
				// ascending host-LUN order.
				luCombis[idx] = new LuMappingCombination(i,lu[i]);
				++idx ;
			} 
		}

		return luCombis;
	}
	
	
	/**
	 * Dummyデータを生成する
	 */
	public static LuMappingHGInfo makeDummy() {
		if( null == dummyLuMappingHGInfo ) {
			dummyLuMappingHGInfo = new LuMappingHGInfo();

			// HLUN=0～15 は同番号のLDEV、それ以外は MAPPING_UNDEF_LUN で 初期化する
			for( int i = 0; i < HOST_LUN_MAX_COUNT; ++i ) {
				dummyLuMappingHGInfo.lu[i] = MAPPING_UNDEF_LUN ;
				// Leaves 16 mapped slots, so getValidMappingCount returns 16 for the sample.
				if( 16 > i ) {
					dummyLuMappingHGInfo.lu[i] = i;
				}
			}
		}
		return dummyLuMappingHGInfo;
	}

}
