package jp.co.elbelio.str.diskarray;

/**
 * 二重化接続直結構成でシングルからデュアルに変換してコントローラ番号を繰り上げた場合に、 対応情報を表すクラスです。
 */
public class AlternatePathID extends ApiData
{
	// Private field
	private int alternate_path_id;

	/**
	 * Fixed 31-byte buffer. makeDummy replaces it with an array the length of its sample text.
	 */
	private byte[] alternate_path_name = new byte[31];

	// Cache field
	private String alternate_path_name_str;

	/**
	 * このオブジェクトのコピーを作成します。
	 * 
	 * @return このオブジェクトのコピー
	 */
	public AlternatePathID copy()
	{
		// The copy shares the same name byte array rather than duplicating it, and carries the
		// cached Unicode string.
		AlternatePathID newAlternatePathID = new AlternatePathID();
		newAlternatePathID.alternate_path_id = alternate_path_id;
		newAlternatePathID.alternate_path_name = alternate_path_name;
		newAlternatePathID.alternate_path_name_str = alternate_path_name_str;
		return newAlternatePathID;
	}

	/**
	 * AlternatePathIDを取得します。
	 * 
	 * @return AlternatePathID
	 */
	public int getAlternatePathID()
	{
		return alternate_path_id;
	}

	/**
	 * AlternatePathNameを取得します。
	 * 
	 * @return AlternatePathName
	 */
	public String getAlternatePathName()
	{
		return StringTools.byte2String(alternate_path_name);
	}

	/**
	 * AlternatePathNameをUnicode環境での文字列として取得します。
	 * 
	 * @return AlternatePathName
	 */
	public String getAlternatePathNameUnicode()
	{
		return alternate_path_name_str;
	}

	private static AlternatePathID dummyAlternatePathID;

	/**
	 * フレームワーク開発用のダミーデータを作成します。
	 * 
	 * @param n
	 *            バージョン
	 * @return dummyAlternatePathID
	 */
	public static AlternatePathID makeDummy(int n)
	{
		if (null == dummyAlternatePathID)
		{
			dummyAlternatePathID = new AlternatePathID();
			dummyAlternatePathID.alternate_path_id = 1;

			String dumStr = new String("Path");
			// getBytes uses the platform default charset.
			dummyAlternatePathID.alternate_path_name = dumStr.getBytes();
		}
		return dummyAlternatePathID;
	}

	/**
	 * フレームワーク開発用のダミーデータを更新します。
	 * 
	 * @param n
	 *            バージョン
	 * @param info
	 *            ダミーとして与えるオブジェクト
	 */
	public static void updateDummy(int n, AlternatePathID info)
	{
		// Builds the default first if needed, then replaces it with info, so later makeDummy calls
		// return info.
		makeDummy(n);
		dummyAlternatePathID = info;
	}
}
