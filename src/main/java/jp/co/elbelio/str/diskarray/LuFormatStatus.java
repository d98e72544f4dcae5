package jp.co.elbelio.str.diskarray;

/**
 * LuFormatStatus.CLASS LUフォーマット状態表示
 * 
 */
public class LuFormatStatus extends ApiData {
	// LUフォーマット状態 ReturnCode
	/** Format Normal */
	public static final int NORMAL = 0x00;
	/** Format executing */
	public static final int EXEC = 0x01;
	/** Format Abnormal End(Normal Error) */
	public static final int ERROR = 0x02;
	/** Format Abnormal End(Get SSB error) */
	public static final int ERROR_NO_SSB = 0x03;
	/** Format Abnormal End(LUFmtStart SSB success) */
	public static final int ABORT = 0x04;

	/** Status NORMAL : Normal End, EXEC : Executing, ERROR : Abnormal End */
	private int status;

	/** Status component Progress(%) */
	private int percent;

	/** Sense key Information */
	private int err_code_sense_key;
	/** Sense code Information */
	private int err_code_sense_code;

	/**
	 * Package-private constructor, so outside the package instances come only from this package,
	 * for example the makeDummy() methods.
	 */
	LuFormatStatus() {
	}

	/**
	 * Statusを取得する
	 * 
	 * @return Status 0:正常 1:実行中 2:異常
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Progress(%)を取得する
	 * 
	 * @return Progress(%) 進捗率(%) 0～100%
	 */
	public int getPercent() {
		if ( status == NORMAL )
			return 100; // 正常はパーセンテージが返されない場合があるため対応
		return percent;
	}

	/**
	 * Sense key Informationを取得する
	 * 
	 * @return Sense key sense key value
	 */
	public int getSensKey() {
		return err_code_sense_key;
	}

	/**
	 * Sense code Informationを取得する
	 * 
	 * @return Sense code Sense code value
	 */
	public int getSensCode() {
		return err_code_sense_code;
	}

	/**
	 * LUフォーマットのError Conditionリスト用メッセージを取得する（static）
	 * 
	 * @param conditions
	 *            ErrorCondition
	 * @return String Error Conditionごとのメッセージ
	 */
	public static String[] changeResultList(int[] conditions) {

		String[] list = new String[conditions.length];

		for ( int i = 0; i < conditions.length; i++ ) {
			// A condition of 0 is success. Any other value is looked up as an error code.
			if ( conditions[i] == 0 ) {
				list[i] = "Completed Successfully.";
			}
			else {
				list[i] = ( new DiskArrayException(conditions[i]).getConditionMessage() );
			}

		}
		return list;
	}

	/**
	 * LUフォーマットのError Conditionメッセージを取得する
	 * 
	 * @return String Error ConditionメッセージString
	 */
	public String getMessage() {
		String ret, tmp;
		String format = "00000";

		switch (this.status) {
			case ERROR:

				ret = "CHECK CONDITION(";
				tmp = Integer.toHexString(err_code_sense_key);
				// Zero-pads to 2 hex digits for the key and 4 for the code, giving key 0x1 and
				// code 0x36 as "CHECK CONDITION(01-0036)". A longer hex string makes substring
				// throw StringIndexOutOfBoundsException.
				ret += format.substring(0, 2 - tmp.length()) + tmp;
				ret += "-";
				tmp = Integer.toHexString(err_code_sense_code);
				ret += format.substring(0, 4 - tmp.length()) + tmp;
				ret += ")";
				break;
			case NORMAL:
				ret = "Completed Successfully.";
				break;
			// Every other status lands here, including EXEC, ERROR_NO_SSB, ABORT and unknown
			// values.
			default:
				ret = "Abnormal End.";
				break;
		}

		return ret;
	}

	private String statusToString() {
		String name;
		switch (getStatus()) {
			case NORMAL:
				name = "NORMAL";
				break;
			case EXEC:
				name = "EXEC";
				break;
			case ERROR:
				name = "ERROR";
				break;
			case ERROR_NO_SSB:
				name = "ERROR_NO_SSB";
				break;
			case ABORT:
				name = "ABORT";
				break;
			default:
				name = "!!!! UNKNOWN !!!!";
				break;
		}
		return name;
	}

	// 表示用Log文字列を作成するMethod。
	public String toString() {
		String ret;
		ret = "[Format Status]";
		// Prints the stored percent rather than getPercent(), so a NORMAL entry may show a value
		// other than 100. The sense values in the error line are printed in decimal.
		ret += "\n" + "    Status : " + statusToString() + "   " + percent + "%";
		if ( status == ERROR ) {
			ret += "\n" + "    Error  : " + err_code_sense_key + "/" + err_code_sense_code;
		}
		return ret;
	}

	/**
	 * Returns 64 NORMAL entries at 100%. Only the first six elements of each array are read, so
	 * both arrays need at least six elements and every lun must be below 64. A percent2 value of
	 * 40 is shown as 60%.
	 */
	static LuFormatStatus[] makeDummy(int[] percent2, int[] localluno) {
		// とりあえずdummyは常に64返す
		LuFormatStatus[] dummy = new LuFormatStatus[64];

		for ( int i = 0; i < 64; i++ ) {
			LuFormatStatus lu = new LuFormatStatus();
			lu.status = LuFormatStatus.NORMAL;
			lu.percent = 100;
			dummy[i] = lu;
		}

		// 6本のLUフォーマットとする。寄せ上げされて0-5になっているはず
		for ( int i = 0; i < 6; i++ ) {
			if ( percent2[i] == 0 )
				continue;
			int lun = localluno[i];
			int per = percent2[i];
			LuFormatStatus lu = dummy[lun];
			lu.status = LuFormatStatus.EXEC;
			lu.percent = 100 - per;

			// LU 1 at 40 becomes ERROR with sense 01/36, which getMessage() shows as "CHECK
			// CONDITION(01-0036)".
			if ( lun == 1 && per == 40 ) {
				lu.status = LuFormatStatus.ERROR;
				lu.err_code_sense_key = 0x01;
				lu.err_code_sense_code = 0x36;
			}
		}

		return dummy;
	}

	/**
	 * The percentage grows with cnt. For d % 5 == 1, cnt 2 gives 96 (EXEC) and cnt 3 gives 144,
	 * which becomes NORMAL at 100. Exactly 100 stays EXEC because the check is > 100.
	 */
	public static LuFormatStatus makeDummy(int d, int cnt) {
		LuFormatStatus lfs = new LuFormatStatus();
		lfs.status = EXEC;
		lfs.err_code_sense_key = 0;
		lfs.err_code_sense_code = 0;
		switch (d % 5) {
			case 0:
				lfs.percent = 20 * cnt;
				break;
			case 1:
				lfs.percent = 48 * cnt;
				break;
			case 2:
				lfs.percent = 34 * cnt;
				break;
			case 3:
				lfs.percent = 100 * cnt;
				break;
			case 4:
				lfs.percent = 80 * cnt;
				break;
		}
		if ( lfs.percent > 100 ) {
			lfs.status = NORMAL;
			lfs.percent = 100;
		}
		return lfs;
	}
}
