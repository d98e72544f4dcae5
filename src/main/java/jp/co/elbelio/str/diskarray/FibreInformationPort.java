/*
 * Carries one fibre channel port's settings: node and port names, N_Port_ID, port address, frame
 * size, interface board type and two speed values. Only the N_Port_ID, frame size and set speed
 * have setters. In the code shown, the names, address, board type and reference speed are filled
 * only by copy and makeDummy. copy duplicates every field into a new instance.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ポート情報
 */
public class FibreInformationPort extends ApiData {
    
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
	private String get_address;

	/**
	 * 最大フレームサイズ
	 */
	public static final int MAX_FRAME_SIZE_DEFAULT	= 0x00;

	public static final int MAX_FRAME_SIZE_1024		= 0x01;

	/**
	 * Meant to hold a MAX_FRAME_SIZE_* value; setFrameSize stores any int without a range check.
	 */
	private int frame_size;

	/**
	 * FibreCH I/Fボード種別
	 */
	public static final int FIBRE_IF_BOARD_NONE		= 0x00;

	public static final int FIBRE_IF_BOARD_TACH_TS	= 0x01;

	public static final int FIBRE_IF_BOARD_TACH_XL2	= 0x02;

	public static final int FIBRE_IF_BOARD_TACH_DX2	= 0x03;

	/**
	 * Holds a FIBRE_IF_BOARD_* value and is read through getFibreIfBoard.
	 */
	private int if_board;

	/**
	 * FibreCH通信速度
	 */
	public static final int FIBRE_SPEED_1GBPS		= 0x00;

	public static final int FIBRE_SPEED_2GBPS		= 0x01;

	/**
	 * The auto code 0x80 sits in a separate bit from the fixed-speed codes 0x00 and 0x01.
	 */
	public static final int FIBRE_SPEED_AUTO		= 0x80;

	/**
	 * Reference speed, which can only be read; set_speed below is the value callers change with
	 * setFibreSpeed.
	 */
	private int refer_speed;

	private int set_speed;

	/**
	 * コンストラクタ
	 */
	FibreInformationPort() {
		super();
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
	 * ポート名を取得する
	 * @return ポート名
	 */
	public String getPortName() {
		return port_name;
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
	 * ポートのアドレスを取得する
	 * @return ポートのアドレス
	 */
	public String getAddress() {
		return get_address;
	}

	/**
	 * ポートのフレームサイズを設定する
	 * @param 最大フレームサイズ
	 */
	public void setFrameSize(int n) {
		frame_size = n;
	}

	/**
	 * ポートのフレームサイズを取得する
	 * @return 最大フレームサイズ
	 */
	public int getFrameSize() {
		return frame_size;
	}

	/**
	 * ボード種別を取得する
	 * @return ボード種別
	 */
	public int getFibreIfBoard() {
		return if_board;
	}

	/**
	 * 参照値：通信速度を取得する
	 * @return 通信速度
	 */
	public int getFibreSpeedRef() {
		return refer_speed;
	}

	/**
	 * 通信速度を取得する
	 * @return 通信速度
	 */
	public int getFibreSpeed() {
		return set_speed;
	}

	/**
	 * 通信速度を設定する
	 * @param n 通信速度
	 */

	public void setFibreSpeed(int n) {
		set_speed = n;
	}

	/**
	 * ポート情報をコピーする
	 * @return FibreInformationPort
	 */
	public FibreInformationPort copy() {
		FibreInformationPort dest = new FibreInformationPort();
		dest.get_address = this.get_address;
		dest.n_port_id = this.n_port_id;
		dest.port_name = this.port_name;
		dest.node_name = this.node_name;
		dest.frame_size = this.frame_size;
		dest.if_board = this.if_board;
		dest.set_speed = this.set_speed;
		dest.refer_speed = this.refer_speed;
		return dest;
	}

	/**
	 * [DUMMY]FibreInformationPortを生成して返す
	 * @return FibreInformationPort
	 */
	static FibreInformationPort makeDummy(DFUnit unit) {
		// Builds a test port with fixed names and addresses, no interface board, and both speeds
		// at the 1 Gbps code 0x00. The unit argument is read only for its type.
		FibreInformationPort theFIP = new FibreInformationPort();
		theFIP.node_name = "0101010101010101";
		theFIP.port_name = "1212121212121212";
		theFIP.get_address = "A4EF10";
		theFIP.n_port_id = "A4EF11";
		if (unit.getDFType() == DFUnit.DF500) {
			theFIP.if_board = FibreInformationPort.FIBRE_IF_BOARD_NONE;
		} else {
			theFIP.if_board = FibreInformationPort.FIBRE_IF_BOARD_NONE;
		}
		theFIP.set_speed = 0x00;
		theFIP.refer_speed = 0x00;
		return theFIP;
	}

}
