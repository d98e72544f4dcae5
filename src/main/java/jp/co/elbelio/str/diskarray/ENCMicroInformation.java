/*
 * Carries the DF type, device type, installed micro type and ENC microcode revisions. makeDummy
 * returns a new instance on each call, with type 3, device 0, mixed micro type and a dummy
 * revision set.
 */
package jp.co.elbelio.str.diskarray;

public class ENCMicroInformation extends ApiData
{
	private int df_type;					//!< DF種別
	private int device_type;				//!< デバイスタイプ(DF600)
	private int micro_type;					//!< 実装されたDFのマイクロ種別
	private ENCMicroRevision read_rev = new ENCMicroRevision(); //!< ENCマイコンBootリビジョン

	public int getDfType()
	{
		return this.df_type;
	}

	public int getDeviceType()
	{
		return this.device_type;
	}

	public int getMicroType()
	{
		return this.micro_type;
	}

	public ENCMicroRevision getReadRev()
	{
		return this.read_rev;
	}

	//----- Dummy Data

	public static final int ENC_MICRO_TYPE_FC = 0x00000001;		//!< FC
	public static final int ENC_MICRO_TYPE_AT = 0x00000002;		//!< AT
	/**
	 * Bit union of FC and AT, value 0x3, so a micro type can be tested against either bit.
	 */
	public static final int ENC_MICRO_TYPE_MIX = (ENC_MICRO_TYPE_FC | ENC_MICRO_TYPE_AT);		//!< FC+AT

	public static ENCMicroInformation makeDummy()
	{
		ENCMicroInformation dummy = new ENCMicroInformation();
		dummy.df_type = 3;
		dummy.device_type = 0;
		dummy.micro_type = ENCMicroInformation.ENC_MICRO_TYPE_MIX;
		dummy.read_rev = ENCMicroRevision.makeDummy();

		return dummy;
	}
}
