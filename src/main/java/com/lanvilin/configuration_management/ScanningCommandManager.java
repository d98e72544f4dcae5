/*
 * Reads and writes per-application scanning settings (a command path and activation flags) kept as
 * ScanningDetails records keyed by OS name, OS type, a Unix bucket or a global bucket, and turns
 * scanning-error reports into Application summaries. getApplications creates one Application per
 * reported app name. Each Application loads its configured PathInfo through getPath and its merged
 * activation through getActivationData before the four error types are folded in. Path lookups
 * take the most specific level that has a record, while activation reads merge the levels from
 * Global up to the OS name so that more specific entries override. Activation writes store only
 * what differs from the levels beneath the target level, and an empty result deletes the record.
 */
package com.lanvilin.configuration_management;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ScanningError;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.topology.ScanningDetails;
import com.lanvilin.dal.so.topology.ScanningDetailsFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ScanningCommandManager {

	/**
	 * OS type given to every application built from a probe; it is not "Windows", so Unix-level
	 * records also apply to probes.
	 */
	public final static String SCANNING_TYPE_PROBE = "Probe";
	
	/**
	 * Shared by the static methods for path conflicts and for failures while splitting command
	 * strings.
	 */
	static ContLogger logger = ContLogger.getLogger(
			ScanningCommandManager.class);
	
	/**
	 * ScanningDetails record types: path records hold "path" or "path|binary", and activation
	 * records hold a comma list such as "false" or "true,ls=false".
	 */
	public static final String APP_PATH_RECORD = "APPPath";
	public static final String APP_ACTIVATION_RECORD = "APPActive";
	
	/**
	 * Every record key ends in ",App=<app>" after a level part, e.g. "OSType=Linux,App=db".
	 */
	private static final String APP_KEY = "App";
	/**
	 * Separates the stored path from an optional binary-name override in a path record's value.
	 */
	private static final String PATH_SEP = "|";
	
	/**
	 * Summary of one application on one OS or probe; getApplications sets the private fields
	 * directly while folding in scanning errors, and outside code only reads them.
	 */
	public static class Application {
		private String name;
		private PathInfo pathInfo;
		private Set<String> commands;
		private ActivationData activationData;
		/**
		 * Set once any configured command of the app was reported not found.
		 */
		private boolean configuredNotFound;
		/**
		 * Cleared when reported paths conflict with each other or with the configured path, or
		 * when a not-found report meets a known path.
		 */
		private boolean verified;
		private boolean binarySetOption;
		/**
		 * Starts verified with no flags set, then loads the configured path from the most specific
		 * level and the activation merged over all levels. A missing configured path becomes an
		 * empty PathInfo, so later code can read and fill pathInfo.path without a null check.
		 */
		private Application(String name, String OSName, String OSType) {
			this.configuredNotFound = false;
			this.verified = true;
			this.binarySetOption = false;
			this.name = name;
			this.pathInfo = getPath(OSName, OSType, name);
			this.commands = new HashSet<String>();
			this.activationData = getActivationData(OSName, OSType, name, PathLevelType.OS);
			if (this.pathInfo == null) {
				this.pathInfo = new PathInfo(null , null);
			}
		}
		public String getName() {
			return name;
		}
		public PathInfo getPathInfo() {
			return pathInfo;
		}
		/**
		 * Returns the app-level entry of the merged activation data, or null when no level stores
		 * an app value.
		 */
		public ActivationInfo getActivationInfo() {
			return activationData.app;
		}
		public Set<String> getCommands() {
			return commands;
		}
		/**
		 * Maps command names to the most specific stored activation for each command; the map is
		 * empty when no level lists commands.
		 */
		public Map<String, ActivationInfo> getCommandActivationInfo() {
			return activationData.commands;
		}
		public boolean isConfiguredNotFound() {
			return configuredNotFound;
		}
		public boolean isVerified() {
			return verified;
		}
		public boolean isBinarySetOption() {
			return binarySetOption;
		}
	}
	
	/**
	 * Builds applications for an inventory OS item, whose "name" and "type" properties select the
	 * records.
	 */
	public static Collection<Application> getApplications(IRItem os) {
		return getApplications(os, null);
	}
	/**
	 * Builds applications for a probe; the probe must have at least one related address, and the
	 * details of the first one serve as the OS name.
	 */
	public static Collection<Application> getApplications(Probe probe) {
		return getApplications(null, probe);
	}
	/**
	 * os is used when non-null; otherwise probe must be non-null. The error types are read in a
	 * fixed order: CommandFound, CommandNotFound, CommandDisabled, ConfiguredCommandNotFound. The
	 * order matters because the CommandNotFound pass checks paths that the CommandFound pass may
	 * have filled. Each pass creates the Application the first time it sees an app name, so an app
	 * known only from a later pass still appears.
	 */
	private static Collection<Application> getApplications(
			IRItem os, Probe probe) {
		Map<String, Application> applications = new HashMap<String, Application>();
		String OSName = null;
		String OSType = null;
		if (os != null) {
			OSName = os.getPropertyValueByType("name");
			OSType = os.getPropertyValueByType("type");
		}
		else {
			OSName = probe.getRelatedAddresses().iterator().next().getDetails();
			OSType = SCANNING_TYPE_PROBE;
		}
		List<ScanningError> scanningErrors = (os != null) ? 
				ScanningErrorManager.findAllScanningErrorsByItemAndType(os,
						"CommandFound") :
				ScanningErrorManager.findAllScanningErrorsByProbeAndType(probe,
						"CommandFound");
		for (ScanningError scanningError:scanningErrors) {
			String appName = scanningError.getApp();
			String appPath = getPathName(scanningError.getCommand());
			String appText = scanningError.getText();
			Application app = applications.get(appName);
			if (app == null) {
				app = new Application(appName, OSName, OSType);
				applications.put(appName, app);
			}
			// The first reported directory fills an empty path. A later one that differs, or one
			// that differs from the configured path, clears verified. Example: configured
			// "/opt/db/bin" and reported "/usr/bin/db" give appPath "/usr/bin", so the configured
			// path is kept and verified becomes false.
			if (app.pathInfo.path == null) {
				app.pathInfo.path = appPath;
			}
			else {
				if (!app.pathInfo.path.equals(appPath)) {
					logger.info("Application " + appName + " has more than one path : " + app.pathInfo.path + " , " + appPath);
					//verify flow - more than one path  
					app.verified = false;
				}
			}
			// Once any error of this app carries the text BINARY_SET, the flag stays set through
			// the later passes.
			if (isAppBinarySetOption(appText)) {
				app.binarySetOption = true;
			}
			// Commands are stored by binary name, or by the configured binary override when one
			// exists. The Set therefore merges entries such as "/usr/bin/ls -l" and "ls" into a
			// single "ls".
			app.commands.add(getCommandName(getBinaryName(scanningError.getCommand()), app));
		}
	
		// if no path found but was reported to be NOT FOUND as App
		scanningErrors = (os != null) ? 
				ScanningErrorManager.findAllScanningErrorsByItemAndType(os,
						"CommandNotFound") :
				ScanningErrorManager.findAllScanningErrorsByProbeAndType(probe,
						"CommandNotFound");
		// Limits the log line and the unverify step to once per app, even when several of its
		// commands were not found.
		Set<String> handledApps = new HashSet<String>();
		for (ScanningError scanningError:scanningErrors) {
			String appName = scanningError.getApp();
			String command = scanningError.getCommand();
			String appText = scanningError.getText();
			Application app = applications.get(appName);
			if (app == null) {
				app = new Application(appName, OSName, OSType);
				applications.put(appName, app);
			}
			// A path here comes either from configuration or from a CommandFound error in the
			// earlier pass; either way, a not-found report contradicts it.
			if (app.pathInfo.path != null) {
				if (handledApps.add(appName)) {
					logger.info("Application " + appName + " not found but has a path : " + app.pathInfo.path);
					//verify flow - found path but not found app
					app.verified = false;
				}
			}
			if (isAppBinarySetOption(appText)) {
				app.binarySetOption = true;
			}
			app.commands.add(getCommandName(getBinaryName(command), app));
		}
		//add disabled commands 
		scanningErrors = (os != null) ? 
				ScanningErrorManager.findAllScanningErrorsByItemAndType(os,
						"CommandDisabled") :
				ScanningErrorManager.findAllScanningErrorsByProbeAndType(probe,
						"CommandDisabled");
		// Disabled commands only add to the command set; they touch neither the path nor the
		// flags.
		for (ScanningError scanningError:scanningErrors) {
			String appName = scanningError.getApp();
			String command = scanningError.getCommand();
			Application app = applications.get(appName);
			if (app == null) {
				app = new Application(appName, OSName, OSType);
				applications.put(appName, app);
			}
			app.commands.add(getCommandName(getBinaryName(command), app));
		}
		//commands configured but not found
		scanningErrors = (os != null) ? 
				ScanningErrorManager.findAllScanningErrorsByItemAndType(os,
						"ConfiguredCommandNotFound") :
				ScanningErrorManager.findAllScanningErrorsByProbeAndType(probe,
						"ConfiguredCommandNotFound");
		for (ScanningError scanningError:scanningErrors) {
			String appName = scanningError.getApp();
			String command = scanningError.getCommand();
			String appText = scanningError.getText();
			Application app = applications.get(appName);
			if (app == null) {
				app = new Application(appName, OSName, OSType);
				applications.put(appName, app);
			}
			if (isAppBinarySetOption(appText)) {
				app.binarySetOption = true;
			}
			app.commands.add(getCommandName(getBinaryName(command), app));
			// The path and verified state stay as the earlier passes left them.
			app.configuredNotFound = true;
		}
		return applications.values();
	}
	
	/**
	 * With a non-empty configured binary override, every command of the app maps to that one name,
	 * so the app's command set can shrink to a single entry.
	 */
	private static String getCommandName(String binaryName, Application app) {
		if (app == null)
			return binaryName;
		return (app.getPathInfo() != null) && (app.getPathInfo().getBinary() != null) &&
				!"".equals(app.getPathInfo().getBinary()) ? app.getPathInfo().getBinary() :binaryName;
	}
	
	/**
	 * Returns the text before the last '/' or '\\'. "/usr/bin/ls" gives "/usr/bin". "ls" has no
	 * separator and "/ls" has it only at index 0, so both come back whole.
	 */
	private static String getPathName(String command) {
		if (command == null) {
			return null;
		}
		
		try {
			int i = Math.max(command.lastIndexOf('/'), command.lastIndexOf('\\'));
			if (i <= 0)
				return command;
			return command.substring(0, i);
		}
		catch (Throwable e) {
			logger.alert("command: " + command, e);
		}
		return command;
	}
	
	/**
	 * Takes the text after the last '/' or '\\', then drops everything from the first space.
	 * "/usr/bin/ls -l" has its last '/' at index 8, giving "ls -l" and then "ls". A separator only
	 * at index 0 is kept, so "/ls" stays "/ls"; null in gives null out.
	 */
	public static String getBinaryName(String commandInput) {
		String command = commandInput;
		if (command == null) {
			return null;
		}
		
		try {
			int i = Math.max(command.lastIndexOf('/'), command.lastIndexOf('\\'));
			if (i > 0)
				command = command.substring(i + 1, command.length());
		}
		catch (Throwable e) {
			logger.alert("command: " + command, e);
		}
		
		// Runs even when the separator step failed, so arguments are still cut from the string as
		// it stood.
		int index = command.indexOf(" ");
		if (index > -1) {
			command = command.substring(0, index);
		}
		return command;
	}
	
	/**
	 * True only for the exact text BINARY_SET; null or any other text gives false.
	 */
	private static boolean isAppBinarySetOption(String appText) {
		if ((appText != null) && (appText.equals("BINARY_SET"))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Levels of the setting hierarchy. The value is the text used as the key prefix, and toString
	 * returns it so that key builders can append the constant directly.
	 */
	public enum PathLevelType {
		OS("OSName"),
		OSType("OSType"),
		Unix("Unix"),
		Global("Global");
		
		private String value;
		
		private PathLevelType(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}

		@Override
		public String toString() {
			return value();
		}

		/**
		 * Reverse lookup by key text, e.g. "OSType" gives OSType; unknown text or null gives null.
		 */
		public static PathLevelType findByValue(String value) {
			for (PathLevelType p : PathLevelType.values()) {
				if (p.value().equals(value)) {
					return p;
				}
			}

			return null;
		}
	}
	
	/**
	 * One activation flag, together with the level whose record supplied it.
	 */
	public static class ActivationInfo {
		PathLevelType pathLevel;
		boolean active;
		
		public ActivationInfo(PathLevelType pathLevel, boolean active) {
			this.pathLevel = pathLevel;
			this.active = active;
		}

		public PathLevelType getPathLevel() {
			return pathLevel;
		}
		
		public boolean isActive() {
			return active;
		}
	}
	
	/**
	 * Configured location of an app: the directory path, the level it was found at, and an
	 * optional binary name that getCommandName uses in place of command names.
	 */
	public static class PathInfo {
		PathLevelType pathLevel;
		String path;
		String binary;
		
		public PathInfo(PathLevelType pathLevel, String path) {
			this.pathLevel = pathLevel;
			this.path = path;
			this.binary = null;
		}
		public PathLevelType getPathLevel() {
			return pathLevel;
		}
		public void setPathLevel(PathLevelType pathLevel) {
			this.pathLevel = pathLevel;
		}
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
		public String getBinary() {
			return binary;
		}
		public void setBinary(String binary) {
			this.binary = binary;
		}
	}
	

	/**
	 * Reads the OS item's "name" and "type" properties and delegates; a null item gives null.
	 */
	public static PathInfo getPath(IRItem os,  String app) {
		if (os == null) {
			return null;
		}
		String OSName = os.getPropertyValueByType("name");
		String OSType = os.getPropertyValueByType("type");
		return getPath(OSName, OSType, app);
	}
	
	/**
	 * Tries OS name, OS type, the Unix bucket and Global, in that order, and stops at the first
	 * record found, recording that level in the result. The Unix bucket is skipped for a null or
	 * "Windows" type. A record whose value is null or "N/A" (any case) ends the search with null,
	 * hiding any less specific record beneath it.
	 */
	public static PathInfo getPath(String OSName, String OSType, String app) {

		if (app == null) {
			return null;
		}
		
		String key = null;
		ScanningDetails sd = null;
		PathLevelType pathLevel = null;
		
		app = stripQuotes(app);
		
		//check for OS level 
		if ((sd == null) && (OSName != null)) {
			// Same key text createScanningCommandOSKey builds, so setPath and getPath meet on one
			// record.
			pathLevel = PathLevelType.OS;
			key = new StringBuilder(60).
					append(PathLevelType.OS).append("=").append(OSName).
					append(",").append(APP_KEY).append("=").append(app).toString();
			sd = ScanningDetailsFactory.findByTypeAndKey(APP_PATH_RECORD,
					key);
		}
		//check for OSType level 
		if ((sd == null) && (OSType != null)) {
			pathLevel = PathLevelType.OSType;
			key = new StringBuilder(60).
					append(PathLevelType.OSType).append("=").append(OSType).
					append(",").append(APP_KEY).append("=").append(app).toString();
			sd = ScanningDetailsFactory.findByTypeAndKey(APP_PATH_RECORD,
					key);
		}
		
		//check for unix level 
		if ((sd == null) && (OSType != null) && (!OSType.equals("Windows"))) {
			// Unix records live under the OSType prefix with the literal type "Unix", e.g.
			// "OSType=Unix,App=db".
			pathLevel = PathLevelType.Unix;
			key = new StringBuilder(60).
					append(PathLevelType.OSType).append("=").append(PathLevelType.Unix).
					append(",").append(APP_KEY).append("=").append(app).toString();
			sd = ScanningDetailsFactory.findByTypeAndKey(APP_PATH_RECORD,
					key);
		}
		
		//check for Global level 
		if (sd == null) {
			// The global key has an empty value part: "Global=,App=db".
			pathLevel = PathLevelType.Global;
			key = new StringBuilder(60).
					append(PathLevelType.Global).append("=").append("").
					append(",").append(APP_KEY).append("=").append(app).toString();
			sd = ScanningDetailsFactory.findByTypeAndKey(APP_PATH_RECORD,
					key);
		}

		//if not found any
		if (sd == null) {
			return null;
		}
		
		//extract the binary information
		String binary=null;
		String path = sd.getValue();
		if ((path == null) || (path.equalsIgnoreCase("N/A"))) {
			return null;
		}
		// Splits at the first '|' only when it is past index 0. "/opt/db/bin|dbctl" gives path
		// "/opt/db/bin" and binary "dbctl", while "|dbctl" stays whole as the path.
		int pathSepInx = path.indexOf(PATH_SEP);
		if (pathSepInx > 0) {
			binary = path.substring(pathSepInx + 1);
			path = path.substring(0, pathSepInx);
		}
		
		PathInfo pathInfo = new PathInfo(pathLevel, path);
		if (binary != null) {
			pathInfo.setBinary(binary);
		}
		return pathInfo;
	}
	
	/**
	 * Returns false for a null os, app, pathInfo, path or level; otherwise writes at the level
	 * named inside pathInfo.
	 */
	public static boolean setPath(IRItem os, String app, PathInfo pathInfo) {
		if ((os == null) || (app == null) || (pathInfo == null) || 
				(pathInfo.getPath() == null) || (pathInfo.getPathLevel() == null)) {
			return false;
		}
		String OSName = os.getPropertyValueByType("name");
		String OSType = os.getPropertyValueByType("type");
		
		return setPath(OSName, OSType, app, pathInfo);
	}
	
	/**
	 * Chooses the record key from pathInfo's level. OS needs a non-null OSName, OSType and Unix go
	 * to setPathByOSType, Global uses the empty-value key, and any other level returns false.
	 * Returns true once the record is saved.
	 */
	public static boolean setPath(String OSName, String OSType, String app, PathInfo pathInfo) {
		String key = null;
		if (app != null) {
			app = stripQuotes(app);
		}
		if (PathLevelType.OS.equals(pathInfo.getPathLevel())) {
			if (OSName == null)
				return false;
			key = createScanningCommandOSKey(OSName, app);
		}
		else if (PathLevelType.OSType.equals(pathInfo.getPathLevel()) || PathLevelType.Unix.equals(pathInfo.getPathLevel())) {
			return setPathByOSType(OSType, app, pathInfo);
		}
		else if (PathLevelType.Global.equals(pathInfo.getPathLevel())) {
			key = new StringBuilder(60).
					append(PathLevelType.Global).append("=").append("").
					append(",").append(APP_KEY).append("=").append(app).toString();
		}
		else {
			return false;
		}
		
		setPathSave(key, pathInfo);
		return true;
	}
	
	/**
	 * Handles the two type-based levels. Unix is refused for "Windows", which matches getPath
	 * skipping that level for Windows hosts.
	 */
	public static boolean setPathByOSType(String OSType, String app, PathInfo pathInfo) {
		if ((OSType == null) || (app == null) || (pathInfo == null) || 
				(pathInfo.getPath() == null) || (pathInfo.getPathLevel() == null)) {
			return false;
		}
		
		String key = null;
		app = stripQuotes(app);
		
		if (PathLevelType.OSType.equals(pathInfo.getPathLevel())) {
			key = createScanningCommandOSTypeKey(OSType, app);
		}
		else if (PathLevelType.Unix.equals(pathInfo.getPathLevel())){
			//add unix scanning details, but only if its not Windows
			if (OSType.equals("Windows")) {
				return false;
			}
			key = new StringBuilder(60).
					append(PathLevelType.OSType).append("=").append(PathLevelType.Unix).
					append(",").append(APP_KEY).append("=").append(app).toString();
		}
		else {
			return false;
		}

		setPathSave(key, pathInfo);
		return true;
	}
	
	/**
	 * Same key format that getPath and getActivationData build inline for the OS level.
	 */
	public static String createScanningCommandOSKey(String OSName, String app) {
		return new StringBuilder(60).
			append(PathLevelType.OS).append("=").append(OSName).
			append(",").append(APP_KEY).append("=").append(app).toString();
	}
	
	/**
	 * Builds the OS type key, e.g. "OSType=Linux,App=db"; the Unix bucket reuses this prefix with
	 * "Unix" as the type.
	 */
	public static String createScanningCommandOSTypeKey(String OSType, String app) {
		return new StringBuilder(60).
				append(PathLevelType.OSType).append("=").append(OSType).
				append(",").append(APP_KEY).append("=").append(app).toString();
	}
	
	/**
	 * Stores "path" or "path|binary" under the key, updating an existing record or creating a new
	 * one. A lookup that throws is treated like a missing record, so a new record is created.
	 */
	private static void setPathSave(String key, PathInfo pathInfo) {
		ScanningDetails sd = null;
		String path = pathInfo.getPath();
		String binary = pathInfo.getBinary();
		if (binary != null) {
			path = path + PATH_SEP + binary;
		}
		try {
			sd = ScanningDetailsFactory.findByTypeAndKey(APP_PATH_RECORD, key);
		}
		catch (Throwable e) {
			//Do nothing
		}
		if (sd == null) {
			sd = ScanningDetailsFactory.create(APP_PATH_RECORD, key, path);
		}
		else {
			sd.setValue(path);
		}
		ScanningDetailsFactory.save(sd);
	}
	
	/**
	 * Deletes only the OS-name-level activation record, leaving type, Unix and global records in
	 * force. Returns true whether a record existed or not, and also when the lookup throws.
	 */
	public static boolean clearActivationInfoForOS(IRItem os, String app) {
		if ((os == null) || (app == null)) {
			return false;
		}
		
		String OSName = os.getPropertyValueByType("name");
		app = stripQuotes(app);
		String key = createScanningCommandOSKey(OSName, app);
		
		try {
			ScanningDetails sd = ScanningDetailsFactory.findByTypeAndKey(APP_ACTIVATION_RECORD, key);
			if (sd != null) {
				ScanningDetailsFactory.delete(sd);
			}
		}
		catch (Throwable e) {
			//Do nothing
		}
		
		return true;
	}
		
	/**
	 * Writes activation at the given level as a difference from what the lower levels already
	 * give. For the OS level the baseline merges the Global, Unix and OSType records; Global has
	 * no baseline; OSType and Unix go to setActivationInfoByOSType. Returns false for a null os or
	 * app, an OS level without a name, or a null or unknown level.
	 */
	public static boolean setActivationInfo(IRItem os, String app, PathLevelType level, boolean appActivation, Map<String, Boolean> commandsActivation) {
		if ((os == null) || (app == null)) {
			return false;
		}
		
		String OSName = os.getPropertyValueByType("name");
		String OSType = os.getPropertyValueByType("type");
		
		String key = null;
		ActivationData activationData = null;
		app = stripQuotes(app);
		if (PathLevelType.OS.equals(level)) {
			if (OSName == null)
				return false;
			key = createScanningCommandOSKey(OSName, app);
			activationData = getActivationData(os, app, PathLevelType.OSType);
		}
		else if (PathLevelType.OSType.equals(level) || PathLevelType.Unix.equals(level)) {
			return setActivationInfoByOSType(OSType, app, level, appActivation, commandsActivation);
		}
		else if (PathLevelType.Global.equals(level)) {
			key = new StringBuilder(60).
					append(PathLevelType.Global).append("=").append("").
					append(",").append(APP_KEY).append("=").append(app).toString();
			activationData = new ActivationData();
		}
		else {
			return false;
		}
		setActivationInfoSave(key, activationData, appActivation, commandsActivation);
		return true;
	}

	/**
	 * OSType-level writes compare against the Global plus Unix records, and Unix-level writes
	 * compare against Global only; Unix is refused for "Windows".
	 */
	public static boolean setActivationInfoByOSType(String OSType, String app, PathLevelType level, boolean appActivation, Map<String, Boolean> commandsActivation) {
		if ((OSType == null) || (app == null)) {
			return false;
		}
		
		String key = null;
		ActivationData activationData = null;
		app = stripQuotes(app);
		
		if (PathLevelType.OSType.equals(level)) {
			key = createScanningCommandOSTypeKey(OSType, app);
			activationData = getActivationData(null, OSType, app, PathLevelType.Unix);
		}
		else if (PathLevelType.Unix.equals(level)){
			//add unix scanning details, but only if its not Windows
			if (OSType.equals("Windows")) {
				return false;
			}
			key = new StringBuilder(60).
					append(PathLevelType.OSType).append("=").append(PathLevelType.Unix).
					append(",").append(APP_KEY).append("=").append(app).toString();
			activationData = getActivationData(null, OSType, app, PathLevelType.Global);
		}
		else {
			return false;
		}

		setActivationInfoSave(key, activationData, appActivation, commandsActivation);
		return true;
	} 
	
	/**
	 * Encodes activation as text relative to the inherited baseline in activationData. With
	 * appActivation false the value is just "false" and commandsActivation is ignored. With
	 * appActivation true, "true" is written only when the baseline app entry is inactive. A
	 * command set to false is always written, and one set to true only when the baseline app is
	 * inactive or the baseline has that command inactive. Example: a baseline with the app
	 * inactive plus input true, {ls=true} gives "true,ls=true"; an empty baseline with the same
	 * input gives "".
	 */
	private static void setActivationInfoSave(String key, ActivationData activationData, boolean appActivation, Map<String, Boolean> commandsActivation) {
		String value = "";
		if (appActivation) {
			if ((activationData.app == null) || (activationData.app.isActive())) {
				//We dont want to write the true value
			}
			else {
				value += Boolean.TRUE.toString();
			}
			if (commandsActivation != null) {
				for (String command : commandsActivation.keySet()) {
					boolean active = commandsActivation.get(command);
					if (active) {
						// The two empty branches fall through to the append below; only the final
						// else skips the command.
						if ((activationData.app != null) && (!activationData.app.isActive())) {
							//if the app is not active, then we need to write the command
						}
						else if ((activationData.commands != null) && (activationData.commands.get(command) != null) && (!activationData.commands.get(command).isActive())) {
							//if the app is active, but the command is not active, then we need to write the command
						}
						else {
							//we don't want to write the true value
							continue;
						}
						if (!value.equals("")) {
							value += ",";
						}
						value += command + "=" + Boolean.TRUE.toString();
					}
					else {
						if (!value.equals("")) {
							value += ",";
						}
						value += command + "=" + Boolean.FALSE.toString();
					}
				}
			}
		}
		else {
			value += Boolean.FALSE.toString();
		}
		ScanningDetails sd = null;
		try {
			sd = ScanningDetailsFactory.findByTypeAndKey(APP_ACTIVATION_RECORD, key);
		}
		catch (Throwable e) {
			//Do nothing
		}
		// An empty value means the level adds nothing over its baseline, so the record is removed
		// instead of saved empty.
		if (value.equals("")) {
			//there is no need to add this record
			if (sd != null) {
				ScanningDetailsFactory.delete(sd);
			}
			return;
		}
		else {
			if (sd == null) {
				sd = ScanningDetailsFactory.create(APP_ACTIVATION_RECORD, key, value);
			}
			else {
				sd.setValue(value);
			}
		}
		ScanningDetailsFactory.save(sd);
	}
	
	/**
	 * Merges activation over all levels and decides: a stored entry for the command wins, then the
	 * app entry, then the default of active. The merge keeps commands and the app apart, so a
	 * command entry from any level beats an app entry from any level. Example: Global "ls=false"
	 * with OS-name "true" leaves ls inactive. A null app or command gives true.
	 */
	public static boolean isCommandActive(String OSName, String OSType, String app, String command) {
		if ((app == null) || (command == null)) {
			return true;
		}
		
		command = stripQuotes(command);
		ActivationData activationData = getActivationData(OSName, OSType, app, PathLevelType.OS);
		
		if (activationData == null) {
			return true;
		}
		
		//calculate final decision
		Boolean isAppActive = null;
		Boolean isCmdActive = null;
		
		if (activationData.app != null) {
			isAppActive = activationData.app.isActive();
		}
		
		if (activationData.commands != null) {
			ActivationInfo cmdActivationInfo = activationData.commands.get(command);
			if (cmdActivationInfo != null) {
				isCmdActive = cmdActivationInfo.isActive();
			}
		}
		
		//if the cmd is active
		if (isCmdActive != null) {
			if (isCmdActive) {
				return true;
			}
			else {
				return false;
			}
		}
		
		//if the app is active
		if (isAppActive != null) {
			if (isAppActive) {
				return true;
			}
			else {
				return false;
			}
		}
		
		//by default active
		return true; 
	}
	
	/**
	 * Activation merged across levels: one optional app entry and a map of command entries, each
	 * remembering the level that set it.
	 */
	private static class ActivationData {
		ActivationInfo app;
		Map<String, ActivationInfo> commands;
		
		public ActivationData() {
			this.app = null;
			this.commands = new HashMap<String, ActivationInfo>();
		}
		
		/**
		 * Parses text such as "true,ls=false". An item with '=' past index 0 sets that command,
		 * and any other item sets the app entry. Entries overwrite earlier ones, which is how a
		 * later, more specific level overrides. Boolean.parseBoolean makes anything but "true"
		 * (ignoring case) false, and null or empty text changes nothing.
		 */
		public void activationDataUpdate(PathLevelType pathLevelType, String activationDataValue) {
			if ((activationDataValue == null) || (activationDataValue.equals(""))) {
				return;
			}
			String[] values = activationDataValue.split(",");
			for (String value : values) {
				int inx = value.indexOf("=");
				if (inx > 0) {
					//the case of cmd value
					commands.put(value.substring(0, inx), 
							new ActivationInfo(pathLevelType, Boolean.parseBoolean(value.substring(inx + 1))));
				}
				else {
					//the case of app value
					app = new ActivationInfo(pathLevelType, Boolean.parseBoolean(value));
				}
			}
		}
	}
	
	/**
	 * A null os gives an empty baseline without reading any record.
	 */
	private static ActivationData getActivationData(IRItem os, String app, PathLevelType stopLevel) {
		if (os == null) {
			return new ActivationData();
		}
		String OSName = os.getPropertyValueByType("name");
		String OSType = os.getPropertyValueByType("type");
		return getActivationData(OSName, OSType, app, stopLevel);
	}
	
	/**
	 * Reads activation records from least to most specific: Global, Unix (non-Windows types only),
	 * OS type, then OS name. Each is merged into one ActivationData, so later levels override
	 * earlier ones. stopLevel ends the walk right after that level, which gives callers the
	 * baseline beneath the level they are about to write; OS or null reads every level.
	 */
	private static ActivationData getActivationData(String OSName, String OSType, String app, PathLevelType stopLevel) {

		ActivationData activationData = new ActivationData();
		
		if (app == null) {
			return activationData;
		}
		
		app = stripQuotes(app);
		
		String key = null;
		ScanningDetails sd = null;
		
		//check for Global level 
		key = new StringBuilder(60).
				append(PathLevelType.Global).append("=").append("").
				append(",").append(APP_KEY).append("=").append(app).toString();
		sd = ScanningDetailsFactory.findByTypeAndKey(APP_ACTIVATION_RECORD,
				key);
		if (sd != null) {
			activationData.activationDataUpdate(PathLevelType.Global, sd.getValue());
		}
		if (PathLevelType.Global.equals(stopLevel)) {
			return activationData;
		}
		
		//check for unix level 
		if ((OSType != null) && (!OSType.equals("Windows"))) {
			key = new StringBuilder(60).
					append(PathLevelType.OSType).append("=").append(PathLevelType.Unix).
					append(",").append(APP_KEY).append("=").append(app).toString();
			sd = ScanningDetailsFactory.findByTypeAndKey(APP_ACTIVATION_RECORD,
					key);
			if (sd != null) {
				activationData.activationDataUpdate(PathLevelType.Unix, sd.getValue());
			}
		}
		if (PathLevelType.Unix.equals(stopLevel)) {
			return activationData;
		}
		
		//check for OSType level 
		if (OSType != null) {
			key = new StringBuilder(60).
					append(PathLevelType.OSType).append("=").append(OSType).
					append(",").append(APP_KEY).append("=").append(app).toString();
			sd = ScanningDetailsFactory.findByTypeAndKey(APP_ACTIVATION_RECORD,
					key);
			if (sd != null) {
				activationData.activationDataUpdate(PathLevelType.OSType, sd.getValue());
			}
		}
		if (PathLevelType.OSType.equals(stopLevel)) {
			return activationData;
		}
		
		//check for OS level
		if (OSName != null) {
			key = new StringBuilder(60).
					append(PathLevelType.OS).append("=").append(OSName).
					append(",").append(APP_KEY).append("=").append(app).toString();
			sd = ScanningDetailsFactory.findByTypeAndKey(APP_ACTIVATION_RECORD,
					key);
			if (sd != null) {
				activationData.activationDataUpdate(PathLevelType.OS, sd.getValue());
			}
		}
		return activationData;
	}
	
	public static void main(String[] args) {
	}

	/**
	 * Removes one pair of surrounding double quotes, so a quoted name matches the stored keys.
	 */
	private static String stripQuotes(String value) {
		// value must not be null; a lone quote character has length 1 and is returned unchanged.
		if ((value.length() > 1) && (value.startsWith("\"")) && (value.endsWith("\""))){
			return value.substring(1, value.length() - 1);
		}
		return value;
	}
}
