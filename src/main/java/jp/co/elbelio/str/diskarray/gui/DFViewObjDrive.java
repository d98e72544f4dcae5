/*
 * Supplies display text, icons and drive details for disk drives at three levels: every drive, one
 * drive unit (hdu_no -1), or one drive at unit_no and hdu_no. getStatus and getIconBaseName test
 * these levels in that order. For a single drive they read the DiskDrive attribute and status
 * codes from DFUnit, and take rebuild progress from getDriveReconst. The vendor, product,
 * revision, serial, capacity and unit-type getters return the empty string unless both numbers are
 * set and the drive's isShowVendorInfo flag is true. getPopupMenu offers the drive configuration
 * action.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DiskDrive;
import jp.co.elbelio.str.diskarray.DiskDriveInformation;
import jp.co.elbelio.str.diskarray.DriveLocation;
import jp.co.elbelio.str.diskarray.DriveReconstructInformation;
import jp.co.elbelio.str.diskarray.StringTools;

/**
	ドライブクラス。<br>
	<br>ドライブ位置情報の表示用クラスです。
**/
public class DFViewObjDrive extends DFViewObjPhysicals {
	
	/**  
	UNIT番号。<br>
	=-1...DriveUnit全体
	**/
	private int unit_no=-1;

	/**  
	HDU番号。<br>
	=-1...Drive全体
	**/
	private int hdu_no=-1;


	/**
		DriveLocation情報(divided物理ドライブ用）。
	**/
	private DriveLocation drive_locations[];


	/**
		コンストラクタ
	**/
	public DFViewObjDrive(){
		this.wholeObject=true;
	}
	
	
	/**
		コンストラクタ
		@param unit_no DriveUnit位置。
	**/
	public DFViewObjDrive(int unit_no){
		this.unit_no=unit_no;
	}
	
	
	/**
		コンストラクタ
		@param unit_no DriveUnit位置。
		@param hdu_no Drive位置。
	**/
	public DFViewObjDrive(int unit_no,int hdu_no){
		this.unit_no=unit_no;
		this.hdu_no=hdu_no;
	}
	

	/**
		コンストラクタ
		@param drive_locations DriveLocation情報(divided物理ドライブ用）。
	**/
	public DFViewObjDrive(DriveLocation[] drive_locations){
		// This constructor leaves unit_no and hdu_no at -1. Since equals ignores drive_locations,
		// two such objects with the same wholeObject flag compare equal.
		this.drive_locations=drive_locations;
	}

	
	
	/**
		当該オブジェクトが指定オブジェクトと等しいかを判定します。<br>
		@param obj 判定対象オブジェクト。
	**/
	public boolean equals(DFViewObj obj) {
		if (null == obj ) {
			return false;
		}
		if (!(obj instanceof DFViewObjDrive)) {
			return false;
		}
		
		DFViewObjDrive _drive=(DFViewObjDrive)obj;
	
		if (wholeObject != _drive.isWholeObject()) {
			return false;
		}
		
		if (unit_no != _drive.getUnitNo()){
			return false;
		}
		
		if (hdu_no != _drive.getHDUNo()){
			return false;
		}
		
		return true;
	}
	
	

	/**
		UNIT番号を取得します。
		@return UNIT番号。
	**/
	public int getUnitNo(){
		return this.unit_no;
	}
	


	/**
		HDU番号を取得します。
		@return HDU番号。
	**/
	public int getHDUNo(){
		return this.hdu_no;
	}


	/**
		DriveLocation情報(divided物理ドライブ用）を取得します。
		@return DriveLocation情報。
	**/
	public DriveLocation[] getDriveLocations(){
		return drive_locations;
	}


	public String getName(DFUnit unit){
		return DiskArrayUtility.getLabelStr("COMPONENT_DRIVE");	
	}


	/**
		ステータスを取得します。
		@return ステータス(Strings.properties)
	**/
	public String getStatus(DFUnit unit){
		String status="";
		// Levels are checked widest first: the whole-object flag, then hdu_no of -1 for one drive
		// unit's combined warning, then the single drive.
		if (isWholeObject()){
			if(unit.isDriveWarning() == true){
				status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_WARNING");
			}else{
				status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
			}
		}else{
			if (-1 == hdu_no){
				if(unit.isDriveWarning(unit_no) == true){
					status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_WARNING");
				}else{
					status=DiskArrayUtility.getLabelStr("COMPONENT_STATUS_NORMAL");
				}

			}else{
				status=getDriveStatusString(unit, unit_no, hdu_no);
			}
		}

		return status;
	}



