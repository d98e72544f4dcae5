package jp.co.elbelio.str.diskarray;

/** Disk Drive Object
 * <BR>
 * <BR>
 * [Disk Drive(Use E-Uy) Status]
 * <div class="frametable"><table border="1">
 * <tr><td>DF400</td><td>DF600</td><td>DF500</td></tr>
 * <tr><td class="nowrapcell">
 * <ul>
 * <li>N.G NoMount(mount=0x00,  attr=0x00, status=0x00)</li>
 * <li>Normal (mount=0x01,  attr=0x01, status=0x06)</li>
 * <li>Spare  (mount=0x01,  attr=0x02, status=0x0C)</li>
 * <li>RGroup Undef(mount=0x01, attr=0x01 or 0x02,status=0x02)</li>
 * <li>DETACHED(mount=0x01, attr=0x01 or 0x02, status=0xE or 0x10) </li>
 * <li>RECONST Source(mount=0x01, attr=0x01, status=0x0A)</li>
 * <li>RECONST Target(mount=0x01, attr=0x02, status=0x0A) </li>
 * <li>SUBSTITUTE(mount=0x01, attr=0x02, status=0x08) </li>
 * </ul></td>
 * <td class="nowrapcell">
 * <ul>
 * <li>N.G  NoMount(mount=0x00,  attr=0x00, status=0x00) </li>
 * <li>Out of RG(mount=0x01, attr=0x01, status=0x04) </li>
 * <li>Normal 1(mount=0x01, attr=0x01, status=0x06) </li>
 * <li>Spare(mount=0x01, attr=0x02, status=0x0C) </li>
 * <li>RGroup Undef(mount=0x01, attr=0x01 or 0x02,status=0x02)</li>
 * <li>DETACHED(mount=0x01, attr=0x01 or 0x02, status=0xE or 0x10)</li>
 * <li>RECONST Source(mount=0x01, attr=0x01, status=0x0A) </li>
 * <li>RECONST Target(mount=0x01, attr=0x02, status=0x0A) </li>
 * <li>SUBSTITUTE(mount=0x01, attr=0x02, status=0x08) </li>
 * </ul></td>
 * <td>
 * <ul>
 * <li>NOMOUNT(mount=0x00, attr=0x00, status=0x00) </li>
 * <li>NORMAL(mount=0x01, attr=0x01, status=0x06) </li>
 * <li>SUBSTITUTE(mount=0x01, attr=0x02, status=0x08) </li>
 * <li>RECONST(mount=0x01, attr=0x01, status=0x0a) </li>
 * <li>DETACHED(mount=0x01, attr=0x01, status=0x0e) </li>
 * <li>DISK_I/F_F  NoMount(mount=0x00, attr=0x00, status=0x00 但しpf！=0x0000) </li>
 * </ul></td>
 * </tr></table></div>
 *
 *
 */
public class DiskDrive extends ApiData {

	/** Attribute (UnDefined) */
	public static final int UNDEF_DISK_ATTR = 0;
	/** Attribute (Data Disk) */
	public static final int DATA_DISK_ATTR = 1;
	/** Attribute (Spare Disk) */
	public static final int SPARE_DISK_ATTR = 2;

	/** Drive Status (Out of RAID Group is UnDefined) */
	public static final int OUT_RG_UNDEF_STAT = 0;
	/** Drive Status (In RAID Group is UnDefined) */
	public static final int IN_RG_UNDEF_STAT = 2;
	/** Drive Status (Out of RAID Group is Defined) */
	public static final int OUT_RG_DEF_STAT = 4;
	/** Drive Status (Data is Normal) */
	public static final int NORMAL_DATA_STAT = 6;
	/** Drive Status (Spare is Substituted?) */
	public static final int SUBSTITUTE_SPARE_STAT = 8;
	/** DriveStatus(In the reconstruction of Data) */
	public static final int DATA_RECONSTRUCTION = 10;
	/** DriveStatus(Stand by State) */
	public static final int STAND_BY_STAT = 12;
	/** Drive Status (Detached? Defined) */
	public static final int DETACHED_DEF_STAT = 14;
	/** Drive Status (Detached? UnDefined) */
	public static final int DETACHED_UNDEF_STAT = 16;

