package jp.co.elbelio.str.diskarray;

/** 
 * 構成定義情報を返す get_unit API データ情報。
 */
public class UnitInformation extends ApiData {

	/**
	 * These stay null until makeDummy fills them; no method in this class sets them otherwise.
	 */
	private BaseInformation b_info; // 基本情報
	private LogicalInformation l_info;// 論理情報
	private PhysicalInformation p_info;	// 物理情報

	/**
	 * 基本情報を返す
	 * @return 基本情報
	 * @see BaseInformation
	 */
	public BaseInformation getBaseInformation() {
		return b_info;
	}

	/**
	 * 論理情報を返す
	 * @return 論理情報
	 * @see LogicalInformation
	 */
	public LogicalInformation getLogicalInformation() {
		return l_info;
	}

	/**
	 * 物理情報を返す
	 * @return 物理情報
	 * @see PhysicalInformation
	 */
	public PhysicalInformation getPhysicalInformation() {
		return p_info;
	}

	private static UnitInformation unitinfoDummy;
	
	/**
	 * テスト用ダミーのUnitInformationを生成して返す
	 * @return テスト用ダミーのUnitInformation
	 */
	public static UnitInformation makeDummy(DFUnit dummyUnit) {
		// Cached after the first call, so dummyUnit from later calls is ignored.
		if (unitinfoDummy == null) {
			unitinfoDummy = new UnitInformation();
			unitinfoDummy.b_info = BaseInformation.makeDummy(dummyUnit);
			unitinfoDummy.l_info = LogicalInformation.makeDummy(dummyUnit);
			unitinfoDummy.p_info = PhysicalInformation.makeDummy(dummyUnit);
		}
		return unitinfoDummy;
	}
	
}
