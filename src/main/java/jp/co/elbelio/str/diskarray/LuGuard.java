/*
 * Holds one logical unit's guard settings as raw integers and turns them into display labels and
 * yes/no checks. Most accessors first test the access-level-valid flag and fall back to a "not
 * applicable" ID or label when it is off. The numeric fields feed the ID getters, and the string
 * getters look up a label key for each ID through DiskArrayUtility.getLabelStr.
 * isEnableChangeLevel compares a requested access level against the attribute bits that are set
 * and changeable. A new instance has every field zero, which reads as guard info not valid and LU
 * disabled.
 */
package jp.co.elbelio.str.diskarray;

/**
 *	LDEV　Guardの設定情報を保持するクラス
 */
public class LuGuard extends ApiData {
	/**
	 * Compared with LU_ACCESS_LEVEL_ENABLE; any value other than 1 makes the ID and string getters
	 * report not applicable.
	 */
	private int		access_level_valid	;
	/**
	 * Holds one of the LU_VALID_* codes; isValidLU rejects only zero, so 1 through 4 all pass.
	 */
	private int		lu_valid			;
	/**
	 * Block count held in a signed int; getCapacity widens it as unsigned.
	 */
	private int		capacity			;
	private int		access_level_status	;
	private int		access_level		;
	private int		svol_disable		;
	/**
	 * Bit set tested with the LU_ACCESS_ATTR_RDCAP0 and LU_ACCESS_ATTR_INQ_REJ masks in getModeID.
	 */
	private int		access_inhibit_mode		;
	/**
	 * Attribute bits currently set, built from the LU_ACCESS_ATTR_* masks; isEnableChangeLevel
	 * reads it together with changeable_attr.
	 */
	private int		access_attr			;
	/**
	 * Mask of attribute bits that may be changed; a set bit outside this mask never blocks a level
	 * change.
	 */
	private int		changeable_attr		;
	/**
	 * Printed as a number of units, or equal to LU_RETENTION_FOREVER (-1) for the forever label.
	 */
	private int		retention_term		;

	public final static int LU_ACCESS_LEVEL_DISABLE					= 0	;
	public final static int LU_ACCESS_LEVEL_ENABLE					= 1	;

	public final static int LU_ACCESS_LEVEL_STATUS_NORMAL			= 0	;
	public final static int LU_ACCESS_LEVEL_STATUS_ILLEGAL			= 1	;

	public final static int LU_VALID_DISABLED						= 0	;
	public final static int LU_VALID_SINGLE_LU						= 1	;
	public final static int LU_VALID_PARENT_LU						= 2	;
	public final static int LU_VALID_CHILD_LU						= 3	;
	public final static int LU_VALID_INVALID_LU						= 4	;

	/**
	 * Access levels are 0 or distinct powers of two; only 0, 2 and 4 map to a guard ID, and 8 and
	 * 16 fall to ID_LU_ATTR_CANNOTGUARD.
	 */
	public final static int LU_ACCESS_LEVEL_NORMAL					= 0	;
	public final static int LU_ACCESS_LEVEL_READ_ONLY				= 2	;
	public final static int LU_ACCESS_LEVEL_PROTECT					= 4	;
	public final static int LU_ACCESS_LEVEL_INHIBIT_READCAP0		= 8	;
	public final static int LU_ACCESS_LEVEL_INHIBIT_INQUIRY_REJECT	= 16;

	public final static int LU_SVOL_DISABLE_OFF						= 0	;
	public final static int LU_SVOL_DISABLE_ON						= 1	;

	/**
	 * Each mask is a single distinct bit, so they can be OR-ed together and tested one by one in
	 * access_attr, changeable_attr and access_inhibit_mode.
	 */
	public final static int LU_ACCESS_ATTR_SVOL						= 8		;
	public final static int LU_ACCESS_ATTR_READ						= 128	;
	public final static int LU_ACCESS_ATTR_WRITE					= 64	;
	public final static int LU_ACCESS_ATTR_RDCAP0					= 16	;
	public final static int LU_ACCESS_ATTR_INQ_REJ					= 32	;

