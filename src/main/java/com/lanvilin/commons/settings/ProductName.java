/*
 * Serves product names, versions, the directory layout and other installation values from a
 * key=value settings file and an additional properties file, read through ConfigurationReader.
 * init loads them into static state when the class loads, and reload or init(paths) reads them
 * again. If reading fails, the reader is set to null and many getters return built-in defaults
 * instead. rgDrive is taken from the absolute path of the settings file and prefixed to the app
 * data path. The directory getters build on each other, starting from webapps/ plus the webapp
 * directory name.
 */
package com.lanvilin.commons.settings;

import com.lanvilin.commons.util.ConfigurationReader;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class ProductName
{

	/**
	 * Relative to the working directory unless init(paths) prefixes a base folder.
	 */
	private static String ConfFileLocation = "conf/header.iss";
	private static String AdditionalPropertiesFileLocation = "conf/additional_properties.ini";
	private static ConfigurationReader configReader = null;
	private static String rgDrive;
	/**
	 * Set only through setAppData, never from the settings file.
	 */
	private static String longAppName;
	private static String shortAppName;

	static
	{
		init();
	}

	/**
	 * Prints where the relative settings path resolves from the current working directory.
	 */
	public static void main(String[] args)
	{
		File confFile = new File(ConfFileLocation);
		System.out.println(confFile.getAbsolutePath());
	}

	public static void init(String conFileLocationPath, String additionalPropertiesLocationPath)
	{
		if (conFileLocationPath != null)
		{
			// Each call prefixes the current value, so a second call with "base" gives
			// base/base/conf/header.iss.
			ConfFileLocation = conFileLocationPath + "/" + ConfFileLocation;
		}
		if (additionalPropertiesLocationPath != null)
		{
			AdditionalPropertiesFileLocation = additionalPropertiesLocationPath
					+ "/" + AdditionalPropertiesFileLocation;
		}
		init();
	}

	public static void init()
	{
		try
		{
			configReader = new ConfigurationReader(ConfFileLocation, AdditionalPropertiesFileLocation);
			configReader.setDelimeter("=");
			configReader.read();
			File confFile = new File(ConfFileLocation);
			// Keeps the first two characters of the absolute path plus a slash; for example,
			// C:\app\conf\header.iss gives "C:/".
			rgDrive = confFile.getAbsolutePath().substring(0, 2) + "/";
		}
		catch (Throwable e)
		{
			// Any failure, including a missing file, leaves the getters on their defaults and the
			// drive on C:/.
			configReader = null;
			rgDrive = "C:/";
		}
	}

	/**
	 * 
	 * @param ssl
	 * @return host address with Http scheme
	 */
	public static String getApplicationHTTPPath(boolean ssl)
	{
		return (new StringBuilder()).append("http").append(ssl ? "s" : "").append("://").append(getHostname()).append(":8080").append("/").append(getWebappDirName()).append("/").toString();
	}

	/**
	 * 
	 * @return hostname imported from the local address or localhost for failure
	 */
	public static String getHostname()
	{
		try
		{
			InetAddress addr = InetAddress.getLocalHost();
			String hostname = addr.getHostName();
			if (hostname == null || hostname.trim().isEmpty())
				throw new UnknownHostException();
			return hostname;
		}
		catch (Throwable e)
		{
			return "localhost";
		}
	}

	public static void reload()
	{
		ProductName.init();
	}

	public static String getProductFamily()
	{
		if (configReader == null)
			return "AvailabilityGuard";
		return configReader.getProperty("ProductFamily");
	}

	public static String getAppName()
	{
		if (configReader == null)
			return "AvailabilityGuard";
		return configReader.getProperty("AppName");
	}

	public static String getOriginInstalledProductType()
	{
		if (configReader == null)
			return "Enterprise";
		return configReader.getProperty("OriginInstalledProduct");
	}

	public static String getDispAppName()
	{
		return shortAppName;
	}

	public static void setAppData(String shortAppName, String longAppName)
	{
		ProductName.shortAppName = shortAppName;
		ProductName.longAppName = longAppName;
	}

	public static String getShortAppName()
	{
		return shortAppName;
	}

	public static String getLongAppName()
	{
		return longAppName;
	}

	public static String getAppFullName()
	{
		return longAppName;
	}

	public static String getWebappDirName()
	{
		if (configReader == null)
			return "AvailabilityGuard";
		return configReader.getProperty("WebAppDir");
	}
	public static String getOldWebappDirName()
	{
		if (configReader == null)
			return "AvailabilityGuard";
		return configReader.getProperty("OldWebAppDir");
	}

	public static String getWebappDir()
	{
		return getWebappDirName();
	}
	public static String getOldWebappDir()
	{
		return getOldWebappDirName();
	}

	public static String getWebappDirPath()
	{
		return getWebappBaseDir() + "/WEB-INF/";
	}
	public static String getOldWebappDirPath()
	{
		return getOldWebappBaseDir() + "/WEB-INF/";
	}
	public static String getWebappBaseDir()
	{
		return "webapps/" + getWebappDirName();
	}
	public static String getOldWebappBaseDir()
	{
		return "webapps/" + getOldWebappDirName();
	}

	public static String getClassesDir()
	{
		return getWebappDirPath() + "classes/";
	}

	/**
	 * For example, webapp dir app gives webapps/app/WEB-INF/classes/conf/, relative to the working
	 * directory; ConfigurationManager uses it as a file-system fallback.
	 */
	public static String getConfDir()
	{
		return getWebappDirPath() + "classes/conf/";
	}
	
	public static String getOldConfDir()
	{
		return getOldWebappDirPath() + "classes/conf/";
	}

	public static String getLibDir()
	{
		return getWebappDirPath() + "lib/";
	}

	public static String getWorkTempDir()
	{
		return getAppDataPath() + "/work";
	}

	public static String getTempDir()
	{
		return getAppDataPath() + "/Temp";
	}

	public static String getAppDataPath()
	{
		// Without a reader, the default folder sits on rgDrive, which is C:/ after a failed init.
		if (configReader == null)
		{
			return rgDrive + "AvailabilityGuard";
		}
		else if (configReader.getProperty("OverrideAppDataPath") != null)
		{
			// An override is used as it stands, without the drive prefix.
			return configReader.getProperty("OverrideAppDataPath");
		}

		// For example, rgDrive D:/ and AppDataPath data give D:/data.
		return rgDrive + configReader.getProperty("AppDataPath");
	}

	public static String getVersionNumber()
	{
		if (configReader == null)
			return "5.0";
		return configReader.getProperty("AppVersion");
	}

	public static String getRGVersionNumber()
	{
		if (configReader == null)
			return "5.0";
		return configReader.getProperty("EngineVersionNumber");
	}

	public static String getFullVersionNumber()
	{
		if (configReader == null)
			return "5.0";
		return configReader.getProperty("VerNum");
	}

	public static String getSuggestGapLink()
	{
		if (configReader == null)
			return "";
		return configReader.getProperty("SuggestGapLink");
	}

	public static String getBackupPath()
	{
		// For example, app data D:/data and previous version 4.3 give D:/data/Backup/4.3/.
		return getAppDataPath() + "/Backup/" + getPreviousVersionNumber() + "/";
	}

	public static String getPreviousVersionNumber()
	{
		if (configReader == null)
			return "4.3";
		return configReader.getProperty("PrevVer");
	}

	public static String getBuildNumber()
	{
		if (configReader == null)
			return "0";
		return configReader.getProperty("BuildNum");
	}

	public static String getAutomaticUpdateURL()
	{
		if (configReader == null)
			return "http://updates.example/autoupdate/autoupdateconfiguration.xml";
		return configReader.getProperty("AutomaticUpdateURL");
	}

	public static String getAutomaticUpdateUser()
	{
		return configReader.getProperty("AutomaticUpdateUser");
	}

	public static String getAutomaticUpdatePassword()
	{
		return configReader.getProperty("AutomaticUpdatePassword");
	}

	public static String getAutomaticUpdateRemoteBaseFolder()
	{
		if (configReader == null)
			return "/";
		return configReader.getProperty("AutomaticUpdateRemoteBaseFolder");
	}

	// returns the configured time zone, or an empty string if none is set
	public static String getTimeZone()
	{
		if (configReader == null)
			return "";
		if (configReader.getProperty("TimeZone") == null)
			return "";
		return configReader.getProperty("TimeZone");
	}

	public static boolean isRG()
	{
		// A case-insensitive substring match; the built-in family name used after a failed init
		// satisfies it.
		return getProductFamily().toLowerCase().contains("availabilityguard");
	}

	public static String getProperty(String property)
	{
		if (configReader == null)
		{
			return null;
		}
		return configReader.getProperty(property);
	}

	public static String getUniqueClientID()
	{
		String key = "000000";

		try
		{
			// Any failure to read install.properties keeps the default key.
			key = InstallPropertiesSettings.getInstallProperty("key");
		}
		catch (Exception e)
		{

		}
		// fall back to the default when the property is missing
		if (key == null)
		{
			key = "000000";
		}
		// Keeps only the first six characters of the key.
		key = key.substring(0, 6);

		return key;
	}
}
