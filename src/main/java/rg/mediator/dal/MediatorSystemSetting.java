/*
 * Keeps signatures of configuration, knowledge, script, library and conf files in a system_setting
 * table and uses them in two ways. On the running mediator, a cached map of name to (type,
 * signature) is loaded through MediatorComm. Local files are signed with Cipher and compared
 * against that map. Missing or mismatched files are fetched as zipped blobs, unzipped in the temp
 * dir, and copied into the conf dir or an upgrade staging dir. upgradeMediator then writes a batch
 * script, runs an external updater and exits the JVM. On the signing side (signAll, resignAll,
 * main), a second cache read over a direct DBConn connection decides whether each local file gets
 * a new row, an updated row or only a comparison.
 */
package rg.mediator.dal;

import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.ProcessExec;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.zip.JavaZipper;
import com.lanvilin.remote.server.mediator.message.DataRequestMessage;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import rg.mediator.util.Util;

/**
 * A mediator database SystemSetting handler
 * Handles SystemSetting DB operations
 */
public class MediatorSystemSetting {
		
	private static final ContLogger logger = ContLogger.getLogger(MediatorSystemSetting.class);
	
	// manual mode skips signature checks
	private static boolean isManual = false;
	/**
	 * Nothing in this class clears the flag once it is set. It affects only hasSigniture and
	 * checkSigniture; the DB-prefixed variants ignore it.
	 */
	public static void setManual() {isManual = true;}
	
	/**
	 * The first call loads the cached settings. If loading fails, getValue returns null, so the
	 * result is false.
	 */
	public static boolean hasSigniture(String name) {
		if (isManual) return true; // manual does not need signing
		
		String savedSignedValue = getValue(name);
		if (savedSignedValue == null) return false;
		
		return true;
	}
	
	/**
	 * A name with no stored value, including the case where the settings cannot be loaded, counts
	 * as a match. So only a stored signature that differs makes this return false.
	 */
	public static boolean checkSigniture(String name, byte[] value) {
		if (isManual) return true; // manual does not need signing
		
		String newSignedValue = Cipher.sign(value);
		String savedSignedValue = getValue(name);
		
		if (savedSignedValue == null) return true;
		
		return savedSignedValue.equals(newSignedValue);
	}
	
	public static boolean checkSigniture(String name, String value) {
		// getBytes uses the platform default charset, so the signature depends on that encoding.
		return checkSigniture(name, value.getBytes());
	}
	
	public static boolean checkSigniture(String name, InputStream value) {
		// The whole stream is read into memory before signing.
		return checkSigniture(name, StringToStreamCovertor.convertToByteArray(value));
	}
	
    
    
    ////////////////////////////////////////////////////////////////////////////////////
    /**
     * The handler object that loads SystemSettings and caches signitures
     */
    private static volatile SystemSettingHandler systemSettingHandler = null;
    
    // mediator subscriber files types
    private static final String FILE_TYPE_CONF = "CONF";
    /**
     * These are the values expected in the TYPE column. CONF, KNOWLEDGE and SCRIPT files go to the
     * conf dir; LIB and TCONF files are staged under UPGRADE_TEMP_DIR.
     */
    private static final String FILE_TYPE_SCRIPT = "SCRIPT";
    private static final String FILE_TYPE_KNOWLEDGE = "KNOWLEDGE";
    private static final String FILE_TYPE_TCONF = "TCONF";
    private static final String FILE_TYPE_LIB = "LIB";
    
    // temp dir name for mediator auto-upgrade
    private static final String UPGRADE_TEMP_DIR = "UpgradeTemp";
    
    // signal file for the mediator upgrade
    private static final String DO_NOT_UPGRADE_FILE = "do_not_upgrade.txt";
    
	/**
     * Get a system setting value
     * @param name the value name
     * @return value the value retrieved
     */
	private static String getValue(String name) {
		// Lazy load: loadValues publishes the handler only on success, so a failed load leaves the
		// field null and the next call tries again.
		if (systemSettingHandler == null) {
			// A new instance is needed because SystemSettingHandler is an inner class and must be
			// created from an enclosing object.
			new MediatorSystemSetting().loadValues();
		}
		if (systemSettingHandler == null) {
			return null;
		}
		
		return systemSettingHandler.getValue(name);
	}
	
	private static void resetSignitureCache() {
		// Dropping the reference makes the next getValue or getAllValues reload from the database,
		// so rows changed since the last load are seen. The DB-prefixed cache is not affected.
		systemSettingHandler = null;
	}
	
