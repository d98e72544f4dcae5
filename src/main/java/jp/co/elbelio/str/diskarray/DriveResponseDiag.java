/*
 * Holds the drive response diagnosis settings: a valid bitmap, which item set is targeted, message
 * mode, threshold code, SATA preventive maintenance flag and auto-diagnosis threshold. copy gives
 * an independent duplicate. makeDummy lazily builds one shared instance, and setDummy overwrites
 * that instance's fields in place, so objects already returned by makeDummy change too.
 */
package jp.co.elbelio.str.diskarray;

public class DriveResponseDiag extends ApiData
{
	//Valid
	public static final int DRIVE_RESPONSE_DIAG_MODE_THRES_VALID			= 0x0001;
	public static final int DRIVE_RESPONSE_DIAG_SATA_VALID				= 0x0002;
	//set_mode
	public static final int DRIVE_RESPONSE_DIAG_SET_MAINTE_ITEM			= 0;
	public static final int DRIVE_RESPONSE_DIAG_SET_MANAGE_ITEM			= 1;
	//mode
	public static final int DRIVE_RESPONSE_DIAG_MODE_MSGOFF				= 0;
	public static final int DRIVE_RESPONSE_DIAG_MODE_MSGON				= 1;
	public static final int DRIVE_RESPONSE_DIAG_MODE_MSGON_DS			= 2;
	//Threshold
	public static final int DRIVE_RESPONSE_DIAG_THRES_2TIMES				= 0; /* 2 times */
	public static final int DRIVE_RESPONSE_DIAG_THRES_1_5TIMES			= 1; /* 1.5 times */
	public static final int DRIVE_RESPONSE_DIAG_THRES_4TIMES				= 2; /* 4 times */
	public static final int DRIVE_RESPONSE_DIAG_THRES_8TIMES				= 3; /* 8 times */
	//SATA preventive maintenance
	public static final int DRIVE_RESPONSE_DIAG_SATA_OFF					= 0; /* Invalid preventive maintenance */
	public static final int DRIVE_RESPONSE_DIAG_SATA_ON					= 1; /* Valid preventive maintenance */
	//Range
	public static final int DRIVE_RESPONSE_DIAG_AUTODIAG_THRESHOLD_MIN			= 1;
	public static final int DRIVE_RESPONSE_DIAG_AUTODIAG_THRESHOLD_MAX			= 255;


	private int valid;
	private int set_mode;
	private int mode;
	private int threshold;
	private int sata_diag;
	private int autodiag_threshold;

	/**
	 * Shared dummy, null until makeDummy or setDummy first runs.
	 */
	private static DriveResponseDiag dummyDriveResponseDiag = null;

	public DriveResponseDiag copy()
	{
		DriveResponseDiag copy = new DriveResponseDiag();

		copy.valid = this.valid;
		copy.mode = this.mode;
		copy.threshold = this.threshold;
		copy.sata_diag = this.sata_diag;
		copy.set_mode  = this.set_mode;
		copy.autodiag_threshold = this.autodiag_threshold;

		return copy;
	}

	/**
	 * Masks valid with 0x0001, so other bits such as the SATA bit 0x0002 don't affect the answer;
	 * e.g. valid 0x0003 gives true and 0x0002 gives false.
	 */
	public boolean isModeThresValid()
	{
		if(DriveResponseDiag.DRIVE_RESPONSE_DIAG_MODE_THRES_VALID == (DriveResponseDiag.DRIVE_RESPONSE_DIAG_MODE_THRES_VALID & this.valid))
		{
			return true;
		}

		return false;
	}

	public int getSata_diag()
	{
		return sata_diag;
	}

	public int getThreshold()
	{
		return threshold;
	}

	public int getValid()
	{
		return valid;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public void setSata_diag(int sata_diag)
	{
		this.sata_diag = sata_diag;
	}

	public void setThreshold(int threshold)
	{
		this.threshold = threshold;
	}

	public void setValid(int valid)
	{
		this.valid = valid;
	}

	public int getMode()
	{
		return this.mode;
	}

	public void setSetMode( int set_mode)
	{
		this.set_mode = set_mode;
	}

	public int getAutodiagThreshold()
	{
		return this.autodiag_threshold;
	}

	public void setAutodiagThreshold( int autodiag_threshold )
	{
		this.autodiag_threshold = autodiag_threshold;
	}

	//----- Dummy generation
	public static DriveResponseDiag makeDummy()
	{
		// Built only on the first call; later calls return the same object, including any changes
		// made by setDummy.
		if (null == DriveResponseDiag.dummyDriveResponseDiag)
		{
			DriveResponseDiag.dummyDriveResponseDiag = new DriveResponseDiag();
			DriveResponseDiag.dummyDriveResponseDiag.valid = DriveResponseDiag.DRIVE_RESPONSE_DIAG_MODE_THRES_VALID;
			DriveResponseDiag.dummyDriveResponseDiag.mode = DriveResponseDiag.DRIVE_RESPONSE_DIAG_MODE_MSGON_DS;
			DriveResponseDiag.dummyDriveResponseDiag.threshold = DriveResponseDiag.DRIVE_RESPONSE_DIAG_THRES_8TIMES;
			DriveResponseDiag.dummyDriveResponseDiag.sata_diag = DriveResponseDiag.DRIVE_RESPONSE_DIAG_SATA_OFF;
			DriveResponseDiag.dummyDriveResponseDiag.set_mode = DriveResponseDiag.DRIVE_RESPONSE_DIAG_SET_MAINTE_ITEM;
			DriveResponseDiag.dummyDriveResponseDiag.autodiag_threshold = DriveResponseDiag.DRIVE_RESPONSE_DIAG_AUTODIAG_THRESHOLD_MIN;
		}

		return DriveResponseDiag.dummyDriveResponseDiag;
	}

	/**
	 * Copies the six fields rather than storing the reference, so later edits to the argument
	 * don't reach the shared dummy. It creates the shared instance first if makeDummy hasn't run
	 * yet, and a null argument throws NullPointerException at the first field read.
	 */
	public static void setDummy(DriveResponseDiag dummy)
	{
		if (null == DriveResponseDiag.dummyDriveResponseDiag)
		{
			DriveResponseDiag.dummyDriveResponseDiag = new DriveResponseDiag();
		}

		DriveResponseDiag.dummyDriveResponseDiag.valid = dummy.valid;
		DriveResponseDiag.dummyDriveResponseDiag.mode = dummy.mode;
		DriveResponseDiag.dummyDriveResponseDiag.threshold = dummy.threshold;
		DriveResponseDiag.dummyDriveResponseDiag.sata_diag = dummy.sata_diag;
		DriveResponseDiag.dummyDriveResponseDiag.set_mode = dummy.set_mode;
		DriveResponseDiag.dummyDriveResponseDiag.autodiag_threshold = dummy.autodiag_threshold;
	}

}
