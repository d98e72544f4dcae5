package jp.co.elbelio.str.diskarray;

/** Disk Drive Information Object
 * <div class="frametable"><table border="1">
 * <tr><td>DiskDriveInformation <b>9GB</b>の場合</td></tr>
 * <tr><td class="nowrapcell">
 *
 * infoArea[0]=(0x02 (WRITE Cache)<BR>
 * infoArea[1]=(0x00 (?????)<BR>
 * infoArea[2]=(0x00 (?????)<BR>
 * infoArea[3]=(0x00 (?????)<BR>
 * infoArea[4]=short 26 (Vendor Length)<BR>
 * infoArea[5]=short 14 (Product Length)<BR>
 * infoArea[6]=short 4 (Rev. Length)<BR>
 * infoArea[7]=short 0 (dummy)<BR>
 * infoArea[8]=int (LastLBA)<BR>
 * info(9..).17-34文字=(47L ?????)<BR>
 * info(9..).35-41文字=(14L Product)<BR>
 * info(9..).42-45文字=(3L Revision)<BR>
 *
 * </td></tr>
 *
 * <tr><td>DiskDriveInformation の サンプル</td></tr>
 * <tr><td class="nowrapcell">
 *
 * infoArea[0]=(0x02 (WRITE Cache)<BR>
 * infoArea[1]=(0x00 (?????)<BR>
 * infoArea[2]=(0x00 (?????)<BR>
 * infoArea[3]=(0x00 (?????)<BR>
 * infoArea[4]=(int 26 (Vendor Length)<BR>
 * infoArea[6]=(int 14 (Product Length)<BR>
 * infoArea[8]=(int 4 (Rev. Length)<BR>
 * infoArea[10]=(int 0 (dummy)<BR>
 * infoArea[12]=(int 2 (18GB=0x2)<BR>
 * infoArea[13,14,15]=(long ?????)<BR>
 * infoArea[16]=(long ?????)<BR>
 * infoArea[17,18,19]=(long ?????)<BR>
 * infoArea[20,21,22]=(long ?????)<BR>
 * infoArea[23,24,25]=(long ?????)<BR>
 * infoArea[26,27,28]=(long ?????)<BR>
 * infoArea[29,30,31]=(long ?????)<BR>
 * infoArea[32,33,34]=(long ?????)<BR>
 * infoArea[35,36,37]=(byte 36 20 00 00 (00=%)<BR>
 * infoArea[38,39,40]=(byte FF (MASK=0xFF)<BR>
 * infoArea[41,42,43]=(long ?????)<BR>
 * infoArea[44,45,46]=(long ?????)<BR>
 * infoArea[47,48,49]=(long ?????)<BR>
 * infoArea[50,51,52]=(long ?????)<BR>
 * infoArea[53..]=(int WWN ?Y.VENDOR=0000[0x00] IDENTIFIER=000010F9[0x04～0x07] SERIALNO=(byte)20[0x08]～[0x0B] )<BR>
 * infoArea[54..]=(int WWN ?Y.LUN=9000[0x0C]～[0x0D] EXTENSION=2000[0x0E～0x0F] WWN_ID=00A1000A[0x10～0x13]<BR>
 * infoArea[57..]=(int WWN ?Y)<BR>
 * info(11..).17-34文字=(47L ?????)<BR>
 *
 *
 * info(11..).35-41文字=(14L Product)<BR>
 * info(11..).42-44文字=(3L Revision)<BR>
 *
 * </td></tr>
 * </table></div>
 *
 *
 */
public class DiskDriveInformation extends ApiData {

