/*
 * Pairs an ENC microcode update status code with its revision information and turns the code into
 * a display string. The codes 0x00, 0x02, 0x04, 0x05 and -1 each have their own string, and
 * getStatusString maps them through a switch.
 */
package jp.co.elbelio.str.diskarray;

public class ENCStatus
	extends ApiData
{
	private int status;					//!< ENC マイコン更新状態
	private ENCRevision enc_rev = new ENCRevision();	//!< リビジョン情報
	
	public int getStatus()
	{
		return this.status;
	}
	
	public void setStatus(int status)
	{
		this.status = status;
	}
	
	public ENCRevision getEncRev()
	{
		return this.enc_rev;
	}
	
	/**
	 * Starts from the "-----" string, so a code outside the five listed (for example 0x01 or 0x03)
	 * yields "-----", just as -1 does.
	 */
	public String getStatusString()
	{
		String str = ENCStatus.ENC_STATUS_NA_STRING;
		switch(this.status)
		{
			case ENCStatus.ENC_STATUS_NA:				str = ENCStatus.ENC_STATUS_NA_STRING; break;
			case ENCStatus.ENC_STATUS_NORMAL:			str = ENCStatus.ENC_STATUS_NORMAL_STRING; break;
			case ENCStatus.ENC_STATUS_EXECUTING:		str = ENCStatus.ENC_STATUS_EXECUTING_STRING; break;
			case ENCStatus.ENC_STATUS_FAILED:			str = ENCStatus.ENC_STATUS_FAILED_STRING; break;
			case ENCStatus.ENC_STATUS_NOT_CHANGE:		str = ENCStatus.ENC_STATUS_NOT_CHANGE_STRING; break;
		}
		return str;
	}
	
	//----- Dummy Data
	
	public static final int ENC_STATUS_NORMAL						= 0x00;		//!< 正常(未実行、正常終了共通)
	public static final String ENC_STATUS_NORMAL_STRING			= "Normal";
	public static final int ENC_STATUS_EXECUTING					= 0x02;		//!< 一括交換中
	public static final String ENC_STATUS_EXECUTING_STRING		= "Executing";
	public static final int ENC_STATUS_FAILED						= 0x04;		//!< CTL内リビジョン更新失敗
	public static final String ENC_STATUS_FAILED_STRING			= "Failed";
	public static final int ENC_STATUS_NOT_CHANGE					= 0x05;		//!< リビジョン未変更
	public static final String ENC_STATUS_NOT_CHANGE_STRING		= "Cannot Update";
	/**
	 * The string for -1 matches the "-----" placeholder that ENCRevision's Fixed getters use.
	 */
	public static final int ENC_STATUS_NA							= -1;			// 共通定数にて定義している"NA"の値。
	public static final String ENC_STATUS_NA_STRING				= "-----";		// 共通定数にて定義している"NA"の文字列
	
	/**
	 * Builds a new object on each call; the revision is made from the same arguments via
	 * ENCRevision.makeDummy and replaces the empty default revision.
	 */
	public static ENCStatus makeDummy(int status, int valid_index,String revMain,String revBoot,String revEctl, String revRtr,String revSes)
	{
		ENCStatus dummy = new ENCStatus();

		dummy.status = status;
		dummy.enc_rev = ENCRevision.makeDummy( valid_index,revMain,revBoot,revEctl, revRtr,revSes);

		return dummy;
	}
}
