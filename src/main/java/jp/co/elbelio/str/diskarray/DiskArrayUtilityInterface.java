/*
 * Declares, as one flat Java interface with no fields, constants or default bodies, every
 * operation a disk-array utility backend must provide. Most methods name their target by a String
 * unit name passed first. They then pass a data object or a few int codes to the implementation,
 * or get one back. A few methods take no unit name at all, such as the password, mail,
 * alert-interval, file and log helpers. Each method declares the checked DiskArrayException. Many
 * reads have a matching write that takes back the type the read returns, so a caller can fetch a
 * settings object, change it and pass it back.
 */
package jp.co.elbelio.str.diskarray;

/**
 * Every implementing class must give a body for each method here, because none has a default.
 * Adding or removing a method, or changing a parameter list, breaks every implementer and every
 * caller at compile time. The public modifier on each method is implicit in an interface, so
 * leaving it out has the same effect. An implementation may declare fewer checked exceptions than
 * DiskArrayException but no broader ones.
 */
public interface DiskArrayUtilityInterface {
	/**
	 * Returns an array, so the caller receives one DiskDrive element per entry the implementation
	 * reports. The signature fixes no length and does not say whether an empty array or null
	 * stands for no drives.
	 */
	public DiskDrive[] DF_GetDriveStatus(String unitName)
			throws DiskArrayException;

	/**
	 * Takes a drive number and an int option code next to the unit name. Neither int has a
	 * declared range, so checking them falls to the implementation, which may answer a bad value
	 * with DiskArrayException.
	 */
	public DiskDriveInformation DF_GetDriveInformation(String unitName,
			int driveNo, int option) throws DiskArrayException;

	public UnitCondition DF_GetUnitCondition(String unitName, int option)
			throws DiskArrayException;

	/**
	 * Keyed by a controller number. DF_SetLANInformation accepts the same LANInformation type this
	 * returns, so a read-modify-write of one controller's settings passes the same ctlNo to both
	 * calls.
	 */
	public LANInformation DF_GetLANInformation(String unitName, int ctlNo)
			throws DiskArrayException;

	/**
	 * Besides the LANInformation value, this takes a trailing int resetStatus. The same trailing
	 * parameter also ends DF_SetSyncControl and DF_SetTargetId.
	 */
	public void DF_SetLANInformation(String unitName, int ctlNo,
			LANInformation iLAN, int resetStatus) throws DiskArrayException;

	/**
	 * Keyed by an int port number rather than a controller number. DF_SetSyncControl takes the
	 * same port number and the same SyncControl type back.
	 */
	public SyncControl DF_GetSyncControl(String unitName, int FCPortNum)
			throws DiskArrayException;

	public void DF_SetSyncControl(String unitName, int FCPortNum,
			SyncControl syncData, int resetStatus) throws DiskArrayException;

	public TargetId[] DF_GetTargetId(String unitName, int FCPortNum)
			throws DiskArrayException;

	/**
	 * Takes a file name where DF_GetTargetId takes a port number, yet both return the same
	 * TargetId array type, so callers can handle either result the same way.
	 */
	public TargetId[] DF_TargetIdImport(String unitName, String filename)
			throws DiskArrayException;

	/**
	 * Writes a single TargetId, not an array. Applying a whole array from DF_GetTargetId or
	 * DF_TargetIdImport therefore takes one call per element.
	 */
	public void DF_SetTargetId(String unitName, int FCPortNum, TargetId tid,
			int resetStatus) throws DiskArrayException;

	/**
	 * From here through DF_SetThreshold, each get/set pair takes only the unit name and exchanges
	 * one object of the same type in both directions.
	 */
	public DiskDriveRestoration DF_GetDiskDriveRestoration(String unitName)
			throws DiskArrayException;

	public void DF_SetDiskDriveRestoration(String unitName,
			DiskDriveRestoration drs) throws DiskArrayException;

	public PrefetchInformation DF_GetPrefetchInformation(String unitName)
			throws DiskArrayException;

	public void DF_SetPrefetchInformation(String unitName,
			PrefetchInformation pi) throws DiskArrayException;

	public OnlineVerify DF_GetOnlineVerify(String unitName)
			throws DiskArrayException;

	public void DF_SetOnlineVerify(String unitName, OnlineVerify ov)
			throws DiskArrayException;

	public Threshold DF_GetThreshold(String unitName) throws DiskArrayException;

	public void DF_SetThreshold(String unitName, Threshold th)
			throws DiskArrayException;

	public FibreInformation[] DF_GetFibreInformation(String unitName)
			throws DiskArrayException;

