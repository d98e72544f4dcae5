package jp.co.elbelio.str.diskarray;

/**
 * GUI初期設定情報
 */
public class GUIInitialize extends ApiData {

	/**
	 * ダンプファイルの出力先パス
	 */
	private String damp_path;

	/**
	 * コンストラクタ
	 */
	public GUIInitialize() {
		// Defaults the dump path to ".", the process's working directory.
		this(".");
		return;
	}

	/**
	 * コンストラクタ
	 * @param damp_path ダンプファイルの出力先パス
	 */
	public GUIInitialize(String damp_path) {
		super();
		this.damp_path = damp_path;
		return;
	}

	/**
	 * ダンプファイルの出力先パスを取得する
	 * @return ダンプファイルの出力先パス
	 */
	public String getDampPath() {
		return damp_path;
	}
}
