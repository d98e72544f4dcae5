/*
 * Holds option and expiration-lock flags plus a fixed table of 2048 LuGuard entries indexed by LU
 * number. The constructor fills every slot, so index lookups in range never yield null. makeDummy
 * lazily builds one shared static instance with sample entries. The static setDummy writes an
 * LuAccessLevel change into that shared instance, so makeDummy must run before setDummy.
 */
package jp.co.elbelio.str.diskarray;

/**
 *	LDEV　Guardの設定情報を保持するクラス
 */
public class LuGuardInformation extends ApiData {
	/**
	 * Only LU_GUARD_OPTION_ENABLE (1) counts as licensed in isOptionOpen.
	 */
	private int		option			;
	private int		expirationlock	;
	/**
	 * Fixed length of 2048; getLuGuardByIndex throws ArrayIndexOutOfBoundsException outside 0 to
	 * 2047.
	 */
	private LuGuard	lu[] 			= new LuGuard[2048];

	public final static int LU_GUARD_OPTION_DISABLE 			= 0;
	public final static int LU_GUARD_OPTION_ENABLE  			= 1;

	public final static int LU_GUARD_EXPIRATIONLOCK_DISABLE 	= 0;
	public final static int LU_GUARD_EXPIRATIONLOCK_ENABLE		= 1;

	/**
	 * Shared sample instance, created once by makeDummy and then changed in place by setDummy.
	 */
	static LuGuardInformation dummy;

	public LuGuardInformation(){
		// Pre-filling avoids null slots; a blank LuGuard reports guard info invalid and LU
		// disabled because its fields are zero.
		for( int i = 0; i < lu.length; ++i ) {
			this.lu[i] = new LuGuard();
		}
	}

	/**
	  *	LDEV　Guardオプションのライセンス状態を返す
	  *	@return true	Optionライセンス登録済み
	  *	@return false	Optionライセンス未登録
	  */
	public boolean isOptionOpen()						{ return (LU_GUARD_OPTION_ENABLE == this.option);           }

	/**
	  *	LDEV　Guardの期限ロック設定の有効状態を返す
	  *	@return true	期限有りの属性設定は解除不可
	  *	@return false	期限有りの属性設定も解除可能
	  */
	public boolean isExpirationLockEnable()				{ return (LU_GUARD_EXPIRATIONLOCK_ENABLE == this.expirationlock);}

	/**
	  * Guard設定されたLUの情報を取得
	  * @return LU層LUの属性情報(LU最大数)
	  */
	public LuGuard[] getLuGuards()						{ return this.lu                        ;	}

	/**
	  * Guard設定されたLUの情報を取得
	  * @param index			IndexNo
	  * @return 指定IndexのLUの属性情報
	  */
	public LuGuard getLuGuardByIndex(int index)			{ return this.lu[index]                 ;	}

