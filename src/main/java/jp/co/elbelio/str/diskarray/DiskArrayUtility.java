/*
 * Wraps a pluggable DiskArrayUtilityInterface backend. Most instance methods take a DFUnit, pass
 * only its name (sometimes with its micro revision) to the matching backend call, and return the
 * backend's result or let its DiskArrayException through. A backend must be installed through one
 * of the setInterface overloads before any delegating method runs; only a few methods catch
 * failures or check for a missing backend. Static helpers read localized strings from resource
 * bundles and write to a logger that is registered once. Other helpers convert block counts to and
 * from megabytes or gigabytes, split and join 64-bit block counts as two 32-bit halves, format
 * port and host-group names, and parse LU lists such as "0,2-4" into flag arrays.
 */
package jp.co.elbelio.str.diskarray;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <b>DiskArray Utility Interface Proxy Implementation Class</b>
 */
public class DiskArrayUtility
{
	/**
	 * Resource file names passed to getFileFirstLine; splash_file and help_file feed the splash
	 * and help lookups below.
	 */
	static final String title_file     = "PRODUCT.TXT";
	static final String copyright_file = "COPYRIGH.TXT";
	static final String version_file   = "VERSION.TXT";
	static final String splash_file    = "SPLASH.TXT";
	static final String help_file      = "HELP.TXT";

	/**
	 * Prefix for the ResourceBundle base names used by the getLabelStr, getConfirmStr and
	 * getApiMessage lookups.
	 */
	static final String packageName="jp.co.elbelio.str.diskarray.";
	static final String packageDir="jp/co/elbelio/str/diskarray/";

	/**
	 * Bytes per block, used by mByteToBlock and gByteToBlock to turn byte totals into block
	 * counts.
	 */
	static final int UNIT_BLOCK_BYTE=512;

	static final int UNIT_BYTE_NEXT = 1024;

	/**
	 * Set of characters, a double quote, asterisk, comma, slash, colon, semicolon, angle brackets,
	 * question mark, backslash, backtick and pipe, exposed for callers checking host-group or WWN
	 * names.
	 */
	public static final	String HG_WWN_NOSUPPORT_CHARS = "\"*,/:;<>?\\`|";

	//コンフィグインポート機能拡張用指定条件値(Configモジュール-シェアドメモリ間のデータ送受信情報)
	// AND条件で指定される.
	public static final int CONFIG_IMPORT_EX_SECTION_PORT_OPTION	= 0x00800000;	// ポートとオプション
	/**
	 * Each section flag occupies a distinct bit, so several can be combined in one int without
	 * overlap.
	 */
	public static final int CONFIG_IMPORT_EX_SECTION_HGOPT			= 0x00400000;	// HGとオプション
	public static final int CONFIG_IMPORT_EX_SECTION_MAPPING		= 0x00008000;	// マッピング情報
	public static final int CONFIG_IMPORT_EX_SECTION_WWN			= 0x00000080;	// WWN
	public final static int DOWNLOAD_MODE_WAIT		= 0x00000001;
	/**
	 * FORMAT_CTL_0 and FORMAT_CTL_1 name single values, while FORMAT_CTL_ANY uses -1 so it cannot
	 * collide with either of them.
	 */
	public final static int FORMAT_CTL_0	=	0;
	public final static int FORMAT_CTL_1	=	1;
	public final static int FORMAT_CTL_ANY	= -1;

	/**
	 * Application logger shared by every instance, since it is static; it stays null until
	 * setConmanLoggerInterface is given a non-null value.
	 */
	static private ConmanLoggerInterface logIF = null;

	/**
	 * Registers the logger only while none is set, so the first non-null registration wins and
	 * later calls are ignored. A null argument leaves the field null, and a later call can still
	 * register one. Synchronizing on the class keeps two first registrations from racing each
	 * other.
	 */
	synchronized static public void setConmanLoggerInterface( ConmanLoggerInterface logIF ){
		if( null == DiskArrayUtility.logIF ){
			DiskArrayUtility.logIF = logIF;
		}
	}

	/**
	 * Looks the key up in the LabelResource bundle for the default locale and returns "" when the
	 * key is absent. ResourceBundle.getBundle sits outside the try, so a missing bundle still
	 * throws MissingResourceException to the caller.
	 */
	static public String getLabelStr(String key){
		ResourceBundle res=ResourceBundle.getBundle(packageName + "LabelResource");
		String buf="";

		try{
			buf=res.getString(key);
		}
		catch(MissingResourceException e){
			buf="";
		}

		return buf;
	}

	/**
	 * Same lookup pattern as getLabelStr but against the ConfirmResource bundle: an absent key
	 * gives "", and a missing bundle still throws.
	 */
	static public String getConfirmStr(String key){
		ResourceBundle confres=ResourceBundle.getBundle(packageName + "ConfirmResource");
		String buf="";

		try{
			buf=confres.getString(key);
		}
		catch(MissingResourceException e){
			buf="";
		}
		return buf;
	}

	/**
	 * Same lookup pattern against the ApiMessageResource bundle; an absent key gives "".
	 */
	static public String getApiMessage(String key){
		ResourceBundle res=ResourceBundle.getBundle(packageName + "ApiMessageResource");
		String buf="";

		try{
			buf=res.getString(key);
		}
		catch(MissingResourceException e){
			buf="";
		}
		return buf;

	}

	/**
	 * Uses the default limit of 40 characters; the splash, help and version-title lookups go
	 * through this overload.
	 */
	private String getFileFirstLine(String resID, String defaultStr){
		return getFileFirstLine(resID, 40, defaultStr);
	}

	/**
	 * Reads text through DF_ModifyInfo and keeps only what precedes the first newline. The limit
	 * is raised by one so the backend can return one extra character; a newline just past the
	 * limit can then still be seen and cut. Any exception, including one from a backend that was
	 * never set, yields defaultStr instead. Example: maxLen 40 requests 41 characters, and
	 * "ABC\nDEF" becomes "ABC".
	 */
	private String getFileFirstLine(String resID, int maxLen, String defaultStr){
		String str = "";
		maxLen += 1; // for NL check

		try{
			str = DF_ModifyInfo(resID,maxLen);
		}catch(Exception e){
			return defaultStr;
		}

		int end=str.indexOf("\n");
		if (end>=0){
			str=str.substring(0, end);
		}

		return str;
	}

	/**
	 * Asks for the "title" entry, cut to 40 characters, and falls back to the caller's default on
	 * failure.
	 */
	public String getTitleString(String defaultStr){
		return getFileFirstLine("title", 40, defaultStr);
	}

	/**
	 * Falls back to the MAN_TITLE label when the "product" entry cannot be read.
	 */
	public String getVersionTitleString(){
		return getFileFirstLine("product",getLabelStr("MAN_TITLE"));
	}

	/**
	 * Builds the label VER_INFO1, a space, then "B." only for beta builds, and hands that prefix
	 * to the String overload to append the fixed version number.
	 */
	static public String getVersionString(boolean beta){
		String verstr = "";
		verstr = getLabelStr("VER_INFO1")+" ";
		if (beta) {
			verstr += "B.";
		}
		return getVersionString(verstr);
	}

	/**
	 * Appends the fixed version literal to whatever prefix the caller supplies; the backend is
	 * never consulted.
	 */
	static public String getVersionString(String head){
		String verstr = head;
		verstr += "10.85";
		return verstr;
	}

	/**
	 * Reads the first line of VERSION.TXT, limited to 20 characters, with the caller's default on
	 * failure.
	 */
	private String getVersionString2(String defaultStr){
		return getFileFirstLine(version_file, 20, defaultStr);
	}

	public String getCopyright(){
		return getFileFirstLine("copyright", 40, "Copyright (C) 2000, 2006, Hitachi, Ltd.");
	}

	/**
	 * <b>Registration of Disk Array Utility Interface to be accessed</b>
	 */
	private DiskArrayUtilityInterface utilityInterface;

	/**
	 * Installs the local backend only if none is set yet, so an interface set earlier is kept.
	 */
	public void setInterface(){

		if (utilityInterface == null){
			utilityInterface = new DiskArrayUtilityInterfaceLocal();
		}

	}

	/**
	 * Unlike the no-argument overload, this always replaces the current backend; null installs a
	 * fresh local backend rather than leaving the field null.
	 */
	public void setInterface(DiskArrayUtilityInterface utilityInterface){
		if (utilityInterface == null){
			this.utilityInterface = new DiskArrayUtilityInterfaceLocal();
		}
		else{
			this.utilityInterface = utilityInterface;
		}
	}

	/**
	 * Makes two backend calls in order: it first reads the unit count, then asks for a table sized
	 * to that count.
	 */
	public DFUnitParam[] DF_GetUnitParamTable() throws DiskArrayException{
		int count=utilityInterface.DF_GetUnitCount();
		return utilityInterface.DF_GetUnitParamTable(count);

	}

	public void DF_UnitAdd(DFUnitParam unitParam) throws DiskArrayException{

		utilityInterface.DF_UnitAdd(unitParam);

	}

	public void DF_UnitDelete(String uname) throws DiskArrayException{
		utilityInterface.DF_UnitDelete(uname);
	}

	public void DF_UnitChange(String uname, DFUnitParam chUnitParam) throws DiskArrayException{

		utilityInterface.DF_UnitChange(uname,chUnitParam);
	}

	/**
	 * Passes the unit's name and the caller's lock flag through unchanged.
	 */
	public UnitCondition DF_GetUnitCondition(DFUnit dfunit,int releaseLockFlag) throws DiskArrayException{
		return utilityInterface.DF_GetUnitCondition(dfunit.getName(),releaseLockFlag);
	}

	public DiskDrive[] DF_GetDiskDrive(DFUnit dfunit) throws DiskArrayException{
		return utilityInterface.DF_GetDriveStatus(dfunit.getName());
	}

