package jp.co.elbelio.str.diskarray;

/**
 * 削除ホストグループ情報を一括で登録するクラスです。（コントローラ）<BR>
 * 
 */
public class DeleteHGCtlList extends ApiData {

	/**
	 * コンストラクタです。
	 */
	public DeleteHGCtlList() {
		// Fills all four ports so getPort never returns null unless setPort or setPorts stores
		// one.
		for (int i = 0; i < port.length; i++) {
			port[i] = new DeleteHGPortList();
		}
	}
	
	/**
	 * ポートごとのホストグループ番号
	 */
	private DeleteHGPortList[] port = new DeleteHGPortList[4];
	
	/**
	 * 削除ホストグループ情報をコピーします。
	 */
	public DeleteHGCtlList copy() {
		DeleteHGCtlList obj = new DeleteHGCtlList();
		// Loops over the new object's four ports, so a port array shorter than four set through
		// setPorts makes this throw.
		for (int i = 0; i < obj.port.length; i++) {
			obj.port[i] = this.port[i].copy();
		}
		return obj;
	}

	/**
	 * port を取得します。
	 * @return port port
	 */
	public DeleteHGPortList[] getPorts() {
		// Returns the live array, so writes to it change this object.
		return port;
	}

	/**
	 * port を設定します。
	 * @param port port
	 */
	public void setPorts(DeleteHGPortList[] port) {
		this.port = port;
	}

	/**
	 * port[pno] を取得します。
	 * @param pno ポート番号
	 * @return port[pno] port[pno]
	 */
	public DeleteHGPortList getPort(int pno) {
		return port[pno];
	}

	/**
	 * port[pno] を設定します。
	 * @param port port[pno]
	 * @param pno ポート番号
	 */
	public void setPort(DeleteHGPortList port, int pno) {
		this.port[pno] = port;
	}

}