	/**
	 * Accepts two FibreInformation values in one call, while DF_GetFibreInformation returns an
	 * array. A caller writing back must choose which two elements to pass; the signature does not
	 * tie array positions to the two arguments.
	 */
	public void DF_SetFibreInformation(String unitName, FibreInformation fi,
			FibreInformation fi2) throws DiskArrayException;

	/**
	 * Takes a file name plus two int check values and returns an array of
	 * FibreInformationPermission.
	 */
	public FibreInformationPermission[] DF_FibreInfoPermissionImport(
			String unitName, String filename, int chkData1, int chkData2)
			throws DiskArrayException;

	/**
	 * The check result is an int code rather than a boolean, and the implementation defines what
	 * each value means. Other failures still arrive as DiskArrayException.
	 */
	public int DF_PasswdCheck(String passwd) throws DiskArrayException;

	public void DF_PasswdChange(String passwd) throws DiskArrayException;

	/**
	 * Takes no unit name, so the EmailInfo returned is not tied to any one unit by this signature.
	 * DF_SetEmailInfo writes back the same type.
	 */
	public EmailInfo DF_GetEmailInfo() throws DiskArrayException;

	public void DF_SetEmailInfo(EmailInfo emailInfo) throws DiskArrayException;

	/**
	 * Takes an explicit address, subject and body. DF_SendEmailTest further down instead takes a
	 * unit name and an EmailInfo together with the subject and body.
	 */
	public void DF_SendEmail(String address, String subject, String body)
			throws DiskArrayException;

	public int DF_AlertCheck(String unitName, int spec)
			throws DiskArrayException;

	public LogicalUnit[] DF_GetLogicalUnit(String unitName)
			throws DiskArrayException;

	/**
	 * Returns one LogicalUnit chosen by an int lun, while DF_GetLogicalUnit returns the whole set
	 * as an array.
	 */
	public LogicalUnit DF_GetLogicalUnit1(String unitName, int lun)
			throws DiskArrayException;

	public void DF_LogicalUnitAdd(String unitName, LogicalUnit lu)
			throws DiskArrayException;

	/**
	 * DF_LogicalUnitDelete and DF_LogicalUnitDeleteAll share the same parameter list, a unit name
	 * alone, and differ only in name.
	 */
	public void DF_LogicalUnitDelete(String unitName) throws DiskArrayException;

	public void DF_LogicalUnitDeleteAll(String unitName)
			throws DiskArrayException;

	/**
	 * Both lun and size are plain int values, so a size above Integer.MAX_VALUE cannot be passed.
	 * The signature does not fix the unit of size.
	 */
	public void DF_LogicalUnitExpand(String unitName, int lun, int size)
			throws DiskArrayException;

	public void DF_LogicalUnitChangeStaging(String unitName, int lun, int flag)
			throws DiskArrayException;

	public void DF_LogicalUnitChangeCtl(String unitName, int lun)
			throws DiskArrayException;

	/**
	 * Takes one lun and an int format code. Status comes back for one lun as an int from
	 * DF_LogicalUnitFormatStatus, and for the whole unit as a LuFormatStatusList from
	 * DF_LogicalUnitFormatStatusList.
	 */
	public void DF_LogicalUnitFormat(String unitName, int lun, int format)
			throws DiskArrayException;

	public int DF_LogicalUnitFormatStatus(String unitName, int lun)
			throws DiskArrayException;

	public LuFormatStatusList DF_LogicalUnitFormatStatusList(String unitName)
			throws DiskArrayException;

	public TurboLu DF_GetTurboLU(String unitName) throws DiskArrayException;

	public void DF_SetTurboLU(String unitName, TurboLu turboLu)
			throws DiskArrayException;

	public void DF_RgLuFileOutput(String unitName, String filename)
			throws DiskArrayException;

	public RaidGroup[] DF_GetRaidGroups(String unitName)
			throws DiskArrayException;

	/**
	 * Adding takes a whole RaidGroup object, whereas DF_RaidGroupDelete takes an int named rg.
	 * DF_RaidGroupExpand again takes a RaidGroup.
	 */
	public void DF_RaidGroupAdd(String unitName, RaidGroup rg)
			throws DiskArrayException;

	public void DF_RaidGroupDelete(String unitName, int rg)
			throws DiskArrayException;

	public void DF_RaidGroupAllDelete(String unitName)
			throws DiskArrayException;

	public void DF_RaidGroupExpand(String unitName, RaidGroup rg)
			throws DiskArrayException;

	/**
	 * The count and the parameter table take no unit name. DF_GetUnitParamTable returns a
	 * DFUnitParam array for an int type code, while DF_GetUnitParam returns one entry for a given
	 * name.
	 */
	public int DF_GetUnitCount() throws DiskArrayException;

