/*
 * Exposes a native disk-array management library to Java. A static initializer loads two native
 * libraries once, when the class is initialized, and nearly every method is declared native, so a
 * call hands its arguments straight to a C function and returns whatever object, array or number
 * that function builds. The Java side keeps no fields and checks no argument, so each int's
 * meaning and range is decided by the native code. Every method declares the checked
 * DiskArrayException, which native code can raise to report a failure. Because the class is
 * concrete and implements DiskArrayUtilityInterface, it supplies every method that interface
 * declares, and callers can hold it through the interface.
 */
package jp.co.elbelio.str.diskarray;

/**
 * DAMPlib JNI to Java function interface Class class
 */
public class DiskArrayUtilityJNI implements DiskArrayUtilityInterface
{
	//JNI function link library damp ,dampg
	static {
		// Runs once, when the class is first initialized and before any native method here can be
		// called. The name is mapped to the platform file name (libdamp.so on Linux, damp.dll on
		// Windows) and searched for on java.library.path. If it is not found, an
		// UnsatisfiedLinkError escapes the initializer and the class is left unusable. Later uses
		// of the class then fail with NoClassDefFoundError instead.
		System.loadLibrary("damp");
		// Loads only after damp succeeds, so a failure on the line above means this line never
		// runs. Native methods are linked lazily: the JVM looks for a method's symbol in both
		// loaded libraries the first time that method is called. A symbol missing from both
		// therefore surfaces as UnsatisfiedLinkError at that call, not here. A native library can
		// be bound to only one class loader, so initializing this class through a second loader
		// fails at these loads.
		System.loadLibrary("dampg");
	}

	//**************************************************
	//RM/DFアレイ共用
	//**************************************************
	//ドライブ情報の取得
	public native DiskDrive[] DF_GetDriveStatus
			(String device) throws DiskArrayException;

	/**
	 * The native side finds each method by a symbol built from the package, class and method name,
	 * so renaming or moving this class or a method breaks the binding. For example,
	 * DF_GetDriveInformation binds to
	 * Java_jp_co_elbelio_str_diskarray_DiskArrayUtilityJNI_DF_1GetDriveInformation. The dots in
	 * the package become underscores, and each underscore in the Java name is written as _1.
	 */
	public native DiskDriveInformation DF_GetDriveInformation
			(String device,int parity,int file) throws DiskArrayException;

	/**
	 * Like the other int selectors here, file reaches the native function unchanged, whatever its
	 * value, including a negative one. Java cannot tell two int parameters apart, so passing them
	 * in the wrong order still compiles.
	 */
	public native UnitCondition DF_GetUnitCondition
			(String device,int file) throws DiskArrayException;
	/**
	 * Returns the object type that DF_SetLANInformation takes, so a caller can read it, change it
	 * and write it back with the same device and option.
	 */
	public native LANInformation DF_GetLANInformation
			(String device,int option) throws DiskArrayException;
	/**
	 * The trailing option2 has no counterpart in the getter. It must be chosen separately even
	 * when device, option and info come from a DF_GetLANInformation call.
	 */
	public native void DF_SetLANInformation
			(String device,int option,LANInformation info,int option2) throws DiskArrayException;

	//時刻情報の取得・設定
	public native SyncControl	DF_GetSyncControl
			(String device,int option) throws DiskArrayException;

	/**
	 * Mirrors DF_SetLANInformation: the SyncControl returned by DF_GetSyncControl for the same
	 * device and option1 can be passed back as dft, with option2 added.
	 */
	public native void	DF_SetSyncControl
			(String device,int option1,SyncControl dft,int option2) throws DiskArrayException;
	//RM/DFアレイ専用
	//**************************************************
	//IDセットアップ情報の取得
	public native TargetId[] DF_GetTargetId(String devName,int option) throws DiskArrayException;
	/**
	 * Returns the same TargetId[] type as DF_GetTargetId, but built from a file rather than read
	 * from the unit. DF_SetTargetId takes a single TargetId, so either array is written back one
	 * element per call.
	 */
	public native TargetId[] DF_TargetIdImport(String unitName,String fileName) throws DiskArrayException;

	//IDセットアップ情報の設定
	public native void DF_SetTargetId(String unitName,int option,
	TargetId targetId,int ctl) throws DiskArrayException;

	//ドライブ修復情報の取得
	public native DiskDriveRestoration DF_GetDiskDriveRestoration(String unitName) throws DiskArrayException;

	//ドライブ修復情報の設定
	public native void DF_SetDiskDriveRestoration(String unitName,
	DiskDriveRestoration ddr) throws DiskArrayException;

	//先読み・先出し情報の取得
	public native PrefetchInformation DF_GetPrefetchInformation(String unitName) throws DiskArrayException;

	//先読み・先出し情報の設定
	public native void DF_SetPrefetchInformation(String unitName,
	PrefetchInformation pf) throws DiskArrayException;

	//オンラインベリファイ設定情報の取得
	public native OnlineVerify DF_GetOnlineVerify(String deviceName) throws DiskArrayException;

	//オンラインベリファイ設定情報の設定
	public native void DF_SetOnlineVerify(String unitName,
	OnlineVerify ov) throws DiskArrayException;

	//しきい値情報の取得
	public native Threshold DF_GetThreshold(String device) throws DiskArrayException;

	//しきい値情報の設定
	public native void DF_SetThreshold(String unitName,Threshold th)
			throws DiskArrayException;

