/*
 * Holds one host's permission record: node name, port name, N_Port_ID, port address and a 256-byte
 * LU security bitmap in which each bit grants or denies one LUN, 2048 bits in all. Each
 * constructor allocates a fresh bitmap. copy duplicates the bitmap bytes, so the copy can be
 * edited apart from the source, while getSecurity and setSecurity hand out and take the array
 * itself. toString builds the node-plus-port key that FibreLunSecurity and
 * FibreInformationSecurity use to match records.
 */
package jp.co.elbelio.str.diskarray;

/**
 * パーミッション情報
 */

public class FibreInformationPermission extends ApiData {

	/**
	 * ノード名
	 */
	private String node_name;

	/**
	 * ポート名
	 */
	private String port_name;

	/**
	 * N_Port_ID
	 */
	private String n_port_id;

	/**
	 * ポートアドレス
	 */
	private String port_address;

	/**
	 * LUセキュリティ
	 */
	private byte[] lun_security_bitmap;	//[256]

	/**
	 * コンストラクタ
	 */
	public FibreInformationPermission() {
		super();
		// The public constructor leaves all names null and only allocates the bitmap, with every
		// bit clear.
		lun_security_bitmap = new byte[256];
		return;
	}

	/**
	 * コンストラクタ
	 * @param node_name ノード名
	 * @param port_name ポート名
	 * @param n_port_id N_Port_ID
	 */
	FibreInformationPermission(String node_name, String port_name, String n_port_id) {
		super();
		this.node_name = node_name;
		this.port_name = port_name;
		this.n_port_id = n_port_id;
		// Starts with every LUN bit clear, so a new record grants no LUN until bits are set.
		lun_security_bitmap = new byte[256];
		for (int i = 0; i < lun_security_bitmap.length; i++) {
			lun_security_bitmap[i] = 0x00;
		}
		return;
	}

	/**
	 * コンストラクタ
	 * @param node_name ノード名
	 * @param port_name ポート名
	 */
	FibreInformationPermission(String node_name, String port_name) {
		// Passes the same all-zero N_Port_ID string that FibreInformationSecurity.addPermission
		// writes into added records.
		this(node_name, port_name, "00000000");
		return;
	}

	/**
	 * ノード名を取得する
	 * @return ノード名
	 */
	public String getNodeName() {
		return node_name;
	}

	/**
	 * ノード名を設定する
	 * @param ノード名
	 */
	public void setNodeName(String s) {
		node_name = s;
	}

	/**
	 * ポート名を取得する
	 * @return ポート名
	 */
	public String getPortName() {
		return port_name;
	}

	/**
	 * ポート名を設定する
	 * @param ポート名
	 */
	public void setPortName(String s) {
		port_name = s;
	}

	/**
	 * N_Port_IDを取得する
	 * @return N_Port_ID
	 */
	public String getN_Port_Id() {
		return n_port_id;
	}

	/**
	 * N_Port_IDを設定する
	 * @param N_Port_ID
	 */
	public void setN_Port_Id(String s) {
		n_port_id = s;
	}

	/**
	 * ポートアドレスを取得する
	 * @return ポートアドレス
	 */
	public String getPortAddress() {
		return port_address;
	}

	/**
	 * ポートアドレスを設定する
	 * @param ポートアドレス
	 */
	public void setPortAddress(String s) {
		port_address = s;
	}

	/**
	 * LUセキュリティを取得する
	 * @return LUセキュリティ
	 */
	public byte[] getSecurity() {
		// Returns the live array, not a copy, so a caller that edits its bytes changes this record
		// directly.
		return lun_security_bitmap;
	}

	/**
	 * LUセキュリティを設定する
	 * @param LUセキュリティ
	 */
	public void setSecurity(byte[] b) {
		lun_security_bitmap = b;
	}

	/**
	 * 文字列表現を返す
	 * @return String
	 */
	public String toString() {
		// The result is node name, six spaces, then port name; a null name appears as "null".
		// Changing this format changes the keys FibreLunSecurity stores and setLunSecurity
		// matches.
		return new StringBuffer().append(node_name).append("      ").append(port_name).toString();
	}

	/**
	 * パーミッション情報をコピーする
	 * @return FibreInformationPermission
	 */
	public FibreInformationPermission copy() {
		FibreInformationPermission dest = new FibreInformationPermission();
		dest.node_name = this.node_name;
		dest.port_name = this.port_name;
		dest.n_port_id = this.n_port_id;
		dest.port_address = this.port_address;
		// Copies byte by byte into the new 256-byte array, so the source bitmap must be no longer
		// than 256 bytes.
		for (int i = 0; i < this.lun_security_bitmap.length; i++){
			dest.lun_security_bitmap[i] = this.lun_security_bitmap[i];
		}
		return dest;
	}
	
	/**
	 * [DUMMY]FibreInformationPermissionを生成して返す
	 * @return FibreInformationPermission
	 */
	static FibreInformationPermission makeDummy() {
		FibreInformationPermission theFIP = new FibreInformationPermission();
		theFIP.node_name = "1111111111111111";
		theFIP.port_name = "2222222222222222";
		theFIP.n_port_id = "BAC7D8";
		for (int i = 0; i < theFIP.lun_security_bitmap.length; i++) {
			theFIP.lun_security_bitmap[i] = 0;
		}
		return theFIP;
	}
	
	/**
	 * [DUMMY]FibreInformationPermissionを生成して返す
	 * @return FibreInformationPermission
	 */
	static FibreInformationPermission makeDummy(int id) {
		FibreInformationPermission theFIP = new FibreInformationPermission();
		String sub = StringTools.fitLength(Integer.toString(id), 3, 2);
		theFIP.node_name = "0101010101010" + sub;
		theFIP.port_name = "0202020202020" + sub;
		theFIP.n_port_id = "BAC7D8";
		for (int i = 0; i < theFIP.lun_security_bitmap.length; i++) {
			theFIP.lun_security_bitmap[i] = 0;
		}
		return theFIP;
	}

}