	private String getDriveStatusString(DFUnit unit, int unit_no, int hdu_no)
	{
		String drv_status = "";

		DiskDrive disk_drive = unit.getDiskDrive( unit_no, hdu_no);

		// The attribute decides which status codes are recognised. A status without a case under
		// its attribute leaves the empty string, and any other attribute only knows the two
		// statuses in the last switch.
		if(disk_drive.getAttr() == DiskDrive.DATA_DISK_ATTR)
		{
			/* データドライブ */
			switch( disk_drive.getStatus() )
			{
				case DiskDrive.NORMAL_DATA_STAT:            /* NORMAL */
					drv_status = DiskArrayUtility.getLabelStr("NORMAL");
					break;

				case DiskDrive.DATA_RECONSTRUCTION:           /* RECONST */
					drv_status = getReconstStatusString(unit, unit_no, hdu_no, false);
					break;

				case DiskDrive.DETACHED_DEF_STAT:           /* DETACHED */
					drv_status = DiskArrayUtility.getLabelStr("DETACHED");
					break;

				case DiskDrive.DETACHED_UNDEF_STAT:           /* UN_DETACHED */
					drv_status = DiskArrayUtility.getLabelStr("UN_DETACHED");
					break;

				case DiskDrive.OUT_RG_DEF_STAT:            /* UNDEFINE */
					drv_status = DiskArrayUtility.getLabelStr("UNDEFINE2");
					break;

				case DiskDrive.IN_RG_UNDEF_STAT:            /* UN_RG */
					drv_status = DiskArrayUtility.getLabelStr("UN_RG");
					break;

				case DiskDrive.STAND_BY_STAT:           /* STANDBY  */
					drv_status = DiskArrayUtility.getLabelStr("STANDBY");
					break;

				default:
					break;
			}
		}
		else if ( disk_drive.getAttr() == DiskDrive.SPARE_DISK_ATTR )
		{
			/* スペアドライブ */
			switch( disk_drive.getStatus() )
			{
				case DiskDrive.SUBSTITUTE_SPARE_STAT:            /* NOWSPARE   現在スペア中 */
					// Example: a substituting spare with spare row 1 and port 3 shows the SPARE
					// label followed by " Unit#1 HDU#3".
					drv_status = DiskArrayUtility.getLabelStr("SPARE") + " " + "Unit#" + Integer.toString(disk_drive.getSpareRow()) + " " +"HDU#" + Integer.toString(disk_drive.getSparePort());
					break;

				case DiskDrive.DATA_RECONSTRUCTION:           /* RECONST */
					drv_status = getReconstStatusString(unit, unit_no, hdu_no, true);
					break;

				case DiskDrive.DETACHED_DEF_STAT:           /* DETACHED */
					drv_status = DiskArrayUtility.getLabelStr("DETACHED");
					break;

				case DiskDrive.DETACHED_UNDEF_STAT:           /* UN_DETACHED */
					drv_status = DiskArrayUtility.getLabelStr("UN_DETACHED");
					break;

				case DiskDrive.STAND_BY_STAT:           /* STANDBY */
					// Standby spares use the SP_STANDBY label rather than the data drive's STANDBY
					// label.
					drv_status = DiskArrayUtility.getLabelStr("SP_STANDBY");
					break;
				default:
					break;
		}

		}
		else
		{
			switch( disk_drive.getStatus() )
			{
				case DiskDrive.OUT_RG_DEF_STAT:            /* UNDEFINE */
					drv_status = DiskArrayUtility.getLabelStr("UNDEFINE2");
					break;

					case DiskDrive.DETACHED_DEF_STAT:           /* DETACHED */
					drv_status = DiskArrayUtility.getLabelStr("DETACHED");
					break;

				default:
					break;
			}
		}
		return drv_status;
	}
	
	private String getReconstStatusString(DFUnit unit, int unit_no, int hdu_no, boolean is_spare)
	{
        DriveReconstructInformation reconst = null;
        try
        {

            // On DiskArrayException reconst stays null. The check below then turns this into the
            // plain RECONS label with no progress.
            reconst = unit.getDriveReconst( unit_no, hdu_no );

        }
        catch (DiskArrayException e)
        {
            // 取得できない場合は進捗なしで表示する
        }

        String status_str = "";
        // getReconstPercent is reached only with a non-null reconst whose valid flag is 1. It
        // relies on this when it reads the status code.
        if( null == reconst || reconst.getValid() != 1 )
        {
            // 再構築情報が無効
            status_str = DiskArrayUtility.getLabelStr("RECONS");
        }
        else
        {
            String percent_array[] = getReconstPercent( reconst, is_spare);
            // Every path in getReconstPercent sets all three parts, so the joined text never
            // contains "null"; empty parts add nothing.
            for( int index = 0; index < percent_array.length; index++ )
            {
                status_str = status_str + percent_array[index];
            }
        }

        return status_str;
	}