	//ファイバ情報の取得
	public native FibreInformation[] DF_GetFibreInformation(String unitName)
			throws DiskArrayException;

	//ファイバ情報の設定
	public native void DF_SetFibreInformation(String unitName,FibreInformation fibreInfo,
	FibreInformation fibreInfo2) throws DiskArrayException;

	//ファイバ情報自動VPB設定ファイルインポート
	public native FibreInformationPermission[] DF_FibreInfoPermissionImport(String device,
	String fileName,int alpa,int number) throws DiskArrayException;

	//パスワードの設定・認証
	//パスワードチェック
	public native int DF_PasswdCheck(String device) throws DiskArrayException;
	//パスワード変更
	public native void DF_PasswdChange(String device ) throws DiskArrayException;

	//**************************************************
	//RM/DFアレイ共用
	//**************************************************
	//メール設定情報の取得
	public native EmailInfo DF_GetEmailInfo() throws DiskArrayException;
	//メール設定情報の設定
	public native void DF_SetEmailInfo(EmailInfo emailInfo) throws DiskArrayException;
	//メールバッチ送信
	public native void DF_SendEmail(String unitName,String from,String message) throws DiskArrayException;
	//テストメール送信
	public native void DF_SendEmailTest(String unitName,EmailInfo ei,String from,String message) throws DiskArrayException;

	//**************************************************
	//RM/DFアレイ共用
	//**************************************************
	//アラートチェック
	public native int DF_AlertCheck(String unitName,int alert) throws DiskArrayException;

	//**************************************************
	//All Devices
	//**************************************************
	//論理ユニット情報取得(全情報)
	public native LogicalUnit[] DF_GetLogicalUnit(String deviceNam) throws DiskArrayException;
	//論理ユニット情報取得(特定情報）
	public native LogicalUnit DF_GetLogicalUnit1(String deviceName,int lun) throws DiskArrayException;
	//論理ユニット情報追加
	public native void DF_LogicalUnitAdd(String deviceName,LogicalUnit lun) throws DiskArrayException;
	//論理ユニット情報削除
	public native void DF_LogicalUnitDelete(String deviceName) throws DiskArrayException;
	//論理ユニット情報内容物全削除
	public native void DF_LogicalUnitDeleteAll(String deviceName) throws DiskArrayException;
	//論理ユニット容量拡張（旧型）
	public native void DF_LogicalUnitExpand(String deviceName,int luNum,int optSize) throws DiskArrayException;
	//論理ユニットステージング目標変更
	public native void DF_LogicalUnitChangeStaging(String deviceName,int luNum,
	int stagingType) throws DiskArrayException;

	//コントローラ制御帯域変更
	public native void DF_LogicalUnitChangeCtl(String deviceName,int ctl) throws DiskArrayException;

	//論理ユニットフォーマット
	public native void DF_LogicalUnitFormat(String deviceName,int luNO,int ctl) throws DiskArrayException;
	//論理ユニットフォーマット状態取得
	public native int DF_LogicalUnitFormatStatus(String deviceName,int luNO) throws DiskArrayException;
	//論理ユニットフォーマット有効リスト取得
	public native LuFormatStatusList DF_LogicalUnitFormatStatusList(String luUnitName) throws DiskArrayException;

	//ターボLU情報の取得
	public native TurboLu DF_GetTurboLU(String luUnitName) throws DiskArrayException;

	//ターボLU情報の設定
	public native void DF_SetTurboLU(String luUnitName,TurboLu luData) throws DiskArrayException;

	//コントローラRGLU取得
	public native void DF_RgLuFileOutput(String luUnitName,String name) throws DiskArrayException;

	//全LU定義RG定義取得
	public native RaidGroup[] DF_GetRaidGroups(String unitName) throws DiskArrayException;
	//RGパラメータ追加
	public native void DF_RaidGroupAdd(String unitName,RaidGroup rgItem) throws DiskArrayException;
	//指定RGパラメータ削除
	public native void DF_RaidGroupDelete(String unitName,int number) throws DiskArrayException;

	//全RGパラメータ削除
	public native void DF_RaidGroupAllDelete(String unitName) throws DiskArrayException;
	//RGドライブパラメータ拡張
	public native void DF_RaidGroupExpand(String unitName,RaidGroup supply)
			throws DiskArrayException;

	//**************************************************
	//デスクトップ管理Only
	//**************************************************
	//ユニット数取得
	public native int DF_GetUnitCount() throws DiskArrayException;

	//ユニットパラメータテーブル取得
	public native DFUnitParam[] DF_GetUnitParamTable(int option) throws DiskArrayException;
	//ユニットパラメータ値取得
	public native DFUnitParam DF_GetUnitParam(String unitName) throws DiskArrayException;
	//ユニットパラメータ追加
	public native void DF_UnitAdd(DFUnitParam unitParam) throws DiskArrayException;
	//ユニットパラメータ削除
	public native void DF_UnitDelete(String unitName)  throws DiskArrayException;
	//ユニットパラメータ変更
	public native void DF_UnitChange(String unitName,DFUnitParam unitPar) throws DiskArrayException;

	//**************************************************
	//RM/DFアレイ共用
	//**************************************************
	//ウィザードパラメータ取得
	public native WizardParam DF_GetWizardParam
			(String unitName,String VGNumber,int ctl) throws DiskArrayException;

	//ウィザードパラメータ設定
	public native void DF_SetWizardParam
			(String unitName,WizardParam wzPara,String vgNo,int luNo)throws DiskArrayException;

