/*
 * Read view of a rebuild drive's status code, progress ratio and unit/HDU location. Each status
 * code is a single distinct bit (0x1, 0x2, 0x4, 0x8), and 0 means not yet run.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ドライブ一括交換 リビルドドライブ情報 （ENCリビルド情報）を格納する。
 *
 */
public class DriveReconstructInformation extends ApiData
{
	// ================
	//! ステータスコード値:Default Status
	public static final int RECONSTRUCT_UNEXECUTE		= 0x0;
	//! ステータスコード値:Reconstruct Status(Normal end)
	public static final int RECONSTRUCT_EXECUTED_NORMALY = 0x1;
	//! ステータスコード値:Reconstruct Status(Abnormal end)
	public static final int RECONSTRUCT_EXECUTED_ALARM	= 0x2;
	//! ステータスコード値:Reconstruct Status(Executing)
	public static final int RECONSTRUCT_EXECUTING		= 0x4;
	//! ステータスコード値:Reconstruct Status(Force end)
	public static final int RECONSTRUCT_EXECUTED_FORCE	= 0x8;
	// ================
	
	//! valid
	private int valid;
	//! statusCode
	private int status_code;
	//! progressRatio
	private int progress_ratio;
	//! hduNumber
	private int hdu_no;
	//! unitNumber
	private int unit_no;
	
	/**
	 * コンストラクタ
	 */
	DriveReconstructInformation()
	{
		// Do nothing
	}
	
	//----- getter / setter
	
	public int getValid()
	{
		return this.valid;
	}
	
	public int getStatusCode()
	{
		return this.status_code;
	}
	
	public int getProgressRatio()
	{
		return this.progress_ratio;
	}
	
	public int getHDUNumber()
	{
		return this.hdu_no;
	}
	
	public int getUnitNumber()
	{
		return this.unit_no;
	}
	
	//----- Dummy Data
	
	static DriveReconstructInformation driveRecon = null;
	
	/**
	 * Each call builds a new object and overwrites the shared static driveRecon, so an instance
	 * returned by an earlier call is no longer the one held there. The dummy reports an abnormal
	 * end (0x2) at 85 percent on unit 99, HDU 99.
	 */
	public static DriveReconstructInformation makeDummy()
	{
		driveRecon = new DriveReconstructInformation();
		
		driveRecon.status_code	= RECONSTRUCT_EXECUTED_ALARM;
		driveRecon.valid			= 1;
		driveRecon.progress_ratio	= 85;
		driveRecon.hdu_no			= 99;
		driveRecon.unit_no			= 99;
		
		return DriveReconstructInformation.driveRecon;
	}
}