	private String[] getReconstPercent(DriveReconstructInformation dr_reconst, boolean is_spare)
	{
		int percent = 0;
		int hdu_no = 0;
		int unit_no = 0;
		String percent_str[] = new String[3];
		boolean is_aborted = false;
		if(dr_reconst != null)
		{
			// Status code 2 marks an aborted rebuild. Its text shows the raw progress ratio
			// followed by "Aborted" instead of the mapped percent.
			if(2 == dr_reconst.getStatusCode() ) {
				is_aborted = true;
			}
		}

		// Codes 0 and 1 give 0 and 100, codes 2 and 4 use the progress ratio, code 8 gives 100,
		// and any other code keeps 0. Only the running path prints this value.
		switch( dr_reconst.getStatusCode() )
		{
			case 0:
				percent = 0;
				break;

			case 1:
				percent = 100;
				break;

			case 2:
			case 4:
				percent = dr_reconst.getProgressRatio();
				break;

			case 8:
				percent = 100;
				break;
		}

		String percent_str1 = "";
		String percent_str2 = "";
		if( is_aborted ) {
			/* Aborting */
			percent_str1 = DiskArrayUtility.getLabelStr("RECONS");
			if( is_spare ) {
				hdu_no = dr_reconst.getHDUNumber();
				unit_no = dr_reconst.getUnitNumber();
				// For a spare, part two names the drive from the rebuild information, and the
				// bracketed progress moves to part three. For example, unit 2 and HDU 5 give "
				// Unit#2 HDU#5".
				percent_str2 = " " + "Unit#" + unit_no + " " +"HDU#" + hdu_no + "";

				percent_str[2] = " (" + dr_reconst.getProgressRatio() + DiskArrayUtility.getLabelStr("PERSENT") + " " +"Aborted"+ ")";

			} else {
				percent_str2 = " (" + dr_reconst.getProgressRatio() + DiskArrayUtility.getLabelStr("PERSENT") + " " +"Aborted"+ ")";
				percent_str[2] = "";
			}

		} else {
			/* Running */
			if( is_spare ) {
				hdu_no = dr_reconst.getHDUNumber();
				unit_no = dr_reconst.getUnitNumber();
				percent_str1 = DiskArrayUtility.getLabelStr("RECONS");
				percent_str2 = " " + "Unit#" + unit_no + " " +"HDU#" + hdu_no + "";
				percent_str[2] = " (" + percent + DiskArrayUtility.getLabelStr("PERSENT") + ")";
			} else {
				// Example: a data drive with code 4 and ratio 40 yields the RECONS label, then "
				// (40", the PERSENT label and ")" in part one. The other two parts are empty.
				percent_str1 = DiskArrayUtility.getLabelStr("RECONS") + " (" + percent + DiskArrayUtility.getLabelStr("PERSENT") + ")";
				percent_str2 = "";
				percent_str[2] = "";
			}
		}

		percent_str[0] = percent_str1;
		percent_str[1] = percent_str2;
		return percent_str;
	}



	/**
		アイコンのベース名(アイコンファイルの相対パス)を取得します。
		@return アイコンのベース名
	**/
	public String getIconBaseName(DFUnit unit){
		String icon="";

		if (isWholeObject()){
			if(unit.isDriveWarning() == true){
				icon="parts/16/DRV-E";
			}else{
				icon="parts/16/DRV-N";
			}
		}else{
			if (-1 == hdu_no){
				if(unit.isDriveWarning(unit_no) == true){
					icon="parts/16/DRV-E";
				}else{
					icon="parts/16/DRV-N";
				}
			}else{
				icon=getIconNameBaseDetail(unit, unit_no, hdu_no);

			}
		}

		return icon;
	}
	
	/* 属性・ステータス(/2)ごとのアイコン名 */
	private String[][] driveNames = {
			{"" , ""  ,"outrgd"  , ""      ,""       , "",""        ,"detach"  ,""},
			{"" , "inrg" ,"outrgd"   , "normal"   , "" , "reconst", "standby", "detach"  ,"detachu"},
			{"" , ""     ,""         , ""         , "substi", "reconst", "standby", "detach"  ,"detachu"}
	};

