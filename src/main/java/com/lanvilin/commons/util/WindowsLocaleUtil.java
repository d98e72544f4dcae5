/*
 * Looks up Windows locale data by hexadecimal LCID from winlocale.properties in the settings conf
 * directory. The first lookup loads every property into a static map keyed by lower-cased LCID,
 * parsing each value into a WindowsLocale; each lookup normalizes the caller's LCID to that
 * four-digit lower-case form before reading the map.
 */
package com.lanvilin.commons.util;

import com.lanvilin.commons.util.logging.ContLogger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public abstract class WindowsLocaleUtil {

	private static final ContLogger	log				= ContLogger.getLogger(WindowsLocaleUtil.class);

    /**
     * Assigned before it is filled, so after the first call it is never reloaded; a failed load
     * leaves it empty and every later lookup returns null.
     */
    private static Map<String, WindowsLocale> windowsLocales;

    /**
     * Prints lookups for the three-digit, 0x-prefixed, upper-case and plain four-digit forms.
     */
    public static void main(String[] args) {
        System.out.println(getWindowsLocale("409")+"");
        System.out.println(getWindowsLocale("0x040d")+"");
        System.out.println(getWindowsLocale("040E")+"");
        System.out.println(getWindowsLocale("0411")+"");
    }

    public static WindowsLocale getWindowsLocale(String lcid) {
        if (lcid==null)
            return null;
        loadWindowsLocaleMap();

        // Normalizes to four hex digits: "409" becomes "0409" and "0x040d" becomes "040d"; a 0x
        // form shorter than six characters throws in substring, which is logged, and the raw value
        // stays the key.
        String key=lcid;
        try {
            if (lcid.length()==3) //in case we got only 3 chars (incorrect HEX) ,-> fill the gap
                key="0"+lcid;
            else if (lcid.startsWith("0x") || lcid.startsWith("0X"))
                key=lcid.substring(2,6);
        } catch (Throwable e) {
            // incorrect lcid
            log.alert("Invalid local id: "+lcid,e);
        }

        return windowsLocales.get(key.toLowerCase());
    }

    private static synchronized void loadWindowsLocaleMap() {
        if (windowsLocales!=null)
            return;
        windowsLocales=new HashMap<String, WindowsLocale>();
        try {
            Properties props = openWinLocalProperties();
            for (Object o : props.keySet()) {
                try {
                    String lcid = o.toString();
                    // A value without "~" makes the WindowsLocale constructor throw, which the
                    // catch below logs before moving to the next entry.
                    windowsLocales.put(lcid.toLowerCase(), new WindowsLocale(lcid, props.getProperty(lcid)));
                } catch (Throwable e) {
            		log.alert("Problems with locale: " + o, e);
                    // go to the next one
                }
            }
            props.clear();
        } catch (IOException e) {
    		log.critical("Failed to load windows locales", e);
        }
    }

    public static class WindowsLocale implements Serializable {
        private static final long serialVersionUID = 7467651682123232484L;

        private String lcid;
        private String defaultCodePage;
        private String language;

        /**
         * The first "~" piece becomes the default code page and the second the language; any
         * further pieces are ignored.
         */
        private WindowsLocale(String lcid, String value) {
            // winlocale.properties file is written as <LCID hex>=value1~value2
            String[] s = value.split("~");
            init(lcid, s[0], s[1]);
        }

        private void init(String lcid, String defaultCodePage, String lang) {
            this.lcid = lcid;
            this.defaultCodePage = defaultCodePage;
            this.language = lang;
        }

        public String getLcid() {
            return lcid;
        }

        public String getDefaultCodePage() {
            return defaultCodePage;
        }

        public String getLanguage() {
            return language;
        }
        
        @Override
        public String toString() {
        	return this.lcid + "\t" + this.defaultCodePage + "\t" + this.language;
        }
    }

	
    private static synchronized Properties openWinLocalProperties() throws IOException {
		// A missing or unreadable file is logged and rethrown, and loadWindowsLocaleMap then logs
		// it and keeps the empty map.
		String confDir=Utils.searchSettingsDir("conf") + "/";
		
		InputStream is = null;
		
		Properties p = new Properties();

		try {
			is = new FileInputStream(confDir+"winlocale.properties");
			p.load(is);
			is.close();
			return p;
		} catch (FileNotFoundException e) {
			log.alert("file install.properties not found");
			throw e;
		}
		catch (IOException e) {
			log.alert("Problems in loading install.properties file" , e);
			throw e;
		}
    }


}