	public DFUnitParam[] DF_GetUnitParamTable(int dfType)
			throws DiskArrayException;

	public DFUnitParam DF_GetUnitParam(String unitName)
			throws DiskArrayException;

	/**
	 * DF_UnitAdd receives only a DFUnitParam with no separate name argument, while DF_UnitChange
	 * takes the unit name and a DFUnitParam together.
	 */
	public void DF_UnitAdd(DFUnitParam dfunit) throws DiskArrayException;

	public void DF_UnitDelete(String unitName) throws DiskArrayException;

	public void DF_UnitChange(String unitName, DFUnitParam dfunit)
			throws DiskArrayException;

	public WizardParam DF_GetWizardParam(String unitName, String fileName,
			int mode) throws DiskArrayException;

	/**
	 * DF_SetWizardParam and DF_TestWizardParam have identical parameter lists and both return
	 * nothing, so at the call site only the method name separates them.
	 */
	public void DF_SetWizardParam(String unitName, WizardParam wp,
			String fileName, int mode) throws DiskArrayException;

	public void DF_TestWizardParam(String unitName, WizardParam wp,
			String fileName, int mode) throws DiskArrayException;

	public WZTargetId[] DF_WZTargetIdImport(String unitName, String filename,
			String mode, int size) throws DiskArrayException;

	public DFTime DF_GetUnitTime(String unitName) throws DiskArrayException;

	public void DF_SetUnitTime(String unitName, DFTime dftime)
			throws DiskArrayException;

	/**
	 * Takes no time value, unlike DF_SetUnitTime, which takes a DFTime of the type DF_GetUnitTime
	 * returns. The time used here is therefore chosen by the implementation.
	 */
	public void DF_SetUnitTimeNow(String unitName) throws DiskArrayException;

	public StatisticalInformation DF_GetStatisticalInformation(String unitName,
			int stype) throws DiskArrayException;

	public StatisticalCommand[] DF_GetPerformance(String unitName)
			throws DiskArrayException;

	public void DF_PerformanceOutput(String unitName, String filename,
			StatisticalCommand s1, StatisticalCommand s2,
			StatisticalCommand s3, StatisticalCommand s4)
			throws DiskArrayException;

	/**
	 * Repeats the four StatisticalCommand parameters of DF_PerformanceOutput and adds a lun, a
	 * byte mask and a separate maskSize. The size is passed apart from the array, so the caller
	 * has to keep maskSize and the mask contents consistent.
	 */
	public void DF_PerformanceOutputLU(String unitName, String filename,
			StatisticalCommand s1, StatisticalCommand s2,
			StatisticalCommand s3, StatisticalCommand s4, int lun, byte[] mask,
			int maskSize) throws DiskArrayException;

	public void DF_CreateTraceFile(String unitName, int fileno, int autodump,
			int format, String filename) throws DiskArrayException;

	/**
	 * Returns the trace as a String instead of writing it to a file. DF_CreateTraceFile2 further
	 * down keeps only the autodump flag and file name of DF_CreateTraceFile.
	 */
	public String DF_GetTraceText(String unitName, int filetype, int filenum,
			int format) throws DiskArrayException;

	public void DF_AppLogPut(String text) throws DiskArrayException;

	public void DF_SetSnmpConfig(String unitName, String policy, String hosts)
			throws DiskArrayException;

	public void DF_SnmpConfigOutput(String unitName, String filename,
			String policy) throws DiskArrayException;

	/**
	 * DF_GetPinInfoGetTime and DF_GetPinInfo share the same parameters and each return one int.
	 * DF_GetPinInfo2 takes just the unit name and returns an int array.
	 */
	public int DF_GetPinInfoGetTime(String unitName, int mode)
			throws DiskArrayException;

	public int DF_GetPinInfo(String unitName, int mode)
			throws DiskArrayException;

	public CommandDevice DF_GetCommandDevice(String unitName)
			throws DiskArrayException;

	public void DF_SetCommandDevice(String unitName, CommandDevice cmdDev)
			throws DiskArrayException;

	public int[] DF_GetPinInfo2(String unitName) throws DiskArrayException;

	/**
	 * DF_MicroFileConcat returns an int and takes a mode; DF_MicroFileConcat2 returns nothing and
	 * has no mode.
	 */
	public int DF_MicroFileConcat(String unitName, String filename, int mode)
			throws DiskArrayException;

	public void DF_MicroFileConcat2(String unitName, String filename)
			throws DiskArrayException;

	/**
	 * Takes no arguments, so whatever it cancels is identified by state the implementation keeps
	 * between calls, not by anything passed here. DF_GetNewMicroRevision is likewise
	 * argument-free.
	 */
	public void DF_CancelMicroFileConcat() throws DiskArrayException;