	public DiskDriveInformation DF_GetDiskDriveInformation(DFUnit dfunit,int driveDkc,int driveDkcLocation) throws DiskArrayException
	{
		return utilityInterface.DF_GetDriveInformation(dfunit.getName(),driveDkc,driveDkcLocation);
	}

	/**
	 * Replaces a null backend result with an empty array, so callers can iterate without a null
	 * check.
	 */
	public RaidGroup[] DF_GetRaidGroups(DFUnit dfunit) throws DiskArrayException
   {
		RaidGroup[] resRg = null;
		resRg = utilityInterface.DF_GetRaidGroups(dfunit.getName());
		if(resRg==null){
			resRg = new RaidGroup[0];
		}

		return resRg;
	}

	public void DF_RaidGroupAdd(DFUnit dfunit,RaidGroup raidGroup) throws DiskArrayException
	{
		utilityInterface.DF_RaidGroupAdd(dfunit.getName(),raidGroup);
	}

	/**
	 * <b>Expands a RAID group</b>
	 * @param dfunit The target unit which is expressed by the DFUnit class
	 * @param raidGroup The information which is expressed by the RaidGroup class
	 */
	public void DF_RaidGroupExpand(DFUnit dfunit, RaidGroup raidGroup) throws DiskArrayException
	{
		utilityInterface.DF_RaidGroupExpand(dfunit.getName(),raidGroup);
	}

	public void DF_RaidGroupDelete(DFUnit dfunit,int rg) throws DiskArrayException
   {
      utilityInterface.DF_RaidGroupDelete(dfunit.getName(),rg);
   }

	public void DF_RaidGroupAllDelete(DFUnit dfunit) throws DiskArrayException
   {
      utilityInterface.DF_RaidGroupAllDelete(dfunit.getName());
	}

	/**
	 * <b>Acquiring LU list in the unit</b>
		 * @param dfunit The object which is expressed by the DFUnit class
	 */
	public LogicalUnit[] DF_GetLogicalUnit(DFUnit dfunit) throws DiskArrayException{
		return utilityInterface.DF_GetLogicalUnit(dfunit.getName());
	}

	/**
	 * <b>Add LU</b>
		 * @param lu LU information
	 */
	public void DF_LogicalUnitAdd(DFUnit dfunit, LogicalUnit lu) throws DiskArrayException{
		utilityInterface.DF_LogicalUnitAdd(dfunit.getName(), lu);
	}

	/**
	 * <b>Delete LU</b>
	 */
	public void DF_LogicalUnitDelete(DFUnit dfunit) throws DiskArrayException{
		utilityInterface.DF_LogicalUnitDelete(dfunit.getName());
	}

	public void DF_LogicalUnitDeleteAll(DFUnit dfunit) throws DiskArrayException{
		utilityInterface.DF_LogicalUnitDeleteAll(dfunit.getName());
	}

	/**
	 * The unit's name and both int flags are passed through unchanged; their values are not
	 * checked here.
	 */
	public void DF_LogicalUnitExpand(DFUnit dfunit, int isOpen, int immFlag) throws DiskArrayException{
		utilityInterface.DF_LogicalUnitExpand(dfunit.getName(),isOpen,immFlag);
	}

	public void DF_LogicalUnitChangeStaging(DFUnit dfunit,int luclass,int stagingVolSize) throws DiskArrayException{
		utilityInterface.DF_LogicalUnitChangeStaging(dfunit.getName(),luclass,stagingVolSize);
	}

	public void DF_LogicalUnitChangeCtl(DFUnit dfunit,int luclass) throws DiskArrayException{
		utilityInterface.DF_LogicalUnitChangeCtl(dfunit.getName(),luclass);
	}

	/**
	 * Fixed flag 0 selects the normal format in the shared DF_LogicalUnitFormat backend call.
	 */
	public void DF_LogicalUnitFormatNormal(DFUnit dfunit,int luclass) throws DiskArrayException{
		utilityInterface.DF_LogicalUnitFormat(dfunit.getName(),luclass,0);
	}

	/**
	 * Fixed flag 1 selects the immediate format in the same backend call used by
	 * DF_LogicalUnitFormatNormal.
	 */
	public void DF_LogicalUnitFormatImmediate(DFUnit dfunit,int luclass) throws DiskArrayException{
		utilityInterface.DF_LogicalUnitFormat(dfunit.getName(),luclass,1);
	}

	/**
	 * General form of the two wrappers above; the caller supplies the immediate flag directly.
	 */
	public void DF_LogicalUnitFormat(DFUnit dfunit,int luclass,int imFlg) throws DiskArrayException{
		utilityInterface.DF_LogicalUnitFormat(dfunit.getName(),luclass,imFlg);
	}

	public int DF_LogicalUnitFormatStatus(DFUnit dfunit,int luclass) throws DiskArrayException{
		return utilityInterface.DF_LogicalUnitFormatStatus(dfunit.getName(),luclass);
	}

	public LuFormatStatusList DF_LogicalUnitFormatStatusList(DFUnit dfunit) throws DiskArrayException{
		return utilityInterface.DF_LogicalUnitFormatStatusList(dfunit.getName());
	}

	public TurboLu DF_GetTurboLU(DFUnit dfunit)  throws DiskArrayException{
		return utilityInterface.DF_GetTurboLU(dfunit.getName());
	}

	public void DF_SetTurboLU(DFUnit dfunit,TurboLu turbolu)  throws DiskArrayException{
		utilityInterface.DF_SetTurboLU(dfunit.getName(),turbolu);
	}

	public void DF_RgLuFileOutput(DFUnit dfunit, String fname) throws DiskArrayException{
		utilityInterface.DF_RgLuFileOutput(dfunit.getName(),fname);
	}

	public int DF_AlertCheck(DFUnit dfunit, int alertGetFlag) throws DiskArrayException{
		return utilityInterface.DF_AlertCheck(dfunit.getName(), alertGetFlag);
	}

	public LANInformation DF_GetLANInformation(DFUnit dfunit,int lan_index) throws DiskArrayException{
		return  utilityInterface.DF_GetLANInformation(dfunit.getName(), lan_index);
	}

	/**
	 * The boolean is converted to 1 for true and 0 for false, because the backend takes an int
	 * flag.
	 */
	public void DF_SetLANInformation(DFUnit dfunit,int lan_index,LANInformation lanInfo,boolean isUptect) throws DiskArrayException{
		int isUptect2=0;
		if(isUptect) isUptect2=1;
		utilityInterface.DF_SetLANInformation(dfunit.getName(), lan_index, lanInfo,isUptect2);
	}

	public SyncControl DF_GetSyncControl(DFUnit dfunit,int ctC) throws DiskArrayException{
		return  utilityInterface.DF_GetSyncControl(dfunit.getName(), ctC);
	}

	/**
	 * Converts isUptect to the int 0 or 1 before delegating, as DF_SetLANInformation does.
	 */
	public void DF_SetSyncControl(DFUnit dfunit,int ctC,SyncControl syncCont,boolean isUptect) throws DiskArrayException{
		int isUptect2=0;
		if(isUptect) isUptect2=1;
		utilityInterface.DF_SetSyncControl(dfunit.getName(),ctC,syncCont,isUptect2);
	}

	public TargetId[] DF_GetTargetId(DFUnit dfunit,int plNo) throws DiskArrayException{
		return  utilityInterface.DF_GetTargetId(dfunit.getName(),plNo);
	}

	public TargetId[] DF_TargetIdImport(DFUnit dfunit, String fname) throws DiskArrayException{
		return utilityInterface.DF_TargetIdImport(dfunit.getName(),fname);
	}

	/**
	 * Converts isUptect to the int 0 or 1 before delegating, as the other setters with an isUptect
	 * flag do.
	 */
	public void DF_SetTargetId(DFUnit dfunit,int ctC,TargetId targetId,boolean isUptect) throws DiskArrayException{
		int isUptect2=0;
		if(isUptect) isUptect2=1;
		utilityInterface.DF_SetTargetId(dfunit.getName(),ctC,targetId,isUptect2);
	}

	public DiskDriveRestoration DF_GetDiskDriveRestoration(DFUnit dfunit) throws DiskArrayException{
		return  utilityInterface.DF_GetDiskDriveRestoration(dfunit.getName());
	}

	public void DF_SetDiskDriveRestoration(DFUnit dfunit,DiskDriveRestoration diskDriveRestoration) throws DiskArrayException{
		utilityInterface.DF_SetDiskDriveRestoration(dfunit.getName(), diskDriveRestoration);
	}

	public PrefetchInformation DF_GetPrefetchInformation(DFUnit dfunit) throws DiskArrayException{
		return  utilityInterface.DF_GetPrefetchInformation(dfunit.getName());
	}

	public void DF_SetPrefetchInformation(DFUnit dfunit,PrefetchInformation prefetchInformation) throws DiskArrayException{
		utilityInterface.DF_SetPrefetchInformation(dfunit.getName(),prefetchInformation);
	}

	public OnlineVerify DF_GetOnlineVerify(DFUnit dfunit) throws DiskArrayException{
		return  utilityInterface.DF_GetOnlineVerify(dfunit.getName());
	}

	public void DF_SetOnlineVerify(DFUnit dfunit,OnlineVerify onlineverify) throws DiskArrayException{
		utilityInterface.DF_SetOnlineVerify(dfunit.getName(),onlineverify);
	}

	public Threshold DF_GetThreshold(DFUnit dfunit) throws DiskArrayException{
		return  utilityInterface.DF_GetThreshold(dfunit.getName());
	}

	public void DF_SetThreshold(DFUnit dfunit, Threshold threshold) throws DiskArrayException{
		utilityInterface.DF_SetThreshold(dfunit.getName(),threshold);
	}

	public FibreInformation[] DF_GetFibreInformation(DFUnit dfunit) throws DiskArrayException{
		return  utilityInterface.DF_GetFibreInformation(dfunit.getName());
	}