	/** LastLBA(9GB) */
	public static final int LAST_LBA_9 = 0x0001;
	/** LastLBA(18GB) */
	public static final int LAST_LBA_18 = 0x0002;
	/** LastLBA(36GB) */
	public static final int LAST_LBA_36 = 0x0004;
	/** LastLBA(72GB) */
	public static final int LAST_LBA_72 = 0x0008;
	/** LastLBA(180GB) */
	public static final int LAST_LBA_180 = 0x0010;
	/** LastLBA(146GB) */
	public static final int LAST_LBA_146 = 0x0020;
	/** LastLBA(288GB) */
	public static final int LAST_LBA_288 = 0x0040;
	/** LastLBA(160GB) */
	public static final int LAST_LBA_160 = 0x0080;
	/** LastLBA(250GB) */
	public static final int LAST_LBA_250 = 0x0100;
	/** LastLBA(300GB) */
	public static final int LAST_LBA_300 = 0x0200;
	/** LastLBA(400GB) */
	public static final int LAST_LBA_400 = 0x0400;
	/** Drive Serial No. Valid */
	public static final int DRIVE_SERIALNO_VALID = 0x0001;
	/** Drive Type Valid */
	public static final int DRIVE_TYPE_VALID = 0x0002;
	/** FC Drive */
	public static final int UNIT_TYPE_FC = 0x0001;
	/** SATA Drive */
	public static final int UNIT_TYPE_SATA = 0x0002;

	/**
	 * ベンダー名
	 */
	private String vendor;

	/**
	 * 品名
	 */
	private String product;

	/**
	 * リビジョン名
	 */
	private String revision;

	/** final LBA(macro value) */
	private int lastLBA;

	/** Validity flags of the additional drive information */
	private int add_info_index;
	/** DriveSerialNo( ) */
	private String serial;
	/** DriveType */
	private int unit_type;

	/** DriveType sub code */
	private int unit_type_sub_code;

	/** Percentage Spare */
	private int percent;

	/** Create DiskDriveInformation */
	DiskDriveInformation() {
		// -1 means no customization info, which getPercent reports as the 0% case.
		this.percent = -1;
	}

	/** Create DiskDriveInformation with empty strings */
	DiskDriveInformation( boolean f ) {
		/**
		 * ベンダー名
		 */
		this.vendor = "";

		/**
		 * 品名
		 */
		this.product = "";

		/**
		 * リビジョン名
		 */
		this.revision = "";
		// The flag value is not read. This form differs from the plain constructor only in
		// starting with empty, non-null strings.
		this.percent = -1;
	}

	/** get Vendor Name
	 * @return	Vender Name<BR>
	 * (Format instance data (DiskDriveInformation object) to char value 8)
	 *
	 */
	public String getVendor() {
		return this.vendor;
	}

	/** get Product Name
	 * @return	Product Name (include disk capacity) <BR>
	 * (Format instance data (DiskDriveInformation object) to char value 16)
	 *
	 */
	public String getProduct() {
		return this.product;
	}

	/** get Revision
	 * @return	Revision
	 * (Format instance data (DiskDriveInformation object) to String )
	 */
	public String getRevision() {
		return this.revision;
	}

	/** get Last LBA
	 * @return 	LastLBA(GB)
	 * (Convert an internal value  DiskDriveInformation::lastLBA to GB, -1 if unknown )
	 */
	public int getLastLBA() {
		int ret = -1;
		// 180 must be matched before the multiply rule, because 0x10*9 would give 144.
		if( this.lastLBA == LAST_LBA_180 ) {
			ret = 180;
		} else
		if( this.lastLBA == LAST_LBA_9 ||
			this.lastLBA == LAST_LBA_18 ||
			this.lastLBA == LAST_LBA_36 ||
			this.lastLBA == LAST_LBA_72 ) {
			// For the first four codes the capacity is code*9. Example: 0x04*9 = 36 and 0x08*9 =
			// 72.
			ret = this.lastLBA * 9;
		} else
		if( LAST_LBA_146 == this.lastLBA ) {
			ret = 146;
		} else
		if( LAST_LBA_288 == this.lastLBA ) {
			ret = 288;
		} else
		if( LAST_LBA_160 == this.lastLBA ) {
			ret = 160;
		} else
		if( LAST_LBA_250 == this.lastLBA ) {
			ret = 250;
		} else
		if( LAST_LBA_300 == this.lastLBA ) {
			ret = 300;
		} else
		if( LAST_LBA_400 == this.lastLBA ) {
			// Any other value, including the unset 0, stays -1.
			ret = 400;
		}
		return( ret );
	}

