package jp.co.elbelio.str.diskarray;

/**
 * <h1>PortOptionCtlInfo</h1>
 * コントローラごとのポート情報を格納するクラス。各ポートのlip_mode,port_common_optを提供する。
 */
public class PortOptionCtlInfo extends ApiData {
	// --- member fields ---
	private int lip_mode[];
	private int port_common_opt[];

	// --- static fields ---
	
	/**
	 * LIP MODE:RSTP
	 */
	public final static int PORT_OPTION_LIP_RSTP = 0x8000;
	
	/**
	 * LIP MODE:PROMODE
	 */	
	public final static int PORT_OPTION_LIP_PROMODE=0x4000;
	
	/**
	 * LIP MODE:SIGMODE
	 */
	public final static int PORT_OPTION_LIP_SIGMODE=0x2000;
	
	/**
	 * LIP MODE:MASK情報
	 */
	public final static int MASK_LIPMODE=(PORT_OPTION_LIP_RSTP | PORT_OPTION_LIP_PROMODE | PORT_OPTION_LIP_SIGMODE);
		
	
	/**
	 * PORT COMMON OPTION:READ FRAME
	 */ 
	public final static int PORT_COMMON_OPTION_READ_FRAME	=0x80000000;
	
	/**
	 * PORT COMMON OPTION:MASK情報
	 */
	public final static int MASK_PORT_COMMON_OPTION			=0x80000000;

	/**
	 * コンストラクタ
	 */
	public PortOptionCtlInfo() {
		// Four ports per controller. The bulk setters loop over these lengths, so their input
		// arrays need at least four elements.
		lip_mode = new int[4];
		port_common_opt = new int[4];
	}

	/**
	 * <p>各ポートのLipModeを整数値で取得する。</p>
	 * @return LipModeを格納した配列
	 */
	public int[] getLipModes() {
		// Returns the internal array. Writes made through it skip the mask applied by setLipMode.
		return this.lip_mode;
	}

	/**
	 * <p>各ポートのLipModeを整数値で設定する。</p>
	 * @param mode LipModeを格納した配列
	 */
	public void setLipModes(int mode[]) {
		// Each value passes through setLipMode and is masked there. Input elements past the fourth
		// are ignored.
		for(int i=0;i<lip_mode.length;i++) {
			this.setLipMode(mode[i], i);
		}
	}

	/**
	 * LIPモードを取得する
	 * @param port 取得するポートの指定
	 * @return LIPモード
	 */
	public int getLipMode(int port) {
		return this.lip_mode[port];
	}

	/**
	 * LIPモードを設定する
	 * @param mode 設定するモード
	 * @param port 設定するポートの指定
	 */
	public void setLipMode(int mode,int port) {
		// Keeps only the RSTP, PROMODE and SIGMODE bits (mask 0xE000). For example, 0xA0FF is
		// stored as 0xA000.
		this.lip_mode[port] = mode & MASK_LIPMODE;	
	}

	/**
	 * <p>各ポートのPort Common Optionを整数値で取得する。</p>
	 * @return Port Common Optionを格納した配列
	 */
	public int[] getPortCommonOpts() {
		return this.port_common_opt;
	}

	/**
	 * <p>各ポートのPort Common Optionを整数値で設定する。</p>
	 * @param opt Port Common Optionを格納した配列
	 */
	public void setPortCommonOpts(int opt[]) {
		for(int i=0;i<port_common_opt.length;i++) {
			this.setPortCommonOpt(opt[i], i);
		}
	}

	/**
	 * Port Common Optionを取得する。
	 * @param port 取得するポートの指定
	 * @return Port Common Option
	 */
	public int getPortCommonOpt(int port) {
		return this.port_common_opt[port];
	}

	/**
	 * Port Common Optionを設定する。
	 * @param option 設定するオプション
	 * @param port 設定するポートの指定
	 */
	public void setPortCommonOpt(int option,int port) {
		// Keeps only the top bit, READ FRAME. 0x80000000 is negative as an int, so test it with &
		// rather than comparing the sign.
		this.port_common_opt[port] = option & MASK_PORT_COMMON_OPTION;
	}

	/**
	 * PortOptionCtlInfoクラスを複製する。
	 * @return 複製したPortOptionCtlInfoのインスタンス
	 */
	public PortOptionCtlInfo copy() {
		PortOptionCtlInfo newObject = new PortOptionCtlInfo();
		// One loop serves both arrays, which the constructor always gives the same length of four.
		for(int i=0;i<this.lip_mode.length;i++) {
			newObject.lip_mode[i] = this.lip_mode[i];
			newObject.port_common_opt[i] = this.port_common_opt[i];
		}
		
		return newObject;
	}



	private static PortOptionCtlInfo dummyPortOptionCtlInfo;
	public static PortOptionCtlInfo makeDummy() {
		if(null == dummyPortOptionCtlInfo) {
			dummyPortOptionCtlInfo = new PortOptionCtlInfo();
			// Port 0 is RSTP|SIGMODE (0xA000) and port 1 is PROMODE (0x4000). Ports 2 and 3 stay
			// 0.
			dummyPortOptionCtlInfo.lip_mode[0] = PORT_OPTION_LIP_RSTP | PORT_OPTION_LIP_SIGMODE;
			dummyPortOptionCtlInfo.lip_mode[1] = PORT_OPTION_LIP_PROMODE;
		}
		
		return dummyPortOptionCtlInfo;
	}

}