	public void DF_SetFibreInformation(DFUnit dfunit,FibreInformation utilityInfo,FibreInformation FibreInfo) throws DiskArrayException
   {
		utilityInterface.DF_SetFibreInformation(dfunit.getName(),utilityInfo, FibreInfo);
   }

	public FibreInformationPermission[] DF_FibreInfoPermissionImport(DFUnit dfunit, String fname,int deviceId,int seq)
		throws DiskArrayException{
		return utilityInterface.DF_FibreInfoPermissionImport(dfunit.getName(), fname, deviceId, seq);
	}

	/**
	 * Sends the unit's micro revision with the request. Before returning, it attaches the DFUnit
	 * to the returned parameters so later calls on them can reach the unit.
	 */
	public WizardParam DF_GetWizardParam(DFUnit dfunit, int cmd) throws DiskArrayException
   {
      WizardParam  res = utilityInterface.DF_GetWizardParam(dfunit.getName(),dfunit.getMicroRevision(), cmd);
	  res.setUnit(dfunit);
	  return res;
   }

	/**
	 * The micro revision is taken from the unit itself, so callers pass only the unit, the
	 * parameters and the command.
	 */
	public void DF_SetWizardParam(DFUnit dfunit, WizardParam param, int cmd) throws DiskArrayException
   {
      utilityInterface.DF_SetWizardParam(dfunit.getName(),param, dfunit.getMicroRevision(), cmd);
   }

	public void DF_TestWizardParam(DFUnit dfunit, WizardParam param,int cmd) throws DiskArrayException{
		utilityInterface.DF_TestWizardParam(dfunit.getName(), param, dfunit.getMicroRevision(), cmd);
	}

	/**
	 * The micro revision is read from the unit, matching the other wizard calls.
	 */
	public WZTargetId[] DF_WZTargetIdImport(DFUnit unit,String fname, int cmd)
		throws DiskArrayException
   {
		WZTargetId[] res = utilityInterface.DF_WZTargetIdImport(unit.getName(),
			fname, unit.getMicroRevision(), cmd);
		return res;
   }

	public DFTime DF_GetUnitTime(DFUnit dfunit) throws DiskArrayException
	{
		return utilityInterface.DF_GetUnitTime(dfunit.getName());

	}

	public void DF_SetUnitTime(DFUnit dfunit,DFTime time) throws DiskArrayException{
		utilityInterface.DF_SetUnitTime(dfunit.getName(),time);
	}

	public void DF_SetUnitTimeNow(DFUnit dfunit) throws DiskArrayException{
		utilityInterface.DF_SetUnitTimeNow(dfunit.getName());
	}

	public StatisticalInformation DF_GetStatisticalInformation(DFUnit dfunit,int typeId)  throws DiskArrayException {
		return  utilityInterface.DF_GetStatisticalInformation(dfunit.getName(), typeId);
	}

	public StatisticalCommand[] DF_GetPerformance(DFUnit dfunit) throws DiskArrayException{
		return  utilityInterface.DF_GetPerformance(dfunit.getName());
	}

	/**
	 * The previous and current statistics for both A and B are passed unchanged to the backend,
	 * which writes the file.
	 */
	public void DF_PerformanceOutput(DFUnit dfunit, String fname,StatisticalCommand prevA,StatisticalCommand prevB,StatisticalCommand curA,StatisticalCommand curB) throws DiskArrayException{
		utilityInterface.DF_PerformanceOutput(dfunit.getName(),fname, prevA, prevB, curA, curB);
	}

	public void DF_PerformanceOutputLU(DFUnit dfunit, String fname,StatisticalCommand prevA,StatisticalCommand prevB,StatisticalCommand curA,StatisticalCommand curB,int kind,byte[] data,int lulen) throws DiskArrayException
 	{
		utilityInterface.DF_PerformanceOutputLU(dfunit.getName(),fname, prevA, prevB, curA, curB,kind,data,lulen);
 	}

	/**
	* <b>DF_CreateTraceFile</b>
	*/
	public void DF_CreateTraceFile(DFUnit dfunit,int formKind,int formPg,int formClass,String fileName) throws DiskArrayException{
		utilityInterface.DF_CreateTraceFile(dfunit.getName(),formKind,formPg,formClass,fileName);
	}

	public String DF_GetTraceText(DFUnit dfunit,int formKind,int formPg,int formClass) throws DiskArrayException{
		return utilityInterface.DF_GetTraceText(dfunit.getName(),formKind,formPg,formClass);
	}

	public int DF_PasswdCheck(String passwd) throws DiskArrayException{
		return utilityInterface.DF_PasswdCheck(passwd);
	}

	public void DF_PasswdChange(String passwd) throws DiskArrayException{
		utilityInterface.DF_PasswdChange(passwd);
	}

	public EmailInfo DF_GetEmailInfo() throws DiskArrayException {
		return utilityInterface.DF_GetEmailInfo();
	}
	public void DF_SetEmailInfo(EmailInfo emailInfo) throws DiskArrayException {
		utilityInterface.DF_SetEmailInfo(emailInfo);
	}

	public void DF_SendEmail(DFUnit dfunit,String ekind,String eaddress) throws DiskArrayException{
		utilityInterface.DF_SendEmail(dfunit.getName(),ekind,eaddress);
	}

	/**
	 * Unlike most delegating methods, this one checks for a missing backend first and then drops
	 * the log line silently.
	 */
	public void DF_AppLogPut(String logStr) throws DiskArrayException{
		if( null != utilityInterface ){
			utilityInterface.DF_AppLogPut(logStr);
		}
	}

	/**
	 * Does nothing until a logger has been registered. Any exception thrown by the logger is
	 * swallowed, so logging can never interrupt the caller.
	 */
	static public void putAppLog( String logStr ){
		if( null == logIF ){
			return;
		}

		try{
			logIF.putAppLog(logStr);
		}catch(Exception e){
			//無視
		}
	}

	public void DF_SetSnmpConfig(DFUnit dfunit,String ekind,String eaddress) throws DiskArrayException {
		utilityInterface.DF_SetSnmpConfig(dfunit.getName(),ekind,eaddress);
	}


	public void DF_SnmpConfigOutput(DFUnit dfunit,String ekind,String fname) throws DiskArrayException {
		utilityInterface.DF_SnmpConfigOutput(dfunit.getName(),ekind,fname);
	}

	public int DF_GetPinInfoGetTime(DFUnit dfunit, int type) throws DiskArrayException {
		return utilityInterface.DF_GetPinInfoGetTime(dfunit.getName(), type);
	}

	public int DF_GetPinInfo(DFUnit dfunit, int type) throws DiskArrayException {
		return utilityInterface.DF_GetPinInfo(dfunit.getName(), type);
	}

	/******************************************************************************************************
	* マイクロプログラム・ファイル連結サービス
	*******************************************************************************************************/
	public int DF_MicroFileConcat(DFUnit dfunit,String fname, int modFlg) throws DiskArrayException {
		return utilityInterface.DF_MicroFileConcat(dfunit.getName(),fname,modFlg);
	}

	public void DF_MicroFileConcat2(DFUnit dfunit,String fname) throws DiskArrayException{
		utilityInterface.DF_MicroFileConcat2(dfunit.getName(),fname);
	}

	public void DF_CancelMicroFileConcat() throws DiskArrayException{
		utilityInterface.DF_CancelMicroFileConcat();
	}

	/***********************************************************************
	* DF_GetMicroDownloadCount
	***********************************************************************/
	public int DF_GetMicroDownloadCount(DFUnit dfunit) throws DiskArrayException {
		return utilityInterface.DF_GetMicroDownloadCount(dfunit.getName());
	}

	/***********************************************************************
	* DF_MicroDownload
	***********************************************************************/
	public void DF_MicroDownload(DFUnit dfunit, int label, int preciseFlg, int interleaveSize) throws DiskArrayException {
		utilityInterface.DF_MicroDownload(dfunit.getName(),label,preciseFlg,interleaveSize);
	}

	/***********************************************************************
	* DF_MicroReplace
	***********************************************************************/
	public void DF_MicroReplace(DFUnit dfunit, int cancelFlg) throws DiskArrayException {
		utilityInterface.DF_MicroReplace(dfunit.getName(),cancelFlg);
	}

	/***********************************************************************
	* DF_GetNewMicroRevision
	***********************************************************************/
	public String DF_GetNewMicroRevision() throws DiskArrayException {
		return utilityInterface.DF_GetNewMicroRevision();
	}

	/**
	 * A null unit is allowed here: an empty unit name is sent instead of dereferencing the unit.
	 */
	public void DF_SendEmailTest(DFUnit dfunit,EmailInfo info,String ekind,String eaddress) throws DiskArrayException{
		// DFUnit が null の場合は空のユニット名を渡す
		String name = "";

		if( null != dfunit ){
			name = dfunit.getName();
		}
		utilityInterface.DF_SendEmailTest(name, info, ekind,eaddress);
	}

	public void DF_SetExProgramInfo(ExProgramInfo exProgramInfo)
		throws DiskArrayException
	{
		utilityInterface.DF_SetExProgramInfo(exProgramInfo);
	}

	public ExProgramInfo DF_GetExProgramInfo() throws DiskArrayException
	{
		return utilityInterface.DF_GetExProgramInfo();
	}

	public void DF_ExecuteProgram() throws DiskArrayException
	{
		utilityInterface.DF_ExecuteProgram();
	}

	public void DF_ExecuteProgramTest(ExProgramInfo programInfo)
		throws DiskArrayException
	{
		utilityInterface.DF_ExecuteProgramTest(programInfo);
	}

	/********************************************************************** 
	 * <b>uif.DF_GetFileText()ラッパー。</b> 
	 **********************************************************************/
	public String DF_GetFileText(String filename) throws DiskArrayException {
		return utilityInterface.DF_GetFileText(filename);
	}

