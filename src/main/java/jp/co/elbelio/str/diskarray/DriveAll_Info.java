package jp.co.elbelio.str.diskarray;

public class DriveAll_Info extends ApiData
{

	/**
	 * Bit flags tested against valid, one per field below. The SUPPORT flags reuse the same bit
	 * values.
	 */
	public static final int DRIVEALL_NOT_OPR_TIME_VALID = 0x0001; //! 非動作時間
	public static final int DRIVEALL_TAG_COUNT_VALID = 0x0002; //! Tag Count
	public static final int DRIVEALL_UNLOAD_TIME_VALID = 0x0004;   //! Cumulative Load/Unload True Count
	
	public static final int DRIVEALL_NOT_OPR_TIME_SUPPORT = 0x0001; //! 非動作時間
	public static final int DRIVEALL_TAG_COUNT_SUPPORT = 0x0002; //! Tag Count
	public static final int DRIVEALL_UNLOAD_TIME_SUPPORT = 0x0004;//! Cumulative Load/Unload True Count
        
	private CommandAll_Info  drive_info; 	//!< HDUへのDrive Common Commandの発行結果
	
	private int valid;						//!< 有効な情報を示すbitmap
    private int support;					//!< 対応状況を示すbitmap
    private int not_opr_time_h;				//!< 非動作時間(上位)
    private int not_opr_time_l;				//!< 非動作時間(下位)
    /**
     * Always 60 entries, allocated whether or not tag count is supported.
     */
    private int[] tag_count=new int[60];	//60   //!< サポートされている場合、ドライブ側から取得したTag Count情報

    private int unload_time;				//!< Cumulative Load/Unload True Count


}