	/**
     * Get a system setting all values
     * @return map containing all names with values and types
     */
	private static Map<String, Pair<String, String>> getAllValues() {
		if (systemSettingHandler == null) {
			new MediatorSystemSetting().loadValues();
		}
		if (systemSettingHandler == null) {
			return null;
		}
		
		return systemSettingHandler.getAllValues();
	}
	
	/**
     * Extract a system setting file
     * @param fileName the file name
     */
	private static void extractFile(String fileName) {
		// Errors are only logged inside, so callers get no signal of whether the file was actually
		// written.
		new MediatorSystemSetting().extractFile_internal(fileName);
	}
	
	/**
     * Check that a file lies within a base directory
     * @param baseDir the base directory
     * @param file the file to check
     * @return true if the file is located under the base directory
     */
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		// Canonical paths resolve ".." and symbolic links, so a name like "../x" is judged by
		// where it really points.
		String basePath = baseDir.getAbsoluteFile().getCanonicalPath();
		String filePath = file.getAbsoluteFile().getCanonicalPath();
		// Without the trailing separator, a base of "/tmp/up" would accept "/tmp/upgrade/x". A
		// file equal to the base itself is rejected.
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return filePath.startsWith(basePath);
	}
	
	/**
     * Load all system setting values
     */
	private void loadValues() {
    	// Published only after the query has delivered all rows to the handler.
    	SystemSettingHandler handler = new SystemSettingHandler();
    	
    	try {
    		MediatorComm.runCommand(handler);
    		systemSettingHandler = handler;
    	} catch (Throwable e) {
    		// Throwable is caught so that a communication failure leaves the cache empty instead
    		// of propagating to the validation callers.
    		logger.alert("INTERNAL: Error loading systemSetting. Database connection error : " + e.getMessage());
    		systemSettingHandler = null;
    	}
    }
	
	/**
     * Extract a system setting file from the database
     * @param fileName the file name
     */
	private void extractFile_internal(String fileName) {
    	// Each row that the query returns is handed to the handler's handleRow, which does the
    	// actual extraction.
    	SystemSettingFileExtractorHandler systemSettingFileExtractorHandler = new SystemSettingFileExtractorHandler(fileName);
    	
    	try {
    		MediatorComm.runCommand(systemSettingFileExtractorHandler);
    	} catch (Throwable e) {
    		logger.alert("INTERNAL: Error extracting systemSetting file " + fileName + ". Database connection error : " + e.getMessage());
    	}
    }

    /**
     * A RowHandler class that collects system setting names with their types and values
     */
	private class SystemSettingHandler implements MediatorComm.RowHandler {
		/**
		 * Keyed by NAME; first holds TYPE and second holds VALUE (the signature). A later row with
		 * the same name overwrites an earlier one.
		 */
		private Map<String, Pair<String, String>> systemSettings = new HashMap<String, Pair<String, String>>();
		
		public SystemSettingHandler() {
		}
		
		public String getValue(String name) {
			Pair<String, String> typeValue = systemSettings.get(name);
			if (typeValue == null) return null;
			return typeValue.getSecond();
		}

		public Map<String, Pair<String, String>> getAllValues() {
			// Returns the live map, which validation code iterates directly.
			return systemSettings;
		}
		
		public void handleRow(com.lanvilin.commons.util.rs.ResultSet results) {
			String name = results.getString("NAME");
			String type = results.getString("TYPE");
			String value = results.getString("VALUE");
			// Rows without a name are logged and skipped, so they never appear in the map.
			if (name != null) {
				systemSettings.put(name, new Pair<String, String>(type, value));
			} else {
				logger.critical("INTERNAL: Invalid SystemSetting : NAME = " + name);
			}
		}
		
		public DataRequestMessage getMessage() {
			// The query takes no parameters, so an empty parameter map is sent.
			return new DataRequestMessage(DataRequestMessage.ApprovedQueries.GET_SYSTEM_SETTINGS, new HashMap<Integer, Object>());
		}
	}

    /**
     * A RowHandler class to handle a System  File Extraction
     */
	private class SystemSettingFileExtractorHandler implements MediatorComm.RowHandler {
		private String fileName = null;
		
		public SystemSettingFileExtractorHandler(String fileName) {
			this.fileName = fileName;
		}
		
		public void handleRow(com.lanvilin.commons.util.rs.ResultSet results) {
			String fileType = results.getString("TYPE");
			byte[] fileData = results.getBlob("DATA");
			// A row missing either the type or the blob is logged and skipped. Each valid row is
			// extracted to the same fileName.
			if (fileType != null && fileData != null) {
		        InputStream zipInputStream = new ByteArrayInputStream(fileData);
		        extractFileFromDatabase(fileType, zipInputStream);
			} else {
				logger.critical("INTERNAL: Invalid SystemSetting TYPE/DATA : NAME = " + fileName);
			}
		}

		public DataRequestMessage getMessage() {
			Map<Integer, Object> pramMap = new HashMap<Integer, Object>();
			// Parameter 1 binds the setting name whose data is requested.
			pramMap.put(1, fileName);
			return new DataRequestMessage(DataRequestMessage.ApprovedQueries.GET_SYSTEM_SETTING_DATA, pramMap);
		}
	
		private void extractFileFromDatabase(String fileType, InputStream zipInputStream) {
			// Strips the directory part, e.g. "mediator/scripts/a.bat" becomes "a.bat". A single
			// leading "/" at index 0 is kept.
			String noPathFileName = fileName;
			int i = noPathFileName.lastIndexOf("/");
			if (i > 0) {
				noPathFileName = noPathFileName.substring(i+1);
			}
			
			try {
			      int BUFFER = 2048;
			      // The blob is written to <temp>/<base>.zip, and unzipping is expected to produce
			      // <temp>/<base>.
			      File zippedfile = new File(Util.getTempDir() + "/" + noPathFileName + ".zip");
			      // Both the zip path and the expected unzipped path must stay inside the temp
			      // dir, or nothing is written.
			      if (!isInsideDir(new File(Util.getTempDir()), zippedfile) ||
			    	  !isInsideDir(new File(Util.getTempDir()), new File(Util.getTempDir() + "/" + noPathFileName))) {
			    	  logger.alert("Invalid system setting file name : " + fileName);
			    	  return;
			      }
			      BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(zippedfile), BUFFER);
			      byte data[] = new byte[BUFFER];
			      
			    //read the zipped file input stream and write to file
				int count;
				// Plain copy loop: read up to 2048 bytes at a time and write each chunk until the
				// stream ends.
				while ((count = zipInputStream.read(data, 0, BUFFER)) != -1) {
				   dest.write(data, 0, count);
				}
				zipInputStream.close();
				dest.flush();
				dest.close();
			
				// decompress the zipped file
				JavaZipper zipper = new JavaZipper(new File(Util.getTempDir()), JavaZipper.ZipAction.UNZIP);
				zipper.addFile(zippedfile);
				zipper.unzip();
				
	            // Only the zip is removed here; the unzipped file is still needed as the copy
	            // source.
	            zippedfile.delete();
			      
				// copy the unzipped file to its destination
				String filePath = null;
				// The TYPE column chooses the destination root. An unknown type is logged and the
				// unzipped temp file is left in place.
				if (FILE_TYPE_CONF.equals(fileType) ||
					FILE_TYPE_KNOWLEDGE.equals(fileType) ||
					FILE_TYPE_SCRIPT.equals(fileType)) {
					filePath = ProductName.getConfDir();
				} else if (FILE_TYPE_LIB.equals(fileType) ||
						   FILE_TYPE_TCONF.equals(fileType)) {
					// The staging dir is relative to the working directory and is created on
					// demand.
					new File(UPGRADE_TEMP_DIR).mkdirs();
					filePath = UPGRADE_TEMP_DIR+"/";
				}
				if (filePath == null) {
					logger.alert("Invalid system setting file type : " + fileType);
					return;
				}
				
				// The destination keeps the full name with its subpath, e.g. confDir +
				// "mediator/scripts/a.bat". The source uses only the base name.
				File destFile = new File(filePath + fileName);
		        File unzippedfile = new File(Util.getTempDir() + "/" + noPathFileName);
				// The final destination must stay under its root as well. On rejection, the temp
				// copy is removed.
				if (!isInsideDir(new File(filePath), destFile)) {
					logger.alert("Invalid system setting file name : " + fileName);
					unzippedfile.delete();
					return;
				}
				// If the first copy fails, the loop deletes the destination and copies again, up
				// to 5 more times with a 1 s sleep after each try. That allows at most 6 copies
				// and about 5 s of waiting. An interrupt is only logged and the loop continues.
				boolean rc = Utils.copyFile(unzippedfile, destFile);
				int j;
				for (j = 0; j < 5 && rc == false; j++) {
					destFile.delete();
					rc = Utils.copyFile(unzippedfile, destFile);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						logger.critical("Problems in extracting system setting file", e);
					}
				}
				if (rc == false) {
					logger.alert("Error renaming " + unzippedfile.getName() + " -> " + destFile);
				}
				// The temp file is deleted whether the copy succeeded or not.
				unzippedfile.delete();
			} catch (Throwable e) {
				logger.alert("Error extracting system setting file " + fileName + " : " + e.getClass() + " - " + e.getMessage());
			}
		}
    }

    /**
     * Validate mediator knowledge files signatures without fixing them
     */
    public static void validateKnowledge() {
    	// With fixFiles false, problems are only logged; nothing is extracted and the result is
    	// discarded.
    	validateMediatorKnowledgeAndUpgrade(false);
    }
    
	/**
     * Verify a knowledge file signiture and upgrade if not found (or if different)
     * Verify all cunfiguration files signitures and upgrade if not found (or if different)
     * @param fixFiles fix broken or missing files if needed
     * @return restartNeeded true only if a knowledge file was updated
     */
	private static boolean validateMediatorKnowledgeAndUpgrade(boolean fixFiles) {
		// Forces a fresh read so the comparison uses the current table contents.
		resetSignitureCache();
		
		boolean fileUpdate = false;
		boolean restartNeeded = false;
		
		Map<String, Pair<String, String>> systemSettings = getAllValues();
		if (systemSettings == null) {
			return restartNeeded;
		}
		// Every stored name is visited, but this method handles only CONF, KNOWLEDGE and SCRIPT
		// entries.
		for (String fileName : systemSettings.keySet()) {
			fileUpdate = false;
			String fileType = systemSettings.get(fileName).getFirst();
			
			// handle mediator knowledge/conf
			if (FILE_TYPE_CONF.equals(fileType) ||
				FILE_TYPE_KNOWLEDGE.equals(fileType) ||
				FILE_TYPE_SCRIPT.equals(fileType)) {
				
				InputStream is = null;
				// Stored names are paths relative to the conf dir, e.g. "mediator/scripts/a.bat".
				String fullFileName = ProductName.getConfDir() + fileName;
				try {
					is = new FileInputStream(fullFileName);
				} catch (Throwable t) {
					is = null;
				}
				
				// Any failure to open the file is treated as the file being absent.
				if (is == null) {
				    logger.alert("File " + fileName + " does not exist");
				    if (fixFiles) {
				    	logger.alert("Extracting new version of file " + fileName);
				    	extractFile(fileName);
				    	fileUpdate = true;
				    }
				} else if(!checkSigniture(fileName, is)) {
					logger.alert("Signature error for file " + fileName);
					if (fixFiles) {
				    	logger.alert("Extracting new version of file " + fileName);
				    	extractFile(fileName);
				    	fileUpdate = true;
				    }
				}
				// Only a replaced knowledge file asks for a restart; CONF and SCRIPT files are
				// replaced in place.
				if (fileUpdate && FILE_TYPE_KNOWLEDGE.equals(fileType)) {
					restartNeeded = true;
				}
			}
		}
		
		return restartNeeded;
    }

	/**
     * Verify all libraries signitures and upgrade if not found (or if different)
     * If one or more libraries upgrade if needed 
     * @return true if upgrade needed
     */
	private static boolean validateMediatorLibs() {
		boolean upgradeExist = false;
		boolean upgradeError = false;
		
		resetSignitureCache();
		Map<String, Pair<String, String>> systemSettings = getAllValues();
		if (systemSettings == null) {
			return false;
		}
		
		for (String fileName : systemSettings.keySet()) {
			
			String fileType = systemSettings.get(fileName).getFirst();
			
			// Only LIB and TCONF entries are handled here. Their files are extracted into
			// UPGRADE_TEMP_DIR, not over the running copies.
			if (FILE_TYPE_LIB.equals(fileType) ||
				FILE_TYPE_TCONF.equals(fileType)) {
				
				try {
					// LIB names are bare file names under the lib dir. TCONF files are looked up
					// under "conf/", relative to the working directory.
					String fullFileName = ProductName.getLibDir() + fileName;
					if (FILE_TYPE_TCONF.equals(fileType)) {
						fullFileName = "conf/" + fileName;
					}
					if (!new File(fullFileName).exists()) {
						logger.alert("Existence error for " + fileType + " file " + fileName + ". Extracting new file...");
						extractFile(fileName);
						upgradeExist = true;
					} else {
						InputStream is = new FileInputStream(fullFileName);
						if (!checkSigniture(fileName, is)) {
							logger.alert("Signature error for " + fileType + " file " + fileName + ". Extracting new file...");
							extractFile(fileName);
							upgradeExist = true;
						}
					}
				} catch (Throwable t) {
					logger.alert("Error upgrading mediator file " + fileName + " : " + t.getMessage());
					upgradeError = true;
				}
			}
		}
		
		if (upgradeError) {
			logger.alert("Error upgrading some mediator files. Upgrade aborted...");
			return false;
		}
		
		if (upgradeExist) {
			return true;
		}
		
		return false;
	}

	/**
     * Upgrade mediator if needed
     */
	public static void upgradeMediator() {
		// Both checks always run, knowledge first, so library staging happens even when knowledge
		// files changed.
		boolean isMediatorKnowlegeUpgrade = validateMediatorKnowledgeAndUpgrade(true);
		boolean isMediatorLibUpgrade = validateMediatorLibs();

		if (isMediatorKnowlegeUpgrade || isMediatorLibUpgrade) {
			// The marker file in the working directory is created before the restart and removed
			// only by postUpgradeMediator. While it exists, every upgrade attempt is aborted after
			// files have been extracted.
			File doNotUpgrade = new File(DO_NOT_UPGRADE_FILE);
			if (doNotUpgrade.exists()) {
				logger.alert("Aborting upgrade on DO_NOT_UPGRADE (knowledge="+isMediatorKnowlegeUpgrade+",lib="+isMediatorLibUpgrade+")");
				return;
			} else {
				logger.alert("Found new collector version. Upgrading... (knowledge="+isMediatorKnowlegeUpgrade+",lib="+isMediatorLibUpgrade+")");
			}
			
			try {
				doNotUpgrade.createNewFile();
			} catch (IOException ignored) {} // no checking for already created files
			
			// Builds a Windows batch script: stop the service, copy staged jars and header.iss
			// only for a library upgrade, start the service, then delete the staging dir. A
			// knowledge-only upgrade just restarts the service.
			String command = "@echo off\n";
			
			command += "net stop mediator\n";
			if (isMediatorLibUpgrade) {
				// The replacement "\\\\" is one literal backslash after regex processing, so
				// "lib/" becomes "lib\".
				command += "copy /Y " + UPGRADE_TEMP_DIR + "\\*.jar " + ProductName.getLibDir().replaceAll("/", "\\\\") + "\n";
				command += "copy /Y " + UPGRADE_TEMP_DIR + "\\header.iss conf\n";
			}
			command += "net start mediator\n";
			command += "rd /S /Q " + UPGRADE_TEMP_DIR + "\n";
			
	        InputStream is = StringToStreamCovertor.convertToInputStream(command);
	        new File(UPGRADE_TEMP_DIR).mkdirs();
	        // The script is written inside the staging dir that its own last line removes.
	        StringToStreamCovertor.inputStreamToFile(is, UPGRADE_TEMP_DIR+"\\upgrade.bat");
	        
	        try {
	        	StringBuilder sb = new StringBuilder();
	        	// Runs the updater in a separate JVM with a 512 MB heap and waits up to 60 s. The
	        	// lib dir is concatenated directly, so it must end with a separator.
	        	sb.append("java ");
	        	sb.append("-Xmx512m -cp ");
				sb.append(ProductName.getLibDir());
				sb.append("mediator-installer.jar rg.mediator.update.UpdateMediator ");
				sb.append(UPGRADE_TEMP_DIR+"\\upgrade.bat");
				logger.info("running command " + sb.toString());
	        	ProcessExec.executeWaitTimeout(sb.toString(), 60 * 1000L);
	        } catch (Throwable t) {
	        	logger.alert("Error upgrading mediator : " + t.getMessage());
	        }
	 
	        logger.info("Restarting...");
	        // The JVM exits whether or not the updater command succeeded.
	        System.exit(0);
		}
    }
	
	/**
     * Remove the upgrade signal file after an upgrade
     */
	public static void postUpgradeMediator() {
		File doNotUpgrade = new File(DO_NOT_UPGRADE_FILE);
		if (doNotUpgrade.exists()) {
			doNotUpgrade.delete();
		}
    }

	/**
     * remove inq.exe, its dll and manifest files, and old jars
     */
	public static void cleanMediator() {
		// The three bins files are deleted only when the dll or the manifest is present. The exe
		// is then deleted along with them.
		String binsDir = Utils.searchSettingsDir("mediator.conf") + "/mediator/bins/";
        File inq_exe = new File(binsDir + "inq.exe");
        File inq_dll = new File(binsDir + "msvcr80.dll");
        File inq_manifest = new File(binsDir + "Microsoft.VC80.CRT.manifest");
        if (inq_dll.exists() || inq_manifest.exists()) {
        	logger.info("Cleaning inq files");
        	inq_exe.delete();
        	inq_dll.delete();
        	inq_manifest.delete();
        }
        
		String libsDir = ProductName.getLibDir();
        String oldjars[] = {"commons-logging-1.1.1.jar",
        					"commons-collections-3.1.jar",
        					"commons-lang-2.2.jar",
        					"vijava220090625.jar",
        					"vijava.jar" };
        
        for (String oldjar : oldjars) {
            // Unlike elsewhere, a "/" is inserted after the lib dir here.
            File oldjarFile = new File(libsDir + "/" + oldjar);
            if (oldjarFile.exists()) {
            	logger.info("Cleaning jar " + oldjar);
            	oldjarFile.delete();
            }
        }
        
	}
	
	
