/*
 * Holds one LU's format progress: whether it is in the format list, a status code, a completion
 * percent, the SCSI sense key and sense code, and its LUN. getFixedPercent and getStatusString
 * turn the status code into a display percent and a message.
 */
package jp.co.elbelio.str.diskarray;

/**
 * LU毎フォーマット進捗情報
 */
public class FormatStatus extends ApiData {

	/**
	 * フォーマット情報
	 */
	private int entry;

	/**
	 * 進捗状態
	 */
	private int status;

	/**
	 * 完了率(％)
	 */
	private int percent;

	/**
	 * エラーコード（sense key）
	 */
	private int err_code_sense_key;

	/**
	 * エラーコード（sense code)
	 */
	private int err_code_sense_code;

	/**
	 * フォーマット情報
	 */
	public static final int LU_FORMAT_NOT_ENTRY	= 0x00;

	public static final int LU_FORMAT_ENTRY		= 0x01;

	/**
	 * 進捗状態
	 */

	public static final int LU_FORMAT_NORMAL				= 0x00;

	public static final int LU_FORMAT_EXEC  				= 0x01;

	public static final int LU_FORMAT_ERROR 				= 0x02;

	public static final int LU_FORMAT_ERROR_NO_SSB			= 0x03;

	public static final int LU_FORMAT_ABORT 				= 0x04;

	public static final int LU_FORMAT_WAITING				= 0x05;

	public static final int LU_FORMAT_ENTRY_COMPLETED		= 0x06;

	public static final int LU_FORMAT_STATE_CHANGED			= 0x09;

	/**
	 * -1 marks a status not yet tied to a LUN; FormatStatusList.updateLUN sets it from the array
	 * index.
	 */
	private int lun = -1;

	/**
	 * コンストラクタ
	 */
	public FormatStatus() {
		super();
		return;
	}
	/**
	 * True only when entry equals LU_FORMAT_ENTRY; any other value counts as not listed.
	 */
	public boolean isFormatEntry() {
		if (LU_FORMAT_ENTRY == entry) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * フォーマット状態を取得する
	 * @return フォーマット状態
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 完了率を取得する
	 * @return 完了率
	 */
	public int getPercent() {
		return percent;
	}

	/**
	 * エラーコード（sense key）を取得する
	 * @return エラーコード（sense key）
	 */
	public int getErrCodeSenseKey() {
		return err_code_sense_key;
	}

	/**
	 * エラーコード（sense code）を取得する
	 * @return エラーコード（sense code）
	 */
	public int getErrCodeSenseCode() {
		return err_code_sense_code;
	}

	public int getLUN() {
		return this.lun;
	}

	public void setLUN(int i) {
		this.lun = i;
	}
	/**
	 * フォーマットの進捗状況(割合)を取得する
	 * @return "フォーマット中"のときは進捗、"登録完了"のときは100、そのほかは0を返す
	 */
	public int getFixedPercent() {
		// Only the executing state reports the stored percent, entry-completed reports 100, and
		// every other code, errors included, reports 0.
		int retRatio = 0;
		switch (status) {
			case FormatStatus.LU_FORMAT_EXEC:
				retRatio = percent;
				break;
			case FormatStatus.LU_FORMAT_ENTRY_COMPLETED:
				retRatio = 100;
				break;
			case FormatStatus.LU_FORMAT_NORMAL:
			default:
				break;
		}
		return retRatio;
	}

	/**
	 * ステータス状態名のString
	 */
	public String getStatusString() {
		String sa = "";
		switch (this.status) {
			// A status code not listed below returns the empty string.
			case LU_FORMAT_NORMAL:
			case LU_FORMAT_ENTRY_COMPLETED:
				sa = "Completed Successfully.";
				break;
			case LU_FORMAT_EXEC:
				sa = new StringBuffer("Formatting(").append(this.percent).append("%).").toString();
				break;
			case LU_FORMAT_ERROR:
			{
				String p = "00000";
				// Zero-pads the hex sense key to 2 digits and the sense code to 4: key 0x5 with
				// code 0x2400 gives "CHECK CONDITION(05-2400)".
				String a = Integer.toHexString(this.err_code_sense_key);
				a = new StringBuffer(p.substring(0, 2 - a.length())).append(a).toString();
				String b = Integer.toHexString(this.err_code_sense_code);
				b = new StringBuffer(p.substring(0, 4 - b.length())).append(b).toString();
				sa = new StringBuffer("CHECK CONDITION(").append(a).append("-").append(b).append(")").toString();
				break;
			}
			case LU_FORMAT_ERROR_NO_SSB:
			case LU_FORMAT_ABORT :
				sa = "Abnormal End.";
				break;
			case LU_FORMAT_WAITING:
				sa = "Waiting.";
				break;
			case LU_FORMAT_STATE_CHANGED:
				sa = "---";
				break;
		}
		return sa;
	}
}
