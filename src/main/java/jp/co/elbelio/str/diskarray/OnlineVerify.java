package jp.co.elbelio.str.diskarray;

/**
 * <PRE>
 * オンラインベリファイ設定
 * OnlineVerify
 *</PRE>
 */
public class OnlineVerify extends ApiData{
	/**
	 *<PRE>
	 * テストモードIOパリティチェックの有効/無効を設定
	 *  OnlineVerify.ONLINE_VERIFY_ENABLE  で有効 TEST=0
	 *  OnlineVerify.ONLINE_VERIFY_DISABLE で無効 TEST=0x80
	 *</PRE>
	 */
	private		int			test;

	/**
	 *<PRE>
	 * IOパリティチェックを開始するまでの待ち時間（sec)
	 *</PRE>
	 */
	private		int			idling_time;
	
	/**
	 *<PRE>
	 * ベリファイのスキップ設定　0：OFF　1：ON
	 *</PRE>
	 */
	private		int 		skip_verify;
	private	static final int	SKIP_VERIFY_OFF	= 0;
	private	static final int	SKIP_VERIFY_ON	= 1;

	/**
	 *<PRE>
	 * テストモードIOパリティチェックの有効を示す定数
	 *</PRE>
	 */
	static final int	ONLINE_VERIFY_ENABLE	= 0x00000000;
	/**
	 *<PRE>
	 * テストモードIOパリティチェックの無効を示す定数
	 *</PRE>
	 */
	static final int	ONLINE_VERIFY_DISABLE	= 0x00000080;

	public OnlineVerify copy() {
		OnlineVerify	v = new OnlineVerify();
		v.test			= test;
		v.idling_time	= idling_time;
		v.skip_verify	= skip_verify;
		return v;
	}
	
	
	public boolean isSkipVerifyON() {
		return SKIP_VERIFY_ON == skip_verify;
	}
	
	public void setSkipVerifyON(boolean isOn) {
		skip_verify = isOn ? SKIP_VERIFY_ON : SKIP_VERIFY_OFF;
	}
	
	/**
	 * <PRE>
	 * テストモードIOパリティーチェックの状態を返す
	 * 有効の時trueを返す。無効の時falseを返す。
	 * </PRE>
	 */
	public boolean isTest() {
		// The test field is inverted: 0 (ONLINE_VERIFY_ENABLE) means enabled, so a new object
		// reads as enabled. Any nonzero value, not just 0x80, reads as disabled.
		if (test == OnlineVerify.ONLINE_VERIFY_ENABLE) {
			return true;
		}
		return false;
	}
	
	/**
	 * <PRE>
	 * テストモードIOパリティーチェックの状態を設定
	 * @param enable 有効にする場合=true 無効にする場合=false
	 * </PRE>
	 */
	public void setTest(boolean enable) {
		if(enable) {
			test = OnlineVerify.ONLINE_VERIFY_ENABLE;
		} else {
			test = OnlineVerify.ONLINE_VERIFY_DISABLE;
		}
	}
	
	public String toString() {
		String	s = "[Online Verify Object]";
		s += "\n    TEST Mode   : " + isTest();
		s += "\n    Idling Time : " + idling_time;
		return s;
	}
	/**
	 * <PRE>
	 * テストモードIOパリティーチェックが行われるまでの待ち時間を秒単位
	 * で返す。
	 * </PRE>
	 */
	public int getIdling() {
		return idling_time;
	}

	/**
	 * <PRE>
	 * テストモードIOパリティーチェックが行われるまでの待ち時間を秒単位
	 * で設定する。
	 * </PRE>
	 */
	public void setIdling(int idle) {
		this.idling_time = idle;
	}
	
	static OnlineVerify	dummy;
	/**
	 * Returns one shared instance, created on first use. setDummy replaces it, and a null passed
	 * there makes the next call rebuild it.
	 */
	static OnlineVerify makeDummy() {
		if (dummy==null) {
			dummy = new OnlineVerify();
			// 1 matches neither constant, so isTest() on this object returns false because only 0
			// counts as enabled.
			dummy.test			= 1;
			dummy.idling_time	= 0;
		}
		return dummy;
	}
	static void setDummy(OnlineVerify dummy1) {
		dummy = dummy1;
	}
}
