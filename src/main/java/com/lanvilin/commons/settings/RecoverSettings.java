package com.lanvilin.commons.settings;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Keeps key/value pairs in recover.properties under the conf settings directory. Every access
 * reloads the whole file and writes it back whole.
 */
public class RecoverSettings {
	
	private static final ContLogger log = ContLogger
	.getLogger(RecoverSettings.class);

	/**
	 * TimeStamp for setting full.cycle.start.time
	 */
	public static final String RS_FULL_CYCLE_START_TIME = "full.cycle.start.time";

	/**
	 * TimeStamp for setting full.cycle.finished.time
	 */
	public static final String RS_FULL_CYCLE_FINISH_TIME = "full.cycle.finished.time";

	/**
	 * TimeStamp for setting full.cycle.collection.finish.time
	 */
	public static final String RS_FULL_CYCLE_COLLECTION_FINISH_TIME = "full.cycle.collection.finish.time";

	/**
	 * TimeStamp for setting full.cycle.enrichments.finish.time
	 */
	public static final String RS_FULL_CYCLE_ENRICHMENTS_FINISH_TIME = "full.cycle.enrichments.finish.time";

	/**
	 * TimeStamp for setting full.cycle.gaps.finish.time
	 */
	public static final String RS_FULL_CYCLE_GAPS_FINISH_TIME = "full.cycle.gaps.finish.time";

	/**
	 * String for RS_FULL_CYCLE_STATUS Constant
	 */
	public static final String RS_FULL_CYCLE_STATUS = "full.cycle.status";


	/**
	 * Store the properties back to the recover.properties file.
	 */
	private static void closeRecoverProperty(Properties p) {
		String confDir = Utils.searchSettingsDir("conf") + "/";
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(confDir + "recover.properties");
		} catch (FileNotFoundException e) {
			System.err.println("Problems in storing recover.properties file");
			return;
		}
		try {
			p.store(out, "/* properties updated */");
		} catch (IOException e) {
			System.err
					.println("Problems in storing key in install.properties file");
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					System.err.println("Problems in storing recover.properties file");
				}
			}
		}

	}

	/**
	 * set properties in properties RECOVER_PROPERTIES.
	 * 
	 * @param p
	 * @param keyProperty
	 * @param value
	 */
	private static void setRecoverProperty(Properties p, String keyProperty,
			String value) {
		p.put(keyProperty, value);
	}

	/**
	 * set properties in properties RECOVER_PROPERTIES.
	 * 
	 * @param keyProperty
	 * @param value
	 */
	public static synchronized void setRecoverProperty(String keyProperty,
			String value) {
		// Load, change and store run under the class lock, so two setters in this JVM cannot
		// overwrite each other's key.
		Properties p = openRecoverProperties();
		if (p == null) {
			return;
		}
		setRecoverProperty(p, keyProperty, value);
		closeRecoverProperty(p);

	}

	/**
	 * get a property from the loaded RECOVER_PROPERTIES.
	 * 
	 * @param p
	 * @param key
	 */
	private static String getRecoverProperty(Properties p, String key) {
			return p.getProperty(key);
	}

	/**
	 * get a property from RECOVER_PROPERTIES, or null on failure.
	 * 
	 * @param key
	 */
	public static synchronized String getRecoverProperty(String key) {
		try{
			// A read also stores the loaded properties back to the file.
			Properties p = openRecoverProperties();
			String value = getRecoverProperty(p, key);
			closeRecoverProperty(p);
			return value;
		}catch(Exception e){
			log.alert("Problems in loading recover.properties file");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Load properties file RECOVER_PROPERTIES.
	 * 
	 * @return
	 */
	private static Properties openRecoverProperties() {
		String confDir = Utils.searchSettingsDir("conf") + "/";
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(confDir + "recover.properties")) {
			p.load(in);
		} catch (FileNotFoundException e) {
			log.alert("file recover.properties not found");
		} catch (IOException e) {
			log.alert("Problems in loading recover.properties file", e);
			return null;
		}
		// On a missing file this is empty and only an alert is logged, so a following store writes
		// just the keys set afterwards. A failed load returns null, and nothing is stored.
		return p;
	}
	
	public static long getLongProperty(String propertyName, long defualtValue)
	{
		long longValue;
		try
		{
			// A missing key or a failed load gives null, which falls back to defualtValue, as does
			// any text Long.parseLong rejects. There is no trimming, so " 5" also yields the
			// default.
			longValue = Long.parseLong(getRecoverProperty(propertyName));
		}
		catch(NumberFormatException e)
		{
			longValue = defualtValue;
		}
		catch(NullPointerException e)
		{
			longValue = defualtValue;
		}

		return longValue;
	}
	
}
