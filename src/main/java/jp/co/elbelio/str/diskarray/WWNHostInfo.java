/*
 * Describes one WWN host entry: node and port names, a host group number, a name, and hostflag, a
 * bit field where value 1 marks the group number as valid and value 2 marks auto-registration.
 * Each is/set pair tests or changes one bit and leaves the other alone. copy() makes a new entry
 * with the same field values.
 */
package jp.co.elbelio.str.diskarray;

public class WWNHostInfo extends ApiData {

	private String node_name;
	private String port_name;
	private int hostflag;
	/** WWN に対する HGが存在するか,無いか */
	public static final int WWN_HGNUMBER_INVALID   = 0;
	public static final int WWN_HGNUMBER_VALID     = 1;
	/** WWNは, ユーザが登録したか,ホスト登録機能を利用したか */
	public static final int WWN_USER_REGIST    = 0;
	public static final int WWN_AUTO_REGIST    = 2;
	private int hg_number;
	private String wname;

	/** WWN name 長 */
	public static final int		WWN_NAME_LENGTH       = 16;
	
	{
		// Every instance starts from these defaults, including those built by copy() and by
		// deleteWWN in the port table.
		node_name = "0000000000000000";
		port_name = "0000000000000000";
		hostflag = 0;
		hg_number = 0;
		wname = "";
	}

	/**
	 * <p>WWNHostInfoのコピーを返す。</p>
	 * @see ApiData#copy()
	 */
	public WWNHostInfo copy() {

		WWNHostInfo wi = new WWNHostInfo();
		wi.node_name = this.node_name;
		wi.port_name = this.port_name;
		wi.hostflag = this.hostflag;
		wi.hg_number = this.hg_number;
		wi.wname = this.wname;	
		
		return wi;
	}
		
	/**
	 * WWNノードを返す
	 *
	 * @return WWNノード名
	 */
	public String getNodeName() {

		return node_name;
	}


	public void setNodeName(String nodename) {
		node_name = nodename;
	}

	/**
	 * WWNポートを返す
	 * @return WWNポート名
	 */
	public String getPortName() {
		return port_name;
	}

	public void setPortName(String portname) {
		port_name = portname;
	}

	
	public boolean isHgnumberValid() {
		// Tests only the bit with value 1, so the result does not depend on the auto-register bit.
		return (0 != (WWN_HGNUMBER_VALID & hostflag)); 
	}

	
	public void setHgnumberValid(boolean hgnumbervalid) {
		
		// Setting ORs the bit in and clearing ANDs with its complement: for hostflag 3, clearing
		// gives 2 and the auto-register bit is kept.
		if(hgnumbervalid)
			hostflag |= WWN_HGNUMBER_VALID;
		else
			hostflag &= ~WWN_HGNUMBER_VALID;
	}

	
	/**
	 * WWNがホスト登録機能で登録されたものを true で返す
	 *
	 * @return ホスト登録機能で登録されたWWNの場合true
	 */
	public boolean isAutoRegist() {
		return (0 != (WWN_AUTO_REGIST & hostflag));
	}

	
	public void setAutoRegist(boolean autoregist) {
		
		// Same pattern for the bit with value 2: hostflag 1 becomes 3 when set, and 3 becomes 1
		// when cleared.
		if(autoregist)	
			hostflag |= WWN_AUTO_REGIST;
		else
			hostflag &= ~WWN_AUTO_REGIST;
	}

	
	/**
	 * WWNに対応づけられたホストグループ番号を返す
	 * @return ホストグループ番号
	 */
	public int getHgNumber() {
		return hg_number;
	}

	
	/**
	 * hg_numberをセットする。
	 */
	public void setHgNumber(int hgnumber) {
		hg_number = hgnumber;
	}

	/**
	 * WWN nameを返す
	 * @return WWN name
	 */
	public String getWname() {
		return wname;
	}

	
	public void setWname(String wwnname) {
		wname = wwnname;
	}

	
	private static WWNHostInfo[] dummyWWNHostInfos;

	/**
	 * テスト用ダミーの WWNHostInfoを生成して返す。
	 *
	 * @return WWNHostInfo オブジェクトの配列
	 */
	public static WWNHostInfo[] makeDummy(int wwn_count) {

		if (null == dummyWWNHostInfos) {
		
			// Built once; the first call's wwn_count decides how many entries are filled with
			// names, and later calls return the same array whatever count they pass.
			dummyWWNHostInfos = new WWNHostInfo[WWNHGPortInfo.WWN_PORT_COUNT];
	
			int i;
			for (i = 0; i < wwn_count; i++) {
				
				dummyWWNHostInfos[i] = new WWNHostInfo();
				
				// A fifteen-character prefix plus the index in hex gives sixteen-character names
				// only while the index is below 16.
				dummyWWNHostInfos[i].node_name = "000000000000000"+ Long.toHexString(i);
				dummyWWNHostInfos[i].port_name = "FFFFFFFF0000000"+ Long.toHexString(i);
				dummyWWNHostInfos[i].setAutoRegist(true);
			}
	
			for (i = wwn_count; i < WWNHGPortInfo.WWN_PORT_COUNT; i++) {
				dummyWWNHostInfos[i] = new WWNHostInfo();
			}
	
			// 2番目のWWNはユーザ登録でHG 0 に割り当て済みとする
			dummyWWNHostInfos[1].setAutoRegist(false);
			dummyWWNHostInfos[1].setHgNumber(0);
			dummyWWNHostInfos[1].setHgnumberValid(true);
		}
		
		return dummyWWNHostInfos;
	}

}
