/*
 * Holds one set of SATA sweep settings as int codes: an enable flag, interval and stop-time codes,
 * and unload and online-verify modes. The interval and stop fields are read and written as raw
 * codes. Unload and online verify are set from booleans and read back as booleans by comparing
 * against their code constants. copy gives an independent instance, and makeDummy hands out one
 * shared instance built on first use.
 */
package jp.co.elbelio.str.diskarray;

public class SweepInfo extends ApiData {


	final public static int  SATA_SWEEP_ENABLE = 1;
	final public static int  SATA_SWEEP_DISABLE = 2;

	final public static int  SATA_SWEEP_INTERVAL_TIME_10 = 1;
	final public static int  SATA_SWEEP_INTERVAL_TIME_20 = 2;
	final public static int  SATA_SWEEP_INTERVAL_TIME_30 = 3;
	final public static int  SATA_SWEEP_INTERVAL_TIME_40 = 4;
	final public static int  SATA_SWEEP_INTERVAL_TIME_50 = 5;
	final public static int  SATA_SWEEP_INTERVAL_TIME_60 = 6;

	final public static int  SATA_SWEEP_STOP_TIME_4 = 4;
	final public static int  SATA_SWEEP_STOP_TIME_5 = 5;
	final public static int  SATA_SWEEP_STOP_TIME_6 = 6;
	final public static int  SATA_SWEEP_STOP_TIME_7 = 7;

	/**
	 * Both boolean settings are stored inverted, with true stored as 0. A new instance, whose
	 * fields are all 0, therefore reports unload and online verify as enabled, and its sweep_valid
	 * of 0 matches neither ENABLE nor DISABLE.
	 */
	final public static int  SATA_SWEEP_UNLOAD_OFF = 1;
	final public static int  SATA_SWEEP_UNLOAD_ON = 0;

	final public static int  SATA_SWEEP_ONVERI_NOT_RESTRICT = 1;
	final public static int  SATA_SWEEP_ONVERI_RESTRICT = 0;



	private int sweep_valid;
	private int interval_time;
	private int stop_time;
	private int unload;
	private int onlineVerify;



	public SweepInfo copy(){
		SweepInfo sc = new SweepInfo();
		sc.sweep_valid    = this.sweep_valid;
		sc.interval_time  = this.interval_time;
		sc.stop_time      = this.stop_time;
		sc.unload         = this.unload;
		sc.onlineVerify   = this.onlineVerify;
		return sc;
	}

	public int getSweepValid(){
		return this.sweep_valid;
	}

	public int getIntervalTime(){
		return this.interval_time;
	}

	public int getStopTime(){
		return this.stop_time;
	}

	public void setSweepValid(int in){
		this.sweep_valid = in;
	}

	public void setIntervalTime(int in){
		this.interval_time = in;
	}

	public void setStopTime(int in){
		this.stop_time = in;
	}

	public void setUnload(boolean ena) {
		if(ena){
			this.unload = SATA_SWEEP_UNLOAD_ON;
		}else{
			this.unload = SATA_SWEEP_UNLOAD_OFF;
		}
	}

	public void setOnlineVerify(boolean ena) {
		if(ena){
			this.onlineVerify = SATA_SWEEP_ONVERI_RESTRICT;
		}else{
			this.onlineVerify = SATA_SWEEP_ONVERI_NOT_RESTRICT;
		}
	}

	public boolean isUnloadEnable(){
		return (SATA_SWEEP_UNLOAD_ON == this.unload);
	}

	public boolean isOnlineVerifyEnable(){
		return (SATA_SWEEP_ONVERI_RESTRICT == this.onlineVerify);
	}



	private static SweepInfo dummySweepInfo;

	/**
	 * Every call returns the same object, so a change made through it is seen by later callers;
	 * use copy for a private instance.
	 */
	public static SweepInfo makeDummy(){
		if(null == dummySweepInfo){
			dummySweepInfo = new SweepInfo();

			dummySweepInfo.sweep_valid   = SweepInfo. SATA_SWEEP_ENABLE;
			dummySweepInfo.interval_time = SweepInfo. SATA_SWEEP_INTERVAL_TIME_10;
			dummySweepInfo.stop_time     = SweepInfo. SATA_SWEEP_STOP_TIME_5;
			dummySweepInfo.unload        = SweepInfo. SATA_SWEEP_UNLOAD_ON;
			dummySweepInfo.onlineVerify  = SweepInfo. SATA_SWEEP_ONVERI_RESTRICT;
		}
		return dummySweepInfo;
	}
}
