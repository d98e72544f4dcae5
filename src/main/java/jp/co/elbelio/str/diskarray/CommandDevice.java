/*
 * Holds the settings of a command device as int codes, with valid, lu and security kept in
 * two-slot arrays addressed by an index isX of 0 or 1. Setters turn booleans into the ENABLE or
 * DISABLE constants, and the is-methods turn them back into booleans. copy builds an independent
 * instance and toString renders the state as newline-separated lines. makeDummy and setDummy
 * manage one static instance shared within the package.
 */
package jp.co.elbelio.str.diskarray;

public class CommandDevice extends ApiData
{
	public static final int CMDDEV_MRCF_LITE_DISABLE = 0;	// MRCF-Liteオプション無効
	public static final int CMDDEV_MRCF_LITE_ENABLE	 = 1;	// MRCF-Liteオプション有効

	public static final int CMDDEV_MODE_REGIST	 = 0;		// コマンドデバイス登録
	public static final int CMDDEV_MODE_CLEAR    = 1;		// コマンドデバイス解除
	public static final int CMDDEV_MODE_RMSEC_CHANGE = 2;	// コマンドデバイスセキュリティ設定変更
	public static final int CMDDEV_MODE_NOTHING  = -1;

	public static final int CMDDEV_VALID_DISABLE = 0;		// コマンドデバイス無効
	public static final int CMDDEV_VALID_ENABLE	 = 1;		// コマンドデバイス有効

	public static final int CMDDEV_RMSEC_DISABLE = 0;		// RMセキュリティー設定無効
	public static final int CMDDEV_RMSEC_ENABLE  = 1;		// RMセキュリティー設定有効

	/**
	 * Holds a CMDDEV_MRCF_LITE_* code and has no setter; within this class only copy and makeDummy
	 * assign it.
	 */
	private int mrcf_lite;
	/**
	 * Holds a CMDDEV_MODE_* code, but setMode stores any int unchecked.
	 */
	private int mode;
	// { x1, x2 }
	private int[] valid = new int[2];
	/**
	 * Like valid, lu and security have exactly two slots, so an isX other than 0 or 1 makes their
	 * accessors throw ArrayIndexOutOfBoundsException.
	 */
	private int[] lu = new int[2]; // IdentiferをLUに変換して設定する事
	private int[] security = new int[2];
	private String sequence_no;

	static CommandDevice dummy;

	CommandDevice()
	{}

	public CommandDevice copy()
	{
		CommandDevice comDev = new CommandDevice();

		comDev.mrcf_lite = this.mrcf_lite;
		comDev.mode = this.mode;
		comDev.sequence_no = this.sequence_no;

		// The arrays are copied element by element, so the copy never shares them with this
		// instance; sequence_no is shared, being an immutable String.
		for (int i = 0 ; i < 2; i++) {
			comDev.valid[i] = this.valid[i];
			comDev.lu[i] = this.lu[i];
			comDev.security[i] = this.security[i];
		}
		return comDev;
	}

	//------------------------------------------------------------------------
	// フラグ判定
	//------------------------------------------------------------------------

	//--- MRCF-Liteオプション ---//
	public boolean isOption()
	{
		return (mrcf_lite == CMDDEV_MRCF_LITE_ENABLE) ? true : false;
	}

	//--- コマンドデバイス登録／解除 ---//
	public void setMode(int mode)
	{
		this.mode = mode;
	}

	private boolean isRegistMode()
	{
		return (mode == CMDDEV_MODE_REGIST) ? true : false;
	}

	/**
	 * Any stored value other than CMDDEV_VALID_ENABLE reads as false.
	 */
	public boolean isValid(int isX)
	{
		return (valid[isX] == CMDDEV_VALID_ENABLE) ? true : false;
	}
	public void setValid(int isX, boolean val)
	{
		if (val) {
			valid[isX] = CMDDEV_VALID_ENABLE;
		}
		else {
			valid[isX] = CMDDEV_VALID_DISABLE;
		}
	}

	//--- lu ---//
	public int getLu(int isX) {
		return lu[isX];
	}
	public void setLu(int isX, int lu)
	{
		this.lu[isX] = lu;
	}

	//--- RM security ---//
	public boolean isRMSecurityEnable(int isX)
	{
		return (security[isX] == CMDDEV_RMSEC_ENABLE) ? true : false;
	}

	public void setRMSecurity(int isX, boolean enable)
	{
		if (enable) {
			security[isX] = CMDDEV_RMSEC_ENABLE;
		}
		else {
			security[isX] = CMDDEV_RMSEC_DISABLE;
		}
	}

	//--- sequence_no ---//
	public String getSequenceNo() {
		return sequence_no;
	}
	public void setSequenceNo(String sequence_no) {
		this.sequence_no = sequence_no;
	}


	//------------------------------------------------------------------------

	public String toString()
	{
		String str = "";
		str += "option: " + this.isOption() + "\n";

		str += "mode: ";
		// Every mode other than CMDDEV_MODE_REGIST prints as Clear, including
		// CMDDEV_MODE_RMSEC_CHANGE (2) and CMDDEV_MODE_NOTHING (-1).
		if (this.isRegistMode()) {
			str += "Regist\n";
		}
		else {
			str += "Clear\n";
		}
		str += "valid: " + this.isValid(0) + ", " + this.isValid(1) + "\n";
		str += "lu: " + lu[0] + ", " + lu[1] + "\n";
		str += "RM security: " + this.isRMSecurityEnable(0) + ", " + this.isRMSecurityEnable(1) + "\n";
		str += "sequence no: " + this.sequence_no + "\n";

		return str;
	}

	static CommandDevice makeDummy()
	{
		// Built once on the first call and reused afterwards, so changes made to the returned
		// object are seen by every later caller until setDummy replaces it.
		if (dummy == null) {
			dummy = new CommandDevice();

			dummy.mrcf_lite = CMDDEV_MRCF_LITE_ENABLE;
			dummy.mode = CMDDEV_MODE_REGIST;
			dummy.sequence_no = "    ";
			dummy.valid[0] = CMDDEV_VALID_ENABLE;
			dummy.valid[1] = CMDDEV_VALID_DISABLE;
			dummy.lu[0] = 0;
			dummy.lu[1] = 1;
			dummy.security[0] = CMDDEV_RMSEC_ENABLE;
			dummy.security[1] = CMDDEV_RMSEC_DISABLE;
		}
		return dummy;
	}

	static void setDummy(CommandDevice cmdDev) throws DiskArrayException
	{
		// Passing null makes the next makeDummy call rebuild the preset values.
		dummy = cmdDev;
	}
}