	public final static int LU_RETENTION_FOREVER					= -1	;
	public final static int LU_RETENTION_TERM_MAX					= 21900	;

	/* 属性種別毎にIDを決める */
	public final static int ID_LU_ATTR_CANNOTGUARD					= 0 	;
	/**
	 * IDs 0 to 3 select the label keys chosen in getAccessLevelString.
	 */
	public final static int ID_LU_ATTR_READWRITE					= 1 	;
	public final static int ID_LU_ATTR_READONLY						= 2 	;
	public final static int ID_LU_ATTR_PROTECT						= 3 	;

	public final static int ID_LU_SVOL_NA							= 0 	;
	public final static int ID_LU_SVOL_ENABLE						= 1 	;
	public final static int ID_LU_SVOL_DISABLE						= 2 	;

	/**
	 * Mode IDs are bits, so getModeID returns 0 to 3, with 3 meaning both modes.
	 */
	public final static int ID_LU_MODE_NA							= 0 	;
	public final static int ID_LU_MODE_RDCAP0						= 1 	;
	public final static int ID_LU_MODE_INQREJ						= 2 	;

	/**
	  *	LDEV　Guardの属性値を取得可能かチェック
	  *	@return true	属性値取得可能
	  *	@return false	属性値取得不可
	  */
	public boolean isAccessLevelValid() {
		return ( LU_ACCESS_LEVEL_ENABLE == access_level_valid );
	}

	/**
	  *	LU有効フラグを返す
	  *	@return LU_VALID_XX
	  */
	public int getLUValid() {
		return lu_valid;
	}

	/**
	  *	対象LDEVがLDEV Guardを使用可能かチェック
	  *	@return true	使用可能
	  *	@return false	使用不可
	  */
	public boolean isValidLU() {
		return ( LU_VALID_DISABLED != lu_valid );
	}

	/**
	  *	LUの容量を返す
	  *	@return long	容量
	  */
	public long getCapacity() {
		// Masking with 0xFFFFFFFF reads the int as unsigned, so a stored -1 becomes 4294967295
		// instead of a negative long.
		return 0x00000000FFFFFFFFL & capacity;
	}

	/**
	 * Returns the N/A label unless isValidLU holds; otherwise formats getCapacity through the
	 * utility of the given ConmanMode, which then must not be null.
	 */
	public String getCapacityString(ConmanMode cmmode) {
		String	capacitystr	= DiskArrayUtility.getLabelStr("LDEVGUARD_CAPA_NA");

		if( true == isValidLU() ) {
			capacitystr = cmmode.getUtility().blockToFloatedAutoUnitString(getCapacity());
		}

		return capacitystr;
	}

	/**
	  *	アクセスレベルを返す
	  *	@return int	アクセスレベル
	  */
	public int getAccessLevel() {
		return access_level;
	}

	/**
	 * Returns ID_LU_ATTR_CANNOTGUARD both when guard info is not valid and when access_level is
	 * anything but 0, 2 or 4, for example LU_ACCESS_LEVEL_INHIBIT_READCAP0 (8).
	 */
	public int getAccessLevelID() {
		int ret = ID_LU_ATTR_CANNOTGUARD;
		if(isAccessLevelValid()) {
			switch(access_level) {
			case LU_ACCESS_LEVEL_NORMAL			: ret = ID_LU_ATTR_READWRITE			; break;
			case LU_ACCESS_LEVEL_READ_ONLY		: ret = ID_LU_ATTR_READONLY				; break;
			case LU_ACCESS_LEVEL_PROTECT		: ret = ID_LU_ATTR_PROTECT				; break;
			default								:ret = ID_LU_ATTR_CANNOTGUARD			; break;
			}
		}
		return ret;
	}