	//ウィザードパラメータ作成可否チェック
	public native void DF_TestWizardParam
			(String unitName,WizardParam wzParam,String VgNo,int Ctl) throws DiskArrayException;

	//ウィザードターゲットID設定ファイルインポート
	public native WZTargetId[] DF_WZTargetIdImport
			(String unitName,String fileName,String vgNo,int ctl) throws DiskArrayException;

	//ファームウェア時刻を取得
	public native DFTime DF_GetUnitTime(String unitName) throws DiskArrayException;
	//ファームウェア時刻を設定
	public native void DF_SetUnitTime(String unitName,DFTime dft)throws DiskArrayException;
	//ファームウェアパソコン時刻を設定
	public native void DF_SetUnitTimeNow(String unitName)throws DiskArrayException;
	//統計情報取得
	public native StatisticalInformation DF_GetStatisticalInformation
			(String unitName,int dr) throws DiskArrayException;
	//パフォーマンス
	public native StatisticalCommand[] DF_GetPerformance(String deviceName)
			throws DiskArrayException;
	/**
	 * The four StatisticalCommand arguments form two channel/target pairs, and DF_GetPerformance
	 * returns StatisticalCommand[], so elements of that array can be passed here.
	 * DF_PerformanceOutputLU takes the same four plus mode, a byte[] of units and drivemode.
	 */
	public native void DF_PerformanceOutput(String deviceName,String outFileName,
	StatisticalCommand channel1,StatisticalCommand target1,StatisticalCommand channel2,
	StatisticalCommand target2) throws DiskArrayException;

	//論理ユニットごとのパフォーマンス
	public native void  DF_PerformanceOutputLU(String deviceName,String outFileName,
	StatisticalCommand channel1,StatisticalCommand target1,StatisticalCommand channel2,
	StatisticalCommand target2, int mode,byte[] lu,int drivemode)
			throws DiskArrayException;

	//トレースファイル作成
	public native void DF_CreateTraceFile
			(String device,int kind,int port,int turbo,String name) throws DiskArrayException;
	//異常ログ取得
	public native String DF_GetTraceText
			(String device,int kind,int port,int turbo) throws DiskArrayException;
	//AppLog書込み
	public native void DF_AppLogPut
			(String message) throws DiskArrayException;
	// SNMP Trap設定
	public native void DF_SetSnmpConfig
			(String device,String host,String filename) throws DiskArrayException;
	// SNMP Trap設定ファイル取得
	public native void DF_SnmpConfigOutput
			(String device,String community,String filename) throws DiskArrayException;


	//コマンドデバイス情報の取得
	public native CommandDevice DF_GetCommandDevice
			(String deviceName) throws DiskArrayException;
	//コマンドデバイス情報の設定
	public native void DF_SetCommandDevice
			(String deviceName,CommandDevice lun) throws DiskArrayException;

	//PIN Inquiryコマンド ドライブID要求情報取得
	public native int DF_GetPinInfoGetTime(String device, int option) throws DiskArrayException;

	//PIN Inquiryコマンド PIN要求情報取得
	public native int DF_GetPinInfo(String device, int option) throws DiskArrayException;

	//PIN Inquiryコマンド PIN information取得（DP8700並み情報取得）
	public native int[] DF_GetPinInfo2(String device) throws DiskArrayException;

	//マイクロインストール
	// M-DIASマイクロインストール(書き込み処理)
	public native int DF_MicroFileConcat(String device,String fileName,int programMode) throws DiskArrayException;
	// M-DIASマイクロインストール(中間ファイル削除)
	public native void DF_MicroFileConcat2(String device,String fileName) throws DiskArrayException;
	// M-DIASマイクロインストールキャンセル
	public native void DF_CancelMicroFileConcat() throws DiskArrayException;
	//マイクロダウンロード
	public native int DF_GetMicroDownloadCount(String device) throws DiskArrayException;
	/**
	 * fwFileNo, ctlKind and mode get no Java-side check against DF_GetMicroDownloadCount or
	 * anything else. Whatever int the caller passes is what the native function sees.
	 */
	public native void DF_MicroDownload(String device,int fwFileNo,int ctlKind,int mode) throws DiskArrayException;
	//マイクロ置き換え
	public native void DF_MicroReplace(String device,int ctlKind) throws DiskArrayException;
	//マイクロ新リビジョン取得
	public native String DF_GetNewMicroRevision() throws DiskArrayException;

	//拡張プログラム設定
	public native void DF_SetExProgramInfo(ExProgramInfo pi) throws DiskArrayException;
	//拡張プログラム情報取得
	public native ExProgramInfo DF_GetExProgramInfo() throws DiskArrayException;
	//拡張プログラム実行(逐次実行)
	public native void DF_ExecuteProgram() throws DiskArrayException;
	//拡張プログラム実行(非同期実行)
	public native void DF_ExecuteProgramTest(ExProgramInfo pi) throws DiskArrayException;

	// ファイル読み込み
	public native String DF_GetFileText(String name) throws DiskArrayException;
	// テキストファイル行読み込み
	public native String DF_GetFileLine(String name,int offset) throws DiskArrayException;
	// ファイル存在チェック
	public native int DF_ExistFile(String name) throws DiskArrayException;
	//環境チェック
	public native void DF_EnvironmentCheck() throws DiskArrayException;
	// ErrLog書込み
	public native void DF_ErrLogPut(String message) throws DiskArrayException;

