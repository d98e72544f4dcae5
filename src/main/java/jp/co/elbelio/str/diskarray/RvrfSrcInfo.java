/*
 * Holds the local array's remote-verification source data: an option flag, its own detect ID,
 * serial and sequence numbers, and eight array-unit slots. Also defines the detect-ID, validity,
 * controller, port and path-status codes used by RvrfSrcArrayUnit and RvrfSrcPath. Two lazily
 * built static instances differ in string lengths and in how many unit slots they fill.
 */
package jp.co.elbelio.str.diskarray;

public class RvrfSrcInfo extends ApiData {

	private int rvrfsrc_option;

	private int self_detect_id;

	private String self_serial_no;

	private String self_sequence_no;

	private RvrfSrcArrayUnit[] arrayunit;

	public static final int RVRFSRC_DETECT_ID_RK 					= 0;
	public static final int RVRFSRC_DETECT_ID_RKL				= 1;

	public static final int RVRFSRC_VALID_DISABLED				= 0;
	public static final int RVRFSRC_VALID_ENABLED					= 1;

	public static final int RVRFSRC_PATH_CTL0						= 0;
	public static final int RVRFSRC_PATH_CTL1						= 1;

	public static final int RVRFSRC_PATH_PORTA					= 0;
	public static final int RVRFSRC_PATH_PORTB					= 1;
	public static final int RVRFSRC_PATH_PORTC					= 2;
	public static final int RVRFSRC_PATH_PORTD					= 3;

	public static final int RVRFSRC_PATH_STATUS_UNDEFINE		= 0;
	public static final int RVRFSRC_PATH_STATUS_NORMAL			= 1;
	public static final int RVRFSRC_PATH_STATUS_ABNORMAL		= 2;
	public static final int RVRFSRC_PATH_STATUS_TRANSIENT		= 3;

	/**
	 * The option counts as open only when the stored value is exactly 1.
	 */
	public boolean isOptionOpen() {
		return this.rvrfsrc_option == 1;
	}


	/**
	 * Any nonzero self detect ID is reported as 1 (RVRFSRC_DETECT_ID_RKL).
	 */
	public int getEquipmentId() {
		if (this.self_detect_id == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	public String getSerialNumber() {
		return this.self_serial_no;
	}

	public String getSerialId() {
		return this.self_sequence_no;
	}

	/**
	 * The slot at idx must hold a unit. In the makeDummy instance only slot 0 does, so other
	 * indices fail.
	 */
	public int getArrayunitValid(int idx) {
		return this.arrayunit[idx].getValid();
	}


	public RvrfSrcArrayUnit getRvrfArrayunit(int idx) {
		return this.arrayunit[idx];
	}

	public static RvrfSrcInfo makeDummy(){
		if (null == dummy){
			dummy = new RvrfSrcInfo();
			
			dummy.rvrfsrc_option = 1;
			dummy.self_detect_id = 0;
			dummy.self_serial_no = "1234";
			dummy.self_sequence_no = "6789";
			dummy.arrayunit = new RvrfSrcArrayUnit[8];
			dummy.arrayunit[0] = RvrfSrcArrayUnit.makeDummy();
		}
		return dummy;
	}

	public static RvrfSrcInfo makeDummyDF600(){
		if (null == dummyDF600){
			dummyDF600 = new RvrfSrcInfo();
			
			dummyDF600.rvrfsrc_option = 1;
			dummyDF600.self_detect_id = 0;
			dummyDF600.self_serial_no = "12345678";
			dummyDF600.self_sequence_no = "67891234";
			dummyDF600.arrayunit = new RvrfSrcArrayUnit[8];
			// Each of the eight slots receives the same shared RvrfSrcArrayUnit, so a change made
			// through one index shows up in all of them.
			for (int i = 0; i < 8; i++) {
				dummyDF600.arrayunit[i] = RvrfSrcArrayUnit.makeDummy();
			}
		}
		return dummyDF600;
	}

	static RvrfSrcInfo dummy;
	static RvrfSrcInfo dummyDF600;
}