	public String getAccessLevelString() {
		String str = "";
		// getAccessLevelID yields only 0 to 3, so one of the cases always replaces the empty
		// starting key.
		switch( getAccessLevelID() ) {
			case ID_LU_ATTR_CANNOTGUARD			: str = "LDEVGUARD_ATTR_CG"			; break;
			case ID_LU_ATTR_READWRITE			: str = "LDEVGUARD_ATTR_RW"			; break;
			case ID_LU_ATTR_READONLY			: str = "LDEVGUARD_ATTR_RO"			; break;
			case ID_LU_ATTR_PROTECT				: str = "LDEVGUARD_ATTR_PROTECT"	; break;
		}
		return DiskArrayUtility.getLabelStr(str);
	}

	/**
	  *	SVOL Disableの状態IDを返す
	  *	@return ID_LU_SVOL_XX
	  */
	public int getSVOLID() {
		// Not applicable when guard info is invalid; otherwise disable or enable follows
		// isSVOLDisableON.
		int ret = ID_LU_SVOL_NA;
		if(isAccessLevelValid()) {
			if(isSVOLDisableON()){
				ret = ID_LU_SVOL_DISABLE ;
			} else {
				ret = ID_LU_SVOL_ENABLE	 ;
			}
		}
		return ret;
	}

	public String getSVOLString() {
		String str = "";
		switch( getSVOLID() ) {
			case ID_LU_SVOL_NA			: str = "LDEVGUARD_SVOL_NA"		; break;
			case ID_LU_SVOL_ENABLE		: str = "LDEVGUARD_SVOL_ENABLE"	; break;
			case ID_LU_SVOL_DISABLE		: str = "LDEVGUARD_SVOL_DISABLE"; break;
		}
		return DiskArrayUtility.getLabelStr(str);
	}

	/**
	  *	Mode(Inquiry/ReadCapacity0)の状態を返す
	  *	@return ID_LU_MODE_XX の論理和
	  */
	public int getModeID() {
		int modeInt = ID_LU_MODE_NA;
		if(isAccessLevelValid()) {
			// Example: access_inhibit_mode 48 (16 | 32) sets both mode bits and gives 1 | 2 = 3.
			if( ( access_inhibit_mode & LU_ACCESS_ATTR_RDCAP0			) == LU_ACCESS_ATTR_RDCAP0		) {
				modeInt |= ID_LU_MODE_RDCAP0 ;
			}
			if( ( access_inhibit_mode & LU_ACCESS_ATTR_INQ_REJ		) == LU_ACCESS_ATTR_INQ_REJ	) {
				modeInt |= ID_LU_MODE_INQREJ ;
			}
		}
		return modeInt;
	}

	public String getModeString() {
		int modeInt = getModeID();
		String ret = "";
		// Zero covers both invalid guard info and no inhibit bits set.
		if( modeInt == 0 ) {
			ret = DiskArrayUtility.getLabelStr("LDEVGUARD_MODE_NA");
		} else {
			// slashflag stays true until the first label is written, so "/" only goes between two
			// labels; ID 3 gives the CAP0 label, "/", then the RI label.
			boolean slashflag = true;
			if( ( modeInt & ID_LU_MODE_RDCAP0 ) == ID_LU_MODE_RDCAP0 ) {
				ret = DiskArrayUtility.getLabelStr("LDEVGUARD_MODE_CAP0");
				slashflag = false;
			}
			if( ( modeInt & ID_LU_MODE_INQREJ ) == ID_LU_MODE_INQREJ ) {
				if( slashflag == false ) { ret = ret + "/";	}
				ret = ret + DiskArrayUtility.getLabelStr("LDEVGUARD_MODE_RI");
			}
		}
		return ret;
	}

	/**
	  *	SVOL Disableの状態を返す
	  *	@return true	SVOL Disable ON
	  *	@return false	SVOL Disable OFF
	  */
	public boolean isSVOLDisableON() {
		return ( LU_SVOL_DISABLE_ON == svol_disable );
	}

	/**
	  *	設定変更可能属性を返す
	  *	@return int変更属性
	  */
	public int getChangeableAttr() {
		return changeable_attr;
	}

