/*
 * Serves disk array management operations to remote RMI clients by forwarding each remote method,
 * with its arguments unchanged, to one DiskArrayUtilityInterface held in iexe and built once in
 * the constructor. Every forwarding method sets processExecFlg first, refuses with
 * DiskArrayException 45057 once initializeJNI has cleared iexe, and rewraps any DiskArrayException
 * as a RemoteException that keeps the original as its cause. isExecute and setExecute let a caller
 * poll and reset that activity flag. DF_GetAllInformation alone runs its backend call on a
 * separate thread through run(), passing the unit name, result and failure through instance fields
 * under its own lock.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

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
import jp.co.elbelio.str.diskarray.DiskArrayUtilityJNI;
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

/**
 * RMI版DiskArrayUtilityクラスのServer実装クラス<br>
 * System of RMI
 */
public class DiskArrayUtilityRMIServer extends UnicastRemoteObject implements
		DiskArrayUtilityRMIInterface, java.lang.Runnable {

	/**
	 * 処理の実行管理フラグ<br>
	 * 各メソッドの呼び出し時にtrueになる<br>
	 * Set to true whenever a method is called
	 */
	private boolean processExecFlg = false;

	/**
	 * The single backend every wrapper forwards to. It is assigned only in the constructor, to the
	 * native-backed implementation or to the refusing proxy, and set to null only by
	 * initializeJNI. Once it is null every wrapper answers 45057, and nothing in this class
	 * assigns it again.
	 */
	private DiskArrayUtilityInterface iexe;

	/**
	 * Hand-off slot for DF_GetAllInformation, written there just before the worker thread starts
	 * and read by run(). Every other method's unitName parameter shadows this field and never
	 * touches it.
	 */
	private String unitName;

	/**
	 * Result slot written by run() only when the backend call succeeds. A failed run leaves the
	 * previous value here, which DF_GetAllInformation never returns because it checks
	 * diskArrayException first. initializeJNI sets it back to null.
	 */
	private ArrayAllInformation arrayAllInformation;

	/**
	 * Failure slot written by run(): reset to null at the start of each run and set to the caught
	 * exception on failure. After join() a non-null value therefore means the latest run failed.
	 */
	private DiskArrayException diskArrayException;

	/**
	 * The implicit super() of UnicastRemoteObject exports this object on an anonymous port before
	 * this body runs. The backend is then built once and shared by every remote call that follows.
	 */
	public DiskArrayUtilityRMIServer() throws RemoteException {
		try {
			// A LinkageError raised while this object is built, for example an
			// UnsatisfiedLinkError, is caught below instead of failing construction, so iexe is
			// never null when the constructor returns.
			iexe = new DiskArrayUtilityJNI();
		} catch (LinkageError e) {
			// Without the native libraries damp and dampg every call answers UNSATISFIED_ERROR, as
			// the console does; 45057 stays the answer of a session that has ended.
			iexe = (DiskArrayUtilityInterface) java.lang.reflect.Proxy.newProxyInstance(DiskArrayUtilityInterface.class.getClassLoader(),
					new Class<?>[] {DiskArrayUtilityInterface.class}, (proxy, method, args) -> {
						// The handler ignores proxy, method and args, so every interface method
						// fails the same way whatever its signature. For interface methods that
						// declare DiskArrayException, Proxy rethrows it unchanged, and the
						// wrappers below turn it into a RemoteException just as they do for a
						// native failure.
						throw new DiskArrayException(DiskArrayException.UNSATISFIED_ERROR);
					});
		}
	}

	/** {@inheritDoc} */
	public DiskDrive[] DF_GetDriveStatus(String unitName)
			throws RemoteException {
		// Every forwarding method in this class has this same shape: mark activity, refuse if the
		// backend has been released, delegate, and translate DiskArrayException. Only
		// DiskArrayException is translated; any other exception from the backend leaves the method
		// unchanged.
		try {
			// The flag is raised before the null check, so a call refused with 45057 or failing
			// inside iexe still counts as activity for isExecute. Wrappers only ever set it to
			// true; only setExecute lowers it.
			processExecFlg = true;
			// iexe is null only after initializeJNI. Throwing inside the try sends this refusal
			// through the same catch as a backend failure, so the client sees a single
			// RemoteException form for both cases.
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// unitName is not checked here. The returned array, empty or null included, goes back
			// exactly as iexe produced it, and RMI serializes it for the client.
			return iexe.DF_GetDriveStatus(unitName);
		} catch (DiskArrayException e) {
			// The message is reused as the detail and the DiskArrayException is kept as the cause,
			// so a client can call getCause() to reach the original error. For example, the
			// refusal above reaches the client as a RemoteException whose cause is the
			// DiskArrayException built with 45057.
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public DiskDriveInformation DF_GetDriveInformation(String unitName,
			int driveType, int driveNo) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// driveType and driveNo are forwarded in that order with no range check here, so an
			// out-of-range drive surfaces only as iexe's DiskArrayException.
			return iexe.DF_GetDriveInformation(unitName, driveType, driveNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public UnitCondition DF_GetUnitCondition(String unitName, int option)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// option is not interpreted at this layer. The UnitCondition, or null, comes back
			// exactly as iexe returns it.
			return iexe.DF_GetUnitCondition(unitName, option);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public LANInformation DF_GetLANInformation(String unitName,
			int controllerNo) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// controllerNo is not checked against anything here; both its validation and the error
			// code for a bad value belong to iexe.
			return iexe.DF_GetLANInformation(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetLANInformation(String unitName, int controllerNo,
			LANInformation lanInformation, int command) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// This is a void setter, so returning without an exception is the only success signal.
			// lanInformation and command keep the argument order they arrived in.
			iexe.DF_SetLANInformation(unitName, controllerNo, lanInformation,
					command);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public SyncControl DF_GetSyncControl(String unitName, int controllerNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Nothing here caches the SyncControl, so every call reaches iexe again and raises
			// processExecFlg again.
			return iexe.DF_GetSyncControl(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetSyncControl(String unitName, int controllerNo,
			SyncControl syncControl, int command) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// A null syncControl is not rejected at this layer; what happens then is decided by
			// iexe.
			iexe.DF_SetSyncControl(unitName, controllerNo, syncControl, command);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public TargetId[] DF_GetTargetId(String unitName, int controllerNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// An empty or null TargetId array is handed back unchanged rather than being turned
			// into an error here.
			return iexe.DF_GetTargetId(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public TargetId[] DF_TargetIdImport(String unitName, String fileName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// fileName is handled by iexe, not by this class. A missing or unreadable file reaches
			// the client only through iexe's DiskArrayException.
			return iexe.DF_TargetIdImport(unitName, fileName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetTargetId(String unitName, int controllerNo,
			TargetId targetId, int command) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Only one TargetId is sent per call, so setting several means several remote calls,
			// each of which raises processExecFlg.
			iexe.DF_SetTargetId(unitName, controllerNo, targetId, command);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public DiskDriveRestoration DF_GetDiskDriveRestoration(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Only unitName selects what is read, and the result is not cached, so repeated calls
			// each go to iexe.
			return iexe.DF_GetDiskDriveRestoration(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetDiskDriveRestoration(String unitName, DiskDriveRestoration diskDriveRestoration)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// diskDriveRestoration is forwarded as given and nothing is returned, so the client
			// learns of success only from the absence of a RemoteException.
			iexe.DF_SetDiskDriveRestoration(unitName, diskDriveRestoration);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public PrefetchInformation DF_GetPrefetchInformation(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Whatever iexe returns, null included, is passed back unchanged.
			return iexe.DF_GetPrefetchInformation(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetPrefetchInformation(String unitName,
			PrefetchInformation prefetchInfo) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// prefetchInfo is passed on as received; no defaults are filled in here.
			iexe.DF_SetPrefetchInformation(unitName, prefetchInfo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public OnlineVerify DF_GetOnlineVerify(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The OnlineVerify comes back from iexe untouched by this layer, null included.
			return iexe.DF_GetOnlineVerify(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetOnlineVerify(String unitName, OnlineVerify onlineVerify)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// A failure inside iexe leaves this void method through the catch as a
			// RemoteException, never as a return value.
			iexe.DF_SetOnlineVerify(unitName, onlineVerify);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public Threshold DF_GetThreshold(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// There is no separate path here for an unknown unit; that case is iexe's error,
			// rewrapped below.
			return iexe.DF_GetThreshold(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetThreshold(String unitName, Threshold thresholds)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The parameter is named thresholds but holds a single Threshold, which is passed on
			// as received.
			iexe.DF_SetThreshold(unitName, thresholds);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public FibreInformation[] DF_GetFibreInformation(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The array's length and order are set by iexe, not by this layer.
			return iexe.DF_GetFibreInformation(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetFibreInformation(String unitName,
			FibreInformation type0Fibre, FibreInformation type1Fibre)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// type0Fibre and type1Fibre are positional, so swapping them at the caller swaps them
			// at iexe too; this layer rejects neither when null.
			iexe.DF_SetFibreInformation(unitName, type0Fibre, type1Fibre);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public FibreInformationPermission[] DF_FibreInfoPermissionImport(
			String unitName, String fileName, int controllerKind, int option)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// fileName, controllerKind and option go through in this order, and the returned
			// permission array is iexe's, null included.
			return iexe.DF_FibreInfoPermissionImport(unitName, fileName,
					controllerKind, option);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_PasswdCheck(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The int is iexe's answer, unchanged; this layer attaches no meaning to particular
			// values.
			return iexe.DF_PasswdCheck(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_PasswdChange(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// No new value is supplied from the client; whatever the change involves happens
			// inside iexe.
			iexe.DF_PasswdChange(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public EmailInfo DF_GetEmailInfo() throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// No unitName is passed, so the EmailInfo is not tied to any unit at this layer.
			return iexe.DF_GetEmailInfo();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetEmailInfo(EmailInfo emailInfo) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// emailInfo is forwarded as received, and success is shown only by a normal return.
			iexe.DF_SetEmailInfo(emailInfo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SendEmail(String unitName, String message, String toAddress)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// message and toAddress pass straight through, with no formatting or address check
			// here.
			iexe.DF_SendEmail(unitName, message, toAddress);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_AlertCheck(String unitName, int controllerNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The int goes back unchanged, so a client must compare it against iexe's own codes.
			return iexe.DF_AlertCheck(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public LogicalUnit[] DF_GetLogicalUnit(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Returns every LogicalUnit iexe reports as one array, whereas DF_GetLogicalUnit1
			// below fetches a single unit by number.
			return iexe.DF_GetLogicalUnit(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public LogicalUnit DF_GetLogicalUnit1(String unitName, int logicalUnitNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// logicalUnitNo is not range-checked here; an unknown number is reported by iexe.
			return iexe.DF_GetLogicalUnit1(unitName, logicalUnitNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_LogicalUnitAdd(String unitName, LogicalUnit logicalUnit)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Nothing here fills in fields that logicalUnit leaves unset.
			iexe.DF_LogicalUnitAdd(unitName, logicalUnit);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_LogicalUnitDelete(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Only unitName is passed, with no logical unit number, so the scope of the delete is
			// set inside iexe.
			iexe.DF_LogicalUnitDelete(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_LogicalUnitDeleteAll(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The call runs on the calling RMI thread and returns only after iexe does, however
			// long that takes.
			iexe.DF_LogicalUnitDeleteAll(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_LogicalUnitExpand(String unitName, int logicalUnitNo,
			int size) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// size is an int, so a client cannot express a value above Integer.MAX_VALUE; the unit
			// of size is defined by iexe.
			iexe.DF_LogicalUnitExpand(unitName, logicalUnitNo, size);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_LogicalUnitChangeStaging(String unitName, int luNo, int staging)
			throws RemoteException {
		try{
			processExecFlg=true;
			if(iexe==null){
				throw new DiskArrayException(45057);
			}
			// luNo and staging are forwarded in that order; despite the tighter layout, this
			// wrapper keeps the same flag, check and translate steps as the others.
			iexe.DF_LogicalUnitChangeStaging(unitName, luNo, staging);
		}catch(DiskArrayException e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/** {@inheritDoc} */
	public void DF_LogicalUnitChangeCtl(String unitName, int ctlKind)
			throws RemoteException {
		try{
			processExecFlg=true;
			if(iexe==null){
				throw new DiskArrayException(45057);
			}
			// ctlKind is forwarded as given; no logical unit number is passed, only unitName.
			iexe.DF_LogicalUnitChangeCtl(unitName, ctlKind);
		}catch(DiskArrayException e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/** {@inheritDoc} */
	public void DF_LogicalUnitFormat(String unitName, int type, int logicalUnitNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// type comes before logicalUnitNo. The wrapper returns as soon as iexe does and does
			// not poll DF_LogicalUnitFormatStatus itself.
			iexe.DF_LogicalUnitFormat(unitName, type, logicalUnitNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_LogicalUnitFormatStatus(String unitName, int logicalUnitNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Each polling call goes through this wrapper again, so repeated status checks keep
			// processExecFlg raised.
			return iexe.DF_LogicalUnitFormatStatus(unitName, logicalUnitNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public LuFormatStatusList DF_LogicalUnitFormatStatusList(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Returns the whole list in one call, where DF_LogicalUnitFormatStatus above needs one
			// call per logicalUnitNo.
			return iexe.DF_LogicalUnitFormatStatusList(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public TurboLu DF_GetTurboLU(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The TurboLu comes back from iexe unchanged, null included.
			return iexe.DF_GetTurboLU(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetTurboLU(String unitName, TurboLu turboLu)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// turboLu is forwarded as received, and nothing is returned.
			iexe.DF_SetTurboLU(unitName, turboLu);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_RgLuFileOutput(String unitName, String fileName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The file at fileName is produced by iexe, not by this layer, so file errors reach
			// the client only as the rewrapped DiskArrayException.
			iexe.DF_RgLuFileOutput(unitName, fileName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public RaidGroup[] DF_GetRaidGroups(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's RaidGroup array is returned unchanged, empty or null included.
			return iexe.DF_GetRaidGroups(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_RaidGroupAdd(String unitName, RaidGroup raidGroup)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// raidGroup is forwarded whole; any field it leaves unset is handled by iexe.
			iexe.DF_RaidGroupAdd(unitName, raidGroup);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_RaidGroupDelete(String unitName, int raidGroupNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// raidGroupNo is not validated here.
			iexe.DF_RaidGroupDelete(unitName, raidGroupNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_RaidGroupAllDelete(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes only unitName, unlike DF_RaidGroupDelete, which names one raidGroupNo.
			iexe.DF_RaidGroupAllDelete(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_RaidGroupExpand(String unitName, RaidGroup raidGroup)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes the same RaidGroup type that DF_RaidGroupAdd uses and forwards it unchanged.
			iexe.DF_RaidGroupExpand(unitName, raidGroup);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_GetUnitCount() throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// No unitName is needed; the count is iexe's int, returned as it is.
			return iexe.DF_GetUnitCount();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public DFUnitParam[] DF_GetUnitParamTable(int option)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// option is not interpreted here; the DFUnitParam array comes back in iexe's order.
			return iexe.DF_GetUnitParamTable(option);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public DFUnitParam DF_GetUnitParam(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Single-unit counterpart of DF_GetUnitParamTable, keyed by unitName instead of
			// option.
			return iexe.DF_GetUnitParam(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_UnitAdd(DFUnitParam unitParam) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// There is no separate unitName argument; anything that identifies the new unit
			// travels inside unitParam.
			iexe.DF_UnitAdd(unitParam);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_UnitDelete(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// This layer keeps no list of units, so any later call naming a removed unit fails in
			// iexe, not here.
			iexe.DF_UnitDelete(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_UnitChange(String oldUnitName, DFUnitParam unitParam)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// oldUnitName is passed first and unitParam second, in the interface's order.
			iexe.DF_UnitChange(oldUnitName, unitParam);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public WizardParam DF_GetWizardParam(String unitName, String fileName,
			int option) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// fileName and option both go to iexe, and the WizardParam returned is iexe's, null
			// included.
			return iexe.DF_GetWizardParam(unitName, fileName, option);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetWizardParam(String unitName, WizardParam wizParam,
			String fileName, int option) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// This call takes the same arguments as DF_TestWizardParam below but goes to a
			// different backend method; the wrapper adds nothing to either.
			iexe.DF_SetWizardParam(unitName, wizParam, fileName, option);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_TestWizardParam(String unitName, WizardParam wizParam,
			String fileName, int option) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The only outcome visible to the client is a normal return or a RemoteException.
			iexe.DF_TestWizardParam(unitName, wizParam, fileName, option);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public WZTargetId[] DF_WZTargetIdImport(String unitName, String fileName,
			String snumber, int option) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// snumber is passed on as received, without trimming or any format check.
			return iexe.DF_WZTargetIdImport(unitName, fileName, snumber, option);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public DFTime DF_GetUnitTime(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's DFTime is returned unchanged.
			return iexe.DF_GetUnitTime(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetUnitTime(String unitName, DFTime time)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// time is forwarded as given; no conversion of format or zone happens here.
			iexe.DF_SetUnitTime(unitName, time);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetUnitTimeNow(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// No time value travels from the client, so the value that gets set is chosen inside
			// iexe.
			iexe.DF_SetUnitTimeNow(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public StatisticalInformation DF_GetStatisticalInformation(String unitName,
			int controllerNo) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// controllerNo is forwarded without validation.
			return iexe.DF_GetStatisticalInformation(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public StatisticalCommand[] DF_GetPerformance(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's StatisticalCommand array is returned unchanged; the same element type is what
			// DF_PerformanceOutput accepts as stat0 to stat3.
			return iexe.DF_GetPerformance(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_PerformanceOutput(String unitName, String fileName,
			StatisticalCommand stat0, StatisticalCommand stat1,
			StatisticalCommand stat2, StatisticalCommand stat3)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// stat0 to stat3 are positional, and this layer rejects none of them when null.
			iexe.DF_PerformanceOutput(unitName, fileName, stat0, stat1, stat2,
					stat3);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_PerformanceOutputLU(String unitName, String fileName,
			StatisticalCommand stat0, StatisticalCommand stat1,
			StatisticalCommand stat2, StatisticalCommand stat3, int fileType,
			byte[] logicalUnit, int logicalUnitCount) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// logicalUnitCount is not compared with logicalUnit.length here, so the caller must
			// keep the two in agreement.
			iexe.DF_PerformanceOutputLU(unitName, fileName, stat0, stat1,
					stat2, stat3, fileType, logicalUnit, logicalUnitCount);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_CreateTraceFile(String unitName, int type, int arrayType,
			int fileType, String outputPath) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// outputPath is used by iexe; this layer neither creates directories nor checks the
			// path.
			iexe.DF_CreateTraceFile(unitName, type, arrayType, fileType,
					outputPath);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public String DF_GetTraceText(String unitName, int type, int arrayType,
			int fileType) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Returns the trace as a String rather than writing a file, using the same type,
			// arrayType and fileType selectors as DF_CreateTraceFile.
			return iexe.DF_GetTraceText(unitName, type, arrayType, fileType);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_AppLogPut(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes only unitName; no content is supplied from the client.
			iexe.DF_AppLogPut(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetSnmpConfig(String unitName, String ipAddr,
			String communityName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// ipAddr and communityName are passed as plain strings, without any format check here.
			iexe.DF_SetSnmpConfig(unitName, ipAddr, communityName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SnmpConfigOutput(String unitName, String pathName,
			String communityName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The argument order matches DF_SetSnmpConfig, with pathName where ipAddr was.
			iexe.DF_SnmpConfigOutput(unitName, pathName, communityName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_GetPinInfoGetTime(String unitName, int controllerNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The int comes back unchanged; this layer gives it no unit.
			return iexe.DF_GetPinInfoGetTime(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_GetPinInfo(String unitName, int controllerNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// This call takes the same arguments as DF_GetPinInfoGetTime above but goes to a
			// separate backend call.
			return iexe.DF_GetPinInfo(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public CommandDevice DF_GetCommandDevice(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's CommandDevice is returned unchanged, null included.
			return iexe.DF_GetCommandDevice(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetCommandDevice(String unitName, CommandDevice commandDevice)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// commandDevice is forwarded as received.
			iexe.DF_SetCommandDevice(unitName, commandDevice);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int[] DF_GetPinInfo2(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Unlike DF_GetPinInfo, this array variant takes no controllerNo; the int array is
			// returned as iexe gives it.
			return iexe.DF_GetPinInfo2(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_MicroFileConcat(String unitName, String microPath, int number)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// microPath and number go to iexe, and the int result is returned unchanged.
			return iexe.DF_MicroFileConcat(unitName, microPath, number);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_MicroFileConcat2(String unitName, String microPath)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Void variant without the number argument that DF_MicroFileConcat takes.
			iexe.DF_MicroFileConcat2(unitName, microPath);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_CancelMicroFileConcat() throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// No method here is synchronized except DF_GetAllInformation, so on a separate RMI
			// thread this call can run while a DF_MicroFileConcat call is still inside iexe.
			iexe.DF_CancelMicroFileConcat();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_GetMicroDownloadCount(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The count is iexe's int, returned unchanged.
			return iexe.DF_GetMicroDownloadCount(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_MicroDownload(String unitName, int chkType, int controllerNo,
			int cancelFlg) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// chkType, controllerNo and cancelFlg are forwarded in that order; no flag values are
			// checked here.
			iexe.DF_MicroDownload(unitName, chkType, controllerNo, cancelFlg);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_MicroReplace(String unitName, int controllerNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// controllerNo is forwarded as given.
			iexe.DF_MicroReplace(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public String DF_GetNewMicroRevision() throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes no unitName; the String returned is iexe's, null included.
			return iexe.DF_GetNewMicroRevision();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SendEmailTest(String unitName, EmailInfo emailinfo,
			String message, String toAddress) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The caller supplies emailinfo for this call alone, unlike DF_SendEmail, which passes
			// no EmailInfo.
			iexe.DF_SendEmailTest(unitName, emailinfo, message, toAddress);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetExProgramInfo(ExProgramInfo info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is forwarded as received.
			iexe.DF_SetExProgramInfo(info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public ExProgramInfo DF_GetExProgramInfo() throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// No unitName is involved; iexe's ExProgramInfo is returned unchanged.
			return iexe.DF_GetExProgramInfo();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ExecuteProgram() throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes no arguments, so what runs is decided entirely inside iexe.
			iexe.DF_ExecuteProgram();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ExecuteProgramTest(ExProgramInfo info)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Unlike DF_ExecuteProgram, this call has the caller supply the ExProgramInfo.
			iexe.DF_ExecuteProgramTest(info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public String DF_GetFileText(String path) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// path is resolved by iexe, not by this class, and the text comes back as one String.
			return iexe.DF_GetFileText(path);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public String DF_GetFileLine(String path, int line) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// line is forwarded as given; its base and valid range are iexe's rules.
			return iexe.DF_GetFileLine(path, line);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_ExistFile(String path) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The int is iexe's answer, unchanged; this layer maps no values to true or false.
			return iexe.DF_ExistFile(path);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_EnvironmentCheck() throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// A failed check reaches the client only as a RemoteException, because nothing is
			// returned.
			iexe.DF_EnvironmentCheck();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ErrLogPut(String pathName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// pathName is forwarded unchanged.
			iexe.DF_ErrLogPut(pathName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ErrLogDelete() throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes no path and returns nothing.
			iexe.DF_ErrLogDelete();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_JavaVersionCheck(String version) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// version is a plain String; any comparison against it happens inside iexe.
			iexe.DF_JavaVersionCheck(version);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public String[] DF_LoginDFUnit(String unitName, int controllerNo,
			DFUserInfo userInfo) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// This class keeps no login state of its own, so the String array is just iexe's
			// answer, passed back.
			return iexe.DF_LoginDFUnit(unitName, controllerNo, userInfo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public String[] DF_GetLoginUser(String unitName, int controllerNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's String array is returned unchanged, null included.
			return iexe.DF_GetLoginUser(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_LogoutDFUnit(String unitName, int controllerNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// No session is held in this class, so logging out changes nothing here, though
			// processExecFlg is still raised.
			iexe.DF_LogoutDFUnit(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public DFUserRegist DF_GetUserInformation(String unitName, int controllerNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's DFUserRegist is returned unchanged.
			return iexe.DF_GetUserInformation(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_CheckLogin(String unitName, int controllerNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The int is iexe's answer, returned as it is.
			return iexe.DF_CheckLogin(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_RegistUser(String unitName, int controllerNo,
			DFUserInfo userInfo) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// userInfo is forwarded without any check of its fields.
			iexe.DF_RegistUser(unitName, controllerNo, userInfo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ChangeUser(String unitName, int controllerNo, DFUserInfo userInfo, DFUserInfo userInfo2)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// userInfo goes first and userInfo2 second, so swapping them at the caller swaps them
			// at iexe.
			iexe.DF_ChangeUser(unitName, controllerNo, userInfo,userInfo2);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_DeleteUser(String unitName, int controllerNo,
			DFUserInfo userInfo) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// userInfo is forwarded as received.
			iexe.DF_DeleteUser(unitName, controllerNo, userInfo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_DeleteAllUser(String unitName, int controllerNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes no user, only unitName and controllerNo.
			iexe.DF_DeleteAllUser(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ResetLogin(String unitName, int controllerNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// unitName and controllerNo are forwarded as given.
			iexe.DF_ResetLogin(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_UnitReboot(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Returns as soon as iexe returns; this layer waits for nothing further.
			iexe.DF_UnitReboot(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetSPinformation(String unitName, int type, int server,
			int result) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// type, server and result are forwarded positionally, and none of their values is
			// checked here.
			iexe.DF_SetSPinformation(unitName, type, server, result);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public DiskDriveInformation[] DF_GetDriveInformationAll(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// All-drives counterpart of DF_GetDriveInformation, needing no driveType or driveNo.
			return iexe.DF_GetDriveInformationAll(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public Option[] DF_GetOption(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's Option array is returned unchanged, empty or null included.
			return iexe.DF_GetOption(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_SetOptionEnabled(String unitName, int optionNo,
			int optionEnable) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// optionNo and optionEnable go through in that order, and the int result is iexe's.
			return iexe.DF_SetOptionEnabled(unitName, optionNo, optionEnable);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_SetOptionOpen(String unitName, int optionNo, int capacity,
			String productKey) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// productKey is forwarded as a plain String; this layer neither checks nor stores it.
			return iexe.DF_SetOptionOpen(unitName, optionNo, capacity,
					productKey);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetDriveMode(String unitName, int adapter, int order,
			int mode) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// adapter, order and mode are forwarded positionally, without checks.
			iexe.DF_SetDriveMode(unitName, adapter, order, mode);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SystemParamExport(String unitName, String path,
			int ctlKinds, int option) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// path, ctlKinds and option are forwarded in that order.
			iexe.DF_SystemParamExport(unitName, path, ctlKinds, option);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SystemParamImport(String unitName, String path,
			int ctlKinds) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Import counterpart of DF_SystemParamExport, without the option argument.
			iexe.DF_SystemParamImport(unitName, path, ctlKinds);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_RaidLuExport(String unitName, String path)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The output at path is produced by iexe, not by this class.
			iexe.DF_RaidLuExport(unitName, path);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public Object[] DF_RaidLuImport(String unitName, String path)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The element types of the returned Object array are set by iexe, so callers must cast
			// each entry themselves.
			return iexe.DF_RaidLuImport(unitName, path);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public DriveReconstructInformation DF_DriveReconstructInformation(
			String unitName, int adapter, int order) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// adapter and order are forwarded as given.
			return iexe.DF_DriveReconstructInformation(unitName, adapter, order);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public AutoDump DF_GetAutoDump(String unitName, int adapter)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// adapter is forwarded unchanged, and the AutoDump is iexe's.
			return iexe.DF_GetAutoDump(unitName, adapter);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_OutputAutoDump(String unitName, int ctlKind, String dumpPath)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// dumpPath is used by iexe, and ctlKind is forwarded as given.
			iexe.DF_OutputAutoDump(unitName, ctlKind, dumpPath);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_GetAlertInterval() throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// No unitName is involved; the int is iexe's.
			return iexe.DF_GetAlertInterval();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetAlertInterval(int alertInterval) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// alertInterval is not range-checked here.
			iexe.DF_SetAlertInterval(alertInterval);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_FDDTest(String unitName, int controllerNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// controllerNo is forwarded as given, and the int is iexe's answer.
			return iexe.DF_FDDTest(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public WarningInfo DF_GetWarningInfo(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's WarningInfo is returned unchanged.
			return iexe.DF_GetWarningInfo(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetWarningInfo(String unitName, WarningInfo wInfo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// wInfo is forwarded as received.
			iexe.DF_SetWarningInfo(unitName, wInfo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public synchronized ArrayAllInformation DF_GetAllInformation(String unitName)
			throws RemoteException {
		try {
			// The method is synchronized, so the three hand-off fields are used by one call at a
			// time. The other wrappers are not synchronized and may run alongside it, but none of
			// them touches those fields.
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// This must be set before start(), because run() reads the field, not the parameter,
			// and Thread.start makes this write visible to the new thread.
			this.unitName = unitName;
			// The new thread runs this object's run(). Calling start and then join at once keeps
			// the call synchronous for the client while the backend work happens on a fresh
			// thread.
			Thread thread = new Thread(this);
			thread.start();
			try{
				// join() waits for run() to finish, and it also makes run()'s writes to
				// arrayAllInformation and diskArrayException visible on this thread.
				thread.join();
			} catch (InterruptedException ie) {
				// If the waiting thread is interrupted, the worker is not stopped: the client gets
				// error 45056 while the backend call may still complete later and write the
				// fields.
				ie.printStackTrace();
				throw new DiskArrayException(45056);
			}
			// This check comes before the return because a failed run leaves the previous success
			// in arrayAllInformation. For example, if call one succeeds with A and call two fails
			// with E, call two throws E rather than returning A.
			if(null != diskArrayException){
				throw diskArrayException;
			}
			// This is the reference run() stored, which is exactly what iexe produced.
			return arrayAllInformation;
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void run() {
		try {
			// Cleared first so that a failure left from an earlier run is never reported for this
			// one. run() neither checks iexe nor sets unitName; it relies on DF_GetAllInformation
			// for both, and if it is called any other way while iexe is null, the resulting
			// NullPointerException is not caught here.
			diskArrayException = null;
			// On success only this field changes; on failure it keeps its old value.
			arrayAllInformation = iexe.DF_GetAllInformation(unitName);
		} catch (DiskArrayException de) {
			// The exception is stored instead of thrown because Runnable.run declares no
			// exceptions; DF_GetAllInformation rethrows it on the calling thread.
			diskArrayException = de;
		}
	}

	/** {@inheritDoc} */
	public void DF_UptectCheck() throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes no arguments and returns nothing, so a failed check surfaces only as a
			// RemoteException.
			iexe.DF_UptectCheck();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_TestUnitReady(String unitName, int controllerNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// controllerNo is forwarded as given.
			iexe.DF_TestUnitReady(unitName, controllerNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_CreateVrsInformation(String unitName, String pathName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// pathName is used by iexe, not by this class.
			iexe.DF_CreateVrsInformation(unitName, pathName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public NowWZParameter DF_GetNowWZParam(String unitName, int ctlKind)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// ctlKind is forwarded, and the NowWZParameter is returned unchanged.
			return iexe.DF_GetNowWZParam(unitName, ctlKind);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetNowWZParam(String unitName, int ctlKind, NowWZParameter param)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes the same unitName and ctlKind as the getter above, with param forwarded as
			// received.
			iexe.DF_SetNowWZParam(unitName, ctlKind, param);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_CreateTraceFile2(String unitName, int ctlKind, String fileKind)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// fileKind is a String here, unlike the int fileType that DF_CreateTraceFile takes.
			iexe.DF_CreateTraceFile2(unitName, ctlKind, fileKind);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public CouplingInfo DF_GetCouplingInfo(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's CouplingInfo is returned unchanged.
			return iexe.DF_GetCouplingInfo(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public String DF_GetMailAppendInfo(String unitName, String appenddata)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// appenddata is forwarded as given, and the String returned is iexe's.
			return iexe.DF_GetMailAppendInfo(unitName, appenddata);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetMailAppendInfo(String unitName, String data)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// data is forwarded as received.
			iexe.DF_SetMailAppendInfo(unitName, data);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_DelMailAppendInfo(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes only unitName.
			iexe.DF_DelMailAppendInfo(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetIntegrationLU(String unitName, IntegrationLUSet ilInfo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// ilInfo is an IntegrationLUSet, forwarded unchanged.
			iexe.DF_SetIntegrationLU(unitName, ilInfo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public IntegrationLUInfo DF_IntegrationLUInfo(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// DF_IntegrationLUInfo2 further down returns a different type for the same unitName;
			// this one returns iexe's IntegrationLUInfo.
			return iexe.DF_IntegrationLUInfo(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public PINInformation DF_GetIntegrationPinInfo(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's PINInformation is returned unchanged.
			return iexe.DF_GetIntegrationPinInfo(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_GetLastLogicalUnit(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The int is iexe's answer, returned as it is.
			return iexe.DF_GetLastLogicalUnit(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public WebTrace DF_GetWebTrace(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's WebTrace is returned unchanged, null included.
			return iexe.DF_GetWebTrace(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public WWNInformation DF_GetWWNInformation(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's WWNInformation is returned unchanged.
			return iexe.DF_GetWWNInformation(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetWWNInformation(String unitName,
			WWNInformation info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is forwarded as received.
			iexe.DF_SetWWNInformation(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public HGOption DF_GetHGOptionAll(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// This is the unit-wide form; DF_GetHGOption below narrows the request by
			// controllerKind, portNo and hostGroupNo.
			return iexe.DF_GetHGOptionAll(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetHGOptionAll(String unitName,
			HGOption info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info holds the HGOption for the whole unit and is forwarded unchanged.
			iexe.DF_SetHGOptionAll(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public HGOptionInfo DF_GetHGOption(String unitName, int controllerKind,
			int portNo, int hostGroupNo) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// controllerKind, portNo and hostGroupNo are forwarded positionally and are not
			// checked here.
			return iexe.DF_GetHGOption(unitName, controllerKind, portNo, hostGroupNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetHGOption(String unitName, int controllerKind,
			int portNo, int hostGroupNo, HGOptionInfo info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The same three selectors as the getter, followed by info.
			iexe.DF_SetHGOption(unitName, controllerKind, portNo, hostGroupNo, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public PortOption DF_GetPortOption(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's PortOption is returned unchanged.
			return iexe.DF_GetPortOption(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetPortOption(String unitName, PortOption info)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is forwarded as received.
			iexe.DF_SetPortOption(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public LuMapping DF_GetLuMappingListAll(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// This is the unit-wide mapping; DF_GetLuMappingList below narrows it by three
			// selectors and returns an Object array instead.
			return iexe.DF_GetLuMappingListAll(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetLuMappingListAll(String unitName,
			LuMapping info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is forwarded as received.
			iexe.DF_SetLuMappingListAll(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public Object[] DF_GetLuMappingList(String unitName,
			int controllerKind, int portNo, int hostGroupNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The element types of the returned Object array are set by iexe, so callers must cast
			// each entry.
			return iexe.DF_GetLuMappingList(unitName,  controllerKind,  portNo,  hostGroupNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetLuMappingList(String unitName,
			int controllerKind, int portNo, int hostGroupNo, int luLunKind,
			LuMappingHGInfo info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// luLunKind sits between hostGroupNo and info, and all six arguments are positional.
			iexe.DF_SetLuMappingList(unitName,  controllerKind,  portNo,  hostGroupNo,luLunKind,info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ChangeMappingMode(String unitName, int changeType)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// changeType is forwarded without checks.
			iexe.DF_ChangeMappingMode(unitName,changeType);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_GUIInitialize(GUIInitialize info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is forwarded as received; no unitName is involved.
			iexe.DF_GUIInitialize(info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ModeSense(String unitName, int controllerNo, int type,
			int option, String fileName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// type, option and fileName go to iexe in that order, and any file output is iexe's
			// doing.
			iexe.DF_ModeSense(unitName,controllerNo,type,option,fileName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ModeSelect(String unitName, int controllerNo, int type,
			int option, String fileName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Same argument list as DF_ModeSense above, forwarded in the same order.
			iexe.DF_ModeSelect(unitName,controllerNo,type,option,fileName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public DFLabel[] DF_GetLabelList() throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes no unitName; the DFLabel array is returned as iexe gives it.
			return iexe.DF_GetLabelList();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public RvrfSrcInfo DF_GetRvrfSrcPath(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's RvrfSrcInfo is returned unchanged.
			return iexe.DF_GetRvrfSrcPath(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetRvrfSrcPath(String unitName,
			RvrfSrcArrayUnit srcInfo) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The setter takes a RvrfSrcArrayUnit, a different type from the RvrfSrcInfo the
			// getter returns.
			iexe.DF_SetRvrfSrcPath(unitName,srcInfo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_DelRvrfSrcPath(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes only unitName.
			iexe.DF_DelRvrfSrcPath(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public UnitInformation DF_GetUnitInformation(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's UnitInformation is returned unchanged.
			return iexe.DF_GetUnitInformation(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public String DF_ModifyInfo(String unitName, int type)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// type is forwarded as given, and the String is iexe's.
			return iexe.DF_ModifyInfo(unitName,type);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public UnitIdentifier DF_GetUnitIdentifier(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's UnitIdentifier is returned unchanged.
			return iexe.DF_GetUnitIdentifier(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetUnitIdentifier(String unitName,
			UnitIdentifier ident) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// ident is forwarded as received.
			iexe.DF_SetUnitIdentifier(unitName,ident);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int[] DF_BlockToByte(int blockSize, int lacValue, int lic)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// No unitName is passed, yet this call still needs iexe and still fails with 45057
			// once initializeJNI has run.
			return iexe.DF_BlockToByte(blockSize,lacValue,lic);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ConfigImport(String unitName, String fileName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// fileName is handled by iexe, not by this class.
			iexe.DF_ConfigImport(unitName,fileName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ConfigExport(String unitName, String fileName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Counterpart of DF_ConfigImport, taking the same arguments.
			iexe.DF_ConfigExport(unitName,fileName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public HGList DF_GetHGList(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's HGList is returned unchanged.
			return iexe.DF_GetHGList(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_CreateHG(String unitName, int controllerKind,
			int portNo, int groupNo, HGConfig info)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// controllerKind, portNo and groupNo are positional and come before info.
			iexe.DF_CreateHG(unitName,controllerKind,portNo,groupNo,info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_DeleteHGList(String unitName, DeleteHGList list)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// list is forwarded whole, so one call covers every entry in it.
			iexe.DF_DeleteHGList(unitName,list);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_InitHGList(String unitName, InitHGList info)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is forwarded as received.
			iexe.DF_InitHGList(unitName,info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ChangeHG(String unitName, int controllerKind,
			int portNo, int groupNo, HGConfig info)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Same argument order as DF_CreateHG.
			iexe.DF_ChangeHG(unitName,controllerKind,portNo,groupNo,info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public WWNHGInformation DF_GetWWNHGInformation(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's WWNHGInformation is returned unchanged.
			return iexe.DF_GetWWNHGInformation(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetWWNHGInformation(String unitName, WWNHGInformation info)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is forwarded as received.
			iexe.DF_SetWWNHGInformation(unitName,info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public OnlineSystemParam DF_GetOnlineSystemParam(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's OnlineSystemParam is returned unchanged.
			return iexe.DF_GetOnlineSystemParam(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetOnlineSystemParam(String unitName,
			OnlineSystemParam param) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// param is forwarded as received.
			iexe.DF_SetOnlineSystemParam(unitName,param);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public boolean isExecute() throws RemoteException {
		// Reports whether any wrapper has been entered since the flag was last set to false; a
		// refused or failed call still counts.
		return processExecFlg;
	}

	/** {@inheritDoc} */
	public void setExecute(boolean flg) throws RemoteException {
		// This is the only way the flag returns to false. For example, setExecute(false), then one
		// DF_GetUnitCount call, then isExecute() returns true.
		processExecFlg = flg;
	}

	/** {@inheritDoc} */
	public void initializeJNI() {
		// After this every wrapper fails with 45057, and no method here restores iexe.
		// initializeJNI itself does not raise processExecFlg.
		iexe = null;
		// Drops the last DF_GetAllInformation result; diskArrayException and the unitName field
		// are left as they are.
		arrayAllInformation = null;
	}

	/** {@inheritDoc} */
	public void DF_LogicalUnitInvalid(String unitName, int logicalUnitNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// logicalUnitNo is not validated here.
			iexe.DF_LogicalUnitInvalid(unitName, logicalUnitNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_LogicalUnitRestore(String unitName, int logicalUnitNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Same arguments as DF_LogicalUnitInvalid above.
			iexe.DF_LogicalUnitRestore(unitName, logicalUnitNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_LogicalUnitRealloc(String unitName, LUReallocInfo reallocInfo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// reallocInfo is forwarded as received.
			iexe.DF_LogicalUnitRealloc(unitName, reallocInfo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_EntryFormatList(String unitName, FormatList formatList)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// formatList is forwarded whole in a single call.
			iexe.DF_EntryFormatList(unitName, formatList);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public FormatStatusList DF_GetFormatStatusList(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's FormatStatusList is returned unchanged.
			return iexe.DF_GetFormatStatusList(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public OnlineTuningParam DF_GetOnlineTuningParam(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's OnlineTuningParam is returned unchanged.
			return iexe.DF_GetOnlineTuningParam(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetOnlineTuningParam(String unitName,
			OnlineTuningParam param) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// param is forwarded as received.
			iexe.DF_SetOnlineTuningParam(unitName, param);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public TuningParam DF_GetTuningParam(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's TuningParam is returned unchanged.
			return iexe.DF_GetTuningParam(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetTuningParam(String unitName, TuningParam info)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is forwarded as received.
			iexe.DF_SetTuningParam(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public PoolInfo DF_GetPoolInformation(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's PoolInfo is returned unchanged.
			return iexe.DF_GetPoolInformation(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ChangePoolInformation(String unitName, ChgPoolInfo info)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The setter takes a ChgPoolInfo, not the PoolInfo the getter returns.
			iexe.DF_ChangePoolInformation(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_PoolLUAdd(String unitName, int poolNo, int luNo, int type)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// poolNo, luNo and type are positional and are not checked here.
			iexe.DF_PoolLUAdd(unitName, poolNo, luNo, type);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_PoolLUAddList(String unitName, int poolNo, int type,
			PoolLuAddList addFile) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// addFile is a PoolLuAddList, forwarded after poolNo and type.
			iexe.DF_PoolLUAddList(unitName, poolNo, type, addFile);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_PoolLUAllDelete(String unitName, int poolNo, int type)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// poolNo and type are forwarded as given.
			iexe.DF_PoolLUAllDelete(unitName, poolNo, type);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_CreateVVOL(String unitName, int luNo, int poolNo, int size)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// luNo comes before poolNo here, the reverse of their order in DF_PoolLUAdd.
			iexe.DF_CreateVVOL(unitName, luNo, poolNo, size);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_DeleteVVOL(String unitName, int luNo, int type)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// luNo and type are forwarded as given.
			iexe.DF_DeleteVVOL(unitName, luNo, type);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public PairInfo DF_GetPairInformation(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's PairInfo is returned unchanged.
			return iexe.DF_GetPairInformation(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public IntegrationLUInfo2 DF_IntegrationLUInfo2(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Returns an IntegrationLUInfo2, a different type from the one DF_IntegrationLUInfo
			// returns.
			return iexe.DF_IntegrationLUInfo2(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ConfigImportEx(String unitName, String fileName,
			int boxType) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// boxType is the only argument added over DF_ConfigImport.
			iexe.DF_ConfigImportEx(unitName, fileName, boxType);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public PerformanceAll[] DF_GetPerformanceAll(String unitName,
			int flg) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// flg is forwarded, and the PerformanceAll array is returned as iexe gives it.
			return iexe.DF_GetPerformanceAll(unitName, flg);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_GetPfmStatisCfg(String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The int is iexe's answer.
			return iexe.DF_GetPfmStatisCfg(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetPfmStatisCfg(String unitName, int type)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// type is forwarded without checks.
			iexe.DF_SetPfmStatisCfg(unitName, type);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public HGParameterID DF_GetHGParameterID(String unitName,
			int controllerKind) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// controllerKind is forwarded as given.
			return iexe.DF_GetHGParameterID(unitName, controllerKind);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public HGParameterList DF_GetHGParameterList(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's HGParameterList is returned unchanged.
			return iexe.DF_GetHGParameterList(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public LuGuardInformation DF_GetLuGuardInformation(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's LuGuardInformation is returned unchanged.
			return iexe.DF_GetLuGuardInformation(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetLuAccessLevel(String unitName, LuAccessLevel info)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is an LuAccessLevel, forwarded as received.
			iexe.DF_SetLuAccessLevel(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetSvolDisableMode(String unitName, int lunNo,
			int lockExecFlg) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// lunNo and lockExecFlg are forwarded positionally.
			iexe.DF_SetSvolDisableMode(unitName, lunNo, lockExecFlg);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ExtendRetentionTerm(String unitName, int lunNo,
			int year) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// year is a plain int and is not range-checked here.
			iexe.DF_ExtendRetentionTerm(unitName, lunNo, year);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetExpirationLock(String unitName, int lunNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// lunNo is forwarded as given.
			iexe.DF_SetExpirationLock(unitName, lunNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public QuickFormatOption DF_GetQuickFormatOption(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's QuickFormatOption is returned unchanged.
			return iexe.DF_GetQuickFormatOption(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetQuickFormatOption(String unitName,
			QuickFormatOption quickFormatOption) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// quickFormatOption is forwarded as received.
			iexe.DF_SetQuickFormatOption(unitName, quickFormatOption);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_EntryQuickFormatList(String unitName,
			QuickFormatList quickFormatList) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// quickFormatList is forwarded whole in a single call.
			iexe.DF_EntryQuickFormatList(unitName, quickFormatList);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public QuickFormatStatusList DF_GetQuickFormatStatusList(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's QuickFormatStatusList is returned unchanged.
			return iexe.DF_GetQuickFormatStatusList(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public MicroFileInformation DF_GetMicroFileInformation()
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes no unitName.
			return iexe.DF_GetMicroFileInformation();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_GetMicroDownloadCountEx(String unitName, int ctlKind)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Adds ctlKind over DF_GetMicroDownloadCount.
			return iexe.DF_GetMicroDownloadCountEx(unitName, ctlKind);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_MicroDownloadEx(String unitName, int ctlKind,
			int driveTyle, int command, int MicMode) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// driveTyle, command and MicMode are forwarded positionally after ctlKind.
			iexe.DF_MicroDownloadEx(unitName, ctlKind, driveTyle, command, MicMode);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public MicroReplaceInformation DF_MicroReplaceEx(String unitName,
			int mode) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// mode is forwarded; unlike DF_MicroReplace, this variant returns a
			// MicroReplaceInformation.
			return iexe.DF_MicroReplaceEx(unitName, mode);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_CompleteMicroReplace(String unitName, int mode)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// mode is forwarded as given.
			iexe.DF_CompleteMicroReplace(unitName, mode);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_PerformanceOutputAll(String unitName,
			PerformanceOutputInfo info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is a PerformanceOutputInfo, forwarded as received.
			iexe.DF_PerformanceOutputAll(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_PerformanceOutputSkip(String unitName, int fileKind,
			int lu, DFTime time) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// fileKind, lu and time are forwarded positionally.
			iexe.DF_PerformanceOutputSkip(unitName, fileKind, lu, time);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_LogicalUnitFormatImmediateCTL(String unitName,
			int ctlKind, int lu) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// ctlKind and lu are forwarded, and the int is iexe's.
			return iexe.DF_LogicalUnitFormatImmediateCTL(unitName, ctlKind, lu);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public RemoteDeviceInformation DF_GetRemoteDeviceInformation(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's RemoteDeviceInformation is returned unchanged.
			return iexe.DF_GetRemoteDeviceInformation(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetRemoteDeviceInformation(String unitName,
			RemoteDeviceInformation info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is forwarded as received.
			iexe.DF_SetRemoteDeviceInformation(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public SATADriveInformation DF_GetSATADriveInformation(
			String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's SATADriveInformation is returned unchanged.
			return iexe.DF_GetSATADriveInformation(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetSATADriveInformation(String unitName,
			SATADriveInformation info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is forwarded as received.
			iexe.DF_SetSATADriveInformation(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public SATADriveRestoration DF_GetSATADriveRestoration(
			String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's SATADriveRestoration is returned unchanged.
			return iexe.DF_GetSATADriveRestoration(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetSATADriveRestoration(String unitName,
			SATADriveRestoration info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is forwarded as received.
			iexe.DF_SetSATADriveRestoration(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_EntryParityCorrectionList(String unitName,
			ParityCorrectionList parityCorrectionList) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// parityCorrectionList is forwarded whole.
			iexe.DF_EntryParityCorrectionList(unitName, parityCorrectionList);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public ParityCorrectionStatusList DF_GetParityCorrectionStatusList(
			String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's ParityCorrectionStatusList is returned unchanged.
			return iexe.DF_GetParityCorrectionStatusList(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public ModeSelSns_Page0A DF_ModeSensePage0A(String unitName,
			int ctlNo) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// ctlNo is forwarded as given.
			return iexe.DF_ModeSensePage0A(unitName, ctlNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ModeSelectPage0A(String unitName, int ctlNo,
			ModeSelSns_Page0A info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// ctlNo and info are forwarded; this setter and the getter above share the
			// ModeSelSns_Page0A type.
			iexe.DF_ModeSelectPage0A(unitName, ctlNo, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public PerformanceCollectGraphInfo DF_PerformanceOutputGraphInfo(
			String unitName, PerformanceOutputGraphInfo info)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes a PerformanceOutputGraphInfo and returns a PerformanceCollectGraphInfo, both
			// exactly as iexe handles them.
			return iexe.DF_PerformanceOutputGraphInfo(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ENCMicroFileConcat(String unitName, String path)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// path is handled by iexe.
			iexe.DF_ENCMicroFileConcat(unitName, path);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_CancelENCMicroFileConcat() throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Not synchronized with DF_ENCMicroFileConcat, so on a separate RMI thread this call
			// can run while that one is still inside iexe.
			iexe.DF_CancelENCMicroFileConcat();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public ENCMicroInformation DF_GetENCMicroInformation()
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes no unitName, unlike DF_GetENCMicroInformationEx below.
			return iexe.DF_GetENCMicroInformation();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public ENCMicroInformation DF_GetENCMicroInformationEx(
			String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Returns the same type as DF_GetENCMicroInformation, but keyed by unitName.
			return iexe.DF_GetENCMicroInformationEx(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_GetENCMicroDownloadCount(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The int is iexe's answer.
			return iexe.DF_GetENCMicroDownloadCount(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_ENCMicroDownload(String unitName, int ctlNo,
			int MicroState) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// ctlNo and MicroState are forwarded, and the int is iexe's.
			return iexe.DF_ENCMicroDownload(unitName, ctlNo, MicroState);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_ENCMicroReplace(String unitName, int ctlNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// ctlNo is forwarded as given.
			iexe.DF_ENCMicroReplace(unitName, ctlNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public ENCStatusList DF_GetENCStatusList(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's ENCStatusList is returned unchanged.
			return iexe.DF_GetENCStatusList(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_GetPfmFileMaxCount() throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// No unitName is involved; the int is iexe's.
			return iexe.DF_GetPfmFileMaxCount();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_PerformanceDataInitialize(String unitName,
			PerformanceMngInfo info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is a PerformanceMngInfo, forwarded as received.
			iexe.DF_PerformanceDataInitialize(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_PerformanceDataOutput(String unitName,
			PerformanceCollectGraphInfo info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is a PerformanceCollectGraphInfo, the type that DF_PerformanceOutputGraphInfo
			// returns.
			iexe.DF_PerformanceDataOutput(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_PerformanceOutputCSV(String unitName,
			PerformanceCSVInfo info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// info is forwarded as received, and the output is produced by iexe.
			iexe.DF_PerformanceOutputCSV(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public int DF_GetPerformanceCSVNum(String unitName,
			PerformanceCSVInfo info) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes the same PerformanceCSVInfo as DF_PerformanceOutputCSV and returns iexe's int.
			return iexe.DF_GetPerformanceCSVNum(unitName, info);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public PerformanceMngInfo DF_PerformanceInputMngFile(
			String unitName) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Returns iexe's PerformanceMngInfo, the type that DF_PerformanceDataInitialize takes.
			return iexe.DF_PerformanceInputMngFile(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public String[] DF_APIRevision() throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Takes no unitName but still needs iexe, so it too fails with 45057 after
			// initializeJNI.
			return iexe.DF_APIRevision();
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public MappingGuardList DF_GetMappingGuardList(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's MappingGuardList is returned unchanged.
			return iexe.DF_GetMappingGuardList(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetMappingGuardList(String unitName,
			MappingGuardList parityCorrectionList) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// The parameter is named parityCorrectionList but its type is MappingGuardList; it is
			// forwarded unchanged.
			iexe.DF_SetMappingGuardList(unitName, parityCorrectionList);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public HiCopyInformation DF_GetHiCopyInformation(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's HiCopyInformation is returned unchanged.
			return iexe.DF_GetHiCopyInformation(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SplitHiCopyPair(String unitName, int pairNo)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// pairNo is forwarded as given.
			iexe.DF_SplitHiCopyPair(unitName, pairNo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public DriveResponseDiag DF_GetDriveResponseDiag(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's DriveResponseDiag is returned unchanged.
			return iexe.DF_GetDriveResponseDiag(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetDriveResponseDiag(String unitName,
			DriveResponseDiag diag) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// diag is forwarded as received.
			iexe.DF_SetDriveResponseDiag(unitName, diag);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public ENCDownloadOption DF_GetENCDownloadOption(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's ENCDownloadOption is returned unchanged.
			return iexe.DF_GetENCDownloadOption(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetENCDownloadOption(String unitName,
			ENCDownloadOption option) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// option is an ENCDownloadOption object here, not an int.
			iexe.DF_SetENCDownloadOption(unitName, option);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public LicenseInformation DF_GetLicenseFile(String unitName, String pathName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// pathName is handled by iexe, and the LicenseInformation returned is iexe's.
			return iexe.DF_GetLicenseFile(unitName, pathName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public LicenseInformation DF_SetOptionOpenMulti(String unitName,
			LicenseInformation licInfo) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// licInfo goes in and a LicenseInformation comes back, the same type DF_GetLicenseFile
			// returns.
			return iexe.DF_SetOptionOpenMulti(unitName, licInfo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public DFUserLANInformation DF_GetDFUserLANInformation(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's DFUserLANInformation is returned unchanged.
			return iexe.DF_GetDFUserLANInformation(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetDFUserLANInformation(String unitName,
			DFUserLANInformation ulInfo) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// ulInfo is forwarded as received.
			iexe.DF_SetDFUserLANInformation(unitName, ulInfo);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public CTLPortKind DF_GetUnitCTLPortKind(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's CTLPortKind is returned unchanged.
			return iexe.DF_GetUnitCTLPortKind(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public LANPortNumber DF_GetLANPortNumber(String unitName)
			throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// iexe's LANPortNumber is returned unchanged.
			return iexe.DF_GetLANPortNumber(unitName);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/** {@inheritDoc} */
	public void DF_SetLANPortNumber(String unitName, int ctlNo,
			LANPortNumber lpNumber) throws RemoteException {
		try {
			processExecFlg = true;
			if (iexe == null) {
				throw new DiskArrayException(45057);
			}
			// Unlike the getter, the setter also takes ctlNo, which sits between unitName and
			// lpNumber.
			iexe.DF_SetLANPortNumber(unitName, ctlNo, lpNumber);
		} catch (DiskArrayException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}
}
