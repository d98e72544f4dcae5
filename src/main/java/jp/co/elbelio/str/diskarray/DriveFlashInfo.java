/*
 * Holds a drive's flash time, flash I/O count and compare-mode flag, and exposes compare mode only
 * as a boolean mapped onto two codes. makeDummy hands every caller one shared, lazily built
 * instance, so setter calls made on it are seen by all later makeDummy callers.
 */
package jp.co.elbelio.str.diskarray;

public class DriveFlashInfo extends ApiData
{
	private int compare_mode; 		//!< Flash通信比較動作
	private int drv_flash_time; 	//!< フラッシュタイム
	private int drv_flash_io_count;	//!< フラッシュI/Oカウント
	
	/**
	 * Copies field by field; all fields are ints, so the result shares no state with this object.
	 */
	public DriveFlashInfo copy()
	{
		DriveFlashInfo copy = new DriveFlashInfo();
		
		copy.compare_mode = this.compare_mode;
		copy.drv_flash_time = this.drv_flash_time;
		copy.drv_flash_io_count = this.drv_flash_io_count;
		
		return copy;
	}
	
	public int getDrvFlashTime()
	{
		return this.drv_flash_time;
	}
	
	public int getDrvFlashIoCount()
	{
		return this.drv_flash_io_count;
	}
	
	public void setDrvFlashTime(int drv_flash_time)
	{
		this.drv_flash_time = drv_flash_time;
	}
	
	public void setDrvFlashIoCount(int drv_flash_io_count)
	{
		this.drv_flash_io_count = drv_flash_io_count;
	}
	
	/**
	 * A freshly constructed object has compare_mode 0, which equals the EXEC code, so it reports
	 * true until setCompareModeExecute(false) is called.
	 */
	public boolean isCompareModeExecute()
	{
		if (DriveFlashInfo.SATA_DRV_COMPARE_MODE_EXEC == this.compare_mode)
			return true;
		else
			return false;
	}
	
	public void setCompareModeExecute(boolean on_off)
	{
		if (on_off)
			this.compare_mode = DriveFlashInfo.SATA_DRV_COMPARE_MODE_EXEC;
		else
			this.compare_mode = DriveFlashInfo.SATA_DRV_COMPARE_MODE_NOTEXEC;
	}
	
	//----- Dummy generation
	public static final int SATA_DRV_COMPARE_MODE_EXEC		= 0; //! compare mode is enabled.
	public static final int SATA_DRV_COMPARE_MODE_NOTEXEC	= 1; //! compare mode is not enabled.
	
	private static DriveFlashInfo dummyDriveFlashInfo = null;
	
	public static DriveFlashInfo makeDummy()
	{
		if (null == DriveFlashInfo.dummyDriveFlashInfo)
		{
			DriveFlashInfo.dummyDriveFlashInfo = new DriveFlashInfo();
			DriveFlashInfo.dummyDriveFlashInfo.setDrvFlashTime(20);
			DriveFlashInfo.dummyDriveFlashInfo.setDrvFlashIoCount(16);
		}
		
		return DriveFlashInfo.dummyDriveFlashInfo;
	}
	
}