	private String getIconNameBaseDetail(DFUnit unit, int unit_no, int hdu_no)
	{
		DiskDrive disk_dtl = unit.getDiskDrive(unit_no, hdu_no);
		int attr = disk_dtl.getAttr();
		int stat = disk_dtl.getStatus();

		/* アイコンファイル名の組み立て */
		String fname = "hdd/16/";

		// Any attribute other than 1 or 2 is folded into row 0, which also takes the data_ prefix.
		// Row 1 holds data drives and row 2 spares in driveNames.
		if (attr != 1 && attr != 2){
			attr = 0;
		}
		if (attr == 0 || attr == 1){
			fname += "data_";
		}else if (attr == 2) {
			fname += "spare_";
		}

		// Two adjacent status codes share a column, so statuses 0 to 17 fit the nine columns and a
		// larger status would index past the row. Example: attribute 2 with status 9 gives column
		// 4, "substi", and hdd/16/spare_substi. Attribute 1 with status 6 gives column 3 and
		// hdd/16/data_normal.
		String tail = driveNames[attr][stat/2];
		String icon="";
		// An empty table cell yields an empty icon name rather than the bare prefix.
		if (tail.equals("")){
			icon="";
		}else{
			icon=fname + tail;
		}

		return icon;
	}


	/**
		重ねアイコンの名前を取得します。
		@param unit DFUnit
	**/
	public String[] getOverIconNames(DFUnit unit)
	{
		// There is one overlay slot, set to "" first so callers get an empty name instead of null
		// when no mark applies.
		String icons[] = new String[1];
		for(int i=0; i<icons.length; i++){
			icons[i] = "";
		}
		
		if (!isWholeObject() && -1 != unit_no && -1 != hdu_no){
			DiskDriveInformation dkinfo = unit.getDiskDriveInfo(unit_no,hdu_no);
			// Only SATA drives get a mark: the BD mark when isBDDrive is true, otherwise the AT
			// mark.
			if ( dkinfo.isSATADrive() ){
				if ( dkinfo.isBDDrive()){
					icons[0] = "hdd/16/DriveMark-BD.jpg";
				}else{
					icons[0] = "hdd/16/DriveMark-AT.jpg";
				}
			}
		}
		return icons;
	}
	
	
	
	/**
		Unit番号を文字列で取得します。
		@return Unit番号。
	**/
	public String getUnitNoString(){
		return StringTools.toNumberString(this.unit_no, 2);
	}


	/**
		HDU番号を文字列で取得します。
		@return HDU番号。=-1は無効値
	**/
	public String getHDUNoString(){
		return StringTools.toNumberString(this.hdu_no, 2);
	}


	/**
		ベンダIDを取得します。
		@param unit DFUnit。
		@return ベンダID。
	**/
	public String getVendorID(DFUnit unit){
		String ret="";
		if (-1 != unit_no && -1 != hdu_no){
			DiskDriveInformation dkinfo = unit.getDiskDriveInfo(unit_no,hdu_no);
			// This DiskDrive flag gates the vendor details. When it is false, this getter and its
			// siblings return the empty string even for a drive that exists.
			boolean show_flag = unit.getDiskDrive(unit_no,hdu_no).isShowVendorInfo();
			if ( show_flag ){
				ret=dkinfo.getVendor();
			}
		}
		
		return ret;
	}


	/**
		プロダクトIDを取得します。
		@param unit DFUnit。
		@return プロダクトID。
	**/
	public String getProductID(DFUnit unit){
		String ret="";
		if (-1 != unit_no && -1 != hdu_no){
			DiskDriveInformation dkinfo = unit.getDiskDriveInfo(unit_no,hdu_no);
			boolean show_flag = unit.getDiskDrive(unit_no,hdu_no).isShowVendorInfo();
			if ( show_flag ){
				ret=dkinfo.getProduct();
			}
		}
		
		return ret;
	}


	/**
		バージョンを取得します。
		@param unit DFUnit。
		@return バージョン。
	**/
	public String getRevision(DFUnit unit){
		String ret="";
		if (-1 != unit_no && -1 != hdu_no){
			DiskDriveInformation dkinfo = unit.getDiskDriveInfo(unit_no,hdu_no);
			boolean show_flag = unit.getDiskDrive(unit_no,hdu_no).isShowVendorInfo();
			if ( show_flag ){
				ret=dkinfo.getRevision();
			}
		}
		
		return ret;
	}