	// ErrLog削除
	public native void DF_ErrLogDelete() throws DiskArrayException;

	// Java実行環境バージョンチェック
	public native void DF_JavaVersionCheck(String ver) throws DiskArrayException;

	// DFユーザ登録
	public native String[] DF_LoginDFUnit(String device,int lev,DFUserInfo dfuser) throws DiskArrayException;
	// DFユーザ取得
	public native String[] DF_GetLoginUser(String device,int lev) throws DiskArrayException;
	// DFログアウト
	public native void DF_LogoutDFUnit(String device,int number) throws DiskArrayException;
	// DFユーザ情報取得
	public native DFUserRegist DF_GetUserInformation(String device,int number) throws DiskArrayException;
	// DFログインチェック
	public native int DF_CheckLogin(String device,int level)throws DiskArrayException;
	// DFユーザ登録
	public native void DF_RegistUser(String device,int level,DFUserInfo dfuser)throws DiskArrayException;
	// DFユーザ変更
	public native void DF_ChangeUser(String device,int level,DFUserInfo old,DFUserInfo now)throws DiskArrayException;
	// DFユーザ削除
	public native void DF_DeleteUser(String device,int level,DFUserInfo dfuser)throws DiskArrayException;
	//全ユーザデータ削除
	public native void DF_DeleteAllUser(String device,int level)throws DiskArrayException;
	//ログインリセット
	public native void DF_ResetLogin(String device,int level)throws DiskArrayException;

	//リモート用コマンド
	//リボードコマンド
	public native void DF_UnitReboot(String device)throws DiskArrayException;
	//SPパラメータ設定
	public native void DF_SetSPinformation(String device,int ctl,int port,int info)throws DiskArrayException;

	/**
	 * Takes only the device, whereas DF_GetDriveInformation also needs parity and file selectors.
	 * Both give DiskDriveInformation, here as an array.
	 */
	public native DiskDriveInformation[] DF_GetDriveInformationAll(String device)
			throws DiskArrayException;

	/**
	 * Returns an Option[] array whose length and contents are fixed by the native code.
	 */
	public native Option[] DF_GetOption(String device)throws DiskArrayException;
	/**
	 * Unlike most setters here, this one returns an int. A caller therefore gets a result on
	 * success as well as the DiskArrayException path on failure.
	 */
	public native int DF_SetOptionEnabled(String device, int optionkind, int enabled)
			throws DiskArrayException;
	/**
	 * The license string is handed to the native function as is. Like DF_SetOptionEnabled, it
	 * reports through an int return value as well as the exception.
	 */
	public native int DF_SetOptionOpen(String device, int optionkind, int type,String license)
			throws DiskArrayException;

	/**
	 * calltype, parity and mode are three adjacent ints, so swapping any two of them compiles
	 * without complaint.
	 */
	public native void DF_SetDriveMode(String device, int calltype,int parity,int mode)
			throws DiskArrayException;
	/**
	 * Export takes a retry count that import lacks. Otherwise the device, filename and calltype
	 * arguments have the same shape in both methods.
	 */
	public native void DF_SystemParamExport(String device, String filename,int calltype,int retry)
			throws DiskArrayException;
	/**
	 * Has no retry parameter, so a retry on failure is left to the caller.
	 */
	public native void DF_SystemParamImport(String device, String filename,int calltype)
			throws DiskArrayException;
	/**
	 * Returns nothing; the result lives only in the file named by filename.
	 */
	public native void DF_RaidLuExport(String device, String filename)throws DiskArrayException;
	/**
	 * Returns Object[], so the element types are set by the native code alone. A caller must cast
	 * each element, and a wrong cast fails with ClassCastException in the caller rather than in
	 * native code.
	 */
	public native Object[] DF_RaidLuImport(String device, String filename)throws DiskArrayException;


	/**
	 * at and bu are plain ints, so the compiler cannot catch them being swapped.
	 */
	public native DriveReconstructInformation DF_DriveReconstructInformation(String device,
	int at,int bu)throws DiskArrayException;

	/**
	 * Selected by the same kind value that DF_OutputAutoDump takes, so one kind can be used to
	 * inspect the dump and then write it to a file.
	 */
	public native AutoDump DF_GetAutoDump(String device,int kind)throws DiskArrayException;

	/**
	 * Writes to filename and returns nothing, so a caller learns of success only by the absence of
	 * DiskArrayException.
	 */
	public native void DF_OutputAutoDump(String device,int kind,String filename)
			throws DiskArrayException;

	/**
	 * Takes no device name, so no argument selects a unit; the value is whatever the native
	 * library holds.
	 */
	public native int DF_GetAlertInterval()throws DiskArrayException;
	/**
	 * Takes no device name, like its getter, so the interval written here is not tied to any unit
	 * by its arguments.
	 */
	public native void DF_SetAlertInterval(int inter)throws DiskArrayException;

	/**
	 * Returns an int result as well as declaring the exception. random is passed on unchanged.
	 */
	public native int DF_FDDTest(String device, int random)
			throws DiskArrayException;

	/**
	 * Returns the WarningInfo type that DF_SetWarningInfo takes, so a read-modify-write round trip
	 * needs no conversion.
	 */
	public native WarningInfo DF_GetWarningInfo(String device)
			throws DiskArrayException;

	public native void DF_SetWarningInfo(String device, WarningInfo info)
			throws DiskArrayException;