	/********************************************************************** 
	 * <b>uif.DF_ExistFile()ラッパー。</b> 
	 **********************************************************************/
	public boolean DF_ExistFile(String filename) throws DiskArrayException {
		// Turns the backend's int result into a boolean: any nonzero value means the file exists.
		return (utilityInterface.DF_ExistFile( filename) != 0);
	}

	//<b>Execution of the environment testing function</b>
	public void DF_EnvironmentCheck() throws DiskArrayException {
		utilityInterface.DF_EnvironmentCheck();
	}

	/**
	 * Swallows DiskArrayException, so a failed error-log write never reaches the caller.
	 */
	public void DF_ErrLogPut(String s) {
		try{
			utilityInterface.DF_ErrLogPut(s);
		}catch(DiskArrayException e){
		}
	}
	/**
	 * Although it declares DiskArrayException, any failure from the backend delete is caught and
	 * ignored here.
	 */
	public void DF_ErrLogDelete() throws DiskArrayException {
		try{
			utilityInterface.DF_ErrLogDelete();
		}catch(DiskArrayException e){
		}
	}

	public void DF_JavaVersionCheck(String f) throws DiskArrayException {
		utilityInterface.DF_JavaVersionCheck(f);
	}

	public String[] DF_LoginDFUnit(DFUnit dfu, int op, DFUserInfo info)
		throws DiskArrayException
	{
		return utilityInterface.DF_LoginDFUnit(dfu.getName(),  op, info);
	}

	public String[] DF_GetLoginUser(DFUnit dfu, int op) throws DiskArrayException {
		return utilityInterface.DF_GetLoginUser(dfu.getName(), op);
	}

	public void DF_LogoutDFUnit(DFUnit dfu, int op) throws DiskArrayException {
		utilityInterface.DF_LogoutDFUnit(dfu.getName(),  op);
	}

	public DFUserRegist DF_GetUserInformation(DFUnit dfu, int op) throws DiskArrayException {
		return utilityInterface.DF_GetUserInformation(dfu.getName(),  op);
	}

	public int DF_CheckLogin(DFUnit dfu, int op) throws DiskArrayException {
		return utilityInterface.DF_CheckLogin(dfu.getName(),  op);
	}

	public void DF_RegistUser(DFUnit dfu, int op, DFUserInfo info) throws DiskArrayException {
		utilityInterface.DF_RegistUser(dfu.getName(),  op, info);
	}

	public void DF_ChangeUser(DFUnit dfu,int op, DFUserInfo oldInfo, DFUserInfo newInfo)
		throws DiskArrayException
	{
		utilityInterface.DF_ChangeUser(dfu.getName(),  op, oldInfo, newInfo);
	}

	public void DF_DeleteUser(DFUnit dfu,int op, DFUserInfo oldInfo) throws DiskArrayException {
		utilityInterface.DF_DeleteUser(dfu.getName(),  op, oldInfo);
	}

	public void DF_DeleteAllUser(DFUnit dfu,int op) throws DiskArrayException {
		utilityInterface.DF_DeleteAllUser(dfu.getName(),  op);
	}

	public void DF_ResetLogin(DFUnit dfu,int op) throws DiskArrayException {
		utilityInterface.DF_ResetLogin(dfu.getName(),  op);
	}

	public void DF_UnitReboot(DFUnit dfunit) throws DiskArrayException {
		utilityInterface.DF_UnitReboot(dfunit.getName());
	}

	public void DF_SetSPinformation(DFUnit dfunit, int opt0, int opt1, int opt2) throws DiskArrayException {
		utilityInterface.DF_SetSPinformation(dfunit.getName(),opt0,opt1,opt2);
	}

	public DiskDriveInformation[] DF_GetDiskDriveAllInformation(DFUnit dfunit) throws DiskArrayException	{
		return utilityInterface.DF_GetDriveInformationAll(dfunit.getName());
	}

	public CommandDevice DF_GetCommandDevice(DFUnit dfunit) throws DiskArrayException {
		return utilityInterface.DF_GetCommandDevice(dfunit.getName());
	}

	public void DF_SetCommandDevice(DFUnit dfunit, CommandDevice cmdDev)
		throws DiskArrayException
	{
		utilityInterface.DF_SetCommandDevice(dfunit.getName(), cmdDev);
	}

	/**
	* <b>DF_GetPinInfo2() Wrapper</b>
	*/
	public int[] DF_GetPinInfo2(DFUnit dfunit) throws DiskArrayException {
		return utilityInterface.DF_GetPinInfo2(dfunit.getName());
	}

	public Option[] DF_GetOption(DFUnit dfunit) throws DiskArrayException{
		return utilityInterface.DF_GetOption(dfunit.getName());
	}

	public int DF_SetOptionEnabled(DFUnit dfunit,int optCode,int seq) throws DiskArrayException {
		return utilityInterface.DF_SetOptionEnabled(dfunit.getName(),optCode,seq);
	}

	public int DF_SetOptionOpen(DFUnit dfunit,int optCode,int seq,String key) throws DiskArrayException{
		return utilityInterface.DF_SetOptionOpen(dfunit.getName(),optCode,seq,key);
	}
	//モード指定関数ラップ
	public void DF_SetDriveMode(DFUnit unit, int driveDkc,int driveDkcLocation, int driveDmbenc) throws DiskArrayException{
		utilityInterface.DF_SetDriveMode(unit.getName(), driveDkc, driveDkcLocation, driveDmbenc);
	}

	//コンフィグレーションのエクスポート／インポート
	public void DF_SystemParamExport(DFUnit unit,String fname, int ctl, int kind) throws DiskArrayException{
		utilityInterface.DF_SystemParamExport(unit.getName(), fname, ctl, kind);
	}

	public void DF_SystemParamImport(DFUnit unit,String fname, int ctl) throws DiskArrayException{
		utilityInterface.DF_SystemParamImport(unit.getName(),fname,ctl);
	}

	public void DF_RaidLuExport(DFUnit unit,String fname) throws DiskArrayException{
		utilityInterface.DF_RaidLuExport(unit.getName(),fname);
	}

	public Object[] DF_RaidLuImport(DFUnit unit,String fname) throws DiskArrayException{
		return utilityInterface.DF_RaidLuImport(unit.getName(),fname);
	}

	public DriveReconstructInformation DF_DriveReconstructInformation(DFUnit unit,int type,int driveLoc)
		throws DiskArrayException
	{
		return utilityInterface.DF_DriveReconstructInformation(unit.getName(), type, driveLoc);
	}
	//コンソール指定のある関数のラップ
	public AutoDump DF_GetAutoDump(DFUnit unit,int ctl) throws DiskArrayException {
		return utilityInterface.DF_GetAutoDump(unit.getName(),ctl);
	}

	public void DF_OutputAutoDump(DFUnit unit, int ctl, String filename) throws DiskArrayException {
		utilityInterface.DF_OutputAutoDump(unit.getName(),ctl,filename);
	}

	public int DF_GetAlertInterval() throws DiskArrayException {

		return utilityInterface.DF_GetAlertInterval();
	}
	public void DF_SetAlertInterval(int newVal) throws DiskArrayException {

		utilityInterface.DF_SetAlertInterval(newVal);
	}
	public int DF_FDDTest(DFUnit unit,int fddType) throws DiskArrayException{

		return utilityInterface.DF_FDDTest(unit.getName(),fddType);
	}
	public WarningInfo DF_GetWarningInfo(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetWarningInfo(unit.getName());
	}

	public void DF_SetWarningInfo(DFUnit unit,WarningInfo info)
 		throws DiskArrayException
    	{
		utilityInterface.DF_SetWarningInfo(unit.getName(),info);
	}

	public ArrayAllInformation getArrayAllInformation(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetAllInformation(unit.getName());
	}

	public void DF_UptectCheck() throws DiskArrayException{
		utilityInterface.DF_UptectCheck();
	}

	public String getSplashFileName(){
		return getFileFirstLine(splash_file, "Splash/Splash_Hitachi-J.jpg");
	}

	public String getHelpFileName(){
		return getFileFirstLine(help_file, "Splash/Help-Hitachi.jpg");
	}

	public NowWZParameter getNowWZParam(DFUnit unit, int type) throws DiskArrayException
	{
		return utilityInterface.DF_GetNowWZParam(unit.getName(), type);
	}

	public void setNowWZParam(DFUnit unit, int type, NowWZParameter param) throws DiskArrayException
	{
		utilityInterface.DF_SetNowWZParam(unit.getName(), type, param);
	}

	public void DF_CreateTraceFile2(DFUnit unit, int formClass, String fileName)
		throws DiskArrayException
	{
		utilityInterface.DF_CreateTraceFile2(unit.getName(), formClass, fileName);
	}