	/**
		シリアルNOを取得します。
		@param unit DFUnit。
		@return シリアルNO。
	**/
	public String getSerial(DFUnit unit){
		String ret="";
		if (-1 != unit_no && -1 != hdu_no){
			DiskDriveInformation dkinfo = unit.getDiskDriveInfo(unit_no,hdu_no);
			boolean show_flag = unit.getDiskDrive(unit_no,hdu_no).isShowVendorInfo();
			if ( show_flag ){
				ret=dkinfo.getSerial();
			}
		}
		
		return ret;
	}


	/**
		タイプを文字列で取得します。
		@param unit DFUnit。
		@return タイプ。
	**/
	public String getTypeString(DFUnit unit){
		String ret="";
		if (-1 != unit_no && -1 != hdu_no){
			// Unlike the vendor getters, this reads only the DiskDrive attribute and ignores the
			// show flag. Attributes without a case give "".
			DiskDrive disk_drive=unit.getDiskDrive( unit_no, hdu_no );
			int attr = disk_drive.getAttr();

			/* --------  ドライブの属性の取得 --------*/
			switch ( attr )
			{
				case	DiskDrive.UNDEF_DISK_ATTR:       /* 未定義    */
						ret = DiskArrayUtility.getLabelStr("UNDEFINE");
						break;
				case	DiskDrive.DATA_DISK_ATTR:       /* ディスク   */
						ret= DiskArrayUtility.getLabelStr("DATA");
						break;
				case	DiskDrive.SPARE_DISK_ATTR:       /* スペアディスク */
						ret= DiskArrayUtility.getLabelStr("SPARE_STATE");
						break;
			}
		}
		
		return ret;
	}


	/**
		容量を文字列で取得します。
		@param unit DFUnit。
		@return 容量。
	**/
	public String getCapacityString(DFUnit unit){
		String ret="";
		if (-1 != unit_no && -1 != hdu_no){
			DiskDriveInformation dkinfo = unit.getDiskDriveInfo(unit_no,hdu_no);
			boolean show_flag = unit.getDiskDrive(unit_no,hdu_no).isShowVendorInfo();
			if ( show_flag ){
				int temp = dkinfo.getLastLBA();
				// A last-LBA value of -1 shows "-----". Any other value is printed as the number
				// followed by "GB".
				if ( temp != -1 ){
					ret = temp + ("GB");
				}else{
					ret = ("-----");
				}
			}
		}
		
		return ret;
	}

	/**
		ドライブ種別文字列を取得します。
		@param unit DFUnit。
		@return ドライブ種別文字列。
	**/
	public String getUnitTypeString(DFUnit unit){
		String ret="";
		if (-1 != unit_no && -1 != hdu_no){
			DiskDriveInformation dkinfo = unit.getDiskDriveInfo( unit_no, hdu_no );
			boolean show_flag = unit.getDiskDrive( unit_no, hdu_no ).isShowVendorInfo();
			if ( show_flag ){
				switch ( dkinfo.getUnitType() ){
				case 1:		// FC
					ret = DiskArrayUtility.getLabelStr("COMPONENT_DRIVE_FC");
					break;
				case 2:		// SATA
					// For SATA the sub code picks BD (1) or AT (0). Any other sub code, or a unit
					// type other than 1 or 2, shows "----".
					switch( dkinfo.getUnit_type_sub_code() )
					{
					case 1:
						ret = DiskArrayUtility.getLabelStr("COMPONENT_DRIVE_BD");
						break;
					case 0:
						ret = DiskArrayUtility.getLabelStr("COMPONENT_DRIVE_AT");
						break;
					default:
						ret = "----";
						break;
					}
					break;
				default:
					ret = "----";
				}
			}
		}
		
		return ret;
	}

	/**
	 * ポップアップメニューを取得します。
	 * @param owner 表示元フレーム
	 * @param unit DFUnit
	 * @param conman_mode ConmanMode
	 * @return popup
	 */
	public JPopupMenu getPopupMenu(UnitDetailFrameBase owner , DFUnit unit , ConmanMode conman_mode){

		CAction action[] ={
						new DriveConfigurationAction(owner,unit){
							public String getMenuKey(){
								return "MENU_POPUP_DRIVECONFIG";
							}
						}

		};

		DFPopupMenu menu = new DFPopupMenu();
		for ( int cnt = 0; cnt < action.length; cnt++ ){
			// Each action is given the owner frame's listener and a false tab-panel check before
			// it is added, a step the data pool menu does not take.
			action[cnt].setCheckTabPanel(false, owner.getArrayViewerListener());
			menu.addAction(action[cnt],conman_mode);
		}

		return menu;
	}

	

}
