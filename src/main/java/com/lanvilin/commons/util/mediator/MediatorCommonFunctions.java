package com.lanvilin.commons.util.mediator;

/**
 * Static helpers that rewrite device paths into the form used by each operating system.
 */
public class MediatorCommonFunctions {

	/**
	 * used to mark invalid entries in metadata strings (values separated by
	 * MEDIATOR_STRING_SEPARATOR)
	 */
	public static final String INVALID_VALUE = "N/A";
	/**
	 * used when we have values for only some metrics - this tag is used to mark
	 * invalid entry for metrics we don't want to update.
	 */
	public static final String INVALID_IGNORE = "!!!ignore!!!";
	/**
	 * This is the string used to separate different metrics and indicators
	 * metadata strings.
	 */
	public static final String MEDIATOR_STRING_SEPARATOR = "-@-";


	/**
	 * Fixes BlockDevice paths from PV to the specific OS we are working with.
	 * 
	 * @param OSType
	 * 			the OS Type to fix the paths to
	 * @param device
	 * 			the device path
	 * @return
	 * 			the fixed path
	 */
	public static String MCFHostFixPVByOSType(String OSType, String device) {

		// Check if we have the type on the host
		if(OSType == null) {
			// We return the original device in this case
			return device;
		}

		// Fix the path for the different supported OSes
		if("Windows".equals(OSType)) {
			// OSType is matched exactly and case-sensitively. Any other value returns the device
			// unchanged. A null device with a known OS throws NullPointerException.
			device = MCFHostWindowsFixPV(device);
		} else if("HPUX".equals(OSType)) {
			device = MCFHostHPUXFixPV(device);
		} else if("Solaris".equals(OSType)) {
			device = MCFHostSolarisFixPV(device);
		} else if("AIX".equals(OSType)) {
			device = MCFHostAIXFixPV(device);
		} else if("Linux".equals(OSType)) {
			device = MCFHostLinuxFixPV(device);
		}
		// Nothing to do for unknown OS

		return device;
	}

	/**
	 * Fixes a blockDevice path to a Solaris path from a PV
	 * @param device
	 * 			the device name
	 * @return
	 * 			the fixed path
	 */
	public static String MCFHostSolarisFixPV(String device) {
		// Determine position of last "/" (+1)
		int i = device.lastIndexOf('/') + 1;

		// Fix for the case of no slash
		if(i < 0) {
			i = 0; // No slash, need to start from beginning of the string
		}

		// Find the relative path and the device name
		String devicePath = device.substring(0, i);
		// With no slash, lastIndexOf gives -1, so i is 0. The path part is then empty and the
		// whole input is the name.
		String deviceName = device.substring(i);

		// Fix the partition suffix ('c' for emcpower, 's2' for c*t*d*)
		if(deviceName.startsWith("emcpower")) {
			// [emcpower0a -> emcpower0c]
			// [emcpower0s0 -> emcpower0c]
			if(deviceName.matches(".*s[0-7]")) {
				// Drops the two-character slice: "emcpower0s3" becomes "emcpower0c".
				deviceName = deviceName.subSequence(0, deviceName.length() - 2) + "c"; 
			} else if(deviceName.endsWith("a")) {
				deviceName = deviceName.subSequence(0, deviceName.length() - 1) + "c";
			} else if (!deviceName.endsWith("c")) {
				// Any other ending gets "c" appended, e.g. "emcpower0" becomes "emcpower0c".
				deviceName = deviceName + "c";
			}
			// If it was already emcpower*c we don't have to do anything...
		}
		else if(deviceName.matches("c.*t.*d.*")) {
			// [c0t0d0s0 -> c0t0d0s2]
			// [c0t0d0s1 -> c0t0d0s2]
			// [c0t0d0s3 -> c0t0d0s2]
			// [c0t0d0s4 -> c0t0d0s2]
			// [c0t0d0s5 -> c0t0d0s2]
			// [c0t0d0s6 -> c0t0d0s2]
			// [c0t0d0s7 -> c0t0d0s2]
			if(deviceName.matches(".*s[013-7]")) {
				deviceName = deviceName.subSequence(0, deviceName.length() - 1) + "2";
			} else if(!deviceName.endsWith("s2")) {
				// A name without a slice gets one: "c1t2d3" becomes "c1t2d3s2".
				deviceName = deviceName + "s2";
			}
			// If it was already c*t*d*s2 we don't have to do anything...
		} else {
			// Strip a trailing 's2' from other device names
			if(deviceName.endsWith("s2")) {
				// "sda_s2" becomes "sda_".
				deviceName = deviceName.substring(0, deviceName.length() - 2);
			}
		}

		// Fix the path
		if(devicePath == null || devicePath.equals("")) {
			// A bare "c0t0d0s0" becomes "/dev/rdsk/c0t0d0s2". Other paths already under /dev/ are
			// kept as they are.
			devicePath = "/dev/rdsk/";
		} else if(devicePath.equals("/dev/dsk/")) {
			devicePath = "/dev/rdsk/";
		} else if(!devicePath.startsWith("/dev/")) {
			devicePath = "/dev/rdsk/" + devicePath;
		}

		// Build back the fixed path
		device = devicePath + deviceName;

		return device;
	}