	/**
	 * Gathers its result in one native call, returning a single ArrayAllInformation object for the
	 * device.
	 */
	public native ArrayAllInformation DF_GetAllInformation(String device)
			throws DiskArrayException;

	/**
	 * Takes no arguments and returns nothing. The only outcome a caller can observe is whether
	 * DiskArrayException is thrown.
	 */
	public native void DF_UptectCheck()throws DiskArrayException;

	/**
	 * Returns void, so a ready unit and a not-ready unit differ only in whether the call throws.
	 */
	public native void DF_TestUnitReady(String device, int block)
			throws DiskArrayException;

	public void DF_CreateVrsInformation(String device, String filename)
	throws DiskArrayException
	{
		return;
	}

	/**
	 * Selected per lu, and returns the NowWZParameter type that DF_SetNowWZParam takes for the
	 * same device and lu.
	 */
	public native NowWZParameter DF_GetNowWZParam(String device,int lu)
			throws DiskArrayException;
	public native void DF_SetNowWZParam(String device,int lu,NowWZParameter para)
			throws DiskArrayException;

	/**
	 * Takes only port and name, while DF_CreateTraceFile also takes kind and turbo. The two forms
	 * cannot be interchanged by dropping arguments.
	 */
	public native void DF_CreateTraceFile2(String device, int port, String name)
			throws DiskArrayException;


	//RIDS
	public native CouplingInfo DF_GetCouplingInfo(String name)
			throws DiskArrayException;
	/**
	 * Keeps a two-argument form that ignores tmp and forwards name alone. Both overloads therefore
	 * return the same string for the same name.
	 */
	public String DF_GetMailAppendInfo(String name, String tmp)
			throws DiskArrayException
	{
		// Overload resolution picks the one-argument native method by arity, so this is not a
		// recursive call to the enclosing method.
		return DF_GetMailAppendInfo(name);
	}
	/**
	 * The only native overload of this name, and the method the two-argument form above delegates
	 * to.
	 */
	public native String DF_GetMailAppendInfo(String name)
	throws DiskArrayException;
	/**
	 * Paired with DF_DelMailAppendInfo below, which takes the name alone.
	 */
	public native void DF_SetMailAppendInfo(String name, String info)
			throws DiskArrayException;
	public native void DF_DelMailAppendInfo(String name)
			throws DiskArrayException;
	/**
	 * Takes an IntegrationLUSet, a different type from the IntegrationLUInfo that
	 * DF_IntegrationLUInfo returns. A value read there cannot be passed back here without building
	 * a new object.
	 */
	public native void DF_SetIntegrationLU(String name, IntegrationLUSet info)
			throws DiskArrayException;
	public native IntegrationLUInfo DF_IntegrationLUInfo(String name)
			throws DiskArrayException;
	/**
	 * Returns a PINInformation object, unlike DF_GetPinInfo and DF_GetPinInfo2, which return int
	 * and int[].
	 */
	public native PINInformation DF_GetIntegrationPinInfo(String name)
			throws DiskArrayException;
	/**
	 * Returns a bare int, so the only sign of failure is DiskArrayException.
	 */
	public native int DF_GetLastLogicalUnit(String name)
			throws DiskArrayException;
	/**
	 * Takes no device name, only the GUIInitialize object.
	 */
	public native void DF_GUIInitialize(GUIInitialize info)
			throws DiskArrayException;
	public native WebTrace DF_GetWebTrace(String name)
			throws DiskArrayException;

	//ID-SW
	public native WWNInformation DF_GetWWNInformation(String name)
			throws DiskArrayException;
	/**
	 * Takes the WWNInformation type that DF_GetWWNInformation returns, so the pair supports a
	 * read-modify-write round trip.
	 */
	public native void DF_SetWWNInformation(String name, WWNInformation info)
			throws DiskArrayException;
	/**
	 * Reads all host-group options at once. DF_GetHGOption below reads a single controller and
	 * port.
	 */
	public native HGOption DF_GetHGOptionAll(String name)
			throws DiskArrayException;
	public native void DF_SetHGOptionAll(String name, HGOption info)
			throws DiskArrayException;
	/**
	 * isDamp, ctl and port select one entry. DF_SetHGOption takes the same three in the same
	 * order, so a caller can reuse them to write back the HGOptionInfo it read.
	 */
	public native HGOptionInfo DF_GetHGOption(String name, int isDamp, int ctl, int port)
			throws DiskArrayException;
	public native void DF_SetHGOption(String name, int isDamp, int ctl, int port, HGOptionInfo info)
			throws DiskArrayException;
	/**
	 * Returns the PortOption type that DF_SetPortOption takes.
	 */
	public native PortOption DF_GetPortOption(String name)
			throws DiskArrayException;
	public native void DF_SetPortOption(String name, PortOption info)
			throws DiskArrayException;

