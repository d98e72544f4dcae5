/*
 * Reads and writes single keys of install.properties, loading the whole property set afresh on
 * every call through openInstallProperties. That loader uses an explicitly set file path first,
 * then an in-memory properties string, then install.properties in the conf settings directory.
 * Writes always store the full set to install.properties in the conf directory, whichever source
 * was loaded. The public methods and setters are synchronized on the class, so one
 * load-modify-store sequence cannot interleave with another.
 */
package com.lanvilin.commons.settings;

import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class InstallPropertiesSettings
{

	private static String installProperiesFile = null;
	private static String installProperiesString = null;
	/**
	 * A file path set here takes priority over a string set through the other setter.
	 */
	public synchronized static void setInstallProretiesFile(String installProperiesFile)
	{
		InstallPropertiesSettings.installProperiesFile = installProperiesFile;
	}
	public synchronized static void setInstallProretiesString(String installProperiesString)
	{
		InstallPropertiesSettings.installProperiesString = installProperiesString;
	}

	private final static ContLogger log = ContLogger.getLogger(InstallPropertiesSettings.class);

	/**
	 * Overwrites the file with every entry in p, and the comment string becomes its header line.
	 * The stream is closed after a successful store and also after a failed one, before the
	 * exception is rethrown.
	 */
	private static synchronized void closeInstallProperty(Properties p) throws IOException
	{

		String confDir = Utils.searchSettingsDir("conf") + "/";
		OutputStream os = null;
		try
		{
			os = new FileOutputStream(confDir + "install.properties");
		}
		catch (FileNotFoundException e)
		{
			log.critical("Problems in storing to install.properties file", e);
			throw e;
		}
		try
		{
			p.store(os, "/* properties updated */");
			os.close();
		}
		catch (IOException e)
		{
			log.critical("Problems in storing to install.properties file", e);
			os.close();
			throw e;
		}
	}

	private static void setInstallProperty(Properties p, String keyProperty, String value)
	{
		p.put(keyProperty, value);
	}

	/**
	 * The value must not be null, because Properties rejects null values.
	 */
	public synchronized static void setInstallProperty(String keyProperty, String value) throws IOException
	{
		Properties p;
		try
		{
			p = openInstallProperties();
		}
		catch (IOException e)
		{
			throw e;
		}

		setInstallProperty(p, keyProperty, value);
		closeInstallProperty(p);
	}

	private static String getInstallProperty(Properties p, String key)
	{
		return p.getProperty(key);
	}

	/**
	 * Returns null when the key is absent; a load failure is logged again here and then rethrown.
	 */
	public synchronized static String getInstallProperty(String key) throws IOException
	{
		String value = null;
		Properties p = null;
		try
		{
			p = openInstallProperties();
		}
		catch (IOException e)
		{
			log.alert("Problems in loading install.properties file", e);
			throw e;
		}

		value = getInstallProperty(p, key);
		return value;
	}

	private synchronized static Properties openInstallProperties() throws IOException
	{
		InputStream is = null;
		Properties p = new Properties();
		String file = "";
		if (installProperiesFile != null)
		{
			file = installProperiesFile;
		}
		else if (installProperiesString != null)
		{
          is = StringToStreamCovertor.convertToInputStream(installProperiesString);
		}
		else
		{
			String confDir = Utils.searchSettingsDir("conf") + "/";
			file = confDir + "install.properties";
		}

		try
		{
			// is stays null unless the string source was chosen, so a file is opened only for the
			// two file sources.
			if (is == null)
				is = new FileInputStream(file);
			p.load(is);
			is.close();
		}
		catch (FileNotFoundException e)
		{
			// FileNotFoundException extends IOException, so it has to be caught first to get its
			// own message.
			log.alert("file install.properties not found");
			throw e;
		}
		catch (IOException e)
		{
			log.alert("Problems in loading install.properties file", e);
			throw e;
		}
		return p;
	}
}
