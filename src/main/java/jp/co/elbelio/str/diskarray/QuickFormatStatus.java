package jp.co.elbelio.str.diskarray;

/**
 * <p>QuickFormatStatusクラス</p>
 * <p>クイックフォーマットステータスを表す情報を扱うクラス。</p>
 * <p>クイックフォーマットステータスに関する情報を保持する。</p>
 */
public class QuickFormatStatus extends ApiData {
	private int entry;
	private int status;
	private int percent;
	private int waiting_number;
	/**
	 * The entry flags and the LU status values below overlap at 0 and 1, so keep the two sets
	 * apart.
	 */
	public final static int LU_QUICKFORMAT_NOT_ENTRY				= 0;		// Quick Format未エントリ
	public final static int LU_QUICKFORMAT_ENTRY					= 1;		// Quick Formatエントリ中
	/* LU Status */
	public final static int LU_QUICKFORMAT_OUTSIDE_OBJECT          = 0;		// 対象外
	public final static int LU_QUICKFORMAT_COMPLETED               = 1;		// Quick Format完了
	public final static int LU_QUICKFORMAT_EXEC                    = 2;		// Quick Format実行中
	public final static int LU_QUICKFORMAT_ABORT                   = 3;		// Quick Format中断
	public final static int LU_QUICKFORMAT_WAITING                 = 4;		// Quick Format待ち
	public final static int LU_QUICKFORMAT_STATE_CHANGED           = 5;		// 状態変化

	/**
	 * <p>QuickFormatStatusクラスの初期化を行う。 </p>
	 */
	public QuickFormatStatus() {
		super();
	}

	/**
	 * <p>QuickFormatStatusクラスの初期化を行う。 </p>
	 * @param entry エントリの有無
	 * @param status ステータス
	 * @param percent パーセント
	 * @param waiting_number 待ち番号
	 */
	public QuickFormatStatus(
		int entry,
		int status,
		int percent,
		int waiting_number)
	{
		super();
		this.entry = entry;
		this.status = status;
		this.percent = percent;
		this.waiting_number = waiting_number;
	}
	
	/**
	 * <p>エントリの有無の真偽値を取得する。 </p>
	 * @return エントリの有無
	 */
	public boolean isEntry() {
		// Only the value 1 counts as an entry.
		return ( 1 == entry ) ? true : false;
	}
	
	/**
	 * <p>ステータスを取得する。 </p>
	 * @return ステータス
	 */
	public int getStatus() {
		return status;
	}
	
	/**
	 * <p>ステータスを文字列で取得する。 </p>
	 * @return ステータス
	 */
	public String getStatusString() {
		String str = "";
		// Only executing and waiting produce text. Every other status yields an empty string,
		// never null.
		switch (status) {
		case LU_QUICKFORMAT_EXEC:
			// For example, status 2 with percent 12 gives "(Quick Formatting(12%))".
			str = "(Quick Formatting(" + percent + "%))";
			break;
		case LU_QUICKFORMAT_WAITING:
			// For example, waiting number 511 at 90 gives "(Waiting Quick Format(511)(90%))".
			str = "(Waiting Quick Format(" + waiting_number + ")(" + percent + "%))";
			break;
		default:
			break;
		}
		return str;
	}
	
	/**
	 * <p>パーセント情報を取得する。 </p>
	 * @return パーセント情報
	 */
	public int getPercent() {
		return percent;
	}

	/**
	 * <p>待ち番号を取得する。 </p>
	 * @return 待ち番号
	 */
	public int getWaitingNumber() {
		return waiting_number;
	}
}