	// MappingMode
	public native LuMapping DF_GetLuMappingListAll(String name)
			throws DiskArrayException;
	/**
	 * Takes the LuMapping type that DF_GetLuMappingListAll returns, for whole-list round trips.
	 */
	public native void DF_SetLuMappingListAll(String name, LuMapping info)
			throws DiskArrayException;
	/**
	 * Returns Object[] rather than a typed array, so each element must be cast by the caller.
	 */
	public native Object[] DF_GetLuMappingList(String name, int isDamp, int ctl, int port)
			throws DiskArrayException;
	/**
	 * Needs a nickname and a single LuMappingHGInfo that the getter's Object[] does not supply
	 * directly, so these values cannot be passed straight back from DF_GetLuMappingList.
	 */
	public native void DF_SetLuMappingList(String name, int isDamp, int ctl, int port, int nickname, LuMappingHGInfo info)
			throws DiskArrayException;
	public native void DF_ChangeMappingMode(String name, int mode)
			throws DiskArrayException;
	/**
	 * Has exactly the same parameter list as DF_ModeSelect below, with pc, page and subpage as
	 * three ints the compiler cannot tell apart.
	 */
	public native void DF_ModeSense(String name, int pc, int page, int subpage, String filename)
			throws DiskArrayException;
	public native void DF_ModeSelect(String name, int pc, int page, int subpage, String filename)
			throws DiskArrayException;
	/**
	 * Takes no device name and returns a DFLabel array built by the native side.
	 */
	public native DFLabel[] DF_GetLabelList()
			throws DiskArrayException;

	// RVRF
	public native RvrfSrcInfo DF_GetRvrfSrcPath(String name)
			throws DiskArrayException;
	/**
	 * Takes an RvrfSrcArrayUnit, while DF_GetRvrfSrcPath returns an RvrfSrcInfo. Reading and
	 * writing the path therefore use different object types.
	 */
	public native void DF_SetRvrfSrcPath(String name, RvrfSrcArrayUnit info)
			throws DiskArrayException;
	public native void DF_DelRvrfSrcPath(String name)
			throws DiskArrayException;

	// ユニット名(LDAP)
	public native UnitInformation DF_GetUnitInformation(String name)
			throws DiskArrayException;