	public String DF_GetMailAppendInfo(DFUnit unit, String message)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetMailAppendInfo(unit.getName(),message);
	}

	public void DF_SetMailAppendInfo(DFUnit unit, String mailInfo)throws DiskArrayException {
		utilityInterface.DF_SetMailAppendInfo(unit.getName(), mailInfo);
	}

	public void DF_DelMailAppendInfo(DFUnit unit)throws DiskArrayException {
		utilityInterface.DF_DelMailAppendInfo(unit.getName());
	}

	public void guiInitialize(GUIInitialize param) throws DiskArrayException {
		utilityInterface.DF_GUIInitialize(param);
	}


	public IntegrationLUInfo DF_IntegrationLUInfo(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_IntegrationLUInfo(unit.getName());
	}

	public void DF_SetIntegrationLU(DFUnit unit, IntegrationLUSet is)
		throws DiskArrayException
	{
		utilityInterface.DF_SetIntegrationLU(unit.getName(),is);
	}

	public int DF_GetLastLogicalUnit( DFUnit unit ) throws DiskArrayException {
		return utilityInterface.DF_GetLastLogicalUnit( unit.getName() );
	}

	public PINInformation DF_GetIntegrationPinInfo(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetIntegrationPinInfo(unit.getName());
	}

	public WebTrace DF_GetWebTrace( DFUnit unit )
		throws DiskArrayException
	{
		return utilityInterface.DF_GetWebTrace( unit.getName() );
	}

	public void DF_ModeSense(DFUnit unit, int page, int subPage, int option,String filename)
		throws DiskArrayException
	{
		utilityInterface.DF_ModeSense( unit.getName(), page, subPage, option, filename);
	}

	public void DF_ModeSelect(DFUnit unit, int page, int subPage, int option,String filename)
		throws DiskArrayException
	{
		utilityInterface.DF_ModeSelect( unit.getName(), page, subPage, option, filename);
	}


	/**
	 * On backend failure it returns an empty label array rather than throwing, so getArrayName
	 * always has an array to search.
	 */
	private DFLabel[] DF_GetLabelList() {
		try {
			return utilityInterface.DF_GetLabelList();
		} catch ( DiskArrayException dae){
			return new DFLabel[0];
		}
	}


	public WWNInformation DF_GetWWNInformation(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetWWNInformation( unit.getName() );
	}

	public void DF_SetWWNInformation(DFUnit unit,WWNInformation wwnInfo)
		throws DiskArrayException
	{
		utilityInterface.DF_SetWWNInformation( unit.getName(),
			wwnInfo );
	}

	public HGOption DF_GetHGOptionAll(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetHGOptionAll( unit.getName() );
	}

	public void DF_SetHGOptionAll(DFUnit unit,HGOption hgOpt)
		throws DiskArrayException
	{
		utilityInterface.DF_SetHGOptionAll( unit.getName(), hgOpt);
	}

	public HGOptionInfo DF_GetHGOption(DFUnit unit,
			int pl,int pc, int hg)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetHGOption( unit.getName(),
			pl, pc, hg );
	}

	public void DF_SetHGOption(DFUnit unit,
			int pl,int pc, int hg, HGOptionInfo hgOpt)
		throws DiskArrayException
	{
		utilityInterface.DF_SetHGOption( unit.getName(),
			pl, pc, hg, hgOpt );
	}

	public PortOption DF_GetPortOption(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetPortOption( unit.getName());
	}

	public void DF_SetPortOption(DFUnit unit,PortOption portOpt)
		throws DiskArrayException
	{
		utilityInterface.DF_SetPortOption( unit.getName(), portOpt );
	}

	public LuMapping DF_GetLuMappingListAll(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetLuMappingListAll( unit.getName() );
	}

	public void DF_SetLuMappingListAll( DFUnit unit, LuMapping param )
		throws DiskArrayException
	{
		utilityInterface.DF_SetLuMappingListAll( unit.getName(), param );
	}

	public Object[] DF_GetLuMappingList( DFUnit unit,
			int pl,int pc, int hg )
		throws DiskArrayException
	{
		return utilityInterface.DF_GetLuMappingList( unit.getName(),
			pl, pc, hg );
	}

	public void DF_SetLuMappingList( DFUnit unit,
			int pl,int pc,int hg,
			int luNum,LuMappingHGInfo hgOpt )
		throws DiskArrayException
	{
		utilityInterface.DF_SetLuMappingList( unit.getName(),
			pl, pc, hg,
			luNum, hgOpt );
	}

	public void DF_ChangeMappingMode( DFUnit unit, int pl )
		throws DiskArrayException
	{
		utilityInterface.DF_ChangeMappingMode( unit.getName(), pl );
	}

	/**
	 * Fetches the full label list and leaves the name matching to DFLabel.getLabel; if the list
	 * cannot be read, the lookup runs against an empty array.
	 */
	public String getArrayName(String arrayNiceName){

		DFLabel[] dflabel = DF_GetLabelList();

		return DFLabel.getLabel(dflabel, arrayNiceName);
	}

	public RvrfSrcInfo getRvrfPath(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetRvrfSrcPath(unit.getName());
	}

	public void setRvrfPath(DFUnit unit,RvrfSrcArrayUnit ra)throws DiskArrayException {
		utilityInterface.DF_SetRvrfSrcPath(unit.getName(), ra);
	}

	public void deleteRvrfPath(DFUnit unit) throws DiskArrayException {

		utilityInterface.DF_DelRvrfSrcPath(unit.getName());
	}

	public UnitInformation DF_GetUnitInformation(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetUnitInformation(unit.getName());
	}

	/**
	 * Also serves getFileFirstLine, which passes a resource ID and a character limit as filename
	 * and split.
	 */
	public String DF_ModifyInfo(String filename, int split)
		throws DiskArrayException
	{
		return utilityInterface.DF_ModifyInfo(filename,split);
	}

	public UnitIdentifier DF_GetUnitIdentifier(DFUnit unit) throws DiskArrayException
	{
		return utilityInterface.DF_GetUnitIdentifier(unit.getName());
	}

	public void DF_SetUnitIdentifier(DFUnit unit, UnitIdentifier unitIdentifier) throws DiskArrayException
	{
		utilityInterface.DF_SetUnitIdentifier(unit.getName(), unitIdentifier);
	}


	/**
	 * Splits the 64-bit count into two 32-bit halves, because the backend takes ints. Example:
	 * 0x100000002 becomes high 1 and low 2. Mode 1 is sent, and slot 1 of the reply is returned. A
	 * backend failure yields 0 instead of an exception.
	 */
	public long blockToMByte(long block)
	{
		int blockHigh =
		(int)( 0xffffffffL & ( block >> 32 ) );
		int blockLow  =
		(int)( 0xffffffffL & ( block ) );

		long result = 0;

		try
		{
			int[] param =
			utilityInterface.DF_BlockToByte(1,blockHigh,blockLow);

			// Mbyte
			result = param[1];
		} catch (DiskArrayException ex)
		{
			result = 0;
		}

		return result;
	}

	/**
	 * Same split as blockToMByte but with mode 2; slot 1 of the reply is returned, and 0 is
	 * returned on failure.
	 */
	public long blockToGByte(long block)
	{
		int blockHigh =
		(int)( 0xffffffffL & ( block >> 32 ) );
		int blockLow  =
		(int)( 0xffffffffL & ( block ) );

		long result = 0;

		try
		{
			int[] param =
			utilityInterface.DF_BlockToByte(2,blockHigh,blockLow);

			// Gbyte
			result = param[1];
		} catch (DiskArrayException ex)
		{
			result = 0;
		}

		return result;
	}

	/**
	 * Rounds up to whole blocks. Because a megabyte here is 1048576 bytes, an exact multiple of
	 * 512, the remainder is 0 for non-negative input. Example: 3 gives 3145728 bytes, which is
	 * 6144 blocks. mByte must stay below Long.MAX_VALUE / 1048576 for the byte product to fit in a
	 * long.
	 */
	public static long mByteToBlock(long mByte)
	{
		long result = mByte * 1024 * 1024;
		result /= UNIT_BLOCK_BYTE;
		if ( (mByte * 1024 * 1024) % UNIT_BLOCK_BYTE > 0){
			result++;
		}
		return result;
	}

	/**
	 * Same round-up rule with 1073741824 bytes per gigabyte. Example: 2 gives 2147483648 bytes,
	 * which is 4194304 blocks. gByte must stay below Long.MAX_VALUE / 1073741824 for the product
	 * to fit.
	 */
	public static long gByteToBlock(long gByte)
	{
		long result = gByte * 1024 * 1024 * 1024;
		result /= UNIT_BLOCK_BYTE;
		if ( (gByte * 1024 * 1024 * 1024) % UNIT_BLOCK_BYTE > 0){
			result++;
		}
		return result;
	}

	// エラー時は空文字列を返す
	public String  blockToFloatedMByteString(long block)
	{
		// Stays empty if the backend call fails, which is the documented error result.
		String decimal = "";

		// The same 32-bit split as blockToMByte; the mask keeps only the low 32 bits of each half.
		int blockHigh =
		(int)( 0xffffffffL & ( block >> 32 ) );
		int blockLow  =
		(int)( 0xffffffffL & ( block ) );

		try
		{
			int[] param =
			utilityInterface.DF_BlockToByte(1,blockHigh,blockLow);

			long fraction = param[1];
			long integer = param[2];

			// Joins reply slots 1 and 2 with a dot, in that order. Example: a reply of {x, 12, 5}
			// gives "12.5".
			decimal = fraction + "." + integer;

		} catch (DiskArrayException ex)
		{
		}
		return decimal;
	}

	// エラー時は空文字列を返す
	public String  blockToFloatedGByteString(long block)
	{
		// Stays empty if the backend call fails.
		String decimal = "";

		int blockHigh =
		(int)( 0xffffffffL & ( block >> 32 ) );
		int blockLow  =
		(int)( 0xffffffffL & ( block ) );

		try
		{
			int[] param =
			utilityInterface.DF_BlockToByte(2,blockHigh,blockLow);

			long fraction = param[1];
			long integer = param[2];

			// Joins slots 1 and 2 of the mode-2 reply with a dot, as the megabyte version does.
			decimal = fraction + "." + integer;

		} catch (DiskArrayException ex)
		{
		}
		return decimal;
	}

	// エラー時は空文字列を返す
	public String  blockToFloatedAutoUnitString(long block)
	{
		// Returned unchanged, as "", on failure or when the backend reports a unit other than 1 or
		// 2.
		String result = "";

		int blockHigh =
		(int)( 0xffffffffL & ( block >> 32 ) );
		int blockLow  =
		(int)( 0xffffffffL & ( block ) );

		try
		{

			// Mode 0 lets the backend choose the unit, and slot 0 of the reply reports the choice.
			int[] param =
			utilityInterface.DF_BlockToByte(0,blockHigh,blockLow);

			long fraction = param[1];
			long integer = param[2];

			String decimal = fraction + "." + integer;

			// Slot 0 selects the suffix: 1 appends the UNIT_MB label and 2 appends UNIT_GB. Any
			// other value leaves the result empty, even though the number was computed.
			if ( 1 == param[0] )
			{
				result = decimal + getLabelStr("UNIT_MB");
			} else if ( 2 == param[0] )
			{
				result = decimal + getLabelStr("UNIT_GB");
			}

		} catch (DiskArrayException ex)
		{
		}
		return result;
	}

	/**
	 * Scales by ten, rounds to the nearest whole number and scales back, so one decimal place is
	 * kept. Example: 3.14159 becomes 31.4159, then 31, then 3.1, and 2.25 becomes 22.5, then 23,
	 * then 2.3.
	 */
	public static double roundTwoDecimalPoint(double inVal)
	{
		// 小数１桁
		double d = inVal * 10.0;
		d = Math.round( d );
		d /= 10.0;

		return d ;
	}

	public void DF_ConfigImport(DFUnit unit,String fname) throws DiskArrayException{
		utilityInterface.DF_ConfigImport(unit.getName(),fname);
	}

	public void DF_ConfigExport(DFUnit unit,String fname) throws DiskArrayException{
		utilityInterface.DF_ConfigExport(unit.getName(),fname);
	}

	public void DF_ConfigImportEx(DFUnit unit,String fname ,int mode) throws DiskArrayException{
		utilityInterface.DF_ConfigImportEx(unit.getName(),fname,mode);
	}
	public HGList DF_GetHGList(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetHGList( unit.getName() );
	}

	public void DF_CreateHG(DFUnit unit,
			int pl,int pc, int hg, HGConfig hgConfig)
		throws DiskArrayException
	{
		utilityInterface.DF_CreateHG( unit.getName(),
			pl, pc, hg, hgConfig );
	}

	public void DF_DeleteHGList(DFUnit unit, DeleteHGList param)
		throws DiskArrayException
	{
		utilityInterface.DF_DeleteHGList( unit.getName(), param );
	}

	public void DF_InitHGList(DFUnit unit, InitHGList param)
		throws DiskArrayException
	{
		utilityInterface.DF_InitHGList( unit.getName(), param );
	}

	public void DF_ChangeHG(DFUnit unit,
			int pl,int pc, int hg, HGConfig hgConfig)
		throws DiskArrayException
	{
		utilityInterface.DF_ChangeHG( unit.getName(),
			pl, pc, hg, hgConfig );
	}

	public WWNHGInformation DF_GetWWNHGInformation(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetWWNHGInformation( unit.getName() );
	}

	public void DF_SetWWNHGInformation(DFUnit unit, WWNHGInformation param)
		throws DiskArrayException
	{
		utilityInterface.DF_SetWWNHGInformation( unit.getName(), param );
	}

	/**
	 * Joins the number pl with a letter counted from 'A' by pc. Example: pl 0 and pc 1 give "0B".
	 * pc values of 26 or more go past 'Z' into other characters.
	 */
	public static String getPortString(int pl,int pc)
	{
		return (pl + String.valueOf( (char)('A' + pc) ) ) ;
	}
	/**
	 * Zero-pads hg to three digits, then adds the HG_HGNAME_SEPA label and the name. Example: hg 8
	 * gives "008", hg 42 gives "042", and hg 100 or more is left as is. A negative hg also gets
	 * "00", so -5 becomes "00-5".
	 */
	public static String getFormattedHGName(int hg, String name)
	{
		String str="";

		if (10 > hg)
		{
			// "00HG#08"のフォーマットにするため'00'部分の作成
			str = "00";
		} else if (100 > hg)
		{
			// "0HG#08"のフォーマットにするため'0'部分の作成
			str = "0";
		}

		str += hg;
		str += getLabelStr("HG_HGNAME_SEPA");
		str += name;

		return str;
	}

	public OnlineSystemParam DF_GetOnlineSystemParam(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetOnlineSystemParam( unit.getName() );
	}

	public void DF_SetOnlineSystemParam(DFUnit unit,OnlineSystemParam osp)
		throws DiskArrayException
	{
		utilityInterface.DF_SetOnlineSystemParam( unit.getName(), osp );
	}

	// 強制開放コマンド
	public void DF_LogicalUnitInvalid(DFUnit unit,int lun) throws DiskArrayException{

		utilityInterface.DF_LogicalUnitInvalid( unit.getName(), lun );

	}