	/** マウントバイト (マウントあり) */
	public static final int MOUNT_YES = 0x01;
	/** マウントバイト (マウントなし) */
	public static final int MOUNT_NO = 0x00;
	/** マウントバイト (マウント未定義?シミュレーション用) */
	public static final int MOUNT_UNDEFINED = -1;

	/** Port No */
	private int port_no;
	/** Row(HDD) No */
	private int row_no;

	/** マウントバイト */
	private int mount;
	/** アトリビュート(Drive の属性) */
	private int attribute;
	/** ドライブ状態 */
	private int drv_state;

	/** 存在する場合のスペアドライブのポート番号 */
	private int spare_of_disk_port;
	/** 存在する場合のスペアドライブのロー番号 */
	private int spare_of_disk_row;

	/** Get Port No.
	 * @return	HDD Port No. (Port 番号)
	 */
	public int getPort() {
		// Port half of the drive's (port, row) position; getIndex turns the pair into a flat array
		// index.
		return port_no;
	}

	/** Get Row(HDD) No.
	 * @return	HDD Row(HDD) No.
	 */
	public int getRow() {
		return row_no;
	}

	/**
	 * Set Row and Port (Condition 1)
	 * @param row	HDD row No. (row 番号)
	 * @param port	HDD Port No. (Port 番号)
	 */
	public void setRowPort(int row, int port) {
		// Sets row and port together so the pair always names one slot; nothing here checks either
		// against the unit's limits.
		this.row_no = row;
		this.port_no = port;
	}

	/** Get Mounting Drive or not
	 * <div class="frametable">
	 * <table border="1">
	 * <tr><td>出力値</td><td>意味</td></tr>
	 * <tr><td>0x00(NO)</td>  <td>マウントされていない</td></tr>
	 * <tr><td>0x01(Yes)</td><td>マウントされている</td></tr>
	 * </table></div>
	 * @return	マウント情報
	 */
	public int mounted() {
		return mount;
	}

	/** Get Attribute
	 * <div class="frametable">
	 * <table border="1">
	 * <tr><td>出力値</td><td>意味</td></tr>
	 * <tr><td>0(UNDEFINED)</td>  <td>UnMount</td></tr>
	 * <tr><td>1(DATA_DISK)</td>  <td>Data Drive</td></tr>
	 * <tr><td>2(SPARE_DISK)</td><td>Spare Drive</td></tr>
	 * </table></div>
	 * @return	Attribute
	 */
	public int getAttr() {
		return attribute;
	}

	/** Get Drive Status
	 * <div class="frametable">
	 * <table border="1">
	 * <tr><td>出力値</td><td>意味</td></tr>
	 * <tr><td>0(OUT_RG_UNDEF_STAT)</td><td>OutOfRG(Undefined)</td></tr>
	 * <tr><td>2(IN_RG_UNDEF_STAT)</td><td>InRG(Undefined)</td></tr>
	 * <tr><td>4(OUT_RG_DEF_STAT)</td><td>OutOfRG(Defined)</td></tr>
	 * <tr><td>6(NORMAL_DATA_STAT)</td><td>Data Normal)</td></tr>
	 * <tr><td>8(SUBSTITUTE_SPARE_STAT)</td><td>Spare Substitute)</td></tr>
	 * <tr><td>10(DATA_RECONSTRUCTION)</td><td>Reconstruction</td></tr>
	 * <tr><td>12(STAND_BY_STAT)</td><td>Stand By)</td></tr>
	 * <tr><td>14(DETACHED_DEF_STAT)</td><td>Detached(Defined)</td></tr>
	 * <tr><td>16(DETACHED_UNDEF_STAT)</td><td>Detached(UnDefined)</td></tr>
	 * </table></div>
	 * @return	ドライブ状態
	 */
	public int getStatus() {
		return drv_state;
	}

	/** Get Selected Spare Disk by dynamic spare
	 * <div class="frametable">
	 * <table border="1">
	 * <tr><td>在る場合</td><td>無い場合</td></tr>
	 * <tr><td>PortNoの値</td><td>0xFF</td></tr>
	 * </table></div>
	 * @see #getSpareRow()
	 * @return	Port of Selected Spare Drive
	 */
	public int getSparePort() {
		return spare_of_disk_port;
	}

