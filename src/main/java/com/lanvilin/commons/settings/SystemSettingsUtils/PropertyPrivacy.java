/*
 * Three privacy levels whose toString gives the lowercase word that parseString reads back, so a
 * level survives a round trip through text.
 */
package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * The enum defines the possible privacy levels for a Property
 * 
 * 
 */

public enum PropertyPrivacy {
	Private {

		public String toString() {
			return "private";
		}
	},
	Protected {
		
		public String toString() {
			return "protected";
		}
	},
	Public {
		
		public String toString() {
			return "public";
		}
	};

	
	/**
	 * Matching ignores case and outer whitespace, and any other text, including an empty string,
	 * yields Protected.
	 */
	public static PropertyPrivacy parseString(String s) {
		if (s.toLowerCase().trim().equals("public")) {
			return Public;
		} else if (s.toLowerCase().trim().equals("private")) {
			return Private;
		} else {
			return Protected;
		}
	}
}
