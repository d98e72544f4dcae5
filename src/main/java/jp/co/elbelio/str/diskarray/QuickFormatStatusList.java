/*
 * Holds the write priority, the forced zero format mode and a 2048-entry array of per-LU
 * QuickFormatStatus entries. The constructor fills every slot with an empty status, so a fresh
 * instance has no null entries. makeDummy fills one lazily created shared instance with sample
 * entries.
 */
package jp.co.elbelio.str.diskarray;

/**
 * <p>QuickFormatStatusListクラス</p>
 * <p>クイックフォーマットステータスリストを扱うクラス。</p>
 * <p>クイックフォーマットステータスリストに関する情報を保持する。</p>
 */
public class QuickFormatStatusList extends ApiData {
	private int priority_mode;
	/**
	 * Unlike the other fields this has package access, so classes in this package can read and
	 * write it directly.
	 */
	int format_mode;
	private QuickFormatStatus[] lu;

	/**
	 * <p>QuickFormatStatusListクラスの初期化を行う。</p>
	 * <p>各LUのクイックフォーマットステータス情報を空の状態で生成する。</p>
	 */
	public QuickFormatStatusList() {
		// A default QuickFormatStatus has entry and status 0, so isEntry is false and
		// getStatusString returns an empty string for untouched slots.
		lu = new QuickFormatStatus[2048];
		for(int i=0;i<lu.length;i++) {
			lu[i] = new QuickFormatStatus();
		}
	}

	/**
	 * <p>書き込み優先度を取得する。 </p>
	 * <p>値の定義は以下のフィールドを参照のこと。</p>
	 * <p>QuickFormatOption#PRIORITY_NORMAL・・・ノーマル。<br>
	 * QuickFormatOption#PRIORITY_HOST_IO・・・ホストIO。<br>
	 * QuickFormatOption#PRIORITY_QUICK_FORMAT・・・クイックフォーマット。
	 * </p>
	 * 
	 * @return 書き込み優先度
	 */
	public int getPriorityMode(){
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
	
	/**
	 * <p>各LUのクイックフォーマットステータスを取得する。</p>
	 * @return クイックフォーマットステータスの配列
	 */
	public QuickFormatStatus[] getLu() {
		return lu;
	}

	static QuickFormatStatusList dummy;

	/**
	 * <p>QuickFormatStatusListのダミー用インスタンスを取得する。</p>
	 * @return QuickFormatStatusListのダミー用インスタンス
	 */
	static QuickFormatStatusList makeDummy() {
		// Built once; later calls return the same shared object.
		if (null == dummy) {
			dummy = new QuickFormatStatusList();
			// The arguments are entry, status, percent and waiting number. Status 2 is
			// LU_QUICKFORMAT_EXEC, so this slot reads "(Quick Formatting(12%))".
			dummy.lu[0] = new QuickFormatStatus(1, 2, 12, 0);
			dummy.lu[1] = new QuickFormatStatus(1, 2, 30, 0);
			dummy.lu[2] = new QuickFormatStatus(1, 2, 45, 0);
			dummy.lu[9] = new QuickFormatStatus(1, 2, 20, 0);
			dummy.lu[10] = new QuickFormatStatus(1, 2, 76, 0);
			// Status 4 is LU_QUICKFORMAT_WAITING, so this slot reads "(Waiting Quick
			// Format(511)(90%))".
			dummy.lu[13] = new QuickFormatStatus(1, 4, 90, 511);
		}
		return dummy;
	}
}