	/** Get Selected Spare Disk by dynamic spare
	 * <div class="frametable">
	 * <table border="1">
	 * <tr><td>在る場合</td><td>無い場合</td></tr>
	 * <tr><td>Row No の値</td><td>0xFF</td></tr>
	 * </table></div>
	 * @see #getSparePort()
	 * @return	Row of Selected Spare Drive
	 */
	public int getSpareRow() {
		return spare_of_disk_row;
	}

	/** Set Attribute DRIVE
	* <div class="frametable">
	* <table border="1">
	* <tr><td>入力値</td><td>意味</td></tr>
	* <tr><td>0(UNDEFINED)</td><td>UnMount</td></tr>
	* <tr><td>1(DATA_DISK)</td><td>Data Drive</td></tr>
	* <tr><td>2(SPARE_DISK)</td><td>Spare Drive</td></tr>
	* </table></div>
	* @param attr	Attribute Parameter
	*/
	public void setAttr(int attr){
		this.attribute = attr;
	}

	/** DriveStatus(Set Drive Status)
	 * <div class="frametable">
	 * <table border="1">
	 * <tr><td>入力値</td><td>意味</td></tr>
	 * <tr><td>0(OUT_RG_UNDEF_STAT)</td><td>OutOfRG(Undefined)</td></tr>
	 * <tr><td>2(IN_RG_UNDEF_STAT)</td><td>InRG(Undefined)</td></tr>
	 * <tr><td>4(OUT_RG_DEF_STAT)</td><td>OutOfRG(Defined)</td></tr>
	 * <tr><td>6(NORMAL_DATA_STAT)</td><td>Data(Normal)</td></tr>
	 * <tr><td>8(SUBSTITUTE_SPARE_STAT)</td><td>Spare Substitute)</td></tr>
	 * <tr><td>10(DATA_RECONSTRUCTION)</td><td>Reconstruction</td></tr>
	 * <tr><td>12(STAND_BY_STAT)</td><td>Stand By)</td></tr>
	 * <tr><td>14(DETACHED_DEF_STAT)</td><td>Detached(Defined)</td></tr>
	 * <tr><td>16(DETACHED_UNDEF_STAT)</td><td>Detached(UnDefined)</td></tr>
	 * </table></div>
	 *
	 * @param stat	Status
	 */
	public  void setDiskState(int stat) {
		this.drv_state = stat;
		return;
	}

	/** Is this instance of Disk Drive valid?
	 * <div class="frametable">
	 * <table border="1">
	 * <tr><td>モード</td><td>マウント</td><td>状態</td><td>アトリビュート</td><td>意味</td></tr>
	 * <tr><td>DF400</td><td>0</td><td>0</td><td>0</td><td>MOUNTなし</td></tr>
	 * <tr><td>DF400</td><td>0</td><td>6</td><td>1</td><td>DISK_I/F_F</td></tr>
	 * <tr><td>DF400</td><td>1</td><td>6</td><td>1</td><td>DATA_NORMAL</td></tr>
	 * <tr><td>DF400</td><td>1</td><td>2</td><td>1</td><td>DATA_INIT</td></tr>
	 * <tr><td>DF400</td><td>1</td><td>10</td><td>1</td><td>DATA_CORRECTION</td></tr>
	 * <tr><td>DF400</td><td>1</td><td>12</td><td>2</td><td>STANDBY</td></tr>
	 * <tr><td>DF400</td><td>1</td><td>10</td><td>2</td><td>SUBSTITUTE</td></tr>
	 * <tr><td>DF400</td><td>1</td><td>8</td><td>2</td><td>STBY_SUBST_FAIL</td></tr>
	 * <tr><td>DF400</td><td>1</td><td>0</td><td>0</td><td>MOUNTなし</td></tr>
	 * <tr><td>DF600</td><td>0</td><td>0</td><td>0</td><td>MOUNTなし</td></tr>
	 * <tr><td>DF500</td><td>0</td><td>0</td><td>0</td><td>MOUNTなし</td></tr>
	 * <tr><td></td><td></td><td>4</td><td>1</td><td>DATA_UNINIT</td></tr>
	 * <tr><td></td><td></td><td>4</td><td>0</td><td>SPARE_UNINIT</td></tr>
	 * </table></div>
	 *@return True Is this instance of Disk Drive valid
	 */
	public boolean isValidDrive() {
		boolean ret = true;
		// Only a drive with mount MOUNT_UNDEFINED (-1) can be invalid, and only when status is 0
		// and attribute is 0. An unmounted drive (MOUNT_NO) with the same 0/0 values still counts
		// as valid.
		if( MOUNT_UNDEFINED == this.mount ) {
			if( OUT_RG_UNDEF_STAT == this.drv_state && UNDEF_DISK_ATTR == this.attribute ) {
				ret = false;
			}
		}
		return ret;
	}