// 復旧スケジュール対応強制開放復旧発行ＬＵ指定
	public void DF_LogicalUnitRestore(DFUnit unit,int lun) throws DiskArrayException{
		utilityInterface.DF_LogicalUnitRestore(unit.getName(), lun);
	}

// 復旧スケジュール対応復旧実行コマンド
	public void DF_LogicalUnitRealloc(DFUnit unit,LUReallocInfo param) throws DiskArrayException{
		utilityInterface.DF_LogicalUnitRealloc(unit.getName(), param);
	}

// 復旧スケジュール対応クイックフォーマットのスケジュール登録／変更
	public void DF_EntryFormatList(DFUnit unit,FormatList param) throws DiskArrayException{
		utilityInterface.DF_EntryFormatList(unit.getName(), param);
	}

// 復旧スケジュール対応クイックフォーマットの進捗状況情報の取得
	public FormatStatusList DF_GetFormatStatusList(DFUnit unit) throws DiskArrayException{
		return utilityInterface.DF_GetFormatStatusList(unit.getName());
	}

// 復旧スケジュール対応チューニング・パラメータのオンライン取得／設定
	public OnlineTuningParam DF_GetOnlineTuningParam(DFUnit unit) throws DiskArrayException{
		return utilityInterface.DF_GetOnlineTuningParam(unit.getName());
	}

// 復旧スケジュール対応チューニング・パラメータのオンライン取得／設定
	public void DF_SetOnlineTuningParam(DFUnit unt,OnlineTuningParam param) throws DiskArrayException{
		utilityInterface.DF_SetOnlineTuningParam(unt.getName(),param);
	}

// 復旧スケジュール対応二重化するRAIDグループ情報
// チューニング・パラメータのオフライン取得／設定
	public TuningParam DF_GetTuningParam(DFUnit unit) throws DiskArrayException{
		return utilityInterface.DF_GetTuningParam(unit.getName());
	}

// 復旧スケジュール対応二重化するRAIDグループ情報
// チューニング・パラメータのオフライン取得／設定
	public void DF_SetTuningParam(DFUnit unit,TuningParam param) throws DiskArrayException{
		utilityInterface.DF_SetTuningParam(unit.getName(),param);
	}

// 復旧スケジュール対応二重化するLU情報
	public CouplingInfo DF_GetCouplingInfo(DFUnit unit) throws DiskArrayException{
		return utilityInterface.DF_GetCouplingInfo(unit.getName());
	}

// 復旧スケジュール対応統合処理情報
	public IntegrationLUInfo2 DF_IntegrationLUInfo2(DFUnit unit) throws DiskArrayException{
		return utilityInterface.DF_IntegrationLUInfo2(unit.getName());
	}

// 性能情報取得ファイル指定サービス（性能情報取得頻度）
	public int DF_GetPfmStatisCfg(DFUnit unit) throws DiskArrayException{
		return utilityInterface.DF_GetPfmStatisCfg(unit.getName());
	}

// 性能情報取得ファイル指定サービス（性能情報取得頻度）
	public void DF_SetPfmStatisCfg(DFUnit unit,int val) throws DiskArrayException{

		utilityInterface.DF_SetPfmStatisCfg( unit.getName(), val );

	}

	// アクセスレベル変更機能
	public LuGuardInformation DF_GetLuGuardInformation(DFUnit unit) throws DiskArrayException{
		return utilityInterface.DF_GetLuGuardInformation(unit.getName());
	}

	public void DF_SetLuAccessLevel(DFUnit unit,LuAccessLevel param) throws DiskArrayException{
		utilityInterface.DF_SetLuAccessLevel(unit.getName(), param);
	}

	// S－VOLディスエーブル変更機能
	public void DF_SetSvolDisableMode(DFUnit unit,int lun,int onOffVal) throws DiskArrayException{
		utilityInterface.DF_SetSvolDisableMode(unit.getName(), lun, onOffVal);
	}

	// LU寿命再設定機能／LU寿命強制消滅機能
	public void DF_ExtendRetentionTerm(DFUnit unit,int lun, int days) throws DiskArrayException{
		utilityInterface.DF_ExtendRetentionTerm(unit.getName(), lun, days);
	}
	public void DF_SetExpirationLock(DFUnit unit,int lun) throws DiskArrayException{
		utilityInterface.DF_SetExpirationLock(unit.getName(), lun);
	}