	public int DF_GetMicroDownloadCount(String unitName)
			throws DiskArrayException;

	public void DF_MicroDownload(String unitName, int dlevel, int dpart,
			int size) throws DiskArrayException;

	public void DF_MicroReplace(String unitName, int msize)
			throws DiskArrayException;

	public String DF_GetNewMicroRevision() throws DiskArrayException;

	public void DF_SendEmailTest(String unitName, EmailInfo emailInfo,
			String subject, String body) throws DiskArrayException;

	public void DF_SetExProgramInfo(ExProgramInfo exProgramInfo)
			throws DiskArrayException;

	public ExProgramInfo DF_GetExProgramInfo() throws DiskArrayException;

	/**
	 * Takes no arguments, so what it runs cannot come from the call itself. The only ExProgramInfo
	 * inputs declared here are DF_SetExProgramInfo and DF_ExecuteProgramTest.
	 */
	public void DF_ExecuteProgram() throws DiskArrayException;

	public void DF_ExecuteProgramTest(ExProgramInfo exProgramInfo)
			throws DiskArrayException;

	/**
	 * The file helpers take a file name with no unit name. DF_GetFileLine picks a line by int, and
	 * DF_ExistFile reports presence as an int rather than a boolean.
	 */
	public String DF_GetFileText(String filename) throws DiskArrayException;

	public String DF_GetFileLine(String filename, int lineNum)
			throws DiskArrayException;

	public int DF_ExistFile(String filename) throws DiskArrayException;

	/**
	 * Void with no arguments, so a failed check reaches the caller only through
	 * DiskArrayException. DF_JavaVersionCheck has the same void shape but takes a version string.
	 */
	public void DF_EnvironmentCheck() throws DiskArrayException;

	public void DF_ErrLogPut(String text) throws DiskArrayException;

	public void DF_ErrLogDelete() throws DiskArrayException;

	public void DF_JavaVersionCheck(String javaVersion)
			throws DiskArrayException;

	/**
	 * Returns a String array. This method and the user methods below all take the same pair of
	 * unit name and int deviceType.
	 */
	public String[] DF_LoginDFUnit(String unitName, int deviceType,
			DFUserInfo dfUserInfo) throws DiskArrayException;

	public String[] DF_GetLoginUser(String unitName, int deviceType)
			throws DiskArrayException;

	public void DF_LogoutDFUnit(String unitName, int deviceType)
			throws DiskArrayException;

	public DFUserRegist DF_GetUserInformation(String unitName, int deviceType)
			throws DiskArrayException;

	public int DF_CheckLogin(String unitName, int deviceType)
			throws DiskArrayException;

	public void DF_RegistUser(String unitName, int deviceType,
			DFUserInfo dfUserInfo) throws DiskArrayException;

	/**
	 * Takes the previous and the replacement DFUserInfo side by side, while DF_RegistUser and
	 * DF_DeleteUser take a single one.
	 */
	public void DF_ChangeUser(String unitName, int deviceType,
			DFUserInfo oldUserInfo, DFUserInfo newUserInfo)
			throws DiskArrayException;

	public void DF_DeleteUser(String unitName, int deviceType,
			DFUserInfo dfUserInfo) throws DiskArrayException;

	public void DF_DeleteAllUser(String unitName, int deviceType)
			throws DiskArrayException;

	public void DF_ResetLogin(String unitName, int deviceType)
			throws DiskArrayException;

	public void DF_UnitReboot(String unitName) throws DiskArrayException;

	public void DF_SetSPinformation(String unitName, int serLen, int serNum,
			int chkNum) throws DiskArrayException;

	public DiskDriveInformation[] DF_GetDriveInformationAll(String unitName)
			throws DiskArrayException;

	public Option[] DF_GetOption(String unitName) throws DiskArrayException;

	/**
	 * Both option setters return an int and take an int OPType. DF_SetOptionOpen adds a second int
	 * and a String value.
	 */
	public int DF_SetOptionEnabled(String unitName, int OPType, int value)
			throws DiskArrayException;

	public int DF_SetOptionOpen(String unitName, int OPType, int value1,
			String value2) throws DiskArrayException;

	public void DF_SetDriveMode(String unitName, int type, int num, int mode)
			throws DiskArrayException;

	public void DF_SystemParamExport(String unitName, String filename,
			int type, int size) throws DiskArrayException;

	public void DF_SystemParamImport(String unitName, String filename, int type)
			throws DiskArrayException;

	public void DF_RaidLuExport(String unitName, String filename)
			throws DiskArrayException;

	/**
	 * Returns Object[], so the element types are not fixed by the signature. Callers must cast
	 * each element and get a ClassCastException if they cast to the wrong type.
	 * DF_GetLuMappingList returns Object[] as well.
	 */
	public Object[] DF_RaidLuImport(String unitName, String filename)
			throws DiskArrayException;