	/** Get Index of Unit Object
	 * @param port 		Index of Port
	 * @param row 		Index of Row
	 * @param du 		DF unit Object
	 * @return 			Index of WWN array
	 */
	public static int getIndex(int port, int row, DFUnit du) {
		// Port-major flat index: each port owns getMaxDriveHDU() consecutive slots. Example: if
		// that returns 15, port 2 row 3 gives 2*15+3 = 33.
		return port * du.getMaxDriveHDU() + row;
	}

	/** attribute String
	 *  @return String of Attribute
	 */
	private String attrToString() {
		// Values outside 0..2 fall through the switch and keep this marker text.
		String ret = "!!! UNKNOWN !!!";
		switch(this.getAttr()) {
			case UNDEF_DISK_ATTR: ret = "Undef"; break;
			case DATA_DISK_ATTR : ret = "Data"; break;
			case SPARE_DISK_ATTR: ret = "Spare"; break;
		}
		return( ret );
	}

	/** DriveStatus String
	 *  @return String of Status
	 */
	private String statusToString() {
		// Any status not among the nine constants keeps this marker text.
		String ret = "!!! UNKNOWN !!!";
		switch(this.getStatus()) {
			case OUT_RG_UNDEF_STAT:ret = "Out RG Undef"; break;
			case IN_RG_UNDEF_STAT:ret = "In RG Undef"; break;
			case OUT_RG_DEF_STAT:ret = "Out RG def"; break;
			case NORMAL_DATA_STAT:ret = "Normal"; break;
			case SUBSTITUTE_SPARE_STAT:ret = "Substitute Spare"; break;
			case DATA_RECONSTRUCTION:ret = "Reconstruction"; break;
			case STAND_BY_STAT:ret = "Stand By"; break;
			case DETACHED_DEF_STAT:ret = "Detach def"; break;
			case DETACHED_UNDEF_STAT:ret = "Detach undef"; break;
		}
		return( ret );
	}

	/** DriveStatus String
	 *  @return String of Status
	 */
	public String toString() {
		String str;
		str = "[Disk Drive Object]";
		str += "\n    Port,Row   : " + this.port_no + "," + this.row_no;
		// Only MOUNT_NO hides attribute and status; MOUNT_UNDEFINED drives still print them.
		if (this.mount == MOUNT_NO) {
			str += "\n    mount      : " + ("unmount");
		} else {
			str += "\n    Attribute  : " + attrToString();
			str += "\n    Status     : " + statusToString();
			// Spare position is printed only for spare-attribute drives, since only those carry
			// one.
			if (attribute == SPARE_DISK_ATTR) {
				str += "\n    spare port : " + this.spare_of_disk_port;
				str += "\n    spare roe  : " + this.spare_of_disk_row;
			}
		}
		return( str );
	}

	/** is Warning?
	 *  @return boolean
	 */
	public boolean isWarning() {
		// 故障ドライブ(DETACHED_DEF, DETACHED_UNDEF)
		if( (getStatus() == DETACHED_DEF_STAT) || (getStatus() ==DETACHED_UNDEF_STAT) ){
			return true;
		}
		return( false );
	}