	/** Set Last LBA (macro value)
	 * <div class="frametable">
	 * <table border="1">
	 *  <tr><td>value</td><td>Capacity</td></tr>
	 *  <tr><td>0x001</td><td>(9GB)</td></tr>
	 *  <tr><td>0x002</td><td>(18GB)</td></tr>
	 *  <tr><td>0x004</td><td>(36GB)</td></tr>
	 *  <tr><td>0x008</td><td>(72GB)</td></tr>
	 *  <tr><td>0x010</td><td>(180GB)</td></tr>
	 * </table></div>
	 * @param utb	 LAST_LBA_xxx macro value
	 */
	public void setLastLBA(int utb) {
		this.lastLBA = utb;
		return;
	}

	/** Get Percentage Read Only Spare <BR>
	 * <div class="frametable">
	 * <table border="1">
	 *  <tr><td colspan="2">DF600/800での出力値</td></tr>
	 *  <tr><td>出力値</td><td>意味</td></tr>
	 *  <tr><td>-1(カスタマイズ情報非対応)</td><td>0%仕様</td></tr>
	 *  <tr><td>10～99(xx%)</td><td>xx%仕様(5%,10%)</td></tr>
	 *  <tr><td colspan="2">DF500での出力値</td></tr>
	 *  <tr><td>1</td><td>0%仕様</td></tr>
	 *  <tr><td>2</td><td>10%仕様(機能ロックLicense取得済み)</td></tr>
	 *  <tr><td>該当の(ベンダ)情報なし</td><td>0%仕様</td></tr>
	 * </table></div>
	 *  @return		Percentage Read Only Spare
	 */
	public int getPercent() {
		return(percent);
	}

	/** (?Internal use for  DF600/800)
	 * @param percent	Percentage Read Only Spare
	 */
	public void setPercent( int percent ) {
		this.percent = percent;
		return;
	}

	/** DriveSerialNo(Format: 8-characters string padded with BLANK)
	 * @return DriveSerialNo<BR>
	 * such as '12345678'
	 * Return value "--------" is <BR>
	 * returned when the serial number is not valid
	 * @see #getUnitType()
	 * @see #getUnit_type_sub_code()
	 */
	public String getSerial() {
		String ret = "--------";
		// Bit 0x0001 of add_info_index gates the serial; without it the placeholder is returned
		// whatever serial holds.
		if( DRIVE_SERIALNO_VALID == (this.add_info_index & DRIVE_SERIALNO_VALID) ) {
			ret = this.serial;
		}
		return( ret );
	}

	/** UnitType Sub Code BD check<BR>
	* @see #getUnitType()
	* @return 0 (drive type not valid or not SATA)<BR>
	* 1 (Blu-ray)<BR>
	*/
	public int getUnit_type_sub_code() {
		int ret = 0;
		// The sub code counts only when the type flag (bit 0x0002) is set and the type is SATA;
		// otherwise the result is 0.
		if( DRIVE_TYPE_VALID == (DRIVE_TYPE_VALID & this.add_info_index) ) {
			if( UNIT_TYPE_SATA == this.unit_type ) {
				ret = this.unit_type_sub_code;
			}
		}
		return ret;
	}

	/** DriveType<BR>
	* @see #getUnit_type_sub_code()
	* <div class="frametable">
	* <table border="1">
	*  <tr><td>01：FC</td><td>02：SATA</td><td>-1: drive type not valid</td></tr>
	* </table></div>
	* @return DriveType<BR>
	*/
	public int getUnitType() {
		int ret = -1;
		// Without the type-valid bit the stored unit_type is ignored and -1 is returned.
		if( DRIVE_TYPE_VALID == (this.add_info_index & DRIVE_TYPE_VALID) ) {
			ret = this.unit_type;
		}
		return( ret );
	}

	/**
	* UnitType SATA check
	* @see #getUnitType()
	* @see #getUnit_type_sub_code()
	*/
	public boolean isSATADrive() {
		boolean ret = false;
		if( DRIVE_TYPE_VALID == (this.add_info_index & DRIVE_TYPE_VALID) ) {
			if( UNIT_TYPE_SATA == this.unit_type ) {
				ret = true;
			}
		}
		return( ret );
	}