/////////////////////////////////////
	
	private static boolean DBhasSigniture(String name) {
		// Same as hasSigniture but reads the DBConn cache and ignores manual mode.
		String savedSignedValue = DBgetValue(name);
		if (savedSignedValue == null) return false;
		
		return true;
	}
	
	
	

	
	/**
	 * A missing stored value is logged and counted as a match, as in checkSigniture.
	 */
	private static boolean DBcheckSigniture(String name, byte[] value)
	{
		String newSignedValue = Cipher.sign(value);
		String savedSignedValue = DBgetValue(name);
		if (savedSignedValue == null) {
			logger.info("No signature for " + name);
			return true;
		}
		
		return savedSignedValue.equals(newSignedValue);
		
	}
	private static boolean DBcheckSigniture(String name, InputStream value) {
		return DBcheckSigniture(name, StringToStreamCovertor.convertToByteArray(value));
	}
   
	
    /**
     * The raw file bytes are signed; the zipped file is stored in DATA and the signature in VALUE.
     * doUpdate picks UPDATE for an existing name, or INSERT with an ID from SYSTEM_SETTING_SEQ.
     */
    private static void DBSetSigniture(String fileName, String fileType, String fileFullName, boolean doUpdate) {
    	PreparedStatement preparedStatement = null;
        try {
        	InputStream fileInputStream = new FileInputStream(fileFullName);
        	byte[] value = StringToStreamCovertor.convertToByteArray(fileInputStream);
        	String signiture = Cipher.sign(value);
        	
            String noPathFileName = fileName;
			// Uses the same base-name stripping as extractFileFromDatabase, so the temp zip names
			// match on both sides.
			int i = noPathFileName.lastIndexOf("/");
			if (i > 0) {
				noPathFileName = noPathFileName.substring(i+1);
			}
        	String zipFileName = Util.getTempDir() + "/" + noPathFileName + ".zip";
            File zipFile = new File(zipFileName);
            JavaZipper zip = new JavaZipper(zipFile, JavaZipper.ZipAction.ZIP);
            zip.addFile(new File(fileFullName));
            zip.zip();
            
        	InputStream zipFileStream = new FileInputStream(zipFile);
        	if (doUpdate) {
	    		preparedStatement = DBConn.getDBConn().prepareStatement("UPDATE system_setting set value=?, type='" + fileType + "', data=? WHERE name=?");
	    		preparedStatement.setString(1, signiture);
	    		preparedStatement.setBinaryStream(2, zipFileStream);
	    		preparedStatement.setString(3, fileName);
        	} else {
	    		preparedStatement = DBConn.getDBConn().prepareStatement("INSERT into system_setting (ID, NAME, VALUE, TYPE, DATA) values (SYSTEM_SETTING_SEQ.nextVal, ?, ?, '" + fileType + "', ?)");
	    		preparedStatement.setString(1, fileName);
	    		preparedStatement.setString(2, signiture);
	    		preparedStatement.setBinaryStream(3, zipFileStream);
        	}
    		preparedStatement.execute();
    		// Each file's row is committed on its own, so a failure later in signAll keeps the
    		// rows already written.
    		DBConn.getDBConn().commit();
    		
    		zipFileStream.close();
    		zipFile.delete();
        } catch (Throwable e) {
    		logger.alert("INTERNAL: Error updating signiture. Database connection error : " + e.getMessage());
    	} finally {
    		try	{
        		if (preparedStatement != null) {
        			preparedStatement.close();
        		} 
    		} catch (SQLException sqle) {
    			//do nothing
    		}
    	}
    }

    /**
     * Separate from systemSettingHandler and never cleared by resetSignitureCache. Once loaded,
     * rows inserted later in the run are not visible to DBhasSigniture.
     */
    private static DBSystemSettingHandler DBSystemSettingHandler = null;
	private static String DBgetValue(String name) {
		if (DBSystemSettingHandler == null) {
			new MediatorSystemSetting().DBloadValues();
		}
		if (DBSystemSettingHandler == null) {
			return null;
		}
		
		return DBSystemSettingHandler.getValue(name);
	}
	
	private void DBloadValues() {
		// On failure the field is set back to null, so the next DBgetValue retries the load.
		DBSystemSettingHandler = new DBSystemSettingHandler();
    	
    	try {
    		DBConn.getDBConn().runCommand(DBSystemSettingHandler);
    	} catch (Throwable e) {
    		logger.alert("INTERNAL: Error loading systemSetting. Database connection error : " + e.getMessage());
    		DBSystemSettingHandler = null;
    	}
    }

	private class DBSystemSettingHandler implements DBConn.DBRowHandler {
		private Map<String, String> systemSettings = new HashMap<String, String>();
		
		public DBSystemSettingHandler() {
		}
		
		public String getValue(String name) {
			return systemSettings.get(name);
		}
		
		/**
		 * Only NAME and VALUE are read; type and data are not needed for signing decisions.
		 */
		public void handleRow(ResultSet results) throws SQLException {
			String name = results.getString("NAME");
			String value = results.getString("VALUE");
			if (name != null) {
				systemSettings.put(name, value);
			} else {
				logger.critical("INTERNAL: Invalid SystemSetting : NAME = " + name);
			}
		}
		
		public String getCommand() {
			return "select NAME, VALUE from system_setting";
		}
	}
	
	/**
	 * Truncating first means the DB cache loads empty, so every file in signAll is inserted with a
	 * fresh signature. If truncation fails, signing still runs and existing rows are only
	 * compared.
	 */
	public static void resignAll() {
		try {
			DBConn.getDBConn().connect();
		} catch (Throwable e) {
			logger.alert("Error resigning files : " + e.getMessage());
	        return;
		}
		
		try {
    		DBConn.getDBConn().runCommand("TRUNCATE TABLE system_setting REUSE STORAGE", false);
    	} catch (SQLException e) {
    		logger.alert("resign files error : " + e.getMessage());
    	}
		
		signAll();
		
		DBConn.getDBConn().close();
	}
	
	/**
	 * resetSignitureCache clears only the mediator-side cache; the DB cache keeps whatever it
	 * already holds.
	 */
	public static void signAll() {
		
		try {
			DBConn.getDBConn().connect();
		} catch (Throwable e) {
			logger.alert("Error signing files : " + e.getMessage());
	        return;
		}
		
		resetSignitureCache();
		
		String confDir = Utils.searchSettingsDir("mediator.conf") + "/";
		
		File mediatorDir = new File(confDir + "mediator");
		// Only top-level .xml files in the mediator dir are treated as knowledge files.
		File[] knowledgeFiles = mediatorDir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				if (name.endsWith(".xml")) return true;
				return false;
			}
		});
		
		signConfDirectory("mediator", knowledgeFiles, FILE_TYPE_KNOWLEDGE, false);
		
		File scriptDir = new File(confDir + "mediator/scripts");
		// listFiles returns null for a missing directory, which signConfDirectory logs and skips.
		File[] scriptFiles = scriptDir.listFiles();
		signConfDirectory("mediator/scripts", scriptFiles, FILE_TYPE_SCRIPT, false);
	    
		scriptDir = new File(confDir + "mediator/manual/scripts");
		scriptFiles = scriptDir.listFiles();
		signConfDirectory("mediator/manual/scripts", scriptFiles, FILE_TYPE_SCRIPT, false);
	    
		scriptDir = new File(confDir + "mediator/manual");
		scriptFiles = scriptDir.listFiles();
		signConfDirectory("mediator/manual", scriptFiles, FILE_TYPE_SCRIPT, false);
	    
		// configuration.xml is passed with alwaysResign true, so its existing row is updated on
		// every run.
		scriptFiles = new File[1];
	    scriptFiles[0] = new File(confDir + "configuration.xml");
	    signConfDirectory("", scriptFiles, FILE_TYPE_CONF, true);
		
	    // Each library is expected directly under the lib dir; missing ones are logged and
	    // skipped.
	    signLibFile("rg-commons.jar");
		signLibFile("mediator.jar");
		signLibFile("mediator-console.jar");
		signLibFile("mediator_function_library.jar");
		signLibFile("rg-login-runner.jar");
		signLibFile("remote-client.jar");
		signLibFile("remote-server.jar");
		signLibFile("agent.jar");
		signLibFile("remote-client-agent.jar");
		signLibFile("remote-server-mediator.jar");
		signLibFile("configuration_management.jar");
		signLibFile("rg-security.jar");
		
		signLibFile("tp-srm.jar");
		signLibFile("axis.jar");
		signLibFile("commons-discovery-0.2.jar");
		signLibFile("commons-logging-1.2.jar");
		signLibFile("commons-collections-3.2.1.jar");
		signLibFile("commons-lang-2.6.jar");
		signLibFile("jaxrpc.jar");
		signLibFile("saaj.jar");
		signLibFile("wsdl4j-1.6.2.jar");
		signLibFile("yavijava.jar");
        signLibFile("db2jcc.jar");
		
		signLibFile("jolokia-client-java-1.2.3.jar");
		
		signLibFile("json-simple-1.1.1.jar");
        signLibFile("javax.json-1.0.4.jar");
        signLibFile("httpclient-4.3.6.jar");
        signLibFile("httpcore-4.3.3.jar");
        

        // Signed as TCONF under the name "header.iss", which matches the "conf/" lookup in
        // validateMediatorLibs and the copy in the upgrade script.
        signTomcatConfFile("header.iss");
        
		DBConn.getDBConn().close();
	}
	
	/**
	 * Stored names are paths relative to the conf dir, e.g. "mediator/scripts/a.bat", or the bare
	 * name when directory is empty. The full path is built from ProductName.getConfDir.
	 */
	private static void signConfDirectory(String directory, File files[], String type, boolean alwaysResign) {
		if (files == null) {
			logger.critical("No files to sign in " + directory);
			return;
		}
		for (File file : files) {
			// Although guarded by the debug check, the message is logged at info level.
			if (logger.isDebugEnabled()) logger.info("signing file " + file.getName());
			// Subdirectories are skipped. For example, the scripts folder inside mediator/manual
			// is signed by its own call.
			if (file.isFile()) {
				String fileName = file.getName();
				String signFileName = "";
				if (directory != null && !directory.equals("")) {
					signFileName = directory + "/" + fileName;
				} else {
					signFileName = fileName;
				}
				String signFileFullName = ProductName.getConfDir() + signFileName;
				if (DBhasSigniture(signFileName)) {
					InputStream is = null;
					try {
						// For an existing row, alwaysResign overwrites it. Otherwise the file is
						// only compared, and a mismatch is logged but never written back.
						if (alwaysResign) {
				        	DBSetSigniture(signFileName, type, signFileFullName, true);
						} else {
							is = new FileInputStream(signFileFullName);
							if (!DBcheckSigniture(signFileName, is)) {
								logger.critical("File " + directory + "/" + fileName + " was tampered!!!");
							}
						}
					} catch (Throwable t) {
						logger.alert("Error validating signature for " + signFileFullName + " : " + t.getMessage());
					}
				} else {
					// No stored row yet, so a new row is inserted.
					DBSetSigniture(signFileName, type, signFileFullName, false);					
				}
			}
		}
	}
	
	/**
	 * The stored name is the bare jar name, matching how validateMediatorLibs looks it up under
	 * the lib dir.
	 */
	private static void signLibFile(String fileName) {
		if (fileName == null) {
			logger.critical("No LIB file to sign");
			return;
		}
		String fullFileName = ProductName.getLibDir() + fileName;
		File file = new File(fullFileName);
		if (!file.exists()) {
			logger.critical("LIB File does not exist : " + fileName);
			return;
		}
		try {
			if (DBhasSigniture(fileName)) {
				InputStream is = new FileInputStream(fullFileName);
				if (!DBcheckSigniture(fileName, is)) {
					logger.critical("File " + fullFileName + " was tampered!!!");
				}
			} else {
				DBSetSigniture(fileName, FILE_TYPE_LIB, fullFileName, false);
			}
		} catch (Throwable t) {
			logger.critical("Error signing LIB File : " + t.getMessage());
		}
	}
	
	/**
	 * Same flow as signLibFile, but the file is read from "conf/" relative to the working
	 * directory and stored as TCONF.
	 */
	private static void signTomcatConfFile(String fileName) {
		if (fileName == null) {
			logger.critical("No Tomcat conf file to sign");
			return;
		}
		String fullFileName = "conf/" + fileName;
		File file = new File(fullFileName);
		if (!file.exists()) {
			logger.critical("Tomcat conf file does not exist : " + fileName);
			return;
		}
		try {
			if (DBhasSigniture(fileName)) {
				InputStream is = new FileInputStream(fullFileName);
				if (!DBcheckSigniture(fileName, is)) {
					logger.critical("File " + fullFileName + " was tampered!!!");
				}
			} else {
				DBSetSigniture(fileName, FILE_TYPE_TCONF, fullFileName, false);
			}
		} catch (Throwable t) {
			logger.critical("Error signing LIB File : " + t.getMessage());
		}
	}
	
	/**
	 * Running this class on its own signs all files against the database.
	 */
	public static void main(String[] args)  {
		signAll();
    }
}