	/** 画面表示するドライブか？
	 *
	 * for Emu-Daemon
	 */
	public boolean isVisible() {
		// An invalid drive is never shown, whatever its attribute and status.
		if(! isValidDrive()) {
			return false;
		}
		boolean ret = false;
		// Each attribute has its own set of visible statuses. An attribute outside 0..2 leaves ret
		// false, so the drive is hidden.
		if( this.attribute == UNDEF_DISK_ATTR  ) {	// 未実装・未定義
			switch(this.drv_state) {
			case OUT_RG_DEF_STAT:			// 未実装
			case DETACHED_DEF_STAT: 		// 保守閉塞(実装済かつ、故障)
				ret = true;
				break;
			default:
				break;
			}
		} else
		if( this.attribute == DATA_DISK_ATTR ) {// DATA Disk
			switch(this.drv_state) {
			case IN_RG_UNDEF_STAT:			// RAID-GroupDef:No SlotDef
			case OUT_RG_DEF_STAT:			// RAID-GroupUnDef:No SlotUnDef
			case NORMAL_DATA_STAT:			// DATA Disk
			case DATA_RECONSTRUCTION:		// SPARE to DATA Reconst...
			case STAND_BY_STAT:
			case DETACHED_DEF_STAT: 		// Detached(実装済かつ、故障)
			case DETACHED_UNDEF_STAT: 		// Detached(マウントされている)
				ret = true;
				break;
			default:
				break;
			}
		} else
		if( this.attribute == SPARE_DISK_ATTR ) {	// SPARE Disk
			switch(this.drv_state) {
			case SUBSTITUTE_SPARE_STAT: 	// Spare 代替状態
			case DATA_RECONSTRUCTION: 		// Reconstruction
			case STAND_BY_STAT: 			// Spare 待機状態
			case DETACHED_DEF_STAT: 		// Detached(実装済かつ、故障)
			case DETACHED_UNDEF_STAT: 		// Detached(マウントされている)
				ret = true;
				break;
			default:
				break;
			}
		}
		return ret;
	}


	/** ベンダー情報を表示するか？
	 * (未実装の場合とドライブが抜けてる場合は表示しない)
	 */
	public boolean isShowVendorInfo() {
		boolean ret = true;
		// Depends on status alone; mount and attribute are not consulted.
		if( this.drv_state == DETACHED_UNDEF_STAT ||	// DDのベンダー情報xx0x
				this.drv_state == IN_RG_UNDEF_STAT ) { 	// 障害 枠無し　ベンダー情報 x2x8
			ret = false;
		}
		return ret;
	}
	// ###########################################################################################
	// For Dummy Data
	// ###########################################################################################
	static DiskDrive []dlist;
	// The type dlist was built for: makeDummy keeps it, with the changes made to it, for that type.
	static int dlistType = -1;