	// USP用
	public native String DF_ModifyInfo(String name, int waitTime)
			throws DiskArrayException;
	/**
	 * Returns the UnitIdentifier type that DF_SetUnitIdentifier takes.
	 */
	public native UnitIdentifier DF_GetUnitIdentifier(String name)
			throws DiskArrayException;
	public native void DF_SetUnitIdentifier(String name, UnitIdentifier info)
			throws DiskArrayException;
	/**
	 * Takes only ints and no device name, and returns its result as an int[] array built by the
	 * native code.
	 */
	public native int[] DF_BlockToByte(int deviceSize,int lun,int mode)
			throws DiskArrayException;
	/**
	 * Shares the (name, info) shape with DF_ConfigExport. DF_ConfigImportEx adds a backup flag.
	 */
	public native void DF_ConfigImport(String name, String info)
			throws DiskArrayException;
	public native void DF_ConfigExport(String name, String info)
			throws DiskArrayException;
	public native HGList DF_GetHGList(String name)
			throws DiskArrayException;
	/**
	 * Has the same parameter list as DF_ChangeHG, so the same ctl, port and hgnumber can address
	 * an entry for both creating and changing it.
	 */
	public native void DF_CreateHG(String name, int ctl, int port, int hgnumber, HGConfig info)
			throws DiskArrayException;
	/**
	 * Removal is described by a DeleteHGList object rather than by ctl, port and hgnumber ints.
	 */
	public native void DF_DeleteHGList(String name, DeleteHGList info)
			throws DiskArrayException;
	public native void DF_InitHGList(String name, InitHGList info)
			throws DiskArrayException;
	public native void DF_ChangeHG(String name, int ctl, int port, int hgnumber, HGConfig info)
			throws DiskArrayException;
	public native WWNHGInformation DF_GetWWNHGInformation(String name)
			throws DiskArrayException;
	public native void DF_SetWWNHGInformation(String name, WWNHGInformation info)
			throws DiskArrayException;
	/**
	 * Paired with DF_LogicalUnitRestore, which takes the same name and lun.
	 */
	public native void DF_LogicalUnitInvalid(String name, int lun)
			throws DiskArrayException;
	public native void DF_LogicalUnitRestore(String name, int lun)
			throws DiskArrayException;
	public native void DF_LogicalUnitRealloc(String name, LUReallocInfo info)
			throws DiskArrayException;
	/**
	 * Returns the OnlineSystemParam type that the setter below takes.
	 */
	public native OnlineSystemParam DF_GetOnlineSystemParam(String name)
			throws DiskArrayException;
	public native void DF_SetOnlineSystemParam(String name, OnlineSystemParam info)
			throws DiskArrayException;
	public native void DF_EntryFormatList(String name, FormatList info)
			throws DiskArrayException;
	public native FormatStatusList DF_GetFormatStatusList(String name)
			throws DiskArrayException;
	/**
	 * The online and offline tuning calls use different types, OnlineTuningParam and TuningParam,
	 * so values cannot be swapped between the two pairs.
	 */
	public native OnlineTuningParam DF_GetOnlineTuningParam(String name)
			throws DiskArrayException;
	public native void DF_SetOnlineTuningParam(String name, OnlineTuningParam info)
			throws DiskArrayException;
	public native TuningParam DF_GetTuningParam(String name)
			throws DiskArrayException;
	public native void DF_SetTuningParam(String name, TuningParam info)
			throws DiskArrayException;
	/**
	 * Returns PoolInfo, while changes go through the separate ChgPoolInfo type in
	 * DF_ChangePoolInformation.
	 */
	public native PoolInfo DF_GetPoolInformation(String name)
			throws DiskArrayException;
	public native void DF_ChangePoolInformation(String name, ChgPoolInfo info)
			throws DiskArrayException;
	/**
	 * The argument order is lun, mode, pool. DF_PoolLUAddList takes mode, pool and
	 * DF_PoolLUAllDelete takes pool, mode, so an order copied between these calls compiles but
	 * swaps the two ints.
	 */
	public native void DF_PoolLUAdd(String name, int lun, int mode,int pool)
			throws DiskArrayException;
	public native void DF_PoolLUAddList(String name, int mode, int pool, PoolLuAddList info)
			throws DiskArrayException;
	public native void DF_PoolLUAllDelete(String name, int pool, int mode)
			throws DiskArrayException;
	/**
	 * CreateVVOL takes lun, size, mode, while DeleteVVOL takes lun, mode. A mode value sits in a
	 * different position in each call.
	 */
	public native void DF_CreateVVOL(String name, int lun, int size,int mode)
			throws DiskArrayException;
	public native void DF_DeleteVVOL(String name, int lun, int mode)
			throws DiskArrayException;
	public native PairInfo DF_GetPairInformation(String name)
			throws DiskArrayException;
	public native IntegrationLUInfo2 DF_IntegrationLUInfo2(String name)
			throws DiskArrayException;
	/**
	 * The backup int is the only difference from DF_ConfigImport.
	 */
	public native void DF_ConfigImportEx(String name, String info, int backup)
			throws DiskArrayException;
	/**
	 * Returns an array whose length is fixed by the native side for the given kind.
	 */
	public native PerformanceAll[] DF_GetPerformanceAll(String name, int kind)
			throws DiskArrayException;
	/**
	 * Returns the int that DF_SetPfmStatisCfg takes as pfmBusyMode.
	 */
	public native int DF_GetPfmStatisCfg(String name)
			throws DiskArrayException;
	public native void DF_SetPfmStatisCfg(String name, int pfmBusyMode)
			throws DiskArrayException;
	public native HGParameterID DF_GetHGParameterID(String name, int params)
			throws DiskArrayException;
	public native HGParameterList DF_GetHGParameterList(String name)
			throws DiskArrayException;
	/**
	 * Reading returns LuGuardInformation, while writing in DF_SetLuAccessLevel takes a separate
	 * LuAccessLevel object.
	 */
	public native LuGuardInformation DF_GetLuGuardInformation(String name)
			throws DiskArrayException;
	public native void DF_SetLuAccessLevel(String name, LuAccessLevel info)
			throws DiskArrayException;
	public native void DF_SetSvolDisableMode(String name, int lun, int check)
			throws DiskArrayException;
	/**
	 * day is a plain int passed through unchanged.
	 */
	public native void DF_ExtendRetentionTerm(String name, int lun, int day)
			throws DiskArrayException;
	public native void DF_SetExpirationLock(String name, int lun)
			throws DiskArrayException;
	/**
	 * Returns the QuickFormatOption type that the setter below takes. The list calls use the
	 * separate QuickFormatList and QuickFormatStatusList types.
	 */
	public native QuickFormatOption DF_GetQuickFormatOption(String name)
			throws DiskArrayException;
	public native void DF_SetQuickFormatOption(String name, QuickFormatOption info)
			throws DiskArrayException;
	public native void DF_EntryQuickFormatList(String name, QuickFormatList info)
			throws DiskArrayException;
	public native QuickFormatStatusList DF_GetQuickFormatStatusList(String name)
			throws DiskArrayException;
	/**
	 * Takes no device name.
	 */
	public native MicroFileInformation DF_GetMicroFileInformation()
			throws DiskArrayException;
	/**
	 * The Ex variants of the firmware calls each take a waittime int that the older
	 * DF_MicroDownload and DF_MicroReplace lack.
	 */
	public native int DF_GetMicroDownloadCountEx(String name, int waittime)
			throws DiskArrayException;
	public native void DF_MicroDownloadEx(String name, int number, int index, int ctl, int waittime)
			throws DiskArrayException;
	/**
	 * Returns a MicroReplaceInformation, while the older DF_MicroReplace returns nothing.
	 */
	public native MicroReplaceInformation DF_MicroReplaceEx(String name, int waittime)
			throws DiskArrayException;
	public native void DF_CompleteMicroReplace(String name, int waittime)
			throws DiskArrayException;
	public native void DF_PerformanceOutputAll(String filename, PerformanceOutputInfo info)
			throws DiskArrayException;
	public native void DF_PerformanceOutputSkip(String name, int lun, int mode, DFTime time)
			throws DiskArrayException;
	/**
	 * Returns an int, unlike DF_LogicalUnitFormat, which returns void.
	 */
	public native int DF_LogicalUnitFormatImmediateCTL(String name, int lun, int size)
			throws DiskArrayException;
	public native RemoteDeviceInformation DF_GetRemoteDeviceInformation(String name)
			throws DiskArrayException;
	public native void DF_SetRemoteDeviceInformation(String name, RemoteDeviceInformation info)
			throws DiskArrayException;
	/**
	 * Returns the SATADriveInformation type that the setter below takes. The restoration pair that
	 * follows works the same way with SATADriveRestoration.
	 */
	public native SATADriveInformation DF_GetSATADriveInformation(String name)
			throws DiskArrayException;
	public native void DF_SetSATADriveInformation(String name, SATADriveInformation info)
			throws DiskArrayException;
	public native SATADriveRestoration DF_GetSATADriveRestoration(String name)
			throws DiskArrayException;
	public native void DF_SetSATADriveRestoration(String name, SATADriveRestoration info)
			throws DiskArrayException;
	public native void DF_EntryParityCorrectionList(String name, ParityCorrectionList info)
			throws DiskArrayException;
	public native ParityCorrectionStatusList DF_GetParityCorrectionStatusList(String name)
			throws DiskArrayException;
	/**
	 * Returns the ModeSelSns_Page0A type that DF_ModeSelectPage0A takes for the same lun, so the
	 * page can be read, changed and written back.
	 */
	public native ModeSelSns_Page0A DF_ModeSensePage0A(String name, int lun)
			throws DiskArrayException;
	public native void DF_ModeSelectPage0A(String name, int lun, ModeSelSns_Page0A info)
			throws DiskArrayException;
	/**
	 * Returns a PerformanceCollectGraphInfo, the type DF_PerformanceDataOutput takes, so this
	 * result can be handed on to that method.
	 */
	public native PerformanceCollectGraphInfo DF_PerformanceOutputGraphInfo(String name, PerformanceOutputGraphInfo info)
			throws DiskArrayException;
	public native void DF_ENCMicroFileConcat(String name, String info)
			throws DiskArrayException;
	public native void DF_CancelENCMicroFileConcat()
			throws DiskArrayException;
	/**
	 * Takes no device name, unlike DF_GetENCMicroInformationEx, which returns the same type for a
	 * named unit.
	 */
	public native ENCMicroInformation DF_GetENCMicroInformation()
			throws DiskArrayException;
	public native ENCMicroInformation DF_GetENCMicroInformationEx(String name)
			throws DiskArrayException;
	public native int DF_GetENCMicroDownloadCount(String name)
			throws DiskArrayException;
	/**
	 * Returns an int, while the main firmware download DF_MicroDownload returns void.
	 */
	public native int DF_ENCMicroDownload(String name, int number, int index)
			throws DiskArrayException;
	public native void DF_ENCMicroReplace(String name, int status)
			throws DiskArrayException;
	public native ENCStatusList DF_GetENCStatusList(String name)
			throws DiskArrayException;
	/**
	 * Takes no arguments and returns a bare int.
	 */
	public native int DF_GetPfmFileMaxCount()
			throws DiskArrayException;
	public native void DF_PerformanceDataInitialize(String filename, PerformanceMngInfo info)
			throws DiskArrayException;
	public native void DF_PerformanceDataOutput(String filename, PerformanceCollectGraphInfo info)
			throws DiskArrayException;
	public native void DF_PerformanceOutputCSV(String filename, PerformanceCSVInfo info)
			throws DiskArrayException;
	/**
	 * Takes the same filename and PerformanceCSVInfo as DF_PerformanceOutputCSV, so both calls can
	 * share one info object.
	 */
	public native int DF_GetPerformanceCSVNum(String filename, PerformanceCSVInfo info)
			throws DiskArrayException;
	/**
	 * Returns the PerformanceMngInfo type that DF_PerformanceDataInitialize takes.
	 */
	public native PerformanceMngInfo DF_PerformanceInputMngFile(String filename)
			throws DiskArrayException;
	/**
	 * Takes no arguments; the array's length and order come from the native side.
	 */
	public native String[] DF_APIRevision()
			throws DiskArrayException;
	public native MappingGuardList DF_GetMappingGuardList(String name)
			throws DiskArrayException;
	public native void DF_SetMappingGuardList(String name, MappingGuardList info)
			throws DiskArrayException;
	/**
	 * Returns the HiCopyInformation type, while DF_SplitHiCopyPair acts on a single lun.
	 */
	public native HiCopyInformation DF_GetHiCopyInformation(String name)
			throws DiskArrayException;
	public native void DF_SplitHiCopyPair(String name, int lun)
			throws DiskArrayException;
	public native DriveResponseDiag DF_GetDriveResponseDiag(String name)
			throws DiskArrayException;
	public native void DF_SetDriveResponseDiag(String name, DriveResponseDiag info)
			throws DiskArrayException;
	public native ENCDownloadOption DF_GetENCDownloadOption(String name)
			throws DiskArrayException;
	public native void DF_SetENCDownloadOption(String name, ENCDownloadOption info)
			throws DiskArrayException;
	/**
	 * Returns a LicenseInformation, the type DF_SetOptionOpenMulti takes and returns, so a license
	 * read here can be passed there.
	 */
	public native LicenseInformation DF_GetLicenseFile(String name, String license)
			throws DiskArrayException;
	public native LicenseInformation DF_SetOptionOpenMulti(String name, LicenseInformation info)
			throws DiskArrayException;
	/**
	 * Returns the DFUserLANInformation type that DF_SetDFUserLANInformation takes.
	 */
	public native DFUserLANInformation DF_GetDFUserLANInformation(String name)
			throws DiskArrayException;
	public native void DF_SetDFUserLANInformation(String name, DFUserLANInformation info)
			throws DiskArrayException;
	public native CTLPortKind DF_GetUnitCTLPortKind(String name)
			throws DiskArrayException;
	/**
	 * The getter takes only the name.
	 */
	public native LANPortNumber DF_GetLANPortNumber(String name)
			throws DiskArrayException;
	/**
	 * Needs a ctl int in addition to the LANPortNumber read by DF_GetLANPortNumber, so a round
	 * trip must supply the controller separately.
	 */
	public native void DF_SetLANPortNumber(String name, int ctl, LANPortNumber info)
			throws DiskArrayException;
}
