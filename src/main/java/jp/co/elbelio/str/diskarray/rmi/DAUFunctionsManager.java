/*
 * Exposes the DAUFunctions remote interface by forwarding every call to a DAUServerMethods
 * instance built from the given AppletUserManager. Each method first writes a local log line
 * naming itself and then delegates. A DAUException is logged with its code and rethrown as
 * RemoteException, so remote callers see only that exception type. Other runtime exceptions pass
 * through without being logged.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;
import jp.co.elbelio.str.diskarray.rmi.ext.DAUException;
import jp.co.elbelio.str.diskarray.rmi.ext.DAUFunctions;
import jp.co.elbelio.str.diskarray.rmi.ext.DAUUnitInfo;

public class DAUFunctionsManager extends UnicastRemoteObject
			implements DAUFunctions
{
	/**
	 * Set once in the constructor and shared by all remote calls on this object.
	 */
	DAUServerMethods method = null;
	
	public DAUFunctionsManager(AppletUserManager appUserMan)
	throws RemoteException
	{
		// UnicastRemoteObject's constructor exports this object for remote calls and throws
		// RemoteException if the export fails.
		super();
		method = new DAUServerMethods(appUserMan);
	}

	public boolean isUserLogin()
	throws RemoteException
	{
		DiskArrayUtility.putAppLogLocal("DAUFunctionsManager.isUserLogin called.");
		try {
			return method.isUserLogin();
		} catch (DAUException e) {
			// The "0x" prefix is added here; the digits come from StringTools.longToStringHex
			// applied to the error code.
			DiskArrayUtility.putAppLogLocal(" DAUException occured.(code:0x"+ StringTools.longToStringHex(e.getCode()) +")");
			// The original DAUException is kept as the cause and its message is reused, so remote
			// callers can inspect the underlying error.
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public String[] getUserList()
	throws RemoteException
	{
		DiskArrayUtility.putAppLogLocal("DAUFunctionsManager.getUserList called.");
		try {
			return method.getUserList();
		} catch (DAUException e) {
			DiskArrayUtility.putAppLogLocal(" DAUException occured.(code:0x"+ StringTools.longToStringHex(e.getCode()) +")");
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public void registerLaunchUser(String userName,
								   String password,
								   int    userLevel,
								   String serverName,
								   String comment
								   )
	throws RemoteException
	{
		DiskArrayUtility.putAppLogLocal("DAUFunctionsManager.registerLaunchUser called.");
		try {
			// Arguments are passed through unchanged, in the same order as declared.
			method.registerLaunchUser(userName,password,userLevel,serverName,comment);
		} catch (DAUException e) {
			DiskArrayUtility.putAppLogLocal(" DAUException occured.(code:0x"+ StringTools.longToStringHex(e.getCode()) +")");
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public DAUUnitInfo[] getUnitList()
	throws RemoteException
	{
		DiskArrayUtility.putAppLogLocal("DAUFunctionsManager.getUnitList called.");
		try {
			return method.getUnitList();
		} catch (DAUException e) {
			DiskArrayUtility.putAppLogLocal(" DAUException occured.(code:0x"+ StringTools.longToStringHex(e.getCode()) +")");
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public void addUnit( DAUUnitInfo unitInfo )
	throws RemoteException
	{
		DiskArrayUtility.putAppLogLocal("DAUFunctionsManager.addUnit called.");
		try
		{
			// unitInfo is handed over as received; any checking of its contents happens in
			// DAUServerMethods.
			method.addUnit(unitInfo);
		}
		catch( DAUException e )
		{
			DiskArrayUtility.putAppLogLocal(" DAUException occured.(code:0x"+ StringTools.longToStringHex(e.getCode()) +")");
			throw new RemoteException( e.getMessage(), e );
		}
	}

	public void changeUnit( String unitId, DAUUnitInfo unitInfo )
	throws RemoteException
	{
		DiskArrayUtility.putAppLogLocal("DAUFunctionsManager.changeUnit called.");
		try
		{
			// unitId selects the existing unit and unitInfo supplies the new values; both are
			// forwarded unchanged.
			method.changeUnit( unitId, unitInfo );
		}
		catch( DAUException e )
		{
			DiskArrayUtility.putAppLogLocal(" DAUException occured.(code:0x"+ StringTools.longToStringHex(e.getCode()) +")");
			throw new RemoteException( e.getMessage(), e );
		}
	}

	public void removeUnit( String unitId )
	throws RemoteException
	{
		DiskArrayUtility.putAppLogLocal("DAUFunctionsManager.removeUnit called.");
		try
		{
			method.removeUnit( unitId );
		}
		catch( DAUException e )
		{
			DiskArrayUtility.putAppLogLocal(" DAUException occured.(code:0x"+ StringTools.longToStringHex(e.getCode()) +")");
			throw new RemoteException( e.getMessage(), e );
		}
	}
}