	public DriveReconstructInformation DF_DriveReconstructInformation(
			String unitName, int type, int driveNo) throws DiskArrayException;

	public AutoDump DF_GetAutoDump(String unitName, int type)
			throws DiskArrayException;

	public void DF_OutputAutoDump(String unitName, int autoDumpNum,
			String filename) throws DiskArrayException;

	/**
	 * The alert interval is read and written as a plain int with no unit name, so this signature
	 * ties it to no unit.
	 */
	public int DF_GetAlertInterval() throws DiskArrayException;

	public void DF_SetAlertInterval(int value) throws DiskArrayException;

	public int DF_FDDTest(String unitName, int type) throws DiskArrayException;

	public WarningInfo DF_GetWarningInfo(String unitName)
			throws DiskArrayException;

	public void DF_SetWarningInfo(String unitName, WarningInfo warningInfo)
			throws DiskArrayException;

	public ArrayAllInformation DF_GetAllInformation(String unitName)
			throws DiskArrayException;

	/**
	 * Takes no arguments and returns nothing, so the caller learns of a failure only by catching
	 * DiskArrayException.
	 */
	public void DF_UptectCheck() throws DiskArrayException;

	public void DF_TestUnitReady(String unitName, int lun)
			throws DiskArrayException;

	public void DF_CreateVrsInformation(String unitName, String filename)
			throws DiskArrayException;

	public NowWZParameter DF_GetNowWZParam(String unitName, int paramput)
			throws DiskArrayException;

	public void DF_SetNowWZParam(String unitName, int paramput,
			NowWZParameter nowWZParam) throws DiskArrayException;

	public void DF_CreateTraceFile2(String unitName, int autoDump,
			String filename) throws DiskArrayException;

	/**
	 * This method and the next few name their first parameter deviceName instead of unitName. It
	 * is still a String passed first, so only the name differs.
	 */
	public CouplingInfo DF_GetCouplingInfo(String deviceName)
			throws DiskArrayException;

	public String DF_GetMailAppendInfo(String deviceName, String option)
			throws DiskArrayException;

	public void DF_SetMailAppendInfo(String deviceName, String value)
			throws DiskArrayException;

	public void DF_DelMailAppendInfo(String deviceName)
			throws DiskArrayException;

	public void DF_SetIntegrationLU(String deviceName,
			IntegrationLUSet integrationLUSet) throws DiskArrayException;

	public IntegrationLUInfo DF_IntegrationLUInfo(String deviceName)
			throws DiskArrayException;

	public PINInformation DF_GetIntegrationPinInfo(String deviceName)
			throws DiskArrayException;

	public int DF_GetLastLogicalUnit(String deviceName)
			throws DiskArrayException;

	public WebTrace DF_GetWebTrace(String unitname) throws DiskArrayException;

	public WWNInformation DF_GetWWNInformation(String unitname)
			throws DiskArrayException;

	public void DF_SetWWNInformation(String unitname, WWNInformation wn)
			throws DiskArrayException;

	public HGOption DF_GetHGOptionAll(String unitname) throws DiskArrayException;

	public void DF_SetHGOptionAll(String unitname, HGOption hgoption)
			throws DiskArrayException;

	/**
	 * DF_GetHGOptionAll and DF_SetHGOptionAll move the whole HGOption object. This method and
	 * DF_SetHGOption address one HGOptionInfo by the ints ctlno, portno and hgno. The same triple
	 * returns on the LU mapping list methods.
	 */
	public HGOptionInfo DF_GetHGOption(String unitname, int ctlno,
			int portno, int hgno) throws DiskArrayException;

	public void DF_SetHGOption(String unitname, int ctlno, int portno,
			int hgno, HGOptionInfo hooi) throws DiskArrayException;

	public PortOption DF_GetPortOption(String unitname)
			throws DiskArrayException;

	public void DF_SetPortOption(String unitname, PortOption poo)
			throws DiskArrayException;

	public LuMapping DF_GetLuMappingListAll(String unitname)
			throws DiskArrayException;

	public void DF_SetLuMappingListAll(String unitname, LuMapping lm)
			throws DiskArrayException;

	public Object[] DF_GetLuMappingList(String unitname, int ctlno,
			int portno, int hgno) throws DiskArrayException;

	/**
	 * Adds an int luindex to the ctlno, portno, hgno triple and writes one LuMappingHGInfo, while
	 * the matching getter returns Object[] for the whole triple.
	 */
	public void DF_SetLuMappingList(String unitname, int ctlno,
			int portno, int hgno, int luindex, LuMappingHGInfo lmhi)
			throws DiskArrayException;