	/**
	  *	アクセスレベル可否を検索
	  *	@return true	変更可
	  *	@return false	変更不可
	  */
	public boolean isEnableChangeLevel(int accesslevel) {
		boolean flag = false;

		int confirmInt = 0;
		// confirmInt collects the attribute bits the requested level may keep set; any other bit
		// that is both set and changeable blocks the change.
		switch(accesslevel){
			// For the normal level the SVOL bit is tolerated only while SVOL disable is on.
			case LU_ACCESS_LEVEL_NORMAL				: confirmInt = 0;
											  if(true == isSVOLDisableON()){
												  confirmInt |= LU_ACCESS_ATTR_SVOL;
											  }
											  break;
			case LU_ACCESS_LEVEL_READ_ONLY			: confirmInt = LU_ACCESS_ATTR_SVOL | LU_ACCESS_ATTR_WRITE																			; break;
			case LU_ACCESS_LEVEL_PROTECT			: confirmInt = LU_ACCESS_ATTR_SVOL | LU_ACCESS_ATTR_READ | LU_ACCESS_ATTR_WRITE										; break;
			// An unknown level leaves confirmInt at 0, so the change is allowed only when no bit
			// is both set and changeable.
			default									: break;
		}

		// 設定済みかつ変更可能な属性のうち、要求外のものが残っていなければ変更可
		int requestint = ~confirmInt & access_attr & changeable_attr;
		if( requestint == 0){
			flag = true;
		}

		return flag;
	}

	/**
	  *	保存期間を返す
	  *	@return 保存期間
	  */
	public int getRetentionTerm() {
		return retention_term;
	}

	/**
	  *	保存期間を文字列化する
	  *	@return 保存期間(String)
	  */
	public String getRetentionTermString() {
		String	retentiontermstr	= DiskArrayUtility.getLabelStr("LDEVGUARD_RTERM_NA");
		if( true == isAccessLevelValid() ) {
			// A normal access level keeps the N/A label whatever retention_term holds.
			if( LU_ACCESS_LEVEL_NORMAL != access_level ) {
				if( LU_RETENTION_FOREVER == retention_term ) {
					retentiontermstr = DiskArrayUtility.getLabelStr("LDEVGUARD_RTERM_FVR");
				} else {
					// Example: a term of 21900 becomes "21900" followed by the suffix label.
					retentiontermstr = new StringBuffer().append(Integer.toString(retention_term)).append(DiskArrayUtility.getLabelStr("LDEVGUARD_RTERM_SUFFIX")).toString();
				}
			}
		}
		return retentiontermstr;
	}

	/**
	 * Package-level factory that fills every field from the arguments in declaration order;
	 * LuGuardInformation.makeDummy builds its sample entries with it.
	 */
	static LuGuard makeDummy(int			access_level_valid
			,				int				lu_valid
			,				int				capacity
			,				int				access_level_status
			,				int				access_level
			,				int				svol_disable
			,				int				access_inhibit_mode
			,				int				access_attr
			,				int				changeable_attr
			,				int				retention_term) {
		LuGuard stub = new LuGuard();
		stub.access_level_valid			=	access_level_valid			;
		stub.lu_valid					=	lu_valid					;
		stub.capacity					=	capacity					;
		stub.access_level_status		=	access_level_status			;
		stub.access_level				=	access_level				;
		stub.svol_disable				=	svol_disable				;
		stub.access_inhibit_mode		=	access_inhibit_mode			;
		stub.access_attr				=	access_attr					;
		stub.changeable_attr			=	changeable_attr				;
		stub.retention_term				=	retention_term				;
		return stub;
	}

	/*****************************************************************************
	 * ダミー情報にアクセスレベル設定を反映する
	 *****************************************************************************/
	public void setDummy(LuAccessLevel dummy) {
		// Only level, SVOL disable and term change here; validity flags, capacity and attribute
		// bits keep their earlier values.
		access_level 		= dummy.getAccessLevel()		;
		// SVOL disable is derived from the level rather than passed in: level 0 turns it off, and
		// any other level turns it on.
		svol_disable 		= (0 == dummy.getAccessLevel()) ? LU_SVOL_DISABLE_OFF : LU_SVOL_DISABLE_ON;
		retention_term 		= dummy.getRetentionTerm()		;
	}
}
