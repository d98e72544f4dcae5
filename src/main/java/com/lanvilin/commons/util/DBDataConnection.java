/*
 * Reads database connection settings once, in a static initializer, from install properties and
 * serves them through static getters that build connection strings for JDBC, SQL*Plus and tnsping.
 * If both the tnsnames directory and the net service name are present, the mode is DYNAMIC and
 * connections go through the service name. Otherwise the mode is SPECIFIC and connections use
 * host, port and database name. isLocalDatabase connects with these settings and checks whether
 * the instance's host name resolves to an address of this machine.
 */
package com.lanvilin.commons.util;

import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.settings.InstallPropertiesSettings;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class DBDataConnection {

	private static final ContLogger logger = ContLogger.getLogger(DBDataConnection.class);

	private static String DB_HOST = "host";
	private static String DB_PORT = "port";
	private static String DB_NAME = "database";
	private static String DB_USERNAME = "username";
	private static String DB_PASSWORD = "password";
	private static String DB_TNSNAMES_DIRECTORY ="tnsnames.directory.path";
	private static String DB_TNSNAMES_NET_SERVICE_NAME ="tnsnames.net.service.name";


	public static enum connType {SPECIFIC,DYNAMIC};
	private static connType selectedType;
	private static String host=null;
	private static String port=null;
	private static String database=null;
	private static String password = null;
	private static String username = null;

	private static String tnsnamesDirectoryPath=null;
	private static String tnsnamesNetServiceName=null;

	/**
	 * getInstallPropertyValue sets this to true when the properties file cannot be read.
	 */
	private static boolean useDefaults=false;

	static {
		// A null default makes a missing key come back as null, and the check below uses that null
		// to pick the mode.
		tnsnamesDirectoryPath = getInstallPropertyValue(DB_TNSNAMES_DIRECTORY,null, false);
		tnsnamesNetServiceName = getInstallPropertyValue(DB_TNSNAMES_NET_SERVICE_NAME,null, false);
		if ((tnsnamesDirectoryPath!=null)&&
			(tnsnamesNetServiceName!=null))
		{
			// In DYNAMIC mode host, port and database stay null.
			selectedType=connType.DYNAMIC;

		}
		else
		{
			selectedType=connType.SPECIFIC;
			// The flag is reset after the two tnsnames lookups, so only failures in the lookups
			// that follow can leave it true.
			useDefaults = false;
			host = getInstallPropertyValue(DB_HOST,"",false);
			port = getInstallPropertyValue(DB_PORT,"",false);
			database = getInstallPropertyValue(DB_NAME,"",false);
		}

		username = getInstallPropertyValue(DB_USERNAME,"",false);
		// Only a value actually found is passed through Cipher.decrypt; a missing password becomes
		// "" and is masked in the log.
		password = getInstallPropertyValue(DB_PASSWORD,"",true);


		logger.info("working in "+selectedType.toString()+" mode.");
		if (connType.DYNAMIC.equals(selectedType)){

			logger.info("The path to tnsnames.ora is: "+tnsnamesDirectoryPath);
			logger.info("The net service name is: "+tnsnamesNetServiceName);
		}

	}

	public static connType getSelectedType() {
		return selectedType;
	}

	public static String getUsername() {
		return username;
	}

	public static String getPassword() {
		return password;
	}

	public static String getHost() {
		return host;
	}

	public static String getPort() {
		return port;
	}

	public static String getDBName() {
		if (selectedType==connType.SPECIFIC)
			return database;
		else
			return tnsnamesNetServiceName;
	}

	public static String getTnsPingConnectionString() {
		if (selectedType==connType.SPECIFIC){
			// With host "db1" and port "1521" this returns "db1:1521".
			return host+":"+port;
		}
		else{
			return tnsnamesNetServiceName;
		}
	}

	public static String getSQLPlusConnectionString() {
		if (selectedType==connType.SPECIFIC){
			return username+"/"+password+"@"+database;
		}
		else{
			return username+"/"+password+"@"+tnsnamesNetServiceName;
		}
	}

	public static String getJDBCDBConnectionString() {
		if (selectedType==connType.SPECIFIC){
			// With host "db1", port "1521" and database "ORCL" this returns
			// "jdbc:oracle:thin:@db1:1521:ORCL".
			return "jdbc:oracle:thin:@" + host+":"+port+":"+database;
		}
		else{
			// The Oracle thin driver reads this JVM-wide property to locate tnsnames.ora, so it
			// must be set before the service-name URL is used. It is non-null here because DYNAMIC
			// mode requires it.
			System.setProperty("oracle.net.tns_admin", tnsnamesDirectoryPath);
			return "jdbc:oracle:thin:@"+tnsnamesNetServiceName;
		}
	}

	public static boolean isUseDefaults() {
		return useDefaults;
	}

	private static String getInstallPropertyValue(String property, String defaultValue, boolean decrypt) {
		String value = null;
		try {
			value = InstallPropertiesSettings.getInstallProperty(property);
		} catch (IOException e) {
			// An unreadable file returns the default right away, before the null or decrypt
			// handling.
			logger.critical("Could not access install.properties file: property " + property + ", using default value: " + defaultValue);

			useDefaults = true;
			return defaultValue;
		}
		if (value == null) {
			if (defaultValue == null) {
				logger.info("Property " + property + " wasn't found in install.properties file");
			} else {
				if (decrypt) {
					// Secret properties have their default masked in the log.
					logger.critical("Property " + property + " wasn't found in install.properties file ,using default value: " + "********");
				} else {
					logger.critical("Property " + property + " wasn't found in install.properties file ,using default value: " + defaultValue);
				}
			}
			value = defaultValue;
		} else {
			if (decrypt)
				value = Cipher.decrypt(value);
		}
		return value;
	}


	/**
	 * Checks if current database that is being working on is local instance
	 * or remote.
	 * @return true if database is local, false if it's remote database
	 */
	public static boolean isLocalDatabase()
	{
		boolean res=false;
		Connection connection=null;
		Statement s = null;
		java.sql.ResultSet rs = null;

		try
		{
			connection = DriverManager.getConnection(DBDataConnection.getJDBCDBConnectionString(), DBDataConnection.getUsername(), DBDataConnection.getPassword());
			s = connection.createStatement();
			// The loop covers every row returned.
			rs = s.executeQuery("SELECT host_name FROM v$instance");
			while (rs.next())
			{
				InetAddress addr = InetAddress.getByName(rs.getString(1));
				boolean flag = isThisMyIpAddress(addr);
				if(logger.isDebugEnabled())
				{
					if (flag) {
						logger.debug("The address is a local host <"+addr.getHostName()+"> <"+addr.getHostAddress()+">");
					}
					else {
						logger.debug("The address is a remote host <"+addr.getHostName()+"> <"+addr.getHostAddress()+">");
					}
				}
				// The results are ORed, so one local row is enough to make the result true.
				res |= flag;
			}
		}
		catch (Throwable e)
		{
			// Any failure, such as a failed connection, a failed query or an unresolvable host
			// name, is reported as remote; the finally block still runs.
			return false;
		}
		finally
		{
			// Each close is guarded separately, so a failure in one does not skip the others.
			if (rs != null)
			{
				try {rs.close();} catch (Throwable ignore) {}
			}
			if (s != null)
			{
				try {s.close();} catch (Throwable ignore) {}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException ignore) {
				}
			}

		}
		return res;
	}

	/**
	 * Return true if the input address is an address of this machine
	 * @param addr the address to check
	 * @return return true if the address is a local address, false otherwise
	 */
	private static boolean isThisMyIpAddress(InetAddress addr)
    {
        // Wildcard and loopback addresses count as local without looking at the interfaces.
        if (addr.isAnyLocalAddress() || addr.isLoopbackAddress())
            return true;
        try
        {
            // getByInetAddress returns null when no interface on this machine has the address.
            return NetworkInterface.getByInetAddress(addr) != null;
        }
        catch (SocketException e)
        {
            return false;
        }
    }

}