	public void DF_ChangeMappingMode(String unitname, int mode)
			throws DiskArrayException;

	public void DF_GUIInitialize(GUIInitialize gui)
			throws DiskArrayException;

	public void DF_ModeSense(String unitname, int pageCode, int subPageCode,
			int ctlNo, String fileName) throws DiskArrayException;

	public void DF_ModeSelect(String unitname, int pagecode, int subpagecode,
			int ctlNo, String filename) throws DiskArrayException;

	public DFLabel[] DF_GetLabelList() throws DiskArrayException;

	public RvrfSrcInfo DF_GetRvrfSrcPath(String unitname)
			throws DiskArrayException;

	public void DF_SetRvrfSrcPath(String unitname, RvrfSrcArrayUnit rsa)
			throws DiskArrayException;

	public void DF_DelRvrfSrcPath(String unitname)
			throws DiskArrayException;

	public UnitInformation DF_GetUnitInformation(String unitname)
			throws DiskArrayException;

	public String DF_ModifyInfo(String unitname, int kind)
			throws DiskArrayException;

	public UnitIdentifier DF_GetUnitIdentifier(String unitname)
			throws DiskArrayException;

	public void DF_SetUnitIdentifier(String unitname, UnitIdentifier unitidentifier)
			throws DiskArrayException;

	public int[] DF_BlockToByte(int block, int size, int item)
			throws DiskArrayException;

	public void DF_ConfigImport(String unitName,String ConfigFile)
	throws DiskArrayException;

	public void DF_ConfigExport(String unitName,String ConfigFile)
	throws DiskArrayException;

	public HGList DF_GetHGList(String unitName)
	throws DiskArrayException;

	/**
	 * DF_CreateHG names its first int ctnno. DF_ChangeHG uses ctlno and puts an int hgmode where
	 * DF_CreateHG has hgno. Because these are all positional ints, the compiler will not catch
	 * arguments passed in the wrong order.
	 */
	public void DF_CreateHG(String unitName,int ctnno,int portno,int hgno,HGConfig hgconfig)
	throws DiskArrayException;

	public void DF_DeleteHGList(String unitName,DeleteHGList delete)
	throws DiskArrayException;

	public void DF_InitHGList(String unitName,InitHGList init)
	throws DiskArrayException;

	public void DF_ChangeHG(String unitName,int ctlno,int portno,int hgmode,HGConfig hgconfig)
	throws DiskArrayException;

	public WWNHGInformation DF_GetWWNHGInformation(String unitName)
	throws DiskArrayException;

	public void DF_SetWWNHGInformation(String unitName,WWNHGInformation wwn)
	throws DiskArrayException;

	public OnlineSystemParam DF_GetOnlineSystemParam(String unitname)
			throws DiskArrayException;

	public void DF_SetOnlineSystemParam(String unitName,
			OnlineSystemParam onlineSystemParam) throws DiskArrayException;

	public void DF_LogicalUnitInvalid(String unitName, int lun)
			throws DiskArrayException;

	public void DF_LogicalUnitRestore(String unitName, int lun)
			throws DiskArrayException;

	public void DF_LogicalUnitRealloc(String unitName, LUReallocInfo param)
			throws DiskArrayException;

	public void DF_EntryFormatList(String unitName, FormatList formatlist)
			throws DiskArrayException;

	public FormatStatusList DF_GetFormatStatusList(String unitName)
			throws DiskArrayException;

	public OnlineTuningParam DF_GetOnlineTuningParam(String unitName)
			throws DiskArrayException;

	public void DF_SetOnlineTuningParam(String unitName, OnlineTuningParam param)
			throws DiskArrayException;

	public TuningParam DF_GetTuningParam(String unitName)
			throws DiskArrayException;

	public void DF_SetTuningParam(String unitName, TuningParam param)
			throws DiskArrayException;

	public PoolInfo DF_GetPoolInformation(String unitName)
			throws DiskArrayException;

	public void DF_ChangePoolInformation(String unitName, ChgPoolInfo param)
			throws DiskArrayException;

	/**
	 * DF_PoolLUAdd, DF_PoolLUAddList and DF_PoolLUAllDelete all take a unit name followed by the
	 * ints pi and stripe. DF_CreateVVOL and DF_DeleteVVOL share p and v, and DF_CreateVVOL adds c.
	 */
	public void DF_PoolLUAdd(String unitName,int pi , int stripe , int format)
			throws DiskArrayException;

	public void DF_PoolLUAddList(String unitName, int pi, int stripe, PoolLuAddList param)
			throws DiskArrayException;

	public void DF_PoolLUAllDelete(String unitName, int pi, int stripe)
			throws DiskArrayException;

