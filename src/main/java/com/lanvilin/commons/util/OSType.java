/*
 * Operating system names, with helpers that match text against them.
 */
package com.lanvilin.commons.util;

import java.util.Set;

public enum OSType {
	Solaris, AIX, HPUX, Linux, ESX, ESXi, Windows;

	/**
	 * Trims and matches ignoring case, returning the constant's exact name, so " linux " gives
	 * "Linux". Excluded or unknown names give "N/A".
	 */
	public static String verifyOsType(String osType, OSType... doNotAccept) {
		Set<OSType> doNotAcceptSet = Utils.asHashSet(doNotAccept);
		if ((osType != null) && (!osType.trim().equals(""))) {
			osType = osType.trim();
			for (OSType t : values()) {
				if ((osType.equalsIgnoreCase(t.toString())) && (!doNotAcceptSet.contains(t))) {
					return t.toString();
				}
			}
		}
		return "N/A";
	}

	/**
	 * Matching is case-sensitive via valueOf. Unknown or null names throw inside the try, so the
	 * result is false.
	 */
	public static boolean isOSType(String osType, OSType... types) {
		try {
			OSType t = valueOf(osType);
			Set<OSType> ostypes = Utils.asHashSet(types);
			return ostypes.contains(t);
		} catch (Throwable e) {
		}
		return false;
	}
}
