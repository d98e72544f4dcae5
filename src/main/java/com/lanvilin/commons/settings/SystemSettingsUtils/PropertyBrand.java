package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * The enum defines to what Brand a Property applies
 * 
 * 
 */

public enum PropertyBrand {
	AllBrands {
		
		public String toString() {
			return "open";
		}
	},
	RGOnly {
		
		public String toString() {
			return "restricted";
		}
	};
	
	/**
	 * Only "restricted" (any case, trimmed) maps to RGOnly; anything else, including empty, gives
	 * AllBrands.
	 */
	public static PropertyBrand parseString(String s) {
		if (s.toLowerCase().trim().equals("restricted")) {
			return RGOnly;
		} else {
			return AllBrands;
		}
	}
}
