package jp.co.elbelio.str.diskarray.rmi.ext;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote functions the "DAUServer" object offers to a launcher: the user registry and the
 * unit registry of the server.
 */
public interface DAUFunctions extends Remote
{
	public boolean isUserLogin() throws RemoteException;

	public String[] getUserList() throws RemoteException;

	public void registerLaunchUser(String userName, String password, int userLevel, String serverName,
								   String comment) throws RemoteException;

	public DAUUnitInfo[] getUnitList() throws RemoteException;

	public void addUnit(DAUUnitInfo unitInfo) throws RemoteException;

	public void changeUnit(String unitId, DAUUnitInfo unitInfo) throws RemoteException;

	public void removeUnit(String unitId) throws RemoteException;
}
