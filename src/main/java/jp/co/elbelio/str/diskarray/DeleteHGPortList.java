package jp.co.elbelio.str.diskarray;

/**
 * 削除ホストグループ情報を一括で登録するクラスです。（ポート）<BR>
 */
public class DeleteHGPortList extends ApiData {

	/**
	 * コンストラクタです
	 */
	public DeleteHGPortList() {
		// Every host group starts as not deleted.
		for (int i = 0; i < hg.length; i++) {
			hg[i] = HOSTGROUP_NOT_DELETE;
		}
	}
	
	/**
	 * isDelete treats only HOSTGROUP_DELETE as marked, so any other byte stored with setHg reads
	 * as not deleted.
	 */
	public static final byte HOSTGROUP_NOT_DELETE = 0x00;
	public static final byte HOSTGROUP_DELETE = 0x01;
	
	/**
	 * HGの削除
	 */
	private byte hg[] = new byte[128];
	
	
	/**
	 * 削除ホストグループ情報をコピーします。
	 */
	public DeleteHGPortList copy() {
		DeleteHGPortList obj = new DeleteHGPortList();
		// Copies byte by byte into the copy's own array, so the two never share storage.
		for(int i = 0; i < obj.hg.length; i++) {
			obj.hg[i] = this.hg[i];
		}
		return obj;
	}

	/**
	 * hg を取得します。
	 * @return hg hg
	 */
	public byte[] getHgs() {
		// Returns the live array, so writes to it change this object.
		return hg;
	}

	/**
	 *  hg を設定します。
	 * @param hg hg
	 */
	public void setHgs(byte[] hg) {
		this.hg = hg;
	}

	/**
	 * hg[hno] を取得します。
	 * @param hno ホストgp番号
	 * @return hg[hno] hg[hno]
	 */
	public byte getHg(int hno) {
		return hg[hno];
	}

	/**
	 * hg[hno] を設定します。
	 * @param hg hg[hno]
	 * @param hno ホストgp番号
	 */
	public void setHg(byte hg, int hno) {
		this.hg[hno] = hg;
	}
	
	public boolean isDelete(int hno) {
		return HOSTGROUP_DELETE == hg[hno];
	}
	
	public void setDelete(boolean f, int hno) {
		hg[hno] = f ? HOSTGROUP_DELETE : HOSTGROUP_NOT_DELETE;
	}
}
