/*
 * Collects the state of a bulk ENC microcode replacement: target revisions, whether it is
 * executing, start and current times, minimum and maximum write durations, CTU status and 30 unit
 * statuses. Durations are stored as int but read as unsigned longs, and the string getters round
 * them up to whole multiples of 60, with a floor of 1. isDownloaded decides whether any BAS or EXT
 * target revision string is set. makeDummy assembles an executing sample from the other classes'
 * dummies.
 */
package jp.co.elbelio.str.diskarray;

/**
 * リビジョン情報を格納する。
 * @see jp.co.elbelio.str.diskarray.ENCMicroRevision
 * @see jp.co.elbelio.str.diskarray.ENCUnitStatus
 * @see jp.co.elbelio.str.diskarray.ENCCTUStatus
 * @see jp.co.elbelio.str.diskarray.ENCStatus
 * @see jp.co.elbelio.str.diskarray.ENCReplaceTime
 *
 */
public class ENCStatusList extends ApiData
{
	private ENCMicroRevision download_rev = new ENCMicroRevision();	//!< ENCマイコンダウンロード対象リビジョン
	private int exec_status;										//!< 一括交換状態
	private ENCReplaceTime start_time = new ENCReplaceTime();		//!< 開始時刻
	private ENCReplaceTime now_time = new ENCReplaceTime();			//!< DFに設定されている現在の年月日時分刻み秒刻みでの時刻
	private int replacetime_min;					//!< データ書き込みの最短所要時間
	private int replacetime_max;					//!< データ書き込みの最長所要時間
	private int validCTU;							//!< 有効な情報を示すbitmap
	private ENCCTUStatus ctu = new ENCCTUStatus();	//!< CTUからの情報
	/**
	 * Sized to ENC_UNIT_MAX_COUNT (30); the constructor fills every slot, so a new list has no
	 * null units.
	 */
	private ENCUnitStatus [] unit = new ENCUnitStatus[30];	//!< Unitごとの情報

	//----- Internal Constants -----
	//!< 値の定数:[ステータス状態]
	public static final int ENC_EXEC_STATUS_NOT_EXEC	= 0;	//!< 未実行,終了
	public static final int ENC_EXEC_STATUS_EXECUTING	= 1;	//!< 一括交換中
	
	//!< 値の定数:[CTU状態]
	public static final int ENC_CTU_STATUS_INVALID			= 0;	//!< CTU無効
	public static final int ENC_CTU_STATUS_VALID			= 1;	//!< CTU有効
	//!< 値の定数:[UNIT設定数上限値]
	public static final int ENC_UNIT_MAX_DF600				= 15;	//!< DF6003系
	public static final int ENC_UNIT_MAX_DF600S				= 1;	//!< DF600S
	public static final int ENC_UNIT_MAX_DF600H				= 30;	//!< DF600H (2F/4F)
	public static final int ENC_UNIT_MAX_DF600AT			= 14;	//!< DF600H-AT
	public static final int ENC_UNIT_MAX_COUNT				= 30;	//!< Unit数
	
	public ENCStatusList()
	{
		for (int i = 0; i < this.unit.length; ++i)
			this.unit[i] = new ENCUnitStatus();
	}

	//----- Getter and Setter

	public ENCMicroRevision getDownloadRev()
	{
		return this.download_rev;
	}

	public boolean isStatusExecuting()
	{
		if (ENCStatusList.ENC_EXEC_STATUS_EXECUTING == this.exec_status)
			return true;
		else
			return false;
	}

	public ENCReplaceTime getStartTime()
	{
		return this.start_time;
	}

	public ENCReplaceTime getNowTime()
	{
		return this.now_time;
	}

	/**
	 * DFに設定されている最短所要時間を符号なしの値でかえします
	 */
	public long getReplacetimeMin()
	{
		// Masking the widened value keeps only the low 32 bits, so a stored -1 reads as 4294967295
		// rather than -1.
		return 0x00000000FFFFFFFFL & (long)this.replacetime_min;
	}

	/**
	 * DFに設定されている最長所要時間を符号なしの値でかえします
	 */
	public long getReplacetimeMax()
	{
		return 0x00000000FFFFFFFFL & (long)this.replacetime_max;
	}

	public boolean isCTUValid()
	{
		if (ENCStatusList.ENC_CTU_STATUS_VALID == this.validCTU)
			return true;
		else
			return false;
	}

	public ENCCTUStatus getCtu()
	{
		return this.ctu;
	}

	public ENCUnitStatus [] getUnit()
	{
		return this.unit;
	}

	/**
	 * Rounds up to the next multiple of 60 and divides: 300 gives "5", 301 gives "6", and anything
	 * under 60, including 0, gives "1".
	 */
	public String getReplaceTimeMinString()
	{
		long time = this.getReplacetimeMin();

		if (time >= 60)
		{
			long mod = time % 60;
			long sub = time / 60;

			if (mod > 0)
				sub += 1;

			time = sub;
		}
		else
			time = 1;

		return String.valueOf(time);
	}

	/**
	 * 最長所要時間を60単位で切り上げた文字列に変換します(最小1)
	 */
	public String getReplaceTimeMaxString()
	{
		long time = this.getReplacetimeMax();

		// Same rounding as for the minimum; the dummy's 1920 gives "32".
		if (time >= 60)
		{
			long mod = time % 60;
			long sub = time / 60;

			if (mod > 0)
				sub += 1;

			time = sub;
		}
		else
			time = 1;

		return String.valueOf(time);
	}

	/**
	 * ダウンロード対象リビジョンが一つでも設定されているか検査します
	 */
	public boolean isDownloaded()
	{
		ENCMicroRevision revision = this.getDownloadRev();
		ENCRevision bas_rev = revision.getBasRev();
		ENCRevision ext_rev = revision.getExtRev();
		
		// Covers the main, boot, E-CTL, router and SES strings of BAS and EXT only; the extended
		// EXT revisions in ext_rev_plus are not consulted. The raw getters are used, so validity
		// bits are ignored and each string is trimmed first.
		String [] rev_list = {	bas_rev.getRevMain(),
								bas_rev.getRevBoot(),
								bas_rev.getRevEctl(),
								bas_rev.getRevRtr(),
								bas_rev.getRevSes(),
								ext_rev.getRevMain(),
								ext_rev.getRevBoot(),
								ext_rev.getRevEctl(),
								ext_rev.getRevRtr(),
								ext_rev.getRevSes() };
		
		boolean re_download = false;
		for (int i = 0; i < rev_list.length; ++i)
		{
			// Empty entries are skipped; the first non-empty one ends the loop with true.
			if (null == rev_list[i] || rev_list[i].equals(""))
				continue;
			re_download = true;
			break;
		}
		
		return re_download;
	}

	public static ENCStatusList makeDummy()
	{
		ENCStatusList list = new ENCStatusList();

		list.download_rev = ENCMicroRevision.makeDummy();
		list.exec_status = ENCStatusList.ENC_EXEC_STATUS_EXECUTING;
		list.start_time = ENCReplaceTime.makeDummy();
		list.now_time = ENCReplaceTime.makeDummyNow();
		// These values display as 5 and 32 through the string getters.
		list.replacetime_min = 60*5;
		list.replacetime_max = 60*32;
		list.validCTU = ENCStatusList.ENC_CTU_STATUS_VALID;
		list.ctu= ENCCTUStatus.makeDummyCTU();
		// Replaces the 30-slot array with whatever ENCUnitStatus.makeDummy returns, so the dummy's
		// unit count follows that method.
		list.unit = ENCUnitStatus.makeDummy();

		return list;
	}
}
