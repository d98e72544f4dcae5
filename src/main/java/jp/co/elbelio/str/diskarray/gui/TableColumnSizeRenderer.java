package jp.co.elbelio.str.diskarray.gui;

/**
 * 各列の幅をカスタマイズするためのインタフェース。
 */
public interface TableColumnSizeRenderer {

	/**
	 * テーブルの既定の横幅。
	 */
	public static final int DEFAULT_TOTAL_COLUMN_SIZE = 850;

	/**
	 * 残りの幅を利用することを示す値。
	 */
	public static final int COLUMN_SIZE_USE_REMAIN = -1;

	/**
	 * 各列の幅を指示する。
	 *
	 * @param column 列番号
	 * @return column番目の列の幅。
	 */
	public int getSize(int column);

	/**
	 * 各列の幅を変える必要があるのなら リサイズ可能と指定する。
	 *
	 * @param column 列番号
	 * @return リサイズする場合true、しない場合false。
	 */
	public boolean isResizable(int column);
}
