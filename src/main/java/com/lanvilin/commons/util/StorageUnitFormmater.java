package com.lanvilin.commons.util;

/**
 * Storage units from bytes to terabytes; of(bytes) picks the largest unit that keeps the figure
 * at 1 or more, and format writes the figure in it, such as "1.50 GB".
 */
public enum StorageUnitFormmater {
	B, KB, MB, GB, TB;

	private long size() {
		return 1L << (10 * ordinal());
	}

	public static StorageUnitFormmater of(long bytes) {
		StorageUnitFormmater unit = B;
		for (StorageUnitFormmater u : values()) {
			if (bytes >= u.size()) {
				unit = u;
			}
		}
		return unit;
	}

	public String format(long bytes) {
		return this == B ? bytes + " B" : String.format(java.util.Locale.ROOT, "%.2f %s", (double) bytes / size(), name());
	}
}