	/** DriveStatus(get Dummy Data)
	 * for Emu-Daemon
	 * @param du DF unit Object
	 * @return instance of Disk Drive
	 */
	public static DiskDrive[] makeDummy(DFUnit du) {
		if( dlist != null && dlistType == du.getDFType() ) {
			return dlist;
		}
		dlistType = du.getDFType();
		// Type 1: 5 ports x 6 rows at p*6+r (slots 0-29), plus one standby spare in slot 30, 31
		// entries in all. The result is also kept in the static dlist that setDiskDriveDummy
		// edits.
		if( du.getDFType() == DFUnit.DF400 ){
			dlist = new DiskDrive[31];
			for(int p=0;p<5;p++){
				for(int r=0;r<6;r++){
					DiskDrive hdd = new DiskDrive();
					dlist[p*6+r] = hdd;
					hdd.port_no = p;
					hdd.row_no = r;
					// Rows 0-1 are normal data disks; rows 2-5 are data disks outside any RAID
					// group.
					if( r<2 ){
						hdd.mount = MOUNT_YES;
						hdd.attribute = DATA_DISK_ATTR;
						hdd.drv_state = NORMAL_DATA_STAT;
					} else {
						hdd.mount = MOUNT_YES;
						hdd.attribute = DATA_DISK_ATTR;
						hdd.drv_state = OUT_RG_DEF_STAT;
					}
				}
			}
			DiskDrive hdd = new DiskDrive();
			dlist[30] = hdd;
			hdd.port_no = 5;
			hdd.row_no = 0;
			hdd.mount = MOUNT_YES;
			hdd.attribute = SPARE_DISK_ATTR;
			hdd.drv_state = STAND_BY_STAT;
			hdd.spare_of_disk_port = 3;
			hdd.spare_of_disk_row = 2;
		} else if( du.getDFType() == DFUnit.DF350 ) {
			// Type 0: 4 ports x 5 rows at p*5+r (slots 0-19), plus one substituting spare in slot
			// 20.
			dlist = new DiskDrive[21];
			int status = NORMAL_DATA_STAT;
			for(int p=0;p<4;p++){
				for(int r=0;r<5;r++){
					// status is chosen by row, so every port gets the same sequence down its rows.
					if(r==0)     status = NORMAL_DATA_STAT;
					else if(r==1)status = OUT_RG_DEF_STAT;
					else if(r==2)status = NORMAL_DATA_STAT;
					else if(r==3)status = DATA_RECONSTRUCTION;
					else if(r==4)status = DETACHED_DEF_STAT;
					else if(r==5)status = DETACHED_UNDEF_STAT;
					DiskDrive hdd = new DiskDrive();
					dlist[p*5+r] = hdd;
					hdd.port_no = p;
					hdd.row_no = r;
					hdd.mount = MOUNT_YES;
					hdd.attribute = DATA_DISK_ATTR;
					hdd.drv_state = status;
				}
			}
			DiskDrive hdd = new DiskDrive();
			dlist[20] = hdd;
			hdd.port_no = 4;
			hdd.row_no = 0;
			hdd.mount = MOUNT_YES;
			hdd.attribute = SPARE_DISK_ATTR;
			hdd.drv_state = SUBSTITUTE_SPARE_STAT;
			hdd.spare_of_disk_port = 2;
			hdd.spare_of_disk_row = 3;
		} else if( du.getDFType() == DFUnit.DF500 ) {
			// DF500
			dlist = makeDummyDF500();
		} else {
			// DF600
			dlist = makeDummyDF600();
		}
		return dlist;
	}
	// DF500
	static public DiskDrive[] makeDummyDF500() {
		// 10 ports x 10 rows, indexed row*10+port, the same layout setDiskDriveDummy indexes.
		DiskDrive[] drives = new DiskDrive[10*10];
		for(int p=0;p<10;p++){
			for(int r=0;r<10;r++){
				DiskDrive hdd = new DiskDrive();
				drives[r*10+p] = hdd;
				hdd.port_no = p;
				hdd.row_no = r;
				// The status set here by port is final only for rows 0-1. The row switch below
				// runs afterwards and overwrites it for rows 2-9. Example: port 7 row 0 ends as a
				// mounted data disk, DETACHED_DEF.
				switch(p) {
				case 0:
					hdd.drv_state = SUBSTITUTE_SPARE_STAT;
					break;
				case 1:
					hdd.drv_state = STAND_BY_STAT;
					break;
				case 2:
					hdd.drv_state = OUT_RG_DEF_STAT;
					break;
				case 3:
					hdd.drv_state = NORMAL_DATA_STAT;
					break;
				case 4:
					hdd.drv_state = OUT_RG_UNDEF_STAT;
					break;
				case 5:
					hdd.drv_state = DATA_RECONSTRUCTION;
					break;
				case 6:
					hdd.drv_state = IN_RG_UNDEF_STAT;
					break;
				case 7:
					hdd.drv_state = DETACHED_DEF_STAT;
					break;
				case 8:
					hdd.drv_state = DETACHED_UNDEF_STAT;
					break;
				case 9:
					hdd.drv_state = OUT_RG_UNDEF_STAT;
					break;
				}
				// rows 0-3 are mounted, the rest are not
				switch(r) {
				case 0:
					hdd.mount = MOUNT_YES;
					hdd.attribute = DATA_DISK_ATTR;
					break;
				case 1:
					hdd.mount = MOUNT_YES;
					hdd.attribute = SPARE_DISK_ATTR;
					break;
				case 2:
				case 3:
					hdd.mount = MOUNT_YES;
					hdd.attribute = DATA_DISK_ATTR;
					hdd.drv_state = OUT_RG_DEF_STAT;
					break;
				default:
					hdd.mount = MOUNT_NO;
					hdd.attribute = UNDEF_DISK_ATTR;
					hdd.drv_state = OUT_RG_UNDEF_STAT;
					break;
				}
			}
		}
		return( drives );
	}