	/**
	 * Fixes a blockDevice path to an AIX path from a PV
	 * @param device
	 * 			the device name
	 * @return
	 * 			the fixed path
	 */
	public static String MCFHostAIXFixPV(String device) {
		// Delete the /dev/ and /dev/r prefixes of hdisk devices
		if(device.startsWith("/dev/hdisk")) {
			// Drops "/dev/" (5 chars), or "/dev/r" (6 chars) below, so "/dev/rhdisk3" becomes
			// "hdisk3". Other names are returned unchanged.
			device = device.substring(5);
		} else if(device.startsWith("/dev/rhdisk")) {
			device = device.substring(6);
		}

		return device;
	}

	/**
	 * Fixes a blockDevice path to a HP-UX path from a PV
	 * @param device
	 * 			the device name
	 * @return
	 * 			the fixed path
	 */
	public static String MCFHostHPUXFixPV(String device) {
		// Determine position of last "/" (+1)
		int i = device.lastIndexOf('/') + 1;

		// Fix for the case of no slash
		if(i < 0) {
			i = 0; // No slash, need to start from beginning of the string
		}

		// Find the relative path and the device name
		String devicePath = device.substring(0, i);
		String deviceName = device.substring(i);

		// Strip the partition suffix
		if(deviceName.matches("c.*t.*d.*s[0-9]")) {
			// Only a single-digit slice matches. "c1t0d0s12" is left as it is.
			deviceName = deviceName.substring(0, deviceName.length() - 2);						// [c10t0d0s* -> c10t0d0]
		} else if(deviceName.matches("c.*t.*d.*s[0-9] \\(PSEUDO\\)")) {
			// 11 is "sN" (2 chars) plus " (PSEUDO)" (9 chars), which is put back afterwards.
			deviceName = deviceName.substring(0, deviceName.length() - 11) + " (PSEUDO)";		// [c5t0d2s0 (PSEUDO) -> c5t0d2 (PSEUDO)]
		} else if(deviceName.matches("disk.*_p.*")) {
			// Cuts at the first underscore.
			deviceName = deviceName.substring(0, deviceName.indexOf("_"));						// [disk60_p1 -> disk60]
			// Nothing to do for default (e.g. disk0, ...)
		}

		// Fix the path
		if(devicePath == null || devicePath.equals("")) {
			// Default is /dev/rdsk, or /dev/rdisk for disk* names
			devicePath = "/dev/rdsk/";
			if(deviceName.startsWith("disk")) {
				devicePath = "/dev/rdisk/";
			}
		} else if(devicePath.equals("/dev/dsk/")) {
			devicePath = "/dev/rdsk/";
		} else if(devicePath.equals("/dev/disk/")) {
			devicePath = "/dev/rdisk/";
		} else if(!devicePath.startsWith("/dev/") && !devicePath.startsWith("/hpap/")) {
			devicePath = "/dev/rdsk/" + devicePath;
		}

		// Build back the fixed path
		device = devicePath + deviceName;

		return device;
	}

