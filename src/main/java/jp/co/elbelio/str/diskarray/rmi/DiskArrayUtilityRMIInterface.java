/*
 * Declares a Java RMI remote interface: the operations a client can call on a server-side object
 * through a stub. It has no behaviour of its own. Because it extends Remote and every method
 * declares RemoteException, any call can fail with that exception when communication or the remote
 * invocation fails, so callers must handle it. Many operations come as read and write pairs, where
 * the getter returns the same value type the setter accepts; the rest are actions returning void,
 * an int or a String. Arguments and results that are not themselves remote objects cross the RMI
 * boundary by serialization, so a caller's changes to a returned object stay local until that
 * object is passed back through a setter.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import jp.co.elbelio.str.diskarray.ArrayAllInformation;
import jp.co.elbelio.str.diskarray.AutoDump;
import jp.co.elbelio.str.diskarray.CTLPortKind;
import jp.co.elbelio.str.diskarray.ChgPoolInfo;
import jp.co.elbelio.str.diskarray.CommandDevice;
import jp.co.elbelio.str.diskarray.CouplingInfo;
import jp.co.elbelio.str.diskarray.DFLabel;
import jp.co.elbelio.str.diskarray.DFTime;
import jp.co.elbelio.str.diskarray.DFUnitParam;
import jp.co.elbelio.str.diskarray.DFUserInfo;
import jp.co.elbelio.str.diskarray.DFUserLANInformation;
import jp.co.elbelio.str.diskarray.DFUserRegist;
import jp.co.elbelio.str.diskarray.DeleteHGList;
import jp.co.elbelio.str.diskarray.DiskDrive;
import jp.co.elbelio.str.diskarray.DiskDriveInformation;
import jp.co.elbelio.str.diskarray.DiskDriveRestoration;
import jp.co.elbelio.str.diskarray.DriveReconstructInformation;
import jp.co.elbelio.str.diskarray.DriveResponseDiag;
import jp.co.elbelio.str.diskarray.ENCDownloadOption;
import jp.co.elbelio.str.diskarray.ENCMicroInformation;
import jp.co.elbelio.str.diskarray.ENCStatusList;
import jp.co.elbelio.str.diskarray.EmailInfo;
import jp.co.elbelio.str.diskarray.ExProgramInfo;
import jp.co.elbelio.str.diskarray.FibreInformation;
import jp.co.elbelio.str.diskarray.FibreInformationPermission;
import jp.co.elbelio.str.diskarray.FormatList;
import jp.co.elbelio.str.diskarray.FormatStatusList;
import jp.co.elbelio.str.diskarray.GUIInitialize;
import jp.co.elbelio.str.diskarray.HGConfig;
import jp.co.elbelio.str.diskarray.HGList;
import jp.co.elbelio.str.diskarray.HGOption;
import jp.co.elbelio.str.diskarray.HGOptionInfo;
import jp.co.elbelio.str.diskarray.HGParameterID;
import jp.co.elbelio.str.diskarray.HGParameterList;
import jp.co.elbelio.str.diskarray.HiCopyInformation;
import jp.co.elbelio.str.diskarray.InitHGList;
import jp.co.elbelio.str.diskarray.IntegrationLUInfo;
import jp.co.elbelio.str.diskarray.IntegrationLUInfo2;
import jp.co.elbelio.str.diskarray.IntegrationLUSet;
import jp.co.elbelio.str.diskarray.LANInformation;
import jp.co.elbelio.str.diskarray.LANPortNumber;
import jp.co.elbelio.str.diskarray.LUReallocInfo;
import jp.co.elbelio.str.diskarray.LicenseInformation;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.LuAccessLevel;
import jp.co.elbelio.str.diskarray.LuFormatStatusList;
import jp.co.elbelio.str.diskarray.LuGuardInformation;
import jp.co.elbelio.str.diskarray.LuMapping;
import jp.co.elbelio.str.diskarray.LuMappingHGInfo;
import jp.co.elbelio.str.diskarray.MappingGuardList;
import jp.co.elbelio.str.diskarray.MicroFileInformation;
import jp.co.elbelio.str.diskarray.MicroReplaceInformation;
import jp.co.elbelio.str.diskarray.ModeSelSns_Page0A;
import jp.co.elbelio.str.diskarray.NowWZParameter;
import jp.co.elbelio.str.diskarray.OnlineSystemParam;
import jp.co.elbelio.str.diskarray.OnlineTuningParam;
import jp.co.elbelio.str.diskarray.OnlineVerify;
import jp.co.elbelio.str.diskarray.Option;
import jp.co.elbelio.str.diskarray.PINInformation;
import jp.co.elbelio.str.diskarray.PairInfo;
import jp.co.elbelio.str.diskarray.ParityCorrectionList;
import jp.co.elbelio.str.diskarray.ParityCorrectionStatusList;
import jp.co.elbelio.str.diskarray.PerformanceAll;
import jp.co.elbelio.str.diskarray.PerformanceCSVInfo;
import jp.co.elbelio.str.diskarray.PerformanceCollectGraphInfo;
import jp.co.elbelio.str.diskarray.PerformanceMngInfo;
import jp.co.elbelio.str.diskarray.PerformanceOutputGraphInfo;
import jp.co.elbelio.str.diskarray.PerformanceOutputInfo;
import jp.co.elbelio.str.diskarray.PoolInfo;
import jp.co.elbelio.str.diskarray.PoolLuAddList;
import jp.co.elbelio.str.diskarray.PortOption;
import jp.co.elbelio.str.diskarray.PrefetchInformation;
import jp.co.elbelio.str.diskarray.QuickFormatList;
import jp.co.elbelio.str.diskarray.QuickFormatOption;
import jp.co.elbelio.str.diskarray.QuickFormatStatusList;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.RemoteDeviceInformation;
import jp.co.elbelio.str.diskarray.RvrfSrcArrayUnit;
import jp.co.elbelio.str.diskarray.RvrfSrcInfo;
import jp.co.elbelio.str.diskarray.SATADriveInformation;
import jp.co.elbelio.str.diskarray.SATADriveRestoration;
import jp.co.elbelio.str.diskarray.StatisticalCommand;
import jp.co.elbelio.str.diskarray.StatisticalInformation;
import jp.co.elbelio.str.diskarray.SyncControl;
import jp.co.elbelio.str.diskarray.TargetId;
import jp.co.elbelio.str.diskarray.Threshold;
import jp.co.elbelio.str.diskarray.TuningParam;
import jp.co.elbelio.str.diskarray.TurboLu;
import jp.co.elbelio.str.diskarray.UnitCondition;
import jp.co.elbelio.str.diskarray.UnitIdentifier;
import jp.co.elbelio.str.diskarray.UnitInformation;
import jp.co.elbelio.str.diskarray.WWNHGInformation;
import jp.co.elbelio.str.diskarray.WWNInformation;
import jp.co.elbelio.str.diskarray.WZTargetId;
import jp.co.elbelio.str.diskarray.WarningInfo;
import jp.co.elbelio.str.diskarray.WebTrace;
import jp.co.elbelio.str.diskarray.WizardParam;

//インターフェース
public interface DiskArrayUtilityRMIInterface extends Remote{
	/**
	 * Returns an array of DiskDrive for the given name. The interface puts no bound on its length
	 * and does not promise a non-null result, so callers should not assume either.
	 */
	public DiskDrive[] DF_GetDriveStatus(String name) throws RemoteException;

    /**
     * Returns one DiskDriveInformation chosen by the two ints inenc and devno, rather than an
     * array like DF_GetDriveStatus. DF_SetDriveMode and DF_DriveReconstructInformation take the
     * same pair after the String, and DF_GetDriveInformationAll returns the array form.
     */
    public DiskDriveInformation DF_GetDriveInformation(String name,int inenc,int devno) throws RemoteException;

    /**
     * Takes an int index after the String. The same String-plus-index shape recurs in the LAN,
     * sync and target-id methods below, but no valid range for index is stated here, so any range
     * check belongs to the implementation.
     */
    public UnitCondition DF_GetUnitCondition(String name,int index) throws RemoteException;


    /**
     * Read half of a pair with DF_SetLANInformation, which accepts this same LANInformation type
     * together with the same name and index.
     */
    public LANInformation DF_GetLANInformation(String name,int index) throws RemoteException;

    /**
     * Takes an extra int mode that the getter lacks. Its accepted values are not defined by the
     * interface and are fixed by the implementation alone.
     */
    public void DF_SetLANInformation(String name,int index,LANInformation lanInfo,int mode) throws RemoteException;


    public SyncControl DF_GetSyncControl(String name,int index) throws RemoteException;

    /**
     * Mirrors DF_SetLANInformation: the same name, index and mode arguments around a SyncControl
     * of the type DF_GetSyncControl returns.
     */
    public void DF_SetSyncControl(String name,int index,SyncControl sync,int mode) throws RemoteException;


    /**
     * Returns an array of TargetId, while DF_SetTargetId writes a single TargetId. A caller
     * writing back one entry therefore passes that element, not the whole array.
     */
    public TargetId[] DF_GetTargetId(String name,int index) throws RemoteException;

    /**
     * Yields the same TargetId[] type as DF_GetTargetId but takes a String path instead of an
     * index. Whatever the path refers to is resolved by the implementation, in the JVM that
     * exports the remote object.
     */
    public TargetId[] DF_TargetIdImport(String name,String path) throws RemoteException;

    public void DF_SetTargetId(String name,int index,TargetId target,int mode) throws RemoteException;


    /**
     * Paired with DF_SetDiskDriveRestoration. Neither method takes an index, unlike the LAN and
     * sync pairs above.
     */
    public DiskDriveRestoration DF_GetDiskDriveRestoration(String name) throws RemoteException;

    public void DF_SetDiskDriveRestoration(String name,DiskDriveRestoration drive) throws RemoteException;


    /**
     * Same name-only get/set shape as the restoration pair, and the getter and setter share one
     * value type. The online-verify and threshold pairs that follow use the same shape.
     */
    public PrefetchInformation DF_GetPrefetchInformation(String name) throws RemoteException;

    public void DF_SetPrefetchInformation(String name,PrefetchInformation prefetch) throws RemoteException;


    public OnlineVerify DF_GetOnlineVerify(String name) throws RemoteException;

    public void DF_SetOnlineVerify(String name,OnlineVerify online) throws RemoteException;


    public Threshold DF_GetThreshold(String name) throws RemoteException;

    public void DF_SetThreshold(String name,Threshold threshold) throws RemoteException;


    /**
     * Returns an array, yet DF_SetFibreInformation takes exactly two separate FibreInformation
     * values. The setter's arguments are therefore not simply the array this getter returns.
     */
    public FibreInformation[] DF_GetFibreInformation(String name) throws RemoteException;

    public void DF_SetFibreInformation(String name,FibreInformation fibre,FibreInformation fibre2) throws RemoteException;

    /**
     * Returns FibreInformationPermission[], an element type different from
     * DF_GetFibreInformation's, built from a path String plus index and mode ints.
     */
    public FibreInformationPermission[] DF_FibreInfoPermissionImport(String name,String path,int index,int mode) throws RemoteException;


    /**
     * Returns an int whose values the interface does not define. DF_PasswdChange, which follows,
     * returns void and so can only report a problem by exception.
     */
    public int  DF_PasswdCheck(String name) throws RemoteException;

    public void DF_PasswdChange(String name) throws RemoteException;

    /**
     * Takes no String argument, unlike the per-name methods above, so the EmailInfo it returns is
     * not selected by name.
     */
    public EmailInfo DF_GetEmailInfo()throws RemoteException;

    public void DF_SetEmailInfo(EmailInfo emailInfo)throws RemoteException;

    /**
     * DF_SendEmailTest further down takes an explicit EmailInfo in addition to the same name,
     * subject and text. This method takes none, so any mail settings it uses come from the
     * implementation rather than from its arguments.
     */
    public void DF_SendEmail(String name,String subject,String text)throws RemoteException;

    public int  DF_AlertCheck(String name,int index)throws RemoteException;


    /**
     * Array form of the logical-unit read. DF_GetLogicalUnit1 instead selects a single LogicalUnit
     * by the int luNo.
     */
    public LogicalUnit[] DF_GetLogicalUnit(String name)throws RemoteException;

    public LogicalUnit   DF_GetLogicalUnit1(String name,int luNo)throws RemoteException;

    /**
     * Takes a whole LogicalUnit, the same type both getters return.
     */
    public void DF_LogicalUnitAdd(String name,LogicalUnit logical)throws RemoteException;

    /**
     * Takes only the name, with no luNo, unlike DF_LogicalUnitExpand and the other per-unit
     * methods below. DF_LogicalUnitDeleteAll has exactly the same signature, so the two differ
     * only in what the implementation does.
     */
    public void DF_LogicalUnitDelete(String name)throws RemoteException;

    public void DF_LogicalUnitDeleteAll(String name)throws RemoteException;

    /**
     * Both luNo and size are int, so the largest size a caller can pass is Integer.MAX_VALUE, in
     * whatever unit the implementation applies.
     */
    public void DF_LogicalUnitExpand(String name,int luNo,int size)throws RemoteException;

    public void DF_LogicalUnitChangeStaging(String name,int luNo,int mode)throws RemoteException;

    public void DF_LogicalUnitChangeCtl(String name,int luNo)throws RemoteException;

    public void DF_LogicalUnitFormat(String name,int luNo,int mode)throws RemoteException;

    /**
     * Takes the same name and luNo as DF_LogicalUnitFormat and returns an int.
     * DF_LogicalUnitFormatStatusList returns a list type covering the name as a whole.
     */
    public int DF_LogicalUnitFormatStatus(String name,int luNo)throws RemoteException;

    public LuFormatStatusList DF_LogicalUnitFormatStatusList(String name)throws RemoteException;

    public TurboLu DF_GetTurboLU(String name)throws RemoteException;

    public void DF_SetTurboLU(String name,TurboLu turbo)throws RemoteException;



    /**
     * Takes a path String and returns void, so the caller gets no result back apart from a
     * possible exception.
     */
    public void DF_RgLuFileOutput(String name,String path)throws RemoteException;



    /**
     * Read side of the RaidGroup methods. DF_RaidGroupAdd and DF_RaidGroupExpand take a RaidGroup
     * value, while DF_RaidGroupDelete selects one by the int rgNo.
     */
    public RaidGroup[] DF_GetRaidGroups(String name) throws RemoteException;

    public void DF_RaidGroupAdd(String name,RaidGroup group) throws RemoteException;

    public void DF_RaidGroupDelete(String name,int rgNo) throws RemoteException;

    public void DF_RaidGroupAllDelete(String name) throws RemoteException;

    /**
     * Takes a single RaidGroup, not an array, despite the parameter name list.
     */
    public void DF_RaidGroupExpand(String name,RaidGroup list) throws RemoteException;


    /**
     * Takes no argument and returns an int. DF_GetUnitParamTable takes an int count and returns
     * DFUnitParam[], but the interface does not tie the two, so any relation between count and the
     * array length is up to the implementation.
     */
    public int DF_GetUnitCount()throws RemoteException;

    public DFUnitParam[] DF_GetUnitParamTable(int count)throws RemoteException;

    public DFUnitParam   DF_GetUnitParam(String name)throws RemoteException;

    /**
     * Takes only a DFUnitParam with no separate name, whereas DF_UnitDelete and DF_UnitChange both
     * take a name String.
     */
    public void          DF_UnitAdd(DFUnitParam param)throws RemoteException;

    public void          DF_UnitDelete(String name)throws RemoteException;

    public void          DF_UnitChange(String name,DFUnitParam param)throws RemoteException;


    /**
     * DF_SetWizardParam and DF_TestWizardParam take the same path and mode after the name, plus a
     * WizardParam of the type this method returns.
     */
    public WizardParam   DF_GetWizardParam(String name,String path,int mode)throws RemoteException;

    public void          DF_SetWizardParam(String name,WizardParam param,String path,int mode)throws RemoteException;

    public void DF_TestWizardParam(String name,WizardParam param,String path,int mode)throws RemoteException;

    /**
     * Takes two path Strings and a mode and returns WZTargetId[]. That is a separate type from the
     * TargetId[] returned by DF_TargetIdImport.
     */
    public WZTargetId[]  DF_WZTargetIdImport(String name,String path,String path2,int mode)throws RemoteException;

    public DFTime    DF_GetUnitTime(String name)throws RemoteException;

    public void      DF_SetUnitTime(String name,DFTime time)throws RemoteException;

    /**
     * Takes no DFTime, so the time it applies is chosen by the implementation. DF_SetUnitTime
     * instead sends an explicit DFTime.
     */
    public void      DF_SetUnitTimeNow(String name)throws RemoteException;


    public StatisticalInformation DF_GetStatisticalInformation(String name, int index)throws RemoteException;

    public StatisticalCommand[] DF_GetPerformance(String name)throws RemoteException;

    /**
     * Takes four StatisticalCommand values, the element type that DF_GetPerformance returns in an
     * array.
     */
    public void DF_PerformanceOutput(String name,String path,StatisticalCommand para,StatisticalCommand para1,StatisticalCommand para2,StatisticalCommand para3)throws RemoteException;

    /**
     * Extends DF_PerformanceOutput's arguments with luCount, a byte array and a mode. The
     * interface does not tie luCount to the array length, so how the two relate is decided by the
     * implementation.
     */
    public void DF_PerformanceOutputLU(String name,String path,StatisticalCommand para,StatisticalCommand para1,StatisticalCommand para2,StatisticalCommand para3,int luCount,byte[] bytes,int mode)throws RemoteException;


    public void DF_CreateTraceFile(String name,int kind,int index,int mode,String path)throws RemoteException;

    /**
     * Takes the same kind, index and mode as DF_CreateTraceFile but no path, and returns a String
     * instead. The whole String comes back in one RMI reply, so its size is limited only by memory
     * on both ends.
     */
    public String DF_GetTraceText(String name,int kind,int index,int mode)throws RemoteException;

    public void DF_AppLogPut(String name)throws RemoteException;

    public void DF_SetSnmpConfig(String name,String config,String config2)throws RemoteException;

    public void DF_SnmpConfigOutput(String name,String path,String config)throws RemoteException;

    public int DF_GetPinInfoGetTime(String name,int index)throws RemoteException;

    public int DF_GetPinInfo(String name,int index)throws RemoteException;


    /**
     * Get/set pair over CommandDevice. DF_SetCommandDevice accepts the type returned here.
     */
    public CommandDevice DF_GetCommandDevice(String name)throws RemoteException;

    public void          DF_SetCommandDevice(String name,CommandDevice command)throws RemoteException;

    /**
     * Returns int[] and takes no index, unlike DF_GetPinInfo, which returns one int for a given
     * index.
     */
    public int[] DF_GetPinInfo2(String name)throws RemoteException;
  //標準マイクロ差し替え
    public int DF_MicroFileConcat(String name, String path, int mode)throws RemoteException;
    //標準マイクロ差してファイルコネクト
    public void DF_MicroFileConcat2(String name, String path)throws RemoteException;
    //標準マイクロコネクトのキャンセル
    public void DF_CancelMicroFileConcat()throws RemoteException;
    /**
     * Returns an int. DF_GetMicroDownloadCountEx below is a variant that takes an extra int.
     */
    public int DF_GetMicroDownloadCount(String name)throws RemoteException;
    /**
     * Takes index, mode and option ints, none of whose values the interface defines, and reports
     * only by exception.
     */
    public void DF_MicroDownload(String name, int index, int mode, int option)throws RemoteException;
    public void DF_MicroReplace(String name, int size)throws RemoteException;
    /**
     * Takes no arguments, so the String it returns cannot be chosen per name.
     */
    public String DF_GetNewMicroRevision()throws RemoteException;
    /**
     * Adds an EmailInfo argument to the name, subject and text that DF_SendEmail takes.
     */
    public void DF_SendEmailTest(String name, EmailInfo info, String subject, String text)throws RemoteException;
    public void DF_SetExProgramInfo(ExProgramInfo info)throws RemoteException;
    public ExProgramInfo DF_GetExProgramInfo()throws RemoteException;
    /**
     * Takes no arguments, so whatever it acts on cannot come from the call itself.
     * DF_ExecuteProgramTest, by contrast, receives an ExProgramInfo directly, the same type
     * DF_SetExProgramInfo accepts.
     */
    public void DF_ExecuteProgram()throws RemoteException;
    public void DF_ExecuteProgramTest(ExProgramInfo info)throws RemoteException;
    public String DF_GetFileText(String path)throws RemoteException;
    /**
     * Like DF_GetFileText but with an int line as well. Both return their text as a single String
     * over RMI.
     */
    public String DF_GetFileLine(String path,int line)throws RemoteException;
    public int DF_ExistFile(String path)throws RemoteException;
    public void DF_EnvironmentCheck()throws RemoteException;
    public void DF_ErrLogPut(String message)throws RemoteException;
    public void DF_ErrLogDelete()throws RemoteException;
    /**
     * Takes a version String and returns void, so any outcome can surface only as an exception.
     */
    public void DF_JavaVersionCheck(String version)throws RemoteException;
    /**
     * Returns a String[]. DF_GetLoginUser returns the same type for the same name and index, and
     * DF_LogoutDFUnit takes that pair and nothing else.
     */
    public String[] DF_LoginDFUnit(String name, int index, DFUserInfo info)throws RemoteException;
    public String[] DF_GetLoginUser(String name,int index)throws RemoteException;
    public void DF_LogoutDFUnit(String name, int index)throws RemoteException;
    /**
     * Takes path and index rather than name, as do DF_CheckLogin and DF_ResetLogin.
     */
    public DFUserRegist DF_GetUserInformation(String path,int index)throws RemoteException;
    public int DF_CheckLogin(String path,int index)throws RemoteException;
    /**
     * DF_RegistUser, DF_ChangeUser, DF_DeleteUser and DF_DeleteAllUser share a name and int option
     * prefix. Only DF_ChangeUser takes two DFUserInfo values.
     */
    public void DF_RegistUser(String name, int option, DFUserInfo info)throws RemoteException;
    public void DF_ChangeUser(String name, int option, DFUserInfo info, DFUserInfo info2)throws RemoteException;
    public void DF_DeleteUser(String name, int option, DFUserInfo info)throws RemoteException;
    public void DF_DeleteAllUser(String name, int option)throws RemoteException;
    public void DF_ResetLogin(String path,int index)throws RemoteException;
    public void DF_UnitReboot(String name)throws RemoteException;
    public void DF_SetSPinformation(String name, int spNo, int setNo, int value)throws RemoteException;
    public DiskDriveInformation[] DF_GetDriveInformationAll(String name)throws RemoteException;
    /**
     * Returns Option[]. DF_SetOptionEnabled and DF_SetOptionOpen select an entry by the optionKind
     * and optionIndex ints rather than by passing an Option back.
     */
    public Option[] DF_GetOption(String name)throws RemoteException;
    public int DF_SetOptionEnabled(String name, int optionKind, int optionIndex)throws RemoteException;
    /**
     * Adds a licenseKey String to the arguments of DF_SetOptionEnabled and, like it, returns an
     * int.
     */
    public int DF_SetOptionOpen(String name, int optionKind, int optionIndex, String licenseKey)throws RemoteException;
    public void DF_SetDriveMode(String name, int inenc, int devno, int mode)throws RemoteException;
    public void DF_SystemParamExport(String name, String parampath, int flag, int lineNum)throws RemoteException;
    public void DF_SystemParamImport(String name, String parampath, int flag)throws RemoteException;
    public void DF_RaidLuExport(String name, String parampath)throws RemoteException;
    /**
     * Returns Object[], so the element types are not fixed by the interface. Callers must cast
     * each element, and a cast to the wrong type fails with ClassCastException.
     */
    public Object[] DF_RaidLuImport(String name, String parampath)throws RemoteException;
    public DriveReconstructInformation DF_DriveReconstructInformation(String name, int inenc, int devno)throws RemoteException;
	/**
	 * Shares name and rankNo with DF_OutputAutoDump, which adds a path and returns void.
	 */
	public AutoDump DF_GetAutoDump(String name, int rankNo)throws RemoteException;
	public void DF_OutputAutoDump(String name, int rankNo, String path)throws RemoteException;
	public int DF_GetAlertInterval()throws RemoteException;
	public void DF_SetAlertInterval(int time)throws RemoteException;
	public int DF_FDDTest(String name, int size)throws RemoteException;
	/**
	 * In the methods that follow, the leading String is named address, and later info or unitName.
	 * The signatures alone do not show whether these carry the same kind of value as name above.
	 */
	public WarningInfo DF_GetWarningInfo(String address)throws RemoteException;
	public void DF_SetWarningInfo(String address, WarningInfo warning)throws RemoteException;
	public ArrayAllInformation DF_GetAllInformation(String address)throws RemoteException;
	/**
	 * Takes no arguments and returns void, so it can report only through an exception.
	 */
	public void DF_UptectCheck()throws RemoteException;
	public void DF_TestUnitReady(String address, int size)throws RemoteException;
	public void DF_CreateVrsInformation(String address, String rspath)throws RemoteException;
	/**
	 * Read half of a pair with DF_SetNowWZParam. Both methods select by the same int type.
	 */
	public NowWZParameter DF_GetNowWZParam(String address, int type)throws RemoteException;
	public void DF_SetNowWZParam(String address, int type, NowWZParameter nowparam)throws RemoteException;
	public void DF_CreateTraceFile2(String address, int traceKind, String path)throws RemoteException;
	public CouplingInfo DF_GetCouplingInfo(String address)throws RemoteException;
	public String DF_GetMailAppendInfo(String address, String masterid)throws RemoteException;
	/**
	 * Sends a masterid and nothing more, while DF_DelMailAppendInfo takes only the address.
	 */
	public void DF_SetMailAppendInfo(String address, String masterid)throws RemoteException;
	public void DF_DelMailAppendInfo(String address)throws RemoteException;
	/**
	 * Takes an IntegrationLUSet, while DF_IntegrationLUInfo returns an IntegrationLUInfo, so
	 * reading and writing use different types.
	 */
	public void DF_SetIntegrationLU(String address, IntegrationLUSet setInfo)throws RemoteException;
	public IntegrationLUInfo DF_IntegrationLUInfo(String address)throws RemoteException;
	public PINInformation DF_GetIntegrationPinInfo(String address)throws RemoteException;
	public int DF_GetLastLogicalUnit(String address)throws RemoteException;
	public WebTrace DF_GetWebTrace(String address)throws RemoteException;
	public WWNInformation DF_GetWWNInformation(String address)throws RemoteException;
	public void DF_SetWWNInformation(String address, WWNInformation setInfo)throws RemoteException;
	/**
	 * Whole-set read. DF_GetHGOption and DF_SetHGOption address a single HGOptionInfo by the same
	 * three ints: no, no1 and no2.
	 */
	public HGOption DF_GetHGOptionAll(String address)throws RemoteException;
	public void DF_SetHGOptionAll(String address, HGOption option)throws RemoteException;
	public HGOptionInfo DF_GetHGOption(String address,int no, int no1, int no2)throws RemoteException;
	public void DF_SetHGOption(String address, int no, int no1, int no2, HGOptionInfo option)throws RemoteException;
	public PortOption DF_GetPortOption(String address)throws RemoteException;
	public void DF_SetPortOption(String address, PortOption para)throws RemoteException;
	public LuMapping DF_GetLuMappingListAll(String address)throws RemoteException;
	public void DF_SetLuMappingListAll(String address, LuMapping luMapping)throws RemoteException;
	/**
	 * Returns Object[], whereas DF_SetLuMappingList writes a typed LuMappingHGInfo and takes a
	 * fourth int, no3, that this getter lacks.
	 */
	public Object[] DF_GetLuMappingList(String address, int no, int no1, int no2)throws RemoteException;
	public void DF_SetLuMappingList(String address, int no, int no1, int no2, int no3, LuMappingHGInfo para)throws RemoteException;
	public void DF_ChangeMappingMode(String address, int kind)throws RemoteException;
	/**
	 * Takes only a GUIInitialize and no address.
	 */
	public void DF_GUIInitialize(GUIInitialize info)throws RemoteException;
	/**
	 * Has exactly the same argument list as DF_ModeSelect, which follows.
	 */
	public void DF_ModeSense(String address, int size, int page, int mode, String path)throws RemoteException;
	public void DF_ModeSelect(String address, int size, int page, int mode, String path)throws RemoteException;
	public DFLabel[] DF_GetLabelList()throws RemoteException;
	/**
	 * Returns an RvrfSrcInfo, but DF_SetRvrfSrcPath accepts an RvrfSrcArrayUnit, so the setter
	 * does not take back this getter's type.
	 */
	public RvrfSrcInfo DF_GetRvrfSrcPath(String address)throws RemoteException;
	public void DF_SetRvrfSrcPath(String address, RvrfSrcArrayUnit srcInfo)throws RemoteException;
	public void DF_DelRvrfSrcPath(String address)throws RemoteException;
	public UnitInformation DF_GetUnitInformation(String address)throws RemoteException;
	/**
	 * Takes a String and a mode and returns a String. Nothing in the signature ties it to a
	 * particular remote resource.
	 */
	public String DF_ModifyInfo(String info, int mode)throws RemoteException;
	public UnitIdentifier DF_GetUnitIdentifier(String address)throws RemoteException;
	public void DF_SetUnitIdentifier(String address, UnitIdentifier info)throws RemoteException;
	/**
	 * Takes three ints and returns int[]. Any conversion runs remotely, so each call costs an RMI
	 * round trip.
	 */
	public int[] DF_BlockToByte(int size1, int size2, int size3)throws RemoteException;
	/**
	 * Shares its argument types with DF_ConfigExport. DF_ConfigImportEx adds an int.
	 */
	public void DF_ConfigImport(String info, String path)throws RemoteException;
	public void DF_ConfigExport(String info, String path)throws RemoteException;
	public HGList DF_GetHGList(String info)throws RemoteException;
	/**
	 * Shares the no, no1, no2 triple and an HGConfig with DF_ChangeHG. Deletion and initialisation
	 * instead take the list types DeleteHGList and InitHGList.
	 */
	public void DF_CreateHG(String info, int no, int no1, int no2, HGConfig config)throws RemoteException;
	public void DF_DeleteHGList(String info, DeleteHGList config)throws RemoteException;
	public void DF_InitHGList(String info, InitHGList config)throws RemoteException;
	public void DF_ChangeHG(String info, int no, int no1, int no2, HGConfig config)throws RemoteException;
	public WWNHGInformation DF_GetWWNHGInformation(String info)throws RemoteException;
	public void DF_SetWWNHGInformation(String info, WWNHGInformation config)throws RemoteException;
	public OnlineSystemParam DF_GetOnlineSystemParam(String info)throws RemoteException;
	public void DF_SetOnlineSystemParam(String info, OnlineSystemParam config)throws RemoteException;
	/**
	 * Unlike the DF_ methods, this pair follows JavaBeans naming for a boolean property, execute.
	 * The interface shows no link between it and any other method.
	 */
	public boolean isExecute()throws RemoteException;
	public void setExecute(boolean execute)throws RemoteException;
	public void DF_LogicalUnitInvalid(String info, int params)throws RemoteException;
	public void DF_LogicalUnitRestore(String info, int params)throws RemoteException;
	public void DF_LogicalUnitRealloc(String info, LUReallocInfo config)throws RemoteException;
	/**
	 * Takes a FormatList, while DF_GetFormatStatusList returns a FormatStatusList, which is
	 * separate from the LuFormatStatusList of DF_LogicalUnitFormatStatusList.
	 */
	public void DF_EntryFormatList(String info, FormatList config)throws RemoteException;
	public FormatStatusList DF_GetFormatStatusList(String info)throws RemoteException;
	/**
	 * OnlineTuningParam and TuningParam each form their own get/set pair, and the setter takes the
	 * type its getter returns.
	 */
	public OnlineTuningParam DF_GetOnlineTuningParam(String info)throws RemoteException;
	public void DF_SetOnlineTuningParam(String info, OnlineTuningParam config)throws RemoteException;
	public TuningParam DF_GetTuningParam(String info)throws RemoteException;
	public void DF_SetTuningParam(String info, TuningParam config)throws RemoteException;
	/**
	 * Reads return a PoolInfo, but changes go through a separate ChgPoolInfo type in
	 * DF_ChangePoolInformation.
	 */
	public PoolInfo DF_GetPoolInformation(String info)throws RemoteException;
	public void DF_ChangePoolInformation(String info, ChgPoolInfo params)throws RemoteException;
	public void DF_PoolLUAdd(String info, int no1, int no2, int no3)throws RemoteException;
	/**
	 * Same first two ints as DF_PoolLUAdd, but a PoolLuAddList replaces its third int.
	 */
	public void DF_PoolLUAddList(String info, int no1, int no2, PoolLuAddList list)throws RemoteException;
	public void DF_PoolLUAllDelete(String info, int no1, int no2)throws RemoteException;
	/**
	 * Takes three ints, while DF_DeleteVVOL takes two.
	 */
	public void DF_CreateVVOL(String info, int size1, int size2, int size3)throws RemoteException;
	public void DF_DeleteVVOL(String info, int size1, int size2)throws RemoteException;
	public PairInfo DF_GetPairInformation(String info)throws RemoteException;
	public IntegrationLUInfo2 DF_IntegrationLUInfo2(String path)throws RemoteException;
	public void DF_ConfigImportEx(String info, String path, int params)throws RemoteException;
	/**
	 * Takes an int size and returns PerformanceAll[]. The interface does not say whether size
	 * bounds the array length.
	 */
	public PerformanceAll[] DF_GetPerformanceAll(String info, int size)throws RemoteException;
	/**
	 * Returns an int, the same type DF_SetPfmStatisCfg accepts as its second argument.
	 */
	public int DF_GetPfmStatisCfg(String info)throws RemoteException;
	public void DF_SetPfmStatisCfg(String info, int size)throws RemoteException;
	public HGParameterID DF_GetHGParameterID(String info, int size)throws RemoteException;
	public HGParameterList DF_GetHGParameterList(String info)throws RemoteException;
	/**
	 * Lu Guard機能
	 */
	public LuGuardInformation DF_GetLuGuardInformation(String info)throws RemoteException;
	/**
	 * Takes a LuAccessLevel and returns void. The LuGuardInformation read above is a different
	 * type.
	 */
	public void DF_SetLuAccessLevel(String info, LuAccessLevel config)throws RemoteException;
	public void DF_SetSvolDisableMode(String info,int lu, int size)throws RemoteException;
	public void DF_ExtendRetentionTerm(String info, int size, int size1)throws RemoteException;
	public void DF_SetExpirationLock(String info, int size)throws RemoteException;
	/**
	 * クイックフォーマットウイザード
	 * Get/Set QuickFormatOption(レシオ設定)
	 */
	public QuickFormatOption DF_GetQuickFormatOption(String info)throws RemoteException;
	/**
	 * Takes the QuickFormatOption type returned by DF_GetQuickFormatOption.
	 */
	public void DF_SetQuickFormatOption(String info, QuickFormatOption config)throws RemoteException;
	/**
	 * Follows the same list-in, status-list-out pattern as DF_EntryFormatList, using quick-format
	 * types.
	 */
	public void DF_EntryQuickFormatList(String info, QuickFormatList config)throws RemoteException;
	public QuickFormatStatusList DF_GetQuickFormatStatusList(String info)throws RemoteException;
	public MicroFileInformation DF_GetMicroFileInformation()throws RemoteException;
	public int DF_GetMicroDownloadCountEx(String info, int size)throws RemoteException;
	/**
	 * Takes four ints after the String, none of whose values the interface defines.
	 */
	public void DF_MicroDownloadEx(String info, int size, int size1, int size2, int params)throws RemoteException;
	/**
	 * Returns a MicroReplaceInformation, unlike DF_MicroReplace, which returns void.
	 * DF_CompleteMicroReplace takes the same String and int.
	 */
	public MicroReplaceInformation DF_MicroReplaceEx(String info, int size)throws RemoteException;
	public void DF_CompleteMicroReplace(String info, int size)throws RemoteException;
	public void DF_PerformanceOutputAll(String info, PerformanceOutputInfo config)throws RemoteException;
	/**
	 * Takes two ints and a DFTime, the same time type used by DF_GetUnitTime.
	 */
	public void DF_PerformanceOutputSkip(String info, int size, int size1, DFTime config)throws RemoteException;
	public int DF_LogicalUnitFormatImmediateCTL(String info, int size, int size1)throws RemoteException;
	/**
	 * Paired with DF_SetRemoteDeviceInformation. The SATA drive pairs that follow use the same
	 * shape.
	 */
	public RemoteDeviceInformation DF_GetRemoteDeviceInformation(String info)throws RemoteException;
	public void DF_SetRemoteDeviceInformation(String info, RemoteDeviceInformation config)throws RemoteException;
	public SATADriveInformation DF_GetSATADriveInformation(String info)throws RemoteException;
	public void DF_SetSATADriveInformation(String info, SATADriveInformation config)throws RemoteException;
	public SATADriveRestoration DF_GetSATADriveRestoration(String info)throws RemoteException;
	public void DF_SetSATADriveRestoration(String info, SATADriveRestoration config)throws RemoteException;
	/**
	 * Takes a ParityCorrectionList, while DF_GetParityCorrectionStatusList returns a separate
	 * status type.
	 */
	public void DF_EntryParityCorrectionList(String info, ParityCorrectionList config)throws RemoteException;
	public ParityCorrectionStatusList DF_GetParityCorrectionStatusList(String info)throws RemoteException;
	/**
	 * Returns a ModeSelSns_Page0A, the same type DF_ModeSelectPage0A accepts.
	 */
	public ModeSelSns_Page0A DF_ModeSensePage0A(String info, int num)throws RemoteException;
	/**
	 * Mode Select コマンド Page0Aの設定を行うメッソド
	 */
	public void DF_ModeSelectPage0A(String info, int size, ModeSelSns_Page0A config)throws RemoteException;
	/**
	 * パフォーマンス連続採取
	 */
	public PerformanceCollectGraphInfo DF_PerformanceOutputGraphInfo(String info, PerformanceOutputGraphInfo config)throws RemoteException;
	
    //ENCマイクロファイルコネクトメソッド
	/**
     * ENCマイクロ差し替えメソッド
     * @param info
     * @param data
     */
    public void DF_ENCMicroFileConcat(String info, String data)throws RemoteException;
    //ENCマイクロコネクトキャンセルメソッド
    public void DF_CancelENCMicroFileConcat()throws RemoteException;
  //ENCマイクロ情報取得メソッド
  	/**
  	 * メソッド名:DF_GetENCMicroInformation()
  	 * 説明：ENCマイクロ情報を取得する
  	 * @return
  	 * @throws RemoteException
  	 */
    public ENCMicroInformation DF_GetENCMicroInformation()throws RemoteException;

    //ENCマイクロファイル情報取得メソッド
    /**
     * ENCマイクロ情報を取得する
     * 引数:unitName
     * @param unitName
     * @return
     * @throws RemoteException
     */
    public ENCMicroInformation DF_GetENCMicroInformationEx(String unitName)throws RemoteException;

    //ENCマイクロダウンロード実行数取得メッソド
    /**
     * ENCマイクロダウンロード実行数と適用可否を取得する
     * @param unitName
     */
    public int DF_GetENCMicroDownloadCount(String unitName)throws RemoteException;

    //ENCマイクロダウンロードメッソド
    /**
     * ENCマイクロダウンロード実行メソッド
     * @param unitName
     * @param downloadMode
     * @param downloadMethod
     * @throws RemoteException
     */
    public int DF_ENCMicroDownload(String unitName,int downloadMode, int downloadMethod)throws RemoteException;

	//ENCマイクロリプレイスメソッド
    public void DF_ENCMicroReplace(String unitName,int replaceMode)throws RemoteException;

    //ENC状態情報取得メソッド
    public ENCStatusList DF_GetENCStatusList(String unitName)throws RemoteException;
    
    /**
     * Takes no arguments, so the count it returns is not chosen per unitName.
     */
    public int DF_GetPfmFileMaxCount()throws RemoteException;
    
    /**
     * Accepts the PerformanceMngInfo type that DF_PerformanceInputMngFile returns.
     * DF_PerformanceDataOutput accepts the PerformanceCollectGraphInfo type that
     * DF_PerformanceOutputGraphInfo returns.
     */
    public void DF_PerformanceDataInitialize(String unitName,PerformanceMngInfo info)throws RemoteException;
    public void DF_PerformanceDataOutput(String unitName,PerformanceCollectGraphInfo info)throws RemoteException;
    public void DF_PerformanceOutputCSV(String unitName,PerformanceCSVInfo info)throws RemoteException;
    /**
     * Shares its PerformanceCSVInfo argument with DF_PerformanceOutputCSV and returns an int.
     */
    public int DF_GetPerformanceCSVNum(String unitName,PerformanceCSVInfo info)throws RemoteException;
    public PerformanceMngInfo DF_PerformanceInputMngFile(String unitName)throws RemoteException;
    
    /**
     * API利用可能バージョンを返すメソッド。
     * @return
     * @throws RemoteException
     */
    public String[] DF_APIRevision()throws RemoteException;
    /**
     * Paired with DF_SetMappingGuardList, which accepts the same MappingGuardList type.
     */
    public MappingGuardList  DF_GetMappingGuardList(String unitName)throws RemoteException;
    public void DF_SetMappingGuardList(String unitName,MappingGuardList info)throws RemoteException;
    public HiCopyInformation DF_GetHiCopyInformation(String unitName)throws RemoteException;
    /**
     * Selects by an int pairNo and returns void.
     */
    public void              DF_SplitHiCopyPair(String unitName,int pairNo)throws RemoteException;
    /**
     * Paired with DF_SetDriveResponseDiag, which accepts the same type.
     */
    public DriveResponseDiag DF_GetDriveResponseDiag(String unitName)throws RemoteException;
    public void DF_SetDriveResponseDiag(String unitName,DriveResponseDiag info)throws RemoteException;
    /**
     * ENCダウンロードオプションを取得するメソッド
     * @param unitName
     * @return
     * @throws RemoteException
     */
    public ENCDownloadOption DF_GetENCDownloadOption(String unitName)throws RemoteException;
    /**
     * ENCダウンロードオプションを変更するメソッド
     * @param unitName
     * @param info
     * @throws RemoteException
     */
    public void DF_SetENCDownloadOption(String unitName,ENCDownloadOption info)throws RemoteException;
    /**
	 * オプションライセンスの複数登録対応
	 * @param unitName
	 * @param path
	 * @return
	 * @throws RemoteException
	 */
	public LicenseInformation DF_GetLicenseFile(String unitName,String path)throws RemoteException;
	/**
	 * Accepts and returns a LicenseInformation, the type DF_GetLicenseFile returns.
	 */
	public LicenseInformation DF_SetOptionOpenMulti(String unitName,LicenseInformation info)throws RemoteException;
	/**
	 * 認証・認可機能の設定値を出力するメソッド
	 * @return
	 * @throws RemoteException
	 */
	//DFパスワード設定値を取得するメソッド
	public DFUserLANInformation DF_GetDFUserLANInformation(String unitName)throws RemoteException;
	//DFパスワード設定値を変更するメソッド
	public void DF_SetDFUserLANInformation(String unitName,DFUserLANInformation info)throws RemoteException;
	//ユニット固有のCTLポート数を取得するメソッド
	public CTLPortKind DF_GetUnitCTLPortKind(String unitName)throws RemoteException;
	//ユニット固有のLANポート数を取得するメソッド
    public LANPortNumber DF_GetLANPortNumber(String unitName)throws RemoteException;
    /**
     * Takes an int portNumber plus a LANPortNumber, the type that DF_GetLANPortNumber returns.
     */
    public void DF_SetLANPortNumber(String unitName,int portNumber, LANPortNumber lanNumInfo)throws RemoteException;
}