	public void DF_CreateVVOL(String unitName, int p, int v, int c)
			throws DiskArrayException;

	public void DF_DeleteVVOL(String unitName, int p, int v)
			throws DiskArrayException;

	public PairInfo DF_GetPairInformation(String unitName)
			throws DiskArrayException;

	public IntegrationLUInfo2 DF_IntegrationLUInfo2(String unitName)
			throws DiskArrayException;

	public void DF_ConfigImportEx(String unitName, String fileName,int mode)
			throws DiskArrayException;

	public PerformanceAll[] DF_GetPerformanceAll(String unitName, int spec)
			throws DiskArrayException;

	public int DF_GetPfmStatisCfg(String unitName) throws DiskArrayException;

	public void DF_SetPfmStatisCfg(String unitName, int option)
			throws DiskArrayException;

	public HGParameterID DF_GetHGParameterID(String unitName, int portind)
			throws DiskArrayException;

	public HGParameterList DF_GetHGParameterList(String unitName)
			throws DiskArrayException;

	public LuGuardInformation DF_GetLuGuardInformation(String unitName)
			throws DiskArrayException;

	public void DF_SetLuAccessLevel(String unitName, LuAccessLevel param)
			throws DiskArrayException;

	public void DF_SetSvolDisableMode(String unitName, int lunIndex,
			int sVolDisableMode) throws DiskArrayException;

	/**
	 * Like the other single-lun calls nearby, this takes an int lunIndex followed by an int value,
	 * so the two ints can be swapped without a compile error.
	 */
	public void DF_ExtendRetentionTerm(String unitName, int lunIndex,
			int retensionTerm) throws DiskArrayException;

	public void DF_SetExpirationLock(String unitName, int lunIndex)
			throws DiskArrayException;

	public QuickFormatOption DF_GetQuickFormatOption(String unitName)
			throws DiskArrayException;

	public void DF_SetQuickFormatOption(String unitName,
			QuickFormatOption option) throws DiskArrayException;

	public void DF_EntryQuickFormatList(String unitName,
			QuickFormatList formatlist) throws DiskArrayException;

	public QuickFormatStatusList DF_GetQuickFormatStatusList(String unitName)
			throws DiskArrayException;

	public MicroFileInformation DF_GetMicroFileInformation()
			throws DiskArrayException;

	public int DF_GetMicroDownloadCountEx(String unitName, int level)
			throws DiskArrayException;

	/**
	 * Takes four ints in a row after the unit name, so only the caller keeps level, part, level2
	 * and length in the right order.
	 */
	public void DF_MicroDownloadEx(String unitName, int level, int part,
			int level2, int length) throws DiskArrayException;

	public MicroReplaceInformation DF_MicroReplaceEx(String unitName, int option)
			throws DiskArrayException;

	public void DF_CompleteMicroReplace(String unitName, int option)
			throws DiskArrayException;

	public void DF_PerformanceOutputAll(String unitname,
			PerformanceOutputInfo perfooutinfo) throws DiskArrayException;

	public void DF_PerformanceOutputSkip(String unitName, int stype,
			int maskSize, DFTime outputTime) throws DiskArrayException;

	public int DF_LogicalUnitFormatImmediateCTL(String unitName, int lun,
			int mask) throws DiskArrayException;

	public RemoteDeviceInformation DF_GetRemoteDeviceInformation(String unitName)
			throws DiskArrayException;

	public void DF_SetRemoteDeviceInformation(String unitName,
			RemoteDeviceInformation rdi) throws DiskArrayException;

	public SATADriveInformation DF_GetSATADriveInformation(String unitName)
			throws DiskArrayException;

	public void DF_SetSATADriveInformation(String unitName, SATADriveInformation sAI)
			throws DiskArrayException;

	public SATADriveRestoration DF_GetSATADriveRestoration(String unitName)
			throws DiskArrayException;

	public void DF_SetSATADriveRestoration(String unitName,
			SATADriveRestoration sATADriveRestoration) throws DiskArrayException;

	public void DF_EntryParityCorrectionList(String unitName,
			ParityCorrectionList parityCorrectionList) throws DiskArrayException;

	public ParityCorrectionStatusList DF_GetParityCorrectionStatusList(
			String unitName) throws DiskArrayException;

	// ModeSelect/Sense page=0x0A
	public ModeSelSns_Page0A DF_ModeSensePage0A(String unitName,
			int mode_page_0A) throws DiskArrayException;

	/**
	 * Writes back the same ModeSelSns_Page0A type that DF_ModeSensePage0A returns, keyed by the
	 * same int. The pair therefore supports reading a page object, changing it and sending it
	 * back.
	 */
	public void DF_ModeSelectPage0A(String unitName, int mode_page_0A,
			ModeSelSns_Page0A modeSelSns_Page_0A) throws DiskArrayException;