	/**
	* UnitType Sub Code BD check
	* @see #getUnitType()
	* @see #getUnit_type_sub_code()
	*/
	public boolean isBDDrive() {
		boolean ret = false;
		if( DRIVE_TYPE_VALID == (DRIVE_TYPE_VALID & this.add_info_index) ) {
			if( UNIT_TYPE_SATA == this.unit_type ) {
				// Sub code 0x01 is the only value treated as Blu-ray.
				if( 0x01 == this.unit_type_sub_code ) {
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	* for Debug
	* @return String of DiskDriveInfomation Object
	*
	*/
	public String toString() {
		String str;
		str = "[DriveInformation Object]";
		str += "\n    VENDOR  : " + this.vendor;
		str += "\n    PRODUCT : " + this.product;
		str += "\n    Rev.    : " + this.revision;
		return( str );
	}


	/**
	 * for Dummy Data
	 * Create some dummy data
	 * @return 	set Dummy Data to DiskDriveInformation Object
	 */
	static DiskDriveInformation makeDummy() {
		DiskDriveInformation info = new DiskDriveInformation();
		info.vendor = "HITACHI";
		info.product = "DISK DRIVE";
		info.revision = "0100";
		return( info );
	}

	/**
	 * Shared by makeDummy500 and makeDummy600; each call replaces it with a new array.
	 */
	static DiskDriveInformation info[];
	/**
	 * for Dummy Data
	 * Create some dummy data
	 * @return 	set Dummy Data to DiskDriveInformation Object
	 */
	static DiskDriveInformation [] makeDummy500() {
		info = new DiskDriveInformation[10*10];
		// add_info_index stays 0 here, so these entries report serial "--------" and unit type -1.
		for(int i=0;i<100;i++) {
			info[i] = new DiskDriveInformation();
			info[i].vendor = "HITACHI";
			info[i].product = "DISK DRIVE";
			info[i].revision = "0100";
			info[i].lastLBA = LAST_LBA_9;
		}
		// Per-slot overrides run after the fill loop so the loop does not reset them.
		info[0].vendor = "HITACHI";
		info[0].product = "DISK DRIVE";
		info[0].revision = "0000";
		info[0].lastLBA = LAST_LBA_18;
		//
		info[1].revision = "0AA0";
		info[1].lastLBA = LAST_LBA_180;
		//
		info[50].vendor = "HITACHI";
		info[50].product = "DISK DRIVE";
		info[50].revision = "0500";
		info[50].lastLBA = LAST_LBA_36;
		//
		info[99].vendor = "HITACHI";
		info[99].product = "DISK DRIVE";
		info[99].revision = "0990";
		info[99].lastLBA = LAST_LBA_72;
		return( info );
	}

	/** DriveInformation (get Dummy Data DF600)
	 */
	static DiskDriveInformation[] makeDummy600(DFUnit du) {
		int i;
		info = new DiskDriveInformation[15*15];
		for(i=0;i<15*15;i++) {
			info[i] = new DiskDriveInformation();
			info[i].vendor = "HITACHI";
			info[i].product = "DISK DRIVE";
			info[i].revision = "0100";
			info[i].lastLBA = LAST_LBA_36;
			// 0x0003 sets both the serial-valid and type-valid bits.
			info[i].add_info_index = 0x0003;		// Type+Serial-No=Enabled
			if( ! du.checkRevision("x6x8") ) {		// FC only
				info[i].unit_type = UNIT_TYPE_FC;
			} else {
				// Strictly greater, so slots 61 and up are SATA and slot 60 is still FC.
				if( 4*15 < i ) {
					info[i].unit_type = UNIT_TYPE_SATA;	// ATA
				} else {								//
					info[i].unit_type = UNIT_TYPE_FC;	// FC
				}
			}
		}
		info[30].vendor = "HITACHI";
		info[30].product = "DISK DRIVE";
		info[30].revision = "0000";
		info[30].lastLBA = LAST_LBA_146;
		//
		info[31].revision = "0AA0";
		info[31].lastLBA = LAST_LBA_288;
		//
		info[50].vendor = "HITACHI";
		info[50].product = "DISK DRIVE";
		info[50].revision = "0500";
		info[50].lastLBA = LAST_LBA_288;
		info[51].lastLBA = LAST_LBA_300;
		info[52].lastLBA = LAST_LBA_400;
		//
		info[99].vendor = "HITACHI";
		info[99].product = "DISK DRIVE";
		info[99].revision = "0990";
		info[99].lastLBA = LAST_LBA_72;
		return( info );
	}
}
