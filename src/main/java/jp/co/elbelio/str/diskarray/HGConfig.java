package jp.co.elbelio.str.diskarray;

/**
 * ホストグループ情報
 */
public class HGConfig extends ApiData {

	/**
	 * ホストグループ名
	 */
	private String hgname = "";

	/**
	 * ホストグループ名の最大長
	 */
	public static final int HOSTGROUP_NAME_LENGTH = 16;

	/**
	 * コンストラクタ
	 */
	public HGConfig() {
		super();
		return;
	}

	/**
	 * ホストグループ情報をコピーする
	 * @return HGConfig
	 */
	public HGConfig copy() {
		HGConfig dest = new HGConfig();
		dest.hgname = this.hgname;
		return dest;
	}

	/**
	 * ホストグループ名を取得する
	 * @return ホストグループ名
	 */
	public String getHgname() {
		return hgname;
	}

	/**
	 * ホストグループ名を設定する
	 * @param hgname ホストグループ名
	 */
	public void setHgname(String hgname) {
		// Stored as given, with no check against HOSTGROUP_NAME_LENGTH (16) and no null guard. A
		// new object starts with "".
		this.hgname = hgname;
		return;
	}

}
