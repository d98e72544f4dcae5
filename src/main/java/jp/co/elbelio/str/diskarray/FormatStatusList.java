/*
 * Holds format progress for all 2048 LUNs as pre-built FormatStatus objects, together with a mode,
 * an overall percent and a remaining time. getFormatStatus first stamps each status with its array
 * index through updateLUN, then returns only the statuses flagged as entries.
 */
package jp.co.elbelio.str.diskarray;

/**
 * フォーマット進捗情報
 */
public class FormatStatusList extends ApiData {

	/**
	 * モード情報
	 */
	private int mode;

	/**
	 * フォーマット対象LU情報
	 */
	private FormatStatus[] lu;

	/**
	 * 全体の進捗割合
	 */
	private int totalpercent;

	/**
	 * 残存時間
	 */
	private int resttime;

	/**
	 * リスト発行の指示
	 */
	public static final int FORMAT_MODE_NORMAL		= 0x00;
	public static final int FORMAT_MODE_LIST_ENTRY	= 0x01;

	/**
	 * コンストラクタ
	 */
	public FormatStatusList() {
		super();
		lu = new FormatStatus[2048];
		for (int i = 0; i < lu.length; i++) {
			lu[i] = new FormatStatus();
		}
		return;
	}

	/**
	 * モード状態（フォーマット指定リスト状態か否か）を返す
	 */
	public boolean isModeListEntry() {
		if (FORMAT_MODE_LIST_ENTRY == mode) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * LUフォーマット進捗情報を取得する
	 * @return LUフォーマット進捗情報
	 */
	public FormatStatus[] getLus() {
		return lu;
	}

	/**
	 * LUフォーマット進捗情報を取得する
	 * @param l 対象LUN
	 * @return LUフォーマット進捗情報
	 */
	public FormatStatus getLu(int l) {
		return lu[l];
	}

	public void updateLUN() {
		if (null != lu) {
			for (int i = 0; i < lu.length; i++) {
				if (null != lu[i]) {
					lu[i].setLUN(i);
				}
			}
		}
	}

	public int getEntriedCount() {
		int count = 0;
		// Relies on every slot being filled, as the constructor ensures, and counts the statuses
		// whose entry flag is set.
		for (int i = 0; i < lu.length; i++) {
			if (true == lu[i].isFormatEntry()) {
				count++;
			}
		}
		return count;
	}

	public FormatStatus[] getFormatStatus() {
		this.updateLUN();
		// The result holds the same FormatStatus objects as the table, in LUN order, not copies.
		FormatStatus[] fstatus = new FormatStatus[this.getEntriedCount()];
		int position = 0;
		for (int i = 0; i < lu.length; i++) {
			if (true == lu[i].isFormatEntry()) {
				fstatus[position++] = lu[i];
			}
		}

		return fstatus;
	}

	/**
	 * 指定した情報群のうちフォーマット状態LUが存在するか否かを返す
	 * @return true:状態が「キュー待ち」乃至「フォーマット中」のLUが一つでも存在する,false:「キュー待ち」乃至「フォーマット中」のLUが一つも存在しない
	 */
	public boolean isFormattingQueue() {
		boolean flag = false;
		// Outside list-entry mode this returns false; otherwise it stops at the first LU that is
		// executing or waiting.
		if (true == this.isModeListEntry()) {
			for (int i = 0; i < lu.length; i++) {
				if (FormatStatus.LU_FORMAT_EXEC == lu[i].getStatus()) {
					flag = true;
					break;
				}
				if (FormatStatus.LU_FORMAT_WAITING == lu[i].getStatus()) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
}
