package jp.co.elbelio.str.diskarray;

/**
 * <h1>PortOption</h1>
 *
 */
public class PortOption extends ApiData
{
	// --- member fields ---
	private PortOptionCtlInfo[] ctl;

	/**
	 * コンストラクタ
	 */
	public PortOption() {
		super();
		// One entry per controller, both filled, so copy() never meets a null entry for a fresh
		// object.
		this.ctl = new PortOptionCtlInfo[2];	
		this.ctl[0] = new PortOptionCtlInfo();
		this.ctl[1] = new PortOptionCtlInfo();
	}
	
	/**
	 * <p>各ポートオプション情報を取得する。</p>
	 * @return 各ポートオプション情報を格納した配列
	 */
	public PortOptionCtlInfo[] getPortOptionCtlInfos() {
		return this.ctl;
	}

	/**
	 * <p>各ポートオプション情報を設定する。</p>
	 * @param infos 各ポートオプション情報を格納した配列
	 */
	public void setPortOptionCtlInfos(PortOptionCtlInfo infos[]) {
		// Stores the caller's array itself. copy() iterates over this array's length.
		this.ctl = infos;
	}

	/**
	 * <p>ポートのオプション情報を取得する</p>
	 * @param port 取得するポートの指定(0 or 1)
	 * @return ポートのオプション情報
	 */
	public PortOptionCtlInfo getPortOptionCtlInfo(int port) {
		return this.ctl[port];
	}
	
	/**
	 * <p>ポートのオプション情報を設定する</p>
	 * <p>PortOption#getPortOptionCtlInfoで取得した情報を変更したい場合等に使用する。</p>
	 * @param info 設定したいオプション情報
	 * @param port 設定するポートの指定(0 or 1)
	 */
	public void setPortOptionCtlInfo(PortOptionCtlInfo info,int port) {
		this.ctl[port] = info;
	}

	/**
	 * オブジェクトを複製する。
	 * @return 複製したオブジェクトを返す。
	 */
	public PortOption copy() {
		PortOption newObject = new PortOption();
		
		for(int i=0;i<this.ctl.length;i++) {
			// Each entry is copied through PortOptionCtlInfo.copy, so edits to the copy do not
			// reach the original's port arrays.
			newObject.ctl[i] = this.ctl[i].copy();
		}
		
		return newObject;
	}

	


	private static PortOption dummyPortOption;
	public static PortOption makeDummy() {
		if(null == dummyPortOption) {
			dummyPortOption = new PortOption();
			// Both controllers receive the one cached PortOptionCtlInfo dummy, so changing one
			// controller's dummy also changes the other.
			dummyPortOption.ctl[0] = PortOptionCtlInfo.makeDummy();
			dummyPortOption.ctl[1] = PortOptionCtlInfo.makeDummy();
		}
		
		return dummyPortOption;
	}

	/**
	 * <p>ポートオプションのダミーインスタンスの情報を更新する。</p>
	 * @param options PortOptionインスタンス
	 */
	public static void updateDummy(PortOption options) {
		// Ensures the default exists, then replaces it. Later makeDummy calls return options,
		// unless options is null, in which case the default is rebuilt.
		makeDummy();
		dummyPortOption = options;
	}


}