	/** DriveStatus(get Dummy Data DF600)
	 */
	public static DiskDrive[] makeDummyDF600() {
		// Rows 0-8 cover every mount x attribute pair: row = a + m*3, mount = marr[m], attribute =
		// atarr[a]. Example: m=2, a=2 gives row 8 with mount -1 and attribute 0.
		int []marr = {1,0,-1};
		int []atarr = {1,2,0};
		int []starr = {0,2,4,6,8,10,12,14,16};
		DiskDrive[] drives = new DiskDrive[15*15];
		for(int m=0;m<3;m++){
			for(int a=0;a<3;a++){
				for(int p=0;p<15;p++){
					DiskDrive hdd = new DiskDrive();
					// Flat index is port + row*15 over 15 x 15 = 225 slots.
					drives[p + (a+m*3)*15] = hdd;
					hdd.port_no = p;
					hdd.row_no = a+m*3;
					// Ports 0-8 take the nine status codes in order. Example: row 8 port 0 gets
					// status 0, so with mount -1 and attribute 0 isValidDrive returns false for
					// it.
					if(p<9) {
						hdd.drv_state = starr[p];
						hdd.mount = marr[m];
						hdd.attribute = atarr[a];
					} else {
						hdd.mount = MOUNT_YES;
						hdd.attribute = DATA_DISK_ATTR;
						hdd.drv_state = OUT_RG_DEF_STAT;
					}
					// Runs after the branch above, so port 14 of rows 0, 3 and 6 always ends as an
					// undefined-mount, undefined drive. That overrides whatever the branch set.
					if( p==14 && a == 0 ) {
						hdd.mount = MOUNT_UNDEFINED;
						hdd.attribute = UNDEF_DISK_ATTR;
						hdd.drv_state = OUT_RG_UNDEF_STAT;
					}
				}
			}
		}
		// Rows 9-14 are all mounted data disks outside a RAID group.
		for(int a=9;a<15;a++){
			for(int p=0;p<15;p++){
				DiskDrive hdd = new DiskDrive();
				drives[p+a*15] = hdd;
				hdd.port_no = p;
				hdd.row_no = a;
				hdd.drv_state = OUT_RG_DEF_STAT;
				hdd.mount = MOUNT_YES;
				hdd.attribute = DATA_DISK_ATTR;
			}
		}
		return( drives );
	}
	/** DriveStatus(get Dummy Data DF400)
	 */
	static private void setDF400Dummy() {
		// 5 ports x 6 rows at p*6+r plus two spares in slots 30 and 31, 32 entries in all.
		dlist=new DiskDrive[6*5+2];
		int status = NORMAL_DATA_STAT;
		for(int p=0;p<5;p++) {
			for(int r=0;r<6;r++) {
				if(r==0)     status = NORMAL_DATA_STAT;
				else if(r==1)status = OUT_RG_DEF_STAT;
				else if(r==2)status = NORMAL_DATA_STAT;
				else if(r==3)status = DATA_RECONSTRUCTION;
				else if(r==4)status = DETACHED_DEF_STAT;
				else if(r==5)status = DETACHED_UNDEF_STAT;
				DiskDrive hdd = new DiskDrive();
				dlist[p*6+r] = hdd;
				hdd.port_no = p;
				hdd.row_no = r;
				hdd.mount = MOUNT_YES;
				hdd.attribute = DATA_DISK_ATTR;
				hdd.drv_state = status;
			}
		}
		DiskDrive hdd = new DiskDrive();
		dlist[6*5] = hdd;
		hdd.port_no = 5;
		hdd.row_no = 0;
		hdd.mount = MOUNT_YES;
		hdd.attribute = SPARE_DISK_ATTR;
		hdd.drv_state = SUBSTITUTE_SPARE_STAT;
		hdd.spare_of_disk_port = 3;
		hdd.spare_of_disk_row = 2;

		hdd = new DiskDrive();
		dlist[6*5+1] = hdd;
		hdd.port_no = 5;
		hdd.row_no = 1;
		hdd.mount = MOUNT_YES;
		hdd.attribute = SPARE_DISK_ATTR;
		hdd.drv_state = DATA_RECONSTRUCTION;
		hdd.spare_of_disk_port = 1;
		hdd.spare_of_disk_row = 4;

		// These overrides must come after the loop, which would otherwise reset them. They change
		// port 0 rows 0-2.
		dlist[0].drv_state = IN_RG_UNDEF_STAT;
		dlist[1].drv_state = DETACHED_UNDEF_STAT;
		dlist[2].drv_state = STAND_BY_STAT;
	}
	/** DriveStatus(get Dummy Data DF500)
	 */
	static private void setDF500Dummy() {
		// Keeps any list already built, whatever unit type it came from; only an empty dlist gets
		// the DF500 set.
		if( dlist != null ){ return; }

		dlist = new DiskDrive[10*10];
		int status = NORMAL_DATA_STAT;
		for(int r=0;r<10;r++) {
			if(r==0)     status = NORMAL_DATA_STAT;
			else if(r==1)status = OUT_RG_DEF_STAT;
			else if(r==2)status = NORMAL_DATA_STAT;
			else if(r==3)status = DATA_RECONSTRUCTION;
			else if(r==4)status = DETACHED_DEF_STAT;
			else if(r==5)status = DETACHED_UNDEF_STAT;
			else if(r==6)status = NORMAL_DATA_STAT;
			else if(r==7)status = OUT_RG_DEF_STAT;
			else if(r==8)status = NORMAL_DATA_STAT;
			else if(r==9)status = DATA_RECONSTRUCTION;

			// Ports 0-8 of a row share that row's status; port 9 is filled as a spare by the next
			// loop.
			for(int p=0;p<9;p++) {
				DiskDrive hdd = new DiskDrive();
				dlist[p+r*10] = hdd;
				hdd.port_no = p;
				hdd.row_no = r;
				hdd.mount = MOUNT_YES;
				hdd.attribute = DATA_DISK_ATTR;
				hdd.drv_state = status;
			}
		}
		for(int r=0;r<10;r++) {
			 DiskDrive hdd = new DiskDrive();
			 // Every port-9 spare claims port 3 row 2 as the drive it covers.
			 dlist[9+r*10] = hdd;
			 hdd.port_no = 9;
			 hdd.row_no = r;
			 hdd.mount = MOUNT_YES;
			 hdd.attribute = SPARE_DISK_ATTR;
			 hdd.spare_of_disk_port = 3;
			 hdd.spare_of_disk_row = 2;
			 switch(r) {
			case 0:
				hdd.drv_state = SUBSTITUTE_SPARE_STAT;
				break;
			case 1:
				hdd.drv_state = OUT_RG_UNDEF_STAT;
				break;
			case 2:
				hdd.drv_state = IN_RG_UNDEF_STAT;
				break;
			case 3:
				hdd.drv_state = OUT_RG_DEF_STAT;
				break;
			case 4:
				hdd.drv_state = NORMAL_DATA_STAT;
				break;
			case 5:
				hdd.drv_state = SUBSTITUTE_SPARE_STAT;
				break;
			case 6:
				hdd.drv_state = DATA_RECONSTRUCTION;
				break;
			case 7:
				hdd.drv_state = STAND_BY_STAT;
				break;
			case 8:
				hdd.drv_state = DETACHED_DEF_STAT;
				break;
			case 9:
				hdd.drv_state = DETACHED_UNDEF_STAT;
				break;
			}
		}

		// Slots 0, 10 and 20 are port 0 of rows 0, 1 and 2. They are overwritten after both loops.
		dlist[0].drv_state = IN_RG_UNDEF_STAT;
		dlist[10].drv_state = DETACHED_UNDEF_STAT;
		dlist[20].drv_state = STAND_BY_STAT;
	}
	/** Leaves the drive at row and port as the drive mode does: 7 detaches it, 6 rebuilds it, the copies leave it in use. */
	static public void setDriveModeDummy(int row, int port, int mode) {
		for (DiskDrive hdd : dlist) {
			if (hdd != null && hdd.row_no == row && hdd.port_no == port) {
				hdd.drv_state = mode == 7 ? DETACHED_DEF_STAT : mode == 6 ? DATA_RECONSTRUCTION : NORMAL_DATA_STAT;
			}
		}
	}

	/** DriveStatus(set Dummy Data DFx00)
	 * opr 0 makes the drive a standby spare, any other value a normal data drive
	 */
	static public void setDiskDriveDummy(DFUnit du, int opr, int row, int port) {
		// Indexes dlist as row*10+port, matching the 10 x 10 layouts. It needs dlist to have been
		// built first, or the access throws.
		if( opr == 0 ) {
			dlist[row*10+port].setAttr(SPARE_DISK_ATTR);
			dlist[row*10+port].setDiskState(STAND_BY_STAT);
		} else {
			dlist[row*10+port].setAttr(DATA_DISK_ATTR);
			dlist[row*10+port].setDiskState(NORMAL_DATA_STAT);
		}
	}

}
