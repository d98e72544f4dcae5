package jp.co.elbelio.str.diskarray;

/**
 * <p>QuickFormatListクラス</p>
 * <p>クイックフォーマット対象リストを表す情報を扱うクラス。</p>
 */
public class QuickFormatList extends FormatList {
	/**
	 * <p>QuickFormatListクラスの初期化を行う。 </p>
	 */
	public QuickFormatList() {
	}

}
