package jp.co.elbelio.str.diskarray.gui;

/**
 * SortTableHeaderRenderer で内容ごとにアイコンを設定するために
 * 設定するリスナーです。
 */
public interface SortTableHeaderRendererListener {

	/**
	 * 指定した列に対するアイコン名を取得します。
	 *
	 * @param columnIndex 列
	 * @return String アイコン名
	 */
	String getHeaderIconName(int columnIndex);
}