	/**
	 * Returns a PerformanceCollectGraphInfo, the type DF_PerformanceDataOutput accepts, so this
	 * call's result can be passed straight to that method.
	 */
	public PerformanceCollectGraphInfo DF_PerformanceOutputGraphInfo(
			String unitName, PerformanceOutputGraphInfo perfoutGraphInfo)
			throws DiskArrayException;

	public void DF_ENCMicroFileConcat(String unitName, String filePath)
			throws DiskArrayException;

	public void DF_CancelENCMicroFileConcat() throws DiskArrayException;

	public ENCMicroInformation DF_GetENCMicroInformation()
			throws DiskArrayException;

	/**
	 * Returns the same ENCMicroInformation type as DF_GetENCMicroInformation, but for a named unit
	 * rather than with no arguments.
	 */
	public ENCMicroInformation DF_GetENCMicroInformationEx(String unitName)
			throws DiskArrayException;

	public int DF_GetENCMicroDownloadCount(String unitName)
			throws DiskArrayException;

	public int DF_ENCMicroDownload(String unitName, int encNo, int dlevel)
			throws DiskArrayException;

	public void DF_ENCMicroReplace(String unitName, int enclosureNo)
			throws DiskArrayException;

	public ENCStatusList DF_GetENCStatusList(String unitName)
			throws DiskArrayException;

	public int DF_GetPfmFileMaxCount() throws DiskArrayException;

	public void DF_PerformanceDataInitialize(String unitName,
			PerformanceMngInfo mngInfo) throws DiskArrayException;

	public void DF_PerformanceDataOutput(String unitName,
			PerformanceCollectGraphInfo collectGraphInfo)
			throws DiskArrayException;

	public void DF_PerformanceOutputCSV(String unitName,
			PerformanceCSVInfo performanceCSVInfo) throws DiskArrayException;

	/**
	 * Takes the same PerformanceCSVInfo as DF_PerformanceOutputCSV and returns an int.
	 */
	public int DF_GetPerformanceCSVNum(String unitName,
			PerformanceCSVInfo performanceCSVInfo) throws DiskArrayException;

	/**
	 * Returns a PerformanceMngInfo for a file path alone, the same type
	 * DF_PerformanceDataInitialize accepts along with a unit name.
	 */
	public PerformanceMngInfo DF_PerformanceInputMngFile(String filePath)
			throws DiskArrayException;

	public String[] DF_APIRevision() throws DiskArrayException;

	public MappingGuardList DF_GetMappingGuardList(String unitName)
			throws DiskArrayException;

	public void DF_SetMappingGuardList(String unitName,
			MappingGuardList mappingGuardList) throws DiskArrayException;

	public HiCopyInformation DF_GetHiCopyInformation(String unitName)
			throws DiskArrayException;

	public void DF_SplitHiCopyPair(String unitName, int luNum)
			throws DiskArrayException;

	public DriveResponseDiag DF_GetDriveResponseDiag(String unitName)
			throws DiskArrayException;

	public void DF_SetDriveResponseDiag(String unitName,
			DriveResponseDiag driveResponseDiag) throws DiskArrayException;

	public ENCDownloadOption DF_GetENCDownloadOption(String unitName)
			throws DiskArrayException;

	public void DF_SetENCDownloadOption(String unitName,
			ENCDownloadOption eNCDownloadOption) throws DiskArrayException;

	public LicenseInformation DF_GetLicenseFile(String unitName,
			String filePath) throws DiskArrayException;

	/**
	 * Both accepts and returns LicenseInformation, the type DF_GetLicenseFile yields for a file
	 * path, so the result can be compared with or used in place of the input.
	 */
	public LicenseInformation DF_SetOptionOpenMulti(String unitName,
			LicenseInformation licenseInformation) throws DiskArrayException;

	public DFUserLANInformation DF_GetDFUserLANInformation(String unitName)
			throws DiskArrayException;

	public void DF_SetDFUserLANInformation(String unitName,
			DFUserLANInformation dfUserLANInformation)
			throws DiskArrayException;

	public CTLPortKind DF_GetUnitCTLPortKind(String unitName)
			throws DiskArrayException;

	public LANPortNumber DF_GetLANPortNumber(String unitName)
			throws DiskArrayException;

	/**
	 * The getter takes only the unit name, while this setter adds an int ctlNo beside the
	 * LANPortNumber it writes.
	 */
	public void DF_SetLANPortNumber(String unitName, int ctlNo,
			LANPortNumber lanPortNumber) throws DiskArrayException;

}
