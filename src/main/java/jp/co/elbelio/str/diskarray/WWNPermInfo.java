/*
 * Pairs a WWN's node and port names with a 256-byte LUN security bitmap that is read and written
 * byte by byte by index. copy() copies the bytes into the new object's own array, so the copy's
 * bitmap can change without affecting the source. The array getter and setter, by contrast, hand
 * over the live array.
 */
package jp.co.elbelio.str.diskarray;

public class WWNPermInfo extends ApiData {

	private String node_name;  //nodename 
	private String port_name;  //portname
	private byte[] lun_security_bitmap = new byte[256];

	// コンストラクタ
	public WWNPermInfo() {
		// A new Java byte array already starts at zero, so this loop writes the same value again.
		for(int i = 0 ; i < lun_security_bitmap.length ; i++) {
			lun_security_bitmap[i] = 0;
		}
	}

	/**
	 * <p>WWNPermInfoのコピーを返す。</p>
	 * @see ApiData#copy()
	 */
	public WWNPermInfo copy() {

		WWNPermInfo wpi = new WWNPermInfo();

		wpi.node_name = this.node_name;
		wpi.port_name = this.port_name;
		System.arraycopy(this.lun_security_bitmap, 0, wpi.lun_security_bitmap,0,this.lun_security_bitmap.length);

		return wpi;
	}

	public String getNodeName() {
		return node_name;
	}

	public void setNodeName(String NodeName) {
		this.node_name = NodeName;
	}

	public String getPortName() {
		return port_name;
	}

	public void setPortName(String PortName) {
		this.port_name = PortName;
	}

	public byte[] getLunSecurities() {
		return lun_security_bitmap;
	}

	public void setLunSecurities(byte[] LunSecurities) {
		this.lun_security_bitmap = LunSecurities;
	}

	public String toString() {
		return (node_name + "      " + port_name);
	}
	public byte getLunSecurity(int i) {
		return lun_security_bitmap[i];
	}

	public void setLunSecurity(byte LunSecurity, int i) {
		this.lun_security_bitmap[i] = LunSecurity;
	}

	
	
	
	private static WWNPermInfo[] dummyWWNPermInfos;

	/**
	 * テスト用ダミーのWWNPermInfoを生成して返す。
	 * @param iCount テスト用ダミーのWWNPermInfoの個数
	 * @return テスト用ダミーのWWNPermInfo
	 */
	public static WWNPermInfo[] makeDummy(int iCount) {

		// Cached after the first call, so later calls return the same array even when iCount
		// differs.
		if (null == dummyWWNPermInfos) {
		
			dummyWWNPermInfos = new WWNPermInfo[iCount];
	
			for (int i = 0; i < iCount; i++) {
				dummyWWNPermInfos[i] = new WWNPermInfo();
				dummyWWNPermInfos[i].node_name = "000000000000000"+Long.toHexString(i);
				dummyWWNPermInfos[i].port_name = "FFFFFFFF0000000"+Long.toHexString(i);
				// The first bitmap byte is set to -1, meaning all eight bits are on; names use the
				// same hex-suffix pattern as the WWNHostInfo dummies.
				dummyWWNPermInfos[i].lun_security_bitmap[0] = -1;
			}
		}

		return dummyWWNPermInfos;

	}
}