	/**
	 * Fixes a blockDevice path to a linux path from a PV
	 * @param device
	 * 			the device name
	 * @return
	 * 			the fixed path
	 */
	public static String MCFHostLinuxFixPV(String device) {
		// Determine position of last "/" (+1)
		int i = device.lastIndexOf('/') + 1;

		// Fix for the case of no slash
		if(i < 0) {
			i = 0; // No slash, need to start from beginning of the string
		}

		// Find the relative path and the device name
		String devicePath = device.substring(0, i);
		String deviceName = device.substring(i);

		// Strip the trailing 'pX' / 'p' partition suffix
		if(devicePath.equals("/dev/cciss/")) {
			// "c0d0p1" becomes "c0d0" and "c0d0p" becomes "c0d0". Two-digit partitions do not
			// match.
			if(deviceName.matches("c.*d.*p[0-9]")) {
				deviceName = deviceName.substring(0, deviceName.length() - 2);
			} else if(deviceName.matches("c.*d.*p")) {
				deviceName = deviceName.substring(0, deviceName.length() - 1);
			}
		} else if(devicePath.equals("/dev/mapper/")) {			
			// "mpathap1" becomes "mpatha". Names under other paths, such as "/dev/sda1", are kept.
			if(deviceName.matches(".*p[0-9]")) {
				deviceName = deviceName.substring(0, deviceName.length() - 2);
			}
		}

		// Fix the path
		if(devicePath == null || devicePath.equals("")) {
			devicePath = "/dev/";
		} else if(!devicePath.startsWith("/dev/")) {
			devicePath = "/dev/" + devicePath;
		}

		// Build back the fixed path
		device = devicePath + deviceName;

		return device;
	}

	/**
	 * {@link MediatorCommonFunctions#MCFHostWindowsFixPV_Internal}
	 */
	public static String MCFHostWindowsFixPV(String device) {
		// split takes a regex, but "-@-" has no special characters, so it splits literally. Parts
		// are fixed one by one and joined with the same separator.
		String[] deviceArray = device.split(MediatorCommonFunctions.MEDIATOR_STRING_SEPARATOR);

		// If we have only one device return the fixed string
		if(deviceArray.length == 1) {
			return MCFHostWindowsFixPV_Internal(device);
		}

		// More than one device run on all devices and rebuild the string
		String devices = "";
		for(String curDevice : deviceArray) {
			if(!devices.equals("")) {
				devices += MediatorCommonFunctions.MEDIATOR_STRING_SEPARATOR;
			}

			devices += MCFHostWindowsFixPV_Internal(curDevice);
		}

		return devices;
	}

	/**
	 * Fixes a blockDevice path to a Windows path from a PV
	 * @param device
	 * 			the device name
	 * @return
	 * 			the fixed path
	 */
	private static String MCFHostWindowsFixPV_Internal(String device) {
		if(device.startsWith("harddisk") || device.startsWith("Harddisk")) {
			// Drops "harddisk" (8 chars): "Harddisk2" becomes \\.\PHYSICALDRIVE2. Only these two
			// casings are matched.
			device = "\\\\.\\PHYSICALDRIVE" + device.substring(8);
		} else if(device.startsWith("disk") || device.startsWith("Disk")) {
			// Drops "disk" (4 chars): "Disk0" becomes \\.\PHYSICALDRIVE0.
			device = "\\\\.\\PHYSICALDRIVE" + device.substring(4);
		}

		// Finally convert everything to uppercase
		return device.toUpperCase();
	}
}
