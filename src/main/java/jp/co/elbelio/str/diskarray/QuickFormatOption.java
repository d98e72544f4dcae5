package jp.co.elbelio.str.diskarray;

/**
 * <p>QuickFormatOptionクラス</p>
 * <p>クイックフォーマットオプション情報を表す情報を扱うクラス。</p>
 * <p>クイックフォーマットオプションと書き込み優先度に関する情報を保持する。</p>
 */
public class QuickFormatOption extends ApiData {
	private int valid_index;
	private int change_index;
	private int priority_mode;
	private int format_mode;
	/**
	 * change_index is a bit set. 0x1 marks the priority as changed and 0x2 marks the format mode.
	 * The PRIORITY_ and FORMAT_ mode values are separate numbers, not bits.
	 */
	public final static int FORMAT_OPTION_PRIORITY	= 0x00000001;		// 書き込み優先度
	public final static int PRIORITY_NORMAL = 0;		// ノーマル
	public final static int PRIORITY_HOST_IO = 1;		// ホストIO
	public final static int PRIORITY_QUICK_FORMAT = 2;	// クイックフォーマット
	public final static int FORMAT_OPTION_FORMAT	= 0x00000002;		// オプション
	public final static int FORMAT_NORMAL			= 0;		// ゼロフォーマットOFF
	public final static int FORMAT_ZERO_FORMAT		= 1;		// ゼロフォーマットON

	/**
	 * <p>QuickFormatOptionクラスの初期化を行う。 </p>
	 */
	public QuickFormatOption() {
		super();
	}
	
	/**
	 * <p>QuickFormatOptionクラスの初期化を行う。 </p>
	 * @param change_index 変更索引
	 * @param priority_mode 書き込み優先度
	 */
	public QuickFormatOption(int change_index, int priority_mode) {
		// Stores priority_mode whatever change_index holds. format_mode stays 0, which is
		// FORMAT_NORMAL.
		super();
		this.change_index = change_index;
		this.priority_mode = priority_mode;
	}

	/**
	 * <p>QuickFormatOptionクラスの初期化を行う。 </p>
	 * @param change_index 変更索引
	 * @param priority_mode 書き込み優先度
	 * @param format_mode 強制ゼロフォーマットモード
	 */
	public QuickFormatOption(int change_index, int priority_mode, int format_mode) {
		super();
		this.change_index = change_index;
		// Starts from the defaults and applies only the modes whose bit is set. For example,
		// change_index 2 with priority 1 and format 1 gives NORMAL priority and ZERO_FORMAT.
		this.priority_mode = PRIORITY_NORMAL;
		this.format_mode = FORMAT_NORMAL;
		if ((change_index &FORMAT_OPTION_PRIORITY) == FORMAT_OPTION_PRIORITY) {
			this.priority_mode = priority_mode;
		}
		if ((change_index &FORMAT_OPTION_FORMAT) == FORMAT_OPTION_FORMAT) {
			this.format_mode = format_mode;
		}
	}

	/**
	 * <p>書き込み優先度を取得する。 </p>
	 * <p>値の定義は以下のフィールドで行なう。</p>
	 * <p>QuickFormatOption#PRIORITY_NORMAL・・・ノーマル。<br>
	 * QuickFormatOption#PRIORITY_HOST_IO・・・ホストIO。
	 * QuickFormatOption#PRIORITY_QUICK_FORMAT・・・クイックフォーマット。
	 * </p>
	 * @return 書き込み優先度
	 */
	public int getPriorityMode() {
		return priority_mode;
	}
	
	/**
	 * <p>強制ゼロフォーマットモードを取得する。 </p>
	 * <p>QuickFormatOption#FORMAT_NORMAL・・・ゼロフォーマットOFF。<br>
	 * QuickFormatOption#FORMAT_ZERO_FORMAT・・・ゼロフォーマットON。
	 * </p>
	 * @return 強制ゼロフォーマットモード
	 */
	public int getFormatMode() {
		return format_mode;
	}
}
