/*
 * Marks which of 2048 LUNs are to be formatted, one byte per LUN, with every byte starting at
 * SET_FORMAT_NOT_ENTRY; setLuEntry flags a LUN and throws for an index outside 0 to 2047.
 */
package jp.co.elbelio.str.diskarray;

/**
 * フォーマットリスト情報
 */
public class FormatList extends ApiData {

	/**
	 * ＬＵ毎フォーマット指定
	 */
	protected byte[] lu;	//[2048]

	/**
	 * フォーマット指定フラグ
	 */
	public static final byte SET_FORMAT_NOT_ENTRY = (byte)0x00;

	public static final byte SET_FORMAT_ENTRY = (byte)0x01;

	/**
	 * コンストラクタ
	 */
	public FormatList() {
		super();
		lu = new byte[2048];
		for (int i = 0; i < lu.length; i++) {
			lu[i] = SET_FORMAT_NOT_ENTRY;
		}
		return;
	}

	/**
	 * フォーマット設定する
	 * @param l 対象LUN番号
	 */
	public void setLuEntry(int l) {
		lu[l] = SET_FORMAT_ENTRY;
		return;
	}
}
