package jp.co.elbelio.str.diskarray;

/**
 * 筐体の情報を保持するインターフェイス
 */
public class UnitIdentifier extends ApiData {

	private String equipment_id = "";
	/**
	 * Exactly two controller slots, both filled by the constructor, so indexes other than 0 and 1
	 * throw ArrayIndexOutOfBoundsException.
	 */
	private ControllerInfo[] ctl = new ControllerInfo[2];

	public UnitIdentifier() {
		ctl[0] = new ControllerInfo();
		ctl[1] = new ControllerInfo();
	}

	/**
	 * 筐体 IDを返す
	 * @return 筐体 ID
	 */
	public String getEquipmentId() {
		return equipment_id;
	}

	public void setEquipmentId(String equipment_id) {
		this.equipment_id = equipment_id;
	}

	/**
	 * 各コントローラ情報を返す
	 * @param ctlno コントローラ番号
	 * @return ctlno コントローラ番号に対応するコントローラ情報
	 * @see ControllerInfo
	 * @see DFConstants#CTL_TOP
	 * @see DFConstants#CTL_BOTTOM
	 */
	public ControllerInfo getControllerInfo(int ctlno) {
		return ctl[ctlno];
	}

	public void setControllerInfo(int ctlno, ControllerInfo ctlunitInfo) {
		this.ctl[ctlno] = ctlunitInfo;
	}

	/**
	 * <p>UnitIdentifierのコピーを返す。
	 * @see ApiData#copy()
	 */
	public UnitIdentifier copy() {
		
		// Deep copy: each controller is copied, so edits to the copy do not reach this object.
		// Both slots must be non-null.
		UnitIdentifier ui = new UnitIdentifier();

		ui.equipment_id = this.equipment_id; 

		
		for (int i = 0; i < ui.ctl.length; i++) {			
			ui.ctl[i] = ctl[i].copy();
		}

		return ui;
	}	

	/** テスト用ダミーの UnitIdentifier 情報 */
	private static UnitIdentifier dummy;
	
	/** テスト用ダミーの UnitIdentifier を生成して返す。
	 * @param dummyUnit ダミーの DFUnit
	 */
	public static UnitIdentifier makeDummy(DFUnit dummyUnit) {
		// Built once and cached; later calls ignore dummyUnit and return the same mutable instance
		// until setDummy replaces it.
		if (dummy == null) {
			dummy = new UnitIdentifier();
			dummy.equipment_id = "1234";
			dummy.ctl[0] = ControllerInfo.makeDummy(dummyUnit);			
			dummy.ctl[1] = ControllerInfo.makeDummy(dummyUnit);
		}
		return dummy;
	}
	
	/** テスト用ダミーの UnitIdentifier を設定する。
	 * @param u ダミーの UnitIdentifier 情報
	 */	
	public static void setDummy(UnitIdentifier u) {
		dummy = u;
	}		
}