	static LuGuardInformation makeDummy() {
		// Built only on the first call; later calls return the same object, including any changes
		// setDummy made.
		if( null == dummy ) {
			dummy = new LuGuardInformation();
			dummy.option = LU_GUARD_OPTION_ENABLE;
			dummy.expirationlock = LU_GUARD_EXPIRATIONLOCK_ENABLE;

			// Slot 0: valid single LU at normal level, SVOL disable off, no attribute bits,
			// retention forever.
			dummy.lu[0] = LuGuard.makeDummy(	LuGuard.LU_ACCESS_LEVEL_ENABLE	// 	access_level_valid
					,		LuGuard.LU_VALID_SINGLE_LU				// 	lu_valid
					,		0x10000									// 	capacity
					,		LuGuard.LU_ACCESS_LEVEL_STATUS_NORMAL	// 	access_level_status
					,		LuGuard.LU_ACCESS_LEVEL_NORMAL			// 	access_level
					,		LuGuard.LU_SVOL_DISABLE_OFF				// 	svol_disable
					,		0										// 	access_inhibit_mode
					,		0										// 	access_attr
					,		0										// 	changeable_attr
					,		LuGuard.LU_RETENTION_FOREVER);			// 	retention_term

			// Slot 1 is skipped and stays blank. Slot 2: normal level with SVOL disable on and
			// only the SVOL bit set; changeable_attr is 0, so isEnableChangeLevel is true for
			// every level.
			dummy.lu[2] = LuGuard.makeDummy(	LuGuard.LU_ACCESS_LEVEL_ENABLE	// 	access_level_valid
					,		LuGuard.LU_VALID_SINGLE_LU				// 	lu_valid
					,		0x10000									// 	capacity
					,		LuGuard.LU_ACCESS_LEVEL_STATUS_NORMAL	// 	access_level_status
					,		LuGuard.LU_ACCESS_LEVEL_NORMAL			// 	access_level
					,		LuGuard.LU_SVOL_DISABLE_ON				// 	svol_disable
					,		0										// 	access_inhibit_mode
					,		LuGuard.LU_ACCESS_ATTR_SVOL				// 	access_attr
					,		0										// 	changeable_attr
					,		LuGuard.LU_RETENTION_FOREVER);			// 	retention_term

			// Slot 3: read-only with both inhibit modes, so getModeString joins two labels; set
			// and changeable bits are both SVOL | WRITE.
			dummy.lu[3] = LuGuard.makeDummy(	LuGuard.LU_ACCESS_LEVEL_ENABLE	// 	access_level_valid
					,		LuGuard.LU_VALID_SINGLE_LU				// 	lu_valid
					,		0x10000									// 	capacity
					,		LuGuard.LU_ACCESS_LEVEL_STATUS_NORMAL	// 	access_level_status
					,		LuGuard.LU_ACCESS_LEVEL_READ_ONLY		// 	access_level
					,		LuGuard.LU_SVOL_DISABLE_ON				// 	svol_disable
					,		LuGuard.LU_ACCESS_ATTR_RDCAP0 | LuGuard.LU_ACCESS_ATTR_INQ_REJ	// 	access_inhibit_mode
					,		LuGuard.LU_ACCESS_ATTR_SVOL | LuGuard.LU_ACCESS_ATTR_WRITE		// 	access_attr
					,		LuGuard.LU_ACCESS_ATTR_SVOL | LuGuard.LU_ACCESS_ATTR_WRITE		// 	changeable_attr
					,		LuGuard.LU_RETENTION_FOREVER);			// 	retention_term

			// Slot 4: protect level with only the ReadCapacity0 mode bit, so getModeID is 1.
			dummy.lu[4] = LuGuard.makeDummy(	LuGuard.LU_ACCESS_LEVEL_ENABLE	// 	access_level_valid
					,		LuGuard.LU_VALID_SINGLE_LU				// 	lu_valid
					,		0x10000									// 	capacity
					,		LuGuard.LU_ACCESS_LEVEL_STATUS_NORMAL	// 	access_level_status
					,		LuGuard.LU_ACCESS_LEVEL_PROTECT			// 	access_level
					,		LuGuard.LU_SVOL_DISABLE_ON				// 	svol_disable
					,		LuGuard.LU_ACCESS_ATTR_RDCAP0			// 	access_inhibit_mode
					,		LuGuard.LU_ACCESS_ATTR_SVOL | LuGuard.LU_ACCESS_ATTR_READ | LuGuard.LU_ACCESS_ATTR_WRITE				// 	access_attr
					,		LuGuard.LU_ACCESS_ATTR_SVOL | LuGuard.LU_ACCESS_ATTR_WRITE		// 	changeable_attr
					,		LuGuard.LU_RETENTION_FOREVER);			// 	retention_term

			// Slot 5: access level 8 has no guard ID, so it shows as cannot-guard; the term is
			// LU_RETENTION_TERM_MAX.
			dummy.lu[5] = LuGuard.makeDummy(	LuGuard.LU_ACCESS_LEVEL_ENABLE	// 	access_level_valid
					,		LuGuard.LU_VALID_SINGLE_LU				// 	lu_valid
					,		0x10000									// 	capacity
					,		LuGuard.LU_ACCESS_LEVEL_STATUS_NORMAL	// 	access_level_status
					,		LuGuard.LU_ACCESS_LEVEL_INHIBIT_READCAP0	// 	access_level
					,		LuGuard.LU_SVOL_DISABLE_ON				// 	svol_disable
					,		LuGuard.LU_ACCESS_ATTR_RDCAP0			// 	access_inhibit_mode
					,		LuGuard.LU_ACCESS_ATTR_SVOL | LuGuard.LU_ACCESS_ATTR_READ | LuGuard.LU_ACCESS_ATTR_WRITE | LuGuard.LU_ACCESS_ATTR_RDCAP0				// 	access_attr
					,		LuGuard.LU_ACCESS_ATTR_SVOL | LuGuard.LU_ACCESS_ATTR_WRITE		// 	changeable_attr
					,		LuGuard.LU_RETENTION_TERM_MAX);			// 	retention_term

			// Slot 6: inquiry-reject level, also cannot-guard by ID; access_inhibit_mode is 0, so
			// getModeID is 0 even though access_attr holds the INQ_REJ bit; the term is 255.
			dummy.lu[6] = LuGuard.makeDummy(	LuGuard.LU_ACCESS_LEVEL_ENABLE	// 	access_level_valid
					,		LuGuard.LU_VALID_SINGLE_LU				// 	lu_valid
					,		0x10000									// 	capacity
					,		LuGuard.LU_ACCESS_LEVEL_STATUS_NORMAL	// 	access_level_status
					,		LuGuard.LU_ACCESS_LEVEL_INHIBIT_INQUIRY_REJECT	// 	access_level
					,		LuGuard.LU_SVOL_DISABLE_ON				// 	svol_disable
					,		0										// 	access_inhibit_mode
					,		LuGuard.LU_ACCESS_ATTR_SVOL | LuGuard.LU_ACCESS_ATTR_READ | LuGuard.LU_ACCESS_ATTR_WRITE | LuGuard.LU_ACCESS_ATTR_RDCAP0 | LuGuard.LU_ACCESS_ATTR_INQ_REJ				// 	access_attr
					,		LuGuard.LU_ACCESS_ATTR_SVOL | LuGuard.LU_ACCESS_ATTR_WRITE		// 	changeable_attr
					,		255);									// 	retention_term

			// Slot 7: normal level, so getRetentionTermString shows N/A although the term holds
			// the maximum.
			dummy.lu[7] = LuGuard.makeDummy(	LuGuard.LU_ACCESS_LEVEL_ENABLE	// 	access_level_valid
					,		LuGuard.LU_VALID_SINGLE_LU				// 	lu_valid
					,		0x10000									// 	capacity
					,		LuGuard.LU_ACCESS_LEVEL_STATUS_NORMAL	// 	access_level_status
					,		LuGuard.LU_ACCESS_LEVEL_NORMAL			// 	access_level
					,		LuGuard.LU_SVOL_DISABLE_OFF				// 	svol_disable
					,		LuGuard.LU_ACCESS_ATTR_RDCAP0			// 	access_inhibit_mode
					,		LuGuard.LU_ACCESS_ATTR_READ | LuGuard.LU_ACCESS_ATTR_INQ_REJ | LuGuard.LU_ACCESS_ATTR_RDCAP0	// 	access_attr
					,		LuGuard.LU_ACCESS_ATTR_SVOL | LuGuard.LU_ACCESS_ATTR_WRITE		// 	changeable_attr
					,		LuGuard.LU_RETENTION_TERM_MAX);			// 	retention_term

			// Slot 8: illegal status at normal level with only READ set; READ is not in
			// changeable_attr, so it never blocks a level change.
			dummy.lu[8] = LuGuard.makeDummy(	LuGuard.LU_ACCESS_LEVEL_ENABLE	// 	access_level_valid
					,		LuGuard.LU_VALID_SINGLE_LU				// 	lu_valid
					,		0x10000									// 	capacity
					,		LuGuard.LU_ACCESS_LEVEL_STATUS_ILLEGAL	// 	access_level_status
					,		LuGuard.LU_ACCESS_LEVEL_NORMAL			// 	access_level
					,		LuGuard.LU_SVOL_DISABLE_OFF				// 	svol_disable
					,		0										// 	access_inhibit_mode
					,		LuGuard.LU_ACCESS_ATTR_READ				// 	access_attr
					,		LuGuard.LU_ACCESS_ATTR_SVOL | LuGuard.LU_ACCESS_ATTR_WRITE		// 	changeable_attr
					,		LuGuard.LU_RETENTION_TERM_MAX);			// 	retention_term

		}

		return dummy;
	}

	static void setDummy(LuAccessLevel dummy) {
		// The parameter named dummy hides the static field, so the field is reached as
		// LuGuardInformation.dummy; that field is null until makeDummy runs, and getLu() must fall
		// in 0 to 2047.
		LuGuardInformation.dummy.lu[dummy.getLu()].setDummy(dummy);
	}
}
