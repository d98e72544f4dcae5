/*
 * Holds drive restoration settings (mode, auto or non-auto restoration, dynamic sparing, an
 * interval and a unit size), each kept as a plain int with a getter and setter. copy duplicates
 * all five fields. toString turns the three coded fields into labels and shows an UNKNOWN marker
 * for any other value. makeDummy lazily builds one shared default instance, and setDummy replaces
 * it.
 */
package jp.co.elbelio.str.diskarray;

/** Disk Drive Restration Class
 */
public class DiskDriveRestoration extends ApiData {

	public static final int MODE_BACKGROUND = 0;
	public static final int MODE_INTERLEAVE_NORMAL = 1;
	public static final int MODE_INTERLEAVE_PRIORITY = 2;

	public static final int RESTORATION_NON_AUTO = 0x80;
	public static final int RESTORATION_AUTO = 0x00;

	public static final int SPARING_ONLINE_VERIFY = 0x00;
	public static final int SPARING_R_W = 0x10;
	public static final int SPARING_NO_EXECUTE = 0x30;
	private int mode;
	private int restoration;
	private int dynamic_sparing;
	private int interval;
	private int unit_size;
	public DiskDriveRestoration() {
	}

	/**
	 * Every field is a primitive int, so setters called on the copy leave this object unchanged.
	 */
	public DiskDriveRestoration copy() {
		DiskDriveRestoration dr = new DiskDriveRestoration();
		dr.mode = this.mode;
		dr.restoration = this.restoration;
		dr.dynamic_sparing = this.dynamic_sparing;
		dr.interval = this.interval;
		dr.unit_size = this.unit_size;
		return( dr );
	}

	public int getMode() {
		return( this.mode );
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getRestoration() {
		return( this.restoration );
	}

	public void setRestoration(int res) {
		this.restoration = res;
	}

	public int getDynamicSparing() {
		return( this.dynamic_sparing );
	}

	public void setDynamicSparing(int spr) {
		this.dynamic_sparing = spr;
	}

	public int getIntervalTime() {
		return( interval );
	}

	public void setIntervalTime(int interval) {
		this.interval = interval;
	}

	public int getUnitSize() {
		return( this.unit_size );
	}

	public void setUnitSize(int unit) {
		this.unit_size = unit;
	}

	private String modeToString() {
		String ret = "!!!! UNKNOWN !!!!";
		switch(this.getMode()) {
		case MODE_BACKGROUND:ret = "Background"; break;
		case MODE_INTERLEAVE_NORMAL: ret = "INTERLEAVE(Normal)"; break;
		case MODE_INTERLEAVE_PRIORITY: ret = "INTERLEAVE(Priority)"; break;
		}
		return( ret );
	}

	private String restorationToString() {
		String ret = "!!!! UNKNOWN !!!!";
		switch(this.getRestoration()) {
		case RESTORATION_AUTO:ret = "Auto"; break;
		case RESTORATION_NON_AUTO: ret = "Non Auto"; break;
		}
		return( ret );
	}

	/**
	 * Only 0x00, 0x10 and 0x30 get a label; a value such as 0x20 prints the UNKNOWN marker.
	 */
	private String sparingToString() {
		String ret = "!!!! UNKNOWN !!!!";
		switch(this.getDynamicSparing()) {
		case SPARING_ONLINE_VERIFY:ret = "Online Verify"; break;
		case SPARING_R_W: ret = "Read/Write & Online Verify"; break;
		case SPARING_NO_EXECUTE: ret = "No Executing"; break;
		}
		return( ret );
	}

	/**
	 * Interval and unit size are printed as raw numbers, without label mapping.
	 */
	public String toString() {
		String str;
		str = "[DriveRestration Object]";

		str += "\n    Mode        : " + modeToString() ;
		str += "\n    Restoration : " + restorationToString();
		str += "\n    Dynamic     : " + sparingToString();
		str += "\n    Interval    : " + this.interval;
		str += "\n    Unit Size   : " + this.unit_size;
		return( str );
	}

	static DiskDriveRestoration dummy = null;
	/**
	 * The first call fills in defaults: background mode, non-auto restoration, online verify,
	 * interval 10, unit size 32. Later calls return that same object, so setter changes made on it
	 * stay visible to every caller.
	 */
	static DiskDriveRestoration makeDummy() {
		if( dummy == null ) {
			dummy = new DiskDriveRestoration();
			dummy.mode=MODE_BACKGROUND;
			dummy.restoration = RESTORATION_NON_AUTO;
			dummy.dynamic_sparing = SPARING_ONLINE_VERIFY;
			dummy.interval = 10;
			dummy.unit_size=32;
		}
		return( dummy );
	}

	/**
	 * Passing null makes the next makeDummy build a fresh default instance.
	 */
	static void setDummy(DiskDriveRestoration dummy) {
		DiskDriveRestoration.dummy=dummy;
	}
}