// マイクロプログラム自動取得機能
	// マイクロファイル情報取得
	public MicroFileInformation DF_GetMicroFileInformation() throws DiskArrayException{

		return utilityInterface.DF_GetMicroFileInformation();

	}

	// マイクロ一括ダウンロード実行回数
	public int DF_GetMicroDownloadCountEx(DFUnit unit, int defaultVal) throws DiskArrayException{
		return utilityInterface.DF_GetMicroDownloadCountEx(unit.getName(), defaultVal);
	}

	// マイクロ無停止一括ダウンロード指定
	public void DF_MicroDownloadEx(DFUnit unit, int defaultVal, int interleaveVal, int intlvSize,int dispTime)
			throws DiskArrayException
	{
		utilityInterface.DF_MicroDownloadEx(unit.getName(), defaultVal, interleaveVal, intlvSize, dispTime);

	}

	// マイクロ一括適用
	public MicroReplaceInformation DF_MicroReplaceEx(DFUnit unit,int defaultVal) throws DiskArrayException{
		return utilityInterface.DF_MicroReplaceEx(unit.getName(), defaultVal);
	}

	// マイクロファイル置き換え完了
	public void DF_CompleteMicroReplace(DFUnit unit,int defaultVal) throws DiskArrayException{
		utilityInterface.DF_CompleteMicroReplace(unit.getName(), defaultVal);
	}


	/**
	 * Turns a comma-separated list of numbers and ranges into MAX flags, with 1 for each listed
	 * index and 0 elsewhere. Any invalid token, or any value of MAX or more, makes it return the
	 * one-element array {-1} instead. Example: "1,3-5" with MAX 8 gives [0,1,0,1,1,1,0,0]. A
	 * reversed range such as "5-3" is swapped and marks the same indexes. An empty string returns
	 * all zeros, and an empty input array would not prevent that. Digit runs too long for an int
	 * make Integer.parseInt throw NumberFormatException.
	 */
	static public int[] parseLUString(String stdStr, int MAX)
	{
    				int[] status = new int[MAX] ;

    				int sStr=0 ;
    				String substring = "" ;
    				int rungeEndValue =0 ;
    				int rungeStartValue =0 ;
    				String[] elemAOrB;

					for (int loopCnt=0;loopCnt<MAX;loopCnt++) {
						status[loopCnt] = 0;
					}

					// An empty input is valid and means no LU is selected.
					if (stdStr.length() == 0) {
						return status;
					}

					elemAOrB = parseLUStringComma(stdStr);
					//入力調べ、全文字数調べ
					for (int i = 0; i < elemAOrB.length; i++) {
						// The check runs on each token before any flag is set for it. Earlier
						// tokens may already have set flags in status, but the {-1} result
						// discards them.
						if (parseLUCheckString(elemAOrB[i]) == false) {
							return new int[]{-1};
						}else{

							sStr = -1;

							// - を検索する。
							if ((sStr=elemAOrB[i].indexOf("-")) != -1) {
								substring = elemAOrB[i].substring(0,sStr);
								rungeStartValue = Integer.parseInt(substring);
								substring = elemAOrB[i].substring(sStr+1);
								rungeEndValue = Integer.parseInt(substring);

							}else{
								rungeStartValue = Integer.parseInt(elemAOrB[i]);
								rungeEndValue = rungeStartValue;
							}

							// Both ends must be valid indexes. Negative values cannot reach this
							// point, because a leading '-' is rejected earlier.
							if (rungeStartValue >= MAX || rungeEndValue >= MAX){
								return new int[]{-1};
							}

							if (rungeStartValue > rungeEndValue) {
								int rungeCoreValue = rungeStartValue;
								rungeStartValue = rungeEndValue;
								rungeEndValue = rungeCoreValue;
							}

							for (int loopCnt=rungeStartValue;loopCnt <= rungeEndValue; loopCnt++) {
								status[loopCnt] = 1;
							}
						}
					}
					return status;
	}

	/**
	 * StringTokenizer skips empty tokens, so "1,,2" yields two tokens and "," yields none. Tokens
	 * are never empty, and none of them contains a comma.
	 */
	static private String[] parseLUStringComma(String stdStr)
	{
						StringTokenizer sToken = new StringTokenizer(stdStr, ",");
	    				String[] elemAOrB = new String[sToken.countTokens()];
	    				for (int i = 0; i <elemAOrB.length; i++) {
							elemAOrB[i] = sToken.nextToken();
	    					}
		return elemAOrB;

	}

	/**
	 * Accepts only digits, commas and hyphens, with at most one hyphen and none at the start or
	 * end. Example: "3-5" passes, while "3--5", "-3" and "3a" fail.
	 */
	static private boolean parseLUCheckString(String stdStr)
	{
			int hyphen = 0;
			boolean bresult = true;

			// Checking both ends first rules out a negative number and an open range such as "4-".
			if (stdStr.startsWith("-") == true || stdStr.endsWith("-") == true) {
				return false;
			}

	 		for (int i = 0; i <stdStr.length(); i++) {
				char c = stdStr.charAt(i);
				if (!Character.isDigit(c) && c != ',' && c != '-') {
	 	    		bresult = false;
					break;
				}else{
					if (c=='-') { hyphen++ ; }
				}
			}

			if (hyphen > 1 ) {	// - は一つだけ
				bresult = false;
			}

			return bresult;
	}

	// RAIDGP関連
	public PoolInfo DF_GetPoolInformation(DFUnit unit) throws DiskArrayException{
		return utilityInterface.DF_GetPoolInformation(unit.getName());
	}
	public void DF_ChangePoolInformation(DFUnit unit,ChgPoolInfo param) throws DiskArrayException{
		utilityInterface.DF_ChangePoolInformation(unit.getName(), param);
	}
	public void DF_PoolLUAdd(DFUnit unit,int poolId,int rgId,int luId) throws DiskArrayException{
		utilityInterface.DF_PoolLUAdd(unit.getName(),poolId,rgId,luId);
	}
	public void DF_PoolLUAddList(DFUnit unit,int poolId,int rgId,PoolLuAddList param) throws DiskArrayException{
		utilityInterface.DF_PoolLUAddList(unit.getName(),poolId,rgId,param);
	}
	public void DF_PoolLUAllDelete(DFUnit unit,int poolId,int rgId) throws DiskArrayException{
		utilityInterface.DF_PoolLUAllDelete(unit.getName(),poolId,rgId);
	}
	// LU関連
	public void DF_CreateVVOL(DFUnit unit,int poolId,int rgId,int luId) throws DiskArrayException{
		utilityInterface.DF_CreateVVOL(unit.getName(),poolId,rgId,luId);
	}
	public void DF_DeleteVVOL(DFUnit unit,int poolId,int rgId) throws DiskArrayException{
		utilityInterface.DF_DeleteVVOL(unit.getName(),poolId,rgId);
	}
	public PairInfo DF_GetPairInformation(DFUnit unit) throws DiskArrayException{
		return utilityInterface.DF_GetPairInformation(unit.getName());
	}

	public HGParameterID DF_GetHGParameterID(DFUnit unit, int hgLogNo) throws DiskArrayException{

		return utilityInterface.DF_GetHGParameterID(unit.getName(), hgLogNo );

	}

	public HGParameterList DF_GetHGParameterList(DFUnit unit) throws DiskArrayException{
		return utilityInterface.DF_GetHGParameterList(unit.getName());
	}

	public QuickFormatOption DF_GetQuickFormatOption(DFUnit unit) throws DiskArrayException{
		return utilityInterface.DF_GetQuickFormatOption(unit.getName() );
						}

							public void DF_SetQuickFormatOption(DFUnit unit,QuickFormatOption param) throws DiskArrayException{
		utilityInterface.DF_SetQuickFormatOption( unit.getName(), param);
	}

	public void DF_EntryQuickFormatList(DFUnit unit,QuickFormatList param) throws DiskArrayException{
		utilityInterface.DF_EntryQuickFormatList( unit.getName(), param);
									}

							public QuickFormatStatusList DF_GetQuickFormatStatusList(DFUnit unit) throws DiskArrayException{
		return utilityInterface.DF_GetQuickFormatStatusList( unit.getName()  );
	}
	public PerformanceAll[] DF_GetPerformanceAll(DFUnit unit, int param) throws DiskArrayException {
		return utilityInterface.DF_GetPerformanceAll( unit.getName(), param );
								}
	public void DF_PerformanceOutputAll(DFUnit unit,PerformanceOutputInfo pfmInfo) throws DiskArrayException{
		utilityInterface.DF_PerformanceOutputAll(unit.getName(),pfmInfo);
								}

						public void DF_PerformanceOutputSkip(String fname,int fileMaxNum,
			int fileMaxKbyte,DFTime fileNameTime)
		throws DiskArrayException
	{
		utilityInterface.DF_PerformanceOutputSkip(fname,fileMaxNum,
			fileMaxKbyte,fileNameTime);
	}

	public int DF_LogicalUnitFormatImmediateCTL(DFUnit dfunit,int luclass,int ctl) throws DiskArrayException{
		return utilityInterface.DF_LogicalUnitFormatImmediateCTL(dfunit.getName(),luclass,ctl);
	}

	public RemoteDeviceInformation DF_GetRemoteDeviceInformation(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetRemoteDeviceInformation(unit.getName());
	}
	public void DF_SetRemoteDeviceInformation(DFUnit unit,RemoteDeviceInformation rdi)
		throws DiskArrayException
	{
		utilityInterface.DF_SetRemoteDeviceInformation(unit.getName(), rdi);
	}

	public SATADriveInformation DF_GetSATADriveInformation(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetSATADriveInformation(unit.getName());
	}
	public void DF_SetSATADriveInformation(DFUnit unit,SATADriveInformation sdi)
		throws DiskArrayException
	{
		utilityInterface.DF_SetSATADriveInformation(unit.getName(), sdi);
	}

	public SATADriveRestoration DF_GetSATADriveRestoration(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetSATADriveRestoration(unit.getName());
	}
	public void DF_SetSATADriveRestoration(DFUnit unit,SATADriveRestoration sdr)
		throws DiskArrayException
	{
		utilityInterface.DF_SetSATADriveRestoration(unit.getName(), sdr);
	}

	public void DF_EntryParityCorrectionList(DFUnit unit,ParityCorrectionList param) throws DiskArrayException{
		utilityInterface.DF_EntryParityCorrectionList(unit.getName(), param);
	}
	
	public ParityCorrectionStatusList DF_GetParityCorrectionStatusList(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetParityCorrectionStatusList(unit.getName());
	}

	public ModeSelSns_Page0A DF_ModeSensePage0A(DFUnit unit,int os) throws DiskArrayException {
		return utilityInterface.DF_ModeSensePage0A( unit.getName(), os );
	}

	public void DF_ModeSelectPage0A(DFUnit unit, int os, ModeSelSns_Page0A param) throws DiskArrayException {
		utilityInterface.DF_ModeSelectPage0A( unit.getName(), os, param );
	}

	public PerformanceCollectGraphInfo DF_PerformanceOutputGraphInfo(
		DFUnit unit,
		PerformanceOutputGraphInfo pogi)
		throws DiskArrayException
	{
		return utilityInterface.DF_PerformanceOutputGraphInfo( unit.getName(), pogi );
	}

	public void DF_ENCMicroFileConcat(DFUnit unit,String path) throws DiskArrayException 
	{
		utilityInterface.DF_ENCMicroFileConcat( unit.getName(), path );
	}

	public void DF_CancelENCMicroFileConcat() throws DiskArrayException 
	{
		utilityInterface.DF_CancelENCMicroFileConcat();
	}

	public ENCMicroInformation DF_GetENCMicroInformation() throws DiskArrayException 
	{
		return utilityInterface.DF_GetENCMicroInformation();
	}

	public ENCMicroInformation DF_GetENCMicroInformationEx(DFUnit unit) throws DiskArrayException
	{
		return utilityInterface.DF_GetENCMicroInformationEx( unit.getName() );
	}

	public int DF_GetENCMicroDownloadCount(DFUnit unit) throws DiskArrayException 
	{
		return utilityInterface.DF_GetENCMicroDownloadCount( unit.getName() );
	}

	public int DF_ENCMicroDownload(DFUnit unit,int ops,int enc) throws DiskArrayException 
	{
		return utilityInterface.DF_ENCMicroDownload( unit.getName(), ops, enc );
	}

	public void DF_ENCMicroReplace(DFUnit unit,int ops) throws DiskArrayException 
	{
		utilityInterface.DF_ENCMicroReplace( unit.getName(), ops );
	}

	public ENCStatusList DF_GetENCStatusList(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetENCStatusList(unit.getName());
	}

	public void DF_PerformanceDataInitialize(String path, PerformanceMngInfo mgr)
		throws DiskArrayException
	{
		utilityInterface.DF_PerformanceDataInitialize( path, mgr );
	}

	public void DF_PerformanceDataOutput(
		String path,
		PerformanceCollectGraphInfo pcgi
	) throws DiskArrayException
	{
		utilityInterface.DF_PerformanceDataOutput( path, pcgi );
	}

	public void DF_PerformanceOutputCSV(
		String path,
		PerformanceCSVInfo pcsvi
	) throws DiskArrayException
	{
		utilityInterface.DF_PerformanceOutputCSV( path, pcsvi );
	}

	public int DF_GetPerformanceCSVNum(
		String path,
		PerformanceCSVInfo pcsvi
	) throws DiskArrayException
	{
		return utilityInterface.DF_GetPerformanceCSVNum( path, pcsvi );
	}

	public PerformanceMngInfo DF_PerformanceInputMngFile(String path)
		throws DiskArrayException
	{
		return utilityInterface.DF_PerformanceInputMngFile( path );
	}

	/**
	 * Inverse of the 32-bit split used by the conversion methods: high is shifted into the upper
	 * half and the masked low half is ORed in. The mask matters because a negative int low would
	 * sign-extend and set every upper bit. Example: high 1 and low -1 give 0x1FFFFFFFF, which is
	 * 8589934591.
	 */
	public static long getBlockSize( int high, int low ){
		long ret = 0;

		ret = high;
		ret = (ret << 32) | (0xffffffffL & low);

		return ret;
	}

	/**
	 * Logs the exception text first, then each stack frame as its own line, in order. Nothing is
	 * written while no logger is registered.
	 */
	static public void putAppLogException( Exception e ){
		putAppLog( e.toString() );

		StackTraceElement[] st = e.getStackTrace();
		for( int i=0; i<st.length; i++ ){
			putAppLog( st[i].toString() );
		}
	}

	private static Vector localLog = new Vector();
	private static final int LOCAL_LOG_SIZE = 1024;
	/**
	 * Prefixes a US-locale timestamp such as "yyyy/MM/dd,HH:mm:ss " and prints the line to
	 * standard output. A new SimpleDateFormat is made on each call, so concurrent callers never
	 * share one formatter instance.
	 */
	static public void putAppLogLocal( String strMsg ){
		Date d = new Date();
		SimpleDateFormat df = new SimpleDateFormat( "yyyy/MM/dd,HH:mm:ss ", Locale.US );
		strMsg = (df.format(d) + strMsg);

		System.out.println( strMsg );
	}

	/**
	 * Returns the shared static Vector itself, so every caller sees, and can change, the same
	 * list.
	 */
	public static Vector getLocalLog(){
		return localLog;
	}

	/** 
	 * <b>性能モニタ累積実行回数の最大値を取得する。</b>
	 */
	public long DF_GetPfmFileMaxCount()
	throws DiskArrayException
	{
		// Masks the backend value to its low 32 bits, so it is read as unsigned. Example: -1
		// becomes 4294967295.
		return  utilityInterface.DF_GetPfmFileMaxCount() & 0xFFFFFFFFl;
	}
	public String[] DF_APIRevision()
		throws DiskArrayException
	{
		return utilityInterface.DF_APIRevision();
	}

	public MappingGuardList DF_GetMappingGuardList(DFUnit unit) throws DiskArrayException
	{
		return utilityInterface.DF_GetMappingGuardList(unit.getName());
	}
	public void DF_SetMappingGuardList(DFUnit unit,MappingGuardList param) throws DiskArrayException
	{
		utilityInterface.DF_SetMappingGuardList(unit.getName(), param);
	}

	public HiCopyInformation DF_GetHiCopyInformation(DFUnit unit) throws DiskArrayException
	{
		return utilityInterface.DF_GetHiCopyInformation(unit.getName());
	}

	public void DF_SplitHiCopyPair(DFUnit unit,int pairNo) throws DiskArrayException
	{
		utilityInterface.DF_SplitHiCopyPair(unit.getName(), pairNo);
	}

	public DriveResponseDiag DF_GetDriveResponseDiag(DFUnit unit) throws DiskArrayException
	{
		return utilityInterface.DF_GetDriveResponseDiag(unit.getName());
	}
	public void DF_SetDriveResponseDiag(DFUnit unit, DriveResponseDiag param) throws DiskArrayException
	{
		utilityInterface.DF_SetDriveResponseDiag(unit.getName(), param);
	}

	/**
	 * Has three outcomes. A clean backend check logs a match and returns true. A warning-type
	 * DiskArrayException logs that the version is newer and returns false. Any other
	 * DiskArrayException is logged as unsupported and rethrown.
	 */
	public boolean checkJavaVersion(String versionStr) throws DiskArrayException{
		try{
			utilityInterface.DF_JavaVersionCheck( versionStr );

		}catch( DiskArrayException e ){
			if( e.isJavaVersionWarningError() ){
				putAppLog( "Version of java in use is supported (but newer)." );
				return false;

			}else{
				putAppLog( "Version of java in use is unsupported." );
				throw e;
			}
		}
		putAppLog( "Version of java in use is supported (matched)." );
		return true;
	}

	public ENCDownloadOption DF_GetENCDownloadOption(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetENCDownloadOption(unit.getName());
	}
	public void DF_SetENCDownloadOption(DFUnit unit,ENCDownloadOption param)
		throws DiskArrayException
	{
		utilityInterface.DF_SetENCDownloadOption(unit.getName(), param);
	}

	public LicenseInformation DF_GetLicenseFile(DFUnit unit,String fname)
		throws DiskArrayException
	{
		// buildData is called on the backend result before it is returned, so callers receive
		// processed license data.
		LicenseInformation li = utilityInterface.DF_GetLicenseFile(unit.getName(), fname);
		li.buildData();
		return li;
	}
	public LicenseInformation DF_SetOptionOpenMulti(DFUnit unit, LicenseInformation info)
		throws DiskArrayException
	{
		return utilityInterface.DF_SetOptionOpenMulti(unit.getName(), info);
	}

	public DFUserLANInformation DF_GetDFUserLANInformation(DFUnit unit)throws DiskArrayException
	{
		return utilityInterface.DF_GetDFUserLANInformation( unit.getName() );
	}

	public void DF_SetDFUserLANInformation(
		DFUnit unit,
		DFUserLANInformation param
	)throws DiskArrayException
	{
		utilityInterface.DF_SetDFUserLANInformation( unit.getName(), param );
	}

	/**
	 * <b>ユニットのCTL装着ポート数を取得</b>
	 */
	public CTLPortKind DF_GetUnitCTLPortKind(DFUnit unit)
		throws DiskArrayException
	{
		// Only DF600 units are queried; for every other unit type, null is returned without
		// contacting the backend.
		if( unit.getDFType() == DFUnit.DF600 ){
			return utilityInterface.DF_GetUnitCTLPortKind( unit.getName() );
		}else{
			// 対象外の装置種別ではnull
			return null;
		}
	}

	public LANPortNumber DF_GetLANPortNumber(DFUnit unit)
		throws DiskArrayException
	{
		return utilityInterface.DF_GetLANPortNumber( unit.getName() );
	}
	public void DF_SetLANPortNumber(
		DFUnit unit,
		int boadNumber, LANPortNumber pn
	)
		throws DiskArrayException
	{
		utilityInterface.DF_SetLANPortNumber( unit.getName(), boadNumber, pn);
	}

	/**
	 * Reports the JVM's total and free heap, plus their difference as used memory, each divided by
	 * 1024 with integer division, so the figures are truncated to whole KB.
	 */
	public static String getMemoryInfo(){
		String ret = "";
		/*---
		Function  : メモリの状態(使用量）取得
		---*/
		long tmemory = Runtime.getRuntime().totalMemory();
		long fmemory = Runtime.getRuntime().freeMemory();
		ret = "Memory: total=" + tmemory/1024 + "KB, free=" + fmemory/1024 + "KB, use=" + ( tmemory - fmemory )/1024 + "KB.";
		return ret;
	}

}
