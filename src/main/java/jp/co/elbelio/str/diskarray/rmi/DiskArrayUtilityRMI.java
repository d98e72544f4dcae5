/*
 * Implements DiskArrayUtilityInterface as an RMI client: a constructor looks up a remote object by
 * name once and keeps it in remoteServer, and each method passes its arguments unchanged, in the
 * same order, to the remote method of the same name and returns that result as is. When a call
 * fails with RemoteException, the method walks the chain of nested detail causes. A
 * DiskArrayException at the end of that chain is rethrown, so the caller sees the server's own
 * error. Any other failure is printed (except in DF_AppLogPut) and replaced by a
 * DiskArrayException carrying RMI_CLIENT_ERROR. An instance built with the no-argument constructor
 * holds no remote object.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.rmi.Naming;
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
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtilityInterface;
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
import jp.co.elbelio.str.diskarray.gui.ConmanCommon;

public class DiskArrayUtilityRMI implements DiskArrayUtilityInterface {

	/**
	 * Stub returned by Naming.lookup. Only the two connecting constructors assign it, and no
	 * method reassigns it, so every call from one instance goes to the same remote object. It
	 * stays null after the no-argument constructor.
	 */
	private DiskArrayUtilityRMIInterface remoteServer = null;


	// コンストラクタ 接続しない
	public DiskArrayUtilityRMI () throws Exception
	{
		// do nothing
	}
	// コンストラクタ ConmanServerに接続
	public DiskArrayUtilityRMI (String host) throws Exception{
		// Builds an RMI URL of the form //host/name. For example, host "array01" gives
		// "//array01/ConmanServer", and "array01:1099" gives "//array01:1099/ConmanServer", which
		// asks the registry on that port. Lookup failures and a ClassCastException, raised when
		// the bound object does not implement DiskArrayUtilityRMIInterface, leave the constructor,
		// so no instance with a half-set stub is returned.
		remoteServer = (DiskArrayUtilityRMIInterface)Naming.lookup("//"+host+"/ConmanServer");
	}
	// コンストラクタ 任意の名前のサービスに接続
    public DiskArrayUtilityRMI (String host,String service) throws Exception {
		// Same lookup, with service in place of the fixed name: host "srv" and service "Alt" give
		// "//srv/Alt". Neither argument is checked; a null host is concatenated as the text
		// "null", and the lookup then fails and throws out of the constructor.
		remoteServer = (DiskArrayUtilityRMIInterface)Naming.lookup("//"+host+"/"+service);
	}

	/** ディスクドライブ状態 */
	public DiskDrive[] DF_GetDriveStatus(String unitName) throws DiskArrayException {
		// Only RemoteException is caught. Runtime exceptions, including a NullPointerException
		// when remoteServer was never set, leave this method unchanged. The same holds for every method in
		// the class.
		try {
			// Returns the stub's array itself, with no null or length check. A DiskArrayException
			// thrown directly by the stub is not caught by the RemoteException handler and reaches
			// the caller unchanged.
			return remoteServer.DF_GetDriveStatus(unitName);
		} catch (RemoteException e) {
			// RMI can wrap an exception in one or more RemoteException layers, each kept in the
			// public detail field. For example, a ServerException whose detail is a
			// RemoteException whose detail is a DiskArrayException moves ex twice and stops on the
			// DiskArrayException. A null detail also ends the loop, because null is never an
			// instance of any type.
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			// Rethrowing the found object keeps the error code and message set on the remote side.
			// Without this step every remote error would collapse into RMI_CLIENT_ERROR.
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			// Prints e, the outer exception, rather than ex, so the output shows the full RMI
			// wrapping of a transport or unmarshalling failure before its cause is discarded.
			e.printStackTrace(ConmanCommon.out);
			// Covers every chain that does not end in a DiskArrayException, such as a broken
			// connection or a detail chain ending in null. Only the code is passed to the
			// constructor, so the original exception survives only in the printed trace.
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ディスクドライブ情報 */
	public DiskDriveInformation DF_GetDriveInformation(String unitName, int kind, int no) throws DiskArrayException {
		try {
			// kind and no are passed through with no range check here. Whatever
			// DiskDriveInformation the stub returns, including null, goes back to the caller
			// unmodified.
			return remoteServer.DF_GetDriveInformation(unitName, kind, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ユニット状態 */
	public UnitCondition DF_GetUnitCondition(String unitName, int kind) throws DiskArrayException {
		try {
			// unitName and kind reach the remote method untouched. The UnitCondition result is
			// returned as received, so any interpretation of kind happens outside this class.
			return remoteServer.DF_GetUnitCondition(unitName, kind);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 装置内蔵LAN情報 */
	public LANInformation DF_GetLANInformation(String unitName, int kind) throws DiskArrayException {
		try {
			// The LANInformation is returned as the stub delivers it. Pairs by type with
			// DF_SetLANInformation, which accepts the same class.
			return remoteServer.DF_GetLANInformation(unitName, kind);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 装置内蔵LAN更新 */
	public void DF_SetLANInformation(String unitName, int kind, LANInformation lan, int recover) throws DiskArrayException {
		try {
			// Void call: it returns normally only after the remote method completes. The recover
			// flag is passed through and has no effect in this class.
			remoteServer.DF_SetLANInformation(unitName, kind, lan, recover);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 装置内蔵同期制御情報 */
	public SyncControl DF_GetSyncControl(String unitName, int kind) throws DiskArrayException {
		try {
			// The SyncControl result is handed back untouched. A caller can pass the same type to
			// DF_SetSyncControl below.
			return remoteServer.DF_GetSyncControl(unitName, kind);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 装置内蔵同期制御更新 */
	public void DF_SetSyncControl(String unitName, int kind, SyncControl sync, int recover) throws DiskArrayException {
		try {
			// All four arguments go across in the order unitName, kind, sync, recover; swapping
			// the two int values would change what the remote side receives without any compile
			// error.
			remoteServer.DF_SetSyncControl(unitName, kind, sync, recover);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ターゲットID取得 */
	public TargetId[] DF_GetTargetId(String unitName, int kind) throws DiskArrayException {
		try {
			// The TargetId array comes back exactly as the stub returned it. Its length and
			// element order are set remotely, not here.
			return remoteServer.DF_GetTargetId(unitName, kind);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ターゲットID一括入力 */
	public TargetId[] DF_TargetIdImport(String unitName, String fileName) throws DiskArrayException {
		try {
			// fileName is neither opened nor checked here; the string only travels to the remote
			// call, and the parsed TargetId array comes back from it.
			return remoteServer.DF_TargetIdImport(unitName, fileName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ターゲットID更新 */
	public void DF_SetTargetId(String unitName, int kind, TargetId tid, int recover) throws DiskArrayException {
		try {
			// A single TargetId is sent per call, together with kind and recover; updating several
			// entries needs one call each, and each call can fail on its own.
			remoteServer.DF_SetTargetId(unitName, kind, tid, recover);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ドライブ状態自動復帰・予防保守 */
	public DiskDriveRestoration DF_GetDiskDriveRestoration(String unitName) throws DiskArrayException {
		try {
			// No argument besides unitName. The DiskDriveRestoration result is returned as
			// received and accepted again by the setter below.
			return remoteServer.DF_GetDiskDriveRestoration(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ドライブ状態自動復帰・予防保守設定 */
	public void DF_SetDiskDriveRestoration(String unitName, DiskDriveRestoration drv) throws DiskArrayException {
		try {
			// The drv object goes to the remote method as given. A successful return means only
			// that the remote call finished without an exception.
			remoteServer.DF_SetDiskDriveRestoration(unitName, drv);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 先読み情報 */
	public PrefetchInformation DF_GetPrefetchInformation(String unitName) throws DiskArrayException {
		try {
			// unitName is the sole argument; the PrefetchInformation result is not inspected or
			// cached, so each call makes a new remote request.
			return remoteServer.DF_GetPrefetchInformation(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 先読み情報更新 */
	public void DF_SetPrefetchInformation(String unitName, PrefetchInformation prefechinfo) throws DiskArrayException {
		try {
			// prefechinfo is forwarded under that spelling; no local validation of its contents
			// takes place before the remote call.
			remoteServer.DF_SetPrefetchInformation(unitName, prefechinfo);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** オンラインベリファイ */
	public OnlineVerify DF_GetOnlineVerify(String unitName) throws DiskArrayException {
		try {
			// The OnlineVerify result is returned without local processing; nothing is stored, so
			// repeated calls each cost a network round trip.
			return remoteServer.DF_GetOnlineVerify(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** オンラインベリファイ設定 */
	public void DF_SetOnlineVerify(String unitName, OnlineVerify onlineverify) throws DiskArrayException {
		try {
			// Sends onlineverify for unitName and returns nothing; a failure reaches the caller
			// only as a DiskArrayException through the shared handler.
			remoteServer.DF_SetOnlineVerify(unitName, onlineverify);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 各種しきい値 */
	public Threshold DF_GetThreshold(String unitName) throws DiskArrayException {
		try {
			// The Threshold object comes straight from the stub; values in it are neither checked
			// nor clamped in this class.
			return remoteServer.DF_GetThreshold(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 各種しきい値更新 */
	public void DF_SetThreshold(String unitName, Threshold threshold) throws DiskArrayException {
		try {
			// threshold goes out unchecked, so out-of-range fields can only be rejected by the
			// remote method, not by this wrapper.
			remoteServer.DF_SetThreshold(unitName, threshold);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ファイバ情報 */
	public FibreInformation[] DF_GetFibreInformation(String unitName) throws DiskArrayException {
		try {
			// Returns the array from the stub as is; an empty array and null are both passed on
			// without special handling.
			return remoteServer.DF_GetFibreInformation(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ファイバ情報更新 */
	public void DF_SetFibreInformation(String unitName, FibreInformation noo_fib, FibreInformation new_fib) throws DiskArrayException {
		try {
			// Two FibreInformation objects are sent in the order noo_fib then new_fib; exchanging
			// them at a call site changes the request while still compiling.
			remoteServer.DF_SetFibreInformation(unitName, noo_fib, new_fib);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ファイバ情報一括入力 */
	public FibreInformationPermission[] DF_FibreInfoPermissionImport(String unitName, String fileName, int target_no, int lun) throws DiskArrayException {
		try {
			// fileName, target_no and lun go out in that order; the FibreInformationPermission
			// array built from them comes back unmodified.
			return remoteServer.DF_FibreInfoPermissionImport(unitName, fileName, target_no, lun);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** パスワードチェック */
	public int DF_PasswdCheck(String unitName) throws DiskArrayException {
		try {
			// The int from the stub is returned without interpretation; this class gives its
			// values no meaning and performs no check on them.
			return remoteServer.DF_PasswdCheck(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** パスワード変更 */
	public void DF_PasswdChange(String unitName) throws DiskArrayException {
		try {
			// Only unitName is sent; no password value passes through this method, so any input it
			// needs comes from elsewhere.
			remoteServer.DF_PasswdChange(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Email 情報 */
	public EmailInfo DF_GetEmailInfo() throws DiskArrayException {
		try {
			// Takes no unit name; the remote call receives no arguments, so the result depends
			// only on the server behind remoteServer.
			return remoteServer.DF_GetEmailInfo();
		} catch (RemoteException e) {
			// Same unwrapping as the other methods; with no unit name involved, a failure here
			// cannot be traced to one unit from the thrown code alone.
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Email 情報更新 */
	public void DF_SetEmailInfo(EmailInfo emailinfo) throws DiskArrayException {
		try {
			// emailinfo is the only argument and carries no unit name, so the update has no
			// per-unit scope in this call.
			remoteServer.DF_SetEmailInfo(emailinfo);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** E-Mail 送信 */
	public void DF_SendEmail(String subject, String dst_site, String text) throws DiskArrayException {
		try {
			// subject, dst_site and text are sent as three separate strings in that order; none is
			// checked for null or length here.
			remoteServer.DF_SendEmail(subject, dst_site, text);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** アラートチェック */
	public int DF_AlertCheck(String unitName, int no) throws DiskArrayException {
		try {
			// Returns the stub's int unchanged; no is passed through with no bound check.
			return remoteServer.DF_AlertCheck(unitName, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 論理ユニット情報取得 */
	public LogicalUnit[] DF_GetLogicalUnit(String unitName) throws DiskArrayException {
		try {
			// The LogicalUnit array is handed back as received; DF_GetLogicalUnit1 below fetches a
			// single entry instead.
			return remoteServer.DF_GetLogicalUnit(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 論理ユニット情報取得 */
	public LogicalUnit DF_GetLogicalUnit1(String unitName, int no) throws DiskArrayException {
		try {
			// Fetches one LogicalUnit by no; an out-of-range no is not caught here, so the only
			// error a caller can see is a DiskArrayException thrown by the remote side.
			return remoteServer.DF_GetLogicalUnit1(unitName, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 論理ユニット追加 */
	public void DF_LogicalUnitAdd(String unitName, LogicalUnit lu) throws DiskArrayException {
		try {
			// The lu object is sent for unitName; nothing here checks for a duplicate entry before
			// the remote call.
			remoteServer.DF_LogicalUnitAdd(unitName, lu);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 論理ユニット削除 */
	public void DF_LogicalUnitDelete(String unitName) throws DiskArrayException {
		try {
			// Takes no unit number, only unitName, so the call does not say which logical unit is
			// meant; that choice is outside this class.
			remoteServer.DF_LogicalUnitDelete(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 論理ユニット全削除 */
	public void DF_LogicalUnitDeleteAll(String unitName) throws DiskArrayException {
		try {
			// Sends only unitName; because the remote call carries no list, it applies to whatever
			// set the remote side holds.
			remoteServer.DF_LogicalUnitDeleteAll(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 論理ユニット拡張 */
	public void DF_LogicalUnitExpand(String unitName, int lun, int cap) throws DiskArrayException {
		try {
			// lun and cap are sent as plain ints; no unit conversion or overflow check is done
			// here.
			remoteServer.DF_LogicalUnitExpand(unitName, lun, cap);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 論理ユニットステージング */
	public void DF_LogicalUnitChangeStaging(String unitName, int lun, int staging) throws DiskArrayException {
		try {
			// staging is passed through as an int; this class attaches no meaning to its values.
			remoteServer.DF_LogicalUnitChangeStaging(unitName, lun, staging);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 論理ユニット変更 */
	public void DF_LogicalUnitChangeCtl(String unitName, int mask) throws DiskArrayException {
		try {
			// mask is forwarded unchanged; no bits are set, cleared or tested here.
			remoteServer.DF_LogicalUnitChangeCtl(unitName, mask);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 論理ユニットフォーマット */
	public void DF_LogicalUnitFormat(String unitName, int level, int no) throws DiskArrayException {
		try {
			// level and no travel in that order. Unlike DF_LogicalUnitFormatImmediateCTL further
			// down, this one returns nothing.
			remoteServer.DF_LogicalUnitFormat(unitName, level, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 論理ユニットフォーマット状態取得 */
	public int DF_LogicalUnitFormatStatus(String unitName, int no) throws DiskArrayException {
		try {
			// Returns the remote int as is; a caller polling this does one remote call per poll,
			// since nothing is cached.
			return remoteServer.DF_LogicalUnitFormatStatus(unitName, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 論理ユニットフォーマット状態リスト取得 */
	public LuFormatStatusList DF_LogicalUnitFormatStatusList(String unitName) throws DiskArrayException {
		try {
			// The LuFormatStatusList comes back exactly as the stub delivers it, with no filtering
			// by unit number.
			return remoteServer.DF_LogicalUnitFormatStatusList(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ターボLU */
	public TurboLu DF_GetTurboLU(String unitName) throws DiskArrayException {
		try {
			// TurboLu object returned without change; DF_SetTurboLU takes the same type.
			return remoteServer.DF_GetTurboLU(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ターボLU更新 */
	public void DF_SetTurboLU(String unitName, TurboLu turboobj) throws DiskArrayException {
		try {
			// turboobj is sent for unitName; success means the remote call returned without any
			// exception.
			remoteServer.DF_SetTurboLU(unitName, turboobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** RG LU 一覧出力 */
	public void DF_RgLuFileOutput(String unitName, String filepath) throws DiskArrayException {
		try {
			// filepath is not opened or created here; it is only handed to the remote method with
			// unitName.
			remoteServer.DF_RgLuFileOutput(unitName, filepath);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** RAIDグループ情報取得 */
	public RaidGroup[] DF_GetRaidGroups(String unitName) throws DiskArrayException {
		try {
			// Returns the RaidGroup array as received, with no sorting or null filtering.
			return remoteServer.DF_GetRaidGroups(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** RAIDグループ追加 */
	public void DF_RaidGroupAdd(String unitName, RaidGroup raidobj) throws DiskArrayException {
		try {
			// raidobj goes out unchecked; conflicts with existing groups are not detected in this
			// class.
			remoteServer.DF_RaidGroupAdd(unitName, raidobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** RAIDグループ削除 */
	public void DF_RaidGroupDelete(String unitName, int no) throws DiskArrayException {
		try {
			// Deletes by the int no with no range check here; the remote side decides what an
			// invalid number does.
			remoteServer.DF_RaidGroupDelete(unitName, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** RAIDグループ全削除 */
	public void DF_RaidGroupAllDelete(String unitName) throws DiskArrayException {
		try {
			// Only unitName goes out, so this call names no group; it differs from
			// DF_RaidGroupDelete, which passes a number.
			remoteServer.DF_RaidGroupAllDelete(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** RAIDグループ増設 */
	public void DF_RaidGroupExpand(String unitName, RaidGroup raidobj) throws DiskArrayException {
		try {
			// Takes the same RaidGroup type as DF_RaidGroupAdd, but calls the separate remote
			// method DF_RaidGroupExpand.
			remoteServer.DF_RaidGroupExpand(unitName, raidobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ユニットリスト数取得 */
	public int DF_GetUnitCount() throws DiskArrayException {
		try {
			// Takes no unit name; the count comes from the server behind remoteServer with no local
			// adjustment.
			return remoteServer.DF_GetUnitCount();
		} catch (RemoteException e) {
			// Identical unwrapping; an int result can't signal failure here, so errors arrive only
			// as DiskArrayException.
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ユニットリスト取得 */
	public DFUnitParam[] DF_GetUnitParamTable(int no) throws DiskArrayException {
		try {
			// no is forwarded as the only argument; the DFUnitParam array is returned as the stub
			// produced it.
			return remoteServer.DF_GetUnitParamTable(no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ユニットパラメータ取得 */
	public DFUnitParam DF_GetUnitParam(String unitName) throws DiskArrayException {
		try {
			// Returns one DFUnitParam for unitName, unmodified; DF_UnitChange accepts the same
			// type.
			return remoteServer.DF_GetUnitParam(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ユニット追加 */
	public void DF_UnitAdd(DFUnitParam unitobj) throws DiskArrayException {
		try {
			// unitobj is the only argument; no unit name is sent separately, so any name the call
			// uses travels inside that object.
			remoteServer.DF_UnitAdd(unitobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ユニット削除 */
	public void DF_UnitDelete(String unitName) throws DiskArrayException {
		try {
			// Sends unitName alone; after a successful return, later calls with that name are
			// still forwarded as usual, since this class keeps no unit list.
			remoteServer.DF_UnitDelete(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ユニット変更 */
	public void DF_UnitChange(String unitName, DFUnitParam unitobj) throws DiskArrayException {
		try {
			// unitName and unitobj are sent separately, so the name used to find the unit and the
			// values in unitobj can differ.
			remoteServer.DF_UnitChange(unitName, unitobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Wizardパラメータ取得 */
	public WizardParam DF_GetWizardParam(String unitName, String path, int no) throws DiskArrayException {
		try {
			// path and no join unitName in the request; the WizardParam returned is not checked
			// here.
			return remoteServer.DF_GetWizardParam(unitName, path, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Wizardパラメータ設定 */
	public void DF_SetWizardParam(String unitName, WizardParam wizard, String path, int no) throws DiskArrayException {
		try {
			// The argument order is unitName, wizard, path, no, the same order DF_TestWizardParam
			// uses.
			remoteServer.DF_SetWizardParam(unitName, wizard, path, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Wizardパラメータテスト */
	public void DF_TestWizardParam(String unitName, WizardParam wizard, String path, int no) throws DiskArrayException {
		try {
			// Same signature as DF_SetWizardParam but calls a different remote method; swapping
			// the two names at a call site would compile unnoticed.
			remoteServer.DF_TestWizardParam(unitName, wizard, path, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ターゲットID一括入力 */
	public WZTargetId[] DF_WZTargetIdImport(String unitName, String path, String wizard, int no) throws DiskArrayException {
		try {
			// Here wizard is a String, not a WizardParam, and comes after path; the order
			// unitName, path, wizard, no is preserved.
			return remoteServer.DF_WZTargetIdImport(unitName, path, wizard, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 時刻取得 */
	public DFTime DF_GetUnitTime(String unitName) throws DiskArrayException {
		try {
			// The DFTime result is returned without conversion to any local clock or time zone.
			return remoteServer.DF_GetUnitTime(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 時刻設定 */
	public void DF_SetUnitTime(String unitName, DFTime dftime) throws DiskArrayException {
		try {
			// dftime is sent as given; this class does not read the local clock.
			remoteServer.DF_SetUnitTime(unitName, dftime);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

    /** 時刻設定(現在時刻) */
	public void DF_SetUnitTimeNow(String unitName) throws DiskArrayException {
		try {
			// No time value is sent, only unitName; this client reads no local clock for it.
			remoteServer.DF_SetUnitTimeNow(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}


	/** 統計情報取得（1） */
	public StatisticalInformation DF_GetStatisticalInformation(String unitName, int no) throws DiskArrayException {
		try {
			// no is passed through; the StatisticalInformation result is not aggregated or cached.
			return remoteServer.DF_GetStatisticalInformation(unitName, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 統計情報取得(3) */
	public StatisticalCommand[] DF_GetPerformance(String unitName) throws DiskArrayException {
		try {
			// Returns the StatisticalCommand array as received; elements of this type are inputs
			// to the two output methods below.
			return remoteServer.DF_GetPerformance(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 統計情報出力 */
	public void DF_PerformanceOutput(String unitName, String outfile, StatisticalCommand stMem0, StatisticalCommand stMem1, StatisticalCommand stIoDisk0, StatisticalCommand stIoDisk1) throws DiskArrayException {
		try {
			// Six arguments keep their order: unitName, outfile, then stMem0, stMem1, stIoDisk0,
			// stIoDisk1. The four same-typed objects can be swapped at a call site without any
			// compile error.
			remoteServer.DF_PerformanceOutput(unitName, outfile, stMem0, stMem1, stIoDisk0, stIoDisk1);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** LUパフォーマンス情報出力 */
	public void DF_PerformanceOutputLU(String unitName, String outfile, StatisticalCommand stMem0, StatisticalCommand stMem1, StatisticalCommand stIoDisk0, StatisticalCommand stIoDisk1, int oldformat_flg, byte[] allEnable, int lun) throws DiskArrayException {
		try {
			// Nine arguments are sent in order; allEnable is a byte array passed as the given
			// reference, with no length check here.
			remoteServer.DF_PerformanceOutputLU(unitName, outfile, stMem0, stMem1, stIoDisk0, stIoDisk1, oldformat_flg, allEnable, lun);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** トレースファイル作成 */
	public void DF_CreateTraceFile(String unitName, int kind, int cRate, int type, String outfile) throws DiskArrayException {
		try {
			// Five arguments go out as given; outfile is not touched locally.
			remoteServer.DF_CreateTraceFile(unitName, kind, cRate, type, outfile);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** トレーステキストファイル取得 */
	public String DF_GetTraceText(String unitName, int kind, int cRate, int listSize) throws DiskArrayException {
		try {
			// The String result is returned unchanged; listSize does not limit its length in this
			// class.
			return remoteServer.DF_GetTraceText(unitName, kind, cRate, listSize);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/**アプリケーションログ書き込み１ */
	public void DF_AppLogPut(String msg) throws DiskArrayException {
		try {
			// msg goes out unchecked; a null msg is not caught here.
			remoteServer.DF_AppLogPut(msg);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			// Unlike the other methods, no stack trace is printed before this throw, so a failed
			// call leaves only the RMI_CLIENT_ERROR code.
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}


	/** SNMP Agent用設定ファイル作成 */
	public void DF_SetSnmpConfig(String unitName, String community, String trapHost) throws DiskArrayException {
		try {
			// community and trapHost are sent as strings; this class does not check their format.
			remoteServer.DF_SetSnmpConfig(unitName, community, trapHost);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** SNMP Agent用設定ファイル出力 */
	public void DF_SnmpConfigOutput(String unitName, String filename, String frompath) throws DiskArrayException {
		try {
			// filename and frompath keep their order; both are plain strings with no local file
			// access.
			remoteServer.DF_SnmpConfigOutput(unitName, filename, frompath);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** PIN情報取得時刻 */
	public int DF_GetPinInfoGetTime(String unitName, int no) throws DiskArrayException {
		try {
			// Returns the remote int as is; no is not range-checked.
			return remoteServer.DF_GetPinInfoGetTime(unitName, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** PIN情報 */
	public int DF_GetPinInfo(String unitName, int no) throws DiskArrayException {
		try {
			// Same argument shape as DF_GetPinInfoGetTime but calls a different remote method; the
			// int comes back unchanged.
			return remoteServer.DF_GetPinInfo(unitName, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** コマンドデバイス情報取得 */
	public CommandDevice DF_GetCommandDevice(String unitName) throws DiskArrayException {
		try {
			// CommandDevice result returned directly; DF_SetCommandDevice accepts the same type.
			return remoteServer.DF_GetCommandDevice(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** コマンドデバイス情報設定 */
	public void DF_SetCommandDevice(String unitName, CommandDevice comdev) throws DiskArrayException {
		try {
			// comdev goes to the remote method for unitName; the method returns nothing on
			// success.
			remoteServer.DF_SetCommandDevice(unitName, comdev);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** PIN情報2取得 */
	public int[] DF_GetPinInfo2(String unitName) throws DiskArrayException {
		try {
			// The int array is returned as is, so its length is decided by the remote side.
			return remoteServer.DF_GetPinInfo2(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** マイクロファイル分散 */
	public int DF_MicroFileConcat(String unitName, String filename, int filesize) throws DiskArrayException {
		try {
			// filename and filesize travel together; filesize is an int, so a size above
			// Integer.MAX_VALUE cannot be expressed in this signature.
			return remoteServer.DF_MicroFileConcat(unitName, filename, filesize);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** マイクロファイル分散2 */
	public void DF_MicroFileConcat2(String unitName, String filename) throws DiskArrayException {
		try {
			// Like DF_MicroFileConcat without filesize and with no return value.
			remoteServer.DF_MicroFileConcat2(unitName, filename);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** マイクロファイル分散中断 */
	public void DF_CancelMicroFileConcat() throws DiskArrayException {
		try {
			// Takes no arguments at all. The cancellation is sent to whatever server remoteServer points
			// at, with nothing tying it here to a particular unit or file.
			remoteServer.DF_CancelMicroFileConcat();
		} catch (RemoteException e) {
			// Same unwrapping as elsewhere; the thrown code gives no unit, because none was sent.
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 同時ダウンロード可能数取得 */
	public int DF_GetMicroDownloadCount(String unitName) throws DiskArrayException {
		try {
			// Returns the int from the stub; nothing here caps or checks it before a caller uses
			// it as a count.
			return remoteServer.DF_GetMicroDownloadCount(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** マイクロダウンロード */
	public void DF_MicroDownload(String unitName, int count, int disk, int reset) throws DiskArrayException {
		try {
			// count, disk and reset keep their order; none is range-checked here.
			remoteServer.DF_MicroDownload(unitName, count, disk, reset);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** マイクロ交換 */
	public void DF_MicroReplace(String unitName, int comcnt) throws DiskArrayException {
		try {
			// comcnt is the only value besides unitName; the call returns nothing, in contrast to
			// DF_MicroReplaceEx.
			remoteServer.DF_MicroReplace(unitName, comcnt);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 新マイクロRevision情報取得 */
	public String DF_GetNewMicroRevision() throws DiskArrayException {
		try {
			// No arguments; the String is returned unchanged, null included.
			return remoteServer.DF_GetNewMicroRevision();
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** メール送信テスト */
	public void DF_SendEmailTest(String unitName, EmailInfo emailinfo, String from_addr, String to_addr) throws DiskArrayException {
		try {
			// Four arguments go out in order; from_addr and to_addr are not format-checked here.
			remoteServer.DF_SendEmailTest(unitName, emailinfo, from_addr, to_addr);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 外部プログラム設定 */
	public void DF_SetExProgramInfo(ExProgramInfo exprgobj) throws DiskArrayException {
		try {
			// exprgobj is the only argument and carries no unit name.
			remoteServer.DF_SetExProgramInfo(exprgobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 外部プログラム取得 */
	public ExProgramInfo DF_GetExProgramInfo() throws DiskArrayException {
		try {
			// No arguments; the ExProgramInfo result matches the type DF_SetExProgramInfo takes.
			return remoteServer.DF_GetExProgramInfo();
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 外部プログラム実行 */
	public void DF_ExecuteProgram() throws DiskArrayException {
		try {
			// No arguments are sent, so the call names no unit and no program.
			remoteServer.DF_ExecuteProgram();
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 外部プログラムテスト */
	public void DF_ExecuteProgramTest(ExProgramInfo exprgobj) throws DiskArrayException {
		try {
			// Takes an ExProgramInfo directly instead of using stored settings; the object is sent
			// as given.
			remoteServer.DF_ExecuteProgramTest(exprgobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** テキストファイル取得 */
	public String DF_GetFileText(String path) throws DiskArrayException {
		try {
			// path is neither checked nor opened on this side; the text comes back from the remote
			// call.
			return remoteServer.DF_GetFileText(path);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** テキストファイル指定文字列取得 */
	public String DF_GetFileLine(String path, int rows) throws DiskArrayException {
		try {
			// rows is an int passed with path; no local limit is applied to it.
			return remoteServer.DF_GetFileLine(path, rows);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ファイル確認 */
	public int DF_ExistFile(String path) throws DiskArrayException {
		try {
			// Returns the remote int unchanged; this class gives its values no meaning.
			return remoteServer.DF_ExistFile(path);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 環境確認 */
	public void DF_EnvironmentCheck() throws DiskArrayException {
		try {
			// No arguments and no return value; a successful return means only that no exception
			// was thrown.
			remoteServer.DF_EnvironmentCheck();
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** エラーログ書き込み */
	public void DF_ErrLogPut(String msg) throws DiskArrayException {
		try {
			// Unlike DF_AppLogPut, a transport failure here still prints the stack trace before
			// RMI_CLIENT_ERROR is thrown.
			remoteServer.DF_ErrLogPut(msg);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** エラーログファイル削除 */
	public void DF_ErrLogDelete() throws DiskArrayException {
		try {
			// Takes no arguments; the deletion request goes to the server behind remoteServer with no unit
			// name.
			remoteServer.DF_ErrLogDelete();
		} catch (RemoteException e) {
			// Same chain walk; a DiskArrayException from the deletion reaches the caller as
			// thrown.
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** JAVAバージョンチェック */
	public void DF_JavaVersionCheck(String version) throws DiskArrayException {
		try {
			// version is sent as a string; no comparison with the local runtime is done here.
			remoteServer.DF_JavaVersionCheck(version);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** DFログイン */
	public String[] DF_LoginDFUnit(String unitName, int no, DFUserInfo info) throws DiskArrayException {
		try {
			// no and info go out with unitName; the String array result is returned as is.
			return remoteServer.DF_LoginDFUnit(unitName, no, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ログインユーザ取得 */
	public String[] DF_GetLoginUser(String unitName, int no) throws DiskArrayException {
		try {
			// Returns the String array unchanged; no login state is kept in this class.
			return remoteServer.DF_GetLoginUser(unitName, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** DFログアウト */
	public void DF_LogoutDFUnit(String unitName, int no) throws DiskArrayException {
		try {
			// unitName and no are sent; since no session is stored here, nothing local is cleared.
			remoteServer.DF_LogoutDFUnit(unitName, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ユーザ情報取得 */
	public DFUserRegist DF_GetUserInformation(String unitName, int no) throws DiskArrayException {
		try {
			// The DFUserRegist result is returned directly for unitName and no.
			return remoteServer.DF_GetUserInformation(unitName, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ログイン済みチェック */
	public int DF_CheckLogin(String unitName, int lansw) throws DiskArrayException {
		try {
			// lansw is forwarded with unitName; the int result is returned without interpretation.
			return remoteServer.DF_CheckLogin(unitName, lansw);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ユーザ登録 */
	public void DF_RegistUser(String unitName, int no, DFUserInfo info) throws DiskArrayException {
		try {
			// info is sent as given; duplicates are not checked in this class.
			remoteServer.DF_RegistUser(unitName, no, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/**  ユーザ変更 */
	public void DF_ChangeUser(String unitName, int no, DFUserInfo chgInfo, DFUserInfo info) throws DiskArrayException {
		try {
			// chgInfo then info: two DFUserInfo objects of the same type, so swapping them
			// compiles but changes the request.
			remoteServer.DF_ChangeUser(unitName, no, chgInfo, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ユーザ削除 */
	public void DF_DeleteUser(String unitName, int no, DFUserInfo info) throws DiskArrayException {
		try {
			// Sends info with unitName and no; the method returns nothing on success.
			remoteServer.DF_DeleteUser(unitName, no, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ユーザ全削除 */
	public void DF_DeleteAllUser(String unitName, int no) throws DiskArrayException {
		try {
			// Sends only unitName and no, with no user object, unlike DF_DeleteUser.
			remoteServer.DF_DeleteAllUser(unitName, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ログインリセット */
	public void DF_ResetLogin(String unitName, int no) throws DiskArrayException {
		try {
			// unitName and no are forwarded; nothing in this class tracks logins, so no local
			// state is touched.
			remoteServer.DF_ResetLogin(unitName, no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ディスクアレイの再起動 */
	public void DF_UnitReboot(String unitName) throws DiskArrayException {
		try {
			// The call returns once the remote method returns; this class does not wait for the
			// unit to come back.
			remoteServer.DF_UnitReboot(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** SP情報の設定 */
	public void DF_SetSPinformation(String unitName, int catg, int sub_id, int sw) throws DiskArrayException {
		try {
			// catg, sub_id and sw keep their order; all are ints with no checks here.
			remoteServer.DF_SetSPinformation(unitName, catg, sub_id, sw);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ディスクドライブ情報一括取得 */
	public DiskDriveInformation[] DF_GetDriveInformationAll(String unitName) throws DiskArrayException {
		try {
			// Returns the whole DiskDriveInformation array from the stub, unlike
			// DF_GetDriveInformation, which returns one entry.
			return remoteServer.DF_GetDriveInformationAll(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** オプション情報取得 */
	public Option[] DF_GetOption(String unitName) throws DiskArrayException {
		try {
			// The Option array is returned as received.
			return remoteServer.DF_GetOption(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** オプション有効/無効設定 */
	public int DF_SetOptionEnabled(String unitName, int kind, int state) throws DiskArrayException {
		try {
			// kind and state are sent; the int result is passed back without interpretation.
			return remoteServer.DF_SetOptionEnabled(unitName, kind, state);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** オプション設定 */
	public int DF_SetOptionOpen(String unitName, int kind, int state, String code) throws DiskArrayException {
		try {
			// code is a String sent after kind and state; it is not checked for format or length
			// here.
			return remoteServer.DF_SetOptionOpen(unitName, kind, state, code);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ドライブモード設定 */
	public void DF_SetDriveMode(String unitName, int mode, int type, int catg) throws DiskArrayException {
		try {
			// mode, type and catg keep their order; all three are plain ints.
			remoteServer.DF_SetDriveMode(unitName, mode, type, catg);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** システムパラメータ一括出力 */
	public void DF_SystemParamExport(String unitName, String filepath, int target_no, int lun) throws DiskArrayException {
		try {
			// filepath, target_no and lun are sent with unitName; no local file is written here.
			remoteServer.DF_SystemParamExport(unitName, filepath, target_no, lun);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** システムパラメータ一括入力 */
	public void DF_SystemParamImport(String unitName, String filepath, int file_format) throws DiskArrayException {
		try {
			// file_format is an int passed with filepath; this class does not read the file.
			remoteServer.DF_SystemParamImport(unitName, filepath, file_format);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** RAID LUパラメータ一括出力 */
	public void DF_RaidLuExport(String unitName, String filepath) throws DiskArrayException {
		try {
			// filepath goes straight to the remote method; no local path handling happens.
			remoteServer.DF_RaidLuExport(unitName, filepath);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** RAID LUパラメータ一括入力 */
	public Object[] DF_RaidLuImport(String unitName, String filepath) throws DiskArrayException {
		try {
			// Returns an untyped Object array; callers must cast its elements, and this class does
			// not check their types.
			return remoteServer.DF_RaidLuImport(unitName, filepath);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ドライブ再構築情報取得 */
	public DriveReconstructInformation DF_DriveReconstructInformation(String unitName, int drv_kind, int drv_no) throws DiskArrayException {
		try {
			// drv_kind and drv_no are forwarded; the result is returned as is.
			return remoteServer.DF_DriveReconstructInformation(unitName, drv_kind, drv_no);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** オートダンプ情報取得 */
	public AutoDump DF_GetAutoDump(String unitName, int microcnt) throws DiskArrayException {
		try {
			// microcnt is passed with unitName; the AutoDump result is not cached.
			return remoteServer.DF_GetAutoDump(unitName, microcnt);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** オートダンプ情報出力 */
	public void DF_OutputAutoDump(String unitName, int microcnt, String filepath) throws DiskArrayException {
		try {
			// microcnt and filepath follow unitName; no local output is produced.
			remoteServer.DF_OutputAutoDump(unitName, microcnt, filepath);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** メール送信間隔時間取得 */
	public int DF_GetAlertInterval() throws DiskArrayException {
		try {
			// Takes no unit name; the interval is read from the server behind remoteServer.
			return remoteServer.DF_GetAlertInterval();
		} catch (RemoteException e) {
			// Walks the chain as elsewhere; since the method returns an int, failure is signalled
			// only by the thrown exception.
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** メール送信間隔時間設定 */
	public void DF_SetAlertInterval(int alrminterval) throws DiskArrayException {
		try {
			// alrminterval is sent with no unit name and no range check here.
			remoteServer.DF_SetAlertInterval(alrminterval);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ＦＤドライブ接続テスト */
	public int DF_FDDTest(String unitName, int lansw) throws DiskArrayException {
		try {
			// lansw is forwarded; the int result is returned as is.
			return remoteServer.DF_FDDTest(unitName, lansw);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Ｗａｒｎｉｎｇ情報 */
	public WarningInfo DF_GetWarningInfo(String unitName) throws DiskArrayException {
		try {
			// WarningInfo result returned unchanged; DF_SetWarningInfo accepts the same type.
			return remoteServer.DF_GetWarningInfo(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Ｗａｒｎｉｎｇ設定 */
	public void DF_SetWarningInfo(String unitName, WarningInfo winfo) throws DiskArrayException {
		try {
			// winfo is sent for unitName; nothing is returned.
			remoteServer.DF_SetWarningInfo(unitName, winfo);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}
	/** 全情報取得 */
	public ArrayAllInformation DF_GetAllInformation(String unitName) throws DiskArrayException {
		try {
			// ArrayAllInformation is obtained in a single remote call and returned without local
			// merging.
			return remoteServer.DF_GetAllInformation(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Uptectのチェック */
	public void DF_UptectCheck() throws DiskArrayException {
		try {
			// No arguments and no return value; only an exception signals failure.
			remoteServer.DF_UptectCheck();
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** TEST UNIT READYによるアレイの状態確認 */
	public void DF_TestUnitReady(String unitName, int lansw) throws DiskArrayException {
		try {
			// lansw goes with unitName; nothing is returned, so a check result can only show up as
			// a DiskArrayException.
			remoteServer.DF_TestUnitReady(unitName, lansw);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** VRS情報ファイル作成 */
	public void DF_CreateVrsInformation(String unitName, String dirPath) throws DiskArrayException {
		try {
			// dirPath is sent as a string; no local directory is created here.
			remoteServer.DF_CreateVrsInformation(unitName, dirPath);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 現在のWizardParameterの取得 */
	public NowWZParameter DF_GetNowWZParam(String unitName, int lansw) throws DiskArrayException {
		try {
			// lansw and unitName are sent; the NowWZParameter result is returned directly.
			return remoteServer.DF_GetNowWZParam(unitName, lansw);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 現在のWizardParameterの更新 */
	public void DF_SetNowWZParam(String unitName, int lansw, NowWZParameter WzParam) throws DiskArrayException {
		try {
			// Argument order is unitName, lansw, WzParam, with the object last, unlike most
			// setters here.
			remoteServer.DF_SetNowWZParam(unitName, lansw, WzParam);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** トレースファイル作成2 */
	public void DF_CreateTraceFile2(String unitName, int cRate, String outfile) throws DiskArrayException {
		try {
			// Three arguments: unitName, cRate, outfile; compared with DF_CreateTraceFile, it
			// sends no kind or type.
			remoteServer.DF_CreateTraceFile2(unitName, cRate, outfile);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** アレイ間連携情報取得 */
	public CouplingInfo DF_GetCouplingInfo(String unitName) throws DiskArrayException {
		try {
			// CouplingInfo returned as received; no companion setter exists in this class.
			return remoteServer.DF_GetCouplingInfo(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** E-MAIL付加情報取得 */
	public String DF_GetMailAppendInfo(String unitName, String comment) throws DiskArrayException {
		try {
			// comment is sent along with unitName, and the String result is returned as is.
			return remoteServer.DF_GetMailAppendInfo(unitName, comment);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** E-MAIL付加情報設定 */
	public void DF_SetMailAppendInfo(String unitName, String comment) throws DiskArrayException {
		try {
			// Same two arguments as the getter above but returns nothing.
			remoteServer.DF_SetMailAppendInfo(unitName, comment);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** E-MAIL付加情報削除 */
	public void DF_DelMailAppendInfo(String unitName) throws DiskArrayException {
		try {
			// Sends only unitName; there is no comment argument.
			remoteServer.DF_DelMailAppendInfo(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 統合LU設定 */
	public void DF_SetIntegrationLU(String unitName, IntegrationLUSet luset) throws DiskArrayException {
		try {
			// luset is sent as given; nothing is returned.
			remoteServer.DF_SetIntegrationLU(unitName, luset);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 統合LU情報取得 */
	public IntegrationLUInfo DF_IntegrationLUInfo(String unitName) throws DiskArrayException {
		try {
			// IntegrationLUInfo result is returned unchanged; DF_IntegrationLUInfo2 further down
			// returns a different type.
			return remoteServer.DF_IntegrationLUInfo(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 統合LUのPIN情報取得 */
	public PINInformation DF_GetIntegrationPinInfo(String unitName) throws DiskArrayException {
		try {
			// PINInformation returned as is for unitName.
			return remoteServer.DF_GetIntegrationPinInfo(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Logical Unit最終ナンバー取得 */
	public int DF_GetLastLogicalUnit(String unitName) throws DiskArrayException {
		try {
			// Returns the int from the stub unchanged; no offset is applied here.
			return remoteServer.DF_GetLastLogicalUnit(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** トレース情報取得 */
	public WebTrace DF_GetWebTrace(String unitName) throws DiskArrayException {
		try {
			// WebTrace result returned without processing.
			return remoteServer.DF_GetWebTrace(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 設定データ初期化 */
	public void DF_GUIInitialize(GUIInitialize gui) throws DiskArrayException {
		try {
			// gui is the only argument and carries no unit name.
			remoteServer.DF_GUIInitialize(gui);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Mode Sense */
	public void DF_ModeSense(String unitName, int lansw, int mode, int allpage, String path) throws DiskArrayException {
		try {
			// Five arguments: unitName, lansw, mode, allpage, path. Results go out through the
			// remote method; nothing is returned here.
			remoteServer.DF_ModeSense(unitName, lansw, mode, allpage, path);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Mode Select */
	public void DF_ModeSelect(String unitName, int lansw, int mode, int pageno, String path) throws DiskArrayException {
		try {
			// Mirrors DF_ModeSense but sends pageno where that method sends allpage.
			remoteServer.DF_ModeSelect(unitName, lansw, mode, pageno, path);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ラベルリスト取得 */
	public DFLabel[] DF_GetLabelList() throws DiskArrayException {
		try {
			// No arguments; the DFLabel array is returned as received.
			return remoteServer.DF_GetLabelList();
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** VRS-SVOLパス情報取得 */
	public RvrfSrcInfo DF_GetRvrfSrcPath(String unitName) throws DiskArrayException {
		try {
			// Returns an RvrfSrcInfo, while the setter below takes a different type,
			// RvrfSrcArrayUnit.
			return remoteServer.DF_GetRvrfSrcPath(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** VRS-SVOLパス情報更新 */
	public void DF_SetRvrfSrcPath(String unitName, RvrfSrcArrayUnit rvrfobj) throws DiskArrayException {
		try {
			// rvrfobj is of type RvrfSrcArrayUnit, not the RvrfSrcInfo the getter returns.
			remoteServer.DF_SetRvrfSrcPath(unitName, rvrfobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** VRS-SVOLパス情報削除 */
	public void DF_DelRvrfSrcPath(String unitName) throws DiskArrayException {
		try {
			// Sends only unitName; no object describes what is removed.
			remoteServer.DF_DelRvrfSrcPath(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ユニット情報取得 */
	public UnitInformation DF_GetUnitInformation(String unitName) throws DiskArrayException {
		try {
			// UnitInformation returned as received for unitName.
			return remoteServer.DF_GetUnitInformation(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 変更情報取得 */
	public String DF_ModifyInfo(String unitName, int lansw) throws DiskArrayException {
		try {
			// lansw is forwarded; the String result is returned unchanged.
			return remoteServer.DF_ModifyInfo(unitName, lansw);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** WWN Nickname情報の取得 */
	public WWNInformation DF_GetWWNInformation(String unitName) throws DiskArrayException {
		try {
			// WWNInformation returned directly; the setter below takes the same type.
			return remoteServer.DF_GetWWNInformation(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** WWN Nickname情報の設定 */
	public void DF_SetWWNInformation(String unitName, WWNInformation info) throws DiskArrayException {
		try {
			// info is sent for unitName and nothing is returned.
			remoteServer.DF_SetWWNInformation(unitName, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** HG関連情報取得 */
	public HGOption DF_GetHGOptionAll(String unitName) throws DiskArrayException {
		try {
			// Returns one HGOption covering the whole unit; DF_GetHGOption below narrows the
			// request by hostGroup, portNO and mode.
			return remoteServer.DF_GetHGOptionAll(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** HG関連情報設定 */
	public void DF_SetHGOptionAll(String unitName, HGOption hg) throws DiskArrayException {
		try {
			// hg replaces nothing locally; it is only forwarded.
			remoteServer.DF_SetHGOptionAll(unitName, hg);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** HG関連情報取得 */
	public HGOptionInfo DF_GetHGOption(String unitName, int hostGroup, int portNO, int mode) throws DiskArrayException {
		try {
			// hostGroup, portNO and mode keep their order; all three are ints, so transposing them
			// compiles silently.
			return remoteServer.DF_GetHGOption(unitName, hostGroup, portNO, mode);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** HG関連情報設定 */
	public void DF_SetHGOption(String unitName, int hostGroup, int portNO, int mode, HGOptionInfo info) throws DiskArrayException {
		try {
			// Same three ints as the getter, then the HGOptionInfo to write.
			remoteServer.DF_SetHGOption(unitName, hostGroup, portNO, mode, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Port情報取得 */
	public PortOption DF_GetPortOption(String unitName) throws DiskArrayException {
		try {
			// The PortOption result is returned as is.
			return remoteServer.DF_GetPortOption(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}

	}

	/** Port情報設定 */
	public void DF_SetPortOption(String unitName, PortOption portOption) throws DiskArrayException {
		try {
			// portOption is sent for unitName; nothing is returned.
			remoteServer.DF_SetPortOption(unitName, portOption);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** LUマッピング情報一括取得 */
	public LuMapping DF_GetLuMappingListAll(String unitName) throws DiskArrayException {
		try {
			// Returns the whole LuMapping in one remote call.
			return remoteServer.DF_GetLuMappingListAll(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}

	}

	/** LUマッピング情報一括設定 */
	public void DF_SetLuMappingListAll(String unitName, LuMapping luMapping) throws DiskArrayException {
		try {
			// luMapping is sent as one object for the whole unit.
			remoteServer.DF_SetLuMappingListAll(unitName, luMapping);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** HG LUの情報の取得 */
	public Object[] DF_GetLuMappingList(String unitName, int hostGroup, int portNO, int mode) throws DiskArrayException {
		try {
			// Returns an untyped Object array; element types are not checked in this class.
			return remoteServer.DF_GetLuMappingList(unitName, hostGroup, portNO, mode);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** HG LUの情報の設定 */
	public void DF_SetLuMappingList(String unitName, int hostGroup, int portNO, int mode, int LunNO, LuMappingHGInfo map) throws DiskArrayException {
		try {
			// Six arguments in order, with LunNO before map; all index values are plain ints.
			remoteServer.DF_SetLuMappingList(unitName, hostGroup, portNO, mode, LunNO, map);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** LU Mapping Mode 設定/解除 */
	public void DF_ChangeMappingMode(String unitName, int mode) throws DiskArrayException {
		try {
			// mode is the only value besides unitName; it is passed through unchanged.
			remoteServer.DF_ChangeMappingMode(unitName, mode);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ユニット識別情報取得 */
	public UnitIdentifier DF_GetUnitIdentifier(String unitName) throws DiskArrayException {
		try {
			// UnitIdentifier returned directly; the setter below takes the same type.
			return remoteServer.DF_GetUnitIdentifier(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ユニット識別情報設定 */
	public void DF_SetUnitIdentifier(String unitName, UnitIdentifier info) throws DiskArrayException {
		try {
			// info goes to the remote method; the call returns nothing.
			remoteServer.DF_SetUnitIdentifier(unitName, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Block→Byte変換 */
	public int[] DF_BlockToByte(int dkc, int perLU, int KILO) throws DiskArrayException {
		try {
			// No unit name is sent; dkc, perLU and KILO keep their order, and the conversion
			// itself is not done in this class.
			return remoteServer.DF_BlockToByte(dkc, perLU, KILO);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** コンフィグレーション情報一括入力 */
	public void DF_ConfigImport(String unitName, String filepath) throws DiskArrayException {
		try {
			// filepath is not read locally; it is only sent with unitName.
			remoteServer.DF_ConfigImport(unitName, filepath);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** コンフィグレーション情報一括出力 */
	public void DF_ConfigExport(String unitName, String filepath) throws DiskArrayException {
		try {
			// Same arguments as DF_ConfigImport but calls the export method.
			remoteServer.DF_ConfigExport(unitName, filepath);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ホストグループリストの取得 */
	public HGList DF_GetHGList(String unitName) throws DiskArrayException {
		try {
			// HGList returned as received.
			return remoteServer.DF_GetHGList(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ホストグループの作成 */
	public void DF_CreateHG(String unitName, int host_group, int port, int port_no, HGConfig hg) throws DiskArrayException {
		try {
			// host_group, port, port_no and hg are sent in order; three adjacent ints make
			// transposition easy to miss.
			remoteServer.DF_CreateHG(unitName, host_group, port, port_no, hg);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ホストグループの削除　リモート */
	public void DF_DeleteHGList(String unitName, DeleteHGList delobj) throws DiskArrayException {
		try {
			// delobj is sent as one object, so a single call can cover several entries.
			remoteServer.DF_DeleteHGList(unitName, delobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ホストグループの初期化　リモート */
	public void DF_InitHGList(String unitName, InitHGList initobj) throws DiskArrayException {
		try {
			// initobj is forwarded for unitName; nothing is returned.
			remoteServer.DF_InitHGList(unitName, initobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/**  HG リモート変更 */
	public void DF_ChangeHG(String unitName, int host_group, int port, int port_no, HGConfig chg_hg) throws DiskArrayException {
		try {
			// Same argument shape as DF_CreateHG, with chg_hg last.
			remoteServer.DF_ChangeHG(unitName, host_group, port, port_no, chg_hg);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** WWN HG HSD Nickname情報の取得 */
	public WWNHGInformation DF_GetWWNHGInformation(String unitName) throws DiskArrayException {
		try {
			// WWNHGInformation returned unchanged.
			return remoteServer.DF_GetWWNHGInformation(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** WWN HG HSD Nickname情報の設定 */
	public void DF_SetWWNHGInformation(String unitName, WWNHGInformation info) throws DiskArrayException {
		try {
			// info is sent for unitName; the call returns nothing.
			remoteServer.DF_SetWWNHGInformation(unitName, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** SVPシステムパラメータの取得 */
	public OnlineSystemParam DF_GetOnlineSystemParam(String unitName) throws DiskArrayException {
		try {
			// OnlineSystemParam returned directly; the setter below takes the same type.
			return remoteServer.DF_GetOnlineSystemParam(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** SVPシステムパラメータの設定 */
	public void DF_SetOnlineSystemParam(String unitName, OnlineSystemParam info) throws DiskArrayException {
		try {
			// info is forwarded; no local validation happens first.
			remoteServer.DF_SetOnlineSystemParam(unitName, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** LU無効化 */
	public void DF_LogicalUnitInvalid(String unitName, int luNo) throws DiskArrayException {
		try {
			// luNo is passed with no range check here.
			remoteServer.DF_LogicalUnitInvalid(unitName, luNo);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** LU再有効化 */
	public void DF_LogicalUnitRestore(String unitName, int luNo) throws DiskArrayException {
		try {
			// Same shape as DF_LogicalUnitInvalid, calling the restore method instead.
			remoteServer.DF_LogicalUnitRestore(unitName, luNo);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** RAID LU割当て変更*/
	public void DF_LogicalUnitRealloc(String unitName, LUReallocInfo info) throws DiskArrayException {
		try {
			// The LUReallocInfo object is sent as given for unitName.
			remoteServer.DF_LogicalUnitRealloc(unitName, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** FormatList登録*/
	public void DF_EntryFormatList(String unitName, FormatList formatobj) throws DiskArrayException {
		try {
			// formatobj is sent as one object, which can describe several units.
			remoteServer.DF_EntryFormatList(unitName, formatobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** FormatStatusList取得*/
	public FormatStatusList DF_GetFormatStatusList(String unitName) throws DiskArrayException {
		try {
			// FormatStatusList returned as received.
			return remoteServer.DF_GetFormatStatusList(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/**  SVPオンチューニングパラメータの取得 */
	public OnlineTuningParam DF_GetOnlineTuningParam(String unitName) throws DiskArrayException {
		try {
			// OnlineTuningParam returned directly.
			return remoteServer.DF_GetOnlineTuningParam(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** SVPオンチューニングパラメータの設定*/
	public void DF_SetOnlineTuningParam(String unitName, OnlineTuningParam info) throws DiskArrayException {
		try {
			// info is sent for unitName; nothing is returned.
			remoteServer.DF_SetOnlineTuningParam(unitName, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** TuningFileInformation取得 */
	public TuningParam DF_GetTuningParam(String unitName) throws DiskArrayException {
		try {
			// TuningParam returned unchanged; the setter below takes the same type.
			return remoteServer.DF_GetTuningParam(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** TuningFileInformation設定 */
	public void DF_SetTuningParam(String unitName, TuningParam info) throws DiskArrayException {
		try {
			// info is forwarded with no checks.
			remoteServer.DF_SetTuningParam(unitName, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** プール情報を取得する */
	public PoolInfo DF_GetPoolInformation(String unitName) throws DiskArrayException {
		try {
			// Returns a PoolInfo, while updates go through DF_ChangePoolInformation with the
			// different type ChgPoolInfo.
			return remoteServer.DF_GetPoolInformation(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** プール情報を更新する */
	public void DF_ChangePoolInformation(String unitName, ChgPoolInfo info) throws DiskArrayException {
		try {
			// info is a ChgPoolInfo, not the PoolInfo that the getter returns.
			remoteServer.DF_ChangePoolInformation(unitName, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** プールボリュームを追加する */
	public void DF_PoolLUAdd(String unitName, int poolNo, int drive, int lu) throws DiskArrayException {
		try {
			// Order is poolNo, drive, lu, all ints, so a swap compiles silently.
			remoteServer.DF_PoolLUAdd(unitName, poolNo, drive, lu);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** プールボリュームを追加する(複数) */
	public void DF_PoolLUAddList(String unitName, int poolNo, int drive, PoolLuAddList orderobj) throws DiskArrayException {
		try {
			// poolNo and drive come first, then orderobj, which holds several entries.
			remoteServer.DF_PoolLUAddList(unitName, poolNo, drive, orderobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** プールボリュームを全削除する */
	public void DF_PoolLUAllDelete(String unitName, int poolNo, int drive) throws DiskArrayException {
		try {
			// Sends poolNo and drive with no lu, unlike DF_PoolLUAdd.
			remoteServer.DF_PoolLUAllDelete(unitName, poolNo, drive);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 仮想ボリュームを作成する */
	public void DF_CreateVVOL(String unitName, int lu, int poolNo, int drive) throws DiskArrayException {
		try {
			// Here lu comes first, then poolNo and drive, the reverse of DF_PoolLUAdd's order,
			// which callers must match.
			remoteServer.DF_CreateVVOL(unitName, lu, poolNo, drive);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 仮想ボリュームを削除する */
	public void DF_DeleteVVOL(String unitName, int poolNo, int drive) throws DiskArrayException {
		try {
			// poolNo and drive are sent with no lu argument.
			remoteServer.DF_DeleteVVOL(unitName, poolNo, drive);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ペア情報を取得する */
	public PairInfo DF_GetPairInformation(String unitName) throws DiskArrayException {
		try {
			// PairInfo returned as received.
			return remoteServer.DF_GetPairInformation(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 統合LU情報取得 */
	public IntegrationLUInfo2 DF_IntegrationLUInfo2(String unitName) throws DiskArrayException {
		try {
			// Returns IntegrationLUInfo2, a different type from DF_IntegrationLUInfo.
			return remoteServer.DF_IntegrationLUInfo2(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** コンフィグレーション情報一括入力ex */
	public void DF_ConfigImportEx(String unitName, String filepath, int type) throws DiskArrayException {
		try {
			// Like DF_ConfigImport with an extra int type, sent last.
			remoteServer.DF_ConfigImportEx(unitName, filepath, type);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 拡張統計情報取得 */
	public PerformanceAll[] DF_GetPerformanceAll(String unitName, int kind) throws DiskArrayException {
		try {
			// kind is forwarded; the PerformanceAll array is returned as is.
			return remoteServer.DF_GetPerformanceAll(unitName, kind);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 統計情報の出力間隔取得 */
	public int DF_GetPfmStatisCfg(String unitName) throws DiskArrayException {
		try {
			// Returns the remote int unchanged.
			return remoteServer.DF_GetPfmStatisCfg(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 統計情報の出力間隔設定 */
	public void DF_SetPfmStatisCfg(String unitName, int interval) throws DiskArrayException {
		try {
			// interval is sent with no range check here.
			remoteServer.DF_SetPfmStatisCfg(unitName, interval);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** HG番号からHGIDかNicknameへ変換 */
	public HGParameterID DF_GetHGParameterID(String unitName, int hgno) throws DiskArrayException {
		try {
			// hgno is forwarded; the HGParameterID is returned directly.
			return remoteServer.DF_GetHGParameterID(unitName, hgno);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** HG ID/Nickname一括取得 */
	public HGParameterList DF_GetHGParameterList(String unitName) throws DiskArrayException {
		try {
			// HGParameterList returned in one call.
			return remoteServer.DF_GetHGParameterList(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 各ポートのアクセス制限ON／OFF情報取得 */
	public LuGuardInformation DF_GetLuGuardInformation(String unitName) throws DiskArrayException {
		try {
			// Returns a LuGuardInformation, while the setter below takes a LuAccessLevel.
			return remoteServer.DF_GetLuGuardInformation(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 各ポートのアクセス制限ON／OFF */
	public void DF_SetLuAccessLevel(String unitName, LuAccessLevel level) throws DiskArrayException {
		try {
			// level is of type LuAccessLevel, not the type the getter above returns.
			remoteServer.DF_SetLuAccessLevel(unitName, level);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** SVOL_DISABLE属性の設定 */
	public void DF_SetSvolDisableMode(String unitName, int info1, int info2) throws DiskArrayException {
		try {
			// info1 and info2 are plain ints; their order is kept.
			remoteServer.DF_SetSvolDisableMode(unitName, info1, info2);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 有効期限の延長 */
	public void DF_ExtendRetentionTerm(String unitName, int info1, int info2) throws DiskArrayException {
		try {
			// Same argument shape as DF_SetSvolDisableMode, calling a different remote method.
			remoteServer.DF_ExtendRetentionTerm(unitName, info1, info2);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 有効期限のロック */
	public void DF_SetExpirationLock(String unitName, int info1) throws DiskArrayException {
		try {
			// Only info1 is sent besides unitName.
			remoteServer.DF_SetExpirationLock(unitName, info1);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** QuickFormatオプション取得 */
	public QuickFormatOption DF_GetQuickFormatOption(String unitName) throws DiskArrayException {
		try {
			// QuickFormatOption returned directly.
			return remoteServer.DF_GetQuickFormatOption(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** QuickFormatオプション設定 */
	public void DF_SetQuickFormatOption(String unitName, QuickFormatOption optionobj) throws DiskArrayException {
		try {
			// optionobj is sent for unitName; nothing is returned.
			remoteServer.DF_SetQuickFormatOption(unitName, optionobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** QuickFormat情報登録 */
	public void DF_EntryQuickFormatList(String unitName, QuickFormatList formatobj) throws DiskArrayException {
		try {
			// formatobj is a QuickFormatList, not the FormatList that DF_EntryFormatList takes.
			remoteServer.DF_EntryQuickFormatList(unitName, formatobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** QuickFormat情報取得 */
	public QuickFormatStatusList DF_GetQuickFormatStatusList(String unitName) throws DiskArrayException {
		try {
			// QuickFormatStatusList returned as received.
			return remoteServer.DF_GetQuickFormatStatusList(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** マイクロファイル情報取得 */
	public MicroFileInformation DF_GetMicroFileInformation() throws DiskArrayException {
		try {
			// Takes no unit name; the result comes from the server behind remoteServer.
			return remoteServer.DF_GetMicroFileInformation();
		} catch (RemoteException e) {
			// Same chain walk; the result is null only if the stub itself returned null.
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** マイクロコード同時ダウンロード可能数取得 */
	public int DF_GetMicroDownloadCountEx(String unitName, int lan_sw) throws DiskArrayException {
		try {
			// lan_sw is forwarded; the int is returned without interpretation.
			return remoteServer.DF_GetMicroDownloadCountEx(unitName, lan_sw);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** マイクロコード同時ダウンロード*/
	public void DF_MicroDownloadEx(String unitName, int all_select, int disk, int reset, int lan_sw) throws DiskArrayException {
		try {
			// all_select, disk, reset and lan_sw keep their order after unitName.
			remoteServer.DF_MicroDownloadEx(unitName, all_select, disk, reset, lan_sw);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** マイクロ交換*/
	public MicroReplaceInformation DF_MicroReplaceEx(String unitName, int lan_sw) throws DiskArrayException {
		try {
			// Unlike DF_MicroReplace, this returns a MicroReplaceInformation object, unchanged.
			return remoteServer.DF_MicroReplaceEx(unitName, lan_sw);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** マイクロ交換完了*/
	public void DF_CompleteMicroReplace(String unitName, int lan_sw) throws DiskArrayException {
		try {
			// lan_sw is sent with unitName; nothing is returned.
			remoteServer.DF_CompleteMicroReplace(unitName, lan_sw);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 統計情報出力*/
	public void DF_PerformanceOutputAll(String unitName, PerformanceOutputInfo information) throws DiskArrayException {
		try {
			// information is sent as one PerformanceOutputInfo object.
			remoteServer.DF_PerformanceOutputAll(unitName, information);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 統計情報出力スキップ指定*/
	public void DF_PerformanceOutputSkip(String unitName, int Etype, int skipkind, DFTime skiptime) throws DiskArrayException {
		try {
			// skiptime is a DFTime sent after the two ints Etype and skipkind.
			remoteServer.DF_PerformanceOutputSkip(unitName, Etype, skipkind, skiptime);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 論理ユニットフォーマット*/
	public int DF_LogicalUnitFormatImmediateCTL(String unitName, int level, int lun) throws DiskArrayException {
		try {
			// level and lun are sent; unlike DF_LogicalUnitFormat, an int result is returned.
			return remoteServer.DF_LogicalUnitFormatImmediateCTL(unitName, level, lun);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** リモート・デバイス情報の取得*/
	public RemoteDeviceInformation DF_GetRemoteDeviceInformation(String unitName) throws DiskArrayException {
		try {
			// RemoteDeviceInformation returned directly.
			return remoteServer.DF_GetRemoteDeviceInformation(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** リモート・デバイス情報の設定*/
	public void DF_SetRemoteDeviceInformation(String unitName, RemoteDeviceInformation information) throws DiskArrayException {
		try {
			// information is sent for unitName; nothing is returned.
			remoteServer.DF_SetRemoteDeviceInformation(unitName, information);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ModeSenseの実行(ページ0A)*/
	public ModeSelSns_Page0A DF_ModeSensePage0A(String unitName, int page_code) throws DiskArrayException {
		try {
			// page_code is forwarded; the result is returned as is.
			return remoteServer.DF_ModeSensePage0A(unitName, page_code);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ModeSelectの実行(ページ0A)*/
	public void DF_ModeSelectPage0A(String unitName, int page_code, ModeSelSns_Page0A page0A) throws DiskArrayException {
		try {
			// page_code and page0A are sent in that order.
			remoteServer.DF_ModeSelectPage0A(unitName, page_code, page0A);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** SATAドライブ情報の取得*/
	public SATADriveInformation DF_GetSATADriveInformation(String unitName) throws DiskArrayException {
		try {
			// SATADriveInformation returned unchanged.
			return remoteServer.DF_GetSATADriveInformation(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** SATAドライブ情報の設定*/
	public void DF_SetSATADriveInformation(String unitName, SATADriveInformation information) throws DiskArrayException {
		try {
			// information is forwarded with no checks.
			remoteServer.DF_SetSATADriveInformation(unitName, information);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** SATAドライブ状態自動回復・予防状態の取得*/
	public SATADriveRestoration DF_GetSATADriveRestoration(String unitName) throws DiskArrayException {
		try {
			// SATADriveRestoration returned as received.
			return remoteServer.DF_GetSATADriveRestoration(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** SATAドライブ状態自動回復・予防状態の設定*/
	public void DF_SetSATADriveRestoration(String unitName, SATADriveRestoration information) throws DiskArrayException {
		try {
			// information is sent for unitName; nothing is returned.
			remoteServer.DF_SetSATADriveRestoration(unitName, information);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ParityCorrectionList登録*/
	public void DF_EntryParityCorrectionList(String unitName, ParityCorrectionList parityobj) throws DiskArrayException {
		try {
			// parityobj is sent as one object.
			remoteServer.DF_EntryParityCorrectionList(unitName, parityobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ParityCorrectionStatusList取得*/
	public ParityCorrectionStatusList DF_GetParityCorrectionStatusList(String unitName) throws DiskArrayException {
		try {
			// ParityCorrectionStatusList returned directly.
			return remoteServer.DF_GetParityCorrectionStatusList(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 拡張統計情報の出力*/
	public PerformanceCollectGraphInfo DF_PerformanceOutputGraphInfo(String unitName, PerformanceOutputGraphInfo pfm) throws DiskArrayException {
		try {
			// Takes a PerformanceOutputGraphInfo and returns a PerformanceCollectGraphInfo, the
			// type DF_PerformanceDataOutput accepts.
			return remoteServer.DF_PerformanceOutputGraphInfo(unitName, pfm);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ＥＮＣマイクロを分散する*/
	public void DF_ENCMicroFileConcat(String unitName, String filename) throws DiskArrayException {
		try {
			// filename is sent with unitName; no local file access happens.
			remoteServer.DF_ENCMicroFileConcat(unitName, filename);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ＥＮＣマイクロ分散を中断する*/
	public void DF_CancelENCMicroFileConcat() throws DiskArrayException {
		try {
			// No arguments; no unit or file is named in the call.
			remoteServer.DF_CancelENCMicroFileConcat();
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 分散されたＥＮＣマイクロ情報を取得する*/
	public ENCMicroInformation DF_GetENCMicroInformation() throws DiskArrayException {
		try {
			// No arguments; the variant below names a unit.
			return remoteServer.DF_GetENCMicroInformation();
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 分散されたＥＮＣマイクロ情報を取得する (ユニット指定)*/
	public ENCMicroInformation DF_GetENCMicroInformationEx(String unitName) throws DiskArrayException {
		try {
			// Same return type as DF_GetENCMicroInformation, with unitName sent.
			return remoteServer.DF_GetENCMicroInformationEx(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ＥＮＣマイクロ同時ダウンロード可能数を取得*/
	public int DF_GetENCMicroDownloadCount(String unitName) throws DiskArrayException {
		try {
			// Returns the int from the stub unchanged.
			return remoteServer.DF_GetENCMicroDownloadCount(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ＥＮＣマイクロダウンロードを行う*/
	public int DF_ENCMicroDownload(String unitName, int unitNo, int encKind) throws DiskArrayException {
		try {
			// unitNo and encKind follow unitName; the int result is passed back as is.
			return remoteServer.DF_ENCMicroDownload(unitName, unitNo, encKind);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ＥＮＣマイクロ交換を行う*/
	public void DF_ENCMicroReplace(String unitName, int encKind) throws DiskArrayException {
		try {
			// encKind is the only value besides unitName.
			remoteServer.DF_ENCMicroReplace(unitName, encKind);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ＥＮＣ関連ステータスを取得する*/
	public ENCStatusList DF_GetENCStatusList(String unitName) throws DiskArrayException {
		try {
			// ENCStatusList returned as received.
			return remoteServer.DF_GetENCStatusList(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 最大対応ＰＦＭファイル数を取得する*/
	public int DF_GetPfmFileMaxCount() throws DiskArrayException {
		try {
			// No arguments; the int is returned without checks.
			return remoteServer.DF_GetPfmFileMaxCount();
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** パフォーマンス情報初期化する*/
	public void DF_PerformanceDataInitialize(String unitName, PerformanceMngInfo pfm) throws DiskArrayException {
		try {
			// pfm is a PerformanceMngInfo, the same type DF_PerformanceInputMngFile returns.
			remoteServer.DF_PerformanceDataInitialize(unitName, pfm);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** 拡張統計情報の出力*/
	public void DF_PerformanceDataOutput(String unitName, PerformanceCollectGraphInfo info) throws DiskArrayException {
		try {
			// info has the type that DF_PerformanceOutputGraphInfo returns; it is sent as given.
			remoteServer.DF_PerformanceDataOutput(unitName, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** CSV形式のファイル出力*/
	public void DF_PerformanceOutputCSV(String unitName, PerformanceCSVInfo info) throws DiskArrayException {
		try {
			// info is a PerformanceCSVInfo; nothing is returned.
			remoteServer.DF_PerformanceOutputCSV(unitName, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** CSV形式の出力数を取得*/
	public int DF_GetPerformanceCSVNum(String unitName, PerformanceCSVInfo info) throws DiskArrayException {
		try {
			// Takes the same PerformanceCSVInfo as DF_PerformanceOutputCSV and returns the remote
			// int unchanged.
			return remoteServer.DF_GetPerformanceCSVNum(unitName, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** パフォーマンス管理ファイル入力*/
	public PerformanceMngInfo DF_PerformanceInputMngFile(String unitName) throws DiskArrayException {
		try {
			// Returns a PerformanceMngInfo, the type DF_PerformanceDataInitialize accepts.
			return remoteServer.DF_PerformanceInputMngFile(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** APIリビジョンを取得*/
	public String[] DF_APIRevision() throws DiskArrayException {
		try {
			// No arguments; the String array is returned as is.
			return remoteServer.DF_APIRevision();
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** マッピングGuard情報取得*/
	public MappingGuardList DF_GetMappingGuardList(String unitName) throws DiskArrayException {
		try {
			// MappingGuardList returned directly.
			return remoteServer.DF_GetMappingGuardList(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** マッピングGuard情報設定*/
	public void DF_SetMappingGuardList(String unitName, MappingGuardList list) throws DiskArrayException {
		try {
			// list is sent for unitName; nothing is returned.
			remoteServer.DF_SetMappingGuardList(unitName, list);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** HiCpyペア情報取得*/
	public HiCopyInformation DF_GetHiCopyInformation(String unitName) throws DiskArrayException {
		try {
			// HiCopyInformation returned as received.
			return remoteServer.DF_GetHiCopyInformation(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** HiCpyペアSplit*/
	public void DF_SplitHiCopyPair(String unitName, int pairNum) throws DiskArrayException {
		try {
			// pairNum is passed with no range check here.
			remoteServer.DF_SplitHiCopyPair(unitName, pairNum);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Drive Response診断情報取得*/
	public DriveResponseDiag DF_GetDriveResponseDiag(String unitName) throws DiskArrayException {
		try {
			// DriveResponseDiag returned unchanged.
			return remoteServer.DF_GetDriveResponseDiag(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** Drive Response診断情報設定*/
	public void DF_SetDriveResponseDiag(String unitName, DriveResponseDiag diag) throws DiskArrayException {
		try {
			// diag is forwarded for unitName.
			remoteServer.DF_SetDriveResponseDiag(unitName, diag);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ENCダウンロードオプション取得*/
	public ENCDownloadOption DF_GetENCDownloadOption(String unitName) throws DiskArrayException {
		try {
			// ENCDownloadOption returned directly.
			return remoteServer.DF_GetENCDownloadOption(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ENCダウンロードオプション設定*/
	public void DF_SetENCDownloadOption(String unitName, ENCDownloadOption encdownloadobj) throws DiskArrayException {
		try {
			// encdownloadobj is sent as given.
			remoteServer.DF_SetENCDownloadOption(unitName, encdownloadobj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** ライセンスファイル取得 */
	public LicenseInformation DF_GetLicenseFile(String unitName, String type) throws DiskArrayException {
		try {
			// type here is a String, sent after unitName.
			return remoteServer.DF_GetLicenseFile(unitName, type);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** オプション一括設定 */
	public LicenseInformation DF_SetOptionOpenMulti(String unitName, LicenseInformation info) throws DiskArrayException {
		try {
			// Takes and returns LicenseInformation; the returned object comes from the stub, not
			// the one passed in.
			return remoteServer.DF_SetOptionOpenMulti(unitName, info);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** DFユーザ制御情報取得 */
	public DFUserLANInformation DF_GetDFUserLANInformation(String unitName) throws DiskArrayException {
		try {
			// DFUserLANInformation returned as received.
			return remoteServer.DF_GetDFUserLANInformation(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** DFユーザ制御情報更新 */
	public void DF_SetDFUserLANInformation(String unitName, DFUserLANInformation userlaninfo) throws DiskArrayException {
		try {
			// userlaninfo is sent for unitName; nothing is returned.
			remoteServer.DF_SetDFUserLANInformation(unitName, userlaninfo);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** CTLポートの種別を取得 */
	public CTLPortKind DF_GetUnitCTLPortKind(String unitName) throws DiskArrayException {
		try {
			// CTLPortKind returned unchanged.
			return remoteServer.DF_GetUnitCTLPortKind(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** LANポートの詳細情報を取得する */
	public LANPortNumber DF_GetLANPortNumber(String unitName) throws DiskArrayException {
		try {
			// Returns a LANPortNumber for unitName; the setter below also takes a kind.
			return remoteServer.DF_GetLANPortNumber(unitName);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	/** LANポートの詳細情報を設定する */
	public void DF_SetLANPortNumber(String unitName, int kind, LANPortNumber port_obj) throws DiskArrayException {
		try {
			// kind comes between unitName and port_obj, an argument the getter above does not
			// have.
			remoteServer.DF_SetLANPortNumber(unitName, kind, port_obj);
		} catch (RemoteException e) {
			Throwable ex = e.detail;
			while ( ex instanceof RemoteException ) ex = ((RemoteException)ex).detail;
			if ( ex instanceof DiskArrayException )
				throw (DiskArrayException)ex;

			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

}
